/*
 * Shows a list of orders for freight entry. Each row shows the receiver's city and name, an
 * editable freight field, the weight, and a panel of add-on fees that can be opened and closed.
 * Tapping the weight opens an input fragment, and the weight entered there comes back as an
 * "INPUT_WEIGHT" MessageEvent on the main thread. That event starts a one-order freight query, and
 * the callbacks write the result into the shared list and redraw that row. proFreightMap stores
 * the queried company-priced freight for each order id and caps what the user may type; the
 * constructor registers with EventBus, so unregisterEB must be called when the host is finished.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.RecvJumpUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.WeightDto;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryFreightRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.QueryImmediateFreightManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the RecyclerView adapter and the listener for batch freight results, so query
 * callbacks change the same list that the rows display.
 */
public class FreightMeasureListAdapter extends RecyclerView.Adapter<FreightMeasureListAdapter.ViewHolder> implements QueryImmediateFreightManager.OnGetBatchFreightLister{

    private final BaseActivity mContext;

    private List<OrderDataBean> mOrderDataBean;
    /**
     * Formats weights with two decimals, so 1.5 is shown as "1.50".
     */
    private DecimalFormat doubleFormat;

    //记录各订单的公司定价运费
    private HashMap<String, String> proFreightMap = new HashMap<>();
    /**
     * Created in the constructor with this adapter as its listener, so every query it sends
     * reports back through onFail or onGetFreightSuccess.
     */
    private QueryImmediateFreightManager mGetFreightManager;


    /**
     * Registering with EventBus here keeps the adapter reachable until unregisterEB runs, even
     * after the screen is gone.
     */
    public FreightMeasureListAdapter(BaseActivity mContext) {
        this.mContext = mContext;
        mGetFreightManager = new QueryImmediateFreightManager(mContext);
        mGetFreightManager.setOnBatchFreightLister(this);
        this.doubleFormat = new DecimalFormat("0.00");
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the caller's list rather than a copy, so rows that edit weight or freight change the
     * list that getDataBean hands back.
     */
    public void setData(List<OrderDataBean> mOrderDataBean) {
        this.mOrderDataBean = mOrderDataBean;
        notifyDataSetChanged();
    }

    /**
     * After clearing, typed freight has no cap until a query succeeds or setProFreightMap adds a
     * value again.
     */
    public void clearProFreightMap() {
        proFreightMap.clear();
    }
    /**
     * A later put for the same id replaces the earlier cap.
     */
    public void setProFreightMap(String id, String freight) {
        proFreightMap.put(id, freight);
    }

    public List<OrderDataBean> getDataBean() {
        return mOrderDataBean;
    }

    @NonNull
    @Override
    public FreightMeasureListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, because RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rebuild_item_freight_measure  , parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FreightMeasureListAdapter.ViewHolder vh, int position) {
        // The order comes from the holder's current adapter position, while the position argument
        // is the one the row's listeners capture and later use for writes.
        vh.bindData(mOrderDataBean.get(vh.getAdapterPosition()),position);
    }

    @Override
    public int getItemCount() {
        // Calling this before setData has supplied a list throws, because the list field is still
        // null.
        return mOrderDataBean.size();
    }

    /**
     * Clears the freight of every row in the failed batch; the payload still ends in a full rebind
     * because only the two-argument onBindViewHolder is overridden.
     */
    @Override
    public void onFail(List<Integer> positionList, double freight) {
        for (Integer integer : positionList) {
            mOrderDataBean.get(integer).setFreight("");
            notifyItemChanged(integer, R.id.et_freight);
        }
    }

    @Override
    public void onGetFreightSuccess(List<QueryFreightRes.QueryFreightResponse.DataBean> response, int position) {
        // Uses only the first result, so an empty response list throws here.
        QueryFreightRes.QueryFreightResponse.DataBean dataBean = response.get(0);
        mOrderDataBean.get(position).setFreight(dataBean.getFreight());
        notifyItemChanged(position, R.id.et_freight);
        // Uses the receive order id from the response when it is present, and otherwise uses the
        // row's own id, so the cap is always stored under some key.
        String orderId =CommonUtil.notNull(dataBean.getReceiveOrderId()) ?dataBean.getReceiveOrderId(): mOrderDataBean.get(position).getReceiveOrderId();
        if( proFreightMap.containsKey(orderId)) {
            proFreightMap.remove(orderId);
        }
        // The freight just returned becomes the upper limit that the row's text watcher enforces
        // on manual edits.
        proFreightMap.put(orderId, dataBean.getFreight());
    }

