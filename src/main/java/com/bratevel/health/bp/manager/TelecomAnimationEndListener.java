/*
 * Hides the activity's weiboLoginText through LoginActivity.setViewVisible with false once the
 * animation ends. The start and repeat callbacks are empty, so the view keeps its state while the
 * animation plays.
 */
package com.bratevel.health.bp.manager;

import android.view.animation.Animation;

final class TelecomAnimationEndListener implements Animation.AnimationListener {

    final LoginTelecomActivity activity;

    TelecomAnimationEndListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        LoginActivity.setViewVisible(activity.weiboLoginText, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
