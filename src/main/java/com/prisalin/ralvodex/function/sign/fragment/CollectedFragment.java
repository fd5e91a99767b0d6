/*
 * Shows one of two lists of saved collection points: the user's own ("mine", category 1 in the
 * DAO) or the company's (category 2). It lets the user pick, edit, delete or refresh them.
 * initData serves the list from the local database when it was already fetched today. Otherwise
 * doSearch asks the server. The mGetCollectionHttp callback then replaces the local rows, stamps
 * today's date in preferences and rebinds the adapter. The save flag switches that callback
 * between a full reload and showing only the rows for the first returned code. Deletion stores the
 * code first, asks for confirmation, sends the request, and on success removes the local row and
 * runs initData again. Arguments must be set before initView, because isMine decides the button's
 * visibility and the adapter mode.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.sign.activity.AddCollectPointActivity;
import com.prisalin.ralvodex.function.sign.adapter.CollectPointAdapter;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.interfacedir.DealSendMsgListener;
import com.prisalin.ralvodex.function.sign.interfacedir.OperaListener;
import com.prisalin.ralvodex.function.sign.net.CollectionInfoDeleteReq;
import com.prisalin.ralvodex.function.sign.net.CollectionInfoDeleteRes;
import com.prisalin.ralvodex.function.sign.net.GetCollectListReq;
import com.prisalin.ralvodex.function.sign.net.GetCollectListRes;
import com.prisalin.ralvodex.receiveModule.utils.dialogutil.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 常用地址列表
 * </pre>
 */
public class CollectedFragment extends BaseFragment implements OperaListener, OnRefreshListener, View.OnClickListener {
    private TextView tv_none;// 显示无数据时的页面
    private SmartRefreshLayout swipe_layout; // 下拉刷新控件
    private RecyclerView rv_collect_list; // 常用地址列表
    private CollectPointAdapter mAdapter; // 自定义的Adapter
    private List<AllCollectionInfoModel> dataBean; // 用户常用站点列表
    private List<AllCollectionInfoModel> mSelectList; // 搜索站点
    private Context mContext;
    private Button tv_add_address; // 新增地址
    private UserInfo mUserInfo;
    /**
     * Set from the "mine" argument. It picks DAO category 1 or 2, request type 3 or 2, and the
     * preference key for the daily fetch date.
     */
    private boolean isMine; // 标识为：我的；公司
    private List<SignTypeListModel> signTypeListModels = new ArrayList<>(); // 自定义签收类型列表
    /**
     * onRefresh resets this to true, so a pull-to-refresh always does a full reload, even after
     * setIsSave(false).
     */
    private boolean save = true; // false代表不是全量查询,只查本列表
    private String mCollec_code; // 传入的预选点
    /**
     * Starts as the preselected code from the arguments. clickPoint, doFindTask and showPreSelect
     * update it, and it is passed to the adapter to mark the selected row.
     */
    private String selectedCode = null; // 当前选中的点
    private String deleteCode = ""; // 待删除的点
    private int deletePosition; // 待删除点的位置
    /**
     * Guards onRefresh against starting a second request while one is pending. Every HTTP callback
     * clears it.
     */
    private boolean isRefresh;
    private boolean isFirst = true;
    /**
     * Holds the rows looked up by code when save is false; the adapter shows it instead of
     * dataBean.
     */
    private List<AllCollectionInfoModel> Bean;


    /**
     * 消息处理的监听器
     */
    private DealSendMsgListener msgListener;

