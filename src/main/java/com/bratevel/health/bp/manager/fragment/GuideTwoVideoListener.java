/*
 * Calls the guide fragment's playVideo on every click, whichever view was clicked.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

final class GuideTwoVideoListener implements View.OnClickListener {
    final GuideTwoFragment fragment;

    GuideTwoVideoListener(GuideTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.playVideo();
    }
}
