/*
 * Lets the current user bind this device. The form is prefilled from the stored user, and the
 * device serial is loaded from a local file; if that yields an empty string, the serial is fetched
 * with C002 and saved back. The SMS button opens ImageVerifyActivity, and a successful return
 * starts a 60-second countdown driven by a background thread that posts a message to the handler
 * every second. doRegisterDevice validates the code and sends C005. OnTrigger routes both replies
 * by request id and, after a successful bind, moves on to password update or login.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.AppConfig2;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.device.BindDeviceReq;
import com.prisalin.ralvodex.io.device.BindDeviceRes;
import com.prisalin.ralvodex.io.device.GetDeviceReq;
import com.prisalin.ralvodex.io.device.GetDeviceRes;
import com.prisalin.ralvodex.user.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 绑定设备页面
 */
public class BindDeviceActivity extends ActivityBase {

	Context context;
	private EditText phoneEdit,nameEdit, nodeCodeEdit, salesCodeEdit, vcodeEdit;
	private Button smsButton;
	/**
	 * Holds the plain serial after loading; saveDeviceSn leaves it holding the encoded form.
	 */
	private String deviceSn="";
	/**
	 * Seconds left before the SMS button is enabled again; changed only on the main thread, by
	 * onActivityResult and the handler.
	 */
	private int countdown=0;
	private UserInfo user;
	/**
	 * Ids returned by RequestCaller for the device and bind requests, compared with each
	 * response's id in OnTrigger.
	 */
	private int getDeviceReqId,bindReqId;
	private String password;
	private CountdownThread countdownThread;
	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		user = CommonUtils.getCurrentUser();
		password = getIntent().getStringExtra("password");
		context = this;
		findViews();
		initFields();		
		// The thread ticks for the activity's whole life, even while countdown is 0, when each
		// tick just keeps the button enabled.
		countdownThread = new CountdownThread();
		countdownThread.start();
	}
	

	private void findViews() {
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		nodeCodeEdit = (EditText) findViewById(R.id.edit_node_code);
		salesCodeEdit = (EditText) findViewById(R.id.edit_sales_code);
		vcodeEdit = (EditText) findViewById(R.id.edit_vcode);		
		smsButton = (Button) findViewById(R.id.btn_sms);
	}

	private void initFields() {	
		phoneEdit.setText(user.getMobile());
		nameEdit.setText(user.getName());
		nodeCodeEdit.setText(user.getCompany());
		salesCodeEdit.setText(user.getEmpid());
		
		// The serial is requested only when the decoded file content is the empty string.
		loadDeviceSn();
		if ("".equals(deviceSn)) {
			requestDevice();
		}
	}

	@Override
	public void OnTrigger(int totalID,TriggerEvent evt){
		super.OnTrigger(totalID,evt);
		ResponseWrapper response = (ResponseWrapper)evt.getObjParam();
		if(getDeviceReqId==response.getReqID()){
			if(response.getParam()!=null){
				if(response.getParam().isSuccess()){
					GetDeviceRes.GetDeviceResponse Response = (GetDeviceRes.GetDeviceResponse) response.getParam().getBody();
					// The serial is saved only when the result is the string true; otherwise
					// deviceSn stays as loaded.
					if("true".equals(Response.getRes().getResult())){
						Log.d("RALVODEX", Response.getRes().getDevsn());
						deviceSn = Response.getRes().getDevsn();
						saveDeviceSn();
					}
				}
			}
		}else if(bindReqId==response.getReqID()){
			// Any bind reply closes the dialog opened by doRegisterDevice, including a failed
			// transport, which shows nothing else.
			hideDialog();
			if(response.getParam()!=null){				
				if(response.getParam().isSuccess()){
				 	BindDeviceRes.BindDeviceResponse Response = (BindDeviceRes.BindDeviceResponse)response.getParam().getBody();
				 	if(Response!=null && "true".equals(Response.getResult())){				 		        
                        // A passst other than 0 sends the user to UpdatePwdActivity with initial
                        // set to true; 0 enables auto upload, clears the two stored pay settings
                        // and returns to LoginActivity.
                        if(!"0".equals(user.getPassst())){
                        	showToast(Constants.MSG_BIND_SUCCESS_UPDATE_PWD, Toast.LENGTH_LONG);
	    					Intent intent = new Intent(this,UpdatePwdActivity.class);
	    					intent.putExtra("initial", "true");
	    					startActivity(intent);
	    					finish();
	    				}else{
	    					CommonUtils.setEnableAutoUpload(true);
	    					showToast(Constants.MSG_BIND_SUCCESS, Toast.LENGTH_LONG);
	    					//清除支付宝信息
	                        SettingsStore.getInstance().setValue("key_ali_pay_user_id","");
	                        SettingsStore.getInstance().setValue("pay_account","");
	    					
	    					startActivity(new Intent(this,LoginActivity.class));
	    					finish();
	    				}				 		  				 		  
							
				 	}else{
				 		// Any bind result other than true, or a null body, is reported as a wrong
				 		// verification code.
				 		showToast("验证码错误", Toast.LENGTH_LONG);
				 	}
				}
			}
		}	
	}
	
	private void requestDevice() {
		GetDeviceReq request = new GetDeviceReq();
		request.setData(new GetDeviceReq.GetDeviceRequest(user.getMobile()));
		getDeviceReqId = RequestCaller.getCaller().call("C002", request, true);
	}

	/**
	 * 读取设备串号：旧文件存在时先复制到新文件，再从新文件读取并解码
	 */
	private void loadDeviceSn() {	
		
		String dirPath=AppConfig2.getInstance().appDir;
		String filePath=dirPath+"devsn.txt";
		String filePathNew=dirPath+"devsn_new.txt";
		Log.d("RALVODEX", filePath);
		File orgFile = new File(filePath);
		File newFile = new File(filePathNew);
		
		// The old file is copied to devsn_new.txt only while the new file does not exist yet; a
		// failed copy deletes the partial file and returns with deviceSn unchanged.
		if(orgFile.exists() && !newFile.exists()){
			try {
				long len = 0;
			    newFile.createNewFile();	   
			    InputStream fis = new FileInputStream(orgFile);
			    FileOutputStream os = null;
			    try {
			    os = new FileOutputStream(newFile);
			    byte []bts = new byte[2048];  
			    int length;
			    while((length=fis.read(bts))!=-1){	       
			        len += length;
			        os.write(bts,0,length);
			    }
			    } finally {
			        try {
			            fis.close();
			        } finally {
			            if (os != null) os.close();
			        }
			    }
			} catch (IOException e) {			
				e.printStackTrace();
				newFile.delete();
				return;
			}
		}
		// If the new file still does not exist, it is created empty; if that fails, the serial
		// comes from the devsn setting instead, decoded the same three times.
		if(!newFile.exists()){
			try {				
				newFile.createNewFile();
			} catch (IOException e) {				
				e.printStackTrace();
				deviceSn = SettingsStore.getInstance().getValue("devsn","");
				deviceSn = CommonUtils.doBase64Decrypt(deviceSn);
				deviceSn = CommonUtils.doBase64Decrypt(deviceSn);
				deviceSn = CommonUtils.doBase64Decrypt(deviceSn);
				return;
			}
		}
		StringBuffer strb = new StringBuffer();
		int ch;
		try {
			FileInputStream in = new FileInputStream(newFile);
			try {
				// Each byte becomes one char; open or read failures are only printed, and the
				// serial is built from whatever was read so far.
				while ((ch = in.read()) != -1) { // 读取数据，循环读取
					strb.append((char) ch);
				}
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		deviceSn = strb.toString();
		// Three Base64 decodes undo the three encodes done in saveDeviceSn.
		deviceSn = CommonUtils.doBase64Decrypt(deviceSn);
		deviceSn = CommonUtils.doBase64Decrypt(deviceSn);
		deviceSn = CommonUtils.doBase64Decrypt(deviceSn);
	}

	private void saveDeviceSn() {				
		// dev1 receives the plain serial before encoding, and doRegisterDevice later sends
		// user.getDev1() as the device field.
		user.setDev1(deviceSn);
		deviceSn = CommonUtils.doBase64Encrypt(deviceSn);
		deviceSn = CommonUtils.doBase64Encrypt(deviceSn);
		deviceSn = CommonUtils.doBase64Encrypt(deviceSn);
		// Writes to a fixed folder under external storage; on failure the encoded serial goes to
		// the devsn setting, the same key loadDeviceSn falls back to.
		String strDir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/yundabmapp";		
		String curDir = strDir + "/devsn_new.txt";
		try {
			FileOutputStream fout = new FileOutputStream(curDir);
			try {
				byte[] bytes = deviceSn.getBytes();
				fout.write(bytes);
			} finally {
				fout.close();
			}
		} catch(IOException e){
			SettingsStore.getInstance().setValue("devsn",deviceSn);//若获得不到手机内存或外部存储，保存一份到Settings数据库
			e.printStackTrace();
		}
	}

	/**
	 * 打开图片验证码页面以获取短信验证码
	 */
	public void doGetSMSCode(View view) {		
		Intent intent = new Intent(this, ImageVerifyActivity.class);
		intent.putExtra("mobile", user.getMobile());
		// Request code 1 is the case matched in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
			case 1://注册界面获取注册图片验证码的标记
				if(RESULT_OK== resultCode){
					// The message is handled only after this method returns, so it already sees
					// countdown at 60 and updates the button without waiting for the next tick.
					Message message=new Message();
					message.what=1;
					handler.sendMessage(message);
					smsButton.setEnabled(false);
					countdown = 60;
				}
				break;
			default:
				break;
		}

	}


	/**
	 * Posts a message with what 1 every second until it is interrupted; an interrupt during the
	 * sleep ends the loop.
	 */
	private class CountdownThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(1000);
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					return;
				}

			}
		}
	}

	@Override
	protected void OnDestroy() {
		super.OnDestroy();
		if (countdownThread != null) {
			// Interrupting stops the tick thread, and removing the queued messages keeps pending
			// ticks from touching the button afterwards.
			countdownThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * A Handler built with no arguments uses the Looper of the thread that creates the activity,
	 * so handleMessage runs there and may update the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Example: after a successful return countdown is 60, so ticks show 剩余60秒 down to
				// 剩余1秒, and the next tick restores the text and enables the button.
				if(countdown == 0){
					smsButton.setText(R.string.get_vcode);
					smsButton.setEnabled(true);
				}else{
					smsButton.setText("剩余" + countdown + "秒");
					countdown--;
				}				
				break;
			}
		}

	};
	
	public void doRegisterDevice(View view){
		hideKeyBoard();
		// Nothing is sent unless the code passes BarCodeUtils.isCode.
		if (!validateVcode())
			return;
		
		showDialog(Constants.MSG_SUBMITTING);	
		BindDeviceReq request=new BindDeviceReq();
		BindDeviceReq.BindDeviceRequest bindDeviceData = new BindDeviceReq.BindDeviceRequest(user.getCompany(),user.getEmpid(),user.getMobile(),
				user.getDev1(),vcodeEdit.getText().toString());
		request.setData(bindDeviceData);
		bindReqId = RequestCaller.getCaller().call("C005", request, true);
	}	
	
	/**
	 * 判断验证码文本是否合法
	 */
	private boolean validateVcode() {
		boolean valid = true;
		String vcode = vcodeEdit.getText().toString().toString();
		if (!BarCodeUtils.isCode(vcode)) {
			showToast(Constants.MSG_INVALID_VCODE, Toast.LENGTH_LONG);
			valid = false;
		}
		return valid;
	}

}
