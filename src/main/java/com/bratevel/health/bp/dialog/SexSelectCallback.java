/*
 * Receives the sex chosen in the sex popup: true for man, false for woman.
 */
package com.bratevel.health.bp.dialog;

public interface SexSelectCallback {
    void onSexSelected(boolean isMan);
}
