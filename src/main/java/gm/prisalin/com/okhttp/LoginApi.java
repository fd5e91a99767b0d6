/*
 * Logs a user in through the SMS SDK endpoint. On success it saves the user, sets up the token and
 * the encryption library, opens the home screen and reports to a LoginCallBack.
 * loginGroupsMessages stores the caller's details in fields, because the hooks of the task built
 * in the constructor read them when the reply arrives.
 */
package gm.prisalin.com.okhttp;

import android.content.Context;
import android.content.Intent;

import gm.prisalin.com.activity.GmHomeActivity;
import gm.prisalin.com.base.GmApplication;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.LoginGmReq;
import gm.prisalin.com.http.LoginGmRes;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.LogUtils;
import gm.prisalin.com.utils.UIUtils;

public class LoginApi {
    private Context mContext;
    private String name;
    private String appid;
    private String pass;
    private String empId;
    private String company;
    private LoginCallBack callBack;
    /**
     * The login task is built once here and reused by every login call, so its busy flag drops a
     * second login sent before the first reply.
     */
    public LoginApi(Context context) {
        mContext=context;
        mLoginTask=createLoginTask();
        GmApplication.init(context);
    }

    /**
     *登录集团短信
     */

    public void loginGroupsMessages(String empId,String company,String mobile,String name,String appid,String pass,final LoginCallBack callBack){
        this.appid=appid;
        this.pass=pass;
        this.empId=empId;
        this.company=company;
        this.callBack=callBack;
        LoginGmReq request=new LoginGmReq();
        LoginGmReq.LoginGmReqBean header=new LoginGmReq.LoginGmReqBean();
        header.setUserId(mobile);
        header.setSdkId("smssdk");
        this.name=name;
        header.setAppId(appid);
        header.setAppKey(pass);
        request.setData(header);
        // Sent unencrypted, so the reply is parsed without decryption.
        mLoginTask.sendPostStringAsyncRequest("yundabm.smssdk.login",request,false,GmCommonUtil.httpVersion);
    }

    HttpTask<LoginGmReq,LoginGmRes> mLoginTask;

    private HttpTask<LoginGmReq,LoginGmRes> createLoginTask(){
        return new HttpTask<LoginGmReq,LoginGmRes>(mContext){
        @Override
        public void onTrueMsg(LoginGmReq request, LoginGmRes response) {
            if (response.isSuccess()){
                // A server success whose result flag is false still counts as a failed login: a
                // toast is shown and onFails receives "error".
                if (response.getBody().isResult()){
                    LoginGmRes.LoginGmResBean body= response.getBody();
                    UserInfo user=new UserInfo();
                    // The mobile number is taken back from the request header, where it was sent
                    // as the user id.
                    user.setMobile(request.getData().getUserId()); //手机号
                    user.setName(name);//名字

                    user.setToken(body.getToken());
                    user.setPublicKey(body.getPublicKey());
                    user.setOpenid(body.getOpenid());
                    user.setAppid(appid);
                    user.setPass(pass);
                    user.setEmpid(empId);
                    user.setCompany(company);
                    // The user is set and saved before initToken and initEncyptLib run. The
                    // library result is only logged, and the home screen and onTrue follow either
                    // way.
                    GmCommonUtil.setCurrentUser(user);
                    GmCommonUtil.saveCurrentUser();

                    GmCommonUtil.initToken();
                    //初始化加密库
                    if(GmCommonUtil.initEncyptLib()){
                        LogUtils.d("初始化库成功");
                    }
                    else{
                        LogUtils.d("初始化库失败");
                    }
                    mContext.startActivity(new Intent(mContext, GmHomeActivity.class));
                    callBack.onTrue();
                }else{
                    UIUtils.showToastSafe("登录失败");
                    callBack.onFails("error");
                }
            }else{
                callBack.onFails("error");
            }
        }

        @Override
        public void onFalseMsg(LoginGmReq stringBaseRequest, LoginGmRes response) {
            super.onFalseMsg(stringBaseRequest, response);
            // Passes the server message, including for the token error codes that HttpTask routes
            // to this hook.
            callBack.onFails(response.getMsg());
        }

        @Override
        public void onErrorMsg(LoginGmReq stringBaseRequest) {
            // super shows the network-error toast and stores the CONNECTION_ERROR package before
            // the caller receives "error".
            super.onErrorMsg(stringBaseRequest);
            callBack.onFails("error");
        }

        };
    }
}
