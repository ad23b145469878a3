/*
 * Shows an information list in an XListView with a banner header and an EntryAdapter. Loading runs
 * through TaskExecutor: onActivityCreated starts InformationLoadTask, pull-to-refresh starts
 * InformationRefreshTask with infoId, and loadMore starts InformationSearchTask with the current
 * entry's subtitle. The static showEntries and appendEntries take a loaded InfoEntryBean and put
 * it into these fields. infoEntry stays null until a bean has been applied, so loadMore and
 * onEntrySelected depend on a load having finished. setParams must run before onCreateView for
 * hasMore to reach the adapter.
 */
package com.bratevel.health.bp.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.health.bp.manager.InfoEntryListener;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.EntryAdapter;
import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.extend.XListView;
import com.bratevel.health.bp.manager.view.extend.XListViewListener;

import java.util.ArrayList;
import java.util.Iterator;

public class InformationFragment extends Fragment implements XListViewListener,InfoEntryListener{
	EntryAdapter adapter;
	InfoEntryBean infoEntry;
	ApiManager dataManager;
	XListView listView;
	Handler handler = new InformationHandler(this);
	
	private String infoId=null;
	String infoName = null;
	private boolean fromSubject=false;
	private boolean hasMore=true;
	private RefreshCallback listener;
	
	// Replaces the list content with a freshly loaded entry.
	static void showEntries(InformationFragment fragment, InfoEntryBean bean) {
		fragment.infoEntry = bean;
		fragment.listView.setBanners(bean.getItemList(), fragment);
		fragment.adapter.setItems(bean.getTipList());
		// A null or empty subtitle means there is no further page. loadMore uses the same subtitle
		// as its search category.
		boolean noMore = bean.getSubtitle() == null || bean.getSubtitle().equals("");
		fragment.listView.stopRefresh();
		// The paging state comes from the subtitle only when both the tip and note lists are
		// non-empty. Otherwise the title is cleared and the footer is set to no more.
		if (!bean.getTipList().isEmpty() && !bean.getNoteList().isEmpty()) {
			fragment.listView.setNoMore(noMore);
		} else {
			fragment.infoEntry.setTitle((String) null);
			fragment.listView.setNoMore(true);
		}
	}
	
	// Shows the entry after a further page was loaded.
	static void appendEntries(InformationFragment fragment, InfoEntryBean bean) {
		fragment.infoEntry = bean;
		fragment.adapter.setItems(bean.getTipList());
		boolean noMore = bean.getSubtitle() == null || bean.getSubtitle().equals("");
		fragment.listView.setNoMore(noMore);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dataManager =  ApiManager.getInstance(getActivity());
		TaskExecutor.execute(new InformationLoadTask(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 4 returns an updated bean plus the id of the item that was viewed. data,
		// its extras and the "id" extra are each dereferenced, so all must be non-null.
		case 4:
			Bundle extras = data.getExtras();
			boolean isMoreData = extras.getBoolean("ismoredata", false);
			infoEntry = extras.getParcelable("ibean");
			String id= extras.getString("id");
			int index = -1;
			ArrayList<InfoEntrySubBean> list=infoEntry.getTipList();
			// Looks up the position of the returned id in the tip list. If the id is absent, index
			// stays -1 and the scroll position is left unchanged.
			for (int i = 0; i < list.size(); i++) {
				if(id.equals(list.get(i).getId())){
					index = i;
					break;
				}
			}
			adapter.setItems(infoEntry.getTipList());
			listView.setNoMore(!isMoreData);
			if(index != -1){
				// A negative offset equal to the banner height places the item's top that many
				// pixels above the list's top edge. Example: with a 300px banner the item starts
				// 300px above the visible top.
				listView.setSelectionFromTop(index, -listView.getBannerHeight());
			}
			break;
		}	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information,null);
		listView = (XListView) view.findViewById(R.id.ft_information_listdata_lv);
		listView.setXListViewListener(this);
		adapter = new EntryAdapter(getActivity(),this);
		listView.addBanner();
		listView.setAdapter(adapter);
		listView.stopRefresh();
		// hasMore is whatever setParams stored beforehand, or true by default.
		adapter.setXListMode(hasMore);
		return view;
	}

	@Override
	public final void onRefresh() {
		TaskExecutor.execute(new InformationRefreshTask(this, infoId));
	}

	/**
	 * A right swipe is passed on to the RefreshCallback if one is set; otherwise it is ignored.
	 */
	@Override
	public final void onSwipeRight() {
		if(listener!=null){
			listener.onRefresh();
		}
	}

	@Override
	public final void onEntrySelected(InfoEntrySubBean bean) {
		// Entries that are not topics open the reader at their position in the note list. Topics
		// open the topic screen with their url, id and title.
		if(bean.getIsTopic()!=1){
			int index = 0;
			Iterator<InfoEntrySubBean> iterator= infoEntry.getNoteList().iterator();
			// The loop counts the entries before the matching id. Example: for ids [a, b, c] and
			// bean c, index is 2. If no note matches, index ends at the list size.
			while (iterator.hasNext() && !iterator.next().getId().equals(bean.getId())) {
				index++;
			}
			AppHelper.startReadContent(getActivity(), infoEntry, index,fromSubject);
			return;
		}
		AppHelper.startInformationTopic(getActivity(), bean.getUrl(), bean.getId(), bean.getTitle(),fromSubject,hasMore);
	}

	@Override
	public final void loadMore(XListView listView) {
		// A null subtitle sets the footer to no more. Any other value, including an empty string,
		// is passed to the search task.
		String category = infoEntry.getSubtitle();
		if(category!=null){
			TaskExecutor.execute(new InformationSearchTask(this, category));
			return;
		}
		listView.setNoMore(true);
	}
	
	public final void setParams(String infoID,String name,boolean fromSub,boolean hasmore){
		infoId=infoID;
		infoName=name;
		fromSubject=fromSub;
		hasMore=hasmore;
	}
	
	public final void setListener(RefreshCallback listener) {
		this.listener = listener;
	}
}
