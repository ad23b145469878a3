/*
 * Broadcast receiver for MainActivity that handles three actions. A close-system-dialogs broadcast
 * releases devices. A member sync posts the member update for later. A measure sync refreshes the
 * chart and updates the member's measures. Any other action does nothing.
 */
package com.bratevel.health.bp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.log.Logger;

final class MainSyncReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainSyncReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("mg", "action:" + action);

        // A broadcast with a null action is ignored.
        if (action != null) {
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // A close-system-dialogs broadcast without a reason extra changes nothing; any
                // non-null reason releases the devices.
                if (reason != null) {
                    activity.releaseDevices();
                    // The UI is reset and syncing stopped only in measure mode; warnDialog may be
                    // null.
                    if (activity.measureMode) {
                        activity.resetUi();
                        if (activity.warnDialog != null) {
                            activity.warnDialog.dismiss();
                        }
                    }
                }
            } else if (action.equals("com.bratevel.sync.member")) {
                MemberBean bean = intent.getParcelableExtra("mb");
                // Missing flag and index extras both default to -1.
                int flag = intent.getIntExtra("flag", -1);
                int index = intent.getIntExtra("index", -1);
                // The update runs 300 ms later on the activity's handler rather than inside
                // onReceive.
                activity.handler.postDelayed(new MainMemberSyncRunnable(this, bean, flag, index), 300);
            } else if (action.equals("com.bratevel.sync.measure")) {
                // measure is null when the msb extra is absent, and it is still passed on after
                // refreshChart.
                MeasureBean measure = intent.getParcelableExtra("msb");
                activity.refreshChart();
                activity.updateMemberMeasures(measure);
            }
        }
    }

}
