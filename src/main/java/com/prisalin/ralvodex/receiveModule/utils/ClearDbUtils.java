/*
 * Resets the current user's locally cached collection data. The constructor binds the wait-print
 * and receive DAO helpers to a context, and clearDb uses them after blanking six per-user
 * timestamp keys. Call clearDb only while a user is set, since each key write reads that user's
 * mobile.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import android.content.Context;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;

/**
 * 清除当前用户的本地揽件数据及各列表的同步时间
 */
public class ClearDbUtils {

    private WaitPrintModelDaoUtils mWaitPrintModelDaoUtils;
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;

    public ClearDbUtils(Context context){
        mWaitPrintModelDaoUtils = new WaitPrintModelDaoUtils(context);
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(context);

    }

    /**
     * Each of the six keys is written for the current user's mobile with an empty value. The two
     * deleteAll calls follow and run even if the keys were already empty.
     */
    public void clearDb(){
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"NotPrintOrderFragmentModifiedTime","");
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"NotPrintModifiedTime","");
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"NotReceiveFragmentModifiedTime","");
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"HasReceiveFragmentModifiedTime","");
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"AbnormalReceiveFragmentModifiedTime","");
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),"orderStatuesLastTime","");
        mWaitPrintModelDaoUtils.deleteAll();
        mReceiveModelDaoUtils.deleteAll();
    }
}
