/*
 * Turns JSON response strings into bean objects, and builds JSON request bodies that pair an
 * article id or id list with device and app identifiers. Each public parse method returns null for
 * null input and catches its exceptions, printing the stack trace. It then returns whatever it has
 * built so far, which can be a partly filled bean or null. Keys are read with opt* calls, so
 * absent scalar keys give empty strings or zero instead of throwing. Absent arrays or objects are
 * null and must be checked. parseInfoEntry builds every article item through parseInfoSubEntry,
 * and parseReport delegates to parseArticleDetailObject. Every method is static and no state is
 * shared.
 */
package com.bratevel.health.bp.manager.util;

import android.content.Context;

import com.bratevel.health.bp.manager.bean.AddressBean;
import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.bean.ContactBean;
import com.bratevel.health.bp.manager.bean.HistoryBean;
import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.MemberGroupBean;
import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.bean.RecordListBean;
import com.bratevel.health.bp.manager.bean.ReportBean;
import com.bratevel.health.bp.manager.bean.ResultDesBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.updateversion.VersionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对返回的json进行解析.
 */
public final class ResponseParser
{
	/**
	 * The bean is assigned only after the helper returns, so a parse failure or a missing "aryimg"
	 * array yields null rather than a partial report.
	 */
	public static ReportBean parseReport(String result) {
		if (result == null) return null;
		ReportBean bean=null;
		try {
			Logger.log("mg","result:"+result);
			JSONObject object = new JSONObject(result);
			bean= parseArticleDetailObject(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Keys map to setters with different names: "content" goes to category, "title" to subtitle,
	 * "id" to title, "status" to count, "error" to summary and "date" to author.
	 */
	private static ReportBean parseArticleDetailObject(JSONObject json)
	{
		ReportBean mainEntry = new ReportBean();
		mainEntry.setCategory(json.optString("content"));
		mainEntry.setSubtitle(json.optString("title"));
		mainEntry.setTitle(json.optString("id"));
		mainEntry.setCount(json.optInt("status"));
		mainEntry.setSummary(json.optString("error"));
		mainEntry.setAuthor(json.optString("date"));
		mainEntry.setSource(json.optString("source"));
		JSONArray array= json.optJSONArray("aryimg");
		List<String> stringList=new ArrayList();
		// If "aryimg" is absent, array is null and length() throws; parseReport catches this. The
		// image strings keep their array order.
		for(int i=0;i<array.length();i++){
			stringList.add(array.optString(i));
		}
		mainEntry.setEntries(stringList);
		return mainEntry;
	}

	/**
	 * Produces the id and handle plus the same five device and app fields as buildArticlesRequest,
	 * or null if building the JSON throws.
	 */
	public static String buildRequestWithId(Context context, String id,int handle) {

		String requestJson = null;
		try {
			JSONObject data = new JSONObject();
			data.put("id", id);
			data.put("handle", handle);
			data.put("model", AppHelper.getDeviceModel());
			data.put("osVersion", AppHelper.getSdkVersion());
			data.put("udid", AppHelper.getDeviceUuid(context));
			data.put("appId", AppHelper.getPackageName(context));
			data.put("appVersion", AppHelper.getAppVersionCode(context));
			requestJson = data.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestJson;
	}

	/**
	 *构建包含文章id列表的请求.
	 */
	public static String buildArticlesRequest(Context context, ArrayList<InfoEntrySubBean> articles) {

		String requestJson = null;
		try {
			JSONObject data = new JSONObject();
			// Gives an array of {"id": ...} objects, one per bean, in list order.
			data.put("articles", toArticleIdArray(articles));
			data.put("model", AppHelper.getDeviceModel());
			data.put("osVersion", AppHelper.getSdkVersion());
			data.put("udid", AppHelper.getDeviceUuid(context));
			data.put("appId", AppHelper.getPackageName(context));
			data.put("appVersion", AppHelper.getAppVersionCode(context));
			requestJson = data.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestJson;
	}

	/**
	 * A failure partway returns the objects added before it; a null list throws at size() and
	 * yields an empty array.
	 */
	private static JSONArray toArticleIdArray(ArrayList<InfoEntrySubBean> entries) {
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < entries.size(); i++) {
				JSONObject data = new JSONObject();
				data.put("id", entries.get(i).getId());
				array.put(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Missing keys become "" or 0, and an isTopic of 0 is what sends an item to the bottom list in
	 * parseInfoEntry. A null json throws, and the caller's catch handles it.
	 */
	private static InfoEntrySubBean parseInfoSubEntry(JSONObject json) {
		InfoEntrySubBean subEntry = new InfoEntrySubBean();
		subEntry.setColor(json.optString("color"));
		subEntry.setDate(json.optString("date"));
		subEntry.setFullDataUrl(json.optString("fullDataUrl"));
		subEntry.setId(json.optString("id"));
		subEntry.setIsTopic(json.optInt("isTopic"));
		subEntry.setThumbnail(json.optString("thumbnail"));
		subEntry.setTitle(json.optString("title"));
		subEntry.setSource(json.optString("source"));
		return subEntry;
	}


	
	/**
	 * status goes to sex and error to token. Without an "account" object only those two are set;
	 * with one, serverId goes to birthday, type to userId and token to portrait.
	 */
	public static UserBean parseUser(String result) {

		if (result == null) {
			return null;
		};
		Logger.log("ResultHandler", "userbean: " + result);
		UserBean userBean = null;
		try {
			JSONObject object = new JSONObject(result);
			userBean = new UserBean();
			userBean.setSex(object.optInt("status"));
			userBean.setToken(object.optString("error"));
			JSONObject accountObject = object.optJSONObject("account");
			if (accountObject != null) {
				userBean.setBirthday(accountObject.optString("serverId"));
				userBean.setName(accountObject.optString("name"));
				userBean.setUserId(accountObject.optInt("type"));
				userBean.setPortrait(accountObject.optString("token"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userBean;
	}


	/**
	 * getJSONArray throws if "data" is missing, and non-JSON input also throws JSONException; both
	 * give an empty list, not null. Each element becomes one bean built from status and des1 to
	 * des4.
	 */
	public static ArrayList<ResultDesBean> parseResultDescriptions(String result){
		if (result == null) {
			return null;
		};
		ArrayList<ResultDesBean> desBeanArrayList=new ArrayList<ResultDesBean>();
		JSONObject jsonObject=null;
		try {
			 jsonObject= new JSONObject(result);
			JSONArray dataArray=jsonObject.getJSONArray("data");
			for(int i =0;i<dataArray.length();i++){
				JSONObject json=dataArray.getJSONObject(i);
				ResultDesBean bean=new ResultDesBean();
				bean.setLevel(json.optString("status"));
				bean.setSuggestion(json.optString("des1"));
				bean.setDescription(json.optString("des2"));
				bean.setResult(json.optString("des3"));
				bean.setAdvice(json.optString("des4"));
				desBeanArrayList.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return desBeanArrayList;
	}
	public static RecordListBean parseRecordList(String result) {

		if (result == null) {
			return null;
		};
		Logger.log("mg", result.length()+"  result:" + result);
		RecordListBean listBean = null;
		try {
			JSONObject object = new JSONObject(result);
			listBean = new RecordListBean();
			listBean.setCount(object.optInt("status"));
			listBean.setName(object.optString("error"));
			// If "category" is absent, length() on null throws and the bean comes back with only
			// count and name. An empty array also leaves the records unset.
			JSONArray array= object.optJSONArray("category");
			if(array.length()>0){
				int length =array.length();
				ArrayList<AddressBean> categories=new ArrayList<AddressBean>();
				for(int i=0;i<length;i++){
					JSONObject categoryObject=array.optJSONObject(i);
					AddressBean bean=new AddressBean();
					bean.setProvince(categoryObject.optString("id"));
					bean.setDistrict(categoryObject.optString("fullDataUrl"));
					bean.setStreet(categoryObject.optString("thumbnail"));
					bean.setCity(categoryObject.optString("title"));
					categories.add(bean);
				}
				listBean.setRecords(categories);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listBean;
	}
	/**
	 *解析文章的主界面
	 */
	public static InfoEntryBean parseInfoEntry(String result) {
		// Fills three lists: top, middle and bottom.
		if (result == null) return null;
		InfoEntryBean mainBean=null;
		try {
			Logger.log("mg", "str: " + result);
			JSONObject object = new JSONObject(result);
			mainBean = new InfoEntryBean();
			// top holds every "top" item; middle interleaves section headers with their items;
			// bottom gathers items with isTopic 0 from both sources.
			ArrayList<InfoEntrySubBean> top = new ArrayList<InfoEntrySubBean>();
			ArrayList<InfoEntrySubBean> middle = new ArrayList<InfoEntrySubBean>();
			// isTopic为0的条目
			ArrayList<InfoEntrySubBean> bottom = new ArrayList<InfoEntrySubBean>();

			mainBean.setSortOrder(object.optInt("status"));
			mainBean.setTitle(object.optString("error"));
			JSONArray topArray = object.optJSONArray("top");

			if (topArray != null) {
				for (int i = 0; i < topArray.length(); i++) {
					JSONObject topObject = topArray.optJSONObject(i);
					InfoEntrySubBean topBean = parseInfoSubEntry(topObject);
					top.add(topBean);
					// A top item with isTopic 0 lands in both top and bottom.
					if (topBean.getIsTopic() == 0) {
						bottom.add(topBean);
					}
				}
				mainBean.setItemList(top);
			}

			JSONArray sectionArray = object.optJSONArray("articles");

			if (sectionArray != null) {
				for (int i = 0; i < sectionArray.length(); i++) {
					JSONObject sectionObject = sectionArray.optJSONObject(i);
					// Null or empty section objects are skipped without adding anything.
					if (sectionObject != null && sectionObject.length() > 0) {
						JSONObject sectionBeanObject = sectionObject.optJSONObject("section");
						InfoEntrySubBean sectionBean = null;
						if (sectionBeanObject != null) {
							sectionBean = parseInfoSubEntry(sectionBeanObject);
						}
						// The header goes in before its items. For example, articles [{section:A,
						// list:[x,y]}, {section:B, list:[z]}] gives middle A, x, y, B, z.
						if (sectionBean != null) {
							sectionBean.markAsSection();
							middle.add(sectionBean);
						}
						JSONArray listArray = sectionObject.optJSONArray("list");
						if (listArray != null) {
							for (int j = 0; j < listArray.length(); j++) {
								JSONObject listObject = listArray.optJSONObject(j);
								// A non-object list element gives null here, which throws inside
								// parseInfoSubEntry. The catch then returns the bean without its
								// tip and note lists.
								InfoEntrySubBean listBean = parseInfoSubEntry(listObject);
								if (listBean.getIsTopic() == 0) {
									bottom.add(listBean);
								}
								middle.add(listBean);
							}
						}
					}
				}
			}
			// The tip and note lists are set even when empty, but the item list is set only when
			// "top" exists.
			mainBean.setTipList(middle);
			mainBean.setNoteList(bottom);
			mainBean.setSubtitle(object.optString("nextUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainBean;
	}

	/**
	 * status goes to level, error to content, muDevice to imageUrl and token to title.
	 */
	public static ArticleBean parseArticleBean(String result) {

		if (result == null) {
			return null;
		};
		Logger.log("mg", "result:  RegisterPushBean" + result);
		ArticleBean bean = null;
		try {
			JSONObject object = new JSONObject(result);
			bean = new ArticleBean();
			bean.setLevel(object.optInt("status"));
			bean.setContent(object.optString("error"));
			bean.setImageUrl(object.optString("muDevice"));
			bean.setTitle(object.optString("token"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	public static PagedListBean parsePagedList(String result){

		if (result == null) {
			return null;
		};
		Logger.log("mg", "result:  RegisterPushBean" + result);
		PagedListBean bean = null;
		try {
			JSONObject object = new JSONObject(result);
			bean = new PagedListBean();
			bean.setTotal(object.optInt("status"));
			bean.setCursor(object.optString("nextUrl"));
			bean.setTitle(object.optString("error"));
			// "advice" must be present, or length() throws and the bean comes back without items.
			// An empty array also leaves the items unset.
			JSONArray dataArray= object.optJSONArray("advice");
			if(dataArray.length()>0){
				int length =dataArray.length();
				ArrayList<ContactBean> beans=new ArrayList<ContactBean>();
				for(int i=0;i<length;i++){
					JSONObject contactObject=dataArray.optJSONObject(i);
					ContactBean adviceBean=new ContactBean();
					// content goes to name, date to phone and role to age.
					adviceBean.setName(contactObject.optString("content"));
					adviceBean.setPhone(contactObject.optString("date"));
					adviceBean.setAge(contactObject.optInt("role"));
					beans.add(adviceBean);
				}
				bean.setItems(beans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Groups are read only when status is 1; otherwise only page and date are set. Each "data"
	 * element yields one group holding a member and that member's measures.
	 */
	public static HistoryBean parseMemberList(String result) {

		if (result == null)
			return null;

		HistoryBean mainBean = null;
		try {
			Logger.log("mg", "resulst: " + result);
			JSONObject object = new JSONObject(result);
			mainBean = new HistoryBean();

			mainBean.setPage(object.optInt("status"));
			mainBean.setDate(object.optString("error"));
			if (mainBean.getPage() == 1) {
				mainBean.setTimestamp(object.optLong("timestamp"));
				JSONArray groupArray = object.optJSONArray("data");
				ArrayList<MemberGroupBean> group = new ArrayList<MemberGroupBean>();
				for (int i = 0; i < groupArray.length(); i++) {
					MemberGroupBean groupBean = new MemberGroupBean();
					ArrayList<MeasureBean> measures = new ArrayList<MeasureBean>();
					JSONObject groupObject = groupArray.optJSONObject(i);
					JSONObject memberObject = groupObject.optJSONObject("member");
					Logger.log("mg", "obj:  " + memberObject);
					MemberBean memberBean = new MemberBean();
					// A group without a "member" object throws here, and the catch returns the
					// groups parsed so far, without any being attached to the bean.
					memberBean.setBirthday(memberObject.optString("serverId"));
					memberBean.setName(memberObject.optString("clientId"));
					memberBean.setEmergencyContact(memberObject.optString("date"));
					memberBean.setGender(memberObject.optString("name"));
					memberBean.setAddress(memberObject.optString("thumbnail"));
					// Height is fixed at 1 whatever the JSON holds.
					memberBean.setHeight(1);
					memberBean.setType(memberObject.optInt("handle"));
					// A member without "profile" (a deleted one may come so) keeps these fields unset.
					JSONObject profileObject = memberObject.optJSONObject("profile");
					if (profileObject != null) {
						memberBean.setAge(profileObject.optInt("gender"));
						memberBean.setEmail(profileObject.optString("birthday"));
						memberBean.setIdCard(profileObject.optString("weight"));
						memberBean.setPhone(profileObject.optString("height"));
					}
					groupBean.setCurrentMember(memberBean);
					// This reads the same element as groupObject.
					JSONArray measuresArray = groupArray.optJSONObject(i).optJSONArray("measures");
					if (measuresArray != null && measuresArray.length() > 0) {
						for (int j = 0; j < measuresArray.length(); j++) {
							JSONObject measureObject = measuresArray.optJSONObject(j);
							MeasureBean measureBean = new MeasureBean();
							measureBean.setHeight(measureObject.optInt("type"));
							measureBean.setDeviceCode(measureObject.optString("serverId"));
							measureBean.setRemark(measureObject.optString("date"));
							measureBean.setUnit(measureObject.optString("clientId"));
							measureBean.setSource(measureObject.optString("muDevice"));
							measureBean.setWeight(measureObject.optInt("handle"));
							// Status is fixed at 1 for every parsed measure.
							measureBean.setStatus(1);
							JSONObject measureProfileObject = measureObject.optJSONObject("profile");
							if (measureProfileObject != null) {
								measureBean.setSystolic(measureProfileObject.optInt("sbp"));
								measureBean.setDiastolic(measureProfileObject.optInt("dbp"));
								measureBean.setPulse(measureProfileObject.optInt("pr"));
							}
							// Each measure carries its member's name, which is read from
							// "clientId".
							measureBean.setNote(memberBean.getName());
							measures.add(measureBean);
						}
					}
					groupBean.setMembers(measures);
					group.add(groupBean);
				}
				mainBean.setMeasures(group);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainBean;
	}
	/**
	 * 文章的handle情况
	 */
	public static HashMap parseArticleHandles(String result){
		// Maps each article id to its "handle" value. A status other than 1 gives an empty map,
		// and a repeated id keeps the last value.
		if(result==null)return null;
		HashMap map=null;
		try{
			Logger.log("mg", "result"+result);
			JSONObject object=new JSONObject(result);
			map=new HashMap();
			int status=object.optInt("status");
			if(status==1){
				JSONArray array=object.optJSONArray("articles");
				if(array!=null && array.length()>0){
					for(int i=0;i<array.length();i++){
						JSONObject article=array.optJSONObject(i);
						// A non-object element is null and throws, so the map returned holds only
						// the entries added before it.
						map.put(article.optString("id"), article.optInt("handle"));
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * 文章收藏情况
	 */
	public static HashMap parseArticleFavorites(String result){
		// Same as parseArticleHandles, but the value is read from "isfav".
		if(result==null)return null;
		HashMap map=null;
		try{
			Logger.log("mg", "result"+result);
			JSONObject object=new JSONObject(result);
			map=new HashMap();
			int status=object.optInt("status");
			if(status==1){
				JSONArray array=object.optJSONArray("articles");
				if(array!=null && array.length()>0){
					for(int i=0;i<array.length();i++){
						JSONObject article=array.optJSONObject(i);
						map.put(article.optString("id"), article.optInt("isfav"));
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * error goes to extra and status to updateFlag; the other fields come only from "appVersion".
	 */
	public static VersionBean parseVersion(String result) {

		if (result == null)
			return null;
		VersionBean versionBean = null;

		try {
			JSONObject object = new JSONObject(result);
			versionBean = new VersionBean();
			versionBean.setExtra(object.optString("error"));
			versionBean.setUpdateFlag(object.optInt("status"));
			// With a flag of 1 but no "appVersion", dataObject is null and the bean is returned
			// holding only extra and the flag. "number" is read as a double, and "release_time" is
			// stored as the version name.
			if (versionBean.getUpdateFlag() == 1) {
				JSONObject dataObject = object.optJSONObject("appVersion");
				versionBean.setContent(dataObject.optString("description"));
				versionBean.setUrl(dataObject.optString("download_url"));
				versionBean.setVersionCode(dataObject.optDouble("number"));
				versionBean.setVersionName(dataObject.optString("release_time"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionBean;
	}
}
