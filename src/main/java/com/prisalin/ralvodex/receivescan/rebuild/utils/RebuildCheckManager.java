/*
 * Runs a freshly scanned mail number through a chain of checks before handing it to the scan page:
 * a server intercept query, a peer-waybill prefix rule, a local outlet barcode rule and a
 * duplicate lookup in the local scan table. Each stage either calls the next or ends the chain.
 * Checks that ask the user pause on a dialog and resume from its button. The chain ends in the
 * listener: collectScanInfo when the number passes through, or setIsScan(true) when the scan is
 * refused. The interceptType field is set from the server answer and passed to collectScanInfo at
 * the end.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.InterceptOrderReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.InterceptOrderRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验管理中心
 *    1--同形单
 *    2--拦截
 *    3--非本网点单号
 *    4--重复扫描
 */

public class RebuildCheckManager {
    private DotBarcodeRuleDao dotBarcodeRuleDao; // 网点单号规则数据类
    private ReceiveModelDaoUtils mReceiveModelDaoUtils; // 本地接件件数据类
    private ReceiveScanModelDaoUtils mReceiveScanModelDaoUtils;
    private UserInfo currentUser;
    private VoiceListener mVoiceListener;
    /**
     * Read once in the constructor, defaulting to true. It chooses between a blocking dialog and a
     * voice-plus-toast warning for intercepted numbers.
     */
    private boolean isOpenIntercept;
    /**
     * Reused list, cleared and refilled on every call, so each request carries exactly one mail
     * number.
     */
    private ArrayList<String> mailNoList = new ArrayList<>();
    private String mresult;
    private boolean misYD;
    private Context mContext;
    private String interceptType;

    public RebuildCheckManager(Context context) {
        mContext = context;
        dotBarcodeRuleDao = new DotBarcodeRuleDao();
        mReceiveScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils();
        currentUser = CommonUtil.getCurrentUser();
        isOpenIntercept = SPController.getInstance().getBooleanValue("isOpenIntercept", true);
    }


    /**
     * Starts the chain asynchronously and returns before any check has run; the outcome reaches
     * only the VoiceListener.
     */
    public void checkMailNo(final boolean isYD, final String result) {
        misYD = isYD;
        mresult = result;
        mailNoList.clear();
        InterceptOrderReq req = new InterceptOrderReq();
        InterceptOrderReq.InterceptOrderRequest data = new InterceptOrderReq.InterceptOrderRequest();
        data.setCompanyNo(currentUser.getCompany());
        data.setUserNo(currentUser.getEmpid());
        mailNoList.add(result);
        data.setMailNos(mailNoList);
        req.setData(data);

        new HttpTask<InterceptOrderReq, InterceptOrderRes>(mContext) {
            @Override
            public void onTrueMsg(InterceptOrderReq interceptOrderReq, InterceptOrderRes interceptOrderRes) {
                // A missing response, body or data list counts as not intercepted. The old
                // interceptType is cleared and the chain goes straight to the peer check.
                if (!CommonUtil.notNull(interceptOrderRes) || !CommonUtil.notNull(interceptOrderRes.getBody()) || !CommonUtil.notNull(interceptOrderRes.getBody().getData())) {
                    interceptType = ""; // 没数据的时候清除上次查询的结果
                    checkPeerCod(isYD, result);
                    return;
                }
                InterceptOrderRes.InterceptOrderResponse body = interceptOrderRes.getBody();
                List<InterceptOrderRes.InterceptOrderResponse.DataBean> data = body.getData();
                if (!ListUtils.isEmpty(data)) {
                    // Only the first entry of the returned list is examined; an empty string from
                    // the helper means nothing needs intercepting.
                    interceptType = SignCheckHelper.checkSingleCollectIsLjj(data.get(0));
                } else {
                    interceptType = ""; // 没数据的时候清除上次查询的结果
                    checkPeerCod(isYD, result);
                    return;
                }
                if (!StringUtils.isEmpty(interceptType)) {
                    // 该单号有需要拦截的消息
                    if (isOpenIntercept) { // 开关开着，则弹框
                        // With the switch on, interceptType stays set and the chain continues only
                        // after the user acknowledges the dialog.
                        checkInterceptInfo(isYD, result, interceptType);
                    } else { // 开关没开，则语音播报拦截信息
                        // With the switch off, the warning is spoken and toasted. interceptType is
                        // then cleared, so the final callback gets an empty string, and the chain
                        // goes on at once.
                        String interceptvoice = SignCheckHelper.lljVoiceStr(interceptType);
                        if (!TextUtils.isEmpty(interceptvoice)) {
                            VoiceUtilsNew.getInstance().speak(mContext, interceptvoice);
                        }
                        UIUtils.showToastSafe(interceptvoice);
                        interceptType = "";
                        checkPeerCod(isYD, result);
                    }
                } else {
                    checkPeerCod(isYD, result);
                }
            }

            // Transport errors and server-declared failures do not block the scan; they are
            // treated like an empty answer.
            @Override
            public void onErrorMsg(InterceptOrderReq interceptOrderReq) {
                super.onErrorMsg(interceptOrderReq);
                interceptType = ""; // 没数据的时候清除上次查询的结果
                checkPeerCod(isYD, result);
            }

            @Override
            public void onFalseMsg(InterceptOrderReq interceptOrderReq, InterceptOrderRes interceptOrderRes) {
                super.onFalseMsg(interceptOrderReq, interceptOrderRes);
                interceptType = ""; // 没数据的时候清除上次查询的结果
                checkPeerCod(isYD, result);
            }
        }.sendPostJsonAsyncRequest("C426", req, true);

    }

