/*
 * Orders delivery lists for display: flat DistributeModel lists by update time descending, then by
 * recipient name and street, and GridSign groups by address key, frequency number or distance,
 * with the fallback keys last. Each public method sorts the caller's list in place and returns a
 * new ArrayList holding the same objects, so the input's order changes as well. A null or empty
 * input returns an empty list and sorts nothing.
 */
package com.prisalin.ralvodex.function.sign.bean;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**排序*/
public class OrderSorter {
    /** 默认地址 */
    private static final String DEFAULT_AOI = "未分组";
    /**
     * Key of groups without a frequency; byTimeGroupedF sorts it after every number.
     */
    private static final String DEFAULT_FREQUENCY = "无频次";

    /**
     * Empty values go after non-empty ones, and two empty values tie; for example, an empty name
     * against any name returns 1, so the order without a name sorts later.
     */
    private static int compareRecInfo(String o1, String o2) {
        if (StringUtils.isEmpty(o1) && StringUtils.isEmpty(o2)) return 0;
        if (StringUtils.isEmpty(o1)) return 1;
        if (StringUtils.isEmpty(o2)) return -1;

        // 中文按拼音排序
        Collator collator = Collator.getInstance(Locale.CHINA);
        return collator.compare(o1, o2);
    }

    /**
     * 未分组 sorts after every other address; all other keys are compared with the Chinese collator.
     */
    private static int compareOrderAddress(String o1, String o2) {
        if (DEFAULT_AOI.equals(o1)) return 1;
        if (DEFAULT_AOI.equals(o2)) return -1;
        Collator collator = Collator.getInstance(Locale.CHINA);
        return collator.compare(o1, o2);
    }

    /**
     * 按更新时间倒序，再按收件人姓名、地址排序
     */
    public static List<DistributeModel> byTimeRecInfo(List<DistributeModel> originOrders) {
        List<DistributeModel> newOrders = new ArrayList<DistributeModel>();
        if (ListUtils.isEmpty(originOrders)){
            return newOrders;
        }
        Collections.sort(originOrders, new Comparator<DistributeModel>() {

            @Override
            public int compare(DistributeModel o1, DistributeModel o2) {
                // Arguments are swapped to give descending update-time order; ties fall through to
                // recipient name, then street.
                int value = o2.getUpdateTime().compareTo(o1.getUpdateTime());
                /** 客户名*/
                if (value == 0)
                    value = compareRecInfo(o1.getRecName(), o2.getRecName());

                /** 按地址*/
                if (value == 0)
                    value = compareRecInfo(o1.getRecStreet(), o2.getRecStreet());

                return value;
            }
        });
        newOrders.addAll(originOrders);
        return newOrders;
    }

    /**
     * 按分组地址排序，未分组排最后
     */
    public static List<GridSign> byTimeGrouped(List<GridSign> originOrders) {
        List<GridSign> newOrders = new ArrayList<GridSign>();
        if (ListUtils.isEmpty(originOrders)){
            return newOrders;
        }
        Collections.sort(originOrders, new Comparator<GridSign>() {
            @Override
            public int compare(GridSign o1, GridSign o2) {
                return compareOrderAddress(o1.getOrderAddress(), o2.getOrderAddress());
            }
        });

        newOrders.addAll(originOrders);
        return newOrders;
    }

    /**
     * 按频次数值排序，无频次排最后
     */
    public static List<GridSign> byTimeGroupedF(List<GridSign> originOrders) {
        List<GridSign> newOrders = new ArrayList<GridSign>();
        if (ListUtils.isEmpty(originOrders)){
            return newOrders;
        }
        Collections.sort(originOrders, new Comparator<GridSign>() {
            @Override
            public int compare(GridSign o1, GridSign o2) {
                if (DEFAULT_FREQUENCY.equals(o1.getOrderAddress()))
                    return 1;
                if (DEFAULT_FREQUENCY.equals(o2.getOrderAddress()))
                    return -1;
                // Keys other than 无频次 must parse as integers, or NumberFormatException is thrown.
                // Numbers, not strings, are compared: "3" against "10" gives -7, so 3 comes first,
                // where string order would put "10" first.
                return Integer.valueOf(o1.getOrderAddress()) - Integer.valueOf(o2.getOrderAddress());
            }
        });

        newOrders.addAll(originOrders);
        return newOrders;
    }

    /**
     * 运单按距离，无距离排最后，距离相同按地址排序
     */
    public static List<GridSign> byDistanceGrouped(List<GridSign> originOrders) {
        List<GridSign> newOrders = new ArrayList<GridSign>();
        if (ListUtils.isEmpty(originOrders)){
            return newOrders;
        }

        Collections.sort(originOrders, new Comparator<GridSign>() {
            @Override
            public int compare(GridSign o1, GridSign o2) {
                int result;

                // -1 is GridSign's default for no distance. A group without a distance sorts after
                // any group with one, so -1 against 120.5 returns 1; two groups without a distance
                // tie here and fall through to the address comparison.
                if (-1 == o1.getDistanceExpress() && -1 == o2.getDistanceExpress()) {
                    result = 0;
                } else if (-1 == o1.getDistanceExpress()) {
                    return 1;
                } else if (-1 == o2.getDistanceExpress()) {
                    return -1;
                } else {
                    result = Double.compare(o1.getDistanceExpress(), o2.getDistanceExpress());
                }

                // Equal distances are ordered by address, with 未分组 last.
                if (result == 0) {
                    result = compareOrderAddress(o1.getOrderAddress(),
                            o2.getOrderAddress());
                }

                return result;
            }

        });

        newOrders.addAll(originOrders);
        return newOrders;
    }
}
