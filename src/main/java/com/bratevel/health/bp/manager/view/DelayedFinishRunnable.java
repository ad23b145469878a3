/*
 * When run, calls onDelete on the layout's listener, read at that moment, and does nothing if that
 * listener is null.
 */
package com.bratevel.health.bp.manager.view;

/**
 * Runs the delayed delete for DelayedFinishCallback.
 */
final class DelayedFinishRunnable implements Runnable {
	   final DelayedFinishCallback parent;
	  DelayedFinishRunnable(DelayedFinishCallback callback){
	    this.parent = callback;
	  }
	  
	  @Override
	  public final void run() {
		  if (this.parent.layout.listener != null) {
			  this.parent.layout.listener.onDelete();
		  } 
	  }

}
