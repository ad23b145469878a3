/*
 * Frees the MediaPlayer that AlarmAlert created once its sound has played to the end.
 */
package com.bratevel.health.bp.manager.clock;

import android.media.MediaPlayer;

final class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {
	final AlarmAlert alert;

	AlarmCompletionListener(AlarmAlert alert) {
		this.alert = alert;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.release();
	}
}
