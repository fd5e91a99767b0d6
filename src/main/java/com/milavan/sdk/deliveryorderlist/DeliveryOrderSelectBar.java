/*
 * Bottom bar with a select-all toggle, a count label, a send-message button and a
 * complete-delivery button. Clicks are forwarded to a Controller and ignored until setController
 * is called. The toggle flips isSelectAll on click. The owner is expected to call setSelectAll,
 * setSelectPartly or setSelectNone to bring the icon, count and flag back in line with the real
 * selection.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.delivery.R;

public class DeliveryOrderSelectBar extends LinearLayout {

    /**
     * Receives the bar's four actions; the bar calls each one only while a controller is set.
     */
    public interface Controller {
        void selectAll();

        void cancelSelectAll();

        void sendMessage();

        void toCompleteDelivery();
    }

    private Controller mController;

    private TextView mSelectText;
    private TextView mSelectCount;
    private ImageView mSelectIcon;
    private TextView mSendMessage;
    private TextView mCompleteDelivery;

    /**
     * Last count passed to setSelectAll or setSelectPartly; setSelectNone resets it to 0, and
     * disable leaves it unchanged.
     */
    private int currentCount;
    /**
     * Decides whether the next toggle click selects all or cancels all.
     */
    private boolean isSelectAll = false;

    public DeliveryOrderSelectBar(Context context) {
        super(context);
        setupUI(context);
        isSelectAll = false;
    }

    public DeliveryOrderSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI(context);
        isSelectAll = false;
    }

    private void setupUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cn_delivery_order_select_bar, this, true);
        mSelectIcon = (ImageView) findViewById(R.id.select_icon);
        mSelectText = (TextView) findViewById(R.id.select_text);
        mSelectCount = (TextView) findViewById(R.id.select_count);
        mSendMessage = (TextView) findViewById(R.id.send_message_button);
        mCompleteDelivery = (TextView) findViewById(R.id.complete_delivery);

        OnClickListener selectAll = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                // The flag flips right after the controller call, before any setSelect call can
                // correct it. Only the select-all branch records a statistics hit.
                if (!isSelectAll) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "selectAll");
                    mController.selectAll();
                    isSelectAll = true;
                } else {
                    mController.cancelSelectAll();
                    isSelectAll = false;
                }
            }
        };
        // Text and icon share one listener, so either one toggles the selection.
        mSelectText.setOnClickListener(selectAll);
        mSelectIcon.setOnClickListener(selectAll);
        mSendMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "mutipleSMS");
                mController.sendMessage();
            }
        });
        mCompleteDelivery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.toCompleteDelivery();
            }
        });
    }

    public void setController(Controller controller) {
        mController = controller;
    }

    /**
     * Shows the all-selected icon and count and enables the toggle and send-message.
     */
    public void setSelectAll(int currentCount) {
        mSelectIcon.setImageResource(R.drawable.cn_select_all);
        mSelectCount.setText(getSpannableText(currentCount));
        this.currentCount = currentCount;
        mSelectIcon.setEnabled(true);
        mSelectText.setEnabled(true);
        mSendMessage.setEnabled(true);
        isSelectAll = true;
    }

    public void setSelectPartly(int currentCount) {
        mSelectIcon.setImageResource(R.drawable.cn_select_none);
        mSelectCount.setText(getSpannableText(currentCount));
        this.currentCount = currentCount;
        mSelectIcon.setEnabled(true);
        mSelectText.setEnabled(true);
        mSendMessage.setEnabled(true);
        isSelectAll = false;
    }

    private SpannableString getSpannableText(int count) {
        // The span runs from after the first character to before the last, so only the number is
        // blue. Example: 12 gives a four-character text with the span on [1,3), which is "12".
        SpannableString text = new SpannableString("共" + count + "件");
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.cn_blue));
        text.setSpan(colorSpan, 1, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Send-message is disabled because nothing is selected, but the toggle stays usable.
     */
    public void setSelectNone() {
        mSelectIcon.setImageResource(R.drawable.cn_select_none);
        mSelectCount.setText("");
        currentCount = 0;
        mSelectIcon.setEnabled(true);
        mSelectText.setEnabled(true);
        mSendMessage.setEnabled(false);
        isSelectAll = false;
    }

    /**
     * Also disables the toggle, but leaves currentCount and isSelectAll unchanged; the
     * complete-delivery button is never enabled or disabled in this class.
     */
    public void disable() {
        mSelectIcon.setImageResource(R.drawable.cn_select_none);
        mSelectCount.setText("");
        mSelectIcon.setEnabled(false);
        mSelectText.setEnabled(false);
        mSendMessage.setEnabled(false);
    }

    public int getCurrentCount() {
        return currentCount;
    }
}
