/*
 * Sends waybill requests to the server and updates the sign screen. The three tagging overloads
 * differ only in where the recipient name, address and phone come from. Each builds a SendTagReq
 * with the user's company, device, employee number and mobile plus a current timestamp, then maps
 * the question type's code to four 0/1 label flags and posts it asynchronously as "C268".
 * doCodShowQueryTask ("C335") and getQDFH ("C416") look up details for one waybill and fill in
 * caller-supplied views from the response callbacks. They can write to the same amount row, so the
 * later response decides its final text. None of the methods return results; success shows up only
 * as a toast or view changes.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.QuestionType;
import com.prisalin.ralvodex.function.mytools.net.CodMailNoInfoReq;
import com.prisalin.ralvodex.function.mytools.net.CodMailNoInfoRes;
import com.prisalin.ralvodex.function.mytools.net.QdfhReq;
import com.prisalin.ralvodex.function.mytools.net.QdfhReqRes;
import com.prisalin.ralvodex.function.sign.net.SendTagReq;
import com.prisalin.ralvodex.function.sign.net.SendTagRes;

/**
 *
 * 类描述: 标签类型 选中
 */

public class TaggingManager {


    /**
     * Reads the recipient fields from a DistributeModel. The waybill number is passed separately
     * and is not taken from the model.
     */
    public static void tagging(UserInfo userInfo, final DistributeModel distributeModel, String mailNo, QuestionType questionType, final Context context) {


        SendTagReq sendTagReq = new SendTagReq();
        SendTagReq.Request request = new SendTagReq.Request();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());

        // Each null recipient field is sent as an empty string, so the request never carries null
        // for name, address or phone.
        request.setReceiveName(CommonUtil.notNull(distributeModel.getRecName()) ? distributeModel.getRecName() : "");
        request.setReceiveAddress(CommonUtil.notNull(distributeModel.getRecStreet()) ? distributeModel.getRecStreet() : "");
        request.setReceiveMobile(CommonUtil.notNull(distributeModel.getRecTel()) ? distributeModel.getRecTel() : "");

