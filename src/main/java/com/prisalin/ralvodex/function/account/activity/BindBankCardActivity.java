/*
 * Collects a bank card number, ID number and phone number, checks them locally, then runs a chain
 * of asynchronous requests: a card check first and, only if the server reports success, either an
 * account-opening or a card-change request. The isModify flag read from the launching intent in
 * init decides which of the two follows, and the change path also needs the existing card passed
 * in as "data". Text changes on the ID and phone fields toggle the submit button, whose click
 * starts validation. The three HttpTask2 fields are response handlers that report failures with
 * toasts; the open and change handlers post a refresh event over EventBus and finish the screen on
 * success.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.account.net.request.BankCardInfoCheckReq;
import com.prisalin.ralvodex.function.account.net.request.ModifyAccountReq;
import com.prisalin.ralvodex.function.account.net.request.OpenAccountReq;
import com.prisalin.ralvodex.function.account.net.response.BankCardInfoCheckRes;
import com.prisalin.ralvodex.function.account.net.response.GetBankCardRes;
import com.prisalin.ralvodex.function.account.net.response.ModifyAccountRes;
import com.prisalin.ralvodex.function.account.net.response.OpenAccountRes;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：绑定银行卡
 */
@NBSInstrumented
public class BindBankCardActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * Current user, read in init; its name fills the holder field and is sent with the card check
	 * and the account opening.
	 */
	private UserInfo userInfo;
	/**
	 * True only when the launching intent carries isModify set to true; after a passed card check
	 * it selects the C300 change request over the C297 opening.
	 */
	private boolean isModify;
	/**
	 * Existing card from the intent's "data" extra; its number, bank number and bank name go into
	 * the change request, so the change path needs it set.
	 */
	private GetBankCardRes.Response.DataBean.BankCard bankCard;
	private EditText bankCardNumEditText;//银行卡号输入框
	private EditText idNumEditText;//证件号输入框
	private EditText phoneEditText;//手机号输入框
	private EditText holdNameEditText;//持卡人输入框
	private TextView idTypeTextView;//证件类型TextView
	private Button submitButton;//确定按钮
	/**
	 * Handles the C296 card check reply; only a body whose isResult is true leads to the second
	 * request, otherwise the body's remark is shown.
	 */
	private HttpTask2<BankCardInfoCheckReq, BankCardInfoCheckRes> checkCardCallback = new HttpTask2<BankCardInfoCheckReq, BankCardInfoCheckRes>(
			BindBankCardActivity.this) {
		@Override
		public void onTrueMsg(BankCardInfoCheckReq req,
							  BankCardInfoCheckRes res) {
			if (res.getBody() == null) {
				ToastUtils.showToastSafe("银行卡校验失败,请重新输入");
				return;
			}
			BankCardInfoCheckRes.Response body = res.getBody();
			if (body == null) {
				ToastUtils.showToastSafe("银行卡校验失败,请重新输入");
				return;
			}
			if (body.isResult()) {
				//校验成功
				if (isModify) {
					//请求修改卡号接口
					ModifyAccountReq modifyAccountReq = new ModifyAccountReq();
					// The old card is identified by the fields of bankCard plus the stored token
					// as account id, and the new number is the trimmed card field.
					ModifyAccountReq.Request request = new ModifyAccountReq.Request();
					request.setChannel("zchl");
					request.setAppId(AppConstants.appCode);
					request.setAccountId(AppConstants.token);
					request.setAccNo(bankCard.getAccNo());
					request.setAccBankNo(bankCard.getAccBankNo());
					request.setAccBankName(bankCard.getAccBankName());
					request.setNewAccNo(bankCardNumEditText.getText().toString().trim());
					modifyAccountReq.setData(request);
					modifyAccountCallback.sendPostStringAsyncRequest("C300", modifyAccountReq, true);
				} else {
					//请求开户接口 C297
					OpenAccountReq openAccountReq = new OpenAccountReq();
					// Bank number and name are sent empty here; the certificate id and root card
					// number come from the trimmed input fields and the rest from userInfo.
					OpenAccountReq.Request request = new OpenAccountReq.Request();
					request.setAppId(AppConstants.appCode);
					request.setCertType("01");
					request.setTxnType("04");
					request.setChannel("zchl");
					request.setAccBankNo("");
					request.setAccBankName("");
					request.setName(userInfo.getName());
					request.setUser(userInfo.getEmpid());
					request.setMobile(userInfo.getMobile());
					request.setCompany(userInfo.getCompany());
					request.setCertifId(idNumEditText.getText().toString().trim());
					request.setRootAccNo(bankCardNumEditText.getText().toString().trim());

					openAccountReq.setData(request);
					openAccountCallback.sendPostStringAsyncRequest("C297", openAccountReq, true);
				}
			} else {
				//校验失败
				ToastUtils.showToastSafe(body.getRemark(), body.getRemark());
			}
		}

		@Override
		public void onFalseMsg(BankCardInfoCheckReq req,
							   BankCardInfoCheckRes res) {
			// Falls back to the shared request-failed text when the server message is empty.
			ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
		}

		@Override
		public void onErrorMsg(BankCardInfoCheckReq req) {
			ToastUtils.showToastSafe(UiMessages.networkError);
		}
	};

	private HttpTask2<OpenAccountReq, OpenAccountRes> openAccountCallback = new HttpTask2<OpenAccountReq, OpenAccountRes>(
			BindBankCardActivity.this) {
		@Override
		public void onTrueMsg(OpenAccountReq req, OpenAccountRes res) {
			if (res == null || res.getBody() == null) {
				ToastUtils.showToastSafe("开通失败，请稍后再试！");
				return;
			}
			if (res.getBody().isResult()) {
				AppConstants.debugMode = true;
				// Keeps the returned account id in AppConstants.token, which a later change
				// request sends as its account id.
				AppConstants.token = res.getBody().getData().getAccountId();
				ToastUtils.showToastSafe("开通成功");
				// Listeners keyed on "BindBankCard" are told to refresh before the success screen
				// opens with model "bindBankCard".
				EventBus.getDefault().post(new TitledContent<>("BindBankCard", "refresh"));
				Intent intent = new Intent(BindBankCardActivity.this.context, SuccessActivity.class);
				intent.putExtra("model", "bindBankCard");
				startActivity(intent);
				finish();
			} else {
				ToastUtils.showToastSafe(res.getBody().getRemark());
			}
		}

		@Override
		public void onFalseMsg(OpenAccountReq req, OpenAccountRes res) {
			ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
		}

		@Override
		public void onErrorMsg(OpenAccountReq req) {
			ToastUtils.showToastSafe(UiMessages.networkError);
		}
	};
	/**
	 * Handles the C300 change reply; every failure path shows the same bind-failed toast except a
	 * false isResult, which shows the server remark.
	 */
	private HttpTask2<ModifyAccountReq, ModifyAccountRes> modifyAccountCallback = new HttpTask2<ModifyAccountReq, ModifyAccountRes>(BindBankCardActivity.this) {
		@Override
		public void onTrueMsg(ModifyAccountReq modifyAccountReq, ModifyAccountRes res) {
			if (res == null || res.getBody() == null) {
				ToastUtils.showToastSafe("银行卡绑定失败");
				return;
			}
			if (res.getBody().isResult()) {
				ToastUtils.showToastSafe("银行卡绑定成功");
				EventBus.getDefault().post(new TitledContent<>("ModifyBankCard", "refresh"));
				finish();
			} else {
				ToastUtils.showToastSafe(res.getBody().getRemark());
			}
		}

		@Override
		public void onFalseMsg(ModifyAccountReq modifyAccountReq,
							   ModifyAccountRes res) {
			ToastUtils.showToastSafe("银行卡绑定失败");
		}

		@Override
		public void onErrorMsg(ModifyAccountReq modifyAccountReq) {
			ToastUtils.showToastSafe("银行卡绑定失败");
		}
	};

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_bind_bank_card);
		userInfo = CommonUtils2.getCurrentUser();
		// Without the isModify extra, isModify stays false and bankCard stays null, so the screen
		// opens an account.
		if (getIntent().hasExtra("isModify")) {
			isModify = getIntent().getBooleanExtra("isModify", false);
			bankCard = getIntent().getParcelableExtra("data");
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("请填写银行卡信息");
	}

	@Override
	protected void initViews() {
		super.initViews();
		bankCardNumEditText = (EditText) findViewById(R.id.et_bank_card_num);
		bankCardNumEditText.requestFocus();
		idNumEditText = (EditText) findViewById(R.id.et_id_num);
		// ID numbers are cut at 18 characters, the longest length onTextChanged accepts.
		InputFilter[] filters = {new InputFilter.LengthFilter(18)};
		idNumEditText.setFilters(filters);
		// The phone field and submit button sit inside included layouts, so each is found through
		// its container view.
		phoneEditText = (EditText) findViewById(R.id.et_phone).findViewById(R.id.et_common);
		submitButton = (Button) findViewById(R.id.btn_ne).findViewById(R.id.btn_common);
		holdNameEditText = (EditText) findViewById(R.id.et_hold_name);
		idTypeTextView = (TextView) findViewById(R.id.tv_id_type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setListeners uses the view fields, so they must be assigned by the time super.onCreate
		// returns, or it throws NullPointerException.
		super.onCreate(savedInstanceState);
		setListeners();
	}

	@SuppressLint("SetTextI18n")
	private void setListeners() {
		idNumEditText.addTextChangedListener(this);
		phoneEditText.addTextChangedListener(this);
		submitButton.setOnClickListener(this);
		// The button starts disabled; only onTextChanged enables it, once both watched fields have
		// accepted lengths.
		submitButton.setClickable(false);
		InputFilter[] inputFilters = {new InputFilter.LengthFilter(11)};
		phoneEditText.setFilters(inputFilters);
		phoneEditText.setTextSize(15);
		Resources resources = getResources();
		phoneEditText.setHint(resources.getString(R.string.hint_phone1));
		idTypeTextView.setText("  " + resources.getString(R.string.idcard));
		// The holder name is prefilled from the user record and never read back; the requests use
		// userInfo.getName() instead.
		holdNameEditText.setText(userInfo.getName());
	}

	@Override
	public void onClick(View v) {
		// Click handling is wrapped in enter and exit trace calls; the exit call runs for every
		// view id, including unmatched ones.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.btn_common:
				validateInput();
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Builds the C296 card check from the trimmed phone, ID and card fields plus the user's name;
	 * the reply lands in checkCardCallback.
	 */
	private void sendBankCardCheck() {
		BankCardInfoCheckReq req = new BankCardInfoCheckReq();
		BankCardInfoCheckReq.Request request = new BankCardInfoCheckReq.Request();
		request.setCardType("01");
		request.setChannel("zchl");
		request.setName(userInfo.getName());
		request.setAppId(AppConstants.appCode);
		request.setMobile(phoneEditText.getText().toString().trim());
		request.setCertifId(idNumEditText.getText().toString().trim());
		request.setCardNo(bankCardNumEditText.getText().toString().trim());
		req.setData(request);
		checkCardCallback.sendPostStringAsyncRequest("C296", req, true);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: card number present,
	 * card format, ID present, ID validity, then phone format.
	 */
	private void validateInput() {
		String cardNo = bankCardNumEditText.getText().toString();
		if (TextUtils.isEmpty(cardNo)) {
			ToastUtils.showToastSafe("银行卡号不能为空");
			return;
		}
		if (!BarCodeChecker.checkBankCardNo(cardNo)) {
			ToastUtils.showToastSafe("银行卡号格式不正确");
			return;
		}
		String idNum = idNumEditText.getText().toString().trim();
		if (StringUtils2.isEmpty(idNum)) {
			ToastUtils.showToastSafe("证件号不能为空");
			return;
		}
		// isIDCardValidate returns an empty string for a valid ID and otherwise a message, which
		// is shown as it is.
		String idCardValidate = BarCodeChecker.isIDCardValidate(idNum);
		if (!"".equals(idCardValidate)) {
			ToastUtils.showToastSafe(idCardValidate);
			return;
		}
		if (!BarCodeChecker.checkMobile(phoneEditText.getText().toString().trim(), false)) {
			ToastUtils.showToastSafe("手机号格式不正确");
			return;
		}

		// Only input that passed every check above reaches the server.
		sendBankCardCheck();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Runs for edits in either watched field and rereads both instead of using s, so any edit
	 * re-evaluates the pair. For example, an 18-character ID with a 10-digit phone keeps the
	 * button disabled, and typing the eleventh digit enables it; a 16-character ID disables it
	 * again. The card number is not watched and is checked only on click.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String phone = phoneEditText.getText().toString().trim();
		String idNum = idNumEditText.getText().toString().trim();
		if (!(18 == idNum.length() || 15 == idNum.length()) || 11 != phone.length()) {
			submitButton.setBackgroundResource(R.drawable.btn_new_normal);
			submitButton.setClickable(false);
		} else {
			submitButton.setBackgroundResource(R.drawable.btn_new_pressed);
			submitButton.setClickable(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
