package com.milavan.pickview.cp;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.pickview.adapter.ArrayWheelAdapter;
import com.milavan.pickview.adapter.PickerItem;
import com.milavan.pickview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选择器：标题栏（取消、标题、确定）加一个滚轮
 */
public class SinglePicker extends LinearLayout {

    private static final int PICK_TEXT_SIZE = 18;

    private final WheelView wheelView;
    private final TextView titleView;
    private SinglePickerListener mSinglePickerListener;
    private View.OnClickListener mOnCloseListener;
    // 只回调一次 onDrawFinish
    private boolean isFirstDraw = true;

    public SinglePicker(Context context) {
        this(context, null);
    }

    public SinglePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        TextView cancel = barButton(context, "取消");
        titleView = barButton(context, "");
        TextView confirm = barButton(context, "确定");
        bar.addView(cancel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        wheelView = new WheelView(context);
        wheelView.setCyclic(false);
        wheelView.setTextSize(PICK_TEXT_SIZE);
        addView(wheelView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(v);
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSinglePickerListener != null && wheelView.getAdapter() != null
                        && wheelView.getAdapter().getItemsCount() > 0) {
                    mSinglePickerListener.selected(wheelView.getCurrentItem());
                }
                close(v);
            }
        });
    }

    private static TextView barButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    private void close(View v) {
        if (mOnCloseListener != null) {
            mOnCloseListener.onClick(v);
        }
    }

    /**
     * @param items 各项文字
     * @param title 标题，可为空
     * @param index 初始选中项
     */
    public void setData(List<String> items, String title, int index) {
        ArrayList<PickerItem> list = new ArrayList<>();
        for (final String item : items) {
            list.add(new PickerItem() {
                @Override
                public String getDisplayText() {
                    return item;
                }
            });
        }
        titleView.setText(title);
        wheelView.setAdapter(new ArrayWheelAdapter<>(list, list.size()));
        wheelView.setCurrentItem(index);
    }

    public void setSinglePickerListener(SinglePickerListener l) {
        this.mSinglePickerListener = l;
    }

    /**
     * 取消或确定之后调用，由容器关闭选择器
     */
    public void setOnCloseListener(View.OnClickListener l) {
        this.mOnCloseListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFirstDraw && mSinglePickerListener != null) {
            isFirstDraw = false;
            mSinglePickerListener.onDrawFinish();
        }
    }

    public interface SinglePickerListener {
        /**
         * @param index 确定时选中项的下标
         */
        void selected(int index);

        void onDrawFinish();
    }
}
