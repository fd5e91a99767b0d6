/*
 * Login screen: it reads a device serial from a file on storage, then sends the phone number and a
 * hashed password as request "C001". Network replies arrive through OnTrigger, which matches each
 * response's request id against the id saved when that call was made, so the three request id
 * fields are the state linking the calls. A successful login builds and saves the current user,
 * then runs the code-key request "C029" and then "C040". Each of these is started from the handler
 * of the reply before it. The chain ends on the home, gesture, device-binding or password-change
 * screen, and every relogin receiver registered here is kept in a list for OnDestroy to
 * unregister.
 */
package com.prisalin.ralvodex;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.util.DeviceUtil;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.AbSignInfo;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.dao.AbSignDao;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.AppConfig;
import com.prisalin.ralvodex.common.AppConfig2;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.account.LoginReq;
import com.prisalin.ralvodex.io.account.LoginRes;
import com.prisalin.ralvodex.io.account.QueryGuoGuoReq;
import com.prisalin.ralvodex.io.account.QueryGuoGuoRes;
import com.prisalin.ralvodex.io.cfg.GetCodeKeyReq;
import com.prisalin.ralvodex.io.cfg.GetCodeKeyRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：登陆界面
 */
public class LoginActivity extends ActivityBase {
	/**
	 * Ids returned by RequestCaller for the pending login and code-key calls; OnTrigger compares
	 * each response's getReqID against them to choose a branch. Both start at 0 until the matching
	 * call is made.
	 */
	private int loginReqId, codeKeyReqId;
	private EditText phoneInput, passwordInput;
	private TextView versionView;
	Context activityContext;
	/**
	 * Static, so the double-back-press flag is shared by every instance of this screen;
	 * exitHandler clears it two seconds after the first press.
	 */
	private static boolean isExiting;
	private ReceiveInfoDao dao;
	private List<ReceiveInfo> receiveInfos = new ArrayList<ReceiveInfo>();

	private int guoGuoReqId;
	/**
	 * Device serial filled by loadDevSn on each resume; it goes into the login request and becomes
	 * the user's dev1. Empty until loaded.
	 */
	private String devSn = "";
	/**
	 * Hash of the trimmed password from the last doLogin, passed to BindDeviceActivity when the
	 * server reports a device status other than "0" or "1".
	 */
	private String loginPassword = "";
	/**
	 * Receivers registered by initViews and by the query reply branch of OnTrigger, kept so
	 * OnDestroy can unregister each one.
	 */
	private List<BroadcastReceiver> reloginReceivers = new ArrayList<BroadcastReceiver>();

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		// The layout must be set before initViews, which looks up views by id and fills the phone
		// field.
		setContentView(R.layout.activity_login);
		dao = new ReceiveInfoDao(this);
		initViews();
		activityContext = this;

