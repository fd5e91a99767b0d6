// Stand-in for the devilthrone VideoPlayer view: plays a video with Android's VideoView and
// MediaController, and tells a listener when the network turns to Wi-Fi, mobile data or none.
package com.devilthrone.videoplayer.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayer extends VideoView {

    private MediaPlayer mediaPlayer;
    private e onNetChangeListener;
    private boolean receiverRegistered;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (onNetChangeListener == null || isInitialStickyBroadcast()) {
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                onNetChangeListener.onNoAvailable(mediaPlayer);
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                onNetChangeListener.onWifi(mediaPlayer);
            } else {
                onNetChangeListener.onMobile(mediaPlayer);
            }
        }
    };

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMediaController(new MediaController(context));
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
            }
        });
    }

    /** This player shows no battery level, so there is nothing to listen for. */
    public void isListenBattery(boolean listenBattery) {
    }

    public void isListenNetChange(boolean listenNetChange) {
        if (listenNetChange && !receiverRegistered) {
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        } else if (!listenNetChange && receiverRegistered) {
            getContext().unregisterReceiver(netReceiver);
            receiverRegistered = false;
        }
    }

    public void setOnNetChangeListener(e listener) {
        this.onNetChangeListener = listener;
    }

    /** Loads the video; it starts from the media controller. The title is its description. */
    public void setDataSource(String url, String title) {
        setContentDescription(title);
        setVideoURI(Uri.parse(url));
    }

    public void pauseVideo() {
        if (isPlaying()) {
            pause();
        }
    }

    /** Full screen is the host activity turned to landscape. */
    public boolean isFullScreen() {
        return getContext() instanceof Activity
                && ((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public void setOrientationPortrait() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void destroyVideo() {
        stopPlayback();
        if (receiverRegistered) {
            getContext().unregisterReceiver(netReceiver);
            receiverRegistered = false;
        }
        mediaPlayer = null;
    }

    /** Network changes while the video shows. */
    public interface e {
        void onWifi(MediaPlayer player);

        void onMobile(MediaPlayer player);

        void onNoAvailable(MediaPlayer player);
    }
}
