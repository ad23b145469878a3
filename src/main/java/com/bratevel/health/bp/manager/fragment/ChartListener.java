package com.bratevel.health.bp.manager.fragment;

/**
 * Lets the screen hosting the chart act on a deleted reading, a request for the next page, or a
 * reading moved to another member.
 */
public interface ChartListener {
    void onMeasureDeleted(String measureId);

    void onLoadMore();

    /**
     * memberId is the member the reading is moved to.
     */
    void onMeasureMoved(String measureId, String memberId);
}
