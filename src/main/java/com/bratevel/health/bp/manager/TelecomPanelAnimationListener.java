/*
 * Switches views around a LoginTelecomActivity animation through LoginActivity.setViewVisible.
 * weiboLoginText becomes visible as the animation starts, and nicknameEdit is hidden when it ends.
 * Repeats do nothing.
 */
package com.bratevel.health.bp.manager;

import android.view.animation.Animation;

final class TelecomPanelAnimationListener implements Animation.AnimationListener {

    final LoginTelecomActivity activity;

    TelecomPanelAnimationListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        LoginActivity.setViewVisible(activity.nicknameEdit, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        LoginActivity.setViewVisible(activity.weiboLoginText, true);
    }

}
