/*
 * One page of the guide, with a next button and an add-member button. The add-member button is
 * hidden when UserStore already holds a member id; otherwise its clicks go to
 * GuideFiveAddMemberListener. The check runs only when the view is created, so the button's state
 * stays fixed until the view is rebuilt. The click listeners receive this fragment.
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

public class GuideFiveFragment extends Fragment {


	private MyNormalTextView addMemberButton;
	private MyNormalTextView nextButton;
	 /**
	  * Package-visible so that classes in this package, such as the click listeners given this
	  * fragment, can read the callback that setListener stored.
	  */
	 GuideStepCallback listener;


	public final void setListener(GuideStepCallback listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_guide_five, null);
		
		nextButton = (MyNormalTextView) v.findViewById(R.id.ft_guide_next_tv);
		nextButton.setOnClickListener(new GuideFiveNextListener(this));
		
		addMemberButton = (MyNormalTextView) v.findViewById(R.id.ft_guide_five_add_member_tv);
		
		if(UserStore.getMemberId(getActivity()) != null){
			addMemberButton.setVisibility(View.GONE);
		}else{
			addMemberButton.setOnClickListener(new GuideFiveAddMemberListener(this));
			
		}
		
		
		return v;
	}

}
