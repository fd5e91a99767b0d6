/*
 * Holds the BaseActivity passed to its constructor and defines no further behaviour.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.prisalin.ralvodex.common.base.BaseActivity;

public class AddressCheckManager {

    private BaseActivity mContext;

    public AddressCheckManager(BaseActivity context) {
        mContext = context;
    }

}
