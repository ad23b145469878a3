/*
 * SettingClickListener hands this task to TaskExecutor. It passes the cache directory's absolute
 * path to cacheCalculator.clearDirectory, then sends empty message 0 to the fragment's uiHandler.
 */
package com.bratevel.health.bp.manager.fragment;

final class ClearCacheTask implements Runnable {
    final SettingClickListener listener;

    ClearCacheTask(SettingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.cacheCalculator.clearDirectory(this.listener.fragment.cacheDir.getAbsolutePath());
        this.listener.fragment.uiHandler.sendEmptyMessage(0);
    }
}
