/*
 * Fills each row of the scanned-order list from a ScanModel, enriched with the stored receive
 * record for its order ID. When a record is found, bindView shows its mail number, names, sender
 * address, cancel state and order-source label. An empty order ID, an empty query result or any
 * exception sends the row to bindEmptyOrder instead, which shows the scan's ship ID with
 * placeholder names and address. Both paths underline the number and attach a MailNoClickHandler
 * to it. The upload state always comes from the ScanModel, never from the receive record.
 */
package com.prisalin.ralvodex.function.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.List;

/**
 * <p>
 * Title: ScanOrderAdapter
 * </p>
 */

public class ScanOrderAdapter extends BaseListAdapter<ScanModel> {

    private Context mContext;
    /**
     * Replaced with a new instance on every bindView call, so it only ever holds the service
     * created for the most recent row.
     */
    private OrderReceiveService orderReceiveService;

    public ScanOrderAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order_has_receive;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 vh) {
        TextView tvOrderName = vh.findView(convertView, R.id.tv_order_name); // 寄件人姓名
        TextView tvNo = vh.findView(convertView, R.id.tv_no);
        TextView tvOrderNo = vh.findView(convertView, R.id.tv_order_no);      // 运单号
        ImageView ivFreight = vh.findView(convertView, R.id.iv_freight);
        TextView tvOrderAddress = vh.findView(convertView, R.id.tv_order_address);
        TextView tvOrderType = vh.findView(convertView, R.id.tv_order_type);
        TextView ivUpload = vh.findView(convertView, R.id.iv_upload);
        ImageView ivDetail = vh.findView(convertView, R.id.iv_detail);
        TextView tvAddresseeName = vh.findView(convertView, R.id.tv_addressee_name);

        orderReceiveService = new OrderReceiveService(context);
        ScanModel scanModel = getItem(position);
        // Without an order ID there is nothing to look up, so the row is built from the scan data
        // alone and no query is made.
        if (StringUtils2.isEmpty(scanModel.getOrderID())) {
            bindEmptyOrder(tvOrderName, tvAddresseeName, tvOrderNo, tvNo, tvOrderAddress, tvOrderType, ivUpload, ivDetail, scanModel, ivFreight);
        } else {
            try {
                List<ReceiveModel> receiveOrders = orderReceiveService.queryReceiveByOrderId(scanModel.getOrderID());
                if (!ListUtils2.isEmpty(receiveOrders)) {
                    // Only the first matching record is shown. If that element is null, none of
                    // this row's views are set in this branch.
                    ReceiveModel rcvOrderDb = receiveOrders.get(0);

                    if (CommonUtils2.notNull(rcvOrderDb)) {
                        tvOrderNo.setText(rcvOrderDb.getMailNo());

                        String sendName = rcvOrderDb.getSendName();
                        String recName = rcvOrderDb.getRecName();
                        sendName = StringUtils2.isEmpty(sendName) ? "姓名待录入..." : sendName;
                        recName = StringUtils2.isEmpty(recName) ? "姓名待录入..." : recName;

                        // The cancel value is null-checked before it is compared. Only a value of
                        // exactly 0 shows the freight icon and a red number label; null or any
                        // other value hides the icon and uses the common colour.
                        if (CommonUtils2.notNull(rcvOrderDb.getCancel()) && rcvOrderDb.getCancel() == 0) {
                            ivFreight.setVisibility(View.VISIBLE);
                            tvOrderNo.setTextColor(ContextCompat.getColor(context, R.color.prisalin_text_blue));
                            tvNo.setTextColor(ContextCompat.getColor(context, R.color.red));
                        } else {
                            ivFreight.setVisibility(View.GONE);
                            tvOrderNo.setTextColor(ContextCompat.getColor(context, R.color.prisalin_text_blue));
                            tvNo.setTextColor(ContextCompat.getColor(context, R.color.prisalin_text_common));
                        }
                        //下划线
                        tvOrderNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        // setFlags replaces every paint flag with the underline flag alone, which
                        // clears anti-aliasing, so anti-aliasing has to be turned back on
                        // afterwards.
                        tvOrderNo.getPaint().setAntiAlias(true);

                        tvOrderName.setText(sendName);
                        tvAddresseeName.setText(recName);

                        String city = rcvOrderDb.getSendCity();
                        String street = rcvOrderDb.getSendStreet();
                        // If either part is empty the placeholder is shown; only when both city
                        // and street are present are they joined without a separator.
                        tvOrderAddress.setText(StringUtils2.isEmpty(city) || StringUtils2.isEmpty(street)
                            ? "收件人地址待录入..." : city + street);

                        int isUpload = scanModel.getIsUploaded();
                        // 0 shows "not yet uploaded" in orange and 1 shows "completed" in gray.
                        // Any other value leaves the text and colour as the recycled view last had
                        // them.
                        if (CommonUtils2.notNull(isUpload) && 0 == isUpload) {
                            ivUpload.setText(context.getString(R.string.not_yet_upload));
                            ivUpload.setTextColor(mContext.getResources().getColor(R.color.orange_prisalin));
                        } else if (CommonUtils2.notNull(isUpload) && 1 == isUpload) {
                            ivUpload.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
                            ivUpload.setText(context.getString(R.string.upload_completed));
                        }

                        String orderFrom = rcvOrderDb.getOrderFrom();
                        if (!StringUtils2.isEmpty(orderFrom)) {
                            // Each known source sets its own label and shows the detail icon. An
                            // unknown non-empty value, or an empty one that skips the switch,
                            // leaves the type label and detail icon unchanged.
                            switch (orderFrom) {
                                case "real_name": // 实名揽件
                                    tvOrderType.setText(context.getString(R.string.real_name_embrace_parts));
                                    ivDetail.setVisibility(View.VISIBLE);
                                    break;
                                case "normal":
                                    tvOrderType.setText(context.getString(R.string.ordinary_signle_embrace_parts));
                                    ivDetail.setVisibility(View.VISIBLE);
                                    break;
                                case "real_spot":   // 实地揽件
                                    tvOrderType.setText(context.getString(R.string.splot_place_embrace_parts));
                                    ivDetail.setVisibility(View.VISIBLE);
                                    break;
                                case "system":
                                    // Both branches set the ordinary label and show the detail
                                    // icon, so printType does not change what this row displays.
                                    if (1 == rcvOrderDb.getPrintType()) {
                                        tvOrderType.setText(context.getString(R.string.ordinary_signle_embrace_parts));
                                        ivDetail.setVisibility(View.VISIBLE);
                                    } else {
                                        tvOrderType.setText(context.getString(R.string.ordinary_signle_embrace_parts));
                                        ivDetail.setVisibility(View.VISIBLE);
                                    }
                                    break;
                            }
                        }
                        // The handler receives the context, the number view and the record's mail
                        // number, and setOnLongClick is then called on it.
                        MailNoClickHandler clickHandler = new MailNoClickHandler();
                        clickHandler.setData(context, tvOrderNo, rcvOrderDb.getMailNo());
                        clickHandler.setOnLongClick();
                    }
                } else {
                    bindEmptyOrder(tvOrderName, tvAddresseeName, tvOrderNo, tvNo, tvOrderAddress, tvOrderType, ivUpload, ivDetail, scanModel, ivFreight);
                }
            } catch (Exception e) {
                // Any failure in the query or in binding the record is logged, and the row is
                // rebound as a placeholder. That rebinding overwrites the views this method had
                // already set, except when the upload value is neither 0 nor 1 and the type label.
                Log.e("ScanOrderAdapter", "bind order row failed", e);
                bindEmptyOrder(tvOrderName, tvAddresseeName, tvOrderNo, tvNo, tvOrderAddress, tvOrderType, ivUpload, ivDetail, scanModel, ivFreight);
            }
        }
        return convertView;
    }

    /**
     * Builds a placeholder row purely from the ScanModel: the ship ID stands in as the number,
     * names and address show "to be entered" text, and the freight icon is hidden.
     */
    private void bindEmptyOrder(TextView tvOrderName, TextView tvAddresseeName, TextView tvOrderNo, TextView tvNo,
                                TextView tvOrderAddress, TextView tvOrderType, TextView ivUpload, ImageView ivDetail,
                                ScanModel scanModel, ImageView ivFreight) {
        ivFreight.setVisibility(View.GONE);
        tvOrderNo.setTextColor(ContextCompat.getColor(context, R.color.prisalin_text_blue));
        tvNo.setTextColor(ContextCompat.getColor(context, R.color.prisalin_text_common));
        tvOrderNo.setText(scanModel.getShipID());
        tvOrderName.setText("姓名待录入...");
        tvAddresseeName.setText("姓名待录入...");
        tvOrderAddress.setText("寄件人地址待录入...");

        // Follows the same 0/1 rule as the record path, without a null check; any other value
        // leaves the upload label untouched.
        int isUpload = scanModel.getIsUploaded();
        if (0 == isUpload) {
            ivUpload.setText(context.getString(R.string.not_yet_upload));
            ivUpload.setTextColor(mContext.getResources().getColor(R.color.orange_prisalin));
        } else if (1 == isUpload) {
            ivUpload.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
            ivUpload.setText(context.getString(R.string.upload_completed));
        }

        String shiMing = scanModel.getUDF1();
        // The constant is on the left, so a null UDF1 simply selects the protocol label. Only the
        // exact value "SHIMING" selects the real-name label.
        if (!"SHIMING".equals(shiMing)) {
            tvOrderType.setText(context.getString(R.string.protocol_embrace_parts));
        } else {
            tvOrderType.setText(context.getString(R.string.real_name_embrace_parts));
        }

        ivDetail.setVisibility(View.VISIBLE);
        //下划线
        tvOrderNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvOrderNo.getPaint().setAntiAlias(true);
        // Like the record path, the ship ID is handed to the handler together with the underlined
        // number view.
        MailNoClickHandler clickHandler = new MailNoClickHandler();
        clickHandler.setData(context, tvOrderNo, scanModel.getShipID());
        clickHandler.setOnLongClick();
    }
}
