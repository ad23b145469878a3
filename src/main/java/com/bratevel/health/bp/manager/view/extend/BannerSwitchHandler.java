package com.bratevel.health.bp.manager.view.extend;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for switching the banner to the next or previous image
 *
 */
final class BannerSwitchHandler extends Handler {
    
    /**
     * Fields of this banner are read directly; currentPage must already point at the page being
     * left when a message arrives.
     */
    final MyBannerViewGroup banner;
    
    BannerSwitchHandler( MyBannerViewGroup parent ) {
        banner = parent;
    }
    
    @Override
    public final void handleMessage( Message msg ) {    
        // what 0 moves forward and what 1 moves back; any other value is ignored.
        switch( msg.what ) {
        
            // next image
            case MyBannerViewGroup.SCROLL_LEFT:
                // clear and lay out the next image    
                banner.getPageView( banner.currentPage + 1 ).setImageBitmap( null );
                // Each page sits at width × index, e.g. width 320 and next index 3 gives left 960,
                // right 1280.
                banner.getPageView( banner.currentPage + 1 ).layout( 
                        banner.getWidth() * ( banner.currentPage + 1 ), 0, 
                    banner.getWidth() * ( banner.currentPage + 2 ), banner.getHeight() );
                // The listener gets the index of the new page, currentPage + 1, and is skipped
                // when null.
                if( banner.listener != null ) {
                    PageChangeListener listener = banner.listener;
                    int index = banner.currentPage + 1;
                    listener.onPageChanged( index );
                }
                break;
                
            // previous image
            case MyBannerViewGroup.SCROLL_RIGHT:
                 // clear and lay out the previous image
                banner.getPageView( banner.currentPage - 1 ).setImageBitmap( null );
                // The previous page spans width × (currentPage − 1) up to width × currentPage.
                banner.getPageView( banner.currentPage - 1 ).layout( 
                        banner.getWidth() * ( banner.currentPage - 1 ), 0, 
                    banner.getWidth() * banner.currentPage, banner.getHeight() );
                if( banner.listener != null ) {
                    PageChangeListener listener = banner.listener;
                    int index = banner.currentPage - 1;
                    listener.onPageChanged( index );
                }
                break;
        }   
    }
}
