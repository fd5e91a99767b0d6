/*
 * Base fragment that inflates a data-binding content layout in onCreateView. Once the view exists,
 * it attaches the binding to the view lifecycle, obtains the ViewModel, then calls initView,
 * initObserve and initCreated in that order. ViewModels are resolved and created the same way as
 * in the activity base, but scoped to the fragment. BaseFragment's setContentView and
 * initView(View) hooks are overridden to do nothing.
 */
package com.prisalin.ralvodex.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class YDBaseFragment<V extends ViewDataBinding,VM extends AndroidViewModel> extends BaseFragment {
    /**
     * 内容view
     */
    protected abstract int initContentView();

    private List<Class<? extends AndroidViewModel>> mViewModelList = new ArrayList<>();

    /**
     * 注册livedata监听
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

    protected V binding;
    protected VM viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化 contentView
        binding = DataBindingUtil.inflate(inflater, initContentView(),null,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lifecycle owner is used rather than the fragment, so layout-bound LiveData
        // stops updating when the view is destroyed while the fragment stays alive, as on the back
        // stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setViewModel();
        //初始化view
        initView();

        initObserve();

        initCreated(savedInstanceState);
    }

    // 布局由 onCreateView 提供
    @Override
    protected View setContentView() {
        return null;
    }

    @Override
    protected void initView(View view) {

    }

    protected abstract void initView();

    private void setViewModel() {
        viewModel = initViewModel();
        //通过泛型获取对应的子类class
        if(viewModel == null){
            Type type = getClass().getGenericSuperclass();
            // Index 1 is VM here because this base has only two type arguments: for Foo extends
            // YDBaseFragment<FooBinding, FooVM> this yields FooVM. A non-parameterized direct
            // superclass falls back to AndroidViewModel.
            Class<VM> modelClass = type instanceof ParameterizedType ? ((Class)((ParameterizedType) type).getActualTypeArguments()[1]) : (Class) AndroidViewModel.class;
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
    protected final <T extends AndroidViewModel> T createViewModel(Fragment source, Class<T> modelClass) {
        // Passing the fragment as owner scopes the model to this fragment, so it is not shared
        // with the host activity or with sibling fragments.
        T model = new ViewModelProvider(source, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(modelClass);
        mViewModelList.add(modelClass);
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //跳转其他页面时清空页面viewModel
        if(mViewModelList != null) mViewModelList.clear();
        if (binding != null) binding.unbind();
    }
}
