/*
 * Builds a delivery list by scanning waybill barcodes with the ZBar camera view or typing them
 * into a dialog, checking each code against the order list shared through
 * DeliveryOrderListActivity.sOrders. A matching order that has a receiver phone is moved to the
 * top of the adapter through insertItem. One without a phone first gets a phone from a dialog and
 * the presenter's updatePhone, and the success callback then inserts it. Scanning is stopped while
 * the list scrolls or the manual dialog is open, and restarted afterwards. Leaving by back press
 * or the send button writes the list back to the shared static field and sets RESULT_OK.
 */
package com.milavan.sdk.scanmode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.template.SmsTemplateListActivity;
import com.milavan.sdk.common.util.Keyboards;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverydatasource.DeliveryOrderContract;
import com.milavan.sdk.deliverydatasource.DeliveryOrderPresenter;
import com.milavan.sdk.deliveryorderlist.DeliveryOrderListActivity;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.taking.widget.AddPhoneDialog;
import com.milavan.wireless.zbar.Result;
import com.milavan.wireless.zbar.ZBarScannerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ScanModeOrderListActivity extends ToolbarActivity implements DeliveryOrderContract.View, OnOrderDeleteListener, ZBarScannerView.ResultHandler {

    private RecyclerView mRecyclerView;
    private ZBarScannerView mZbarScannerView;

    private TextView mOrderNumberTv;
    private View mSendMessage;
    private ScanModeOrderListAdapter mAdapter;
    private TextView mTitle;

    /**
     * Holds the same list object as DeliveryOrderListActivity.sOrders, so phones set on its orders
     * are seen by that page without copying.
     */
    private ArrayList<DeliveryOrder> mDeliveryOrders;
    private Toast mToast;
    private Toast mToast2;
    private Dialog mAddPhoneDialog;
    private DeliveryOrderContract.Presenter mPresenter;
    private Dialog mAddOrderDialog;
    /**
     * Order IDs passed to updateOrderPhoneNum, added when the request is made rather than when it
     * succeeds; the set drops repeats and onBackPressed returns it under PARAM_ORDER_IDS.
     */
    private Set<String> changedOrderIds = new HashSet<>();
    /**
     * Set while an AddPhoneDialog is open so that further scans of phoneless orders do not open a
     * second one; the dialog's cancel and update listeners clear it.
     */
    private boolean isDialogShown = false;
    /**
     * onResume also runs right after onCreate, where setupUI has already started the camera, so
     * the camera is restarted only after a real pause.
     */
    private boolean mCameraStoppedOnPause = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the list page has not filled it; an empty list then makes every scan
        // report "not in your list".
        mDeliveryOrders = DeliveryOrderListActivity.sOrders;

        if (mDeliveryOrders == null) {
            mDeliveryOrders = new ArrayList<>();
        }
        // Plain placeholder dialogs, so insertItem can call isShowing before any real dialog
        // exists; mAddPhoneDialog is later replaced by each AddPhoneDialog shown.
        mAddPhoneDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        mAddOrderDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        // setupUI must run first: loadData attaches the adapter to the RecyclerView that setupUI
        // looks up.
        setupUI();
        loadData();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // the presenter hands itself back through setPresenter
        new DeliveryOrderPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_scandeliveryorderlist;
    }


    @Override
    public void setPresenter(DeliveryOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void setupUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Scanning pauses while the list is dragged or settling and resumes when it goes idle; the
        // scanner view is looked up below, but this listener only runs on later scroll events.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (state == RecyclerView.SCROLL_STATE_DRAGGING || state == RecyclerView.SCROLL_STATE_SETTLING) {
                    mZbarScannerView.stopScan();
                } else {
                    mZbarScannerView.startScan();
                }
            }
        });

        mZbarScannerView = (ZBarScannerView) findViewById(R.id.zbar_view);
        mZbarScannerView.setResultHandler(this);
        // Camera starts once here; afterwards only onPause and onResume stop and restart it.
        mZbarScannerView.startCamera();
        mZbarScannerView.setFlash(false);
        mZbarScannerView.setAutoFocus(true);
        mOrderNumberTv = (TextView) findViewById(R.id.order_number_tv);
        mSendMessage = findViewById(R.id.send_message_btn);
        // sendMessage may return early without opening the template page, but the list is still
        // written back and the page finishes either way; unlike onBackPressed, this result carries
        // no changed order IDs.
        mSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "multipleSMS");
                sendMessage();
                Intent mIntent = new Intent();
                DeliveryOrderListActivity.sOrders = mDeliveryOrders;

                setResult(RESULT_OK, mIntent);
                ScanModeOrderListActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        View addBtn = findViewById(R.id.add_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "manualAdd");
                // Scanning stays stopped while the dialog is open; the cancel button or insertItem
                // restarts it.
                mZbarScannerView.stopScan();
                LayoutInflater inflater = LayoutInflater.from(ScanModeOrderListActivity.this);
                // A new dialog view is inflated on each tap, so every open gets fresh fields and
                // fresh listeners.
                final View view = inflater.inflate(R.layout.cn_custom_add_order_dialog_blue, null);

                final EditText inputMailNoEt = (EditText) view.findViewById(R.id.input_mailno_et);
                inputMailNoEt.setFocusable(true);
                final EditText inputPhoneEt = (EditText) view.findViewById(R.id.input_phone_et);

                view.findViewById(R.id.clear_phone_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        inputPhoneEt.setText("");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                view.findViewById(R.id.clear_mail_no_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        inputMailNoEt.setText("");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                inputPhoneEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // The clear-phone button is shown only when the field has text and is
                        // editable, so a phone filled in from an existing order cannot be cleared.
                        if (s.length() > 0 && inputPhoneEt.isEnabled()) {
                            view.findViewById(R.id.clear_phone_btn).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.clear_phone_btn).setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                inputMailNoEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every edit of the waybill number first locks and empties the phone
                        // field, then looks for an exact match. For example, typing "12" then
                        // "123", where "123" is an order with no phone, leaves the phone field
                        // locked and empty after "12" and editable and empty after "123". With no
                        // match the field stays locked and empty.
                        inputPhoneEt.setEnabled(false);
                        inputPhoneEt.setText("");
                        if (s.length() > 0) {
                            view.findViewById(R.id.clear_mail_no_btn).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.clear_mail_no_btn).setVisibility(View.INVISIBLE);
                        }
                        for (DeliveryOrder order : mDeliveryOrders) {
                            if (!s.toString().equals(order.getMailNo())) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(order.getReceiverPhone())) {
                                inputPhoneEt.setText(order.getReceiverPhone());
                                inputPhoneEt.setEnabled(false);
                            } else {
                                inputPhoneEt.setText("");
                                inputPhoneEt.setEnabled(true);
                            }
                            break;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "manualBoxConfirm");
                        // An empty waybill number gets a toast; otherwise the phone check runs, a
                        // duplicate of anything already in the adapter is refused, and the number
                        // is looked up in the shared orders.
                        if (inputMailNoEt.getText().length() > 0) {
                            if (isInputPhoneValid(inputPhoneEt)) {
                                DeliveryOrder orderN = new DeliveryOrder();
                                orderN.setMailNo(inputMailNoEt.getText().toString());
                                orderN.setReceiverPhone(inputPhoneEt.getText().toString());
                                // Any position counts as a duplicate here, not only the top item.
                                for (DeliveryOrder order : mAdapter.getList()) {
                                    if (order.getMailNo().equals(orderN.getMailNo())) {
                                        Toast.makeText(ScanModeOrderListActivity.this, R.string.cn_your_order_has_in_your_list, Toast.LENGTH_LONG).show();
                                        NBSEventTraceEngine.onClickEventExit();
                                        return;
                                    }
                                }
                                for (DeliveryOrder order : mDeliveryOrders) {
                                    if (orderN.getMailNo().equals(order.getMailNo())) {
                                        // The typed or prefilled phone is copied onto the shared
                                        // order before any update request is sent.
                                        order.setReceiverPhone(orderN.getReceiverPhone());

                                        if (!(mAdapter.getList() != null && mAdapter.getList().size() > 0 && mAdapter.getList().get(0) != null && mAdapter.getList().get(0).getMailNo().equals(orderN.getMailNo()))) {
                                            // An editable phone field means the order had no
                                            // phone, so the phone goes to the presenter and the
                                            // item is inserted only on success. A locked field
                                            // means the phone already existed, so the order is
                                            // inserted at once.
                                            if (inputPhoneEt.isEnabled()) {
                                                updateOrderPhoneNum(order);
                                            } else {
                                                insertItem(order);
                                            }
                                        }

                                        // On the presenter path the dialog stays open until
                                        // insertItem dismisses it; on failure it stays open behind
                                        // the error toast.
                                        Keyboards.hide(view);
                                        NBSEventTraceEngine.onClickEventExit();
                                        return;
                                    }
                                }

                            }
                        } else {
                            Toast.makeText(ScanModeOrderListActivity.this, "请输入运单号", Toast.LENGTH_LONG).show();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Keyboards.hide(view);
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "manualBoxCancel");
                        // Cancelling resumes scanning, since the add button stopped it.
                        mZbarScannerView.startScan();
                        mAddOrderDialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                mAddOrderDialog.setContentView(view);
                mAddOrderDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        mTitle = (TextView) findViewById(R.id.toolbar_title);

    }

    private void notifySendMessageButtonStateChanged() {
        // The send button is usable only while the adapter holds at least one order; it is called
        // after every insert and delete.
        if (mAdapter.getList().size() == 0) {
            mSendMessage.setEnabled(false);
            mSendMessage.setClickable(false);
        } else {
            mSendMessage.setEnabled(true);
            mSendMessage.setClickable(true);
        }
    }


    /**
     * 验证输入的phone是否合法
     */
    private boolean isInputPhoneValid(EditText phoneNumEt) {
        // Any non-empty phone is accepted; no format is checked.
        if (phoneNumEt.getText().length() > 0) {
            return true;
        }
        // The field is locked and empty only when the waybill number matched no order, so that
        // case reports "not in your list" instead of asking for a phone.
        if (phoneNumEt.isEnabled()) {
            Toast.makeText(ScanModeOrderListActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ScanModeOrderListActivity.this, R.string.cn_your_input_order_is_not_in_your_list, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCameraStoppedOnPause) {
            mCameraStoppedOnPause = false;
            mZbarScannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause; the flag makes onResume start it again.
        mZbarScannerView.stopCamera();
        mCameraStoppedOnPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released when the page pauses or is destroyed. The result handler is removed so no
        // scan result arrives after that.
        mZbarScannerView.stopCamera();
        mZbarScannerView.removeResultHandler();
    }


    private void loadData() {
        mAdapter = new ScanModeOrderListAdapter(this);
        // The adapter starts empty; orders enter it only through insertItem.
        mAdapter.setEnd(true);
        mAdapter.setEmptyMsg("暂无派件任务");
        mAdapter.setOrderDeletedListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Intent extra key under which onBackPressed returns the IDs of orders whose phone was sent
     * for update.
     */
    public final static String PARAM_ORDER_IDS = "order_ids";

    /*
     * 发短信，到模板列表页编辑发送短信
     */
    public void sendMessage() {
        // A missing or empty adapter list returns silently; an empty selection of order IDs shows
        // a toast instead.
        if (mAdapter == null
                || mAdapter.getList() == null
                || mAdapter.getList().size() == 0) {
            return;
        }

        ArrayList<String> orderIds = mAdapter.getOrderIds();
        if (orderIds == null || orderIds.size() == 0) {
            Toast.makeText(ScanModeOrderListActivity.this, "请选择订单", Toast.LENGTH_SHORT).show();
            return;
        }

        CNStatisticHelper.customHit("30005");
        String[] orderArray = new String[orderIds.size()];
        orderIds.toArray(orderArray);

        Intent intent = new Intent(ScanModeOrderListActivity.this,
                SmsTemplateListActivity.class);
        intent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS,
                orderArray);
        // The entranceType extra is 3 when one order ID is sent and 4 when there are two or more.
        if (orderArray.length == 1) {
            intent.putExtra("entranceType", 3);
        } else {
            intent.putExtra("entranceType", 4);
        }

        ScanModeOrderListActivity.this.startActivity(intent);


    }


    @Override
    public void handleResult(Result rawResult) {
        // Null or empty scan contents are ignored, and scanning is not restarted for them here.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getContents()))
            return;

        boolean containsMailNo = false;

        // Only the first order whose waybill number equals the scanned text is handled. If it is
        // already the top item, a tip is shown. If it has a phone, it is moved to the top.
        // Otherwise the phone dialog opens, unless one is already open, in which case the scan is
        // dropped without restarting scanning.
        for (DeliveryOrder order : mDeliveryOrders) {

            if (rawResult.getContents().equals(order.getMailNo())) {
                containsMailNo = true;

                if (mAdapter.getList() != null && mAdapter.getList().size() > 0 && mAdapter.getList().get(0) != null && mAdapter.getList().get(0).getMailNo().equals(rawResult.getContents())) {
                    showOrderHasInYourListTip();
                    mZbarScannerView.startScan();
                } else if (!isDialogShown) {
                    if (!TextUtils.isEmpty(order.getReceiverPhone())) {
                        insertItem(order);
                        mZbarScannerView.startScan();
                    } else {
                        // 没有电话号码，弹窗输入电话号码
                        AddPhoneDialog.OnCancelListener mOnCancelListener = new AddPhoneDialog.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "phoneBoxCancel");
                                isDialogShown = false;
                                mZbarScannerView.startScan();
                            }
                        };
                        AddPhoneDialog.OnOrderUpdatedListener mOnOrderUpdatedListener = new AddPhoneDialog.OnOrderUpdatedListener() {
                            @Override
                            public void onUpdated(DeliveryOrder order) {
                                CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "phoneBoxConfirm");
                                // The progress dialog is dismissed by insertItem on success or by
                                // onUpdatePhoneFailed.
                                ScanModeOrderListActivity.this.showProgressDialog("上传中...");
                                updateOrderPhoneNum(order);
                                isDialogShown = false;
                                mZbarScannerView.startScan();


                            }
                        };
                        // The new dialog is kept in mAddPhoneDialog so insertItem can dismiss it
                        // after a successful update.
                        mAddPhoneDialog = new AddPhoneDialog(this).setOrder(order).setOnCancelListener(mOnCancelListener).setOnOrderUpdatedListener(mOnOrderUpdatedListener).show();
                        isDialogShown = true;
                    }
                }
                break;
            }

        }
        // A code matching no shared order shows a tip and scanning resumes at once.
        if (!containsMailNo) {
            showYourOrderIsNotInYourListTip();
            mZbarScannerView.startScan();
        }
    }

    private void showOrderHasInYourListTip() {
        // Cancelling the previous toast stops rapid repeated scans from queuing toasts; the two
        // tips use separate fields, so neither cancels the other.
        if (mToast2 != null) {
            mToast2.cancel();
        }
        mToast2 = Toast.makeText(this, R.string.cn_your_order_has_in_your_list, Toast.LENGTH_SHORT);
        mToast2.show();
    }

    private void showYourOrderIsNotInYourListTip() {

        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, R.string.cn_your_scan_order_is_not_in_your_list, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 更新电话
     */
    private void updateOrderPhoneNum(DeliveryOrder order) {
        // The result arrives later through onUpdatePhoneSuccess or onUpdatePhoneFailed.
        mPresenter.updatePhone(order);

        changedOrderIds.add(order.getOrderId());
    }

    @Override
    public void onUpdatePhoneSuccess(DeliveryOrder order) {
        insertItem(order);
    }

    @Override
    public void onUpdatePhoneFailed(String msg) {
        // On failure the order is not inserted, but its ID is still in changedOrderIds.
        dismissProgressDialog();
        Toast.makeText(ScanModeOrderListActivity.this, msg, Toast.LENGTH_LONG).show();

    }


    private void insertItem(DeliveryOrder order) {
        dismissProgressDialog();
        // Removing before inserting at position 0 moves an order that is already listed to the top
        // instead of listing it twice.
        mAdapter.removeItem(order);
        mAdapter.insertItemWithRefreshAllItem(order, 0);
        mOrderNumberTv.setText("共" + mAdapter.getList().size() + "件");
        // Scanning is restarted after every insert, covering the manual dialog path that had
        // stopped it.
        mZbarScannerView.startScan();
        // 隐藏输入框和输入法
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), 0);
        // Whichever input dialog led here is closed; both fields are non-null from onCreate
        // onward.
        if (mAddOrderDialog.isShowing()) {
            mAddOrderDialog.dismiss();
        }
        if (mAddPhoneDialog.isShowing()) {
            mAddPhoneDialog.dismiss();
        }
        notifySendMessageButtonStateChanged();

    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        // The shared list goes back into the static field, and the changed IDs are returned as a
        // String array.
        DeliveryOrderListActivity.sOrders = mDeliveryOrders;
        mIntent.putExtra(PARAM_ORDER_IDS, changedOrderIds.toArray(new String[changedOrderIds.size()]));
        setResult(RESULT_OK, mIntent);
        finish();

    }

    @Override
    public void onDeleted(DeliveryOrder order) {
        // Refreshes the count label and the send button from the adapter's current list size.
        mOrderNumberTv.setText("共" + mAdapter.getList().size() + "件");
        notifySendMessageButtonStateChanged();
    }

    @Override
    public String getPageName() {
        // The same page name is passed to every CNStatisticHelper hit in this activity.
        return "Page_CNDDeliverSDK_Scan";
    }

}
