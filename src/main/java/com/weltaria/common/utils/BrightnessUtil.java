/*
 * Sets and reads the brightness of one activity's window as a whole percentage. Setting clamps to
 * 1–100, scales to a 0.01–1.0 fraction and writes it into the window's layout params. Reading uses
 * the window's own value, or the system brightness setting scaled by the device maximum when the
 * window has no override, and falls back to 50.
 */
package com.weltaria.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class BrightnessUtil {

    /**
     * 设置窗口亮度
     *
     * @param percent 1 ~ 100%
     */
    public static void setScreenBrightnessPercent(Activity activity, int percent) {

        // Out-of-range input is clamped rather than rejected, so for example -5 becomes 1 and 150
        // becomes 100.
        if (percent < 1) {
            percent = 1;
        }
        if (percent > 100) {
            percent = 100;
        }

        // Converts to the window's 0–1 scale, for example 40 becomes 0.4f.
        float brightness = percent * 1.0f / 100;
        applyBrightness(activity, brightness);
    }

    public static int getScreenBrightnessPercent(Activity activity) {

        // A value of -1 means the window has no brightness override and follows the system.
        float currentBrightness = activity.getWindow().getAttributes().screenBrightness;

        if (currentBrightness == -1) { // 应用程序使用默认屏幕亮度
            try {
                // The system setting is on a 0..max scale, so it is divided by the device maximum,
                // for example 128 / 255 ≈ 0.502.
                int systemMaxBrightness = getMaxSystemBrightness();
                int systemCurrentBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                // If the setting is above the maximum, or reading it throws, the value stays -1
                // and is replaced by the 0.5 fallback below.
                if (systemCurrentBrightness <= systemMaxBrightness) {
                    currentBrightness = systemCurrentBrightness*1.f;
                    currentBrightness /= systemMaxBrightness;
                }
            } catch (Exception e) {

            }
        }

        // Any non-positive result, including an unresolved -1, reports 50%.
        if (currentBrightness == -1 || currentBrightness <= 0) {
            currentBrightness = 0.5f;
        }

        // The cast truncates, so 0.502 gives 50 and 0.999 gives 99.
        return (int)(currentBrightness * 100);
    }

    /**
     *
     * @param brightness [0.01f, 1.0f]
     */
    private static void applyBrightness(Activity activity, float brightness) {

        Log.d("DBTBrightnessUtil", "changeBrightness:" + brightness);

        // Clamps again here so that every caller keeps the window value in [0.01, 1.0].
        if (brightness < 0.01f) {
            brightness = 0.01f;
        } else if (brightness > 1.0f) {
            brightness = 1.0f;
        }

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        // The params must be written back with setAttributes for the window to apply the new
        // brightness.
        activity.getWindow().setAttributes(params);
    }

    /**
     * 系统最大亮度
     */
    private static int getMaxSystemBrightness() {

        try {
            // Looks up the platform's maximum-brightness integer resource by name.
            Resources system = Resources.getSystem();
            @SuppressLint("DiscouragedApi")
            int resId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (resId != 0) {
                return system.getInteger(resId);
            }
        } catch (Exception e) {

        }
        // Used when the resource is missing or the lookup throws.
        return 255;
    }
}
