package com.prisalin.ralvodex.receiveModule.rebuild.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 日历中的日期数字：今天画空心圆，选中的起止日画实心圆（白字），区间内的日期正常显示
 */
public class CalendarDayTextView extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int emptyColor = Color.CYAN;
    private int fillColor = Color.CYAN;
    private boolean isToday;
    private boolean isSTime;
    private boolean isETime;
    private boolean isSelected;
    private ColorStateList mNormalTextColors;

    public CalendarDayTextView(Context context) {
        this(context, null);
    }

    public CalendarDayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setToday(boolean today) {
        this.isToday = today;
        invalidate();
    }

    public void isSTime(boolean sTime) {
        this.isSTime = sTime;
        invalidate();
    }

    public void isETime(boolean eTime) {
        this.isETime = eTime;
        invalidate();
    }

    public void isSelected(boolean selected) {
        this.isSelected = selected;
        invalidate();
    }

    /**
     * 起止日为同一天
     */
    public void isSameDay() {
        this.isSTime = true;
        this.isETime = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        if (!(isSTime || isETime) && mNormalTextColors != null) {
            setTextColor(mNormalTextColors);
            mNormalTextColors = null;
        }
        if (isSTime || isETime) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(fillColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
            if (mNormalTextColors == null) {
                mNormalTextColors = getTextColors();
            }
            setTextColor(Color.WHITE);
        } else if (isToday) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(emptyColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        super.onDraw(canvas);
    }
}
