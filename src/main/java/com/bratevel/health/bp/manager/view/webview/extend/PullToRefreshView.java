/*
 * Wraps a WebView page in a LinearLayout with a pull header above it and a pull footer below it.
 * The header's top margin moves everything. It rests at -headerHeight, rises toward 0 when pulled
 * down at the content top, and falls toward -(headerHeight+footerHeight) when pulled up at the
 * bottom, which pushes the footer into view. onInterceptTouchEvent claims edge drags and sets
 * direction. onTouchEvent moves the margin and swaps labels. On release it either fires a listener
 * or animates the margin back. A right swipe is checked first.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.log.Logger;

public class PullToRefreshView extends LinearLayout implements
		View.OnClickListener {

	private Scroller scroller;
	private LayoutInflater inflater;

	private ImageView headerIndicator;
	private TextView headerLabel;
	private TextView headerInfo;

	private ImageView footerIndicator;
	private TextView footerLabel;
	private TextView footerInfo;

	/**
	 * When false, both touch handlers skip pull handling. It is set only by disable.
	 */
	public boolean enabled = true;

	private WebView webView;
	private ProgressBar progressBar;
	private TextView tipText;

	private View headerView;
	/**
	 * Measured once and also used as the hidden resting offset of the header.
	 */
	private int headerHeight;
	private RotateAnimation flipDown;

	private View footerView;
	private int footerHeight;
	private RotateAnimation flipUp;
	PullRefreshListener refreshListener;
	private NextPageListener nextListener;
	private PreviousPageListener previousListener;

	public GestureDetector gestureDetector;

	/**
	 * The logical page index last passed to setContent. setImage and MyViewGroup compare against
	 * it to drop stale results.
	 */
	private int pageId;
	/**
	 * Raw screen y of the last handled touch. It is set on down in onInterceptTouchEvent and after
	 * each move in onTouchEvent.
	 */
	private int lastY;
	private String entryId;
	/**
	 * 2 means the pull label is shown, 3 the release label, and 4 that the release has fired.
	 * Animations restart only when the state changes.
	 */
	private int headerState;
	private int footerState;

	/**
	 * 1 means pulling down at the content top, 0 means pulling up at the bottom. The default is 0.
	 */
	private int direction;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();

		scroller = new Scroller(getContext());
		inflater = LayoutInflater.from(getContext());
		// Inflated before the XML children are added, so it becomes child 0. A negative top margin
		// equal to its height hides it above.
		headerView = inflater.inflate(R.layout.pull_refresh_header, this, false);

		headerIndicator = (ImageView) headerView
				.findViewById(R.id.pull_to_header_refresh_iv_indicate);
		headerLabel = (TextView) headerView
				.findViewById(R.id.pull_to_header_refresh_tv_indicate);
		headerInfo = (TextView) headerView
				.findViewById(R.id.pull_to_header_refresh_tv_info);
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);

		GestureAdapter adapter = new GestureAdapter();
		adapter.callback = new PullToRefreshCallback(this);
		gestureDetector = new GestureDetector(getContext(), adapter);
	}

	/**
	 * The scroller drives the header margin, not the scroll position.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			setHeaderMargin(scroller.getCurrY());
		}
	}

	/**
	 * Measures a detached view so its height is known before layout. The height is exact if the
	 * layout params give a positive one; otherwise it is unbounded, so the view reports its
	 * natural height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Relative links in the content resolve against this base URL.
	 */
	private void loadHtml(String content) {
		webView.loadDataWithBaseURL("file:///sdcard/", content, "text/html",
				"UTF-8", "");
	}

	/**
	 * Applies 30% of the finger movement to the margin: with h=90, margin -90 and deltaY 50, the
	 * result is -75. A move is refused if it would go above 5 or below -2h-5. While pulling up, a
	 * downward move cannot reveal the header. While pulling down, an upward move cannot pass the
	 * hidden position. It always returns the resulting margin, so moveHeader(0) reads the current
	 * one.
	 */
	private int moveHeader(int deltaY) {
		LayoutParams headerLayoutParams = (LayoutParams) headerView
				.getLayoutParams();

		float newTopMargin = deltaY * 0.3f + headerLayoutParams.topMargin;

		if (newTopMargin > 5 || newTopMargin < -headerHeight * 2 - 5) {
			return headerLayoutParams.topMargin;
		} else if (deltaY > 0 && direction == 0
				&& Math.abs(headerLayoutParams.topMargin) <= headerHeight) {
			return headerLayoutParams.topMargin;
		} else if (deltaY < 0 && direction == 1
				&& Math.abs(headerLayoutParams.topMargin) >= headerHeight) {
			return headerLayoutParams.topMargin;
		} else {
			headerLayoutParams.topMargin = (int) newTopMargin;
			headerView.setLayoutParams(headerLayoutParams);
			invalidate();
			return headerLayoutParams.topMargin;
		}
	}

	private void setHeaderMargin(int topMargin) {
		LayoutParams headerLayoutParams = (LayoutParams) headerView
				.getLayoutParams();
		headerLayoutParams.topMargin = topMargin;
		headerView.setLayoutParams(headerLayoutParams);
		invalidate();
	}

	/**
	 * Searches only the children between the header (first) and the footer (last), so it must run
	 * after the footer is added. Within a RelativeLayout, later matches replace earlier ones. It
	 * throws if any of the three views is missing.
	 */
	private void findViews() {
		final int childCount = getChildCount();
		for (int index = 1; index < childCount - 1; index++) {
			final View view = getChildAt(index);
			if (view instanceof RelativeLayout) {
				final RelativeLayout layout = (RelativeLayout) view;
				final int layoutCount = layout.getChildCount();
				for (int innerIndex = 0; innerIndex < layoutCount; innerIndex++) {
					final View innerView = layout.getChildAt(innerIndex);
					if (innerView instanceof WebView) {
						webView = (WebView) innerView;
					} else if (innerView instanceof ProgressBar) {
						progressBar = (ProgressBar) innerView;
					} else if (innerView instanceof TextView) {
						tipText = (TextView) innerView;
					}
				}
			}
		}
		if (webView == null || progressBar == null || tipText == null) {
			throw new IllegalArgumentException(
					"must contain a WebView and ProgressBar and mTextView in this layout!");
		}
	}

	/**
	 * Slides the margin to -headerHeight over 500 ms. From -180 with h=90, the delta is +90.
	 */
	private void animateHide() {
		LayoutParams headerLayoutParams = (LayoutParams) headerView
				.getLayoutParams();
		scroller.startScroll(0, headerLayoutParams.topMargin, 0, -headerHeight
				- headerLayoutParams.topMargin, 500);
		invalidate();
	}

	private void animateHideFromCurrent() {
		scroller.startScroll(0, moveHeader(0), 0, -headerHeight
				- moveHeader(0), 500);
		invalidate();
	}

	/**
	 * Touch handlers then skip pulls, but the gesture detector still sees events in
	 * onInterceptTouchEvent.
	 */
	public final void disable() {
		enabled = false;
		if (!enabled) {
			removeView(headerView);
			removeView(footerView);
		}
	}

	/**
	 * The arrow turns 180 degrees in 100 ms and keeps its final angle. flipUp means release will
	 * fire, and flipDown returns it.
	 */
	private void initAnimation() {
		flipUp = new RotateAnimation(0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUp.setInterpolator(new LinearInterpolator());
		flipUp.setDuration(100);
		flipUp.setFillAfter(true);

		flipDown = new RotateAnimation(-180f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDown.setInterpolator(new LinearInterpolator());
		flipDown.setDuration(100);
		flipDown.setFillAfter(true);
	}

	/**
	 * Runs the page script function setFont with a value such as '16px'. The loaded HTML must
	 * define it.
	 */
	public final void setFontSize(int fontSize) {
		webView.loadUrl("javascript:setFont('" + fontSize + "px');");
	}

	public final void setNextListener(NextPageListener listener) {
		nextListener = listener;
	}

	public final void setPreviousListener(PreviousPageListener listener) {
		previousListener = listener;
	}

	public final void setRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public final void setInfo(String pre, String next) {
		headerInfo.setText(pre);
		footerInfo.setText(next);
	}

	public final void setImage(String fileName, String filePath, int id) {
		// Applies only while this view still holds page id, so an image for a recycled page is
		// dropped.
		if (id == pageId) {
			webView.loadUrl("javascript:setImgUrl('" + fileName + "','" + filePath + "')");
		}
	}

	/**
	 * sharp animates back from the current pull, which is used at the first page. Otherwise the
	 * scroller stops and the header hides at once, which is used on the page that just became
	 * current.
	 */
	public final void bounceHeader(boolean sharp) {
		if (sharp)
			animateHideFromCurrent();
		else {
			scroller.forceFinished(true);
			setHeaderMargin(-headerHeight);
		}

		headerIndicator.clearAnimation();
		headerIndicator.startAnimation(flipDown);
		headerLabel.setText(R.string.pull_to_refresh_pull_label);

		headerState = 2;
	}

	public final void scrollWebViewToTop() {
		webView.scrollTo(0, 0);
	}

	public final void setContent(String content, String entryId, int pageId) {
		this.pageId = pageId;
		this.entryId = entryId;

		loadHtml(content);
		tipText.setVisibility(View.GONE);

		// Null content means the page is still loading, so the progress bar shows.
		if (content == null) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Footer counterpart. Hiding goes through the header margin because it also controls the
	 * footer's position.
	 */
	public final void bounceFooter(boolean sharp) {
		if (sharp)
			animateHide();
		else {
			scroller.forceFinished(true);
			setHeaderMargin(-headerHeight);
		}

		footerIndicator.clearAnimation();
		footerIndicator.startAnimation(flipDown);
		footerLabel.setText(R.string.pull_to_refresh_footer_pull_label);

		footerState = 2;
	}

	/**
	 * Clears the page and shows the tip, which onClick turns into a retry.
	 */
	public final void showLoadFailed() {
		loadHtml(null);
		progressBar.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
	}

	public final int getPageId() {
		return pageId;
	}

	/**
	 * Asks for this page again and shows progress until setContent or showLoadFailed.
	 */
	@Override
	public void onClick(View v) {
		if (refreshListener != null) {
			refreshListener.onRefresh(pageId);
		}
		tipText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Inflated here so the footer follows the XML children, giving findViews its header-first,
		// footer-last order.
		footerView = inflater.inflate(R.layout.pull_refresh_footer, this, false);
		footerIndicator = (ImageView) footerView
				.findViewById(R.id.pull_to_footer_load_iv_indicate);
		footerLabel = (TextView) footerView
				.findViewById(R.id.pull_to_header_refresh_tv_indicate);
		footerInfo = (TextView) footerView
				.findViewById(R.id.pull_to_footer_load_tv_info);
		measureView(footerView);

		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				footerHeight);
		addView(footerView, params);

		findViews();
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		// JavaScript must be enabled for the javascript: calls in setFontSize and setImage to run.
		setting.setJavaScriptEnabled(true);

		tipText.setOnClickListener(this);
		tipText.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (enabled) {
			// Raw y keeps the measurement in screen terms while margin changes move this view's
			// content.
			int currentY = (int) ev.getRawY();

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				// On the first move after interception, lastY still holds the down position.
				int deltaY = currentY - lastY;
				if (direction == 1) {
					int newTopMargin = moveHeader(deltaY);
					// The threshold is a third of the header: with h=90, a margin of -30 or higher
					// shows release.
					if (newTopMargin >= (-headerHeight) / 3
							&& headerState != 3) {
						headerLabel
								.setText(R.string.pull_to_refresh_release_label);
						headerIndicator.clearAnimation();
						headerIndicator.startAnimation(flipUp);
						headerState = 3;
					} else if (newTopMargin < (-headerHeight) / 3
							&& headerState != 2) {
						headerIndicator.clearAnimation();
						headerIndicator.startAnimation(flipDown);
						headerLabel.setText(R.string.pull_to_refresh_pull_label);
						headerState = 2;
					}
				} else if (direction == 0) {
					int newTopMargin = moveHeader(deltaY);
					Logger.log("mg", "newTopMargin: "+newTopMargin+"===>"+(headerHeight + footerHeight));
					// The threshold is two thirds of h+f: with h=f=90 it is 120, so a margin of
					// -120 or lower shows release.
					if (Math.abs(newTopMargin) >= ((headerHeight + footerHeight) / 3) * 2
							&& footerState != 3) {
						footerLabel
								.setText(R.string.pull_to_refresh_footer_release_label);
						footerIndicator.clearAnimation();
						footerIndicator.startAnimation(flipUp);
						footerState = 3;
					} else if (Math.abs(newTopMargin) < ((headerHeight + footerHeight) / 3) * 2
							&& footerState != 2) {
						footerIndicator.clearAnimation();
						footerIndicator.startAnimation(flipDown);
						footerLabel
								.setText(R.string.pull_to_refresh_footer_pull_label);
						footerState = 2;
					}
				}
				lastY = currentY;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				LayoutParams layoutParams = (LayoutParams) headerView
						.getLayoutParams();
				if (direction == 1) {
					Logger.log("mg", "Math.abs(topMargin):  " + Math.abs(layoutParams.topMargin));
					// A release within a third of the header shows it fully and requests the
					// previous page. Otherwise the header slides back.
					if (Math.abs(layoutParams.topMargin) <= headerHeight / 3) {
						headerState = 4;
						setHeaderMargin(0);
						if (previousListener != null) {
							previousListener.onPreviousPage();
						}
					} else
						animateHideFromCurrent();
				} else if (direction == 0) {
					// A margin of -150 with h=f=90 passes 120. The margin is set to -180 so the
					// footer shows fully, and the next page is requested.
					if (Math.abs(layoutParams.topMargin) >= ((headerHeight + footerHeight) / 3) * 2) {
						footerState = 4;
						setHeaderMargin(-(headerHeight + footerHeight));
						if (nextListener != null) {
							nextListener.onNextPage();
						}
					} else
						animateHide();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event first. A right swipe consumes the gesture.
		if (gestureDetector.onTouchEvent(ev))
			return true;
		else if (!enabled) {
			return super.onInterceptTouchEvent(ev);
		} else {
			int currentY = (int) ev.getRawY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = currentY;
				break;
			case MotionEvent.ACTION_MOVE:
				boolean toIntercept = false;
				// Measured from the down position, because lastY is not updated here on moves.
				int deltaY = currentY - lastY;
				if (webView != null) {
					// A pull down is taken only when the WebView is at its top.
					if (deltaY > 0 && webView.getScrollY() == 0) {
						direction = 1;
						toIntercept = true;
					} else if (deltaY < 0
							&& (int) (webView.getContentHeight() * webView
									.getScale()) <= (getHeight() + webView
									.getScrollY())) {
						// Reached only when the scaled content bottom is in view: content 2000,
						// scale 1 and height 800 need scrollY >= 1200.
						direction = 0;
						toIntercept = true;
					}
				}
				// Not intercepted while a hide animation runs, so a new pull cannot fight the
				// scroller.
				return toIntercept && scroller.isFinished();
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				break;
			}
			return false;
		}
	}
}
