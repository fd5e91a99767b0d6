/*
 * Lets the user enter or scan a mail number, pick a courier company, confirm, and submit both to
 * the server. On creation it immediately opens the scan page, and a returned scan result fills the
 * input. The company defaults to the entry whose provider code matches the logged-in user's code.
 * Submission sends one request at a time; on success it updates the cached order status and shows
 * a toast. After 2000 ms it either mails the order to WaitCollectActivity or returns it as this
 * activity's result. The activity registers with Mailbox so a "finish" mail from the scan page can
 * close it, and leaves in onDestroy.
 */
package com.milavan.sdk.taking.takedetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.Config;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.OrderCacheHelper;
import com.milavan.sdk.common.model.CPInfo;
import com.milavan.sdk.common.model.OperateOrderRspDTO;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.CPUtil;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.common.widget.CPPicker;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.user.bluetooth.ChooseMailNoModeActivity;
import com.milavan.wireless.guideview.GuideView;

import java.util.TreeMap;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;
import me.drakeet.mailotto.OnMailReceived;

import org.json.JSONObject;

/**
 * 提交运单号
 */
public class SubmitOrderNumActivity extends ToolbarActivity {
	private static final String TAG = SubmitOrderNumActivity.class.getSimpleName();
	private EditText mSubmitMailNoInput;
	private View mScanMailNoButton;

	private View mCPSelectView;
	private TextView mCPNameTV;
	private Button mConfirmButton;

	/**
	 * Non-null while a submit is in flight; doSubmiteMailNo ignores calls until a callback clears
	 * it, so repeated confirms send one request.
	 */
	private JsonObjectRequest mRequest;

	/**
	 * These three fields are set only when the intent has order_id, user_id and predict_got_date;
	 * otherwise they stay null, null and 0 and are sent and stored that way.
	 */
	private String mOrderId;
	private String senderUserId;
	private long mPredictGotDate;

	public static final int SUBMIT_MAILNO_REQUEST_CODE = 1;
	/**
	 * Values passed as the "finish" extra to the scan page and compared in
	 * SimpleScannerActivity.onBackPressed; -1 also matches that method's default for a missing
	 * extra.
	 */
	public static final int SHOULD_NOT_COME_BACK = -1;
	public static final int SHOULD_COME_BACK = 333;

	private static final String REQUEST_TAG_SUBMITE_MAILNO = "submite_mailno_request";

	/**
	 * 提交成功后返回的订单信息
	 */
	public static final String MAILNO_RESULT = "mailno_result";

