package com.bratevel.health.bp.manager.view.extend;

/**
 * Implement this interface to receive page events from MyBannerViewGroup
 *
 */
public interface PageChangeListener {
    
    /**
     * Fired when the banner switches to the next or previous image.
     * Passes the index of the new image.
     */
    public void onPageChanged( int index );
    
    /**
     * Passes the index of a page the banner asks to be filled.
     */
    public void onPageRequested( int index );
    
    /**
     * Fired whenever the user taps on an image
     * 
     * Passes the index of the currently selected image
     */
    public void onItemClick( int index );
}
