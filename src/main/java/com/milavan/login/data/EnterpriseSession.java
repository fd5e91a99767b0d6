package com.milavan.login.data;

import com.milavan.login.api.response.PersonalLoginResponse;

/**
 * 一个快递公司员工账号的会话
 */
public class EnterpriseSession extends PersonalLoginResponse {
}
