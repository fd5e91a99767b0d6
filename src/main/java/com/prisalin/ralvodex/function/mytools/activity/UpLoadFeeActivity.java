/*
 * Records freight fee uploads locally. A waybill number is scanned or typed together with a fee
 * and a weight, validated, and stored through UpLoadFeeDao with tag "0", the user's mobile and a
 * timestamp. The upload button runs submit, then checkAndSubmit. That leads either to saveRecord
 * or, when the 13-character prefix of the number already has a record, to a confirmation dialog
 * that overwrites it. mailNoList is shared with UploadFeeAdapter, so each add or remove is
 * followed by setData, notifyDataSetChanged and a refresh of the count label. Tapping a row
 * deletes its record unless its tag is "1".
 */
package com.prisalin.ralvodex.function.mytools.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.scan.BaseZBarSmallScanCurrentActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.mytools.adapter.UploadFeeAdapter;
import com.prisalin.ralvodex.function.mytools.db.UpLoadFeeDao;
import com.prisalin.ralvodex.function.mytools.db.UpLoadFeeModel;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 运费上传
 */
@NBSInstrumented
public class UpLoadFeeActivity extends BaseZBarSmallScanCurrentActivity implements
		View.OnClickListener, UploadFeeAdapter.MyItemClickListener
{
	/**
	 * Numbers shown in the list; the same instance is handed to the adapter, so changes made here
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<String> mailNoList;
	private UploadFeeAdapter adapter;
	private EditText etMailNo;
	private TextView tvUploadFee;
	private TextView tvTotalFeeCount;
	private EditText etMailFee;
	private EditText etMailWeight;
	private RecyclerView rvUploadFeeList;
	private ImageView ivRight;
	/**
	 * Dialog selectors for showConfirmDialog: typeMail gives the duplicate-overwrite dialog with
	 * OK and Cancel, any other value a single OK button.
	 */
	private String typeMail = "TYPE_MAIL";
	private String typeEditText = "TYPE_EDITTEXT";
	private String typeDelete = "TYPE_DELETE";
	/**
	 * Current user, read once in init; its mobile number is stored in every record this screen
	 * writes.
	 */
	private UserInfo userInfo;

	@Override
	public void init()
	{
		super.init();

		addResultView(R.layout.activity_uploadfee);
		// Created before the adapter so that setData binds the adapter to this exact list
		// instance.
		mailNoList = new ArrayList<String>();
		adapter = new UploadFeeAdapter(this);
		adapter.setData(mailNoList);
		adapter.setOnUploadItemClickListener(this);
		userInfo = CommonUtils2.getCurrentUser();
	}

	@Override
	protected void afterInit()
	{
		super.afterInit();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight(getString(R.string.upload_fee));
		setTopRightImage(R.drawable.largeamountquery_flash);
		ivRight = (ImageView)findViewById(R.id.iv_right);
		// The right-hand icon is made visible and wired to onClick, where it toggles the scanner
		// flash.
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setOnClickListener(this);
	}

	@Override
	protected void initView()
	{
		super.initView();
		etMailNo = (EditText)findViewById(R.id.et_mail_no);
		etMailFee = (EditText)findViewById(R.id.et_mail_fee);
		etMailWeight = (EditText)findViewById(R.id.et_mail_weight);
		// Keeps the fee at most 100000 with one decimal digit by trimming the last character;
		// deleting inside afterTextChanged fires this watcher again, so the checks repeat on the
		// shortened text. Example: typing "100001" leaves "10000", and "12.34" becomes "12.3".
		etMailFee.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String mailFee = s.toString();
				try
				{
					if ( 100000 < Double.valueOf(mailFee))
					{

						s.delete(mailFee.length() - 1, mailFee.length());
					}
				} catch (java.lang.NumberFormatException e)
				{
					// Text that is not a number, such as empty or ".", ends here, so the decimal
					// check is skipped.
					return;
				}
				String content1 = s.toString();
				int point = content1.indexOf(".");
				if (point >= 0)
				{

					try
					{
						// Counts digits after the point: for "12.34", 5 - 2 - 1 = 2, which is
						// above 1, so one digit is removed.
						if ( 1 < content1.length() - point - 1)
						{
							s.delete(content1.length() - 1, content1.length());
						}
					} catch (Exception e)
					{
						ToastUtils.showToastSafe(0);
						e.printStackTrace();
					}
				}
			}
		});
		// Same limits as the fee watcher, except that two decimal digits are allowed: "1.234"
		// becomes "1.23".
		etMailWeight.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String mailWeight = s.toString();
				try
				{
					if ( 100000 < Double.valueOf(mailWeight))
					{
						s.delete(mailWeight.length() - 1, mailWeight.length());
					}
				} catch (java.lang.NumberFormatException e)
				{
					return;
				}
				String content = s.toString();
				int point = content.indexOf(".");
				if (point >= 0)
				{

					try
					{
						if ( 2 < content.length() - point - 1)
						{
							s.delete(content.length() - 1, content.length());
						}
					} catch (Exception e)
					{
						ToastUtils.showToastSafe(0);
						e.printStackTrace();
					}
				}
			}
		});
		tvUploadFee = (TextView)findViewById(R.id.tv_uploadfee);
		tvUploadFee.setOnClickListener(this);
		tvTotalFeeCount = (TextView)findViewById(R.id.tv_total_feecount);
		rvUploadFeeList = (RecyclerView)findViewById(R.id.rv_uploadfee_list);
		rvUploadFeeList.setLayoutManager(new LinearLayoutManager(this));
		rvUploadFeeList.setAdapter(adapter);
	}

	/**
	 * Stops the camera and scanning before validating, so one code is handled per scan; a valid
	 * code only fills the number field, and nothing is saved until the upload button is pressed.
	 */
	@Override
	public void processScanResult(String code)
	{
		// 关闭相机识别
		switchOffCamera();
		setScanning(false);
		boolean barCodeTrue = BarCodeChecker.checkBarCode(code);
		if ( !barCodeTrue)
		{
			ToastUtils.showToastSafe(UiMessages.waybillInvalid);
		} else
		{
			etMailNo.setText(code);
		}
	}

	/**
	 * 校验运单号
	 */
	private boolean checkMailNo(String wbNo)
	{

		// Empty and invalid numbers each get their own toast and a false result; only a value
		// passing BarCodeChecker returns true.
		if (StringUtils2.isEmpty(wbNo))
		{
			ToastUtils.showToastSafe(getResources().getString(R.string.toast_waybill_null));
			return false;
		}
		// 检查单号是否合法
		else
		{
			boolean barCodeTrue = BarCodeChecker.checkBarCode(wbNo);
			if ( !barCodeTrue)
			{
				ToastUtils.showToastSafe(getResources().getString(R.string.toast_waybill_wrong));
				return false;
			}
		}
		return true;
	}

	/**
	 * 控件点击事件监听
	 */
	@Override
	public void onClick(View view)
	{
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId())
		{
			case R.id.tv_uploadfee:
				// 上传
				submit();
				break;
			case R.id.iv_right:
				// 点击闪光灯按钮
				mZBarScanner.getCameraManager().flashHandlers();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 上传
	 */
	private void submit()
	{
		String wbNo = etMailNo.getText().toString().trim();
		String mailFee = etMailFee.getText().toString().trim();
		String wbWeight = etMailWeight.getText().toString().trim();
		// Only emptiness after trimming is checked here; the number format is checked in
		// checkAndSubmit, and fee and weight are saved as typed.
		if ( !wbNo.equals("") && !mailFee.equals("") && !wbWeight.equals(""))
		{
			// 检查运单号并提交
			checkAndSubmit();
		} else
		{
			ToastUtils.showToastSafe("信息填写不完整，请完善信息！");
		}
	}

	/**
	 * 检查订单号并提交
	 */
	private void checkAndSubmit()
	{
		String wbNo = etMailNo.getText().toString().trim(); // 运单号
		if (checkMailNo(wbNo))
		{
			// The first 13 characters are the duplicate-check key; saveRecord stores the full
			// number, while the dialog receives this prefix and saves under it.
			String mailno = wbNo.substring(0, 13);
			if (isUploaded(mailno))
			{
				showConfirmDialog(mailno, typeMail);
			} else
			{
				saveRecord(wbNo);
			}
		}

	}

	/**
	 * 存储数据
	 */
	private void saveRecord(String wbNo)
	{
		String mailFee = etMailFee.getText().toString().trim();
		String wbWeight = etMailWeight.getText().toString().trim();
		String currentTime = getCurrentTime();
		try
		{
			// Inserts a new record with tag "0"; on SQLException only the stack trace is printed,
			// and the list and input fields stay as they were.
			UpLoadFeeDao
					.getUpLoadFeeDaoIstance()
					.create(
							new UpLoadFeeModel(userInfo.getMobile(), wbNo, mailFee, wbWeight,
									currentTime, "0"));
			LogUtils2.i("order", "wbNo" + "-" + wbNo + "/" + "mailFee" + "-" + mailFee + "/"
					+ "time" + "-" + currentTime);
			// New entries go to the top of the list, then the inputs are cleared for the next
			// waybill.
			mailNoList.add(0, wbNo);
			adapter.setData(mailNoList);
			adapter.notifyDataSetChanged();
			etMailNo.setText("");
			etMailFee.setText("");
			etMailWeight.setText("");
			tvTotalFeeCount.setText("运费上传列表（" + mailNoList.size() + "）");
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 检查单号是否上传过
	 */
	private boolean isUploaded(String mailno)
	{
		// Any stored record for the number counts as uploaded, whatever its tag.
		UpLoadFeeModel model = UpLoadFeeDao.QuryFirstInfoByMailno(mailno);
		if (model != null) { return true; }
		return false;
	}

	/**
	 * 显示确认对话框
	 */
	private void showConfirmDialog(final String waybill, String type)
	{
		// The dialog field is shared by every dialog this screen opens; each button handler
		// dismisses it and sets it to null, and the null checks make a repeated tap do nothing.
		dialog = new CustomDialog2(context);
		dialog.setTitle(getResources().getString(R.string.dialog_hint));
		dialog.setCanceledOnTouchOutside(false);

		if (typeMail.equals(type))
		{
			dialog.setMessage("单号重复确定上传?");
			// 覆盖保存运费，关闭弹出框
			dialog.setPositiveButton("确定", new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if (dialog != null)
					{
						String mailFee = etMailFee.getText().toString().trim();
						String wbWeight = etMailWeight.getText().toString().trim();
						String currentTime = getCurrentTime();
						try
						{
							// createOrUpdate overwrites the stored record for this number with the
							// current inputs and a new timestamp, again with tag "0".
							UpLoadFeeDao.getUpLoadFeeDaoIstance().createOrUpdate(
									new UpLoadFeeModel(userInfo.getMobile(), waybill, mailFee,
											wbWeight, currentTime, "0"));
							// The number is appended at the end only when it is absent, so an
							// overwrite never adds a second row for it.
							if ( !mailNoList.contains(waybill))
							{
								mailNoList.add(waybill);
								adapter.setData(mailNoList);
								adapter.notifyDataSetChanged();
								tvTotalFeeCount.setText("运费上传列表（" + mailNoList.size() + "）");
							}
							etMailNo.setText("");
							etMailFee.setText("");
							etMailWeight.setText("");
						} catch (SQLException e)
						{
							e.printStackTrace();
						} finally
						{
							// Runs even when the write fails, so the dialog always closes.
							dialog.dismiss();
							dialog = null;
						}
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			dialog.setNegativeButton("取消", new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// 关闭弹出框并清空输入
					if (dialog != null)
					{
						dialog.dismiss();
						dialog = null;
					}
					// Cancel discards the inputs without writing anything.
					etMailNo.setText("");
					etMailFee.setText("");
					etMailWeight.setText("");
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		} else
		{
			// In this variant the first argument is the message text itself, not a waybill number.
			dialog.setMessage(waybill);
			dialog.setPositiveButton("确定", new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// 关闭弹出框
					if (dialog != null)
					{
						dialog.dismiss();
						dialog = null;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		dialog.show();
	}

	/**
	 * 获取当前时间
	 */
	private String getCurrentTime()
	{
		// Local time to the second as a 19-character string, stored with each record.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * 删除子项
	 */
	@Override
	public void onClicked(int position)
	{
		// Looks up the record by the full list entry rather than by the 13-character prefix that
		// isUploaded receives.
		String wbNo = mailNoList.get(position);
		UpLoadFeeModel mode = UpLoadFeeDao.QuryFirstInfoByMailno(wbNo);
		// Tag "1" blocks deletion and only shows a notice; a missing record or any other tag lets
		// both the row and its stored record be removed.
		if (mode != null && "1".equals(mode.getTag()))
		{
			showConfirmDialog("该单号已经上传,无法删除!", typeEditText);
			return;
		} else
		{
			UpLoadFeeDao.DeleteInfoByMailNo(wbNo);
			mailNoList.remove(position);
			adapter.setData(mailNoList);
			adapter.notifyDataSetChanged();
			tvTotalFeeCount.setText("运费上传列表（" + mailNoList.size() + "）");
		}

	}
}
