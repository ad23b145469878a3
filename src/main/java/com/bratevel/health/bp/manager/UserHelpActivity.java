/*
 * Full-screen help page that hosts a GuideFragment and closes with a slide animation. onCreate
 * puts the fragment into its container, wires the back button, and builds a GestureDetector whose
 * adapter callback is a UserHelpCloseListener. dispatchTouchEvent feeds every touch to that
 * detector before the views see it, and the back key closes through closeWithAnimation.
 */
package com.bratevel.health.bp.manager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.fragment.GuideFragment;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

public class UserHelpActivity extends FragmentActivity {

	private ImageView backButton;
	private GuideFragment guideFragment;
	public GestureDetector gestureDetector;

	public UserHelpActivity() {

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_topic);
		backButton = (ImageView) findViewById(R.id.at_infor_iv_back);
		initGuider();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.at_infor_container_fragment_rl, guideFragment);
		fragmentTransaction.commit();
		backButton.setOnClickListener(new UserHelpClickListener(this));
		GestureAdapter adapter = new GestureAdapter();
		adapter.callback = new UserHelpCloseListener(this);
		gestureDetector = new GestureDetector(this, adapter);
	}

	private void initGuider() {
		// Created only once per activity instance and switched to measuring with enableMeasure
		// before it is added.
		if(guideFragment == null){
			guideFragment = new GuideFragment();
			guideFragment.enableMeasure();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A touch the detector consumes never reaches the fragment's views.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		guideFragment = null;
	}

	final void closeWithAnimation() {
		finish();
		// Must follow finish() directly to replace the default exit transition with the slide
		// pair.
		overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}
}
