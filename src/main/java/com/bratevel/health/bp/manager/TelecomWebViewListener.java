package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class TelecomWebViewListener implements WebViewCallback {

    final LoginTelecomActivity activity;

    TelecomWebViewListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    /**
     * Updates the login text with false on a swipe to the right.
     */
    @Override
    public final void onSwipeRight() {
        activity.updateLoginText(false);
    }

    @Override
    public final void onSwipeLeft() {}

}
