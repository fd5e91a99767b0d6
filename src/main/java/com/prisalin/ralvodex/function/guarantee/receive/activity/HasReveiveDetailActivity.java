/*
 * Shows one insured pickup record that has already been received, passed in through the launching
 * Intent, and lets the courier reprint its waybill. init reads the record and makes the
 * data-access objects; initView hides the rows this flow does not use and then fills the screen
 * from the record and from its goods looked up by order ID. onClick toggles a "more" panel with a
 * rotating arrow, or runs the reprint path. That path checks the seven-day window and the printer
 * connection, then prints either from the stored waybill JSON or by fetching the print info again.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoReq;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.printer.label.WaybillPrinter;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.GoodsInfoAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.util.PolicyReceiveConverter;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceGoodsDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.order.OrderMailNoPrinter;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:保价收件
 *
 */
@NBSInstrumented
public class HasReveiveDetailActivity extends BaseActivity implements OnClickListener {
    // 订单号
    private TextView orderNumText;
    // 运单号
    private TextView waybillNumText;
    // 发件人姓名
    private TextView sendNameText;
    // 发件人公司
    private TextView sendCompanyText;
    // 发件人地址
    private TextView sendAddressText;
    // 收件人名字
    private TextView receiveNameText;
    // 收件人地址
    private TextView receiveAddressText;
    // 创建时间
    private TextView createTimeText;
    // 选择
    private RelativeLayout chooseLayout;

    // 更多
    private ImageView moreIcon;

    // 收件详情
    private PolicyReceiveModel receiveModel;

    // 物品列表
    private List<PolicyArticleModel> goodsList;
    // 物品列表适配器
    private GoodsInfoAdapter goodsAdapter;
    // 动画
    private RotateAnimation openAnim, closeAnim;
    /**
     * True while the "more" panel (chooseLayout) is shown. It starts false, and onClick flips it
     * together with the arrow animation and the panel's visibility.
     */
    private boolean moreExpanded;
    // 电子面单信息
    private String pdfInfo;

    // 数据库操作
    private InsuranceGoodsDao goodsDao;
    private InsuranceReceiveDao receiveDao;

    private UserInfo currentUser;

