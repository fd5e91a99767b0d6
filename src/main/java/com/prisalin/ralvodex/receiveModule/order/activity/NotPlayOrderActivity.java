/*
 * Shows one customer group, held in the WaitPrintListModel passed in by intent, with its orders
 * (ReceiveModel) read from the local database, in one of two modes: the pending list when
 * "is_wait_print_model" is true, otherwise the protocol-order list split by "is_printed". The
 * header shows the customer's real-name state; in pending mode an unverified customer is first
 * checked against the server, and a verified reply is written to the group row, every order of the
 * group and the real-name table. Orders are selected one by one through adapter callbacks or all
 * at once by checkAll, which skips orders that cannot be batched. The selection (mChooseDataList)
 * then flows through saveBeforePrintOrPrintExpress and realNameNext into real-name, pricing,
 * store-then-print or printing pages. EventBus events from those pages make the list reload
 * through initData or close the page. init must run before initView, because initView reads
 * mPlayOrderModel and mAdapter, which only init sets.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.utils.CallPhone;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LengthFilter;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.RealNameModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureListActivity;
import com.prisalin.ralvodex.receiveModule.order.adapter.NotPlayOrderDetailAdapter;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.AbnormalFeedBackManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PlayPhoneManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PrintExpressListManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ProtocolAcctManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SaveBeforePrintManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.BatchUpdateOrderInfoReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetRealNameStatuesReq;
import com.prisalin.ralvodex.receiveModule.order.response.BatchUpdateOrderInfoRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetRealNameStatuesRes;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.SPController;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待处理列表 / 协议订单列表
 */
public class NotPlayOrderActivity extends BaseActivity implements View.OnClickListener, NotPlayOrderDetailAdapter.OnItemClickLister {

    /**
     * Header views, filled from mPlayOrderModel by initRealNameData and again by the real-name
     * update paths.
     */
    private TextView tv_send_name;
    private TextView tv_send_phone;
    private TextView tv_is_real_name;
    private TextView tv_real_name;
    private TextView tv_send_address;
    private ImageView iv_phone_not_play_order_activity;
    private ImageView iv_sms_not_play_order_activity;
    private RecyclerView lv_not_play_order_activity;
    private TextView tv_storage_before_printer;
    private Button btn_real_name_not_play_order_activity;
    private TextView tv_printer_not_play_order_activity;
    /**
     * Local stores: mWaitPrintDaoUtils holds the group row, mReceiveDaoUtils the orders keyed by
     * the group's remarkId, and mRealNameModelDaoUtils the real-name records. All three are
     * created in init and released in onDestroy.
     */
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private RealNameModelDaoUtils mRealNameModelDaoUtils;
    /**
     * Orders of the current group as last loaded by initData. Each reload replaces them, and
     * checkAll walks this list.
     */
    private List<ReceiveModel> mList = new ArrayList<>();
    private ImageView iv_check_all;
    private TextView tv_check_all_num;

    /**
     * List that checkAll rebuilds from mList and hands to the adapter. It holds the same model
     * objects as mList, not copies.
     */
    private List<ReceiveModel> mChooseAll = new ArrayList<>();
    /**
     * Orders currently selected for a batch action. It is an ArrayList because it is put into
     * intents as a parcelable list extra.
     */
    private ArrayList<ReceiveModel> mChooseDataList = new ArrayList<>();
    /**
     * Select-all toggle state, flipped by each tap on iv_check_all and reset to false by initData.
     */
    private boolean ivCheckAll;
    private PrintExpressListManager mPrintExpressListManager;
    private SaveBeforePrintManager mSaveBeforePrintManager;
    /**
     * Group taken from the intent extra "WaitPrintListModel". Almost every method dereferences it,
     * so the page requires this extra; onItemClick may replace it with a fresh database row.
     */
    private WaitPrintListModel mPlayOrderModel;
    private RelativeLayout rl_real_name;
    /**
     * True for the pending list and false for the protocol-order list. It picks the title, the DAO
     * query, the button texts and where every click leads.
     */
    private boolean mIsPlayOrder;
    private AbnormalFeedBackManager mAbnormalFeedBackManager;
    private ProtocolAcctManager mProtocolAcctManager;
    private NotPlayOrderDetailAdapter mAdapter;
    private TextView tv_phone_countdown;
    /**
     * Countdown for the phone deadline. It is set only when the stored deadline is still ahead and
     * is dropped in its own onFinish.
     */
    private CountDownTimer mCountDownTimer;
    private QueryEmpAndCompanyStatusManager mQueryEmpAndCompanyStatusManager;

    /**
     * 查询实名接口请求成功后需要更新的数据集合
     */
    private ArrayList<ReceiveModel> mRealNameList = new ArrayList<>();
    /**
     * 批量更新运单信息后需要更新的数据集合
     */
    private ArrayList<ReceiveModel> updateReceiveModelList = new ArrayList<>();
    /**
     * One-element list reused when the weight dialog applies to a single order, cleared before
     * each use.
     */
    private ArrayList<ReceiveModel> updateSingleReceiveModelList = new ArrayList<>();
    /**
     * Number of checked orders. onChooseClick and checkAll keep it equal to
     * mChooseDataList.size(), and initData resets it to 0.
     */
    int signleNum = 0;
    /**
     * Whether the weight dialog applies to every order in the adapter. It is reset to false each
     * time the dialog opens.
     */
    private boolean isChoose;
    /**
     * Selected orders that have no FeedFreightTime. realNameNext fills it, and any entry sends the
     * user to pricing before printing.
     */
    private ArrayList<ReceiveModel> notAccountList = new ArrayList<>();
    /**
     * 保存需要打印的单号集合
     */
    private ArrayList<ReceiveModel> tempChooseList = new ArrayList<>();
    /**
     * 保存需要直接补打的订单集合
     */
    private ArrayList<ReceiveModel> tempWaitGotList = new ArrayList<>();
    /**
     * 判断当前是已打印订单还是非打印订单,并决定按钮展示内容
     */
    private int mIsPrinted;

