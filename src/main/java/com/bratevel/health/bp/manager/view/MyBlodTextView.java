/*
 * TextView that applies a typeface loaded from the app's assets, cached in a static field so it is
 * created once per process and shared with ItemListNumView. Only the attribute-set constructor
 * applies it; the single-argument constructor keeps the default typeface.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyBlodTextView extends TextView {
	public MyBlodTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(getBoldTypeface(getContext()));
	}

	private static Typeface boldTypeface;
	public MyBlodTextView(Context context) {
		super(context);
	}

	public static Typeface getBoldTypeface(Context context){
	    if (boldTypeface == null) {
	        AssetManager assets = context.getAssets();
	        boldTypeface = Typeface.createFromAsset(assets, "fonts/AVGR65W.TTF");
	    }
	    return boldTypeface;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	@Override
	public boolean onPreDraw() {
		return super.onPreDraw();
	}
}
