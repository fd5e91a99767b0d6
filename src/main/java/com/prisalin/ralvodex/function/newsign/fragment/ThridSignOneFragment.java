/*
 * Shows the current user's pending third-party sign list. Each time the page becomes visible or is
 * pulled down, it posts a request with the stored last sync time and writes the returned records
 * into the local table on an IO thread. It then reloads the status-0 rows from that table and
 * filters them by the current code and time selection. Failures and empty responses go straight to
 * the local table, so the list is always built from the database. Filter changes, from
 * setTime/setBrandCode or EventBus events, only re-filter the cached rows and never refetch. After
 * each display the total count is broadcast and the host listener is asked to recount.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.db.ThridBrandDao;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.UpdateSpTimeUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.activity.ThridSignDetailsActy;
import com.prisalin.ralvodex.function.newsign.adapter.ThirdSignOneAdapter;
import com.prisalin.ralvodex.function.newsign.db.ThirdSignDao;
import com.prisalin.ralvodex.function.newsign.mamager.ThirdSignMananger;
import com.prisalin.ralvodex.function.newsign.net.GetThirdSignListReq;
import com.prisalin.ralvodex.function.newsign.net.GetThirdSignListRes;
import com.prisalin.ralvodex.function.newsign.vm.SignSearchViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the refresh callback and the adapter's item-click callback, so this same
 * instance is handed to the refresh layout and the adapter in initView.
 */
public class ThridSignOneFragment extends BaseFragment implements OnRefreshListener, ThirdSignOneAdapter.OnItemClickListener {
    private TextView tv_none;
    private SmartRefreshLayout sr_view;
    private RecyclerView rv_all;

    //最新选中的项目
    private String selectedCode = "wfh_all";
    /**
     * selectedCode and selectedTime form the filter pair passed to ThirdSignMananger.filterData.
     * Pull-to-refresh resets both to these defaults, while becoming visible resets only the code.
     */
    private String selectedTime = "近五天";

    /**
     * Collects every observer from the save and load pipelines so onDestroy can clear them before
     * their callbacks touch views.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Guards onRefresh against re-entry. It is set when a refresh starts and cleared only in the
     * load pipeline's onComplete, so a second pull during a running refresh does nothing.
     */
    private boolean isRefresh = false;
    private ThirdSignDao thirdSignDao;

    //明确全部的数据的集合
    private List<ThirdSignModel> allModels = new ArrayList<>();
    /**
     * selectModels holds the filtered subset and is the same list instance given to the adapter,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<ThirdSignModel> selectModels = new ArrayList<>();
    /**
     * Optional host callback; every use is null-checked, so nothing breaks when setListener was
     * never called.
     */
    ChangeSelectedNewListener mListener;
    private ThirdSignOneAdapter thirdSignOneAdapter;
    //分单的数据库实例
    private DistributeInfoDao distributeInfoDao;
    private ThridBrandDao thridBrandDao;

