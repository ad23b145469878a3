/*
 * Runs the telecom variant of the login screen: password login, registration, Weibo sign-in and a
 * code-based login returned as request 7, with no QQ button. It reuses LoginActivity's static
 * helpers for trimming, visibility and the Weibo requests, while its own runnables and callbacks
 * report to LoginTelecomHandler. Each path posts TelecomProgressRunnable to the handler before
 * starting network work on TaskExecutor.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.bratevel.health.bp.manager.manager.AccountManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.LoadingPopup;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * 登录(电信版)
 */
public class LoginTelecomActivity extends Activity {
	// UI
	View mainLayout;
	EditText usernameEdit;
	EditText passwordEdit;
	EditText nicknameEdit;
	View weiboLoginText;

	/**
	 * Target for messages from the background runnables and for the posted progress and auto-login
	 * runnables.
	 */
	Handler handler = new LoginTelecomHandler(this);
	AccountManager dataManager;
	LoadingPopup progressHelper;
	com.weibo.sdk.android.a_2 weiboAuthHelper;
	SsoHandler weiboSsoHandler;
	public GestureDetector gestureDetector;

	// 链接登录的账号
	String serverId;
	/**
	 * Account type from the launch intent; -1 when the "type" extra is absent.
	 */
	int loginType;
	String serverName;

	int loginMode;
	long requestStartTime;
	/**
	 * True while the register form is shown; switchMode flips it.
	 */
	boolean showingRegisterForm;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch that the gesture detector reports as handled never reaches the views.
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_login);
		mainLayout = findViewById(R.id.at_login_main_rl);
		usernameEdit = (EditText) findViewById(R.id.at_login_username_et);
		passwordEdit = (EditText) findViewById(R.id.at_login_password_et);
		nicknameEdit = (EditText) findViewById(R.id.at_login_nickname_et);
		weiboLoginText = findViewById(R.id.at_login_weibo_login_tv);
		TelecomClickListener listener = new TelecomClickListener(this, (byte) 0);
		findViewById(R.id.at_login_left_iv).setOnClickListener(listener);
		findViewById(R.id.at_login_right_tv).setOnClickListener(listener);
		findViewById(R.id.at_login_login_tv).setOnClickListener(listener);
		findViewById(R.id.at_login_baidu_login_rl).setOnClickListener(listener);
		weiboLoginText.setOnClickListener(listener);

		dataManager = new AccountManager(getApplicationContext());
		progressHelper = new LoadingPopup(this);
		weiboSsoHandler = new SsoHandler();
		GestureAdapter gestureCallback = new GestureAdapter();
		gestureCallback.callback = new TelecomWebViewListener(this);
		gestureDetector = new GestureDetector(this, gestureCallback);

		serverId = getIntent().getStringExtra("serverId");
		loginType = getIntent().getIntExtra("type", -1);
		serverName = getIntent().getStringExtra("name");
		// A serverId extra triggers login to that linked account, posted so that it runs after
		// onCreate returns.
		if (serverId != null) {
			handler.post(new TelecomAutoLoginRunnable(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the "code" extra decides whether to continue; a null Intent or a missing extra ends
		// here.
		String code = data == null ? null : data.getStringExtra("code");
		if (code == null) {
			return;
		}
		// 6: 微博授权码换取token, 7: 百度token
		if (requestCode == 6) {
			// Shares the token request with LoginActivity but continues in this activity's
			// callback.
			LoginActivity.requestWeiboToken(code, new TelecomWeiboTokenCallback(this));
		} else if (requestCode == 7) {
			// Progress is posted before the background task starts, so the loading state shows
			// first.
			handler.post(new TelecomProgressRunnable(this));
			TaskExecutor.execute(new TelecomBaiduLoginTask(this, code));
		}
	}

	/** 密码登录 */
	final void submitPasswordLogin() {
		handler.post(new TelecomProgressRunnable(this));
		// Text is read and trimmed on the UI thread, so the runnable receives only strings.
		TaskExecutor.execute(new TelecomPasswordLoginRunnable(this, LoginActivity.getTrimmedText(usernameEdit),
				LoginActivity.getTrimmedText(passwordEdit)));
	}

	/** 注册 */
	final void submitRegister() {
		handler.post(new TelecomProgressRunnable(this));
		TaskExecutor.execute(new TelecomRegisterRunnable(this, LoginActivity.getTrimmedText(nicknameEdit),
				LoginActivity.getTrimmedText(usernameEdit), LoginActivity.getTrimmedText(passwordEdit)));
	}

	/** 切换登录/注册 */
	final void switchMode() {
		// The flag flips before animating, so the branch matches the new state; the nickname field
		// is made visible before its fade-in, because a GONE view would not draw it.
		showingRegisterForm = !showingRegisterForm;
		if (showingRegisterForm) {
			Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			in.setAnimationListener(new EmptyTelecomAnimListener(this));
			LoginActivity.setViewVisible(nicknameEdit, true);
			nicknameEdit.startAnimation(in);
			Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			out.setAnimationListener(new TelecomAnimationEndListener(this));
			weiboLoginText.startAnimation(out);
		} else {
			Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			out.setAnimationListener(new TelecomPanelAnimationListener(this));
			nicknameEdit.startAnimation(out);
		}
	}

	static void openRegister(LoginTelecomActivity activity) {
		// Switches only from the login form, so repeated calls keep the register form open.
		if (!activity.showingRegisterForm) {
			activity.switchMode();
		}
	}

	static void loginToServer(LoginTelecomActivity activity, String serverId, int loginType, String serverName) {
		activity.handler.post(new TelecomProgressRunnable(activity));
		TaskExecutor.execute(new TelecomServerLoginRunnable(activity, serverId, serverName, loginType));
	}

	final void requestWeiboUserInfo(String uid, String token) {
		// Stamped before the request is sent, marking when the Weibo user lookup began.
		requestStartTime = System.currentTimeMillis();
		handler.post(new TelecomProgressRunnable(this));
		LoginActivity.requestWeiboUser(uid, token, new TelecomWeiboUserInfoCallback(this, uid));
	}
}
