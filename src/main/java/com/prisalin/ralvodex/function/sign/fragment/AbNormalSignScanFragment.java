/*
 * Runs the abnormal-signing scan screen: a waybill number arrives from the host activity's hidden
 * text view, from an external scanner through setHprtResult, or from the add button, and every
 * path ends in submitMailNo. submitMailNo validates the number and the chosen abnormal type, then
 * warns about reserved, pay-on-delivery or cash-on-delivery orders before confirmAndSave, which
 * asks before overwriting an existing scan. saveSignRecord writes the sign, distribution, stream
 * and GPS records and puts the entry at the head of the on-screen list. Shared state ties these
 * steps together: the dialog field blocks automatic submission while a prompt is open,
 * selectedType is set by the popup tags and read at save time, and scanModels backs both the
 * adapter and the counter.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.ui.fragment.LazyLoadFragment;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.ListViewForScrollView;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.mytools.codstatus.CodShipStatusRequester;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.sign.adapter.ScanListAdapter;
import com.prisalin.ralvodex.function.sign.activity.SignScanActivity;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 描述：签收扫描-异常签收～AbNormalSignScanFragment
 */
public class AbNormalSignScanFragment extends LazyLoadFragment {
    /** 扫描录入编码 */
    private EditText mailNoEdit;
    /** 选择类型录入框 */
    private TextView signTypeView;
    /** 录入按钮 */
    private Button addButton;
    /** 签收列表显示器 */
    private ListViewForScrollView signListView;
    /** 签收列表调取器 */
    private ScanListAdapter signAdapter;
    /** 签收列表计数器 */
    private TextView countView;
    /** 签收列表计数标签 */
    private TextView countLabelView;
    /** 扫描签收流选择器 */
    private BGAFlowLayout typeFlowLayout;
    /** 签收类型列表 */
    private List<String> signTypes = new ArrayList<String>();
    /** 已扫描列表 */
    private List<ScanModel> scanModels = new ArrayList<ScanModel>();
    /** 签收扫描数据库操作服务 */
    private ScanInfoDao scanInfoDao;
    /** 扫描信息辅助服务类 */
    private SignService signService;
    /** 签收类型说明服务类 */
    private SignTypeListService signTypeListService;
    /** 灰色文字颜色 */
    private ColorStateList grayTextColors;
    /** 选中类型View */
    private TextView selectedTypeView;
    /** 类型选择弹窗 */
    private PopupWindow typePopup;
    /** 已选择区域标签 */
    private TextView selectedTypeText;
    /** 自定义类型输入框 */
    private EditText customEdit;
    /** 线条 */
    private ImageView lineView;
    /** 选择区域 */
    private RelativeLayout customLayout;
    /** 扫描签收父容器 */
    private View scanSignLayout;
    /** 隐藏的单号（扫描结果） */
    private TextView hiddenMailNoView;
    /** 当前签收环境 */
    private Context context;
    /** 当前容器Activity */
    private SignScanActivity activity;
    /** 类型名称 */
    private ArrayList<String> signTypeNames;
    /** 已选择类型 */
    private String selectedType = "";
    /** 提示Dialog */
    private CustomDialog2 dialog;
    /** 代收货款状态对话框 */
    private CenterMenuDialog codStatusDialog;
    /** 用户信息 */
    private UserInfo currentUser;

