/*
 * Drives a real-name parcel pickup screen where a courier enters or scans a waybill number, picks
 * the sender and receiver, confirms the sender's real-name status, fills in goods, weight and
 * freight, and submits a waybill application. The number passes a fixed chain of checks: barcode
 * format, the local order table, a server lookup (C131), intercept records, barcode prefix rules,
 * then the outlet rule dialog. Submission runs applyOrder's validations, then StopAreaManager,
 * whose StopAreaSuccess callback leads to applyOrderByNet (C087). A successful application saves
 * the order locally, records and uploads the pickup scan (C023), clears the form and posts
 * EventBus refresh events. Sender, receiver, mail number and real-name status live in fields
 * shared by all these steps, and onClearData resets them.
 */
package com.prisalin.ralvodex.receivescan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoRes;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.ui.view.EditTextFilter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.realname.activity.RealNameActivity;
import com.prisalin.ralvodex.function.realname.net.request.RealNameStatusReq;
import com.prisalin.ralvodex.function.realname.net.response.RealNameStatusRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.CommonAdapter;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.CommonHolder;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.StopAreaManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.order.model.RealNameInfo;
import com.prisalin.ralvodex.receiveModule.order.request.GetOrderInfoByMailnoReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetOrderInfoByMailnoRes;
import com.prisalin.ralvodex.receiveModule.utils.SoftKeyBoardListener;
import com.prisalin.ralvodex.receiveModule.view.FlowLayout;
import com.prisalin.ralvodex.receivescan.net.request.ApplyOrderReq;
import com.prisalin.ralvodex.receivescan.net.request.ReceiveOrderScanReq;
import com.prisalin.ralvodex.receivescan.net.response.ApplyOrderRes;
import com.prisalin.ralvodex.receivescan.net.response.ReceiveOrderScanRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名揽件
 */
