/*
 * Inflates the third guide step, attaches the "next" listener, and swaps in the "Bluetooth open"
 * image when the default adapter reports it is on. The check runs once each time the view is
 * created, so switching Bluetooth on while the screen is showing does not change the image.
 */
package com.bratevel.health.bp.manager.fragment;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.GuideStepCallback;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

public class GuideThreeFragment extends Fragment{
	private MyNormalTextView nextTextView;
	
	GuideStepCallback listener;
	private BluetoothAdapter bluetoothAdapter = null;
	private ImageView bluImageView;

    
    public final void setListener(GuideStepCallback listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_three, null);
		nextTextView=(MyNormalTextView)view.findViewById(R.id.ft_guide_next_tv);
		nextTextView.setOnClickListener(new GuideThreeNextListener(this));
		bluImageView=(ImageView)view.findViewById(R.id.ft_guide_three_blu_iv);
		
		//检测蓝牙开启情况
		bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null on devices without Bluetooth, and that case keeps the
		// layout's default image. A STATE_TURNING_ON adapter is also treated as off here.
		if (bluetoothAdapter!=null && bluetoothAdapter.getState()==BluetoothAdapter.STATE_ON) {
			bluImageView.setImageResource(R.drawable.iv_guide_open_blu);
		}
		
		return view;
	}
	
}
