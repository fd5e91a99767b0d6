/*
 * Shows a gesture-pattern screen whose behavior depends on the "mode" intent extra: unlocking the
 * app, setting a new pattern, changing it, or turning it off. The saved pattern is read from
 * preferences keyed by the current user's mobile number, where "[]" means none is set. It is
 * handed to GestureLockViewGroup, whose listener callbacks write preferences, flip the autologin
 * flag and move on to HomeActivity or LoginActivity. In "launcher" mode the screen also fetches
 * per-user feature switches from the server and stores them as preferences. It registers with
 * EventBus in onCreate and unregisters in onDestroy, so posted events can update the tip text.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.lockview.GestureLockViewGroup;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.UpdateChecker;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.main.activity.HomeActivity;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusReq;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusRes;
import com.prisalin.clddst.common.manager.YDPSPManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureLockActivity extends BaseActivity {

    /**
     * Preference key for the pattern string, always read and written in a store named after the
     * user's mobile number, so each user keeps a separate pattern.
     */
    private static final String KEY_GESTURE_LOCK = "gesture_password";
    /**
     * Values of the "mode" extra; "launcher" is compared as a literal elsewhere, and for any other
     * value, including null, setupGestureLock does not call setMode even when a pattern exists.
     */
    private static final String GESTURE_LOCK = "startup";//启动
    private static final String GESTURE_RESET = "reset";
    private static final String GESTURE_SHUTDOWM = "shutdown";
    /**
     * Stored pattern, or "[]" when none is saved; it is given to the lock view as the answer to
     * match.
     */
    private String savedGesture;
    private TextView titleText;
    private TextView rightText;
    private TextView tipText;
    private GestureLockViewGroup gestureLockView;
    /**
     * Raw "mode" extra, read once in init and consulted by every later step, including the
     * listener callbacks.
     */
    private String mode;
    /**
     * Cached in init; requestAccessStatus and the response handler use its mobile number, while
     * the gesture reads and writes call getCurrentUser again.
     */
    private UserInfo currentUser;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_gesture_lock);
        mode = getIntent().getStringExtra("mode");
        // A missing mode counts as "launcher" only for the update check; the access-status request
        // in initViews needs the explicit "launcher" value.
        if (mode == null || "launcher".equals((mode))) {
            UpdateChecker.check(this);
        }
        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("手势密码验证");
        setTopRightText("忘记密码？");
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) this.findViewById(R.id.tv_title);
        rightText = (TextView) this.findViewById(R.id.tv_right);

        // "Forgot password" drops the saved pattern and sends the user back to log in.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetGestureAndLogout();
            }
        });

        gestureLockView = (GestureLockViewGroup) this.findViewById(R.id.lock_view);
        tipText = (TextView) this.findViewById(R.id.tip_gesture);
        LinearLayout leftView = (LinearLayout) this.findViewById(R.id.left);
        // On launch the left view is hidden and the feature switches are refreshed with a
        // background request.
        if (mode != null) {
            if ("launcher".equals(mode)) {
                requestAccessStatus();
                leftView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // titleText and rightText are used right after this, so initViews must already have bound
        // them by the time super.onCreate returns; "[]" is the default when the user has no stored
        // pattern.
        savedGesture = PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), KEY_GESTURE_LOCK, "[]");

        // With no saved pattern the screen is for creating one, so the forgot-password link is
        // hidden.
        if ("[]".equals(savedGesture)) {
            titleText.setText(R.string.insert_gesture);
            rightText.setVisibility(View.GONE);
        }
        setupGestureLock();
    }

    private void setupGestureLock() {
        // The answer is set even when it is "[]"; the mode branches below run only when a real
        // pattern exists.
        gestureLockView.setAnswer(savedGesture);
        if (!"[]".equals(savedGesture)) {
            // Reset and shutdown both ask for the old pattern first, but reset uses RESET mode,
            // while shutdown only verifies it in CHECK mode; startup switches to SET.
            if (mode != null && GESTURE_RESET.equals(mode)) {
                titleText.setText(R.string.modify_gesture);
                tipText.setText(R.string.old_gesture);
                gestureLockView.setMode(GestureLockViewGroup.GestureMode.RESET);
            } else if (mode != null && GESTURE_SHUTDOWM.equals(mode)) {
                titleText.setText(R.string.shutdown_gesture);
                tipText.setText(R.string.old_gesture);
                gestureLockView.setMode(GestureLockViewGroup.GestureMode.CHECK);
            } else if (mode != null && GESTURE_LOCK.equals(mode)) {
                titleText.setText(R.string.insert_gesture);
                rightText.setVisibility(View.GONE);
                gestureLockView.setMode(GestureLockViewGroup.GestureMode.SET);
            }
        }

        gestureLockView.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            @Override
            public void onBlockSelected(int cId) {
            }

            // A match acts only in CHECK mode; in shutdown mode it deletes the pattern and posts
            // "closeGestureSetActivity" for any subscriber, otherwise it is an unlock whose target
            // depends on the is_init_encyptlib flag.
            @Override
            public void onGestureEvent(boolean matched) {
                //为true代表成功,false代表失败
                if (matched) {
                    //检测手势密码
                    if (gestureLockView.getMode() == GestureLockViewGroup.GestureMode.CHECK) {
                        //关闭手势密码页面
                        if (mode != null && GESTURE_SHUTDOWM.equals(mode)) {
                            ToastUtils.showToastSafe("已关闭手势密码");
                            SharedPrefs.getInstance().setBooleanValue("autologin", false);
                            PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), KEY_GESTURE_LOCK, "[]");
                            TitledContent titledContent = new TitledContent<>("closeGestureSetActivity", "");
                            EventBus.getDefault().post(titledContent);
                            finish();

                        } else {
                            // When the flag is set, the code enables auto upload, clears the
                            // public is_auto_login flag and turns autologin on before opening
                            // HomeActivity. When it is unset, autologin is turned off and
                            // LoginActivity receives a message in the EACH_OTHER_PLAY extra.
                            if (SharedPrefs.getInstance().getBooleanValue("is_init_encyptlib", false)) {
                                LogUtils2.d("initEncyptLib Lan", "isInitLib true");
                                CommonUtils2.setEnableAutoUpload(true);
                                YDPSPManager.getPublicSP().putBoolean("is_auto_login", false);
                                SharedPrefs.getInstance().setBooleanValue("autologin", true);
                                Intent intent = new Intent(GestureLockActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                LogUtils2.d("initEncyptLib Lan", "isInitLib false");
                                SharedPrefs.getInstance().setBooleanValue("autologin", false);
                                Intent intent = new Intent(GestureLockActivity.this, LoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                MobclickAgent.onKillProcess(GestureLockActivity.this);
                                finish();
                            }
                        }
                    }
                } else {
                    // The toast is skipped once the view's remaining try count reaches zero; for
                    // example, a count of 3 shows "还有3次机会". Running out of tries is handled in
                    // onUnmatchedExceedBoundary.
                    if (gestureLockView.getmTryTimes() > 0) {
                        ToastUtils.showToastSafe("手势密码检查失败,还有" + gestureLockView.getmTryTimes() + "次机会");
                    }
                }
            }

            // After too many mismatches the pattern is wiped and autologin is cleared, so the user
            // must log in again; hasquest is left as it was.
            @Override
            public void onUnmatchedExceedBoundary() {
                //清除手势密码
                ToastUtils.showToastSafe("错误5次，请重新登录");
                PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), KEY_GESTURE_LOCK, "[]");
                SharedPrefs.getInstance().setBooleanValue("autologin", false);
                Intent intent = new Intent(GestureLockActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            // The new pattern is saved even when it is "[]", but only a non-empty one triggers the
            // toasts and flags. Reset mode leaves hasquest unchanged, while startup and every
            // other mode set it, and only the final branch opens HomeActivity.
            @Override
            public void onSettingPasswordSuccess(String password) {
                PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), KEY_GESTURE_LOCK, password);
                if (!"[]".equals(password)) {
                    if (mode != null && GESTURE_RESET.equals(mode)) {
                        ToastUtils.showToastSafe("手势密码修改成功");
                        SharedPrefs.getInstance().setBooleanValue("autologin", true);
                        finish();
                    } else if (mode != null && GESTURE_LOCK.equals(mode)) {
                        ToastUtils.showToastSafe("手势密码设置成功");
                        SharedPrefs.getInstance().setBooleanValue("autologin", true);
                        SharedPrefs.getInstance().setBooleanValue("hasquest", true);
                        finish();
                    } else {
                        ToastUtils.showToastSafe("手势密码设置成功");
                        SharedPrefs.getInstance().setBooleanValue("autologin", true);
                        SharedPrefs.getInstance().setBooleanValue("hasquest", true);
                        startActivity(new Intent(GestureLockActivity.this, HomeActivity.class));
                    }

                    finish();
                }
            }

            @Override
            public void onSettingPasswordError() {
                ToastUtils.showToastSafe("两次输入的密码不一致，请重新输入");
            }
        });
    }

    /**
     * Sends the user's getMobile, getCompany, getEmpid and getDev1 values as an asynchronous POST
     * under the code "C236"; the reply arrives in accessStatusHandler.
     */
    private void requestAccessStatus() {
        GetGuoGuoAndPrintAccessStatusReq req = new GetGuoGuoAndPrintAccessStatusReq();
        req.setData(new GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest(
                currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), currentUser.getDev1()));
        accessStatusHandler.sendPostStringAsyncRequest("C236", req, true);
    }

    /**
     * Created as a field initializer when the activity is constructed, so it already exists when
     * initViews calls requestAccessStatus.
     */
    private final HttpTask2<GetGuoGuoAndPrintAccessStatusReq, GetGuoGuoAndPrintAccessStatusRes> accessStatusHandler = new HttpTask2<GetGuoGuoAndPrintAccessStatusReq, GetGuoGuoAndPrintAccessStatusRes>(
            this) {
        @Override
        public boolean isShowLoading() {
            // Returning false asks for no loading indicator during this background refresh behind
            // the lock screen.
            return false;
        }

        @Override
        public void onTrueMsg(GetGuoGuoAndPrintAccessStatusReq req, GetGuoGuoAndPrintAccessStatusRes res) {
            // Switches are stored only when a body exists, its result is true and data is present;
            // otherwise the body's remark is shown, or "没有数据" when there is none.
            if (CommonUtils2.notNull(res.getBody()) && res.getBody().isResult() && CommonUtils2.notNull(res.getBody().getData())) {
                GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean data = res.getBody().getData();
                //短信通知
                SharedPrefs.getInstance().setBooleanValue("is_send_batch", data.isSendBatchMessage());
                SharedPrefs.getInstance().setBooleanValue("is_pickup_batch", data.isPickupBatchMessage());
                SharedPrefs.getInstance().setBooleanValue("is_problem_batch", data.isProblemBatchMessage());
                SharedPrefs.getInstance().setBooleanValue("is_guoguo_batch", data.isGuoguoNotice());
                SharedPrefs.getInstance().setBooleanValue("is_batch_sign", data.isBatchSign());
                // Each of the three loops scans the whole list for one fixed name and writes
                // "true" when its status is 1, else "false". If that name appears more than once,
                // the last entry wins. If the list is non-empty but lacks the name, the key is not
                // written and keeps its earlier value; only an empty or missing list resets all
                // three keys to "false".
                List<GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean.GuoguoBean> guoguoBeen = data.getGuoguo();
                if (!ListUtils2.isEmpty(guoguoBeen)) {
                    int guoguoSize = guoguoBeen.size();
                    for (int i = 0; i < guoguoSize; i++) {
                        if ("\u88f9\u88f9\u6d3e\u4ef6".equals(guoguoBeen.get(i).getName())) {
                            if (1 == guoguoBeen.get(i).getStatus()) {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), "guoguo_to_delivery_order", "true");
                            } else {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), "guoguo_to_delivery_order", "false");
                            }
                        }
                    }
                    for (int i = 0; i < guoguoSize; i++) {
                        if ("\u88f9\u88f9\u62a2\u5355".equals(guoguoBeen.get(i).getName())) {
                            if (1 == guoguoBeen.get(i).getStatus()) {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), "guoguo_to_taking_order", "true");
                            } else {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), "guoguo_to_taking_order", "false");
                            }
                        }
                    }
                    for (int i = 0; i < guoguoSize; i++) {
                        if ("\u4e91\u9012\u914d".equals(guoguoBeen.get(i).getName())) {
                            if (1 == guoguoBeen.get(i).getStatus()) {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), "ydp_to_taking_order", "true");
                            } else {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), "ydp_to_taking_order", "false");
                            }
                        }
                    }

                } else {
                    PreferenceUtils.writeShaPre(currentUser.getMobile(), "guoguo_to_delivery_order", "false");
                    PreferenceUtils.writeShaPre(currentUser.getMobile(), "guoguo_to_taking_order", "false");
                    PreferenceUtils.writeShaPre(currentUser.getMobile(), "ydp_to_taking_order", "false");
                }
                // Only the first entry whose func is "trprint" decides isPrint, and its enable
                // value is compared as the string "true". For example, [{func "a"}, {func
                // "trprint", enable "false"}] writes "false" and stops there; no match, or an
                // empty list, also writes "false".
                List<GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean.SiteBean> siteBeanList = data.getSite();
                if (!ListUtils2.isEmpty(siteBeanList)) {
                    int siteSize = siteBeanList.size();
                    boolean isContain = false;
                    for (int j = 0; j < siteSize; j++) {
                        if (StringUtils2.equals("trprint", siteBeanList.get(j).getFunc())) {
                            if ("true".equals(siteBeanList.get(j).getEnable())) {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), SharedPrefs.PrefKeys.isPrint, "true");
                            } else {
                                PreferenceUtils.writeShaPre(currentUser.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                            }
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        PreferenceUtils.writeShaPre(currentUser.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                    }
                } else {
                    PreferenceUtils.writeShaPre(currentUser.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");
                }
            } else {
                ToastUtils.showToastSafe(CommonUtils2.notNull(res.getBody()) && CommonUtils2.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : "没有数据");
            }
        }

        // A non-empty server message is shown, or "请求错误" when it is empty; network failures go to
        // onErrorMsg instead.
        @Override
        public void onFalseMsg(GetGuoGuoAndPrintAccessStatusReq request,
                               GetGuoGuoAndPrintAccessStatusRes res) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "请求错误" : res.getMsg());
        }

        @Override
        public void onErrorMsg(GetGuoGuoAndPrintAccessStatusReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * Unlike the too-many-mismatches path, this path also clears hasquest.
     */
    private void resetGestureAndLogout() {
        PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), KEY_GESTURE_LOCK, "[]");
        SharedPrefs.getInstance().setBooleanValue("autologin", false);
        SharedPrefs.getInstance().setBooleanValue("hasquest", false);
        Intent intent = new Intent(GestureLockActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void doBack(View view) {
        // Result code 10 is set before the base back handling, so a caller that started this
        // screen for a result receives that code.
        setResult(10);
        super.doBack(view);
    }

    /**
     * Only the "setNewPassWord" title is handled, and its content replaces the tip text; delivery
     * on the main thread is needed because it touches a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent task) {
        if (CommonUtils2.notNull(task)) {
            switch (task.getTitle()) {
                case "setNewPassWord":
                    tipText.setText(task.getContent().toString());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching tipText once the
        // screen is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
