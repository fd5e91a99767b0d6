package com.milavan.sdk.user.messagebox;

import android.content.Context;
import android.content.Intent;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.api.ApiBaseParam;

import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * The courier's message box: how many messages are unread. Pages hear of a change through the
 * local broadcast {@link #ACTION_UNREAD_COUNT_CHANGE}.
 */
public class MessageCenterManager {

    public static final String ACTION_UNREAD_COUNT_CHANGE = "milavan.cpsdk.message.unread.count.change";

    public static Context mContext;
    private static int unreadCount;

    /**
     * Asks the server for the unread count of the logged-in courier.
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
        Flow.make().sub(new UnreadCountRequest().startAction())
                .ui(new SinkFlow<TopDataWrap<Integer>>() {
                    @Override
                    public void end(TopDataWrap<Integer> result) {
                        if (result.isDataOk() && mContext != null) {
                            unreadCount = result.data;
                            CourierSDK.instance().sendLocalBroadcast(new Intent(ACTION_UNREAD_COUNT_CHANGE));
                        }
                    }
                })
                .flow();
    }

    public static void destroy() {
        unreadCount = 0;
        mContext = null;
    }

    public static int getUnreadMessageCount() {
        return unreadCount;
    }

    static class UnreadCountRequest extends ApiBaseParam<Integer> {
        @Override
        public String methodName() {
            return "milavan.yima.message.unread.count";
        }
    }
}
