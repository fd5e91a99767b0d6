/*
 * Shows the signed-in user's clients as a list sorted and indexed by the first letter of each
 * name, with a letter side bar, a search box, and add, edit and delete actions. On creation it
 * uses shared preferences to decide whether the tag and client lists must be fetched page by page
 * from the server into the local database, or can be shown straight from that database. Every
 * display path ends in refreshAddressList or searchAddress, which read local rows, convert them
 * with convertDbDataToInfo, sort them, rebuild letterPositions and hand the result to the adapter.
 * The fields addressInfos, letters and letterPositions are shared by these paths and are cleared
 * and rebuilt on each refresh. Deletes go to the server first and change local data only on
 * success, while an EventBus message or a return to the screen reloads the list.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.NetworkUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.DeleteCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.request.GetCustomerAddressListReq;
import com.prisalin.ralvodex.function.address.net.response.DeleteCustomerAddressRes1;
import com.prisalin.ralvodex.function.address.net.response.GetCustomerAddressListRes;
import com.prisalin.ralvodex.function.myClient.adapter.ContactsAdapter2;
import com.prisalin.ralvodex.function.myClient.event.Message2;
import com.prisalin.ralvodex.function.myClient.db.dao.TagDao;
import com.prisalin.ralvodex.function.myClient.db.dao.UserAndTagRelationDao;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.net.request.BatchGetTagListReq;
import com.prisalin.ralvodex.function.myClient.net.response.BatchGetTagListRes;
import com.prisalin.ralvodex.function.myClient.other.CustomerAddressSortComparator;
import com.prisalin.ralvodex.function.myClient.other.StringSortComparator;
import com.prisalin.ralvodex.function.myClient.widget.OnQuickSideBarTouchListener;
import com.prisalin.ralvodex.function.myClient.widget.QuickSideBarView;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;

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

@NBSInstrumented
public class MyClientActivity extends BaseActivity implements View.OnClickListener, CenterMenuDialog.OnCenterItemClickListener {
    private PullToRefreshLayout refreshLayout;
    private ContactsAdapter2 adapter;
    private QuickSideBarView sideBarView;
    /**
     * Rows shown after a full refresh; the adapter is built on this list in init, and
     * refreshAddressList clears it before each reload.
     */
    private List<CustomerAddressInfo> addressInfos = new ArrayList<>();
    /**
     * Rows shown for the current search text; cleared and refilled on each text change.
     */
    private List<CustomerAddressInfo> searchResults = new ArrayList<>();
    /**
     * Distinct sort letters shown in the side bar, kept sorted with pinyinComparator.
     */
    private List<String> letters = new ArrayList<>();
    private StringSortComparator pinyinComparator;
    /**
     * Maps each sort letter to the list index of its first client, so a side-bar touch can scroll
     * there; rebuilt by updateLetterPositions.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    private EditText searchEditText;
    private UserAndTagRelationDao userTagRelationDao;
    private CustomerAddressSortComparator addressComparator;
    private LinearLayout labelLayout;
    private UserInfo userInfo;
    private CustomerAddressService addressService;
    private PullableListView clientListView;
    /**
     * Cached flags read from shared preferences in init: true once a tag or address download has
     * reached its last page for the employee id stored under "user".
     */
    private boolean tagLoaded;
    private boolean addressLoaded;
    /**
     * Both start true; the dialog button sets them false, after which loadTags and loadAddresses
     * do nothing, which ends any further paging.
     */
    private boolean tagRequestEnabled = true, addressRequestEnabled = true;
    private CenterMenuDialog loadingDialog;
    /**
     * Next page number to request, starting at 0 and raised by one each time the server answers
     * with data and a code other than "0".
     */
    private int tagPage = 0, addressPage = 0;
    /**
     * Text view inside loadingDialog, looked up on first use and reused for the page-progress
     * message.
     */
    private TextView loadingText;
    /**
     * Employee id saved with the last finished download; compared with the current user's id to
     * tell whether cached data belongs to someone else.
     */
    private String currentUserId;

    @Override
    protected void init() {
        super.init();
        // Pans the window instead of resizing it when the keyboard opens for the search box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_my_client);
        addressComparator = new CustomerAddressSortComparator();
        pinyinComparator = new StringSortComparator();
        userInfo = CommonUtils2.getCurrentUser();
        addressService = new CustomerAddressService(this.getApplicationContext());
        // The adapter starts on addressInfos, and later data changes reach it through
        // updateListView rather than a new adapter.
        adapter = new ContactsAdapter2(context, addressInfos);
        // Registration here is paired with unregister in onDestroy; onEvent receives the bus
        // messages.
        EventBus.getDefault().register(this);
        userTagRelationDao = UserAndTagRelationDao.getInstance();
        tagLoaded = SharedPrefs.getInstance().getBooleanValue("tagInfo", false);
        addressLoaded = SharedPrefs.getInstance().getBooleanValue("addressInfo", false);
        currentUserId = SharedPrefs.getInstance().getValue("user", "");
        // One dialog serves both the tag and the address download; its R.id.btn button is handled
        // in OnCenterItemClick.
        loadingDialog = new CenterMenuDialog(context, R.layout.dialog_show, new int[]{R.id.btn});
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(this.getResources().getString(R.string.my_client));
        setTopRightImage(R.drawable.myclient_add_icon);
        // The add button opens AddClientActivity with the "flag_add" operation, while a list item
        // click opens the same screen with "flag_modify".
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine enter and exit calls bracket the click handling, here and in
                // the other click handlers.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(MyClientActivity.this, AddClientActivity.class);
                intent.putExtra("extra_operation_flag", "flag_add");
                MyClientActivity.this.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchEditText = (EditText) this.findViewById(R.id.et_collect_sign_code);
        clientListView = (PullableListView) this.findViewById(R.id.rv_client_list);
        refreshLayout = (PullToRefreshLayout) this.findViewById(R.id.ptrl_order);
        sideBarView = (QuickSideBarView) this.findViewById(R.id.sidebar);
        labelLayout = (LinearLayout) this.findViewById(R.id.ll_click_label);
        // Only pull-down is enabled; it clears the search and so reloads the full list.
        clientListView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        initEvent();
        initSideBar();
        loadingDialog.setOnCenterItemClickListener(this);
    }

    private void initSideBar() {
        sideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                // Letters with no client in the current list have no entry and are ignored, so the
                // list does not move.
                if (letterPositions.containsKey(letter)) {
                    clientListView.smoothScrollToPositionFromTop(letterPositions.get(letter), 0);
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {
                //可以自己加入动画效果渐显渐隐
            }
        });
    }

    private void initEvent() {
        labelLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(refreshCallback);
    }

    private final PullToRefreshLayout.OnRefreshListener refreshCallback = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Clearing the search text runs through the text watcher into searchAddress with an
            // empty string, which reloads every local client.
            searchEditText.setText("");
            refreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // With only pull-down enabled, any load-more call is simply closed at once.
            refreshLayout.loadmoreFinish(0);
        }
    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The tag row opens LabelActivity.
            case R.id.ll_click_label:
                startActivity(new Intent(this, LabelActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSearch uses searchEditText, and the checks below use userInfo and the cached flags,
        // so views and fields must already be set by this point.
        initSearch();
        // Tags are fetched when they were never fully loaded or were loaded for another employee
        // id; otherwise the local tag table is used as is.
        if (!tagLoaded || !StringUtils2.equals(currentUserId, userInfo.getEmpid())) {
            loadTags(tagPage);
        }
        // Addresses come from the local database only when a full download finished for this same
        // employee; in any other case paging starts from addressPage, which is 0 here.
        if (addressLoaded && StringUtils2.equals(currentUserId, userInfo.getEmpid())) {
            refreshAddressList();
        } else {
            loadAddresses(addressPage);
        }
    }

    /**
     * 加载标签数据，并显示加载对话框
     */
    private void loadTags(int page) {
        // Once the dialog button has cleared tagRequestEnabled, this returns without a request,
        // which also stops the paging loop in tagCallback.
        if (tagRequestEnabled) {
            loadingDialog.show();
            if (!CommonUtils2.notNull(loadingText)) {
                loadingText = (TextView) loadingDialog.findViewById(R.id.tv);
            }
            // The message shows tagPage while the request uses the page argument; both callers
            // pass tagPage, so the two agree.
            loadingText.setText("正在加载第" + tagPage + "页数据");
            BatchGetTagListReq req = new BatchGetTagListReq();
            BatchGetTagListReq.BatchGetTagListRequest request = new BatchGetTagListReq.BatchGetTagListRequest();
            request.setCompany(userInfo.getCompany());
            request.setMobile(userInfo.getMobile());
            request.setUser(userInfo.getEmpid());
            request.setDevsn(userInfo.getDev1());
            // The page goes to the server as a string, for example page 2 becomes "2".
            request.setPage(page + "");
            req.setData(request);
            // Without a network the dialog is closed and no request is sent, so the "tagInfo" flag
            // is not written and a later creation tries again.
            if (!NetworkUtils.isNetworkConnected(this)) {
                //网络未连接
                loadingDialog.dismiss();
            } else {
                // The reply for this request code arrives in tagCallback.
                tagCallback.sendPostStringAsyncRequest("C272", req, true);
            }
        }
    }

    /**
     * Handles each tag page: stores it, then either finishes the download or asks for the next
     * page.
     */
    private final HttpTask2<BatchGetTagListReq, BatchGetTagListRes> tagCallback = new HttpTask2<BatchGetTagListReq, BatchGetTagListRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(BatchGetTagListReq req, BatchGetTagListRes res) {
            // A missing response or body only closes the dialog; no flag is saved and the list is
            // not refreshed on this path.
            if (CommonUtils2.notNull(res) && CommonUtils2.notNull(res.getBody())) {
                BatchGetTagListRes.BatchGetTagListResponse body = res.getBody();
                if (body.isResult()) {
                    List<BatchGetTagListRes.BatchGetTagListResponse.DataBean> data = body.getData();
                    // A null data list ends the download as complete: the flag and the employee id
                    // are saved and the list is shown from the database.
                    if (!CommonUtils2.notNull(data)) {
                        SharedPrefs.getInstance().setBooleanValue("tagInfo", true);
                        SharedPrefs.getInstance().setValue("user", userInfo.getEmpid());
                        loadingDialog.dismiss();
                        refreshAddressList();
                    } else {
                        // Each page is written to the local tag table under the user's mobile
                        // number before the code is checked, so pages already stored stay if a
                        // later page fails.
                        TagDao.getInstance().insertTagModel(data, userInfo.getMobile());
                        // Code "0" marks the last page; any other code asks for the next one. For
                        // example, answers with codes "1", "1", "0" lead to requests for pages 0,
                        // 1 and 2 and then stop.
                        if (StringUtils2.equals("0", body.getCode())) {
                            SharedPrefs.getInstance().setBooleanValue("tagInfo", true);
                            SharedPrefs.getInstance().setValue("user", userInfo.getEmpid());
                            loadingDialog.dismiss();
                            refreshAddressList();
                        } else {
                            tagPage = tagPage + 1;
                            loadTags(tagPage);
                        }
                    }
                } else {
                    // The server answered but reported failure, so the user sees a toast and no
                    // flag is saved.
                    loadingDialog.dismiss();
                    ToastUtils.showToastSafe("调用接口失败");
                }
            } else {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFalseMsg(BatchGetTagListReq req, BatchGetTagListRes res) {
            loadingDialog.dismiss();
            super.onFalseMsg(req, res);
        }

        @Override
        public void onErrorMsg(BatchGetTagListReq req) {
            // As in onFalseMsg, the dialog is closed before deferring to HttpTask2; the list is
            // not refreshed on tag failures.
            loadingDialog.dismiss();
            super.onErrorMsg(req);
        }
    };

    /**
     * 处理搜索框逻辑
     */
    private void initSearch() {
        // A tap turns focus on for the box so it can take keyboard input.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, including a programmatic setText, reruns the search against
                // the local database.
                searchAddress(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据关键词搜索客户信息
     *
     * @param searchContent 关键词
     */
    private void searchAddress(String searchContent) {
        // An empty query rebuilds searchResults from every stored client, skipping null rows; the
        // side bar letters are left as they were.
        if (TextUtils.isEmpty(searchContent)) {
            searchResults.clear();
            List<CustomerAddressModel> addressInfoAll = addressService.findAddressInfoAll();
            if (!ListUtils2.isEmpty(addressInfoAll)) {
                for (CustomerAddressModel customerAddressModel : addressInfoAll) {
                    if (CommonUtils2.notNull(customerAddressModel)) {
                        searchResults.add(convertDbDataToInfo(customerAddressModel));
                    }
                }
            }
        } else {
            searchResults.clear();
            // A non-empty query takes the matching rows from the database and adds each match's
            // sort letter to letters if it is not there yet, then re-sorts and republishes the
            // side bar.
            List<CustomerAddressModel> addressModels = addressService.findAddmodelBySearchContent(searchContent);
            int index = 0;
            for (CustomerAddressModel customerAddressModel : addressModels) {
                searchResults.add(convertDbDataToInfo(customerAddressModel));
                String sortStr = getSortLetter(customerAddressModel.getName());
                if (!letters.contains(sortStr)) {
                    letters.add(sortStr);
                }
            }
            Collections.sort(letters, pinyinComparator);
            sideBarView.setLetters(letters);
        }
        // Both branches sort by addressComparator before updateLetterPositions, so each letter
        // maps to an index in the same sorted list the adapter receives.
        Collections.sort(searchResults, addressComparator);
        updateLetterPositions(searchResults);
        adapter.updateListView(searchResults);
        // Item listeners are set again each time the adapter data changes.
        adapterItemClick();
    }

    /**
     * 加载客户地址信息
     *
     * @param page 当前页码
     */
    private void loadAddresses(int page) {
        // Same guard as loadTags: once addressRequestEnabled is false, no more pages are
        // requested.
        if (addressRequestEnabled) {
            loadingDialog.show();
            if (!CommonUtils2.notNull(loadingText)) {
                loadingText = (TextView) loadingDialog.findViewById(R.id.tv);
            }
            loadingText.setText("正在加载第" + addressPage + "页数据");
            GetCustomerAddressListReq customerAddressListReq = new GetCustomerAddressListReq();
            customerAddressListReq.setData(new GetCustomerAddressListReq.GetCustomerAddressListRequest(userInfo.getCompany(), userInfo.getEmpid(),
                    userInfo.getMobile(), userInfo.getDev1(), page + ""));
            // With no network the dialog closes and nothing is shown from the database on this
            // path; the "addressInfo" flag stays unset.
            if (!NetworkUtils.isNetworkConnected(this)) {
                //网络未连接
                loadingDialog.dismiss();
            } else {
                addressCallback.sendPostStringAsyncRequest("C273", customerAddressListReq, true);
            }
        }
    }

    private final HttpTask2<GetCustomerAddressListReq, GetCustomerAddressListRes> addressCallback = new HttpTask2<GetCustomerAddressListReq, GetCustomerAddressListRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetCustomerAddressListReq req, GetCustomerAddressListRes result) {
            // A null reply or body still closes the dialog and shows whatever rows the database
            // holds.
            if (!CommonUtils2.notNull(result)) {
                loadingDialog.dismiss();
                refreshAddressList();
                return;
            }
            if (!CommonUtils2.notNull(result.getBody())) {
                loadingDialog.dismiss();
                refreshAddressList();
                return;
            }
            // Stores the employee id under the "loginUser" key for the current user's mobile
            // number before the page is processed.
            PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "loginUser", userInfo.getEmpid());
            List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> data = result.getBody().getData();
            // An empty or null page ends the download as complete, saves the flag and employee id,
            // and shows the local rows.
            if (ListUtils2.isEmpty(data)) {
                SharedPrefs.getInstance().setBooleanValue("addressInfo", true);
                SharedPrefs.getInstance().setValue("user", userInfo.getEmpid());
                loadingDialog.dismiss();
                refreshAddressList();
            } else {
                // The page rows are stored together with today's date in DateUtils.DATE_FORMAT.
                addressService.addClientInfoModel(data, DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));
                // As with tags, code "0" ends paging and any other code requests the next
                // addressPage; rows already stored stay in the database.
                if (StringUtils2.equals("0", result.getBody().getCode())) {
                    SharedPrefs.getInstance().setBooleanValue("addressInfo", true);
                    SharedPrefs.getInstance().setValue("user", userInfo.getEmpid());
                    loadingDialog.dismiss();
                    refreshAddressList();
                } else {
                    addressPage = addressPage + 1;
                    loadAddresses(addressPage);
                }
            }
        }

        @Override
        public void onFalseMsg(GetCustomerAddressListReq req, GetCustomerAddressListRes result) {
            // Unlike the tag callbacks, failures here still show the local rows and a query-failed
            // toast, and the base class handler is not called.
            loadingDialog.dismiss();
            refreshAddressList();
            ToastUtils.showToastSafe(UiMessages.queryFailed);
        }

        @Override
        public void onErrorMsg(GetCustomerAddressListReq getCustomerAddressListReq) {
            loadingDialog.dismiss();
            refreshAddressList();
            ToastUtils.showToastSafe(UiMessages.queryFailed);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen clears the search, which through the text watcher reloads
        // every local client; this also runs right after onCreate.
        searchEditText.setText("");
    }

    /**
     * 刷新客户信息列表
     */
    private void refreshAddressList() {
        // The two shared lists are cleared before reading so showAddresses rebuilds them from
        // scratch; letterPositions is rebuilt there too.
        addressInfos.clear();
        letters.clear();
        // The database read happens on the calling thread; only the view work is posted with
        // runOnUiThread, which runs at once when already on the main thread.
        final List<CustomerAddressModel> addressModels = addressService.findAddressInfoAll();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAddresses(addressModels);
            }
        });
    }

    /**
     * 显示客户信息
     *
     * @param addressModels 客户信息列表
     */
    private void showAddresses(List<CustomerAddressModel> addressModels) {
        if (!ListUtils2.isEmpty(addressModels)) {
            int index = 0;
            for (final CustomerAddressModel cm : addressModels) {
                if (CommonUtils2.notNull(cm)) {
                    CustomerAddressInfo customerAddressInfo = convertDbDataToInfo(cm);
                    // The contains check relies on CustomerAddressInfo equality against the
                    // adapter's current data; the sort letter is still collected when a row is
                    // skipped.
                    if (!adapter.getData().contains(customerAddressInfo)) {
                        addressInfos.add(customerAddressInfo);
                    }
                    String sortStr = getSortLetter(cm.getName());
                    if (!letters.contains(sortStr)) {
                        letters.add(sortStr);
                    }
                }
            }
            // Each letter maps to the position of its first client in the sorted list, and the
            // side bar scrolls the list to that position.
            Collections.sort(letters, pinyinComparator);
            sideBarView.setLetters(letters);
            Collections.sort(addressInfos, addressComparator);
            updateLetterPositions(addressInfos);
            adapter.updateListView(addressInfos);
            // The adapter is set on the list on every refresh, after its data has been updated.
            clientListView.setAdapter(adapter);
            adapterItemClick();
        } else {
            // With no rows, letters and addressInfos are already empty from refreshAddressList, so
            // the side bar, letter map and list are all emptied.
            sideBarView.setLetters(letters);
            updateLetterPositions(addressInfos);
            adapter.updateListView(addressInfos);
            clientListView.setAdapter(adapter);
        }
    }

    /**
     * Records, for each sortKey, the index of its first row in the given list. For keys A, A, B, #
     * this gives A to 0, B to 2 and # to 3; the list must be sorted for each letter's rows to
     * follow that index.
     */
    private void updateLetterPositions(List<CustomerAddressInfo> list) {
        letterPositions.clear();
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i).sortKey;
            if (!letterPositions.containsKey(key)) {
                letterPositions.put(key, i);
            }
        }
    }

    /**
     * 客户地址列表项点击相关操作
     */
    private void adapterItemClick() {
        adapter.setOnItemClickListener(new ContactsAdapter2.OnContactClickListener() {
            @Override
            public void onItemClick(View itemView, int ops) {
                // The click position indexes the adapter's current data, which may be the search
                // results or the full list.
                List<CustomerAddressInfo> data = adapter.getData();
                if (!CommonUtils2.notNull(itemView)) {
                    return;
                }
                if (ListUtils2.isEmpty(data)) {
                    return;
                }
                CustomerAddressInfo customerAddressInfo = data.get(ops);
                String addressId = customerAddressInfo.getAddressId();
                // Tags linked to this address for the current user's mobile number are read from
                // the local relation table.
                List<TagModel> tagList = userTagRelationDao.findTagListByAddressId(addressId, userInfo.getMobile());
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBufferTagId = new StringBuffer();
                stringBuffer.setLength(0);
                stringBufferTagId.setLength(0);
                // Joins names and ids with "|" and no trailing separator: tags T1 and T2 with ids
                // 3 and 7 give "T1|T2" and "3|7"; no tags gives two empty strings.
                int size = tagList.size();
                for (int i = 0; i < size; i++) {
                    if (i < size - 1) {
                        stringBuffer.append(tagList.get(i).getTag()).append("|");
                        stringBufferTagId.append(tagList.get(i).getTagId()).append("|");
                    } else {
                        stringBuffer.append(tagList.get(i).getTag());
                        stringBufferTagId.append(tagList.get(i).getTagId());
                    }
                }
                // The joined strings are set on the list's own info object before it is sent, so
                // the edit screen receives the client's current tags.
                customerAddressInfo.setTag(stringBuffer.toString());
                customerAddressInfo.setTagId(stringBufferTagId.toString());
                if (CommonUtils2.notNull(customerAddressInfo)) {
                    Intent intent = new Intent(MyClientActivity.this, AddClientActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_customer_info", customerAddressInfo);
                    intent.putExtras(bundle);
                    // The client travels as a parcelable extra, and "flag_modify" selects the edit
                    // case in AddClientActivity.
                    intent.putExtra("extra_operation_flag", "flag_modify");
                    MyClientActivity.this.startActivity(intent);
                }
            }
        });

        adapter.setOnItemDeteteListener(new ContactsAdapter2.OnContactDeleteListener() {
            @Override
            public void onItemDelete(View itemView, CustomerAddressInfo customerAddressInfo) {
                // Null views or rows are ignored; anything else goes straight to the server
                // delete.
                if (!CommonUtils2.notNull(itemView)) {
                    return;
                }
                if (!CommonUtils2.notNull(customerAddressInfo)) {
                    return;
                }
                deleteAddress(customerAddressInfo);
            }
        });
    }

    /**
     * 删除客户信息
     *
     * @param customerAddressInfo 客户信息对象
     */
    private void deleteAddress(CustomerAddressInfo customerAddressInfo) {
        // The request carries a list holding just this one address id, together with the user's
        // mobile number.
        String addressId = customerAddressInfo.getAddressId();
        DeleteCustomerAddressReq deleteCustomerAddressReq = new DeleteCustomerAddressReq();
        ArrayList<String> idList = new ArrayList<>();
        idList.add(addressId);
        deleteCustomerAddressReq.setData(new DeleteCustomerAddressReq.DeleteCustomerAddressRequest(userInfo.getMobile(), idList));
        // The reply for this request code arrives in deleteCallback.
        deleteCallback.sendPostStringAsyncRequest("C095", deleteCustomerAddressReq, true);
    }

    private final HttpTask2<DeleteCustomerAddressReq, DeleteCustomerAddressRes1> deleteCallback = new HttpTask2<DeleteCustomerAddressReq, DeleteCustomerAddressRes1>(context) {
        @Override
        public void onTrueMsg(DeleteCustomerAddressReq req, DeleteCustomerAddressRes1 res1) {
            if (!CommonUtils2.notNull(res1)) {
                ToastUtils.showToastSafe(UiMessages.deleteCustomerFailed);
                return;
            }
            if (!CommonUtils2.notNull(res1.getBody())) {
                ToastUtils.showToastSafe(UiMessages.deleteCustomerFailed);
                return;
            }
            if (res1.getBody().isResult()) {
                // The id is read back from the request's list, whose only element was set in
                // deleteAddress.
                String id = req.getData().getIds().get(0);
                // On success the address row and its tag relations for this user are removed
                // locally, so the refresh below no longer shows it.
                addressService.deleteAddressInfoByAddressId(id);
                userTagRelationDao.deleteRelationInfoByAddressId(id, userInfo.getMobile());
                ToastUtils.showToastSafe("删除地址信息成功");
            } else {
                ToastUtils.showToastSafe("删除地址信息失败");
            }
            // The list is refreshed whether the server accepted the delete or not; the failure
            // callbacks below refresh too.
            refreshAddressList();
        }

        @Override
        public void onFalseMsg(DeleteCustomerAddressReq req, DeleteCustomerAddressRes1 res1) {
            refreshAddressList();
            super.onFalseMsg(req, res1);
        }

        @Override
        public void onErrorMsg(DeleteCustomerAddressReq deleteCustomerAddressReq) {
            refreshAddressList();
            super.onErrorMsg(deleteCustomerAddressReq);
        }
    };

    /**
     * 使用pinyin4j取得名称的排序首字母
     *
     * @param str 名称
     * @return 大写首字母，不是字母时为#
     */
    private String getSortLetter(String str) {
        // Names starting with this character return "E" at once, before any pinyin lookup.
        if (str.startsWith("嗯")) {
            return "E";
        }
        String result = "";
        char[] chars = str.toCharArray();
        // Pinyin comes out in upper case without tone marks, so the first letter of a syllable is
        // already in A to Z.
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char aChar : chars) {
            // Characters above 128 go through the punctuation check and pinyin lookup; lower ones,
            // such as Latin letters and digits, are appended unchanged.
            if (aChar > 128) {
                // Listed punctuation is kept as it is, so a name starting with such a mark ends up
                // under "#".
                if ("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]".contains(aChar + "")) {
                    result += aChar;
                    continue;
                }
                // 非ASCII，一般是中文
                try {
                    //每一个汉字做转换会有一个数组，因为会有多音字
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(aChar, outputFormat);
                    // pinyin4j returns null for a character it cannot convert, and that character
                    // is then appended as-is. For example, "张☆" gives "Z".
                    if (temp == null) {
                        result += aChar;
                        continue;
                    }
                    // Only the first letter of the first reading is used: a character read as
                    // ZHANG adds "Z".
                    if (temp.length > 0) {
                        // 取第一个
                        String pinyin = temp[0];
                        if (!StringUtils2.isEmpty(pinyin)) {
                            char c = pinyin.charAt(0);
                            result += c;
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    // A format error is only logged; that character then adds nothing to the
                    // result.
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            } else {
                // 是ASCII
                result += aChar;
            }
        }
        // Only the first collected character counts. A name read as ZHANG SAN gives "ZS" and so
        // "Z", "abc" gives "A", and "123" gives "1", which fails the check below and becomes "#".
        result = result.substring(0, 1).toUpperCase();
        if (!result.matches("[A-Z]")) {
            result = "#";
        }
        return result;
    }

    /**
     * 将客户地址数据库模型转换为CustomerAddressInfo
     *
     * @param customerAddressModel 数据库模型
     * @return 客户地址信息
     */
    public CustomerAddressInfo convertDbDataToInfo(CustomerAddressModel customerAddressModel) {
        // A null model yields an empty info object rather than null.
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();
        if (CommonUtils2.notNull(customerAddressModel)) {
            customerAddressInfo.addressId = customerAddressModel.getAddrID();
            customerAddressInfo.name = customerAddressModel.getName();
            customerAddressInfo.phone = customerAddressModel.getPhone();
            // The model's city field holds the region text and is stored whole as address, while
            // the model's address field becomes detailAddress.
            customerAddressInfo.address = customerAddressModel.getCity();
            // The region is split on the full-width comma: "P，C，D" sets province P, city C and
            // county D, and fewer than three parts leaves all three unset.
            String[] split = customerAddressModel.getCity().split("，");
            if (split.length > 2) {
                customerAddressInfo.province = split[0];
                customerAddressInfo.city = split[1];
                customerAddressInfo.county = split[2];
            }
            customerAddressInfo.detailAddress = customerAddressModel.getAddress();
            customerAddressInfo.sex = customerAddressModel.getSex();
            // sortKey uses the same getSortLetter rule as the side bar letters, which keeps
            // letterPositions in step with what the side bar shows.
            customerAddressInfo.sortKey = getSortLetter(customerAddressModel.getName());
            customerAddressInfo.companyName = customerAddressModel.getCompanyName();
            customerAddressInfo.headColor = customerAddressModel.getHeadColor();
            customerAddressInfo.setIsRecorded(customerAddressModel.getIsRecorded());
        }
        return customerAddressInfo;
    }

    /**
     * 在主线程接收事件，收到添加客户的消息后刷新列表
     *
     * @param message 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message2 message) {
        // Only an "addClient" message triggers a reload; other messages and null are ignored.
        if (CommonUtils2.notNull(message)) {
            if (StringUtils2.equals(message.getMsg(), "addClient")) {
                refreshAddressList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Shared lists are released and the bus registration from init is undone, so the bus no
        // longer holds this activity.
        ListUtils2.releaseList(addressInfos);
        ListUtils2.releaseList(searchResults);
        ListUtils2.releaseList(letters);
        ListUtils2.releaseMap(letterPositions);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
        // The dialog button stops all further paging and shows whatever is already stored locally.
        switch (view.getId()) {
            case R.id.btn:
                // tagLoaded is cleared only in memory; the stored "tagInfo" flag is not changed
                // here.
                tagLoaded = false;
                tagRequestEnabled = false;
                addressRequestEnabled = false;
                refreshAddressList();
                break;
            default:
                break;
        }
    }
}
