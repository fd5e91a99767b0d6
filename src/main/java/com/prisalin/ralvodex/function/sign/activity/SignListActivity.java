/*
 * Runs a four-page sign-off screen whose pages list orders not yet signed, signed, abnormally
 * signed and awaiting confirmation, with one count tab per page. Fragments live in the static
 * FragmentCache map, which both initPager and OrderPagerAdapter fill. notSignFragment is read from
 * that map, and the filter popup, select-all logic, EventBus events and activity results all
 * change that fragment's adapter, checkList and filterType. Each page's list reports changes back
 * through signChangeListener, which rewrites the tab counts. Two sync labels run 60-second
 * countdowns, each driven by a pair of Handlers with self-reposting Runnables over static
 * counters. Startup sends an insurance status request, which can lead to an authorization request
 * and a WebView popup.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.UploadFloatButton;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.PopupWindowHelper;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.insurance.activity.MyInsuranceActivity;
import com.prisalin.ralvodex.function.insurance.net.InsuranceReq;
import com.prisalin.ralvodex.function.insurance.net.InsuranceRes;
import com.prisalin.ralvodex.function.mine.activity.SyncListActivity;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.fragment.AbnormalSignForListFragment;
import com.prisalin.ralvodex.function.sign.fragment.ConfirmSignListFragment;
import com.prisalin.ralvodex.function.sign.fragment.HasSignForListFragment;
import com.prisalin.ralvodex.function.sign.fragment.NotSignForListFragment;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;
import com.prisalin.ralvodex.function.sign.net.InsuranceAuthorizationReq;
import com.prisalin.ralvodex.function.sign.net.InsuranceAuthorizationRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签收管家界面
 */

public class SignListActivity extends BaseActivity {
    /** 返回图标 */
    public static ImageView leftBackIcon;

    /** 运单全部||运单筛选 */
    public static TextView showAllText;

    /** 待签收同步倒计时 */
    public static TextView syncNotSignText;

    /** 确认签收同步倒计时 */
    public static TextView syncConfirmSignText;

    /** 从主页的跳转 */
    public static String comeFromHome;

    /**
     * Static, so it outlives any single instance of the activity; in this class it is only touched
     * by onDestroy, which hands it to ListUtils2.releaseList.
     */
    public static List<String> mailNoList = new ArrayList<String>();

    /** 派件列表 */
    public static ArrayList<DistributeModel> transferList;

    /** 待签收同步倒计时，单位为秒 */
    private static int notSignCountdown = 0;

    /** 确认签收同步倒计时，单位为秒 */
    private static int confirmSignCountdown = 0;

    /** 待签收订单总数 */
    private TextView notSignCountText;

    /** 已签收订单总数 */
    private TextView hasSignCountText;

    /** 异常签收订单总数 */
    private TextView abnormalSignCountText;

    /** 确认签收订单数量 */
    private TextView confirmSignCountText;

    /** 订单页面 */
    private ViewPager orderPager;

    /** 短信历史记录 */
    private ImageView moreIcon;

    /** 查询图标 */
    private ImageView searchIcon;

    /** 保险提示用户可投保 */
    private TextView insuranceStateText;

    /** 地图 */
    private ImageView mapIcon;

    /** 未上传个数悬浮按钮 */
    private UploadFloatButton uploadCountView;

    /** FragmentManager */
    private FragmentManager fragmentManager;

    /** OrderPagerAdapter */
    private OrderPagerAdapter pagerAdapter;

    /** the Position of current page */
    private int currentPage;

    /** indicate layout */
    private LinearLayout orderLayout;

    /** layout of select all */
    private RelativeLayout selectAllLayout;

    /** layout of send SMS */
    private RelativeLayout smsLayout;

    /** select all check box */
    public CheckBox selectAllBox;

    /** count text of select all */
    private TextView selectAllCountText;

    /** application context */
    private Context appContext;

    /** db table */
    private SignListServer signListServer;

    /** db table */
    private DistributeInfoDao distributeInfoDao;

    /** db table */
    private InterceptInfoDao interceptDao;

    /** db table */
    private ScanInfoDao signDao;

    /** db table */
    private ConfirmSignDao confirmSignDao;

    /** 筛选弹窗 */
    private PopupWindow moreSelectPopup;

    /** 更多弹窗的按钮布局 */
    private FrameLayout moreSelectLayout;

    /** 短信弹窗 */
    private PopupWindowHelper smsPopup;

    /** 更多弹窗 */
    private PopupWindowHelper signListPopup;

    /** 可全选的面单号 */
    List<String> checkedMailNos = new ArrayList<String>();

    /** 更多弹窗中的按钮 */
    public TextView messageButton, voiceButton, signButton, collectButton;

    /** 获取当前用户 */
    private UserInfo currentUser;

    /** 未签收Fragment */
    private NotSignForListFragment notSignFragment;

    /** 同步界面调用activity的方法 */
    private SyncListActivity syncActivity = null;

