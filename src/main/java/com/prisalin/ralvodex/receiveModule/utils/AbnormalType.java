/*
 * Gives a two-way lookup between abnormal-reason titles and their codes. It is backed by a static
 * TypeTag list that is built once in the static initializer and never modified afterwards.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import com.prisalin.ralvodex.receiveModule.TypeTag;

import java.util.ArrayList;
import java.util.List;

public class AbnormalType {
    private static List<TypeTag> typeTags = new ArrayList<>();

    static {
        typeTags.add(new TypeTag("1", "违禁品"));
        typeTags.add(new TypeTag("2", "客户主动取消"));
        typeTags.add(new TypeTag("3", "客户无法联系上"));
        typeTags.add(new TypeTag("4", "运费无法达成一致"));
        typeTags.add(new TypeTag("9", "客户重复下单"));
        typeTags.add(new TypeTag("201", "揽件地址分配错误"));
    }



    /**
     * 根据异常原因获取编码，未匹配时返回 e99
     */
    public static String getAbnormalCode(String abnormalType) {
        // Compares each title exactly; unknown or null input falls through to the e99 fallback.
        for (TypeTag tag : typeTags) {
            if (tag.getTitle().equals(abnormalType)) {
                return tag.getType();
            }
        }
        return "e99";
    }

    /**
     * 根据编码获取异常原因，未匹配时返回“其他”
     */
    public static String getAbnormalContent(String abnormalType) {
        // Same scan, keyed on the code. A code such as 500 is absent from this table, so it
        // returns the fallback text here, while AbnormalFragmentType would return its title.
        for (TypeTag tag : typeTags) {
            if (tag.getType().equals(abnormalType)) {
                return tag.getTitle();
            }
        }
        return "其他";
    }

}
