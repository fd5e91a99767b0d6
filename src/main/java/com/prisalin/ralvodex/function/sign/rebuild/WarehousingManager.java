/*
 * Takes one scanned parcel from its scan result to a stored scan record during signing. A caller
 * sets the scan bean and callbacks, then calls resultNormal or resultAbnormal. These read the
 * local distribution and scan records, may hand off to CheckSignInfoManager, and return through
 * the resultSignCheck callbacks. Every path then runs a chain of voice prompts and confirmation
 * dialogs: phone contact, photo, home-delivery location, sign code, parcel tags and problem
 * publishing. Continuing moves to the next check, and cancelling calls WarehousingBack.fail. The
 * chain ends in realInDb, which fills the ScanModel, reports it through WarehousingBack.success
 * and may trigger automatic SMS or voice notices, with fields such as dataBean, ljjTag and the
 * msg* fields carrying state between steps.
 */
package com.prisalin.ralvodex.function.sign.rebuild;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.SmsAutoSendSiteDao;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.GetLocationUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.rx.RxUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.databinding.DialogShsmLocationBinding;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.mine.net.SignStandard;
import com.prisalin.ralvodex.function.mine.vm.RecommendSiteViewModel;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendStatusViewModel;
import com.prisalin.ralvodex.function.mytools.net.QdfhReq;
import com.prisalin.ralvodex.function.mytools.net.QdfhReqRes;
import com.prisalin.ralvodex.function.mytools.net.SignRemindInfoRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.SignCodeActivity;
import com.prisalin.ralvodex.function.problemOrder.ProblemJumpUtils;
import com.prisalin.ralvodex.function.sign.CheckSignInfoManager;
import com.prisalin.ralvodex.function.sign.SignSendMessageManager;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.net.SignSendMessageReq;
import com.prisalin.ralvodex.function.sign.net.WphNotifyReq;
import com.prisalin.ralvodex.function.sign.net.WphNotifyRes;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 入库的管理类
 */
public class WarehousingManager implements CheckSignInfoManager.OnResultSignCheck {

    /**
     * Host screen used for dialogs, voice prompts, starting other screens and creating HTTP tasks.
     */
    private Activity activity;
    private DistributeInfoDao distributeInfoDao;
    private ScanModelDao scanModelDao;
    private WarehousingBack warehousingBack;
    /**
     * Sign type, chosen values and images for the current scan. resultNormal and resultAbnormal
     * replace it, and almost every later step calls getType() on it.
     */
    private RebuildSignScanBean rebuildSignScanBean;
    private UserInfo userInfo;
    private CheckSignInfoManager checkSignInfoManager;
    private SignTypeListService signTypeListService;
    /**
     * Reminder data stored by the last resultSignCheck call. goPhotoAndShsm reads it, and it keeps
     * its value until the next resultSignCheck call.
     */
    private SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean;
    private SignSendMessageManager signSendMessageManager;
    private ScanGPSInfoService scanGPSInfoService;
    /**
     * Mail-number prefixes checked by resultAbnormal; a match sets Confucianism.
     */
    private String[] strings = {"53001", "53002", "53003", "53004", "53005", "53006", "53007", "53008", "53009", "530006"};
    /**
     * Sign codes for which releaseProblem offers to publish a problem parcel; they are compared
     * with equals, so they must match exactly.
     */
    private String[] work_strings = {"14", "13", "22", "11", "23", "21", "15", "12", "19",};//需要提示发布问题件的状态码
    /**
     * isFromDetails true skips the duplicate-scan prompt and the automatic notices after storing;
     * isSignCode true skips the sign-code redirect in processingProperties and the home-delivery
     * check.
     */
    private boolean isFromDetails, isSignCode;//是否是从详情过来的，签收码界面
    /**
     * Set by resultAbnormal and read only in Properties, together with the 客户拒收 reason, to show
     * the no-redelivery dialog.
     */
    private boolean Confucianism = false;
    /**
     * Intercept tag chosen in Properties; realInDb writes it through updateInterceptInfo and then
     * resets it to empty.
     */
    private String ljjTag = "";
    /**
     * Last send time in milliseconds per mail number, used by sendMsg to drop repeats within
     * SCAN_TIME.
     */
    public HashMap<String, Long> mailNoTime = new HashMap<>();
    /**
     * Ten seconds in milliseconds: 10 * 1000 = 10000.
     */
    private static final long SCAN_TIME = 10 * 1000l;
    /**
     * Set by the owner. When it is null, the recommended-site lookup and the sign-standard check
     * are both skipped.
     */
    public RecommendSiteViewModel recommendSiteViewModel;
    /**
     * Set by the owner. When it is null, sendMsg sends nothing.
     */
    public SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;
    public SmsAutoSendSiteDao smsAutoSendSiteDao;
    /**
     * Snapshot of the last stored record, its sign type and its collect name, written by realInDb
     * for sendMsg to read instead of taking parameters.
     */
    public ScanModel msgScanModel;
    public String msgCollectName;
    public int msgType;
    /**
     * Owner hook for the steps it handles itself; every use checks it for null, and without it
     * nothing continues after the photo screen opens.
     */
    public WarehousingRecommendSite warehousingRecommendSite;

    /**
     * Creates the DAOs and services and registers this object as the result listener of
     * CheckSignInfoManager, so the checks it starts report back here.
     */
    public WarehousingManager(Activity activity) {
        this.activity = activity;
        notifyTask = createNotifyTask();
        distributeInfoDao = new DistributeInfoDao();
        // The current user is read once here; initModel copies its mobile, company and employee id
        // into every record.
        userInfo = CommonUtil.getCurrentUser();
        scanModelDao = new ScanModelDao();
        checkSignInfoManager = new CheckSignInfoManager(activity);
        signTypeListService = new SignTypeListService();
        checkSignInfoManager.setOnCheckSignInfoManagerLister(this);
        signSendMessageManager = new SignSendMessageManager();
        scanGPSInfoService = new ScanGPSInfoService();
        smsAutoSendSiteDao = new SmsAutoSendSiteDao();
    }

    /**
     * Must be set, either here or through the entry points, before any step that reads getType().
     */
    public void setRebuildSignScanBean(RebuildSignScanBean rebuildSignScanBean) {
        this.rebuildSignScanBean = rebuildSignScanBean;
    }

    /**
     * Most cancel buttons call fail without a null check, so this must be set before any dialog
     * can be cancelled.
     */
    public void setWarehousingBack(WarehousingBack warehousingBack) {
        this.warehousingBack = warehousingBack;
    }

    /**
     * Details entry: duplicate records are reused without asking, and no notice is sent after
     * storing.
     */
    public void setFromDetails(boolean fromDetails) {
        isFromDetails = fromDetails;
    }

    /**
     * True while on the sign-code screen, so goSignCode and the home-delivery check are not run
     * again from there.
     */
    public void setSignCode(boolean signCode) {
        isSignCode = signCode;
    }

