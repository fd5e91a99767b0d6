/*
 * Builds the personal-center screen: createView loads the cached user, finds and wires the views,
 * sizes the experience bar from the screen width, and sends the push-config and bank-card
 * requests, while each onResume refreshes grade, withdrawal balance, card count, points and
 * balance. Every request is an HttpTask2 callback field whose onTrueMsg writes into views,
 * SharedPrefs, AppConstants or the gradeInfo and integral fields. SharedPrefs keys such as
 * exist_card_num and balance_total_taels carry values from one response to the next visit, so
 * cached numbers show before fresh ones arrive. One onClick dispatches by view id to activities,
 * the member popup, the courier SDK login, the share request or the logout dialog. currentUser
 * must be loaded in createView before any request method runs, since each one reads identity
 * fields from it.
 */
package com.prisalin.ralvodex.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.sdk.CNCourierSDK;
import com.milavan.sdk.KuaidiManager;
import com.milavan.sdk.user.LoginError;
import com.milavan.sdk.user.LoginListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.FragmentBase;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardReq;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes;
import com.prisalin.ralvodex.common.net.io.billlist.BalanceReq;
import com.prisalin.ralvodex.common.net.io.billlist.BalanceRes;
import com.prisalin.ralvodex.common.net.io.share.WXQRShareReq;
import com.prisalin.ralvodex.common.net.io.share.WXQRShareRes;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.activity.AccountHeadActivity;
import com.prisalin.ralvodex.function.account.activity.AccountInfoActivity;
import com.prisalin.ralvodex.function.account.activity.BalanceOfWithdrawalActivity;
import com.prisalin.ralvodex.function.account.activity.MyBankCardActivity;
import com.prisalin.ralvodex.function.account.net.request.BalanceOfWithdrawalReq;
import com.prisalin.ralvodex.function.account.net.response.BalanceOfWithdrawalRes;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;
import com.prisalin.ralvodex.function.grabSingles.net.request.ModifyGrabbillStatusReq;
import com.prisalin.ralvodex.function.grabSingles.net.response.ModifyGrabbillStatusRes;
import com.prisalin.ralvodex.function.main.net.PospushconfigReq;
import com.prisalin.ralvodex.function.main.net.PospushconfigRes;
import com.prisalin.ralvodex.function.mine.activity.AssistActivity;
import com.prisalin.ralvodex.function.mine.activity.AwardTaskActivity;
import com.prisalin.ralvodex.function.mine.activity.ExperienceRecordActivity;
import com.prisalin.ralvodex.function.mine.activity.GradeDetailActivity;
import com.prisalin.ralvodex.function.mine.activity.MyIntegralActivity;
import com.prisalin.ralvodex.function.mine.activity.MyWalletActivity;
import com.prisalin.ralvodex.function.mine.activity.PublicHtmlActivity;
import com.prisalin.ralvodex.function.mine.activity.SettingNewActivity;
import com.prisalin.ralvodex.function.mine.activity.ShareActivity;
import com.prisalin.ralvodex.function.mine.activity.SyncListActivity;
import com.prisalin.ralvodex.function.mine.bean.GradeInfo;
import com.prisalin.ralvodex.function.mine.net.GetGradeInfoReq;
import com.prisalin.ralvodex.function.mine.net.GetGradeInfoRes;
import com.prisalin.ralvodex.function.mine.net.GetUserPointReq;
import com.prisalin.ralvodex.function.mine.net.GetUserPointRes;
import com.prisalin.ralvodex.function.namecard.activity.MyBusiCardSharpActivity;
import com.prisalin.ralvodex.function.realname.activity.UploadAndDownloadRealActivity;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.weixin.activity.WechatOrderShareActivity;

import java.util.List;

/**
 * 我的模块
 */
@NBSInstrumented
public class MineFragment extends FragmentBase implements View.OnClickListener {
    /**
     * Loaded once in createView from CommonUtils2. Every request builder and the Milavan login read
     * their identity fields from it.
     */
    private UserInfo currentUser;
    private TextView logoutText;
    private TextView nameText;
    private TextView bankCardSizeText;
    private TextView balanceTotalText;
    private TextView withdrawalBalanceText;
    private TextView pointsText;
    private LinearLayout bankCardLayout;
    /**
     * Assigned in onAttach from the attaching Context; Intents, Picasso loads, the grade font
     * asset lookup and the logout finish all go through it.
     */
    private Activity activity;
    private TextView shareText;
    private TextView performanceText;
    private ImageView settingIcon;
    private ImageView accountInfoIcon;
    private TextView statisticsText;
    private ImageView helpIcon;
    private TextView downloadText;
    private TextView wechatShareText;
    private ImageView avatarIcon;
    private Target headTarget; // Picasso holds its targets weakly
    private RelativeLayout progressLayout, integralLayout;    //我的经验, 我的积分
    private ImageView progressOuterIcon;  //进度条外
    private ImageView progressInnerIcon;  //进度条内
    private ImageView ornamentIcon;   //会员类别图标
    /**
     * Read only by setupScreenSize, which derives the outer experience bar width from it.
     */
    private int screenWidth;// 屏幕宽度
    private int screenHeight;  //屏幕高度
    /**
     * Each ornament click creates a new PopupWindow and stores it here, so the field holds only
     * the most recent popup.
     */
    private PopupWindow popupWindow;
    private RealNameSaveDao realNameDao;

    private TextView memberPropertyText;       //江湖配饰
    private TextView nicknameText;              //侠客
    private TextView startPlanText;         //星辉启航排期计划
    private TextView memberGradeText;           //等级
    private TextView signLogoText;              //是否签到
    private TextView helpText;                 //帮助中心
    private LinearLayout myTaelsLayout;
    private LinearLayout withdrawalLayout;
    private TextView awardTaskText;           //悬赏任务
    private ImageView startGradeIcon;       //进度条侠客:开始等级图标
    private ImageView endGradeIcon;           //进度条侠客:结束等级图标

