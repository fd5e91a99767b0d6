/*
 * Looks up the tracking history of a mail number and lists its steps. The number comes from
 * typing, from the camera scanner in CaptureActivity, or, when the stored key_phone_model setting
 * is on, from a hardware scanner that delivers codes through a broadcast. Each path checks the
 * code with BarCodeUtils and calls doSearch, which sends a request and stores its id. OnTrigger
 * accepts only the reply with that id, refills steps in reverse order and shows the result panel.
 * The adapter reads the shared steps list directly, so its line drawing depends on steps holding
 * the current data.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.biz.MailNoInfoBean;
import com.prisalin.ralvodex.io.biz.MailNoInfoReq;
import com.prisalin.ralvodex.io.biz.MailNoInfoRes;
import com.prisalin.ralvodex.scan.CaptureActivity;
import com.prisalin.ralvodex.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryExpressActivity extends ActivityBase
{

	private EditText mailNoEditText;
	private ListView resultList;
	private TextView mailNoTextView;
	private TextView fromToTextView;
	private ViewGroup resultView;

	private int requestId;

	private CommonAdapter<MailNoInfoBean> adapter;
	private UserInfo currentUser;
	private String mailNo;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
	 * keeps seeing the same object.
	 */
	private List<MailNoInfoBean> steps = new ArrayList<MailNoInfoBean>();

	/** ===================== s5扫描变量 start ========================= */
	private ScanManager scanManager;
	private SoundPool soundPool;
	private int soundId;
	private Vibrator vibrator;
	private boolean scanPending = false;
	/** ===================== s5扫描变量 end ========================= */
	
	@Override
	protected void initData2(Bundle bundle)
	{
		super.initData2(bundle);
		setContentView(R.layout.activity_query_express);
		findViews();
		initAdapter();
	}

	private void findViews()
	{
		mailNoEditText = (EditText) findViewById(R.id.id_et_mailNo);
		mailNoTextView = (TextView) findViewById(R.id.id_txt_no);
		fromToTextView = (TextView) findViewById(R.id.id_from_to);
		resultView = (ViewGroup) findViewById(R.id.id_result_view);
		resultList = (ListView) findViewById(R.id.id_result_list);
	}

	private void initAdapter()
	{
		currentUser = CommonUtils.getCurrentUser();
		adapter = new CommonAdapter<MailNoInfoBean>(QueryExpressActivity.this, steps, R.layout.item_address_detail_list)
		{
			@Override
			public void convert(ViewHolder helper, MailNoInfoBean item, int position)
			{
				helper.setText(R.id.tv_logistics_time, item.getTime()); // 时间
				helper.setText(R.id.tv_logistics_info, item.getAddress() + "  " + item.getRemark()); // 详细信息
				if (item.getStatus().equals("signed"))
				{
					helper.setImageResource(R.id.iv_address_detail_list, R.drawable.line_sign);
				}
				else if (item.getStatus().equals("got"))
				{
					helper.setImageResource(R.id.iv_address_detail_list, R.drawable.line_start);
				}
				else
				{
					 if (position == 0)
					 {
						 helper.setImageResource(R.id.iv_address_detail_list, R.drawable.node_selected);
					 }
				 }
				 // Both connector lines are reset to visible first, because rows are recycled and
				 // may still hold the hidden state from another position.
				 helper.setViewVisiable(R.id.line_top, true);
				 helper.setViewVisiable(R.id.line_bottom, true);
				 // The top line is hidden on the first row and the bottom line on the last. With 3
				 // steps, row 0 hides the top, row 1 shows both and row 2 hides the bottom; a
				 // single step hides both.
				 if (position == 0)
				{
					 helper.setViewVisiable(R.id.line_top, false);
					if(steps.size() == 1)
					{
						helper.setViewVisiable(R.id.line_bottom, false);
					}else
					{
						helper.setViewVisiable(R.id.line_bottom, true);
					}
				
				 }
				 if (position == steps.size() - 1 && position != 0)
				 {
					 helper.setViewVisiable(R.id.line_bottom, false);
				 }
			}
		};
		resultList.setAdapter(adapter);
	}

	@Override
	public void OnTrigger(int what, TriggerEvent te)
	{
		super.OnTrigger(what, te);
		ResponseWrapper response = (ResponseWrapper) te.getObjParam();
		if (requestId == response.getReqID())
		{
			// The dialog is hidden for any reply with our id, but the panel updates only when both
			// the call and its result flag succeed.
			hideDialog();
			if (response.getParam() != null && response.getParam().isSuccess())
			{
				MailNoInfoRes.MailNoResponse resultsBody = (MailNoInfoRes.MailNoResponse) response.getParam().getBody();
				if (resultsBody.isResult())
				{
					MailNoInfoRes.MailNoResponse.MailNoBean data = resultsBody.getData();
					steps.clear();
					steps.addAll(data.getSteps());
					// Reversing puts the last step from the server at row 0, the row the adapter
					// marks as current.
					Collections.reverse(steps);
					adapter.notifyDataSetChanged();
					// The number is copied to the panel before the field is cleared below; doing
					// it the other way round would show an empty number.
					mailNoTextView.setText(mailNoEditText.getText().toString().trim());
					fromToTextView.setText(data.getSenCityName() + " > " + data.getRecCityName());
					resultView.setVisibility(View.VISIBLE);
					mailNoEditText.setText("");
				}
			}
		}
	}

	public void doSearch(View v)
	{
		// 隐藏键盘
		hideKeyBoard();
		// A null view means the call came from a scan path that already passed checkBarCode, so
		// the check is skipped; button clicks pass a view and are checked.
		if (v != null)
		{
			if (!checkInput())
			{
				return;
			}
		}

		showDialog(Constants.MSG_LOADING);
		// 友盟统计
		MobclickAgent.onEvent(this, "018");
		MailNoInfoReq mailNoInfoReq = new MailNoInfoReq();
		MailNoInfoReq.MailNoDetailReqBean mailNoDetailReqBean = new MailNoInfoReq.MailNoDetailReqBean(currentUser.getMobile().toString().trim(), mailNoEditText.getText()
				.toString().trim());
		mailNoInfoReq.setData(mailNoDetailReqBean);
		// The reply arrives through OnTrigger and is matched by requestId.
		requestId = RequestCaller.getCaller().call("C016", mailNoInfoReq, true);
	}

	public void toBarCodeScan(View v){
		Intent intent = new Intent(this,CaptureActivity.class);
		//FLAG_ACTIVITY_CLEAR_TOP将目标Activity之上的所有Activity全部finish掉
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 17 is the code handled in onActivityResult.
		startActivityForResult(intent,17);
	}
	
	/**
	 * 校验界面输入
	 */
	private boolean checkInput()
	{
		String mailNo = mailNoEditText.getText().toString().trim();
		if (!BarCodeUtils.checkBarCode(mailNo))
		{
			showToast(Constants.MSG_INVALID_MAIL_NO, 1);
			return false;
		}

		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 17:
				// Either RESULT_OK or code 22 from the scanner counts as a result; any other code
				// shows the scan-failed toast.
				if(resultCode == RESULT_OK || resultCode == 22){
					String sign = data.getExtras().getString("result");
					if(sign !=null){
						boolean result = BarCodeUtils.checkBarCode(sign);
						if(result)
						{
							// Only the first 13 characters are kept as the mail number before the
							// search.
							sign = sign.substring(0, 13);
							mailNoEditText.setText(sign);
							doSearch(null);						
						}else{
							showToast(Constants.MSG_INVALID_MAIL_NO,1);
						}
					}
				}else{
					showToast(Constants.MSG_SCAN_FAILED,1);							
				}
				break;
			default:
				break;
		}
	}


	
	/**
	 * ============================================== s5扫描功能 start===========================
	 */
	@Override
	protected void onResumeHook() {
		super.onResumeHook();
		if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false)) {
			// The null check makes receiver registration and scanner opening happen once, on the
			// first resume; the vibrator is fetched on every resume.
			if (scanManager == null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("urovo.rcv.message");
				registerReceiver(scanReceiver, filter);
				initScanner();
			}
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		}
	}

	private void initScanner() {
		scanManager = new ScanManager();
		scanManager.openScanner();

		scanManager.switchOutputMode(0);
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
		// soundId is the handle that scanReceiver plays on each scan.
		soundId = soundPool.load("/etc/Scan_new.ogg", 1);
	}

	@Override
	protected void OnDestroy() {
		super.OnDestroy();
		// Unregistering uses the same setting check as registration; closing the scanner and
		// releasing the sound run only if the scanner was opened.
		if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false)) {
			unregisterReceiver(scanReceiver);
		}
		if (scanManager != null) {
			scanManager.closeScanner();
			soundPool.release();
		}
	}

	private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			scanPending = false;
			soundPool.play(soundId, 1, 1, 0, 0, 1);
			mailNoEditText.setText("");
			vibrator.vibrate(100);
			byte[] barcode = intent.getByteArrayExtra("barocode");
			int barcodelen = intent.getIntExtra("length", 0);
			byte temp = intent.getByteExtra("barcodeType", (byte) 0);
			Log.i("debug", "----codetype--" + temp);
			// Decodes only the first barcodelen bytes with the platform default charset; a missing
			// length extra gives 0 and so an empty string.
			mailNo = new String(barcode, 0, barcodelen);
			boolean result = BarCodeUtils.checkBarCode(mailNo);
			if(result)
			{
				mailNoEditText.requestFocus();
				mailNo = mailNo.substring(0, 13);
				mailNoEditText.setText(mailNo);
				// Passing null skips checkInput in doSearch, since the code was just checked here.
				doSearch(null);
			}else{
				showToast(Constants.MSG_INVALID_MAIL_NO, 1);
			}

		}

	};
	/** ===================== s5扫描功能 end ========================= */
}
