/*
 * Asks the server, with code "C396", for the current courier account's state and stores the answer
 * as "true" or "false" in shared preferences. The value goes under get_agree_list_state, keyed by
 * the user's mobile. Only the success callback writes it, so error and false responses leave any
 * earlier value in place.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.order.request.GetStateReq;
import com.prisalin.ralvodex.receiveModule.order.response.UpLoadAppointmentTimeRes;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

public class GetStateManager {

    private final Context mContext;
    private final UserInfo mCurrentUser;

    public GetStateManager(Context context) {
        this.mContext = context;
        mCurrentUser = CommonUtil.getCurrentUser();
    }


    //查询当前账号的状态, 结果保存到 get_agree_list_state
    public void getStateHttp(){
        GetStateReq req = new GetStateReq();
        GetStateReq.GetStateRequest mRequest = new GetStateReq.GetStateRequest();
        // The courier id is the company code followed directly by the employee id, with no
        // separator.
        mRequest.setCourierId(mCurrentUser.getCompany()+mCurrentUser.getEmpid());
        req.setData(mRequest);

        HttpTask<GetStateReq, UpLoadAppointmentTimeRes> task = new HttpTask<GetStateReq, UpLoadAppointmentTimeRes>(mContext) {

            @Override
            public void onTrueMsg(GetStateReq req, UpLoadAppointmentTimeRes resultData) {
                // Any exception thrown while reading or storing the answer is caught and shown
                // only as a debug toast, so nothing is stored if it happens before the write.
                try {
                    if(CommonUtil.notNull(resultData) && CommonUtil.notNull(resultData.getBody())){
                        if(CommonUtil.notNull(resultData.getBody().getData())){

                            // Only a non-null data value that is true stores "true"; a null
                            // result, null body or null data all store "false".
                            if((boolean)resultData.getBody().getData()){
                                ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"get_agree_list_state",String.valueOf("true"));
                            }else{
                                ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"get_agree_list_state",String.valueOf("false"));
                            }

                        }else{
                            ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"get_agree_list_state",String.valueOf("false"));
                        }
                    }else{
                        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"get_agree_list_state",String.valueOf("false"));
                    }

                } catch (Exception e) {
                    UIUtils.showToastDebug(e.toString());
                }
            }

            @Override
            public void onErrorMsg(GetStateReq requestData) {
                UIUtils.showToastDebug("接口调用失败");
            }

            @Override
            public void onFalseMsg(GetStateReq requestData, UpLoadAppointmentTimeRes resultData) {
                UIUtils.showToastSafe(resultData.getMsg());
            }
        };

        task.sendPostJsonAsyncRequest("C396", req, true);

    }
}
