/*
 * Prints the main waybill label and chosen sub waybill labels of one express order on a connected
 * Bluetooth printer. loadPrintData reads the order's receive record and its sub waybills, then
 * builds the printable id list with the main id at position 0 followed by each sub id, and notes
 * which ids were already printed. The grid adapter turns the user's picks into selectedList. A
 * print click starts a countdown timer that sends one label per five-second tick through printOne,
 * which also increments and stores that label's print count. When the timer ends, the screen
 * either closes or offers to print the rest.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.printer.label.MainLabelDrawer;
import com.prisalin.ralvodex.common.printer.label.SubLabelDrawer;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.MyGridView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.adapter.PrintSelectAdapter;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递收件打印界面
 */
public class ExpressPrintActivity extends BaseActivity {
    private TextView tvMainWaybill;
    public CheckBox selectAllCheckBox;
    private MyGridView gridView;
    private TextView tvPrint;
    private ExpReceiveService expReceiveService;
    private String orderId;
    /**
     * Comes from the exp_print_flag extra. The value "0" blocks select-all once everything is
     * printed and makes finishing open the order detail screen.
     */
    private String printFlag;
    private PrintSelectAdapter printAdapter;
    private TextView tvSelectPrintNum;
    private TextView tvAllPrintNum;
    private CustomDialog2 printDialog;
    /**
     * Drives batch printing. It is cancelled by the dialog's close icon and in onDestroy.
     */
    private CountDownTimer printCountDownTimer;
    /**
     * 全选状态
     */
    public boolean selectAllChecked;
    /**
     * Ids, main or sub, whose stored print count is above zero. loadPrintData fills this list and
     * hands it to the adapter.
     */
    private List<String> printedShipIds;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_print);
        expReceiveService = new ExpReceiveService();
        orderId = getIntent().getStringExtra("extra_exp_order_id");
        printFlag = getIntent().getStringExtra("exp_print_flag");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("打单");
    }

    @Override
    protected void initView() {
        super.initView();
        tvMainWaybill = findViewById(R.id.tv_main_waybill);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        gridView = findViewById(R.id.mgv_sub_print);
        tvPrint = findViewById(R.id.tv_print);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it writes to the views found in initView.
        loadPrintData();
    }

    /**
     * 加载打印数据
     */
    private void loadPrintData() {
        //查询收件信息
        final ExpReceiveModel receiveModel = expReceiveService.queryReceiveDetailByOrderId(orderId);
        // If the receive record is missing or the order has no sub waybills, nothing is bound, and
        // the print button and select-all box get no listeners.
        if (CommonUtils2.notNull(receiveModel)) {
            //查询子运单信息
            final List<SubShipModel> subShips = expReceiveService.querySubSpModelsByOrderIdAndMainShipId(orderId, receiveModel.getMainShipID(), 0);
            if (!ListUtils2.isEmpty(subShips)) {
                //可打印单号
                final List<String> shipIds = new ArrayList<>();
                printedShipIds = new ArrayList<>();
                //设置主单号与打印状态
                tvMainWaybill.setText("主单号:" + receiveModel.getMainShipID());
                // Position 0 always holds the main waybill. A selected tag of 0 therefore prints
                // the main label, and tag n prints subShips.get(n - 1).
                shipIds.add(receiveModel.getMainShipID());
                if (receiveModel.getPrintCount() > 0) {
                    printedShipIds.add(receiveModel.getMainShipID());
                }
                //子单号与打印状态集合
                for (int i = 0; i < subShips.size(); i++) {
                    SubShipModel subShipModel = subShips.get(i);
                    shipIds.add(subShipModel.getSubShipID());
                    if (subShipModel.getSubShipPrintCnt() > 0) {
                        printedShipIds.add(subShipModel.getSubShipID());
                    }
                }
                //绑定adapter
                printAdapter = new PrintSelectAdapter(context, shipIds, printedShipIds, printFlag);
                gridView.setAdapter(printAdapter);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                //全选按钮
                selectAllCheckBox.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // With flag "0" and every id already printed, the touch is consumed and
                        // the box is forced off, so select-all cannot queue reprints.
                        if (StringUtils2.equals(printFlag, "0")) {
                            if (printedShipIds.size() == shipIds.size()) {
                                selectAllCheckBox.setChecked(false);
                                return true;
                            }
                        }
                        // Touching a box that is currently checked clears selectAllChecked before
                        // the change listener passes that value to the adapter.
                        if (((CheckBox) v).isChecked()) {
                            selectAllChecked = false;
                        }
                        return false;
                    }
                });
                selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        printAdapter.changeSelectAllStatus(selectAllChecked, isChecked);
                    }
                });
                //打印
                tvPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click within 3000 ms of the previous one on the tv_print key is
                        // refused, so a quick double tap cannot start two timers.
                        if (CommonUtils2.isFastDoubleClick(3000, "tv_print")) {
                            ToastUtils.showToastSafe(UiMessages.tapTooFast);
                            return;
                        }
                        final int size = printAdapter.selectedList.size();
                        if (size > 0) {
                            // Without a connected printer, nothing is printed. The printer list
                            // screen opens instead, and the user must press print again
                            // afterwards.
                            if (!BluetoothManager.getInstance().isConnectedDevice()) {
                                ToastUtils.showToastSafe("打印机未连接,请先连接打印机");
                                Intent intent = new Intent(context, PrinterListActivity.class);
                                context.startActivity(intent);
                                return;
                            }
                            printDialog = new CustomDialog2(ExpressPrintActivity.this);
                            View view = LayoutInflater.from(ExpressPrintActivity.this).inflate(R.layout.exp_dialog_print, null);
                            printDialog.setContentView(view);
                            // 点击外部不关闭
                            printDialog.setCanceledOnTouchOutside(false);
                            //关闭
                            ImageView ivDelete = view.findViewById(R.id.iv_exp_delete);
                            tvSelectPrintNum = view.findViewById(R.id.tv_select_print_num);
                            tvAllPrintNum = view.findViewById(R.id.tv_all_print_num);
                            ivDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancelling the timer stops the labels not yet sent. Labels
                                    // already printed keep their increased counts.
                                    printCountDownTimer.cancel();
                                    printDialog.dismiss();
                                }
                            });
                            //开始打印
                            tvSelectPrintNum.setText("1");
                            tvAllPrintNum.setText("/" + printAdapter.printNos.size());
                            printDialog.show();
                            // A total of size * 5000 + 300 ms with a 5000 ms interval gives one
                            // tick per selected label. For size 3, ticks arrive with about 15300,
                            // 10300 and 5300 ms left, so the quotients by 5000 are 3, 2 and 1. The
                            // extra 300 ms keeps the first quotient at 3 even if that tick arrives
                            // slightly late.
                            printCountDownTimer = new CountDownTimer(size * 5000 + 300, 5000) {
                                @Override
                                @SuppressLint("SetTextI18n")
                                public void onTick(long millisUntilFinished) {
                                    // realIndex runs 0, 1, 2 and so on through selectedList. Each
                                    // entry is a position string into shipIds.
                                    int realIndex = size - ((int) (millisUntilFinished / 5000));
                                    final String tag = printAdapter.selectedList.get(realIndex);
                                    int nPos = Integer.parseInt(tag);
                                    // For tag 0, an empty SubShipModel is passed, and printOne
                                    // does not use it on the main-label path.
                                    SubShipModel subShipModel = new SubShipModel();
                                    if (nPos > 0) {
                                        subShipModel = subShips.get(nPos - 1);
                                    }
                                    printOne((realIndex + 1), tag, receiveModel, subShipModel);
                                    LogUtils2.i("ExpressPrintActivity", "millisUntilFinished2:" + millisUntilFinished);
                                    LogUtils2.i("ExpressPrintActivity", "otickTime:" + SystemClock.currentThreadTimeMillis());
                                }

                                @Override
                                public void onFinish() {
                                    // After the last tick, the screen closes directly if every id
                                    // was selected. Otherwise, a dialog reports progress and asks
                                    // whether to continue.
                                    printDialog.dismiss();
                                    if (size == shipIds.size()) {
                                        finishAndOpenDetail();
                                    } else {
                                        printDialog = new CustomDialog2(ExpressPrintActivity.this);
                                        View printComfimview = LayoutInflater.from(ExpressPrintActivity.this).inflate(R.layout.exp_dialog_print_comfirm, null);
                                        printDialog.setContentView(printComfimview);
                                        // 点击外部不关闭
                                        printDialog.setCanceledOnTouchOutside(false);
                                        TextView tvMainxpressNum = printComfimview.findViewById(R.id.tv_main_shipid);
                                        TextView tvPrintStatus = printComfimview.findViewById(R.id.tv_content);
                                        TextView tvCancel = printComfimview.findViewById(R.id.tv_cancle);
                                        TextView tvComfirm = printComfimview.findViewById(R.id.tv_confirm);
                                        tvMainxpressNum.setText("主单号: " + receiveModel.getMainShipID());
                                        // The adapter's printed data is refreshed before
                                        // printedList is counted. For example, with 6 ids of which
                                        // 4 are now printed, the text reads 已打印4单,还剩2单.
                                        printAdapter.notifyPrintDataChanged();
                                        int printNum = printAdapter.printedList.size();
                                        int printUnNum = shipIds.size() - printNum;
                                        tvPrintStatus.setText("已打印" + printNum + "单," + "还剩" + printUnNum + "单,是否继续打印");
                                        tvCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                printDialog.dismiss();
                                                finishAndOpenDetail();
                                            }
                                        });
                                        tvComfirm.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Continuing keeps the screen open, with select-all
                                                // cleared and the grid redrawn for a new selection.
                                                selectAllCheckBox.setChecked(false);
                                                printAdapter.notifyDataSetChanged();
                                                printDialog.dismiss();
                                            }
                                        });
                                        printDialog.show();
                                        printCountDownTimer.cancel();
                                    }
                                }
                            };
                            printCountDownTimer.start();
                        } else {
                            ToastUtils.showToastSafe("请选择要打印的子单");
                        }
                        LogUtils2.i("ExpressPrintActivity", "4");
                    }
                });
            }
        }
    }

    /**
     * 完成打印并跳转界面
     */
    private void finishAndOpenDetail() {
        //打印标记为 0 时跳转详情
        if (StringUtils2.equals(printFlag, "0")) {
            // Flag "0" opens the order detail screen for the same order before this screen closes.
            // Any other flag just closes it.
            Intent intent = new Intent(this, ExpNotRecTransDetailActivity.class);
            intent.putExtra("extra_exp_order_id", orderId);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 打印单个
     */
    private void printOne(final int realIndex, final String tag, final ExpReceiveModel receiveModel, SubShipModel subShipModel) {
        try {
            // The dialog counter is updated before printing, so the displayed position advances
            // even when this label fails.
            updatePrintCount(realIndex);
            String updateTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
            // Tag 0 prints the main label with the tms_main template and stores the count on the
            // receive record. Any other tag prints a sub label with tms_sub and stores the count
            // on that sub waybill.
            if (Integer.parseInt(tag) == 0) {
                MainLabelDrawer mainLabelDrawer = new MainLabelDrawer();
                PrinterManager.getInstance().getPrinter().printOrder(mainLabelDrawer.getPrintMianModel(receiveModel), "tms_main");
                receiveModel.setPrintCount(receiveModel.getPrintCount() + 1);
                receiveModel.setUpdateTime(updateTime);
                expReceiveService.updateOrderReceiveModel(receiveModel);
            } else {
                SubLabelDrawer subLabelDrawer = new SubLabelDrawer();
                PrinterManager.getInstance().getPrinter().printOrder(subLabelDrawer.getPrintSubModel(receiveModel, subShipModel), "tms_sub");
                subShipModel.setSubShipPrintCnt(subShipModel.getSubShipPrintCnt() + 1);
                subShipModel.setUpdateTime(updateTime);
                expReceiveService.addorUpdateSubShipIdModel(subShipModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastSafe("第" + realIndex + "张打印失败");
        }
    }

    /**
     * 更新当前批量打印计数
     */
    private void updatePrintCount(int realIndex) {
        // Shows the 1-based position of the current label against the total taken from the
        // adapter's printNos.
        tvSelectPrintNum.setText("" + realIndex);
        tvAllPrintNum.setText("/" + printAdapter.printNos.size());

    }

    @Override
    protected void onDestroy() {
        // Stops any pending ticks so no label is sent after the screen is gone. The dialog is
        // dismissed before the window is destroyed.
        if (printCountDownTimer != null) {
            printCountDownTimer.cancel();
        }
        if (printDialog != null) {
            printDialog.dismiss();
        }
        // Releases the receive service created in init.
        CommonUtils2.release(expReceiveService);
        super.onDestroy();
    }

}
