/*
 * Shows the current user's post-house list from a local database cache and lets the user search it
 * and pick one entry to return to the caller. When the table is empty, or on pull-to-refresh, it
 * requests the list from the network with code C337. On success it replaces the table inside a
 * transaction on an IO thread, copies last-used times back onto codes that were used before, and
 * then reloads the list from the database. Any failed request falls back to the cached rows. The
 * isRefresh flag is shared by the request, the pull-to-refresh handler and the search box: it
 * blocks a second request and any filtering while a request is running.
 */
package com.prisalin.ralvodex.function.distribution.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.misc.TransactionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.PostHouseModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.net.PostHouseRequest;
import com.prisalin.ralvodex.function.distribution.net.PostHouseResponse;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.sign.adapter.PostHouseAdapter;
import com.prisalin.ralvodex.function.sign.db.PostHouseDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 功能描述：驿站列表界面
 *
 */
public class PostHouseActy extends BaseActivity implements OnRefreshListener, PostHouseAdapter.ClickItemListener, TextWatcher {

    private TextView tv_none;
    private RecyclerView rv_collect_list;
    private SmartRefreshLayout swipe_layout;
    private EditText search_yz;
    private PostHouseAdapter mAdapter;
    private UserInfo userInfo;
    private PostHouseDao mdao;
    /**
     * Latest full list read from the database by showDb; the search filters this list, not the
     * adapter's current contents.
     */
    private List<PostHouseModel> postHouseModels;
    /**
     * Reused buffer for search hits; it is cleared on each search and then handed to the adapter.
     */
    private List<PostHouseModel> queryList;
    /**
     * True from the start of a network request until one of its callbacks runs, or until the
     * database write that follows a successful response ends; it guards both
     * onRefresh and afterTextChanged.
     */
    private boolean isRefresh;//是否是刷新
    /**
     * Tail code of the entry the caller passed in, or empty; the adapter receives it when it is
     * constructed in initView.
     */
    private String selectedCode = "";
    /**
     * Holds the database-write observer so that onDestroy can dispose it before its main-thread
     * callback touches views.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_posthouse);
        mdao = new PostHouseDao();
        userInfo = CommonUtil.getCurrentUser();
        // The caller may pass its current selection under the same "PostHouseModel" key that
        // clickItem uses to return the result.
        PostHouseModel phm = (PostHouseModel) getIntent().getSerializableExtra("PostHouseModel");
        if (CommonUtil.notNull(phm)) {
            selectedCode = phm.getTailCode();
        }
        postHouseModels = new ArrayList<>();
        queryList = new ArrayList<>();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("驿站列表");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_none = (TextView) findViewById(R.id.tv_none);
        swipe_layout = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        rv_collect_list = (RecyclerView) findViewById(R.id.rv_collect_list);
        search_yz = (EditText) findViewById(R.id.search_yz);
        mAdapter = new PostHouseAdapter(mContext, new ArrayList<>(), selectedCode);
        CommonLinearLayoutManager layoutMarager = new CommonLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv_collect_list.setLayoutManager(layoutMarager);
        rv_collect_list.setAdapter(mAdapter);
        mAdapter.setListener(this);
        swipe_layout.setOnRefreshListener(this);
        // Cached rows are shown without any network call; the request runs only when the table is
        // empty or the user pulls to refresh.
        long allCount = mdao.queryAllCount();
        if (allCount > 0) {
            //有数据 不自动刷新
            showDb();
        } else {
            // isRefresh is set before autoRefresh so that, if autoRefresh fires onRefresh, the
            // guard there skips a second initData call.
            isRefresh = true;
            swipe_layout.autoRefresh();// 自动刷新
            initData();
        }
        search_yz.addTextChangedListener(this);
    }

    /**
     * 网络请求
     */
    private void initData() {
        //请求数据
        PostHouseRequest request = new PostHouseRequest();
        request.setData(new PostHouseRequest.Request(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getMobile(), userInfo.getDev1()));
        new HttpTask<PostHouseRequest, PostHouseResponse>(mContext) {
            @Override
            public void onTrueMsg(PostHouseRequest data, PostHouseResponse response) {
                isRefresh = false;
                swipe_layout.finishRefresh();
                PostHouseActy.this.hideDialog();
                // Any unsuccessful or incomplete response leaves the table untouched and shows
                // whatever is already cached.
                if (response == null || !response.isSuccess() || response.getBody() == null || !response.getBody().isResult() ||
                        response.getBody().getData() == null) {
                    showDb();
                    return;
                }
                // A successful but empty list shows the empty view without clearing the table or
                // changing the adapter.
                if (!ListUtils.isEmpty(response.getBody().getData())) {
                    //有网络数据
                    dealNetData(response.getBody().getData());
                } else {
                    //网络没有数据  显示空视图
                    checkDataIsEmptyAndShow(new ArrayList<>());
                }
            }

            @Override
            public void onFalseMsg(PostHouseRequest data, PostHouseResponse response) {
                isRefresh = false;
                swipe_layout.finishRefresh();
                PostHouseActy.this.hideDialog();
                showDb();
            }

            @Override
            public void onErrorMsg(PostHouseRequest data) {
                super.onErrorMsg(data);
                isRefresh = false;
                swipe_layout.finishRefresh();
                PostHouseActy.this.hideDialog();
                showDb();
            }

            @Override
            public boolean isShowLoading() {
                return true;
            }
        }.sendPostJsonAsyncRequest("C337", request, true);
    }

