// Stand-in for the Alibaba mtop gateway's WindVane plugin registration (the gateway is not to be
// had, so there is no plugin to register).
package com.taobao.mtop;

public class MtopWVPluginRegister {

    public static void register() {
    }
}
