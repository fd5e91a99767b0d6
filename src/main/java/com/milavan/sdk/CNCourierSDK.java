package com.milavan.sdk;

import android.app.Activity;
import android.content.Context;

import com.milavan.sdk.common.helper.OrderContactContract;
import com.milavan.sdk.common.model.SDKType;
import com.milavan.sdk.im.template.BatchSendModel;
import com.milavan.sdk.user.LoginListener;
import com.milavan.sdk.user.OrderChangeListener;
import com.milavan.sdk.user.entity.UserInfo;
import com.milavan.wireless.im.conversation.UnreadCountChangeListener;

import java.util.List;

/**
 * What a host app sees of the courier SDK: set-up, login and the pages it opens. The one
 * implementation is {@link CourierSDK}.
 */
public abstract class CNCourierSDK {

    /**
     * Start the crash reporter with the SDK.
     */
    protected static boolean IS_CRASH_INIT = true;

    /**
     * Start user tracking with the SDK.
     */
    protected static boolean IS_UT_INIT = true;

    /**
     * Report the courier's company code as the tracking channel after login.
     */
    protected static boolean IS_SET_UT_CHANNEL_LOGIN = true;

    private String appSecret;

    public static CNCourierSDK instance() {
        return CourierSDK.instance();
    }

    /**
     * The secret the older API calls are signed with; none unless the host app sets it.
     */
    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public abstract void setSimple();

    public abstract void init(Context context, String channel);

    public abstract void init(Context context, String channel, String appKey);

    public abstract void initWithType(Context context, String channel, SDKType type);

    public abstract void login(Activity activity, UserInfo userInfo, LoginListener listener);

    public abstract void loginIgnoreAbNormal(Activity activity, UserInfo userInfo, LoginListener listener);

    public abstract void logout();

    public abstract boolean isLogin();

    public abstract boolean isKuaidiLogin();

    public abstract void navigateToTakingOrder(Activity activity);

    public abstract void navigateToDeliveryOrder(Activity activity);

    public abstract void navigateToDeliveryMap(Activity activity);

    public abstract void navigateToWaitCollect(Activity activity);

    public abstract void navigateToPage(Activity activity, String routerKey);

    public abstract void navigateToCabinet(Activity activity);

    public abstract void navigateToKuaidi(Activity activity, String url);

    public abstract void navigateToConversationList(Activity activity);

    public abstract void navigateToConversation(Activity activity, String url, String mailNo, String address);

    public abstract void navigateToConversation(Activity activity, String url, String openSource, String mailNo, String address);

    public abstract void navigateToBatchMessageSend(Activity activity, List<BatchSendModel> list);

    public abstract void navigateToScanMailNo(Activity activity);

    public abstract void makePhoneCall(Activity activity, String encryptionNumber);

    public abstract void registerOrderChangeListener(OrderChangeListener orderChangeListener);

    public abstract void unRegisterOrderChangeListener();

    public abstract void initOrderContact(OrderContactContract orderContact);

    public abstract void registerMessageUnreadCountChangeListener(UnreadCountChangeListener listener);

    public abstract void unregisterMessageUnreadCountChangeListener();

    public abstract boolean checkPrintContext(Activity activity, String expressCompanyId);
}
