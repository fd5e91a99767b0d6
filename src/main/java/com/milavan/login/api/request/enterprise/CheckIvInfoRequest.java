package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.response.enterprise.CheckIvInfoResponse;
import com.milavan.login.service.EnterpriseLogin;

/**
 * 核身：可用的核身方式
 */
public class CheckIvInfoRequest extends BaseRequest<CheckIvInfoResponse> {

    @HttpParam("employee_param")
    private EnterpriseLogin.Param param;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public CheckIvInfoRequest(EnterpriseLogin.Param param) {
        this.param = param;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.iv.info";
    }
}
