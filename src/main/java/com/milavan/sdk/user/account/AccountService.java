package com.milavan.sdk.user.account;

import android.app.Activity;

import com.milavan.sdk.user.LoginListener;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.User;
import com.milavan.sdk.user.entity.UserInfo;

import java.util.List;

/**
 * The courier's accounts: login, sessions and user data of each account type
 * ("type_session_person", "type_session_default", "type_session_group", "type_session_kuaidi").
 */
public interface AccountService {

    Session session();

    Session session(String sellerType);

    List<User> getAllUserInfos();

    User userInfo();

    User userInfo(String sellerType);

    UserInfo cpUserInfo();

    void login(Activity context, UserInfo cpUserInfo, boolean isOnlyLogin, LoginListener listener);

    void handleLoginData(com.milavan.login.data.Session session, LoginListener listener);

    void logout();

    void saveUserInfo(User user);

    void addListener(AccountListener l);

    void removeListener(AccountListener l);

    boolean isLogin();

    boolean isHasEnterpriseUser();

    void accsLogin(Session session, User user);

    void accsLogout();

    void updatePhone(String phone);

    /**
     * The session code of the current account, sent as the token of the older API calls.
     */
    default String token() {
        Session session = session();
        return session == null ? null : session.getSession();
    }
}
