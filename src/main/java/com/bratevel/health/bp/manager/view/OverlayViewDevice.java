/*
 * Fills a vertical list with one inflated row per device string, showing its text. Each row's
 * delete icon gets a DeviceClickListener built with this view, the string and its position;
 * setListener stores the DeviceSelectListener in a package-visible field.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

import java.util.ArrayList;

public class OverlayViewDevice extends LinearLayout {
  DeviceSelectListener listener;
  private LayoutInflater inflater;
  
  public OverlayViewDevice(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  this.inflater = LayoutInflater.from(getContext());
  }
  
  public final void setListener(DeviceSelectListener listener) {
    this.listener = listener;
  }
  
  public final void setDevices(ArrayList devices) {
    setOrientation(LinearLayout.VERTICAL);
    // Rows are cleared before the null check, so a null list both hides the view and empties it.
    removeAllViews();
    if (devices == null) {
      setVisibility(View.GONE);
    } else {
        setVisibility(View.VISIBLE);
      for (int i = 0; i < devices.size(); i++) {
        View view = inflater.inflate(R.layout.item_device_main, null);
        TextView textView = (TextView) view.findViewById(R.id.item_device_id_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_device_delete_iv);
        // Elements must be Strings, or the cast throws ClassCastException.
        String device =(String) devices.get(i);
        textView.setText(device);
        DeviceClickListener clickListener = new DeviceClickListener(this, device, i);
        // Only the delete icon gets a listener; the row itself has none.
        imageView.setOnClickListener(clickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
      }
    } 
  }

}
