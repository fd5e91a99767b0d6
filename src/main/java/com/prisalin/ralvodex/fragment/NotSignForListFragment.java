/*
 * Shows a pull-to-refresh list of the delivery records stored with status 0, lets the user pick
 * rows that have a phone number, and hands them to SMS or voice screens. A refresh sends request
 * "C021" through RequestCaller and renders at once from the local DistributeDao. responseHandler
 * later saves each returned record, reloads all status-0 rows into itemList and broadcasts their
 * count. itemList is the adapter's live data and is cleared and refilled in place. selectedMailNos
 * holds the checked mail numbers across every rebuild, and filterMode tells updateSelection how to
 * count them. The filter popup, the add-phone dialog and the per-row call button ("C132") all work
 * on that same shared state.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.SignForDetailsListInActivity;
import com.prisalin.ralvodex.activity.SmsTemplatesActivity2;
import com.prisalin.ralvodex.activity.VoiceTemActivity;
import com.prisalin.ralvodex.base.remote.message.ResponseWrapper;
import com.prisalin.ralvodex.base.remote.net.RequestCaller;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.DistributeItem;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.model.SignDetailInfo;
import com.prisalin.ralvodex.common.AppConfig2;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.io.RequestHeader;
import com.prisalin.ralvodex.io.biz.GetSignListReq;
import com.prisalin.ralvodex.io.biz.GetSignListRes;
import com.prisalin.ralvodex.io.sms_mobile_call.MobileCallReq;
import com.prisalin.ralvodex.io.sms_mobile_call.MobileCallRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily loaded page inside a parent fragment. It reads the parent's tv_showAll label and looks up
 * a sibling fragment by the tag "signtag", so it only works inside that host.
 */
public class NotSignForListFragment extends LazyLoadFragment implements OnClickListener {

    private PullToRefreshLayout refreshLayout;
    private ListView listView;

