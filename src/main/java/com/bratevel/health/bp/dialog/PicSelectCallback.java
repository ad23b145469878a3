/*
 * Receives the choice made in the picture popup: camera or existing picture.
 */
package com.bratevel.health.bp.dialog;

public interface PicSelectCallback {
    public void onTakeCamera();


    public void onPickPic();
}
