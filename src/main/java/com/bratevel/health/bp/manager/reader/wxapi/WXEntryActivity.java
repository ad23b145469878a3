package com.bratevel.health.bp.manager.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.ActivityUtil;
import com.bratevel.health.bp.manager.util.ToastUtils;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

import java.io.ByteArrayOutputStream;

/**
 * Compose screen for sharing a webpage link to WeChat. It is passed as the handler in
 * wxApi.a(intent, this), so the result arrives in a(b).
 */
public class WXEntryActivity extends Activity implements TextWatcher,
		View.OnClickListener, f {
	private ImageView backButton;
	private ImageView sendButton;
	private EditText messageEdit;
	private MyNormalTextView countText;
	private MyNormalTextView infoText;
	private final int maxLength = 120;
	private String imagePath;
	private String title;
	private String turl;
	private String sendInfo;
	private boolean isFriends;
	private e wxApi;

	private String getInputText() {
		return messageEdit.getText().toString().trim();
	}

	private void setInputText(String paramString) {
		messageEdit.setText(paramString);
		// Remaining characters are 120 minus the length, e.g. 100 characters shows "20".
		// paramString must not be null, because its length is read.
		int i = 120 - paramString.length();
		// Puts the cursor after the last character.
		messageEdit.setSelection(paramString.length());
		countText.setText(i + "");
	}

	// Draws the top-left square of the bitmap scaled to an 80x80 JPEG thumbnail
	private static byte[] createThumbnail(Bitmap paramBitmap) {
		Bitmap localBitmap = Bitmap.createBitmap(80, 80,
				Bitmap.Config.RGB_565);
		Canvas localCanvas = new Canvas(localBitmap);
		int j;
		int i;
		// The source rectangle is a top-left square with a side of min(width, height). For
		// example, 300x200 takes the left 200x200 area and scales it to 80x80.
		if (paramBitmap.getHeight() > paramBitmap.getWidth()) {
			j = paramBitmap.getWidth();
			i = paramBitmap.getWidth();
		} else {
			j = paramBitmap.getHeight();
			i = paramBitmap.getHeight();
		}
		while (true) {
			localCanvas.drawBitmap(paramBitmap, new Rect(0, 0, j, i),
					new Rect(0, 0, 80, 80), null);
			ByteArrayOutputStream localObject = new ByteArrayOutputStream();
			localBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					localObject);
			// The 80x80 bitmap is recycled once compressed. The caller's bitmap is not recycled.
			localBitmap.recycle();
			byte[] arrayOfByte = localObject.toByteArray();
			try {
				localObject.close();
				return arrayOfByte;
			} catch (Exception localException) {
				localException.printStackTrace();
				j = paramBitmap.getHeight();
				i = paramBitmap.getHeight();
			}
		}
	}

	private void showToast(String paramString) {
		Toast localToast = Toast.makeText(this, paramString, Toast.LENGTH_SHORT);
		// Gravity 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
		localToast.setGravity(17, 0, 0);
		localToast.show();
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public void finish() {
		// Removed from the ActivityUtil list before finishing.
		ActivityUtil.removeActivity(this);
		super.finish();
		// Must follow super.finish() to replace the default exit animation.
		overridePendingTransition(R.anim.fade_in, R.anim.right_out_anim);
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {

		case R.id.send_weibo_iv_back:
			finish();
			break;
		case R.id.send_weibo_iv_send:
			// Both checks use the trimmed text, so trailing spaces count against neither the 120
			// limit nor the empty check. The over-limit check runs first.
			if (120 - getInputText().length() < 0) {
				showToast("字数超出限制！");
				break;
			}
			if (getInputText().length() <= 0) {
				showToast("请输入评论内容！");
				break;
			}
			j messageObj = new j();
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = turl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = getInputText();
			// A thumbnail is attached only if the image file decodes. A missing or unreadable path
			// sends the message without thumbData.
			if (bitmap != null) {
				byte[] thumb = createThumbnail(bitmap);
				msg.thumbData = thumb;
			}
			messageObj.a = String.valueOf(System.currentTimeMillis());
			messageObj.b = msg;
			messageObj.c_3 = isFriends ? 1 : 0;
			wxApi.a(messageObj);
			break;
		}
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_weibo_send);
		wxApi = n.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a(getIntent(), this);
		if (!wxApi.a()) {
			showToast("没有安装微信，无法分享");
			// finish() does not end onCreate, so the views below are still set up.
			finish();
		}
		backButton = ((ImageView) findViewById(R.id.send_weibo_iv_back));
		sendButton = ((ImageView) findViewById(R.id.send_weibo_iv_send));
		messageEdit = ((EditText) findViewById(R.id.send_weibo_et_message));
		countText = ((MyNormalTextView) findViewById(R.id.send_weibo_tv_shownum));
		infoText = ((MyNormalTextView) findViewById(R.id.send_weibo_tv_info));
		imagePath = getIntent().getStringExtra("imagePath");
		isFriends = getIntent().getBooleanExtra("isfriends", false);
		title = getIntent().getStringExtra("title");
		turl = getIntent().getStringExtra("turl");
		sendInfo = getIntent().getStringExtra("sendInfo");
		// Restored state takes precedence over the intent extras for the image path, title, link
		// and text.
		if (paramBundle != null) {
			imagePath = paramBundle.getString("imagePath");
			isFriends = getIntent().getBooleanExtra("isfriends", false);
			title = paramBundle.getString("title");
			turl = paramBundle.getString("turl");
			setInputText(paramBundle.getString("edit"));
		} else {
			setInputText(sendInfo == null ? "" : sendInfo);
		}
		String info = "";
		if (isFriends) {
			info = "微信朋友圈分享";
		} else {
			info = "微信分享";
		}
		if (turl == null) {
			turl = "www.reader.example";
		}
		infoText.setText(info);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		messageEdit.addTextChangedListener(this);
		messageEdit.requestFocus();
	}

	/**
	 * setIntent makes later getIntent() calls return the new intent, not the launching one.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.a(intent, this);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imagePath", imagePath);
		outState.putString("title", title);
		outState.putString("turl", turl);
		// Stores the trimmed text, so leading and trailing spaces are lost on restore.
		outState.putString("edit", getInputText());
		outState.putBoolean("isfriends", isFriends);
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		// The counter is grey (0xFF808080) while characters remain, and turns red (0xFFFF0000) at
		// zero or below.
		int i = 120 - paramCharSequence.length();
		if (i > 0) {
			countText.setTextColor(-8355712);
		} else {
			countText.setTextColor(-65536);
		}
		countText.setText(i + "");
	}

	@Override
	public final void a(b paramResp) {
		int i;
		// Only result 0 closes the screen. Cancel, deny and other codes just show a toast and
		// leave the text for another try.
		switch (paramResp.a) {
		case 0:
			i = R.string.errcode_success;
			finish();
			break;
		case -2:
			i = R.string.errcode_cancel;
			break;
		case -4:
			i = R.string.errcode_deny;
			break;
		default:
			i = R.string.errcode_unknown;
		}
		String string = getString(i);
		ToastUtils.makeToast(getApplicationContext(), "  " + string + "  ")
				.show();
	}
}