    /**
     * Runs on the main thread because it changes adapter data and shows toasts; events with any
     * other title are ignored, and the content must be a WeightDto or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(MessageEvent event) {
        if (CommonUtil.notNull(event) && "INPUT_WEIGHT".equals(event.getTitle())) {
            WeightDto dto= (WeightDto) event.getContent();
            String weight = dto.getWeight();
            int position = dto.getPos();
            getFreight(dto.getReceiveOrderId(), weight, position);
        }

    }

    /**
     * An empty weight only shows a toast; a weight that is not numeric makes Double.valueOf throw.
     * For weight "2.5" at position 3, row 3 gets weight 2.5 and a one-item request carrying
     * position 3 is sent, so the success callback knows which row to fill.
     */
    private  void getFreight(String orderId, String weight, int position){
        if(!CommonUtil.notNull(weight)){
            UIUtils.showToastSafe("请输入重量");
        }else{
            Double orderWeight = Double.valueOf(weight);
            // Dropping the old cap first means a limit from the previous weight cannot block edits
            // while the new query is running.
            proFreightMap.remove(orderId);
            List<OrderDataBean> orderDataBeens = new ArrayList<>();
            OrderDataBean dataBean = new OrderDataBean();
            mOrderDataBean.get(position).setWeight(orderWeight);
            dataBean.setWeight(orderWeight);
            dataBean.setOrderId(orderId);
            dataBean.setPosition(position);
            orderDataBeens.add(dataBean);
            mGetFreightManager.getAllFteightHttp(orderDataBeens);

        }
    }

    /**
     * Hands the row's current weight text and id to the input fragment; the entered result comes
     * back through getEventBus, not through a return value.
     */
    private void toGetFreight(int position, String weight, String orderId) {
        RecvJumpUtils.jumpInoutWeightFragment(mContext.getSupportFragmentManager(), position, weight, orderId);
    }

    /**
     * Non-static so it can read mContext, proFreightMap and mOrderDataBean directly.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_receiver_info;
        private EditText et_freight;
        private RelativeLayout rl_add_value;
        private TextView tv_add_value;
        private ImageView iv_weight_delete;
        private TextView et_weight;
        private ImageView iv_weight_add;

        private TextView tv_insured;
        private TextView tv_insured_fee;
        private TextView tv_cod;
        private TextView tv_cod_fee;
        private TextView tv_return;
        private TextView tv_return_fee;
        private TextView tv_coupon;
        private TextView tv_coupon_fee;

        private RelativeLayout rl_marking_fee;
        private Drawable drawableUp;
        private Drawable drawableDown;

        /**
         * Belongs to the holder rather than to an order, so bindData resets it to collapsed for
         * each order bound to it.
         */
        private boolean isShow = false;
        private TextWatcher freightWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_receiver_info = itemView.findViewById(R.id.tv_receiver_info);
            et_freight = itemView.findViewById(R.id.et_freight);
            rl_add_value = itemView.findViewById(R.id.rl_add_value);
            tv_add_value = itemView.findViewById(R.id.tv_add_value);
            iv_weight_delete = itemView.findViewById(R.id.iv_weight_delete);
            iv_weight_add = itemView.findViewById(R.id.iv_weight_add);
            et_weight = itemView.findViewById(R.id.et_weight);

