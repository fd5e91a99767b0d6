package com.prisalin.yysmsnewsdk.interfaze;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.AddAccountReq;
import com.prisalin.yysmsnewsdk.bean.AddAccountRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallReq;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallRes;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.BreakGroupReq;
import com.prisalin.yysmsnewsdk.bean.BreakGroupRes;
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
import com.prisalin.yysmsnewsdk.bean.CreateGroupReq;
import com.prisalin.yysmsnewsdk.bean.CreateGroupRes;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountReq;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsRes;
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
import com.prisalin.yysmsnewsdk.bean.GetCallChannelReq;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretReq;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretRes;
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
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListRes;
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
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupReq;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupRes;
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
import com.prisalin.yysmsnewsdk.bean.QuitGroupReq;
import com.prisalin.yysmsnewsdk.bean.QuitGroupRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListReq;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsRes;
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
import com.prisalin.yysmsnewsdk.bean.ShowGroupReq;
import com.prisalin.yysmsnewsdk.bean.ShowGroupRes;
import com.prisalin.yysmsnewsdk.bean.SignRecordReq;
import com.prisalin.yysmsnewsdk.bean.SignRecordRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.TcRechargeReq;
import com.prisalin.yysmsnewsdk.bean.TcRechargeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeReq;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;

/**
 * 短信/通话平台的网络请求代理：每个方法把请求发到服务端，结果通过 listener 回调。
 */
public interface SmsSendDelegate {

    void getLoginSecret(Context context);

    void sendSms(Context context, SendSmsReq.Request sendSmsRequest, YYSmsResultListener<SendSmsRes.Response> listener);

    void getDayMsgCount(Context context, DayMsgCountReq.Request request, YYSmsResultListener<DayMsgCountRes.Response> listener);

    void getSmsList(Context context, SmsListReq.Request request, YYSmsResultListener<SmsListRes.Response> listener);

    void sendSmsAgain(Context context, SendSmsAgainReq.Request request, YYSmsResultListener<SendSmsAgainRes.Response> listener);

    void deleteAccount(Context context, DeleteAccountReq.Request request, YYSmsResultListener<DeleteAccountRes.Response> listener);

    void addAccount(Context context, AddAccountReq.Request request, YYSmsResultListener<AddAccountRes.Response> listener);

    void getSensitiveWords(Context context, SensitiveWordsReq.Request request, YYSmsResultListener<SensitiveWordsRes.Response> listener);

    void getSmsTemplate(Context context, GetSmsTemplateReq.Request request, YYSmsResultListener<GetSmsTemplateRes.Response> listener);

    void addSmsTemplate(Context context, AddSmsTemplateReq.Request request, YYSmsResultListener<AddSmsTemplateRes.Response> listener);

