/*
 * Entry screen that decides where a launch goes. routeFromIntent compares an openid intent extra
 * with the openid saved in UserStore, then either schedules the normal start or offers a QQ login
 * or an account switch after a short delay. Static helpers pick the next screen: openNextScreen
 * shows the guide on first run and the main screen afterwards. routeFromUri decrypts the launch
 * uri's segments with DesCipher and starts LoginActivity or MainActivity. onAuthComplete saves the
 * QQ token data whose openid later routing compares against.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bratevel.model.UserInfo;
import com.bratevel.health.bp.dialog.AddMemberDialog;
import com.bratevel.health.bp.dialog.AddMemberPopup;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.crypto.DesCipher;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.manager.AccountManager;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;
import com.tencent.tauth.b;
import com.tencent.tauth.c;

import java.util.List;

import org.json.JSONObject;

/**
 * 应用入口
 */
public class SplashActivity extends Activity {
	ImageView firstImage;
	ImageView secondImage;

	Uri launchUri;
	/**
	 * Set from launchUri by prepareAndSchedule just before the start runnable is posted.
	 */
	boolean hasLaunchUri = false;
	private DataManager dataManager;
	private Handler handler = new Handler();
	AccountManager accountManager;
	AddMemberDialog switchAccountDialog;
	AddMemberPopup loginInfoDialog;
	/**
	 * Created lazily by loginWithQq or logoutQq and shared with onAuthComplete.
	 */
	c tencentAuth;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		com.crashlytics.android.d.a(this);
		setContentView(R.layout.activity_splash_main);

		accountManager = new AccountManager(getApplicationContext());
		dataManager = DataManager.getInstance(this);

