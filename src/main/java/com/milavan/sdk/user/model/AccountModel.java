/*
 * Builds account request actions from the SDK's shared HTTP engine and supplies a step that turns
 * a session-check response into a Session. Each request method wraps its argument in a request
 * parameter object and returns the flow stage that createAction produces. loginRegister, update
 * and registerUser start a flow. memberCheck returns a Transform from Void, so it is chained after
 * an earlier step, and its output type is what handleSession takes as input. handleSession also
 * writes the returned user id into the UserInfo it was given, so the caller's object changes as a
 * side effect.
 */
package com.milavan.sdk.user.model;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.top.model.TopData;
import com.milavan.sdk.user.api.LoginCheckParam;
import com.milavan.sdk.user.api.LoginRegisterParam;
import com.milavan.sdk.user.api.LoginResponse;
import com.milavan.sdk.user.api.RegisterUserInfoParam;
import com.milavan.sdk.user.api.SessionModel;
import com.milavan.sdk.user.api.UpdateUserInfoParam;
import com.milavan.sdk.user.api.UpdateUserInfoResponse;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.UserInfo;

import workflow.Flow;
import workflow.branch.StartFlow;
import workflow.branch.Transform;

public class AccountModel {

    public static StartFlow<TopData<LoginResponse>> loginRegister(UserInfo userInfo){
        return CourierSDK.instance().getHttpEngine().createAction(new LoginRegisterParam(userInfo));
    }

    public static StartFlow<TopData<UpdateUserInfoResponse>> update(LoginResponse.UserInfoEntity.UserInfoDOEntity userInfoDOEntity){
        return CourierSDK.instance().getHttpEngine().createAction(new UpdateUserInfoParam(userInfoDOEntity));
    }


    /**
     * Unlike the other request methods, this returns a Transform whose input is Void, so it
     * extends an existing flow rather than starting one.
     */
    public static Transform<Void, TopData<SessionModel>> memberCheck(UserInfo userInfo){
        return CourierSDK.instance().getHttpEngine().createAction(new LoginCheckParam(userInfo));
    }

    public static StartFlow<TopData<Void>> registerUser(UserInfo userInfo){
        return CourierSDK.instance().getHttpEngine().createAction(new RegisterUserInfoParam(userInfo));
    }



    /**
     * Copies the cp_session and signature_do parts of the response into a new Session. Each block
     * is skipped when its part is absent, which leaves those Session fields unset. The captured
     * userInfo gets the user id as its open id, but only when cp_session is present.
     */
    public static Transform<TopData<SessionModel>, Session> handleSession(final UserInfo userInfo) {
        return new Transform<TopData<SessionModel>, Session>() {

            @Override
            public Session call(TopData<SessionModel> topData) {
                Session session = null;
                // topData.modelData is dereferenced without a check, so only data may be null
                // here.
                if (topData.modelData.data != null) {
                    session = new Session();

                    SessionModel.CpSession cpSession = topData.modelData.data.cp_session;
                    if (cpSession != null) {
                        session.setCnUserID(cpSession.cn_user_id);
                        session.setSession(cpSession.session_id);
                        userInfo.setOpenID(session.getCnUserID());
                    }

                    SessionModel.SignatureDo signatureDo = topData.modelData.data.signature_do;
                    if (signatureDo != null) {
                        session.setAppToken(signatureDo.app_token);
                        session.setDoMain(signatureDo.domain);
                        session.setNonce(signatureDo.nonce);
                        session.setSignature(signatureDo.signature);
                        session.setTimestamp(signatureDo.timestamp);
                    }
                } else {
                    // Null data hands a RuntimeException to Flow.throwException, and session stays
                    // null.
                    Flow.throwException(new RuntimeException("Session is Null!"));
                }

                return session;
            }
        };

    }

}
