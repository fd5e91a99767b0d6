/*
 * Shows the courier's orders that are waiting to be signed for, and lets the courier select them
 * to sign, text, voice-notify or call recipients. requestSignList posts the list request. On
 * success, saveSignList writes each record through SignListServer and advances the stored
 * last-request time, then the status-0 rows are rebuilt into the adapter by addBigListadll. A
 * failed or empty response falls back to showDBData, which reads the local table instead.
 * checkList holds the selected mail numbers, and every rebuild restores the row check marks from
 * it. init must run first, because it binds the host SignListActivity, the user and the database
 * helpers that almost every method uses.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.EventMessage;
import com.prisalin.ralvodex.common.app.constant.AppMessages;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.helper.SpUtils;
import com.prisalin.ralvodex.common.helper.ValidateUtils;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.InterceptInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.DBHelper;
import com.prisalin.ralvodex.common.utils.AppUtils2;
import com.prisalin.ralvodex.common.utils.CollectionUtils;
import com.prisalin.ralvodex.common.utils.DateUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.SafeHandler;
import com.prisalin.ralvodex.common.utils.StringUtils2;
import com.prisalin.ralvodex.common.utils.ToastUtils;
import com.prisalin.ralvodex.common.manager.ThreadManager;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.common.net.io.RequestHeader;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.adapter.NotSignListAdapter;
import com.prisalin.ralvodex.function.sign.activity.SignForDetailsListInActivity;
import com.prisalin.ralvodex.function.sign.activity.SignListActivity;
import com.prisalin.ralvodex.function.sign.activity.SmsTemplatesActivity;
import com.prisalin.ralvodex.function.sign.activity.VoiceTemActivity;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;
import com.prisalin.ralvodex.function.sign.net.GetSignListReq;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;
import com.prisalin.ralvodex.function.sign.net.MobileCallReq;
import com.prisalin.ralvodex.function.sign.net.MobileCallRes;
import com.prisalin.ralvodex.function.sign.net.SignDetailInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待签收列表界面,显示所有待签收订单.
 */
public class NotSignForListFragment extends BaseLoadingFragment implements View.OnClickListener {
    /**
     * Rows are BigDistributeModel wrappers that pair a DistributeModel with a check flag;
     * addBigListadll clears and refills it on every reload.
     */
    public NotSignListAdapter adapter;
    /**
     * upcheckboxlist adds a number only when it is absent, so entries stay unique; a successful
     * sign tap removes the signed numbers from it.
     */
    public List<String> checkList = new ArrayList<>();// 选中的运单号
    /**
     * Only ever cleared here, on pull-down refresh.
     */
    public List<String> filterCheckList = new ArrayList<>();// 记录小件员选择的批量签收的运单号
    private CustomDialog2 signDialog;// 签收提醒弹框
    public CustomDialog2 noSignDialog;
    private TextView signNotifyText;// 签收提醒文本
    private Button backButton, continueSignButton;
    private PullToRefreshLayout refreshLayout;// 下拉刷新
    private PullableListView orderListView;// 订单列表
    private SignListServer signListServer;// 操作签收列表数据
    private DBHelper interceptDao;// 数据库操作
    private SignService signService;// 数据库操作
    public int filterType = 0;// 表示当前页面表状态：1.全部 2.拦截 3.到付 4.代收货款
    public int filterTypeAll = 1;// 默认列表表状态 1.全部
    private SignListActivity signActivity;// 宿主Activity
    /**
     * Set while the sign dialog scans the selection, when any selected order is intercepted, COD
     * or to-pay; it turns the first confirm tap into a warning only.
     */
    private boolean hasSpecialOrder;
    private UserInfo userInfo;
    private SignListActivity.SignChangeListener signListCallback;// 签收列表回调
    /**
     * Public so the mail number can be filled in before noSignDialog is shown; the save handler
     * uses its text to choose the order that receives the phone number.
     */
    public EditText dialogMailNoEdit;
    private EditText phoneEdit;
    private Intent intent;
    /**
     * While true, the select-all checkbox listener ignores checked changes and does not select or
     * clear every row. It is set on refresh, resume, row taps and phone saves, and cleared by a
     * touch on the box or after a handled change.
     */
    public boolean needRefresh;
    private DistributeInfoDao distributeInfoDao;
    /**
     * These values match the filterType codes; upcheckboxlist compares filterType with 2 directly
     * for intercept orders.
     */
    public final int typeIntercept = 2;// 拦截件
    public final int typeTopay = 3;// 到付件
    public final int typeCod = 4;// 代收货款
    private final ArrayList<DistributeModel> smsModels = new ArrayList<>();// 发送短信的收件人信息
    /**
     * Reset to 0 whenever the sign dialog is built and when the back button closes it.
     */
    private int clickCount = 0;// 记录连续点击签收button的次数
    /**
     * Must be set through setTextView before a call request succeeds, because the success callback
     * writes to it.
     */
    private TextView callTextView;// 当前拨打电话的控件

