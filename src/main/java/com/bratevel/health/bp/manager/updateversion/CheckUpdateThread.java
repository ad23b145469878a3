/*
 * Runs on a background thread: reads the installed app version, asks ApiManager for the server's
 * VersionBean, and reports the result to the handler. Message 1 carries the bean when its update
 * flag is nonzero and its version code is above the installed one; every other case, including a
 * null bean, sends empty message 0.
 */
package com.bratevel.health.bp.manager.updateversion;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.util.AppHelper;

public final class CheckUpdateThread extends Thread {

    private Context context;
    private Handler handler;
    
    public CheckUpdateThread(Context context, Handler handler) {
	this.context = context;
	this.handler = handler;
    }
    
    @Override
    public final void run() {
	double version = AppHelper.getAppVersion(context);
	ApiManager api = ApiManager.getInstance(context);
	VersionBean bean = api.getVersionInfo();
	if (bean != null) {
	    int updateFlag = bean.getUpdateFlag();
	    if (updateFlag != 0 && !(bean.getVersionCode() <= version)) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = bean;
		handler.sendMessage(msg);
		return;
	    }
	}
	handler.sendEmptyMessage(0);
    }
}
