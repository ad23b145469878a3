/*
 * Builds one picker row from the selete_item layout: a circular portrait, left and right name
 * labels and a check view. showWithAnimation scales the portrait in, slides one label in and fades
 * the check in. hideWithAnimation reverses this over 350 ms, and resetItem puts the row straight
 * into the hidden state. The selected flag lets the list avoid restarting either animation.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public class SeleteMyLinearLayout extends LinearLayout {

	TextView leftText, rightText;
	ImageView okView;
	private SeleteCircleImageView circleView;
	/**
	 * Remembers which label was shown, so hideWithAnimation slides that same label back out.
	 */
	private boolean leftFirst;
	private boolean selected;

	public SeleteMyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View layout = inflater.inflate(R.layout.selete_item, null);
		addView(layout);

		leftText = (TextView) layout.findViewById(R.id.left);
		rightText = (TextView) layout.findViewById(R.id.right);
		circleView = (SeleteCircleImageView) layout.findViewById(R.id.circleview);
		okView = (ImageView) layout.findViewById(R.id.okview);
	}

	public final void resetItem() {
		selected = false;
		// A zero-length scale-out with fill-after puts the portrait in the scaled-out state at
		// once.
		circleView.startScaleOutAnimation(0);
		okView.setVisibility(View.GONE);
		leftText.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
	}

	public final void showWithAnimation(int duration, int firstVisible) {
		// An even index picks the left label and an odd one the right: 4 slides the left label in
		// from -500, while 3 slides the right one in from 500.
		leftFirst = firstVisible % 2 == 0;
		Animation scaleAnim = AnimationUtils.loadAnimation(circleView.getContext(), R.anim.ok_scale_in);
		scaleAnim.setFillAfter(true);
		scaleAnim.setDuration(duration);
		circleView.startAnimation(scaleAnim);
		// The flag is set before the animations end, so repeated update passes during the same
		// motion do not start this row again.
		selected = true;

		Animation slideAnim;
		Animation fadeAnim;
		if (leftFirst) {
			slideAnim = new TranslateAnimation(-500, 0, 0, 0);
			slideAnim.setDuration(duration);
			slideAnim.setAnimationListener(new LeftShowListener(this));
			leftText.startAnimation(slideAnim);
		} else {
			slideAnim = new TranslateAnimation(500, 0, 0, 0);
			slideAnim.setDuration(duration);
			slideAnim.setAnimationListener(new RightShowListener(this));
			rightText.startAnimation(slideAnim);
		}
		fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ok_fade_in);
		fadeAnim.setDuration(duration);
		fadeAnim.setAnimationListener(new OkShowListener(this));
		okView.startAnimation(fadeAnim);
	}

	public final void bindData(String name, String portrait) {
		// Resetting first stops a recycled row from keeping the previous portrait when the new
		// path is null.
		circleView.resetPortrait();
		leftText.setText(name);
		rightText.setText(name);
		circleView.setPortraitFromPath(portrait);
	}

	public final void hideWithAnimation() {
		circleView.startScaleOutAnimation(350);
		selected = false;

		Animation slideAnim;
		Animation fadeAnim;
		if (leftFirst) {
			slideAnim = new TranslateAnimation(0, -500, 0, 0);
			slideAnim.setDuration(350);
			slideAnim.setAnimationListener(new LeftHideListener(this));
			leftText.startAnimation(slideAnim);
		} else {
			slideAnim = new TranslateAnimation(0, 500, 0, 0);
			slideAnim.setDuration(350);
			slideAnim.setAnimationListener(new RightHideListener(this));
			rightText.startAnimation(slideAnim);
		}

		fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ok_fade_out);
		fadeAnim.setDuration(350);
		fadeAnim.setAnimationListener(new OkHideListener(this));
		okView.startAnimation(fadeAnim);
	}

	public final boolean isItemSelected() {
		return selected;
	}

}
