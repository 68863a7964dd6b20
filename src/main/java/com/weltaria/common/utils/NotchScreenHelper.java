/*
 * Finds the height of a screen notch and reports it through NotchCallback. It keeps the height in
 * a shared instance and saves height and rect info through SharedPreferencesUtil. From API 28 it
 * reads the window's display cutout rects by reflection once the decor view has run a posted task.
 * On API 26–27 it tries four device-specific probes in a fixed order, and the first that reports a
 * notch sets the height. Below 26 it probes nothing. getNotchHeight and getNotchInfo read the
 * saved values, not the field, so they reflect only what detection has stored.
 */
package com.weltaria.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.weltaria.common.UserAppHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class NotchScreenHelper {
    /**
     * One instance is shared by all callers, so notchHeight and hasNotch carry over between
     * detectNotch calls.
     */
    private static volatile NotchScreenHelper instance;
    private static final String TAG = "DBT-NotchInScreen";
    /**
     * Stays 0 until a probe sets it. Once positive, detectNotch returns it without probing again.
     */
    private int notchHeight = 0;
    /**
     * Only ever set to true, when any probe finds a notch. Nothing resets it.
     */
    public boolean hasNotch = false;

    /**
     * The context is not kept, so the instance holds no Context reference.
     */
    private NotchScreenHelper(Context context) {
    }

    //单例模式-DCL
    public static synchronized NotchScreenHelper getInstance(Context context) {
        // 双DCL锁
        if (instance == null) {
            synchronized (NotchScreenHelper.class) {
                if (instance == null) {
                    // Only the first caller's context reaches the constructor. Later contexts are
                    // ignored.
                    instance = new NotchScreenHelper(context);
                }
            }
        }
        return instance;
    }

    public int getNotchHeight(){
        // Returns the last saved height, or 0 when nothing has been saved.
        return SharedPreferencesUtil.getInstance().getInt(NOTCH_HEIGHT, 0);
    }
    private static final String NOTCH_HEIGHT = "app_notch_height";
    private void saveNotchHeight(int height) {
        LogUtil.d(TAG, "设置刘海屏高度:" + height);
        SharedPreferencesUtil.getInstance().setInt(NOTCH_HEIGHT, height);
    }
    public String getNotchInfo(){
        // Holds the first rect as "left:top:right:bottom", for example "0:0:1080:80". It is
        // "0:0:0:0" after the API 26–27 path and "" if nothing was saved.
        return SharedPreferencesUtil.getInstance().getString(NOTCH_INFO, "");
    }
    private static final String NOTCH_INFO = "app_notch_info";
    private void saveNotchInfo(String info) {
        LogUtil.d(TAG, "设置刘海屏信息:" + info);
        SharedPreferencesUtil.getInstance().setString(NOTCH_INFO, info);
    }

    @SuppressLint({"NewApi"})
    public void detectNotch(Context context, NotchCallback callback) {
        // Only a positive height short-circuits. A device with no notch is probed again on every
        // call.
        if (notchHeight > 0) {
            if (callback != null) {
                callback.onComplete(notchHeight);
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LogUtil.d(TAG, "NotchInScreen---大于28");
            // This path is asynchronous, so the callback fires later from a task posted to the
            // decor view, not before this method returns.
            this.fetchNotchViaDisplayCutout(context, callback);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The order matters: the first probe that returns true decides the height, and
                // later probes are never tried.
                if (this.hasNotchHuawei(context)) {
                    LogUtil.d(TAG, "NotchInScreen---huawei");
                    this.readNotchSizeHuawei(context);
                    hasNotch = true;
                } else if (this.hasNotchOppo(context)) {
                    LogUtil.d(TAG, "NotchInScreen---oppo");
                    this.readNotchSizeOppo(context);
                    hasNotch = true;
                } else if (this.hasNotchVivo(context)) {
                    LogUtil.d(TAG, "NotchInScreen---vivo");
                    this.readNotchSizeVivo(context);
                    hasNotch = true;
                } else if (this.hasNotchXiaomi(context)) {
                    LogUtil.d(TAG, "NotchInScreen---xiaomi");
                    this.readNotchSizeXiaomi(context);
                    hasNotch = true;
                }

                // On this path the height is saved even when it is 0, and info is always "0:0:0:0"
                // because these probes give no rect. The empty rect is only logged.
                saveNotchHeight(notchHeight);
                saveNotchInfo("0:0:0:0");
                Rect emptyRect = new Rect(0, 0, 0, 0);
                LogUtil.d(TAG, String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", emptyRect.left, emptyRect.top, emptyRect.right, emptyRect.bottom));

                if (callback != null) {
                    callback.onComplete(notchHeight);
                }
            } else {
                // Below API 26 the field must still be 0, since a positive value returned earlier.
                // So 0 is reported and nothing is saved.
                if (callback != null) {
                    callback.onComplete(notchHeight);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void fetchNotchViaDisplayCutout(final Context context, final NotchCallback callback) {
        LogUtil.d(TAG, "开始调用Google函数获取异形屏参数");
        // The context must be an Activity, or this cast throws before anything is posted.
        final View decorView = ((Activity) context).getWindow().getDecorView();
        // Posting lets the view attach first, because getRootWindowInsets returns null on a
        // detached view. If it is still null, the call below throws into the catch and the
        // callback gets the current height.
        decorView.post(new Runnable() {
            public void run() {
                WindowInsets windowInsets = decorView.getRootWindowInsets();

                try {
                    // Both getDisplayCutout and getBoundingRects are reached by reflection, so any
                    // lookup or invoke failure lands in the catch.
                    Object displayCutout = windowInsets.getClass().getMethod("getDisplayCutout").invoke(windowInsets);
                    if (displayCutout != null) {
                        List rectList = (List) Class.forName("android.view.DisplayCutout").getMethod("getBoundingRects").invoke(displayCutout);
                        // With no cutout or no rects, nothing is saved, hasNotch is unchanged and
                        // the callback gets the unchanged height.
                        if (rectList != null && rectList.size() != 0) {
                            hasNotch = true;
                            LogUtil.d(TAG, "获取异形屏数量:" + rectList.size());

                            // By the orientation the activity is shown in, portrait takes the
                            // first rect's height and landscape takes its width. For example, a
                            // rect {0, 0, 1080, 80} in portrait gives 80. Further rects are only
                            // logged.
                            if (((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                LogUtil.d(TAG, "竖屏状态，下高度-上高度");
                                notchHeight = ((Rect) rectList.get(0)).bottom - ((Rect) rectList.get(0)).top;
                            } else {
                                LogUtil.d(TAG, "横屏状态，右高度-左高度");
                                notchHeight = ((Rect) rectList.get(0)).right - ((Rect) rectList.get(0)).left;
                            }
                            saveNotchHeight(notchHeight);
                            saveNotchInfo(((Rect) rectList.get(0)).left+ ":" + ((Rect) rectList.get(0)).top + ":" + ((Rect) rectList.get(0)).right + ":" + ((Rect) rectList.get(0)).bottom);

                            for (Object item : rectList) {
                                Rect rect = (Rect) item;
                                LogUtil.d(TAG, String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", rect.left, rect.top, rect.right, rect.bottom));
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // The finally block runs the callback exactly once, whether rects were found,
                    // none existed or an exception was thrown.
                    if (callback != null) {
                        callback.onComplete(notchHeight);
                    }
                }
            }
        });
    }


    private boolean hasNotchHuawei(Context context) {
        boolean result = false;
        LogUtil.d(TAG, "hasNotchInScreenHuawei");
        try{
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is invoked on the class object as its receiver. Any failure to load, find
            // or invoke leaves the result false.
            result = ValueConverter.toBoolean(get.invoke(hwNotchSizeUtil), false);
        }catch(Exception e){
            UserAppHelper.LogD(TAG, "huawei hasNotchInScreen Exception");
        }finally{
            UserAppHelper.LogD(TAG, "huawei hasNotchInScreen:" + result);
        }

        return result;
    }

    private void readNotchSizeHuawei(Context context) {
        LogUtil.d(TAG, "getNotchSizeHuawei");
        try{
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            int[] notchSize = (int[]) get.invoke(hwNotchSizeUtil);
            // Index 1 of the returned array becomes the height. On failure the height is
            // unchanged, yet detectNotch still sets hasNotch to true.
            notchHeight = notchSize[1];
        }catch(Exception e){
            LogUtil.d(TAG, "huawei getNotchSize Exception");
        }
    }

    @SuppressLint({"NewApi"})
    private boolean hasNotchOppo(Context context) {

        LogUtil.d(TAG, "hasNotchInScreenOppo");
        // Detection relies only on the package manager reporting the named system feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private void readNotchSizeOppo(Context context) {
        LogUtil.d(TAG, "getNotchSizeOppo");
        // A fixed value with no device query, so the height is always 80 px.
        notchHeight = 80;
    }

    private boolean hasNotchVivo(Context context) {
        boolean result = false;
        LogUtil.d(TAG, "hasNotchInScreenVivo");

        try{
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", Integer.TYPE);
            // The reflected result is turned into a string and parsed, so only a case-insensitive
            // "true" counts. An exception leaves the result false.
            result = Boolean.parseBoolean(ValueConverter.toStringValue(get.invoke(ftFeature, 32)));
        }catch(Exception e){
            UserAppHelper.LogD(TAG, "vivo hasNotchInScreen Exception");
        }finally{
            UserAppHelper.LogD(TAG, "vivo hasNotchInScreen:" + result);
        }

        return result;
    }

    private void readNotchSizeVivo(Context context) {
        LogUtil.d(TAG, "getNotchSizeVivo");
        // A fixed 27 dp in pixels, for example 81 px at density 3.0.
        notchHeight = CommonUtil.dip2px(context, 27);
    }

    private boolean hasNotchXiaomi(Context context) {
        LogUtil.d(TAG, "hasNotchInScreenXiaomi");
        // The property must be exactly 1. An absent property reads as 0.
        return 1 == SystemPropertyUtil.getInt("ro.miui.notch", 0);
    }

    private void readNotchSizeXiaomi(Context context) {
        LogUtil.d(TAG, "getNotchSizeXiaomi");
        int height = 0;
        // The height comes from the platform status-bar height dimension, and stays 0 if that
        // resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        notchHeight = height;
    }
}
