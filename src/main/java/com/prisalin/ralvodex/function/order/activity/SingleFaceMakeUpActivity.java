/*
 * Shows the details of one order received through the launching intent and lets the user reprint
 * its waybill label on a Bluetooth printer. The framework hooks init and initView must have run by
 * the time super.onCreate returns, because onCreate then builds the receive service and
 * fillOrderData reads orderInfo and writes into the bound views. A tap on the reprint button
 * checks the local receive record, the reprint counts and the printer connection, then opens a
 * dialog with a random code. A matching code prints either through printByOrderId or from the
 * record's own print model, then stores the print time. The field lastPrintOk carries the result
 * of printByOrderId back to the dialog.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.printer.label.WaybillPrinter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.order.OrderMailNoPrinter;
import com.prisalin.ralvodex.function.order.print.OrderPrintHelper;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情-信息展示及面单补打
 */
@NBSInstrumented
public class SingleFaceMakeUpActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Left area of the top bar; onClick finishes the activity when it is tapped.
     */
    private LinearLayout backLayout;
    /**
     * 寄件方名称
     */
    private TextView     senderNameView;
    /**
     * 收件方名称
     */
    private TextView     receiverNameView;
    /**
     * 寄件方城市
     */
    private TextView     senderCityView;
    /**
     * 寄件方街道
     */
    private TextView     senderStreetView;
    /**
     * 收件方城市
     */
    private TextView     receiverCityView;
    /**
     * 收件方街道
     */
    private TextView     receiverStreetView;
    /**
     * 备注
     */
    private TextView     remarkView;
    /**
     * 运单号
     */
    private TextView     orderNumLabelView;
    /**
     * Shows the order's mailNo, styled blue and underlined in fillOrderData and handed to steps
     * for long-click handling.
     */
    private TextView     orderNumView;
    /**
     * 运费
     */
    private TextView     freightView;
    /**
     * 订单重量
     */
    private TextView     orderWeightView;
    /**
     * 订单类型
     */
    private TextView     orderTypeView;
    /**
     * 快递类型
     */
    private TextView     expressTypeView;
    /**
     * 托寄物
     */
    private TextView     orderGoodsView;
    /**
     * 补单
     */
    private TextView     commitView;
    /**
     * 收件时间
     */
    private TextView     receiveTimeView;
    /**
     * 实名制时间
     */
    private TextView     realNameTimeView;

    /**
     * 揽件类型
     */
    private TextView     embraceTypeView;

    /** 订单实体对象 */
    private OrderInfo           orderInfo;
    /**
     * Bound to orderNumView and the mailNo in fillOrderData; setData is called before
     * setOnLongClick there.
     */
    private MailNoClickHandler  steps;
    /**
     * 上传时间
     */
    private TextView     uploadTimeView;
    /**
     * 结算方式
     */
    private TextView     settlementModeView;
    /** 结算布局 */
    private LinearLayout settlementLayout;
    /**
     * 运费布局
     */
    private LinearLayout freightLayout;
    /** 上传时间布局 */
    private LinearLayout uploadTimeLayout;
    /**
     * Value of the "From_ScaForHomeActivity" extra; when it equals "FROM_SCANFORHOMEACTIVITY" the
     * activity stays open after a successful reprint instead of finishing.
     */
    private String       fromActivity;
    /**
     * 实名制布局
     */
    private LinearLayout realNameLayout;

    /** OrderReceiveService */
    private OrderReceiveService receiveService;
    /** 安卓上下文 */
    private Context             appContext;
    /** 最近一次按订单ID打印是否成功 */
    private boolean             lastPrintOk;

    /**
     * Reads the order and the caller tag from the intent; orderInfo may be null here, which
     * onCreate checks before any view is filled.
     */
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_single_face_make_up_new);
        orderInfo = getIntent().getParcelableExtra("extra_Receive_info");
        fromActivity = getIntent().getStringExtra("From_ScaForHomeActivity");
        appContext = getApplicationContext();
        steps = new MailNoClickHandler();
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        // 设置标题
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.title_order_detail));
    }

    /**
     * Depends on init having set appContext, since the receive service is built from it before any
     * data is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        receiveService = new OrderReceiveService(appContext);

        // 判空取值
        if (CommonUtils.notNull(orderInfo) && StringUtils.strNotNull(orderInfo.mailNo))
        {
            // Runs only for a non-null order with a non-empty mailNo; otherwise a toast is shown
            // and the activity closes without binding listeners.
            fillOrderData();
        }
        else
        {
            ToastUtils.showToastSafe("运单号为空");
            finish();
        }
    }

    /**
     * Fills every detail view from orderInfo plus the scan records stored locally for the same
     * mailNo, and decides whether the reprint button is visible.
     */
    private void fillOrderData()
    {
        // Scan records of scan type 14 for this mailNo; only the first one supplies the receive
        // and upload times below.
        List<ScanModel> scans = receiveService.queryScanByMailNoAndScanType(orderInfo.mailNo, 14);
        //单号
        orderNumView.setText(orderInfo.mailNo);
        LogUtils.e("orderDetailInfo", orderInfo.mailNo + "  " + orderInfo.orderID + "  " + orderInfo.orderCode);
        //发件人姓名
        senderNameView.setText(orderInfo.senderAddressInfo.name + "");
        // 城市
        senderCityView.setText(orderInfo.senderAddressInfo.address);
        // 街道
        senderStreetView.setText(orderInfo.senderAddressInfo.detailAddress);
        // 收件人姓名
        receiverNameView.setText(orderInfo.receiverAddressInfo.name + "");
        // 城市
        if ("1".equals(orderInfo.isInterParts))
        {
            // International parts show the country followed by the address: country A with address
            // B gives "A,B", and an empty address gives just "A".
            receiverCityView.setText(orderInfo.receiverAddressInfo.country
                    + (StringUtils.isEmpty(orderInfo.receiverAddressInfo.address) ? "" : "," + orderInfo.receiverAddressInfo.address));
        }
        else
        {
            receiverCityView.setText(orderInfo.receiverAddressInfo.address);
        }
        // 街道
        receiverStreetView.setText(orderInfo.receiverAddressInfo.detailAddress);
        // 备注
        if (CommonUtils.notNull(orderInfo.remark))
        {
            // Pipe separators in the remark are shown as commas, e.g. "a|b" becomes "a,b".
            remarkView.setText((orderInfo.remark).replaceAll("\\|", ","));
        }
        else
        {
            remarkView.setText("");
        }
        // The settlement row is made visible only for payment "company"; for other values it keeps
        // the visibility set by the layout.
        if (CommonUtils.notNull(orderInfo.payment) && "company".equals(orderInfo.payment))
        {
            settlementLayout.setVisibility(View.VISIBLE);
            settlementModeView.setText(appContext.getString(R.string.txt_no_settlement));

        }
        if (StringUtils.isEmpty(orderInfo.real_name_time))
        {
            realNameLayout.setVisibility(View.GONE);
        }
        else
        {
            realNameLayout.setVisibility(View.VISIBLE);
        }
        realNameTimeView.setText(orderInfo.real_name_time);
        // With a scan record, the receive time falls back to createTime when scanTime is null, and
        // the upload row is shown only when isUploaded is 1, falling back to
        // subscribeEmbracePartsTime.
        if (scans.size() > 0)
        {
            // 收件时间
            receiveTimeView.setText(scans.get(0).getScanTime() == null ? scans.get(0).getCreateTime() : scans.get(0).getScanTime());
            if (scans.get(0).getIsUploaded() == 1)
            {
                uploadTimeLayout.setVisibility(View.VISIBLE);
                uploadTimeView.setText(scans.get(0).getUploadTime() == null ? orderInfo.subscribeEmbracePartsTime : scans.get(0).getUploadTime());
            }
            else
            {
                uploadTimeLayout.setVisibility(View.GONE);
            }

        }
        else
        {
            // Without scan records, subscribeCreateTime fills both receive and upload time; if it
            // is null, neither is set and the upload row keeps its layout visibility.
            if (CommonUtils.notNull(orderInfo.subscribeCreateTime))
            {
                // 收件时间
                receiveTimeView.setText(orderInfo.subscribeCreateTime);
                uploadTimeLayout.setVisibility(View.VISIBLE);
                uploadTimeView.setText(orderInfo.subscribeCreateTime);
            }
        }
        // orderFrom picks the pickup-type label and the reprint button visibility: "system" defers
        // to needsEmbracePrint, "real_spot" shows the button, and "real_name", "protocol" and
        // "normal" hide it; any other value changes neither.
        if (!StringUtils.isEmpty(orderInfo.orderFrom))
        {
            switch (orderInfo.orderFrom)
            {
                case "system":
                    // 普通单票揽件
                    if (needsEmbracePrint(orderInfo))
                    {
                        // Both branches set the same label; only the reprint button visibility
                        // differs.
                        embraceTypeView.setText(appContext.getString(R.string.ordinary_signle_embrace_parts));
                        commitView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        embraceTypeView.setText(appContext.getString(R.string.ordinary_signle_embrace_parts));
                        commitView.setVisibility(View.GONE);
                    }
                    break;
                case "real_name":
                    // 实名制揽件
                    embraceTypeView.setText(appContext.getString(R.string.real_name_embrace_parts));
                    commitView.setVisibility(View.GONE);
                    break;
                case "real_spot":
                    // 网点寄件
                    embraceTypeView.setText(appContext.getString(R.string.splot_place_embrace_parts));
                    commitView.setVisibility(View.VISIBLE);
                    break;
                case "protocol":
                    // 协议寄件
                    embraceTypeView.setText(appContext.getString(R.string.protocol_embrace_parts));
                    commitView.setVisibility(View.GONE);
                    break;
                case "normal":

                    embraceTypeView.setText(appContext.getString(R.string.ordinary_signle_embrace_parts));
                    commitView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        orderNumLabelView.setText(getResources().getText(R.string.order_number));
        // 重量
        if (!StringUtils.isEmpty(orderInfo.weight))
        {
            // formatWeight can also overwrite orderInfo.weight with the shortened value.
            orderWeightView.setText(formatWeight(orderInfo.weight) + " kg");
        }

        // 订单类型
        String desc = OrderType.getDes(orderInfo.OrderType);
        // The description from OrderType is shown first; for "o2o" it is then replaced by the raw
        // type string.
        orderTypeView.setText(desc);
        if (!StringUtils.isEmpty(orderInfo.OrderType))
        {
            // 如果OrderType为o2o，直接显示o2o
            if (StringUtils.equals(orderInfo.OrderType, "o2o"))
            {
                orderTypeView.setText(orderInfo.OrderType);
            }
            // Runs after the orderFrom switch, so for "cn_oto" orders this overrides its button
            // visibility: shown only when tagCode is non-empty.
            if ("cn_oto".equals(orderInfo.OrderType))
            {
                if (StringUtils.isEmpty(orderInfo.tagCode))
                {
                    commitView.setVisibility(View.GONE);
                }
                else
                {
                    commitView.setVisibility(View.VISIBLE);
                }
            }
        }
        // objectType is turned into a String to look up its description in ObjectType.
        expressTypeView.setText(ObjectType.getDes(String.valueOf(orderInfo.objectType)));
        // 托寄物
        orderGoodsView.setText(orderInfo.orderGoods);

        // Listeners are attached only here, so they exist only when the order passed the check in
        // onCreate.
        commitView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // 快递单修改字体颜色和设置下划线
        orderNumView.setTextColor(getResources().getColor(R.color.prisalin_text_blue));
        orderNumView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        orderNumView.getPaint().setAntiAlias(true);// 抗锯齿

        steps.setData(this, orderNumView, orderInfo.mailNo);
        steps.setOnLongClick();
        // 显示和隐藏运费
        if (StringUtils.isEmpty(orderInfo.price))
        {
            // An empty price hides the freight row; a price "12" shows "12元".
            freightLayout.setVisibility(View.GONE);
        }
        else
        {
            freightLayout.setVisibility(View.VISIBLE);
            freightView.setText(orderInfo.price + "元");
        }
    }

    /**
     * 小数部分超过两位时去掉最后一位
     */
    private String formatWeight(String s)
    {
        // Removes one trailing character when the fraction has more than two digits: "1.2345"
        // splits into "1" and "2345", four digits, so the result is "1.234"; "1.25" and "3" come
        // back unchanged.
        String[] split = s.split("\\.");
        if (1 < split.length && 2 < split[1].length())
        {
            s = s.substring(0, s.length() - 1);
            orderInfo.weight = s;
        }

        return s;
    }

    private boolean needsEmbracePrint(OrderInfo pOrderInfo)
    {
        // Returns false only when printType is 1 and isPrinted is 0; for example printType 2 gives
        // true, so a "system" order then shows the reprint button.
        return 1 != pOrderInfo.printType || 0 != pOrderInfo.isPrinted;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Binds every view field; fillOrderData writes into these, so this must happen before it
        // runs.
        backLayout = (LinearLayout) findViewById(R.id.left);
        settlementLayout = (LinearLayout) findViewById(R.id.ll_settle_mentmodes);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        senderCityView = (TextView) findViewById(R.id.tv_sender_address_city);
        senderStreetView = (TextView) findViewById(R.id.tv_sender_address_street);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverCityView = (TextView) findViewById(R.id.tv_receiver_address_city);
        receiverStreetView = (TextView) findViewById(R.id.tv_receiver_address_street);
        embraceTypeView = (TextView) findViewById(R.id.tv_embracetype);
        orderWeightView = (TextView) findViewById(R.id.tv_order_weight);
        orderTypeView = (TextView) findViewById(R.id.tv_order_type);
        expressTypeView = (TextView) findViewById(R.id.tv_express_type);
        orderGoodsView = (TextView) findViewById(R.id.tv_order_goods);
        settlementModeView = (TextView) findViewById(R.id.tv_settle_mentmodes);
        commitView = (TextView) findViewById(R.id.tv_commit);
        orderNumLabelView = (TextView) findViewById(R.id.tv_num);
        receiveTimeView = (TextView) findViewById(R.id.tv_receivetime);
        uploadTimeLayout = (LinearLayout) findViewById(R.id.ll_upload_time);
        realNameLayout = (LinearLayout) findViewById(R.id.ll_real_name);
        uploadTimeView = (TextView) findViewById(R.id.tv_uploadtime);
        realNameTimeView = (TextView) findViewById(R.id.tv_real_name_time);
        freightView = (TextView) findViewById(R.id.tv_freight);
        freightLayout = (LinearLayout) findViewById(R.id.ll_freight);
    }

    /**
     * Every exit path calls onClickEventExit once, including the early returns inside the reprint
     * branch.
     */
    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.left:
                finish();
                break;
            case R.id.tv_commit:
                // A reprint needs a local receive record for this mailNo; the first record's count
                // blocks at 10 or more, since the check is greater than 9.
                List<ReceiveModel> listRecData = receiveService.queryReceiveByMailNo(orderInfo.mailNo);
                if (listRecData.isEmpty())
                {
                    ToastUtils.showToastSafe("未找到收件记录,无法补打");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (listRecData.get(0).getRePrintCount() > 9)
                {
                    ToastUtils.showToastSafe("补打次数已超过10次,不可再补打");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // 本地补打次数不等于11时执行补打
                if (11 != orderInfo.RePrintCount)
                {
                    // A separate local count of exactly 11 on orderInfo also blocks; without a
                    // connected printer the printer list opens and no dialog is shown.
                    if (!BluetoothManager.getInstance().isConnectedDevice())
                    {
                        // 未连接
                        ToastUtils.showToastSafe("打印机未连接,请先连接打印机");
                        startActivity(new Intent(getApplicationContext(), PrinterListActivity.class));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    else
                    {
                        // Stores the value "singleComplement" under the same key in shared
                        // preferences before the verification dialog opens.
                        SharedPrefs.getInstance().setValue("singleComplement", "singleComplement");
                        showVerifyDialog(listRecData.get(0));
                    }

                }
                else
                {
                    ToastUtils.showToastSafe("面单补打超过次数");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 弹出随机验证码框
     */
    private void showVerifyDialog(final ReceiveModel receiveModel)
    {
        // nextInt(89999) yields 0 to 89998, so adding 10000 gives 10000 to 99998, always five
        // digits.
        Random r = new Random();
        final int random = r.nextInt(89999) + 10000;// 范围(10000-99998)的随机数
        View v = ToastUtils.inflate(this, R.layout.verify_view);
        final EditText verifyEditText = (EditText) v.findViewById(R.id.verify_et);
        final TextView verifyTextView = (TextView) v.findViewById(R.id.verify_tv);
        final CustomDialog2 dialog = new CustomDialog2(this);
        dialog.setTitle(R.string.verify_title);
        dialog.setView(v);
        dialog.setCanceledOnTouchOutside(false);
        verifyTextView.setText(R.string.verifycode);
        // Replaces the text set on the line before, so the dialog shows the generated number.
        verifyTextView.setText(String.valueOf(random));
        dialog.setPositiveButton("确定", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The typed text must equal the shown digits exactly; a mismatch only shows a
                // toast and leaves the dialog open.
                if (verifyEditText.getText().toString() != null
                        && verifyTextView.getText().toString().equals(verifyEditText.getText().toString()))
                {
                    // 打印补单
                    boolean printed;
                    // When position, bigpen code and lattice mouth number are all empty, printing
                    // goes by order ID and its result is read from lastPrintOk; otherwise the
                    // record's own print model is printed.
                    if (StringUtils.isEmpty(receiveModel.getPosition()) && StringUtils.isEmpty(receiveModel.getBigpen_code())
                            && StringUtils.isEmpty(receiveModel.getLattice_mouth_no()))
                    {
                        printByOrderId(orderInfo.orderID);
                        printed = lastPrintOk;
                    }
                    else
                    {
                        OrderPrintInfo orderPrintInfo = OrderPrintHelper.getPrintModel(receiveModel);
                        printed = printOrder5(orderPrintInfo);
                    }
                    // On failure the dialog stays open for another try and no print time is
                    // written.
                    if (!printed)
                    {
                        ToastUtils.showToastSafe("面单打印失败");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The current time is stored as the print time; success dismisses the dialog
                    // and finishes unless the caller tag matches, while a failed update only
                    // dismisses and logs.
                    String printTime = DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT);
                    // 更新打印时间
                    if (receiveService.updatePrintTimes(orderInfo.mailNo, printTime))
                    {
                        dialog.dismiss();
                        if (!"FROM_SCANFORHOMEACTIVITY".equals(fromActivity))
                        {
                            finish();
                        }
                    }
                    else
                    {
                        dialog.dismiss();
                        LogUtils.i("SingleFaceMakeUp", "SingleFaceMakeUpActivity更新打印次数失败");
                    }
                }
                else
                {
                    ToastUtils.showToastSafe("验证码不正确");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Cancel closes the dialog without printing or changing any record.
        dialog.setNegativeButton("取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();// 打开对话框
    }

    /**
     * Resets lastPrintOk first, so an order ID with no receive record reports failure to the
     * dialog.
     */
    private void printByOrderId(String orderID)
    {
        lastPrintOk = false;
        List<ReceiveModel> receiveModelList = receiveService.queryReceiveByOrderId(orderID);
        if (receiveModelList.size() > 0)
        {
            ReceiveModel receiveModel = receiveModelList.get(0);
            JSONArray array;
            JSONObject object = null;
            try
            {
                // pdfInfo is expected to be a JSON array whose first element is an array whose
                // first element is an object; newlines are stripped before parsing, and a parse
                // error leaves object null.
                String pdfInfo = receiveModel.getPdfInfo();
                String format = pdfInfo.replaceAll("\n", "");
                array = NBSJSONArrayInstrumentation.init(format);
                JSONArray jsonArray = (JSONArray) array.get(0);
                object = (JSONObject) jsonArray.get(0);
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
            if (CommonUtils.notNull(object))
            {
                // Builds the print model from the parsed object, the displayed goods text and the
                // receive record, then prints it through printOrder5.
                WaybillPrinter waybillPrinter = new WaybillPrinter();
                OrderPrintInfo online = waybillPrinter.getPrintModel(object, orderGoodsView.getText().toString().trim(), "SingleFaceMakeUpActivity", receiveModel);
                lastPrintOk = printOrder5(online);
            }
            else
            {
                // Without a parsed object, success is recorded before OrderMailNoPrinter starts
                // its task, so the dialog goes on to store the print time without waiting for the
                // task's result.
                lastPrintOk = true;
                OrderInfo orderInfo = this.orderInfo;
                String text = orderGoodsView.getText().toString();
                OrderMailNoPrinter orderMailNoPrinter = new OrderMailNoPrinter(orderInfo, text, this, "singleface", receiveModel);
                orderMailNoPrinter.getMailNoPrintInfoTask(receiveModel);
            }
        }
    }

    /**
     * 使用当前打印机打印面单
     * 
     * @param orderPrintInfo 打印信息
     */
    private boolean printOrder5(OrderPrintInfo orderPrintInfo)
    {
        // Returns false when there is no print model or no current printer; otherwise returns the
        // printer's result for the "common" print type.
        if (null != orderPrintInfo && null != PrinterManager.getInstance().getPrinter())
        {
            return PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases the receive service before the base class tears down the activity.
        CommonUtils.release(receiveService);
        super.onDestroy();
    }
}
