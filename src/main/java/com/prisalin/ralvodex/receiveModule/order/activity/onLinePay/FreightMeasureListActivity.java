/*
 * Lists the pending orders passed in by the intent, lets the courier adjust each order's weight
 * and freight, and submits them for freight accounting. Freight quotes flow through
 * GetFreightManager: getFreight builds request beans, and the callback registered in showListData
 * writes base fees back into notAccountList and caches them in mFreight, which then caps manual
 * freight edits and the confirm check. Row edits write straight into the shared notAccountList,
 * and pos records the row last edited by weight. On confirm every order is validated, then
 * MeasureFreight posts at most 50 orders per request and repeats until the list is empty.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.GetFreightManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.FreightMeasureReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetFreightReq;
import com.prisalin.ralvodex.receiveModule.order.response.FreightMeasureRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetFreightRes;
import com.prisalin.ralvodex.receiveModule.utils.SoftKeyBoardListener;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运费测算关联列表
 */
public class FreightMeasureListActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_confirm_freight; // 运费确认按钮
    /**
     * Orders from the intent extra. This one mutable list is shared by the adapter, the quote
     * callback and the submit loop, and it shrinks as batches are submitted.
     */
    private ArrayList<ReceiveModel> notAccountList;
    private LinearLayout right; // 右侧布局
    private TextView tv_right_one; // 右侧批量设置
    private RecyclerView rv_freight_measure; // 运费测算关联列表
    private CommonAdapter<ReceiveModel> commonAdapter; // 运费测算关联列表适配器
    /**
     * Two-decimal formatter used by the plus and minus weight buttons, e.g. 2.5 formats as "2.50".
     */
    private DecimalFormat doubleFormat; // 保留位数的小数
    /**
     * Created on the first batch-set click and reused on later clicks.
     */
    private CenterWindow weightSetWindow; // 批量设置
    private MaterialDialog mExplainDialog;//运费说明
    /**
     * Holds the weight box of whichever row was bound last, because every convert call overwrites
     * it.
     */
    private CursorEndEditText et_freight_weight_number; //重量设置
    /**
     * Like the weight box field, this points only at the freight box of the most recently bound
     * row.
     */
    private CursorEndEditText tv_freight_number; // 运费设置
    /**
     * Used after a successful submission to store the submitted orders locally.
     */
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    /**
     * Reused across batches and cleared at the start of each MeasureFreight call, so a request
     * carries only the current batch.
     */
    List<FreightMeasureReq.FreightMeasureRequest.OrdersBean> ordersBeanList = new ArrayList<>();
    /**
     * Index of the row whose weight text changed last; a one-element quote response whose order id
     * matches no row is written to this row, and hiding the keyboard re-quotes it.
     */
    int pos = 0;
    private GetFreightManager mGetFreightManager;
    private ExpenseDetailManager mExpenseDetailManager;
    /**
     * Latest quote response. getFreight resets it to null and a successful response sets it, so
     * the base-fee caps apply only once a quote has arrived.
     */
    private List<GetFreightRes.GetFreightResonse.DataBean> mFreight;

    @Override
    protected void init() {
        // The order list is read here, before initView builds the list from it.
        super.init();
        setContentView(R.layout.activity_freight_measure_list);
        notAccountList = getIntent().getParcelableArrayListExtra("notAccountList");
        mReceiveDaoUtils = new ReceiveModelDaoUtils(mContext);
        // ADJUST_PAN pans the window so the focused row input stays visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Pattern "0.00" always keeps two decimals, e.g. 3 becomes "3.00".
        doubleFormat = new DecimalFormat("0.00");
        mGetFreightManager = new GetFreightManager(this);
        mExpenseDetailManager = new ExpenseDetailManager(this, 1);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("运费核算");

    }

    @Override
    protected void initView() {
        super.initView();

        right = (LinearLayout) findViewById(R.id.right);
        tv_right_one = (TextView) findViewById(R.id.tv_right_one);
        // The right-hand action of the shared top bar is made visible and reused as the
        // batch-setting entry.
        right.setVisibility(View.VISIBLE);
        tv_right_one.setVisibility(View.VISIBLE);
        tv_right_one.setText("批量设置");
        btn_confirm_freight = (Button) findViewById(R.id.btn_confirm_freight); // 运费确认
        rv_freight_measure = (RecyclerView) findViewById(R.id.rv_freight_measure); // 运费列表
        btn_confirm_freight.setOnClickListener(this);
        tv_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FreightMeasureListActivity.class);
                weightSet();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The quote callback is registered before the first quote request below is sent, so that
        // request's response has a listener.
        showListData();
        // When the keyboard closes after a weight edit, the edited row is re-quoted.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // Requests quotes for every non-recovery order in one call; no edit box is passed.
        getFreight(notAccountList, null);
        mExplainDialog = DialogUtils.explainDialog(mContext);
        // Builds the layout manager and the adapter over notAccountList.
        setData();
    }

    /**
     * 获取单个订单的运费
     */
    private void getFreight(ReceiveModel receiveModel) {
        // Wraps one order in a list so it goes through the batch path; a one-element response is
        // then written by the callback to the row with the matching order id.
        ArrayList<ReceiveModel> receiveModelArrayList = new ArrayList<>();
        receiveModelArrayList.add(receiveModel);
        getFreight(receiveModelArrayList, null);
    }

    /**
     * 获取运费
     */
    private void getFreight(ArrayList<ReceiveModel> receiveModelList, final CursorEndEditText cursorEndEditText) {
        // Clears the cached quotes, so the caps in afterTextChanged and onClick are skipped until
        // the new response arrives.
        mFreight = null;
        List<GetFreightReq.GetFreightRequest.DataBean> freightList = new ArrayList<>();
        // Every request bean uses the first order's sender city, so the list must not be empty.
        String senderCity = receiveModelList.get(0).getSenderCity();
        for (ReceiveModel receiveModel : receiveModelList) {
            // Recovery orders are not quoted; their freight box shows "--" and they are submitted
            // with freight "0".
            if (!CommonUtil.isRecovery(receiveModel)) {
                String receiverCity = receiveModel.getReceiverCity();
                GetFreightReq.GetFreightRequest.DataBean dataBean = new GetFreightReq.GetFreightRequest.DataBean();
                // Weight and, below, declared value become BigDecimal only when present, and are
                // sent as null otherwise.
                dataBean.setWeight(CommonUtil.notNull(receiveModel.getWeight()) ? new BigDecimal(receiveModel.getWeight()) : null);
                dataBean.setOrderId(receiveModel.getOrderId());
                dataBean.setOrderType(receiveModel.getOrderType());
                dataBean.setMarkingTypes(receiveModel.getMarkingTypes());
                dataBean.setSenderCity(senderCity);
                dataBean.setSenderAddress(receiveModel.getSenderAddress());
                dataBean.setReceiverCity(receiverCity);
                dataBean.setReceiverAddress(receiveModel.getReceiverAddress());
                // Insured when the order type is "insured" or markingTypes contains "INSURED";
                // e.g. markingTypes "PRI,INSURED" makes both hasPremium and anonymous true.
                dataBean.setHasPremium("insured".equals(receiveModel.getOrderType())
                        || (CommonUtil.notNull(receiveModel.getMarkingTypes())
                        && receiveModel.getMarkingTypes().contains("INSURED")));
                dataBean.setDeclaredValue(CommonUtil.notNull(receiveModel.getOtherCharges()) ? new BigDecimal(receiveModel.getOtherCharges()) : null);
                // Anonymous when isProtectPrivacy is "1" or markingTypes contains "PRI".
                dataBean.setAnonymous("1".equals(receiveModel.getIsProtectPrivacy())
                        || (CommonUtil.notNull(receiveModel.getMarkingTypes()) && receiveModel.getMarkingTypes().contains("PRI")));
                freightList.add(dataBean);
            }
        }
        // If every order is a recovery order, no request is sent and mFreight stays null.
        if (!ListUtils.isEmpty(freightList)) {
            mGetFreightManager.getFteightHttp(freightList, cursorEndEditText);
        }
    }

    /**
     * 设置运费获取回调
     */
    private void showListData() {
        mGetFreightManager.setModifyOrderTypeLister(new GetFreightManager.OnGetFreightLister() {
            @Override
            public void onSuccess(List<GetFreightRes.GetFreightResonse.DataBean> freightList) {
                // A one-element response is written to the row with its order id, or to row pos
                // when no order matches; larger responses are matched by order id below.
                if (1 == freightList.size()) {
                    int index = pos;
                    for (int i = 0; i < notAccountList.size(); i++) {
                        if (freightList.get(0).getOrderId().equals(notAccountList.get(i).getOrderId())) {
                            index = i;
                        }
                    }
                    // 更新当前编辑项的运费
                    notAccountList.get(index).setFreight(CommonUtil.notNull(freightList.get(0).getBaseFee())
                            ? String.format("%.2f", freightList.get(0).getBaseFee()) : "");
                    // Refreshes only the edited row, with the freight box id as the change
                    // payload, instead of rebinding the whole list.
                    commonAdapter.notifyItemChanged(index, R.id.tv_freight_number);

                } else {
                    for (GetFreightRes.GetFreightResonse.DataBean dataBean : freightList) {
                        for (ReceiveModel bean : notAccountList) {
                            // Each response entry is matched against every order by order id;
                            // orders absent from the response keep their previous freight.
                            if (dataBean.getOrderId().equals(bean.getOrderId())) {
                                bean.setFreight(CommonUtil.notNull(dataBean.getBaseFee())
                                        ? String.format("%.2f", dataBean.getBaseFee()) : "");
                            }
                        }
                    }
                    commonAdapter.updateData(notAccountList);
                }
                // The response is cached only after the rows are updated; it becomes the per-order
                // ceiling for manual freight.
                mFreight = freightList;
            }

            @Override
            public void onFail() {
                // On failure every order's freight is cleared, not only the ones requested, so
                // confirm blocks until freight is entered for each non-recovery order.
                for (ReceiveModel receiveModel : notAccountList) {
                    receiveModel.setFreight("");
                }
                commonAdapter.updateData(notAccountList);
            }
        });
    }

    /**
     * 批量设置弹窗
     */
    private void weightSet() {
        // The window is created once; a click while it is showing returns early, so its listeners
        // are not re-bound on a visible window.
        if (weightSetWindow == null) {
            weightSetWindow = new CenterWindow(mContext, R.layout.pop_window_freight_measure_set, new int[]{R.id.btn_cancel, R.id.btn_ok, R.id.bt_freight_affirm, R.id.bt_weight_affirm});
            weightSetWindow.show();
        } else if (weightSetWindow.isShowing()) {
            return;
        } else {
            weightSetWindow.show();
        }
        final Button bt_freight_affirm = (Button) weightSetWindow.findViewById(R.id.bt_freight_affirm);
        final Button bt_weight_affirm = (Button) weightSetWindow.findViewById(R.id.bt_weight_affirm);
        final CursorEndEditText cet_freight_set = (CursorEndEditText) weightSetWindow.findViewById(R.id.cet_freight_set);
        final CursorEndEditText cet_weight_set = (CursorEndEditText) weightSetWindow.findViewById(R.id.cet_weight_set);
        final TextView tv_unit = (TextView) weightSetWindow.findViewById(R.id.tv_unit);
        final TextView tv_freight_unit = (TextView) weightSetWindow.findViewById(R.id.tv_freight_unit);
        // Caps apply as the user types: weight up to 60, freight up to 1500, each with its own
        // limit toast.
        final InputFilter[] weightFilters = {new NumberFilter(60, "重量不可超过60kg上限")};
        final InputFilter[] freightFilters = {new NumberFilter(1500, "运费不可超过1500元上限")};
        cet_weight_set.setFilters(weightFilters);
        cet_freight_set.setFilters(freightFilters);
        // Each time the window opens, both toggles are switched off, both inputs and unit labels
        // are hidden, and both inputs are refilled with "1.00".
        bt_freight_affirm.setSelected(false);
        tv_freight_unit.setVisibility(View.GONE);
        cet_freight_set.setVisibility(View.GONE);
        bt_weight_affirm.setSelected(false);
        tv_unit.setVisibility(View.GONE);
        cet_weight_set.setVisibility(View.GONE);
        cet_freight_set.setText("1.00");
        cet_weight_set.setText("1.00");

        // One listener handles all four registered ids: cancel, OK and the two toggle buttons.
        weightSetWindow.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(final CenterWindow win, View view) {

                switch (view.getId()) {
                    case R.id.btn_cancel:// 点击取消
                        win.dismiss();
                        break;

                    case R.id.btn_ok:// 点击确定
                        // Despite its name, this reads the weight box; the freight box value is
                        // not read in this handler.
                        final String freightSetString = cet_weight_set.getText().toString().trim();// 重量
                        if (!StringUtils.isEmpty(freightSetString)) {
                            final double freightSet = Double.parseDouble(freightSetString);
                            // Only a positive weight closes the window; zero or an empty box shows
                            // the weight toast and leaves it open.
                            if (freightSet > 0) {
                                win.dismiss();
                                // The weight is applied only when the weight toggle is on, e.g.
                                // toggle on and 3 entered sets every order's weight to "3" and
                                // sends one quote for the whole list; with the toggle off the
                                // window just closes.
                                if (bt_weight_affirm.isSelected()) {
                                    for (int i = 0; i < notAccountList.size(); i++) {
                                        notAccountList.get(i).setWeight(freightSetString);
                                    }
                                    getFreight(notAccountList, null);
                                    // Setting the adapter again rebinds every row, so the weight
                                    // boxes show the new value.
                                    rv_freight_measure.setAdapter(commonAdapter);
                                    hideKeyBoard();
                                    win.dismiss();
                                } else {
                                    win.dismiss();
                                }
                            } else {
                                UIUtils.notRepeatToast("请重新输入正确的重量");
                            }
                        } else {
                            UIUtils.notRepeatToast("请重新输入正确的重量");
                        }

                        break;

                    case R.id.bt_freight_affirm:

                        // The freight toggle flips its selected state and shows or hides the
                        // freight input with its unit label.
                        if (bt_freight_affirm.isSelected()) {
                            bt_freight_affirm.setSelected(false);
                            tv_freight_unit.setVisibility(View.GONE);
                            cet_freight_set.setVisibility(View.GONE);
                        } else {
                            bt_freight_affirm.setSelected(true);
                            tv_freight_unit.setVisibility(View.VISIBLE);
                            cet_freight_set.setVisibility(View.VISIBLE);
                        }

                        break;

                    case R.id.bt_weight_affirm:

                        // The weight toggle works the same way for the weight input; its selected
                        // state decides whether OK applies the weight.
                        if (bt_weight_affirm.isSelected()) {
                            bt_weight_affirm.setSelected(false);
                            tv_unit.setVisibility(View.GONE);
                            cet_weight_set.setVisibility(View.GONE);
                        } else {
                            bt_weight_affirm.setSelected(true);
                            tv_unit.setVisibility(View.VISIBLE);
                            cet_weight_set.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only the hide event is handled; the show event does nothing.
     */
    SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
            // Re-quotes the row last edited by weight, but only when focus is in a row weight box,
            // so closing the keyboard after other input does not send a quote.
            View focusView = getWindow().getDecorView().findFocus();
            if (focusView != null && R.id.et_freight_weight_number == focusView.getId()) {
                getFreight(notAccountList.get(pos));
            }
        }
    };

    /**
     * 设置列表数据
     */
    private void setData() {
        // Rows are laid out in a single vertical column.
        rv_freight_measure.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter binds notAccountList itself, so updateData and notifyItemChanged after list
        // changes redraw from the same objects.
        commonAdapter = new CommonAdapter<ReceiveModel>(mContext, R.layout.item_freight_measure, notAccountList) {

            @Override
            protected void convert(final BaseViewHolder fatherHolder, final List<ReceiveModel> dataList,final int position) {
                removeRowWatcher(fatherHolder.getView(R.id.tv_freight_number));
                removeRowWatcher(fatherHolder.getView(R.id.et_freight_weight_number));
                // Recovery rows show "--" as freight, reject touches on the freight box and show
                // the freight explanation link.
                final boolean recovery = CommonUtil.isRecovery(dataList.get(position));
                // For product type "MF" the freight box is disabled, drawn in red and given a
                // 999999 filter with an empty message; other rows get the 1500 cap with its toast.
                if (StringUtils.equals("MF", dataList.get(position).getProductType())) {
                    fatherHolder.setViewEnable(R.id.tv_freight_number, false);
                    fatherHolder.setEditTextFilters(R.id.tv_freight_number, new InputFilter[]{new NumberFilter(999999, "")});

                    fatherHolder.setTextColor(R.id.tv_freight_number, getResources().getColor(R.color.red));
                    fatherHolder.setEditText(R.id.tv_freight_number, !recovery ? "" + notAccountList.get(position).getFreight() : "--");
                } else {
                    fatherHolder.setEditTextFilters(R.id.tv_freight_number, new InputFilter[]{new NumberFilter(1500, "运费不可超过1500元上限")});
                    fatherHolder.setEditText(R.id.tv_freight_number, !recovery ? "" + notAccountList.get(position).getFreight() : "--");
                }

                // The service fee and discount lines are hidden when their value is exactly 0.0,
                // and the details link follows the service fee.
                Double totalFee = CommonUtil.getTotalFee(dataList.get(position), false);
                Double optimizeFee = CommonUtil.getOptimizeFee(dataList.get(position).getCardInfo(), dataList.get(position).getYzdDiscount());
                fatherHolder.setVisible(R.id.tv_service_fee, 0.0 != totalFee);
                fatherHolder.setVisible(R.id.tv_optimize, 0.0 != optimizeFee);
                fatherHolder.setVisible(R.id.tv_expense_details, 0.0 != totalFee);
                // Fees print with two decimals, e.g. a total fee of 3.5 shows as 3.50 yuan.
                fatherHolder.setText(R.id.tv_service_fee, "服务费: " + String.format("%.2f", totalFee) + "元");
                fatherHolder.setText(R.id.tv_optimize, "优惠: " + String.format("%.2f", optimizeFee) + "元");
                fatherHolder.setOnClickListener(R.id.tv_expense_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, FreightMeasureListActivity.class);
                        // Opens the fee breakdown for this row's order; both flags are passed as
                        // false.
                        mExpenseDetailManager.showAddValueDialog(dataList.get(position), false, false);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                fatherHolder.setVisible(R.id.tv_explain, recovery);//是否展示运费说明
                fatherHolder.setText(R.id.tv_name_freight, dataList.get(position).getSenderName());
                // The province label shows the first three characters of the receiver city, the
                // whole string when it is shorter, and nothing when it is empty.
                String receiverCity = dataList.get(position).getReceiverCity();
                if (!StringUtils.isEmpty(receiverCity)) {
                    if (receiverCity.length()>=3){
                        fatherHolder.setText(R.id.tv_province_freight, "收件省份: " + receiverCity.substring(0, 3));
                    }else {
                        fatherHolder.setText(R.id.tv_province_freight, "收件省份: " + receiverCity);
                    }

                } else {
                    fatherHolder.setText(R.id.tv_province_freight, "收件省份: " + "");
                }

                fatherHolder.setText(R.id.tv_freight_waybill_number, "订单号: " + dataList.get(position).getOrderId());
                // Each bind gives the weight box the 60 kg cap again.
                fatherHolder.setEditTextFilters(R.id.et_freight_weight_number, new InputFilter[]{new NumberFilter(60, "重量不可超过60kg上限")});
                // A stored weight is shown with two decimals, e.g. "2.5" shows as "2.50"; when no
                // weight is stored, the box shows "1.00".
                if (!StringUtils.isEmpty(dataList.get(position).getWeight())) {
                    fatherHolder.setEditText(R.id.et_freight_weight_number, new DecimalFormat("0.00").format(Double.parseDouble(dataList.get(position).getWeight())));
                } else {
                    fatherHolder.setEditText(R.id.et_freight_weight_number, "1.00");
                }
                fatherHolder.setOnClickListener(R.id.tv_explain, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, FreightMeasureListActivity.class);
                        mExplainDialog.show();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Minus subtracts 1 and re-quotes, e.g. 2.50 becomes 1.50; a result of 0 or below,
                // e.g. from 0.80, resets the box and model to "1" without a quote.
                fatherHolder.setOnClickListener(R.id.weight_measure_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, FreightMeasureListActivity.class);
                        String editText = fatherHolder.getEditText(R.id.et_freight_weight_number);
                        if (!StringUtils.isEmpty(editText)) {
                            double weight = Double.parseDouble(editText);
                            // A zero or negative value in the box is rejected with the weight
                            // toast instead of being decremented.
                            if (weight > 0) {
                                double newWeight = weight - 1.0;
                                if (newWeight > 0) {
                                    fatherHolder.setEditText(R.id.et_freight_weight_number, "" + doubleFormat.format(newWeight));
                                    notAccountList.get(position).setWeight("" + doubleFormat.format(newWeight));
                                    getFreight(notAccountList.get(position));
                                } else {
                                    fatherHolder.setEditText(R.id.et_freight_weight_number, "1");
                                    notAccountList.get(position).setWeight("1");
                                }
                            } else {
                                UIUtils.notRepeatToast("请重新输入正确的重量");
                            }
                        } else {
                            UIUtils.notRepeatToast("请重新输入正确的重量");
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Plus adds 1 to the box value, starting from 1.0 when the box is empty; e.g.
                // 59.00 becomes 60.00 and is accepted, while 59.50 would give 60.50, above 60, so
                // the toast shows and nothing changes.
                fatherHolder.setOnClickListener(R.id.weight_measure_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, FreightMeasureListActivity.class);
                        String editText = fatherHolder.getEditText(R.id.et_freight_weight_number);
                        double weight = 1.0;
                        if (!StringUtils.isEmpty(editText)) {
                            weight += Double.parseDouble(editText);
                            if (weight > 60) {
                                UIUtils.notRepeatToast("重量不能大于60");
                                // This early return ends the click tracking itself, because the
                                // trailing calls at the end of the handler are skipped.
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                        }
                        fatherHolder.setEditText(R.id.et_freight_weight_number, "" + doubleFormat.format(weight));
                        notAccountList.get(position).setWeight("" + doubleFormat.format(weight));
                        getFreight(notAccountList.get(position));
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // These fields are overwritten on every bind, so they always refer to the last
                // bound row.
                et_freight_weight_number = (CursorEndEditText) fatherHolder.getView(R.id.et_freight_weight_number);
                tv_freight_number = (CursorEndEditText) fatherHolder.getView(R.id.tv_freight_number); // 运费编辑框
                // Returning true consumes the touch, so the freight box cannot be edited for
                // recovery rows or when isInterParts with 1 is true; false lets normal editing go
                // on.
                tv_freight_number.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (recovery) {
                            return true;
                        }
                        return CommonUtil.isInterParts(dataList.get(position), 1);
                    }
                });
                TextWatcher freightWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        final String editable = s.toString();
                        // An empty box or a recovery row stores an empty freight; a value above
                        // 1500 shows a toast and stores empty; any other text is stored as typed.
                        if (StringUtils.isEmpty(editable) || recovery) {
                            notAccountList.get(position).setFreight("");
                        } else {
                            if (Double.parseDouble(editable) >1500) {
                                UIUtils.notRepeatToast("运费不能大于1500");
                                notAccountList.get(position).setFreight("");
                            }else {
                                notAccountList.get(position).setFreight("" + editable);
                            }

                            // Once quotes are cached, typed freight above this order's base fee is
                            // replaced by the base fee, e.g. base fee 12 and typed 15 gives a
                            // toast and resets box and model to 12. The rewritten text equals the
                            // fee, so re-entering this watcher does not trigger again.
                            if (CommonUtil.notNull(mFreight)) {
                                for (GetFreightRes.GetFreightResonse.DataBean dataBean : mFreight) {
                                    double freight = Double.parseDouble(notAccountList.get(position).getFreight());
                                    String freightServe = CommonUtil.notNull(dataBean.getBaseFee()) ? String.valueOf(dataBean.getBaseFee()) : "";
                                    if (notAccountList.get(position).getOrderId().equals(dataBean.getOrderId()) && CommonUtil.notNull(freightServe)
                                            && freight > Double.parseDouble(freightServe)) {
                                        UIUtils.showToast(mContext,"运费不可超过公司定价");
                                        fatherHolder.setEditText(R.id.tv_freight_number, "" + dataBean.getBaseFee());
                                        notAccountList.get(position).setFreight(String.valueOf(dataBean.getBaseFee()));
                                        return;
                                    }
                                }
                            }
                        }

                    }

                };
                tv_freight_number.addTextChangedListener(freightWatcher);
                tv_freight_number.setTag(R.id.tv_freight_number, freightWatcher);

                // Stores the raw weight text, possibly empty, into the model and records this row
                // in pos, for the keyboard-hide re-quote and for routing a one-element quote
                // response.
                TextWatcher weightWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String editable = s.toString();
                        notAccountList.get(position).setWeight(editable);
                        pos = position;
                    }
                };
                et_freight_weight_number.addTextChangedListener(weightWatcher);
                et_freight_weight_number.setTag(R.id.et_freight_weight_number, weightWatcher);
            }
        };

        // The adapter is attached here; later rebinds come from updateData, notifyItemChanged or
        // from setting it again after a batch weight change.
        rv_freight_measure.setAdapter(commonAdapter);

        // Both row click handlers are empty; row actions are bound to child views in convert.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // 点击监听
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int position) {

            }

            // 长按监听
            @Override
            public boolean onItemLongClick(View view, BaseViewHolder holder, final int position) {

                return false;
            }
        });
    }

    private void removeRowWatcher(View view) {
        Object oldWatcher = view.getTag(view.getId());
        if (oldWatcher instanceof TextWatcher) {
            ((TextView) view).removeTextChangedListener((TextWatcher) oldWatcher);
        }
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        // Orders are checked in list order, and the first failure shows a toast and stops with
        // nothing sent. Weight must be present and above 0; for non-recovery orders freight must
        // be present, not above the cached base fee, and above 0 when the pay type is "onlinepay".
        if (view.getId() == R.id.btn_confirm_freight) {

            for (int i = 0; i < notAccountList.size(); i++) {
                if (StringUtils.isEmpty(notAccountList.get(i).getWeight())) {
                    UIUtils.notRepeatToast("请重新输入正确的重量");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (Double.parseDouble(notAccountList.get(i).getWeight()) <= 0) {
                    UIUtils.notRepeatToast("请重新输入正确的重量");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (!CommonUtil.isRecovery(notAccountList.get(i))){
                    if (StringUtils.isEmpty(notAccountList.get(i).getFreight())) {
                        UIUtils.notRepeatToast("请重新输入正确的运费");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else if (mFreight != null) {
                        for (GetFreightRes.GetFreightResonse.DataBean dataBean : mFreight) {
                            double freight = Double.parseDouble(notAccountList.get(i).getFreight());
                            String freightServe = CommonUtil.notNull(dataBean.getBaseFee()) ? String.valueOf(dataBean.getBaseFee()) : "";
                            if (notAccountList.get(i).getOrderId().equals(dataBean.getOrderId()) && CommonUtil.notNull(freightServe) && freight > Double.parseDouble(freightServe)) {
                                UIUtils.showToastSafe("运费不可超过公司定价");
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                        }
                    }
                    // E.g. an "onlinepay" order with freight "0.00" is blocked with the toast
                    // asking for the actual freight.
                    double freight = Double.parseDouble(notAccountList.get(i).getFreight());
                    if ("onlinepay".equals(notAccountList.get(i).getPayType())
                            && freight <= 0) {
                        UIUtils.notRepeatToast("请根据实际运费输入");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
            }
            // Loading is shown once and hidden at the start of each response, so later batches run
            // without the indicator.
            showLoading();
            MeasureFreight();
       }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void MeasureFreight() {

        // Clears the previous batch so an order is not sent twice.
        ordersBeanList.clear();

        FreightMeasureReq freightMeasureReq = new FreightMeasureReq(); // 请求包
        FreightMeasureReq.FreightMeasureRequest freightMeasureRequest = new FreightMeasureReq.FreightMeasureRequest(); // 请求内容
        // The current user's company, employee id and mobile are sent with every batch.
        freightMeasureRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany()); // 网点ID
        freightMeasureRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        freightMeasureRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        // A request carries at most 50 orders; e.g. 120 orders go out as 50, 50 and 20, because
        // each success removes the sent orders and calls this method again.
        if (notAccountList.size()<=50){
            for (ReceiveModel bean : notAccountList) {
                FreightMeasureReq.FreightMeasureRequest.OrdersBean orders = new FreightMeasureReq.FreightMeasureRequest.OrdersBean();
                // Recovery orders always send freight "0"; a null pay type or partner id is sent
                // as "".
                orders.setFreight(CommonUtil.isRecovery(bean) ? "0" : bean.getFreight());
                orders.setWeight(bean.getWeight());
                orders.setOrderId(bean.getOrderId());
                orders.setPayType(bean.getPayType() == null ? "" : bean.getPayType());
                orders.setMoId(bean.getMonthClearId());
                orders.setPartnerId(bean.getPartnerId() == null ? "" : bean.getPartnerId());
                orders.setReceiveOrderId(bean.getReceiveOrderId());
                ordersBeanList.add(orders);
            }
        }else {
            // 超过50条时分批提交，每次提交前50条
            for (int i = 0; i < 50; i++) {
                ReceiveModel bean1 = notAccountList.get(i);
                FreightMeasureReq.FreightMeasureRequest.OrdersBean orders = new FreightMeasureReq.FreightMeasureRequest.OrdersBean();
                orders.setFreight(CommonUtil.isRecovery(bean1) ? "0" : bean1.getFreight());
                orders.setWeight(bean1.getWeight());
                orders.setOrderId(bean1.getOrderId());
                orders.setPayType(bean1.getPayType() == null ? "" : bean1.getPayType());
                orders.setMoId(bean1.getMonthClearId());
                orders.setPartnerId(bean1.getPartnerId() == null ? "" : bean1.getPartnerId());
                orders.setReceiveOrderId(bean1.getReceiveOrderId());
                ordersBeanList.add(orders);
            }
        }

        freightMeasureRequest.setOrders(ordersBeanList);
        freightMeasureReq.setData(freightMeasureRequest);


        // Only success responses are handled here, and hideLoading runs first so the early returns
        // below also remove it.
        new HttpTask<FreightMeasureReq, FreightMeasureRes>(FreightMeasureListActivity.this) {
            @Override
            public void onTrueMsg(FreightMeasureReq request, FreightMeasureRes response) {
                hideLoading();
                // A missing response or body ends the call silently; the list stays as it was and
                // nothing is saved.
                if (!CommonUtil.notNull(response)) {
                    return;
                }
                FreightMeasureRes.FreightMeasureResponse data = response.getBody();
                if (!CommonUtil.notNull(data)) {
                    return;
                }
                if (data.isResult()) {
                    // Final batch: every remaining order gets a feedback time and is stored with
                    // batchInsert, the list is cleared, the server remark is shown, two EventBus
                    // events are posted, and the activity finishes.
                    if (notAccountList.size()<=50){
                        for (int i = 0; i < notAccountList.size(); i++) {
                            notAccountList.get(i).setFeedFreightTime(DateUtil.getCurrentTime()); // 反馈运费时间
                        }
                        mReceiveDaoUtils.batchInsert(notAccountList);
                        notAccountList.clear();
                        commonAdapter.updateData(notAccountList);
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(data.getRemark());
                        EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "stayPayFragment"));
                        EventBus.getDefault().post(new EventCenter<>("freightMeasure", "freightMeasure"));
                        finish();
                    }else {
                        // 已提交的前50条依次移出列表
                        for (int i = 0; i < 50; i++) {
                            notAccountList.get(0).setFeedFreightTime(DateUtil.getCurrentTime()); // 反馈运费时间
                            mReceiveDaoUtils.update(notAccountList.get(0));
                            notAccountList.remove(0);
                        }
                        commonAdapter.updateData(notAccountList);
                        // More than 50 orders were present before removal, so at least one remains
                        // and the next batch is sent.
                        if (notAccountList.size()>0){
                            MeasureFreight();
                        }

                    }

                } else {
                    // When the server reports failure, its remark is shown and the list is left
                    // unchanged, so confirm can be tapped again; batches already accepted have
                    // been removed.
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(data.getRemark());
                }

            }
        }.sendPostJsonAsyncRequest("C355", freightMeasureReq, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending quote subscriptions so no quote callback reaches the adapter after
        // the activity is gone.
        if (CommonUtil.notNull(mGetFreightManager)&&CommonUtil.notNull(mGetFreightManager.getmCompositeDisposable())) {
            mGetFreightManager.getmCompositeDisposable().clear();
        }
    }

}
