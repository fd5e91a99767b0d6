/*
 * Runs the ordinary-waybill pickup screen for one order: a half-screen barcode scan or a typed
 * number is checked and then bound to the receive order passed in the intent. Scans enter through
 * processScanResult and typed numbers through the confirm button and makesureBound; both go
 * through the same chain of prefix rule, dot-rule window, intercept lookup and doConfirmSign. On a
 * successful bind, the order and its print-list counters are updated in the local database, a scan
 * record is queued for upload, two EventBus refresh events are posted and the screen closes. The
 * number being handled and any intercept record are kept in fields that the async callbacks read
 * later.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.base.scan.ScanModelNewDao;
import com.prisalin.ralvodex.function.grabSingles.net.request.GrabSingleReq;
import com.prisalin.ralvodex.function.grabSingles.net.response.GrabSingleRes;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.receive.net.BarcodeRulesReq;
import com.prisalin.ralvodex.function.receive.net.BarcodeRulesRes;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.BindMailNoReq;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 类说明：普通面单揽件
 */
public class CommonReceiveScanActivity extends BaseZBarHalfScanCurrentActivity implements View.OnClickListener{

    private TextView tv_affirm;//确定按钮
    private TextView et_mail_no;//运单号
    private TextView tv_right;
    /**
     * strRules is refreshed by initBarcode, but checkBarcodeRules re-reads the stored rules
     * itself. txtMailno is the number currently being handled; it is set by makesureBound and
     * checkIntercept and read later by doConfirmSign and by GrabSingle's GPS record.
     */
    private String strRules,txtMailno;//条码规则
    private UserInfo mUser;
    private CenterWindow centerWindow;
    private DotBarcodeRuleDao dotBarcodeRuleDao;//点部拦截规则
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    /**
     * Comes from the intent extra "receiveModel" and is dereferenced without a null check
     * throughout the bind paths, so the caller must always supply it.
     */
    private ReceiveModel mReceiveModel;//待收数据封装对象
    /**
     * Comes from the intent extra "mPlayOrderModel"; its receive and aging counters are
     * decremented and saved after each successful bind.
     */
    private WaitPrintListModel mPlayOrderModel;//订单待打印实体
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;

    private ReceiveScanModel scanModel;
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private UploadDataRealNew mUploadData;
    //新的扫描数据
    private ScanModelNewDao mScanModelDao;
    private InterceptInfoDao mInterceptInfoDao;//拦截件数据库操作管理类
    /**
     * Set by every checkIntercept call, null when no intercept record matches; doConfirmSign and
     * bindingWaybill's callback use it to decide whether to attach an intercept mark.
     */
    private InterceptNewInfo mInterceptInfo;//拦截件数据

