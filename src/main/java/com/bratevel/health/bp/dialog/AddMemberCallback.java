/*
 * Callback that the add-member popup fires when its confirm button is tapped.
 */
package com.bratevel.health.bp.dialog;

public interface AddMemberCallback {
    void onConfirm();
}
