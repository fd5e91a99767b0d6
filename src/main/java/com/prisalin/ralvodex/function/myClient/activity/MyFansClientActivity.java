/*
 * Shows the user's customer address book as a list sorted by the pinyin initial of each name, with
 * a letter sidebar for jumping through it. A pull-to-refresh fetches pages of addresses from the
 * server, saves them to the local address database and displays them. When the network is down or
 * a request fails, the list is rebuilt from that database instead. Searching sends the typed
 * condition to the server and falls back to a local text search on failure. Deleting an item
 * removes it on the server first, and locally only after the server confirms. The two row lists,
 * the sidebar keys, the letter-to-index map and the page counter are shared by all these paths,
 * and an EventBus event or the dialog button triggers a reload from the database.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.DeleteCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.request.GetCustomerAddressListReq;
import com.prisalin.ralvodex.function.address.net.response.DeleteCustomerAddressRes1;
import com.prisalin.ralvodex.function.address.net.response.GetCustomerAddressListRes;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.myClient.adapter.SortGroupMemberNewAdapter;
import com.prisalin.ralvodex.function.myClient.db.dao.TagDao;
import com.prisalin.ralvodex.function.myClient.db.dao.UserAndTagRelationDao;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.eventbus.AnyEventType;
import com.prisalin.ralvodex.function.myClient.net.request.BatchGetTagListReq;
import com.prisalin.ralvodex.function.myClient.net.request.SearchAddressReq;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.myClient.net.response.BatchGetTagListRes;
import com.prisalin.ralvodex.function.myClient.net.response.SearchAddressRes;
import com.prisalin.ralvodex.function.myClient.other.PinyinComparator;
import com.prisalin.ralvodex.function.myClient.other.ZiMuComparater;
import com.prisalin.ralvodex.function.myClient.widget.OnQuickSideBarTouchListener;
import com.prisalin.ralvodex.function.myClient.widget.QuickSideBarView;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the label row and the search button, and as the CenterDialog
 * callback that reloads the list.
 */
public class MyFansClientActivity extends BaseActivity implements View.OnClickListener, CenterDialog.OnCenterItemClickListener {

    private LinearLayout ll_click_label;
    private RecyclerView rv_client_list;
    private SmartRefreshLayout refView;
    /**
     * Created over mDataList, but every display path later swaps its data with setNewData, so it
     * shows whichever of mDataList or mFilterDateList was passed last.
     */
    private SortGroupMemberNewAdapter mAdapter;
    /**
     * Rows rebuilt from the local address table by setDataToListView; cleared at the start of each
     * showDbData.
     */
    private List<CustomerAddressInfo> mDataList = new ArrayList<>();
    /**
     * Rows from server pages, server search hits, local search or the unfiltered local list in
     * toSearch; each of those paths clears it before refilling, except that later server pages are
     * appended.
     */
    private List<CustomerAddressInfo> mFilterDateList = new ArrayList<>();
    private PinyinComparator mPinyinComparator;
    private ZiMuComparater mZiMuComparater;
    private UserInfo mUserInfo;
    private QuickSideBarView mSidebar;
    /**
     * Distinct sort keys, each one uppercase letter or "#", that feed the sidebar; only showDbData
     * clears it, while the other display paths only add to it.
     */
    private List<String> mSortKey = new ArrayList<>();
    /**
     * Maps a sort key to its rank in mSortKey at the time the key was first put; existing keys are
     * never overwritten and the map is emptied only in onDestroy. The sidebar only checks a key's
     * presence here and scrolls the list to the first row with that key.
     */
    private HashMap<String, Integer> letters = new HashMap<>();
    private EditText et_collect_sign_code;
    private Button btn_search;
    private int tagPage = 0;//INT:标签请求页码
    /**
     * Last page number requested from C164; set to 0 on refresh, raised by one per load-more and
     * stepped back by one when that page fails or comes back empty.
     */
    private int tagPageAddress = 0;//INT:客户地址页码
    private CustomerAddressService mAddressService;
    private UserAndTagRelationDao mUserAndTagRelationDao;

