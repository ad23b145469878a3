/*
 * Inflates the second guide step and attaches listeners, each given this fragment, to the "next"
 * text and to the video image. playVideo shows a VideoGuideDialog that is built from the current
 * activity on first use and kept in a field.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratevel.health.bp.dialog.VideoGuideDialog;
import com.bratevel.health.bp.manager.GuideStepCallback;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

public class GuideTwoFragment extends Fragment{
	private MyNormalTextView nextTextView;
	GuideStepCallback listener;
    private ImageView videoImageView;
    private VideoGuideDialog videoPlayer;
    
    public final void playVideo() {
    	// The dialog is created once and reused, so it stays bound to the activity present on the
    	// first call. getActivity must be non-null at that point.
    	if(videoPlayer == null){
    		videoPlayer = new VideoGuideDialog(getActivity());
    	}
    	videoPlayer.show();
	}
    
    public final void setListener(GuideStepCallback listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_two, null);
		nextTextView=(MyNormalTextView)view.findViewById(R.id.ft_guide_next_tv);
		nextTextView.setOnClickListener(new GuideTwoNextListener(this));
		videoImageView=(ImageView)view.findViewById(R.id.ft_guide_two_video_iv);
		videoImageView.setOnClickListener(new GuideTwoVideoListener(this));
		return view;
	}
	
}
