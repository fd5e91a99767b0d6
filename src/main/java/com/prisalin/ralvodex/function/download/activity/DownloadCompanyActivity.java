/*
 * Lists the companies (site id and name) stored through SiteInfoDao for the current user. onCreate
 * shows the cached sites and posts a "C022" request only when there are none; the refresh button
 * posts it again. A reply whose count equals its list length is written to the database by
 * CompanyUpdateTask in the background. That task then reloads sites from the database and rebinds
 * the adapter on the main thread. The dialog opened by doDownloadSiteList is hidden by the HTTP
 * callbacks, and again by CompanyUpdateTask after a successful save.
 */
package com.prisalin.ralvodex.function.download.activity;

import android.os.AsyncTask;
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
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.net.GetMyCompanyListReq;
import com.prisalin.ralvodex.function.download.net.GetMyCompanyListRes;
import com.prisalin.ralvodex.function.user.db.SiteInfoDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadCompanyActivity extends BaseActivity {

	private ListView listView;
	private MyBaseAdapter<SiteModel> mAdapter;
	/**
	 * Backing list for the adapter; CompanyUpdateTask clears it and refills it from the database.
	 */
	private List<SiteModel> sites = new ArrayList<SiteModel>();
	// 当前用户信息
	private UserInfo userInfo;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.download_list_details);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight("下载公司列表");

		setTopRightImage(R.drawable.refreshbutton);
		mTopRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MethodInfo.onClickEventEnter(view, DownloadCompanyActivity.class);
				doDownloadSiteList();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();

		// The shared layout's two header labels are set to company number and company name.
		TextView tv_no = (TextView) findViewById(R.id.tv_no);
		TextView tv_type = (TextView) findViewById(R.id.tv_type);
		tv_no.setText(R.string.company_number);
		tv_type.setText(R.string.company_name);

		listView = (ListView) findViewById(R.id.listView);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		userInfo = CommonUtil.getCurrentUser();
		initData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Cached rows are shown at once, and only a null or empty cache triggers a download. It needs
	 * listView from initView and userInfo, which onCreate sets just before the call, because
	 * doDownloadSiteList reads it.
	 */
	private void initData() {
		List<SiteModel> templst = new SiteInfoDao(this).listSiteInfo();
		if (!ListUtils.isEmpty(templst))
			sites.addAll(templst);

		mAdapter = new MyBaseAdapter<SiteModel>(this) {
			protected int setLayoutRes() {
				return R.layout.exptypeitem_new;
			}

			protected View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
				TextView tvTitle = viewHolder.findView(convertView, R.id.tvTitle);
				TextView tvContent = viewHolder.findView(convertView, R.id.tvContent);
				SiteModel model = getItem(position);
				if (CommonUtil.notNull(model)) {
					// A null id or name is shown as an empty string; a null model leaves the row's
					// views as they were.
					tvTitle.setText(CommonUtil.notNull(model.getSiteID()) ? model.getSiteID() : "");
					tvContent.setText(CommonUtil.notNull(model.getSiteName()) ? model.getSiteName() : "");
				}
				return convertView;
			}
		};
		listView.setAdapter(mAdapter);

		mAdapter.setData(sites);
		if (sites.size() == 0) {
			doDownloadSiteList();
		}
	}

	/**
	 * 更新公司列表
	 * 
	 */
	private void doDownloadSiteList() {
		showDialog(ToastTip.TIP_UPDATING);
		GetMyCompanyListReq req = new GetMyCompanyListReq();
		GetMyCompanyListReq.GetMyCompanyListRequest getMyCompanyListRequest = new GetMyCompanyListReq.GetMyCompanyListRequest(userInfo.getCompany(), userInfo.getEmpid(),
				userInfo.getDev1(), userInfo.getMobile());
		req.setData(getMyCompanyListRequest);
		mdoDownloadSiteListTask.sendPostJsonAsyncRequest("C022", req, true);
	}

	/**
	 * 查询本人所属公司列表的异步任务
	 */
	private HttpTask mdoDownloadSiteListTask = new HttpTask<GetMyCompanyListReq, GetMyCompanyListRes>(DownloadCompanyActivity.this) {
		// The dialog is hidden first, so the database write that follows runs without it. A reply
		// with count 5 and five companies starts CompanyUpdateTask. A count of 5 with four
		// companies, or an empty list, only shows the no-data toast and leaves the stored sites
		// unchanged.
		@Override
		public void onTrueMsg(GetMyCompanyListReq request, GetMyCompanyListRes response) {
			hideDialog();
			GetMyCompanyListRes.GetMyCompanyListResponse returnResult = response.getBody();
			if (!CommonUtil.notNull(returnResult) || !CommonUtil.notNull(returnResult.getData())) {
				UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
				return;
			}
			int count = returnResult.getData().getCount();
			List<GetMyCompanyListRes.Company> items = returnResult.getData().getList();
			if (CommonUtil.notNull(count) && !ListUtils.isEmpty(items) && items.size() != 0) {
				if (count == items.size()) {
					new CompanyUpdateTask().execute(items);
				} else {
					UIUtils.showToastSafe("暂无数据");
				}
			} else {
				UIUtils.showToastSafe("暂无数据");
			}
		}

		@Override
		public void onFalseMsg(GetMyCompanyListReq request, GetMyCompanyListRes response) {
			hideDialog();
			UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
		}

		// The dialog is hidden before the base class handles the error.
		@Override
		public void onErrorMsg(GetMyCompanyListReq request) {
			hideDialog();
			super.onErrorMsg(request);
		}

		@Override
		public boolean isShowLoading() {
			return false;
		}
	};

	/**
	 * 网点信息更新任务
	 * 
	 */
	private class CompanyUpdateTask extends AsyncTask<Object, Void, Void> {
		private List<SiteModel> templst;
		@Override
		protected Void doInBackground(Object... arg0) {
			@SuppressWarnings("unchecked")
			List<GetMyCompanyListRes.Company> companyList = (List<GetMyCompanyListRes.Company>) arg0[0];
			for (GetMyCompanyListRes.Company c : companyList) {
				new SiteInfoDao(DownloadCompanyActivity.this)
						.addSiteInfo(new SiteModel(c.getId(), c.getName(), c.getType()));
			}
			templst = new SiteInfoDao(DownloadCompanyActivity.this).listSiteInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			sites.clear();
			if (!ListUtils.isEmpty(templst))
				sites.addAll(templst);
			mAdapter.setData(sites);
			hideDialog();
			UIUtils.showToastSafe(ToastTip.TIP_UPDATE_SITE_LIST_SUCCESS);
		}
	}
}
