/*
 * Shows a bottom sheet where the user sets print options: whether free collection is on, one or
 * three sheets per print, which print SDK type to use, and which printer is connected. initData
 * loads the saved preferences into the radio buttons and the free-collection icon. The click
 * handlers change only the on-screen state and the mIsOpenFreedOrder field, and btnSure alone
 * writes them back before closing. Free collection and the three-sheet choice exclude each other:
 * picking three sheets turns free collection off, and the toggle is ignored while three sheets is
 * checked. Every close hides the sheet and posts a setPrintInfo event on the EventBus.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvodex.print.info.PrintDeviceInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;

import org.greenrobot.eventbus.EventBus;

public class SetPrintInfoDialogFragment extends BottomSheetDialogFragment {
    private Context mContext;

    private RadioButton rb_one_sheet;
    private RadioButton rb_three_sheet;
    private RadioButton rb_print_common; // 选择普通打印
    private RadioButton rb_print_hanyin; // 选择汉印打印
    private Button btn_sure;
    private ImageView iv_close;
    private ImageView iv_send_league;
    private TextView tv_select_printer;

    /**
     * Working copy of the free-collection flag. It is loaded in initData, flipped by sendLeague
     * and threeSheet, and saved only in btnSure, so closing without confirming drops the change.
     */
    private boolean mIsOpenFreedOrder; // 是否打开自由揽件
    /**
     * Read once in initData to pick the sheet radio; btnSure saves rb_one_sheet's checked state,
     * not this field.
     */
    private boolean mIsOpenOneOrder; // 是否只打印一联

    /**
     * Set in onCreateDialog; onStart uses it to expand the sheet and closeDialog uses it to hide
     * the sheet.
     */
    private BottomSheetBehavior<View> mBehavior;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        final View view = View.inflate(getContext(), R.layout.fragment_set_print_info, null);
        dialog.setContentView(view);
        // The content view must be set first, because from() looks up the parent container that
        // setContentView places it in.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        slideToUp(view);
        // initView runs before initClick because the listeners are attached to the fields that
        // initView assigns.
        initView(view);
        initClick();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        // Clears the sheet container's background so only the layout's own background shows, then
        // expands fully so the sheet does not open at its peek height.
        View bottomSheet = d.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    //从下向上滑入
    public void slideToUp(View view) {
        // Moves the view from one full own height below its place (Y fraction 1.0) up to its place
        // (0.0) over 400 ms; X stays at 0.
        Animation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }


    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        iv_send_league = view.findViewById(R.id.iv_send_league);
        rb_one_sheet = view.findViewById(R.id.rb_one_sheet);
        rb_three_sheet = view.findViewById(R.id.rb_three_sheet);
        tv_select_printer = view.findViewById(R.id.tv_select_printer);
        btn_sure = view.findViewById(R.id.btn_sure);
        rb_print_common = view.findViewById(R.id.rb_print_common); // 选择普通打印
        rb_print_hanyin = view.findViewById(R.id.rb_print_hanyin); // 选择汉印打印

        // initData runs only after every view is found, since it sets their checked state and
        // text.
        initData();
    }

    /**
     * 设置点击事件
     */
    private void initClick() {
        iv_close.setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_send_league.setOnClickListener(v -> {
            sendLeague();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rb_three_sheet.setOnClickListener(v -> {
            threeSheet();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_select_printer.setOnClickListener(v -> {
            selectPrinter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_sure.setOnClickListener(v -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mContext = getActivity();
        mIsOpenFreedOrder = SPController.getInstance().getBooleanValue("is_open_freed_order", false);
        // With nothing saved, free collection defaults to off and one sheet to on.
        mIsOpenOneOrder = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);

        // 首先判断自由单
        if (mIsOpenFreedOrder) {
            iv_send_league.setBackgroundResource(R.drawable.iv_on);
            rb_three_sheet.setChecked(false);
            rb_one_sheet.setChecked(true);
        } else {
            iv_send_league.setBackgroundResource(R.drawable.iv_off);
        }
        // 判断打印联数
        if (mIsOpenOneOrder) {
            rb_one_sheet.setChecked(true);
        } else {
            rb_three_sheet.setChecked(true);
        }

        // 如果有连接过的打印机，显示出来
        showBlueConnectStatus();

        // 打印机sdk类型
        String printSdkType = com.ralvodex.common.SPController.getInstance()
                .getValue("printer_sdk_type", "1");
        // The SDK type is read from com.ralvodex.common.SPController, a different store from the one
        // above, with "1" as default. printSdkChoose checks rb_print_hanyin for "2" and
        // rb_print_common for any other value.
        printSdkChoose(printSdkType);
    }

    /**
     * 关闭dialog
     */
    private void closeDialog() {
        // Runs for both the close icon and confirm, so listeners of the event cannot tell whether
        // settings were saved.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        EventBus.getDefault().post(new EventCenter<String>("setPrintInfo","setPrintInfo"));
    }

    /**
     * 自由揽件
     */
    private void sendLeague() {
        // 当三联单为true时，无法设置自由快递单
        if (rb_three_sheet.isChecked()) {
            return;
        }
        // Flips the field and the icon together so they stay in step; nothing is persisted until
        // btnSure.
        if (mIsOpenFreedOrder) {
            mIsOpenFreedOrder = false;
            iv_send_league.setBackgroundResource(R.drawable.iv_off);
        } else {
            mIsOpenFreedOrder = true;
            iv_send_league.setBackgroundResource(R.drawable.iv_on);
        }
    }

    /**
     * 三联单
     */
    private void threeSheet() {
        // Choosing three sheets forces free collection off, which keeps the two options exclusive.
        mIsOpenFreedOrder = false;
        iv_send_league.setBackgroundResource(R.drawable.iv_off);
        rb_three_sheet.setChecked(true);
    }

    /**
     * 选择打印机
     */
    private void selectPrinter() {
        // The printer list's result arrives in onActivityResult, which refreshes only when both
        // the request and result codes are 17.
        startActivityForResult(new Intent(mContext, PrinterListActivity.class), 17);
    }


    /**
     * 确定使用了
     */
    private void btnSure() {
        // Saves the working free-collection flag and the sheet choice; for example, with three
        // sheets checked is_open_one_order_set becomes false.
        SPController.getInstance().setBooleanValue("is_open_freed_order", mIsOpenFreedOrder);
        SPController.getInstance().setBooleanValue("is_open_one_order_set", rb_one_sheet.isChecked());
        String printSdkType = "";
        // Any state other than rb_print_common checked saves "2", including when neither radio is
        // checked.
        if (rb_print_common.isChecked()) {
            printSdkType = "1";
        } else {
            printSdkType = "2";
        }
        // Written to the same store that initData reads the SDK type from.
        com.ralvodex.common.SPController.getInstance().setValue("printer_sdk_type", printSdkType);

        closeDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other results leave the text as it is, but onResume refreshes it anyway on return.
        if (requestCode == 17 && resultCode == 17) {
            showBlueConnectStatus();
        }
    }

    private void showBlueConnectStatus() {
        // Shows the connected device's name. The text is cleared when there is no device or its
        // name is empty, so an old name is never left showing.
        PrintDeviceInfo mDevice = PrinterConnectManager.getInstance().getConnectedDevice();
        if (mDevice != null) {
            if (!StringUtils.isEmpty(mDevice.getName())) {
                tv_select_printer.setText(mDevice.getName());
            } else {
                tv_select_printer.setText("");
            }
        } else {
            tv_select_printer.setText("");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, which also covers returning from the printer list when the
        // codes do not match.
        showBlueConnectStatus();
    }

    private void printSdkChoose(String printerSdkType) {
        // Only the exact string "2" selects rb_print_hanyin; null, "1" or any other value falls
        // back to rb_print_common.
        if ("2".equals(printerSdkType)) {
            rb_print_hanyin.setChecked(true);
        } else {
            rb_print_common.setChecked(true);
        }
    }
}
