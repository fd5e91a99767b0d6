/*
 * Shows the details of one abnormally signed shipment. The distribute record comes from the
 * intent, while the sign time, scan time, upload state and abnormal reason come from local scans
 * of type 10. init sets the layout, initViews binds the views and initData fills them; sender,
 * goods, express type and weight are always shown as unknown. initData also registers a local
 * receiver: a successful-pickup broadcast opens a dialog whose button broadcasts a refresh and
 * closes the screen, and OnDestroy unregisters it. Tapping the expand header toggles an extra
 * detail section.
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

import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.dao.AbSignDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.bean.AbSignInfo;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.List;

/**
 * <p>
 * 功能描述：异常签收单号信息的展示界面
 * </p>
 */
public class AbnormalSignDetailActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Holds this activity; it is passed to the DAOs, the receiver's dialog and
     * LocalBroadcastManager.
     */
    private Context context;
    /**
     * 派件信息
     */
    private DistributeInfo distributeInfo;

    /**
     * scanInfo
     */
    private ScanInfo scanInfo;
    /**
     * 揽件成功的广播
     */
    private BroadcastReceiver scanSuccessReceiver;
    /**
     * 异常签收界面的topBar
     */
    private TopBar topBar;
    /**
     * 运单信息页面
     */
    private RelativeLayout orderDetailsLayout;
    /**
     * 单号的TextView
     */
    private TextView orderNumText;
    /**
     * 运单详情中的原寄地姓名的TextView
     */
    private TextView senderNameText;
    /**
     * 运单详情中的原寄地区县的TextView
     */
    private TextView senderCityText;

    /**
     * 运单详情中原寄地街道的TextView
     */
    private TextView senderStreetText;
    /**
     * 运单详情中得目的地姓名的TextView
     */
    private TextView receiverNameText;
    /**
     * 运单详情中的目的地区县的TextView
     */
    private TextView receiverCityText;
    /**
     * 运单详情中的目的地街道的TextView
     */
    private TextView receiverStreetText;
    /**
     * 订单的状态
     */
    private TextView statusText;
    /**
     * 运单详情中得收件重量的TextView
     */
    private TextView weightText;
    /**
     * 运单详情中快递类型的TextView
     */
    private TextView expresTypeText;
    /**
     * 运单详情中的订单类型
     */
    private TextView orderTypeText;
    /**
     * 运单详情中邮寄物品的TextView
     */
    private TextView articlesSentText;
    /**
     * 展开或折叠的layout
     */
    private LinearLayout expandShrinkLayout;
    /**
     * 点击之后隐藏或者显示的Layout布局
     */
    private LinearLayout expandLayout;
    /**
     * 点击之后显示的不为空的控件的布局
     */
    private LinearLayout expandMoreLayout;
    /**
     * 运单详情中快递类型的layout
     */
    private LinearLayout expresTypeLayout;
    /**
     * 运单详情中的订单类型
     */
    private LinearLayout orderTypeLayout;
    /**
     * 展开或者折叠的时候所用当的icon
     */
    private ImageView expandIcon;
    /**
     * 展开或者折叠的时候所用当的icon
     */
    private ImageView shrinkIcon;
    /**
     * 揽件的TextView
     */
    private TextView embracePartsText;
    /**
     * 异常签收运单的上传时间
     */
    private LinearLayout uploadTimeLayout;

    /**
     * 异常签收的签收时间
     */
    private TextView signTimeText;

    /**
     * 异常签收的扫描时间
     */
    private TextView updateTimeText;
    /**
     * 运单详情中是否展开邮寄物品运单信息标识
     */
    private boolean expanded;
    /**
     * Created in initData; it supplies the sign and scan times, the abnormal reason and the
     * upload-time visibility.
     */
    private ScanInfoDao scanInfoDao;
    /**
     * Turns a remark id into its problem description when the reason is not free text.
     */
    private AbSignDao absignDao;
    /**
     * 用户信息
     */
    private UserInfo currentUser;
    /**
     * 物品类型数组
     */
    private String[] postTypes;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setContentView(R.layout.activity_abnormalwaybilldetail);
        // Must be set before initData, which passes it to the DAOs and LocalBroadcastManager.
        context = this;
        initViews();
        initData();
    }

    /**
     * 方法描述：获取UI组件
     */
    private void initViews() {
        orderDetailsLayout = (RelativeLayout) findViewById(R.id.rl_order_details);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        senderNameText = (TextView) findViewById(R.id.tv_sender_name);
        senderCityText = (TextView) findViewById(R.id.tv_sender_address_city);
        senderStreetText = (TextView) findViewById(R.id.tv_sender_address_street);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverCityText = (TextView) findViewById(R.id.tv_receiver_address_city);
        receiverStreetText = (TextView) findViewById(R.id.tv_receiver_address_street);
        weightText = (TextView) findViewById(R.id.tv_order_weight);
        expresTypeText = (TextView) findViewById(R.id.tv_expres_type);
        articlesSentText = (TextView) findViewById(R.id.tv_articles_sent);
        // expandShrinkLayout and expandLayout are looked up with the same id, so both refer to the
        // same header view; the click listener is attached through expandLayout.
        expandShrinkLayout = (LinearLayout) findViewById(R.id.ll_expand_shirnk);
        expandIcon = (ImageView) findViewById(R.id.iv_expand);
        shrinkIcon = (ImageView) findViewById(R.id.iv_shirnk);
        embracePartsText = (TextView) findViewById(R.id.tv_embrace_parts);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("运单详情");
        expandLayout = (LinearLayout) findViewById(R.id.ll_expand_shirnk);
        expandMoreLayout = (LinearLayout) findViewById(R.id.ll_expand_more);
        expresTypeLayout = (LinearLayout) findViewById(R.id.ll_expres_type);
        orderTypeLayout = (LinearLayout) findViewById(R.id.ll_order_type);
        uploadTimeLayout = (LinearLayout) findViewById(R.id.ll_uploadtime);
        signTimeText= (TextView) findViewById(R.id.tv_signtime);
        updateTimeText= (TextView) findViewById(R.id.tv_time);
        statusText=(TextView)findViewById(R.id.tv_status);
    }

    /**
     * 方法描述：初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The parcelable "abnormal" extra is required, since its mail number is used immediately
        // below.
        distributeInfo = intent.getParcelableExtra("abnormal");
        scanInfoDao = new ScanInfoDao(context);
        // The stored scan of type 10 for this mail number may be null, and the time fields below
        // check for that before reading it.
        scanInfo =scanInfoDao.queryScanInfo(distributeInfo.getMailNo(),10);
        absignDao=new AbSignDao(context);
        // scanInfoDao has just been assigned, so this branch always runs.
        if (scanInfoDao != null) {
            //从扫描记录中取出该运单的异常签收原因
            List<ScanInfo> scanInfos=scanInfoDao.listScanInfo();
            if(scanInfos!=null) {
                for(ScanInfo info:scanInfos){
                    if(distributeInfo.getMailNo().equalsIgnoreCase(info.getShipID())
                            &&10==info.getScanType()&&!"1".equals(info.getRmkID())){
                        if("0".equals(info.getRmkID())){
                            statusText.setText(info.getRmkInf());
                        }else{
                            AbSignInfo absignInfo=absignDao.findAbsignInfo(info.getRmkID());
                            statusText.setText(absignInfo.getProblemDesc());
                        }
                    }
                }
            }
        }
        postTypes = getResources().getStringArray(R.array.post_type);
        currentUser = CommonUtils.getCurrentUser();
        embracePartsText.setOnClickListener(this);
        expandLayout.setOnClickListener(this);

        if (distributeInfo != null) {
            orderNumText.setText(distributeInfo.getMailNo());
            senderNameText.setText("未知");
            senderCityText.setText("未知");
            senderStreetText.setText("未知");

            // A null or empty receiver name both fall back to the unknown-receiver text; city and
            // street below follow the same rule with their own placeholders.
            if (distributeInfo.getRecName() != null && !"".equals(distributeInfo.getRecName())) {
                receiverNameText.setText(distributeInfo.getRecName() + "");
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
            expresTypeText.setText("未知");
            articlesSentText.setText("未知");
            weightText.setText("未知");

            String orderType = distributeInfo.getOrderType();

            // A null order type becomes empty, because a switch on a null String throws. The empty
            // value then shows as ordinary, the same as "pt".
            if (orderType == null) {
                orderType = "";
            }
            String orderTypeDesc;
            switch (orderType) {
                case "bland":
                    orderTypeDesc = getString(R.string.order_type_line);
                    break;
                case "":
                case "pt":
                    orderTypeDesc = getString(R.string.order_type_ordinary);
                    break;
                case "cod":
                    orderTypeDesc = getString(R.string.order_type_cod);
                    break;
                case "limit":
                    orderTypeDesc = getString(R.string.order_type_time_limit);
                    break;
                case "ensure":
                    orderTypeDesc = getString(R.string.order_type_express);
                    break;
                case "reverse":
                    orderTypeDesc = getString(R.string.order_type_reverse);
                    break;
                case "oto":
                    orderTypeDesc = getString(R.string.order_type_oto);
                    break;
                case "insured":
                    orderTypeDesc = getString(R.string.order_type_insured);
                    break;
                case "topay":
                    orderTypeDesc = getString(R.string.order_type_topay);
                    break;
                // String switch cases are case-sensitive, so any unlisted code, including "COD" in
                // upper case, shows the "other" description.
                default:
                    orderTypeDesc = getString(R.string.order_type_other);
                    break;
            }
            orderTypeText.setText(orderTypeDesc);

            // A missing scan row, or a null or empty create time, shows unknown; the create time
            // fills the sign-time field.
            if(scanInfo==null||scanInfo.getCreateTime()==null||"".equals(scanInfo.getCreateTime())){
                signTimeText.setText("未知");
            }else{
                signTimeText.setText(scanInfo.getCreateTime());
            }

            // The update time fills the tv_time field, with the same unknown fallback.
            if(scanInfo==null||scanInfo.getUpdateTime()==null||"".equals(scanInfo.getUpdateTime())){
                updateTimeText.setText("未知");
            }else{
                updateTimeText.setText(scanInfo.getUpdateTime());
            }

            // scanInfoDao is never null here. The upload-time row is shown only when the stored
            // type-10 scan has an upload flag of exactly 1, and a missing row or any other value
            // hides it.
            if (null != scanInfoDao) {
                ScanInfo info = scanInfoDao.queryScanInfo(distributeInfo.getMailNo(), 10);
                if (info != null) {
                    if (1 != info.getIsUploaded()) {
                        uploadTimeLayout.setVisibility(View.GONE);
                    } else {
                        uploadTimeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    uploadTimeLayout.setVisibility(View.GONE);
                }
            } else {
                uploadTimeLayout.setVisibility(View.GONE);
            }
            // The receiver is created and registered only inside this non-null branch.
            scanSuccessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is compared even though the filter admits only this one action.
                    if (intent.getAction().equals("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS")) {
                        String barcode = intent.getStringExtra("barcode");
                        final MessageDialog dialog = new MessageDialog(AbnormalSignDetailActivity.this.context);
                        dialog.setTitle("提示");
                        dialog.setMessage("该订单号已绑定成功！\n" + barcode);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The refresh broadcast is sent before finishing, so screens
                                // listening for it through the same LocalBroadcastManager can
                                // reload.
                                Intent toIntent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                                LocalBroadcastManager.getInstance(AbnormalSignDetailActivity.this.context).sendBroadcast(toIntent);
                                dialog.dismiss();
                                AbnormalSignDetailActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                }

            };
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app
            // process through the same manager reach it.
            LocalBroadcastManager.getInstance(context).registerReceiver(scanSuccessReceiver, new IntentFilter("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"));
        }

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // expanded holds the current state. Each tap flips it, shows or hides expandMoreLayout
            // and swaps the two icons. INVISIBLE keeps the hidden icon's space, so the header does
            // not shift.
            case R.id.ll_expand_shirnk:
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
    /**
     * Removes the receiver registered in initData so no dialog is raised for this screen after it
     * is destroyed.
     */
    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(scanSuccessReceiver);
    }
}
