/*
 * Leaves the guide for the main screen through AppHelper.finishToMain, passing the fragment's
 * activity and the deviceFlag value held at click time.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

import com.bratevel.health.bp.manager.util.AppHelper;

final class GuideOneNoDeviceListener implements View.OnClickListener {
    final GuideOneFragment fragment;

    GuideOneNoDeviceListener(GuideOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.finishToMain(this.fragment.getActivity(), this.fragment.deviceFlag);
    }
}
