/*
 * Personal-center screen for a delivery rider that shows profile and status details and routes
 * taps to the related screens. On creation it fills the local province table if that table is
 * empty, builds a one-page ViewPager of summary figures, and requests this month's work and the
 * rider's base info. The base-info request runs again on every resume and on each status-refresh
 * event. The rider object read from shared preferences in init is the shared state: the base-info
 * reply overwrites its two status codes and saves it back, and the click handler turns those codes
 * into navigation. The calls in onCreate need the views from initView and the rider from init to
 * exist when they run.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.image.YDPImageManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.enumeration.YDPIdCardStatuesType;
import com.prisalin.clddst.common.enumeration.YDPKnightStatuesType;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.ralvodex.function.grabSingles.CircleImageView;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.login.net.YDPGetProvinceReq;
import com.prisalin.clddst.function.login.net.YDPGetProvinceRes;
import com.prisalin.clddst.function.my.adapter.YDPMyOrderPageAdapter;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.service.YDPAreaModelService;
import com.prisalin.clddst.function.my.event.YDPRefreshMemberInfoEvent;
import com.prisalin.clddst.function.my.event.YDPRefreshUserStatuesEvent;
import com.prisalin.clddst.function.my.net.YDPGetMonthWorkReq;
import com.prisalin.clddst.function.my.net.YDPGetMonthWorkRes;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心页面
 */