    private void checkInterceptInfo(final boolean mIsYD, final String result, final String interceptType) {

        // With no dialog text for this type, the method returns and the chain stops: neither the
        // peer check nor any listener method runs.
        String contentStr = SignCheckHelper.lljDialogStr(interceptType);
        if (TextUtils.isEmpty(contentStr)) {
            return;
        }

        String VoiceStr = SignCheckHelper.lljVoiceStr(interceptType);

        if (!TextUtils.isEmpty(VoiceStr)) {
            VoiceUtilsNew.getInstance().speak(mContext, VoiceStr);
        }

        // The dialog has a single button; its click resumes the chain at the peer check with the
        // same number.
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext,
                "提 示", contentStr, "知道了", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, RebuildCheckManager.class);
                        checkPeerCod(mIsYD, result);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 检测是否为同行单
     */
    private void checkPeerCod(final boolean mIsYD, final String mailNo) {
        // A peer waybill ends the chain: voice and toast warn, setIsScan(true) is sent, and
        // collectScanInfo is never called.
        if (checkPeerCodeRules(mailNo)) { // 同行单标识
            VoiceUtilsNew.getInstance().speak(mContext, "同行面单");
            if(mVoiceListener != null) {
                mVoiceListener.setIsScan(true);
            }
            UIUtils.showToastSafe("同行面单，请勿揽件发出");
        } else {
            checkNotWebSite(mIsYD,mailNo);
        }
    }

    /**
     * 检测是否为非本网点单
     */
    private void checkNotWebSite(boolean mIsYD, String mailNo) { // 非本网点标识
        // A match against the local outlet rules asks the user whether to continue; otherwise the
        // number goes straight to the duplicate check.
        if(checkDotRules(mailNo)) {
            showDotOrderDialog(mIsYD,mailNo);
        } else {
            checkRepeatScan(mIsYD,mailNo);
        }
    }

    private void showDotOrderDialog(boolean mIsYD, String mailNo) {

        // Continue resumes at the duplicate check; cancel ends the chain with setIsScan(true).
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext, "提 示", "非本网点单号，是否继续揽件?", "继续揽件", "取消", v -> {
            checkRepeatScan(mIsYD, mailNo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, v -> {
            if(mVoiceListener != null) {
                mVoiceListener.setIsScan(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 检测重复扫描
     */
    private void checkRepeatScan(boolean mIsYD, String mailNo) {
        // 判断是否重复扫描
        ReceiveScanModel scanModel = mReceiveScanModelDaoUtils.selectDataByShipIDAndIsUploaded(mailNo);
        // A stored record for this number is reported as a repeat with voice and toast.
        // collectScanInfo still runs, with isRepeat true and the stored model, leaving the
        // decision to the listener.
        if (CommonUtil.notNull(scanModel)) {
            VoiceUtilsNew.getInstance().speak(mContext, "单号重复");
            UIUtils.showToastSafe("单号重复");
            if(mVoiceListener != null) {
                mVoiceListener.collectScanInfo(mailNo, mIsYD, true, scanModel, interceptType);
            }
        } else {
            if(mVoiceListener != null) {
                mVoiceListener.collectScanInfo(mailNo, mIsYD, false, null, interceptType);
            }
        }
    }

    private void showRepeatScanDialog(boolean mIsYD, String mailno,ReceiveScanModel scanModel) {
        VoiceUtilsNew.getInstance().speak(mContext, "单号重复");
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext, "提 示", "该单号已被扫描，是否继续扫描?", "确定", "取消", v -> {
            if(mVoiceListener != null) {
                mVoiceListener.collectScanInfo(mailno, mIsYD, true, scanModel, interceptType);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, v -> {
            if(mVoiceListener != null) {
                mVoiceListener.setIsScan(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setRegisterVoiceLister(VoiceListener voiceLister) {
        this.mVoiceListener = voiceLister;
    }

    /**
     * Callbacks through which the chain reports its end: collectScanInfo gets the number, its
     * repeat status, any stored record and the intercept type; setIsScan(true) signals a refused
     * number.
     */
    public interface VoiceListener {
        void collectScanInfo(String mailno, boolean mIsYD, boolean isRepeat, ReceiveScanModel scanModel, String interceptType);
        void setIsScan(boolean isScan);
    }

    /**
     * Delegates to the outlet barcode rule table; a true answer triggers the continue-or-cancel
     * dialog.
     */
    public boolean checkDotRules(String mailno) {
        return dotBarcodeRuleDao.queryDotBarcodeRules(mailno);
    }

    // 校验是否为同行单号
    private boolean checkPeerCodeRules(String barcode) {
        // Rules come from the barcode_rules setting as entries joined by "|", each written
        // "prefix#flag". Only entries with exactly one "#" and flag "1" are collected. The result
        // is true when the number's first two characters are not among those prefixes: with rules
        // "12#1|34#0", "1234" gives false and "3456" gives true. An empty setting gives false. The
        // number needs at least two characters, or substring throws.
        boolean isPeerCodeRules = false;
        String codeRules = SPController.getInstance().getValue("barcode_rules", "");
        if (StringUtils.isEmpty(codeRules)) {
            return false;
        }
        ArrayList<String> peerCodeRules_list = new ArrayList<>();
        String[] codeRulesArr = codeRules.split("\\|");
        for (String s : codeRulesArr) {
            String[] split = s.split("#");
            if (split.length == 2 && split[1].equals("1")) {
                peerCodeRules_list.add(split[0]);
            }
        }
        if (!peerCodeRules_list.contains(barcode.substring(0, 2))) {
            isPeerCodeRules = true;
        }
        return isPeerCodeRules;
    }

}
