package com.bratevel.health.bp.manager;

/**
 * Shows the progress view over the main layout.
 */
final class TelecomAuthRunnable implements Runnable {

    final LoginTelecomActivity activity;

    TelecomAuthRunnable(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressHelper.show(activity.mainLayout);
    }

}
