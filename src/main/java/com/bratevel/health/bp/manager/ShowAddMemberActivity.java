/*
 * Edits one family member record. A missing "bean" extra means a new member (flag 0), a present
 * one means editing (flag 1), and deletion sets flag 2. The embedded AddMemberLayout reports user
 * actions back through the AddMemberCallback methods. A photo request runs a chain of activity
 * results (camera 1 or gallery 2, then crop 3) that ends with the cropped bitmap shown in the
 * layout and saved to pictureUrlPath. Save and delete go through DataManager, then broadcast the
 * member, flag and list index on "com.bratevel.sync.member".
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.AddMemberCallback;
import com.bratevel.health.bp.manager.view.AddMemberLayout;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ShowAddMemberActivity extends Activity implements
		AddMemberCallback {

	MemberBean member;
	DataManager dataManager;
	AddMemberLayout memberView;
	/**
	 * Target file for the cropped portrait. It is named from the time in onCreate, so repeated
	 * crops during one visit overwrite the same file.
	 */
	private String pictureUrlPath;
	/** 拍照临时文件路径 */
	private String cameraPhotoPath;
	public GestureDetector gestureDetector;
	/**
	 * 0 when adding and 1 when editing, set in onCreate; onDelete changes it to 2. It is passed to
	 * saveMember and sent in the sync broadcast.
	 */
	private int flag = -1;
	String[] periodNames = { "", "", "", "", "" };
	/**
	 * Hit counts per time band, indexed like periodNames. getMostFrequentPeriod adds to them
	 * without resetting, so counts from earlier calls on the same instance are included.
	 */
	int[] periodCounts = new int[5];
	/**
	 * List position of the member being edited, -1 when the extra is absent; it is echoed back
	 * unchanged in the sync broadcast.
	 */
	private int memberPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_member);
		member = (MemberBean) this.getIntent().getParcelableExtra("bean");
		memberPosition = getIntent().getIntExtra("index", -1);
		if (null == member) {
			flag = 0;
		} else
			flag = 1;
		memberView = (AddMemberLayout) findViewById(R.id.at_add_member_addview);
		// The layout gets this activity as its AddMemberCallback; member is null here for a new
		// entry.
		memberView.setMember(member, ShowAddMemberActivity.this);
		dataManager = DataManager.getInstance(this.getApplicationContext());
		pictureUrlPath = AppHelper.getPortraitJpgPath(System.currentTimeMillis() + "");
		GestureAdapter gestureAdapter = new GestureAdapter();
		gestureAdapter.callback = new MemberWebCallback(this);
		// dispatchTouchEvent feeds every touch to this detector before the views see it.
		gestureDetector = new GestureDetector(this, gestureAdapter);
		// 延迟加载
		new Handler().postDelayed(new MemberListRunnable(this), 200);

	}

	// 裁剪图片
	private void cropImage(Uri uri) {
		// Asks a crop activity for a 1:1 region scaled to 200x200 and for the bitmap itself in the
		// result extras ("return-data"). onActivityResult reads that reply as request 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY : 裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/** 统计各时段出现的次数，返回次数最多的时段名称和总次数 */
	static String[] getMostFrequentPeriod(ShowAddMemberActivity activity,
			ArrayList<Integer> hours) {
		// Bands are [6,12), [12,14), [14,18), [18,24) and [0,6), mapped to indexes 0 to 4. An hour
		// outside 0..23 lands in no band but still counts toward the returned total.
		for (int i = 0; i < hours.size(); i++) {
			int hour = hours.get(i);
			if (hour >= 6 && hour < 12) {
				activity.periodCounts[0]++;
			} else if (hour >= 12 && hour < 14) {
				activity.periodCounts[1]++;
			} else if (hour >= 14 && hour < 18) {
				activity.periodCounts[2]++;
			} else if (hour >= 18 && hour < 24) {
				activity.periodCounts[3]++;
			} else if (hour >= 0 && hour < 6) {
				activity.periodCounts[4]++;
			}
		}
		// Pairwise pick. Ties go to the later band within each pair and in the winners'
		// comparison, while band 4 wins only if strictly greater. Example: hours 7, 8, 13, 19 give
		// counts [2,1,0,1,0]; first=0 and second=3, 2<=1 is false so first stays 0, and band 4 has
		// 0, so the result is periodNames[0] with total "4".
		int first = activity.periodCounts[0] > activity.periodCounts[1] ? 0 : 1;
		int second = activity.periodCounts[2] > activity.periodCounts[3] ? 2 : 3;
		if (activity.periodCounts[first] <= activity.periodCounts[second]) {
			first = second;
		}
		int most = activity.periodCounts[4] > activity.periodCounts[first] ? 4 : first;
		return new String[] { activity.periodNames[most], hours.size() + "" };
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		// Request 1 is the camera capture written to cameraPhotoPath. It is handled before the
		// data null test because the photo is read from that file, not from the Intent.
		if (requestCode == 1) {
			cropImage(Uri.fromFile(new File(cameraPhotoPath)));
		}
		// Gallery picks (2) and crop results (3) need the returned Intent; super is only called
		// when one is present.
		if (null != data) {
			if (requestCode == 2) {
				cropImage(data.getData());
			}
			if (requestCode == 3) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The bitmap arrives under "data" because cropImage asked for return-data.
					Bitmap photo = extras.getParcelable("data");
					if (null != photo)
						memberView.setPortrait(pictureUrlPath, photo);
					// 保存一张到本地
					CacheManager cacheManager = new CacheManager();
					String filePath = pictureUrlPath;
					try {
						// 判断文件是否存在，不存在则创建文件
						cacheManager.prepareFile(filePath);
						File file = new File(filePath);
						BufferedOutputStream fos = new BufferedOutputStream(
								new FileOutputStream(file));
						// Writes the bitmap as PNG to pictureUrlPath. The quality value 100 has no
						// effect for PNG, which is lossless.
						photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onTakePhoto() {
		// Fixed file name on the SD card path. The camera writes there through EXTRA_OUTPUT, and
		// finish deletes it.
		cameraPhotoPath = new File(AppHelper.getSdCardPath(), "mumu.jpg")
				.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cameraPhotoPath)));
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);

	}

	@Override
	public void onPickPicture() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
		overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
	}

	@Override
	public void onCancel() {
		closeWithAnimation();
	}

	@Override
	public void onSave(MemberBean member) {
		// saveMember returns -1 on failure, 0 for a new record and any other value for an update;
		// this picks the message shown.
		int result = dataManager.saveMember(member, flag);
		if (-1 == result) {
			AppHelper.showMessageDialog(getResources().getString(
					R.string.add_fail), getApplicationContext());
		} else {
			if (result == 0) {
				AppHelper.showMessageDialog(getResources().getString(
						R.string.add_success), getApplicationContext());
			} else
				AppHelper.showMessageDialog(getResources().getString(
						R.string.update_success), getApplicationContext());
			// The broadcast is sent after finish is requested, carrying the saved bean, the
			// add/edit flag and the original list index.
			closeWithAnimation();
			Intent intent = new Intent();
			intent.setAction("com.bratevel.sync.member");
			intent.putExtra("mb", member);
			intent.putExtra("flag", flag);
			intent.putExtra("index", memberPosition);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onDelete() {
		// 隐藏之后直接返回上层
		if (null != member)
			dataManager.deleteMember(member.getName());
		// Flag 2 marks a deletion for receivers. The broadcast goes out even when member is null,
		// and then it carries a null bean.
		flag = 2;
		// Clears the stored current member, even when the deleted one was not it.
		UserStore.saveMember(getApplicationContext(), (MemberBean) null);
		if (null != member)
			member.setType(3);
		Intent intent = new Intent();
		intent.setAction("com.bratevel.sync.member");
		intent.putExtra("mb", member);
		intent.putExtra("flag", flag);
		intent.putExtra("index", memberPosition);
		sendBroadcast(intent);
		closeWithAnimation();
	}

	final void closeWithAnimation() {
		finish();
		// The transition override must follow finish to replace the default exit animation.
		// onCancel, onSave, onDelete and the back key all close this way.
		overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector consumes the event, the views never see it; otherwise normal dispatch
		// runs.
		return gestureDetector.onTouchEvent(ev)
				|| super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		// Removes only the temporary camera shot; the cropped copy at pictureUrlPath is kept.
		if (null != cameraPhotoPath)
			new File(cameraPhotoPath).delete();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeWithAnimation();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
