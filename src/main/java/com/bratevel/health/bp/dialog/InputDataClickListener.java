/*
 * Closes the single-value input popup on any tap. Both its OK and cancel icons use it.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

final class InputDataClickListener implements View.OnClickListener {
    final InputDataPopup popup;

    InputDataClickListener(InputDataPopup p) {
        popup = p;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
