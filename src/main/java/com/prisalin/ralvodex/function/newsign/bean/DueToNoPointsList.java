/*
 * Provides one app-wide static list of shipments that have no outlet point data, shared and
 * mutated by every caller.
 */
package com.prisalin.ralvodex.function.newsign.bean;

import com.prisalin.ralvodex.function.newsign.net.DueToNoPointsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 由于没有point网点信息的件，造的数组
 *
 */
public class DueToNoPointsList {
    public static final List<DueToNoPointsRes.Response.DataBean.ShipListBean> signList = new ArrayList<>();
}