    /**
     * Reads the intent extras and builds the DAOs and helper managers. "is_wait_print_model"
     * defaults to false (protocol mode) and "is_printed" to -1. The EventBus registration here is
     * undone in onDestroy. The adapter is built after mIsPlayOrder is read because it takes that
     * mode flag.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_not_play_order);
        EventBus.getDefault().register(this);
        mReceiveDaoUtils = new ReceiveModelDaoUtils(this);
        mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(this);
        mRealNameModelDaoUtils = new RealNameModelDaoUtils(this);
        mPrintExpressListManager = new PrintExpressListManager(this);
        mSaveBeforePrintManager = new SaveBeforePrintManager(this);
        mPlayOrderModel = getIntent().getParcelableExtra("WaitPrintListModel");
        mIsPlayOrder = getIntent().getBooleanExtra("is_wait_print_model", false);
        // With the default -1 the protocol mode treats the list as not-yet-printed in onClick
        // (toPrintProtoInfo) but shows it as printed in initData's button text ("批量揽件") and in
        // onItemClick (HasReceiveDetailsActivity), because those checks test 0 while onClick tests
        // 1.
        mIsPrinted = getIntent().getIntExtra("is_printed", -1);
        mAbnormalFeedBackManager = new AbnormalFeedBackManager(this);
        mAdapter = new NotPlayOrderDetailAdapter(this, mIsPlayOrder);
        mProtocolAcctManager = new ProtocolAcctManager(this);
        mQueryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(this);
    }

    /**
     * Title is "待处理" (pending) in pending mode and "协议订单列表" (protocol order list) otherwise.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(mIsPlayOrder ? "待处理" : "协议订单列表");
    }

    /**
     * Binds the views and prepares the RecyclerView, then calls initRealNameData, which loads the
     * list either at once or after the real-name query. Listeners are attached last; the adapter
     * itself is attached later, in initData.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_send_name = (TextView) findViewById(R.id.tv_name_not_play_order_activity);
        tv_send_phone = (TextView) findViewById(R.id.tv_phone_not_play_order_activity);
        tv_is_real_name = (TextView) findViewById(R.id.tv_is_real_name_not_play_order_activity);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_send_address = (TextView) findViewById(R.id.tv_adress_not_play_order_activity);
        iv_phone_not_play_order_activity = (ImageView) findViewById(R.id.iv_phone_not_play_order_activity);
        iv_sms_not_play_order_activity = (ImageView) findViewById(R.id.iv_sms_not_play_order_activity);
        lv_not_play_order_activity = (RecyclerView) findViewById(R.id.lv_not_play_order_activity);
        btn_real_name_not_play_order_activity = (Button) findViewById(R.id.btn_real_name_not_play_order_activity);
        tv_storage_before_printer = (TextView) findViewById(R.id.tv_storage_before_printer_not_play_order_activity);
        tv_printer_not_play_order_activity = (TextView) findViewById(R.id.tv_printer_not_play_order_activity);

        iv_check_all = (ImageView) findViewById(R.id.iv_check_all_not_play_order_activity);
        tv_check_all_num = (TextView) findViewById(R.id.tv_check_all_num_not_play_order_activity);
        rl_real_name = (RelativeLayout) findViewById(R.id.rl_real_name_not_play_order_activity);

        tv_phone_countdown = (TextView) findViewById(R.id.tv_phone_countdown);
        // Layout manager, divider and animator must be in place before initData sets the adapter,
        // or the RecyclerView lays out nothing.
        lv_not_play_order_activity.setLayoutManager(new LinearLayoutManager(mContext));
        lv_not_play_order_activity.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        lv_not_play_order_activity.setItemAnimator(new DefaultItemAnimator());
        initRealNameData();
        initClickLister();

    }

    /**
     * Routes all header and button taps to onClick's switch, and the adapter's row actions to the
     * OnItemClickLister methods of this class.
     */
    protected void initClickLister() {
        iv_phone_not_play_order_activity.setOnClickListener(this);
        iv_sms_not_play_order_activity.setOnClickListener(this);
        tv_storage_before_printer.setOnClickListener(this);
        btn_real_name_not_play_order_activity.setOnClickListener(this);
        tv_printer_not_play_order_activity.setOnClickListener(this);
        iv_check_all.setOnClickListener(this);
        mAdapter.setOnItemClickLister(this);
    }

