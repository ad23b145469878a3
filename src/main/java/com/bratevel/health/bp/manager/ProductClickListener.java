/*
 * Closes the product activity on any click, ignoring which view was clicked.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class ProductClickListener implements View.OnClickListener {
	
	final ProductActivity activity;
	ProductClickListener(final ProductActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View view) {
		activity.closeActivity();
	}
}
