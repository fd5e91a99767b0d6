/*
 * Shows a QR code that a customer scans to pay the freight for one or more receive orders, and
 * lets the courier record a cash payment instead. init reads the order, the chosen-order list, an
 * optional preset payUrl and amount, and the source page from the Intent, then registers on
 * EventBus. onResume either draws the preset payUrl at once or calls initData, which posts a
 * request and draws the returned URL as a QR bitmap, or shows a tappable retry image. Payment
 * pushes, banner updates and finish requests reach getEventBus on the main thread, where the local
 * order record is updated and PaySuccessActivity may be opened; onDestroy unregisters what init
 * registered.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.main.manager.YbxAdvertListManager;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ValetPlaceOrderManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.BatchPayUrlReq;
import com.prisalin.ralvodex.receiveModule.order.request.TaggedCashpayReq;
import com.prisalin.ralvodex.receiveModule.order.response.BatchPayUrlRes;
import com.prisalin.ralvodex.receiveModule.order.response.TaggedCashpayRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 操作描述：二维码收款页面
 */
public class QRCodePayActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_measure_again;                       //打价再次打样
    private Button btn_measure_money;                       //打价收款
    private TextView tv_sum_money;                          //应收款项
    private TextView tv_money_history;                      //现金收款记录
    private TextView tv_settlement_rules;                   //结算规则
    private TextView tv_freight;                            //运费
    private ImageView iv_qr_code;                           //二维码
    private ImageView iv_pay_banner;                        //二维码下面banner图
    private ReceiveModel mReceiveModel;                     //订单
    private ReceiveModelDaoUtils mReceiveDaoUtils;          //订单操作类
    private UserInfo mUserInfo;                             //用户信息
    /**
     * Ids of the chosen orders. init replaces this list with the Intent extra, which may be null,
     * and initData turns null into an empty list before appending the current order id.
     */
    private ArrayList<String> mChooseDataList = new ArrayList<>();//多单集合
    /**
     * When non-empty, onResume draws this URL directly and makes no network request.
     */
    private String payUrl;                                  //现结重新打价支付链接
    /**
     * Shown only together with payUrl; it is 0 when the Intent carries no amount.
     */
    private double amount;                                  //现结重新打价支付金额
    /**
     * Set by initBanner; banner clicks do nothing while it is empty.
     */
    private String bannerJumpUrl;                           //banner跳转链接
    /**
     * Built once in initView by measureMoneyDialog and shown from the btn_measure_money click.
     */
    private MaterialDialog moneyPayDialog;                  //线下支付
    /**
     * Also compared with "PaymentHistory" in initData, where that value hides the struck-through
     * freight.
     */
    private String mComeFrom;                               //上级页面是否是现场单-"sceneOrder":现场单标识，
    /**
     * Read only when mComeFrom is "sceneOrder"; otherwise it stays null and the order id comes
     * from mReceiveModel.
     */
    private String mOrderId;                                //现场单ID
    /**
     * showSettlementRules builds the rules dialog only while this is null.
     */
    private MaterialDialog dialog; //规则说明

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_qr_code_pay);
        // The next lines replace this reference with the Intent's list, so the list can be null
        // after init if that extra is missing.
        mChooseDataList.clear();
        mComeFrom = getIntent().getStringExtra("comeFrom");
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mChooseDataList = getIntent().getStringArrayListExtra("mChooseDataList");
        payUrl = getIntent().getStringExtra("payUrl");
        // Falls back to 0 when the Intent has no amount.
        amount = getIntent().getDoubleExtra("amount", 0);
        //现场单ID
        if ("sceneOrder".equals(mComeFrom)) {
            mOrderId = getIntent().getStringExtra("orderId");
        }
        mReceiveDaoUtils = new ReceiveModelDaoUtils(mContext);
        // Needed before any event can reach getEventBus; onDestroy undoes it.
        EventBus.getDefault().register(this);
        VoiceUtilsNew.getInstance().speak(this, "请客户现场扫码付款");
        //获取用户信息
        mUserInfo = CommonUtil.getCurrentUser();
        //获取二维码下面banner图
        YbxAdvertListManager.getInstance(this).getYbxAdvertList("6");
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("二维码收款");

    }

    /**
     * View初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        super.initView();
        btn_measure_money = (Button) findViewById(R.id.btn_measure_money);
        btn_measure_again = (Button) findViewById(R.id.btn_measure_again);
        tv_sum_money = (TextView) findViewById(R.id.tv_sum_money);
        tv_money_history = (TextView) findViewById(R.id.tv_money_history);
        tv_settlement_rules = (TextView) findViewById(R.id.tv_settlement_rules);
        tv_freight = findViewById(R.id.tv_freight);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        iv_pay_banner = (ImageView) findViewById(R.id.iv_code_pay_banner);
        //线下支付弹框
        measureMoneyDialog();
        //初始化监听事件
        initClick();
        // An empty or null list and a one-item list both mean a single order: the share action and
        // the cash button are shown. For example, a list of three ids clears the right title and
        // hides the cash button.
        if (ListUtils.isEmpty(mChooseDataList)) {//只能对一单业务进行重新打价
            setTopRightText("分享订单");
            btn_measure_money.setVisibility(View.VISIBLE);
        } else if (mChooseDataList.size() > 1) {
            setTopRightText("");
            btn_measure_money.setVisibility(View.GONE);
        } else {
            setTopRightText("分享订单");
            btn_measure_money.setVisibility(View.VISIBLE);
        }
        //会员标识为2时隐藏线下收款按钮
        if (mReceiveModel != null && "2".equals(mReceiveModel.getYzdVipTag())) {
            btn_measure_money.setVisibility(View.GONE);
        }
        if (CommonUtil.isInterParts(mReceiveModel, -1)) {
            btn_measure_money.setVisibility(View.GONE);
        }
        //分享订单的点击事件
        ValetPlaceOrderManager valetPlaceOrderManager = new ValetPlaceOrderManager(this);
        // The share click passes the current order to ValetPlaceOrderManager.getDkQrCodeUrl. Like
        // every click handler here, the body sits between MethodInfo enter and end calls and is
        // followed by Sensors tracking.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                MethodInfo.onClickEventEnter(sender, QRCodePayActivity.class);
                MobclickAgent.onEvent(mContext, "custom_member_click");
                valetPlaceOrderManager.getDkQrCodeUrl(mReceiveModel);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(sender);
            }
        });
    }

    @Override
    protected void onResume() {
        // Paired with endResumeTrace at the end of this method, so the monitoring agent times the
        // whole resume.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        //如果不是现结改派二维码进来的请求后台获取
        if (StringUtils.isEmpty(payUrl)) {
            initData();
        } else {//重新打价现结的赋值
            // The double is appended as is, so an amount of 12.5 shows "12.5元" and 12 shows
            // "12.0元".
            tv_sum_money.setText(amount + "元");
            Bitmap touristQRImage = CommonUtil.createQRImage(payUrl);
            iv_qr_code.setImageBitmap(touristQRImage);
            // Kept unclickable so a tap on a valid code does not trigger a refresh; only
            // showFailImg makes it clickable.
            iv_qr_code.setClickable(false);
        }

        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 获取二维码Url
     */
    private void initData() {
        // Every outcome of the callback below hides the loading indicator again.
        showLoading();
        if (null == mChooseDataList) {//多单
            mChooseDataList = new ArrayList<>();
        }
        String code;
        //请求值对象
        BatchPayUrlReq req = new BatchPayUrlReq();
        BatchPayUrlReq.BatchPayUrlRequest request = new BatchPayUrlReq.BatchPayUrlRequest();
        //请求IP地址
        request.setClientIp("127.0.0.1");
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        // With chosen orders, the current order id is appended and the whole list is sent with
        // code "C510". For example, [A, B] plus model order C sends [A, B, C]. Without chosen
        // orders, only the single id is sent with code "C356".
        if (mChooseDataList.size() > 0) {//多单
            // For scene orders the id comes from the Intent extra, not from mReceiveModel.
            if ("sceneOrder".equals(mComeFrom)) {
                if (!mChooseDataList.contains(mOrderId)) mChooseDataList.add(mOrderId);
                request.setReceiveOrderIds(mChooseDataList);
            } else {
                if (!mChooseDataList.contains(mReceiveModel.getOrderId())) mChooseDataList.add(mReceiveModel.getOrderId());
                request.setReceiveOrderIds(mChooseDataList);
            }

            code = "C510";
        } else {//单单
            if ("sceneOrder".equals(mComeFrom)) {
                request.setReceiveOrderId(mOrderId);
            } else {
                request.setReceiveOrderId(mReceiveModel.getOrderId());
            }
            code = "C356";
        }
        req.setData(request);
        // onTrueMsg handles a delivered response and onFalseMsg a failed one. Every path that does
        // not draw a code shows a toast, hides loading and calls showFailImg.
        new HttpTask<BatchPayUrlReq, BatchPayUrlRes>(mContext) {
            @Override
            public void onTrueMsg(BatchPayUrlReq request, BatchPayUrlRes response) {
                if (CommonUtil.notNull(response)) {
                    BatchPayUrlRes.BatchPayUrlResponse body = response.getBody();
                    //是否有值
                    if (CommonUtil.notNull(body)) {
                        if (body.isResult()) {
                            BatchPayUrlRes.BatchPayUrlResponse.DataBean data = body.getData();
                            if (CommonUtil.notNull(data)) {
                                QRCodePayActivity.this.hideLoading();
                                // The server value is shown as the amount due, not the local
                                // amount field.
                                tv_sum_money.setText(data.getValue() + "元");
                                //运费
                                if (CommonUtil.notNull(mReceiveModel.getFreight()) && CommonUtil.notNull(mReceiveModel.getMarkingInfos()) && !"PaymentHistory".equals(mComeFrom)) {
                                    tv_freight.setVisibility(View.VISIBLE);
                                } else {
                                    tv_freight.setVisibility(View.GONE);
                                }
                                tv_freight.setText(CommonUtil.getAllFee(mReceiveModel) + "元");
                                // setFlags replaces all paint flags with strike-through, which
                                // also clears anti-aliasing, so the next line turns it back on.
                                tv_freight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_freight.getPaint().setAntiAlias(true);
                                //生成二维码
                                if (CommonUtil.notNull(data.getPayUrl())) {
                                    Bitmap touristQRImage = CommonUtil.createQRImage(data.getPayUrl());
                                    iv_qr_code.setImageBitmap(touristQRImage);
                                    iv_qr_code.setClickable(false);
                                } else {
                                    showFailImg();
                                }
                            } else {
                                // A successful result with no data still shows the server remark
                                // and the retry image.
                                QRCodePayActivity.this.hideLoading();
                                UIUtils.showToastSafe(body.getRemark());
                                showFailImg();
                            }
                        } else {
                            // A false result shows the server remark as the reason.
                            QRCodePayActivity.this.hideLoading();
                            UIUtils.showToastSafe(body.getRemark());
                            showFailImg();
                        }
                    } else {
                        UIUtils.showToastSafe("获取支付凭证失败");
                        QRCodePayActivity.this.hideLoading();
                        showFailImg();
                    }
                } else {
                    UIUtils.showToastSafe("获取支付凭证失败");
                    QRCodePayActivity.this.hideLoading();
                    showFailImg();
                }
            }

            @Override
            public void onFalseMsg(BatchPayUrlReq request, BatchPayUrlRes response) {
                // Only the generic message is shown here, because no usable body is read on this
                // path.
                UIUtils.showToastSafe("获取支付凭证失败");
                QRCodePayActivity.this.hideLoading();
                showFailImg();
            }
        }.sendPostJsonAsyncRequest(code, req, true);
    }

    /**
     * 显示刷新页面整图
     */
    private void showFailImg() {
        // Making the image clickable lets the iv_qr_code case in onClick call initData again as a
        // retry.
        iv_qr_code.setClickable(true);
        iv_qr_code.setImageResource(R.drawable.failed_to_refresh);
    }


    /**
     * All listeners point to this activity's onClick, which switches on the view id.
     */
    private void initClick() {
        btn_measure_again.setOnClickListener(this);
        btn_measure_money.setOnClickListener(this);
        tv_money_history.setOnClickListener(this);
        tv_settlement_rules.setOnClickListener(this);
        iv_qr_code.setOnClickListener(this);
        iv_pay_banner.setOnClickListener(this);
        // The re-measure button is always hidden.
        btn_measure_again.setVisibility(View.GONE);//隐藏暂时不开放
        // Hides the cash button when CommonUtil.isInterParts returns true for the current order.
        btn_measure_money.setVisibility(CommonUtil.isInterParts(mReceiveModel, -1) ? View.GONE : View.VISIBLE);
    }


    /**
     * 支付完成接收消息刷新界面
     *
     * @param center 事件总线
     */
    @SuppressLint("MissingPermission")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter center) {
        // "stay_pay" carries "status|orderKey", "main_no_banner" carries a map of banner URLs, and
        // "finishQRcodePay" closes the page.
        if (center != null) {
            String eventCode = center.getEventCode();
            if (StringUtils.equals("stay_pay", eventCode)) {
                // The data is cast to String, so this event must carry a String payload.
                String data = (String) center.getData();
                LogUtils.d(data + "支付推送" + eventCode);
                if (data.contains("|")) {
                    //针对当前ReceiveModel更新pay_status支付
                    String[] split = data.split("\\|");
                    // Anything other than exactly two parts is ignored, for example "1|2|3".
                    if (split.length == 2) {
                        // Only the first record matching the key is updated.
                        List<ReceiveModel> list = mReceiveDaoUtils.selectDataList(split[1]);
                        if (!ListUtils.isEmpty(list)) {
                            ReceiveModel model = list.get(0);
                            model.setPayStatus(split[0]);
                            mReceiveDaoUtils.update(model);
                            //收到推送消息
                            EventBus.getDefault().post(new EventCenter("CASHPAY", "cashpay"));
                            //判断栈顶activity
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // Checks the top task's top activity, so the success page opens only
                            // while this screen is in front; the database update and the CASHPAY
                            // event happen either way.
                            ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
                            ComponentName componentName = runningTaskInfo.topActivity;
                            String className = componentName.getClassName();
                            if (StringUtils.equals(QRCodePayActivity.class.getName(), className)) {
                                Intent intent = new Intent(this, PaySuccessActivity.class);
                                intent.putExtra("mReceiveModel", model);//数据库中查到的订单
                                intent.putExtra("messagedata", split[0]);//1：成功
                                intent.putExtra("totalNum", "");//订单数量
                                startActivity(intent);
                            }
                            // Only status "1" closes this page; any other status leaves the QR
                            // code on screen.
                            if (StringUtils.equals("1", split[0])) {
                                finish();
                            }
                        }
                    }
                }
            } else if ("main_no_banner".equals(eventCode)) {
                try {
                    //banner图的更新
                    HashMap hashData = (HashMap) center.getData();
                    initBanner((String) hashData.get("main_no_banner_image_url"), (String) hashData.get("main_no_banner_jump_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //收到了推送通知，建议finish掉此activity。避免二次付款。
            if (StringUtils.equals("finishQRcodePay", eventCode)) {
                finish();
            }

        }
    }

    /**
     * 初始化轮播图
     *
     * @param imageUrl 图片链接
     * @param jumpUrl  跳转链接
     */
    private void initBanner(String imageUrl, String jumpUrl) {
        // The jump URL is stored before the image check, even when the banner is then hidden.
        bannerJumpUrl = jumpUrl;
        // getDimension returns pixels as a float, and the cast truncates it for RoundedCorners.
        int radius = (int) getResources().getDimension(R.dimen.dimen_8);
        if (!StringUtils.isEmpty(imageUrl)) {
            iv_pay_banner.setVisibility(View.VISIBLE);
            // Loads with the application context, so the request is not tied to this activity's
            // lifecycle.
            Glide.with(PrisaLinRALVODEX.getContext()).
                    load(imageUrl).
                    apply(new RequestOptions()
                            .transform(new RoundedCorners(radius)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load hides the banner, and returning false lets Glide carry
                            // on with its own failure handling.
                            iv_pay_banner.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {

                            // Returning false lets Glide put the drawable into the banner view
                            // itself.
                            return false;
                        }
                    }).into(iv_pay_banner);
        } else {
            iv_pay_banner.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭界面
     */
    @Override
    public void onBackPressed() {
        // Closes the page directly instead of using the base class back handling.
        finish();
    }

    /**
     * 手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, so no key event reaches the base class; only the back
        // key has an effect here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_measure_again://打价再次打样
                UIUtils.showToastSafe("敬请期待");
                break;
            case R.id.btn_measure_money://打价收款
                //打价收款
                moneyPayDialog.show();
                break;
            case R.id.tv_money_history://现金收款记录
                Intent intent = new Intent(this, GoPaymentHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_settlement_rules://结算规则
                showSettlementRules();
                break;
            //刷新二维码
            case R.id.iv_qr_code:
                // Only reachable after showFailImg, because the code image is unclickable
                // otherwise.
                initData();
                break;
            //banner点击跳转
            case R.id.iv_code_pay_banner:
                // Taps are ignored until initBanner has stored a non-empty jump URL.
                if (!StringUtils.isEmpty(bannerJumpUrl)) {
                    Intent intent1 = new Intent(mContext, RebuildPublicHtmlActivity.class);
                    intent1.putExtra("htmlUrl", bannerJumpUrl);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showSettlementRules() {
        // The rules text is built as styled HTML and shown with a single confirm button whose
        // callback does nothing.
        if (dialog == null) {
            Spanned s1;
            s1 = Html.fromHtml("<font color='#000000'>1、在线支付：客户使用微信、支付宝扫一扫</font><font color='#ff0000'>快收宝APP出示的收款二维码</font><font color='#000000'>或在下单端点击</font><font color='#ff0000'>付款链接</font><font color='#000000'>进行支付。运费将在</font><font color='#ff0000'>揽件扫描后</font><font color='#000000'>结算到快收宝钱包。</font><br/><br/><font color='#000000'>2、现金结算：客户使用</font><font color='#ff0000'>现金</font><font color='#000000'>或者通过</font><font color='#ff0000'>微信、支付宝转账</font><font color='#000000'>到您的</font><font color='#ff0000'>个人账号</font><font color='#000000'>。如客户使用优惠券下单，则现金收款后，优惠金额不会打款业务员，请与客户核对后再选择。</font>");
            DialogUtils.showCancerDialog(mContext, "规则说明", s1, "知道了", null, new CenterWindow.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterWindow centerWindow, View contentView) {

                }
            });
        }
    }

    /**
     * 跳转到重新打价页面
     */
    private void toReMeasure() {
        // Passes the current order under the same "receiveModel" key that init reads.
        Intent intent = new Intent(mContext, FreightMeasureActivity.class);
        intent.putExtra("receiveModel", mReceiveModel);
        startActivity(intent);
    }

    /**
     * 线下支付弹框
     */
    private void measureMoneyDialog() {
        // Confirm starts the cash-payment request and then dismisses the dialog; cancel only
        // dismisses it.
        moneyPayDialog = DialogUtils.createDialog(mContext, "温馨提示",
                "请确认客户未进行线上支付，避免重复收款", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, QRCodePayActivity.class);
                        freightMeasureHttp();
                        moneyPayDialog.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, QRCodePayActivity.class);
                        moneyPayDialog.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    /**
     * 修改订单支付状态（现金结算的运费二维码界面）
     */
    private void freightMeasureHttp() {
        // Marks the order as paid in cash on the server with code "C440" and pay type "cashpay".
        showLoading();
        //请求值对象
        TaggedCashpayReq req = new TaggedCashpayReq();
        TaggedCashpayReq.TaggedCashpayRequest request = new TaggedCashpayReq.TaggedCashpayRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());
        // Sends getReceiveOrderId, not the getOrderId value that initData sends, and only when an
        // order is present.
        if (mReceiveModel != null) request.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        request.setPayType("cashpay");
        req.setData(request);
        new HttpTask<TaggedCashpayReq, TaggedCashpayRes>(this) {
            @Override
            public void onTrueMsg(TaggedCashpayReq req, TaggedCashpayRes mResponseBean) {
                if (CommonUtil.notNull(mResponseBean)) {
                    TaggedCashpayRes.TaggedCashpayResponse body = mResponseBean.getBody();
                    //是否有值
                    if (CommonUtil.notNull(body)) {
                        QRCodePayActivity.this.hideLoading();
                        // The server remark is shown whether or not the result succeeds; on a
                        // false result the page stays open.
                        UIUtils.showToastSafe(body.getRemark());
                        if (body.isResult()) {
                            //修改数据库
                            mReceiveModel.setPayStatus("1");
                            mReceiveModel.setPayType("cashpay");
                            mReceiveDaoUtils.update(mReceiveModel);
                            //跳转页面
                            EventBus.getDefault().post(new EventCenter("CASHPAY", "cashpay"));
                            //刷新首页未支付标签
                            EventBus.getDefault().post(new EventCenter("needRefreshListNumnber", "stayPayFragment"));
                            //清除数据主页面
                            if ("sceneOrder".equals(mComeFrom)) {
                                // Only scene orders ask the main page to clear its scene order
                                // data.
                                EventBus.getDefault().post(new EventCenter("CleanSceneOrderData", "CleanSceneOrderData"));
                            }
                            // RESULT_OK tells a caller that started this page for a result that
                            // the cash payment was recorded.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        QRCodePayActivity.this.hideLoading();
                        UIUtils.showToastSafe("现金结算失败");
                    }
                } else {
                    QRCodePayActivity.this.hideLoading();
                    UIUtils.showToastSafe("现金结算失败");
                }
            }

            @Override
            public void onErrorMsg(TaggedCashpayReq request) {
                // Error and false responses only hide loading and show no message.
                QRCodePayActivity.this.hideLoading();
            }

            @Override
            public void onFalseMsg(TaggedCashpayReq req, TaggedCashpayRes mResponseBean) {
                QRCodePayActivity.this.hideLoading();
            }
        }.sendPostJsonAsyncRequest("C440", req, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so this page stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
