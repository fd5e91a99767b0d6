/*
 * Asks the server, with request code "C285", whether automatic sign-off is on for the user. If it
 * is, starts AutoSignService with the polling interval, movement distance and centre distance from
 * the reply. getOpenAutoSignPermission stores the context and sends the request asynchronously.
 * The anonymous HttpTask2 field then handles the reply in onTrueMsg, reading that context back
 * through AutoSignHttpTask.this. A reply saying the feature is off goes to
 * AutoSignManager.stopTimer instead.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.main.net.OpenAutoSignPermissionReq;
import com.prisalin.ralvodex.function.main.net.OpenAutoSignPermissionRes;

/**
 * 功能描述: 自动签收http请求
 */
public class AutoSignHttpTask {

    /**
     * Set by getOpenAutoSignPermission and read later by the reply callback to build and start the
     * service intent, so it must be set before the reply arrives.
     */
    private Context mContext;

    /**
     * 是否开启自动签收
     */
    public void getOpenAutoSignPermission(Context context) {
        // Stored before sending because onTrueMsg runs later and needs a context to start the
        // service.
        mContext = context;
        OpenAutoSignPermissionReq tokenReq = new OpenAutoSignPermissionReq();
        tokenReq.setData(new OpenAutoSignPermissionReq.OpenAutoSignPermissionRequest());
        // Returns at once; the outcome arrives in one of the callbacks of
        // OpenAutoSignPermissionReqtask below.
        OpenAutoSignPermissionReqtask.sendPostStringAsyncRequest("C285", tokenReq, true);
    }

    /**
     * Reply handler created once per AutoSignHttpTask as a field initializer; only onTrueMsg adds
     * its own logic.
     */
    private HttpTask2<OpenAutoSignPermissionReq, OpenAutoSignPermissionRes> OpenAutoSignPermissionReqtask = new HttpTask2<OpenAutoSignPermissionReq, OpenAutoSignPermissionRes>(mContext) {
        /**
         * 是否开启自动签收
         */
        @Override
        public void onTrueMsg(OpenAutoSignPermissionReq request, OpenAutoSignPermissionRes response) {
            // Each level of the reply is checked in turn (response, then a body whose result is
            // true, then data); a missing level ends handling with the service neither started nor
            // stopped.
            if (CommonUtils2.notNull(response)) {
                OpenAutoSignPermissionRes.OpenAutoSignPermissionResponse body = response.getBody();
                if (CommonUtils2.notNull(body) && body.isResult()) {
                    OpenAutoSignPermissionRes.OpenAutoSignPermissionResponse.DataBean data = body.getData();
                    if (CommonUtils2.notNull(data)) {
                        boolean isOpen = data.isIsOpen();//是否开启
                        AutoSignManager auto = new AutoSignManager(AutoSignHttpTask.this.mContext);
                        if (isOpen) {
                            String timeScope = data.getTimeScope();//轮询时间范围 单位: 分钟
                            String moveDistance = data.getMoveDistance();//移动距离:单位米
                            String centreDistance = data.getCentreDistance();//预报中心距离:单位米
                            //开启服务
                            Intent service = new Intent(AutoSignHttpTask.this.mContext, AutoSignService.class);
                            // The service is started only when all three values are non-empty;
                            // AutoSignService passes them to AutoSignManager, which parses them as
                            // integers, so a timeScope of "5" becomes a 300000 ms interval.
                            if (!StringUtils2.isEmpty(timeScope) && !StringUtils2.isEmpty(moveDistance) && !StringUtils2.isEmpty(centreDistance)) {
                                service.putExtra("timeScope", timeScope);
                                service.putExtra("moveDistance", moveDistance);
                                service.putExtra("centreDistance", centreDistance);
                                AutoSignHttpTask.this.mContext.startService(service);
                            }
                        } else {
                            //关闭定时器
                            auto.stopTimer();
                        }
                    }
                }
            }
        }

        // Failure and network-error replies keep HttpTask2's default handling and leave the
        // service state unchanged.
        @Override
        public void onFalseMsg(OpenAutoSignPermissionReq request, OpenAutoSignPermissionRes response) {
            super.onFalseMsg(request, response);
        }

        @Override
        public void onErrorMsg(OpenAutoSignPermissionReq request) {
            super.onErrorMsg(request);

        }
    };


}
