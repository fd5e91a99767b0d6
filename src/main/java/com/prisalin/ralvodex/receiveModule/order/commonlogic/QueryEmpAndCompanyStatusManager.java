/*
 * Checks through request "C421" whether the current employee's company is in arrears, at most once
 * a day when the caller asks for that. queryEmpAndCompanyStatus compares today's date with the
 * stored "arrears_ymd", loads the current user and sends the request. Every reply, failures
 * included, stamps today's date. Status 0 clears the stored "arrears_msg", 2 saves the message
 * there, and 1 shows a dialog whose confirm button logs out or closes the page according to flag.
 * The callback gets the status first, or 0 with an empty message on failure.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusReq;
import com.prisalin.ralvodex.receiveModule.order.response.QueryEmpAndCompanyStatusRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

/**
 * 公司欠费接口查询
 */
public class QueryEmpAndCompanyStatusManager {
  
    /**
     * Set by setStatusCallBack, but the query uses the callback passed as its own parameter rather
     * than this field.
     */
    QueryEmpAndCompanyStatusCallBack statusCallBack;
    public  void  setStatusCallBack(QueryEmpAndCompanyStatusCallBack statusCallBack){
        this.statusCallBack = statusCallBack;
    }
    private UserInfo mCurrentUser;
    private final Context mContext;
    MaterialDialog dialog;
    /**
     * Today's date, captured when a query starts; the async handlers write it to "arrears_ymd", so
     * the stamp is the day of the request rather than the day of the reply.
     */
    private String currentDate;

    public QueryEmpAndCompanyStatusManager(Context mContext) {
        this.mContext = mContext;
    }


    private static  QueryEmpAndCompanyStatusManager  instance;

    
    /**
     * 查询欠费状态；isSlyYMDLoad 为 true 时当天已查询过则不再查询
     * @param flag 确认弹框后的操作：1 重新登录，2 关闭当前页面
     */
    public void queryEmpAndCompanyStatus(final int flag,boolean isSlyYMDLoad,final QueryEmpAndCompanyStatusCallBack  statusCallBack) {

        String lastYMD = SPController.getInstance().getValue("arrears_ymd","");
        String currentYMD = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
        currentDate = currentYMD;
        // A query is sent when there is no stored date, when the stored date differs from today,
        // or when isSlyYMDLoad is false. With today already stamped and isSlyYMDLoad true, nothing
        // is sent and the callback is never called.
        if (!CommonUtil.notNull(lastYMD) || !lastYMD.equals(currentYMD) || !isSlyYMDLoad) {

            // queryEmpAndCompanyStatusHttp reads mobile, company, employee id and device from this
            // field, so it must be loaded before that call.
            mCurrentUser = CommonUtil.getCurrentUser();
            try {
                queryEmpAndCompanyStatusHttp(flag, statusCallBack);
            } catch (Exception e) {
                UIUtils.showToastDebug(e.toString());
            }
        }
    }

