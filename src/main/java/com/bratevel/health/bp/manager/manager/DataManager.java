/*
 * Single app-wide entry point for local blood-pressure storage. Each data method forwards to one
 * BloodPressureDao, built from the first context given to getInstance, and returns the DAO's
 * result unchanged. The only exception is saveMember, which chooses between insert and update.
 */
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
	private BloodPressureDao dao;
	private static DataManager instance;

	private DataManager(Context context) {
		dao = new BloodPressureDao(context);
	}

	/**
	 * Created lazily; later calls ignore their context, so the DAO stays bound to the first one.
	 */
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
		return this.dao.insertMeasure(bean);
	}

	public final boolean saveSyncPayload(HistoryBean bean) {
		return this.dao.saveSyncPayload(bean);
	}

	public final boolean updateClock(ClockBean clockEntry) {
		return this.dao.updateClock(clockEntry);
	}

	public final int saveClock(ClockBean clockEntry) {
		return this.dao.insertClock(clockEntry);
	}

	public final ClockBean getClock(int id) {
		return this.dao.queryClock(id);
	}

	public final ArrayList getUnsyncedMembers() {
		return this.dao.queryUnsyncedMembers();
	}

	public final boolean deleteClock(int id) {
		return this.dao.deleteClock(id);
	}

	public final boolean deleteInvalidMeasures() {
		return this.dao.deleteInvalidMeasures();
	}

	public final MeasureBean getMeasure(String id) {
		return this.dao.queryMeasure(id);

	}

	public final boolean clearAllData() {
		return this.dao.clearAllData();
	}

	public final ArrayList getClocks() {
		return this.dao.queryAllClocks();
	}

	public final int saveMember(MemberBean bean, int type) {
		// type 0 inserts a new member; any other value, such as 1, updates an existing one.
		if (type == 0) {
			return this.dao.insertMember(bean);
		}
		return this.dao.updateMember(bean);
	}

	
	public final ArrayList getMembers() {
		return this.dao.queryAllMembers();
	}

	public final boolean deleteMember(String id) {
		return this.dao.markMemberDeleted(id);
	}

	/**
	 * The context and offset are passed straight to the DAO; this class adds no paging or range
	 * logic of its own.
	 */
	public final ArrayList getChartItems(Context context, String memberId, int offset) {
		return this.dao.loadChartItems(context, memberId, offset);
	}

	public final void updateSyncStates(ChartDataBean bean) {
		this.dao.updateSyncStates(bean);
	}

	public final boolean deleteInvalidMembers() {
		return this.dao.deleteInvalidMembers();
	}
	
	public final ArrayList getMeasures(Context context, String id, String begin,
			String end) {
		// begin and end are passed to the DAO as strings, with no parsing or checks here.
		return this.dao.loadMeasureChartItems(context, id, begin, end);

	}

	public final ArrayList getMeasureHours(String id) {
		return this.dao.queryMeasureHours(id);

	}

	public final boolean deleteMeasure(String id) {
		return this.dao.markMeasureDeleted(id);
	}

	public final MemberBean getMember(String id) {
		return this.dao.queryMember(id);

	}

	public final HashMap getUnsyncedMeasures() {
		// Unlike the other list getters, this one returns a HashMap taken directly from the DAO.
		return this.dao.queryUnsyncedMeasures();
	}

}