		showIntentMessage();
	}

	/**
	 * <li>功能描述：显示intent中传递过来的信息
	 */
	private void showIntentMessage() {
		// Shows a long toast with the EACH_OTHER_PLAY extra, which the relogin paths in this class
		// put into the Intent that restarts this screen; with no extras nothing is shown.
		String eachOtherPlay;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			eachOtherPlay = bundle.getString("EACH_OTHER_PLAY");
			Toast.makeText(LoginActivity.this, eachOtherPlay, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResumeHook() {

		// The serial is reloaded before the base resume hook runs, so devSn reflects the file each
		// time the screen comes back to the front.
		loadDevSn();
		super.onResumeHook();
		// Both first-refresh flags are reset to "0" on each resume of the login screen.
		SettingsStore.getInstance().setValue("key_first_refresh_not_embrace_parts_list", "0");
		SettingsStore.getInstance().setValue("key_first_refresh_not_sign_for_list", "0");
	}

	@Override
	protected void OnDestroy() {
		for (BroadcastReceiver receiver : reloginReceivers) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
		reloginReceivers.clear();
		super.OnDestroy();
	}

	/**
	 * Reads the serial from devsn_new.txt under AppConfig2 basePath, first copying devsn.txt into
	 * it when only the old file exists. The text is passed three times through
	 * CommonUtils.doBase64Decrypt to give devSn. If the file cannot be created, the "devsn" value
	 * in SettingsStore is decoded the same way instead.
	 */
	private void loadDevSn() {
		// 获取配置文件中默认的sn
		String path =
				AppConfig2.getInstance().basePath;
		String pathv2 = path + "devsn.txt";
		String path2 = path + "devsn_new.txt";
		Log.d("RALVODEX", pathv2);
		File file = new File(pathv2);
		File file2 = new File(path2);
		// The copy runs only when devsn.txt exists and devsn_new.txt does not, so after one
		// successful copy the new file is used directly.
		if (file.exists()) {// 存在v2
			if (!file2.exists()) {// 不存在路径2
				File newFile = file2;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					newFile.createNewFile();
					in = new FileInputStream(file);
					out = new FileOutputStream(newFile);
					// Copies in 2048-byte chunks, writing only the count each read returns; a
					// 5000-byte file is written as 2048, 2048 and 904 bytes, and read returns -1
					// at the end.
					byte[] buffer = new byte[2048];
					int line;
					long temp = 0;
					while ((line = in.read(buffer)) != -1) {
						temp += line;
						out.write(buffer, 0, line);
					}
					in.close();
					out.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					// On a failed copy the partial new file is removed and file2 points back at
					// devsn.txt, so the read below uses the old file.
					newFile.delete();
					file2 = file;
				} finally {
					IOUtils.close(in);
					IOUtils.close(out);
				}
			}
		}
		// From here file is devsn_new.txt, or devsn.txt when the copy failed.
		file = file2;
		// A missing file is created empty, so the read yields an empty string; only when creation
		// fails does the code fall back to SettingsStore and return early.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
				devSn = SettingsStore.getInstance().getValue("devsn", "");
				devSn = CommonUtils.doBase64Decrypt(devSn);
				devSn = CommonUtils.doBase64Decrypt(devSn);
				devSn = CommonUtils.doBase64Decrypt(devSn);
				return;
			}
		}
		StringBuffer sb = new StringBuffer();
		// 读取sn标记
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			int read;

			// Reads one byte at a time and casts each to a char, so only single-byte characters
			// come through as written.
			while ((read = inputStream.read()) != -1) {
				sb.append((char) read);
			}
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.close(inputStream);
		}
		// Same three decode passes as the SettingsStore fallback; read errors are only logged,
		// leaving whatever text was read before the error.
		devSn = CommonUtils.doBase64Decrypt(sb.toString());
		devSn = CommonUtils.doBase64Decrypt(devSn);
		devSn = CommonUtils.doBase64Decrypt(devSn);
	}

	/**
	 * <li>功能描述：事件触发方法
	 */
	@Override
	public void OnTrigger(int eventType, TriggerEvent event) {
		// Dispatches on the response's request id: login reply, code-key reply or query reply. Any
		// other event, including one whose object is not a ResponseWrapper with a matching id,
		// hides the progress dialog and shows the request error toast.
		super.OnTrigger(eventType, event);
		ResponseWrapper response = (ResponseWrapper) event.getObjParam();
		// 登陆返回
		if (null != response && loginReqId == response.getReqID()) {
			// 网络有响应
			if (null != response.getParam() && response.getParam().isSuccess()) {
				LoginRes.LoginResponse loginResponse = (LoginRes.LoginResponse) response.getParam().getBody();
				// Login counts as accepted only when the body's result is the exact string "true";
				// anything else goes to the message branch below.
				if (null != loginResponse && "true".equals(loginResponse.getResult())) {
					LoginRes.UserInfoBean userInfoBean = loginResponse.getUserinfo();
					UserInfo.AreaInfo areaInfo = null;
					UserInfo currentUser = new UserInfo();
					currentUser.setCompany(userInfoBean.getCode());
					currentUser.setEmpid(userInfoBean.getEmpid());
					currentUser.setPass(userInfoBean.getGunpass());
					currentUser.setDev1(devSn);
					// dev2 and mobile both take the phone field's current text.
					currentUser.setDev2(phoneInput.getText().toString());
					currentUser.setPublicKey(loginResponse.getPublicKey());
					currentUser.setToken(loginResponse.getToken());
					currentUser.setName(userInfoBean.getName());
					currentUser.setPassst(userInfoBean.getPassst());
					currentUser.setDevst(userInfoBean.getDevst());
					currentUser.setMobile(phoneInput.getText().toString());
					// 设置支付宝、信誉票账户
					currentUser.setAlipay(userInfoBean.getAlipay());
					currentUser.setNoteAccountId(userInfoBean.getnoteAccountId());
					Log.i("--", "---user.setNoteAccountId:" + userInfoBean.getnoteAccountId());

					areaInfo = new UserInfo.AreaInfo();
					// AreaInfo is attached to the user only when the reply carries an area.
					if (userInfoBean.getArea() != null) {
						areaInfo.setCompany_name(userInfoBean.getArea().getCompany_name());
						areaInfo.setCity_name(userInfoBean.getArea().getCity_name());
						areaInfo.setCounty_name(userInfoBean.getArea().getCounty_name());
						areaInfo.setProvince_name(userInfoBean.getArea().getProvince_name());
						areaInfo.setCity_code(userInfoBean.getArea().getCity_code());
						areaInfo.setCounty_code(userInfoBean.getArea().getCounty_code());
						areaInfo.setProvince_code(userInfoBean.getArea().getProvince_code());
						currentUser.setArea(areaInfo);
					} else {
						if ("0".equals(currentUser.getDevst())) {
						}
					}
					// The user must be set and saved before initToken and initEncyptLib, and
					// before getCodeKeys and queryGuoGuo, which read it back through
					// CommonUtils.getCurrentUser.
					CommonUtils.setCurrentUser(currentUser);
					CommonUtils.saveCurrentUser();
					CommonUtils.initToken();
					// If initEncyptLib returns false, auto login is turned off and this screen is
					// started again with a message in EACH_OTHER_PLAY, then this instance
					// finishes.
					if (!CommonUtils.initEncyptLib()) {
						SettingsStore.getInstance().setBooleanValue("autologin", false);
						Intent serviceIntent = new Intent(this, LoginActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
						serviceIntent.putExtras(bundle);
						startActivity(serviceIntent);
						hideDialog();
						finish();
						return;
					}
					// Device status "0" continues below; "1" shows the illegal-device toast and
					// closes the screen; any other value opens device binding with loginPassword.
					hideDialog();
					// 用户身份校验
					if (!"0".equals(currentUser.getDevst())) {
						hideDialog();
						if ("1".equals(currentUser.getDevst())) {
							showToast(getString(R.string.device_illegal), Toast.LENGTH_LONG);
							finish();
						} else {
							Intent intent = new Intent(this, BindDeviceActivity.class);
							intent.putExtra("password", loginPassword);
							startActivity(intent);
							finish();
						}
					} else {
						// With device status "0", a password status other than "0" opens
						// UpdatePwdActivity without finishing this screen; "0" starts the code-key
						// request, whose reply continues the chain.
						if (!"0".equals(currentUser.getPassst())) {
							hideDialog();
							Intent intent = new Intent(this, UpdatePwdActivity.class);
							startActivity(intent);
						} else { // 查询数据库的key
							getCodeKeys();
						}
					}
				} else {
					hideDialog();
					// A rejected login shows the server's message when it is non-null and
					// non-empty, otherwise the generic request error.
					if (null == loginResponse) {
						showToast(Constants.MSG_REQUEST_ERROR, Toast.LENGTH_LONG);
					} else {
						if (null == loginResponse.getMsg() || "".equals(loginResponse.getMsg())) {
							showToast(Constants.MSG_REQUEST_ERROR, Toast.LENGTH_LONG);
						} else {
							showToast(loginResponse.getMsg(), Toast.LENGTH_LONG);
						}
					}
				}
			} else {
				hideDialog();
				showToast(Constants.MSG_REQUEST_ERROR, Toast.LENGTH_LONG);
			}
		} else if (null != response && codeKeyReqId == response.getReqID()) {
			// The key list is stored only when the reply succeeds and its status is "ok"; in every
			// case the chain goes on to queryGuoGuo.
			if (null != response.getParam() && response.getParam().isSuccess()) {
				GetCodeKeyRes.GetCodeKeyResponse res = (GetCodeKeyRes.GetCodeKeyResponse) response.getParam().getBody();
				if (res.getDta() != null) {
					if ("ok".equals(res.getDta().getSt())) {
						List<AbSignInfo> list = new ArrayList<AbSignInfo>();
						for (GetCodeKeyRes.CodeKey ck : res.getKeys()) {
							list.add(new AbSignInfo(ck.getCode(), ck.getName()));
						}
						AbSignDao dao = new AbSignDao(this);
						dao.updateAbsignInfos(list);
					}
				}
			}
			queryGuoGuo();
		} else if (null != response && guoGuoReqId == response.getReqID()) {
			// guoguostatus is stored as "true" only when the query succeeds and reports true;
			// every other outcome stores "false".
			if (null != response.getParam() && response.getParam().isSuccess()) {
				QueryGuoGuoRes.QueryGuoGuoResponse guoGuoResponse = (QueryGuoGuoRes.QueryGuoGuoResponse) response.getParam().getBody();
				if (guoGuoResponse.isStatus()) {
					SettingsStore.getInstance().setValue("guoguostatus", "true");

				} else {
					SettingsStore.getInstance().setValue("guoguostatus", "false");
				}
			} else {
				SettingsStore.getInstance().setValue("guoguostatus", "false");
			}
			CommonUtils.setEnableAutoUpload(true);
			// hasquest is set when the gesture prompt was answered with cancel; once set, later
			// logins go straight to HomeActivity.
			if (SettingsStore.getInstance().getBooleanValue("hasquest", false)) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				hideDialog();
			} else {
				// Without hasquest, a relogin receiver is registered and tracked for OnDestroy,
				// then a dialog asks whether to set a gesture password.
				BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// On the relogin action it disables auto login, starts a new login screen
						// carrying the message, then ends the process with System.exit.
						if (intent.getAction().equals("com.prisalin.NEED_RELOGIN")) {
							Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！", Toast.LENGTH_LONG).show();
							Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！", Toast.LENGTH_LONG).show();
							Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！", Toast.LENGTH_LONG).show();
							SettingsStore.getInstance().setBooleanValue("autologin", false);
							Intent serviceIntent = new Intent(LoginActivity.this, LoginActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
							serviceIntent.putExtras(bundle);
							startActivity(serviceIntent);

							MobclickAgent.onKillProcess(context);// 退出程序之前要调用这个方法
							System.exit(0);
						}
					}
				};

				LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
						new IntentFilter("com.prisalin.NEED_RELOGIN"));
				reloginReceivers.add(broadcastReceiver);
				final MessageDialog dialog = new MessageDialog(this);
				dialog.setTitle("提示");
				dialog.setMessage("是否设置手势密码");
				dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(LoginActivity.this, GestureLockActivity.class);
						startActivity(intent);
						finish();
					}
				});
				dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Cancel turns off auto login and sets hasquest, so later logins skip this
						// dialog.
						SettingsStore.getInstance().setBooleanValue("autologin", false);
						SettingsStore.getInstance().setBooleanValue("hasquest", true);
						Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					}
				});
				dialog.show();
				hideDialog();
			}
		} else {
			hideDialog();
			showToast(Constants.MSG_REQUEST_ERROR, Toast.LENGTH_LONG);
		}
	}

	/**
	 * <li>功能描述：查询是否裹裹用户
	 */
	private void queryGuoGuo() {
		// Sends the saved user's mobile, company and empid as request "C040"; the id is kept in
		// guoGuoReqId for OnTrigger. Needs the current user set by the login reply.
		UserInfo infoBean = CommonUtils.getCurrentUser();
		QueryGuoGuoReq req = new QueryGuoGuoReq();
		req.setData(new QueryGuoGuoReq.QueryGuoGuoRequest(infoBean.getMobile(), infoBean.getCompany(), infoBean.getEmpid()));
		guoGuoReqId = RequestCaller.getCaller().call("C040", req, true);
	}

	/**
	 * Builds an H header from the saved user's company, empid, pass, dev1 and dev2, with op
	 * "getabsigninfo", and sends it as "C029"; the reply lands in the codeKeyReqId branch of
	 * OnTrigger.
	 */
	private void getCodeKeys() {
		UserInfo infoBean = CommonUtils.getCurrentUser();
		GetCodeKeyReq codeKeyReq = new GetCodeKeyReq();
		GetCodeKeyReq.GetCodeKeyRequest getCodeKeyRequest = new GetCodeKeyReq.GetCodeKeyRequest();
		getCodeKeyRequest.setH(new H("1.0", infoBean.getCompany(),
				infoBean.getEmpid(), infoBean.getPass(), infoBean.getDev1(), infoBean.getDev2()));
		getCodeKeyRequest.setOp("getabsigninfo");
		codeKeyReq.setData(getCodeKeyRequest);
		codeKeyReqId = RequestCaller.getCaller().call("C029", codeKeyReq, true);
	}

	/**
	 * <li>功能描述：初始化控件信息
	 */
	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.id_phone);
		passwordInput = (EditText) findViewById(R.id.id_password);
		versionView = (TextView) findViewById(R.id.bottom_view);
		// The phone field is prefilled from the stored user_mobile value, or left empty when none
		// is stored.
		phoneInput.setText(SettingsStore.getInstance().getValue("user_mobile", ""));
		// The version label prefix depends on AppConfig.isTestMode; the version number itself
		// comes from CommonUtils.getVersion.
		if (AppConfig.isTestMode) {
			versionView.setText(getString(R.string.version_test) + CommonUtils.getVersion());
		} else {
			versionView.setText(getString(R.string.version_release) + CommonUtils.getVersion());
		}

		/**
		 * 广播接收者，登陆信息失效时重新登陆
		 */
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.prisalin.NEED_RELOGIN")) {
					Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！", Toast.LENGTH_LONG).show();
					Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！", Toast.LENGTH_LONG).show();
					Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！", Toast.LENGTH_LONG).show();
					SettingsStore.getInstance().setBooleanValue("autologin", false);
					Intent serviceIntent = new Intent(LoginActivity.this, LoginActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
					serviceIntent.putExtras(bundle);
					startActivity(serviceIntent);
					MobclickAgent.onKillProcess(context);// 退出程序之前要调用这个方法
					System.exit(0);
				}
			}
		};

		// Registered through LocalBroadcastManager, so it receives only broadcasts sent through
		// that manager in this process; added to reloginReceivers for OnDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
				new IntentFilter("com.prisalin.NEED_RELOGIN"));
		reloginReceivers.add(broadcastReceiver);
	}

	/**
	 * <li>功能描述：显示重置密码界面
	 */
	public void toResetView(View view) {
		Intent resetIntent = new Intent(this, FindPwdActivity.class);
		startActivity(resetIntent);
	}

	/**
	 * <li>功能描述：登陆操作
	 */
	public void doLogin(View view) {
		// Runs only when validateInput passes. The request carries the trimmed phone, the hashed
		// password, devSn and the app version, while the raw trimmed password is stored under
		// passwordsyn.
		hideKeyBoard();
		if (validateInput()) {
			showDialog(Constants.MSG_LOGGING_IN);
			LoginReq loginReq = new LoginReq();
			LoginReq.LoginRequest loginRequest = new LoginReq.LoginRequest(phoneInput.getText().toString().trim(),
					encryptPassword(passwordInput.getText().toString()), devSn, DeviceUtil.GetVersion(this));
			loginReq.setData(loginRequest);
			SettingsStore.getInstance().setValue("passwordsyn", passwordInput.getText().toString().trim());
			loginReqId = RequestCaller.getCaller().call("C001", loginReq, false);
			// A returned id of 0 means the call was not made, so the dialog is closed and an error
			// toast shown.
			if (0 == loginReqId) {
				hideDialog();
				showToast("网络请求错误", Toast.LENGTH_LONG);
			}
			// loginPassword hashes the trimmed password, while the request above hashes the field
			// as typed; the field is then cleared.
			loginPassword = encryptPassword(passwordInput.getText().toString().trim());
			passwordInput.setText("");
		}
	}

	/**
	 * Hashes in three steps, each taking the previous result: doMD5X32Encrypt, then
	 * doSHAR1Encrypt, then doMD5X32Encrypt again.
	 */
	private String encryptPassword(String password) {
		String pass = CommonUtils.doMD5X32Encrypt(password);
		pass = CommonUtils.doSHAR1Encrypt(pass);
		pass = CommonUtils.doMD5X32Encrypt(pass);
		return pass;
	}

	/**
	 * <li>功能描述：登陆输入有效性监测
	 *
	 * @return boolean
	 */
	private boolean validateInput() {
		// The phone is trimmed but the password is not, so a password of only spaces passes the
		// empty check. Empty input is reported before an invalid mobile number.
		boolean isValid = false;
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if ("".equals(phone) || "".equals(password)) {
			showToast(Constants.MSG_EMPTY_INPUT, Toast.LENGTH_LONG);
		} else if (!BarCodeUtils.checkMobile(phone)) {
			showToast(Constants.MSG_INVALID_MOBILE, Toast.LENGTH_LONG);
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true and so is consumed here; only back triggers the double-press
		// logic.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return true;
	}

	/**
	 * <li>功能描述：按两次退出程序
	 */
	private void handleBackPress() {
		// The first press sets isExiting and schedules a reset after 2000 ms; a second press
		// within that window finishes the screen.
		if (!isExiting) {
			isExiting = true;
			Toast.makeText(getApplicationContext(), Constants.MSG_PRESS_AGAIN_EXIT, Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	}

	/**
	 * <li>功能描述：重置退出标记
	 */
	@SuppressLint("HandlerLeak")
	private Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message clears the flag; here only the delayed empty message from
			// handleBackPress is sent.
			isExiting = false;
		}
	};
}
