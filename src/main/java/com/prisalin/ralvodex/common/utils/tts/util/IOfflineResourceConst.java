package com.prisalin.ralvodex.common.utils.tts.util;

import com.baidu.tts.client.TtsMode;

/**
 * 离线语音合成的常量
 */
public interface IOfflineResourceConst {
    /** 默认合成模式：离在线混合 */
    TtsMode DEFAULT_OFFLINE_TTS_MODE = TtsMode.MIX;
    String VOICE_FEMALE = "F";
    String VOICE_MALE = "M";
}
