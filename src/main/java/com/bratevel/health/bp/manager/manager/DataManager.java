package com.bratevel.health.bp.manager.manager;

import android.content.Context;

import com.bratevel.health.bp.manager.dao.BloodPressureDao;
import com.bratevel.health.bp.manager.bean.ChartDataBean;
import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.bean.HistoryBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;

import java.util.ArrayList;
import java.util.HashMap;

public final class DataManager {
	private BloodPressureDao dbHelper;
	private static DataManager instance;

	private DataManager(Context context) {
		dbHelper = new BloodPressureDao(context);
	}

	public static DataManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataManager(context);
		}
		return instance;
	}

	/*
	 * 测量相关方法
	 */
	public final int saveMeasure(MeasureBean bean) {
		return this.dbHelper.insertMeasure(bean);
	}

	public final boolean saveSyncPayload(HistoryBean bean) {
		return this.dbHelper.saveSyncPayload(bean);
	}

	public final boolean updateClock(ClockBean clockEntry) {
		return this.dbHelper.updateClock(clockEntry);
	}

	public final int saveClock(ClockBean clockEntry) {
		return this.dbHelper.insertClock(clockEntry);
	}

	public final ClockBean getClock(int id) {
		return this.dbHelper.queryClock(id);
	}

	public final ArrayList getUnsyncedMembers() {
		return this.dbHelper.queryUnsyncedMembers();
	}

	public final boolean deleteClock(int id) {
		return this.dbHelper.deleteClock(id);
	}

	public final boolean deleteInvalidMeasures() {
		return this.dbHelper.deleteInvalidMeasures();
	}

	public final MeasureBean getMeasure(String id) {
		return this.dbHelper.queryMeasure(id);

	}

	public final boolean clearAllData() {
		return this.dbHelper.clearAllData();
	}

	public final ArrayList getBeanList() {
		return this.dbHelper.queryAllClocks();
	}

	public final int saveMember(MemberBean bean, int type) {
		if (type == 0) {
			return this.dbHelper.insertMember(bean);
		}
		return this.dbHelper.updateMember(bean);
	}

	
	public final ArrayList getMembers() {
		return this.dbHelper.queryAllMembers();
	}

	public final boolean deleteMember(String id) {
		return this.dbHelper.markMemberDeleted(id);
	}

	public final ArrayList getChartItems(Context context, String memberId, int offset) {
		return this.dbHelper.loadChartItems(context, memberId, offset);
	}

	public final void updateSyncStates(ChartDataBean bean) {
		this.dbHelper.updateSyncStates(bean);
	}

	public final boolean deleteInvalidMembers() {
		return this.dbHelper.deleteInvalidMembers();
	}
	
	public final ArrayList getMeasures(Context context, String id, String begin,
			String end) {
		return this.dbHelper.loadMeasureChartItems(context, id, begin, end);

	}

	public final ArrayList getMeasureDates(String id) {
		return this.dbHelper.queryMeasureDates(id);

	}

	public final boolean deleteMeasure(String id) {
		return this.dbHelper.markMeasureDeleted(id);
	}

	public final MemberBean getMember(String id) {
		return this.dbHelper.queryMember(id);

	}

	public final HashMap getUnsyncedMeasures() {
		return this.dbHelper.queryUnsyncedMeasures();
	}

}
