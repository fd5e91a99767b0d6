/*
 * Shows one pickup order's detail screen and runs its actions according to order status.
 * OrderDetailManager fetches the order at start-up, after EventBus refresh codes and after most
 * returning screens. getOrderDetailSuccess stores the result in data and status, then calls the
 * show methods that set texts, visibility and clickability. The text of tv_ok is the state key
 * that onClick, showTakeCodeToast and isCanUpdateRemark compare, so showTvOkStatus must run before
 * them. Edits to services, payment, receiver and goods only change local fields until changeOrder
 * posts them as C457. Printing runs through ApplyMailnoManager, QuickPrintManager, the C459
 * reprint request, a remote-printer ViewModel, or a Bluetooth reconnect that resumes the
 * interrupted action by a type code.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.info.PrintDeviceInfo;
import com.ralvodex.print.info.PrintSheetCommandInfo;
import com.ralvodex.print.interfaze.CallBackResult;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.printer.printer.manager.PrintModelManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.RC4Util;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.mytools.ChatOnLineManager;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.mytools.net.ChatListRes;
import com.prisalin.ralvodex.function.print.RemotePrinterViewModel;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.QRCodePayActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.GetImportantCityManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.RefundManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CheckFreightUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CheckOrderUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.LabelShowManagerRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.OrderDetailUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.RecvJumpUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.OpenLookDialogFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.TakeCodeDialogFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.UpdateWeightBottomFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.ApplyMailnoManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CheckPhoneResultManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.OrderDetailManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.QuickPrintManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildReceiveManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RelationOrderManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.StopFiringManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.MarkingInfoBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyInfoReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyInfoRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.QuickPrintRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildReceiveModel;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReprintInfoReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReprintInfoRes;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrintRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetGoodsInfoBottomFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetPrintInfoDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each listener interface here belongs to a manager or fragment created in init or initData, and
 * those objects call back into the matching methods below. CustomAdapt lets AutoSize scale this
 * screen using getSizeInDp and isBaseOnWidth.
 */
public class RebuildReceiveOrderDetailActivity extends BaseActivity implements CustomAdapt, View.OnClickListener, OrderDetailManager.getOrderDetailListener, SetGoodsInfoBottomFragment.OnSetGoodsInfoLister, TextWatcher, RebuildReceiveManager.OnReceiveListener, ChatOnLineManager.getChatListener, CommonPopWindow.ViewClickListener, ChatOnLineManager.getChatItemListener, OrderDetailManager.LookExaminationListener, ApplyMailnoManager.OnPrinterListener, UpdateWeightBottomFragment.UpdateWeightResult, OrderDetailManager.CheckOrderBalanceListener, QuickPrintManager.QuickPrintListener {
    private UserInfo mUserInfo;
    private ImageView iv_receive_arrow;
    private LinearLayout right;
    private ImageView iv_switch;
    private ImageView iv_right;
    /**
     * Holds service codes wrapped in commas, such as ",DF,PRI,"; ",0," or an empty value means no
     * service. It is replaced by each fetched order, by the value-added screen (request 999) and
     * by payment-type changes, and changeOrder sends it unchanged.
     */
    private String markingTypes = ",0,";              //附加服务类型
    /**
     * Holds a JSON object keyed by the same service codes; INSURED, COD, RETURN and DF are read or
     * written in this class, and "{}" means no values. showAddService parses it for the fee
     * breakdown, and setGoodsInfo can replace it.
     */
    private String markingInfos = "{}";            //需要传给后台的附加服务值
    private TextView tv_basics_freight;                //基础资费
    private TextView tv_forecast_freight;               //预估资费
    private TextView tv_order_status;
    private TextView tv_not_receive_count_down;         //未揽件倒计时
    private TextView tv_booked;                         //预约上门时间
    private TextView tv_mail_no;                        //运单号
    private TextView tv_reprint;                       //重打
    private TextView tv_take_code;                       //取件码
    private TextView tv_send_name;                      //寄件人姓名
    private TextView tv_send_mobile;                    //寄件人手机号
    private TextView tv_send_address;                   //寄件人地址
    private TextView tv_real_name_status;               //寄件人实名状态
    private TextView iv_send_arrow;
    /**
     * Holds the unmasked sender number: the mobile, or the landline when the mobile is empty. The
     * eye toggle switches the label between this value and its masked form.
     */
    private String sendPhone;
    /**
     * Starts false, so the sender number is first shown masked; each tap on iv_send_eye flips it.
     */
    private boolean eyeIsOpen;                       //眼睛是否打开
    private ImageView iv_send_eye;                        //隐藏寄件人手机号
    private TextView tv_order_number_copy;                        //复制单号
    private TextView tv_chat;                        //在线客服
    private TextView tv_num;
    private ImageView iv_call_order_detail;                        //拨打电话
    private ImageView iv_send_message_order_detail;                       //发短信
    private TextView tv_receive_name;                     //收货人姓名
    private TextView tv_receive_mobile;                   //收货人手机号
    private TextView tv_receive_address;                  //收货人地址
    private TextView iv_mail_no_copy;                       //复制运单
    private ImageView iv_take_code_copy;                       //复制取件码
    private TextView tv_value_serve;                           //增值服务
    private TextView tv_freight_amount;                   //运费合计
    private TextView tv_good_info;                   //商品信息
    private TextView tv_pay_type;                          //付款方式
    private TextView tv_open_look;                         //拆视
    private ImageView iv_next_good_info;                       // 修改商品信息
    private ImageView iv_next_3;
    private ImageView iv_add_service_icon;
    private ImageView iv_empty;
    private EditText tv_remark;                            //备注
    private TextView tv_place_order_time;                  //下单时间
    private TextView tv_forward_time;                 //预约时间
    private TextView tv_print_time;                        //打印时间
    private TextView tv_receive_time;                      //揽件时间
    private TextView tv_transfer_or_price_again;             //转单
    private TextView tv_abnormal_feed;             //异常反馈
    private TextView tv_update_time;             //改约时间
    private TextView tv_get_feright_again;                   //重新获取资费
    private TextView tv_print_history;                   //打印记录
    private RelativeLayout ll_order_balance;                   //订单剩余量
    private TextView tv_order_count;                   //订单剩余量
    private TextView tv_go_receive;                    //去收款
    private TextView tv_check_other_order;                    //查看关联订单
    private LinearLayout ll_add_service;                    //增值服务
    private LinearLayout ll_send;                     // 寄件人信息
    private LinearLayout ll_receive;                     // 收货人信息
    private LinearLayout ll_pay_type;                     // 支付方式
    private LinearLayout ll_forward_time;                      //预约时间
    private RelativeLayout ll_print_time;                      //打印时间
    private LinearLayout ll_receive_time;
    private LinearLayout ll_freight_amount;             // 运费合计
    private LinearLayout ll_freight;                    // 运费明细
    private LinearLayout ll_no_data;
    private LinearLayout ll_has_data;
    private TextView tv_empty_text;
    private LinearLayout ll_bottom_button;
    private BGAFlowLayout fl_type_label_rebuild;
    private ImageView iv_freight_icon;                    //运费图标
    private ImageView iv_explain_icon;

    private LabelShowManagerRebuild labelShowManager;

    private TextView tv_update_weight;                         //修改重量

    private TextView tv_ok;
    private TextView tv_next;
    private TextView tv_ysbBjm;  //标记码

    private TextView tv_print_type_select;
    private TextView tv_bluetooth_name;
    private RelativeLayout rl_mail;
    private RelativeLayout rl_take_code;      //取件码
    private RelativeLayout rl_bluetooth;      //打印机设置

    private TakeCodeDialogFragment takeCodeDialogFragment; //取件码
    private SetGoodsInfoBottomFragment setGoodsInfoBottomFragment; // 商品信息
    private OpenLookDialogFragment openLookDialogFragment; // 拆视弹框
    private SetPrintInfoDialogFragment setPrintInfoDialogFragment; // 打印设置弹框

    private TextView tv_abnormal_time;                            //异常时间
    private TextView tv_abnormal_cause;                           //异常原因
    private LinearLayout ll_abnormal_time;                           //异常时间
    private LinearLayout ll_forecast_freight;                           //预估资费布局

    private LinearLayout ll_im;
    private TextView tv_order_number;

    private RelativeLayout rl_bar_code;
    private TextView tv_three_code;                            //三段码
    private TextView tv_start_site;                            //起始站
    private TextView tv_end_site;                            //目的站
    private TextView tv_share;                          //微信分享
    private TextView tv_mail;                          //面单电子码
    private ImageView iv_mail_no_code;                         //面单条形码
    private TextView tv_cancel_send_good;                         //取消发货
    private TextView tv_bind_order;                         //绑定电子单号
    private TextView tv_look_picture;                         //查看拆验照片
    /**
     * Goods type used until the order brings a goods name; changeOrder sends its type as prodType
     * and its title as goodsName.
     */
    private TypeTag selGoodTypeTag = new TypeTag("2", "服装鞋帽", true);
    /**
     * Holds the order's status, except that a protocol customer's 20 is stored as 30.
     * onActivityResult reads this adjusted value, not the raw one in data.
     */
    private int status;                                         //订单状态
    /**
     * Current order, assigned only in getOrderDetailSuccess. Most click handlers and callbacks
     * read it directly, so they rely on a successful fetch having happened first.
     */
    private OrderDataBean data;                              // 配送详情Bean类
    private String receiveOrderId;                          // 揽件id
    /**
     * Set to "1" when the order counts as inspected (server flag or enough local photos),
     * otherwise "0". It is computed in printerCheck and in changeOrder's one-tap branch, and
     * reused when autoConnectPrint resumes type 2.
     */
    private String innerCheckPhoto; // 是否满足拆视条件

    private OrderDetailManager orderDetailManager;
    /**
     * Order handed over by ApplyMailnoManager in onStartRemotePrint. It is given back through
     * failToNext when the remote printer reports itself unavailable.
     */
    private OrderDataBean orderDataBean;
    private PopupWindow popupWindow;
    private MaterialDialog dialog; // 拆验提醒弹框
    /**
     * Tracks whether the fee breakdown row ll_freight is expanded; the ll_freight_amount click
     * flips it.
     */
    private boolean isShowFreightAmount = false;
    /**
     * Partner id that hides the payment row and locks value-added services.
     */
    private String PDD_NX = "pdd_nx"; //拼多多农现标识
    /**
     * Weight in kg shown on the goods label; it is passed to the weight dialog and updated from
     * its result.
     */
    private double mWeight;
    /**
     * True when this screen was opened from a related-order list; it stops the related-order link
     * from showing again.
     */
    private boolean flag;
    /**
     * True only for a protocol customer whose server status is 20; print buttons then go to the
     * pricing screen (request 1002) instead of printing.
     */
    private boolean isNeedProtocolPrice;
    /**
     * The running deadline timer; it is cancelled before a new one starts and in onDestroy.
     */
    private CountDownTimer countDownTimer; //未揽件倒计时
    private MaterialDialog explainDialog; // 返款说明弹框

    /**
     * 任务信息
     */
    private PrintInfoResBean printInfoRes;

    /**
     * 模板信息
     */
    private PrintSheetCommandInfo printTempRes;

    private ApplyMailnoManager applyMailnoManager;
    private CallPhoneManager callPhoneManager;
    private CheckPhoneResultManager checkPhoneResultManager;
    private StopFiringManager mStopFiringManager;
    private GetImportantCityManager mGetImportantCityManager;
    private RelationOrderManager relationOrderManager;
    private RemotePrinterViewModel remotePrinterViewModel;
    private PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;//获取验视照片数量

    private RebuildReceiveManager mRebuildReceiveManager;//揽件处理
    private UpdateWeightBottomFragment updateWeightBottomFragment;

    /**
     * Read from per-user preferences on each fetch and passed to the related-order count and
     * AssociatedOrderActivity.
     */
    private Boolean isInner; //需要验视

    private QuickPrintManager quckPrintlManager;

    //==========================================客服=====================================

    private ChatOnLineManager chatOnLineManager;
    /**
     * Contacts from the latest chat query; the list popup adapter and its click handler both read
     * this field.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();
    private Gson gson;


    /**
     * Builds the managers and fragments before initView runs, so listeners in initOnclick and the
     * first fetch in initData can use them.
     */
    @Override
    protected void init() {
        super.init();
        // Registration is undone in onDestroy; getEventBus receives events on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_receive_order_detail_rebuild);

        mUserInfo = CommonUtil.getCurrentUser();
        // This id keys the detail fetch, local photo lookups and the modify request in
        // changeOrder.
        receiveOrderId = getIntent().getStringExtra("receiveOrderId");
        labelShowManager = new LabelShowManagerRebuild(mContext);
        takeCodeDialogFragment = new TakeCodeDialogFragment();
        openLookDialogFragment = new OpenLookDialogFragment();
        setPrintInfoDialogFragment = new SetPrintInfoDialogFragment();
        relationOrderManager = new RelationOrderManager(mContext);
        applyMailnoManager = new ApplyMailnoManager(this);
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();

        // The extra is true when the screen was opened from a related order, which hides the
        // related-order link.
        flag = getIntent().getBooleanExtra("flag", false); //判断关联订单跳转 true 跳转
        checkPhoneResultManager = new CheckPhoneResultManager(this);
        // The manager is bound to this order id and reports back through getOrderDetailSuccess,
        // getOrderDetailFail and the other listener methods.
        orderDetailManager = new OrderDetailManager(this, receiveOrderId, this);
        mGetImportantCityManager = new GetImportantCityManager(this);
        mStopFiringManager = new StopFiringManager(this);
        mRebuildReceiveManager = new RebuildReceiveManager(this, this);
        gson = new Gson();
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        // Registered here and unregistered in onDestroy.
        CommonUtil.registerCallFinshBroadcast(mContext);
        orderDetailManager.setLookExaminationListener(this);
        quckPrintlManager = new QuickPrintManager();
        quckPrintlManager.setQuickPrintListener(this);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单详情");
    }