    /**
     * Builds the services, adapter and COD dialog first, because findViews and onUserVisible wire
     * listeners that use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means this fragment must be hosted by SignScanActivity; any other host throws
        // ClassCastException here.
        activity = (SignScanActivity) getActivity();
        context = getActivity();
        signTypeListService = new SignTypeListService(context);
        View view = inflater.inflate(R.layout.fragment_abnormal_sign_scan, container, false);
        signAdapter = new ScanListAdapter(context, scanModels);
        codStatusDialog = new CenterMenuDialog(context, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});
        currentUser = CommonUtils2.getCurrentUser();
        findViews(view);
        onUserVisible();
        return view;
    }

    /**
     * 寻找控件
     * @param view Fragment整体布局
     */
    private void findViews(View view) {
        // These two views are looked up in the activity layout, not in this fragment's view. They
        // are shared with the host, so they can be null if the host layout lacks them.
        hiddenMailNoView = (TextView) getActivity().findViewById(R.id.hide_mailno); // 隐藏的单号
        scanSignLayout = getActivity().findViewById(R.id.ll_scan_sign);
        mailNoEdit = (EditText) view.findViewById(R.id.et_abnormal_sign_mailno); // 扫描录入编码
        signTypeView = (TextView) view.findViewById(R.id.tv_abnormal_sign_type); // 选择类型录入框
        addButton = (Button) view.findViewById(R.id.btn_add_abnormal_sign_info); // 录入按钮
        countView = (TextView) view.findViewById(R.id.tv_abnormal_sign_num); // 签收列表计数器
        signListView = (ListViewForScrollView) view.findViewById(R.id.lv_abnormal_sign); // 签收列表显示器
        countLabelView = (TextView) view.findViewById(R.id.tv_lie); // 签收列表计数器标签
        scanInfoDao = new ScanInfoDao(context);
        signService = new SignService(context);
        // Gray text colours given to each new type tag in createTypeTag.
        grayTextColors = getActivity().getBaseContext().getResources().getColorStateList(R.color.prisalin_text_gray);
    }

    /**
     * 初始化列表与监听
     */
    private void onUserVisible() {
        // Sets the adapter, then gives the list a fixed height computed from the display.
        signListView.setAdapter(signAdapter);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) signListView.getLayoutParams();
        // The height is the screen height passed through px2dip, less 455, passed back through
        // dip2px. If px2dip yields 640, the list is set to dip2px(185).
        int height = ToastUtils.dip2px(context, ToastUtils.px2dip(context, metrics.heightPixels) - 455);
        params.height = height;
        signListView.setLayoutParams(params);

