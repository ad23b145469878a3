/*
 * Owns the member picker popup: it inflates the layout once, wires up the list and buttons, and
 * runs the open and close animations through helper handlers and listeners. show posts to
 * ShowHandler after 100 ms, which slides the panel up and fades in the mask. dismiss slides the
 * panel down and fades the mask, and CloseAnimListener then closes the window. The clicked flag,
 * cleared by show and set only by the ok button, decides whether the selection is reported.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bratevel.health.bp.dialog.PopupWindowEx;
import com.bratevel.health.bp.manager.R;

import java.util.ArrayList;

public final class SeleteMainController implements View.OnClickListener {

	OnItemSelectedListener listener;
	SeleteMyListView listView;
	View mainLayout;
	View maskView;
	private MemberListAdapter adapter;
	private LayoutInflater inflater;
	PopupWindowEx popup;
	View contentView;
	boolean clicked = false;

	private Handler handler = new ShowHandler(this);

	public SeleteMainController(Context context, LayoutInflater inflater, OnItemSelectedListener listener) {
		this.inflater = inflater;
		this.listener = listener;
		adapter = new MemberListAdapter(context);

		if (popup == null || contentView == null) {
			contentView = inflater.inflate(R.layout.selete_main, null);
			if (popup == null) {
				popup = new PopupWindowEx(contentView);
				popup.setBackgroundDrawable(new BitmapDrawable(contentView.getResources()));
				popup.dismissListener = new CloseListener(this);
			}

			maskView = contentView.findViewById(R.id.selete_main_invalid);
			ImageView cancelView = (ImageView) contentView.findViewById(R.id.selete_main_iv_cancel);
			ImageView okView = (ImageView) contentView.findViewById(R.id.selete_main_iv_ok);
			listView = (SeleteMyListView) contentView.findViewById(R.id.selete_main_mylist);
			mainLayout = contentView.findViewById(R.id.selete_main_main_rl);

			// With the header as child 0, the first member can sit at child 1, the row that
			// updateItemAnimations selects.
			View headerView = inflater.inflate(R.layout.selete_item_view, null);
			listView.addHeaderView(headerView);
			View footerView = inflater.inflate(R.layout.selete_item_view, null);
			listView.addFooterView(footerView);

			listView.setAdapter(adapter);

			// Every one of these targets dismisses the popup; onClick marks only the ok button as
			// a selection.
			headerView.setOnClickListener(this);
			footerView.setOnClickListener(this);
			maskView.setOnClickListener(this);
			cancelView.setOnClickListener(this);
			okView.setOnClickListener(this);
		}

	}

	/**
	 * Both animation builders keep the end state through fill-after, so CloseAnimListener has to
	 * clear them before the next show.
	 */
	static Animation createFadeAnimation(float fromAlpha, float toAlpha) {
		AlphaAnimation fadeAnim = new AlphaAnimation(fromAlpha, toAlpha);
		fadeAnim.setDuration(400);
		fadeAnim.setFillAfter(true);
		return fadeAnim;
	}

	static Animation createSlideAnimation(int startOffset, int endOffset) {
		Animation slideAnim = new TranslateAnimation(0, 0, startOffset, endOffset);
		slideAnim.setDuration(300);
		slideAnim.setFillAfter(true);
		return slideAnim;
	}

	public final void show() {
		if (!popup.isShowing()) {
			contentView.setVisibility(View.INVISIBLE);
			popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			// ShowHandler reads the content's measured height, which stays zero until the popup
			// has laid the content out.
			handler.sendEmptyMessageDelayed(0, 100);
		}
		clicked = false;
	}

	public final void scrollToItem(int position) {
		// Puts the given list position at the top, then after 100 ms applies the selection
		// instantly through ScrollItemsRunnable.
		listView.setSelectionFromTop(position, 0);
		listView.postDelayed(new ScrollItemsRunnable(listView), 100);
	}

	public final void setMembers(ArrayList members) {
		adapter.setMembers(members);
	}

	public final void dismiss() {
		if (mainLayout.getVisibility() == View.VISIBLE) {
			Animation slideAnim = createSlideAnimation(0, contentView.getMeasuredHeight());
			Animation fadeAnim = createFadeAnimation(0.8f, 0.0f);

			mainLayout.startAnimation(slideAnim);
			maskView.startAnimation(fadeAnim);
			// The listener goes on the 400 ms fade rather than the 300 ms slide, so it fires after
			// both have ended.
			fadeAnim.setAnimationListener(new CloseAnimListener(this));
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.selete_main_iv_ok:
			clicked = true;
			break;
		}
		dismiss();
	}

}
