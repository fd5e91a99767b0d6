/*
 * Shows the locally signed parcels in a pull-to-refresh list, filtered by a time range picked from
 * a drop-down. A refresh runs when the view is set up, when the fragment becomes visible, or on a
 * pull. It waits one second, then builds the list on a new thread and delivers it to the main
 * thread. Each item is a signed scan record matched with its stored distribution record, or a
 * placeholder when no record exists. The host must be a NewSignListActivity: it supplies the time
 * filter and a listener that is handed the adapter after each load. An event bus message keeps
 * single rows in step, and a shared view model clears the search box focus on refresh and on large
 * scrolls.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.adapter.HasSignListNewOneAdapter;
import com.prisalin.ralvodex.function.newsign.vm.SignSearchViewModel;
import com.prisalin.ralvodex.function.sign.adapter.CommPopAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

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

public class HasSignForListNewFragment extends BaseFragment implements OnRefreshListener {
    private LoadingLayout loading_has_receive_fragment;

    private SmartRefreshLayout mSr_view;
    private RecyclerView mRv_all;
    private HasSignListNewOneAdapter mAdapter;
    private TextView tv_time;
    public PopupUtils mTimePop;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private NewSignListActivity mActivity;
    /**
     * Guards against overlapping loads. onRefresh sets it, and only a delivered list or an error
     * clears it, so refresh requests made in between are ignored.
     */
    private boolean isRefresh = false;// 当前是否刷新中
    /**
     * Filled in init and shown in the drop-down in this order. The click handler looks options up
     * by position, and it treats the last one specially.
     */
    private List<String> mTimes = new ArrayList<>();
    /**
     * Label passed to the activity's byTime filter on every reload. It starts at the first option
     * and changes only when the user picks any option except the last.
     */
    private String selectedTime = "近三天";
    private SignSearchViewModel signSearchViewModel;//搜索框获取焦点事件
    private NewSignListActivity.TabNumChangeListener tabNumChangeListener;

    public void setTabNumChangeListener(NewSignListActivity.TabNumChangeListener tabNumChangeListener){
        this.tabNumChangeListener = tabNumChangeListener;
    }

    /**
     * These DAOs are created in init and released in onDestroy. The scan and image DAOs are also
     * handed to the adapter, so they must exist before initView builds it.
     */
    private ScanModelDao mScanInfoDao;
    private InterceptInfoDao minterceptInfoDao;
    private ImgStreamModelDao imgStreamModelDao;
    private DistributeInfoDao mDistributeInfoDao;

    /**
     * 获取实例
     */
    public static HasSignForListNewFragment newInstance() {
        return new HasSignForListNewFragment();
    }

    @Override
    protected void init() {
        // The cast fails unless the host context is a NewSignListActivity, because the time filter
        // and the tab listener both come from that activity.
        mActivity = (NewSignListActivity) mContext;
        mTimePop = new PopupUtils(mActivity);
        mTimes.add("近三天");
        mTimes.add("今天");
        mTimes.add("昨天");
        mTimes.add("前天");
        mTimes.add("更多日期");
        minterceptInfoDao = new InterceptInfoDao();
        mScanInfoDao = new ScanModelDao();
        imgStreamModelDao = new ImgStreamModelDao();
        mDistributeInfoDao = new DistributeInfoDao();
        // onNext calls this listener without a null check, so the activity's listener must be set
        // before the first load finishes.
        setTabNumChangeListener(mActivity.tabNumChangeListener);
        // Registered here and unregistered in onDestroy, so CHANGE_PHONE events reach this
        // fragment for its whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * 引入Fragment布局
     */
    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_express_piece_list);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(View view) {
        RelativeLayout rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        mSr_view = (SmartRefreshLayout) view.findViewById(R.id.sr_view);
        mRv_all = (RecyclerView) view.findViewById(R.id.rv_all);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasSignForListNewFragment.class);
                // A new popup view and adapter are built on every tap, so the options always
                // reflect the current contents of mTimes.
                View view1 = UIUtils.inflate(getActivity(), R.layout.pop_group);
                mTimePop.initPopupWindow(view1);
                ListView lvView = (ListView) view1.findViewById(R.id.lv_pop);
                CommPopAdapter commPopAdapter = new CommPopAdapter(mContext, mTimes, "");
                lvView.setAdapter(commPopAdapter);
                lvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MethodInfo.onItemClickEnter(view, position, HasSignForListNewFragment.class);
                        String s = mTimes.get(position);
                        // The last option opens an H5 page instead of filtering. The label and
                        // selectedTime stay as they were.
                        if(StringUtils.equals("更多日期", s)){
                            CommonUtil.GoH5("ybx-projects-h5","from","countData");
                        }else{
                            tv_time.setText(s);
                            selectedTime = s;
                            // Reloads directly rather than through onRefresh. It skips the
                            // one-second delay and the isRefresh guard, and it does not start the
                            // refresh animation.
                            getOrderListFromDB(selectedTime);
                        }
                        mTimePop.disMiss();
                        MethodInfo.onItemClickEnd();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                mTimePop.showAsDropDown(rl_all);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loading_has_receive_fragment = (LoadingLayout) view.findViewById(R.id.loading_not_receive_fragment);
        // The empty view stays until the first load finishes and shows content.
        loading_has_receive_fragment.showEmpty();

        if(getActivity() != null ){
            // Scoped to the activity, so this fragment shares one instance with the search box. It
            // stays null when no activity is attached, and every use checks for that.
            signSearchViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SignSearchViewModel.class);
        }

        CommonLinearLayoutManager linearLayoutManager = new CommonLinearLayoutManager(getActivity());
        mRv_all.setLayoutManager(linearLayoutManager);

        // Starts with an empty list; each load replaces the data through setNewData.
        mAdapter = new HasSignListNewOneAdapter(mContext, new ArrayList<DistributeModel>(),mScanInfoDao,imgStreamModelDao);
        mRv_all.setAdapter(mAdapter);

        //地图按钮
        View tv_map = view.findViewById(R.id.tv_map);
        tv_map.setVisibility(View.GONE);

        //展开按钮
        View tv_showAll = view.findViewById(R.id.tv_showAll);
        tv_showAll.setVisibility(View.GONE);

        //刷新事件监听
        mSr_view.setOnRefreshListener(this);

        mRv_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(signSearchViewModel!=null && signSearchViewModel.getChange2NormalState().getValue() != null){
                    // Only fast scrolls clear focus, and only while the state is false. For
                    // example, dy of 30 is ignored, while dy of -80 posts true.
                    if(Math.abs(dy) > 50 && !signSearchViewModel.getChange2NormalState().getValue()) {
                        clearFocus();
                    }
                }
            }
        });
        //获取数据源
        onRefresh(mSr_view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initView, while mSr_view is still null; onRefresh ignores a
        // null layout, so nothing happens then.
        if (isVisibleToUser) {
            onRefresh(mSr_view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtil.release(mDistributeInfoDao);
        CommonUtil.release(minterceptInfoDao);
        CommonUtil.release(mScanInfoDao);
        CommonUtil.release(imgStreamModelDao);
        // Disposing ends any load still pending, so its result is never delivered to the views
        // of a destroyed fragment.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        if ("CHANGE_PHONE".equals(message.getTitle())) {
            DistributeModel model = (DistributeModel) message.getContent();
            // Finds the row with indexOf, which depends on DistributeModel equality. A model that
            // is not in the list is ignored, and only the matched row is redrawn.
            int indexof = mAdapter.getmData().indexOf(model);
            if (-1 != indexof) {
                mAdapter.getmData().set(indexof, model);
                mAdapter.notifyItemChanged(indexof);
            }
        }
    }

    /**
     * 获取数据源
     */
    private void getOrderListFromDB(String time) {
        Observable<List<DistributeModel>> observable = Observable.create(new ObservableOnSubscribe<List<DistributeModel>>() {


            @Override
            public void subscribe(ObservableEmitter<List<DistributeModel>> emitter) throws Exception {

                try {
                    // For each signed scan, looks up the distribution record by its ship ID. If
                    // there is none, a placeholder is built from the scan so every signed scan
                    // still appears.
                    List<ScanModel> list = mScanInfoDao.queryNormalSigned();
                    List<DistributeModel> distributes = new ArrayList<>();
                    // With no signed scans, an empty list is emitted and onNext shows the empty
                    // view.
                    if(list.size()>0){
                        for (ScanModel scanModel:list){
                            DistributeModel distributeModel = mDistributeInfoDao.queryDistributeInfoByMailNo(scanModel.getShipID());
                            if(distributeModel != null){
                                distributes.add(distributeModel);
                            }else{
                                // The placeholder is owned by the current user's mobile, has order
                                // type "pt" and status 1, and takes the scan time as its update
                                // time.
                                DistributeModel new_distributeModel = new DistributeModel();
                                new_distributeModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
                                new_distributeModel.setMailNo(scanModel.getShipID());
                                new_distributeModel.setOrderType("pt");
                                new_distributeModel.setStatus(1); // 已签收
                                new_distributeModel.setUpdateTime(scanModel.getScanTime());
                                distributes.add(new_distributeModel);
                            }
                        }
                    }

                    emitter.onNext(distributes);

                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                } finally {
                    emitter.onComplete();
                }
            }
        });

        // 订阅
        DisposableObserver<List<DistributeModel>> observer = new DisposableObserver<List<DistributeModel>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<DistributeModel> mailNos) { //记得处理返回数据为null的情况
                isRefresh = false;
                mSr_view.finishRefresh();
                // An empty or null result shows the empty view, skips the time filter and clears
                // the adapter's previous rows.
                if (mailNos == null || mailNos.size() == 0) {
                    loading_has_receive_fragment.showEmpty();
                    mAdapter.setNewData(new ArrayList<DistributeModel>());
                } else {
                    // The activity's byTime keeps only the items that fall in the selected range.
                    // The empty view is then chosen from the filtered list, not from the full one.
                    List<DistributeModel> newmDatas =mActivity.byTime(mailNos,time);
                    if (ListUtils.isEmpty(newmDatas)) {
                        loading_has_receive_fragment.showEmpty();
                    } else {
                        loading_has_receive_fragment.showContent();
                    }
                    mAdapter.setNewData(newmDatas);
                }
                // Runs after every delivered list, even an empty one, so the host can recount the
                // tab from the adapter.
                tabNumChangeListener.notifyHasSignChange(mAdapter);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the guard is reset and the refresh animation stopped, so the next
                // refresh request is accepted.
                isRefresh = false;
                mSr_view.finishRefresh();
                loading_has_receive_fragment.showEmpty();
            }
        };
        // 设置订阅 在子线程加载
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // 添加订阅任务
        mCompositeDisposable.add(observer);
    }


    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // A null layout happens when visibility changes before initView. An ongoing load makes
        // this call a no-op.
        if (!isRefresh && refreshlayout != null) {
            isRefresh = true;
            //自动刷新
            refreshlayout.autoRefresh();
            clearFocus();
            //延迟刷新已签收数据
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCompositeDisposable.isDisposed()) return;
                    //本地已签收数据
                    getOrderListFromDB(selectedTime);
                }
            }, 1000);
        }
    }


    /**
     * postValue lets this run from any thread. The scroll listener only acts while the value is
     * false, so once it is true, scrolling does nothing until something sets it back to false.
     */
    private void clearFocus() {
        if(signSearchViewModel != null){
            signSearchViewModel.getChange2NormalState().postValue(true);
        }
    }
}
