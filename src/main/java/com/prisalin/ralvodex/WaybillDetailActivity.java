/*
 * Shows the details of one waybill, passed in the launching intent as a DistributeInfo under
 * "dismessage". initViews looks up the views and, when the waybill exists, fetches its ScanInfo.
 * bindData then fills every field, using placeholder text such as "未知" wherever data is missing,
 * and decides whether the upload time row is visible. A local broadcast receiver, registered only
 * when the waybill exists, shows a confirmation when a binding success arrives, then asks
 * listeners to refresh and closes the screen. Clicks on the expand bar toggle an extra section.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.model.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

/**
 * 运单详情的界面
 */
public class WaybillDetailActivity extends ActivityBase implements View.OnClickListener {
    /**
     * The activity itself, kept for the DAO, the dialogs and LocalBroadcastManager.
     */
    private Context context;
    private TopBar topBar;
    private ScanInfoDao scanInfoDao;
    private DistributeInfo distributeInfo;
    private RelativeLayout detailLayout;
    private LinearLayout expandShrinkLayout;
    private LinearLayout expandMoreLayout;
    private LinearLayout expressTypeLayout;
    private LinearLayout orderTypeLayout;
    private LinearLayout signTimeLayout;
    private LinearLayout uploadTimeLayout;
    private UserInfo currentUser;
    private TextView orderNumText;
    private TextView senderNameText;
    private TextView senderCityText;
    private TextView senderStreetText;
    private TextView receiverNameText;
    private TextView receiverCityText;
    private TextView receiverStreetText;
    private TextView appointmentTimeText;
    private TextView statusText;
    private TextView weightText;
    private TextView expressTypeText;
    private TextView orderTypeText;
    private TextView articlesSentText;
    private TextView appointmentTimeValueText;
    private TextView timeText;
    private String[] postTypes;
    private TextView embraceText;
    private BroadcastReceiver statusReceiver;
    private LinearLayout expandShrinkContainer;
    private ImageView expandIcon;
    private ImageView shrinkIcon;
    /**
     * Starts false, so the first click on the expand bar opens the extra section.
     */
    private boolean expanded;
    /**
     * ScanInfo row for this waybill, or null when there is no waybill or no row; bindData reads
     * the create and update times from it.
     */
    private ScanInfo scanInfo;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_waybilldetail);
        context = this;
        // initViews must run first, because bindData relies on the views, distributeInfo and
        // scanInfo that it sets.
        initViews();
        bindData();
    }

    /**
     * Resolves the views by id and reads the waybill from the intent; the ScanInfo lookup runs
     * only when a waybill is present.
     */
    private void initViews() {
        detailLayout = (RelativeLayout) findViewById(R.id.rl_order_details);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        senderNameText = (TextView) findViewById(R.id.tv_sender_name);
        senderCityText = (TextView) findViewById(R.id.tv_sender_address_city);
        senderStreetText = (TextView) findViewById(R.id.tv_sender_address_street);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverCityText = (TextView) findViewById(R.id.tv_receiver_address_city);
        receiverStreetText = (TextView) findViewById(R.id.tv_receiver_address_street);
        appointmentTimeText = (TextView) findViewById(R.id.tv_appointment_time);
        weightText = (TextView) findViewById(R.id.tv_order_weight);
        expressTypeText = (TextView) findViewById(R.id.tv_expres_type);
        articlesSentText = (TextView) findViewById(R.id.tv_articles_sent);
        appointmentTimeValueText = (TextView) findViewById(R.id.tv_apppointment_time);
        expandShrinkContainer = (LinearLayout) findViewById(R.id.ll_expand_shirnk);
        expandIcon = (ImageView) findViewById(R.id.iv_expand);
        shrinkIcon = (ImageView) findViewById(R.id.iv_shirnk);
        embraceText = (TextView) findViewById(R.id.tv_embrace_parts);
        timeText = (TextView) findViewById(R.id.tv_time);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("运单详情");
        expandShrinkLayout = (LinearLayout) findViewById(R.id.ll_expand_shirnk);
        expandMoreLayout = (LinearLayout) findViewById(R.id.ll_expand_more);
        expressTypeLayout = (LinearLayout) findViewById(R.id.ll_expres_type);
        orderTypeLayout = (LinearLayout) findViewById(R.id.ll_order_type);
        signTimeLayout = (LinearLayout) findViewById(R.id.ll_signtime);
        uploadTimeLayout = (LinearLayout) findViewById(R.id.ll_uploadtime);
        appointmentTimeText = (TextView) findViewById(R.id.tv_appointment_time);
        statusText = (TextView) findViewById(R.id.tv_status);
        // Null when the intent carries no "dismessage" extra; every later use of it is guarded by
        // a null check.
        distributeInfo = getIntent().getParcelableExtra("dismessage");
        scanInfoDao = new ScanInfoDao(context);
        if (distributeInfo != null) {
            scanInfo = scanInfoDao.queryScanInfo(distributeInfo.getMailNo(), 10);
        }
    }

    /**
     * Fills the screen from distributeInfo and scanInfo. When distributeInfo is null, only the
     * click listeners are set: no field is filled and no receiver is registered.
     */
    private void bindData() {
        postTypes = getResources().getStringArray(R.array.post_type);
        currentUser = CommonUtils.getCurrentUser();
        // Both click targets go to onClick, which acts only on the expand bar's id.
        expandShrinkLayout.setOnClickListener(this);
        embraceText.setOnClickListener(this);
        if (distributeInfo != null) {
            orderNumText.setText(distributeInfo.getMailNo());
            // The sender fields always show the placeholder "未知".
            senderNameText.setText("未知");
            senderCityText.setText("未知");
            senderStreetText.setText("未知");
            //状态数据从数据库里读出来,需要与运单号进行比较，相同者才能设置
            if (scanInfoDao != null) {
                // Scans all stored rows to find the status for this mail number.
                if (scanInfoDao.listScanInfo() != null) {
                    for (ScanInfo info : scanInfoDao.listScanInfo()) {
                        // Ship ids are compared to the mail number without regard to case. The
                        // loop breaks only on a matching row with a non-empty customer name, and
                        // every other row it visits writes "未知". The status therefore shows a name
                        // only when the loop breaks; otherwise the last row visited leaves "未知".
                        if (distributeInfo.getMailNo().equalsIgnoreCase(info.getShipID())) {
                            if (info.getCustName() != null && !"".equals(info.getCustName())) {
                                statusText.setText(info.getCustName());
                                break;
                            }
                            statusText.setText("未知");
                        } else {
                            statusText.setText("未知");
                        }
                    }
                }
            } else {
                statusText.setText("未知");
            }
            // Each receiver field falls back to its own placeholder when its value is null or
            // empty.
            if (distributeInfo.getRecName() != null && !"".equals(distributeInfo.getRecName())) {
                receiverNameText.setText("" + distributeInfo.getRecName());
            } else {
                receiverNameText.setText("未知收件人");
            }
            if (distributeInfo.getRecCity() != null && !"".equals(distributeInfo.getRecCity())) {
                receiverCityText.setText(distributeInfo.getRecCity());
            } else {
                receiverCityText.setText("未知地址");
            }
            if (distributeInfo.getRecStreet() != null && !"".equals(distributeInfo.getRecStreet())) {
                receiverStreetText.setText(distributeInfo.getRecStreet());
            } else {
                receiverStreetText.setText("未知街道");
            }
            expressTypeText.setText("未知");
            articlesSentText.setText("未知");
            weightText.setText("未知");

            String orderType = distributeInfo.getOrderType();
            String orderTypeStr = "";
            // Null is turned into "" because a switch on a null String throws; both cases then map
            // to the ordinary type.
            if (null == orderType) {
                orderType = "";
            }
            // Maps the order type code to a display string: "cod" gives order_type_cod, and an
            // unlisted code such as "xyz" gives order_type_other.
            switch (orderType) {
                case "":
                case "pt":
                    orderTypeStr = getString(R.string.order_type_ordinary);
                    break;
                case "limit":
                    orderTypeStr = getString(R.string.order_type_time_limit);
                    break;
                case "cod":
                    orderTypeStr = getString(R.string.order_type_cod);
                    break;
                case "insured":
                    orderTypeStr = getString(R.string.order_type_insured);
                    break;
                case "reverse":
                    orderTypeStr = getString(R.string.order_type_reverse);
                    break;
                case "topay":
                    orderTypeStr = getString(R.string.order_type_topay);
                    break;
                case "ensure":
                    orderTypeStr = getString(R.string.order_type_express);
                    break;
                case "bland":
                    orderTypeStr = getString(R.string.order_type_line);
                    break;
                case "oto":
                    orderTypeStr = getString(R.string.order_type_oto);
                    break;
                default:
                    orderTypeStr = getString(R.string.order_type_other);
                    break;

            }
            orderTypeText.setText(orderTypeStr);
            // The create time fills the appointment time field; a null scanInfo or a null or empty
            // value shows "未知".
            if (scanInfo != null && scanInfo.getCreateTime() != null && !"".equals(scanInfo.getCreateTime())) {
                appointmentTimeValueText.setText(scanInfo.getCreateTime());
            } else {
                appointmentTimeValueText.setText("未知");
            }
            // The update time fills the time field, with the same fallback.
            if (scanInfo != null && scanInfo.getUpdateTime() != null && !"".equals(scanInfo.getUpdateTime())) {
                timeText.setText("" + scanInfo.getUpdateTime());
            } else {
                timeText.setText("未知");
            }
            if (scanInfoDao != null) {
                // Queries the row again with the same arguments used in initViews.
                ScanInfo info = scanInfoDao.queryScanInfo(distributeInfo.getMailNo(), 10);
                if (info != null) {
                    // 未上传
                    if (1 != info.getIsUploaded()) {
                        uploadTimeLayout.setVisibility(View.GONE);
                    }
                    // 已上传状态
                    else {
                        uploadTimeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    uploadTimeLayout.setVisibility(View.GONE);
                }
            } else {
                uploadTimeLayout.setVisibility(View.GONE);
            }
            //广播接收
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Reads the "barcode" extra and shows it in a confirmation dialog.
                    if (intent.getAction().equals("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS")) {
                        String notScannedOrderNum = intent.getStringExtra("barcode");
                        final MessageDialog dialog = new MessageDialog(WaybillDetailActivity.this.context);
                        dialog.setTitle("提示");
                        dialog.setMessage("该订单号已绑定成功！\n" + notScannedOrderNum);
                        // Touching outside does not close the dialog, so the user has to press the
                        // confirm button.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm first broadcasts the refresh action to local receivers,
                                // then closes the dialog and finishes this activity.
                                Intent sendIntent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                                LocalBroadcastManager.getInstance(WaybillDetailActivity.this.context).sendBroadcast(sendIntent);
                                dialog.dismiss();
                                WaybillDetailActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                }
            };
            // Registered with LocalBroadcastManager, so only broadcasts sent within this app's
            // process reach it.
            LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, new IntentFilter("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_expand_shirnk:
                // Expanding shows expand_more and the shrink icon; collapsing hides the section
                // with GONE, so it takes no space. The icons use INVISIBLE, which keeps their
                // space so the bar does not shift.
                if (!expanded) {
                    expanded = true;
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandIcon.setVisibility(View.INVISIBLE);
                    shrinkIcon.setVisibility(View.VISIBLE);
                } else {
                    expanded = false;
                    expandMoreLayout.setVisibility(View.GONE);
                    expandIcon.setVisibility(View.VISIBLE);
                    shrinkIcon.setVisibility(View.INVISIBLE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        // Unregisters the receiver that bindData added.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
    }
}