    /**
     * Entry point for a normal sign scan. Phone contact before delivery counts as pending when a
     * PQDL tag exists, compliance status is not "1" and no do-not-disturb tag is set. The decision
     * below is the same whether or not a type-24 scan record exists.
     */
    public void resultNormal(String mailNo, boolean isYD, RebuildSignScanBean rebuildSignScanBean) {
        this.rebuildSignScanBean = rebuildSignScanBean;
        DistributeModel distributeModel = distributeInfoDao.queryDistributeInfoByMailNo(mailNo);
        // The type-24 record only chooses the outer branch; it is not passed on.
        ScanModel scanModel = scanModelDao.queryScanInfo(mailNo, 24);
        if (CommonUtil.notNull(scanModel)) {
            if (CommonUtil.notNull(distributeModel)) {
                // No pending contact. From details the flow goes straight to
                // processNotDistributed; otherwise it goes through resultSignCheck with a null
                // reminder and isDistribute true, so the recommended-site step runs first.
                if (StringUtils.isEmpty(distributeModel.getTagPQDL())
                        || StringUtils.equals("1", distributeModel.getMobileComplianceStatus())
                        || !StringUtils.isEmpty(distributeModel.getMobileNotDistrubTag())) {
                    if (isFromDetails) {
                        processNotDistributed(mailNo, distributeModel, isYD);
                    } else {
                        resultSignCheck(null, mailNo, isYD, distributeModel, true);
                    }
                } else {//需要电联
                    // Only sign types 1, 4 and 5 ask CheckSignInfoManager to verify phone contact;
                    // other types continue as if nothing were pending.
                    if (rebuildSignScanBean.getType() == 1 || rebuildSignScanBean.getType() == 4
                            || rebuildSignScanBean.getType() == 5) {
                        //先检查是否电联
                        checkSignInfoManager.checkIsDistribute(mailNo, isYD);
                    } else {
                        if (isFromDetails) {
                            processNotDistributed(mailNo, distributeModel, isYD);
                        } else {
                            resultSignCheck(null, mailNo, isYD, distributeModel, true);
                        }
                    }
                }
            } else {
                // No local distribution record, so CheckSignInfoManager is asked, and its answer
                // comes back through the listener registered in the constructor.
                checkSignInfoManager.checkIsDistribute(mailNo, isYD);
            }
        } else {
            // Same decision as in the branch above.
            if (CommonUtil.notNull(distributeModel)) {
                if (StringUtils.isEmpty(distributeModel.getTagPQDL())
                        || StringUtils.equals("1", distributeModel.getMobileComplianceStatus())
                        || !StringUtils.isEmpty(distributeModel.getMobileNotDistrubTag())) {
                    if (isFromDetails) {
                        processNotDistributed(mailNo, distributeModel, isYD);
                    } else {
                        resultSignCheck(null, mailNo, isYD, distributeModel, true);
                    }
                } else {
                    if (rebuildSignScanBean.getType() == 1 || rebuildSignScanBean.getType() == 4
                            || rebuildSignScanBean.getType() == 5) {
                        //先检查是否电联
                        checkSignInfoManager.checkIsDistribute(mailNo, isYD);
                    } else {
                        if (isFromDetails) {
                            processNotDistributed(mailNo, distributeModel, isYD);
                        } else {
                            resultSignCheck(null, mailNo, isYD, distributeModel, true);
                        }
                    }
                }
            } else {
                checkSignInfoManager.checkIsDistribute(mailNo, isYD);
            }
        }
    }

    /**
     * 未作分发或分发未完成处理
     *
     * @param mailNo
     * @param distributeModel
     */
    public void processNotDistributed(String mailNo, DistributeModel distributeModel, boolean isYD) {
        // Looks for an existing type-10 record for mailNo. An existing record is reset by
        // initModel and, outside the details entry, confirmed through a voice prompt and the
        // duplicate dialog. Otherwise a new ScanModel is filled. Both paths end in
        // processingProperties with an empty problem reason.
        ScanModel s = scanModelDao.queryScanInfo(mailNo, 10);
        if (CommonUtil.notNull(s)) {
            // initModel overwrites the old record's fields, so the reused row gets fresh times and
            // user data.
            initModel(s, mailNo, isYD);
            if (!isFromDetails) {
                speak("单号重复");
                createDuplicateDialog(mailNo, "", distributeModel, s, isYD);
            } else {
                // From details the duplicate prompt is skipped and the reset record is used
                // directly.
                processingProperties(distributeModel, s, mailNo, "", isYD);
            }
        } else {
            ScanModel scanModel = new ScanModel();
            initModel(scanModel, mailNo, isYD);
            processingProperties(distributeModel, scanModel, mailNo, "", isYD);
        }
    }

    /**
     * Runs the photo and home-delivery gate, then the sign-code redirect, then the tag checks. A
     * true result from goPhotoAndShsm means it has opened a dialog or screen, or has already
     * continued by itself, so nothing more runs here.
     */
    public void processingProperties(DistributeModel distributeModel, ScanModel scanModel, String mailNo, String isCheckIsProblems, boolean isYD) {
        ScanModel finalScanModel = scanModel;
        boolean isExists = goPhotoAndShsm(distributeModel, scanModel, mailNo, isCheckIsProblems);
        if (!isExists) {
            if (!isSignCode) {
                // goSignCode returns true after opening the sign-code screen, and the flow stops
                // here.
                boolean isExist = goSignCode(isYD, distributeModel);
                if (isExist) {
                    return;
                }
            }
            goOnProcessingProperties(distributeModel, finalScanModel, mailNo, isCheckIsProblems);
        }
    }