		Uri data = getIntent().getData();
		Logger.debug("mg", "uri..." + data);
		launchUri = data;
		firstImage = (ImageView) findViewById(R.id.activity_one_iv);
		secondImage = (ImageView) findViewById(R.id.activity_two_iv);
		routeFromIntent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		routeFromIntent();
	}

	/**
	 * No openid extra runs the normal start, and an openid with nothing saved opens the login
	 * dialog. A different saved openid shows the switch dialog, while a matching one runs the
	 * normal start. Example: extra "A" with saved author "B" builds the switch dialog once and
	 * shows it 500 ms later.
	 */
	private void routeFromIntent() {
		String openId = getOpenIdExtra();
		String oldOpenId = null;
		UserInfo userInfo = UserStore.getUserInfo(getApplicationContext());
		if (userInfo != null && userInfo.author != null) {
			oldOpenId = userInfo.author;
		}
		if (TextUtils.isEmpty(openId)) {
			prepareAndSchedule();
			return;
		} else {
			if (oldOpenId == null || "".equals(oldOpenId)) {
				openLoginDialog();
				return;
			}
			if (!openId.equals(oldOpenId)) {
				if (switchAccountDialog == null) {
					switchAccountDialog = new AddMemberDialog(this);
					switchAccountDialog.setTexts(
							getString(R.string.pw_switch_qq_suggest),
							getString(R.string.pw_switch),
							getString(R.string.pw_cancel));
					switchAccountDialog
							.setClickListener(new SplashClickListener(this));
				}
				handler.postDelayed(new ShowSwitchAccountRunnable(this), 500L);
				return;
			} else if (openId.equals(oldOpenId)) {
				prepareAndSchedule();
				return;
			} else {
				openLoginDialog();
				return;
			}
		}

	}

	private String getOpenIdExtra() {
		String openId = null;
		// An exception while reading the extra is printed and leaves openId null, so routing falls
		// back to the normal start.
		try {
			openId = getIntent().getStringExtra("openid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return openId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process with System.exit instead of just finishing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void prepareAndSchedule() {
		hasLaunchUri = launchUri != null;
		scheduleStart();
	}

	private void openLoginDialog() {
		if (loginInfoDialog == null) {
			loginInfoDialog = new AddMemberPopup(this);
			loginInfoDialog.setCallback(new SplashCallback(this));
			loginInfoDialog.setInfo(getResources().getString(
					R.string.pw_login_info));
		}
		handler.postDelayed(new ShowLoginInfoRunnable(this), 500L);
	}

	final void dismissLoginDialog() {
		if (loginInfoDialog != null) {
			loginInfoDialog.dismiss();
		}
	}

	final void scheduleStart() {
		// Posting on firstImage runs the runnable on the UI thread after 1.5 s.
		firstImage.postDelayed(new SplashVisibilityRunnable(this), 1500L);
	}

	/**
	 * Path segments of the launch uri: time, server id, type, name.
	 */
	static void routeFromUri(SplashActivity activity, Uri uri) {
		uri.getScheme();
		uri.getHost();
		List<String> pathSegments = uri.getPathSegments();
		String timeSegment = null;
		String serverSegment = null;
		String typeSegment = null;
		String nameSegment = null;
		// With fewer than four segments, all four values stay null before decryption.
		if (pathSegments != null && pathSegments.size() > 3) {
			try {
				timeSegment = pathSegments.get(0);
				serverSegment = pathSegments.get(1);
				typeSegment = pathSegments.get(2);
				nameSegment = pathSegments.get(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String time = DesCipher.decrypt(timeSegment);
		String serverId = DesCipher.decrypt(serverSegment);
		Logger.debug("mg", "serverId:  " + serverId);
		String type = DesCipher.decrypt(typeSegment);
		String name = DesCipher.decrypt(nameSegment);
		new Intent();
		Intent intent;
		// Login is offered only when time, server id and type all decrypt to non-null values and
		// the server id differs from the stored user's birthday field. The time must also be at
		// most an hour old and the type a number no greater than ten; every other case goes to
		// MainActivity. Example: a type of "12" fails the last test and leads to MainActivity.
		if (time != null && serverId != null && type != null) {
			UserBean bean = UserStore.getUser(activity.getApplicationContext());
			if (!serverId.equals(bean != null ? bean.getBirthday() : null)
					&& !isExpired(time) && !isCountAboveTen(type)) {
				intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("serverId", serverId);
				// A type that is not a number is passed as -1.
				intent.putExtra("type", parseIntOrDefault(type));
				intent.putExtra("name", name);
				// FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK
				intent.setFlags(67141632);
				activity.startActivity(intent);
				activity.finish();
				return;
			}
		}
		intent = new Intent(activity, MainActivity.class);
		intent.setFlags(67141632);
		activity.startActivity(intent);
		activity.finish();
	}

	static void loginWithQq(SplashActivity activity) {
		if (activity.tencentAuth == null) {
			activity.tencentAuth = c.a("YOUR_QQ_APP_ID", activity.getApplicationContext());
		}
		// Starts the authorization with scope "all", passing authListener, an AuthCallback bound
		// to this activity.
		activity.tencentAuth.a(activity, "all", activity.authListener);
	}

	static void logoutQq(SplashActivity activity) {
		if (activity.tencentAuth == null) {
			activity.tencentAuth = c.a("YOUR_QQ_APP_ID", activity.getApplicationContext());
		}
		activity.tencentAuth.a();
	}

	static void scheduleSecondImage(SplashActivity activity) {
		activity.secondImage.postDelayed(new SecondImageRunnable(activity), 100L);
	}

	static void openNextScreen(SplashActivity activity) {
		// A missing _guide value in the uuid preferences reads as -1, meaning the guide has never
		// run. Writing 0 with a synchronous commit sends every later launch straight to the main
		// screen.
		if (activity.getApplicationContext().getSharedPreferences("uuid", 0).getInt("_guide", -1) != -1) {
			AppHelper.startMainAndFinish(activity);
		} else {
			AppHelper.startGuide(activity, true);
			activity.getApplicationContext().getSharedPreferences("uuid", 0).edit().putInt("_guide", 0).commit();
		}
	}

	public final void onAuthComplete(JSONObject jsonobject) {
		try {
			// A missing key throws, is caught, and leaves nothing saved.
			String token = jsonobject.getString("access_token");
			String expiresIn = jsonobject.getString("expires_in");
			String openId = jsonobject.getString("openid");
			UserInfo userInfo = new UserInfo();
			// The token goes into title, the expiry into url and the openid into author, which
			// routeFromIntent later reads back.
			userInfo.title = token;
			userInfo.url = expiresIn;
			userInfo.author = openId;
			UserStore.saveUserInfo(this, userInfo);
			if (tencentAuth != null) {
				tencentAuth.a(userInfo.title, userInfo.url);
				tencentAuth.a(userInfo.author);
				// User info is requested only when tencentAuth exists and its b() check passes;
				// otherwise the method ends after saving.
				if (tencentAuth != null && tencentAuth.b()) {
					com.tencent.connect.a_2 userInfoService = new com.tencent.connect.a_2(
							tencentAuth.e());
					userInfoService.a(userInfoListener);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	b authListener = new AuthCallback(this);
	b userInfoListener = new SplashUserInfoListener(this);

	static boolean isCountAboveTen(String count) {
		// Starts true, so null or non-numeric input counts as above ten and blocks the login
		// route.
		boolean isAboveTen = true;
		try {
			isAboveTen = Integer.valueOf(count) > 10;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isAboveTen;
	}

	static boolean isExpired(String expiredTime) {
		boolean result = true;
		try {
			long expire;
			// Fewer than 13 characters is read as seconds and scaled to milliseconds, otherwise as
			// milliseconds. Example: "1000" becomes 1000000 ms, far more than 3600000 ms (one
			// hour) before now, so it is expired. Null or non-numeric input is treated as expired
			// as well.
			if (expiredTime.length() < 13) {
				expire = Long.valueOf(expiredTime) * 1000;
			} else {
				expire = Long.valueOf(expiredTime);
			}

			result = System.currentTimeMillis() - expire > 3600000;
		} catch (Exception e) {
			result = true;
			e.printStackTrace();
		}
		return result;
	}

	static UserBean parseUserBean(String userJson) {
		UserBean bean = null;
		try {
			JSONObject json = new JSONObject(userJson);
			String name = json.optString("nickname");
			// Only the nickname is read; any JSON that parses gives sex 1 and userId 5, and null
			// is returned only when parsing throws.
			bean = new UserBean();
			bean.setName(name);
			bean.setSex(1);
			bean.setUserId(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	static int parseIntOrDefault(String resultString) {
		int result = -1;
		try {
			result = Integer.valueOf(resultString);
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}
}
