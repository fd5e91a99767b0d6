package com.prisalin.ralvodex.common.ui.view.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码。手势记为所连格子编号（1-9）的列表字符串，如 "[1, 2, 3]"，未设置时为 "[]"。
 * CHECK：与答案比对，失败 5 次后回调 onUnmatchedExceedBoundary；
 * SET：连续画两次，一致时回调 onSettingPasswordSuccess，否则 onSettingPasswordError；
 * RESET：先按 CHECK 验证旧手势，通过后转为 SET。
 */
public class GestureLockViewGroup extends RelativeLayout {

    public enum GestureMode {
        CHECK, RESET, SET
    }

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureEvent(boolean matched);

        void onUnmatchedExceedBoundary();

        void onSettingPasswordSuccess(String password);

        void onSettingPasswordError();
    }

    private static final int MAX_TRY_TIMES = 5;
    private static final String EMPTY = "[]";

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<Integer>();
    private String answer = EMPTY;
    private String firstInput;
    private GestureMode mode;
    private int mTryTimes = MAX_TRY_TIMES;
    private float touchX;
    private float touchY;
    private OnGestureLockViewListener listener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(255, 180, 0));
        linePaint.setColor(Color.rgb(255, 180, 0));
        linePaint.setStrokeWidth(8);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置已保存的手势，未设置手势时进入 SET，否则进入 CHECK
     */
    public void setAnswer(String answer) {
        this.answer = answer == null ? EMPTY : answer;
        mode = EMPTY.equals(this.answer) ? GestureMode.SET : GestureMode.CHECK;
    }

    public void setMode(GestureMode mode) {
        this.mode = mode;
        firstInput = null;
    }

    public GestureMode getMode() {
        return mode;
    }

    public int getmTryTimes() {
        return mTryTimes;
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int id) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * ((id - 1) % 3 + 0.5f);
    }

    private float centerY(int id) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * ((id - 1) / 3 + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() * 0.3f;
        for (int id = 1; id <= 9; id++) {
            canvas.drawCircle(centerX(id), centerY(id), radius, circlePaint);
            if (selected.contains(id)) {
                canvas.drawCircle(centerX(id), centerY(id), radius * 0.35f, selectedPaint);
            }
        }
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                selectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                if (!selected.isEmpty()) {
                    touchX = centerX(selected.get(selected.size() - 1));
                    touchY = centerY(selected.get(selected.size() - 1));
                    onGestureFinished(selected.toString());
                }
                selected.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void selectAt(float x, float y) {
        float radius = cellSize() * 0.3f;
        for (int id = 1; id <= 9; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(id)) {
                selected.add(id);
                if (listener != null) {
                    listener.onBlockSelected(id);
                }
            }
        }
    }

    private void onGestureFinished(String gesture) {
        if (listener == null) {
            return;
        }
        if (mode == GestureMode.SET) {
            if (firstInput == null) {
                firstInput = gesture;
            } else if (firstInput.equals(gesture)) {
                firstInput = null;
                answer = gesture;
                listener.onSettingPasswordSuccess(gesture);
            } else {
                firstInput = null;
                listener.onSettingPasswordError();
            }
            return;
        }
        boolean matched = answer.equals(gesture);
        if (matched) {
            mTryTimes = MAX_TRY_TIMES;
            listener.onGestureEvent(true);
            if (mode == GestureMode.RESET) {
                setMode(GestureMode.SET);
            }
        } else {
            mTryTimes--;
            listener.onGestureEvent(false);
            if (mTryTimes <= 0) {
                listener.onUnmatchedExceedBoundary();
            }
        }
    }
}
