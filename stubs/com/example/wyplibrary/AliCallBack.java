// Stand-in for the WYP H5 ticket SDK (com.example.wyplibrary): how the SDK asks the host to run
// an Alipay authorisation (WorkListener.work); the host answers with WypSdk.setCode.
package com.example.wyplibrary;

public class AliCallBack {
    public interface WorkListener {
        void work();
    }

    private WorkListener listener;

    public void setCallback(WorkListener listener) {
        this.listener = listener;
    }
}
