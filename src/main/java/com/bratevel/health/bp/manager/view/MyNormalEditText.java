/*
 * An EditText subclass that only passes its two constructors through to EditText.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyNormalEditText extends EditText{

	public MyNormalEditText(Context context) {
		super(context);
	}

	public MyNormalEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
