/*
 * Shows the stored normal sign types from SignTypeDao and requests them from the server (C099)
 * when none are stored. OnTrigger handles only the response whose id matches the last request.
 * Each returned item's V value is added as a SignType, and the shown list is reloaded from the DAO
 * and refreshed in place. The progress dialog is closed in both the success and failure branches.
 * Unlike the company and employee screens, the inserts run on the main thread.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.base.db.dao.SignTypeDao;
import com.prisalin.ralvodex.base.db.bean.SignType;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.sign.GetNormalSignReq;
import com.prisalin.ralvodex.io.sign.GetNormalSignRes;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class DownloadSignTypeActivity extends ActivityBase {

    private TopBar topBar;
    private TextView signCodeText;
    private TextView signNameText;
    private ListView listView;
    private CommonAdapter<SignType> adapter;
    private List<SignType> signTypes = new ArrayList<>();

    private UserInfo currentUser;
    private int requestId;
    private SignTypeDao signTypeDao;
    private Context context;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_download_absign_type);
        context = this;
        // The DAO is created before loadSignTypes, which reads from it straight away.
        signTypeDao = new SignTypeDao(context);
        initViews();
        loadSignTypes();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        signCodeText = (TextView) findViewById(R.id.textView4);
        signNameText = (TextView) findViewById(R.id.textView5);
        topBar.setTitle("下载正常签收类型");
        currentUser = CommonUtils.getCurrentUser();
        listView = (ListView) findViewById(R.id.listView);
    }

    private void loadSignTypes() {
        // The header labels are set in code here, overriding whatever the layout gives them.
        signCodeText.setText("正常编号");
        signNameText.setText("正常类型");
        signTypes.addAll(signTypeDao.listNormalSignType());
        adapter = new CommonAdapter<SignType>(this, signTypes, R.layout.exptypeitem) {
            @Override
            public void convert(ViewHolder helper, SignType item, int position) {
                // The numeric id is joined with an empty string so that setText receives text.
                helper.setText(R.id.tvTitle, "" + item.getId());
                helper.setText(R.id.tvContent, item.getSignType());
            }
        };
        listView.setAdapter(adapter);
        // The automatic download runs only for an empty table, with null passed for the unused
        // View.
        if (signTypes.size() == 0) doDownloadAbsignTypeList(null);
    }

    public void doDownloadAbsignTypeList(View source) {
        showDialog(Constants.DOWNLOADING_TIP);
        GetNormalSignReq req = new GetNormalSignReq();
        GetNormalSignReq.GetNormalSignRequest params = new GetNormalSignReq.GetNormalSignRequest(currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getMobile());
        req.setData(params);
        Log.i("ddsdss",currentUser.getCompany()+"..."+currentUser.getEmpid()+"..."+currentUser.getDev1()+"..."+currentUser.getMobile());
        requestId = RequestCaller.getCaller().call("C099", req, true);
    }

    @Override
    public void OnTrigger(int ActionID, TriggerEvent event) {
        ResponseWrapper objResponse = (ResponseWrapper) event.getObjParam();
        if (requestId == objResponse.getReqID()) {
            Log.i("dddd","ccccc");
            if (objResponse.getParam() != null && objResponse.getParam().isSuccess()) {
                GetNormalSignRes param = (GetNormalSignRes) objResponse.getParam();
                // The body's data list is copied into a fresh bean, and only that list is used
                // below.
                GetNormalSignRes.GetNormalSignResBean response = new GetNormalSignRes.GetNormalSignResBean();
                response.setData(((GetNormalSignRes.GetNormalSignResBean)param.getBody()).getData());
                List<GetNormalSignRes.GetNormalSignResBean.DataBean> data = response.getData();
                // An empty data list is reported as a failure, so nothing is stored or refreshed.
                if (signTypeDao != null && data.size() > 0) {
                    for (int i = 0 ;i<data.size();i++){
                            // Rows are appended without clearing the table first, and each
                            // SignType is built from the item's V value alone.
                            signTypeDao.addNormalSignType(new SignType(data.get(i).getV()));
                    }
                    signTypes.clear();
                    // Reloaded from the DAO, so the list shows every stored row and not just this
                    // response. It is refilled in place so the adapter sees the change.
                    signTypes.addAll(signTypeDao.listNormalSignType());
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    showToast(Constants.SIGN_TYPE_DOWNLOAD_SUCCEEDED_TIP, 1);
                }else {
                    showToast(Constants.SIGN_TYPE_DOWNLOAD_FAILED_TIP, 1);
                }
            } else {
                showToast(Constants.SIGN_TYPE_DOWNLOAD_FAILED_TIP, 1);
            }
            // Reached for each matching response whether or not it succeeded, so the dialog opened
            // by the request closes here.
            hideDialog();
        }
    }
}
