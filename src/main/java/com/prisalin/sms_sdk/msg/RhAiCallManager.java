/*
 * Bridges this SDK's own request and response beans to YYSmsSdk and YYPhoneSdk: each public method
 * copies its input into the library's request type, makes one asynchronous call, and converts the
 * library's response back before handing it to a local callback. The call flow runs from callPhone
 * to getChannel. Depending on the channel the server returns, it either opens a customer-service
 * activity through derectTask or places a two-way call through doubleCall. Two pieces of state are
 * shared across calls on the singleton. mDialog is the loading dialog shown by callPhone and
 * dismissed in the later callbacks. The "InternetPhoneActivity" preference is written by
 * derectTask and read back by sendLocalBroadcast when reporting a failed call.
 */
package com.prisalin.sms_sdk.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.call.activity.RhMiniCusServiceActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.db.BalanceInfo;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.net.AIRecordReq;
import com.prisalin.sms_sdk.msg.net.AIRecordRes;
import com.prisalin.sms_sdk.msg.net.AiBatchReq;
import com.prisalin.sms_sdk.msg.net.AiBatchRes;
import com.prisalin.sms_sdk.msg.net.DoubleCallReq;
import com.prisalin.sms_sdk.msg.net.DoubleCallRes;
import com.prisalin.sms_sdk.msg.net.PreRechargeReq;
import com.prisalin.sms_sdk.msg.net.PreRechargeRes;
import com.prisalin.sms_sdk.msg.net.QueryMobileNumberRes;
import com.prisalin.sms_sdk.msg.net.SignCallRecordReq;
import com.prisalin.sms_sdk.msg.net.SignCallRecordRes;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.view.VoiceDialogActivity;
import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeReq;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SignRecordReq;
import com.prisalin.yysmsnewsdk.bean.SignRecordRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton with no public constructor use shown; callers reach it through
 * getInstance, so the mDialog field is shared by every caller in the process.
 */
public class RhAiCallManager {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed object;
	 * without it another thread could see a non-null reference before the constructor finishes.
	 */
	private static volatile RhAiCallManager INSTANCE;

	/**
	 * Holds only the most recently created loading dialog; dismissDialog acts on whatever is
	 * stored here, which may be a dialog from an earlier callPhone.
	 */
	private MaterialDialog mDialog;

