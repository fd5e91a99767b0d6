/*
 * Holds a static lookup from product type codes such as "B0" to their display labels, filled once
 * when the class is loaded.
 */
package com.prisalin.ralvodex.function.order;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: ProductTypeMap
 * </p>
 * <p>
 * Description: 商品类型码表
 * </>
 */

public class ProductTypeMap {
    public static final Map<String, String> productTypes = new HashMap<String, String>();

    static {
        productTypes.put("B0", "特惠");
        productTypes.put("B1", "特快");
        productTypes.put("B2", "平邮");
    }
}
