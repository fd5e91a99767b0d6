/*
 * Routes a tapped push message to a screen. jumpToInfoDetail takes the message id from the host
 * activity's "JumpDetails" extra and opens NotificationDetailsActivity for web links. toJumpPage
 * tests a message's URL against a fixed series of patterns and then starts the matching screen,
 * fires an analytics event, or does nothing. Both mark a found message read through
 * PushInformationService before starting anything; toJumpPage does so only when the URL is
 * non-empty. cancelRedPoint marks every stored message with a given URL read, using a static
 * service that is created lazily and shared by all instances, whereas toJumpPage uses the service
 * its caller passes in.
 */
package com.prisalin.ralvodex.function.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.grabSingles.activity.GrabSingleActivity;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.mine.activity.AboutActivity;
import com.prisalin.ralvodex.function.mine.activity.StudyTestWebViewActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PaymentHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.activity.MyTransferOfOrderActivity;
import com.prisalin.sms_sdk.msg.MsgUtils;

import java.util.List;

/**
 * 功能：MessageManager通知栏消息管理
 */
public class MessageManager {
    /**
     * Exact URLs matched in the toJumpPage switch; cancelRedPoint also uses them as keys to find
     * stored messages with the same URL.
     */
    public static final String ONLINE_URL = "ralvodex://ywy-protal/onlineexam";
    public static final String ZHIPAO_URL = "ralvodex://sign/zhipaoassistant";
    private Activity mActivity;
    /**
     * Static, so one instance, created lazily by jumpToInfoDetail or cancelRedPoint, is shared by
     * every MessageManager; toJumpPage does not use it.
     */
    private static PushInformationService mPushInformationService;

