/*
 * Lets the user edit a short comment and share a web page link, with an optional thumbnail from a
 * local image, through the WeChat SDK objects. onCreate takes the link, title, image path,
 * prefilled text and friends flag from the launching intent or from saved state, then wires the
 * back button, the send button and the text watcher. onClick checks the trimmed text against the
 * 120-character limit, wraps a WXWebpageObject in a WXMediaMessage and hands it to wxApi.a. a(b)
 * turns resp.a into a toast and closes the activity only when that code is 0.
 */
package com.bratevel.health.bp.manager.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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

public class WXEntryActivity extends Activity implements TextWatcher,
		View.OnClickListener, f {
	private ImageView backButton;
	private ImageView sendButton;
	private EditText messageEdit;
	private MyNormalTextView countText;
	private MyNormalTextView infoText;
	/**
	 * The limit is checked against the trimmed text on send, while the live counter in
	 * onTextChanged counts the untrimmed text.
	 */
	private final int maxLength = 120;
	private String imagePath;
	private String title;
	private String turl;
	private String sendInfo;
	private boolean isFriends;
	private e wxApi;

	/**
	 * Trimmed, so outer whitespace neither counts toward the limit nor lets a blank comment pass
	 * the empty check.
	 */
	private String getInputText() {
		return messageEdit.getText().toString().trim();
	}

	private void setInputText(String text) {
		messageEdit.setText(text);
		// Remaining characters are 120 minus the length, e.g. 100 characters shows "20".
		// text must not be null, because its length is read.
		int remaining = maxLength - text.length();
		messageEdit.setSelection(text.length());
		// The counter is set here directly because onCreate adds the text watcher only after its
		// first setInputText call, so onTextChanged does not run for that initial text.
		countText.setText(remaining + "");
	}

	// Draws the top-left square of the bitmap scaled to an 80x80 JPEG thumbnail
	private static byte[] createThumbnail(Bitmap bitmap) {
		Bitmap thumb = Bitmap.createBitmap(80, 80,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumb);
		int srcWidth;
		int srcHeight;
		// The square's side is the shorter side of the bitmap: a 300x500 bitmap draws its 300x300
		// region into the 80x80 thumbnail.
		if (bitmap.getHeight() > bitmap.getWidth()) {
			srcWidth = bitmap.getWidth();
			srcHeight = bitmap.getWidth();
		} else {
			srcWidth = bitmap.getHeight();
			srcHeight = bitmap.getHeight();
		}
		while (true) {
			canvas.drawBitmap(bitmap, new Rect(0, 0, srcWidth, srcHeight),
					new Rect(0, 0, 80, 80), null);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 100,
					out);
			// The thumbnail bitmap is recycled once its JPEG bytes are in the stream; only the
			// byte array is returned.
			thumb.recycle();
			byte[] bytes = out.toByteArray();
			try {
				out.close();
				return bytes;
			} catch (Exception ex) {
				ex.printStackTrace();
				srcWidth = bitmap.getHeight();
				srcHeight = bitmap.getHeight();
			}
		}
	}

	private void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public void finish() {
		// Unregisters from ActivityUtil before the platform finish, then sets the
		// fade-in/right-out transition, which takes effect when called right after finish.
		ActivityUtil.removeActivity(this);
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.right_out_anim);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.send_weibo_iv_back:
			finish();
			break;
		case R.id.send_weibo_iv_send:
			// Example: 121 trimmed characters gives 120 - 121 = -1, so the over-limit toast shows
			// and nothing is sent.
			if (maxLength - getInputText().length() < 0) {
				showToast("字数超出限制！");
				break;
			}
			// Runs after the limit check; text of only spaces trims to length 0 and is rejected
			// here.
			if (getInputText().length() <= 0) {
				showToast("请输入评论内容！");
				break;
			}
			j messageObj = new j();
			// decodeFile gives null when the file is missing or is not an image, and the message
			// is then sent without thumbData.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = turl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = getInputText();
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

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_send);
		// The launch intent is passed to wxApi.a together with this activity, here and again in
		// onNewIntent.
		wxApi = n.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a(getIntent(), this);
		// finish() does not end onCreate, so the views and listeners below are still set up when
		// wxApi.a() returns false.
		if (!wxApi.a()) {
			showToast("没有安装微信，无法分享");
			finish();
		}
		backButton = ((ImageView) findViewById(R.id.send_weibo_iv_back));
		sendButton = ((ImageView) findViewById(R.id.send_weibo_iv_send));
		messageEdit = ((EditText) findViewById(R.id.send_weibo_et_message));
		countText = ((MyNormalTextView) findViewById(R.id.send_weibo_tv_shownum));
		infoText = ((MyNormalTextView) findViewById(R.id.send_weibo_tv_info));
		// Extras are read first; on recreation the saved bundle then replaces imagePath, title,
		// turl and the text, while isFriends is read from the intent both times.
		imagePath = getIntent().getStringExtra("imagePath");
		isFriends = getIntent().getBooleanExtra("isfriends", false);
		title = getIntent().getStringExtra("title");
		turl = getIntent().getStringExtra("turl");
		sendInfo = getIntent().getStringExtra("sendInfo");
		if (savedInstanceState != null) {
			imagePath = savedInstanceState.getString("imagePath");
			isFriends = getIntent().getBooleanExtra("isfriends", false);
			title = savedInstanceState.getString("title");
			turl = savedInstanceState.getString("turl");
			setInputText(savedInstanceState.getString("edit"));
		} else {
			// A null sendInfo becomes empty text, since setInputText reads the length of its
			// argument.
			setInputText(sendInfo == null ? "" : sendInfo);
		}
		String info = "";
		if (isFriends) {
			info = "微信朋友圈分享";
		} else {
			info = "微信分享";
		}
		// The default link is applied after any restore, so a null saved turl also falls back to
		// it.
		if (turl == null) {
			turl = "www.reader.example";
		}
		infoText.setText(info);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		messageEdit.addTextChangedListener(this);
		messageEdit.requestFocus();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the original launch
		// intent.
		setIntent(intent);
		wxApi.a(intent, this);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imagePath", imagePath);
		outState.putString("title", title);
		outState.putString("turl", turl);
		// The text is saved trimmed, so restored text loses its outer whitespace.
		outState.putString("edit", getInputText());
		outState.putBoolean("isfriends", isFriends);
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Counts the untrimmed text: 120 characters leaves 0 and turns the counter red, while 119
		// leaves 1 and keeps the other color.
		int remaining = maxLength - s.length();
		if (remaining > 0) {
			countText.setTextColor(-8355712);
		} else {
			countText.setTextColor(Color.RED);
		}
		countText.setText(remaining + "");
	}

	@Override
	public final void a(b resp) {
		int messageId;
		// Codes 0, -2 and -4 get their own messages, and any other value shows the unknown-error
		// text. Only 0 closes the activity, so after a cancel or a denial the user can edit and
		// send again.
		switch (resp.a) {
		case 0:
			messageId = R.string.errcode_success;
			finish();
			break;
		case -2:
			messageId = R.string.errcode_cancel;
			break;
		case -4:
			messageId = R.string.errcode_deny;
			break;
		default:
			messageId = R.string.errcode_unknown;
		}
		String string = getString(messageId);
		// The two spaces on each side pad the message inside the toast.
		ToastUtils.makeToast(getApplicationContext(), "  " + string + "  ")
				.show();
	}
}
