/*
 * Static helpers shared across the app: file paths, screen navigation, device and app info, id
 * hashing and small conversions. Paths are built in layers: getSdCardPath feeds getDataPath, which
 * feeds the "user" tree through getUserPath and the "cache" tree through buildCachePath and the
 * other cache getters. Most start methods cast the given Context to Activity, launch a screen with
 * a fixed request code and set a transition. The push and splash variants instead use
 * FLAG_ACTIVITY_NEW_TASK with plain startActivity. Device info gathers getDeviceUuid, package and
 * version data into one JSON object, and the id generators hash with md5.
 */
package com.bratevel.health.bp.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.ABoutASActivity;
import com.bratevel.health.bp.manager.FeedBackListActivity;
import com.bratevel.health.bp.manager.GuideActivity;
import com.bratevel.health.bp.manager.InformationTopicActivity;
import com.bratevel.health.bp.manager.InputDeviceIdActivity;
import com.bratevel.health.bp.manager.KnowledgeTopicActivity;
import com.bratevel.health.bp.manager.LandscapeActivity;
import com.bratevel.health.bp.manager.LoginActivity;
import com.bratevel.health.bp.manager.MainActivity;
import com.bratevel.health.bp.manager.ProductActivity;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.SalesActivity;
import com.bratevel.health.bp.manager.ShowAddMemberActivity;
import com.bratevel.health.bp.manager.ShowResultActivity;
import com.bratevel.health.bp.manager.SplashActivity;
import com.bratevel.health.bp.manager.WeiboLoginActivity;
import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.clock.ClockAddActivity;
import com.bratevel.health.bp.manager.reader.activity.ReadContentActivity;
import com.bratevel.health.bp.manager.reader.activity.ReadPushArticleActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

// 工具类
public final class AppHelper {
	public static ImageView sharedImageView = null;

	private static int tempCounter = 0;
	public static int defaultColor = 0xFF525252;
	
	
	//dp转换为px
	public static int dpToPx(Context context, int dp) {
		// Casting truncates toward zero, so adding 0.5 with the sign of dp rounds half away from
		// zero: 10dp at density 1.5 gives 15.5, then 15, and -3dp gives -4.5 - 0.5 = -5.0, then
		// -5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
	}

