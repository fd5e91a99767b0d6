/*
 * Receives insured parcels by scanning or typing their waybill numbers, records each one in the
 * local receive scan tables, and lists them newest first. Camera scans, ring-scanner scans and the
 * confirm button all lead into confirmMailNo, which validates the number, trims it to 13
 * characters and hands it to handleMailNo. handleMailNo does one of three things: it offers to
 * refresh a repeat scan, stores a new number found in the insurance receive table, or warns that
 * the number is not an insured one. Two flags plus the inherited dialog field stop prompts from
 * stacking while scans keep arriving. The scanner camera is released on stop, on the back key and
 * on destroy.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.intercept.db.ScanInfoDao;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.ReceiveListAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveScanService;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.List;

/**
 * 保险接件扫描
 */
@NBSInstrumented
public class GuarenteeReceiveScanActivity extends BaseZBarHalfScanCurrentActivity implements
        View.OnClickListener {

    private TextView confirmView;
    private EditText mailNoEditText;
    private TextView receiveCountView;
    private ListView waybillListView;
    private ReceiveListAdapter receiveListAdapter;
    /**
     * Derived from the last scanned code. Typed numbers confirmed by the button do not change it,
     * so they reuse the previous scan's value, or "" before any scan.
     */
    private String batchId = "";
    private InsuranceReceiveDao insuranceReceiveDao;
    private ReceiveScanService receiveScanService;
    /**
     * Set when its dialog opens and reset only by that dialog's buttons. It is checked together
     * with the dialog's showing state so repeated scans of one number don't stack prompts.
     */
    private boolean repeatDialogShowing = false;//是否已经弹出重复扫描对话框
    private boolean notGuaranteeDialogShowing = false;//是否已经弹出不是保险单对话框

    @Override
    protected void init() {
        super.init();
        setResultContentView(R.layout.activity_guarentee_receive_scan);
        insuranceReceiveDao = new InsuranceReceiveDao();
        receiveListAdapter = new ReceiveListAdapter(context);
        receiveScanService = new ReceiveScanService(context);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.insurance_receive));
    }

    @Override
    protected void initView() {
        super.initView();
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        mailNoEditText = (EditText) findViewById(R.id.et_mail_no);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        receiveCountView = (TextView) findViewById(R.id.tv_receive_count);
        waybillListView = (ListView) findViewById(R.id.lv_waybill_no);
        FrameLayout clickScanView = (FrameLayout) findViewById(R.id.fl_click_view);
        // Tapping the preview area toggles the camera.
        clickScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switchCameraStatus();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The counter starts at 0 in grey; later updates show the list size in a darker grey.
        String text = getResources().getString(R.string.normal_receive_count, "0");
        receiveCountView.setText(Html.fromHtml(text));
        receiveCountView.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
        confirmView.setOnClickListener(this);

        mailNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit highlights the confirm button. afterTextChanged runs next and turns it
                // grey again when the box is empty, so clearing the box after a save leaves it
                // grey.
                confirmView.setSelected(true);
                int newColor = context.getResources().getColor(R.color.prisalin_text_new);
                confirmView.setTextColor(newColor);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    confirmView.setSelected(false);
                    int newColor = context.getResources().getColor(R.color.prisalin_text_gray);
                    confirmView.setTextColor(newColor);
                }
            }
        });
    }

    /**
     * Android calls this two-argument onCreate only for activities whose persistableMode is
     * persistAcrossReboots, so this camera setup depends on that declaration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mZBarScanner.initCamera();
        mZBarScanner.setScanType(ZBarScanType.Scan_InCurrent_HALF);
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs waybillListView to have been found by initView before this line runs.
        waybillListView.setAdapter(receiveListAdapter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_confirm:
                String mailNo = mailNoEditText.getText().toString().trim();
                // Numbers that checkIsExpOrder accepts are rejected here before any other check.
                // The exit trace call is repeated before the early return so enter and exit calls
                // stay paired.
                if (BarCodeChecker.checkIsExpOrder(mailNo)) {// 有可能是快递单
                    ToastUtils.showToastSafe("单号不正确");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    confirmMailNo();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void processScanResult(String rawResult) {
        // Camera scans stop the camera and clear the scanning flag first, so the camera stays off
        // until switched on again. The ring-scanner path below skips this step.
        switchOffCamera();
        setScanning(false);
        if (BarCodeChecker.checkBarCode(rawResult)) {// 校验单号
            if (mailNoEditText != null) {
                mailNoEditText.setText(rawResult);
                // batchId is taken from the full raw code, before confirmMailNo trims it.
                batchId = CommonUtils2.getBatchID(rawResult);
                confirmMailNo();
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }

    @Override
    public void ringScannerResult(String result) {
        if (BarCodeChecker.checkBarCode(result)) {// 校验单号
            if (mailNoEditText != null) {
                mailNoEditText.setText(result);
                batchId = CommonUtils2.getBatchID(result);
                confirmMailNo();
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }

    /**
     * 确认单号
     */
    private void confirmMailNo() {
        String mailNo = mailNoEditText.getText().toString().trim();
        if (validateMailNo(mailNo)) {
            // Keeps only the first 13 characters, so validation must pass only numbers at least
            // that long; for example "123456789012345" becomes "1234567890123".
            mailNo = mailNo.substring(0, 13);
            handleMailNo(mailNo);
        }
    }

    /**
     * 校验单号
     *
     * @return 校验通过返回true
     */
    private boolean validateMailNo(String mailNo) {
        boolean validate = false;
        if (StringUtils2.isEmpty(mailNo)) {
            ToastUtils.showToastSafe(getResources().getString(R.string.toast_waybill_null));
        } else {
            if (!BarCodeChecker.checkBarCode(mailNo)) {
                ToastUtils.showToastSafe(getResources().getString(R.string.toast_waybill_wrong));
            } else {
                validate = true;
            }
        }
        return validate;
    }

    /**
     * 处理单号
     */
    private void handleMailNo(final String mailNo) {
        // Looks for an earlier receive scan of this number with type 8014, the same type used when
        // the repeat dialog refreshes its time.
        boolean exists = receiveScanService.checkRepeatScan(mailNo, 8014);
        if (exists) {// 重复扫描
            // A repeat is prompted only when neither a repeat prompt nor any other dialog is open;
            // otherwise the scan is ignored.
            if (!repeatDialogShowing && (dialog == null || !dialog.showing)) {//是否已经弹出重复扫描对话框
                showRepeatScanDialog(mailNo);
            }
        } else {// 不是重复
            String date = DateUtils.getCurrentDate(DateUtils.dateFormat);
            // A number counts as insured only if the insurance receive table holds it with status
            // "0". It is listed only when the scan record is stored.
            if (CommonUtils2.notNull(insuranceReceiveDao.queryModelByMailNo(mailNo, "0"))) {//是保险单
                boolean result = receiveScanService.AddGuatanteeNormalReceiveScanInfo(mailNo, batchId, date);
                if (result) {
                    addScannedItem(mailNo);
                }
            } else {
                // While any dialog is open, further unknown numbers are dropped
                // without a message and also skip the intercept update below.
                if (notGuaranteeDialogShowing || (dialog != null && dialog.showing)) {
                    return;
                }
                showNotGuaranteeDialog(mailNo);
            }
            // Runs for new numbers whether or not they are insured, but never for repeats.
            if (BarCodeChecker.checkIsIntercept(mailNo)) {
                ScanInfoDao scanInfoDao = new ScanInfoDao(context);
                scanInfoDao.updateInterceptInfo(mailNo);
            }
        }
    }

    /**
     * 显示重复扫描提醒
     */
    private void showRepeatScanDialog(final String mailNo) {
        // The flag goes up before the dialog is built, so scans arriving meanwhile already see it.
        repeatDialogShowing = true;
        dialog = new CustomDialog2(context);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.dialog_repeat_scan) + "\n" + mailNo);
        // Outside taps can't close this dialog, so the flag is reset through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // 更新时间信息
                        String date = DateUtils.getCurrentDate(DateUtils.dateFormat);
                        // Confirming keeps the existing record and stamps it with the current time
                        // and the current batchId.
                        receiveScanService.updateScanTimeByMailNoAndType(mailNo, batchId, 8014, date);
                        // 移到列表顶部
                        List<ReceiveModel> list = receiveListAdapter.getData();
                        // Moves the number to the top: an existing row is removed first so the
                        // number appears once, and the count then shows the list size. With an
                        // empty list the removal is skipped and the count becomes 1.
                        if (list.size() > 0) {
                            removeFromList(mailNo, list);// 移除重复数据
                        }
                        ReceiveModel receiveModel = new ReceiveModel();
                        receiveModel.setMailNo(mailNo);
                        // Changes the adapter's own list in place, then passes that same list back
                        // through setData.
                        list.add(0, receiveModel);
                        receiveListAdapter.setData(list);
                        String text = getResources().getString(R.string.normal_receive_count, String.valueOf(list.size()));
                        receiveCountView.setText(Html.fromHtml(text));
                        receiveCountView.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                        mailNoEditText.setText("");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        repeatDialogShowing = false;
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mailNoEditText.setText("");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        repeatDialogShowing = false;
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        dialog.show();
    }

    /**
     * 显示不是保险单提醒
     */
    private void showNotGuaranteeDialog(final String mailNo) {
        // Reset only by the confirm button, which also clears the typed number.
        notGuaranteeDialogShowing = true;
        dialog = new CustomDialog2(context);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.dialog_not_is_guarantee) + "\n" + mailNo);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mailNoEditText.setText("");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        notGuaranteeDialogShowing = false;
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        dialog.show();
    }

    /**
     * 扫描列表添加新的记录
     *
     * @param mailNo 待添加的单号
     */
    private void addScannedItem(String mailNo) {
        // Stores a GPS record for the number, with type "14", before listing it.
        ScanGPSInfoService scanGPSInfoService = new ScanGPSInfoService(ToastUtils.getContext());
        scanGPSInfoService.addScanGPSInfo(mailNo, "14");

        List<ReceiveModel> list = receiveListAdapter.getData();
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setMailNo(mailNo);
        // The newest number goes to index 0, and the counter shows the list size; for example,
        // three saved scans show 3.
        list.add(0, receiveModel);
        receiveListAdapter.setData(list);
        String text = getResources().getString(R.string.normal_receive_count, String.valueOf(list.size()));
        receiveCountView.setText(Html.fromHtml(text));
        receiveCountView.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        // Clearing the box also turns the confirm button grey through the text watcher.
        mailNoEditText.setText("");
    }

    /**
     * 移除重复记录
     *
     * @param mailNo 待移除的单号
     * @param list   所有条目
     * @return 移除成功则返回true
     */
    private boolean removeFromList(String mailNo, List<ReceiveModel> list) {
        boolean remove = false;
        // Stops right after the first match, so the for-each loop never moves on over the changed
        // list, which would throw ConcurrentModificationException. Only one matching row is
        // removed.
        for (ReceiveModel receiveModel : list) {
            String item = receiveModel.getMailNo();
            if (StringUtils2.equals(item, mailNo)) {
                remove = list.remove(receiveModel);
                break;
            }
        }
        return remove;
    }

    @Override
    public void onStop() {
        // Releases the camera before the base stop handling runs.
        releaseScanner();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases the camera before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs before super.onKeyDown, so the camera is already released when the default back
            // handling runs.
            releaseScanner();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Repeats releaseScanner's steps, then dismisses and clears the inherited dialog so it
        // does not outlive the window.
        switchOffCamera();
        if (mZBarScanner != null) {
            SurfaceView surfaceView = mZBarScanner.getSurfaceView();
            if (surfaceView != null) {
                surfaceView.setVisibility(View.INVISIBLE);
            }
            mZBarScanner.releaseCamera();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * 关闭、释放扫描头
     */
    private void releaseScanner() {
        switchOffCamera();
        if (mZBarScanner != null) {
            SurfaceView surfaceView = mZBarScanner.getSurfaceView();
            if (surfaceView != null) {
                surfaceView.setVisibility(View.INVISIBLE);
            }
            mZBarScanner.releaseCamera();
        }
    }

}
