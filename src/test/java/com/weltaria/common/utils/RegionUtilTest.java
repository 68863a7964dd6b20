/*
 * Checks RegionUtil's answers against the manifest's meta-data, which the tests change in place,
 * and its time zone offset under swapped default zones.
 */
package com.weltaria.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RegionUtilTest {
    private static Bundle manifestSettings() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Returns the live meta-data bundle of the app's package info, so puts and clears made
        // here show up in RegionUtil's next reading.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
    }

    @Test
    public void answersFromManifestSettings() {
        // The manifest ships AppLocation 0 (overseas) and AppLocationEEA true.
        assertTrue(RegionUtil.isLocationOverseas());
        assertFalse(RegionUtil.isLocationMainland());
        assertTrue(RegionUtil.isLocationEea());

        manifestSettings().putInt("AppLocation", 1);
        // A value of 1 gives mainland and turns off the EEA answer even though the EEA flag is
        // still true.
        assertTrue(RegionUtil.isLocationMainland());
        assertFalse(RegionUtil.isLocationOverseas());
        assertFalse(RegionUtil.isLocationEea());

        manifestSettings().putInt("AppLocation", 2);
        // A value of 2 is neither mainland nor overseas, and not EEA.
        assertFalse(RegionUtil.isLocationMainland());
        assertFalse(RegionUtil.isLocationOverseas());
        assertFalse(RegionUtil.isLocationEea());
    }

    @Test
    public void absentSettingsMeanOverseasInEea() {
        manifestSettings().clear();
        // With the keys gone the defaults apply: overseas, and inside the EEA.
        assertTrue(RegionUtil.isLocationOverseas());
        assertTrue(RegionUtil.isLocationEea());

        manifestSettings().putBoolean("AppLocationEEA", false);
        assertFalse(RegionUtil.isLocationEea());
    }

    @Test
    public void offsetIsStandardHours() {
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Kolkata is UTC+5:30, so the 30 minutes show as the fraction 0.5.
            assertEquals(5.5f, RegionUtil.getTimeZoneOffsetHours(), 0f);
            // New York in summer is UTC-4, but the standard offset is -5.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals(-5f, RegionUtil.getTimeZoneOffsetHours(), 0f);
        } finally {
            // The default zone is process-wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(saved);
        }
    }
}
