/*
 * Builds fixed tables of TypeTag entries and maps between a tag's type string and its display
 * title by linear search. Every list method builds a new ArrayList on each call, so callers can
 * change entries, such as their selection flag, without affecting later calls. The lookup methods
 * rebuild their table each time and return a fallback when nothing matches.
 */
package com.prisalin.ralvodex.receiveModule;

import java.util.ArrayList;
import java.util.List;

public class TypeTagHelper {
    /**
     * 下单
     */
    public static List<TypeTag> getOrderTpyeList() {
        List<TypeTag> list = new ArrayList<>();
        list.add(new TypeTag("pt", "普通"));
        list.add(new TypeTag("topay", "到付"));
        return list;
    }

    /**
     * 寄件方式
     **/
    public static String getOrderType(String goodTitle) {
        // equals is called on the table's title, so a null or unknown title returns "" instead of
        // throwing.
        for (TypeTag type_obj : getOrderTpyeList()) {
            if (type_obj.getTitle().equals(goodTitle)) {
                return type_obj.getType();
            }
        }
        return "";
    }

    /**
     * 获取title
     **/
    public static String getOrderTitle(String goodType) {
        for (TypeTag type_obj : getOrderTpyeList()) {
            // For example, "topay" matches the second entry and returns "到付"; any other value,
            // including null, returns "".
            if (type_obj.getType().equals(goodType)) {
                return type_obj.getTitle();
            }
        }
        return "";
    }


    //得到物品的OrderTypeList
    public static List<TypeTag> getExpressTpyeList() {
        // The list order is the display order, not code order, and "8" is kept last.
        List<TypeTag> list = new ArrayList<>();
        list.add(new TypeTag("5", "食品"));
        list.add(new TypeTag("0", "文件票件"));
        list.add(new TypeTag("1", "电子产品"));
        list.add(new TypeTag("2", "服装鞋帽"));
        list.add(new TypeTag("3", "化妆品"));
        list.add(new TypeTag("4", "贵重饰品"));
        list.add(new TypeTag("6", "工艺品"));
        list.add(new TypeTag("7", "玩具乐器"));
        list.add(new TypeTag("9", "易碎品"));
        list.add(new TypeTag("10", "家用电器"));

        list.add(new TypeTag("8", "其他类"));
        return list;
    }

    //得到物品Type
    public static String getExpressTpye(String goodTitle) {
        for (TypeTag type_obj : getExpressTpyeList()) {
            if (type_obj.getTitle().equals(goodTitle)) {
                return type_obj.getType();
            }
        }
        // An unknown title maps to "8", which is the type of "其他类", the same entry getExpressTitle
        // falls back to. For example, "服装鞋帽" gives "2", and null gives "8".
        return "8";
    }

    //获取物品title
    public static String getExpressTitle(String goodType) {
        for (TypeTag type_obj : getExpressTpyeList()) {
            if (type_obj.getType().equals(goodType)) {
                return type_obj.getTitle();
            }
        }
        return "其他类";
    }

    //获取异常类型title
    public static String getAbnormalTypeTitle(String abnormalType) {
        for (TypeTag type_obj : getAbnormalTypeList()) {
            if (type_obj.getType().equals(abnormalType)) {
                return type_obj.getTitle();
            }
        }
        // Searches the full abnormal list, so "500" and "999" also resolve here; any other type
        // returns this fixed title.
        return "客户无法联系上";
    }

    //获取列表
    public static List<TypeTag> getAbnormalTypeList() {
        // A superset of the two lists below: it adds "500" and "999" after the six shared entries.
        List<TypeTag> list = new ArrayList<>();
        list.add(new TypeTag("2", "客户主动取消"));
        list.add(new TypeTag("9", "客户重复下单"));
        list.add(new TypeTag("3", "联系不上客户"));
        list.add(new TypeTag("201", "揽件地址分配错误"));
        list.add(new TypeTag("4", "运费无法达成一致"));

        list.add(new TypeTag("1", "违禁品"));

        list.add(new TypeTag("500", "微笑取消"));
        list.add(new TypeTag("999", "取消发货"));
        return list;
    }

    //获取异常类型的列表
    public static List<TypeTag> getAbnormalDialogData() {
        // Has the same six entries, in the same order, as getAbnormalFragmentTypeList.
        List<TypeTag> list = new ArrayList<>();
        list.add(new TypeTag("2", "客户主动取消"));
        list.add(new TypeTag("9", "客户重复下单"));
        list.add(new TypeTag("3", "联系不上客户"));
        list.add(new TypeTag("201", "揽件地址分配错误"));
        list.add(new TypeTag("4", "运费无法达成一致"));
        list.add(new TypeTag("1", "违禁品"));
        return list;
    }

    //获取异常类型的列表 不包括地址不详
    public static List<TypeTag> getAbnormalFragmentTypeList() {
        List<TypeTag> list = new ArrayList<>();
        list.add(new TypeTag("2", "客户主动取消"));
        list.add(new TypeTag("9", "客户重复下单"));
        list.add(new TypeTag("3", "联系不上客户"));
        list.add(new TypeTag("201", "揽件地址分配错误"));
        list.add(new TypeTag("4", "运费无法达成一致"));
        list.add(new TypeTag("1", "违禁品"));
        return list;
    }

    //获取关联账号类型列表
    public static List<TypeTag> getProtocolAcctTypeList() {
        List<TypeTag> list = new ArrayList<>();
        // Built with isSelect false, so every call starts with nothing selected.
        list.add(new TypeTag("ybx_shb", "示例宝", false));
        list.add(new TypeTag("ydcs_shb", "示例超市", false));
        return list;
    }

    //获取账号管理账单  筛选账单的各种状态
    public static List<TypeTag> getPayHistoryTypeList() {
        List<TypeTag> list = new ArrayList<>();
        // Each call returns fresh entries with isSelect false, so a previous selection never
        // carries over.
        list.add(new TypeTag("-1", "全部", false));
        list.add(new TypeTag("0", "待支付", false));
        list.add(new TypeTag("1", "已支付", false));
        list.add(new TypeTag("3", "退款中", false));
        list.add(new TypeTag("4", "已退款", false));
        return list;
    }



}