    void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request request, YYSmsResultListener<ModifySmsTemplateRes.Response> listener);

    void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request request, YYSmsResultListener<DeleteSmsTemplateRes.Response> listener);

    void modifySequence(Context context, ModifySequenceReq.Request request, YYSmsResultListener<ModifySequenceRes.Response> listener);

    void getStatistics(Context context, GetStatisticsReq.Request request, YYSmsResultListener<GetStatisticsRes.Response> listener);

    void deleteDelaySms(Context context, DeleteDelaySmsReq.Request request, YYSmsResultListener<DeleteDelaySmsRes.Response> listener);

    void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request request, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener);

    void getBalance(Context context, GetBalanceReq.Request request, YYSmsResultListener<GetBalanceRes.Response> listener);

    void walletRecharge(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener);

    void walletRechargeYY(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener);

    void tcRecharge(Context context, TcRechargeReq.Request request, YYSmsResultListener<TcRechargeRes.Response> listener);

    void getOrderRecord(Context mContext, GetOrderRecordReq.Request request, YYSmsResultListener<GetOrderRecordRes.Response> listener);

    void getSmsDetail(Context mContext, SmsDetailReq.Request request, YYSmsResultListener<SmsDetailRes.Response> listener);

    void getRechargeTc(Context mContext, GetRechargeTcReq.Request request, YYSmsResultListener<GetRechargeTcRes.Response> listener);

    void createGroup(Context mContext, CreateGroupReq.Request request, YYSmsResultListener<CreateGroupRes.Response> listener);

    void verifyCode(Context mContext, VerifyCodeReq.Request request, YYSmsResultListener<VerifyCodeRes.Response> listener);

    void showGroup(Context mContext, ShowGroupReq.Request request, YYSmsResultListener<ShowGroupRes.Response> listener);

    void inviteMemberToAccountGroup(Context mContext, InviteMemberToAccountGroupReq.Request request, YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener);

    void breakGroup(Context mContext, BreakGroupReq.Request request, YYSmsResultListener<BreakGroupRes.Response> listener);

    void quitGroup(Context mContext, QuitGroupReq.Request request, YYSmsResultListener<QuitGroupRes.Response> listener);

    void getStatisticsTotal(Context mContext, StatisticsTotalReq.Request request, YYSmsResultListener<StatisticsTotalRes.Response> listener);

    void queryMobileByMailno(Context context, QueryMobileReq.Request request, YYSmsResultListener<QueryMobileRes.Response> listener);

    void aiBatchCall(Context context, AiBatchCallReq.Request request, YYSmsResultListener<AiBatchCallRes.Response> listener);

    void aiCallRecord(Context context, AICallRecordReq.Request request, YYSmsResultListener<AICallRecordRes.Response> listener);

    void getFeeStatistics(Context context, GetFeeStatisticsReq.Request request, YYSmsResultListener<GetFeeStatisticsRes.Response> listener);

    void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request request, YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener);

    void getExpressRegular(Context context, GetExpressRegularReq.Request request, YYSmsResultListener<GetExpressRegularRes.Response> listener);

    void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request request, YYSmsResultListener<GetNoticeTypeRes.Response> listener);

    void saveNoticeType(Context context, SaveNoticeTypeReq.Request request, YYSmsResultListener<SaveNoticeTypeRes.Response> listener);

    void checkMailNo(Context context, CheckMailNoReq.Request request, YYSmsResultListener<CheckMailNoRes.Response> listener);

    void addSmsDraft(Context context, AddSmsDraftReq.Request request, YYSmsResultListener<AddSmsDraftRes.Response> listener);

    void getSmsDraft(Context context, GetSmsDraftReq.Request request, YYSmsResultListener<GetSmsDraftRes.Response> listener);

    void getSmsDraftDetail(Context context, GetDraftDetailReq.Request requestBody, YYSmsResultListener<GetDraftDetailRes.Response> listener);

    void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request requestBody, YYSmsResultListener<DeleteSmsDraftRes.Response> listener);

    void getPendingSmsList(Context context, GetPendingSmsListReq.Request requestBody, YYSmsResultListener<GetPendingSmsListRes.Response> listener);

    void savePendingSms(Context context, SavePendingSmsReq.Request requestBody, YYSmsResultListener<SavePendingSmsRes.Response> listener);

    void querySharingOrg(Context context, QuerySharingOrgReq.Request requestBody, YYSmsResultListener<QuerySharingOrgRes.Response> listener);

    void smsReplyList(Context context, SmsReplyListReq.Request requestBody, YYSmsResultListener<SmsReplyListRes.Response> listener);

    void replyAllRead(Context context, ReplyAllReadReq.Request requestBody, YYSmsResultListener<ReplyAllReadRes.Response> listener);

    void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request requestBody, YYSmsResultListener<GetDeliverySmsListRes.Response> listener);

    void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request requestBody, YYSmsResultListener<SaveMobileToDeliveryListRes.Response> listener);

    void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request requestBody, YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener);

    void deletePendingSms(Context context, DeletePendingSmsReq.Request request, YYSmsResultListener<DeletePendingSmsRes.Response> listener);

    void getCallChannel(Context context, GetCallChannelReq.Request request, YYSmsResultListener<GetCallChannelRes.Response> listener);

    void getNoticeList(Context context, GetNoticeListReq.Request request, YYSmsResultListener<GetNoticeListRes.Response> listener);

    void getNotReadNotice(Context context, GetNotReadNoticeAmountReq.Request request, YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener);

    void readNotice(Context context, ReadNoticeReq.Request request, YYSmsResultListener<ReadNoticeRes.Response> listener);

    void getMonthBill(Context context, GetMonthBillReq.Request request, YYSmsResultListener<GetMonthBillRes.Response> listener);

    void initCnToken(Context context, CnTokenReq.Request request, YYSmsResultListener<CnTokenRes.Response> listener);

    void initRtcId(Context context, CnRtcIdReq.Request request, YYSmsResultListener<CnRtcIdRes.Response> listener);

    void getChannelNew(Context context, GetChannelNewReq.Request request, YYSmsResultListener<GetChannelNewRes.Response> listener);

    void sdkFailRecord(Context context, SdkFailReq.Request request, YYSmsResultListener<SdkFailRes.Response> listener);

    void getUserLogSwitch(Context context, GetUserLogSwitchReq.Request request, YYSmsResultListener<GetUserLogSwitchRes.Response> listener);

    void getSignListRecord(Context context, SignRecordReq.Request body, YYSmsResultListener<SignRecordRes.Response> listener);

    void uploadSdkLog(Context context, UploadLogReq.Request body, YYSmsResultListener<UploadLogRes.Response> listener);

    void setUserHandfreeFlag(Context context, SetUserHandfreeReq.Request body, YYSmsResultListener<SetUserHandfreeRes.Response> listener);

    void setUserPopupFlag(Context context, SetUserPopupReq.Request body, YYSmsResultListener<SetUserPopupRes.Response> listener);

    void getPopupInfo(Context context, GetPopupInfoReq.Request body, YYSmsResultListener<GetPopupInfoRes.Response> listener);

    void getUserHandfreeInfoReq(Context context, GetUserHandfreeInfoReq.Request body, YYSmsResultListener<GetUserHandfreeInfoRes.Response> listener);

    void getRecordToken(Context context, GetRecordTokenReq.Request body, YYSmsResultListener<GetRecordTokenRes.Response> listener);

    void operateEditable(Context context, OperateEditableReq.Request body, YYSmsResultListener<OperateEditableRes.Response> listener);

    void getRate(Context context, GetRateReq.Request body, YYSmsResultListener<GetRateRes.Response> listener);

    void getPopupContent(Context context, GetPopupContentReq.Request body, YYSmsResultListener<GetPopupContentRes.Response> listener);

    void presentRecharge(Context context, PresentRechargeReq.Request body, YYSmsResultListener<PresentRechargeRes.Response> listener);

    void callBackPhoneOperate(Context context, CallBackOperateReq.Request requestData, YYSmsResultListener<CallBackOperateRes.Response> listener);

    void getBalanceTransferInfo(Context context, GetBalanceTransferReq.Request requestData, YYSmsResultListener<GetBalanceTransferRes.Response> listener);

    void balanceTransfer(Context context, BalanceTransferReq.Request requestData, YYSmsResultListener<BalanceTransferRes.Response> listener);

    void getTransferRecord(Context context, GetTransferRecordReq.Request requestData, YYSmsResultListener<GetTransferRecordRes.Response> listener);

    void expireParamCallBack(Context context, ExpireParamReq.Request requestData, YYSmsResultListener<ExpireParamRes.Response> listener);

    void queryMobileByScanMailNo(Context context, QueryScanMobileReq.Request requestData, YYSmsResultListener<QueryScanMobileRes.Response> listener);

    void getMonthBillNew(Context context, GetMonthBillReq.Request requestData, YYSmsResultListener<GetMonthBillRes.Response> listener);

    void sendPolymerSms(Context context, SendPolymerSmsReq.Request requestData, YYSmsResultListener<SendPolymerSmsRes.Response> listener);

    void getPayResult(Context context, GetPayResultReq.Request requestData, YYSmsResultListener<GetPayResultRes.Response> listener);

    void callInMobile(Context context, CallInMobileReq.Request requestData, YYSmsResultListener<CallInMobileRes.Response> listener);

    void getCallRecordV2(Context context, CallRecordsV2Req.Request requestData, YYSmsResultListener<CallRecordsV2Res.Response> listener);
}
