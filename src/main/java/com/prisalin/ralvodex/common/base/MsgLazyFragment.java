package com.prisalin.ralvodex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 懒加载 Fragment：创建时调用 initData、setContentView、initPrepare，
 * 页面第一次对用户可见时调用一次 lazyData
 */
public abstract class MsgLazyFragment extends Fragment {

    protected Context mContext;
    private boolean isPrepared = false;
    private boolean isLoaded = false;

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

    protected abstract void initData();

    protected abstract View setContentView();

    protected abstract void initPrepare(View view);

    public abstract void lazyData();
}
