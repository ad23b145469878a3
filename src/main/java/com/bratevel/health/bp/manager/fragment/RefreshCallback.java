package com.bratevel.health.bp.manager.fragment;

/**
 * Called to request a refresh.
 */
public interface RefreshCallback {
    void onRefresh();
}
