package com.milavan.wireless.cdss;

/**
 * 控制指令监听器
 */
public interface CommandReceiveListener {

    /**
     * 收到清除数据指令
     *
     * @return true 表示同意清除本地同步序号，重新全量同步
     */
    boolean onClearDataCommand(String topic);
}
