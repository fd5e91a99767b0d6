package com.dortanex.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.log.CRLog;

import java.util.ArrayList;
import java.util.List;

import SendCmd.AMD_Cmd_sendCmd;

/**
 * 与呼叫服务器之间的信令：按模块把命令发给服务器，应答交给该模块（login 为 Login，call 为 Call）
 * 的 sendCmdRsp / sendCmdEx，服务器推送的命令交给 receiveCmd，再由 responseCmd 应答。
 * 服务器地址由登录应答下发（setServerAddrs，"host:port" 以 ; 或 , 分隔）；被拒绝的服务器换下一个，
 * 通话期间锁定当前服务器不切换。
 * 信令走 ICE 链路，本构建不含该链路，发出的命令都以 NETWORK_ERR 回到发送方。
 */
class CmdImpl {
    private static final String TAG = "CmdImpl";
    private static CmdImpl mInstanse = null;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mServerAddrs = new ArrayList<String>();
    private int mCurServer = 0;
    private boolean mLockCurServer = false;

    /**
     * 各模块的信令回调
     */
    interface CmdCallback {
        void receiveCmd(AMD_Cmd_sendCmd cmd, CMD_DEF cmdCode, String jsonStr);

        void sendCmdRsp(CMD_DEF cmd, String jsonStr);

        void sendCmdEx(CMD_DEF cmd, SVSDK_ERR_DEF errCode, String content);
    }

    static synchronized CmdImpl createInstance(Context context) {
        if (mInstanse == null) {
            mInstanse = new CmdImpl(context);
        }
        return mInstanse;
    }

    static synchronized CmdImpl getInstanse() {
        return mInstanse;
    }

    private CmdImpl(Context context) {
    }

    private CmdCallback getCallback(MODULE_DEF module) {
        return module == MODULE_DEF.login ? Login.getInstance() : Call.getInstance();
    }

    synchronized void setServerAddrs(String addrs) {
        if (TextUtils.isEmpty(addrs) || mLockCurServer) {
            return;
        }
        mServerAddrs.clear();
        for (String addr : addrs.split("[;,]")) {
            if (!TextUtils.isEmpty(addr.trim())) {
                mServerAddrs.add(addr.trim());
            }
        }
        mCurServer = 0;
    }

    /**
     * 当前服务器拒绝服务（silentTime 秒内不再接受）：换下一个服务器
     */
    synchronized void ignoreCurServer(int silentTime) {
        if (mLockCurServer || mServerAddrs.isEmpty()) {
            return;
        }
        CRLog.i(TAG, "ignoreCurServer:" + getCurServer() + " silentTime:" + silentTime);
        mCurServer = (mCurServer + 1) % mServerAddrs.size();
    }

    /**
     * 通话期间锁定当前服务器
     */
    synchronized void lockCurServer(boolean lock) {
        mLockCurServer = lock;
    }

    synchronized String getCurServer() {
        return mServerAddrs.isEmpty() ? null : mServerAddrs.get(mCurServer);
    }

    /**
     * 异步发送命令，结果回到 module 对应的 CmdCallback
     */
    void beginSendCmd(final MODULE_DEF module, final CMD_DEF cmd, String content) {
        CRLog.d(TAG, "beginSendCmd module:" + module + " cmd:" + cmd + " server:" + getCurServer());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CmdCallback callback = getCallback(module);
                if (callback != null) {
                    callback.sendCmdEx(cmd, SVSDK_ERR_DEF.NETWORK_ERR, null);
                }
            }
        });
    }

    /**
     * 应答服务器推送的命令
     */
    void responseCmd(AMD_Cmd_sendCmd cmd, String response) {
        if (cmd != null) {
            cmd.ice_response(response);
        }
    }

    /**
     * 断开与当前服务器的连接
     */
    synchronized void disconnectServer() {
        CRLog.d(TAG, "disconnectServer:" + getCurServer());
    }
}
