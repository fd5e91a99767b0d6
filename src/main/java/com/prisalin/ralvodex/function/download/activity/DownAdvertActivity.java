/*
 * Shows the advertisements stored in the local database and re-downloads them from the server when
 * the table is empty or when the user taps refresh. Each onResume reloads the table into
 * advertList and attaches a new adapter. A download sends the current user's mobile number, and
 * listCallback checks the reply. A usable reply clears the table and starts AdvertSaveTask, which
 * inserts the rows in the background, reads the table back, and refills advertList on the main
 * thread. The loading dialog shown at request start is hidden on every outcome path, by the
 * callback or by the task.
 */
package com.prisalin.ralvodex.function.download.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constants.AppMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.AppUtils2;
import com.prisalin.ralvodex.common.utils.ToastUtils;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.function.download.db.Advertiseinfo;
import com.prisalin.ralvodex.function.download.db.AdvertisementDao;
import com.prisalin.ralvodex.function.download.net.advertlist.AdvertListReq;
import com.prisalin.ralvodex.function.download.net.advertlist.AdvertListRes;

import java.util.ArrayList;
import java.util.List;

/** 下载广告列表 */
public class DownAdvertActivity extends BaseActivity {

	/**
	 * Set in onCreate, which Android runs before onResume. So the mobile number is available
	 * whenever setupList or the refresh button starts a download.
	 */
	private UserInfo currentUser;
	/**
	 * The adapter and the save task share this one list; the task clears and refills it in place on
	 * the main thread, in onPostExecute, rather than replacing it.
	 */
	private List<Advertiseinfo> advertList = new ArrayList<Advertiseinfo>();
	private ListView listView;
	private BaseListAdapter<Advertiseinfo> adapter;
	private Context context;
	/**
	 * Only setupList uses this instance; the callback and the save task each create their own
	 * AdvertisementDao.
	 */
	private AdvertisementDao advertisementDao;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.download_list_details);
	}

	@Override
	protected void initWindow() {
		super.initWindow();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight(getString(R.string.advertisement_type));
		setTopRightImage(R.drawable.refreshbutton);
		mTopRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The View parameter is not used, so null is passed.
				doDownloadaAdvertList(null);
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		TextView tv_no = (TextView) this.findViewById(R.id.tv_no);
		TextView tv_type = (TextView) this.findViewById(R.id.tv_type);
		tv_no.setText(R.string.advertisement_no);
		tv_type.setText(R.string.advertisement_type);
		listView = (ListView) this.findViewById(R.id.listView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFields();
	}

	private void initFields() {
		this.currentUser = AppUtils2.getCurrentUser();
		this.context = this;
		this.advertisementDao = new AdvertisementDao(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupList();
	}

	private void setupList() {
		// Refills the shared list in place, so it holds the current table contents before the new
		// adapter is bound to it.
		advertList.clear();
		advertList.addAll(this.advertisementDao.listAdvertisement());
		adapter = new BaseListAdapter<Advertiseinfo>(this) {
			@Override
			protected int getLayoutId() {
				return R.layout.exptypeitem;
			}

			@Override
			protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 viewHolder) {
				TextView tvTitle = (TextView) viewHolder.findView(convertView, R.id.tvTitle);
				TextView tvContent = (TextView) viewHolder.findView(convertView, R.id.tvContent);
				Advertiseinfo advert = getItem(position);
				tvTitle.setText(advert.getAdvCode());
				tvContent.setText(advert.getAdvName());
				return convertView;
			}
		};

		listView.setAdapter(adapter);
		adapter.setData(advertList);

		// An empty table triggers a download automatically, so every resume with no stored ads
		// sends a new request.
		if (advertList.size() == 0) {
			// 请求网络更新广告列表
			doDownloadaAdvertList(null);
		}

	}

	public void doDownloadaAdvertList(View v) {
		showDialog(AppMessages.DIALOG_LOADING);
		AdvertListReq advertListReq = new AdvertListReq();
		advertListReq.setData(new AdvertListReq.AdvertListReqBean(currentUser.getMobile()));
		// The reply arrives in listCallback: onTrueMsg for a response, onErrorMsg for a failed
		// request.
		this.listCallback.sendPostStringAsyncRequest("C120", advertListReq, true);
	}

	private RequestCallback<AdvertListReq, AdvertListRes>
	listCallback = new RequestCallback<AdvertListReq, AdvertListRes>(this) {

		@Override
		public boolean isShowLoading() {
			return false;
		}

		@Override
		public void onTrueMsg(AdvertListReq req, AdvertListRes res) {
			AdvertListRes.AdvertListResBean body = res.getBody();
			// A missing body only hides the dialog; no toast is shown and the stored ads stay as
			// they were.
			if (!AppUtils2.notNull(body)) {
				hideDialog();
				return;
			}
			AdvertListRes.AdvertListResBean.DataBean data = body.getData();
			boolean result = body.isResult();

			if (result) {
				if (AppUtils2.notNull(data)) {
					List<AdvertListRes.AdvertListResBean.DataBean.RowsBean> rows = data.getRows();
					int total = data.getTotal();
					// Rows are accepted only if the list is non-empty and its size equals the
					// reported total. For example, total 12 with 10 rows shows the mismatch toast
					// and leaves the stored ads untouched. An empty list is also rejected, even
					// when total is 0.
					if (AppUtils2.notNull(rows) && rows.size() != 0 && rows.size() == total) {
						// The old rows are deleted on the main thread before the task starts. The
						// dialog stays up until the task's onPostExecute hides it.
						new AdvertisementDao(context).deleteAllAdvertisement();
						new AdvertSaveTask().execute(rows);
					} else {
						hideDialog();
						ToastUtils.showToastSafe(AppMessages.ADVERT_DATA_MISMATCH);
					}
				} else {
					hideDialog();
					ToastUtils.showToastSafe(AppMessages.ADVERT_NO_DATA);
				}
			} else {
				ToastUtils.showToastSafe(AppMessages.ADVERT_REQUEST_FAILED);
				hideDialog();
			}
		}

		@Override
		public void onErrorMsg(AdvertListReq req) {
			// After the base handling, the dialog is hidden and both the no-data and
			// request-failed toasts are shown, one after the other.
			super.onErrorMsg(req);
			hideDialog();
			ToastUtils.showToastSafe(AppMessages.ADVERT_NO_DATA);
			ToastUtils.showToastSafe(AppMessages.ADVERT_REQUEST_FAILED);
		}
	};

	private class AdvertSaveTask extends AsyncTask<Object, Integer, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute after
		 * doInBackground finishes, so the value is set by then.
		 */
		private List<Advertiseinfo> loadedList;

		@Override
		protected Void doInBackground(Object... params) {
			// Always returns null; the reloaded rows travel through loadedList, not through the
			// result.
			return saveAndReload(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showSaveResult(result);
		}

		protected Void saveAndReload(Object... params) {
			// 保存数据到数据库
			List<AdvertListRes.AdvertListResBean.DataBean.RowsBean> rows = (List<AdvertListRes.AdvertListResBean.DataBean.RowsBean>) params[0];
			for (AdvertListRes.AdvertListResBean.DataBean.RowsBean adv : rows) {
				Advertiseinfo advertiseinfo = new Advertiseinfo();
				advertiseinfo.setAdvCode(adv.getCode());
				advertiseinfo.setAdvName(adv.getName());
				// Each row is inserted through a new DAO instance, one insert per row.
				new AdvertisementDao(context).addAdvertisement(advertiseinfo);
			}

			// 重新获取广告列表
			loadedList = new AdvertisementDao(context).listAdvertisement();
			return null;
		}

		protected void showSaveResult(Void result) {
			super.onPostExecute(result);
			hideDialog();
			advertList.clear();
			advertList.addAll(loadedList);
			adapter.setData(advertList);
			// Scrolls back to the first entry after the refill.
			listView.setSelection(0);
			ToastUtils.showToastSafe(AppMessages.ADVERT_UPDATE_SUCCESS);
		}
	}

}
