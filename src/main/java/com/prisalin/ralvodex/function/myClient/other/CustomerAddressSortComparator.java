/*
 * Orders customer addresses by sort key in natural String order, except that an entry whose key is
 * "#" sorts after every other key and compares equal to another "#".
 */
package com.prisalin.ralvodex.function.myClient.other;

import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

import java.util.Comparator;

/**
 * <p>
 * Description:排序的比较器<br>
 * <p>
 */
public class CustomerAddressSortComparator implements Comparator<CustomerAddressInfo> {

    @Override
    public int compare(CustomerAddressInfo lhs, CustomerAddressInfo rhs) {
        if (rhs.getSortKey().equals("#")) {
            return lhs.getSortKey().equals("#") ? 0 : -1;
        } else if (lhs.getSortKey().equals("#")){
            return 1;
        } else{
            return lhs.getSortKey().compareTo(rhs.getSortKey());
        }
    }
}