    private TextView businessCardText;      //名片签名档
    private TextView realNameSyncText;        // 实名同步
    private TextView listSyncText;                 // 名单同步

    private TextView gradeTopText;                 //等级榜
    private TextView receiveTopText;               //揽件榜

    /**
     * These three are filled by the C188 success callback and sent as extras by the 我的积分 click;
     * before the first successful C188 response they are null and the extras carry null.
     */
    private String totalIntegral;               //用户总积分
    private String integralStatus;              //签到状态
    private String integralHelpUrl;             //我的积分，查看帮助地址

    /**
     * Null until the first C185 response; each response replaces it with a fresh GradeInfo, and
     * the ornament click checks both null and isHasData before using it.
     */
    private GradeInfo gradeInfo;

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // Every id here must exist in R.layout.mine_fragment, because initEvent, setupScreenSize
        // and the request callbacks dereference these fields without null checks; createView
        // therefore calls this before any of them.
        helpIcon = (ImageView) view.findViewById(R.id.iv_help);
        settingIcon = (ImageView) view.findViewById(R.id.setting);
        accountInfoIcon = (ImageView) view.findViewById(R.id.imageView);
        performanceText = (TextView) view.findViewById(R.id.tv_performance);
        downloadText = (TextView) view.findViewById(R.id.tv_download);
        statisticsText = (TextView) view.findViewById(R.id.tv_statistics);
        shareText = (TextView) view.findViewById(R.id.tv_share);
        logoutText = (TextView) view.findViewById(R.id.tv_close);
        bankCardLayout = (LinearLayout) view.findViewById(R.id.ll_bank_card);
        myTaelsLayout = (LinearLayout) view.findViewById(R.id.ll_my_taels);
        withdrawalLayout = (LinearLayout) view.findViewById(R.id.ll_balance_of_withdrawal);
        balanceTotalText = (TextView) view.findViewById(R.id.tv_balance_total_taels);
        withdrawalBalanceText = (TextView) view.findViewById(R.id.tv_balance_of_withdrawal);
        bankCardSizeText = (TextView) view.findViewById(R.id.tv_bank_card_size);
        pointsText = (TextView) view.findViewById(R.id.tv_get_user_points);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        wechatShareText = (TextView) view.findViewById(R.id.tv_wechat_share);
        avatarIcon = (ImageView) view.findViewById(R.id.iv_icon);
        listSyncText = (TextView) view.findViewById(R.id.tv_list_sync);
        integralLayout = (RelativeLayout) view.findViewById(R.id.rl_myintegral);
        progressOuterIcon = (ImageView) view.findViewById(R.id.iv_processbar_out);
        progressInnerIcon = (ImageView) view.findViewById(R.id.iv_processbar_in);
        ornamentIcon = (ImageView) view.findViewById(R.id.iv_logo);
        progressLayout = (RelativeLayout) view.findViewById(R.id.rl_processbar);
        memberPropertyText = (TextView) view.findViewById(R.id.tv_member_property);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        receiveTopText = (TextView) view.findViewById(R.id.tv_receive_top);
        gradeTopText = (TextView) view.findViewById(R.id.tv_grade_top);
        awardTaskText = (TextView) view.findViewById(R.id.tv_award_task);
        memberGradeText = (TextView) view.findViewById(R.id.tv_member_grade);
        signLogoText = (TextView) view.findViewById(R.id.tv_sign_logo);
        helpText = (TextView) view.findViewById(R.id.tv_help);
        businessCardText = (TextView) view.findViewById(R.id.tv_business_card_sharp);
        startGradeIcon = (ImageView) view.findViewById(R.id.iv_start);
        endGradeIcon = (ImageView) view.findViewById(R.id.iv_end);
        realNameSyncText = (TextView) view.findViewById(R.id.tv_real_name_sync);
        startPlanText = (TextView) view.findViewById(R.id.tv_start_plan);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Every listener is this fragment, so onClick routes by view id; each of the 25 views
        // registered here has a matching case there, and a new view needs both a line here and a
        // case there.
        helpIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        performanceText.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        statisticsText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        myTaelsLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        accountInfoIcon.setOnClickListener(this);
        wechatShareText.setOnClickListener(this);
        listSyncText.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        ornamentIcon.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        progressLayout.setOnClickListener(this);
        receiveTopText.setOnClickListener(this);
        gradeTopText.setOnClickListener(this);
        awardTaskText.setOnClickListener(this);
        avatarIcon.setOnClickListener(this);
        helpText.setOnClickListener(this);
        businessCardText.setOnClickListener(this);
        realNameSyncText.setOnClickListener(this);
        withdrawalLayout.setOnClickListener(this);
        startPlanText.setOnClickListener(this);
    }

    /**
     * 余额提现接口-获取提现余额
     */
    private void requestWithdrawalBalance() {
        // C295 request for the withdrawable balance; accountId is taken from AppConstants.token,
        // which the success callback overwrites with the returned account id, so each call sends
        // the id from the previous response.
        BalanceOfWithdrawalReq req = new BalanceOfWithdrawalReq();
        BalanceOfWithdrawalReq.Request request = new BalanceOfWithdrawalReq.Request();
        request.setChannel("zchl");
        request.setUser(currentUser.getEmpid());
        request.setAppId(AppConstants.appCode);
        request.setMobile(currentUser.getMobile());
        request.setCompany(currentUser.getCompany());
        request.setAccountId(AppConstants.token);
        req.setData(request);
        withdrawalBalanceCallback.sendPostStringAsyncRequest("C295", req, true);    //发送网络请求
    }

    private HttpTask2<BalanceOfWithdrawalReq, BalanceOfWithdrawalRes> withdrawalBalanceCallback =
            new HttpTask2<BalanceOfWithdrawalReq, BalanceOfWithdrawalRes>(activity) {
                @Override
                public boolean isShowLoading() {
                    return false;
                }

                @Override
                public void onTrueMsg(BalanceOfWithdrawalReq req, BalanceOfWithdrawalRes res) {
                    // Nothing is written unless the body, its data and the result flag are all
                    // present; otherwise the text and the AppConstants values keep what they had.
                    BalanceOfWithdrawalRes.Response resBean = res.getBody();
                    if (CommonUtils2.notNull(resBean)) {
                        BalanceOfWithdrawalRes.Response.AccountInfo bean = resBean.getData();
                        if (CommonUtils2.notNull(bean) && resBean.isResult()) {
                            // The response flags and amounts are written into shared AppConstants
                            // fields, so other screens that read them see the values from the
                            // latest C295 response.
                            AppConstants.debugMode = bean.isOpen();
                            // Amounts arrive as integer strings in hundredths and are divided by
                            // 100, e.g. "12345" becomes 123.45 and is later shown as "123.45"
                            // through "%.2f"; a null or non-numeric string makes
                            // Double.parseDouble throw.
                            AppConstants.latitude = Double.parseDouble(bean.getMoneyNormal()) / 100d; //正常金额
                            AppConstants.token = bean.getAccountId();

                            AppConstants.longitude = Double.parseDouble(bean.getMoneyJizhang()) / 100d;   //暂记账金额
                            // getIsOpen chooses which of the two parsed amounts is displayed: the
                            // normal amount when true, the temporarily booked amount when false.
                            if (bean.getIsOpen()) {
                                withdrawalBalanceText.setText(String.format("%.2f", AppConstants.latitude));
                            } else {
                                withdrawalBalanceText.setText(String.format("%.2f", AppConstants.longitude));
                            }
                        }
                    }

                }
            };

    /**
     * 消息推送
     */
    private void requestPushConfig() {
        // C233 push config request built from company, employee id and mobile; its callback stores
        // the returned displaceChgTime under the is_gps_time key.
        PospushconfigReq req = new PospushconfigReq();
        req.setData(new PospushconfigReq.PospushconfigRequest(currentUser.getCompany(), currentUser.getEmpid(), currentUser.getMobile()));
        pushConfigCallback.sendPostStringAsyncRequest("C233", req, true);
    }

    private HttpTask2<PospushconfigReq, PospushconfigRes> pushConfigCallback = new HttpTask2<PospushconfigReq, PospushconfigRes>(
            activity) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(PospushconfigReq req, PospushconfigRes res) {
            PospushconfigRes.PospushconfigBean resBean = res.getBody();
            if (CommonUtils2.notNull(resBean) && resBean.isResult() && CommonUtils2.notNull(resBean.getData())) {
                // The push config's displaceChgTime is stored under "is_gps_time". A failed or empty
                // result only shows a debug toast and leaves the stored value unchanged.
                SharedPrefs.getInstance().setValue("is_gps_time", resBean.getData().getDisplaceChgTime() + "");
            } else {
                ToastUtils.showToastDebug(CommonUtils2.notNull(resBean) && CommonUtils2.notNull(resBean.getRemark()) ? resBean.getRemark()
                        : "没有数据");
            }
        }

        @Override
        public void onFalseMsg(PospushconfigReq req, PospushconfigRes res) {
            // When the response carries no message, the shared requestDataFailed text is shown
            // instead.
            ToastUtils.showToastDebug(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
        }

        @Override
        public void onErrorMsg(PospushconfigReq req) {
            ToastUtils.showToastDebug(UiMessages.networkError);
        }
    };

    /**
     * C109,获取绑定银行卡数量
     */
    private void requestBankCards() {
        // C109 request for the bound bank cards; only the list size is used, and it is stored
        // rather than shown, because onResume reads it from SharedPrefs.
        BankCardReq req = new BankCardReq();
        req.setData(new BankCardReq.BankCardReqBean(currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), currentUser
                .getNoteAccountId()));
        bankCardCallback.sendPostStringAsyncRequest("C109", req, true);
    }

    private final HttpTask2<BankCardReq, BankCardRes> bankCardCallback = new HttpTask2<BankCardReq, BankCardRes>(activity) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(BankCardReq req, BankCardRes res) {
            // Both the transport success flag and the body result flag must hold before the count
            // is stored; an empty data list stores 0.
            if (res.isSuccess()) {
                BankCardRes.BankCardResBean body = res.getBody();
                if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData())) {
                    List<BankCardRes.BankCardResBean.DataBean> data = body.getData();
                    // Stored under exist_card_num, the same key onResume reads with a default of
                    // 0.
                    SharedPrefs.getInstance().setValueint("exist_card_num", data.size());
                }
            }
        }

        @Override
        public void onFalseMsg(BankCardReq req, BankCardRes res) {
            ToastUtils.showToastDebug("获取绑定银行卡列表请求失败!");
        }
    };

    /**
     * 发送请求, C103, 获取余额
     */
    private void requestBalance() {
        // C103 request for the total balance, sent from onResume after the cached value has
        // already been shown.
        BalanceReq req = new BalanceReq();
        req.setData(new BalanceReq.BalanceRequest(currentUser.getNoteAccountId(), currentUser.getMobile(), currentUser.getCompany(), currentUser
                .getEmpid()));
        balanceCallback.sendPostStringAsyncRequest("C103", req, true);
    }

    private final HttpTask2<BalanceReq, BalanceRes> balanceCallback = new HttpTask2<BalanceReq, BalanceRes>(activity) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(BalanceReq req, BalanceRes res) {
            BalanceRes.BalanceResBean body = res.getBody();
            // On a failed or empty result neither the stored balance nor the text changes, so the
            // cached figure from refreshBalanceTaels stays visible.
            if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData())) {
                BalanceRes.BalanceResBean.DataBean data = body.getData();
                // The balance string is cached as received, so a later refreshBalanceTaels shows
                // it before the next C103 response; a cached "0.00" is later displayed as "0".
                SharedPrefs.getInstance().setValue("balance_total_taels", data.getBalance());
                balanceTotalText.setText(data.getBalance());
            }
        }

        @Override
        public void onFalseMsg(BalanceReq req, BalanceRes res) {
            ToastUtils.showToastDebug("获取余额请求失败!");
        }

        @Override
        public void onErrorMsg(BalanceReq req) {
            super.onErrorMsg(req);
        }
    };

    /**
     * C185,请求我的等级数据
     */
    private void requestGradeInfo() {
        // C185 request for the member grade; called from onResume and whenever the fragment
        // becomes visible again in onHiddenChanged.
        GetGradeInfoReq req = new GetGradeInfoReq();
        GetGradeInfoReq.GetGradeInfoBean data = new GetGradeInfoReq.GetGradeInfoBean();
        data.setCompany(currentUser.getCompany());
        data.setMobile(currentUser.getMobile());
        data.setUser(currentUser.getEmpid());
        req.setData(data);
        gradeInfoCallback.sendPostStringAsyncRequest("C185", req, true);
    }

    private final HttpTask2<GetGradeInfoReq, GetGradeInfoRes> gradeInfoCallback = new HttpTask2<GetGradeInfoReq, GetGradeInfoRes>(activity) {

        @Override
        public void onTrueMsg(GetGradeInfoReq req, GetGradeInfoRes res) {
            // A new GradeInfo replaces the previous one before the body is checked, so after a
            // failed result gradeInfo is a fresh object and only saveGradeInfo ever sets hasData
            // to true.
            gradeInfo = new GradeInfo();
            GetGradeInfoRes.GetGradeInfoResBean body = res.getBody();
            if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData())) {
                GetGradeInfoRes.GetGradeInfoResBean.DataBean data = body.getData();
                // saveGradeInfo must run first because updateGradeViews reads every displayed
                // value, including the progress numbers, from gradeInfo.
                saveGradeInfo(data);
                updateGradeViews();
            }
        }

        private void updateGradeViews() {
            // 更新当前的等级数据
            Typeface typeface = Typeface.createFromAsset(MineFragment.this.activity.getAssets(), "fonts/hwxk.ttf"); //设置字体
            nicknameText.setTypeface(typeface);
            nicknameText.setText(gradeInfo.getGrade_name());
            nicknameText.setVisibility(View.VISIBLE);

            // ywyRate is inserted as received between the two fixed phrases, e.g. "80%" gives 江湖配饰
            // 你已打败80%韵镖侠.
            String ywyRate = gradeInfo == null ? "" : gradeInfo.getYwy_rate();
            String nextGradeName = gradeInfo == null ? "" : gradeInfo.getNext_grade_name();
            memberPropertyText.setText("江湖配饰  你已打败" + ywyRate + "韵镖侠");
            // Only the exact next-grade name 最高等级 switches to the congratulation text; any other
            // value, including an empty one, is shown in the unlock sentence.
            if (!StringUtils2.equals(nextGradeName, "最高等级")) {
                memberGradeText.setText("马上可以解锁  " + nextGradeName + "  称谓");
            } else {
                memberGradeText.setText("恭喜！你已解锁最高等级~");
            }

            // 进度条，动态设置宽度
            progressOuterIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so each
                    // updateGradeViews call sizes the inner bar once, after the outer bar has a
                    // measured width and height.
                    progressOuterIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = progressOuterIcon.getMeasuredHeight();
                    int width = progressOuterIcon.getMeasuredWidth();
                    String max_exper = gradeInfo.getGrade_exper_max();
                    String min_exper = gradeInfo.getGrade_exper_min();
                    String grade_exper = gradeInfo.getGrade_exper();
                    // min holds the span of the current grade and max the experience gained inside
                    // it, e.g. max 1000, min 200, current 600 gives a span of 800 and progress
                    // 400; Long.parseLong throws on null or non-numeric strings.
                    long min = Long.parseLong(max_exper) - Long.parseLong(min_exper);
                    long max = Long.parseLong(grade_exper) - Long.parseLong(min_exper);
                    // At grade 18 the progress is set to the full span, so the bar is drawn full;
                    // the grade string must parse as an int here as well.
                    long progess = 18 == Integer.parseInt(gradeInfo.getGrade()) ? min : max;
                    // The ratio adds half a point before dividing by the span, e.g. 400.5 / 800
                    // gives about 0.5006; progress beyond the span gives a ratio above 1.
                    double x = (progess + 0.5f) / (min);
                    ViewGroup.LayoutParams para2 = progressInnerIcon.getLayoutParams();
                    para2.height = height;
                    // The inner bar takes the outer bar's height and the ratio times its width,
                    // truncated, e.g. 0.5006 of 480 px gives 240 px.
                    para2.width = (int) (x * width);
                    progressInnerIcon.setLayoutParams(para2);
                }
            });

            // The ornament and grade icons use the same gradeInfo values as the text; an unmatched
            // ornament or grade leaves the current images in place.
            setOrnamentIcon(gradeInfo.getOrnament(), ornamentIcon);
            setGradeIcons(gradeInfo.getGrade());
        }

        @Override
        public void onFalseMsg(GetGradeInfoReq req, GetGradeInfoRes res) {
            ToastUtils.showToastDebug(StringUtils2.isEmpty(res.getMsg()) ? "请求错误" : res.getMsg());
        }

        @Override
        public void onErrorMsg(GetGradeInfoReq req) {
            ToastUtils.showToastDebug(UiMessages.networkError);
        }
    };

    /**
     * Copies the response fields into gradeInfo; an empty minimum experience defaults to "0" and
     * an empty grade to "1", so the progress math and setGradeIcons always get a value for those
     * two fields.
     */
    private void saveGradeInfo(GetGradeInfoRes.GetGradeInfoResBean.DataBean data) {
        gradeInfo.setGrade_name(data.getGrade_name());
        gradeInfo.setOrnament(data.getOrnament());
        gradeInfo.setYwy_rate(data.getYwy_rate());
        gradeInfo.setNext_grade_name(data.getNext_grade_name());
        gradeInfo.setTask_price_times(data.getTask_price_times());
        gradeInfo.setExper_times(data.getExper_times());
        gradeInfo.setGrade_exper_max(data.getGrade_exper_max());
        gradeInfo.setGrade_exper(data.getGrade_exper());
        gradeInfo.setGrade_exper_min(StringUtils2.strNotNull(data.getGrade_exper_min()) ? data.getGrade_exper_min() : "0");
        gradeInfo.setGrade(StringUtils2.strNotNull(data.getGrade()) ? data.getGrade() : "1");
        // This flag is what the ornament click checks before opening the member popup.
        gradeInfo.setHasData(true);
    }

    /**
     * C188,我的积分
     */
    private void requestUserPoints() {
        // C188 request for points, sign-in status, the points help address and the head picture;
        // sent on every onResume.
        GetUserPointReq req = new GetUserPointReq();
        GetUserPointReq.GetUserPointReqBean data = new GetUserPointReq.GetUserPointReqBean();
        data.setCompany(currentUser.getCompany());
        data.setMobile(currentUser.getMobile());
        data.setUser(currentUser.getEmpid());
        req.setData(data);
        pointCallback.sendPostStringAsyncRequest("C188", req, true);
    }

    private final HttpTask2<GetUserPointReq, GetUserPointRes> pointCallback = new HttpTask2<GetUserPointReq, GetUserPointRes>(activity) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetUserPointReq req, GetUserPointRes res) {
            GetUserPointRes.GetUserPointResponseBean body = res.getBody();
            if (CommonUtils2.notNull(body) && body.isResult()) {
                GetUserPointRes.GetUserPointResponseBean.DataBean data = body.getData();
                if (CommonUtils2.notNull(data)) {
                    // Kept as strings because they are passed as Intent extras when 我的积分 is
                    // clicked.
                    totalIntegral = String.valueOf(data.getIntegral_total());
                    integralStatus = String.valueOf(data.getStatus());
                    integralHelpUrl = data.getIntegral_problem_addr();
                    pointsText.setText(totalIntegral);
                    // Status 0 shows the sign-in marker; any other status hides it.
                    if (data.getStatus() == 0) {
                        signLogoText.setVisibility(View.VISIBLE);
                    } else {
                        signLogoText.setVisibility(View.GONE);
                    }
                    // The head picture from C188 replaces the one loaded from the cached user in
                    // createView.
                    loadHeadImage(data.getHead_pic());
                }
            }
        }

        @Override
        public void onFalseMsg(GetUserPointReq req, GetUserPointRes res) {
            ToastUtils.showToastDebug(StringUtils2.isEmpty(res.getMsg()) ? "请求错误" : res.getMsg());
        }

        @Override
        public void onErrorMsg(GetUserPointReq req) {
            ToastUtils.showToastDebug(UiMessages.networkError);
        }
    };

    /**
     * 加载头像
     */
    private void loadHeadImage(final String url) {
        // An empty url shows the default picture; a url starting with http is fetched over the
        // network through a Target; anything else is treated as a local file path.
        if (TextUtils.isEmpty(url)) {
            avatarIcon.setImageResource(R.drawable.personalcenter_default);
        } else if (url.startsWith("http")) {
            // NO_CACHE makes each call fetch again instead of reusing the memory cache; the Target
            // is kept in headTarget so it is strongly referenced while the load runs.
            Picasso.with(activity).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.personalcenter_default).into(headTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    avatarIcon.setImageBitmap(bitmap);
                    // Only a successful network load records the url on the user and persists it,
                    // so the saved head url always refers to a picture that loaded once.
                    currentUser.setHeadUrl(url);
                    CommonUtils2.setCurrentUser(currentUser);
                    CommonUtils2.saveCurrentUser();
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    // 已是保存的头像地址时不再重试，避免无限重载
                    if (url.equals(currentUser.getHeadUrl())) {
                        avatarIcon.setImageResource(R.drawable.personalcenter_default);
                    } else {
                        // e.g. C188 returns url B while A is saved: B fails, A is tried; if A then
                        // fails it equals the saved url and the default is shown, which ends the
                        // chain; an empty saved url ends it in the first branch.
                        loadHeadImage(currentUser.getHeadUrl());
                    }
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                }
            });
        } else {
            Picasso.with(activity).load("file://" + url).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.personalcenter_default).into(avatarIcon);
        }
    }

    /**
     * 设置会员类型对应的图标
     */
    private void setOrnamentIcon(String ornament, ImageView image) {
        // Maps each of the six ornament names to its drawable; any other name leaves the image
        // unchanged, and a null name makes the String switch throw a NullPointerException.
        switch (ornament) {
            case "苍流玄玉佩":
                image.setImageResource(R.drawable.membershiplevel_attributecangliu_icon);
                break;
            case "云阳黄玉佩":
                image.setImageResource(R.drawable.membershiplevel_attributeyunyang_icon);
                break;
            case "幽鸿墨玉佩":
                image.setImageResource(R.drawable.membershiplevel_attributeyouhong_icon);
                break;
            case "风魂白玉佩":
                image.setImageResource(R.drawable.membershiplevel_attributefenghun_icon);
                break;
            case "白虹白玉佩":
                image.setImageResource(R.drawable.membershiplevel_attributebaihong_icon);
                break;
            case "琅琊白玉佩":
                image.setImageResource(R.drawable.membershiplevel_attributelangya_icon);
                break;
        }
    }

    /**
     * 设置进度条图标
     */
    private void setGradeIcons(String grade) {
        // Grade n shows the icon of level n-1 at the start of the bar and level n at the end;
        // values outside "1" to "18" leave both icons unchanged.
        switch (grade) {
            case "1":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_wodev0_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v1_icon);
                break;
            case "2":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v1_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v2_icon);
                break;
            case "3":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v2_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v3_icon);
                break;
            case "4":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v3_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v4_icon);
                break;
            case "5":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v4_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v5_icon);
                break;
            case "6":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v5_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v6_icon);
                break;
            case "7":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v6_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v7_icon);
                break;
            case "8":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v7_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v8_icon);
                break;
            case "9":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v8_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v9_icon);
                break;
            case "10":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v9_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v10_icon);
                break;
            case "11":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v10_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v11_icon);
                break;
            case "12":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v11_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v12_icon);
                break;
            case "13":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v12_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v13_icon);
                break;
            case "14":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v13_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v14_icon);
                break;
            case "15":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v14_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v15_icon);
                break;
            case "16":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v15_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v16_icon);
                break;
            case "17":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_v16_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_wodev17_icon);
                break;
            case "18":
                startGradeIcon.setImageResource(R.drawable.membershiplevel_wodev17_icon);
                endGradeIcon.setImageResource(R.drawable.membershiplevel_v18_icon);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Context is cast to Activity, so this fragment can only be attached to an Activity;
        // the field is read by every Intent and Picasso call.
        this.activity = (Activity) context;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the user must be loaded before any request, views found before listeners
        // and sizing, and the outer bar sized here before the grade layout listener measures it.
        View view = LayoutInflater.from(activity).inflate(R.layout.mine_fragment, container, false);
        currentUser = CommonUtils2.getCurrentUser(); // 获取当前用户信息
        realNameDao = new RealNameSaveDao();
        initViews(view);
        initEvent();
        setupScreenSize(); // 进度条动态设置宽度
        // Only push config and bank cards are requested here; the other requests are sent from
        // onResume, which follows this on first display.
        requestPushConfig(); // 消息推送
        requestBankCards(); // 获取绑定银行卡数量
        // Shows the saved head picture at once; the C188 response later replaces it through the
        // same method.
        loadHeadImage(currentUser.getHeadUrl());
        return view;
    }

    /**
     * 设置屏幕大小，动态设置进度条宽度
     */
    private void setupScreenSize() {
        // Reads the current display metrics of the hosting activity's window; the height is stored
        // alongside the width.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressOuterIcon.getLayoutParams();
        // The outer bar gets four ninths of the screen width, e.g. 1080 px gives (1080.5 * 4) / 9
        // = 480.2, truncated to 480 px.
        params.width = (int) ((screenWidth + 0.5f) * 4 / 9);
        progressOuterIcon.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 更新用户等级信息
        requestGradeInfo();

        // 更新提现信息
        requestWithdrawalBalance();//余额提现图标数据展示

        // The card count comes from the value C109 last stored. The C109 request from createView is
        // asynchronous, so on the first resume this may still be the earlier value or 0.
        int existCardNum = SharedPrefs.getInstance().getValueint("exist_card_num", 0);
        bankCardSizeText.setText(String.valueOf(existCardNum));

        // Shows the cached balance immediately; requestBalance below replaces it when C103
        // succeeds.
        refreshBalanceTaels();
        nameText.setText(currentUser.getName());
        requestUserPoints();
        requestBalance();
    }

    private void refreshBalanceTaels() {
        // Defaults to "0" before any C103 response has been cached.
        String balance = SharedPrefs.getInstance().getValue("balance_total_taels", "0");
        // Only the exact string "0.00" is shortened to "0"; values such as "0.0" or "12.50" are
        // shown unchanged.
        balance = "0.00".equals(balance) ? "0" : balance;
        balanceTotalText.setText(balance);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes only the grade and the cached balance; the other
        // requests wait for the next onResume.
        if (!hidden) {
            requestGradeInfo();
            refreshBalanceTaels();
        }
    }

    /**
     * onClick事件方法
     */
    @Override
    public void onClick(View v) {
        // Every path through this method must reach one onClickEventExit, so early returns call it
        // themselves before leaving.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imageView:
                startActivity(new Intent(activity, AccountInfoActivity.class)); //跳转到个人信息
                break;
            case R.id.iv_icon:
                Intent intent = new Intent(activity, AccountHeadActivity.class);
                // Started with request code 0 so a result can come back to this fragment's host.
                startActivityForResult(intent, 0); // 跳转到headActivity
                break;
            case R.id.iv_help:
                startActivity(new Intent(activity, AssistActivity.class)); //跳转到AssistActivity页面
                break;
            case R.id.tv_help:
                startActivity(new Intent(activity, AssistActivity.class)); //跳转到AssistActivity页面
                break;
            case R.id.iv_logo:
                if (gradeInfo == null) {
                    // Exit is called before returning so the trace enter from the top of the
                    // method stays paired.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!gradeInfo.isHasData()) {// 暂无会员信息
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                showMemberPopup();
                break;
            case R.id.setting:
                startActivity(new Intent(activity, SettingNewActivity.class)); // 跳转到设置
                break;
            case R.id.tv_nickname:
                startActivity(new Intent(activity, GradeDetailActivity.class)); // 跳转到我的等级
                break;
            case R.id.rl_processbar:    //我的经验
                startActivity(new Intent(activity, ExperienceRecordActivity.class)); // 跳转到我的经验
                break;
            case R.id.ll_bank_card:
                startActivity(new Intent(activity, MyBankCardActivity.class)); // 跳转到我的银行卡列表页面
                break;
            case R.id.ll_balance_of_withdrawal: //余额提现
                Intent intent1 = new Intent(activity, BalanceOfWithdrawalActivity.class);
                startActivity(intent1); // 跳转到余额提现页面
                break;
            case R.id.ll_my_taels: //我的钱包
                startActivity(new Intent(activity, MyWalletActivity.class)); // 跳转到我的钱包页面
                break;
            case R.id.rl_myintegral: //我的积分
                // The three extras are the values last stored by the C188 callback, passed as
                // strings, and are null if C188 has not succeeded yet.
                Intent i = new Intent(activity, MyIntegralActivity.class);
                i.putExtra("totalIntegral", totalIntegral);
                i.putExtra("status", integralStatus);
                i.putExtra("integralHelp", integralHelpUrl);
                startActivity(i);
                break;

            case R.id.tv_receive_top:     //揽件榜
                Intent receiveTopIntent = new Intent(activity, PublicHtmlActivity.class);
                // PublicHtmlActivity picks its page from the htmlparameter key and shows htmltitle
                // as the title; the four ranking and statistics cases differ only in these two
                // values.
                receiveTopIntent.putExtra("htmlparameter", "RALVODEX_RECEIVE_SCORE");
                receiveTopIntent.putExtra("htmltitle", "揽件榜");
                startActivity(receiveTopIntent);
                break;
            case R.id.tv_grade_top:    //等级榜
                Intent gradeTopIntent = new Intent(activity, PublicHtmlActivity.class);
                gradeTopIntent.putExtra("htmlparameter", "RALVODEX_GRADE_SCORE");
                gradeTopIntent.putExtra("htmltitle", "等级榜");
                startActivity(gradeTopIntent);
                break;
            case R.id.tv_award_task:    //悬赏任务
                startActivity(new Intent(activity, AwardTaskActivity.class));//跳转到悬赏任务页面
                break;
            case R.id.tv_start_plan://星辉启航排期计划
                // Opens the schedule page only after the courier SDK login succeeds.
                loginMilavan();
                break;
            case R.id.tv_performance: //综合指数
                Intent performanceIntent = new Intent(activity, PublicHtmlActivity.class);
                performanceIntent.putExtra("htmlparameter", "RALVODEX_TOTAL_SCORE");
                performanceIntent.putExtra("htmltitle", "综合指数");
                startActivity(performanceIntent);
                break;
            case R.id.tv_statistics: //业绩统计
                Intent mIntent = new Intent(activity, PublicHtmlActivity.class);
                mIntent.putExtra("htmlparameter", "RALVODEX_PERFORMANCE_MONSUM");
                mIntent.putExtra("htmltitle", "业绩统计");
                startActivity(mIntent);
                break;
            case R.id.tv_download: //我的下载
                startActivity(new Intent(activity, DownloadNewActivity.class));//跳转到我的下载管理页面
                break;
            case R.id.tv_list_sync://名单同步
                startActivity(new Intent(activity, SyncListActivity.class));
                break;
            case R.id.tv_real_name_sync: //实名同步
                startActivity(new Intent(activity, UploadAndDownloadRealActivity.class));
                break;
            case R.id.tv_business_card_sharp: //名片签名档
                startActivity(new Intent(activity, MyBusiCardSharpActivity.class));
                break;
            case R.id.tv_wechat_share:
                shareWithWechat();
                break;
            case R.id.tv_share:
                startActivity(new Intent(activity, ShareActivity.class)); //跳转到ShareActivity页面
                break;
            case R.id.tv_close:
                // Logout runs only after the positive button is confirmed; the negative button
                // just dismisses the dialog.
                final CustomDialog2 dialog = new CustomDialog2(activity);
                dialog.setTitle(getString(R.string.tip));
                dialog.setMessage("确定退出登录状态？");
                dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Clearing autologin makes the next launch stop at the login screen
                        // instead of signing in automatically.
                        SharedPrefs.getInstance().setBooleanValue("autologin", false); // 清除自动登录标记

                        // This local variable hides the field and takes the cached user again, so
                        // the cleared area is saved into the cache that other screens read.
                        UserInfo currentUser = CommonUtils2.getCurrentUser();
                        currentUser.setArea(null);// 清除区域信息
                        CommonUtils2.setCurrentUser(currentUser); // 更新缓存
                        CommonUtils2.saveCurrentUser();

                        // The login state is stored as the string "2", the value this logout
                        // writes to isHasLogin.
                        SharedPrefs.getInstance().setValue("isHasLogin", "2"); //登录状态置为2

                        startActivity(new Intent(activity, LoginActivity.class)); // 跳转到登录
                        // The C172 reset is sent before finish and reads the field currentUser,
                        // which still holds the identity being logged out.
                        resetGrabStatus(); // 重置抢单状态
                        dialog.dismiss();
                        // Finishing the host activity leaves the LoginActivity just started as the
                        // visible screen.
                        activity.finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 调用菜鸟sdk登录
     */
    private void loginMilavan() {
        // Builds the SDK's own UserInfo type, a different class from the app's UserInfo, from the
        // cached user and stored area names.
        com.milavan.sdk.user.entity.UserInfo userInfo = new com.milavan.sdk.user.entity.UserInfo();
        userInfo.setCpCode("K_PRISALIN"); // 快递公司编码
        // The user id is company and employee id joined as strings, e.g. company "100" with
        // employee "25" gives "10025"; the same value is used as the employee number.
        userInfo.setUserId(currentUser.getCompany() + currentUser.getEmpid());
        userInfo.setName(currentUser.getName()); //用户名
        userInfo.setAvatarUrl(""); //头像地址，为空
        userInfo.setChannel("kuaidi");
        userInfo.setDuty("1");//用户职责
        // The city and station names come from SharedPrefs and fall back to 未知 when empty.
        String cityName = SharedPrefs.getInstance().getValue("key_area_city_name", "");
        String companyName = SharedPrefs.getInstance().getValue("key_area_company_name", "");
        userInfo.setCity(StringUtils2.isEmpty(cityName) ? "未知" : cityName);  //用户所在城市
        userInfo.setWorkStation(StringUtils2.isEmpty(companyName) ? "未知" : companyName);  //收派站点
        userInfo.setCompanyType(3);//公司类型
        userInfo.setCompany("示例物流");//公司名，用于显示
        userInfo.setEmployeeNo(currentUser.getCompany() + currentUser.getEmpid()); //工号
        userInfo.setOrgCode(currentUser.getCompany()); //网点编码
        // The login listener receives the result, and only onSuccess opens the schedule page, so
        // nothing opens after a failed login.
        CNCourierSDK.instance().login(getActivity(), userInfo, new LoginListener() {
            @Override
            public void onSuccess() {
                //登录成功回调
                KuaidiManager.openXingjihua(getActivity());
                ToastUtils.showToastDebug("初始化成功");
            }

            @Override
            public void onFailure(LoginError loginError) {
                ToastUtils.showToastSafe("初始化失败");
            }
        });
    }

    /**
     * 微信分享名片,C119
     */
    private void shareWithWechat() {
        // A second tap within 2000 ms under the tv_wechat_share key is ignored, so quick repeated
        // taps send only one C119 request.
        if (CommonUtils2.isFastDoubleClick(2 * 1000, "tv_wechat_share")) {
            return;
        }
        WXQRShareReq req = new WXQRShareReq();
        // Without a cached user nothing is sent, since the request needs its employee id, company
        // and mobile.
        if (currentUser == null) {
            return;
        }
        req.setData(new WXQRShareReq.WXQRShareReqBean(currentUser.getEmpid(), currentUser.getCompany(), currentUser.getMobile()));
        wechatShareCallback.sendPostStringAsyncRequest("C119", req, true);
    }

    private final HttpTask2<WXQRShareReq, WXQRShareRes> wechatShareCallback = new HttpTask2<WXQRShareReq, WXQRShareRes>(activity) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(WXQRShareReq req, WXQRShareRes res) {
            WXQRShareRes.WXQRShareResBean body = res.getBody();
            // Only a present body with result true and non-null data opens the share page; every
            // other outcome shows the same failure toast.
            if (CommonUtils2.notNull(body) && body.getResult() && CommonUtils2.notNull(body.getData())) {
                Intent i = new Intent(MineFragment.this.activity, WechatOrderShareActivity.class);
                // The parameters are appended with "&", so the URL returned by C119 is expected to
                // already have a query string. The page takes "h5地址,是否显示导航栏".
                i.putExtra("url", body.getData().getUrl() + "&openid=" + currentUser.getOpenid() + "&appid=ralvodex" + ",true");
                startActivity(i);
            } else {
                ToastUtils.showToastSafe("获取分享链接失败.");
            }
        }

        @Override
        public void onFalseMsg(WXQRShareReq req, WXQRShareRes res) {
            ToastUtils.showToastSafe("获取分享链接失败.");
        }

        @Override
        public void onErrorMsg(WXQRShareReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 弹出popupWindow显示会员信息
     */
    private void showMemberPopup() {
        // Inflates the member popup with no parent; its 200 x 210 dp size is converted to pixels
        // through ToastUtils.dip2px.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.item_mine_popupwindow, null);
        int width = ToastUtils.dip2px(activity, 200f);
        int height = ToastUtils.dip2px(activity, 210f);
        popupWindow = new PopupWindow(contentView, width, height);
        // Focusable, outside-touchable and with a background drawable, so the popup closes on an
        // outside touch or back press, which also fires the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        ImageView logoIcon = (ImageView) contentView.findViewById(R.id.iv_logo);
        TextView logoNameText = (TextView) contentView.findViewById(R.id.tv_member_property_name);
        TextView memberPropertyText = (TextView) contentView.findViewById(R.id.tv_member_property);
        TextView awardTaskText = (TextView) contentView.findViewById(R.id.tv_task_award_pop);
        TextView experienceQuantityText = (TextView) contentView.findViewById(R.id.tv_experience_multiple);

        // The cangliu icon is set first and stays when setOrnamentIcon finds no match for the
        // ornament name.
        logoIcon.setImageResource(R.drawable.membershiplevel_attributecangliu_icon);
        logoNameText.setText(gradeInfo.getOrnament());
        memberPropertyText.setText("专属: " + gradeInfo.getGrade_name());
        awardTaskText.setText("悬赏任务次数: " + gradeInfo.getTask_price_times());
        experienceQuantityText.setText("经验倍数: " + gradeInfo.getExper_times());

        setOrnamentIcon(gradeInfo.getOrnament(), logoIcon);
        // Shown below the ornament icon, shifted 30 px left and 20 px down.
        popupWindow.showAsDropDown(ornamentIcon, -30, 20);
        // The whole activity window is dimmed to half opacity while the popup is shown; the
        // dismiss listener restores full opacity.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * 设置窗口背景透明度
     */
    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the entire host activity window, so every screen area dims
        // together.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * C172 抢单状态重置
     */
    private void resetGrabStatus() {
        // C172 request that sets the grab-order status to 0 for this user; company and employee id
        // are converted to ints with StringUtils2.stringToint.
        ModifyGrabbillStatusReq req = new ModifyGrabbillStatusReq();
        req.setData(new ModifyGrabbillStatusReq.ModifyGrabbillStatusRequest(currentUser.getMobile(), StringUtils2.stringToint(currentUser
                .getCompany()), StringUtils2.stringToint(currentUser.getEmpid()), 0));
        modifyGrabCallback.sendPostStringAsyncRequest("C172", req, true);
    }

    private final HttpTask2<ModifyGrabbillStatusReq, ModifyGrabbillStatusRes> modifyGrabCallback = new HttpTask2<ModifyGrabbillStatusReq, ModifyGrabbillStatusRes>(
            getActivity()) {

        @Override
        public void onTrueMsg(ModifyGrabbillStatusReq req, ModifyGrabbillStatusRes res) {
        }

        @Override
        public void onFalseMsg(ModifyGrabbillStatusReq req, ModifyGrabbillStatusRes res) {
            ToastUtils.showToastDebug(UiMessages.updateSuccess);
        }

        @Override
        public void onErrorMsg(ModifyGrabbillStatusReq req) {
            super.onErrorMsg(req);
        }
    };

    @Override
    public void onDetach() {
        // CommonUtils2.release is called with the host activity before super.onDetach, while the
        // activity reference is still held.
        CommonUtils2.release(activity);
        LogUtils2.d("MineFragment");
        super.onDetach();
    }
}
