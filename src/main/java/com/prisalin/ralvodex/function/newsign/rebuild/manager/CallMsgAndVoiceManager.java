/*
 * Turns parcel delivery records into outgoing SMS, voice-robot and phone-call requests, mostly
 * through the sms_sdk managers RhCheckBalanceManager and RhAiCallManager. Manual SMS goes through
 * a balance check with a list of MsgInfoListBean. Automatic SMS and voice first group the parcels
 * by user id, then route each group either to the shared SignSendMessageManager or to
 * sendSingleMessage, which builds an AiBatchReq. Single calls use a virtual number when the parcel
 * has one and otherwise run a balance check whose callback hands the parcel to one of the
 * callBySdk overloads.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.utils.CallPhone;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.rx.RxUtils;
import com.prisalin.ralvodex.function.sign.SignSendMessageManager;
import com.prisalin.ralvodex.function.sign.bean.Grouping;
import com.prisalin.ralvodex.function.sign.net.SignSendMessageReq;
import com.prisalin.sms_sdk.msg.AiCallCallBack;
import com.prisalin.sms_sdk.msg.CallContactInfo;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.net.AiBatchReq;
import com.prisalin.sms_sdk.msg.net.AiBatchRes;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 打电话以及发短信的模块
 */
public class CallMsgAndVoiceManager {

    /**
     * Built in the constructor and not reassigned anywhere in this class, so the null checks
     * before its use always pass for objects made through that constructor.
     */
    private SignSendMessageManager signSendMessageManager;

    public CallMsgAndVoiceManager() {
        signSendMessageManager = new SignSendMessageManager();
    }

    /**
     * Wraps one parcel as a single-entry SMS list and hands it to the balance check with the flag
     * true; sending, if any, happens inside RhCheckBalanceManager.
     */
    public void doSms(Context context, DistributeModel distributeList) {
        ArrayList<MsgInfoListBean> smsList = new ArrayList<>();
        MsgInfoListBean sms = new MsgInfoListBean();
        sms.setMailNo(distributeList.getMailNo());
        // A receiver phone number that CommonUtil.notNull rejects becomes an empty string rather
        // than null.
        sms.setNumber(CommonUtil.notNull(distributeList.getRecTel()) ? distributeList.getRecTel() : "");
        smsList.add(sms);
        RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
        rhCheckBalanceManager.check(true, smsList);

    }

    /**
     * Only parcels whose isCheck flag is set are included; if none are selected, an empty list is
     * still passed to the balance check.
     */
    public void doSmsBatch(Context context, List<DistributeModel> distributeList) {
        ArrayList<MsgInfoListBean> smsList = new ArrayList<>();
        for (DistributeModel distributeModel : distributeList) {
            if (distributeModel.isCheck()) {
                MsgInfoListBean sms = new MsgInfoListBean();
                sms.setMailNo(distributeModel.getMailNo());
                sms.setNumber(CommonUtil.notNull(distributeModel.getRecTel()) ? distributeModel.getRecTel() : "");
                smsList.add(sms);
            }
        }
        RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
        rhCheckBalanceManager.check(true, smsList);
    }

