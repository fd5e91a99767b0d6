/*
 * Shows one sender's orders, either waiting to print (isPrinted 0) or already printed (isPrinted
 * 1), and lets the user select rows for a batch print or a batch pickup. A pull or auto refresh
 * goes through onRefresh to RebuildWaitPrintManager, which answers through getProtocolDataSuccess
 * or getProtocolDataFail. Selection is kept twice: as an isCheck flag on each OrderDataBean and as
 * membership in mChooseDataList. Batch printing is handed to ApplyMailnoManager, which calls back
 * here to start a remote print or to reconnect a Bluetooth printer. The remote result comes back
 * through the RemotePrinterViewModel observer and tells the manager whether to move on or fail the
 * current order.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.interfaze.CallBackResult;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.print.RemotePrinterViewModel;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.RebuildWaitPrintAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.ApplyMailnoManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildReceiveManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildWaitPrintManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebuildWaitPrintActivity extends BaseActivity implements OnRefreshLoadMoreListener, RebuildWaitPrintManager.getProtocolDataListener, RebuildWaitPrintAdapter.OnItemClickLister, RebuildReceiveManager.OnReceiveListener, ApplyMailnoManager.OnPrinterListener {

    private RemotePrinterViewModel remotePrinterViewModel;
    private TextView tv_send_name, tv_send_mobile,tv_shop_name,tv_send_address,tv_check_all_num,tv_printer;
    /**
     * All sender fields and the filters (partnerId, keyWord, receiveOrderId) are read once from
     * the launching Intent in init and are reused unchanged on every refresh.
     */
    private String senderPhone,senderAddress,senderCompany,senderMobile,partnerId,senderName,keyWord,receiveOrderId;
    private boolean isCheckAll,isContainArrivePay;
    private LinearLayout ll_send_msg,ll_call;
    private CallPhoneManager callPhoneManager;
    private ImageView iv_check_all;
    private SmartRefreshLayout sr_wait_protocol;
    private RecyclerView rv_wait_protocol;
    private RelativeLayout rl_batch_print;
    private LoadingLayout loading_wait_protocol;
    /**
     * Holds the rows last delivered by the manager; the success callback replaces the reference,
     * so selection code works on whatever list the manager supplied.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private RebuildWaitPrintAdapter mAdapter;
    private RebuildWaitPrintManager rebuildWaitPrintManager;
    /**
     * Orders currently selected for the batch action; toPrint refuses to act while it is empty.
     */
    private ArrayList<OrderDataBean> mChooseDataList=new ArrayList<>();
    /**
     * Scratch list that checkAll rebuilds with every row and then hands to the adapter.
     */
    private ArrayList<OrderDataBean> mChooseAll=new ArrayList<>();
    private RebuildReceiveManager mRebuildReceiveManager;
    //待打印，已打印
    private int isPrinted;
    /**
     * page is passed to every refresh request and is not changed anywhere in this class; day
     * defaults to 999 when the Intent carries no value.
     */
    private int page = 1,day;
    private ApplyMailnoManager applyMailnoManager;
    /**
     * Order being printed remotely, remembered so the ViewModel observer can pass it to failToNext
     * when the print fails.
     */
    private OrderDataBean remotePrintOrderDataBean;

    /**
     * 初始化
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rebuild_activity_wait_print);
        mContext=this;
        // The managers and the adapter are built here because initView registers the refresh view
        // and sets the adapter; if init had not run first, those calls would meet null fields.
        rebuildWaitPrintManager = new RebuildWaitPrintManager(this,this);
        // Subscribes getEventBus so that other screens can ask this list to reload.
        EventBus.getDefault().register(this);
        partnerId=getIntent().getStringExtra("partnerId");
        senderCompany = getIntent().getStringExtra("senderCompany");
        senderMobile = getIntent().getStringExtra("senderMobile");
        senderPhone = getIntent().getStringExtra("senderPhone");
        senderName = getIntent().getStringExtra("senderName");
        senderAddress = getIntent().getStringExtra("senderAddress");
        receiveOrderId = getIntent().getStringExtra("receiveOrderId");
        isPrinted = getIntent().getIntExtra("isPrinted",0);
        keyWord = getIntent().getStringExtra("keyWord");
        day = getIntent().getIntExtra("day",999);
        applyMailnoManager = new ApplyMailnoManager(this);
        // The adapter receives isPrinted so it can tell the two list modes apart.
        mAdapter=new RebuildWaitPrintAdapter(mContext,isPrinted);
        mRebuildReceiveManager = new RebuildReceiveManager(this,this);
        applyMailnoManager.setRemotePrinterListener(this);
    }

    /**
     * initActionBar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        if (isPrinted==0){
            setTopTitleAndLeftAndRight("待打印订单");
        }else {
            setTopTitleAndLeftAndRight("已打印订单");
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        super.initView();
        tv_send_name=findViewById(R.id.tv_send_name);
        tv_send_mobile=findViewById(R.id.tv_send_mobile);
        tv_shop_name=findViewById(R.id.tv_shop_name);
        tv_send_address=findViewById(R.id.tv_send_address);
        ll_send_msg=findViewById(R.id.ll_send_msg);
        ll_call=findViewById(R.id.ll_call);
        rv_wait_protocol=findViewById(R.id.rv_wait_protocol);
        sr_wait_protocol=findViewById(R.id.sr_wait_protocol);
        loading_wait_protocol=findViewById(R.id.loading_wait_protocol);
        rl_batch_print=findViewById(R.id.rl_batch_print);
        iv_check_all=findViewById(R.id.iv_check_all);
        tv_check_all_num=findViewById(R.id.tv_check_all_num);
        tv_printer = findViewById(R.id.tv_printer);
        rv_wait_protocol.setLayoutManager(new CommonLinearLayoutManager(mContext));
        // The empty view is shown until the first response arrives.
        loading_wait_protocol.showEmpty();
        sr_wait_protocol.setOnRefreshLoadMoreListener(this);
        rebuildWaitPrintManager.setRefreshView(sr_wait_protocol);
        rv_wait_protocol.setAdapter(mAdapter);
        mAdapter.setOnItemClickLister(this);
        // autoRefresh fires onRefresh, which sends the first data request, so the list loads
        // without user action.
        sr_wait_protocol.autoRefresh();
        initData();
        initViewModel();
    }


    /**
     * initData
     */
    private void initData() {
        tv_send_name.setText(senderName);
        tv_send_address.setText(senderAddress);
        tv_shop_name.setText(senderCompany);
        // Prefers the mobile number and falls back to the phone number; if both are empty the
        // field shows "-". For example, an empty mobile and a phone of "0571..." displays the
        // formatted phone.
        String sn = StringUtils.isEmpty(senderMobile)?senderPhone:senderMobile;
        if (StringUtils.isEmpty(sn)){
            tv_send_mobile.setText("-");
        }else{
            tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(sn));
        }
        // The button text set here also decides the action in toPrint, which compares against
        // "批量打印".
        if (isPrinted==0){
            tv_printer.setText("批量打印");
        }else {
            tv_printer.setText("批量揽件");
        }
        ll_send_msg.setOnClickListener(view -> {
            sendMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        ll_call.setOnClickListener(view -> {
            call();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_printer.setOnClickListener(view -> {
            toPrint();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        iv_check_all.setOnClickListener(view -> {
            checkAll();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initViewModel(){
        // The ViewModel is scoped to this activity, and observing with this as owner means results
        // are only delivered while the activity is active.
        remotePrinterViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getApplication())).get(RemotePrinterViewModel.class);
        remotePrinterViewModel.getMRemotePrint().observe(this, remotePrintResponse -> {
            if (remotePrintResponse!=null) {
                // Each branch ends in exactly one successToNext or failToNext call, so
                // ApplyMailnoManager can always continue its batch. A null response counts as a
                // failure as well.
                if ("20000288".equals(remotePrintResponse.getCode())){
                    // This one response code shows the remote_printer_unavailable text instead of
                    // the server remark.
                    UIUtils.showToastSafe(getResources().getString(R.string.remote_printer_unavailable));
                    applyMailnoManager.failToNext(remotePrintOrderDataBean);
                }else if ("00000000".equals(remotePrintResponse.getCode())){
                    applyMailnoManager.successToNext();
                } else{
                    UIUtils.showToastSafe(remotePrintResponse.getRemark());
                    applyMailnoManager.failToNext(remotePrintOrderDataBean);
                }
            } else {
                applyMailnoManager.failToNext(remotePrintOrderDataBean);
            }
        });
    }


    /**
     * 打电话
     */
    private void call() {
        // The CallPhoneManager is created on the first call and reused afterwards.
        if (null==callPhoneManager){
            callPhoneManager = new CallPhoneManager();
        }
        // Both the mobile and the landline number are passed, together with the order id, so the
        // manager can choose which one to dial.
        callPhoneManager.batchCall(RebuildWaitPrintActivity.this,senderMobile,"",senderPhone,receiveOrderId,"2");
    }

    /**
     * 发短信
     */
    private void sendMessage() {
        SendMessageManager.sendMessage(mContext,"",senderMobile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter msgEvent) {
        if (null == msgEvent) {
            return;
        }

        // Only the "RefreshRelationOrder" code triggers a reload. The reload goes through
        // onRefresh, so any current selection is discarded.
        if (StringUtils.equals("RefreshRelationOrder", msgEvent.getEventCode())) {
            sr_wait_protocol.autoRefresh();
        }

    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        rebuildWaitPrintManager.loadMore(keyWord);
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A reload drops the whole selection and resets the check-all state before the request is
        // sent, so the counter starts again from zero.
        mChooseDataList.clear();
        mChooseAll.clear();
        isCheckAll=false;
        iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_unselect));
        rebuildWaitPrintManager.refresh(page,isPrinted,day,partnerId,senderCompany,senderMobile,senderPhone,senderName,keyWord);
    }

    @Override
    public void getProtocolDataSuccess(List<OrderDataBean> data) {
        mDataBeanXList = data;
        if (ListUtils.isEmpty(mDataBeanXList)) {
            loading_wait_protocol.showEmpty();
        } else {
            loading_wait_protocol.showContent();
            mAdapter.setData(mDataBeanXList);
        }
        // The counter shows selected versus loaded rows, for example "已选(0/15)" right after a
        // refresh that returned 15 orders.
        tv_check_all_num.setText("已选("+(CommonUtil.notNull(mChooseDataList)?mChooseDataList.size():0)+"/"+mDataBeanXList.size()+")");
    }

    @Override
    public void getProtocolDataFail() {
        loading_wait_protocol.setErrorText(Html.fromHtml("服务异常，请"+"<font color='#999999'>"+"</font>"+"<font color='#FD8904'>"+"重试!"+"</font>"));
        loading_wait_protocol.setErrorImage(R.drawable.rebuild_server_lose_icon);
        loading_wait_protocol.showError();
        // Tapping the error view repeats the same refresh request with unchanged filters.
        loading_wait_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, RebuildWaitPrintActivity.class);
                rebuildWaitPrintManager.refresh(page,isPrinted,day,partnerId,senderCompany,senderMobile,senderPhone,senderName,keyWord);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onSingleItemClick(int pos,String orderId) {
        Intent intent =new Intent(mContext,RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId",orderId);
        startActivity(intent);
    }

    @Override
    public void onSingleClick(int pos, OrderDataBean orderDataBean) {
        // Toggles a single row. Deselecting is always allowed, but selecting is refused once 20
        // orders are already chosen, with a toast and no state change.
        int isCheck=orderDataBean.getIsCheck();
        int position=mDataBeanXList.indexOf(orderDataBean);
        if (isCheck==1){
            orderDataBean.setIsCheck(0);
            mChooseDataList.remove(orderDataBean);
        }else {
            if (mChooseDataList.size()>= 20){
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("最多选择20条");
                return;
            }
            orderDataBean.setIsCheck(1);
            mChooseDataList.add(orderDataBean);
        }
        mDataBeanXList.remove(position);
        mDataBeanXList.add(position,orderDataBean);
        tv_check_all_num.setText("已选("+mChooseDataList.size()+"/"+mDataBeanXList.size()+")");
        // Check-all turns on when the selected count reaches the row count. For example, choosing
        // the last of 3 rows one by one gives 3 >= 3 and shows the selected icon.
        if (mChooseDataList.size()>=mDataBeanXList.size()){
            isCheckAll=true;
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_select));
        }else {
            isCheckAll=false;
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_unselect));
        }
        mAdapter.setData(mDataBeanXList);
    }

    /**
     * Flips the check-all state and rebuilds the selection from scratch on each tap, so selections
     * made one row at a time are replaced, not merged.
     */
    private void checkAll() {
        mChooseDataList.clear();
        mChooseAll.clear();
        isContainArrivePay = false;
        isCheckAll=!isCheckAll;
        if (isCheckAll){
            for (int i=0;i<mDataBeanXList.size();i++){
                // Whether a row may be selected depends on how many rows mChooseAll already holds.
                // Because every row is added to mChooseAll at the end of the loop, skipped DF rows
                // still count toward the limit.
                if (mChooseAll.size()<20){
                    // The DF rule applies only in the waiting-to-print list. In the printed list,
                    // DF orders are selected like any other.
                    if(isPrinted==0 && StringUtils.isContains(mDataBeanXList.get(i).getMarkingTypes(),"DF")){
                        //待打印下的订单，若包含到付则不允许批量操作
                        isContainArrivePay = true;
                    }else {
                        mDataBeanXList.get(i).setIsCheck(1);
                        mChooseDataList.add(mDataBeanXList.get(i));
                    }
                }
                mChooseAll.add(mDataBeanXList.get(i));
            }
            // The toasts only explain why not every row got selected: the DF message wins over the
            // limit message when both apply.
            if (mDataBeanXList.size()>20){
                if(isContainArrivePay){
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("到付订单不支持批量操作！");
                }else{
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("最多选择20条");
                }
            }else{
                if(isContainArrivePay){
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("到付订单不支持批量操作！");
                }
            }
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_select));
        }else {
            // Unchecking clears the flag on every row; mChooseDataList was already emptied at the
            // start of the method.
            for (OrderDataBean dataBean:mDataBeanXList){
                dataBean.setIsCheck(0);
                mChooseAll.add(dataBean);
            }
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_unselect));
        }
        tv_check_all_num.setText("已选("+mChooseDataList.size()+"/"+mDataBeanXList.size()+")");
        // The adapter receives mChooseAll, which holds the same rows in the same order as
        // mDataBeanXList, so every row is redrawn with its new isCheck flag.
        mAdapter.setData(mChooseAll);
    }

    /**
     * 批量打印/批量揽件
     */
    private void toPrint() {
        if (ListUtils.isEmpty(mChooseDataList)){
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请选择订单");
            return;
        }
        // The branch is chosen by the button label set in initData, so it follows isPrinted.
        if ("批量打印".equals(tv_printer.getText())){//批量打印
            // The same call, with the same arguments, is issued again by autoConnectPrint after a
            // reconnect when from is 2.
            applyMailnoManager.saveBeforePrintOrPrint(-1, 2,mChooseDataList);
        }else {
            //批量揽件
            mRebuildReceiveManager.toReceive(mChooseDataList);
        }
    }

    @Override
    public void toReceiveSuccess() {
        //批量揽件成功后关闭页面
        finish();
    }

    @Override
    public void toReceiveFail() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStartRemotePrint(String mailNo,OrderDataBean remotePrintOrderDataBean) {
        // Each remote print request carries a single mail number, and the bean is stored before
        // the request starts so the observer can report it on failure.
        ArrayList<String> mailNoList = new ArrayList<>();
        mailNoList.add(mailNo);
        this.remotePrintOrderDataBean =remotePrintOrderDataBean;
        remotePrinterViewModel.startRemotePrint(mailNoList);
    }

    @Override
    public void onAutoConnectBluetoothPrinter(int from) {
        // Reconnects to the last recorded printer address, without asking the user first.
        String address = PrinterConnectManager.getInstance().getLastRecordPrinterAddress();
        autoConnectPrint(address,from);
    }

    private void autoConnectPrint(String address, int from) {
        // The progress dialog stays up until the connection callback runs.
        showDialog(getResources().getString(R.string.connecting_printer_auto));
        PrinterConnectManager.getInstance().autoConnectBluetoothPrint(this, address, new CallBackResult<Object>() {
            @Override
            public void onResult(int code, Object data) {
                // The result is handled on the main thread because it hides the dialog, shows
                // toasts and may start an activity. Codes other than 4 and 5 only close the
                // dialog.
                runOnUiThread(() -> {
                    hideDialog();
                    // 4：自动连接成功，5：需要手动选择打印机
                    if (4 == code) {
                        // A successful Bluetooth connection records the printer type and clears
                        // the remote printer name, so later prints go over Bluetooth.
                        PrinterConnectManager.getInstance().setPrinterType("BLUETOOTH_printer");
                        PrinterConnectManager.getInstance().setRemotePrinterName("");
                        UIUtils.showToastSafe("连接成功！");
                        // Only when from is 2 does the batch print resume with the current
                        // selection; any other origin just reports the connection.
                        if (2==from){
                            applyMailnoManager.saveBeforePrintOrPrint(-1, 2,mChooseDataList);
                        }
                    } else if (5 == code) {
                        Intent intent = new Intent(mContext, PrinterListActivity.class);
                        startActivity(intent);
                    }

                });
            }
        });
    }


}
