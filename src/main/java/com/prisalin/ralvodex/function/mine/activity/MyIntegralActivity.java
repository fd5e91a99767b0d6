/*
 * Shows the user's points total and a daily sign-in button, with two paged fragments below it.
 * init reads the total, sign-in status and help text from the launching intent, and initViews
 * binds the views. onCreate then calls initData, which sets the button state and builds the pager
 * only when a status was passed. Tapping the sign-in button posts a request. On success its
 * callback adds the awarded points to the shown total, switches the button to its done state and
 * opens a full-screen popup. A static fragment cache is shared by the adapter, the page listener
 * and the click handler, and onDestroy empties it.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.fragment.IntegralActionFragment;
import com.prisalin.ralvodex.function.mine.fragment.IntegralDetailFragment;
import com.prisalin.ralvodex.function.mine.net.SignReq;
import com.prisalin.ralvodex.function.mine.net.SignRes;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned only inside initData when status is non-empty, so the pager adapter never gets a
     * manager before then.
     */
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private RelativeLayout backgroundLayout;//最外层布局
    /**
     * Expected to hold "0" or "1". Any other number leaves the button as the layout defines it,
     * but the pager is still built.
     */
    private String status;//签到状态
    /**
     * Kept as text for display, and parsed again in the sign-in callback to add the award.
     */
    private String totalIntegral;//总积分
    private String integralHelp;//积分说明
    private TextView integralText;
    private LinearLayout signLayout;
    private TextView signText;
    private TextView signAwardText;
    /**
     * Created anew on each successful sign-in and dismissed by the close icon, the look-points
     * link or onDestroy.
     */
    private PopupWindow popupWindow;
    private UserInfo userInfo;
    private ImageView closeImage;
    private TextView lookIntegralText;
    private View leftLine;
    private View rightLine;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_integer);
        // The current user supplies company, mobile and employee id for the sign-in request.
        userInfo = CommonUtils2.getCurrentUser();
        Intent intent = getIntent();
        // All three extras may be null when the caller omits them, and initData checks only
        // status.
        totalIntegral = intent.getStringExtra("totalIntegral");
        status = intent.getStringExtra("status");
        integralHelp = intent.getStringExtra("integralHelp");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.integer));
        setTopRightText("积分说明");
        // The right-hand title text opens the points help screen through the tv_right case in
        // onClick.
        TextView topRightText = (TextView) mRootView.findViewById(R.id.tv_right);
        topRightText.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        integralText = (TextView) findViewById(R.id.tv_integer);
        signLayout = (LinearLayout) findViewById(R.id.rl_sign);
        signText = (TextView) findViewById(R.id.tv_sign);
        signAwardText = (TextView) findViewById(R.id.tv_sign_award);
        leftLine = findViewById(R.id.line_left);
        rightLine = findViewById(R.id.line_right);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
        RelativeLayout clickRight = (RelativeLayout) findViewById(R.id.rl_right);
        RelativeLayout clickLeft = (RelativeLayout) findViewById(R.id.rl_left);
        // The two tab areas switch the pager to page 0 or page 1 directly.
        clickRight.setOnClickListener(this);
        clickLeft.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses views bound in initViews, so it has to run after super.onCreate has set
        // them up.
        initData();
    }

    private void initData() {
        integralText.setText(totalIntegral);
        // With no status, neither the button state nor the pager is set up, leaving the screen
        // with just the total.
        if (!StringUtils2.isEmpty(status)) {
            // A non-numeric status makes parseInt throw NumberFormatException here.
            int mStatus = Integer.parseInt(status);
            if (mStatus == 0) {//未签到
                showSignAvailable();
            } else if (1 == mStatus) {//已签到
                showSignDone();
            }
            //初始化ViewPager
            fragmentManager = getSupportFragmentManager();
            initPager();
        }
    }

    private void showSignAvailable() {
        signLayout.setBackgroundResource(R.drawable.shape_prisalin_bg_white_big_corners);
        signText.setText("今日签到");
        signText.setTextColor(Color.parseColor("#FF7E00"));
        signAwardText.setVisibility(View.VISIBLE);
        signAwardText.setText("获取10积分");
        // Only the available state registers the click listener, so a user who has already signed
        // in never reaches requestSign.
        signLayout.setClickable(true);
        signLayout.setOnClickListener(this);
    }

    private void showSignDone() {
        signLayout.setBackgroundResource(R.drawable.sharp_text_side_white);
        signText.setText("已签到");
        signText.setTextColor(Color.parseColor("#FFFFFF"));
        signAwardText.setVisibility(View.GONE);
        // Turning clickability off after a successful sign-in means further taps no longer reach
        // onClick.
        signLayout.setClickable(false);
    }

    /**
     * 发送签到网络请求
     */
    private void requestSign() {
        SignReq signReq = new SignReq();
        SignReq.SignReqBean signReqBean = new SignReq.SignReqBean();
        signReqBean.setCompany(userInfo.getCompany());
        signReqBean.setMobile(userInfo.getMobile());
        signReqBean.setUser(userInfo.getEmpid());
        // login_sign is always sent as "1", and the identity fields come from the user captured in
        // init.
        signReqBean.setLogin_sign("1");
        signReq.setData(signReqBean);
        // The callback object below receives the reply, and its overrides decide the UI outcome.
        signCallback.sendPostStringAsyncRequest("C189", signReq, true);
    }

    /**
     * 签到回调
     */
    private HttpTask2<SignReq, SignRes> signCallback = new HttpTask2<SignReq, SignRes>(this) {

        @Override
        public boolean isShowLoading() {
            // Returning false means the request runs without a loading indicator.
            return false;
        }

        @Override
        public void onTrueMsg(SignReq req, SignRes res) {
            SignRes.SignResResponseBean body = res.getBody();
            // A null body or a false result goes to the failure toast. A successful body with null
            // data does nothing at all.
            if (CommonUtils2.notNull(body) && body.isResult()) {
                SignRes.SignResResponseBean.DataBean data = body.getData();
                if (CommonUtils2.notNull(data)) {
                    int realIntegral = data.getIntegral();
                    // The award is added to the total passed in. For example, an award of 10 with
                    // totalIntegral "120" displays "130".
                    int integralResult = realIntegral + Integer.parseInt(totalIntegral);
                    integralText.setText(String.valueOf(integralResult));
                    // The button is switched to done before the popup appears, so it cannot be
                    // tapped again behind the popup.
                    showSignDone();
                    showSignPopup();
                }
            } else {
                ToastUtils.showToastSafe("签到失败");
            }
        }

        private void showSignPopup() {
            // Skips the popup when the screen is already closing, because showing a window on a
            // finishing activity fails.
            if (MyIntegralActivity.this.mContext != null && !MyIntegralActivity.this.mContext.isFinishing()) {
                View signPopupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.dialog_sign_login, null);
                // Full-screen size lets the popup cover the whole page, and the layout's own
                // content sits centred within it.
                popupWindow = new PopupWindow(signPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A non-null background together with focusable and outside-touchable lets outside
                // taps and the back key dismiss the popup.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                if (!isFinishing()) {
                    popupWindow.showAtLocation(backgroundLayout, Gravity.CENTER, 0, 0);
                    closeImage = (ImageView) signPopupView.findViewById(R.id.iv_delete);
                    lookIntegralText = (TextView) signPopupView.findViewById(R.id.tv_look_integral);
                    closeImage.setOnClickListener(MyIntegralActivity.this);
                    lookIntegralText.setOnClickListener(MyIntegralActivity.this);
                    // The dim applied here is undone by the dismiss listener, so the page
                    // brightens however the popup closes.
                    backgroundAlpha(0.5f);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1.0f);
                        }
                    });
                }
            }
        }

        @Override
        public void onFalseMsg(SignReq req, SignRes res) {
            // Uses the server's message when there is one, otherwise a generic sign-in failure
            // text.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "签到失败" : res.getMsg());
        }

        @Override
        public void onErrorMsg(SignReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * Both fragments are created and cached first, so the adapter and the page listener find the
     * same instances.
     */
    private void initPager() {
        //预先创建两个页面的Fragment
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        IntegerPagerAdapter pagerAdapter = new IntegerPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setSelected(true);
        // Page 0 is always the starting page once the pager is built.
        viewPager.setCurrentItem(0, true);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Starts at 0 to match the initial page and is updated after each selection, so the
        // previous tab can be deselected.
        public int lastPosition;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            LogUtils2.i(TAG, "on page selected");
            // Child views are looked up by page index, and the first child of each marks the tab
            // as selected or not.
            ViewGroup lastView = (ViewGroup) viewPager.getChildAt(lastPosition);
            ViewGroup currentView = (ViewGroup) viewPager.getChildAt(position);
            //更新选项卡
            currentView.getChildAt(0).setSelected(true);
            lastView.getChildAt(0).setSelected(false);
            BaseFragment fragmentFactory = FragmentFactory.createFragment(position);
            // Only loading-type fragments are asked to show, so any other BaseFragment is left as
            // it is.
            if (fragmentFactory instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragmentFactory).show();
            }
            lastPosition = position;
            // The underline under the left or right tab follows the selected page, with page 0 on
            // the left and page 1 on the right.
            if (position == 0) {
                leftLine.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.INVISIBLE);
            }
            if (1 == position) {
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.VISIBLE);
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the whole switch, so every case, including default,
        // is recorded.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_sign://今日签到
                requestSign();
                break;
            case R.id.rl_left:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_right:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_delete:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_right:
                Intent intent = new Intent(mContext, IntegralHelpActivity.class);
                intent.putExtra("integralHelp", integralHelp);
                startActivity(intent);
                break;
            case R.id.tv_look_integral:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Takes the cached fragment under key 1 and casts it, relying on initPager having
                // already filled the cache.
                IntegralDetailFragment integralDetailFragment = (IntegralDetailFragment) FragmentFactory.fragments.get(1);
                viewPager.setCurrentItem(2, true);
                integralDetailFragment.setPageReset();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Serves the two pages from the shared fragment cache instead of building new fragments on
     * each request.
     */
    public class IntegerPagerAdapter extends FragmentPagerAdapter {

        public IntegerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two cases in FragmentFactory.
            return 2;
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragmentFactory = FragmentFactory.createFragment(position);
            return fragmentFactory;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a restored fragment instead of calling getItem,
            // so the cache is pointed at the fragment actually attached to the pager.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            FragmentFactory.fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so a data-set change
            // rebuilds all pages.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * The cache is static, so it outlives any one activity instance until onDestroy clears it.
     */
    public static class FragmentFactory {
        public static final Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

        public static BaseFragment createFragment(int position) {
            // A cached fragment is returned as is. Only a missing entry triggers creation.
            BaseFragment fragment = fragments.get(position);

            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new IntegralActionFragment();
                        break;
                    case 1:
                        fragment = new IntegralDetailFragment();
                        break;
                    default:
                        break;
                }

                // For a position other than 0 or 1, null is stored and returned, so callers get no
                // fragment.
                fragments.put(position, fragment);
            }

            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the cache makes the next visit create fresh fragments rather than reuse ones
        // tied to this activity's fragment manager.
        FragmentFactory.fragments.clear();
        // Dismissing here removes a popup still on screen, so no window is left attached to the
        // destroyed activity.
        if (CommonUtils2.notNull(popupWindow)) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
