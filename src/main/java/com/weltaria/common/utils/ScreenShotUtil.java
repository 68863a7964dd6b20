/*
 * Stores an allow/block screenshot setting and applies it to each activity that
 * ActivityListProvider returns. Blocking sets FLAG_SECURE on each window and allowing clears it.
 * The stored value, 0 by default, can be read back.
 */
package com.weltaria.common.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.weltaria.common.UserAppHelper;

import java.util.List;

@Keep
public class ScreenShotUtil {

	public static final String TAG = "DBT-ScreenShotUtil";

	/**
	 * 设置截屏开启状态
	 * @param status 状态：0：允许截屏  1：禁止截屏
	 */
	public static void setScreenShotStatus(int status) {
		log("setScreenShotStatus---status:"+status);

		// Only 0 and 1 are accepted. Any other value returns without saving or changing any
		// window.
		switch (status) {
			case 0:
			case 1:
				break;
			default:
				return;
		}

		// The value is saved before the windows are changed, so the stored setting holds even if
		// the activity list is null.
		SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "screen_shot_status", status);
		// Only activities in this list are updated. Windows created later are not changed by this
		// call.
		List<Activity> list = ActivityListProvider.getInstance(UserAppHelper.curApp()).getActivities();
		if(list != null){
			for (Activity activity : list) {
				if(activity != null){
					if(status == 1){
						activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
					}else{
						activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
					}
				}
			}
		}
	}

	/**
	 * 查询截屏开启状态
	 * @return 状态：0：允许截屏  1：禁止截屏
	 */
	public static int getScreenShotStatus() {
		log("getScreenShotStatus");
		// Returns 0, which allows screenshots, when nothing has been stored.
		int status = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "screen_shot_status", 0);
		log("getScreenShotStatus---status:"+status);
		return status;
	}

	private static void log(String message) {
		LogUtil.d(TAG, message);
	}

}
