/*
 * Lists the normal sign-for reasons. On creation it reads stored rows with status 0 from
 * SignTypeListService and downloads them with request "C034" only when none are stored. The
 * refresh image in the action bar always downloads. A successful download turns each returned name
 * into a SignTypeListModel with code "1" and status 0 and saves the batch. Only if the save
 * succeeds is the same batch placed in infoList and shown. infoList is the one list both the
 * database path and the download path refill and pass to the adapter.
 */
package com.prisalin.ralvodex.function.download.activity;

import android.content.Context;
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
import com.prisalin.ralvodex.common.net.io.sign.GetNormalSignReq;
import com.prisalin.ralvodex.common.net.io.sign.GetNormalSignRes;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;

import java.util.ArrayList;
import java.util.List;

public class DownloadSignTypeActivity extends BaseActivity {
    private Context mContext;
    private ListView listView;
    /**
     * Cleared and refilled in place by both paths, then handed to mAdapter with setData.
     */
    private List<SignTypeListModel> infoList = new ArrayList<>();
    private SignTypeListService mSignTypeListService;
    private MyBaseAdapter<SignTypeListModel> mAdapter;

    /*
    *  初始化
    * */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.download_list_details);
        mContext = this;
        // Created in init because initData, called from onCreate, queries it.
        mSignTypeListService = new SignTypeListService(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("正常列表");
        setTopRightImage(R.drawable.refreshbutton);
        // Refresh ignores what is stored and always sends a new C034 request.
        mTopRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DownloadSignTypeActivity.class);
                downLoadData();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvNo = (TextView) findViewById(R.id.tv_no);
        TextView tvType = (TextView) findViewById(R.id.tv_type);
        tvNo.setText(R.string.normal_number);
        tvType.setText(R.string.normal_type);
        listView = (ListView) findViewById(R.id.listView);
        // Each row puts the sign code in tvTitle and the type text in tvContent, using the
        // exptypeitem layout.
        mAdapter = new MyBaseAdapter<SignTypeListModel>(this) {


            @Override
            protected int setLayoutRes() {
                return R.layout.exptypeitem;
            }

            @Override
            protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
                TextView numTv = (TextView) holder.findView(convertView, R.id.tvTitle);
                TextView textTv = (TextView) holder.findView(convertView, R.id.tvContent);
                SignTypeListModel item = getItem(position);
                // String.valueOf makes the code text whatever its type, so setText never reads it
                // as a resource id.
                numTv.setText(String.valueOf(item.getSignCode()));
                textTv.setText(item.getSignType());

                return convertView;
            }
        };

        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // initData needs the service from init and the list and adapter from initView, so it runs
        // after super.onCreate.
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /*
     *  设置列表数据
     *  先从本地数据库读取数据，有则显示，没有则下载
     * */
    private void initData() {
        // Only status 0 rows are read; a null or empty result triggers a download instead of
        // showing an empty list.
        List<SignTypeListModel> signTypeListByStatus = mSignTypeListService.getSignTypeListByStatus(0);
        if (signTypeListByStatus == null || signTypeListByStatus.size() == 0) {
            //先下载，再显示
            downLoadData();
        } else {
            infoList.clear();
            infoList.addAll(signTypeListByStatus);
            mAdapter.setData(infoList);
            mAdapter.notifyDataSetChanged();
            // Scrolls back to the first row after the data is replaced.
            listView.setSelection(0);
        }

    }

    /*
    * 下载数据
    * */
    private void downLoadData() {
        UserInfo userInfo = CommonUtil.getCurrentUser();
        GetNormalSignReq req = new GetNormalSignReq();
        // The current user's company, employee id, password, device value and mobile are passed in
        // that order.
        GetNormalSignReq.GetNormalSignRequest data = new GetNormalSignReq.GetNormalSignRequest(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getMobile());
        req.setData(data);
        normalSignReqhttp.sendPostJsonAsyncRequest("C034", req, true);
    }


    private HttpTask normalSignReqhttp = new HttpTask<GetNormalSignReq, GetNormalSignRes>(this) {
        @Override
        public void onTrueMsg(GetNormalSignReq request, GetNormalSignRes response) {
            String toastResult = "";
            if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult()) {
                //C034更新正常签收原因
                List<GetNormalSignRes.GetNormalSignResBean.DataBean> data = response.getBody().getData();
                if (CommonUtil.notNull(data)) {
                    List<SignTypeListModel> signTypeList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        SignTypeListModel signTypeListModel = mSignTypeListService.initSignTypeList("1", data.get(i).getName(), 0);
                        signTypeList.add(signTypeListModel);
                    }
                    // The list is shown only after the batch is saved; on failure the previous
                    // rows stay on screen and only a failure toast appears.
                    boolean addResult = mSignTypeListService.addSignTypeList(signTypeList);
                    if (addResult) {
                        infoList.clear();
                        infoList.addAll(signTypeList);
                        mAdapter.setData(infoList);
                        listView.setSelection(0);
                        mAdapter.notifyDataSetChanged();
                        toastResult = "获取正常签收类型成功";
                    } else {
                        toastResult = "获取正常签收类型失败";
                    }
                } else {
                    if (CommonUtil.notNull(response.getBody().getRemark())) {
                        // With a successful result but no data, the server's remark becomes the
                        // toast.
                        toastResult = response.getBody().getRemark();
                    }
                }
            } else {
                // A missing body or a false result shows QUERY_FAIL.
                toastResult = ToastTip.QUERY_FAIL;
            }
            UIUtils.showToastSafe(toastResult);
        }

        @Override
        public void onFalseMsg(GetNormalSignReq request, GetNormalSignRes response) {
            // An empty message falls back to a fixed failure text.
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? "获取正常签收类型失败" : response.getMsg());
        }

        @Override
        public void onErrorMsg(GetNormalSignReq request) {
            // A request error always shows QUERY_FAIL and leaves the list unchanged.
            UIUtils.showToastSafe(ToastTip.QUERY_FAIL);
        }
    };
}
