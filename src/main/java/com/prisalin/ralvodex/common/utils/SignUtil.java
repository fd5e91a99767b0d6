/*
 * Helpers for the signing flow: they flag parcels that need careful signing, format distances for
 * display and show warnings. isSpecial combines many DistributeModel tags and calls isAIVoice,
 * which parses the voice tag as JSON. tmallMsg shows a toast and plays a sound, and yddMsg shows a
 * confirmation dialog.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.manager.SoundVibratorManager;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;

/**
 * 签收公共类
 */
public class SignUtil {


    /**
     * A null tag means no notice is due, so nothing is shown or played.
     */
    public static void tmallMsg(GetSignListRes.TMallTag tag) {
        if (null == tag) {
            return;
        }
        UIUtils.showToastSafe(String.format("天猫直送订单，请核对时间是否不晚于%s", tag.getSignTime()));
        SoundVibratorManager.playSound(R.raw.tmall, 1f);
    }

    public static String displayDistance(double distance) {

        if (distance > 1000) {
            // Rounds to two decimals in kilometres: 1234.5 becomes 123.45, rounds to 123, then
            // becomes 1.23 and is shown as 1.23km. Exactly 1000 falls through to the metre branch.
            double kiloMeter = Math.round(distance / 10) / 100.0;
            return String.format("%.2fkm", kiloMeter);
        } else if (distance >= 0) {
            // Truncates rather than rounds, so 999.9 is shown as 999m.
            return (int) distance + "m";
        }
        // Negative distances, and NaN because every comparison with it fails, give an empty
        // string.
        return "";
    }

    /**
     * 判断是否是特殊件
     */
    public static boolean isSpecial(DistributeModel model) {
        // The model must not be null. Any one matching tag makes the parcel special, and the OR
        // chain stops at the first match.
        String orderType = model.getOrderType();
        boolean isSpecial = isAIVoice(model) //AI智配
                || "order".equalsIgnoreCase(orderType) //开单提货
                || "cod".equalsIgnoreCase(orderType) //代收货款（谨慎签收）
                || "cod1".equalsIgnoreCase(orderType) //京东COD
                || "cod2".equalsIgnoreCase(orderType) //唯品会COD
                || "topay".equalsIgnoreCase(orderType) //到付件（谨慎签收）
                || "qdfh".equalsIgnoreCase(model.getQdfhTag()) // 签单返回 （谨慎签收）
                || "yzd".equalsIgnoreCase(model.getYzdTag()) // 验证单 （谨慎签收）
                || "cnd".equalsIgnoreCase(model.getCndTag()) // 承诺单（谨慎签收）
                || "intax".equalsIgnoreCase(model.getBondtype()) // 完税包裹（谨慎签收）
                || "1".equalsIgnoreCase(model.getTkjTag()) // 退款件（谨慎签收）
                || "1".equalsIgnoreCase(model.getTagPQDL()) // 票签代录（谨慎签收）
                || "1".equalsIgnoreCase(model.getTagDSD()) // 第三方赔付单（谨慎签收）
                || "1".equalsIgnoreCase(model.getTagKDG()) // 快递柜签收单（谨慎签收）
                || !TextUtils.isEmpty(model.getYddWYTag()) //唯易达标识 （谨慎签收）
                || !TextUtils.isEmpty(model.getYddBSTag()) // （谨慎签收）
                || CommonUtil.notNull(model.getWphYpdjTag()) //唯品会快递柜密码 （谨慎签收）
                || CommonUtil.notNull(model.getVirtualNo()) //虚拟号 （谨慎签收）
                || !StringUtils.isEmpty(model.getInsuredFlag())
                || "1".equalsIgnoreCase(model.getZykhTag())   //重要客户(高价值客户)
                || "1".equalsIgnoreCase(model.getKsjTag())  //快酒件
                || "1".equalsIgnoreCase(model.getJljpjTag())  //禁酒肉单
                ;
        if ("1".equalsIgnoreCase(model.getGwjTag()))//购物箱
            isSpecial = true;
        // Tags outside the main chain are checked last: the shopping-box, precise-delivery, SHSM
        // and Ll tags. Any of them also makes the result true.
        return  isSpecial||"1".equalsIgnoreCase(model.getTagCNJZPS())//精准配送
                ||"1".equalsIgnoreCase(model.getTagSHSM())  || "1".equalsIgnoreCase(model.getLlTag());
    }

    public static void yddMsg(Context context, final View.OnClickListener listener) {
        // Wraps the caller's listener so each click is reported to the monitoring and analytics
        // hooks. A null listener still gets the tracking but triggers nothing else.
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignUtil.class);
                if (listener != null) {
                    listener.onClick(v);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // The caller is reached only through the wrapped listener. The second handler is null, so
        // no caller code runs for the other choice.
        DialogUtils.createDialog(context,
                        UIUtils.getString(R.string.tip),
                        "优递达订单签收前需要电话通知收件人，接通后奖励0.5元，是否继续签收？",
                        "继续签收",
                        "暂不签收",
                        listener1, null)
                .show();
    }

    /**
     * 是否是AI 智配件
     */
    public static boolean isAIVoice(DistributeModel model) {
        boolean isAIVoice = false;
        try {
            GetSignListRes.VoiceTag voiceTag =
                    JsonUtils.parseJson(model.getVoiceTag(), GetSignListRes.VoiceTag.class);
            if (CommonUtil.notNull(voiceTag)) {
                // Counts as AI only when the parsed tag has a non-empty intelligent sign type.
                // Malformed JSON throws and leaves the result false.
                isAIVoice = !TextUtils.isEmpty(voiceTag.getIntelVoiceSignType());
            }
        } catch (Exception e) {
            //异常表示语音标签不为ai智配标签
        }
        return isAIVoice;
    }
}
