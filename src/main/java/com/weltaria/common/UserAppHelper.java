/*
 * Gives other code the running app as a plain Context and a debug-log shortcut through LogUtil.
 */
package com.weltaria.common;

import android.content.Context;

import com.weltaria.common.utils.LogUtil;

public class UserAppHelper {
    /**
     * The running app as a Context.
     */
    public static Context curApp() {
        return UserApp.curApp();
    }

    public static void LogD(String tag, String message) {
        LogUtil.d(tag, message);
    }
}
