/*
 * Hosts an InformationFragment for one news topic. The url, id, title, isFav and isShowDate values
 * come from intent extras; the fragment is placed in the container and the title is shown in the
 * header. Activity results are forwarded to the fragment. The fragment's refresh callback, the
 * back key and the back button listener all lead to closeActivity.
 */
package com.bratevel.health.bp.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.fragment.InformationFragment;
import com.bratevel.health.bp.manager.fragment.RefreshCallback;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

/**
 * 新闻中心专题
 * 
 *
 */
public class InformationTopicActivity extends FragmentActivity implements
		RefreshCallback {
	private InformationFragment informationFragment;
	private ImageView backButton;
	private MyNormalTextView nameView;

	private String url;
	private String id;
	private String title;
	private boolean isFav = false;
	private boolean isShowDate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_topic);
		url = getIntent().getStringExtra("url");
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		isFav = getIntent().getBooleanExtra("isFav", false);
		// When the extra is absent, isFav defaults to false and isShowDate defaults to true.
		isShowDate = getIntent().getBooleanExtra("isShowDate", true);
		// If any one of url, id or title is missing, closeActivity is called and the screen
		// finishes.
		if (url == null || id == null || title == null) {
			closeActivity();
		}
		backButton = (ImageView) findViewById(R.id.at_infor_iv_back);
		// On a fresh activity the field starts null and onDestroy clears it, so each activity
		// object builds its own fragment.
		if (this.informationFragment == null) {
			this.informationFragment = new InformationFragment();
			this.informationFragment.setParams(url, id, isFav, isShowDate);
			this.informationFragment.setListener(this);
		}
		Fragment fragment = this.informationFragment;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.at_infor_container_fragment_rl,
				fragment);
		fragmentTransaction.commit();
		backButton.setOnClickListener(new InformationTopicClickListener(this));
		this.nameView = ((MyNormalTextView) findViewById(R.id.at_infor_name_tv));
		nameView.setText(title);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to the fragment, whatever its request code.
		this.informationFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fragment reference is dropped so the destroyed activity no longer holds it.
		this.informationFragment = null;
	}

	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public final void onRefresh() {
		// When the fragment asks for a refresh, this screen closes with the slide-out animation.
		closeActivity();
	}

}
