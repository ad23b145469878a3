/*
 * Feedback screen that lists earlier feedback and lets the user submit new text. onCreate builds
 * an AccountTaskRunner around this activity's FeedBackListHandler and requests the first page with
 * a null cursor. onRefresh requests later pages by cursor, and the upload button sends the trimmed
 * text through addAdvice while a loading indicator is shown. Touches go first to a GestureDetector
 * whose callback is FeedBackListClickListener. Both the back key and a right swipe end in
 * closeActivity.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratevel.health.bp.manager.adapter.FeedbackAdapter;
import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.manager.AccountTaskRunner;
import com.bratevel.health.bp.manager.util.ActivityUtil;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.extend.XListView;
import com.bratevel.health.bp.manager.view.extend.XListViewListener;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

/**
 * 反馈意见列表
 * 
 *
 */
public class FeedBackListActivity extends Activity implements
		View.OnClickListener, XListViewListener {
	// UI
	ListView listView;
	FeedbackAdapter feedbackAdapter;
	EditText contentEditText;
	private ImageView uploadView;

	AccountTaskRunner dataManager;
	/**
	 * Only read in this file: while it is null, or its cursor is too short, onRefresh sends
	 * message 0 and does not load.
	 */
	PagedListBean pagedList;
	/**
	 * Created when the field is initialised, so it already exists when onCreate passes it to the
	 * AccountTaskRunner.
	 */
	private Handler handler = new FeedBackListHandler(this);
	public GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_feedback_list);

		listView = (ListView) findViewById(R.id.at_feedback_info_listvw);
		uploadView = (ImageView) findViewById(R.id.at_feedback_upload_iv);
		contentEditText = (EditText) findViewById(R.id.at_feedback_content_et);
		feedbackAdapter = new FeedbackAdapter(getApplicationContext());
		listView.setAdapter(feedbackAdapter);
		uploadView.setOnClickListener(this);
		
		dataManager = new AccountTaskRunner(getApplicationContext(),
				handler);
		GestureAdapter gestureCallback = new GestureAdapter();
		gestureCallback.callback = new FeedBackListClickListener(this);
		gestureDetector = new GestureDetector(this,
				gestureCallback);
		
		// The null cursor asks for the first page. The second argument is 4 here and 3 in
		// onRefresh, which is the only way the two requests differ besides the cursor.
		dataManager.loadAdviceList(null, 4);
	}
	
	@Override
	public final void loadMore(XListView listView) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.at_feedback_upload_iv:
			// 点击提交反馈按钮
			ActivityUtil.hideSoftKeyboard(this);
			String content = contentEditText.getText().toString().trim();
			// Text made only of whitespace trims to "", so the empty-feedback message is shown and
			// nothing is submitted.
			if (content.equals("") || content.length() <= 0) {
				String str = this.getResources().getString(
						R.string.note_input_feedback_empty);
				AppHelper.showMessageDialog(str, getApplicationContext());
				return;
			}
			// The loading indicator is shown before the request starts. closeActivity hides it
			// again if the user leaves first.
			dataManager.showLoading(contentEditText);
			dataManager.addAdvice(content);
			break;
		}
	}

	final void closeActivity() {
		// The indicator is hidden before finishing, so one raised by a pending submit is not left
		// behind.
		dataManager.hideLoading();
		finish();
		overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
			closeActivity();
		else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	@Override
	public final void onRefresh() {
		// A cursor of 4 characters or fewer is treated as having no further page, and message 0
		// ends the refresh without a query.
		if (pagedList != null && pagedList.getCursor().length() > 4) {
			dataManager.loadAdviceList(pagedList.getCursor(), 3);
		} else {
			handler.sendEmptyMessage(0);
		}

	}

	@Override
	public final void onSwipeRight() {
		// A right swipe closes the screen rather than fetching another page.
		closeActivity();
	}

}
