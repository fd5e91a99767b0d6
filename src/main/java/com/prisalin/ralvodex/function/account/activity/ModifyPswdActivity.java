/*
 * Screen where the user enters a six-digit numeric security password twice and sends it either as
 * a change or as a reset, chosen by a flag from the launching intent. Text changes enable the
 * confirm button only when both fields hold six characters. A click checks that the trimmed
 * entries match and then sends the request that fits the flag. The password is hashed before
 * sending, and the two HttpTask2 callbacks turn the server's answer into a dialog, a toast or a
 * navigation. The dialog field is shared: showResultDialog replaces it, the callbacks then attach
 * a dismiss listener to it, and a delayed task closes it.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.IdentityTestForgetBean;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.net.request.ModifyPswReq;
import com.prisalin.ralvodex.function.account.net.request.ResetPswdReq;
import com.prisalin.ralvodex.function.account.net.response.ModifyPswRes;
import com.prisalin.ralvodex.function.account.net.response.ResetPswdRes;

/**
 * 重置密码页面
 * 
 */
@SuppressWarnings("rawtypes")
@NBSInstrumented
public class ModifyPswdActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {
	/**
	 * Reused for each navigation started when a result dialog is dismissed.
	 */
	private Intent intent;// 页面跳转

	private EditText newPswdEdit, surePswdEdit;// 密码输入
	private Button confirmButton;// 确定按钮

	private UserInfo userInfo;// 用户信息

	/**
	 * Holds the latest dialog built by showResultDialog; the callbacks attach their dismiss
	 * listeners to it right after that call, so the order of the two steps matters.
	 */
	private Dialog dialog;// 提示框

	/**
	 * 页面标志
	 */
	private int activityFlag = 1;
	/**
	 * 用户票据
	 */
	private String ticket;