    @Override
    protected View createLoadedView() {
        // Delegates to setContentView, so the list layout is inflated in only one place.
        return this.setContentView();
    }

    @Override
    protected void load() {
        // Every load goes straight to the network request; the local table is read only when the
        // request fails or returns nothing.
        requestSignList();// 待签收列表接口
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.fragment_order_list);
    }

    @Override
    protected void init() {
        // The cast ties this fragment to SignListActivity: any other host throws
        // ClassCastException here.
        signActivity = (SignListActivity) this.context;
        userInfo = AppUtils2.getCurrentUser();
        signListServer = new SignListServer(this.context);
        // The listener comes from the host and is told about every adapter rebuild on the network
        // and database paths.
        setSignListCallback(signActivity.signChangeListener);
        interceptDao = new DBHelper(this.context);
        signService = new SignService(this.context);
        distributeInfoDao = new DistributeInfoDao(this.context);
    }

    @Override
    protected void initView(final View view) {
        LogUtils.i("--", "---NotSign:initView");
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        orderListView = (PullableListView) view.findViewById(R.id.lv_order);
        orderListView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // The spacer becomes list position 0, which is why the item click listener skips position
        // 0 and subtracts one from every other position.
        addHeaderSpacer(); // 在列表上方加5dp的空白区域
        orderListView.setOnItemClickListener(itemClickListener);
        adapter = new NotSignListAdapter(this.context, "NotSignForListFragment");

        this.orderListView.setAdapter(adapter);
        this.refreshLayout.setOnRefreshListener(refreshListener);
        // The phone dialog is built once here and reused for each later showing.
        this.initNosignDialog();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the becoming-visible case is handled; hiding the tab leaves the host's icon as it
        // is.
        if (isVisibleToUser) {
            signActivity.ivMoreVisible();
        }
    }

    @Override
    protected void initCreated(Bundle bundle) {
        // The buttons belong to the host activity, so they are bound once the views have been
        // created, not in init.
        bindActionButtons();
    }

    /**
     * 功能描述：为宿主Activity的操作按钮设置点击监听
     */
    private void bindActionButtons() {
        // All three buttons share onClick, which tells them apart by view id.
        signActivity.signButton.setOnClickListener(this);
        signActivity.voiceButton.setOnClickListener(this);
        signActivity.messageButton.setOnClickListener(this);
    }

    /**
     * 自定义的下拉刷新监听，负责重新获取网络数据并更新到adapter
     */
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

            // 下拉刷新默认重新获取待签收列表,因此将状态设置为默认值
            SignListActivity.showAllText.setText("全部");
            // Going back to filterTypeAll makes upcheckboxlist count the whole selection again.
            filterType = filterTypeAll;
            // Keeps the select-all listener from selecting or clearing rows while the list is
            // rebuilt.
            needRefresh = true;
            filterCheckList.clear();
            requestSignList();
            // Runs right after the asynchronous request is sent, so the header closes without
            // waiting; onTrueMsg calls refreshFinish again when the reply arrives.
            refreshLayout.refreshFinish(0);
        }

        // Left empty because initView limits the list to pull-down mode.
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    /**
     * listview列表项的点击事件，负责跳转到详情页面
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            if (position == 0) {
                // 此listview加了headview，因此第一个position即为这个headview

            } else {
                // The offset maps list positions to adapter indexes: tapping position 3 opens
                // adapter item 2.
                SignDetailInfo sign_info = buildSignDetailInfo(adapter.getItem(position - 1), position - 1);
                Intent intent = new Intent(NotSignForListFragment.this.context, SignForDetailsListInActivity.class);
                intent.putExtra("sign_detail_info", sign_info);
                // Started from the host activity with request code 21, so the result is delivered
                // to the activity rather than to this fragment.
                NotSignForListFragment.this.getActivity().startActivityForResult(intent, 21);
            }
        }
    };

    /**
     * 待签收列表数据接口回调
     */
    private final RequestCallback<GetSignListReq, GetSignListRes> signListRequest = new RequestCallback<GetSignListReq, GetSignListRes>(this.getActivity()) {
        @Override
        public boolean isShowLoading() {
            // No loading dialog is shown; the pull-to-refresh header is the only progress
            // indicator.
            return false;
        }

        @Override
        public void onTrueMsg(final GetSignListReq request, final GetSignListRes response) {
            LogUtils.d("not_sign_res", JSONObject.toJSONString(response));
            refreshLayout.refreshFinish(0);
            GetSignListRes.GetSignListResponse signListResponse = response.getBody();
            // A missing body leaves the rows untouched, and only the refresh header is closed.
            if (AppUtils2.notNull(signListResponse)) {
                // 此处dataList要为final类型才可以在下面ThreadManager里面用到
                final List<GetSignListRes.NotSignData> dataList = signListResponse.getData().getDatas();
                if (CollectionUtils.isEmpty(dataList)) {
                    // 判空，若网络数据为空，直接读取本地数据库
                    showDBData();
                } else {
                    // 若网络数据不为空，先写入本地数据库，再读取返回数据加载到LISTVIEW图层
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("NotSignForListFragment", dataList.toString());
                            // Runs on a pool thread so that per-record database writes and
                            // preference reads stay off the UI thread.
                            saveSignList(dataList);// 保存待签收列表

                            // The whole not-received set is re-read after saving, so orders stored
                            // by earlier requests appear alongside the new ones.
                            final List<DistributeModel> list = signListServer.querySignListByStatus(OrderStatus.NotReceive.getCode());

                            ToastUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rebuilt on the UI thread because the adapter drives a
                                    // ListView; passing checkList restores earlier selections.
                                    addBigListadll(list, checkList);
                                    adapter.notifyDataSetChanged();
                                    signListCallback.notifyNotSignChange(adapter);
                                    show(check(list));
                                }
                            });
                        }
                    });
                    // 通知待签收数量变化
                    EventMessage<Integer> msg = new EventMessage<>("receiveAndSignSize", 1);
                    // Posted as soon as the save is queued, without waiting for the background
                    // write to finish.
                    org.greenrobot.eventbus.EventBus.getDefault().post(msg);

                }
            }
        }

        @Override
        public void onFalseMsg(final GetSignListReq request, final GetSignListRes response) {
            LogUtils.d("not_sign_res", JSONObject.toJSONString(response));
            // A server-side failure shows whatever is already cached locally.
            showDBData();
        }

        /**
         * 网络连接出现错误时的回调
         */
        @Override
        public void onErrorMsg(final GetSignListReq request) {
            super.onErrorMsg(request);

            // The handler closes both the network-error dialog and the refresh header 3000 ms
            // later.
            final SafeHandler safeHandler = new SafeHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(final Message msg) {
                    NotSignForListFragment.this.dialog.dismiss();
                    refreshLayout.refreshFinish(0);
                    return false;
                }
            });

            // Cached rows are loaded first, so they are already in the list behind the error
            // dialog.
            showDBData();

            // The shared dialog field is replaced on each error; when the handler fires, it
            // dismisses whatever dialog the field holds at that time.
            NotSignForListFragment.this.dialog = new CustomDialog2(NotSignForListFragment.this.getActivity());
            NotSignForListFragment.this.dialog.setContentView(R.layout.dialog_network_abnor);
            NotSignForListFragment.this.dialog.show();
            safeHandler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    // 显示数据
    public void showDBData() {
        // A synchronous database read on the calling thread, followed by the same adapter rebuild
        // as the network path.
        final List<DistributeModel> list = signListServer.querySignListByStatus(OrderStatus.NotReceive.getCode());
        if (!CollectionUtils.isEmpty(list)) {
            // The host's SMS control is only made visible when rows exist; it is never hidden
            // here.
            signActivity.sendSmsVisible();
        }
        addBigListadll(list, checkList);
        adapter.notifyDataSetChanged();
        signListCallback.notifyNotSignChange(adapter);
        show(check(list));
    }

    /**
     * 保存待签收列表
     *
     * @param dataList
     */
    private void saveSignList(final List<GetSignListRes.NotSignData> dataList) {

        // Each record's distribution time is compared with the stored last-request time, and the
        // later one is kept. For example, with a stored time T, records at T minus one hour and T
        // plus two hours are processed: only the second is written, and any later record is
        // compared against T plus two hours, because the value is read again on every pass.
        for (GetSignListRes.NotSignData data : dataList) {
            SimpleDateFormat sdf;
            Date lastRequestTime = null;
            Date currentRequestTime = null;
            // The default argument is used only when nothing is stored yet for this user's mobile
            // number.
            String time = SpUtils.readShaPre(AppUtils2.getCurrentUser().getMobile(), "key_sign_for_list_request_time", getActivity(), "2015-01-01 14:00:00");// 获取上次的请求时间

            sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                lastRequestTime = sdf.parse(time);
                if (data.getDistributionTime() != null) {
                    currentRequestTime = sdf.parse(data.getDistributionTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An unparsable stored time becomes the epoch, so any record with a valid time
            // replaces it.
            if (lastRequestTime == null) {
                lastRequestTime = new Date();
                lastRequestTime.setTime(0);
            }

            // A missing or unparsable distribution time becomes the epoch, so it never replaces
            // the stored time.
            if (currentRequestTime == null) {
                currentRequestTime = new Date();
                currentRequestTime.setTime(0);
            }

            if (currentRequestTime.getTime() > lastRequestTime.getTime()) {// 说明新的请求时间比上次的请求时间还晚
                // Stores the raw server string, which requestSignList later sends unchanged.
                SpUtils.writeShaPre(AppUtils2.getCurrentUser().getMobile(), "key_sign_for_list_request_time", data.getDistributionTime(), getActivity());
            }
            DistributeModel model = convertNetDataToDBModel(data);
            // The same current timestamp is passed for each record as its add or update time.
            String nowTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
            // 将签收数据加入到签收表里，以及distribution_detail表里，同时要避免他们数据的重复,避免将原本的已签的数据清除了
            signListServer.addOrUpdateSignModel(model, nowTime);
        }
        // Reads the status-0 rows, which is the status convertNetDataToDBModel gives every
        // downloaded record.
        final List<DistributeModel> mOrderModels = signListServer.querySignListByStatus(0);
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // The adapter change goes to the UI thread because this method runs on the pool
                // thread.
                adapter.clear();
                if (mOrderModels != null) {
                    addBigListadll(mOrderModels, checkList);// 向adapter列表中添加数据
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @NonNull
    public static DistributeModel convertNetDataToDBModel(final GetSignListRes.NotSignData data) {
        DistributeModel model = new DistributeModel();
        // TODO 分配时间应该从哪里来
        model.setAllocTime(data.getDistributionTime());
        // TODO 登录账号应该为小件员的工号
        model.setLoginAccount(AppUtils2.getCurrentUser().getMobile());
        model.setOrderID(data.getOrderNumber());
        // 1、普通 2、COD 3、到付
        model.setOrderType(data.getOrderType());
        model.setRecStreet(data.getRecipientAddress());
        model.setRecName(data.getRecipientName());// 2.0返回的信息不包含电话
        if (!StringUtils2.isEmpty(data.getRecipientHasPhone())) {
            model.setIsPhone(Integer.parseInt(data.getRecipientHasPhone()));// 判断是否有手机号，1有;0没有
        }
        // TODO 确认是运单号还是手机尾号
        model.setMailNo(data.getWaybillCode());
        model.setStatus(0);
        return model;
    }

    // 构建地址跟明细的信息
    private SignDetailInfo buildSignDetailInfo(final BigDistributeModel listItem, final int position) {
        // Fields are copied from adapter.getData() at position, not from listItem, which serves
        // only as a null check. So position must index that same adapter data.
        SignDetailInfo info = new SignDetailInfo();
        if (null != listItem) {
            List<BigDistributeModel> data = adapter.getData();
            info.allocTime = data.get(position).getmDistributeInfo().getAllocTime();
            info.loginAccount = data.get(position).getmDistributeInfo().getLoginAccount();
            info.orderID = data.get(position).getmDistributeInfo().getOrderID();
            info.mailNo = data.get(position).getmDistributeInfo().getMailNo();
            info.orderType = data.get(position).getmDistributeInfo().getOrderType();
            info.recStreet = data.get(position).getmDistributeInfo().getRecStreet();
            info.recCity = data.get(position).getmDistributeInfo().getRecCity();
            info.recName = data.get(position).getmDistributeInfo().getRecName();
            info.recTel = data.get(position).getmDistributeInfo().getRecTel();
            info.status = data.get(position).getmDistributeInfo().getStatus();
        }
        return info;
    }

    /**
     * 功能描述：设置 - 待签收 - 回调
     *
     * @param signListCallback - 待签收 - 回调
     */
    private void setSignListCallback(final SignListActivity.SignChangeListener signListCallback) {
        this.signListCallback = signListCallback;
    }

    /**
     * 功能描述：将上方切换状态的布局与列表布局拉开一定的间距
     */
    private void addHeaderSpacer() {
        // The spacer takes the full display width and a height of 5dp converted to pixels by
        // dip2px.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        TextView spacer = new TextView(this.context);
        spacer.setHeight(ToastUtils.dip2px(this.context, 5));
        spacer.setWidth(display.getWidth());
        spacer.setBackgroundResource(R.color.prisalin_bg_white);
        this.orderListView.addHeaderView(spacer);
    }

    /**
     * 功能描述：初始化非正常签收部件对话框
     */
    private void initNosignDialog() {
        // The cancel and save buttons are wired once here; dialogMailNoEdit has to hold the target
        // mail number before each showing.
        noSignDialog = new CustomDialog2(this.context);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.dialog_nosign, null);
        noSignDialog.setContentView(view);
        Button cancel = (Button) view.findViewById(R.id.but_cancel);
        Button save = (Button) view.findViewById(R.id.but_sure);
        dialogMailNoEdit = (EditText) view.findViewById(R.id.et_mailno_dialog);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 消除EDITTEXT缓存信息，防止下次打开时显示之前的数据
                phoneEdit.setText("");
                noSignDialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String mobile = phoneEdit.getText().toString();
                LogUtils.i(".......", ValidateUtils.checkMobile(mobile, false) + "");

                if (!ValidateUtils.checkMobile(mobile, false)) {
                    ToastUtils.showToastSafe("请输入正确的手机号");
                } else {
                    // Stores the trimmed phone number against the mail number currently in
                    // dialogMailNoEdit.
                    distributeInfoDao.addPhoneByMailNO(dialogMailNoEdit.getText().toString(), phoneEdit.getText().toString().trim());
                    phoneEdit.setText("");
                    noSignDialog.dismiss();
                }
                // 设置页面本地刷新
                final List<DistributeModel> list = distributeInfoDao.queryRealDistributListByStatus(0);
                // Set before the rebuild so that the select-all listener does not act on the count
                // update.
                needRefresh = true;
                addBigListadll(list, checkList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void notifyNotSignList() {
        // 重新获取待签收列表
        requestSignList();
        // 刷新页面
        refreshLayout.autoRefresh();
        LogUtils.i("--", "--notifyNotSignList");
    }

    // 待签收接口
    private void requestSignList() {
        GetSignListReq request = new GetSignListReq();
        // Reads the last distribution time saved by saveSignList; it is empty before the first
        // successful save.
        String time = SpUtils.readShaPre(AppUtils2.getCurrentUser().getMobile(), "key_sign_for_list_request_time", getActivity(), "");// 获取上次的请求时间
        // userInfo comes from init, so this must not run before init.
        request.setData(new GetSignListReq.GetSignListRequest(new RequestHeader("2.0", userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getDev2()), time));// 第一次写进去的时间是空，之后写进去的方式为订单中最新的时间
        // The reply is handled by signListRequest, either through onTrueMsg, onFalseMsg or
        // onErrorMsg.
        signListRequest.sendPostStringAsyncRequest("C021", request, true);
    }

    // 发送短信msg
    public void sendSms(DistributeModel ordermodel) {
        // Looks up the recipient phone by mail number among status-0 rows and takes the first
        // match; an empty result throws IndexOutOfBoundsException.
        intent = new Intent(context, SmsTemplatesActivity.class);
        intent.setAction("sms");
        DistributeModel mmodel = new DistributeModel();
        mmodel.setMailNo(ordermodel.getMailNo());
        List<DistributeModel> recepPhone = distributeInfoDao.queryRecepPhone(0, ordermodel.getMailNo());
        mmodel.setRecTel(recepPhone.get(0).getRecTel());
        // smsModels is cleared so that the intent carries only this one recipient.
        smsModels.clear();
        smsModels.add(mmodel);
        Bundle bundle = new Bundle();
        bundle.putString("intentflag", "itemsignfragment");
        intent.putParcelableArrayListExtra("sms_list", smsModels); // 当前行项目的发送信息
        intent.putExtras(bundle);
        // Started from the fragment with request code 0, so the result comes back to this
        // fragment.
        startActivityForResult(intent, 0);
    }

    public void takePhone(DistributeModel ordermodel) {
        String takephone;
        // Same lookup as sendSms: the first status-0 row for the mail number supplies the phone,
        // and an empty result throws.
        List<DistributeModel> recepPhone = distributeInfoDao.queryRecepPhone(0, ordermodel.getMailNo());
        takephone = recepPhone.get(0).getRecTel();
        this.callMobile(ordermodel.getMailNo(), takephone);
    }

    /**
     * 功能描述：拨打电话
     *
     * @param mailno 运单号
     * @param tel    收件人电话
     */
    private void callMobile(String mailno, String tel) {
        UserInfo user = AppUtils2.getCurrentUser();
        MobileCallReq callReq = new MobileCallReq();
        // Combines the current user's credentials and mobile number with the order's mail number
        // and recipient phone into one call request.
        MobileCallReq.MobileCallBeanReq callBeanReq = new MobileCallReq.MobileCallBeanReq(mailno, user.getEmpid(), user.getCompany(), user.getPass(), user.getDev1(), user.getMobile(), tel, "");
        callReq.setData(callBeanReq);
        callRequest.sendPostStringAsyncRequest("C132", callReq, true);
    }

    /**
     * 拨打电话回调
     */
    private final RequestCallback<MobileCallReq, MobileCallRes> callRequest = new RequestCallback<MobileCallReq, MobileCallRes>(context) {

        @Override
        public void onTrueMsg(final MobileCallReq request, final MobileCallRes response) {
            MobileCallRes.MobileCallBeanRes callBeanRes = response.getBody();
            if (AppUtils2.notNull(callBeanRes)) {
                // On success the label set through setTextView changes to the in-progress text; on
                // failure the server's remark is shown.
                if (callBeanRes.isResult()) {
                    ToastUtils.showToastSafe("拨打电话成功");
                    callTextView.setText("拨打中");
                } else {
                    ToastUtils.showToastSafe(callBeanRes.getRemark());
                }
            } else {
                // A missing body gets the app's default error message.
                ToastUtils.showToastSafe(AppMessages.DEFAULT_ERROR_MSG);
            }

        }
    };

    /**
     * 设置当前拨打电话的控件，拨打成功后显示"拨打中"
     *
     * @param view 打电话按钮
     */
    public void setTextView(TextView view) {
        callTextView = view;
    }

    // 添加语音播放信息
    public void sendVoice(DistributeModel ordermodel) {
        intent = new Intent(context, VoiceTemActivity.class);
        intent.setAction("voice");
        DistributeModel mmodel = new DistributeModel();
        mmodel.setMailNo(ordermodel.getMailNo());

        List<DistributeModel> recepPhone = distributeInfoDao.queryRecepPhone(0, ordermodel.getMailNo());
        // Same first-row lookup as sendSms, but no intentflag extra is added for the voice screen.
        mmodel.setRecTel(recepPhone.get(0).getRecTel());
        smsModels.clear();
        smsModels.add(mmodel);
        intent.putParcelableArrayListExtra("sms_list", smsModels);
        startActivityForResult(intent, 0);
    }

    // 点击时间监听
    @Override
    public void onClick(final View v) {
        ArrayList<DistributeModel> distributeModels;
        switch (v.getId()) {
            case R.id.btn_sign:// 签收
                // 如果取到的值为空
                if (CollectionUtils.isEmpty(checkList)) {
                    ToastUtils.showToastSafe("请选择您要签收的运单");
                } else {
                    // A new dialog is built on every tap; initButtonClick resets the tap counter
                    // and binds the dialog's buttons.
                    signDialog = new CustomDialog2(this.getActivity());
                    LayoutInflater inflater = LayoutInflater.from(this.getActivity());
                    View view = inflater.inflate(R.layout.dialog_batch_sign_notify, null);
                    this.signDialog.setContentView(view);
                    this.initDialogView(view);
                    this.signNotifyText.setText(this.getActivity().getResources().getString(R.string.sign_verify));
                    this.initButtonClick();
                    // Tapping outside or pressing back closes the dialog without resetting
                    // clickCount, but the next tap on the sign button builds a new dialog, which
                    // resets it.
                    this.signDialog.setCanceledOnTouchOutside(true);
                    this.signDialog.setCancelable(true);
                    this.signDialog.show();

                }
                break;
            case R.id.btn_voice:// 语音播报
                if (CollectionUtils.isEmpty(checkList)) {
                    ToastUtils.showToastSafe("请选择您要发送的短信");
                } else {
                    // 遍历选中的item
                    distributeModels = new ArrayList<>();
                    // Voice and SMS collect their recipients from the adapter's check flags rather
                    // than from checkList.
                    if (!collectCheckedModels(distributeModels)) {
                        // 有没填写电话的弹框提醒
                        showNeedPhoneDialog();
                    } else {
                        intent = new Intent(signActivity, VoiceTemActivity.class);
                        intent.setAction("voice");
                        intent.putParcelableArrayListExtra("sms_list", distributeModels);
                        startActivityForResult(intent, 0);
                    }
                }
                break;
            case R.id.btn_message:// 发送短信
                if (CollectionUtils.isEmpty(checkList)) {
                    ToastUtils.showToastSafe("请选择您要发送的短信");
                } else {
                    // 遍历选中的item
                    distributeModels = new ArrayList<>();

                    if (!collectCheckedModels(distributeModels)) {
                        // 有没填写电话的弹框提醒
                        showNeedPhoneDialog();
                    } else {
                        intent = new Intent(this.context, SmsTemplatesActivity.class);
                        Bundle bundle = new Bundle();
                        intent.setAction("sms");
                        bundle.putParcelableArrayList("sms_list", distributeModels);
                        bundle.putString("intentflag", "itemsignfragment");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showNeedPhoneDialog() {
        // A plain notice dialog; its only button dismisses it.
        final CustomDialog2 dialog = new CustomDialog2(this.context);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.dialog_sign, null);
        Button btn_unbind_confirm = (Button) view.findViewById(R.id.btn_unbind_confirm);
        btn_unbind_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void initDialogView(final View view) {
        // These fields are overwritten each time the sign dialog is built, so they always refer to
        // the dialog currently showing.
        this.signNotifyText = (TextView) view.findViewById(R.id.tv_sign_notify);
        this.backButton = (Button) view.findViewById(R.id.btn_back);
        this.continueSignButton = (Button) view.findViewById(R.id.btn_continue_sign);
    }

    // 签收dialog button点击状态
    private void initButtonClick() {
        // 重置点击次数和标记
        this.clickCount = 0;
        // hasSpecialOrder is reset only here and by the back button, not at the start of each
        // confirm tap.
        this.hasSpecialOrder = false;
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clickCount = 0;
                hasSpecialOrder = false;
                signDialog.dismiss();
            }
        });
        this.continueSignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each tap rebuilds the list to sign from scratch, so rows that changed since the
                // previous tap are taken into account.
                clickCount++;
                // 全部签收
                ArrayList<DistributeModel> list = new ArrayList<>();
                list.clear();
                int adaptsize = adapter.getData().size();
                List<BigDistributeModel> bigMLists = adapter.getData();
                DistributeModel mmodel;
                BigDistributeModel bigmodel;
                for (int i = 0; i < adaptsize; i++) {
                    bigmodel = bigMLists.get(i);
                    mmodel = bigMLists.get(i).getmDistributeInfo();
                    // A row is considered only when its mail number is in checkList.
                    for (String mailNo : checkList) {
                        if (StringUtils2.equals(mailNo, mmodel.getMailNo())) {
                            // 找是否有拦截单、代收货款或到付单
                            List<InterceptInfo> interceptInfo = interceptDao.findInterceptInfo(mailNo);
                            // A single intercept record, or a COD or to-pay order type among the
                            // selected orders, marks the whole batch as special.
                            if (!CollectionUtils.isEmpty(interceptInfo) || StringUtils2.equals(OrderType.COD.getCode(), mmodel.getOrderType())
                                    || StringUtils2.equals(OrderType.DaoFu.getCode(), mmodel.getOrderType())) {
                                hasSpecialOrder = true;
                            }
                            // Only rows whose check flag is set are collected, even when the mail
                            // number is in checkList.
                            if (bigmodel.isCheck() && AppUtils2.notNull(mmodel)) {
                                list.add(bigMLists.get(i).getmDistributeInfo());
                            }
                        }
                    }
                }

                // 存在特殊单时，第一次点击只给出提醒
                if (hasSpecialOrder && clickCount == 1) {
                    signNotifyText.setText(getActivity().getResources().getString(R.string.sign_special));
                } else if (hasSpecialOrder && clickCount == 2) {

                    // Example: with 2 selected orders and one of them COD, tap 1 only shows the
                    // special-order warning and tap 2 signs both orders.
                    for (DistributeModel m : list) {
                        if (checkList.contains(m.getMailNo())) {
                            checkList.remove(m.getMailNo());
                        }
                    }
                    // clickCount is passed through: it is 2 in this branch and 1 in the plain
                    // branch.
                    boolean ret = signService.batchAddOrUpdateScanAndDistriByList(list, clickCount);
                    // 签收
                    if (!ret) {
                        ToastUtils.showToastSafe("签收失败");
                        signDialog.dismiss();
                    } else {
                        // The count is the size of the collected list, which is not always the
                        // size of checkList before the removal.
                        ToastUtils.showToastSafe("共签收了" + list.size() + "单");
                        // 通知签收数据变化
                        EventMessage<Integer> msg1 = new EventMessage<>("signdatachange", 1);
                        org.greenrobot.eventbus.EventBus.getDefault().post(msg1);
                        // 通知待签收数量变化
                        EventMessage<Integer> msg = new EventMessage<>("receiveAndSignSize", 1);
                        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
                        signDialog.dismiss();
                    }
                } else if (!hasSpecialOrder) {

                    // 删除记录的选中
                    for (DistributeModel m : list) {
                        // Numbers are removed from the selection before the batch call, so they
                        // are gone even if signing fails.
                        if (checkList.contains(m.getMailNo())) {
                            checkList.remove(m.getMailNo());
                        }
                    }
                    // With no special order, the first tap signs right away.
                    boolean ret = signService.batchAddOrUpdateScanAndDistriByList(list, clickCount);

                    if (!ret) {
                        ToastUtils.showToastSafe("签收失败");
                        signDialog.dismiss();
                    } else {
                        ToastUtils.showToastSafe("共签收了" + list.size() + "单");
                        // 通知签收数据变化
                        EventMessage<Integer> msg1 = new EventMessage<>("signdatachange", 1);
                        org.greenrobot.eventbus.EventBus.getDefault().post(msg1);
                        // 通知待签收数量变化
                        EventMessage<Integer> msg = new EventMessage<>("receiveAndSignSize", 1);
                        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
                        signDialog.dismiss();
                    }
                }
            }
        });
    }

    // 遍历选中的item，有未填写电话的返回false
    private boolean collectCheckedModels(final ArrayList<DistributeModel> distributeModels) {
        DistributeModel mmodel;
        BigDistributeModel bigmodel;
        List<BigDistributeModel> bigMLists = adapter.getData();
        // Collects checked rows in order and stops at the first one whose isPhone is 0. For
        // example, with 3 checked rows where the second has no phone, the list holds 2 models and
        // the result is false; callers then show the phone notice and discard the list.
        for (int i = 0; i < bigMLists.size(); i++) {
            bigmodel = bigMLists.get(i);
            if (!bigmodel.isCheck()) {
                continue;
            }
            mmodel = bigmodel.getmDistributeInfo();
            distributeModels.add(mmodel);
            if (mmodel.getIsPhone() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 功能描述：将待签收列表加入adapter
     *
     * @param list 待签收列表
     */
    public void addBigListadll(final List<DistributeModel> list, final List<String> selectedMailnos) {
        DistributeModel mmodel;
        BigDistributeModel bigmodel;

        // Clearing first means each call replaces the rows instead of merging them.
        adapter.clear();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0, size = list.size(); i < size; i++) {
                bigmodel = new BigDistributeModel();
                mmodel = list.get(i);
                bigmodel.setmDistributeInfo(mmodel);
                // Check state is rebuilt from checkList by mail number, so a selection
                // survives a reload as long as the order is still in the list.
                if (!CollectionUtils.isEmpty(selectedMailnos) && selectedMailnos.contains(list.get(i).getMailNo())) {
                    bigmodel.setCheck(true);
                } else {
                    bigmodel.setCheck(false);
                }
                adapter.add(bigmodel);
            }
        }
        // Rebinding replaces any earlier listeners on the host's select-all box and also clears
        // smsModels.
        bindCheckAllListener();// 绑定全选监听
        // Passes the size of the whole selection, not a count filtered by filterType as in
        // upcheckboxlist.
        signActivity.updateCheckAllAndNumber(this.checkList.size());
    }

    /**
     * 功能描述：全选触摸反馈监听
     */
    private void bindCheckAllListener() {
        this.smsModels.clear();
        this.signActivity.selectAllBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // Both checks clear needRefresh, so any real touch lets the next checked change
                // act; returning false lets the box toggle as usual.
                if (((CheckBox) v).isChecked()) {
                    needRefresh = false;
                }
                if (!((CheckBox) v).isChecked()) {
                    needRefresh = false;
                }
                return false;
            }
        });
        this.signActivity.selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                List<BigDistributeModel> datas = adapter.getData();
                if (isChecked) {
                    // A checked change that arrives while needRefresh is true is ignored, leaving
                    // the rows' check flags as they are.
                    if (needRefresh) {
                        return;
                    }
                    signActivity.selectAll(datas);
                } else {
                    if (needRefresh) {
                        return;
                    }
                    signActivity.cancelAll(datas);
                }
                // Cleared after a handled change, so the next change made from code is not
                // ignored.
                needRefresh = false;
            }
        });
    }

    public void addBigList(final DistributeModel distribute, final List<String> selectedmailnos) {
        // Appends a single row without clearing the adapter, rebinding the select-all box or
        // updating the host's count.
        BigDistributeModel bigmodel = new BigDistributeModel();
        bigmodel.setmDistributeInfo(distribute);
        if (!CollectionUtils.isEmpty(selectedmailnos)) {
            if (selectedmailnos.contains(distribute.getMailNo())) {
                bigmodel.setCheck(true);
            } else {
                bigmodel.setCheck(false);
            }

        } else {
            bigmodel.setCheck(false);
        }
        adapter.add(bigmodel);
    }

    /**
     * 每点击一次选中某项，更新一次选中的记录
     *
     * @param isChecked    是否已选中
     * @param selectmailno 选中项的运单号
     */

    public void upcheckboxlist(final boolean isChecked, final String selectmailno) {
        int checkedsize = 0;
        // Set before the count update, so the select-all listener does not act on a box state
        // change that may follow it.
        needRefresh = true;
        if (null != checkList) {
            // A repeated check is ignored, and unchecking removes the number whether or not it is
            // present.
            if (isChecked && !checkList.contains(selectmailno)) {
                this.checkList.add(selectmailno);
            } else if (!isChecked) {
                this.checkList.remove(selectmailno);
            }
            // In a filtered view, the count shown covers only selected mail numbers inside that
            // filter. For example, with 3 selected and only 1 of them an intercept order, filterType
            // 2 shows 1. Other list types show the whole selection size.
            if (this.filterType == 2) {// 拦截列表
                List<InterceptInfo> interceptInfos = interceptDao.findAllInterceptInfo();
                if (!CollectionUtils.isEmpty(interceptInfos)) {
                    for (InterceptInfo in : interceptInfos) {
                        if (this.checkList.contains(in.getMailno())) {
                            checkedsize++;
                        }
                    }
                }
            } else if (this.filterType == typeTopay) {// 到付件列表
                List<DistributeModel> allTopayList;
                if (null != distributeInfoDao) {
                    allTopayList = distributeInfoDao.queryDistributeInfoBySearch("topay", 0);
                    if (!CollectionUtils.isEmpty(allTopayList)) {
                        for (DistributeModel c : allTopayList) {
                            if (this.checkList.contains(c.getMailNo())) {
                                checkedsize++;
                            }
                        }
                    }
                }
            } else if (this.filterType == typeCod) {// 代收货款列表
                List<DistributeModel> allCODList;
                if (null != distributeInfoDao) {
                    allCODList = distributeInfoDao.queryDistributeInfoBySearch("cod", 0);
                    if (!CollectionUtils.isEmpty(allCODList)) {
                        for (DistributeModel d : allCODList) {
                            if (this.checkList.contains(d.getMailNo())) {
                                checkedsize++;
                            }
                        }
                    }
                }
            } else {
                // This branch covers filterTypeAll, the initial value 0 and any other value.
                checkedsize = this.checkList.size();
            }

        }
        // When checkList is null the count stays 0.
        this.signActivity.updateCheckAllAndNumber(checkedsize);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before notifying, so that select-all box changes made while the rows redraw are
        // ignored.
        this.needRefresh = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        CollectionUtils.isEmpty(checkList);
        CollectionUtils.isEmpty(filterCheckList);
        CollectionUtils.isEmpty(smsModels);

        // 清除refreshListview的资源
        AppUtils2.release(refreshLayout);
        // The refresh layout and its scheduler are released first, then the database helpers, and
        // super.onDestroy runs last.
        AppUtils2.release(refreshLayout.scheduler);
        // 清除数据库操作服务
        AppUtils2.release(signListServer);
        AppUtils2.release(interceptDao);
        AppUtils2.release(distributeInfoDao);
        AppUtils2.release(signService);
        super.onDestroy();
    }
}
