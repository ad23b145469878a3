/*
 * Routes clicks on the chart screen's two buttons. The add button opens the result screen through
 * AppHelper with a null argument, and the landscape button asks ChartFragment to open the
 * landscape view. Any other view id is ignored.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.AppHelper;

final class ChartClickListener implements View.OnClickListener {
    final ChartFragment fragment;

    ChartClickListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ft_chart_add_iv:
                AppHelper.startShowResult(this.fragment.getActivity(), null);
                break;
            case R.id.ft_chart_landscape_iv:
                ChartFragment.openLandscape(this.fragment);
                break;
            default:
                break;
        }
    }
}
