/*
 * Pull-to-refresh header: a bottom-gravity LinearLayout that wraps an inflated container holding
 * an arrow, a hint text and a progress bar. setVisibleHeight grows or shrinks the container to
 * reveal the header. setState moves between normal, ready and refreshing, swapping the arrow for
 * the progress bar, flipping the arrow with the two rotate animations and changing the hint text.
 */
package com.bratevel.health.bp.manager.view.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

/**
 ***刷新头部加载刷新控件
 **/
public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowView;
	private TextView hintView;
	private ProgressBar progressBar;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	private int state = STATE_NORMAL;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;
	private final int animDuration = 180;
	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	 public XListViewHeader(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  initView(context);
	 }
	 
	 /**
	  * 组件控件初始化
	  * @param context
	  */
	 private void initView(Context context) {
		 // The container starts at height 0, so the header stays hidden until setVisibleHeight
		 // enlarges it.
		 LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		 container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		 addView(container, lp);
		 // Bottom gravity anchors the container to the bottom edge of this layout while its height
		 // changes.
		 setGravity(Gravity.BOTTOM);
			
		 arrowView = findViewById(R.id.xlistview_header_arrow);
		 hintView = findViewById(R.id.xlistview_header_hint_textview);
			
		 progressBar = findViewById(R.id.xlistview_header_progressbar);
		
		 // The up animation flips the arrow from 0 to -180 degrees about its centre, and the down
		 // animation reverses it; fillAfter keeps the final angle after the 180 ms run.
		 rotateUpAnim = new RotateAnimation(0.0f, -180.0f, 
		   Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		 rotateUpAnim.setDuration(animDuration);
		 rotateUpAnim.setFillAfter(true);
		 rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
		   Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		 rotateDownAnim.setDuration(animDuration);
		 rotateDownAnim.setFillAfter(true);
	 }
	 
	 /**
	  * 设置header布局高度
	  * @param height
	  */
	 public final void setVisibleHeight(int height) {
	  // Negative heights are clamped, so -15 becomes 0 and the header is fully hidden.
	  if (height < 0) height = 0;
	  LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
	  lp.height = height;
	  container.setLayoutParams(lp);
	 }
	 
	 /**
	  * 获取header布局高度
	  * @return
	  */
	 public final int getVisibleHeight() {
	  // Returns the laid-out height, which can lag behind a height just set with setVisibleHeight
	  // until the next layout pass.
	  return container.getHeight();
	 }
	 
	 /**
	  * 设置header刷新提示状态
	  * @param state
	  */
	 public final void setState(int state) {
	  // Setting the current state again is ignored, so running animations are not restarted.
	  if (state == this.state) return;
	  if (state == STATE_REFRESHING) {
	   arrowView.clearAnimation();
	   arrowView.setVisibility(View.INVISIBLE);
	   progressBar.setVisibility(View.VISIBLE);
	  } else {
	   arrowView.setVisibility(View.VISIBLE);
	   progressBar.setVisibility(View.INVISIBLE);
	  }
	  switch(state) {
	  case STATE_NORMAL:
	   // Only a change from ready back to normal plays the reverse rotation; coming from
	   // refreshing, the arrow's animation is simply cleared.
	   if (this.state == STATE_READY) {
	    arrowView.startAnimation(rotateDownAnim);
	   }
	   if (this.state == STATE_REFRESHING) {
	    arrowView.clearAnimation();
	   }
	   hintView.setText(R.string.xlistview_header_hint_normal);
	   break;
	  case STATE_READY:
	   if (this.state != STATE_READY) {
	    arrowView.clearAnimation();
	    arrowView.startAnimation(rotateUpAnim);
	    hintView.setText(R.string.xlistview_header_hint_ready);
	   }
	   break;
	  case STATE_REFRESHING:
	   hintView.setText(R.string.xlistview_header_hint_loading);
	   break;
	  default:
	  }
	  // The new state is stored last because the branches above compare against the previous
	  // value.
	  this.state = state;
	 }
	}
