/*
 * Opens the add-member screen from the guide through AppHelper, with the fragment's activity, a
 * null second argument and -1 as the third, whichever view was clicked.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

import com.bratevel.health.bp.manager.util.AppHelper;

final class GuideFiveAddMemberListener implements View.OnClickListener {
    final GuideFiveFragment fragment;

    GuideFiveAddMemberListener(GuideFiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.startAddMember(this.fragment.getActivity(), null, -1);
    }
}
