/*
 * Wraps a subclass's content layout in a shared frame with an optional title bar, and reports
 * network state to hooks that subclasses can override. onCreate captures the context, registers a
 * connectivity receiver on API 24 and up, then calls init(). onCreateView inflates the frame once
 * and caches it in rootView. onViewCreated then runs the subclass hooks in a fixed order and ends
 * with checkNet. Title text and left/right clicks go through TextViews bound from the default
 * title bar layout, and one OnClickLister serves both sides.
 */
package com.prisalin.ralvodex.receiveModule;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.utils.NetBroadcastReceiver;
import com.prisalin.ralvodex.receiveModule.utils.NetworkUtil;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

public abstract class BaseLazyFragment extends Fragment implements NetBroadcastReceiver.NetChangeLister {
    protected LayoutInflater layoutInflater;
    private View titleBarView;
    /**
     * Kept across view re-creation, so the frame and the content are inflated only once per
     * fragment instance.
     */
    protected View rootView;
    /**
     * MATCH_PARENT in both directions; it is applied only to the subclass content view when that
     * view is added to fl_content.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * The single listener shared by the left and right click handlers. It is read at click time,
     * so it may be set before or after setOnLeftLister and setOnRigntLister.
     */
    private OnClickLister lister;

    /**
     * Stays null below API 24, which lets onDestroy skip unregistering.
     */
    private NetBroadcastReceiver mNetBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before the registration below and before init(), since checkNet and
        // onDestroy also use it.
        mContext = getContext();
        layoutInflater = LayoutInflater.from(getContext());
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetBroadcastReceiver = new NetBroadcastReceiver();
            mContext.registerReceiver(mNetBroadcastReceiver, filter);
        }
        // init() runs last, after the inflater and receiver exist, and before any view is created.
        init();
    }

    private Context mContext;

    protected TextView tvLeft;
    protected TextView tvRight;
    private TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call this inflates the frame and fills it. On later calls, when the view
        // was destroyed but the fragment kept, it reuses the cached tree.
        if (rootView == null) {
            // The content layout is inflated with a null parent, so its root layout params are
            // dropped and initBaseView applies MATCH_PARENT instead.
            rootView = inflater.inflate(R.layout.fragment_base_full, container, false);
            /**
             * 内容布局
             */
            initBaseView(layoutInflater.inflate(setContentView(), null));

        } else {
            // A view can have only one parent. Detaching it from the old container lets the
            // framework attach it again without an IllegalStateException.
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private CommonDialog mDialog;

    //初始化View
    protected abstract void initFindView(View view);

    //初始化事件
    protected abstract void initClickLister();

    //初始化Title
    protected abstract void initTitleBar();

    //判断是否显示Title
    protected abstract boolean isShowTitle();

    /*
     * 检查网络状态
     **/
    public void checkNet() {
        int state = NetworkUtil.getNetWorkState(mContext);
        // Only states 0 and 1 count as connected (see isNetConnect); the matching empty hook is
        // then called.
        if (!isNetConnect(state)) {
            System.out.println("网络异常，请检查网络，哈哈");
            netFailed();
        } else {
            System.out.println("网络正常");
            netSuccess();
        }
        isNetConnect(state);
    }

    @Override
    public void onChangeLister(int netWorkState) {
        // Makes the same decision as checkNet, but for a state delivered through the
        // NetChangeLister callback instead of one read on demand.
        if (isNetConnect(netWorkState)) {
            System.out.println("网络正常");
            netSuccess();
        } else {
            System.out.println("网络异常，请检查网络，哈哈");
            netFailed();
        }
    }

    private void initBaseView(View view) {

        FrameLayout fragmentView = rootView.findViewById(R.id.fl_content);
        LinearLayout ll_titlebar = rootView.findViewById(R.id.ll_titlebar);
        if (isShowTitle()) {
            // If getTitleBarId() returns 0, titleBarView stays null, which hides the bar below; a
            // subclass can override getTitleBarId to supply its own layout.
            if (getTitleBarId() != 0) {
                titleBarView = layoutInflater.inflate(getTitleBarId(), null);
            }
            if (titleBarView != null) {
                // The three TextViews are bound only for the default layout. With a custom title
                // bar, tvLeft, tvTitle and tvRight stay null, so the initTitle and setOn...Lister
                // methods do nothing.
                if (getTitleBarId() == R.layout.layout_base_titlebar) {
                    tvLeft = titleBarView.findViewById(R.id.tv_left);
                    tvTitle = titleBarView.findViewById(R.id.tv_title);
                    tvRight = titleBarView.findViewById(R.id.tv_right);
                }
            }

            if (titleBarView != null) {
                ll_titlebar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT //高度
                );
                ll_titlebar.addView(titleBarView, lp);
            } else {
                ll_titlebar.setVisibility(View.GONE);
            }

        } else {
            ll_titlebar.setVisibility(View.GONE);
        }
        // addView is skipped when no content view was passed.
        if (view != null) {
            fragmentView.addView(view, layoutParams);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, including when onCreateView returned the cached rootView,
        // so these hooks and checkNet repeat each time.
        super.onViewCreated(view, savedInstanceState);
        //TitleBar初始化
        initTitleBar();
        //View初始化
        initFindView(view);
        //点击事件初始化
        initClickLister();
        // checkNet runs after the subclass hooks, so netSuccess or netFailed overrides can use the
        // views those hooks bound.
        checkNet();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the version check in onCreate, so only a receiver that was registered is
        // unregistered.
        if (mNetBroadcastReceiver != null) {
            mContext.unregisterReceiver(mNetBroadcastReceiver);
        }
    }

    public void initTitle(String title) {
        // Null or empty text is ignored, so these setters cannot clear a label. They also do
        // nothing before initBaseView has bound the TextViews.
        if (!TextUtils.isEmpty(title))
            if (tvTitle != null)
                tvTitle.setText(title);
    }

    public void initTitleLeft(String title) {
        if (!TextUtils.isEmpty(title))
            if (tvLeft != null)
                tvLeft.setText(title);
    }

    public void initTitleRignt(String title) {
        if (!TextUtils.isEmpty(title))
            if (tvRight != null)
                tvRight.setText(title);
    }

    /*************************************************************************/
    /* 事件返回 *****/
    interface OnClickLister {
        void onLeftClickLister();

        void onRightClickLister();
    }

    //设置左边点击事件
    public void setOnLeftLister() {
        if (tvLeft != null) {
            // The listener callback is bracketed by MethodInfo enter and end calls, then the click
            // is reported to SensorsDataAutoTrackHelper. A click with no lister set is still
            // tracked.
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseLazyFragment.class);
                    if (lister != null)
                        lister.onLeftClickLister();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //设置右边点击事件
    public void setOnRigntLister() {
        if (tvRight != null) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseLazyFragment.class);
                    if (lister != null)
                        lister.onRightClickLister();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void netSuccess() {

    }

    public void netFailed() {

    }

    //设置点击事件
    public void setOnLeftClickLister(OnClickLister lister) {
        // Stores the listener that both the left and the right click handlers forward to.
        this.lister = lister;
    }

    //获取自定义TitleBar
    public int getTitleBarId() {
        // The default title bar. Returning another id, or 0, changes what initBaseView inflates
        // and binds.
        return R.layout.layout_base_titlebar;
    }

    //初始化
    protected abstract void init();

    protected abstract int setContentView();

    /**
     * 判断网络
     * @param netType 网络状态
     * @return true,网络连接,false,网络未连接
     */
    public boolean isNetConnect(int netType) {
        // Only 0 and 1 return true, and every other value counts as disconnected. For example, 1
        // gives true and 2 gives false.
        if (netType == 1) {
            return true;
        }
        return netType == 0;
    }

    public void showLoading() {
        FragmentManager fragmentManager = getFragmentManager();
        // Shows the dialog only when the manager exists, is not destroyed and has not saved its
        // state, since a fragment transaction cannot be committed after state is saved.
        if (CommonUtil.notNull(fragmentManager) && !fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            // Each call dismisses any earlier dialog before building a new one into mDialog.
            hideLoading();
            mDialog = CommonDialog.newInstance("loading");
            mDialog.setOutCancel(false);
            mDialog.show(fragmentManager);
        }
    }

    public void hideLoading() {
        // Dismisses only when a dialog was created and its getManagerState() returns false.
        if (mDialog != null && !(mDialog.getManagerState()))
            mDialog.dismiss();
    }
}
