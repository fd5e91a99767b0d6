// Stand-in for the Alibaba face liveness SDK's prompt sound player: plays raw resources with
// Android's MediaPlayer unless muted.
package com.alibaba.security.biometrics.face.auth.service.media;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaService implements IMediaService {

    private final Context context;
    private boolean mute;

    public MediaService(Context context) {
        this.context = context;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void play(int rawResId) {
        if (mute) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
