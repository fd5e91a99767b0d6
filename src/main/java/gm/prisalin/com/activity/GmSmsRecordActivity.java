/*
 * Lists the detailed message records for one send batch. The intent supplies the phone number for
 * the title, plus the batch id and send status for the query. initView attaches an adapter and
 * fires one asynchronous request, and its callback refills the shared list and hands it to the
 * adapter.
 */
package gm.prisalin.com.activity;

import android.widget.ListView;

import gm.prisalin.com.R;
import gm.prisalin.com.adapter.GmSmsRecordAdapter;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.GetMessageRecordReq;
import gm.prisalin.com.http.GetMessageRecordRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GmSmsRecordActivity extends BaseActivity {
    private ListView lv_show_collects;
    private GmSmsRecordAdapter mAdapter;
    private String mPhoneNumber;
    private String smsID;
    private String mSendStatus;
    private String mStatus;
    private UserInfo mUser;
    private List<GetMessageRecordRes.GetMessageRecordResBean.DataBean> mSmsList = new ArrayList<>();

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeft(mPhoneNumber);
        // Read here rather than in init. getSmsHistoryFromNet uses smsID and mSendStatus, so this
        // must run before initView.
        mSendStatus = getIntent().getStringExtra("sendStatus");
        smsID = getIntent().getStringExtra("smsID");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_sms_record);
        mUser = GmCommonUtil.getCurrentUser();
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mStatus = getIntent().getStringExtra("status");

    }

    @Override
    protected void initView() {
        super.initView();
        lv_show_collects = (ListView) findViewById(R.id.lv_show_collects);
        mAdapter = new GmSmsRecordAdapter(this);
        lv_show_collects.setAdapter(mAdapter);
        // The request fires once, when the view is built; this class has no other reload path.
        getSmsHistoryFromNet();
    }

    private void getSmsHistoryFromNet() {
        GetMessageRecordReq getMessageRecordReq = new GetMessageRecordReq();
        GetMessageRecordReq.GetMessageRecordReqBean reqBody = new GetMessageRecordReq.GetMessageRecordReqBean();
        reqBody.setMobile(mUser.getMobile());
        reqBody.setAppId(mUser.getAppid());
        // Comes from the intent extra read in initActionBar; if that extra is absent the value is
        // null here.
        reqBody.setSmsID(smsID);
        reqBody.setStatus(mSendStatus);
        getMessageRecordReq.setData(reqBody);
        getSmsRecordTask.sendPostStringAsyncRequest("yundabm.smssdk.getdetailedsmscontent", getMessageRecordReq, true, GmCommonUtil.httpVersion);
    }

    HttpTask getSmsRecordTask = new HttpTask<GetMessageRecordReq, GetMessageRecordRes>(mContext) {

        @Override
        public void onTrueMsg(GetMessageRecordReq req, GetMessageRecordRes result) {
            // Success with a true body result replaces the list with the returned data. Success
            // with a false result or a null body clears the list, so the screen shows empty. A
            // failed response leaves the list as it is and only toasts.
            if (result.isSuccess()) {
                GetMessageRecordRes.GetMessageRecordResBean body = result.getBody();
                if (body != null && result.getBody().isResult()) {
                    if (body != null) {
                        List<GetMessageRecordRes.GetMessageRecordResBean.DataBean> mData = body.getData();
                        // Clears and refills the same list instance, so the adapter always
                        // receives mSmsList rather than the response's own list.
                        mSmsList.clear();
                        mSmsList.addAll(mData);
                        mAdapter.setData(mSmsList);
                    }
                } else {
                    mSmsList.clear();
                    mAdapter.setData(mSmsList);
                }
            }else{
                UIUtils.showToastSafe("获取数据失败");
            }

        }

        // Both failure callbacks run the base handling first, then toast, and leave the displayed
        // list unchanged.
        @Override
        public void onFalseMsg(GetMessageRecordReq req, GetMessageRecordRes result) {
            super.onFalseMsg(req, result);
            UIUtils.showToastSafe("获取数据失败");
        }

        @Override
        public void onErrorMsg(GetMessageRecordReq req) {
            super.onErrorMsg(req);
            UIUtils.showToastSafe("获取数据失败");
        }
    };

}
