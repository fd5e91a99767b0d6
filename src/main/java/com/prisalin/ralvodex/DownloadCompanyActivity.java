/*
 * Lists the stored company sites from SiteDao and downloads them from the server (C036) when the
 * local table is empty. OnTrigger matches the response by request id and accepts it only when its
 * list is non-empty and its size equals the reported count. SiteListTask then writes each entry
 * through SiteDao on a background thread and rereads the table. Back on the main thread, it
 * refills the adapter's list and closes the progress dialog.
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
import com.prisalin.ralvodex.base.db.dao.SiteDao;
import com.prisalin.ralvodex.base.db.bean.AddressInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.RequestHeader;
import com.prisalin.ralvodex.io.cfg.GetCodeKeyRes;
import com.prisalin.ralvodex.io.cfg.GetMyCompanyListReq;
import com.prisalin.ralvodex.io.cfg.GetMyCompanyListRes;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class DownloadCompanyActivity extends ActivityBase {

    private TopBar topBar;
    private ListView listView;
    private CommonAdapter<AddressInfo> adapter;
    /**
     * Backing list of the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    private List<AddressInfo> sites = new ArrayList<>();
    private UserInfo currentUser;
    /**
     * Id of the last C036 request; responses carrying any other id are ignored.
     */
    private int requestId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_download_company);
        initViews();
        loadSiteList();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("下载公司列表");
        currentUser = CommonUtils.getCurrentUser();
        listView = (ListView) findViewById(R.id.listView);
    }

    private void loadSiteList() {
        sites.addAll(new SiteDao(this).listSiteInfo());
        adapter = new CommonAdapter<AddressInfo>(this, sites, R.layout.exptypeitem) {
            @Override
            public void convert(ViewHolder helper, AddressInfo item, int position) {
                helper.setText(R.id.tvTitle, item.getSiteID());
                helper.setText(R.id.tvContent, item.getSiteName());
            }
        };
        listView.setAdapter(adapter);
        // The automatic download starts only when nothing is stored yet. Null is passed as the
        // View because no widget triggered it.
        if (sites.size() == 0) doDownloadSiteList(null);
    }

    /**
     * Takes a View so its signature fits an XML onClick handler; the View itself is never read.
     */
    public void doDownloadSiteList(View source) {
        showDialog(Constants.DOWNLOADING_TIP);
        GetMyCompanyListReq req = new GetMyCompanyListReq();
        GetMyCompanyListReq.GetMyCompanyListRequest params = new GetMyCompanyListReq.GetMyCompanyListRequest(
                new RequestHeader("1.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getDev2()));
        req.setData(params);
        requestId = RequestCaller.getCaller().call("C036", req, true);
    }

    @Override
    public void OnTrigger(int ActionID, TriggerEvent event) {
        ResponseWrapper objResponse = (ResponseWrapper) event.getObjParam();
        if (requestId == objResponse.getReqID()) {
            if (objResponse.getParam() != null && objResponse.getParam().isSuccess()) {
                GetMyCompanyListRes.GetMyCompanyListResponse response = (GetMyCompanyListRes.GetMyCompanyListResponse)
                        objResponse.getParam().getBody();
                String count = response.getCount();
                List<GetCodeKeyRes.CodeKey> list = response.getList();
                // Example: count "12" with 11 entries fails and shows an error toast, as does an
                // empty list even when count is "0". A count that is not a number makes parseInt
                // throw.
                if(list.size()==0 || (Integer.parseInt(count) != list.size())){
                    hideDialog();
                    String str = response.getDta().getErmsg();
                    if(str == null) str = "";
                    str.toString();
                    showToast("更新公司列表异常", 1);
                }else{
                    // Stored rows are not cleared first, so the downloaded entries are added to
                    // whatever the table already holds.
                    new SiteListTask().execute(list);
                }
            } else {
                hideDialog();
                showToast(Constants.COMPANY_DOWNLOAD_FAILED_TIP, 1);
            }
        }
    }

    private class SiteListTask extends AsyncTask {
        /**
         * Filled on the background thread and read in onPostExecute, which AsyncTask runs on the
         * main thread after doInBackground returns.
         */
        private final List<AddressInfo> loaded = new ArrayList<>();
        @Override
        protected Object doInBackground(Object... params) {
            return saveSites(params);
        }
        @Override
        protected void onPostExecute(Object result) {
            onSitesSaved((Void)result);
        }

        protected Void saveSites(Object... params) {
            // params[0] is the List handed to execute; the raw AsyncTask type makes this unchecked
            // cast necessary.
            for(GetCodeKeyRes.CodeKey codeKey : (List<GetCodeKeyRes.CodeKey>)params[0]){
                AddressInfo siteInfo = new AddressInfo(codeKey.getId(), codeKey.getName(), codeKey.getType());
                new SiteDao(DownloadCompanyActivity.this).addSiteInfo(siteInfo);
            }
            // Rereads the whole table rather than reusing the downloaded list, so the screen shows
            // exactly what SiteDao holds.
            loaded.addAll(new SiteDao(DownloadCompanyActivity.this).listSiteInfo());
            return null;
        }
        protected void onSitesSaved(Void result) {
            super.onPostExecute(result);
            hideDialog();
            // Refilled in place because the adapter holds this same list object.
            sites.clear();
            sites.addAll(loaded);
            adapter.notifyDataSetChanged();
            showToast(Constants.COMPANY_DOWNLOAD_SUCCEEDED_TIP, 1);
        }
    }
}