    /**
     * Fills the header and starts the countdown, then decides how the list is loaded. For an
     * unverified group in pending mode, initData is deferred into requestRealNameData, whose every
     * branch calls it. Otherwise initData runs at once. The method also runs from onResume on
     * every return to the page.
     */
    private void initRealNameData() {
        tv_send_name.setText(mPlayOrderModel.getReceiveName());
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(mPlayOrderModel.getReceiveMobile()));
        tv_send_address.setText(mPlayOrderModel.getReceiveCity() + mPlayOrderModel.getReceiveAddress());
        setCountDownTimer();
        // Only the exact value "0" counts as unverified. A null or any other value takes the
        // verified branch.
        if (StringUtils.equals(mPlayOrderModel.getIsRealName(), "0")) {
            // The real-name row is made visible only here and in the failed-query callbacks; the
            // verified branch leaves it as the layout has it.
            rl_real_name.setVisibility(View.VISIBLE);
            tv_is_real_name.setText("未实名");
            tv_real_name.setText("未检测到实名信息");
            btn_real_name_not_play_order_activity.setText("去实名");
            if (mIsPlayOrder) {
                requestRealNameData();
            } else {
                initData();
            }
        } else {
            tv_is_real_name.setText("已实名");
            if (StringUtils.isEmpty(mPlayOrderModel.getRealName())) {
                tv_real_name.setText("未检测到实名信息");
            } else {
                tv_real_name.setText("实名姓名:" + mPlayOrderModel.getRealName());
            }
            btn_real_name_not_play_order_activity.setText("去修改");
            initData();
        }
    }

    /**
     * Parses the group's phone deadline into epoch milliseconds. No timer and no label is set up
     * when the parsed value is 0 or equals 30 minutes in milliseconds (1,800,000). A deadline
     * already passed shows "已超时" (timed out) in red at once.
     */
    private void setCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (0L != DateFormatUtils.dateToLong(mPlayOrderModel.getTelCountdownTime()) && 1000 * 60 * 30 != DateFormatUtils.dateToLong(mPlayOrderModel.getTelCountdownTime())) {
            // Remaining time is deadline minus now. For example, a deadline at 10:00:00 with the
            // clock at 09:45:00 gives 900,000 ms, so the timer below runs for 15 minutes, ticking
            // each second.
            long remain = DateFormatUtils.dateToLong(mPlayOrderModel.getTelCountdownTime()) - System.currentTimeMillis();
            if (remain <= 0) {
                tv_phone_countdown.setVisibility(View.VISIBLE);
                tv_phone_countdown.setText("已超时");
                tv_phone_countdown.setTextColor(getResources().getColor(R.color.red_prisalin));
            } else {
                // The timer runs for the whole remaining time, but the label shows only in the
                // last 30 minutes. With 45 minutes left, the first 15 minutes of ticks hide it;
                // from 1,800,000 ms down, each tick shows the formatted time left.
                mCountDownTimer = new CountDownTimer(remain, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished > 0 && millisUntilFinished <= 1000 * 60 * 30) {
                            tv_phone_countdown.setVisibility(View.VISIBLE);
                            tv_phone_countdown.setText(DateFormatUtils.formatMillis(millisUntilFinished));
                            tv_phone_countdown.setTextColor(getResources().getColor(R.color.prisalin_bg));
                        } else {
                            tv_phone_countdown.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        tv_phone_countdown.setVisibility(View.VISIBLE);
                        tv_phone_countdown.setText("已超时");
                        tv_phone_countdown.setTextColor(getResources().getColor(R.color.red_prisalin));
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Asks the server for the receiver mobile's real-name state, sending the logged-in user's
     * company, employee code and mobile along with the cleaned receiver number. The post is
     * asynchronous with code "C232", and all three callbacks end in initData, so the list loads
     * whether the query works or not.
     */
    private void requestRealNameData() {
        GetRealNameStatuesReq req = new GetRealNameStatuesReq();
        GetRealNameStatuesReq.GetRealNameStatuesRequest request = new GetRealNameStatuesReq.GetRealNameStatuesRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        // Removes the characters in the regex class plus newline, carriage return and tab from the
        // stored receiver mobile, then trims it, so the number goes out without them.
        String str = mPlayOrderModel.getReceiveMobile().replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|\n|\r|\t", "").trim();
        request.setUserMobile(str);
        req.setData(request);
        new HttpTask<GetRealNameStatuesReq, GetRealNameStatuesRes>(this) {

            // On a transport error or a false reply the page keeps the unverified header, shows
            // the real-name row and loads the list as usual.
            @Override
            public void onErrorMsg(GetRealNameStatuesReq request) {
                rl_real_name.setVisibility(View.VISIBLE);
                initData();
            }

            @Override
            public void onFalseMsg(GetRealNameStatuesReq request, GetRealNameStatuesRes result) {
                rl_real_name.setVisibility(View.VISIBLE);
                initData();
            }

            // Each missing layer of the reply (result, body, result flag, data) falls back to
            // plain initData without changing any stored state.
            @Override
            public void onTrueMsg(GetRealNameStatuesReq request, GetRealNameStatuesRes result) {
                //请求成功后，需要对查询实名接口GetRealNameStatuesRes中data的realNameStatus做判断可以实现更新功能
                if (!CommonUtil.notNull(result)) {
                    initData();
                    return;
                }
                GetRealNameStatuesRes.GetRealNameStatuesResponse body = result.getBody();
                if (!CommonUtil.notNull(body)) {
                    initData();
                    return;
                }
                if (!body.isResult()) {
                    initData();
                    return;
                }
                GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean data = body.getData();
                if (!CommonUtil.notNull(data)) {
                    initData();
                    return;
                }
                String status = data.getRealNameStatus();
                // Only status "1" changes anything: the group row, every order of the group, the
                // real-name table and the header are all set to verified, and refresh events are
                // posted. Any other status is just printed, and the page stays unverified.
                if (StringUtils.equals("1", status)) {//表示已实名，需要更新数据库，提醒UI实名状态
                    // Cleared first so that batchInsert below writes only the orders of this
                    // reply.
                    mRealNameList.clear();
                    //更新未实名列表数据
                    mPlayOrderModel.setIsRealName("1");
                    mPlayOrderModel.setRealName(data.getUserName());
                    mWaitPrintDaoUtils.update(mPlayOrderModel);

                    //更新未打印订单
                    List<ReceiveModel> receiveModels = mReceiveDaoUtils.selectWhere(mPlayOrderModel.getRemarkId());
                    if (!ListUtils.isEmpty(receiveModels)) {
                        for (ReceiveModel item : receiveModels) {
                            item.setRealnameStatues("1");
                            item.setRealName(data.getUserName());//实名姓名
                            mRealNameList.add(item);
                        }
                        mReceiveDaoUtils.batchInsert(mRealNameList);
                    }
                    //更新实名表
                    RealNamemodel realNamemodel = new RealNamemodel();
                    realNamemodel.setIsRealName("1");
                    realNamemodel.setUserPhone(mPlayOrderModel.getReceiveMobile());
                    realNamemodel.setMobile(CommonUtil.getCurrentUser().getMobile());
                    realNamemodel.setName(data.getUserName());
                    mRealNameModelDaoUtils.insertOrReReplace(realNamemodel);
                    //更新UI
                    tv_is_real_name.setText("已实名");
                    if (StringUtils.isEmpty(data.getUserName())) {
                        tv_real_name.setText("未检测到实名信息");
                    } else {
                        tv_real_name.setText("实名姓名:" + data.getUserName());
                    }
                    tv_is_real_name.setBackground(getResources().getDrawable(R.drawable.shape_background));
                    tv_is_real_name.setTextColor(getResources().getColor(R.color.black));
                    //刷新顾客管理列表
                    EventBus.getDefault().post(new EventCenter<String>("customerNeedRefresh", "customerNeedRefresh"));
                    EventBus.getDefault().post(new EventCenter<String>("needRefresh", "needRefresh"));
                } else {
                    System.out.println(status);
                }
                initData();
            }
        }.sendPostJsonAsyncRequest("C232", req, true);
    }

    /**
     * Rebuilds the header and the list each time the page comes back to the front, so changes made
     * in pages started from here show up. Each call also runs setCountDownTimer again and, for an
     * unverified pending group, another server query. The ActivityInfo calls bracket the work for
     * resume tracing.
     */
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        initRealNameData();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * Reloads the group's orders from the database and resets all selection state: list, chosen
     * orders, count, the select-all flag and icon. Any selection made before a reload is dropped,
     * and the adapter is set again with the new list.
     */
    private void initData() {
        mList.clear();
        mChooseDataList.clear();
        signleNum = 0;
        List<ReceiveModel> receiveModels;
        if (mIsPlayOrder) {
            // Pending mode uses orderSortNotPlay and always shows the store-then-print button.
            receiveModels = mReceiveDaoUtils.orderSortNotPlay(mPlayOrderModel.getRemarkId());
            tv_storage_before_printer.setVisibility(View.VISIBLE);
        } else { //协议订单列表需要查询协议订单
            // Protocol mode reads the protocol orders of the group. With mIsPrinted 0 the left
            // button is hidden and the main one reads "批量打印" (batch print); otherwise the left one
            // reads batch print and the main one "批量揽件" (batch receive).
            receiveModels = mReceiveDaoUtils.selProtoListByRemarkid(mPlayOrderModel.getRemarkId());
            tv_storage_before_printer.setVisibility(mIsPrinted == 0 ? View.GONE : View.VISIBLE);
            tv_storage_before_printer.setText("批量打印");
            tv_printer_not_play_order_activity.setText(mIsPrinted == 0 ? "批量打印" : "批量揽件");
        }
        if (!ListUtils.isEmpty(receiveModels)) {
            for (ReceiveModel receiveModel : receiveModels) {
                // Check flags are cleared on every loaded model because the adapter draws
                // checkboxes from getIsCheck, and signleNum has just been reset to 0.
                receiveModel.setIsCheck(0);
                mList.add(receiveModel);
            }
            mList.get(0).getRealName();
            tv_send_name.setText(mPlayOrderModel.getReceiveName());
        }


        // Counter format is "全选(checked/total)"; after a reload of five orders it reads "全选(0/5)".
        tv_check_all_num.setText("全选(0/" + mList.size() + ")");
        ivCheckAll = false;
        iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.unchoose));
        mAdapter.setData(mList);
        lv_not_play_order_activity.setAdapter(mAdapter);
        tv_check_all_num.setText("全选(0/" + mList.size() + ")");


    }

    /**
     * Dispatches header and button taps by view id. Every early return repeats
     * MethodInfo.onClickEventEnd and SensorsDataAutoTrackHelper.trackViewOnClick, so each path
     * makes those tracking calls once before leaving.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_phone_not_play_order_activity:
                if (prevent_repeat_click()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The group's phone status is updated by remarkId before the call is placed; both
                // call callbacks are empty.
                mWaitPrintDaoUtils.updateTelStatusByRemarkId(mPlayOrderModel.getRemarkId());
                CallPhone.callPhone(mContext, mReceiveDaoUtils, mPlayOrderModel.getReceiveName(), mPlayOrderModel.getRemarkId(), mPlayOrderModel.getReceiveMobile(), new CallPhone.PhoneStateListener() {
                    @Override
                    public void callSuccess() {

                    }

                    @Override
                    public void callFailed() {

                    }
                });

                break;
            case R.id.iv_sms_not_play_order_activity:
                // Sends a text message to the group's customer through SendMessageManager.
                SendMessageManager.sendMessage(this, mPlayOrderModel);
                break;
            // Left button. In pending mode it starts store-then-print (type 0) after checking for
            // a selection, a 2.5-second double-tap guard and the network. In protocol mode the
            // same button is batch print and hands the selection to toReprintOrderInfo, with only
            // the selection check.
            case R.id.tv_storage_before_printer_not_play_order_activity:
                //待处理列表进入先存后打
                if (mIsPlayOrder) {
                    if (mChooseDataList.size() == 0) {
                        UIUtils.showToastSafe("请选择要先存后打的订单");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Key "lv_find" is the same one used by prevent_repeat_click and by the print
                    // button below.
                    if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                        UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //没网情况下不可进入页面
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        UIUtils.showToastSafe("网络不可用，请稍后重试");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    saveBeforePrintOrPrintExpress(0, null);
                } else {
                    if (mChooseDataList.size() == 0) {
                        UIUtils.showToastSafe("请选择要批量打印的订单");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mProtocolAcctManager.toReprintOrderInfo(mChooseDataList);
                }
                break;
            case R.id.iv_check_all_not_play_order_activity:
                checkAll();
                break;
            // Main button. In pending mode it prints waybills (type 1) after the network check. In
            // protocol mode a printed list sends the selected mail numbers to toCheckMailnos; any
            // other mIsPrinted value sends the group and selection to toPrintProtoInfo with the
            // argument 5.
            case R.id.tv_printer_not_play_order_activity:
                if (mChooseDataList.size() == 0) {
                    UIUtils.showToastSafe("请选择要打印的订单");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //没网情况下不可进入页面
                if (mIsPlayOrder) {
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        UIUtils.showToastSafe("网络不可用，请稍后重试");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    saveBeforePrintOrPrintExpress(1, null);
                } else {
                    if (1 == mIsPrinted) {//当前协议订单为已打印
                        // Mail numbers are joined with a trailing comma each, so orders "A1" and
                        // "B2" give "A1,B2,".
                        String mailnos = "";
                        for (ReceiveModel item : mChooseDataList) {
                            mailnos += item.getMailNo() + ",";
                        }
                        mProtocolAcctManager.toCheckMailnos(mailnos, "protocol_type");
                    } else {//当前协议订单为未打印
                        mProtocolAcctManager.toPrintProtoInfo(mPlayOrderModel.getRemarkId(), mChooseDataList, 5);
                    }
                }

                break;
            case R.id.btn_real_name_not_play_order_activity:
                // Opens the real-name page for the group only. Unlike
                // saveBeforePrintOrPrintExpress, no type or selection is passed, so no print flow
                // follows it.
                Intent intent = new Intent(this, RealNameSendInfoActivity.class);
                intent.putExtra("mPlayOrderModel", mPlayOrderModel);
                intent.putExtra("realNameMark", "realNameMark");
                startActivity(intent);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @功能: 防止快速点击
     */
    private boolean prevent_repeat_click() {
        if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return true;
        }
        return false;
    }

    /**
     * 先存后打(0)、打印快递单(1)或单笔揽件(2)
     */
    private void saveBeforePrintOrPrintExpress(int type, ReceiveModel receiveModel) {
        //未实名先进实名页面
        if (StringUtils.equals(mPlayOrderModel.getIsRealName(), "0")) {
            Intent intent = new Intent();
            intent.setClass(this, RealNameSendInfoActivity.class);
            if (2 == type) {//单笔揽件
                intent.putExtra("receiveModel", receiveModel);
            }
            intent.putExtra("type", type);
            intent.putExtra("mPlayOrderModel", mPlayOrderModel);
            intent.putExtra("realNameMark", "realNameMark");
            intent.putParcelableArrayListExtra("chooseReceiveModel", mChooseDataList);
            startActivity(intent);
        } else {
            //已实名继续后续流程
            realNameNext(type, receiveModel);
        }
    }

    /**
     * Type 2 handles one order: an unpriced one (no FeedFreightTime) goes to
     * FreightMeasureActivity for result code 998, a priced one to CommonReceiveScanActivity with
     * its group. Types 0 and 1 sort mChooseDataList into work lists and act on them below.
     */
    private void realNameNext(int type, ReceiveModel receiveModel) {
        if (2 == type) {//单笔揽件
            if (StringUtils.isEmpty(receiveModel.getFeedFreightTime())) {//进入核价页面
                Intent intent = new Intent(mContext, FreightMeasureActivity.class);
                intent.putExtra("receiveModel", receiveModel);
                intent.putExtra("payType", receiveModel.getPayType());
                startActivityForResult(intent, 998);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, CommonReceiveScanActivity.class);
                intent.putExtra("mPlayOrderModel", mPlayOrderModel);
                intent.putExtra("receiveModel", receiveModel);
                startActivity(intent);
            }
        } else {
            // The three work lists are fields reused across calls, so they are cleared first.
            // tempWaitGotList is also read later by getEventBus.
            notAccountList.clear();
            tempChooseList.clear();
            tempWaitGotList.clear();
            //判断订单是否已核价
            for (int i = 0; i < mChooseDataList.size(); i++) {
                //先存后打，只处理无运单号的订单，并判断是否已核价
                if (0 == type) {
                    if (StringUtils.isEmpty(mChooseDataList.get(i).getMailNo())) {
                        tempChooseList.add(mChooseDataList.get(i));
                        if (StringUtils.isEmpty(mChooseDataList.get(i).getFeedFreightTime())) {
                            notAccountList.add(mChooseDataList.get(i));
                        }
                    }
                } else if (1 == type) {
                    // Printing puts orders whose CommonUtil.getShowStatus is 3 into
                    // tempWaitGotList and all others into tempChooseList, and checks pricing on
                    // every selected order.
                    if (CommonUtil.getShowStatus(mChooseDataList.get(i)) == 3) {
                        tempWaitGotList.add(mChooseDataList.get(i));
                    } else {
                        tempChooseList.add(mChooseDataList.get(i));
                    }
                    if (StringUtils.isEmpty(mChooseDataList.get(i).getFeedFreightTime())) {
                        notAccountList.add(mChooseDataList.get(i));
                    }
                } else {
                    if (StringUtils.isEmpty(mChooseDataList.get(i).getFeedFreightTime())) {
                        notAccountList.add(mChooseDataList.get(i));
                    }
                }
            }
            // Printing or storing goes ahead only when no selected order is unpriced; otherwise
            // the user is sent to pricing first.
            if (ListUtils.isEmpty(notAccountList)) {
                if (0 == type) {//先存后打
                    // Store-then-print is refused as a whole if any selected order has a mail
                    // number. With three selected and two kept, 2 ≠ 3 shows the toast and initData
                    // drops the selection.
                    if (ListUtils.isEmpty(tempChooseList) || (mChooseDataList.size() != tempChooseList.size())) {
                        UIUtils.showToastSafe("带运单号订单将不做处理，仍在待处理列表");
                        initData();
                        return;
                    }
                    mChooseDataList.clear();
                    mChooseDataList.addAll(tempChooseList);
                    // The selection is replaced by the filtered list before being handed to
                    // SaveBeforePrintManager with both DAOs.
                    mSaveBeforePrintManager.saveBeforePrint(mChooseDataList, mWaitPrintDaoUtils, mReceiveDaoUtils, -1, null);
                } else if (1 == type) {//打印快递单
                    //电子面单需要判断打印机连接情况，提示请连接打印机调转打印机界面
                    if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                        // Printing needs a connected Bluetooth printer. Without one, or when
                        // checkRingScanner reports true, the user gets a toast and
                        // PrinterListActivity, and nothing prints.
                        if (!BluetoothManager.getInstance().isConnectedDevice()) {
                            UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            mContext.startActivity(intent);
                            return;
                        }
                        if (BluetoothManager.getInstance() == null || BluetoothManager.getInstance().getConnectedDevice() == null || BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                            return;
                        }
                        if (BluetoothManager.getInstance().checkRingScanner()) {
                            UIUtils.showToastSafe("请连接蓝牙打印设备");
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            mContext.startActivity(intent);
                            return;
                        }
                    }
                    //打印快递单
                    SPController.getInstance().setValue("singleComplement", "electronicprinting");
                    if (!ListUtils.isEmpty(tempChooseList)) {
                        //如果是签单返回的，先弹窗确认再打印
                        if (CommonUtil.getOrderType(tempChooseList.get(0)).contains("签单返回")) {
                            // "btn_next" dismisses the dialog and prints; "tv_close" only
                            // dismisses it.
                            DialogUtils.showSignReturnDialog(mContext, new CenterWindow.OnCenterItemClickListener() {
                                @Override
                                public void OnCenterItemClick(CenterWindow dialog, View view) {
                                    switch (view.getId()) {
                                        case R.id.btn_next:
                                            dialog.dismiss();
                                            mPrintExpressListManager.printElectronicSheet(tempChooseList, mWaitPrintDaoUtils, mReceiveDaoUtils, -1, null);
                                            break;
                                        case R.id.tv_close:// 关闭
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                        } else {
                            mPrintExpressListManager.printElectronicSheet(tempChooseList, mWaitPrintDaoUtils, mReceiveDaoUtils, -1, null);
                        }
                    } else if (!ListUtils.isEmpty(tempWaitGotList)) {//如果都为待取件，直接进入打印列表
                        mProtocolAcctManager.toReprintOrderInfo(tempWaitGotList);
                        tempWaitGotList.clear();
                    }
                }
            } else {
                //待核价订单的数量只要大于一单，就进入待核价列表，等于1就进入核价页面
                if (1 == notAccountList.size()) {
                    Intent intent = new Intent(mContext, FreightMeasureActivity.class);
                    intent.putExtra("receiveModel", notAccountList.get(0));
                    intent.putExtra("payType", notAccountList.get(0).getPayType());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FreightMeasureListActivity.class);
                    intent.putParcelableArrayListExtra("notAccountList", notAccountList);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Row tap handler; "function" comes from the adapter. In pending mode the group is first
     * reread from the database by the order's remarkId, then 1 opens NotPlayOrderDetailActivity, 3
     * opens NotReceiveDetailsActivity, and 2 picks the page by order kind. In protocol mode only
     * mIsPrinted decides the target page.
     */
    @Override
    public void onItemClick(int position, ReceiveModel receiveModel, int function) {
        //待处理列表进入
        if (mIsPlayOrder) {
            if (CommonUtil.notNull(receiveModel)) {
                // Replaces the page's group with the stored row. Later header refreshes and
                // intents use this copy.
                mPlayOrderModel = mWaitPrintDaoUtils.selectWhere(receiveModel.getRemarkId());
            }
            switch (function) {
                case 1:
                    Intent intent1 = new Intent(mContext, NotPlayOrderDetailActivity.class);
                    intent1.putExtra("mPlayOrderModel", mPlayOrderModel);
                    intent1.putExtra("receiveModel", receiveModel);
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent;
                    // International orders go to the detail page with the group. Orders whose
                    // partner id passes isOpJJMTag go to NotPrintDetailsActivity with the group.
                    // All others go to NotReceiveDetailsActivity, which gets only the order.
                    if (CommonUtil.isInterParts(receiveModel, -1)) {
                        intent = new Intent(mContext, NotPlayOrderDetailActivity.class);
                        intent.putExtra("mPlayOrderModel", mPlayOrderModel);
                        intent.putExtra("receiveModel", receiveModel);
                    } else {
                        if (StringUtils.isOpJJMTag(receiveModel.getPartnerId())) {
                            intent = new Intent(mContext, NotPrintDetailsActivity.class);
                            intent.putExtra("mPlayOrderModel", mPlayOrderModel);
                        } else {
                            intent = new Intent(mContext, NotReceiveDetailsActivity.class);
                        }
                    }
                    intent.putExtra("mReceiveModel", receiveModel);
                    startActivity(intent);
                    break;
                case 3:
                    Intent intent2 = new Intent(mContext, NotReceiveDetailsActivity.class);
                    intent2.putExtra("mReceiveModel", receiveModel);
                    startActivity(intent2);
                    break;
            }
        } else {//协议订单列表进入
            if (0 == mIsPrinted) {//未打印
                Intent intent3 = new Intent(mContext, NotReceiveDetailsActivity.class);
                intent3.putExtra("is_wait_print_model", mIsPlayOrder);
                intent3.putExtra("mReceiveModel", receiveModel);
                startActivity(intent3);
            } else {
                Intent intent3 = new Intent(mContext, HasReceiveDetailsActivity.class);
                intent3.putExtra("mReceiveModel", receiveModel);
                startActivity(intent3);
            }
        }
    }

    /**
     * Toggles one order's checkbox. Guards run in a fixed order and the first hit returns without
     * toggling: correction task, tack code, Yzd VIP, inspection, international, sign-return, and
     * an unpriced Alipay-score order. Some of these show their toast here while others return
     * silently.
     */
    @Override
    public void onChooseClick(int position, ReceiveModel receiveModel) {

        if (CommonUtil.isHasCorrectTask(receiveModel, 1)) {
            return;
        }
        if (CommonUtil.isTackCode(receiveModel)) {
            UIUtils.showToastSafe(ToastTip.MUST_INPUT_TACK_CODE);
            return;
        }
        if (CommonUtil.isInspectPiece(receiveModel, 1)) {
            return;
        }
        if (CommonUtil.isYzdVip(receiveModel)) {
            UIUtils.showToastSafe(ToastTip.MUST_MEASURE_FREIGHT);
            return;
        }
        if (CommonUtil.isInterParts(receiveModel, 0)) {
            UIUtils.showToastSafe("国际件订单不支持批量操作");
            return;
        }
        int init = CommonUtil.getOrderType(receiveModel).indexOf("签单返回");
        if (-1 != init) {
            UIUtils.showToastSafe("此单不可批量操作，请进入详情页操作");
            return;
        }
        if(CommonUtil.isAlipayScore(receiveModel)&&StringUtils.isEmpty(receiveModel.getFeedFreightTime())){
            UIUtils.showToastSafe("芝麻先寄后付不允许批量核价！");
            return;
        }
        // The check flag, signleNum and mChooseDataList are changed together so the count and the
        // selection stay equal.
        if (1 == receiveModel.getIsCheck()) {
            receiveModel.setIsCheck(0);
            signleNum--;
            mChooseDataList.remove(receiveModel);
        } else {
            receiveModel.setIsCheck(1);
            signleNum++;
            mChooseDataList.add(receiveModel);
        }
        // The matching entry is found by receiveOrderId and put back in place with the updated
        // object. The counter is then recomputed: with four orders, checking a third gives
        // "全选(3/4)" and the empty icon, and checking the fourth gives "全选(4/4)", the filled icon
        // and ivCheckAll true.
        List<ReceiveModel> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            boolean equals = StringUtils.equals(data.get(i).getReceiveOrderId(), receiveModel.getReceiveOrderId());
            if (equals) {
                data.remove(i);
                data.add(i, receiveModel);
            }
        }
        tv_check_all_num.setText("全选(" + signleNum + "/" + data.size() + ")");
        if (signleNum == data.size()) {
            ivCheckAll = true;
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.choose));
        } else {
            ivCheckAll = false;
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.unchoose));
        }
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();


    }

    /**
     * Opens a bottom sheet to edit weight, freight and goods name, prefilled from the tapped
     * order. The weight is capped at 60 and the freight at 1500 by NumberFilter. The checkbox sets
     * isChoose, which widens the edit from this order to every order in the adapter; isChoose
     * starts false each time.
     */
    @Override
    public void onInputWightAndFreightAndGoods(int position, ReceiveModel receiveModel) {
        isChoose = false;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_input_weight_goods, null);

        ImageView ivCancel = (ImageView) rootView.findViewById(R.id.iv_cancel);
        CursorEndEditText et_weight = (CursorEndEditText) rootView.findViewById(R.id.et_weight);
        CursorEndEditText et_freight = (CursorEndEditText) rootView.findViewById(R.id.et_freight);
        EditText et_goods_name = (EditText) rootView.findViewById(R.id.et_goods_name);
        ImageView iv_choose = (ImageView) rootView.findViewById(R.id.iv_choose);
        Button button = (Button) rootView.findViewById(R.id.btn_ok);

        //重量上限60kg
        InputFilter[] inputFilter1 = new InputFilter[]{new NumberFilter(60, "重量不可超过60kg上限")};
        //运费上限1500元
        InputFilter[] inputFilter2 = new InputFilter[]{new NumberFilter(1500, "运费不可超过1500元上限")};
        // Goods name is capped at 10 characters by LengthFilter.
        InputFilter[] inputFilter3 = new InputFilter[]{new LengthFilter(10, "不可超过10字符上限")};
        et_weight.setFilters(inputFilter1);
        et_freight.setFilters(inputFilter2);
        et_goods_name.setFilters(inputFilter3);
        et_weight.setText(receiveModel.getWeight());
        et_freight.setText(receiveModel.getFreight());

        et_goods_name.setText(receiveModel.getGoodsName());

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderActivity.class);
                isChoose = !isChoose;
                if (isChoose) {
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.choose));
                } else {
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.unchoose));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Confirm checks the network and requires a non-empty weight above 0. Freight and goods
        // name are sent as typed, even empty. On any failed check the dialog stays open; for
        // example, weight "0" shows the toast and keeps the sheet.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderActivity.class);
                //没网情况下不可进入页面
                if (!NetWorkUtil.isNetworkConnected(NotPlayOrderActivity.this)) {
                    UIUtils.showToastSafe("网络不可用，请稍后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String weight = et_weight.getText().toString().trim();
                String freight = et_freight.getText().toString().trim();
                String goodsName = et_goods_name.getText().toString().trim();
                if (StringUtils.isEmpty(weight)) {
                    UIUtils.showToastSafe("请重新输入正确的重量值");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (Double.parseDouble(weight) > 0) {
                    // With the checkbox on, the adapter's whole data list is updated; otherwise
                    // the reused one-element list holding only this order.
                    if (isChoose) {
                        List<ReceiveModel> data = mAdapter.getData();
                        undateOrderInfo(weight, freight, goodsName, data);
                    } else {
                        updateSingleReceiveModelList.clear();
                        updateSingleReceiveModelList.add(receiveModel);
                        undateOrderInfo(weight, freight, goodsName, updateSingleReceiveModelList);
                    }
                } else {
                    UIUtils.showToastSafe("请重新输入正确的重量值");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The sheet closes once the request is sent, before the reply arrives.
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });

        // Outside taps don't close the sheet; only the cancel icon or a confirm that passes the
        // checks does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        dialog.show();

    }

    /**
     * Single-order receive. When the stored "arrears_msg" value passes CommonUtil.notNull and the
     * status manager exists, the account status is queried first: 0 goes on, while 1 and 2 show
     * the arrears dialog with flag 1 or 0. Either way it goes on only without a correction task
     * and with network, into saveBeforePrintOrPrintExpress with type 2.
     */
    @Override
    public void commonReceive(int position, ReceiveModel receiveModel) {
        if (CommonUtil.notNull(com.prisalin.ralvodex.common.db.SPController.getInstance().getValue("arrears_msg", "")) && CommonUtil.notNull(mQueryEmpAndCompanyStatusManager)) {
            mQueryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (status, msg) -> {
                switch (status) {
                    case 0:
                        if (CommonUtil.isHasCorrectTask(receiveModel, 1)) {
                            return;
                        }
                        //没网情况下不可进入页面
                        if (!NetWorkUtil.isNetworkConnected(NotPlayOrderActivity.this)) {
                            UIUtils.showToastSafe("网络不可用，请稍后重试");
                            return;
                        }
                        saveBeforePrintOrPrintExpress(2, receiveModel);
                        break;
                    case 1:
                        mQueryEmpAndCompanyStatusManager.showArrearsDialog(msg, 1);
                        break;
                    case 2:
                        mQueryEmpAndCompanyStatusManager.showArrearsDialog(msg, 0);
                        break;
                }
            });
        } else {
            if (CommonUtil.isHasCorrectTask(receiveModel, 1)) {
                return;
            }
            //没网情况下不可进入页面
            if (!NetWorkUtil.isNetworkConnected(this)) {
                UIUtils.showToastSafe("网络不可用，请稍后重试");
                return;
            }
            saveBeforePrintOrPrintExpress(2, receiveModel);
        }
    }

    /**
     * Abnormal feedback for one order after a network check; the manager gets the group and both
     * DAOs.
     */
    @Override
    public void abnormalReceive(int position, ReceiveModel receiveModel) {
        //没网情况下不可进入页面
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络不可用，请稍后重试");
            return;
        }
        mAbnormalFeedBackManager.abnormalFeedBack(receiveModel, mPlayOrderModel, mReceiveDaoUtils, mWaitPrintDaoUtils);
    }

    /**
     * Reprints one order through toReprintOrderInfo, guarded by its own double-tap key "rePrint"
     * and without a network check.
     */
    @Override
    public void rePrint(int position, ReceiveModel receiveModel) {
        if (CommonUtil.isFastDoubleClick(2500, "rePrint")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        ArrayList<ReceiveModel> list = new ArrayList<>();
        list.add(receiveModel);
        mProtocolAcctManager.toReprintOrderInfo(list);
    }

    /**
     * Prints one order at once. After the network, double-tap, correction-task and inspection
     * checks, the whole selection is replaced by this one order and the type-1 print flow runs.
     */
    @Override
    public void fastPrint(int position, ReceiveModel receiveModel) {
        //没网情况下不可进入页面
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络不可用，请稍后重试");
            return;
        }
        if (CommonUtil.isFastDoubleClick(2500, "fastPrint")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        if (CommonUtil.isHasCorrectTask(receiveModel, 1)) {
            return;
        }
        if (CommonUtil.isInspectPiece(receiveModel, 1)) {
            return;
        }
        mChooseDataList.clear();
        mChooseDataList.add(receiveModel);
        saveBeforePrintOrPrintExpress(1, null);
    }

    /**
     * Receives one order by mail number through toCheckMailnos with "wait_handle". The same
     * arrears gate as commonReceive applies, and the double-tap key "toReceive" is checked only
     * after the gate passes.
     */
    @Override
    public void toReceive(int position, ReceiveModel receiveModel) {
        if (CommonUtil.notNull(com.prisalin.ralvodex.common.db.SPController.getInstance().getValue("arrears_msg", "")) && CommonUtil.notNull(mQueryEmpAndCompanyStatusManager)) {
            mQueryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (status, msg) -> {
                switch (status) {
                    case 0:
                        if (CommonUtil.isFastDoubleClick(2500, "toReceive")) {
                            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                            return;
                        }
                        mProtocolAcctManager.toCheckMailnos(receiveModel.getMailNo(), "wait_handle");
                        break;
                    case 1:
                        mQueryEmpAndCompanyStatusManager.showArrearsDialog(msg, 1);
                        break;
                    case 2:
                        mQueryEmpAndCompanyStatusManager.showArrearsDialog(msg, 0);
                        break;
                }
            });
        } else {
            if (CommonUtil.isFastDoubleClick(2500, "toReceive")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                return;
            }
            mProtocolAcctManager.toCheckMailnos(receiveModel.getMailNo(), "wait_handle");
        }
    }

    /**
     * Calls the order's sender. The mobile number is preferred over the landline, and an empty
     * mail number is sent as "". A failure with code -1 shows the manager's message; any other
     * code shows the generic "拨打失败" (call failed).
     */
    @Override
    public void playPhone(int position, ReceiveModel receiveModel) {
        //拨号
        PlayPhoneManager.callPhone(
                this,
                receiveModel.getSenderName(),
                StringUtils.isEmpty(receiveModel.getMailNo()) ? "" : receiveModel.getMailNo(),
                StringUtils.isEmpty(receiveModel.getSenderMobile()) ? receiveModel.getSenderPhone() : receiveModel.getSenderMobile(),
                receiveModel.getOrderId(),
                new PlayPhoneManager.PhoneStateListener() {
                    @Override
                    public void callSuccess(String msg) {
                        UIUtils.showToastSafe(msg);
                    }

                    @Override
                    public void callFailed(int code, String msg) {
                        if (-1 == code) {
                            UIUtils.showToastSafe(msg);
                        } else {
                            UIUtils.showToastSafe("拨打失败");
                        }
                    }
                });
    }

    /**
     * Sends a text message for this single order.
     */
    @Override
    public void sendMessage(int position, ReceiveModel receiveModel) {
        SendMessageManager.sendMessage(this, receiveModel);
    }


    /**
     * Sends the edited weight, freight and goods name for every given order, identified by
     * receiveOrderId, under request code "C254". Only onTrueMsg is overridden: after a full
     * success the same models are updated in memory, written with batchInsert, and the list is
     * reloaded.
     */
    private void undateOrderInfo(String weight, String freight, String goodsName, List<ReceiveModel> data) {
        ArrayList<String> list = new ArrayList<>();
        BatchUpdateOrderInfoReq req = new BatchUpdateOrderInfoReq();
        BatchUpdateOrderInfoReq.BatchUpdateOrderInfoRequest request = new BatchUpdateOrderInfoReq.BatchUpdateOrderInfoRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setFreight(freight);
        request.setWeight(weight);
        request.setGoodsName(goodsName);
        for (ReceiveModel receiveModel : data) {
            list.add(receiveModel.getReceiveOrderId());
        }
        request.setReceiveOrderIds(list);
        req.setData(request);
        new HttpTask<BatchUpdateOrderInfoReq, BatchUpdateOrderInfoRes>(NotPlayOrderActivity.this) {

            @Override
            public void onTrueMsg(BatchUpdateOrderInfoReq request, BatchUpdateOrderInfoRes result) {
                if (!CommonUtil.notNull(result)) {
                    return;
                }
                BatchUpdateOrderInfoRes.BatchUpdateOrderInfoResponse body = result.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }
                if (!body.isResult()) {
                    return;
                }
                // The models changed here are the passed objects. When isChoose was set, those are
                // the adapter's own list entries, and initData then reloads from the database.
                updateReceiveModelList.clear();
                for (ReceiveModel receiveModel : data) {
                    //修改重量
                    receiveModel.setWeight(weight);
                    //修改运费
                    receiveModel.setFreight(freight);
                    //修改名称
                    receiveModel.setGoodsName(goodsName);
                    updateReceiveModelList.add(receiveModel);
                }

                mReceiveDaoUtils.batchInsert(updateReceiveModelList);
                initData();
            }
        }.sendPostJsonAsyncRequest("C254", req, true);
    }

    /**
     * Kinds of orders skipped by the last checkAll pass, all reset at the start of each pass.
     */
    private boolean hasTackCode;
    private boolean hasYzdVip;
    private boolean isInspectPiece;
    private boolean hasAddressTask;
    private boolean hasInterParts;
    private boolean signReturn;
    private boolean alipayScore;

    /**
     * Toggles select-all. When turning on, each order in mList is tested in order (address
     * correction task, tack code, Yzd VIP, inspection, international, sign-return, unpriced Alipay
     * score); the first match leaves it unchecked and sets its flag, otherwise it is checked and
     * selected. Every order, checked or not, goes into mChooseAll, which becomes the adapter data.
     */
    private void checkAll() {
        mChooseAll.clear();
        mChooseDataList.clear();
        ivCheckAll = !ivCheckAll;
        hasTackCode = false;
        hasYzdVip = false;
        isInspectPiece = false;
        hasAddressTask = false;
        hasInterParts = false;
        signReturn = false;
        alipayScore=false;
        if (ivCheckAll) {
            for (ReceiveModel receiveModel : mList) {
                if (CommonUtil.isHasCorrectTask(receiveModel, 0)) {
                    receiveModel.setIsCheck(0);
                    hasAddressTask = true;
                } else if (CommonUtil.isTackCode(receiveModel)) {
                    receiveModel.setIsCheck(0);
                    hasTackCode = true;
                } else if (CommonUtil.isYzdVip(receiveModel)) {
                    receiveModel.setIsCheck(0);
                    hasYzdVip = true;
                } else if (CommonUtil.isInspectPiece(receiveModel, 0)) {
                    receiveModel.setIsCheck(0);
                    isInspectPiece = true;
                } else if (CommonUtil.isInterParts(receiveModel, 0)) {//国际件订单不能进入批量核价
                    receiveModel.setIsCheck(0);
                    hasInterParts = true;
                } else if (-1 != CommonUtil.getOrderType(receiveModel).indexOf("签单返回")) {//签单返回不可进批量
                    receiveModel.setIsCheck(0);
                    signReturn = true;
                } else if(CommonUtil.isAlipayScore(receiveModel)&&StringUtils.isEmpty(receiveModel.getFeedFreightTime())){
                    receiveModel.setIsCheck(0);
                    alipayScore = true;
                }else {
                    receiveModel.setIsCheck(1);
                    mChooseDataList.add(receiveModel);
                }
                mChooseAll.add(receiveModel);
            }
            // A single toast covers the skipped orders instead of one per order.
            if (hasAddressTask || hasTackCode || hasYzdVip || isInspectPiece || hasInterParts || signReturn || alipayScore) {
                UIUtils.showToastSafe("部分订单无法批量操作，请单独处理");
            }
            // Five orders with two skipped give signleNum 3, "全选(3/5)" and the empty icon, while
            // ivCheckAll stays true so the next tap clears everything. With no eligible order the
            // flag is flipped back, so the next tap tries to select again.
            signleNum = mChooseDataList.size();
            tv_check_all_num.setText("全选(" + signleNum + "/" + mChooseAll.size() + ")");
            if (signleNum == mAdapter.getData().size()) {
                iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.choose));
            } else {
                iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.unchoose));
            }
            if (0 == signleNum) {
                ivCheckAll = !ivCheckAll;
            }
        } else {
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.unchoose));
            for (ReceiveModel receiveModel : mList) {
                receiveModel.setIsCheck(0);
                mChooseAll.add(receiveModel);
            }
            signleNum = 0;
            tv_check_all_num.setText("全选(0/" + mChooseAll.size() + ")");
        }
        mAdapter.setData(mChooseAll);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only request code 99 is inspected, with a toast for Bluetooth switched on or refused. Other
     * codes, including 998 from realNameNext, go only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                UIUtils.showToastSafe("蓝牙已经开启!");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                UIUtils.showToastSafe("没有蓝牙权限!");
            }
        }
    }

    /**
     * Reacts to events posted by pages opened from here, and by this page itself, on the main
     * thread. "needRefresh" first reprints any held waiting orders, then reloads or closes the
     * page when the group has none left. "needRefreshRealName" marks the group verified in memory
     * with the name from the event's order. Three other codes just reload, and
     * "finishOpenActivity" closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter event) {
        if (event != null) {
            String eventCode = event.getEventCode();
            if (StringUtils.equals("needRefresh", eventCode)) {//刷新
                // This is where the waiting orders held back by a mixed print batch in
                // realNameNext get reprinted.
                if (!ListUtils.isEmpty(tempWaitGotList)) {
                    mProtocolAcctManager.toReprintOrderInfo(tempWaitGotList);
                    tempWaitGotList.clear();
                }
                List<ReceiveModel> receiveModelList = mReceiveDaoUtils.selectWhere(mPlayOrderModel.getRemarkId());
                if (ListUtils.isEmpty(receiveModelList)) {
                    finish();
                    return;
                }
                initData();
            }
            if (StringUtils.equals("needRefreshRealName", eventCode)) {//刷新实名已实名
                // The event data must be a ReceiveModel or null; a null leaves the real name
                // empty, so the header shows "未检测到实名信息" (no real-name info).
                ReceiveModel receiveModel = (ReceiveModel) event.getData();
                mPlayOrderModel.setRealName(CommonUtil.notNull(receiveModel) ? receiveModel.getRealName() : "");
                mPlayOrderModel.setIsRealName("1");
                //更新UI
                tv_is_real_name.setText("已实名");
                if (StringUtils.isEmpty(mPlayOrderModel.getRealName())) {
                    tv_real_name.setText("未检测到实名信息");
                } else {
                    tv_real_name.setText("实名姓名:" + mPlayOrderModel.getRealName());
                }
                tv_is_real_name.setBackground(getResources().getDrawable(R.drawable.shape_background));
                tv_is_real_name.setTextColor(getResources().getColor(R.color.black));
                initData();
            }
            if (StringUtils.equals("refreshReceiveInfo", eventCode) || StringUtils.equals("freightMeasure", eventCode) || StringUtils.equals("CASHPAY", eventCode)) {//刷新
                initData();
            }
            if (StringUtils.equals("finishOpenActivity", eventCode)) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // On "finishActivity" it asks other lists to refresh their counts and contents, then
        // closes this page.
        if (CommonUtil.notNull(event) && StringUtils.equals("finishActivity", event.getTitle())) {
            EventBus.getDefault().post(new EventCenter<String>("needRefreshListNumnber",
                    "refreshNotPrintOrderNumber"));
            EventBus.getDefault().post(new EventCenter<String>("needRefresh", "needRefresh"));
            finish();
        }
    }

    /**
     * 收到finishOpenActivity事件时关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        // getEventBus also receives every EventCenter post, so "finishOpenActivity" reaches both
        // methods and each calls finish.
        if (CommonUtil.notNull(event) && StringUtils.equals("finishOpenActivity", event.getEventCode())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event handler can run against the lists and DAOs released
        // below.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        ListUtils.releaseList(mChooseAll);
        ListUtils.releaseList(mChooseDataList);
        ListUtils.releaseList(mRealNameList);
        ListUtils.releaseList(updateReceiveModelList);
        ListUtils.releaseList(updateSingleReceiveModelList);
        ListUtils.releaseList(mList);

        CommonUtil.release(mReceiveDaoUtils);
        CommonUtil.release(mWaitPrintDaoUtils);
        CommonUtil.release(mRealNameModelDaoUtils);
        CommonUtil.release(mPrintExpressListManager);
        CommonUtil.release(mSaveBeforePrintManager);
        CommonUtil.release(mPlayOrderModel);
        CommonUtil.release(mAbnormalFeedBackManager);

        super.onDestroy();
    }
}
