/*
 * An AnimationListener tied to a LoginTelecomActivity whose start, repeat and end callbacks all do
 * nothing, so attaching it adds no reaction to the animation.
 */
package com.bratevel.health.bp.manager;

import android.view.animation.Animation;

final class EmptyTelecomAnimListener implements Animation.AnimationListener {

    final LoginTelecomActivity activity;

    EmptyTelecomAnimListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}

}
