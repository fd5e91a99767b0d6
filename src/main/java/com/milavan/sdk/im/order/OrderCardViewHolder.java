/*
 * Shows an order card message in the chat list. inflateStub replaces the banner stub with the
 * order card layout and shows the banner and a time label. It must run before bindData, which
 * reads the inflated card view. bindData fills in the address and mail number only when the
 * message's navigation content carries the order card flag.
 */
package com.milavan.sdk.im.order;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.sdk.common.util.DateTimeUtil;
import com.milavan.sdk.user.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.NavMessageContent;
import com.milavan.wireless.im.ui.viewholder.MessageViewHolder;

import java.util.Date;
import java.util.Map;

public class OrderCardViewHolder extends MessageViewHolder {

    private View parentView;
    private View cardView;
    /**
     * The flag a message's navigation content must carry for bindData to fill the card; with any
     * other flag the card is left as it was.
     */
    private String MSG_TYPE_CARD_FLAG = "order_card";

    public OrderCardViewHolder(View view) {
        super(view);
        this.parentView = view;
    }

    @Override
    public void inflateStub() {
        ViewStub actionStub = (ViewStub) parentView.findViewById(R.id.banner_stub);
        // A ViewStub leaves the layout once it is inflated, so a later call finds no stub and
        // cardView keeps its earlier value.
        if (actionStub != null) {
            actionStub.setLayoutResource(R.layout.im_order_card);
            cardView = actionStub.inflate();
        }

        View bannerView = parentView.findViewById(R.id.banner_msg);
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
        TextView timeView = (TextView) parentView.findViewById(R.id.time_text);
        // The label shows the current time at inflation, not the message's own time. If formatting
        // returns empty, the label stays hidden.
        String timeString = DateTimeUtil.formatDateString(new Date());
        if (!TextUtils.isEmpty(timeString)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(timeString);
        }
    }

    @Override
    public void bindData(Message message) {
        NavMessageContent content = message.getMessageContent(NavMessageContent.class);

        if (content != null) {
            content.getNavUrl();
            String flag = content.getFlag();
            // Content without a flag is ignored, so the card keeps whatever it showed before.
            if (TextUtils.isEmpty(flag)) {
                return;
            }

            if (MSG_TYPE_CARD_FLAG.equals(flag)) {
                Map<String, String> bizData = content.getBizData();

                // A missing key gives null, which setText shows as empty text.
                String orderAddress = bizData.get("receiveAddress");
                String orderNo = bizData.get("mailNo");

                TextView orderAddressView = (TextView) cardView.findViewById(R.id.order_address);
                TextView orderNoView = (TextView) cardView.findViewById(R.id.order_mail_no);
                orderAddressView.setText(orderAddress);
                orderNoView.setText(orderNo);
            }
        }
    }
}
