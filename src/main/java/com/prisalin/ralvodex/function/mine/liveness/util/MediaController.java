package com.prisalin.ralvodex.function.mine.liveness.util;

import android.content.Context;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;

/**
 * 活体检测动作的语音提示
 */
public final class MediaController {

    private static final MediaController INSTANCE = new MediaController();

    private MediaController() {
    }

    public static MediaController getInstance() {
        return INSTANCE;
    }

    /**
     * 播报动作提示：0 眨眼，1 张嘴，2 摇头，3 点头，其它动作不播报
     */
    public void playNotice(Context context, int motion) {
        int text;
        switch (motion) {
            case 0:
                text = R.string.common_blink;
                break;
            case 1:
                text = R.string.common_mouth;
                break;
            case 2:
                text = R.string.common_yaw;
                break;
            case 3:
                text = R.string.common_nod;
                break;
            default:
                return;
        }
        VoiceUtilsNew.getInstance().speak(context, context.getString(text));
    }
}
