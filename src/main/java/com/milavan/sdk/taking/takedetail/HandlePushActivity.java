package com.milavan.sdk.taking.takedetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.widget.TimeProgressView;
import com.milavan.sdk.taking.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page of one order that follows the order's pushes: it shows the pickup countdown with its
 * timeout tag, and hands over to the order detail once the order is done.
 */
public abstract class HandlePushActivity extends ToolbarActivity {

    public static final String PARAMS_ORDER_ID = "order_id";

    protected Order mOrderData;
    protected String mOrderId;
    protected TimeProgressView mTimeProgressView;
    protected ImageView mCallPhoneButton;
    protected TextView mPickBagTimeText;
    protected TextView mTimeoutTag;

    /**
     * Seconds left while counting down; after an overrun, the seconds past the deadline.
     */
    protected long remainderSeconds;

    /**
     * Whether coming back to the page fetches the order again; cleared while the courier is away
     * on a call.
     */
    protected boolean canRequest = true;

    /**
     * Seconds left below which the order shows as nearly overdue.
     */
    protected long mTimeoutLevel = 30 * 60;

    protected final Handler mHandle = new Handler();

    protected final Runnable mCalculateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mHandle.removeCallbacks(this);
            if (mOrderData != null && mOrderData.getStatusCode() == getToSubmitOrderNum()) {
                return;
            }
            if (remainderSeconds <= 0) {
                if (mTimeProgressView != null) {
                    mTimeProgressView.setReverseMode(false);
                    mTimeProgressView.setIsDrawProgressKeepMax(true);
                    mTimeProgressView.setIsDrawProgressShadeEffect(false);
                    if (getOverTimeModeType() == 0) {
                        mTimeProgressView.openOverTimeMode();
                    }
                }
                setPickBagTime(0);
            } else {
                remainderSeconds -= 1;
                setPickBagTime(remainderSeconds);
                mHandle.postDelayed(this, 1000);
            }
            if (remainderSeconds <= 0) {
                showTimeout();
            } else if (remainderSeconds < mTimeoutLevel) {
                showTimeoutSoon();
            } else {
                hideTimeoutTag();
            }
        }
    };

    /**
     * 0 turns the progress view to its overtime look when the time is up.
     */
    protected abstract int getOverTimeModeType();

    /**
     * The status code at which the package is taken and the countdown ends.
     */
    protected abstract long getToSubmitOrderNum();

    public abstract void updateHeaderInfo(Order order);

    protected abstract void updateStepView(Order order, long statusCode);

    protected abstract void requestRemoteOrderData(boolean needCallPhoneAfterRequest, String orderId);

    public void requestRemoteOrderData(String orderId) {
        requestRemoteOrderData(false, orderId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (canRequest && mOrderId != null) {
            requestRemoteOrderData(mOrderId);
        }
        canRequest = true;
    }

    /**
     * Takes the order's warning interval (ms) when it has one.
     */
    protected void updateTimeoutWarningInterval(Order order) {
        if (order != null && order.timeoutWarningInterval > 0) {
            mTimeoutLevel = order.timeoutWarningInterval / 1000;
        }
    }

    private void setPickBagTime(long seconds) {
        if (mPickBagTimeText != null) {
            mPickBagTimeText.setText(renderTimeText(seconds));
        }
    }

    protected void hideTimeoutTag() {
        if (mTimeoutTag != null) {
            mTimeoutTag.setVisibility(View.GONE);
        }
    }

    protected void showTimeout() {
        if (mTimeoutTag != null) {
            mTimeoutTag.setVisibility(View.VISIBLE);
            mTimeoutTag.setText(R.string.cn_timeout);
            mTimeoutTag.setBackgroundResource(R.drawable.cn_bg_time_timeout);
        }
    }

    protected void showTimeoutSoon() {
        if (mTimeoutTag != null) {
            mTimeoutTag.setVisibility(View.VISIBLE);
            mTimeoutTag.setText(R.string.cn_timeout_soon);
            mTimeoutTag.setBackgroundResource(R.drawable.cn_bg_time_is_about_to_timeout);
        }
    }

    /**
     * Seconds as HH:MM:SS (at most 99:59:59), with everything before the first non-zero digit
     * grayed.
     */
    protected SpannableString renderTimeText(long time) {
        long minutes = time / 60;
        long hour = minutes / 60;
        String result = hour > 99 ? "99:59:59"
                : String.format(Locale.US, "%02d:%02d:%02d", hour, minutes % 60, time % 60);
        return grayLeadingZeros(result);
    }

    /**
     * A duration text given by the server, grayed like {@link #renderTimeText(long)}.
     */
    protected CharSequence renderTimeText2(String desc) {
        return TextUtils.isEmpty(desc) ? "" : grayLeadingZeros(desc);
    }

    private static SpannableString grayLeadingZeros(String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile("[1-9]").matcher(text);
        int start = matcher.find() ? matcher.start() : 0;
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e7e7e7")), 0, start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Dials the sender (the number that hides the real one, if any). Coming back from the call
     * does not fetch the order again.
     */
    protected void callPhone(Custom sender) {
        if (sender == null) {
            return;
        }
        String phone = !TextUtils.isEmpty(sender.getAliPhoneNo()) ? sender.getAliPhoneNo() : sender.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            canRequest = false;
            PhoneCallUtils.requestDial(this, phone);
        }
    }

    /**
     * The order is done here: the detail page takes over.
     */
    protected void gotoOrderDetailPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
        intent.putExtra(PARAMS_ORDER_ID, mOrderId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandle.removeCallbacks(mCalculateTimeRunnable);
    }
}
