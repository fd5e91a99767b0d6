package com.prisalin.yysmsnewsdk.function;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountReq;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;

/**
 * 通话相关查询：双呼、外呼记录、统计、当日拨号次数。与 DefaultSmsSendDelegate 一样先填入账号和设备信息再请求。
 */
public class PhoneInfoGetter {

    public void doubleCallReq(Context context, SendDoubleCallReq.Request request, final YYSmsResultListener<SendDoubleCallRes.Response> listener) {
        SendDoubleCallReq req = new SendDoubleCallReq();
        stamp(request);
        req.setBody(request);
        new HttpTask<SendDoubleCallReq, SendDoubleCallRes>(context) {
            @Override
            public void onTrueMsg(SendDoubleCallReq mReq, SendDoubleCallRes mRes) {
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(SendDoubleCallReq mReq, SendDoubleCallRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(SendDoubleCallReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendDoubleCall", req, true);
    }

    public void getCallRecords(Context context, CallRecordsReq.Request request, final YYSmsResultListener<CallRecordsRes.Response> listener) {
        CallRecordsReq req = new CallRecordsReq();
        stamp(request);
        req.setBody(request);
        new HttpTask<CallRecordsReq, CallRecordsRes>(context) {
            @Override
            public void onTrueMsg(CallRecordsReq mReq, CallRecordsRes mRes) {
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(CallRecordsReq mReq, CallRecordsRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(CallRecordsReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallRecord", req, true);
    }

    public void getCallStatistics(Context context, GetStatisticsReq.Request request, final YYSmsResultListener<GetStatisticsRes.Response> listener) {
        GetStatisticsReq req = new GetStatisticsReq();
        stamp(request);
        req.setBody(request);
        new HttpTask<GetStatisticsReq, GetStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetStatisticsReq mReq, GetStatisticsRes mRes) {
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(GetStatisticsReq mReq, GetStatisticsRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(GetStatisticsReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatistics", req, true);
    }

    public void getDayCallCount(Context context, DayCallCountReq.Request request, final YYSmsResultListener<DayCallCountRes.Response> listener) {
        DayCallCountReq req = new DayCallCountReq();
        stamp(request);
        req.setBody(request);
        new HttpTask<DayCallCountReq, DayCallCountRes>(context) {
            @Override
            public void onTrueMsg(DayCallCountReq mReq, DayCallCountRes mRes) {
                listener.onSuccess(mRes.getBody());
            }

            @Override
            public void onFalseMsg(DayCallCountReq mReq, DayCallCountRes mRes) {
                super.onFalseMsg(mReq, mRes);
                listener.onFalse(mRes.getBody());
            }

            @Override
            public void onErrorMsg(DayCallCountReq mReq) {
                super.onErrorMsg(mReq);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.dayCallCount", req, true);
    }

    private void stamp(SendDoubleCallReq.Request request) {
        YYSmsData data = YYSmsSdk.getInstance().getYySmsData();
        request.setAppId(data.getAppId());
        request.setDeviceType("0");
        request.setCompany(data.getCompany());
        request.setUser(data.getUser());
        request.setMobile(data.getMobile());
        request.setLoginName(data.getLoginName());
        request.setAppVersion(data.getAppVersion());
        request.setDeviceNo(data.getDeviceNo());
        request.setDevicePhoneType(data.getDevicePhoneType());
        request.setUserAgent(data.getUserAgent());
    }

    private void stamp(CallRecordsReq.Request request) {
        YYSmsData data = YYSmsSdk.getInstance().getYySmsData();
        request.setAppId(data.getAppId());
        request.setDeviceType("0");
        request.setCompany(data.getCompany());
        request.setUser(data.getUser());
        request.setMobile(data.getMobile());
        request.setLoginName(data.getLoginName());
        request.setAppVersion(data.getAppVersion());
        request.setDeviceNo(data.getDeviceNo());
        request.setDevicePhoneType(data.getDevicePhoneType());
        request.setUserAgent(data.getUserAgent());
    }

    private void stamp(GetStatisticsReq.Request request) {
        YYSmsData data = YYSmsSdk.getInstance().getYySmsData();
        request.setAppId(data.getAppId());
        request.setDeviceType("0");
        request.setCompany(data.getCompany());
        request.setUser(data.getUser());
        request.setMobile(data.getMobile());
        request.setLoginName(data.getLoginName());
        request.setAppVersion(data.getAppVersion());
        request.setDeviceNo(data.getDeviceNo());
        request.setDevicePhoneType(data.getDevicePhoneType());
        request.setUserAgent(data.getUserAgent());
    }

    private void stamp(DayCallCountReq.Request request) {
        YYSmsData data = YYSmsSdk.getInstance().getYySmsData();
        request.setAppId(data.getAppId());
        request.setDeviceType("0");
        request.setCompany(data.getCompany());
        request.setUser(data.getUser());
        request.setMobile(data.getMobile());
        request.setLoginName(data.getLoginName());
        request.setAppVersion(data.getAppVersion());
        request.setDeviceNo(data.getDeviceNo());
        request.setDevicePhoneType(data.getDevicePhoneType());
        request.setUserAgent(data.getUserAgent());
    }
}
