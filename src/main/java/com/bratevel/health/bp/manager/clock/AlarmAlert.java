/*
 * Shows a reminder dialog with the clock's remark and plays a bundled sound while the screen is
 * up. onCreate builds the player and the dialog, onResume starts playback, and
 * AlarmCompletionListener releases the player when the sound ends. The OK button (OkClickListener)
 * and the back key both go through dismissAlert, which closes the dialog and the activity.
 */
package com.bratevel.health.bp.manager.clock;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

/**
 * 闹钟响铃
 */
public class AlarmAlert extends Activity {

	private Dialog dialog;
	private MediaPlayer mediaPlayer;

	/**
	 * Cancels the dialog only if it is still on screen, then finishes the activity; the OK button
	 * and the back key both use it.
	 */
	final void dismissAlert() {
		if(dialog != null) {
			if(dialog.isShowing()) {
				dialog.cancel();
			}
		}
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		this.mediaPlayer = null;
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_clock_alert);
		Bundle extras = getIntent().getExtras();
		String content = null;
		if (extras != null) {
			content = extras.getString("content");
		}
		this.mediaPlayer = MediaPlayer.create(this.getApplicationContext(),
				R.raw.newdatatoast);
		this.mediaPlayer
				.setOnCompletionListener(new AlarmCompletionListener(this));
		dialog = new Dialog(this, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_clock_time_remind, null);
		TextView contentText = (TextView) view
				.findViewById(R.id.dialog_clock_remind_content_tv);
		// An absent or blank "content" extra hides the text view rather than showing an empty
		// line.
		if(content==null||content.trim().length()==0){
			contentText.setVisibility(View.GONE);
		}else{
			contentText.setText(content);
		}
		TextView ok = (TextView) view
				.findViewById(R.id.dialog_clock_remind_ok_btn);
		ok.setOnClickListener(new OkClickListener(this));
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any exception from the player is printed, so the dialog stays up even when playback
		// fails.
		try {
			if (this.mediaPlayer != null) {
				if (!this.mediaPlayer.isPlaying()) {
					this.mediaPlayer.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismissAlert();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
