/*
 * Builds a working list of delivery orders out of the set passed in the launching intent under
 * "orderData". Each barcode from the camera and each number typed into a dialog is matched by mail
 * number against that set, and a match is put at the top of the adapter's list. An order with no
 * receiver phone first needs one, which is uploaded with a Volley request before the order is
 * inserted; if the upload fails, the phone is cleared again. Scanning pauses while the list
 * scrolls and while a dialog is open, and resumes once an order is inserted or the dialog is
 * cancelled. On back or send, the order set, with any phones added here, is returned to the caller
 * as the result.
 */
package milavan.scanmode;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.CPJsonObjectRequest;
import milavan.base.ToolbarActivity;
import milavan.capture.zbar.Result;
import milavan.capture.zbar.ZBarScannerView;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.CNStatisticHelper;
import milavan.module.DeliveryOrder;
import milavan.module.SimpleMsg;
import milavan.template.SmsTemplateListActivity;
import milavan.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Acts as the scanner's result handler and as the adapter's delete listener, so scans and
 * deletions both flow back into this activity.
 */
public class ScanModeOrderListActivity extends ToolbarActivity implements ZBarScannerView.ResultHandler, OnOrderDeleteLinstener {
    public static final String PARAM_ORDER_IDS = "order_ids";
    private RecyclerView mRecyclerView;
    private ScanModeOrderListAdapter mAdapter;
    private ZBarScannerView mZbarScannerView;
    private Dialog mAddOrderDialog;
    private TextView mOrderNumberTv;


