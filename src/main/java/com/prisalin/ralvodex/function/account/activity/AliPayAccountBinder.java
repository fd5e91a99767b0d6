/*
 * Drives Alipay authorisation and account binding for an Activity. AliPayAuth yields an auth code,
 * requestAliPayUserId sends it with the current user's details as request C140, and the C140
 * success handler stores the returned Alipay and company accounts and chains bindAccount, which
 * sends C038. The outcome reaches the BindCallback held in bindCallback and, for C038, the
 * Activity result, after which the Activity is finished. The aliAccount and companyAccount fields
 * carry state from the C140 reply into the C038 request and the success callback, so bindAccount
 * must run after the C140 handler has filled them.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.app.Activity;
import android.content.Intent;

import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.io.account.BindAccountReq;
import com.prisalin.ralvodex.common.net.io.account.BindAccountRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.pay.alipay.AliPayAuth;
import com.prisalin.ralvodex.common.pay.alipay.AuthResult;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.net.request.GetAliPayUserIdReq;
import com.prisalin.ralvodex.function.account.net.response.GetAliPayUserIdRes;

/**
 * 类说明： 支付宝账号授权与绑定。
 */
public class AliPayAccountBinder {
	/**
	 * Passed to AliPayAuth and DeviceUtils, and read by the C038 callbacks to set a result and
	 * finish; assigned at the end of the constructor.
	 */
	private Activity activity;
	private HttpTask2 getAliPayUserIdTask;
	private HttpTask2 bindAccountTask;
	/**
	 * Current user captured once at construction; requestAliPayUserId and bindAccount dereference
	 * it, so a current user must exist before either runs.
	 */
	private UserInfo userInfo;
	private String aliAccount;
	private String companyAccount;
	/**
	 * Replaced by loginAlipay and the one-argument getAliPayAuthCodeFromNet; the no-argument
	 * variant leaves the previous value in place, and each use of this field checks it for null.
	 */
	private BindCallback bindCallback;

	/**
	 * callBackAuthcode receives the raw auth code as soon as authorisation succeeds; bindSuccess
	 * and bindFailed report how the C140 and C038 chain ended.
	 */
	public interface BindCallback{
		void bindSuccess(String aliAccount, String companyAccount);
		void bindFailed();
		void callBackAuthcode(String authcode);
	}

	public AliPayAccountBinder(Activity activity) {
		super();
		// 请求任务在 activity 字段赋值之前创建
		getAliPayUserIdTask = new HttpTask2<GetAliPayUserIdReq, GetAliPayUserIdRes>(activity) {
			@Override
			public void onTrueMsg(GetAliPayUserIdReq request, GetAliPayUserIdRes result) {
				GetAliPayUserIdRes.GetAliPayUserIdResponse resultBody = result.getBody();
				LogUtils2.i("--", "---onTrueMsg:");
				// Nothing is reported unless both body and data are present, so a failure reply
				// without data shows no toast and leaves the callback silent.
				if (CommonUtils2.notNull(resultBody) && CommonUtils2.notNull(resultBody.isResult()) && CommonUtils2.notNull(resultBody.getData())) {
					if (resultBody.isResult()) {
						GetAliPayUserIdRes.AliPayUserModel model = resultBody.getData();
						aliAccount = model.getAliaccount();
						companyAccount = model.getCompanyaccount();
						userInfo.setAlipay(aliAccount);
						// 设置当前用户的支付宝账号
						LogUtils2.i("--", "---account:" + aliAccount);
						// The company account, not the Alipay account, is stored under
						// key_ali_pay_user_id; the Alipay account goes under pay_account.
						SharedPrefs.getInstance().setValue("key_ali_pay_user_id", model.getCompanyaccount());
						// 保存支付宝账号
						SharedPrefs.getInstance().setValue("pay_account", aliAccount);
						// Starts the second request only after aliAccount has been set, because
						// bindAccount puts it into the C038 body.
						bindAccount();
					} else {
						if (bindCallback != null) {
							bindCallback.bindFailed();
						}
						// Falls back to the generic failure text when the server remark is empty.
						ToastUtils.showToastSafe(StringUtils2.isEmpty(resultBody.getRemark()) ? UiMessages.requestDataFailed : resultBody.getRemark());
					}
				}
			}

			@Override
			public void onFalseMsg(GetAliPayUserIdReq request, GetAliPayUserIdRes result) {

			}
		};
		bindAccountTask = new HttpTask2<BindAccountReq, BindAccountRes>(activity) {

			@Override
			public void onTrueMsg(BindAccountReq request, BindAccountRes result) {
				LogUtils2.i("--", "---  bindAccountTask : onTrueMsg");
				BindAccountRes.BindAccountResponse resultBody = result.getBody();
				if (CommonUtils2.notNull(resultBody) && CommonUtils2.notNull(resultBody.isResult())) {
					if (resultBody.isResult()) {
						LogUtils2.i("--", "---  bindAccountTask : body.isResult");
						ToastUtils.showToastSafe("帐号绑定成功");
						if (bindCallback != null){
							bindCallback.bindSuccess(aliAccount, companyAccount);
						}
						AliPayAccountBinder.this.activity.setResult(Activity.RESULT_OK);
						AliPayAccountBinder.this.activity.finish();
					} else {
						LogUtils2.i("--", "---  bindAccountTask : body.else");
						ToastUtils.showToastSafe("帐号绑定失败");
						if (bindCallback != null) {
							bindCallback.bindFailed();
						}
						// Unlike success, a rejected bind also clears this flag and returns an
						// empty Intent, but the result code is RESULT_OK in both branches, so the
						// caller cannot tell them apart by code.
						CommonUtils2.setIsGuoguoInited(false);
						AliPayAccountBinder.this.activity.setResult(Activity.RESULT_OK, new Intent());
						AliPayAccountBinder.this.activity.finish();
					}
				}
			}

			@Override
			public void onErrorMsg(BindAccountReq request) {
				super.onErrorMsg(request);
				ToastUtils.showToastSafe("帐号绑定失败");
			}
		};
		this.activity = activity;
		userInfo = CommonUtils2.getCurrentUser();
	}

