package com.prisalin.sms_sdk.msg.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.util.DialogUtils;

/**
 * 懒加载 Fragment：initData（读参数）→ setContentView（创建布局）→ initPrepare（初始化控件），
 * 页面首次对用户可见时才调用 lazyData 加载数据。
 */
public abstract class MsgLazyFragment extends Fragment {

    protected Activity mContext;
    private boolean isPrepared;
    private boolean isLoaded;
    private MaterialDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        initData();
        View view = setContentView();
        initPrepare(view);
        isPrepared = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    private void tryLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint() && isResumed()) {
            isLoaded = true;
            lazyData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        mLoadingDialog = null;
        isPrepared = false;
        isLoaded = false;
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.loadingDialog(mContext, "加载中...");
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    protected abstract void initData();

    protected abstract View setContentView();

    protected abstract void initPrepare(View view);

    public abstract void lazyData();
}