    private Dialog mAddPhoneDialog;
    /**
     * Non-null only while a phone upload is in flight; updateOrderPhoneNum uses it as a guard so
     * that only one upload runs at a time.
     */
    private JsonObjectRequest updatePhoneRequest;
    private OnOrderDeleteLinstener linstener;
    /**
     * Source set of orders from the intent; scanned or typed numbers are checked against it, and
     * receiver phones are written into its entries.
     */
    private ArrayList<DeliveryOrder> mDeliveryOrders;
    private TextView mTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs are built before setupUI because its listeners show and dismiss them, and
        // loadData runs after setupUI because it needs mRecyclerView.
        mDeliveryOrders = getIntent().getParcelableArrayListExtra("orderData");
        mAddPhoneDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        mAddOrderDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        setupUI();
        loadData();
    }

    private void setupUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pauses barcode scanning while the list is dragged or settling and restarts it once
        // scrolling is idle, so a scan does not reorder the list under the user's finger.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mZbarScannerView.stopScan();
                } else {
                    mZbarScannerView.startScan();
                }
            }
        });

        mZbarScannerView = (ZBarScannerView) findViewById(R.id.zbar_view);
        mZbarScannerView.setResultHandler(this);
        mZbarScannerView.setFlash(false);
        mZbarScannerView.setAutoFocus(true);

        mOrderNumberTv = (TextView) findViewById(R.id.order_number_tv);
        // Starts template selection for the selected orders, then at once returns the order set to
        // the caller and finishes, the same way onBackPressed does.
        findViewById(R.id.send_message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("orderData", mDeliveryOrders);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning stays stopped while the add dialog is open; insertItem or the cancel
                // button restarts it.
                mZbarScannerView.stopScan();
                // A new dialog view is inflated on every click, so the listeners below capture
                // only the fields of this dialog instance.
                final View view = LayoutInflater.from(ScanModeOrderListActivity.this).inflate(R.layout.cn_custom_add_order_dialog_blue, null);
                final EditText inputMailnoEt = (EditText) view.findViewById(R.id.input_mailno_et);
                inputMailnoEt.setFocusable(true);
                final EditText inputPhoneEt = (EditText) view.findViewById(R.id.input_phone_et);

                view.findViewById(R.id.clear_phone_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputPhoneEt.setText("");
                    }
                });
                view.findViewById(R.id.clear_mailno_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputMailnoEt.setText("");
                    }
                });
                inputPhoneEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The clear button shows only when the phone field has text and is
                        // editable, so a phone filled in from a known order cannot be cleared.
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
                inputMailnoEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change to the mail number first locks and empties the phone field,
                        // so a stale phone never stays paired with a different number. The phone
                        // field's own watcher sees it disabled and hides its clear button.
                        inputPhoneEt.setEnabled(false);
                        inputPhoneEt.setText("");
                        if (s.length() > 0) {

                            view.findViewById(R.id.clear_mailno_btn).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.clear_mailno_btn).setVisibility(View.INVISIBLE);
                        }
                        //扫描枪输入和手动输入，都会调到这里
                        for (DeliveryOrder order : mDeliveryOrders) {
                            if (s.toString().equals(order.getMailNo())) {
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
                    }
                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone field's state tells the cases apart: with text, the number
                        // matched an order or the user typed a phone; empty and enabled, a matched
                        // order lacks a phone; empty and disabled, the number matched no order at
                        // all.
                        if (inputMailnoEt.getText().length() <= 0) {
                            Toast.makeText(ScanModeOrderListActivity.this, "请输入运单号", Toast.LENGTH_LONG).show();
                        } else if(inputPhoneEt.getText().length() > 0){
                            final DeliveryOrder order = new DeliveryOrder();
                            order.setMailNo(inputMailnoEt.getText().toString());
                            order.setReceiverPhone(inputPhoneEt.getText().toString());
                            // An order already in the adapter's list is refused with a toast
                            // before anything is changed.
                            for (DeliveryOrder temp : mAdapter.getList()) {
                                if (temp.getMailNo().equals(order.getMailNo())) {
                                    Toast.makeText(ScanModeOrderListActivity.this, "该运单已存在您的列表中", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            // The phone is written into the matching source order. An order whose
                            // phone field was editable needs an upload first; a locked field means
                            // the phone came from the order, so it is inserted directly. If no
                            // source order matches, the click does nothing.
                            for (final DeliveryOrder temp : mDeliveryOrders) {
                                if (order.getMailNo().equals(temp.getMailNo())) {
                                    temp.setReceiverPhone(order.getReceiverPhone());
                                    if(mAdapter.getList() == null || mAdapter.getList().size() <= 0 || mAdapter.getList().get(0) == null || !mAdapter.getList().get(0).getMailNo().equals(order.getMailNo())){
                                        if (inputPhoneEt.isEnabled()) {
                                            updateOrderPhoneNum(temp);
                                        } else {
                                            insertItem(temp);
                                        }
                                    }
                                    return;
                                }
                            }
                        }else if(inputPhoneEt.isEnabled()){
                            Toast.makeText(ScanModeOrderListActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(ScanModeOrderListActivity.this, "您输入的运单不在您的派件列表中", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Scanning restarts and the keyboard is hidden before dismissal, because
                        // dismissing the dialog alone leaves both states as they were.
                        mZbarScannerView.startScan();

                        //点击对话框的取消按钮时强制关闭键盘
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        mAddOrderDialog.dismiss();

                    }


                });
                mAddOrderDialog.setContentView(view);
                mAddOrderDialog.show();
            }
        });
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened only while the activity is in the foreground.
        mZbarScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with startCamera in onResume.
        mZbarScannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Orders reach this adapter only through insertItem in this activity, and the adapter reports
     * deletions back through onDeleted.
     */
    private void loadData() {
        mAdapter = new ScanModeOrderListAdapter(this);
        mAdapter.setEnd(true);
        mAdapter.setEmptyMsg("暂无派件任务");
        mAdapter.setOrderDeletedListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_scandeliveryorderlist;
    }

    /**
     * Does nothing when the list is empty; otherwise it passes the ids that mAdapter.getOrderids
     * returns, as a String array, to the template screen, or shows a toast if that list is empty.
     */
    public void sendMessage() {
        if (mAdapter == null || mAdapter.getList() == null || mAdapter.getList().size() == 0) {
            return;
        }
        ArrayList<String> orderids = mAdapter.getOrderids();
        if (orderids == null || orderids.size() == 0) {
            Toast.makeText(ScanModeOrderListActivity.this, "请选择订单", Toast.LENGTH_SHORT).show();
        } else {
            // Records a statistics hit only when there are orders to send, just before the
            // template screen is opened.
            CNStatisticHelper.customHit("30005");
            String[] strings = new String[orderids.size()];
            orderids.toArray(strings);
            Intent loadActivityIntent = new Intent(this, SmsTemplateListActivity.class);
            loadActivityIntent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS, strings);

            startActivity(loadActivityIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void handleResult(Result result) {
        Log.e("handleResult" + result.getContents());
        // Empty or missing scan results are ignored, and so are codes that match no source order.
        if(result == null || TextUtils.isEmpty(result.getContents())){
            return;
        }
        for (final DeliveryOrder temp : mDeliveryOrders) {
            Log.e("handleResult" + temp.getMailNo());
            if (result.getContents().equals(temp.getMailNo())) {
                // A code equal to the mail number already at the top of the list is ignored. The
                // camera keeps reporting the same barcode while it stays in view, so this check
                // keeps the list from being rebuilt over and over.
                if(mAdapter.getList() == null || mAdapter.getList().size() <= 0 || mAdapter.getList().get(0) == null || !mAdapter.getList().get(0).getMailNo().equals(result.getContents())){
                    mZbarScannerView.stopScan();
                    //已有手机号的运单直接加入列表
                    if (!TextUtils.isEmpty(temp.getReceiverPhone())) {
                        insertItem(temp);
                    } else {
                        // For an order without a phone, a dialog asks for one; scanning stays
                        // stopped until the upload succeeds or the dialog is cancelled.
                        final View view = LayoutInflater.from(this).inflate(R.layout.cn_custom_addphone_dialog_blue, null);
                        TextView textView = (TextView) view.findViewById(R.id.title);
                        textView.setText("补充手机号，才能发送短信");
                        TextView mailnoTv = (TextView) view.findViewById(R.id.mailno_tv);
                        mailnoTv.setText(temp.getMailNo());
                        final EditText inputPhoneEt = (EditText) view.findViewById(R.id.input_phone_et);
                        inputPhoneEt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.length() > 0) {
                                    view.findViewById(R.id.clear_phone_btn).setVisibility(View.VISIBLE);
                                } else {
                                    view.findViewById(R.id.clear_phone_btn).setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        view.findViewById(R.id.clear_phone_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                inputPhoneEt.setText("");
                            }
                        });

                        view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (inputPhoneEt.getText().length() <= 0) {
                                    Toast.makeText(ScanModeOrderListActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
                                } else {
                                    String mobile = inputPhoneEt.getText().toString();
                                    // The phone is set on the source order before the upload; the
                                    // failure handler in updateOrderPhoneNum sets it back to null.
                                    temp.setReceiverPhone(mobile);
                                    // The progress dialog opened here is closed either by
                                    // insertItem on success or by the failure handler.
                                    showProgressDialog("上传中...");
                                    updateOrderPhoneNum(temp);
                                }
                            }
                        });
                        view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mZbarScannerView.startScan();
                                mAddPhoneDialog.dismiss();
                            }
                        });
                        mAddPhoneDialog.setContentView(view);
                        mAddPhoneDialog.show();
                    }
                }
                // Only the first matching order is handled; the loop stops there.
                return;

            }
        }
    }

    private void updateOrderPhoneNum(final DeliveryOrder order) {
        // While a request is pending, further calls return at once and the new order's phone is
        // not uploaded.
        if (updatePhoneRequest == null) {
            // The request is keyed by a response name and takes its parameters from getParams,
            // using the order's id and its current receiver phone.
            updatePhoneRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_mobile_update_response", getParams(order.getOrderId(), order.getReceiverPhone()), new CPJsonObjectRequest.RequestHandler() {
                @Override
                public void onResponseSuccess(JSONObject response) {
                    // On success, the order goes into the list, and clearing the field lets the
                    // next upload start.
                    insertItem(order);
                    updatePhoneRequest = null;
                }

                @Override
                public void onResponseFailed(SimpleMsg errorMsg) {
                    updatePhoneRequest = null;
                    // Undoes the phone set before the upload, so the source order again counts as
                    // having no phone.
                    order.setReceiverPhone(null);
                    dismissProgressDialog();
                    Toast.makeText(ScanModeOrderListActivity.this, errorMsg.getMsg(), Toast.LENGTH_LONG).show();

                }
            });
            // Caching is turned off so every phone update reaches the server.
            updatePhoneRequest.setShouldCache(false);
            CNSDK.instance().requestQueue().add(updatePhoneRequest);
        }
    }

    private TreeMap<String, String> getParams(String orderid, String phonenum) {
        // TreeMap keeps the parameters ordered by key, so they come out in the same order on every
        // call.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("method", "milavan.yima.mobile.update");
        param.put("order_id", orderid);
        param.put("mobile", phonenum);
        param.put("client_type", "android");
        return param;
    }

    /**
     * Common end point for a scan, a manual add and a successful upload. It calls removeItem
     * before inserting at position 0, so an order already listed moves to the top, then it
     * refreshes the count, restarts scanning and closes the keyboard and any open dialog.
     */
    private void insertItem(DeliveryOrder order) {
        dismissProgressDialog();
        mAdapter.removeItem(order);
        mAdapter.insertItemWithRefreshAllItem(order, 0);
        // The count is read after the insert, so it includes the new order; for example, two
        // listed orders plus one new one shows 3.
        mOrderNumberTv.setText("共" + mAdapter.getList().size() + "件");
        mZbarScannerView.startScan();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        in.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), 0); //强制隐藏键盘
        // Only one of the two dialogs is open on any path, but both are checked because this
        // method does not know which path called it.
        if (mAddOrderDialog.isShowing()) {
            mAddOrderDialog.dismiss();
        }
        if (mAddPhoneDialog.isShowing()) {
            mAddPhoneDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The source orders are returned with any phones added on this screen, so the caller can
        // keep them.
        intent.putParcelableArrayListExtra("orderData", mDeliveryOrders);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleted(DeliveryOrder order) {
        // Refreshes the count after the adapter removes an order; the adapter's list already
        // leaves the deleted order out.
        mOrderNumberTv.setText("共" + mAdapter.getList().size() + "件");
    }
}
