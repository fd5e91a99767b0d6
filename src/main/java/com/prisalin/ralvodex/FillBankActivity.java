/*
 * Collects the ID number and mobile number for a bank card. The card type passed in the extras and
 * the current user's name prefill the form. The activity itself is the text watcher for both
 * fields and checks them after each edit. Each edit copies the trimmed numbers into static
 * BankCardInfo fields and enables the next button only at full lengths. Clicking next posts a
 * sticky PhoneEvent and opens CheckPhoneActivity.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.IdCardUtils;
import com.prisalin.ralvodex.model.BankCardInfo;
import com.prisalin.ralvodex.model.PhoneEvent;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

import de.greenrobot.event.EventBus;

import java.text.ParseException;

/**
 * 填写银行卡页面
 * 
 */
public class FillBankActivity extends ActivityBase implements TextWatcher,
		View.OnClickListener {
	private UserInfo userInfo;
	/**
	 * Both are the gray text views nested inside included layouts, found through the include's id
	 * and then R.id.tv_gray.
	 */
	private TextView checkCardTypeView, fillInfoView;
	private EditText idNumEdit, phoneEdit;
	@Bind(R.id.tv_card_type)
	TextView tvCardType;
	@Bind(R.id.topbar)
	TopBar topbar;
	@Bind(R.id.tv_id_type)
	TextView tvIdType;
	@Bind(R.id.et_hold_name)
	EditText et_hold_name;
	private Button nextButton;
	private Intent intent;

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_fillbankcard);
		// 注解对象
		ButterKnife.bind(this);
		// initViews must run first, because initData sets text, hints and ids on the views that
		// initViews finds.
		initViews();
		initData();
	}

	private void initViews() {
		// 银行卡输入
		checkCardTypeView = (TextView) findViewById(R.id.check_card_type)
				.findViewById(R.id.tv_gray);
		// 输入信息
		fillInfoView = (TextView) findViewById(R.id.fill_info).findViewById(
				R.id.tv_gray);
		// 输入身份证
		idNumEdit = (EditText) findViewById(R.id.et_id_num);
		//设置获取焦点
		idNumEdit.requestFocus();
		//设置字符数
		idNumEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		// 输入手机号
		phoneEdit = (EditText) findViewById(R.id.et_phone).findViewById(
				R.id.et_common);
		
		// 下一步
		nextButton = (Button) findViewById(R.id.btn_ne).findViewById(
				R.id.btn_common);

		// 监听调用
		idNumEdit.addTextChangedListener(this);
		// The same watcher serves both fields, so afterTextChanged rechecks both fields whichever
		// one changed.
		phoneEdit.addTextChangedListener(this);

		// 监听调用
		nextButton.setOnClickListener(this);
		// The button starts unclickable, and afterTextChanged turns it on once both fields reach
		// their full lengths.
		nextButton.setClickable(false);
	}

	private void initData() {
		// 添加Activity到容器中
		MyApplication.getInstance().addActivity(this);

		Bundle bundle = getIntent().getExtras();
		if (CommonUtils.notNull(bundle)) {
			String strType = bundle.getString("cardType1");
			// Appends the savings-card suffix to the card type that the previous page passed under
			// "cardType1"; without extras the layout's text stays.
			tvCardType.setText(strType + " 储蓄卡");
		}

		// 获取用户信息
		userInfo = CommonUtils.getCurrentUser();
		Resources resource = getResources();

		topbar.setTitle("填写银行卡信息");
Log.i("--","---FillBankActivity:  tvCardType:"+tvCardType.getText().toString());
		tvIdType.setText("  " + resource.getString(R.string.idcard));
		checkCardTypeView.setText(resource.getString(R.string.check_card));
		fillInfoView.setText(R.string.fill_info);
		// Prefills the holder name from the current user, so userInfo must be non-null when this
		// page opens.
		et_hold_name.setText(userInfo.getName());
		idNumEdit.setHint(resource.getString(R.string.hint_info));
		// setId replaces the layout id, so R.id.et_id_num no longer finds this view; 2 marks
		// the ID-number field.
		idNumEdit.setId(2);// 2：输入身份证

		phoneEdit.setHint(resource.getString(R.string.hint_phone));
		phoneEdit.setId(3);// 3：填写手机号

		nextButton.setText(resource.getString(R.string.next_step));

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The format is checked only when the trimmed phone is exactly 11 characters; shorter or
		// longer input gets no toast.
		if (11 == phoneEdit.getText().toString().trim().length()) {// 如果输入到11位数
			if (!BarCodeUtils.isMobile(phoneEdit.getText().toString().trim())) {
				Toast.makeText(FillBankActivity.this, "手机号格式不正确",
						Toast.LENGTH_LONG).show();
			}
		}
		//验证身份证
		if (18 == idNumEdit.getText().toString().trim().length()) {// 如果输入到18位数
			try {
				String strValidate = IdCardUtils.IDCardValidate(idNumEdit.getText().toString());
				// The validator returns a message, and only the exact text "正确的身份证" counts as
				// valid. Any other text is shown as is. A ParseException is printed and a format
				// message is shown.
				if(!"正确的身份证".equals(strValidate)){//输入信息不正确
					Toast.makeText(FillBankActivity.this, strValidate, Toast.LENGTH_LONG).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
				Toast.makeText(FillBankActivity.this, "身份证格式不正确",
						Toast.LENGTH_LONG).show();
			}
		}
		// Enabling depends only on the untrimmed lengths, 18 and 11; the format checks above only
		// show toasts. Example: a 17-character ID with an 11-digit phone gives the unpressed
		// background and no clicks.
		if (idNumEdit.getText().toString().length() == 18
				&& phoneEdit.getText().toString().length() == 11) {
			nextButton.setBackground(getResources().getDrawable(
					R.drawable.shape_sure_press));
			nextButton.setClickable(true);
		} else {
			nextButton.setBackground(getResources().getDrawable(
					R.drawable.shape_sure_nopress));
			nextButton.setClickable(false);
		}
		// Runs on every edit, so the static BankCardInfo fields always hold the last trimmed
		// values typed on this page.
		BankCardInfo.idNumber = idNumEdit.getText().toString().trim();
		BankCardInfo.phoneNumber = phoneEdit.getText().toString().trim();
	}

	/**
	 * 发送手机号事件
	 */
	private void postPhoneEvent() {
		// Posted as sticky, so a subscriber that registers later still receives the most recent
		// phone number.
		EventBus.getDefault().postSticky(
				new PhoneEvent(phoneEdit.getText().toString().trim()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The next button is the btn_common view inside the btn_ne include, so its id is
		// R.id.btn_common.
		case R.id.btn_common:// 下一步
			postPhoneEvent();
			intent = new Intent(this, CheckPhoneActivity.class);
			intent.putExtra("phoneNum", phoneEdit.getText().toString());// 跳转到验证界面
			// This page passes flag 3; FillCardNoIdActivity passes 4 to the same page.
			intent.putExtra("ActivityFlag", 3);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
