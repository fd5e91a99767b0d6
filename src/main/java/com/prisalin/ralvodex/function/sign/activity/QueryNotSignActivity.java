/*
 * Shows the current user's waybills that are still waiting to be signed for, as a pull-to-refresh
 * list filled from the local distribution table. On start and on each pull, the activity sends
 * request C021 with the time of the newest item it has stored. The callback writes the returned
 * items into the database as status 0 and rebuilds the shared dataList from a status-0 query. The
 * adapter binds each row. Rows with a phone number can be checked into selectedList, which feeds
 * the bulk SMS and voice screens and the "selected/with-phone" counter. A search box and a barcode
 * scan filter the list, a dialog records a missing phone number, and every reload broadcasts the
 * number of unsigned items.
 */
package com.prisalin.ralvodex.function.sign.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppMessages;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.PreferenceHelper;
import com.prisalin.ralvodex.common.db.DBHelper;
import com.prisalin.ralvodex.common.util.CollectionUtils;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.NetworkUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.AppUtils2;
import com.prisalin.ralvodex.common.tool.SpUtils;
import com.prisalin.ralvodex.common.tool.ValidateUtils;
import com.prisalin.ralvodex.common.manager.PageManager;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.common.net.io.RequestHeader;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.db.SignStreamModelDao;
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
 * 待签收列表
 *
 */
public class QueryNotSignActivity extends BaseScannerActivity implements View.OnClickListener {
    /**
     * Rows currently shown; the adapter receives this same list object through setmData, so
     * clear/addAll here changes what the list displays after notifyDataSetChanged.
     */
    private List<DistributeModel> dataList = new ArrayList<>();// 待签收业务数据集合
    private Context context;
    private BroadcastReceiver networkReceiver;
    private RelativeLayout allLayout;
    private ImageView scanImage;
    private int userType;
    /**
     * Created with the activity; initViews hands it dataList before attaching it to the ListView.
     */
    private NotSignAdapter adapter = new NotSignAdapter();
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private TextView countText;
    /**
     * Overwritten with the isPhone value of the row bound last in getView; 0 selects the no-phone
     * layout and 1 the phone layout.
     */
    private int currentIsPhone = -1;
    private CheckBox checkAll;
    /**
     * Checked rows that can receive SMS or voice notices; its size is the left number of the
     * counter, and rows are matched to it by mail number when views are rebound.
     */
    private ArrayList<DistributeModel> selectedList = new ArrayList<>();// 选择要发送短信的集合
    private EditText searchEdit;
    /**
     * Reused for every launch of the SMS or voice template screens.
     */
    private Intent pendingIntent;
    /**
     * Written in getView with the position bound last; other code reads positions from the
     * listener closures instead.
     */
    private int currentPosition = 0; // 记录当前item所在位置
    private DBHelper interceptDao = new DBHelper(this);
    private DistributeInfoDao distributeQueryDao;
    private ArrayList<DistributeModel> phoneDataList = new ArrayList<>(); // 手机号已采数据
    /**
     * Set by processScanResult when a barcode filled the search box.
     */
    private boolean scanned = false; // 是否是扫描添加
    private UserInfo currentUser;
    private EditText mailNoEdit;
    private EditText phoneEdit;
    private View hasSignView;
    private CustomDialog2 phoneDialog;
    private CustomDialog2 refreshDialog;
    private RelativeLayout emptyLayout;
    private RelativeLayout successLayout;
    private PageManager pageManager;
    /**
     * Both reset to 0 on every search.
     */
    private int listStart;
    private int listEnd;
    private SignStreamModelDao signStreamDao;

    /**
     * Left-hand counter value, reset to 0 by initSelectedState and cancelAll.
     */
    private int selectedCount;
    private ScanInfoDao signHelper;
    private DistributeInfoDao distributeDao;
    private PopupWindow imagePopup;
    private View popupView;
    private ImageView popupImage;
    private Button closeButton;
    private Button cancelButton;
    private Button voiceButton;
    private Button messageButton;
    private Button sureButton;
    /**
     * Number of status-0 rows with a phone when the screen opened; the phone dialog's confirm
     * button adds one to it on each press.
     */
    private int phoneTotal;


