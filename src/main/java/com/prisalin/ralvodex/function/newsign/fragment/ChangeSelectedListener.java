/*
 * Callback for a host that refreshes all of its text views.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

public interface ChangeSelectedListener {
    void setAllTextView();
}
