/*
 * Inflates a layout holding a MyHorizontalViewGroup and a MyPointView and adds it at full width.
 * It registers itself as the group's index listener, so each onValueChanged moves the highlighted
 * dot, and setResult passes the value and two texts straight to the group.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratevel.health.bp.manager.R;

public class ShowResultView extends LinearLayout implements OnIndexChangeListener{

	private MyHorizontalViewGroup resultView;
	private MyPointView indicator;

	public ShowResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.custom_show_result_layout,
				null);
		resultView = (MyHorizontalViewGroup) view
				.findViewById(R.id.custom_show_result_myhvgroup);
		indicator = (MyPointView) view
				.findViewById(R.id.custom_show_result_indicator_pv);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, layoutParams);
		// Registered after both children are looked up, so the indicator field is assigned before
		// any callback can reach it.
		resultView.setListener(this);
	}
	
	public final void setResult(float value, String centerText,
			String resultText) {
		resultView.setChartValue(value, centerText, resultText);
	}

	@Override
	public final void onValueChanged(int index) {
		indicator.setSelectedIndex(index);
	}


}