    private EditText mailNoEdit;//签收邮件号
    private EditText phoneEdit;//签收号码
    private Button sureButton;//确定
    private Button cancelButton;//取消
    private MessageDialog loadingDialog;
    private MessageDialog addPhoneDialog;
    private Button voiceButton;
    private Button messageButton;
    private CheckBox selectAllCheck;//全选
    private TextView selectCountText;//已选择数量
    private TextView emptyText;
    /**
     * Id returned by RequestCaller for the latest list request. responseHandler compares it with
     * each response to know which branch handles it.
     */
    private int requestId;
    /**
     * Id of the latest "C132" call request. Each new call overwrites it, so only the newest call's
     * result raises a toast.
     */
    private int mobileCallRequestId;
    /**
     * Reused for every SMS or voice screen launch, bulk or single row. Each launch assigns a fresh
     * Intent before it is used.
     */
    private Intent templateIntent;
    private UserInfo currentUser;//当前登陆用户
    private TextView showAllText;//筛选内容
    private PopupWindow popupWindow;//筛选界面
    private DistributeDao distributeDao;//dao类
    private View popupView;//弹出界面的内容
    private Handler responseHandler;//网络响应处理
    private Context context;
    /**
     * Set only when the page becomes visible, by looking up the fragment tagged "signtag".
     */
    SignForFragment signFragment;
    private List<ScanInfo> scanList = new ArrayList<>();
    private List<DistributeInfo> codList = new ArrayList<>();//代收货款列表
    /**
     * Created with the fragment and bound to itemList in onCreateView. Rebinding in onRefresh
     * keeps the same instance.
     */
    private NotSignAdapter adapter = new NotSignAdapter();//适配器 填充数据
    /**
     * Registered in initListeners and unregistered in onDestroyView. Those two calls must stay
     * paired.
     */
    private BroadcastReceiver refreshReceiver;//刷新广播
    private RelativeLayout allLayout;
    private String text = "";
    private List<DistributeInfo> distributeInfos = new ArrayList<>();
    /**
     * The rows the adapter shows. Every reload, filter and refresh clears and refills this same
     * list object instead of replacing it, because the adapter holds a reference to it.
     */
    private List<DistributeItem> itemList = new ArrayList<>();
    private List<DistributeItem> checkedItems = new ArrayList<>();
    private List<DistributeItem> selectedItems = new ArrayList<>();
    /**
     * Selection is keyed by mail number, not by row position, so it survives rebuilds. addItem and
     * addItems set each new row's check from this list.
     */
    private List<String> selectedMailNos = new ArrayList<>();//列表选中的邮件号
    private List<String> mailNoList = new ArrayList<>();
    //筛选条件
    private int filterMode = 0;//1 是全部 2 是拦截件 3 是到付 4 是代收货款
    private int modeAll = 1;
    private int modeIntercept = 2;
    private int modeToPay = 3;
    private int modeCod = 4;
    private List<DistributeInfo> pendingList = new ArrayList<>();
    private String appAccount = AppConfig2.getInstance().account;
    /**
     * Overwritten by every getView call with the bound row's isPhone value. It only matters inside
     * that call.
     */
    private int currentPhoneStatus = -1;
    /**
     * Shared single-recipient list for the row SMS and voice buttons. It is cleared before each
     * launch, so it never holds more than one entry.
     */
    private ArrayList<DistributeInfo> smsInfoList = new ArrayList<>();
    /**
     * Used by getView to label intercept rows and by the intercept filter and count to list
     * intercept records.
     */
    private InterceptDao interceptDao = new InterceptDao(context);
    private ArrayList<DistributeInfo> tempList = new ArrayList<>();
    private boolean firstLoad = true;
    /**
     * Gate for requestList. While true, a call sends the request and flips it to false. Nothing in
     * the response path sets it back. A later requestList(true) while it is false only sets it
     * true and ends the refresh. With this gate, consecutive pull refreshes alternate between
     * sending and not sending.
     */
    private boolean requesting = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the toasts in the popup and dialog handlers.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        distributeDao = new DistributeDao(getActivity());//  分布数据库管理
        // Requires the parent fragment's view to exist already, because the filter label lives in
        // the parent layout.
        showAllText = (TextView) getParentFragment().getView().findViewById(R.id.tv_showAll);
        // findViews must run before initListeners, which uses refreshLayout, listView and
        // selectCountText.
        findViews(view);
        initDialog();
        initListeners();
        adapter.setmData(itemList);
        adapter.firstBind = true;
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in initListeners. Without it the receiver would keep
        // calling autoRefresh on a destroyed view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //页面可见时显示更多按钮
        if (isVisibleToUser) {
            // Looks up the sibling fragment by the tag "signtag" and calls it directly each time
            // this page becomes visible. A missing tag would give null here.
            signFragment = (SignForFragment) getActivity().getSupportFragmentManager().findFragmentByTag("signtag");
            signFragment.ivMoreVisible();
        }
    }

    //电话输入的界面初始化
    private void initDialog() {
        // The dialog and its view are built once. Its cancel and confirm buttons are routed to
        // this fragment's onClick.
        addPhoneDialog = new MessageDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_nosign, null);
        addPhoneDialog.setContentView(view);
        cancelButton = (Button) view.findViewById(R.id.but_cancel);
        sureButton = (Button) view.findViewById(R.id.but_sure);
        mailNoEdit = (EditText) view.findViewById(R.id.et_mailno);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    private void findViews(View view) {//各个控件的初始化
        selectCountText = (TextView) view.findViewById(R.id.tv_all);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        voiceButton = (Button) view.findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        messageButton = (Button) view.findViewById(R.id.btn_message);
        messageButton.setOnClickListener(this);
        selectAllCheck = (CheckBox) view.findViewById(R.id.check_all);
        listView = (ListView) view.findViewById(R.id.content_view);
        emptyText = (TextView) view.findViewById(R.id.tv_nodata);
        allLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
        // Cached user whose id, company, password and device fields go into the "C132" call
        // request.
        currentUser = CommonUtils.getCurrentUser();
        //设置全选是否可用
        if (itemList.size() == 0) {
            selectAllCheck.setClickable(false);
        } else {
            selectAllCheck.setClickable(true);
        }
        // This listener also fires on programmatic changes. For example, updateSelectionCount's
        // setChecked(false) on a checked box runs cancelAll on itemList.
        selectAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//全选
                    selectAll(itemList);
                } else {        //取消
                    cancelAll(itemList);
                }
            }
        });

    }

    //全选
    public void selectAll(List<DistributeItem> items) {
        // The selection is cleared before the empty check, so selecting all on an empty list still
        // leaves nothing selected.
        selectedMailNos.clear();
        int count = 0;
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Only rows whose isPhone is 1 are checked and recorded. Rows without a phone keep
            // their current check state. Example: 5 rows, 3 with phone, gives 3 mail numbers and
            // the text "3/3".
            if ( 1 == (items.get(i).getmDistributeInfo().getIsPhone())) {
                items.get(i).setCheck(true);
                selectedMailNos.add(items.get(i).getmDistributeInfo().getMailNo());
                count++;
            }

        }
        selectCountText.setText(count + "/" + count);
        adapter.notifyDataSetChanged();
    }

    public void cancelAll(List<DistributeItem> items) {
        // Clears the whole selection, then unchecks only phone rows and counts them for the
        // denominator. Example: 3 phone rows gives "0/3". On an empty list it returns before the
        // label is updated.
        selectedMailNos.clear();
        if (items == null || items.size() == 0) {
            return;
        }
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (1 == (items.get(i).getmDistributeInfo().getIsPhone())) {
                items.get(i).setCheck(false);
                count++;
            }
        }
        selectCountText.setText(0 + "/" + count);
        adapter.notifyDataSetChanged();
    }

    private void initListeners() {
        //更新已选择数量
        updateSelectionCount(selectedMailNos, itemList);
        // Created on the thread that runs onCreateView, so network responses are handled there and
        // can touch views directly.
        responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int num = 0;
                switch (msg.what) {
                    // All responses handled here arrive with what == 2. The request id decides
                    // whether this is a list result or a call result.
                    case 2: {

                        ResponseWrapper responseWrapper = (ResponseWrapper) msg.obj;
                        if (responseWrapper.getReqID() == requestId) {

                            if (responseWrapper.getParam() != null && responseWrapper.getParam().isSuccess()) {
                                GetSignListRes.GetSignListResponse getSignListResponse = (GetSignListRes.GetSignListResponse) responseWrapper.getParam().getBody();
                                // An empty body or empty data list only ends the refresh. itemList
                                // is not rebuilt and no count is broadcast.
                                if (getSignListResponse == null) {
                                    refreshLayout.refreshFinish(0);
                                    return;
                                }
                                List<GetSignListRes.GetSignListResponse.DataBean> dataBeanLis = getSignListResponse.getData();
                                if (dataBeanLis == null || dataBeanLis.size() <= 0) {
                                    refreshLayout.refreshFinish(0);
                                    return;
                                }
                                // A local DAO shadows the field. Each returned record is written
                                // through it.
                                DistributeDao distributeDao = new DistributeDao(getActivity());
                                for (GetSignListRes.GetSignListResponse.DataBean dataBean : dataBeanLis) {
                                    DistributeInfo data = new DistributeInfo();
                                    data.setAllocTime(dataBean.getDistributionTime());
                                    data.setLoginAccount(currentUser.getMobile());
                                    data.setOrderID(dataBean.getOrderNumber());
                                    data.setOrderType(dataBean.getOrderType());
                                    data.setRecStreet(dataBean.getRecipientAddress());
                                    data.setRecName(dataBean.getRecipientName());
                                    // The phone flag is parsed only when the text is non-null and
                                    // not "" or " ". Otherwise the record keeps DistributeInfo's
                                    // default flag. Any other non-numeric text makes
                                    // Integer.parseInt throw NumberFormatException.
                                    if (!"".equals(dataBean.getRecipientHasPhone()) && dataBean.getRecipientHasPhone() != null && !" ".equals(dataBean.getRecipientHasPhone())) {
                                        data.setIsPhone(Integer.parseInt(dataBean.getRecipientHasPhone()));
                                    }
                                    data.setMailNo(dataBean.getWaybillCode());
                                    // Status 0 is what places the record in the
                                    // queryRealDistributListByStatus(0) reload below.
                                    data.setStatus(0);
                                    // Reads the stored request timestamp for this user's mobile,
                                    // falling back to a fixed default. requestList sends the same
                                    // stored value as the request time.
                                    String sharePreValue = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_sign_for_list_request_time", getActivity(), "2015-01-01 14:00:00");
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date sharePreValueDate = null;
                                    Date distributionTime = null;
                                    try {
                                        sharePreValueDate = formatter.parse(sharePreValue);
                                        distributionTime = formatter.parse(dataBean.getDistributionTime());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // A parse failure leaves a date null, and null counts as 0 ms.
                                    // An unparseable distribution time can never advance the mark,
                                    // while an unparseable stored value lets any parsed time
                                    // replace it.
                                    long mTime = sharePreValueDate == null ? 0 : sharePreValueDate.getTime();
                                    // Keeps the latest distribution time seen as a high-water
                                    // mark. Example: stored 10:00 and a record at 11:30 stores
                                    // 11:30, then a record at 11:00 is not later, so 11:30 stays.
                                    if ((distributionTime == null ? 0 : distributionTime.getTime()) > mTime) {
                                        PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), "key_sign_for_list_request_time", dataBean.getDistributionTime(), getActivity());
                                    }
                                    distributeDao.updateDistributeInfo(data);
                                }
                                // Rebuilds from every status-0 record in the database, not just
                                // this response. addItems restores checks from selectedMailNos.
                                List<DistributeInfo> list = distributeDao.queryRealDistributListByStatus(0);
                                itemList.clear();
                                if (list != null) {
                                    num = list.size();
                                    addItems(list, selectedMailNos);
                                }
                                adapter.notifyDataSetChanged();
                                // 广播未签收件数量
                                Intent intent = new Intent();
                                // Broadcasts the row count under the same string used for both
                                // action and extra key. It is 0 when the query returns null.
                                intent.putExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", num);
                                intent.setAction("com.prisalin.NOT_SIGN_FOR_IS_OK");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                updateEmptyView();
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } else if (mobileCallRequestId == responseWrapper.getReqID()) {
                            if ((responseWrapper.getParam() != null) && (responseWrapper.getParam().isSuccess())) {
                                MobileCallRes.MobileCallBeanRes mobileBeanRes = (MobileCallRes.MobileCallBeanRes) responseWrapper.getParam().getBody();
                                if (mobileBeanRes.isResult() == true) {
                                    Toast.makeText(getActivity(), "拨打电话成功", Toast.LENGTH_LONG).show();
                                } else {
                                    String errorMsg = mobileBeanRes.getRemark();
                                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        // Reached for every what == 2 response that does not return early,
                        // including unmatched ids and failed results, so the refresh indicator
                        // always stops.
                        refreshLayout.refreshFinish(0);
                        break;
                    }
                }
            }
        };
        refreshLayout.setOnRefreshListener(new RefreshListener());
        // Both actions trigger the same autoRefresh. CommonUtils.isFastDoubleClick filters out
        // repeated triggers that arrive close together.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH")) {
                    if (!CommonUtils.isFastDoubleClick()) {

                        refreshLayout.autoRefresh();
                    }
                } else if (intent.getAction().equals("com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST")) {
                    if (!CommonUtils.isFastDoubleClick()) {

                        refreshLayout.autoRefresh();
                    }
                    // Marks the first refresh as done, so onResume stops sending the first-refresh
                    // broadcast.
                    SettingsStore.getInstance().setValue("key_first_refresh_not_sign_for_list", "1");
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH");
        intentFilter.addAction("com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST");
        // A LocalBroadcastManager registration receives only broadcasts sent within this app
        // process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, intentFilter);
        // itemList is empty here, so the empty text is shown until data arrives.
        updateEmptyView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int arg, long l) {
                // Copies the row's fields into a SignDetailInfo and passes it to the detail screen
                // under "com.prisalin.SignDetailInfo".
                SignDetailInfo signinfo = new SignDetailInfo();
                signinfo.allocTime = itemList.get(arg).getmDistributeInfo().getAllocTime();
                signinfo.loginAccount = itemList.get(arg).getmDistributeInfo().getLoginAccount();
                signinfo.orderID = itemList.get(arg).getmDistributeInfo().getOrderID();
                signinfo.mailNo = itemList.get(arg).getmDistributeInfo().getMailNo();
                signinfo.orderType = itemList.get(arg).getmDistributeInfo().getOrderType();
                signinfo.recStreet = itemList.get(arg).getmDistributeInfo().getRecStreet();
                signinfo.recCity = itemList.get(arg).getmDistributeInfo().getRecCity();
                signinfo.recName = itemList.get(arg).getmDistributeInfo().getRecName();
                signinfo.recTel = itemList.get(arg).getmDistributeInfo().getRecTel();
                signinfo.status = itemList.get(arg).getmDistributeInfo().getStatus();
                Intent intent = new Intent(getActivity(), SignForDetailsListInActivity.class);
                intent.putExtra("com.prisalin.SignDetailInfo", signinfo);
                startActivity(intent);
            }
        });
    }

    /**
     * 从服务器获取未签收列表
     *
     * @param isRefresh 是否由下拉刷新触发
     */
    private void requestList(boolean isRefresh) {
        boolean isNetwork = NetworkUtils.isNetworkConnected(getActivity());
        if (isNetwork) {
            if (requesting) {
                requesting = false;
                GetSignListReq req = new GetSignListReq();
                UserInfo userInfo = CommonUtils.getCurrentUser();
                // The high-water mark saved by responseHandler is sent as the request time.
                String requestTime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_sign_for_list_request_time", getActivity(), "2015-01-01 14:00:00");
                // The header carries protocol "2.0" plus the user's company, employee id, password
                // and two device fields.
                req.setData(new GetSignListReq.GetSignListRequest(new RequestHeader("2.0", userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getDev2()), requestTime));
                // The id returned here is what responseHandler matches to route the reply.
                requestId = RequestCaller.getCaller().call("C021", req, responseHandler, true
                );
            } else if (isRefresh) {
                requesting = true;
                refreshLayout.refreshFinish(0);
            }
        } else {
            // With no network, a pull refresh stops with code 1 instead of 0.
            if (isRefresh) {//refresh时需要刷新界面
                //停止刷新，网络异常
                refreshLayout.refreshFinish(1);
            }
            // The tip dialog needs an attached fragment for getString, so it is skipped otherwise.
            // A main-thread Handler dismisses it after 1920 ms.
            if (isAdded()) {
                final MessageDialog messageDialog = new MessageDialog(getActivity())
                        .setTitle(getString(R.string.tip)).setMessage(getString(R.string.network_anormaly));
                messageDialog.show();
                Handler handler = new Handler() {
                };
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageDialog.dismiss();
                    }
                }, 1920);
            }
        }

    }

    @Override
    protected void onAfterResume() {
        // Called through LazyLoadFragment. It passes false, so a gated call neither resets the
        // gate nor touches the refresh indicator.
        requestList(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message:// 短信群发
                // The empty check uses selectedMailNos, but the list sent comes from row check
                // flags. addItem and updateSelection keep the two in step.
                if (selectedMailNos.size() == 0) {
                    Toast.makeText(getActivity(), "请选择您要发送的短信", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<DistributeInfo> distributeInfoList = new ArrayList<>();
                    templateIntent = new Intent(getActivity(), SmsTemplatesActivity2.class);
                    Bundle bundle = new Bundle();
                    templateIntent.setAction("sms");
                    for (DistributeItem distributeItem : itemList) {
                        if (distributeItem.isCheck()) {
                            distributeInfoList.add(distributeItem.getmDistributeInfo());
                        }
                    }

                    // Bulk SMS and bulk voice both pass the chosen records under the key
                    // "sms_list".
                    bundle.putParcelableArrayList("sms_list", distributeInfoList);
                    templateIntent.putExtras(bundle);
                    startActivity(templateIntent);

                }
                break;
            case R.id.btn_voice://语音群拨
                if (selectedMailNos.size() == 0) {
                    Toast.makeText(getActivity(), "请选择您要发送的短信", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<DistributeInfo> distributeInfoList = new ArrayList<>();
                    templateIntent = new Intent(getActivity(), VoiceTemActivity.class);
                    templateIntent.setAction("voice");
                    for (DistributeItem distributeItem : itemList) {
                        if (distributeItem.isCheck()) {
                            distributeInfoList.add(distributeItem.getmDistributeInfo());
                        }
                    }
                    templateIntent.putParcelableArrayListExtra("sms_list", distributeInfoList);
                    startActivity(templateIntent);
                }
                break;
            case R.id.but_cancel://取消
                // Only the phone field is cleared. The mail number field is overwritten the next
                // time a row opens the dialog.
                phoneEdit.setText("");
                addPhoneDialog.dismiss();
                break;
            case R.id.but_sure:
                // On an invalid number the dialog stays open, but the list below is still rebuilt.
                if (!BarCodeUtils.checkMobile(phoneEdit.getText().toString())) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                } else {
                    DistributeDao disDao = new DistributeDao(getActivity());
                    // Stores the trimmed phone against the mail number shown in the dialog.
                    disDao.addPhoneByMailNO(mailNoEdit.getText().toString(), phoneEdit.getText().toString().trim());
                    phoneEdit.setText("");
                    addPhoneDialog.dismiss();
                }
                // Rebuilds from all status-0 records whatever filterMode is. A row that just got a
                // phone then shows the phone layout.
                itemList.clear();
                List<DistributeInfo> list = distributeDao.queryRealDistributListByStatus(0);
                if (list != null) {
                    addItems(list, selectedMailNos);
                }
                adapter.notifyDataSetChanged();
                updateSelectionCount(selectedMailNos, itemList);
                break;
            default:
                break;
        }
    }

    /**
     * telType is passed through unchanged; the row phone button sends "". The reply is handled in
     * responseHandler's mobileCallRequestId branch.
     */
    private void makeMobileCall(String mailNo, String phone, String telType) {
        MobileCallReq mobileCallReq = new MobileCallReq();
        mobileCallReq.setData(new MobileCallReq.MobileCallBeanReq(mailNo,
                currentUser.getEmpid(), currentUser.getCompany(), currentUser.getPass(),
                currentUser.getDev1(), currentUser.getMobile(), phone, telType));
        mobileCallRequestId = RequestCaller.getCaller().call(
                "C132", mobileCallReq,
                responseHandler, true);
    }

    class RefreshListener implements PullToRefreshLayout.OnRefreshCallback {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshView) {
            // The request is asynchronous. The rest of this method renders from the local database
            // right away, and responseHandler re-renders when the reply arrives.
            requestList(true);
            DistributeDao disDao = new DistributeDao(getActivity());
            List<DistributeInfo> list = disDao.queryRealDistributListByStatus(0);
            int num = 0;
            itemList.clear();
            if (list != null) {
                num = list.size();
                addItems(list, selectedMailNos);
            }
            // Keeps only selected mail numbers that still have a row. Example: selection [A, B]
            // and rows A and C leave [A]. Duplicate rows for one mail number add it twice.
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < selectedMailNos.size(); i++) {
                for (int j = 0; j < itemList.size(); j++) {
                    if (selectedMailNos.get(i).equals(itemList.get(j).getmDistributeInfo().getMailNo())) {
                        strings.add(itemList.get(j).getmDistributeInfo().getMailNo());
                    }
                }
            }
            selectedMailNos.clear();
            selectedMailNos.addAll(strings);
            updateSelectionCount(selectedMailNos, itemList);
            Intent intent = new Intent();
            intent.putExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", num);
            intent.setAction("com.prisalin.NOT_SIGN_FOR_IS_OK");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            // Rebinding the same adapter to the same list resets the ListView. firstBind is
            // cleared here.
            adapter.setmData(itemList);
            adapter.firstBind = false;
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            updateEmptyView();
            // The label goes back to "全部", but filterMode keeps its previous value.
            showAllText.setText("全部");
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {

            // Nothing more is loaded. The footer is just finished after 2 seconds on the main
            // thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    layout.loadmoreFinish(0);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000 * 2);

        }
    }

    /**
     * Rows are bound from items, which onCreateView and onRefresh set to the fragment's itemList.
     * Changes to that list show up after notifyDataSetChanged.
     */
    class NotSignAdapter extends BaseAdapter {
        private List<DistributeItem> items;
        private HashMap<Integer, Boolean> checkedMap = new HashMap<>();
        private boolean firstBind = true;

        public List<DistributeItem> getmData() {
            return items;
        }

        public void setmData(List<DistributeItem> list) {
            items = list;
        }

        public NotSignAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView can be bound before data is set.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids are not stable across rebuilds.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ItemHolder holder;
            // Standard holder reuse. Lookups run only when a new row view is inflated.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_nosign, null);
                holder = new ItemHolder();
                holder.sendCountText = (TextView) view.findViewById(R.id.tv_send_count);
                holder.messageCheck = (CheckBox) view.findViewById(R.id.ck_message);
                holder.mailNoText = (TextView) view.findViewById(R.id.tv_mail_no);
                holder.complaintText = (TextView) view.findViewById(R.id.tv_complaint);
                holder.interceptText = (TextView) view.findViewById(R.id.tv_intercept);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.customerText = (TextView) view.findViewById(R.id.tv_customer);
                holder.addressText = (TextView) view.findViewById(R.id.tv_address);
                holder.orderTypeText = (TextView) view.findViewById(R.id.tv_ordertype);
                holder.hasPhoneLayout = (ViewGroup) view.findViewById(R.id.rela_hasphone);
                holder.noPhoneLayout = (ViewGroup) view.findViewById(R.id.rela_nophone);
                holder.phoneImage = (ImageView) view.findViewById(R.id.iv_phone);
                holder.smsImage = (ImageView) view.findViewById(R.id.iv_sms);
                holder.voiceImage = (ImageView) view.findViewById(R.id.iv_voice);
                holder.addPhoneImage = (ImageView) view.findViewById(R.id.iv_addphone);
                holder.messageButton = (Button) view.findViewById(R.id.btn_message);
                holder.callButton = (Button) view.findViewById(R.id.btn_calltophone);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }
            // Final so the click listeners below can capture the row's record.
            final DistributeItem item = items.get(position);
            holder.mailNoText.setText(item.getmDistributeInfo().getMailNo());//设置邮件号
            holder.complaintText.setText(CommonUtils.getOrderType(item.getmDistributeInfo().getOrderType()));//设置单据类型
            holder.sendCountText.setText("已发通知" + item.getmDistributeInfo().getSendFrequency() + "次");
            //设置拦截件及单据类型
            String text1 = "";
            String text2 = "";

            // Queries the intercept table once for every row bound.
            List<InterceptInfo> interceptInfos = interceptDao.findInterceptInfo(item.getmDistributeInfo().getMailNo());
            if (interceptInfos != null && interceptInfos.size() > 0) {
                text1 = "拦截件  ";
            }
            text2 = CommonUtils.getOrderType(item.getmDistributeInfo().getOrderType()).trim();
            // The intercept prefix plus the order type, with the type "普通" dropped. Example: an
            // intercept row of type "普通" shows only "拦截件  ".
            String txt = text1 + (("普通".equalsIgnoreCase(text2)) ? "" : text2);
            holder.complaintText.setText(txt);
            String name = item.getmDistributeInfo().getRecName();
            if (CommonUtils.notNull(name)) {
                holder.nameText.setText(name);
            } else {
                holder.nameText.setText("未知收件人");
            }
            // A null city becomes "", and the street is appended after it.
            String address = (item.getmDistributeInfo().getRecCity() == null) ? "" : item.getmDistributeInfo().getRecCity();
            address += item.getmDistributeInfo().getRecStreet();
            if (CommonUtils.notNull(address)) {
                holder.addressText.setText(address);
            } else {
                holder.addressText.setText("未知收件人地址");
            }
            currentPhoneStatus = item.getmDistributeInfo().getIsPhone();
            // isPhone 0 shows the add-phone layout and locks the box unchecked. 1 shows the phone
            // layout and restores the row's check. Any other value leaves a recycled view's
            // previous layout and box state unchanged.
            switch (currentPhoneStatus) {
                case 0:
                    holder.hasPhoneLayout.setVisibility(View.GONE);
                    holder.noPhoneLayout.setVisibility(View.VISIBLE);
                    holder.addPhoneImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is shown and then pre-filled, so confirm stores the phone
                            // for this row's mail number.
                            addPhoneDialog.show();
                            mailNoEdit.setText(item.getmDistributeInfo().getMailNo());
                        }
                    });
                    holder.messageCheck.setChecked(false);
                    holder.messageCheck.setClickable(false);
                    break;
                case 1:
                    holder.messageCheck.setChecked(item.check);
                    holder.hasPhoneLayout.setVisibility(View.VISIBLE);
                    holder.noPhoneLayout.setVisibility(View.GONE);
                    holder.messageCheck.setClickable(true);
                    break;
                default:
                    break;
            }
            holder.smsImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    templateIntent = new Intent(getActivity(), SmsTemplatesActivity2.class);
                    templateIntent.setAction("sms");
                    DistributeInfo distributeInfo = new DistributeInfo();
                    distributeInfo.setMailNo(item.getmDistributeInfo().getMailNo());
                    // Reads the phone from the database's first matching record, not from the row
                    // object, so a phone added through the dialog is used.
                    distributeInfo.setRecTel(distributeDao.queryRecepPhone(0, item.getmDistributeInfo().getMailNo()).get(0).getRecTel());
                    smsInfoList.clear();
                    smsInfoList.add(distributeInfo);
                    templateIntent.putParcelableArrayListExtra("sms_list", smsInfoList);
                    startActivity(templateIntent);
                }
            });
            holder.phoneImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<DistributeInfo> list = distributeDao.queryRecepPhone(0, item.getmDistributeInfo().getMailNo());
                    // Reads the phone from the database and starts the "C132" call request with an
                    // empty tel type.
                    makeMobileCall(item.getmDistributeInfo().getMailNo(), list.get(0).getRecTel(), "");
                }
            });
            holder.voiceImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    templateIntent = new Intent(getActivity(), VoiceTemActivity.class);
                    templateIntent.setAction("voice");
                    DistributeInfo distributeInfo = new DistributeInfo();
                    distributeInfo.setMailNo(item.getmDistributeInfo().getMailNo());
                    distributeInfo.setRecTel(distributeDao.queryRecepPhone(0, item.getmDistributeInfo().getMailNo()).get(0).getRecTel());
                    smsInfoList.clear();
                    smsInfoList.add(distributeInfo);
                    templateIntent.putParcelableArrayListExtra("sms_list", smsInfoList);
                    startActivity(templateIntent);
                }
            });
            // The listener is replaced on every bind. isPressed keeps programmatic setChecked
            // calls during binding from changing the selection.
            holder.messageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (compoundButton.isPressed()) {
                        items.get(position).setCheck(b);
                        updateSelection(b, item.getmDistributeInfo().getMailNo(), selectedMailNos, items);
                    }
                }
            });

            // Re-evaluated on each row bind, so select-all becomes clickable once any row is
            // shown.
            if (itemList.size() == 0) {
                selectAllCheck.setClickable(false);
            } else {
                selectAllCheck.setClickable(true);
            }
            return view;
        }
    }

    /**
     * Caches a row's child views in the row's tag so getView looks them up only once per inflated
     * view.
     */
    public class ItemHolder {
        public TextView mailNoText;
        public TextView complaintText;
        public TextView interceptText;
        public TextView orderTypeText;
        public TextView customerText;
        public TextView nameText;
        public TextView addressText;
        public Button messageButton;
        public Button callButton;
        public CheckBox messageCheck;
        public ViewGroup hasPhoneLayout;
        public ViewGroup noPhoneLayout;
        public ImageView phoneImage;
        public ImageView smsImage;
        public ImageView voiceImage;
        public ImageView addPhoneImage;
        public TextView sendCountText;
    }

    @Override
    public void onResume() {
        super.onResume();

        // "0" means the first refresh has not happened yet. The receiver writes "1" when it
        // handles the broadcast.
        String locationValue = SettingsStore.getInstance().getValue(
                "key_first_refresh_not_sign_for_list",
                "0");
        if (locationValue.equals("0")) {
            Intent intent2 = new Intent(
                    "com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    intent2);
        }

        // 启动列表刷新
        refreshLayout.autoRefresh();

    }

    //筛选
    public void initPopupnotItem(View v) {
        // Builds a new popup on each call. Every option handler dismisses it after updating the
        // list and label.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_hassign_popwimage, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xff);
        // A background drawable is set because PopupWindow on older platform versions needs one
        // for outside touches and back presses to dismiss it.
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        TextView top1 = (TextView) popupView.findViewById(R.id.tv_aboutall);
        TextView top2 = (TextView) popupView.findViewById(R.id.tv_freightpayment);
        TextView top3 = (TextView) popupView.findViewById(R.id.tv_collection);
        TextView top4 = (TextView) popupView.findViewById(R.id.tv_biggus);
        TextView top5 = (TextView) popupView.findViewById(R.id.tv_intercept);
        TextView top6 = (TextView) popupView.findViewById(R.id.tv_complain);
        top1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads all status-0 rows, then lets updateSelectionCount count the whole
                // selection over all phone rows.
                filterMode = modeAll;
                itemList.clear();
                List<DistributeInfo> list = distributeDao.queryRealDistributListByStatus(0);
                if (list != null) {
                    for (DistributeInfo info : list) {
                        addItem(info, selectedMailNos);
                    }
                }
                updateSelectionCount(selectedMailNos, itemList);
                adapter.notifyDataSetChanged();
                showAllText.setText("全部");
                popupWindow.dismiss();
            }
        });
        top2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterMode = modeToPay;
                itemList.clear();
                if (distributeDao != null) {
                    int num = 0;
                    // Counts only selected mail numbers among the to-pay results. Example: 4
                    // results, 3 with phone, 2 of them selected gives "2/3".
                    List<DistributeInfo> topText = distributeDao.queryDistributeInfoBySearch("topay", 0);
                    for (DistributeInfo topay : topText) {
                        addItem(topay, selectedMailNos);
                        if (selectedMailNos.contains(topay.getMailNo())) {
                            num++;
                        }
                    }
                    selectCountText.setText(num + "/" + countPhoneItems(itemList));
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                if (itemList.size() == 0) {
                    Toast.makeText(context, "没有找到到付件", Toast.LENGTH_LONG).show();
                }
                showAllText.setText("到付");
                popupWindow.dismiss();
            }
        });

        top3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterMode = modeCod;
                itemList.clear();
                if (distributeDao != null) {
                    int num = 0;
                    // Same counting as the to-pay filter, applied to the "cod" search.
                    List<DistributeInfo> cods = distributeDao.queryDistributeInfoBySearch("cod", 0);
                    for (DistributeInfo cod : cods) {
                        addItem(cod, selectedMailNos);
                        if (selectedMailNos.contains(cod.getMailNo())) {
                            num++;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    selectCountText.setText(num + "/" + countPhoneItems(itemList));
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                if (itemList.size() == 0) {
                    Toast.makeText(context, "没有找到到代收货款", Toast.LENGTH_LONG).show();
                }
                showAllText.setText("代收货款");
                popupWindow.dismiss();
            }
        });

        top4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Placeholder option. Only the label changes; filterMode and the list stay as they
                // were.
                Toast.makeText(context, "暂未开发，请销后", Toast.LENGTH_LONG).show();
                showAllText.setText("大客户");
                popupWindow.dismiss();
            }
        });
        top5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterMode = modeIntercept;
                if (interceptDao != null) {
                    List<InterceptInfo> infoList = interceptDao
                            .findAllInterceptInfo();
                    List<DistributeInfo> list = distributeDao
                            .queryRealDistributListByStatus(0);
                    // Cleared only after both queries return. Rows are added for each intercept
                    // record whose mail number matches a status-0 record, ignoring case.
                    itemList.clear();
                    int num = 0;
                    for (InterceptInfo interceptInfo : infoList) {
                        for (DistributeInfo distributeInfo : list) {
                            if (interceptInfo.getMailno().equalsIgnoreCase(
                                    distributeInfo.getMailNo())) {
                                addItem(distributeInfo, selectedMailNos);
                            }
                        }
                        // Counts selected intercept mail numbers even when they have no row in the
                        // current list.
                        if (selectedMailNos.contains(interceptInfo.getMailno())) {
                            num++;
                        }
                    }
                    if (itemList.size() == 0) {
                        Toast.makeText(context, "没有找到拦截件", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();
                    selectCountText.setText(num + "/" + countPhoneItems(itemList));
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                showAllText.setText("拦截件");
                popupWindow.dismiss();

            }
        });

        //投诉
        top6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Placeholder option like the big-customer one. Only the label changes.
                Toast.makeText(context, "暂未开发，请销后", Toast.LENGTH_LONG).show();
                showAllText.setText("投诉");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Wraps one record as a row and appends it to itemList. It is checked only when its mail
     * number is in list and CommonUtils.notListNull(list) returns false.
     */
    private void addItem(DistributeInfo distributeInfo, List<String> list) {
        DistributeItem item = new DistributeItem();
        item.setmDistributeInfo(distributeInfo);
        if (!CommonUtils.notListNull(list)) {
            if (list.contains(distributeInfo.getMailNo())) {
                item.setCheck(true);
            } else {
                item.setCheck(false);
            }
        } else {
            item.setCheck(false);
        }
        itemList.add(item);
    }

    //添加列表
    private void addItems(List<DistributeInfo> list, List<String> list2) {
        // Nothing is added for a null or empty input. Callers clear itemList first, so the list
        // simply stays empty.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DistributeItem item = new DistributeItem();
            item.setmDistributeInfo(list.get(i));
            if (!CommonUtils.notListNull(list2)) {
                if (list2.contains(list.get(i).getMailNo())) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
            } else {
                item.setCheck(false);
            }
            itemList.add(item);
        }
    }

    //计算有手机号的条目数
    private int countPhoneItems(List<DistributeItem> list) {
       // Counts rows whose isPhone is 1. This is the denominator of every "selected/total" label.
       int count=0;
        if (!CommonUtils.notListNull(list)) {
            for (int i = 0; i < list.size(); i++) {
                if ((1) == list.get(i).getmDistributeInfo().getIsPhone()) {
                    count++;
                }
            }
        }
        return count;
    }

    //页面的已选择数量，当列表发生变化的时候
    private void updateSelectionCount(List<String> list, List<DistributeItem> items) {
        int count = 0;
        // When CommonUtils.notListNull returns true, the count stays 0 and select-all is
        // unchecked, which can trigger cancelAll. Otherwise the count is the full selection size.
        if (CommonUtils.notListNull(list)) {
            selectAllCheck.setChecked(false);
        }
        else {
            count = list.size();
        }
        selectCountText.setText(count + "/" + countPhoneItems(items));
    }

    //当item的check发生变化，更新相应的list
    private void updateSelection(boolean isChecked, String mailNo,  List<String> list, List<DistributeItem> items) {
        int count = 0;
        // In every shown call, list and selectedMailNos are the same object. A newly checked mail
        // number is added only if it is absent.
        if (isChecked && !list.contains(mailNo)) {
           //当item的check变为true，且list中没有该数据，加入list
            selectedMailNos.add(mailNo);
        } else if (!CommonUtils.notListNull(list)) {
           //当item的check变为false，同时list不为空，将其移除
            selectedMailNos.remove(mailNo);
        }
        // Recounts the numerator for the active filter. Intercept counts selected mail numbers
        // across all intercept records, to-pay and COD count them within their search results, and
        // mode 0 or all uses the whole selection size.
        if (!CommonUtils.notListNull(list)) {
            if (filterMode == modeIntercept) {
               //当前筛选方式为拦截件
                List<InterceptInfo> interceptInfos = interceptDao.findAllInterceptInfo();
                for (InterceptInfo info : interceptInfos) {
                    count = (selectedMailNos.contains(info.getMailno())) ? (count + 1) : count;
                }
            }

            if (filterMode == modeToPay) {
               //当前筛选方式为到付
                if (distributeDao != null) {
                    List<DistributeInfo> pays = distributeDao.queryDistributeInfoBySearch("topay", 0);
                    for (DistributeInfo info : pays) {

                        count = (selectedMailNos.contains(info.getMailNo())) ? (count + 1) : count;
                    }
                }
            }

            if (filterMode == modeCod) {
                //当前筛选方式为代收货款
                if (distributeDao != null) {
                    List<DistributeInfo> cods = distributeDao.queryDistributeInfoBySearch("cod", 0);
                    for (DistributeInfo cod : cods) {
                        if (selectedMailNos.contains(cod.getMailNo())) {
                            count++;
                        }
                    }
                }
            } else if (filterMode != modeIntercept && filterMode != modeToPay) {
                count = selectedMailNos.size();
            }
        }
      //根据是否有效号码的list改变已选择的个数的显示
       selectCountText.setText(count + "/" + countPhoneItems(items));
        // Redraws rows so a changed selection shows up in every visible checkbox.
        adapter.notifyDataSetChanged();
    }

    private void updateEmptyView() {  // 根据派件有无改变页面显示
        // Skipped when not attached, because getString needs a Context. The empty branch shows the
        // text but does not hide refreshLayout.
        if (isAdded()) {
            if (itemList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
            } else {
                emptyText.setText(getString(R.string.notsign_for_list_empty));
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