            tv_insured = itemView.findViewById(R.id.tv_insured);
            tv_insured_fee = itemView.findViewById(R.id.tv_insured_fee);
            tv_cod = itemView.findViewById(R.id.tv_cod);
            tv_cod_fee = itemView.findViewById(R.id.tv_cod_fee);
            tv_return = itemView.findViewById(R.id.tv_return);
            tv_return_fee = itemView.findViewById(R.id.tv_return_fee);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            tv_coupon_fee = itemView.findViewById(R.id.tv_coupon_fee);
            rl_marking_fee = itemView.findViewById(R.id.rl_marking_fee);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // here or the arrow would have zero size.
            drawableUp = mContext.getResources().getDrawable(R.drawable.rebuild_up_arrow);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            drawableDown = mContext.getResources().getDrawable(R.drawable.rebuild_down_arrow);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            // Passes NumberFilter a limit of 1500 and the message it shows when input is over that
            // limit.
            et_freight.setFilters(new InputFilter[]{new NumberFilter(1500, "运费不可超过1500元上限")});


        }

        public void bindData(final OrderDataBean dataBean, final int position) {
            String partnerId = dataBean.getPartnerId();
            if ("jiuyihuishou".equalsIgnoreCase(partnerId)) {

            }

            String receiverCity = dataBean.getReceiverCity();
            String city = "";
            String receiverCityRegx = "";
            if (CommonUtil.notNull(receiverCity)) {
                // Turns runs of whitespace and full-width commas into single commas and then takes
                // the second segment. For example, "Zhejiang Hangzhou Xihu" gives "Hangzhou",
                // which is shortened to "Han..."; with fewer than two segments the city stays
                // empty.
                receiverCityRegx = receiverCity.replaceAll("[\\s]+", ",").replaceAll("[，]+", ",").replaceAll("[,]+", ",");
                String[] citys = receiverCityRegx.split(",");
                if (citys.length >= 2) {
                    city = citys[1];
                    if (city.length() > 3)
                        city = city.substring(0, 3) + "...";
                }
            }
            String receiverName = dataBean.getReceiverName();
            String name = receiverName;
            // Receiver names longer than three characters are cut to three characters followed by
            // "...".
            if (CommonUtil.notNull(receiverName) && receiverName.length() > 3)
                name = receiverName.substring(0, 3) + "...";

            tv_receiver_info.setText(city + " (" + name + " 收)");
            if (freightWatcher != null) {
                et_freight.removeTextChangedListener(freightWatcher);
            }
            // Freight is parsed as a double before formatting, so stored freight must be numeric
            // or empty.
            et_freight.setText(CommonUtil.notNull(dataBean.getFreight()) ? String.valueOf(CommonUtil.totalMoney(Double.valueOf(dataBean.getFreight()))) : "");
            // A row with no weight shows "1.0" instead of a value formatted by doubleFormat.
            et_weight.setText(CommonUtil.notNull(dataBean.getWeight())?doubleFormat.format(dataBean.getWeight()): "1.0");

            // The grand total from getTotalFee minus the freight leaves only the add-on amount.
            // For example, a total of 18 with freight "12" gives 6, which is shown and keeps the
            // row visible; a result of zero or less hides it.
            Double total = CommonUtil.getTotalFee(dataBean.getMarkingInfos(), dataBean.getFreight(), dataBean.getCardInfo(), dataBean.getOrderType(), "", true, dataBean.getYzdDiscount())
                    - (CommonUtil.notNull(dataBean.getFreight()) ? Double.valueOf(dataBean.getFreight()) : 0);
            tv_add_value.setText(CommonUtil.totalMoney(total) + "元");
            rl_add_value.setVisibility(total <= 0 ? View.GONE : View.VISIBLE);
            isShow = false;
            tv_add_value.setCompoundDrawables(null, null, drawableDown, null);
            rl_marking_fee.setVisibility(View.GONE);
            // The minus button, the plus button and the weight text all open the same weight
            // input; none of them changes the weight directly.
            iv_weight_delete.setOnClickListener(v -> {
                toGetFreight(position, et_weight.getText().toString().trim(), dataBean.getReceiveOrderId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            iv_weight_add.setOnClickListener(v -> {
                toGetFreight(position, et_weight.getText().toString().trim(), dataBean.getReceiveOrderId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            et_weight.setOnClickListener(v -> {
                toGetFreight(position, et_weight.getText().toString().trim(), dataBean.getReceiveOrderId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Collapsing only hides the panel, while expanding parses markingInfos again each time
            // through setFlType.
            rl_add_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking hooks wrap the whole click so the toggle is recorded as one
                    // event.
                    MethodInfo.onClickEventEnter(v, FreightMeasureListAdapter.class);
                    if (isShow) {
                        isShow = false;
                        tv_add_value.setCompoundDrawables(null, null, drawableDown, null);
                        rl_marking_fee.setVisibility(View.GONE);
                    } else {
                        isShow = true;
                        tv_add_value.setCompoundDrawables(null, null, drawableUp, null);
                        setFlType(dataBean.getMarkingInfos(), dataBean.getCardInfo());
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            freightWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    //校验运费不可以超过公司定价运费
                    String insuredPrice = editable.toString();
                    // Empty text skips the cap check and falls through, storing an empty freight.
                    if (CommonUtil.notNull(insuredPrice)) {
                        double freight = Double.parseDouble(insuredPrice);


                        for (String key : proFreightMap.keySet()) {
                            String value = proFreightMap.get(key);
                            // A cap that is missing or empty counts as 0, so any positive freight
                            // typed for that order is reset to the empty value.
                            double proFreight = CommonUtil.notNull(value) ? Double.valueOf(value) : 0;
                            // If the cap is "12.00" and the user types 15, a toast appears and the
                            // field is reset to "12.00". That setText runs this watcher again, 12
                            // is not above 12, and the value is stored; the return skips the store
                            // for the rejected 15.
                            if ((key.equals(dataBean.getReceiveOrderId()) || key.equals(dataBean.getOrderId())) && freight > proFreight) {
                                UIUtils.showToast(mContext, "运费不可超过公司定价！");
                                et_freight.setText(value);
                                dataBean.setFreight(value);
                                return;
                            }
                        }

                    }
                    // Writes to the position captured at bind time, not to the holder's current
                    // position.
                    mOrderDataBean.get(position).setFreight(et_freight.getText().toString().trim());
                }
            };
            et_freight.addTextChangedListener(freightWatcher);
        }

        /**
         * Hyphens are removed before the JSON is parsed into AddValueModel, and a null markingInfo
         * throws. Each of insured, COD and return is shown only when present; a missing pay shows
         * 0.0, except return, which shows 5.0.
         */
        private void setFlType(String markingInfo, String ticketInfo) {
            rl_marking_fee.setVisibility(View.VISIBLE);
            markingInfo = markingInfo.replaceAll("-", "");
            AddValueModel valueModel = JSON.parseObject(markingInfo, AddValueModel.class);
            RETURNBean returnBean = valueModel.getRETURN();
            INSUREDBean insuredBean = valueModel.getINSURED();
            CODBean codBean = valueModel.getCOD();
            if (CommonUtil.notNull(insuredBean)) {
                tv_insured.setVisibility(View.VISIBLE);
                tv_insured_fee.setVisibility(View.VISIBLE);
                tv_insured_fee.setText((CommonUtil.notNull(insuredBean.getPay()) ? CommonUtil.totalMoney(insuredBean.getPay().doubleValue()) : 0.0) + "元");
            } else {
                tv_insured.setVisibility(View.GONE);
                tv_insured_fee.setVisibility(View.GONE);
            }
            if (CommonUtil.notNull(codBean)) {
                tv_cod.setVisibility(View.VISIBLE);
                tv_cod_fee.setVisibility(View.VISIBLE);
                // The COD pay goes through intValue, so 3.8 is shown from 3 before formatting.
                tv_cod_fee.setText((CommonUtil.notNull(codBean.getPay()) ? CommonUtil.totalMoney(codBean.getPay().intValue()) : 0.0) + "元");
            } else {
                tv_cod.setVisibility(View.GONE);
                tv_cod_fee.setVisibility(View.GONE);
            }
            if (CommonUtil.notNull(returnBean)) {
                tv_return.setVisibility(View.VISIBLE);
                tv_return_fee.setVisibility(View.VISIBLE);
                tv_return_fee.setText((CommonUtil.notNull(returnBean.getPay()) ? CommonUtil.totalMoney(returnBean.getPay().doubleValue()) : 5.0) + "元");
            } else {
                tv_return.setVisibility(View.GONE);
                tv_return_fee.setVisibility(View.GONE);
            }

            if (CommonUtil.notNull(ticketInfo)) {
                // The coupon needs exactly three "|"-separated parts with a non-empty third part
                // holding the amount; "a|b|5" shows 5, and any other shape hides both coupon
                // views.
                String[] info = ticketInfo.split("\\|");
                if (info.length == 3 && CommonUtil.notNull(info[2])) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon_fee.setVisibility(View.VISIBLE);
                    tv_coupon_fee.setText((CommonUtil.notNull(Double.valueOf(info[2])) ? CommonUtil.totalMoney(Double.valueOf(info[2])) : 0.0) + "元");
                } else {
                    tv_coupon.setVisibility(View.GONE);
                    tv_coupon_fee.setVisibility(View.GONE);
                }
            } else {
                tv_coupon.setVisibility(View.GONE);
                tv_coupon_fee.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Must be called when the host is finished with the adapter, because the constructor
     * registered it with EventBus.
     */
    public void unregisterEB(){
        EventBus.getDefault().unregister(this);

    }
}
