/*
 * Runs the main screen of the blood-pressure app. A bottom bar of icons swaps the member, chart,
 * information-grid and setting fragments in one container. A separate measure fragment is shown
 * and hidden around them. The BpListener callbacks pass device events to the UI thread through
 * runOnUiThread or the handler, and two Timers poll in the background: StatusPollTask every 2000
 * ms and ResultPollTask every 450 ms. Members and chart pages come from DataManager, and new or
 * changed records go out through SyncManager. currentTab (1 to 4) and measureMode are shared state
 * that decide which fragment receives updates, and onCreate builds deviceManager, dataManager and
 * measureSync, which everything else uses.
 */
package com.bratevel.health.bp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratevel.health.bluetooth.BatteryStatus;
import com.bratevel.health.bluetooth.BpDeviceManager;
import com.bratevel.health.bluetooth.BpListener;
import com.bratevel.health.bluetooth.DeviceInfo;
import com.bratevel.health.bluetooth.IntTriple;
import com.bratevel.health.bp.dialog.WarnDialog;
import com.bratevel.health.bp.manager.adapter.SelectionListener;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.fragment.ChartFragment;
import com.bratevel.health.bp.manager.fragment.DataProvider;
import com.bratevel.health.bp.manager.fragment.GridViewInformaitonFragment;
import com.bratevel.health.bp.manager.fragment.ChartListener;
import com.bratevel.health.bp.manager.fragment.InformationFragment;
import com.bratevel.health.bp.manager.fragment.MainMeasureFragment;
import com.bratevel.health.bp.manager.fragment.MeasureCallback;
import com.bratevel.health.bp.manager.fragment.MemberFragment;
import com.bratevel.health.bp.manager.fragment.SettingFragment;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.manager.SyncManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.updateversion.CheckUpdateThread;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.image.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements BpListener,
		SelectionListener, MeasureCallback, DataProvider, ChartListener {

	/**
	 * Static, so the parsed cache lasts beyond one activity instance and is shared by every caller
	 * of loadMeasureResults.
	 */
	private static ArrayList measureResults;
	private DeviceInfo deviceInfo;
	/**
	 * Set true in onCreate and false in finish or onDestroy; SalesActivity reads it to choose
	 * between relaunching the splash screen and simply sliding back.
	 */
	public static boolean appRunning = false;
	private CheckUpdateThread updateChecker;
	/**
	 * Time of the last back press that showed the exit message, used for the 2000 ms double-press
	 * window in onKeyDown.
	 */
	private long lastBackPressTime;

	// cached measure results are parsed once from the local cache
	public static ArrayList loadMeasureResults(Context c) {
		// Only a null field triggers parsing, so a parse that returns null is retried on the next
		// call, while a parsed list is kept for the life of the process.
		if (measureResults == null)
			measureResults = ApiManager.parseList(CacheManager.loadTemplate(c, "measure_result"));
		return measureResults;
	}

	/**
	 * Any running poll timer is cancelled first, so at most one poll task is ever scheduled;
	 * the retry counter restarts at zero.
	 */
	final void startPollTimer() {
		cancelPollTimer();
		retryCount = 0;
		// With no device connected nothing is scheduled, and the poll timer stays cancelled from
		// the call above.
		if (deviceConnected) {
			// cancelPollTimer always nulls pollTimer, so this branch always builds a fresh
			// TimerTask; a cancelled Timer cannot be scheduled again.
			if (pollTimer == null) {
				pollTask = new StatusPollTask(this);
				pollTimer = new Timer();
			}
			// The first status poll runs 50 ms after scheduling, then one every 2000 ms.
			pollTimer.schedule(pollTask, 50L, 2000L);
		}
	}

	/**
	 * commitAllowingStateLoss lets this run even after the activity state has been saved, at the
	 * cost of the change being lost if the activity is recreated; every fragment helper here
	 * commits the same way.
	 */
	private void removeFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	private void setFragmentVisible(Fragment fragment, boolean visible) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (visible)
			ft.show(fragment);
		else
			ft.hide(fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * The measure timer is stopped before the result is shown, so the result queries stop on
	 * the final reading.
	 */
	final void showMeasureResult(int first, int second, int third) {
		cancelMeasureTimer();
		// measureMode is true only between onSlideInStarted and onClosed or resetUi, so readings
		// that arrive after the measure screen closes are dropped.
		if (measureMode)
			measureFragment.showResult(first, second, third);
	}

	/**
	 * Targets at_main_container_rl, not the tab container at_main_container_fragment_rl used by
	 * showMainFragment and switchTab.
	 */
	final void showContainerFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.at_main_container_rl, fragment);
		ft.commitAllowingStateLoss();
	}

	final void uploadMember(MemberBean bean) {
		ArrayList list = new ArrayList();
		list.add(bean);
		// setMembers must come before uploadMembers, which sends whatever member list the
		// SyncManager holds.
		measureSync.setMembers(list);
		measureSync.uploadMembers();
	}

	private void showMainFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.at_main_container_fragment_rl, fragment);
		ft.commitAllowingStateLoss();
	}

	final void showPressure(int value) {
		if (measureMode)
			measureFragment.setCurrentValue(value);
	}

	void updateMemberMeasures(MeasureBean bean) {
		String savedId = UserStore.getMemberId(getApplicationContext());
		// The measure's note carries the owning member id (onMeasureMoved writes it there), so
		// only measures of the saved member are uploaded here; others stay local.
		if (savedId != null && savedId.equals(bean.getNote())) {
			currentMember = dataManager.getMember(savedId);
			ArrayList members = new ArrayList();
			members.add(currentMember);
			ArrayList measures = new ArrayList();
			measures.add(bean);
			measureSync.setMembersAndMeasures(members, measures);
			measureSync.uploadMeasures();
		}
	}

	/**
	 * Hides or shows the current tab's fragment while the measure screen covers it; tab 0 or any
	 * value outside 1 to 4 does nothing.
	 */
	private void switchFragment(boolean visible) {
		if (currentTab != 0)
			switch (currentTab) {
			case 1:
				setFragmentVisible(getMemberFragment(), visible);
				break;
			case 2:
				// getChartFragment also reloads the first chart page, so each show or hide resets
				// paging.
				setFragmentVisible(getChartFragment(), visible);
				break;
			case 3:
				setFragmentVisible(getGridInformationFragment(), visible);
				break;
			case 4:
				setFragmentVisible(getSettingFragment(), visible);
				break;

			}
	}

	final GridViewInformaitonFragment getGridInformationFragment() {
		if (gridInformationFragment == null)
			gridInformationFragment = new GridViewInformaitonFragment();
		return gridInformationFragment;
	}

	final void showStartTab() {
		// Tab 4 opens settings; every other value, including the default 1, opens the member list.
		switch (currentTab) {
		case 4:
			showMainFragment(getSettingFragment());
			settingIcon.setImageResource(R.drawable.iv_bottom_member_selete);
			break;
		default:
			showMainFragment(getMemberFragment());
			memberIcon.setImageResource(R.drawable.iv_bottom_member_selete);
			break;
		}
	}

	/**
	 * The receiver registered here is unregistered in finish or onDestroy, whichever runs cleanup
	 * first.
	 */
	final void registerSyncReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bratevel.sync.member");
		filter.addAction("com.bratevel.sync.measure");
		filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		registerReceiver(syncReceiver, filter);
	}

	final void loadMembers() {
		members = dataManager.getMembers();
		// With no saved member id, or no members at all, a default is stored: the first member if
		// any, otherwise null. For example, three members and no saved id store member 0.
		if (UserStore.getMemberId(getApplicationContext()) == null || members.isEmpty()) {
			MemberBean bean = null;
			if (!members.isEmpty())
				bean = (MemberBean) members.get(0);
			UserStore.saveMember(getApplicationContext(), bean);
		}
	}

	private void loadMeasures() {
		// Paging restarts from offset 0 on every call, so previously appended pages are discarded.
		adapterCount = 0;
		hasMoreMeasures = true;
		String memberId = UserStore.getMemberId(getApplicationContext());
		measures = dataManager.getChartItems(this, memberId, adapterCount);
		// A page is taken to hold 8 entries: a full page leaves paging on, fewer than 8 or a null
		// result ends it. For example 5 results set hasMoreMeasures to false and the offset to 5.
		if (measures != null && measures.size() >= 8)
			hasMoreMeasures = true;
		else
			hasMoreMeasures = false;
		if (measures != null)
			adapterCount = measures.size();
	}

	/**
	 * The fragment is created once, but every call re-applies the current device id when one is
	 * known.
	 */
	final SettingFragment getSettingFragment() {
		if (settingFragment == null) {
			settingFragment = new SettingFragment();
			settingFragment.attachCallback(this);
		}
		if (deviceInfo != null)
			settingFragment.setPendingText(deviceInfo.getId());
		return settingFragment;
	}

	final MemberFragment getMemberFragment() {
		if (memberFragment == null) {
			memberFragment = new MemberFragment();
			memberFragment.setMemberListener(this);
		}
		// Each call pushes the current members list, so a cached fragment never keeps a stale
		// list.
		memberFragment.setMembers(members);
		return memberFragment;
	}

	final ChartFragment getChartFragment() {
		if (chartFragment == null) {
			chartFragment = new ChartFragment();
			chartFragment.setListener(this);
		}
		// Reloads the first page on every call, so switching to the chart tab always shows fresh
		// data from offset 0.
		loadMeasures();
		chartFragment.setPages(measures, hasMoreMeasures);
		chartFragment.setMembers(members);
		return chartFragment;
	}

	final MainMeasureFragment getMeasureFragment() {
		if (measureFragment == null) {
			measureFragment = new MainMeasureFragment();
			measureFragment.setListener(this);
		}
		return measureFragment;
	}

	/**
	 * The order is measure timer and stop command, then poll timer, then the connection.
	 */
	final void releaseDevices() {
		disconnectDevices();
		cancelPollTimer();
		deviceManager.stopConnection();
	}

	/**
	 * Nulling the field is what lets startPollTimer build a new Timer; a cancelled java.util.Timer
	 * cannot schedule again.
	 */
	final void cancelPollTimer() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	/**
	 * Nulled for the same reason, so startMeasureTimer always creates a fresh Timer.
	 */
	final void cancelMeasureTimer() {
		if (measureTimer != null) {
			measureTimer.cancel();
			measureTimer = null;
		}
	}

	final void showWarnDialog() {
		// The dialog and its listener are created once and reused on later calls.
		if (warnDialog == null) {
			warnDialog = new WarnDialog(this);
			warnDialog.setListener(new WarnDialogListener(this));
		}
		warnDialog.show();
	}

	@Override
	public final void onMovementState(final boolean hasMovement) {
		Logger.debug("mg", "getStopOk   " + hasMovement);
		// The callback can arrive off the UI thread, so the handling runs through runOnUiThread.
		runOnUiThread(new StopMeasureRunnable(this,hasMovement));
		
	}

	final void disconnectDevices() {
		// Result polling stops before the stop command is sent, so no further result queries
		// follow it.
		cancelMeasureTimer();
		deviceManager.sendStopCommand();
	}

	public final void refreshChart() {
		// Only the chart tab is refreshed here; on other tabs getChartFragment reloads the data
		// when the tab is next opened.
		if (currentTab == 2) {
			loadMeasures();
			chartFragment.setPages(measures, hasMoreMeasures);
			chartFragment.setMembers(members);
			chartFragment.refresh(hasMoreMeasures);
		}
	}

	@Override
	public final void onProgress(final int progress) {
		// Progress travels as message 1 with the value in arg1, handled by ConnectionHandler on
		// the main thread.
		handler.obtainMessage(1, progress, -1).sendToTarget();
	}

	@Override
	public final DataManager getManager() {
		return dataManager;
	}

	@Override
	public final void refresh() {
		// Members load first because loadMembers may store the default member id that loadMeasures
		// then reads.
		loadMembers();
		loadMeasures();
	}

	@Override
	public void finish() {
		super.finish();
		appRunning = false;
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// so the failure is only logged.
		try {
			unregisterReceiver(syncReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cancelMeasureTimer();
		releaseDevices();
		deviceManager.release();
		deviceManager.disconnectService();
		// The final syncAll runs only on this path; onDestroy without finish does not sync.
		measureSync.syncAll();
	}

	@Override
	public final void onDataChanged() {
		loadMembers();
	}

	/**
	 * Loads the next page from adapterCount and appends it; a null page ends paging.
	 */
	@Override
	public final void onLoadMore() {
		String memberId = UserStore.getMemberId(getApplicationContext());
		ArrayList page = dataManager.getChartItems(this, memberId,
				adapterCount);
		// For example, with adapterCount 8 a full page of 8 grows the list to 16 and keeps paging
		// on, while a page of 3 grows it to 11 and turns paging off.
		if (page == null || page.size() < 8)
			hasMoreMeasures = false;
		else
			hasMoreMeasures = true;
		if (page != null)
			measures.addAll(page);
		chartFragment.appendPages(measures, hasMoreMeasures);
		adapterCount = measures.size();
	}

	@Override
	public final void onAddMemberRequested() {
		AppHelper.startAddMember(this, null, -1);
	}
	
	/**
	 * State 0 puts a new member first, 1 replaces the one at pos, and 2 reloads the list; the
	 * selection moves only when pos is 0 or equals the selected index.
	 */
	public final void onMemberChanged(MemberBean member, int state, int pos) {
		if (currentTab == 1) {
			if (member != null && state == 0) {
				members.add(0, member);
				pos = 0;
			} else if (state == 1)
				members.set(pos, member);
			else if (state == 2) {
				loadMembers();
				pos = 0;
			}
			memberFragment.setMembers(members);
			if (pos == 0 || pos == memberFragment.getSelectedIndex())
				memberFragment.setSelectedMember(pos);
		} else if (member != null) {
			members.add(0, member);
			UserStore.saveMember(this, member);
		}
	}

	@Override
	public final void onMeasureDeleted(final String memberId) {
		// The measure is read back by the same id after deletion and uploaded only if DataManager
		// still returns it.
		dataManager.deleteMeasure(memberId);
		MeasureBean measure = dataManager.getMeasure(memberId);
		if (measure != null)
			updateMemberMeasures(measure);
	}

	public final void startMeasure() {
		// Only asks for device info; the measurement continues in onDeviceInfo once the device
		// answers.
		deviceManager.requestDeviceInfo();
	}

	@Override
	public final void onCloseStarted() {
		switchFragment(true);
		bottomBar.setVisibility(View.VISIBLE);
		// Closing while a measurement is running also sends the stop command.
		if (measureFragment.isMeasuring())
			onPauseRequested();
	}

	@Override
	public final void onClosed() {
		// measureMode is cleared before removal so that late device callbacks stop reaching the
		// fragment.
		measureMode = false;
		removeFragment(getMeasureFragment());
	}

	@Override
	public final void onStartRequested() {
		// A manual start takes the same path as a device reporting a good leak state.
		onLeakState(true);
	}

	@Override
	public final void onSelected() {
		switchTab(getChartFragment(), 2);
	}
	
	@Override
	public final void onSerialNumber(final int serialId) {
		runOnUiThread(new SerialNumberRunnable(this,serialId));
	}

	@Override
	public final void onStatusChanged(final boolean hasDevice) {
		// A false status is ignored; only a found device changes the UI.
		if (hasDevice)
			runOnUiThread(new ShowDeviceConnectedRunnable(this));
	}

	@Override
	public final void onMeasureError(final String msg) {
		runOnUiThread(new ShowToastRunnable(this,msg));
	}

	@Override
	public final void onLeakState(boolean result) {
		runOnUiThread(new StartMeasureRunnable(this,result));
	}

	@Override
	public final void onMeasureValue(final int value) {
		runOnUiThread(new ShowPressureRunnable(this,value));
	}

	public final void resetUi() {
		// Clears both measureMode and startPending, restoring the tab fragment and bottom bar as
		// if the measure screen had never opened.
		measureMode = false;
		startPending = false;
		removeFragment(getMeasureFragment());
		switchFragment(true);
		bottomBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSlideInStarted() {
		// measureMode is set before the checks below, so the state text is always applied: a
		// search notice without a device, or the connected notice plus battery level with one.
		measureMode = true;
		if (!deviceConnected) {
			if (measureMode)
				measureFragment.setState(getResources().getString(
						R.string.note_sreach_device),
						R.drawable.iv_no_connet_blu, deviceConnected);
		} else if (measureMode) {
			measureFragment.setState(getResources().getString(
					R.string.note_device_nonnected),
					R.drawable.iv_connet_blu, deviceConnected);
			measureFragment.updateBattery(batteryStatus);
		}
	}

	@Override
	public final void onSlideInFinished() {
		switchFragment(false);
		bottomBar.setVisibility(View.GONE);
		// Without a device the search starts 200 ms later, so the fragment hide can commit first.
		if (!deviceConnected)
			handler.postDelayed(new StartScanRunnable(this), 200L);
	}

	@Override
	public final void onBatteryStatus(final BatteryStatus batteryStatus) {
		// Records when the latest device data arrived, stamped on the callback thread before the
		// UI update is posted.
		lastDataTime = System.currentTimeMillis();
		runOnUiThread(new BatteryStatusRunnable(this,batteryStatus));
	}

	public final void switchTab(final Fragment fragment, int tab) {
		// Selecting the current tab does nothing; otherwise the old icon is deselected, a slide is
		// chosen and currentTab is updated after the commit.
		if (tab != currentTab) {
			switch (currentTab) {
			case 1:
				memberIcon.setImageResource(R.drawable.iv_bottom_member);
				break;
			case 2:
				chartIcon.setImageResource(R.drawable.iv_bottom_chart);
				break;
			case 3:
				informationIcon
						.setImageResource(R.drawable.iv_bottom_information);
				break;
			case 4:
				settingIcon.setImageResource(R.drawable.iv_bottom_setting);
				break;
			}
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			switch (tab) {
			case 1:
				ft.setCustomAnimations(R.anim.left_in_anim,R.anim.right_out_anim);
				memberIcon.setImageResource(R.drawable.iv_bottom_member_selete);
				break;
			case 2:
				// Tabs 2 and 3 slide by direction: going from tab 3 to 2 enters from the left,
				// from tab 1 to 2 from the right; tab 1 always enters from the left and tab 4 from
				// the right.
				if (currentTab > tab)
					ft.setCustomAnimations(R.anim.left_in_anim,R.anim.right_out_anim);
				else if (currentTab < tab)
					ft.setCustomAnimations(R.anim.right_in_anim,R.anim.left_out_anim);
				chartIcon.setImageResource(R.drawable.iv_bottom_chart_selete);
				break;
			case 3:
				if (currentTab > tab)
					ft.setCustomAnimations(R.anim.left_in_anim,R.anim.right_out_anim);
				else if (currentTab < tab)
					ft.setCustomAnimations(R.anim.right_in_anim,R.anim.left_out_anim);
				informationIcon.setImageResource(R.drawable.iv_bottom_information_selete);
				break;
			case 4:
				ft.setCustomAnimations(R.anim.right_in_anim,
						R.anim.left_out_anim);
				settingIcon.setImageResource(R.drawable.iv_bottom_setting_selete);
				break;
			}
			ft.replace(R.id.at_main_container_fragment_rl, fragment);
			ft.commitAllowingStateLoss();
			currentTab = tab;
		}
	}

	public final void startMeasureTimer() {
		// Any earlier result timer is cancelled first, so only one result poll task runs.
		cancelMeasureTimer();
		TimerTask task = new ResultPollTask(this);
		measureTimer = new Timer();
		// The result is queried about every 450 ms, starting 10 ms after the call.
		measureTimer.schedule(task, 10L, 450L);
	}

	@Override
	public final void onDeviceInfo(DeviceInfo info) {
		// The info is kept for the setting fragment and for stamping the source of saved measures.
		deviceInfo = info;
		// Ids starting with "0280" go to CheckCtlRunnable on the UI thread; every other id is
		// treated directly as a connected device.
		if (info.getId().startsWith("0280"))
			runOnUiThread(new CheckCtlRunnable(this));
		else
			onStatusChanged(true);
	}

	@Override
	public final void onPulseData(IntTriple data) {
		runOnUiThread(new ShowDataRunnable(this,data));
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Results are routed to the setting fragment only while tab 4 is shown: result 10101 is
		// forwarded whole, request 3 refreshes clocks and request 6 reads the "deviceId" extra.
		if (resultCode == 10101 && currentTab == 4) {
			settingFragment.onActivityResult(reqCode, resultCode, data);
		} else if (reqCode == 3 && resultCode == RESULT_OK && currentTab == 4) {
			settingFragment.refreshClocks();
		} else if (reqCode == 6 && resultCode == RESULT_OK && currentTab == 4) {
			String deviceId = data.getStringExtra("deviceId");
			settingFragment.addDeviceNote(deviceId);
		}

	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		bottomBar = (RelativeLayout) findViewById(R.id.at_main_bottom_rl);
		chartIcon = (ImageView) findViewById(R.id.at_main_chart_iv);
		memberIcon = (ImageView) findViewById(R.id.at_main_member_iv);
		informationIcon = (ImageView) findViewById(R.id.at_main_information_iv);
		settingIcon = (ImageView) findViewById(R.id.at_main_setting_iv);
		measureIcon = (ImageView) findViewById(R.id.at_main_measure_iv);
		MainTabClickListener listener = new MainTabClickListener(this, (byte) 0);
		chartIcon.setOnClickListener(listener);
		memberIcon.setOnClickListener(listener);
		informationIcon.setOnClickListener(listener);
		settingIcon.setOnClickListener(listener);
		measureIcon.setOnClickListener(new MeasureClickListener(this));
		BitmapCache.initBitmapCache(getApplicationContext());
		dataManager = DataManager.getInstance(getApplicationContext());
		measureSync = new SyncManager(getApplicationContext());
		appRunning = true;
		Intent intent = getIntent();
		if (intent != null) {
			int pos = intent.getIntExtra("flag", -1);
			// Any flag other than 4, including a missing extra (-1), wipes local data and resets
			// the sync time to 0, so the next sync starts from scratch.
			if (pos != 4) {
				dataManager.clearAllData();
				UserStore.saveSyncTime(getApplicationContext(), 0L);
			}
			currentTab = 1;
		}
		// The first data load runs 100 ms after onCreate rather than inside it.
		handler.postDelayed(new RefreshRunnable(this),100L);
		if (updateChecker == null) {
			updateChecker = new CheckUpdateThread(getApplicationContext(),
					new VersionHandler(this));
			TaskExecutor.execute(updateChecker);
		}
		// The device manager is created after data and sync are ready, with this activity as its
		// listener.
		deviceManager = new BpDeviceManager(this, this);
		registerSyncReceiver();
	}

	@Override
	protected void onDestroy() {
		Logger.debug("mg", "ondestroy....");
		super.onDestroy();
		// Skipped when finish already ran cleanup and cleared appRunning.
		if (appRunning) {
			appRunning = false;
			try {
				unregisterReceiver(syncReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cancelMeasureTimer();
			releaseDevices();
			deviceManager.release();
			deviceManager.disconnectService();
		}
	}

	@Override
	public final void onMeasureSaved(MeasureBean bean) {
		// The source is stamped only when a device has reported its info; a saveMeasure result of
		// -1 means the save failed.
		if (deviceInfo != null)
			bean.setSource(deviceInfo.getId());
		long id = dataManager.saveMeasure(bean);
		if (id == -1)
			AppHelper.showMessageDialog(
					getResources().getString(R.string.add_fail),
					getApplicationContext());
		else
			AppHelper.showMessageDialog(
					getResources().getString(R.string.add_success),
					getApplicationContext());
		if (measureMode)
			measureFragment.closeMeasure();
		// The chart is refreshed only if the chart fragment has been created; the measure is then
		// uploaded when it belongs to the saved member.
		if (chartFragment != null)
			refreshChart();
		updateMemberMeasures(bean);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While measuring, back closes the measure screen instead of leaving;
		// otherwise a second press within 2000 ms finishes the activity.
		if (measureMode && keyCode == KeyEvent.KEYCODE_BACK) {
			measureFragment.closeMeasure();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, presses at 0 ms and 1500 ms finish the activity, while presses at 0 ms
			// and 2500 ms show the message twice.
			if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
				AppHelper.showMessageDialog(
						getResources().getString(R.string.note_finish),
						getApplicationContext());
				lastBackPressTime = System.currentTimeMillis();
			} else
				finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Device receivers are registered only while the activity is in the foreground, paired
		// with onResume.
		deviceManager.unregisterReceivers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		deviceManager.registerReceivers();
	}

	// moves a measure to another member and uploads both members' records
	@Override
	public final void onMeasureMoved(String measureId, final String memberId) {
		dataManager.deleteMeasure(measureId);
		// The copy is re-read after deletion and reset: weight 1, status 0, note set to the target
		// member id, device code cleared and a fresh id stored in the unit field.
		MeasureBean newBean = dataManager.getMeasure(measureId);
		newBean.setWeight(1);
		newBean.setStatus(0);
		newBean.setNote(memberId);
		newBean.setDeviceCode(null);
		String newId = AppHelper.generateMeasureId();
		newBean.setUnit(newId);
		dataManager.saveMeasure(newBean);
		Map measuresByMember = new HashMap();
		String savedId = UserStore.getMemberId(getApplicationContext());
		ArrayList members = new ArrayList();
		currentMember = dataManager.getMember(savedId);
		members.add(currentMember);
		ArrayList values = new ArrayList();
		values.add(dataManager.getMeasure(measureId));
		// The map is keyed by member name: the old record goes under the saved member and the copy
		// under the target member.
		measuresByMember.put(currentMember.getName(), values);
		currentMember = dataManager.getMember(memberId);
		members.add(currentMember);
		values = new ArrayList();
		values.add(dataManager.getMeasure(newId));
		measuresByMember.put(currentMember.getName(), values);
		measureSync.uploadMeasureMap(members, measuresByMember);
	}

	@Override
	public final void onPauseRequested() {
		// Unlike disconnectDevices, this sends the stop command without cancelling the measure
		// timer, and logs the command's return value.
		Logger.debug("mg", "stop" + deviceManager.sendStopCommand());
	}

	private ArrayList members;
	private DataManager dataManager;
	SyncManager measureSync;
	BatteryStatus batteryStatus;
	boolean deviceConnected = false;

	private ArrayList measures;
	private boolean hasMoreMeasures = false;
	/**
	 * Offset of the next chart page: the number of measures already loaded.
	 */
	private int adapterCount;
	BpDeviceManager deviceManager;
	TimerTask pollTask;
	Timer pollTimer;
	private MemberBean currentMember;
	private Timer measureTimer = null;
	/**
	 * 1 member, 2 chart, 3 information grid, 4 settings, as used by switchTab and switchFragment.
	 */
	int currentTab = 1;
	long lastDataTime = 0L;
	long lastRequestTime = 0L;
	boolean initialized = false;
	WarnDialog warnDialog;
	/**
	 * Reset to 0 each time startPollTimer runs.
	 */
	int retryCount = 0;
	boolean startPending = false;
	BroadcastReceiver syncReceiver = new MainSyncReceiver(this);
	Handler handler = new ConnectionHandler(this);

	private RelativeLayout bottomBar;
	private ImageView chartIcon;
	ImageView memberIcon;
	private ImageView informationIcon;
	private ImageView measureIcon;
	ImageView settingIcon;
	private MemberFragment memberFragment;
	private InformationFragment informationFragment;
	private ChartFragment chartFragment;
	MainMeasureFragment measureFragment;
	GridViewInformaitonFragment gridInformationFragment;
	private SettingFragment settingFragment;
	/**
	 * True while the measure screen is open; gates every measure-fragment update and the meaning
	 * of the back key.
	 */
	boolean measureMode = false;

}
