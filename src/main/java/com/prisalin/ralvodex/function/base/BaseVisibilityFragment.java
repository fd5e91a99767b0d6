/*
 * Serves as an abstract base fragment that works out whether it is truly visible to the user by
 * combining the host activity's resume state, its parent fragment's visibility, isVisible() and
 * the user-visible hint, and tells registered child fragments when that result flips. Every
 * lifecycle callback that could change one of those inputs goes through checkVisibility, which
 * recomputes the state and notifies only on a real change. Subclasses supply layoutId, initView
 * and initData, which run once when the view is first built. It also offers helpers for loading
 * dialogs, analytics page tracking and the soft keyboard.
 */
package com.prisalin.ralvodex.function.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseVisibilityFragment extends Fragment implements OnFragmentVisibilityChangedListener, View.OnAttachStateChangeListener {

    private final String TAG = getClass().getSimpleName();
    public Context context;
    public Activity activity;

    /**
     * Set only by onActivityVisibilityChanged from onResume and onPause, so it stays false until
     * the first onResume; it is consulted only when there is no BaseVisibilityFragment parent.
     */
    private boolean parentActivityVisible = false;
    /**
     * The last combined result; checkVisibility compares against it both to skip calls and to
     * decide whether listeners fire.
     */
    private boolean visible = false;
    private BaseVisibilityFragment localParentFragment = null;
    /**
     * Kept after the first inflate so later onCreateView calls return the same view.
     */
    private View view;
    private CommonDialog mLoadingDialog;
    /**
     * Children register here from their onAttach and are told whenever this fragment's combined
     * visibility changes.
     */
    private List<OnFragmentVisibilityChangedListener> listeners = new ArrayList<>();
    public MaterialDialog mDialog;
    public InputMethodManager mInputManager;

    /**
     * 可视性变化监听，其他Activity和Fragment可通过此方法来监视当前Fragment的可视性
     */
    public void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAttach(Context context) {
        LogUtils.d(TAG, "fragment onAttach");
        super.onAttach(context);
        this.context = context;
        // The host context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseVisibilityFragment) {
            localParentFragment = (BaseVisibilityFragment) parentFragment;
            // Linking to the parent lets the parent's changes reach this fragment through
            // onFragmentVisibilityChanged.
            localParentFragment.addOnVisibilityChangedListener(this);
        }
        checkVisibility(true);
    }

    @Override
    public void onDetach() {
        LogUtils.d(TAG, "fragment onDetach");
        // Unregistering before super.onDetach stops the parent from calling into a detached
        // fragment.
        if (localParentFragment != null) {
            localParentFragment.removeOnVisibilityChangedListener(this);
        }
        super.onDetach();
        checkVisibility(false);
        localParentFragment = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "fragment onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "fragment onResume");
        onActivityVisibilityChanged(true);
        // Every subclass reports the same page name, so analytics cannot tell the fragments apart
        // by this call.
        MobclickAgent.onPageStart("BaseFragmentScreen");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "fragment onPause");
        onActivityVisibilityChanged(false);
        MobclickAgent.onPageEnd("BaseFragmentScreen");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void onActivityVisibilityChanged(boolean visible) {
        parentActivityVisible = visible;
        checkVisibility(visible);
    }

    /**
     * 由父Fragment调用
     */
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility(visible);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "fragment onCreate");
        // getActivity() is non-null here because onCreate follows onAttach.
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的View
        if (view != null) {
            // On reuse, initView and initData are not run again, so the state they set up survives
            // view recreation.
            return view;
        }
        view = inflater.inflate(layoutId(), container, false);
        initView(view);
        // initData gets the context saved in onAttach.
        initData(context);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "fragment onViewCreated");
        // Registered on each view creation and removed in onViewDetachedFromWindow, so one attach
        // and detach pair is tracked per creation.
        view.addOnAttachStateChangeListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onViewAttachedToWindow(View v) {// 当View显示在用户面前的时候会被调用此方法
        checkVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {// 当View不显示在用户面前的时候会被调用此方法
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);
    }

    /**
     * Called when the fragment is hidden (true) or shown (false).
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(TAG, "fragment onHiddenChanged : " + hidden);
        checkVisibility(!hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "fragment setUserVisibleHint : " + isVisibleToUser);
        // This can run before attach; then parentActivityVisible is false and no parent is linked,
        // so the result stays invisible.
        checkVisibility(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 当可见性改变时触发
     */
    public void onVisibilityChanged(boolean visible) {
        // Listeners must not be added or removed during this loop, because the ArrayList iterator
        // fails fast on concurrent modification.
        Iterator<OnFragmentVisibilityChangedListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFragmentVisibilityChanged(visible);
        }
        LogUtils.d(TAG, "fragment 可见性变化 : " + visible);
    }

    public void checkVisibility(boolean visible) {
        // The argument only gates this early return; the new state is recomputed below from
        // current conditions, not taken from the argument.
        if (visible == this.visible) {
            return;
        }
        // 父级可见、自身可见且用户可见时才算可见
        boolean parentVisible = (localParentFragment == null ? parentActivityVisible : localParentFragment.isFragmentVisible());
        boolean superVisible = super.isVisible();
        boolean thisVisible = getUserVisibleHint();
        // Example: visible is false and a call passes true; with the parent visible, isVisible()
        // true and the hint true, visible becomes true and listeners get true. If the hint were
        // false, the result stays false and nothing fires.
        boolean newVisibility = parentVisible && superVisible && thisVisible;
        if (newVisibility != this.visible) {
            this.visible = newVisibility;
            onVisibilityChanged(this.visible);
        }
    }

    /**
     * 加载等待框
     */
    public void showDialog(String message) {
        // Each call dismisses any earlier dialog before creating a new one into mDialog.
        hideDialog();
        mDialog = DialogUtils.loaddingDialog(context, message);
        mDialog.show();
    }

    /**
     * 隐藏等待框
     */
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        // Does nothing when there is no activity, no focused view or no window token.
        if(this.getActivity() != null && this.getActivity().getCurrentFocus() != null && this.getActivity().getCurrentFocus().getWindowToken() != null) {
            mInputManager.hideSoftInputFromWindow(this
                            .getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * 显示键盘
     */
    public void showKeyBoard(EditText editText) {
        mInputManager.showSoftInput(editText, 0);
    }

    /**
     * 设置布局文件的id
     */
    protected abstract int layoutId();

    /**
     * 初始化布局控件
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData(Context context);

    /**
     * 显示加载dialog
     */
    public void showLoading() {
        FragmentManager fragmentManager = getFragmentManager();
        // Skips showing once the manager is destroyed or has saved its state; mLoadingDialog then
        // keeps whatever it held before.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            hideLoading();
            mLoadingDialog = CommonDialog.newInstance("loading");
            mLoadingDialog.setOutCancel(false);
            mLoadingDialog.show(fragmentManager);
        }
    }

    public void hideLoading() {
        // Dismisses only when a loading dialog was created and its getManagerState() returns
        // false.
        if (mLoadingDialog != null && !mLoadingDialog.getManagerState()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 当前Fragment是否可见
     */
    public boolean isFragmentVisible() {
        // Child fragments read this as their parent visibility in checkVisibility.
        return visible;
    }
}
