/*
 * One page of the guide, with a next button and a login button. The login button is hidden when
 * UserStore returns a user; otherwise its clicks go to GuideFourLoginListener. The check happens
 * only in onCreateView, so logging in later does not hide the button until the view is created
 * again.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.health.bp.manager.GuideStepCallback;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

public class GuideFourFragment extends Fragment{
	
	private MyNormalTextView nextButton;
	private MyNormalTextView loginButton;
	 /**
	  * Package-visible so classes in this package, such as the click listeners given this
	  * fragment, can reach the callback stored by setListener.
	  */
	 GuideStepCallback listener;
	
	
	
	public final void setListener(GuideStepCallback listener) {
		this.listener = listener;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View v = inflater.inflate(R.layout.fragment_guide_four, null);
		nextButton = (MyNormalTextView) v.findViewById(R.id.ft_guide_next_tv);
		nextButton.setOnClickListener(new GuideFourNextListener(this));
		
		loginButton = (MyNormalTextView) v.findViewById(R.id.ft_guide_four_login_tv);
		
		if(UserStore.getUser(getActivity()) != null){
			loginButton.setVisibility(View.GONE);
		}else{
			
			loginButton.setOnClickListener(new GuideFourLoginListener(this));
			
		}
		
		return v;
	}

}
