/*
 * Runs the login screen: password login, registration, and sign-in through Weibo, QQ or an
 * authorization code returned to onActivityResult. Each login path first posts a progress runnable
 * to the handler, then hands a network runnable to TaskExecutor; those runnables report back by
 * sending messages to the same handler. Weibo sign-in takes two asynchronous calls, one exchanging
 * a code for a token and one fetching the user. parseWeiboToken and parseWeiboUser turn those
 * responses into beans. Several static helpers here are reused by LoginTelecomActivity.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.bratevel.health.bp.dialog.BaiduPayDialog;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.manager.AccountManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.LoadingPopup;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;
import com.bratevel.model.UserInfo;
import com.bratevel.weibo.WeiboToken;
import com.tencent.tauth.c;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.f;
import com.weibo.sdk.android.sso.SsoHandler;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends Activity {
	// UI
	View mainLayout;
	EditText usernameEdit;
	EditText passwordEdit;
	EditText nicknameEdit;
	View weiboLoginTextView;

	/**
	 * Receives the results of the background runnables; RegisterRunnable, for example, sends what
	 * 0 with the UserBean, or -1 when registration returned null.
	 */
	Handler handler = new LoginHandler(this);
	AccountManager sessionManager;
	LoadingPopup loadingHelper;
	BaiduPayDialog loginDialog;
	c tencent;
	com.weibo.sdk.android.a_2 weiboAuthHelper;
	SsoHandler weiboSsoHandler;
	public GestureDetector gestureDetector;

	// 链接登录的账号
	String serverId;
	/**
	 * Kind of linked account from the launch intent; -1 when the intent has no "type" extra.
	 */
	int type;
	String name;

	/**
	 * Passed to AccountManager.register by RegisterRunnable along with the form fields.
	 */
	int loginMode;
	/**
	 * Wall-clock time when the Weibo user request was sent; set by requestWeiboUserInfo.
	 */
	long requestStartTime;
	/**
	 * True while the nickname field is shown for registration; only toggleLoginForm flips it.
	 */
	boolean showingRegisterForm;
	boolean skipAnimation;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every touch first; when it reports the event as handled, the
		// views below never receive it.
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
		weiboLoginTextView = findViewById(R.id.at_login_weibo_login_tv);
		LoginClickListener listener = new LoginClickListener(this, (byte) 0);
		findViewById(R.id.at_login_left_iv).setOnClickListener(listener);
		findViewById(R.id.at_login_right_tv).setOnClickListener(listener);
		findViewById(R.id.at_login_login_tv).setOnClickListener(listener);
		findViewById(R.id.at_login_weibo_tv).setOnClickListener(listener);
		findViewById(R.id.at_login_qq_tv).setOnClickListener(listener);
		findViewById(R.id.at_login_baidu_tv).setOnClickListener(listener);
		weiboLoginTextView.setOnClickListener(listener);

		sessionManager = new AccountManager(getApplicationContext());
		loadingHelper = new LoadingPopup(this);
		tencent = c.a("YOUR_QQ_APP_ID", getApplicationContext());
		weiboSsoHandler = new SsoHandler();
		GestureAdapter gestureCallback = new GestureAdapter();
		gestureCallback.callback = new LoginWebViewCallback(this);
		gestureDetector = new GestureDetector(this, gestureCallback);

		serverId = getIntent().getStringExtra("serverId");
		type = getIntent().getIntExtra("type", -1);
		name = getIntent().getStringExtra("name");
		// An incoming serverId means the screen was opened to log into a linked account; posting
		// the runnable defers that login until after onCreate returns and the views and managers
		// above are set.
		if (serverId != null) {
			handler.post(new AutoLoginRunnable(this));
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
			// Request 6 starts the two-step Weibo flow, and the callback receives the token
			// response.
			requestWeiboToken(code, new WeiboTokenCallback(this));
		} else if (requestCode == 7) {
			// The progress runnable is posted before the task starts, so the loading state appears
			// on the UI thread while the code is handled in the background.
			handler.post(new LoginStartRunnable(this));
			TaskExecutor.execute(new BaiduLoginTask(this, code));
		}
	}

	/** 密码登录 */
	static void submitPasswordLogin(LoginActivity activity) {
		// Field text is read and trimmed here on the UI thread, so the runnable receives plain
		// strings rather than the EditTexts.
		activity.handler.post(new LoginStartRunnable(activity));
		TaskExecutor.execute(new PasswordLoginRunnable(activity, getTrimmedText(activity.usernameEdit),
				getTrimmedText(activity.passwordEdit)));
	}

	/** 注册 */
	static void submitRegister(LoginActivity activity) {
		activity.handler.post(new LoginStartRunnable(activity));
		TaskExecutor.execute(new RegisterRunnable(activity, getTrimmedText(activity.nicknameEdit),
				getTrimmedText(activity.usernameEdit), getTrimmedText(activity.passwordEdit)));
	}

	/** 切换登录/注册 */
	final void toggleLoginForm() {
		// The flag flips first, so the branch below animates toward the new state. Showing fades
		// the nickname field in and the Weibo login text out; hiding fades the nickname field out.
		showingRegisterForm = !showingRegisterForm;
		if (showingRegisterForm) {
			Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			in.setAnimationListener(new EmptyLoginAnimListener(this));
			// The field is made visible before its fade-in starts, because a GONE view would not
			// draw the animation.
			setViewVisible(nicknameEdit, true);
			nicknameEdit.startAnimation(in);
			Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			out.setAnimationListener(new LoginFadeOutListener(this));
			weiboLoginTextView.startAnimation(out);
		} else {
			Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			out.setAnimationListener(new LoginAnimStartEndListener(this));
			nicknameEdit.startAnimation(out);
		}
	}

	/**
	 * Opens the register form only from the login form, so repeated calls never toggle it back.
	 */
	static void openRegister(LoginActivity activity) {
		if (!activity.showingRegisterForm) {
			activity.toggleLoginForm();
		}
	}

	static void loginToServer(LoginActivity activity, String serverId, int type, String name) {
		activity.handler.post(new LoginStartRunnable(activity));
		TaskExecutor.execute(new ServerLoginRunnable(activity, serverId, name, type));
	}

	/**
	 * The authorization result comes back through LoginQqAuthCallback, which passes the JSON to
	 * handleQqLoginResult.
	 */
	static void startQqLogin(LoginActivity activity) {
		activity.tencent.a(activity, "all", new LoginQqAuthCallback(activity));
	}

	final void handleQqLoginResult(JSONObject json) {
		// getString throws for a missing key, so an incomplete response stops before anything is
		// saved; every error is only printed.
		try {
			UserInfo userInfo = new UserInfo();
			userInfo.title = json.getString("access_token");
			userInfo.url = json.getString("expires_in");
			userInfo.author = json.getString("openid");
			UserStore.saveUserInfo(this, userInfo);
			tencent.a(userInfo.title, userInfo.url);
			tencent.a(userInfo.author);
			new com.tencent.connect.a_2(tencent.e()).a(new TencentUiListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void requestWeiboUserInfo(String uid, String token) {
		// Stamped before the progress post and the request are made.
		requestStartTime = System.currentTimeMillis();
		handler.post(new LoginStartRunnable(this));
		requestWeiboUser(uid, token, new WeiboUserInfoCallback(this, uid));
	}

	/** 微博授权码换取token */
	static void requestWeiboToken(String code, f listener) {
		// Builds an authorization_code grant and posts it asynchronously; the response reaches the
		// given listener instead of being returned.
		WeiboParameters params = new WeiboParameters();
		params.add("client_id", "YOUR_WEIBO_APP_KEY");
		params.add("client_secret", "YOUR_WEIBO_APP_SECRET");
		params.add("grant_type", "authorization_code");
		params.add("code", code);
		params.add("redirect_uri", "http://www.bpmanager.example");
		AsyncWeiboRunner.request("https://api.weibo.com/oauth2/access_token", params, "POST", listener);
	}

	static void requestWeiboUser(String uid, String token, f listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", uid);
		params.add("access_token", token);
		AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json", params, "GET", listener);
	}

	static void dismissLoginDialog(LoginActivity activity) {
		activity.loginDialog.dismiss();
	}

	static boolean isWeiboClientSupported(Context context) {
		try {
			// NameNotFoundException is the only failure that is mapped to false.
			context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	static String getTrimmedText(EditText editText) {
		return editText.getText().toString().trim();
	}

	static void setViewVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 微博token: access_token 放在 refreshToken, expires_in 放在 accessToken
	 */
	static WeiboToken parseWeiboToken(String json) {
		// Returns null when the text is not JSON or any of the three keys is missing, since
		// getString throws in both cases.
		WeiboToken token = null;
		try {
			JSONObject object = new JSONObject(json);
			token = new WeiboToken();
			token.setAccessToken(object.getString("access_token"));
			token.setExpiresIn(object.getString("expires_in"));
			token.setUid(object.getString("uid"));
		} catch (Exception e) {
			e.printStackTrace();
			token = null;
		}
		return token;
	}

	static UserBean parseWeiboUser(String json) {
		// idstr is read with getString, so a response without it yields null; a missing
		// screen_name does not fail, because optString is used. The user id is fixed at 2 and sex
		// at 1.
		UserBean bean = null;
		try {
			JSONObject object = new JSONObject(json);
			bean = new UserBean();
			bean.setBirthday(object.getString("idstr"));
			bean.setName(object.optString("screen_name"));
			bean.setSex(1);
			bean.setUserId(2);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * 百度用户: uid, uname
	 */
	static UserBean parseUserBean(String json, int type) {
		// Both keys use optString, so only text that is not a JSON object makes this return null;
		// the caller's type becomes the user id and sex is fixed at 1.
		UserBean bean = null;
		try {
			JSONObject object = new JSONObject(json);
			bean = new UserBean();
			bean.setBirthday(object.optString("uid"));
			bean.setName(object.optString("uname"));
			bean.setSex(1);
			bean.setUserId(type);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
}
