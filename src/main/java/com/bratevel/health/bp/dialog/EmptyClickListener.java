/*
 * Click listener that does nothing; setting it makes a view consume taps without acting on them.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final AnimatedPopup owner;

	EmptyClickListener(AnimatedPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	}
}
