/*
 * Scans a real-name QR code, has the server decode it, and passes the decoded name and ID number
 * to listeners. processScanResult accepts only codes that contain one of two markers.
 * MultiqrCodeNet sends the code, together with the current user's credentials, as request "C255".
 * The success callback parses the server's data string and routes it by its type field to one of
 * two handlers. Each handler fills the shared RealNameInfo, posts it on EventBus tagged
 * "realNameInfo" and closes the screen. The lifecycle overrides only wrap the super calls with
 * ActivityInfo tracing.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.os.Bundle;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.google.gson.Gson;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.model.AlipayInfo;
import com.prisalin.ralvodex.receiveModule.order.model.PostOfficeInfo;
import com.prisalin.ralvodex.receiveModule.order.model.RealNameInfo;
import com.prisalin.ralvodex.receiveModule.order.request.MultiqrCodeReq;
import com.prisalin.ralvodex.receiveModule.order.response.MultiqrCodeRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名信息扫一扫(只需要扫描安易付和支付宝的即可)
 */
public class RealNameScanActivity extends BaseScannerFullActivity {

    /**
     * Created once in onCreate and reused. Each handler overwrites the same three fields before
     * posting.
     */
    private RealNameInfo realNameInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        realNameInfo = new RealNameInfo();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("请扫描安易递或支付宝实名码");
    }

    @Override
    protected void processScanResult(String decodeResult, boolean scaned) {
        super.processScanResult(decodeResult, scaned);
        System.out.println(decodeResult);
        // Only codes containing either marker reach the server; anything else shows a toast and
        // nothing is posted.
        if (decodeResult.contains("ayd_qrcode_public") || decodeResult.contains("https://qr.alipay.com")) {
            MultiqrCodeNet(decodeResult);  //条码调取接口
        } else {
            // 通用处理
            UIUtils.showToastSafe("请扫描正确的二维码信息");
            return;
        }
    }

    /**
     * 条码调取接口
     *
     * @param qrCode 条形码
     */
    private void MultiqrCodeNet(String qrCode) {
        if (StringUtils.isEmpty(qrCode)) {
            UIUtils.showToastSafe("无效条码");
            return;
        }
        MultiqrCodeReq multiqrCodeReq = new MultiqrCodeReq();
        MultiqrCodeReq.MultiqrCodeRequest requset = new MultiqrCodeReq.MultiqrCodeRequest();
        // Every field is read from CommonUtil.getCurrentUser, so a user must be logged in before a
        // scan is sent.
        requset.setEmpCode(CommonUtil.getCurrentUser().getEmpid()); // 快递员代码
        requset.setCompanyCode(CommonUtil.getCurrentUser().getCompany()); // 网点代码
        requset.setContent(qrCode);                                // 条码内容
        requset.setDevsn(CommonUtil.getCurrentUser().getDev1()); // 手机唯一标示
        requset.setMobile(CommonUtil.getCurrentUser().getMobile());
        requset.setPass(CommonUtil.getCurrentUser().getPass());

        multiqrCodeReq.setData(requset);
        new HttpTask<MultiqrCodeReq, MultiqrCodeRes>(RealNameScanActivity.this) {
            @Override
            public void onTrueMsg(MultiqrCodeReq req, MultiqrCodeRes res) {
                // Each missing piece from here to the data check returns silently, with no toast
                // and the scanner left open.
                if (!CommonUtil.notNull(res)) {
                    return;
                }
                MultiqrCodeRes.MultiqrCodeResponse body = res.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }

                if (!body.isResult()) {
                    return;
                }

                String data = body.getData();
                if (StringUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject json_data = null;
                    // The data field is itself a JSON string. A parse failure is caught below and
                    // only logged.
                    json_data = new JSONObject(data);
                    String msg = "";
                    // Falls back to fixed text when the server remark is empty; this message is
                    // used by every later failure toast.
                    if (StringUtils.isEmpty(body.getRemark())) {
                        msg = "错误条形码";
                    } else {
                        msg = body.getRemark();
                    }
                    if (!CommonUtil.notNull(json_data)) {
                        UIUtils.showToastSafe(msg);
                        return;
                    }
                    String type = json_data.optString("type"); // data.info节点的类型字段：4：安易付编码，5：支付宝二维码

                    if (body.isResult()) {
                        String info = json_data.optString("info");
                        if (StringUtils.isEmpty(type)) {
                            UIUtils.showToastSafe(msg);
                            return;
                        }

                        // Type "4" goes to ezsafePassQRCode and "5" to alipayQRCode. Any other
                        // type does nothing, and the screen stays open.
                        switch (type) {
                            case "4":
                                PostOfficeInfo eassp = new Gson().fromJson(info, PostOfficeInfo.class);
                                ezsafePassQRCode(eassp);
                                break;
                            case "5":
                                AlipayInfo paliapyinfo = new Gson().fromJson(info, AlipayInfo.class);
                                alipayQRCode(paliapyinfo);
                                break;
                        }
                    } else {
                        UIUtils.showToastSafe(msg);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.sendPostJsonAsyncRequest("C255", multiqrCodeReq, true);
    }

    /**
     * 支付宝二维码扫码
     *
     * @param paliapyinfo
     */
    private void alipayQRCode(AlipayInfo paliapyinfo) {
        realNameInfo.setIdcard(paliapyinfo.getCert_no());    // 身份证号码
        realNameInfo.setName(paliapyinfo.getUser_name());     // 姓名
        // Both handlers label the result as a mainland ID card, whatever the code contained.
        realNameInfo.setType("大陆居民身份证");                 // 身份证类型
        // A plain post, not a sticky one: only subscribers registered at this moment receive it,
        // matched by the "realNameInfo" tag.
        EventBus.getDefault().post(new EventCenter<RealNameInfo>("realNameInfo", realNameInfo));
        // Closes the scanner after one accepted code, so only one result is posted per visit.
        finish();
    }

    /**
     * 安易付逻辑
     *
     * @param eassp
     */
    private void ezsafePassQRCode(PostOfficeInfo eassp) {
        // 安易付
        realNameInfo.setIdcard(eassp.getSid());    // 身份证号码
        realNameInfo.setName(eassp.getName());      // 姓名
        realNameInfo.setType("大陆居民身份证");      // 身份证类型
        // Same event and tag as the other handler, so the listener cannot tell which kind of code
        // was scanned.
        EventBus.getDefault().post(new EventCenter<RealNameInfo>("realNameInfo", realNameInfo));
        finish();
    }

    @Override
    public void finish() {
        // Notifies the tracer after super.finish, which both handlers reach after posting.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets its super call with paired ActivityInfo start and end
        // calls.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // Unlike the other overrides, the single tracer call comes after super.onStop.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
