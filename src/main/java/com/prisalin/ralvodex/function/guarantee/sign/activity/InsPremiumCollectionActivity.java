/*
 * Collects the premium for one policy shipment. It shows the recipient, insurance type, amount and
 * phone from the PolicyDeliveryModel passed in the intent, and lets the courier pick cash or POS.
 * After two confirmation dialogs it posts a charge callback. init must run before initView,
 * because initView reads policyModel. The payByCash flag is the only state shared between the
 * pay-option taps and submitCharge. On a response whose result is true, the local task table marks
 * the premium step done for the ship ID and the screen closes; every other outcome only shows a
 * toast.
 */
package com.prisalin.ralvodex.function.guarantee.sign.activity;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyTaskListDao;
import com.prisalin.ralvodex.function.guarantee.sign.net.ChargeCallbackReq;
import com.prisalin.ralvodex.function.guarantee.sign.net.ChargeCallbackRes;

/**
 * 保单配送 - 收取保费界面
 */
@NBSInstrumented
public class InsPremiumCollectionActivity extends BaseActivity implements View.OnClickListener {

    private TextView customerNameView;
    private TextView insuranceTypeView;
    private TextView costView;
    private TextView customerPhoneView;
    private TextView payForCashView;
    private TextView payForPosView;
    private TextView confirmView;
    /**
     * Starts true to match the cash option being marked selected in initView, so submitting
     * without tapping either option sends a cash charge type.
     */
    private boolean payByCash = true;

    private PolicyDeliveryModel policyModel;
    private PolicyTaskListDao taskListDao;

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("保费收取");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ins_premium_collection);
        // Read under the key policyModel, and every later step dereferences it without a null
        // check, so the caller must put a PolicyDeliveryModel under that key.
        policyModel = getIntent().getParcelableExtra("policyModel");
        taskListDao = new PolicyTaskListDao();
    }

    @Override
    protected void initView() {
        super.initView();
        customerNameView = (TextView) findViewById(R.id.tv_customer);
        insuranceTypeView = (TextView) findViewById(R.id.tv_insurance_type);
        costView = (TextView) findViewById(R.id.tv_cost);
        customerPhoneView = (TextView) findViewById(R.id.tc_customer_phone);
        payForCashView = (TextView) findViewById(R.id.tv_pay_for_cash);
        payForPosView = (TextView) findViewById(R.id.tv_pay_for_pos);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        customerNameView.setText(policyModel.getRecipientName());
        insuranceTypeView.setText(StringUtils2.getInsuranceType(policyModel.getInsuranceType()));
        // The same getter feeds charge_total in submitCharge, so the amount shown and the amount
        // submitted come from one source.
        costView.setText(policyModel.getInsuranceAmount());
        customerPhoneView.setText(policyModel.getCsNumber());
        // Only the selected state is set at start; the orange and dark text colours are applied
        // only once a pay option is tapped.
        payForCashView.setSelected(true);

        payForCashView.setOnClickListener(this);
        payForPosView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both option branches keep the two views mutually exclusive: the tapped one gets the
            // selected state and orange text, and the other is deselected and dark.
            case R.id.tv_pay_for_cash:
                payByCash = true;
                payForCashView.setTextColor(getResources().getColor(R.color.text_orange2));
                payForPosView.setTextColor(getResources().getColor(R.color.black_d303));
                payForCashView.setSelected(payByCash);
                payForPosView.setSelected(!payByCash);
                break;
            case R.id.tv_pay_for_pos:
                payByCash = false;
                payForCashView.setTextColor(getResources().getColor(R.color.black_d303));
                payForPosView.setTextColor(getResources().getColor(R.color.text_orange2));
                payForCashView.setSelected(payByCash);
                payForPosView.setSelected(!payByCash);
                break;
            // Confirm does not submit directly; it opens the first of two dialogs.
            case R.id.tv_confirm:
                showConfirmDialog();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * One requester serves every submission from this screen, and its three callbacks decide which
     * toast appears and whether the screen closes.
     */
    private HttpTask2<ChargeCallbackReq, ChargeCallbackRes> chargeRequester = new HttpTask2<ChargeCallbackReq, ChargeCallbackRes>(context) {
        @Override
        public void onTrueMsg(ChargeCallbackReq req, ChargeCallbackRes res) {
            // Three checks run in order: the success flag, a non-null body, then the body's result
            // flag. The first two failures show the generic network error, and the last shows a
            // submit-failed message.
            if (!res.isSuccess()) {
                ToastUtils.showToastSafe(getString(R.string.net_error));
                return;
            }
            if (res.getBody() == null) {
                ToastUtils.showToastSafe(getString(R.string.net_error));
                return;
            }
            if (res.getBody().isResult()) {
                ToastUtils.showToastSafe("提交成功");
                // Records the premium-collection step as done for this shipment in the local task
                // table, keyed by the step name and ship ID, before the screen closes.
                taskListDao.updateTaskByTaskOrder("保费收取", policyModel.getShipID());
                finish();
            } else {
                ToastUtils.showToastSafe("提交失败");
            }
        }

        @Override
        public void onFalseMsg(ChargeCallbackReq req, ChargeCallbackRes res) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }

        @Override
        public void onErrorMsg(ChargeCallbackReq req) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }
    };

    /**
     * 显示确认按钮弹出的第一个确认框
     */
    private void showConfirmDialog() {
        final CustomDialog2 dialog = new CustomDialog2(context);
        dialog.setTitle("提示");
        dialog.setMessage("确认收取全部保费？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The second dialog is shown before this one is dismissed; each dialog is its own
                // CustomDialog2 instance.
                showSecondConfirmDialog();
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * 显示确认按钮弹出的第二个二次确认框
     */
    private void showSecondConfirmDialog() {
        final CustomDialog2 dialog = new CustomDialog2(context);
        dialog.setTitle("提示");
        dialog.setMessage("请再次确认？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only this positive button sends the request, so a charge needs two confirmations
                // in a row; cancelling either dialog sends nothing.
                submitCharge();
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    private void submitCharge() {
        ChargeCallbackReq chargeCallbackReq = new ChargeCallbackReq();
        ChargeCallbackReq.ChargeCallbackReqBean chargeCallbackReqBean = new ChargeCallbackReq.ChargeCallbackReqBean();
        // This screen always sends charge status "1", whichever pay option is chosen.
        chargeCallbackReqBean.setCharge_status("1");
        chargeCallbackReqBean.setCharge_total(policyModel.getInsuranceAmount());
        chargeCallbackReqBean.setShip_id(policyModel.getShipID());
        //1:pos刷卡 2:现金收取
        chargeCallbackReqBean.setCharge_type(payByCash?"2":"1");
        chargeCallbackReq.setData(chargeCallbackReqBean);
        // The response arrives asynchronously in chargeRequester's callbacks, not in this method.
        chargeRequester.sendPostStringAsyncRequest("C261", chargeCallbackReq, true);
    }
}