    public void goOnProcessingProperties(DistributeModel distributeModel, ScanModel scanModel, String mailNo, String isCheckIsProblems) {
        // Second phone-contact gate, reached after the photo checks. For sign types 1, 4 and 5
        // with contact still pending, it warns by voice and dialog. Continuing goes to Properties;
        // cancelling tells CheckSignInfoManager to cancel the check for this mail number and
        // reports failure. All other cases go straight to Properties.
        if (CommonUtil.notNull(distributeModel) && !StringUtils.isEmpty(distributeModel.getTagPQDL())
                && !StringUtils.equals("1", distributeModel.getMobileComplianceStatus())
                && StringUtils.isEmpty(distributeModel.getMobileNotDistrubTag())) {//需要电联
            if (rebuildSignScanBean.getType() == 1
                    || rebuildSignScanBean.getType() == 4
                    || rebuildSignScanBean.getType() == 5) {
                speak("派前电联件电联未达标");
                MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, "派前电联件", "未查到电联达标记录，请先电联客户（若已电联或是一人多票件且已电联，可继续签收），请确认是否继续签收", "继续签收", "取消签收",
                        v -> {
                            Properties(distributeModel, scanModel, mailNo, isCheckIsProblems);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }, v -> {
                            checkSignInfoManager.checkIsDistributeCancel(mailNo);
                            warehousingBack.fail();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                if (materialDialogUtils != null) {
                    materialDialogUtils.show();
                }
            } else {
                Properties(distributeModel, scanModel, mailNo, isCheckIsProblems);
            }
        } else {
            Properties(distributeModel, scanModel, mailNo, isCheckIsProblems);
        }
    }

    /**
     * 判断 是否要去拍照签收或送货上门校验
     *
     * @param distributeModel
     * @param scanModel
     * @param mailNo
     * @param isCheckIsProblems
     * @return true 表示已转入拍照或提示流程
     */
    private boolean goPhotoAndShsm(DistributeModel distributeModel, ScanModel scanModel, String mailNo, String isCheckIsProblems) {
        // Parcels flagged for a returned-bill photo must be photographed first while only one
        // image is held and the type is not 3. Example: signBackPhotoTag "1", one image and type 2
        // show this dialog; type 3 skips it.
        if (distributeModel != null && StringUtils.equals("1", distributeModel.getSignBackPhotoTag())
                && rebuildSignScanBean.getImages().size() == 1 && rebuildSignScanBean.getType() != 3) {
            speak("签单返回拍照");
            MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, "拍照签收件", "请将客户签署或盖章的单据拍照上传后再签收", "去拍照", "取消签收", v -> {
                // Opens the photo screen with request code 326 and hands the rest of the flow to
                // warehousingRecommendSite.
                Intent intent = new Intent(activity, PhotographForSignActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("picID", mailNo);
                activity.startActivityForResult(intent, 326);
                if (warehousingRecommendSite != null) {
                    warehousingRecommendSite.goOnProcessingProperties(distributeModel, scanModel, mailNo, isCheckIsProblems);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }, v -> {
                warehousingBack.fail();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
            if (materialDialogUtils != null) {
                materialDialogUtils.show();
            }
            return true;
        } else {
            // Home-delivery location check. It is skipped on the sign-code screen, when the
            // reminder has a qsm value, or for type 3. It applies only if provideHomeSignState is
            // on and either the distribution record sets deliveryHomeCheckFlag or the reminder's
            // shsmjy is "1".
            if (!isSignCode) {
                if ((!CommonUtil.notNull(dataBean) || StringUtils.isEmpty(dataBean.getQsm()))
                        && rebuildSignScanBean.getType() != 3) {
                    if (SPController.getInstance().getBooleanValue("provideHomeSignState", false)
                            && ((distributeModel != null && distributeModel.deliveryHomeCheckFlag)
                            || (CommonUtil.notNull(dataBean) && "1".equalsIgnoreCase(dataBean.shsmjy)))) {//带上门提示的
                        // jwd prefers the reminder's value and falls back to the distribution
                        // record; it may stay empty.
                        String jwd = "";
                        if (CommonUtil.notNull(dataBean)) {
                            jwd = dataBean.jwd;
                        } else if (distributeModel != null) {
                            jwd = distributeModel.latitudeLongitude;
                        }
                        android.util.Pair<String, String> baiduLoc = GetLocationUtil.getBaiduLocation();//拿到当前坐标
                        if (CommonUtil.notNull(jwd)) {
                            // jwd is split on commas, and its first two parts are compared with
                            // the current location by distanceCalculation.
                            String[] jwds = jwd.split(",");
                            // Case table: location on and in range continues. Location off shows
                            // dialog 2 when enough photos are held, otherwise dialog 1. Location
                            // on and out of range shows dialog 4 or 3 by the same photo rule. A
                            // true locationStatus is treated as location off.
                            if (!locationStatus() && GetLocationUtil.distanceCalculation(baiduLoc.first, baiduLoc.second, jwds[0], jwds[1])) {//定位开启并且在签收范围内
                                goOnProcessingProperties(distributeModel, scanModel, mailNo, isCheckIsProblems);
                            } else if (locationStatus()) {
                                if (photoStatus()) {
                                    showShsmDialog(2, distributeModel, scanModel, mailNo, isCheckIsProblems);
                                } else {
                                    showShsmDialog(1, distributeModel, scanModel, mailNo, isCheckIsProblems);
                                }
                            } else if (!locationStatus() && !GetLocationUtil.distanceCalculation(
                                    baiduLoc.first, baiduLoc.second, jwds[0], jwds[1])) {
                                if (photoStatus()) {
                                    showShsmDialog(4, distributeModel, scanModel, mailNo, isCheckIsProblems);
                                } else {
                                    showShsmDialog(3, distributeModel, scanModel, mailNo, isCheckIsProblems);
                                }
                            }
                        } else {
                            // With no stored position the parcel is handled as out of range, so
                            // dialog 4 or 3 appears.
                            if (photoStatus()) {
                                showShsmDialog(4, distributeModel, scanModel, mailNo, isCheckIsProblems);
                            } else {
                                showShsmDialog(3, distributeModel, scanModel, mailNo, isCheckIsProblems);
                            }
                        }
                        // Returns true even after continuing directly in the in-range case, so
                        // processingProperties does not run the later steps a second time.
                        return true;
                    }
                }
            }

            // Scan-triggered photo signing requires signPhotoFlag on, the photo-or-signature
            // setting at 1, exactly one image held and getScan() equal to 0. It opens the photo
            // screen without a dialog and continues through warehousingRecommendSite.
            if (SPController.getInstance().getBooleanValue("signPhotoFlag", false)   //判断拍照签收参数是否开启
                    && SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0) == 1 //判断扫描是否是拍照签收
                    && rebuildSignScanBean.getImages().size() == 1 && rebuildSignScanBean.getScan() == 0) {
                Intent intent = new Intent(activity, PhotographForSignActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("picID", mailNo);
                activity.startActivityForResult(intent, 326);
                if (warehousingRecommendSite != null) {
                    warehousingRecommendSite.goOnProcessingProperties(distributeModel, scanModel, mailNo, isCheckIsProblems);
                }
                return true;
            }
        }
        // No gate applied; the caller goes on to the sign-code and tag checks.
        return false;
    }


    /**
     * 处理属性
     *
     * @param distributeModel
     * @param scanModel
     * @param mailNo
     * @param isCheckIsProblems
     */
    private void Properties(DistributeModel distributeModel, ScanModel scanModel, String mailNo, String isCheckIsProblems) {
        ljjTag = "";
        // 拦截不退回
        if (CommonUtil.notNull(distributeModel) && "1".equals(distributeModel.getInterceptNoBack())) {
            // The tag checks form an else-if chain in priority order, and only the first match
            // prompts. Example: a parcel with interceptNoBack "1" and orderType "cod" gets only
            // the interception dialog. Continuing there goes to releaseProblem or
            // forceProcessingProperties without a cash-on-delivery prompt.
            speak("拦截不退回");
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "拦截不退回件，不用派送不用退回，交网点处理");

            // 退回件
        } else if (CommonUtil.notNull(distributeModel) && "1".equals(distributeModel.getHasExpressNoOrder())) {
            speak("退回件");
            // The ljjTag values set in this chain reach the record only if the user continues into
            // realInDb.
            ljjTag = "L40";
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "退回件");

            //退回件
        } else if (CommonUtil.notNull(distributeModel)
                && "L1".equals(distributeModel.getLjjTag())) {
            speak("该件为退回件,请交由问题件管理员处理");
            ljjTag = "L1";
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "该件为退回件,请交由问题件管理员处理");

            //改地址
        } else if (CommonUtil.notNull(distributeModel)
                && "L2".equals(distributeModel.getLjjTag())) {
            speak("该件为改地址件,请交由问题件管理员处理");
            ljjTag = "L2";
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "该件为改地址件,请交由问题件管理员处理");

            //网点暂停件
        } else if (CommonUtil.notNull(distributeModel)
                && "L7".equals(distributeModel.getLjjTag())) {
            speak("该件为网点暂停件，请拦截处理");
            ljjTag = "L7";
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "该件为网点暂停件，请拦截处理");

            //前置仓未付款件退回分拨
        } else if (CommonUtil.notNull(distributeModel) && "1".equals(distributeModel.getReturnDistributionCenterTag())) {
            // This case shows its dialog without a voice prompt.
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "前置仓未付款件退回分拨");

