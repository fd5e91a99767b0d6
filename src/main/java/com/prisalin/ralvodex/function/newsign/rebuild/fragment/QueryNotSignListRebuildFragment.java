/*
 * Shows the unsigned shipments that match a search, lets the courier tick them, and runs batch
 * actions on the ticked ones: sign, proxy sign at a collect point, SMS, voice notice, and
 * handover-sheet signing. The host activity passes search terms through setSearchMailNo, which
 * starts a pull-to-refresh. GetNotSignDataManager then fills the static SignDataList.queryList and
 * calls back getDataSuccess or getDataFail, and showData switches between the list and the empty
 * view. Selection is kept in two places, the check flag on each DistributeModel and selectedList
 * of mail numbers, and notifySelectCount keeps the counter and the select-all box in step with
 * them. Batch signing copies the eligible ticked items into bacthSignList, asks for confirmation,
 * and hands them to SignCheckDataManager; its callback sends automatic notices, resets all
 * selection state and refreshes.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.j256.ormlite.table.TableUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendStatusViewModel;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;
import com.prisalin.ralvodex.function.newsign.rebuild.INotSignListClickListener;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.QueryNotSignRebuildActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.NotSignListRebuildAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.SearchHistoryAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.SearchHistoryDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.SignSearchHistoryModel;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetNotSignDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.SignCheckDataManager;
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeNewActivity;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.ui.HandoverSheetListActivity;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通批量签收-查询
 */
public class QueryNotSignListRebuildFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener,
        IGetDataListener, CompoundButton.OnCheckedChangeListener, INotSignListClickListener, View.OnClickListener {

    /**
     * 选择的快件列表
     */
    public List<String> selectedList;
    /**
     * These buttons live in the popup view inflated by initPop, not in the fragment layout, so
     * they exist only after initView has run.
     */
    public TextView btn_call, btn_message, btn_collect, btn_sign, btn_handover;
    public PopupUtils mSignPopupWindow;
    /**
     * 运单号
     */
    private String mailNo;
    /**
     * 搜索关键字
     */
    private String keyWord;
    private NotSignListRebuildAdapter adapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    private FrameLayout btn_more_select;
    private LongClickManager manager;
    private SmartRefreshLayout sr_view;
    private QueryNotSignRebuildActivity queryNotSignRebuildActivity;
    /**
     * Collect-point details come back from GetCollectCodeNewActivity with request 10 and result
     * 19. They stay empty for personal signing, and doBatchSign treats an empty collectCode as
     * personal signing. All three are reset to empty after a batch sign or when the proxy dialog
     * is cancelled.
     */
    private String collectType = "";
    private String collectCode = "";
    private String collectName = "";
    /**
     * 批量签收的list
     */
    private List<DistributeModel> bacthSignList;
    /**
     * 勾选快件生成的交接单列表
     */
    private List<HandoverSheet> handoverSheets;
    /**
     * 全选按钮
     */
    private CheckBox check_all;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private SignCheckDataManager signCheckDataManager;
    private GetNotSignDataManager getNotSignDataManager;
    private RecyclerView rv_all, rv_search;
    private ImageView iv_delete_search;
    private DistributeModelNewDao distributeModelNewDao;
    private ScanNewDao scanNewDao;
    private UploadDataRealNew uploadDataRealNew;

    private TextView tv_none;
    private TextView tv_history, tv_clear, tv_complete;

    private TextView tv_all;
    private List<SignSearchHistoryModel> signSearchHistoryModels = new ArrayList<>();
    private SearchHistoryDao searchHistoryDao;
    /**
     * 已签收未上传的单数
     */
    private int hasSignNoUploadCount = 0;
    /**
     * Written by checkHasMailToSign as a side effect: it is set to true when any ticked item has
     * special equal to "1". batchSignPerCheck reads it right after that call to choose its
     * message.
     */
    private boolean containsSpecial = false;
    /**
     * The maximum number of handover sheets in one submission, read from the stored setting
     * signHandoverListSize, with 500 as the default.
     */
    private int size;
    private SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a QueryNotSignRebuildActivity, because any other host throws
        // ClassCastException here. Its search flag, et_mailNo, startSearch and setNeed are used
        // later.
        queryNotSignRebuildActivity = (QueryNotSignRebuildActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives CHANGE_PHONE messages
        // for the fragment's whole life and not only while it is visible.
        EventBus.getDefault().register(this);
        selectedList = new ArrayList<>();
        bacthSignList = new ArrayList<>();
        handoverSheets = new ArrayList<>();
        // queryList is static and the adapter is bound to it directly. Clearing it here drops
        // results left from an earlier screen, so a new fragment starts with an empty list.
        SignDataList.queryList.clear();
        uploadDataRealNew = new UploadDataRealNew();
        // The manager is given this fragment as its IGetDataListener, so every refresh or
        // load-more ends in getDataSuccess or getDataFail.
        getNotSignDataManager = new GetNotSignDataManager(getActivity(), this, true);
        mSignPopupWindow = new PopupUtils(getActivity());
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        signCheckDataManager = new SignCheckDataManager();
        distributeModelNewDao = new DistributeModelNewDao();
        manager = new LongClickManager(activity);
        scanNewDao = new ScanNewDao();
        searchHistoryDao = new SearchHistoryDao();
        size = SPController.getInstance().getValueint("signHandoverListSize", 500);
        // The ViewModel is scoped to this fragment and built with the application-level factory.
        // doBatchSign queries it for the automatic SMS and voice switches.
        smsAutoSendStatusViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendStatusViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        sr_view = rootView.findViewById(R.id.sr_view);
        tv_none = rootView.findViewById(R.id.tv_none);
        tv_history = rootView.findViewById(R.id.tv_history);
        tv_clear = rootView.findViewById(R.id.tv_clear);
        tv_complete = rootView.findViewById(R.id.tv_complete);
        iv_delete_search = rootView.findViewById(R.id.iv_delete_search);
        iv_delete_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPos(1) puts the history list into an editing state and swaps the trash icon
                // for the clear and done buttons; tv_complete reverses this with setPos(-1).
                searchHistoryAdapter.setPos(1);
                searchHistoryAdapter.notifyDataSetChanged();
                iv_delete_search.setVisibility(View.GONE);
                tv_clear.setVisibility(View.VISIBLE);
                tv_complete.setVisibility(View.VISIBLE);
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHistoryAdapter.setPos(-1);
                searchHistoryAdapter.notifyDataSetChanged();
                iv_delete_search.setVisibility(View.VISIBLE);
                tv_clear.setVisibility(View.GONE);
                tv_complete.setVisibility(View.GONE);
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // clearTable removes every row of the history table. The in-memory list is
                    // cleared only after that call returns, so on SQLException the list on screen
                    // stays unchanged.
                    TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), SignSearchHistoryModel.class);
                    searchHistoryAdapter.getData().clear();
                    searchHistoryAdapter.notifyDataSetChanged();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        rv_all = rootView.findViewById(R.id.rv_all);
        rv_search = rootView.findViewById(R.id.rv_search);

        // 右下角按钮
        btn_more_select = rootView.findViewById(R.id.btn_more_select);
        tv_all = rootView.findViewById(R.id.tv_all);
        check_all = rootView.findViewById(R.id.check_all);
        // This local variable hides the LongClickManager field of the same name inside initView
        // only; checkExpress still uses the field.
        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(manager);
        adapter = new NotSignListRebuildAdapter(getActivity(), null);
        // The adapter holds the static queryList itself rather than a copy, so any change to
        // queryList appears after a notify call.
        adapter.setDistributeModels(SignDataList.queryList);
        rv_all.setAdapter(adapter);

        // The history adapter starts on the field's initial empty list; initData swaps in the
        // stored history with setNewData.
        searchHistoryAdapter = new SearchHistoryAdapter(signSearchHistoryModels);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_search.setLayoutManager(gridLayoutManager);
        rv_search.setAdapter(searchHistoryAdapter);

        searchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SignSearchHistoryModel model = searchHistoryAdapter.getItem(position);
                // Only taps on the delete icon are handled, and a null item is ignored. The row is
                // removed from both the database and the adapter's data.
                if (view.getId() == R.id.iv_delete && CommonUtil.notNull(model)) {
                    searchHistoryDao.delete(model);
                    searchHistoryAdapter.getData().remove(model);
                    searchHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
        sr_view.setOnRefreshLoadMoreListener(this);
        btn_more_select.setOnClickListener(this);
        // The data manager gets the refresh view so it can end the refresh and load-more
        // animations itself.
        getNotSignDataManager.setRefreshView(sr_view);
        check_all.setOnCheckedChangeListener(this);
        adapter.setClickListener(this);

        initPop();
    }

    private void initPop() {

        View view = UIUtils.inflate(getActivity(), R.layout.pop_sign_list);
        btn_call = view.findViewById(R.id.btn_call);
        btn_message = view.findViewById(R.id.btn_message);
        btn_sign = view.findViewById(R.id.btn_sign);
        btn_collect = view.findViewById(R.id.btn_collect);
        btn_handover = view.findViewById(R.id.btn_handover);
        // Handover signing is offered only when the stored deliverySignState flag is true.
        // Otherwise the button is GONE and its onClick branch cannot be reached.
        btn_handover.setVisibility(SPController.getInstance().getBooleanValue("deliverySignState", false) ? View.VISIBLE : View.GONE);
        btn_sign.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        btn_handover.setOnClickListener(this);

        mSignPopupWindow.initSignPopWindow(view);
    }

    @Override
    protected void initData(Context context) {
        // Search history is loaded and made clickable only when the host is in search mode.
        // Otherwise sr_view stays as laid out.
        if (queryNotSignRebuildActivity.search) {
            // History is filtered by the current user's mobile number. When it is not empty, the
            // history grid replaces the result list until showData receives results.
            signSearchHistoryModels = searchHistoryDao.findList(CommonUtil.getCurrentUser().getMobile());
            if (!ListUtils.isEmpty(signSearchHistoryModels)) {
                sr_view.setVisibility(View.GONE);
                rv_search.setVisibility(View.VISIBLE);
                tv_history.setVisibility(View.VISIBLE);
                iv_delete_search.setVisibility(View.VISIBLE);
                searchHistoryAdapter.setNewData(signSearchHistoryModels);
            }
            // Tapping a history entry runs the search through the host, copies the keyword into
            // the input box with the cursor at its end, and saves the entry with the new update
            // time.
            searchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
                SignSearchHistoryModel model = searchHistoryAdapter.getItem(position);
                model.setUpdateTime(DateFormatUtils.getCurrentTime());
                queryNotSignRebuildActivity.startSearch(model.getKeyWord());
                queryNotSignRebuildActivity.et_mailNo.setText(model.getKeyWord());
                queryNotSignRebuildActivity.et_mailNo.setSelection(model.getKeyWord().length());
                searchHistoryDao.update(model);
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_more_select:
                // The popup anchors to the floating button; every action below dismisses it before
                // running.
                mSignPopupWindow.showAtLeftTop(btn_more_select);
                break;
            // 短信
            case R.id.btn_message:
                mSignPopupWindow.disMiss();
                sendMsgList();
                break;
            // 批量签收
            case R.id.btn_sign:
                mSignPopupWindow.disMiss();
                normalSign();
                break;
            // 批量代签收
            case R.id.btn_collect:
                mSignPopupWindow.disMiss();
                collectSign();
                break;
            // 语音通知
            case R.id.btn_call:
                mSignPopupWindow.disMiss();
                voiceNotification();
                break;
            // 批量交接单签收
            case R.id.btn_handover:
                // The sheets are rebuilt from selectedList on every tap, so items unticked since
                // the last tap are not carried over.
                handoverSheets.clear();
                checkToSign(selectedList);
                if (ListUtils.isEmpty(handoverSheets)) {
                    UIUtils.showToastSafe("请先勾选订单");
                    return;
                }
                // With the default limit of 500, ticking 501 items shows "at most 500" and opens
                // nothing. Both early returns leave the popup open.
                if (handoverSheets.size() > size) {
                    UIUtils.showToastSafe(String.format("最多勾选订单%d条", size));
                    return;
                }
                Intent intent = new Intent(activity, HandoverSheetListActivity.class);
                // The cast holds because handoverSheets is always the ArrayList created in
                // onCreate.
                intent.putParcelableArrayListExtra("HandoverSheetList", (ArrayList<? extends Parcelable>) handoverSheets);
                startActivity(intent);
                mSignPopupWindow.disMiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more reuses the terms last stored by setSearchMailNo.
        getNotSignDataManager.loadMoreSearch(mailNo, keyWord);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With both terms empty there is nothing to query, so the spinner is only stopped.
        // Selection is cleared in every case because the list is about to be replaced.
        if (StringUtils.isEmpty(mailNo) && StringUtils.isEmpty(keyWord)) {
            sr_view.finishRefresh();
        } else {
            getNotSignDataManager.refreshData(mailNo, keyWord);
        }
        // 清空勾选列表
        selectedList.clear();
        notifySelectCount();
    }

    /**
     * The host calls this with new search terms. Empty terms clear the results at once; any other
     * terms go through a pull-to-refresh, which calls onRefresh.
     */
    public void setSearchMailNo(String mailNo, String keyWord) {
        this.mailNo = mailNo;
        this.keyWord = keyWord;
        if (StringUtils.isEmpty(mailNo) && StringUtils.isEmpty(keyWord)) {
            SignDataList.queryList.clear();
            showData();
            // 清空勾选列表
            selectedList.clear();
            notifySelectCount();
        } else {
            // Before initView runs, sr_view is null, so the terms are only stored here and a later
            // refresh or load-more uses them.
            if (null != sr_view) {
                sr_view.autoRefresh();
            }
        }
    }

    @Override
    public void getDataSuccess() {
        showData();
    }

    @Override
    public void getDataFail() {
        UIUtils.showToastSafe("未查询到结果");
        // Only the refresh is finished here; the previous contents of queryList stay on screen.
        sr_view.finishRefresh();
    }

    private void showData() {
        // An empty result shows tv_none and hides the list. The visibility checks avoid setting a
        // state the view already has.
        if (ListUtils.isEmpty(SignDataList.queryList)) {
            if (null != tv_none && !(View.VISIBLE == tv_none.getVisibility())) {
                tv_none.setVisibility(View.VISIBLE);
            }
            if (null != rv_all && !(View.GONE == rv_all.getVisibility())) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            hideKeyBoard();
            // Only non-numeric keywords are saved to history. For example, a name keyword gets a
            // new row on each successful load, while an all-digit keyword such as a phone number
            // is never saved.
            if (!StringUtils.isEmpty(keyWord) && !CheckHelper.isNumeric(keyWord)) {
                SignSearchHistoryModel signSearchHistoryModel = new SignSearchHistoryModel();
                signSearchHistoryModel.setUpdateTime(DateFormatUtils.getCurrentTime());
                signSearchHistoryModel.setKeyWord(keyWord);
                signSearchHistoryModel.setMobile(CommonUtil.getCurrentUser().getMobile());
                searchHistoryDao.add(signSearchHistoryModel);
            }
            // In search mode the results replace the history grid once data exists.
            if (queryNotSignRebuildActivity.search) {
                sr_view.setVisibility(View.VISIBLE);
                rv_search.setVisibility(View.GONE);
                tv_history.setVisibility(View.GONE);
            }
            if (null != tv_none && !(View.GONE == tv_none.getVisibility())) {
                tv_none.setVisibility(View.GONE);
            }
            if (null != rv_all && !(View.VISIBLE == rv_all.getVisibility())) {
                rv_all.setVisibility(View.VISIBLE);
            }
            if (null != adapter) {
                // notifyDataSetChanged is enough because the adapter shares queryList with the
                // data manager.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed separates real taps from the setChecked calls in notifySelectCount. Without
        // it, setting the box from code would start a select-all or cancel-all loop.
        if (buttonView.isPressed()) {
            if (!ListUtils.isEmpty(SignDataList.queryList)) {
                if (isChecked) {// 全选
                    selectAll();
                } else {// 取消所有
                    cancelAll();
                }
            }
        }
    }

    /**
     * 取消全选
     */
    private void cancelAll() {
        selectOrCancleAll(false);
    }

    /**
     * 全选
     */
    private void selectAll() {
        selectOrCancleAll(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (CommonUtil.notNull(messageEvent)) {
            // The updated bean replaces the matching entry, which indexOf finds through
            // DistributeModel equality. Beans not in the current results are ignored.
            if ("CHANGE_PHONE".equals(messageEvent.getTitle())) {
                DistributeModel bean = (DistributeModel) messageEvent.getContent();
                int index = SignDataList.queryList.indexOf(bean);
                if (-1 != index) {
                    SignDataList.queryList.set(index, bean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 单个签收
     *
     * @param position
     * @param distributeModel
     */
    @Override
    public void onItemClick(int position, DistributeModel distributeModel) {
        Intent intent = new Intent(context, RebuildSignDetailsActivity.class);
        intent.putExtra("DistributeModel", distributeModel);
        // The detail screen uses request 21, but onActivityResult acts on result code 22 whatever
        // the request code was.
        startActivityForResult(intent, 21);
    }

    /**
     * 选中与取消选中
     *
     * @param position
     * @param distributeModel
     */
    @Override
    public void checkClick(int position, DistributeModel distributeModel) {
        // The mail number is added only if it is absent, so selectedList never holds duplicates.
        // checkToSign relies on this for its serial numbers.
        if (distributeModel.isCheck()) {
            distributeModel.setCheck(false);
            selectedList.remove(distributeModel.getMailNo());
        } else {
            distributeModel.setCheck(true);
            if (!selectedList.contains(distributeModel.getMailNo())) {
                selectedList.add(distributeModel.getMailNo());
            }
        }
        adapter.notifyItemChanged(position);
        notifySelectCount();
    }

    /**
     * 发送短信
     *
     * @param position
     * @param distributeModel
     */
    @Override
    public void sendMsg(int position, DistributeModel distributeModel) {
        callMsgVoiceManager.doSms(context, distributeModel);
    }

    /**
     * 拨打电话
     *
     * @param position
     * @param bean
     */
    @Override
    public void callPhone(int position, DistributeModel bean) {
        callMsgVoiceManager.doCall(context, bean);
    }

    /**
     * 查询物流信息
     *
     * @param bean
     */
    @Override
    public void checkExpress(DistributeModel bean) {
        manager.doSearch(bean.getMailNo());
    }

    /**
     * Items that are signed but not yet uploaded are never ticked or unticked; they are counted in
     * hasSignNoUploadCount instead. For example, with 10 items of which 3 are signed but not
     * uploaded, select-all adds 7 numbers, and 7 + 3 = 10 then ticks check_all.
     */
    private void selectOrCancleAll(boolean isCheck) {
        hasSignNoUploadCount = 0;
        for (DistributeModel notSignBean : SignDataList.queryList) {
            if (notSignBean.isHasSignNoUpload()) {
                hasSignNoUploadCount++;
                continue;
            }
            notSignBean.setCheck(isCheck);
            if (isCheck) {
                if (!selectedList.contains(notSignBean.getMailNo())) {
                    selectedList.add(notSignBean.getMailNo());
                }
            } else {
                selectedList.remove(notSignBean.getMailNo());
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectCount();
    }

    /**
     * hasSignNoUploadCount is recalculated only in selectOrCancleAll, so after single-item taps
     * the comparison uses the count from the last select-all or cancel-all.
     */
    private void notifySelectCount() {
        if (!selectedList.isEmpty()) {
            tv_all.setText("已选:" + selectedList.size());
            // Ticking check_all from code here triggers onCheckedChanged, but isPressed is false
            // there, so the items are left unchanged.
            if (selectedList.size() + hasSignNoUploadCount < adapter.getItemCount()) {
                check_all.setChecked(false);
            } else if (selectedList.size() + hasSignNoUploadCount == adapter.getItemCount()) {
                check_all.setChecked(true);
            }
        } else {
            tv_all.setText("已选:0");
            check_all.setChecked(false);
        }
    }

    /**
     * 语音
     */
    private void voiceNotification() {
        // The adapter's whole list is passed here, not selectedList.
        callMsgVoiceManager.callSmartVoice(adapter.getDistributeModels(), activity);
    }

    /**
     * 批量发送短信
     */
    private void sendMsgList() {
        // Only a non-empty selection is required here; the adapter's whole list is then passed to
        // doSmsBatch.
        if (ListUtils.isEmpty(selectedList)) {
            UIUtils.showToastSafe("请选择您要发送短信的订单");
            return;
        }
        callMsgVoiceManager.doSmsBatch(activity, adapter.getDistributeModels());
    }

    /**
     * 批量签收
     */
    private void normalSign() {
        // The stored is_batch_sign switch controls this action. When it is off, batchSignPerCheck
        // shows the disabled notice and returns nothing.
        boolean batch_sign = SPController.getInstance().getBooleanValue("is_batch_sign", false);
        bacthSignList.clear();
        // The field is refilled in place rather than replaced, so later steps such as the dialog
        // and the callback all read the same list.
        bacthSignList.addAll(batchSignPerCheck(batch_sign));
        if (!ListUtils.isEmpty(bacthSignList)) {
            // Only the "继续签收" button starts signing, as type 1; the other button has no listener
            // and just closes the dialog.
            DialogUtils.createDialog(context, getString(R.string.tip), "请认真核对你将要签收的运单号,谨防发生虚假签收等情况!", "继续签收",
                    "返回确认", view -> {
                        doBatchSign(1);
                    }, null).show();
        }
    }

    /**
     * 批量代签收
     */
    private void collectSign() {
        boolean batchProxySign = SPController.getInstance().getBooleanValue("batch_proxy_sign", false);
        bacthSignList.clear();
        bacthSignList.addAll(batchSignPerCheck(batchProxySign));
        if (!ListUtils.isEmpty(bacthSignList)) {
            // The collect-point picker returns with result 19 under request 10. onActivityResult
            // then asks for confirmation and calls doBatchSign(2).
            Intent intents = new Intent(activity, GetCollectCodeNewActivity.class);
            startActivityForResult(intents, 10);
        }
    }

    /**
     * 处理交接单签收
     *
     * @param selectedList
     */
    private void checkToSign(List<String> selectedList) {
        // Serial numbers start at 1 in selection order; for example, [A, B, C] gives 1, 2, 3.
        // indexOf gives the right position because selectedList has no duplicates.
        for (String mailNo : selectedList) {
            HandoverSheet handoverSheet = new HandoverSheet();
            handoverSheet.setMailNo(mailNo);
            int index = selectedList.indexOf(mailNo) + 1;
            handoverSheet.setSerialNumber(index + "");
            handoverSheets.add(handoverSheet);
        }
    }

    /**
     * 批量处理前的筛选
     *
     * @param isCon
     */
    private List<DistributeModel> batchSignPerCheck(boolean isCon) {
        // This local list hides the field of the same name; the callers copy the result into the
        // field.
        List<DistributeModel> bacthSignList = new ArrayList<>();
        if (!isCon) {
            UIUtils.showToastSafe("您的批量签收功能已被关闭，请联系网点公司");
            return bacthSignList;
        }
        bacthSignList.addAll(checkHasMailToSign(adapter.getDistributeModels()));
        // There are three outcomes. If nothing is ticked, the user is asked to select. If normal
        // and special items are mixed, a warning says only the normal ones are signed, and they
        // are returned. If only special items are ticked, the user is told nothing can be batch
        // signed, and an empty list is returned.
        if (ListUtils.isEmpty(bacthSignList) && !containsSpecial) {
            UIUtils.showToastSafe("请选择您要签收的运单");
            return bacthSignList;
        }
        if (!ListUtils.isEmpty(bacthSignList) && containsSpecial) {
            UIUtils.showToastSafe("选择的有标签件，此次仅会批量签收非标签件，标签件需要单票签收");
            return bacthSignList;
        }
        if (ListUtils.isEmpty(bacthSignList) && containsSpecial) {
            UIUtils.showToastSafe("批量签收仅可签收非标签件,暂无可签收票件");
        }
        return bacthSignList;
    }

    /**
     * 检查勾选的件中是否有订单可用于批量保存
     *
     * @return
     */
    private List<DistributeModel> checkHasMailToSign(List<DistributeModel> list) {
        List<DistributeModel> target = new ArrayList<>();
        containsSpecial = false;
        for (DistributeModel notSignBean : list) {
            // Unticked items are skipped. A ticked item with special equal to "1" is never
            // returned; it only sets containsSpecial.
            if (notSignBean.isCheck() && "1".equals(notSignBean.getSpecial())) {
                containsSpecial = true;
            } else if (notSignBean.isCheck() && !"1".equals(notSignBean.getSpecial())) {
                target.add(notSignBean);
            }
        }
        return target;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog text uses the number of items collected by collectSign and the chosen point
        // name. For example, 3 items at point X read "已选择3个快件将在代收点名称—X…".
        if (requestCode == 10 && resultCode == 19 && CommonUtil.notNull(data)) {
            collectType = data.getStringExtra("collectType");
            collectCode = data.getStringExtra("collectCode");
            collectName = data.getStringExtra("collectName");
            String content = "已选择<font color='#FF0000'>" + bacthSignList.size() + "</font>个"
                    + "快件将在<font color='#FF0000'>" + "代收点名称—" + collectName
                    + "</font>进行代签收，请谨慎操作以免造成虚假签收投诉，是否继续批量代签收！";
            DialogUtils
                    .createDialog(context, "", "", "继续签收", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doBatchSign(2);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling clears the collect point so a later personal sign does
                            // not reuse it.
                            collectCode = "";
                            collectType = "";
                            collectName = "";
                        }
                    }).setTitle(Html.fromHtml("<font color='#FF0000'>警告</font>")).setMessage(Html.fromHtml(content)).show();
        } else if (22 == resultCode && CommonUtil.notNull(data)) {
            // The detail screen returns either the single signed bean, which is then removed from
            // queryList, or a BatchSignByUserId flag, which starts a full refresh. In both cases
            // the host is marked as needing a reload.
            DistributeModel bean = data.getParcelableExtra("RESULT_NOTSIGN_DETAIL");
            String flag = data.getStringExtra("BatchSignByUserId");
            if (CommonUtil.notNull(bean)) {
                boolean isRemove = SignDataList.queryList.remove(bean);
                if (isRemove) {
                    adapter.notifyDataSetChanged();
                }
            } else if (CommonUtil.notNull(flag)) {
                if (null != sr_view) {
                    sr_view.autoRefresh();
                }
            }
            queryNotSignRebuildActivity.setNeed(true);
        }
    }

    /**
     * 批量保存
     *
     * @param type 1,批量签收, 2,批量代签收
     */
    private void doBatchSign(int type) {
        // Taps within 1500 ms under the key "sign" are dropped, so one confirmation cannot submit
        // the same batch twice.
        if (CommonUtil.isFastDoubleClick(1500, "sign")) {
            return;
        }
        if (!ListUtils.isEmpty(bacthSignList)) {
            UserInfo userInfo = CommonUtil.getCurrentUser();
            // The callback runs after signing. bacthSignList still holds the signed items at that
            // point, so the automatic notices and the toast can use them before the list is
            // cleared.
            signCheckDataManager.doSign(bacthSignList, collectCode, collectType, distributeModelNewDao, scanNewDao, userInfo, () -> {
                boolean hasOpenSms = false;
                boolean hasOpenVoice = false;
                // autoSendFlag stays 0 for proxy signing and becomes 1 for personal signing; the
                // same value goes to both the SMS and voice senders.
                int autoSendFlag = 0;
                if (smsAutoSendStatusViewModel != null) {
                    // An empty collectCode means personal signing, which reads the normal
                    // switches. Otherwise the switches stored for that collect point are read,
                    // with type "2".
                    if (TextUtils.isEmpty(collectCode)) {
                        //本人签收
                        hasOpenSms = smsAutoSendStatusViewModel.queryNormalSmsHasOpen();
                        hasOpenVoice = smsAutoSendStatusViewModel.queryNormalVoiceHasOpen();
                        autoSendFlag = 1;
                    } else {
                        //代签收
                        hasOpenSms = smsAutoSendStatusViewModel.querySmsStatusByMDCode(collectCode, "2");
                        hasOpenVoice = smsAutoSendStatusViewModel.queryVoiceStatusByMDCode(collectCode, "2");
                    }
                }
                if (hasOpenSms) { //判断是否建立短信自动推送功能开关
                    callMsgVoiceManager.doSmsAuto(activity, bacthSignList, autoSendFlag, collectName, false);
                }
                if (hasOpenVoice) {//判断是否打开建立语音自动推送功能开关
                    callMsgVoiceManager.doVoiceAuto(activity, bacthSignList, autoSendFlag, collectName, false);
                }
                // The count must be read before the clear on the next line, which empties the
                // list.
                UIUtils.showToastSafe("本次批量签收共: " + bacthSignList.size() + " 单");
                bacthSignList.clear();
                collectCode = "";
                collectType = "";
                collectName = "";
                selectedList.clear();
                notifySelectCount();
                check_all.setChecked(false);
                // autoRefresh reloads the current search, and onRefresh clears the selection
                // again, which is harmless after the resets above.
                sr_view.autoRefresh();
                queryNotSignRebuildActivity.setNeed(true);
            });
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_sign_new_list;
    }

    @Override
    public void onTao(boolean isTao) {
    }

}
