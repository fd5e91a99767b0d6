/*
 * Lists employees (user id and name) stored through UserProfileDao. On creation it shows the
 * cached profiles and posts a "C021" request when there are none; the refresh button posts it too,
 * gated by CommonUtil.isFastDoubleClick over a 2000 ms window. A reply that passes the count check
 * wipes the profile table on the main thread. EmployeeUpdateTask then inserts the new users in the
 * background, reloads users from the table and rebinds the adapter. A reply that fails the checks
 * leaves the table untouched.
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
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.net.GetUserListReq;
import com.prisalin.ralvodex.function.download.net.GetUserListRes;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工列表
 * 
 */
public class DownloadEmployeeActivity extends BaseActivity {

	private ListView listView;
	private MyBaseAdapter<UserProfileModel> mAdapter;
	private List<UserProfileModel> users = new ArrayList<UserProfileModel>();
	/**
	 * Created in init; used for the delete and the inserts, while the lists are read through fresh
	 * UserProfileDao instances.
	 */
	private UserProfileDao userProfileDao;

	// 当前用户信息
	private UserInfo userInfo;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.download_list_details);
		userProfileDao = new UserProfileDao(this);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight(mContext.getResources().getString(R.string.download_the_employees));

		setTopRightImage(R.drawable.refreshbutton);
		mTopRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MethodInfo.onClickEventEnter(view, DownloadEmployeeActivity.class);
				//防止快速点击增加网络压力
				if (CommonUtil.isFastDoubleClick(2000, "doDownloadUserList")) {
					doDownloadUserList();
				}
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
		tv_no.setText(R.string.employee_number);
		tv_type.setText(R.string.employee_name);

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
	 * Cached profiles are shown first, and only a null or empty cache starts a download. It needs
	 * listView from initView and userInfo, which onCreate sets just before.
	 */
	private void initData() {
		List<UserProfileModel> templst = new UserProfileDao(this).listUserProfile();
		if (!ListUtils.isEmpty(templst))
			users.addAll(templst);

		mAdapter = new MyBaseAdapter<UserProfileModel>(this) {
			protected int setLayoutRes() {
				return R.layout.exptypeitem_new;
			}

			protected View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
				TextView tvTitle = viewHolder.findView(convertView, R.id.tvTitle);
				TextView tvContent = viewHolder.findView(convertView, R.id.tvContent);
				UserProfileModel model = getItem(position);
				tvTitle.setText(model.getUserID());
				tvContent.setText(model.getUserName());
				return convertView;
			}
		};
		listView.setAdapter(mAdapter);

		mAdapter.setData(users);
        if(users.size() == 0){
            doDownloadUserList();
        }

	}

	/**
	 * 下载员工列表
	 * 
	 */
	private void doDownloadUserList() {
		showDialog(ToastTip.TIP_UPDATING);
		GetUserListReq req = new GetUserListReq();
		GetUserListReq.GetUserListRequest getUserListRequest = new GetUserListReq.GetUserListRequest(userInfo.getCompany(),
				userInfo.getEmpid(), userInfo.getDev1(), userInfo.getMobile());
		req.setData(getUserListRequest);
		mdoDownloadUserListTask.sendPostJsonAsyncRequest("C021", req, true);
	}

	/**
	 * 查询本人所属员工列表的异步任务
	 */
	private HttpTask mdoDownloadUserListTask = new HttpTask<GetUserListReq, GetUserListRes>(DownloadEmployeeActivity.this) {
		@SuppressWarnings("unchecked")
		@Override
		public void onTrueMsg(GetUserListReq request, GetUserListRes response) {
			if (!response.isSuccess()) {
				return;
			}
			GetUserListRes.GetUserListResponse returnResult = response.getBody();
			if (!CommonUtil.notNull(returnResult)) {
				UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
				hideDialog();
				return;
			}
			if (returnResult.getData() == null) {
				UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
				hideDialog();
				return;
			}
			String count = returnResult.getData().getCount();
			List<GetUserListRes.User> items = returnResult.getData().getList();
			if (StringUtils.isEmpty(count) || ListUtils.isEmpty(items) || items.size() != Integer.parseInt(count)) {
				hideDialog();
				UIUtils.showToastSafe("更新员工列表异常");
				return;
			}
			// The old profiles are deleted on this thread before the background inserts start; the
			// on-screen users list stays as it was until onPostExecute.
			userProfileDao.deleteAllUserProfile();
			new EmployeeUpdateTask().execute(items);
		}

		@Override
		public void onFalseMsg(GetUserListReq request, GetUserListRes response) {
			hideDialog();
			UIUtils.showToastSafe("更新员工列表异常" + response.getMsg());
		}

		@Override
		public void onErrorMsg(GetUserListReq request) {
			super.onErrorMsg(request);
			hideDialog();
		}

		@Override
		public boolean isShowLoading() {
			return false;
		}
	};

	@Override
	public void doBack(View view) {
		super.doBack(view);
		UIUtils.showToastSafe("返回键");
	}

	/**
	 * 用户信息更新任务
	 */
	private class EmployeeUpdateTask extends AsyncTask<Object, Void, Void> {
		private List<UserProfileModel> templst;
		@Override
		protected Void doInBackground(Object... arg0) {
			@SuppressWarnings("unchecked")
			List<GetUserListRes.User> userList = (List<GetUserListRes.User>) arg0[0];
			for (GetUserListRes.User user : userList) {
				UserProfileModel mUserProfileModel=new UserProfileModel();
				mUserProfileModel.setUserID(user.getId());
				mUserProfileModel.setUserName(user.getName());
				mUserProfileModel.setUserType(user.getType());
				mUserProfileModel.setDeliveryCode(user.getDeliveryCode());

				userProfileDao.addUserProfile(mUserProfileModel);
			}
			templst = new UserProfileDao(DownloadEmployeeActivity.this).listUserProfile();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			users.clear();
			if (!ListUtils.isEmpty(templst))
				users.addAll(templst);
			mAdapter.setData(users);
			listView.setSelection(0);
			hideDialog();
			UIUtils.showToastSafe(ToastTip.TIP_UPDATE_USER_LIST_SUCCESS);

		}
	}
}
