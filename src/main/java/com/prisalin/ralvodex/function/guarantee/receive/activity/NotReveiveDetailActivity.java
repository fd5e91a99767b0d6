/*
 * Shows one insured pickup order passed in through the intent and lets the courier add a waybill
 * for it. init reads the PolicyReceiveModel extra and sets up the DAOs, and initViews binds that
 * model to the views and loads its insured articles; the isPrinted flag decides which actions are
 * visible. The courier-service path offers a print-type popup: the common bill opens another
 * screen, while the electronic bill checks the printer and network, requests a mail number, saves
 * it with its PDF data to the local record, reports the print status and prints. The single-face
 * path prints straight from the stored record. The steps share policyReceiveModel, articleModels,
 * mailNo, pdfInfo and isSingleFace.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.biz.Customer;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoReq;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoRes;
import com.prisalin.ralvodex.common.net.io.biz.Item;
import com.prisalin.ralvodex.common.printer.label.WaybillPrinter;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.GoodsInfoAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.util.PolicyReceiveConverter;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceGoodsDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.FeedBackOrderRes;
import com.prisalin.ralvodex.function.guarantee.receive.net.rquest.FeedBackOrderReq;
import com.prisalin.ralvodex.function.order.OrderMailNoPrinter;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the more row, feedback text, call button and both supplement rows all go through
 * onClick below.
 */
