package com.prisalin.ralvodex.function.address.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class AddCustomerAddressRes extends ResponseBean<AddCustomerAddressRes> {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
