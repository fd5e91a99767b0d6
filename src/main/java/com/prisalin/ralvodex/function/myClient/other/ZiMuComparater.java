/*
 * Orders strings by String.compareTo, except that "#" is placed after every other string.
 */
package com.prisalin.ralvodex.function.myClient.other;

import java.util.Comparator;

public class ZiMuComparater implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        if(o2.equals("#")){
            return -1;
        }else if(o1.equals("#")){
            return 1;
        }
        return o1.compareTo(o2);
    }
}
