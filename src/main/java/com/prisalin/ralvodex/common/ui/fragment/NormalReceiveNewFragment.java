/*
 * Receiving screen that turns scanned or typed codes into saved waybill receipts. Ring-scanner
 * messages arrive through scanHandler and camera results through processScanResult; both strip the
 * code to digits, validate it, put it in the input box and call submitWaybill, while the confirm
 * button calls submitWaybill on whatever was typed. submitWaybill handles intercepted waybills,
 * then receiveWaybill either opens the repeat or insured-parcel dialog or saves the scan and
 * prepends it to the list. The dialog field holds the last dialog opened by those paths, and
 * batchId carries the value derived from the last scan into every save. initCreated must have
 * built receiveAdapter before any waybill is saved, since saving and the repeat dialog read it.
 */
package com.prisalin.ralvodex.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.scan.CameraScanner;
import com.prisalin.ralvodex.common.scan.ScanResultProcessor;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.scaninfo.dao.ScanInfoDao;
import com.prisalin.ralvodex.function.scaninfo.dao.ScanModelDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.receive.activity.ReceiveScanNewActivity;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveScanService;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NormalReceiveNewFragment extends BaseFragment implements ScanResultProcessor {

    /**
     * Static, so these two views are reachable from other classes and always point to the views of
     * the most recently initialised instance.
     */
    public static FrameLayout clickViewLayout;
    public static TextView clickScanHint;
    private LinearLayout toastLayout;
    private TextView toastText;
    private EditText mailNoInput;
    private TextView confirmButton;
    private TextView receiveCountView;
    private ListView waybillListView;

    private ReceiveScanService scanService;
    private ReceiveScanNewActivity scanActivity;
    private InsuranceReceiveDao insuranceDao;
    /**
     * Created in init but not read anywhere in this class.
     */
    private ScanModelDao guaranteeHelper;
    /**
     * Taken from the host activity in init and released in onDestroy.
     */
    private CameraScanner printHelper;

    private ReceiveListAdapter receiveAdapter;
    private Activity activity;
    private CustomDialog2 dialog;

    private final int modeNormal = 1;
    private final int modeSpecial = 6;
    private final int modeOther = 7;

    /**
     * Set only by the scan paths, so a typed waybill is saved with whatever batch id the previous
     * scan left, or the empty string if nothing was scanned yet.
     */
    private String batchId = "";
    /**
     * 接收扫描结果的Handler
     */
    private SafeHandler scanHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100: // 扫描条码
                    // msg.obj是返回的封装有扫描数据的字符串对象
                    processScanResult(msg.obj.toString());
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Request code 17 pairs with the check in onActivityResult, which only reacts when
            // both the request and result codes are 17.
            case R.id.ll_toast: // 点击打开打印页面
                Intent intent = new Intent(activity, PrinterListActivity.class);
                startActivityForResult(intent, 17);
                break;
            case R.id.tv_confirm: // 确定
                // 单号不正确时提示
                if (BarCodeChecker.checkIsExpOrder(mailNoInput.getText().toString().trim())) {
                    ToastUtils.showToastSafe("单号不正确");
                    return;
                }
                submitWaybill();
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_normal_receive);
    }

    /**
     * Casts the host to ReceiveScanNewActivity, so the fragment can only live inside that
     * activity; the camera helper and the repeat-tip sound both come from it.
     */
    @Override public void init() {
        activity = getActivity();

        scanActivity = (ReceiveScanNewActivity) activity;
        printHelper = scanActivity.scanTypeProvider;

        scanService = new ReceiveScanService(getActivity().getApplicationContext());
        insuranceDao = new InsuranceReceiveDao();
        guaranteeHelper = new ScanModelDao();
    }

    @Override protected void initView(View contentView) {
        toastLayout = (LinearLayout) contentView.findViewById(R.id.ll_toast);
        toastText = (TextView) contentView.findViewById(R.id.tv_toast);
        clickViewLayout = (FrameLayout) contentView.findViewById(R.id.fl_click_view);
        clickScanHint = (TextView) contentView.findViewById(R.id.tv_click_scan);
        mailNoInput = (EditText) contentView.findViewById(R.id.et_mail_no);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        receiveCountView = (TextView) contentView.findViewById(R.id.tv_receive_count);
        waybillListView = (ListView) contentView.findViewById(R.id.lv_waybill_no);
        confirmButton.setOnClickListener(clickListener);
        toastLayout.setOnClickListener(clickListener);
        mailNoInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any edit highlights the confirm button, and afterTextChanged runs after this, so
            // clearing the box ends with the button grey and unselected again.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmButton.setSelected(true);
                int color = activity.getResources().getColor(R.color.prisalin_text_new);
                confirmButton.setTextColor(color);
            }

            @Override public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    confirmButton.setSelected(false);
                    int color = activity.getResources().getColor(R.color.prisalin_text_gray);
                    confirmButton.setTextColor(color);
                }
            }
        });
        // The count starts at 0 in grey; saving or deleting an entry rewrites it from the list
        // size in a darker grey.
        receiveCountView.setText(Html.fromHtml(getResources()
                .getString(R.string.normal_receive_count, "0")));
        receiveCountView
                .setTextColor(getResources().getColor(R.color.prisalin_text_gray));
    }

    @Override protected void initCreated(Bundle savedInstanceState) {
        receiveAdapter = new ReceiveListAdapter(activity);
        waybillListView.setAdapter(receiveAdapter);
    }

    /**
     * Rechecked on every resume, so returning from another screen refreshes the device label and
     * can restart the ring scanner.
     */
    @Override public void onResume() {
        super.onResume();
        checkPrinterEnable();

    }

    /**
     * Passes the inverse of printer availability: an available printer gives false, which lets
     * updateBluetoothStatus show the connected device.
     */
    public void checkPrinterEnable() {
        if (PrinterManager.getInstance().checkPrinterEnable()) { // 打印机是否可用
            // 可用 修改蓝牙状态
            updateBluetoothStatus(false);
        } else {
            // 不可用
            updateBluetoothStatus(true);
        }
    }
    /**
     * 修改蓝牙连接状态显示，连接扫描设备时开启指环扫描
     */
    private void updateBluetoothStatus(boolean enable) {
        // A true flag or no connected device shows the connect hint and stops here, leaving the
        // ring scanner untouched.
        if (enable || BluetoothManager.getInstance().getConnectedDevice() == null) {
            // 蓝牙状态不可用
            toastText.setText(getResources().getString(R.string.hint_connect_bluetooth));
            return;
        }
        String deviceName = BluetoothManager.getInstance().getConnectedDevice().getName();
        toastText.setText("已连接设备:" + deviceName);
        // Name checks are case-sensitive substring tests, except the four-digit rule, which must
        // match the whole name: "1234" starts the scanner, "12345" does not, and any name
        // containing "UR" qualifies.
        if (deviceName.contains("RingScanner") || deviceName.contains("UR")
                || deviceName.contains("NETUM") || deviceName.matches("[0-9]{4}")
                || deviceName.contains("SEUIC")) {
            BluetoothManager.getInstance().initRingScanner(scanHandler);
            BluetoothManager.getInstance().startRingScanner();
        }
    }

    /**
     * 扫描返回的条码信息做处理
     */
    @Override public void processScanResult(String resultString) {
        // Everything but digits is removed before validation, so a scan of "AB-1234 5678" becomes
        // "12345678".
        String result = resultString.replaceAll("[^0-9]", "");
        boolean isValid = BarCodeChecker.checkBarCode(result);
        if (!isValid) {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        } else {
            if (mailNoInput != null) {
                mailNoInput.setText(result);
                // The batch id is derived before submitting so that receiveWaybill stores it with
                // the scan; submitWaybill reads the number back from the input box rather than
                // from result.
                batchId = CommonUtils2.getBatchID(result);
                submitWaybill();
            }
        }
    }

    /**
     * Same steps as processScanResult, for callers that pass the raw scan string in directly.
     */
    public void normalReceiveResult(String resultString) {
        String result = resultString.replaceAll("[^0-9]", "");
        boolean isValid = BarCodeChecker.checkBarCode(result);
        if (!isValid) {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        } else {
            if (mailNoInput != null) {
                mailNoInput.setText(result);
                batchId = CommonUtils2.getBatchID(result);
                submitWaybill();
            }
        }
    }

    /**
     * 验证输入框的运单号
     */
    private boolean checkWaybillValid(String mailNo) {
        // Empty input and a code rejected by the barcode check each get their own toast, and both
        // stop the submission.
        if (StringUtils2.isEmpty(mailNo)) {
            ToastUtils.showToastSafe(getResources().getString(R.string.toast_waybill_null));
            return false;
        } else if (!BarCodeChecker.checkBarCode(mailNo)) {
            ToastUtils.showToastSafe(getResources().getString(R.string.toast_waybill_wrong));
            return false;
        }
        return true;
    }

    /**
     * 提交运单号
     */
    private void submitWaybill() {
        String waybillNo = mailNoInput.getText().toString().trim();
        if (!checkWaybillValid(waybillNo)) {
            return;
        }
        // From here on only the first 13 characters are used, e.g. "123456789012345" becomes
        // "1234567890123"; the input must therefore be at least 13 characters long.
        final String mailNo = waybillNo.substring(0, 13);
        // Intercepted waybills play an alert sound and wait for the user: confirm receives the
        // waybill anyway, cancel clears the box and saves nothing.
        if (BarCodeChecker.checkIsIntercept(mailNo)) {
            SoundPlayer.initInstance();
            SoundPlayer.setPlayCompletedListener();
            SoundPlayer.initMediaPlayer(R.raw.lanjiejian);
            SoundPlayer.startPlay();
            // This dialog is a local variable, so the field-based check in receiveWaybill does not
            // see it as showing.
            final CustomDialog2 dialog = new CustomDialog2(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_interecpt_dialog, null);
            TextView title = (TextView) view.findViewById(R.id.tv_intercept);
            TextView cancelSign = (TextView) view.findViewById(R.id.tv_cancel_sign);
            TextView confrimSign = (TextView) view.findViewById(R.id.tv_confirm_intercept);
            TextView mailnoText = (TextView) view.findViewById(R.id.tv_intercept_no);
            LinearLayout linSignHint = (LinearLayout) view.findViewById(R.id.lin_sign_hint);
            dialog.setContentView(view);
            // Touching outside cannot close it, so one of the two buttons must be chosen.
            dialog.setCanceledOnTouchOutside(false);
            mailnoText.setText(mailNo);
            linSignHint.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            //签收拦截单
            confrimSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receive runs before dismissal and may itself open the repeat or
                    // insured-parcel dialog.
                    receiveWaybill(mailNo);
                    dialog.dismiss();
                }
            });

            cancelSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳过该次签收记录
                    mailNoInput.setText("");
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            receiveWaybill(mailNo);
        }
    }

    /**
     * 提交运单号接收
     */
    private void receiveWaybill(String mailNo) {
        // 14 is the scan type this screen passes to the repeat, lookup, time-update, upload and
        // delete calls.
        if (scanService.checkRepeatScan(mailNo, 14)) {
            // 签收当天重复扫描
            if (dialog == null || !dialog.showing) {
                showRepeatScanDialog(mailNo);
            }
        } else {
            String scanTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
            // A waybill with an insured-parcel record is not saved; the user only sees a notice
            // whose confirm clears the box.
            if (CommonUtils2.notNull(insuranceDao.queryModelByMailNo(mailNo))) {
                // 跟当前运单号一样的保价数据
                showGuaranteeDialog(mailNo);
            } else {

                // The list is updated only when the database insert reports success; any exception
                // from the list update is printed and swallowed, leaving the insert in place.
                if (scanService.AddNormalReceiveScanInfo(mailNo, batchId, scanTime)) {
                    try {
                        saveAndAddToList(mailNo);  // 保存并添加到列表
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //如果是需要签收的拦截单，则本地数据库修改拦截标识
            if (BarCodeChecker.checkIsIntercept(mailNo)) {
                ScanInfoDao scanInfoDao = new ScanInfoDao(activity);
                scanInfoDao.updateInterceptInfo(mailNo);
            }
        }
    }

    /**
     * 保价包裹提示
     */
    private void showGuaranteeDialog(String mailNo) {
        // Stored in the field, so the repeat guard in receiveWaybill and onDestroy both see this
        // dialog.
        dialog = new CustomDialog2(activity);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.dialog_is_guarantee) + "\n" + mailNo);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mailNoInput.setText("");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show();
    }

    /** 保存并添加到列表 */
    private void saveAndAddToList(String mailNo) {
        // Records a location entry with the same type 14, as a string, before touching the list.
        ScanGPSInfoService scanGPSInfoService = new ScanGPSInfoService(ToastUtils.getContext());
        scanGPSInfoService.addScanGPSInfo(mailNo, "14");
        List<ReceiveModel> data = receiveAdapter.getData();
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setMailNo(mailNo);
        // New entries go to index 0, so the list shows the newest first, and the count comes from
        // the list size.
        data.add(0, receiveModel);
        receiveAdapter.setData(data);
        receiveCountView.setText(Html.fromHtml(getResources()
                .getString(R.string.normal_receive_count, String.valueOf(data.size()))));
        receiveCountView
                .setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        mailNoInput.setText("");
        // AppConstants.status is shared static state; the pre-increment posts the new value, so 4
        // becomes 5 and 5 is sent under "notUploadCount".
        EventBus.getDefault().post(
                new TitledContent<>("notUploadCount", ++AppConstants.status));
    }

    /**
     * 数据已上传提示
     */
    private void showUploadedDialog(String mailNo) {
        // Only informs; its single button dismisses and nothing is deleted.
        dialog = new CustomDialog2(activity);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.dialog_data_uploaded) + "\n" + mailNo);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton(getResources().getString(R.string.back),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 当天重复扫描，显示提示对话框，确认后更新扫描时间并移到列表顶部
     */
    private void showRepeatScanDialog(final String mailNo) {
        // Plays the repeat tip through the host activity before showing a confirm/cancel dialog.
        scanActivity.onPlayerRepeatTip();
        dialog = new CustomDialog2(activity);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.dialog_repeat_scan) + "\n" + mailNo);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScanModel scanModel = scanService.getScanModel(mailNo, 14);
                        // The pending count is raised only when the stored record has isUploaded
                        // 1.
                        if (CommonUtils2.notNull(scanModel) && scanModel.getIsUploaded() == 1) {
                            EventBus.getDefault().post(
                                    new TitledContent<>("notUploadCount", ++AppConstants.status));
                        }
                        String scanTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                        // Confirming refreshes the stored scan time and batch id instead of
                        // inserting a second record.
                        scanService.updateScanTimeByMailNoAndType(mailNo, batchId, 14, scanTime);
                        List<ReceiveModel> data = receiveAdapter.getData();
                        // Moves the entry to the top: with [A, B, C] a repeat of B gives [B, A, C]
                        // and the count stays 3, while a repeat of D that is not in the list gives
                        // [D, A, B, C] and the count becomes 4.
                        if (data.size() > 0) {
                            removeFromList(mailNo, data);
                        }
                        ReceiveModel receiveModel = new ReceiveModel();
                        receiveModel.setMailNo(mailNo);
                        data.add(0, receiveModel);
                        receiveAdapter.setData(data);
                        receiveCountView.setText(Html.fromHtml(getResources()
                                .getString(R.string.normal_receive_count, String.valueOf(data.size()))));
                        receiveCountView.setTextColor(
                                getResources().getColor(R.color.prisalin_text_gray_dark));
                        mailNoInput.setText("");
                        if (dialog != null) {
                            dialog.dismiss();
                            scanActivity.onRelease();
                        }
                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the box and keeps the stored record unchanged; both
                        // buttons call onRelease on the activity after dismissing.
                        mailNoInput.setText("");
                        if (dialog != null) {
                            dialog.dismiss();
                            scanActivity.onRelease();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 根据运单号 在列表中删除
     */
    private boolean removeFromList(String mailNo, List<ReceiveModel> data) {
        // Removes the first match and returns at once, so the loop never continues over a list it
        // has just changed, which would make the for-each iterator throw.
        boolean delModel;
        for (ReceiveModel receiveModel : data) {
            if (StringUtils2.equals(receiveModel.getMailNo(), mailNo)) {
                delModel = data.remove(receiveModel);
                return delModel;
            }
        }
        return false;
    }

    /**
     * 删除接单
     */
    private boolean deleteReceive(String mailNo) {
        // An uploaded waybill only gets the notice and returns false, so its row stays; otherwise
        // the stored receive info is updated and the record deleted, and that delete's result
        // decides whether the row goes.
        boolean delResult = false;
        //判断单号是否上传
        if (scanService.checkIsUploadByMailNoAndType(mailNo, 14)) {
            //已经上传 点击返回
            showUploadedDialog(mailNo);
        } else {
            // 没上传 更新数据为取消并删除
            scanService.updateReceiveInfoByMailNo(mailNo, 0, false);
            delResult = scanService.normalReceiveDelete(mailNo, 14);
        }
        return delResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // updateBluetoothStatus(false) refreshes the label and may start the scanner by name; the
        // checkRingScanner test then starts it again or stops it.
        if (17 == resultCode && 17 == requestCode) {

            updateBluetoothStatus(false);
            if (BluetoothManager.getInstance().getConnectedDevice() != null
                    && BluetoothManager.getInstance().checkRingScanner()) {
                // 打开指环扫描
                BluetoothManager.getInstance().initRingScanner(scanHandler);
                BluetoothManager.getInstance().startRingScanner();
            } else {
                BluetoothManager.getInstance().stopRingScanner();
            }
        }
    }

    /**
     * Dismisses any field dialog and stops the ring scanner so scanHandler receives no further
     * scans, then releases the camera helper and the activity reference before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // 关闭指环扫描
        BluetoothManager.getInstance().stopRingScanner();
        CommonUtils2.release(printHelper);
        CommonUtils2.release(scanActivity);
        super.onDestroy();
    }

    /**
     * Each row shows one waybill number with a delete icon.
     */
    private class ReceiveListAdapter extends BaseListAdapter<ReceiveModel> {

        public ReceiveListAdapter(Context context) {
            super(context);
        }

        @Override protected int getLayoutId() {
            return R.layout.item_receive_list;
        }

        /**
         * The click listener is rebuilt on every bind, so a recycled row always deletes the model
         * it currently shows.
         */
        @Override
        protected View bindView(int position, View convertView, ViewGroup parent,
                ViewHolder2 viewHolder) {
            TextView waybillNo = (TextView) viewHolder.findView(convertView, R.id.tv_waybill_no);
            ImageView delete = (ImageView) viewHolder.findView(convertView, R.id.iv_delete);
            final ReceiveModel receiveModel = getItem(position);
            waybillNo.setText(receiveModel.getMailNo());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The row and count change only after a successful delete; the pre-decrement
                    // posts the lowered shared count, e.g. 5 becomes 4.
                    if (deleteReceive(receiveModel.getMailNo())) {
                        receiveAdapter.remove(receiveModel);
                        receiveCountView.setText(Html.fromHtml(getResources()
                                .getString(R.string.normal_receive_count, String.valueOf(data.size()))));
                        receiveCountView.setTextColor(
                                getResources().getColor(R.color.prisalin_text_gray_dark));
                        EventBus.getDefault().post(
                                new TitledContent<>("notUploadCount", --AppConstants.status));
                    }
                }
            });
            return convertView;
        }
    }

}
