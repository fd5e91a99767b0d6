/*
 * Requests an image captcha for the number passed in the "mobile" extra, then asks for an SMS code
 * once the user types the captcha. doGetPic sends request "C003" and doGetSMSCode sends "C004".
 * Each stores its request ID, so OnTrigger can tell the two responses apart. A successful SMS send
 * returns RESULT_OK to the caller and finishes the activity. Failures show a toast with the server
 * message, or a default text when that message is empty.
 */
package com.prisalin.ralvodex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.account.GetPicReq;
import com.prisalin.ralvodex.io.account.GetPicRes;
import com.prisalin.ralvodex.io.account.SendSMSReq;
import com.prisalin.ralvodex.io.account.SendSMSRes;

public class ImageVerifyActivity extends ActivityBase 
{
	// 图片元素
	private ImageView codeImageView;
	private EditText   codeEdit;
	private String     mobile;
	private int picReqId;
	private int smsReqId;
	
	/**
	 * No memory or disk caching, so each fetched captcha URL is loaded fresh rather than shown
	 * from an earlier image.
	 */
	DisplayImageOptions displayOptions  = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_wallet)				// 设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.icon_wallet)				// 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(false)									// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(false)										// 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)					// 设置图片的解码类型
		.build();
	
	@Override
	protected void initData2(Bundle savedInstanceState) 
	{
		super.initData2(savedInstanceState);
		setContentView(R.layout.check_pic_code);
		
		mobile = getIntent().getStringExtra("mobile");
		
		initViews();
		
		// Fetches the first captcha as soon as the views exist.
		loadCaptcha();
	}
	
	/**
	 * 初始化UI元素
	 */
	private void initViews()
	{	
		codeImageView = (ImageView) findViewById(R.id.code_pic);
		codeEdit      = (EditText) findViewById(R.id.edit_pic_code);
	}
	
	/**
	 * 获取图片验证码
	 */
	private void loadCaptcha()
	{
		doGetPic(null);
	}
	
	/**
	 * 刷新验证码
	 */
	public void doGetPic(View v)
	{
		GetPicReq getPicReq = new GetPicReq();
		getPicReq.setData(new GetPicReq.GetPicRequest(mobile));
		picReqId = RequestCaller.getCaller().call("C003", getPicReq, false);
	}
	
	/**
	 * 获取短信验证码
	 */
	public void doGetSMSCode(View view)
	{
		hideKeyBoard();
		
		if(isCodeInputValid())
		{
			// The progress dialog stays up until the C004 response arrives, where hideDialog
			// closes it.
			showDialog(Constants.DIALOG_MESSAGE);
			SendSMSReq sendTBReq = new SendSMSReq();
			sendTBReq.setData(new SendSMSReq.SendSMSRequest(codeEdit.getText().toString().trim(), mobile));
			
			smsReqId = RequestCaller.getCaller().call("C004", sendTBReq, false);
		}
	}
	
	
	/**
	 * 检查输入图片验证码是否合法
	 */
	private boolean isCodeInputValid()
	{
		boolean bRet = true;
		
		String codeStr = codeEdit.getText().toString().trim();
		// Example: "ab3" (3 characters after trimming) is rejected with a toast, while "ab3d"
		// passes; only length is checked.
		if("".equals(codeStr) || codeStr.length() < 4)
		{
			showToast("图片验证码输入不正确",Toast.LENGTH_LONG);
			bRet = false;
		}
		
		return bRet;
	}
	
	/**
	 * 事件响应函数
	 */
	@Override
	public void OnTrigger(int type, final TriggerEvent e) 
	{
		super.OnTrigger(type, e);
		ResponseWrapper responseWrapper = (ResponseWrapper) e.getObjParam();
		// The captcha ID is tested first; responses matching neither stored ID are ignored.
		if(picReqId == responseWrapper.getReqID())
		{
			if(responseWrapper.getParam() != null && responseWrapper.getParam().isSuccess()) 
			{
				GetPicRes.GetPicResponse getPic = (GetPicRes.GetPicResponse) responseWrapper.getParam().getBody();  
				
				if(getPic.getRes() != null && getPic.getRes().isStatus())
				{
					// Both image caches are cleared before display, so a refreshed captcha is not
					// served from an earlier entry.
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().displayImage(getPic.getRes().getPicUrl(),codeImageView,displayOptions);
				}else
				{
					String errMsg = getPic.getRes() != null ? getPic.getRes().getErrorCode() : null;
					if(errMsg == null || errMsg.equalsIgnoreCase(""))
						errMsg  ="获取图片验证码失败!";
					showToast(errMsg ,Toast.LENGTH_LONG);
				}
			}
			else
			{
				showToast("获取图片验证码失败，请稍后再试....",Toast.LENGTH_LONG);
			}
		}else if(smsReqId == responseWrapper.getReqID()){
			hideDialog();
			
			if(responseWrapper.getParam() != null && responseWrapper.getParam().isSuccess()) 
			{
				SendSMSRes.SendSMSResponse getPic = (SendSMSRes.SendSMSResponse) responseWrapper.getParam().getBody();  
				String errMsg = getPic.getRes() != null ? getPic.getRes().getMsg() : null;
				
				// Success requires the result field to be exactly the string "true".
				if(getPic.getRes() != null && "true".equals(getPic.getRes().getResult()))
				{
					showToast("短信已经发送，请耐心等待！" ,Toast.LENGTH_LONG);
					setResult(RESULT_OK);
					finish();
				}else
				{
					if(errMsg == null || errMsg.equalsIgnoreCase(""))
						errMsg  ="发送短信失败!";
					showToast(errMsg,Toast.LENGTH_LONG);
				}
			}
			else
			{
				showToast("发送短信失败，请稍后再试....",Toast.LENGTH_LONG);
			}
		}
	}
	
}
