package com.prisalin.ralvodex.function.sign.helper;

import android.app.Activity;
import android.content.Context;

import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.net.SmsRecordReq;
import com.prisalin.ralvodex.function.sign.net.SmsRecordRes;

import java.util.List;

/**
 * 短信记录
 */

public class SmsRecordHelper {

    private Context context;
    private List<SmsRecordRes.SmsRecordResBean.DataBean> records;
    private SmsRecordListener listener;
    private UserInfo userInfo;

    /**
     * The current user is read once here, and every later request uses that user's mobile number.
     */
    public SmsRecordHelper(Activity activity) {
        this.context = activity;
        userInfo = CommonUtils2.getCurrentUser();
    }

    /**
     * The listener is replaced on each call, so a response is delivered to whichever listener was
     * set last.
     */
    public void smsRecordHttpReq(final String smsRecordList, SmsRecordListener listener) {
        this.listener = listener;
        SmsRecordReq request = new SmsRecordReq();
        request.setData(new SmsRecordReq.SmsRecordReqBean(userInfo.getMobile(), smsRecordList));
        this.request.sendPostStringAsyncRequest("C136", request, true);
    }

    /**
     * A true result passes the data to hasResult, and a false result calls noResult. A null body
     * notifies neither.
     */
    public HttpTask2 request = new HttpTask2<SmsRecordReq, SmsRecordRes>(context) {

        @Override
        public void onTrueMsg(SmsRecordReq request, SmsRecordRes response) {
            SmsRecordRes.SmsRecordResBean body = response.getBody();
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    records = body.getData();
                    listener.hasResult(records);
                } else {
                    listener.noResult();
                }
            }
        }

        // Base error handling runs first, then a server-fault toast; the listener is not notified.
        @Override
        public void onErrorMsg(SmsRecordReq request) {
            super.onErrorMsg(request);
            ToastUtils.showToastSafe(UiMessages.serverFault);
        }
    };

    public interface SmsRecordListener {
        void hasResult(List<SmsRecordRes.SmsRecordResBean.DataBean> records);

        void noResult();
    }
}
