/*
 * Shows a waybill's detail screen as three switchable tabs (normal, locker and abnormal sign-off),
 * each backed by a fragment that is created once and then only hidden or shown. The waybill
 * arrives as a serialized SignDetailInfo extra, and its number is used to look up reservation
 * records stored on the device. When such records exist, the top bar offers a feedback entry. That
 * entry posts a request and, on success, opens WaybillFeedbackActivity with the reservation day
 * and time window. The fragment manager set in init must already exist when onCreate restores
 * fragments by tag or initTabs shows the first one.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.fragment.AbnormalSignFragment;
import com.prisalin.ralvodex.function.sign.fragment.DeliveryLockersFragment;
import com.prisalin.ralvodex.function.sign.fragment.NormalSignFragment;
import com.prisalin.ralvodex.function.sign.net.SignDetailInfo;
import com.prisalin.ralvodex.function.sign.net.WaybillFeedbackReq;
import com.prisalin.ralvodex.function.sign.net.WaybillFeedbackRes;

import java.util.List;

/**
 * 运单明细页面
 */
public class SignForDetailsListInActivity extends BaseActivity implements View.OnClickListener {
    private Button normalSignButton;
    private Button expressCabinetButton;
    private Button abnormalSignButton;
    private LinearLayout titleLayout;
    /**
     * Index of the active tab, matching the positions in tabButtons; it starts at 0 and is
     * rewritten only in onClick.
     */
    private int selectedTab; // 0-正常签收；1-快递柜签收；2-异常签收
    private Button[] tabButtons;
    private FragmentManager fragmentManager;
    private NormalSignFragment normalSignFragment;
    private DeliveryLockersFragment deliveryLockersFragment;
    private AbnormalSignFragment abnormalSignFragment;
    private InterceptInfoDao dbHelper;
    private UserInfo userInfo;
    /**
     * Reservation records stored for the current waybill number; a non-empty list enables the
     * feedback entry and supplies the fallback time window in feedbackCallback.
     */
    private List<InterceptNewInfo> reserveInfoList;


    /**
     * Public so that code outside this class can read the waybill being shown; it is dereferenced
     * right after being read in init, so it must not be null.
     */
    public SignDetailInfo signDetailInfo;

