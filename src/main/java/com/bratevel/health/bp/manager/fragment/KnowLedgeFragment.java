/*
 * Shows a knowledge list whose header holds a two-page image banner with a matching dot indicator.
 * Data arrives through KnowLedgeLoadTask on TaskExecutor: onActivityCreated calls loadData with
 * true, reloadData calls it with false, and showEntries puts a loaded bean's tip list into the
 * adapter. The list's own pull header, footer and built-in banner are turned off, and refresh,
 * load-more, page-change and item-click callbacks do nothing. A right swipe is reported to the
 * LoadCallback.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.KnowledgeAdapter;
import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.view.extend.MyBannerViewGroup;
import com.bratevel.health.bp.manager.view.extend.MyPointView;
import com.bratevel.health.bp.manager.view.extend.PageChangeListener;
import com.bratevel.health.bp.manager.view.extend.XListView;
import com.bratevel.health.bp.manager.view.extend.XListViewListener;

public class KnowLedgeFragment extends Fragment implements XListViewListener,PageChangeListener{
	Handler handler = new KnowLedgeHandler(this);
	ApiManager dataManager;
	
	private XListView listView;
	KnowledgeAdapter adapter;
	
	private MyBannerViewGroup bannerGroup;
	private MyPointView pointView;
	
	private LoadCallback listener;
	
	/**
	 * Loads the latest entries, unlike the first load from the cache in onActivityCreated.
	 */
	static void reloadData(KnowLedgeFragment fragment) {
		fragment.loadData(false);
	}
	
	static void showEntries(KnowLedgeFragment fragment, InfoEntryBean bean) {
		fragment.adapter.setItems(bean.getTipList());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dataManager =  ApiManager.getInstance(getActivity());
		loadData(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information, null);
		listView = (XListView) view.findViewById(R.id.ft_information_listdata_lv);
		listView.setXListViewListener(this);
		adapter=new KnowledgeAdapter(getActivity());
		View headerView=inflater.inflate(R.layout.knowledge_header_view, null);
		// The header is added before setAdapter because ListView on older Android versions rejects
		// header views added afterwards.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.disableHeader();
		listView.hideFooter();
		listView.hideBanner();
		bannerGroup=(MyBannerViewGroup)headerView.findViewById(R.id.knowledge_header_mybannergroup);
		pointView=(MyPointView)headerView.findViewById(R.id.knowledge_header_pointview);
		// The banner page count and the dot count must match. Both are 2, matching the two images
		// set below, and getPageView(1) needs a count of at least 2.
		bannerGroup.setPageCount(2);
		pointView.setCount(2);
		bannerGroup.listener=this;
		// Selects the first dot directly so the indicator is correct before any page event
		// arrives. pointView must already be assigned here.
		onPageRequested(0);
		bannerGroup.getPageView(0).setImageResource(R.drawable.iv_chart_one);
		bannerGroup.getPageView(1).setImageResource(R.drawable.iv_chart_two);
		return view;
	}

	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void onSwipeRight() {
		// A right swipe only notifies the callback through onLoaded; it does not reload data.
		if(listener!=null){
			listener.onLoaded();
		}
	}

	public final void setListener(LoadCallback listener) {
		this.listener = listener;
	}

	/**
	 * fromCache is passed unchanged to the task. It is true for the first load and false when
	 * reloadData is called.
	 */
	private void loadData(boolean fromCache) {
		TaskExecutor.execute(new KnowLedgeLoadTask(this, fromCache));
	}
	
	@Override
	public final void loadMore(XListView listView) {
	}

	@Override
	public final void onPageRequested(int currentPage) {
		pointView.setSelectedIndex(currentPage);
	}

	@Override
	public final void onPageChanged(int page) {
	}

	@Override
	public final void onItemClick(int page) {
	}

}
