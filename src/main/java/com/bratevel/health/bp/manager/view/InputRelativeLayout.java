/*
 * Relays each size change of this RelativeLayout to an optional ItemCurveListener after logging
 * the heights: a smaller height calls onNext, and any other change calls onPrevious, including the
 * first sizing where oldh is 0 and a width-only change.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bratevel.health.bp.manager.log.Logger;

public class InputRelativeLayout extends RelativeLayout {
	private ItemCurveListener listener;
	public InputRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setListener(ItemCurveListener listener) {
		this.listener = listener;
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	     super.onLayout(changed, l, t, r, b);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Logger.log("mg", "h  "+h+"  oldh"+oldh);
		if (listener != null) {
			if (h < oldh) {
				listener.onNext();
			} else {
				listener.onPrevious();
			}
		}
	}
}
