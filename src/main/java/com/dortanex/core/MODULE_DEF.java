package com.dortanex.core;

/**
 * 信令所属模块：登录（Login 处理）与呼叫（Call 处理）
 */
enum MODULE_DEF {
    login,
    call
}
