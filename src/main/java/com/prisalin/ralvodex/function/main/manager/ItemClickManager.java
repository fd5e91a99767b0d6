/*
 * Handles a click on a home-menu item by matching its id string to one action. Most branches only
 * fill a shared Intent with a target activity and extras, and one check after the switch starts it
 * if a component was set. Other branches open H5 pages through CommonUtil helpers, start an
 * activity directly, or start async work (a balance check, an H5 URL fetch, an arrears status
 * query or a group-chat request) whose callbacks open screens later. The arrears-gated branches
 * reuse one status manager held in a field and created on first need. getImData posts a request
 * built from the current user and opens the chat page from the returned URL.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.grabSingles.activity.GrabSingleActivity;
import com.prisalin.ralvodex.function.main.activity.MoreActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.fragment.GetH5UrlManager;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.net.ImDataReq;
import com.prisalin.ralvodex.function.main.net.ImDataRes;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.mytools.activity.QueryBottomSheetActivity;
import com.prisalin.ralvodex.function.mytools.activity.QueryExpressActivity;
import com.prisalin.ralvodex.function.mytools.activity.QueryOrderFaceActivity;
import com.prisalin.ralvodex.function.mytools.activity.QueryPrivateActy;
import com.prisalin.ralvodex.function.newsign.activity.HandoverListActy;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.sign.activity.AddCollectPointActivity;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.transfer.activity.TransferPrintNewActivity;
import com.prisalin.ralvodex.function.upload.activity.RebuildUploadDataActivity;
import com.prisalin.ralvodex.function.user.activity.DailyTaskActy;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.activity.RebuildPaymentHistoryActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.activity.MyTransferOfOrderActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildPaperSheetActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildUpdateNameActivity;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;

public class ItemClickManager {
    /**
     * Created on the first 1005 or 5003 click with that click's Context, then reused for every
     * later click, even when a different Context is passed in.
     */
    private QueryEmpAndCompanyStatusManager queryEmpAndCompanyStatusManager;

    /**
     * 首页菜单
     *
     * @param rebuildApplyTable
     */
    public void itemClick(Context activity, RebuildApplyTable rebuildApplyTable) {
        // One Intent is shared by all branches. Branches that only call setClass leave the launch
        // to the component check after the switch. Branches that show a toast, open H5 or start
        // async work never set a component, so nothing is launched for them there.
        Intent intent = new Intent();
        // The id is matched as a string, and any id not listed reaches default and does nothing. A
        // null id makes the string switch throw NullPointerException.
        switch (rebuildApplyTable.getId()) {
            case "1001":
                MobclickAgent.onEvent(activity, "q-ddh");
                // 1001 and 1002 differ only in the boolean passed to check. Neither touches the
                // intent.
                RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(activity);
                rhCheckBalanceManager.check(false, null);
                break;
            case "1002":
                MobclickAgent.onEvent(activity, "q-fxx");
                RhCheckBalanceManager rhCheckBalanceManager2 = new RhCheckBalanceManager(activity);
                rhCheckBalanceManager2.check(true, null);
                break;
            case "1003":
                //上传数据
                MobclickAgent.onEvent(activity, "q-dsc");
                intent.setClass(activity, RebuildUploadDataActivity.class);
                break;
            case "1004":
                //快件查询
                MobclickAgent.onEvent(activity, "q-kjcx");
                intent.setClass(activity, ExpressInquiryActivity.class);
                break;
            case "1005":
                //自助打单入口
                if (CommonUtil.notNull(SPController.getInstance().getValue("arrears_msg", ""))) {
                    if (queryEmpAndCompanyStatusManager == null) {
                        queryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(activity);
                    }
                    // The callback starts the activity itself instead of relying on the
                    // end-of-method check. Type 0 means no interception, while types 1 and 2 show
                    // the arrears dialog with 1 or 0 as its second argument. Any other type does
                    // nothing.
                    queryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (type, msg) -> {
                        switch (type) {
                            case 0://无拦截
                                MobclickAgent.onEvent(activity, "q-zzdlr");
                                intent.setClass(activity, RebuildPaperSheetActivity.class);
                                activity.startActivity(intent);
                                break;
                            case 1:
                                queryEmpAndCompanyStatusManager.showArrearsDialog(msg, 1);
                                break;
                            case 2:
                                queryEmpAndCompanyStatusManager.showArrearsDialog(msg, 0);
                                break;
                        }
                    });
                } else {
                    MobclickAgent.onEvent(activity, "q-zzdlr");
                    intent.setClass(activity, RebuildPaperSheetActivity.class);
                }
                break;
            case "1006":
                //每日任务
                MobclickAgent.onEvent(activity, "q-hprw");
                intent.setClass(activity, DailyTaskActy.class);
                break;
            case "1007":
                MobclickAgent.onEvent(activity, "q-dsk");
                intent.setClass(activity, RebuildPaymentHistoryActivity.class);
                break;
            case "1008":
                MobclickAgent.onEvent(activity, "q-xykh");
                intent.setClass(activity, RebuildProtocolAcctActivity.class);
                break;
            case "1009":
                MobclickAgent.onEvent(activity, "q-xdjqr");
                // 1009 asks for H5 URLs. On success with a non-null result it opens
                // RebuildPublicHtmlActivity with ONLINE_WECHAT_URL under the "htmlUrl" extra. A
                // failure is ignored, so the click shows nothing.
                final GetH5UrlManager getH5UrlManager = new GetH5UrlManager(activity, new GetH5UrlManager.getH5UrlListener() {
                    @Override
                    public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO res) {
                        if (CommonUtil.notNull(res)) {
                            Intent aty = new Intent(activity, RebuildPublicHtmlActivity.class);
                            aty.putExtra("htmlUrl", res.getONLINE_WECHAT_URL());
                            UIUtils.startActivity(aty);
                        }
                    }

                    @Override
                    public void getH5UrlFail() {

                    }
                });
                // The request runs after the manager is built, and the result arrives through the
                // listener rather than the shared intent.
                getH5UrlManager.getH5Url();
                break;
            case "2001":
                intent.setClass(activity, GrabSingleActivity.class);
                break;
            case "2002":
                intent.setClass(activity, MyTransferOfOrderActivity.class);
                break;
            case "2003":
                // The H5 branches pass the same project key and a "from" value that picks the
                // page. They differ only in which CommonUtil helper they call: GoH5NoEmp,
                // CommonGoH5 or GoH5.
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "realNameRegister");
                break;
            case "2005":
                //超区查询
                CommonUtil.CommonGoH5("ybx-projects-h5", "from", "beyondAreaSearch");
                break;
            case "2006":
                //网点查询
                CommonUtil.CommonGoH5("ybx-projects-h5", "from", "searchBranch");
                break;
            case "2007":
                intent.setClass(activity, TransferPrintNewActivity.class);
                break;
            case "2008":
                //运费
                CommonUtil.GoH5("ybx-projects-h5", "from", "freight");
                break;
            case "2009":
                //自寄单码
                intent.setClass(activity, ScanForHomeActivity.class);
                // The "HomeFragment" extra selects the mode of ScanForHomeActivity:
                // "self_mailing_code" here, and "HomeFragment" for 2013 and 5004. This branch and
                // 2013 also pass isShow "0".
                intent.putExtra("HomeFragment", "self_mailing_code");
                intent.putExtra("isShow", "0");
                break;
            case "2013":
                intent.setClass(activity, ScanForHomeActivity.class);
                intent.putExtra("HomeFragment", "HomeFragment");
                // Records a per-user "had_feng_chao_print" flag, keyed by the current user's
                // mobile, before the scan screen opens.
                ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "had_feng_chao_print", "1");
                intent.putExtra("isShow", "0");
                break;
            case "2014":
                //区外揽件查询
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "outOutAreaQuery");
                break;
            case "2015":
                intent.setClass(activity, RebuildUpdateNameActivity.class);
                break;
            case "2016":
                //员工请假管理
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "collecterHoliday");
                // Stores a per-user "has_click_leave" flag, keyed by mobile, after the leave page
                // is opened.
                ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "has_click_leave", "1");
                break;
            case "3002":
                //添加网点
                intent.setClass(activity, AddCollectPointActivity.class);
                break;
            case "3003":
                intent.setClass(activity, HandoverListActy.class);
                break;
            case "3004":
                CommonUtil.CommonGoH5("ybx-projects-h5", "from", "bigSearch");
                break;
            case "3005":
                // queryType 2 is passed to QueryExpressActivity to choose its query mode.
                intent.putExtra("queryType", 2);
                intent.setClass(activity, QueryExpressActivity.class);
                break;
            case "3006":
                //隐私详单查询
                intent.setClass(activity, QueryPrivateActy.class);
                break;
            case "3007":
                intent.setClass(activity, QueryOrderFaceActivity.class);
                break;
            case "4002":
                //意见反馈
                CommonUtil.GoH5Complaint("rhymingdart");
                break;
            case "4003":
                //数据统计
                CommonUtil.GoH5("ybx-projects-h5", "from", "countData", "", "");
                break;
            case "4004":
                intent.setClass(activity, QueryBottomSheetActivity.class);
                break;
            case "4005":
                //在线客服
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    //先进行判断 是否允许了权限
                    ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.RECORD_AUDIO}, 125);
                } else {
                    // With permission granted, the service screen opens only when the
                    // "one_click_call" preference is true. In that case "7102" is first stored
                    // under "InternetPhoneActivity". When the flag is false, a toast is shown and
                    // the intent stays empty.
                    if(SPController.getInstance().getBooleanValue("one_click_call", false)) {
                        SPController.getInstance().setValue("InternetPhoneActivity", "7102");
                        intent.setClass(activity, RhCustomerServiceActivity.class);
                    }else{
                        UIUtils.showToastSafe("您没有权限！");
                    }
                }
                break;
            case "4006":
                //交流群
                MobclickAgent.onEvent(activity, "q-lt");
                // The chat page opens from the request's callback, not from the shared intent.
                getImData(activity);
                break;
            case "5001":
                MobclickAgent.onEvent(activity, "q-ffsm");
                intent.setClass(activity, RebuildDistributeActy.class);
                break;
            case "5002":
                //签收扫描
                MobclickAgent.onEvent(activity, "q-qssm");
                intent.setClass(activity, RebuildSignScanActivity.class);
                break;
            case "5003":
                //揽件
                MobclickAgent.onEvent(activity, "q-lssm");
                // Created before the gate so the check below always finds a manager.
                if (queryEmpAndCompanyStatusManager == null) {
                    queryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(activity);
                }
                //欠费拦截
                if (CommonUtil.notNull(SPController.getInstance().getValue("arrears_msg", ""))
                        && CommonUtil.notNull(queryEmpAndCompanyStatusManager)) {
                    // As in 1005, type 0 starts the activity from the callback, which comes after
                    // the end-of-method check. Types 1 and 2 show the same arrears dialogs as in
                    // 1005.
                    queryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (type, msg) -> {
                        switch (type) {
                            case 0: //无拦截
                                intent.setClass(activity, RebuildCollectScanActivity.class);
                                activity.startActivity(intent);
                                break;
                            case 1:
                                queryEmpAndCompanyStatusManager.showArrearsDialog(msg, 1);
                                break;
                            case 2:
                                queryEmpAndCompanyStatusManager.showArrearsDialog(msg, 0);
                                break;
                        }
                    });
                } else {
                    // Without a stored arrears message, the collect-scan screen opens through the
                    // end-of-method check.
                    intent.setClass(activity, RebuildCollectScanActivity.class);
                }
                break;
            case "5004":
                MobclickAgent.onEvent(activity, "q-sys");
                intent.setClass(activity, ScanForHomeActivity.class);
                intent.putExtra("HomeFragment", "HomeFragment");
                break;
            case "5005":
                //加待办
                UIUtils.showToastSafe("加待办");
                break;
            case "5006":
                //二维码
                UIUtils.showToastSafe("二维码");
                break;
            case "5007":
                //现场订单
                MobclickAgent.onEvent(activity, "q-xcdd");
                intent.setClass(activity, RebuildSceneOrderActivity.class);
                break;
            case "5008":
                //待签收
                MobclickAgent.onEvent(activity, "q-dqs");
                // Clears the per-user HomeFragment preference to "" and then starts
                // NewSignListActivity directly. The shared intent stays empty for this branch.
                ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.HomeFragment, "");
                UIUtils.startActivity(new Intent(activity, NewSignListActivity.class));
                break;
            case "5009":
                //待揽件
                MobclickAgent.onEvent(activity, "q-dlj");
                intent.setClass(activity, RebuildReceiveActivity.class);
                break;
            case "6666":
                MobclickAgent.onEvent(activity, "q-gd");
                //更多
                intent.setClass(activity, MoreActivity.class);
                break;
            default:
                break;
        }
        // A component exists only if some branch called setClass before this point. Toast, H5 and
        // async branches therefore launch nothing here.
        if (CommonUtil.notNull(intent.getComponent())) {
            activity.startActivity(activity instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }



    /**
     * 描述：获取群聊信息
     */
    public void getImData(Context activity) {
        // The request carries the current user's company, employee id, mobile and dev1 values as
        // company, user, mobile and device numbers.
        UserInfo userInfo = CommonUtil.getCurrentUser();
        ImDataReq req = new ImDataReq();
        ImDataReq.ImDataRequest imDataRequest = new ImDataReq.ImDataRequest();
        imDataRequest.setCompanyNo(userInfo.getCompany());
        imDataRequest.setUserNo(userInfo.getEmpid());
        imDataRequest.setMobile(userInfo.getMobile());
        imDataRequest.setDeviceNo(userInfo.getDev1());
        req.setData(imDataRequest);
        new HttpTask<ImDataReq, ImDataRes>(activity) {
            @Override
            public void onTrueMsg(ImDataReq request, ImDataRes response) {
                // Success needs a body, a true result and non-null data. Even then, an empty
                // group-chat URL shows the server remark instead of opening the page.
                if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                    String h5Url = response.getBody().getData().getGroupChatUrl();
                    if (StringUtils.isEmpty(h5Url)) {
                        UIUtils.showToastSafe(response.getBody().getRemark());
                        return;
                    }
                    // The URL is handed to ImChatHtmlActivity under the "H5Url" extra.
                    Intent intent = new Intent(activity, ImChatHtmlActivity.class);
                    intent.putExtra("H5Url", h5Url);
                    UIUtils.startActivity(intent);
                } else if (CommonUtil.notNull(response.getBody())) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("获取聊天信息失败");
                }
            }

            @Override
            public void onFalseMsg(ImDataReq request, ImDataRes response) {
                // A false message and a request error both show the same generic failure text as a
                // missing body.
                UIUtils.showToastSafe("获取聊天信息失败");
            }

            @Override
            public void onErrorMsg(ImDataReq request) {
                UIUtils.showToastSafe("获取聊天信息失败");
            }

            @Override
            public boolean isShowLoading() {
                // No loading indicator is shown while the request runs.
                return false;
            }
        }.sendPostJsonAsyncRequest("C470", req, true);
    }

}