    /** 保险接口请求 */
    private final HttpTask2<InsuranceReq, InsuranceRes> insuranceCallback = new HttpTask2<InsuranceReq, InsuranceRes>(
            this) {
        // Answers false for the insurance status request. The authorization task below keeps
        // whatever HttpTask2 returns by default.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(InsuranceReq req, InsuranceRes res) {
            InsuranceRes.InsuranceResponse response = res.getBody();
            if (CommonUtils2.notNull(response) && response.isResult()) {
                if (CommonUtils2.notNull(response.getData())) {
                    InsuranceRes.InsuranceResponse.DataEntity data = JSON.parseObject(response.getData(), InsuranceRes.InsuranceResponse.DataEntity.class);
                    if ("01".equals(data.getInsure_status())) {
                        insuranceStateText.setVisibility(View.VISIBLE);
                        insuranceStateText.setText(data.getInsure_content());

                        // Limits the authorization request to once per day value, keyed by the
                        // user's mobile number under "insurance_time". Example: a stored "5" and a
                        // nowDay of 6 differ, so the request is sent and "6" is written. A second
                        // response the same day finds "6" equal to 6 and skips it. An empty stored
                        // value also triggers the request. The stored value is only ever written
                        // as nowDay + "", so parseInt gets a number.
                        int nowDay = DateUtils2.getDataDay();
                        String day = PreferenceUtils.readShaPre(currentUser.getMobile(), "insurance_time", "");
                        if (StringUtils2.isEmpty(day) || nowDay != Integer.parseInt(day)) {
                            requestInsuranceAuthorization();
                            PreferenceUtils.writeShaPre(currentUser.getMobile(), "insurance_time", nowDay + "");
                        }
                        // Returning here keeps the hide at the bottom from undoing the label that
                        // was just shown.
                        return;
                    }
                }
            }

            // Reached for a null body, a false result, null data, or any insure_status other than
            // "01".
            insuranceStateText.setVisibility(View.GONE);
        }
    };

    /** 保险授权 */
    private final HttpTask2<InsuranceAuthorizationReq, InsuranceAuthorizationRes> insuranceAuthCallback = new HttpTask2<InsuranceAuthorizationReq, InsuranceAuthorizationRes>(
            this) {
        @Override
        public void onTrueMsg(InsuranceAuthorizationReq req, InsuranceAuthorizationRes res) {
            if (CommonUtils2.notNull(res)) {
                if (CommonUtils2.notNull(res.getBody())) {
                    InsuranceAuthorizationRes.InsuranceAuthorizationResponse response = res.getBody();

                    if (response.isResult()) {
                        InsuranceAuthorizationRes.InsuranceAuthorizationResponse.DataBean data = response.getData();
                        if (StringUtils2.equals(data.getAuth_status(), "01")) {
                            LogUtils2.d("auth_details", "已授权");
                            String info = data.getAuth_url();
                            showPopwindow(info);
                        }
                    }
                }
            }
        }
    };

    /**
     * Keeps the tab indicators, top-bar icons, select-all row, SMS row and sync labels in step
     * with the page the pager shows. The tab clicks in viewClickListener and code that calls
     * setCurrentItem both end up here.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            LogUtils2.i(TAG, "on page selected");
            // Read before currentPage is overwritten, so v is the tab that was selected until now.
            // The first child of each orderLayout entry carries the selected state.
            ViewGroup v = (ViewGroup) orderLayout.getChildAt(currentPage);
            ((ViewGroup) orderLayout.getChildAt(position)).getChildAt(0).setSelected(true);
            v.getChildAt(0).setSelected(false);

            // Takes the cached fragment, or creates and caches one. Only BaseLoadingFragment
            // subclasses get show() called.
            BaseFragment fragment = FragmentCache.createFragment(position);
            if (fragment instanceof BaseLoadingFragment) {
                ((BaseLoadingFragment) fragment).show();
            }

            // Updated before the per-page branches, because notifyConfirmSignChange compares
            // against this value to decide whether to hide the select-all row.
            currentPage = position;
            // Not-signed page. Pages 1 and 2 replace the select-all row's click listener, so
            // setSelectAllListener puts the filter popup back. showSearchClick(0) rebinds the
            // search icon to the not-signed query.
            if (0 == position) {
                showSelectAllLayout();
                showSearchClick(position);
                setSelectAllListener();
                showAllText.setText("全部");
                // smsList stays null while the fragment or its adapter is missing, and
                // updateSmsVisibility then hides the SMS row.
                List<BigDistributeModel> smsList = null;
                if (CommonUtils2.notNull(notSignFragment) && CommonUtils2.notNull(notSignFragment.adapter)) {
                    smsList = notSignFragment.adapter.getData();
                }
                updateSmsVisibility(smsList);

                searchIcon.setVisibility(View.VISIBLE);
                syncNotSignText.setVisibility(View.VISIBLE);
                syncConfirmSignText.setVisibility(View.GONE);
                // Clears the countdown text. A running countdown writes the next value on its next
                // one-second tick.
                syncNotSignText.setText("");
            }

            // Signed page. The select-all row now opens the signed fragment's own popup item,
            // which is cast from cache entry 1.
            if (1 == position) {
                showSelectAllLayout();

                selectAllLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HasSignForListFragment hasSignListFragment = (HasSignForListFragment) FragmentCache.fragments
                                .get(1);
                        hasSignListFragment.initPopupItem(hasSignListFragment.getView());
                    }
                });
                showSearchClick(position);
                showAllText.setText("全部");
                searchIcon.setVisibility(View.VISIBLE);
                syncNotSignText.setVisibility(View.GONE);
                syncConfirmSignText.setVisibility(View.GONE);
                // Pages 1, 2 and 3 hide the SMS row, the more icon and the map icon. Only page 0
                // decides SMS visibility from list content.
                sendSmsGone();
                ivMoreGone();
            }

            // Abnormal page. Same layout as page 1, with the select-all row routed to the abnormal
            // fragment in cache entry 2.
            if (2 == position) {
                showSelectAllLayout();
                showSearchClick(position);
                selectAllLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AbnormalSignForListFragment abnormalSignListFragment = (AbnormalSignForListFragment) FragmentCache.fragments
                                .get(2);
                        abnormalSignListFragment.initPopupabItem(abnormalSignListFragment.getView());
                    }
                });

                showAllText.setText("全部");
                selectAllLayout.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                syncNotSignText.setVisibility(View.GONE);
                syncConfirmSignText.setVisibility(View.GONE);
                sendSmsGone();
                ivMoreGone();
            }
            // Confirm page. There is no select-all row or search icon here. Only the confirm
            // countdown label is shown, and its text is cleared.
            if (3 == position) {
                selectAllLayout.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                syncNotSignText.setVisibility(View.GONE);
                syncConfirmSignText.setVisibility(View.VISIBLE);
                syncConfirmSignText.setText("");
                sendSmsGone();
                ivMoreGone();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };

    /**
     * Runs once per message from notSignTickTask and counts the shared counter down. Example:
     * starting at 60, the first tick shows 59 and the sixtieth shows 0. The sixty-first tick takes
     * it to -1, blanks the label, replaces the label's click listener and stops the tick loop.
     * This Handler is built during field initialisation, so it binds to the looper of the thread
     * that creates the activity.
     */
    public Handler notSignCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notSignCountdown--;
            if (notSignCountdown >= 0) {
                syncNotSignText.setText(notSignCountdown + "");
            }
            else {
                syncNotSignText.setText("");
                // This retry listener replaces viewClickListener on the label. From here on, label
                // taps restart the sync through this code instead of through the tv_sync_notsign
                // case.
                syncNotSignText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String syncStr = syncNotSignText.getText().toString();
                        try {
                            // Created on first use and then shared by every sync path in this
                            // class, both not-signed and confirm-sign.
                            if (null == syncActivity) {
                                syncActivity = new SyncListActivity();
                            }
                            // In the retry listener the label is blank, so Integer.valueOf throws
                            // and the catch block syncs and restarts the 60-second countdown. A
                            // label of "0" also does. Any other number leaves the running
                            // countdown alone and requests no sync.
                            if (0 == Integer.valueOf(syncStr)) {
                                // Restart sequence: request the sync, reset the counter to 60,
                                // show it at once, and start the one-second tick loop again.
                                syncActivity.syncNoSignHttp();
                                notSignCountdown = 60;
                                syncNotSignText.setText(notSignCountdown + "");
                                notSignCountdownHandler.postDelayed(notSignTickTask, 1000);
                            }
                        }
                        catch (Exception e) {
                            syncActivity.syncNoSignHttp();
                            notSignCountdown = 60;
                            syncNotSignText.setText(notSignCountdown + "");
                            notSignCountdownHandler.postDelayed(notSignTickTask, 1000);
                            // The catch path also starts syncNotSignTickTask, so
                            // syncNotSignHandler mirrors the counter again once it is running.
                            notSignCountdownHandler.postDelayed(syncNotSignTickTask, 1000);
                        }
                    }
                });
                // notSignTickTask reposts itself after each message, so removing it here drops the
                // pending repost and ends the loop.
                notSignCountdownHandler.removeCallbacks(notSignTickTask);

            }
        }
    };

    /**
     * One tick sends message 1 to notSignCountdownHandler and then reposts itself after 1000 ms.
     * This gives a once-per-second loop that lasts until removeCallbacks is called on the handler
     * it was last posted on.
     */
    private Runnable notSignTickTask = new Runnable() {
        public void run() {
            notSignCountdownHandler.obtainMessage(1).sendToTarget();
            notSignCountdownHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Mirror handler. It never changes notSignCountdown; it only copies the counter onto the label
     * once per message. When the counter is negative it blanks the label, installs its own retry
     * listener and stops syncNotSignTickTask.
     */
    public Handler syncNotSignHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (notSignCountdown >= 0) {
                syncNotSignText.setText(notSignCountdown + "");
            }
            else {
                syncNotSignText.setText("");
                syncNotSignText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String syncStr = syncNotSignText.getText().toString();
                        try {
                            if (null == syncActivity) {
                                syncActivity = new SyncListActivity();
                            }

                            // A non-blank label means a countdown is showing, so the user is told
                            // about the one-minute interval. The sync runs only when a countdown
                            // starts again.
                            if (!"".equals(syncStr)) {
                                ToastUtils.showToastSafe("全量更新间隔期为1分钟，倒计时结束方可再次更新");
                            }
                            if (0 == Integer.valueOf(syncStr)) {
                                syncActivity.syncNoSignHttp();
                                notSignCountdown = 60;
                                syncNotSignText.setText(notSignCountdown + "");
                                notSignCountdownHandler.postDelayed(notSignTickTask, 1000);
                                notSignCountdownHandler.postDelayed(syncNotSignTickTask, 1000);
                            }
                        }
                        catch (Exception e) {
                            syncActivity.syncNoSignHttp();
                            notSignCountdown = 60;
                            syncNotSignText.setText(notSignCountdown + "");
                            notSignCountdownHandler.postDelayed(notSignTickTask, 1000);
                            notSignCountdownHandler.postDelayed(syncNotSignTickTask, 1000);
                        }
                    }
                });
                // After its first run, syncNotSignTickTask reposts itself on syncNotSignHandler,
                // whichever handler first posted it, so removing it from this handler ends the
                // loop.
                syncNotSignHandler.removeCallbacks(syncNotSignTickTask);

            }
        }
    };

    /**
     * Sends message 1 to syncNotSignHandler each second and reposts itself on the same handler.
     */
    private Runnable syncNotSignTickTask = new Runnable() {
        public void run() {
            syncNotSignHandler.obtainMessage(1).sendToTarget();
            syncNotSignHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Confirm-sign twin of notSignCountdownHandler. It decrements confirmSignCountdown, shows it
     * while it is 0 or more, and below 0 blanks the label, swaps in a retry listener and stops
     * confirmSignTickTask. Retries fetch the list through syncActivity.getConfirmSignList.
     */
    public Handler confirmSignCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            confirmSignCountdown--;
            if (confirmSignCountdown >= 0) {
                syncConfirmSignText.setText(confirmSignCountdown + "");
            }
            else {
                syncConfirmSignText.setText("");
                syncConfirmSignText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String syncStr = syncConfirmSignText.getText().toString();
                        try {
                            if (null == syncActivity) {
                                syncActivity = new SyncListActivity();
                            }
                            // A blank label makes Integer.valueOf throw, so the catch block below
                            // does the restart and also starts the mirror loop. A label reading
                            // "0" restarts only the countdown loop.
                            if (0 == Integer.valueOf(syncStr)) {
                                syncActivity.getConfirmSignList();
                                confirmSignCountdown = 60;
                                syncConfirmSignText.setText(confirmSignCountdown + "");
                                confirmSignCountdownHandler.postDelayed(confirmSignTickTask, 1000);
                            }
                        }
                        catch (Exception e) {
                            syncActivity.getConfirmSignList();
                            confirmSignCountdown = 60;
                            syncConfirmSignText.setText(confirmSignCountdown + "");
                            confirmSignCountdownHandler.postDelayed(confirmSignTickTask, 1000);
                            confirmSignCountdownHandler.postDelayed(syncConfirmTickTask, 1000);
                        }
                    }
                });
                // Ends the confirm tick loop once the counter has passed 0.
                confirmSignCountdownHandler.removeCallbacks(confirmSignTickTask);

            }
        }
    };

    /**
     * Sends message 1 to confirmSignCountdownHandler and reposts itself after 1000 ms.
     */
    private Runnable confirmSignTickTask = new Runnable() {
        public void run() {
            confirmSignCountdownHandler.obtainMessage(1).sendToTarget();
            confirmSignCountdownHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Confirm-sign mirror handler. It shows confirmSignCountdown without changing it, and once the
     * value is negative it installs a retry listener and stops syncConfirmTickTask.
     */
    public Handler syncConfirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (confirmSignCountdown >= 0) {
                syncConfirmSignText.setText(confirmSignCountdown + "");
            }
            else {
                syncConfirmSignText.setText("");
                syncConfirmSignText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String syncStr = syncConfirmSignText.getText().toString();
                        try {
                            // Here the interval toast is shown before syncActivity is created. Any
                            // non-blank label triggers it, and a blank label then restarts through
                            // the catch block.
                            if (!"".equals(syncStr)) {
                                ToastUtils.showToastSafe("全量更新间隔期为1分钟，倒计时结束方可再次更新");
                            }
                            if (null == syncActivity) {
                                syncActivity = new SyncListActivity();
                            }
                            if (0 == Integer.valueOf(syncStr)) {
                                syncActivity.getConfirmSignList();
                                confirmSignCountdown = 60;
                                syncConfirmSignText.setText(confirmSignCountdown + "");
                                confirmSignCountdownHandler.postDelayed(confirmSignTickTask, 1000);
                                confirmSignCountdownHandler.postDelayed(syncConfirmTickTask, 1000);
                            }
                        }
                        catch (Exception e) {
                            syncActivity.getConfirmSignList();
                            confirmSignCountdown = 60;
                            syncConfirmSignText.setText(confirmSignCountdown + "");
                            confirmSignCountdownHandler.postDelayed(confirmSignTickTask, 1000);
                            confirmSignCountdownHandler.postDelayed(syncConfirmTickTask, 1000);
                        }
                    }
                });
                syncConfirmHandler.removeCallbacks(syncConfirmTickTask);
            }
        }
    };

    /**
     * Sends message 1 to syncConfirmHandler each second and reposts itself there.
     */
    private Runnable syncConfirmTickTask = new Runnable() {
        public void run() {
            syncConfirmHandler.obtainMessage(1).sendToTarget();
            syncConfirmHandler.postDelayed(this, 1000);
        }
    };

    /**
     * One listener shared by the tabs, back icon, more icon, filter button, insurance label, SMS
     * popup rows and both sync labels, dispatched by view id.
     */
    private final View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_left_back:
                    LogUtils2.i("SignListActivity....", "....SignListActivity");
                    finish();
                    break;
                // Changing the pager item fires onPageSelected, which updates the tabs and the top
                // bar, so these cases only pick the page.
                case R.id.tv_not_receive_order:
                    orderPager.setCurrentItem(0);
                    break;

                case R.id.tv_has_receive_order:
                    orderPager.setCurrentItem(1);
                    break;

                case R.id.tv_abnormal_receive_order:
                    orderPager.setCurrentItem(2);
                    break;

                // Opens the SMS popup under the more icon. Its three rows are wired back to this
                // listener in initPopupWindows.
                case R.id.iv_more:
                    // 短信历史信息
                    smsPopup.showAsDropDown(moreIcon);
                    break;
                case R.id.btn_more_select:
                    // Opens the popup holding message, voice, sign and collect buttons at the top
                    // left of the filter button's layout.
                    signListPopup.showAtLeftTop(moreSelectLayout);
                    break;

                case R.id.tv_insurance_state:
                    // Opens the insurance screen with the extra HTML_TYPE_FROM set to
                    // TYPE_RECEIVE.
                    Intent intent = new Intent(appContext, MyInsuranceActivity.class);
                    intent.putExtra("HTML_TYPE_FROM", "TYPE_RECEIVE");
                    startActivity(intent);
                    break;

                case R.id.tv_confirm_sign_list:

                    orderPager.setCurrentItem(3);
                    break;
                case R.id.sms_seaded:
                    // 已发短信
                    Intent hisintent = new Intent(appContext, SmsHistoryActivity.class);
                    startActivity(hisintent);
                    break;

                case R.id.sms_draft:
                    // 草稿箱
                    Intent modlist = new Intent(appContext, SmsTemplatesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intentflag", "signfragment");
                    modlist.setAction("signfragment");
                    modlist.putExtras(bundle);
                    startActivity(modlist);

                    break;

                case R.id.sms_month:
                    // 月度短信
                    Intent stintent = new Intent(appContext, SmsMonStatistyActivity.class);
                    startActivity(stintent);
                    break;
                case R.id.tv_sync_notsign:
                    // A not-signed sync starts only when the counter is idle (0 or -1). Example:
                    // at 37 a tap only shows the one-minute interval toast. At 0 it requests the
                    // sync, sets the counter to 60 and starts both tick loops.
                    if ((0 == notSignCountdown) || (-1 == notSignCountdown)) {
                        if (null == syncActivity) {
                            syncActivity = new SyncListActivity();
                        }

                        syncActivity.syncNoSignHttp();
                        notSignCountdownHandler.postDelayed(syncNotSignTickTask, 1000);
                        // 第一次时，倒计时从60开始
                        if (notSignCountdown <= 0) {
                            notSignCountdown = 60;
                            notSignCountdownHandler.postDelayed(notSignTickTask, 1000);
                            notSignCountdownHandler.postDelayed(syncNotSignTickTask, 1000);
                        }
                        else {
                            notSignCountdownHandler.postDelayed(syncNotSignTickTask, 1000);
                        }
                    }
                    else {
                        ToastUtils.showToastSafe("全量更新间隔期为1分钟，倒计时结束方可再次更新");

                    }
                    break;
                case R.id.tv_sync_confirm_sign:
                    // Confirm-sign version of the gate above, using confirmSignCountdown and
                    // getConfirmSignList.
                    if ((0 == confirmSignCountdown) || (-1 == confirmSignCountdown)) {
                        if (null == syncActivity) {
                            syncActivity = new SyncListActivity();
                        }
                        syncActivity.getConfirmSignList();
                        confirmSignCountdownHandler.postDelayed(syncConfirmTickTask, 1000);
                        // 第一次时，倒计时从60开始
                        if (confirmSignCountdown <= 0) {
                            confirmSignCountdown = 60;
                            confirmSignCountdownHandler.postDelayed(confirmSignTickTask, 1000);
                            confirmSignCountdownHandler.postDelayed(syncConfirmTickTask, 1000);
                        }
                        else {
                            confirmSignCountdownHandler.postDelayed(syncConfirmTickTask, 1000);
                        }
                    }
                    else {
                        ToastUtils.showToastSafe("全量更新间隔期为1分钟，倒计时结束方可再次更新");
                    }
                    break;

                case R.id.iv_map:
                    // Passes the current not-signed selection to the map screen when it is
                    // non-empty. Request code 24 is matched in onActivityResult, which reads the
                    // selection coming back from the map.
                    Intent intentMap = new Intent(appContext, ShowSignListOnMapMinActivity.class);
                    if (!ListUtils2.isEmpty(notSignFragment.checkList)) {
                        intentMap.putExtra("big_distribute_model_list_to_map",
                                (Serializable) notSignFragment.checkList);
                    }
                    startActivityForResult(intentMap, 24);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Each page's list reports its adapter here after a change, and the matching tab count is
     * rewritten from that adapter's size. Example: a not-signed adapter holding 12 items formats
     * R.string.not_sign with "12" and renders it through Html.fromHtml.
     */
    public SignChangeListener signChangeListener = new SignChangeListener() {
        @Override
        public void notifyNotSignChange(BaseListAdapter2 adapter) {
            List<BigDistributeModel> smsList = adapter.getData();

            notSignCountText.setText(Html.fromHtml(getResources().getString(R.string.not_sign,
                    String.valueOf(smsList.size()))));
            showSelectAllLayout();
            // Only the not-signed callback passes real data on to updateSmsVisibility, so the SMS
            // row follows that list.
            updateSmsVisibility(smsList);
        }

        @Override
        public void notifyHasSignChange(BaseListAdapter adapter) {
            List<ScanModel> smsList = adapter.getData();
            hasSignCountText.setText(Html.fromHtml(getResources().getString(R.string.has_sign,
                    String.valueOf(smsList.size()))));
            showSelectAllLayout();

            // Signed and abnormal updates pass null, which hides the SMS row.
            updateSmsVisibility(null);
        }

        @Override
        public void notifyAbSignChange(BaseListAdapter adapter) {
            List<ScanModel> smsList = adapter.getData();
            abnormalSignCountText.setText(Html.fromHtml(getResources().getString(R.string.abnormal_sign,
                    String.valueOf(smsList.size()))));
            showSelectAllLayout();

            updateSmsVisibility(null);
        }

        @Override
        public void notifyConfirmSignChange(BaseAdapter adapter) {
            // The confirm page reports a plain BaseAdapter, so its count comes from getCount
            // instead of a data list.
            int smsList = adapter.getCount();
            confirmSignCountText.setText(Html.fromHtml(getResources().getString(R.string.confirm_sign,
                    String.valueOf(smsList))));
            // This callback can fire while another page is showing. The select-all row is hidden
            // only when the confirm page is current, so other pages keep it.
            if (3 == currentPage) {
                selectAllLayout.setVisibility(View.GONE);
                updateSmsVisibility(null);
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sign_list);
        appContext = getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        distributeInfoDao = new DistributeInfoDao(appContext);
        interceptDao = new InterceptInfoDao();
        confirmSignDao = new ConfirmSignDao();
        smsPopup = new PopupWindowHelper(this);
        signListPopup = new PopupWindowHelper(this);
        comeFromHome = getIntent().getStringExtra("Come_from_home_gva");
        transferList = getIntent().getParcelableArrayListExtra("transfer_code_info");
        EventBus.getDefault().register(this);

        currentUser = CommonUtils2.getCurrentUser();

        // Bounds for the floating upload button: screen width less R.dimen.dimen_80 and screen
        // height less R.dimen.dimen_100, in pixels. Its starting count comes from
        // AppConstants.status, the same value the notUploadCount event reapplies.
        int screenWidth = (int) (CommonUtils2.getScreenWidth(appContext) - appContext.getResources().getDimension(
                R.dimen.dimen_80));
        int screenHeight = (int) (CommonUtils2.getScreenHeight(appContext) - appContext.getResources().getDimension(
                R.dimen.dimen_100));
        uploadCountView = new UploadFloatButton(this, screenWidth, screenHeight);
        uploadCountView.setNotUploadCount(AppConstants.status);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();

        setActionBar(R.layout.sign_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.my_sign));
    }

    @Override
    protected void initView() {
        super.initView();
        insuranceStateText = (TextView) findViewById(R.id.tv_insurance_state);
        insuranceStateText.setOnClickListener(viewClickListener);

        orderLayout = (LinearLayout) findViewById(R.id.ll_order);
        notSignCountText = (TextView) findViewById(R.id.tv_not_receive_order);
        hasSignCountText = (TextView) findViewById(R.id.tv_has_receive_order);
        abnormalSignCountText = (TextView) findViewById(R.id.tv_abnormal_receive_order);
        confirmSignCountText = (TextView) findViewById(R.id.tv_confirm_sign_list);
        orderPager = (ViewPager) findViewById(R.id.vp_receive_order);
        smsLayout = (RelativeLayout) findViewById(R.id.rl_all);
        selectAllLayout = (RelativeLayout) findViewById(R.id.rela_all);
        selectAllBox = (CheckBox) findViewById(R.id.check_all);
        selectAllCountText = (TextView) findViewById(R.id.tv_all);
        leftBackIcon = (ImageView) findViewById(R.id.iv_left_back);
        syncNotSignText = (TextView) findViewById(R.id.tv_sync_notsign);
        syncConfirmSignText = (TextView) findViewById(R.id.tv_sync_confirm_sign);
        moreSelectLayout = (FrameLayout) findViewById(R.id.btn_more_select);
        notSignCountText.setText(Html.fromHtml(getResources().getString(R.string.not_sign, "0")));
        hasSignCountText.setText(Html.fromHtml(getResources().getString(R.string.has_sign, "0")));
        abnormalSignCountText.setText(Html.fromHtml(getResources().getString(R.string.abnormal_sign, "0")));
        confirmSignCountText.setText(Html.fromHtml(getResources().getString(R.string.confirm_sign, "0")));

        notSignCountText.setOnClickListener(viewClickListener);
        hasSignCountText.setOnClickListener(viewClickListener);
        abnormalSignCountText.setOnClickListener(viewClickListener);
        confirmSignCountText.setOnClickListener(viewClickListener);
        leftBackIcon.setOnClickListener(viewClickListener);

        // Both sync labels start on viewClickListener. The countdown handlers replace these
        // listeners once a countdown ends.
        syncNotSignText.setOnClickListener(viewClickListener);
        syncConfirmSignText.setOnClickListener(viewClickListener);

        // 包括全部和筛选条件
        showAllText = (TextView) findViewById(R.id.tv_showAll);
        // 更多图标
        moreIcon = (ImageView) mTopBarView.findViewById(R.id.iv_more);
        // 查找图标
        searchIcon = (ImageView) mTopBarView.findViewById(R.id.iv_search);
        // 地图
        mapIcon = (ImageView) mTopBarView.findViewById(R.id.iv_map);
        // 点击响应
        moreIcon.setOnClickListener(viewClickListener);
        mapIcon.setOnClickListener(viewClickListener);
        moreSelectLayout.setOnClickListener(viewClickListener);
        // Binds the search icon for page 0 directly, instead of waiting for a page change to do
        // it.
        showSearchClick(0);
        // 全选监听
        setSelectAllListener();
        // 组件初始化
        initPopupWindows();
    }

    /** 点击全选布局时显示筛选框 */
    private void setSelectAllListener() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
    }

    /** 初始化popupwindow */
    @SuppressWarnings("deprecation")
    private void initPopupWindows() {

        // 初始化短信统计的popupwindow
        View popContainerSMS = ToastUtils.inflate(this, R.layout.activity_smsend_popwindow);
        smsPopup.initPopupWindow(popContainerSMS);
        ViewGroup sianSeaded = (ViewGroup) popContainerSMS.findViewById(R.id.sms_seaded);
        ViewGroup sianDraft = (ViewGroup) popContainerSMS.findViewById(R.id.sms_draft);
        ViewGroup sianCnt = (ViewGroup) popContainerSMS.findViewById(R.id.sms_month);
        sianCnt.setOnClickListener(viewClickListener);
        sianDraft.setOnClickListener(viewClickListener);
        sianSeaded.setOnClickListener(viewClickListener);

        // 初始化四个跟签收更多item相关的popupwindow
        View popContainerSignList = ToastUtils.inflate(this, R.layout.pop_sign_list);
        signListPopup.initSignPopWindow(popContainerSignList);
        messageButton = (TextView) popContainerSignList.findViewById(R.id.btn_message);
        voiceButton = (TextView) popContainerSignList.findViewById(R.id.btn_voice);
        signButton = (TextView) popContainerSignList.findViewById(R.id.btn_sign);
        collectButton = (TextView) popContainerSignList.findViewById(R.id.btn_collect);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPager();
        initCounts();

        requestInsurance();
    }

    // 保险请求
    private void requestInsurance() {
        InsuranceReq request = new InsuranceReq();
        request.setData(new InsuranceReq.InsuranceRequest("YD", currentUser.getCompany(), currentUser.getEmpid(),
                currentUser.getMobile(), currentUser.getName(), ""));
        insuranceCallback.sendPostStringAsyncRequest("C253", request, true);
    }

    // 保险授权请求
    private void requestInsuranceAuthorization() {
        InsuranceAuthorizationReq request = new InsuranceAuthorizationReq();
        InsuranceAuthorizationReq.InsuranceAuthorizationRequest request1 = new InsuranceAuthorizationReq.InsuranceAuthorizationRequest();
        request1.setChannel_code("YD");
        request1.setCompany(currentUser.getCompany());
        request1.setUser(currentUser.getEmpid());
        request1.setMobile(currentUser.getMobile());
        request1.setName("");
        request1.setId_card("");
        request.setData(request1);
        insuranceAuthCallback.sendPostStringAsyncRequest("C288", request, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showPopwindow(String info) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.item_webview, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Outside-touchable is paired with a non-null background drawable so that touches outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        final WebView webView = (WebView) contentView.findViewById(R.id.wv_web);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_cancel);
        // Brings the close icon in front of the WebView so it stays tappable over the page.
        imageView.bringToFront();

        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(true);
        webView.setInitialScale(70);
        webView.setVerticalScrollbarOverlay(true);
        webView.loadUrl(info);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The "ralvodex:homepage" link closes the popup. Returning true keeps every link,
                // including that one, inside this WebView instead of an outside browser.
                if (url.equals("ralvodex:homepage")) {
                    popupWindow.dismiss();
                }
                // Every link, including the homepage one, is loaded again in this WebView.
                webView.loadUrl(url);
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dims the window before the popup appears. The dismiss listener set just below puts it
        // back to full opacity.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // popWindow消失监听方法
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /** 初始化ViewPager */
    private void initPager() {
        // 添加上四个fragment
        FragmentCache.createFragment(0);
        FragmentCache.createFragment(1);
        FragmentCache.createFragment(2);
        FragmentCache.createFragment(3);
        // 设置adapter
        pagerAdapter = new OrderPagerAdapter(fragmentManager);
        orderPager.setAdapter(pagerAdapter);
        // 监听viewpager改变
        orderPager.addOnPageChangeListener(pageChangeListener);
        // 设置显示的状态,开始默认未签收
        notSignCountText.setSelected(true);
        orderPager.setCurrentItem(0, true);
        // 初始化未签收fragment对象
        notSignFragment = (NotSignForListFragment) FragmentCache.fragments.get(0);
    }

    /** 初始化显示的条数 */
    private void initCounts() {
        signDao = new ScanInfoDao(appContext);
        hasSignCountText.setText(Html.fromHtml(getResources().getString(R.string.has_sign,
                String.valueOf(signDao.queryNormalSigned().size()))));
        abnormalSignCountText.setText(Html.fromHtml(getResources().getString(R.string.abnormal_sign,
                String.valueOf(signDao.queryAbnormalSigned().size()))));
        confirmSignCountText.setText(Html.fromHtml(getResources().getString(R.string.confirm_sign,
                confirmSignDao.getCollectionNameCount())));
        signListServer = new SignListServer(appContext);
    }

    /** 关闭弹窗 */
    @Override
    protected void onResume() {
        // Closes the SMS popup, and the sign-list popup if it is showing, whenever the activity
        // comes back to the foreground.
        super.onResume();
        if (null != smsPopup) {
            smsPopup.disMiss();
        }

        if (null != signListPopup && signListPopup.isShow()) {
            signListPopup.disMiss();
        }
    }

    /** 筛选框 */
    @SuppressLint("InflateParams")
    private void showFilterPopup() {
        View popupWindowImage = LayoutInflater.from(this).inflate(R.layout.activity_hassign_popwimage, null);
        moreSelectPopup = new PopupWindow(popupWindowImage, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 测量弹窗宽度，超过屏幕宽度的2/5时限制宽度
        ViewGroup ll = (ViewGroup) popupWindowImage.findViewById(R.id.linear_pop);
        // With UNSPECIFIED specs the layout reports its natural size, so the cap below works on
        // the width the content wants.
        ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // getMeasuredWidth is in pixels, which matches the pixel display width used for the cap.
        int poptWidthDp = ll.getMeasuredWidth();
        int poptWidthPx = poptWidthDp;
        // Example: on a 1080-pixel-wide display the limit is 1080 * 2 / 5 = 432. When the
        // measured width is larger, the layout width is set to 432.
        int mpopupWindowMaxWidth = getWindowManager().getDefaultDisplay().getWidth() * 2 / 5;
        if (poptWidthPx > mpopupWindowMaxWidth) {
            ViewGroup.LayoutParams ll_element_lp = ll.getLayoutParams();
            ll_element_lp.width = mpopupWindowMaxWidth;
            ll.setLayoutParams(ll_element_lp);
        }
        moreSelectPopup.setFocusable(true);
        moreSelectPopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xFF);
        moreSelectPopup.setBackgroundDrawable(dw);
        // 设置原窗口alpha值
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        moreSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // popWindow消失监听方法
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
        LogUtils2.i("abnormal", "mpopupWindowImage" + moreSelectPopup);
        LogUtils2.i("abnormal", "mNotSignForListFragment" + notSignFragment);
        // The not-signed fragment's view is the anchor. Before that view exists the user sees
        // "还没有产生数据" and nothing is filtered.
        if (CommonUtils2.notNull(moreSelectPopup) && CommonUtils2.notNull(notSignFragment)
                && CommonUtils2.notNull(notSignFragment.getView())) {
            moreSelectPopup.showAtLocation(notSignFragment.getView(), Gravity.CENTER, 0, 0);
        }
        else {
            ToastUtils.showToastSafe("还没有产生数据");
            restoreWindowAlpha();
            moreSelectPopup.dismiss();
            return;
        }
        TextView tv_aboutall = (TextView) popupWindowImage.findViewById(R.id.tv_aboutall);
        tv_aboutall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "All" option: filterType goes back to the fragment's filterTypeAll, and every
                // row with status 0 is loaded through addBigList together with checkList. Unlike
                // the other options, the count passed to updateCheckAllAndNumber is the full
                // checkList size.
                notSignFragment.filterType = notSignFragment.filterTypeAll;
                notSignFragment.adapter.clear();
                notSignFragment.filterCheckList.clear();

                // 全部：status为0
                List<DistributeModel> listBig = distributeInfoDao.queryRealDistributListByStatus(0);
                if (listBig != null) {
                    for (DistributeModel realDistributeModel : listBig) {
                        notSignFragment.addBigList(realDistributeModel, notSignFragment.checkList);
                    }

                }
                showLoadResult(notSignFragment.adapter.getData());
                notSignFragment.needRefresh = true;

                // This runs from a click on the UI thread, so runOnUiThread executes the block at
                // once instead of queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != notSignFragment && null != notSignFragment.checkList) {
                            updateCheckAllAndNumber(notSignFragment.checkList.size());
                            updateSmsVisibility(notSignFragment.adapter.getData());
                            notSignFragment.adapter.notifyDataSetChanged();
                            showAllText.setText("全部");
                            selectAllBox.setClickable(true);
                            moreSelectPopup.dismiss();
                        }
                    }
                });
            }
        });

        TextView tv_freightpayment = (TextView) popupWindowImage.findViewById(R.id.tv_freightpayment);
        tv_freightpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To-pay option, filterType 3. It loads rows found by
                // queryDistributeInfoBySearch("topay", 0).
                notSignFragment.filterType = 3;
                notSignFragment.adapter.clear();
                notSignFragment.filterCheckList.clear();
                int checkedCount = 0;

                if (null != distributeInfoDao) {
                    // 到付
                    List<DistributeModel> lis = distributeInfoDao.queryDistributeInfoBySearch("topay", 0);
                    for (DistributeModel realDistributeModel : lis) {
                        // Rows already in checkList are copied into filterCheckList and counted.
                        // Example: 5 to-pay rows, 2 of them checked, give a count of 2 and a label
                        // of "2/5".
                        if (notSignFragment.checkList.contains(realDistributeModel.getMailNo())) {
                            notSignFragment.filterCheckList.add(realDistributeModel.getMailNo());
                            checkedCount++;
                        }
                        notSignFragment.addBigList(realDistributeModel, notSignFragment.checkList);
                    }

                    showLoadResult(notSignFragment.adapter.getData());
                    notSignFragment.needRefresh = true;
                    // An empty result hides the SMS row and shows a not-found toast, and the
                    // select-all count is left unchanged.
                    if (ListUtils2.isEmpty(notSignFragment.adapter.getData())) {
                        updateSmsVisibility(null);
                        ToastUtils.showToastSafe("没有找到到付件");
                    }
                    else {
                        updateSmsVisibility(notSignFragment.adapter.getData());
                        updateCheckAllAndNumber(checkedCount);
                    }

                }
                else {
                    updateSmsVisibility(null);
                    ToastUtils.showToastSafe("还没有产生数据");
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notSignFragment.adapter.notifyDataSetChanged();
                        showAllText.setText("到付");
                        // Select-all cannot be clicked here, because selectAll never checks topay
                        // rows.
                        selectAllBox.setClickable(false);
                        moreSelectPopup.dismiss();
                    }
                });
            }
        });

        TextView tv_collection = (TextView) popupWindowImage.findViewById(R.id.tv_collection);
        tv_collection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cash-on-delivery option, filterType 4, loading
                // queryDistributeInfoBySearch("cod", 0). Otherwise it behaves like the to-pay
                // option, and select-all is disabled for the same reason.
                notSignFragment.filterType = 4;
                notSignFragment.adapter.clear();
                notSignFragment.filterCheckList.clear();
                int checkedCount = 0;

                if (null != distributeInfoDao) {
                    List<DistributeModel> lis = distributeInfoDao.queryDistributeInfoBySearch("cod", 0);
                    for (DistributeModel realDistributeModel : lis) {
                        if (notSignFragment.checkList.contains(realDistributeModel.getMailNo())) {
                            notSignFragment.filterCheckList.add(realDistributeModel.getMailNo());
                            checkedCount++;
                        }
                        notSignFragment.addBigList(realDistributeModel, notSignFragment.checkList);
                    }

                    showLoadResult(notSignFragment.adapter.getData());
                    notSignFragment.needRefresh = true;
                    if (ListUtils2.isEmpty(notSignFragment.adapter.getData())) {
                        updateSmsVisibility(null);
                        ToastUtils.showToastSafe("没有找到到代收货款");
                    }
                    else {
                        updateSmsVisibility(notSignFragment.adapter.getData());
                        updateCheckAllAndNumber(checkedCount);
                    }
                }
                else {
                    updateSmsVisibility(null);
                    ToastUtils.showToastSafe("还没有产生数据");
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notSignFragment.adapter.notifyDataSetChanged();
                        showAllText.setText("代收货款");
                        selectAllBox.setClickable(false);
                        moreSelectPopup.dismiss();
                    }
                });
            }
        });

        TextView tv_biggus = (TextView) popupWindowImage.findViewById(R.id.tv_biggus);
        tv_biggus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and changes the label only. The list, checkList and filterType
                // stay as they were, but the label is no longer "全部", so selectAll and cancelAll
                // take their filtered branches.
                ToastUtils.showToastSafe("暂未开发，请稍候");
                showAllText.setText("大客户");
                selectAllBox.setClickable(true);
                selectAllBox.setTextColor(getResources().getColor(R.color.black));
                moreSelectPopup.dismiss();
            }
        });
        TextView tv_intercept = (TextView) popupWindowImage.findViewById(R.id.tv_intercept);
        tv_intercept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intercept option, filterType 2. It keeps only rows with status 0 for which
                // interceptDao.findInterceptInfo returns a non-empty list for the mail number.
                // Checked rows among them are counted into filterCheckList.
                notSignFragment.filterType = 2;
                int checkedCount = 0;
                if (null != interceptDao) {
                    List<DistributeModel> distributeModelList;
                    distributeModelList = distributeInfoDao.queryRealDistributListByStatus(0);
                    notSignFragment.adapter.getData().clear();
                    notSignFragment.filterCheckList.clear();
                    for (DistributeModel distributeModel : distributeModelList) {
                        if (!ListUtils2.isEmpty(interceptDao.findInterceptInfo(distributeModel.getMailNo()))) {
                            notSignFragment.addBigList(distributeModel, notSignFragment.checkList);
                            if (notSignFragment.checkList.contains(distributeModel.getMailNo())) {
                                notSignFragment.filterCheckList.add(distributeModel.getMailNo());
                                checkedCount++;
                            }
                        }
                    }
                    showLoadResult(notSignFragment.adapter.getData());
                    notSignFragment.needRefresh = true;
                    if (ListUtils2.isEmpty(notSignFragment.adapter.getData())) {
                        updateSmsVisibility(null);
                        ToastUtils.showToastSafe("没有找到拦截件");
                    }
                    else {
                        updateSmsVisibility(notSignFragment.adapter.getData());
                        updateCheckAllAndNumber(checkedCount);
                    }

                }
                else {
                    updateSmsVisibility(null);
                    ToastUtils.showToastSafe("还没有产生数据");
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notSignFragment.adapter.notifyDataSetChanged();
                        showAllText.setText("拦截件");
                        selectAllBox.setClickable(true);
                        moreSelectPopup.dismiss();
                    }
                });
            }
        });
        TextView tv_appointment = (TextView) popupWindowImage.findViewById(R.id.tv_appointment);
        tv_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appointment option, filterType 6. For each appointment record it adds every
                // status-0 row whose mail number matches, ignoring case, so the work grows with
                // appointments times rows. The checked count is taken per appointment record,
                // before the match.
                notSignFragment.filterType = 6;
                List<DistributeModel> distributeInfoList;
                int checkedCount = 0;
                if (null != interceptDao) {
                    List<InterceptNewInfo> allAppointment = interceptDao.findAllAppointmentInfo();
                    distributeInfoList = distributeInfoDao.queryRealDistributListByStatus(0);
                    notSignFragment.adapter.getData().clear();
                    notSignFragment.filterCheckList.clear();
                    for (InterceptNewInfo appointmentNew : allAppointment) {
                        if (notSignFragment.checkList.contains(appointmentNew.getMailno())) {
                            notSignFragment.filterCheckList.add(appointmentNew.getMailno());
                            checkedCount++;
                        }
                        for (DistributeModel tmpDistributeModel : distributeInfoList) {
                            if (appointmentNew.getMailno().equalsIgnoreCase(tmpDistributeModel.getMailNo())) {
                                notSignFragment.addBigList(tmpDistributeModel, notSignFragment.checkList);
                            }
                        }
                    }
                    showLoadResult(notSignFragment.adapter.getData());
                    notSignFragment.needRefresh = true;
                    if (ListUtils2.isEmpty(notSignFragment.adapter.getData())) {
                        updateSmsVisibility(null);
                        ToastUtils.showToastSafe("没有找到预约件");
                    }
                    else {
                        updateSmsVisibility(notSignFragment.adapter.getData());
                        updateCheckAllAndNumber(checkedCount);
                    }
                }
                else {
                    updateSmsVisibility(null);
                    ToastUtils.showToastSafe("还没有产生数据");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notSignFragment.adapter.notifyDataSetChanged();
                        showAllText.setText("预约件");
                        selectAllBox.setClickable(true);
                        moreSelectPopup.dismiss();
                    }
                });
            }
        });
        TextView tv_complain = (TextView) popupWindowImage.findViewById(R.id.tv_complain);
        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the big-customer option, this only shows a toast, sets the label and
                // dismisses the popup, leaving the list as it was.
                ToastUtils.showToastSafe("暂未开发，请稍候");
                showAllText.setText("投诉");
                selectAllBox.setClickable(true);
                moreSelectPopup.dismiss();
            }
        });
        TextView tv_customer_phone = (TextView) popupWindowImage.findViewById(R.id.tv_customer_phone);
        ((TextView) popupWindowImage.findViewById(R.id.tv_line_phone)).setVisibility(View.VISIBLE);// 并显示线
        tv_customer_phone.setVisibility(View.VISIBLE);
        tv_customer_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer-phone option, filterType 5, loading queryDistributeInfoByIsPhone(1, 0).
                // num counts the cod and topay rows among the results.
                notSignFragment.filterType = 5;
                // 把列表的内容清空
                notSignFragment.adapter.clear();
                notSignFragment.filterCheckList.clear();
                if (null != distributeInfoDao) {
                    // 客户电话 queryDistributeInfoByIsPhone
                    List<DistributeModel> lis = distributeInfoDao.queryDistributeInfoByIsPhone(1, 0);

                    int checkedCount = 0;
                    int num = 0;
                    for (DistributeModel distributeModel : lis) {
                        if (notSignFragment.checkList.contains(distributeModel.getMailNo())) {
                            notSignFragment.filterCheckList.add(distributeModel.getMailNo());
                            checkedCount++;
                        }
                        if ("cod".equalsIgnoreCase(distributeModel.getOrderType())
                                || "topay".equalsIgnoreCase(distributeModel.getOrderType())) {
                            num++;
                        }
                        notSignFragment.addBigList(distributeModel, notSignFragment.checkList);
                    }
                    showLoadResult(notSignFragment.adapter.getData());
                    notSignFragment.needRefresh = true;
                    if (ListUtils2.isEmpty(notSignFragment.adapter.getData())) {
                        updateSmsVisibility(null);

                    }
                    else {
                        updateSmsVisibility(notSignFragment.adapter.getData());
                        updateCheckAllAndNumber(checkedCount);
                    }
                    // Select-all is disabled only when every result is cod or topay. Example: 3
                    // results, all cod, give num 3 equal to size 3, so it cannot be clicked. With
                    // one ordinary row it stays clickable, and an empty result also leaves it
                    // clickable.
                    if (!ListUtils2.isEmpty(lis) && (lis.size() == num)) {
                        selectAllBox.setClickable(false);
                    }
                    else {
                        selectAllBox.setClickable(true);
                    }
                }
                else {
                    updateSmsVisibility(null);
                    ToastUtils.showToastSafe("还没有产生数据");

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAllText.setText("有客户电话");

                        moreSelectPopup.dismiss();
                        notSignFragment.adapter.notifyDataSetChanged();

                    }
                });
            }
        });
        TextView tv_cnd_order = (TextView) popupWindowImage.findViewById(R.id.tv_cnd_order);
        tv_cnd_order.setVisibility(View.VISIBLE);
        tv_cnd_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // filterType 7, loading queryAllCndOrder(0). Select-all stays clickable, but
                // updateCheckAllAndNumber never shows it checked for type 7, and selectAll skips
                // rows whose cndTag is cnd.
                notSignFragment.filterType = 7;

                notSignFragment.adapter.getData().clear();
                notSignFragment.filterCheckList.clear();
                int checkedCount = 0;
                if (null != distributeInfoDao) {
                    List<DistributeModel> listBig = distributeInfoDao.queryAllCndOrder(0);
                    for (DistributeModel realDistributeModel : listBig) {
                        if (notSignFragment.checkList.contains(realDistributeModel.getMailNo())) {
                            notSignFragment.filterCheckList.add(realDistributeModel.getMailNo());
                            checkedCount++;
                        }
                        notSignFragment.addBigList(realDistributeModel, notSignFragment.checkList);
                    }

                    showLoadResult(notSignFragment.adapter.getData());
                    notSignFragment.needRefresh = true;
                    if (ListUtils2.isEmpty(notSignFragment.adapter.getData())) {
                        updateSmsVisibility(null);
                        ToastUtils.showToastSafe("没有找到橙诺达件");
                    }
                    else {
                        updateSmsVisibility(notSignFragment.adapter.getData());
                        updateCheckAllAndNumber(checkedCount);
                    }
                }
                else {
                    updateSmsVisibility(null);
                    ToastUtils.showToastSafe("还没有产生数据");
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        notSignFragment.adapter.notifyDataSetChanged();
                        showAllText.setText("橙诺达");
                        selectAllBox.setClickable(true);
                        moreSelectPopup.dismiss();
                    }
                });
            }
        });

        TextView tv_bonded_sheet = (TextView) popupWindowImage.findViewById(R.id.tv_bonded_sheet);
        tv_bonded_sheet.setVisibility(View.VISIBLE);
        tv_bonded_sheet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // filterType 8, loading queryAllBondtype(0). updateCheckAllAndNumber never shows
                // select-all checked for type 8, and selectAll skips intax rows.
                notSignFragment.filterType = 8;

                notSignFragment.adapter.getData().clear();
                notSignFragment.filterCheckList.clear();
                int checkedCount = 0;
                if (null != distributeInfoDao) {
                    List<DistributeModel> lis = distributeInfoDao.queryAllBondtype(0);
                    for (DistributeModel realDistributeModel : lis) {
                        if (notSignFragment.checkList.contains(realDistributeModel.getMailNo())) {
                            notSignFragment.filterCheckList.add(realDistributeModel.getMailNo());
                            checkedCount++;
                        }
                        notSignFragment.addBigList(realDistributeModel, notSignFragment.checkList);
                    }

                    showLoadResult(notSignFragment.adapter.getData());
                    notSignFragment.needRefresh = true;
                    if (ListUtils2.isEmpty(notSignFragment.adapter.getData())) {
                        updateSmsVisibility(null);
                        ToastUtils.showToastSafe("没有找到优递达-保税单件");
                    }
                    else {
                        updateSmsVisibility(notSignFragment.adapter.getData());
                        updateCheckAllAndNumber(checkedCount);
                    }
                }
                else {
                    updateSmsVisibility(null);
                    ToastUtils.showToastSafe("还没有产生数据");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notSignFragment.adapter.notifyDataSetChanged();

                        showAllText.setText("优递达");
                        selectAllBox.setClickable(true);
                        moreSelectPopup.dismiss();
                    }
                });
            }
        });
    }

    /** 查询 */
    private void showSearchClick(int index) {

        switch (index) {
            case 0:
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignListActivity.this, QueryNotSignNewActivity.class);
                        intent.putExtra("extra_check_list", (Serializable) notSignFragment.checkList);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(smsLayout,
                                (int) smsLayout.getX(), (int) smsLayout.getY(), 0, (int) smsLayout.getY());
                        startActivityForResult(intent, 19, options.toBundle());
                    }
                });
                break;
            case 1:
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignListActivity.this, QueryHasSignActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignListActivity.this, QueryAbSignActivity.class);
                        startActivity(intent);
                    }
                });
                break;

            default:
                break;
        }

    }

    /** 将List中可全选的状态都置为true */
    public void selectAll(List<BigDistributeModel> listBig) {
        if (ListUtils2.isEmpty(listBig)) {
            return;
        }

        if (StringUtils2.equals(showAllText.getText().toString().trim(), "全部")) {
            notSignFragment.checkList.clear();
            DistributeModel dfm;
            int size = listBig.size();

            for (int i = 0; i < size; i++) {
                dfm = listBig.get(i).getmDistributeInfo();
                String orderType = dfm.getOrderType().toString().trim();
                String intax = dfm.getBondtype();
                String cndTag = dfm.getCndTag();
                // 到付、代收、橙诺达、保税单件不能被全选
                if (!("cod".equalsIgnoreCase(orderType) || "topay".equalsIgnoreCase(orderType)
                        || "cnd".equalsIgnoreCase(cndTag) || "intax".equalsIgnoreCase(intax))) {
                    listBig.get(i).setCheck(true);
                    String mailNo = dfm.getMailNo();
                    notSignFragment.checkList.add(mailNo);
                }
            }

            updateCheckAllAndNumber(notSignFragment.checkList.size());
        }
        else {
            DistributeModel dfm;
            int size = listBig.size();

            for (int i = 0; i < size; i++) {
                dfm = listBig.get(i).getmDistributeInfo();
                String orderType = dfm.getOrderType().toString().trim();
                String intax = dfm.getBondtype();
                String cndTag = dfm.getCndTag();
                // 到付、代收、橙诺达、保税单件不能被全选
                if (!("cod".equalsIgnoreCase(orderType) || "topay".equalsIgnoreCase(orderType)
                        || "cnd".equalsIgnoreCase(cndTag) || "intax".equalsIgnoreCase(intax))) {
                    listBig.get(i).setCheck(true);
                    String mailNo = dfm.getMailNo();
                    if (!notSignFragment.checkList.contains(mailNo)) {
                        notSignFragment.checkList.add(mailNo);
                    }
                    if (!notSignFragment.filterCheckList.contains(mailNo)) {
                        notSignFragment.filterCheckList.add(mailNo);
                    }
                }
            }
            updateCheckAllAndNumber(notSignFragment.filterCheckList.size());
        }
        if ((null != notSignFragment) && (null != notSignFragment.adapter)) {
            notSignFragment.adapter.notifyDataSetChanged();
        }
    }

    /** 将List中的状态都置为false */
    public void cancelAll(List<BigDistributeModel> listBig) {
        if (ListUtils2.isEmpty(listBig)) {
            return;
        }
        if (StringUtils2.equals(showAllText.getText().toString().trim(), "全部")) {
            notSignFragment.checkList.clear();
            for (int i = 0; i < listBig.size(); i++) {
                listBig.get(i).setCheck(false);
            }
            updateCheckAllAndNumber(0);
        }
        else {
            if (!ListUtils2.isEmpty(this.notSignFragment.filterCheckList)) {
                for (int i = 0; i < notSignFragment.filterCheckList.size(); i++) {
                    String mailNo = notSignFragment.filterCheckList.get(i);
                    if (notSignFragment.checkList.contains(mailNo)) {
                        notSignFragment.checkList.remove(mailNo);
                    }
                }
            }
            notSignFragment.filterCheckList.clear();
            for (int i = 0; i < listBig.size(); i++) {
                listBig.get(i).setCheck(false);
            }
            notSignFragment.needRefresh = true;
            updateCheckAllAndNumber(notSignFragment.filterCheckList.size());
        }
        notSignFragment.adapter.notifyDataSetChanged();
    }

    /** 修改全选状态和数目显示 */
    @SuppressLint("SetTextI18n")
    public void updateCheckAllAndNumber(final int len) {
        if (!(CommonUtils2.notNull(notSignFragment)) || !(CommonUtils2.notNull(notSignFragment.adapter))) {
            return;
        }
        final List<BigDistributeModel> data = notSignFragment.adapter.getData();
        checkedMailNos.clear();
        for (int i = 0; i < data.size(); i++) {
            BigDistributeModel bigDistributeModel = data.get(i);
            DistributeModel distributeInfo = bigDistributeModel.getmDistributeInfo();
            String orderType = distributeInfo.getOrderType();
            if ("cod".equalsIgnoreCase(orderType) || "topay".equalsIgnoreCase(orderType)
                    || "cnd".equalsIgnoreCase(distributeInfo.getCndTag())
                    || "intax".equalsIgnoreCase(distributeInfo.getBondtype())) {
                continue;
            }
            if (!checkedMailNos.contains(distributeInfo.getMailNo())) {
                checkedMailNos.add(distributeInfo.getMailNo());
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // An empty checkList unchecks the box even when the list itself is empty and the
                // count text is left as it was.
                if (ListUtils2.isEmpty(notSignFragment.checkList)) {
                    selectAllBox.setChecked(false);
                }
                if (!ListUtils2.isEmpty(data)) {
                    int size = data.size();
                    selectAllCountText.setText(len + "/" + size);
                    if ((0 != len) && (0 != checkedMailNos.size()) && (len == checkedMailNos.size())
                            && (4 != notSignFragment.filterType) && (3 != notSignFragment.filterType)
                            && (7 != notSignFragment.filterType) && (8 != notSignFragment.filterType)) {
                        selectAllBox.setChecked(true);
                        selectAllBox.setText("取消");
                    }
                    else {
                        selectAllBox.setChecked(false);
                        selectAllBox.setText("全部");
                    }

                }
            }
        });

    }

    /** 刷新数据 */
    private void reloadNotSignList() {
        showAllText.setText("全部");

        final List signList = signListServer.querySignListByStatus(OrderStatus.NotReceive.getCode());
        final NotSignForListFragment fragment = (NotSignForListFragment) FragmentCache.fragments.get(0);
        if (ListUtils2.isEmpty(signList)) {
            LoadingLayout.LoadResult result = fragment.check(signList);
            fragment.show(result);
        }
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.addBigListadll(signList, fragment.checkList);
                    fragment.adapter.notifyDataSetChanged();
                }
            });
        }
        notSignCountText.setText(Html
                .fromHtml(getResources().getString(R.string.not_sign, String.valueOf(signList.size()))));
        showSelectAllLayout();
        updateSmsVisibility(signList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtils2.notNull(event)) {
            if ("signMailNo".equals(event.getTitle())) {
                String mailNo = (String) event.getContent();
                if (!StringUtils2.isEmpty(mailNo) && notSignFragment.checkList.contains(mailNo)) {
                    notSignFragment.checkList.remove(mailNo);
                }
            }
            if ("signdatachange".equals(event.getTitle())) {
                // The content is unboxed as an Integer, so a non-Integer content fails the cast.
                switch ((Integer) event.getContent()) {
                    case 1:
                        reloadNotSignList();
                        refreshHasSignCount();
                        break;

                    case 2:
                        reloadNotSignList();
                        refreshAbnormalSignCount();
                        break;
                    default:
                        break;
                }
            }

            if ("allcheckboxlist".equals(event.getTitle())) {
                notSignFragment.checkList.clear();
                // The list is copied into the existing checkList object instead of replacing the
                // reference, unlike the activity-result paths below.
                notSignFragment.checkList.addAll((List) event.getContent());
                orderPager.setCurrentItem(0, true);
                updateSmsVisibility((List) event.getContent());
                notSignFragment.showDBData();

            }

            if ("notUploadCount".equals(event.getTitle())) {
                uploadCountView.setNotUploadCount(AppConstants.status);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.i("--", "---SignListActivity：onActivityResult");
        if ((0 == requestCode) && (2 == resultCode)) {
            LogUtils2.i("--", "---SEND_SMS_RESULT1");
            NotSignForListFragment fragment = (NotSignForListFragment) FragmentCache.fragments.get(0);
            fragment.notifyNotSignList();
            LogUtils2.i("--", "---SEND_SMS_RESULT2");
        }
        else if (19 == requestCode && 20 == resultCode) {
            List listQueryCheck = (List) data.getSerializableExtra("extra_query_check_list");
            if (!ListUtils2.isEmpty(listQueryCheck)) {
                // 替换数据
                notSignFragment.checkList.clear();
                // Clearing first empties the old list object. Assigning the returned list then
                // makes the fragment work on that new object.
                notSignFragment.checkList = listQueryCheck;
                notSignFragment.needRefresh = true;
                showAllText.setText("全部");

                notSignFragment.filterType = notSignFragment.filterTypeAll;
                notSignFragment.showDBData();
            }
            else {
                notSignFragment.checkList.clear();
                showAllText.setText("全部");
                notSignFragment.showDBData();
            }
        }
        else if (24 == requestCode && 24 == resultCode) {
            List listQueryCheck = (List) data.getSerializableExtra("big_distribute_model_list_from_map");
            if (!ListUtils2.isEmpty(listQueryCheck)) {
                // 替换数据
                notSignFragment.checkList.clear();
                notSignFragment.checkList = listQueryCheck;
                notSignFragment.needRefresh = true;
                showAllText.setText("全部");

                notSignFragment.filterType = notSignFragment.filterTypeAll;
                notSignFragment.showDBData();

            }
            else {
                notSignFragment.checkList.clear();
                notSignFragment.needRefresh = true;
                showAllText.setText("全部");

                notSignFragment.filterType = notSignFragment.filterTypeAll;
                notSignFragment.showDBData();
            }
        }
    }

    /** 显示全选 */
    private void showSelectAllLayout() {
        selectAllLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("rawtypes")
    private void updateSmsVisibility(List smsList) {
        if (ListUtils2.isEmpty(smsList)) {
            sendSmsGone();
        }
        else {
            sendSmsVisible();
        }
    }

    /** 隐藏更多和地图 */
    public void ivMoreGone() {
        moreIcon.setVisibility(View.GONE);
        mapIcon.setVisibility(View.GONE);
    }

    /** 设置短信布局为隐藏 */
    public void sendSmsGone() {
        smsLayout.setVisibility(View.GONE);
    }

    /** 设置短信布局为显式 */
    public void sendSmsVisible() {
        smsLayout.setVisibility(View.VISIBLE);
    }

    /** 显示更多和地图 */
    public void ivMoreVisible() {
        moreIcon.setVisibility(View.VISIBLE);
        mapIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Re-queries the normally signed scans for the signed tab count. It depends on signDao from
     * initCounts.
     */
    private void refreshHasSignCount() {
        List<ScanModel> scanedList = signDao.queryNormalSigned();
        hasSignCountText.setText(Html.fromHtml(getResources().getString(R.string.has_sign,
                String.valueOf(scanedList.size()))));
    }

    /** 刷新异常签收数目 */
    private void refreshAbnormalSignCount() {
        List<ScanModel> scanedList = signDao.queryAbnormalSigned();
        abnormalSignCountText.setText(Html.fromHtml(getResources().getString(R.string.abnormal_sign,
                String.valueOf(scanedList.size()))));
    }

    /** OrderPagerAdapter */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            // Reuses the cached fragment for the position, so the instances built in initPager are
            // the ones the pager adds.
            return FragmentCache.createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            // The pager may hand back a restored fragment instead of calling getItem, so the cache
            // follows the instance actually shown.
            FragmentCache.fragments.put(position, fragment);
            // Keeps notSignFragment pointing at the not-signed instance the pager really shows,
            // which the filter, selection and result code all use.
            if (0 == position) {
                notSignFragment = (NotSignForListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each page as changed, so on notifyDataSetChanged
            // the pages are removed and instantiated again.
            return POSITION_NONE;
        }
    }

    /** 根据数据设置未签收列表的加载状态 */
    private void showLoadResult(List<BigDistributeModel> dataList) {
        // Asks the fragment to judge the list and then shows the matching load state, such as the
        // empty state for an empty list.
        LoadingLayout.LoadResult result = notSignFragment.check(dataList);
        notSignFragment.show(result);
    }

    /** 恢复Window的alpha值 */
    private void restoreWindowAlpha() {
        // Restores full opacity after the filter popup has dimmed the window to 0.7.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /** FragmentCache */
    public static class FragmentCache {
        public static final Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

        /**
         * Returns the cached fragment for the index, creating one for indexes 0 to 3. For any
         * other index the switch leaves the fragment null, null is stored under that index, and
         * the caller receives null.
         */
        public static BaseFragment createFragment(int index) {
            BaseFragment fragment = fragments.get(index);
            if (null == fragment) {
                switch (index) {
                    case 0:
                        fragment = new NotSignForListFragment();
                        break;
                    case 1:
                        fragment = new HasSignForListFragment();
                        break;
                    case 2:
                        fragment = new AbnormalSignForListFragment();
                        break;
                    case 3:
                        fragment = new ConfirmSignListFragment();
                        break;
                    default:
                        break;
                }
                fragments.put(index, fragment);
            }
            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != FragmentCache.fragments) {
            FragmentCache.fragments.clear();
        }
        CommonUtils2.release(signListServer);
        CommonUtils2.release(distributeInfoDao);
        CommonUtils2.release(interceptDao);
        CommonUtils2.release(signDao);
        CommonUtils2.release(confirmSignDao);

        comeFromHome = "";
        ListUtils2.releaseList(mailNoList);
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    /** 接口回调 */
    public interface SignChangeListener {

        void notifyNotSignChange(BaseListAdapter2 adapter);

        void notifyHasSignChange(BaseListAdapter adapter);

        void notifyAbSignChange(BaseListAdapter adapter);

        void notifyConfirmSignChange(BaseAdapter adapter);
    }

}
