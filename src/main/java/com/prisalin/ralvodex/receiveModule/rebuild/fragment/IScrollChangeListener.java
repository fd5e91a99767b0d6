/*
 * Callback contract with two actions, showing and hiding a tab.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

public interface IScrollChangeListener{
    void showTab();
    void hideTab();
}
