/*
 * Shows the detail of one pickup order and lets the courier call the sender, sign the whole order
 * at once after confirming the piece count, open scan confirmation, or print. The order id arrives
 * in the launching intent. The record is read from the local receive store in onCreate and kept in
 * receiveModel, which the call, sign, scan and print paths then read. Signing writes the new order
 * state and a scan record before returning result 100. Printing may first fetch print data from
 * the server, whose callback writes sub-waybill rows and updates the main record.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_distribute.db.ExpDistributionService;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.db.GetPrintInfoReq;
import com.prisalin.ralvodex.function.express.exp_receive.db.GetPrintInfoRes;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 快运揽件订单详情：展示寄收件信息，支持拨打寄件人电话、一键签收、扫描确认和打单。
 * </p>
 */
public class ExpNotRecTransDetailActivity extends BaseActivity
{
    private UserInfo userInfo; // 用户对象
    private SubShipDao subShipDao; // 子运单dao
    private ExpReceiveService receiveService;
    private ExpDistributionService distributionService;
    /**
     * Key for every local query and write here; read from the intent extra "extra_exp_order_id" in
     * init, so a missing extra leaves it null.
     */
    private String orderId;
    /**
     * Loaded once in onCreate and stays null when no record matches orderId. The call path checks
     * it; the sign, scan and print-response paths read it directly.
     */
    private ExpReceiveModel receiveModel;

    private TextView mainNoView; // 主运单号
    private TextView printTimeView; // 打单时间

    private TextView senderNameView; // 寄件人姓名
    private TextView sendCompanyView; // 寄件人单位
    private TextView senderCityView; // 寄件人所在城市
    private TextView senderAddressView; // 寄件人地址
    private LinearLayout callLayout;
    private TextView receiverNameView; // 收件人姓名
    private TextView receiverCompanyView; // 收件人单位
    private TextView receiverCityView; // 收件人所在城市
    private TextView receiverAddressView; // 收件人地址
    private TextView goodsNameView; // 物品名称
    private TextView goodsWeightView; // 物品重量
    private TextView goodsCountView; // 件数
    private ImageView signReceiptImage; // 是否签回单
    private TextView signReceiptView; // 是否签回单描述
    private TextView serviceModeView; // 服务方式
    private TextView payModeView; // 付款方式
    private TextView priceView;
    private TextView guidePriceView;
    private TextView deliveryCostView;
    private TextView guidePriceUpstairsView;
    private TextView receiptCostView;

    private TextView signOnceView;
    private TextView scanConfirmView;
    private TextView orderPrintView;

    /**
     * Creates the stores and reads the current user and order id. orderId must be set before
     * onCreate queries the record. The three stores are released in onDestroy.
     */
    @Override
    protected void init()
    {
        super.init();
        userInfo = CommonUtils2.getCurrentUser();
        setContentView(R.layout.exp_activity_not_rec_trans_detail);
        receiveService = new ExpReceiveService();
        subShipDao = new SubShipDao();
        distributionService = new ExpDistributionService(this);
        orderId = getIntent().getStringExtra("extra_exp_order_id");
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        this.setTopTitleAndLeft(getString(R.string.exp_order_detail));
    }

