/*
 * Shows the orders linked to one receive order, grouped under one sender, and drives bulk pricing,
 * waybill-number application and batch printing for them. Pulling to refresh or loading more asks
 * RelationOrderManager for a page. Its success or failure callback fills mDataBeanXList, fills the
 * sender header from the first order and labels the bottom buttons by status. The buttons hand the
 * list to ApplyMailnoManager, which may connect a Bluetooth printer first or report back through
 * onStartRemotePrint. The RemotePrinterViewModel observer then tells the manager to continue or to
 * fail that order. EventBus events and activity results trigger new refreshes.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.RC4Util;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.WeakDataHolder;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.RemotePrinterViewModel;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CallPhoneRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.RelationOrderAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.ApplyMailnoManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RelationOrderManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrintRes;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关联订单
 */
public class AssociatedOrderActivity extends BaseActivity implements CustomAdapt,
        RelationOrderAdapter.OnSetRelationOrderLister,
        RelationOrderManager.GetRelationOrderListener,
        OnRefreshLoadMoreListener, ApplyMailnoManager.OnPrinterListener {

    /**
     * Arrow beside the receiver sender block; shown and clickable only when status is 20.
     */
    private ImageView iv_next;
    private TextView tv_sms;
    private TextView tv_phone;
    private TextView tv_send_name;
    private TextView tv_send_phone;
    /**
     * Real-name status in the sender block; tv_real_name_status repeats it in the second sender
     * block.
     */
    private TextView tv_send_real_name_status;
    private TextView tv_send_address;
    private TextView tv_real_name_status;
    private RecyclerView rv_receivers;
    private SmartRefreshLayout sr_relation_order;
    private LoadingLayout loading_relation_order;
    private LinearLayout ll_bottom;
    private ImageView iv_send_next;
    private TextView tv_sender_name;
    private TextView tv_sender_phone;
    private Button btn_one;
    private Button btn_two;
    /**
     * Page index sent to RelationOrderManager; reset to 1 on refresh and increased by one on each
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Order stage from the intent, 30 when the extra is absent. 20 labels the buttons
     * "批量核价"/"一键打印" and 30 labels them "先存后打"/"批量打印". Result 1001 can switch it between the two
     * before the next refresh.
     */
    private int status;
    private String receiveOrderId;
    private UserInfo userInfo;
    /**
     * First order of the current list, set in setData; the sender header, SMS and real-name screen
     * all read from it, and it stays null until a load with data.
     */
    private OrderDataBean dataBeanX;
    /**
     * Orders currently shown and processed; onRefresh clears it and getRelationOrderListSuccess
     * replaces it with the list it receives.
     */
    private ArrayList<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private RelationOrderAdapter relationOrderAdapter;
    private RelationOrderManager mRelationOrderManager;
    private CustomerAddressInfo mSenderInfo;
    /**
     * Order passed in as "RelationOrderList"; appended to the list once every page is loaded, used
     * for phone calls, and replaced after a bulk-pricing result.
     */
    private OrderDataBean mRelationOrderList;
    private RelativeLayout layout_outside;
    private RelativeLayout layout_inside;
    /**
     * Passed through unchanged to every list request.
     */
    private boolean needInnerCheck;
    /**
     * Orders with no mail number, rebuilt by showBtn on each display; "先存后打" applies numbers only
     * for these.
     */
    private ArrayList<OrderDataBean> mNotMailnoList = new ArrayList<>();
    private ApplyMailnoManager mApplyMailnoManager;
    /**
     * Order whose remote print is in progress, so the print-result observer can hand it to
     * failToNext.
     */
    private OrderDataBean orderDataBean;
    private RemotePrinterViewModel remotePrinterViewModel;
    /**
     * Total order count reported by the last successful load, compared with the list size to
     * decide when to append mRelationOrderList.
     */
    private int mTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bracketing super.onCreate lets the tracing agent time the base class's creation work.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("关联订单");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_associated_order);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_send_phone = (TextView) findViewById(R.id.tv_send_phone);
        tv_send_real_name_status = (TextView) findViewById(R.id.tv_send_real_name_status);
        tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_send_next = (ImageView) findViewById(R.id.iv_send_next);
        tv_sender_name = (TextView) findViewById(R.id.tv_sender_name);
        tv_sender_phone = (TextView) findViewById(R.id.tv_sender_phone);
        tv_real_name_status = (TextView) findViewById(R.id.tv_real_name_status);
        layout_outside = (RelativeLayout) findViewById(R.id.layout_fixed_outside);
        layout_inside = (RelativeLayout) findViewById(R.id.layout_fixed_inside);
        rv_receivers = (RecyclerView) findViewById(R.id.rv_receivers);
        sr_relation_order = (SmartRefreshLayout) findViewById(R.id.sr_relation_order);
        loading_relation_order = (LoadingLayout) findViewById(R.id.loading_relation_order);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_one = (Button) findViewById(R.id.btn_one);
        btn_two = (Button) findViewById(R.id.btn_two);
        // Registered here and unregistered in onDestroy, so events are received only while the
        // screen exists.
        EventBus.getDefault().register(this);
        // The manager receives the refresh layout along with the context.
        mRelationOrderManager = new RelationOrderManager(this, sr_relation_order);
        mRelationOrderManager.setGetRelationOrderListBack(this);

        // Starts in the empty state until the first load returns data.
        loading_relation_order.showEmpty();
        sr_relation_order.setOnRefreshLoadMoreListener(this);
        mApplyMailnoManager = new ApplyMailnoManager(this);
        // Listeners and the adapter must exist before the first auto-refresh fires, and the view
        // model is built right after.
        initData();
        initViewModel();
    }

    private void initData() {
        userInfo = CommonUtil.getCurrentUser();
        // Both 20 and 30 are handled below; any other value leaves the arrows as the layout
        // defines them.
        status = getIntent().getIntExtra("status", 30);
        receiveOrderId = getIntent().getStringExtra("receiveOrderId");
        needInnerCheck = getIntent().getBooleanExtra("needInnerCheck", false);
        mRelationOrderList = getIntent().getParcelableExtra("RelationOrderList");
        if (20 == status) {
            iv_next.setVisibility(View.VISIBLE);
            iv_send_next.setVisibility(View.VISIBLE);
            iv_next.setOnClickListener(v -> {
                toRealName();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            iv_send_next.setOnClickListener(v -> {
                toRealName();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (30 == status) {
            iv_next.setVisibility(View.GONE);
            iv_send_next.setVisibility(View.GONE);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_receivers.setLayoutManager(layoutManager);
        // The adapter gets the status too, so rows can differ between the pricing and printing
        // stages.
        relationOrderAdapter = new RelationOrderAdapter(this, status);
        rv_receivers.setAdapter(relationOrderAdapter);
        //默认第一次自动刷新
        sr_relation_order.autoRefresh();
        // The adapter's SMS, phone, real-name and item callbacks come back to this activity.
        relationOrderAdapter.setRelationOrderBack(this);
        tv_sms.setOnClickListener(v -> {
            toSms();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_phone.setOnClickListener(v -> {
            toPhone();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_one.setOnClickListener(v -> {
            btnOne();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_two.setOnClickListener(v -> {
            btnTwo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mApplyMailnoManager.setRemotePrinterListener(this);
        // Switches between two fixed copies of the sender header as the list scrolls. Scrolling
        // back up (dy < 0) shows the inner copy, and scrolling down (dy > 0) shows the outer copy.
        // When row 0 is the first visible row, both are hidden, and this check runs last so it
        // overrides the other two.
        rv_receivers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("onScrolled..........1.", layout_outside.getHeight()+"");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if(dy<0){
                    layout_outside.setVisibility(View.GONE);
                    layout_inside.setVisibility(View.VISIBLE);

                }
                if(dy>0){
                    layout_outside.setVisibility(View.VISIBLE);
                    layout_inside.setVisibility(View.GONE);
                }
                if (findFirstVisibleItemPosition == 0) {
                    layout_outside.setVisibility(View.GONE);
                    layout_inside.setVisibility(View.GONE);
                }
                Log.i("onScrolled..........2.", findFirstVisibleItemPosition+"  "+dy);

            }
        });
    }

    private void initViewModel() {
        // Uses the application-level factory; the model is scoped to this activity and survives
        // configuration changes.
        remotePrinterViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getApplication()))
                .get(RemotePrinterViewModel.class);
        // Each remote print result moves ApplyMailnoManager on. "00000000" counts as success.
        // "20000288" shows the remote-printer-unavailable text, and any other code shows the
        // server remark; both then fail the order. A null response also fails the order held in
        // orderDataBean.
        remotePrinterViewModel.getMRemotePrint().observe(this, new Observer<RemotePrintRes.RemotePrintResponse>() {
            @Override
            public void onChanged(RemotePrintRes.RemotePrintResponse remotePrintResponse) {
                if (remotePrintResponse != null) {
                    if ("20000288".equals(remotePrintResponse.getCode())) {
                        UIUtils.showToastSafe(getResources().getString(R.string.remote_printer_unavailable));
                        mApplyMailnoManager.failToNext(orderDataBean);
                    } else if ("00000000".equals(remotePrintResponse.getCode())) {
                        mApplyMailnoManager.successToNext();
                    } else {
                        UIUtils.showToastSafe(remotePrintResponse.getRemark());
                        mApplyMailnoManager.failToNext(orderDataBean);
                    }
                } else {
                    mApplyMailnoManager.failToNext(orderDataBean);
                }
            }
        });

    }

    /**
     * Opens the real-name screen with request code 110, prefilled from the first order's sender
     * when the list has loaded. The name falls back to the real name when the sender name is
     * empty, and phone and mobile both prefer the mobile over the landline. A successful return
     * triggers a refresh.
     */
    private void toRealName() {
        Intent intent = new Intent(mContext, com.prisalin.ralvodex.function.realname.activity.RealNameActivity.class);
        if (CommonUtil.notNull(dataBeanX)) {
            CustomerAddressInfo senderInfo = new CustomerAddressInfo();
            senderInfo.setSenderRealname(dataBeanX.getSenderRealname());
            senderInfo.setAddress(dataBeanX.getSenderCity());
            senderInfo.setName(StringUtils.isEmpty(dataBeanX.getSenderName()) ? dataBeanX.getSenderRealname() : dataBeanX.getSenderName());
            senderInfo.setPhone(CommonUtil.notNull(dataBeanX.getSenderMobile()) ? dataBeanX.getSenderMobile() : dataBeanX.getSenderPhone());
            senderInfo.setMobile(CommonUtil.notNull(dataBeanX.getSenderMobile()) ? dataBeanX.getSenderMobile() : dataBeanX.getSenderPhone());
            senderInfo.setDetailAddress(dataBeanX.getSenderAddress());
            senderInfo.setIdCardType(dataBeanX.getIdCardType());
            // The ID number is stored Base64-encoded and RC4-encrypted, so it is Base64-decoded
            // first and then decrypted before being handed to the screen.
            senderInfo.setIdCard(RC4Util.decry_RC4(Base64.decode(dataBeanX.getIdCard(), Base64.DEFAULT), "RC4_KEY_PLACEHOLDER"));
            intent.putExtra("senderInfo", senderInfo);
        }
        startActivityForResult(intent, 110);
    }

    /**
     * Acts on the button's current label, not on status. "批量核价" sends the whole list plus the
     * intent order to the freight-measure screen under request 1001. Any other label applies
     * waybill numbers with fromType 0 and mode 1, but only for orders still missing one.
     */
    private void btnOne() {
        if ("批量核价".equals(btn_one.getText().toString())) {
            Intent intent = new Intent(mContext, RebuildFreightMeasureListActivity.class);
            intent.putParcelableArrayListExtra("RelationOrderList", mDataBeanXList);
            intent.putExtra("RelationOrderOne", mRelationOrderList);
            startActivityForResult(intent, 1001);
        } else {
            // The toast is the only statement under this if, so it appears only when some orders
            // already have numbers; the apply call below always runs.
            if (mNotMailnoList.size() != mDataBeanXList.size())
                UIUtils.showToastSafe("带单号的不处理！");
            //申请运单号
            mApplyMailnoManager.saveBeforePrintOrPrint(0, 1, mNotMailnoList);
        }
    }

    private void btnTwo() {
        // Clicks within 1500 ms of the previous one under the "btnTwo" key are rejected with a
        // toast.
        if (CommonUtil.isFastDoubleClick(1500, "btnTwo")) {
            com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("您点击太快了！");
            return;
        }

        // "一键打印" prints directly with default weights. A named connected printer leads to
        // batchPrint(-3), and otherwise the printer is auto-connected with fromType 3, which on
        // success calls the same apply with -3. Any other label goes to batchPrint(0).
        if ("一键打印".equals(btn_two.getText().toString())) {
            // The "is_not_remind" flag is read per user mobile with default "0"; on "0" the
            // confirmation dialog is shown first.
            if (StringUtils.equals("0", ShaPreHelper.readShaPre(userInfo.getMobile(), "is_not_remind", "0"))) {
                DialogUtils.createDialogSuperHtml(mContext, "提示", "确定按订单<font color='#FD8904'>默认重量</font>等信息直接打印面单吗？打印后不可再修改！", "取消", "确定", false, true, new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow dialog, View view) {
                        // Only a click on the view with id btn_cancel leads to printing; clicks on
                        // other ids do nothing here.
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                PrintDeviceInfo connectedDevice = PrinterConnectManager.getInstance().getConnectedDevice();
                                if (connectedDevice != null && !StringUtils.isEmpty(connectedDevice.getName())) {
                                    batchPrint(-3);
                                } else {
                                    autoConnectPrint(3);
                                }
                                break;
                        }
                    }
                });
            } else {
                PrintDeviceInfo connectedDevice = PrinterConnectManager.getInstance().getConnectedDevice();
                if (connectedDevice != null && !StringUtils.isEmpty(connectedDevice.getName())) {
                    batchPrint(-3);
                } else {
                    autoConnectPrint(3);
                }
            }
        } else {
            batchPrint(0);
        }

    }

    /**
     * 批量打印
     *
     * @param fromType
     */
    private void batchPrint(int fromType) {
        //申请运单号
        if (mDataBeanXList.size() >= 1000) {
            // 1000 or more orders are refused outright, so exactly 1000 only shows the notice.
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext, "温馨提示", Html.fromHtml("<font color='#111111'>订单量</font><font color='#FD8904'>已超过1000</font><font color='#111111'>不支持批量打印</font>"), "知道了", null, null, null);
            if (null != dialog)
                dialog.show();
        } else if (mDataBeanXList.size() > 100) {
            // From 101 to 999 orders, printing waits for "继续打印"; 100 or fewer go straight through
            // with mode 2.
            MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext, "温馨提示", Html.fromHtml("<font color='#111111'>订单量</font><font color='#FD8904'>已超过100</font><font color='#111111'>批量打印可能资源不足</font>"), "继续打印", "取消", v -> {
                mApplyMailnoManager.saveBeforePrintOrPrint(fromType, 2, mDataBeanXList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, null);
            if (null != dialog)
                dialog.show();
        } else {
            mApplyMailnoManager.saveBeforePrintOrPrint(fromType, 2, mDataBeanXList);
        }
    }

    /**
     * Calls the sender of the intent's order, not of the first list row, and does nothing when
     * that order is absent. The mobile is preferred and the landline is the fallback.
     */
    private void toPhone() {
        if (CommonUtil.notNull(mRelationOrderList)) {
            String senderMobile = CommonUtil.notNull(mRelationOrderList.getSenderMobile()) ? mRelationOrderList.getSenderMobile() : mRelationOrderList.getSenderPhone();
            CallPhoneRebuild.callPhone(mContext, mRelationOrderList.getOrderId(), mRelationOrderList.getMailno(), senderMobile, "2", "2");
        }
    }

    private void toSms() {
        // 列表尚未加载时没有寄件人信息
        if (!CommonUtil.notNull(dataBeanX)) {
            return;
        }
        // Mobile number is preferred, with the landline as the fallback.
        String phone = CommonUtil.notNull(dataBeanX.getSenderMobile()) ? dataBeanX.getSenderMobile() : dataBeanX.getSenderPhone();
        SendMessageManager.sendMessage(this, phone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventBus) {
        if (null != eventBus) {
            String eventCode = eventBus.getEventCode();
            // Any event with this code re-runs the pull-to-refresh load.
            if ("RefreshRelationOrder".equals(eventCode)) {
                sr_relation_order.autoRefresh();
            }
            if (StringUtils.equals("RefreshRelationOrderFailDataBeans", eventCode)) {//批量核价回传失败列表
                // The failed orders from bulk pricing arrive through WeakDataHolder rather than in
                // the event. They replace both the list and the adapter data, and the slot is then
                // cleared so a later event cannot pick up the same list.
                ArrayList<OrderDataBean> refreshRelationOrderFailDataBeans = (ArrayList<OrderDataBean>) WeakDataHolder.getInstance().getData("RefreshRelationOrderFailDataBeans");
                mDataBeanXList.clear();
                mDataBeanXList.addAll(refreshRelationOrderFailDataBeans);
                relationOrderAdapter.setData(refreshRelationOrderFailDataBeans);
                WeakDataHolder.getInstance().saveData("RefreshRelationOrderFailDataBeans", null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Return from the real-name screen; only RESULT_OK refreshes.
            case 110:
                if (resultCode == RESULT_OK) {
                    sr_relation_order.autoRefresh();
                }
                break;
            // Return from bulk pricing. If the last reported total exceeds the orders held, the
            // screen stays at status 20. Otherwise it moves to 30 and takes the returned order as
            // the new intent order. For example, total 5 with 5 held gives 30. A refresh follows
            // in both cases unless the list was empty, when status is left as it was.
            case 1001:
                if (resultCode != RESULT_OK) {
                    return;
                }
                //批量核价,刷新数据
                if (!ListUtils.isEmpty(mDataBeanXList)) {
                    if (mTotal > mDataBeanXList.size()) {
                        status = 20;//待核价
                    } else {
                        status = 30;//待打印
                        mRelationOrderList = data.getParcelableExtra("RelationOrderOne");
                    }
                }
                sr_relation_order.autoRefresh();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++pageNum;
        // The status and page number in effect now go into the request, so a status change after
        // result 1001 applies to later pages as well.
        mRelationOrderManager.getRelationOrderList(status, "", needInnerCheck, receiveOrderId, pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both lists and the page are reset before the request so stale orders cannot mix with the
        // new first page.
        mNotMailnoList.clear();
        mDataBeanXList.clear();
        pageNum = 1;
        mRelationOrderManager.getRelationOrderList(status, "", needInnerCheck, receiveOrderId, pageNum);
    }

    @Override
    public void getRelationOrderListSuccess(ArrayList<OrderDataBean> mDataBeanXList, int mTotal) {
        this.mTotal = mTotal;
        if (ListUtils.isEmpty(mDataBeanXList)) {
            loading_relation_order.showEmpty();
            ll_bottom.setVisibility(View.GONE);
        } else {
            this.mDataBeanXList = mDataBeanXList;
        }
        if (CommonUtil.notNull(this.mDataBeanXList)) {
            loading_relation_order.showContent();
            ll_bottom.setVisibility(View.VISIBLE);
            if (this.mDataBeanXList.size() >= mTotal && CommonUtil.notNull(mRelationOrderList)) {
                this.mDataBeanXList.add(mRelationOrderList);
            }
            // setData reads row 0 for the header and rebuilds mNotMailnoList before the adapter is
            // refreshed.
            setData(this.mDataBeanXList);
            relationOrderAdapter.setData(this.mDataBeanXList);
        }
    }


    /**
     * Fills both copies of the sender header from row 0, with the phone masked. The bottom buttons
     * are then relabelled.
     */
    private void setData(ArrayList<OrderDataBean> mDataBeanXList) {
        dataBeanX = mDataBeanXList.get(0);
        String phone = CommonUtil.notNull(dataBeanX.getSenderMobile()) ? dataBeanX.getSenderMobile() : dataBeanX.getSenderPhone();

        tv_send_name.setText(dataBeanX.getSenderName());
        tv_send_phone.setText(StringUtils.maskPhoneNum(phone));
        tv_send_real_name_status.setText("实名:" + dataBeanX.getSenderRealname());
        tv_send_address.setText(dataBeanX.getSenderCity() + " " + dataBeanX.getSenderAddress());

        tv_sender_name.setText(dataBeanX.getSenderName());
        tv_sender_phone.setText(StringUtils.maskPhoneNum(phone));
        tv_real_name_status.setText("实名:" + dataBeanX.getSenderRealname());
        showBtn(mDataBeanXList);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 根据状态设置底部按钮
     *
     * @param dataBeanX
     */
    private void showBtn(ArrayList<OrderDataBean> dataBeanX) {
        boolean isSomeNoMailno = false;
        mNotMailnoList.clear();
        for (OrderDataBean dataBean : dataBeanX) {
            if (!CommonUtil.notNull(dataBean.getMailno())) {
                isSomeNoMailno = true;
                mNotMailnoList.add(dataBean);
            }
        }
        if (status == 20) {
            btn_one.setText("批量核价");
            btn_two.setText("一键打印");
        } else if (30 == status) {
            btn_one.setText("先存后打");
            if (isSomeNoMailno) {
                btn_one.setVisibility(View.VISIBLE);
                btn_two.setText("批量打印");
            } else {
                btn_one.setVisibility(View.GONE);
                btn_two.setText("批量打印");
            }
        }
    }

    @Override
    public void getRelationOrderListFail() {
        if (ListUtils.isEmpty(mDataBeanXList)) {
            sr_relation_order.finishLoadMore();
            sr_relation_order.finishRefresh();
            loading_relation_order.showEmpty();
            ll_bottom.setVisibility(View.GONE);
        } else {
            loading_relation_order.showContent();
            ll_bottom.setVisibility(View.VISIBLE);
            setData(mDataBeanXList);
            relationOrderAdapter.setData(mDataBeanXList);
        }
    }

    @Override
    public void toSms(OrderDataBean bean) {
        toSms();
    }

    @Override
    public void toPhone(OrderDataBean bean) {
        toPhone();
    }

    @Override
    public void toRealName(OrderDataBean bean) {
        toRealName();
    }

    @Override
    public void toItem(OrderDataBean bean) {
        // Opens the detail of the tapped row by its receive order id, with "flag" set to true.
        Intent intent = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", bean.getReceiveOrderId());
        intent.putExtra("flag", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        sendEvent();
        finish();
    }

    @Override
    public void doBack(View view) {
        super.doBack(view);
        sendEvent();
    }

    /**
     * Picks the refresh event from btn_one's label. "批量核价" means the screen was last shown at
     * status 20, so the detail screen is refreshed; otherwise the not-received list is.
     */
    private void sendEvent() {
        if ("批量核价".equals(btn_one.getText().toString())) {
            EventBus.getDefault().post(new EventCenter<>("RefreshDetailNotReceiveActivity", "RefreshDetailNotReceiveActivity"));
        } else {
            EventBus.getDefault().post(new EventCenter<>("RefreshNotReceiveList", "RefreshNotReceiveList"));
        }
    }

    @Override
    public void onStartRemotePrint(String mailNo, OrderDataBean orderDataBean) {
        ArrayList<String> mailNos = new ArrayList<>();
        mailNos.add(mailNo);
        this.orderDataBean = orderDataBean;
        remotePrinterViewModel.startRemotePrint(mailNos);
    }

    @Override
    public void onAutoConnectBluetoothPrinter(int fromType) {
        autoConnectPrint(fromType);
    }

    /**
     * auto connect print
     */
    private void autoConnectPrint(int fromType) {
        showDialog(getResources().getString(R.string.connecting_printer_auto));
        // Reconnects to the last recorded printer address while the connecting dialog is showing.
        String mAddress = PrinterConnectManager.getInstance().getLastRecordPrinterAddress();
        PrinterConnectManager.getInstance().autoConnectBluetoothPrint(this, mAddress, new CallBackResult<Object>() {
            @Override
            public void onResult(final int code, Object o) {
                // code 4: connected; code 5: open the printer list
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        if (4 == code) {
                            // The connection is marked as Bluetooth and the remote printer name is
                            // cleared. fromType 2 then applies numbers and prints with 0, and 3
                            // does so with -3; any other fromType only shows the toast.
                            PrinterConnectManager.getInstance().setPrinterType("BLUETOOTH_printer");// connect bluetooth printer
                            PrinterConnectManager.getInstance().setRemotePrinterName("");//  remote printer's name
                            UIUtils.showToastSafe("连接成功！");
                            if (2 == fromType) {
                                //申请运单号
                                mApplyMailnoManager.saveBeforePrintOrPrint(0, 2, mDataBeanXList);
                            } else if (3 == fromType) {//一键打印
                                mApplyMailnoManager.saveBeforePrintOrPrint(-3, 2, mDataBeanXList);
                            }
                        } else if (5 == code) {
                            // Code 5 opens the printer list for a manual choice; other codes only
                            // close the dialog.
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }
}
