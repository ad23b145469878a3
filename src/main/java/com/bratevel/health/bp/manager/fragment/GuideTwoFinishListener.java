package com.bratevel.health.bp.manager.fragment;

import android.view.View;

/**
 * Starts the fragment's video on click.
 */
final class GuideTwoFinishListener implements View.OnClickListener {
    final GuideTwoFragment fragment;

    GuideTwoFinishListener(GuideTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.playVideo();
    }
}
