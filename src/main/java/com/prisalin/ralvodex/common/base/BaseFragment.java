/*
 * Keeps one root view per fragment instance and returns it again each time the view is recreated,
 * while giving subclasses template hooks. onCreate stores the host activity and input method
 * manager, then calls init. onCreateView builds the view once through onCreateCacheView and
 * setContentView; later calls detach the cached view and return it again. onViewCreated runs
 * onCacheViewCreated only for a freshly built view, but initView and initCreated run every time.
 * Visibility hints drive onVisible, lazyLoad and onInVisible, lifecycle callbacks log and report
 * to analytics, and helpers show two kinds of loading dialog and the soft keyboard.
 */
package com.prisalin.ralvodex.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.ViewUtils;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

public abstract class BaseFragment extends Fragment
{
    /**
     * Resolves to the runtime subclass name, so log lines name the concrete fragment.
     */
    public String TAG = getClass().getSimpleName();

    public Activity mContext;
    public Activity context;

    public InputMethodManager mInputManager;

    public View mView;

    public boolean  mIsVisible;   //是否可见

    public MaterialDialog mDialog;
    public CustomDialog2 dialog;



    /**
     * Set by onCreateView and read by onViewCreated; onDestroy resets it to false.
     */
    private boolean mIsNewView = true;   //是否刚创建，这种情况下，判断是否需要回调onCacheViewCreated方法

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "fragment on create");
        // mContext and mInputManager are only set here, so showDialog, hideKeyBoard and
        // showKeyBoard rely on onCreate having run; init is called last so subclasses can already
        // use both.
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mContext = context = getActivity();
        init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        LogUtils.i(TAG, "fragment on create view");
        if (mView == null) //判断缓存中是否存在view
        {
            // A freshly built view calls onVisible at once, so lazyLoad runs here even before any
            // visibility hint, and again each time the hint turns true.
            mView = onCreateCacheView(inflater, container, savedInstanceState);
            mIsNewView = true;
            onVisible();

        } else //不是新创建的
        {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned; otherwise adding it to the new container would
            // throw.
            mIsNewView = false;
            //把该view从父节点中移除
           ViewUtils.removeSelfFromParent(mView);
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, "fragment on view created");
        //如果是新创建的，call方法
        if (mIsNewView)
        {
            //call
            onCacheViewCreated(view, savedInstanceState);
        }

        // Runs for both new and cached views, so initView and initCreated must tolerate being
        // called again on an already initialised mView.
        initView(mView);
        initCreated(savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "fragment on activity created");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i(TAG, "set user visible : " + String.valueOf(isVisibleToUser));

        if (isVisibleToUser)
        {
            //可见
            mIsVisible = true;
            onVisible();
        } else
        {
            mIsVisible = false;
            onInVisible();
        }

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    //fragment可见时调用
    protected void onVisible()
    {
        // By default visibility only triggers lazyLoad; subclasses overriding onVisible decide
        // whether to keep that.
        lazyLoad();
    }

    //fragment不可见时调用
    protected void onInVisible() {
    }

    //延迟加载，保证可见时才加载
    protected void lazyLoad()
    {

    }



    @Override
    public void onStart()
    {
        super.onStart();
        LogUtils.i(TAG, "fragment on start");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtils.i(TAG, "fragment on resume");
        //统计fragment页面数据
        MobclickAgent.onPageStart("BaseFragmentScreen");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtils.i(TAG, "fragment on pause");
        //统计fragment页面数据
        MobclickAgent.onPageEnd("BaseFragmentScreen");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LogUtils.i(TAG, "fragment on stop");
    }


    @Override
    public void onDestroy() {
        //释放资源
        mView = null;
        mIsNewView = false;
        super.onDestroy();
        LogUtils.i(TAG, "fragment on destroy");
    }

    //在onCreateView()中返回
    public View onCreateCacheView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogUtils.i(TAG, "fragment on create cache view");
        // Ignores the inflater and container and takes the root view from setContentView.
        return setContentView();
    }

    //见onViewCreated中调用
    public void onCacheViewCreated(View view, Bundle savedInstanceState)
    {
    }


    /**
     * Called once, at the end of onCreate.
     */
    protected abstract void init();

    /**
     * Called only when no cached view exists, so normally once per instance until onDestroy.
     */
    protected abstract View setContentView();

    /**
     * Called from onViewCreated every time the view is attached.
     */
    protected abstract void initView(View view);

    protected void initCreated(Bundle savedInstanceState) {

    }




    public void showDialog(String message) {
        // Each call dismisses any earlier dialog before replacing mDialog.
        hideDialog();
        mDialog = DialogUtils.loaddingDialog(mContext, message);
        mDialog.show();
    }

    public void hideDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void hideKeyBoard(){
        // Hides the keyboard only when the activity has a focused view with a window token;
        // otherwise it does nothing.
        if (getActivity().getCurrentFocus()==null||getActivity().getCurrentFocus().getWindowToken()==null){

        }else{
            mInputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     * @param editText
     */
    public void showKeyBoard(EditText editText){
        // Flag 0 requests the keyboard without extra options.
        mInputManager.showSoftInput(editText, 0);
    }

    private CommonDialog mLoadingDialog;


    public void showLoading() {
        FragmentManager fm = getFragmentManager();
        // Does nothing when there is no manager or it is destroyed or has saved its state;
        // mLoadingDialog then keeps its previous value.
        if (fm == null || fm.isDestroyed() || fm.isStateSaved()) {
            return;
        }
        hideLoading();
        mLoadingDialog = CommonDialog.newInstance("loading");
        mLoadingDialog.setOutCancel(false);
        mLoadingDialog.show(fm);
    }
    public void showLoading(String message) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || fm.isDestroyed() || fm.isStateSaved()) {
            return;
        }
        hideLoading();
        mLoadingDialog = CommonDialog.newInstance("loading");
        mLoadingDialog.setContent(message);
        mLoadingDialog.setOutCancel(false);
        mLoadingDialog.show(fm);
    }
    public void hideLoading(){
        if (mLoadingDialog!=null) {
            // Dismisses only when getManagerState() returns false.
            if(!mLoadingDialog.getManagerState()){
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
