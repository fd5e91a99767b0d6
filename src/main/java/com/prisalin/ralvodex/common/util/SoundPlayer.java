/*
 * Keeps one shared MediaPlayer in a static field and plays short raw sounds through it. The call
 * order is initMediaPlayer (reset, set source, prepare synchronously), then startPlay. After
 * stopPlay or a completed playback, the player is back in the idle state, so initMediaPlayer must
 * run again before the next startPlay. release frees the player only when it is not playing.
 */
package com.prisalin.ralvodex.common.util;

import android.media.MediaPlayer;
import android.net.Uri;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;

import java.io.IOException;

public class SoundPlayer {

    private static MediaPlayer mediaPlayer;

    public static MediaPlayer initInstance() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /** 按资源ID设置播放源并准备播放 */
    public static void initMediaPlayer(int res) {
        try {
            // Builds an android.resource URI from the app package and the numeric resource id.
            String uri = "android.resource://" + PrisaLinRALVODEX.getContext().getPackageName() + "/" + res;
            if (!CommonUtils2.notNull(mediaPlayer)) {
                SoundPlayer.initInstance();
            }
            if (!StringUtils2.isEmpty(uri))
                try {
                    // reset returns the player to the idle state, the only state in which
                    // setDataSource is allowed.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(PrisaLinRALVODEX.getContext(), Uri.parse(uri));
                    // 准备播放
                    mediaPlayer.prepare();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public static void startPlay() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public static void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // stop alone would leave the player needing prepare. reset returns it to idle, ready
            // for a new initMediaPlayer.
            mediaPlayer.reset();
        }
    }

    public static boolean isPlaying() {
        boolean isPlay = false;
        if (mediaPlayer != null) {
            try {
                isPlay = mediaPlayer.isPlaying();
            } catch (IllegalStateException illegalStateException) {
                // A player in an illegal state is replaced with a fresh one that has no source.
                // The caller must call initMediaPlayer again before playing.
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
        }
        return isPlay;
    }

    /** 设置播放完成监听器 */
    public static void setPlayCompletedListener() {
        // Throws NullPointerException if called before the player exists. After each playback
        // ends, the listener stops and resets the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                if (player != null) {
                    player.stop();
                    player.reset();
                }
            }
        });
    }

    public static void release() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            // Clearing the field lets the next initMediaPlayer create a new player.
            mediaPlayer = null;
        }
    }
}
