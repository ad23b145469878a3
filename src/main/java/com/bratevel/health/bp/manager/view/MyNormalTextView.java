/*
 * A TextView subclass whose constructors and overrides only defer to TextView; its one addition is
 * a static, lazily loaded Typeface that other views can fetch.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratevel.health.bp.manager.util.AppHelper;

public class MyNormalTextView extends TextView {

	/**
	 * Shared by the whole process: once loadTypeface has set it, it is returned as is, whichever
	 * font the branch would pick.
	 */
	private static Typeface typeface;

	public static Typeface loadTypeface(Context context) {
		if (AppHelper.getSdkVersion() > 13) {
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/FZLanTingHei-R-GBK.TTF");
			}
		} else {
			if (typeface == null){
				typeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/AVGR65W.TTF");
			}
		}

		return typeface;
	}

	public MyNormalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyNormalTextView(Context context) {
		super(context);

	}

	@Override
	public boolean onPreDraw() {

		return super.onPreDraw();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
