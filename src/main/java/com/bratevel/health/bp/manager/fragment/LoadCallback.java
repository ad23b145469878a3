/*
 * Single-method callback for signalling that a load has finished.
 */
package com.bratevel.health.bp.manager.fragment;

public interface LoadCallback {
    void onLoaded();
}