    /**
     * Binds every view and routes the call, sign, scan and print taps through the one shared
     * clickListener.
     */
    @Override
    protected void initViews()
    {
        mainNoView = (TextView)findViewById(R.id.tv_main_no);
        printTimeView = (TextView)findViewById(R.id.tv_print_time);
        senderNameView = (TextView)findViewById(R.id.tv_sender_name);
        sendCompanyView = (TextView)findViewById(R.id.tv_send_company);
        senderCityView = (TextView)findViewById(R.id.tv_sender_city);
        senderAddressView = (TextView)findViewById(R.id.tv_sender_address);
        callLayout = (LinearLayout)findViewById(R.id.ll_call);
        receiverNameView = (TextView)findViewById(R.id.tv_receiver_name);
        receiverCompanyView = (TextView)findViewById(R.id.tv_receiver_company);
        receiverCityView = (TextView)findViewById(R.id.tv_receiver_city);
        receiverAddressView = (TextView)findViewById(R.id.tv_receiver_address);
        goodsNameView = (TextView)findViewById(R.id.tv_goods_name);
        goodsWeightView = (TextView)findViewById(R.id.tv_goods_weight);
        goodsCountView = (TextView)findViewById(R.id.tv_goods_count);
        serviceModeView = (TextView)findViewById(R.id.tv_service_mode);
        signReceiptImage = (ImageView)findViewById(R.id.iv_isSignReceipt);
        signReceiptView = (TextView)findViewById(R.id.tv_isSignReceipt);
        payModeView = (TextView)findViewById(R.id.tv_pay_mode);
        priceView = (TextView)findViewById(R.id.tv_price);
        guidePriceView = (TextView)findViewById(R.id.tv_guide_price);
        deliveryCostView = (TextView)findViewById(R.id.tv_delivery_cost);
        receiptCostView = (TextView)findViewById(R.id.tv_receipt_cost);
        signOnceView = (TextView)findViewById(R.id.tv_sign_once);
        scanConfirmView = (TextView)findViewById(R.id.tv_scan_confirm);
        orderPrintView = (TextView)findViewById(R.id.tv_order_print);
        guidePriceUpstairsView = (TextView)findViewById(R.id.tv_guide_price_upstairs);
        callLayout.setOnClickListener(clickListener);
        signOnceView.setOnClickListener(clickListener);
        scanConfirmView.setOnClickListener(clickListener);
        orderPrintView.setOnClickListener(clickListener);
    }

    /**
     * The query runs after super.onCreate, and fillReceiveData writes into the bound views.
     * orderId and the views must therefore exist by then. With no matching record the page keeps
     * its layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        receiveModel = receiveService.queryReceiveDetailByOrderId(orderId);
        if (receiveModel != null)
        {
            fillReceiveData(receiveModel);
        }
    }

    /**
     * Copies one record into the views by concatenating label strings with raw getter values. A
     * null getter therefore shows as the text "null" after the label.
     */
    private void fillReceiveData(ExpReceiveModel model)
    {
        // 主运单
        mainNoView.setText(getString(R.string.main_order_id) + model.getMainShipID());
        printTimeView.setText(getString(R.string.print_time) + model.getPrintTime());
        senderNameView.setText(model.getSendName());
        sendCompanyView.setText(model.getSendCompany());
        senderCityView.setText(model.getSendCity());
        senderAddressView.setText(model.getSendAddress());
        receiverNameView.setText(model.getRecName());
        receiverCompanyView.setText(model.getRecCompany());
        receiverCityView.setText(model.getRecCity());
        receiverAddressView.setText(model.getRecAddress());
        goodsNameView.setText(getString(R.string.goods_name) + model.getGoodsName());
        // Amount and weight get fixed units: a total amount of 3 and weight of 12.5 display as the
        // label followed by "3件" and "12.5kg".
        goodsCountView.setText(getString(R.string.goods_amount) + model.getGoodsTotalAmount() + "件");
        goodsWeightView.setText(getString(R.string.total_weight) + model.getGoodsTotalWeight() + "kg");
        // Only 0 hides and 1 shows the signed-receipt icon and text; any other value leaves their
        // layout visibility untouched.
        switch (model.getIsSignReceipt())
        {
            case 0:
                signReceiptImage.setVisibility(View.GONE);
                signReceiptView.setVisibility(View.GONE);
                break;
            case 1:
                signReceiptImage.setVisibility(View.VISIBLE);
                signReceiptView.setVisibility(View.VISIBLE);
                break;
        }
        // Send type 1 or any unlisted value falls to the unknown-method label.
        switch (model.getSendType())
        {
            case 2: // 网点自提
                serviceModeView.setText(getString(R.string.outlets_withdraw));
                break;
            case 3: // 送货不上楼
                serviceModeView.setText(getString(R.string.send_not_upstairs));
                break;
            case 4: // 送货上楼
                serviceModeView.setText(getString(R.string.send_upstairs));
                break;
            default:
                serviceModeView.setText(getString(R.string.unknow_send_method));
                break;
        }
        // An unlisted payment method leaves whatever text the layout already holds.
        switch (model.getPaymentMethod())
        {
            case 0: // 现付
                payModeView.setText("现付");
                break;
            case 1: // 到付
                payModeView.setText("到付");
                break;
            case 2: // 月结
                payModeView.setText("月结");
                break;
            default:
                break;
        }
        // Only an empty string is replaced by "0"; a null cost is passed through to setText as is.
        priceView.setText(TextUtils.equals(model.getTotalCost(), "") ? "0" : model.getTotalCost());
        guidePriceUpstairsView.setText("上楼费：" + (TextUtils.equals(model.getGuidePriceUpstairs(), "") ? "0" : model.getGuidePriceUpstairs()));
        // Unlike the two lines above, the freight value gets no empty-string fallback, so "" shows
        // as "运费：" alone.
        deliveryCostView.setText("运费：" + model.getGuidePriceFreight());
    }