            // 代收货款
        } else if (CommonUtil.notNull(distributeModel) && ("cod".equals(distributeModel.getOrderType()) ||
                "cod1".equals(distributeModel.getOrderType()) || "cod2".equals(distributeModel.getOrderType()) || !StringUtils.isEmpty(distributeModel.getCodTag()))) {
            // Any of the three cod order types, or any non-empty codTag, counts as cash on
            // delivery.
            speak("代收货款");
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "代收货款订单，请确认收款后签收!");

            // 到付件 提示框
        } else if (CommonUtil.notNull(distributeModel) && "topay".equals(distributeModel.getOrderType())) {
            speak("到付件,请慎重处理!");
            createDialog(distributeModel, scanModel, mailNo, isCheckIsProblems, "到付件,请确认收款后签收!");
            // 到付件处理结束

            // 唯品会单号客户拒收
        } else if (CommonUtil.notNull(isCheckIsProblems) && Confucianism && "客户拒收".equals(isCheckIsProblems)) {
            // Reached only for a refusal reason on a mail number that matched a prefix. isInit
            // true makes the dialog also send notifyTask after storing.
            createRealDbDialog(scanModel, "温馨提示", "唯品会订单拒收后禁止再次派送，即使客户要求也不得派送，否则会产生理赔！", "取消", true, isCheckIsProblems);
            //签收前的签单返还
        } else if (CommonUtil.notNull(distributeModel) && StringUtils.equals("qdfh", distributeModel.getQdfhTag())) {
            // Bill-return parcels query the server first; the confirmation dialog opens from the
            // request callback, so storing waits for the response.
            getQDFH(mailNo, scanModel);

            //退回件
        } else if (CommonUtil.notNull(distributeModel) && "1".equals(distributeModel.getJljpjTag())) {
            speak("退回件请慎重处理");
            // createNormalDialog always continues to forceProcessingProperties, even when a
            // problem reason was given.
            createNormalDialog(distributeModel, scanModel, "退回件请慎重处理!", "取消");
            //信息处理
        } else if (CommonUtil.notNull(isCheckIsProblems)) {
            // No tag matched but a problem reason exists, so publishing is offered before storing.
            releaseProblem(scanModel, mailNo, isCheckIsProblems);
            // 否则就入库返回
        } else {
            // Plain sign with no tag; this is the last gate before storing.
            forceProcessingProperties(distributeModel, scanModel);
        }
    }

    /**
     * 发布问题件弹窗
     *
     * @param scanModel
     * @param mailNo
     * @param mailnum
     */
    private void releaseProblem(ScanModel scanModel, String mailNo, String mailnum) {
        // The switch defaults to false, so without a saved setting the record is stored without a
        // prompt.
        boolean isOpenProblem = SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isOpenProblem, false);
        // mailnum is the problem reason text. It is mapped to a sign code with status 2, and that
        // code is compared with work_strings.
        String rmkId = signTypeListService.getCodeByStatusAndType(2, mailnum).getSignCode();
        // 问题件开关打开时提示发布问题件
        if (isOpenProblem) {
            // 状态码在列表中时才提示发布
            for (String work_string : work_strings) {
                if (rmkId.equals(work_string)) {
                    // Both buttons store the record; one also opens the problem-publishing screen
                    // for this mail number. The return keeps the record from being stored a second
                    // time below.
                    MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, "问题件发布", "是否立即发布问题件？", "跳过", "立即发布",
                            v -> {
                                realInDb(scanModel);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }, v -> {
                                realInDb(scanModel);
                                ProblemJumpUtils.startPublishActivity(activity, mailNo, "", 0);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            });
                    if (materialDialogUtils != null) {
                        materialDialogUtils.show();
                    }
                    return;
                }
            }
        }
        // Switch off or code not listed: the record is stored directly.
        realInDb(scanModel);
    }

    private void speak(String str) {
        // Speaks the text through VoiceUtilsNew, with the activity as context.
        VoiceUtilsNew.getInstance().speak(activity, str);
    }

    /**
     * 创建Dialog
     *
     * @param mailno
     */
    private void createDialog(DistributeModel distributeModel, ScanModel scanModel, String mailno, String isCheckIsProblems, String message) {
        // General tag warning. Continuing takes the problem path when a reason is present,
        // otherwise forceProcessingProperties; cancelling reports failure.
        MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, "温馨提示", message, "继续签收", "取消",
                v -> {
                    if (CommonUtil.notNull(isCheckIsProblems)) {
                        releaseProblem(scanModel, mailno, isCheckIsProblems);
                    } else {
                        forceProcessingProperties(distributeModel, scanModel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }, v -> {
                    warehousingBack.fail();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
        if (materialDialogUtils != null) {
            materialDialogUtils.show();
        }
    }

    /**
     * 创建Dialog 信息处理
     *
     * @param scanModel
     */
    private void createNormalDialog(DistributeModel distributeModel, ScanModel scanModel, String message, String cancel) {
        // Same as createDialog, but it always continues to forceProcessingProperties, and the
        // caller chooses the cancel label.
        MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, "温馨提示", message, "继续签收", cancel,
                v -> {
                    forceProcessingProperties(distributeModel, scanModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }, v -> {
                    warehousingBack.fail();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
        if (materialDialogUtils != null) {
            materialDialogUtils.show();
        }
    }

    /**
     * 创建RealDbDialog 信息处理
     *
     * @param scanModel
     */
    private void createRealDbDialog(ScanModel scanModel, String title, String message, String cancel, boolean isInit, String mailN0) {
        // Continuing stores through releaseProblem when mailN0 is non-empty, otherwise through
        // realInDb. With isInit it then sends notifyTask for the record's ship id.
        MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, title, message, "继续签收", cancel,
                v -> {
                    if (CommonUtil.notNull(mailN0)) {
                        releaseProblem(scanModel, scanModel.getShipID(), mailN0);
                    } else {
                        realInDb(scanModel);
                    }
                    if (isInit) {
                        notifyTask(scanModel.getShipID());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }, v -> {
                    warehousingBack.fail();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
        if (materialDialogUtils != null) {
            materialDialogUtils.show();
        }
    }

    public void showShsmDialog(int type, DistributeModel distributeModel, ScanModel scanModel, String mailNo, String isCheckIsProblems) {
        // Home-delivery block dialog. type picks the message and which buttons stay visible: 1
        // hides continue, 2 hides tvThree, 3 hides continue and tvUse, 4 hides tvThree and tvUse.
        // Back and outside touches cannot close it, so one of its buttons must end it.
        final MaterialDialog dialog = new MaterialDialog(activity);
        View view = UIUtils.inflate(R.layout.dialog_shsm_location);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DialogShsmLocationBinding bind = DialogShsmLocationBinding.bind(view);
        if (1 == type) {
            bind.tvContinue.setVisibility(View.GONE);
            bind.tvOne.setText("送货上门件未开启定位不能签收，也可以选择拍照，但是必须拍摄至少2张图片：");
        } else if (2 == type) {
            bind.tvThree.setVisibility(View.GONE);
            bind.tvOne.setText("送货上门件未开启定位不能签收，也可以选择拍照，但是必须拍摄至少2张图片：");
        } else if (3 == type) {
            bind.tvContinue.setVisibility(View.GONE);
            bind.tvUse.setVisibility(View.GONE);
            bind.tvOne.setText("送货上门件不在签收范围内不能签收，请送货上门并当场签收，也可以选择拍照，但是必须拍摄至少2张图片：");
        } else if (4 == type) {
            bind.tvThree.setVisibility(View.GONE);
            bind.tvUse.setVisibility(View.GONE);
            bind.tvOne.setText("送货上门件不在签收范围内不能签收，请送货上门并当场签收，也可以选择拍照，但是必须拍摄至少2张图片：");
        }
        bind.tvUse.setOnClickListener(s -> {
            // tvUse asks for both location permissions with request code 0x79 when the location
            // service is on, or opens its settings otherwise. It then calls resetScan rather than
            // fail.
            if (GetLocationUtil.isLocServiceEnable()) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION}, 0x79);
            } else {
                GetLocationUtil.gotoLocServiceSettings();
            }
            if (warehousingBack != null) {
                warehousingBack.resetScan();
            }
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(s);

        });
        // tvContinue bypasses the location rule and resumes at the phone-contact gate.
        bind.tvContinue.setOnClickListener(s -> {
            goOnProcessingProperties(distributeModel, scanModel, mailNo, isCheckIsProblems);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(s);

        });
        // Both tvNotUse and the close icon end the flow with fail.
        bind.tvNotUse.setOnClickListener(s -> {
            if (warehousingBack != null) {
                warehousingBack.fail();
            }
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(s);

        });
        bind.ivClose.setOnClickListener(s -> {
            if (warehousingBack != null) {
                warehousingBack.fail();
            }
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(s);

        });
        dialog.show();
    }

    public boolean locationStatus() {
        // Returns GetLocationUtil.closeLocation(); goPhotoAndShsm treats true as location being
        // off.
        return GetLocationUtil.closeLocation();
    }

    public boolean photoStatus() {
        // Counts the held images plus one for a scan photo, and requires more than two. Example: 2
        // images with hasScanPhoto true gives 3 > 2, so true; 2 images without it gives 2, so
        // false.
        int photoSize = rebuildSignScanBean.isHasScanPhoto() ? 1 : 0;
        return rebuildSignScanBean.getImages().size() + photoSize > 2;
    }

    /**
     * 强制处理属性
     *
     * @param distributeModel
     * @param scanModel
     */
    public void forceProcessingProperties(DistributeModel distributeModel, ScanModel scanModel) {
        // Final gate before storing. A returned-bill photo tag marks the record with UDF11 "1"
        // first, so every path below keeps that mark.
        if (distributeModel != null) {
            if (StringUtils.equals("1", distributeModel.getSignBackPhotoTag())) {
                scanModel.setUDF11("1");
            }
        }
        if (recommendSiteViewModel != null) {
            SignStandard signStandardValue = recommendSiteViewModel.getSignStandardValue();
            // The sign-standard check needs the view model, a non-empty SHSM tag and both standard
            // texts; if any piece is missing the record is stored directly.
            if (distributeModel != null && !StringUtils.isEmpty(distributeModel.getTagSHSM())
                    && signStandardValue != null
                    && CommonUtil.notNull(signStandardValue.getSignStandardRemind())
                    && CommonUtil.notNull(signStandardValue.getSignStandardPaperwork())) {
                if (rebuildSignScanBean.getType() != 3) {//如果不是问题件 需要去校验
                    // type becomes the value checked against the standard's remind data. It is
                    // typeValue for types 1, 2 and 5, the collect name for type 4 (empty without a
                    // signed bean), and empty otherwise.
                    String type = "";
                    if (rebuildSignScanBean.getType() == 1 || rebuildSignScanBean.getType() == 2) {
                        type = rebuildSignScanBean.getTypeValue();
                    }
                    if (rebuildSignScanBean.getType() == 4) {
                        type = CommonUtil.notNull(rebuildSignScanBean.getSignedBean())
                                ? rebuildSignScanBean.getSignedBean().getCollectName() : "";
                    }
                    if (rebuildSignScanBean.getType() == 5) {
                        type = rebuildSignScanBean.getTypeValue();
                    }
                    // When the chosen sign value is not contained in the remind data, the standard
                    // text is shown and the user must confirm before storing.
                    if (!signStandardValue.getSignStandardRemind().contains(type)) {
                        DialogUtils.createDialog(activity,
                                "送货上门签收规范",
                                signStandardValue.getSignStandardPaperwork(),
                                "继续签收", "取消",
                                v -> {
                                    realInDb(scanModel);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                },
                                v -> {
                                    warehousingBack.fail();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                }).show();
                    } else {
                        realInDb(scanModel);
                    }
                } else {
                    realInDb(scanModel);
                }
            } else {
                realInDb(scanModel);
            }
        } else {
            realInDb(scanModel);
        }
    }

    /**
     * Resets a record to a fresh type-10 scan for the current user. It clears all remark and UDF
     * fields, sets the times to now, sets the upload flag to 0, isPicUploaded to 3 and UDF10 to
     * "0". Data from a reused database row is overwritten.
     */
    private void initModel(ScanModel s, String mailNo, boolean isYD) {
        s.setShipID(mailNo);
        s.setIsPicUploaded(3);
        s.setUDF3("");
        s.setUDF2("");
        s.setUDF1("");
        s.setUDF4("");
        s.setUDF6("");
        s.setTransShipID("");
        s.setRmkInf("");
        // ExpProdType is "YD" only when isYD is true.
        s.setExpProdType(isYD ? "YD" : "");
        s.setRmkID("");
        s.setCustName("");
        s.setLoginAccount(userInfo.getMobile());
        s.setIsUploaded(0);
        s.setScanType(10);
        s.setScanSite(userInfo.getCompany());
        s.setScanEmp(userInfo.getEmpid());
        // One timestamp is used for the update, scan and create times, so the three always match.
        String currentTime = DateFormatUtils.getCurrentTime();
        s.setUpdateTime(currentTime);
        s.setScanTime(currentTime);
        s.setCreateTime(currentTime);
        s.setDelvEmp(userInfo.getEmpid());
        s.setScanPic("");
        s.setTransTyp("12");
        s.setUDF10("0");
    }

    /**
     * Same reset as initModel, except that isPicUploaded is left as it was and UDF10 is "1".
     */
    public void initModelKy(ScanModel s, String mailNo, boolean isYD) {
        s.setShipID(mailNo);
        s.setUDF3("");
        s.setUDF2("");
        s.setUDF1("");
        s.setUDF4("");
        s.setUDF6("");
        s.setTransShipID("");
        s.setRmkInf("");
        s.setExpProdType(isYD ? "YD" : "");
        s.setRmkID("");
        s.setCustName("");
        s.setLoginAccount(userInfo.getMobile());
        s.setIsUploaded(0);
        s.setScanType(10);
        s.setScanSite(userInfo.getCompany());
        s.setScanEmp(userInfo.getEmpid());
        String currentTime = DateFormatUtils.getCurrentTime();
        s.setUpdateTime(currentTime);
        s.setScanTime(currentTime);
        s.setCreateTime(currentTime);
        s.setDelvEmp(userInfo.getEmpid());
        s.setScanPic("");
        s.setTransTyp("12");
        s.setUDF10("1");
    }

    public void resultAbnormal(String mailNo, boolean isYD, RebuildSignScanBean rebuildSignScanBean) {
        // Entry point for a problem scan. It stores the bean, sets Confucianism when mailNo starts
        // with one of the prefixes, and passes the abnormal reason to problemProcess;
        // getAbnormalBean() must be non-null here.
        this.rebuildSignScanBean = rebuildSignScanBean;
        Confucianism = false;
        for (int i = 0; i < strings.length; i++) {
            // Stops at the first prefix that matches; startsWith compares only the leading
            // characters.
            if (mailNo.startsWith(strings[i])) {
                Confucianism = true;
                break;
            }
        }
        String mailnum = rebuildSignScanBean.getAbnormalBean().getValue();
        problemProcess(mailNo, mailnum, isYD);
    }

    private void problemProcess(String mailNo, String mailnum, boolean isYD) {
        // Same flow as processNotDistributed, but it loads the distribution record itself and
        // carries the reason as isCheckIsProblems, which later routes storing through
        // releaseProblem.
        ScanModel s = scanModelDao.queryScanInfo(mailNo, 10);
        DistributeModel distributeModel = distributeInfoDao.queryDistributeInfoByMailNo(mailNo);
        if (CommonUtil.notNull(s)) {
            initModel(s, mailNo, isYD);
            if (!isFromDetails) {
                speak("单号重复");
                createDuplicateDialog(mailNo, mailnum, distributeModel, s, isYD);
            } else {
                processingProperties(distributeModel, s, mailNo, mailnum, isYD);
            }
        } else {
            ScanModel scanModel = new ScanModel();
            initModel(scanModel, mailNo, isYD);
            processingProperties(distributeModel, scanModel, mailNo, mailnum, isYD);
        }
    }

    private void createDuplicateDialog(String mailNo, String isCheckIsProblems, DistributeModel distributeModel, ScanModel s, boolean isYD) {
        // Shows the mail number with the duplicate question. Confirming resumes
        // processingProperties with the reset record; cancelling reports failure.
        MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, "温馨提示", "扫描信息已存在，是否继续？\n" + mailNo, "确定", "取消",
                v -> {
                    processingProperties(distributeModel, s, mailNo, isCheckIsProblems, isYD);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }, v -> {
                    warehousingBack.fail();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
        if (materialDialogUtils != null) {
            materialDialogUtils.show();
        }
    }

    private void notifyTask(String mailNo) {
        // Posts the current company, employee id and mail number to endpoint C271; the response is
        // used only for a toast.
        WphNotifyReq wphNotifyReq = new WphNotifyReq();
        WphNotifyReq.WphNotifyReqBean body = new WphNotifyReq.WphNotifyReqBean();
        body.setReceiveGsbm(CommonUtil.getCurrentUser().getCompany());
        body.setUserid(CommonUtil.getCurrentUser().getEmpid());
        body.setTxm(mailNo);
        wphNotifyReq.setData(body);
        notifyTask.sendPostJsonAsyncRequest("C271", wphNotifyReq, true);
    }

    HttpTask<WphNotifyReq, WphNotifyRes> notifyTask;

    private HttpTask<WphNotifyReq, WphNotifyRes> createNotifyTask() {
        return new HttpTask<WphNotifyReq, WphNotifyRes>(activity) {
        @Override
        public void onTrueMsg(WphNotifyReq wphNotifyReq, WphNotifyRes wphNotifyRes) {
            // A toast appears only for a non-null body whose result is true; other responses are
            // silent.
            if (wphNotifyRes != null && wphNotifyRes.getBody() != null && wphNotifyRes.getBody().isResult()) {
                UIUtils.showToastSafe("留言成功");
            }
        }

        @Override
        public boolean isShowLoading() {
            // No loading indicator is shown for this notice.
            return false;
        }
        };
    }

    /**
     * 签收前的签单返还
     *
     * @param mailNo
     */
    private void getQDFH(String mailNo, ScanModel scanModel) {
        //调用C416接口 签单返还
        QdfhReq qdfhReq = new QdfhReq();
        // Builds the bill-return request from the current user and the mail number, with source
        // "2", and posts it to C416.
        QdfhReq.QdfhReqBean body = new QdfhReq.QdfhReqBean();
        body.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        body.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        body.setMobile(CommonUtil.getCurrentUser().getMobile());
        body.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        body.setMailNo(mailNo);
        body.setSource("2");
        qdfhReq.setData(body);
        HttpTask<QdfhReq, QdfhReqRes> task = new HttpTask<QdfhReq, QdfhReqRes>(activity) {

            @Override
            public void onTrueMsg(QdfhReq nonceRequest, QdfhReqRes response) {
                // The message is returnType followed by returnRemark, each only if non-empty; "A"
                // and "B" give "AB". A failed body check still shows the dialog, with an empty
                // message.
                if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                    QdfhReqRes.QdfhReqResBean.DataBean data = response.getBody().getData();
                    String msg = "";
                    if (CommonUtil.notNull(data)) {
                        if (!StringUtils.isEmpty(data.getReturnType())) {
                            msg = data.getReturnType();
                        }
                        if (!StringUtils.isEmpty(data.getReturnRemark())) {
                            msg += data.getReturnRemark();
                        }
                    }
                    showQDFH("签单返回,请确认拿到回执!", msg, scanModel);
                } else {
                    showQDFH("签单返回,请确认拿到回执!", "", scanModel);
                }
            }

            @Override
            public void onFalseMsg(QdfhReq nonceRequest, QdfhReqRes response) {
                // A false response gets the base handling and still shows the dialog, so the user can continue signing.
                super.onFalseMsg(nonceRequest, response);
                showQDFH("签单返回,请确认拿到回执!", "", scanModel);
            }

            @Override
            public void onErrorMsg(QdfhReq nonceRequest) {
                super.onErrorMsg(nonceRequest);
                // A network error still shows the dialog, so the user can continue signing.
                showQDFH("签单返回,请确认拿到回执!", "", scanModel);
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        };
        task.sendPostJsonAsyncRequest("C416", qdfhReq, true);
    }

    private void showQDFH(String title, String message, ScanModel scanModel) {
        // Passes no problem reason and isInit false, so continuing stores through realInDb without
        // notifyTask.
        createRealDbDialog(scanModel, title, message, "取消", false, "");
    }


    private void realInDb(ScanModel scanModel) {
        boolean isPhoto = false;
        // picType 1 or 2 counts as a photo sign, and the ship id is copied into scanPic as the
        // picture reference.
        if (rebuildSignScanBean.getPicType() == 1 || rebuildSignScanBean.getPicType() == 2) {
            isPhoto = true;
        }
        int type = rebuildSignScanBean.getType();
        String mCollectName = "";
        if (isPhoto) {
            scanModel.setScanPic(scanModel.getShipID());
        }
        //正常件
        if (type == 2) {
            // Type 2 records the chosen value as the customer name with RmkID "1", and clears
            // RmkInf and UDF1.
            scanModel.setCustName(rebuildSignScanBean.getTypeValue());
            scanModel.setRmkID("1");
            scanModel.setRmkInf("");
            scanModel.setUDF1("");
        } else if (type == 1 || type == 4 || type == 5) {
            // Types 1 and 5 use typeValue and mark UDF1 "DSQS". Type 4 takes the name, type and
            // code from the signed bean, which must be non-null.
            String collectType = "";
            if (type == 1 || type == 5) {
                collectType = rebuildSignScanBean.getTypeValue();
                scanModel.setUDF1("DSQS");
            }
            mCollectName = collectType;
            if (type == 4) {//代收
                collectType = rebuildSignScanBean.getSignedBean().getCollectType();
                mCollectName = rebuildSignScanBean.getSignedBean().getCollectName();
                // Collect codes starting with MD go to UDF4, which sendMsg later uses for its
                // MD-code lookup; other codes go to RmkInf.
                if (rebuildSignScanBean.getSignedBean().getCollectCode().startsWith("MD")) {
                    scanModel.setUDF4(rebuildSignScanBean.getSignedBean().getCollectCode());
                    scanModel.setRmkInf("");
                } else {
                    scanModel.setUDF4("");
                    scanModel.setRmkInf(rebuildSignScanBean.getSignedBean().getCollectCode());
                }
                scanModel.setUDF1("DSQS");
            }
            scanModel.setCustName(collectType);
            scanModel.setRmkID("1");
        } else {
            //问题件
            String code = "";
            // Every other type, including 3, is stored as a problem scan. RmkID comes from the
            // sign-code lookup of the abnormal reason, and the reason is empty when there is no
            // abnormal bean.
            if (rebuildSignScanBean.getAbnormalBean() != null) {
                code = rebuildSignScanBean.getAbnormalBean().getValue();
            }
            String rmkID = signTypeListService.getCodeByStatusAndType(2, code).getSignCode();
            scanModel.setRmkID(rmkID);
            scanModel.setRmkInf("");
            // A 转单 reason stores the other company's waybill and id and marks UDF1 "ZDTH"; any
            // other reason is kept as RmkInf.
            if ("转单".equalsIgnoreCase(code)) {
                if (rebuildSignScanBean.getAbnormalBean() != null) {
                    scanModel.setTransShipID(StringUtils.isEmpty(rebuildSignScanBean.getAbnormalBean().getCompanyWaybill()) ? ""
                            : rebuildSignScanBean.getAbnormalBean().getCompanyWaybill());
                    scanModel.setRmkInf(StringUtils.isEmpty(rebuildSignScanBean.getAbnormalBean().getCompanyId()) ? ""
                            : rebuildSignScanBean.getAbnormalBean().getCompanyId());

                } else {
                    scanModel.setTransShipID("");
                    scanModel.setRmkInf("");
                }
                scanModel.setUDF1("ZDTH");
            } else {
                scanModel.setRmkInf(code);
            }
        }

        /**
         * 通知签收的界面刷新数据
         */
        warehousingBack.success(scanModel, isPhoto);

        //新增扫描定位信息 type=10入库
        scanGPSInfoService.addScanGPSInfo(scanModel.getShipID(), "10");

        // The intercept tag from Properties is written after the success callback and then
        // cleared, so the next parcel starts without one.
        if (CommonUtil.notNull(ljjTag)) {
            scanModelDao.updateInterceptInfo(scanModel.getShipID(), ljjTag);
        }
        ljjTag = "";
        // These fields are sendMsg's only input, so they must be assigned before it is called.
        msgScanModel = scanModel;
        msgType = type;
        msgCollectName = mCollectName;
        //非详情入口时发送通知短信、语音
        if (!isFromDetails) {
            sendMsg();
        }
    }

    //收件组自动短信发送短信、语音
    public synchronized void sendMsg() {
        // Sends automatic SMS or voice notices for the last stored record. The method is
        // synchronized, so concurrent calls do not interleave on mailNoTime and the msg* fields.
        try {
            if (smsAutoSendStatusViewModel != null) {
                try {
                    // Duplicate guard with a sliding window: a repeat within SCAN_TIME returns
                    // early but also refreshes the time. Example: a send at 0 s, then repeats at 4
                    // s and 12 s are dropped (each less than 10 s after the last), and a repeat at
                    // 23 s sends.
                    if (!mailNoTime.isEmpty()) {
                        if (mailNoTime.containsKey(msgScanModel.getShipID())) {
                            Long aLong = mailNoTime.get(msgScanModel.getShipID());
                            if (System.currentTimeMillis() - aLong < SCAN_TIME) {
                                mailNoTime.put(msgScanModel.getShipID(), System.currentTimeMillis());
                                return;
                            }
                            // Once more than 100 entries are held, the map is emptied before the
                            // current one is added.
                            if (mailNoTime.size() > 100) {
                                mailNoTime.clear();
                            }
                            mailNoTime.put(msgScanModel.getShipID(), System.currentTimeMillis());
                        } else {
                            mailNoTime.put(msgScanModel.getShipID(), System.currentTimeMillis());
                        }
                    } else {
                        mailNoTime.put(msgScanModel.getShipID(), System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    // 防重复记录出错时继续发送
                }
                // Without a distribution record, a stub with the mail number and an empty receiver
                // phone is used instead.
                DistributeModel distributeModel = distributeInfoDao.getSignInfo(msgScanModel.getShipID());
                if (!CommonUtil.notNull(distributeModel)) {
                    distributeModel = new DistributeModel();
                    distributeModel.setMailNo(msgScanModel.getShipID());
                    distributeModel.setRecTel("");
                }
                List<String> status = new ArrayList<>();
                // status collects channel flags: "0" for SMS and "1" for voice, each added only if
                // that channel is enabled for the matching setting.
                if (msgType == 1 || msgType == 2) {
                    // Types 1 and 2 look up settings by the stored customer name with kind "1",
                    // and send with message type 1.
                    if (smsAutoSendStatusViewModel.querySmsStatusByName(msgScanModel.getCustName(), "1")) {
                        status.add("0");
                    }
                    if (smsAutoSendStatusViewModel.queryVoiceStatusByName(msgScanModel.getCustName(), "1")) {
                        status.add("1");
                    }
                    if (!status.isEmpty()) {
                        signSendMessageManager.sendMsgHttpForSingle(activity, toSmsListBean(distributeModel, 1, msgCollectName),
                                1, status);
                    }
                } else {
                    // Type 4 looks up by the MD code in UDF4 with kind "2", and type 5 by an empty
                    // name with kind "4". Type 3 and other types match neither, so nothing is
                    // sent.
                    if ((msgType == 4 && smsAutoSendStatusViewModel.querySmsStatusByMDCode(msgScanModel.getUDF4(), "2"))
                            || msgType == 5 && smsAutoSendStatusViewModel.querySmsStatusByName("", "4")) {
                        status.add("0");
                    }

                    if ((msgType == 4 && smsAutoSendStatusViewModel.queryVoiceStatusByMDCode(msgScanModel.getUDF4(), "2"))
                            || msgType == 5 && smsAutoSendStatusViewModel.queryVoiceStatusByName("", "4")) {
                        status.add("1");
                    }
                    if (!status.isEmpty()) {
                        signSendMessageManager.sendMsgHttpForSingle(activity, toSmsListBean(distributeModel, 0, msgCollectName),
                                0, status);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so messaging errors never reach realInDb's
            // caller.
            LogUtils.e(e);
        }


    }

    public List<SignSendMessageReq.Request.SmsListBean> toSmsListBean(DistributeModel distributeModel, int type, String name) {
        // Wraps one message in a list. The content comes from messageTemplate with the message
        // type, mail number, collect name and the courier's mobile, and it goes to the record's
        // receiver phone, which is empty for a stub record.
        List<SignSendMessageReq.Request.SmsListBean> smsListBeans = new ArrayList<>();
        SignSendMessageReq.Request.SmsListBean smsListBean = new SignSendMessageReq.Request.SmsListBean();
        smsListBean.setContent(SignSendMessageManager.messageTemplate(type, distributeModel.getMailNo(), name, CommonUtil.getCurrentUser().getMobile()));
        smsListBean.setExpNo(distributeModel.getMailNo());
        smsListBean.setExpType("");
        smsListBean.setReceiverMobile(distributeModel.getRecTel());
        smsListBean.setTitle("韵达快递");
        smsListBeans.add(smsListBean);
        return smsListBeans;
    }

    /**
     * 签收校验结果
     *
     * @param dataBean
     * @param mailNo
     * @param isYD
     */
    @Override
    public void resultSignCheck(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String mailNo, boolean isYD, DistributeModel distributeModel, boolean isDistribute) {
        // Check callback, also called directly by resultNormal. It keeps dataBean for later gates
        // and picks the collection point: the distribution record's value when isDistribute is
        // true, otherwise the reminder's tjdsd.
        this.dataBean = dataBean;
        String jwd = "";
        if (isDistribute) {
            if (distributeModel != null) {
                jwd = distributeModel.getRecommendCollectionPoint();
            }
        } else {
            if (CommonUtil.notNull(dataBean)) {
                jwd = dataBean.tjdsd;
            }
        }
        // The recommended-site lookup runs only when the view model exists, its setting is on and
        // getUseRecommendSiteSetting() is not 3.
        if (recommendSiteViewModel != null && recommendSiteViewModel.getSetting() && recommendSiteViewModel.getUseRecommendSiteSetting() != 3) {
            if (!StringUtils.isEmpty(jwd)) {
                String finalDs = jwd;
                // The local lookup by MD code runs inside the Rx chain composed with
                // RxUtils.applyIO2MainThread. An unknown point maps to an empty bean, so the
                // stream always emits one item.
                Observable.just(finalDs)
                        .map(collectPoint -> {
                            SmsAutoSendSiteBean siteBean = smsAutoSendSiteDao.queryCollectPointByMDCode(collectPoint);
                            if (siteBean != null) {
                                return siteBean;
                            }
                            return new SmsAutoSendSiteBean();
                        })
                        .compose(RxUtils.applyIO2MainThread())
                        .subscribe(smsAutoSendSiteBean -> {
                            // No matching site continues normally. A match becomes a type-4 bean
                            // with the site's code, street, name and type, and
                            // showRecommendAddress takes over the flow.
                            if (StringUtils.isEmpty(smsAutoSendSiteBean.getCollectCode())) {
                                goOnOrShowRecommend(dataBean, mailNo, isYD, distributeModel, isDistribute, true);
                            } else {
                                RebuildSignScanBean bean = new RebuildSignScanBean();
                                RebuildSignScanBean.SignedBean bean2 = new RebuildSignScanBean.SignedBean();
                                bean2.setCollectCode(smsAutoSendSiteBean.getCollectCode());
                                bean2.setCollectStreet(smsAutoSendSiteBean.getStreet());
                                bean2.setCollectName(smsAutoSendSiteBean.getCollectName());
                                bean2.setCollectType(smsAutoSendSiteBean.getCollectType());
                                bean.setType(4);
                                bean.setSignedBean(bean2);
                                if (warehousingRecommendSite != null) {
                                    warehousingRecommendSite.showRecommendAddress(bean, dataBean, mailNo, isYD, distributeModel, isDistribute);
                                }
                            }
                        }, e -> {
                            // On an error the scan continues without a recommendation.
                            LogUtils.e(e);
                            goOnOrShowRecommend(dataBean, mailNo, isYD, distributeModel, isDistribute, true);
                        });
            } else {
                goOnOrShowRecommend(dataBean, mailNo, isYD, distributeModel, isDistribute, true);
            }
        } else {
            // Without the lookup, isEmptyPoint tells selectAddressSelf whether a collection point
            // was known.
            goOnOrShowRecommend(dataBean, mailNo, isYD, distributeModel, isDistribute, TextUtils.isEmpty(jwd));
        }
    }

    private void goOnOrShowRecommend(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String mailNo, boolean isYD, DistributeModel distributeModel, boolean isDistribute, boolean isEmptyPoint) {
        // A bean whose type is not 0 continues the checks; type 0, or a null bean, hands control
        // to selectAddressSelf.
        if (rebuildSignScanBean != null && rebuildSignScanBean.getType() != 0) {
            goOnProcess(dataBean, mailNo, isYD, distributeModel, isDistribute);
        } else {
            if (warehousingRecommendSite != null) {
                warehousingRecommendSite.selectAddressSelf(true, dataBean, mailNo, isYD, distributeModel, isDistribute, isEmptyPoint);
            }
        }
    }


    public void goOnProcess(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String mailNo, boolean isYD, DistributeModel distributeModel, boolean isDistribute) {
        // isDistribute true means a local distribution record drove the check, so processing
        // starts from it; otherwise the reminder data is converted first.
        if (isDistribute) {
            processNotDistributed(mailNo, distributeModel, isYD);
        } else {
            goOnCheckProperties(dataBean, mailNo, isYD);
        }
    }

    private void goOnCheckProperties(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String mailNo, boolean isYD) {
        // A null reminder is processed with no distribution record. Distribution "1" goes straight
        // on; otherwise, when no type-24 scan record exists, the user is warned that the parcel
        // was not distributed.
        if (CommonUtil.notNull(dataBean)) {
            if (StringUtils.equals("1", dataBean.getDistribution())) {
                DistributeModel distributeModel = checkSignInfoManager.changeNotModel(dataBean);
                // The mail number is set on the converted model before it is used.
                distributeModel.setMailNo(mailNo);
                processNotDistributed(mailNo, distributeModel, isYD);
            } else {
                DistributeModel distributeModel = checkSignInfoManager.changeNotModel(dataBean);
                distributeModel.setMailNo(mailNo);
                ScanModel s = scanModelDao.queryScanInfo(mailNo, 24);
                if (CommonUtil.notNull(s)) {
                    processNotDistributed(mailNo, distributeModel, isYD);
                } else {
                    showNotDistribute(mailNo, distributeModel, isYD);
                }
            }
        } else {
            processNotDistributed(mailNo, null, isYD);
        }
    }

    @Override
    public void resultSignCheck(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String mailNo) {
        // Phone-contact compliance callback. When dlhg is "1", every parcel in the same user's
        // sign list that has a PQDL tag is marked compliant and saved, so later scans of them pass
        // the contact gate. An EventBus checkIsDistributeCancel event then carries the scanned
        // record.
        if (CommonUtil.notNull(dataBean) && StringUtils.equals("1", dataBean.getDlhg())) {
            DistributeModel distributeModel = distributeInfoDao.queryDistributeInfoByMailNo(mailNo);
            if (CommonUtil.notNull(distributeModel)) {
                // The list is looked up by the record's user id; an empty list changes nothing,
                // but the event is still posted.
                List<DistributeModel> signListByUserId = SignDataList.getSignListByUserId(distributeModel.getUserId());
                if (!ListUtils.isEmpty(signListByUserId)) {
                    for (DistributeModel signListByUserIdBean : signListByUserId) {
                        if (!StringUtils.isEmpty(signListByUserIdBean.getTagPQDL())) {
                            signListByUserIdBean.setMobileComplianceStatus("1");
                            distributeInfoDao.updateDistributeInfo(signListByUserIdBean);
                        }
                    }
                }
                EventBus.getDefault().post(new MessageEvent<>("checkIsDistributeCancel", distributeModel));
            }
        }
    }

    private boolean goSignCode(boolean isYD, DistributeModel distributeModel) {
        // A distribution record with a sign code opens SignCodeActivity with request code 324,
        // passing the bean, the record and isYD. It then resets the scan, and returning true stops
        // the caller.
        if (CommonUtil.notNull(distributeModel) && CommonUtil.notNull(distributeModel.getSignCode())) {
            Intent intent = new Intent(activity, SignCodeActivity.class);
            intent.putExtra("isYD", isYD);
            intent.putExtra("signCodeBean", rebuildSignScanBean);
            intent.putExtra("distributeModel", distributeModel);
            intent.putExtra("from", "scan");
            activity.startActivityForResult(intent, 324);
            if (warehousingBack != null) {
                warehousingBack.resetScan();
            }
            return true;
        }
        return false;
    }

    /**
     * 未分发提醒
     *
     * @param mailNo
     * @param distributeModel
     */
    private void showNotDistribute(String mailNo, DistributeModel distributeModel, boolean isYD) {
        // Warns that the parcel was not distributed. Continuing processes it anyway; going to
        // distribute opens the distribution screen in scan mode and ends this sign flow with fail.
        speak("该订单未做分发，请您先做分发扫描后再签收，谢谢！");
        MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(activity, "温馨提示", "该订单未做分发，请您先做分发扫描后再签收，谢谢！", "继续签收", "去分发",
                v -> {
                    processNotDistributed(mailNo, distributeModel, isYD);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }, v -> {
                    Intent inetn = new Intent(activity, RebuildDistributeActy.class);
                    inetn.putExtra("scan", "scan");
                    activity.startActivity(inetn);
                    if (warehousingBack != null) {
                        warehousingBack.fail();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
        if (materialDialogUtils != null) {
            materialDialogUtils.show();
        }
    }


    /**
     * Owner callbacks: success receives each stored record, fail ends a cancelled flow, and
     * resetScan is used when the flow leaves for another screen or a permission request.
     */
    public interface WarehousingBack {

        /**
         * Called once per stored record, before its GPS info and notices are handled; isPhoto
         * reflects picType 1 or 2.
         */
        void success(ScanModel scanModel, boolean isPhoto);

        void fail();

        void resetScan();
    }

    public void clearTemp() {
        // Forgets all send times, so sendMsg's duplicate guard starts empty.
        if (mailNoTime != null) {
            mailNoTime.clear();
        }
    }

    /**
     * Owner hooks for steps that need its UI: showing a recommended site, letting the user pick a
     * site, and continuing at goOnProcessingProperties after the photo screen opens.
     */
    public interface WarehousingRecommendSite {
        void showRecommendAddress(RebuildSignScanBean bean, SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String mailNo, boolean isYD, DistributeModel distributeModel, boolean isDistribute);

        /**
         * flag is always true from this manager, and isShowDialog is true when no collection point
         * was known or the recommendation lookup was skipped or failed.
         */
        void selectAddressSelf(boolean flag, SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String mailNo, boolean isYD, DistributeModel distributeModel, boolean isDistribute, boolean isShowDialog);

        void goOnProcessingProperties(DistributeModel distributeModel, ScanModel scanModel, String mailNo, String isCheckIsProblems);
    }
}
