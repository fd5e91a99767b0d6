/*
 * Fetches and validates the pickup orders a courier has imported from a spreadsheet, using two
 * asynchronous JSON POST requests. Both build the same request body from the user captured at
 * construction. Both send every outcome, whether success, server rejection or transport error, to
 * a single GetExcelDataListener: getExcelData reports through the onGetExcel pair, and
 * checkExcelData through the onCheckExcel pair. setExcelDataLister must be called before a
 * request's response arrives, since every callback invokes the listener directly.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveCommonReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.CheckExcelRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.GetExcelRes;

import java.util.List;

/**
 * 揽件引入excel中的订单进行扫描
 */

public class ExcelManager {
    private GetExcelDataListener mGetExcelDataListener;
    private UserInfo mUserInfo;
    /**
     * The activity is handed to each HttpTask as its context.
     */
    private BaseActivity mContext;

    public ExcelManager(BaseActivity context) {
        mContext = context;
        // The user is read only here, so every request carries this user's company, employee id,
        // device and mobile, even if the current user changes later.
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 查询导入的excel运单数据
     */
    public void getExcelData() {
        //参数组合
        ReceiveCommonReq postInfo = new ReceiveCommonReq();
        // The body identifies the caller only; the server is expected to find the imported file
        // from these four fields.
        ReceiveCommonReq.ReceiveCommonRequest data = new ReceiveCommonReq.ReceiveCommonRequest();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setUserNo(mUserInfo.getEmpid());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setMobile(mUserInfo.getMobile());
        postInfo.setData(data);
        new HttpTask<ReceiveCommonReq, GetExcelRes>(mContext) {
            @Override
            public void onTrueMsg(ReceiveCommonReq commonReq, GetExcelRes resModel) {
                // Missing response or body gives the default "not found, please re-import"
                // message. With result true, success needs a non-empty order list, and an empty
                // list fails with that same message. With result false, the server's remark is
                // passed through.
                if (CommonUtil.notNull(resModel) && CommonUtil.notNull(resModel.getBody())) {
                    if (resModel.getBody().isResult()) {
                        List<OrderDataBean> orderDataBeanList = resModel.getBody().getData();
                        if (ListUtils.isEmpty(orderDataBeanList)) {
                            mGetExcelDataListener.onGetExcelFail("未查询到您导入的文件，请重新导入");
                        } else {
                            mGetExcelDataListener.onGetExcelSuccess(orderDataBeanList);
                        }
                        return;
                    } else {
                        mGetExcelDataListener.onGetExcelFail(resModel.getBody().getRemark());
                    }
                } else {
                    mGetExcelDataListener.onGetExcelFail("未查询到您导入的文件，请重新导入");
                }
            }

            @Override
            public void onFalseMsg(ReceiveCommonReq commonReq, GetExcelRes resModel) {
                super.onFalseMsg(commonReq, resModel);
                // The base handling runs first, then the body's remark is forwarded, or the
                // default message when there is no body.
                if (CommonUtil.notNull(resModel.getBody())) {
                    mGetExcelDataListener.onGetExcelFail(resModel.getBody().getRemark());
                } else {
                    mGetExcelDataListener.onGetExcelFail("未查询到您导入的文件，请重新导入");
                }
            }

            @Override
            public void onErrorMsg(ReceiveCommonReq commonReq) {
                super.onErrorMsg(commonReq);
                // A transport error carries no response, so only the default message can be
                // reported.
                mGetExcelDataListener.onGetExcelFail("未查询到您导入的文件，请重新导入");
            }

        }.sendPostJsonAsyncRequest("C513", postInfo, true);
    }

    /**
     * 检测excel文件中的数据合法性
     */
    public void checkExcelData() {
        //参数组合
        ReceiveCommonReq postInfo = new ReceiveCommonReq();
        // Same body as getExcelData; only the request code C517 and the response type differ.
        ReceiveCommonReq.ReceiveCommonRequest data = new ReceiveCommonReq.ReceiveCommonRequest();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setUserNo(mUserInfo.getEmpid());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setMobile(mUserInfo.getMobile());
        postInfo.setData(data);
        new HttpTask<ReceiveCommonReq, CheckExcelRes>(mContext) {
            @Override
            public void onTrueMsg(ReceiveCommonReq commonReq, CheckExcelRes resModel) {
                // Same decision order as getExcelData, except that success needs a non-null
                // DataBean instead of a non-empty list.
                if (CommonUtil.notNull(resModel) && CommonUtil.notNull(resModel.getBody())) {
                    if (resModel.getBody().isResult()) {
                        CheckExcelRes.CheckExcelResponse.DataBean dataBean = resModel.getBody().getData();
                        if (CommonUtil.notNull(dataBean)) {
                            mGetExcelDataListener.onCheckExcelSuccess(dataBean);
                        } else {
                            mGetExcelDataListener.onCheckExcelFail("未查询到您导入的文件，请重新导入");
                        }
                        return;
                    } else {
                        mGetExcelDataListener.onCheckExcelFail(resModel.getBody().getRemark());
                    }
                } else {
                    mGetExcelDataListener.onCheckExcelFail("未查询到您导入的文件，请重新导入");
                }
            }

            @Override
            public void onFalseMsg(ReceiveCommonReq commonReq, CheckExcelRes resModel) {
                super.onFalseMsg(commonReq, resModel);
                if (CommonUtil.notNull(resModel.getBody())) {
                    mGetExcelDataListener.onCheckExcelFail(resModel.getBody().getRemark());
                } else {
                    mGetExcelDataListener.onCheckExcelFail("未查询到您导入的文件，请重新导入");
                }
            }

            @Override
            public void onErrorMsg(ReceiveCommonReq commonReq) {
                super.onErrorMsg(commonReq);
                mGetExcelDataListener.onCheckExcelFail("未查询到您导入的文件，请重新导入");
            }

        }.sendPostJsonAsyncRequest("C517", postInfo, true);
    }

    /**
     * Each response triggers exactly one method from its own request's pair, so the caller can
     * tell which request finished from the method invoked.
     */
    public interface GetExcelDataListener {
        void onGetExcelFail(String errorMsg);

        void onGetExcelSuccess(List<OrderDataBean> orderDataBeanList);

        void onCheckExcelFail(String errorMsg);

        void onCheckExcelSuccess(CheckExcelRes.CheckExcelResponse.DataBean dataBean);
    }

    /**
     * Replaces any earlier listener; both requests report to whichever listener is set when their
     * response arrives.
     */
    public void setExcelDataLister(GetExcelDataListener listener) {
        mGetExcelDataListener = listener;
    }


}