    /**
     * Returns at once when no record was loaded. Otherwise it dials the sender's mobile, or the
     * landline when the mobile is empty. The other arguments are passed to CallHelper unchanged.
     */
    private void callSender()
    {
        if (receiveModel == null) return;
        // 打电话
        CallHelper.callPhone(context, receiveModel.getOrderID(), "0", TextUtils.isEmpty(receiveModel.getSendMobile()) ? receiveModel.getSendPhone() : receiveModel.getSendMobile(), "pick", "kuaiyun", new CallHelper.CallCallback()
        {
            @Override
            public void callSuccess()
            {
                // On a successful call it re-reads the record by orderId instead of using the
                // field. It marks the notify state 1 and saves it with the current timestamp. It
                // then posts an "expreceivedatachange" event so subscribers can refresh. A failed
                // call does nothing.
                String ts = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                ExpReceiveModel receiveModel = receiveService.queryReceiveDetailByOrderId(orderId);
                if (receiveModel != null)
                {
                    receiveModel.setNotifyState(1);
                    receiveService.addOrUpdateReceiveModel(receiveModel, ts);
                    EventBus.getDefault().post(
                            new TitledContent<>("expreceivedatachange", 1));
                }
            }

            @Override
            public void callFailed()
            {
            }
        });
    }

