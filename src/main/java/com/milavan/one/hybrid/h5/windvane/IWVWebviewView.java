package com.milavan.one.hybrid.h5.windvane;

/**
 * WindVane 页面上由 H5 调起的页面操作
 */
public interface IWVWebviewView {

    void finishPage();

    void gotoUrlPage(String title, String url);

    void loginSuccess();
}
