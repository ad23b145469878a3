/*
 * Runs a five-step introduction built from fragments. All five step fragments are created up front
 * in onCreate, and each gets its own listener holding this activity (GuideSkipListener for the
 * last step). Only the first step is shown here, and replaceFragment swaps whatever occupies the
 * at_guide_rl container. The "bool" extra records whether the screen came from the splash screen;
 * it is passed to the first fragment and to finishToMain when back is pressed.
 */
package com.bratevel.health.bp.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.bratevel.health.bp.manager.fragment.GuideFiveFragment;
import com.bratevel.health.bp.manager.fragment.GuideFourFragment;
import com.bratevel.health.bp.manager.fragment.GuideOneFragment;
import com.bratevel.health.bp.manager.fragment.GuideThreeFragment;
import com.bratevel.health.bp.manager.fragment.GuideTwoFragment;
import com.bratevel.health.bp.manager.util.AppHelper;

/**
 * 初始化引导页
 * 
 *
 */
public class GuideActivity extends FragmentActivity {
	// UI
	private GuideOneFragment guideOneFragment;
	GuideTwoFragment guideTwoFragment;
	GuideThreeFragment guideThreeFragment;
	GuideFourFragment guideFourFragment;
	GuideFiveFragment guideFiveFragment;

	/**
	 * Taken from the "bool" extra, and false when the extra is absent.
	 */
	boolean fromSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide); 
		fromSplash = getIntent().getBooleanExtra("bool", false);

		guideOneFragment = new GuideOneFragment();
		guideOneFragment.setListener(new GuideStepOneListener(this));
		guideOneFragment.setDeviceFlag(fromSplash);

		guideTwoFragment = new GuideTwoFragment();
		guideTwoFragment.setListener(new GuideStepTwoListener(this));

		guideThreeFragment = new GuideThreeFragment();
		guideThreeFragment.setListener(new GuideStepThreeListener(this));

		guideFourFragment = new GuideFourFragment();
		guideFourFragment.setListener(new GuideStepFourListener(this));

		guideFiveFragment = new GuideFiveFragment();
		guideFiveFragment.setListener(new GuideSkipListener(this));

		// The first step appears without animation. Passing true adds the right-in and left-out
		// slide.
		replaceFragment(guideOneFragment, false);
	}

	final void replaceFragment(Fragment fragment, boolean withAnim) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (withAnim) {
			fragmentTransaction.setCustomAnimations(R.anim.right_in_anim,
					R.anim.left_out_anim);
		}
		// replace removes the fragment currently in the container, so only one step is attached at
		// a time.
		fragmentTransaction.replace(R.id.at_guide_rl, fragment);
		fragmentTransaction.commit();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not step through earlier pages; it always leaves through finishToMain,
			// using the splash flag.
			AppHelper.finishToMain(this, this.fromSplash);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
