/*
 * Plays short audio cues and spells strings aloud, one character at a time, using clips preloaded
 * into a SoundPool. The static initializer loads every clip through init. It also installs a
 * Handler that drains a queue of sound IDs, playing one clip every 300 ms until the queue is
 * empty. tts fills that queue from the characters of a string, while success, warn and error each
 * play a single cue at once. All methods share the static pool, key map and AudioManager, and
 * loading the class runs init before anything can play.
 */
package com.milavan.one.hybrid.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.weex.sdk.R;

import java.util.LinkedList;
import java.util.Queue;

public class VoiceUtils {

    private static SoundPool soundPool;

    /**
     * Maps fixed keys to the sound IDs returned by SoundPool.load: 1 to 3 are the cue clips, 4 to
     * 13 the digits 0 to 9, and 14 to 39 the letters a to z.
     */
    private static SparseArray<Integer> musicId = new SparseArray<>();

    private static final int lowerCaseStart = 'a';
    private static final int lowerCaseEnd = 'z';
    private static final int zero = '0';
    private static final int nine = '9';
    /**
     * Offsets that turn a character into its key: a letter maps to c - 'a' + 14 and a digit to c -
     * '0' + 4, matching the order of the loads in init.
     */
    private static final int stepLetter = 14;
    private static final int stepNum = 4;

    private static Handler handler;
    private static Queue<Integer> queue;

    private static AudioManager audioManager;