	/**
	 * First check skips the lock on the common path; the second check inside the lock stops two
	 * threads that both saw null from creating two instances.
	 */
	public static RhAiCallManager getInstance() {
		if (INSTANCE == null) {
			synchronized (RhAiCallManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new RhAiCallManager();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Entry point for a single call. Rejects the request only when both mobile and subMailNo are
	 * null or empty, reporting it with a toast and an errorType 2 broadcast. With mobile empty but
	 * subMailNo set, the number is resolved server-side, so a loading dialog is shown while
	 * waiting. With mobile present, no dialog is created here. For example, mobile "" and
	 * subMailNo "A1" shows the dialog and continues, while mobile "" and subMailNo null stops at
	 * the toast.
	 */
	public void callPhone(Context context, String payer, String mobile, String mailNo, String orderId, String subMailNo, String bizType, String templateId, int sendMode, String listType, CallContactInfo callContactInfo, ArrayList<String> callBizTypes, String templateParam, String form) {
		if (mobile == null || "".equals(mobile)) {
			if (subMailNo == null || "".equals(subMailNo)) {
				UIUtils.showToastSafe("手机号或运单号不能为空");
				sendLocalBroadcast(context, 2, listType);
				return;
			} else {
				// A dialog needs a live Activity window; an application context or a finishing
				// Activity would fail to show it, so in those cases the flow continues without any
				// dialog.
				if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
					mDialog = DialogUtils.loaddingDialog(context, context.getResources().getString(R.string.rh_toast_dialing));
					mDialog.show();
				}
			}
		}
		// Both the dialog and no-dialog paths reach the channel lookup; only the early return
		// above skips it.
		getChannel(context, payer, mobile, mailNo, orderId, subMailNo, bizType, templateId, sendMode, listType, callContactInfo, callBizTypes, templateParam, form);
	}

	/**
	 * The null check covers flows where callPhone never created a dialog, since every getChannel
	 * outcome calls this method.
	 */
	private void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}


	/**
	 * 获取渠道
	 */
	private void getChannel(Context context, String payer, String receiverMobile, String mailNo, String orderId, String subMailNo, String bizType, String templateId, int sendMode, String listType, CallContactInfo callContactInfo, ArrayList<String> callBizTypes, String templateParam, String form) {
		// The waybill sent for the channel lookup is subMailNo, not mailNo; mailNo is only
		// forwarded later as orderType. sendMode doubles as the request source.
		GetChannelNewReq.Request request = new GetChannelNewReq.Request();
		request.setBizType(callBizTypes);
		request.setSource(sendMode);
		request.setMailNo(subMailNo);
		// A null or empty form falls back to the mobile type "0".
		if (!TextUtils.isEmpty(form)) {
			request.setMobileType(form);
		} else {
			request.setMobileType("0");
		}
		request.setReceiverMobile(receiverMobile);

		// The result arrives asynchronously through the listener, so every branch below must
		// dismiss the dialog itself.
		YYSmsSdk.getInstance().getChannelNew(context, request, new YYSmsResultListener<GetChannelNewRes.Response>() {
			@Override
			public void onSuccess(GetChannelNewRes.Response response) {
				// The data-level branches run only when the response reports success; a failed
				// result shows the server's remark instead.
				if (response.isResult()) {
					GetChannelNewRes.Response.DataBean data = response.getData();
					if (CommonUtil.notNull(data)) {
						String channel = data.getChannel();
						// The server may return a different or resolved receiver number, and that
						// returned number, not the caller's mobile, is what later steps use.
						String putOnMobile = data.getReceiverMobile();
						String minimizeFlag = data.getMinimizeFlag();
						// Channels "1", "2", "3", "6" and "7" take the same activity path and
						// differ only in the channel string passed on. For example, channel "6"
						// ends up as the Intent extra channel = "6".
						if (TextUtils.equals(channel, "1")) {
							derectTask(context, putOnMobile, listType, templateId, orderId,
									subMailNo, bizType, mailNo, "1", callContactInfo, callBizTypes, templateParam, minimizeFlag);
						} else if (TextUtils.equals(channel, "2")) {
							derectTask(context, putOnMobile, listType, templateId, orderId,
									subMailNo, bizType, mailNo, "2", callContactInfo, callBizTypes, templateParam, minimizeFlag);
						} else if (TextUtils.equals(channel, "3")) {
							derectTask(context, putOnMobile, listType, templateId, orderId,
									subMailNo, bizType, mailNo, "3", callContactInfo, callBizTypes, templateParam, minimizeFlag);
						} else if (TextUtils.equals(channel, "6")) {
							derectTask(context, putOnMobile, listType, templateId, orderId,
									subMailNo, bizType, mailNo, "6", callContactInfo, callBizTypes, templateParam, minimizeFlag);
						} else if (TextUtils.equals(channel, "7")) {
							derectTask(context, putOnMobile, listType, templateId, orderId,
									subMailNo, bizType, mailNo, "7", callContactInfo, callBizTypes, templateParam, minimizeFlag);
						} else if (TextUtils.equals(channel, "4")) {
							// Channel "4" places a two-way call instead of opening an activity.
							// Caller arguments are remapped here: payer becomes receiveName,
							// mailNo becomes orderType, templateId becomes receiveType and
							// subMailNo becomes mailNo. Complaint id and call ucid are sent empty,
							// and serviceId is fixed to "2".
							DoubleCallReq.Request request1 = new DoubleCallReq.Request();
							request1.setSource(sendMode);
							request1.setDeviceType(0);
							request1.setReceiveMobile(putOnMobile);
							request1.setReceiveName(payer);
							request1.setOrderId(orderId);
							request1.setOrderType(mailNo);
							request1.setBusinessType(bizType);
							request1.setComplaintId("");
							request1.setReceiveType(templateId);
							request1.setCallUcid("");
							request1.setServiceId("2");
							request1.setMailNo(subMailNo);
							request1.setBizType(callBizTypes);

							// Calls doubleCall directly rather than doDoubleCallTask, so no
							// by-waybill number lookup happens here even when putOnMobile is
							// empty.
							doubleCall(context, request1, callContactInfo, new DoubleCallCallBack() {
								@Override
								public void onTrueMsg(DoubleCallRes.Response res) {
									// Every outcome dismisses the loading dialog before reporting.
									// Only a null response, onFalseMsg or onErrorMsg also
									// broadcast the failure; a non-null response whose result is
									// false just shows its remark.
									dismissDialog();
									// A null response is treated like a network failure, with a
									// broadcast plus toast.
									if (CommonUtil.notNull(res)) {        //返回不为空
										if (res.isResult()) {
											UIUtils.showToastSafe("双呼拨打成功，请接听来电。");
										} else {
											UIUtils.showToastSafe(res.getRemark());
										}
									} else {
										sendLocalBroadcast(context, 2, listType);
										UIUtils.showToastSafe("网络异常");
									}
								}

								@Override
								public void onFalseMsg(DoubleCallRes.Response doubleCallRes) {
									dismissDialog();
									sendLocalBroadcast(context, 2, listType);
									UIUtils.showToastSafe("双呼拨打失败");
								}

								@Override
								public void onErrorMsg(String remark) {
									dismissDialog();
									sendLocalBroadcast(context, 2, listType);
									UIUtils.showToastSafe("双呼拨打失败");
								}
							});
						} else if (TextUtils.equals(channel, "9001")) {
							// For this channel code the server found no receiver number, so the
							// user is told to add one manually and no call or broadcast follows.
							dismissDialog();
							UIUtils.showToastSafe("未查到收件人手机号码，请进入运单详情并手动添加收件人手机号码。");
						} else {
							// Any other channel value, including null, ends the flow with the
							// server's remark as the toast.
							dismissDialog();
							UIUtils.showToastSafe(response.getRemark());
						}
					} else {
						dismissDialog();
						UIUtils.showToastSafe(response.getRemark());
					}
				} else {
					dismissDialog();
					UIUtils.showToastSafe(response.getRemark());
				}
			}


			@Override
			public void onFalse(GetChannelNewRes.Response response) {
				UIUtils.showToastSafe("网络开小差了,请重试~");
				dismissDialog();
			}

			@Override
			public void onError(String msg) {
				UIUtils.showToastSafe("网络开小差了,请重试");
				dismissDialog();
			}
		});
	}

	/**
	 * Opens the call screen for the activity-based channels. It first records the number being
	 * called in preferences so that a later sendLocalBroadcast can report it. It then dismisses
	 * the loading dialog and starts one of two activities chosen by minimizeFlag.
	 */
	private void derectTask(Context context, String phoneReceive, String listType, String receiveType, String orderId, String subMailNo, String businessType, String orderType, String channel, CallContactInfo info, ArrayList<String> bizTypes, String userData, String minimizeFlag) {
		// Falls back to the waybill when no receiver number is known, so the stored value is never
		// the empty phoneReceive. For example, phoneReceive "" and subMailNo "A1" stores "A1".
		if (TextUtils.isEmpty(phoneReceive)) {
			SPController.getInstance().setValue("InternetPhoneActivity", subMailNo);
		} else {
			SPController.getInstance().setValue("InternetPhoneActivity", phoneReceive);
		}
		dismissDialog();
		Intent intent = new Intent();
		// Only the exact string "0" selects RhCustomerServiceActivity; null, empty or any other
		// value selects RhMiniCusServiceActivity.
		if (TextUtils.equals("0", minimizeFlag)) {
			intent.setClass(context, RhCustomerServiceActivity.class);
		} else {
			intent.setClass(context, RhMiniCusServiceActivity.class);
		}
		// Extra keys differ from the parameter names: receiveType arrives as "type", subMailNo as
		// "mailId", and templateParam (passed in as userData) as "userData". The receiving
		// activities must read these exact keys.
		intent.putExtra("fromList", listType);
		intent.putExtra("type", receiveType);
		intent.putExtra("orderId", orderId);
		intent.putExtra("mailId", subMailNo);
		intent.putExtra("businessType", businessType);
		intent.putExtra("orderType", orderType);
		intent.putExtra("channel", channel);
		intent.putExtra("callContactInfo", info);
		intent.putExtra("userData", userData);
		intent.putStringArrayListExtra("bizType", bizTypes);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}

	/**
	 * Sends an AI batch by converting to SendSmsReq and calling sendSms. Each of the three library
	 * outcomes maps one-to-one onto the callback, with responses converted to AiBatchRes.
	 */
	public void aIBatchCall(Context context, AiBatchReq.Request request, final AiCallCallBack callBack) {
		YYSmsSdk.getInstance().sendSms(context, transformReq(request), new YYSmsResultListener<SendSmsRes.Response>() {
			@Override
			public void onSuccess(SendSmsRes.Response response) {
				callBack.onTrueMsg(transformRes(response));
			}

			@Override
			public void onFalse(SendSmsRes.Response response) {
				callBack.onFalseMsg(transformRes(response));
			}

			@Override
			public void onError(String msg) {
				callBack.onErrorMsg(msg);
			}
		});
	}

	/**
	 * Queries AI call records. The request is rebuilt with page and rows forced to 1, and each
	 * result row is copied into AIRecordRes.
	 */
	public void aiCallRecord(Context context, AIRecordReq.Request records, final AiRecordCallBack callBack) {
		YYSmsSdk.getInstance().aiCallRecord(context, transformReq(records), new YYSmsResultListener<AICallRecordRes.Response>() {
			@Override
			public void onSuccess(AICallRecordRes.Response response) {
				callBack.onTrueMsg(transformRes(response));
			}

			@Override
			public void onFalse(AICallRecordRes.Response response) {
				callBack.onFalseMsg(transformRes(response));
			}

			@Override
			public void onError(String msg) {
				callBack.onErrorMsg(msg);
			}
		});
	}

	/**
	 * Same flow as aIBatchCall but through sendPolymerSms; its converter additionally carries each
	 * entry's mailNoList.
	 */
	public void sendPolymerSms(Context context,AiBatchReq.Request request, final AiCallCallBack callBack) {
		YYSmsSdk.getInstance().sendPolymerSms(context,  transpolymerReq(request),new YYSmsResultListener<SendPolymerSmsRes.Response>() {
			@Override
			public void onSuccess(SendPolymerSmsRes.Response response) {
				callBack.onTrueMsg(transpolymerRes(response));
			}

			@Override
			public void onFalse(SendPolymerSmsRes.Response response) {
				callBack.onFalseMsg(transpolymerRes(response));
			}

			@Override
			public void onError(String msg) {
				callBack.onErrorMsg(msg);
			}
		});
	}

	/**
	 * Plain lookup that sets only the waybill and leaves the source unset, unlike the lookup
	 * inside doDoubleCallTask.
	 */
	public void queryMobile(Context context, String requestNum, final QueryMobileCallBack callBack) {
		QueryMobileReq.Request request = new QueryMobileReq.Request();
		request.setMailNo(requestNum);
		YYSmsSdk.getInstance().queryMobileByMailno(context,  request,new YYSmsResultListener<QueryMobileRes.Response>() {
			@Override
			public void onSuccess(QueryMobileRes.Response response) {
				callBack.onTrueMsg(transformRes(response));
			}

			@Override
			public void onFalse(QueryMobileRes.Response response) {
				callBack.onFalseMsg(transformRes(response));
			}

			@Override
			public void onError(String msg) {
				callBack.onErrorMsg(msg);
			}
		});
	}


	/**
	 * 开始拨打电话
	 */
	public void doDoubleCallTask(Context context, CallContactInfo callContactInfo, DoubleCallReq.Request request, final DoubleCallCallBack callBack) {
		// Resolves a missing receiver number from the waybill before dialing; with a number
		// present, it dials immediately.
		if (TextUtils.isEmpty(request.getReceiveMobile())) {        //如果手机号为空，先按单号查询手机号
			QueryMobileReq.Request request1 = new QueryMobileReq.Request();
			// Source 6 is forwarded unchanged and every other source is sent as 5. For example, a
			// request with source 3 queries with source 5.
			if (request.getSource() == 6) {
				request1.setSource(6);
			} else {
				request1.setSource(5);
			}
			request1.setMailNo(request.getMailNo());
			YYSmsSdk.getInstance().queryMobileByMailno(context, request1, new YYSmsResultListener<QueryMobileRes.Response>() {
				@Override
				public void onSuccess(QueryMobileRes.Response response) {
					if (response.isResult()) {
						String phoneNumber = response.getData();
						// Writes the found number into the caller's own request object before
						// dialing, so the caller sees it filled in afterwards.
						request.setReceiveMobile(phoneNumber);
						doubleCall(context, request, callContactInfo, callBack);
					} else {
						// A failed lookup is reported through onErrorMsg, not onFalseMsg, with the
						// server remark or a fixed message when the remark is empty. The toast and
						// the callback receive the same text.
						UIUtils.showToastSafe(TextUtils.isEmpty(response.getRemark()) ? "未根据单号查询到相关手机号" : response.getRemark());
						callBack.onErrorMsg(!TextUtils.isEmpty(response.getRemark()) ? response.getRemark() : "未根据单号查询到相关手机号");
					}

				}

				@Override
				public void onFalse(QueryMobileRes.Response response) {
					UIUtils.showToastSafe("未根据单号查询到相关手机号");
					callBack.onErrorMsg("未根据单号查询到相关手机号");
				}

				@Override
				public void onError(String s) {
					// Transport errors pass the library message through without a toast, unlike
					// the two branches above.
					callBack.onErrorMsg(s);
				}
			});
		} else {            //开始拨打电话
			doubleCall(context, request, callContactInfo, callBack);
		}
	}

	/**
	 * Copies the six query fields one-to-one into the library's sign-record request; the paged
	 * result list is rebuilt by the SignRecordRes converter.
	 */
	public void getSignCallRecord(Context context, SignCallRecordReq req, final SmsResultListenner<SignCallRecordRes> callback) {
		SignRecordReq.Request request = new SignRecordReq.Request();
		request.setMailNo(req.getMailNo());
		request.setMobile(req.getMobile());
		request.setPage(req.getPage());
		request.setRows(req.getRows());
		request.setReceiverMobile(req.getReceiverMobile());
		request.setUserId(req.getUserId());
		YYSmsSdk.getInstance().getSignListRecord(context, request, new YYSmsResultListener<SignRecordRes.Response>() {
			@Override
			public void onSuccess(SignRecordRes.Response response) {
				callback.onSuccess(transformRes(response));
			}

			@Override
			public void onFalse(SignRecordRes.Response response) {
				callback.onFalse(transformRes(response));
			}

			@Override
			public void onError(String s) {
				callback.onError(s);
			}
		});
	}

	/**
	 * Forwards the grade, its expiry and the call and SMS counts. Only result, code and remark
	 * come back in PreRechargeRes.
	 */
	public void presentRecharge(Context context, PreRechargeReq req, final SmsResultListenner<PreRechargeRes> callback) {
		PresentRechargeReq.Request request = new PresentRechargeReq.Request();
		request.setGradeExpireTime(req.getGradeExpireTime());
		request.setCallCount(req.getCallCount());
		request.setSmsCount(req.getSmsCount());
		request.setUserGrade(req.getUserGrade());
		YYSmsSdk.getInstance().presentRecharge(context, request, new YYSmsResultListener<PresentRechargeRes.Response>() {
			@Override
			public void onSuccess(PresentRechargeRes.Response response) {
				callback.onSuccess(transformRes(response));
			}

			@Override
			public void onFalse(PresentRechargeRes.Response response) {
				callback.onFalse(transformRes(response));
			}

			@Override
			public void onError(String s) {
				callback.onError(s);
			}
		});
	}


	/**
	 * Shared dialing step for getChannel and doDoubleCallTask. Converts the request and attaches
	 * the repeat-contact settings; a null info leaves that field null.
	 */
	private void doubleCall(Context context, DoubleCallReq.Request request, CallContactInfo info,final DoubleCallCallBack callBack) {
		SendDoubleCallReq.Request request1 = transformReq(request);
		request1.setCallContactAgain(transformContact(info));
		YYPhoneSdk.getInstance().doDoubleCallTask(context, request1, new YYSmsResultListener<SendDoubleCallRes.Response>() {
			@Override
			public void onSuccess(SendDoubleCallRes.Response response) {
				callBack.onTrueMsg(transformRes(response));
			}

			@Override
			public void onFalse(SendDoubleCallRes.Response errorRes) {
				callBack.onFalseMsg(transformRes(errorRes));
			}

			@Override
			public void onError(String msg) {
				callBack.onErrorMsg(msg);
			}
		});
	}

	/**
	 * 获取当前账户余额
	 */
	public void getBalanceInfo(Context context,final BalanceCallBack callBack) {
		// Takes company, mobile and employee id from the current user, so a user must be available
		// before calling; the device type is fixed to 0.
		UserInfo userInfo = CommonUtil.getCurrentUser();
		GetBalanceReq.Request request = new GetBalanceReq.Request();
		request.setCompany(userInfo.getCompany());
		request.setDeviceType(0);
		request.setMobile(userInfo.getMobile());
		request.setUser(userInfo.getEmpid());
		YYSmsSdk.getInstance().getBalance(context, request, new YYSmsResultListener<GetBalanceRes.Response>() {
			@Override
			public void onSuccess(GetBalanceRes.Response response) {
				callBack.onTrueMsg(transformRes(response));
			}

			@Override
			public void onFalse(GetBalanceRes.Response response) {
				callBack.onFalseMsg(transformRes(response));
			}

			@Override
			public void onError(String s) {
				callBack.onErrorMsg(s);
			}
		});
	}

	/**
	 * Always returns a non-null DataBean: when the server sends no data, the bean keeps its
	 * default field values, so callers can read getData() without a null check.
	 */
	private BalanceInfo transformRes(GetBalanceRes.Response response) {
		GetBalanceRes.Response.DataBean dataBean = response.getData();
		BalanceInfo balanceInfo = new BalanceInfo();
		BalanceInfo.DataBean data = new BalanceInfo.DataBean();
		if (dataBean!=null){
			data.setWallet(dataBean.getWallet());
			data.setCallBalance(dataBean.getCallBalance());
			data.setCallBalanceToCash(dataBean.getCallBalanceToCash());
			data.setCallBalanceToMin(dataBean.getCallBalanceToMin());
			data.setSmsBalance(dataBean.getSmsBalance());
			data.setSmsBalanceToCash(dataBean.getSmsBalanceToCash());
			data.setWalletToCall(dataBean.getWalletToCall());
			data.setWalletToSms(dataBean.getWalletToSms());
			data.setWalletToVoiceCall(dataBean.getWalletToVoiceCall());
		}

		balanceInfo.setCode(response.getCode());
		balanceInfo.setRemark(response.getRemark());
		balanceInfo.setResult(response.isResult());
		balanceInfo.setData(data);
		return balanceInfo;
	}

	/**
	 * Returns null for null input, which doubleCall passes straight into setCallContactAgain.
	 */
	public SendDoubleCallReq.Request.CallContactAgain transformContact(CallContactInfo info) {
		if (info == null)
			return null;
		SendDoubleCallReq.Request.CallContactAgain again = new SendDoubleCallReq.Request.CallContactAgain();
		again.setPayer(info.getPayer());
		again.setBizType(info.getBizType());
		again.setCallExtra1(info.getCallExtra1());
		again.setCallExtra2(info.getCallExtra2());
		again.setIsContainAi(info.getIsContainAi());
		again.setNoAnswerTimes(info.getNoAnswerTimes());
		again.setSendMode(info.getSendMode());
		again.setTemplateId(info.getTemplateId());
		again.setTemplateParam(info.getTemplateParam());
		return again;
	}


	/**
	 * Copies the request field by field into the library type. The channel is fixed to "4"
	 * whatever the caller set, and deviceType and bizType are not among the copied fields.
	 */
	private SendDoubleCallReq.Request transformReq(DoubleCallReq.Request request) {
		SendDoubleCallReq.Request request1 = new SendDoubleCallReq.Request();
		request1.setCallType(request.getCallType());
		request1.setReceiveName(request.getReceiveName());
		request1.setMailNo(request.getMailNo());
		request1.setOrderId(request.getOrderId());
		request1.setOrderType(request.getOrderType());
		request1.setBusinessType(request.getBusinessType());
		request1.setCallUcid(request.getCallUcid());
		request1.setComplaintId(request.getComplaintId());
		request1.setReceiveMobile(request.getReceiveMobile());
		request1.setChannel("4");
		request1.setReceiveType(request.getReceiveType());
		request1.setServiceId(request.getServiceId());
		request1.setSource(request.getSource());
		return request1;
	}

	/**
	 * A null response still yields a PreRechargeRes, holding the bean's default values.
	 */
	private PreRechargeRes transformRes(PresentRechargeRes.Response response) {
		PreRechargeRes resBean = new PreRechargeRes();
		if (response != null) {
			resBean.setResult(response.isResult());
			resBean.setCode(response.getCode());
			resBean.setRemark(response.getRemark());
		}
		return resBean;
	}

	/**
	 * Carries only code, remark and result; the response must be non-null because it is read
	 * directly.
	 */
	private DoubleCallRes.Response transformRes(SendDoubleCallRes.Response response) {
		DoubleCallRes.Response callRes = new DoubleCallRes.Response();
		callRes.setCode(response.getCode());
		callRes.setRemark(response.getRemark());
		callRes.setResult(response.isResult());
		return callRes;
	}


	/**
	 * Builds an empty list when the server list is null or empty, so callers always get a non-null
	 * data list; each row keeps only five fields.
	 */
	private SignCallRecordRes transformRes(SignRecordRes.Response response) {
		SignCallRecordRes callRecordRes = new SignCallRecordRes();
		List<SignCallRecordRes.DataBean> list = new ArrayList<>();
		List<SignRecordRes.Response.DataBean> data = response.getData();
		if (CommonUtil.notNull(data)) {
			for (SignRecordRes.Response.DataBean dataBean : data) {
				SignCallRecordRes.DataBean dataBean1 = new SignCallRecordRes.DataBean();
				dataBean1.setAnswerTime(dataBean.getAnswerTime());//接听时间
				dataBean1.setSecretMobile(dataBean.getSecretMobile());//接听号码
				dataBean1.setSendTime(dataBean.getSendTime());//拨打时间
				dataBean1.setStatus(dataBean.getStatus());//状态
				dataBean1.setMailNo(dataBean.getMailNo());//运单号

				list.add(dataBean1);
			}
		}
		callRecordRes.setData(list);
		callRecordRes.setCode(response.getCode());
		callRecordRes.setRemark(response.getRemark());
		callRecordRes.setResult(response.isResult());

		return callRecordRes;
	}


	private QueryMobileNumberRes.Response transformRes(QueryMobileRes.Response response) {    //运单查询对应手机回调
		QueryMobileNumberRes.Response queryMobileRes = new QueryMobileNumberRes.Response();
		queryMobileRes.setRemark(response.getRemark());
		queryMobileRes.setCode(response.getCode());
		queryMobileRes.setResult(response.isResult());
		// Data here is the resolved phone number string itself, which doDoubleCallTask reads
		// through getData.
		queryMobileRes.setData(response.getData());
		return queryMobileRes;
	}

	/**
	 * Both getSendMode() and getReq() are iterated directly, so they must be non-null; an empty
	 * list yields an empty request list. The send modes are copied into a new list rather than
	 * shared with the caller's bean.
	 */
	private SendSmsReq.Request transformReq(AiBatchReq.Request request) {
		SendSmsReq.Request req = new SendSmsReq.Request();
		req.setSource(request.getSource());
		List<String> sendMode = new ArrayList<>();
		for (String s : request.getSendMode()) {
			sendMode.add(s);
		}
		req.setSendMode(sendMode);
		req.setSendStatus(request.getSendStatus());
		req.setSendType(request.getSendType());
		List<SendSmsReq.Request.ReqBean> reqs = new ArrayList<>();
		for (AiBatchReq.Request.ReqBean reqBean : request.getReq()) {
			SendSmsReq.Request.ReqBean req1 = new SendSmsReq.Request.ReqBean();
			req1.setReceiverMobile(reqBean.getReceiverMobile());
			req1.setMailNo(reqBean.getMailNo());
			req1.setContent(reqBean.getContent());
			AiBatchReq.Request.ReqBean.CallContactAgain callContactAgain = reqBean.getCallContactAgain();
			// The repeat-contact block is optional; entries without it are sent without one rather
			// than with an empty block.
			if (callContactAgain != null) {
				SendSmsReq.Request.ReqBean.CallContactAgain again = new SendSmsReq.Request.ReqBean.CallContactAgain();
				again.setBizType(callContactAgain.getBizType());
				again.setSendMode(callContactAgain.getSendMode());
				again.setIsContainAi(callContactAgain.getIsContainAi());
				again.setNoAnswerTimes(callContactAgain.getNoAnswerTimes());
				again.setPayer(callContactAgain.getPayer());
				again.setTemplateId(callContactAgain.getTemplateId());
				again.setTemplateParam(callContactAgain.getTemplateParam());
				again.setCallExtra1(callContactAgain.getCallExtra1());
				again.setCallExtra2(callContactAgain.getCallExtra2());
				req1.setCallContactAgain(again);
			}
			reqs.add(req1);
		}
		req.setReq(reqs);

		return req;
	}

	/**
	 * Mirrors the SendSmsReq conversion field for field, adding mailNoList per entry; the same
	 * non-null preconditions on getSendMode() and getReq() apply.
	 */
	private SendPolymerSmsReq.Request transpolymerReq(AiBatchReq.Request request) {
		SendPolymerSmsReq.Request req = new SendPolymerSmsReq.Request();
		req.setSource(request.getSource());
		List<String> sendMode = new ArrayList<>();
		for (String s : request.getSendMode()) {
			sendMode.add(s);
		}
		req.setSendMode(sendMode);
		req.setSendStatus(request.getSendStatus());
		req.setSendType(request.getSendType());
		List<SendPolymerSmsReq.Request.ReqBean> reqs = new ArrayList<>();
		for (AiBatchReq.Request.ReqBean reqBean : request.getReq()) {
			SendPolymerSmsReq.Request.ReqBean req1 = new SendPolymerSmsReq.Request.ReqBean();
			req1.setReceiverMobile(reqBean.getReceiverMobile());
			req1.setMailNo(reqBean.getMailNo());
			req1.setContent(reqBean.getContent());
			req1.setMailNoList(reqBean.getMailNoList());
			AiBatchReq.Request.ReqBean.CallContactAgain callContactAgain = reqBean.getCallContactAgain();
			if (callContactAgain != null) {
				SendPolymerSmsReq.Request.ReqBean.CallContactAgain again = new SendPolymerSmsReq.Request.ReqBean.CallContactAgain();
				again.setBizType(callContactAgain.getBizType());
				again.setSendMode(callContactAgain.getSendMode());
				again.setIsContainAi(callContactAgain.getIsContainAi());
				again.setNoAnswerTimes(callContactAgain.getNoAnswerTimes());
				again.setPayer(callContactAgain.getPayer());
				again.setTemplateId(callContactAgain.getTemplateId());
				again.setTemplateParam(callContactAgain.getTemplateParam());
				again.setCallExtra1(callContactAgain.getCallExtra1());
				again.setCallExtra2(callContactAgain.getCallExtra2());
				req1.setCallContactAgain(again);
			}
			reqs.add(req1);
		}
		req.setReq(reqs);

		return req;
	}

	private AiBatchRes.Response transpolymerRes(SendPolymerSmsRes.Response response) {
		AiBatchRes.Response response1 = new AiBatchRes.Response();
		response1.setCode(response.getCode());
		response1.setRemark(response.getRemark());
		response1.setResult(response.isResult());

		return response1;
	}

	/**
	 * Page and rows are fixed to 1 whatever the caller wants, and only waybill and receiver mobile
	 * are kept for each entry.
	 */
	private AICallRecordReq.Request transformReq(AIRecordReq.Request request) {
		AICallRecordReq.Request req = new AICallRecordReq.Request();
		req.setPage(1);
		req.setRows(1);
		List<AICallRecordReq.Request.ReqBean> reqs = new ArrayList<>();
		for (AIRecordReq.Request.ReqBean reqBean : request.getReq()) {
			AICallRecordReq.Request.ReqBean req1 = new AICallRecordReq.Request.ReqBean();
			req1.setMailNo(reqBean.getMailNo());
			req1.setReceiverMobile(reqBean.getReceiverMobile());
			reqs.add(req1);
		}
		req.setReq(reqs);
		return req;
	}

	private AiBatchRes.Response transformRes(SendSmsRes.Response response) {
		AiBatchRes.Response response1 = new AiBatchRes.Response();
		response1.setCode(response.getCode());
		response1.setRemark(response.getRemark());
		response1.setResult(response.isResult());

		return response1;
	}

	/**
	 * The data list is iterated directly, so the response must carry a list (an empty one gives an
	 * empty result). Each row copies nine fields.
	 */
	private AIRecordRes.Response transformRes(AICallRecordRes.Response response) {
		AIRecordRes.Response response1 = new AIRecordRes.Response();
		response1.setCode(response.getCode());
		response1.setRemark(response.getRemark());
		response1.setResult(response.isResult());
		List<AIRecordRes.Response.DataBean> list = new ArrayList<>();
		List<AICallRecordRes.Response.DataBean> data = response.getData();
		for (AICallRecordRes.Response.DataBean dataBean : data) {
			AIRecordRes.Response.DataBean data1 = new AIRecordRes.Response.DataBean();
			data1.setAnswerContent(dataBean.getAnswerContent());
			data1.setAnswerTime(dataBean.getAnswerTime());
			data1.setCallType(dataBean.getCallType());
			data1.setMailNo(dataBean.getMailNo());
			data1.setOrderId(dataBean.getOrderId());
			data1.setReceiverMobile(dataBean.getReceiverMobile());
			data1.setSecretMobile(dataBean.getSecretMobile());
			data1.setSendTime(dataBean.getSendTime());
			data1.setStatus(dataBean.getStatus());
			list.add(data1);
		}
		response1.setData(list);

		return response1;
	}

	/**
	 * Reports a failed call through a local broadcast with the number stored by derectTask, or ""
	 * if none was stored. It does nothing when the context is null or fromList is empty, so calls
	 * started outside a list never broadcast.
	 */
	private void sendLocalBroadcast(Context context, int errorType, String fromList) {
		if (context != null && !TextUtils.isEmpty(fromList)) {
			String number = SPController.getInstance().getValue("InternetPhoneActivity", "");
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
			Intent callFail = new Intent("COM.PRISALIN.RALVODEX.CALL_FAIL_ACTION");
			callFail.putExtra("number", number);
			callFail.putExtra("errorType", errorType);
			callFail.putExtra("isFromList", fromList);
			broadcastManager.sendBroadcast(callFail);
		}
	}

	/**
	 * Hands the batch to VoiceDialogActivity instead of sending it. Only each entry's waybill and
	 * receiver number are passed, as an ArrayList extra under "msg_info_list", and an empty
	 * getReq() still opens the activity with an empty list.
	 */
	public void sendAiVoiceMsg(Context context, AiBatchReq.Request request) {
		ArrayList<MsgInfoListBean> infoListBeanArrayList = new ArrayList<>();
		for (AiBatchReq.Request.ReqBean bean : request.getReq()) {
			MsgInfoListBean listBean = new MsgInfoListBean();
			listBean.setMailNo(bean.getMailNo());
			listBean.setNumber(bean.getReceiverMobile());
			infoListBeanArrayList.add(listBean);
		}
		Intent intent = new Intent();
		intent.putExtra("msg_info_list",  infoListBeanArrayList);
		intent.setClass(context, VoiceDialogActivity.class);
		context.startActivity(intent);
	}
}
