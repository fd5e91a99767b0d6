/*
 * Lists the printed records kept in SignPrintDao and lets the user reprint one by tapping it.
 * Loading happens each time the page becomes visible and on pull-to-refresh: getDataFromDb reads
 * the table on an IO thread and fills the adapter on the main thread. Two flags keep loads from
 * overlapping: isRefresh blocks a second pull while one is running, and isShowing blocks a second
 * query; both are cleared only in onComplete. After a non-empty load, the parent listener is asked
 * to update its printed-count tab.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.model.SignPrintModel;
import com.prisalin.ralvodex.common.db.SignPrintDao;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.adapter.SignHasPrintAdapter;
import com.prisalin.ralvodex.function.newsign.mamager.PrintBackOrChangeManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BackOrChangeTwoFragment extends BaseFragment implements OnRefreshListener, SignHasPrintAdapter.OnItemClickListener {
    /**
     * Set by the parent pager; it may be null, which onNext checks.
     */
    ChangeSelectedListener refreshListener;

    public void setChangeLisenter(ChangeSelectedListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads from the database every time this page comes into view.
            getDataFromDb();
        }
    }

    private SignPrintDao signPrintDao;
    private SmartRefreshLayout sr_view;
    private RecyclerView rv_all;
    private SignHasPrintAdapter signHasPrintAdapter;
    private TextView tv_none;
    /**
     * True while a query is in flight; it is reset in onComplete, which always runs because the
     * emitter completes in a finally block.
     */
    private boolean isShowing = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isRefresh = false;

    @Override
    protected void init() {
        signPrintDao = new SignPrintDao();
    }


    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_backorchange_two);
    }

    @Override
    protected void initView(View view) {
        tv_none = (TextView) view.findViewById(R.id.tv_none);
        sr_view = (SmartRefreshLayout) view.findViewById(R.id.sr_view);
        rv_all = (RecyclerView) view.findViewById(R.id.rv_all);
        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(manager);
        sr_view.setOnRefreshListener(this);
        signHasPrintAdapter = new SignHasPrintAdapter(mContext, new ArrayList<SignPrintModel>());
        signHasPrintAdapter.setOnItemClickListener(this);
        rv_all.setAdapter(signHasPrintAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull during a running refresh is ignored until onComplete clears isRefresh.
        if (!isRefresh) {
            isRefresh = true;
            sr_view.autoRefresh();
            getDataFromDb();
        }
    }

    /**
     * 从数据库中查询第三方数据
     */
    private void getDataFromDb() {
        // The loading indicator is shown even when the call returns early; the running query's
        // onComplete hides it.
        showLoading();
        if (isShowing) {
            LogUtils.d("第三方数据正在处理中");
            return;
        }
        isShowing = true;
        Observable observable = Observable.create(new ObservableOnSubscribe<List<SignPrintModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SignPrintModel>> emitter) throws Exception {
                try {
                    // Recreates the DAO if init has not set it.
                    if (signPrintDao==null) signPrintDao = new SignPrintDao();
                    List<SignPrintModel> list =  signPrintDao.queryList();
                    emitter.onNext(list);
                } catch (Exception e) {
                    // A query failure is only printed: nothing is emitted, and the finally block
                    // still completes the stream, so the flags and the spinner reset.
                    e.printStackTrace();
                } finally {
                    emitter.onComplete();
                }
            }
        });

        DisposableObserver observer = new DisposableObserver<List<SignPrintModel>>() {
            @Override
            public void onNext(List<SignPrintModel> list) {
                // On an empty list the placeholder text replaces the list, the adapter keeps its
                // old rows and the parent count is not updated.
                if (ListUtils.isEmpty(list)) {
                    tv_none.setVisibility(View.VISIBLE);
                    rv_all.setVisibility(View.GONE);
                } else {
                    tv_none.setVisibility(View.GONE);
                    rv_all.setVisibility(View.VISIBLE);
                    signHasPrintAdapter.setNewData(list);
                    if (refreshListener!=null){
                        // Lets the parent recompute the tab_2 count so it matches the rows just
                        // shown.
                        refreshListener.setAllTextView();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Every reset happens here, since this is the one callback reached whether the
                // query succeeds or fails.
                LogUtils.d("第三方数据处理完毕,展示");
                hideLoading();
                isRefresh = false;
                sr_view.finishRefresh();
                isShowing = false;
            }
        };

        // The database read runs on an IO scheduler thread, and view updates are moved back to the
        // main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        mCompositeDisposable.add(observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Pending queries are disposed so a late result does not touch views after
            // destruction.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onItemClick(SignPrintModel model) {
        // Reprinting goes through a new PrintBackOrChangeManager, keyed by the record's mail
        // number.
        PrintBackOrChangeManager printBackOrChangeManager=new PrintBackOrChangeManager();
        printBackOrChangeManager.rePrint(mContext,model.getMailNo());
    }
}
