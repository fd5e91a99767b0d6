package com.prisalin.yysmsnewsdk.core;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateReq;
import com.prisalin.yysmsnewsdk.bean.CallBackOperateRes;
import com.prisalin.yysmsnewsdk.bean.CallInMobileReq;
import com.prisalin.yysmsnewsdk.bean.CallInMobileRes;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Req;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Res;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ExpireParamReq;
import com.prisalin.yysmsnewsdk.bean.ExpireParamRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetPayResultReq;
import com.prisalin.yysmsnewsdk.bean.GetPayResultRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupContentRes;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetRateReq;
import com.prisalin.yysmsnewsdk.bean.GetRateRes;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenReq;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.OperateEditableReq;
import com.prisalin.yysmsnewsdk.bean.OperateEditableRes;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeReq;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendPolymerSmsRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeReq;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeRes;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupReq;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupRes;
import com.prisalin.yysmsnewsdk.bean.SignRecordReq;
import com.prisalin.yysmsnewsdk.bean.SignRecordRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeReq;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.imp.DefaultSmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.SPController;

/**
 * 短信平台 SDK 入口：保存接入方数据（YYSmsData），各接口经 SmsSendDelegate 发往平台。
 */
public class YYSmsSdk {

    private static volatile YYSmsSdk INSTANCE;
    private final SmsSendDelegate mSmsSendDelegate = new DefaultSmsSendDelegate();
    private YYSmsData yySmsData;

    private YYSmsSdk() {
    }

    public static YYSmsSdk getInstance() {
        if (INSTANCE == null) {
            synchronized (YYSmsSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YYSmsSdk();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置接入方数据并缓存，供进程重建后恢复
     */
    public void init(YYSmsData data) {
        if (data.getContext() != null) {
            SPController.getInstance().init(data.getContext());
        }
        data.setHasInit(true);
        yySmsData = data;
        SPController.saveSmsData(data);
    }

    /**
     * 未 init 时从缓存恢复
     */
    public YYSmsData getYySmsData() {
        if (yySmsData == null) {
            yySmsData = SPController.getSmsData();
        }
        return yySmsData;
    }

    public void getLoginSecret(Context context) {
        mSmsSendDelegate.getLoginSecret(context);
    }

    public void addSmsDraft(Context context, AddSmsDraftReq.Request request, YYSmsResultListener<AddSmsDraftRes.Response> listener) {
        mSmsSendDelegate.addSmsDraft(context, request, listener);
    }

    public void addSmsTemplate(Context context, AddSmsTemplateReq.Request request, YYSmsResultListener<AddSmsTemplateRes.Response> listener) {
        mSmsSendDelegate.addSmsTemplate(context, request, listener);
    }

    public void aiCallRecord(Context context, AICallRecordReq.Request request, YYSmsResultListener<AICallRecordRes.Response> listener) {
        mSmsSendDelegate.aiCallRecord(context, request, listener);
    }

    public void balanceTransfer(Context context, BalanceTransferReq.Request requestData, YYSmsResultListener<BalanceTransferRes.Response> listener) {
        mSmsSendDelegate.balanceTransfer(context, requestData, listener);
    }

    public void callBackPhoneOperate(Context context, CallBackOperateReq.Request requestData, YYSmsResultListener<CallBackOperateRes.Response> listener) {
        mSmsSendDelegate.callBackPhoneOperate(context, requestData, listener);
    }

    public void callInMobile(Context context, CallInMobileReq.Request requestData, YYSmsResultListener<CallInMobileRes.Response> listener) {
        mSmsSendDelegate.callInMobile(context, requestData, listener);
    }

    public void checkMailNo(Context context, CheckMailNoReq.Request request, YYSmsResultListener<CheckMailNoRes.Response> listener) {
        mSmsSendDelegate.checkMailNo(context, request, listener);
    }

    public void deleteDelaySms(Context context, DeleteDelaySmsReq.Request request, YYSmsResultListener<DeleteDelaySmsRes.Response> listener) {
        mSmsSendDelegate.deleteDelaySms(context, request, listener);
    }

    public void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request requestBody, YYSmsResultListener<DeleteSmsDraftRes.Response> listener) {
        mSmsSendDelegate.deleteSmsDraft(context, requestBody, listener);
    }

    public void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request request, YYSmsResultListener<DeleteSmsTemplateRes.Response> listener) {
        mSmsSendDelegate.deleteSmsTemplate(context, request, listener);
    }

    public void expireParamCallBack(Context context, ExpireParamReq.Request requestData, YYSmsResultListener<ExpireParamRes.Response> listener) {
        mSmsSendDelegate.expireParamCallBack(context, requestData, listener);
    }

    public void getBalance(Context context, GetBalanceReq.Request request, YYSmsResultListener<GetBalanceRes.Response> listener) {
        mSmsSendDelegate.getBalance(context, request, listener);
    }

    public void getBalanceTransferInfo(Context context, GetBalanceTransferReq.Request requestData, YYSmsResultListener<GetBalanceTransferRes.Response> listener) {
        mSmsSendDelegate.getBalanceTransferInfo(context, requestData, listener);
    }

    public void getCallRecordV2(Context context, CallRecordsV2Req.Request requestData, YYSmsResultListener<CallRecordsV2Res.Response> listener) {
        mSmsSendDelegate.getCallRecordV2(context, requestData, listener);
    }

    public void getChannelNew(Context context, GetChannelNewReq.Request request, YYSmsResultListener<GetChannelNewRes.Response> listener) {
        mSmsSendDelegate.getChannelNew(context, request, listener);
    }

    public void getDayMsgCount(Context context, DayMsgCountReq.Request request, YYSmsResultListener<DayMsgCountRes.Response> listener) {
        mSmsSendDelegate.getDayMsgCount(context, request, listener);
    }

    public void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request request, YYSmsResultListener<GetNoticeTypeRes.Response> listener) {
        mSmsSendDelegate.getDefaultNoticeType(context, request, listener);
    }

