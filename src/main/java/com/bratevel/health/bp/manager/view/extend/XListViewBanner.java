/*
 * Header view for XListView that shows a list of entry beans as a paged picture strip, with a dot
 * indicator, a topic title and an info caption. It listens to its pager. onPageRequested updates
 * the caption, the title visibility and the selected dot. onPageChanged sends the page's picture
 * from its cached file path, or starts a BannerLoadTask when the file is missing. onItemClick
 * passes the bean to the InfoEntryListener. The root stays hidden until setBannerVisible(true).
 */
package com.bratevel.health.bp.manager.view.extend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.health.bp.manager.InfoEntryListener;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;

import java.io.File;
import java.util.List;

public class XListViewBanner extends LinearLayout implements PageChangeListener{
	
	MyBannerViewGroup pager;
	private MyPointView pointView;
	private TextView titleView;
	private TextView infoView;
	private View rootView;
	private List beans;
	private InfoEntryListener listener;
	private Handler handler = new BannerMessageHandler(this);

	public XListViewBanner(Context context){
		super(context);
		init(context);
	}
	
	public XListViewBanner(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context);
	}

	// 通知handler显示该页的图片
	final void sendImageMessage(int index, String path){
		// The message carries what 0, the page index in arg1 and the image file path in obj.
		Message message = handler.obtainMessage();
		message.what = 0;
		message.arg1 = index;
		message.obj = path;
		handler.sendMessage(message);
	}
	
	private void init(Context context){
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rootView = LayoutInflater.from(context).inflate(R.layout.xlistview_banner, null);
		this.addView(rootView,params);
		
		//banner mybannergroup
		pager = (MyBannerViewGroup) rootView.findViewById(R.id.xlistview_banner_mybannergroup);
		titleView = (TextView) rootView.findViewById(R.id.xlistview_banner_tv_subject);
		pointView = (MyPointView) rootView.findViewById(R.id.xlistview_banner_pointview);
		View infoBackground = rootView.findViewById(R.id.xlistview_banner_ll_bg);
		infoView = (TextView) rootView.findViewById(R.id.xlistview_banner_tv_info);
		// Alpha 150 of 255 makes the caption background partly see-through.
		infoBackground.getBackground().setAlpha(150);
		
		// Registers as the pager's listener so page requests update the caption and dots.
		pager.listener = this;
		pager.setPageScaleType(ImageView.ScaleType.CENTER_CROP);
		rootView.setVisibility(View.GONE);
	}
	
	private InfoEntrySubBean getBean(int index){
		// Out-of-range indexes give null, which each caller checks; beans must already be set by
		// setBanners.
		if(index < 0 || index > beans.size()-1){
			return null;
		}
		return (InfoEntrySubBean)beans.get(index);
	}
	
	//滚到某页，该页发生变化
	@Override
	public final void onPageChanged(int index) {
		
		InfoEntrySubBean bean = getBean(index);
		if(bean == null){
			return;
		}
		
		// The file path is derived from the picture URL, so an existing file is shown without
		// starting a load.
		String path = AppHelper.getImagePath(bean.getPicUrl());
		File imgFile = new File(path);
		if(imgFile.exists()){//文件存在，刷新
			sendImageMessage(index,path);
		}else{
			
			//不存在文件，执行异步load task
			TaskExecutor.execute(new BannerLoadTask(this,bean, path, index));
		}
	}
	
	/**
	 * beans must not be null, since size() is called on it. The caption is set first, then
	 * setPageCount resets the pager to page 0, the dots are sized, and pictures for pages 0 and 1
	 * are requested; an empty list shows no dots and no picture.
	 */
	public final void setBanners(List beans, InfoEntryListener listener){
		this.beans = beans;
		this.listener = listener;
		int size = beans.size();
		this.onPageRequested(0);
		this.pager.setPageCount(size);
		this.pointView.setCount(size);
		if(size>1){
			this.pointView.setVisibility(View.VISIBLE);
			this.onPageChanged(0);
			this.onPageChanged(1);
		}else {
			this.onPageChanged(0);
			this.pointView.setVisibility(View.INVISIBLE);
		}
	}
	
	public final void setBannerVisible(boolean visible){
		if(visible){
			rootView.setVisibility(View.VISIBLE);
		} else {
			rootView.setVisibility(View.GONE); 
		}
	}
	
	//使哪一页变更可视
	@Override
	public final void onPageRequested(int index) {
		// Only topic beans, with getIsTopic() == 1, show the title view; the info text always
		// takes the bean title.
		InfoEntrySubBean bean = getBean(index);
		if(bean != null){
			if(bean.getIsTopic() == 1){
				titleView.setVisibility(View.VISIBLE);
			}else {
				titleView.setVisibility(View.GONE);
			}
			pointView.setSelectedIndex(index);
			String desc = bean.getTitle();
			infoView.setText(desc);
		}
	}

	@Override
	public final void onItemClick(int index) {
		if (this.listener != null) {
			InfoEntrySubBean bean = getBean(index);
			if(bean != null){
				this.listener.onEntrySelected(bean);
			}
		}
	}

}
