package com.prisalin.ralvodex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

/**
 * 懒加载 Fragment：创建时调用 initData、setContentView、initPrepare，
 * 页面第一次对用户可见时调用一次 lazyData
 */
public abstract class MsgLazyFragment extends Fragment {

    protected Context mContext;
    private boolean isPrepared = false;
    private boolean isLoaded = false;
    private CommonDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        View view = setContentView();
        initPrepare(view);
        isPrepared = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            lazyData();
        }
    }

    /**
     * 显示加载框，与 BaseFragment 相同
     */
    public void showLoading() {
        FragmentManager fm = getFragmentManager();
        if (fm == null || fm.isDestroyed() || fm.isStateSaved()) {
            return;
        }
        hideLoading();
        mLoadingDialog = CommonDialog.newInstance("loading");
        mLoadingDialog.setOutCancel(false);
        mLoadingDialog.show(fm);
    }

    public void hideLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.getManagerState()) {
            mLoadingDialog.dismiss();
        }
    }

    protected abstract void initData();

    protected abstract View setContentView();

    protected abstract void initPrepare(View view);

    public abstract void lazyData();
}