    /**
     * Runs before initView, so mUser and the DAOs already exist when initView calls initBarcode.
     */
    @Override
    protected void init() {
        super.init();
        setResultContentView(R.layout.activity_common_receive_scan);
        mPlayOrderModel = getIntent().getParcelableExtra("mPlayOrderModel");
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this);
        mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(this);
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        dotBarcodeRuleDao = new DotBarcodeRuleDao();
        mUploadData = new UploadDataRealNew();
        mUser = CommonUtil.getCurrentUser();
        mScanModelDao = new ScanModelNewDao();
        mInterceptInfoDao = new InterceptInfoDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("普通面单揽件");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_affirm = (TextView) findViewById(R.id.tv_affirm);
        et_mail_no = (TextView) findViewById(R.id.et_mail_no);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_affirm.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        // The button ids are passed in so clicks on them reach the listener that showCenterWindow
        // installs; this one window is reused for every scan.
        centerWindow = new CenterWindow(mContext, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});

        initBarcode();
    }

    /**
     * 判断是否需要从服务端获取条码规则
     */
    private void initBarcode() {
        // The rule string and the time it was saved are stored side by side; the save time drives
        // the 24-hour refresh below.
        strRules = SPController.getInstance().getValue("barcode_rules", "");// 获取规则串
        String barcodeDate = SPController.getInstance().getValue("barcode_date", "");
        // 超过一天或者为空串就重新去取条码规则并本地存储
        if (!StringUtils.strNotNull(strRules) || (DateUtil.getDateDiff(barcodeDate, "hour") > 24)) {
            // A request is made when no rules are stored or the stored ones are more than 24 hours
            // old. The reply arrives asynchronously, so scans checked before it lands use the old
            // or empty rules, and empty rules block nothing.
            BarcodeRulesReq barcodeRulesReq = new BarcodeRulesReq();
            BarcodeRulesReq.BarcodeRulesRequest request = new BarcodeRulesReq.BarcodeRulesRequest(mUser.getEmpid(), mUser.getCompany(), mUser.getMobile(), mUser.getPass(), mUser.getDev1());
            barcodeRulesReq.setData(request);
            // The reply is handled by barcodeRulesTask, which saves both the rules and a new
            // timestamp.
            barcodeRulesTask.sendPostJsonAsyncRequest("C205", barcodeRulesReq, true);
        }
    }

    /**
     * Handles a camera scan and follows the same check order as makesureBound, except that it
     * skips CheckHelper and the length trim and passes the full number to checkBarcodeRules.
     */
    @Override
    protected void processScanResult(String txtMailno1, boolean isBarCode) {
        super.processScanResult(txtMailno1, isBarCode);
        // The camera is stopped and the processing flag cleared before any check, so a rejected
        // code also leaves the camera off.
        this.switchOffCamera();
        this.setProcessing(false);

        if (!ShipIdRuleUtil.validate(txtMailno1).isValidate()) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }

        // A true result means the first two characters are not an allowed prefix; the field is
        // cleared so the confirm button cannot resubmit the number.
        if (checkBarcodeRules(txtMailno1)) {
            et_mail_no.setText("");
            UIUtils.showToastSafe("同行面单，请勿揽件发出");
            return;
        }
        // The number is shown before the dot check so that cancelling the dot window can clear it
        // again.
        et_mail_no.setText(txtMailno1);
        // A dot-rule match only adds a confirmation step; confirming leads to the same
        // checkIntercept call as the no-match branch.
        if (checkDotRules(txtMailno1)) {
            showCenterWindow(txtMailno1);// 提示用户点部单号条码规则，点击继续进行要进行拦截
        } else {
            checkIntercept(txtMailno1);
        }
    }

    /**
     * Only tv_affirm has a case; tv_right is registered but falls through to default. Every exit,
     * including the early return, closes the click trace and tracking calls, so any new return
     * path must make both calls as well.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_affirm:// 确定
                // The network is checked first because the bind is a server request; without a
                // network nothing is validated or sent.
                if (!NetWorkUtil.isNetworkConnected(this)) {
                    UIUtils.showToastSafe("网络不可用，请稍后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                makesureBound();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Validates the typed text in this order: empty, CheckHelper format, ShipIdRuleUtil, length
     * trim, prefix rule, dot rule, then the intercept lookup. The first failure shows a toast and
     * stops.
     */
    private void makesureBound() {
        txtMailno = et_mail_no.getText().toString().trim();
        if (StringUtils.isEmpty(txtMailno)) {
            UIUtils.showToastSafe("请先扫描运单号");
            return;
        }
        if (!CheckHelper.checkBarCode(txtMailno)) {
            UIUtils.showToastSafe("运单号不合法,请重新输入");
            return;
        }

        if (!ShipIdRuleUtil.validate(txtMailno).isValidate()) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }

        // Any length other than 15 is cut to its first 13 characters; for example, an 18-character
        // entry keeps its first 13, while a 15-character entry is kept whole.
        if (txtMailno.length() != 15) {
            txtMailno = txtMailno.substring(0, 13);
        }

        // Only the two-character prefix is passed; checkBarcodeRules takes substring(0, 2) again,
        // which gives the same two characters.
        if (checkBarcodeRules(txtMailno.substring(0, 2))) {
            et_mail_no.setText("");
            UIUtils.showToastSafe("同行面单，请勿揽件发出");
            return;
        }
        if (checkDotRules(txtMailno)) {
            showCenterWindow(txtMailno);// 提示用户点部单号条码规则，点击继续进行要进行拦截
        } else {
            checkIntercept(txtMailno);
        }
    }

    /**
     * 检查拦截件
     */
    private void checkIntercept(String txtMailno1) {
        // The argument is copied into the shared field, and the lookup and dialog use that field,
        // so later callbacks see the same number.
        this.txtMailno = txtMailno1;
        mInterceptInfo = mInterceptInfoDao.findInterceptInfoForReceive(txtMailno);
        // When an intercept record exists, the user has to acknowledge the dialog before binding
        // goes on; otherwise binding starts at once.
        if (CommonUtil.notNull(mInterceptInfo)) {
            showIntercptDialog(txtMailno, mInterceptInfo);
        } else {
            doConfirmSign();
        }
    }

    /**
     * 拦截件弹框
     *
     * @param mailno
     * @param interceptInfo
     */
    private void showIntercptDialog(String mailno, InterceptNewInfo interceptInfo) {
        // The voice alert is played before the dialog is shown; the dialog's confirm action then
        // continues to doConfirmSign.
        mInterceptInfoDao.dealInterceptsVoice(mContext, interceptInfo);
        DialogUtils.showInterceptDialog(mContext, mInterceptInfoDao.dealInterceptDes(interceptInfo), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MethodInfo.onClickEventEnter(arg0, CommonReceiveScanActivity.class);
                doConfirmSign();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    private void doConfirmSign() {
        // Orders whose type is "reverse" are refused here, so no bind request is sent for them.
        if (!"reverse".equals(mReceiveModel.getOrderType())) {
            bindingWaybill(txtMailno);
        } else {
            UIUtils.showToastSafe("此单为逆向单，不允许普通揽件");
        }

        // The intercept mark is written right away, before the async bind reply arrives and also
        // for refused reverse orders.
        if (CommonUtil.notNull(mInterceptInfo)) {
            new ScanModelDao().updateInterceptInfo(txtMailno, mInterceptInfoDao.returnLjjMark(mInterceptInfo));
        }
    }

    /**
     * 创建重复扫描对话框
     *
     * @param mailno
     */
    private void createRepeatScanDialog(final String mailno, String from) {
        // mDialog is a field of the base class. Only the "real_name" source gets a confirm button,
        // which clears the field and binds after the same reverse-order check; any other source
        // gets only the cancel button, which clears the number.
        mDialog = new MaterialDialog(mContext);
        mDialog.setTitle(this.getResources().getString(R.string.dialog_hint));
        if ("real_name".equals(from)) {
            mDialog.setMessage(this.getResources().getString(R.string.dialog_repeat_real_name_receive) + "\n" + mailno);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setPositiveButton(this.getResources().getString(R.string.dialog_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CommonReceiveScanActivity.class);
                    mDialog.dismiss();
                    et_mail_no.setText("");
                    if (!"reverse".equals(mReceiveModel.getOrderType())) {
                        bindingWaybill(mailno);
                    } else {
                        UIUtils.showToastSafe("此单为逆向单，不允许普通揽件");
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mDialog.setMessage(this.getResources().getString(R.string.dialog_repeat_receive) + "\n" + mailno);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setNegativeButton(this.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CommonReceiveScanActivity.class);
                et_mail_no.setText("");
                mDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDialog.show();
    }

    /**
     * Numbers starting with "53011" are rejected before any request is sent. Otherwise a scan
     * record is built and sent as text together with the order, and the local order is updated
     * only when the reply's st field equals "ok".
     */
    public void GrabSingle(final String mailno) {
        if (mailno.startsWith("53011")) {
            UIUtils.showToastSafe("普通面单揽件不支持交接码单号");
            return;
        }
        String scanTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        GrabSingleReq grabSingleReq = new GrabSingleReq();
        scanModel = addScanModel(mailno, scanTime);
        // The record's text form already leaves an unset field empty.
        String paramScans = scanModel.toString();
        GrabSingleReq.GrabSingleRequest request = new GrabSingleReq.GrabSingleRequest("2.0", mUser.getCompany(), mUser.getEmpid(), mUser.getPass(), mUser.getDev1(), mUser.getMobile(), mReceiveModel.getOrderId(), mailno, paramScans);
        grabSingleReq.setData(request);
        new HttpTask<GrabSingleReq, GrabSingleRes>(this) {
            @Override
            public void onTrueMsg(GrabSingleReq grabSingleReq, GrabSingleRes res) {
                // scanModel is the field, not a local, so a second call made before this reply
                // arrives would replace the record this callback saves.
                if (CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getData()) && CommonUtil.notNull(scanModel)) {
                    String st = res.getBody().getData().getSt();
                    if ("ok".equals(st)) {
                        // The record is stored already marked as uploaded, because it travelled
                        // inside the request.
                        scanModel.setIsUploaded(1);
                        mScanModelDaoUtils.insertOrReReplace(scanModel);
                        mReceiveModel.setMailNo(mailno);
                        mReceiveModel.setStatus("got");
                        mReceiveModel.setCommonReceive("common");
                        mReceiveModel.setGotTime(DateFormatUtils.getCurrentTime());
                        // For an aging order, one is taken off the print list's aging count and
                        // the order's flag is cleared so it is not counted twice.
                        if ("agingThing".equals(mReceiveModel.getAgingThing())) {
                            mPlayOrderModel.setAgingThingNumber(mPlayOrderModel.getAgingThingNumber() - 1);
                            mReceiveModel.setAgingThing("");
                        }
                        mReceiveModel.setOrderFrom("");
                        mReceiveModel.setRemarkId("");
                        mReceiveModelDaoUtils.update(mReceiveModel);
                        // One is taken off the pending receive count of the print-list entry,
                        // which is then saved.
                        mPlayOrderModel.setReceiveNumber(mPlayOrderModel.getReceiveNumber() - 1);
                        mWaitPrintDaoUtils.update(mPlayOrderModel);

                        ScanGPSInfoService scanGPSInfoService = new ScanGPSInfoService();
                        // The GPS record uses the txtMailno field rather than the mailno
                        // parameter, so the two must match when this runs.
                        scanGPSInfoService.addScanGPSInfo(txtMailno, "14");

                        // Both events let other screens refresh their lists and counts before this
                        // screen closes.
                        EventBus.getDefault().post(new EventCenter<String>("needRefresh", "needRefresh"));
                        EventBus.getDefault().post(new EventCenter<String>("needRefreshListNumnber", "refreshHasReceiveNumber"));
                        finish();
                    } else {
                        UIUtils.showToastSafe("请求失败");
                    }
                } else {
                    // If the body or its data is missing, the server remark is shown when there is
                    // one, and the network-error text otherwise.
                    String requestFalseMsg = CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : ToastTip.NETWORK_ERROR;
                    UIUtils.showToastSafe(requestFalseMsg);
                }
            }

            @Override
            public void onFalseMsg(GrabSingleReq grabSingleReq, GrabSingleRes res) {
                super.onFalseMsg(grabSingleReq, res);
                // Unlike onTrueMsg, this path reads res.getBody() without a null check.
                String requestFalseMsg = CommonUtil.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : ToastTip.NETWORK_ERROR;
                UIUtils.showToastSafe(requestFalseMsg);
            }

            @Override
            public void onErrorMsg(GrabSingleReq grabSingleReq) {
                super.onErrorMsg(grabSingleReq);
                UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            }
        }.sendPostJsonAsyncRequest("C085", grabSingleReq, true);
    }

    /**
     * Sends only the mail number and order id. After the server confirms, the scan record is built
     * locally with isUploaded 0 and sent later by mUploadData, unlike GrabSingle, whose record
     * goes in the request itself.
     */
    private void bindingWaybill(final String mailno) {
        if (mailno.startsWith("53011")) {
            UIUtils.showToastSafe("普通面单揽件不支持交接码单号");
            return;
        }
        BindMailNoReq mailnoreq = new BindMailNoReq();
        BindMailNoReq.BindMailNoRequest mailnorequest = new BindMailNoReq.BindMailNoRequest();
        mailnorequest.setMailno(mailno);
        mailnorequest.setOrderId(mReceiveModel.getOrderId());
        mailnoreq.setData(mailnorequest);
        new HttpTask<BindMailNoReq, UpdateCustomerAddressRes>(this) {
            @Override
            public void onTrueMsg(BindMailNoReq cityreq, UpdateCustomerAddressRes cityres) {
                // A null response returns silently, with no toast and the screen left open.
                if (!CommonUtil.notNull(cityres)) {
                    return;
                }
                UpdateCustomerAddressRes.UpdateCustomerAddressResponse cityresponse = cityres.getBody();

                // A missing body shows the outer message; a body whose result is false shows its
                // remark. Neither case changes local data.
                if (!CommonUtil.notNull(cityresponse)) {
                    UIUtils.showToastSafe(cityres.getMsg());
                    return;
                }
                if (!cityresponse.isResult()) {
                    UIUtils.showToastSafe(cityresponse.getRemark());
                    return;
                }
                String scanTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
                // This local scanModel shadows the field, so the field is left untouched by this
                // path.
                ReceiveScanModel scanModel = addScanModel(mailno, scanTime);
                // The times are taken again after addScanModel, so they can differ from scanTime
                // by the time that passed in between.
                scanModel.setScanTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                scanModel.setCreateTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                scanModel.setUpdateTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                scanModel.setLoginAccount(mUser.getMobile());
                scanModel.setScanEmp(mUser.getEmpid());
                scanModel.setScanSite(mUser.getCompany());
                // Replaces the batch id that addScanModel copied from the receive model with one
                // derived from the mail number.
                scanModel.setBtchID(CommonUtil.getBatchID(mailno));
                scanModel.setIsUploaded(0);
                scanModel.setTransTyp("12");

                scanModel.setReceiveScanIsUploaded(0);
                scanModel.setShipID(mailno);
                scanModel.setScanType(14);
                scanModel.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
                // For an intercepted number, the same mark that doConfirmSign writes is also
                // stored on this record's SMS notify type.
                if (CommonUtil.notNull(mInterceptInfo)) {// 如果为拦截件
                    scanModel.setSMSNtfyTyp(mInterceptInfoDao.returnLjjMark(mInterceptInfo));
                }
                mScanModelDaoUtils.insertOrReReplace(scanModel);

                mReceiveModel.setMailNo(mailno);
                mReceiveModel.setStatus("got");
                mReceiveModel.setCommonReceive("common");
                mReceiveModel.setGotTime(DateFormatUtils.getCurrentTime());
                // The aging count is decremented here, but the order's aging flag is left as it
                // was, unlike in GrabSingle.
                if ("agingThing".equals(mReceiveModel.getAgingThing())) {
                    mPlayOrderModel.setAgingThingNumber(mPlayOrderModel.getAgingThingNumber() - 1);
                }
                mReceiveModel.setOrderFrom("");
                mReceiveModel.setRemarkId("");
                mReceiveModelDaoUtils.update(mReceiveModel);
                mPlayOrderModel.setReceiveNumber(mPlayOrderModel.getReceiveNumber() - 1);
                mWaitPrintDaoUtils.update(mPlayOrderModel);
                // Starts the upload that picks up records saved with isUploaded 0, including the
                // one stored above.
                mUploadData.doUpload(2);// 开始上传
                EventBus.getDefault().post(new EventCenter<String>("needRefresh", "needRefresh"));
                EventBus.getDefault().post(new EventCenter<String>("needRefreshListNumnber", "refreshHasReceiveNumber"));
                finish();
            }
        }.sendPostJsonAsyncRequest("C404", mailnoreq, true);
    }


    /**
     * Fills a record with empty-string defaults, scan type 14 and not-uploaded flags. BtchID is
     * copied from the receive model's mail number, which the bind paths set only after this call,
     * so it holds whatever value the order had before.
     */
    private ReceiveScanModel addScanModel(String mailno, String scanTime) {
        ReceiveScanModel scanModel = new ReceiveScanModel();
        scanModel.setShipID(mailno);
        scanModel.setLoginAccount(mUser.getMobile());
        scanModel.setScanType(14);
        scanModel.setIsUploaded(0);
        scanModel.setScanPic("");
        scanModel.setIsPicUploaded(0);
        scanModel.setOrderID(mReceiveModel.getOrderId());
        scanModel.setBtchID(mReceiveModel.getMailNo());
        scanModel.setFrgtWgt("");
        scanModel.setRmkID("");
        scanModel.setRmkInf("");
        scanModel.setScanSite(mUser.getCompany());
        scanModel.setNxtScanSite("");
        scanModel.setCustName("");
        scanModel.setScanEmp(mUser.getEmpid());
        scanModel.setScanTime(scanTime);
        scanModel.setUploadTime(scanTime);
        scanModel.setUpdateTime(scanTime);
        scanModel.setTransTyp("");
        scanModel.setUDF1("");
        scanModel.setUDF2("");
        return scanModel;
    }

    /**
     * The stored rules look like prefix#flag entries joined by '|'; only entries with exactly one
     * '#' and flag "1" become allowed prefixes. Returns true, meaning blocked, when the number's
     * first two characters are not in that list. For example, with "10#1|31#0" a number starting
     * "10" gives false and one starting "31" gives true. Empty rules always give false.
     */
    private boolean checkBarcodeRules(String txtMailno) {
        String barcodeRules = SPController.getInstance().getValue("barcode_rules", "");
        if (StringUtils.isEmpty(barcodeRules)) {// 判断条码规则是否为空
            return false;
        }
        List<String> ruleList = new ArrayList<String>();
        String[] rules = barcodeRules.split("\\|");
        for (String rule : rules) {
            String[] strs = rule.split("#");
            if (strs.length == 2 && "1".equals(strs[1])) {// 标记为1的规则前缀加入list
                ruleList.add(strs[0]);
            }
        }
        // Assumes the number has at least two characters; both callers have already validated it.
        if (!ruleList.contains(txtMailno.substring(0, 2))) {
            return true;
        }
        return false;
    }

    /**
     * 如果勾上了点部条码规则的话，则对该单号进行拦截
     *
     * @param mailno
     */
    public boolean checkDotRules(String mailno) {
        // Returns true when the dot barcode rules stored locally match the number, which triggers
        // the non-local confirmation window.
        return dotBarcodeRuleDao.queryDotBarcodeRules(mailno);
    }

    /**
     * 提示非本网点单号，确认后继续检查拦截件
     *
     * @param txtMailno1
     */
    private void showCenterWindow(final String txtMailno1) {
        // Text and visibility are set again on every call because the window is shared, and the
        // listener is replaced so that it captures the current number.
        centerWindow.show();
        TextView tv_show_info = (TextView) centerWindow.findViewById(R.id.tv_show_info);
        View view_line = centerWindow.findViewById(R.id.view_line);
        TextView btn_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);
        tv_show_info.setText("非本网点单号，是否继续揽件?");
        view_line.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_ok.setText("继续揽件");
        centerWindow.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterWindow dialog, View view) {
                switch (view.getId()) {
                    // Cancel clears the shown number so the confirm button cannot submit it;
                    // "continue" resumes with the intercept check.
                    case R.id.btn_cancel:
                        et_mail_no.setText("");
                        dialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        dialog.dismiss();
                        checkIntercept(txtMailno1);
                        break;
                }
            }
        });
    }

    // 获取条码规则
    private HttpTask barcodeRulesTask = new HttpTask<BarcodeRulesReq, BarcodeRulesRes>(this) {
        // Saves the rules and a fresh timestamp only for a successful, non-empty reply. On failure
        // the old values remain, so the 24-hour check triggers another request next time.
        @Override
        public void onTrueMsg(BarcodeRulesReq barcodeRulesReq, BarcodeRulesRes barcodeRulesRes) {
            BarcodeRulesRes.BarcodeRulesResponse response = barcodeRulesRes.getBody();
            if (barcodeRulesRes.isSuccess() && CommonUtil.notNull(response) && CommonUtil.notNull(response.getData())) {
                String rules = response.getData();
                if (StringUtils.strNotNull(rules)) {
                    SPController.getInstance().setValue("barcode_rules", rules);// 存储规则串
                    SPController.getInstance().setValue("barcode_date", DateUtil.getCurrentTime());
                }
            } else {
                UIUtils.showToastSafe("请求失败,请稍后重试!");
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * The trace hook is notified after the real finish so it records the close.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    /**
     * Each lifecycle override brackets the super call with trace start and end hooks named after
     * this class; onStop reports only after super returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
