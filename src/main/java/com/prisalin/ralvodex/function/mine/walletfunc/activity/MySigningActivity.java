/*
 * Shows the signed-agreement screen of the wallet as three tabs (in force, waiting to sign,
 * expired), each backed by a RecyclerView adapter over a list held by the GetUserWalletInfoManager
 * singleton. Each time the screen starts, three asynchronous YDPayHttpTask requests refresh those
 * lists, and their callbacks notify the matching adapter on the UI thread. Tapping a row opens its
 * agreement page in WalletWebLinkActivity, first asking the server for the link when the row has
 * none. A one-key button, shown only on the waiting tab, asks for confirmation and then submits
 * every pending agreement. A timed toast-like dialog reports the result, and on success the screen
 * closes when that dialog goes away.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.UserSignInfoData;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

import java.util.List;

public class MySigningActivity extends WalletBaseActivity implements View.OnClickListener {
    /**
     * A single list view is shared by all three tabs; switching tabs swaps its adapter rather than
     * its contents.
     */
    private RecyclerView recyclerView;
    /**
     * Each tab is a text label plus a divider under it; the selected tab gets a different text
     * color and a visible divider, and the other two are greyed with their dividers gone.
     */
    private TextView inforceSignBtn;
    private View inforceSignDivider;
    private TextView waitSignBtn;
    private View waitSignDivider;
    private TextView expiredSignBtn;
    private View expiredSignDivider;
    private TextView oneKeySign;
    /**
     * The in-force and expired tabs both use InforceSignAdapter, over different lists, while the
     * waiting tab uses WaitSignAdapter.
     */
    private InforceSignAdapter inforceSignAdapter;
    private WaitSignAdapter waitSignAdapter;
    private InforceSignAdapter expiredAdapter;
    /**
     * The selected tab: 0 is in force, 1 is waiting to sign, 2 is expired. It drives both
     * updateRecyclerViewAdapter and the one-key button's visibility.
     */
    private int current_recyclyer_index;
    /**
     * Made in onCreate on the main thread, so the auto-dismiss posted by showSettingResultDialog
     * runs on the UI thread.
     */
    private Handler handler;
    /**
     * Holds only the most recently posted auto-dismiss, which onStop cancels.
     */
    private DialogRunnable runnable;
    private CommonLinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo calls in each lifecycle method bracket the super call for tracing and
        // do not change behaviour.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        handler = new Handler();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void init() {
        super.init();
        // The screen opens on the waiting-to-sign tab.
        current_recyclyer_index = 1;
        // The layout is set here and the adapters are built here, so initView, which looks up
        // these views and attaches inforceSignAdapter, must run after init.
        setContentView(R.layout.activity_my_signing);
        // Each adapter keeps the list reference returned now. Later refreshes only show through
        // notifyDataSetChanged if the manager updates that same list object.
        inforceSignAdapter = new InforceSignAdapter(GetUserWalletInfoManager.getInstance().getValidatedSignedList());
        waitSignAdapter = new WaitSignAdapter(GetUserWalletInfoManager.getInstance().getUnSignedList());
        expiredAdapter = new InforceSignAdapter(GetUserWalletInfoManager.getInstance().getUnValidatedSignedList());
    }

    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("我的签约");
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new CommonLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // inforceSignAdapter is attached first so that getAdapter() is never null when
        // updateRecyclerViewAdapter compares against it just below; that call then swaps in the
        // waiting adapter for index 1.
        recyclerView.setAdapter(inforceSignAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        inforceSignBtn = findViewById(R.id.in_force_txt);
        inforceSignDivider = findViewById(R.id.in_force_divider);

        waitSignBtn = findViewById(R.id.wait_sign_txt);
        waitSignDivider = findViewById(R.id.wait_sign_divider);


        expiredSignBtn = findViewById(R.id.expired_txt);
        expiredSignDivider = findViewById(R.id.expired_divider);

        oneKeySign = findViewById(R.id.one_key_sign);

        inforceSignBtn.setOnClickListener(this);
        waitSignBtn.setOnClickListener(this);
        expiredSignBtn.setOnClickListener(this);
        oneKeySign.setOnClickListener(this);

        // The initial styling marks the waiting tab as selected to match current_recyclyer_index =
        // 1. Its text color here differs from the one onClick uses for a selected tab.
        inforceSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
        inforceSignDivider.setVisibility(View.GONE);

        waitSignBtn.setTextColor(Color.parseColor("#FF744C22"));
        waitSignDivider.setVisibility(View.VISIBLE);

        expiredSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
        expiredSignDivider.setVisibility(View.GONE);
        updateRecyclerViewAdapter(current_recyclyer_index);
        updateOneKeySignBtnVisibility();
    }

    /**
     * The button is shown only when the waiting tab is selected and the unsigned list is
     * non-empty. For example, with index 1 and two unsigned items it is visible, and switching to
     * index 0 hides it. It is called after every tab change and after the unsigned list is
     * refreshed.
     */
    private void updateOneKeySignBtnVisibility() {
        LogUtils.d(TAG, "updateOneKeySignBtnVisibility");
        if (oneKeySign != null) {
            if (current_recyclyer_index == 1 && GetUserWalletInfoManager.getInstance().getUnSignedList().size() > 0) {
                oneKeySign.setVisibility(View.VISIBLE);
            } else {
                oneKeySign.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        // Scrolling on the shared layout manager is switched off each time the screen starts, and
        // again whenever the unsigned list arrives.
        layoutManager.setScrollEnabled(false);
        // The three lists are re-requested on every start, including on return from the agreement
        // web page, so a newly signed item can move between tabs. The responses arrive in any
        // order, each through its own task.
        updateSignList(mGetValidatedSignList, "validated");
        updateSignList(mGetUnSignedList, "unSigned");
        updateSignList(mGetUnValidatedList, "unValidated");
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());

    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        // Cancels the pending auto-dismiss so it does not fire while the screen is stopped. Only
        // the last posted runnable is tracked, so an earlier one from a second result dialog is
        // not removed.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every tab branch restyles all three tabs, stores the new index and rechecks the one-key
        // button; the adapter swap after the switch applies the new index.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.in_force_txt:
                inforceSignBtn.setTextColor(Color.parseColor("#FF222222"));
                inforceSignDivider.setVisibility(View.VISIBLE);

                waitSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
                waitSignDivider.setVisibility(View.GONE);

                expiredSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
                expiredSignDivider.setVisibility(View.GONE);

                current_recyclyer_index = 0;
                updateOneKeySignBtnVisibility();
                break;
            case R.id.wait_sign_txt:
                inforceSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
                inforceSignDivider.setVisibility(View.GONE);

                waitSignBtn.setTextColor(Color.parseColor("#FF222222"));
                waitSignDivider.setVisibility(View.VISIBLE);

                expiredSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
                expiredSignDivider.setVisibility(View.GONE);

                current_recyclyer_index = 1;
                updateOneKeySignBtnVisibility();
                break;
            case R.id.expired_txt:
                inforceSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
                inforceSignDivider.setVisibility(View.GONE);

                waitSignBtn.setTextColor(Color.parseColor("#FF9A9A9A"));
                waitSignDivider.setVisibility(View.GONE);

                expiredSignBtn.setTextColor(Color.parseColor("#FF222222"));
                expiredSignDivider.setVisibility(View.VISIBLE);

                current_recyclyer_index = 2;
                updateOneKeySignBtnVisibility();
                break;
            // The one-key case leaves the index unchanged, so the updateRecyclerViewAdapter call
            // after the switch does nothing for it.
            case R.id.one_key_sign:
                oneKeySignAllProtocol();
                break;
            default:
                break;
        }
        // This runs for every click, tab or not; updateRecyclerViewAdapter skips the swap when the
        // target adapter is already attached.
        updateRecyclerViewAdapter(current_recyclyer_index);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void oneKeySignAllProtocol() {
        showOneKeySignDialog();
    }

    /**
     * Swaps in the adapter for index 0, 1 or 2 only when a different one is attached, then tells
     * it to rebind. Any other index leaves the list as it is. For example, tapping the expired tab
     * while the in-force adapter is shown sets expiredAdapter, but tapping it again changes
     * nothing.
     */
    private void updateRecyclerViewAdapter(int index) {
        if (index == 0) {
            if (!recyclerView.getAdapter().equals(inforceSignAdapter)) {
                recyclerView.setAdapter(inforceSignAdapter);
                inforceSignAdapter.notifyDataSetChanged();
            }
        } else if (index == 1) {
            if (!recyclerView.getAdapter().equals(waitSignAdapter)) {
                recyclerView.setAdapter(waitSignAdapter);
                waitSignAdapter.notifyDataSetChanged();
            }
        } else if (index == 2) {
            if (!recyclerView.getAdapter().equals(expiredAdapter)) {
                recyclerView.setAdapter(expiredAdapter);
                expiredAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds a confirmation dialog from dialog_sign_tips sized 320 by 180 dp, centred, on a
     * transparent window background, and dismissible by back or an outside tap. Only the confirm
     * button goes on to doOneKeySign.
     */
    private void showOneKeySignDialog() {
        int mScreenWidth = Utils.dip2px(this, 320);
        int mScreenHeight = Utils.dip2px(this, 180);
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because showing an AlertDialog installs its own
        // default content, which would otherwise replace the custom layout.
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = mScreenWidth;
        params.height = mScreenHeight;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.setCancelable(true);//点击后退键是否可以退出对话框
        mAlertDialog.setCanceledOnTouchOutside(true);//点击框外部是否退出对话框
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.setContentView(R.layout.dialog_sign_tips);
        View dialogView = mAlertDialog.getWindow().getDecorView().findViewById(R.id.dialog_root);
        // If the layout has no dialog_root, the dialog stays up with no texts or button handlers
        // set, and it can only be closed by back or an outside tap.
        if (dialogView != null) {
            TextView titleTextView = dialogView.findViewById(R.id.sign_tip_title);
            titleTextView.setText("签约需提交个人相关信息");
            titleTextView.setTextColor(Color.parseColor("#222222"));
            titleTextView.setTextSize(20);
            TextView messageTextView = dialogView.findViewById(R.id.sign_tip_message);
            messageTextView.setText("请确认授权？");
            messageTextView.setTextColor(Color.parseColor("#222222"));
            messageTextView.setTextSize(20);
            messageTextView.getPaint().setFakeBoldText(true);

            TextView btn = dialogView.findViewById(R.id.left_btn);
            if (btn != null) {
                btn.setText("取消");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, MySigningActivity.class);
                        LogUtils.d(TAG, "to cancel btn click");
                        mAlertDialog.dismiss();

                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            TextView confirm_btn = dialogView.findViewById(R.id.right_btn);
            if (confirm_btn != null) {
                confirm_btn.setText("确定");
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, MySigningActivity.class);
                        LogUtils.d(TAG, "to confirm btn click");
                        // The confirmation is dismissed before the request is sent; the outcome is
                        // reported later by showSettingResultDialog from the task callbacks.
                        mAlertDialog.dismiss();
                        doOneKeySign();

                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Shows a brief 44 dp high result message whose width depends on status: "true" gives 327 dp,
     * "jump_error" gives 200 dp, and anything else gives 235 dp. The background is not dimmed, and
     * the dialog closes itself after 2000 ms. status must be non-null because equals is called on
     * it.
     */
    private void showSettingResultDialog(String message, String status) {
        LogUtils.d(TAG, "showSettingResultDialog : " + message);
        // An answer that comes after the screen was left has no window to show it on.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        if (status.equals("true")){
            params.width = Utils.dip2px(this, 327);
        }else if(status.equals("jump_error")){
            params.width = Utils.dip2px(this, 200);
        }else{
            params.width = Utils.dip2px(this, 235);
        }
        params.height = Utils.dip2px(this, 44);
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.setCancelable(true);//点击后退键是否可以退出对话框
        mAlertDialog.setCanceledOnTouchOutside(true);//点击框外部是否退出对话框
        // Removing the dim flag keeps the screen behind undarkened, so the message reads like a
        // toast.
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.setContentView(R.layout.dialog_one_key_sign_result);
        View dialogView = mAlertDialog.getWindow().getDecorView().findViewById(R.id.dialog_root);
        if (dialogView != null) {
            TextView resultTextView = dialogView.findViewById(R.id.one_key_result);
            resultTextView.setText(message);
        }
        // The field is overwritten on each call, so onStop can cancel only the latest one.
        runnable = new DialogRunnable(mAlertDialog);
        handler.postDelayed(runnable, 2000);
        // Dismissal by any route, whether the timer, back or an outside tap, runs this listener;
        // only a "true" status closes the screen.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (status.equals("true")) {
                    // 签约申请已提交，需要退出此界面
                    MySigningActivity.this.finish();
                }
            }
        });
    }

    /**
     * Static, so it holds no implicit reference to the activity, only to the dialog it must close.
     */
    private static class DialogRunnable implements Runnable {
        private AlertDialog dialog;

        public DialogRunnable(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // The check skips a dialog that was already closed by back or an outside tap before
            // the 2000 ms delay ran out.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends a one-key electronic-signing request carrying the customer id, name, phone and ID card
     * number taken from the manager, flagged as one-key. The result comes back through
     * mOneKeySignAll.
     */
    private void doOneKeySign() {
        LogUtils.d(TAG, "doOneKeySign");
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();
        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setPbType("ESIGN");
        req.setIsOneKey("true");
        req.setUserName(GetUserWalletInfoManager.getInstance().getUserName());
        req.setUserPhone(GetUserWalletInfoManager.getInstance().getUserPhoneNum());
        req.setUserIdNo(GetUserWalletInfoManager.getInstance().getUserIDCard());
        req.setAppId("YOUR_APP_ID");
        req.setAction("ydAccountApi.account.signContract");
        req.setVersion("V1.0");
        mOneKeySignAll.newPostStringAsync(req);
    }

    /**
     * Asks for the agreements of one status for the current customer. The caller pairs each status
     * string with the task whose callback parses that list: "validated" with
     * mGetValidatedSignList, "unSigned" with mGetUnSignedList and "unValidated" with
     * mGetUnValidatedList.
     */
    private void updateSignList(YDPayHttpTask task, String signStatus) {
        LogUtils.d(TAG, "updateSignList status : " + signStatus);
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();
        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setSignStatus(signStatus);
        req.setAppId("YOUR_APP_ID");
        req.setAction("ydAccountApi.account.checkUserCard");
        req.setVersion("V1.0");
        task.newPostStringAsync(req);
    }

    /**
     * Asks for the agreement page of one channel code; mGetSignJumpUrl opens the page or shows a
     * short notice.
     */
    private void getSignJumpUrl(YDPayHttpTask task, String channelCode) {
        LogUtils.d(TAG, "getSignJumpUrl channelCode: " + channelCode);
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();
        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setChannelCode(channelCode);
        req.setAppId("YOUR_APP_ID");
        req.setAction("ydAccountApi.account.queryContractUrl");
        req.setVersion("V1.0");
        task.newPostStringAsync(req);
    }

    /**
     * Serves both the in-force and the expired tab; each row shows the agreement name and date and
     * a link.
     */
    private class InforceSignAdapter extends RecyclerView.Adapter<InforceSignAdapter.MyViewHolder> {
        private List<UserSignInfoData> mSignData;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView sign_name_view;
            public TextView sign_date_view;
            public TextView sign_link_view;

            public MyViewHolder(View v) {
                super(v);
                sign_name_view = v.findViewById(R.id.sign_name);
                sign_date_view = v.findViewById(R.id.sign_date);
                sign_link_view = v.findViewById(R.id.sign_link);
            }
        }

        public InforceSignAdapter(List<UserSignInfoData> myDataset) {
            mSignData = myDataset;
        }

        @Override
        public InforceSignAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_inforce_sign, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // position is captured final in the click listener, so the handler reads whatever item
            // sits at that index in mSignData when the tap happens.
            holder.sign_name_view.setText(mSignData.get(position).getSignName());
            holder.sign_date_view.setText(
                    mSignData.get(position).getSignDate()
            );
            holder.sign_link_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, MySigningActivity.class);
                    // A row that already has a link opens it directly. Otherwise the link is
                    // requested by the row's channel code, and opening it is left to
                    // mGetSignJumpUrl.
                    if (!StringUtils.isEmpty(mSignData.get(position).getSignJumpUrl())) {
                        Intent intent = new Intent(MySigningActivity.this, WalletWebLinkActivity.class);
                        intent.putExtra("jump_url", mSignData.get(position).getSignJumpUrl());
                        startActivity(intent);
                    } else {
                        getSignJumpUrl(mGetSignJumpUrl, mSignData.get(position).getSignChannelCode());
                    }

                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list must be non-null, because its size is read directly.
            return mSignData.size();
        }
    }

    /**
     * Serves the waiting tab; each row shows only the agreement name and a link.
     */
    private class WaitSignAdapter extends RecyclerView.Adapter<WaitSignAdapter.MyViewHolder> {
        private List<UserSignInfoData> mSignData;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView sign_name_view;
            public TextView sign_link_view;

            public MyViewHolder(View v) {
                super(v);
                sign_name_view = v.findViewById(R.id.sign_name);
                sign_link_view = v.findViewById(R.id.sign_link);
            }
        }

        public WaitSignAdapter(List<UserSignInfoData> myDataset) {
            mSignData = myDataset;
        }

        @Override
        public WaitSignAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_wait_sign, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.sign_name_view.setText(mSignData.get(position).getSignName());
            holder.sign_link_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, MySigningActivity.class);
                    // Unlike InforceSignAdapter, this always opens the web page with the row's
                    // stored link and never asks the server for one.
                    Intent intent = new Intent(MySigningActivity.this, WalletWebLinkActivity.class);
                    intent.putExtra("jump_url", mSignData.get(position).getSignJumpUrl());
                    startActivity(intent);

                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSignData.size();
        }
    }

    /**
     * Handles the one-key submission. The status parsed from the response picks the message:
     * "true" gives the submitted message, the width of 327 dp and a closed screen on dismiss. Any
     * other value gives the failure message with that same status, which gets 235 dp unless it is
     * "jump_error".
     */
    private final YDPayHttpTask mOneKeySignAll = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String trueResponse) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mOneKeySignAll response : " + trueResponse);
            String status = GetUserWalletInfoManager.getInstance().getOneKeySignSubmitStatus(trueResponse);
            // The callbacks switch to the UI thread with runOnUiThread before touching dialogs or
            // adapters.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status.equals("true")) {
                        showSettingResultDialog("签约申请已提交，签约结果稍后可在设置中查看", status);
                    } else {
                        showSettingResultDialog("签约申请提交失败，请稍后重试", status);
                    }
                }
            });
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mOneKeySignAll, msg: " + errorMsg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A transport error is reported as a failure with status "false", so the
                    // screen stays open.
                    showSettingResultDialog("签约申请提交失败，请稍后重试", "false");
                }
            });
        }
    };

    /**
     * Parses the in-force list into the manager, then rebinds inforceSignAdapter on the UI thread.
     * Errors are only logged, so the tab keeps its previous rows.
     */
    private final YDPayHttpTask mGetValidatedSignList = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String trueResponse) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetValidatedSignList response : " + trueResponse);
            GetUserWalletInfoManager.getInstance().parseValidatedSignedListInfo(trueResponse);
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetValidatedSignList validatedSignedList size : " + GetUserWalletInfoManager.getInstance().getValidatedSignedList().size());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inforceSignAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetValidatedSignList msg : " + errorMsg);
        }
    };

    /**
     * Besides rebinding the waiting tab, this rechecks the one-key button, since its visibility
     * depends on this list being non-empty, and switches scrolling off again.
     */
    private final YDPayHttpTask mGetUnSignedList = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String trueResponse) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetUnSignedList response : " + trueResponse);
            GetUserWalletInfoManager.getInstance().parseUnSignedListInfo(trueResponse);
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetUnSignedList unSignedList size : " + GetUserWalletInfoManager.getInstance().getUnSignedList().size());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateOneKeySignBtnVisibility();
                    waitSignAdapter.notifyDataSetChanged();
                    layoutManager.setScrollEnabled(false);
                }
            });
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetUnSignedList msg : " + errorMsg);
        }
    };

    /**
     * Parses the expired list and rebinds expiredAdapter; errors are only logged.
     */
    private final YDPayHttpTask mGetUnValidatedList = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String trueResponse) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetUnValidatedList response : " + trueResponse);
            GetUserWalletInfoManager.getInstance().parseUnValidatedSignedListInfo(trueResponse);
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetUnValidatedList unValidatedSignedList size : " + GetUserWalletInfoManager.getInstance().getUnValidatedSignedList().size());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    expiredAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetUnValidatedList msg : " + errorMsg);
        }
    };

    /**
     * A non-empty parsed link opens the agreement page. An empty one shows a short "jump_error"
     * notice of 200 dp, which never closes the screen because the status is not "true". Errors are
     * only logged, so a failed request gives the user no feedback.
     */
    private final YDPayHttpTask mGetSignJumpUrl = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String trueResponse) {
            String signUrl = GetUserWalletInfoManager.getInstance().parseSignJumpUrl(trueResponse);
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetSignJumpUrl signUrl : " + signUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(signUrl)) {
                        Intent intent = new Intent(MySigningActivity.this, WalletWebLinkActivity.class);
                        intent.putExtra("jump_url", signUrl);
                        startActivity(intent);
                    } else {
                        showSettingResultDialog("签约协议生成中，请稍候!", "jump_error");
                    }                }
            });
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetSignJumpUrl msg : " + errorMsg);
        }
    };
}