    @Override
    protected void init() {
        mContext = getActivity();
        dataBean = new ArrayList<AllCollectionInfoModel>();
        mUserInfo = CommonUtil.getCurrentUser();
        mSelectList = new ArrayList<AllCollectionInfoModel>();
        // Status-1 sign types are loaded here, before initView builds the adapter that receives
        // them.
        signTypeListModels = new SignTypeListService(mContext).getSignTypeListByStatus(1);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_collect_point);
    }

    @Override
    protected void initView(View view) {
        tv_none = view.findViewById(R.id.tv_none);
        swipe_layout = view.findViewById(R.id.swipe_layout);
        rv_collect_list = view.findViewById(R.id.rv_collect_list);
        tv_add_address = view.findViewById(R.id.tv_add_address);
        // The add button is shown only for the user's own list; isMine must already be set by
        // setArguments.
        tv_add_address.setVisibility(isMine ? View.VISIBLE : View.GONE);
        mAdapter = new CollectPointAdapter(mContext, isMine, signTypeListModels);
        mAdapter.setOperateListener(this);
        rv_collect_list.setLayoutManager(new CommonLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_collect_list.setAdapter(mAdapter);
        swipe_layout.setOnRefreshListener(this);
        tv_add_address.setOnClickListener(this);
        // initData runs after the adapter exists, because its cached path needs mAdapter to be
        // non-null.
        initData();
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, CollectedFragment.class);
        switch (view.getId()) {
            case R.id.tv_add_address:
                startActivity(new Intent(mContext, AddCollectPointActivity.class));
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setArguments(Bundle args) {
        // getArguments returns the bundle just passed to super, so the preselected code and list
        // type are read on each call.
        super.setArguments(args);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCollec_code = bundle.getString("collec_code");
            isMine = bundle.getBoolean("mine");
            selectedCode = mCollec_code;
        }
    }

    private void initData() {
        if (isMine) {// 个人常用地址
            dataBean = (AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(1));
        } else {// 公司常用地址
            dataBean = (AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(2));
        }
        /** 判断这一天是否有执行过接口,如果有执行过: 直接从数据库中取,没有执行过:则去取 **/
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
        // The defaults never equal a real current date, so a first run with no stored date always
        // falls through to the server request.
        String mine = SPController.getInstance().getValue(SPController.PreferenceKeys.GET_COLLECTPONITS_TODAY_MINE, "1970-01-01");
        String company = SPController.getInstance().getValue(SPController.PreferenceKeys.GET_COLLECTPONITS_TODAY_COMPANY, "1970-01-01");

        boolean flag;
        if (isMine) {
            flag = StringUtils.equals(currentDate, mine);
        } else {
            flag = StringUtils.equals(currentDate, company);
        }
        // The cache is used only when today's fetch already happened and the table has rows. An
        // empty table always triggers a new request, even on the same day.
        if (flag && !ListUtils.isEmpty(dataBean) && mAdapter != null) {// 今天已执行过,并且数据库里面有数据
            checkDataIsEmptyAndShow(dataBean);
            showPreSelect(dataBean);
            mAdapter.setData(dataBean, selectedCode);
        } else {// 去服务器获取最新数据
            // An empty code asks the server for the full list of this category.
            doSearch("");
        }
    }

    /**
     * 检查数据是否为空,并做UI显示
     */
    private void checkDataIsEmptyAndShow(List<AllCollectionInfoModel> list) {
        // UI控件可能尚未初始化
        if (rv_collect_list != null && tv_none != null) {
            // Exactly one of the list and the empty-state text is visible at any time.
            if (ListUtils.isEmpty(list)) {
                rv_collect_list.setVisibility(View.GONE);
                tv_none.setVisibility(View.VISIBLE);
            } else {
                rv_collect_list.setVisibility(View.VISIBLE);
                tv_none.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 如果有预选点,需要将预选点放在第一个
     *
     */
    private void showPreSelect(List<AllCollectionInfoModel> list) {
        if (list == null) {
            return;
        }
        // A match is removed and reinserted at index 0. The elements before it shift right by one,
        // so none is skipped. Example: [A, B, C] with preselect C becomes [C, A, B] at i = 2.
        for (int i = 0, size = list.size(); i < size; i++) {
            if (TextUtils.equals(list.get(i).getCollectCode(), mCollec_code)) {
                selectedCode = mCollec_code;
                // 将选中的地址放在第一个
                AllCollectionInfoModel model = list.get(i);
                list.remove(i);
                list.add(0, model);
            }
        }
    }

    /**
     * http请求:获取常用地址信息
     *
     */
    public void doSearch(String defaultString) {
        // The old rows are cleared before the request, so the list stays empty until the response
        // binds new data.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        showDialog(ToastTip.TIP_QUERYING);
        GetCollectListReq getCollectListReq = new GetCollectListReq();
        GetCollectListReq.GetCollectListRequest getCollectListRequest = new GetCollectListReq.GetCollectListRequest();
        getCollectListRequest.setCollectCode(defaultString);
        getCollectListRequest.setCompanyNo(mUserInfo.getCompany());
        getCollectListRequest.setUserNo(mUserInfo.getEmpid());
        getCollectListRequest.setDeviceNo(mUserInfo.getDev1());
        getCollectListRequest.setMobile(mUserInfo.getMobile());
        // The request type is 3 for the user's own list and 2 for the company list, matching the
        // DAO categories 1 and 2.
        getCollectListRequest.setType(isMine ? 3 : 2);//2公司3个人
        getCollectListReq.setData(getCollectListRequest);
        // The request is sent asynchronously, and the result arrives in mGetCollectionHttp.
        mGetCollectionHttp.sendPostJsonAsyncRequest("C089", getCollectListReq, true);

    }

    /**
     * http响应:获取常用地址信息
     */
    private final HttpTask mGetCollectionHttp = new HttpTask<GetCollectListReq, GetCollectListRes>(mContext) {

        @Override
        public void onTrueMsg(GetCollectListReq getCollectListReq, GetCollectListRes getCollectListRes) {
            // Every outcome stops the refresh animation and resets the guard, so the next
            // pull-to-refresh can run.
            isRefresh=false;
            swipe_layout.finishRefresh();
            hideDialog();
            if (CommonUtil.notNull(getCollectListRes) && CommonUtil.notNull(getCollectListRes.getBody())) {
                if (getCollectListRes.getBody().isResult()) {
                    List<GetCollectListRes.GetCollectListResBean.DataBean> collectListResDatas = getCollectListRes.getBody().getData();
                    //删除本地个人、企业常用地址
                    if (save) {
                        AllCollectionInfoDao.getInstance().deletCompanyOrMine(isMine ? 1 : 2);
                    }
                    // Once the server reports success, the local rows of this category are
                    // deleted in a full reload, and the stored "calCollectionPointGps" value is
                    // blanked, before the new data is examined.
                    SPController.getInstance().setValue("calCollectionPointGps", "");
                    if (!ListUtils.isEmpty(collectListResDatas)) {
                        // In a full reload, the rows are saved and today's date is stamped.
                        // dataBean is then reread from the database, so the screen shows what was
                        // stored.
                        if (save) {// 做新增查询,查全部站点数据
                            AllCollectionInfoDao.getInstance().saveOrUpdateDate(collectListResDatas, isMine);
                            String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
                            if (isMine) {
                                SPController.getInstance().setValue(SPController.PreferenceKeys.GET_COLLECTPONITS_TODAY_MINE, currentDate);
                                dataBean = AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(1);
                            } else {
                                SPController.getInstance().setValue(SPController.PreferenceKeys.GET_COLLECTPONITS_TODAY_COMPANY, currentDate);
                                dataBean = AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(2);
                            }
                        } else {
                            // Only the first returned item's code is used to look up local rows;
                            // no date is stamped, so the next initData still fetches.
                            Bean = AllCollectionInfoDao.getInstance().findModelByCodeMineOrCompany(collectListResDatas.get(0).getCollectCode(), isMine ? 1 : 2);
                        }
                        // Binding is posted to the main thread, and it is skipped if the adapter
                        // was never created.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAdapter != null) {
                                    if (save) {
                                        checkDataIsEmptyAndShow(dataBean);
                                        showPreSelect(dataBean);
                                        mAdapter.setData(dataBean, selectedCode);
                                    } else {
                                        mAdapter.setData(Bean);
                                    }
                                }
                            }
                        });

                    } else {
                        // An empty server list clears the in-memory list and shows the empty
                        // state; the date is not stamped, so the next initData fetches again.
                        dataBean.clear();
                        checkDataIsEmptyAndShow(dataBean);
                    }

                } else {
                    // The server's remark is shown when it is non-null; otherwise a generic
                    // message is shown.
                    UIUtils.showToastSafe(CommonUtil.notNull(getCollectListRes.getBody().getRemark()) ? getCollectListRes.getBody().getRemark() : "服务异常，请稍后再试！");
                }
            } else {
                UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
            }
        }

        @Override
        public void onFalseMsg(GetCollectListReq getCollectListReq, GetCollectListRes getCollectListRes) {
            isRefresh=false;
            swipe_layout.finishRefresh();
            hideDialog();
            UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onErrorMsg(GetCollectListReq getCollectListReq) {
            isRefresh=false;
            swipe_layout.finishRefresh();
            // Unlike onFalseMsg, this path also runs the base class's error handling before
            // closing the dialog.
            super.onErrorMsg(getCollectListReq);
            hideDialog();
            UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
        }
    };

    //删除常用地址
    private HttpTask<CollectionInfoDeleteReq, CollectionInfoDeleteRes> deleteCollectTask = new HttpTask<CollectionInfoDeleteReq, CollectionInfoDeleteRes>(mContext) {

        @Override
        public void onTrueMsg(CollectionInfoDeleteReq reqt, CollectionInfoDeleteRes resp) {
            // Local deletion runs only when the server confirms and the list is non-empty; any
            // other result shows the server's remark or a default message.
            if (resp.getBody().isResult() && !ListUtils.isEmpty(dataBean)) {
                // The local row is found by deleteCode, which deletePoint stored when the dialog
                // opened. Reloading happens only if this local delete succeeds.
                if (AllCollectionInfoDao.getInstance().deleteCollect(deleteCode)) {
                    UIUtils.showToastSafe("删除成功");
                    // initData rereads the database, and it requests the server again when today's
                    // fetch stamp is missing or the table is now empty.
                    initData();
                }
            } else {
                UIUtils.showToastSafe(CommonUtil.notNull(resp.getBody().getRemark()) ? resp.getBody().getRemark() : "删除失败");

            }
        }

        @Override
        public void onFalseMsg(CollectionInfoDeleteReq reqt, CollectionInfoDeleteRes resp) {
            super.onFalseMsg(reqt, resp);
            UIUtils.showToastSafe("服务异常，请稍后再试");
        }

        @Override
        public void onErrorMsg(CollectionInfoDeleteReq req) {
            super.onErrorMsg(req);
            UIUtils.showToastSafe("服务异常，请稍后再试");
        }
    };

    /**
     * 点击删除
     *
     */
    @Override
    public void deletePoint(int position, AllCollectionInfoModel bean) {
        // The request is built and deleteCode is stored before confirmation; cancelling leaves
        // deleteCode set but sends nothing.
        final CollectionInfoDeleteReq orderRouteListReq = new CollectionInfoDeleteReq();
        final CollectionInfoDeleteReq.Request deleteRequest = new CollectionInfoDeleteReq.Request();
        deleteRequest.setCollectCode(bean.getCollectCode());
        deleteRequest.setCompanyNo(mUserInfo.getCompany());
        deleteRequest.setUserNo(mUserInfo.getEmpid());
        deleteRequest.setDeviceNo(mUserInfo.getDev1());
        deleteRequest.setMobile(mUserInfo.getMobile());
        deleteCode = bean.getCollectCode();
        deletePosition = position;
        deleteRequest.setOperateType("3");
        orderRouteListReq.setData(deleteRequest);
        DialogUtils.createDialog(mContext, "提示", "是否确认删除",
                "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, CollectedFragment.class);
                        // The request is sent only from the confirm button, and its result arrives
                        // in deleteCollectTask.
                        deleteCollectTask.sendPostJsonAsyncRequest("C220", orderRouteListReq, true);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, CollectedFragment.class);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();
    }

    @Override
    public void editPoint(int position, AllCollectionInfoModel bean) {
        Intent intent = new Intent(mContext, AddCollectPointActivity.class);
        intent.putExtra("type", "update");
        intent.putExtra("AllCollectionInfoModel", bean);
        startActivity(intent);
    }

    /**
     * 点击切换选中状态
     *
     */
    @Override
    public void clickPoint(int position, AllCollectionInfoModel bean) {
        // Nothing happens before the adapter exists, and the listener is not notified either.
        if (mAdapter == null) {
            return;
        }
        // The new selection is kept in selectedCode so later rebinds in doFindTask, initData and
        // justRefreshDb mark the same row. The listener then receives the chosen model.
        selectedCode = bean.getCollectCode();
        mAdapter.setSelectPosition(selectedCode);
        if (null != msgListener) {
            msgListener.finishBack(bean);
        }

    }

    public void setListener(DealSendMsgListener listener) {
        this.msgListener = listener;
    }

    /**
     * 是不是查的全部的常用地址，里面只有一条数据反显，true查询所有常用地址列表并存储到本地，false只查询返回信息
     *
     */
    public void setIsSave(boolean isSave) {
        // Set before the next search. false makes the response callback show only the rows for the
        // first returned code instead of saving the full list.
        save = isSave;
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (isRefresh)
            return;
        isRefresh = true;
        save = true;
        // autoRefresh keeps the header's refresh animation showing while doSearch waits for the
        // server; the listener is told to refresh as well.
        swipe_layout.autoRefresh();
        doSearch("");
        if (null != msgListener) {
            msgListener.refreshList();
        }
    }

    // 按编码或名称过滤站点
    public void doFindTask(String collectCode, boolean isFilter) {
        // Filtering works only on already loaded data; with an empty list or no adapter, the call
        // does nothing.
        if (ListUtils.isEmpty(dataBean) || mAdapter == null) {
            return;
        }
        if (!isFilter) {
            // A call that is not a filter drops the current selection; a filter call keeps it.
            selectedCode = null;
        }
        // 有预选点且首条数据与查询编码一致时保持选中
        if (mCollec_code != null && CommonUtil.notNull(dataBean) && CommonUtil.notNull(dataBean.get(0)) && dataBean.get(0).getCollectCode().equals(collectCode)) {
            // When a preselected code exists and the first row's code equals the query, that row
            // stays selected.
            selectedCode = collectCode;
        }

        // The filter is a substring match on the code, or else on the name. Example: the query
        // "001" matches codes "1001" and "2001". An empty query matches every row.
        mSelectList.clear();
        for (int i = 0,size = dataBean.size(); i < size; i++) {
            if (dataBean.get(i).getCollectCode() != null && dataBean.get(i).getCollectCode().contains(collectCode)) {
                mSelectList.add(dataBean.get(i));
            } else if (dataBean.get(i).getCollectName() != null && (dataBean.get(i).getCollectName()).contains(collectCode)) {
                mSelectList.add(dataBean.get(i));
            }
        }
        // The filtered list is bound, but dataBean is left unchanged, so filtering again starts
        // from the full list.
        checkDataIsEmptyAndShow(mSelectList);
        mAdapter.setData(mSelectList, selectedCode);
    }

    /**
     * 重绘选中的站点
     */
    public void justRefreshDb() {

        // Nothing is reloaded before the adapter and list exist.
        if (dataBean == null || mAdapter == null) {
            return;
        }
        dataBean.clear();
        List<AllCollectionInfoModel> list;
        if (isMine) {// 个人常用地址
            list = (AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(1));
        } else {// 公司常用地址
            list = (AllCollectionInfoDao.getInstance().findAllCollectionIsMineOrCompany(2));
        }
        // The rows are reread from the database into a new list, preselect moves to the top, and
        // the adapter is rebound with the current selection.
        checkDataIsEmptyAndShow(list);
        showPreSelect(list);
        dataBean = list;
        mAdapter.setData(list, selectedCode);

    }



}
