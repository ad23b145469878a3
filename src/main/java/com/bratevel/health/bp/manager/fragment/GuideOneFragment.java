/*
 * Inflates the first guide step and wires its "next" and "no device" texts to listener objects
 * that each receive this fragment. The callback and device flag are package-private fields set
 * through the setters, so classes in the same package can read them.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.health.bp.manager.GuideStepCallback;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

public class GuideOneFragment extends Fragment{
	private MyNormalTextView nextTextView,noDeviceTextView;
	
	/**
	 * Stays false until setDeviceFlag is called; nothing in this class reads it.
	 */
	boolean deviceFlag;
	GuideStepCallback listener;
    
    public final void setListener(GuideStepCallback listener) {
		this.listener = listener;
	}
    
    public final void setDeviceFlag(boolean flag){
    	deviceFlag=flag;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_one, null);
		nextTextView=(MyNormalTextView)view.findViewById(R.id.ft_guide_next_tv);
		nextTextView.setOnClickListener(new GuideOneNextListener(this));
		noDeviceTextView=(MyNormalTextView)view.findViewById(R.id.ft_guide_one_no_device_tv);
		noDeviceTextView.setOnClickListener(new GuideOneNoDeviceListener(this));
		return view;
	}
	
}
