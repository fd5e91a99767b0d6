package com.prisalin.clddst.function.my.adapter;

import android.view.View;

import com.prisalin.clddst.function.login.adapter.YDPBaseViewPagerAdapter;

import java.util.List;

/**
 * <p>
 * 我的订单分页适配器
 * </p>
 */
public class YDPMyOrderPageAdapter extends YDPBaseViewPagerAdapter {

    /**
     * <p>Constructor for YDPMyOrderPageAdapter.</p>
     *
     * @param list a {@link java.util.List} object.
     */
    public YDPMyOrderPageAdapter(List<View> list) {
        // The pages are handed straight to the base pager adapter; this class adds no behaviour of
        // its own.
        super(list);
    }

}
