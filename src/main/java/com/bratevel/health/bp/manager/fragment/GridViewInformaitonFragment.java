/*
 * Shows information categories in a grid. Once the activity exists, onActivityCreated gets the
 * ApiManager instance and calls loadData(true), which runs a GridLoadAsyncTask on TaskExecutor.
 * reload calls loadData(false), which uses GridLoadTask instead. Both task classes get this
 * fragment and the flag. addFavoriteItem appends an entry to categories' records, with province
 * "01" and the favourites string as the city, so categories must already be loaded.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.InformationGridAdapter;
import com.bratevel.health.bp.manager.bean.AddressBean;
import com.bratevel.health.bp.manager.bean.RecordListBean;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.LoadingPopup;

public class GridViewInformaitonFragment extends Fragment {

    GridView gridView;
    InformationGridAdapter adapter;

    ApiManager dataManager;
    LoadingPopup loadingPopup;

    /**
     * Stays null until a load task fills it. addFavoriteItem needs it non-null.
     */
    RecordListBean categories;

    public Handler handler = new GridHandler(this);


    /**
     * The flag picks the task class and is also passed into the task. Both kinds run off the main
     * thread through TaskExecutor.
     */
    final void loadData(boolean forceLoad) {
        if (forceLoad)
            TaskExecutor.execute(new GridLoadAsyncTask(this, forceLoad));
        else
            TaskExecutor.execute(new GridLoadTask(this, forceLoad));
    }

    static void addFavoriteItem(GridViewInformaitonFragment fragment) {
        AddressBean item = new AddressBean();
        item.setProvince("01");
        item.setCity(fragment.getResources().getString(R.string.ft_my_fav));
        fragment.categories.getRecords().add(item);
    }

    static void reload(GridViewInformaitonFragment fragment) {
        fragment.loadData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gridview_information, null);
        gridView = (GridView) v
                .findViewById(R.id.ft_gridview_information_gv);
        adapter = new InformationGridAdapter(getActivity());
        gridView.setAdapter(adapter);

        loadingPopup = new LoadingPopup(getActivity());

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataManager = ApiManager.getInstance(getActivity());
        loadData(true);
    }

}
