package com.bratevel.health.bp.manager.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.LoadingPopup;

/**
 * 在后台任务中调用账号接口，并通过 Handler 返回结果
 * @see LoadingPopup 加载提示
 * @see AccountManager 账号管理
 */
public final class AccountTaskRunner {

	private LoadingPopup loadingPopup;
	AccountManager accountManager;
	Handler handler;

	/**
	 * One runner owns one loading popup and one AccountManager, and every task it starts reports
	 * to mHandler.
	 */
	public AccountTaskRunner(Context context, Handler mHandler) {
		loadingPopup = new LoadingPopup(context);
		accountManager = new AccountManager(context);
		handler = mHandler;
	}

	/**
	 * 关闭加载提示
	 */
	public final void hideLoading() {
		loadingPopup.dismiss();
	}

	/**
	 * 退出登录 ：用户管理类
	 * @param user 用户对象
	 */
	public final void logout(UserBean user) {
		// Each call runs on TaskExecutor, then posts a message to the handler: bindDevice 0,
		// unbindDevice 1, logout 2, addAdvice 3. loadAdviceList uses the caller's msgType.
		TaskExecutor.execute(new LogoutTask(this, user));
	}

	/* 
	 * 注册设备 ：用户管理类
	 * @param muDevice
	 */
	public final void bindDevice(String muDevice) {
		TaskExecutor.execute(new BindDeviceTask(this, muDevice));
	}

	/* 
	 * 删除设备 ：用户管理类
	 * @param muDevice
	 */
	public final void unbindDevice(String muDevice) {
		TaskExecutor.execute(new UnbindDeviceTask(this, muDevice));
	}

	/**
	 * 提交反馈建议
	 * @param content
	 */
	public final void addAdvice(String content) {
		TaskExecutor.execute(new AddAdviceTask(this, content));
	}

	/**
	 * 查询反馈建议列表
	 * @param url
	 * @param msgType  消息类型
	 */
	public final void loadAdviceList(String url, int msgType) {
		// Pick a msgType the handler does not already read as 0 to 3.
		TaskExecutor.execute(new AdviceListTask(this, url, msgType));
	}

	/**
	 * 显示加载提示
	 * @param anchor
	 */
	public final void showLoading(View anchor) {
		// Repeated calls are harmless, because the popup only shows when it is not already
		// showing.
		loadingPopup.show(anchor);
	}
}