    /**
     * Each parcel ends up in exactly one send path. Groups of one, whether or not they have a user
     * id, are pooled into a single sendSingleMessage call. A larger group without a user id goes
     * to sendSingleMessage on its own, and a larger group sharing a user id goes to
     * packagePolymerSms.
     */
    public void doSmsAuto(Context context, List<DistributeModel> distributeList, int templateId, String uploadDate, boolean isThirdPartySign) {
        if (distributeList == null || distributeList.isEmpty())
            return;
        // The copy means that later adds or removes on the caller's list do not change which
        // parcels get grouped.
        List<DistributeModel> needSendMessageDatas = new ArrayList<>(distributeList);
        // Map key for every parcel whose user id is empty, so that all of them share one bucket.
        final String noUserIdKey = "noUserIdKey";
        Observable.just(needSendMessageDatas)
                .flatMap((Function<List<DistributeModel>, ObservableSource<Map<String, List<DistributeModel>>>>) distributeModels -> {
                    // For example, parcels with user ids u1, u1, "" and u2 produce {u1: 2 parcels,
                    // noUserIdKey: 1, u2: 1}.
                    Map<String, List<DistributeModel>> maps = new HashMap<>();
                    for (DistributeModel distributeModel : distributeModels) {
                        if (TextUtils.isEmpty(distributeModel.getUserId())) {
                            if (maps.containsKey(noUserIdKey)) {
                                maps.get(noUserIdKey).add(distributeModel);
                            } else {
                                List<DistributeModel> distributeLists = new ArrayList<>();
                                distributeLists.add(distributeModel);
                                maps.put(noUserIdKey, distributeLists);
                            }
                        } else {
                            if (maps.containsKey(distributeModel.getUserId())) {
                                maps.get(distributeModel.getUserId()).add(distributeModel);
                            } else {
                                List<DistributeModel> distributeLists = new ArrayList<>();
                                distributeLists.add(distributeModel);
                                maps.put(distributeModel.getUserId(), distributeLists);
                            }
                        }
                    }
                    // The finished map is emitted once; the RxUtils transformer is applied before
                    // the subscriber receives it.
                    return Observable.just(maps);
                })
                .compose(RxUtils.applyIO2MainThread())
                .subscribe(maps -> {
                    // Collects the singleton groups so they go out together in one batch request
                    // instead of one request each.
                    List<DistributeModel> singleDistributeModel = new ArrayList<>();
                    // HashMap iteration order is unspecified, so the order of the per-group calls
                    // below can differ between runs.
                    for (String key : maps.keySet()) {
                        if (noUserIdKey.equalsIgnoreCase(key)) {
                            if (maps.get(key) != null) {
                                // With the example above, the u2 and noUserIdKey singletons are
                                // pooled here, while the u1 pair goes to packagePolymerSms.
                                if (maps.get(key).size() == 1) {
                                    singleDistributeModel.addAll(maps.get(key));
                                } else {
                                    // The isThirdPartySign flag decides the conversion inside
                                    // sendSingleMessage. With true, each parcel of this group is
                                    // converted on its own.
                                    sendSingleMessage(context, maps.get(key), templateId, uploadDate, isThirdPartySign);
                                }
                            }
                        } else {
                            if (maps.get(key) != null) {
                                if (maps.get(key).size() == 1) {
                                    singleDistributeModel.addAll(maps.get(key));
                                } else {
                                    if (signSendMessageManager != null)
                                        signSendMessageManager.packagePolymerSms(context, maps.get(key), templateId, uploadDate);
                                }
                            }
                        }
                    }
                    // The pooled singletons are sent only after the whole map has been walked, so
                    // this happens at most once per call.
                    if (!singleDistributeModel.isEmpty())
                        sendSingleMessage(context, singleDistributeModel, templateId, uploadDate, isThirdPartySign);
                });
    }

