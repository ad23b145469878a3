/*
 * Starts the owner popup's hide animation on click; it is attached to the mask only when the popup
 * is cancelable.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

final class HideClickListener implements View.OnClickListener{
	final AnimatedPopup owner;

	HideClickListener(AnimatedPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.hide();
	}
}
