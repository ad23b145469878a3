/*
 * Web view gesture callback for LoginTelecomActivity that acts only on a right swipe, passing
 * false to AppHelper.finishToMain; a left swipe is ignored.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class TelecomWebViewListener implements WebViewCallback {

    final LoginTelecomActivity activity;

    TelecomWebViewListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the screen on a swipe to the right.
     */
    @Override
    public final void onSwipeRight() {
        AppHelper.finishToMain(activity, false);
    }

    @Override
    public final void onSwipeLeft() {}

}
