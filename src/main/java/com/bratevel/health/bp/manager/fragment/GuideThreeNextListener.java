/*
 * Forwards the click to onStep on the fragment's listener so the guide advances, ignoring it while
 * that listener is null.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

final class GuideThreeNextListener implements View.OnClickListener {
    final GuideThreeFragment fragment;

    GuideThreeNextListener(GuideThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onStep();
        }
    }
}
