/*
 * Turns a batch of chosen receive orders into printed electronic waybills, and turns a pasted
 * block of mail numbers into saved receive-scan records that are then uploaded. Printing starts in
 * toPrintProtoInfo and goes through printInfo and printNext. Unbilled orders are sent to a freight
 * screen first, and the rest go to PrintExpressListManager. Mail-number checking starts in
 * toCheckMailnos, which parses and classifies on a worker thread and then walks a fixed chain of
 * prompts on the UI thread: intercept, other outlet, repeat, then save and upload. The
 * classification lists are instance fields shared by that whole chain, so one call's results are
 * only valid until the next call clears them.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WeightSetModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.RealNameSendInfoActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureListActivity;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.db.WeightSetModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one activity plus the DAO helpers and print managers built once in the constructor; every
 * later call reuses them, so one instance should serve one screen.
 */
public class ProtocolAcctManager {

    private final BaseActivity mContext;
    private boolean YD = false;
    /**
     * Raw tokens from the last toCheckMailnos call, cleared and refilled at the start of each
     * parse.
     */
    private List<String> list = new ArrayList<>();
    private List<ReceiveScanModel> notSelfNetwork = new ArrayList<>();
    private List<ReceiveScanModel> hasReceiveList = new ArrayList<>();
    private List<ReceiveScanModel> notNetWork = new ArrayList<>();
    private WeightSetModelDaoUtils weightSetModelDaoUtils;
    private ArrayList<WeightSetModel> weightSetModelArrayList = new ArrayList<>();
    /**
     * Never cleared, so it lasts as long as this instance; a number seen once here gets no second
     * WeightSetModel row from later saves.
     */
    private List<String> mMailNoList = new ArrayList<>();
    private UserInfo mUserInfo;
    /**
     * Orders being printed: either the list passed in or the orders loaded by remark id, read
     * later by printNext.
     */
    private List<ReceiveModel> mChooseDataList = new ArrayList<>();
    /**
     * Orders among mChooseDataList that still need freight entered before printing; rebuilt on
     * every printNext call.
     */
    private ArrayList<ReceiveModel> notAccountList = new ArrayList<>();
    /**
     * Stored by toPrintProtoInfo and forwarded unchanged to printElectronicSheet.
     */
    private int flag;

    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;
    private ReceiveScanModelDaoUtils mReceiveScanModelDaoUtils;
    private DotBarcodeRuleDao mDotBarcodeRuleDao;
    private PrintExpressListManager mPrintExpressListManager;
    private ReprintOrderInfoManager mReprintOrderInfoManager;
    /**
     * Every parsed mail number's model in input order, including intercepted, other-outlet and
     * repeat ones; it is the list that resultPreviousActivity finally saves.
     */
    private List<ReceiveScanModel> interecptList = new ArrayList<>();
    private final InterceptInfoDao mInterceptDao;
    /**
     * Intercept text for the one-number case, overwritten by each intercepted number, so it
     * matches the only entry when exactly one was found.
     */
    private String interecptTip;
    private String interecptTipSigle;
    private CenterWindow centerWindow;
    /**
     * Status passed to toCheckMailnos; only the value "protocol_type" changes behaviour, adding an
     * upload toast after saving.
     */
    private String mStatus;
    private CenterDialog repeatDialog;

    /**
     * 构造方法
     */
    public ProtocolAcctManager(BaseActivity context) {
        this.mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
        weightSetModelDaoUtils = new WeightSetModelDaoUtils();
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(context);
        mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(context);
        mReceiveScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        mDotBarcodeRuleDao = new DotBarcodeRuleDao();
        mPrintExpressListManager = new PrintExpressListManager(context);
        mReprintOrderInfoManager = new ReprintOrderInfoManager(context);
        mInterceptDao = new InterceptInfoDao();
    }

