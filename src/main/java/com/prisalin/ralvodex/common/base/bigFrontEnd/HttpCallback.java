/*
 * Receives the result of a YdHttpManager post: the response body text, or an error message.
 */
package com.prisalin.ralvodex.common.base.bigFrontEnd;

public interface HttpCallback {

    void onResponse(String response);

    void onFailure(String e);
}
