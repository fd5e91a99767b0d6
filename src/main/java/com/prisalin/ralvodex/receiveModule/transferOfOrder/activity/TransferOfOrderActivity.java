/*
 * Lists coworkers who can take over an order and lets the user pick one, search by name or id, or
 * open a company-level picker. All three paths fill one shared users list. That list comes from
 * UserProfileDao, leaving out the current user. When the table yields nothing, doDownloadUserList
 * fetches the roster over HTTP, mdoDownloadUserListTask checks it and empties the table, and
 * EmployeeUpdateTask rewrites the table on a worker thread before refreshing the adapter. The
 * TransferDto from the intent is passed unchanged to whichever screen opens next, and a
 * "finishOpenActivity" event from TransferOfOrderDetailsActivity closes this screen too.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.net.GetUserListReq;
import com.prisalin.ralvodex.function.download.net.GetUserListRes;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.TransferDto;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter.TransferOfOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 转单
 * */
public class TransferOfOrderActivity extends BaseActivity implements View.OnClickListener, TransferOfOrderAdapter.OnItemClickListener {

    private Button btn_search;
    private EditText et_search;
    private TextView tv_company;
    private RecyclerView rv_transfer_of_order_list;
    private LinearLayoutManager manager;
    private TransferOfOrderAdapter mAdapter;
    private UserProfileDao mUserProfileDao;
    /**
     * Supplies the company, employee id, device and mobile for the roster download, and the site
     * name and company code stamped onto the chosen employee.
     */
    private UserInfo mCurrentUser;
    /**
     * The order being transferred; here it is only forwarded in intents.
     */
    private TransferDto dto;
    /**
     * Shared backing list for the adapter: initData, searchUser and EmployeeUpdateTask each clear
     * and refill it, then pass it to mAdapter.setData.
     */
    private ArrayList<UserProfileModel> users = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_transfe_of_order);
        // Registration here is paired with the unregister in onDestroy; without that pair the
        // default bus would keep delivering events to, and holding, a finished activity.
        EventBus.getDefault().register(this);
        // mAdapter and manager are created here because initView attaches both to the
        // RecyclerView.
        mAdapter = new TransferOfOrderAdapter(this);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserProfileDao = new UserProfileDao(this);
        dto = (TransferDto) getIntent().getSerializableExtra("transferDto");
        mCurrentUser = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("转单");
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        tv_company = (TextView) findViewById(R.id.tv_company);
        rv_transfer_of_order_list = (RecyclerView) findViewById(R.id.rv_transfer_of_order_list);
        rv_transfer_of_order_list.setLayoutManager(manager);
        rv_transfer_of_order_list.setAdapter(mAdapter);
        btn_search.setOnClickListener(this);
        tv_company.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Hides the soft keyboard before the first list load.
        hintKeyBoard();
        initData();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.i("TransferOfOrderActivity", "1111111111");
            }

            // Clearing the search box brings back the full list through initData, which reloads
            // from the database and downloads the roster if the table is empty; non-empty text
            // changes nothing until the search button is pressed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.i("TransferOfOrderActivity", "333333333");
            }
        });
    }

    /**
     * Loads the local profile table without the current user; an empty result starts a network
     * download instead of showing an empty list, and the adapter is then filled later by
     * EmployeeUpdateTask.onPostExecute.
     */
    private void initData() {
        users.clear();
        users.addAll(new UserProfileDao(this).listUserNotContainYourSelfProfile());
        if (ListUtils.isEmpty(users)) {
            doDownloadUserList();
        } else {
            mAdapter.setData(users);
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_search:
                searchUser();
                break;
            case R.id.tv_company:
                // Opens the company-level picker with the same TransferDto.
                Intent intent = new Intent(this, TransferOfOrderOneActivity.class);
                intent.putExtra("transferDto", dto);
                startActivity(intent);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Blank or whitespace-only input only shows a toast and leaves the current list alone.
     * Otherwise the list is replaced by the DAO's matches on name or user id. With no match the
     * adapter gets an empty list, so the screen clears and a "not found" toast explains why.
     */
    private void searchUser() {
        String search = et_search.getText().toString().trim();
        if (StringUtils.isEmpty(search)) {
            UIUtils.showToastSafe("输入有误，请重新输入");
            return;
        }
        users.clear();
        List<UserProfileModel> userByNameOrUserId = mUserProfileDao.getUserByNameOrUserId(search);
        if (!ListUtils.isEmpty(userByNameOrUserId)) {
            users.addAll(userByNameOrUserId);
        } else {
            UIUtils.showToastSafe("未找到业务员");
        }
        mAdapter.setData(users);
    }

    private void doDownloadUserList() {
        // The dialog opened here is closed by the failure callbacks below or, on a good roster, by
        // EmployeeUpdateTask.onPostExecute.
        showDialog(ToastTip.TIP_UPDATING);
        GetUserListReq getUserListReq = new GetUserListReq();
        GetUserListReq.GetUserListRequest getUserListRequest = new GetUserListReq.GetUserListRequest(mCurrentUser.getCompany(), mCurrentUser.getEmpid(),
                mCurrentUser.getDev1(), mCurrentUser.getMobile());//查询当前分站所有员工数据
        getUserListReq.setData(getUserListRequest);
        mdoDownloadUserListTask.sendPostJsonAsyncRequest("C021", getUserListReq, true);//下载员工列表
    }

    @Override
    public void onItemClick(UserProfileModel model) {
        Intent intent = new Intent(this, TransferOfOrderDetailsActivity.class);
        model.setSiteID(mCurrentUser.getArea().getCompany_name());
        model.setGroupID(mCurrentUser.getCompany());
        intent.putExtra("UserProfileModel", model);
        intent.putExtra("transferDto", dto);
        startActivity(intent);
    }

    @Override
    public void onPlayPhone(String mPhone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mPhone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.showToastSafe("没有打电话权限，请申请");
            return;
        }
        startActivity(intent);
    }

    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (CommonUtil.notNull(eventCenter)) {
            if (StringUtils.equals("finishOpenActivity", eventCenter.getEventCode())) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private HttpTask mdoDownloadUserListTask = new HttpTask<GetUserListReq, GetUserListRes>(this) {

        // Returns false; the wait is covered instead by the dialog from doDownloadUserList.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetUserListReq request, GetUserListRes response) {
            if (response.isSuccess()) {
                GetUserListRes.GetUserListResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
                    TransferOfOrderActivity.this.hideDialog();
                    return;
                }
                if (body.getData() == null) {
                    UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
                    TransferOfOrderActivity.this.hideDialog();
                    return;
                }
                // The roster is accepted only when count is non-empty, the list is non-empty and
                // its size equals count. For example, count "12" with 12 entries goes ahead, while
                // 11 entries shows the update error and keeps the old table.
                String count = body.getData().getCount();
                final List<GetUserListRes.User> users = body.getData().getList();
                if (!StringUtils.isEmpty(count) && !ListUtils.isEmpty(users) && users.size() == Integer.parseInt(count)) {
                    // The table is emptied here, before the background insert, so the download
                    // replaces existing rows instead of adding copies; the delete runs at once,
                    // the inserts afterwards in EmployeeUpdateTask.
                    new UserProfileDao(TransferOfOrderActivity.this).deleteAllUserProfile();
                    new EmployeeUpdateTask().execute(users);
                } else {
                    TransferOfOrderActivity.this.hideDialog();
                    UIUtils.showToastSafe("更新员工列表异常");
                }
            }
        }

        @Override
        public void onFalseMsg(GetUserListReq request, GetUserListRes response) {
            // Server-side failures close the dialog and add the server message to the toast.
            TransferOfOrderActivity.this.hideDialog();
            UIUtils.showToastSafe("更新员工列表异常" + response.getMsg());
        }

        @Override
        public void onErrorMsg(GetUserListReq request) {
            // Transport errors leave any message to the base handler and only close the dialog
            // here.
            super.onErrorMsg(request);
            TransferOfOrderActivity.this.hideDialog();
        }
    };

    /**
     * Turns each downloaded user into a UserProfileModel and stores it, then reads the rows back
     * from the table with the same filter as initData, current user excluded. Database work runs in
     * doInBackground; the adapter update, dialog close and success toast wait for onPostExecute on
     * the main thread.
     */
    private class EmployeeUpdateTask extends AsyncTask<Object, Void, Void> {
        private List<UserProfileModel> loaded;

        @Override
        protected Void doInBackground(Object... params) {
            @SuppressWarnings("unchecked")
            List<GetUserListRes.User> usersList = (List<GetUserListRes.User>) params[0];
            for (GetUserListRes.User item : usersList) {
                UserProfileModel userProfileModel = new UserProfileModel();
                userProfileModel.setUserID(item.getId());
                userProfileModel.setUserName(item.getName());
                userProfileModel.setUserType(item.getType());
                userProfileModel.setDeliveryCode(item.getDeliveryCode());
                mUserProfileDao.addUserProfile(userProfileModel);
            }
            // The rows are read here on the worker thread; users is only refilled and handed to
            // the adapter in onPostExecute.
            loaded = new UserProfileDao(TransferOfOrderActivity.this).listUserNotContainYourSelfProfile();
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            users.clear();
            users.addAll(loaded);
            mAdapter.setData(users);
            hideDialog();
            UIUtils.showToastSafe(ToastTip.TIP_UPDATE_USER_LIST_SUCCESS);
        }
    }

}