    /**
     * Uses the same user-id grouping as doSmsAuto but never splits out singletons. The no-user-id
     * bucket goes to packagePolymerVoice, and every user-id group of any size goes to
     * packageAutoPolymerVoice.
     */
    public void doVoiceAuto(Context context, List<DistributeModel> distributeList, int templateId, String uploadDate, boolean isThirdPartySign) {
        if (distributeList == null || distributeList.isEmpty())
            return;
        // Snapshot of the caller's list, taken for the same reason as in doSmsAuto.
        List<DistributeModel> needSendMessageDatas = new ArrayList<>(distributeList);
        final String noUserIdKey = "noUserIdKey";
        Observable.just(needSendMessageDatas)
                .flatMap((Function<List<DistributeModel>, ObservableSource<Map<String, List<DistributeModel>>>>) distributeModels -> {
                    Map<String, List<DistributeModel>> maps = new HashMap<>();
                    for (DistributeModel distributeModel : distributeModels) {
                        if (TextUtils.isEmpty(distributeModel.getUserId())) {
                            if (maps.containsKey(noUserIdKey)) {
                                maps.get(noUserIdKey).add(distributeModel);
                            } else {
                                List<DistributeModel> distributeLists = new ArrayList<>();
                                distributeLists.add(distributeModel);
                                maps.put(noUserIdKey, distributeLists);
                            }
                        } else {
                            if (maps.containsKey(distributeModel.getUserId())) {
                                maps.get(distributeModel.getUserId()).add(distributeModel);
                            } else {
                                List<DistributeModel> distributeLists = new ArrayList<>();
                                distributeLists.add(distributeModel);
                                maps.put(distributeModel.getUserId(), distributeLists);
                            }
                        }
                    }
                    return Observable.just(maps);
                })
                .compose(RxUtils.applyIO2MainThread())
                .subscribe(maps -> {
                    for (String key : maps.keySet()) {
                        // This branch has no null check on the bucket, but any key in the map was
                        // created together with a non-empty list.
                        if (noUserIdKey.equalsIgnoreCase(key)) {
                            if (signSendMessageManager != null)
                                signSendMessageManager.packagePolymerVoice(context, maps.get(key), templateId, uploadDate);
                        } else {
                            if (maps.get(key) != null) {
                                if (signSendMessageManager != null)
                                    signSendMessageManager.packageAutoPolymerVoice(context, maps.get(key), templateId, uploadDate);
                            }
                        }
                    }
                });
    }

