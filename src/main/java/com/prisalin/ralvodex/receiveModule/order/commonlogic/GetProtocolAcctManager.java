/*
 * Fetches the courier's protocol-customer list from the server, stores it locally and shows it in
 * a RecyclerView. getProtocolAcctListHttp builds the request from the current user, the chosen
 * time label and the tag, marks a shared fetch status as running, and sends it asynchronously. The
 * HttpTask callbacks then either save and display the data or send every failure through showFail.
 * The shared status in CommonUtil (0 running, 1 done, -1 failed) blocks overlapping fetches, and
 * each change of it is followed by a "syncData" EventBus event.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.adapter.ProtocolAcctAdapter;
import com.prisalin.ralvodex.receiveModule.order.request.GetProtocolAcctListReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetProtocolAcctListRes;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取协议客户
 */

public class GetProtocolAcctManager {

    private Context mContext;
    private RecyclerView rv_protocols;
    private ProtocolAcctAdapter mAdapter;
    private UserInfo mCurrentUser;
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;
    private LoadingLayout loading_content;

    public GetProtocolAcctManager(Context context, ProtocolAcctAdapter adapter, RecyclerView rv_protocols, LoadingLayout loading_content) {
        this.mContext = context;
        this.rv_protocols = rv_protocols;
        this.mAdapter = adapter;
        this.loading_content = loading_content;
        mCurrentUser = CommonUtil.getCurrentUser();
        mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(mContext);
    }

    /**
     * 获取协议客户
     */
    public void getProtocolAcctListHttp(String time_type, String tag, String code) {

        // A status of 0 means an earlier request is still in flight, so a second call only shows a
        // debug toast and sends nothing.
        if(CommonUtil.getGetProtocolCustomerListStatu() == 0){
            UIUtils.showToastDebug("待处理数据正在获取...");
            return;
        }

        GetProtocolAcctListReq req = new GetProtocolAcctListReq();
        GetProtocolAcctListReq.GetProtocolAcctListRequest mRequest = new GetProtocolAcctListReq.GetProtocolAcctListRequest();
        mRequest.setCompanyCode(mCurrentUser.getCompany());
        mRequest.setEmpCode(mCurrentUser.getEmpid());

        // A time_type outside these four labels leaves the time range unset on the request.
        switch (time_type) {
            case "全部":
                mRequest.setTimeRange("10");
                break;
            case "今天":
                mRequest.setTimeRange("0");
                break;
            case "昨天":
                mRequest.setTimeRange("1");
                break;
            case "前天":
                mRequest.setTimeRange("2");
                break;
        }

        // An empty tag asks for all three partner ids, "ydcs_shb" asks for only that one, and any
        // other tag asks for the remaining two.
        List<String> list = new ArrayList<>();
        if ("".equals(tag)) {
            list.add("ybx_shb");
            list.add("ydcs_shb");
            list.add("ysb");
        } else if ("ydcs_shb".equals(tag)) {
            list.add(tag);
        } else {
            list.add("ybx_shb");
            list.add("ysb");
        }

        mRequest.setPartnerIdList(list);
        req.setData(mRequest);
        // The status is set to running just before sending; onTrueMsg and showFail both move it
        // away from 0, so each callback path that reaches them releases the guard above.
        CommonUtil.setGetProtocolCustomerListStatu(0);
        HttpTask<GetProtocolAcctListReq, GetProtocolAcctListRes> task = new HttpTask<GetProtocolAcctListReq, GetProtocolAcctListRes>(mContext) {

            @Override
            public void onTrueMsg(GetProtocolAcctListReq reqData, GetProtocolAcctListRes resultData) {
                // The status becomes 1 and the event fires before the body is checked, so on a bad
                // body showFail then sets -1 and posts a second event.
                CommonUtil.setGetProtocolCustomerListStatu(1);
                EventBus.getDefault().post(new EventCenter<>("syncData", ""));
                if (!CommonUtil.notNull(resultData) || !CommonUtil.notNull(resultData.getBody())) {
                    showFail("获取协议客户失败");
                    return;
                }

                GetProtocolAcctListRes.GetProtocolAcctListResonse body = resultData.getBody();

                if (!body.isResult()) {
                    showFail(body.getRemark());
                    return;
                }

                if (!CommonUtil.notNull(body.getData()) || ListUtils.isEmpty(body.getData())) {
                    showFail("暂无协议客户数据");
                    return;
                }

                // Rows are stored before the UI update, so they are saved even when the adapter,
                // layout or RecyclerView passed in is null.
                mWaitPrintDaoUtils.batchInsert(body, mCurrentUser);

                if (CommonUtil.notNull(mAdapter) && CommonUtil.notNull(loading_content)
                        && CommonUtil.notNull(rv_protocols)) {
                    loading_content.showContent();
                    mAdapter.setDatas(body.getData());
                    rv_protocols.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorMsg(GetProtocolAcctListReq reqData) {
                showFail("接口调用失败");
            }

            @Override
            public void onFalseMsg(GetProtocolAcctListReq reqData, GetProtocolAcctListRes resultData) {
                showFail(resultData.getMsg());
            }
        };

        task.sendPostJsonAsyncRequest(code, req, true);
    }

    /**
     * Marks the fetch failed and deletes the stored protocol data for this employee and company.
     * The empty state and the message appear only when the adapter and loading layout exist.
     */
    private void showFail(String msg) {
        CommonUtil.setGetProtocolCustomerListStatu(-1);
        EventBus.getDefault().post(new EventCenter<>("syncData", ""));
        mWaitPrintDaoUtils.deleteProtoInfo(mCurrentUser.getEmpid(), mCurrentUser.getCompany());
        if (CommonUtil.notNull(mAdapter) && CommonUtil.notNull(loading_content)) {
            loading_content.showEmpty();
            mAdapter.notifyDataSetChanged();
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(msg);
        }
    }
}
