/*
 * Shows the parcels whose signing was recorded as abnormal, read from the local scan table and
 * joined with delivery records. A refresh happens on first layout, on becoming visible or on pull;
 * it waits one second and then runs getOrderListFromDB on a background thread. On the main thread
 * the result is filtered by the host activity's byTime using the label picked in the time popup,
 * then put in the adapter and reported to the activity's tab counter. The host must be a
 * NewSignListActivity, and a SignSearchViewModel shared with that activity is used to drop the
 * search state on refresh or fast scrolling.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Intent;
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
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.adapter.AbnormalSignListNewOneAdapter;
import com.prisalin.ralvodex.function.newsign.vm.SignSearchViewModel;
import com.prisalin.ralvodex.function.sign.activity.AbnormalSignDetailActivity;
import com.prisalin.ralvodex.function.sign.adapter.CommPopAdapter;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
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

public class AbnormalSignForListNewFragment extends BaseFragment implements AbnormalSignListNewOneAdapter.AbnormalSignItemListener, OnRefreshListener {

    private RecyclerView mRv_all;
    private SmartRefreshLayout mSr_view;
    private AbnormalSignListNewOneAdapter mAdapter;
    private LoadingLayout loading_has_receive_fragment;
    private ScanModelDao mScanModelDao;
    private DistributeInfoDao mDistributeInfoDao;
    private ImgStreamModelDao imgStreamModelDao;
    private SignTypeListService mSignTypeListService;
    /**
     * Holds every load subscription so onDestroy can dispose them together and no late result
     * reaches destroyed views.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private NewSignListActivity mActivity;
    private NewSignListActivity.TabNumChangeListener tabNumChangeListener;
    /**
     * True from the start of a refresh until its result or error arrives; onRefresh ignores calls
     * while it is set.
     */
    private boolean isRefresh = false;
    private boolean tag = false;
    public PopupUtils mTimePop;
    private TextView tv_time;
    private List<String> mTimes = new ArrayList<>();
    /**
     * Current time filter label; it starts as the first popup option and is passed to byTime on
     * every load.
     */
    private String selectedTime = "近三天";
    public void setTabNumChangeListener(NewSignListActivity.TabNumChangeListener tabNumChangeListener) {
        this.tabNumChangeListener = tabNumChangeListener;
    }

    public static AbnormalSignForListNewFragment newInstance() {
        AbnormalSignForListNewFragment fragment = new AbnormalSignForListNewFragment();
        return fragment;
    }

    @Override
    protected void init() {
        tag = true;
        // The cast fails unless the fragment is hosted by NewSignListActivity, which supplies the
        // tab listener, the popup owner and byTime.
        mActivity = (NewSignListActivity) mContext;
        mTimePop = new PopupUtils(mActivity);
        mTimes.add("近三天");
        mTimes.add("今天");
        mTimes.add("昨天");
        mTimes.add("前天");
        mDistributeInfoDao = new DistributeInfoDao();
        imgStreamModelDao = new ImgStreamModelDao();
        mScanModelDao = new ScanModelDao();
        mSignTypeListService = new SignTypeListService(mActivity);
        setTabNumChangeListener(mActivity.tabNumChangeListener);
        EventBus.getDefault().register(this);
        if (getActivity() != null) {
            // Scoped to the activity, so the activity and any other fragment using it as owner get
            // this same view model instance; it stays null when no activity is attached, and every
            // use checks for that.
            signSearchViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SignSearchViewModel.class);
        }
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_express_piece_list);
    }

    @Override
    protected void initView(View view) {
        RelativeLayout rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        mSr_view = (SmartRefreshLayout) view.findViewById(R.id.sr_view);
        mRv_all = (RecyclerView) view.findViewById(R.id.rv_all);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalSignForListNewFragment.class);
                // A fresh content view is inflated on every tap, so the list and its item listener
                // are rebuilt each time the popup opens.
                View contentView = UIUtils.inflate(getActivity(), R.layout.pop_group);
                mTimePop.initPopupWindow(contentView);
                ListView lv_pop = (ListView) contentView.findViewById(R.id.lv_pop);
                lv_pop.setAdapter(new CommPopAdapter(mContext, mTimes, ""));
                lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        MethodInfo.onItemClickEnter(view, i, AbnormalSignForListNewFragment.class);
                        // Picking an option updates the label and the stored filter, then reloads
                        // at once, without the refresh guard or the one-second delay used by
                        // onRefresh.
                        String s = mTimes.get(i);
                        tv_time.setText(s);
                        selectedTime = s;
                        getOrderListFromDB(selectedTime);
                        mTimePop.disMiss();
                        MethodInfo.onItemClickEnd();
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    }
                });
                mTimePop.showAsDropDown(rl_all);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loading_has_receive_fragment = (LoadingLayout) view.findViewById(R.id.loading_not_receive_fragment);
        // The empty view shows until the first load delivers rows.
        loading_has_receive_fragment.showEmpty();
        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        mRv_all.setLayoutManager(manager);
        mAdapter = new AbnormalSignListNewOneAdapter(mContext, new ArrayList<DistributeModel>(), mScanModelDao, imgStreamModelDao,mSignTypeListService);
        mRv_all.setAdapter(mAdapter);
        mAdapter.setListener(this);

        view.findViewById(R.id.tv_map).setVisibility(View.GONE);
        view.findViewById(R.id.tv_showAll).setVisibility(View.GONE);
        mSr_view.setOnRefreshListener(this);
        mRv_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (signSearchViewModel != null && signSearchViewModel.getChange2NormalState().getValue() != null) {
                    // Only fast scrolls clear the search: a dy of 30 pixels does nothing, while 80
                    // or -80 posts the normal state if it is currently false.
                    if (Math.abs(dy)>50){
                        if (!signSearchViewModel.getChange2NormalState().getValue()) {
                            clearFocus();
                        }
                    }
                }
            }
        });
        // Triggers the first load as soon as the views exist.
        onRefresh(mSr_view);
    }

    /**
     * 查找数据
     */
    private void getOrderListFromDB(String time) {
        // A new thread runs each call and emits one list, with one entry per abnormal scan in the
        // order the DAO returns them.
        Observable observable = Observable.create(new ObservableOnSubscribe<List<DistributeModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DistributeModel>> emitter) throws Exception {
                try {
                    //本地库的数据
                    List<ScanModel> beanList = mScanModelDao.queryAbnormalSigned();
                    List<DistributeModel> list = new ArrayList<>();
                    if (!beanList.isEmpty()) {
                        for (ScanModel info : beanList) {
                            // A scan with a matching delivery record reuses that record; otherwise
                            // a minimal model is built from the scan, with the current user's
                            // mobile, the ship ID as mail number, order type "pt", status 2 and
                            // the scan time.
                            DistributeModel bean = mDistributeInfoDao.queryDistributeInfoByMailNo(info.getShipID());
                            if (bean == null) {
                                bean = new DistributeModel();
                                bean.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
                                bean.setMailNo(info.getShipID());
                                bean.setOrderType("pt");
                                bean.setStatus(2);
                                bean.setUpdateTime(info.getScanTime());
                            }
                            list.add(bean);
                        }
                    }
                    emitter.onNext(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A query failure is sent as an error, so the observer stops the refresh
                    // spinner and shows the empty view.
                    emitter.onError(e);
                } finally {
                    emitter.onComplete();
                }
            }
        });
        DisposableObserver observer = new DisposableObserver<List<DistributeModel>>() {
            @Override
            public void onNext(List<DistributeModel> list) {
                // Clearing the flag here lets the next onRefresh start a new load.
                isRefresh = false;
                mSr_view.finishRefresh();
                // When the raw list is empty, the empty view is shown and the adapter's previous
                // rows are cleared.
                if (list == null || list.size() == 0) {
                    // 设置空视图
                    loading_has_receive_fragment.showEmpty();
                    mAdapter.setNewData(new ArrayList<DistributeModel>());
                } else {
                    // byTime narrows the rows to the chosen period, and the empty check is
                    // repeated because filtering can remove every row, for example three rows that
                    // all fall outside the selected day.
                    list = mActivity.byTime(list, time);
                    if (ListUtils.isEmpty(list)) loading_has_receive_fragment.showEmpty();
                    else loading_has_receive_fragment.showContent();
                    // 设置适配器
                    mAdapter.setNewData(list);
                }
                // This runs for every delivered list, empty or not, so the activity's
                // abnormal-sign tab count is always recomputed from the adapter.
                tabNumChangeListener.notifyAbSignChange(mAdapter);
            }

            @Override
            public void onError(Throwable e) {
                isRefresh = false;
                mSr_view.finishRefresh();
                loading_has_receive_fragment.showEmpty();
            }

            @Override
            public void onComplete() {

            }
        };
        // Results are observed on the main thread because the observer touches views and the
        // adapter.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        mCompositeDisposable.add(observer);
    }

    @Override
    public void onDestroy() {
        // Releases the two DAOs this fragment created in init.
        CommonUtil.release(mDistributeInfoDao);
        CommonUtil.release(mScanModelDao);
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String actionString = messageEvent.getTitle();
        if ("CHANGE_PHONE".equals(actionString)) {
            DistributeModel model = (DistributeModel) messageEvent.getContent();
            // indexOf matches by DistributeModel.equals; an event for a parcel not in the list
            // gives -1 and is ignored, otherwise only that row is redrawn.
            int index = mAdapter.getmData().indexOf(model);
            if (-1 != index) {
                mAdapter.getmData().set(index, model);
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void setPosition(DistributeModel listBean) {
        // Tapping a row opens the abnormal-sign detail screen, with the clicked model under the
        // extra key "abnormal".
        Intent mIntent = new Intent(getActivity(), AbnormalSignDetailActivity.class);
        mIntent.putExtra("abnormal", listBean);
        startActivity(mIntent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This is also a no-op before initView, when a visibility callback passes a null layout.
        if (isRefresh||refreshLayout==null) return;
        isRefresh = true;
        refreshLayout.autoRefresh();
        //清空搜索
        clearFocus();
        // The database query starts one second after the spinner appears, and it reads
        // selectedTime as it is at that moment, not at the time of the call.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCompositeDisposable.isDisposed()) return;
                getOrderListFromDB(selectedTime);
            }
        }, 1000);
    }

    private SignSearchViewModel signSearchViewModel;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads whenever the tab becomes visible; if that happens before initView, mSr_view
            // is null and onRefresh returns at once.
            onRefresh(mSr_view);
        }
    }

    private void clearFocus() {
        if (signSearchViewModel != null) {
            // postValue may be called off the main thread; observers receive true later on the
            // main thread.
            signSearchViewModel.getChange2NormalState().postValue(true);
        }
    }
}