    /**
     * Loads the sub-waybills of the main waybill for this order (the third argument is 0) and
     * opens a bottom popup. The popup asks the courier to confirm the piece count before the order
     * is signed.
     */
    private void showGoodsCountPopup()
    {
        // 查询运单号下的子运单
        final List<SubShipModel> subShips = subShipDao.findSubShipListByMainID(receiveModel.getMainShipID(), orderId, 0);
        View customView = ToastUtils.inflate(R.layout.exp_pop_goods_count);
        final PopupWindow popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText take input and the keyboard. ADJUST_RESIZE lets the window
        // shrink so the popup stays visible above the keyboard.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 设置外部可点击
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 必须设置BackgroundDrawable后setOutsideTouchable(true)才会生效
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText text = (EditText)customView.findViewById(R.id.et_goods_num);
        ImageView cancelView = (ImageView)customView.findViewById(R.id.iv_cancel);
        ImageView confirmView = (ImageView)customView.findViewById(R.id.iv_confirm);
        text.setFocusable(true);
        // 报错提示框
        final TextView hintView = (TextView)customView.findViewById(R.id.tv_hint);

        // Prefills the count with the number of sub-waybills found, for example "3" when three
        // rows exist.
        text.setText("" + subShips.size());
        // 取消按钮的监听
        cancelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                popupWindow.dismiss();
            }
        });
        // 确定按钮的监听
        confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The comparison is an exact string match after trimming. With 3 sub-waybills, "3"
                // signs the order, but "03" or "" only reveals the hint. The popup stays open
                // either way.
                String strGoodsNum = text.getText().toString().trim();
                if (StringUtils2.equals(strGoodsNum, subShips.size() + ""))
                {
                    finishReceive(subShips);
                }
                else
                {
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any dismissal, by cancel or by an outside touch, calls backgroundAlpha(1f) to undo the
        // 0.5f set when the popup is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(1f);
            }
        });
        // Anchored to the page root, bottom and horizontally centred, with no offset.
        popupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // mRootView 为当前页面的根 view，用作弹出框的锚点
        backgroundAlpha(0.5f);
    }

    /**
     * Passes state 2 for this order and writes the scan state for the sub-waybills. The && means
     * the scan write is skipped when the state update returns false. Only when both succeed does
     * the page set result 100 and close; otherwise it stays open without a message.
     */
    private void finishReceive(List<SubShipModel> subShips)
    {
        // 更新签收状态，成功后插入一条扫描数据
        if (receiveService.updateOrderReceiveState(orderId, 2)
                && distributionService.addOrUpdateExpScanStateModel(receiveModel.getMainShipID(), subShips))
        {
            // 签收成功
            setResult(100);
            finish();
        }
    }

    /**
     * Request code 1; the page's reaction to the result is handled in onActivityResult, which
     * reads only the result code.
     */
    private void openScanConfirm()
    {
        Intent intent = new Intent(this, ExpScanConfirmActivity.class);
        intent.putExtra("extra_exp_main_id", receiveModel.getMainShipID());
        intent.putExtra("extra_exp_order_id", receiveModel.getOrderID());
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the print page with the order id and the given value under "exp_print_flag", without
     * waiting for a result.
     */
    private void openPrint(int isHasPrint)
    {
        Intent intent = new Intent(this, ExpressPrintActivity.class);
        intent.putExtra("extra_exp_order_id", orderId);
        intent.putExtra("exp_print_flag", isHasPrint);
        startActivity(intent);
    }

    /**
     * 请求打印数据
     */
    private void requestPrintInfo()
    {
        // Builds the print-data request from the current user's employee id, company and mobile
        // plus orderId. It sends the request as an async POST under "C200" through
        // printInfoCallback, with the loading dialog enabled by the final true.
        GetPrintInfoReq req = new GetPrintInfoReq();
        GetPrintInfoReq.QuerysitefuncRequest request =
                new GetPrintInfoReq.QuerysitefuncRequest("ralvodex", userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile(), orderId);
        req.setData(request);
        LogUtils2.i("ExpOrderDetailActivity", "request" + request.toString());
        printInfoCallback.sendPostStringAsyncRequest("C200", req, true);
    }

    /**
     * One listener for all four actions, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.ll_call:
                    // Throttles the call button to one tap per 5000 ms under the key "ll_call"; a
                    // faster tap only shows a toast.
                    if (CommonUtils2.isFastDoubleClick(5 * 1000, "ll_call"))
                    {
                        ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                        return;
                    }
                    callSender();
                    break;
                case R.id.tv_sign_once:
                    showGoodsCountPopup();
                    break;
                case R.id.tv_scan_confirm: // 扫描确认
                    openScanConfirm();
                    break;
                case R.id.tv_order_print: // 订单打印
                    if (CommonUtils2.isFastDoubleClick(3 * 1000, "tv_order_print"))
                    {
                        ToastUtils.showToastSafe(UiMessages.tapTooFast);
                        return;
                    }
                    // Printing is throttled to 3000 ms and re-reads the record, so it sees print
                    // data saved after the page opened. A missing record does nothing.
                    final ExpReceiveModel model = receiveService.queryReceiveDetailByOrderId(orderId);
                    if (CommonUtils2.notNull(model))
                    {
                        // The print count is read before any request, and that count, not the
                        // fetch result, is what openPrint passes on.
                        int isPrintFlag = model.getPrintCount();
                        // When the record has no print info yet, the request is sent, but
                        // openPrint runs right after it in the same tap. The print page opens
                        // without waiting for the response.
                        if (model.getIsHasPrintInfo() == 0)
                        {
                            requestPrintInfo();
                        }
                        openPrint(isPrintFlag);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 请求打印信息回调请求
     */
    private final HttpTask2<GetPrintInfoReq, GetPrintInfoRes> printInfoCallback = new HttpTask2<GetPrintInfoReq, GetPrintInfoRes>(this)
    {
        // 最近一次处理的货物包裹
        private String goodsPackage;

        // The loading dialog is shown with the title returned below while the print-data request
        // runs.
        @Override
        public boolean isShowLoading()
        {
            return true;
        }

        @Override
        public String setDialogTitle()
        {
            return "正在获取主单和子单";
        }

        // Null body, data or pdf_info each end the handler with no write. Otherwise one
        // sub-waybill row is saved per id in every group. The main record is then updated from
        // pdf_info and saved with a single timestamp ts shared by all writes.
        @Override
        public void onTrueMsg(GetPrintInfoReq bean, GetPrintInfoRes responseBean)
        {
            GetPrintInfoRes.QuerysitefuncResponse body = responseBean.getBody();
            LogUtils2.i("ExpOrderDetailActivity", "responseBean" + body);
            if (CommonUtils2.notNull(body))
            {
                // 请求结果对象
                GetPrintInfoRes.QuerysitefuncResponse.DataBean data = body.getData();
                if (CommonUtils2.notNull(data))
                {
                    String ts = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                    // 打印信息
                    GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean pdf_info = data.getPdf_info();
                    if (CommonUtils2.notNull(pdf_info))
                    {
                        // 子单数据
                        List<GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean.GroupsBean> groups = pdf_info.getGroups();
                        GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean.GroupsBean groupsBean;
                        // Each group contributes one row per sub-waybill id, built from the index
                        // j. A group with ids ["A","B"] yields two rows for j 0 and 1.
                        // goodsPackage keeps the value of the last group that has at least one id,
                        // and that value goes into the main-record update. With no ids at all, it
                        // keeps the value from an earlier response or stays null.
                        for (int i = 0; i < groups.size(); i++)
                        {
                            groupsBean = groups.get(i);
                            List<String> subShipIds = groupsBean.getSubShipIds();
                            for (int j = 0; j < subShipIds.size(); j++)
                            {
                                // 货物包裹
                                goodsPackage = groupsBean.getGoodsPackage();
                                SubShipModel subModel = receiveService.convertPrintInfoToSubModel(orderId, goodsPackage, pdf_info, subShipIds, j, ts, groupsBean);
                                // 添加到数据库中
                                receiveService.addorUpdateSubShipIdModel(subModel);
                            }
                        }
                        // 更新主表数据
                        receiveService.convertPrintInfoToModel(receiveModel, pdf_info, goodsPackage);
                        receiveService.updateReceiveByModel(orderId, receiveModel, ts);
                    }
                }
            }
        }

        // Shows the server's message, or the generic request-failed text when that message is
        // empty.
        @Override
        public void onFalseMsg(GetPrintInfoReq bean, GetPrintInfoRes responseBean)
        {
            String msg = StringUtils2.isEmpty(responseBean.getMsg()) ? UiMessages.requestDataFailed : responseBean.getMsg();
            ToastUtils.showToastSafe(msg);
        }

        // Request-level errors show one fixed toast and write nothing.
        @Override
        public void onErrorMsg(GetPrintInfoReq bean)
        {
            ToastUtils.showToastSafe("打单数据获取失败");
        }
    };

    /**
     * Only result code 101, which may come from the scan confirmation, closes this page with
     * result 100, the same result a successful sign returns. Other codes and the request code are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case 101:
                setResult(100);
                finish();
                break;
        }
    }

    /**
     * The stores created in init are released before super.onDestroy.
     */
    @Override
    protected void onDestroy()
    {
        CommonUtils2.release(receiveService);
        CommonUtils2.release(distributionService);
        CommonUtils2.release(subShipDao);
        super.onDestroy();
    }

}
