/*
 * Starts the login screen through AppHelper with the fragment's current activity, whichever view
 * in the guide was clicked.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

import com.bratevel.health.bp.manager.util.AppHelper;

final class GuideFourLoginListener implements View.OnClickListener {
    final GuideFourFragment fragment;

    GuideFourLoginListener(GuideFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.startLogin(this.fragment.getActivity());
    }
}
