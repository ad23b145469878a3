/*
 * Drives the account screens end to end under Robolectric against the local server that Flow
 * starts. It covers e-mail registration and login, login by a link's server id, QQ, Weibo and
 * Baidu sign-in, the telecom screen, and the QQ toggle and logout in Settings. Each test clicks
 * real views and waits with Flow.until or Flow.idle while background calls finish on the main
 * looper. It then checks what UserStore saved and which activity the screen started or whether it
 * finished. The tests read the saved birthday field as the account's server id.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.UserStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Clears DataManager's static instance and starts the server before each test, so each
		// test gets a DataManager built on its own application.
		Flow.freshData();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Makes the package visible to the app's PackageManager, so code that checks for an installed
	 * client finds it.
	 */
	static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Registers through the login screen (register form, login button); returns the finished screen. */
	static LoginActivity register(String name, String email, String password) throws Exception {
		// Resets toasts first, so the wait below cannot end on a toast from an earlier step.
		ShadowToast.reset();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// at_login_right_tv switches the screen to the register form before the fields are typed.
		login.findViewById(R.id.at_login_right_tv).performClick();
		type(login, R.id.at_login_nickname_et, name);
		type(login, R.id.at_login_username_et, email);
		type(login, R.id.at_login_password_et, password);
		login.findViewById(R.id.at_login_login_tv).performClick();
		// The wait ends on success (the screen finishes) or on any toast, which is how a refusal
		// shows; the result is not asserted here, so callers check it.
		Flow.until(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	/** Job 5: register, then log in by e-mail and password; both end in the server's account, saved. Errors are the server's. */
	@Test
	public void registerThenLoginByEmail() throws Exception {
		// An empty e-mail is refused with a toast, the screen stays open and no account is saved.
		LoginActivity refused = register("Ann", "", "secret");
		assertEquals("E-mail and password are needed", ShadowToast.getTextOfLatestToast());
		assertFalse(refused.isFinishing());
		assertNull(UserStore.getUser(app));
		assertTrue(register("Ann", "ann@example.org", "secret").isFinishing());
		UserBean registered = UserStore.getUser(app);
		assertEquals("Ann", registered.getName());
		// The account's server id comes back in the birthday field, so that field must be set.
		assertFalse(registered.getBirthday().isEmpty());
		// Saving null logs the account out locally before the login part.
		UserStore.saveUser(app, null);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.at_login_username_et, "ann@example.org");
		type(login, R.id.at_login_password_et, "wrong");
		// Resetting just before the click makes the toast checked the one this login produced.
		ShadowToast.reset();
		login.findViewById(R.id.at_login_login_tv).performClick();
		assertTrue(Flow.until(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(UserStore.getUser(app));

		type(login, R.id.at_login_password_et, "secret");
		login.findViewById(R.id.at_login_login_tv).performClick();
		assertTrue(Flow.until(() -> login.isFinishing()));
		// It is the same account as registered: same server id and same portrait.
		assertEquals(registered.getBirthday(), UserStore.getUser(app).getBirthday());
		assertEquals(registered.getPortrait(), UserStore.getUser(app).getPortrait());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 5: a join-family link opens the login screen with an account's serverId, type and name: it logs in to that account. */
	@Test
	public void serverIdLogin() throws Exception {
		register("Fay", "fay@example.org", "pw");
		UserBean family = UserStore.getUser(app);
		UserStore.saveUser(app, null);
		// The link carries the account's server id (its birthday field) and its userId as type.
		Intent link = new Intent(app, LoginActivity.class).putExtra("serverId", family.getBirthday())
				.putExtra("type", family.getUserId()).putExtra("name", "Fay");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
		// The screen logs in on its own from the extras, with no click.
		assertTrue(Flow.until(() -> login.isFinishing()));
		assertEquals(family.getBirthday(), UserStore.getUser(app).getBirthday());
		assertEquals(family.getPortrait(), UserStore.getUser(app).getPortrait());
	}

	/** Job 6: QQ on the login screen (only with mobile QQ installed) saves the QQ session and the QQ account. */
	@Test
	public void qqLoginOnLoginScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.at_login_qq_tv).performClick();
		// Without mobile QQ installed the click must not save a session; 300 ms gives any posted
		// work time to run.
		Flow.idle(300);
		assertNull(UserStore.getUserInfo(app));
		install("com.tencent.mobileqq");
		login.findViewById(R.id.at_login_qq_tv).performClick();
		assertTrue(Flow.until(() -> login.isFinishing()));
		assertEquals("qq-openid", UserStore.getUserInfo(app).author);
		UserBean user = UserStore.getUser(app);
		// The QQ openid becomes the account's server id; userId 5 is what this path saves.
		assertEquals("qq-openid", user.getBirthday());
		assertEquals("qq-user", user.getName());
		assertEquals(5, user.getUserId());
	}

	/** Job 6: a start from QQ with an openid the app does not know asks to log in, then logs in with QQ. */
	@Test
	public void qqLoginFromSplash() throws Exception {
		// The splash is started with an openid the app has no account for.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(app, SplashActivity.class).putExtra("openid", "qq-openid")).setup().get();
		Flow.idle(700);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// Confirm in the popup starts the QQ login.
		popup.getContentView().findViewById(R.id.pw_add_member_confirm_tv).performClick();
		assertTrue(Flow.until(() -> splash.isFinishing()));
		assertEquals("qq-openid", UserStore.getUser(app).getBirthday());
		assertEquals("qq-openid", UserStore.getUserInfo(app).author);
	}

	/** Job 7: Weibo by SSO when the Weibo client is there. */
	@Test
	public void weiboLoginBySso() throws Exception {
		install("com.sina.weibo");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.at_login_weibo_tv).performClick();
		assertTrue(Flow.until(() -> login.isFinishing()));
		assertEquals("1000000001", UserStore.getUser(app).getBirthday());
		// userId 2 for Weibo, as 5 for QQ and 3 for Baidu below.
		assertEquals(2, UserStore.getUser(app).getUserId());
	}

	/** Clicks the button, lets the sign-in page it opens reach the redirect URL, and hands its result back; returns the code. */
	static String signInOnPage(LoginActivity login, int button, String redirect) throws Exception {
		login.findViewById(button).performClick();
		// Baidu's sign-in also opens WeiboLoginActivity, so both buttons go through this helper.
		Intent started = shadowOf(login).getNextStartedActivity();
		WeiboLoginActivity page = Robolectric.buildActivity(WeiboLoginActivity.class, started).setup().get();
		WebView web = (WebView) page.findViewById(R.id.login_weibo_wv);
		// Feeds the redirect URL to the page's WebViewClient as if loading had started there; no
		// page is fetched.
		shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
		Flow.idle(100);
		// The page must finish within 100 ms of seeing the redirect.
		assertTrue(page.isFinishing());
		// Hands the page's result to the login screen as onActivityResult would receive it.
		shadowOf(login).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		return shadowOf(page).getResultIntent().getStringExtra("code");
	}

	/** Job 7: without the client, Weibo's page: the code is cut from the redirect URL and exchanged. */
	@Test
	public void weiboLoginByPage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("c0de", signInOnPage(login, R.id.at_login_weibo_tv, "http://www.bpmanager.example/?code=c0de"));
		assertTrue(Flow.until(() -> login.isFinishing()));
		assertEquals("1000000001", UserStore.getUser(app).getBirthday());
	}

	/** Job 8: Baidu's page gives a token in the redirect URL; the Baidu user fetched with it (https, see Flow.plainHttps) is saved. */
	@Test
	public void baiduLogin() throws Exception {
		// Registered before any https call is made, so the app's request for the Baidu user goes
		// as plain HTTP to the local server.
		Flow.plainHttps();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Baidu's token sits in the URL fragment after '#', not in the query string.
		signInOnPage(login, R.id.at_login_baidu_tv,
				"https://openapi.baidu.com/oauth/2.0/login_redirect#expires_in=2592000&access_token=bd-token&session_secret=s&session_key=k");
		assertTrue(Flow.until(() -> login.isFinishing()));
		UserBean user = UserStore.getUser(app);
		assertTrue(user.getName().startsWith("baidu_"));
		// The saved portrait field holds the access token from the fragment.
		assertEquals("bd-token", user.getPortrait());
		assertEquals(3, user.getUserId());
	}

	/** Job 5: the telecom screen: mode switch, code login (register), then password login. */
	@Test
	public void telecomLogin() throws Exception {
		LoginTelecomActivity tel = Robolectric.buildActivity(LoginTelecomActivity.class).setup().get();
		// The left icon switches to the register form, as showingRegisterForm shows.
		tel.findViewById(R.id.at_login_left_iv).performClick();
		assertTrue(tel.showingRegisterForm);
		type(tel, R.id.at_login_nickname_et, "Tel");
		type(tel, R.id.at_login_username_et, "tel@example.org");
		type(tel, R.id.at_login_password_et, "pw");
		tel.findViewById(R.id.at_login_login_tv).performClick();
		assertTrue(Flow.until(() -> tel.isFinishing()));
		String serverId = UserStore.getUser(app).getBirthday();
		UserStore.saveUser(app, null);

		// A new screen starts in password mode; logging in with the same e-mail and password must
		// reach the same server id.
		LoginTelecomActivity tel2 = Robolectric.buildActivity(LoginTelecomActivity.class).setup().get();
		type(tel2, R.id.at_login_username_et, "tel@example.org");
		type(tel2, R.id.at_login_password_et, "pw");
		tel2.findViewById(R.id.at_login_login_tv).performClick();
		assertTrue(Flow.until(() -> tel2.isFinishing()));
		assertEquals(serverId, UserStore.getUser(app).getBirthday());
	}

	/** Jobs 6 and 19: QQ on and off in Settings; logging out clears local data, the sync time and the QQ session. */
	@Test
	public void settingsQqToggleAndLogout() throws Exception {
		register("Cy", "cy@example.org", "pw");
		MainActivity main = SettingsTest.settings();
		// Settings must first finish a sync, which sets a non-zero sync time.
		assertTrue(Flow.until(() -> UserStore.getSyncTime(app) != 0));
		TextView qq = (TextView) main.findViewById(R.id.ft_setting_show_login_qq_tv);
		qq.performClick();
		assertTrue(Flow.until(() -> UserStore.getUserInfo(app) != null));
		// The QQ token must not appear in any log line.
		assertFalse(Flow.logged(UserStore.getUserInfo(app).title));
		assertEquals(main.getString(R.string.ft_logout_account), qq.getText().toString());
		qq.performClick();
		// Turning QQ off clears the session at once, with no wait.
		assertNull(UserStore.getUserInfo(app));
		assertEquals(main.getString(R.string.login_login), qq.getText().toString());
		qq.performClick();
		assertTrue(Flow.until(() -> UserStore.getUserInfo(app) != null));

		MemberBean member = new MemberBean();
		member.setName("local-member");
		// The member is saved locally to show that logout deletes members too.
		DataManager.getInstance(app).saveMember(member, 0);
		main.findViewById(R.id.ft_setting_show_login_tv).performClick();
		Flow.idle(300);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pw_add_member_confirm_tv).performClick();
		assertTrue(Flow.until(() -> UserStore.getUser(app) == null));
		// Logout resets the sync time to 0 and drops the QQ session along with the account.
		assertEquals(0, UserStore.getSyncTime(app));
		assertNull(UserStore.getUserInfo(app));
		assertTrue(DataManager.getInstance(app).getMembers().isEmpty());
		TextView account = (TextView) main.findViewById(R.id.ft_setting_show_login_tv);
		assertEquals(main.getString(R.string.login_login), account.getText().toString());
		account.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
