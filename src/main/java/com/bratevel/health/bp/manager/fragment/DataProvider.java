/*
 * Gives a caller a DataManager and lets it trigger change or refresh handling.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.manager.DataManager;

public interface DataProvider {
    DataManager getManager();

    void onDataChanged();

    void refresh();
}