    public void getExpressRegular(Context context, GetExpressRegularReq.Request request, YYSmsResultListener<GetExpressRegularRes.Response> listener) {
        mSmsSendDelegate.getExpressRegular(context, request, listener);
    }

    public void getFeeStatistics(Context context, GetFeeStatisticsReq.Request request, YYSmsResultListener<GetFeeStatisticsRes.Response> listener) {
        mSmsSendDelegate.getFeeStatistics(context, request, listener);
    }

    public void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request request, YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener) {
        mSmsSendDelegate.getFeeStatisticsTotal(context, request, listener);
    }

    public void getMonthBill(Context context, GetMonthBillReq.Request request, YYSmsResultListener<GetMonthBillRes.Response> listener) {
        mSmsSendDelegate.getMonthBill(context, request, listener);
    }

    public void getMonthBillNew(Context context, GetMonthBillReq.Request requestData, YYSmsResultListener<GetMonthBillRes.Response> listener) {
        mSmsSendDelegate.getMonthBillNew(context, requestData, listener);
    }

    public void getNotReadNotice(Context context, GetNotReadNoticeAmountReq.Request request, YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener) {
        mSmsSendDelegate.getNotReadNotice(context, request, listener);
    }

    public void getNoticeList(Context context, GetNoticeListReq.Request request, YYSmsResultListener<GetNoticeListRes.Response> listener) {
        mSmsSendDelegate.getNoticeList(context, request, listener);
    }

    public void getOrderRecord(Context mContext, GetOrderRecordReq.Request request, YYSmsResultListener<GetOrderRecordRes.Response> listener) {
        mSmsSendDelegate.getOrderRecord(mContext, request, listener);
    }

    public void getPayResult(Context context, GetPayResultReq.Request requestData, YYSmsResultListener<GetPayResultRes.Response> listener) {
        mSmsSendDelegate.getPayResult(context, requestData, listener);
    }

    public void getPopupContent(Context context, GetPopupContentReq.Request body, YYSmsResultListener<GetPopupContentRes.Response> listener) {
        mSmsSendDelegate.getPopupContent(context, body, listener);
    }

    public void getPopupInfo(Context context, GetPopupInfoReq.Request body, YYSmsResultListener<GetPopupInfoRes.Response> listener) {
        mSmsSendDelegate.getPopupInfo(context, body, listener);
    }

    public void getRate(Context context, GetRateReq.Request body, YYSmsResultListener<GetRateRes.Response> listener) {
        mSmsSendDelegate.getRate(context, body, listener);
    }

    public void getRechargeTc(Context mContext, GetRechargeTcReq.Request request, YYSmsResultListener<GetRechargeTcRes.Response> listener) {
        mSmsSendDelegate.getRechargeTc(mContext, request, listener);
    }

    public void getRecordToken(Context context, GetRecordTokenReq.Request body, YYSmsResultListener<GetRecordTokenRes.Response> listener) {
        mSmsSendDelegate.getRecordToken(context, body, listener);
    }

    public void getSensitiveWords(Context context, SensitiveWordsReq.Request request, YYSmsResultListener<SensitiveWordsRes.Response> listener) {
        mSmsSendDelegate.getSensitiveWords(context, request, listener);
    }

    public void getSignListRecord(Context context, SignRecordReq.Request body, YYSmsResultListener<SignRecordRes.Response> listener) {
        mSmsSendDelegate.getSignListRecord(context, body, listener);
    }

    public void getSmsDetail(Context mContext, SmsDetailReq.Request request, YYSmsResultListener<SmsDetailRes.Response> listener) {
        mSmsSendDelegate.getSmsDetail(mContext, request, listener);
    }

    public void getSmsDraft(Context context, GetSmsDraftReq.Request request, YYSmsResultListener<GetSmsDraftRes.Response> listener) {
        mSmsSendDelegate.getSmsDraft(context, request, listener);
    }

    public void getSmsDraftDetail(Context context, GetDraftDetailReq.Request requestBody, YYSmsResultListener<GetDraftDetailRes.Response> listener) {
        mSmsSendDelegate.getSmsDraftDetail(context, requestBody, listener);
    }

    public void getSmsList(Context context, SmsListReq.Request request, YYSmsResultListener<SmsListRes.Response> listener) {
        mSmsSendDelegate.getSmsList(context, request, listener);
    }

    public void getSmsTemplate(Context context, GetSmsTemplateReq.Request request, YYSmsResultListener<GetSmsTemplateRes.Response> listener) {
        mSmsSendDelegate.getSmsTemplate(context, request, listener);
    }

    public void getStatistics(Context context, GetStatisticsReq.Request request, YYSmsResultListener<GetStatisticsRes.Response> listener) {
        mSmsSendDelegate.getStatistics(context, request, listener);
    }

    public void getTransferRecord(Context context, GetTransferRecordReq.Request requestData, YYSmsResultListener<GetTransferRecordRes.Response> listener) {
        mSmsSendDelegate.getTransferRecord(context, requestData, listener);
    }

    public void getUserHandfreeInfoReq(Context context, GetUserHandfreeInfoReq.Request body, YYSmsResultListener<GetUserHandfreeInfoRes.Response> listener) {
        mSmsSendDelegate.getUserHandfreeInfoReq(context, body, listener);
    }

    public void getUserLogSwitch(Context context, GetUserLogSwitchReq.Request request, YYSmsResultListener<GetUserLogSwitchRes.Response> listener) {
        mSmsSendDelegate.getUserLogSwitch(context, request, listener);
    }

    public void initCnToken(Context context, CnTokenReq.Request request, YYSmsResultListener<CnTokenRes.Response> listener) {
        mSmsSendDelegate.initCnToken(context, request, listener);
    }

    public void initRtcId(Context context, CnRtcIdReq.Request request, YYSmsResultListener<CnRtcIdRes.Response> listener) {
        mSmsSendDelegate.initRtcId(context, request, listener);
    }

    public void modifySequence(Context context, ModifySequenceReq.Request request, YYSmsResultListener<ModifySequenceRes.Response> listener) {
        mSmsSendDelegate.modifySequence(context, request, listener);
    }

    public void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request request, YYSmsResultListener<ModifySmsTemplateRes.Response> listener) {
        mSmsSendDelegate.modifySmsTemplate(context, request, listener);
    }

    public void operateEditable(Context context, OperateEditableReq.Request body, YYSmsResultListener<OperateEditableRes.Response> listener) {
        mSmsSendDelegate.operateEditable(context, body, listener);
    }

    public void presentRecharge(Context context, PresentRechargeReq.Request body, YYSmsResultListener<PresentRechargeRes.Response> listener) {
        mSmsSendDelegate.presentRecharge(context, body, listener);
    }

    public void queryMobileByMailno(Context context, QueryMobileReq.Request request, YYSmsResultListener<QueryMobileRes.Response> listener) {
        mSmsSendDelegate.queryMobileByMailno(context, request, listener);
    }

    public void queryMobileByScanMailNo(Context context, QueryScanMobileReq.Request requestData, YYSmsResultListener<QueryScanMobileRes.Response> listener) {
        mSmsSendDelegate.queryMobileByScanMailNo(context, requestData, listener);
    }

    public void querySharingOrg(Context context, QuerySharingOrgReq.Request requestBody, YYSmsResultListener<QuerySharingOrgRes.Response> listener) {
        mSmsSendDelegate.querySharingOrg(context, requestBody, listener);
    }

    public void readNotice(Context context, ReadNoticeReq.Request request, YYSmsResultListener<ReadNoticeRes.Response> listener) {
        mSmsSendDelegate.readNotice(context, request, listener);
    }

    public void replyAllRead(Context context, ReplyAllReadReq.Request requestBody, YYSmsResultListener<ReplyAllReadRes.Response> listener) {
        mSmsSendDelegate.replyAllRead(context, requestBody, listener);
    }

    public void saveDefaultNoticeType(Context context, SaveNoticeTypeReq.Request request, YYSmsResultListener<SaveNoticeTypeRes.Response> listener) {
        mSmsSendDelegate.saveNoticeType(context, request, listener);
    }

    public void sdkFailRecord(Context context, SdkFailReq.Request request, YYSmsResultListener<SdkFailRes.Response> listener) {
        mSmsSendDelegate.sdkFailRecord(context, request, listener);
    }

    public void sendPolymerSms(Context context, SendPolymerSmsReq.Request requestData, YYSmsResultListener<SendPolymerSmsRes.Response> listener) {
        mSmsSendDelegate.sendPolymerSms(context, requestData, listener);
    }

    public void sendSms(Context context, SendSmsReq.Request sendSmsRequest, YYSmsResultListener<SendSmsRes.Response> listener) {
        mSmsSendDelegate.sendSms(context, sendSmsRequest, listener);
    }

    public void sendSmsAgain(Context context, SendSmsAgainReq.Request request, YYSmsResultListener<SendSmsAgainRes.Response> listener) {
        mSmsSendDelegate.sendSmsAgain(context, request, listener);
    }

    public void setUserHandfreeFlag(Context context, SetUserHandfreeReq.Request body, YYSmsResultListener<SetUserHandfreeRes.Response> listener) {
        mSmsSendDelegate.setUserHandfreeFlag(context, body, listener);
    }

    public void setUserPopupFlag(Context context, SetUserPopupReq.Request body, YYSmsResultListener<SetUserPopupRes.Response> listener) {
        mSmsSendDelegate.setUserPopupFlag(context, body, listener);
    }

    public void smsReplyList(Context context, SmsReplyListReq.Request requestBody, YYSmsResultListener<SmsReplyListRes.Response> listener) {
        mSmsSendDelegate.smsReplyList(context, requestBody, listener);
    }

    public void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request request, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener) {
        mSmsSendDelegate.updateDelaySendTime(context, request, listener);
    }

    public void uploadSdkLog(Context context, UploadLogReq.Request body, YYSmsResultListener<UploadLogRes.Response> listener) {
        mSmsSendDelegate.uploadSdkLog(context, body, listener);
    }

    public void verifyCode(Context mContext, VerifyCodeReq.Request request, YYSmsResultListener<VerifyCodeRes.Response> listener) {
        mSmsSendDelegate.verifyCode(mContext, request, listener);
    }

    public void walletRecharge(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener) {
        mSmsSendDelegate.walletRecharge(context, request, listener);
    }
}
