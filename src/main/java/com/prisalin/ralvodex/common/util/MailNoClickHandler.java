/*
 * Attaches waybill-number behaviour to a view: a long press copies the number to the clipboard,
 * and a tap queries its logistics tracking. setData must run first, because every other method
 * reads the stored context, view and number. A tap checks the number, then sends a C016 request
 * that carries the current user's mobile number. The asynchronous callback either shows a toast or
 * opens the express-detail screen with the steps in reverse order, the sender city and the
 * receiver city. The steps list is a field that each successful query clears and refills.
 */
package com.prisalin.ralvodex.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.mytools.activity.QueryExpressDetailActivity;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoBean;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoReq;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用运单号粘贴与长按复制跟查询处理类
 */
public class MailNoClickHandler {

    private Context context;
    private View view;
    private String mailNo;

    /**
     * Reused buffer passed as a Serializable extra, so it must stay a Serializable list type such
     * as ArrayList.
     */
    private final List<MailNoInfoBean> steps = new ArrayList<MailNoInfoBean>();

    /** 查询物流信息回调 */
    private final HttpTask2<MailNoInfoReq, MailNoInfoRes> queryCallback = new HttpTask2<MailNoInfoReq, MailNoInfoRes>(
        context) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(MailNoInfoReq t, MailNoInfoRes rt) {
            if (CommonUtils2.notNull(rt.getBody()) && rt.getBody().isResult()
                && CommonUtils2.notNull(rt.getBody().getData())) {
                MailNoInfoRes.MailNoResponse.MailNoBean data = rt.getBody().getData();
                // A response with more than 100 steps, or with none, counts as having no parcel
                // information: a toast is shown and no screen opens.
                if (100 < data.getSteps().size()) {
                    ToastUtils.showToastSafe("无快件信息");
                }
                else if(rt.getBody().isResult() && data.getSteps().size() == 0) {
                    ToastUtils.showToastSafe("无快件信息");
                }
                else {
                    String senCityName = rt.getBody().getData().getSenCityName();
                    String recCityName = rt.getBody().getData().getRecCityName();
                    // clear() comes before addAll so that steps from an earlier query on this
                    // handler are not mixed into the new list.
                    steps.clear();
                    steps.addAll(data.getSteps());
                    Collections.reverse(steps);

                    Intent intent = new Intent(context, QueryExpressDetailActivity.class);
                    intent.putExtra("QueryExpress", (Serializable)steps);
                    intent.putExtra("waybill", mailNo);
                    intent.putExtra("senCityName", senCityName);
                    intent.putExtra("recCityName", recCityName);
                    ToastUtils.startActivity(intent);
                }
            }
            else {
                // When the body exists but has no result or data, the body's remark is shown. Only
                // a missing body falls back to the fixed no-record text.
                ToastUtils.showToastSafe(CommonUtils2.notNull(rt.getBody()) ? rt.getBody().getRemark() : "查询物流信息无记录！");
            }
        }

        @Override
        public void onFalseMsg(MailNoInfoReq t, MailNoInfoRes rt) {
            // A failed call shows the server message, or the default text when that message is
            // empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(rt.getMsg()) ? "查询物流信息无记录！" : rt.getMsg());
        }

        @Override
        public void onErrorMsg(MailNoInfoReq t) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 设置数据
     */
    public void setData(Context context, View view, String mailNo) {
        this.context = context;
        this.view = view;
        this.mailNo = mailNo;
    }

    /** 设置长按事件 */
    public void setOnLongClick() {
        // Returning true consumes the long press, so the click listener below does not also fire
        // and start a query.
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                paste();
                return true;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Queries the number stored by setData at the time of the click, not a value
                // captured when the listeners were set.
                queryMailNo(mailNo);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /** 单号复制 */
    public void paste() {
        // Copies the number to the clipboard through the legacy text ClipboardManager, despite the
        // method name.
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(mailNo);
        ToastUtils.showToastSafe("运单号复制成功");
    }

    /** 物流信息查询请求 */
    private void queryMailNo(String mailNo) {
        // Numbers that checkIsExpOrder accepts are rejected here. All others must also pass
        // checkBarCode, which shows its own toast on failure, so an invalid number never sends a
        // request.
        if(BarCodeChecker.checkIsExpOrder(mailNo)) {
            ToastUtils.showToastSafe("单号不正确");
        }else if (isValidBarCode(mailNo)) {
            MailNoInfoReq request = new MailNoInfoReq();
            // Fails with an exception if there is no current user or the user has no mobile
            // number.
            request.setData(new MailNoInfoReq.MailNoDetailReqBean(CommonUtils2.getCurrentUser().getMobile().trim(), mailNo));
            queryCallback.sendPostStringAsyncRequest("C016", request, true);
        }
    }

    /**
     * 条码校验，不合法提示
     */
    private boolean isValidBarCode(String code) {
        boolean isValid = true;
        if(!BarCodeChecker.checkBarCode(code)){
            ToastUtils.showToastSafe(UiMessages.invalidBarCode);
            isValid = false;
        }
        return isValid;
    }

}