    //欠费查询接口
    private void queryEmpAndCompanyStatusHttp(final int flag,final QueryEmpAndCompanyStatusCallBack  statusCallBack) throws Exception {
        final GetGuoGuoAndPrintAccessStatusReq req = new GetGuoGuoAndPrintAccessStatusReq();
        GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest requestData = new GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest(mCurrentUser.getMobile(),mCurrentUser.getCompany(),
                mCurrentUser.getEmpid(),mCurrentUser.getDev1());
        req.setData(requestData);
        new HttpTask<GetGuoGuoAndPrintAccessStatusReq, QueryEmpAndCompanyStatusRes>(mContext) {
            @Override
            public void onTrueMsg(GetGuoGuoAndPrintAccessStatusReq sentReq,
                                  QueryEmpAndCompanyStatusRes res) {
                // Stamped before the body is checked, so even an unusable reply counts as today's
                // check.
                SPController.getInstance().setValue("arrears_ymd",currentDate);
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    if (res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                        QueryEmpAndCompanyStatusRes.QueryEmpAndCompanyStatusResonse.DataBean data = res.getBody().getData();
                        if (statusCallBack!=null){
                            // The callback fires before the status is handled, so for status 1 it
                            // runs before the dialog appears.
                            statusCallBack.callBack(data.getStatus(),data.getMsg());
                        }
                        if (data.getStatus() == 0) {
                            SPController.getInstance().setValue("arrears_msg", "");
                        } else if (data.getStatus() == 1 && CommonUtil.notNull(data.getMsg())) {//欠费提示
                            showArrearsDialog(data.getMsg(),flag);
                        } else if (data.getStatus() == 2 && CommonUtil.notNull(data.getMsg())) {//欠费提醒
                            SPController.getInstance().setValue("arrears_msg", data.getMsg());
                        }
                    } else {
                        if (statusCallBack!=null){
                            statusCallBack.callBack(0,"");
                        }
                    }
                }else{
                    if (statusCallBack!=null){
                        statusCallBack.callBack(0,"");
                    }
                }
            }

            @Override
            public void onErrorMsg(GetGuoGuoAndPrintAccessStatusReq sentReq) {
                UIUtils.showToastDebug("接口调用失败");
                SPController.getInstance().setValue("arrears_ymd",currentDate);
                if (statusCallBack!=null){
                    statusCallBack.callBack(0,"");
                    SPController.getInstance().setValue("arrears_msg", "");
                }
            }

            @Override
            public void onFalseMsg(GetGuoGuoAndPrintAccessStatusReq sentReq,
                                   QueryEmpAndCompanyStatusRes res) {
                UIUtils.showToastDebug(res.getMsg());
                SPController.getInstance().setValue("arrears_ymd",currentDate);
                if (statusCallBack!=null){
                    statusCallBack.callBack(0,"");
                    SPController.getInstance().setValue("arrears_msg", "");
                }
            }
        }.sendPostJsonAsyncRequest("C421", req, true);
    }

    /**
     * 欠费提示dialog
     */
    public void showArrearsDialog(String msg,final int flag) {
        try {
            // Default rendering in dark text; it is replaced below when the message has a
            // bracketed part.
            Spanned msgContent = Html.fromHtml("<font color='#111111'>"+msg+"</font>");
            // The text between the first "(" and the last ")" is shown in red and the rest in dark
            // text. For "Pay(100)now" the left index is 4, giving "Pay(", "100" and ")now", so the
            // brackets stay dark.
            if (CommonUtil.notNull(msg) && msg.contains("(") && msg.contains(")")){
                int mSignLeftIndex = msg.indexOf("(")+1;
                int mSignRightIndex = msg.lastIndexOf(")");
                String msg1 = msg.substring(0, mSignLeftIndex);
                String msg2 = msg.substring(mSignLeftIndex, mSignRightIndex);
                String msg3 = msg.substring(mSignRightIndex, msg.length());
                msgContent = Html.fromHtml("<font color='#111111'>" +msg1+
                        "</font><font color='#ff0000'>" +msg2+
                        "</font><font color='#111111'>"+msg3+"</font>");
            }

            dialog = DialogUtils.createDialog(mContext, "温馨提示", msgContent, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flag 1 opens LoginActivity from the application context and then finishes
                    // all tracked activities. Flag 2 closes the page this manager was built with,
                    // which must then be an Activity. Other flags do nothing further here.
                    if (flag == 1){
                        Intent intent = new Intent(PrisaLinRALVODEX.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PrisaLinRALVODEX.getContext().startActivity(intent);
                        com.prisalin.ralvodex.common.utils.UIUtils.finishAll();
                    }else if (flag == 2){
                        ((Activity) mContext).finish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
    }


    /**
     * Hands the stored context to CommonUtil.release; call it when the owning page is done with
     * this manager.
     */
    public void release(){
        CommonUtil.release(mContext);
    }

    public interface QueryEmpAndCompanyStatusCallBack{
        public void callBack(int code,String msg);
    }
}
