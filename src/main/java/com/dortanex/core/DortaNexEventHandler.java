/*
 * Adds empty login, accept and SDK-log callbacks to CallEventHandler, and also serves as the CRLog
 * log callback.
 */
package com.dortanex.core;

import com.common.log.CRLog;

class DortaNexEventHandler extends CallEventHandler implements CRLog.LogCallback {
    public void loginSuccess() {};
    public void loginFail(SVSDK_ERR_DEF errType) {};
    public void acceptSuccess() {};
    public void acceptFail(SVSDK_ERR_DEF errType) {};
    public void SDKLog(SVSDK_LOG_LEVEL logLvl, String tag, String text) {}
}