public class YDPMyActivity extends YDPBaseActivity {
    /**
     * Pages shown by the ViewPager; initViewPageDate fills this list before initViewPager passes
     * it to the adapter.
     */
    private List<View> mLists = new ArrayList<>();
    private YDPMyOrderPageAdapter mAdapter;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_phone;
    private LinearLayout ll_main_bg;
    private LinearLayout ll_knightage;
    private LinearLayout ll_identity_authentication;
    private LinearLayout ll_health_authentication;
    private TextView tv_code_share;
    private TextView tv_complaint_center;
    private TextView tv_certification_status1, tv_certification_status2;
    private TextView tv_order_count1, tv_order_count2;
    private TextView tv_delivery_distance1, tv_delivery_distance2;
    private TextView tv_knightage;
    private TextView tv_identity_authentication;
    /**
     * Created in checkAreaData before the province request is posted, because mGetProvinceTask
     * writes through it in its success callback.
     */
    private YDPAreaModelService mAreaService;
    /*网络请求service task*/
    public YDPCHttpTask mGetProvinceTask = new YDPCHttpTask<YDPGetProvinceReq, YDPGetProvinceRes>() {
        @Override
        public void onTrueMsg(YDPGetProvinceReq request, YDPGetProvinceRes value) {
            // Each returned province becomes an area model with type "0", its numeric id as a
            // string code, and its text passed through checkString as the name, and each model is
            // written with addOrUpdateModel; an empty or missing list writes nothing.
            List<YDPGetProvinceRes.DataBean> beanList = value.getBody().getData();
            YDPLogUtils.i(TAG, beanList.toString());
            if (!YDPListUtils.isEmpty(beanList)) {
                List<YDPAreaModel> models = new ArrayList<>();
                for (YDPGetProvinceRes.DataBean bean : beanList) {
                    YDPAreaModel model = new YDPAreaModel();
                    model.setType("0");
                    model.setCode(String.valueOf(bean.getId()));
                    model.setName(YDPStringUtils.checkString(bean.getText()));
                    models.add(model);
                    mAreaService.addOrUpdateModel(model);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPGetProvinceReq request, YDPGetProvinceRes value) {
            // A reply with a failure status is only logged, so the province table stays empty and
            // checkAreaData requests it again on the next creation.
            YDPLogUtils.i(TAG, value.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            YDPLogUtils.i(TAG, error.toString());
        }
    };

    /**
     * Month-work task: on success it reads the reply body and refreshes the pager adapter; failure
     * replies and errors are only logged.
     */
    public YDPCHttpTask mUserMonthTask = new YDPCHttpTask<YDPGetMonthWorkReq, YDPGetMonthWorkRes>() {
        @Override
        public void onTrueMsg(YDPGetMonthWorkReq request, YDPGetMonthWorkRes value) {
            YDPGetMonthWorkRes.Response response = value.getBody().getData();
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFalseMsg(YDPGetMonthWorkReq request, YDPGetMonthWorkRes value) {
            Log.e(TAG, value.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            // Unlike the province task, the error path also runs the base class handling before
            // logging.
            super.onErrorMsg(error);
            Log.e(TAG, error);
        }
    };
    private ViewPager vp_job;
    /**
     * Rider snapshot that this screen shares across all its methods; its phone and deliveryManId
     * feed the requests, and its deliveryFlag and qualificationStatus drive the click routing.
     */
    private YDPUserInfo mUserInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_my);
        // Loaded here so the later requests and the click handler have the stored rider's ids and
        // status codes.
        mUserInfo = YDPSPManager.getInstance().getUser();
        // Registration is paired with the unregister in onDestroy; both onEvent methods are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Uses the shared top bar, recoloured below to a blue background with a white back arrow
        // and a white title.
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("个人中心");
        initStatusBarBackground(R.color.bg_blue);

        mActionBarManager.setTabBackground(R.color.bg_blue);
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.ydp_left_arrow_white);
        mActionBarManager.mTopTitleText.setTextColor(getResources().getColor(R.color.text_white));
    }

    @Override
    protected void initView() {
        super.initView();
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        ll_main_bg = (LinearLayout) findViewById(R.id.ll_main_bg);
        ll_knightage = (LinearLayout) findViewById(R.id.ll_knightage);
        ll_identity_authentication = (LinearLayout) findViewById(R.id.ll_identity_authentication);
        ll_health_authentication = (LinearLayout) findViewById(R.id.ll_health_authentication);
        tv_code_share = (TextView) findViewById(R.id.tv_code_share);
        tv_complaint_center = (TextView) findViewById(R.id.tv_complaint_center);
        vp_job = (ViewPager) findViewById(R.id.vp_job);

        // Every clickable view shares one listener that dispatches on the view id.
        iv_head.setOnClickListener(mClickListener);
        tv_name.setOnClickListener(mClickListener);
        tv_phone.setOnClickListener(mClickListener);
        ll_knightage.setOnClickListener(mClickListener);
        ll_identity_authentication.setOnClickListener(mClickListener);
        ll_health_authentication.setOnClickListener(mClickListener);
        tv_code_share.setOnClickListener(mClickListener);
        tv_complaint_center.setOnClickListener(mClickListener);

        // These two labels are not clickable; showData writes the rider and identity status
        // descriptions into them.
        tv_knightage = (TextView) findViewById(R.id.tv_knightage);
        tv_identity_authentication = (TextView) findViewById(R.id.tv_identity_authentication);
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The trace enter call here and the exit call at the end wrap every branch of the
            // dispatch.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int i = v.getId();
            if (i == R.id.iv_head
                    || i == R.id.tv_name
                    || i == R.id.tv_phone) {
                /*跳转到个人信息*/
                YDPActivityStartManger.goToUserInfoActivity(mContext);
            } else if (i == R.id.ll_knightage) {
                // Remaps the stored delivery code to a local case, for example "1" (pending) gives
                // 2 and opens the waiting screen with the knightage name, and "3" (failed) gives
                // 1, which shares the branch of "0". Any other code leaves -1, which reaches
                // default and does nothing.
                int watiType = -1;
                switch (mUserInfo.deliveryFlag) {//0:未加入 1:待审核 2:成功 3:失败
                    case "0":
                        watiType = 0;
                        break;
                    case "1":
                        watiType = 2;
                        break;
                    case "2":
                        watiType = 3;
                        break;
                    case "3":
                        watiType = 1;
                        break;
                }
                /*跳转到骑士团*/
                switch (watiType) {
                    case 0://未申请
                    case 1://失败
                        // Not-joined and failed riders share this branch; the public preference
                        // "is_fail_first", false when absent, picks the failure screen over the
                        // not-joined screen.
                        if (YDPSPManager.getPublicSP().getBoolean("is_fail_first", false)) {
                            YDPActivityStartManger.goToFailToApplyActivity(mContext);
                        } else {
                            YDPActivityStartManger.goToNotToJoinKnightageActivity(mContext);
                        }
                        break;
                    case 2://待审核
                        YDPActivityStartManger.goToWaitKnightageActivity(mContext, mUserInfo.knightageName);
                        break;
                    case 3://成功
                        YDPActivityStartManger.goToJoinKnightageActivity(mContext);
                        break;
                    default:
                        break;
                }
            } else if (i == R.id.ll_identity_authentication) {
                //虽然需要加入骑士团后才可以进行,但是先给几种状态

                if (YDPStringUtils.equals("2", mUserInfo.deliveryFlag)) {
                    int wait = -1;
                    // Same remapping for the identity code, for example "2" gives 3 and opens the
                    // success screen. An unknown code leaves -1, which matches no case, so nothing
                    // opens.
                    switch (mUserInfo.qualificationStatus) {//0:未认证 1:待审核 2:成功 3:失败
                        case "0":
                            wait = 0;
                            break;
                        case "1":
                            wait = 2;
                            break;
                        case "2":
                            wait = 3;
                            break;
                        case "3":
                            wait = 1;
                            break;
                        default:
                            break;
                    }
                    switch (wait) {
                        case 0:
                        case 1:
                            /*跳转到身份审核*/
                            YDPActivityStartManger.goToIdentityAuthenticationActivity(mContext);
                            break;
                        case 2:
                            /*跳转到待审核页面*/
                            YDPActivityStartManger.goToWaitingIdentityActivity(mContext);
                            break;
                        case 3:
                            /*跳转到成功页面*/
                            YDPActivityStartManger.goToIdentitySuccessActivity(mContext);
                            break;
                    }
                } else {
                    // The toast asks the rider to join the knightage first.
                    YDPUIUtils.showToastSafe("请先加入骑士团");
                }
            } else if (i == R.id.ll_health_authentication) {
                /*健康认证暂未开放*/

                YDPUIUtils.showToastSafe("敬请期待...");


            } else if (i == R.id.tv_code_share) {
                /*跳转到二维码分享*/
                YDPActivityStartManger.goToCodeShareActivity(mContext);
            } else if (i == R.id.tv_complaint_center) {
                /*跳转到投诉中心*/
                YDPActivityStartManger.goToComplaintCenterActivity(mContext);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Area data and page building come first because the pager adapter must exist before
        // showData calls notifyDataSetChanged from the base-info reply.
        checkAreaData();//查询省份数据
        initViewPageDate();
        initViewPager();
        getUserMonthWork();
        getUserInfoByHttp();
    }

    /*更新省市区数据*/
    private void checkAreaData() {
        mAreaService = new YDPAreaModelService();
        // The province table is requested only when the local store has no area data, so later
        // creations skip the network call.
        if (!mAreaService.isExistData()) {//省市区数据不在则去更新
            getProvinceByHttp();//获取省的信息
        }
    }

    /*获取省份的数据*/
    private void getProvinceByHttp() {
        YDPGetProvinceReq req = new YDPGetProvinceReq();
        YDPGetProvinceReq.Request data = new YDPGetProvinceReq.Request();
        req.setData(data);
        req.setAction("capp.order.askforprovince");
        req.setVersion("V1.0");
        // Posted asynchronously, so the reply arrives later in mGetProvinceTask's callbacks.
        mGetProvinceTask.postStringAsync(req, false);
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The page listener does nothing besides these two trace calls.
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initViewPager() {
        // The adapter takes the list already filled by initViewPageDate, so it starts with the
        // single today page.
        mAdapter = new YDPMyOrderPageAdapter(mLists);
        vp_job.setAdapter(mAdapter);
        vp_job.addOnPageChangeListener(mPageChangeListener);


    }

    private void initViewPageDate() {
        // The only page; its three labels are kept as fields so showData can fill them once base
        // info arrives.
        View today = YDPUIUtils.inflate(this, R.layout.ydp_item_vp_my_today);
        tv_certification_status1 = ((TextView) today.findViewById(R.id.tv_certification_status1));
        tv_order_count1 = ((TextView) today.findViewById(R.id.tv_order_count1));
        tv_delivery_distance1 = ((TextView) today.findViewById(R.id.tv_delivery_distance1));
        mLists.add(today);
    }

    private void getUserMonthWork() {
        YDPGetMonthWorkReq req = new YDPGetMonthWorkReq();
        YDPGetMonthWorkReq.Request data = new YDPGetMonthWorkReq.Request();
        // The query covers the current year-month for this rider.
        data.setTime(YDPDateUtils.currYearMonth());
        data.setDeliveryManId(mUserInfo.deliveryManId);
        req.setData(data);
        req.setAction("capp.personal.sumMonthWork");
        req.setVersion("V1.0");
        // Unlike the province request, this one passes true as the second argument.
        mUserMonthTask.postStringAsync(req, true);

    }

    /*获取个人基本信息*/
    public YDPCHttpTask mUserInfoTask = new YDPCHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes value) {
            // The two status codes from the reply replace the stored ones and are saved, so the
            // click routing and later reads of the saved rider use current values.
            YDPGetUserInfoRes.Response response = value.getBody().getData();
            mUserInfo.qualificationStatus = response.getQualificationStatus();
            mUserInfo.deliveryFlag = response.getDeliveryStatus();
            YDPSPManager.getInstance().saveUser(mUserInfo);
            /*设置头像*/
            showData(response);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes value) {
        }
    };

    //获取信息
    private void getUserInfoByHttp() {
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        data.setPhone(mUserInfo.phone);
        data.setDeliveryManId(mUserInfo.deliveryManId);
        req.setData(data);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        mUserInfoTask.postStringAsync(req, true);
    }

    private void showData(YDPGetUserInfoRes.Response response) {
        // An empty photo URL shows the default head drawable; otherwise the Picasso helper loads
        // the URL with that same drawable as its fallback.
        String url = response.getMan().getPhoto();
        if (YDPStringUtils.isEmpty(url)) {
            iv_head.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ydp_cloudallocation_headportrait_button));
        } else {
            YDPLogUtils.i(TAG, "head:" + url);
            YDPImageManager.getInstance().createPicassoHelp().loadImage(
                    this, url, iv_head, R.drawable.ydp_cloudallocation_headportrait_button);
        }
        // Name and phone come from the stored rider, not from this reply.
        tv_name.setText(mUserInfo.name);
        tv_phone.setText(mUserInfo.phone);

        // 骑士团 状态
        tv_knightage.setText(YDPKnightStatuesType.getDes(response.getDeliveryStatus()));//0:未加入 1:申请中 2:申请成功 3:失败

        //身份 待审核或者认证成功或者认证失败  0:未认证1:待审核 2:认证成功3:认证失败
        tv_identity_authentication.setText(YDPIdCardStatuesType.getDes(response.getQualificationStatus()));

        // The order-count label gets the month count and the distance label gets the income amount
        // from the reply.
        tv_order_count1.setText(response.getMan().getMonthCount());
        tv_delivery_distance1.setText(response.getMan().getIncomeAmount());


        // Until the rider has joined (code "2"), the first page shows the knightage status, for
        // example "1" shows its pending text; once joined it shows the identity status instead.
        if (!YDPStringUtils.equals("2", response.getDeliveryStatus())) {
            tv_certification_status1.setText(YDPKnightStatuesType.getDes(response.getDeliveryStatus()));
        } else {
            tv_certification_status1.setText(YDPIdCardStatuesType.getDes(response.getQualificationStatus()));
        }
        // Refreshes the pager so the filled page is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshMemberInfoEvent event) {
        YDPLogUtils.i(TAG, "refresh user event");
        /*刷新头像*/
        mUserInfo = YDPSPManager.getInstance().getUser();
        String img = mUserInfo.head;
        YDPImageManager.getInstance().createHelper().loadImage(
                this, img, iv_head, R.drawable.ydp_cloudallocation_headportrait_button);
        tv_name.setText(mUserInfo.name);
        tv_phone.setText(mUserInfo.phone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshUserStatuesEvent event) {
        // Only the name is reset from memory; the new request then replaces the status codes and
        // redraws everything through showData.
        tv_name.setText(mUserInfo.name);
        getUserInfoByHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume follows creation in the Android lifecycle, so on first display the base-info
        // request is sent from both onCreate and here.
        getUserInfoByHttp();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown stops events from reaching this screen after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
