// Stand-in for the call SDK's tool library (com.common.tool): telephone area codes of Chinese
// cities. Only cities whose local numbers all have 8 digits are listed; any other city has no
// area code here ("").
package com.common.tool;

import java.util.HashMap;
import java.util.Map;

public class AreaCodeHelper {
    private static final int LOCAL_LENGTH = 8;
    private static final Map<String, String> CODES = new HashMap<>();

    static {
        String[] table = {"北京", "010", "广州", "020", "上海", "021", "天津", "022", "重庆", "023", "沈阳", "024",
                "南京", "025", "武汉", "027", "成都", "028", "西安", "029", "深圳", "0755", "杭州", "0571",
                "郑州", "0371", "长沙", "0731", "济南", "0531", "青岛", "0532", "福州", "0591", "合肥", "0551",
                "南昌", "0791", "石家庄", "0311", "哈尔滨", "0451", "长春", "0431", "昆明", "0871", "苏州", "0512",
                "无锡", "0510", "宁波", "0574", "大连", "0411", "东莞", "0769", "佛山", "0757"};
        for (int i = 0; i < table.length; i += 2) {
            CODES.put(table[i], table[i + 1]);
        }
    }

    /** The area code of a city ("北京" or "北京市"); "" when unknown. */
    public static String findAreaCode(String city) {
        if (city == null) {
            return "";
        }
        String name = city.trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        String code = CODES.get(name);
        return code == null ? "" : code;
    }

    /** Digits of a local number under the area code; 0 when the code is unknown. */
    public static int findTelephoneLen(String areaCode) {
        return CODES.containsValue(areaCode) ? LOCAL_LENGTH : 0;
    }
}
