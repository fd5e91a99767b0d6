/*
 * Base fragment on RxFragment that builds its content view once, keeps it in mView, and hands back
 * that same view each time the system recreates the fragment's view. onCreate stores the host
 * activity and calls init(). The first onCreateView builds the view through onCreateCacheView
 * (which calls setContentView), then runs initActionBar, initView and initCreated in that order.
 * Later calls reuse mView and clear mIsNewView, so onViewCreated runs onCacheViewCreated only for
 * a freshly built view. setUserVisibleHint records mIsVisible and calls the onVisible or
 * onInVisible hook, and the other lifecycle callbacks only log.
 */
package com.prisalin.clddst.basecommon.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.prisalin.clddst.basecommon.manager.YDPActionBarManager;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPViewUtils;

/**
 * 描述：基Fragment类<br>
 */

public abstract class YDPBaseFragment extends RxFragment {


    /**
     * TAG
     */
    public String TAG = this.getClass().getSimpleName();

    /**
     * mContext
     */
    public Activity mContext;

    /**
     * mView
     */
    public View mView;

    /**
     * ActionBar管理类
     */
    public YDPActionBarManager mActionBarManager;

    /**
     * 新的界面
     */
    public boolean mIsNewView = true;

    /**
     * 是否显示
     */
    public boolean mIsVisible = true;

    /**
     * 设置view
     *
     * @return View布局
     */
    protected abstract View setContentView();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 初始化界面
     *
     * @param view 父界面
     */
    protected abstract void initView(View view);

    /**
     * Created初始化
     */
    protected abstract void initCreated(Bundle savedInstanceState);

    /**
     * 初始化ActionBar
     */
    protected void initActionBar() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YDPLogUtils.i(TAG, "fragment on create");
        // mContext is assigned before init() so that subclasses can already use the activity
        // inside init().
        mContext = getActivity();
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        YDPLogUtils.i(TAG, "fragment on create view");
        // mView is null only on the first view creation, because nothing shown here clears it;
        // every later onCreateView reuses the same view along with the state of its widgets.
        if (mView == null) {
            mView = onCreateCacheView(inflater, container, savedInstanceState);
            // These hooks run after mView is assigned, so they can look up children in it;
            // setActionBar, for example, needs mView to be non-null.
            initActionBar();
            initView(mView);
            initCreated(savedInstanceState);
            mIsNewView = true;
        } else {
            mIsNewView = false;
            // The reused view is passed to removeSelfFromParent before it is returned, because a
            // view that still has a parent cannot be added to a new container.
            YDPViewUtils.removeSelfFromParent(mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        YDPLogUtils.i(TAG, "fragment on view created");
        // This guard keeps one-time setup in onCacheViewCreated from running again on a reused
        // view.
        if (mIsNewView) {
            onCacheViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        YDPLogUtils.i(TAG, "fragment on activity created");
    }

    /**
     * 设置ActionBar管理类
     *
     * @param actionbarId ActionBar的ID
     */
    public void setActionBar(int actionbarId) {
        // Call this only after onCreateView has set mView. The cast assumes the id names a
        // LinearLayout, and if the id is not found, mActionBarManager keeps its previous value,
        // which starts as null.
        LinearLayout actionbarLayout = (LinearLayout) mView.findViewById(actionbarId);
        if (actionbarLayout != null) {
            mActionBarManager = new YDPActionBarManager(actionbarLayout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YDPLogUtils.i(TAG, "set user visible : " + String.valueOf(isVisibleToUser));
        // mIsVisible starts as true, so a fragment that never receives a hint counts as visible.
        if (isVisibleToUser) {
            mIsVisible = true;
            onVisible();
        } else {
            mIsVisible = false;
            onInVisible();
        }
    }

    /**
     * 显示
     */
    protected void onVisible() {
    }

    /**
     * 隐藏
     */
    protected void onInVisible() {
    }

    /**
     * create缓存的View
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View布局
     */
    public View onCreateCacheView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        YDPLogUtils.i(TAG, "fragment on create cache view");
        // By default inflater, container and savedInstanceState are ignored and the cached view is
        // simply what setContentView returns.
        return setContentView();
    }

    /**
     * view create缓存之后
     *
     * @param view               父View
     * @param savedInstanceState Bundle
     */
    public void onCacheViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        YDPLogUtils.i(TAG, "fragment on start");
    }

    @Override
    public void onResume() {
        super.onResume();
        YDPLogUtils.i(TAG, "fragment on resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        YDPLogUtils.i(TAG, "fragment on pause");
    }

    @Override
    public void onStop() {
        super.onStop();
        YDPLogUtils.i(TAG, "fragment on stop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YDPLogUtils.i(TAG, "fragment on destroy");
    }


}
