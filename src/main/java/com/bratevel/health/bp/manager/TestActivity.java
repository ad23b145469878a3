/*
 * Shows the fragment_guide layout directly as an activity and widens the spacing around its two
 * guide text views. The first gets top and bottom margins of 80 px and the second a bottom margin
 * of 80 px.
 */
package com.bratevel.health.bp.manager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.bratevel.health.bp.manager.view.MyNormalTextView;

public class TestActivity extends FragmentActivity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_guide);
		MyNormalTextView tv1 = (MyNormalTextView) findViewById(R.id.ft_guide_mumu_one_tv);
		MyNormalTextView tv2 = (MyNormalTextView) findViewById(R.id.ft_guide_mumu_two_tv);
		// The casts require both views to sit in a LinearLayout, and setLayoutParams is called
		// again so the changed margins take effect.
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tv1.getLayoutParams();
		lp1.topMargin=80;
		lp1.bottomMargin=80;
		tv1.setLayoutParams(lp1);
		
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) tv2.getLayoutParams();
		lp2.bottomMargin=80;
		tv2.setLayoutParams(lp2);
		

	}

}
