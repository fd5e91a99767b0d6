/*
 * Base activity that inflates a title layout and a content layout through data binding, obtains
 * the page ViewModel, and mounts both views into the shell layout supplied by BaseActivity.
 * onCreate fixes the order: both bindings and the ViewModel exist before super.onCreate, so the
 * init and initActionBar overrides can read binding and titleBinding. initObserve runs last, once
 * the ViewModel is set. The content view goes into the shell's ll_content container through
 * setContentView, and the title view goes into mActionBar after the status bar view.
 */
package com.prisalin.ralvodex.common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class YDBaseActivity<Title extends ViewDataBinding,Content extends ViewDataBinding,VM extends AndroidViewModel> extends BaseActivity {
    protected Title titleBinding;
    protected Content binding;

    /**
     * Holds the class of every ViewModel obtained through initViewModel or createViewModel; it is
     * emptied in onDestroy.
     */
    private List<Class<? extends AndroidViewModel>> mViewModelList = new ArrayList<>();
    /**
     * 初始化顶部Title
     */
    protected abstract int initTitleView(@Nullable Bundle savedInstanceState);
    /**
     * 初始化内容View
     */
    protected  abstract int initContentView(@Nullable Bundle savedInstanceState);
    /**
     * 初始化注册livedata监听
     */
    protected abstract void initObserve();
    /**
     * 初始化其他ViewModel
     */
    protected void initOtherViewModel() {
    }
    /**
     * 初始化ViewModel
     */
    protected VM initViewModel() {
        return null;
    }
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViewDataBinding(savedInstanceState);
        setViewModel();
        super.onCreate(savedInstanceState);
        initObserve();
    }

    /**
     * Both layouts are inflated with no parent and attachToParent false, so they stay detached
     * until setContentView and setActionBar place them. Each binding is used without a null check,
     * so the ids returned by the subclass must name data-binding layouts.
     */
    private void initViewDataBinding(Bundle savedInstanceState) {
        //初始化 contentView
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), initContentView(savedInstanceState),null,false);
        binding.setLifecycleOwner(this);//开启liveCycle感知能力；
        //初始化 titleView
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(this), initTitleView(savedInstanceState),null,false);
        titleBinding.setLifecycleOwner(this);//开启liveCycle感知能力；
    }

    @Override
    protected void init() {
        super.init();
        setContentView(binding.getRoot());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The cast requires the title layout's root view to be a LinearLayout; any other root type
        // throws ClassCastException.
        setActionBar((LinearLayout) titleBinding.getRoot());
    }

    /**
     * Wraps the given view in the shell layout mActivityLayoutId, where it fills the ll_content
     * LinearLayout, which is then made visible. If the shell has no ll_content, the shell is shown
     * without the view. If the shell fails to inflate, the view itself becomes the whole content.
     */
    @Override
    public void setContentView(View view) {
        mRootView = (ViewGroup) UIUtils.inflate(this, mActivityLayoutId);
        if (mRootView != null) {
            mContentView = (LinearLayout) mRootView.findViewById(R.id.ll_content);
            if (mContentView != null) {
                mContentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                mContentView.setVisibility(View.VISIBLE);
            }
            super.setContentView(mRootView);
        } else {
            super.setContentView(view);
        }
    }

    public void setActionBar(LinearLayout mTopBarView) {
        // Without an action bar container the title view is never attached.
        if (mActionBar == null) return;
        initStatusBar(null);
        //标题栏设置MATCH_PARENT,外部传当前需要填充的布局
        mActionBar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Together the two branches add the status bar view on API 19 and above, before the title
        // view, so it comes first inside mActionBar; below 19 only the title is added.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
            mActionBar.addView(mStatusBarView);
        }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            mActionBar.addView(mStatusBarView);
        }
        this.mTopBarView = mTopBarView;
        mActionBar.addView(this.mTopBarView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * Uses the subclass's initViewModel result when it is non-null, otherwise resolves the class
     * from the generics. Either way initOtherViewModel runs afterwards to create any extra models.
     */
    private void setViewModel() {
        viewModel = initViewModel();
        //通过泛型获取对应的子类class
        if(viewModel == null){
            Type type = getClass().getGenericSuperclass();
            // Reads the third type argument, VM, of the direct superclass: for Foo extends
            // YDBaseActivity<TB, CB, FooVM>, index 2 is FooVM. If the direct superclass is not
            // parameterized, as with an intermediate non-generic base class, a plain
            // AndroidViewModel is created instead.
            Class<VM> modelClass =type instanceof ParameterizedType ? ((Class)((ParameterizedType) type).getActualTypeArguments()[2]) : (Class) AndroidViewModel.class;
            viewModel = createViewModel(this, modelClass);
        }else{
            mViewModelList.add(viewModel.getClass());
        }
        //初始化其他ViewModel
        initOtherViewModel();
    }

    /**
     * 创建ViewModel
     * @param source 组件（YDBaseActivity 或者 YDBaseFragment）
     */
    protected final <T extends AndroidViewModel> T createViewModel(FragmentActivity source, Class<T> modelClass) {
        // The model is scoped to source's ViewModelStore and built with the application-wide
        // AndroidViewModelFactory. A later call with the same class and source returns the same
        // instance, including after a configuration change.
        T model = new ViewModelProvider(source, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(modelClass);
        mViewModelList.add(modelClass);
        return model;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //跳转其他页面时清空页面viewModel
        if(mViewModelList != null)mViewModelList.clear();
        if (binding != null) binding.unbind();
        if (titleBinding != null) titleBinding.unbind();
    }
}