    /**
     * 获取电子面单打印信息
     */
    public void toPrintProtoInfo(String remarkId, ArrayList<ReceiveModel> chooseDataList, int flag) {
        // The flag is kept even when the network check below stops the call, so a later print
        // still sees the last value passed.
        this.flag = flag;
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            UIUtils.showToastSafe("网络不可用，请稍后重试");
            return;
        }
        printInfo(remarkId, chooseDataList);
    }

    /**
     * 打印电子面单
     *
     * @param remarkId                   任务号
     * @param chooseDataList             待打印订单列表
     */
    private void printInfo(String remarkId, ArrayList<ReceiveModel> chooseDataList) {
        // A non-empty list means the caller picked the orders; an empty or null one means they are
        // looked up by remarkId instead.
        if (!ListUtils.isEmpty(chooseDataList)) {
            mChooseDataList = chooseDataList;
            // Only the first chosen order's stored real-name status decides the branch, so a mixed
            // batch follows that first order; a null first element does nothing at all.
            if (CommonUtil.notNull(mChooseDataList.get(0))) {
                ReceiveModel bean = mReceiveModelDaoUtils.selectOrderInfoByOrderID(mChooseDataList.get(0).getOrderId());
                // The order is re-read from the database by id, so the status tested is the stored
                // one, not the one on the passed object; "0" sends the whole batch to
                // RealNameSendInfoActivity instead of printing.
                if (CommonUtil.notNull(bean) && StringUtils.equals(bean.getRealnameStatues(), "0")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RealNameSendInfoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("mPlayOrderModel", "");
                    intent.putExtra("realNameMark", "realNameMark");
                    intent.putExtra("receiveModel", chooseDataList.get(0));
                    intent.putParcelableArrayListExtra("chooseReceiveModel", (ArrayList<? extends Parcelable>) mChooseDataList);
                    mContext.startActivity(intent);
                } else {
                    printNext();
                }
            }
        } else {
            // For the remarkId path the real-name decision comes from the wait-print record, and
            // if that record is missing nothing happens even when orders were found.
            WaitPrintListModel waitPrint = mWaitPrintDaoUtils.selectWhere(remarkId);
            mChooseDataList = mReceiveModelDaoUtils.selWhereRemarkId(remarkId);
            if (CommonUtil.notNull(waitPrint)) {
                if (StringUtils.equals(waitPrint.getIsRealName(), "0")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RealNameSendInfoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("mPlayOrderModel", waitPrint);
                    intent.putExtra("realNameMark", "realNameMark");
                    intent.putParcelableArrayListExtra("chooseReceiveModel", (ArrayList<? extends Parcelable>) mChooseDataList);
                    mContext.startActivity(intent);
                } else {
                    printNext();
                }
            }
        }
    }



    /**
     * 判断是否有接件计费
     */
    private void printNext() {
        // This preference is written before the empty check, so it is set even when there is
        // nothing to print.
        SPController.getInstance().setValue("singleComplement", "electronicprinting");
        if (ListUtils.isEmpty(mChooseDataList)) {
            return;
        }
        // An order needs freight first when it has no feed-freight time and isContainsDF accepts
        // its marking and order types; for example, three chosen orders with one such match gives
        // one entry and opens FreightMeasureActivity.
        notAccountList.clear();
        for (int i = 0; i < mChooseDataList.size(); i++) {
            if (StringUtils.isEmpty(mChooseDataList.get(i).getFeedFreightTime())) {
                if (CommonUtil.isContainsDF(mChooseDataList.get(i).getMarkingTypes(),mChooseDataList.get(i).getOrderType())) {
                    notAccountList.add(mChooseDataList.get(i));
                }
            }
        }
        // Printing happens only when no chosen order needs freight; otherwise the user is sent to
        // enter freight and this call prints nothing.
        if (ListUtils.isEmpty(notAccountList)) {
            if(!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                // Without a connected Bluetooth device the printer list is opened so the user can
                // connect, and the print is dropped rather than queued.
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                if (BluetoothManager.getInstance() == null) {
                    return;
                }
                if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                    return;
                }
                if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                    return;
                }
                // 判断是否是扫描枪设备
                if (BluetoothManager.getInstance().checkRingScanner()) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请连接蓝牙打印设备");
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
            }
            // Hands the whole chosen list, the DAO helpers and the stored flag to the print
            // manager, which does the actual sheet printing.
            mPrintExpressListManager.printElectronicSheet(mChooseDataList, mWaitPrintDaoUtils, mReceiveModelDaoUtils, flag, null);
        } else if (1 == notAccountList.size()) {
            Intent intent = new Intent(mContext, FreightMeasureActivity.class);
            intent.putExtra("receiveModel", notAccountList.get(0));
            intent.putExtra("payType", notAccountList.get(0).getPayType());
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, FreightMeasureListActivity.class);
            intent.putParcelableArrayListExtra("notAccountList", notAccountList);
            mContext.startActivity(intent);
        }
    }


    /**
     * 单号校验
     */
    public void toCheckMailnos(final String mailnos,String status) {
        // Stored before the worker thread starts, so resultPreviousActivity at the end of the
        // chain reads the status of the latest call.
        mStatus = status;
        // Database lookups run off the UI thread, and all toasts that stop the flow, the voice
        // prompts and the dialogs are posted back through runOnUiThread.
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // Every punctuation mark in the set, in either width, plus newline, return, tab
                // and backspace, becomes a space, so numbers pasted with any of these separators
                // split cleanly.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|\n|\r|\t|\b";
                String[] mailNos = mailnos.replaceAll(regEx, " ").trim().split("\\s+");
                list.clear();
                notSelfNetwork.clear();
                hasReceiveList.clear();
                notNetWork.clear();
                // Each whitespace-separated token becomes one candidate number, for example
                // "1234567890123,1234567890124" gives two entries; more than 500 stops the whole
                // batch.
                list.addAll(Arrays.asList(mailNos));
                if (ListUtils.isEmpty(list)) {
                    UIUtils.showToastDebug("没有单号需要处理");
                    return;
                }
                final StringBuilder buffer = new StringBuilder();
                if (list.size() > 500) {
                    UIUtils.showToastDebug("一次复制不能超过500个单号");
                    return;
                }
                boolean flag = false;
                boolean flag2 = false;
                interecptTip = "";
                interecptTipSigle = "";
                interecptList.clear();
                // Each token becomes a ReceiveScanModel whose ship id is the token with the YD
                // marker removed; the checks below only add it to the classification lists, they
                // never drop it.
                for (String mailNo : list) {
                    ReceiveScanModel model = new ReceiveScanModel();
                    // A leading "YD" marks the product type and is stripped before validation;
                    // without it the product type is set to an empty string.
                    if (CommonUtil.notNull(mailNo) && mailNo.startsWith("YD")) {
                        model.setExpProdType("YD");
                        mailNo = mailNo.replace("YD","");
                    }else{
                        model.setExpProdType("");
                    }
                    model.setShipID(mailNo);
                    model.setSMSNtfyTyp("");
                    //判断单号是否符合规则
                    if (CheckHelper.checkBarCode(mailNo)) {
                        String barcode;
                        // Lookups use a 13-character barcode unless the number is exactly 15 long:
                        // 18 characters become the first 13, 14 become 13, while 15 and 13 or
                        // fewer are kept as they are.
                        if (mailNo.length() != 15 && mailNo.length() > 13) {
                            barcode = mailNo.substring(0, 13);
                        } else {
                            barcode = mailNo;
                        }
                        // Returns true when the first two characters are not in an enabled prefix
                        // rule, and here that marks the number red and blocks the batch.
                        if (checkBarcodeRules(barcode)) {
                            buffer.append("<font color='#FF0000'>").append(mailNo).append(",</font>");
                            flag2 = true;
                        } else {
                            buffer.append("<font color='#001A33'>").append(mailNo).append(",</font>");
                        }
                        // Numbers that match an outlet barcode rule are gathered so the user can
                        // later choose to drop them.
                        if (mDotBarcodeRuleDao.queryDotBarcodeRules(barcode)) {
                            notSelfNetwork.add(model);
                        }
                        // A record found for this barcode by the uploaded-state lookup puts the
                        // number on the repeat list.
                        if (CommonUtil.notNull(ReceiveScanModelDaoUtils.getInstance().selectDataByShipIDAndIsUploaded(barcode))) {
                            hasReceiveList.add(model);
                        }
                        // An intercept hit stores its mark on the model for the later voice prompt
                        // and adds a line to the multi-number tip; the model also goes on
                        // notNetWork, which drives the intercept dialog.
                        InterceptNewInfo interceptInfo = mInterceptDao.findInterceptInfoForReceive(barcode);
                        if (CommonUtil.notNull(interceptInfo)) {
                            model.setSMSNtfyTyp(mInterceptDao.returnLjjMark(interceptInfo));
                            interecptTipSigle = mInterceptDao.dealInterceptDes(interceptInfo);
                            interecptTip += (barcode + "：" + mInterceptDao.dealInterceptsType(interceptInfo) + "\r\n");
                            notNetWork.add(model);
                        }
                    } else {
                        // A number that fails CheckHelper's format check is marked red and blocks
                        // the whole batch once parsing ends.
                        buffer.append("<font color='#FF0000'>").append(mailNo).append(",</font>");
                        flag = true;
                    }
                    // Every model is added here, including flagged ones, so later steps decide
                    // what is saved by removing entries, not by adding them.
                    interecptList.add(model);
                }
                // Copied into finals because the UI runnable can only capture effectively final
                // locals.
                final boolean finalFlag = flag;
                final boolean finalFlag1 = flag2;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buffer.toString();
                        // Format errors are checked before peer-barcode errors, and either one
                        // ends the batch with a toast and saves nothing.
                        if (finalFlag) {
                            UIUtils.showToastSafe("错误单号,请处理");
                            return;
                        }
                        if (finalFlag1) {
                            UIUtils.showToastSafe("同行面单，请勿揽件发出");
                            return;
                        }
                        // One intercepted number plays its own mark-specific voice prompt, and
                        // several play one generic prompt; either way the intercept dialog must be
                        // confirmed before the chain continues.
                        if (!ListUtils.isEmpty(notNetWork)) {
                            if (notNetWork.size() == 1) {
                                mInterceptDao.dealInterceptsVoice(mContext, notNetWork.get(0).getSMSNtfyTyp());
                            } else {
                                VoiceUtilsNew.getInstance().speak(mContext, "拦截件");
                            }
                            showInterceptDialog(notNetWork);
                        } else {
                            isNotSelfNetwork();
                        }
                    }
                });
            }
        });
    }

    /**
     * 弹出拦截件弹框
     */
    private void showInterceptDialog(List<ReceiveScanModel> notNetWork) {
        // One intercept uses its own description; several use the joined per-number lines minus
        // the final separator, so "A：x\r\nB：y\r\n" becomes "A：x\r\nB：y".
        String tips = "";
        if (notNetWork.size() == 1) {
            tips = interecptTipSigle;
        } else {
            if (CommonUtil.notNull(interecptTip)) {
                tips = interecptTip.substring(0, interecptTip.lastIndexOf("\r\n"));
            }
        }
        // Confirming the dialog resumes the chain at the outlet check; intercepted numbers are
        // never removed, so they are still saved.
        DialogUtils.showInterceptDialog(mContext, tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ProtocolAcctManager.class);
                isNotSelfNetwork();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 是否不属于本网点的单号
     */
    private void isNotSelfNetwork() {
        // Second gate of the chain: any other-outlet numbers need a user decision before the
        // repeat check runs.
        if (!ListUtils.isEmpty(notSelfNetwork)) {
            showDotOrderDialog();
        } else {
            isRepeatScan();
        }
    }

    /**
     * 是否重复揽件的单号
     */
    private void isRepeatScan() {
        // Third gate: repeat numbers go to showRepeatScanDialog, which saves right away, so both
        // branches end in the same save.
        if (!ListUtils.isEmpty(hasReceiveList)) {
            showRepeatScanDialog();
        } else {
            resultPreviousActivity();
        }
    }

    /**
     * 非本网点单号弹框
     */
    private void showDotOrderDialog() {
        // The window is built once and reused; if it is already showing, the method returns before
        // rebinding the listener, so one open dialog never gets a second handler.
        if (centerWindow == null) {
            centerWindow = new CenterWindow(mContext, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});
            centerWindow.show();
        } else {
            if(centerWindow.isShowing()){
                return;
            }
            centerWindow.show();
        }

        TextView tvShowInfo = (TextView) centerWindow.findViewById(R.id.tv_show_info);
        View viewLine = centerWindow.findViewById(R.id.view_line);
        TextView btnCancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
        TextView btnOk = (TextView) centerWindow.findViewById(R.id.btn_ok);
        tvShowInfo.setText("非本网点单号，是否继续揽件?");
        viewLine.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnOk.setText("继续揽件");
        // Both buttons close the window and continue to the repeat check; only cancel first
        // removes the other-outlet numbers from the save list.
        centerWindow.setOnCenterItemClickListener((dialog, v) -> {
            int id = v.getId();
            if (R.id.btn_cancel == id) {
                dialog.dismiss();
                // Removal uses the same model objects that were put in both lists during parsing,
                // so equality matches even when ReceiveScanModel does not override equals.
                removeNoNeedMailNo(notSelfNetwork);
                isRepeatScan();

            } else if (R.id.btn_ok == id) {
                dialog.dismiss();
                isRepeatScan();
            }
        });
    }

    /**
     * 重复揽件弹框
     */
    private void showRepeatScanDialog() {
        // No prompt is shown for repeat numbers; they are saved along with the rest.
        resultPreviousActivity();
    }

    /**
     * 校验条形码是否符合规则
     *
     * @param barcode 单号
     * @return true:前两位不在启用的规则中;false:在启用的规则中或未配置规则
     */
    public boolean checkBarcodeRules(String barcode) {
        // The rule string is read from preferences on every call; an empty value means no number
        // is flagged.
        String barcodeRules = SPController.getInstance().getValue("barcode_rules", "");
        if (StringUtils.isEmpty(barcodeRules)) {
            return false;
        } else {
            List<String> list = new ArrayList<>();
            // Rules are "|"-separated "prefix#state" pairs, and only pairs whose state is exactly
            // "1" count; for "12#1|34#0" only "12" is enabled.
            String[] barcodes = barcodeRules.split("\\|");
            for (int i = 0; i < barcodes.length; i++) {
                String[] str = barcodes[i].split("#");
                if (str.length == 2 && ("1").equals(str[1])) {
                    list.add(str[0]);
                }
            }
            // The barcode needs at least two characters; with the rules above, "12…" gives false
            // and "56…" gives true.
            String str = barcode.substring(0, 2);
            return !list.contains(str);
        }
    }

    /**
     * 删除不需要的单号/取消保留的单号
     */
    private void removeNoNeedMailNo(List<ReceiveScanModel> deleteList) {
        // Removes each listed model from the save list; models not present are ignored by
        // List.remove.
        for (ReceiveScanModel model : deleteList) {
            interecptList.remove(model);
        }
    }

    /**
     * 保存揽件记录并上传
     */
    private void resultPreviousActivity() {
        YD = false;
        if (ListUtils.isEmpty(interecptList)) {
            return;
        }
        weightSetModelArrayList.clear();
        // Each remaining model is written as its own scan record, and weight rows are collected
        // only for numbers this instance has not seen before.
        for (ReceiveScanModel bean : interecptList) {
            String mailNum = bean.getShipID();
            if(CommonUtil.notNull(mailNum)) {
                // Uses the same 13-character cut as the parse step, so the weight row and the
                // earlier lookups use the same number.
                if (mailNum.length() != 15 && mailNum.length() > 13) {
                    mailNum = mailNum.substring(0, 13);
                }
            }
            if (!mMailNoList.contains(mailNum)) {
                mMailNoList.add(mailNum);
                // Weight rows are only created when the weight setting is 2, and each takes the
                // stored second weight value.
                if (SPController.getInstance().getValueint(SPController.PreferenceKeys.WEIGHT_SET, 0) == 2) {
                    WeightSetModel model = new WeightSetModel();
                    model.setMailNo(mailNum);
                    model.setWeight(SPController.getInstance().getValue(SPController.PreferenceKeys.WEIGHT_TWO, ""));
                    weightSetModelArrayList.add(model);
                }
            }
            addReceiveScanModel(bean);
        }
        // All new weight rows go in as one batch after the loop, and an empty list is passed when
        // mode 2 is off.
        weightSetModelDaoUtils.batchInsert(weightSetModelArrayList);
        if("protocol_type".equals(mStatus)){
            UIUtils.showToastSafe("揽件订单上传中，请稍后刷新查看");
        }
        // Upload is started after every record is inserted, so all records from this save are
        // already stored when it begins.
        new UploadDataRealNew().doUpload(2);
    }

    /**
     * 添加至receivescanmodel表中
     */
    private void addReceiveScanModel(ReceiveScanModel bean) {
        // A fresh model is built instead of reusing the parsed one, so only the ship id, intercept
        // mark and product type carry over.
        ReceiveScanModel model = new ReceiveScanModel();
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        model.setShipID(bean.getShipID());
        model.setScanTime(currentDate);
        model.setCreateTime(currentDate);
        model.setUpdateTime(currentDate);
        model.setScanType(14);
        model.setLoginAccount(mUserInfo.getMobile());
        model.setScanEmp(mUserInfo.getEmpid());
        model.setScanSite(mUserInfo.getCompany());
        // The batch id is derived from the full ship id, not the 13-character barcode.
        model.setBtchID(CommonUtil.getBatchID(bean.getShipID()));
        model.setSMSNtfyTyp(bean.getSMSNtfyTyp());
        model.setIsUploaded(0);
        model.setTransTyp("12");
        //获取称重重量
        int type = SPController.getInstance().getValueint(SPController.PreferenceKeys.WEIGHT_SET, 0);
        // The weight setting picks the recorded freight weight: 1 uses the first stored value, 2
        // the second, and anything else leaves it empty.
        if (1 == type) {
            model.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.WEIGHT_ONE, ""));
        } else if (2 == type) {
            model.setFrgtWgt(SPController.getInstance().getValue(SPController.PreferenceKeys.WEIGHT_TWO, ""));
        } else {
            model.setFrgtWgt("");
        }
        // The matching order is looked up by the full ship id; when none exists the scan gets an
        // empty order id and receive type "0".
        ReceiveModel receiveModel = mReceiveModelDaoUtils.selectOrderInfoByMailno(bean.getShipID());
        if (CommonUtil.notNull(receiveModel)) {
            model.setReceiveOrderId(receiveModel.getReceiveOrderId());
            model.setReceiveType(receiveModel.getStatus());
        } else {
            model.setReceiveOrderId("");
            model.setReceiveType("0");
        }
        // The order's remark id and order source are blanked before it is passed with the scan
        // record to insertOrReplaceInfo.
        if (CommonUtil.notNull(receiveModel)) {
            receiveModel.setRemarkId("");
            receiveModel.setOrderFrom("");
        }
        model.setExpProdType(bean.getExpProdType());
        model.setReceiveScanIsUploaded(0);
        mReceiveScanModelDaoUtils.insertOrReplaceInfo(model, receiveModel);
        // Posted once per saved number, so a batch of n numbers sends n refresh events.
        EventBus.getDefault().post(new EventCenter<>("needRefresh", "needRefresh"));
    }

    /**
     * 重新打印订单信息
     */
    public void toReprintOrderInfo(List<ReceiveModel> chooseDataList) {
        // Calls within 2500 ms under the same key are rejected with a toast before any network or
        // printer check.
        if (CommonUtil.isFastDoubleClick(2500, "toReprintOrderInfo")) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
            return;
        }
        // A missing printer connection opens the printer list and drops this reprint; the user
        // must start it again after connecting.
        if (!BluetoothManager.getInstance().isConnectedDevice()) {
            UIUtils.showToastSafe("打印机未连接,请先连接打印机");
            Intent intent = new Intent(mContext, PrinterListActivity.class);
            mContext.startActivity(intent);
            return;
        }
        if (BluetoothManager.getInstance() == null) {
            return;
        }
        if (BluetoothManager.getInstance().getConnectedDevice() == null) {
            return;
        }
        if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
            return;
        }
        // Reprinting is handed off whole to ReprintOrderInfoManager, with no freight or real-name
        // gate like the one in the first print.
        mReprintOrderInfoManager.reprintOrderInfo(chooseDataList);
    }

}
