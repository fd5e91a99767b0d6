/*
 * Lists the courier's groups and their parcel-pile regions from the server, and lets the user
 * create, edit and delete them. When the screen is launched with a list of waybill numbers, the
 * user can also move those waybills into a chosen region. Every reload goes through the
 * pull-to-refresh layout: setting keyWord and then calling autoRefresh makes onRefresh run
 * getData, which posts the keyword and rebuilds the adapter from the response. Adapter row actions
 * either open an add or edit screen for a result, whose return triggers a reload with the keyword
 * cleared, or post delete and move requests directly.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.newsign.net.NotSignDataReq;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.GroupManagementAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.net.DeleteGroupReq;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GroupManagementRes;
import com.prisalin.ralvodex.function.newsign.rebuild.net.MoveWaybillReq;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneForMailRes;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the refresh listener for sr_view and as the callback target for the adapter's per-row
 * actions: add, edit, delete and move.
 */
public class GroupManagementActivity extends BaseActivity implements OnRefreshListener, GroupManagementAdapter.GroupManagementBack {

    /**
     * Built on groupRegion; getData later clears its rows or hands it a new list.
     */
    private GroupManagementAdapter adapter;
    /**
     * Current user; its device, mobile, company and employee numbers are copied into every request
     * this screen sends.
     */
    private UserInfo userInfo;
    private SmartRefreshLayout sr_view;
    /**
     * Empty initial backing list given to the adapter; server results arrive through setNewData,
     * not through edits to this list.
     */
    private List<GroupManagementRes.Response.DataBean.GroupRegionBean> groupRegion = new ArrayList<>();
    /**
     * Profile for the current employee, read once in init; only its delivery code is used, in
     * getData.
     */
    private UserProfileModel userProfileByUserID;
    private EditText et_group;
    private ImageView iv_delete;
    private ImageView iv_delete_group;
    /**
     * Search term sent with every list request, where an empty string means no filter. Search
     * input sets it, and it is reset to empty after returning from a child screen.
     */
    private String keyWord = "";
    /**
     * Receives terms from startSearch; the debounced pipeline built in initRxSearch consumes them.
     */
    private PublishSubject<String> mPublishSubject;
    /**
     * Holds the search observer so all search work can be disposed as one group.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * One-time guide bubble, shown while the guide preference is still true.
     */
    private RelativeLayout rl_bubble;
    /**
     * Waybill numbers passed by the launching screen; null or empty means plain management mode,
     * otherwise moveBill sends these numbers.
     */
    private List<String> selectedList;
    /**
     * Local store used to look up each selected waybill's sign record before a move.
     */
    private DistributeInfoDao distributeInfoDao;