    /**
     * The activity supplies the launching intent for jumpToInfoDetail. It is also the context for
     * toActivityDetail and for the payment history request, even when toJumpPage was given a
     * different context.
     */
    public MessageManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * An empty id, an unknown id or a stored record without its own id does nothing. A found
     * record is marked read whatever its URL, but the detail screen opens only for a non-empty URL
     * outside the ralvodex scheme. Only "MsgID" is passed, so the detail screen gets no "extend"
     * value.
     */
    public void jumpToInfoDetail() {
        String getMsgID = mActivity.getIntent().getStringExtra("JumpDetails");
        if (mPushInformationService == null) {
            mPushInformationService = new PushInformationService();
        }
        if (!StringUtils.isEmpty(getMsgID) && mPushInformationService != null) {
            PushModel model = mPushInformationService.findPushInfoByMsgid(getMsgID);
            if (model != null) {
                String msgID = model.getMsgID();
                if (!StringUtils.isEmpty(msgID)) {
                    // 更新推送消息
                    mPushInformationService.upIsread(msgID);
                    if (!StringUtils.isEmpty(model.getUrl()) && !model.getUrl().startsWith("ralvodex")) {
                        //进入消息详情条目
                        Intent intent_to_jl = new Intent(mActivity, NotificationDetailsActivity.class);
                        intent_to_jl.putExtra("MsgID", msgID);
                        mActivity.startActivity(intent_to_jl);
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on one listed message. A second tap within 5000 ms, checked under the
     * "OnItemClickListener" key, only shows a toast. A message without an id or URL is ignored and
     * stays unread. Otherwise it is marked read and its URL picks the action: any URL not starting
     * with "ralvodex" opens the detail screen, and the later tests use contains in order, so the
     * first pattern found inside the URL wins.
     */
    public void toJumpPage(Context mContext, PushModel inforEntity, PushInformationService service) {
        //防重复点击
        if (CommonUtil.isFastDoubleClick(5000, "OnItemClickListener")) {
            UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
        } else {
            String msgID = inforEntity.getMsgID();
            if (!StringUtils.isEmpty(msgID)) {
                if (!StringUtils.isEmpty(inforEntity.getUrl())) {
                    // 更新推送消息
                    service.upIsread(msgID);
                    if (!inforEntity.getUrl().startsWith("ralvodex")) {
                        //进入消息详情条目
                        Intent intent_to_jl = new Intent(mContext, NotificationDetailsActivity.class);
                        // Unlike jumpToInfoDetail, this path passes the extend value, which the
                        // detail screen compares to choose its questionnaire handling.
                        intent_to_jl.putExtra("extend", inforEntity.getExtend());
                        intent_to_jl.putExtra("MsgID", msgID);
                        mContext.startActivity(intent_to_jl);
                    } else if (inforEntity.getUrl().contains("ralvodex://grabbill")) {
                        MobclickAgent.onEvent(mContext, "q-qdxx");
                        mContext.startActivity(new Intent(mContext, GrabSingleActivity.class));

                    } else if (inforEntity.getUrl().contains("ralvodex://pay")) {
                        if (inforEntity.getUrl().contains("#")) {
                            String[] str = inforEntity.getUrl().split("#");
                            if (str.length == 2) {
                                MobclickAgent.onEvent(mContext, "q-zfxx");
                                toPayHistoryDetail(str[1], mContext);
                            }
                        }

                    } else if (inforEntity.getUrl().contains("ybx-myOrderDetail")) {
                        String content = inforEntity.getContent();
                        if (!StringUtils.isEmpty(content)) {
                            // Here the order id comes from the message text, not the URL.
                            // Whitespace runs become one space, ASCII colon runs become one colon,
                            // and full-width colon runs become an ASCII colon; everything before
                            // the first colon is the id. "123：ok" becomes "123:ok" and gives id
                            // "123". Text with no colon, or one that starts with a colon, yields
                            // an empty id and nothing opens.
                            String conTxt = content.replaceAll("[\\s]+", " ");
                            conTxt = conTxt.replaceAll("[:]+", ":");
                            conTxt = conTxt.replaceAll("[：]+", ":");
                            String orderId = conTxt.contains(":") ? conTxt.substring(0, conTxt.indexOf(":")) : "";
                            if (!StringUtils.isEmpty(orderId)) {
                                Intent intent = new Intent(mContext, ShowTranslucentActivity.class);
                                // mContext need not be an activity, and Android requires this flag
                                // to start an activity from a non-activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("orderId", orderId);
                                mContext.startActivity(intent);
                            }
                        }
                    } else if (inforEntity.getUrl().contains("ralvodex://cancel#") ||
                            inforEntity.getUrl().contains("ralvodex://checkRefund#")) {
                        // Same "#" split as the pay branch; the id opens the receive order detail
                        // through the constructor's activity rather than mContext.
                        String[] str = inforEntity.getUrl().split("#");
                        if (str.length == 2) {
                            MobclickAgent.onEvent(mContext, "q-tksq");
                            toActivityDetail(str[1]);
                        }
                    } else if (inforEntity.getUrl().contains("todoTask")) {
                        try {
                            // After PushUtil.jxurl, the text after the first "/" is split at its
                            // next "/" into task id and status, so "x/12/3" gives id 12 and status
                            // 3. A missing slash or a non-numeric part throws inside this try and
                            // the tap is silently dropped, though the message is already marked
                            // read.
                            String xurl = PushUtil.jxurl(inforEntity.getUrl());
                            String temp = xurl.substring(xurl.indexOf("/") + 1, xurl.length());
                            String id = temp.substring(0, temp.indexOf("/"));
                            String status = temp.substring(temp.indexOf("/") + 1, temp.length());

                            Intent intent = new Intent(mContext, AddAgentActivity.class);
                            intent.putExtra("ComeFrom", -1);
                            intent.putExtra("taskId", Integer.parseInt(id));
                            intent.putExtra("status", Integer.parseInt(status));
                            intent.putExtra("content", inforEntity.getContent());
                            UIUtils.startActivity(intent);
                        } catch (Exception e) {
                            // 链接格式不正确时忽略
                        }

                    } else {
                        // The remaining URLs must equal a case exactly; any other URL does nothing
                        // beyond having been marked read.
                        switch (inforEntity.getUrl()) {
                            case "ralvodex://myorder/gotOverTimeWarning":
                            case "ralvodex://myorder/callOverTimeWarning":
                                Intent goRecallIntent = new Intent(mContext, RebuildReceiveActivity.class);
                                goRecallIntent.putExtra("flag", 1);
                                mContext.startActivity(goRecallIntent);
                                break;

                            case "ralvodex://myorder/todo": //我的订单待办
                                MobclickAgent.onEvent(mContext, "q-xxxdl");
                                mContext.startActivity(new Intent(mContext, RebuildReceiveActivity.class));
                                break;

                            case "ralvodex://unreceipted/order": //未签收订单
                                mContext.startActivity(new Intent(mContext, NewSignListActivity.class));
                                break;

                            case "ralvodex://myorder/expeditingparts"://催件待办
                                MobclickAgent.onEvent(mContext, "q-cqjtx");
                                mContext.startActivity(new Intent(mContext, RebuildReceiveActivity.class));
                                break;
                            case "ralvodex://transferorder/receive_success":   //同意转单
                            case "ralvodex://transferorder/receive_overtime": //超时
                            case "ralvodex://transferorder/receive_refuse":   //拒绝转单
                            case "ralvodex://transferorder/apply_success":     //申请转单
                                MobclickAgent.onEvent(mContext, "q-zdxx");
                                mContext.startActivity(new Intent(mContext, MyTransferOfOrderActivity.class));

                                break;
                            case ZHIPAO_URL://进入智炮助手
                                // No screen opens here: the notification is cleared and every
                                // stored message with this URL is marked read.
                                DemoIntentService.cancelNotification();
                                cancelRedPoint(ZHIPAO_URL);
                                break;
                            case ONLINE_URL:
                                mContext.startActivity(new Intent(mContext, StudyTestWebViewActivity.class));
                                //去掉小红点
                                cancelRedPoint(ONLINE_URL);
                                DemoIntentService.cancelNotification();
                                break;
                            case "ralvodex://protocolCustomer/todo":
                                MobclickAgent.onEvent(mContext, "q-xxxdl");
                                mContext.startActivity(new Intent(mContext, RebuildProtocolAcctActivity.class));
                                break;
                            case "ralvodex://vacation/list":
                                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "collecterHoliday");
                                break;
                            case "ralvodex://messagepage":
                                mContext.startActivity(new Intent(mContext, AboutActivity.class));
                                break;
                            case "ralvodex://frequency/order":
                                // The preference is written before the sign list starts, so it is
                                // already set when that screen is created.
                                SPController.getInstance().setBooleanValue("push_frequency", true);
                                UIUtils.startActivity(new Intent(mContext, NewSignListActivity.class));
                                break;
                            //	子平台消息管理详情
                            case "ralvodex://message/remind":
                                MsgUtils.JumpMsgRecord(mContext, 2);
                                break;
                            case "ralvodex://label/order":
                                Intent intent = new Intent(mContext, NewSignListActivity.class);
                                // One label sends its name in the "label" extra and the other
                                // sends an empty label; content matching neither sends no extra.
                                if (inforEntity.getContent().contains("智橙网")) {
                                    intent.putExtra("label", "智橙网");
                                } else if (inforEntity.getContent().contains("优递达")) {
                                    intent.putExtra("label", "");
                                }
                                mContext.startActivity(intent);
                                break;
                            case "ralvodex://im":
                                new ItemClickManager().getImData(mContext);
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Requests page 1 with this receive order id (the other arguments are empty or null) and acts
     * in the callback. A non-empty result opens the first record's detail with position -1, an
     * empty result does nothing, and a failed request falls back to the order detail screen.
     */
    private void toPayHistoryDetail(String receiverOrderId, Context context) {
        PaymentHistoryManager manager = new PaymentHistoryManager(mActivity);
        manager.getPayHistoryList(1, "", receiverOrderId, null,
                "", "");
        manager.setOnResultLinster(new PaymentHistoryManager.OnResultListener() {
            @Override
            public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> list,
                                         String orderId) {
                if (!ListUtils.isEmpty(list)) {
                    Intent intent = new Intent(context, GoPaymentHistoryDetailActivity.class);
                    intent.putExtra("content", list.get(0));
                    intent.putExtra("position", -1);
                    context.startActivity(intent);
                }
            }

            @Override
            public void payFail() {
                Intent intent = new Intent(context, RebuildReceiveOrderDetailActivity.class);
                intent.putExtra("receiveOrderId", receiverOrderId);
                context.startActivity(intent);
            }
        });
    }

    private void toActivityDetail(String id) {
        Intent intent = new Intent(mActivity, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", id);
        mActivity.startActivity(intent);
    }

    /**
     * Marks read every stored message whose URL matches, which clears the red dot for it; an empty
     * match list changes nothing. It uses the shared static service and creates it if needed.
     */
    public void cancelRedPoint(String url) {
        if (mPushInformationService == null) {
            mPushInformationService = new PushInformationService();
        }
        List<PushModel> modelList = mPushInformationService.findPushInfoByUrl(url);
        if (!ListUtils.isEmpty(modelList)) {
            for (PushModel model : modelList
                    ) {
                mPushInformationService.upIsread(model.getMsgID());
            }
        }
    }
}
