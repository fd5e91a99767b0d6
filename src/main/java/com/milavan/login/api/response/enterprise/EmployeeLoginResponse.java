package com.milavan.login.api.response.enterprise;

import com.milavan.login.data.EnterpriseSession;
import com.milavan.login.data.PersonalSession;
import com.milavan.sdk.top.model.ApiModel;

import java.util.List;

/**
 * 员工登录结果：个人主账号、各快递公司的员工账号、服务站账号和快递柜账号的登录结果
 */
public class EmployeeLoginResponse implements ApiModel {

    public PersonalSession primaryAccount;

    public EmpAccounts empAccounts;

    public EnterpriseSession fwdAccount;

    public EnterpriseSessionWrap cntd_login_result;

    public static class EmpAccounts {
        public List<EnterpriseSession> emplogindtos;
    }

    /**
     * 一个账号的登录结果，失败时带错误码和错误信息
     */
    public static class EnterpriseSessionWrap {
        public boolean success;
        public String error_code;
        public String error_message;
        public EnterpriseSession data;
    }
}
