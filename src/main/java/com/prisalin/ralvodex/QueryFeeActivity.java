/*
 * Quotes the freight fee for a weight between a chosen origin province and destination province.
 * Tapping either address opens ProvinceActivity with a model typed "s" for origin or "r" for
 * destination and no "from" extra. That screen therefore returns the choice as a COUNTY_IS_OK
 * local broadcast, which countyReceiver routes into the matching field. doSearch checks all three
 * inputs, sends the request and stores its id, and OnTrigger shows the fee only for the reply with
 * that id. The receiver is registered during initData2 and unregistered in OnDestroy.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.model.IntentCountyModel;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.address.FeeInfoBean;
import com.prisalin.ralvodex.io.address.QueryFeeReq;
import com.prisalin.ralvodex.user.UserInfo;

/**
 * 运费查询
 */
public class QueryFeeActivity extends ActivityBase
{
	private EditText weightEditText;
	private TextView fromTextView;
	private TextView toTextView;
	private TextView feeTextView;
	private int requestId;

	private UserInfo currentUser;

	private BroadcastReceiver countyReceiver;

	@Override
	protected void initData2(Bundle bundle)
	{
		super.initData2(bundle);
		setContentView(R.layout.activity_query_fee);
		currentUser = CommonUtils.getCurrentUser();
		findViews();
		initReceiver();
	}

	private void findViews()
	{
		fromTextView = (TextView) findViewById(R.id.id_et_from);
		toTextView = (TextView) findViewById(R.id.id_et_to);
		weightEditText = (EditText) findViewById(R.id.id_et_weight);
		feeTextView = (TextView) findViewById(R.id.id_txt_fee);
		this.weightEditText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Limits the weight as it is typed: a value above 60 loses its last character, so
				// "61" becomes "6".
				String content = s.toString();
				try
				{
					if (Double.valueOf(content) > 60)
					{
						// Deleting from s triggers afterTextChanged again, so the shortened text
						// is checked once more.
						s.delete(content.length() - 1, content.length());
						return;
					}
				} catch (NumberFormatException e)
				{
					// Text that is not a number, such as empty text or a lone ".", is left as it
					// is and skips the decimal check.
					return;
				}

				int index = content.indexOf(".");
				// Only a point that follows at least one digit is checked; more than 3 decimal
				// digits drops the last one, so "1.2345" has 4 and becomes "1.234".
				if (index > 0)
				{
					int length = content.length() - index - 1;
					if (length > 3)
					{
						s.delete(content.length() - 1, content.length());
					}
				}
			}
		});
	}

	/**
	 * 初始化接收手机端本地广播
	 */
	private void initReceiver()
	{
		countyReceiver = new BroadcastReceiver()
		{

			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (intent.getAction().equals("com.prisalin.COUNTY_IS_OK"))
				{
					IntentCountyModel countyModel = (IntentCountyModel) intent.getSerializableExtra("model");
					// "s" marks the origin, and any other type fills the destination; only the
					// province name is shown.
					if ("s".equals(countyModel.type))
					{
						fromTextView.setText(countyModel.provinceName);
					} else
					{
						toTextView.setText(countyModel.provinceName);
					}
				}
			}
		};
		registerCountyReceiver();
	}

	public void doSearch(View v)
	{
		// 隐藏键盘
		hideKeyBoard();
		// All three fields must be non-blank; otherwise an incomplete-input toast is shown and
		// nothing is sent.
		if (!checkInput())
		{
			return;
		}
		showDialog(Constants.MSG_LOADING);
		// 友盟统计
		MobclickAgent.onEvent(this, "019");
		QueryFeeReq queryFeeReq = new QueryFeeReq();
		// The fields are passed as trimmed display text, which means province names rather than
		// ids, together with the fixed "1" argument and the user's mobile.
		QueryFeeReq.QueryFeeBean queryFeeBean = new QueryFeeReq.QueryFeeBean(fromTextView.getText().toString().trim(), weightEditText.getText().toString().trim(),
				toTextView.getText().toString().trim(), "1", currentUser.getMobile());
		queryFeeReq.setData(queryFeeBean);
		requestId = RequestCaller.getCaller().call("C013", queryFeeReq, true);
	}

	@Override
	public void OnTrigger(int what, TriggerEvent te)
	{
		super.OnTrigger(what, te);
		ResponseWrapper response = (ResponseWrapper) te.getObjParam();
		if (requestId == response.getReqID())
		{
			// The dialog closes for any reply with our id; a failed call and a false result flag
			// both show the same query-failed toast.
			hideDialog();
			if (response.getParam() != null && response.getParam().isSuccess())
			{
				FeeInfoBean resultInfoBean = (FeeInfoBean) response.getParam().getBody();
				if (resultInfoBean.isResult())
				{
					// The fee text is the returned data followed by the unit string resource.
					feeTextView.setText(resultInfoBean.getData() + getString(R.string.unit));
				} else
				{
					showToast(Constants.MSG_QUERY_FAILED, 1);
				}
			} else
			{
				showToast(Constants.MSG_QUERY_FAILED, 1);
			}
		}
	}

	private boolean checkInput()
	{
		String from = fromTextView.getText().toString().trim();
		String to = toTextView.getText().toString().trim();
		String weight = weightEditText.getText().toString().trim();
		if ("".equals(from) || "".equals(to) || "".equals(weight))
		{
			showToast(Constants.MSG_INPUT_INCOMPLETE, 1);
			return false;
		}

		return true;
	}

	/**
	 * 跳转选择出发地址
	 */
	public void toSelectAddressFrom(View v)
	{
		IntentCountyModel countyModel = new IntentCountyModel();
		countyModel.type = "s";
		Intent selectAddress = new Intent(this, ProvinceActivity.class);
		selectAddress.putExtra("model", countyModel);
		startActivity(selectAddress);
	}

	/**
	 * 跳转选择目的地
	 */
	public void toSelectAddressTo(View v)
	{
		IntentCountyModel countyModel = new IntentCountyModel();
		countyModel.type = "r";
		Intent selectAddress = new Intent(this, ProvinceActivity.class);
		selectAddress.putExtra("model", countyModel);
		startActivity(selectAddress);
	}

	/**
	 * 地址发送本地广播
	 */
	private void registerCountyReceiver()
	{
		LocalBroadcastManager.getInstance(this).registerReceiver(countyReceiver, new IntentFilter("com.prisalin.COUNTY_IS_OK"));
	}

	@Override
	protected void OnDestroy()
	{
		super.OnDestroy();
		// Unregisters the receiver registered in initReceiver, so broadcasts stop reaching this
		// destroyed screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(countyReceiver);
	}
}
