/*
 * Lists the stored employee profiles from UserDao and downloads them (C034) when none are stored.
 * The stored list is reloaded on every resume, so returning to the screen with an empty table
 * starts another download. A matching response is accepted only when its list is non-empty and
 * matches the reported count. All stored profiles are then deleted, and UserListTask writes the
 * new ones on a background thread. It then rereads the table and refills the shown list on the
 * main thread.
 */
package com.prisalin.ralvodex;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.base.db.dao.UserDao;
import com.prisalin.ralvodex.base.db.bean.ExceptionInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.RequestHeader;
import com.prisalin.ralvodex.io.cfg.GetCodeKeyRes;
import com.prisalin.ralvodex.io.cfg.GetUserListReq;
import com.prisalin.ralvodex.io.cfg.GetUserListRes;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class DownloadEmployeeActivity extends ActivityBase {

    private TopBar topBar;
    private ListView listView;
    private CommonAdapter<ExceptionInfo> adapter;
    /**
     * Adapter backing list, cleared and refilled in place so that each new adapter and
     * notifyDataSetChanged see the current rows.
     */
    private List<ExceptionInfo> users = new ArrayList<>();

    private UserInfo currentUser;
    private int requestId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_download_employee);
        initViews();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("下载员工列表");
        currentUser = CommonUtils.getCurrentUser();
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // Runs on each resume, not only on creation, and each call builds a fresh adapter around
        // the same users list.
        loadUsers();
    }

    private void loadUsers() {
        // Cleared first because the list outlives each resume; without this the stored rows would
        // be appended again every time.
        users.clear();
        users.addAll(new UserDao(this).listUserProfile());
        adapter = new CommonAdapter<ExceptionInfo>(this, users, R.layout.exptypeitem) {
            @Override
            public void convert(ViewHolder helper, ExceptionInfo item, int position) {
                helper.setText(R.id.tvTitle, item.getUserID());
                helper.setText(R.id.tvContent, item.getUserName());
            }
        };
        listView.setAdapter(adapter);
        if (users.size() == 0) doDownloadUserList(null);
    }

    /**
     * The View argument is unused, and the automatic call from loadUsers passes null.
     */
    public void doDownloadUserList(View source) {
        showDialog(Constants.DOWNLOADING_TIP);
        GetUserListReq req = new GetUserListReq();
        GetUserListReq.GetUserListRequest params = new GetUserListReq.GetUserListRequest();
        params.setH(new RequestHeader("1.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getDev2()));
        req.setData(params);
        requestId = RequestCaller.getCaller().call("C034", req, true);
    }

    @Override
    public void OnTrigger(int ActionID, TriggerEvent event) {
        ResponseWrapper objResponse = (ResponseWrapper) event.getObjParam();
        if (requestId == objResponse.getReqID()) {
            if (objResponse.getParam() != null && objResponse.getParam().isSuccess()) {
                GetUserListRes.GetUserListResponse response = (GetUserListRes.GetUserListResponse) objResponse.getParam().getBody();
                String count = response.getCount();
                List<GetCodeKeyRes.CodeKey> list = response.getList();
                // Example: count "5" with 5 entries passes, while 5 with 4 entries fails, as does
                // any empty list. parseInt throws on a non-numeric count.
                if (list.size() == 0 || list.size()  != Integer.parseInt(count) ){
                    hideDialog();
                    showToast("更新员工列表异常", 1);
                }else {
                    // Deletion runs on the main thread before the task starts, so once the task
                    // ends the table holds only the downloaded profiles.
                    new UserDao(this).deleteAllUserProfile();
                    new UserListTask().execute(list);
                }
            } else {
                hideDialog();
                showToast(Constants.EMPLOYEE_DOWNLOAD_FAILED_TIP, 1);
            }
        }
    }

    private class UserListTask extends AsyncTask {
        /**
         * Replaced rather than appended to inside saveUsers. onPostExecute reads it on the main
         * thread after the background work completes.
         */
        private List<ExceptionInfo> saved = new ArrayList<>();

        @Override
        protected Object doInBackground(Object... params) {
            return saveUsers(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onUsersSaved((Void)result);
        }

        protected Void saveUsers(Object... params) {
            // params[0] is the list given to execute; each CodeKey's id, name and type become one
            // stored ExceptionInfo row.
            for(GetCodeKeyRes.CodeKey codeKey : (List<GetCodeKeyRes.CodeKey>)params[0]){
                ExceptionInfo exceptionInfo = new ExceptionInfo();
                exceptionInfo.setUserID(codeKey.getId());
                exceptionInfo.setUserName(codeKey.getName());
                exceptionInfo.setUserType(codeKey.getType());
                new UserDao(DownloadEmployeeActivity.this).addUserProfile(exceptionInfo);
            }

            saved = new ArrayList<>(new UserDao(DownloadEmployeeActivity.this).listUserProfile());
            return null;
        }

        protected void onUsersSaved(Void result) {
            super.onPostExecute(result);
            hideDialog();
            users.clear();
            users.addAll(saved);
            adapter.notifyDataSetChanged(); 
            // Scrolls back to the top so the refreshed list starts at its first row.
            listView.setSelection(0);
            showToast(Constants.EMPLOYEE_DOWNLOAD_SUCCEEDED_TIP, 1);
        }
    }
}
