package com.milavan.login.data;

import com.milavan.login.api.response.enterprise.EmployeeLoginResponse;

import java.util.Map;

/**
 * 登录后的全部账号：个人主账号、按 cpCode 的员工账号、快递柜账号
 */
public class Session {

    private PersonalSession primaryAccount;

    private Map<String, EnterpriseSession> enterpriseAccounts;

    private EmployeeLoginResponse.EnterpriseSessionWrap kuaidiAccount;

    public PersonalSession getPrimaryAccount() {
        return primaryAccount;
    }

    public void setPrimaryAccount(PersonalSession primaryAccount) {
        this.primaryAccount = primaryAccount;
    }

    public Map<String, EnterpriseSession> getEnterpriseAccounts() {
        return enterpriseAccounts;
    }

    public void setEnterpriseAccounts(Map<String, EnterpriseSession> enterpriseAccounts) {
        this.enterpriseAccounts = enterpriseAccounts;
    }

    public EmployeeLoginResponse.EnterpriseSessionWrap getKuaidiAccount() {
        return kuaidiAccount;
    }

    public void setKuaidiAccount(EmployeeLoginResponse.EnterpriseSessionWrap kuaidiAccount) {
        this.kuaidiAccount = kuaidiAccount;
    }
}
