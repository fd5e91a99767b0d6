/*
 * Looks up the waybills packed under a scanned big-package code with an async POST, cleans the
 * returned numbers and reports to a BigCodeDealListener. queryMailListByBigCode sends the request,
 * and its callbacks route either to dealList or to a failure call; dealList then filters the
 * numbers and reports. release drops the listener, so replies that arrive later are ignored.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.distribution.net.QueryMailByBigCodeReq;
import com.prisalin.ralvodex.function.distribution.net.QueryMailByBigCodeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description描述: 配送扫描工具类 大包号扫描
 */
public class BigCodeDealManager {
    Context context;
    BigCodeDealListener listener;
    private UserInfo mUserInfo;


    public BigCodeDealManager(Context context, BigCodeDealListener listener) {
        this.context = context;
        this.listener = listener;
        // The user is read once here, and queryMailListByBigCode needs it to be non-null because
        // it reads company, empid, mobile and dev1 from it.
        mUserInfo = CommonUtil.getCurrentUser();
    }

    public void release() {
        this.listener = null;
    }


    /**
     * 根据大包号查询单号列表
     */
    public void queryMailListByBigCode(final String bidCode) {
        QueryMailByBigCodeReq request = new QueryMailByBigCodeReq();
        QueryMailByBigCodeReq.Request req = new QueryMailByBigCodeReq.Request(bidCode, mUserInfo.getCompany(), mUserInfo.getEmpid(), mUserInfo.getMobile(), mUserInfo.getDev1());
        request.setData(req);
        new HttpTask<QueryMailByBigCodeReq, QueryMailByBigCodeRes>(context) {

            @Override
            public void onTrueMsg(QueryMailByBigCodeReq req, QueryMailByBigCodeRes res) {
                // Anything short of a successful, result-true body with data counts as an error
                // and is reported as bigCodeDealfail(false). A good body with an empty list means
                // the package holds nothing and is reported as true.
                if (res != null && res.isSuccess() && res.getBody() != null && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                    List<String> list = res.getBody().getData().getList();
                    if (!ListUtils.isEmpty(list)) {
                        dealList(list, bidCode);
                    } else {
                        if (listener != null) {
                            listener.bigCodeDealfail(true);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.bigCodeDealfail(false);
                    }
                }
            }

            @Override
            public void onErrorMsg(QueryMailByBigCodeReq queryMailByBigCodeReq) {
                if (listener != null)
                    listener.bigCodeDealfail(false);
            }

            @Override
            public void onFalseMsg(QueryMailByBigCodeReq queryMailByBigCodeReq, QueryMailByBigCodeRes queryMailByBigCodeRes) {
                if (listener != null)
                    listener.bigCodeDealfail(false);
            }


        }.sendPostJsonAsyncRequest("C372", request, true);
    }

    private void dealList(List<String> list, String bidCode) {
        List<String> colates = new ArrayList<>();

        //去掉 YD 前缀后，只保留合法单号
        for (String it : list) {
            // replace removes every "YD" in the string, not only the prefix, so "YD12YD3" becomes
            // "123".
            if (it.startsWith("YD"))
                it = it.replace("YD", "");
            if (CheckHelper.checkBarCode(it))
                colates.add(it);
        }
        // If every entry fails the barcode check, this is reported like an empty package, with
        // true.
        if (ListUtils.isEmpty(colates)) {
            if (listener != null) {
                listener.bigCodeDealfail(true);
            }
        } else {
            // The big code goes last, after the valid numbers, so two valid entries give a
            // three-item list ending in bidCode.
            colates.add(bidCode);
            if (listener != null) {
                listener.bigCodeDealSuccess(colates, bidCode);
            }
        }

    }

}
