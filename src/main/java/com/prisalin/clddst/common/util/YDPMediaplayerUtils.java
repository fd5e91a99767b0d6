/*
 * Holds one shared MediaPlayer in a static field for playing bundled raw sounds. initMediaPlayer
 * loads and prepares a raw resource, startPlay and stopPlay control playback, and release frees
 * the player. Because stopPlay and the completion listener both reset the player, initMediaPlayer
 * must run again before each replay. setPlayCompletedListener needs the player to exist first.
 */
package com.prisalin.clddst.common.util;

import android.media.MediaPlayer;
import android.net.Uri;

import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.ui.CappApplication;

import java.io.IOException;

public class YDPMediaplayerUtils {
    /**
     * Shared by every caller; it is null until first created and again after release.
     */
    private static MediaPlayer mediaPlayer;

    //获取实例，不存在时创建
    public static MediaPlayer initInstance() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }


    //初始化mediaplayer
    public static void initMediaPlayer(int rawId) {
        // Builds an android.resource URI from the app package name and the raw id, so the player
        // reads a sound bundled with the app.
        String audio_cover_url = "android.resource://" + CappApplication.getmContext().getPackageName() + "/" + rawId;
        try {
            if (!notNull(mediaPlayer)) {
                mediaPlayer = initInstance();
            }
            if (YDPStringUtils.isEmpty(audio_cover_url)) {
                return;
            }

            try {
                // setDataSource needs an idle player, so the player is reset first. An
                // IllegalStateException here is only logged.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(CappApplication.getmContext(), Uri.parse(audio_cover_url));
                // prepare is synchronous, so startPlay can follow as soon as this returns.
                mediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //开始播放
    public static void startPlay() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }


    //停止播放
    public static void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * 是否正在播放
     */
    public static boolean isPlaying() {
        boolean isPlaying = false;
        if (mediaPlayer != null) {
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                // A player in an invalid state is replaced with a fresh one, which must be loaded
                // again before it can play.
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
        }
        return isPlaying;
    }

    /**
     * 设置播放完成监听
     */
    public static void setPlayCompletedListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The parameter shadows the static field; it is the player that just finished.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        });
    }

    //释放资源
    public static void release() {
        // Does nothing while a sound is playing, so the player is kept until playback stops.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    public static boolean notNull(Object o) {
        // Returns false for null, the empty string and the literal text "null"; any other object
        // counts as present.
        return !"null".equals(o) && !"".equals(o) && o != null && "" != o;
    }

}
