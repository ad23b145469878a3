/*
 * When the colour picker closes, applies the view's selected colour, using a resource colour
 * instead when selectColor is -1, and redraws.
 */
package com.bratevel.health.bp.manager.view;

import android.widget.PopupWindow;

import com.bratevel.health.bp.manager.R;

final class ColorPickerDismissListener implements PopupWindow.OnDismissListener {
	
	final HorrizontalCustomView view;
	
	ColorPickerDismissListener(HorrizontalCustomView view) {
		this.view = view;
	}

	@Override
	public final void onDismiss() {
		if(view.selectColor == -1) {
			view.selectColor = view.getResources().getColor(R.color.mihuang_bg_color);
		}
		view.setColor(view.selectColor);
		view.invalidate();
	}
	
}
