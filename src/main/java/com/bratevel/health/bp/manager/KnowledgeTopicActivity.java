/*
 * Shows the hypertension-knowledge fragment under a fixed title, reusing the layout of the news
 * topic screen. The fragment is placed in the container and this activity is registered as its
 * LoadCallback. Its onLoaded callback and the back key both close the screen with a slide-out
 * animation.
 */
package com.bratevel.health.bp.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.fragment.KnowLedgeFragment;
import com.bratevel.health.bp.manager.fragment.LoadCallback;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

/**
 * 健康知识
 * 
 *
 */
public class KnowledgeTopicActivity extends FragmentActivity implements
		LoadCallback {

	private KnowLedgeFragment knowledgeFragment;
	private ImageView backButton;
	private MyNormalTextView titleView;
	private String title;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The information-topic layout is shared, so the at_infor_* view ids below exist here too.
		setContentView(R.layout.activity_information_topic);
		// The title is a fixed string and is not read from the intent.
		title = "高血压知识";
		backButton = (ImageView) findViewById(R.id.at_infor_iv_back);

		// The field is null on every new activity object and is cleared again in onDestroy.
		if (this.knowledgeFragment == null) {
			this.knowledgeFragment = new KnowLedgeFragment();
			this.knowledgeFragment.setListener(this);
		}
		Fragment fragment = this.knowledgeFragment;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.at_infor_container_fragment_rl,
				fragment);
		fragmentTransaction.commit();
		backButton.setOnClickListener(new KnowledgeTopicClickListener(this));
		this.titleView = ((MyNormalTextView) findViewById(R.id.at_infor_name_tv));
		titleView.setText(title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.knowledgeFragment = null;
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
	public final void onLoaded() {
		// When the fragment calls onLoaded, this screen closes.
		closeActivity();
	}

}
