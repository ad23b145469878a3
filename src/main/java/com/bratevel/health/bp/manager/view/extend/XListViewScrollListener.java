package com.bratevel.health.bp.manager.view.extend;

import android.widget.AbsListView;

/**
 *XListView滚动监听:<br>
 *继承OnScrollListener，接口不做处理。
 **/
public interface XListViewScrollListener extends AbsListView.OnScrollListener {
}
