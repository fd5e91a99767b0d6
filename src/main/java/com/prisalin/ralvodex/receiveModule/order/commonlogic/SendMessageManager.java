/*
 * Opens the device's SMS composer for an order's contact number after checking the order status
 * and the number. The model overloads pick the number (receiver mobile for WaitPrintListModel,
 * sender mobile for ReceiveModel), and the status overload checks a status string. All of them
 * funnel into the string overload, which validates the number and starts the composer.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.utils.CheckHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

public class SendMessageManager {
    /**
     * 描述：（发送短信）
     */
    public static void sendMessage(Context mContext, WaitPrintListModel waitPrintListModel){
        // Status "3" stops here with a toast and no composer.
        if(StringUtils.equals("3",waitPrintListModel.getStatus())){
            UIUtils.showToastSafe("对不起,订单已取消，无法发送短信");
            return;
        }
        sendMessage(mContext,waitPrintListModel.getReceiveMobile());
    }
  /**
     * 描述：（发送短信）
     */
    public static void sendMessage(Context mContext, ReceiveModel waitPrintListModel){
        if(StringUtils.equals("3",waitPrintListModel.getStatus())){
            UIUtils.showToastSafe("对不起,订单已取消，无法发送短信");
            return;
        }
        sendMessage(mContext,waitPrintListModel.getSenderMobile());
    }
    public static void sendMessage(Context mContext, String mobile){
        // An invalid number gets a toast instead of an intent.
        if (CheckHelper.checkMobile(mobile, false)) {
            // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the number
            // without sending anything; a device with no such app gets a toast instead of a crash.
            Uri uri = Uri.parse("smsto:" + mobile);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            try {
                mContext.startActivity(it);
            } catch (ActivityNotFoundException e) {
                UIUtils.showToastSafe("发送短信失败，请检查手机或者换部手机重试");
            }
        } else {
            UIUtils.showToastSafe("对不起,联系方式有误");
        }

    }
    /**
     * 描述：（发送短信） 根据status状态判断是否可以发送短信
     */
    public static void sendMessage(Context mContext,String status,String mobile){
        // Status "withdraw" is refused before the number is checked.
        if(StringUtils.equals("withdraw",status)){
            UIUtils.showToastSafe("对不起,订单已取消，无法发送短信");
            return;
        }
        sendMessage(mContext,mobile);
    }
}
