package com.prisalin.ralvodex.receiveModule.rebuild.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prisalin.ralvodex.R;

/**
 * 日历中一天的格子：选中区间的起止日在朝向区间的一半画上区间底色，使色带连续
 */
public class CalendarDayRelativeLayout extends RelativeLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isSTime;
    private boolean isETime;
    private boolean isSameDay;

    public CalendarDayRelativeLayout(Context context) {
        this(context, null);
    }

    public CalendarDayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(context.getResources().getColor(R.color.color_FABE00_tran));
    }

    /**
     * 区间开始日：右半边画底色
     */
    public void isSTime(boolean sTime) {
        this.isSTime = sTime;
        this.isSameDay = false;
        invalidate();
    }

    /**
     * 区间结束日：左半边画底色
     */
    public void isETime(boolean eTime) {
        this.isETime = eTime;
        this.isSameDay = false;
        invalidate();
    }

    /**
     * 只选了开始日，还没有区间，不画底色
     */
    public void isDurationSun(boolean durationSun) {
        this.isSTime = false;
        this.isETime = false;
        invalidate();
    }

    /**
     * 起止日为同一天，不画底色
     */
    public void isSameDay() {
        this.isSameDay = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isSameDay) {
            float half = getWidth() / 2f;
            if (isSTime) {
                canvas.drawRect(half, 0, getWidth(), getHeight(), mPaint);
            }
            if (isETime) {
                canvas.drawRect(0, 0, half, getHeight(), mPaint);
            }
        }
        super.onDraw(canvas);
    }
}