    /**
     * Turns a list of parcels into SMS entries, then into an AiBatchReq. It returns without
     * sending when the conversion yields nothing or the context is null. Results are only logged,
     * so callers get no feedback.
     */
    private void sendSingleMessage(Context context, List<DistributeModel> singleDistributeModel, int templateId, String uploadDate, boolean isThirdPartySign) {
        List<SignSendMessageReq.Request.SmsListBean> smsList;
        // Third-party conversion builds at most one entry per parcel. The normal
        // path merges parcels that share a receiver phone.
        if (isThirdPartySign) {
            smsList = new ArrayList<>();
            for (DistributeModel model : singleDistributeModel)
                smsList.addAll(toSmsListBeanSingle(Collections.singletonList(model), templateId, uploadDate));
        } else {
            smsList = toSmsListBean(singleDistributeModel, templateId, uploadDate);
        }
        if (ListUtils.isEmpty(smsList) || context == null)
            return;
        AiBatchReq.Request request = new AiBatchReq.Request();
        // Source 3 is the same value callSmartVoice uses; doSmsSignCode sends 7 instead.
        request.setSource(3);
        List<String> sendModeList = new ArrayList<>();
        sendModeList.add("0");
        request.setSendMode(sendModeList);
        request.setSendType("0");
        request.setSendStatus("0");
        // The caller's int template id is mapped to the code that the batch request expects.
        request.setTemplateId(SignSendMessageManager.getRhMessageTemplateCode(templateId));
        // 转换为发短信的数据格式
        List<AiBatchReq.Request.ReqBean> reqList = new ArrayList<>();
        // Each SmsListBean becomes one ReqBean. A merged entry keeps its comma-joined waybill list
        // as the mailNo.
        for (SignSendMessageReq.Request.SmsListBean singleSms : smsList) {
            AiBatchReq.Request.ReqBean reqBean = new AiBatchReq.Request.ReqBean();
            reqBean.setMailNo(singleSms.getExpNo());
            reqBean.setReceiverMobile(singleSms.getReceiverMobile());
            // 设置发送的短信内容
            reqBean.setContent(singleSms.getContent());
            reqList.add(reqBean);
        }
        request.setReq(reqList);
        // The callback only writes debug logs; success logs the response remark, and both failure
        // paths log the same text.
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
            public void onErrorMsg(String msg) {
                LogUtils.d("签收发短信失败");
            }
        });
    }

    /**
     * 用模板82批量发送签收短信
     */
    public void doSmsSignCode(Context context, List<SignSendMessageReq.Request.SmsListBean> smsList) {
        // smsList is used without a null or empty check, so an empty list still produces a request
        // with an empty req list.
        if (context == null) return;

        // The same request shape as sendSingleMessage, but with source 7 and a fixed template id
        // instead of one derived from a parameter.
        AiBatchReq.Request request = new AiBatchReq.Request();
        request.setSource(7);
        List<String> sendModeList = new ArrayList<>();
        sendModeList.add("0");
        request.setSendMode(sendModeList);
        request.setSendType("0");
        request.setTemplateId("82");// 模板ID
        request.setSendStatus("0");
        // 转换为发短信的数据格式
        List<AiBatchReq.Request.ReqBean> reqList = new ArrayList<>();
        // The content is taken as already rendered by the caller; no template is applied here.
        for (SignSendMessageReq.Request.SmsListBean singleSms : smsList) {
            AiBatchReq.Request.ReqBean reqBean = new AiBatchReq.Request.ReqBean();
            reqBean.setMailNo(singleSms.getExpNo());
            reqBean.setReceiverMobile(singleSms.getReceiverMobile());
            // 设置发送的短信内容
            reqBean.setContent(singleSms.getContent());
            reqList.add(reqBean);
        }
        request.setReq(reqList);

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
            public void onErrorMsg(String msg) {
                LogUtils.d("签收发短信失败");
            }
        });
    }

    /**
     * 转化成自动发短信的数据结构(第三方)
     */
    private List<SignSendMessageReq.Request.SmsListBean> toSmsListBeanSingle(List<DistributeModel> bmSms, int templateId, String uploadDate) {
        // The list holds at most one entry, and bmSms must hold at least one element because
        // get(0) is read before any check.
        List<SignSendMessageReq.Request.SmsListBean> smsListBeans = new ArrayList<>();
        SignSendMessageReq.Request.SmsListBean smsListBean = new SignSendMessageReq.Request.SmsListBean();
        // The message text is rendered from the template id, the first waybill number, the upload
        // date and the current user's mobile.
        smsListBean.setContent(SignSendMessageManager.messageTemplate(templateId, bmSms.get(0).getMailNo(), uploadDate, CommonUtil.getCurrentUser().getMobile()));
        smsListBean.setExpNo(bmSms.get(0).getMailNo());
        smsListBean.setExpType("");
        smsListBean.setReceiverMobile(bmSms.get(0).getRecTel());
        smsListBean.setTitle("示例快递");
        // The entry is built first and then dropped when the receiver phone is missing, which
        // makes the result empty, so sendSingleMessage then returns without sending.
        if (CommonUtil.notNull(bmSms.get(0).getRecTel()))
            smsListBeans.add(smsListBean);
        return smsListBeans;
    }


    /**
     * 转化成自动发短信的数据结构(正常处理包裹)，同一号码的包裹合并为一条
     *
     * @param bmSms 待发送的包裹集合
     * @return List<SmsListBean>
     */
    private List<SignSendMessageReq.Request.SmsListBean> toSmsListBean(List<DistributeModel> bmSms, int templateId, String uploadDate) {
        // Worked example: parcels A(tel 111, M1), B(tel 222, M2), C(tel 111, M3) give two entries.
        // One is for 111 with waybills M1 and M3, the other is for 222 with M2.
        List<SignSendMessageReq.Request.SmsListBean> smsListBeans = new ArrayList<>();
        List<Grouping> list = new ArrayList<>();
        List<String> mailNoList = new ArrayList<>();

        int size = bmSms.size();
        // This is an O(n²) scan: each outer parcel not yet grouped collects every later parcel
        // with the same phone.
        for (int i = 0; i < size; i++) {
            // A parcel already absorbed into an earlier group is skipped. In the example, C is
            // skipped at i=2 because M3 was recorded at i=0.
            if (mailNoList.contains(bmSms.get(i).getMailNo())) {
                continue;
            } else {
                Grouping grouping = new Grouping();
                grouping.setMobile(bmSms.get(i).getRecTel());

                // The inner loop starts at j=i, so the outer parcel itself is the first member of
                // its own group.
                for (int j = i; j < size; j++) {
                    // The equality check runs only when the outer phone passes strNotNull. Parcels
                    // with no phone never join a group and are not recorded in mailNoList.
                    if (StringUtils.strNotNull(bmSms.get(i).getRecTel()) && bmSms.get(i).getRecTel().equals(bmSms.get(j).getRecTel())) {
                        grouping.getGroup().add(bmSms.get(j));
                        mailNoList.add(bmSms.get(j).getMailNo());
                    }
                }
                // Groups whose phone fails CommonUtil.notNull are discarded, so parcels without a
                // receiver phone produce no SMS.
                if (CommonUtil.notNull(bmSms.get(i).getRecTel()))
                    list.add(grouping);
            }
        }
        if (!ListUtils.isEmpty(list)) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                SignSendMessageReq.Request.SmsListBean resultBean = new SignSendMessageReq.Request.SmsListBean();
                // Builds the comma-joined waybill list, for example "M1,M3,", which has a trailing
                // comma.
                StringBuilder smsContent = new StringBuilder();
                int groupSize = list.get(i).getGroup().size();
                for (int j = 0; j < groupSize; j++) {
                    smsContent.append(list.get(i).getGroup().get(j).getMailNo());
                    smsContent.append(",");
                }
                // The content is rendered from the builder while it still ends with the trailing
                // comma.
                resultBean.setContent(SignSendMessageManager.messageTemplate(templateId, smsContent.toString(), uploadDate, CommonUtil.getCurrentUser().getMobile()));
                // The last character is removed only afterwards, so the expNo becomes "M1,M3". The
                // builder is never empty here, because every kept group contains at least its
                // outer parcel.
                resultBean.setExpNo(String.valueOf(smsContent.replace(smsContent.length() - 1, smsContent.length(), "")));
                resultBean.setExpType("");
                resultBean.setReceiverMobile(list.get(i).getMobile());
                resultBean.setTitle("示例快递");
                smsListBeans.add(resultBean);
            }
        }
        return smsListBeans;
    }

    /**
     * 智能语音批量打电话
     */
    public void callSmartVoice(List<DistributeModel> distributeList, Context context) {

        // Sends a voice-robot batch for the checked parcels. A toast and early return replace
        // sending when nothing is selected, when more than 1000 are selected, or when every
        // remaining parcel falls into one of the excluded tag groups.
        AiBatchReq.Request request = new AiBatchReq.Request();
        request.setSource(3);
        List<String> sendModeList = new ArrayList<>();
        sendModeList.add("3");
        request.setSendMode(sendModeList);
        request.setSendType("2");
        request.setSendStatus("0");

        List<AiBatchReq.Request.ReqBean> reqList = new ArrayList<>();
        List<DistributeModel> tkjTagList = new ArrayList<>(); // 智橙网件的列表
        List<DistributeModel> yddWYTagList = new ArrayList<>(); // 优递达件的列表
        List<DistributeModel> signTagList = new ArrayList<>(); // 签单返还需拍照的列表
        // Each checked parcel becomes a ReqBean that carries its three tags. The parcel is also
        // recorded in the matching tag lists for the exclusion steps below.
        for (DistributeModel distributeModel : distributeList) {
            if (distributeModel.isCheck()) {
                AiBatchReq.Request.ReqBean reqBean = new AiBatchReq.Request.ReqBean();
                reqBean.setMailNo(distributeModel.getMailNo());
                reqBean.setTkTag(distributeModel.getTkjTag());
                reqBean.setYddTag(distributeModel.getYddWYTag());
                reqBean.setPzTag(distributeModel.getSignBackPhotoTag());
                // An empty receiver phone is replaced with "" so the request never carries null
                // there.
                reqBean.setReceiverMobile(StringUtils.isEmpty(distributeModel.getRecTel()) ? "" : distributeModel.getRecTel());
                reqList.add(reqBean);
                if ("1".equals(distributeModel.getTkjTag())) {
                    tkjTagList.add(distributeModel);
                }
                if ("1".equals(distributeModel.getYddWYTag())) {
                    yddWYTagList.add(distributeModel);
                }
                if (StringUtils.equals("1", distributeModel.getSignBackPhotoTag())) {
                    signTagList.add(distributeModel);
                }
            }
        }
        if (reqList.isEmpty()) {
            UIUtils.showToastSafe("请选择要拨打智能语音的订单");
            return;
        } else if (reqList.size() > 1000) {
            UIUtils.showToastSafe("智能语音批量不能超过1000条");
            return;
        } else if (signTagList.size() == reqList.size()) {
            UIUtils.showToastSafe("签单（返回）拍照需人工电联客户");
            return;
        } else if (!signTagList.isEmpty()) {
            reqList = reqList.stream().filter(reqBean -> "".equals(reqBean.getPzTag())).collect(Collectors.toList());
        }

        // The tkj beans are counted in reqList after any photo filtering. For
        // example, 3 selected with 1 photo parcel and 2 tkj parcels leaves 2 beans, and 2 == 2
        // ends with the toast.
        if (reqList.stream().filter(reqBean -> "1".equals(reqBean.getTkTag())).count() == reqList.size()) {
            UIUtils.showToastSafe("智橙网件的智能语音由系统自动发起，业务员无需发起");
            return;
        } else if (!tkjTagList.isEmpty()) {
            // The same exact-"" rule is applied to the tk tag, then the ydd tag is handled the
            // same way below.
            reqList = reqList.stream().filter(reqBean -> "".equals(reqBean.getTkTag())).collect(Collectors.toList());
        }

        if (reqList.stream().filter(reqBean -> "1".equals(reqBean.getYddTag())).count() == reqList.size()) {
            UIUtils.showToastSafe("优递达件的智能语音由系统自动发起，业务员无需发起");
            return;
        } else if (!yddWYTagList.isEmpty()) {
            reqList = reqList.stream().filter(reqBean -> "".equals(reqBean.getYddTag())).collect(Collectors.toList());
        }
        // The request is sent with the list left after the photo, tkj and ydd exclusions.
        request.setReq(reqList);
        RhAiCallManager.getInstance().sendAiVoiceMsg(context, request);
    }

    /**
     * 打电话
     */
    public void doCall(Context context, DistributeModel distributeModel) {
        // A virtual number bypasses the balance check and dials it directly. Otherwise the SDK
        // call runs as the callback passed to the balance check.
        if (CommonUtil.notNull(distributeModel.getVirtualNo())) {
            callYsmd(context, distributeModel.getVirtualNo()); // 使用虚拟号拨打
        } else {
            // 余额校验后通过SDK打电话
            RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
            // The empty list and the two flags differ from the SMS checks. Whether callBySdk runs
            // is decided inside RhCheckBalanceManager.
            rhCheckBalanceManager.check(false,
                    new ArrayList<>(),
                    true,
                    () -> callBySdk(context, distributeModel));
        }
    }

    /**
     * Same routing as the DistributeModel overload, for callers that hold only loose fields. The
     * SDK call gets the tkj tag but no order id.
     */
    public void doCall(Context context, String virtualNo, String mailNo, String tkjTag, String recTel) {
        if (CommonUtil.notNull(virtualNo)) {
            callYsmd(context, virtualNo); // 使用虚拟号拨打
        } else {
            // 余额校验后通过SDK打电话
            RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
            rhCheckBalanceManager.check(false,
                    new ArrayList<>(),
                    true,
                    () -> callBySdk(context, mailNo, tkjTag, recTel));
        }

    }

    /**
     * 打电话（三方签收）
     */
    public void doCall(Context context, ThirdSignModel distributeModel) {
        // 余额校验后通过SDK打电话
        RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
        // Third-party parcels have no virtual-number branch and always go through the balance
        // check.
        rhCheckBalanceManager.check(false,
                new ArrayList<>(),
                true,
                () -> callBySdk(context, distributeModel));
    }

    /**
     * Places a normal system phone call to the given number. It needs the CALL_PHONE permission
     * and an Activity context.
     */
    public void callYsmd(Context context, String virtualNo) {
        Intent activityIntent = new Intent(Intent.ACTION_CALL);
        activityIntent.setData(Uri.parse("tel:" + Uri.encode(virtualNo)));
        // Without the permission, a request is raised with code 125 and a toast is shown. No call
        // is placed, so the user must trigger it again after granting.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The cast throws a ClassCastException if the context passed in is not an Activity.
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CALL_PHONE}, 125);
            UIUtils.showToastSafe("没有打电话权限，请申请");
        } else {
            context.startActivity(activityIntent);
        }
    }

    /**
     * Missing phone, order id or waybill values become empty strings before the SDK call.
     */
    public void callBySdk(Context context, DistributeModel distributeModel) {
        String recTel = StringUtils.strNotNull(distributeModel.getRecTel()) ? distributeModel.getRecTel() : "";
        String orderID = StringUtils.strNotNull(distributeModel.getOrderID()) ? distributeModel.getOrderID() : "";
        String mailNo = StringUtils.strNotNull(distributeModel.getMailNo()) ? distributeModel.getMailNo() : "";

        // The flag named intax comes from the tkj tag, not from the bondtype check on the next
        // lines.
        boolean intax = "1".equals(distributeModel.getTkjTag());
        boolean bmtcj = "1".equals(distributeModel.getBmtcjTag());
        // The ternary applies to the whole || chain: smartdx is "1" when bondtype is "intax" or
        // either ydd tag is non-empty, and "0" otherwise.
        String smartdx = TextUtils.equals(distributeModel.getBondtype(), "intax") ||
                !TextUtils.isEmpty(distributeModel.getYddBSTag()) ||
                !TextUtils.isEmpty(distributeModel.getYddWYTag()) ? "1" : "0";
        ArrayList<String> ttsCode = new ArrayList<>();
        // A non-null result is passed to the SDK and also adds tts code "1801".
        CallContactInfo dealForSecondCall = CallPhone.dealForSecondCall(distributeModel);

        if (intax)
            ttsCode.add("6");
        if (bmtcj)
            ttsCode.add("7");
        if (dealForSecondCall != null)
            ttsCode.add("1801");
        // The codes accumulate in the fixed order 6, 7, 1801. For example, a parcel with tkj and
        // bmtcj both "1" and no second-call info sends ["6","7"].
        RhAiCallManager.getInstance().callPhone(
                context, "", // 外呼标题
                recTel, // 收件人号码
                smartdx,
                orderID, // 关联订单号
                mailNo, // 运单号
                "1",
                "3",
                3,
                "signList", // 自定义参数 用于本地对数据的标记
                dealForSecondCall,
                ttsCode,
                "",
                "0"
        );
    }


    /**
     * Third-party calls always send smartdx "0", no order id, no second-call info and an empty tts
     * code list.
     */
    public void callBySdk(Context context, ThirdSignModel thirdSignModel) {
        String recTel = StringUtils.strNotNull(thirdSignModel.getRecTel()) ? thirdSignModel.getRecTel() : "";
        String mailNo = StringUtils.strNotNull(thirdSignModel.getMailNo()) ? thirdSignModel.getMailNo() : "";
        ArrayList<String> ttsCode = new ArrayList<>();
        RhAiCallManager.getInstance().callPhone(
                context, "", // 外呼标题
                recTel, // 收件人号码
                "0",
                "", // 关联订单号
                mailNo, // 运单号
                "1",
                "3",
                3,
                "signList", // 自定义参数 用于本地对数据的标记
                null,
                ttsCode,
                "",
                "0"
        );

    }

    /**
     * Only the tkj tag is turned into a tts code ("6"). smartdx is fixed at "0", and there is no
     * second-call info.
     */
    public void callBySdk(Context context, String mailNo, String tkjTag, String recTel) {
        boolean intax = "1".equals(tkjTag);
        ArrayList<String> ttsCode = new ArrayList<>();
        if (intax)
            ttsCode.add("6");
        RhAiCallManager.getInstance().callPhone(
                context, "", // 外呼标题
                recTel, // 收件人号码
                "0",
                "", // 关联订单号
                mailNo, // 运单号
                "1",
                "3",
                3,
                "signList", // 自定义参数 用于本地对数据的标记
                null,
                ttsCode,
                "",
                "0"
        );
    }

}
