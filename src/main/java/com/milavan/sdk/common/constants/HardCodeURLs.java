package com.milavan.sdk.common.constants;

import com.milavan.sdk.user.entity.UserInfo;
import com.milavan.sdk.user.profile.fragment.UserWebUrls;

/**
 * The help pages of the taking-order service.
 */
public class HardCodeURLs {

    private static String helpPage(String page) {
        return UserWebUrls.transform(
                "http://h5.waptest.example/app/courier-help-center/" + page,
                "http://h5.wapa.example/app/courier-help-center/" + page,
                "https://h5.m.example/app/courier-help-center/" + page);
    }

    private static String withParam(String url, String key, String value) {
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * The training for taking orders, for the courier's company.
     */
    public static String getTakingOrderTrainUrl(UserInfo user) {
        return withParam(helpPage("taking-train.html"), "cp_code", user == null ? "" : user.getCpCode());
    }

    /**
     * The price list, for the courier's company.
     */
    public static String getQuotationStandardUrl(UserInfo user) {
        return withParam(helpPage("quotation.html"), "cp_code", user == null ? "" : user.getCpCode());
    }

    public static String getRewardRuleUrl() {
        return UserWebUrls.reward();
    }

    public static String getPunishRuleUrl() {
        return UserWebUrls.punish();
    }

    public static String getCancelOrderRuleUrl() {
        return helpPage("cancel-rule.html");
    }

    public static String getTakingFeedbackUrl(UserInfo user) {
        return CNUrls.getTakingFeedbackUrl(user == null ? "" : user.getUserId());
    }
}
