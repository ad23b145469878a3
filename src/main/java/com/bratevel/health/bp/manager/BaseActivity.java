/*
 * Abstract base activity that gives subclasses a shared ApiManager and a GestureDetector whose
 * callback is BaseActivityCloseListener. Every touch is offered to the detector first, and the
 * back key finishes the activity. A subclass must call super.onCreate before any touch arrives,
 * because dispatchTouchEvent uses the detector without a null check.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

public abstract class BaseActivity extends Activity {
	
	public ApiManager apiManager;
	public GestureDetector gestureDetector;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A gesture the detector recognises is consumed here and is not dispatched to child views.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GestureAdapter gestureCallback = new GestureAdapter();
		gestureCallback.callback = new BaseActivityCloseListener(this);
		gestureDetector = new GestureDetector(this,
				gestureCallback);
		// The singleton is fetched with the application context and not with this activity.
		apiManager = ApiManager.getInstance(getApplicationContext());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Consuming back and finishing replaces the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
