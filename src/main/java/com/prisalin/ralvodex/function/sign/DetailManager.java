/*
 * Drives the actions of a delivery-detail screen that is bound to one Activity. It reveals masked
 * recipient contact data through ShowMarkManager, applies to have the parcel put into a cabinet,
 * loads the call history and shows it in a popup, and fetches reprint data before opening
 * PrinterListActivity. All network work goes through HttpTask.sendPostJsonAsyncRequest with a
 * request code. Results write back into the given DistributeModel and are broadcast as a
 * "CHANGE_PHONE" MessageEvent on the default EventBus. newList is the shared state: getCallHistory
 * fills it and initPopupImage reads it, so record must have completed before the popup can list
 * anything.
 */
package com.prisalin.ralvodex.function.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.main.net.NotCallNumReq;
import com.prisalin.ralvodex.function.mytools.net.QdfhReq;
import com.prisalin.ralvodex.function.newsign.net.CallRes;
import com.prisalin.ralvodex.function.newsign.net.NotSignDataReq;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.newsign.rebuild.net.IntoCourierCabinetRes;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.sign.net.RePrintRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailManager {
    /**
     * Filled only by the getCallHistory callback and read by initPopupImage. It is cleared at the
     * start of every query, so opening the popup before a response arrives shows the "no records"
     * toast instead.
     */
    public List<CallRes.Response.DataBean> newList = new ArrayList<CallRes.Response.DataBean>();

    /**
     * Used for the network check, HttpTask construction, layout inflation and starting
     * PrinterListActivity.
     */
    public Activity context;

    public DetailManager(Activity activity){
        context = activity;
    }

    /**
     * Sets the starting eye icon from isPrivateResults and binds the same reveal action to the
     * name, the phone and the icon, so a tap on any of the three calls setView.
     */
    public void eye(final DistributeModel distributeInfo, final ImageView iv_eye, final ShowMarkManager showMarkManager, final UserInfo mUserInfo, final TextView tv_receive_name, final TextView tv_receive_phone) {

        // INVISIBLE hides the icon but keeps its layout space. Taps on the name and phone still
        // reach setView.
        if (CommonUtil.notNull(distributeInfo.getVirtualNo())) {
            iv_eye.setVisibility(View.INVISIBLE);
        }

        if (distributeInfo.isPrivateResults()){
            iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
        }else {
            iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        }
        tv_receive_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DetailManager.class);
                setView(distributeInfo, showMarkManager, mUserInfo, tv_receive_name, iv_eye, tv_receive_phone);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_receive_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DetailManager.class);
                setView(distributeInfo, showMarkManager, mUserInfo, tv_receive_name, iv_eye, tv_receive_phone);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DetailManager.class);
                setView(distributeInfo, showMarkManager, mUserInfo, tv_receive_name, iv_eye, tv_receive_phone);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * If the model is already revealed, it only shows a toast and sends no query. Otherwise it
     * needs a network connection and asks ShowMarkManager. The callback then picks one of four
     * cases by which of privateTel and privateEmoNo are empty.
     */
    private void setView(final DistributeModel distributeInfo, ShowMarkManager showMarkManager, UserInfo mUserInfo, final TextView tv_receive_name, final ImageView iv_eye, final TextView tv_receive_phone) {
        if (distributeInfo.isPrivateResults()){
            UIUtils.showToastSafe("已查出结果");
        }else {
            if (! NetWorkUtil.isNetworkConnected(context)){
                UIUtils.showToastSafe("无网络，请检查网络后重试");
                return;
            }

            showMarkManager.query(distributeInfo.getMailNo(), mUserInfo,
                    new PrivateResultsCallBack() {
                        @Override
                        public void privateResultsCallBack(String privateTel, String privateEmoNo) {
                            // Neither value came back, so the flag stays false and the next tap
                            // queries again.
                            if (StringUtils.isEmpty(privateTel) && StringUtils.isEmpty(privateEmoNo)){
                                UIUtils.showToastSafe("查询失败，请稍后重试");
                                distributeInfo.setPrivateResults(false);
                            }else if(StringUtils.isEmpty(privateTel) && !StringUtils.isEmpty(privateEmoNo)){
                                tv_receive_name.setText(privateEmoNo);

                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                distributeInfo.setPrivateResults(true);
                                distributeInfo.setRecName(privateEmoNo);
                                distributeInfo.setRecTel("");
                                // The updated model is broadcast so that other subscribers can
                                // refresh their copy of this delivery.
                                EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeInfo));
                            }else if (!StringUtils.isEmpty(privateTel) && StringUtils.isEmpty(privateEmoNo)){
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(privateTel);
                                tv_receive_name.setText("");

                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                distributeInfo.setPrivateResults(true);
                                distributeInfo.setRecName("");
                                distributeInfo.setRecTel(privateTel);
                                EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeInfo));
                            }else {
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(privateTel);
                                tv_receive_name.setText(privateEmoNo);

                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                distributeInfo.setPrivateResults(true);
                                distributeInfo.setRecName(privateEmoNo);
                                distributeInfo.setRecTel(privateTel);
                                EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeInfo));
                            }
                        }
                    });
        }
    }

    /**
     * The click behaviour is chosen by the current text of tv_cabinet, which serves as the state.
     * "申请入柜" sends the request, "可以入柜" only shows a toast, and any other text does nothing apart
     * from the tracking calls.
     */
    public void cabinet(final TextView tv_cabinet, final UserInfo mUserInfo, final DistributeModel distributeInfo) {

        tv_cabinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DetailManager.class);
                // This early return has to close the click tracking itself, because the closing
                // calls at the end of the listener are skipped.
                if(!NetWorkUtil.isNetworkConnected(context)){
                    UIUtils.showToastSafe("网络异常，请检查网络后重试！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (StringUtils.equals("申请入柜", tv_cabinet.getText().toString())){

                    final NotCallNumReq req = new NotCallNumReq();

                    NotCallNumReq.Request request = new NotCallNumReq.Request();
                    request.setCompanyNo(mUserInfo.getCompany());
                    request.setDeviceNo(mUserInfo.getDev1());
                    request.setMobile(mUserInfo.getMobile());
                    request.setUserNo(mUserInfo.getEmpid());
                    request.setMailNo(distributeInfo.getMailNo());
                    req.setData(request);

                    new HttpTask<NotCallNumReq, IntoCourierCabinetRes>(context){
                        @Override
                        public void onTrueMsg(NotCallNumReq req, IntoCourierCabinetRes res) {
                            // Success needs the whole chain: a response, isSuccess, a body,
                            // isResult and non-null data. Only then is the status inside the data
                            // inspected.
                            if (null != res && res.isSuccess() && null != res.getBody() && res.getBody().isResult() &&
                                    CommonUtil.notNull(res.getBody().getData())){
                                // On status "200" the label changes to "可以入柜", so a second tap
                                // only shows a toast and sends nothing. cancelDeliveryHomeTag is
                                // also set to "1" and broadcast.
                                if ("200".equals(res.getBody().getData().getStatus())){
                                    UIUtils.showToastSafe("申请成功");
                                    tv_cabinet.setText("可以入柜");
                                    distributeInfo.setCancelDeliveryHomeTag("1");
                                    EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeInfo));
                                }else {
                                    // Any other status shows the message the server supplied in
                                    // the data.
                                    UIUtils.showToastSafe(res.getBody().getData().getMsg());
                                }
                            }else {
                                UIUtils.showToastSafe(null != res && null != res.getBody() ? res.getBody().getRemark() : "接口异常，请稍后重试");
                            }
                        }

                        @Override
                        public void onFalseMsg(NotCallNumReq req, IntoCourierCabinetRes res) {
                            // The failure and error callbacks both run the base handling first and
                            // then show the same generic toast.
                            super.onFalseMsg(req, res);
                            UIUtils.showToastSafe("接口异常，请稍后重试");
                        }

                        @Override
                        public void onErrorMsg(NotCallNumReq req) {
                            super.onErrorMsg(req);
                            UIUtils.showToastSafe("接口异常，请稍后重试");
                        }
                    }.sendPostJsonAsyncRequest("C499", req, true);
                }else if (StringUtils.equals("可以入柜", tv_cabinet.getText().toString())){
                    UIUtils.showToastSafe("您已申请成功");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Both overloads only choose where userId and mailNo come from; the query itself is shared.
     */
    public void record(DistributeModel item, final TextView tv_call_num, final UserInfo mUserInfo) {
        getCallHistory(item.getUserId(), item.getMailNo(), tv_call_num, mUserInfo);
    }

    public void record(String userId, String mailNo, final TextView tv_call_num, final UserInfo mUserInfo) {
        getCallHistory(userId, mailNo, tv_call_num, mUserInfo);
    }

    /**
     * Clears newList and then requests the calls for one mail number. A non-empty result sets the
     * label to the count, so 3 records show "拨打3次", and appends them to newList.
     */
    private void getCallHistory(String userId, String mailNo, final TextView tv_call_num, final UserInfo mUserInfo) {
        newList.clear();

        final NotSignDataReq req = new NotSignDataReq();

        NotSignDataReq.Request request = new NotSignDataReq.Request();
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        request.setUserId(userId);
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMailNo(mailNo);
        req.setData(request);

        new HttpTask<NotSignDataReq, CallRes>(context){
            @Override
            public void onTrueMsg(NotSignDataReq req, CallRes res) {
                if (null != res && res.isSuccess() && null != res.getBody() && res.getBody().isResult()){
                    List<CallRes.Response.DataBean> list = res.getBody().getData();
                    // An empty or failed result leaves tv_call_num with its previous text and
                    // newList empty.
                    if (ListUtils.isEmpty(list)){
                        return;
                    }

                    tv_call_num.setText(String.format("拨打%d次", list.size()));

                    newList.addAll(list);
                }
            }
        }.sendPostJsonAsyncRequest("C081", req, true);
    }

    /**
     * Opens a full-screen, focusable popup that lists newList. The anchor view only supplies the
     * window token and position.
     */
    public void initPopupImage(final View view) {
        if (ListUtils.isEmpty(newList)){
            UIUtils.showToastSafe("暂无通话记录");
            return;
        }
        final View contentView = UIUtils.inflate(context, R.layout.pop_call_history);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        final RecyclerView pop_rv = (RecyclerView) contentView.findViewById(R.id.rv_call_history);
        final ImageView img = contentView.findViewById(R.id.iv_close);
        img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DetailManager.class);
                popupWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        pop_rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given newList itself, not a copy, so a later getCallHistory that clears
        // the list changes the popup's data source.
        pop_rv.setAdapter(new CommonAdapter<CallRes.Response.DataBean>(context, R.layout.item_call_history, newList) {
            @Override
            protected void convert(BaseViewHolder holder, List<CallRes.Response.DataBean> mDataList, int position) {
                CallRes.Response.DataBean bean = mDataList.get(position);
                int connectStatus = bean.getConnectStatus();
                if (0 == connectStatus){
                    holder.setText(R.id.tv_call_content,"振铃时长：");
                }else {
                    holder.setText(R.id.tv_call_content,"通话时长：");
                }

                // Sources "1", "2", "3", "6" and "7" show a source label plus a ring/call word.
                // Source "5" shows the intention text instead. Any other code leaves both views
                // unset by this method.
                switch (bean.getCallSource()) {
                    case "1":
                        holder.setText(R.id.tv_callSource, "韵镖侠通话：");
                        holder.setText(R.id.tv_is_call, 0 == connectStatus ? "振铃" : "通话");
                        break;
                    case "6":
                        holder.setText(R.id.tv_callSource, "菜鸟隐私面单：");
                        holder.setText(R.id.tv_is_call, 0 == connectStatus ? "振铃" : "通话");
                        break;
                    case "7":
                        holder.setText(R.id.tv_callSource, "工业手机云呼：");
                        holder.setText(R.id.tv_is_call, 0 == connectStatus ? "振铃" : "通话");
                        break;
                    case "2":
                        holder.setText(R.id.tv_callSource, "菜鸟：");
                        holder.setText(R.id.tv_is_call, 0 == connectStatus ? "振铃" : "通话");
                        break;
                    case "3":
                        holder.setText(R.id.tv_callSource, "工业手机：");
                        holder.setText(R.id.tv_is_call, 0 == connectStatus ? "振铃" : "通话");
                        break;
                    case "5":
                        holder.setText(R.id.tv_callSource, "智能语音：");
                        holder.setText(R.id.tv_is_call, bean.getIntention());
                        break;
                }

                holder.setText(R.id.tv_mailno, SignCheckHelper.formatMailno(bean.getMailNumber()));
                holder.setText(R.id.tv_call_date, bean.getCallStartTime());
                if (0 == connectStatus){
                    holder.setText(R.id.tv_call_duration, bean.getRingTime() + "秒");
                }else {
                    holder.setText(R.id.tv_call_duration, bean.getCallTime() + "秒");
                }
            }
        });
        // Centered in the window of the given view with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Requests the reprint data for one mail number with source "1". On success it passes that
     * data, a "rePrint" marker and the mail number to PrinterListActivity.
     */
    public void rePrint(final UserInfo mUserInfo, final DistributeModel distributeInfo) {
        //调取快递单号信息接口，然后跳转打印页面
        QdfhReq req = new QdfhReq();
        QdfhReq.QdfhReqBean body = new QdfhReq.QdfhReqBean();
        body.setCompanyNo(mUserInfo.getCompany());
        body.setUserNo(mUserInfo.getEmpid());
        body.setMobile(mUserInfo.getMobile());
        body.setDeviceNo(mUserInfo.getDev1());
        body.setMailNo(distributeInfo.getMailNo());
        body.setSource("1");

        req.setData(body);
        new HttpTask<QdfhReq, RePrintRes>(context){
            @Override
            public void onTrueMsg(QdfhReq req, RePrintRes res) {
                if (null != res && res.isSuccess() && null != res.getBody() && res.getBody().isResult()
                        && CommonUtil.notNull(res.getBody().getData())){
                    Intent intent = new Intent(context, PrinterListActivity.class);
                    intent.putExtra("rePrint", "rePrint");
                    intent.putExtra("printInfo", res.getBody().getData());
                    intent.putExtra("Mailno", distributeInfo.getMailNo());
                    context.startActivity(intent);
                }else {
                    // Any response that fails the success chain shows the server remark, or a
                    // generic message when there is no body, as a centered toast.
                    UIUtils.showToastSafeCenter(null != res && null != res.getBody() ? res.getBody().getRemark() : "服务器繁忙, 请稍后重试");
                }
            }

            @Override
            public void onFalseMsg(QdfhReq req, RePrintRes res) {
                super.onFalseMsg(req, res);
                UIUtils.showToastSafe("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(QdfhReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafe("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C416", req, true);
    }
}
