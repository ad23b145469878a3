/*
 * At process start, installs CrashHandler as the default uncaught-exception handler, initialises
 * JPush and registers the AppHelper.md5 value of the device uuid as the push alias. That value is
 * compared with the one stored under _token in the token preferences. Only a mismatch hands a
 * TokenSaver to TaskExecutor.
 */
package com.bratevel.health.bp.manager.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;

import cn.jpush.android.api.JPushInterface;

public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("mg", "CrashApplication :  onCreate");
		CrashHandler crashHandler = CrashHandler.getInstance();
		// Must be set before any crash, because CrashHandler reads it for package info and the
		// toast.
		crashHandler.context = getApplicationContext();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		// 设置JPush
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// 获取手机uuid md5
		String md5_uuid = AppHelper.md5(AppHelper.getDeviceUuid(getApplicationContext()));
		JPushInterface.setAliasAndTags(getApplicationContext(), md5_uuid, null);
		Logger.log("mg", "token :  " + md5_uuid);
		// token与已保存的不同时交给后台任务处理
		SharedPreferences tokenPrefs = getApplicationContext()
				.getSharedPreferences("token", Context.MODE_PRIVATE);
		String old_token = tokenPrefs.getString("_token", null);
		if (!md5_uuid.equals(old_token)) {
			TaskExecutor.execute(new TokenSaver(this, md5_uuid));
		}
	}
}