    @Override
    protected void init() {
        super.init();
        // The user's company, employee id, password, device and mobile values are copied from here
        // into each feedback request.
        userInfo = CommonUtils2.getCurrentUser();
        setContentView(R.layout.activity_signfordetail);
        fragmentManager = getSupportFragmentManager();

        // The caller must supply this extra under the key sign_detail_info; without it the mailNo
        // lookup below throws a NullPointerException.
        signDetailInfo = (SignDetailInfo) getIntent().getSerializableExtra("sign_detail_info");


        InterceptInfoDao dao = new InterceptInfoDao();
        dbHelper = new InterceptInfoDao();
        // Looks up reservation records by waybill number; the result decides in initTopBar whether
        // the feedback entry appears.
        reserveInfoList = dao.findReserveInfo(signDetailInfo.mailNo);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.mailno_detail));
        // The feedback entry is wired up only when this waybill has stored reservation records,
        // which also guarantees that reserveInfoList.get(0) in the callback finds an element.
        if (!ListUtils2.isEmpty(reserveInfoList)) {
            setTopRightText("预约件反馈");
            mTopRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WaybillFeedbackReq req = new WaybillFeedbackReq();
                    req.setData(
                            new WaybillFeedbackReq.WaybillFeedbackRequest(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getMobile(), signDetailInfo.mailNo)
                    );
                    // Posts the request under service code C222; the reply is handled by
                    // feedbackCallback.onTrueMsg.
                    feedbackCallback.sendPostStringAsyncRequest("C222", req, true);

                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleLayout = (LinearLayout) findViewById(R.id.ll_sign_scan_title);

        normalSignButton = (Button) findViewById(R.id.btn_normal_sign);
        expressCabinetButton = (Button) findViewById(R.id.btn_express_cabinet_sign);
        abnormalSignButton = (Button) findViewById(R.id.btn_abnormal_sign);
        normalSignButton.setOnClickListener(this);
        expressCabinetButton.setOnClickListener(this);
        abnormalSignButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager already holds the tab fragments, so they are
        // found again by the same tags used when adding them; otherwise the show methods would add
        // a second copy of each.
        if (savedInstanceState != null) {
            normalSignFragment = (NormalSignFragment) fragmentManager.findFragmentByTag("NormalSignFragment");
            deliveryLockersFragment = (DeliveryLockersFragment) fragmentManager.findFragmentByTag("DeliveryLockersFragment");
            abnormalSignFragment = (AbnormalSignFragment) fragmentManager.findFragmentByTag("AbnormalSignFragment");
        }
        // Always selects the first tab, including after a restore.
        initTabs();

    }


    /**
     * Handles the feedback reply. A body whose result is true leads to WaybillFeedbackActivity, a
     * false result shows the server's remark, and a null body shows the generic network error.
     */
    HttpTask2<WaybillFeedbackReq, WaybillFeedbackRes> feedbackCallback = new HttpTask2<WaybillFeedbackReq, WaybillFeedbackRes>(this) {
        @Override
        public void onTrueMsg(WaybillFeedbackReq request, WaybillFeedbackRes response) {
            WaybillFeedbackRes.WaybillFeedbackResponse rspBody = response.getBody();
            if (CommonUtils2.notNull(rspBody)) {
                if (rspBody.isResult()) {
                    WaybillFeedbackRes.WaybillFeedbackResponse.DataBean data = response.getBody().getData();
                    Intent intent = new Intent(SignForDetailsListInActivity.this, WaybillFeedbackActivity.class);
                    intent.putExtra("WaybillFeedback", signDetailInfo);
                    intent.putExtra("abnormalCode", data.getAbnormalCode());
                    intent.putExtra("appointDay", data.getAppointDay());
                    // When the server sends no start time, the window comes from the first stored
                    // reservation's remark, split on dashes; for example "09:00-12:00" gives start
                    // 09:00 and end 12:00. A remark with no dash passes no times at all.
                    if (StringUtils2.isEmpty(data.getAppointTimeStart())) {
                        InterceptNewInfo interceptNewInfo = reserveInfoList.get(0);
                        String remarkInfo = interceptNewInfo.getRemarkInfo();
                        if (remarkInfo.contains("-")){
                            // The limit of -1 keeps trailing empty pieces, so "09:00-" yields an
                            // empty end time instead of a one-element array; with more than one
                            // dash only the first two pieces are used.
                            String[] split = remarkInfo.split("-", -1);
                            intent.putExtra("appointTimeStart", split[0]);
                            intent.putExtra("appointTimeEnd", split[1]);
                        }
                    } else {
                        intent.putExtra("appointTimeStart", data.getAppointTimeStart());
                        intent.putExtra("appointTimeEnd", data.getAppointTimeEnd());
                        // 更新时间
                        String str = data.getAppointTimeStart() + "-" + data.getAppointTimeEnd();
                        // Only debug toasts report the outcome; the feedback screen is started
                        // whether or not the update succeeded.
                        if (dbHelper.upReserveInfo(signDetailInfo.mailNo,str)) {
                            ToastUtils.showToastDebug("更新成功");
                        }else {
                            ToastUtils.showToastDebug("更新失败");
                        }
                    }
                    startActivity(intent);

                } else {
                    ToastUtils.showToastSafe(rspBody.getRemark());
                }
            } else {
                ToastUtils.showToastSafe(UiMessages.networkError);
            }
        }
    };


    /**
     * 初始化fragment
     */
    private void initTabs() {
        // Array positions must match the selectedTab values 0, 1 and 2 used by onClick, and the
        // buttons must already have been looked up by initView, or setSelected throws.
        tabButtons = new Button[3];
        tabButtons[0] = normalSignButton;
        tabButtons[1] = expressCabinetButton;
        tabButtons[2] = abnormalSignButton;
        // Only the selected state is set here; text colours are first applied on a tab click.
        tabButtons[0].setSelected(true);
        showNormalSignFragment();
    }

    /**
     * 修改tab状态
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each case records the tab, highlights its button's text (red for the abnormal tab) and
        // greys the other two, then swaps the fragment; an unknown id leaves selectedTab
        // unchanged.
        switch (v.getId()) {

            case R.id.btn_normal_sign:
                selectedTab = 0;
                normalSignButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_important_words));
                expressCabinetButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_gray));
                abnormalSignButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_gray));
                showNormalSignFragment();
                break;
            case R.id.btn_express_cabinet_sign:
                selectedTab = 1;
                normalSignButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_gray));
                expressCabinetButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_important_words));
                abnormalSignButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_gray));
                showDeliveryLockersFragment();
                break;
            case R.id.btn_abnormal_sign:
                selectedTab = 2;
                normalSignButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_gray));
                expressCabinetButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_gray));
                abnormalSignButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_red));
                showAbnormalSignFragment();
                break;

            default:
                break;
        }

        // Brings the selected state of all three buttons in line with selectedTab, so exactly one
        // is selected after any click.
        for (int i = 0; i < 3; i++) {
            if (i == selectedTab) {
                tabButtons[i].setSelected(true);
            } else {
                tabButtons[i].setSelected(false);
            }
        }

    }

    /**
     * Hides every existing tab fragment, then adds this one under its tag the first time or just
     * shows it later, so each fragment keeps its state across tab switches.
     * commitAllowingStateLoss lets the switch go through even after the activity's state was
     * saved, though such a change is not restored.
     */
    private void showNormalSignFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        // Each tab sets its own title bar background drawable.
        titleLayout.setBackgroundResource(R.drawable.receiptscanning_switchbarright);
        if (normalSignFragment == null) {
            normalSignFragment = new NormalSignFragment();
            fragmentTransaction.add(R.id.fl_sign_scan_content, normalSignFragment, "NormalSignFragment");
        } else {
            fragmentTransaction.show(normalSignFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same hide-then-add-or-show sequence as showNormalSignFragment, for the locker tab and its
     * tag.
     */
    private void showDeliveryLockersFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        titleLayout.setBackgroundResource(R.drawable.receiptscanning_switchbarmiddle);
        if (deliveryLockersFragment == null) {
            deliveryLockersFragment = new DeliveryLockersFragment();
            fragmentTransaction.add(R.id.fl_sign_scan_content, deliveryLockersFragment, "DeliveryLockersFragment");
        } else {
            fragmentTransaction.show(deliveryLockersFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same hide-then-add-or-show sequence as showNormalSignFragment, for the abnormal tab and its
     * tag.
     */
    private void showAbnormalSignFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        titleLayout.setBackgroundResource(R.drawable.receiptscanning_switchbarleft);
        if (abnormalSignFragment == null) {
            abnormalSignFragment = new AbnormalSignFragment();
            fragmentTransaction.add(R.id.fl_sign_scan_content, abnormalSignFragment, "AbnormalSignFragment");
        } else {
            fragmentTransaction.show(abnormalSignFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // Null checks skip fragments that were never created or restored; hidden fragments stay
        // attached to the manager.
        if (normalSignFragment != null) {
            fragmentTransaction.hide(normalSignFragment);
        }
        if (deliveryLockersFragment != null) {
            fragmentTransaction.hide(deliveryLockersFragment);
        }
        if (abnormalSignFragment != null) {
            fragmentTransaction.hide(abnormalSignFragment);
        }
    }

    @Override
    public void doBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the fragments and tab buttons through CommonUtils2 before the base class runs
        // its own teardown.
        CommonUtils2.release(normalSignFragment);
        CommonUtils2.release(deliveryLockersFragment);
        CommonUtils2.release(abnormalSignFragment);
        CommonUtils2.release(tabButtons);
        super.onDestroy();
    }
}
