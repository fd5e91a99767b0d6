/*
 * Loads a native library once when the class initializes and exposes one native call that takes
 * order, GPS and branch-location beans and returns a list of CustomerSent2C results.
 */
package com.prisalin.suspectedsign.grid;

import com.prisalin.suspectedsign.grid.jnibean.BranchLoc2C;
import com.prisalin.suspectedsign.grid.jnibean.CustomerSent2C;
import com.prisalin.suspectedsign.grid.jnibean.GpsData2C;
import com.prisalin.suspectedsign.grid.jnibean.Order2C;

import java.util.ArrayList;

public class Java2C {

    //导入库
    static {
        // If the library cannot be loaded, class initialization fails, so the first use of Java2C
        // throws instead of reaching the native method.
        System.loadLibrary("SuspectedOrder");
    }

    /*
     * 获取疑似代签单
     */

    public static native ArrayList<CustomerSent2C> getSuspectedSignOrders(ArrayList<Order2C> orderArrayList, ArrayList<GpsData2C> allGpsDataList,
                                                                   BranchLoc2C branchLocation);

}
