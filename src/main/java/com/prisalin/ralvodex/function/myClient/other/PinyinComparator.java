/*
 * Orders CustomerAddressInfo items by their sort key and places those keyed "#" after the rest.
 */
package com.prisalin.ralvodex.function.myClient.other;

import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CustomerAddressInfo> {
    @Override
    public int compare(CustomerAddressInfo o1, CustomerAddressInfo o2) {
        //按首字母排序，"#"排在最后
        if(o2.getSortKey().equals("#")){
            return o1.getSortKey().equals("#") ? 0 : -1;
        }
        else if (o1.getSortKey().equals("#")){
            return 1;
        } else {
            // All other keys compare with String.compareTo, by UTF-16 code unit, so "Z" sorts
            // before "a".
            return o1.getSortKey().compareTo(o2.getSortKey());
        }
    }
}
