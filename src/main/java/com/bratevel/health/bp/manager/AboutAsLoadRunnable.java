/*
 * Fetches the about-us JSON through activity.apiManager.getAboutUs and reports to
 * activity.handler: what 0 with the JSON string as obj, or what -1 with no obj when the call
 * returns null.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;

final class AboutAsLoadRunnable implements Runnable {

    final ABoutASActivity activity;

    AboutAsLoadRunnable(ABoutASActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage();
        String json = activity.apiManager.getAboutUs();
        if (json == null) {
            msg.what = -1;
        } else {
            msg.obj = json;
            msg.what = 0;
        }
        msg.sendToTarget();
    }
}
