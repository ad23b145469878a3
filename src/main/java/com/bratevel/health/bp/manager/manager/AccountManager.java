/*
 * Turns account, device, feedback and token operations into JSON requests for the shared
 * ApiManager client. Most public methods start from the device JSON that
 * AppHelper.buildDeviceInfoJson builds from the stored context. They add their own fields, often
 * an "account" object from AppHelper.buildAccountJson or one of the private builders, then pass
 * the serialized string to one ApiManager method and return its result. When building that JSON
 * fails, the exception is printed and the method returns null without calling ApiManager.
 */
package com.bratevel.health.bp.manager.manager;

import android.content.Context;

import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.util.AppHelper;

import java.net.URLEncoder;

import org.json.JSONObject;

public final class AccountManager {

	private Context context;
	private ApiManager apiClient;

	public AccountManager(Context context) {
		this.context = context;
		// The client is fetched once here and reused by every request method, so the class holds
		// no other state besides the context.
		apiClient = ApiManager.getInstance(context);
	}

	/**
	 * 用户注册
	 */
	private static JSONObject buildRegisterJson(String name, String email,
			String password, int type) {
		JSONObject objUserInfo = new JSONObject();
		try {
			objUserInfo.put("name", name);
			objUserInfo.put("email", email);
			// The raw password is URL-encoded as UTF-8 and then passed through AppHelper.md5, so
			// the JSON carries that result rather than the typed text. buildLoginJson applies the
			// same transform, so changing one without the other changes what each sends for the
			// same password.
			objUserInfo.put("password",
					AppHelper.md5(URLEncoder.encode(password, "UTF-8")));
			objUserInfo.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objUserInfo;
	}

	/**
	 * 用户登录
	 */
	private static JSONObject buildLoginJson(String email, String password, int type) {
		JSONObject objUserInfo = new JSONObject();
		try {
			objUserInfo.put("email", email);
			objUserInfo.put("password",AppHelper.md5(URLEncoder.encode(password, "UTF-8")));
			objUserInfo.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objUserInfo;
	}

	/**
	 * 申请device id 下载新加入设备， 积分，
	 */
	public final ArticleBean bindDevice(String muDevice) {
		JSONObject dataStructure = null;
		try {
			// If buildDeviceInfoJson throws or returns null, the put below fails inside the try
			// and dataStructure stays null. The method then returns null without calling the API.
			dataStructure = AppHelper.buildDeviceInfoJson(context);
			dataStructure.put("muDevice", muDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataStructure != null ? apiClient.addDevice(dataStructure
				.toString()) : null;
	}

	/**
	 * 删除设备
	 */
	public final ArticleBean unbindDevice(String device) {
		JSONObject dataStructure = null;
		try {
			dataStructure = AppHelper.buildDeviceInfoJson(context);
			dataStructure.put("muDevice", device);
			// Unbinding goes through the same apiClient.addDevice call as bindDevice; the only
			// difference in the request is this extra "handle" field with value 3.
			dataStructure.put("handle", 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataStructure != null ? apiClient.addDevice(dataStructure
				.toString()) : null;
	}

	/**
	 * 提交反馈建议
	 */
	public final PagedListBean addAdvice(String content) {
		JSONObject dataStructure = null;
		try {
			dataStructure = AppHelper.buildDeviceInfoJson(context);
			dataStructure.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataStructure != null ? apiClient.addAdvice(dataStructure
				.toString()) : null;
	}

	/**
	 * 获取反馈建议列表
	 */
	public final PagedListBean getAdviceList(String url) {
		// Passes the url straight through and builds no device JSON, so any null here comes from
		// ApiManager itself.
		return apiClient.getAdviceList(url);
	}

	/**
	 * 调用百度推送后API
	 * @param  token 百度登录token
	 */
	public final String getBaiduUser(String token) {
		return apiClient.getBaiduUser(token);
	}

	/**
	 * 退出登录，上传用户信息
	 * @param   user 用户信息 
	 */
	public final UserBean logout(UserBean user) {
		// user must be non-null, because its getters run outside any try block; a null user throws
		// out of logout instead of returning null. A null from buildAccountJson skips the request
		// and returns null.
		JSONObject accountInfo = AppHelper.buildAccountJson(user.getBirthday(),user.getName(), user.getPortrait(), user.getUserId());
		if (accountInfo != null) {
			JSONObject dataStructure = null;
			try {
				dataStructure = AppHelper.buildDeviceInfoJson(context);
				dataStructure.put("account", accountInfo);// 新的用户信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dataStructure != null) {
				return apiClient.logout(dataStructure.toString());
			}
		}
		return null;
	}

	/**
	 * 上传保存第一次登录的用户信息
	 * @param   user 用户信息 
	 */
	public final void syncAccount(UserBean user) {
		// Builds the same request as logout but sends it through logAccountUpdate and discards the
		// outcome, so the caller gets no sign of failure.
		JSONObject accountInfo = AppHelper.buildAccountJson(user.getBirthday(),
				user.getName(), user.getPortrait(), user.getUserId());
		if (accountInfo != null) {
			JSONObject dataStructure = null;
			try {
				dataStructure = AppHelper.buildDeviceInfoJson(context);
				dataStructure.put("account", accountInfo);// 新的用户信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dataStructure != null) {
				apiClient.logAccountUpdate(dataStructure.toString());
			}
		}
	}

	/**
	 * 更新用户信息
	 * @param   newUser 新用户信息
	 * @param   oldUser 原用户信息
	 */
	public final UserBean updateAccount(UserBean newUser, UserBean oldUser) {
		JSONObject newAccount = AppHelper.buildAccountJson(
				newUser.getBirthday(), newUser.getName(),
				newUser.getPortrait(), newUser.getUserId());
		// The old account is built with null in the portrait position, so only birthday, name and
		// user id of oldUser are supplied.
		JSONObject oldAccount = AppHelper.buildAccountJson(
				oldUser.getBirthday(), oldUser.getName(), null,
				oldUser.getUserId());
		if (newAccount != null) {
			JSONObject deviceJson = null;
			try {
				deviceJson = AppHelper.buildDeviceInfoJson(context);
				deviceJson.put("account", newAccount);// 新的用户信息
				// org.json removes a key when put is given null, so a null oldAccount just leaves
				// "old_account" out; only a null newAccount stops the call.
				deviceJson.put("old_account", oldAccount);// 原用户信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (deviceJson != null) {
				return apiClient.combineAccount(deviceJson.toString());
			}
		}
		return null;
	}

	/**
	 * 一致性登录
	 * @param serverId 第三方账号ID
	 * @param name 用户名
	 * @param type 用户账号类型
	 */
	public final UserBean login(String serverId, String name, int type) {
		// Unlike logout and updateAccount, the account object is built from the caller's serverId,
		// name and type, with null as the third argument.
		JSONObject accountInfo = AppHelper.buildAccountJson(serverId, name, null, type);
		if (accountInfo != null) {
			JSONObject dataStructure = null;
			try {
				dataStructure = AppHelper.buildDeviceInfoJson(context);
				dataStructure.put("account", accountInfo);// 新的用户信息
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dataStructure != null) {
				return apiClient.login(dataStructure.toString());
			}
		}
		return null;
	}

	/**
	 * 注册
	 * @param name 用户名 
	 * @param email 用户邮箱
	 * @param password 用户密码
	 * @param type 用户账号类型
	 */
	public final UserBean register(String name, String email, String password,
			int type) {
		JSONObject dataStructure = null;
		JSONObject accountInfo = null;
		try {
			// buildRegisterJson catches its own exceptions and never returns null, so only a
			// failure in buildDeviceInfoJson makes register return null.
			accountInfo = buildRegisterJson(name, email, password, type);
			dataStructure = AppHelper.buildDeviceInfoJson(context);
			dataStructure.put("account", accountInfo);// 新的用户信息
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dataStructure != null) {
			return apiClient.register(dataStructure.toString());
		}
		return null;
	}

	/**
	 * 邮箱登录
	 * @param email 用户邮箱 
	 * @param password 用户密码
	 * @param type 用户账号类型
	 */
	public final UserBean loginByEmail(String email, String password, int type) {
		JSONObject dataStructure = null;
		JSONObject accountInfo = null;
		try {
			// Same flow as register, but no name is sent and the request goes to checkAccount
			// rather than to ApiManager.login.
			accountInfo = buildLoginJson(email, password, type);
			dataStructure = AppHelper.buildDeviceInfoJson(context);
			dataStructure.put("account", accountInfo);// 新的用户信息
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dataStructure != null) {
			return apiClient.checkAccount(dataStructure.toString());
		}
		return null;
	}

	/**
	 * 用户添加，设备添加，用户token添加
	 * @param   token 设备返回的token 
	 */
	public final ArticleBean addToken(String token) {
		JSONObject dataStructure = null;
		try {
			dataStructure = AppHelper.buildDeviceInfoJson(context);
			// org.json drops a key whose value is null, so a null token sends a request with no
			// "token" field.
			dataStructure.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataStructure != null ? apiClient.addToken(dataStructure
				.toString()) : null;
	}
}