	private CPPicker mCPPicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		setClickListener();
		parseIntent();
		// Opened without coming back, so backing out of this first scan posts a "finish" mail that
		// closes this page too.
		gotoScanPage(SHOULD_NOT_COME_BACK);
		// Registration lets onFinishMailReceived get mail; it is paired with leave in onDestroy.
		Mailbox.getInstance().atHome(this);
	}

	// 如果没有order_id。不是计划揽件单，不需要orderId和senderUserId

	private void parseIntent() {
		if (getIntent().hasExtra("order_id") && getIntent().hasExtra("user_id")
				&& getIntent().hasExtra("predict_got_date")) {
			mOrderId = getIntentStringValueFromParam(getIntent(), "order_id");
			senderUserId = getIntentStringValueFromParam(getIntent(), "user_id");
			mPredictGotDate = getIntent().getLongExtra("predict_got_date", 0);
		}
	}

	private void findViews() {
		mSubmitMailNoInput = (EditText) findViewById(R.id.submit_mailno_activity_mailno_input);
		mScanMailNoButton = findViewById(R.id.submit_mailno_activity_mailno_scan);

		mCPSelectView = findViewById(R.id.submit_mailno_activity_cp_layout);
		mCPNameTV = (TextView) findViewById(R.id.submit_mailno_activity_cp_tv);

		mConfirmButton = (Button) findViewById(R.id.submit_mailno_activity_submit_button);

		mCPPicker = (CPPicker) findViewById(R.id.cp_picker);

		// With Bluetooth printing enabled, the right action opens the mode chooser with this
		// page's intent and closes this page.
		if (Config.bluetoothPrintEnable()) {
			final TextView rightAction = (TextView) findViewById(R.id.right_action);
			assert rightAction != null;
			rightAction.setText(R.string.cn_change);
			rightAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = ChooseMailNoModeActivity
							.getIntent(getIntent());
					startActivity(intent);
					finish();
				}
			});

			GuideView guideView = (GuideView) findViewById(R.id.cn_guide);
			assert guideView != null;
			guideView.showIfNeed();
		}
	}

	private void setClickListener() {
		mSubmitMailNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					CNStatisticHelper.customHit("Page_CNDTakingSDK_mailNo", "input");
				}
			}
		});
		mSubmitMailNoInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a warning: text of 30 or more characters is neither blocked nor cut, and
				// the toast repeats on every further edit.
				if (s.length() >= 30) {
					Toast.makeText(getApplicationContext(), "请输入正确的运单号", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mScanMailNoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CNStatisticHelper.customHit("Page_CNDTakingSDK_mailNo", "scan");
				gotoScanPage(SHOULD_COME_BACK);
			}
		});

		mCPSelectView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CNStatisticHelper.customHit("Page_CNDTakingSDK_mailNo", "company");
				CPUtil.hideKeyboard(SubmitOrderNumActivity.this, v);
				mCPPicker.setVisibility(View.VISIBLE);
				mCPPicker.show();
				mCPPicker.setCPPickerListener(new CPPicker.CPPickerListener() {

					@Override
					public void selected(String name, String code) {
						mCPNameTV.setTextColor(Color.parseColor("#FF333333"));
						mCPNameTV.setText(name);
						// The tag holds the company code; the confirm button treats a non-null tag
						// as "company chosen", and the submit sends tag.toString() as cp_code.
						mCPNameTV.setTag(code);
					}

					@Override
					public void onDrawFinish() {

					}
				});
			}
		});

		// 如果当前登录用户的快递公司在配置的list中，默认选择
		for (CPInfo cpInfo : mCPPicker.getCpDataList()) {
			// The match compares the provider code with the user's code but stores getCpCode as
			// the tag; the first matching entry wins, and with no match the tag stays null.
			if (cpInfo != null
					&& cpInfo.getProviderCode() != null
					&& cpInfo.getProviderCode().equals(
							CourierSDK.instance().accountService()
									.userInfo().getCpCode())) {
				mCPNameTV.setTextColor(Color.parseColor("#FF333333"));
				mCPNameTV.setText(cpInfo.getCpName());
				mCPNameTV.setTag(cpInfo.getCpCode());
				break;
			}
		}

		mConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: an empty trimmed number is reported first, then a missing
				// company.
				if (TextUtils.isEmpty(mSubmitMailNoInput.getText().toString().trim())) {
					Toasts.showLong("请输入运单号");
				} else if (mCPNameTV.getTag() == null) {
					Toasts.showLong("请选择快递公司");
				} else {
					showSubmitMailNoConfirmDialog();
				}
			}
		});
	}

	private void gotoScanPage(int finish) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://scan"));
		intent.putExtra("finish", finish);
		startActivityForResult(intent, SUBMIT_MAILNO_REQUEST_CODE);
	}

	private void showSubmitMailNoConfirmDialog() {
		// The dialog shows trimmed values, and doSubmiteMailNo submits the trimmed number too.
		String cpName = mCPNameTV.getText().toString().trim();
		String mailNo = mSubmitMailNoInput.getText().toString().trim();
		CustomDialog.Builder cd = new CustomDialog.Builder(this);
		// The dialog shows the same trimmed values that doSubmiteMailNo sends, and only the
		// positive button submits.
		cd.setNoTitlebar(true).setMessage("确定提交［" + cpName + "］的运单号\n" + mailNo + "?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doSubmiteMailNo();
					}
				}).setNegativeButton("取消", null).create().show();
	}

	/*
	 * 提交运单号后报错的弹框
	 */
	private void showSubmitMailNoErrorDialog(String MSG) {
		CustomDialog.Builder cd = new CustomDialog.Builder(this);
		cd.setNoTitlebar(true).setMessage(MSG)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * 提交运单号
	 */
	private void doSubmiteMailNo() {
		if (mRequest == null) {
			showProgressDialog("提交中...");
			mRequest = CPJsonObjectRequest
					.generatorLKJsonObjectRequest(
							"milavan_guoguo_graborder_submitmailnowithcpcode_response",
							getSubmiteMailNoRequestParams(mOrderId, senderUserId,
									mSubmitMailNoInput.getText().toString().trim(), mCPNameTV.getTag()
											.toString()),
							new CPJsonObjectRequest.RequestHandler() {
								@Override
								public void onResponseSuccess(JSONObject response) {
									try {
										// Cleared before parsing, so a later confirm can retry
										// even if parsing throws below.
										mRequest = null;
										dismissProgressDialog();
										// 解析结果并更新缓存中的订单状态
										OperateOrderRspDTO operateOrderRsp = JSON.parseObject(
												response.toString(),
												OperateOrderRspDTO.class);

										if (operateOrderRsp != null && operateOrderRsp.isSuccess()) {
											final Order responseOrderInfo = operateOrderRsp
													.getOrderInfo();
											// If the response carries no order info, this call
											// throws and the catch shows the generic error dialog.
											responseOrderInfo
													.setPredictGotDate(mPredictGotDate);

											OrderCacheHelper.instance().updateOrderStatus(
													responseOrderInfo);

											Toasts.showShort(R.string.cn_submit_mail_success);

											// The page closes 2000 ms after the success toast,
											// through one of two delivery paths chosen by the
											// launch intent.
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {

													// When "use_mail_otto" is set, the order goes to
													// WaitCollectActivity by mail instead of through
													// setResult.
													if (getIntent().getBooleanExtra("use_mail_otto",
															false)) {
														Mail message = new Mail(
																responseOrderInfo,
																WaitCollectActivity.class);
														Mailbox.getInstance().post(message);
														finish();
													} else {
														Intent intent = new Intent();
														intent.putExtra(MAILNO_RESULT,
																responseOrderInfo);
														setResult(RESULT_OK, intent);
														finish();
													}
												}
											}, 2000);
										} else {
											// If parsing returned null, this line throws and the
											// catch shows the generic message instead of a server
											// error.
											showSubmitMailNoErrorDialog(operateOrderRsp
													.getErrorMsg());
										}
									} catch (Exception e) {
										e.printStackTrace();
										showSubmitMailNoErrorDialog("提交运单号失败，请重试");
									}
								}

								@Override
								public void onResponseFailed(SimpleMsg msg) {
									// A failed request also clears the guard and hides the
									// progress dialog, so the user can confirm again.
									mRequest = null;
									dismissProgressDialog();
									Toast.makeText(getApplicationContext(), msg.getMsg(),
											Toast.LENGTH_LONG).show();
								}
							});

			mRequest.setTag(REQUEST_TAG_SUBMITE_MAILNO);
			mRequest.setShouldCache(false);
			CourierSDK.instance().requestQueue().add(mRequest);
		}
	}

	protected TreeMap<String, String> getSubmiteMailNoRequestParams(String orderId,
			String userId, String mailNo, String cpCode) {
		// TreeMap keeps the keys sorted (cp_code, mail_no, method, order_id, user_id) and accepts
		// null values, such as the order and user ids of an unplanned order.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("method", "milavan.guoguo.graborder.submitmailnowithcpcode");
		params.put("order_id", orderId);
		params.put("user_id", userId);
		params.put("mail_no", mailNo);
		params.put("cp_code", cpCode);
		return params;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the scan page finishes without setting a result, such as after back;
		// resultCode is not checked.
		if (data != null) {
			switch (requestCode) {
			case SUBMIT_MAILNO_REQUEST_CODE:
				String scanResult = data.getStringExtra("scan_result");
				// An empty scan result leaves whatever the user already typed.
				if (!TextUtils.isEmpty(scanResult)) {
					mSubmitMailNoInput.setText(scanResult);
				}
				break;

			default:
				break;
			}
		}
	}

	@OnMailReceived
	public void onFinishMailReceived(Mail message) {
		// Only mail whose content is the string "finish" closes the page; other mail delivered
		// here is ignored.
		if ("finish".equals(message.content)) {
			finish();
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.cn_submit_mailno_activity_layout;
	}

	@Override
	public String getPageName() {
		return "Page_CNDTakingSDK_mailNo";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mailbox.getInstance().leave(this);
	}

}