    /**
     * Scoped to the host activity, so the scroll handler and clearFocus change state the activity
     * also observes.
     */
    private SignSearchViewModel signSearchViewModel;


    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy; onEvent receives events only between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_thirdsign_in);
    }

    public static ThridSignOneFragment newInstance() {
        return new ThridSignOneFragment();
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initView(View view) {
        if (getActivity() != null) {
            signSearchViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SignSearchViewModel.class);
        }

        tv_none = view.findViewById(R.id.tv_none);
        sr_view = view.findViewById(R.id.sr_view);
        rv_all = view.findViewById(R.id.rv_all);
        CommonLinearLayoutManager mManager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(mManager);
        sr_view.setOnRefreshListener(this);

        // Because the adapter holds selectModels itself, the in-place updates in showData are what
        // it displays.
        thirdSignOneAdapter = new ThirdSignOneAdapter(getActivity(), selectModels);
        rv_all.setAdapter(thirdSignOneAdapter);
        thirdSignOneAdapter.setOnItemClickListener(this);
        rv_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll counts only when it moves more than 50 pixels in either direction while
                // the shared state is false. For example, dy = -60 gives 60 > 50 and clears focus,
                // while dy = 30 is ignored.
                if (signSearchViewModel != null && signSearchViewModel.getChange2NormalState().getValue() != null && Math.abs(dy) > 50) {
                    if (!signSearchViewModel.getChange2NormalState().getValue()) {
                        clearFocus();
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every time the page becomes visible a new sync starts. The code filter is reset just
            // after the async request is sent, so the later display already uses the default code.
            getSignListFromNet();
            selectedCode = "wfh_all";
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DAOs are also created lazily wherever they are used, since a visibility change can
        // start a fetch before this method runs.
        thirdSignDao = new ThirdSignDao();
        distributeInfoDao = new DistributeInfoDao();
        thridBrandDao = new ThridBrandDao();
    }

    /**
     * 从网络获取第三方下发
     */
    private void getSignListFromNet() {
        showLoading();
        // The last sync time is read per user mobile number under this key and falls back to empty
        // when nothing is stored. saveDataTodb later updates it under the same key, so each fetch
        // continues from the previous one.
        String lastTime = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), "lasttime_of_thirdsign", "");
        GetThirdSignListReq mReq = new GetThirdSignListReq();
        GetThirdSignListReq.GetSignListRequest mRequest = new GetThirdSignListReq.GetSignListRequest();
        mRequest.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        mRequest.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        mRequest.setLastTime(lastTime);
        mReq.setData(mRequest);
        mGetSignListTask.sendPostJsonAsyncRequest("C349", mReq, true);
    }

    /**
     * 网络异步请求回调
     */
    private final HttpTask mGetSignListTask = new HttpTask<GetThirdSignListReq, GetThirdSignListRes>(getActivity()) {
        @Override
        public void onTrueMsg(GetThirdSignListReq req, GetThirdSignListRes res) {
            // A missing response, body or data, or a non-success result, falls back to showing
            // what is already stored. All three callbacks therefore end in getDataFromDb, directly
            // or after saving.
            if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getData())) {
                GetThirdSignListRes.GetSignListResponse.Data data = res.getBody().getData();
                if (CommonUtil.notNull(data)) {
                    // With flag "1" the table is emptied before saving, so only the returned
                    // records remain. Any other flag keeps existing rows and passes the new ones
                    // to addOrUpdateSignModel.
                    if ("1".equals(data.getFlag())) {
                        if (thirdSignDao == null) {
                            thirdSignDao = new ThirdSignDao();
                        }
                        thirdSignDao.clearTable();
                    }
                    saveDataTodb(data);
                } else {
                    getDataFromDb();
                }
            } else {
                getDataFromDb();
            }
        }

        @Override
        public void onFalseMsg(GetThirdSignListReq req, GetThirdSignListRes res) {
            getDataFromDb();
        }

        @Override
        public void onErrorMsg(GetThirdSignListReq req) {
            getDataFromDb();
        }
    };

    /**
     * 将第三方下发实体存到本地数据库
     *
     * @param data 网络实体
     */
    private void saveDataTodb(GetThirdSignListRes.GetSignListResponse.Data data) {
        // Stores the new sync time, converts each record and writes the batch. Because the emitter
        // completes in finally, onComplete always reloads from the database, even after an
        // exception.
        Observable mObservable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                try {
                    UpdateSpTimeUtils.updateRequestTimeForThird("lasttime_of_thirdsign", data.getLastTime());
                    GetThirdSignListRes.ThridSignData thridSignData = data.getDatas();
                    List<ThirdSignModel> thirdSignModelList = new ArrayList<>();
                    if (CommonUtil.notNull(thridSignData) && CommonUtil.notNull(thridSignData.getData()) && !ListUtils.isEmpty(thridSignData.getData())) {
                        for (GetThirdSignListRes.ThridSignData.ThridData thridData : thridSignData.getData()) {
                            thirdSignModelList.add(convertNetDataToDBModel(thridData));
                        }
                        //生成一个参照时间点
                        String isShowDetailPop = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
                        if (thirdSignDao == null) {
                            thirdSignDao = new ThirdSignDao();
                        }
                        thirdSignDao.addOrUpdateSignModel(thirdSignModelList, isShowDetailPop);
                        if (distributeInfoDao == null) {
                            distributeInfoDao = new DistributeInfoDao();
                        }
                        // The converted list is handed to deleteDistributeByThird; showData
                        // repeats this with the whole cached list after every load.
                        distributeInfoDao.deleteDistributeByThird(thirdSignModelList);
                    }
                    emitter.onNext("");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    emitter.onComplete();
                }
            }
        });

        DisposableObserver mObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                //从数据库取出来显示
                LogUtils.d("获取第三方列表完成");
                getDataFromDb();
            }
        };
        // Database work runs on an IO thread and the observer runs on the main thread, so the
        // follow-up load and its view updates start from the UI thread.
        mObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mObserver);
        mCompositeDisposable.add(mObserver);
    }

    /**
     * 网络实体转本地库实体
     */
    private ThirdSignModel convertNetDataToDBModel(GetThirdSignListRes.ThridSignData.ThridData data) {
        ThirdSignModel thirdSignModel = new ThirdSignModel();
        thirdSignModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());//用于区分不同账号
        thirdSignModel.setMailNo(data.getMailNo());
        // Status 0 is set on every converted record before the detail fields are filled in.
        thirdSignModel.setStatusCode(0);
        // Details are scanned in order, and a later matching label overwrites an earlier one.
        // Label "3" supplies the brand code, third code and put time, label "4" supplies the
        // recipient name and address, and all other labels are ignored.
        for (GetThirdSignListRes.ThridSignData.ThridData.DetailBean detailBean : data.getDetail()) {
            if (CommonUtil.notNull(detailBean.getLabel()) && "3".equals(detailBean.getLabel())) {
                if (CommonUtil.notNull(detailBean.getProperty())) {
                    thirdSignModel.setThirdBrandCode(detailBean.getProperty().getUdf2());
                    thirdSignModel.setThirdCode(detailBean.getProperty().getUdf4());
                    thirdSignModel.setPutTime(detailBean.getProperty().getScanTm());
                }
            } else if (CommonUtil.notNull(detailBean.getLabel()) && "4".equals(detailBean.getLabel())) {
                if (CommonUtil.notNull(detailBean.getProperty())) {
                    thirdSignModel.setRecName(detailBean.getProperty().getRecipientName());
                    thirdSignModel.setRecStreet(detailBean.getProperty().getRecipientAddress());
                }
            }
        }
        return thirdSignModel;
    }

    /**
     * 获取数据库里所有的待签收数据
     */
    private boolean isShowing = false;

    private void getDataFromDb() {
        if (isShowing) {
            LogUtils.d("第三方数据正在处理中");
            return;
        }
        isShowing = true;
        Observable mObservable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                try {
                    if (thirdSignDao == null) {
                        thirdSignDao = new ThirdSignDao();
                    }
                    // Replaces the cache contents with the type-0 rows. allModels is filled here
                    // on the IO thread and read later by showData on the main thread.
                    List<ThirdSignModel> dbModels = thirdSignDao.getThirdListByType(0);
                    if (allModels == null) {
                        allModels = new ArrayList<>();
                    }
                    allModels.clear();
                    allModels.addAll(dbModels);
                    // onNext fires only if the read succeeded. After an exception showData is
                    // skipped, but onComplete still hides loading, ends the refresh animation and
                    // clears both flags.
                    emitter.onNext("");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    emitter.onComplete();
                }
            }
        });

        DisposableObserver mObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                showData();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                LogUtils.d("第三方数据处理完毕,展示");
                hideLoading();
                isRefresh = false;
                sr_view.finishRefresh();
                isShowing = false;
            }
        };
        mObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mObserver);
        mCompositeDisposable.add(mObserver);
    }

    /**
     * 展示数据
     */
    private void showData() {
        if (allModels == null) {
            getDataFromDb();
        }
        if (distributeInfoDao == null) {
            distributeInfoDao = new DistributeInfoDao();
        }
        // Runs on every display, including filter-only changes, and always with the whole cached
        // list rather than the filtered subset.
        distributeInfoDao.deleteDistributeByThird(allModels);
        selectModels.clear();
        ThirdSignMananger thirdSignMananger = new ThirdSignMananger();
        // The result depends only on allModels, both filters and the brand table, so a filter
        // change needs just this call and no new fetch.
        List<ThirdSignModel> list = thirdSignMananger.filterData(allModels, selectedCode, selectedTime, thridBrandDao);
        selectModels.addAll(list);

        // An empty result shows the placeholder and hides the list. setNewData is skipped then,
        // but the adapter's list is selectModels, which was just cleared.
        if (ListUtils.isEmpty(selectModels)) {
            tv_none.setVisibility(View.VISIBLE);
            rv_all.setVisibility(View.GONE);
        } else {
            tv_none.setVisibility(View.GONE);
            rv_all.setVisibility(View.VISIBLE);
            thirdSignOneAdapter.setNewData(selectModels);//刷新数据
        }
        hideLoading();
        isShowing = false;

        // The count comes from the whole table, not the filtered size, and is broadcast as
        // "notifyThirdSignCount".
        long last = thirdSignDao.queryThirdModelAllCount();
        EventBus.getDefault().post(new MessageEvent<>("notifyThirdSignCount",last));

        if (mListener != null) {
            mListener.queryEachCount();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isRefresh is set before autoRefresh, so if that call re-enters onRefresh the guard
        // returns at once.
        if (!isRefresh) {
            clearFocus();
            isRefresh = true;
            sr_view.autoRefresh();
            getSignListFromNet();
            // The filters are reset and the host updates its text view after the request is sent.
            // The async display therefore already uses the defaults.
            selectedCode = "wfh_all";
            selectedTime = "近五天";
            if (mListener != null) {
                mListener.setAllTextView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCompositeDisposable != null) {
            // Clearing disposes pending observers, so no onNext or onComplete runs against a
            // destroyed view.
            mCompositeDisposable.clear();
        }
    }

    //接收消息，更新筛选条件或列表项
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Time and code events store the new value and re-filter the cache at once, without a
        // network call.
        if ("ThirdSignFragment_time".equals(event.getTitle())) {
            selectedTime = (String) event.getContent();
            showLoading();
            showData();
        } else if ("ThirdSignFragment_code".equals(event.getTitle())) {
            selectedCode = (String) event.getContent();
            showLoading();
            showData();
        } else if ("CHANGE_PHONE".equals(event.getTitle())) {
            ThirdSignModel thirdSignModel = (ThirdSignModel) event.getContent();
            // indexOf relies on ThirdSignModel equality, so only an item that matches the incoming
            // object is replaced and redrawn. A model not currently listed is ignored.
            int position = thirdSignOneAdapter.getData().indexOf(thirdSignModel);
            if (-1 != position) {
                thirdSignOneAdapter.getData().set(position, thirdSignModel);
                thirdSignOneAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 外部setTime,来改变数据
     */
    public void setTime(String time) {
        // Same effect as the time event in onEvent: re-filter the cache with a new time.
        selectedTime = time;
        showLoading();
        showData();
    }

    public void setBrandCode(String code) {
        // Same effect as the code event in onEvent: re-filter the cache with a new code.
        selectedCode = code;
        showLoading();
        showData();
    }

    public void setListener(ChangeSelectedNewListener listener) {
        mListener = listener;
    }

    /**
     * 单击事件
     */
    @Override
    public void onItemClick(ThirdSignModel thirdSignModel) {
        Intent intent = new Intent(getActivity(), ThridSignDetailsActy.class);
        intent.putExtra("ThirdSignModel", thirdSignModel);
        // The detail screen is started from the host activity with request code 21, so the result
        // reaches the activity first.
        getActivity().startActivityForResult(intent, 21);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 22 with a non-null intent triggers autoRefresh, which leads to a full
        // resync. The request code is not checked.
        if (22 == resultCode){
            if (CommonUtil.notNull(data)){
                Log.e("onActivityResult","sr_view.autoRefresh()");
                sr_view.autoRefresh();
            }
        }
    }

    private void clearFocus() {
        // postValue is usable from any thread. It requires signSearchViewModel, which initView
        // sets only when an activity is present.
        signSearchViewModel.getChange2NormalState().postValue(true);
    }
}
