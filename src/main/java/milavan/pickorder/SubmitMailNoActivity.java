/*
 * Collects a mail number and carrier code for one order and submits them to the server. The order
 * id, user id and predicted pickup time arrive as intent extras. The mail number is typed or
 * filled in from a scan activity, and the carrier is picked from a CPPicker, preselected from the
 * account's carrier. The confirm button checks both inputs and asks for confirmation before
 * sending a Volley request. On success it updates the order cache and returns the order to the
 * caller with RESULT_OK.
 */
package milavan.pickorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.CPJsonObjectRequest;
import milavan.base.ToolbarActivity;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.OrderCacheHelper;
import milavan.module.CPInfo;
import milavan.module.OperateOrderRspDTO;
import milavan.module.Order;
import milavan.module.SimpleMsg;
import milavan.util.CPUtil;
import milavan.widget.CPPicker;
import milavan.widget.CustomDialog;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.TreeMap;

import org.json.JSONObject;

public class SubmitMailNoActivity extends ToolbarActivity {

	private CPPicker mCPPicker;

	public static final int SUBMIT_MAILNO_REQUEST_CODE = 1;
	private EditText mSubmitMailNoInput;
	private View mScanMailNoButton;
	private View mCPSelectView;
	/**
	 * The tag on this view holds the chosen carrier code; a null tag means no carrier is chosen,
	 * and the confirm button checks exactly that.
	 */
	private TextView mCPNameTV;
	private Button mConfirmButton;
	private String mOrderId;
	private String senderUserId;
	private static final String REQUEST_TAG_SUBMITE_MAILNO = "submite_mailno_request";
	/**
	 * Non-null only while a submission is in flight; doSubmiteMailNo builds a request only when
	 * this is null, so repeated confirms send one request. Both callbacks clear it so the user can
	 * retry.
	 */
	private JsonObjectRequest mRequest;
	public static final String MAILNO_RESULT = "mailno_result";
	/**
	 * Stays 0 if the extras are missing or the value does not parse as a long; it is copied onto
	 * the returned order.
	 */
	private long mPredictGotDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run first because setClickListener attaches listeners to the views it
		// looks up.
		findViews();
		setClickListener();

