/*
 * Verifies a user's identity before a password reset. doVerifyUserInfo takes a View, so it can
 * serve as a click handler. It checks the four fields, shows a loading dialog, sends a C007
 * request and keeps the returned request id. OnTrigger receives the response event and matches it
 * against that id. On a successful result it opens ResetPasswordActivity with the phone number and
 * closes this page.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.account.VerifyUserInfoReq;
import com.prisalin.ralvodex.io.account.VerifyUserInfoRes;

/*
 * 找回密码
*/
public class FindPwdActivity extends ActivityBase {
	
	/**
	 * Id returned by the last C007 call; OnTrigger compares each response's id against it.
	 */
	private int requestId;	
	private EditText phoneEdit,nameEdit,nodeCodeEdit,salesCodeEdit;
	
	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setContentView(R.layout.find_password);
		initViews();
	}
	
	private void initViews(){
		phoneEdit = (EditText)findViewById(R.id.edit_phone);
		nameEdit = (EditText)findViewById(R.id.edit_name);
		nodeCodeEdit = (EditText)findViewById(R.id.edit_node_code);
		salesCodeEdit = (EditText)findViewById(R.id.edit_sales_code);
	}
	
	public void doVerifyUserInfo(View view){
		hideKeyBoard();
		// Nothing is sent unless checkInput passes, and checkInput shows its own toast when it
		// fails.
		if(checkInput()){
			showDialog(Constants.DIALOG_LOADING);
			VerifyUserInfoReq req= new VerifyUserInfoReq();
			req.setData(new VerifyUserInfoReq.VerifyUserInfoRequest(phoneEdit.getText().toString().trim(),nameEdit.getText().toString().trim(), 
					nodeCodeEdit.getText().toString().trim(), salesCodeEdit.getText().toString().trim()));
			requestId = RequestCaller.getCaller().call("C007", req, false);
		}
	}
	private boolean checkInput(){
		boolean res = false;
		String phone = phoneEdit.getText().toString().trim();
		String name = nameEdit.getText().toString().trim();
		String nodeCode = nodeCodeEdit.getText().toString().trim();
		String salesCode = salesCodeEdit.getText().toString().trim();
		
		// All four trimmed fields must be non-empty before the phone format is checked; any empty
		// field gives the incomplete-info toast instead.
		if(phone!=null&&!"".equals(phone)&&name!=null&&!"".equals(name)&&nodeCode!=null&&!"".equals(nodeCode)&&salesCode!=null&&!"".equals(salesCode)){
		if(!BarCodeUtils.checkMobile(phone)){
			Toast.makeText(this, Constants.MSG_PHONE_INVALID, Toast.LENGTH_LONG).show();
		}else{
			res = true;
		}
		}else{
			Toast.makeText(this, Constants.MSG_INCOMPLETE_INFO, Toast.LENGTH_LONG).show();
		}
		
		return res;
	}
	@Override
	public void OnTrigger(int viewId, TriggerEvent event) {
		super.OnTrigger(viewId, event);
		ResponseWrapper res = (ResponseWrapper)event.getObjParam();
		if (this.requestId == res.getReqID()) {
			hideDialog();
			// Success needs a successful response and also a body whose result flag is true.
			// Otherwise a failed toast appears, with the server message appended when a response
			// param exists.
			if (res.getParam() != null && res.getParam().isSuccess()) {
				VerifyUserInfoRes.VerifyUserInfoResponse resBast = (VerifyUserInfoRes.VerifyUserInfoResponse) res.getParam().getBody();
				if (resBast.getRes()!=null && resBast.getRes().isResult()) {
					Intent intent = new Intent(this, ResetPasswordActivity.class);
		            intent.putExtra("mobile", phoneEdit.getText().toString());
		            startActivity(intent);
		            Toast.makeText(this, "验证成功", Toast.LENGTH_LONG).show();
		            // Finishing here means that pressing back on the reset page does not return to
		            // this form.
		            FindPwdActivity.this.finish();
				} else {
					Toast.makeText(this, "验证失败", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "验证失败" + (res.getParam() != null ? res.getParam().getMsg() : ""),
						Toast.LENGTH_LONG).show();
			}
		} else {
			// A response carrying another request id also hides the dialog and shows the failed
			// toast.
			hideDialog();
			Toast.makeText(this, "验证失败", Toast.LENGTH_LONG).show();
		}
	}

}