    @Override
    protected void init() {
        super.init();
        // Uses the shared detail layout. initView hides the rows this screen does not support.
        setContentView(R.layout.activity_not_reveive_detail);
        goodsAdapter = new GoodsInfoAdapter(this);
        // The record is handed over serialized under this key. Later code reads it without
        // checking it, so callers must supply it.
        receiveModel = (PolicyReceiveModel) getIntent().getSerializableExtra("has_receive_detil");
        goodsDao = new InsuranceGoodsDao();
        receiveDao = new InsuranceReceiveDao();
        currentUser = CommonUtils.getCurrentUser();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.insurance_order_detail));
        setTopRightText(getResources().getString(R.string.business_note));
        // The right-hand title text opens the business notes screen with the extra "receive" set
        // to 0.
        mTopRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler here wraps its work in matching trace enter and exit calls;
                // each early return also calls exit first.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 跳转业务须知
                Intent intent = new Intent(HasReveiveDetailActivity.this, BusinessNoteActivity.class);
                intent.putExtra("receive", 0);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        waybillNumText = (TextView) findViewById(R.id.tv_waybill_num);
        // These views are looked up only to hide them, so they are kept as locals rather than
        // fields.
        TextView coupleBackAbnormalText = (TextView) findViewById(R.id.tv_couple_back_abnormal);
        sendNameText = (TextView) findViewById(R.id.tv_send_name);
        sendCompanyText = (TextView) findViewById(R.id.tv_send_company_name);
        sendAddressText = (TextView) findViewById(R.id.tv_send_detial_address);
        TextView playPhoneText = (TextView) findViewById(R.id.tv_play_phone);
        receiveNameText = (TextView) findViewById(R.id.tv_receive_name);
        receiveAddressText = (TextView) findViewById(R.id.tv_receive_detial_address);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        chooseLayout = (RelativeLayout) findViewById(R.id.rl_choose);
        ListView listView = (ListView) findViewById(R.id.lv_goods);
        RelativeLayout moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        RelativeLayout waybillLayout = (RelativeLayout) findViewById(R.id.ll_waybill);
        moreIcon = (ImageView) findViewById(R.id.iv_more);
        RelativeLayout courierServiceLayout = (RelativeLayout) findViewById(R.id.rl_courier_service);
        RelativeLayout singleFaceMakeUpLayout = (RelativeLayout) findViewById(R.id.rl_signle_face_make_up);
        // 保价收件不支持异常挂件
        coupleBackAbnormalText.setVisibility(View.GONE);
        // 保价收件不支持通知快递员服务
        courierServiceLayout.setVisibility(View.GONE);
        // 不显示挂件电话
        playPhoneText.setVisibility(View.GONE);
        // The waybill row is forced visible, since a received record always shows its waybill
        // number.
        waybillLayout.setVisibility(View.VISIBLE);

        // 已打印过的订单才显示面单补打
        String isPrinted = receiveModel.getIsPrinted();
        // Only the exact string "1" counts as printed. Null or any other value hides the reprint
        // row, so it cannot be clicked.
        if (StringUtils.equals("1", isPrinted)) {
            singleFaceMakeUpLayout.setVisibility(View.VISIBLE);
        } else {
            singleFaceMakeUpLayout.setVisibility(View.GONE);
        }
        moreLayout.setOnClickListener(this);
        singleFaceMakeUpLayout.setOnClickListener(this);

        // Views are filled before the adapter is attached, so the list starts out holding the
        // goods set in fillViews.
        fillViews();
        listView.setAdapter(goodsAdapter);
    }

    private void fillViews() {
        // When the record is null, every field keeps its layout default and the goods list is
        // never loaded.
        if (CommonUtils.notNull(receiveModel)) {
            orderNumText.setText(receiveModel.getOrderID());
            sendNameText.setText(receiveModel.getSender_name());
            sendCompanyText.setText(receiveModel.getSender_company());
            // Both address lines are built from the city and the detailed address through
            // StringUtils.removerRepeatAddress, not from the raw address alone.
            String str = StringUtils.removerRepeatAddress(receiveModel.getSender_city(), receiveModel.getSender_address());
            sendAddressText.setText(str);
            waybillNumText.setText(receiveModel.getMailNo());
            receiveNameText.setText(receiveModel.getReceiver_name());
            String recvStr = StringUtils.removerRepeatAddress(receiveModel.getReceiver_city(), receiveModel.getReceiver_address());
            receiveAddressText.setText(recvStr);
            createTimeText.setText(receiveModel.getCreate_time());
            receiveNameText.setText(receiveModel.getReceiver_name());

            // 物品的类型
            goodsList = goodsDao.findModelByOrderOrderId(receiveModel.getOrderID());

            goodsAdapter.setData(goodsList);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setOpenAnima() {
        // 从0度旋转到180度
        openAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        openAnim.setDuration(200);
        openAnim.setFillAfter(true);
    }

    public void setCloseAnima() {
        // 从180度旋转回0度
        closeAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        closeAnim.setDuration(200);
        closeAnim.setFillAfter(true);
    }

    /**
     * 点击事件 显示更多信息 显示更多父布局 消失
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_more:
                // 更多操作
                if (!moreExpanded) {
                    // Each toggle builds a fresh animation before starting it.
                    expandMoreMenu();
                    chooseLayout.setVisibility(View.VISIBLE);
                    moreExpanded = true;
                } else {
                    collapseMoreMenu();
                    chooseLayout.setVisibility(View.GONE);
                    moreExpanded = false;
                }
                break;

            case R.id.rl_signle_face_make_up:
                // 面单补打
                // 七天的时间限制
                String arriveTime = receiveModel.getModified_time();
                // The current time is formatted and parsed back with the same format as the
                // modified time, so both sides have the same precision before they are subtracted.
                String currentDate = DateUtils.getCurrentDate(DateUtils.DEFAULT_DATE_FORMAT);
                // 修改改的时间转成Date
                Date toDate = DateUtils.getDateByFormat(arriveTime, DateUtils.DEFAULT_DATE_FORMAT);
                // 现在的时间转成Date
                Date currentDate1 = DateUtils.getDateByFormat(currentDate, DateUtils.DEFAULT_DATE_FORMAT);
                long start = toDate.getTime();
                long end = currentDate1.getTime();
                // 超过7天就不支持打印了
                long l = end - start;
                // Seven days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000. A record
                // modified 8 days ago gives l ≈ 691,200,000, which is blocked. One modified
                // exactly 7 days ago is not greater, so printing goes on.
                long aa = 1000L * 60L * 60L * 24L * 7L;
                if (l > aa) {
                    ToastUtils.showToastSafe("\u60a8\u7684\u8ba2\u5355\u5df2\u7ecf\u8d85\u8fc7\u4e867\u5929,\u4e0d\u652f\u6301\u6253\u5370");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // 打印前的准备工作
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    ToastUtils.showToastSafe("\u6253\u5370\u673a\u672a\u8fde\u63a5,\u8bf7\u5148\u8fde\u63a5\u6253\u5370\u673a");
                    Intent print = new Intent(context, PrinterListActivity.class);
                    startActivityForResult(print, 18);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // If checkRingScanner reports true, the user is also sent to the printer list
                // rather than printing.
                if (BluetoothManager.getInstance().checkRingScanner()) {
                    ToastUtils.showToastSafe("\u8bf7\u8fde\u63a5\u84dd\u7259\u6253\u5370\u8bbe\u5907");
                    Intent print = new Intent(context, PrinterListActivity.class);
                    startActivityForResult(print, 18);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Writes a flag whose value equals its key, "singleComplement", just before
                // printing starts.
                SharedPrefs.getInstance().setValue("singleComplement", "singleComplement");
                printMailNo();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取到运单号信息过后
     */
    private final HttpTask2<GetMailNoReq, GetMailNoRes> mailNoCallback = new HttpTask2<GetMailNoReq, GetMailNoRes>(HasReveiveDetailActivity.this) {

        @Override
        public void onTrueMsg(GetMailNoReq request, GetMailNoRes result) {

            if (CommonUtils.notNull(result) && CommonUtils.notNull(result.getBody()) && CommonUtils.notNull(result.getBody().getRes()) && CommonUtils.notNull(result.getBody().getRes().getResponse())) {
                // 返回的运单信息
                GetMailNoRes.ElecMail eletic = result.getBody().getRes().getResponse();

                // 判断运单信息是否为空
                if (StringUtils.isEmpty(eletic.getMail_no())) {
                    ToastUtils.showToastSafe("\u6ca1\u6709\u7533\u8bf7\u5230\u7535\u5b50\u9762\u5355\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u8fdb\u884c\u5904\u7406");
                } else if (StringUtils.isEmpty(eletic.getPdf_info())) {
                    ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                } else {
                    if (!StringUtils.isEmpty(eletic.getPdf_info())) {
                        pdfInfo = eletic.getPdf_info();
                        // 获取到运单号 保存到receive表内
                        updateReceiveRecord();
                    }
                }
            } else {
                ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
            }

        }

        @Override
        public void onFalseMsg(GetMailNoReq request, GetMailNoRes result) {
            super.onFalseMsg(request, result);
            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
            HasReveiveDetailActivity.this.hideDialog();
        }

        @Override
        public void onErrorMsg(GetMailNoReq request) {
            super.onErrorMsg(request);
            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);

            HasReveiveDetailActivity.this.hideDialog();
        }

    };

    /**
     * 保存运单信息后进行打印
     */
    private void updateReceiveRecord() {
        // 将运单信息写入到receive表内
        String currentDate = DateUtils.getCurrentDate(DateUtils.DEFAULT_DATE_FORMAT);
        if (receiveDao.updateReceiveModelByOrderId(receiveModel.getOrderID(), receiveModel.getMailNo(), pdfInfo, currentDate, 1)) {
            printMailNo();
        } else {
            // 入库失败
            LogUtils.i("NotReceiveDetailActivity", "NotReceiveDetailActivity\u83b7\u53d6\u8fd0\u5355\u53f7\u5931\u8d25");
        }
    }

    /**
     * 进行打印
     */
    private void printMailNo() {
        // The insured record is converted into both the generic receive model and the order info
        // that the printers take.
        ReceiveModel model = PolicyReceiveConverter.PolicyReceiveModelToReceiveModel(receiveModel);
        OrderInfo orderInfo = PolicyReceiveConverter.getOrderInfo(receiveModel);
        // 获取到pdf的信息
        JSONObject jsonObject = null;
        try {
            // Newlines are stripped from the stored waybill text, which is then read as nested
            // arrays; the object at [0][0] is taken. For text shaped like [[{...}]] this yields
            // the inner object.
            jsonObject = (JSONObject) ((JSONArray) NBSJSONArrayInstrumentation.init(receiveModel.getPdf().replaceAll("\n", "")).get(0)).get(0);
        } catch (JSONException e) {
            // On malformed JSON the exception is only logged; jsonObject stays null and the
            // fallback fetch below runs.
            e.printStackTrace();
        }

        // The printer object is built on both paths but is only used when no stored JSON could be
        // read.
        OrderMailNoPrinter orderMailNoPrinter = new OrderMailNoPrinter(orderInfo, "haha", this, "myorderdetail", model);
        if (jsonObject != null) {
            WaybillPrinter label58mm = new WaybillPrinter();
            // The stored JSON is turned into a print model and sent straight to the printer, with
            // no network call.
            OrderPrintInfo infoTmp = label58mm.getPrintModel(jsonObject, "haha", "MyOrderDetailActivity", model);
            printOrderInfo(infoTmp);
        } else {
            // 重新获取
            orderMailNoPrinter.getMailNoPrintInfoTask(model);
        }
    }

    /**
     * 打印模板
     */
    private boolean printOrderInfo(OrderPrintInfo printOrderInfo) {
        // Returns false when the print info is null or no printer is set. Otherwise it returns the
        // printer's own result for the "common" template.
        return printOrderInfo != null && CommonUtils.notNull(PrinterManager.getInstance().getPrinter()) && PrinterManager.getInstance().getPrinter().printOrder(printOrderInfo, "common");
    }

    private void collapseMoreMenu() {
        setCloseAnima();
        if (null != closeAnim) {
            moreIcon.startAnimation(closeAnim);
        }
    }

    private void expandMoreMenu() {
        setOpenAnima();
        if (null != openAnim) {
            moreIcon.startAnimation(openAnim);
        }
    }
}
