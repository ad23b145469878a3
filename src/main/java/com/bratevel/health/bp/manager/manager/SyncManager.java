/*
 * Builds JSON sync requests from locally stored members and measures, sends them to the server,
 * and turns the replies into beans that SyncHandler applies. Each body is a device-info envelope
 * with the stored user's account when there is one. It holds either a data array of member
 * entries, each with optional measures, or a timestamp. Uploads run as UploadTask, MemberSyncTask
 * or MeasureSyncTask on TaskExecutor, except uploadMeasureMap, which posts on the calling thread;
 * downloads run as SyncDownTask. The members and measures fields are state shared with those
 * tasks.
 */
package com.bratevel.health.bp.manager.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.bratevel.health.bp.manager.bean.ChartDataBean;
import com.bratevel.health.bp.manager.bean.HeaderBean;
import com.bratevel.health.bp.manager.bean.HistoryBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.ReportDetailBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.ResponseParser;
import com.bratevel.health.bp.manager.util.UserStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncManager {

	DataManager localStore;
	ApiManager remoteApi;
	
	Context context;
	public SyncManager(Context context) {
		this.localStore = DataManager.getInstance(context);
		this.remoteApi = ApiManager.getInstance(context);
		this.context = context;
	}

	
	/**
	 * The field initializer runs before the constructor body, so the handler is bound to the
	 * Looper of the thread constructing the manager; every task posts its outcome here.
	 */
	Handler handler = new SyncHandler(this);
	/**
	 * May stay null; SyncHandler checks it before each callback.
	 */
	SyncListener listener;


	public final void setListener(SyncListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Maps clientId to description, serverId to title and status to sortOrder; missing keys become
	 * an empty string or 0.
	 */
	private static HeaderBean parseRecord(JSONObject json) {
		HeaderBean result = new HeaderBean();
		result.setDescription(json.optString("clientId"));
		result.setTitle(json.optString("serverId"));
		result.setSortOrder(json.optInt("status"));
		return result;
	}
	
	/**
	 * Returns null only for null json. Once the bean exists, any parse exception is caught and the
	 * bean is returned with just the fields set before it, so even a malformed reply yields a
	 * non-null result.
	 */
	public static ChartDataBean parseResponse(String json) {
		ChartDataBean result = null;
		if (json != null) {
			Logger.debug("mg", "UpdateBean : " + json);
    		try {
    			result = new ChartDataBean();
    			JSONObject jsonObject = new JSONObject(json);
    			result.setType(jsonObject.optInt("status"));
    			result.setLabel(jsonObject.optString("error"));
    			{
    				// extras stays null when there is no account object; MeasureSyncTask checks
    				// for that before reading type.
    				JSONObject extrasObject = jsonObject.optJSONObject("account");
        			HashMap<String, Object> extras;
        			if (extrasObject != null) {
        				extras = new HashMap<String, Object>();
        				extras.put("serverId", extrasObject.optString("serverId"));
        				extras.put("type", extrasObject.optInt("type"));
        			} else {
        				extras = null;
        			}
        			result.setExtras(extras);
    			}

    			
    			JSONArray dataArray = jsonObject.optJSONArray("data");
    			ArrayList<ReportDetailBean> values = new ArrayList<ReportDetailBean>();
				// Each data element pairs a member record, stored as header, with its measure
				// records, stored as sections; an element without measures gets an empty list.
				for (int i = 0, s = dataArray.length(); i < s; i++) {
					ReportDetailBean detail = new ReportDetailBean();
					JSONObject dataObject = dataArray.optJSONObject(i);
					JSONObject clientObject = dataObject.optJSONObject("member");
					detail.setHeader(parseRecord(clientObject));
					JSONArray cloudArray = dataObject.optJSONArray("measures");
					ArrayList<HeaderBean> cloudValues = new ArrayList<HeaderBean>();
					if (cloudArray != null) {
						for (int j = 0, ss = cloudArray.length(); j < ss; j++) {
		    				JSONObject cloudObject = cloudArray.optJSONObject(j);
		    				HeaderBean cloud = parseRecord(cloudObject);							
							cloudValues.add(cloud);
		    			}						
					}
					detail.setSections(cloudValues);
					values.add(detail);
				}
				result.setValues(values);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
		}
		return result;
	}
	
	private String buildUploadBody(JSONArray sendArray) {
		String result = null;
		// An empty array returns null, which makes the caller skip sending.
		if (sendArray.length() > 0) {
			UserBean userInfo = UserStore.getUser(context);
			JSONObject accountObject;
			if (userInfo != null) {
				// The account comes from the stored user's fields in this argument order; with no
				// stored user the envelope has no account key.
				accountObject = AppHelper.buildAccountJson(userInfo.getBirthday(), userInfo.getName(), userInfo.getPortrait(), userInfo.getUserId());
			} else {
				accountObject = null;
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = buildEnvelope(context, accountObject);
				jsonObject.put("data", sendArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (jsonObject != null) {
				result = jsonObject.toString();
			}
		}
		return result;
	}
	
	/**
	 * If building the device info throws, the empty object made first is returned, so the caller
	 * still gets an object, but without an account.
	 */
	private static JSONObject buildEnvelope(Context context, JSONObject accountJson) {
		JSONObject result  = new JSONObject();
		try {
			result = AppHelper.buildDeviceInfoJson(context);
			if (accountJson != null) {
				result.put("account", accountJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * getWeight serves as the measure's sync state and picks the handle. Value 1 sends the full
	 * record with date and profile. Value 3 sends references and serverId with handle 3. Any other
	 * value goes out as handle 0 with serverId, so weight 2 is sent as handle 0.
	 */
	private JSONObject measureToJson(MeasureBean measureBean){
		JSONObject newObject = new JSONObject();
		try { 
			newObject.put("type", 0);
			int state = measureBean.getWeight();
			newObject.put("handle", state);
			if (1 == state) {
				newObject.put("clientId", measureBean.getUnit());
				newObject.put("muDevice", measureBean.getSource());
				newObject.put("date", measureBean.getRemark());
				JSONObject profileObject = measureProfileJson(measureBean);
				newObject.put("profile", profileObject);
			} else if (3 == state) {
				newObject.put("muDevice", measureBean.getSource());
				newObject.put("clientId", measureBean.getUnit());
				newObject.put("handle", 3);
				newObject.put("serverId", measureBean.getDeviceCode());
			} else {
				newObject.put("muDevice", measureBean.getSource());
				newObject.put("clientId", measureBean.getUnit());
				newObject.put("handle", 0);
				newObject.put("serverId", measureBean.getDeviceCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newObject;
	}

	/**
	 * With a serverId (from getBirthday), state 3 or 2 passes through, state 1 becomes 1 only when
	 * getHeight is 0, and anything else becomes 0; without one, the state is sent unchanged. So
	 * serverId present, state 1, height 4 gives handle 0, and no serverId with state 3 gives 3.
	 */
	private static JSONObject memberToJson(MemberBean memberBean){
		JSONObject newObject = new JSONObject();
		try { 
			String serverId = memberBean.getBirthday();//服务器端编号
			int state = memberBean.getType();
			int isChange=memberBean.getHeight();
			int sendValue;
			if (serverId != null) {
				if(state==3){
					sendValue = 3;
				}else if(state==2){
					sendValue = 2;
				}else {
					if (state==1&&isChange==0){
						sendValue = 1;
					}else {
						sendValue = 0;
					}
				}
			} else {
				if (serverId == null) {
					sendValue = state;
				} else {
					sendValue = 0;
				}
			}
			newObject.put("handle", sendValue);
			Logger.debug("mg", "state: "+" handle" + sendValue);
			newObject.put("clientId", memberBean.getName());
			// Only handles 1 and 2 carry the member's details and profile; other handles send only
			// clientId and, when present, serverId.
			if (sendValue == 1 || sendValue == 2) {
				newObject.put("name", memberBean.getGender());
				newObject.put("date", memberBean.getEmergencyContact());
				// The portrait is read from disk and embedded as base64 only when a path is set
				// and status is 1.
				if (memberBean.getPortraitPath() != null && memberBean.getStatus() == 1) {
			    	Bitmap bitmap = AppHelper.decodeBitmap(memberBean.getPortraitPath());
					String base64Bit = AppHelper.bitmapToBase64(bitmap);
					newObject.put("thumbnail", base64Bit);
				}
				JSONObject profileObject = memberProfileJson(memberBean);
				newObject.put("profile", profileObject);
			}			
			if (serverId != null) {
				newObject.put("serverId", serverId);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newObject;
	}

    public void syncAll() {
		// With no network this returns without sending any message, unlike syncSince.
		if (!AppHelper.isNetworkConnected(this.context)) {
			return;
		}
		localStore.deleteInvalidMembers();
		localStore.deleteInvalidMeasures();
		// Overwrites the shared members field, which MemberSyncTask and MeasureSyncTask also read.
		members = localStore.getUnsyncedMembers();
		// Measures are grouped under member names, the key findMember matches against getName.
		HashMap<String, ArrayList<MeasureBean>> measurements = localStore.getUnsyncedMeasures();
		Logger.debug("mg", "-->synch " + measurements.size());
		Set<Map.Entry<String, ArrayList<MeasureBean>>> set = measurements.entrySet();
		JSONArray sendArray = new JSONArray();
		if (set != null) {
			for (Map.Entry<String, ArrayList<MeasureBean>> entry: set) {
				try {
					JSONObject sendObject = new JSONObject();
					// findMember takes the member out of members, so the next loop sends only
					// members with no pending measures and no member appears twice. For members A
					// and B with measures only for A, this sends one entry for A with its measures
					// and one for B without any.
					MemberBean memberItem = findMember(entry.getKey());
					JSONObject memberObject = memberToJson(memberItem);
					sendObject.put("member", memberObject);
					JSONArray measureArray = measuresToJson(entry.getValue());
					sendObject.put("measures", measureArray);
					sendArray.put(sendObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Throws if getUnsyncedMembers returned null, because members is read without a check.
		for (MemberBean member: members) {
			try {
				JSONObject sendObject = new JSONObject();
				JSONObject memberObject = memberToJson(member);
				sendObject.put("member", memberObject);
				sendArray.put(sendObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null when nothing was collected; bodies shorter than 5 characters are not sent either.
		String body = buildUploadBody(sendArray);
		if (body != null && body.length() >= 5) {
			Logger.debug("mg", "back body:" + body.length());
			TaskExecutor.execute(new UploadTask(this, body));
		}
	}
    
    // Takes the member out of the pending list if present, otherwise loads it from the local store
    private MemberBean findMember(String memberName) {
    	// Returning right after remove keeps the for-each iterator from advancing over the changed
    	// list.
    	for (MemberBean item: members) {
    		if (item.getName().equals(memberName)) {
    			members.remove(item);
    			return item;
    		}
    	}
    	MemberBean member = localStore.getMember(memberName);
    	return member;
    }

	/**
	 * state is the HealthScoreUtils level for this systolic and diastolic pair; any exception
	 * returns null instead of a partial object.
	 */
	private JSONObject measureProfileJson(MeasureBean measure) {
    	JSONObject json = null;
    	try {
    		json = new JSONObject();
    		json.put("sbp", measure.getSystolic());
    		json.put("dbp", measure.getDiastolic());
    		json.put("pr", measure.getPulse());
    		int state = HealthScoreUtils.evaluateScores(context, measure.getSystolic(), measure.getDiastolic()).level;
    		json.put("state",state);	
    	} catch (Exception e) {
    		e.printStackTrace();
    		json = null;
    	}
    	return json;
    }
    /**
     * Static, since it needs no context; like measureProfileJson, it returns null on any
     * exception.
     */
    private static final JSONObject memberProfileJson(MemberBean member) {
    	JSONObject json = null;
    	try {
    		json = new JSONObject();			
    		json.put("gender", member.getAge());				
    		json.put("height", member.getPhone());
    		json.put("weight", member.getIdCard());
    		json.put("birthday", member.getEmail());
    	} catch (Exception e) {
    		e.printStackTrace();
    		json = null;
    	}
    	return json;
    }
    
    /**
     * Wraps each member with only a member key. The try surrounds the whole loop, so an exception
     * ends it and keeps the entries already added.
     */
    private static JSONArray membersToJson(ArrayList<MemberBean> members) {
		JSONArray array = new JSONArray();
		try {
			for (MemberBean member: members) {
				JSONObject json = new JSONObject();
				JSONObject memberObject = memberToJson(member);
				json.put("member", memberObject);
				array.put(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

    public void syncSince(long timestamp) {
    	if (!AppHelper.isNetworkConnected(context)) {
    		// Unlike syncAll, a missing network is reported, as message -1, which reaches the
    		// listener as onSyncError(null).
    		handler.sendEmptyMessage(-1);
    		return;
    	}
		String body = buildTimestampBody(timestamp);
		if (body != null && body.length() >= 5) {
			// SyncHandler saves the reply's timestamp through UserStore.saveSyncTime when the
			// result is page 1.
			TaskExecutor.execute(new SyncDownTask(this, body));
		}
	}
    
	/**
	 * Called by SyncDownTask from doWork; parsing is delegated to ResponseParser.parseMemberList.
	 */
	public final HistoryBean fetchSyncBean(String json) {
		Logger.debug("mg", "SyncBean: " + json);
		HistoryBean result = ResponseParser.parseMemberList(json);
		return result;
	}
	
	/**
	 * Rewritten by the setters and syncAll, and shortened by findMember. The upload tasks read
	 * these fields only when they run, so a setter call after scheduling but before run changes
	 * what is sent.
	 */
	ArrayList<MemberBean> members;
	ArrayList<MeasureBean> measures;
	
	public void setMembers(ArrayList<MemberBean> members) {
		this.members = members;
	}
	
	public void setMembersAndMeasures(ArrayList<MemberBean> members, ArrayList<MeasureBean> measures) {
		this.members = members;
		this.measures = measures;
	}
	
	/**
	 * A null list makes the for-each throw, and the catch turns that into an empty array;
	 * uploadMeasureMap reaches this when a member has no entry in the map.
	 */
	private JSONArray measuresToJson(ArrayList<MeasureBean> measureItems) {
		JSONArray array = new JSONArray();
		try {
			for (MeasureBean measureItem: measureItems) {
				JSONObject json = measureToJson(measureItem);
				array.put(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Body for MemberSyncTask; null when the member list is empty.
	 */
	public String buildMembersBody(ArrayList<MemberBean> members) {
		String result = null;
		JSONArray sendArray = membersToJson(members);
		if (sendArray.length() > 0) {
			UserBean userInfo = UserStore.getUser(context);
			JSONObject accountObject;
			if (userInfo != null) {
				accountObject = AppHelper.buildAccountJson(userInfo.getBirthday(), userInfo.getName(), userInfo.getPortrait(), userInfo.getUserId());
			} else {
				accountObject = null;
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = buildEnvelope(context, accountObject);
				jsonObject.put("data", sendArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (jsonObject != null) {
				result = jsonObject.toString();
			}
		}
		return result;
	}
	
	/**
	 * Unlike the other builders, it does not return null for lack of data, since the timestamp is
	 * always added.
	 */
	private String buildTimestampBody(long timestamp) {
		UserBean userInfo = UserStore.getUser(context);
		JSONObject accountObject;
		if (userInfo != null) {
			accountObject = AppHelper.buildAccountJson(userInfo.getBirthday(), userInfo.getName(), userInfo.getPortrait(), userInfo.getUserId());
		} else {
			accountObject = null;
		}
		JSONObject jsonObject = null;
		String result = null;
		try {
			jsonObject = buildEnvelope(context, accountObject);
			jsonObject.put("timestamp", timestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			result = jsonObject.toString();
		}
		return result;
	}

	/**
	 * Body for MeasureSyncTask; null when there are no members.
	 */
	public String buildMembersMeasuresBody(ArrayList<MemberBean> members, ArrayList<MeasureBean> measures) {
		String result = null;
		JSONArray sendArray = membersWithMeasuresToJson(members, measures);
		Logger.debug("mg", "msg:" + sendArray);
		if (sendArray.length() > 0) {
			UserBean userInfo = UserStore.getUser(context);
			JSONObject accountObject;
			if (userInfo != null) {
				accountObject = AppHelper.buildAccountJson(userInfo.getBirthday(), userInfo.getName(), userInfo.getPortrait(), userInfo.getUserId());
			} else {
				accountObject = null;
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = buildEnvelope(context, accountObject);
				jsonObject.put("data", sendArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (jsonObject != null) {
				result = jsonObject.toString();
			}
		}
		return result;
	}
	
	public void uploadMembers() {
		if (AppHelper.isNetworkConnected(context)) {
			// With no network nothing is scheduled and no message reaches the listener.
			TaskExecutor.execute(new MemberSyncTask(this));
		}
	}
	
	public void uploadMeasures() {
		if (AppHelper.isNetworkConnected(context)) {
			TaskExecutor.execute(new MeasureSyncTask(this));
		}
	}

	/**
	 * Runs on the calling thread and waits for postDataUpdate's reply; the parsed reply still goes
	 * to the handler as message 0. Each member gets the measures stored under its name, and a
	 * member with no entry gets an empty measures array.
	 */
	public final void uploadMeasureMap(ArrayList<MemberBean> members, Map<String, ArrayList<MeasureBean>> measureMaps) {		
		JSONObject jsonObject = null;
		JSONArray sendArray = new JSONArray();
		try {
			for (MemberBean member: members) {
				JSONObject sendObject = new JSONObject();
				JSONObject memberObject = memberToJson(member);
				sendObject.put("member", memberObject);
				
				JSONArray measureArray = measuresToJson(measureMaps.get(member.getName()));
				sendObject.put("measures", measureArray);
				sendArray.put(sendObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debug("mg", "===>" + sendArray.toString());
		if (sendArray.length() > 0) {
			UserBean userInfo = UserStore.getUser(context);
			JSONObject accountObject;
			if (userInfo != null) {
				accountObject = AppHelper.buildAccountJson(userInfo.getBirthday(), userInfo.getName(), userInfo.getPortrait(), userInfo.getUserId());
			} else {
				accountObject = null;
			}
			try {
				jsonObject = buildEnvelope(context, accountObject);
				jsonObject.put("data", sendArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// jsonObject stays null when the data array is empty, so nothing is sent.
		if (jsonObject != null) {
			String body = jsonObject.toString();
			if (body != null && body.length() >= 5) {
				Logger.debug("mg", "doTransUpload body:" + body.length());
				String json = remoteApi.postDataUpdate(body);
				ChartDataBean result = parseResponse(json);
				if (result != null) {
		    		handler.obtainMessage(0, result).sendToTarget();
		    	}
			}
		}
	}
	
	/**
	 * Every member gets the same full measures list, so 2 members and 3 measures give 2 entries,
	 * each holding all 3 measures.
	 */
	private JSONArray membersWithMeasuresToJson(ArrayList<MemberBean> members, ArrayList<MeasureBean> measures) {
		JSONArray array = new JSONArray();
		try {
			for (MemberBean member: members) {
				JSONObject json = new JSONObject();
				JSONObject memberObject = memberToJson(member);
				json.put("member", memberObject);
				JSONArray measureArray = measuresToJson(measures);
				json.put("measures", measureArray);
				array.put(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

}
