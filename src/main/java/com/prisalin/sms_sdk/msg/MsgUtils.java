/*
 * Static entry points for the messaging screens and text helpers. The launchers put data under
 * MsgConstant keys and cap batch lists at 1000 entries. The remaining helpers fill template
 * placeholders, format batch numbers and copy call details into the outbound-call request type.
 */
package com.prisalin.sms_sdk.msg;

import android.content.Context;
import android.content.Intent;

import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.MsgHistoryActivity;
import com.prisalin.sms_sdk.msg.activity.MsgHomeActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MessageEvent;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信sdk逻辑类
 */
public class MsgUtils implements MsgConstant {

    /**
     * 发短信首页
     */
    public static void JumpMsgHome(Context context, ArrayList<MsgInfoListBean> msgInfoList) {
        // Exactly 1000 entries pass; 1001 are rejected. Only this launcher also posts the
        // "closeTransparentActivity" event before the toast.
        if (msgInfoList != null && msgInfoList.size() > 1000) {
            EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
            UIUtils.showToastSafe("批量发短信不能超过1000条");
            return;
        }
        Intent intent = new Intent();
        // ArrayList goes through the Serializable putExtra overload, so the elements must be
        // serializable too.
        intent.putExtra(MSG_INFO_LIST, msgInfoList);
        // A null list opens MsgHomeActivity, while any non-null list, even an empty one, opens
        // ChooseMsgActivity.
        if (msgInfoList == null) {
            intent.setClass(context, MsgHomeActivity.class);
        } else {
            intent.setClass(context, ChooseMsgActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * 直接发短信到模版选择界面
     * 列表选择多条发短信(ubock dlpt )
     * 签收选择短信内容e
     * (数据在模版选择界面直接处理 然后发短信 处理完成 finish)
     */
    public static void JumpMsgChoose(Context context, ArrayList<MsgInfoListBean> msgInfoList) {
        // Same 1000-entry cap as JumpMsgHome, but without posting the close event.
        if (msgInfoList != null && msgInfoList.size() > 1000) {
            UIUtils.showToastSafe("批量发短信不能超过1000条");
            return;
        }
        Intent intent = new Intent(context, ChooseMsgActivity.class);
        intent.putExtra(MSG_INFO_LIST, msgInfoList);
        context.startActivity(intent);
    }

    public static void JumpMsgRecord(Context context, int post) {
        Intent intent = new Intent(context, MsgHistoryActivity.class);
        // The caller's value is passed as "recordType", and the current tab position is always 0.
        intent.putExtra("recordType", post);
        intent.putExtra(MsgConstant.CURRENT_POSITION, 0);
        context.startActivity(intent);
    }


    public static String replaceContent(String oriContent, MsgInfoListBean detailsBean) {
        // A null mail number becomes "", so the tail-digits expression below never sees null.
        String mail = detailsBean.getMailNo() == null ? "" : detailsBean.getMailNo();
        // {尾号} takes the last 4 characters only when the mail number has at least 5. For example,
        // "1234567890" gives "7890", while "1234" gives "".
        String result = oriContent.replace("{运单号********}", mail)
          .replace("{编号**}", detailsBean.getArtNo() == null ? "" : detailsBean.getArtNo())
          .replace("{尾号}", mail != null && mail.length() >= 5 ? mail.substring(mail.length() - 4) : "");
        // Any exception, such as a null current user or mobile, is swallowed and leaves
        // "{手机号******}" in the text.
        try {
            result = result.replace("{手机号******}", CommonUtil.getCurrentUser().getMobile());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Works like replaceContent, but with two differences: the article number is prefixed with
     * "取件码", so "A12" becomes "取件码A12", and {尾号} is left untouched. Exceptions from the phone
     * lookup are not caught here.
     */
    public static String replaceContentWithPickupCode(String oriContent, MsgInfoListBean detailsBean) {
        String result = oriContent.replace(
          "{运单号********}", detailsBean.getMailNo() == null ? "" : detailsBean.getMailNo())
          .replace("{编号**}", detailsBean.getArtNo() != null ? "取件码" + detailsBean.getArtNo() : "")
          .replace("{手机号******}", CommonUtil.getCurrentUser().getMobile());
        return result;
    }

    /**
     * 去掉前6位字符
     */
    public static String substringYdTab(String mailNo) {
        // Strings longer than 6 characters lose their first 6, so "ABCDEF123" becomes "123".
        // Shorter strings come back unchanged, and null throws.
        if (mailNo.length() > 6) {
            String substring = mailNo.substring(6, mailNo.length());
            return substring;
        } else {
            return mailNo;
        }
    }

    /**
     * 批次格式化
     */
    public static String getNumberString(int batchNumber) {

        // Pads the value to 4 digits, so 7 becomes "0007" and 42 becomes "0042". Any value longer
        // than 4 characters, such as 12345, collapses to "0000".
        String numString = batchNumber + "";
        switch (numString.length()) {
            case 1:
                numString = "000" + numString;
                break;
            case 2:
                numString = "00" + numString;
                break;
            case 3:
                numString = "0" + numString;
                break;
            case 4:
                break;
            default:
                numString = "0000";
                break;
        }
        return numString;
    }

    public static String getBatchNumber(String mBatchNumber) {
        String currentBatchNumber = mBatchNumber;
        // 如果为1位数并且全部为数字 则显示两位 前面加0
        if (currentBatchNumber.length() < 2 && StringUtils.isOnlyNumber(currentBatchNumber)) {
            currentBatchNumber = "0" + currentBatchNumber;
        }
        return currentBatchNumber;
    }

    /**
     * 将呼叫包裹信息转为集团外呼对象
     */
    public static SendDirectCallReq.Request.CallContactAgain transformCallInfo(
        CallContactInfo mCallInfoBean) {
        // Copies the nine call settings field by field. A null input returns null instead of an
        // empty object.
        SendDirectCallReq.Request.CallContactAgain mCallContactAgain =
            new SendDirectCallReq.Request.CallContactAgain();
        if (mCallInfoBean != null) {
            mCallContactAgain.setBizType(mCallInfoBean.getBizType());
            mCallContactAgain.setSendMode(mCallInfoBean.getSendMode());
            mCallContactAgain.setIsContainAi(mCallInfoBean.getIsContainAi());
            mCallContactAgain.setNoAnswerTimes(mCallInfoBean.getNoAnswerTimes());
            mCallContactAgain.setPayer(mCallInfoBean.getPayer());
            mCallContactAgain.setTemplateId(mCallInfoBean.getTemplateId());
            mCallContactAgain.setTemplateParam(mCallInfoBean.getTemplateParam());
            mCallContactAgain.setCallExtra1(mCallInfoBean.getCallExtra1());
            mCallContactAgain.setCallExtra2(mCallInfoBean.getCallExtra2());


        } else {
            return null;
        }
        return mCallContactAgain;
    }

    public static void startCustomerService(Context context, String secretNumber) {
        Intent intent = new Intent(context, RhCustomerServiceActivity.class);
        // The secret number travels under the SECRET_NUMBER key.
        intent.putExtra(MsgConstant.SECRET_NUMBER, secretNumber);
        context.startActivity(intent);
    }

}