    /**
     * Inflates the layout and creates the DAOs for distribution, sign-stream and scan data;
     * distributeQueryDao is created separately in initSelectedState.
     */
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_querysignfordetail);
        context = this;
        distributeDao = new DistributeInfoDao(context);
        signStreamDao = new SignStreamModelDao(context);
        signHelper = new ScanInfoDao(context);

    }


    /**
     * Uses the shared top bar with a back button and the "待签收" title.
     */
    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("待签收");
    }

    /**
     * The order matters: the views, the phone dialog and the broadcast receiver must exist before
     * the first request and the first-refresh broadcast use them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initStatusViews();
        initListViews();

        initPhoneDialog();
        initSearchAndReceiver();
        initPopupWindow();
        // 请求待签收列表获取数据为首次加载提供数据
        requestSignList(false);

        // Connects the adapter to the activity's own list, so later in-place edits of dataList
        // show in the ListView.
        adapter.setmData(dataList);
        adapter.firstLoad = true;
        listView.setAdapter(adapter);
        // Creates distributeQueryDao, which getDataFromDB and the row listeners use, and sets the
        // counter to 0 over the stored number of rows with a phone.
        initSelectedState();
        // The first-refresh broadcast is sent only while the preference still holds "0"; the
        // receiver registered in initSearchAndReceiver stores "1" when it gets the broadcast, so
        // later openings skip it.
        if (PreferenceHelper.getInstance().getValue("key_first_refresh_not_sign_for_list", "0").equals("0")) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST"));
        }
        refreshLayout.setOnRefreshListener(new RefreshListener());

    }

    /**
     * Builds the dialog that the add-phone link opens: it pre-fills the mail number field, the
     * user types a phone number, and onClick handles the cancel and confirm buttons.
     */
    private void initPhoneDialog() {
        phoneDialog = new CustomDialog2(this);
        View refreshView = LayoutInflater.from(this).inflate(R.layout.dialog_nosign, null);
        phoneDialog.setContentView(refreshView);
        cancelButton = (Button) refreshView.findViewById(R.id.but_cancel);
        sureButton = (Button) refreshView.findViewById(R.id.but_sure);
        phoneEdit = (EditText) refreshView.findViewById(R.id.et_phone);
        mailNoEdit = (EditText) refreshView.findViewById(R.id.et_mailno_dialog);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

    }

    /**
     * dataList is still empty here, because nothing loads until requestSignList answers, so the
     * select-all box starts unclickable; getView makes it clickable once rows are bound.
     */
    private void initListViews() {
        countText = (TextView) findViewById(R.id.tv_all);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        voiceButton = (Button) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        messageButton = (Button) findViewById(R.id.btn_message);
        messageButton.setOnClickListener(this);
        checkAll = (CheckBox) findViewById(R.id.check_all);
        listView = (ListView) findViewById(R.id.content_view);
        allLayout = (RelativeLayout) findViewById(R.id.rl_all);
        searchEdit = (EditText) findViewById(R.id.et_mailNo);
        currentUser = AppUtils2.getCurrentUser();
        scanImage = (ImageView) findViewById(R.id.id_img_scan);
        scanImage.setOnClickListener(this);
        hasSignView = findViewById(R.id.hassign);
        if (dataList.size() == 0) {
            checkAll.setClickable(false);
        } else {
            checkAll.setClickable(true);
        }
        // Checking the box selects every row that has a phone; unchecking clears the whole
        // selection.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    selectAll();
                } else {
                    cancelAll();
                }
            }
        });
    }

    /**
     * PageManager switches the content area between the success, empty and error views; the error
     * view's reload link is routed to onClick when the layout contains it.
     */
    private void initStatusViews()
    {
        ViewGroup mainView = (ViewGroup) findViewById(R.id.fl_content);
        successLayout = (RelativeLayout) findViewById(R.id.rl_success);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        pageManager = new PageManager(mainView);
        pageManager.setEmptyView(emptyLayout);
        pageManager.setSuccessView(successLayout);
        /**
         * 错误界面的重新加载按钮
         */
        View agin_load = pageManager.getErrorView().findViewById(R.id.tv_reload);
        if (agin_load != null)
        {
            agin_load.setOnClickListener(this);
        }
    }

    /**
     * Rebuilds selectedList from scratch with every row whose isPhone is 1, then shows that count
     * on both sides, e.g. 5 rows of which 3 have a phone give "3/3"; rows refresh so their boxes
     * appear checked.
     */
    public void selectAll() {
        if (adapter != null) {
            selectedList.clear();
            int total = 0;
            for (DistributeModel distributeModel : dataList) {
                if (1 == distributeModel.getIsPhone()) {
                    total = total + 1;
                    selectedList.add(distributeModel);
                }
            }
            countText.setText(total + "/" + total);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the selection and shows 0 over the current phone count, e.g. "0/3"; rows refresh so
     * their boxes appear unchecked.
     */
    public void cancelAll() {
        if (adapter != null) {
            selectedCount = 0;
            countText.setText(selectedCount + "/" + countPhoneItems());
            selectedList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts rows whose isPhone is exactly 1; e.g. isPhone values 1, 0, 1 give 2. Rows with other
     * values are not counted.
     */
    private int countPhoneItems() {
        int phoneItemCount = 0;
        for (DistributeModel distributeModel : dataList) {
            phoneItemCount = (1 == distributeModel.getIsPhone()) ? phoneItemCount + 1 : phoneItemCount;

        }
        return phoneItemCount;
    }

    /**
     * Wires the search box to a database query and registers the local receiver for the refresh
     * actions; the receiver must stay registered until onDestroy removes it.
     */
    private void initSearchAndReceiver()

    {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)// 每次在EditText上中输入文本,该实现方法都会被触发
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)// 开始输入文本时触发
            {
            }

            @Override
            public void afterTextChanged(Editable s)// 完成输入时，该实现方法会被触发
            {

                // Every change rebuilds dataList from the trimmed search text, without any request
                // to the server.
                dataList.clear();
                listStart = 0;
                listEnd = 0;
                List<DistributeModel> selectedSearchList = new ArrayList<>();
                selectedSearchList.clear();
                selectedSearchList.addAll(distributeDao.findAddressInfoBySearchAndAndUser(searchEdit.getText().toString().trim(), userType));
                // Page 5 is shown when matches exist and page 4 when there are none, and the
                // counter bar is hidden in the empty case.
                if (selectedSearchList.size() > 0) {
                    pageManager.showPageSafe(5);
                    allLayout.setVisibility(View.VISIBLE);
                } else {
                    pageManager.showPageSafe(4);
                    allLayout.setVisibility(View.GONE);
                }
                // Selected rows missing from the search results are put in first, so checked items
                // stay visible and checked while filtering. E.g. selected {A, B} and results {B,
                // C} give [A, B, C].
                for (int i = 0; i < selectedList.size(); i++) {
                    int j = 0;
                    for (; j < selectedSearchList.size(); j++) {
                        if (selectedSearchList.get(j).getMailNo().equals(selectedList.get(i).getMailNo()))
                            break;
                    }
                    if (j == selectedSearchList.size()) {
                        dataList.add(selectedList.get(i));
                    }
                }
                dataList.addAll(selectedSearchList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // selectedList is not filtered, so the left number still counts selections
                    // hidden by the search.
                    countText.setText(selectedList.size() + "/" + countPhoneItems());
                }
            }


        });
        // Listens for the refresh-done and first-refresh actions; isFastDoubleClick is given a
        // 2000 ms window for each action.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH")) {
                    if (!AppUtils2.isFastDoubleClick(2000, intent.getAction())) {

                    }
                } else if (intent.getAction().equals("com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST")) {
                    if (!AppUtils2.isFastDoubleClick(2000, intent.getAction())) {

                    }
                    // Saving "1" here stops initViews from sending the first-refresh broadcast on
                    // later openings.
                    PreferenceHelper.getInstance().setValue("key_first_refresh_not_sign_for_list", "1");
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH");
        filter.addAction("com.prisalin.FIRST_REFRESH_NOT_SIGN_FOR_LIST");
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, filter);

    }

    /**
     * 待签收订单
     *
     * @param isRefresh
     */
    private void requestSignList(boolean isRefresh) {
        // With a network, sends C021 carrying the user's header fields and the stored
        // last-distribution time, and signListRequest handles the answer. Without a network, a
        // notice dialog is shown and closed again after 1920 ms.
        if (NetworkUtils.isNetworkConnected(this)) {
            GetSignListReq getSignListReq = new GetSignListReq();
            // 消息头
            UserInfo currentUser = AppUtils2.getCurrentUser();
            // 请求时间
            String currentTime = SpUtils.readShaPre(AppUtils2.getCurrentUser().getMobile(), "key_sign_for_list_request_time", this, "2015-01-01 14:00:00");
            // 签收请求数据
            getSignListReq.setData(new GetSignListReq.GetSignListRequest(new RequestHeader("2.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getDev2()), currentTime));
            signListRequest.sendPostStringAsyncRequest("C021", getSignListReq, true);
        } else {
            // Only a pull-to-refresh needs finishing; it ends with status 1 here, while a reload
            // through getDataFromDB ends with 0.
            if (isRefresh) {
                refreshLayout.refreshFinish(1);
            }

            CustomDialog2 dialog = new CustomDialog2(this).setTitle(getString(R.string.tip)).setMessage(getString(R.string.network_anormaly));
            dialog.show();
            final CustomDialog2 finalDialog = dialog;
            new Handler() {
            }.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalDialog.dismiss();

                }
            }, 1920);

        }
    }

    /**
     * 待签收订单请求返回
     */
    private RequestCallback<GetSignListReq, GetSignListRes> signListRequest = new RequestCallback<GetSignListReq, GetSignListRes>(QueryNotSignActivity.this) {
        // Shows the content page and stores any non-empty result, then always reloads from the
        // database, so stored unsigned items appear even when the server returns none.
        @Override
        public void onTrueMsg(GetSignListReq req, GetSignListRes res)
        {
            // 请求成功处理响应数据
            GetSignListRes.GetSignListResponse response = res.getBody();
            pageManager.showPageSafe(5);
            if (AppUtils2.notNull(response) && AppUtils2.notNull(response.getData()) && AppUtils2.notNull(response.getData().getDatas()) && response.getData().getDatas().size() > 0) {
                // 如果得到集合则对数据库操作
                setDataToDB(response.getData().getDatas());
            }
            // 从数据库获取数据
            getDataFromDB();
        }
    };

    /**
     * 将服务器返回的预录信息集合,保存到本地数据库
     */
    public void setDataToDB(List<GetSignListRes.NotSignData> dataPre) {
        DistributeInfoDao distributeSql = new DistributeInfoDao(context);
        for (GetSignListRes.NotSignData distributeModelPre : dataPre) {
            DistributeModel distributeModel = new DistributeModel();
            distributeModel.setAllocTime(distributeModelPre.getDistributionTime());
            distributeModel.setLoginAccount(currentUser.getMobile());
            distributeModel.setOrderID(distributeModelPre.getOrderNumber());
            distributeModel.setOrderType(distributeModelPre.getOrderType());
            distributeModel.setRecStreet(distributeModelPre.getRecipientAddress());
            distributeModel.setRecName(distributeModelPre.getRecipientName());
            // isPhone is set only when the field is not null, empty or a single space; any other
            // non-numeric text makes Integer.parseInt throw.
            if (distributeModelPre.getRecipientHasPhone() != null && !"".equals(distributeModelPre.getRecipientHasPhone()) && !" ".equals(distributeModelPre.getRecipientHasPhone())) {
                distributeModel.setIsPhone(Integer.parseInt(distributeModelPre.getRecipientHasPhone()));
            }

            distributeModel.setMailNo(distributeModelPre.getWaybillCode());

            distributeModel.setStatus(0);


            // The stored time is read again for every item, so it only moves forward. E.g. stored
            // 10:00 and items at 09:00, 11:00 and 10:30 leave 11:00, because 10:30 is compared
            // against 11:00.
            String  lastTime = SpUtils.readShaPre(AppUtils2.getCurrentUser().getMobile(), "key_sign_for_list_request_time", context, "2015-01-01 14:00:00");
            // Both the stored time and the server's distribution time are in this pattern; a time
            // that does not parse counts as 0 in the comparison below.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date lastTimeDate = null;
            Date currentTimeDate = null;
            try {
                lastTimeDate = formatter.parse(lastTime);
                if (distributeModelPre.getDistributionTime() != null) {
                    currentTimeDate = formatter.parse(distributeModelPre.getDistributionTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A time that does not parse counts as 0, so such an item never moves the stored time
            // forward, and an unparsable stored time lets any parsed item replace it.
            long i = lastTimeDate == null ? 0 : lastTimeDate.getTime();
            if ((currentTimeDate == null ? 0 : currentTimeDate.getTime()) > i) {

                SpUtils.writeShaPre(AppUtils2.getCurrentUser().getMobile(), "key_sign_for_list_request_time", distributeModelPre.getDistributionTime(),
                        context);
            }
            // Each item is written whether or not its time moved the stored value.
            distributeSql.updateDistributeInfo(distributeModel);
        }
    }

    /**
     * 从数据库获取数据  刷新数量
     */
    public void getDataFromDB() {
        List<DistributeModel> selectedList;
        selectedList = distributeQueryDao
                .queryRealDistributListByStatus(0);
        int orderCount = 0;
        dataList.clear();
        if (selectedList != null) {
            orderCount = selectedList.size();
            dataList.addAll(selectedList);
        }
        // An empty result hides the counter bar and shows page 4; a non-empty one leaves the page
        // as the caller set it.
        if (CollectionUtils.isEmpty(dataList)) {
            allLayout.setVisibility(View.GONE);
            pageManager.showPageSafe(4);
        } else {
            allLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // 刷新数据
        Intent broadCastIntent = new Intent();
        // Other screens can read the unsigned count from this extra; the key is the same string as
        // the action.
        broadCastIntent.putExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", orderCount);
        broadCastIntent.setAction("com.prisalin.NOT_SIGN_FOR_IS_OK");
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent);
        if (refreshDialog != null) {
            refreshDialog.dismiss();
        }

        // Ends a pull-to-refresh with status 0; this also runs after the first load, when no pull
        // is in progress.
        refreshLayout.refreshFinish(0);
    }

    /**
     * Handles pulls on the list: a pull down reloads, and a pull up only shows loading for a
     * moment.
     */
    class RefreshListener implements PullToRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 请求刷新界面
            requestSignList(true);

            // 刷新数据
            DistributeInfoDao notSignDao = new DistributeInfoDao(context);
            List<DistributeModel> notSignList = notSignDao
                    .queryRealDistributListByStatus(0);
            int orderCount = 0;
            if (notSignList != null) {
                orderCount = notSignList.size();
            }

            dataList.clear();
            if (notSignList != null) {
                dataList.clear();
                dataList.addAll(notSignList);
                // Keeps only selections whose mail number is still among the unsigned rows,
                // storing the fresh row objects. E.g. selected A, B and stored rows B, C leave the
                // selection as [B] and the counter as "1/…".
                List<DistributeModel> list = new ArrayList<>();
                for (int i = 0; i < selectedList.size(); i++) {

                    for (int j = 0; j < dataList.size(); j++) {
                        if (selectedList.get(i).getMailNo().equals(dataList.get(j).getMailNo())) {
                            list.add(dataList.get(j));
                        }
                    }
                }

                selectedList.clear();
                selectedList.addAll(list);
                adapter.notifyDataSetChanged();
                countText.setText(selectedList.size() + "/" + countPhoneItems());


            }

            // 刷新数据
            Intent broadCastIntent = new Intent();
            broadCastIntent.putExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", orderCount);
            broadCastIntent.setAction("com.prisalin.NOT_SIGN_FOR_IS_OK");
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent);

            // The adapter is set again with firstLoad cleared, so the ListView rebinds every row
            // from the rebuilt list.
            adapter.setmData(dataList);
            adapter.firstLoad = false;
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


    /**
     * Loads nothing; it only reports the load-more as finished, with status 0, after 2000 ms.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
    {



        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 2000);

    }

}


    /**
     * 适配器
     *
     */
    class NotSignAdapter extends BaseAdapter {
        /**
         * Replaced by setmData with the activity's own list, so both names refer to one list
         * afterwards.
         */
        private List<DistributeModel> dataList = new ArrayList<>();
        private LayoutInflater inflater = null;
        private boolean firstLoad = true;

        public List<DistributeModel> getmData() {
            return dataList;
        }

        public void setmData(List<DistributeModel> mData) {
            this.dataList = mData;
        }

        @Override
        public int getCount() {
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Because views are recycled, every listener and checkbox state is set again on each bind,
         * using the row at position.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            currentPosition = position;
            ItemViewHolder vh;

            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_nosign, null);

                vh = new ItemViewHolder();

                vh.sendCountText = (TextView) convertView.findViewById(R.id.tv_send_count);
                vh.messageCheck = (CheckBox) convertView.findViewById(R.id.ck_message);
                vh.mailNoText = (TextView) convertView.findViewById(R.id.tv_mail_no);
                vh.topayIcon = (ImageView) convertView.findViewById(R.id.iv_daofu);
                vh.interceptIcon = (ImageView) convertView.findViewById(R.id.iv_lanjie);
                vh.codIcon = (ImageView) convertView.findViewById(R.id.iv_daishou);
                vh.interceptText = (TextView) convertView.findViewById(R.id.tv_intercept);
                vh.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                vh.customerText = (TextView) convertView.findViewById(R.id.tv_customer);
                vh.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                vh.orderTypeText = (TextView) convertView.findViewById(R.id.tv_ordertype);
                vh.hasPhoneLayout = (ViewGroup) convertView.findViewById(R.id.rela_hasphone);
                vh.noPhoneLayout = (ViewGroup) convertView.findViewById(R.id.rela_nophone);
                vh.itemLayout = (ViewGroup) convertView.findViewById(R.id.linear_item);
                vh.callText = (TextView) convertView.findViewById(R.id.tv_call_phone);
                vh.smsText = (TextView) convertView.findViewById(R.id.tv_sms);
                vh.voiceText = (TextView) convertView.findViewById(R.id.tv_voice);
                vh.addPhoneText = (TextView) convertView.findViewById(R.id.tv_addphone);
                vh.sendButton = (Button) convertView.findViewById(R.id.btn_message);

                convertView.setTag(vh);
            } else {
                vh = (ItemViewHolder) convertView.getTag();
            }
            final DistributeModel distributeModel = dataList.get(position);
            vh.mailNoText.setText(distributeModel.getMailNo());
            vh.sendCountText.setText("已发通知" + distributeModel.getSendFrequency() + "次");
            // The intercept icon is shown when the intercept table holds at least one record for
            // this mail number.
            if (interceptDao.findInterceptInfo(distributeModel.getMailNo()).size() > 0) {
                vh.interceptIcon.setVisibility(View.VISIBLE);
            } else {
                vh.interceptIcon.setVisibility(View.GONE);
            }
            String orderType = distributeModel.getOrderType();
            if (orderType.isEmpty()) {

            }
            LogUtils.i("orderType.....", orderType);
            // Order types are compared ignoring case: "topay" shows the to-pay icon and "cod" the
            // collect-on-delivery icon, and any other value hides both.
            if ("topay".equalsIgnoreCase(orderType)) {
                // 到付
                vh.topayIcon.setVisibility(View.VISIBLE);
            } else {
                vh.topayIcon.setVisibility(View.GONE);
            }
            if ("cod".equalsIgnoreCase(orderType)) {
                // 代收
                vh.codIcon.setVisibility(View.VISIBLE);
            } else {
                vh.codIcon.setVisibility(View.GONE);
            }

            String recName = distributeModel.getRecName();
            //收件人名称为空，则显示“未知收件人”
            if (AppUtils2.notNull(recName)) {
                vh.nameText.setText(recName);
            } else {
                vh.nameText.setText("未知收件人");
            }
            String recStreet = distributeModel.getRecStreet();
            //地址为空，则显示“未知收件人地址”
            if (recStreet == null || "".equals(recStreet)) {
                vh.addressText.setText("未知收件人地址");
            } else {
                vh.addressText.setText(recStreet);
            }
            currentIsPhone = distributeModel.getIsPhone();

            // isPhone 0 shows the add-phone link and locks the checkbox unchecked; 1 shows the
            // contact buttons and allows checking. Any other value leaves the layouts and checkbox
            // as the recycled view had them.
            switch (currentIsPhone) {
                case 0:
                    vh.hasPhoneLayout.setVisibility(View.GONE);
                    vh.noPhoneLayout.setVisibility(View.VISIBLE);


                    vh.addPhoneText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the phone dialog with this row's mail number filled in;
                            // onClick's confirm branch saves the typed number against it.
                            phoneDialog.show();
                            mailNoEdit.setText(distributeModel.getMailNo());
                        }
                    });

                    vh.messageCheck.setClickable(false);
                    vh.messageCheck.setChecked(false);

                    break;
                case 1:
                    vh.messageCheck.setClickable(true);

                    vh.hasPhoneLayout.setVisibility(View.VISIBLE);
                    vh.noPhoneLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with a SignDetailInfo copied from the row at this
                    // position.
                    SignDetailInfo signDetailInfo = convertDBModelToInfo(dataList.get(position), position);

                    Intent intent = new Intent(context,
                            SignForDetailsListInActivity.class);
                    intent.putExtra("sign_detail_info", signDetailInfo);
                    context.startActivity(intent);
                }
            });
            vh.smsText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends an SMS to one row. The receiver's phone is the first result of
                    // queryRecepPhone for this mail number, and the current multi-selection is
                    // replaced by this single model before the template screen starts.
                    pendingIntent = new Intent(context,
                            SmsTemplatesActivity.class);
                    pendingIntent.setAction("sms");
                    DistributeModel model = new DistributeModel();
                    model.setMailNo(distributeModel.getMailNo());
                    List<DistributeModel> ps = distributeQueryDao.queryRecepPhone(0, distributeModel
                            .getMailNo());
                    model.setRecTel(ps.get(0).getRecTel());
                    selectedList.clear();
                    selectedList.add(model);
                    pendingIntent.putParcelableArrayListExtra("sms_list", selectedList);
                    startActivity(pendingIntent);

                }
            });

            vh.callText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Asks the server to place a call to this row's receiver: the mail number, the
                    // first looked-up phone number and an empty sender number are passed on.
                    List<DistributeModel> ps = distributeQueryDao.queryRecepPhone(0, distributeModel
                            .getMailNo());
                    //发送手机拨打请求
                    requestMobileCall(distributeModel.getMailNo(), ps.get(0).getRecTel(), "");
                }
            });


            // 调用语音模板

            vh.voiceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same as the SMS case, but opens the voice template screen; the list still
                    // goes under the "sms_list" key.
                    pendingIntent = new Intent(context,
                            VoiceTemActivity.class);
                    pendingIntent.setAction("voice");

                    DistributeModel model = new DistributeModel();
                    model.setMailNo(distributeModel.getMailNo());
                    List<DistributeModel> ps = distributeQueryDao.queryRecepPhone(0, distributeModel
                            .getMailNo());
                    model.setRecTel(ps.get(0).getRecTel());
                    selectedList.clear();
                    selectedList.add(model);
                    pendingIntent.putParcelableArrayListExtra("sms_list", selectedList);
                    startActivity(pendingIntent);

                }
            });


            // The isPressed check limits selection changes to touches by the user; the setChecked
            // calls below also fire this listener while rows are rebound and would otherwise add
            // or remove entries.
            vh.messageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {

                        if (isChecked) {
                            // The added entry is the row object itself, so removing it later with
                            // List.remove finds it through the model's equals.
                            DistributeModel model = dataList.get(position);
                            model.setMailNo(distributeModel.getMailNo());
                            model.setRecTel(distributeModel.getRecTel());
                            selectedList.add(model);
                            countText.setText(selectedList.size()
                                    + "/" + countPhoneItems());
                        } else {
                            // 如果是取消  则删除该移除集合
                            selectedList.remove(dataList
                                    .get(position));

                            countText.setText(selectedList.size()
                                    + "/" + countPhoneItems());

                        }
                    }
                }
            });

            // Restores the box from selectedList by mail number, because a recycled view may still
            // show another row's state.
            vh.messageCheck.setChecked(false);
            for (int i = 0; i < selectedList.size(); i++) {

                if (selectedList.get(i).getMailNo().equals(dataList.get(position).getMailNo())) {
                    vh.messageCheck.setChecked(true);
                    break;
                }
            }
            // The select-all box is usable only while rows exist.
            if (dataList.size() == 0) {
                checkAll.setClickable(false);
            } else {
                checkAll.setClickable(true);
            }
            return convertView;
        }
    }

    // 视图重用
    public class ItemViewHolder {
        public CheckBox messageCheck;
        public TextView sendCountText;
        public TextView mailNoText;
        public ImageView topayIcon;
        public TextView interceptText;
        public ImageView interceptIcon;
        public ImageView codIcon;
        public TextView customerText;
        public TextView nameText;
        public TextView addressText;
        public TextView orderTypeText;
        public ViewGroup hasPhoneLayout;
        public ViewGroup noPhoneLayout;
        public ViewGroup itemLayout;
        public TextView callText;
        public TextView smsText;
        public TextView addPhoneText;
        public Button sendButton;
        private TextView voiceText;


    }

    /**
     * Sends request C132 with the row's mail number, the current user's credentials and mobile,
     * the receiver phone and a sender phone; mobileCallRequest handles the answer.
     */
    private void requestMobileCall(String empid, String reciverPhone, String senderPhone) {
        MobileCallReq callMobileReq = new MobileCallReq();
        callMobileReq.setData(new MobileCallReq.MobileCallBeanReq(empid, currentUser.getEmpid(), currentUser.getCompany(), currentUser.getPass(), currentUser.getDev1(),
                currentUser.getMobile(), reciverPhone, senderPhone));
        mobileCallRequest.sendPostStringAsyncRequest("C132", callMobileReq, true);
    }

    /**
     * Success needs no action; when the server reports a failure, its remark is shown as a toast.
     */
    private RequestCallback<MobileCallReq, MobileCallRes> mobileCallRequest = new RequestCallback<MobileCallReq, MobileCallRes>(QueryNotSignActivity.this) {
        @Override
        public void onTrueMsg(MobileCallReq req, MobileCallRes res)

        {
            MobileCallRes.MobileCallBeanRes response = res.getBody();
            if (!response.isResult()) {
                ToastUtils.showToastSafe(response.getRemark());
            }
        }
    };


    /**
     * Dispatches the bulk voice and SMS buttons, the scan icon and the phone dialog's buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_voice:

                // Bulk sending needs at least one checked row; both screens get the selection
                // under "sms_list", the voice one directly and the SMS one through a Bundle.
                if (selectedList.size() == 0) {
                    ToastUtils.showToastSafe("请选择您要发送的短信");
                } else {
                    pendingIntent = new Intent(this,
                            VoiceTemActivity.class);
                    pendingIntent.setAction("voice");
                    pendingIntent.putParcelableArrayListExtra("sms_list", selectedList);

                    startActivity(pendingIntent);
                }
                break;
            case R.id.btn_message:
                if (selectedList.size() == 0) {
                    ToastUtils.showToastSafe("请选择您要发送的短信");
                } else {
                    pendingIntent = new Intent(this,
                            SmsTemplatesActivity.class);
                    Bundle bundle = new Bundle();
                    pendingIntent.setAction("sms");
                    bundle.putParcelableArrayList("sms_list", selectedList);
                    pendingIntent.putExtras(bundle);
                    startActivity(pendingIntent);
                }
                break;
            case R.id.id_img_scan:

                // The scan result comes back through processScanResult.
                goToScanActivity(CaptureNewActivity.class);
                break;

            case R.id.but_cancel:
                phoneDialog.dismiss();
                break;
            case R.id.but_sure:

                // An invalid number keeps the dialog open with a toast; a valid one is saved
                // against the mail number shown in the dialog.
                if (!ValidateUtils.checkMobile(phoneEdit.getText().toString(), false)) {
                    ToastUtils.showToastSafe("请输入正确的手机号");
                } else {
                    String mailNo = mailNoEdit.getText().toString();
                    new DistributeInfoDao(context).addPhoneByMailNO(mailNo, phoneEdit.getText().toString().trim());
                    phoneDialog.dismiss();
                }
                // Runs whether or not the number was valid: phoneTotal grows by one and the list
                // reloads from the status-0 query, which lets a newly saved phone change that
                // row's layout. The selection is kept.
                phoneTotal++;
                dataList.clear();
                List<DistributeModel> list = distributeQueryDao.queryRealDistributListByStatus(0);
                if (list != null) {
                    dataList.addAll(list);

                }
                adapter.notifyDataSetChanged();


                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (!scanned) {
            scanned = false;

        }
    }

    @Override
    protected void onDestroy()
    {
        // Balances the registration made in initSearchAndReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * 初始化选择的状态
     */
    private void initSelectedState()
    {
        selectedCount = 0;

        distributeQueryDao = new DistributeInfoDao(this);
        phoneDataList = (ArrayList<DistributeModel>) distributeQueryDao.queryRealDistributListByStatusIsPhone(0);
        if (phoneDataList != null) {

            phoneTotal = phoneDataList.size();

        } else {
            phoneTotal = 0;
        }
        countText.setText(selectedCount + "/" + phoneTotal);
        selectedList.clear();
    }


    /**
     * Copies the display and order fields into a SignDetailInfo. The fields come from dataList at
     * position, and the model argument is only checked for null; when it is null the returned info
     * stays empty.
     */
    public SignDetailInfo convertDBModelToInfo(DistributeModel neqModelafter, int position) {
        SignDetailInfo currentToSignInfo = new SignDetailInfo();

        if (neqModelafter != null) {
            List<DistributeModel> items = dataList;

            currentToSignInfo.allocTime = items.get(position).getAllocTime();
            currentToSignInfo.loginAccount = items.get(position).getLoginAccount();
            currentToSignInfo.orderID = items.get(position).getOrderID();
            currentToSignInfo.mailNo = items.get(position).getMailNo();
            currentToSignInfo.orderType = items.get(position).getOrderType();
            currentToSignInfo.recStreet = items.get(position).getRecStreet();
            currentToSignInfo.recCity = items.get(position).getRecCity();
            currentToSignInfo.recName = items.get(position).getRecName();
            currentToSignInfo.recTel = items.get(position).getRecTel();
            currentToSignInfo.status = items.get(position).getStatus();


        }
        return currentToSignInfo;
    }

    /**
     * Marks that a scan happened and stops scanning. A code that passes the barcode check has its
     * first 13 characters put into the search box, which runs the TextWatcher search; any other
     * code shows the invalid-barcode tip.
     */
    @Override
    protected void  processScanResult(String code) {

        super.processScanResult(code);
        //标记扫描了运单
        scanned = true;

        setScanning(false);
        if (code != null) {
            // 检查返回结果是运单号
            if (ValidateUtils.checkBarCode(code)) {
                //截取运单号，填入搜索框
                String mailNo = code.substring(0, 13);
               searchEdit.setText(mailNo);
            } else {
                //如果返回结果不是运单号，弹出提示
               ToastUtils.showToastSafe(AppMessages.INVALID_BARCODE_TIP);
            }
        }
    }

    /**
     * Decodes a Base64 image string into a Bitmap; a decoding exception is caught and logged, and
     * null is returned.
     */
    public Bitmap stringtoBitmap(String imageString) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(imageString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Prepares a full-screen, focusable popup with a semi-transparent black background for showing
     * an image in popupImage; its close button dismisses it.
     */
    private void initPopupWindow()
    {
        popupView = LayoutInflater.from(context).inflate(R.layout.activity_sign_popwimage, null);
        imagePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imagePopup.setFocusable(true);// 取得焦点
        imagePopup.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        imagePopup.setBackgroundDrawable(cd);
        popupImage = (ImageView) popupView.findViewById(R.id.showimage);
        closeButton = (Button) popupView.findViewById(R.id.class_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopup.dismiss();
            }
        });
    }


}
