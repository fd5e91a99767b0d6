/*
 * Stores unsigned parcels fetched from the network in the local sign-list table, then opens the
 * sign list together with its map view. saveNetDataToDB writes the records in list order and calls
 * openAssistant once after the loop, so the screens open even when the list is empty.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.RequestTimeUtils;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.fragment.NotSignForListFragment;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;

import java.util.List;

public class SignListSaver {
    public SignListServer signListServer;

    /**
     * 网络数据转换数据库中的model，然后保存
     * 
     * @param signList 网络请求的结果
     */
    public void saveNetDataToDB(List<GetSignListRes.NotSignData> signList, Context context) {
        for (GetSignListRes.NotSignData getUnsignModel : signList) {
            // Each record hands its distribution time to the request-time store under the
            // sign-list key before it is converted.
            RequestTimeUtils.updateRequestTime("key_sign_for_list_request_time",getUnsignModel.getDistributionTime());
            DistributeModel model = NotSignForListFragment.convertNetDataToDBModel(getUnsignModel);//数据转换过程

            // 获取当前时间
            String curTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
            // The server is created on first use and kept in the field for the later records and
            // for later calls.
            if (!CommonUtils2.notNull(signListServer)) {
                signListServer = new SignListServer(context);
            }
            signListServer.addOrUpdateSignModel(model, curTime);
        }

        openAssistant(context);
    }

    // 打开签收列表和地图界面
    public void openAssistant(Context context) {
        Intent createIntent = new Intent(context, SignListActivity.class);
        createIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        createIntent.putExtra("Come_from_home_gva", "HomeGVAdapter");

        Intent mapIntent = new Intent(context, ShowSignListOnMapMinActivity.class);
        mapIntent.putExtra("Come_from_home_gva", "HomeGVAdapter");

        // The map intent is last in the array, so it opens above the list; the new-task flag on
        // the first intent lets a non-activity context start them.
        context.startActivities(new Intent[]{createIntent, mapIntent});
    }
}
