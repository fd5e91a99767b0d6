/*
 * Checks receiver cities against a server list of key controlled cities and warns the operator
 * with a toast when one matches. A single address string or a list of ReceiveModel is loaded into
 * a shared list. One "C405" request then fetches the dictionary using the current user's company,
 * device, employee and mobile. Each returned dictionary value is compared with the first two
 * comma-separated parts of every receiver city.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.GetImportantCityReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetImportantCityRes;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GetImportantCityManager {
    private final Context mContext;
    private final UserInfo mUserInfo;
    /**
     * Reused by both entry points; each one clears it before filling it. The list-taking
     * getImportantCity parameter shadows this field.
     */
    private List<ReceiveModel> cityList = new ArrayList<>();

    public GetImportantCityManager(Context context) {
        this.mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * The raw address becomes a single ReceiveModel whose receiver city is the normalized string.
     */
    public void getImportantCity(String receiverAddress) {
            cityList.clear();
            // Whitespace runs and full-width commas become ASCII commas, and repeated commas are
            // collapsed. For example, "A  B，，C" becomes "A,B,C".
            String replaceAll = receiverAddress.replaceAll("[\\s]+", ",")
                    .replaceAll("[，]+", ",")
                    .replaceAll("[,]+", ",");
            ReceiveModel receiveModel = new ReceiveModel();
            receiveModel.setReceiverCity(replaceAll);
            cityList.add(receiveModel);
            getImportantCity(new ArrayList<>(cityList));
    }

    public void getImportantCitys(List<ReceiveModel> receiveModelList) {
        cityList.clear();
        cityList.addAll(receiveModelList);
        getImportantCity(new ArrayList<>(cityList));
    }

    public void getImportantCity(final List<ReceiveModel> cityList) {
        GetImportantCityReq getImportantCityReq = new GetImportantCityReq();
        GetImportantCityReq.GetImportantCityRequest getImportantCityRequest = new GetImportantCityReq.GetImportantCityRequest();
        getImportantCityRequest.setCompanyNo(mUserInfo.getCompany());
        getImportantCityRequest.setDeviceNo(mUserInfo.getDev1());
        getImportantCityRequest.setUserNo(mUserInfo.getEmpid());
        getImportantCityRequest.setMobile(mUserInfo.getMobile());
        // Fixed dictionary code sent to the server, which selects the list returned in the
        // response data.
        getImportantCityRequest.setCode("lanshou_important_city");
        getImportantCityReq.setData(getImportantCityRequest);
        //发送Json字符串数据请求
        new HttpTask<GetImportantCityReq, GetImportantCityRes>(mContext) {
            @Override
            public void onTrueMsg(GetImportantCityReq request, GetImportantCityRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && Boolean.TRUE.equals(response.getBody().isResult())) {
                    if (!ListUtils.isEmpty(response.getBody().getData())) {
                        List<GetImportantCityRes.GetImportantCityResonse.DataBean> data = response.getBody().getData();
                        for (GetImportantCityRes.GetImportantCityResonse.DataBean dataBean : data) {
                            for (ReceiveModel receiveModel : cityList) {
                                if(CommonUtil.notNull(receiveModel.getReceiverCity())){
                                    String replaceAll = receiveModel.getReceiverCity().replaceAll("[\\s]+", ",")
                                            .replaceAll("[，]+", ",")
                                            .replaceAll("[,]+", ",");
                                    // Each stored city is normalized the same way again before
                                    // splitting, so lists passed to getImportantCitys need no
                                    // preparation.
                                    String[] str = replaceAll.split(",");
                                    // Only addresses with exactly three parts are checked. "A,B,C"
                                    // qualifies, while "A,B" or "A,B,C,D" never triggers a
                                    // warning.
                                    if (str.length == 3) {
                                        // Matches when the dictionary value equals the first or
                                        // second part exactly. For "A,B,C", the value "B" matches
                                        // but "C" does not.
                                        if (str[1].equals(dataBean.getDictValue()) || str[0].equals(dataBean.getDictValue())) {
                                            UIUtils.notRepeatToast("该票件发往地区为重点管控城市，请做好安检视验工作");
                                            // Leaves only the inner loop. The next dictionary
                                            // value is still checked, and notRepeatToast handles
                                            // repeated warnings.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFalseMsg(GetImportantCityReq request, GetImportantCityRes response) {
                // A false response is shown only as a debug toast of its message, and network
                // errors are ignored, so the operator gets no warning in either case.
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastDebug(response.getMsg());
            }

            @Override
            public void onErrorMsg(GetImportantCityReq request) {
            }
        }.sendPostJsonAsyncRequest("C405", getImportantCityReq, true);
    }
}