	/**
	 * Runs authorisation and hands the auth code straight to the given callback without contacting
	 * the server; callback must be non-null, and a failed authorisation only shows a toast without
	 * calling bindFailed.
	 */
	public void loginAlipay(final BindCallback callback) {
		this.bindCallback = callback;
		new AliPayAuth(activity).auth(new AliPayAuth.AuthListener() {
			@Override
			public void onAuthSuccess(AuthResult ar) {
				// 获取auth_code
				String authCode = ar.getAuthCode();

				callback.callBackAuthcode(authCode);
			}

			@Override
			public void onAuthFailed(AuthResult ar) {
				ToastUtils.showToastSafe(UiMessages.authFailed);
			}
		});
	}


	/**
	 * @desc: 获取支付宝授权码
	 */
	public void getAliPayAuthCodeFromNet() {
		// Sends the auth code to the server without touching bindCallback, so results go to
		// whatever callback an earlier call stored, or to none.
		new AliPayAuth(activity).auth(new AliPayAuth.AuthListener() {
			@Override
			public void onAuthSuccess(AuthResult ar) {
				// 获取auth_code
				String authCode = ar.getAuthCode();

				requestAliPayUserId(authCode);
			}

			@Override
			public void onAuthFailed(AuthResult ar) {
				ToastUtils.showToastSafe(UiMessages.authFailed);
			}
		});
	}

	/**
	 * @desc: 获取支付宝授权码
	 */
	public void getAliPayAuthCodeFromNet(final BindCallback callback) {
		// Same chain as the no-argument form, but the callback first receives the raw auth code
		// and is kept for the final outcome; it must be non-null, since onAuthSuccess calls it
		// directly.
		this.bindCallback = callback;
		new AliPayAuth(activity).auth(new AliPayAuth.AuthListener() {
			@Override
			public void onAuthSuccess(AuthResult ar) {
				// 获取auth_code
				String authCode = ar.getAuthCode();

				callback.callBackAuthcode(authCode);
				LogUtils2.i("--", "===authCode:" + authCode);
				// 发送到服务器获取aliuserID
				requestAliPayUserId(authCode);
			}

			@Override
			public void onAuthFailed(AuthResult ar) {
				if (bindCallback != null) {
					bindCallback.bindFailed();
				}
				ToastUtils.showToastSafe(UiMessages.authFailed);
			}
		});
	}

	/**
	 * Builds the C140 body from the current user; the user field joins company and employee id
	 * with no separator, so company "A1" and empid "007" give "A1007".
	 */
	private void requestAliPayUserId(String authcode) {
		GetAliPayUserIdReq request = new GetAliPayUserIdReq();
		GetAliPayUserIdReq.GetAliPayUserIdRequest body = new GetAliPayUserIdReq.GetAliPayUserIdRequest();
		body.setAuthcode(authcode);
		body.setMobile(userInfo.getMobile());
		body.setDev(DeviceUtils.getImei(activity, ""));
		body.setUser(userInfo.getCompany() + userInfo.getEmpid());
		body.setPaytype("1");
		body.setAccountname("");
		request.setData(body);
		// Asynchronous: the reply is handled by getAliPayUserIdTask.onTrueMsg, which chains
		// bindAccount on success.
		getAliPayUserIdTask.sendPostStringAsyncRequest("C140", request, true);
		LogUtils2.i("--", "---mGetAliPayUserIdTaskSecond:");
	}

	private void bindAccount() {
		BindAccountReq request = new BindAccountReq();
		// Sends userInfo's dev1 value as the device field, whereas C140 sends the IMEI read
		// through DeviceUtils; aliAccount comes from the preceding C140 reply.
		request.setData(new BindAccountReq.BindAccountRequest(userInfo.getMobile(), userInfo.getDev1(), userInfo.getCompany(), userInfo.getEmpid(), aliAccount));
		bindAccountTask.sendPostStringAsyncRequest("C038", request, true);
		LogUtils2.i("--", "---  bindAccountTask :");
	}

}
