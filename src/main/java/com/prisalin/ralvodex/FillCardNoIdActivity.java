/*
 * Collects only a mobile number for a bank card and shows the card type passed in the extras under
 * "cardType2". initData2 sets the layout and binds the annotated views, then finds the nested
 * views and fills them, in that order. The activity watches the phone field and enables the next
 * button only when an 11-character entry passes the mobile check. Each edit stores the trimmed
 * number in static BankCardInfo. A click opens CheckPhoneActivity with flag 4 and the typed
 * number.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.prisalin.ralvodex.model.BankCardInfo;
import com.prisalin.ralvodex.view.TopBar;

/**
 * 填写银行卡页面
 * 
 */
public class FillCardNoIdActivity extends ActivityBase implements
		TextWatcher, View.OnClickListener {
	@Bind(R.id.tv_id_tp)
	TextView tvIdTp;
	@Bind(R.id.topbar)
	TopBar topbar;
	private TextView checkTypeView;
	private EditText phoneEdit;
	private Button nextButton;
	private Intent intent;

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_fillcard_noid);
		// 注解对象
		ButterKnife.bind(this);
		initViews();
		initData();
	}

	private void initViews() {
		// 银行卡输入
		checkTypeView = (TextView) findViewById(R.id.tv_check).
				findViewById(R.id.tv_gray);

		// 输入手机号
		phoneEdit = (EditText) findViewById(R.id.et_pho).findViewById(
				R.id.et_common);
		// The new id 4 replaces et_common, so a later lookup by the layout id no longer returns
		// this field.
		phoneEdit.setId(4);// 4：手机号
		// 监听调用
		phoneEdit.addTextChangedListener(this);
		
		// 下一步
		nextButton = (Button) findViewById(R.id.btn_nex).findViewById(
				R.id.btn_common);

		// 监听调用
		nextButton.setOnClickListener(this);
		// Starts unclickable until afterTextChanged sees an 11-character entry that passes
		// isMobile.
		nextButton.setClickable(false);
	}

	private void initData() {
		// 添加Activity到容器中
		MyApplication.getInstance().addActivity(this);
		
		Resources resource = getResources();
		topbar.setTitle("填写银行卡信息");
		checkTypeView.setText(resource.getString(R.string.check_card_type));
		phoneEdit.setHint(resource.getString(R.string.hint_phone));
		
		Bundle bundle = getIntent().getExtras();
		if (CommonUtils.notNull(bundle)) {
			String strType = bundle.getString("cardType2");
			// A missing "cardType2" value clears the text; when there are no extras at all, the
			// layout's own text stays.
			if (CommonUtils.notNull(strType)) {
				tvIdTp.setText(strType);
			}else {
				tvIdTp.setText("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// There is no id check: the next button is the only view given this listener here, so each
		// click it delivers opens the verification page.
		intent = new Intent(this, CheckPhoneActivity.class);
		intent.putExtra("ActivityFlag", 4);
		intent.putExtra("phoneNum", phoneEdit.getText().toString());//跳转到验证界面
		startActivity(intent);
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
		// Uses the untrimmed length of the only watched field. At 11 characters the button is
		// enabled only when isMobile passes; otherwise a toast warns.
		if (11 == s.length()) {// 如果输入到11位数
			if (!BarCodeUtils.isMobile(phoneEdit.getText().toString())) {
				Toast.makeText(FillCardNoIdActivity.this, "手机号格式不正确",
						Toast.LENGTH_LONG).show();
				nextButton.setBackground(getResources().getDrawable(
						R.drawable.shape_sure_nopress));
				nextButton.setClickable(false);
			} else {
				nextButton.setBackground(getResources().getDrawable(
						R.drawable.shape_sure_press));
				nextButton.setClickable(true);
			}
		} else {
			// Any other length, such as 10 or 12, disables the button and restores the unpressed
			// background.
			nextButton.setBackground(getResources().getDrawable(
					R.drawable.shape_sure_nopress));
			nextButton.setClickable(false);
		}
		// 保存手机号
		BankCardInfo.phoneNumber = phoneEdit.getText().toString().trim();
	}
}
