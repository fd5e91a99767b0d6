/*
 * Builds signing notices for receivers and hands them off for delivery, either as a JSON post
 * through an HttpTask or as batch requests to RhAiCallManager as text or voice. Callers pass a
 * list of SmsListBean or DistributeModel rows. Each entry point copies that list, turns its rows
 * into AiBatchReq.Request.ReqBean items under a chosen template code and send mode, and then calls
 * an RhAiCallManager method whose callbacks only log the outcome. The package methods split rows,
 * in list order, into blocks of at most RH_POLYMER_MAX_NUM and fill each block's content from
 * messageTemplate or voiceTemplate. All the static template helpers share one rule: only type 1
 * means normal signing, and every other value selects the other template.
 */
package com.prisalin.ralvodex.function.sign;

import android.content.Context;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.rx.RxUtils;
import com.prisalin.ralvodex.function.sign.net.SignSendMessageReq;
import com.prisalin.ralvodex.function.sign.net.SignSendMessageRes;
import com.prisalin.sms_sdk.msg.AiCallCallBack;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.net.AiBatchReq;
import com.prisalin.sms_sdk.msg.net.AiBatchRes;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SignSendMessageManager {

    /**
     * Send mode values placed in setSendMode lists. sendPolymerSms also compares its type argument
     * with RH_VOICE only to choose the log text, so any string other than "1" is logged as text.
     */
    public static final String RH_MESSAGE = "0";
    public static final String RH_VOICE = "1";
    /**
     * 其他签收模板（已放在留存地点）
     */
    public static final String RH_MESSAGE_TEMPLATE_OTHER_CODE = "2022093001";
    /**
     * 正常签收模板
     */
    public static final String RH_MESSAGE_TEMPLATE_NORMAL_CODE = "2022093002";
    /**
     * Template type values read by getRhMessageTemplateCode, messageTemplate and voiceTemplate.
     * These check only for RH_MESSAGE_TEMPLATE_NORMAL, so any other int, including negative or
     * out-of-range values, is treated as RH_MESSAGE_TEMPLATE_OTHER.
     */
    public static final int RH_MESSAGE_TEMPLATE_OTHER = 0;
    public static final int RH_MESSAGE_TEMPLATE_NORMAL = 1;
    /**
     * RH 聚合短信 每次发送条数不能超过10条
     */
    public static final int RH_POLYMER_MAX_NUM = 10;

    /**
     * Read once when the manager is created. send uses this snapshot, while the package methods
     * call CommonUtil.getCurrentUser() again for every content string, so a user change after
     * construction reaches only the latter.
     */
    private UserInfo userInfo = CommonUtil.getCurrentUser();

    /**
     * Used only by send. Success is ignored, no loading indicator is shown, and failure and error
     * fall through to the HttpTask defaults, so the caller of send gets no result back.
     */
    private HttpTask httpTask = new HttpTask<SignSendMessageReq, SignSendMessageRes>(PrisaLinRALVODEX.getInstance()) {
        @Override
        public void onTrueMsg(SignSendMessageReq bean, SignSendMessageRes response) {

        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onFalseMsg(SignSendMessageReq bean, SignSendMessageRes response) {
            super.onFalseMsg(bean, response);
        }


        @Override
        public void onErrorMsg(SignSendMessageReq bean) {
            super.onErrorMsg(bean);
        }
    };

    /**
     * Fills one SignSendMessageReq from the current user's company, mobile, employee id and name,
     * attaches the whole smsList unchanged and posts it under C210. A list that ListUtils.isEmpty
     * reports as empty sends nothing.
     */
    public void send(List<SignSendMessageReq.Request.SmsListBean> smsList) {
        if (!ListUtils.isEmpty(smsList)) {
            SignSendMessageReq req = new SignSendMessageReq();
            SignSendMessageReq.Request request = new SignSendMessageReq.Request();
            request.setAppId(NewPlafromConfiguration.getNewPlaFromAPPID());
            request.setBusinessType("11");
            // getArea() may be null; in that case the company name is sent as an empty string
            // instead of throwing.
            request.setCompanyName(CommonUtil.notNull(userInfo.getArea()) ? userInfo.getArea().getCompany_name() : "");
            request.setCompanyNo(userInfo.getCompany());
            request.setMobile(userInfo.getMobile());
            request.setSmsList(smsList);
            request.setTemplateId("10");
            request.setUserNo(userInfo.getEmpid());
            request.setYwyName(userInfo.getName());
            req.setData(request);
            httpTask.sendPostJsonAsyncRequest("C210", req, true);
        }
    }

    /**
     * 签收后 调用睿和短信发送给客户
     *
     * @param context
     * @param smsList
     */
    public void sendMsgHttp(Context context, List<SignSendMessageReq.Request.SmsListBean> smsList) {
        // Returns before any work when there is nothing to send or no context to pass to
        // RhAiCallManager.
        if (ListUtils.isEmpty(smsList) || context == null) return;
        // The loop below iterates this snapshot rather than the caller's list.
        List<SignSendMessageReq.Request.SmsListBean> signTemp = new ArrayList<>(smsList);
        AiBatchReq.Request request = new AiBatchReq.Request();
        request.setSource(3);
        List<String> mode = new ArrayList<>();
        mode.add(RH_MESSAGE);
        request.setSendMode(mode);
        request.setSendType(RH_MESSAGE);
        request.setSendStatus("0");
        // This path always uses the other-signing template code and the text send type, whatever
        // the beans contain.
        request.setTemplateId(RH_MESSAGE_TEMPLATE_OTHER_CODE);

        List<AiBatchReq.Request.ReqBean> reqBeen = new ArrayList<>();
        for (SignSendMessageReq.Request.SmsListBean smsBean : signTemp) {
            AiBatchReq.Request.ReqBean reqBeen1 = new AiBatchReq.Request.ReqBean();
            // Rows without a receiver mobile are dropped. If every row is dropped, the request
            // still goes out with an empty req list, since no count check follows.
            if (StringUtils.isEmpty(smsBean.getReceiverMobile())) {
                continue;
            }
            // No waybill number is passed on this path; the content comes ready-made from the
            // bean.
            reqBeen1.setMailNo("");
            reqBeen1.setReceiverMobile(smsBean.getReceiverMobile());
            reqBeen1.setContent(smsBean.getContent());
            reqBeen.add(reqBeen1);
        }

        request.setReq(reqBeen);

        // The callbacks only write to the debug log, so the caller learns nothing of success or
        // failure.
        RhAiCallManager.getInstance().aIBatchCall(context, request, new AiCallCallBack() {
            @Override
            public void onTrueMsg(AiBatchRes.Response response) {
                LogUtils.d("签收发短信成功" + response.getRemark());
            }

            @Override
            public void onFalseMsg(AiBatchRes.Response response) {
                LogUtils.d("签收发短信失败");
            }

            @Override
            public void onErrorMsg(String error) {
                LogUtils.d("签收发短信失败");
            }
        });

    }

    /**
     * RH 聚合短信
     *
     * @param context
     * @param aiBatchReq
     * @param type       短信或者语音
     */
    public void sendPolymerSms(Context context, AiBatchReq.Request aiBatchReq, String type) {
        // Unlike the list-based senders, this method has no context check. It refuses only a null
        // request or one with no ReqBean items.
        if (aiBatchReq == null || aiBatchReq.getReq() == null || aiBatchReq.getReq().isEmpty()) {
            return;
        }
        // Both text and voice batches from the package methods go through
        // RhAiCallManager.sendPolymerSms; type changes only which log line is written.
        RhAiCallManager.getInstance().sendPolymerSms(context, aiBatchReq, new AiCallCallBack() {
            @Override
            public void onTrueMsg(AiBatchRes.Response response) {
                if (RH_VOICE.equals(type)) {
                    LogUtils.d("签收发语音成功" + response.getRemark());
                } else {
                    LogUtils.d("签收发短信成功" + response.getRemark());
                }
            }

            @Override
            public void onFalseMsg(AiBatchRes.Response response) {
                if (RH_VOICE.equals(type)) {
                    LogUtils.d("签收发语音失败");
                } else {
                    LogUtils.d("签收发短信失败");
                }
            }

            @Override
            public void onErrorMsg(String error) {
                if (RH_VOICE.equals(type)) {
                    LogUtils.d("签收发语音失败");
                } else {
                    LogUtils.d("签收发短信失败");
                }
            }
        });
    }

    /**
     * RH 聚合语音
     *
     * @param context
     * @param aiBatchReq
     */
    public void sendPolymerVoice(Context context, AiBatchReq.Request aiBatchReq) {
        if (aiBatchReq == null || aiBatchReq.getReq() == null || aiBatchReq.getReq().isEmpty()) {
            return;
        }
        // Requests arriving here go through aIBatchCall, not sendPolymerSms, so they take the same
        // route as sendMsgHttp and sendMsgHttpForSingle.
        RhAiCallManager.getInstance().aIBatchCall(context, aiBatchReq, new AiCallCallBack() {
            @Override
            public void onTrueMsg(AiBatchRes.Response response) {
                LogUtils.d("签收语音发送成功" + response.getRemark());
            }

            @Override
            public void onFalseMsg(AiBatchRes.Response response) {
                LogUtils.d("签收语音发送失败");
            }

            @Override
            public void onErrorMsg(String error) {
                LogUtils.d("签收语音发送失败");
            }
        });
    }

    /**
     * RH 逐条发送消息
     *
     * @param smsList       消息信息
     * @param templateType  模板类型 0-其他 1-正常签收
     * @param sendModes     发送方式
     */
    public void sendMsgHttpForSingle(Context context, List<SignSendMessageReq.Request.SmsListBean> smsList,
                                     int templateType, List<String> sendModes) {
        // Returns early for an empty list or a null context.
        if (ListUtils.isEmpty(smsList) || context == null) {
            return;
        }
        List<SignSendMessageReq.Request.SmsListBean> signTemp = new ArrayList<>(smsList);
        // Copies sendModes so the request holds its own list, which lets the caller reuse or
        // change theirs afterwards.
        List<String> sends = new ArrayList<>(sendModes);
        AiBatchReq.Request request = new AiBatchReq.Request();
        request.setSource(3);
        request.setSendMode(sends);
        request.setSendType("3");
        request.setSendStatus("0");
        // templateType 1 picks the normal code; any other value picks the other code.
        request.setTemplateId(getRhMessageTemplateCode(templateType));
        List<AiBatchReq.Request.ReqBean> reqBeen = new ArrayList<>();
        for (SignSendMessageReq.Request.SmsListBean smsBean : signTemp) {
            AiBatchReq.Request.ReqBean reqBeen1 = new AiBatchReq.Request.ReqBean();
            // Unlike sendMsgHttp, every row is kept, including rows without a mobile, and each row
            // carries its waybill number from getExpNo.
            reqBeen1.setMailNo(smsBean.getExpNo());
            reqBeen1.setReceiverMobile(smsBean.getReceiverMobile());
            reqBeen1.setContent(smsBean.getContent());
            reqBeen.add(reqBeen1);
        }
        request.setReq(reqBeen);
        RhAiCallManager.getInstance().aIBatchCall(context, request, new AiCallCallBack() {
            @Override
            public void onTrueMsg(AiBatchRes.Response response) {
                LogUtils.d("签收发短信成功" + response.getRemark());
            }

            @Override
            public void onFalseMsg(AiBatchRes.Response response) {
                LogUtils.d("签收发短信失败");
            }

            @Override
            public void onErrorMsg(String error) {
                LogUtils.d("签收发短信失败");
            }
        });

    }

    /**
     * 聚合发送短信
     * @param context 上下文
     * @param signList 数据集合
     * @param templateType 1-正常签收，0-其他
     * @param place 留存地点
     */
    public void packagePolymerSms(Context context, List<DistributeModel> signList, int templateType, String place) {
        // A null or empty list ends the call. There is no context check, so the context reaches
        // sendPolymerSms as given.
        if (signList == null || signList.isEmpty()) {
            return;
        }
        // The list is copied and wrapped in an Observable. The request is built inside flatMap,
        // RxUtils.applyIO2MainThread is then applied, and the result is sent from subscribe.
        Observable.just(new ArrayList<>(signList))
                .flatMap(list -> {
                    AiBatchReq.Request request = new AiBatchReq.Request();
                    request.setSource(3);
                    List<String> mode = new ArrayList<>();
                    mode.add("0"); // 0短信 1语音
                    request.setSendMode(mode);
                    request.setSendType("3");
                    request.setSendStatus("0");
                    request.setTemplateId(getRhMessageTemplateCode(templateType));
                    List<AiBatchReq.Request.ReqBean> reqBeen = new ArrayList<>();
                    request.setReq(reqBeen);
                    AiBatchReq.Request.ReqBean reqBeen1 = new AiBatchReq.Request.ReqBean();

                    List<String> orderMailNoList = new ArrayList<>();
                    StringBuilder mailNoStr = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        // Every index divisible by RH_POLYMER_MAX_NUM opens a new group. A fresh
                        // ReqBean takes that row's waybill number and receiver phone, so each
                        // group is addressed to the receiver of its first row, and the group gets
                        // new lists for its waybill numbers. For example, 23 rows give groups
                        // starting at 0, 10 and 20, which makes three beans.
                        if (i % RH_POLYMER_MAX_NUM == 0) {
                            reqBeen1 = new AiBatchReq.Request.ReqBean();
                            reqBeen1.setMailNo(list.get(i).getMailNo());
                            reqBeen1.setReceiverMobile(list.get(i).getRecTel());
                            orderMailNoList = new ArrayList<>();
                            mailNoStr = new StringBuilder();
                            reqBeen1.setMailNoList(orderMailNoList);
                            reqBeen.add(reqBeen1);
                        }
                        // Each row's waybill number goes into the current group's list. The bean
                        // already references that list, so later additions show up in it.
                        orderMailNoList.add(list.get(i).getMailNo());
                        // A group closes at its tenth row or at the last row of the list; with 23
                        // rows, content is set at i equal to 9, 19 and 22. Numbers before the last
                        // are joined with commas, so a three-row group reads A,B,C with no
                        // trailing comma.
                        if (i == list.size() - 1 || ((i + 1) % RH_POLYMER_MAX_NUM) == 0) { // 每组最后一个元素
                            mailNoStr.append(list.get(i).getMailNo());
                            // Content is built only once per group, after all its waybill numbers
                            // are joined. The phone number is read from the current user at that
                            // moment.
                            reqBeen1.setContent(messageTemplate(templateType, mailNoStr.toString(), place, CommonUtil.getCurrentUser().getMobile()));
                        } else {
                            mailNoStr.append(list.get(i).getMailNo() + ",");
                        }
                    }
                    // A single request carries all groups, and it is emitted once, so
                    // sendPolymerSms runs once per call.
                    return Observable.just(request);
                })
                .compose(RxUtils.applyIO2MainThread())
                .subscribe(aiBatchReq -> sendPolymerSms(context, aiBatchReq, RH_MESSAGE));
    }

    /**
     * 聚合发送语音
     *
     * @param context 上下文
     * @param signList 数据集合
     * @param templateType 1-正常签收，0-其他
     * @param place 留存地点
     */
    public void packageAutoPolymerVoice(Context context, List<DistributeModel> signList, int templateType, String place) {
        // Uses the same grouping as packagePolymerSms, but with voice mode and content from
        // voiceTemplate. The batch is sent through sendPolymerSms flagged as RH_VOICE.
        if (signList == null || signList.isEmpty()) {
            return;
        }
        Observable.just(new ArrayList<>(signList))
                .flatMap(list -> {
                    AiBatchReq.Request request = new AiBatchReq.Request();
                    request.setSource(3);
                    List<String> mode = new ArrayList<>();
                    mode.add("1"); // 0短信 1语音
                    request.setSendMode(mode);
                    request.setSendType("3");
                    request.setSendStatus("0");
                    request.setTemplateId(getRhMessageTemplateCode(templateType));
                    List<AiBatchReq.Request.ReqBean> reqBeen = new ArrayList<>();
                    request.setReq(reqBeen);
                    AiBatchReq.Request.ReqBean reqBeen1 = new AiBatchReq.Request.ReqBean();

                    List<String> orderMailNoList = new ArrayList<>();
                    StringBuilder mailNoStr = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        if (i % RH_POLYMER_MAX_NUM == 0) {
                            reqBeen1 = new AiBatchReq.Request.ReqBean();
                            reqBeen1.setMailNo(list.get(i).getMailNo());
                            reqBeen1.setReceiverMobile(list.get(i).getRecTel());
                            orderMailNoList = new ArrayList<>();
                            mailNoStr = new StringBuilder();
                            reqBeen1.setMailNoList(orderMailNoList);
                            reqBeen.add(reqBeen1);
                        }
                        orderMailNoList.add(list.get(i).getMailNo());
                        if (i == list.size() - 1 || ((i + 1) % RH_POLYMER_MAX_NUM) == 0) { // 每组最后一个元素
                            mailNoStr.append(list.get(i).getMailNo());
                            // Voice content states only the group size. With 23 rows, the two full
                            // groups say 10 and the final group says 3.
                            reqBeen1.setContent(voiceTemplate(templateType, orderMailNoList.size(), place, CommonUtil.getCurrentUser().getMobile()));
                        } else {
                            mailNoStr.append(list.get(i).getMailNo() + ",");
                        }
                    }
                    return Observable.just(request);
                })
                .compose(RxUtils.applyIO2MainThread())
                .subscribe(aiBatchReq -> sendPolymerSms(context, aiBatchReq, RH_VOICE));
    }

    /**
     * Builds one voice request with one ReqBean per row instead of groups. It is sent through
     * sendPolymerVoice, so it reaches aIBatchCall rather than sendPolymerSms.
     */
    public void packagePolymerVoice(Context context, List<DistributeModel> signList, int templateType, String place) {
        if (signList == null || signList.isEmpty()) {
            return;
        }
        Observable.just(new ArrayList<>(signList))
                .flatMap(list -> {
                    AiBatchReq.Request request = new AiBatchReq.Request();
                    request.setSource(3);
                    List<String> mode = new ArrayList<>();
                    mode.add("1"); // 0短信 1语音
                    request.setSendMode(mode);
                    request.setSendType("3");
                    request.setSendStatus("0");
                    request.setTemplateId(getRhMessageTemplateCode(templateType));
                    List<AiBatchReq.Request.ReqBean> reqBeen = new ArrayList<>();
                    request.setReq(reqBeen);
                    AiBatchReq.Request.ReqBean reqBeen1 = new AiBatchReq.Request.ReqBean();

                    List<String> orderMailNoList = new ArrayList<>();
                    // Each row gets its own bean and its own one-item waybill list, so every
                    // receiver is reached separately even when rows share a phone.
                    for (int i = 0; i < list.size(); i++) {
                        reqBeen1 = new AiBatchReq.Request.ReqBean();
                        reqBeen.add(reqBeen1);
                        reqBeen1.setMailNo(list.get(i).getMailNo());
                        reqBeen1.setReceiverMobile(list.get(i).getRecTel());
                        orderMailNoList = new ArrayList<>();
                        orderMailNoList.add(list.get(i).getMailNo());
                        reqBeen1.setMailNoList(orderMailNoList);
                        // Each list holds exactly one number, so the voice text always reports a
                        // count of 1.
                        reqBeen1.setContent(voiceTemplate(templateType, orderMailNoList.size(), place, CommonUtil.getCurrentUser().getMobile()));
                    }

                    return Observable.just(request);
                })
                .compose(RxUtils.applyIO2MainThread())
                .subscribe(aiBatchReq -> sendPolymerVoice(context, aiBatchReq));
    }

    /**
     * 短信模板
     * 正常签收模板内容：【韵达快递】您运单号XXXXX的快件已签收，如有问题可联系快递员+派件员号码。
     * 其他签收模板内容：【韵达快递】您运单号XXXXX的快件已放在XXX，请及时来取，如有问题可联系快递员+派件员号码。
     *
     * @param templateType      1-正常签收，0-其他
     * @param mailNos           运单号
     * @param place             留存地点
     * @param recMobile          派件员电话 CommonUtil.getCurrentUser().getMobile()
     * @return                  签收内容
     */
    public static String messageTemplate(int templateType, String mailNos, String place, String recMobile) {
        // For normal signing, place is ignored. mailNos is inserted as given, so a joined list
        // such as A,B,C appears verbatim. A null place or phone is rendered by String.format as
        // the text null.
        if (templateType == RH_MESSAGE_TEMPLATE_NORMAL) {
            return String.format("【韵达快递】您运单号%s的快件已签收，如有问题可联系快递员%s", mailNos, recMobile);
        } else {
            return String.format("【韵达快递】您运单号%s的快件已放在%s，请及时来取，如有问题可联系快递员%s", mailNos, place, recMobile);
        }
    }

    /**
     * 正常签收语音模板：您一共有n个票件已签收，如有问题请联系快递员+派件员号码。
     * 其他签收语音模板：您一共有n个票件已放在XXX，请及时来取，如有问题请联系快递员+派件员号码。
     *
     * @param templateType  1-正常签收，0-其他
     * @param num           运单数量
     * @param place         留存地址
     * @param recMobile      派件员电话  CommonUtil.getCurrentUser().getMobile()
     * @return              签收内容
     */
    public static String voiceTemplate(int templateType, int num, String place, String recMobile) {
        // num is formatted with %d, and for the other template place is inserted as given. For
        // example, type 0 with num 3 yields the other text containing 3 and the place.
        if (templateType == RH_MESSAGE_TEMPLATE_NORMAL) {
            return String.format("您一共有%d个票件已签收，如有问题请联系快递员%s", num, recMobile);
        } else {
            return String.format("您一共有%d个票件已放在%s，请及时来取，如有问题请联系快递员%s", num, place, recMobile);
        }
    }

    /**
     * 获取模板编码
     *
     * @param type 1-正常签收，0-其他
     * @return 模板编码
     */
    public static String getRhMessageTemplateCode(int type) {
        // Maps the int template type to the string code sent as templateId; only 1 gives the
        // normal code.
        if (type == RH_MESSAGE_TEMPLATE_NORMAL) {
            return RH_MESSAGE_TEMPLATE_NORMAL_CODE;
        } else {
            return RH_MESSAGE_TEMPLATE_OTHER_CODE;
        }
    }

}
