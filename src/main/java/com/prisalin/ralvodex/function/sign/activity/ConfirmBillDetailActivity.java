/*
 * Shows the details of one waybill passed in through the launching intent and lets the user
 * confirm its signing. initViews binds the widgets and reads the "dismessage" model and the
 * optional "type" extra. onCreate then builds the data-access objects and calls showBillDetail,
 * which fills the screen from the model plus local reserve and scan records. showBillDetail also
 * registers a local broadcast receiver that, on a bind-success event, shows a dialog and closes
 * the screen; onDestroy dismisses that dialog and unregisters the receiver. Confirming stores the
 * model through the scan DAO and finishes with result code 3.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;
import com.prisalin.ralvodex.function.sign.db.GetCollectionListService;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认签收订单详情
 * 
 */
@NBSInstrumented
public class ConfirmBillDetailActivity extends BaseActivity implements View.OnClickListener
{

    private TextView appointmentTimeText;
    private LinearLayout collectListLayout;
    private TextView collectionAddressText;
    private TextView collectionCodeText;
    private TextView collectionNameText;
    private TextView collectionTelText;
    private TextView confirmSignButton;
    private TextView orderNumberText;
    private TextView expressTypeText;
    private TextView receiverCityText;
    private TextView receiverNameText;
    private TextView receiverStreetText;
    /**
     * Result code returned by the confirm path when no "type" extra was given; the other path
     * passes the literal 3, so the caller receives 3 either way and only the extras differ.
     */
    private final int resultCode = 3;
    private TextView senderCityText;
    private TextView senderNameText;
    private TextView senderStreetText;
    private TextView uploadTimeText;
    private ImageView expandIcon;
    private ImageView shrinkIcon;
    private LinearLayout expandShrinkLayout;
    private LinearLayout expandMoreLayout;
    private TextView orderWeightText;
    private TextView orderTypeText;
    /**
     * Whether the extra-details section is open; it starts false, so the first tap on the expand
     * row opens it.
     */
    private boolean expanded;
    private ConfirmSignModel billModel;
    private TextView articlesSentText;
    private TextView reserveTimeText;
    private LinearLayout uploadTimeLayout;
    private InterceptInfoDao reserveInfoDao;
    private ConfirmSignDao confirmSignDao;
    private ScanInfoDao signRecordManager;
    private SignTypeListService signTypeListService;
    /**
     * Created and registered only when billModel is non-null; onDestroy unregisters it from the
     * same application-level LocalBroadcastManager it was registered with.
     */
    private BroadcastReceiver embraceReceiver;
    /**
     * Set to this activity in onCreate and handed to CommonUtils2.release in onDestroy.
     */
    private Context context;
    private GetCollectionListService collectionListService;
    private TextView statusText;
    private TextView numLabelText;
    private MailNoClickHandler copyHelper;
    /**
     * Optional "type" intent extra; only whether it is null matters, deciding whether the confirm
     * result carries a "confirm" extra.
     */
    private String type;

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_confirmbill_detail);
        // Created here because showBillDetail later binds it to the order number view for
        // long-press handling.
        copyHelper = new MailNoClickHandler();
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("运单详情");
    }

    /** 初始化控件 */
    @Override
    protected void initViews()
    {
        super.initViews();
        orderNumberText = (TextView) findViewById(R.id.tv_order_num);
        senderNameText = (TextView) findViewById(R.id.tv_sender_name);
        senderCityText = (TextView) findViewById(R.id.tv_sender_address_city);
        senderStreetText = (TextView) findViewById(R.id.tv_sender_address_street);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        numLabelText = (TextView) findViewById(R.id.tv_num);
        receiverCityText = (TextView) findViewById(R.id.tv_receiver_address_city);
        receiverStreetText = (TextView) findViewById(R.id.tv_receiver_address_street);
        orderWeightText = (TextView) findViewById(R.id.tv_order_weight);
        expressTypeText = (TextView) findViewById(R.id.tv_expres_type);
        reserveTimeText = (TextView) findViewById(R.id.tv_appointment_time1);
        articlesSentText = (TextView) findViewById(R.id.tv_articles_sent);
        appointmentTimeText = (TextView) findViewById(R.id.tv_appointment_time);
        uploadTimeLayout = (LinearLayout) findViewById(R.id.linear_uploadtime);
        expandIcon = (ImageView) findViewById(R.id.iv_expand_detail);
        shrinkIcon = (ImageView) findViewById(R.id.iv_shirnk_detail);
        confirmSignButton = (TextView) findViewById(R.id.tv_confirm_sign);
        collectListLayout = (LinearLayout) findViewById(R.id.ll_collect_list);
        collectionNameText = (TextView) findViewById(R.id.tv_collection_name);
        collectionCodeText = (TextView) findViewById(R.id.tv_collection_code);
        collectionAddressText = (TextView) findViewById(R.id.tv_collection_address);
        collectionTelText = (TextView) findViewById(R.id.tv_collection_tel);
        uploadTimeText = (TextView) findViewById(R.id.tv_uploadtime);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        expandShrinkLayout = (LinearLayout) findViewById(R.id.ll_expand_shirnk);
        expandMoreLayout = (LinearLayout) findViewById(R.id.ll_expand_more);
        statusText = (TextView) findViewById(R.id.tv_status);

        // Read together with the views so that showBillDetail can use them; a missing extra leaves
        // billModel null, and the screen is then left unfilled.
        billModel = (ConfirmSignModel) getIntent().getParcelableExtra("dismessage");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These objects must exist before showBillDetail runs, because it queries
        // signRecordManager and reserveInfoDao straight away.
        collectionListService = new GetCollectionListService(PrisaLinRALVODEX.getContext());
        reserveInfoDao = new InterceptInfoDao();
        confirmSignDao = new ConfirmSignDao();
        signRecordManager = new ScanInfoDao(mContext);
        signTypeListService = new SignTypeListService(this);
        context = this;
        // Must run only after initViews has set the views and billModel, since it dereferences
        // them.
        showBillDetail();
    }

    /**
     * Fills the widgets from billModel, writing fixed placeholder text for empty fields; sender,
     * express type, goods and weight always show placeholders because the model is not consulted
     * for them. The listeners are set before the null check, so the expand toggle and confirm
     * button are wired even without a model.
     */
    private void showBillDetail()
    {
        expandShrinkLayout.setOnClickListener(this);
        confirmSignButton.setOnClickListener(this);
        if (null != billModel)
        {
            numLabelText.setText(getResources().getString(R.string.order_number));
            orderNumberText.setText(billModel.getMailNo());
            senderNameText.setText("未知寄件人");
            senderCityText.setText("未知地址");
            senderStreetText.setText("");
            // A custom collection point has no collection-point details to show, so the status
            // comes from the local signed-scan records for this mail number instead.
            if (TextUtils.equals(billModel.getCollectName(), "自定义代收点"))
            {
                List<ScanModel> normalList = signRecordManager.queryNormalSignedByNum(billModel.getMailNo());
                if (!ListUtils2.isEmpty(normalList))
                {
                    // Only the first matching record's customer name is used; with no records the
                    // status view keeps whatever text the layout gives it.
                    statusText.setText(normalList.get(0).getCustName());
                }
            }
            else
            {
                statusText.setText(billModel.getCollectType());
                // The collection-point block is made visible only for named collection points; in
                // the custom branch it keeps its layout default.
                collectListLayout.setVisibility(View.VISIBLE);
                collectionNameText.setText("代收点名称：" + billModel.getCollectName());
                collectionCodeText.setText("代收点编码：" + billModel.getCollectId());
                collectionAddressText.setText("地址：" + billModel.getCollectAddress());
                collectionTelText.setText("电话：" + billModel.getCollectPhone());
            }
            if (StringUtils2.isEmpty(billModel.getRecName()))
            {
                receiverNameText.setText("未知收件人");
            }
            else
            {
                String recnameAfterTel = billModel.getRecName();
                receiverNameText.setText("" + recnameAfterTel);
            }
            // The whole receiver address goes into the street view, so the city view is hidden.
            receiverCityText.setVisibility(View.GONE);
            if (StringUtils2.isEmpty(billModel.getRecAddress()))
            {
                receiverStreetText.setText("未知地址");
            }
            else
            {
                receiverStreetText.setText(billModel.getRecAddress());
            }
            expressTypeText.setText("未知");
            articlesSentText.setText("未知");
            orderWeightText.setText("未知");
            String orderTypeStr = billModel.getOrderType();
            // A switch on a null String throws NullPointerException, so null is turned into "",
            // which then falls into the ordinary case.
            if (orderTypeStr == null)
            {
                orderTypeStr = "";
            }
            // 预约时间展示
            List<InterceptNewInfo> reserveInfoList = reserveInfoDao.findReserveInfo(billModel.getMailNo());
            // Reserve records for this mail number decide whether the appointment line appears at
            // all.
            if (ListUtils2.isEmpty(reserveInfoList))
            {
                reserveTimeText.setVisibility(View.GONE);
            }
            else
            {
                // Only the first reserve record's remark is shown, wrapped in fixed reward and
                // penalty text.
                reserveTimeText.setText(
                        "预约时间：" + reserveInfoList.get(0).getRemarkInfo() + "  奖励3元  未按时将罚款10元");
                reserveTimeText.setVisibility(View.VISIBLE);
            }
            String orderType;
            // 为空或pt时为普通订单
            switch (orderTypeStr)
            {
                // Empty, "common" and "pt" all map to the ordinary label; any value not listed,
                // e.g. "xyz", gets the other label.
                case "":
                    orderType = getString(R.string.order_type_ordinary);
                    break;
                // 普通订单
                case "common":
                    orderType = getString(R.string.order_type_ordinary);
                    break;
                case "pt":
                    orderType = getString(R.string.order_type_ordinary);
                    break;
                case "bland":
                    orderType = getString(R.string.order_type_line);
                    break;
                case "cod":
                    orderType = getString(R.string.order_type_cod);
                    break;
                case "limit":
                    orderType = getString(R.string.order_type_time_limit);
                    break;
                case "ensure":
                    orderType = getString(R.string.order_type_express);
                    break;
                // 逆向单
                case "reverse":
                    orderType = getString(R.string.order_type_reverse);
                    break;
                case "oto":
                    orderType = getString(R.string.order_type_oto);
                    break;
                // o2o订单
                case "o2o":
                    orderType = getString(R.string.order_type_o2o);
                    break;
                // 保价订单
                case "insured":
                    orderType = getString(R.string.order_type_insured);
                    break;
                // 到付订单
                case "topay":
                    orderType = getString(R.string.order_type_topay);
                    break;
                default:
                    orderType = getString(R.string.order_type_other);
            }
            orderTypeText.setText(orderType);
            if (StringUtils2.isEmpty(billModel.getCollecSignTime()))
            {
                appointmentTimeText.setText("未知");
            }
            else
            {
                appointmentTimeText.setText(billModel.getCollecSignTime());
            }
            if (StringUtils2.isEmpty(billModel.getUpdateTime()))
            {
                uploadTimeText.setText("未知");
            }
            else
            {
                // When uploadTime is non-empty it overwrites this text just below, e.g. updateTime
                // "A" with uploadTime "B" leaves "B"; when uploadTime is empty the upload-time
                // layout is hidden instead.
                uploadTimeText.setText(billModel.getUpdateTime());
            }
            // 有上传时间时显示上传时间
            if (StringUtils2.isEmpty(billModel.getUploadTime()))
            {
                uploadTimeLayout.setVisibility(View.GONE);
            }
            else
            {
                uploadTimeLayout.setVisibility(View.VISIBLE);
                uploadTimeText.setText(billModel.getUploadTime());
            }
            // 绑定成功的广播接收器
            embraceReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, final Intent intent)
                {
                    // Compares against the same action the receiver's filter is registered for
                    // further down.
                    if (intent.getAction().equals("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"))
                    {
                        String barCode = intent.getStringExtra("barcode");
                        // Assigned to the inherited dialog field rather than a local, so onDestroy
                        // can dismiss it if the activity ends while it is open.
                        dialog = new CustomDialog2(ConfirmBillDetailActivity.this);
                        dialog.setTitle("提示");// 设置对话框标题
                        String msg = "该订单号已绑定成功！\n" + barCode;
                        dialog.setMessage(msg);// 设置对话框信息
                        // Forces the user to press the button, so the refresh broadcast and finish
                        // below always run when the dialog closes.
                        dialog.setCanceledOnTouchOutside(false);// 点击对话框外不消失
                        dialog.setPositiveButton("确认", new View.OnClickListener()
                        {
                            // 确认按钮处理事件
                            @Override
                            public void onClick(View v)
                            {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // Tells listeners on the local broadcast manager to refresh before
                                // this screen closes.
                                Intent intent2 = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);
                                dialog.dismiss();// 关闭对话框
                                // Closes the detail screen without setting a result, unlike the
                                // confirm button path.
                                finish();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        dialog.show();
                    }
                }
            };
            // 下划线
            orderNumberText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 抗锯齿
            orderNumberText.getPaint().setAntiAlias(true);
            // 绑定运单号控件
            copyHelper.setData(mContext, orderNumberText, billModel.getMailNo());
            // 运单号长按事件
            copyHelper.setOnLongClick();
            // Registered only after the receiver object is built; only intents sent through the
            // local broadcast manager with this action reach it.
            LocalBroadcastManager.getInstance(BaseApplication.getApplication())
                    .registerReceiver(embraceReceiver, new IntentFilter("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"));
        }
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Handles both the expand/shrink row and the confirm button; any other view is ignored.
        switch (v.getId())
        {
            case R.id.ll_expand_shirnk:
                // Toggles between the two states, swapping which arrow icon is visible; INVISIBLE
                // keeps the hidden icon's space so the row does not shift.
                if (!expanded)
                {
                    expanded = true;
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandIcon.setVisibility(View.INVISIBLE);
                    shrinkIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    expanded = false;
                    expandMoreLayout.setVisibility(View.GONE);
                    expandIcon.setVisibility(View.VISIBLE);
                    shrinkIcon.setVisibility(View.INVISIBLE);
                }
                break;
            // 确认签收，保存签收信息并返回
            case R.id.tv_confirm_sign:
                // addConfirmInfo takes a list, so the single model is wrapped in a one-element
                // list.
                List<ConfirmSignModel> list = new ArrayList<>();
                list.add(billModel);
                signRecordManager.addConfirmInfo(list);
                // With a "type" extra the caller also gets "confirm" set to the string "true";
                // without it only the bare result code is returned.
                if (type != null)
                {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("confirm", "true");
                    setResult(3, resultIntent);
                }
                else
                {
                    setResult(resultCode);
                }
                // Finishes right after saving and setting the result, so the caller sees the
                // stored confirmation on return.
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy()
    {
        // Dismissed and cleared first so a bind-success dialog still on screen is not left
        // attached to the destroyed activity.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
        // Unregisters from the same application-level instance used for registration in
        // showBillDetail.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(embraceReceiver);
        CommonUtils2.release(context);
        // Called last, after this class has released its own dialog, receiver and context.
        super.onDestroy();
    }
}
