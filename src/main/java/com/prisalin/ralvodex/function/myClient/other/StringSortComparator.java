/*
 * Orders strings in natural String order, except that "#" is placed after every other string.
 */
package com.prisalin.ralvodex.function.myClient.other;

import java.util.Comparator;

/**
 * <p>
 * Description:简单的字符串排序<br>
 * <p>
 */
public class StringSortComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        if (rhs.equals("#")) {
            return -1;
        } else if (lhs.equals("#")){
            return 1;
        } else{
            return lhs.compareTo(rhs);
        }
    }


}
