/*
 * Wraps a subclass's content in a LoadingLayout created once per instance and reused across view
 * recreation. The anonymous layout forwards load, refresh listener, loaded-view creation, success
 * and reload policy to this fragment, so subclasses supply createLoadedView and load instead of a
 * plain content view. onViewCreated does not call super, so the base class path through
 * onCacheViewCreated, initView, initCreated and view tracking is skipped; initView and initCreated
 * run instead when the layout builds the loaded view. check turns a loaded value into the
 * LoadResult passed to show(result).
 */
package com.prisalin.ralvodex.common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.ViewUtils;

import java.util.List;

public abstract class BaseLoadingFragment extends BaseFragment {
    /**
     * Null until the first onCreateView; nothing here clears it afterwards, so later views reuse
     * this instance.
     */
    public LoadingLayout mContentView;
    public MaterialDialog add_phone_dialog;
    public EditText et_mailno_dialog;
    protected boolean isViewCreated = false;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        LogUtils.i(TAG, " fragment on create view");

        //判断是否有缓存的view
        if (mContentView == null) {
            LogUtils.i(TAG, " fragment on create loading layout");

            //创建LoadingLayout，提供给外部刷新重新去调用load
            mContext = context = BaseLoadingFragment.this.getActivity();
            // Built with UIUtils.getContext() rather than the activity.
            mContentView = new LoadingLayout(UIUtils.getContext()) {
                //重写load方法
                @Override public void load() {
                    LogUtils.i(BaseLoadingFragment.this.TAG, "load");
                    BaseLoadingFragment.this.load();
                }

                @Override public PullToRefreshLayout.OnRefreshListener getRefreshListener() {
                    return BaseLoadingFragment.this.getRefreshListener();
                }

                @Override public View createLoadedView() {
                    LogUtils.i(BaseLoadingFragment.this.TAG, "loading view create");
                    View view = BaseLoadingFragment.this.createLoadedView();
                    BaseLoadingFragment.this.initView(view);
                    // savedInstanceState is the bundle from the onCreateView call that built the
                    // layout, not from any later call.
                    BaseLoadingFragment.this.initCreated(savedInstanceState);
                    return view;
                }

                @Override public void loadViewSuccess() {
                    BaseLoadingFragment.this.loadViewSuccess();
                }

                @Override protected boolean isNeedLoadEveryTime() {
                    return BaseLoadingFragment.this.isNeedLoadEveryTime();
                }

                // Pull is always enabled, even when getRefreshListener returns its default null.
                @Override protected boolean canPull() {
                    return true;
                }
            };
        } else {
            //把自己本身的父节点移除，保证没有父亲
            ViewUtils.removeSelfFromParent(mContentView);
        }

        //返回loadingLayout
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.i(TAG, "on view created");
        // Loading starts here only when a visibility hint already arrived; otherwise subclasses
        // must call show themselves, for example from lazyLoadData.
        if (mIsVisible) {
            show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 显示LoadingView
     */
    public void show() {
        if (mContentView != null) {
            LogUtils.i(TAG, "fragment show");
            //显示loadingView页面
            mContentView.show();

        }
    }

    public void show(LoadingLayout.LoadResult result) {
        if (mContentView != null) {
            LogUtils.i(TAG, "fragment show");
            //显示loadingView页面
            mContentView.show(result);
        }
    }

    /**
     * Worked cases: null gives ERROR, an empty list gives EMPTY, and a one-item list or any
     * non-list object gives SUCCEED.
     */
    public LoadingLayout.LoadResult check(Object value) {
        if (value == null) {
            return LoadingLayout.LoadResult.ERROR;
        }
        if (value instanceof List) {
            if (((List) value).size() == 0)
                return LoadingLayout.LoadResult.EMPTY;

        }

        return LoadingLayout.LoadResult.SUCCEED;
    }

    protected boolean isNeedLoadEveryTime() {
        return false;
    }

    protected PullToRefreshLayout.OnRefreshListener getRefreshListener() {
        return null;
    }

    protected void loadViewSuccess() {
        LogUtils.i(TAG, "load view success");
    }

    protected abstract View createLoadedView();

    protected abstract void load();

    public void refreshView() {

    }

    public void setLoadingState(LoadingLayout.LoadResult result) {
        // Both state accessors use mContentView without a null check, so they need onCreateView to
        // have run; a state set here reads back through getValue and getResult.
        mContentView.setState(result.getValue());
    }

    public LoadingLayout.LoadResult getLoadingState() {
        return LoadingLayout.LoadResult.getResult(mContentView.getState());
    }


    public void upcheckboxlist(boolean isSelect,String mailno) {

    }

    public void takePhone(DistributeModel model){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super has already set mIsVisible and called onVisible, so lazyLoadData runs after those
        // whenever the hint is true.
        if (getUserVisibleHint()) {
            lazyLoadData();
        }
    }


    protected void lazyLoadData() {
    }


    public Fragment getParentFragmentTwo() {
        // From API 17 the framework parent is used; below that it walks up the view parents and
        // returns the first fragment whose tag equals a view's tag, or null at the root.
        if (Build.VERSION.SDK_INT >= 17) {
            return getParentFragment();
        } else {
            View rootView = getView();
            View currentView = rootView;
            while (null != currentView.getParent()) {
                Fragment targetFragment = getFragmentManager()
                        .findFragmentByTag((String) currentView.getTag());
                if (null != targetFragment) {
                    return targetFragment;
                }
                if (!(currentView.getParent() instanceof View)) {
                    return null;
                }
                currentView = (View)currentView.getParent();
            }
            return null;
        }
    }

    public void oneKeySign(int QHXXZT){

    }

}
