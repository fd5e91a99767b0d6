/*
 * Shows one shipment's detail screen from data handed over in the launching Intent: status,
 * waybill number, value-added charge, sender and receiver, a real-name badge, and tabbed pages.
 * The tracking page is always present, and two more pages keyed by the waybill number appear only
 * with permission. init reads the extras and matches the trace list against the current user's
 * company and employee id. initView then fills the header through setDataInfo, builds the tabs
 * through initPager and decides which call icons appear. Tapping the badge opens the real-name
 * flow, tapping a call icon runs a balance check and then a confirm dialog, and an EventBus event
 * marks the badge as done once real-name succeeds.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.fragment.GoodTrackFragment;
import com.prisalin.ralvodex.function.mytools.fragment.LeaveMessageFragment;
import com.prisalin.ralvodex.function.mytools.fragment.MailNoCodeFragment;
import com.prisalin.ralvodex.function.mytools.fragment.ProblemInfoFragment;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.RealNameSendInfoActivity;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.utils.CheckHelper;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述： <br> 快件查询详情
 */
public class RebuildGoodTrackActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles, filled in initPager in the same order as the fragment list; the adapter reads
     * this same list, so positions in both must match.
     */
    private List<String> titleList = new ArrayList<>();
    private GoodTrackFragment goodTrackFragment;//快件追踪
    private MailNoCodeFragment mailNoCodeFragment;//底单信息
    private LeaveMessageFragment leaveMessageFragment;//留言问题
    private TextView tv_copy_mail_no;

    private TextView tv_order_status;
    private TextView tv_mail_no;//运单
    private TextView tv_send_name;//发件人名字
    private TextView tv_send_phone;//发件人电话
    private TextView tv_send_address;// 发件人地址
    private TextView tv_receive_name;//收件人名字
    private TextView tv_receive_phone;//收件人电话
    private TextView tv_receive_address;//收件人地址

    private TextView tv_add_value_type;//增值服务
    private TextView tv_add_value_money;//增值服务

    private TextView tv_is_real_name;//是否实名

    /**
     * Replaced in init by the Intent extra, which is null when the extra is absent; it feeds the
     * header, the copy action, the extra pages and the call request.
     */
    private String mailNo = "";
    /**
     * Defaults to false when the extra is missing; it gates both the value-added charge row and
     * the two extra tabs.
     */
    private boolean hasPermission;

    private GoodTrackRes.GoodTrackResponse.DataDTO.OrderInfoDTO orderInfo;

    private String big = "";
    private String orderStatus = "";

    /**
     * Replaced in init by the Intent extra, so it can be null; every use below is guarded by
     * ListUtils.isEmpty first.
     */
    private List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> traceList = new ArrayList<>();
    private ProblemInfoFragment mProblemInfoFragment;

    /**
     * 下面是去实名要用到的字段
     **/
    private UserInfo userInfo;
    /**
     * Set in init: isShowName when any scan-type "14" entry's site equals the user's company,
     * isShowNameTwo when any such entry's employee id equals the user's. Both must be true for the
     * badge to become a clickable 去实名 link.
     */
    private boolean isShowName = false;
    private boolean isShowNameTwo = false;
    /**
     * Set in initView and only ever switched on; they decide whether the sender and receiver call
     * icons are made visible.
     */
    private boolean isShowSend = false;
    private boolean isShowRec = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rebuild_good_tack_activity);

        userInfo = CommonUtil.getCurrentUser();
        // The unchecked cast assumes the sender put a List of TraceListDTO under this key; a
        // missing extra yields null.
        traceList = (List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO>) getIntent().getSerializableExtra("traceList");
        mailNo = getIntent().getStringExtra("mailNo");
        orderStatus = getIntent().getStringExtra("orderStatus");
        hasPermission = getIntent().getBooleanExtra("hasPermission", false);
        orderInfo = (GoodTrackRes.GoodTrackResponse.DataDTO.OrderInfoDTO) getIntent().getSerializableExtra("orderInfo");

        big = getIntent().getStringExtra("big");
        // Registered here and unregistered in onDestroy, so getEventBus receives events only while
        // the activity lives.
        EventBus.getDefault().register(this);
        if (!ListUtils.isEmpty(traceList)) {
            for (int i = 0; i < traceList.size(); i++) {
                // The site and employee checks are independent, so the two flags can come from
                // different entries. scanSite is an int and is turned into a string before
                // comparing with the company code. Example: entries (14, site 100, emp A) and (14,
                // site 200, emp B), with user company "200" and emp A, set both flags.
                if (StringUtils.equals("14", traceList.get(i).getScanType())) {
                    int scanSite = traceList.get(i).getScanSite();
                    String scanEmpId = traceList.get(i).getScanEmpId();
                    if (StringUtils.equals(userInfo.getCompany(), scanSite + "")) {
                        isShowName = true;
                    }
                    if (StringUtils.equals(userInfo.getEmpid(), scanEmpId)) {
                        isShowNameTwo = true;
                    }

                }

            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("快件查询详情");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_add_value_type = findViewById(R.id.tv_add_value_type);
        tv_add_value_money = findViewById(R.id.tv_add_value_money);

        tv_mail_no = findViewById(R.id.tv_mail_no);
        tv_copy_mail_no = findViewById(R.id.tv_copy_mail_no);
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_send_name = findViewById(R.id.tv_send_name);
        tv_send_phone = findViewById(R.id.tv_send_phone);
        tv_send_address = findViewById(R.id.tv_send_address);
        tv_is_real_name = findViewById(R.id.tv_is_real_name);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_phone = findViewById(R.id.tv_receive_phone);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        ImageView iv_call_phone_send = findViewById(R.id.iv_call_phone_send);
        ImageView iv_call_phone_rec = findViewById(R.id.iv_call_phone_rec);
        iv_call_phone_send.setOnClickListener((View.OnClickListener) this);
        iv_call_phone_rec.setOnClickListener((View.OnClickListener) this);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // setDataInfo needs the views found above and the flags from init, and initPager needs
        // mTabLayout and mViewPager, so both calls stay after the findViewById lines.
        setDataInfo();
        initPager();

        tv_copy_mail_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildGoodTrackActivity.class);
                // Hands the waybill number to AppManager's paste helper; the calls around it are
                // click-tracking hooks.
                AppManager.getInstance().paste(mContext, mailNo);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!ListUtils.isEmpty(traceList)) {
            for (GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO traceListDTO : traceList) {
                // Unlike init, all three conditions must hold on the same entry. Scan type "14"
                // enables the sender icon and "10" or "24" enables the receiver icon, each only at
                // the user's own site and under the user's own employee id.
                if (StringUtils.equals("14", traceListDTO.getScanType()) && StringUtils.equals(userInfo.getCompany(), traceListDTO.getScanSite() + "") && StringUtils.equals(userInfo.getEmpid(), traceListDTO.getScanEmpId())) {
                    isShowSend = true;
                }
                if ((StringUtils.equals("10", traceListDTO.getScanType()) || StringUtils.equals("24", traceListDTO.getScanType())) && StringUtils.equals(userInfo.getCompany(), traceListDTO.getScanSite() + "") && StringUtils.equals(userInfo.getEmpid(), traceListDTO.getScanEmpId())) {
                    isShowRec = true;
                }
            }
        }
        // The icons are only ever made visible here, so when no entry matches they keep whatever
        // visibility the layout gives them.
        if (isShowSend) {
            iv_call_phone_send.setVisibility(View.VISIBLE);
        }
        if (isShowRec) {
            iv_call_phone_rec.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @description 填充订单状态、增值服务、寄件人与收件人信息
     */
    private void setDataInfo() {
        // Status and waybill number are shown even when orderInfo is absent; everything below
        // needs it.
        tv_order_status.setText(orderStatus);//状态
        tv_mail_no.setText(mailNo);//运单号
        if (CommonUtil.notNull(orderInfo)) {
            String codPrice = orderInfo.getCodPrice();
            String topayPrice = orderInfo.getTopayPrice();
            if (hasPermission) {
                // The charge row shows only when exactly one amount is non-empty. cod "" with
                // topay "15" shows 到付 15, and cod "8" with topay "" shows 代收货款 8. Both set or both
                // empty hides the row.
                if (StringUtils.isEmpty(codPrice) && !StringUtils.isEmpty(topayPrice)) {
                    tv_add_value_type.setText("到付");
                    tv_add_value_money.setText(topayPrice);
                } else if (!StringUtils.isEmpty(codPrice) && StringUtils.isEmpty(topayPrice)) {
                    tv_add_value_type.setText("代收货款");
                    tv_add_value_money.setText(codPrice);

                } else {
                    tv_add_value_type.setVisibility(View.GONE);
                    tv_add_value_money.setVisibility(View.GONE);
                }
            } else {
                tv_add_value_type.setVisibility(View.GONE);
                tv_add_value_money.setVisibility(View.GONE);
            }
            tv_send_name.setText(StringUtils.isEmpty(orderInfo.getSenderName()) ? "未知寄件人" : orderInfo.getSenderName());//发件人名字
            // An empty mobile number becomes an empty string rather than a placeholder; the
            // address is set as received.
            tv_send_phone.setText(StringUtils.isEmpty(orderInfo.getSenderMobile()) ? "" : orderInfo.getSenderMobile());//發件人手机号
            tv_send_address.setText(orderInfo.getSenderAddress());//发件人地址
            // When the real-name status is absent the badge is hidden. When it is false and there
            // are no traces, the badge reads 未实名 on a colored background. With traces it becomes
            // the clickable 去实名 link only if both init flags are set; otherwise it keeps the
            // layout's text and gets no click listener.
            if (CommonUtil.notNull(orderInfo.isRealNameStatus())) {
                if (orderInfo.isRealNameStatus()) {
                    tv_is_real_name.setText("已实名");
                } else {// 没有实名
                    if (ListUtils.isEmpty(traceList)) {
                        tv_is_real_name.setText("未实名");
                        tv_is_real_name.setBackgroundColor(getResources().getColor(R.color.color_5151));
                    } else {
                        if (isShowName && isShowNameTwo) {
                            tv_is_real_name.setText("去实名");
                            // Only this branch attaches the listener, so onClick's tv_is_real_name
                            // case is reached only after orderInfo was found present here.
                            tv_is_real_name.setOnClickListener((View.OnClickListener) this);
                        }
                    }

                }

            } else {
                tv_is_real_name.setVisibility(View.GONE);
            }


            tv_receive_name.setText(StringUtils.isEmpty(orderInfo.getReceiverName()) ? "未知收件人" : orderInfo.getReceiverName());//收件人名字
            tv_receive_phone.setText(StringUtils.isEmpty(orderInfo.getReceiverMobile()) ? "" : orderInfo.getReceiverMobile());//收件人電話
            tv_receive_address.setText(orderInfo.getReceiverAddress());//收件人地址
        } else {
            // Without orderInfo the badge is hidden, while the other header views keep their
            // layout text.
            tv_is_real_name.setVisibility(View.GONE);
        }

    }

    /**
     * @description 初始化标签页：物流信息，有权限时另加底单信息与留言问题
     */
    private void initPager() {
        // lists and titleList are built in parallel: one page (物流信息) without permission, three
        // with it, and the tracking page always sits at index 0.
        List<Fragment> lists = new ArrayList<Fragment>();
        goodTrackFragment = new GoodTrackFragment();
        if (hasPermission) {
            lists.add(goodTrackFragment);
            lists.add(MailNoCodeFragment.getInstance(mailNo));
            lists.add(LeaveMessageFragment.getInstance(mailNo));
            titleList.add("物流信息");
            titleList.add("底单信息");
            titleList.add("留言问题");
        } else {
            lists.add(goodTrackFragment);
            titleList.add("物流信息");
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < titleList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(i)));
        }

        // The adapter keeps references to titleList and lists, not copies.
        MinePagerAdapter adapter = new MinePagerAdapter(getSupportFragmentManager(), this);
        adapter.setTitle(titleList, lists);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // The limit equals the page count, 1 or 3, so every page stays loaded while swiping
        // between them.
        mViewPager.setOffscreenPageLimit(titleList.size());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the order of
        // titleList decides the labels shown.
        mTabLayout.setupWithViewPager(mViewPager);
        if (!ListUtils.isEmpty(traceList)) {
            // The traces go to the fragment instance created above, which is the one placed at
            // page 0; with no traces setList is never called.
            goodTrackFragment.setList(traceList, mailNo);
        }//物流追踪信息
    }

    private void setUpExpressInfo() {
    }


    /**
     * Serves pages from a fragment list and titles from a parallel string list. Both must be set
     * through setTitle before the ViewPager asks for items, and a position past either list throws
     * IndexOutOfBoundsException.
     */
    public class MinePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mList = new ArrayList<Fragment>();
        private List<String> mTitle;
        protected Context mContext;

        public MinePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {

            return mList == null ? null : mList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitle == null ? "" : mTitle.get(position);
        }

        public void setTitle(List<String> mTitle, List<Fragment> mList) {
            this.mTitle = mTitle;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so getItem is never asked for a position.
            return mList == null ? 0 : mList.size();
        }

        public void setData(List<Fragment> list) {
            mList = list;
        }

    }

    /**
     * @description 先检查余额，再弹出拨打确认框
     */
    private void doCallPhone(final String orderCon, final int siteType, final String oderTyp, final String areaType) {

        // The dialog opens only from the callback handed to check, so the call flow always waits
        // on the balance check.
        RhCheckBalanceManager msgManager = new RhCheckBalanceManager(mContext);
        msgManager.check(false, new ArrayList<MsgInfoListBean>(), true, () -> showCallPhoneDialog(orderCon, siteType, oderTyp, areaType));
    }

    /**
     * @description 拨打确认对话框
     */
    private void showCallPhoneDialog(final String orderCon, final int siteType, final String oderTyp, final String areaType) {
        DialogUtils.showCenterDialog(mContext, "确认拨打？", "确定", "取消", (dialog, v) -> {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dialog.dismiss();
                    break;
                case R.id.btn_ok:
                    // A number that fails CheckHelper.checkMobile is passed as an empty string.
                    // The waybill number always comes from mailNo, and the caller's siteType,
                    // order type and area type pass through unchanged.
                    RhAiCallManager.getInstance().callPhone(mContext, "",
                            CheckHelper.checkMobile(orderCon, true) ? orderCon : "", "", "", mailNo,
                            "1", oderTyp, siteType, "",
                            null, new ArrayList(), "", areaType);
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RebuildGoodTrackActivity.this);
        switch (v.getId()) {
            case R.id.tv_is_real_name://点击去实名。
                Intent intent = new Intent(RebuildGoodTrackActivity.this, RealNameSendInfoActivity.class);
                // Forwards the sender's name, phone, city and address, plus a fixed goodTrack
                // marker extra, to RealNameSendInfoActivity.
                String sendName = orderInfo.getSenderName();
                String sendPhone = orderInfo.getSenderMobile();
                String sendCity = orderInfo.getSenderCity();
                String sendAddress = orderInfo.getSenderAddress();

                intent.putExtra("name", sendName);
                intent.putExtra("phone", sendPhone);
                intent.putExtra("city", sendCity);
                intent.putExtra("address", sendAddress);
                intent.putExtra("goodTrack", "goodTrack");

                startActivity(intent);


                break;
            case R.id.iv_call_phone_send://寄件人
                // Both call cases fall back to an empty number when orderInfo or the mobile is
                // missing. The sender passes 2, "2", "1" and the receiver passes 3, "3", "0" as
                // site type, order type and area type.
                doCallPhone(CommonUtil.notNull(orderInfo) && CommonUtil.notNull(orderInfo.getSenderMobile()) ? orderInfo.getSenderMobile() : "",
                        2, "2", "1");
                break;
            case R.id.iv_call_phone_rec://收件人
                doCallPhone(CommonUtil.notNull(orderInfo) && CommonUtil.notNull(orderInfo.getReceiverMobile()) ? orderInfo.getReceiverMobile() : "",
                        3, "3", "0");
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//去实名成功，则取消点击事件，变成已实名
    public void getEventBus(EventCenter eventCenter) {
        // Only the is_real_name code is handled; the badge then reads 已实名, and setClickable(false)
        // stops further taps from reopening the real-name flow.
        if (eventCenter != null && StringUtils.equals("is_real_name", eventCenter.getEventCode())) {
            tv_is_real_name.setText("已实名");
            tv_is_real_name.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it the bus would keep the destroyed
        // activity subscribed.
        EventBus.getDefault().unregister(this);
    }
}
