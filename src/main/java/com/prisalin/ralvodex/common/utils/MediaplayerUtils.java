/*
 * Keeps one static MediaPlayer, shared by every caller, that plays raw resources of the app. Call
 * initMediaPlayer with a resource id, optionally setPlayCompletedListener, then startPlay.
 * stopPlay and the completion listener reset the player, so initMediaPlayer must run again before
 * the next startPlay. release drops the shared player, and the next initMediaPlayer creates a new
 * one.
 */
package com.prisalin.ralvodex.common.utils;

import android.media.MediaPlayer;
import android.net.Uri;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;

import java.io.IOException;

/**
 * 播放音频工具类
 */
public class MediaplayerUtils {

    //声明一个音频播放器的静态全局变量
    private static MediaPlayer mediaPlayer;

    /**
     * 初始化播放器
     *
     * @return 返回播放器对象，调用该对象进行对音频播放的 各种自选操作
     */
    public static MediaPlayer initInstance() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * 设置播放音频路径
     */
    public static void initMediaPlayer(int path) {
        String url = "android.resource://" + PrisaLinRALVODEX.getContext().getPackageName() + "/" + path;
        try {
            if (!CommonUtil.notNull(mediaPlayer)) {
                initInstance();
            }
            if (!StringUtils.isEmpty(url)) {
                try {
                    // reset returns the player to the idle state, the only state in which
                    // setDataSource is accepted. prepare is synchronous, so this call blocks until
                    // the sound is loaded.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(PrisaLinRALVODEX.getContext(), Uri.parse(url));
                    mediaPlayer.prepare();// 缓冲并等待播放
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始播放音乐
     */
    public static void startPlay() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }

    }

    /**
     * 停止播放音乐
     */
    public static void stopPlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // A player that is prepared or paused but not playing is left as it is.
                mediaPlayer.reset();
            }
        }

    }

    /**判断是否正在播放*/
    public static boolean isPlaying(){
        boolean isplaying = false;
        if (mediaPlayer != null) {
            try {
                isplaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e){
                // On IllegalStateException the shared player is replaced by a new, unprepared one,
                // and false is reported.
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }

        }
        return isplaying;
    }

    /**
     * 播放完成 停止播放
     */
    public static void setPlayCompletedListener() {
        //播放完成后会停止音频播放
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stop and reset leave the player idle with no data source after every completion.
                if (mp != null) {
                    mp.stop();
                    mp.reset();
                }

            }
        });
    }

    /**
     * 释放
     */
    public static void release() {
        if (null != mediaPlayer ) {
            // A player that is still playing is neither released nor cleared.
            if (!mediaPlayer.isPlaying()){
                mediaPlayer.release();//释放媒体播放器
                mediaPlayer = null;
            }
        }
    }
}
