/*
 * Lets a right swipe in the member web view close the screen with its animation, while a left
 * swipe does nothing.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class MemberWebCallback implements WebViewCallback {
    final ShowAddMemberActivity activity;
      
    MemberWebCallback(final ShowAddMemberActivity activity) {
	  this.activity = activity;
   }

   public final void onSwipeRight() {
	  activity.closeWithAnimation();
   }

   public final void onSwipeLeft() {}
}
