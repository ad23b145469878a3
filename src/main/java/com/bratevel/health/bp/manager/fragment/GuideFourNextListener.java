/*
 * Moves the guide on by calling the fragment listener's onStep, and skips the call when no
 * listener is set.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

final class GuideFourNextListener implements View.OnClickListener {
    final GuideFourFragment fragment;

    GuideFourNextListener(GuideFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onStep();
        }
    }
}
