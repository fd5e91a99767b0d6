/*
 * Shows the branch account's information screen with two actions: opening the detail screen, and a
 * password reset that first asks the server whether a financial account has been opened.
 * requestFinanAccount sends that request and keeps the returned id in finanReqId, and OnTrigger
 * acts on a response only when its id matches. A true result opens the reset-password screen; a
 * false one shows a dialog that leads to adding a bank card or closes this screen. The user read
 * in initView supplies every request field.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.finanaccount.FinanReq;
import com.prisalin.ralvodex.io.finanaccount.FinanRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

/**
 * @title 账户信息 -- 网点的账户信息
 */
public class AccountInfoActivity extends ActivityBase {

	@Bind(R.id.topbar)
	TopBar topbar;
	@Bind(R.id.tv_gray)
	TextView tvGray;
	@Bind(R.id.tv_account_detail)
	TextView tvAccountDetail;
	@Bind(R.id.tv_reset_pswd)
	TextView tvResetPswd;

	/**
	 * Reused for each screen this activity starts, so it holds the most recent intent.
	 */
	private Intent intent;
	private UserInfo user;
	/**
	 * Set only when a reset request is sent; until then it holds the int default of zero.
	 */
	private int finanReqId ;

	@Override
	protected void initData2(Bundle savedInstanceState) {

		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_accout_info);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		MyApplication.getInstance().addActivity(this);
		topbar.setTitle("账户信息");
		user = CommonUtils.getCurrentUser();
	}

	@OnClick({ R.id.topbar, R.id.tv_account_detail, R.id.tv_reset_pswd })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_account_detail:
			intent = new Intent(AccountInfoActivity.this,AccountDetailActivity.class);
			startActivity(intent);
			break;
		// The reset screen is not opened here; it waits for the answer handled in OnTrigger.
		case R.id.tv_reset_pswd:
			requestFinanAccount();
			break;

		}

	}
	/**
	 * @title 发送请求，查询是否开通过金融账户
	 */
	private void requestFinanAccount() {
		FinanReq reqBody = new FinanReq();
		// The constructor order here is mobile, company, employee id, then note account id, unlike
		// the detail request.
		FinanReq.FinanReqBean finanReqBean = new FinanReq.FinanReqBean(user.getMobile(), user.getCompany(), user.getEmpid(),user.getNoteAccountId());
		reqBody.setData(finanReqBean);
		finanReqId = RequestCaller.getCaller().call("C112", reqBody, true);
		Log.i("--", "---finanId :" + finanReqId);
	}
	@Override
	public void OnTrigger(int triggerAction, TriggerEvent event) {
		super.OnTrigger(triggerAction, event);
		ResponseWrapper resp = (ResponseWrapper) event.getObjParam();
		if (finanReqId == resp.getReqID()) {
			if (null != resp.getParam() && (resp.getParam().isSuccess())) {

				FinanRes.FinanResBean res = (FinanRes.FinanResBean) resp.getParam().getBody();
				if (res.isResult()) {
					intent = new Intent(AccountInfoActivity.this,ResetPswdActivity.class);
					startActivity(intent);
					Log.i("--","---是否开通过金融账户返回结果if:"+res.isResult());
				} else {
					Log.i("--","---是否开通过金融账户返回结果else:"+res.isResult());
					 // Final so the button listeners below can dismiss this same dialog instance.
					 final MessageDialog dialog = new MessageDialog(this);
					dialog.setTitle("温馨提示");
					dialog.setMessage("还未绑定银行卡，不能重置密码");
					dialog.setPositiveButton("请前去绑定银行卡", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							intent = new Intent(AccountInfoActivity.this, AddBankCardActivity.class);
							startActivity(intent);
						}
					});
					// Cancel both closes the dialog and finishes this activity, closing the
					// account-info screen as well.
					dialog.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							finish();
						}
					});
					dialog.show();
					hideDialog();
				}

			}

		}
	}

}