		// All three extras must be present; if any is missing, mOrderId and senderUserId stay null
		// and are later put into the request parameters as null.
		if (getIntent().hasExtra("order_id")
				&& getIntent().hasExtra("user_id")
				&& getIntent().hasExtra("predict_got_date")) {
			mOrderId = getIntentValueFromParam(getIntent(),
					"order_id");
			senderUserId = getIntentValueFromParam(getIntent(),
					"user_id");
			// A non-numeric value such as "abc" throws here and leaves mPredictGotDate at 0, while
			// the two ids above are already set.
			try {
				String predictGotDateStr=getIntentValueFromParam(getIntent(),
						"predict_got_date");
				mPredictGotDate = Long.parseLong(predictGotDateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void findViews() {
		mSubmitMailNoInput = (EditText) findViewById(R.id.submit_mailno_activity_mailno_input);
		mScanMailNoButton = findViewById(R.id.submit_mailno_activity_mailno_scan);
		mCPSelectView = findViewById(R.id.submit_mailno_activity_cp_layout);
		mCPNameTV = (TextView) findViewById(R.id.submit_mailno_activity_cp_tv);
		mConfirmButton = (Button) findViewById(R.id.submit_mailno_activity_submit_button);
		mCPPicker = (CPPicker) findViewById(R.id.cp_picker);
	}

	private void setClickListener() {
		mSubmitMailNoInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only warns: at 30 or more characters a toast appears after every edit, but the
				// text is neither cut nor blocked from submission.
				if (s.length() >= 30) {
					Toast.makeText(getApplicationContext(), "请输入正确的运单号",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		mScanMailNoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("cp://scan"));
				// onActivityResult matches SUBMIT_MAILNO_REQUEST_CODE to read the scan result.
				startActivityForResult(intent, SUBMIT_MAILNO_REQUEST_CODE);
			}
		});

		mCPSelectView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CPUtil.hideKeyboard(SubmitMailNoActivity.this, v);
				mCPPicker.setVisibility(View.VISIBLE);
				mCPPicker.show();
				// Each click on the carrier row installs a fresh listener, replacing the previous
				// one.
				mCPPicker
						.setCPPickerListener(new CPPicker.CPPickerListener() {

							@Override
							public void selected(String cpName, String cpCode) {
								mCPNameTV
										.setTextColor(Color.parseColor("#FF333333"));
								mCPNameTV.setText(cpName);
								// The code stored here is what doSubmiteMailNo sends as cp_code.
								mCPNameTV.setTag(cpCode);
							}

							@Override
							public void onDrawFinish() {

							}
						});
			}
		});
		// 快递公司初始化选择项
		for (CPInfo info : mCPPicker.getCpDataList()) {
			// Entries without a provider code are skipped so the equals call below cannot fail on
			// null.
			if (info == null || info.getProviderCode() == null) {
				continue;
			}
			// Matching uses the provider code, but the tag set below is the entry's cp code, so
			// those two fields must agree for the preselection to send the expected code.
			if (info.getProviderCode().equals(CNSDK.instance().accountService().userInfo().getCpCode())) {
				mCPNameTV.setTextColor(Color.parseColor("#FF333333"));
				mCPNameTV.setText(info.getCpName());
				mCPNameTV.setTag(info.getCpCode());
				break;
			}
		}

		mConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty here, so it fails this check.
				if (TextUtils.isEmpty(mSubmitMailNoInput.getText().toString().trim())) {
					// 弹出dialog提示用户
					showSubmitMailNoErrorDialog("请输入运单号");
				} else if (mCPNameTV.getTag() == null) {
					// 弹出dialog提示用户
					showSubmitMailNoErrorDialog("请选择快递公司");
				} else {
					// 提交运单号
					showSubmitMailNoConfirmDialog();
				}
			}
		});
	}

	private void showSubmitMailNoConfirmDialog() {
		// Values are trimmed the same way doSubmiteMailNo trims them, so the text shown matches
		// what is sent.
		String cpName = mCPNameTV.getText().toString().trim();
		String mailNo = mSubmitMailNoInput.getText().toString().trim();
		new CustomDialog.Builder(this)
				.setNoTitlebar(true)
				.setMessage(
						"将提交［" + cpName + "］的运单号\n" + "［" + mailNo + "］。"
								+ "虚假订单将导致您账号冻结，和无法获得补贴。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doSubmiteMailNo();
					}
				}).setNegativeButton("取消", null).create().show();
	}

	private void showSubmitMailNoErrorDialog(String errorMessage) {
		new CustomDialog.Builder(this).setNoTitlebar(true)
				.setMessage(errorMessage)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	private void doSubmiteMailNo() {
		if (mRequest == null) {
			showProgressDialog("提交中...");
			// Parameters are read from the views when the request is built, so later edits do not
			// change an in-flight submission.
			mRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest(
					"milavan_guoguo_graborder_submitmailnowithcpcode_response",
					getSubmiteMailNoRequestParams(mOrderId, senderUserId,
							mSubmitMailNoInput.getText().toString().trim(), mCPNameTV
									.getTag().toString()),
					new CPJsonObjectRequest.RequestHandler() {

						@Override
						public void onResponseSuccess(JSONObject response) {
							try {
								// Cleared before parsing, so a parse exception below still leaves
								// the screen able to submit again.
								mRequest = null;
								dismissProgressDialog();
								// 获取订单详情
								OperateOrderRspDTO rspDTO = JSON.parseObject(
										response.toString(),
										OperateOrderRspDTO.class);

								if (rspDTO != null && rspDTO.isSuccess()) {
									Toast.makeText(getApplicationContext(),
											"回单成功", Toast.LENGTH_SHORT).show();
									Order order = rspDTO.getOrderInfo();
									if (order != null) {
										// The predicted pickup time taken from the intent
										// overwrites the value on the returned order before it is
										// cached.
										order.setPredictGotDate(mPredictGotDate);
										OrderCacheHelper.instance().updateOrderStatus(order);
									}
									Intent intent = new Intent();
									// The extra is put even when the response carries no order, so
									// the caller may receive null under MAILNO_RESULT.
									intent.putExtra(MAILNO_RESULT, order);
									setResult(Activity.RESULT_OK, intent);
									finish();
								} else {
									// Shows the server's error message when one is present,
									// otherwise a generic retry message.
									showSubmitMailNoErrorDialog(rspDTO != null
											&& !TextUtils.isEmpty(rspDTO.getErrorMsg())
											? rspDTO.getErrorMsg() : "提交失败，请重试");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onResponseFailed(SimpleMsg errorMsg) {
							// Mirrors the success path: reset the in-flight guard and close the
							// progress dialog before showing the error.
							mRequest = null;
							dismissProgressDialog();
							Toast.makeText(getApplicationContext(),
									errorMsg.getMsg(), Toast.LENGTH_LONG)
									.show();
						}
					});
			mRequest.setTag(REQUEST_TAG_SUBMITE_MAILNO);
			// Caching is off, so every confirmed submission reaches the network.
			mRequest.setShouldCache(false);
			CNSDK.instance().requestQueue().add(mRequest);
		}
	}

	protected TreeMap<String, String> getSubmiteMailNoRequestParams(
			String orderId, String senderUserId, String mailNo, String cpCode) {
		// A TreeMap keeps the parameters sorted by key: cp_code, mail_no, method, order_id,
		// user_id.
		TreeMap<String, String> item = new TreeMap<String, String>();
		item.put("method",
				"milavan.guoguo.graborder.submitmailnowithcpcode");
		item.put("order_id", orderId);
		item.put("user_id", senderUserId);
		item.put("mail_no", mailNo);
		item.put("cp_code",cpCode);
		return item;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// A null intent is ignored; only the intent and the request code decide whether the field
		// is filled.
		if (intent != null) {
			switch (requestCode) {
			case SUBMIT_MAILNO_REQUEST_CODE:
				String mailNo = intent.getStringExtra("scan_result");
				// An empty or missing scan result leaves whatever the user already typed.
				if (!TextUtils.isEmpty(mailNo)) {
					mSubmitMailNoInput.setText(mailNo);
				}
				break;
			}
		}
	}

	@Override
	protected int getLayoutResource() {
		// The layout containing the view ids that findViews looks up.
		return R.layout.cn_submit_mailno_activity_layout;
	}

}
