package com.milavan.login.data;

import com.milavan.login.api.response.PersonalLoginResponse;

/**
 * 个人（主）账号的会话
 */
public class PersonalSession extends PersonalLoginResponse {

    public static PersonalSession from(PersonalLoginResponse response) {
        if (response == null) {
            return null;
        }
        PersonalSession session = new PersonalSession();
        session.sessionDO = response.sessionDO;
        session.userInfoDO = response.userInfoDO;
        return session;
    }
}
