/*
 * Screen for typing a 16-character device id. Pressing OK checks the length, hides the input,
 * shows loading over invalidView and calls bindDevice on an AccountTaskRunner that reports to
 * InputDeviceIdHandler. The static helpers showInput, hideProgress and moveToPrevious let other
 * classes restore the input, clear the submitting flag or leave the screen. finishWithResult
 * returns the id as the "deviceId" extra only when it is non-null. The back key and a tap on the
 * dimmed area both leave without an id.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.manager.AccountTaskRunner;
import com.bratevel.health.bp.manager.util.ActivityUtil;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.InputRelativeLayout;

/**
 * 输入设备编号
 * 
 *
 */
public class InputDeviceIdActivity extends Activity implements
		View.OnClickListener {
	private InputRelativeLayout inputLayout;
	EditText deviceIdEditText;
	ImageView okButton;
	View invalidView;

	/**
	 * moveToPrevious acts only when this is true and submitting is false.
	 */
	boolean ready = false;
	/**
	 * Set to true when bindDevice starts and cleared by hideProgress, so moveToPrevious cannot
	 * close the screen during a request.
	 */
	boolean submitting = false;

	AccountTaskRunner dataManager;

	// handle devices
	private Handler handler = new InputDeviceIdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_input_device_id);
		inputLayout = (InputRelativeLayout) findViewById(R.id.item_input_irl);
		deviceIdEditText = (EditText) findViewById(R.id.item_input_device_id_et);
		okButton = (ImageView) this.findViewById(R.id.item_input_iv_ok);
		this.invalidView = findViewById(R.id.item_input_invalid_view);
		// setAlpha takes a value from 0 to 255, so 100 leaves the backdrop about 39% opaque.
		this.invalidView.getBackground().setAlpha(100);
		okButton.setOnClickListener(this);
		invalidView.setOnClickListener(this);
		inputLayout.setListener(new InputDeviceIdViewListener(this));
		dataManager = new AccountTaskRunner(getApplicationContext(), handler);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finishWithResult(null);
		else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	final void finishWithResult(String result) {
		// With a null result, setResult is not called, so the caller receives Android's default
		// RESULT_CANCELED and no intent.
		if (result != null) {
			Intent intent = new Intent();
			intent.putExtra("deviceId", result);
			setResult(RESULT_OK, intent);
		}
		finish();
		overridePendingTransition(R.anim.fade_no, R.anim.fade_out);
	}

	// 重新显示输入框并弹出键盘
	static void showInput(InputDeviceIdActivity activity) {
		activity.okButton.setVisibility(View.VISIBLE);
		activity.deviceIdEditText.setVisibility(View.VISIBLE);
		ActivityUtil.showSoftInput(activity);
	}

	static void hideProgress(InputDeviceIdActivity activity) {
		activity.submitting = false;
	}

	static void moveToPrevious(InputDeviceIdActivity activity) {
		if (activity.ready && !activity.submitting) {
			activity.finishWithResult(null);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_input_iv_ok:
			String deviceId = deviceIdEditText.getText().toString();
			// The text is not trimmed, so spaces count toward the length. For example, "12345" has
			// length 5, is turned into null and triggers the error dialog; any text of exactly 16
			// characters passes.
			if (deviceId.length() != 16) {
				deviceId = null;
			}
			if (null != deviceId) {
				// 后去查询收否存在此设备数据
				submitting = true;
				// The input and the OK button stay hidden during the request until showInput makes
				// them visible again.
				okButton.setVisibility(View.GONE);
				deviceIdEditText.setVisibility(View.GONE);
				ActivityUtil.hideSoftKeyboard(this);
				dataManager.showLoading(invalidView);
				dataManager.bindDevice(deviceId);
			} else {
				String str = this.getResources().getString(
						R.string.note_device_lenght_error);
				AppHelper.showMessageDialog(str, getApplicationContext());
			}
			break;
		case R.id.item_input_invalid_view:
			// Tapping the translucent area outside the input cancels without a result.
			finishWithResult(null);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
