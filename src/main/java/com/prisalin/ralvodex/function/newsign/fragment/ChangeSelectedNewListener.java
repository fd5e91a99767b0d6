/*
 * Callback for refreshing the text views and re-querying every count.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

public interface ChangeSelectedNewListener {
    void setAllTextView();
    void queryEachCount();
}