        // Scans delivered through the shared hidden view are forwarded only when that view exists
        // in the host layout.
        if (CommonUtils2.notNull(hiddenMailNoView)) {
            hiddenMailNoView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The hidden view belongs to the activity, so isVisible stops a hidden sibling
                    // fragment from acting on the same scan.
                    if (isVisible()) {
                        String mailNo = hiddenMailNoView.getText().toString().trim();
                        mailNoEdit.setText(mailNo);
                        // The scan is still copied into the input, but it is not submitted while a
                        // prompt dialog is showing. This keeps a second scan from stacking a new
                        // dialog over a pending one.
                        if (dialog == null || !dialog.showing) {
                            submitMailNo(mailNo);
                        }
                    }
                }
            });
        }
        signTypeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change enables the add button's look. The afterTextChanged below runs
                // after this, so when the type is cleared the button ends up gray.
                addButton.setSelected(true);
                int color = context.getResources().getColor(R.color.prisalin_text_new);
                addButton.setTextColor(color);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is dimmed only when the type text becomes exactly empty.
                if ("".equals(s.toString())) {
                    addButton.setSelected(false);
                    int color = context.getResources().getColor(R.color.prisalin_text_gray);
                    addButton.setTextColor(color);
                }
            }
        });
        signTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the type list from the database on every tap, so the popup shows the
                // current entries.
                List<SignTypeListModel> list = signTypeListService.getSignTypeListByStatus(2);
                signTypeNames = new ArrayList<String>();
                for (SignTypeListModel model : list) {
                    // Database entries named 自定义 are skipped. A single 自定义 is put at index 0 once
                    // the first other type is added, so it always comes first. If the database
                    // holds only 自定义 or nothing, the list stays empty and the reminder dialog is
                    // shown.
                    if (!"自定义".equals(model.getSignType())) {
                        signTypeNames.add(model.getSignType());
                        if (!signTypeNames.contains("自定义")) {
                            signTypeNames.add(0, "自定义");
                        }
                    }
                }
                if (!ListUtils2.isEmpty(signTypeNames)) {
                    // Hides the keyboard, then rebuilds typePopup through showSignTypePopup, which
                    // must run before showAtLocation because it creates the window. The popup is
                    // anchored at the bottom centre of the activity's scan layout.
                    hideKeyboard();
                    showSignTypePopup(signTypeNames);
                    typePopup.showAtLocation(scanSignLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    reminderDialog(context, getResources().getString(R.string.abnormal_sign_new));
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual path submits whatever is typed in the input, after trimming.
                String mailNo = mailNoEdit.getText().toString().trim();
                submitMailNo(mailNo);
            }
        });
    }

    /**
     * 提交快递单号
     * @param mailNo
     */
    private void submitMailNo(final String mailNo) {
        // A number for which checkIsExpOrder returns true is rejected here, before the type check
        // and the barcode check.
        if (BarCodeChecker.checkIsExpOrder(mailNo)) {
            ToastUtils.showToastSafe("单号不正确");
        } else if ("".equals(signTypeView.getText().toString())) {
            ToastUtils.showToastSafe("请选择异常签收类型");
        } else {
            if (!BarCodeChecker.checkBarCode(mailNo)) {
                ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            } else {
                // All lookups and writes use the first 13 characters. The full number is kept only
                // for the COD request and the intercept check.
                final String shortMailNo = mailNo.substring(0, 13);
                final String batchId = CommonUtils2.getBatchID(mailNo);
                // A non-null result means a type-10 scan for this number already exists.
                // confirmAndSave then prompts before overwriting it.
                final ScanModel scanModel = scanInfoDao.queryScanInfo(shortMailNo, 10);
                InterceptInfoDao interceptInfoDao = new InterceptInfoDao();
                DistributeInfoDao distributeInfoDao = new DistributeInfoDao(context);
                interceptInfoDao.findInterceptInfo(shortMailNo);
                // The order type comes from the distribution record and stays empty when there is
                // none, so such numbers skip the to-pay and COD branches.
                DistributeModel distributeModel = distributeInfoDao.queryDistributeInfoByMailNo(shortMailNo);
                List<InterceptNewInfo> reserveList = interceptInfoDao.findReserveInfo(shortMailNo);
                String orderType = "";
                if (CommonUtils2.notNull(distributeModel)) {
                    orderType = distributeModel.getOrderType();
                }
                // The new dialog replaces the dialog field, which gates automatic submission. Its
                // OK button continues to confirmAndSave, and it is only shown in the reservation
                // and to-pay branches.
                dialog = new CustomDialog2(context);
                dialog.setTitle("提示");
                dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        confirmAndSave(scanModel, shortMailNo, batchId, mailNo);
                    }
                });
                SoundPlayer.initInstance();
                SoundPlayer.setPlayCompletedListener();
                // Precedence is reservation, then to-pay, then COD, then a direct save. For
                // example, a COD order that also has a reservation shows only the reservation
                // message and skips the COD status check.
                if (!ListUtils2.isEmpty(reserveList)) {
                    // Shows the remark of the first reservation record only.
                    dialog.setMessage("预约时间：" + reserveList.get(0).getRemarkInfo() + "  奖励3元  未按时将罚款10元");
                    dialog.show();
                } else if ("topay".equalsIgnoreCase(orderType)) {
                    SoundPlayer.initMediaPlayer(R.raw.daofu);
                    SoundPlayer.startPlay();
                    dialog.setMessage("到付件，请慎重处理");
                    dialog.show();
                } else if ("cod".equalsIgnoreCase(orderType)) {
                    SoundPlayer.initMediaPlayer(R.raw.daishou);
                    SoundPlayer.startPlay();
                    // COD orders play their sound, then wait for the remote status before anything
                    // is saved.
                    checkShipStatus(scanModel, shortMailNo, batchId, mailNo);
                } else {
                    confirmAndSave(scanModel, shortMailNo, batchId, mailNo);
                }
            }
        }
    }

    /**
     * 检测代收货款的状态
     * @param scanModel
     */
    private void checkShipStatus(final ScanModel scanModel, final String shortMailNo, final String batchId, final String mailNo) {
        // Builds the status request from the current user's company, employee id, mobile and
        // device fields, plus the full waybill number.
        CodShipStatusRequester shipStatusRequester = new CodShipStatusRequester(context, currentUser.getCompany(), currentUser.getEmpid(), currentUser.getMobile(), currentUser.getDev1(), mailNo, false);
        shipStatusRequester.requestShipStatue();
        shipStatusRequester.setLister(new CodShipStatusRequester.StatusCallback() {
            @Override
            public void getStatus(String status, boolean isNeedCodTip) {
                TextView tvInfo = (TextView) codStatusDialog.findViewById(R.id.tv_show_info);
                TextView okBtn = (TextView) codStatusDialog.findViewById(R.id.btn_ok);
                // When a tip is needed, the dialog text depends on the status: "2" asks the user
                // to continue, and "1" says payment by QR code was already received. Any other
                // status shows the dialog with whatever text it held before.
                if (isNeedCodTip) {
                    codStatusDialog.show();
                    // 状态：2代收货款，1已收到扫码支付货款
                    if (StringUtils2.equals(status, "2")) {
                        okBtn.setText("继续");
                        tvInfo.setText("代收货款，请慎重处理!");
                    } else if (StringUtils2.equals(status, "1")) {
                        okBtn.setText("确定");
                        tvInfo.setText("本单已收到扫码支付货款，请放心签收!");
                    }
                } else {
                    // No tip needed means the record is saved straight away, with no dialog.
                    confirmAndSave(scanModel, shortMailNo, batchId, mailNo);
                }

                // The listener is set again on each callback so that it captures this scan's
                // values. Only btn_ok leads to a save; other buttons trigger no save here.
                codStatusDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                confirmAndSave(scanModel, shortMailNo, batchId, mailNo);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 确认并保存
     * @param scanModel
     */
    private void confirmAndSave(final ScanModel scanModel, final String shortMailNo, final String batchId, final String mailNo) {
        // A non-null scanModel means the number was scanned before. The repeat tip is played and
        // the user must confirm; tapping outside does not close the prompt.
        if (scanModel != null) {
            activity.onPlayerRepeatTip();
            dialog = new CustomDialog2(context);
            dialog.setTitle("提示");
            String showMessage = "扫描信息已存在，是否继续？\n" + scanModel.getShipID();
            dialog.setMessage(showMessage);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the existing entry at the head of the list. saveSignRecord's overwrite
                    // branch then finds it by ship ID and replaces it, and the contains check
                    // keeps it from being added twice.
                    if (!scanModels.contains(scanModel)) {
                        scanModels.add(0, scanModel);
                    }
                    saveSignRecord(shortMailNo, batchId, true);
                    // An entry whose upload flag is 1 becomes pending again, so the shared counter
                    // in AppConstants.status is raised by one and posted.
                    if (1 == scanModel.getIsUploaded()) {
                        EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
                    }
                    BarCodeChecker.checkIntercept(mailNo, context, true);
                    dialog.dismiss();
                    // Both buttons end by calling activity.onRelease after closing the dialog.
                    activity.onRelease();
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.onRelease();
                }
            });
            dialog.show();
        } else {
            // A new number is saved with no prompt, then passed to the intercept check.
            saveSignRecord(shortMailNo, batchId, false);
            BarCodeChecker.checkIntercept(mailNo, context, true);
        }
    }

    /**
     * 保存扫描信息
     * @param shortMailNo
     * @param batchID
     * @param isOverWrite
     */
    private void saveSignRecord(String shortMailNo, String batchID, boolean isOverWrite) {
        // The displayed type text is the type name, or the user's own text when 自定义 was chosen in
        // the popup.
        String signType = signTypeView.getText().toString().trim();
        LogUtils2.i("mSelType.....",selectedType);
        boolean singleUpdateSuccess;
        // A custom type is stored with code "0" and the typed text as its description. A listed
        // type stores the code found for status 2 and that name, with an empty description.
        if("自定义".equalsIgnoreCase(selectedType)){
            singleUpdateSuccess = signService.addOrUpdateSignScanModel(shortMailNo, batchID, "", null, "0", signType, "");
        } else {
            SignTypeListModel model = signTypeListService.getCodeByStatusAndType(2, signType);
            singleUpdateSuccess = signService.addOrUpdateSignScanModel(shortMailNo, batchID, "", null, model.getSignCode(), "","");
        }
        // Each of the three writes runs whatever the result of the others.
        boolean distriUpdateSuccess = signService.updateDistriByMailNo(shortMailNo, 2);
        boolean streamUpdateSuccess = signService.deleteSignStreamModel(shortMailNo);
        // The GPS record is written only when all three updates succeed. The list below is
        // updated only when the scan and distribution writes succeed; no stream row to delete is
        // not a failure.
        if (singleUpdateSuccess && distriUpdateSuccess && streamUpdateSuccess) {
            ToastUtils.showToastDebug("添加数据成功");

            ScanGPSInfoService scanGPSInfoService = new ScanGPSInfoService(getActivity().getApplicationContext());
            scanGPSInfoService.addScanGPSInfo(shortMailNo, "10");
        } else if (!singleUpdateSuccess || !distriUpdateSuccess) {
            ToastUtils.showToastSafe("添加数据失败");
            return;
        }
        // A new scan adds the model signService holds after the write and raises the pending
        // counter. An overwrite replaces the existing entry with a model that holds only the ship
        // ID, and the counter is left as it is.
        if (!isOverWrite) {
            scanModels.add(0, signService.getScanModel());
            signAdapter.setData(scanModels);
            EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
        } else {
            // If no entry with this ship ID is in the list, the method returns before the count,
            // colours and input are updated.
            if (!removeExistingScan(shortMailNo, scanModels)) {
                return;
            }
            ScanModel model = new ScanModel();
            model.setShipID(shortMailNo);
            scanModels.add(0, model);
            signAdapter.setData(scanModels);
        }
        signService.updateDistriByMailNo(shortMailNo, 2);
        // Shows the list size in brackets; for example, three entries show "(3)".
        countView.setText("(" + String.valueOf(scanModels.size()) + ")");
        // Dark text when the list has entries, light gray when it is empty.
        if (scanModels.size() > 0) {
            countLabelView.setTextColor(Color.parseColor("#333333"));
            countView.setTextColor(Color.parseColor("#333333"));
        } else {
            countLabelView.setTextColor(Color.parseColor("#999999"));
            countView.setTextColor(Color.parseColor("#999999"));
        }
        signAdapter.notifyDataSetChanged();
        // Clears the input so the next scan starts empty.
        mailNoEdit.setText("");
    }

    /**
     * 如果存在，移除已存在的扫描
     */
    private boolean removeExistingScan(String mailNo, List<ScanModel> scanModels) {
        // Returns straight after the first match, so the list is not iterated after it changes. At
        // most one entry is removed, and false means no entry has that ship ID.
        for (ScanModel scanModel : scanModels) {
            if (StringUtils2.equals(scanModel.getShipID(), mailNo)) {
                return scanModels.remove(scanModel);
            }
        }
        return false;
    }

    /**
     * 初始化签收类型选择
     */
    @SuppressLint("InflateParams")
    private void showSignTypePopup(List<String> list) {
        // A new full-screen, focusable popup is inflated on every call, and typePopup, lineView,
        // customLayout, selectedTypeText, typeFlowLayout and customEdit are pointed at its views.
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        typePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        // A translucent black backdrop covers the screen behind the popup's content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        typePopup.setBackgroundDrawable(dw);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        final Button ensureBtn = (Button) view.findViewById(R.id.btn_ensure);
        lineView = (ImageView) view.findViewById(R.id.iv_line);
        customLayout = (RelativeLayout) view.findViewById(R.id.rl_sel_type);
        selectedTypeText = (TextView) view.findViewById(R.id.tv_sel_type);
        Button deleteBtn = (Button) view.findViewById(R.id.btn_delete);
        typeFlowLayout = (BGAFlowLayout) view.findViewById(R.id.fl_sign_scan_stream);
        customEdit = (EditText) view.findViewById(R.id.customValue);
        // Custom type text is limited to 20 characters.
        customEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});

        // Tags are added only after typePopup is assigned, because createTypeTag calls
        // typePopup.update.
        fillTypeFlow(typeFlowLayout, list);

        // The ensure button's colour shows whether a type label has been set.
        selectedTypeText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (selectedTypeText.length() != 0) {
                    ensureBtn.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                } else {
                    ensureBtn.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Delete only hides the selected-type row. selectedType keeps its value.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineView.setVisibility(View.GONE);
                customLayout.setVisibility(View.GONE);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: 自定义 with blank text shows a toast; then the custom text is
                // checked for emoji, whatever type is selected, and the popup stays open if any is
                // found; otherwise the type is applied and the popup closes.
                if("自定义".equalsIgnoreCase(selectedType) && "".equalsIgnoreCase(customEdit.getText().toString().trim())){
                    ToastUtils.showToastSafe("请选择类型！");
                } else if (InputTextHelper.hasEmoji("自定义内容", customEdit.getText().toString().trim())) {
                    return;
                } else {
                    if("自定义".equalsIgnoreCase(selectedType)){
                        // Setting signTypeView's text triggers its watcher. A non-empty value
                        // enables the add button; if no tag was ever picked, selectedType is ""
                        // and the button turns gray.
                        signTypeView.setText(customEdit.getText().toString().trim());
                    } else {
                        signTypeView.setText(selectedType);
                    }
                    typePopup.dismiss();
                }
            }
        });
    }

    /**
     * 填充类型标签
     * @param mContentTv
     * @param list
     */
    private void fillTypeFlow(BGAFlowLayout mContentTv, List<String> list) {
        // Callers pass a non-empty list, so the toast is reached only when a caller passes an
        // empty one.
        if (!ListUtils2.isEmpty(list)) {
            for (int i = 0, size = list.size(); i < size; ++i) {
                // Each tag is inserted before the layout's last existing child. When the layout
                // has no children the index is -1, which appends the tag.
                mContentTv.addView(createTypeTag(list.get(i)), mContentTv.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            ToastUtils.showToastSafe("请下载类型信息!");
        }
    }

    /**
     * 创建类型标签
     * @param str
     * @return
     */
    private TextView createTypeTag(final String str) {
        final TextView tv = new TextView(context);
        tv.setTextColor(grayTextColors);
        tv.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        int paddingHorizontal = BGAFlowLayout.dp2px(context, 13);
        // Horizontal padding is 13dp converted to pixels, while the vertical padding is 10 raw
        // pixels.
        tv.setPadding(paddingHorizontal, 10, paddingHorizontal, 10);
        tv.setText(str);

        // Selection is single: the tag selected before is reset to gray, and this tag is
        // highlighted and stored in selectedTypeView and selectedType.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineView.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.VISIBLE);
                selectedTypeText.setText(str);
                if (selectedTypeView != null) {
                    selectedTypeView.setSelected(false);
                    selectedTypeView.setTextColor(Color.parseColor("#999999"));
                }
                tv.setTextColor(Color.parseColor("#744c22"));
                tv.setSelected(true);
                selectedTypeView = tv;
                selectedType = str;
                // Choosing 自定义 swaps the tag grid and the selected-type row for the free-text
                // input. Any other tag shows the grid again and hides the input.
                if("自定义".equalsIgnoreCase(selectedType)){
                    customEdit.setVisibility(View.VISIBLE);
                    customLayout.setVisibility(View.GONE);
                    typeFlowLayout.setVisibility(View.GONE);
                } else {
                    customEdit.setVisibility(View.GONE);
                    typeFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        typePopup.update();
        return tv;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment empties the list and resets the counter to "(0)". Records
        // already saved stay in the database.
        scanModels.clear();
        signAdapter.setData(scanModels);
        countView.setText("(0)");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        // Hands the lists, the DAOs and the context to the release helpers before the framework's
        // own teardown.
        ListUtils2.releaseList(signTypes);
        ListUtils2.releaseList(scanModels);
        CommonUtils2.release(scanInfoDao);
        CommonUtils2.release(signService);
        CommonUtils2.release(context);
        super.onDestroy();
    }

    /**
     * 外接设备扫描结果回调
     * @param mailNo
     */
    public void setHprtResult(String mailNo) {
        // The external scanner's callback follows the same rules as the hidden-view watcher. It
        // acts only when this fragment is visible, and it does not submit while a prompt dialog is
        // showing.
        if (isVisible()) {
            mailNoEdit.setText(mailNo);
            // dialog为空或者不在显示中，就添加扫描信息
            if (dialog == null || !dialog.showing) {
                submitMailNo(mailNo);
            }
        }

    }
}
