package com.milavan.sdk.im;

import android.content.Context;

import com.milavan.sdk.common.SDKEnv;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.im.control.IMSwitchModule;
import com.milavan.sdk.im.conversation.read.TopConversationReadRPC;
import com.milavan.sdk.im.load.TopMessageLoadRPC;
import com.milavan.sdk.im.read.TopMessageReadRPC;
import com.milavan.sdk.im.revoke.TopMessageRevokeRPC;
import com.milavan.sdk.im.send.TopMessageSendRPC;
import com.milavan.wireless.im.IMServiceEngine;

/**
 * Starts the IM engine with the SDK's server calls for sending, loading, reading and revoking
 * messages.
 */
public class IMInitialization {

    public static void initIMEngine(Context context, SDKEnv env) {
        IMServiceEngine engine = IMServiceEngine.getInstance();
        engine.setSendRPC(new TopMessageSendRPC());
        engine.setLoaderRPC(new TopMessageLoadRPC());
        engine.setReadRPC(new TopMessageReadRPC());
        engine.setRevokeRPC(new TopMessageRevokeRPC());
        engine.setConversationReadRPC(new TopConversationReadRPC());
        engine.setSwitchModule(new IMSwitchModule());
        if (!engine.initialize()) {
            Log.e("IMInitialization", "IM engine not started (" + env + ")");
        }
    }
}
