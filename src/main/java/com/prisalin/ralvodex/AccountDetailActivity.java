/*
 * Shows the details of the current user's branch account. On start-up initData2 sets the layout,
 * binds the views, reads the current user and sends one request built from that user's fields. The
 * answer arrives later through OnTrigger, which accepts it only when its request id matches the
 * stored one, then copies the returned fields into the text views through setText. The user field
 * is filled in initView and read by requestAccountInfo, so initView has to run first.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.AccountInfo.AccountInfoReq;
import com.prisalin.ralvodex.io.AccountInfo.AccountInfoRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

/**
 * @title 账户详情 -- 网点的账号详情(含支付宝、银行卡等信息)
 */
public class AccountDetailActivity extends ActivityBase {

	@Bind(R.id.topbar)
	TopBar topbar;
	@Bind(R.id.tv_account_name)
	TextView tvAccountName;
	@Bind(R.id.tv_account_code)
	TextView tvAccountCode;
	@Bind(R.id.tv_branch_code)
	TextView tvBranchCode;
	@Bind(R.id.tv_branch)
	TextView tvBranch;
	@Bind(R.id.tv_identity_card)
	TextView tvIdentityCard;
	@Bind(R.id.tv_alipay)
	TextView tvAlipay;
	@Bind(R.id.tv_bind_blank)
	TextView tvBindBlank;
	private UserInfo user;
	/**
	 * Holds the id returned by the request call; OnTrigger uses it to pick this screen's answer
	 * out of every response it is given.
	 */
	private int reqId = 1;
	@Override
	protected void initData2(Bundle savedInstanceState) {

		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_account_detail);
		ButterKnife.bind(this);
		// Must precede the request, because requestAccountInfo reads user, which initView sets.
		initView();
		requestAccountInfo();
	}

	/**
	 * One handler for the top bar and the seven detail rows; it tells them apart by view id.
	 */
	@OnClick({ R.id.topbar,R.id.tv_account_name, R.id.tv_account_code,
			R.id.tv_branch_code, R.id.tv_branch,
			R.id.tv_identity_card, R.id.tv_alipay, R.id.tv_bind_blank })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_account_name:// 账户名称

			break;
		case R.id.tv_account_code:// 账号编码

			break;
		case R.id.tv_branch_code:// 网点编码

			break;
		case R.id.tv_branch:// 所属网点

			break;
		case R.id.tv_identity_card:// 身份证号
			break;
		case R.id.tv_alipay:// 支付宝账户

			break;
		case R.id.tv_bind_blank:// 银行卡

			break;
		}

	}

	private void initView() {
		topbar.setTitle("账户详情");
		user = CommonUtils.getCurrentUser();
	}
	/**
	 * @title 发送请求，查询网点账户详情
	 */
	private void requestAccountInfo() {
		AccountInfoReq reqBody = new AccountInfoReq();
		// The bean receives the note account id, mobile, company and employee id in that order.
		AccountInfoReq.AccountInfoReqBean data = new AccountInfoReq.AccountInfoReqBean(user.getNoteAccountId(),
				user.getMobile(), user.getCompany(), user.getEmpid());
		reqBody.setData(data);
		// The code and flag are passed to the caller as given; the returned id replaces reqId so
		// the later response can be matched.
		reqId = RequestCaller.getCaller().call("C102", reqBody, true);
		Log.i("--", "---  httpReq():" + reqId);

	}

	@Override
	public void OnTrigger(int triggerAction, TriggerEvent event) {
		super.OnTrigger(triggerAction, event);
		Log.i("--", "--- OnTrigger1");
		// The event's object parameter is expected to be a ResponseWrapper. Its body is read only
		// when the parameter is present and reports success, and it is shown only if the inner
		// result flag is also true.
		ResponseWrapper resp = (ResponseWrapper) event.getObjParam();
		if (reqId == resp.getReqID()) {
			Log.i("--", "--- OnTrigger2");
			Log.i("--", "--- resp.getParam():getMsg():" + (null != resp.getParam() ? resp.getParam().getMsg() : null));
			if (null != resp.getParam() && (resp.getParam().isSuccess())) {

					Log.i("--", "--- resp.getParam() != null:" + resp.getParam().getBody());

					AccountInfoRes.AccountInfoResBean res = (AccountInfoRes.AccountInfoResBean) resp.getParam().getBody();

					if (res.isResult()) {
						AccountInfoRes.AccountInfoResBean.DataBean dataBean = res.getData();
						// Only a non-null data bean is shown; otherwise the text views keep their
						// previous content.
						if(CommonUtils.notNull(dataBean)){
							setText(dataBean);
						}
					Log.i("--", "---res.isResult():" + res.getData());
				}
			}

		}
	}
	/**
	 * Trims each returned value before showing it. The bank card number and bank name share one
	 * view, with the name on a second line after a CRLF and nine spaces of indent. For example,
	 * card "6222" and bank "Bank A" show as "6222" above "         Bank A".
	 */
	public void setText(AccountInfoRes.AccountInfoResBean.DataBean dataBean){
		 String name = dataBean.getName().toString().trim();
		  tvAccountName.setText(name);
		  String user = dataBean.getUser().toString().trim();
		  tvAccountCode.setText(user);
		  String compcode = dataBean.getCompcode().toString().trim();
		  tvBranchCode.setText(compcode);
		  String company = dataBean.getCompany().toString().trim();
		  tvBranch.setText(company);
		  String identity = dataBean.getIdcard().toString().trim();
		  tvIdentityCard.setText(identity);
		  String alipayacct = dataBean.getAlipayacct().toString().trim();
		  tvAlipay.setText(alipayacct);
		  String bankcard = dataBean.getBankcard().toString().trim();
		  String bankname = dataBean.getBankname().toString().trim();
		  tvBindBlank.setText(bankcard+"\r\n"+"         "+bankname);
	}
}
