package com.bratevel.health.bp.manager.view;

import com.bratevel.health.bp.dialog.AddMemberCallback;

/**
 * On confirm, waits 500ms and then asks the layout's listener to delete the member.
 */
final class DelayedFinishCallback implements AddMemberCallback {
  
  final AddMemberLayout layout;
  
  DelayedFinishCallback(AddMemberLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public final void onConfirm()
  {
    DelayedFinishRunnable runnable = new DelayedFinishRunnable(this);
    // Posted on the layout's queue, so it runs on the UI thread.
    layout.postDelayed(runnable, 500L);
  }
}
