package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.service.EnterpriseLogin;

/**
 * 更新员工账号对应的快递公司用户 ID
 */
public class ChangeCPUidRequest extends BaseRequest<Boolean> {

    @HttpParam("employee_param")
    private EnterpriseLogin.Param param;

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public ChangeCPUidRequest(EnterpriseLogin.Param param, String authCode) {
        this.param = param;
        this.authCode = authCode;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.cpuid.change";
    }
}
