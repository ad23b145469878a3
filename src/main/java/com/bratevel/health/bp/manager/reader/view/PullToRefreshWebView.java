/*
 * Vertical page container with a hidden pull-down header: dragging down while the web view is at
 * its top reveals the header, and releasing once it is fully shown calls the listener's onRefresh.
 * The header's top margin is the moving part; updateHeaderMargin applies drags and the Scroller
 * animates the margin back through computeScroll. onInterceptTouchEvent decides when a drag
 * becomes a pull and sets mode, onTouchEvent moves the header and switches label and state, and
 * loadPage ends a refresh.
 */
package com.bratevel.health.bp.manager.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public class PullToRefreshWebView extends LinearLayout implements
		View.OnClickListener {

	private TextView errorView;
	private View headerView;
	private View footerView;
	private TextView headerText;
	private TextView footerText;
	private ContentWebview webView;
	private LinearLayout contentLayout;
	private String url;
	private int page;
	private Scroller scroller;
	private int downY;
	private PullActionListener listener;
	private PullStateListener pullListener;
	
	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(getContext());
		inflater = LayoutInflater.from(getContext());
		//加载头布局 即拉动下拉刷新view
		headerView = inflater.inflate(R.layout.pullview_refresh_head_textview, this, false);
		headerText = (TextView) headerView
				.findViewById(R.id._refresh_head_textview);
		measureView(headerView);
		this.headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);
		// 加载足部footerView
		footerView = inflater.inflate(
				R.layout.pullview_refresh_head_textview, this, false);
		footerText = (TextView) footerView
				.findViewById(R.id._refresh_head_textview);
		measureView(footerView);
		this.footerHeight = footerView.getMeasuredHeight();
		addView(footerView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, this.footerHeight));
	}

	/**
	 * Measures a view that is not attached yet so its height can be read: a positive layout height
	 * is used exactly, anything else gets an unbounded height, i.e. its natural size.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = getChildMeasureSpec(0, 0, params.width);
		int heightSpec = params.height;
		if (heightSpec > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(widthSpec, heightSpec);
	}

	private int updateHeaderMargin(int deltaY) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		// Only 35% of the finger travel moves the header, truncated to int; a 100 px drag lowers
		// it by 35 px. Passing 0 returns the current margin unchanged.
		params.topMargin = ((int) (params.topMargin + deltaY * 0.35F));
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		// Margin changes take effect only in pull-to-open mode; in any other mode this does
		// nothing.
		if (this.mode == MODE_PULL_TO_OPEN) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.headerView
					.getLayoutParams();
			params.topMargin = topMargin;
			this.headerView.setLayoutParams(params);
			invalidate();
		}
	}

	public final void loadPage(int page) {
		this.page = page;
		this.url = null;
		webView.loadContent(this.page);
		errorView.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// A load ends a refresh: the header hides and pulls are taken again.
		this.state = STATE_PULL_TO_REFRESH;
		setHeaderTopMargin(-headerHeight);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// The Scroller animates the header margin value, not a scroll offset, so its current Y is
		// written back as the margin on each redraw.
		if (scroller.computeScrollOffset())
			setHeaderTopMargin(scroller.getCurrY());
	}

	@Override
	public void onClick(View v) {

		if (this.listener != null)
			this.listener.onTap();
		errorView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if ((child instanceof WebView)) {
				webView = (ContentWebview) child;
			}
			if ((child instanceof TextView)) {
				this.errorView = ((TextView) child);
			} else if (child instanceof LinearLayout) {
				contentLayout = (LinearLayout) child;
			}
		}
		// Throws only when none of the three child types is found.
		if ((webView == null) && (this.errorView == null)
				&& (contentLayout == null)) {
			throw new IllegalArgumentException(
					"must contain a webview or textview or linearlayout in this layout!");
		}

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		this.errorView.setOnClickListener(this);
		this.errorView.setVisibility(View.GONE);
	}

	// 重写onInterceptTouchEvent拦截触摸事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
			this.downY = ((int) ev.getRawY());
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = (int) ev.getRawY() - this.downY;
			boolean intercept = true;
			// A drag becomes a pull only when it moves down, no refresh is running and the web
			// view is scrolled to its top; only then does this view take the events and switch to
			// pull-to-open mode.
			if (deltaY>0 && state != STATE_REFRESHING && webView!= null && webView.getScrollY()==0) {
				intercept = true;
				this.mode =  MODE_PULL_TO_OPEN;
			} else {
				intercept = false;
			}
			if (intercept)
				return intercept;
			break;
		}
		return false;
	}

	private static final int MODE_PULL_TO_OPEN = 0x01; // 下拉模式
	private static final int MODE_CLOSE = 0x00; // 默认模式
	private int mode;
	private int footerState;
	private int headerHeight;
	private int footerHeight;
	private LayoutInflater inflater;
	// 下拉刷新状态
	private static final int STATE_PULL_TO_REFRESH = 0x02; // 下拉刷新
	private static final int STATE_RELEASE_TO_REFRESH = 0x03; // 松开刷新
	/**
	 * Starts as 0, none of the state constants; STATE_REFRESHING blocks new pulls until loadPage
	 * resets it.
	 */
	private int state;
	private static final int STATE_REFRESHING = 0x04; // 正在刷新
	
	// 重写onTouchEvent拦截触摸事件
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// downY is reset at the end of each move, so deltaY is only the step since the
			// previous event.
			int deltaY = y - downY;

			if (mode == MODE_PULL_TO_OPEN) {
				// 下拉刷新
				int margin = updateHeaderMargin(deltaY);
				// Margin 0 or more means the header is fully shown; the release label is set once
				// on entering that state, while the pull label is set on every move with the
				// margin between -headerHeight and 0.
				if (margin >= 0) {
					if (this.state!=STATE_RELEASE_TO_REFRESH) {
						headerText.setText(R.string.pull_to_close_release_label);
						this.state = STATE_RELEASE_TO_REFRESH;
					}
				} else if (margin < 0 && margin > -headerHeight) {
					headerText.setText(R.string.pull_to_close_pull_label);
					this.state = STATE_PULL_TO_REFRESH;
				}
			} else if (mode == MODE_CLOSE) {
				int margin = updateHeaderMargin(deltaY);
				// In close mode the threshold is the combined header and footer height, compared
				// with the absolute margin.
				if (Math.abs(margin) >= headerHeight + footerHeight 
						&& footerState!=STATE_RELEASE_TO_REFRESH) {
					footerText.setText(R.string.pull_to_close_release_label);
					footerState = STATE_RELEASE_TO_REFRESH;
				} else if (Math.abs(margin) < headerHeight + footerHeight) {
					footerText.setText(R.string.pull_to_close_pull_label);
					this.footerState = STATE_PULL_TO_REFRESH;
				}
			}
			// 记录downY
			downY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.headerView
					.getLayoutParams();
			int margin = params.topMargin;
			if (this.mode == MODE_PULL_TO_OPEN) {
				// 下拉刷新事件处理
				if (margin >= 0) {
					this.state = STATE_REFRESHING;
					setHeaderTopMargin(0);
					if (this.listener != null) {
						this.listener.onRefresh();
					}
				} else {
					// Otherwise animate the margin back to -headerHeight over 500 ms; with header
					// height 120 and margin -40 the animation runs by -80.
					scroller.startScroll(0, updateHeaderMargin(0), 0, -headerHeight - updateHeaderMargin(0), 500);
					postInvalidate();
				}
			} else if (this.mode == MODE_CLOSE) {
				if (Math.abs(margin) >= headerHeight + footerHeight) {
					// 显示正在刷新
					this.footerState = STATE_REFRESHING;
					// 回弹
					setHeaderTopMargin(-(headerHeight + footerHeight));
				} else {
					// 没有达到刷新的距离，回弹隐藏
					scroller.startScroll(0, updateHeaderMargin(0), 0, -headerHeight - updateHeaderMargin(0), 500);
					postInvalidate();
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