public class NotReveiveDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView orderNumText, waybillNumText, senderNameText, senderCompanyText, receiverNameText, createTimeText, senderAddressText,
            receiverAddressText, abnormalFeedbackText;
    private RelativeLayout chooseLayout, courierServiceLayout, singleFaceLayout, waybillLayout;
    private ImageView moreIcon;
    private GoodsInfoAdapter adapter;
    private RotateAnimation openAnimation, closeAnimation;
    /**
     * isExpanded starts false, so the first tap on the more row opens the menu. onClick sets
     * isSingleFace before either supplement path starts, and handleMailNoResult reads it to decide
     * whether to report the print status.
     */
    private boolean isExpanded, isSingleFace;
    private InsuranceReceiveDao receiveDao;
    private UserInfo currentUser;
    private PolicyReceiveModel policyReceiveModel;
    /**
     * mailNoCallback sets these only when the response has both a mail number and PDF info.
     * handleMailNoResult and feedbackPrintStatus read them afterwards.
     */
    private String mailNo, pdfInfo;
    /**
     * bindData fills this from the goods DAO. It stays null if no model was passed, and
     * sendMailNoRequest refuses to run when it is null or empty.
     */
    private List<PolicyArticleModel> articleModels;
    private InsuranceGoodsDao goodsDao;

    @Override
    protected void init() {
        // bindData uses the adapter, goodsDao and policyReceiveModel created here, so these must
        // exist before initViews runs.
        super.init();
        setContentView(R.layout.activity_not_reveive_detail);
        adapter = new GoodsInfoAdapter(this);
        // The key must match the one used by the screen that starts this activity. If the extra is
        // absent the model is null and bindData binds nothing.
        policyReceiveModel = (PolicyReceiveModel) getIntent().getSerializableExtra("not_receive_detil");
        goodsDao = new InsuranceGoodsDao();
        currentUser = CommonUtils2.getCurrentUser();
        receiveDao = new InsuranceReceiveDao();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.insurance_order_detail));
        setTopRightText(getResources().getString(R.string.business_note));
        // The right title-bar text opens BusinessNoteActivity with the receive flag set to 0.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotReveiveDetailActivity.this, BusinessNoteActivity.class);
                intent.putExtra("receive", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The list is local because only the adapter is needed later; bindData fills the adapter
        // before it is attached below.
        ListView lvGoods = (ListView) findViewById(R.id.lv_goods);
        orderNumText = (TextView) findViewById(R.id.tv_order_num); // 订单号
        abnormalFeedbackText = (TextView) findViewById(R.id.tv_couple_back_abnormal); //异常反馈
        waybillLayout = (RelativeLayout) findViewById(R.id.ll_waybill); // 运单号
        waybillNumText = (TextView) findViewById(R.id.tv_waybill_num);
        senderNameText = (TextView) findViewById(R.id.tv_send_name); // 寄件人
        senderCompanyText = (TextView) findViewById(R.id.tv_send_company_name); // 寄件人公司
        senderAddressText = (TextView) findViewById(R.id.tv_send_detial_address); // 寄件地址
        TextView callPlayView = (TextView) findViewById(R.id.tv_play_phone); // 打电话
        receiverNameText = (TextView) findViewById(R.id.tv_receive_name); // 收件人
        receiverAddressText = (TextView) findViewById(R.id.tv_receive_detial_address); // 收件地址
        createTimeText = (TextView) findViewById(R.id.tv_create_time); // 创建时间
        chooseLayout = (RelativeLayout) findViewById(R.id.rl_choose); // 更多菜单
        RelativeLayout moreLayout = (RelativeLayout) findViewById(R.id.rl_more); // 更多
        moreIcon = (ImageView) findViewById(R.id.iv_more); // 更多的icon
        courierServiceLayout = (RelativeLayout) findViewById(R.id.rl_courier_service); // 快递上门补录
        singleFaceLayout = (RelativeLayout) findViewById(R.id.rl_signle_face_make_up); // 单独面单补录
        // All five listeners point at this activity, so onClick switches on the view ID.
        moreLayout.setOnClickListener(this);
        abnormalFeedbackText.setOnClickListener(this);
        callPlayView.setOnClickListener(this);
        courierServiceLayout.setOnClickListener(this);
        singleFaceLayout.setOnClickListener(this);

        // bindData also sets which layouts are visible, so it runs after every view above has been
        // looked up.
        bindData();

        lvGoods.setAdapter(adapter);
    }

    private void bindData() {
        // 订单号
        if (CommonUtils2.notNull(policyReceiveModel)) {
            orderNumText.setText(policyReceiveModel.getOrderID());
            waybillNumText.setText(policyReceiveModel.getMailNo()); // 运单号
            senderNameText.setText(policyReceiveModel.getSender_name());//寄件人
            senderCompanyText.setText(policyReceiveModel.getSender_company());// 寄件人公司
            String sendAddress = StringUtils2.removerRepeatAddress(policyReceiveModel.getSender_city(), policyReceiveModel.getSender_address()); // 寄件地址
            senderAddressText.setText(sendAddress);
            receiverNameText.setText(policyReceiveModel.getReceiver_name());//收件人
            createTimeText.setText(policyReceiveModel.getCreate_time()); // 创建时间
            receiverNameText.setText(policyReceiveModel.getReceiver_name());//收件人
            String receiverAddress = StringUtils2.removerRepeatAddress(policyReceiveModel.getReceiver_city(), policyReceiveModel.getReceiver_address()); // 收件地址
            receiverAddressText.setText(receiverAddress);
            // The value "1" marks an order whose waybill was already added; any other value takes
            // the not-yet-added branch.
            String model = policyReceiveModel.getIsPrinted();
            policyReceiveModel.getMailNo();
            // The two branches are exact opposites. An added order shows the waybill number and
            // the single-face row and hides the courier row and feedback; an order not yet added
            // shows the reverse.
            if (StringUtils2.equals("1", model)) { // 已补录（显示运单号、去单独面单补录；隐藏：快递上门接单）(此时没有异常反馈)
                courierServiceLayout.setVisibility(View.GONE);
                waybillLayout.setVisibility(View.VISIBLE);
                singleFaceLayout.setVisibility(View.VISIBLE);
                abnormalFeedbackText.setVisibility(View.GONE);
            } else { // 未补录（显示：快递上门接单,显示异常反馈；隐藏：运单号，去单独面单补录）
                courierServiceLayout.setVisibility(View.VISIBLE);
                waybillLayout.setVisibility(View.GONE);
                singleFaceLayout.setVisibility(View.GONE);
                abnormalFeedbackText.setVisibility(View.VISIBLE);
            }
            // These articles are used again later: sendMailNoRequest takes the weight and name of
            // the first one and builds one item per article.
            articleModels = goodsDao.findModelByOrderOrderId(policyReceiveModel.getOrderID());//查寻承保物品
            adapter.setData(articleModels); // 商品列表
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOpenAnima() {
        // Rotates the icon from 0 to 180 degrees around its own center in 200 ms. showMoreMenu
        // builds a fresh animation on every call.
        openAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        openAnimation.setDuration(200);
        openAnimation.setFillAfter(true);// 动画停在结束位置
    }

    /**
     * 设置关闭动画
     */
    public void setCloseAnima() {

        // The exact reverse of setOpenAnima, turning the icon back from 180 to 0 degrees so its
        // final angle matches the closed menu.
        closeAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        closeAnimation.setDuration(200);
        closeAnimation.setFillAfter(true);// 动画停在结束位置
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_couple_back_abnormal:
                // 异常反馈
                intent = new Intent(NotReveiveDetailActivity.this, FeedbackAbnormalActivity.class);
                intent.putExtra("name", policyReceiveModel.getSender_name());
                intent.putExtra("insuranceCoverage", policyReceiveModel.getInsuranceType());
                intent.putExtra("orderid", policyReceiveModel.getOrderID());
                // The screen closes once the feedback screen starts, so pressing back does not
                // return to this detail.
                intent.putExtra("feedbackAnbormal", 0);
                startActivity(intent);
                finish(); // 结束掉当前页面
                break;
            case R.id.tv_play_phone: // 打电话
                callSender();
                break;
            case R.id.rl_more: // 更多
                // Each tap flips isExpanded and pairs the icon rotation with showing or hiding
                // chooseLayout, so the arrow and the menu stay in step.
                if (!isExpanded) {
                    showMoreMenu();
                    chooseLayout.setVisibility(View.VISIBLE);
                    isExpanded = true;
                } else {
                    hideMoreMenu();
                    chooseLayout.setVisibility(View.GONE);
                    isExpanded = false;
                }
                break;
            case R.id.rl_courier_service: // 快递上门补录
                // This is cleared before the popup so that a mail number obtained through the
                // electronic path also sends the print-status feedback.
                isSingleFace = false;
                showPrintTypePopup();
                break;
            case R.id.rl_signle_face_make_up: // 单独面单补录
                isSingleFace = true;
                // If no printer is connected, or the connected device is a ring scanner, the user
                // is sent to PrinterListActivity with request code 18 and nothing is printed.
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    ToastUtils.showToastSafe("打印机未连接,请先连接打印机");
                    Intent intent1 = new Intent(this, PrinterListActivity.class);
                    startActivityForResult(intent1, 18);
                } else {
                    if (BluetoothManager.getInstance().checkRingScanner()) {
                        ToastUtils.showToastSafe("请连接蓝牙打印设备");
                        Intent intent1 = new Intent(mContext, PrinterListActivity.class);
                        startActivityForResult(intent1, 18);
                        return;
                    }
                    // The single-face path asks for no new mail number; it prints from the record
                    // already in the database. The value stored here differs from "isElecteon",
                    // which the electronic path stores.
                    SharedPrefs.getInstance().setValue("singleComplement", "singleComplement");
                    printOrderInfo();
                }
                break;
            default:
                break;
        }
    }

    private void showPrintTypePopup() {
        View popu1View = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popwindow_choose_order_print_type, null);
        // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is full width and
        // only as tall as its content.
        final PopupWindow popupWindow = new PopupWindow(popu1View, ViewGroup.LayoutParams.MATCH_PARENT, -2, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is given a background drawable here, alongside outside touchability, so it can
        // be dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        final TextView commonBillTv = (TextView) popu1View.findViewById(R.id.tv_common_bill);
        final TextView electronicBillTv = (TextView) popu1View.findViewById(R.id.tv_electron_bill);
        final TextView cancelTv = (TextView) popu1View.findViewById(R.id.tv_cacel);

        commonBillTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotReveiveDetailActivity.this, CommonReceiveActivity.class);
                // The whole model is passed under the key "orderid", not just the ID. This screen
                // then closes, so the common-bill screen carries on with the order.
                intent.putExtra("orderid", policyReceiveModel);
                startActivity(intent);
                if (CommonUtils2.notNull(popupWindow)) popupWindow.dismiss();
                finish();
            }
        });

        electronicBillTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first, so it closes even when one of the checks below
                // stops the request.
                popupWindow.dismiss();
                // When isFastDoubleClick reports a repeat tap for this key within the 5000 window,
                // a toast is shown and nothing else happens.
                if (CommonUtils2.isFastDoubleClick(5000, "tv_electric_print_receive")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    return;
                }

                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    ToastUtils.showToastSafe("打印机未连接,请先连接打印机");
                    Intent intent1 = new Intent(mContext, PrinterListActivity.class);
                    startActivityForResult(intent1, 18);
                    return;
                }

                if (BluetoothManager.getInstance().checkRingScanner()) {
                    ToastUtils.showToastSafe("请连接蓝牙打印设备");
                    Intent intent1 = new Intent(mContext, PrinterListActivity.class);
                    startActivityForResult(intent1, 18);
                    return;
                }

                // The request goes out only when a Wi-Fi or mobile network is connected; otherwise
                // the tap does nothing further.
                if (isNetworkAvailable(mContext)) {
                    SharedPrefs.getInstance().setValue("singleComplement", "isElecteon");
                    sendMailNoRequest();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The window behind is dimmed to 0.5 alpha while the popup shows, and the dismiss listener
        // puts it back to 1. This covers every way the popup can close.
        popupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ((BaseActivity) mContext).backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ((BaseActivity) mContext).backgroundAlpha(1f);
            }
        });
    }

    private void sendMailNoRequest() {
        GetMailNoReq.MailOrder mailOrder = new GetMailNoReq.MailOrder();
        // The serial number is the order ID followed by the order code. For example, order ID "A1"
        // and code "B2" give "A1B2"; a missing code adds nothing. The same value is sent as both
        // order_serial_no and khddh.
        String serialNo = policyReceiveModel.getOrderID() + (policyReceiveModel.getOrderCode() == null ? "" : policyReceiveModel.getOrderCode());
        // The request is rejected only when both the order ID and the code are empty; one of them
        // is enough to build a serial number.
        if (StringUtils2.isEmpty(policyReceiveModel.getOrderID()) && StringUtils2.isEmpty(policyReceiveModel.getOrderCode())) {
            ToastUtils.showToastSafe(UiMessages.wrongSerialEwaybill);
            return;
        } else if (articleModels == null || articleModels.isEmpty()) {
            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
            return;
        } else {
            mailOrder.setOrder_serial_no(serialNo);
            mailOrder.setNbckh(currentUser.getEmpid());
            mailOrder.setKhddh(serialNo);
            mailOrder.setOrder_type(policyReceiveModel.getOrder_type() == null ? "" : policyReceiveModel.getOrder_type());
            // Each party's full address is the city, a comma, then the address. For example, city
            // "CityA" and address "Road 1" give "CityA,Road 1"; the city is also sent as its own
            // field.
            mailOrder.setSender(new Customer(policyReceiveModel.getSender_name(), policyReceiveModel.getSender_city(), policyReceiveModel.getSender_city() + "," + policyReceiveModel.getSender_address(), policyReceiveModel.getSender_mobile()));
            mailOrder.setReceiver(new Customer(policyReceiveModel.getReceiver_name(), policyReceiveModel.getReceiver_city(), policyReceiveModel.getReceiver_city() + "," + policyReceiveModel.getReceiver_address(), policyReceiveModel.getReceiver_mobile()));
            // Only the first article supplies the weight and cus_area1. The loop below adds one
            // Item per article name, in list order.
            mailOrder.setWeight(articleModels.get(0).getArticle_weight());
            mailOrder.setIsProtectPrivacy("");
            mailOrder.setCus_area1(articleModels.get(0).getArticle_name());

            List<Item> items = new ArrayList<>();

            for (PolicyArticleModel article : articleModels) {
                items.add(new Item(article.getArticle_name()));
            }
            mailOrder.setItems(items);
            GetMailNoReq.GetMailNoRequestBean getMailNoRequestBean = new GetMailNoReq.GetMailNoRequestBean(mailOrder);
            // The order is wrapped in three layers: the request bean, a request carrying the
            // user's company and employee ID, and the outer GetMailNoReq.
            GetMailNoReq.GetMailNoRequest getMailNoRequest = new GetMailNoReq.GetMailNoRequest(currentUser.getCompany(), currentUser.getEmpid(), getMailNoRequestBean);
            GetMailNoReq getMailNoReq = new GetMailNoReq();
            getMailNoReq.setData(getMailNoRequest);
            // The call is asynchronous with service code "C032". Its outcome arrives in one of the
            // three callbacks of mailNoCallback.
            mailNoCallback.sendPostStringAsyncRequest("C032", getMailNoReq, true);
        }
    }

    private final HttpTask2<GetMailNoReq, GetMailNoRes> mailNoCallback = new HttpTask2<GetMailNoReq, GetMailNoRes>(
        this) {

        @Override
        public void onTrueMsg(GetMailNoReq req, GetMailNoRes res) {
            // Each level of the response is checked before the next is read, so a null anywhere
            // along res, body, res and response shows the no-waybill toast instead of failing.
            if (!CommonUtils2.notNull(res) || !CommonUtils2.notNull(res.getBody()) || !CommonUtils2.notNull(res.getBody().getRes()) || !CommonUtils2.notNull(res.getBody().getRes().getResponse())) {
                ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                return;
            }
            GetMailNoRes.ElecMail elecMail = res.getBody().getRes().getResponse();
            String mailNoTemp = elecMail.getMail_no();
            // There are three outcomes: no mail number, a mail number without PDF info, or both.
            // Only the last stores the values and goes on to save and print.
            if (StringUtils2.isEmpty(mailNoTemp)) {
                ToastUtils.showToastSafe("没有申请到电子面单，请联系管理员进行处理");
            } else if (StringUtils2.isEmpty(elecMail.getPdf_info())) {
                ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
            } else if (!StringUtils2.isEmpty(elecMail.getPdf_info())) {
                mailNo = mailNoTemp;
                pdfInfo = elecMail.getPdf_info(); // pdf字段信息
                handleMailNoResult();
            }
        }

        @Override
        public void onFalseMsg(GetMailNoReq req, GetMailNoRes res) {
            super.onFalseMsg(req, res);
            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
            // The false-result and error callbacks both show the same no-waybill toast and close
            // the progress dialog through the outer activity.
            NotReveiveDetailActivity.this.hideDialog();
        }

        @Override
        public void onErrorMsg(GetMailNoReq req) {
            super.onErrorMsg(req);
            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
            NotReveiveDetailActivity.this.hideDialog();
        }
    };

    private void handleMailNoResult() {
        // The current date and the flag 1 are stored with the mail number and PDF info. The flag
        // matches the "1" that bindData treats as already added.
        String dateString = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        boolean isUpdateSuccess = receiveDao.updateReceiveModelByOrderId(policyReceiveModel.getOrderID(), mailNo, pdfInfo, dateString, 1);
        // Printing depends on a successful update because printOrderInfo reads the record back
        // from the database. If the update fails, the result is only logged and nothing is
        // printed.
        if (isUpdateSuccess) {
            // The print-status feedback is skipped when isSingleFace is set; the feedback request
            // and the print below are started one after the other.
            if (!isSingleFace) {
                feedbackPrintStatus(policyReceiveModel.getOrderID()); // 如果走的单独面单，则不需要上传订单打印状态
            }

            printOrderInfo(); // 打印订单面单
        } else {
            LogUtils2.i("NotReceiveDetailActivity", "NotReceiveDetailActivity获取运单号失败");
        }
    }

    /**
     * 订单如果是通过快递上门补录面单的，则需要将这次请求告诉服务器
     */
    private void feedbackPrintStatus(String orderID) {
        // An empty order ID sends nothing.
        if (!StringUtils2.isEmpty(orderID)) {
            FeedBackOrderReq req = new FeedBackOrderReq();
            FeedBackOrderReq.FeedBackOrderRequest feedBackOrderRequest = new FeedBackOrderReq.FeedBackOrderRequest();
            feedBackOrderRequest.setOrder_id(orderID);
            // ship_id takes the mailNo field, so this must run after mailNoCallback has stored the
            // new mail number.
            feedBackOrderRequest.setShip_id(mailNo);
            feedBackOrderRequest.setPrint_time(DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));
            req.setData(feedBackOrderRequest);
            // The request is posted asynchronously with service code "C265", and its result is
            // handled by feedBackCallback.
            feedBackCallback.sendPostStringAsyncRequest("C265", req, true);
        }
    }

    /**
     * 上传结果
     */
    private final HttpTask2<FeedBackOrderReq, FeedBackOrderRes> feedBackCallback = new HttpTask2<FeedBackOrderReq, FeedBackOrderRes>(this) {
        @Override
        public void onTrueMsg(FeedBackOrderReq req, FeedBackOrderRes res) {
            if (CommonUtils2.notNull(res)) {
                FeedBackOrderRes.FeedBackOrderResponse body = res.getBody();
                if (CommonUtils2.notNull(body)) {
                    boolean result = body.isResult();
                    // The screen closes only when the server reports success. A false result, a
                    // false message or an error leaves it open.
                    if (result) {
                        ToastUtils.showToastDebug("反馈打印状态成功");
                        finish();

                    } else {
                        ToastUtils.showToastDebug("反馈打印状态失败");
                    }
                }
            }
        }

        @Override
        public void onErrorMsg(FeedBackOrderReq req) {
            super.onErrorMsg(req);
        }

        @Override
        public void onFalseMsg(FeedBackOrderReq req, FeedBackOrderRes res) {
            // The server's message is shown when it has one; otherwise the generic request-failed
            // text is used.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
        }
    };

    /**
     * 打电话
     */
    private void callSender() {
        // The mobile number is preferred over the phone number. For example, with an empty mobile
        // and a phone of "123", the third branch dials "123".
        if (StringUtils2.isEmpty(policyReceiveModel.getSender_phone()) && StringUtils2.isEmpty(policyReceiveModel.getSender_mobile())) {
            ToastUtils.showToastSafe("对不起,没有寄件人电话");
        } else if (!StringUtils2.isEmpty(policyReceiveModel.getSender_mobile())) {
            // Both dialing branches share the tap key "tv_play_phone", so a second tap within the
            // 5000 window only shows a toast, whichever number is used.
            if (CommonUtils2.isFastDoubleClick(5000, "tv_play_phone")) {
                ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
            } else {

                // CallHelper receives the order ID, mail number, number to dial and two fixed
                // tags; both callbacks are left empty, so the outcome of the call does not change
                // this screen.
                CallHelper.callPhone(mContext, policyReceiveModel.getOrderID(), policyReceiveModel.getMailNo(), policyReceiveModel.getSender_mobile(), "pick", "kdpick", new CallHelper.CallCallback() {
                    @Override
                    public void callSuccess() {

                    }

                    @Override
                    public void callFailed() {

                    }
                });
            }
        } else if (!StringUtils2.isEmpty(policyReceiveModel.getSender_phone())) {
            if (CommonUtils2.isFastDoubleClick(5000, "tv_play_phone")) {
                ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
            } else {
                CallHelper.callPhone(mContext, policyReceiveModel.getOrderID(), policyReceiveModel.getMailNo(), policyReceiveModel.getSender_phone(), "pick", "kdpick", new CallHelper.CallCallback() {
                    @Override
                    public void callSuccess() {

                    }

                    @Override
                    public void callFailed() {

                    }
                });
            }
        } else {
            ToastUtils.showToastSafe("对不起,联系方式有误");
        }
    }

    private boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager counts as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // The result is true as soon as any network is CONNECTED and is of the Wi-Fi or mobile
        // type. Connected networks of other types are ignored, and a null array gives false.
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        if (CommonUtils2.notNull(infos)) {
            for (NetworkInfo ni : infos) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                        return true;
                    else if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                        return true;
                }
            }
        }
        return false;
    }

    // 打印面单
    private void printOrderInfo() {
        // The record is read fresh from the database so that it holds any mail number and PDF just
        // saved by handleMailNoResult. If no record is found, nothing is printed.
        PolicyReceiveModel orderReceive = receiveDao.findFirstByOrderId(policyReceiveModel.getOrderID());
        if (CommonUtils2.notNull(orderReceive)) {
            ReceiveModel receiveModel = PolicyReceiveConverter.PolicyReceiveModelToReceiveModel(orderReceive);//转换实体

            OrderInfo orderInfo = PolicyReceiveConverter.getOrderInfo(orderReceive);
            JSONObject jsonObject = null;
            try {
                // The PDF field must be a JSON array whose first element is an array whose first
                // element is an object; newlines are removed before parsing. A parse failure
                // leaves jsonObject null, and printing falls back below.
                JSONArray jsonArray = new JSONArray(orderReceive.getPdf().replaceAll("\n", ""));
                jsonObject = (JSONObject) ((JSONArray) jsonArray.get(0)).get(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This printer is built on every call but only used in the fallback branch, when no
            // print object came from the PDF data.
            OrderMailNoPrinter orderMailNoPrinter = new OrderMailNoPrinter(orderInfo, "", this, "myorderdetail", receiveModel);
            if (jsonObject != null) {
                // When the PDF data parsed, WaybillPrinter turns the object into print info, which
                // goes straight to printOrder.
                OrderPrintInfo orderPrintInfo = new WaybillPrinter().getPrintModel(jsonObject, "", "MyOrderDetailActivity", receiveModel);
                printOrder(orderPrintInfo);
            } else {
                orderMailNoPrinter.getMailNoPrintInfoTask(receiveModel);
            }
        }
    }

    private boolean printOrder(OrderPrintInfo orderPrintInfo) {
        // The result is false when there is no print info or PrinterManager holds no printer;
        // otherwise it is whatever the printer's printOrder returns for the "common" type.
        if (orderPrintInfo != null && CommonUtils2.notNull(PrinterManager.getInstance().getPrinter())) {
            return PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
        }
        return false;
    }

    /**
     * 收起更多菜单的图标动画
     */
    private void hideMoreMenu() {
        // A new close animation is built on each call, then started on the icon. The fill-after
        // flag keeps the icon at 0 degrees once it ends.
        setCloseAnima();
        if (closeAnimation != null) {
            moreIcon.startAnimation(closeAnimation);// 开始动画
        }
    }

    /**
     * 展开更多菜单的图标动画
     */
    private void showMoreMenu() {
        // This mirrors hideMoreMenu: a fresh open animation is built and then started, leaving the
        // icon turned to 180 degrees.
        setOpenAnima();
        if (openAnimation != null) {
            moreIcon.startAnimation(openAnimation);
        }
    }
}
