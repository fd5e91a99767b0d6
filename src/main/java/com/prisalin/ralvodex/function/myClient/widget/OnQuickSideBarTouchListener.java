package com.prisalin.ralvodex.function.myClient.widget;

/**
 * <p>
 * Description:侧边栏触摸监听接口<br>
 * <p>
 */
public interface OnQuickSideBarTouchListener {
    /**
     * 触摸索引项时预处理
     * @param letter   用户触摸的索引项对应的字符串
     * @param position 索引在选择列表中的位置
     * @param y        触摸的索引项在控件Y轴上的坐标
     */
    void onLetterChanged(String letter, int position, float y);

    /**
     * 触摸标志位改变时接收
     * @param touching 是否触摸
     */
    void onLetterTouching(boolean touching);
}