        request.setMailno(mailNo);
        request.setLabelTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));

        // Each known code sets all four flags at once. For example, "147" sends Dsd=1, Kdg=0,
        // Pqdl=1, Shsm=0, and "145" sends Dsd=0, Kdg=0, Pqdl=1, Shsm=1.
        switch (questionType.getCode()) {
            case "144":
                request.setLabelDsd("1");
                request.setLabelKdg("0");
                request.setLabelPqdl("0");
                request.setLabelShsm("0");
                break;
            case "143":
                request.setLabelDsd("0");
                request.setLabelKdg("1");
                request.setLabelPqdl("0");
                request.setLabelShsm("0");
                break;
            case "147":
                request.setLabelDsd("1");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "146":
                request.setLabelDsd("0");
                request.setLabelKdg("1");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "141":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "142":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("0");
                request.setLabelShsm("1");
                break;
            case "145":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("1");
                break;
            // An unlisted code calls no flag setter, so the request goes out with whatever the
            // Request object holds by default.
            default:
                break;
        }

        sendTagReq.setData(request);
        // Posted asynchronously. The toast appears only when the response is non-null, reports
        // success, has a body and that body's result is true. Every other outcome is silent.
        new HttpTask<SendTagReq, SendTagRes>(context) {
            @Override
            public void onTrueMsg(SendTagReq req, SendTagRes res) {

                if (CommonUtil.notNull(res) && res.isSuccess()) {

                    if (CommonUtil.notNull(res.getBody())) {

                        if (res.getBody().isResult()) {
                            UIUtils.showToastSafe("保存成功");
                        }
                    }
                }
            }
        }.sendPostJsonAsyncRequest("C268", sendTagReq, true);
    }

    /**
     * Same as the DistributeModel overload, but the recipient fields come from a ThirdSignModel.
     */
    public static void tagging(UserInfo userInfo, final ThirdSignModel distributeModel, String mailNo, QuestionType questionType, final Context context) {


        SendTagReq sendTagReq = new SendTagReq();
        SendTagReq.Request request = new SendTagReq.Request();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());

        request.setReceiveName(CommonUtil.notNull(distributeModel.getRecName()) ? distributeModel.getRecName() : "");
        request.setReceiveAddress(CommonUtil.notNull(distributeModel.getRecStreet()) ? distributeModel.getRecStreet() : "");
        request.setReceiveMobile(CommonUtil.notNull(distributeModel.getRecTel()) ? distributeModel.getRecTel() : "");

        request.setMailno(mailNo);
        request.setLabelTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));

        switch (questionType.getCode()) {
            case "144":
                request.setLabelDsd("1");
                request.setLabelKdg("0");
                request.setLabelPqdl("0");
                request.setLabelShsm("0");
                break;
            case "143":
                request.setLabelDsd("0");
                request.setLabelKdg("1");
                request.setLabelPqdl("0");
                request.setLabelShsm("0");
                break;
            case "147":
                request.setLabelDsd("1");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "146":
                request.setLabelDsd("0");
                request.setLabelKdg("1");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "141":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "142":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("0");
                request.setLabelShsm("1");
                break;
            case "145":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("1");
                break;
            default:
                break;
        }


        sendTagReq.setData(request);
        new HttpTask<SendTagReq, SendTagRes>(context) {
            @Override
            public void onTrueMsg(SendTagReq req, SendTagRes res) {

                if (CommonUtil.notNull(res) && res.isSuccess()) {
                    if (CommonUtil.notNull(res.getBody())) {
                        if (res.getBody().isResult()) {
                            UIUtils.showToastSafe("保存成功");
                        }
                    }
                }
            }
        }.sendPostJsonAsyncRequest("C268", sendTagReq, true);
    }

    /**
     * Same request built from plain strings. This suits callers that have no model object.
     */
    public static void tagging(UserInfo userInfo, String recName, String recAddress, String recMobile, String mailNo, QuestionType questionType, final Context context) {

        SendTagReq sendTagReq = new SendTagReq();
        SendTagReq.Request request = new SendTagReq.Request();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());

        // The conditions are inverted compared with the other overloads but give the same result:
        // null becomes "" and any other value is kept.
        request.setReceiveName(!CommonUtil.notNull(recName) ? "" : recName);
        request.setReceiveAddress(!CommonUtil.notNull(recAddress) ? "" : recAddress);
        request.setReceiveMobile(!CommonUtil.notNull(recMobile) ? "" : recMobile);

        request.setMailno(mailNo);
        request.setLabelTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));

        switch (questionType.getCode()) {
            case "144":
                request.setLabelDsd("1");
                request.setLabelKdg("0");
                request.setLabelPqdl("0");
                request.setLabelShsm("0");
                break;
            case "143":
                request.setLabelDsd("0");
                request.setLabelKdg("1");
                request.setLabelPqdl("0");
                request.setLabelShsm("0");
                break;
            case "147":
                request.setLabelDsd("1");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "146":
                request.setLabelDsd("0");
                request.setLabelKdg("1");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "141":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("0");
                break;
            case "142":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("0");
                request.setLabelShsm("1");
                break;
            case "145":
                request.setLabelDsd("0");
                request.setLabelKdg("0");
                request.setLabelPqdl("1");
                request.setLabelShsm("1");
                break;
            default:
                break;
        }

        sendTagReq.setData(request);
        new HttpTask<SendTagReq, SendTagRes>(context) {
            @Override
            public void onTrueMsg(SendTagReq req, SendTagRes res) {

                if (CommonUtil.notNull(res) && res.isSuccess()) {
                    if (CommonUtil.notNull(res.getBody())) {
                        if (res.getBody().isResult()) {
                            UIUtils.showToastSafe("保存成功");
                        }
                    }
                }
            }
        }.sendPostJsonAsyncRequest("C268", sendTagReq, true);
    }

    /**
     * Looks up the collect-on-delivery amount and customer type for the waybill. It reveals and
     * fills in the given row only on a successful reply.
     */
    public static void doCodShowQueryTask(UserInfo userInfo, DistributeModel distributeModel, final RelativeLayout rl_cod_df_item,
                                          final TextView tv_amount_info, final TextView tv_customer_type,
                                          Context context) {

        // The try only covers building and starting the request. The response callbacks run later
        // and are outside it.
        try {
            final CodMailNoInfoReq req = new CodMailNoInfoReq();
            CodMailNoInfoReq.Request request = new CodMailNoInfoReq.Request();

            request.setCompanyNo(userInfo.getCompany());
            request.setDeviceNo(userInfo.getDev1());
            request.setMailNo(CommonUtil.notNull(distributeModel.getMailNo()) ? distributeModel.getMailNo() : "");
            request.setUserNo(userInfo.getEmpid());
            request.setMobile(userInfo.getMobile());

            req.setData(request);


            new HttpTask<CodMailNoInfoReq, CodMailNoInfoRes>(context) {
                @Override
                public void onTrueMsg(CodMailNoInfoReq req, CodMailNoInfoRes res) {
                    // The row is shown only when the body exists, reports result true and carries
                    // data. Otherwise nothing on screen changes.
                    if (CommonUtil.notNull(res.getBody()) && res.getBody().isResult()
                            && CommonUtil.notNull(res.getBody().getData())) {
                        final CodMailNoInfoRes.Response.DataBean data = res.getBody().getData();

                        rl_cod_df_item.setVisibility(View.VISIBLE);

                        // A pay status containing 未 is drawn in red, followed by the amount in
                        // grey. For example, status S and amount 12.5 render as S in red, then
                        // 12.5 in grey.
                        if (!TextUtils.isEmpty(data.getPayStatus()) && data.getPayStatus().contains("未")) {
                            tv_amount_info.setText(Html.fromHtml("<font color='#ff0000'>" + data.getPayStatus() + " </font><font color='#666666'>" + data.getGoodsProxyAmt() + "</font>"));
                        } else {
                            // Any other status is shown as plain "status amount" text in the
                            // view's current colour.
                            tv_amount_info.setText((data.getPayStatus() == null ? "" : data.getPayStatus()).concat(" ").concat(String.valueOf(data.getGoodsProxyAmt())));
                        }
                        tv_customer_type.setText(data.getCustType());
                    } else {
                        LogUtils.d("代收货款件查询失败");
                    }
                }

                // This background lookup returns false from HttpTask's isShowLoading hook.
                @Override
                public boolean isShowLoading() {
                    return false;
                }

                // Failure and error replies are only logged after the base handling, so the row
                // keeps whatever visibility the caller gave it.
                @Override
                public void onFalseMsg(CodMailNoInfoReq req, CodMailNoInfoRes res) {
                    super.onFalseMsg(req, res);
                    LogUtils.d("代收货款件查询失败");
                }

                @Override
                public void onErrorMsg(CodMailNoInfoReq req) {
                    super.onErrorMsg(req);
                    LogUtils.d("代收货款件查询失败");
                }
            }.sendPostJsonAsyncRequest("C335", req, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server for this waybill's receipt requirements and to-pay amount. It shows them in
     * the given views only when there is something to show.
     */
    public static void getQDFH(UserInfo userInfo, final DistributeModel distributeModel, final Context context, final RelativeLayout rl_qdfh, final TextView tv_qdfh_content
            , final RelativeLayout rl_cod_df_item, final TextView tv_amount_info,
                               final TextView tv_customer_type) {
        QdfhReq req = new QdfhReq();
        QdfhReq.QdfhReqBean qdfhReqBean = new QdfhReq.QdfhReqBean();
        qdfhReqBean.setCompanyNo(userInfo.getCompany());
        qdfhReqBean.setUserNo(userInfo.getEmpid());
        qdfhReqBean.setMobile(userInfo.getMobile());
        qdfhReqBean.setDeviceNo(userInfo.getDev1());
        qdfhReqBean.setMailNo(distributeModel.getMailNo());
        // The source is always sent as "2" here.
        qdfhReqBean.setSource("2");
        req.setData(qdfhReqBean);

        new HttpTask<QdfhReq, QdfhReqRes>(context) {
            @Override
            public void onTrueMsg(QdfhReq req, QdfhReqRes res) {
                if (CommonUtil.notNull(res.getBody())) {
                    if (res.getBody().isResult()) {
                        if (CommonUtil.notNull(res.getBody().getData())) {
                            QdfhReqRes.QdfhReqResBean.DataBean data = res.getBody().getData();
                            // The text is the return type followed directly by the return remark,
                            // with either part skipped when empty. For example, type "A" and
                            // remark "B" give "回执要求: AB", and when both are empty the row stays
                            // hidden.
                            String result = "";
                            if (StringUtils.isEmpty(data.getReturnType())) {
                            } else {
                                result = data.getReturnType();
                            }
                            if (StringUtils.isEmpty(data.getReturnRemark())) {
                            } else {
                                result = result + data.getReturnRemark();
                            }
                            if (!StringUtils.isEmpty(result)) {
                                rl_qdfh.setVisibility(View.VISIBLE);
                                tv_qdfh_content.setText("回执要求: " + result);
                            }

                            // Only orders whose type equals "topay", ignoring case, reuse the
                            // amount row. This can overwrite text written by doCodShowQueryTask if
                            // the same views were passed there.
                            if ("topay".equalsIgnoreCase(distributeModel.getOrderType())) {
                                String topayAmount = data.getTopayAmount();
                                if (!StringUtils.isEmpty(topayAmount)) {
                                    rl_cod_df_item.setVisibility(View.VISIBLE);
                                    tv_customer_type.setText("到付件");
                                    tv_amount_info.setText("到付金额: ".concat(topayAmount));
                                    // The colour is set explicitly to red and never reset in this
                                    // class, so the amount view stays red afterwards.
                                    tv_amount_info.setTextColor(Color.parseColor("#ff0000"));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        }.sendPostJsonAsyncRequest("C416", req, true);
    }
}
