/*
 * Tests the data layer directly under Robolectric: BloodPressureDao on the app's SQLite database,
 * score levels from HealthScoreUtils, the DesCipher round trip, and sync answers read by
 * SyncManager.parseResponse and ResponseParser. The helpers and assertions show how the bean
 * fields are used. A member's name holds its client id, gender its display name and birthday its
 * server id. A measure's unit holds its id, note its member's id, remark its date and deviceCode
 * its server id.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratevel.health.bp.manager.bean.HistoryBean;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.MemberGroupBean;
import com.bratevel.health.bp.manager.crypto.DesCipher;
import com.bratevel.health.bp.manager.dao.BloodPressureDao;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.manager.ResultStatus;
import com.bratevel.health.bp.manager.manager.SyncManager;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.ResponseParser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer through its own classes: the DAO on SQLite, score levels, the link codec, the sync parser. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a member with client id memberId and an empty server id; the other values are read
	 * back below.
	 */
	private static MemberBean member(String memberId) {
		MemberBean member = new MemberBean();
		member.setName(memberId);
		member.setBirthday("");
		member.setGender("Li");
		member.setPhone("170");
		member.setEmail("1960-05-01");
		member.setEmergencyContact("2015-03-01 08:00:00");
		member.setType(1);
		return member;
	}

	/**
	 * Builds a reading for member memberId with id measureId and the date as remark.
	 */
	private static MeasureBean measure(String memberId, String measureId, int sbp, int dbp, String date) {
		MeasureBean measure = new MeasureBean();
		measure.setNote(memberId);
		measure.setUnit(measureId);
		measure.setSystolic(sbp);
		measure.setDiastolic(dbp);
		measure.setRemark(date);
		measure.setWeight(1);
		return measure;
	}

	@Test
	public void memberAndMeasuresSavedAndReadBackThenCleared() {
		BloodPressureDao dao = new BloodPressureDao(app);
		// insertMember is expected to return 0 for a new member.
		assertEquals(0, dao.insertMember(member("m1")));
		dao.insertMeasure(measure("m1", "x1", 118, 76, "2015-03-01 08:00:00"));
		dao.insertMeasure(measure("m1", "x2", 150, 85, "2015-03-02 08:00:00"));
		// Readings saved within the same second get ids of their own.
		assertNotEquals(AppHelper.generateMeasureId(), AppHelper.generateMeasureId());

		MemberBean member = dao.queryMember("m1");
		assertEquals("Li", member.getGender());
		assertEquals("1960-05-01", member.getEmail());
		assertEquals("170", member.getPhone());
		assertEquals(1, dao.queryAllMembers().size());
		MeasureBean measure = dao.queryMeasure("x1");
		assertEquals("m1", measure.getNote());
		assertEquals(118, measure.getSystolic());
		assertEquals(76, measure.getDiastolic());
		assertEquals("2015-03-01 08:00:00", measure.getRemark());
		// Newest reading first: x2 of 2 March leads, and its 150/85 rates level 4.
		ArrayList<ItemChartBean> chart = dao.loadChartItems(app, "m1", 0);
		assertEquals(2, chart.size());
		assertEquals("x2", chart.get(0).getLabel());
		assertEquals(4, chart.get(0).getStatus().level);

		// clearAllData reports success and leaves no member or reading to read back.
		assertTrue(dao.clearAllData());
		assertTrue(dao.queryAllMembers().isEmpty());
		assertNull(dao.queryMeasure("x1"));
	}

	@Test
	public void syncStatesWrittenBackByServerId() {
		BloodPressureDao dao = new BloodPressureDao(app);
		dao.insertMember(member("m1"));
		dao.insertMeasure(measure("m1", "x1", 118, 76, "2015-03-01 08:00:00"));
		// Fresh inserts count as unsynced until the server's answer marks them.
		assertEquals(1, dao.queryUnsyncedMembers().size());
		assertEquals(1, dao.queryUnsyncedMeasures().size());

		// An answer without its data list changes nothing and leaves the database usable.
		dao.updateSyncStates(SyncManager.parseResponse("{\"status\":1,\"error\":\"\"}"));
		// The answer maps each clientId to its serverId and status 1: member m1 gets S7 in its
		// birthday field, reading x1 gets T9 and status 1, and both leave the unsynced lists.
		dao.updateSyncStates(SyncManager.parseResponse("{\"status\":1,\"error\":\"\",\"data\":[{\"member\":"
				+ "{\"clientId\":\"m1\",\"serverId\":\"S7\",\"status\":1},\"measures\":[{\"clientId\":\"x1\",\"serverId\":\"T9\",\"status\":1}]}]}"));
		assertEquals("S7", dao.queryMember("m1").getBirthday());
		assertEquals("T9", dao.queryMeasure("x1").getDeviceCode());
		assertEquals(1, dao.queryMeasure("x1").getStatus());
		assertTrue(dao.queryUnsyncedMembers().isEmpty());
		assertTrue(dao.queryUnsyncedMeasures().isEmpty());
	}

	@Test
	public void healthLevelsAtTheirBoundaries() {
		// Each case is systolic, diastolic, expected level. The higher band of the two readings
		// decides: 100/80 is level 3 by its diastolic, 160/99 is level 5 by its systolic; values
		// below range give 1 and values above give 6.
		int[][] cases = { { 89, 59, 1 }, { 90, 59, 2 }, { 119, 79, 2 }, { 120, 60, 3 }, { 100, 80, 3 }, { 140, 70, 4 },
				{ 110, 90, 4 }, { 160, 99, 5 }, { 110, 100, 5 }, { 180, 70, 6 }, { 110, 110, 6 }, { -5, -5, 1 }, { 250, 250, 6 } };
		for (int[] c : cases) {
			assertEquals(c[0] + "/" + c[1], c[2], HealthScoreUtils.evaluateScores(app, c[0], c[1]).level);
		}
		ResultStatus ideal = HealthScoreUtils.evaluateScores(app, 105, 70);
		assertEquals(app.getString(R.string.health_status_ideal), ideal.text);
		// 105/70 rates ideal with percent 0.5, and a systolic of 250 tops out at 1.0.
		assertEquals(0.5f, ideal.percent, 0.001f);
		assertEquals(1.0f, HealthScoreUtils.evaluateScores(app, 250, 70).percent, 0.001f);
		// A systolic of 200 is past the level-6 boundary of 180 and reads as the high text.
		assertEquals(app.getString(R.string.health_status_high), HealthScoreUtils.evaluateScores(app, 200, 70).text);
	}

	@Test
	public void joinFamilyLinkCodecGivesTheTextBack() {
		// Each text must survive encrypt then decrypt, and the encoded form must hold no '/'.
		for (String text : new String[] { "1425168000", "S7", "10", "Li Lei" }) {
			String encoded = DesCipher.encrypt(text);
			assertFalse(encoded, encoded.contains("/"));
			assertEquals(text, DesCipher.decrypt(encoded));
		}
		// decrypt answers null, not an exception, both for null and for text it cannot decode.
		assertNull(DesCipher.decrypt(null));
		assertNull(DesCipher.decrypt("not-a-link"));
	}

	@Test
	public void syncDownloadParsedAndMalformedOneRejected() {
		HistoryBean good = ResponseParser.parseMemberList("{\"status\":1,\"error\":\"\",\"timestamp\":1425168000,\"data\":[{\"member\":"
				+ "{\"serverId\":\"S7\",\"clientId\":\"m1\",\"date\":\"2015-03-01 08:00:00\",\"name\":\"Li\",\"thumbnail\":\"\",\"handle\":1,"
				+ "\"profile\":{\"gender\":1,\"birthday\":\"1960-05-01\",\"weight\":\"65\",\"height\":\"170\"}},"
				+ "\"measures\":[{\"type\":0,\"serverId\":\"T9\",\"clientId\":\"x1\",\"date\":\"2015-03-01 08:00:00\",\"muDevice\":\"0280\","
				+ "\"handle\":1,\"profile\":{\"sbp\":118,\"dbp\":76,\"pr\":70}}]}]}");
		// The answer's status lands in page and its timestamp in timestamp.
		assertEquals(1, good.getPage());
		assertEquals(1425168000L, good.getTimestamp());
		MemberGroupBean group = (MemberGroupBean) good.getMeasures().get(0);
		// The member's serverId goes to birthday, clientId to name and name to gender; the reading
		// takes its member's clientId as note.
		assertEquals("S7", group.getCurrentMember().getBirthday());
		assertEquals("m1", group.getCurrentMember().getName());
		assertEquals("Li", group.getCurrentMember().getGender());
		MeasureBean measure = (MeasureBean) group.getMembers().get(0);
		assertEquals("x1", measure.getUnit());
		assertEquals("m1", measure.getNote());
		assertEquals(118, measure.getSystolic());
		assertEquals(76, measure.getDiastolic());

		// A failed answer keeps status 0 in page and the error text in date.
		HistoryBean failed = ResponseParser.parseMemberList("{\"status\":0,\"error\":\"Unknown account\"}");
		assertEquals(0, failed.getPage());
		assertEquals("Unknown account", failed.getDate());
		// Text that is not JSON gives null rather than a bean.
		assertNull(ResponseParser.parseMemberList("<html>502</html>"));
		// A member or a measure without its profile (as deleted ones may come) is kept with the rest.
		group = (MemberGroupBean) ResponseParser.parseMemberList("{\"status\":1,\"data\":[{\"member\":{\"serverId\":\"S7\",\"handle\":3},"
				+ "\"measures\":[{\"clientId\":\"x1\",\"handle\":3}]}]}").getMeasures().get(0);
		assertEquals("S7", group.getCurrentMember().getBirthday());
		assertEquals("x1", ((MeasureBean) group.getMembers().get(0)).getUnit());
	}
}
