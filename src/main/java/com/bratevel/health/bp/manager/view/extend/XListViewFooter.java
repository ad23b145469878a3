/*
 * Footer row for XListView, with a progress bar and a hint text inside a content view whose bottom
 * margin grows as the user drags past the end of the list. setState records one of five states and
 * switches the hint and the progress visibility; XListView reads getState to decide whether a load
 * may start. collapse and expand set the content height to zero or to wrap content.
 */
package com.bratevel.health.bp.manager.view.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public class XListViewFooter extends LinearLayout {
	/**
	 * NORMAL is the idle state; COMPLETE shows the load-complete text, and NO_MORE keeps whatever
	 * hint is showing.
	 */
	public final static int STATE_NORMAL = 0;
	/**
	 * 松开载入更多
	 */
	public final static int STATE_READY = 1;
	/**
	 * 载入中
	 */
	public final static int STATE_LOADING = 2;
	public final static int STATE_COMPLETE = 3;
	public final static int STATE_NO_MORE = 4;

	private Context context;
	private View content;
	private View progressBar;
	private TextView hintView;
	/**
	 * Starts NORMAL and changes only through setState.
	 */
	private int state = STATE_NORMAL;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LinearLayout footer = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		this.addView(footer);
		// Params are set after addView so the inflated layout fills the width inside this
		// LinearLayout.
		footer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		content = footer.findViewById(R.id.xlistview_footer_content);
		progressBar = footer.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * @return the bottomMargin
	 * //content.getBottomMargin()不行，必须转换一下
	 */
	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		return lp.bottomMargin;
	}

	public final void setState(int state) {
		// The progress bar is hidden first so that only LOADING shows it.
		progressBar.setVisibility(View.INVISIBLE);

		this.state = state;
		if (state == STATE_READY) {
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_header_hint_loading);
		} else if (state == STATE_COMPLETE) { //载入完成
			hintView.setText(R.string.xlistview_footer_hint_load_complete);
		} else if(state == STATE_NO_MORE){
			// 提示文字保持不变
		}else {
			// Any other value, including STATE_NORMAL, shows the normal hint.
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
		
	}

	public final int getState() {
		return this.state;
	}
	
	public final void collapse() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Height 0 hides the content while the footer row stays in the list.
		lp.height = 0;
		content.setLayoutParams(lp);
	}
	
	
	/**
	 * @param bottomMargin
	 * 改变的是lp bottomMargin
	 */
	public final void setBottomMargin(int bottomMargin) {
		// Negative margins are ignored, so a drag back above the end leaves the margin where it
		// was instead of going below zero.
		if (bottomMargin < 0)
			return;
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = bottomMargin;
		content.setLayoutParams(lp);
	}
	
	public final void expand() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Restores the content to its natural height after collapse.
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
	}
}
