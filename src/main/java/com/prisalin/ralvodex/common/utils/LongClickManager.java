/*
 * Ties a view to a mail number: a long press copies the number to the clipboard, and a tap sends a
 * track query for it. setData must run before setOnLongClick, because the listeners read view and
 * mailo. The query goes through one HttpTask built in the constructor. Its callbacks either open
 * RebuildGoodTrackActivity with the returned data or show a toast. Each setData call replaces the
 * number that later taps and long presses use.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LongClickManager {
    private View view;
    private String mailo;
    private Context context;
    private final List<MailNoInfoRes.MailNoResponse.DataBean.StepsBean.StepBean> mData = new ArrayList<>();


    public LongClickManager(Context context) {
        this.context = context;
        // The task is built only after context is assigned, because createQueryExpressTask hands
        // context to the HttpTask; the field is final, so this is its only assignment.
        this.mQueryExpressTask = createQueryExpressTask();
    }

    public void setData(View view, String mailo) {
        this.view = view;
        this.mailo = mailo;
    }

    /**
     * A null view here throws NullPointerException. The listeners read mailo only when they fire,
     * so a later setData changes the number they use.
     */
    public void setOnLongClick() {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按复制
                paste();

                // Returning true consumes the long press, so the click listener below does not
                // also fire for the same touch.
                return true;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, LongClickManager.class);
                doSearch(mailo);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void paste() {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("mailo", mailo);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        UIUtils.showToastSafe("运单号复制成功");
    }


    public void doSearch(String mailNo) {
        // A true result from CheckHelper.checkIsExpOrder rejects the number with a toast and sends
        // no request.
        if (CheckHelper.checkIsExpOrder(mailNo)) {
            UIUtils.showToastSafe("单号不正确");
            return;
        }

        // The request carries the current user's company, employee id, mobile and device, together
        // with the mail number.
        UserInfo currentUser = CommonUtil.getCurrentUser();

        GoodTrackReq req = new GoodTrackReq();
        GoodTrackReq.GoodTrackRequest data = new GoodTrackReq.GoodTrackRequest();
        data.setCompanyNo(currentUser.getCompany());
        data.setUserNo(currentUser.getEmpid());
        data.setMobile(currentUser.getMobile());
        data.setDeviceNo(currentUser.getDev1());
        data.setMailNo(mailNo);
        req.setData(data);
        // The call is asynchronous; its outcome arrives in one of the callbacks of
        // mQueryExpressTask, not here.
        mQueryExpressTask.sendPostJsonAsyncRequest("C471", req, true);

    }

    private final HttpTask mQueryExpressTask;

    private HttpTask createQueryExpressTask() {
        return new HttpTask<GoodTrackReq, GoodTrackRes>(context) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GoodTrackReq request, GoodTrackRes response) {
            // The activity opens only when the body exists, reports a true result and holds data.
            // Any other answer shows the body's remark, or a fixed no-record message when the body
            // itself is null.
            if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                GoodTrackRes.GoodTrackResponse.DataDTO data = response.getBody().getData();

                Intent intent = new Intent(LongClickManager.this.context, RebuildGoodTrackActivity.class);
                intent.putExtra("orderStatus", data.getOrderStatus());
                // The cast selects the Serializable overload of putExtra for the trace list.
                intent.putExtra("traceList", (Serializable) data.getTraceList());
                intent.putExtra("mailNo", data.getMailNo());
                intent.putExtra("hasPermission", data.isHasPermission());
                intent.putExtra("orderInfo", data.getOrderInfo());
                UIUtils.startActivity(intent);

            } else {
                UIUtils.showToastSafe(CommonUtil.notNull(response.getBody()) ? response.getBody().getRemark() : "查询物流信息无记录！");
            }
        }

        @Override
        public void onFalseMsg(GoodTrackReq request, GoodTrackRes response) {
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? "查询物流信息无记录！" : response.getMsg());
        }

        @Override
        public void onErrorMsg(GoodTrackReq request) {
            UIUtils.showToastSafe("查询物流信息无记录！");
        }
    };
    }
}
