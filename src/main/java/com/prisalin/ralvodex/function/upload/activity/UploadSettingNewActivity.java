/*
 * Settings screen where the user picks the automatic upload interval from a wheel of minute
 * values. Tapping the time label opens a full-screen bottom dialog; confirming writes the chosen
 * value under the "uploadtimenew" key, which timed scan uploads compare against record age, and
 * then shows a tip dialog that closes itself after 1.5 seconds. onResume shows the saved value, or
 * 10 when none is stored.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.ui.view.wheelview.WheelView;
import com.prisalin.ralvodex.common.ui.view.wheelview.adapters.ArrayWheelAdapter;
import com.prisalin.ralvodex.common.utils.WeakHandler;

/**
 * 上传时间设置
 */
public class UploadSettingNewActivity extends BaseActivity {
	// UI资源
	/**
	 * 上传时间
	 */
	private TextView tv_upload_time;
	/**
	 * 底部弹出框
	 */
	private Dialog mDialog;
	private MaterialDialog mMaterialDialog;
	/**
	 * Values are stored as plain numeric strings so the upload code can parse them with
	 * Integer.parseInt; index 1 is "10", which matches the default used when nothing is saved.
	 */
	private final String[] types = new String[] {"5","10","15","20","25","30"};
	private WheelView type;
	/**
	 * Handles the delayed message from showDialog by closing the tip dialog; the null check covers
	 * onDestroy having already cleared it.
	 */
	private final WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (mMaterialDialog != null) {
				mMaterialDialog.dismiss();
			}
			return false;
		}
	});

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.upload_cycle);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("上传时间设置");
	}

	@Override
	protected void initView() {
		super.initView();
		tv_upload_time = (TextView) findViewById(R.id.tv_upload_time);
		tv_upload_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowWheelViewDialog();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
		});
	}

	private void ShowWheelViewDialog() {

		// 加载底部弹出框，并显示
		mDialog = new Dialog(this, R.style.Theme_dialog);
		View holder = LayoutInflater.from(this).inflate(R.layout.wheel_view,
				null);
		mDialog.setContentView(holder);
		Button btn_cancel = (Button) holder.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) holder.findViewById(R.id.btn_ok);
		type = (WheelView) holder.findViewById(R.id.type);

		// 取消功能
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, UploadSettingNewActivity.class);
                mDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
		});

		// 确定功能
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, UploadSettingNewActivity.class);
                // Label and stored value are both taken from the wheel's current index, so the
                // screen shows what was saved.
                tv_upload_time.setText(types[type.getCurrentItem()] + "分钟");
                mDialog.dismiss();
                SPController.getInstance().setValue("uploadtimenew", types[type.getCurrentItem()]);
                showDialog();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
		});

		// 为滚轮添加适配器
		type.setViewAdapter(new ArrayWheelAdapter<String>(this, types));
		// 设置滚轮默认选项
		type.setCurrentItem(1);
		mDialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams dialogParams = mDialog.getWindow()
				.getAttributes();
		// Dialog parameters are set after show() so the window fills the whole display width and
		// height.
		dialogParams.width = display.getWidth();
		dialogParams.height = display.getHeight();
		mDialog.getWindow().setAttributes(dialogParams);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName());
		super.onResume();
		// Reloaded on every resume so the label matches the stored value after the dialog saves a
		// new one.
		tv_upload_time.setText(String.format("%s分钟",
				SPController.getInstance().getValue("uploadtimenew", "10")));
        ActivityInfo.endResumeTrace(getClass().getName());
    }

	/**
	 * 弹出对话框提示 功能
	 */
	private void showDialog() {
		mMaterialDialog = new MaterialDialog(UploadSettingNewActivity.this);
		mMaterialDialog.setTitle(getString(R.string.tip));
		mMaterialDialog.setMessage(getString(R.string.keepok));
		mMaterialDialog.show();
		// Closes the tip after 1500 ms through mHandler, with no button press needed.
		mHandler.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the tip dialog's window from outliving the activity when it is
		// destroyed before the delayed close runs.
		if (mMaterialDialog != null) {
			mMaterialDialog.dismiss();
			mMaterialDialog = null;
		}
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
