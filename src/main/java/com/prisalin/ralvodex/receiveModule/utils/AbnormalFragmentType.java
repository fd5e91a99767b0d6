/*
 * Maps abnormal-reason titles to codes and back, using one static list of TypeTag pairs filled
 * once at class load. The table is the same as AbnormalType's, plus an extra entry with code 500.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import com.prisalin.ralvodex.receiveModule.TypeTag;

import java.util.ArrayList;
import java.util.List;

public class AbnormalFragmentType {
    private static List<TypeTag> typeTags = new ArrayList<>();

    static {
        typeTags.add(new TypeTag("1", "违禁品"));
        typeTags.add(new TypeTag("2", "客户主动取消"));
        typeTags.add(new TypeTag("3", "客户无法联系上"));
        typeTags.add(new TypeTag("4", "运费无法达成一致"));
        typeTags.add(new TypeTag("9", "客户重复下单"));
        typeTags.add(new TypeTag("201", "揽件地址分配错误"));
        typeTags.add(new TypeTag("500", "微笑取消"));
    }



    /**
     * 根据异常原因获取编码，未匹配时返回 e99
     */
    public static String getAbnormalCode(String abnormalType) {
        // Linear scan with an exact, case-sensitive equals. Codes and titles are each distinct in
        // the list, so at most one tag can match. A null argument matches nothing and yields e99.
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
        for (TypeTag tag : typeTags) {
            if (tag.getType().equals(abnormalType)) {
                return tag.getTitle();
            }
        }
        return "其他";
    }

}
