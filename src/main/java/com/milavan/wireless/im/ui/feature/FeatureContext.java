package com.milavan.wireless.im.ui.feature;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.milavan.wireless.im.ui.MessagePresenter;

/**
 * 功能项执行时的环境：会话页面及其消息发送者
 */
public interface FeatureContext {

    Context getContext();

    Fragment getFragment();

    MessagePresenter getMessageSender();
}