    /**
     * Views must be found before listeners are attached and before the first fetch can write to
     * them.
     */
    @Override
    protected void initView() {
        super.initView();
        goFindViewById();

        initOnclick();
        initData();

        // The remote-print observer is attached here; its results come from startRemotePrint calls
        // made by the print paths.
        initViewModel();
    }

    private void initData() {

        // The switch icon starts hidden; isShowTvRight shows it later for suitable statuses.
        right.setVisibility(View.VISIBLE);
        iv_switch.setVisibility(View.GONE);
        iv_right.setVisibility(View.VISIBLE);
        iv_switch.setBackground(getDrawable(R.mipmap.icon_todo_sport));
        iv_right.setBackground(getDrawable(R.mipmap.icon_todo_add));

        // First detail fetch; the result arrives in getOrderDetailSuccess or getOrderDetailFail.
        orderDetailManager.getOrderDetailData();

        setGoodsInfoBottomFragment = new SetGoodsInfoBottomFragment();
        setGoodsInfoBottomFragment.setGoodsInfoBack(this);
        updateWeightBottomFragment = new UpdateWeightBottomFragment();
        // Weight changes come back through returnUpdateWeightResult.
        updateWeightBottomFragment.updateResultListener(this);



    }

    private void initOnclick() {
        ll_add_service.setOnClickListener(this);
        ll_pay_type.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        ll_receive.setOnClickListener(this);
        ll_send.setOnClickListener(this);
        tv_open_look.setOnClickListener(this);
        iv_next_good_info.setOnClickListener(this);
        tv_update_time.setOnClickListener(this);
        tv_abnormal_feed.setOnClickListener(this);
        ll_freight_amount.setOnClickListener(this);
        rl_bluetooth.setOnClickListener(this);
        tv_transfer_or_price_again.setOnClickListener(this);
        tv_go_receive.setOnClickListener(this);
        iv_mail_no_copy.setOnClickListener(this);
        iv_take_code_copy.setOnClickListener(this);
        iv_call_order_detail.setOnClickListener(this);
        iv_send_message_order_detail.setOnClickListener(this);
        tv_check_other_order.setOnClickListener(this);
        tv_reprint.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_no_data.setOnClickListener(this);
        tv_order_number_copy.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_cancel_send_good.setOnClickListener(this);
        tv_bind_order.setOnClickListener(this);
        tv_look_picture.setOnClickListener(this);
        iv_explain_icon.setOnClickListener(this);
        tv_update_weight.setOnClickListener(this);
        tv_get_feright_again.setOnClickListener(this);
        tv_print_history.setOnClickListener(this);
        ll_order_balance.setOnClickListener(this);

        // A verified pickup code changes which button labels apply, so the whole order is
        // reloaded.
        takeCodeDialogFragment.setTakeCodeLister(new TakeCodeDialogFragment.OnGetTakeCodeLister() {
            @Override
            public void getTakeCode() {
                //取件码输入成功后刷新详情
                orderDetailManager.getOrderDetailData();
            }
        });

        // The link appears only for a positive count when the screen was not opened from a related
        // order. Example: a count of 3 shows "查看3个关联订单", while 0 or flag true hides it.
        relationOrderManager.setGetRelationOrderCountBack(new RelationOrderManager.GetRelationOrderCountListener() {
            @Override
            public void getRelationOrderCountSuccess(int count) {
                if (count > 0 && !flag) {
                    tv_check_other_order.setVisibility(View.VISIBLE);
                    tv_check_other_order.setText("查看" + count + "个关联订单");
                } else {
                    tv_check_other_order.setVisibility(View.GONE);
                }
            }
        });

        // onTextChanged strips emoji as the remark is typed.
        tv_remark.addTextChangedListener(this);
        iv_send_eye.setOnClickListener(this);
        // Remote print and auto-connect requests from ApplyMailnoManager arrive in
        // onStartRemotePrint and onAutoConnectBluetoothPrinter.
        applyMailnoManager.setRemotePrinterListener(this);

    }

    /**
     * The ViewModel is scoped to this activity and built with the application-level
     * AndroidViewModelFactory.
     */
    private void initViewModel() {
        remotePrinterViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(PrisaLinRALVODEX.getApplication()))
                .get(RemotePrinterViewModel.class);

