package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisalin.ralvodex.function.sign.rebuild.bean.CustomPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板：记录每一笔（CustomPath），可清除、可按保存的笔画重画
 */
public class SignView extends View {

    /**
     * 开始签名或清除时回调，参数为当前是否已有笔画
     */
    public interface StartSign {
        void startCallBack(boolean hasSign);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CustomPath> paths = new ArrayList<CustomPath>();
    private CustomPath currentPath;
    private StartSign startSign;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
    }

    public void setStartSign(StartSign startSign) {
        this.startSign = startSign;
    }

    /**
     * 是否已有笔画
     */
    public boolean isStart() {
        return !paths.isEmpty();
    }

    public List<CustomPath> getPaths() {
        return paths;
    }

    /**
     * 清除所有笔画
     */
    public void clearStep() {
        paths.clear();
        invalidate();
        if (startSign != null) {
            startSign.startCallBack(false);
        }
    }

    /**
     * 按保存的笔画重画
     */
    public void redraw(List<CustomPath> savedPaths) {
        List<CustomPath> copy = new ArrayList<CustomPath>(savedPaths);
        paths.clear();
        paths.addAll(copy);
        invalidate();
        if (startSign != null) {
            startSign.startCallBack(isStart());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new CustomPath();
                currentPath.moveTo(event.getX(), event.getY());
                paths.add(currentPath);
                if (startSign != null) {
                    startSign.startCallBack(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CustomPath path : paths) {
            canvas.drawPath(path.getPath(), paint);
        }
    }
}