    static {
        // Loading the class therefore needs the SDK manager to hold a context already; the pool
        // and key map exist before the queue and handler are created.
        init(WeexSDKManager.getInstance().getContext());

        queue = new LinkedList<>();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each message plays at most one clip; an empty queue ends the chain because no
                // further message is posted.
                Integer id = queue.poll();
                if (id != null) {
                    float max = getVolumeRatio();
                    if (soundPool != null) {
                        // Queued clips play at priority 1, against 0 for the single cues, with no
                        // looping and at normal rate.
                        soundPool.play(id, max, max, 1, 0, 1);
                    }
                    // Spaces clips 300 ms apart so spelled characters do not overlap; the next
                    // message takes whatever is then at the head of the queue.
                    handler.sendEmptyMessageDelayed(1, 300);
                }
            }
        };
    }

    /**
     * Calling init again replaces the pool and overwrites every key with the new pool's IDs.
     */
    public static void init(Context context) {
        audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        // At most three streams play at once, on the system stream, so loudness follows the system
        // volume setting.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 1);
        musicId.put(1, soundPool.load(context, R.raw.common_zh_success , 1));
        musicId.put(2, soundPool.load(context, R.raw.common_zh_error , 1));
        musicId.put(3, soundPool.load(context, R.raw.common_zh_error , 1));

        musicId.put(4, soundPool.load(context, R.raw.voice_0 , 1));
        musicId.put(5, soundPool.load(context, R.raw.voice_1 , 1));
        musicId.put(6, soundPool.load(context, R.raw.voice_2 , 1));
        musicId.put(7, soundPool.load(context, R.raw.voice_3 , 1));
        musicId.put(8, soundPool.load(context, R.raw.voice_4 , 1));
        musicId.put(9, soundPool.load(context, R.raw.voice_5 , 1));
        musicId.put(10, soundPool.load(context, R.raw.voice_6 , 1));
        musicId.put(11, soundPool.load(context, R.raw.voice_7 , 1));
        musicId.put(12, soundPool.load(context, R.raw.voice_8 , 1));
        musicId.put(13, soundPool.load(context, R.raw.voice_9 , 1));
        musicId.put(14, soundPool.load(context, R.raw.voice_a , 1));
        musicId.put(15, soundPool.load(context, R.raw.voice_b , 1));
        musicId.put(16, soundPool.load(context, R.raw.voice_c , 1));
        musicId.put(17, soundPool.load(context, R.raw.voice_d , 1));
        musicId.put(18, soundPool.load(context, R.raw.voice_e , 1));
        musicId.put(19, soundPool.load(context, R.raw.voice_f , 1));
        musicId.put(20, soundPool.load(context, R.raw.voice_g , 1));
        musicId.put(21, soundPool.load(context, R.raw.voice_h , 1));
        musicId.put(22, soundPool.load(context, R.raw.voice_i , 1));
        musicId.put(23, soundPool.load(context, R.raw.voice_j , 1));
        musicId.put(24, soundPool.load(context, R.raw.voice_k , 1));
        musicId.put(25, soundPool.load(context, R.raw.voice_l , 1));
        musicId.put(26, soundPool.load(context, R.raw.voice_m , 1));
        musicId.put(27, soundPool.load(context, R.raw.voice_n , 1));
        musicId.put(28, soundPool.load(context, R.raw.voice_o , 1));
        musicId.put(29, soundPool.load(context, R.raw.voice_p , 1));
        musicId.put(30, soundPool.load(context, R.raw.voice_q , 1));
        musicId.put(31, soundPool.load(context, R.raw.voice_r , 1));
        musicId.put(32, soundPool.load(context, R.raw.voice_s , 1));
        musicId.put(33, soundPool.load(context, R.raw.voice_t , 1));
        musicId.put(34, soundPool.load(context, R.raw.voice_u , 1));
        musicId.put(35, soundPool.load(context, R.raw.voice_v , 1));
        musicId.put(36, soundPool.load(context, R.raw.voice_w , 1));
        musicId.put(37, soundPool.load(context, R.raw.voice_x , 1));
        musicId.put(38, soundPool.load(context, R.raw.voice_y , 1));
        musicId.put(39, soundPool.load(context, R.raw.voice_z , 1));
    }

    public static void tts(String str) {
        if (soundPool == null || TextUtils.isEmpty(str)) {
            return;
        }
        // Clearing drops clips still waiting from an earlier call, so a new string replaces the
        // one being spelled.
        queue.clear();

        float max = getVolumeRatio();

        for (int i=0; i<str.length(); i++) {
            // Lowercasing lets upper-case letters share the a-z clips; any character outside 0-9
            // and a-z adds nothing. For "A7", 'a' gives key 97 - 97 + 14 = 14 and '7' gives 55 -
            // 48 + 4 = 11.
            int c = Character.toLowerCase(str.charAt(i));

            if (c >= zero && c <= nine) {
                queue.add(musicId.get(c - zero + stepNum));
            } else if (c >= lowerCaseStart && c <= lowerCaseEnd) {
                queue.add(musicId.get(c - lowerCaseStart + stepLetter));
            }
        }
        // Starts the playback chain; the handler plays the first queued clip straight away.
        handler.sendEmptyMessage(1);
    }

    public static void success() {
        if (soundPool != null) {
            float max = getVolumeRatio();
            // Plays the key-1 clip once at priority 0, with both channels at the volume ratio.
            soundPool.play(musicId.get(1), max, max, 0, 0, 1);
        }
    }

    private static float getVolumeRatio() {
        // Both readings come from the system stream, the same stream the pool plays on.
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        float cur = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);

        // Puts a floor of 0.6 under the ratio: with a maximum of 7 and a current volume of 3, the
        // ratio 0.43 becomes 0.6, while a current volume of 6 gives about 0.86, used as is.
        if (cur / max < 0.6f) {
            return 0.6f;
        }
        return cur / max;
    }

    public static void warn() {
        if (soundPool != null) {
            float max = getVolumeRatio();
            soundPool.play(musicId.get(2), max, max, 0, 0, 1);
        }
    }

    public static void error() {
        if (soundPool != null) {
            float max = getVolumeRatio();
            // Plays the key-3 clip, which init loads from the same resource as key 2, the key used
            // by warn.
            soundPool.play(musicId.get(3), max, max, 0, 0, 1);
        }
    }
}
