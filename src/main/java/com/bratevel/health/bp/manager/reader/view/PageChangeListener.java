package com.bratevel.health.bp.manager.reader.view;

// 页面切换监听器
public interface PageChangeListener {
}
