/*
 * Central network and cache gateway for the app. Each content method builds or picks a server URL,
 * sends the request through HttpUtil, parses the reply with ResponseParser and, for cacheable
 * content, stores the raw reply through CacheManager under a path from AppHelper. One instance is
 * shared via getInstance, whose first call rewrites the static URL templates to Chinese or
 * English. Cached reads pair with fetches on the same path: getLatestInfo with getCachedInfo,
 * getInfoEntry with getCachedEntry, getAboutUs with getCachedAboutUs and getBuyPage with
 * getCachedBuyPage. Account, sync and notification calls post caller-built bodies and return
 * parsed beans or raw strings without caching.
 */
package com.bratevel.health.bp.manager.manager;

import android.content.Context;
import android.util.Log;

import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.bean.RecordListBean;
import com.bratevel.health.bp.manager.bean.ReportBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.net.HttpUtil;
import com.bratevel.health.bp.manager.updateversion.VersionBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;
import com.bratevel.health.bp.manager.util.ResponseParser;
import com.bratevel.health.bp.manager.util.UserStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiManager {
	/**
	 * The lang_* and lang=* placeholders in these templates are rewritten by the constructor; the
	 * suggestion URLs also contain a separate * segment, which the constructor leaves untouched.
	 */
	private static String articleCategoryUrl = "http://api.bpclient.example/v0/Android/articles/category/lang_*/";
	private static String bpArticleUrl = "http://api.bpclient.example/v0/Android/articles/bp/lang_*/";
	public static String dietSuggestionUrl ="http://api.bpclient.example/v0/Android/suggestion/diet/*/lang_*/";
	public static String bpSuggestionUrl ="http://api.bpclient.example/v0/Android/suggestion/bp/*/lang_*/";
	public static String favoriteListUrl = "http://api.bpclient.example/v0/Android/favorite/getlist/";
	private static String favoriteUpdateUrl = "http://api.bpclient.example/v0/Android/favorite/update/";
	private static String favoriteFindUrl = "http://api.bpclient.example/v0/Android/favorite/find/";

	private static String aboutUsUrl ="http://www.bpclient.example/index.php/Aboutus/client?lang=*";
	private static String buyUrl = "http://www.bpclient.example/index.php/Buy/btbp1?lang=*";

	private static ApiManager instance;

	private Context context;
	private ResponseParser jsonParser = new ResponseParser();
	private CacheManager cache = new CacheManager();
	private HttpUtil httpUtil = new HttpUtil();
	/**
	 * Keyed by URL; entries are removed through removeLoadingTask while holding the instance lock.
	 */
	private HashMap loadingTasks = new HashMap();

	private ApiManager(Context context) {
		this.context = context;
		// The static fields are overwritten in place, so after the first construction no
		// placeholder is left to replace. With a Chinese locale lang_* becomes lang_zh and lang=*
		// becomes lang=zh; any other locale gets en.
		boolean isChinese = AppHelper.isChineseLanguage(context);
		articleCategoryUrl = isChinese ? articleCategoryUrl.replace("lang_*","lang_zh") : articleCategoryUrl.replace("lang_*", "lang_en");
		bpArticleUrl = isChinese ? bpArticleUrl.replace("lang_*", "lang_zh")
				: bpArticleUrl.replace("lang_*", "lang_en");
		dietSuggestionUrl = isChinese ? dietSuggestionUrl.replace("lang_*", "lang_zh")
				: dietSuggestionUrl.replace("lang_*", "lang_en");
		bpSuggestionUrl = isChinese ? bpSuggestionUrl.replace("lang_*", "lang_zh")
				: bpSuggestionUrl.replace("lang_*", "lang_en");
		aboutUsUrl =isChinese ? aboutUsUrl.replace("lang=*", "lang=zh") : aboutUsUrl.replace("lang=*", "lang=en");
		buyUrl = isChinese ? buyUrl.replace("lang=*", "lang=zh") : buyUrl.replace("lang=*", "lang=en");
	}

	/**
	 * Merges into overrideItem: baseItem's tips and notes are appended after overrideItem's own,
	 * and the subtitle is taken from baseItem. With a null baseItem, overrideItem is returned
	 * unchanged.
	 */
	public static InfoEntryBean mergeInfoEntry(InfoEntryBean baseItem,
			InfoEntryBean overrideItem) {
		if (baseItem != null) {
			// The list from getTipList is extended and then set back, so overrideItem ends up with
			// its own tips first, followed by baseItem's.
			ArrayList tips = overrideItem.getTipList();
			tips.addAll(baseItem.getTipList());
			overrideItem.setTipList(tips);
			ArrayList notes = overrideItem.getNoteList();
			notes.addAll(baseItem.getNoteList());
			overrideItem.setNoteList(notes);
			overrideItem.setSubtitle(baseItem.getSubtitle());
		}
		return overrideItem;
	}

	/**
	 * Creates the instance lazily; the context passed on the first call is the one kept for all
	 * later calls.
	 */
	public static ApiManager getInstance(Context context) {
		if (instance == null) {
			instance = new ApiManager(context);
		}
		return instance;
	}

	public static ArrayList parseList(String jsonStr) {
		return ResponseParser.parseResultDescriptions(jsonStr);
	}

	// posts the device info to the given url
	private String fetchSigned(String url) {
		// Requests sent through here carry the device-info JSON as a POST body, so fetching a URL
		// this way is a POST rather than a GET.
		String deviceInfo = AppHelper.buildDeviceInfoJson(this.context).toString();
		return this.httpUtil.post(url, deviceInfo);
	}

	public final ResponseParser getJsonParser() {
		return this.jsonParser;
	}

	public final Map getFavoriteDetails(ArrayList list) {
		Map result = null;
		// When no request body can be built from the list, the method returns null without
		// touching the network.
		String data = this.jsonParser.buildArticlesRequest(this.context, list);
		if (data != null) {
			String httpResponse = this.httpUtil.post(favoriteFindUrl,
					data);
			result = ResponseParser.parseArticleFavorites(httpResponse);
		}
		return result;
	}

	public final ReportBean getArticle(String type, InfoEntrySubBean bean) {
		boolean downloaded = false;
		// Cache-first: the path comes from type and the bean id, and only a cache miss triggers a
		// fetch of bean.getUrl().
		String filepath = AppHelper.getArticlePath(type, bean.getId());
		String json = this.cache.readCache(filepath);
		if (json == null) {
			json = this.fetchSigned(bean.getUrl());
			if (json != null) {
				downloaded = true;
			}
		}
		// Text that was already cached is parsed as is and never refreshed here. A downloaded
		// reply is cached only when parseReport returns non-null.
		ReportBean result = this.jsonParser.parseReport(json);
		// only freshly downloaded content is written to the cache
		if (result != null && downloaded) {
			this.cache.writeCache(filepath, json);
		}
		return result;
	}

	/**
	 * Same cache-first flow as getArticle, except the fetch URL is the getone endpoint with id
	 * appended; for example, id 42 gives .../getone/42.
	 */
	public final ReportBean getArticleById(String type, String id) {
		boolean downloaded = false;
		String filepath = AppHelper.getArticlePath(type, id);
		String json = this.cache.readCache(filepath);
		if (json == null) {
			json = this.fetchSigned(
					new StringBuilder(
							"http://api.bpclient.example/v0/Andoird/articles/getone/")
							.append(id).toString());
			if (json != null) {
				downloaded = true;
			}
		}
		ReportBean result = this.jsonParser.parseReport(json);
		if (result != null && downloaded) {
			this.cache.writeCache(filepath, json);
		}
		return result;
	}

	public final HashMap updateFavorite(String id, int handle) {
		HashMap result = null;
		// handle goes into the request body built by buildRequestWithId; if no body is built, the
		// post is skipped and null is returned.
		String data = this.jsonParser.buildRequestWithId(this.context, id,
				handle);
		if (data != null) {
			String httpResponse = this.httpUtil.post(favoriteUpdateUrl,
					data);
			result = this.jsonParser.parseArticleHandles(httpResponse);
		}
		return result;
	}

	/**
	 * Synchronized on the manager, so it shares a lock with removeLoadingTask. It fills the
	 * temphtml_1 template using the context argument rather than the stored one.
	 */
	public final synchronized ArticleHtml buildArticleHtml(ReportBean articleObj,
			String summary, String tags, Context context) {
		List imageUrls = articleObj.getEntries();
		String html = CacheManager.loadTemplate(context, "temphtml_1");
		ArticleHtml htmlObj = new ArticleHtml(this);
		htmlObj.imageMap = new HashMap();
		String articleContent = articleObj.getCategory();

		// Each image URL is swapped for its local file when that file exists. Otherwise the
		// bundled loading image is shown and the URL-to-path pair goes into imageMap, so imageMap
		// lists only images still missing on disk.
		for (int i = 0; i < imageUrls.size(); i++) {
			String imgSrc = (String) imageUrls.get(i);
			String filePath = AppHelper.getImagePath(imgSrc);
			File f = new File(filePath);
			if (f.exists()) {
				articleContent = articleContent.replace(imgSrc, filePath);
			} else {
				articleContent = articleContent.replace(imgSrc,
						"file:///android_asset/article_html_content_loading.png");
				htmlObj.imageMap.put(imgSrc, filePath);
			}
		}
		// String.replace substitutes every occurrence of each placeholder. The font size from
		// UserStore becomes a px value; for example, 16 gives "16px".
		htmlObj.html = html
				.replace("{font_size}",
						new StringBuilder(String.valueOf(UserStore
								.getFontSize(context))).append("px")
								.toString())
				.replace("{title}", articleObj.getSubtitle())
				.replace("{content}", articleContent);
		// A non-empty summary is joined to tags with two spaces, so "abc" and "x" give "abc  x".
		// An empty or null summary falls back to tags alone, and a null result fills {tags} with
		// an empty string.
		if (summary != null && summary.length() > 0) {
			summary = new StringBuilder(String.valueOf(summary))
					.append("  ").append(tags).toString();
		} else {
			summary = tags;
		}
		htmlObj.html = htmlObj.html
				.replace("{tags}", summary == null ? "" : summary);
		return htmlObj;
	}

	public final String httpGet(String url) {
		return this.httpUtil.get(url);
	}

	/**
	 * When isLocal is true, only the cache is read. Otherwise a fetch happens only if needsRefresh
	 * reports the cache as stale. A fresh reply is cached only when it parses, and whenever no
	 * fresh result exists the cached file is parsed instead.
	 */
	public final RecordListBean getHomeInfo(boolean isLocal) {
		RecordListBean result = null;
		String filePath = AppHelper.getCategoryFilePath(this.context);
		long time = this.cache.getCacheTime(filePath);
		boolean needUpdate = this.cache.needsRefresh(System.currentTimeMillis(), time);
		if (isLocal) {
			result = this.jsonParser.parseRecordList(this.cache.readCache(filePath));
		} else {
			String cached = "";
			if (needUpdate) {
				cached = this.fetchSigned(articleCategoryUrl);
				result = this.jsonParser.parseRecordList(cached);
				if (result != null) {
					this.cache.writeCache(filePath, cached);
				}
			}
			if (result == null) {
				result = this.jsonParser.parseRecordList(this.cache.readCache(filePath));
			}
		}
		return result;
	}

	public final CacheManager getCacheManager() {
		return this.cache;
	}

	public final String postDataUpdate(String param) {
		return this.httpUtil.post(
				"http://api.bpclient.example/v0/Android/data/update", param);
	}

	/**
	 * Always fetches and never reads the cache. A reply that parses is stored under the info path
	 * for id, which getCachedEntry reads back.
	 */
	public final InfoEntryBean getInfoEntry(String url, String id) {
		InfoEntryBean result = null;
		String filepath = AppHelper.getInfoPath(id);
		String cached = this.fetchSigned(url);
		result = this.jsonParser.parseInfoEntry(cached);
		if (result != null) {
			this.cache.writeCache(filepath, cached);
		}
		return result;
	}

	public final InfoEntryBean getCachedInfo() {
		// Reads the knowledge path that getLatestInfo writes.
		return this.jsonParser.parseInfoEntry(this.cache.readCache(AppHelper
				.getKnowledgePath()));
	}

	public final String syncData(String body) {
		return this.httpUtil.post("http://api.bpclient.example/v0/Android/data/sync",
				body);
	}

	/**
	 * Returns null when the cache is still fresh or the fetched reply does not parse; the stored
	 * copy is then available through getCachedInfo.
	 */
	public final InfoEntryBean getLatestInfo() {
		InfoEntryBean result = null;
		String filepath = AppHelper.getKnowledgePath();
		long cacheTime = this.cache.getCacheTime(filepath);
		boolean need = this.cache.needsRefresh(System.currentTimeMillis(), cacheTime);
		if (need) {
			String str = this.fetchSigned(bpArticleUrl);
			result = this.jsonParser.parseInfoEntry(str);
			if (result != null) {
				this.cache.writeCache(filepath, str);
			}
		}
		return result;
	}

	public final InfoEntryBean getCachedEntry(String id) {
		return this.jsonParser.parseInfoEntry(this.cache.readCache(AppHelper
				.getInfoPath(id)));
	}

	public final String getCachedAboutUs() {
		return this.cache
				.readCache(AppHelper.getAboutUsPath());
	}

	public final InfoEntryBean fetchInfoEntry(String url) {
		return this.jsonParser.parseInfoEntry(fetchSigned(url));
	}

	/**
	 * Returns null when no refresh is due; the stored page is then read with getCachedAboutUs. A
	 * fetched page is returned even if it is 10 characters or shorter, but only longer pages are
	 * written to the cache.
	 */
	public final String getAboutUs() {
		String result = null;
		String path = AppHelper.getAboutUsPath();
		long cacheTime = this.cache.getCacheTime(path);
		boolean need = this.cache.needsRefresh(System.currentTimeMillis(), cacheTime);
		if (need) {
			result = this.fetchSigned(aboutUsUrl);
			if (result != null && result.length() > 10) {
				this.cache.writeCache(path, result);
			}
		}
		return result;
	}

	public final UserBean combineAccount(String param) {
		String response = this.httpUtil.post(
				"http://api.bpclient.example/v0/Android/account/combine/", param);
		return this.jsonParser.parseUser(response);
	}

	public final String getCachedBuyPage() {
		return this.cache.readCache(AppHelper
				.getProductPath());
	}

	public final void logAccountUpdate(String param) {
		String response = this.httpUtil.post(
				"http://api.bpclient.example/v0/Android/account/update",
				param);
		// Logs only whether a reply arrived, for example "msg: true"; the reply itself is
		// discarded.
		Log.e("mg", new StringBuilder("msg: ").append(response != null).toString());
	}

	/**
	 * The caller-built args are posted unchanged. The reply is parsed with parseUser, as in
	 * register, logout, checkAccount and combineAccount.
	 */
	public final UserBean login(String args) {
		String loginUrl = "http://api.bpclient.example/v0/Android/account/login";
		String response = this.httpUtil.post(loginUrl,
				args);
		return this.jsonParser.parseUser(response);
	}

	/**
	 * Same refresh and length rule as getAboutUs, with getCachedBuyPage as the matching cache
	 * reader.
	 */
	public final String getBuyPage() {
		String result = null;
		String path = AppHelper.getProductPath();
		long cacheTime = this.cache.getCacheTime(path);
		boolean need = this.cache.needsRefresh(System.currentTimeMillis(), cacheTime);
		if (need) {
			result = this.fetchSigned(buyUrl);
			if (result != null && result.length() > 10) {
				this.cache.writeCache(path, result);
			}
		}
		return result;
	}

	public final UserBean logout(String args) {
		String url = "http://api.bpclient.example/v0/Android/account/logout";
		String response = this.httpUtil.post(url,
				args);
		return this.jsonParser.parseUser(response);
	}

	public final VersionBean getVersionInfo() {
		String versionUrl = "http://api.bpclient.example/v0/Android/getmsg/version";
		// The version check goes through fetchSigned, so it also posts the device info.
		return this.jsonParser.parseVersion(this.fetchSigned(versionUrl));
	}

	public final UserBean checkAccount(String args) {
		String url = "http://api.bpclient.example/v0/Android/account/check/";
		String response = this.httpUtil.post(url,
				args);
		return this.jsonParser.parseUser(response);
	}

	public final UserBean register(String args) {
		String url = "http://api.bpclient.example/v0/Android/account/register";
		String response = this.httpUtil.post(url,
				args);
		return this.jsonParser.parseUser(response);
	}

	public final ArticleBean addDevice(String args) {
		String url = "http://api.bpclient.example/v0/Android/notification/device";
		String response = this.httpUtil.post(url,
				args);
		// addDevice and addToken both parse their replies with parseArticleBean.
		return this.jsonParser.parseArticleBean(response);
	}

	public final ArticleBean addToken(String args) {
		String url = "http://api.bpclient.example/v0/Android/notification/token";
		String response = this.httpUtil.post(url,
				args);
		return this.jsonParser.parseArticleBean(response);
	}

	public final PagedListBean addAdvice(String args) {
		String url = "http://api.bpclient.example/v0/Android/advice/add/";
		String response = this.httpUtil.post(url,
				args);
		return this.jsonParser.parsePagedList(response);
	}

	public final PagedListBean getAdviceList(String args) {
		// A null argument selects the default list URL; any other value is used as the full URL to
		// fetch.
		if (args == null) {
			args = "http://api.bpclient.example/v0/Android/advice/getlist/";
		}
		return jsonParser.parsePagedList(fetchSigned(args));
	}

	public final String uploadMeasure(String param) {
		return this.httpUtil.post(
				"http://api.bpclient.example/v0/Android/data/measure",
				param);
	}

	public final String getBaiduUser(String token) {
		// The token replaces {xxx} in the access_token query parameter, and the request is sent as
		// a plain GET without device info.
		String url = "https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser?access_token={xxx}&format=json"
				.replace("{xxx}", token);
		return this.httpUtil.get(url);
	}

	public final synchronized void removeLoadingTask(String url) {
		// Shares the instance lock with buildArticleHtml; a URL that is not present leaves the map
		// unchanged.
		if (this.loadingTasks.containsKey(url)) {
			this.loadingTasks.remove(url);
		}
	}
}
