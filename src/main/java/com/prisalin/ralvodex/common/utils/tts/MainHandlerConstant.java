/*
 * Integer codes that identify Handler messages, for handlers to compare incoming message values
 * against.
 */
package com.prisalin.ralvodex.common.utils.tts;

/**
 * Handler的常量类
 */
public interface MainHandlerConstant {
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    int INIT_SUCCESS = 2;
}