	// 获取SD卡路径
	public static String getSdCardPath() {
		String sdCardDir = null;
		// Returns null unless external storage is mounted with read-write access; every path
		// helper builds on this value through getDataPath.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return null;
		}
		sdCardDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		return sdCardDir;
	}

	// get category path (内容分类part)
	public static String getCategoryFilePath(Context context) {
		// The prefix comes from the show_language_status string resource, so each UI language gets
		// its own file; with "ZH" the path ends in user/info/ZH_categry.dll.
		String show_language_status = context.getResources().getString(
				R.string.show_language_status);
		return getUserPath("info") + File.separator + show_language_status
				+ "_categry.dll";
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		// A null bitmap yields null. PNG is lossless, so the quality value 100 has no effect, and
		// Base64.DEFAULT wraps its output into lines.
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			byte[] bitmapBytes = baos.toByteArray();
			result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		}
		return result;
	}

	// 获取用户数据路径
	public static String getUserPath(String key) {
		// Every user-tree path, such as portraits and info files, has the form
		// <sd>/bratevel_mumu/user/<key>.
		return getDataPath("user") + File.separator + key;
	}

	// 文章路径
	public static String getArticlePath(String key, String articleId) {
		// Gives <sd>/bratevel_mumu/cache/<key>/<articleId>_article.dll.
		return buildCachePath(key, articleId + "_article.dll");
	}

	public static JSONObject buildAccountJson(String serverId, String name,
			String token, int type) {
		JSONObject rootJson = null;
		// Any failure while filling the object discards the partial result and returns null, so
		// callers must check for null.
		try {
			rootJson = new JSONObject();
			rootJson.put("serverId", serverId);
			rootJson.put("name", name);
			rootJson.put("token", token);
			rootJson.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
			rootJson = null;
		}
		return rootJson;
	}

	/**
	 * The context must be an Activity because it is cast for startActivityForResult; request code
	 * 3 identifies this screen's result, and a null bean opens the screen without a "bean" extra.
	 */
	public static void startClockAdd(Context context, ClockBean bean) {
		Intent intent = new Intent();
		intent.setClass(context, ClockAddActivity.class);
		if (bean != null) {
			intent.putExtra("bean", bean);
		}

		((Activity) context).startActivityForResult(intent, 3);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	public static void startReadContent(Context context, InfoEntryBean bean,
			int rightTopResState, boolean scrollControl) {
		Intent intent = new Intent(context, ReadContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", rightTopResState);
		// "ismoredata" is true only when the bean has a non-empty subtitle; bean must be non-null,
		// and the screen is started with request code 4.
		bundle.putBoolean(
				"ismoredata",
				bean.getSubtitle() != null && !bean.getSubtitle().equals("") ? true
						: false);
		bundle.putParcelable("ibean", bean);
		// The scrollControl argument travels under the key "isFav".
		bundle.putBoolean("isFav", scrollControl);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 4);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
		return;
	}

	/**
	 * Uses request code 2 and, like the other result-returning starters here, expects an Activity
	 * context.
	 */
	public static void startShowResult(Context context, ItemChartBean bean) {
		Intent intent = new Intent(context, ShowResultActivity.class);
		if (bean != null) {
			intent.putExtra("bean", bean);
		}
		((Activity) context).startActivityForResult(intent, 2);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	public static void pushShowResult(Context context, ItemChartBean bean,
			String thumbnailUrl) {
		Intent intent = new Intent(context, ShowResultActivity.class);
		// NEW_TASK lets this run from a non-Activity context, and CLEAR_TOP closes any activities
		// above an existing ShowResultActivity in the task; "ispush" tells the screen it was
		// opened this way.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("bean", bean);
		intent.putExtra("ispush", true);
		intent.putExtra("thumbnail", thumbnailUrl);
		context.startActivity(intent);
	}

	public static void startAddMember(Context context, MemberBean bean,
			int flag) {
		// Uses request code 1; "index" is always set, while "bean" is added only for a non-null
		// member.
		Intent intent = new Intent(context, ShowAddMemberActivity.class);
		if (bean != null) {
			intent.putExtra("bean", bean);
		}

		intent.putExtra("index", flag);
		((Activity) context).startActivityForResult(intent, 1);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	public static void startSales(Context context, String url) {
		// Uses plain startActivity with NEW_TASK, so no result comes back and no transition is
		// applied.
		Intent intent = new Intent(context, SalesActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public static void startInformationTopic(Context context, String url,
			String itemId, String title, boolean ismoredata, boolean isvisible) {
		Intent intent = new Intent(context, InformationTopicActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("id", itemId);
		intent.putExtra("title", title);
		// Key mapping: the ismoredata argument is sent as "isFav" and isvisible as "isShowDate".
		intent.putExtra("isFav", ismoredata);
		intent.putExtra("isShowDate", isvisible);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	// 进入指引页
	public static void startGuide(Context context, boolean from) {
		Intent intent = new Intent();
		intent.putExtra("bool", from);
		intent.setClass(context, GuideActivity.class);
		((Activity) context).startActivity(intent);
		// When from is true the calling screen is finished after the guide starts, so Back does
		// not return to it; the fade transition is set in both cases.
		if (from) {
			((Activity) context).finish();
		}
		((Activity) context).overridePendingTransition(R.anim.fade_in,
				R.anim.fade_out);
		return;
	}

	// 弹出提示信息
	public static void showMessageDialog(String content, Context context) {
		ToastUtils.makeToast(context, content).show();
	}

	// 拿到缓存目录
	public static String getCachePath() {
		return getDataPath("cache");
	}

	// 清除缓存目录
	public static void clearCache(FragmentActivity activity) {
		// Only the cache tree is deleted; files under bratevel_mumu/user stay in place.
		new CacheManager().clearDirectory(getCachePath());
	}

	// 拿到设备的UUID
	public static String getDeviceUuid(Context context) {
		// The id is computed once and cached in the private "uuid" preferences under "_uuid";
		// later calls return the stored value without querying telephony or Wi-Fi.
		String uuid = context.getSharedPreferences("uuid", 0).getString("_uuid",
				null);
		if (uuid == null) {
			String imei = null;

			// 获取设备ID
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				imei = null;
			} else {
				// On newer platform versions this call throws a SecurityException without the
				// phone-state permission; the id then comes from the MAC below.
				try {
					imei = tm.getDeviceId();
				} catch (SecurityException e) {
					imei = null;
				}
			}

			// Fallback when no device id is available: the Wi-Fi MAC with its colons stripped plus
			// an "m" suffix, so MAC-based ids end in m.
			if (imei == null) {
				WifiManager wManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				String mac = wManager.getConnectionInfo().getMacAddress();
				if (mac == null) {
					imei = null;
				} else {
					imei = mac.replace(":", "").trim() + "m";
				}
			}
			// If both sources yield null, putString with null removes the key, so the next call
			// repeats the lookup; commit writes synchronously.
			context.getSharedPreferences("uuid", 0).edit()
					.putString("_uuid", imei).commit();
			uuid = imei;
		}

		return uuid;
	}

	public static String getPortraitMmPath(String imgUrl) {
		// Keeps only the last path segment of imgUrl, so two URLs with the same file name map to
		// the same local file.
		return getUserPath("portrait_mm") + File.separator
				+ getFileName(imgUrl);
	}

	/**
	 * Shared builder for cache-tree files of the form
	 * <sd>/bratevel_mumu/cache/<typePath>/<fileName>; getArticlePath and getImagePath both go
	 * through it.
	 */
	private static String buildCachePath(String typePath, String fileName) {
		String path = getDataPath("cache") + File.separator + typePath;
		return path + File.separator + fileName;
	}

	public static void startReadPushArticle(Context context, String article) {
		// NEW_TASK | CLEAR_TOP allows starting from a non-Activity context; the article id travels
		// as "aId".
		Intent intent = new Intent(context, ReadPushArticleActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("aId", article);
		context.startActivity(intent);
	}

	// 回到主页
	public static void finishToMain(Context context, boolean from) {
		// When from is true, MainActivity is launched first; in both cases the current Activity
		// then finishes with a fade_in/push_up_out transition.
		if (from) {
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			((Activity) context).startActivity(intent);
		}

		((Activity) context).finish();
		((Activity) context).overridePendingTransition(R.anim.fade_in,
				R.anim.push_up_out);
	}

	// 拿到软件版本号
	public static double getAppVersion(Context context) {
		double versionName = -1;
		// 获得包信息
		PackageInfo packInfo;
		try {
			// 获得包管理器
			PackageManager packageManager = context.getPackageManager();
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			// versionName must parse as a double: "2.1" gives 2.1, but "2.1.3" throws
			// NumberFormatException and the method returns -1, as it does for any lookup failure.
			versionName = Double.parseDouble(packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getReadFlagPath() {
		// Gives <sd>/bratevel_mumu/cache/read/isread.
		String path = getDataPath("cache") + File.separator + "read"
				+ File.separator + "isread";
		return path;
	}

	public static String getPortraitJpgPath(String fileId) {
		// Same directory as getPortraitMmPath, but the file is named by file id with a .jpg
		// extension instead of by URL.
		String path = getUserPath("portrait_mm") + File.separator + fileId
				+ ".jpg";
		return path;
	}

	// 获取会员号
	public static String generateMemberId() {
		String s = "androidmember";
		// Seeds md5 with "androidmember" plus the current Unix time in seconds, so calls within
		// the same second return the same id.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		s += time;
		s = md5(s);
		return s;
	}

	// 生成测量数据ID
	public static String generateMeasureId() {
		// A random part keeps ids apart within the same second; the prefix keeps them apart from
		// member ids.
		long time = System.currentTimeMillis();
		long s = time / 1000;
		String ids = "androidmeasure" + s + UUID.randomUUID();
		// The result is the 32-character hex digest from md5, not the seed string itself.
		ids = md5(ids);
		return ids;
	}

	public static void startInputDeviceId(Context context) {
		// Uses request code 6 with a fade_in/fade_no transition.
		Intent intent = new Intent();
		intent.setClass(context, InputDeviceIdActivity.class);
		((Activity)context).startActivityForResult(intent, 6);
		((Activity) context).overridePendingTransition(R.anim.fade_in,
				R.anim.fade_no);
	}

	public static void shareByEmail(Context context, String body) {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		// 设置邮件默认标题
		email.setType("plain/text");
		// The subject is the app_name string, and the chooser lets the user pick which mail app
		// sends it.
		email.putExtra(android.content.Intent.EXTRA_SUBJECT,
				context.getString(R.string.app_name));
		// 设置要默认发送的内容
		email.putExtra(android.content.Intent.EXTRA_TEXT, body);
		// 调用系统的邮件系统
		context.startActivity(Intent.createChooser(email, "请选择邮件发送软件"));
	}

	public static void sendSms(Context context, String body) {
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The text goes in the "sms_body" extra that messaging apps read.
		intent.putExtra("sms_body", body);
		intent.setType("vnd.android-dir/mms-sms");
		context.startActivity(intent);
	}

	public static void startWeiboLogin(Context context, boolean isSina) {
		Intent intent = new Intent();
		intent.setClass(context, WeiboLoginActivity.class);
		// Uses request code 6 for Sina and 7 otherwise, and the "weibo" extra carries the same
		// flag.
		intent.putExtra("weibo", isSina);
		((Activity) context).startActivityForResult(intent, isSina ? 6 : 7);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	public static String getImagesPath() {
		// Directory where getImagePath places image files.
		return getDataPath("cache") + File.separator + "images";
	}

	// 获取文件名
	public static String getFileName(String imgUrl) {
		// lastIndexOf returns -1 when there is no slash, so the whole string is kept;
		// "img/a/b.jpg" gives "b.jpg", and a trailing slash gives an empty name.
		int start = imgUrl.lastIndexOf("/");
		String name = imgUrl.substring(start + 1, imgUrl.length());
		return name;
	}

	public static String getImagePath(String url) {
		String fileName = getFileName(url);
		String path = buildCachePath("images", fileName);
		return path;
	}

	public static JSONObject buildDeviceInfoJson(Context context) {
		JSONObject rootJson = new JSONObject();
		// A failed put is logged, and the object is returned with whatever was added before the
		// failure; a null udid is left out, because JSONObject.put with null removes the key.
		try {
			rootJson.put("model", getDeviceModel());
			rootJson.put("osVersion", getSdkVersion());
			rootJson.put("udid", getDeviceUuid(context));
			rootJson.put("appId", getPackageName(context));
			rootJson.put("appVersion", getAppVersion(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootJson;
	}

	// 获取版本包名
	public static String getPackageName(Context context) {
		// Returns "" on failure; on success it equals context.getPackageName(), read back through
		// the package manager.
		String packName = "";
		// 获得包信息
		PackageInfo packInfo;
		try {
			// 获得包管理器
			PackageManager packageManager = context.getPackageManager();
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			packName = packInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packName;
	}

	public static String getAboutUsPath() {
		// Gives <sd>/bratevel_mumu/user/info/aboutus.dll.
		return getUserPath("info") + File.separator + "aboutus.dll";
	}

	public static void startAboutUs(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ABoutASActivity.class);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
		return;
	}

	/**
	 * All app files sit under "bratevel_mumu" on the SD card; for key "cache" the result is
	 * "<sd>/bratevel_mumu/cache".
	 */
	private static String getDataPath(String key) {
		return getSdCardPath() + File.separator + "bratevel_mumu"
				+ File.separator + key;
	}

	// 拿到信息的存储路径
	public static String getInfoPath(String infoId) {
		// Each info item gets its own cache folder: <sd>/bratevel_mumu/cache/<infoId>/infor.dll.
		String path = getDataPath("cache") + File.separator + infoId
				+ File.separator + "infor.dll";
		return path;
	}

	public static void startProduct(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ProductActivity.class);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	public static int getAppVersionCode(Context context) {
		// Returns -1 when package info cannot be read, matching getAppVersion.
		int versionCode = -1;
		// 获得包信息
		PackageInfo packInfo;
		try {
			// 获得包管理器
			PackageManager packageManager = context.getPackageManager();
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void startLandscape(Context context) {
		Intent intent = new Intent();
		// Sets no request code and no transition, unlike most starters here.
		intent.setClass(context, LandscapeActivity.class);
		((Activity) context).startActivity(intent);
	}

	public static void startMainAndFinish(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		// The extra "flag" = 4 goes to MainActivity; unlike finishToMain, this method always
		// starts MainActivity before finishing the current screen.
		intent.putExtra("flag", 4);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		((Activity) context).startActivity(intent);
		((Activity) context).finish();
		((Activity) context).overridePendingTransition(R.anim.fade_in,
				R.anim.push_up_out);
	}

	// 获取知识路径
	public static String getKnowledgePath() {
		// Gives <sd>/bratevel_mumu/user/info/kownledge.dll.
		String path = getUserPath("info") + File.separator + "kownledge.dll";
		return path;
	}

	// 通过bitmapFactory解码
	public static Bitmap decodeBitmap(String localPath) {
		// Returns null when the file is missing or cannot be decoded, so callers must handle null.
		return BitmapFactory.decodeFile(localPath);
	}

	public static void startFeedBack(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, FeedBackListActivity.class);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	public static void startKnowledgeTopic(Context context) {
		Intent intent = new Intent(context, KnowledgeTopicActivity.class);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
		return;
	}

	public static void startLogin(Context context) {
		Intent intent = new Intent();
		// Uses request code 5.
		intent.setClass(context, LoginActivity.class);
		((Activity) context).startActivityForResult(intent, 5);
		((Activity) context).overridePendingTransition(R.anim.right_in_anim,
				R.anim.left_out_anim);
	}

	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				// Both isConnected() and a CONNECTED state are required; a missing service, no
				// active network or any exception yields false.
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.isConnected()
						&& info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void startSplash(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		// NEW_TASK | CLEAR_TASK replaces the whole task with the splash screen, and the call works
		// from any Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
	
	public static void startSplashIfNotRunning(Context context){
		// Depends on the static MainActivity.appRunning flag and does nothing while that flag is
		// true.
		if(!MainActivity.appRunning){
			Intent intent = new Intent(context, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}

	// 计算字符串的MD5摘要
	public static String md5(String text) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// Each char is cut to its low 8 bits, so the digest matches standard MD5 of the text
			// only when every char is below 256; other chars are hashed as the byte they truncate
			// to.
			char[] charArray = text.toCharArray();
			byte[] byteArray = new byte[charArray.length];
			for (int i = 0; i < charArray.length; i++) {
				byteArray[i] = (byte) charArray[i];
			}

			byte[] md5Bytes = messageDigest.digest(byteArray);
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < md5Bytes.length; i++) {
				// Masking with 0xff maps negative bytes to 0..255, and the zero pad keeps two
				// digits per byte: byte -1 gives "ff" and byte 10 gives "0a", for 32 lowercase hex
				// characters in all.
				int val = ((int) md5Bytes[i]) & 0xff;
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when MD5 is unavailable or hashing throws, including for a null text, so callers
		// get "".
		return "";
	}

	// 拿到android的SDK版本号
	public static int getSdkVersion() {

		return Build.VERSION.SDK_INT;
	}

	// 拿到设备型号
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	// 判断是否是中文 中文返回true
	public static boolean isChineseLanguage(Context context) {
		String lan = context.getResources().getString(
				R.string.show_language_status);
		// A null resource string also counts as Chinese; any other value, including lower-case
		// "zh", does not.
		return lan == null || lan.equals("ZH");
	}

	// 获取产品内容路径
	public static String getProductPath() {
		// Gives <sd>/bratevel_mumu/user/info/product.dll.
		String path = getUserPath("info") + File.separator + "product.dll";
		return path;
	}
}