    @Override
    protected void init() {
        super.init();
        // ADJUST_PAN shifts the window up for the keyboard instead of resizing it, so the search
        // box stays visible without relayouting the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_my_fans_client);
        mPinyinComparator = new PinyinComparator();
        mZiMuComparater = new ZiMuComparater();
        // Supplies company, employee id and mobile for the YwyInfo of every request built below,
        // so it must be set before any request goes out.
        mUserInfo = CommonUtil.getCurrentUser();
        mAddressService = new CustomerAddressService(getApplicationContext());
        // Paired with the unregister in onDestroy; without it onEvent never receives the
        // "addClient" reload.
        EventBus.getDefault().register(MyFansClientActivity.this);
        mUserAndTagRelationDao = UserAndTagRelationDao.getInstance();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("我的客户地址");
        setTopRightImage(R.drawable.myclient_add_icon);
        mTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickEventEnter and onClickEventEnd bracket the handler body for the
                // monitoring agent, and the click is then reported to the analytics helper; every
                // click handler here follows this pattern.
                MethodInfo.onClickEventEnter(v, MyFansClientActivity.class);
                // 跳转到添加“客户”页面
                Intent add_client_intent = new Intent(MyFansClientActivity.this, AddClientActivity.class);
                // "flag_add" opens AddClientActivity for a new customer, as opposed to
                // "flag_modify" with a parcelled row, which the row click uses.
                add_client_intent.putExtra("extra_operation_flag", "flag_add");
                startActivity(add_client_intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        et_collect_sign_code = (EditText) findViewById(R.id.et_collect_sign_code);
        btn_search = (Button) findViewById(R.id.btn_search);
        refView = (SmartRefreshLayout) findViewById(R.id.ref_view);
        // With load-more on, pulling up past the end fires onLoadMore and requests the next server
        // page.
        refView.setEnableLoadMore(true);
        rv_client_list = (RecyclerView) findViewById(R.id.rv_client_list);
        mSidebar = (QuickSideBarView) findViewById(R.id.sidebar);
        ll_click_label = (LinearLayout) findViewById(R.id.ll_click_label);
        rv_client_list.setLayoutManager(new CommonLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_client_list.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        mAdapter = new SortGroupMemberNewAdapter(mDataList);
        rv_client_list.setAdapter(mAdapter);
        // Listeners are wired only after the adapter and views exist, because both handlers touch
        // rv_client_list and the refresh layout.
        initEvent();
        initSidrbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The edit text is dereferenced right after super.onCreate, so the views must already be
        // bound by then; tapping it re-enables focus so the keyboard can open.
        et_collect_sign_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MyFansClientActivity.class);
                et_collect_sign_code.setFocusable(true);
                et_collect_sign_code.setFocusableInTouchMode(true);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // autoRefresh starts the refresh animation and fires onRefresh, so page 0 is requested as
        // soon as the screen opens.
        refView.autoRefresh();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 侧边栏
     */
    private void initSidrbar() {
        mSidebar.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {//字母变化监听
                // Letters with no customer have no entry in the map and are ignored, so touching
                // them leaves the list where it is.
                if (letters.containsKey(letter)) {
                    List<CustomerAddressInfo> rows = mAdapter.getData();
                    for (int indext = 0; indext < rows.size(); indext++) {
                        if (letter.equals(rows.get(indext).getSortKey())) {
                            rv_client_list.scrollToPosition(indext);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {//字母触摸监听
            }
        });
    }

    private void initEvent() {
        // 跳转到标签管理
        ll_click_label.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, and the task callbacks step it back
                // on failure or an empty page. Example: at page 1 a pull-up requests 2; if 2 fails
                // the counter returns to 1, and the next pull-up asks for 2 again.
                tagPageAddress++;
                getAddressListFromNet(tagPageAddress);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh drops any search text and restarts from page 0, so the rows shown
                // match the unfiltered server data.
                et_collect_sign_code.setText("");
                tagPageAddress = 0;
                getAddressListFromNet(tagPageAddress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_click_label) {
            Intent label_intent = new Intent(this, LabelActivity.class);
            startActivity(label_intent);
        } else if (v.getId() == R.id.btn_search) {
            toSearch();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void toSearch() {
        // Trimming makes input of only spaces count as empty, so it takes the local path.
        String et_search_condition = et_collect_sign_code.getText().toString().trim();
        // An empty condition shows every locally stored address sorted by pinyin, with no network
        // call and without touching the sidebar keys.
        if (TextUtils.isEmpty(et_search_condition)) {
            mFilterDateList.clear();
            List<CustomerAddressModel> addmodellist = mAddressService.findAddressInfoAll();
            if (!ListUtils.isEmpty(addmodellist)) {
                for (CustomerAddressModel socModel : addmodellist) {
                    if (CommonUtil.notNull(socModel)) {
                        mFilterDateList.add(convertDbDataToInfo(socModel));
                    }
                }
            }
            Collections.sort(mFilterDateList, mPinyinComparator);
            mAdapter.setNewData(mFilterDateList);
            adapterItemClick();
        } else {
            // A non-empty condition goes to the server as C231; every outcome ends in
            // showTrueSearchInfo or showFailSearchInfo.
            SearchAddressReq req = new SearchAddressReq();
            SearchAddressReq.SearchAddressRequest data = new SearchAddressReq.SearchAddressRequest();
            YwyInfo ywyInfo = new YwyInfo();
            ywyInfo.setCompany(mUserInfo.getCompany());
            ywyInfo.setUser(mUserInfo.getEmpid());
            ywyInfo.setMobile(mUserInfo.getMobile());
            ywyInfo.setSourceType(0);//来源标识
            data.setYwyInfo(ywyInfo);
            data.setCondition(et_search_condition);
            req.setData(data);
            SearchAddressTask.sendPostJsonAsyncRequest("C231", req, true);
        }
    }

    /**
     * A null response, a null body, a false result flag, a rejected call or a network error all
     * fall back to the local search in showFailSearchInfo.
     */
    private final HttpTask SearchAddressTask = new HttpTask<SearchAddressReq, SearchAddressRes>(MyFansClientActivity.this) {
        @Override
        public void onTrueMsg(SearchAddressReq request, SearchAddressRes response) {
            if (!CommonUtil.notNull(response)) {
                showFailSearchInfo();
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                showFailSearchInfo();
                return;
            }
            SearchAddressRes.SearchAddressResponse addressResponse = response.getBody();
            if (addressResponse.isResult()) {
                List<SearchAddressRes.SearchAddressResponse.DataBean> data = addressResponse.getData();
                showTrueSearchInfo(data);
            } else {
                showFailSearchInfo();
            }
        }

        @Override
        public void onFalseMsg(SearchAddressReq request, SearchAddressRes response) {
            super.onFalseMsg(request, response);
            showFailSearchInfo();
        }

        @Override
        public void onErrorMsg(SearchAddressReq request) {
            super.onErrorMsg(request);
            showFailSearchInfo();
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * Replaces the shown rows with the server search hits. Their keys are added to mSortKey, which
     * is not cleared here, so the sidebar also keeps letters from earlier loads.
     */
    private void showTrueSearchInfo(List<SearchAddressRes.SearchAddressResponse.DataBean> data) {
        mFilterDateList.clear();
        for (SearchAddressRes.SearchAddressResponse.DataBean listBean : data) {
            CustomerAddressInfo customerInfo = convertNetDataToInfo(listBean);
            mFilterDateList.add(customerInfo);
            //获取索引表
            String pinyin = listBean.getName();
            String sortKey = getSortKey(pinyin);
            if (!mSortKey.contains(sortKey)) {
                mSortKey.add(sortKey);
            }
        }
        // Example: if the comparator orders the keys A, W, Z, the map gets A to 0, W to 1 and Z to
        // 2; a key already in the map keeps its older value.
        Collections.sort(mSortKey, mZiMuComparater);
        int k = 0;
        for (String key : mSortKey) {
            if (!letters.containsKey(key)) {
                letters.put(key, k);
            }
            k++;
        }
        mSidebar.setLetters(mSortKey);
        // Rows are sorted only after the keys are collected; the adapter is then pointed at
        // mFilterDateList and the row handler is set again.
        Collections.sort(mFilterDateList, mPinyinComparator);
        mAdapter.setNewData(mFilterDateList);
        adapterItemClick();
    }

    /**
     * Shows one C164 page the same way as the search hits. Page 0 replaces what was shown, and
     * later pages are appended to the rows already loaded.
     */
    private void showCustomerAddress(List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> data) {
        if (tagPageAddress == 0) {
            mFilterDateList.clear();
        }
        for (GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean listBean : data) {
            CustomerAddressInfo customerInfo = convertCustomerAddress(listBean);
            mFilterDateList.add(customerInfo);
            //获取索引表
            String pinyin = listBean.getName();
            String sortKey = getSortKey(pinyin);
            if (!mSortKey.contains(sortKey)) {
                mSortKey.add(sortKey);
            }
        }
        Collections.sort(mSortKey, mZiMuComparater);
        int k = 0;
        for (String key : mSortKey) {
            if (!letters.containsKey(key)) {
                letters.put(key, k);
            }
            k++;
        }
        mSidebar.setLetters(mSortKey);
        Collections.sort(mFilterDateList, mPinyinComparator);
        mAdapter.setNewData(mFilterDateList);
        adapterItemClick();
    }


    /**
     * Local fallback for search: reads the current text again, asks the address service for
     * matching stored rows, then fills the list and sidebar exactly as showTrueSearchInfo does.
     */
    private void showFailSearchInfo() {
        mFilterDateList.clear();
        String et_search_condition = et_collect_sign_code.getText().toString().trim();
        List<CustomerAddressModel> objectCustomerTagRelationInfos = mAddressService.findAddmodelBySearchContent(et_search_condition);

        for (CustomerAddressModel info : objectCustomerTagRelationInfos) {
            CustomerAddressInfo customerInfo = convertDbDataToInfo(info);
            mFilterDateList.add(customerInfo);
            //获取索引表
            String pinyin = info.getName();
            String sortKey = getSortKey(pinyin);
            if (!mSortKey.contains(sortKey)) {
                mSortKey.add(sortKey);
            }
        }
        Collections.sort(mSortKey, mZiMuComparater);
        int k = 0;
        for (String key : mSortKey) {
            if (!letters.containsKey(key)) {
                letters.put(key, k);
            }
            k++;
        }
        mSidebar.setLetters(mSortKey);
        Collections.sort(mFilterDateList, mPinyinComparator);
        mAdapter.setNewData(mFilterDateList);
        adapterItemClick();
    }

    /**
     * Handles C163 tag downloads. On a true result the tag list, when present, is stored under the
     * user's mobile number, then the "tagInfo" flag and the employee id are written and the list
     * is reloaded from the database. A false result only shows a toast, and rejected calls and
     * errors are left to the base task.
     */
    private final HttpTask BatchGetTagListTask = new HttpTask<BatchGetTagListReq, BatchGetTagListRes>(MyFansClientActivity.this) {


        @Override
        public void onTrueMsg(BatchGetTagListReq batchGetTagListReq, BatchGetTagListRes response) {
            if (!CommonUtil.notNull(response)) {
                return;
            }

            if (!CommonUtil.notNull(response.getBody())) {
                return;
            }

            BatchGetTagListRes.BatchGetTagListResponse listResponse = response.getBody();
            if (listResponse.isResult()) {
                List<BatchGetTagListRes.BatchGetTagListResponse.DataBean> tagDataBean = listResponse.getData();
                if (CommonUtil.notNull(tagDataBean)) {
                    TagDao.getInstance().insertTagModel(tagDataBean, mUserInfo.getMobile());
                    SPController.getInstance().setBooleanValue("tagInfo", true);
                    SPController.getInstance().setValue("user", mUserInfo.getEmpid());
                    showDbData();
                } else {
                    // The flags are written even when no tags came back, so an empty tag list
                    // still counts as downloaded.
                    SPController.getInstance().setBooleanValue("tagInfo", true);
                    SPController.getInstance().setValue("user", mUserInfo.getEmpid());
                    showDbData();
                }
            } else {
                UIUtils.showToastSafe("调用接口失败");
            }
        }

        @Override
        public void onFalseMsg(BatchGetTagListReq batchGetTagListReq, BatchGetTagListRes batchGetTagListRes) {
            super.onFalseMsg(batchGetTagListReq, batchGetTagListRes);
        }

        @Override
        public void onErrorMsg(BatchGetTagListReq batchGetTagListReq) {
            super.onErrorMsg(batchGetTagListReq);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
    /**
     * Handles C164 address pages; both spinners are stopped first on every outcome so the refresh
     * layout does not stay busy.
     */
    private final HttpTask mGetAddressListTask = new HttpTask<GetCustomerAddressListReq, GetCustomerAddressListRes>(MyFansClientActivity.this) {

        @Override
        public void onTrueMsg(GetCustomerAddressListReq req, GetCustomerAddressListRes response) {
            refView.finishRefresh();
            refView.finishLoadMore();
            if (!CommonUtil.notNull(response)) {
                // A null response or body rolls the page counter back, never below 0, and leaves
                // the list as it is.
                if (tagPageAddress > 0) {
                    tagPageAddress--;
                }
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                if (tagPageAddress > 0) {
                    tagPageAddress--;
                }
                return;
            }

            // The employee id is written under the current user's mobile number once a body has
            // arrived, whether or not it holds any rows.
            ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "loginUser", mUserInfo.getEmpid());
            List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> data = response.getBody().getData();
            // An empty page steps the counter back so the next pull-up asks for the same page
            // again. The download flags are still set, and the shown list is not changed.
            if (ListUtils.isEmpty(data)) {
                if (tagPageAddress > 0) {
                    tagPageAddress--;
                }
                SPController.getInstance().setBooleanValue("addressInfo", true);
                SPController.getInstance().setValue("user", mUserInfo.getEmpid());
                return;
            }
            // The page is saved with the current time in the dateFormatYMDHMS pattern before it is
            // shown, so later reloads through showDbData include it.
            mAddressService.addClientInfoModel(data, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
            SPController.getInstance().setBooleanValue("addressInfo", true);
            SPController.getInstance().setValue("user", mUserInfo.getEmpid());
            showCustomerAddress(data);
        }

        @Override
        public void onFalseMsg(GetCustomerAddressListReq req, GetCustomerAddressListRes response) {
            refView.finishRefresh();
            refView.finishLoadMore();
            // A rejected call rolls the counter back, rebuilds the list from the database and
            // shows the query-failed toast; onErrorMsg below does the same.
            if (tagPageAddress > 0) {
                tagPageAddress--;
            }
            showDbData();
            UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
        }

        @Override
        public void onErrorMsg(GetCustomerAddressListReq req) {
            refView.finishRefresh();
            refView.finishLoadMore();
            if (tagPageAddress > 0) {
                tagPageAddress--;
            }
            showDbData();
            UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * Builds the C163 request for one page of tags; with no network it returns without sending, so
     * no callback runs.
     */
    private void getTagInfo(int currentPage) {
        BatchGetTagListReq batchGetTagListReq = new BatchGetTagListReq();
        YwyInfo ywyInfo = new YwyInfo();
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setSourceType(0);//来源标识
        BatchGetTagListReq.BatchGetTagListRequest data = new BatchGetTagListReq.BatchGetTagListRequest();
        // Page numbers are sent as strings, for example 0 becomes "0".
        data.setPageNum("" + currentPage);
        data.setYwyInfo(ywyInfo);
        batchGetTagListReq.setData(data);
        if (!NetWorkUtil.isNetworkConnected(MyFansClientActivity.this)) {
            return;
        }
        BatchGetTagListTask.sendPostJsonAsyncRequest("C163", batchGetTagListReq, true);
    }

    private void getAddressListFromNet(int currentPage) {
        GetCustomerAddressListReq req = new GetCustomerAddressListReq();
        YwyInfo info = new YwyInfo();
        info.setCompany(mUserInfo.getCompany());
        info.setUser(mUserInfo.getEmpid());
        info.setMobile(mUserInfo.getMobile());
        info.setSourceType(0);//来源标识
        // The second argument is sent as an empty string; only the page number and the user's
        // YwyInfo vary between calls.
        GetCustomerAddressListReq.GetCustomerAddressListRequest data = new GetCustomerAddressListReq.GetCustomerAddressListRequest("" + currentPage, "", info);
        req.setData(data);
        // Offline, the stored addresses are shown instead and no request goes out.
        if (!NetWorkUtil.isNetworkConnected(MyFansClientActivity.this)) {
            showDbData();
            return;
        }
        mGetAddressListTask.sendPostJsonAsyncRequest("C164", req, true);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Clearing on every resume means returning from another screen always starts with an empty
        // search box.
        et_collect_sign_code.setText("");
        ActivityInfo.endResumeTrace(getClass().getName());
    }


    /**
     * Rebuilds the list from the whole address table. The lists are cleared and the query runs on
     * the calling thread, and only the view update is posted to the UI thread, so it can be called
     * from any thread.
     */
    private void showDbData() {
        mDataList.clear();
        // This is the only place sidebar keys are reset; letters is not cleared, so a key keeps
        // the rank it was first given.
        mSortKey.clear();
        final List<CustomerAddressModel> addmodellist = mAddressService.findAddressInfoAll();

        //发送消息到主线程更新界面
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDataToListView(addmodellist);
            }
        });
    }

    /**
     * Fills mDataList from the stored models and skips null ones. A null or empty list shows an
     * empty adapter and whatever keys mSortKey still holds, which after showDbData is none.
     */
    private void setDataToListView(List<CustomerAddressModel> objectAddress) {
        if (!ListUtils.isEmpty(objectAddress)) {
            for (CustomerAddressModel socModel : objectAddress) {
                if (CommonUtil.notNull(socModel)) {
                    CustomerAddressInfo relationInfos = convertDbDataToInfo(socModel);
                    // A row equal to one already in the adapter's current data, by
                    // CustomerAddressInfo.equals, is not added again, but its sort key is still
                    // collected.
                    List<CustomerAddressInfo> excistDateList = mAdapter.getData();
                    if (!excistDateList.contains(relationInfos)) {
                        mDataList.add(relationInfos);
                    }
                    //获取索引表
                    String pinyin = socModel.getName();
                    String sortKey = getSortKey(pinyin);
                    if (!mSortKey.contains(sortKey)) {
                        mSortKey.add(sortKey);
                    }
                }
            }
            Collections.sort(mSortKey, mZiMuComparater);
            int j = 0;
            for (String key : mSortKey) {
                if (!letters.containsKey(key)) {
                    letters.put(key, j);
                }
                j++;
            }
            mSidebar.setLetters(mSortKey);
            Collections.sort(mDataList, mPinyinComparator);
            mAdapter.setNewData(mDataList);
            adapterItemClick();
        } else {
            mSidebar.setLetters(mSortKey);
            mAdapter.setNewData(mDataList);
        }
    }

    /**
     * Called after each setNewData so the adapter always has the handler; setting it again
     * replaces the previous one.
     */
    private void adapterItemClick() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete button sends a server delete, and the row body opens the edit screen.
                if (R.id.tv_delete == view.getId()) {
                    CustomerAddressInfo relationInfo = (CustomerAddressInfo) adapter.getData().get(position);
                    DeleteItemClientInfo(relationInfo);
                } else if (R.id.ll == view.getId()) {
                    CustomerAddressInfo relationInfo = (CustomerAddressInfo) adapter.getData().get(position);
                    String addressId = relationInfo.getAddressId();
                    // Tags linked to this address are loaded for the user's mobile number and
                    // joined with "|". Example: tags A, B, C with ids 1, 2, 3 become "A|B|C" and
                    // "1|2|3"; no tags gives two empty strings.
                    List<TagModel> tagModels = mUserAndTagRelationDao.findTagListByAddressId(addressId, mUserInfo.getMobile());
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sbTagId = new StringBuffer();
                    sb.setLength(0);
                    sbTagId.setLength(0);
                    int tagModelsSize = tagModels.size();
                    for (int i = 0; i < tagModelsSize; i++) {
                        if (i < tagModelsSize - 1) {
                            sb.append(tagModels.get(i).getTag());
                            sb.append("|");
                            sbTagId.append(tagModels.get(i).getTagId());
                            sbTagId.append("|");
                        } else {
                            sb.append(tagModels.get(i).getTag());
                            sbTagId.append(tagModels.get(i).getTagId());
                        }
                    }
                    // These setters change the object held in the adapter's data, so the joined
                    // tags stay on the row after the edit screen opens.
                    relationInfo.setTag(sb.toString());
                    relationInfo.setTagId(sbTagId.toString());
                    if (CommonUtil.notNull(relationInfo)) {
                        Intent detail_intent = new Intent(MyFansClientActivity.this, AddClientActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra_customer_info", relationInfo);
                        detail_intent.putExtras(bundle);
                        // "flag_modify" with the parcelled row opens AddClientActivity in edit
                        // mode for this customer.
                        detail_intent.putExtra("extra_operation_flag", "flag_modify");
                        startActivity(detail_intent);
                    }
                }
            }
        });
    }

    /**
     * Sends a C032 delete for one address id. The id is kept in mAddrId, which the success
     * callback reads for the local delete, so a second delete before the first answer overwrites
     * it.
     */
    private void DeleteItemClientInfo(CustomerAddressInfo relationInfo) {
        mAddrId = relationInfo.getAddressId();
        DeleteCustomerAddressReq req = new DeleteCustomerAddressReq();
        ArrayList<String> list = new ArrayList<>();
        list.add(relationInfo.getAddressId());
        YwyInfo ywyInfo = new YwyInfo();
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setSourceType(0);//来源标识
        DeleteCustomerAddressReq.DeleteCustomerAddressRequest data = new DeleteCustomerAddressReq.DeleteCustomerAddressRequest(list, ywyInfo);
        req.setData(data);
        mUploadDeleteAddressModelTask.sendPostJsonAsyncRequest("C032", req, true);
    }

    private String mAddrId;
    /**
     * Local rows and tag links are removed only when the server reports success; a false result
     * leaves them. Every outcome reloads the list from the database so the view matches it.
     */
    private final HttpTask mUploadDeleteAddressModelTask = new HttpTask<DeleteCustomerAddressReq, DeleteCustomerAddressRes1>(mContext) {

        @Override
        public void onTrueMsg(DeleteCustomerAddressReq request, DeleteCustomerAddressRes1 response) {
            if (!CommonUtil.notNull(response)) {
                UIUtils.showToastSafe(ToastTip.DELETE_CLIENT_FAIL);
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                UIUtils.showToastSafe(ToastTip.DELETE_CLIENT_FAIL);
                return;
            }
            if (response.getBody().isResult()) {
                mAddressService.deleteAddressInfoByAddressId(mAddrId);
                mUserAndTagRelationDao.deleteRelationInfoByAddressId(mAddrId, mUserInfo.getMobile());
                UIUtils.showToastSafe("删除地址信息成功");
            } else {
                UIUtils.showToastSafe("删除地址信息失败");
            }
            showDbData();
        }

        @Override
        public void onFalseMsg(DeleteCustomerAddressReq request, DeleteCustomerAddressRes1 response) {
            showDbData();
            super.onFalseMsg(request, response);
        }

        @Override
        public void onErrorMsg(DeleteCustomerAddressReq request) {
            showDbData();
            super.onErrorMsg(request);

        }
    };
    /**
     * Returns one character used for grouping: "E" for names starting with "嗯", otherwise the
     * uppercase first letter of the spelled name, or "#". The name must not be null, since
     * startsWith is called on it.
     */
    private String getSortKey(String pinyin) {
        String sortKey;
        if (pinyin.startsWith("嗯")) {
            sortKey = "E";
        } else {
            char[] c = pinyin.toCharArray();
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            // 大写
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            // 没有音标
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            String spells = "";
            // Characters with code 128 or below and the listed ASCII and full-width punctuation
            // are copied unchanged. Any other character is looked up in pinyin4j, and the first
            // letter of its first reading is appended. Example: "张三" yields "ZS", so the key is
            // "Z", and "li" yields "L".
            for (char dd : c) {
                if ((int) dd <= 128 || "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]".contains("" + dd)) {
                    spells += dd;
                    continue;
                }
                String[] temp;
                try {
                    temp = PinyinHelper.toHanyuPinyinStringArray(dd, format);
                    // A null result, which pinyin4j gives for characters it cannot spell, ends the
                    // scan; the key is "#" only if no letters came before it.
                    if (temp == null) {
                        break;
                    }
                    if (temp.length > 0) {
                        String firstSpell = temp[0];
                        if (!StringUtils.isEmpty(firstSpell)) {
                            spells += firstSpell.charAt(0);
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            }
            // Example: "1abc" is kept as "1abc"; its first character is not A to Z, so the key is
            // "#".
            if (spells.isEmpty()) {
                return "#";
            }
            sortKey = spells.substring(0, 1).toUpperCase();
            if (!sortKey.matches("[A-Z]")) {
                sortKey = "#";
            }
        }

        return sortKey;
    }

    /**
     * Builds a display row from a stored model, and a null model yields an empty info object. The
     * full city text is kept as the address. When it splits into at least three parts, the first
     * three become province, city and county; otherwise all three are empty strings.
     */
    public CustomerAddressInfo convertDbDataToInfo(CustomerAddressModel addressModel) {
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();
        if (CommonUtil.notNull(addressModel)) {
            customerAddressInfo.setAddressId(addressModel.getAddrID());
            customerAddressInfo.setName(addressModel.getName());
            customerAddressInfo.setPhone(addressModel.getPhone());
            customerAddressInfo.setAddress(addressModel.getCity());
            String[] area_info = StringUtils.splitBySpaceOrOneDotOrDoubleDot(addressModel.getCity());
            if (CommonUtil.notNull(area_info) && area_info.length > 2) {
                customerAddressInfo.setProvince(area_info[0]);
                customerAddressInfo.setCity(area_info[1]);
                customerAddressInfo.setCounty(area_info[2]);
            } else {
                customerAddressInfo.setProvince("");
                customerAddressInfo.setCity("");
                customerAddressInfo.setCounty("");
            }
            customerAddressInfo.setDetailAddress(addressModel.getAddress());
            customerAddressInfo.setSex(addressModel.getSex());
            // The key is recomputed from the name, so sorting and the sidebar treat rows from
            // every source alike.
            customerAddressInfo.setSortKey(getSortKey(addressModel.getName()));
            customerAddressInfo.setCompanyName(addressModel.getCompanyName());
            customerAddressInfo.setHeadColor(addressModel.getHeadColor());
            customerAddressInfo.setIsRecorded(addressModel.getIsRecorded());
            customerAddressInfo.setType(addressModel.getStatus());
        }
        return customerAddressInfo;
    }

    /**
     * Same mapping for a search hit, but the city splits on the full-width comma, so "浙江省，杭州市，西湖区"
     * gives province, city and county. isRecorded is always "1", the type comes from addressType,
     * and getCity must not be null.
     */
    public CustomerAddressInfo convertNetDataToInfo(SearchAddressRes.SearchAddressResponse.DataBean addressModel) {
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();
        if (CommonUtil.notNull(addressModel)) {
            customerAddressInfo.setAddressId(addressModel.getId());
            customerAddressInfo.setName(addressModel.getName());
            customerAddressInfo.setPhone(addressModel.getPhone());
            customerAddressInfo.setAddress(addressModel.getCity());

            String[] area_info = addressModel.getCity().split("，");
            if (CommonUtil.notNull(area_info) && area_info.length > 2) {
                customerAddressInfo.setProvince(area_info[0]);
                customerAddressInfo.setCity(area_info[1]);
                customerAddressInfo.setCounty(area_info[2]);
            } else {
                customerAddressInfo.setProvince("");
                customerAddressInfo.setCity("");
                customerAddressInfo.setCounty("");
            }
            customerAddressInfo.setDetailAddress(addressModel.getAddress());
            customerAddressInfo.setSex(addressModel.getSex());
            customerAddressInfo.setSortKey(getSortKey(addressModel.getName()));
            customerAddressInfo.setCompanyName(addressModel.getCompanyName());
            customerAddressInfo.setHeadColor(addressModel.getHeadColor());
            customerAddressInfo.setIsRecorded("1");
            customerAddressInfo.setType(addressModel.getAddressType());
        }
        return customerAddressInfo;
    }

    /**
     * Same mapping as convertNetDataToInfo, applied to a C164 page item.
     */
    public CustomerAddressInfo convertCustomerAddress(GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean address) {
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();
        if (CommonUtil.notNull(address)) {
            customerAddressInfo.setAddressId(address.getId());
            customerAddressInfo.setName(address.getName());
            customerAddressInfo.setPhone(address.getPhone());
            customerAddressInfo.setAddress(address.getCity());

            String[] area_info = address.getCity().split("，");
            if (CommonUtil.notNull(area_info) && area_info.length > 2) {
                customerAddressInfo.setProvince(area_info[0]);
                customerAddressInfo.setCity(area_info[1]);
                customerAddressInfo.setCounty(area_info[2]);
            } else {
                customerAddressInfo.setProvince("");
                customerAddressInfo.setCity("");
                customerAddressInfo.setCounty("");
            }
            customerAddressInfo.setDetailAddress(address.getAddress());
            customerAddressInfo.setSex(address.getSex());
            customerAddressInfo.setSortKey(getSortKey(address.getName()));
            customerAddressInfo.setCompanyName(address.getCompanyName());
            customerAddressInfo.setHeadColor(address.getHeadColor());
            customerAddressInfo.setIsRecorded("1");
            customerAddressInfo.setType(address.getAddressType());
        }
        return customerAddressInfo;
    }

    /**
     * Delivered on the main thread; only the "addClient" message reloads from the database, and
     * null events or other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        if (!CommonUtil.notNull(event)) {
            return;
        }
        if (StringUtils.equals(event.getMsg(), "addClient")) {
            showDbData();
        }
    }

    @Override
    protected void onDestroy() {
        ListUtils.releaseList(mDataList);
        ListUtils.releaseList(mFilterDateList);
        ListUtils.releaseList(mSortKey);
        ListUtils.releaseMap(letters);

        // Matches the register in init; after it no further events reach onEvent.
        EventBus.getDefault().unregister(MyFansClientActivity.this);
        super.onDestroy();
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Only the dialog's R.id.btn reloads the list from the database; other views in the dialog
        // are ignored.
        if (view.getId() == R.id.btn) {
            showDbData();
        }
    }

}
