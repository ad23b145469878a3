/*
 * Shows LoginActivity's loadingHelper indicator over mainLayout each time it runs.
 */
package com.bratevel.health.bp.manager;

final class LoginStartRunnable implements Runnable {

    final LoginActivity activity;

    LoginStartRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingHelper.show(activity.mainLayout);
    }

}
