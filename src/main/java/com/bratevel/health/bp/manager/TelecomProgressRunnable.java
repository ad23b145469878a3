/*
 * Shows LoginTelecomActivity's progressHelper over mainLayout; LoginTelecomHandler dismisses it
 * after each result message.
 */
package com.bratevel.health.bp.manager;

final class TelecomProgressRunnable implements Runnable {

    final LoginTelecomActivity activity;

    TelecomProgressRunnable(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressHelper.show(activity.mainLayout);
    }

}
