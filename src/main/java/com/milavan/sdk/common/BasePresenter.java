package com.milavan.sdk.common;

/**
 * The presenter of a screen: started once its view is ready.
 */
public interface BasePresenter {
    void start();
}