    @Override
    protected void init() {
        // Must finish before initView and getData, since both read userInfo, selectedList and
        // userProfileByUserID, which are set here.
        super.init();
        setContentView(R.layout.activity_group_management);
        userInfo = CommonUtil.getCurrentUser();
        // Null when the launcher passes no list; ListUtils.isEmpty in initView covers that case.
        selectedList = getIntent().getStringArrayListExtra("selectedList");
        distributeInfoDao = new DistributeInfoDao();
        UserProfileDao userProfileDao = new UserProfileDao();
        userProfileByUserID = userProfileDao.getUserProfileByUserID(userInfo.getEmpid());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("组-包裹堆管理");
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView rv_all = findViewById(R.id.rv_all);
        TextView tv_add = findViewById(R.id.tv_add);
        sr_view = findViewById(R.id.sr_view);
        rl_bubble = findViewById(R.id.rl_bubble);
        et_group = findViewById(R.id.et_group);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete_group = findViewById(R.id.iv_delete_group);

        // The third adapter argument is -1 with no selected waybills and 1 with some; it is the
        // only thing that differs between the two modes here.
        if (ListUtils.isEmpty(selectedList)) {
            adapter = new GroupManagementAdapter(groupRegion, this, -1);
        } else {
            adapter = new GroupManagementAdapter(groupRegion, this, 1);
        }
        // Spaces rows 16 apart with a transparent divider.
        rv_all.addItemDecoration(CommItemDecoration.createVertical(this, getColor(R.color.transparent), 16));
        rv_all.setLayoutManager(new LinearLayoutManager(this));
        rv_all.setAdapter(adapter);
        adapter.setGroupManagementBack(this);
        sr_view.setOnRefreshListener(this);

        //新建
        tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Request code 361 marks a return from creating a group; onActivityResult reloads
                // on it.
                startActivityForResult(new Intent(GroupManagementActivity.this, AddGroupActivity.class), 361);
            }
        });

        et_group.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while there is text, then searches on every edit, so
                // clearing the field also triggers an unfiltered reload.
                if (s.toString().length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.INVISIBLE);
                }
                // Calls doSearch directly, outside the debounced subject, so each keystroke starts
                // its own refresh.
                doSearch(s.toString());
            }
        });
        // Built before the keyboard listener is attached, so mPublishSubject is non-null whenever
        // startSearch runs.
        initRxSearch();

        //EditText软键盘监听
        et_group.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard search key sends the trimmed text through the debounced subject;
            // returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        //关键字删除
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged, which resets the search to an empty
                // keyword.
                et_group.setText("");
            }
        });
        // First load, with keyWord still empty, so the list is unfiltered.
        getData();
    }

    //实例化search，防抖动
    private void initRxSearch() {
        // Pipeline: startSearch, then the subject, then a 350 ms debounce, then switchMap into
        // getSearchObservable on the io scheduler, then back to the main thread, then doSearch.
        // For example, typing "a" and then "ab" 100 ms apart emits only "ab", 350 ms after the
        // last key; switchMap drops an earlier inner stream when a newer term arrives.
        mPublishSubject = PublishSubject.create();
        DisposableObserver disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                doSearch(s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };
        mPublishSubject
                .debounce(350, TimeUnit.MILLISECONDS)//只有两次输入间隔大于350ms才会向后传递
                .switchMap(s -> getSearchObservable(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        // Adding the observer lets all search work be disposed together.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposableObserver);
    }

    //根据关键字启动搜索
    private void doSearch(String s) {
        // With no network it only shows a toast, leaving keyWord and the list unchanged; otherwise
        // the term becomes keyWord and a refresh starts.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        setSearchMailNo(s);
    }

    //设置查询关键字
    public void setSearchMailNo(String mailNoStr) {
        keyWord = mailNoStr;

        // Guarded because sr_view is assigned in initView; before that only keyWord is stored, and
        // the next load picks it up.
        if (sr_view != null) {
            sr_view.autoRefresh();
        }
    }

    //发送搜索请求
    public void startSearch(String s) {
        mPublishSubject.onNext(s);
    }

    //被观察者，数据请求
    private Observable<String> getSearchObservable(final String s) {
        // Emits the term once on an io thread and never completes; it only carries the term across
        // threads so switchMap has a stream to replace.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                LogUtils.d("开始请求，关键词为：" + s);
                emitter.onNext(s);
            }
        }).subscribeOn(Schedulers.io());//后台线程中跑
    }

    public void getData() {
        // Builds the list request from the user, the delivery code and keyWord, and posts it
        // asynchronously. In onTrueMsg, a null response, an unsuccessful response or a null body
        // stops the refresh and keeps the old rows. A false body result empties the list, missing
        // data shows a toast, an empty region list empties the list, and anything else replaces
        // the rows.
        NotSignDataReq req = new NotSignDataReq();
        NotSignDataReq.Request request = new NotSignDataReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeliveryCode(userProfileByUserID.getDeliveryCode());
        request.setSearchParam(keyWord);
        req.setData(request);

        new HttpTask<NotSignDataReq, GroupManagementRes>(this) {

            @Override
            public void onTrueMsg(NotSignDataReq req, GroupManagementRes res) {

                //判空
                if (res == null) {
                    getDataFail();
                    return;
                }
                if (!res.isSuccess()) {
                    getDataFail();
                    return;
                }
                if (!CommonUtil.notNull(res.getBody())) {
                    getDataFail();
                    return;
                }
                // A false result is treated as having no groups, so the rows are cleared rather
                // than left stale.
                if (!res.getBody().isResult()) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    sr_view.finishRefresh();
                    return;
                }
                if (!CommonUtil.notNull(res.getBody().getData())) {
                    // Prefers the server's remark, and falls back to the generic SYNC_FAIL text
                    // when the remark is empty.
                    UIUtils.showToastSafe(StringUtils.isEmpty(res.getBody().getRemark()) ? ToastTip.SYNC_FAIL : res.getBody().getRemark());
                    sr_view.finishRefresh();
                    return;
                }
                List<GroupManagementRes.Response.DataBean.GroupRegionBean> groupRegion1 = res.getBody().getData().getGroupRegion();
                if (ListUtils.isEmpty(groupRegion1)) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // The preference defaults to true, so the bubble appears on the first
                    // non-empty load. Closing it writes false, which hides it on all later loads.
                    if (SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.IS_GROUP_GUIDE, true)) {
                        rl_bubble.setVisibility(View.VISIBLE);
                        iv_delete_group.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.IS_GROUP_GUIDE, false);
                                rl_bubble.setVisibility(View.GONE);
                            }
                        });
                    }
                    // Hands the server's list to the adapter as its new rows.
                    adapter.setNewData(groupRegion1);
                }
                sr_view.finishRefresh();
            }


            @Override
            public void onFalseMsg(NotSignDataReq req, GroupManagementRes res) {
                // Calls the parent handler first, then only stops the refresh animation; the
                // existing rows stay.
                super.onFalseMsg(req, res);
                getDataFail();
            }

            @Override
            public void onErrorMsg(NotSignDataReq req) {
                super.onErrorMsg(req);
                getDataFail();
            }
        }.sendPostJsonAsyncRequest("C055", req, true);
    }

    /**
     * Shared exit for failure paths: stops the spinner without touching the rows.
     */
    private void getDataFail() {
        sr_view.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every reload path ends here through autoRefresh, so the current keyWord is always the
        // term that gets sent.
        getData();
    }

    //向组内添加包裹堆
    @Override
    public void add(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean) {
        // Opens the parcel screen for the tapped group with request code 362.
        Intent intent = new Intent();
        intent.putExtra("groupRegionBean", groupRegionBean);
        intent.setClass(this, AddParcelActivity.class);
        startActivityForResult(intent, 362);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 361 to 364 come from new group, add parcel, group edit and region edit. Any of
        // them with a non-null data Intent clears keyWord and reloads. resultCode is not examined,
        // so the returned Intent alone decides.
        super.onActivityResult(requestCode, resultCode, data);
        if (361 == requestCode && data != null) {
            keyWord = "";
            sr_view.autoRefresh();
        }
        if (362 == requestCode && data != null) {
            keyWord = "";
            sr_view.autoRefresh();
        }
        if (363 == requestCode && data != null) {
            keyWord = "";
            sr_view.autoRefresh();
        }
        if (364 == requestCode && data != null) {
            keyWord = "";
            sr_view.autoRefresh();
        }
    }

    //如果是组编辑
    @Override
    public void groupEdit(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean) {
        // Passes the group's fields one by one, with the "edit" marker, under request code 363.
        Intent intent = new Intent();
        intent.putExtra("groupName", groupRegionBean.getGroupName());
        intent.putExtra("groupLocation", groupRegionBean.getGroupLocation());
        intent.putExtra("groupAddress", groupRegionBean.getGroupAddress());
        intent.putExtra("groupId", groupRegionBean.getGroupId());
        intent.putExtra("edit", "edit");
        intent.setClass(this, AddGroupActivity.class);
        startActivityForResult(intent, 363);
    }

    //如果是子页编辑
    @Override
    public void childEdit(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean, GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean regionInfoRespsBean) {
        // Passes the whole group and region objects plus the "edit" marker to the parcel screen,
        // under request code 364.
        Intent intent = new Intent();
        intent.putExtra("groupRegionBean", groupRegionBean);
        intent.putExtra("regionInfoRespsBean", regionInfoRespsBean);
        intent.putExtra("edit", "edit");
        intent.setClass(this, AddParcelActivity.class);
        startActivityForResult(intent, 364);
    }

    //删除组
    @Override
    public void groupDelete(long groupId) {
        // Posts a delete keyed only by groupId. A success with a true body result reloads the
        // list. Otherwise the body's remark is shown when a body exists, and a null response does
        // nothing.
        DeleteGroupReq req = new DeleteGroupReq();
        DeleteGroupReq.Request request = new DeleteGroupReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setGroupId(groupId);
        req.setData(request);
        new HttpTask<DeleteGroupReq, UpdatePhoneForMailRes>(this) {
            @Override
            public void onTrueMsg(DeleteGroupReq deleteGroupReq, UpdatePhoneForMailRes updatePhoneForMailRes) {
                if (updatePhoneForMailRes != null && updatePhoneForMailRes.isSuccess()) {
                    if (updatePhoneForMailRes.getBody() != null && updatePhoneForMailRes.getBody().isResult()) {
                        sr_view.autoRefresh();
                    } else if (updatePhoneForMailRes.getBody() != null) {
                        UIUtils.showToastSafeCenter(updatePhoneForMailRes.getBody().getRemark());
                    }
                } else if (updatePhoneForMailRes != null && updatePhoneForMailRes.getBody() != null) {
                    UIUtils.showToastSafeCenter(updatePhoneForMailRes.getBody().getRemark());
                }
            }
        }.sendPostJsonAsyncRequest("C061", req, true);
    }

    @Override
    public void childDelete(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean, GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean regionInfoRespsBean) {
        // Uses the same request type as groupDelete but also sets the region id and invalid type
        // 1, and is sent under its own request code; the response handling is identical.
        DeleteGroupReq req = new DeleteGroupReq();
        DeleteGroupReq.Request request = new DeleteGroupReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setId(regionInfoRespsBean.getRegionId());
        request.setInvalidType(1);
        request.setGroupId(groupRegionBean.getGroupId());
        req.setData(request);
        new HttpTask<DeleteGroupReq, UpdatePhoneForMailRes>(this) {
            @Override
            public void onTrueMsg(DeleteGroupReq deleteGroupReq, UpdatePhoneForMailRes updatePhoneForMailRes) {
                if (updatePhoneForMailRes != null && updatePhoneForMailRes.isSuccess()) {
                    if (updatePhoneForMailRes.getBody() != null && updatePhoneForMailRes.getBody().isResult()) {
                        sr_view.autoRefresh();
                    } else if (updatePhoneForMailRes.getBody() != null) {
                        UIUtils.showToastSafeCenter(updatePhoneForMailRes.getBody().getRemark());
                    }
                } else if (updatePhoneForMailRes != null && updatePhoneForMailRes.getBody() != null) {
                    UIUtils.showToastSafeCenter(updatePhoneForMailRes.getBody().getRemark());
                }
            }
        }.sendPostJsonAsyncRequest("C062", req, true);

    }

    //移动包裹
    @Override
    public void move(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean, GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean regionInfoRespsBean) {
        // Asks for confirmation first; only the OK button runs moveBill, and both buttons close
        // the dialog.
        DialogUtils.showCenterDialog(this, "确定移入到该组中吗？", "确定", "取消",
                (window, view) -> {
                    switch (view.getId()) {
                        case R.id.btn_ok:
                            moveBill(groupRegionBean, regionInfoRespsBean);
                            window.dismiss();
                            break;

                        case R.id.btn_cancel:
                            window.dismiss();
                            break;
                    }
                });
    }

    private void moveBill(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean, GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean regionInfoRespsBean) {
        // Moves every selected waybill into the target group and region. Each number is looked up
        // in the local store, and numbers with no record are skipped, so the request may carry
        // fewer entries than selectedList, or none at all.
        MoveWaybillReq req = new MoveWaybillReq();
        MoveWaybillReq.Request request = new MoveWaybillReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setTargetGroupId(groupRegionBean.getGroupId());
        request.setTargetRegionId(regionInfoRespsBean.getRegionId());
        request.setTargetGroupName(groupRegionBean.getGroupName());
        request.setTargetRegionName(regionInfoRespsBean.getRegionName());

        List<MoveWaybillReq.Request.AddressListBean> addressList = new ArrayList<>();

        for (String billNo : selectedList) {
            DistributeModel signInfo = distributeInfoDao.getSignInfo(billNo, 0);
            if (!CommonUtil.notNull(signInfo)) {
                continue;
            }
            MoveWaybillReq.Request.AddressListBean addressListBean = new MoveWaybillReq.Request.AddressListBean();
            addressListBean.setId(signInfo.getMailIndexId());
            addressListBean.setAddress(signInfo.getRecStreet());
            // The original region is the record's secondary group code parsed as an int, or 0 when
            // the code is null; for example "7" gives 7.
            addressListBean.setOriginalRegionId(Integer.parseInt(CommonUtil.notNull(signInfo.getSecondaryGroupCode()) ? signInfo.getSecondaryGroupCode() : "0"));
            addressList.add(addressListBean);
        }
        request.setAddressList(addressList);
        req.setData(request);
        new HttpTask<MoveWaybillReq, UpdatePhoneForMailRes>(this) {
            @Override
            public void onTrueMsg(MoveWaybillReq moveWaybillReq, UpdatePhoneForMailRes updatePhoneForMailRes) {
                // On success, shows the server remark, posts CHANGE_NOT_SIGN_TYPE on the default
                // EventBus so subscribers can refresh, and closes this screen.
                if (updatePhoneForMailRes == null || !updatePhoneForMailRes.isSuccess() || updatePhoneForMailRes.getBody() == null || !updatePhoneForMailRes.getBody().isResult()) {
                    UIUtils.showToastSafeCenter(updatePhoneForMailRes != null && updatePhoneForMailRes.getBody() != null ? updatePhoneForMailRes.getBody().getRemark() : "服务器繁忙, 请稍后重试");
                    return;
                }
                UIUtils.showToastSafeCenter(updatePhoneForMailRes.getBody().getRemark());
                EventBus.getDefault().post(new MessageEvent<>("CHANGE_NOT_SIGN_TYPE", "CHANGE_NOT_SIGN_TYPE"));
                GroupManagementActivity.this.finish();
            }

            @Override
            public void onFalseMsg(MoveWaybillReq moveWaybillReq, UpdatePhoneForMailRes updatePhoneForMailRes) {
                // Both failure paths show a fixed busy message and keep the screen open so the
                // user can confirm the move again.
                super.onFalseMsg(moveWaybillReq, updatePhoneForMailRes);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(MoveWaybillReq moveWaybillReq) {
                super.onErrorMsg(moveWaybillReq);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C063", req, true);
    }

}
