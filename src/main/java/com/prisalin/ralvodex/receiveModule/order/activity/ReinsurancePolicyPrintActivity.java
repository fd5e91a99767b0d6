/*
 * Collects how many extra split orders (one to ten) to print for an order, then hands that count
 * to the next print screen along with the data it was given. The order, the two flags and the
 * photo list come in on the launching intent in init and go out unchanged when the next-step
 * button is pressed. The count lives only in the tv_singular text, which the wheel dialog sets and
 * onResume clears. The screen is registered on the EventBus from init to onDestroy, so a
 * "finishActivity" message sent while the next screen runs closes this one too.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.ui.view.wheelview.WheelView;
import com.prisalin.ralvodex.common.ui.view.wheelview.adapters.ArrayWheelAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReinsurancePolicyPrintActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_singular;
    private RelativeLayout rl_select_singular;
    private Button btn_next_step;
    private Dialog mDialog;
    private WheelView type;
    /**
     * Wheel labels, picked by wheel index; each must stay a numeric string because the chosen
     * label is later passed to Integer.parseInt.
     */
    private final String[] types = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private ReceiveModel mReceiveModel;
    private boolean mIsUpdateOrderInfo;
    private boolean mIsOpenSendOrder;
    private ArrayList<PhotographModelNew> mPhotographModelNews;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acitvity_reinsurance_policy_print);
        UIUtils.showToastSafe("分单打印产生新订单需根据实际价格收费");
        // These extras are only read here and passed on unchanged in onClick; a missing extra
        // stays null, and a missing flag defaults to false.
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mIsUpdateOrderInfo = getIntent().getBooleanExtra("mIsUpdateOrderInfo", false);
        mIsOpenSendOrder = getIntent().getBooleanExtra("mIsOpenSendOrder", false);
        mPhotographModelNews = getIntent().getParcelableArrayListExtra("mPhotographModelNews");
        // Registration lets onEvent receive messages and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.reinsurance_policy_print));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_singular = (TextView) findViewById(R.id.tv_singular);
        rl_select_singular = (RelativeLayout) findViewById(R.id.rl_select_singular);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        rl_select_singular.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.rl_select_singular) {
            ShowWheelViewDialog();
        } else if (i == R.id.btn_next_step) {
            // Trimming removes the three spaces the OK handler appends, so "3   " becomes "3" and
            // parses to 3.
            String singular = tv_singular.getText().toString().trim();
            // An empty count means the wheel was never confirmed since the last resume; the
            // tracking hooks are repeated here because the return skips the ones at the end of the
            // method.
            if (!CommonUtil.notNull(singular)) {
                UIUtils.showToastSafe("请选择新增分单数量");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Intent intent = new Intent(mContext, ReinsurancePolicyPrintNextActivity.class);
            intent.putExtra("receiveModel", mReceiveModel);
            intent.putExtra("mIsUpdateOrderInfo", mIsUpdateOrderInfo);
            intent.putExtra("mIsOpenSendOrder", mIsOpenSendOrder);
            intent.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
            // Sent as an int, from 1 to 10.
            intent.putExtra("singular", Integer.parseInt(singular));
            startActivity(intent);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选择分单数量
     */
    private void ShowWheelViewDialog() {
        // A new dialog is built on every tap and replaces mDialog and type, so the button handlers
        // always act on the most recent dialog and wheel.
        mDialog = new Dialog(this, R.style.Theme_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        mDialog.setContentView(view);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button ok = (Button) view.findViewById(R.id.btn_ok);
        type = (WheelView) view.findViewById(R.id.type);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ReinsurancePolicyPrintActivity.class);
                mDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ReinsurancePolicyPrintActivity.class);
                // The wheel's current index selects the label, e.g. index 2 gives "3".
                tv_singular.setText(types[type.getCurrentItem()] + "   ");
                mDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, types);
        type.setViewAdapter(adapter);
        // Each dialog opens on the first label, "1", whatever was picked before.
        type.setCurrentItem(0);
        mDialog.show();
        // The window size is set after show(), stretching the dialog to the full display width and
        // height.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        mDialog.getWindow().setAttributes(p);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Clearing the count on every resume, including the first, means a user coming back from
        // the next screen has to pick a count again before continuing.
        tv_singular.setText("");
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A null event is ignored.
        if (!CommonUtil.notNull(event))
            return;
        if (StringUtils.equals("finishActivity", event.getTitle())) {
            // The "subdivision" event is posted before this screen finishes, so its subscribers
            // hear of the split even though this activity is then closed.
            EventBus.getDefault().post(new EventCenter<>("subdivision", "subdivision"));
            finish();
        }
    }

}
