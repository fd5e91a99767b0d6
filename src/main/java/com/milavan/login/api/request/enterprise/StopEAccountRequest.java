package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.service.EnterpriseLogin;

/**
 * 离职原员工账号
 */
public class StopEAccountRequest extends BaseRequest<Boolean> {

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("employee_param")
    private EnterpriseLogin.Param param;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public StopEAccountRequest(String authCode, EnterpriseLogin.Param param) {
        this.authCode = authCode;
        this.param = param;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.account.stop";
    }
}
