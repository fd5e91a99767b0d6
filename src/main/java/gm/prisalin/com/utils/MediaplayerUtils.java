/*
 * Keeps one static MediaPlayer for sound resources. initMediaPlayer loads a resource by id through
 * an android.resource URI and prepares it synchronously, and startPlay plays it. stopPlay or the
 * completion listener then stop it and reset it to idle, after which initMediaPlayer must run
 * again before the next start. isPlaying rebuilds the player if querying it throws, and release
 * frees it only when it is not playing.
 */
package gm.prisalin.com.utils;

import android.media.MediaPlayer;
import android.net.Uri;

import gm.prisalin.com.base.GmApplication;

import java.io.IOException;

public class MediaplayerUtils {

    private static MediaPlayer mediaPlayer;

    public static MediaPlayer initInstance() {

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }


    public static void initMediaPlayer(int resId){
        //这里是获取语音文件的路径
        String path = "android.resource://" + GmApplication.getApplication().getPackageName() + "/" + resId;
        try {
            if (!GmCommonUtil.notNull(mediaPlayer))
                initInstance();
            if (!StringUtils.isEmpty(path)) {
                try {
                    // setDataSource needs an idle player, so the player is reset first.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(GmApplication.getApplication(), Uri.parse(path));
                    //准备播放语音
                    mediaPlayer.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    //开始播放
    public static void startPlay(){
        // Skips the call while the sound is already playing, so a repeated start does not restart
        // it.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

    }

    //停止播放
    public static void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //停止并重置
            mediaPlayer.stop();
            // Reset returns the player to idle, so it must be loaded again through initMediaPlayer
            // before the next start.
            mediaPlayer.reset();
        }
    }

    public static boolean isPlaying() {
        boolean isPlay = false;
        try {
            if (mediaPlayer != null)
                isPlay = mediaPlayer.isPlaying();
        }catch (IllegalStateException e){
            // A player that throws here is discarded and replaced with a fresh idle one, and the
            // result stays false.
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
        return isPlay;
    }

    public static void setPlayCompletedListener() {
        // mediaPlayer must already exist, or this throws NullPointerException; the listener stops
        // and resets the player when playback ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(mediaPlayer != null){
                    //停止并重置
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        });
    }

    public static void release() {
        // A player that is still playing is left alone, so calling this during playback frees
        // nothing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
