/*
 * Callback a fragment uses to hand its host the entered mail numbers or an input error message.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import java.util.List;

public interface FragmentInputMailListener {
    // 录单数据返回
    void fragmentInputMailnoByList(List<String> inputMailno);
    // 录单结果返回
    void fragmentInputResultByStr(String error_message);
}
