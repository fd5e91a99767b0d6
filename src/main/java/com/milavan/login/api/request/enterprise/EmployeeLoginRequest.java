package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.response.enterprise.EmployeeLoginResponse;
import com.milavan.login.service.EnterpriseLogin;

/**
 * 员工登录
 */
public class EmployeeLoginRequest extends BaseRequest<EmployeeLoginResponse> {

    @HttpParam("employee_param")
    private EnterpriseLogin.Param param;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public EmployeeLoginRequest(EnterpriseLogin.Param param) {
        this.param = param;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.login";
    }
}
