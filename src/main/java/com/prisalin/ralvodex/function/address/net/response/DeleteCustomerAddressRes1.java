package com.prisalin.ralvodex.function.address.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class DeleteCustomerAddressRes1 extends ResponseBean<DeleteCustomerAddressRes1> {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
