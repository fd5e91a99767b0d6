/*
 * Final step of binding a bank card: the user enters a payment password and submits the card
 * together with that password. The submit button stays unclickable until the password grid reports
 * that input is finished. At that point the password is hashed MD5, then SHA1, then MD5 again. The
 * request sends card details from the static BankCardInfo fields, the current user, the "testcode"
 * intent extra and the hash, under code C113. OnTrigger matches the response by request id. It
 * then shows a dialog whose dismissal navigates onward or closes earlier steps of the flow.
 */
package com.prisalin.ralvodex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prisalin.ralvodex.bank.BankCardInfo;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.bindbankcard.BindBankCardReq;
import com.prisalin.ralvodex.io.bindbankcard.BindBankCardRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

public class SetPayPasswordActivity extends ActivityBase implements View.OnClickListener {
	@Bind(R.id.topbar)
	TopBar topbar;
	@Bind(R.id.pswView)
	GridPasswordView pswView;
	private Button btn_submit;
	private String encryPassword;
	private int bindBankCardId;
	private UserInfo userInfo;
	private Intent intent;

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_setpaypassword);
		// Binding must run first, because initViews uses topbar and initPasswordListener uses
		// pswView. initButton must precede initViews, which configures btn_submit.
		ButterKnife.bind(this);
		initButton();
		initViews();
		initPasswordListener();
	}

	private void initButton() {
		View view = findViewById(R.id.btn_sure_pass);
		// The button sits inside the included btn_sure_pass layout under the id btn_common.
		// onClick matches on that id.
		btn_submit = (Button) view.findViewById(R.id.btn_common);
	}

	private void initPasswordListener() {
		pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
				// Any edit disables submit again until the grid is full. encryPassword is updated
				// only in onInputFinish.
				btn_submit.setClickable(false);
				btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_sure_nopress));
			}

			@Override
			public void onInputFinish(String psw) {
				btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_sure_press));
				btn_submit.setClickable(true);
				encryPassword = encryptPassword(psw);
			}
		});
	}

	/**
	 * 将密码依次做MD5、SHA1、MD5加密
	 */
	private String encryptPassword(String psw) {
		String encryRuselt = CommonUtils.doMD5X32Encrypt(CommonUtils.doSHAR1Encrypt(CommonUtils.doMD5X32Encrypt(psw)));
		return encryRuselt;
	}

	private void initViews() {
		// Registering with MyApplication lets finishActivitys and finishSingleActivityByClass
		// close this screen later.
		MyApplication.getInstance().addActivity(this);
		Resources resources = getResources();
		topbar.setTitle(resources.getString(R.string.set_pay));
		btn_submit.setText(resources.getString(R.string.sure_pass));
		btn_submit.setOnClickListener(this);
		btn_submit.setClickable(false);
		userInfo = CommonUtils.getCurrentUser();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_common:
				submitBindCard();
				break;
		}
	}

	/**
	 * 提交绑定
	 */
	private void submitBindCard() {
		BindBankCardReq bindBankCardReq = new BindBankCardReq();
		BindBankCardReq.BindBankCardReqBean bindBankCardReqBean = new BindBankCardReq.BindBankCardReqBean(
				userInfo.getMobile(), userInfo
				.getCompany(), userInfo.getEmpid(), userInfo
				.getName(), BankCardInfo.cardNo, BankCardInfo.bankName, BankCardInfo.bankCode, BankCardInfo.cardType,
				BankCardInfo.holderName, BankCardInfo.idCardNo, getIntent().getStringExtra("testcode"), encryPassword, userInfo.getNoteAccountId());
		bindBankCardReq.setData(bindBankCardReqBean);
		// Keeps the returned request id so OnTrigger can pick this response out from other
		// requests' events.
		bindBankCardId = RequestCaller.getCaller().call("C113", bindBankCardReq, true);
		Log.i("--", "--- httpReq()");
	}

	/**
	 * 接收返回结果
	 */
	@Override
	public void OnTrigger(int reqId, TriggerEvent anyEventType) {
		super.OnTrigger(reqId, anyEventType);
		// Assumes every trigger event delivered here carries a ResponseWrapper.
		ResponseWrapper response = (ResponseWrapper) anyEventType.getObjParam();

		// Responses to any other request id are ignored.
		if (bindBankCardId == response.getReqID()) {
			if (response.getParam() != null && response.getParam().isSuccess()) {
				BindBankCardRes.BindBankCardResBean bindBankCardResBean = (BindBankCardRes.BindBankCardResBean) response.getParam().getBody();
				if (bindBankCardResBean.isResult()) {
					Log.i("--", "---bindBankCardId1:" + bindBankCardResBean.isResult());
				 /*
				  * 此状态表示绑定成功
				  */
					final Dialog dialog = CommonUtils.showDialog(this, "  添加银行卡成功");
					// The dismiss listener is attached on the next line. Navigation happens when
					// the timed close dismisses the dialog.
					CommonUtils.autoCloseDialog(1500);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							intent = new Intent(SetPayPasswordActivity.this, MyBankCardActivity.class);
							SetPayPasswordActivity.this.startActivity(intent);
							// Opens the card list, then finishes the activities registered with
							// MyApplication, this one included.
							MyApplication.getInstance().finishActivitys();
						}
					});
				} else {
				 /*
				  * 绑定失败
				  */
					Toast.makeText(this, bindBankCardResBean.getRemark(), Toast.LENGTH_LONG).show();
					// Every failure shows the server's remark as a toast. Only codes fin.e01 and
					// fin.e02 also get a dialog with navigation on dismiss.
					String code = bindBankCardResBean.getCode();
					if ("fin.e01".equals(code)) {
						final Dialog dialog = CommonUtils.showDialog(this, "  " + bindBankCardResBean.getRemark());
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// For fin.e01, closing the dialog just finishes this screen.
								finish();
							}
						});
						CommonUtils.autoCloseDialog(1500);

					} else if ("fin.e02".equals(code)) {
						final Dialog dialog = CommonUtils.showDialog(this, bindBankCardResBean.getRemark());
						CommonUtils.autoCloseDialog(1500);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// For fin.e02, closing the dialog reopens card-number entry and
								// then closes the earlier steps by class.
								intent = new Intent(SetPayPasswordActivity.this, FillBankActivity.class);
								SetPayPasswordActivity.this.startActivity(intent);
								MyApplication.getInstance().finishSingleActivityByClass(FillBankActivity.class);		 //关闭输入银行卡号页面
								MyApplication.getInstance().finishSingleActivityByClass(CheckPhoneActivity.class);		 //关闭验证手机页面
								MyApplication.getInstance().finishSingleActivityByClass(SetPayPasswordActivity.class); //关闭本界面
							}
						});
					}
				}
			}
		}
	}

}
