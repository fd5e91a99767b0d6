package com.dortanex.core;

/**
 * 信令命令，名称即报文中的 cmd
 */
enum CMD_DEF {
    // 登录模块
    login,
    logout,
    handshake,
    statusreport,
    kickout,
    // 呼叫模块
    callout,
    callin,
    alert,
    accept,
    release,
    rtpactive,
    senddtmf,
    checkStatus,
    synclocalcall
}
