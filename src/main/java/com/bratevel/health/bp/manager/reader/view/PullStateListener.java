package com.bratevel.health.bp.manager.reader.view;

/**
 * 页面刷新状态监听器
 */
public abstract interface PullStateListener {
}
