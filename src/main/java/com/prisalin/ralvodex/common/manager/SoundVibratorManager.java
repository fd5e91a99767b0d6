package com.prisalin.ralvodex.common.manager;

import android.media.MediaPlayer;

import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 播放提示音
 */
public class SoundVibratorManager {

    /**
     * 播放 raw 资源中的提示音，播完释放
     *
     * @param volume 音量 0 到 1
     */
    public static void playSound(int rawResId, float volume) {
        MediaPlayer player = MediaPlayer.create(UIUtils.getContext(), rawResId);
        if (player == null) {
            return;
        }
        player.setVolume(volume, volume);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
