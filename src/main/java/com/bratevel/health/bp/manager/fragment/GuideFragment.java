/*
 * Inflates the guide screen and, when the display is taller than 500dp converted to pixels, shares
 * the spare height out as margins around two text views. If enableMeasure ran before onCreateView,
 * the measure prompt layout is hidden and the bottom item view is shown in its place.
 */
package com.bratevel.health.bp.manager.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.bp.manager.view.selete.SeleteMyItemView;

public class GuideFragment extends Fragment{
	/**
	 * This flag is read only in onCreateView, so enableMeasure must be called before the view is
	 * created; setting it later leaves an existing view unchanged.
	 */
	private boolean measureEnabled;
	private RelativeLayout promptLayout;
	private SeleteMyItemView bottomItemView;
	
	public final void enableMeasure(){
		measureEnabled = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, null);
		
		// 设置动态间隔
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point screenPoint=new Point();
		screenPoint.x=display.getWidth();
		screenPoint.y=display.getHeight();
		int xmlHeight=AppHelper.dpToPx(getActivity(), 500);
		// The spare height is split into thirds: one third above and one below the first text, and
		// one below the second. Example: on a 1920px screen with xmlHeight 1500, margin is 420 and
		// partMargin is 140. Integer division drops any remainder, so a margin of 421 leaves 1px
		// unused.
		int margin=screenPoint.y-xmlHeight;
		if(margin>0){
			int partMargin=margin/3;
			LinearLayout.LayoutParams params;
			MyNormalTextView textView1=(MyNormalTextView)view.findViewById(R.id.ft_guide_mumu_one_tv);
			MyNormalTextView textView2=(MyNormalTextView)view.findViewById(R.id.ft_guide_mumu_two_tv);
			// The casts require both text views to sit directly inside a LinearLayout; with any
			// other parent a ClassCastException is thrown.
			params=(LinearLayout.LayoutParams)textView1.getLayoutParams();
			params.topMargin=partMargin;
			params.bottomMargin=partMargin;
			textView1.setLayoutParams(params);
			params=(LinearLayout.LayoutParams)textView2.getLayoutParams();
			params.bottomMargin=partMargin;
			textView2.setLayoutParams(params);
		}
		
		if(measureEnabled){
			promptLayout=(RelativeLayout)view.findViewById(R.id.ft_guide_measure_prompt_rl);
			bottomItemView=(SeleteMyItemView)view.findViewById(R.id.ft_guide_measure_bottom);
			promptLayout.setVisibility(View.GONE);
			bottomItemView.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
}
