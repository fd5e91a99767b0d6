/*
 * Builds a batch of orders that all share one sender. The sender is picked or edited first and
 * checked by RealNameManager. Receivers then come from the address picker, the new-contact form or
 * an Excel import, and each becomes an OrderDataBean in orderDataBeanDataList, where rows with an
 * error message are counted in errMsgCount. Every list change goes through ShowBatchSceneList,
 * which rebuilds the adapter and asks FeeTotalManager for the fee of the valid rows.
 * checkBeforePrint splits out those valid rows for ApplyMailnoManager, which saves or prints them
 * through a Bluetooth printer or RemotePrinterViewModel.
 */
package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.info.PrintDeviceInfo;
import com.ralvodex.print.interfaze.CallBackResult;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakDataHolder;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.RemotePrinterViewModel;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.FeeTotalManager;
import com.prisalin.ralvodex.function.realname.activity.RealNameActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.ApplyMailnoManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.CheckExcelRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RealNameQueryRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrintRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.ExcelManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.RealNameManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetPrintInfoDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 批量打单
 */
public class BatchSceneOrderActivity extends BaseActivity implements View.OnClickListener, RealNameManager.OnRealNameLister, FeeTotalManager.GetPriceLister, IWXAPIEventHandler,

        ExcelManager.GetExcelDataListener, ApplyMailnoManager.OnPrinterListener {

    /** 寄件人 */
    private RelativeLayout rl_send_info;

    /** 寄件人姓名电话 */
    private TextView tv_send_name;

    /** 寄件人地址 */
    private TextView tv_send_address;

    /** 打开寄件人通讯录 */
    private TextView tv_send_address_book;

    /** 保存 */
    private TextView btn_save;

    /**  打印  */
    private TextView btn_printer;

    /** excel导入 */
    private TextView tv_excel_book;

    /** 打开收件人通讯录 */
    private TextView tv_receive_address_book;

    /** 没有收件人时 打开收件人通讯录 */
    private TextView tv_receive_address_book_two;

    /** 展示 总运费 */
    private TextView tv_total_fee;

    /** 展示 订单总计 */
    private TextView tv_receive_total_count;
    /**
     * Mirrors the last state passed to showRealNameStatus: "1" after a successful real-name check
     * or authentication, "0" otherwise, and starts at "0" before any sender is chosen.
     */
    private String realNameStatus = "0";

    /** 打印设置 */
    private RelativeLayout rl_print_setting;

    /** 打印设置 蓝牙 */
    private TextView tv_bluetooth;

    /** 打印设置 几联单 */
    private TextView tv_sheet;

    /** 新增收件人 */
    private TextView tv_add_receive_address;

    /** 没有收件人时 新增收件人 */
    private TextView tv_add_receive_address_two;

    /** 允许最多下单展示 */
    private TextView tv_max_message;

    /** 实名状态值 */
    private final String ZERO="0", ONE="1";

    /** 实名状态 */
    private TextView tv_real_name_status;

    /** 默认重量 */
    private double mWeight;

    /** 寄件人地址信息实体类 */
    private CustomerAddressInfo mSenderInfo;

    /** 更新 实名 */
    private TextView tv_update_name;

    /** 删除  Error*/
    private TextView tv_delete_error;

    /** 用户信息 */
    private UserInfo mUserInfo;

    /** 更新客户地址信息 */
    private final HttpTask mUpdateCustomerAddressTask;

    /** 本地存储的客户地址实体类 */
    private CustomerAddressModel mCustomerModel;

    /** 客户服务 */
    private CustomerAddressService mCustomerService;

    /** 总运费 */
    private RelativeLayout rl_total_fee;

    /** 设置 蓝牙打印 */
    private final int BLUE_PRINT_CODE = 97;

    /** 引导使用  */
    private LinearLayout ll_receive_guide;

    /** 所有的批量收件人列表 */
    private RelativeLayout rl_receive_list;
    /**
     * Cleared together with the order list whenever an Excel import succeeds.
     */
    private ArrayList<CustomerAddressInfo> mReceiverAddressInfoList = new ArrayList<>();
    /**
     * Created in initViewModel and scoped to this activity through ViewModelProvider; its
     * remote-print LiveData is observed there.
     */
    private RemotePrinterViewModel remotePrinterViewModel;
    /**
     * One dialog fragment instance, shown again on every tap of the print-settings row.
     */
    private SetPrintInfoDialogFragment setPrintInfoDialogFragment;
    /**
     * Checks whether the sender is real-name verified and answers through isRealName or
     * notRealName, which managerOnclick registers.
     */
    private RealNameManager mRealNameManager;
    /**
     * Owns the fee detail dialog and the batch price query, and answers through onSuccess or Fail.
     */
    private FeeTotalManager feeTotalManager;

    /**
     * The working list of orders shown on screen, one per receiver, which the click handlers cap
     * at 200 entries. Rows with a non-empty errMsg are counted in errMsgCount, and new receivers
     * are inserted at index errMsgCount.
     */
    private ArrayList<OrderDataBean> orderDataBeanDataList = new ArrayList<>();
    /**
     * Filled by checkBeforePrint with the rows that carry an error message. RefreshBatchOrder puts
     * these back at the head of the list after a print run, so they stay visible for correction.
     */
    private ArrayList<OrderDataBean> orderDataBeanErrorDataList = new ArrayList<>();

    /** 批量更新商品 */
    private boolean is_async_address;
    /**
     * Created lazily on the first Excel import click, with this activity as its data listener, and
     * reused afterwards.
     */
    private ExcelManager excelManager;
    /**
     * Default goods type tag whose type becomes the prodType of every new order; it is set once in
     * inIntDefaultValue.
     */
    private TypeTag selGoodTypeTag;
    private String goodsName;

    /** 统计错误数量 */
    private int errMsgCount;
    /**
     * Runs save-first or direct printing of a list of orders and calls back here for remote
     * printing and Bluetooth auto-connect.
     */
    private ApplyMailnoManager applyMailnoManager;
    /**
     * Recreated by every setReceiveAddressList call. The row delete handler uses it to push the
     * shortened list without building a new adapter.
     */
    private CommonAdapter<OrderDataBean> commonAdapter;
    /**
     * WeChat API handle created in init. openWX uses it to launch the mini program from the Excel
     * import flow.
     */
    private IWXAPI api;

    /**
     * The HTTP task is built in the constructor so the field can stay final. Only a non-null
     * response that reports success, has a body and whose body result is true marks the local
     * contact as recorded with "1". Every other outcome, onFalseMsg included, only shows the
     * update-failed toast and leaves the local record unchanged.
     */
    public BatchSceneOrderActivity() {
        mUpdateCustomerAddressTask = new HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(mContext) {
            @Override
            public void onTrueMsg(UpdateCustomerAddressReq req, UpdateCustomerAddressRes res) {
                if (CommonUtil.notNull(res)) {
                    if (res.isSuccess() && CommonUtil.notNull(res.getBody())) {
                        if (res.getBody().isResult()) {
                            updateCustomerAddressModel("1");
                            return;
                        } else {
                            UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
                        }
                    } else {
                        UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
                    }
                } else {
                    UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
                }
            }

            @Override
            public void onFalseMsg(UpdateCustomerAddressReq req, UpdateCustomerAddressRes res) {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
            }
        };
    }

    /**
     * Creates the managers before managerOnclick wires their callbacks to this activity. It then
     * registers with EventBus, so getEventBus receives receiver selections and print refreshes
     * until onDestroy unregisters it.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_batch_scene_order);
        mContext = this;
        mUserInfo = CommonUtil.getCurrentUser();
        mRealNameManager = new RealNameManager(this);
        mCustomerService = new CustomerAddressService(mContext);
        feeTotalManager = new FeeTotalManager(this);
        applyMailnoManager = new ApplyMailnoManager(this);
        setPrintInfoDialogFragment = new SetPrintInfoDialogFragment();
        managerOnclick();
        EventBus.getDefault().register(this);

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        // 处理微信回调，结果交给 onReq() 和 onResp()
        api.handleIntent(mContext.getIntent(), this);
        // The observer is registered last, after applyMailnoManager exists, because its callback
        // forwards every remote-print result to that manager.
        initViewModel();
    }

    /**
     * Connects each manager to this activity's listener methods and must run after init has
     * created them. CreateDialog is called once here, before any feeTotalManager.Show call from
     * the total-fee row.
     */
    private void managerOnclick() {
        mRealNameManager.setRealNameBack(this);
        feeTotalManager.CreateDialog();
        feeTotalManager.getBatchPriceLister(this);
        applyMailnoManager.setRemotePrinterListener(this);
    }

    /**
     * Puts the Excel import action on the top-right text and a leave confirmation on the back
     * image.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("批量打单");
        setTopRightText("Excel导入");
        setTopLeftImage();
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view,BatchSceneOrderActivity.class);
                // Excel import needs a sender first, because addDateOrderDataBeanExcelList copies
                // the sender fields into every imported row.
                if (CommonUtil.notNull(mSenderInfo)) {
                    setExcelManager();
                } else {
                    UIUtils.showToastSafeCenter("请先输入寄件人信息");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view,BatchSceneOrderActivity.class);
                // The dialog warns that page data is cleared on leaving. The btn_cancel button
                // finishes the activity and btn_ok only dismisses the dialog.
                DialogUtils.createDialogHtml(mContext, "退出提醒", "退出后将清除页面数据！", "取消", "确定", false, new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                finish();
                                break;
                            case R.id.btn_ok:
                                centerWindow.dismiss();
                                break;
                        }
                    }
                });
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

     /**
      * Tracks remote print results for the order held in remotePrintOrderDataBean. A null
      * response, or any code other than "00000000", calls failToNext with that order. For
      * "20000288" the remote-printer-unavailable string is shown instead of the response remark.
      * Only "00000000" calls successToNext.
      */
     private void initViewModel() {
        remotePrinterViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getApplication())).get(RemotePrinterViewModel.class);
        remotePrinterViewModel.getMRemotePrint().observe(this, new Observer<RemotePrintRes.RemotePrintResponse>() {
            @Override
            public void onChanged(RemotePrintRes.RemotePrintResponse response) {
                if (response != null) {
                    if ("20000288".equals(response.getCode())) {
                        UIUtils.showToastSafe(getResources().getString(R.string.remote_printer_unavailable));
                        applyMailnoManager.failToNext(remotePrintOrderDataBean);
                    } else if (!"00000000".equals(response.getCode())) {
                        UIUtils.showToastSafe(response.getRemark());
                        applyMailnoManager.failToNext(remotePrintOrderDataBean);
                    } else {
                        applyMailnoManager.successToNext();
                    }
                } else {
                    applyMailnoManager.failToNext(remotePrintOrderDataBean);
                }
            }
        });
    }


    /**
     * Starts an Excel import by asking ExcelManager to check for earlier imported data. The answer
     * arrives in onCheckExcelSuccess or onCheckExcelFail.
     */
    private void setExcelManager() {
        if (CommonUtil.notNull(excelManager)) {
            excelManager.checkExcelData();
        } else {
            excelManager = new ExcelManager(this);
            excelManager.setExcelDataLister(this);
            excelManager.checkExcelData();
        }
    }

    /**
     * Binds every view and gives the receiver RecyclerView a vertical LinearLayoutManager before
     * any adapter is set. It then wires the click listeners and the goods defaults. The defaults
     * must exist before any receiver is added, because the addDate methods copy them into each
     * order.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_send_address_book = (TextView) findViewById(R.id.tv_send_address_book);
        btn_printer = (TextView) findViewById(R.id.btn_printer);
        btn_save = (TextView) findViewById(R.id.btn_save);
        tv_real_name_status = (TextView) findViewById(R.id.tv_real_name_status);
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        tv_sheet = (TextView) findViewById(R.id.tv_sheet);
        tv_bluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        tv_update_name = (TextView) findViewById(R.id.tv_update_name);
        tv_receive_address_book = (TextView) findViewById(R.id.tv_receive_address_book);
        tv_receive_address_book_two = (TextView) findViewById(R.id.tv_receive_address_book_two);
        tv_add_receive_address = (TextView) findViewById(R.id.tv_add_receive_address);
        tv_add_receive_address_two = (TextView) findViewById(R.id.tv_add_receive_address_two);
        tv_max_message = (TextView) findViewById(R.id.tv_max_message);
        rl_receive_list = (RelativeLayout) findViewById(R.id.rl_receive_list);
        ll_receive_guide = (LinearLayout) findViewById(R.id.ll_receive_guide);
        tv_excel_book = (TextView) findViewById(R.id.tv_excel_book);
        tv_receive_total_count = (TextView) findViewById(R.id.tv_receive_total_count);
        tv_delete_error = (TextView) findViewById(R.id.tv_delete_error);
        rl_total_fee = (RelativeLayout) findViewById(R.id.rl_total_fee);
        tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        rv_receive_address_list = (RecyclerView) findViewById(R.id.rv_receive_address_list);
        rl_print_setting= (RelativeLayout) findViewById(R.id.rl_print_setting);
        rl_send_info= (RelativeLayout) findViewById(R.id.rl_send_info);
        rv_receive_address_list.setLayoutManager(new LinearLayoutManager(mContext));
        onclick();
        inIntDefaultValue();
    }

    /**
     * Sets the defaults copied into every new order: the goods name, a weight of 1.0 kg and the
     * goods type tag whose type becomes prodType.
     */
    private void inIntDefaultValue() {

        /** 默认物品name*/
        goodsName = "服装鞋帽";
        mWeight = 1.0;
        selGoodTypeTag = new TypeTag("2", "服装鞋帽", true);
    }

    /**
     * All these views route to the single onClick switch below.
     */
    private void onclick() {
        tv_send_address_book.setOnClickListener(this);
        tv_receive_address_book.setOnClickListener(this);
        tv_receive_address_book_two.setOnClickListener(this);
        tv_add_receive_address.setOnClickListener(this);
        tv_add_receive_address_two.setOnClickListener(this);
        rl_total_fee.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_printer.setOnClickListener(this);
        rl_print_setting.setOnClickListener(this);
        rl_send_info.setOnClickListener(this);
        tv_update_name.setOnClickListener(this);
        tv_excel_book.setOnClickListener(this);
        tv_delete_error.setOnClickListener(this);
    }

    /**
     * 选择寄件人信息
     */
    private void getSenderAddressInfo() {
        // Opens the address picker in single-select sender mode and passes the current sender for
        // preselection. The choice returns under request code 16, the same code getSendInfo uses,
        // so one branch handles both.
        Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        intent.putExtra("extra_customer_type", "type_sender");
        if (mSenderInfo != null) {
            intent.putExtra("extra_sender_customer_info", mSenderInfo);
        }
        intent.putExtra("isCod", false);
        intent.putExtra("isCod", false);
        intent.putExtra("isCanSelectMore", false);
        intent.putExtra("isScene", true);
        startActivityForResult(intent, 16);
    }

    /**
     * 选择收件人地址信息
     */
    private void getReceiverAddressInfo(int hasIsSelectSize) {
        // Opens the picker in multi-select receiver mode and passes the current row count as
        // hasIsSelectSize. It is started without a result; the selection comes back through the
        // hasIsSelectList EventBus event.
        Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        intent.putExtra("extra_customer_type", "type_receiver");
        intent.putExtra("isCod", false);
        intent.putExtra("isCanSelectMore", true);
        intent.putExtra("isScene", true);
        intent.putExtra("hasIsSelectSize", hasIsSelectSize);
        intent.putExtra("isBatchScene", true);
        startActivity(intent);
    }

    /**
     * 接收EventBus传递的数据
     *
     * @param eventCenter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // Runs on the main thread. hasIsSelectList adds the picked receivers, setPrintInfo
        // refreshes the printer text, and RefreshBatchOrder rebuilds the list after a print run.
        if (eventCenter != null) {
            String eventCode = eventCenter.getEventCode();
            if (StringUtils.equals("hasIsSelectList", eventCode)) {
                // The list is handed over through WeakDataHolder rather than inside the event, and
                // onDestroy deletes this key. An empty or missing list adds nothing.
                ArrayList<CustomerAddressInfo> customerAddressInfoList = (ArrayList<CustomerAddressInfo>) WeakDataHolder.getInstance().
                        getData("hasIsSelectList");
                if (!ListUtils.isEmpty(customerAddressInfoList)) {
                    ArrayList<OrderDataBean> orderDataBeanDataList = showReceiverInfo(customerAddressInfoList);
                    ShowBatchSceneList(orderDataBeanDataList);
                }
            }

            if (StringUtils.equals("setPrintInfo", eventCode)) {
                showBlueConnectStatus();
            }

            /** 打印批量  */
            if (StringUtils.equals("RefreshBatchOrder", eventCode)) {
                // Rebuilds the list with the error rows saved by the last checkBeforePrint first,
                // followed by the orders reported as failed; orders that printed are dropped.
                // errMsgCount becomes the error count, so later receivers are inserted after those
                // rows. Example: 2 error rows and 3 failures give a 5-row list with errMsgCount 2.
                ArrayList<OrderDataBean> mFailDataBeans = (ArrayList<OrderDataBean>) WeakDataHolder.getInstance().getData("mFailDataBeans");
                orderDataBeanDataList.clear();
                errMsgCount = orderDataBeanErrorDataList.size();
                if (!ListUtils.isEmpty(mFailDataBeans)) {
                    orderDataBeanDataList.addAll(orderDataBeanErrorDataList);
                    orderDataBeanDataList.addAll(mFailDataBeans);
                    ShowBatchSceneList(orderDataBeanDataList);
                } else {
                    orderDataBeanDataList.addAll(orderDataBeanErrorDataList);
                    ShowBatchSceneList(orderDataBeanDataList);
                }
            }
        }
    }

    /**
     * 找出默认打印方式使用
     *
     * @param beanList
     * @return
     */
    private ArrayList<OrderDataBean> setDefaultPRI(ArrayList<OrderDataBean> beanList) {
        // Normalizes each order's markingTypes in place through CommonUtil.getDefaultMarkingTypes,
        // turning null into "" first. It returns the same list object, not a copy.
        for (int i = 0; i < beanList.size(); i++) {
            String markingTypes = beanList.get(i).getMarkingTypes();
            if (StringUtils.isEmpty(markingTypes)) {
                markingTypes = "";
            }
            String defaultMarkingTypes = CommonUtil.getDefaultMarkingTypes(markingTypes);
            beanList.get(i).setMarkingTypes(defaultMarkingTypes);
        }
        return beanList;
    }

    /**
     * 没有数据隐藏列表
     */
    private void hideList() {
        // Shows the empty-state guide and the maximum-count hint in place of the list.
        ll_receive_guide.setVisibility(View.VISIBLE);
        tv_max_message.setVisibility(View.VISIBLE);
        rl_receive_list.setVisibility(View.GONE);
        tv_delete_error.setVisibility(View.GONE);
    }

    /**
     * 按钮逻辑展示
     */
    private void showList() {
        // Chooses the summary line. When errMsgCount is zero or less it shows the total order
        // count in normal colour; otherwise it shows the error count in red with the delete-errors
        // button. Example: 10 rows with 3 errors shows 3条错误订单. An empty list falls back to
        // hideList.
        ll_receive_guide.setVisibility(View.GONE);
        tv_max_message.setVisibility(View.GONE);
        rl_receive_list.setVisibility(View.VISIBLE);
        if (ListUtils.isEmpty(orderDataBeanDataList)) {
            hideList();
        } else if (errMsgCount <= 0) {
            tv_receive_total_count.setText(orderDataBeanDataList.size() + "条订单");
            tv_receive_total_count.setTextColor(getResources().getColor(R.color.color_22));
            tv_delete_error.setVisibility(View.GONE);
        } else {
            tv_receive_total_count.setText(errMsgCount + "条错误订单");
            tv_receive_total_count.setTextColor(getResources().getColor(R.color.color_FF5151));
            tv_delete_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the register in init, and removes the hasIsSelectList
        // entry from WeakDataHolder.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WeakDataHolder.getInstance().deleteData("hasIsSelectList");

    }

    @Override
    public void onClick(View v) {
        // Every branch must reach the onClickEventEnd and trackViewOnClick pair at the bottom;
        // branches that return early call both first.
        MethodInfo.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.tv_receive_address_book:
            case R.id.tv_receive_address_book_two:
                goReceiveAddress();
                break;
            case R.id.tv_send_address_book:
                getSenderAddressInfo();
                break;
            case R.id.tv_add_receive_address:
            case R.id.tv_add_receive_address_two:
                // Adding a receiver needs a sender and is refused once there are 200 or more rows.
                // The new receiver comes back under request code 15.
                if (CommonUtil.notNull(mSenderInfo)) {
                    if (!ListUtils.isEmpty(orderDataBeanDataList) && orderDataBeanDataList.size() >= 200) {
                        UIUtils.showToastSafe("单次下单最多添加200个收件人");
                    } else {
                        getReceiveInfo();
                    }
                } else {
                    UIUtils.showToastSafeCenter("请先输入寄件人信息");
                }
                break;
            // The fee detail dialog opens only when there is at least one order.
            case R.id.rl_total_fee:
                if (ListUtils.isEmpty(orderDataBeanDataList)) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                feeTotalManager.Show(orderDataBeanDataList);
                break;
            case R.id.btn_save:
                /** 先存后打 */
                if (checkBeforePrint()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // checkBeforePrint returned false, so temporaryList now holds exactly the
                // error-free rows. The dialog reports that count, and btn_cancel hands those rows
                // to saveBeforePrintOrPrint with a second argument of 1, the value every
                // save-first path here passes.
                String saveRemarks = "<font color='#FD8904'>" + "共计" + temporaryList.size() + "条订单" + "<br>" + "</font>" + "<font color='#111C05'>" + "将为您先存后打！" + "</font>";
                DialogUtils.createDialogHtml(mContext, "先存后打提醒", saveRemarks, "取消", "确定", false, new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                applyMailnoManager.saveBeforePrintOrPrint(-2, 1, temporaryList);
                                break;
                            case R.id.btn_ok:
                                centerWindow.dismiss();
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_excel_book:
                // Same sender guard as the top-right Excel action.
                if (CommonUtil.notNull(mSenderInfo)) {
                    setExcelManager();
                } else {
                    UIUtils.showToastSafeCenter("请先输入寄件人信息");
                }
                break;
            case R.id.tv_update_name:
                realNameAuth();
                break;
            case R.id.btn_printer:
                // The printer button doubles as the real-name entry. showRealNameStatus sets its
                // text to 立即实名 while the sender is unverified, and this branch compares against
                // that text.
                if ("立即实名".equals(btn_printer.getText().toString().trim())) {
                    realNameAuth();
                } else {
                    if (checkBeforePrint()) {
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String remarks;
                    String leftText;
                    // More than 20 valid orders forces the save-first route, while 20 or fewer
                    // offers direct printing. Example: 21 rows gives 先存后打 and 20 rows gives 确定.
                    if (temporaryList.size()>20){
                        remarks =  "超过20条订单，需先存后打！";
                        leftText = "先存后打";
                    }else {
                        remarks = "<font color='#FD8904'>" + "共计" + temporaryList.size() + "条订单" + "<br>" + "</font>" + "<font color='#111C05'>" + "将为您打印！" + "</font>";
                        leftText = "确定";
                    }
                    // Copied into an effectively final local so the anonymous listener can read
                    // it. The listener branches on this label to choose between saving first and
                    // printing.
                    String finalRightText = leftText;
                    DialogUtils.createDialogHtml(mContext, "打印提醒", remarks, "取消", leftText, false, new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                            switch (view.getId()) {
                                case R.id.btn_cancel:
                                    if (StringUtils.equals("先存后打", finalRightText)) {
                                        applyMailnoManager.saveBeforePrintOrPrint(-2, 1, temporaryList);

                                    } else if (StringUtils.equals("确定", finalRightText)) {
                                        // Direct printing needs a connected printer. With no
                                        // remembered printer address, the printer list opens under
                                        // BLUE_PRINT_CODE. Otherwise autoConnectPrint runs with
                                        // fromType 2, and a successful connection resumes printing
                                        // temporaryList. Either way, nothing is printed at this
                                        // point.
                                        if (!PrinterConnectManager.getInstance().isPrinterConnected()) {
                                            String lastPrinterAddress = PrinterConnectManager.getInstance().getLastRecordPrinterAddress();
                                            if (StringUtils.isEmpty(lastPrinterAddress)) {
                                                Intent intent = new Intent(mContext, PrinterListActivity.class);
                                                startActivityForResult(intent, BLUE_PRINT_CODE);
                                            } else {
                                                autoConnectPrint(lastPrinterAddress, 2);
                                            }
                                            return;
                                        }
                                        // A second argument of 2 is the value every direct-print
                                        // path here passes.
                                        applyMailnoManager.saveBeforePrintOrPrint(-2, 2, temporaryList);
                                    }
                                    break;
                                case R.id.btn_ok:
                                    centerWindow.dismiss();
                                    break;
                            }
                        }
                    });

                }
                break;
            case R.id.tv_delete_error:
                // Drops every row with an error message and resets the error count, leaving only
                // valid orders. Removal goes through the iterator, so it does not throw
                // ConcurrentModificationException during traversal.
                errMsgCount = 0;
                for (Iterator iter = orderDataBeanDataList.iterator(); iter.hasNext();) {
                    OrderDataBean element = (OrderDataBean) iter.next();
                    if (!StringUtils.isEmpty(element.getErrMsg())) {
                        iter.remove();
                    }
                }
                ShowBatchSceneList(orderDataBeanDataList);
                break;
            case R.id.rl_print_setting:
                toSetPrintInfo();
                break;
            case R.id.rl_send_info:
                getSendInfo();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shared list of error-free rows, refilled by both getBatchPrice and checkBeforePrint. The
     * save and print dialogs and the auto-connect callback read it later, so it reflects the last
     * refill.
     */
    ArrayList<OrderDataBean> temporaryList = new ArrayList<>();

    /**
     * 先存后打  立即打印前校验
     *
     * @return
     */
    private boolean checkBeforePrint() {
        // Returns true to block the action after showing the reason: no sender, no orders, every
        // order in error, or a total fee of zero or less. On false it also splits the list,
        // filling temporaryList with valid rows and orderDataBeanErrorDataList with error rows for
        // RefreshBatchOrder.
        if (!CommonUtil.notNull(mSenderInfo)) {
            UIUtils.showToastSafe("寄件人信息不能为空!");
            return true;
        }
        if (ListUtils.isEmpty(orderDataBeanDataList)) {
            UIUtils.showToastSafe("收件人信息不能为空");
            return true;
        }
        // errMsgCount at or above the list size means no valid row remains. Example: 4 errors in a
        // 4-row list blocks, while 3 errors in 4 rows passes.
        if (errMsgCount > 0 && errMsgCount >= orderDataBeanDataList.size()) {
            UIUtils.showToastSafe("请先添加或修改收件人信息");
            return true;
        }
        String price = tv_total_fee.getText().toString().trim();
        if (!StringUtils.isEmpty(price)) {
            // The text is written by onSuccess, Fail and getBatchPrice; "0.00", for example,
            // parses to 0 and blocks. Empty text skips this check.
            double v = Double.parseDouble(price);
            if (v <= 0) {
                UIUtils.showToastSafe("运费不能为空");
                return true;
            }
        }

        orderDataBeanErrorDataList.clear();
        temporaryList.clear();
        for (int i = 0; i < orderDataBeanDataList.size(); i++) {
            if (StringUtils.isEmpty(orderDataBeanDataList.get(i).getErrMsg())) {
                temporaryList.add(orderDataBeanDataList.get(i));
            } else {
                orderDataBeanErrorDataList.add(orderDataBeanDataList.get(i));
            }
        }

        return false;
    }

    /**
     * 新增收件人信息
     */
    private void getReceiveInfo() {
        // Opens the new-contact form for a receiver in add mode. The result comes back under
        // request code 15 without update_batch_receive, so it is inserted as a new row.
        Intent intent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
        intent.putExtra("extra_customer_type", "type_receiver");
        intent.putExtra("is_show_async_address", true);
        intent.putExtra("extra_operation_flag", "flag_add");
        intent.putExtra("isCod", false);
        intent.putExtra("isScene", true);
        startActivityForResult(intent, 15);
    }

    /** 打开选中收件人 */
    private void goReceiveAddress() {
        // Same sender guard and 200-row limit as the add button. With 199 rows, for example, the
        // picker opens with hasIsSelectSize 199.
        if (CommonUtil.notNull(mSenderInfo)) {
            if (!ListUtils.isEmpty(orderDataBeanDataList) && orderDataBeanDataList.size() >= 200) {
                UIUtils.showToastSafe("单次下单最多添加200个收件人");
            } else {
                getReceiverAddressInfo(orderDataBeanDataList.size());
            }
        } else {
            UIUtils.showToastSafeCenter("请先输入寄件人信息");
        }
    }

    /** 选择寄件人信息 */
    private void getSendInfo() {
        // Opens the contact form for the sender: modify mode with the current sender, or add mode
        // when there is none. The sync-address option is offered except when a sender exists
        // without an addressId. The result returns under request code 16.
        Intent intent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
        intent.putExtra("extra_customer_type", "type_sender");
        if (mSenderInfo != null) {
            intent.putExtra("extra_customer_info", mSenderInfo);
            intent.putExtra("extra_operation_flag", "flag_modify");
            if (StringUtils.isEmpty(mSenderInfo.getAddressId())) {
                intent.putExtra("is_show_async_address", false);
            } else {
                intent.putExtra("is_show_async_address", true);
            }
        } else {
            intent.putExtra("is_show_async_address", true);
            intent.putExtra("extra_operation_flag", "flag_add");
        }
        intent.putExtra("isCod", false);
        intent.putExtra("isScene", true);
        startActivityForResult(intent, 16);
    }

    /** 设置打印信息 */
    private void toSetPrintInfo() {
        // The printer text itself is refreshed on setPrintInfo events and in onResume.
        setPrintInfoDialogFragment.show(getSupportFragmentManager(), "PrintInfo");
    }

    /**  实名认证 */
    private void realNameAuth() {
        // Passes the sender when there is one. A RESULT_OK return carrying senderInfo marks the
        // sender verified under request code 110.
        Intent intent = new Intent(mContext, RealNameActivity.class);
        if (CommonUtil.notNull(mSenderInfo))
            intent.putExtra("senderInfo", mSenderInfo);
        startActivityForResult(intent, 110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request codes used by the start calls above: 16 for the sender, 15 for
        // adding or editing a receiver, 110 for real-name, BLUE_PRINT_CODE for the printer list
        // and 4005 for goods info.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            /** 寄件人地址 */
            case 16:
                if (resultCode == 14) {
                    // A newly chosen sender loses any previous real name, and verifyRealName
                    // decides its status. The sender text is shown only once isRealName or
                    // notRealName answers.
                    mSenderInfo = data.getParcelableExtra("extra_customer_info");
                    if (CommonUtil.notNull(mSenderInfo)) {
                        mSenderInfo.setSenderRealname("");
                        mRealNameManager.verifyRealName(mSenderInfo);
                    }
                }
                break;
            /** 收件人地址 */
            case 15:
                if (resultCode == 14) {
                    CustomerAddressInfo mCustomerAddressInfo = data.getParcelableExtra("extra_customer_info");
                    // update_batch_receive is the row index for edits started from a list row, and
                    // -1 for a new receiver from getReceiveInfo.
                    int update_batch_receive = data.getIntExtra("update_batch_receive", -1);
                    if (CommonUtil.notNull(mCustomerAddressInfo)) {
                        OrderDataBean orderDataBean = addDateOrderDataBeanDataList(mCustomerAddressInfo);
                        if (-1 == update_batch_receive) {
                            // New rows go in at index errMsgCount, right after the first
                            // errMsgCount entries. Example: with 2 errors in [E1, E2, A], a new
                            // row B gives [E1, E2, B, A].
                            orderDataBeanDataList.add(errMsgCount, orderDataBean);
                        } else {
                            // An edit replaces the row in place. When the replaced row had an
                            // error, errMsgCount drops by one and the edited row swaps places with
                            // the entry at that new count. Example: with errMsgCount 3 and error
                            // index 0 edited, the count becomes 2 and rows 0 and 2 are swapped.
                            OrderDataBean oldBean = orderDataBeanDataList.get(update_batch_receive);
                            orderDataBeanDataList.set(update_batch_receive, orderDataBean);
                            if (errMsgCount > 0 && !StringUtils.isEmpty(oldBean.getErrMsg())) {
                                int last = errMsgCount - 1;
                                this.errMsgCount = last;
                                orderDataBeanDataList.set(update_batch_receive, orderDataBeanDataList.get(last));
                                orderDataBeanDataList.set(last, orderDataBean);
                            }
                        }
                        ShowBatchSceneList(orderDataBeanDataList);
                    }
                }
                break;
            case 110:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The authentication screen returns the updated sender. It replaces mSenderInfo
                // and is shown as verified without another verifyRealName call.
                mSenderInfo = data.getParcelableExtra("senderInfo");
                if (CommonUtil.notNull(mSenderInfo)) {
                    showRealNameStatus("1");
                    showSenderInfo(mSenderInfo);
                }
                break;
            case BLUE_PRINT_CODE:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The printer list reports which action the user picked there. Both branches pass
                // the error-free rows in temporaryList, and the printer text is refreshed either way.
                String operationType = data.getStringExtra("operationType");
                if ("printOrder".equals(operationType)) {
                    applyMailnoManager.saveBeforePrintOrPrint(-2, 2, temporaryList);
                } else if ("saveOrder".equals(operationType)) {
                    applyMailnoManager.saveBeforePrintOrPrint(-2, 1, temporaryList);
                }
                showBlueConnectStatus();
                break;
            case 4005:
                /** 商品信息 */
                if (CommonUtil.notNull(data) && resultCode == 4006) {
                    // Goods edits are read only with result code 4006 and a non-null Intent. A
                    // position of -1 leaves the list unchanged.
                    OrderDataBean orderDataBean = data.getParcelableExtra("GOOD_INFO_DATA");
                    int position = data.getIntExtra("batch_receive_address_list_position", -1);
                    is_async_address = data.getBooleanExtra("is_async_address", false);
                    if (-1 != position) {
                        // 同步到全部订单或只更新当前订单
                        if (is_async_address) {
                            // Sync mode copies these ten goods and service fields from the edited
                            // order onto every row, the edited row included, and leaves receiver
                            // fields untouched. Otherwise only the row at position is replaced.
                            for (int i = 0; i < orderDataBeanDataList.size(); i++) {
                                orderDataBeanDataList.get(i).setExtraRequirement(orderDataBean.getExtraRequirement());
                                orderDataBeanDataList.get(i).setMarkingInfos(orderDataBean.getMarkingInfos());
                                orderDataBeanDataList.get(i).setMarkingTypes(orderDataBean.getMarkingTypes());
                                orderDataBeanDataList.get(i).setProdType(orderDataBean.getProdType());
                                orderDataBeanDataList.get(i).setPayType(orderDataBean.getPayType());
                                orderDataBeanDataList.get(i).setGoodsName(orderDataBean.getGoodsName());
                                orderDataBeanDataList.get(i).setWeight(orderDataBean.getWeight());
                                orderDataBeanDataList.get(i).setInsuredValue(orderDataBean.getInsuredValue());
                                orderDataBeanDataList.get(i).setCodValue(orderDataBean.getCodValue());
                                orderDataBeanDataList.get(i).setProductType(orderDataBean.getProductType());
                            }
                        } else {
                            orderDataBeanDataList.set(position, orderDataBean);
                        }
                        ShowBatchSceneList(orderDataBeanDataList);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void isRealName(RealNameQueryRes.RealNameQueryResponse.DataBean data) {
        // Called by RealNameManager when the sender is verified. If the verified name differs from
        // the contact name, the contact record goes through modifyCustomer. The real name, ID card
        // and ID type are then stored on the sender and the verified state is shown.
        String name = data.getName();
        if (!mSenderInfo.getName().equals(name)) {
            mSenderInfo.setName(name);
            modifyCustomer();
        }
        mSenderInfo.setSenderRealname(name);
        mSenderInfo.setIdCard(data.getIdCard());
        mSenderInfo.setIdCardType(data.getIdCardType());
        showRealNameStatus("1");
        showSenderInfo(mSenderInfo);
    }

    /**
     * 实名状态
     *
     * @param status
     */
    private void showRealNameStatus(String status) {
        // "1" shows the save button, the 立即打印 label and the real name with an update link.
        // Anything else hides save and turns the printer button into the 立即实名 entry that onClick
        // checks. The verified branch reads mSenderInfo.
        tv_real_name_status.setVisibility(View.VISIBLE);
        if (ONE.equals(status)) {
            realNameStatus = "1";
            btn_save.setVisibility(View.VISIBLE);
            btn_printer.setText("立即打印");
            tv_real_name_status.setTextColor(getResources().getColor(R.color.color_66));
            tv_real_name_status.setText("实名：" + mSenderInfo.getSenderRealname());
            tv_update_name.setVisibility(View.VISIBLE);
        } else {
            realNameStatus = "0";
            btn_save.setVisibility(View.GONE);
            btn_printer.setText("立即实名");
            tv_real_name_status.setTextColor(getResources().getColor(R.color.color_FF5151));
            tv_real_name_status.setText("未实名");
            tv_update_name.setVisibility(View.GONE);
        }
    }

    /**
     * 寄件人信息
     *
     * @param mCustomerAddressInfo 请确保不为空
     */
    private void showSenderInfo(CustomerAddressInfo mCustomerAddressInfo) {
        // Names longer than 4 characters are cut to 4 plus "...", so a 6-character name shows its
        // first 4. The phone is masked by StringUtils.maskPhoneNum.
        String phone = StringUtils.maskPhoneNum(mCustomerAddressInfo.getPhone());
        StringBuilder stringBuilder = new StringBuilder();
        String name = mCustomerAddressInfo.getName();
        if (CommonUtil.notNull(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        tv_send_name.setText(stringBuilder.append(name).append("  ").append(phone).toString());
        tv_send_address.setText(mCustomerAddressInfo.getDetailAddress());
        tv_send_address.setVisibility(View.VISIBLE);
    }

    /**
     * 将返回的结果放入 OrderDataBean 实体类中
     *
     * @param customerAddressInfoList
     */
    private ArrayList<OrderDataBean> showReceiverInfo(ArrayList<CustomerAddressInfo> customerAddressInfoList) {
        // Each picked receiver is inserted at the same index errMsgCount, so the batch lands in
        // reverse order. Example: picking [A, B, C] with no errors in front of [X] gives [C, B, A,
        // X]. It returns the field list itself.
        for (int i = 0; i < customerAddressInfoList.size(); i++) {
            OrderDataBean orderDataBean = addDateOrderDataBeanDataList(customerAddressInfoList.get(i));
            orderDataBeanDataList.add(errMsgCount, orderDataBean);
        }
        return orderDataBeanDataList;
    }

    private void showOrHideList() {
        // Only hides; showing the list is left to showList.
        if (ListUtils.isEmpty(orderDataBeanDataList)) {
            hideList();
        }
    }

    /**
     * 放入收件人信息 及其他信息属性
     *
     * @param addressInfo
     * @return
     */
    private OrderDataBean addDateOrderDataBeanDataList(CustomerAddressInfo addressInfo) {
        // Builds one order from a contact. Sender fields come from mSenderInfo when it is set and
        // receiver fields from the contact. The defaults from inIntDefaultValue are added, with
        // payType onlinepay, productType PK and an empty errMsg, so picked contacts never count as
        // errors.
        OrderDataBean orderDataBean = new OrderDataBean();
        if (CommonUtil.notNull(mSenderInfo)) {
            orderDataBean.setSenderMobile(mSenderInfo.getPhone());
            orderDataBean.setSenderPhone(mSenderInfo.getPhone());
            orderDataBean.setSenderAddress(mSenderInfo.getDetailAddress());
            orderDataBean.setSenderCity(mSenderInfo.getAddress());
            orderDataBean.setSenderName(mSenderInfo.getName());
            orderDataBean.setSenderRealname(mSenderInfo.getSenderRealname());
            orderDataBean.setIdCard(mSenderInfo.getIdCard());
            orderDataBean.setIdCardType(mSenderInfo.getIdCardType());
        }
        orderDataBean.setReceiverMobile(addressInfo.getPhone());
        orderDataBean.setReceiverPhone(addressInfo.getPhone());
        orderDataBean.setReceiverAddress(addressInfo.getDetailAddress());
        orderDataBean.setReceiverCity(addressInfo.getAddress());
        orderDataBean.setReceiverName(addressInfo.getName());
        orderDataBean.setReceiveAddressId(addressInfo.getAddressId());
        orderDataBean.setGoodsName(goodsName);
        orderDataBean.setWeight(mWeight);
        orderDataBean.setPayType("onlinepay");
        orderDataBean.setErrMsg("");
        orderDataBean.setProductType("PK");
        orderDataBean.setProdType(CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getType() : "");
        return orderDataBean;
    }

    /**
     * 放入收件人信息
     *
     * @param dataBean
     */
    private void addDateOrderDataBeanExcelList(OrderDataBean dataBean) {
        // Works like addDateOrderDataBeanDataList but takes an imported row. It keeps the row's
        // errMsg and adds one to errMsgCount when that is non-empty. It leaves receiveAddressId
        // empty, fills the mobile from receiverPhone, and appends to the end instead of inserting
        // at errMsgCount.
        OrderDataBean orderDataBean = new OrderDataBean();
        if (CommonUtil.notNull(mSenderInfo)) {
            orderDataBean.setSenderMobile(mSenderInfo.getPhone());
            orderDataBean.setSenderPhone(mSenderInfo.getPhone());
            orderDataBean.setSenderAddress(mSenderInfo.getDetailAddress());
            orderDataBean.setSenderCity(mSenderInfo.getAddress());
            orderDataBean.setSenderName(mSenderInfo.getName());
            orderDataBean.setSenderRealname(mSenderInfo.getSenderRealname());
            orderDataBean.setIdCard(mSenderInfo.getIdCard());
            orderDataBean.setIdCardType(mSenderInfo.getIdCardType());
        }
        orderDataBean.setReceiverMobile(dataBean.getReceiverPhone());
        orderDataBean.setReceiverPhone(dataBean.getReceiverPhone());
        orderDataBean.setReceiverAddress(dataBean.getReceiverAddress());
        orderDataBean.setReceiverCity(dataBean.getReceiverCity());
        orderDataBean.setReceiverName(dataBean.getReceiverName());
        orderDataBean.setReceiveAddressId("");
        orderDataBean.setGoodsName(goodsName);
        orderDataBean.setWeight(mWeight);
        orderDataBean.setPayType("onlinepay");
        orderDataBean.setProductType("PK");
        orderDataBean.setProdType(CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getType() : "");
        orderDataBean.setErrMsg(dataBean.getErrMsg());
        if (!StringUtils.isEmpty(dataBean.getErrMsg())) {
            errMsgCount += 1;
        }
        orderDataBeanDataList.add(orderDataBean);
    }

    /**
     * 查询总运费
     */
    private void getBatchPrice(ArrayList<OrderDataBean> orderDataBeanDataList) {
        // The fee is requested only for rows without errMsg. With none left, the total shows 0.00
        // and no query is made. The result arrives in onSuccess or Fail.
        temporaryList.clear();
        for (int i = 0; i < orderDataBeanDataList.size(); i++) {
            if (StringUtils.isEmpty(orderDataBeanDataList.get(i).getErrMsg())) {
                temporaryList.add(orderDataBeanDataList.get(i));
            }
        }
        if (!ListUtils.isEmpty(temporaryList)) {
            feeTotalManager.getBatchPrice(mUserInfo, temporaryList);
        } else {
            tv_total_fee.setText("0.00");
        }
    }

    /**
     * 展示收件人信息
     *
     * @param orderDataBeanDataList
     */
    private void setReceiveAddressList(ArrayList<OrderDataBean> orderDataBeanDataList) {
        // Replaces the adapter on every call and binds its rows to the given list. Row listeners
        // capture the position from their last bind and act on that index.
        commonAdapter = new CommonAdapter<OrderDataBean>(mContext, R.layout.receive_address_layout, orderDataBeanDataList) {
            @Override
            protected void convert(BaseViewHolder holder, List<OrderDataBean> orderDataBean, int position) {
                OrderDataBean mReceiverModel = orderDataBean.get(position);
                StringBuilder stringBuilder = new StringBuilder();
                String receiverName = mReceiverModel.getReceiverName();
                double insuredValue = mReceiverModel.getInsuredValue();
                double codValue = mReceiverModel.getCodValue();
                String goodsName = mReceiverModel.getGoodsName();
                double weight = mReceiverModel.getWeight();
                String markingTypes = mReceiverModel.getMarkingTypes();
                if (CommonUtil.notNull(receiverName) && receiverName.length() > 4)
                    receiverName = receiverName.substring(0, 4) + "...";
                String phone = StringUtils.maskPhoneNum(mReceiverModel.getReceiverMobile());
                holder.setText(R.id.tv_receive_name, stringBuilder.append(receiverName).append("  ").append(phone).toString());
                holder.setText(R.id.tv_receive_address, mReceiverModel.getReceiverAddress());
                holder.setVisible(R.id.tv_receive_name, true);
                // Rows are numbered from the end: with 5 orders, the first row shows 5 and the
                // last shows 1.
                holder.setText(R.id.tv_position, orderDataBean.size() - position + "");

                // The extra markings text comes from CommonUtil.getMarkingTypesBatchScene. When it
                // is empty the line shows only goods and weight, for example 服装鞋帽,1.0kg.
                String markingTypesBatchScene = CommonUtil.getMarkingTypesBatchScene(markingTypes, insuredValue, codValue);
                if (StringUtils.isEmpty(markingTypesBatchScene)) {
                    holder.setText(R.id.tv_good_info, goodsName + "," + weight + "kg");
                } else {
                    holder.setText(R.id.tv_good_info, goodsName + "," + weight + "kg," + markingTypesBatchScene);
                }
                String errMsg = mReceiverModel.getErrMsg();
                if (StringUtils.isEmpty(errMsg)) {
                    showNormal(holder);
                    holder.setVisible(R.id.tv_error_flag, false);
                    holder.setText(R.id.tv_error_flag, "");
                } else {
                    holder.setVisible(R.id.tv_error_flag, true);
                    showError(holder);
                    // Error labels longer than 3 characters break after the second one: a
                    // 5-character message shows 2 characters, a newline, then 3.
                    if (errMsg.length() > 3) {
                        holder.setText(R.id.tv_error_flag, errMsg.substring(0, 2) + "\n" + errMsg.substring(2, errMsg.length()));
                    } else {
                        holder.setText(R.id.tv_error_flag, errMsg);
                    }
                }

                // Goods editing returns under request code 4005 with this row's position.
                holder.setOnClickListener(R.id.rl_good_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view,BatchSceneOrderActivity.class);
                        Intent intent = new Intent(mContext, GoodInfoActivity.class);
                        intent.putExtra("batch_receive_address_info_list", mReceiverModel);
                        intent.putExtra("batch_receive_address_list_position", position);
                        startActivityForResult(intent, 4005);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                holder.setOnClickListener(R.id.tv_receive_address_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view,BatchSceneOrderActivity.class);
                        // Removes the row by its bound position and lowers errMsgCount if the row
                        // had an error. It then updates the summary and the adapter data in place
                        // and queries the fee again for the remaining valid rows.
                        BatchSceneOrderActivity.this.orderDataBeanDataList.remove(position);
                        if (!StringUtils.isEmpty(mReceiverModel.getErrMsg()))
                            errMsgCount -= 1;
                        showOrHideList();
                        showList();
                        commonAdapter.updateData(BatchSceneOrderActivity.this.orderDataBeanDataList);
                        getBatchPrice(BatchSceneOrderActivity.this.orderDataBeanDataList);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                holder.setOnClickListener(R.id.rl_receive_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v,BatchSceneOrderActivity.class);
                        // Reuses the contact form in modify mode with the row converted by
                        // transCustomerInfo. isCod is set when the row's marking types contain
                        // 代收货款. update_batch_receive carries the position, so request code 15
                        // replaces this row.
                        Intent intent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
                        intent.putExtra("extra_customer_type", "type_receiver");
                        if (mReceiverModel != null) {
                            CustomerAddressInfo tempCustomerAddressInfo = transCustomerInfo(mReceiverModel);
                            intent.putExtra("extra_customer_info", tempCustomerAddressInfo);
                            intent.putExtra("extra_operation_flag", "flag_modify");
                            if (StringUtils.isEmpty(mReceiverModel.getReceiveAddressId())) {
                                intent.putExtra("is_show_async_address", false);
                            } else {
                                intent.putExtra("is_show_async_address", true);
                            }
                        } else {
                            intent.putExtra("is_show_async_address", true);
                            intent.putExtra("extra_operation_flag", "flag_add");
                        }
                        if (StringUtils.isContains(mReceiverModel.getMarkingTypes(), "代收货款")) {
                            intent.putExtra("isCod", true);
                        } else {
                            intent.putExtra("isCod", false);
                        }
                        intent.putExtra("isScene", true);
                        intent.putExtra("update_batch_receive", position);
                        startActivityForResult(intent, 15);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        rv_receive_address_list.setAdapter(commonAdapter);
    }

    /**
     * Maps an order's receiver fields back to a contact for the edit form. City becomes address
     * and the receiver address becomes detailAddress, the reverse of addDateOrderDataBeanDataList.
     */
    private CustomerAddressInfo transCustomerInfo(OrderDataBean receiveInfo) {
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();
        customerAddressInfo.setName(receiveInfo.getReceiverName());
        customerAddressInfo.setName(receiveInfo.getReceiverName());
        customerAddressInfo.setPhone(receiveInfo.getReceiverPhone());
        customerAddressInfo.setAddress(receiveInfo.getReceiverCity());
        customerAddressInfo.setDetailAddress(receiveInfo.getReceiverAddress());
        customerAddressInfo.setAddressId(receiveInfo.getReceiveAddressId());
        return customerAddressInfo;
    }

    /**
     * Red styling for rows whose errMsg is set.
     */
    private void showError(BaseViewHolder holder) {
        holder.setBackground(R.id.tv_position, getResources().getDrawable(R.drawable.read_corner_shape_2));
        holder.setTextColor(R.id.tv_position, getResources().getColor(R.color.color_FF5151));
        holder.setTextColor(R.id.tv_error_flag, getResources().getColor(R.color.color_FF5151));
    }

    /**
     * Normal styling, reapplied on bind because holders are recycled between error and valid rows.
     */
    private void showNormal(BaseViewHolder holder) {
        holder.setBackground(R.id.tv_position, getResources().getDrawable(R.drawable.gray_corner_shape_2));
        holder.setTextColor(R.id.tv_position, getResources().getColor(R.color.color_ff22));
        holder.setTextColor(R.id.tv_error_flag, getResources().getColor(R.color.color_ff22));
    }

    /**
     * Feeds a new list to the existing adapter; commonAdapter must already exist from
     * setReceiveAddressList.
     */
    private void updateReceiveAddressList(ArrayList<OrderDataBean> orderDataBeanDataList) {
        LogUtils.d("ddddddddddddddddddddd6"+orderDataBeanDataList.size());
            commonAdapter.updateData(orderDataBeanDataList);
    }

    /**
     * Gets its layout manager in initView and a new adapter from each setReceiveAddressList call.
     */
    private RecyclerView rv_receive_address_list;

    @Override
    public void notRealName() {
        showRealNameStatus("0");
        showSenderInfo(mSenderInfo);
    }

    /**
     * 实名更新客户地址簿
     */
    private void modifyCustomer() {
        // Looks up the sender's stored contact by addressId and phone, and updates nothing when
        // there is no match. A contact whose isRecorded is "0" is updated only locally and stays
        // "0". Any other value is sent to the server first and marked "1" once the response
        // succeeds.
        mCustomerModel = mCustomerService.findCustomerAddressInfoByID(mSenderInfo.getAddressId(), mSenderInfo.getPhone());
        if (!CommonUtil.notNull(mCustomerModel)) {
            return;
        }
        if ("0".equals(mCustomerModel.getIsRecorded())) {
            hideDialog();
            updateCustomerAddressModel("0");
        } else {
            updateCustomerAddressToNet();
        }
    }

    private void updateCustomerAddressModel(String isRecorded) {
        // Stamps the stored contact with the sender's current name, the current time, the given
        // isRecorded value and operation state "m", then saves it. It needs mCustomerModel, which
        // only modifyCustomer sets.
        String time = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        mCustomerModel.setName(mSenderInfo.getName());
        mCustomerModel.setUpdateTime(time);
        mCustomerModel.setIsRecorded(isRecorded);
        mCustomerModel.setOperationState("m");
        mCustomerService.updateAddressModel(mCustomerModel);
    }

    /**
     * 更新客户地址到服务端
     */
    private void updateCustomerAddressToNet() {
        // Skips the upload when the sender or its addressId is missing. Tag ids are stored as one
        // string separated by |, so "t1|t2" becomes [t1, t2]. The pipe is escaped because split
        // takes a regex.
        if (!CommonUtil.notNull(mSenderInfo) || !CommonUtil.notNull(mSenderInfo.getAddressId())) {
            return;
        }
        UpdateCustomerAddressReq mUpdateCustomerAddressReq = new UpdateCustomerAddressReq();
        List<String> tagIds = new ArrayList<>();
        if (CommonUtil.notNull(mSenderInfo.getTagId())) {
            String[] split = mSenderInfo.getTagId().split("\\|");
            for (int i = 0; i < split.length; i++) {
                tagIds.add(split[i]);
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
        customerInfo.setTagIds(tagIds);
        // The request also names the operator from the logged-in user: company, employee id and
        // mobile.
        YwyInfo ywyInfo = new YwyInfo();
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setSourceType(0);
        mUpdateCustomerAddressReq.setData(new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo, mSenderInfo.getAddressId(), ywyInfo));
        // The response is handled by mUpdateCustomerAddressTask, built in the constructor.
        mUpdateCustomerAddressTask.sendPostJsonAsyncRequest("C033", mUpdateCustomerAddressReq, true);
    }

    private void showBlueConnectStatus() {
        // Builds the sheet text from two stored flags: the one-part flag defaults to true and the
        // sender-copy flag defaults to false. With one-part off and sender copy on, the text is
        // 三联单/打印寄件联. The printer text names the connected device, or asks the user to connect when
        // there is no device or it has no name.
        boolean freed_status = SPController.getInstance().getBooleanValue("is_open_freed_order", false);
        boolean one_order_status = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(one_order_status ? "一联单" : "三联单");
        if (freed_status) {
            stringBuilder.append("/打印寄件联");
        }
        tv_sheet.setText(stringBuilder.toString());

        PrintDeviceInfo printDeviceInfo = PrinterConnectManager.getInstance().getConnectedDevice();
        if (printDeviceInfo != null && tv_bluetooth != null) {
            if (!StringUtils.isEmpty(printDeviceInfo.getName())) {
                tv_bluetooth.setText("蓝牙设备: " + printDeviceInfo.getName());
            } else {
                tv_bluetooth.setText("点击连接打印机");
            }
        } else if (tv_bluetooth != null) {
            tv_bluetooth.setText("点击连接打印机");
        }
    }

    @Override
    public void onSuccess(ArrayList<OrderDataBean> orderDataBeanDataList) {
        // Fee callback that sums the returned orders through feeTotalManager and shows the total,
        // which checkBeforePrint later parses.
        String allTotalMoney = feeTotalManager.getAllTotalMoney(orderDataBeanDataList);
        tv_total_fee.setText(allTotalMoney);
    }

    @Override
    public void Fail() {
        // The total shows 0.00, so checkBeforePrint blocks saving and printing until a later query
        // succeeds.
        UIUtils.showToastSafe("获取运费失败");
        tv_total_fee.setText("0.00");
    }

    @Override
    protected void onResume() {
        // Refreshes the printer text on every resume, because the stored settings and the
        // connected device can change on other screens.
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        showBlueConnectStatus();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only logs the response type.
        LogUtils.d("微信回调" + baseResp.getType());
    }

    @Override
    public void onGetExcelSuccess(List<OrderDataBean> orderDataBeanList) {
        // An import replaces the whole order list. Each row goes through
        // addDateOrderDataBeanExcelList, which appends it and counts its error, and then the list
        // is shown and priced.
        orderDataBeanDataList.clear();
        mReceiverAddressInfoList.clear();
        errMsgCount = 0;
        for (int i = 0; i < orderDataBeanList.size(); i++) {
            addDateOrderDataBeanExcelList(orderDataBeanList.get(i));
        }
        ShowBatchSceneList(orderDataBeanDataList);
    }

    /**
     * 展示
     * @param orderDataBeanDataList
     */
    private void ShowBatchSceneList(ArrayList<OrderDataBean> orderDataBeanDataList) {
        // Single refresh path for list changes: normalize marking types, update the summary,
        // rebuild the adapter and query the fee. Normalizing first, in place, means the adapter
        // and the fee query both see the normalized values.
        ArrayList<OrderDataBean> setDefaultPRIList = setDefaultPRI(orderDataBeanDataList);
        showList();
        setReceiveAddressList(setDefaultPRIList);
        getBatchPrice(setDefaultPRIList);
    }

    @Override
    public void onGetExcelFail(String failMeg) {
        // The failure message is shown centred as it is.
        UIUtils.showToastSafeCenter(failMeg);
    }

    @Override
    public void onCheckExcelFail(String failMeg) {
        // The message is ignored; a failed check goes straight to the WeChat mini program and the
        // import prompt.
        openWX();
        showExcelDialog();
    }

    /** 判断是否有导入  */
    @Override
    public void onCheckExcelSuccess(CheckExcelRes.CheckExcelResponse.DataBean checkExcelRes) {
        // Formats the earlier import time as HH:mm and puts it and the count into the prompt, for
        // example 14:05 and 12 rows. btn_cancel loads that data through getExcelData, and btn_ok
        // opens WeChat and the import prompt.
        String time = DateFormatUtils.getStringByFormat(checkExcelRes.getImportTime(), "HH:mm");
        String remark = time+"有"+checkExcelRes.getImportCount()+"条收件人已导入尚未使用，是否直接使用？";
        DialogUtils.createDialogHtml(mContext, "已导入数据提醒", remark, "再次导入", "使用", true, (centerWindow, view) -> {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    excelManager.getExcelData();
                    break;
                case R.id.btn_ok:
                    openWX();
                    showExcelDialog();

                    break;
            }
        });
    }

    private void showExcelDialog() {
        // btn_cancel loads imported data and closes the dialog. btn_ok opens WeChat again and
        // leaves the dialog showing.
        DialogUtils.createExcelDialog(mContext, "Excel导入提醒", "是否已导入微信中的Excel文件？", "再次导入", "我已导入", true, (centerWindow, view) -> {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    excelManager.getExcelData();
                    centerWindow.dismiss();
                    break;
                case R.id.btn_ok:

                    openWX();
                    break;
            }
        });
    }

    private void openWX() {
        // Does nothing when WeChat is not installed. Otherwise it launches the release mini
        // program at a page whose query carries the user's company and employee id.
        if (api.isWXAppInstalled()){
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id

            req.path = "pages/index/index?companyNo="+mUserInfo.getCompany()+"&userNo="+mUserInfo.getEmpid();//拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /** 远程打印 */
    private OrderDataBean remotePrintOrderDataBean;

    @Override
    public void onStartRemotePrint(String mailnos, OrderDataBean e) {
        // Stores the order before starting the print, so the observer in initViewModel can hand it
        // to failToNext. Only one order is held at a time, so each result applies to the latest
        // call.
        ArrayList<String> mailnosList = new ArrayList<>();
        mailnosList.add(mailnos);
        remotePrintOrderDataBean = e;
        remotePrinterViewModel.startRemotePrint(mailnosList);
    }

    /** 自动连接蓝牙打印机 */
    @Override
    public void onAutoConnectBluetoothPrinter(final int fromType) {
        // Called by ApplyMailnoManager. It reconnects to the last recorded printer and forwards
        // fromType, which decides whether printing resumes.
        autoConnectPrint(PrinterConnectManager.getInstance().getLastRecordPrinterAddress(), fromType);
    }

    /**  自动连接  打印 */
    private void autoConnectPrint(String lastPrinterAddress, final int fromType) {
        // Shows a progress dialog and moves the connection callback onto the UI thread before
        // views are touched. Success records a Bluetooth printer, clears the remote printer name
        // and, for fromType 2, prints temporaryList. Failure opens the printer list under
        // BLUE_PRINT_CODE. Any other code only closes the dialog.
        showDialog(getResources().getString(R.string.connecting_printer_auto));
        PrinterConnectManager.getInstance().autoConnectBluetoothPrint(this, lastPrinterAddress, new CallBackResult<Object>() {
            @Override
            public void onResult(final int code, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // 4：连接成功，5：连接失败
                        if (4 == code) {
                            PrinterConnectManager.getInstance().setPrinterType("BLUETOOTH_printer");
                            PrinterConnectManager.getInstance().setRemotePrinterName("");
                            UIUtils.showToastSafe("连接成功！");
                            showBlueConnectStatus();
                            if (2 == fromType) {
                                applyMailnoManager.saveBeforePrintOrPrint(-2, 2, temporaryList);
                            }
                        } else if (5 == code) {
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            startActivityForResult(intent, BLUE_PRINT_CODE);
                        }
                    }
                });
            }
        });
    }
}