	/**
	 * 重置请求处理
	 */
	private final HttpTask2<ResetPswdReq, ResetPswdRes> resetCallback = new HttpTask2<ResetPswdReq, ResetPswdRes>(this) {
		@Override
		public void onTrueMsg(ResetPswdReq request, ResetPswdRes response) {
			ResetPswdRes.ResetPswdResBean body = response.getBody();
			if (CommonUtils2.notNull(body)) {
				// A null body is ignored without any message; on success the dialog closes after
				// 1500 ms or on an outside touch, and then AccountInfoActivity opens.
				if (body.isResult()) {
					LogUtils2.i("---","---ForgetResetId:true");
					showResultDialog(0, "新安全密码设置成功");
					// Must come after showResultDialog, since that call puts a new Dialog instance
					// in the field.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							intent = new Intent(ModifyPswdActivity.this,
									AccountInfoActivity.class);
							startActivity(intent);
						}
					});
				} else {
					// A false result with a null code shows nothing; the two known codes get a
					// dialog with the server's remark and their own dismiss action, and any other
					// code gets a toast.
					String code = body.getCode();
					if (CommonUtils2.notNull(code)) {
						// For this code the screen closes once the dialog is dismissed.
						if ("fin.e01".equals(code)) {
							showResultDialog(1, body.getRemark());
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									finish();
								}
							});
						} else if ("fin.e07".equals(code)) {
							showResultDialog(1, body.getRemark());
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									intent = new Intent(ModifyPswdActivity.this,IdentityTestForget.class);
									startActivity(intent);
								}
							});
						} else {
							ToastUtils.showToastSafe(body.getRemark());
						}
						LogUtils2.i("---","---ForgetResetId");
					}
				}
			}
		}

		@Override
		public void onFalseMsg(ResetPswdReq request, ResetPswdRes response) {
			// Handles a failed request rather than a false result; only a fixed toast is shown.
			ToastUtils.showToastSafe("获取重置密码请求失败!");
		}
	};

	/**
	 * 修改请求处理
	 */
	private final HttpTask2<ModifyPswReq, ModifyPswRes> modifyCallback = new HttpTask2<ModifyPswReq, ModifyPswRes>(this) {
		@Override
		public void onTrueMsg(ModifyPswReq request, ModifyPswRes response) {
			ModifyPswRes.ModifyPswResBean body = response.getBody();
			// Unlike the reset path, any false result just shows the remark as a toast, with no
			// handling by code.
			if (CommonUtils2.notNull(body) && CommonUtils2.notNull(body.isResult())) {
				if (body.isResult()) {
 					showResultDialog(0, "新安全密码设置成功");
 					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							intent = new Intent(ModifyPswdActivity.this,
									AccountInfoActivity.class);
							startActivity(intent);
						}
					});
					LogUtils2.i("---","---modifyPswId :true");
				} else {
					ToastUtils.showToastSafe(body.getRemark());
				}
			}
		}

		@Override
		public void onFalseMsg(ModifyPswReq request, ModifyPswRes response) {
			ToastUtils.showToastSafe("获取修改密码请求失败!");
		}
	};

	/**
	 * 用于延迟关闭提示框的Handler
	 */
	@SuppressLint("HandlerLeak")
	private final SafeHandler handler = new SafeHandler() {
	};

	/**
	 * 初始化
	 */
	@Override
	protected void init() {
		super.init();
		// initData in onCreate uses the fields set in initViews, so the layout and those lookups
		// must be done by the time super.onCreate returns.
		setContentView(R.layout.activity_modify_password);
	}

	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("重置安全密码");
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void initViews() {
		super.initViews();

		// 新密码
		newPswdEdit = (EditText) findViewById(R.id.et_input_newpass)
				.findViewById(R.id.et_common);
		// Both fields are found under the same inner id et_common inside different containers; ids
		// 6 and 7 keep them apart.
		newPswdEdit.setId(6);
		newPswdEdit.requestFocus();
		// Digit keypad with masked characters.
		newPswdEdit
				.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newPswdEdit.addTextChangedListener(this);
		// 确认新密码
		surePswdEdit = (EditText) findViewById(R.id.et_sure_newpass)
				.findViewById(R.id.et_common);
		surePswdEdit.setId(7);
		surePswdEdit
				.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		surePswdEdit.addTextChangedListener(this);
		// 确定按钮
		confirmButton = (Button) findViewById(R.id.bt_reset_next)
				.findViewById(R.id.btn_common);
		confirmButton.setOnClickListener(this);
		// Starts disabled; afterTextChanged enables it once both fields hold six characters.
		confirmButton.setClickable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		newPswdEdit.setHint("请输入6位密码");
		newPswdEdit.setTextSize(17);
		surePswdEdit.setHint("确认新密码");
		surePswdEdit.setTextSize(17);
		confirmButton.setText("确定");
		userInfo = CommonUtils2.getCurrentUser();
		// The default 0 matches no case in onClick, so without this extra a click with matching
		// entries sends nothing.
		activityFlag = getIntent().getIntExtra("ActivityFlag", 0);
		// Used only by the modify request; it is null when the extra is absent.
		ticket = getIntent().getStringExtra("ticket");
	}

	@Override
	public void onClick(View arg0) {
		// The enter and exit tracing calls bracket the whole handler.
		NBSEventTraceEngine.onClickEventEnter(arg0, this);
		// 比较两次密码是否一致
		String password = newPswdEdit.getText().toString().trim();
		String sentPswd = surePswdEdit.getText().toString().trim();
		// Example: "123456" in both fields with flag 11 sends a modify request, and with flag 13 a
		// reset request.
		if (password.equals(sentPswd)) {
			// 判断是重置还是修改
			switch (activityFlag) {
			case 11:
				// 修改密码
				sendModifyPswdRequest();
				break;

			case 13:
				// 重置密码
				sendResetPswdRequest();
				break;

			default:
				break;
			}
		} else {
			ToastUtils.showToastSafe("两次密码输入不一致,请重新输入");
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 密码加密处理
	 * 
	 * @param pswd
	 *            ： 待加密密码
	 * @return 加密后的密码 : string
	 */
	private String encryptPassword(String pswd) {
		// Nests three steps: doMD5X32Encrypt, then doSHAR1Encrypt of that result, then
		// doMD5X32Encrypt again, so equal inputs always give the same digest and only the digest
		// is sent.
		return CommonUtils2.doMD5X32Encrypt(CommonUtils2.doSHAR1Encrypt(CommonUtils2.doMD5X32Encrypt(pswd)));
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
		// Runs for edits in either field, because both register this watcher; for example, 6 and 5
		// characters keeps the button disabled, while 6 and 6 enables it with the pressed
		// background.
		if (6 == newPswdEdit.getText().toString().length()
				&& 6 == surePswdEdit.getText().toString().length()) {
			confirmButton.setBackgroundResource(R.drawable.btn_new_pressed);
			confirmButton.setClickable(true);
		} else {
			confirmButton.setBackgroundResource(R.drawable.btn_new_normal);
			confirmButton.setClickable(false);
		}
	}

	/**
	 * 发送重置密码请求
	 */
	private void sendResetPswdRequest() {
		ResetPswdReq resetPswdReq = new ResetPswdReq();
		// The identity values are static fields of IdentityTestForgetBean that must be filled
		// earlier in the flow; the user values come from the user read in initData, which must be
		// non-null here.
		ResetPswdReq.ResetPswdReqBean reqBean = new ResetPswdReq.ResetPswdReqBean(IdentityTestForgetBean.bankCardNum, userInfo.getCompany(), userInfo.getEmpid()
				, IdentityTestForgetBean.phNum, userInfo.getName(), IdentityTestForgetBean.idNum
					, IdentityTestForgetBean.testCode, encryptPassword(surePswdEdit.getText().toString().trim()),userInfo.getNoteAccountId());
		resetPswdReq.setData(reqBean);

		// Sent asynchronously under code C116; the answer arrives in resetCallback.
		resetCallback.sendPostStringAsyncRequest("C116", resetPswdReq, true);
		LogUtils2.i("--","---forgetPhttpReq");
	}

	/**
	 * 发送修改密码请求
	 */
	private void sendModifyPswdRequest() {
		ModifyPswReq modifyPswReq = new ModifyPswReq();
		// Unlike the reset request, it uses the intent's ticket and the user's mobile instead of
		// the identity-check values.
		ModifyPswReq.ModifyPswReqBean reqBean = new ModifyPswReq.ModifyPswReqBean(userInfo.getCompany(), userInfo.getEmpid()
				, userInfo.getMobile(), ticket, encryptPassword(surePswdEdit.getText().toString().trim()),userInfo.getNoteAccountId());
		modifyPswReq.setData(reqBean);
		modifyCallback.sendPostStringAsyncRequest("C117", modifyPswReq, true);
		LogUtils2.i("--","--- modifyPswHttpReq");
	}

	/**
	 * 提示dialog
	 * 
	 * @param type
	 *            : 弹出框类型 0,成功 1,失败 int
	 * @param msg
	 *            : 显示文字 string
	 */
	private void showResultDialog(int type, String msg) {
		dialog = new Dialog(ModifyPswdActivity.this, R.style.Theme_dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.pop_mine_account, null);
		TextView sucesstext = (TextView) view
				.findViewById(R.id.tv_pop_sucess);
		TextView failtext = (TextView) view.findViewById(R.id.tv_pop_fail);

		// For a type other than 0 or 1, both text views keep their layout defaults and msg is not
		// shown.
		if (0 == type) {
			sucesstext.setVisibility(View.VISIBLE);
			sucesstext.setText(msg);
			failtext.setVisibility(View.GONE);
		} else if (1 == type) {
			sucesstext.setVisibility(View.GONE);
			failtext.setVisibility(View.VISIBLE);
			failtext.setText(msg);
		}

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// 延迟自动关闭
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != dialog && dialog.isShowing())
					dialog.dismiss();
			}
		}, 1500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
