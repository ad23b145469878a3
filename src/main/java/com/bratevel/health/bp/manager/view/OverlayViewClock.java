/*
 * Fills a vertical list with one inflated row per ClockBean, showing its formatted time, its
 * remark and a switch. Each row gets a switch listener and a click listener, both given this view
 * and the row's position.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class OverlayViewClock extends LinearLayout {
  
  /**
   * Package-visible; the positions handed to the row listeners index into this list.
   */
  ArrayList<ClockBean> clocks;
  private Context context;
  private LayoutInflater inflater;
  
  public OverlayViewClock(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  this.context = context;
	  this.inflater = LayoutInflater.from(getContext());
  }

  /**
   * Null hides the view but leaves existing rows in place. Any other list is shown and rebuilt;
   * an empty list leaves it empty. Elements must be ClockBean, or the cast throws.
   */
  public final void setClocks(ArrayList list) {
	  clocks = list;
	  setOrientation(LinearLayout.VERTICAL);
	  if (clocks == null) {
		  setVisibility(View.GONE);
	  } else {
		  setVisibility(View.VISIBLE);
		  removeAllViews();
		  for (int i = 0; i < clocks.size(); i++) {
			  // Inflated with no parent, so the layout's root parameters are dropped and the
			  // WRAP_CONTENT parameters passed to addView apply instead.
			  View view = inflater.inflate(R.layout.item_clock_main, null);
			  TextView tv_time = (TextView) view.findViewById(R.id.item_clock_main_tv_time);
			  TextView tv_beizhu = (TextView) view.findViewById(R.id.item_clock_main_tv_content);
			  ClockBean clockBean = clocks.get(i);
			  // The timestamp is read as milliseconds, as the Date constructor expects.
			  String timeText = DateUtil.formatTime(new Date(clockBean.getTimestamp()));
			  tv_time.setText(timeText);

			  String remark = clocks.get(i).getRemark();
			  tv_beizhu.setText(remark);
			  ToggleButton tb_switch = (ToggleButton) view.findViewById(R.id.item_clock_main_tb_switch);
			  int state = clocks.get(i).getMinute();
			  // The switch is shown on only when getMinute returns 0; any other value leaves it
			  // off.
			  boolean checked = state == 0;
			  // setChecked runs before the listener is attached, so building a row does not
			  // trigger the listener.
			  tb_switch.setChecked(checked);
			  ClockSwitchListener clockSwitchListener = new ClockSwitchListener(this, i);
			  tb_switch.setOnCheckedChangeListener(clockSwitchListener);
			  ClockClickListener clockClickListener = new ClockClickListener(this, i);
			  view.setOnClickListener(clockClickListener);
			  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			  addView(view, layoutParams);

		  }
	  }
  }
}
