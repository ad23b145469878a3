/*
 * Holds one shared FinalBitmap. bitmapUtils stays null until initBitmapCache runs, and each call
 * replaces it with one whose disk cache uses the app's images path.
 */
package com.bratevel.health.image;

import android.content.Context;

import com.bratevel.health.bp.manager.util.AppHelper;

import net.tsz.afinal.FinalBitmap;

/**
 * 位图缓存管理类
 *
 */
public final class BitmapCache {

    public static FinalBitmap bitmapUtils = null;

    /**
     * 初始化位图缓存
     */
    public static void initBitmapCache(Context context) {
        bitmapUtils = FinalBitmap.create(context);
        bitmapUtils.configDiskCachePath(AppHelper.getImagesPath());
    }
}
