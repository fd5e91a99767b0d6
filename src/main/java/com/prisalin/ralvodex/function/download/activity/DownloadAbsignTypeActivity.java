/*
 * Shows the abnormal-sign reasons as code and description pairs, kept locally as sign-type rows
 * with status 2. On creation it shows the status-2 rows from SignTypeListService. If there are
 * none, it posts a "C017" request built from the current user's credentials, and the refresh
 * button posts the same request. A successful reply is turned into SignTypeListModel rows, saved,
 * and copied into infoList, the list the adapter displays. When the starting intent carries a
 * "flag" extra, the success callback ends the activity with RESULT_OK and an "abSign" boolean that
 * is true when the list has rows.
 */
package com.prisalin.ralvodex.function.download.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.user.net.GetCodeKeyReq;
import com.prisalin.ralvodex.function.user.net.GetCodeKeyRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载异常列表
 */
public class DownloadAbsignTypeActivity extends BaseActivity {
	private Context mContext;
	private UserInfo mUserInfo;
	private SignTypeListService mSignTypeListService;

	/**
	 * The only list bound to the adapter; both the database load and the download clear and refill
	 * it in place.
	 */
	private List<SignTypeListModel> infoList = new ArrayList<SignTypeListModel>();
	private ListView listView;// 显示下载而来的异常原因列表
	private MyBaseAdapter<SignTypeListModel> mAdapter;
	/**
	 * Set from the "flag" extra in init and null when the extra is absent; it only decides whether
	 * onTrueMsg finishes the activity with a result.
	 */
	private String flag = "";

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.download_list_details);
		mContext = this;
		mUserInfo = CommonUtil.getCurrentUser();
		mSignTypeListService = new SignTypeListService(mContext);

		flag = getIntent().getStringExtra("flag");
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight("异常列表");

		setTopRightImage(R.drawable.refreshbutton);
		// The refresh button always downloads again, even when rows are already shown.
		mTopRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
				MethodInfo.onClickEventEnter(view, DownloadAbsignTypeActivity.class);
				downLoadData();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();

		TextView tv_no = (TextView) findViewById(R.id.tv_no);
		TextView tv_type = (TextView) findViewById(R.id.tv_type);
		tv_no.setText(R.string.abnormal_number);
		tv_type.setText(R.string.rescose);

		listView = (ListView) findViewById(R.id.listView);

		(mAdapter = new MyBaseAdapter<SignTypeListModel>(this) {
			protected int setLayoutRes() {
				return R.layout.exptypeitem_new;
			}

			protected View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {

				TextView tvTitle = viewHolder.findView(convertView, R.id.tvTitle);
				TextView tvContent = viewHolder.findView(convertView, R.id.tvContent);

				SignTypeListModel model = getItem(position);

				tvTitle.setText(model.getSignCode());
				tvContent.setText(model.getSignType());
				return convertView;
			}
		}).setData(infoList);

		listView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		initData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Prefers cached rows: a non-empty status-2 list replaces infoList and is shown from the top,
	 * while a null or empty result starts a download. It reads mSignTypeListService and mAdapter,
	 * so it must run after init and initView have set them.
	 */
	private void initData() {
		// Status 2 is the same value initSignTypeList receives for downloaded types, so downloaded
		// rows are the ones read back here.
		List<SignTypeListModel> modelList = mSignTypeListService.getSignTypeListByStatus(2);
		if (modelList != null && modelList.size() != 0) {
			infoList.clear();
			infoList.addAll(modelList);

			mAdapter.setData(infoList);
			listView.setSelection(0);
			mAdapter.notifyDataSetChanged();
		} else {
			downLoadData();
		}
	}

	/**
	 * The dialog opened here is closed by whichever callback of mUpdateAbsignTask fires; the
	 * request carries company, employee id, password, device and mobile.
	 */
	private void downLoadData() {
		showDialog("正在加载");
		GetCodeKeyReq mGetCodeKeyReq = new GetCodeKeyReq();
		GetCodeKeyReq.GetCodeKeyRequest mGetCodeKeyRequest = new GetCodeKeyReq.GetCodeKeyRequest(mUserInfo.getCompany(), mUserInfo.getEmpid(),
				mUserInfo.getPass(), mUserInfo.getDev1(), mUserInfo.getMobile());

		mGetCodeKeyReq.setData(mGetCodeKeyRequest);
		mUpdateAbsignTask.sendPostJsonAsyncRequest("C017", mGetCodeKeyReq, true);
	}

	/**
	 * 异常签收类型更新任务
	 */
	private final HttpTask mUpdateAbsignTask = new HttpTask<GetCodeKeyReq, GetCodeKeyRes>(mContext) {
		// One model with status 2 is built per returned type, and the batch is saved first.
		// infoList is replaced only if addSignTypeList succeeds, so a failed save leaves the
		// previous rows on screen. For example, a reply with three types saves three rows and
		// shows exactly those three.
		@Override
		public void onTrueMsg(GetCodeKeyReq req, GetCodeKeyRes mGetCodeKeyRes) {
			hideDialog();
			String tip = "";

			// A null response and an isSuccess value that is false or null both give the
			// query-failed tip.
			if (CommonUtil.notNull(mGetCodeKeyRes) && CommonUtil.notNull(mGetCodeKeyRes.isSuccess())
					&& mGetCodeKeyRes.isSuccess()) {
				if (CommonUtil.notNull(mGetCodeKeyRes.getBody())) {
					List<GetCodeKeyRes.GetCodeKeyResponse.AbsignType> absginTypeList = mGetCodeKeyRes.getBody().getData();
					if (CommonUtil.notNull(absginTypeList)) {
						List<SignTypeListModel> modelList = new ArrayList<SignTypeListModel>();
						for (GetCodeKeyRes.GetCodeKeyResponse.AbsignType absginType : absginTypeList) {
							modelList.add(mSignTypeListService.initSignTypeList(absginType.getCode(),
									absginType.getName(), 2));
						}
						// 添加异常签收类型失败！
						if (!mSignTypeListService.addSignTypeList(modelList)) {
							tip = "异常签收类型失败";
						} else {
							infoList.clear();
							infoList.addAll(modelList);
							mAdapter.setData(infoList);
							listView.setSelection(0);
							mAdapter.notifyDataSetChanged();
							tip = "异常签收类型成功";
						}
					} else {
						// With no data list, the server's remark becomes the tip; if the remark is
						// null too, tip stays "" and an empty toast is shown.
						if (CommonUtil.notNull(mGetCodeKeyRes.getBody().getRemark())) {
							tip = mGetCodeKeyRes.getBody().getRemark();
						}
					}
				} else {
					tip = ToastTip.TIP_QUERY_FAIL;
				}
			} else {
				tip = ToastTip.TIP_QUERY_FAIL;
			}
			UIUtils.showToastSafe(tip);
			// Only this success path returns a result; onFalseMsg and onErrorMsg leave the
			// activity open. abSign reflects infoList as it stands, so rows loaded earlier count
			// even when this download's save failed.
			if (CommonUtil.notNull(flag)) {
				if (!ListUtils.isEmpty(infoList)) {
					Intent intent = new Intent();
					intent.putExtra("abSign", true);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("abSign", false);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}

		@Override
		public void onFalseMsg(GetCodeKeyReq req, GetCodeKeyRes mGetCodeKeyRes) {
			hideDialog();
			// A null or empty server message falls back to the fixed failure text.
			UIUtils.showToastSafe(StringUtils.isEmpty(mGetCodeKeyRes.getMsg()) ? "异常签收类型失败" : mGetCodeKeyRes
					.getMsg());
		}

		@Override
		public void onErrorMsg(GetCodeKeyReq req) {
			hideDialog();
			UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
		}

		@Override
		public boolean isShowLoading() {
			return false;
		}
	};
}
