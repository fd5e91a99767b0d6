package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.response.enterprise.EmployeeLoginResponse;
import com.milavan.login.service.EnterpriseLogin;

/**
 * 带支付宝授权码的员工登录
 */
public class EmployeeLoginByAuthCodeRequest extends BaseRequest<EmployeeLoginResponse> {

    @HttpParam("employee_param")
    private EnterpriseLogin.Param param;

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public EmployeeLoginByAuthCodeRequest(EnterpriseLogin.Param param, String authCode) {
        this.param = param;
        this.authCode = authCode;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.login.authcode";
    }
}
