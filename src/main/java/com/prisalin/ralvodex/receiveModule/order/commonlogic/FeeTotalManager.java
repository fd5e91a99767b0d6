/*
 * Shows a dialog listing each order's receiver city, receiver name and computed fee, and fetches
 * batch freight prices from the server. Call CreateDialog once to build the adapter and dialog,
 * then call Show with a list to fill and display it. getTotal prices a single order from its
 * freight, its add-on marking JSON and a month-card discount. getAllTotalMoney sums those prices.
 * getBatchPrice posts every order in one request, copies the returned freight back onto the
 * matching orders, and reports the outcome through the registered GetPriceLister.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.BatchGetPriceReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.BatchGetPriceRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeeTotalManager {

    private RecyclerView rv_fee_total;
    private AlertDialog feeTotalDialog;
    /**
     * Stays null when the constructor returns early for a finishing activity, and every UI method
     * dereferences it.
     */
    private Activity mContext;
    private WeakReference mWeakReference;
    /**
     * Shared between the adapter, Show and getBatchPrice's success path. Those methods refill it
     * in place rather than replacing it, so the adapter built in CreateDialog keeps pointing at
     * the same list instance.
     */
    private ArrayList<OrderDataBean> mReceiveModelList = new ArrayList<>();
    /**
     * Running sum that getAllTotalMoney resets to 0.0 on every call, so it holds only the total of
     * the most recent call.
     */
    private Double allToTalSum = 0.0;
    private CommonAdapter<OrderDataBean> feeTotalAdapter;
    private WeakHandler mHandler = new WeakHandler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return false;
        }
    });

    /**
     * If a non-null activity is already finishing, this returns before anything is assigned, which
     * leaves mContext null. Otherwise mContext is read back from a freshly made WeakReference to
     * the same activity.
     */
    public FeeTotalManager(Activity context) {
        if (CommonUtil.notNull(context) && context.isFinishing()) {
            return;
        }
        if (null == mWeakReference)
            mWeakReference = new WeakReference(context);
        mContext = (Activity) mWeakReference.get();
    }

    /**
     * The adapter must be built before FeeTotalDialog() runs, because that method attaches
     * feeTotalAdapter to the RecyclerView. Swapping the two steps would attach a null adapter. The
     * adapter renders mReceiveModelList using the dialog_fee_total_item row layout.
     */
    public void CreateDialog() {
        feeTotalAdapter = new CommonAdapter<OrderDataBean>(mContext, R.layout.dialog_fee_total_item, mReceiveModelList) {
            @Override
            protected void convert(BaseViewHolder holder, List<OrderDataBean> list, int position) {
                OrderDataBean item = list.get(position);
                String city = item.getReceiverCity();
                // Keeps only the text before the first comma. An ASCII comma is checked first,
                // then a full-width one, so "A,B,C" shows as "A". A null or empty city is shown as
                // "".
                if (StringUtils.isContains(city, ",")) {
                    city = city.substring(0, city.indexOf(","));
                } else if (StringUtils.isContains(city, "，")) {
                    city = city.substring(0, city.indexOf("，"));
                } else if (StringUtils.isEmpty(city)) {
                    city = "";
                }

                holder.setText(R.id.tv_city, city);
                holder.setText(R.id.tv_name, "(" + item.getReceiverName() + ")");
                // Each row is priced again with getTotal every time it is bound; the value is not
                // cached on the order.
                holder.setText(R.id.tv_money, "￥" + getTotal(item));
            }
        };
        feeTotalDialog = FeeTotalDialog();
        WindowManager wm = mContext.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
    }

    /**
     * The incoming list is copied into the shared list. The dialog is shown only if CreateDialog
     * has already created it; otherwise the data is stored and nothing appears.
     */
    public void Show(ArrayList<OrderDataBean> remindThreeReceiveModelList) {
        mReceiveModelList.clear();
        mReceiveModelList.addAll(remindThreeReceiveModelList);
        if (CommonUtil.notNull(feeTotalDialog)) {
            feeTotalAdapter.updateData(mReceiveModelList);
            feeTotalDialog.show();
            // Width is set after show(), on the dialog's window attributes, to 90% of the display
            // width. For example, a 1080 px wide display gives 972.
            WindowManager.LayoutParams params = feeTotalDialog.getWindow().getAttributes();
            params.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.9); //设置宽度
            feeTotalDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Total = freight + insured pay + return pay − month-card discount. For example, freight "10",
     * INSURED pay 2, RETURN present with no pay, and cardInfo "x|y|3" gives 10 + 2 + 5.0 − 3 =
     * 14.0. A null bean, or any exception such as non-numeric freight, yields 0.0.
     */
    public Double getTotal(OrderDataBean bean) {
        try {
            if (CommonUtil.notNull(bean)) {
                Double toTalSum = 0.0;
                Double fee = 0.0;
                if (CommonUtil.notNull(bean.getFreight())) {
                    fee = Double.valueOf(bean.getFreight());
                }
                toTalSum += fee;
                if (CommonUtil.notNull(bean.getMarkingInfos())) {
                    Double returnFee = 0.0;
                    Double insureFee = 0.0;
                    // Every hyphen is removed from the marking text before it is parsed as JSON
                    // into AddValueModel.
                    AddValueModel addValue = JSON.parseObject(bean.getMarkingInfos().replaceAll("-", ""), AddValueModel.class);
                    RETURNBean returnBean = addValue.getRETURN();
                    INSUREDBean insureBean = addValue.getINSURED();
                    addValue.getCOD();
                    if (CommonUtil.notNull(insureBean)) {
                        insureFee = CommonUtil.notNull(insureBean.getPay()) ? insureBean.getPay().doubleValue() : 0.0;
                    }
                    toTalSum += insureFee;
                    if (CommonUtil.notNull(returnBean)) {
                        // Applies only when a RETURN entry exists. Its pay is used if present, and
                        // 5.0 is used if it is missing. With no RETURN entry the return fee stays
                        // 0.0.
                        returnFee = CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay().doubleValue() : 5.0;
                    }
                    toTalSum += returnFee;
                }
                if (CommonUtil.notNull(bean.getCardInfo())) {
                    // The card info is split on a literal "|". A discount is taken only when there
                    // are exactly three parts and the third is non-null. For example, "a|b"
                    // deducts nothing.
                    String[] monthCard = bean.getCardInfo().split("\\|");
                    //  月结卡号为3段式时，第三段折扣不为空则从总额中减去
                    if (monthCard.length == 3) {
                        if (CommonUtil.notNull(monthCard[2])) {
                            double discount = 0.0;
                            discount = CommonUtil.notNull(Double.valueOf(monthCard[2])) ? Double.valueOf(monthCard[2]) : 0.0;
                            toTalSum -= discount;
                        }
                    }
                }
                return toTalSum;
            }
        } catch (Exception e) {
            // Failures are reported only through a debug toast; the caller just sees 0.0.
            UIUtils.showToastDebug(e.toString());
        }
        return 0.0;
    }

    /**
     * 对话框
     */
    private AlertDialog FeeTotalDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View feeTotalView = View.inflate(mContext, R.layout.dialog_fee_total, null);
        dialog.setView(feeTotalView);
        rv_fee_total = feeTotalView.findViewById(R.id.rv_fee_total);

        Button btn_ok = feeTotalView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MethodInfo.onClickEventEnter(v, FeeTotalManager.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rv_fee_total.setLayoutManager(new LinearLayoutManager(mContext));
        rv_fee_total.setAdapter(feeTotalAdapter);
        return dialog;
    }

    /**
     * Each order contributes its getTotal value, so unparseable orders count as 0.0. The sum is
     * then formatted by CommonUtil.totalMoney.
     */
    public String getAllTotalMoney(ArrayList<OrderDataBean> receiveModelList) {
        allToTalSum = 0.0;
        for (int i = 0; i < receiveModelList.size(); i++) {
            Double total = getTotal(receiveModelList.get(i));
            allToTalSum += total;
        }
        return CommonUtil.totalMoney(allToTalSum);
    }

    /**
     * Builds a single request carrying the user's company, employee, device and mobile plus one
     * item per order. The "C507" request is sent asynchronously, and exactly one of onSuccess or
     * Fail is called on mGetPriceLister for each outcome handled below.
     */
    public void getBatchPrice(UserInfo userInfo, final ArrayList<OrderDataBean> receiveModelList) {
        BatchGetPriceReq getPriceReq = new BatchGetPriceReq();
        BatchGetPriceReq.BatchGetPriceRequest getPriceRequest = new BatchGetPriceReq.BatchGetPriceRequest();
        getPriceRequest.setCompanyNo(userInfo.getCompany());
        getPriceRequest.setUserNo(userInfo.getEmpid());
        getPriceRequest.setDeviceNo(userInfo.getDev1());
        getPriceRequest.setMobile(userInfo.getMobile());
        // getItems overwrites each order's receiveOrderId with its list index before sending, and
        // the orders keep those index ids afterward.
        getPriceRequest.setItems(getItems(receiveModelList));
        getPriceReq.setData(getPriceRequest);
        new HttpTask<BatchGetPriceReq, BatchGetPriceRes>(mContext) {
            @Override
            public void onTrueMsg(BatchGetPriceReq request, BatchGetPriceRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    if (response.getBody().isResult()) {
                        List<BatchGetPriceRes.BatchGetPriceResponse.DataBean> data = response.getBody().getData();
                        if (!ListUtils.isEmpty(data)) {
                            for (int i = 0; i < data.size(); i++) {
                                BatchGetPriceRes.BatchGetPriceResponse.DataBean dataBean = data.get(i);
                                for (int j = 0; j < receiveModelList.size(); j++) {
                                    OrderDataBean orderDataBean = receiveModelList.get(j);
                                    // Response entries are matched to orders by that index id. For
                                    // example, an entry with id "2" sets the freight on the third
                                    // order. Orders with no matching entry keep their previous
                                    // freight.
                                    if (StringUtils.equals(dataBean.getReceiveOrderId(), orderDataBean.getReceiveOrderId())) {
                                        orderDataBean.setFreight(dataBean.getFreight());
                                        orderDataBean.setReceiveOrderId(dataBean.getReceiveOrderId());
                                    }
                                }
                            }
                            // The dialog's list is refilled with the priced orders, but the
                            // adapter is not told to refresh here; Show does that when it is next
                            // called.
                            mReceiveModelList.clear();
                            mReceiveModelList.addAll(receiveModelList);
                            mGetPriceLister.onSuccess(receiveModelList);
                        } else {
                            mGetPriceLister.Fail();
                            UIUtils.showToastSafe(response.getBody().getRemark());
                        }
                    } else {
                        mGetPriceLister.Fail();
                        UIUtils.showToastSafe(response.getBody().getRemark());
                    }
                } else {
                    mGetPriceLister.Fail();
                    UIUtils.showToastSafe("获取运费失败");
                }
            }

            @Override
            public void onFalseMsg(BatchGetPriceReq request, BatchGetPriceRes response) {
                super.onFalseMsg(request, response);
                mGetPriceLister.Fail();
                if (CommonUtil.notNull(response.getBody()))
                    UIUtils.showToastSafe(response.getBody().getRemark());
                else
                    UIUtils.showToastSafe("获取运费失败");
            }

            @Override
            public void onErrorMsg(BatchGetPriceReq request) {
                super.onErrorMsg(request);
                mGetPriceLister.Fail();
                UIUtils.showToastSafe("获取运费失败");
            }
        }.sendPostJsonAsyncRequest("C507", getPriceReq, true);
    }

    /**
     * A single list reused by every request. getItems clears and refills it on each call rather
     * than allocating a new one.
     */
    private List<BatchGetPriceReq.BatchGetPriceRequest.ItemsBean> itemsBeanList;

    private List<BatchGetPriceReq.BatchGetPriceRequest.ItemsBean> getItems(ArrayList<OrderDataBean> receiveModelList) {
        if (ListUtils.isEmpty(itemsBeanList)) {
            itemsBeanList = new ArrayList<>();
        } else {
            itemsBeanList.clear();
        }

        for (int i = 0; i < receiveModelList.size(); i++) {
            BatchGetPriceReq.BatchGetPriceRequest.ItemsBean itemsBean = new BatchGetPriceReq.BatchGetPriceRequest.ItemsBean();
            itemsBean.setMarkingTypes(receiveModelList.get(i).getMarkingTypes());
            itemsBean.setReceiverAddress(receiveModelList.get(i).getReceiverCity() + " " + receiveModelList.get(i).getReceiverAddress());
            itemsBean.setSenderAddress(receiveModelList.get(i).getSenderCity() + " " + receiveModelList.get(i).getSenderAddress());
            itemsBean.setWeight(receiveModelList.get(i).getWeight());
            // Request ids are the positions "0", "1", "2", ..., which is what lets the response be
            // matched back by position.
            itemsBean.setReceiveOrderId(i + "");
            itemsBean.setProductType(receiveModelList.get(i).getProductType());
            receiveModelList.get(i).setReceiveOrderId(i + "");
            itemsBeanList.add(itemsBean);
        }
        return itemsBeanList;
    }

    /**
     * Must be set through getBatchPriceLister before a getBatchPrice response arrives, because
     * every branch calls it without a null check.
     */
    private GetPriceLister mGetPriceLister;

    public void getBatchPriceLister(GetPriceLister getPriceLister) {
        mGetPriceLister = getPriceLister;
    }

    public interface GetPriceLister {
        void onSuccess(ArrayList<OrderDataBean> receiveModelList);
        void Fail();
    }
}
