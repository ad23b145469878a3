/*
 * Shows a member's chart pages twice, in a horizontal chart view and in a list adapter, and keeps
 * both fed from one pages list. The host passes data in with setMembers and setPages, which can
 * run before the views exist. onActivityCreated then pushes the stored pages to both views, and
 * refresh and appendPages update them later. onSwitch opens a member picker and records
 * selectedBean, scrollView and selectedIndex, which onItemSelected reads. So onSwitch must run
 * before a selection is handled.
 */
package com.bratevel.health.bp.manager.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.ChartCallback;
import com.bratevel.health.bp.manager.adapter.ChartListAdapter;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.HorrizontalCustomView;
import com.bratevel.health.bp.manager.view.MyHorizontalScrollView;
import com.bratevel.health.bp.manager.view.MyListView;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.bp.manager.view.selete.OnItemSelectedListener;
import com.bratevel.health.bp.manager.view.selete.SeleteMainController;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ChartFragment extends Fragment implements OnItemSelectedListener,
        ChartCallback {

    HorrizontalCustomView customView;
    MyListView listView;
    ChartListAdapter adapter;

    ChartListener listener;

    /**
     * Holds MemberBean items; elements are cast when read. It must be set before onSwitch or
     * onItemSelected runs.
     */
    private ArrayList members;
    /**
     * Stays null until setPages or appendPages runs. Null and empty are both treated as "no data"
     * for emptyView.
     */
    private ArrayList pages = null;

    /**
     * 当前是否需要更多内容
     */
    private boolean needMore;
    // 添加
    private ImageView addButton;

    private MyNormalTextView nameView;
    private ImageView landscapeButton;

    /**
     * 无数据显示
     */
    private MyNormalTextView emptyView;
    /**
     * 选择popwindow
     */
    private SeleteMainController selectPopup;
    /**
     * The index of the current member, found in onSwitch. onItemSelected ignores a pick equal to
     * it.
     */
    private int selectedIndex;
    private ItemChartBean selectedBean;
    private MyHorizontalScrollView scrollView;

    /**
     * onDelete posts messages with what = 0 to this handler.
     */
    private Handler handler = new ChartMessageHandler(this);
    /**
     * 根布局
     */
    private View rootView;


    /**
     * Reads the system status bar height through reflection on the platform's internal dimen
     * class. The field value is a resource id, which is resolved to pixels. Any failure is printed
     * and gives 0, so the chart padding then leaves out the status bar.
     */
    private int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;

    }

    static void openLandscape(ChartFragment fragment) {
        AppHelper.startLandscape(fragment.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_copy, null);

        addButton = (ImageView) rootView.findViewById(R.id.ft_chart_add_iv);
        landscapeButton = (ImageView) rootView
                .findViewById(R.id.ft_chart_landscape_iv);
        ChartClickListener clickListener = new ChartClickListener(this);
        addButton.setOnClickListener(clickListener);
        landscapeButton.setOnClickListener(clickListener);

        nameView = (MyNormalTextView) rootView
                .findViewById(R.id.ft_chart_name_tv);

        customView = (HorrizontalCustomView) rootView.findViewById(R.id.ft_chart_hcustomview);

        int gridmarkWidth = (int) getResources().getDimension(R.dimen.chart_gridmark_width);

        int statusHeight = getStatusBarHeight();

        int height = (int) getResources().getDimension(R.dimen.set_top_height);


        // Passes the grid mark width, the top bar height and the status bar height to the chart
        // view for its padding.
        customView.setPadValue(gridmarkWidth, height, statusHeight);

        // 设置listview
        listView = (MyListView) rootView
                .findViewById(R.id.ft_chart_listdata_lv);
        adapter = new ChartListAdapter(getActivity(), this);

        listView.setAdapter(adapter);

        emptyView = (MyNormalTextView) rootView
                .findViewById(R.id.ft_chart_no_data);

        listView.setScrollListener(new ChartScrollListener(this));

        customView.setViewCallback(new ChartSelectionListener(this));

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // pages may still be null here if setPages was not called before the view was created.
        adapter.setItems(pages);
        listView.setCanLoadMore(needMore);
        customView.executePages(pages);
        customView.setIsneedMore(needMore);

    }

    /**
     * 响应切换事件
     */
    @Override
    public final void onSwitch(ItemChartBean bean,
                               MyHorizontalScrollView scrollView) {
        if (selectPopup == null) {
            selectPopup = new SeleteMainController(getActivity(),
                    getActivity().getLayoutInflater(), this);
        }
        String name = UserStore.getMemberId(getActivity());
        // If no member's name matches the stored member id, the picker defaults to the first
        // entry.
        selectedIndex = 0;
        for (int i = 0, size = members.size(); i < size; i++) {
            MemberBean item = (MemberBean) members.get(i);
            if (name.equals(item.getName())) {
                selectedIndex = i;
                break;
            }
        }
        this.scrollView = scrollView;
        selectedBean = bean;

        selectPopup.setMembers(members);
        selectPopup.show();
        // Scrolling runs after show so the popup list is on screen when it moves to the current
        // member.
        selectPopup.scrollToItem(selectedIndex);
    }

    /**
     * 响应item 删除事件
     *
     */
    @Override
    public final void onDelete(ItemChartBean bean) {
        // Redraws the chart from the current pages and puts the list back at the top. 1500 ms
        // later, the handler receives a message carrying the deleted item's label.
        customView.executePages(pages);
        listView.setSelectionFromTop(0, 0);

        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = bean.getLabel();
        // 延迟刷新界面
        handler.sendMessageDelayed(msg, 1500);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        SharedPreferences user = getActivity().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        String memberName = user.getString("memberName", null);
        nameView.setText(memberName == null ? "" : memberName);
        // The check is repeated here because setPages can run before onCreateView, when emptyView
        // is still null and setPages skips it.
        if (pages != null && !pages.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void setMembers(ArrayList members) {
        this.members = members;
    }

    /**
     * 页面对数据
     */
    public final void setPages(ArrayList pages, boolean needMore) {
        this.pages = pages;
        this.needMore = needMore;
        if (emptyView != null) {

            if (this.pages != null && !this.pages.isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setListener(ChartListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isSwipeEnabled() {
        // Swiping to move a measurement needs at least one other member, so it needs two or more
        // entries.
        return members != null && members.size() > 1;
    }

    @Override
    public final void onItemSelected(int index) {
        // Picking the current member does nothing. Otherwise the selected item's removal is
        // animated and the listener gets the item's label and the target member's name.
        if (index != selectedIndex) {
            adapter.animateRemove(scrollView, selectedBean, false);
            if (listener != null) {
                MemberBean member = (MemberBean) members.get(index);
                String name = member.getName();
                listener.onMeasureMoved(selectedBean.getLabel(), name);
            }
        }
    }

    /**
     * 全刷新数据 上下拉刷新
     *
     * @param canLoadMore
     */
    public final void refresh(boolean canLoadMore) {


        // refresh reuses this.pages, so new data must first be stored with setPages.
        listView.setSelectionFromTop(0, 0);

        adapter.setItems(pages);
        customView.executePages(pages);

        listView.setCanLoadMore(canLoadMore);
        customView.setIsneedMore(canLoadMore);


    }

    /**
     * 添加刷新数据,加载更多
     */
    public final void appendPages(ArrayList pageList, boolean canLoadMore) {

        // pageList replaces pages completely. The chart receives it through executeAddPages,
        // refresh uses executePages, and the adapter gets the whole list either way.
        this.pages = pageList;
        customView.executeAddPages(pageList);

        adapter.setItems(pages);
        listView.setCanLoadMore(canLoadMore);
        customView.setIsneedMore(canLoadMore);


    }

}
