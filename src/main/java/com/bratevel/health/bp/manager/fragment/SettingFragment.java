/*
 * Settings screen showing account and SDK login state, alarm clocks, device notes, a unit switch,
 * cache size and app version, with every click routed through one SettingClickListener. Logout,
 * device unbinding, version checks and data sync start after the AccountTaskRunner loading view is
 * shown. SettingFragmentHandler, which is handed to AccountTaskRunner, and SettingSyncListener
 * hide that view when their results arrive, calling back into package-private fields and methods
 * here. attachCallback must run before onCreateView, because refreshClocks needs the DataManager
 * it supplies. Device notes persist as a comma-joined preference, written in onPause and read in
 * onCreateView.
 */
package com.bratevel.health.bp.manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.bratevel.health.bp.dialog.AddMemberPopup;
import com.bratevel.health.bp.dialog.SharePopup;
import com.bratevel.health.bp.dialog.TransmitPopup;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.clock.AlarmScheduler;
import com.bratevel.health.bp.manager.clock.SchedulerHolder;
import com.bratevel.health.bp.manager.crypto.DesCipher;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.manager.AccountTaskRunner;
import com.bratevel.health.bp.manager.manager.SyncManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.updateversion.CheckUpdateThread;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.DeviceSelectListener;
import com.bratevel.health.bp.manager.view.MyBlodTextView;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.bp.manager.view.OverlayViewClock;
import com.bratevel.health.bp.manager.view.OverlayViewDevice;
import com.bratevel.model.UserInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class SettingFragment extends Fragment implements DeviceSelectListener{
   View rootView ;
	/**差分单位开关*/
	private ToggleButton unitSwitch;
	/**显示登陆/退出的按钮*/
	private MyNormalTextView loginText;
	private MyNormalTextView loginQqText;
	/**同步数据*/
	private MyNormalTextView synchroText;
	/**加入家庭*/
	private MyNormalTextView joinFamilyText;
	/**昵称/账号(服务器)*/
	private MyNormalTextView nameText;

	private LinearLayout clockAddLayout;
	private OverlayViewClock clockView;
	private LinearLayout noteAddLayout;
	/**
	 * Anchor view handed to loadingManager.showLoading by checkVersion, syncDataAt and
	 * onItemSelected.
	 */
	OverlayViewDevice noteView;

	/**数据加载等待loading*/
	AccountTaskRunner loadingManager; 
	/**clock数据*/
	private ArrayList clocks;
	/**退出弹出的对话框*/
	AddMemberPopup logoutDialog;
	/**界面刷新Callback*/
	DataProvider callback; 
	/**分享弹出框*/
	SharePopup sharePopup;
	/**更新软件对话框*/
	CheckUpdateThread updateChecker;
	DataManager userManager;
	/**
	 * Set through setPendingText, possibly before the view exists; onCreateView applies it, and
	 * onHiddenChanged applies it again when the fragment is shown.
	 */
	String pendingText;//pending device name text
	
	private RelativeLayout bpKnowledgeLayout;
	private RelativeLayout clearCacheLayout; 
	private MyBlodTextView cacheText;
	private MyNormalTextView deviceText;//点击设备选择型号
	private RelativeLayout userHelpLayout; 
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout checkVersionLayout; 
	private RelativeLayout shareAppLayout;
	/**版本号*/
	private MyBlodTextView versionText;
	/**设备说明*/
	private RelativeLayout productInfoLayout;

	CacheManager cacheCalculator;
	File cacheDir;
	/** 升级程序的地址 */
	String downloadUrl = "http://www.app-host.example/index.php/Download/";

	/** QQ登录 */
	TransmitPopup transmitPopup;
	/**
	 * Created in onCreateView only while null, so one client lasts for the life of this fragment
	 * instance across view re-creation.
	 */
	com.tencent.tauth.c tencent;
	/**
	 * One listener shared by the login call in toggleQqLogin and the result forwarding in
	 * onActivityResult.
	 */
	com.tencent.tauth.b qqAuthListener = new SettingQqAuthListener(this);	
	
	/**从服务器获取的用户信息*/
	UserBean user;
	/**设备对应的用户描述*/
	ArrayList deviceNotes;
	/**同步数据*/
	private SyncManager syncManager;


	/**
	 * Puts a fixed zero size in the cache label; onCreateView calls this before measuring, so a
	 * failed measurement leaves this text in place.
	 */
	final void resetCacheText() {
		cacheText.setText("0 k");
	}

	/**
	 * Given to AccountTaskRunner in onCreateView; SettingFragmentHandler hides the loading view
	 * after every message.
	 */
	private Handler handler = new SettingFragmentHandler(this);
	/**
	 * Separate handler: every message, whatever its code, resets the cache label and hides the
	 * loading view.
	 */
	Handler uiHandler = new SettingRefreshHandler(this);

	/**
	 * Does nothing while tencent is null. Otherwise any stored fields are passed to the client
	 * first, then b() chooses the button: false shows the login text on green and clears the
	 * stored info; true with stored info shows the logout text on gray; true without stored info
	 * leaves the button unchanged.
	 */
	final void refreshQqLoginState() {
		UserInfo info = UserStore.getUserInfo(getActivity());
			if(tencent!=null){
				if(info!=null){
				tencent.a(info.title, info.url);
				tencent.a(info.author);
				}
			if(!tencent.b()){
				loginQqText.setText(getString(R.string.login_login));
				loginQqText.setBackgroundColor(getResources().getColor(R.color.green_bg_color));
				UserStore.saveUserInfo(getActivity(), null);//注销之前保存的用户信息
			}else if(info!=null){
				if(tencent!=null&&tencent.b()){
				loginQqText.setText(getString(R.string.ft_logout_account));
				loginQqText.setBackgroundColor(getResources().getColor(R.color.lightgray_bg_color));
				}
			}
		}
	}

	/**
	 * Calls a() only when the client exists and b() returns true.
	 */
	final void qqLogout() {
		if (tencent != null && tencent.b()) {
			tencent.a();
		}
	}

	/**弹出退出登录确认框*/
	void showLogoutDialog() {
		// The dialog and its SettingLogoutListener are built on first use and reused afterwards.
		if (logoutDialog == null) {
			logoutDialog = new AddMemberPopup(getActivity());
			logoutDialog.setCallback(new SettingLogoutListener(this));
			logoutDialog.setInfo(getResources().getString(R.string.pw_logout_info));
		}
		logoutDialog.show();
	}

	void clearCache() {
		AppHelper.clearCache(getActivity());
	}

	/**检查新版本*/
	void checkVersion() {
		// The checker is built once and run again on TaskExecutor for each check, with loading
		// shown before it starts.
		if (updateChecker == null) {
			updateChecker = new CheckUpdateThread(getActivity(), new VersionHandler(this));
		}
		loadingManager.showLoading(noteView);
		TaskExecutor.execute(updateChecker);
	}

	/**QQ登录/退出*/
	void toggleQqLogin() {
		// With a client and b() false, login starts with scope "all". In every other case,
		// including a null client, it logs out, clears the stored info and refreshes the button.
		if (tencent != null && !tencent.b()) {
			tencent.a(this, "all", qqAuthListener);
		} else {
			qqLogout();
			UserStore.saveUserInfo(getActivity(), null);
			refreshQqLoginState();
		}
	}

	public final void refreshClocks() {
		// Requires userManager from attachCallback and a non-null list from getClocks.
		clocks = userManager.getClocks();
		clockView.setClocks(clocks);
		// The add row hides at three or more clocks: a size of 3 hides it, and a size of 2 shows
		// it.
		if(clocks.size()>2){
			clockAddLayout.setVisibility(View.GONE);
		}else{
			clockAddLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void attachCallback(DataProvider callback) {
		// Must run before onCreateView, because refreshClocks there reads userManager from this
		// callback.
		this.callback = callback;
		userManager = callback.getManager();
	}

	public final void setPendingText(String text) {
		pendingText = text;
	}

	public final void handleQqLoginResult(JSONObject jsonObj) {
		try {
			// A missing key throws; the exception is caught and printed, and nothing is saved or
			// refreshed. Token, expiry and openid go into UserInfo title, url and author, which
			// refreshQqLoginState later passes back to the client.
			String token = jsonObj.getString("access_token");
			String expires = jsonObj.getString("expires_in");
			String openId = jsonObj.getString("openid");
			UserInfo info=new UserInfo();
			info.title=token;
			info.url=expires;
			info.author=openId;
			UserStore.saveUserInfo(getActivity(), info);
			refreshQqLoginState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void refreshDeviceNotes() {
		noteView.setDevices(deviceNotes);
		// A null list counts as empty, so the add row shows; three or more notes hide it.
		if(deviceNotes!=null&&deviceNotes.size()>=3){
			noteAddLayout.setVisibility(View.GONE);
		}else{
			noteAddLayout.setVisibility(View.VISIBLE);
		}
	}

	/**添加设备备注*/
	public final void addDeviceNote(String note) {
		// A null note is ignored. The list is created on the first add and accepts duplicates.
		if(note!=null){
			if(deviceNotes==null){
				deviceNotes = new ArrayList();
			}
			deviceNotes.add(note);
			refreshDeviceNotes();
		}
	}

	/**刷新用户登陆/退出状态*/
	public final void refreshUserState() {
		user = UserStore.getUser(getActivity());
		// When logged in, this shows the logout text, the sync and join-family items, and the
		// name, falling back to the email when the name is null.
		if(user!=null){//登陆
			loginText.setText(getResources().getString(R.string.ft_logout_account));
			synchroText.setVisibility(View.VISIBLE);
			joinFamilyText.setVisibility(View.VISIBLE);
			nameText.setText(user.getName()==null?user.getEmail():user.getName());
			loginText.setBackgroundColor(getResources().getColor(R.color.lightgray_bg_color));
			long syncTime = UserStore.getSyncTime(getActivity());
			// A stored sync time of 0, the value SettingFragmentHandler saves when it clears the
			// user, starts a sync from 0; syncManager already exists because this runs from
			// onResume.
			if(syncTime == 0){
				syncDataAt(syncTime);
			}
		}else{//退出
			loginText.setText(getResources().getString(R.string.login_login));
			nameText.setText(getResources().getString(R.string.ft_setting_backup_servce));
			synchroText.setVisibility(View.GONE);
			joinFamilyText.setVisibility(View.GONE);
			loginText.setBackgroundColor(getResources().getColor(R.color.green_bg_color));
		}
	}
	
	void syncDataAt(long since){
		// Loading is shown before the sync starts; SettingSyncListener hides it on completion or
		// on error.
		loadingManager.showLoading(noteView);
		syncManager.syncSince(since);
	}

	@Override
	public final void onItemSelected(String text) {//设备型号改变
		// Selecting a device model shows loading and asks AccountTaskRunner to unbind using the
		// chosen text.
		loadingManager.showLoading(noteView);
		loadingManager.unbindDevice(text);
	}
	
	private void loadDeviceNotes(String[] notes) {
		// Replaces the whole list only when notes is non-null, copying the entries in order.
		if (notes != null) {
			deviceNotes = new ArrayList();			
			for (int i = 0; i < notes.length; i++) {
				deviceNotes.add(notes[i]);
			}
		}

	}

	public final String buildJoinFamilyUrl() {
		// Needs a logged-in user because user fields are read; the join-family item is visible
		// only when refreshUserState found a user.
		String s = "http://www.app-host.example/joinfamily/?u=";
		Logger.debug("mg", "bean:"+DesCipher.encrypt(user.getBirthday())+"==>"+user.getBirthday());
		// Four parts, each passed through DesCipher.encrypt and trimmed, are joined with slashes:
		// the current time in whole seconds (millis / 1000), birthday, user id and name.
		String t = DesCipher
				.encrypt(new StringBuilder(String.valueOf(System
						.currentTimeMillis() / 1000)).toString())
				.trim()
				+ "/"
				+ DesCipher.encrypt(user.getBirthday()).trim()
				+ "/"
				+ DesCipher.encrypt(String.valueOf(user.getUserId())).trim()
				+ "/" + DesCipher.encrypt(user.getName()).trim();
		Logger.debug("mg", "pa:"+t);
		// NO_WRAP keeps line breaks out of the URL; the bytes come from the platform default
		// charset.
		s += Base64.encodeToString(t.getBytes(), Base64.NO_WRAP);
		return s;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The intent and qqAuthListener are forwarded to a.a only when a client exists, the
		// request code is 10100 and the result code is 10101; other results reach only the
		// superclass.
		if (tencent != null
				&& (requestCode == 10100)
				&& (resultCode == 10101)) {
			com.tencent.connect.common.a.a(data, qqAuthListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout attributes on the XML root are not applied.
		rootView = inflater.inflate(R.layout.fragment_setting, null);
		// Receives the private handler, so its results reach SettingFragmentHandler.
		loadingManager = new AccountTaskRunner(getActivity(), handler);
		unitSwitch = (ToggleButton) rootView
				.findViewById(R.id.ft_setting_switch_unit);

		loginText = (MyNormalTextView) rootView
				.findViewById(R.id.ft_setting_show_login_tv);
		loginQqText = (MyNormalTextView) rootView
				.findViewById(R.id.ft_setting_show_login_qq_tv);
		synchroText = (MyNormalTextView) rootView
				.findViewById(R.id.ft_setting_synchro_data);
		joinFamilyText = (MyNormalTextView) rootView
				.findViewById(R.id.ft_setting_join_family);
		nameText = (MyNormalTextView) rootView
				.findViewById(R.id.ft_setting_show_name);		
		clockAddLayout = (LinearLayout) rootView.findViewById(R.id.ft_setting_add_clock_ll);
		clockView = (OverlayViewClock) rootView
				.findViewById(R.id.ft_setting_show_clock_view);
		deviceText = (MyNormalTextView) rootView
				.findViewById(R.id.ft_seting_device_tv);
		noteAddLayout = (LinearLayout) rootView.findViewById(R.id.ft_setting_add_note_ll);
		noteView = (OverlayViewDevice) rootView
				.findViewById(R.id.ft_setting_show_note_view);
		
		// The switch is set before its listener is attached, so this first setChecked does not
		// write the preference back.
		if (UserStore.isKpaUnit(getActivity())) {
			unitSwitch.setChecked(false);			
		}else{
			unitSwitch.setChecked(true);
		}
		unitSwitch.setOnCheckedChangeListener(new KpaSwitchListener(this));

		cacheText = (MyBlodTextView) rootView
				.findViewById(R.id.ft_setting_clear_cache_tv);
		bpKnowledgeLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_bp_knowledge_rl);
		productInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_product_info_rl);
		clearCacheLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_clear_cache_rl);
		userHelpLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_user_help_rl);
		feedbackLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_feedback_rl);
		aboutUsLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_about_us_rl);
		checkVersionLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_check_version_rl);
		versionText = (MyBlodTextView) rootView
				.findViewById(R.id.ft_setting_show_version);
		shareAppLayout = (RelativeLayout) rootView
				.findViewById(R.id.ft_setting_share_app);
		
		// One listener instance is shared by all fifteen clickable views below.
		SettingClickListener clickListener = new SettingClickListener(this);

		loginQqText.setOnClickListener(clickListener);
		loginText.setOnClickListener(clickListener);
		clockAddLayout.setOnClickListener(clickListener);
		synchroText.setOnClickListener(clickListener);
		joinFamilyText.setOnClickListener(clickListener);
		noteAddLayout.setOnClickListener(clickListener);
		productInfoLayout.setOnClickListener(clickListener);
		clearCacheLayout.setOnClickListener(clickListener);
		userHelpLayout.setOnClickListener(clickListener);
		bpKnowledgeLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		aboutUsLayout.setOnClickListener(clickListener);
		deviceText.setOnClickListener(clickListener);
		checkVersionLayout.setOnClickListener(clickListener);
		shareAppLayout.setOnClickListener(clickListener);
		
		
		/* inititalize managers for clocks and device brands */
		SchedulerHolder.scheduler = new AlarmScheduler(
				getActivity());
		// Device selections from noteView arrive in onItemSelected.
		noteView.setListener(this);
		
		// Creates the client only when none exists yet.
		if (tencent == null) {
			tencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", getActivity());
		}
		Logger.debug("mg", "mTencent : " + tencent);
		
		if (pendingText != null) {
			deviceText.setText(pendingText);
		}
		// onPause saves the notes as a comma-joined string; split drops the trailing empty entry,
		// so "a,b," becomes a and b.
		String notes = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("device_note", null);
		if (notes!=null) {
			loadDeviceNotes(notes.split(","));
		}
		// Both refreshes need the views found above, and refreshClocks also needs attachCallback
		// to have run.
		refreshClocks();
		refreshDeviceNotes();

		// Created before onResume calls refreshUserState, which may start a sync through it.
		syncManager = new SyncManager(getActivity());
		syncManager.setListener(new SettingSyncListener(this));
		
		resetCacheText();

		try {
			cacheCalculator = new CacheManager();
			cacheDir = new File(AppHelper.getCachePath());
			long size = cacheCalculator.calculateSize(cacheDir);
			String sizeText;
			// Zero is a special case; any other size is scaled by powers of 1024 and shown with
			// one decimal. For example, 1536 gives 1536 / 1024.0 = 1.5, shown as "1.5 K", and 512
			// gives "512.0 B".
			if (size == 0) {
				sizeText = "0.0 K";
			} else {
				DecimalFormat df = new DecimalFormat("#.0");
				if (size < 1024) {
					sizeText = df.format((double) size) + " B";
				} else if (size < 1048576) {
					sizeText = df.format(size / 1024.0) + " K";
				} else if (size < 1073741824) {
					sizeText = df.format(size / 1048576.0) + " M";
				} else {
					sizeText = df.format(size / 1073741824.0) + " G";
				}
			}
			cacheText.setText(sizeText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		versionText.setText("V "+ AppHelper.getAppVersion(getActivity()));
		
		return rootView;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Applies pendingText again when the fragment becomes visible and the text is neither null
		// nor empty.
		if(!hidden&&!TextUtils.isEmpty(pendingText)){
			deviceText.setText(pendingText);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StringBuffer sb = null;
		// Joins the notes with a trailing comma, so a and b become "a,b,". An empty or null list
		// writes null, which removes the key; commit writes synchronously.
		if(deviceNotes!=null&&!deviceNotes.isEmpty()){
			sb = new StringBuffer();
			for (int i = 0; i < deviceNotes.size(); i++) {
				String note = (String)deviceNotes.get(i); 
				sb.append(note).append(",");
			}
		}
		getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("device_note", sb==null?null:sb.toString()).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both login states are read again on each resume, so changes made elsewhere appear.
		refreshUserState();
		refreshQqLoginState();
	}
}
