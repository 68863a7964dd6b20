/*
 * Reads the app's region from ConfigUtil and the default time zone's UTC offset in hours.
 */
package com.weltaria.common.utils;

import com.weltaria.common.ConfigUtil;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class RegionUtil {
    public static boolean isLocationMainland() {
        int appLocation = ConfigUtil.getInt("AppLocation", 0);
        // Only AppLocation 1 counts here. Values other than 0 and 1 make both this method and
        // isLocationOverseas false.
        return appLocation == 1;
    }
    public static boolean isLocationOverseas() {
        int appLocation = ConfigUtil.getInt("AppLocation", 0);
        return appLocation == 0;
    }
    /**
     * 是否是欧盟区
     */
    public static boolean isLocationEea() {
        // The EEA flag defaults to true, so an overseas configuration with no flag set counts as
        // EEA.
        boolean appLocationEea = ConfigUtil.getBoolean("AppLocationEEA", true);
        return isLocationOverseas() && appLocationEea;
    }

    /**
     * 获取时区偏移时间（单位：Hours）
     */
    public static float getTimeZoneOffsetHours() {
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, so the result is the zone's standard offset.
        long timeZoneOffsetMillis = timeZone.getRawOffset();

        // Minutes are divided as a float so fractional zones keep their part, for example +05:30
        // is 19,800,000 ms, then 330 min, then 5.5f.
        long totalMinutes = TimeUnit.MINUTES.convert(timeZoneOffsetMillis, TimeUnit.MILLISECONDS);
        return totalMinutes * 1.0f / 60;
    }
}
