/*
 * Places assisted calls to an order's contact through the SMS SDK's call manager, after checking
 * the number format and the balance. directCall dials the given mobile and has a 2.5-second
 * repeat-click guard. batchCall dials the sender's mobile when one is given, otherwise the given
 * mobile. It also passes a small JSON string with the tag and both numbers. The actual call is
 * made only from the balance-check callback, so nothing is dialed when that callback does not run.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;

public class CallPhoneManager {

    public void directCall(final BaseActivity mBaseActivity, final String receiveOrderId, final String mobile, final String sendAddr) {
        CommonUtil.getCurrentUser();
        // Clicks sharing the "call" key within 2500 ms are rejected with a toast, before any
        // number check.
        if (CommonUtil.isFastDoubleClick(2500, "call")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        //检查手机号是否符合要求
        if (CommonUtil.notNull(mobile)) {
            if (checkDoubleMobile(mobile)) {
                //查询余额
                RhCheckBalanceManager checkBalanceManager = new RhCheckBalanceManager(mBaseActivity);
                // The call runs only inside this callback, after the balance check allows it.
                checkBalanceManager.check(false, new ArrayList<MsgInfoListBean>(), true, () -> {
                    doDirectCall(mBaseActivity,mobile,receiveOrderId,sendAddr);
                });
            } else {
                UIUtils.showToastSafe("手机号不正确！");
            }
        } else {
            UIUtils.showToastSafe("该订单不存在！");
        }
    }

    private void doDirectCall(BaseActivity mBaseActivity, String mobile, String receiveOrderId, String sendAddr) {
        // Dials the given mobile with an empty first argument and fixed values for the other
        // fields. The only per-order data passed are the address and the order id.
        RhAiCallManager.getInstance().callPhone(mBaseActivity, "", mobile, "0", sendAddr, receiveOrderId,
                "2", "2", 2,
                "receiveList", null, new ArrayList<>(), "", "0");
    }

    public boolean checkDoubleMobile(String mobile){
        if (mobile == null || "".equals(mobile)) {
            return false;
        }
        // Dashes are stripped first, so "138-0000-0000" is tested as "13800000000", which fits the
        // second pattern.
        String num = mobile.replace("-", "");
        // matches() must cover the whole string. This accepts 400 or 800 followed by 7 digits, a 0
        // or 1 followed by 10 digits, or 0 followed by 11 digits.
        String phone = "((400|800)\\d{7})$|([0,1]\\d{10})$|^(0\\d{11})$";
        // Eleven digits that start with 1, with a second digit from 3 to 9.
        String phone1 = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
        if (num.matches(phone) || num.matches(phone1)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike directCall, there is no repeat-click guard here.
     */
    public void batchCall(final BaseActivity mBaseActivity, final String senderMobile, final String receiveOrderId, final String mobile, final String sendAddr, String tagInfo) {
        if (CommonUtil.notNull(mobile)) {
            if (checkDoubleMobile(mobile) && (StringUtils.isEmpty(senderMobile) || checkDoubleMobile(senderMobile))) {
                //查询余额
                RhCheckBalanceManager checkBalanceManager = new RhCheckBalanceManager(mBaseActivity);
                checkBalanceManager.check(false, new ArrayList<MsgInfoListBean>(), true,()->{
                    doBatchCall(mBaseActivity,senderMobile,mobile,receiveOrderId,sendAddr,tagInfo);
                });
            } else {
                UIUtils.showToastSafe("手机号不正确！");
            }
        } else {
            UIUtils.showToastSafe("该订单不存在！");
        }
    }

    private void doBatchCall(BaseActivity mBaseActivity, String senderMobile, String mobile, String receiveOrderId, String sendAddr, String tagInfo) {
        // An empty sender mobile makes the call go to the given mobile. The JSON extra is built by
        // joining strings and always carries both numbers as given.
        RhAiCallManager.getInstance().callPhone(mBaseActivity, "", StringUtils.isEmpty(senderMobile) ? mobile : senderMobile, "0", sendAddr, receiveOrderId,
                "2", "2", 2,
                "receiveList", null, new ArrayList<>(), "{\"type\":\"" + tagInfo + "\",\"senderMobile\":\"" + senderMobile + "\",\"senderPhone\":\"" + mobile + "\"}", "0");
    }

}
