package com.prisalin.ralvodex.function.main;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期（可选时间）选择对话框，确定后把所选时间的毫秒值交给 OnDateResultListener。
 */
public class MDatePickerDialog extends Dialog {

    private final Builder builder;
    private DatePicker datePicker;
    private TimePicker timePicker;

    private MDatePickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(builder.canceledTouchOutside);
        setContentView(createContentView(builder.context));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(builder.gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createContentView(Context context) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(builder.flagTime)) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(builder.flagTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setBackgroundColor(0);
        if (builder.cancelTextSize > 0) {
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.cancelTextSize);
        }
        if (builder.cancelTextColor != 0) {
            cancel.setTextColor(ContextCompat.getColor(context, builder.cancelTextColor));
        }
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(builder.title);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setBackgroundColor(0);
        confirm.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onDateResult(getSelectedTime());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        datePicker = new DatePicker(context);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        root.addView(datePicker);
        if (builder.supportTime) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(!builder.twelveHour);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            root.addView(timePicker);
        }
        return root;
    }

    private long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return calendar.getTimeInMillis();
    }

    public interface OnDateResultListener {
        void onDateResult(long time);
    }

    public static class Builder {
        private final Context context;
        private boolean canceledTouchOutside = true;
        private int gravity = Gravity.CENTER;
        private boolean supportTime;
        private boolean twelveHour;
        private String title;
        private String flagTime;
        private float cancelTextSize;
        private int cancelTextColor;
        private OnDateResultListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledTouchOutside(boolean canceledTouchOutside) {
            this.canceledTouchOutside = canceledTouchOutside;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setSupportTime(boolean supportTime) {
            this.supportTime = supportTime;
            return this;
        }

        public Builder setTwelveHour(boolean twelveHour) {
            this.twelveHour = twelveHour;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param flagTime 初始时间，格式 yyyy-MM-dd HH:mm:ss，为空时取当前时间
         */
        public Builder setFlagTime(String flagTime) {
            this.flagTime = flagTime;
            return this;
        }

        /**
         * @param textSize  取消按钮字号(sp)
         * @param colorRes  取消按钮颜色资源
         */
        public Builder setCancelStatus(float textSize, int colorRes) {
            this.cancelTextSize = textSize;
            this.cancelTextColor = colorRes;
            return this;
        }

        public Builder setOnDateResultListener(OnDateResultListener listener) {
            this.listener = listener;
            return this;
        }

        public MDatePickerDialog build() {
            return new MDatePickerDialog(this);
        }
    }
}
