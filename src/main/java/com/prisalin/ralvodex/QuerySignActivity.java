/*
 * Shows waybills stored in the local database in one of three modes, chosen by the "sign" intent
 * extra: 0 for pending, 1 for signed and 2 for abnormal. initData2 builds the views, dialog,
 * listeners and image popup, then sends a "C021" request; its reply arrives in the Handler, where
 * each row is written through DistributeDao, the latest distribution time is kept as the next
 * request's time value, and the pending count is broadcast. Pull-to-refresh sends the request
 * again and reloads displayList from the DAO. The search box rebuilds displayList from a DAO
 * search and keeps rows that are already selected. displayList is the same list instance the
 * adapter renders, and selectedList holds checked rows that are passed to the SMS and voice
 * template screens.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.prisalin.ralvodex.activity.SmsTemplatesActivity2;
import com.prisalin.ralvodex.activity.VoiceTemActivity;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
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
import com.prisalin.ralvodex.scan.CaptureActivity;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 签收查询列表（待签收、已签收、异常签收）
 */
public class QuerySignActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Pull-to-refresh container; refreshFinish(0) is called after server replies, and
     * refreshFinish(1) only when a manual refresh finds no network.
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * Assigned only in initCounts; the sure button and the per-row SMS, phone and voice clicks use
     * it, so initCounts must have run before any of them.
     */
    private DistributeDao distributeDao;
    private ImageView scanImage;
    private ListView listView;
    private TextView countText;
    private TopBar topBar;
    private List<DistributeInfo> pendingList = new ArrayList<DistributeInfo>();
    /**
     * Set in initCounts from the DAO's count of status-0 rows that have a phone; the sure button
     * increments it.
     */
    private int phoneCount;
    private MessageDialog loadingDialog;
    private TextView emptyText;
    private boolean firstLoad = true;
    /**
     * Id returned by RequestCaller for the most recent "C021" call; the handler compares each
     * reply's id against it to tell list replies apart from call replies.
     */
    private int requestId;
    private String userKey = AppConfig2.getInstance().userKey;
    /**
     * Created with its own empty list, which initData2 and each refresh replace with displayList,
     * so the adapter and the activity share one list.
     */
    private DistributeAdapter listAdapter = new DistributeAdapter();
    private UserInfo currentUser;
    /**
     * Built during field initialization with this activity; getView uses it to prefix rows that
     * have intercept records.
     */
    private InterceptDao interceptDao = new InterceptDao(this);
    /**
     * Set true by onActivityResult so the next onResumeHook skips its automatic refresh once;
     * every resume resets it to false.
     */
    private boolean hasRefreshed = false;
    /**
     * Used by the search watcher and by the signed and abnormal loads; it is created in initData2
     * before initListeners runs.
     */
    private DistributeDao localDistributeDao;
    private RelativeLayout allLayout;
    private int searchTotal;
    private int searchIndex;

    //有电话的运单集合
    private ArrayList<DistributeInfo> phoneList = new ArrayList<DistributeInfo>();
    /**
     * Reset to 0 by initCounts and cancelAll; the count label elsewhere is built from
     * selectedList.size().
     */
    private int selectedCount;
    private Button voiceButton;
    private Button messageButton;
    private CheckBox checkAll;
    /**
     * Dialog for adding a phone number to a waybill that has none; a pending row's add-phone icon
     * opens it and fills dialogMailNo.
     */
    private MessageDialog phoneDialog;
    private Button cancelButton;
    private Button sureButton;
    private EditText dialogPhone;
    private EditText dialogMailNo;
    /**
     * Id of the last "C132" call, matched in the handler's second branch.
     */
    private int mobileCallRequestId;
    /**
     * Created in initListeners; RequestCaller delivers both list and call replies to it, and it
     * must exist before requestSignList passes it.
     */
    private Handler handler;

    /**
     * Refreshes on every resume unless the activity is returning from the scanner, where the
     * scanned number goes into the search box instead.
     */
    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        if(!hasRefreshed) {
            refreshLayout.autoRefresh();
        }
        hasRefreshed = false;
    }

    /**
     * Unregisters the receiver registered in initListeners; the null check covers a destroy that
     * happens before that registration.
     */
    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Read from the "sign" extra with default 0 in initDialog and passed to the search DAO; other
     * code reads the extra again instead of using this field.
     */
    private int signType;
    private SignStreamDao signStreamDao;
    /**
     * Anchor view used to show the signature image popup centred on screen.
     */
    private View hasSignView;
    private ImageView popupImage;
    private PopupWindow imagePopup;
    private View imagePopupView;
    private Button popupCloseButton;
    /**
     * Queried with a mail number and 10 when signed and abnormal rows are bound.
     */
    private ScanInfoDao scanInfoDao;


    /**
     * Order matters: initViews assigns searchMailNo and countText before initListeners attaches to
     * them, initListeners creates handler before requestSignList passes it to RequestCaller, and
     * initCounts creates distributeDao before any row click can use it.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_querysignfordetail);
        // context is used by the DAOs created next, by initPopupImage and by inner classes, so it
        // must be set before all of them.
        context = this;
        localDistributeDao = new DistributeDao(context);
        signStreamDao=new SignStreamDao(this);
        scanInfoDao=new ScanInfoDao(this);
        //初始化view
        initViews();
        //初始化对话框的初始状态
        initDialog();
        //初始化监听和handler
        initListeners();
        initPopupImage();
        //请求后台数据获取未签收列表
        requestSignList(false);
        // The adapter keeps this reference, so later clear/addAll calls on displayList followed by
        // notifyDataSetChanged update the rows.
        listAdapter.setmData(displayList);
        listAdapter.checkable = true;
        listView.setAdapter(listAdapter);
        //初始化电话个数、已选中个数，并清空选中的集合
        initCounts();

        //第一次进入发送广播到签收界面
        String firstRefresh = SettingsStore.getInstance().getValue("key_first_refresh_not_sign_for_list", "0");
        // The setting defaults to "0". This activity's own receiver handles the broadcast,
        // refreshes and stores "1", so the broadcast stops once that value has been written.
        if (firstRefresh.equals("0")) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST"));
        }

        // Starts a refresh on the layout; the RefreshListener set at the end of initListeners
        // handles it.
        refreshLayout.autoRefresh();
    }

    /**
     * Inflates dialog_nosign into phoneDialog and routes its two buttons to this activity's
     * onClick. It also records signType from the intent.
     */
    private void initDialog() {
        //实例化添加电话号的dialog
        phoneDialog = new MessageDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_nosign, null);
        phoneDialog.setContentView(inflate);
        cancelButton = (Button) inflate.findViewById(R.id.but_cancel);
        sureButton = (Button) inflate.findViewById(R.id.but_sure);
        dialogPhone = (EditText) inflate.findViewById(R.id.et_phone);
        dialogMailNo = (EditText) inflate.findViewById(R.id.et_mailno);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        //得到进来的页面是什么，待签收，已经签收，异常签收
        signType = getIntent().getIntExtra("sign", 0);
    }

    /**
     * Finds the screen views and wires the scan icon and the bulk SMS and voice buttons.
     * displayList is still empty on first entry, so checkAll starts unclickable; getView later
     * changes that according to the data size.
     */
    private void initViews() {
        countText = (TextView) findViewById(R.id.tv_all);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        voiceButton = (Button) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        messageButton = (Button) findViewById(R.id.btn_message);
        messageButton.setOnClickListener(this);
        checkAll = (CheckBox) findViewById(R.id.check_all);
        listView = (ListView) findViewById(R.id.content_view);
        emptyText = (TextView) findViewById(R.id.tv_nodata);
        allLayout = (RelativeLayout) findViewById(R.id.rl_all);
        searchMailNo = (EditText) findViewById(R.id.et_mailNo);
        topBar = (TopBar) findViewById(R.id.topbar);
        currentUser = CommonUtils.getCurrentUser();
        scanImage = (ImageView) findViewById(R.id.id_img_scan);
        scanImage.setOnClickListener(this);
        hasSignView = (View) findViewById(R.id.hassign);
        if (displayList.size() == 0) {
            checkAll.setClickable(false);
        } else {
            checkAll.setClickable(true);
        }

        // setChecked calls also fire this listener, so any programmatic change selects or clears
        // every row.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAll();
                } else {
                    cancelAll();
                }
            }
        });
    }

    /**
     * Rebuilds selectedList from the displayList rows whose isPhone is 1, so rows without a phone
     * are never selected. Example: five rows, three with a phone, gives the label "3/3".
     */
    public void selectAll() {
        if (null != listAdapter) {
            selectedList.clear();
            int selectedNum = 0;
            for (DistributeInfo info : displayList) {
                if (1 == info.getIsPhone()) {
                    selectedNum++;
                    selectedList.add(info);
                }
            }
            countText.setText(selectedNum + "/" + selectedNum);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the selection and shows "0/N", where N is the number of phone rows in displayList
     * from countPhoneItems.
     */
    public void cancelAll() {
        if (null != listAdapter) {
            selectedCount = 0;
            countText.setText(selectedCount + "/" + countPhoneItems());
            selectedList.clear();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts the displayList rows with isPhone equal to 1; this is the denominator of the count
     * label. Example: isPhone values [1, 0, 1] give 2.
     */
    private int countPhoneItems() {
        int count = 0;
        for (DistributeInfo info : displayList) {
            count = 1 == info.getIsPhone() ? count + 1 : count;
        }
        return count;
    }

    /**
     * Sets up the search watcher, the reply handler, the refresh receiver and the mode-specific
     * title and item click. It finishes by attaching the refresh listener.
     */
    private void initListeners() {
        //搜索框内容改变监听
        searchMailNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Rebuilds displayList on every edit. Selected rows missing from the search result go
            // first, then the search result. Example: selected A and B with search result B and C
            // gives A, B, C.
            @Override
            public void afterTextChanged(Editable s) {
                displayList.clear();
                searchTotal = 0;
                searchIndex = 0;
                List<DistributeInfo> localList = new ArrayList<DistributeInfo>();
                localList.clear();
                // Searches by the trimmed text in the current mode; the scanner result also
                // arrives here through searchMailNo.setText.
                localList.addAll(localDistributeDao.findAddressInfoBySearchAndAndUser(searchMailNo.getText().toString().trim(), signType));
                //搜索框内容改变时，已选中但不在搜索结果里的运单仍保留在列表中
                for (int i = 0; i < selectedList.size(); i++) {
                    // j is declared outside the loop so that j equal to localList.size()
                    // afterwards means no search row had this mail number.
                    int j = 0;
                    for (j = 0; j < localList.size(); j++) {
                        if (localList.get(j).getMailNo().equals(selectedList.get(i).getMailNo())) {
                            break;
                        }
                    }
                    if (j==localList.size()) {
                        displayList.add(selectedList.get(i));
                    }
                }
                displayList.addAll(localList);
                // 刷新界面
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                    // The numerator is the selection size and the denominator is the phone rows
                    // now shown, so selected rows kept from before are counted in both.
                    countText.setText(selectedList.size() + "/" + countPhoneItems());
                }

            }
        });

        // Only what 2 is handled; it carries a ResponseWrapper for both "C021" and "C132" calls.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        ResponseWrapper reswarper = (ResponseWrapper) msg.obj;

                        //获取列表返回的消息
                        if (reswarper.getReqID() == requestId) {
                            if (null != reswarper.getParam() && reswarper.getParam().isSuccess()) {
                                GetSignListRes.GetSignListResponse responseBean = (GetSignListRes.GetSignListResponse) reswarper.getParam().getBody();
                                // A null body or data list ends the refresh and breaks out of the
                                // switch, skipping the refreshFinish at the bottom.
                                if (null == responseBean) {
                                    refreshLayout.refreshFinish(0);
                                    break;
                                }
                                List<GetSignListRes.GetSignListResponse.DataBean> datas = responseBean.getData();
                                if (null == datas) {
                                    refreshLayout.refreshFinish(0);
                                    break;
                                }
                                // An empty data list writes nothing and sends no count broadcast;
                                // control goes straight to the refreshFinish after the branches.
                                if (datas.size() > 0) {
                                    DistributeDao distributeInfoDao = new DistributeDao(context);
                                    for (GetSignListRes.GetSignListResponse.DataBean data : datas) {
                                        DistributeInfo info = new DistributeInfo();
                                        info.setAllocTime(data.getDistributionTime());
                                        // Rows are tagged with the current user's mobile as the
                                        // login account.
                                        info.setLoginAccount(currentUser.getMobile());
                                        info.setOrderID(data.getOrderNumber());
                                        info.setOrderType(data.getOrderType());
                                        info.setRecStreet(data.getRecipientAddress());
                                        info.setRecName(data.getRecipientName());
                                        // Only a value that is not empty and not a single space is
                                        // parsed; otherwise isPhone keeps whatever default
                                        // DistributeInfo gives it.
                                        if (!"".equals(data.getRecipientHasPhone()) && null != data.getRecipientHasPhone() && !" ".equals(data.getRecipientHasPhone())) {
                                            info.setIsPhone(Integer.parseInt(data.getRecipientHasPhone()));
                                        }
                                        info.setMailNo(data.getWaybillCode());
                                        // Status 0 is the pending state that the queries below
                                        // select.
                                        info.setStatus(0);

                                        // The stored time is kept per user mobile, and
                                        // requestSignList sends the same value.
                                        String key_sign_for_list_request_time = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_sign_for_list_request_time", QuerySignActivity.this.context, "2015-01-01 14:00:00");
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date oldDate = null;
                                        Date newDate = null;
                                        try {
                                            // Both the stored value and the distribution time must
                                            // be in yyyy-MM-dd HH:mm:ss form. A time that does not
                                            // parse counts as 0 in the comparison below.
                                            oldDate = format.parse(key_sign_for_list_request_time);
                                            newDate = format.parse(data.getDistributionTime());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        // An unparsable stored time counts as 0, so any parsable
                                        // distribution time replaces it. An unparsable
                                        // distribution time counts as 0 and never replaces
                                        // anything, because 0 > x is false for x ≥ 0.
                                        long oldTime = oldDate == null ? 0 : oldDate.getTime();

                                        long newTime = newDate == null ? 0 : newDate.getTime();
                                        // Only a later time is written, so after the loop the
                                        // stored value is the latest distribution time seen across
                                        // this reply and earlier replies, whatever order the rows
                                        // arrive in.
                                        if (newTime > oldTime) {
                                            PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), "key_sign_for_list_request_time", data.getDistributionTime(), QuerySignActivity.this.context);
                                        }
                                        distributeInfoDao.updateDistributeInfo(info);
                                    }
                                    // The count comes from the DAO's status-0 rows rather than
                                    // from the reply, so it also covers rows stored earlier.
                                    List<DistributeInfo> distributs = distributeInfoDao.queryRealDistributListByStatus(0);
                                    int notSignCount = 0;
                                    if (null != distributs) {
                                        notSignCount = distributs.size();
                                    }
                                    // Only pending mode replaces the visible list here; the signed
                                    // and abnormal lists come from their own DAO queries.
                                    if (getIntent().getIntExtra("sign", 0) == 0) {
                                        displayList.clear();
                                        if (null != distributs) {
                                            displayList.addAll(distributs);
                                        }
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    //发送广播，通知未签收的数量
                                    Intent intent = new Intent();
                                    // The extra key equals the action name; it carries the pending
                                    // count read just above.
                                    intent.putExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", notSignCount);
                                    intent.setAction("com.prisalin.NOT_SIGN_FOR_IS_OK");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    if (null != loadingDialog) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }
                        } else if(mobileCallRequestId==reswarper.getReqID()){
                            if (null != reswarper.getParam() && reswarper.getParam().isSuccess()) {
                                MobileCallRes.MobileCallBeanRes reqReturnBean = (MobileCallRes.MobileCallBeanRes) reswarper.getParam().getBody();
                                if(!reqReturnBean.isResult()){
                                    Toast.makeText(context, reqReturnBean.getRemark(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        // Runs for every what 2 message that did not break out earlier, including
                        // replies with unknown ids.
                        refreshLayout.refreshFinish(0);

                        break;
                }
            }
        };

        // Both actions trigger a refresh unless CommonUtils.isFastDoubleClick reports a repeat.
        // The first-refresh action always stores "1", even when the refresh is skipped.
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
                    SettingsStore.getInstance().setValue("key_first_refresh_not_sign_for_list","1");
                }
            }
        };
        // The filter covers exactly the two actions the receiver checks, and registration is local
        // to the app through LocalBroadcastManager.
        IntentFilter filter = new IntentFilter("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH");
        filter.addAction("com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST");

        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);


        //根据传递过来的值，来设置页面内容
        if (getIntent().getIntExtra("sign", 0) == 0) {//未签收
            // Pending mode: a click copies the row's fields into a SignDetailInfo and opens
            // SignForDetailsListInActivity with it.
            topBar.setTitle("待签收");
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    SignDetailInfo init = new SignDetailInfo();
                    init.allocTime = displayList.get(position).getAllocTime();
                    init.loginAccount = displayList.get(position).getLoginAccount();
                    init.orderID = displayList.get(position).getOrderID();
                    init.mailNo = displayList.get(position).getMailNo();
                    init.orderType = displayList.get(position).getOrderType();
                    init.recStreet = displayList.get(position).getRecStreet();
                    init.recCity = displayList.get(position).getRecCity();
                    init.recName = displayList.get(position).getRecName();
                    init.recTel = displayList.get(position).getRecTel();
                    init.status = displayList.get(position).getStatus();
                    Intent intent = new Intent(context, SignForDetailsListInActivity.class);
                    intent.putExtra("com.prisalin.SignDetailInfo", init);
                    startActivity(intent);
                }
            });
        } else if (1 == getIntent().getIntExtra("sign", 1)) { //已签收
            // Signed mode: loads getSignInfoList, hides the select-all bar, and opens
            // WaybillDetailActivity with the row under "dismessage".
            topBar.setTitle("已签收");
            displayList.clear();
            List<DistributeInfo> sign_info_list = localDistributeDao.getSignInfoList();
            if (null != sign_info_list) {
                displayList.addAll(sign_info_list);
            }
            allLayout.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    DistributeInfo distributeInfo = displayList.get(position);
                    Intent intent = new Intent(context, WaybillDetailActivity.class);
                    intent.putExtra("dismessage", distributeInfo);
                    startActivity(intent);
                }
            });
        } else if (2 == getIntent().getIntExtra("sign", 2)) { //异常签收
            // Abnormal mode: loads getAbSignInfoList, hides the select-all bar, and opens
            // AbnormalSignDetailActivity with the row under "abnormal".
            topBar.setTitle("异常签收");
            displayList.clear();
            List<DistributeInfo> ab_sign_info_list = localDistributeDao.getAbSignInfoList();
            if (null != ab_sign_info_list) {
                displayList.addAll(ab_sign_info_list);
            }
            allLayout.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(context, AbnormalSignDetailActivity.class);
                    intent.putExtra("abnormal", displayList.get(position));
                    startActivity(intent);
                }
            });
        }
        // Attached last, after the handler and receiver exist, so an autoRefresh can only reach it
        // once the reply path is ready.
        refreshLayout.setOnRefreshListener(new RefreshListener());
    }

    /**
     *  请求签收列表,参数区别是否手动刷新
     */
    private void requestSignList(boolean what) {
        // With a network, builds a "C021" request whose header is "2.0" plus the user's company,
        // employee id, password and device fields, and whose body is the stored time value.
        // Without one, a manual refresh is ended with 1, and a tip dialog is shown and then
        // dismissed after 1920 ms.
        if (NetworkUtils.isNetworkConnected(this)) {
            GetSignListReq signListReq = new GetSignListReq();
            UserInfo info = CommonUtils.getCurrentUser();
            String key_sign_for_list_request_time = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_sign_for_list_request_time", this, "2015-01-01 14:00:00");
            GetSignListReq.GetSignListRequest listSignRequest = new GetSignListReq.GetSignListRequest(new RequestHeader("2.0", info.getCompany(), info.getEmpid(), info.getPass(), info.getDev1(), info.getDev2()), key_sign_for_list_request_time);
            signListReq.setData(listSignRequest);
            // A later call overwrites requestId, so only the newest list reply takes the handler's
            // list branch.
            requestId = RequestCaller.getCaller().call("C021", signListReq, handler, true);

        } else {
            if (what) {
                refreshLayout.refreshFinish(1);
            }
            final MessageDialog dialog = new MessageDialog(this).setTitle(
                    getString(R.string.tip)).setMessage(
                    getString(R.string.network_anormaly));
            dialog.show();
            // This local Handler hides the handler field and is used only to dismiss the tip
            // dialog after the delay.
            final Handler handler = new Handler() {

            };
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 1920);
        }
    }

    /**
     * Dispatches by view id for the scanner, the bulk SMS and voice buttons, and the two buttons
     * of the phone dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.id_img_scan:  //运单扫描跳转
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 is the only case onActivityResult handles.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_message: //短信模板
                // Bulk sends need at least one selected row; the voice button shows the same
                // message.
                if (selectedList.size() == 0) {
                    Toast.makeText(this, "请选择您要发送的短信", Toast.LENGTH_LONG).show();
                    break;
                }
                // The SMS screen receives selectedList under "sms_list" with action "sms"; the
                // voice branch uses the same key with action "voice".
                smsIntent = new Intent(this, SmsTemplatesActivity2.class);
                Bundle bundle = new Bundle();
                smsIntent.setAction("sms");
                bundle.putParcelableArrayList("sms_list", selectedList);
                smsIntent.putExtras(bundle);
                startActivity(smsIntent);
                break;
            case R.id.btn_voice: //语音模板
                if (selectedList.size() == 0) {
                    Toast.makeText(this, "请选择您要发送的短信", Toast.LENGTH_LONG).show();
                    break;
                }
                smsIntent = new Intent(this, VoiceTemActivity.class);
                smsIntent.setAction("voice");
                smsIntent.putParcelableArrayListExtra("sms_list", selectedList);
                startActivity(smsIntent);
                break;
            case R.id.but_cancel: //取消
                phoneDialog.dismiss();
                break;
            // An invalid number keeps the dialog open; a valid one is stored against the mail
            // number in the dialog. In both branches the counter is then incremented and the
            // pending rows are reloaded from the DAO.
            case R.id.but_sure: //提交电话号
                //判断电话号是否正确
                if (!BarCodeUtils.isMobile(dialogPhone.getText().toString())) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                } else {
                    //把手动添加的新电话号存到本地数据库
                    new DistributeDao(context).addPhoneByMailNO(dialogMailNo.getText().toString(), dialogPhone.getText().toString().trim());
                    phoneDialog.dismiss();
                }
                phoneCount++;
                displayList.clear();
                List<DistributeInfo> distributs = distributeDao.queryRealDistributListByStatus(0);
                if (distributs != null) {
                    displayList.addAll(distributs);
                }
                listAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Sends a "C132" call request with the current user's credentials, the waybill, the phone and
     * a remark; the handler matches the reply through mobileCallRequestId. The phone icon calls it
     * with an empty remark.
     */
    private void callMobile(String mailNo, String recTel, String remark) {
        MobileCallReq req = new MobileCallReq();
        req.setData(new MobileCallReq.MobileCallBeanReq(mailNo, currentUser.getEmpid(), currentUser.getCompany(), currentUser.getPass(), currentUser.getDev1(), currentUser.getMobile(), recTel, remark));
        mobileCallRequestId = RequestCaller.getCaller().call("C132", req, handler, true);
    }

    /**
     * With rows, shows the refresh layout and hides the empty text; with none, shows the empty
     * text and leaves the refresh layout's visibility unchanged.
     */
    private void updateEmptyView() {
        if (displayList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setText(getString(R.string.sign_for_list_empty));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    //初始化页面时各个控件的状态
    private void initCounts() {
        // Hides the keyboard, creates distributeDao, and sets the label to "0/phoneCount", where
        // phoneCount comes from the DAO's status-0 rows with a phone. The DAO result is cast to
        // ArrayList, so it must be one.
        hideKeyBoard();
        selectedCount = 0;
        distributeDao = new DistributeDao(this);
        phoneList = (ArrayList<DistributeInfo>) distributeDao.queryRealDistributListByStatusIsPhone(0);
        if (null != phoneList) {
            phoneCount = phoneList.size();
        } else {
            phoneCount = 0;
        }
        countText.setText(selectedCount + "/" + phoneCount);
        // Clears any selection so the "0/" label matches the state.
        selectedList.clear();
    }

    /**
     *   列表项的ViewHolder
     */
    public class ViewHolder {
        // 通用属性
        public TextView mailNoText;

        /**
         * Each row layout fills only its own subset of these fields and leaves the rest null, so
         * the bind code for a mode may use only that mode's fields.
         */
        public ImageView signImage;
        public TextView complaintText;
        public TextView orderTypeText;
        private TextView signTimeText;
        private TextView uploadStatusText;
        public TextView nameText;
        public TextView addressText;
        public TextView interceptText;
        public TextView sendCountText; // 通知次数条数


        // 待签收界面的item的属性
        public CheckBox checkBox;
        public TextView customerText;
        public ImageView phoneImage;
        private ImageView voiceImage;
        public ImageView smsImage;
        public Button messageButton;
        public Button callButton;

        //列表选择是否有电话的属性
        public ImageView addPhoneImage;
        /**
         * In pending rows exactly one of hasPhoneLayout and noPhoneLayout is shown, chosen by
         * isPhone.
         */
        public ViewGroup hasPhoneLayout;
        public ViewGroup noPhoneLayout;
    }

    /**
     * 自定义列表适配器
     */
    class DistributeAdapter extends BaseAdapter {
        /**
         * Replaced by setmData with displayList; getCount treats a null list as empty.
         */
        private List<DistributeInfo> data = new ArrayList<DistributeInfo>();

        public List<DistributeInfo> getmData() {
            return data;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show up after
         * notifyDataSetChanged.
         */
        public void setmData(List<DistributeInfo> datas) {
            this.data = datas;
        }

        private Context context;
        private LayoutInflater inflater = null;
        //是否可选中
        private boolean checkable = true;


        public DistributeAdapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the ListView shows nothing rather than failing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable across list changes.
            return position;
        }

        /**
         * Inflates the row layout for the current mode on first use and stores the holder in the
         * view's tag; recycled views take the holder back from the tag. The mode is read from the
         * intent on every call, and clickability of checkAll follows the data size.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            selectedPosition = position;
            if (null == view) {
                // Pending rows use item_nosign, the only layout that fills the checkbox, phone and
                // template fields.
                if (getIntent().getIntExtra("sign", 0) == 0) {
                    view = LayoutInflater.from(QuerySignActivity.this.context).inflate(R.layout.item_nosign, null);
                    holder = new ViewHolder();
                    holder.sendCountText = (TextView) view.findViewById(R.id.tv_send_count);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.ck_message);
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
                } else if (1 == getIntent().getIntExtra("sign", 1)) {
                    view = LayoutInflater.from(QuerySignActivity.this.context).inflate(R.layout.item_querywaybill_list, null);
                    holder = new ViewHolder();
                    holder.mailNoText = (TextView) view.findViewById(R.id.tv_mail_no);
                    holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                    holder.addressText = (TextView) view.findViewById(R.id.tv_address);
                    holder.complaintText = (TextView) view.findViewById(R.id.tv_complaint);
                    holder.signImage = (ImageView) view.findViewById(R.id.sign_image);
                    holder.signTimeText=(TextView) view.findViewById(R.id.tv_signtime);
                    holder.uploadStatusText=(TextView)view.findViewById(R.id.tv_uploadStatus);

                } else if (2 == getIntent().getIntExtra("sign", 2)) {
                    view = LayoutInflater.from(QuerySignActivity.this.context).inflate(R.layout.item_abnormalsignwaybill_list, null);
                    holder = new ViewHolder();
                    holder.mailNoText = (TextView) view.findViewById(R.id.tv_mail_no);
                    holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                    holder.addressText = (TextView) view.findViewById(R.id.tv_address);
                    holder.complaintText = (TextView) view.findViewById(R.id.tv_complaint);
                    holder.interceptText = (TextView) view.findViewById(R.id.tv_intercept);
                    holder.orderTypeText = (TextView) view.findViewById(R.id.tv_ordertype);
                    holder.uploadStatusText=(TextView)view.findViewById(R.id.tv_uploadStatus);
                    holder.signTimeText=(TextView) view.findViewById(R.id.tv_signtime);
                }
                // The holder is stored in the tag so later binds skip findViewById.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            //在未签收列表的时候设置数据和控件的点击事件
            if (getIntent().getIntExtra("sign", 0) == 0) {
                // Final so the click listeners below act on this row even after the view is
                // recycled for another position.
                final DistributeInfo item = data.get(position);
                holder.mailNoText.setText(item.getMailNo());
                // 显示发通知次数
                holder.sendCountText.setText("已发通知" + item.getSendFrequency() + "次");
                // 显示拦截状态
                String intercept = interceptDao.findInterceptInfo(item.getMailNo()).size() > 0 ? "拦截件  " : "";
                // The label is the intercept prefix plus the order type text, with "普通" shown as
                // nothing. Example: an intercepted row of type "普通" shows just "拦截件  ".
                String iterceptText = CommonUtils.getOrderType(item.getOrderType()).trim();
                String orderType = "普通".equalsIgnoreCase(iterceptText) ? "" : iterceptText;
                String iTypeText = intercept + orderType;
                holder.complaintText.setText(iTypeText);
                // 显示收件人姓名
                String name = item.getRecName();
                if (CommonUtils.notNull(name)) {
                    holder.nameText.setText(name);
                } else {
                    holder.nameText.setText("未知收件人");
                }
                // 显示收件人地址
                String address = item.getRecStreet();
                // The address is checked directly for null or empty, unlike the name, which goes
                // through CommonUtils.notNull.
                if (address != null && !"".equals(address)) {
                    holder.addressText.setText(address);
                } else {
                    holder.addressText.setText("未知收件人地址");
                }
                //是否有手机号判断
                currentIsPhone = item.getIsPhone();
                // isPhone values other than 0 and 1 leave the layouts and checkbox as the recycled
                // view last had them.
                switch (currentIsPhone) {
                    case 0: //无手机号
                        holder.hasPhoneLayout.setVisibility(View.GONE);
                        holder.noPhoneLayout.setVisibility(View.VISIBLE);
                        // The dialog is shown first and then given this row's mail number, which
                        // the sure button reads.
                        holder.addPhoneImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击添加电话图标，显示对话框
                                phoneDialog.show();
                                dialogMailNo.setText(item.getMailNo());
                            }
                        });
                        // Rows without a phone cannot be checked by touch and always appear
                        // unchecked.
                        holder.checkBox.setClickable(false);
                        holder.checkBox.setChecked(false);
                        break;
                    case 1:
                        holder.checkBox.setClickable(true);
                        holder.hasPhoneLayout.setVisibility(View.VISIBLE);
                        holder.noPhoneLayout.setVisibility(View.GONE);
                        break;
                }

                //短信模板图标监听事件
                holder.smsImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A single-row SMS replaces the whole selection with a new DistributeInfo
                        // holding this mail number and the first phone from queryRecepPhone, so
                        // that query must return at least one row.
                        smsIntent = new Intent(QuerySignActivity.this.context, SmsTemplatesActivity2.class);
                        smsIntent.setAction("sms");

                        DistributeInfo info = new DistributeInfo();
                        info.setMailNo(item.getMailNo());
                        List<DistributeInfo> info2 = distributeDao.queryRecepPhone(0, item.getMailNo());
                        info.setRecTel(info2.get(0).getRecTel());
                        selectedList.clear();
                        selectedList.add(info);
                        smsIntent.putParcelableArrayListExtra("sms_list",
                                selectedList);
                        startActivity(smsIntent);
                    }
                });

                //电话图标点击拨打监听事件
                holder.phoneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the first phone that queryRecepPhone returns for this mail number,
                        // with an empty remark.
                        List<DistributeInfo> tels = distributeDao.queryRecepPhone(0, item.getMailNo());
                        callMobile(item.getMailNo(),tels.get(0).getRecTel(),"");
                    }
                });

                //语音模板点击监听
                holder.voiceImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the SMS icon but opens the voice template screen, and it also
                        // replaces the selection.
                        smsIntent = new Intent(QuerySignActivity.this.context, VoiceTemActivity.class);
                        smsIntent.setAction("voice");

                        DistributeInfo info = new DistributeInfo();
                        info.setMailNo(item.getMailNo());
                        List<DistributeInfo> info2 = distributeDao.queryRecepPhone(
                                0, item.getMailNo());
                        info.setRecTel(info2.get(0).getRecTel());
                        selectedList.clear();
                        selectedList.add(info);
                        smsIntent.putParcelableArrayListExtra("sms_list",
                                selectedList);
                        startActivity(smsIntent);
                    }
                });

                //checkbox选中监听
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Only a real touch changes the selection; the setChecked calls made
                        // during binding below also fire this listener and are ignored here.
                        if (buttonView.isPressed()) {
                            if (isChecked) {
                                // The row object itself is added, and its mail number and phone
                                // are set again from item.
                                DistributeInfo info = data.get(position);
                                info.setMailNo(item.getMailNo());
                                info.setRecTel(item.getRecTel());
                                selectedList.add(info);
                                countText.setText(selectedList.size() + "/"
                                        + countPhoneItems());
                            } else {
                                // Removes the row using DistributeInfo's equals, which is why
                                // refresh swaps selectedList entries for the current row objects.
                                selectedList.remove(data.get(position));
                                countText.setText(selectedList.size() + "/"
                                        + countPhoneItems());
                            }
                        }
                    }
                });
                // The checkbox is reset and then checked if any selected row has the same mail
                // number; this restores the state on recycled views.
                holder.checkBox.setChecked(false);
                for (int i = 0; i < selectedList.size(); i++) {
                    if (selectedList.get(i).getMailNo()
                            .equals(data.get(position).getMailNo())) {
                        holder.checkBox.setChecked(true);
                        break;
                    }

                }
            } else if (1 == getIntent().getIntExtra("sign", 1)) {

                // Signed mode binds the mail number, name, address, order label, sign time from
                // updateTime, and the upload text.
                final DistributeInfo mydistributeinfo = data.get(position);
                // 展示运单号
                holder.mailNoText.setText(mydistributeinfo.getMailNo());

                // 显示收件人
                String name = mydistributeinfo.getRecName();
                if (CommonUtils.notNull(name)) {
                    holder.nameText.setText(name);
                } else {
                    holder.nameText.setText("未知收件人");
                }
                // 显示地址
                String address = mydistributeinfo.getRecStreet();
                if (CommonUtils.notNull(address)) {
                    holder.addressText.setText(address);
                } else {
                    holder.addressText.setText("未知收件人地址");
                }
                String intercept = interceptDao.findInterceptInfo(mydistributeinfo.getMailNo()).size() > 0 ? "拦截件  " : "";

                String iterceptText = CommonUtils.getOrderType(mydistributeinfo.getOrderType()).trim();
                String orderType = "普通".equalsIgnoreCase(iterceptText) ? "" : iterceptText;
                String iTypeText = intercept + orderType;
                holder.complaintText.setText(iTypeText);

                String signTime = mydistributeinfo.getUpdateTime();
                if(CommonUtils.notNull(signTime)){
                    holder.signTimeText.setText(signTime);
                } else {
                    holder.signTimeText.setText("未知");
                }

                // Gives the first upload text from the row status; for status 1 the block below
                // may replace it from the scan record.
                if(1 == mydistributeinfo.getStatus()){
                    holder.uploadStatusText.setText("已上传");
                } else {
                    holder.uploadStatusText.setText("未上传");
                }

                // The signature icon is hidden by default and is shown only by the status-1 checks
                // below.
                ScanInfo scanInfo = scanInfoDao.queryScanInfo(mydistributeinfo.getMailNo(), 10);
                holder.signImage.setVisibility(View.GONE);

                // For status 1, the icon appears only when the scan record has a non-empty picture
                // path and a stored stream that is not null. The upload text follows the scan
                // record's isUploaded flag, or reads "已上传" when there is no record.
                if(1 == mydistributeinfo.getStatus()){

                    if (scanInfoDao != null) {

                        if (scanInfo != null) {
                            int isUpdate = scanInfo.getIsUploaded();
                            if(scanInfo.getScanPic()==null||"".equals(scanInfo.getScanPic())){
                                holder.signImage.setVisibility(View.GONE);
                            }else{
                                SignStreamInfo streamInfo=signStreamDao.querySignStreamInfo(mydistributeinfo.getMailNo());
                                if(streamInfo!=null){
                                    if(streamInfo.getPicStream()!=null){
                                        holder.signImage.setVisibility(View.VISIBLE);
                                    }else{
                                        holder.signImage.setVisibility(View.GONE);
                                    }
                                }else{
                                    holder.signImage.setVisibility(View.GONE);
                                }

                            }

                            if(1 == isUpdate){
                                holder.uploadStatusText.setText("已上传");
                            } else {
                                holder.uploadStatusText.setText("未上传");
                            }
                        } else {
                            holder.uploadStatusText.setText("已上传");
                        }

                    }else{
                        holder.uploadStatusText.setText("已上传");
                    }

                }

                // On click, the scan record and stream are queried again and the stream is
                // decoded. A null result at any step throws and is caught, so it shows the same
                // toast as a failed decode.
                holder.signImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            try{
                                ScanInfo scanInfo = scanInfoDao.queryScanInfo(mydistributeinfo.getMailNo(), 10);
                                String pickPath=scanInfo.getScanPic();
                                SignStreamInfo streamInfo=signStreamDao.querySignStreamInfo(mydistributeinfo.getMailNo());
                                String picStream=streamInfo.getPicStream();
                                Bitmap bitmap=stringtoBitmap(picStream);
                                if(bitmap==null){
                                    Toast.makeText(QuerySignActivity.this.context,"保存的图片有问题",Toast.LENGTH_SHORT).show();
                                }else {
                                    popupImage.setImageBitmap(bitmap);
                                    imagePopup.showAtLocation(hasSignView, Gravity.CENTER, 0, 0);
                                }
                            }catch (Exception e){
                                Toast.makeText(QuerySignActivity.this.context,"保存的图片有问题",Toast.LENGTH_SHORT).show();

                            }
                    }
                });
            } else if (2 == getIntent().getIntExtra("sign", 2)) {
                // Abnormal mode binds the same fields as signed mode plus the raw order type, and
                // takes the sign time from the scan record's createTime.
                final DistributeInfo mydistributeinfo = data
                        .get(position);
                // 展示运单号

                holder.mailNoText.setText(mydistributeinfo.getMailNo());

                // 显示收件人
                String name = mydistributeinfo.getRecName();
                if (CommonUtils.notNull(name)) {
                    holder.nameText.setText(name);
                } else {
                    holder.nameText.setText("未知收件人");
                }
                // 显示地址
                String address = mydistributeinfo.getRecStreet();
                if (CommonUtils.notNull(address)) {
                    holder.addressText.setText(address);
                } else {
                    holder.addressText.setText("未知收件人地址");
                }
                String intercept = interceptDao.findInterceptInfo(mydistributeinfo.getMailNo()).size() > 0 ? "拦截件  " : "";

                String iterceptText = CommonUtils.getOrderType(mydistributeinfo.getOrderType()).trim();
                String orderType = "普通".equalsIgnoreCase(iterceptText) ? "" : iterceptText;
                String iTypeText = intercept + orderType;
                holder.complaintText.setText(iTypeText);

                holder.orderTypeText.setText(mydistributeinfo.getOrderType());

                // The scan record is dereferenced directly, so binding an abnormal row relies on
                // queryScanInfo returning a record.
                String signTime = scanInfoDao.queryScanInfo(mydistributeinfo.getMailNo(), 10).getCreateTime();
                if(CommonUtils.notNull(signTime)){
                    holder.signTimeText.setText(signTime);
                } else {
                    holder.signTimeText.setText("未知");
                }


                // In this mode status 2 counts as uploaded.
                if(2 == mydistributeinfo.getStatus()){
                    holder.uploadStatusText.setText("已上传");
                } else {
                    holder.uploadStatusText.setText("未上传");
                }

            }

            // checkAll is made clickable whenever the adapter has data, on every bind.
            if (data.size() == 0) {
                checkAll.setClickable(false);
            } else {
                checkAll.setClickable(true);
            }


            return view;
        }
    }

    /**
     *  刷新监听类，加载更多
     */
    class RefreshListener implements PullToRefreshLayout.OnRefreshCallback{

        /**
         * Sends the server request and then at once rebuilds the list from the local DAO; the
         * handler later updates the stored rows and, in pending mode, the list again. It also
         * broadcasts the pending count in every mode.
         */
        @Override
        public void onRefresh(PullToRefreshLayout layout) {
            requestSignList(true);
            DistributeDao distributeInfoDao = new DistributeDao(context);
            List<DistributeInfo> distributs = distributeInfoDao.queryRealDistributListByStatus(0);
            int nosignCount=0;
            if(null!=distributs){
                nosignCount = distributs.size();
            }
            // Cleared first, so a pending-mode DAO result of null leaves the list empty.
            displayList.clear();
            if(getIntent().getIntExtra("sign",0)==0 && null!=distributs){
                displayList.clear();
                displayList.addAll(distributs);
                // Keeps only selected rows that are still pending, as the current row objects.
                // Example: selected A and X with refreshed rows A and B leaves the new A alone.
                List<DistributeInfo> displayListSelected = new ArrayList<DistributeInfo>();
                for(int i=0;i<selectedList.size();i++){
                    for(int j=0;j<displayList.size();j++){
                        if(selectedList.get(i).getMailNo().equals(displayList.get(j).getMailNo())){
                            displayListSelected.add(displayList.get(j));
                        }
                    }
                }
                selectedList.clear();
                selectedList.addAll(displayListSelected);
                listAdapter.notifyDataSetChanged();
                // The label is updated only in pending mode, the one mode that shows the
                // select-all bar.
                countText.setText(selectedList.size() + "/" + countPhoneItems());
            }else if (1 == getIntent().getIntExtra("sign", 1)) {
                displayList.clear();
                List<DistributeInfo> sign_info_list = localDistributeDao.getSignInfoList();
                if (null != sign_info_list) {
                    displayList.addAll(sign_info_list);
                }

            } else if (2 == getIntent().getIntExtra("sign", 2)) {
                displayList.clear();
                List<DistributeInfo> ab_sign_info_list = localDistributeDao.getAbSignInfoList();
                if (null != ab_sign_info_list) {
                    displayList.addAll(ab_sign_info_list);
                }

            }

            // The pending count from the status-0 query is broadcast even when this screen is in
            // signed or abnormal mode.
            Intent intent = new Intent();
            intent.putExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", nosignCount);
            intent.setAction("com.prisalin.NOT_SIGN_FOR_IS_OK");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // The adapter is attached again with displayList so that its data and the ListView
            // stay bound to the shared list after the rebuild.
            listAdapter.setmData(displayList);
            listAdapter.checkable = false;
            listView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            // Shows the empty text if the rebuilt list has no rows.
            updateEmptyView();
        }

        /**
         * Nothing is loaded here; a Handler message finishes the load-more state with 0 after 2000
         * ms.
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {
            // 模拟上拉加载
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    layout.loadmoreFinish(0);

                }
            }.sendEmptyMessageDelayed(0,  2* 1000);
        }
    }

    /**
     * Registered in initListeners and unregistered in OnDestroy.
     */
    private BroadcastReceiver refreshReceiver;
    /**
     * Rows shown by the adapter; the search watcher, the refresh, the handler and the mode setup
     * all rebuild it in place.
     */
    private List<DistributeInfo> displayList = new ArrayList<DistributeInfo>();
    private int selectedPosition = 0;
    /**
     * Holds the isPhone value of the row being bound, for the switch in getView.
     */
    private int currentIsPhone = -1;
    private EditText searchMailNo;
    private List<ScanInfo> scanInfos=new ArrayList<ScanInfo>();
    private Context context;
    private String keyword = "";

    //选中的运单集合，传递给短信、语音界面
    private ArrayList<DistributeInfo> selectedList = new ArrayList<DistributeInfo>();
    /**
     * Shared by the bulk and per-row launches of the SMS and voice template screens.
     */
    private Intent smsIntent;

    //扫描单号跳转返回函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 0 from the scanner. hasRefreshed is set before the result is
        // checked, so the next resume skips its automatic refresh even on cancel. A valid code's
        // first 13 characters go into the search box, whose watcher then searches.
        switch (requestCode) {
            case 0:
                hasRefreshed =true;
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    String returnData = bundle.getString("result");
                    if (returnData != null) {
                        if (BarCodeUtils.checkBarCode(returnData)) {
                            // substring(0, 13) throws if the string is shorter than 13 characters,
                            // so this relies on checkBarCode rejecting shorter input.
                            final String mailNo = returnData.substring(0, 13);
                            searchMailNo.setText(mailNo);
                        } else {
                            showToast("运单号数值不符合标准", Toast.LENGTH_LONG);
                        }
                    } else {
                        showToast("没有拿到运单号数值",Toast.LENGTH_LONG);
                    }
                } else {
                    showToast("跳转返回不成功",Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Decodes Base64 text with DEFAULT flags and then the bytes as an image. It returns null when
     * decoding throws or when BitmapFactory cannot read the bytes, which the click handler reports
     * with a toast.
     */
    public Bitmap stringtoBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Builds the full-screen focusable popup once, with a translucent background and outside touch
     * enabled. Each icon click sets a new bitmap on popupImage, and the close button dismisses the
     * popup.
     */
    private void initPopupImage() {
        imagePopupView= LayoutInflater.from(context).inflate(R.layout.activity_sign_popwimage,null);
        imagePopup=new PopupWindow(imagePopupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imagePopup.setFocusable(true);
        imagePopup.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        imagePopup.setBackgroundDrawable(colorDrawable);
        popupImage=(ImageView)imagePopupView.findViewById(R.id.showimage);
        popupCloseButton=(Button)imagePopupView.findViewById(R.id.class_bt);
        popupCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopup.dismiss();
            }
        });

    }
}