    /**
     * 处理网络请求的数据
     *
     * @param data
     */
    private void dealNetData(List<PostHouseResponse.Response.DataBean> data) {
        //1.查询数据库的常用  2.删除数据库数据  3.更新数据 4.根据常用  更新新数据库数据的最后使用日期
        List<PostHouseModel> list = mdao.queryAllHasUsed();
        // The delete runs inside the insert transaction, so a failed insert restores the old rows.
        isRefresh = true;
        Observable<Integer> observable = Observable.create(e -> {
            try {
                // All inserts share one transaction. A SQLException rolls back the whole batch, so
                // either every row is written or none is.
                TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() {
                        mdao.deleteTable();
                        for (PostHouseResponse.Response.DataBean m : data) {
                            PostHouseModel model = initModel(m);
                            mdao.addCallPhoneInfo(model);
                        }
                        return null;
                    }
                });
                // On success the emitter sends onNext and then onComplete. On failure, onError
                // ends the stream and the later onComplete is dropped, so only a successful write
                // reaches the observer's onComplete.
                e.onNext(1);
            } catch (SQLException ex) {
                LogUtils.i("PostHouseActy", "数据库异常" + ex.toString());
                e.onError(ex);
            } finally {
                e.onComplete();
            }

        });

        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {
            @Override
            public void onError(Throwable e) {
                isRefresh = false;
                swipe_layout.finishRefresh();
                showDb();
            }

            @Override
            public void onComplete() {
                // Step four: for each previously used row whose tail code still exists in the new
                // data, its lastTime is written back. For example, a used row "A1" with time T
                // sets A1's lastTime to T, while a code the server no longer returns is skipped.
                if (!ListUtils.isEmpty(list)) {
                    //第四步
                    for (int i = 0; i < list.size(); i++) {
                        List<PostHouseModel> list1 = mdao.getPostHouseInfo(list.get(i).getTailCode());
                        if (!ListUtils.isEmpty(list1)) {
                            mdao.updateTime(list.get(i).getTailCode(), list.get(i).getLastTime());
                            LogUtils.d("PostHouseActy", "更新了常用数据的时间");
                        }
                    }
                }
                isRefresh = false;
                swipe_layout.finishRefresh();
                showDb();
            }

            @Override
            public void onNext(Integer integer) {

            }
        };
        // Inserts run on an IO thread. The result is observed on the main thread because
        // onComplete updates the RecyclerView through showDb.
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        mCompositeDisposable.add(observer);

    }

    /**
     * 初始化数据
     *
     * @param m
     * @return
     */
    private PostHouseModel initModel(PostHouseResponse.Response.DataBean m) {
        PostHouseModel model = new PostHouseModel();
        model.setLoginAccount(userInfo.getMobile());
        // Tail codes are stored in upper case, which lets the upper-cased search keyword match
        // them whatever case the user types.
        model.setTailCode(m.getTailCode().toUpperCase());
        model.setTailId(TextUtils.isEmpty(m.getTailId()) ? "" : m.getTailId());
        model.setName(TextUtils.isEmpty(m.getName()) ? "" : m.getName());
        model.setWebCode(TextUtils.isEmpty(m.getWebCode()) ? "" : m.getWebCode());
        model.setTailBrandCode(TextUtils.isEmpty(m.getTailBrandCode()) ? "" : m.getTailBrandCode());
        model.setExternalName(TextUtils.isEmpty(m.getExternalName()) ? "" : m.getExternalName());
        model.setTailAddress(TextUtils.isEmpty(m.getTailAddress()) ? "" : m.getTailAddress());
        model.setProvinceCode(TextUtils.isEmpty(m.getProvinceCode()) ? "" : m.getProvinceCode());
        model.setCityCode(TextUtils.isEmpty(m.getCityCode()) ? "" : m.getCityCode());
        model.setZoneCode(TextUtils.isEmpty(m.getZoneCode()) ? "" : m.getZoneCode());
        model.setStatus(TextUtils.isEmpty(m.getStatus()) ? "" : m.getStatus());
        // Every fresh row starts with an empty lastTime; the only way it gets a value back is
        // through the restore in dealNetData's onComplete.
        model.setLastTime("");
        model.setOpenTime(TextUtils.isEmpty(m.getOpenTime()) ? "" : m.getOpenTime());
        model.setPhone(TextUtils.isEmpty(m.getPhone()) ? "" : m.getPhone());
        model.setLeader(TextUtils.isEmpty(m.getLeader()) ? "" : m.getLeader());
        model.setLatitude(TextUtils.isEmpty(m.getLatitude()) ? "" : m.getLatitude());
        model.setLongitude(TextUtils.isEmpty(m.getLongitude()) ? "" : m.getLongitude());
        return model;
    }


    /**
     * 从本地查询数据
     */
    private void showDb() {
        // Replaces the search source, so any later search filters the freshly loaded rows.
        postHouseModels = mdao.queryAll();
        checkDataIsEmptyAndShow(postHouseModels);
        //默认展示全部
        mAdapter.setData(postHouseModels);
    }


    /**
     * 按驿站编码或名称过滤列表
     *
     * @param keyword
     */
    public void doFindTask(String keyword) {

        // Before any rows are loaded, typing does nothing and the current view stays.
        if (ListUtils.isEmpty(postHouseModels)) {
            return;
        }
        // A row is added at most once: the name is checked only when the tail code does not match.
        // An empty keyword matches every row, since indexOf("") is 0, so clearing the box restores
        // the full list.
        queryList.clear();
        for (PostHouseModel model : postHouseModels) {
            int tailCodeIndex = model.getTailCode().indexOf(keyword);
            if (tailCodeIndex != -1) {
                queryList.add(model);
            } else {
                int nameIndex = model.getName().indexOf(keyword);
                if (nameIndex != -1) {
                    queryList.add(model);
                }
            }
        }
        checkDataIsEmptyAndShow(queryList);
        mAdapter.setData(queryList);
    }

    /**
     * 检查数据是否为空显示
     *
     * @param data
     */
    private void checkDataIsEmptyAndShow(List<PostHouseModel> data) {
        // Returns without doing anything if the views are not bound yet.
        if (rv_collect_list == null || tv_none == null) {
            return;
        }
        if (ListUtils.isEmpty(data)) {
            rv_collect_list.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        } else {
            rv_collect_list.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
        }
    }

    //---------下拉刷新------接口-----------
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull while a request is in flight is ignored, so at most one C337 request runs at a
        // time.
        if (!isRefresh) {
            isRefresh = true;
            swipe_layout.autoRefresh();// 自动刷新
            initData();
        }
    }

    @Override
    public void clickItem(PostHouseModel model) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String brandCode = model.getTailBrandCode();
        // A row without a brand code is refused and the screen stays open.
        if (TextUtils.isEmpty(brandCode)) {
            UIUtils.showToastSafe("该驿站不可用,请下拉刷新获取最新驿站信息或联系客服处理");
            return;
        }
        selectedCode = model.getTailCode();
        // The timestamp, such as "2020-01-02 03:04:05", is saved with the row. This is the
        // lastTime that dealNetData carries over after the next refresh.
        model.setLastTime(sdf.format(System.currentTimeMillis()));
        mdao.updateInfo(model);
        Intent intent = new Intent();
        // The same key is read in init, so a caller that opens this screen again with the result
        // gets the row preselected.
        intent.putExtra("PostHouseModel", model);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // clear disposes a pending database write observer, so its onComplete cannot call
            // showDb after the activity is gone.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text typed during a request is not applied. When the request finishes, showDb shows the
        // full list whatever the box contains.
        if (isRefresh) {
            //正在刷新不能查询
            return;
        }
        // The keyword is trimmed and upper-cased before the search. For example, " a1 " becomes
        // "A1", which matches tail codes stored upper case by initModel; names are compared
        // against the same upper-cased text.
        String key = s.toString().trim().toUpperCase();
        LogUtils.d("PostHouseActy", key);
        doFindTask(key);
    }

}
