/*
 * Hosts three sign tabs (normal, cabinet, abnormal) that share one FrameLayout; each tab button
 * swaps which fragment is visible. Each show method opens a transaction, hides whichever fragments
 * exist, sets the switch bar background, then either adds its own fragment under a fixed tag on
 * first use or shows the existing one. After recreation the fragments are found again by those
 * tags, so they are reused rather than added a second time. onClick records currentTab, recolours
 * the three buttons and marks only the chosen one as selected.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.base.BaseActivity;
import com.prisalin.ralvodex.base.db.model.SignDetailInfo;
import com.prisalin.ralvodex.fragment.AbnormalSignFragment;
import com.prisalin.ralvodex.fragment.DeliveryLockersFragment;
import com.prisalin.ralvodex.fragment.NormalSignFragment;
import com.prisalin.ralvodex.view.TopBar;

public class SignForDetailsListInActivity extends BaseActivity implements View.OnClickListener {
    private TopBar topbar;

    private Context context;
    private Button normalSignBtn;
    private Button expressCabinetSignBtn;
    private Button abnormalSignBtn;
    private FrameLayout contentFrame;

    private LinearLayout switchBar;
    private TextView hideMailNo;

    /**
     * Indexed by tab number: 0 normal, 1 cabinet, 2 abnormal, the same numbers onClick stores in
     * currentTab.
     */
    private Button[] tabButtons;
    private ColorStateList normalColor;
    private ColorStateList selectedColor;
    /**
     * Starts at 0, which matches the normal tab that initTabs selects first.
     */
    private int currentTab;
    private FragmentManager fragmentManager;
    private NormalSignFragment normalSignFragment;
    private DeliveryLockersFragment deliveryLockersFragment;
    private AbnormalSignFragment abnormalSignFragment;
    /**
     * Read from the "com.prisalin.SignDetailInfo" extra. It is null if the intent lacks that extra.
     */
    public SignDetailInfo signDetail;
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signfordetail);
        context = SignForDetailsListInActivity.this;
        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager has already restored the fragments; fetching them by
        // tag keeps the show methods from adding a duplicate.
        if (savedInstanceState != null) {
            normalSignFragment = (NormalSignFragment) fragmentManager.findFragmentByTag("NormalSignFragment");
            deliveryLockersFragment = (DeliveryLockersFragment) fragmentManager.findFragmentByTag("DeliveryLockersFragment");
            abnormalSignFragment = (AbnormalSignFragment) fragmentManager.findFragmentByTag("AbnormalSignFragment");
        }
        Intent intent = getIntent();
        signDetail = (SignDetailInfo) intent.getSerializableExtra("com.prisalin.SignDetailInfo");
        // initViews must run first, because initTabs places the buttons in tabButtons and the show
        // methods use switchBar.
        initViews();
        initTabs();
    }

    private void initTabs() {
        tabButtons = new Button[3];
        tabButtons[0] = normalSignBtn;
        tabButtons[1] = expressCabinetSignBtn;
        tabButtons[2] = abnormalSignBtn;
        tabButtons[0].setSelected(true);
        // The colour lists are loaded only after this, so the first tab's text colour comes from
        // the layout until a tab is clicked.
        showNormalSignFragment();
        Resources res = getBaseContext().getResources();
        //按钮点击以后的字体颜色
        selectedColor = res.getColorStateList(R.color.prisalin_text_important_words);
        //按钮常规的字体颜色
        normalColor = res.getColorStateList(R.color.prisalin_text_gray);
    }

    private void initViews() {
        switchBar = (LinearLayout) findViewById(R.id.ll_sign_scan_title);
        normalSignBtn = (Button) findViewById(R.id.btn_normal_sign);
        expressCabinetSignBtn = (Button) findViewById(R.id.btn_express_cabinet_sign);
        abnormalSignBtn = (Button) findViewById(R.id.btn_abnormal_sign);
        contentFrame = (FrameLayout) findViewById(R.id.fl_sign_scan_content);
        hideMailNo = (TextView) findViewById(R.id.hide_mailno);
        normalSignBtn.setOnClickListener(this);
        expressCabinetSignBtn.setOnClickListener(this);
        abnormalSignBtn.setOnClickListener(this);
        topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle("运单详情");
        //左侧返回键的点击监听
        topbar.setClickLeftListener(new TopBar.ClickLeftListener() {
            @Override
            public void onClickLeft() {
                // The top bar's back button simply closes the screen, the same as doBack.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int position = 0;
        switch (v.getId()) {
            case R.id.btn_normal_sign:
                currentTab = 0;
                normalSignBtn.setTextColor(selectedColor);
                expressCabinetSignBtn.setTextColor(normalColor);
                abnormalSignBtn.setTextColor(normalColor);
                showNormalSignFragment();
                break;
            case R.id.btn_express_cabinet_sign:
                currentTab = 1;
                normalSignBtn.setTextColor(normalColor);
                expressCabinetSignBtn.setTextColor(selectedColor);
                abnormalSignBtn.setTextColor(normalColor);
                showDeliveryLockersFragment();
                break;
            case R.id.btn_abnormal_sign:
                currentTab = 2;
                normalSignBtn.setTextColor(normalColor);
                expressCabinetSignBtn.setTextColor(normalColor);
                abnormalSignBtn.setTextColor(selectedColor);
                showAbnormalSignFragment();
                break;
            default:
                break;
        }

        // Selects the button at currentTab and deselects the other buttons.
        for (; position < 3; position++) {
            tabButtons[position].setSelected(position == currentTab);
        }
    }

    private void showNormalSignFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switchBar.setBackgroundResource(R.drawable.receiptscanning_switchbarright);

        // Created lazily on first display and kept afterwards; later displays only show it, so its
        // state survives tab switches.
        if (normalSignFragment == null) {
            normalSignFragment = new NormalSignFragment();
            transaction.add(R.id.fl_sign_scan_content, normalSignFragment, "NormalSignFragment");
        } else {
            transaction.show(normalSignFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the state was saved, at
        // the cost of losing this change if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }

    private void showDeliveryLockersFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switchBar.setBackgroundResource(R.drawable.receiptscanning_switchbarmiddle);
        // Same add-once-then-show pattern as the normal tab, under the tag that onCreate looks up.
        if (deliveryLockersFragment == null) {
            deliveryLockersFragment = new DeliveryLockersFragment();
            transaction.add(R.id.fl_sign_scan_content, deliveryLockersFragment, "DeliveryLockersFragment");
        } else {
            transaction.show(deliveryLockersFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showAbnormalSignFragment() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switchBar.setBackgroundResource(R.drawable.receiptscanning_switchbarleft);
        // Same add-once-then-show pattern, under the "AbnormalSignFragment" tag used by onCreate.
        if (abnormalSignFragment == null) {
            abnormalSignFragment = new AbnormalSignFragment();
            transaction.add(R.id.fl_sign_scan_content, abnormalSignFragment, "AbnormalSignFragment");
        } else {
            transaction.show(abnormalSignFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only hides and never removes, so every created fragment stays attached; the caller then
     * shows or adds one, which leaves only the chosen one visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (normalSignFragment != null) {
            transaction.hide(normalSignFragment);
        }
        if (deliveryLockersFragment != null) {
            transaction.hide(deliveryLockersFragment);
        }
        if (abnormalSignFragment != null) {
            transaction.hide(abnormalSignFragment);
        }
    }

    /**
     * 返回按钮的监听
     */
    public void doBack(View v) {
        finish();
    }

}
