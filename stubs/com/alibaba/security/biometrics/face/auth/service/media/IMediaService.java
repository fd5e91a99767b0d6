// Stand-in for the Alibaba face liveness SDK's prompt sound player.
package com.alibaba.security.biometrics.face.auth.service.media;

public interface IMediaService {

    boolean isMute();

    void setMute(boolean mute);

    void play(int rawResId);
}