public class RealNameReceiveActivity extends BaseActivity implements android.view.View.OnClickListener,
        StopAreaManager.StopAreaOnClickLister
{
    /**
     * 日志标签
     */
    public static final String TAG = "RealNameReceiveActivity";
    private RelativeLayout rlSendInfo, rl_pay_type, rlReceiveInfo, rlRealName, rlExpressType, rlOrderType;
    private TextView     tvSendName, tv_pay_type_name, tvSendAddress, tv_send_address_book, tvReceiveName, tvReceiveAddress, tv_receive_address_book;
    private CursorEndEditText    etMailNo, etWeight, etFreight;
    private TextView     tvRealName, tvExpressType, tvOrderType, tv_search;

    private EditText     etGoodsName;
    private ImageView    imgScan;
    private CenterDialog repeatDialog;
    private Button       btnOk;
    private TextView          tvCount, tv_right;

    private ListView                                        lvCommonOrder;
    private Context                                         mContext;
    /**
     * Mail numbers taken in this session; they back the list adapter and the "普通单揽件(n)" count, and
     * entries are added only when not already present.
     */
    private List<String>                                    mList               = new ArrayList<>();
    /**
     * Reusable buffer for uploadScanInfo; it is cleared at the start of every upload, so each
     * request carries exactly one scan record.
     */
    private List<BatchUploadScanInfoReq.ScanData>           ReceiveScanData     = new ArrayList<BatchUploadScanInfoReq.ScanData>();
    private ReceiveScanModelDaoUtils                        mScanModelDaoUtils;  // 接件操作日志服务类
    private ReceiveModelDaoUtils                            mReceiveDaoUtils;
    private RealNameInfo                                    realNameMessage;
    private CustomerAddressInfo                             mSenderInfo;         // 寄件人信息
    private CustomerAddressInfo                             mReceiverInfo;       // 收件人信息
    private CustomerAddressService                          mCustomerService;
    private CustomerAddressModel                            mCustomerModel;      // 修改的寄件人信息model
    private OrderAdapter                                    orderAdapter;

    /**
     * String flags compared with equals against server and database values; depending on the
     * field, "0" means unverified or not recorded and "1" means verified or recorded.
     */
    private final String ZERO            = "0";
    private final String ONE             = "1";

    /**
     * realNameStatus starts at "0" and gates applyOrder; it becomes "1" only through
     * showRealNameStatus. applyOrderType is "1" when the launching intent carried post office info
     * and "0" otherwise, and it is sent as Anyidi.
     */
    private String       goodsName, weight, freight, expressType, orderType, realNameStatus = ZERO, applyOrderType = ZERO;
    private String                                          monthlyNumber, monthlyName;
    /**
     * Status written into the saved ReceiveModel for every successful pickup.
     */
    private final String STATUS          = "accept";
    /**
     * Type argument that makes onClearData also reset the sender and real-name state; the
     * top-right clear button uses it.
     */
    public final String  CLEAR           = "clear";
    /**
     * Read from the launching intent; its presence only decides applyOrderType, and onDestroy
     * drops it.
     */
    private PostOfficeInfo                                  mPostOfficeInfo;     // 网点信息模型

    private UserInfo                                        mUserInfo;
    private TextView                                        tvTemp;

    /**
     * Queried by checkDotRules to decide whether the outlet warning dialog appears.
     */
    private DotBarcodeRuleDao                               dotBarcodeRuleDao;

    private InterceptInfoDao                                mInterceptInfoDao;
    /**
     * Intercept record found for the current mail number; createScanModel and upLoadScanData copy
     * its mark into scan records when it is set.
     */
    private InterceptNewInfo                                mInterceptInfo;

    /**
     * applyOrder calls this to check the sender and receiver addresses; it answers through
     * StopAreaSuccess because init registers this activity as its listener.
     */
    private StopAreaManager                                 stopAreaManager;
    // 接件操作model
    private ReceiveScanModel                                mReceiveScanModel;
    // 新建的接件操作model
    private ReceiveScanModel                                newReceiveScanModel;

    /**
     * Local order found for a mail number by checkReceiveModelByMailNo; getOrdersBean copies its
     * marking and partner data when it is non-null.
     */
    private ReceiveModel                                    mReceiveModel;
    /**
     * Mail number that the checks and the application work on; applyOrder sets it from the edit
     * box, and so does the C131 lookup before checkMailNo runs.
     */
    private String mMailNo;

    @Override
    protected void init()
    {
        // Creates the database helpers and the stop-area manager before any view work. Registering
        // this activity as the stop-area listener is what routes getStopArea results back to
        // StopAreaSuccess.
        super.init();
        setContentView(R.layout.fragment_common_order);
        mContext = this;
        dotBarcodeRuleDao = new DotBarcodeRuleDao();
        mUserInfo = CommonUtil.getCurrentUser();
        // Null when the screen opens without post office info, which initData turns into
        // applyOrderType "0".
        mPostOfficeInfo = getIntent().getParcelableExtra("extra_rich_scan_real_name_ifo");
        mCustomerService = new CustomerAddressService(mContext);
        mReceiveDaoUtils = new ReceiveModelDaoUtils(mContext);
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        mInterceptInfoDao = new InterceptInfoDao();
        stopAreaManager = new StopAreaManager(mContext);
        stopAreaManager.StopAreaOnClickLister(this);
    }

    @Override
    protected void initActionBar()
    {
        // Adds a visible "清空" action whose tap calls onClearData with CLEAR, so the sender and
        // real-name state are wiped along with the form.
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.name_receive));
        setTopRightText("清空");
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The enter/end calls and trackViewOnClick around each click body only record the
                // tap for analytics; they do not change what the click does.
                MethodInfo.onClickEventEnter(v, RealNameReceiveActivity.class);
                onClearData(CLEAR);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Views are bound first because initOnClickListener and initData both touch them; the soft
        // keyboard listener is attached last.
        etMailNo = (CursorEndEditText)findViewById(R.id.et_mail_no);
        imgScan = (ImageView)findViewById(R.id.img_scan);
        rlSendInfo = (RelativeLayout)findViewById(R.id.rl_send_info);
        tvSendName = (TextView)findViewById(R.id.tv_send_name);
        tvSendAddress = (TextView)findViewById(R.id.tv_send_address);
        tv_send_address_book = (TextView)findViewById(R.id.tv_send_address_book);
        rlReceiveInfo = (RelativeLayout)findViewById(R.id.rl_receive_info);
        tvReceiveName = (TextView)findViewById(R.id.tv_receive_name);
        tvReceiveAddress = (TextView)findViewById(R.id.tv_receive_address);
        tv_receive_address_book = (TextView)findViewById(R.id.tv_receive_address_book);
        rlRealName = (RelativeLayout)findViewById(R.id.rl_real_name);
        tvRealName = (TextView)findViewById(R.id.tv_real_name);
        etGoodsName = (EditText)findViewById(R.id.et_goods_name);
        etWeight = (CursorEndEditText)findViewById(R.id.et_weight);
        etFreight = (CursorEndEditText)findViewById(R.id.et_freight);
        rlExpressType = (RelativeLayout)findViewById(R.id.rl_express_type);
        tvExpressType = (TextView)findViewById(R.id.tv_express_type);
        rlOrderType = (RelativeLayout)findViewById(R.id.rl_order_type);
        tvOrderType = (TextView)findViewById(R.id.tv_order_type);
        btnOk = (Button)findViewById(R.id.btn_ok);
        tvCount = (TextView)findViewById(R.id.tv_count);
        lvCommonOrder = (ListView)findViewById(R.id.lv_common_order);
        rl_pay_type = (RelativeLayout)findViewById(R.id.rl_pay_type);
        tv_pay_type_name = (TextView)findViewById(R.id.tv_pay_type_name);
        tv_search = (TextView)findViewById(R.id.tv_search);
        initOnClickListener();
        initData();
        // Hiding the keyboard while the mail number box has focus clears that focus, which fires
        // the focus listener set in initData and so starts a search.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
    }

    private void initOnClickListener()
    {
        imgScan.setOnClickListener(this);
        rlSendInfo.setOnClickListener(this);
        tv_send_address_book.setOnClickListener(this);
        rlReceiveInfo.setOnClickListener(this);
        tv_receive_address_book.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rlExpressType.setOnClickListener(this);
        rlOrderType.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        rl_pay_type.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    private void initData()
    {
        // Default labels must match titles known to TypeTagHelper, or applyOrder rejects the form
        // as having no express or order type.
        tvExpressType.setText("其他类");
        tvOrderType.setText("普通");
        tvRealName.setVisibility(View.VISIBLE);


        // Weight and freight each get an EditTextFilter with its own bound, 60 and 1500;
        // EditTextFilter decides what that bound limits.
        InputFilter[] filters = {new EditTextFilter(60)};
        InputFilter[] filters1 = {new EditTextFilter(1500)};
        etWeight.setFilters(filters);
        etFreight.setFilters(filters1);

        // The adapter shares mList, so the list view shows the same mail numbers that updateList
        // and onClearData append.
        orderAdapter = new OrderAdapter(R.layout.item_common_order, mList);
        lvCommonOrder.setAdapter(orderAdapter);

        // This is the only use of the post office extra: its presence switches the application to
        // type "1".
        if (CommonUtil.notNull(mPostOfficeInfo))
        {
            applyOrderType = ONE;
        }
        else
        {
            applyOrderType = ZERO;
        }

        // 条码框失去焦点时查询运单号
        etMailNo.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Leaving the box, by tapping elsewhere or through the keyboard-hide handler,
                // starts the whole mail number check chain.
                if (!hasFocus)
                {
                    doSearch();
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        MethodInfo.onClickEventEnter(v, this);
        // Every clickable row and button registered in initOnClickListener lands here; the editor,
        // picker and address-book screens return through onActivityResult under the request codes
        // used below.
        switch (v.getId())
        {
            case R.id.img_scan:// 扫描按钮
                receiveScan();
                break;
            case R.id.tv_search:// 查询按钮
                doSearch();
                break;
            case R.id.rl_send_info:// 寄件人信息
                Intent sendIntent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
                sendIntent.putExtra("extra_customer_type", "type_sender");
                // An existing sender opens the editor in modify mode, offering sync to the network
                // address book only when the sender has an address id; with no sender the editor
                // opens in add mode with sync offered.
                if (mSenderInfo != null)
                {
                    sendIntent.putExtra("extra_customer_info", mSenderInfo);
                    sendIntent.putExtra("extra_operation_flag", "flag_modify");
                    if (StringUtils.isEmpty(mSenderInfo.getAddressId()))
                    {
                        // 不显示同步到网络数据库
                        sendIntent.putExtra("is_show_async_address", false);
                    }
                    else
                    {
                        // 显示同步到网络数据库
                        sendIntent.putExtra("is_show_async_address", true);
                    }
                }
                else
                {
                    // 显示同步到网络数据库
                    sendIntent.putExtra("is_show_async_address", true);
                    sendIntent.putExtra("extra_operation_flag", "flag_add");
                }
                sendIntent.putExtra("isCod", false);
                sendIntent.putExtra("isScene", true);
                // Request code 16 is shared with senderInfo, so the editor and the address book
                // both return through the same sender branch of onActivityResult.
                startActivityForResult(sendIntent, 16);
                break;
            case R.id.tv_send_address_book:// 寄件人信息通讯录
                senderInfo();
                break;
            case R.id.rl_receive_info:// 收件人信息
                Intent receiveIntent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
                receiveIntent.putExtra("extra_customer_type", "type_receiver");
                if (mReceiverInfo != null)
                {
                    receiveIntent.putExtra("extra_customer_info", mReceiverInfo);
                    receiveIntent.putExtra("extra_operation_flag", "flag_modify");
                    if (StringUtils.isEmpty(mReceiverInfo.getAddressId()))
                    {
                        // 不显示同步到网络数据库
                        receiveIntent.putExtra("is_show_async_address", false);
                    }
                    else
                    {
                        // 显示同步到网络数据库
                        receiveIntent.putExtra("is_show_async_address", true);
                    }
                }
                else
                {
                    receiveIntent.putExtra("is_show_async_address", true);
                    receiveIntent.putExtra("extra_operation_flag", "flag_add");
                }
                receiveIntent.putExtra("isCod", false);
                receiveIntent.putExtra("isScene", true);
                // Request code 15 is shared with receiverInfo and leads to the receiver branch of
                // onActivityResult.
                startActivityForResult(receiveIntent, 15);
                break;
            case R.id.tv_receive_address_book:// 收件人信息通讯录
                receiverInfo();
                break;
            case R.id.rl_real_name:// 实名认证
                realNameAuth();
                break;
            case R.id.rl_express_type:// 快件类型
                showBottomSheetDialog(tvExpressType, "快件类型");
                break;
            case R.id.rl_order_type:// 订单类型
                showBottomSheetDialog(tvOrderType, "订单类型");
                break;
            case R.id.btn_ok:// 确定按钮
                // The analytics event is recorded before validation, so it counts taps rather than
                // successful submissions.
                MobclickAgent.onEvent(mContext, "head_addpaperconfirm_click");
                applyOrder();
                break;
            case R.id.rl_pay_type://付款方式
                // 打开付款方式选择页面
                Intent payIntent = new Intent(mContext, PayTypeActivity.class);
                // weight and freight are the fields last set by applyOrder or emptied by
                // onClearData, not the current contents of the edit boxes.
                payIntent.putExtra("weight", weight);
                payIntent.putExtra("freight", freight);
                startActivityForResult(payIntent, 3);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doSearch()
    {
        // Reads the box as typed, without trimming, and stops with a toast on empty input;
        // otherwise checkReceiveModelByMailNo reports every later outcome itself.
        String mailNo = etMailNo.getText().toString();
        if (StringUtils.isEmpty(mailNo))
        {
            UIUtils.showToastSafe("请输入运单号");
            return;
        }
        checkReceiveModelByMailNo(mailNo);
    }

    // 接件界面扫描
    private void receiveScan()
    {
        Intent receiveScan = new Intent(mContext, CaptureNewActivity.class);
        // The scanned code comes back under request code 1 with result code 11 and is handled in
        // onActivityResult.
        startActivityForResult(receiveScan, 1);
    }

    private void senderInfo()
    {
        // Opens the address book to choose a sender, passing the current sender when there is one.
        Intent senderIntent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        senderIntent.putExtra("extra_customer_type", "type_sender");
        if (mSenderInfo != null)
        {
            senderIntent.putExtra("extra_sender_customer_info", mSenderInfo);
        }
        startActivityForResult(senderIntent, 16);
    }

    private void receiverInfo()
    {
        // Opens the address book to choose a receiver, passing the current receiver when there is
        // one.
        Intent receiveIntent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        receiveIntent.putExtra("extra_customer_type", "type_receiver");
        if (mReceiverInfo != null)
        {
            receiveIntent.putExtra("extra_receive_customer_info", mReceiverInfo);
        }
        startActivityForResult(receiveIntent, 15);
    }

    // 实名认证
    private void realNameAuth()
    {
        // Passes the current sender when one is set. A RESULT_OK return under code 110 replaces
        // the sender and marks the status verified without another server check.
        Intent intent = new Intent(mContext, RealNameActivity.class);
        if (CommonUtil.notNull(mSenderInfo))
        {
            intent.putExtra("senderInfo", mSenderInfo);
        }
        startActivityForResult(intent, 110);
    }

    // 展示底部弹出窗
    private void showBottomSheetDialog(final TextView tvType, String title)
    {
        // Builds a chip picker for express or order type. tvTemp holds the chip currently
        // highlighted, and tvSure copies its text into the target label, so the label changes only
        // on confirm. These values convert 10, 15 and 200 dp to pixels for spacing and padding.
        final int itemSize10 = UIUtils.dip2px(mContext, 10);
        final int itemSize15 = UIUtils.dip2px(mContext, 15);
        int size200 = UIUtils.dip2px(mContext, 200);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        View view = getLayoutInflater().inflate(R.layout.dialog_express_type, null);
        TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView)view.findViewById(R.id.tv_sure);
        final FlowLayout flType = (FlowLayout)view.findViewById(R.id.fl_type);
        flType.setHorizontalSpacing(itemSize15);
        flType.setVerticalSpacing(itemSize10);
        // The label's current text decides which chip starts highlighted and becomes tvTemp.
        String type = tvType.getText().toString().trim();
        List<TypeTag> list;
        // The title string is all that tells the two callers apart; only the order type list gets
        // 200 dp of bottom padding.
        if ("订单类型".equals(title))
        {
            flType.setPadding(itemSize10, itemSize10, itemSize10, size200);
            list = TypeTagHelper.getOrderTpyeList();
        }
        else
        {
            list = TypeTagHelper.getExpressTpyeList();
        }
        for (int i = 0; i < list.size(); i++)
        {
            final TextView tvTag = new TextView(mContext);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setPadding(itemSize10, itemSize10, itemSize10, itemSize10);
            tvTag.setText(list.get(i).getTitle());
            // Only an exact title match counts as the current selection.
            if (type.equals(list.get(i).getTitle()))
            {
                tvTemp = tvTag;
                tvTag.setBackgroundResource(R.color.color_FFD564);
            }
            else
            {
                tvTag.setBackgroundResource(R.color.color_F3F5F6);
            }
            tvTag.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MethodInfo.onClickEventEnter(v, RealNameReceiveActivity.class);
                    // Both branches highlight the tapped chip; the else branch also greys out the
                    // previous selection, so exactly one chip stays highlighted.
                    if (tvTag.equals(tvTemp))
                    {
                        tvTag.setBackgroundResource(R.color.color_FFD564);
                    }
                    else
                    {
                        tvTag.setBackgroundResource(R.color.color_FFD564);
                        tvTemp.setBackgroundResource(R.color.color_F3F5F6);
                    }
                    tvTemp = tvTag;
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            flType.addView(tvTag);
        }
        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MethodInfo.onClickEventEnter(view, RealNameReceiveActivity.class);
                bottomSheetDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MethodInfo.onClickEventEnter(view, RealNameReceiveActivity.class);
                bottomSheetDialog.dismiss();
                // Copies the selected chip's title into the label and reports it as an analytics
                // event through CommonUtil.showMobclickAgent.
                tvType.setText(tvTemp.getText().toString().trim());
                CommonUtil.showMobclickAgent(mContext, tvTemp.getText().toString().trim());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Outside touches do not dismiss the sheet, so it closes only through cancel or confirm.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    // 点击确定按钮，申请面单
    private void applyOrder()
    {
        // The checks run in a fixed order and each failure stops with a toast: duplicate tap
        // within the 2500 window, empty or badly formed mail number, missing sender or receiver,
        // unverified sender, empty or invalid goods name, then unknown express or order type.
        // Passing all of them does not submit yet; it asks StopAreaManager about the two addresses
        // and continues in StopAreaSuccess.
        if (CommonUtil.isFastDoubleClick(2500, "lv_find"))
        {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        // Reading all inputs into fields here lets applyOrderByNet, getOrdersBean and the success
        // handler use the same snapshot later.
        mMailNo = etMailNo.getText().toString().trim();
        goodsName = etGoodsName.getText().toString().trim();
        freight = etFreight.getText().toString().trim();
        weight = etWeight.getText().toString().trim();
        String expressTypeString = tvExpressType.getText().toString().trim();
        String orderTypeString = tvOrderType.getText().toString().trim();
        if (StringUtils.isEmpty(mMailNo))
        {
            UIUtils.showToastSafe("运单号不能为空");
            return;
        }
        else if(!CheckHelper.checkBarCode(mMailNo))
        {
            // A badly formed number also clears the box, so the courier has to enter it again.
            etMailNo.setText("");
            UIUtils.showToastSafe("星运单号错误，请重新输入");
            return;
        }
        if (!CommonUtil.notNull(mSenderInfo))
        {
            UIUtils.showToastSafe("寄件人信息不能为空");
            return;
        }
        else if (!CommonUtil.notNull(mReceiverInfo))
        {
            UIUtils.showToastSafe("收件人信息不能为空");
            return;
        }
        // An unverified sender opens the real-name screen right after the toast instead of only
        // warning.
        if(ZERO.equals(realNameStatus)){
            UIUtils.showToastSafe("未实名,请先进行实名认证！");
            realNameAuth();
            return;
        }
        if (StringUtils.isEmpty(goodsName))
        {
            UIUtils.showToastSafe(ToastTip.TIP_GOODS_NO_NULL);
            return;
        }
        // find() rejects the name as soon as any part of it matches
        // StringUtils.regularNumAndLetter.
        if (StringUtils.regularNumAndLetter.matcher(goodsName).find())
        {
            UIUtils.showToastSafe("物品名称不支持表情符号和特殊字符，请重新录入！");
            return;
        }
        // 寄件类型
        expressType = TypeTagHelper.getExpressTpye(expressTypeString);
        // TypeTagHelper maps the displayed title to a code; an empty result means the label holds
        // no title it knows.
        if (StringUtils.isEmpty(expressType))
        {
            UIUtils.showToastSafe(ToastTip.TIP_EXPRESS_TYPE_NO_CHOOSE);
            return;
        }
        // 订单类型
        orderType = TypeTagHelper.getOrderType(orderTypeString);
        if (StringUtils.isEmpty(orderType))
        {
            UIUtils.showToastSafe(ToastTip.TIP_ORDER_TYPE_NO_CHOOSE);
            return;
        }
        // City and detail address are joined for each side with no separator between them.
        stopAreaManager.getStopArea(mSenderInfo.getCity() + mSenderInfo.getDetailAddress(), mReceiverInfo.getCity() + mReceiverInfo.getDetailAddress());

    }

    private void checkMailNo()
    {
        // This stage runs after the duplicate checks. An intercept record shows the intercept
        // dialog, whose confirm button resumes at checkBarcodeRules; with no record the chain
        // continues directly.
        mInterceptInfo = mInterceptInfoDao.findInterceptInfoForReceive(mMailNo);
        if (CommonUtil.notNull(mInterceptInfo))
        {
            showInterceptDialog(mMailNo, mInterceptInfo);
        }
        else
        {
            checkBarcodeRules();
        }
    }

    private void checkBarcodeRules()
    {
        // A rejected prefix clears the box and ends the chain; otherwise the outlet rule check
        // follows.
        if (checkBarcodeRules(mMailNo))
        {
            UIUtils.showToastSafe("同行面单，请勿揽件发出");
            etMailNo.setText("");
        }
        else
        {
            checkDotRules();
        }
    }

    private void checkDotRules()
    {
        // Only a true result from the DAO shows a dialog; false ends the chain without a message
        // and leaves the number in the box.
        if (checkDotRules(mMailNo))
        {
            showDotOrderDialog();
        }
    }

    /**
     * 非本网点及其下级网点的单号，揽件时提示“非本网点单号，是否继续揽件”
     *
     * @param mailNo
     * @return
     */
    public boolean checkDotRules(String mailNo)
    {
        // DotBarcodeRuleDao does the query; a true result is what triggers the "非本网点单号" dialog.
        return dotBarcodeRuleDao.queryDotBarcodeRules(mailNo);
    }

    /**
     * Stops a second outlet dialog from stacking when the check chain runs again while one is
     * showing; both buttons reset it.
     */
    private boolean isShowDot;

    private void showDotOrderDialog()
    {
        if (!isShowDot)
        {
            isShowDot = true;
            final CenterWindow centerWindow = new CenterWindow(mContext, R.layout.dialog_cod_status, new int[]{
                    R.id.btn_cancel, R.id.btn_ok});
            centerWindow.show();
            TextView infoText = (TextView)centerWindow.findViewById(R.id.tv_show_info);
            View lineView = centerWindow.findViewById(R.id.view_line);
            TextView cancelButton = (TextView)centerWindow.findViewById(R.id.btn_cancel);
            TextView okButton = (TextView)centerWindow.findViewById(R.id.btn_ok);
            infoText.setText("非本网点单号，是否继续揽件?");
            lineView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            okButton.setText("继续揽件");

            centerWindow.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener()
            {
                @Override
                public void OnCenterItemClick(CenterWindow dialog, View view)
                {
                    switch (view.getId())
                    {
                        // Cancel clears the mail number so it cannot be submitted; continue keeps
                        // it.
                        case R.id.btn_cancel:
                            dialog.dismiss();
                            isShowDot = false;
                            etMailNo.setText("");
                            break;
                        case R.id.btn_ok:
                            dialog.dismiss();
                            isShowDot = false;
                            break;
                    }
                }
            });
        }
    }

    /**
     * 显示拦截信息框
     *
     * @param mailno
     * @param interceptNewInfo
     */
    private void showInterceptDialog(String mailno, final InterceptNewInfo interceptNewInfo)
    {
        // Plays the intercept voice prompt and builds the description text before the dialog
        // opens; the dialog's click handler continues with checkBarcodeRules and keeps the number.
        mInterceptInfoDao.dealInterceptsVoice(mContext, interceptNewInfo);
        String interceptInfo = mInterceptInfoDao.dealInterceptDes(interceptNewInfo);
        DialogUtils.showInterceptDialog(mContext, interceptInfo, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MethodInfo.onClickEventEnter(v, RealNameReceiveActivity.class);
                checkBarcodeRules();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void applyOrderByNet() {
        // Builds the C087 request with courier identity from mUserInfo and one order from
        // getOrdersBean. Weight is read from the box again, so it reflects any edit made after
        // applyOrder: an empty value or one not above zero gives a toast, e.g. "0" stops while
        // "1.5" is sent.
        ApplyOrderReq req = new ApplyOrderReq();
        ApplyOrderReq.ApplyOrderRequest mRequest = new ApplyOrderReq.ApplyOrderRequest();
        mRequest.setEmpCode(mUserInfo.getEmpid());
        mRequest.setCompanyCode(mUserInfo.getCompany());
        // CommonUtil.setUserFreeMailNoOrder writes into the request before the remaining courier
        // fields are set.
        CommonUtil.setUserFreeMailNoOrder(mRequest);

        mRequest.setMobile(mUserInfo.getMobile());
        mRequest.setEmpName(mUserInfo.getName());
        mRequest.setAnyidi(applyOrderType);
        List<ApplyOrderReq.ApplyOrderRequest.OrdersBean> ordersLists = new ArrayList<ApplyOrderReq.ApplyOrderRequest.OrdersBean>();
        weight = etWeight.getText().toString().trim();
        if (StringUtils.isEmpty(weight))
        {
            UIUtils.showToastSafe("请重新输入正确的重量值");
            return;
        }
        else if (Double.parseDouble(weight) > 0)
        {
            ordersLists.add(getOrdersBean());
            mRequest.setOrders(ordersLists);
            req.setData(mRequest);
            // This progress dialog stands in for the task's own loader, which isShowLoading turns
            // off; every callback of mApplyOrderTask hides it.
            showDialog("揽件中");
            mApplyOrderTask.sendPostJsonAsyncRequest("C087", req, true);
        }
        else
        {
            UIUtils.showToastSafe("请重新输入正确的重量值");
            return;
        }
    }

    private final HttpTask<ApplyOrderReq, ApplyOrderRes> mApplyOrderTask = new HttpTask<ApplyOrderReq, ApplyOrderRes>(mContext)
    {
        @Override
        public boolean isShowLoading()
        {
            // 不显示菊花
            return false;
        }

        @Override
        public void onTrueMsg(ApplyOrderReq requestValue, ApplyOrderRes responseValue)
        {
            // A reply counts only when it has a body, a non-empty data list, a non-null first item
            // whose status is not "0", and a non-empty mail number; each failure shows a toast
            // through showToast.
            hideDialog();
            if (!CommonUtil.notNull(responseValue.getBody()) || ListUtils.isEmpty(responseValue.getBody().getData()))
            {
                showToast(responseValue, ToastTip.TIP_MAIL_NO_ERROR3);
                return;
            }
            ApplyOrderRes.DataBean bean = responseValue.getBody().getData().get(0);
            if (!CommonUtil.notNull(bean))
            {
                showToast(responseValue, ToastTip.TIP_MAIL_NO_ERROR3);
                return;
            }
            else if (ZERO.equals(bean.getStatus()))
            {
                // Status "0" shows the server's own message for that order through showToast.
                showToast(responseValue, bean.getMessage());
                return;
            }
            String mailno = bean.getMailNo();
            if (StringUtils.isEmpty(mailno))
            {
                showToast(responseValue, ToastTip.TIP_MAIL_NO_ERROR3);
                return;
            }
            // The order must be saved before createScanModel below, because that method looks up
            // the receive order id by mail number in this same local table. The fixed trailing
            // arguments are stored as given.
            ReceiveModel model = mReceiveDaoUtils.getReceiveModel(mailno, bean.getReceiveOrderId(), mSenderInfo, mReceiverInfo, goodsName, weight, freight, expressType, orderType, ONE, STATUS, "", "common", "", "", "");
            // 保存面单数据到本地数据库
            mReceiveDaoUtils.insertOrReReplace(model);
            // 揽件数据本地保存成功
            showToast(responseValue, "揽件数据保存成功!");
            // 上传扫描数据
            upLoadScanData(mReceiveScanModel);
            // 上传业务扫描
            uploadScanInfo(createScanModel(mailno, 0));

            // saveOrder keeps the sender and its real-name status for the next parcel, clears
            // everything else and adds the mail number to the list.
            onClearData("saveOrder");
            // 揽件申请完成(揽件成功)已揽件数量刷新
            EventBus.getDefault().post(new EventCenter<String>("needRefreshListNumnber", "refreshHasReceiveNumber"));
            // 刷新未打印页面
            EventBus.getDefault().post(new EventCenter<String>("refreshNotPrintActivity", "refreshNotPrintActivity"));
        }

        @Override
        public void onFalseMsg(ApplyOrderReq requestValue, ApplyOrderRes responseValue)
        {
            // The base handler runs first; then the progress dialog is hidden and the standard
            // error is shown, preferring the server's remark.
            super.onFalseMsg(requestValue, responseValue);
            hideDialog();
            showToast(responseValue, ToastTip.TIP_MAIL_NO_ERROR3);
            LogUtils.d("ApplyOrderTask", "申请面单失败");
        }

        @Override
        public void onErrorMsg(ApplyOrderReq requestValue)
        {
            hideDialog();
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR3);
            LogUtils.d("ApplyOrderTask", "申请面单失败");
        }
    };

    /**
     * 有标准提示，出没有自定义标准出的，给出默认提示
     *
     * @param responseValue
     * @param tip
     */
    private void showToast(ApplyOrderRes responseValue, String tip)
    {
        // Prefers the server's remark over the supplied tip, except when the body code is "r444",
        // where the tip is shown as is; with no response or no body the tip is used. E.g. a
        // non-"r444" code with remark "x" shows "x", while code "r444" shows the tip.
        if (CommonUtil.notNull(responseValue) && CommonUtil.notNull(responseValue.getBody()))
        {
            if ("r444".equals(responseValue.getBody().getCode()))
            {
                // 标准提示
                UIUtils.showToastSafe(tip);
            }
            else
            {
                tip = CommonUtil.notNull(responseValue.getBody().getRemark()) ? responseValue.getBody().getRemark() : tip;
                UIUtils.showToastSafe(tip);
            }
        }
        else
        {
            UIUtils.showToastSafe(tip);
        }
    }

    /**
     * 上传接件扫描数据的请求
     */
    private HttpTask uploadScanDataTask = new HttpTask<ReceiveOrderScanReq, ReceiveOrderScanRes>(mContext)
    {
        @Override
        public boolean isShowLoading()
        {
            return false;
        }

        @Override
        public void onTrueMsg(ReceiveOrderScanReq requestValue, ReceiveOrderScanRes responseValue)
        {
            // A reply counts as success only when the response, its success flag, its body and the
            // body result all hold. Then the record in mReceiveScanModel, or in
            // newReceiveScanModel when that is null, is stored with upload flag 1; any other
            // outcome goes through updateList, which stores flag 0.
            if (CommonUtil.notNull(responseValue) && responseValue.isSuccess() && CommonUtil.notNull(responseValue.getBody()) && responseValue.getBody().isResult())
            {
                // 上传成功，更新本地SQlite数据库信息
                if (CommonUtil.notNull(mReceiveScanModel))
                {
                    mReceiveScanModel.setUpdateTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                    mReceiveScanModel.setReceiveType("0");
                    mReceiveScanModel.setIsUploaded(1);// 已上传
                    mScanModelDaoUtils.insertOrReReplace(mReceiveScanModel);
                }
                else
                {
                    newReceiveScanModel.setReceiveType("0");
                    newReceiveScanModel.setIsUploaded(1);// 已上传
                    mScanModelDaoUtils.insertOrReReplace(newReceiveScanModel);
                }
                LogUtils.d("ReceiveOrderScan", "揽件扫描数据上传成功");
            }
            else
            {
                updateList();
            }
        }

        @Override
        public void onFalseMsg(ReceiveOrderScanReq requestValue, ReceiveOrderScanRes responseValue)
        {
            LogUtils.d("ReceiveOrderScan", "揽件扫描数据上传失败");
            updateList();
        }

        @Override
        public void onErrorMsg(ReceiveOrderScanReq requestValue)
        {
            LogUtils.d("ReceiveOrderScan", "揽件扫描数据上传失败");
            updateList();
        }

    };

    private void upLoadScanData(ReceiveScanModel receiveScanModel)
    {
        // Builds a one-entry scan request for the given model, or for a new model made from
        // mMailNo when that is null. The new model is kept in newReceiveScanModel so the upload
        // callbacks and updateList can store it. Every entry gets the current time as its receive
        // time.
        List<ReceiveOrderScanReq.OrdersBean> receiveScanData = new ArrayList<ReceiveOrderScanReq.OrdersBean>();
        ReceiveOrderScanReq.OrdersBean bean = new ReceiveOrderScanReq.OrdersBean();
        String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        if (CommonUtil.notNull(receiveScanModel))
        {
            bean.setMailNo(receiveScanModel.getShipID());
            bean.setReceiveOrderId(receiveScanModel.getReceiveOrderId());
            bean.setReceiveTime(currentTime);
        }
        else
        {
            // Status 0 marks the new record as not yet uploaded.
            newReceiveScanModel = createScanModel(mMailNo, 0);
            if (CommonUtil.notNull(mInterceptInfo))
            {
                newReceiveScanModel.setSMSNtfyTyp(mInterceptInfoDao.returnLjjMark(mInterceptInfo));
            }
            bean.setMailNo(newReceiveScanModel.getShipID());
            bean.setReceiveOrderId(newReceiveScanModel.getReceiveOrderId());
            bean.setReceiveTime(currentTime);
        }
        receiveScanData.add(bean);

        ReceiveOrderScanReq req = new ReceiveOrderScanReq();
        ReceiveOrderScanReq.ReceiveOrderScanRequest reqDataBean = new ReceiveOrderScanReq.ReceiveOrderScanRequest();
        reqDataBean.setEmpCode(mUserInfo.getEmpid());
        reqDataBean.setCompanyCode(mUserInfo.getCompany());
        reqDataBean.setMobile(mUserInfo.getMobile());
        reqDataBean.setEmpName(mUserInfo.getName());
        reqDataBean.setOrders(receiveScanData);
        req.setData(reqDataBean);
    }

    private void updateList()
    {
        // Stores the scan record with upload flag 0 and receive type "0", then adds the mail
        // number to the list once; the count label is refreshed even when the number was already
        // listed.
        String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        if (CommonUtil.notNull(mReceiveScanModel))
        {
            mReceiveScanModel.setUpdateTime(currentTime);
            mReceiveScanModel.setReceiveType("0");
            mReceiveScanModel.setIsUploaded(0);// 未上传
            mScanModelDaoUtils.insertOrReReplace(mReceiveScanModel);
        }
        else
        {
            newReceiveScanModel.setReceiveType("0");
            newReceiveScanModel.setIsUploaded(0);// 未上传
            mScanModelDaoUtils.insertOrReReplace(newReceiveScanModel);
        }
        if (!mList.contains(mMailNo))
        {
            mList.add(mMailNo);
            orderAdapter.updateData(mList);
        }
        tvCount.setText("普通单揽件(" + mList.size() + ")");
    }

    /**
     * 创建接件操作扫描日志
     *
     * @param scanBarcode 单号
     * @return
     */
    public ReceiveScanModel createScanModel(String scanBarcode, int status)
    {
        // Builds a pickup scan record stamped with the current time as scan, create and update
        // time. status sets both the general and the pickup-specific upload flags, so 0 means
        // pending for both. The receive order id comes from the local order table, so the order
        // must already be saved for it to be found.
        String orderID = mReceiveDaoUtils.selectOrderIdByMailno(scanBarcode);
        String scanDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        ReceiveScanModel scanModel = new ReceiveScanModel();
        scanModel.setShipID(scanBarcode);
        scanModel.setReceiveType("got");
        scanModel.setScanTime(scanDate);
        scanModel.setCreateTime(scanDate);
        scanModel.setUpdateTime(scanDate);
        // Type 14 is what uploadScanInfo maps to "pick".
        scanModel.setScanType(14);// "pick"
        scanModel.setLoginAccount(mUserInfo.getMobile());
        scanModel.setScanEmp(mUserInfo.getEmpid());
        scanModel.setScanSite(mUserInfo.getCompany());
        // CommonUtil.getBatchID derives the batch id from the barcode.
        scanModel.setBtchID(CommonUtil.getBatchID(scanBarcode));
        scanModel.setIsUploaded(status);
        scanModel.setTransTyp("12");
        scanModel.setReceiveOrderId(orderID);
        // 未上传的揽件操作扫描数据
        scanModel.setReceiveScanIsUploaded(status);
        if (CommonUtil.notNull(mInterceptInfo))
        {
            scanModel.setSMSNtfyTyp(mInterceptInfoDao.returnLjjMark(mInterceptInfo));
        }
        return scanModel;
    }

    private ApplyOrderReq.ApplyOrderRequest.OrdersBean getOrdersBean()
    {
        // Builds the application's single order from the snapshot fields set by applyOrder. The
        // same freight value fills both value and freight, and the order type is always sent as
        // "common"; the chosen order type only affects payType.
        ApplyOrderReq.ApplyOrderRequest.OrdersBean bean = new ApplyOrderReq.ApplyOrderRequest.OrdersBean();
        bean.setMailNo(mMailNo);
        bean.setCusArea1(goodsName);
        bean.setSpecial(expressType);
        bean.setOrderType("common");
        bean.setWeight(weight);
        bean.setValue(freight);
        bean.setFreight(freight);
        bean.setSender(getSenderInfo());
        bean.setReceiver(getReceiverInfo());
        List<ApplyOrderReq.ApplyOrderRequest.OrdersBean.ItemsBean> itemsLists = new ArrayList<ApplyOrderReq.ApplyOrderRequest.OrdersBean.ItemsBean>();
        ApplyOrderReq.ApplyOrderRequest.OrdersBean.ItemsBean itemsBean = new ApplyOrderReq.ApplyOrderRequest.OrdersBean.ItemsBean(
                goodsName);
        itemsLists.add(itemsBean);
        bean.setItems(itemsLists);
        bean.setNbckh(mUserInfo.getEmpid());
        bean.setCommonReceive("common");

        // Optional fields are sent as empty strings rather than left unset.
        bean.setCallbackId("");// 默认为空
        bean.setCollectionValue("");
        bean.setCusArea2("");
        bean.setKhddh("");
        bean.setReceiveOrderId("");
        bean.setRemark("");
        bean.setServerType("");
        bean.setSize("");
        bean.setWaveNo("");
        bean.setProductType("1");

        // Applies only when a local ReceiveModel is held: for "agingThing" orders the partner id
        // is copied, or an empty string when it is missing, and the marking data is always copied.
        if (CommonUtil.notNull(mReceiveModel))
        {
            if (StringUtils.equals("agingThing", mReceiveModel.getAgingThing()))
            {
                if (CommonUtil.notNull(mReceiveModel.getPartnerId()))
                {
                    bean.setPartnerId(mReceiveModel.getPartnerId());
                }
                else
                {
                    bean.setPartnerId("");
                }
            }
            bean.setMarkingInfo(mReceiveModel.getMarkingInfos());
            bean.setMarkingType(mReceiveModel.getMarkingTypes());
        }
        // The label "到付" maps to payType "arrivepay"; every other choice sends an empty payType.
        if (StringUtils.equals("到付", tvOrderType.getText().toString().trim()))
        {
            bean.setPayType("arrivepay");
        }
        else
        {
            bean.setPayType("");
        }
        return bean;
    }

    private ApplyOrderReq.ApplyOrderRequest.OrdersBean.SenderBean getSenderInfo()
    {
        // The sender is always declared verified with "1", relying on applyOrder's realNameStatus
        // check. The real name is the sender name, which the C232 handler may already have
        // replaced with the verified name.
        ApplyOrderReq.ApplyOrderRequest.OrdersBean.SenderBean bean = new ApplyOrderReq.ApplyOrderRequest.OrdersBean.SenderBean();
        bean.setName(mSenderInfo.getName());
        bean.setMobile(mSenderInfo.getPhone());
        bean.setCity(mSenderInfo.getAddress());
        bean.setAddress(mSenderInfo.getDetailAddress());
        bean.setRealnameStatus("1");//实名认证状态  0：未实名  1：已实名
        bean.setSenderRealname(mSenderInfo.getName());
        bean.setIdCard(mSenderInfo.getIdCard());
        bean.setIdCardType(mSenderInfo.getIdCardType());
        bean.setPostcode("");//默认为空
        return bean;
    }

    private ApplyOrderReq.ApplyOrderRequest.OrdersBean.ReceiverBean getReceiverInfo()
    {
        // City gets the region, and address is the region followed by whatever
        // StringUtils.removerRepeatAddress returns for the region and the detail address.
        ApplyOrderReq.ApplyOrderRequest.OrdersBean.ReceiverBean bean = new ApplyOrderReq.ApplyOrderRequest.OrdersBean.ReceiverBean();
        bean.setName(mReceiverInfo.getName());
        bean.setMobile(mReceiverInfo.getPhone());
        bean.setCity(mReceiverInfo.getAddress());
        bean.setPostcode("");
        bean.setAddress(mReceiverInfo.getAddress()
                + StringUtils.removerRepeatAddress(mReceiverInfo.getAddress(), mReceiverInfo.getDetailAddress()));
        return bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code owns one branch, and the accepted result code differs per screen: 11
        // for scan, 14 for the customer screens, RESULT_OK for real name, and any non-null data
        // for pay type.
        switch (requestCode)
        {
            case 1:// 扫描
                // Any other result code ends the scan branch without changes.
                if (resultCode != 11)
                {
                    return;
                }
                String scanno = data.getStringExtra("scan_result");
                if (StringUtils.isEmpty(scanno))
                {
                    return;
                }
                // A "YD" marker is removed before use, e.g. "YD1234" becomes "1234".
                if (scanno.startsWith("YD")) {
                    scanno = scanno.replace("YD", "");
                }
                etMailNo.setText(scanno);
                // A scanned number goes through the same checks as a typed one, without waiting
                // for the box to lose focus.
                checkReceiveModelByMailNo(scanno);
                break;
            case 16:// 寄件人
                if (resultCode == 14)
                {
                    // The sender field is replaced by whatever came back; only a non-null sender
                    // is shown and sent for real-name verification.
                    mSenderInfo = data.getParcelableExtra("extra_customer_info");
                    realNameMessage = data.getParcelableExtra("realNameMessage");
                    if (CommonUtil.notNull(mSenderInfo))
                    {
                        showSenderInfo(mSenderInfo);
                        // Verification runs again for every newly chosen sender, so realNameStatus
                        // follows the latest sender once the C232 reply arrives.
                        verifyRealName(mSenderInfo);
                    }
                }
                break;
            case 15:// 收件人
                if (resultCode == 14)
                {
                    mReceiverInfo = data.getParcelableExtra("extra_customer_info");
                    if (CommonUtil.notNull(mReceiverInfo))
                    {
                        showReceiverInfo(mReceiverInfo);
                    }
                }
                break;
            case 110://实名认证
                if (resultCode != RESULT_OK)
                {
                    return;
                }
                // Relies on the real-name screen: the status becomes "1" with no server check.
                mSenderInfo = data.getParcelableExtra("senderInfo");

                if (CommonUtil.notNull(mSenderInfo))
                {
                    showSenderInfo(mSenderInfo);
                    showRealNameStatus(ONE);
                }
                break;
            case 3://付款方式
                if (CommonUtil.notNull(data))
                {
                    String confirm = data.getStringExtra("confirm");
                    // Only a "confirm" result updates the label. The name and amount are kept in
                    // monthlyName and monthlyNumber, e.g. "A" with "200" shows "A(200)", while a
                    // null amount shows the name alone.
                    if (CommonUtil.notNull(confirm) && StringUtils.equals("confirm", confirm))
                    {
                        // 约定类型
                        monthlyName = data.getStringExtra("monthlyName");
                        // 约定金额
                        monthlyNumber = data.getStringExtra("monthlyNumber");
                        if (CommonUtil.notNull(monthlyNumber))
                        {
                            tv_pay_type_name.setText(monthlyName + "(" + monthlyNumber + ")");
                        }
                        else
                        {
                            tv_pay_type_name.setText(monthlyName);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 寄件人信息
     *
     * @param senderInfo
     */
    private void showSenderInfo(CustomerAddressInfo senderInfo)
    {
        // Shows the name and masked phone on one line, two spaces apart, with the detail address
        // below.
        String maskPhone = StringUtils.maskPhoneNum(senderInfo.getPhone());
        String nameAndPhone = senderInfo.getName() + "  " + maskPhone;
        tvSendName.setText(nameAndPhone);
        tvSendAddress.setText(senderInfo.getDetailAddress());
        tvSendAddress.setVisibility(View.VISIBLE);
    }

    /**
     * 验证实名状态
     *
     * @param senderInfo
     */
    private void verifyRealName(CustomerAddressInfo senderInfo)
    {
        // Sends the sender's phone, not the courier's, as userMobile in the C232 request;
        // getRealNameStatusTask handles the reply and sets realNameStatus. An empty phone stops
        // with a toast and marks the sender unverified.
        String userMobile = senderInfo.getPhone();
        if (StringUtils.isEmpty(userMobile))
        {
            UIUtils.showToastSafe("寄件人信息不能为空");
            showRealNameStatus(ZERO);
            return;
        }

        RealNameStatusReq req = new RealNameStatusReq();
        RealNameStatusReq.RealNameStatusReqRequest dataBean = new RealNameStatusReq.RealNameStatusReqRequest();
        dataBean.setCompanyCode(mUserInfo.getCompany());
        dataBean.setEmpCode(mUserInfo.getEmpid());
        dataBean.setMobile(mUserInfo.getMobile());
        // Strips the punctuation and symbol characters matched by this class, plus line breaks and
        // tabs, then trims the rest before sending.
        userMobile = userMobile.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026& amp;*\uff08\uff09\uff0b\uff0d\uff0a\uff0f\uff08\uff09\u2014\u2014+|{}\u3010\u3011_\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f|-\u2660\u2665\u2663\u25c6]|\n|\r|\t", "");
        userMobile = userMobile.trim();
        dataBean.setUserMobile(userMobile);// 此处传输的是寄件人的手机号
        req.setData(dataBean);
        getRealNameStatusTask.sendPostJsonAsyncRequest("C232", req, true);
    }

    // 验证实名状态请求
    private final HttpTask<RealNameStatusReq, RealNameStatusRes> getRealNameStatusTask = new HttpTask<RealNameStatusReq, RealNameStatusRes>(mContext)
    {
        @Override
        public void onTrueMsg(RealNameStatusReq requestValue, RealNameStatusRes responseValue)
        {
            // A reply is read only when its success flag, body and body result all hold; anything
            // else, including the false and error callbacks, marks the sender unverified.
            if (CommonUtil.notNull(responseValue) && responseValue.isSuccess() && CommonUtil.notNull(responseValue.getBody()) && responseValue.getBody().isResult())
            {
                RealNameStatusRes.RealNameStatusResponse.DataBean bean = responseValue.getBody().getData();
                String status = bean.getRealNameStatus();
                String userName = bean.getUserName();
                if (ONE.equals(status))
                {
                    // When the verified name differs from the stored sender name, the sender is
                    // renamed and the change is written back through modifyCustomer before the id
                    // card details are copied.
                    if (!mSenderInfo.getName().equals(userName))
                    {
                        mSenderInfo.setName(userName);
                        modifyCustomer();
                    }
                    mSenderInfo.setName(userName);
                    mSenderInfo.setIdCard(bean.getIdCard());
                    mSenderInfo.setIdCardType(bean.getIdCardType());
                    showSenderInfo(mSenderInfo);
                    showRealNameStatus(status);
                }
                else
                {
                    showRealNameStatus(status);
                }
            }
            else
            {
                showRealNameStatus(ZERO);
            }
        }

        @Override
        public void onFalseMsg(RealNameStatusReq requestValue, RealNameStatusRes responseValue)
        {
            super.onFalseMsg(requestValue, responseValue);
            showRealNameStatus(ZERO);
        }

        @Override
        public void onErrorMsg(RealNameStatusReq requestValue)
        {
            super.onErrorMsg(requestValue);
            showRealNameStatus(ZERO);
        }

    };

    /**
     * 修改收寄件人信息到网络数据库
     */
    private void modifyCustomer()
    {
        // Looks up the sender's stored address record by address id and phone; with no record
        // nothing is saved. A record flagged not recorded ("0") is updated locally only and stays
        // "0"; any other record goes to the server first and is marked "1" locally after success.
        mCustomerModel = mCustomerService.findCustomerAddressInfoByID(mSenderInfo.getAddressId(), mSenderInfo.getPhone());
        if (CommonUtil.notNull(mCustomerModel))
        {
            if (ZERO.equals(mCustomerModel.getIsRecorded()))
            {
                hideDialog();
                updateCustomerAddressModel(ZERO);
            }
            else
            {
                updateCustomerAddressToNet();
            }
        }
    }

    // 将联系人信息更新到网络数据库
    private void updateCustomerAddressToNet()
    {
        // Runs only for a sender with an address id. Tag ids stored as one pipe-separated string
        // become a list, e.g. "3|7" gives ["3", "7"], and a null tag string gives an empty list.
        if (CommonUtil.notNull(mSenderInfo) && CommonUtil.notNull(mSenderInfo.getAddressId()))
        {
            UpdateCustomerAddressReq req = new UpdateCustomerAddressReq();
            List<String> tagList = new ArrayList<>();
            if (CommonUtil.notNull(mSenderInfo.getTagId()))
            {
                String[] tags = mSenderInfo.getTagId().split("\\|");
                for (int i = 0; i < tags.length; i++)
                {
                    tagList.add(tags[i]);
                }
            }
            UpdateCustomerAddressReq.CustomerInfo customerInfo = new UpdateCustomerAddressReq.CustomerInfo();
            customerInfo.setcId(mSenderInfo.getAddressId());
            customerInfo.setName(mSenderInfo.getName());
            customerInfo.setPhone(mSenderInfo.getPhone());
            customerInfo.setCity(mSenderInfo.getAddress());
            customerInfo.setAddress(mSenderInfo.getDetailAddress());
            customerInfo.setAddressType(mSenderInfo.getType());
            customerInfo.setSex(2);
            customerInfo.setHeadColor(mSenderInfo.getHeadColor());
            customerInfo.setCompanyName(mSenderInfo.getCompanyName());
            customerInfo.setTagIds(tagList);

            YwyInfo ywyInfo = new YwyInfo();
            ywyInfo.setCompany(mUserInfo.getCompany());
            ywyInfo.setUser(mUserInfo.getEmpid());
            ywyInfo.setMobile(mUserInfo.getMobile());
            ywyInfo.setSourceType(0);

            UpdateCustomerAddressReq.UpdateCustomerAddressRequest req1 = new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo,
                    mSenderInfo.getAddressId(), ywyInfo);
            req.setData(req1);
            // mUpdateCustomerAddressTask handles the reply and saves the local record only after
            // success.
            mUpdateCustomerAddressTask.sendPostJsonAsyncRequest("C033", req, true);
        }
    }

    private final HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes> mUpdateCustomerAddressTask = new HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(mContext)
    {
        @Override
        public void onTrueMsg(UpdateCustomerAddressReq requestValue, UpdateCustomerAddressRes responseValue)
        {
            // Success writes the local record with recorded flag "1"; a failed result or a false
            // callback only shows a toast and leaves the local record unchanged.
            if (CommonUtil.notNull(responseValue) && responseValue.isSuccess() && CommonUtil.notNull(responseValue.getBody()) && responseValue.getBody().isResult())
            {
                updateCustomerAddressModel(ONE);
            }
            else
            {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
            }
        }

        @Override
        public void onFalseMsg(UpdateCustomerAddressReq requestValue, UpdateCustomerAddressRes responseValue)
        {
            UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
        }

    };

    /**
     * 修改收寄件人信息model
     */
    private void updateCustomerAddressModel(String isRecorder)
    {
        // Copies the current sender name into the stored record with the current time, the given
        // recorded flag and operation state "m", then saves it. It depends on mCustomerModel
        // having been set by modifyCustomer.
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        mCustomerModel.setName(mSenderInfo.getName());
        mCustomerModel.setUpdateTime(currentDate);
        mCustomerModel.setIsRecorded(isRecorder);
        mCustomerModel.setOperationState("m");
        mCustomerService.updateAddressModel(mCustomerModel);

    }

    /**
     * 展示实名认证状态
     *
     * @param status
     */
    private void showRealNameStatus(String status)
    {
        // Apart from onClearData, this is the only place realNameStatus is written. "1" shows grey
        // verified text; every other value, null included, stores "0" and shows red unverified
        // text.
        if (ONE.equals(status))
        {
            realNameStatus = ONE;
            rlRealName.setVisibility(View.VISIBLE);
            tvRealName.setText("已完成实名认证");
            tvRealName.setTextColor(Color.parseColor("#666666"));
        }
        else
        {
            realNameStatus = ZERO;
            rlRealName.setVisibility(View.VISIBLE);
            tvRealName.setText("未实名,请先实名认证");
            tvRealName.setTextColor(Color.parseColor("#FF4141"));
        }
    }

    /**
     * 收件人信息
     *
     * @param receiverInfo
     */
    private void showReceiverInfo(CustomerAddressInfo receiverInfo)
    {
        // Uses the same layout as the sender: name and masked phone two spaces apart, detail
        // address below.
        String maskPhone = StringUtils.maskPhoneNum(receiverInfo.getPhone());
        String nameAndPhone = receiverInfo.getName() + "  " + maskPhone;
        tvReceiveName.setText(nameAndPhone);
        tvReceiveAddress.setText(receiverInfo.getDetailAddress());
        tvReceiveAddress.setVisibility(View.VISIBLE);
    }

    /**
     * 检查运单号是否合法，并从本地SQlite查询运单信息
     *
     * @param mailNo
     */
    private void checkReceiveModelByMailNo(String mailNo)
    {
        // These are the first two stages of the check chain: format check, then the local order
        // table. A bad format or a number already saved locally clears the box and stops;
        // otherwise the server is asked.
        if(!CheckHelper.checkBarCode(mailNo)){
            etMailNo.setText("");
            UIUtils.showToastSafe("星运单号错误，请重新输入");
            return;
        }
        // The result stays in mReceiveModel, which getOrdersBean reads later.
        mReceiveModel = mReceiveDaoUtils.selectOrderInfoByMailno(mailNo);
        if (CommonUtil.notNull(mReceiveModel))
        {
            UIUtils.showToastSafe("该运单号已使用，无法重复录单");
            etMailNo.setText("");
        }
        else
        {
            getNetOrderInfoByMailno(mailNo);
        }
    }

    private void getNetOrderInfoByMailno(String mailno)
    {
        // Asks the server (C131) whether an order already exists. An order in the reply means the
        // number is taken, so the box is cleared; no order continues with checkMailNo. A reply
        // whose success flag is false ends the chain without a message.
        GetOrderInfoByMailnoReq req = new GetOrderInfoByMailnoReq();
        req.setData(new GetOrderInfoByMailnoReq.GetOrderInfoByMailnoReqBean(mailno));
        new HttpTask<GetOrderInfoByMailnoReq, GetOrderInfoByMailnoRes>(mContext)
        {
            @Override
            public void onTrueMsg(GetOrderInfoByMailnoReq requestValue, GetOrderInfoByMailnoRes responseValue)
            {
                if (responseValue.isSuccess())
                {
                    GetOrderInfoByMailnoRes.GetOrderInfoByMailnoResBean body = responseValue.getBody();
                    if (CommonUtil.notNull(body) && CommonUtil.notNull(body.getData()) && CommonUtil.notNull(body.getData().getOrder()))
                    {
                        UIUtils.showToastSafe("该运单号已使用，无法重复录单");
                        etMailNo.setText("");
                    }
                    else
                    {
                        // The box is read again instead of using the mailno argument, so mMailNo
                        // matches whatever the box holds when the reply arrives.
                        mMailNo = etMailNo.getText().toString().trim();
                        checkMailNo();
                    }
                }
            }
        }.sendPostJsonAsyncRequest("C131", req, true);
    }

    /**
     * 上传业务扫描到服务器
     */
    private void uploadScanInfo(final ReceiveScanModel scanModel)
    {
        // Sends one scan record (C023) built from the model's toString, its ship id and a type
        // name. Afterwards the model is stored with upload flag 1 on a true result and 0 on any
        // failure.
        ReceiveScanData.clear();
        BatchUploadScanInfoReq.ScanData data = new BatchUploadScanInfoReq.ScanData();
        data.setScanData(scanModel.toString());
        data.setTicketId(scanModel.getShipID());
        int scanType = scanModel.getScanType();
        // Maps scan type codes to names: 10 to "sign", 14 to "pick", 24 to "distribute"; other
        // codes leave the type unset. createScanModel always uses 14.
        if (10 == scanType)
        {
            data.setScanType("sign");
        }
        else if (14 == scanType)
        {
            data.setScanType("pick");
        }
        else if (24 == scanType)
        {
            data.setScanType("distribute");
        }
        ReceiveScanData.add(data);
        final UserInfo info = CommonUtil.getCurrentUser();
        BatchUploadScanInfoReq req = new BatchUploadScanInfoReq();
        BatchUploadScanInfoReq.BatchUploadScanInfoRequest dataBean = new BatchUploadScanInfoReq.BatchUploadScanInfoRequest();
        dataBean.setCompanyNo(info.getCompany());
        dataBean.setDeviceNo(info.getDev1());
        // The saved login mobile is used when CommonUtil.notNull accepts it; otherwise the
        // logged-in user's own mobile is sent.
        String mycusLogMobile = SPController.getInstance().getValue("login_input_mobile", "");
        String mobile = CommonUtil.notNull(mycusLogMobile) ? mycusLogMobile : info.getMobile();
        dataBean.setMobile(mobile);
        dataBean.setPass(info.getPass());
        dataBean.setUserNo(info.getEmpid());
        dataBean.setDatas(ReceiveScanData);
        // Protocol version string sent with each batch.
        dataBean.setVer("4.0");
        req.setData(dataBean);
        new HttpTask<BatchUploadScanInfoReq, BatchUploadScanInfoRes>(mContext)
        {
            @Override
            public void onTrueMsg(BatchUploadScanInfoReq requestValue, BatchUploadScanInfoRes responseValue)
            {
                if (!CommonUtil.notNull(responseValue))
                {
                    scanModel.setIsUploaded(0);
                    mScanModelDaoUtils.insertOrReReplace(scanModel);
                    return;
                }
                BatchUploadScanInfoRes.BatchUploadScanInfoResponse body = responseValue.getBody();
                if (!CommonUtil.notNull(body))
                {
                    UIUtils.showToastSafe(responseValue.getMsg());
                    scanModel.setIsUploaded(0);
                    mScanModelDaoUtils.insertOrReReplace(scanModel);
                    return;
                }
                // A true body result stores flag 1 and shows a success toast; false shows the
                // server remark and stores flag 0.
                if (body.isResult())
                {
                    scanModel.setIsUploaded(1);
                    mScanModelDaoUtils.insertOrReReplace(scanModel);
                    UIUtils.showToastSafe("数据上传成功");
                }
                else
                {
                    UIUtils.showToastSafe(body.getRemark());
                    scanModel.setIsUploaded(0);
                    mScanModelDaoUtils.insertOrReReplace(scanModel);
                }
            }

            @Override
            public void onFalseMsg(BatchUploadScanInfoReq requestValue, BatchUploadScanInfoRes responseValue)
            {
                super.onFalseMsg(requestValue, responseValue);
                // Transport or server failure keeps the record stored as not uploaded.
                scanModel.setIsUploaded(0);
                mScanModelDaoUtils.insertOrReReplace(scanModel);
            }

            @Override
            public void onErrorMsg(BatchUploadScanInfoReq requestValue)
            {
                super.onErrorMsg(requestValue);
                scanModel.setIsUploaded(0);
                mScanModelDaoUtils.insertOrReReplace(scanModel);
            }
        }.sendPostJsonAsyncRequest("C023", req, true);
    }

    /**
     * Row binder for the session list: each row shows one mail number from mList.
     */
    class OrderAdapter extends CommonAdapter<String>
    {
        public OrderAdapter(int layoutId, List<String> data)
        {
            super(layoutId, data);
        }

        @Override
        public void convert(CommonHolder holder, String item)
        {
            holder.setText(R.id.tv_mail_no, item);
        }
    }

    /**
     * 清空数据，
     */
    public void onClearData(String type)
    {
        // Has two callers. CLEAR from the top-bar button also drops the sender and its real-name
        // status, and "saveOrder" after a successful application adds the current mail number to
        // the list. Both then empty the mail number, receiver, goods, weight and freight and
        // restore the default type labels.
        if (CLEAR.equals(type))
        {
            tvSendName.setText("");
            tvSendAddress.setText("");
            mSenderInfo = null;
            realNameStatus = ZERO;
            tvSendAddress.setVisibility(View.GONE);
            rlRealName.setVisibility(View.GONE);
        }
        if (StringUtils.equals(type, "saveOrder"))
        {
            // This runs before the box is cleared below, because the number is read from the box.
            String mailNo = etMailNo.getText().toString().trim();
            if (!mList.contains(mMailNo))
            {
                mList.add(mailNo);
                tvCount.setText("普通单揽件(" + mList.size() + ")");
                orderAdapter.updateData(mList);
            }
        }
        etMailNo.setText("");
        tvReceiveName.setText("");
        tvReceiveAddress.setText("");
        etGoodsName.setText("");
        etWeight.setText("");
        etFreight.setText("");
        // These must match initData's defaults so a cleared form passes applyOrder's type checks.
        tvExpressType.setText("其他类");
        tvOrderType.setText("普通");
        goodsName = "";
        weight = "";
        freight = "";
        mReceiverInfo = null;
        tvReceiveAddress.setVisibility(View.GONE);
    }

    /**
     * 单号前两位不在条码规则中时，揽件时提示“同行面单，请勿揽件发出”
     *
     * @param mailNo 单号
     * @return
     */
    public boolean checkBarcodeRules(String mailNo)
    {
        // Reads the saved rules as "prefix#flag" entries separated by "|" and keeps the prefixes
        // whose flag is "1". It returns true (rejected) when the number is longer than two
        // characters and its first two are not kept. E.g. rules "AB#1|CD#0" keep only "AB":
        // "AB123" passes, "CD123" is rejected, and "CD" alone passes on length. No saved rules
        // means nothing is rejected.
        String barcode_rules = SPController.getInstance().getValue("barcode_rules", "");
        if (StringUtils.isEmpty(barcode_rules))
        {
            return false;
        }
        ArrayList<String> list = new ArrayList<String>();
        String[] totals = barcode_rules.split("\\|");// 第一次切割
        for (String total : totals)
        {
            String[] words = total.split("#");// 第二次切割
            // Entries without exactly one "#" are ignored.
            if (words.length == 2 && "1".equals(words[1]))
            {
                list.add(words[0]);
            }
        }

        if (mailNo.length() > 2 && !list.contains(mailNo.substring(0, 2)))
        {
            return true;
        }
        return false;
    }

    /**
     * StopAreaManager.getStopArea calls back here. A non-zero status shows a stop-shipping warning
     * with msg, and only its "继续录入" button submits, through applyOrderByNet. A zero status
     * submits directly through applyOrderByNet.
     */
    @Override
    public void StopAreaSuccess(int status, String msg, int typeStop)
    {
        if (status != 0)
        {
            DialogUtils.createDialog(mContext, "停发提醒", msg, "继续录入", "返回修改", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MethodInfo.onClickEventEnter(v, RealNameReceiveActivity.class);
                    // Continuing past the warning goes straight to the network submission without
                    // running applyOrder's validations again.
                    applyOrderByNet();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null).show();
        }
        else
        {
            applyOrderByNet();
        }

    }

    @Override
    protected void onDestroy()
    {
        // Drops the post office reference after the base class has run its teardown.
        super.onDestroy();
        mPostOfficeInfo = null;
    }

    /**
     * Only the hide event has behaviour; the show event is left empty.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener()
    {
        @Override
        public void keyBoardShow(int height)
        {
        }

        @Override
        public void keyBoardHide(int height)
        {
            // Checks which view holds focus under the root view; when it is the mail number box,
            // clearing focus fires its focus listener and so doSearch.
            if (mRootView.findFocus() != null && R.id.et_mail_no == mRootView.findFocus().getId())
            {
                etMailNo.clearFocus();
            }
        }
    };
}