        // Receives the outcome of every startRemotePrint call made in printer(),
        // onStartRemotePrint and quickPrintSuccess.
        remotePrinterViewModel.getMRemotePrint().observe(this, new Observer<RemotePrintRes.RemotePrintResponse>() {
            @Override
            public void onChanged(RemotePrintRes.RemotePrintResponse body) {
                // The progress dialog is closed and the order is reloaded before the result is
                // checked, so the screen refreshes on success and on failure.
                hideDialog();
                orderDetailManager.getOrderDetailData();
                if (body != null) {
                    // 远程打印机不可用
                    if ("20000288".equals(body.getCode())) {
                        UIUtils.showToastSafe(getResources().getString(R.string.remote_printer_unavailable));
                        applyMailnoManager.failToNext(orderDataBean);
                        return;
                    }
                    // Any code other than 00000000 shows the server remark; the success code shows
                    // nothing beyond the refresh.
                    if (!"00000000".equals(body.getCode())) {
                        UIUtils.showToastSafe(body.getRemark());
                        return;
                    }
                } else {
                    // A missing body is reported as a print failure.
                    UIUtils.showToastSafe("打印失败。。。");
                }
            }
        });

    }

    /**
     * Swaps to the empty view. Its text is not "暂无数据", so a tap on ll_no_data triggers a refetch.
     */
    private void showError() {
        UIUtils.showToastSafe("服务异常，请重试");
        ll_has_data.setVisibility(View.GONE);  //数据
        ll_no_data.setVisibility(View.VISIBLE);
        tv_empty_text.setText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        iv_empty.setImageResource(R.drawable.rebuild_server_lose_icon);
    }


    /**
     * description: 显示运费和增值服务
     *
     */
    private void showAddService() {
        // Collects fee breakdown lines in addedServiceName; the total row becomes expandable only
        // if at least one line was added.
        StringBuffer addedServiceName = new StringBuffer(); //增值服务的名称显示
        // Shows a dash when CheckFreightUtils.isShowFreight says the amount should be hidden,
        // otherwise the formatted order amount.
        tv_freight_amount.setText(CheckFreightUtils.isShowFreight(data) ? "—— 元" : CommonUtilRebuild.transDouble(data.getAmount(), "元"));

        //不支持的增值服务
        if (CommonUtilRebuild.checkNonsupportAddServe(data)) {
            ll_add_service.setVisibility(View.GONE);

        } else {
            ll_add_service.setVisibility(View.VISIBLE);

            // A parse failure is swallowed, so a malformed markingInfos just leaves those fee
            // lines out.
            try {
                MarkingInfoBean markingInfoBean = new Gson().fromJson(markingInfos, MarkingInfoBean.class);
                if (CommonUtilRebuild.notNull(markingInfoBean)) {
                    MarkingInfoBean.INSUREDBean insuredBean = markingInfoBean.getINSURED();
                    if (CommonUtilRebuild.notNull(insuredBean)) {
                        double pay = insuredBean.getPay();
                        // Only positive fees are listed; the same rule applies to the COD and
                        // return-receipt fees below.
                        if (pay > 0) {
                            addedServiceName.append(getString(R.string.tv_insured_freight) + CommonUtilRebuild.transDouble(pay + "", "元") + "\n");
                        }
                    }
                    MarkingInfoBean.CODBean codBean = markingInfoBean.getCOD();
                    if (CommonUtilRebuild.notNull(codBean)) {
                        double pay = codBean.getPay();
                        if (pay > 0) {
                            addedServiceName.append(getString(R.string.tv_collection_freight) + CommonUtilRebuild.transDouble(pay + "", "元") + "\n");
                        }
                    }
                    MarkingInfoBean.RETURNBean returnBean = markingInfoBean.getRETURN();
                    if (CommonUtilRebuild.notNull(returnBean)) {
                        double pay = returnBean.getPay();
                        if (pay > 0) {
                            addedServiceName.append(getString(R.string.tv_sign_return_freight) + CommonUtilRebuild.transDouble(pay + "", "元") + "\n");
                        }
                    }

                }
            } catch (Exception e) {

            }


            // An empty or ",0," service list hides the row for statuses 30 to 60 and shows it for
            // earlier ones so a service can still be added. Otherwise the label is built from both
            // service fields.
            if (StringUtils.isEmpty(markingTypes) || StringUtils.equals(",0,", markingTypes)) {
                //没有增值服务时，待打印及之后的状态不显示
                int status = data.getStatus();  // 订单状态
                if (30 == status || 40 == status || 50 == status || 60 == status) {
                    ll_add_service.setVisibility(View.GONE);
                } else {
                    ll_add_service.setVisibility(View.VISIBLE);
                }
            } else {
                // 增值服务
                tv_value_serve.setText(CommonUtil.getMarkingTypes(markingTypes, markingInfos));
                tv_value_serve.setGravity(Gravity.CENTER_VERTICAL);

            }
        }


        // Coupon and experience-voucher lines are appended without a trailing newline. They are
        // added even when services are unsupported, so they alone can make the row expandable.
        if (!StringUtils.isEmpty(data.getCoupon())) {
            String coupon = data.getCoupon();
            //红包优惠
            addedServiceName.append(getString(R.string.tv_coupon_freight) + CommonUtilRebuild.transDouble(coupon + "", "元"));
        }

        if (!StringUtils.isEmpty(data.getYzdDiscount())) {
            String yzdDiscount = data.getYzdDiscount();
            //体验券优惠
            addedServiceName.append(getString(R.string.tv_experience_freight) + CommonUtilRebuild.transDouble(yzdDiscount + "", "元"));
        }

        // With no breakdown lines the expand icon is hidden and the row is not clickable, so
        // ll_freight cannot be opened.
        if (StringUtils.isEmpty(addedServiceName.toString())) {
            iv_freight_icon.setVisibility(View.GONE);
            ll_freight_amount.setClickable(false);
        } else {
            iv_freight_icon.setVisibility(View.VISIBLE);
            ll_freight_amount.setClickable(true);

            if (!StringUtils.isEmpty(data.getFreight())) {
                String baseFreight = data.getFreight();
                // The base freight line is inserted at index 0 only when positive, so it heads the
                // list. Example: freight "8" with an insured fee of 2 gives the base line first,
                // then the insured line. A base freight alone never makes the row expandable,
                // because this runs only in the non-empty branch.
                if (Double.parseDouble(baseFreight) > 0) {
                    //基础资费
                    addedServiceName.insert(0, getString(R.string.tv_basics_freight) + CommonUtilRebuild.transDouble(data.getFreight(), "元") + "\n");
                }
            }
            //  增值服务详细
            tv_basics_freight.setText(addedServiceName);
        }
    }


    /**
     * Chooses the labels of tv_ok and tv_next from status and the pickup-code state. onClick,
     * showTakeCodeToast and isCanUpdateRemark branch on these exact strings, so any label change
     * must be made in all of them.
     */
    private void showTvOkStatus(int status, String mailNo, String hdcodeCheckedTime) {

        // tv_next starts hidden on every call; only statuses 20 and 30 show it again.
        tv_next.setVisibility(View.GONE);  //下一步

        // A pickup code that exists but has no check time blocks every other action. The button
        // becomes the code-entry step, the code row stays hidden, and setIsClick is not called in
        // this branch.
        if (!StringUtils.isEmpty(data.getHdcode()) && StringUtils.isEmpty(hdcodeCheckedTime)) {
            rl_take_code.setVisibility(View.GONE);   //待填写取件码  hdcode
            tv_ok.setText("输入取件码");
            setOrderStatus(status, data);
        } else if (CheckFreightUtils.isKwaiReverse(data) && StringUtils.isEmpty(data.getHdcodeCheckedTime())) {
            rl_take_code.setVisibility(View.GONE);   //待填写验证码
            tv_ok.setText("输入验证码");
            setOrderStatus(status, data);
        } else {


            // Rows are made editable first; statuses 30 and later switch them off again below.
            setIsClick(true);

            //待实名
            if (10 == status) {
                // At status 10 the sender row is not tappable, because the main button itself
                // starts real-name verification.
                ll_send.setClickable(false);
                tv_ok.setText("立即实名");

            } else if (20 == status) {

                // International orders get a single pricing button; other orders offer pricing on
                // tv_next and one-tap printing on tv_ok.
                if (CommonUtilRebuild.checkInternational(data)) {
                    tv_ok.setText("立即核价");
                } else {
                    tv_next.setVisibility(View.VISIBLE);  //下一步
                    tv_next.setText("核价揽收");
                    tv_ok.setText("一键打印");
                }
            } else if (30 == status) {
                setIsClick(false);
                // Without a waybill number, tv_next also offers save-then-print; with one, only
                // printing is offered.
                if (StringUtils.isEmpty(mailNo)) {
                    tv_ok.setText("立即打印");
                    tv_next.setVisibility(View.VISIBLE);  //下一步
                    tv_next.setText("先存后打");
                } else {
                    tv_ok.setText("立即打印");
                }

            } else {
                setIsClick(false);

                if (40 == status) {
                    tv_reprint.setVisibility(View.VISIBLE);

                    // For printed orders the action depends on payment: online pay leads to
                    // collection, a protocol customer to direct pickup, and anything else just
                    // closes the screen.
                    if (StringUtils.equals("onlinepay", data.getPayType())) {
                        tv_ok.setText("去收款");
                    } else if (StringUtils.equals("1", data.getIsProtocolCustomer())) {
                        tv_ok.setText("立即揽件");
                    } else {
                        tv_ok.setText("返回");
                    }

                } else if (50 == status) {
                    tv_ok.setText("物流详情");
                } else if (60 == status) {
                    tv_ok.setText("取消异常");
                } else {
                    // Any other status value hides the main button.
                    tv_ok.setVisibility(View.GONE);
                }
                // The open-inspection button is hidden for every status past 30.
                tv_open_look.setVisibility(View.GONE);
            }


            // Once past the code-entry step, the pickup code row appears when the order has a
            // code.
            if (!StringUtils.isEmpty(data.getHdcode())) {
                rl_take_code.setVisibility(View.VISIBLE);   //显示取件码  hdcode
                tv_take_code.setText("取件码  " + data.getHdcode());
            } else {
                rl_take_code.setVisibility(View.GONE);   //隐藏取件码  hdcode
            }
            setOrderStatus(status, data);

        }

        // The collect button needs all of these: no experience-money case, a fee time present,
        // online pay, pay status 0 and status other than 60.
        if (CommonUtilRebuild.checkExperienceMoney(data) || StringUtils.isEmpty(data.getFeedFreightTime()) || !StringUtils.equals("onlinepay", data.getPayType()) || data.getPayStatus() != 0 || 60 == status) {
            tv_go_receive.setVisibility(View.GONE);
        } else {
            tv_go_receive.setVisibility(View.VISIBLE);
        }

        // Reprint is shown for 40 and 50 and hidden otherwise, which overrides the visibility set
        // above. The inspection-photo link additionally needs isInnerChecked "1".
        if (40 == status || 50 == status) {

            if (StringUtils.equals("1", data.getIsInnerChecked())) {
                tv_look_picture.setVisibility(View.VISIBLE);
            } else {
                tv_look_picture.setVisibility(View.GONE);
            }

            tv_reprint.setVisibility(View.VISIBLE);

        } else {
            tv_reprint.setVisibility(View.GONE);
            tv_look_picture.setVisibility(View.GONE);
        }


        // Kwai reverse orders lose every edit arrow and the collect button, whatever the status.
        if (CheckFreightUtils.isKwaiReverse(data)) {
            iv_receive_arrow.setVisibility(View.GONE);
            iv_next_good_info.setVisibility(View.GONE);
            iv_next_3.setVisibility(View.GONE);
            iv_add_service_icon.setVisibility(View.GONE);
            tv_go_receive.setVisibility(View.GONE);
        }

        //总部付显示说明
        if ("headOfficePay".equals(data.getPayType())) {
            iv_explain_icon.setVisibility(View.VISIBLE);
            iv_next_3.setVisibility(View.GONE);
            tv_go_receive.setVisibility(View.GONE);
        }


    }

    /**
     * Sets which info rows can be tapped. showArrow later hides the arrow of every row left
     * non-clickable.
     */
    private void setIsClick(boolean isClick) {
        ll_send.setClickable(isClick);
        // The receiver row needs both the server's address-change permission and isClick.
        if (data.isEnableModifyAddress() && isClick) {
            ll_receive.setClickable(true);
        } else {
            ll_receive.setClickable(false);
        }

        // 当增值服务不能修改的时候就不能点击
        if ("1".equalsIgnoreCase(data.getMerchantsExpress()) || StringUtils.equals(PDD_NX, data.getPartnerId())) {
            ll_add_service.setClickable(false);
        } else {
            ll_add_service.setClickable(isClick);
        }


        //VIP类型和标签
        int yzdVipTag = data.getYzdVipTag();

        // Payment cannot be changed for international, recovery or merchant-mail orders, or for
        // VIP tags 1 and 2; otherwise isClick decides.
        if (CommonUtilRebuild.checkInternational(data) || CommonUtilRebuild.isRecovery(data) || CommonUtilRebuild.isMerchantMail(data)) {
            ll_pay_type.setClickable(false);
        } else {
            if (1 == yzdVipTag || 2 == yzdVipTag) {
                ll_pay_type.setClickable(false);
            } else {
                ll_pay_type.setClickable(isClick);
            }
        }

    }


    /**
     * 未揽件倒计时
     *
     * @param gotDeadlineTime
     */
    private void showCutDownTime(String gotDeadlineTime, int status, int bands) {
        // Cancelling first stops a timer from an earlier fetch from writing to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        //快手 && 揽件后不显示
        if (CheckFreightUtils.isKwaiReverse(data) && CommonUtil.notNull(data.getFeedFreightTime())) {

            tv_not_receive_count_down.setVisibility(View.GONE);
            return;
        }
        //非快手逆向单时，bands 为 1 或已揽件、异常单不显示
        if ((1 == bands || 50 == status || 60 == status) && !CheckFreightUtils.isKwaiReverse(data)) {

            tv_not_receive_count_down.setVisibility(View.GONE);
            return;
        }
        final long futureTime;
        if (!StringUtils.isEmpty(gotDeadlineTime) && StringUtils.equals("1", data.getSmileOrderType())) {
            long currentTime = System.currentTimeMillis();
            futureTime = DateFormatUtils.dateToLong(gotDeadlineTime);
            long onTime = futureTime - currentTime;
            // More than 7,200,000 ms (two hours) left returns without a timer and without changing
            // visibility. Example: a deadline three hours away shows no countdown.
            if (onTime > 7200000) {

                return;
            }
            // Ticks once per second. Android's CountDownTimer calls onFinish at once when started
            // with a non-positive duration, so a deadline already passed shows "已超时" immediately.
            countDownTimer = new CountDownTimer(onTime, 1000L) {
                @Override
                public void onTick(long algin) {
                    // More than an hour left uses DateFormatUtils.format, for example with 90
                    // minutes remaining.
                    if (algin > 3600000L) {
                        String format = DateFormatUtils.format(algin);
                        if (tv_not_receive_count_down == null) {
                            return;
                        }
                        tv_not_receive_count_down.setText(format);
                    } else {

                        // Under an hour the "mm:ss" minutes decide the style. Example: "45:10"
                        // gives 45 > 30, so orange and normal; "12:05" gives red and bold.
                        String format = DateFormatUtils.getDateTime(algin, "mm:ss");
                        String substring = format.substring(0, format.indexOf(":"));
                        double minute = Double.parseDouble(substring);
                        if (tv_not_receive_count_down == null) {
                            return;
                        }
                        if (minute > 30) {
                            tv_not_receive_count_down.setTextColor(getResources().getColor(R.color.color_FD8904));
                            tv_not_receive_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        } else {
                            tv_not_receive_count_down.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
                            tv_not_receive_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        tv_not_receive_count_down.setText(format);
                    }
                    // If the formatted text equals the timeout label, it gets the same red bold
                    // style as onFinish.
                    if ("已超时".equals(tv_not_receive_count_down.getText())) {
                        tv_not_receive_count_down.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
                        tv_not_receive_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                }

                @Override
                public void onFinish() {
                    if (tv_not_receive_count_down != null) {
                        tv_not_receive_count_down.setText("已超时");
                        tv_not_receive_count_down.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
                        tv_not_receive_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    // Stops the timer after the final update.
                    cancel();
                }
            }.start();
        } else {
            // Orders without a deadline or with another smileOrderType hide the countdown.
            tv_not_receive_count_down.setVisibility(View.GONE);
        }
    }


    /**
     * telStatus 0 shows the not-yet-called phone icon; any other value shows the called icon.
     */
    private void showIsCall(int telStatus) {
        if (telStatus == 0) {
            iv_call_order_detail.setImageResource(R.drawable.rebuild_call_72);
        } else {
            iv_call_order_detail.setImageResource(R.drawable.rebuild_is_call72);
        }
    }


    /**
     * Sets the time rows by status; each row also needs its timestamp to be non-empty.
     */
    private void showTime(int status) {
        tv_place_order_time.setText(data.getCreateTime());

        //打印时间
        if (StringUtils.isEmpty(data.getPrintedTime())) {
            ll_print_time.setVisibility(View.GONE);
        } else {
            // Print time appears only for printed, picked-up or abnormal orders.
            if (40 == status || 50 == status || 60 == status) {
                ll_print_time.setVisibility(View.VISIBLE);
                tv_print_time.setText(data.getPrintedTime());
            } else {
                ll_print_time.setVisibility(View.GONE);
            }

        }
        //揽件时间
        if (StringUtils.isEmpty(data.getGotTime())) {
            ll_receive_time.setVisibility(View.GONE);
        } else {
            // Pickup time appears only for picked-up or abnormal orders.
            if (50 == status || 60 == status) {
                ll_receive_time.setVisibility(View.VISIBLE);
                tv_receive_time.setText(data.getGotTime());
            } else {
                ll_receive_time.setVisibility(View.GONE);
            }
        }
        //异常时间
        if (StringUtils.isEmpty(data.getExceptionTime())) {
            ll_abnormal_time.setVisibility(View.GONE);
        } else {
            // Exception time appears only for abnormal orders.
            if (60 == status) {
                ll_abnormal_time.setVisibility(View.VISIBLE);
                tv_abnormal_time.setText(data.getExceptionTime());
            } else {
                ll_abnormal_time.setVisibility(View.GONE);
            }
        }

        String subTime = data.getSendStartTime();
        String mOrderEndTime = data.getSendEndTime();
        // For statuses 50 and 60 the appointment window is shown as a detail row; earlier statuses
        // show it as the header line. Either one is hidden when the start or end time is missing.
        if (50 == status || 60 == status) {
            tv_booked.setVisibility(View.GONE);
            ll_forward_time.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(subTime) || StringUtils.isEmpty(mOrderEndTime)) {
                ll_forward_time.setVisibility(View.GONE);
            } else {
                ll_forward_time.setVisibility(View.VISIBLE);
                tv_forward_time.setText(DateFormatUtils.getSubscribeTime(data.getSendStartTime(), data.getSendEndTime())); //预约时间
            }

        } else {
            tv_booked.setVisibility(View.VISIBLE);
            ll_forward_time.setVisibility(View.GONE);

            if (StringUtils.isEmpty(subTime) || StringUtils.isEmpty(mOrderEndTime)) {
                tv_booked.setVisibility(View.GONE);
            } else {
                tv_booked.setVisibility(View.VISIBLE);
                tv_booked.setText("预约上门  " + DateFormatUtils.getSubscribeTimeInfo(data.getSendStartTime(), data.getSendEndTime()));
            }
        }
        // The abnormal cause title is resolved from the exception type through TypeTagHelper.
        if (60 == status) {
            tv_abnormal_cause.setVisibility(View.VISIBLE);
            String abnormalTypeTitle = TypeTagHelper.getAbnormalTypeTitle(data.getExceptionType());

            tv_abnormal_cause.setText(abnormalTypeTitle); //异常类型
        } else {
            tv_abnormal_cause.setVisibility(View.GONE);

        }
    }

    /**
     * Status codes not listed keep the previous status label.
     */
    private void setOrderStatus(int status, OrderDataBean data) {
        if (10 == status) {
            tv_order_status.setText("待实名");
        } else if (20 == status) {
            tv_order_status.setText("待核价");
        } else if (30 == status) {
            tv_order_status.setText("待打印");
        } else if (40 == status) {
            tv_order_status.setText("已打印");
        } else if (50 == status) {
            tv_order_status.setText("已揽件");
        } else if (60 == status) {
            tv_order_status.setText("异常单");
        }

        // The freight total row exists only once the order is priced (30 to 60).
        if (30 == status || 40 == status || 50 == status || 60 == status) {
            ll_freight_amount.setVisibility(View.VISIBLE);
        } else {
            ll_freight_amount.setVisibility(View.GONE);
        }

        // Server flags on the order decide each secondary action; only cancel shipment depends on
        // status, appearing at 40.
        OrderDetailUtils.isShowTextView(tv_abnormal_feed, data.isEnablefbException());  //异常反馈
        OrderDetailUtils.isShowTextView(tv_cancel_send_good, 40 == (status));       //取消发货 提示
        OrderDetailUtils.isShowTextView(tv_bind_order, data.isEnableBandMailno());       //绑定电子单
        OrderDetailUtils.isShowTextView(tv_update_time, data.isEnableModifyTime());      // 修改时间按钮
        OrderDetailUtils.isShowTextView(tv_transfer_or_price_again, data.isEnableTransfer());       //转单
        OrderDetailUtils.isShowTextView(tv_get_feright_again, data.isEnableReFeedFreight());           //重新获取资费
        OrderDetailUtils.isShowTextView(tv_update_weight, data.isEnableModifyWeight());           //修改重量

        // Picked-up and abnormal orders have no bottom buttons.
        if (50 == status || 60 == status) {
            ll_bottom_button.setVisibility(View.GONE);
        } else {
            ll_bottom_button.setVisibility(View.VISIBLE);
        }


        // Goods info can be edited only at status 10 or 20 and only with insured value, since it
        // feeds the insured fee. onActivityResult repeats this rule after services change.
        if (10 == status || 20 == status) {   //显示修改商品信息
            if (CommonUtil.notNull(markingTypes) && markingTypes.contains("INSURED")) {   //是否有保价
                iv_next_good_info.setVisibility(View.VISIBLE);
            } else {
                iv_next_good_info.setVisibility(View.GONE);
            }
        } else {
            iv_next_good_info.setVisibility(View.GONE);
        }

    }


    /**
     * Each event code is checked separately, so one event can both refresh and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter event) {
        if (event != null) {
            String eventCode = event.getEventCode();
            if (StringUtils.equals("refresh_order_detail_abnormal", eventCode)) {//异常反馈成功
                finish();
            }
            if (StringUtils.equals("refresh_order_detail_update_time", eventCode)) {//改约时间成功
                orderDetailManager.getOrderDetailData();
            }

            // getPayTypeName with true also rewrites markingTypes and markingInfos for
            // cash-on-delivery. The new payment type is kept locally until changeOrder sends it.
            if (StringUtils.equals("CHANGE_PAYTYPE", eventCode)) {//选择支付方式成功
                String payType = (String) event.getData();

                tv_pay_type.setText(getPayTypeName(payType, true));
                data.setPayType(payType);
            }

            if (StringUtils.equals("finishOpenActivity", eventCode)) {//finish前面的activity
                finish();
            }

            if (StringUtils.equals("RefreshDetailNotReceiveActivity", eventCode) || StringUtils.equals("QuickPrint", eventCode)) {//刷新详情
                orderDetailManager.getOrderDetailData();
            }

            if (StringUtils.equals("RefreshNotReceiveList", eventCode)) {//关闭详情
                finish();
            }

            if (StringUtils.equals("RefreshRelationOrder", eventCode)) {//刷新关联详情
                orderDetailManager.getOrderDetailData();
            }
            // The print settings dialog changed the sheet options, so the label is rebuilt.
            if (StringUtils.equals("setPrintInfo", eventCode)) {  // 一键打印设置
                showBlueConnectStatus();
            }

            if (StringUtils.equals("innerCheckPhoto", eventCode)) {  //提示拆验弹框
                showInspectionPieceDialog();
            }
        }
    }

    /**
     * Every branch that returns early calls onClickEventEnd and trackViewOnClick itself, matching
     * the calls at the end, so each enter call gets its end.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_call_order_detail:
                //拨打电话
                if (callPhoneManager == null) {
                    callPhoneManager = new CallPhoneManager();
                }
                // Passes the waybill number or an empty string, and the sender mobile with the
                // landline as fallback.
                callPhoneManager.directCall(this, !StringUtils.isEmpty(data.getMailno()) ? data.getMailno() : "", StringUtils.isEmpty(data.getSenderMobile()) ? data.getSenderPhone() : data.getSenderMobile(), data.getReceiveOrderId());

                break;
            case R.id.iv_send_message_order_detail:
                //发短信
                SendMessageManager.sendMessage(mContext, data.getOrderStatus(), data.getSenderMobile());
                break;
            case R.id.iv_explain_icon:
                // The explanation dialog is created on first use and reused afterwards.
                if (explainDialog == null) {
                    explainDialog = DialogUtils.updateDialog(mContext, "返款说明", "总部统一结算至业务员钱包",
                            "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, RebuildReceiveOrderDetailActivity.class);
                                    explainDialog.dismiss();
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
                explainDialog.show();

                break;
            case R.id.iv_mail_no_copy:
                //运单号复制
                copy(data.getMailno(), true);
                break;
            case R.id.ll_no_data:
                // The empty view retries only when it shows an error; the "暂无数据" text leaves the
                // tap without effect.
                if (!StringUtils.equals("暂无数据", tv_empty_text.getText().toString().trim())) {
                    orderDetailManager.getOrderDetailData();
                }

                break;
            case R.id.ll_send:
                // Sender, receiver, services, payment, inspection, goods and related orders are
                // all blocked while the pickup code is pending.
                if (showTakeCodeToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                realNameAuth();
                break;
            case R.id.ll_receive:  //修改收货人信息
                if (showTakeCodeToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (showKwaiReverseToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The receiver editor reports back under request 1000, where the local order and
                // labels are updated.
                Intent intent = new Intent(this, RebuildCustomerModifyActivity.class);
                RebuildReceiveModel rebuildReceiveModel = new RebuildReceiveModel();
                rebuildReceiveModel.setReceiveName(data.getReceiverName());
                rebuildReceiveModel.setReceiveMobile(data.getReceiverMobile());
                rebuildReceiveModel.setReceiveCity(data.getReceiverCity());
                rebuildReceiveModel.setReceiveAddress(data.getReceiverAddress());
                rebuildReceiveModel.setMarkingTypes(markingTypes);
                rebuildReceiveModel.setSafeReceiverPhone(data.getSafeReceiverPhone());
                rebuildReceiveModel.setSendMobile(data.getSenderMobile());
                intent.putExtra("mReceiveModel", rebuildReceiveModel);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_freight_amount:
                // Reachable only when showAddService made the row clickable, which needs at least
                // one breakdown line.
                if (isShowFreightAmount) {
                    isShowFreightAmount = false;
                    ll_freight.setVisibility(View.GONE);
                    iv_freight_icon.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_freight_down_icon));
                } else {
                    isShowFreightAmount = true;
                    ll_freight.setVisibility(View.VISIBLE);
                    iv_freight_icon.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_freight_up_icon));
                }

                break;
            case R.id.ll_add_service:   //增值服务
                if (showTakeCodeToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (showKwaiReverseToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                toAddValue();
                break;
            case R.id.ll_pay_type:
                if (showTakeCodeToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (showKwaiReverseToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                RecvJumpUtils.jumpChangePaytypeFragment(getSupportFragmentManager(), data);
                break;
            case R.id.tv_next:  //下一步
                // tv_next shows either "核价揽收" or "先存后打"; the first saves through changeOrder and
                // the second goes to printing.
                String text = tv_next.getText().toString().trim();
                if (StringUtils.equals("核价揽收", text)) {
                    changeOrder(text);

                } else {

                    List<PhotographModelNew> photographModelNew = mPhotographModelNewDaoUtils.getPhotographModelNew(receiveOrderId);
                    //当前拍照数量
                    int cameraCount = photographModelNew == null ? 0 : photographModelNew.size();

                    // If inspection photos are still required, the inspection dialog opens first.
                    // Otherwise a protocol customer needing pricing goes to the pricing screen,
                    // and others start printing with type 1.
                    if (CheckOrderUtils.checkLookOrder(data.getIsProtocolCustomer(), mUserInfo, data.getIsInnerChecked(), cameraCount)) {
                        showInspectionPieceDialog();
                    } else {
                        if (isNeedProtocolPrice) {
                            RecvJumpUtils.jumpCheckFreightAvty(mContext, data, 1002);
                        } else {
                            printerCheck(1);
                        }
                    }


                }

                break;

            case R.id.tv_ok:  //去填写  输入取件码

                // Despite its name, this holds the main button label, which is used as the action
                // key.
                String payType = tv_ok.getText().toString().trim();

                if (tv_remark.isClickable()) {
                    String remark = tv_remark.getText().toString().trim();  //点击的时候判断是否正确
                    // A remark with sensitive words shows a warning. It stops the action only
                    // while the remark is editable; a locked remark lets the action go on.
                    if (!StringUtils.isEmpty(remark) && !CheckSensitiveManager.getInstance().checkSensitive(remark)) {
                        UIUtils.showToastSafe("您的输入内容包含敏感词，请检查。");
                        if (tv_remark.isEnabled()) break;
                    }
                }

                if (StringUtils.equals("输入取件码", payType) || StringUtils.equals("输入验证码", payType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("receiveOrderId", data.getReceiveOrderId());
                    bundle.putString("hdCode", data.getHdcode());
                    bundle.putString("PartnerId", data.getPartnerId());
                    // The isAdded check keeps the code dialog from being added twice on quick
                    // taps.
                    if (takeCodeDialogFragment != null && !takeCodeDialogFragment.isAdded()) {
                        takeCodeDialogFragment.setArguments(bundle);
                        takeCodeDialogFragment.show(getSupportFragmentManager(), "PayType");
                    }

                } else if (StringUtils.equals("立即实名", payType) || StringUtils.equals("立即核价", payType)) {
                    // Real-name and pricing first save the current edits through changeOrder,
                    // which then continues on success.
                    changeOrder(payType);

                } else if (StringUtils.equals("立即打印", payType)) {
                    List<PhotographModelNew> photographModelNew = mPhotographModelNewDaoUtils.getPhotographModelNew(receiveOrderId);
                    //当前拍照数量
                    int cameraCount = photographModelNew == null ? 0 : photographModelNew.size();
                    boolean b = CheckOrderUtils.checkLookOrder(data.getIsProtocolCustomer(), mUserInfo, data.getIsInnerChecked(), cameraCount);
                    if (b) {
                        showInspectionPieceDialog();
                    } else {
                        if (isNeedProtocolPrice) {
                            RecvJumpUtils.jumpCheckFreightAvty(mContext, data, 1002);
                        } else {
                            // Print-now uses type 2, where "先存后打" uses type 1; both go to
                            // ApplyMailnoManager.saveBeforePrintOrPrint.
                            printerCheck(2);
                        }
                    }
                } else if (StringUtils.equals("返回", payType)) {
                    finish();
                } else if (StringUtils.equals("立即揽件", payType)) {
                    // Direct pickup for protocol customers; success comes back through
                    // toReceiveSuccess, which reloads.
                    mRebuildReceiveManager.toReceive(data);
                } else if (StringUtils.equals("去收款", payType)) {
                    goReceiveMoney();
                } else if (StringUtils.equals("物流详情", payType)) {
                    showDialog(ToastTip.TIP_QUERYING);
                    // The dialog shown here is closed in getLogisticsDetails.
                    orderDetailManager.getLogisticsDetailsData(data.getMailno());
                } else if (StringUtils.equals("取消异常", payType)) {
                    showDialog(ToastTip.CANCEL_ORDER_ABNORMAL_STATUS);
                    // Request code C505 clears the abnormal state;
                    // CancelOrderAbnormalSuccessOrFail reloads on success.
                    orderDetailManager.getCancelOrderAbnormalStatusOrCancelSendGood(data.getReceiveOrderId(), "C505");
                } else if (StringUtils.equals("一键打印", payType)) {
                    List<PhotographModelNew> photographModelNew = mPhotographModelNewDaoUtils.getPhotographModelNew(receiveOrderId);
                    //当前拍照数量
                    int cameraCount = photographModelNew == null ? 0 : photographModelNew.size();

                    if (CheckOrderUtils.checkLookOrder(data.getIsProtocolCustomer(), mUserInfo, data.getIsInnerChecked(), cameraCount)) {
                        showInspectionPieceDialog();
                    } else {
                        // One-tap printing starts in QuickPrintManager, which calls back into
                        // quickPrintCheckResult, quickPrintSuccess or quickPrintRefresh.
                        quckPrintlManager.quickPrint(data.getMarkingTypes(), mContext);
                    }

                }
                break;
            case R.id.tv_open_look:  //拆视
                if (showTakeCodeToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                GoOpenLook();
                break;
            case R.id.iv_next_good_info:  //修改商品信息
                if (showTakeCodeToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                toSelectGoodInfo();
                break;
            case R.id.tv_update_time:  // 改约时间
                toChangeAppointTime();
                break;
            case R.id.tv_abnormal_feed: //异常反馈
                RecvJumpUtils.showAbnormalBackFragment(getSupportFragmentManager(), data.getReceiveOrderId());
                break;
            case R.id.tv_get_feright_again:   //重新获取资费
                // Clears the order's fee time so the fee can be fetched again.
                orderDetailManager.clearFeedFreightTime();
                break;
            case R.id.tv_update_weight:   //修改重量弹框
                Bundle bundle = new Bundle();
                // The dialog receives the current weight, including any change made earlier in
                // this session.
                bundle.putDouble("weight",mWeight);
                bundle.putString("receiveOrderId",data.getReceiveOrderId());
                updateWeightBottomFragment.setArguments(bundle);
                updateWeightBottomFragment.show(getSupportFragmentManager(),"updateWeightBottomFragment");
                break;
            case R.id.rl_bluetooth:   // 打印设置
                // The isAdded check prevents a second show on repeated taps.
                if (!setPrintInfoDialogFragment.isAdded()) {
                    setPrintInfoDialogFragment.show(getSupportFragmentManager(), "PrintInfo");
                }
                break;

            case R.id.iv_switch:   // 切换场景
                Intent intentSwitch = new Intent(this, RebuildSceneOrderActivity.class);
                intentSwitch.putExtra("OrderDataBean", data);
                intentSwitch.putExtra("comeFrom", 1);
                startActivity(intentSwitch);
                break;
            case R.id.iv_right:
                Intent intentRight = new Intent(this, AddAgentActivity.class);
                intentRight.putExtra("ComeFrom", 1);
                intentRight.putExtra("Name", data.getSenderName());
                // This screen prefers the landline and falls back to the mobile, the reverse of
                // the sender label's order.
                intentRight.putExtra("Phone", CommonUtil.notNull(data.getSenderPhone()) ? data.getSenderPhone() : data.getSenderMobile());
                intentRight.putExtra("OrderId", data.getOrderId());
                intentRight.putExtra("mailno", data.getMailno());
                intentRight.putExtra("Address", data.getSenderCity());
                intentRight.putExtra("AddressDetail", data.getSenderAddress());
                startActivity(intentRight);
                break;
            case R.id.tv_reprint:   //重打
                getReprintInfo();
                break;
            case R.id.tv_order_number_copy:   //复制订单识别码
                copy(data.getOrderCode(), false);
                break;

            case R.id.tv_chat:   //咨询在线客服
                // A non-empty contact list comes back in getChatSuccess as a popup.
                chatOnLineManager.getChatManager(data.getOrderCode(), data.getMailno(), "lanshou");
                break;

            case R.id.tv_share:   // 微信分享
                OrderDetailUtils.wechatShare(CommonUtil.shareString(data).toString());
                break;
            case R.id.iv_send_eye:   // 隐藏寄件人手机号
                // Toggles between the masked and full sender number; the icon follows the state.
                if (eyeIsOpen) {
                    tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(sendPhone));
                    iv_send_eye.setImageDrawable(getResources().getDrawable(R.drawable.eye_close));
                    eyeIsOpen = false;
                } else {
                    eyeIsOpen = true;
                    tv_send_mobile.setText(!StringUtils.isEmpty(sendPhone) ? sendPhone : "");
                    iv_send_eye.setImageDrawable(getResources().getDrawable(R.drawable.eye_open));
                }
                break;

            case R.id.tv_bind_order:  //绑定电子单
                Intent intent1 = new Intent(this, RebuildBindPaperOrderActivity.class);
                intent1.putExtra("orderBean", data);
                startActivity(intent1);
                break;
            case R.id.tv_transfer_or_price_again: //转单
                RecvJumpUtils.jumpTransferAvty(mContext, data);
                break;
            case R.id.tv_check_other_order: //查看其他关联订单
                if (showTakeCodeToast()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                changeOrder("关联订单");


                break;
            case R.id.tv_cancel_send_good:// 取消发货
                DialogUtils.createDialogHtml(mContext, "确定取消发货？", mContext.getResources().getString(R.string.cancel_send_good_content), "取消", "确定", false, new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow window, View v) {
                        // In this handler btn_cancel sends the C508 cancel-shipment request and
                        // btn_ok only closes the window.
                        switch (v.getId()) {
                            case R.id.btn_cancel:   //取消
                                showDialog(ToastTip.CANCEL_ORDER_SEND_GOOD);
                                orderDetailManager.getCancelOrderAbnormalStatusOrCancelSendGood(data.getReceiveOrderId(), "C508");
                                break;
                            case R.id.btn_ok:   //确定
                                window.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;

            case R.id.tv_look_picture:
                // A successful query comes back in getLookExaminationSuccess, which opens the
                // photo screen.
                orderDetailManager.getPictureList(data.getMailno());
                break;
            case R.id.tv_go_receive:
                goReceiveMoney();
                break;
            case R.id.tv_print_history:   //打印记录
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "printRecord", data.getMailno());
                break;
            case R.id.ll_order_balance:   //剩余运单量
                CommonUtil.GoH5ResidueMailNO("ybx-projects-h5", "from", "queryMailNoRemainingQuantity");
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Opens the goods picker with the current tag and service values; the choice returns through
     * setGoodsInfo.
     */
    private void toSelectGoodInfo() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsInfo", selGoodTypeTag);
        bundle.putString("markingInfos", CommonUtil.notNull(data) ? data.getMarkingInfos() : "");
        bundle.putString("partnerId", CommonUtil.notNull(data) ? data.getPartnerId() : "");
        setGoodsInfoBottomFragment.setArguments(bundle);
        setGoodsInfoBottomFragment.show(getSupportFragmentManager(), "GoodsInfoBottom");
    }




    /**
     * Opens the inspection dialog with the order's inspection and protocol flags and its waybill
     * number.
     */
    private void GoOpenLook() {
        Bundle bundle = new Bundle();
        bundle.putString("receiveOrderId", data.getReceiveOrderId());
        bundle.putString("isInnerChecked", data.getIsInnerChecked());
        bundle.putString("isProtocolCustomer", data.getIsProtocolCustomer());
        bundle.putString("mailNo", data.getMailno());
        openLookDialogFragment.setArguments(bundle);
        openLookDialogFragment.show(getSupportFragmentManager(), "openLook");
    }

    private void showInspectionPieceDialog() {
        // The required photo count comes from per-user preferences, default "2". The dialog is
        // built once and reused, so its message keeps the count read on the first call.
        String inspecPieceConfigCount = ShaPreHelper.readShaPre(mUserInfo.getMobile(), SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_COUNT, "2");
        if (dialog == null) {
            dialog = DialogUtils.updateDialog(mContext, "请验视内件", Html.fromHtml("<font color='#111111'>根据邮政局政策要求，揽件需要先验视内件，并至少拍摄</font><font color='#FD8904'>" + inspecPieceConfigCount + "张</font><font color='#111111'>照片上传</font>"), "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RebuildReceiveOrderDetailActivity.class);
                    GoOpenLook();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setGravityLeft();
        }
        dialog.show();
    }

    /**
     * Returns true and shows a toast while tv_ok still asks for a pickup or verification code;
     * callers then return before doing anything.
     */
    private boolean showTakeCodeToast() {
        String payType = tv_ok.getText().toString().trim();

        //待输入取件码或验证码
        if (StringUtils.equals("输入取件码", payType) || StringUtils.equals("输入验证码", payType)) {
            UIUtils.showToastSafe("请先输入取件码！");
            //取件码提示
            return true;
        }
        return false;
    }

    /**
     * Returns true for Kwai reverse orders, whose receiver, services and payment cannot be changed
     * here.
     */
    private boolean showKwaiReverseToast() {
        //快手逆向单不支持修改
        if (CheckFreightUtils.isKwaiReverse(data)) {
            UIUtils.showToastSafe("快手逆向单，不支持修改该信息");
            return true;
        }
        return false;
    }

    /**
     * Decides the inspection flag, then hands printing to ApplyMailnoManager with the given type,
     * after a return-receipt confirmation when needed.
     */
    private void printerCheck(int type) {
        List<PhotographModelNew> photographModelNew = mPhotographModelNewDaoUtils.getPhotographModelNew(receiveOrderId);
        int inspectPieceCount = CheckOrderUtils.getInspectPieceCount(mUserInfo);
        // The server's inspected flag wins; otherwise enough local photos count. Example: 2
        // required and 3 stored gives "1", while 1 stored gives "0".
        if(StringUtils.equals("1",data.getIsInnerChecked())){
            innerCheckPhoto = "1";
        }else if (!ListUtils.isEmpty(photographModelNew) && (photographModelNew.size() >= inspectPieceCount)) {
            //验视了
            innerCheckPhoto="1";
        }else{
            innerCheckPhoto="0";
        }
        // With a return-receipt service, printing goes ahead only from the dialog's btn_next;
        // tv_close just dismisses.
        if(CommonUtil.notNull(markingTypes) && markingTypes.contains("RETURN")){
            DialogUtils.showSignReturnDialog(mContext, new CenterWindow.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterWindow window, View v) {
                    switch (v.getId()) {
                        case R.id.btn_next:
                            window.dismiss();
                            //保存城市
                            mGetImportantCityManager.getImportantCity(data.getReceiverCity());
                            applyMailnoManager.saveBeforePrintOrPrint(type,data,innerCheckPhoto);

                            break;
                        case R.id.tv_close:
                            window.dismiss();
                            break;
                    }
                }
            });
        }else{
            //保存城市
            mGetImportantCityManager.getImportantCity(data.getReceiverCity());
            // The receiver city is recorded before printing, as in the dialog path.
            applyMailnoManager.saveBeforePrintOrPrint(type,data,innerCheckPhoto);
        }

    }


    /**
     * Opens QR payment with the order's fee and services; request 1003 reloads the order on
     * return.
     */
    private void goReceiveMoney() {
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setReceiveOrderId(data.getReceiveOrderId());
        receiveModel.setOrderId(data.getOrderId());
        receiveModel.setFreight(data.getFreight());
        receiveModel.setOrderType(data.getOrderType());
        receiveModel.setMailNo(data.getMailno());
        receiveModel.setMarkingInfos(data.getMarkingInfos());
        Intent intentImage = new Intent(mContext, QRCodePayActivity.class);
        intentImage.putExtra("orderId", data.getReceiveOrderId());
        intentImage.putExtra("receiveModel", receiveModel);
        startActivityForResult(intentImage, 1003);

    }

    /**
     * description: 重打
     *
     */
    private void getReprintInfo() {

        // Returns without printing when checkBluetooth returns true; a reconnect triggered there
        // comes back through onAutoConnectBluetoothPrinter.
        if (applyMailnoManager.checkBluetooth(2, 1)) {
            return;
        }


        showDialog("打印中...");
        ReprintInfoReq request = new ReprintInfoReq();
        ReprintInfoReq.ReprintInfoRequest body = new ReprintInfoReq.ReprintInfoRequest();
        body.setCompanyNo(mUserInfo.getCompany());            //公司编号
        body.setUserNo(mUserInfo.getEmpid());                  //员工编号
        body.setDeviceNo(mUserInfo.getDev1());               //设备号
        body.setMobile(mUserInfo.getMobile());                 //手机号
        body.setReceiveOrderId(data.getReceiveOrderId());      //揽收单id
        // The sheet type and the hide-freight preference (default "0") decide what the reprinted
        // label shows.
        body.setSheetType(PrintModelManager.getPrintModelType());
        //是否隐藏价格
        body.setHideFreight(SPController.getInstance().getValue("hide_freight", "0"));
        PrintDeviceInfo connectedDevice = PrinterConnectManager.getInstance().getConnectedDevice();
        // The device name is sent only when a printer is connected.
        if (connectedDevice != null) {
            body.setPrintDevice(connectedDevice.getName());
        }
        // 当前打印地址
        body.setPrintAddress(SPController.getInstance().getValue("gps_location_address_bai_du", ""));
        request.setData(body);
        new HttpTask<ReprintInfoReq, ReprintInfoRes>(mContext) {
            @Override
            public void onTrueMsg(ReprintInfoReq reprintInfoReq, ReprintInfoRes reprintInfoRes) {

                // Any missing level of the response (result, body, result flag or data) closes the
                // dialog and shows the server remark or a generic message.
                if (!CommonUtil.notNull(reprintInfoRes) || !CommonUtil.notNull(reprintInfoRes.getBody()) || !reprintInfoRes.getBody().isResult() || !CommonUtil.notNull(reprintInfoRes.getBody().getData())) {
                    hideDialog();
                    showRemark(reprintInfoRes);
                    return;
                }
                // Stores the task and template for printer(), which relies on both fields.
                printInfoRes = reprintInfoRes.getBody().getData();
                printTempRes = printInfoRes.getPrintTempRes();
                printer();
            }

            @Override
            public void onFalseMsg(ReprintInfoReq reprintInfoReq, ReprintInfoRes reprintInfoRes) {
                super.onFalseMsg(reprintInfoReq, reprintInfoRes);
                hideDialog();
                showRemark(reprintInfoRes);
            }

            @Override
            public void onErrorMsg(ReprintInfoReq reprintInfoReq) {
                hideDialog();
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
            }

        }.sendPostJsonAsyncRequest("C459", request, true);
    }

    /**
     * Shows the server remark when there is one, otherwise the generic waybill error.
     */
    private void showRemark(ReprintInfoRes reprintInfoRes) {
        if (!CommonUtil.notNull(reprintInfoRes) || !CommonUtil.notNull(reprintInfoRes.getBody())) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
            return;
        }
        String remark = reprintInfoRes.getBody().getRemark();
        if (StringUtils.isEmpty(remark)) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
        } else {
            UIUtils.showToastSafe(remark);
        }
    }


    /**
     * description:打印
     *
     */
    private void printer() {
        try {
            // A print task without a waybill number is refused.
            if (StringUtils.isEmpty(printInfoRes.getMailno())) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
                hideDialog();
                return;
            }
            CommonModel model = new CommonModel();
            // Converts the task into the print model, then adds the experience discount and the
            // template.
            OrderPrintInfo orderPrintInfo = model.getPrintModel(printInfoRes);
            orderPrintInfo.setYzdDiscount(data.getYzdDiscount());
            orderPrintInfo.setPrintTempRes(printTempRes);
            if (!CommonUtil.notNull(orderPrintInfo)) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
                hideDialog();
                return;
            }
            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                // For a remote printer the job goes to the ViewModel and the method returns with
                // the dialog still open; the observer closes it.
                if (PrinterConnectManager.getInstance().isRemotePrinter()) {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(data.getReceiveOrderId());
                    remotePrinterViewModel.startRemotePrint(ids);
                    return;
                }
                // A local printer prints if one exists; the connection label is refreshed either
                // way.
                if (PrinterManager.getInstance().getPrinter() != null) {
                    PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
                }
                showBlueConnectStatus();
            }
            hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
            hideDialog();
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
        }
    }

    /**
     * description: 改约时间，需要时先校验是否已拨打电话
     *
     */
    private void toChangeAppointTime() {
        // When telStatus requires it, the server confirms a call was made. A failed check still
        // lets the user change the time, but a "not called" answer only shows its message.
        if (checkPhoneResultManager.preNeedNetCheck(data.getTelStatus())) {
            checkPhoneResultManager.checkPhoneResult(data.getReceiveOrderId(), new CheckPhoneResultManager.CheckPhoneResultListener() {
                @Override
                public void hasCalled() {
                    RecvJumpUtils.showChangeAppointTimeFragment(getSupportFragmentManager(), data.getSendEndTime(), data.getReceiveOrderId());
                }

                @Override
                public void noCall(String msg) {

                    UIUtils.showToastSafe(msg);
                }

                @Override
                public void fail() {
                    RecvJumpUtils.showChangeAppointTimeFragment(getSupportFragmentManager(), data.getSendEndTime(), data.getReceiveOrderId());
                }
            });
        } else {
            RecvJumpUtils.showChangeAppointTimeFragment(getSupportFragmentManager(), data.getSendEndTime(), data.getReceiveOrderId());
        }

    }

    /**
     * description: 先保存订单修改，成功后按按钮类型继续处理
     *
     */
    private void changeOrder(final String payType) {

        // The payment label, not the pay type code, decides whether the enterprise code is sent.
        String paytypeName = tv_pay_type.getText().toString().trim();
        // Each of the three callbacks hides this loading indicator.
        showLoading();
        // 修改信息请求
        ModifyInfoReq request = new ModifyInfoReq();
        ModifyInfoReq.ModifyInfoRequest body = new ModifyInfoReq.ModifyInfoRequest();
        // 公司id
        body.setCompanyNo(mUserInfo.getCompany());
        // 员工id
        body.setUserNo(mUserInfo.getEmpid());
        // 设备号
        body.setDeviceNo(mUserInfo.getDev1());
        // 手机号
        body.setMobile(mUserInfo.getMobile());
        // 揽收单id
        body.setReceiveOrderId(receiveOrderId);
        // 收件人地址
        body.setReceiverAddress(data.getReceiverAddress());
        // 收件人电话
        body.setReceiverMobile(data.getReceiverMobile());
        // 收件人城市
        body.setReceiverCity(data.getReceiverCity());
        // 收件人姓名
        body.setReceiverName(data.getReceiverName());
        // 付款方式
        body.setPayType(data.getPayType());
        // 寄付月结
        if (StringUtils.isContains(paytypeName, "寄付月结")) {
            // 公司编码
            body.setEnterpriseId(data.getEnterpriseId());
        } else {
            // The enterprise id is cleared for every payment other than monthly settlement.
            body.setEnterpriseId("");
        }
        // 附加服务
        body.setMarkingTypes(markingTypes);
        // 附加服务json数据
        body.setMarkingInfos(markingInfos);

        // 商品类型
        body.setProdType(selGoodTypeTag.getType());
        // 商品信息
        body.setGoodsName(selGoodTypeTag.getTitle());
        //备注
        body.setExtraRequirement(tv_remark.getText().toString().trim());
        request.setData(body);
        new HttpTask<ModifyInfoReq, ModifyInfoRes>(mContext) {
            @Override
            public void onTrueMsg(ModifyInfoReq req, ModifyInfoRes res) {
                rebuildHideLoading(); // 隐藏loading
                // Success needs a response, isSuccess, a body and a true result flag; anything
                // else shows the remark or a generic failure.
                if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult()) {
                    if (StringUtils.equals("立即实名", payType)) {   // 立即实名
                        realNameAuth();
                    } else if (StringUtils.equals("立即核价", payType) || StringUtils.equals("核价揽收", payType)) {   // 立即核价
                        // Both pricing labels open the pricing screen under request 1002, which
                        // reloads on return.
                        RecvJumpUtils.jumpCheckFreightAvty(mContext, data, 1002);
                    } else if (StringUtils.equals("关联订单", payType)) {   // 关联订单
                        Intent intent = new Intent(mContext, AssociatedOrderActivity.class);
                        intent.putExtra("status", data.getStatus());
                        intent.putExtra("receiveOrderId", data.getReceiveOrderId());
                        // The inspection requirement read in checkRelationOrder goes along to the
                        // related-order screen.
                        intent.putExtra("needInnerCheck", isInner);
                        intent.putExtra("RelationOrderList", data);
                        startActivity(intent);
                    } else if (StringUtils.equals("一键打印", payType)) {

                        List<PhotographModelNew> photographModelNew = mPhotographModelNewDaoUtils.getPhotographModelNew(receiveOrderId);
                        int inspectPieceCount = CheckOrderUtils.getInspectPieceCount(mUserInfo);

                        // Same inspection rule as printerCheck; the result is sent with the
                        // quick-print request.
                        if(StringUtils.equals("1",data.getIsInnerChecked())){
                            innerCheckPhoto = "1";
                        }else if (!ListUtils.isEmpty(photographModelNew) && (photographModelNew.size() >= inspectPieceCount)) {
                            //验视了
                            innerCheckPhoto="1";
                        }else{
                            innerCheckPhoto="0";
                        }
                        quckPrintlManager.getQuickPrintResult(innerCheckPhoto,receiveOrderId);
                    }

                } else {
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
                        UIUtils.showToastSafe(res.getBody().getRemark());
                    } else {
                        UIUtils.showToastSafe("订单信息修改失败");
                    }
                }
            }

            @Override
            public void onFalseMsg(ModifyInfoReq req, ModifyInfoRes res) {
                super.onFalseMsg(req, res);
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("订单信息修改失败");
                }
                rebuildHideLoading(); // 隐藏loading
            }

            @Override
            public void onErrorMsg(ModifyInfoReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafe("订单信息修改失败");
                rebuildHideLoading(); // 隐藏loading
            }

        }.sendPostJsonAsyncRequest("C457", request, true);
    }

    // isTransfer 为 true 时按新的付款方式同步到付附加服务
    private String getPayTypeName(String paytype, boolean isTransfer) {
        String paytypeName = "";
        if (isTransfer) {
            if ("arrivepay".equals(paytype)) {
                // Arrive-pay keeps only PRI next to DF. Example: ",PRI," becomes ",DF,PRI," and
                // ",COD," becomes ",DF,". The DF value is the freight, or 0 when none is set.
                if (markingTypes.contains("PRI")) {
                    markingTypes = ",DF,PRI,";
                } else {
                    markingTypes = ",DF,";
                }
                DFBean dfBean = new DFBean();
                dfBean.setValue(CommonUtil.notNull(data.getFreight()) ? Double.parseDouble(data.getFreight()) : 0);
                markingInfos = "{\"DF\":" + gson.toJson(dfBean) + "}";
            } else {
                // Leaving arrive-pay removes DF. Example: ",DF,PRI," becomes ",PRI," and ",DF,"
                // becomes ",0,". The values reset to "{}" only when DF was present.
                if (markingTypes.contains("DF")) {
                    if (markingTypes.contains("PRI")) {
                        markingTypes = markingTypes.replace(",DF", "");
                    } else {
                        markingTypes = ",0,";
                    }
                    markingInfos = "{}";
                }
            }
            // The rewritten values are copied into the order so later reads of data see them.
            data.setMarkingTypes(markingTypes);
            data.setMarkingInfos(markingInfos);
        }

        // VIP类型和标签
        int yzdVipTag = data.getYzdVipTag();
        // Checks run in order, so the first match wins. Example: VIP tag 1 or a recovery order
        // shows cash whatever the pay type; an international order shows online pay only if no
        // earlier case matched.
        if ("cashpay".equals(paytype) || CommonUtilRebuild.isRecovery(data) || 1 == yzdVipTag) {
            paytypeName = "现金支付";
        } else if ("mo_pay".equals(paytype)) {
            String strCode = !StringUtils.isEmpty(data.getEnterpriseId()) ? "编码" + data.getEnterpriseId() : "";
            paytypeName = "寄付月结  " + strCode;
        } else if ("arrivepay".equals(paytype)) {
            paytypeName = "到付";
        } else if ("onlinepay".equals(paytype) || CommonUtilRebuild.checkInternational(data)) {
            paytypeName = "在线支付";
        } else if ("alipayScore".equals(paytype)) {
            paytypeName = "芝麻先寄后付";
        } else if ("wechatScore".equals(paytype) || CommonUtilRebuild.isMerchantMail(data)) {   //支付分
            paytypeName = "支付分支付";
        } else if ("companypay".equals(paytype)) {
            paytypeName = "不收费";
            // Company-pay and head-office payment also lock the payment row.
            ll_pay_type.setClickable(false);
        } else if ("headOfficePay".equals(paytype)) {
            paytypeName = "总部结算";
            ll_pay_type.setClickable(false);
        } else {
            paytypeName = "-";
        }
        return paytypeName;
    }


    /**
     * description:复制运单号或订单号
     *
     */
    private void copy(String content, boolean flag) {

        String title;//提示的标题
        String defeat;//失败的原因
        if (flag) {//运单
            title = "运单号复制成功";
            defeat = "运单号为空";
        } else {//订单号
            title = "订单号复制成功";
            defeat = "订单号为空";
        }
        if (StringUtils.isEmpty(content)) {
            UIUtils.showToastSafe(defeat);
        } else {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = ClipData.newPlainText("mailo", content);
            cmb.setPrimaryClip(clipData);
            UIUtils.showToastSafe(title);
        }
    }


    /**
     * 实名认证
     */
    private void realNameAuth() {
        // Opens real-name verification with the sender's details; request 110 reloads only on
        // RESULT_OK.
        Intent intent = new Intent(mContext, com.prisalin.ralvodex.function.realname.activity.RealNameActivity.class);
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();
        customerAddressInfo.setAddress(data.getSenderCity());
        // The sender name falls back to the real name when it is empty.
        customerAddressInfo.setName(StringUtils.isEmpty(data.getSenderName()) ? data.getSenderRealname() : data.getSenderName());
        customerAddressInfo.setPhone(data.getSenderMobile());
        customerAddressInfo.setDetailAddress(data.getSenderAddress());
        customerAddressInfo.setIdCardType(data.getIdCardType());
        // The stored ID number is Base64-decoded, then decrypted with RC4Util, before it goes to
        // the form.
        customerAddressInfo.setIdCard(RC4Util.decry_RC4(Base64.decode(data.getIdCard(), Base64.DEFAULT), "RC4_KEY_PLACEHOLDER"));
        customerAddressInfo.setSenderRealname(data.getSenderRealname());
        intent.putExtra("senderInfo", customerAddressInfo);
        startActivityForResult(intent, 110);

    }

    /**
     * description: 增值服务
     *
     */
    private void toAddValue() {
        // Passes the current services, goods type, payment and both addresses; the result comes
        // back under request 999.
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setMarkingInfos(markingInfos);
        receiveModel.setMarkingTypes(markingTypes);
        //获取商品类型
        receiveModel.setProdType(CommonUtil.notNull(data.getProdType()) ? data.getProdType() : "");
        //获取支付类型
        receiveModel.setPayType(data.getPayType());
        //寄件人地址
        receiveModel.setSenderCity(CommonUtil.notNull(data.getSenderCity()) ? data.getSenderCity() : "");
        receiveModel.setSenderAddress(CommonUtil.notNull(data.getSenderAddress()) ? data.getSenderAddress() : "");
        //收件人地址
        receiveModel.setReceiverCity(CommonUtil.notNull(data.getReceiverCity()) ? data.getReceiverCity() : "");
        receiveModel.setReceiverAddress(CommonUtil.notNull(data.getReceiverAddress()) ? data.getReceiverAddress() : "");

        receiveModel.setPartnerId(data.getPartnerId());
        Intent intent = new Intent(mContext, RebuildAddValueActivity.class);
        intent.putExtra("receiveModel", receiveModel);
        startActivityForResult(intent, 999);
    }


    /**
     * With isBaseOnWidth true, AutoSize lays out this screen as 375 dp wide.
     */
    @Override
    public float getSizeInDp() {
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * The Intent parameter hides the field of the same name, so this.data is used for the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:   //选择增值服务
                // Without a result intent the service choice is ignored.
                if (CommonUtil.notNull(data)) {
                    ReceiveModel mailModel = (ReceiveModel) data.getParcelableExtra("mReceiveModel");
                    markingTypes = mailModel.getMarkingTypes();
                    markingInfos = mailModel.getMarkingInfos();
                    this.data.setMarkingTypes(markingTypes);
                    this.data.setMarkingInfos(markingInfos);
                    tv_value_serve.setText(CommonUtil.getMarkingTypes(markingTypes, markingInfos));
                    tv_value_serve.setGravity(Gravity.CENTER_VERTICAL);
                    // A return-receipt service hides the related-order link; otherwise the link is
                    // shown without rechecking the count.
                    if (markingTypes.contains("RETURN")) {
                        tv_check_other_order.setVisibility(View.GONE);
                    } else {
                        tv_check_other_order.setVisibility(View.VISIBLE);
                    }
                    if (markingTypes.contains("INSURED")) {
                        // Uses the adjusted status field, so a protocol customer's 20 (stored as
                        // 30) does not re-enable goods editing.
                        if (10 == status || 20 == status) {   //显示修改商品信息
                            iv_next_good_info.setVisibility(View.VISIBLE);
                        } else {
                            iv_next_good_info.setVisibility(View.GONE);
                        }
                    } else {
                        iv_next_good_info.setVisibility(View.GONE);
                    }
                }
                break;
            case 110:  //实名认证
                if (resultCode == RESULT_OK) {
                    orderDetailManager.getOrderDetailData();
                }
                break;
            // Pricing and payment screens trigger a reload whatever the result code.
            case 1002:
            case 1003:
                orderDetailManager.getOrderDetailData();
                break;

            case 1000:
                if (!CommonUtil.notNull(data)) {
                    return;
                }
                String receiveMobile = data.getStringExtra("receiveMobile");
                String receiveName = data.getStringExtra("receiveName");
                // The city comes from the "receiveActivity" extra.
                String receiverProvince = data.getStringExtra("receiveActivity");
                String detailAddress = data.getStringExtra("detailAddress");
                this.data.setReceiverMobile(receiveMobile);
                this.data.setReceiverName(receiveName);
                this.data.setReceiverCity(receiverProvince);
                this.data.setReceiverAddress(detailAddress);
                this.data.setSafeReceiverPhone(data.getStringExtra("safeReceiverPhone"));

                tv_receive_name.setText(receiveName);
                tv_receive_mobile.setText(StringUtils.getSendAndReceivePhone(receiveMobile));
                tv_receive_address.setText(detailAddress);
                if (CommonUtil.notNull(this.data)) {
                    int status = this.status;

                    // A changed receiver re-runs the stop-delivery check under the same condition
                    // used after a fetch.
                    if (10 == status || 20 == status || (StringUtils.equals("1", this.data.getIsProtocolCustomer()) && StringUtils.isContains(this.data.getMarkingTypes(), "DF"))) {
                        //修改收件人后重新查询停发
                        mStopFiringManager.getStopFiringHttp(this.data.getSenderCity() + this.data.getSenderAddress(), this.data.getReceiverCity() + this.data.getReceiverAddress());
                    }
                }

                break;
        }

    }

    /**
     * description:初始化
     *
     */
    public void goFindViewById() {


        right = (LinearLayout) findViewById(R.id.right);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        this.tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        this.tv_not_receive_count_down = (TextView) findViewById(R.id.tv_not_receive_count_down);
        this.tv_booked = (TextView) findViewById(R.id.tv_booked);
        this.tv_mail_no = (TextView) findViewById(R.id.tv_mail_no);
        this.tv_reprint = (TextView) findViewById(R.id.tv_reprint);
        this.tv_take_code = (TextView) findViewById(R.id.tv_take_code);
        this.tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        this.tv_send_mobile = (TextView) findViewById(R.id.tv_send_mobile);
        this.tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        this.tv_real_name_status = (TextView) findViewById(R.id.tv_real_name_status);
        this.iv_send_arrow = (TextView) findViewById(R.id.iv_send_arrow);
        iv_freight_icon = (ImageView) findViewById(R.id.iv_freight_icon);
        iv_call_order_detail = (ImageView) findViewById(R.id.iv_call_order_detail);
        iv_send_message_order_detail = (ImageView) findViewById(R.id.iv_send_message_order_detail);
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        tv_receive_mobile = (TextView) findViewById(R.id.tv_receive_mobile);
        tv_receive_address = (TextView) findViewById(R.id.tv_receive_address);
        iv_mail_no_copy = (TextView) findViewById(R.id.iv_mail_no_copy);
        iv_take_code_copy = (ImageView) findViewById(R.id.iv_take_code_copy);
        tv_value_serve = (TextView) findViewById(R.id.tv_value_serve);
        tv_freight_amount = (TextView) findViewById(R.id.tv_freight_amount);
        tv_basics_freight = (TextView) findViewById(R.id.tv_basics_freight);
        tv_good_info = (TextView) findViewById(R.id.tv_good_info);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_open_look = (TextView) findViewById(R.id.tv_open_look);
        iv_next_good_info = (ImageView) findViewById(R.id.iv_next_good_info);
        tv_remark = (EditText) findViewById(R.id.tv_remark);
        tv_place_order_time = (TextView) findViewById(R.id.tv_place_order_time);
        tv_forward_time = (TextView) findViewById(R.id.tv_forward_time);
        tv_print_time = (TextView) findViewById(R.id.tv_print_time);
        tv_receive_time = (TextView) findViewById(R.id.tv_receive_time);
        tv_abnormal_feed = (TextView) findViewById(R.id.tv_abnormal_feed);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        tv_transfer_or_price_again = findViewById(R.id.tv_transfer_or_price_again);
        rl_mail = findViewById(R.id.rl_mail);
        rl_take_code = findViewById(R.id.rl_take_code);
        rl_bluetooth = findViewById(R.id.rl_bluetooth);
        fl_type_label_rebuild = findViewById(R.id.fl_type_label_rebuild);
        ll_add_service = findViewById(R.id.ll_add_service);
        ll_send = findViewById(R.id.ll_send);
        ll_receive = findViewById(R.id.ll_receive);
        ll_pay_type = findViewById(R.id.ll_pay_type);
        ll_forward_time = findViewById(R.id.ll_forward_time);
        ll_print_time = findViewById(R.id.ll_print_time);
        ll_receive_time = findViewById(R.id.ll_receive_time);
        ll_freight_amount = findViewById(R.id.ll_freight_amount);
        ll_freight = findViewById(R.id.ll_freight);
        tv_next = findViewById(R.id.tv_next);
        tv_ok = findViewById(R.id.tv_ok);
        tv_print_type_select = findViewById(R.id.tv_print_type_select);
        tv_bluetooth_name = findViewById(R.id.tv_bluetooth_name);
        tv_check_other_order = findViewById(R.id.tv_check_other_order);

        tv_go_receive = findViewById(R.id.tv_go_receive);
        ll_no_data = findViewById(R.id.ll_no_data);
        ll_has_data = findViewById(R.id.ll_has_data);
        tv_empty_text = findViewById(R.id.tv_empty_text);
        iv_empty = findViewById(R.id.iv_empty);
        ll_bottom_button = findViewById(R.id.ll_bottom_button);
        iv_receive_arrow = findViewById(R.id.iv_receive_arrow);
        iv_next_3 = findViewById(R.id.iv_next_3);
        iv_add_service_icon = findViewById(R.id.iv_add_service_icon);
        ll_abnormal_time = findViewById(R.id.ll_abnormal_time);
        tv_abnormal_time = findViewById(R.id.tv_abnormal_time);
        tv_abnormal_cause = findViewById(R.id.tv_abnormal_cause);
        ll_forecast_freight = findViewById(R.id.ll_forecast_freight);
        tv_forecast_freight = findViewById(R.id.tv_forecast_freight);

        ll_im = findViewById(R.id.ll_im);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_order_number_copy = findViewById(R.id.tv_order_number_copy);
        tv_chat = findViewById(R.id.tv_chat);
        tv_num = findViewById(R.id.tv_num);
        iv_send_eye = findViewById(R.id.iv_send_eye);
        rl_bar_code = findViewById(R.id.rl_bar_code);
        tv_three_code = findViewById(R.id.tv_three_code);
        tv_share = findViewById(R.id.tv_share);
        tv_mail = findViewById(R.id.tv_mail);
        tv_start_site = findViewById(R.id.tv_start_site);
        tv_end_site = findViewById(R.id.tv_end_site);
        iv_mail_no_code = findViewById(R.id.iv_mail_no_code);
        tv_cancel_send_good = findViewById(R.id.tv_cancel_send_good);
        tv_bind_order = findViewById(R.id.tv_bind_order);
        tv_look_picture = findViewById(R.id.tv_look_picture);
        iv_explain_icon = findViewById(R.id.iv_explain_icon);
        tv_update_weight = findViewById(R.id.tv_update_weight);
        tv_get_feright_again = findViewById(R.id.tv_get_feright_again);
        tv_print_history = findViewById(R.id.tv_print_history);
        tv_order_count = findViewById(R.id.tv_order_count);
        ll_order_balance = findViewById(R.id.ll_order_balance);
        tv_ysbBjm = findViewById(R.id.tv_item_order_detail_bjm);
    }

    /**
     * description:显示蓝牙的打印
     *
     */
    private void showBlueConnectStatus() {
        // The sheet label defaults to one-part; the sender copy is added only when that preference
        // is on.
        boolean isFreedPrint = SPController.getInstance().getBooleanValue("is_open_freed_order", false);
        boolean isOneOrder = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);
        StringBuilder sb = new StringBuilder();
        sb.append(isOneOrder ? "一联单" : "三联单");
        if (isFreedPrint) {
            sb.append("/打印寄件联");
        }
        tv_print_type_select.setText(sb.toString());

        // 连接蓝牙
        PrintDeviceInfo connectedDevice = PrinterConnectManager.getInstance().getConnectedDevice();
        // A connected device with an empty name counts as not connected.
        if (connectedDevice != null) {
            if (!StringUtils.isEmpty(connectedDevice.getName())) {
                tv_bluetooth_name.setText("已连接" + connectedDevice.getName());
            } else {
                tv_bluetooth_name.setText("蓝牙未连接");
            }
        } else {
            tv_bluetooth_name.setText("蓝牙未连接");
        }
    }

    @Override
    public void onResume() {
        // Refreshes the printer label each time the screen returns, for example from
        // PrinterListActivity.
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        showBlueConnectStatus();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * description:获取订单详情成功
     *
     */
    @Override
    public void getOrderDetailSuccess(OrderDataBean data) {
        if (CommonUtilRebuild.notNull(data)) {
            // An order without a receiveOrderId is treated as a failed load.
            if (StringUtils.isEmpty(data.getReceiveOrderId())) {
                showError();
            } else {
                final String mailNo = data.getMailno(); // 运单号
                String orderNum = data.getOrderCode(); // 订单号

                // The order code decides the IM row; the chat guide appears only when that row is
                // shown.
                if (StringUtils.isEmpty(orderNum)) {
                    ll_im.setVisibility(View.GONE);
                } else {
                    ll_im.setVisibility(View.VISIBLE);
                    tv_order_number.setText(orderNum);
                    // 在线客服引导
                    showChatGuide();
                }

                new RefundManager(mContext, data);
                // Stored before any show method, since they all read this.data.
                this.data = data;

                // VIP tag 2 orders are treated as online pay locally.
                if (2 == data.getYzdVipTag()) {
                    this.data.setPayType("onlinepay");
                }

                ll_has_data.setVisibility(View.VISIBLE);  //数据
                ll_no_data.setVisibility(View.GONE);
                status = this.data.getStatus();

                String isProtocolCustomer = this.data.getIsProtocolCustomer();
                // A protocol customer at status 20 is shown as 30, so the print buttons appear,
                // with isNeedProtocolPrice sending them to pricing first. Protocol orders never
                // offer open inspection here.
                if (StringUtils.equals("1", isProtocolCustomer)) {  //是协议用户
                    if (20 == status) {
                        isNeedProtocolPrice = true;
                        status = 30;
                    } else {
                        isNeedProtocolPrice = false;
                    }
                    tv_open_look.setVisibility(View.GONE);
                }
                String orderType = this.data.getOrderType(); // 类型
                String gotDeadlineTime = this.data.getGotDeadlineTime(); // 倒计时
                int telStatus = this.data.getTelStatus(); // 是否拨打电话
                String hdCodeCheckedTime = this.data.getHdcodeCheckedTime();//取件码校验时间
                // Server values replace local service edits on every reload.
                markingInfos = this.data.getMarkingInfos();  // 附加服务markingInfos
                markingTypes = this.data.getMarkingTypes(); // 附加服务
                String bigPrice = this.data.getGrabbillReward(); // 预估资费
                isShowMailNo(mailNo);
                isShowTvRight(orderType, status, isProtocolCustomer);
                showCutDownTime(gotDeadlineTime, status, this.data.getBands());
                showIsCall(telStatus);
                checkRelationOrder(status); // 查询关联订单

                checkOrderBalance(status, mailNo);
                showTime(status);
                showTvOkStatus(status, mailNo, hdCodeCheckedTime);

                // Must follow showTvOkStatus, because it reads the tv_ok label.
                isCanUpdateRemark(status);
                showBarCode(status);
                // Labels are cleared and rebuilt so repeated reloads do not stack them.
                fl_type_label_rebuild.removeAllViews();
                fl_type_label_rebuild.setVisibility(View.VISIBLE);
                labelShowManager.showLabels(fl_type_label_rebuild, this.data);
                showForecastFreight(bigPrice, status);

                // 寄件人信息
                showSendInfo();
                //收件人信息
                showReceiveInfo();

                String goods_hint = this.data.getGoodsName(); // 物品
                mWeight = this.data.getWeight(); // 重量

                if (StringUtils.isEmpty(goods_hint)) {
                    tv_good_info.setText(CommonUtilRebuild.transDouble("" + mWeight, "kg"));
                } else {
                    tv_good_info.setText(this.data.getGoodsName() + "," + CommonUtilRebuild.transDouble("" + mWeight, "kg"));
                    // The goods tag changes only when the order has a goods name; otherwise the
                    // previous tag stays.
                    selGoodTypeTag = new TypeTag(TypeTagHelper.getExpressTpye(this.data.getGoodsName()), this.data.getGoodsName(), true);
                }

                if (StringUtils.equals(PDD_NX, this.data.getPartnerId())) {
                    ll_pay_type.setVisibility(View.GONE);
                }
                // The remark is written only when non-empty, so an empty server remark leaves the
                // current text.
                if (!StringUtils.isEmpty(this.data.getExtraRequirement())) {
                    tv_remark.setText(this.data.getExtraRequirement());
                }

                // 显示运费和增值服务
                showAddService();
                showpayType();

                showArrow();
                String ysbBjm = this.data.getYsbBjm();
                // The marking code appears only for statuses 30 to 50.
                if (StringUtils.strNotNull(ysbBjm)) {
                    if (status == 30 || status == 40 || status == 50) {
                        tv_ysbBjm.setVisibility(View.VISIBLE);
                        tv_ysbBjm.setText("标记码：" + ysbBjm);
                    } else {
                        tv_ysbBjm.setVisibility(View.GONE);
                    }
                } else {
                    tv_ysbBjm.setVisibility(View.GONE);
                }

                //待实名、待核价或协议客户到付时查询停发
                if (10 == status || 20 == status || (StringUtils.equals("1", isProtocolCustomer) && StringUtils.isContains(this.data.getMarkingTypes(), "DF"))) {

                    mStopFiringManager.getStopFiringHttp(this.data.getSenderCity() + this.data.getSenderAddress(), this.data.getReceiverCity() + this.data.getReceiverAddress());
                }

            }

        } else {  //异常
            showError();
        }
    }

    /**
     * For printed or picked-up orders it shows the sorting code and sites and draws the waybill
     * barcode.
     */
    private void showBarCode(int status) {

        //已打印、已揽件时显示条码
        if (40 == status || 50 == status) {
            rl_bar_code.setVisibility(View.VISIBLE);
            String big_pen_position = StringUtils.isEmpty(data.getBigpenPosition()) ? "" : data.getBigpenPosition();
            String big_pen_code = StringUtils.isEmpty(data.getBigpenCode()) ? "" : data.getBigpenCode();
            String latticeMouthNo = StringUtils.isEmpty(data.getLatticeMouthNo()) ? "" : data.getLatticeMouthNo();
            // The three-part code is sorting position, code and lattice number joined without
            // separators; missing parts become empty.
            tv_three_code.setText(big_pen_position + big_pen_code + latticeMouthNo);
            tv_start_site.setText(StringUtils.isEmpty(data.getStartSite()) ? "" : data.getStartSite());
            tv_end_site.setText(StringUtils.isEmpty(data.getPackageWd()) ? "" : data.getPackageWd());
            tv_mail.setText(!StringUtils.isEmpty(data.getMailno()) ? data.getMailno() : "");
            int windowsWidth = CommonUtil.getScreenWidth(mContext);//屏幕尺寸宽度
            // The barcode is 4/5 of the screen width. Example: 1080 px gives 864 px; a width of 0
            // or less falls back to 300, giving 240.
            if (windowsWidth <= 0) {
                windowsWidth = 300;
            }

            Bitmap bitmap = CommonUtil.createBarcode(data.getMailno(), windowsWidth * 4 / 5, iv_mail_no_code.getHeight());
            if (bitmap != null) {
                iv_mail_no_code.setImageBitmap(bitmap);
            }
        } else {
            rl_bar_code.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the chat hint once below tv_num until its close button stores the preference flag in
     * getChildView.
     */
    private void showChatGuide() {
        boolean isFirstChatGuide = SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isFirstChatGuide, false);
        if (isFirstChatGuide) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_chat_guide)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dp_60))
                .setBackgroundDarkEnable(false)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .build(RebuildReceiveOrderDetailActivity.this)
                .showAsDown(tv_num);
    }

    /**
     * 根据订单状态判断是否允许重填备注
     *
     * @param status
     */
    private void isCanUpdateRemark(int status) {
        // The remark is editable only at status 10 or 20 and only after the pickup or verification
        // code step.
        if (10 == status || 20 == status) {
            String payType = tv_ok.getText().toString().trim();
            //待输入取件码或验证码
            if (StringUtils.equals("输入取件码", payType) || StringUtils.equals("输入验证码", payType)) {
                tv_remark.setEnabled(false);
            } else {
                tv_remark.setEnabled(true);
            }
        } else {
            tv_remark.setEnabled(false);
        }

    }

    /**
     * The estimated fee shows only for statuses 10 and 20, and only when the value is present.
     */
    private void showForecastFreight(String greisTruckFill, int status) {   //预估运费
        //预估资费（待实名 待核价时显示）
        if (10 == status || 20 == status) {
            //当预估资费没有数据时，不显示
            if (StringUtils.isEmpty(greisTruckFill)) {
                ll_forecast_freight.setVisibility(View.GONE);
            } else {
                ll_forecast_freight.setVisibility(View.VISIBLE);
                tv_forecast_freight.setText(CommonUtilRebuild.transDouble(greisTruckFill, ""));
            }
        } else {
            ll_forecast_freight.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the arrow of each row left non-clickable. No code in this class shows the receiver,
     * service or payment arrows again, so once hidden they stay hidden; showSendInfo can show the
     * sender arrow, which this method then hides again if needed.
     */
    private void showArrow() {
        if (!ll_send.isClickable()) {
            iv_send_arrow.setVisibility(View.GONE);
        }
        if (!ll_receive.isClickable()) {
            iv_receive_arrow.setVisibility(View.GONE);
        }
        if (!ll_add_service.isClickable()) {
            iv_add_service_icon.setVisibility(View.GONE);
        }
        if (!ll_pay_type.isClickable()) {
            iv_next_3.setVisibility(View.GONE);
        }
    }

    /**
     * description:显示支付方式
     *
     */
    private void showpayType() {
        // Passes false so that displaying the payment leaves the service fields unchanged.
        tv_pay_type.setText(getPayTypeName(data.getPayType(), false));
    }

    /**
     * description:显示收件人信息
     *
     */
    private void showReceiveInfo() {
        tv_receive_name.setText(data.getReceiverName());
        // 手机号码
        String ReceiveMobile = StringUtils.isEmpty(data.getReceiverMobile()) ? data.getReceiverPhone() : data.getReceiverMobile();
        tv_receive_mobile.setText(StringUtils.getSendAndReceivePhone(ReceiveMobile));
        tv_receive_address.setText(data.getReceiverCity() + data.getReceiverAddress());
    }

    /**
     * description: 寄件人信息
     *
     */
    private void showSendInfo() {
        // 寄件人姓名
        tv_send_name.setText(data.getSenderName());
        sendPhone = StringUtils.isEmpty(data.getSenderMobile()) ? data.getSenderPhone() : data.getSenderMobile();
        // 寄件人手机号码
        tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(sendPhone));
        tv_send_address.setText(data.getSenderCity() + data.getSenderAddress());  // 寄件人地址
        // Without any sender number the eye toggle is hidden.
        if (StringUtils.isEmpty(sendPhone)) {
            iv_send_eye.setVisibility(View.GONE);
        } else {
            iv_send_eye.setVisibility(View.VISIBLE);
        }

        // Real-name status 0 hides the arrow and 1 shows it with the verified name; other values
        // leave both as they were.
        if (data.getRealnameStatus() == 0) {    //未实名
            iv_send_arrow.setVisibility(View.GONE);
        } else if (1 == data.getRealnameStatus()) {   //实名认证
            iv_send_arrow.setVisibility(View.VISIBLE);
            tv_real_name_status.setText("实名:" + (data.getSenderRealname()));
            tv_real_name_status.setTextColor(getResources().getColor(R.color.color_66));
        }

    }

    /**
     * description:查询关联订单
     *
     */
    private void checkRelationOrder(int status) {
        // Boolean.valueOf is true only for "true" in any letter case, so a missing preference
        // gives false.
        isInner = Boolean.valueOf(ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false"));
        relationOrderManager.getRelationOrderCount(status, isInner, data.getReceiveOrderId());


    }

    /**
     * description:查看订单余量
     *
     */
    private void checkOrderBalance(int status, String mailno) {
        // The waybill balance matters only before a waybill is assigned: status 20, or 30 without
        // a number. The count arrives in CheckOrderBalanceSuccess.
        if (20 == status || (30 == status && StringUtils.isEmpty(mailno))) {
            ll_order_balance.setVisibility(View.VISIBLE);
            orderDetailManager.getOrderBalance();
            orderDetailManager.setCheckOrderBalanceListener(this);
        } else {
            ll_order_balance.setVisibility(View.GONE);
        }


    }

    /**
     * description:是否显示右边的
     *
     */
    private void isShowTvRight(String orderType, int status, String isProtocolCustomer) {
        // Scene switching is offered for statuses 30 to 50, never for international or protocol
        // orders.
        if ("international".equalsIgnoreCase(orderType) || StringUtils.equals("1", isProtocolCustomer)) {    //国际件或协议客户
            iv_switch.setVisibility(View.GONE);
        } else {
            if (30 == status || 40 == status || 50 == status) {
                iv_switch.setVisibility(View.VISIBLE);
            } else {
                iv_switch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * description:显示运单号
     *
     */
    private void isShowMailNo(String mailNo) {
        // 判断 运单号是否存在
        if (StringUtils.isEmpty(mailNo)) {
            // Without a waybill number the whole waybill row is hidden.
            rl_mail.setVisibility(View.GONE);
        } else {
            rl_mail.setVisibility(View.VISIBLE);
            tv_mail_no.setText("运单号  " + (data.getMailno()));
        }
    }


    @Override
    public void getOrderDetailFail() {
        showError();
    }


    @Override
    public void getLogisticsDetails() {
        hideDialog();
    }


    /**
     * Only a successful cancel reloads the order; the progress dialog is closed either way.
     */
    @Override
    public void CancelOrderAbnormalSuccessOrFail(boolean result) {
        hideDialog();
        if (result) {
            orderDetailManager.getOrderDetailData();
        }
    }

    /**
     * description:获取 TypeTag 和markingInfo  用于修改 商品信息
     *
     */
    @Override
    public void setGoodsInfo(TypeTag typeTag, String markingInfos, String partnerId, String goodName) {
        this.markingInfos = markingInfos;
        selGoodTypeTag = typeTag;
        if (CommonUtil.notNull(data) && CommonUtil.notNull(typeTag)) {
            data.setProdType(typeTag.getType());
        }
        tv_good_info.setText(CommonUtil.notNull(typeTag) ? typeTag.getTitle() + "," + mWeight + " kg" : mWeight + " kg");
    }

    /**
     * Stops the timer and releases the EventBus and call-broadcast registrations made in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hideDialog();
        EventBus.getDefault().unregister(this);
        CommonUtil.unRegisterCallFinshBroadcast();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 过滤备注中的表情符号
     *
     * @param charSequence
     * @param i
     * @param i1
     * @param i2
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String remark = tv_remark.getText().toString().trim();
        if (!StringUtils.isEmpty(remark)) {
            Matcher emojiMatcher = StringUtils.emoJi.matcher(remark);
            if (emojiMatcher.find()) {
                String s = emojiMatcher.replaceAll("").trim();
                tv_remark.setText(s);
                tv_remark.setSelection(s.length());
                return;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void toReceiveSuccess() {
        orderDetailManager.getOrderDetailData();
    }

    @Override
    public void toReceiveFail() {

    }

    /**
     * description: 获取聊天列表
     *
     * @param commContactList
     */
    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commContactList) {
        if (!ListUtils.isEmpty(commContactList)) {
            chatList = commContactList;
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_chat_list)
                    .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.8f)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .build(mContext)
                    .showAsDown(tv_chat);
        }
    }

    @Override
    public void getChatFail() {

    }

    @Override
    public void getChildView(PopupWindow mPopuWindow, View view, int layoutResId) {
        popupWindow = mPopuWindow;
        switch (layoutResId) {
            case R.layout.pop_chat_guide:
                ImageView iv_chat_guide_close = view.findViewById(R.id.iv_chat_guide_close);
                iv_chat_guide_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RebuildReceiveOrderDetailActivity.class);
                        // Closing the guide saves the flag that showChatGuide checks, so the hint
                        // does not appear again.
                        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isFirstChatGuide, true);
                        mPopuWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.layout.pop_chat_list:
                RecyclerView rv_chat_list = view.findViewById(R.id.rv_chat_list);
                rv_chat_list.setLayoutManager(new LinearLayoutManager(mContext));
                CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatListCommonAdapter = new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {
                    @Override
                    protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> orderDataBeans, int position) {
                        holder.setText(R.id.tv_chat_name, orderDataBeans.get(position).getContactName()); //联系人名称
                    }
                };
                rv_chat_list.setAdapter(chatListCommonAdapter);
                chatListCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, BaseViewHolder holder, int position) {
                        // The tapped contact, with the waybill and order numbers, is resolved into
                        // a chat URL returned in getChatItemSuccess.
                        chatOnLineManager.clickChatItem(chatList.get(position), data.getMailno(), data.getOrderCode());
                    }

                    @Override
                    public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                        return false;
                    }
                });

                break;

        }

    }

    @Override
    public void getChatItemSuccess(String chatUrl, String contactName) {
        if (CommonUtil.notNull(popupWindow)) {
            popupWindow.dismiss();
        }
        // An empty chat URL means the contact could not be reached.
        if (StringUtils.isEmpty(chatUrl)) {
            UIUtils.showToastSafe("联系" + contactName + "失败");
        } else {
            Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
            intent.putExtra("H5Url", chatUrl);
            startActivity(intent);
        }
    }

    @Override
    public void getChatItemFail() {

    }

    @Override
    public void getLookExaminationSuccess() {
        startActivity(new Intent(mContext, LookExaminationPictureActivity.class));
    }


    @Override
    public void onStartRemotePrint(String s, OrderDataBean orderDataBean) {
        this.orderDataBean = orderDataBean;
        ArrayList<String> ids = new ArrayList<>();
        ids.add(data.getReceiveOrderId());
        remotePrinterViewModel.startRemotePrint(ids);
    }

    @Override
    public void onAutoConnectBluetoothPrinter(int type) {

        // Reconnects to the last recorded printer address, and the type says what to resume
        // afterwards.
        String address = PrinterConnectManager.getInstance().getLastRecordPrinterAddress();
        autoConnectPrint(address, type);
    }

    @Override
    public void returnUpdateWeightResult(double m) {
        mWeight = m;
        if (StringUtils.isEmpty(data.getGoodsName())) {
            tv_good_info.setText(CommonUtilRebuild.transDouble("" + m, "kg"));
        } else {
            tv_good_info.setText(data.getGoodsName() + "," + CommonUtilRebuild.transDouble("" + m, "kg"));
        }
    }


    /**
     * Shows a progress dialog, tries the saved Bluetooth printer, then resumes the action: type 2
     * prints, type 3 saves and one-tap prints, and any other value reprints.
     */
    private void autoConnectPrint(String address, int type) {
        showDialog(getResources().getString(R.string.connecting_printer_auto));
        PrinterConnectManager.getInstance().autoConnectBluetoothPrint(this, address, new CallBackResult<Object>() {
            @Override
            public void onResult(int code, Object result) {
                // The result is switched to the UI thread before views are touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // 4：连接成功，5：未找到打印机
                        if (4 == code) {
                            // A successful reconnect marks the printer as Bluetooth and clears any
                            // remote printer name, so isRemotePrinter checks pick the local path.
                            PrinterConnectManager.getInstance().setPrinterType("BLUETOOTH_printer");
                            PrinterConnectManager.getInstance().setRemotePrinterName("");
                            UIUtils.showToastSafe("连接成功！");
                            showBlueConnectStatus();
                            CommonUtil.setLastClickTime();
                            if (type == 2) {
                                applyMailnoManager.saveBeforePrintOrPrint(2, data, innerCheckPhoto);
                            } else if (type == 3) {
                                //保存城市
                                mGetImportantCityManager.getImportantCity(data.getReceiverCity());
                                changeOrder("一键打印");
                            } else {
                                getReprintInfo();
                            }
                        } else if (5 == code) {
                            // When no printer is found the printer list opens; other codes only
                            // close the dialog.
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void CheckOrderBalanceSuccess(Integer balance) {
        // Balances above 999 show "999+" and a null balance shows a dash. Example: 1200 gives
        // "999+" and 42 gives "42".
        if(balance!=null) {
            if(balance>999){
                tv_order_count.setText("999+");
            }else{
                tv_order_count.setText(balance + "");
            }
        }else{
            tv_order_count.setText("—");
        }
    }

    @Override
    public void quickPrintSuccess(QuickPrintRes.QuickPrintResponse.DataBean bean,String printType) {
        // Remote printers get the job by receive-order id; otherwise ApplyMailnoManager prints the
        // returned data locally.
        if (PrinterConnectManager.getInstance().isRemotePrinter()) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(bean.getReceiveOrderId());
            remotePrinterViewModel.startRemotePrint(ids);
            return;
        }else{
            applyMailnoManager.printer(bean,printType);
        }
    }

    @Override
    public void quickPrintCheckResult() {
        // Without a named connected printer it reconnects first (type 3); otherwise it records the
        // city and saves before one-tap printing.
        PrintDeviceInfo connectedDevice = PrinterConnectManager.getInstance().getConnectedDevice();
        if (connectedDevice == null || StringUtils.isEmpty(connectedDevice.getName())) {
            String address = PrinterConnectManager.getInstance().getLastRecordPrinterAddress();
            autoConnectPrint(address,3);
        } else {
            //保存城市
            mGetImportantCityManager.getImportantCity(data.getReceiverCity());
            changeOrder("一键打印");
        }
    }

    @Override
    public void quickPrintRefresh() {
        orderDetailManager.getOrderDetailData();

    }
}
