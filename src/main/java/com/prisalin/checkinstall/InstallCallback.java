package com.prisalin.checkinstall;

/**
 * 安装检查结果回调
 */
public interface InstallCallback {
    /**
     * 应用已安装
     */
    void onInstalled();

    /**
     * 用户取消安装
     *
     * @return true 表示已自行处理，false 时按默认方式结束进程
     */
    boolean onCancel();
}
