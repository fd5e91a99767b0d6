/*
 * Runs one voice call at a time as a process-wide singleton, joining JSON signaling sent through
 * CmdImpl with the HbMedia engine. Outgoing calls are checked and given a local SDP in callout.
 * The server's alert, rtpactive, accept and release commands then arrive through receiveCmd, and
 * replies or send errors come through sendCmdRsp and sendCmdEx; incoming calls start in
 * notifyCallIn. Every state change passes through setCallState, which cancels timers, stops tones,
 * binds the service and notifies the event handler. Timeouts, retries and delayed tones run as
 * messages on one Handler, and audio routing is recomputed from headset and SCO broadcasts.
 */
package com.dortanex.core;

import SendCmd.AMD_Cmd_sendCmd;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.common.log.CRLog;
import com.common.log.LogReport;
import com.common.tool.AndroidTools;
import com.common.tool.AreaCodeHelper;
import com.common.tool.NumberUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.UUID;

import org.huba.mediatest.HbMedia;
import org.huba.mediatest.HbMediaContextRegistry;
import org.huba.mediatest.HbMediaNofity;
import org.json.JSONException;
import org.json.JSONObject;

class Call implements HbMediaNofity, CmdImpl.CmdCallback {

    /**
     * Tracks the phone's cellular call state. For a call that is not dialBack, it mutes both
     * microphone and playback while a cellular call is off-hook and unmutes them when the phone
     * returns to idle; RINGING changes nothing. isPSTNCallIdle lets syncLocalCall wait until no
     * cellular call is active.
     */
    private class PhoneCallStateListener extends PhoneStateListener {
        int mCallState = TelephonyManager.CALL_STATE_IDLE;

        boolean isPSTNCallIdle() {
            return (mCallState == TelephonyManager.CALL_STATE_IDLE);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            CRLog.d(TAG, "onCallStateChanged:" + state + " incomingNumber:" + incomingNumber);

            // Stored before the null check, so isPSTNCallIdle stays current even when no call of
            // ours exists.
            mCallState = state;

            if (mCallInfo == null) {
                return;
            }

            if (!mCallInfo.dialBack) {
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    HbMedia.SetInputMute(false);
                    HbMedia.SetOutputMute(false);
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    HbMedia.SetInputMute(true);
                    HbMedia.SetOutputMute(true);
                }
            }
            else if (mLocalCallPrefix.equals(incomingNumber)) {
            }
        }
    }

    /**
     * Message codes for mMainHandler. removeMessages with the same code is how a pending timer or
     * retry is cancelled, so a code must keep a single meaning.
     */
    private static final int MSG_CHECK_NETWORK_TYPE         = 0;
    private static final int MSG_CALLOUT_TIMEOUT            = 1;
    private static final int MSG_HANGUPRSP_TIMEOUT          = 2;
    private static final int MSG_NET_DISCONNECT_TOOLONGTIME = 3;
    private static final int MSG_START_SEND_EXT_NUM         = 4;
    private static final int MSG_OPEN_BT_SCO_TIMEOUT        = 5;
    private static final int MSG_OPEN_BT_SCO                = 6;
    private static final int MSG_PLAY_CALL_HINT             = 7;

    /**
     * Milliseconds an outgoing call may stay in CALLING before calloutTimeout fails it. An alert,
     * an rtpactive or any state other than CALLING cancels it first.
     */
    private static final int CALLOUT_TOOLONG_TIME = 5000;
    /**
     * Audio route values stored in mSpeakType and passed to notifySpeakerChanged.
     * SPEAKER_HEADPHONE is the route with the loudspeaker off and no headset in use.
     */
    static final int SPEAKER_HEADPHONE      = 1;
    static final int SPEAKER_OUT            = 2;
    static final int SPEAKER_HEADSET_WIRED  = 3;
    static final int SPEAKER_HEADSET_BT     = 4;

    /**
     * How long, in ms, checkNetworkType lets the network stay an unsupported type before it hangs
     * up the call (45 s).
     */
    private static final long NET_UNSUPPORT_TIMOUT = 45*1000;

    /**
     * Delay after the network becomes unavailable during a call before netUnavailableTooLongTime
     * hangs it up. onNetworkTypeChanged cancels it once the network is back, and the TALKING,
     * HANGUPING and IDLE states also remove it.
     */
    private static final int NET_DISCONNECT_TOOLONG_TIME    = 45*1000;
    private static final int CONNECT_BTSCO_TIMEOUT          = 5*1000; //连接蓝牙设备超时时长，毫秒

    /**
     * openBTSCO waits until at least this many ms have passed since the Bluetooth headset
     * connected before starting SCO.
     */
    private static final int OPEN_BTSCO_INVAL_CONNECTED     = 1*1000;   //重连蓝牙时间间隔
    private static final int OPEN_BTSCO_TIMEOUT             = 1*1000;   //超时打开蓝牙处理时长

    private static final String TAG = "Call";

    /**
     * Singleton set by createInstance; null until then.
     */
    private static Call mInstanse = null;
    private final DortaNexEventHandler mEventHandler;
    /**
     * The current call, or null when there is none. setCallState(IDLE) clears it, and most
     * handlers take a null value to mean no call.
     */
    private CallInfoPri mCallInfo = null;
    /**
     * An outgoing call that already holds its SDP but was placed before login reached LS_SUCCESS.
     * onLoginSuccess sends it, and onLoginFail or callOutFail discards it. While it is set,
     * callout refuses new calls.
     */
    private CallInfoPri mWaitingCallInfo = null;
    /**
     * True while one synclocalcall command awaits its reply, so syncLocalCall sends only one
     * record at a time.
     */
    private boolean isSyncCallInfo = false;
    /**
     * Queue of call records to report with synclocalcall, oldest first. It is persisted under the
     * vip_call_infos preference as each entry's toString followed by ';'.
     */
    private ArrayList<VIPCallInfo> mVIPCallInfos = new ArrayList<VIPCallInfo>();
    /**
     * Compared with the incoming cellular number in PhoneCallStateListener. It is replaced by the
     * first ';'-separated segment of the localcall_number preference or of the value passed to
     * onLoginSuccess.
     */
    private String mLocalCallPrefix = "02000000000";
    private DortaNexService mService;

    private Context mContext = null;
    private HbMediaContextRegistry contextRegistry = null;
    /**
     * Set once HbMedia.Init returns 0; until then, Init is tried again on each mediaStartCall.
     */
    private boolean mBHBMediaInit = false;
    private AudioManager mAudioManager = null;
    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs this object. Every delayed step of a call runs there, one after another.
     */
    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what) {
                case MSG_CHECK_NETWORK_TYPE :
                    checkNetworkType();
                    break;

                case MSG_CALLOUT_TIMEOUT:
                    calloutTimeout();
                    break;

                case MSG_HANGUPRSP_TIMEOUT:
                    // No reply to release arrived within 100 ms, so the hangup is finished locally
                    // with an empty response.
                    hangupRsp("");
                    break;

                case MSG_NET_DISCONNECT_TOOLONGTIME:
                    netUnavailableTooLongTime();
                    break;

                case MSG_START_SEND_EXT_NUM:
                    sendEXTNum();
                    break;

                case MSG_OPEN_BT_SCO_TIMEOUT:
                    // The SCO link did not come up in time, so it is torn down and started again.
                    // Restarting also arms the next timeout, so retries go on until SCO connects
                    // or closeBTSCO cancels them.
                    closeBTSCO();
                    openBTSCO();
                    break;

                case MSG_OPEN_BT_SCO:
                    openBTSCO();
                    break;

                case MSG_PLAY_CALL_HINT:
                    // Drops any duplicate queued hint so the tone starts only once.
                    mMainHandler.removeMessages(MSG_PLAY_CALL_HINT);
                    startPlayRingTone(ToneType.CALL_HINT, false);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Tones loaded into mSoundPool. TONE_BUTT is only a count: its ordinal (3) sizes the id
     * arrays, and startPlayRingTone and stopPlayRingTone ignore it.
     */
    private enum ToneType {
        CALL_HINT,
        CALL_RINGBACK,
        HANGUP_HINT,
        TONE_BUTT,
    }

    private SoundPool mSoundPool = null;
    /**
     * SoundPool sample ids, one per tone, indexed by ordinal; 0 means not loaded.
     */
    private int mSoundIds[] = new int[ToneType.TONE_BUTT.ordinal()];
    /**
     * Stream ids of playing tones, 0 when nothing plays. SoundPool.play also returns 0 on failure,
     * so stopPlayRingTone only stops ids above 0.
     */
    private int mPlayStreamIds[] = new int[ToneType.TONE_BUTT.ordinal()];
    /**
     * Headset presence as last seen. headsetStateChanged compares these old values with the new
     * ones before overwriting them.
     */
    private boolean mHasWiredHeadset = false;
    private boolean mHasBTHeadset = false;
    /**
     * elapsedRealtime of the latest Bluetooth headset connection. openBTSCO postpones SCO until
     * OPEN_BTSCO_INVAL_CONNECTED ms after it.
     */
    private long mBTHeadsetConnectTime = 0;
    /**
     * Follows wired plugs, Bluetooth headset connections and Bluetooth adapter changes. Each time
     * it passes the full pair of headset flags to headsetStateChanged, carrying over the one that
     * did not change.
     */
    private final BroadcastReceiver mHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            try {
                if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                    // A broadcast without the extra is ignored rather than read as the default 0,
                    // which would count as unplugged.
                    if (!intent.hasExtra("state")) {
                        return;
                    }
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        CRLog.d(TAG, "WiredHeadset connected");
                        headsetStateChanged(true, mHasBTHeadset);
                    } else if (state == 0) {
                        CRLog.d(TAG, "WiredHeadset disconnect");
                        headsetStateChanged(false, mHasBTHeadset);
                    }
                }
                else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    if (!intent.hasExtra(BluetoothHeadset.EXTRA_STATE)) {
                        return;
                    }
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    if (state == BluetoothHeadset.STATE_CONNECTED) {
                        CRLog.d(TAG, "BluetoothHeadset connected");
                        // Recorded before rerouting, so openBTSCO, reached through setSpeakerOut,
                        // sees the fresh connection and postpones SCO.
                        mBTHeadsetConnectTime = SystemClock.elapsedRealtime();
                        headsetStateChanged(mHasWiredHeadset, true);
                    } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                        CRLog.d(TAG, "BluetoothHeadset disconnect");
                        headsetStateChanged(mHasWiredHeadset, false);
                    }
                }
                else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    if (!intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) {
                        return;
                    }
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    CRLog.d(TAG, "BluetoothAdapter state:" + state);

                    // Turning Bluetooth off counts as the headset leaving, even without a headset
                    // disconnect broadcast.
                    if (state == BluetoothAdapter.STATE_OFF
                            || state == BluetoothAdapter.STATE_TURNING_OFF)
                    {
                        headsetStateChanged(mHasWiredHeadset, false);
                    }
                }
            } catch (Exception e) {
                CRLog.w(TAG, "mHeadsetReceiver ex:" + e.getMessage());
            }
        }
    };

    private PhoneCallStateListener mPhoneCallStateListener = null;
	/**
	 * When false, setSpeakerOut never selects the Bluetooth headset, even if one is connected.
	 */
	private boolean mEnableBTHeadset = true;

    /**
     * Current audio route, one of the SPEAKER_ constants. BTSCOReceiver acts only while it is
     * SPEAKER_HEADSET_BT.
     */
    private int mSpeakType = SPEAKER_HEADPHONE;
	/**
	 * When set, setSpeakerOut picks the loudspeaker instead of the earpiece if no headset applies.
	 * Every path that ends a call clears it.
	 */
	protected boolean mSpeakerOut = false;

    private BTSCOReceiver mBTSCOReceiver = null;
    /**
     * True between mediaStartCall and mediaStopCall; setSpeakerType does nothing while it is
     * false.
     */
    private boolean bMediaStarted = false;
    /**
     * Kept so releaseAudioFocus can abandon the same request on API 26 and later.
     */
    private AudioFocusRequest mFocusRequest = null;
    private AudioManager.OnAudioFocusChangeListener mAFChangeListener = null;
    /**
     * System time of the first check in the current run of unsupported network type; 0 while the
     * type is supported or no call is being checked.
     */
    private long mLastCheckNetTypeTime = 0;

    /**
     * Set once DortaNexService has connected; bindService and unbindService read it to avoid
     * binding twice.
     */
    private boolean mBound = false;

    /**
     * Holds the bound DortaNexService while a call is not idle. mBound is set even if the cast
     * throws, so a failed connection is still unbound later.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                DortaNexService.LocalBinder binder = (DortaNexService.LocalBinder)service;
                mService = binder.getService();
            } catch (Exception e) {
                CRLog.w(TAG, "onServiceConnected ex:" + e.getMessage());
            }
            mBound = true;
        }

        // After an unexpected disconnect the service is stopped and both references cleared, so
        // the next non-idle setCallState binds again.
        public void onServiceDisconnected(ComponentName arg0) {
            try {
                mService.stopSelf();
            } catch (Exception e) {
                CRLog.w(TAG, "onServiceDisconnected ex:" + e.getMessage());
            }
            mBound = false;
            mService = null;
        }
    };

    /**
     * Creates the singleton on the first call; later calls return it and ignore their arguments.
     */
    static synchronized Call createInstance(DortaNexEventHandler eventHandler, Context context) {
        if (null == mInstanse) {
            mInstanse = new Call(eventHandler, context);
        }

        return mInstanse;
    }

    /**
     * Returns null before createInstance has run.
     */
    static synchronized Call getInstance() {
        return mInstanse;
    }

    /**
     * Sets up listeners, tones and stored settings once per process. The setSpeakerType call here
     * returns false because media has not started, so routing first takes effect in
     * mediaStartCall.
     */
    private Call(DortaNexEventHandler eventHandler, Context context) {
        mEventHandler = eventHandler;
        mContext = context;
        contextRegistry = new HbMediaContextRegistry();
        contextRegistry.register(context);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        setSpeakerType(SPEAKER_HEADPHONE, 0);
        watchPhoneCallState();
        watchHeadset();
        HbMedia.SetNofityHandle(this);
        initAudioRing();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value may list several numbers separated by ';', and only the first is kept;
        // e.g. "123;456" gives "123".
        String localCallPrefix = pref.getString("localcall_number", mLocalCallPrefix);
        if (!TextUtils.isEmpty(localCallPrefix)) {
            mLocalCallPrefix = localCallPrefix.split(";")[0];
        }
        readVIPCallInfos();
    }

    /**
     * Looks up the three tone resources by name in the app package and loads them into a pool of
     * up to 10 streams.
     */
    private void initAudioRing() {
        Resources resources = mContext.getResources();
        String pkName = mContext.getPackageName();
        int callHintId = resources.getIdentifier("dortanex_call_hint", "raw", pkName);
        int callRingId = resources.getIdentifier("dortanex_ringback", "raw", pkName);
        int hangupId = resources.getIdentifier("dortanex_hook_hint", "raw", pkName);
        try {
            // Uses the voice-call stream so tones follow call volume and routing. If this
            // constructor throws, API 21 and later fall back to the builder with media attributes;
            // below that mSoundPool stays null and no tone is loaded.
            mSoundPool = new SoundPool(10, AudioManager.STREAM_VOICE_CALL, 5);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                mSoundPool = new SoundPool.Builder().setMaxStreams(10)
                        .setAudioAttributes(audioAttributes)
                        .build();
            }
        }

        // Resets both arrays, so a missing pool leaves every id at 0, which stopPlayRingTone
        // treats as not playing.
        for(int i = 0; i < ToneType.TONE_BUTT.ordinal(); i++) {
            mPlayStreamIds[i] = 0;
            mSoundIds[i] = 0;
        }

        if (null != mSoundPool) {
            mSoundIds[ToneType.CALL_HINT.ordinal()] = mSoundPool.load(mContext, callHintId, 0);
            mSoundIds[ToneType.CALL_RINGBACK.ordinal()] = mSoundPool.load(mContext, callRingId, 0);
            mSoundIds[ToneType.HANGUP_HINT.ordinal()] = mSoundPool.load(mContext, hangupId, 0);
        }
    }

    CallInfo getCallInfo() {
        return mCallInfo;
    }

    /**
     * Registers for headset broadcasts and then seeds the flags from the current state. Each step
     * swallows its own exception, so one failing source does not block the others.
     */
    private void watchHeadset() {
        try {
            IntentFilter intent = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            intent.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(mHeadsetReceiver, intent);
        } catch (Exception e) {
        }

        try {
            AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            mHasWiredHeadset = am.isWiredHeadsetOn();
        } catch (Exception e) {
        }

        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null == defaultAdapter) {
                mHasBTHeadset = false;
            } else if (defaultAdapter.isEnabled()) {
                int state = defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                mHasBTHeadset = (state == BluetoothHeadset.STATE_CONNECTED);
            }
        } catch (Exception e) {
        }

        // An already connected headset counts as just connected, so the first SCO attempt is
        // delayed by up to OPEN_BTSCO_INVAL_CONNECTED.
        if (mHasBTHeadset) {
            mBTHeadsetConnectTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Registers BTSCOReceiver once. mediaStartCall unregisters it and registers a new one for each
     * call.
     */
    private void watchBTSCOState() {
        if(null != mBTSCOReceiver) {
            return;
        }

        try {
            mBTSCOReceiver = new BTSCOReceiver();
            IntentFilter intent = new IntentFilter();
            intent.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            mContext.registerReceiver(mBTSCOReceiver, intent);
        } catch (Exception e) {
             CRLog.w(TAG, "watchBTSCOState ex:" + e.getMessage());
        }
    }

    /**
     * Clears the field even if unregistering failed, so watchBTSCOState can register again.
     */
    private void unwatchBTSCOState() {
        if(null != mBTSCOReceiver) {
            try {
                mContext.unregisterReceiver(mBTSCOReceiver);
            } catch (Exception e) {
                 CRLog.w(TAG, "unwatchBTSCOState ex:" + e.getMessage());
            }
        }
        mBTSCOReceiver = null;
    }

    /**
     * Applies new headset flags and, during a call, reroutes audio through setSpeakerOut(false,
     * 1), which notifies only if the route changes. A headset leaving while the loudspeaker is
     * selected does not reroute, so the speaker stays on. For example, unplugging a wired headset
     * on route SPEAKER_OUT sets disconnectChanged and skips rerouting, while plugging in a headset
     * during a speaker call switches to that headset.
     */
    private void headsetStateChanged(boolean connectWiredHeadset, boolean connectBTHeadset) {
        CALL_STATE callStatus = getCallState();
        boolean disconnectChanged = false;

        if (mSpeakType == SPEAKER_HEADPHONE) {
            disconnectChanged = false;
        } else if (mSpeakType == SPEAKER_OUT) {
            if (mHasBTHeadset && !connectBTHeadset) {
                disconnectChanged = true;
            }

            if (mHasWiredHeadset && !connectWiredHeadset) {
                disconnectChanged = true;
            }
        } else {
            disconnectChanged = false;
        }

        // The flags are updated before rerouting because setSpeakerOut picks the route from them.
        mHasWiredHeadset = connectWiredHeadset;
        mHasBTHeadset = connectBTHeadset;
        if (!disconnectChanged && callStatus != CALL_STATE.IDLE) {
            setSpeakerOut(false, 1);
        }
    }

    /**
     * Registered only once; the listener stays for the life of the singleton.
     */
    private void watchPhoneCallState() {
        if(null != mPhoneCallStateListener) {
            return;
        }

        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneCallStateListener = new PhoneCallStateListener();
        tm.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Writes the whole queue as one string with each record followed by ';', e.g. two records give
     * "a;b;". commit writes synchronously before returning.
     */
    private void saveVIPCallInfos() {
        StringBuffer sBuffer = new StringBuffer();
        for (VIPCallInfo vipCallInfo : mVIPCallInfos) {
            sBuffer.append(vipCallInfo.toString()).append(';');
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("vip_call_infos", sBuffer.toString());
        edit.commit();
    }

    private void readVIPCallInfos() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        String vipCallInfos = pref.getString("vip_call_infos", "");

        if (TextUtils.isEmpty(vipCallInfos)) {
            return;
        }

        // String.split drops trailing empty strings, so the final ';' written by saveVIPCallInfos
        // yields no empty record.
        String[] vipCallInfo = vipCallInfos.split(";");
        for (String vipInfo : vipCallInfo) {
            mVIPCallInfos.add(new VIPCallInfo(vipInfo));
        }
    }

    /**
     * Reports TALKING whenever a cellular call is ringing or active, so callers see the line as
     * busy even with no call of ours. Otherwise it returns our own state.
     */
    CALL_STATE getCallStatus() {
        TelephonyManager tM = (TelephonyManager)mContext.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tM.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            return CALL_STATE.TALKING;
        }

        return getCallState();
    }

    /**
     * The single place where the call state changes; it is ignored when there is no call or no
     * change. While a call is underway (any state but IDLE and HANGUPING) it locks the current
     * server, and on leaving CALLING it stops the hint and cancels the callout timeout and the
     * pending extension send. It then stamps stateTime, runs per-state cleanup and stores the
     * state. IDLE drops the call and the service; other states bind the service and start the 1 s
     * network-type check. The event handler hears the old and new states last.
     */
    private void setCallState(CALL_STATE newState) {
        if (null == mCallInfo) {
            return;
        }

        CALL_STATE oldState = mCallInfo.callState;
        if (mCallInfo.callState == newState) {
            return;
        }

        CRLog.i(TAG, "oldCallState:" + oldState + "  newCallState:" + newState);
        boolean callStarted = newState != CALL_STATE.IDLE && newState != CALL_STATE.HANGUPING;
        CmdImpl.getInstanse().lockCurServer(callStarted);

        // This also runs when moving to TALKING, so notifyCallAccept must schedule the extension
        // DTMF after setCallState, not before.
        if (newState != CALL_STATE.CALLING) {
            stopPlayRingTone(ToneType.CALL_HINT);
            mMainHandler.removeMessages(MSG_CALLOUT_TIMEOUT);
            mMainHandler.removeMessages(MSG_START_SEND_EXT_NUM);
        }

        switch (newState) {
            case TALKING:
                // stateTime marks the start of the latest calling, ringing or talking phase;
                // saveCallLog measures the duration from it.
                mCallInfo.stateTime = System.currentTimeMillis();
                mMainHandler.removeMessages(MSG_NET_DISCONNECT_TOOLONGTIME);
                break;
            case CALLING:
                mCallInfo.stateTime = System.currentTimeMillis();
                break;
            case CALLRINGING:
                mCallInfo.stateTime = System.currentTimeMillis();
                break;
            case RINGING:
                mCallInfo.stateTime = System.currentTimeMillis();
                break;
            case HANGUPING:
                mMainHandler.removeMessages(MSG_NET_DISCONNECT_TOOLONGTIME);
                break;
            case IDLE:
                mMainHandler.removeMessages(MSG_NET_DISCONNECT_TOOLONGTIME);
                // Must run before callState becomes IDLE and mCallInfo is cleared below, because
                // saveCallLog skips a call that is null or already IDLE.
                saveCallLog();
                break;
            default:
                break;
        }

        mCallInfo.callState = newState;
        // The ringback tone plays only while ringing, ours or the peer's, so any other state stops
        // it.
        if (newState != CALL_STATE.CALLRINGING
                && newState != CALL_STATE.RINGING) {
            stopPlayRingTone(ToneType.CALL_RINGBACK);
        }

        if (newState == CALL_STATE.IDLE) {
            mSpeakerOut = false;
            // Cleared after the state is stored; from here on getCallState reports IDLE and
            // getCallID returns an empty string.
            mCallInfo = null;
            mMainHandler.removeMessages(MSG_CHECK_NETWORK_TYPE);
            unbindService();
            LogReport.getInstance().startReportLog();
        } else {
            bindService();
            // Starts the periodic network check only if none is queued, because checkNetworkType
            // re-posts itself every second.
            if (!mMainHandler.hasMessages(MSG_CHECK_NETWORK_TYPE))
            mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK_TYPE, 1*1000);
        }
        mEventHandler.notifyCallStateChanged(newState, oldState);
    }

    /**
     * Records one call in the local log. The duration is in ms since stateTime and cast to int;
     * e.g. talking entered at 10000 and ending at 100000 gives 90000.
     */
    private void saveCallLog() {
        if (null == mCallInfo || mCallInfo.callState == CALL_STATE.IDLE) {
            return;
        }

        LocalCallLog callLog = new LocalCallLog();
        callLog.peerNum = mCallInfo.peerNum;
        callLog.startTime = mCallInfo.stateTime;
        callLog.duration = (int)(System.currentTimeMillis() - mCallInfo.stateTime);
        callLog.state = mCallInfo.localCallState;
        LocalCallLogHelper.getInstance().addCalllog(callLog);
    }

    /**
     * localCallState records how far the call got. callout starts it at CALLOUT_FAIL and later
     * replies raise it, so the saved log shows the last stage reached.
     */
    private void setLocalCallState(LOCAL_CALL_STATE newState) {
        if (null == mCallInfo) {
            return;
        }

        if (mCallInfo.localCallState != newState) {
            CRLog.i(TAG, "setLocalCallState:" + newState);
            mCallInfo.localCallState = newState;
        }
    }

    /**
     * Each call gets a random UUID string as its callId. Server callIDs are matched against it by
     * substring.
     */
    private String mackCallId() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

	public void setEnableBTHeadset(boolean enable) {
		mEnableBTHeadset = enable;
	}

	boolean setSpeakerOut(boolean enable, int reason) {
        // SPEAKER_OUT when enabled; otherwise BT headset (if allowed) over wired headset over earpiece,
        // and mSpeakerOut keeps the speaker instead of the earpiece
        int speakType;
		if (enable) {
            speakType = SPEAKER_OUT;
        } else {
            speakType = SPEAKER_HEADPHONE;
        }

        if (!enable) {
            if (mHasWiredHeadset) {
                speakType = SPEAKER_HEADSET_WIRED;
            }

            if (mEnableBTHeadset && mHasBTHeadset) {
                speakType = SPEAKER_HEADSET_BT;
            }
        }

        if (speakType == SPEAKER_HEADPHONE && mSpeakerOut) {
            speakType = SPEAKER_OUT;
        }
        // reason passes straight through: 2 always notifies the route, 1 notifies only when it
        // changes, and 0 never does.
        return setSpeakerType(speakType, reason);
	}
	
	/**
	 * True only when the loudspeaker is the current route, not when a headset is.
	 */
	boolean getSpeakerOut() {
        return mSpeakType == SPEAKER_OUT;
    }

    /**
     * Applies a route to the audio system while media runs and returns false otherwise. Bluetooth
     * goes through openBTSCO. Every other route closes SCO and sets the speakerphone, using
     * MODE_NORMAL only for the loudspeaker with no Bluetooth headset and MODE_IN_COMMUNICATION
     * otherwise. The engine is told whether the loudspeaker is in use. With reason 1 and an
     * unchanged route, nothing is logged or notified.
     */
    boolean setSpeakerType(int type, int reason) {
	    if (!bMediaStarted) {
	        return false;
        }

        boolean speakerChanged = (mSpeakType != type);
        // mSpeakType is updated before the audio calls, so it holds the requested route even if
        // they throw.
        mSpeakType = type;
        boolean real_speak = (type == SPEAKER_OUT);

        try {
            if (type == SPEAKER_HEADSET_BT) {
                openBTSCO();
            } else {
                if (!mHasBTHeadset && real_speak) {
                    setAudioMode(AudioManager.MODE_NORMAL);
                } else {
                    setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
                }

                closeBTSCO();
                mAudioManager.setSpeakerphoneOn(real_speak);
            }

	        HbMedia.UpdateEarphoneStatus(real_speak);
        } catch (Exception e) {
            CRLog.d(TAG, "setSpeakerType ex:" + e.getMessage());
        }

        boolean bNotify = (reason == 2 || (reason == 1 && speakerChanged));
        if (speakerChanged || bNotify) {
            CRLog.d(TAG, "setSpeakerType:" + mSpeakType + "  mSpeakerOut:" + mSpeakerOut
                + " mHasWiredHeadset:" + mHasWiredHeadset
                    + " mHasBTHeadset:" + mHasBTHeadset
                    + " mEnableBTHeadset:" + mEnableBTHeadset);
        }

        if (bNotify) {
			mEventHandler.notifySpeakerChanged(mSpeakType);
        }

        return true;
    }

    /**
     * Starts Bluetooth SCO unless the headset connected within the last OPEN_BTSCO_INVAL_CONNECTED
     * ms; in that case it retries when the interval ends, e.g. a connection 400 ms ago gives a
     * retry in 600 ms. After starting, it arms MSG_OPEN_BT_SCO_TIMEOUT for OPEN_BTSCO_TIMEOUT,
     * which BTSCOReceiver cancels or extends as SCO reports connected or connecting.
     */
    private void openBTSCO() {
        int connectInval = (int)(SystemClock.elapsedRealtime() - mBTHeadsetConnectTime);
        if (connectInval >= 0 && connectInval <= OPEN_BTSCO_INVAL_CONNECTED) {
            mMainHandler.removeMessages(MSG_OPEN_BT_SCO);
            mMainHandler.sendEmptyMessageDelayed(MSG_OPEN_BT_SCO,
                    OPEN_BTSCO_INVAL_CONNECTED - connectInval);
            return;
        }

        try {
            CRLog.d(TAG, "openBTSCO");
            setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.startBluetoothSco();
            mAudioManager.setBluetoothScoOn(true);
            mAudioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
            CRLog.d(TAG, "openBTSCO ex:" + e.getMessage());
        }
        mMainHandler.removeMessages(MSG_OPEN_BT_SCO);
        mMainHandler.removeMessages(MSG_OPEN_BT_SCO_TIMEOUT);
        mMainHandler.sendEmptyMessageDelayed(MSG_OPEN_BT_SCO_TIMEOUT, OPEN_BTSCO_TIMEOUT);
    }

    /**
     * Stops SCO and cancels any pending open or timeout message, so no retry revives SCO after the
     * route leaves Bluetooth.
     */
    private void closeBTSCO() {
        try {
            CRLog.d(TAG, "closeBTSCO");
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        } catch (Exception e) {
            CRLog.d(TAG, "closeBTSCO ex:" + e.getMessage());
        }
        mMainHandler.removeMessages(MSG_OPEN_BT_SCO);
        mMainHandler.removeMessages(MSG_OPEN_BT_SCO_TIMEOUT);
    }

    /**
     * Changes the audio mode on a helper thread and waits at most 500 ms for it. If setMode takes
     * longer, the caller goes on and the change finishes in the background. Nothing happens if the
     * mode already matches.
     */
    private void setAudioMode(final int mode) {
        if (mAudioManager.getMode() == mode) {
            return;
        }

        final Runnable run = new Runnable() {
            public void run() {
                try {
                    mAudioManager.setMode(mode);
                } catch (Exception e) {
                }
            }
        };

        Thread setThread = new Thread(run);
        setThread.start();
        try {
            setThread.join(500);
        } catch (Exception e) {
        }
    }

    /**
     * Prepares audio and starts the media engine for a call. bMediaStarted is set before
     * setSpeakerOut(false, 2) because setSpeakerType does nothing until then, and the 2 makes the
     * listener hear the chosen route. The SCO receiver is registered afresh after the route is
     * chosen.
     */
    private void mediaStartCall(String targetIp) {
        if (!mBHBMediaInit) {
            int initRet = HbMedia.Init();
            if (0 == initRet) {
                mBHBMediaInit = true;
			}
		}

        setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        requestAudioFocus();
        HbMedia.StartCall(targetIp);
		bMediaStarted = true;
        setSpeakerOut(false, 2);
        unwatchBTSCOState();
        watchBTSCOState();
    }

    /**
     * Undoes mediaStartCall. The route reset runs while bMediaStarted is still true, so
     * setSpeakerType really turns the speaker and SCO off; bMediaStarted is cleared last. Reason 0
     * keeps this reset silent.
     */
    private void mediaStopCall() {
        stopAllRingTone();
        if (mBHBMediaInit && bMediaStarted) {
            HbMedia.StopCall();
		}

        setSpeakerType(SPEAKER_HEADPHONE, 0);
        unwatchBTSCOState();
        releaseAudioFocus();
        setAudioMode(AudioManager.MODE_NORMAL);
        mSpeakerOut = false;
		bMediaStarted = false;
    }

    /**
     * Requests exclusive transient focus once per call; a non-null listener means focus is already
     * held. On API 26 and later the request carries voice-communication attributes and is kept so
     * it can be abandoned later.
     */
    private void requestAudioFocus() {
        int requestResult = 0;
        try {
            if (mAFChangeListener != null) {
                return;
            }
            setAudioMode(AudioManager.MODE_IN_COMMUNICATION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                mAFChangeListener = new SVAudioFocusChangeListener();
                mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                        .setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(mAFChangeListener)
                        .build();
                requestResult = mAudioManager.requestAudioFocus(mFocusRequest);
            } else {
                mAFChangeListener = new SVAudioFocusChangeListener();
                requestResult = mAudioManager.requestAudioFocus(mAFChangeListener,
                        AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
            }
        } catch (Exception e) {
            CRLog.w(TAG, "requestAudioFocus ex:" + e.getMessage());
        }

        // A failed request is only logged; the call goes on without focus.
        if (requestResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            CRLog.d(TAG, "requestAudioFocus fail");
        }
    }

    /**
     * Abandons the focus taken by requestAudioFocus. Both references are cleared even if
     * abandoning throws, so the next call can request again.
     */
    private void releaseAudioFocus() {
        if (mAFChangeListener == null) {
            return;
        }

        int retCode = 0;
        try {
            setAudioMode(AudioManager.MODE_IN_COMMUNICATION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                retCode = mAudioManager.abandonAudioFocusRequest(mFocusRequest);
            } else {
                retCode = mAudioManager.abandonAudioFocus(mAFChangeListener);
            }
        } catch (Exception e) {
            CRLog.d(TAG, "releaseAudioFocus ex:" + e.getMessage());
        }

        mFocusRequest = null;
        mAFChangeListener = null;
        if (retCode == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            CRLog.d(TAG, "releaseAudioFocus fail");
        }
    }

    /**
     * On permanent focus loss it releases focus, so requestAudioFocus can take it again on the
     * next call. Transient losses are only logged.
     */
    private class SVAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            CRLog.d(TAG, "onAudioFocusChange focusChange:" + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                releaseAudioFocus();
            }
        }
    }

    /**
     * Places an outgoing call and returns whether it was sent or queued for login; every failure
     * reaches callOutFail through the handler. The number is trimmed, split into number and
     * extension, checked and perhaps given an area code. Then the local state, network, caller
     * number and login are checked, in that order. Media is started only to obtain an SDP, and
     * dialBack calls stop it at once. Without a successful login the call waits in
     * mWaitingCallInfo; otherwise it is sent.
     */
    boolean callout(String origin_calledNum, boolean dialBack,
                    String myPhoneNum, String token, String cdrSn,
            String city, String expressNumber, String expressType) {
        SVSDK_ERR_DEF errCode = SVSDK_ERR_DEF.NOERR;
        CallInfoPri callInfo = new CallInfoPri();
        String calledNum;
        String extNum = "";
        try {
            // trim throws only for a null number, which then stays null and fails the empty check
            // below.
            calledNum = origin_calledNum.trim();
        } catch (Exception e) {
            calledNum = origin_calledNum;
        }

        try {
            if (!TextUtils.isEmpty(calledNum) && calledNum.contains("-")) { // "number-extension": the extension is sent as DTMF once answered
                int index = calledNum.lastIndexOf("-");
                // Only the last hyphen splits: "1-2-3" gives number "1-2" and extension "3", while
                // "800-" gives an empty extension.
                extNum = calledNum.substring(index + 1);
                calledNum = calledNum.substring(0, index);
            }
        } catch (Exception ex) {
            CRLog.w(TAG, "callout calledNum  ex:" + ex.getMessage());
        }

        callInfo.callId = mackCallId();
        callInfo.peerNum = calledNum;
        callInfo.calledEXTNum = extNum;
        callInfo.myPhoneNum = myPhoneNum;
        callInfo.orgCalledNum = origin_calledNum;
        callInfo.token = token;
        callInfo.dialBack = dialBack;
        callInfo.expressNumber = expressNumber;
        callInfo.expressType = expressType;
        callInfo.cdrSn = cdrSn;
        callInfo.deviceID = DortaNex.getInstance().getDeviceID();

        // The order picks the error reported: empty number, a true NumberUtil.hasLegalChar, an
        // extension character outside 0-9, * and #, more than 15 characters, then
        // NumberUtil.isUnSupportNumber.
        if (TextUtils.isEmpty(callInfo.peerNum)) {
            errCode = SVSDK_ERR_DEF.REASON_NUM_FORMAT_ERR;
        } else if (NumberUtil.hasLegalChar(callInfo.peerNum)) {
            errCode = SVSDK_ERR_DEF.REASON_NUM_FORMAT_ERR;
        } else if (hasLegalDtmf(callInfo.calledEXTNum)) {
            errCode = SVSDK_ERR_DEF.REASON_NUM_FORMAT_ERR;
        } else if (callInfo.peerNum.length() > 15) {
            errCode = SVSDK_ERR_DEF.REASON_NUM_TOOLONG_ERR;
        } else if(NumberUtil.isUnSupportNumber(callInfo.peerNum)) {
            errCode = SVSDK_ERR_DEF.REASON_UNSUPPORT_NUM_ERR;
        } else {
            // The area code found for city configures NumberUtil before the number is converted.
            // The display form replaces peerNum only when NumberUtil.hasAddAreaCode says an area
            // code was added.
            String areaCode = AreaCodeHelper.findAreaCode(city);
            int areaCodeLen = 0;
            if (!TextUtils.isEmpty(areaCode)) {
                areaCodeLen = AreaCodeHelper.findTelephoneLen(areaCode);
            }
            NumberUtil.setPrefAreaCode(areaCode, areaCodeLen);

            String cloudNum = NumberUtil.getCloudNumber(calledNum);
            String noHyphenNum = NumberUtil.getDisplayNumber(cloudNum);
            if (NumberUtil.hasAddAreaCode(calledNum, noHyphenNum)) {
                callInfo.peerNum = noHyphenNum;
            }

            // A call already in progress, or one waiting for login, blocks a new call with
            // CALL_STATE_ERR, which callOutFail leaves in place.
            if (mCallInfo != null && mCallInfo.callState != CALL_STATE.IDLE) {
                CRLog.w(TAG, "callout, call state is " + mCallInfo.callState);
                errCode = SVSDK_ERR_DEF.CALL_STATE_ERR;
            } else if (mWaitingCallInfo != null) {
                CRLog.w(TAG, "callout, waiting CallInfo:" + mWaitingCallInfo);
                errCode = SVSDK_ERR_DEF.CALL_STATE_ERR;
            } else if (!AndroidTools.isNetworkAvailable(mContext)) {
                errCode = SVSDK_ERR_DEF.NETWORK_ERR;
                CRLog.w(TAG, "callout network unreacheable");
            } else if (!callInfo.dialBack && !networkTypeSupport()) {
                CRLog.w(TAG, "callout, networkTypeSupport  NetworkInfo:"
                        + AndroidTools.getNetworkInfo(mContext));
                errCode = SVSDK_ERR_DEF.NETWORK_UNSUPPORT;
            } else if (callInfo.dialBack && TextUtils.isEmpty(myPhoneNum)) {
                CRLog.w(TAG, "callout, caller num error, myPhoneNum:" + myPhoneNum);
                errCode = SVSDK_ERR_DEF.REASON_CALLER_NUM_ERR;
            } else if (!Login.getInstance().appWakeUp()) {
                CRLog.w(TAG, "callout, login state not success!");
                errCode = SVSDK_ERR_DEF.LOGIN_STATE_ERR;
            } else {
                String cityErr = null;
                // An unknown city only produces a warning event; the call goes on without an area
                // code.
                if (!TextUtils.isEmpty(city)) {
                    if (!TextUtils.isEmpty(areaCode)) {
                    } else {
                        CRLog.w(TAG, "callout city:" + city + " not find!");
                        cityErr = "CityNotFind";
                    }

                    if (!TextUtils.isEmpty(cityErr)) {
                        final String warning = cityErr;
                        mMainHandler.post(new Runnable() {
                            public void run() {
                                mEventHandler.warning(warning);
                            }
                        });
                    }
                }

                mediaStartCall("");
                HbMedia.SetInputMute(false);
                HbMedia.SetOutputMute(false);
                // An empty SDP is reported as a voice permission error.
                String sdp = HbMedia.GetCallSDP();

                if (callInfo.dialBack) { //回拨只取sdp不打开音频
                    HbMedia.StopCall();
                }

                if (!TextUtils.isEmpty(sdp)) {
                    callInfo.ownSdp = sdp;
                    // Until login is LS_SUCCESS the call waits in mWaitingCallInfo. The callout
                    // timeout below still runs, and calloutTimeout then fails the call through
                    // mWaitingCallInfo because mCallInfo is still null.
                    if (Login.getInstance().getLoginState() != Login.LoginState.LS_SUCCESS) {
                        mWaitingCallInfo = callInfo;
                    } else {     //已登录情况处理
                        if (!callout(callInfo)) {
                            errCode = SVSDK_ERR_DEF.DATA_ERR;
                            logCallInfo(callInfo);
                            final SVSDK_ERR_DEF fErrCode = errCode;
                            mMainHandler.post(new Runnable() {
                                public void run() {
                                    callOutFail(fErrCode, callInfo);
                                }
                            });
                            return false;
                        }
                    }

                    // Any queued hint from before is dropped before a new one is scheduled or
                    // played.
                    mMainHandler.removeMessages(MSG_PLAY_CALL_HINT);
                    if (mSpeakType == SPEAKER_HEADSET_BT) { // with a BT headset the hint waits for the SCO link
                        mMainHandler.sendEmptyMessageDelayed(MSG_PLAY_CALL_HINT, 3000);
                    } else {
                        startPlayRingTone(ToneType.CALL_HINT, false);
                    }

                    if (!callInfo.dialBack) //回拨不启动事件
                        mMainHandler.sendEmptyMessageDelayed(MSG_CALLOUT_TIMEOUT, CALLOUT_TOOLONG_TIME);
                    return true;
                } else {
                    errCode = SVSDK_ERR_DEF.REASON_VOICE_PERMISSION_ERR;
                    checkVoicePermission();
                }
            }
        }

        // Every rejected path ends here. The failure is logged and posted, so callOutFail runs
        // after callout has already returned false.
        logCallInfo(callInfo);
        final SVSDK_ERR_DEF fErrCode = errCode;
        mMainHandler.post(new Runnable() {
            public void run() {
                callOutFail(fErrCode, callInfo);
            }
        });
        return false;
    }

    /**
     * Returns false only on API 23 and later without RECORD_AUDIO, or when the check throws;
     * earlier versions always return true.
     */
    private boolean checkVoicePermission() {
        try {
            PackageManager pm = mContext.getPackageManager();
            if (Build.VERSION.SDK_INT >= 23) {
                String packageName = mContext.getPackageName();
                if (pm.checkPermission(Manifest.permission.RECORD_AUDIO, packageName)
                        != PackageManager.PERMISSION_GRANTED) {
                    CRLog.w(TAG, "checkVoicePermission has no audio permission");
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            CRLog.w(TAG, "checkVoicePermission ex:" + e.getMessage());
        }

        return false;
    }

    /**
     * Sends the callout command and, if nothing threw, makes callInfo the current call in CALLING.
     * hasCallRsp is reset so the first alert reports success. The stage starts at CALLOUT_FAIL and
     * later replies raise it. Returns false only when building or sending threw.
     */
    private boolean callout(CallInfoPri callInfo) {
        try {
            logCallInfo(callInfo);
            JSONObject json = new JSONObject();
            json.put("module", MODULE_DEF.call.toString());
            json.put("cmd", CMD_DEF.callout.toString());
            json.put("called_num", callInfo.peerNum);
            json.put("original_called_num", callInfo.orgCalledNum);
            json.put("sdp", callInfo.ownSdp);
            json.put("callID", callInfo.callId);
            json.put("caller_num", callInfo.myPhoneNum);
            json.put("token", callInfo.token);
            json.put("is_callback", callInfo.dialBack ? 1 : 0);
            json.put("deviceId", callInfo.deviceID);
            json.put("cdrSn", callInfo.cdrSn);
            json.put("express_num", callInfo.expressNumber);
            json.put("express_type", callInfo.expressType);

            json.put("app_bundle_id", mContext.getPackageName());
            json.put("sessionID", Login.getInstance().getSessionId());
            CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.call, CMD_DEF.callout, JSONObjectInstrumentation.toString(json));
            callInfo.hasCallRsp = false;
            // mCallInfo must be set before setCallState, which ignores changes while it is null.
            mCallInfo = callInfo;
            setCallState(CALL_STATE.CALLING);
            setLocalCallState(LOCAL_CALL_STATE.CALLOUT_FAIL);
            return true;
        } catch (Exception e) {
            CRLog.w(TAG, "callout ex:" + AndroidTools.getExceptionToString(e));
            return false;
        }
    }

    /**
     * Logs every field of a callout attempt together with the current network description.
     */
    private void logCallInfo(CallInfoPri callInfo) {
        String log = String.format("callout callId:%s orgCalledNum:%s calledNum:%s calledEXTNum:%s "
                        + "callerNum:%s dialBack:%s expressNumber:%s expressType:%s  NetworkInfo:%s",
                callInfo.callId, callInfo.orgCalledNum, callInfo.peerNum, callInfo.calledEXTNum,
                callInfo.myPhoneNum, (callInfo.dialBack ? "true" : "false"),
                callInfo.expressNumber, callInfo.expressType,
                AndroidTools.getNetworkInfo(mContext));
        CRLog.i(TAG, log);

    }

    /**
     * Fires CALLOUT_TOOLONG_TIME after callout if nothing moved the call out of CALLING. It fails
     * the call with NETWORK_ERR, then hangs up with NoAnswer. The id is read first because
     * callOutFail clears mCallInfo; hangupCall still sends release with that id and skips an empty
     * one, as for a call that was only waiting for login.
     */
    private void calloutTimeout() {
        if (mWaitingCallInfo != null) {
            logCallInfo(mWaitingCallInfo);
        }
        CRLog.w(TAG, "calloutTimeout");
        String callId = getCallID();
        callOutFail(SVSDK_ERR_DEF.NETWORK_ERR);
        hangupCall(callId, CallResult.NoAnswer);
    }

    /**
     * Tells the server the incoming call is ringing here; notifyCallIn sends it after the state
     * becomes RINGING. JSON errors are only logged.
     */
    private void callAlert(CallInfo callInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("module", MODULE_DEF.call.toString());
            json.put("cmd", CMD_DEF.alert.toString());
            json.put("callID", callInfo.callId);
            json.put("sessionID", Login.getInstance().getSessionId());
            CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.call, CMD_DEF.alert, JSONObjectInstrumentation.toString(json));
        } catch (JSONException e) {
            CRLog.w(TAG, "callAlert ex:" + e.getMessage());
        }
    }

    /**
     * Answers the ringing call. The peer SDP is applied and the state set to TALKING before the
     * accept command is sent, and acceptCallRsp repeats both when the server replies. A failed
     * login check does not stop the accept; it is reported through acceptCallFail afterwards.
     * mCallInfo is read directly, so a current call is expected.
     */
    void acceptCall() {
        SVSDK_ERR_DEF errCode = SVSDK_ERR_DEF.NOERR;
        if (!Login.getInstance().checkLoginStateAndTryRelogin()) {
            CRLog.i(TAG, "acceptCall Fail loginstate null");
            errCode = SVSDK_ERR_DEF.LOGIN_STATE_ERR;
        }

        HbMedia.ModifyCall(mCallInfo.peerSdp);
        setCallState(CALL_STATE.TALKING);

        try {
            JSONObject json = new JSONObject();
            json.put("module", MODULE_DEF.call.toString());
            json.put("cmd", CMD_DEF.accept.toString());
            json.put("callID", mCallInfo.callId);
            json.put("sessionID", Login.getInstance().getSessionId());
            CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.call, CMD_DEF.accept, JSONObjectInstrumentation.toString(json));
        } catch (JSONException e) {
            errCode = SVSDK_ERR_DEF.DATA_ERR;
            CRLog.w(TAG, "acceptCall ex:" + e.getMessage());
        }

        if (errCode != SVSDK_ERR_DEF.NOERR) {
            final SVSDK_ERR_DEF fErrCode = errCode;
            mMainHandler.post(new Runnable() {
                public void run() {
                    acceptCallFail(fErrCode);
                }
            });
        }
    }

    /**
     * Public hangup for the current call with reason Normal; does nothing when there is no call.
     */
    void hangupCall() {
        hangupCall(getCallID(), CallResult.Normal);
    }

    /**
     * Tears the call down locally at once (HANGUPING, tones off, media stopped), then sends
     * release. MSG_HANGUPRSP_TIMEOUT forces hangupRsp after 100 ms unless the reply cancels it. A
     * login or JSON error goes through hangupFail, which also ends in IDLE. Hanging up while
     * RINGING records the incoming call as rejected.
     */
    private void hangupCall(String callId, CallResult reason) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        CRLog.i(TAG, "hangupcall callID:" + callId + " reason:" + reason);
        if (getCallState() == CALL_STATE.RINGING) {
            setLocalCallState(LOCAL_CALL_STATE.CALLIN_REJECTED);
        }

        setCallState(CALL_STATE.HANGUPING);
        stopPlayRingTone(ToneType.CALL_HINT);
        mediaStopCall();

        SVSDK_ERR_DEF errCode = SVSDK_ERR_DEF.NOERR;
        if (!Login.getInstance().checkLoginStateAndTryRelogin()) {
            CRLog.i(TAG, "hangup Fail loginstate null");
            errCode = SVSDK_ERR_DEF.LOGIN_STATE_ERR;
        } else if (TextUtils.isEmpty(callId)) {
            errCode = SVSDK_ERR_DEF.CALL_STATE_ERR;
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("module", MODULE_DEF.call.toString());
                json.put("cmd", CMD_DEF.release.toString());
                json.put("reason", reason.toString());
                json.put("callID", callId);
                json.put("sessionID", Login.getInstance().getSessionId());
                CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.call, CMD_DEF.release, JSONObjectInstrumentation.toString(json));
                mMainHandler.sendEmptyMessageDelayed(MSG_HANGUPRSP_TIMEOUT, 100);
            } catch (JSONException e) {
                CRLog.w(TAG, "hangupCall ex:" + e.getMessage());
                errCode = SVSDK_ERR_DEF.DATA_ERR;
            }
        }

        if (errCode != SVSDK_ERR_DEF.NOERR) {
            final SVSDK_ERR_DEF fErrCode = errCode;
            mMainHandler.post(new Runnable() {
                public void run() {
                    hangupFail(fErrCode);
                }
            });
        }
    }

    /**
     * Builds call info from a callin command. caller_num, sdp and callID are all required; a
     * missing field or bad JSON returns null. The local variable named mCallInfo is not the field.
     */
    private CallInfoPri decodeCallInfo(String callInfo) {
        try {
            JSONObject json = new JSONObject(callInfo);
            CallInfoPri mCallInfo = new CallInfoPri();
            mCallInfo.peerNum = NumberUtil.getDisplayNumber(json.getString("caller_num"));
            mCallInfo.peerSdp = json.getString("sdp");
            mCallInfo.callId = json.getString("callID");
            CRLog.i(TAG, "decodeCallinReq:caller_num:" + mCallInfo.peerNum
                    + "sdp" + mCallInfo.peerSdp + "callID" + mCallInfo.callId
                    + " mnumber:" + mCallInfo.peerNum);
            return mCallInfo;
        } catch (Exception e) {
            CRLog.w(TAG, "decodeCallInfo para error:" + callInfo);
        }

        return null;
    }

    /**
     * Numeric status exchanged with the server: 0 for no call or IDLE, 1 for TALKING, and 2 for
     * any other state such as calling, ringing or hanging up.
     */
    private int callStatus() {
        if (null == mCallInfo) {
            return 0;
        }

        if (mCallInfo.callState == CALL_STATE.TALKING) {
            return 1;
        } else if (mCallInfo.callState == CALL_STATE.IDLE) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * Sends the local status and callId for comparison; checkCallStatusRsp hangs up with NotFound
     * when the server's status differs.
     */
    void checkCallStatus() {
        JSONObject json = new JSONObject();
        try {
            json.put("module", MODULE_DEF.call.toString());
            json.put("cmd", CMD_DEF.checkStatus.toString());
            json.put("status", callStatus());
            json.put("callID", mCallInfo == null ? "" : mCallInfo.callId);
            json.put("sessionID", Login.getInstance().getSessionId());
            CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.call, CMD_DEF.checkStatus, JSONObjectInstrumentation.toString(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the oldest queued call record, with at most one in flight. It waits while a sync is
     * pending, a cellular call is active, the user is not logged in or the queue is empty. A head
     * entry with no phone number is dropped without sending the next one. A record is held back
     * until it is more than 60 s old; e.g. a startTime 30 s ago returns without sending.
     * syncLocalCallRsp removes the sent record and calls this again.
     */
    void syncLocalCall() {
        try {
            if (isSyncCallInfo) {
                return;
            }

            // Uses the listener's last seen state, not a fresh query.
            if (!mPhoneCallStateListener.isPSTNCallIdle())
                return;

            if (!Login.getInstance().hasLogin()) {
                return;
            }

            if (mVIPCallInfos.size() <= 0) {
                return;
            }

            VIPCallInfo callInfo = mVIPCallInfos.get(0);
            if (callInfo == null || TextUtils.isEmpty(callInfo.phoneNum)) { // drop invalid stored entry
                mVIPCallInfos.remove(0);
                return;
            }

            if (System.currentTimeMillis() - callInfo.startTime <= 60 * 1000) {
                return;
            }

            JSONObject json = new JSONObject();
            json.put("module", MODULE_DEF.call.toString());
            json.put("cmd", CMD_DEF.synclocalcall.toString());
            json.put("called_num", callInfo.phoneNum);
            json.put("caller_num", callInfo.myPhoneNum);
            json.put("starttime", callInfo.startTime);
            json.put("express_num", callInfo.expressNumber);
            json.put("express_type", callInfo.expressType);
            json.put("sessionID", Login.getInstance().getSessionId());
            CRLog.i(TAG, "syncLocalCall phoneNum:" + callInfo.phoneNum + " myPhoneNum:" + callInfo.myPhoneNum
                    + " expressNumber:" + callInfo.expressNumber + " expressType:" + callInfo.expressType);
            CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.call, CMD_DEF.synclocalcall, JSONObjectInstrumentation.toString(json));
            // Set only after sending, so a JSON error leaves the next call free to try again.
            isSyncCallInfo = true;
        } catch (JSONException e) {
            CRLog.w(TAG, "syncLocalCall ex:" + e.getMessage());
        }
    }

    /**
     * Returns true when the string has a character outside 0-9, '*' and '#', e.g. "12#" gives
     * false and "12a" gives true. An empty string gives false. Callers treat true as invalid
     * input.
     */
    private boolean hasLegalDtmf(String dtmf) {
        int len = dtmf.length();

        for (int i = 0; i < len; ++i) {
            char ch = dtmf.charAt(i);
            if (!(ch >= '0' && ch <= '9')) {
                if (ch != '*' && ch != '#')
                    return true;
            }
        }

        return false;
    }

    /**
     * Sends DTMF for the talking call. Not being logged in is reported as NETWORK_ERR, no talking
     * call as CALL_STATE_ERR, and a character outside 0-9, * and # as DATA_ERR. Failures reach the
     * listener through the handler; success arrives through sendDtmfRsp when the server replies.
     */
    void sendDtmf(String dtmfNo) {
        SVSDK_ERR_DEF errCode = SVSDK_ERR_DEF.NOERR;
        try {
            if (!Login.getInstance().hasLogin()) {
                errCode = SVSDK_ERR_DEF.NETWORK_ERR;
            } else if (mCallInfo == null || mCallInfo.callState != CALL_STATE.TALKING) {
                errCode = SVSDK_ERR_DEF.CALL_STATE_ERR;
            } else if (hasLegalDtmf(dtmfNo)) {
                errCode = SVSDK_ERR_DEF.DATA_ERR;
            } else {
                JSONObject json = new JSONObject();
                json.put("module", MODULE_DEF.call.toString());
                json.put("cmd", CMD_DEF.senddtmf.toString());
                json.put("dtmf_no", dtmfNo);
                json.put("sessionID", Login.getInstance().getSessionId());
                json.put("callID", getCallID());
                CRLog.i(TAG, "sendDtmf dtmfNo:" + dtmfNo);
                CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.call, CMD_DEF.senddtmf, JSONObjectInstrumentation.toString(json));
            }
        } catch (JSONException e) {
            CRLog.w(TAG, "sendDtmf ex:" + e.getMessage());
            errCode = SVSDK_ERR_DEF.UNKNOWN_ERR;
        }

        if (errCode == SVSDK_ERR_DEF.NOERR) {
            return;
        }

        final SVSDK_ERR_DEF fErrCode = errCode;
        mMainHandler.post(new Runnable() {
            public void run() {
                sendDtmfFail(fErrCode);
            }
        });
    }

    /**
     * Routes a server reply to the handler for its command; alert replies are only logged.
     */
    @Override
    public void sendCmdRsp(CMD_DEF cmd, String jsonStr) {
        switch (cmd) {
            case callout:
                calloutRsp(jsonStr);
                break;

            case accept:
                acceptCallRsp(jsonStr);
                break;

            case release:
                hangupRsp(jsonStr);
                break;

            case checkStatus:
                checkCallStatusRsp(jsonStr);
                break;

            case synclocalcall:
                syncLocalCallRsp(jsonStr);
                break;

            case alert:
                CRLog.i(TAG, "sendCmdRsp cmd:" + cmd);
                break;

            case senddtmf:
                sendDtmfRsp(jsonStr);
                break;

            default:
                CRLog.w(TAG, "sendCmdRsp unknow cmd:" + cmd);
                break;
        }
    }


    /**
     * Routes a failed send to the failure handler for its command. For callout with NOERR,
     * callOutFail takes the error from the reason in content.
     */
    @Override
    public void sendCmdEx(CMD_DEF cmd, SVSDK_ERR_DEF errCode, String content) {
        switch (cmd) {
            case callout:
                callOutFail(errCode, content);
                break;

            case accept:
                acceptCallFail(errCode);
                break;

            case release:
                hangupFail(errCode);
                break;

            case checkStatus:
                checkCallStatusFail(errCode);
                break;

            case synclocalcall:
                syncLocalCallFail(errCode);
                break;

            case alert:
                CRLog.w(TAG, "sendCmdEx cmd:" + cmd + " errCode:" + errCode + " content:" + content);
                break;

            case senddtmf:
                sendDtmfFail(errCode);
                break;

            default:
                CRLog.w(TAG, "sendCmdEx unknow cmd:" + cmd);
                break;
        }
    }

    /**
     * Entry point for commands pushed by the server; each handler answers through responseCmd with
     * the same cmd.
     */
    @Override
    public void receiveCmd(AMD_Cmd_sendCmd cmd, CMD_DEF cmdCode, String jsonStr) {
        switch (cmdCode) {
            case accept:
                notifyCallAccept(cmd, jsonStr);
                break;

            case release:
                notifyCallRelease(cmd, jsonStr);
                break;

            case alert:
                notifyCallAlert(cmd, jsonStr);
                break;

            case callin:
                notifyCallIn(cmd, jsonStr);
                break;

            case rtpactive:
                notifyRTPActive(cmd, jsonStr);
                break;

            default:
                CRLog.w(TAG, "receiveCmd unknow cmd:" + cmdCode);
                break;
        }
    }

    /**
     * Handles the callout reply only while CALLING. A dialBack call is reported successful at
     * once. Otherwise any SDP in the reply is applied and the stage is raised to
     * CALLOUT_NO_RESPONSE. Unparsable JSON fails the call with RSP_DATA_ERR, late replies in IDLE
     * or HANGUPING are ignored, and any other state fails with UNKNOWN_ERR.
     */
    private void calloutRsp(String rspPara) {
        CALL_STATE status = getCallState();
        if (null == status) {
            return;
        }

        switch (status) {
            case CALLING: {
                SVSDK_ERR_DEF errCode = SVSDK_ERR_DEF.NOERR;
                String sdp = null;
                try {
                    JSONObject json = new JSONObject(rspPara);
                    if (json.has("sdp")) {
                        sdp = json.getString("sdp");
                    }
                } catch (Exception e) {
                    errCode = SVSDK_ERR_DEF.RSP_DATA_ERR;
                }
                if (errCode == SVSDK_ERR_DEF.NOERR) {
                    if (null != mCallInfo && mCallInfo.dialBack) {
                        mEventHandler.callSuccess(mCallInfo);
                    } else {
                        callConnected(sdp);
                        setLocalCallState(LOCAL_CALL_STATE.CALLOUT_NO_RESPONSE);
                    }
                } else {
                    callOutFail(errCode);
                }
                break;
            }

            case IDLE:
            case HANGUPING:
                break;

            default:
                CRLog.w(TAG, "calloutRsp error callstate:" + status);
                callOutFail(SVSDK_ERR_DEF.UNKNOWN_ERR);
                break;
        }
    }

    /**
     * Applies the peer SDP to the engine only when it differs from the stored one, so repeated
     * callout replies, alerts and rtpactive commands with the same SDP do not renegotiate. A
     * dialBack call only stores the SDP; its media was stopped after the local SDP was taken.
     */
    private void callConnected(String sdp) {
        if (TextUtils.isEmpty(sdp) || null == mCallInfo) {
            return;
        }

        if (!sdp.equals(mCallInfo.peerSdp)) {
            mCallInfo.peerSdp = sdp;
            if (mCallInfo.dialBack) {
            } else {
                HbMedia.ModifyCall(sdp);
                HbMedia.SetCallConnected();
            }
        } else {
            return;
        }
    }

    /**
     * Returns the reason field of a response, or null if the JSON or the field is missing.
     */
    private String getReason(String response) {
        String reason = null;
        try {
            JSONObject json = new JSONObject(response);
            reason = json.getString("reason");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reason;
    }

    /**
     * A send error takes priority. With NOERR the server's reason name decides: "Busy" maps to
     * CallResult.Busy, and its value 200 is looked up in SVSDK_ERR_DEF. An empty reason gives
     * RSP_DATA_ERR.
     */
    private void callOutFail(SVSDK_ERR_DEF errCode, String response) {
        if (errCode != SVSDK_ERR_DEF.NOERR) {
            callOutFail(errCode);
            return;
        }

        String reason = getReason(response);
        if (TextUtils.isEmpty(reason)) {
            callOutFail(SVSDK_ERR_DEF.RSP_DATA_ERR);
        } else {
            CallResult callResult = coverToCallResult(reason);
            if (callResult == null) {
                callOutFail(SVSDK_ERR_DEF.UNKNOWN_ERR);
                return;
            }

            errCode = SVSDK_ERR_DEF.valueOf(callResult.value());
            callOutFail(errCode);
        }
    }

    /**
     * Maps a reason name to CallResult by exact enum name. Empty names give Fail, and so do
     * unknown ones, for which Enum.valueOf throws.
     */
    private CallResult coverToCallResult(String reason) {
        CallResult result = CallResult.Fail;
        if (!TextUtils.isEmpty(reason)) {
            try {
                result = CallResult.valueOf(reason);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Fails the current call, or the call waiting for login when there is no current one.
     */
    private void callOutFail(SVSDK_ERR_DEF errCode) {
        CallInfoPri fCallInfo = mCallInfo;
        if (fCallInfo == null) {
            fCallInfo = mWaitingCallInfo;
        }

        callOutFail(errCode, fCallInfo);
    }

    /**
     * Always cancels the callout timeout, then ends the call unless the error is CALL_STATE_ERR
     * or another call is current or waiting.
     * callout reports that error when another call is already in progress, so tearing down here
     * would end that call. The peer number is reported with the failure, except for
     * REASON_CALLED_NUM_ERR, which passes null. With no call info it stops after the cancel.
     */
    private void callOutFail(SVSDK_ERR_DEF errCode, CallInfoPri callInfo) {
        mMainHandler.removeMessages(MSG_CALLOUT_TIMEOUT);

        if (callInfo == null) {
            return;
        }

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("callOutFail:").append(errCode);
        String localCallNum = null;
        if (null != callInfo && !TextUtils.isEmpty(callInfo.peerNum)) {
            if (errCode != SVSDK_ERR_DEF.REASON_CALLED_NUM_ERR) {
                localCallNum = callInfo.peerNum;
            }
        }
        strBuffer.append(" localCallNumber:").append(localCallNum);
        strBuffer.append(" localCallSize:").append(mVIPCallInfos.size());
        strBuffer.append(" NetworkInfo:").append(AndroidTools.getNetworkInfo(mContext));
        CRLog.i(TAG, strBuffer.toString());

        if (errCode != SVSDK_ERR_DEF.CALL_STATE_ERR
                && (mCallInfo == null || mCallInfo == callInfo)
                && (mWaitingCallInfo == null || mWaitingCallInfo == callInfo)) {
            mediaStopCall();
            // setCallState(IDLE) saves the call log and clears mCallInfo; the assignments below
            // also clear a call that was only waiting for login.
            setCallState(CALL_STATE.IDLE);
            stopPlayRingTone(ToneType.CALL_HINT);
            mWaitingCallInfo = null;
            mCallInfo = null;
        }

        mEventHandler.callFail(errCode, localCallNum);
    }

    /**
     * Called for the first alert of a CALLING call and needs mCallInfo. Setting hasCallRsp keeps
     * later alerts from repeating the success event.
     */
    private void callOutSuccess() {
        CRLog.i(TAG, "callOutSuccess");
        mMainHandler.removeMessages(MSG_CALLOUT_TIMEOUT);
        mWaitingCallInfo = null;
        mCallInfo.hasCallRsp = true;
        stopPlayRingTone(ToneType.CALL_HINT);
        mEventHandler.callSuccess(mCallInfo);
    }

    /**
     * Finishes a hangup, whether from the server reply, the 100 ms timer with an empty response,
     * or a release seen at login. It is ignored once the call is gone, so a reply arriving after
     * the timer does nothing.
     */
    private void hangupRsp(String response) {
        mMainHandler.removeMessages(MSG_HANGUPRSP_TIMEOUT);
        if (mCallInfo == null) {
            return;
        }

        CRLog.i(TAG, "hangupRsp");
        if (getCallState() == CALL_STATE.RINGING) {
            setLocalCallState(LOCAL_CALL_STATE.CALLIN_REJECTED);
        }

        mediaStopCall();
        setCallState(CALL_STATE.IDLE);
        mEventHandler.hangupSuccess();
        mEventHandler.notifyCallRelease();
    }

    /**
     * Ends the call locally the same way hangupRsp does, including the hangupSuccess and release
     * events.
     */
    private void hangupFail(SVSDK_ERR_DEF errCode) {
        mMainHandler.removeMessages(MSG_HANGUPRSP_TIMEOUT);
        if (mCallInfo == null) {
            return;
        }

        CRLog.i(TAG, "hangupFail :" + errCode);
        if (getCallState() == CALL_STATE.RINGING) {
            setLocalCallState(LOCAL_CALL_STATE.CALLIN_REJECTED);
        }

        mediaStopCall();
        setCallState(CALL_STATE.IDLE);
        mEventHandler.hangupSuccess();
        mEventHandler.notifyCallRelease();
    }

    /**
     * The server confirmed the accept. acceptCall already applied TALKING, so setCallState changes
     * nothing here, and the stage becomes CALLIN_TALKING.
     */
    private void acceptCallRsp(String response) {
        HbMedia.ModifyCall(mCallInfo.peerSdp);
        setLocalCallState(LOCAL_CALL_STATE.CALLIN_TALKING);
        setCallState(CALL_STATE.TALKING);
        mEventHandler.acceptSuccess();
    }

    private void checkCallStatusFail(SVSDK_ERR_DEF errCode) {
    }

    private void acceptCallFail(SVSDK_ERR_DEF errCode) {
        CRLog.i(TAG, "acceptCallFail :" + errCode);
        mEventHandler.acceptFail(errCode);
    }

    /**
     * Compares the server's status with callStatus(). Any mismatch, e.g. 0 from the server while
     * the local value is 1, hangs up with NotFound. The logged local value comes from
     * getCallStatus, which can differ during a cellular call.
     */
    private void checkCallStatusRsp(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            CRLog.i(TAG, "checkCallStatusRsp localStatus:" + getCallStatus() + " status:" + status);
            if (status != callStatus()) {
                hangupCall(getCallID(), CallResult.NotFound);
            }
        } catch (Exception e) {
            CRLog.w(TAG, "checkCallStatusRsp ex:" + e.getMessage());
        }
    }

    /**
     * Removes the record just synced, persists the shorter queue and sends the next one, so the
     * queue drains one reply at a time.
     */
    private void syncLocalCallRsp(String response) {
        isSyncCallInfo = false;
        if (mVIPCallInfos.size() <= 0) {
            return;
        }

        mVIPCallInfos.remove(0);
        saveVIPCallInfos();
        CRLog.d(TAG, "syncLocalCallRsp localCallSize:" + mVIPCallInfos.size());
        syncLocalCall();
    }

    /**
     * The record stays at the head and is sent again on a later syncLocalCall, such as after the
     * next login.
     */
    private void syncLocalCallFail(SVSDK_ERR_DEF errCode) {
        isSyncCallInfo = false;
        if (mVIPCallInfos.size() <= 0) {
            return;
        }

        CRLog.w(TAG, "syncLocalCallFail");
    }

    private void sendDtmfRsp(String response) {
        mEventHandler.sendDtmfSuccess();
    }

    private void sendDtmfFail(SVSDK_ERR_DEF errCode) {
        mEventHandler.sendDtmfFail(errCode);
        CRLog.w(TAG, "sendDtmfFail:" + errCode);
    }

    /**
     * Runs after login. It stores the new local call number list, reconciles our call with the
     * server's view of it, restarts the record sync and sends a callout that was waiting for
     * login. The server's state applies only when its callID equals ours exactly; IDLE there ends
     * our call through hangupRsp.
     */
    void onLoginSuccess(String server_callID, CALL_STATE callState, String localCallNumber) {
        isSyncCallInfo = false;
        if (!TextUtils.isEmpty(localCallNumber)) {
            mLocalCallPrefix = localCallNumber.split(";")[0];
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("localcall_number", localCallNumber);
            edit.commit();
        }

        String localCallID = getCallID();
        CRLog.d(TAG, "onLoginSuccess server callID:" + server_callID + " localCallid:" + localCallID
                        + " callState:" + callState + " localCallPreFix:" + localCallNumber);
        if (!TextUtils.isEmpty(server_callID)
                && server_callID.equals(localCallID)) {
            if (callState != null) {
                if (callState == CALL_STATE.IDLE) {
                    CRLog.d(TAG, "onLoginSuccess call has been release");
                    hangupRsp("");
                } else {
                    setCallState(callState);
                }
            }
        }

        isSyncCallInfo = false;

        // isSyncCallInfo was reset above, so a sync still marked pending from before this login
        // does not block this one.
        if (mVIPCallInfos.size() > 0) {
            syncLocalCall();
        }

        if (mWaitingCallInfo == null) {
            return;
        }

        // If sending fails, the failure is posted with the call info captured now, because
        // mWaitingCallInfo is cleared right after.
        if (!callout(mWaitingCallInfo)) {
            final CallInfoPri callInfo = mWaitingCallInfo;
            mMainHandler.post(new Runnable() {
                public void run() {
                    callOutFail(SVSDK_ERR_DEF.DATA_ERR, callInfo);
                }
            });
        }

        mWaitingCallInfo = null;
    }

    /**
     * A callout waiting for login fails with NETWORK_ERR; that callOutFail also clears
     * mWaitingCallInfo.
     */
    void onLoginFail() {
        isSyncCallInfo = false;
        if (mWaitingCallInfo == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            public void run() {
                callOutFail(SVSDK_ERR_DEF.NETWORK_ERR);
            }
        });
    }

    /**
     * Losing the connection fails a call that is still setting up, or waiting for login, with
     * NETWORK_ERR. Talking calls and dialBack calls keep running.
     */
    void onLineOff(SVSDK_ERR_DEF errCode) {
        CALL_STATE callState = getCallState();
        if (mWaitingCallInfo == null && callState == CALL_STATE.IDLE) {
            return;
        }

        if (mCallInfo != null && mCallInfo.dialBack)
            return;
        if (getCallState() != CALL_STATE.TALKING) {
            callOutFail(SVSDK_ERR_DEF.NETWORK_ERR);
        }
    }

    /**
     * Answers a server-pushed command with result 0 for Normal and -1 otherwise, plus the reason
     * name.
     */
    private void responseCmd(AMD_Cmd_sendCmd cmd, CallResult callResult) {
        try {
            JSONObject json = new JSONObject();
            json.put("sessionID", Login.getInstance().getSessionId());
            if (callResult == CallResult.Normal) {
                json.put("result", 0);
            } else {
                json.put("result", -1);
            }
            json.put("reason", callResult.toString());
            CmdImpl.getInstanse().responseCmd(cmd, JSONObjectInstrumentation.toString(json));
        } catch (Exception e) {
            CRLog.d(TAG, "responseCmd ex:" + e.getMessage());
        }
    }

    /**
     * Handles the peer ringing. The reply is NotFound without a local call, Fail when callID is
     * missing or does not contain our callId, and Normal otherwise. For a call that is not
     * dialBack, the first alert while CALLING reports callout success. is_acall only moves the
     * call to CALLRINGING. Otherwise a CALLING call applies any SDP, moves to CALLRINGING and
     * loops the ringback unless early_media is set.
     */
    private void notifyCallAlert(AMD_Cmd_sendCmd cmd, String response) {
        String callID = null;
        String sdp = null;
        boolean bAcall = false;
        boolean early_media = false; // peer plays its own ringback, no local one
        try {
            JSONObject json = new JSONObject(response);
            callID = json.getString("callID");
            if (json.has("sdp")) {
                sdp = json.getString("sdp");
            }
            if (json.has("is_acall") && json.getInt("is_acall") > 0) {
                bAcall = true;
            }

            if (json.has("early_media") && json.getInt("early_media") > 0) {
                early_media = true;
            }else{
                early_media = false;
            }
        } catch (Exception e) {
            CRLog.w(TAG, "notifyCallAlert para error:" + response);
        }

        // The empty-id check must come before the contains test below, because every string
        // contains "".
        String callId = getCallID();
        if (getCallState() == CALL_STATE.IDLE || TextUtils.isEmpty(callId)) {
            CRLog.i(TAG, "notifyCallAlert local has no call, callID:" + callID);
            responseCmd(cmd, CallResult.NotFound);
            return;
        }

        if (TextUtils.isEmpty(callID)) {
            CRLog.w(TAG, "notifyCallAlert para no callID:" + response);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        // The server's callID only has to contain our UUID, so a form with a prefix or suffix
        // added still matches.
        if (!callID.contains(callId)) {
            CRLog.w(TAG, "notifyCallAlert nomatch callID:" + callID + " localCallID:" + callId);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        responseCmd(cmd, CallResult.Normal);

        if (null != mCallInfo && mCallInfo.dialBack) { //回拨没有alert处理
            return;
        }
        // Read before callOutSuccess, which does not change the state.
        CALL_STATE callState = getCallState();

        if (callState == CALL_STATE.CALLING && mCallInfo != null && !mCallInfo.hasCallRsp) {
            callOutSuccess();
        }
        if (bAcall) {
            setCallState(CALL_STATE.CALLRINGING);
            return;
        }

        if (callState == CALL_STATE.CALLING) {
            if (!TextUtils.isEmpty(sdp)) {
                callConnected(sdp);
            }
            setCallState(CALL_STATE.CALLRINGING);
            if (!early_media) {
                startPlayRingTone(ToneType.CALL_RINGBACK, true);
            }
        } else {
            CRLog.w(TAG, "notifyPeerAlert local callstate:" + callState);
        }
    }

    /**
     * Handles the server's media-ready notice, which needs a matching callID and an SDP. For a
     * CALLING call that no alert has answered yet, it stops the callout timeout. It applies the
     * SDP and leaves the state at CALLING.
     */
    private void notifyRTPActive(AMD_Cmd_sendCmd cmd, String response) {
        String callID = null;
        String sdp = null;
        try {
            JSONObject json = new JSONObject(response);
            callID = json.getString("callID");
            if (json.has("sdp")) {
                sdp = json.getString("sdp");
            }
        } catch (Exception e) {
            CRLog.w(TAG, "notifyRTPActive para error:" + response);
        }

        String callId = getCallID();

        if (getCallState() == CALL_STATE.IDLE || TextUtils.isEmpty(callId)) {
            CRLog.i(TAG, "notifyRTPActive local has no call, callID:" + callID);
            responseCmd(cmd, CallResult.NotFound);
            return;
        }

        if (TextUtils.isEmpty(callID)) {
            CRLog.w(TAG, "notifyRTPActive para no callID:" + response);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        if (TextUtils.isEmpty(sdp)) {
            CRLog.w(TAG, "notifyRTPActive para no sdp:" + response);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        if (!callID.contains(callId)) {
            CRLog.w(TAG, "notifyRTPActive nomatch callID:" + callID + " localCallID:" + callId);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        responseCmd(cmd, CallResult.Normal);

        CALL_STATE callState = getCallState();
        if (callState == CALL_STATE.CALLING && mCallInfo != null && !mCallInfo.hasCallRsp) {
            mMainHandler.removeMessages(MSG_CALLOUT_TIMEOUT);
        }

        if (callState == CALL_STATE.CALLING) {
            CRLog.i(TAG, "notifyRTPActive callID:" + callID);
            if (!TextUtils.isEmpty(sdp)) {
                callConnected(sdp);
            } else {
                CRLog.w(TAG, "notifyRTPActive sdp is empty");
            }
        } else {
            CRLog.w(TAG, "notifyRTPActive local callstate error:" + callState);
        }
    }

    /**
     * Plays a loaded tone, stopping its earlier stream first so the same tone never plays twice.
     * With bRepeat it loops until stopped (-1); otherwise it plays once, at full volume, priority
     * 1 and normal rate. With no pool the exception is swallowed and nothing plays.
     */
    private void startPlayRingTone(ToneType type, boolean bRepeat) {
        if (null == type || type == ToneType.TONE_BUTT) {
            return;
        } else {
            stopPlayRingTone(type);
            try {
                int repeatCnt = bRepeat ? -1 : 0;
                float volume = 1;
                int i = type.ordinal();

                mPlayStreamIds[i] = mSoundPool.play(
                        mSoundIds[i], volume, volume, 1, repeatCnt, 1.0f);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stops one tone if its stream id is set. For CALL_HINT it also drops a hint still waiting for
     * Bluetooth, so a stop always wins over a delayed start.
     */
    private void stopPlayRingTone(ToneType playType) {
        if (null == playType || playType == ToneType.TONE_BUTT) {
            return;
        }

        if (playType == ToneType.CALL_HINT) {
            mMainHandler.removeMessages(MSG_PLAY_CALL_HINT);
        }

        try {
            int i = playType.ordinal();
            if (mPlayStreamIds[i] > 0) {
                mSoundPool.stop(mPlayStreamIds[i]);
                mPlayStreamIds[i] = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * values() includes TONE_BUTT, which stopPlayRingTone ignores.
     */
    private void stopAllRingTone() {
        ToneType[] values = ToneType.values();
        for (ToneType type : values) {
            stopPlayRingTone(type);
        }
    }

    /**
     * Handles the peer answering and replies as notifyCallAlert does; is_acall is only
     * acknowledged. Otherwise the call becomes TALKING, the listener is told, an extension from
     * the dialed number is scheduled for 2 s later, and the stage becomes CALLOUT_TALKING.
     */
    private void notifyCallAccept(AMD_Cmd_sendCmd cmd, String response) {
        String callID = null;
        boolean bAcall = false;

        try {
            JSONObject json = new JSONObject(response);
            callID = json.getString("callID");
            if (json.has("is_acall") && json.getInt("is_acall") > 0) {
                bAcall = true;
            }
        } catch (Exception e) {
            CRLog.w(TAG, "notifyCallAccept para error:" + response);
        }

        String callId = getCallID();

        if (getCallState() == CALL_STATE.IDLE || TextUtils.isEmpty(callId)) {
            CRLog.i(TAG, "notifyCallAccept local has no call, callID:" + callID);
            responseCmd(cmd, CallResult.NotFound);
            return;
        }

        if (TextUtils.isEmpty(callID)) {
            CRLog.w(TAG, "notifyCallAccept para no callID:" + response);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        if (!callID.contains(callId)) {
            CRLog.w(TAG, "notifyCallAccept nomatch callID:" + callID + " localCallID:" + callId);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        responseCmd(cmd, CallResult.Normal);
        CRLog.d(TAG, "notifyCallAccept callID:" + callID);
        if (bAcall) {
            return;
        }

        setCallState(CALL_STATE.TALKING);
        mEventHandler.notifyPeerAccept();

        try {
            if (!TextUtils.isEmpty(mCallInfo.calledEXTNum)) {
                // Scheduled after setCallState(TALKING), which removes this message when leaving
                // CALLING.
                mMainHandler.sendEmptyMessageDelayed(MSG_START_SEND_EXT_NUM, 2000);
            }
        } catch (Exception e) {
        }

        setLocalCallState(LOCAL_CALL_STATE.CALLOUT_TALKING);
    }

    /**
     * IDLE when there is no call, so callers never get null.
     */
    private CALL_STATE getCallState() {
        if (null != mCallInfo) {
            return mCallInfo.callState;
        } else {
            return CALL_STATE.IDLE;
        }
    }

    /**
     * Empty when there is no call; the matching code rejects an empty id.
     */
    private String getCallID() {
        if (null != mCallInfo) {
            return mCallInfo.callId;
        } else {
            return "";
        }
    }

    /**
     * Sends the extension as one senddtmf command per digit, e.g. "123" gives "1", "2" and "3". It
     * runs only while TALKING, so a call that ends within the 2 s delay sends nothing.
     */
    private void sendEXTNum() {
        try {
            if (getCallState() != CALL_STATE.TALKING) {
                return;
            }

            if (TextUtils.isEmpty(mCallInfo.calledEXTNum))
                return;

            int len = mCallInfo.calledEXTNum.length();
            for (int i = 0; i < len; i++) {
                String dtmf = String.valueOf(mCallInfo.calledEXTNum.charAt(i));
                sendDtmf(dtmf);
            }
        } catch (Exception ex) {
            CRLog.w(TAG, "sendEXTNum failed:" + ex.getMessage());
        }
    }

    /**
     * Handles the server releasing the call. With no active call, or while hanging up, it replies
     * Normal and does nothing; a missing or foreign callID gets Fail. On a match, tones and media
     * stop. A call that is not dialBack and is released while still CALLING is a failed callout,
     * and its reason becomes the error. AuthFail uses RspCode instead, falling back to
     * REASON_AUTH_FAIL when that gives UNKNOWN_ERR or NOERR. Any other call goes to IDLE and the
     * listener hears of the release.
     */
    private void notifyCallRelease(AMD_Cmd_sendCmd cmd, String response) {
        String rspDesc = "";
        int rspCode = -1;
        String callID = null;
        String reason = null;

        try {
            JSONObject json = new JSONObject(response);
            // reason is read first, so a missing reason also leaves callID null, and the command
            // is answered with Fail.
            reason = json.getString("reason");
            callID = json.getString("callID");
            if (json.has("RspCode")) {
                rspCode = json.getInt("RspCode");
            }
            if (json.has("RspDesc")) {
                rspDesc = json.getString("RspDesc");
            }
        } catch (Exception e) {
            CRLog.w(TAG, "notifyPeerRelease para error:" + response);
        }

        String localCallId = getCallID();
        CALL_STATE localCallState = getCallState();

        if (mCallInfo == null || localCallState == CALL_STATE.IDLE
                || localCallState == CALL_STATE.HANGUPING || TextUtils.isEmpty(localCallId)) {
            CRLog.i(TAG, "notifyPeerRelease local localCallState:" + localCallState
                    + " localCallID:" + localCallId + " callID:" + callID);
            responseCmd(cmd, CallResult.Normal);
            return;
        }

        if (TextUtils.isEmpty(callID)) {
            CRLog.w(TAG, "notifyPeerRelease para no callID:" + response);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        if (!callID.contains(localCallId)) {
            CRLog.w(TAG, "notifyPeerRelease nomatch callID:" + callID + " localCallID:" + localCallId);
            responseCmd(cmd, CallResult.Fail);
            return;
        }

        responseCmd(cmd, CallResult.Normal);
        stopPlayRingTone(ToneType.CALL_HINT);
        stopPlayRingTone(ToneType.CALL_RINGBACK);

        mediaStopCall();
        CRLog.i(TAG, "notifyPeerRelease callID:" + callID + " reason:" + reason + " authRspDesc:" + rspDesc);

        if (!mCallInfo.dialBack && localCallState == CALL_STATE.CALLING) {
            CallResult callResult = coverToCallResult(reason);
            SVSDK_ERR_DEF errCode = SVSDK_ERR_DEF.valueOf(callResult.value());
            if ("AuthFail".equals(reason)) {
                errCode = SVSDK_ERR_DEF.valueOf(rspCode);
                if (errCode == SVSDK_ERR_DEF.UNKNOWN_ERR || errCode == SVSDK_ERR_DEF.NOERR) {
                    errCode = SVSDK_ERR_DEF.REASON_AUTH_FAIL;
                }
            }
            callOutFail(errCode);
        } else {
            setCallState(CALL_STATE.IDLE);
            mEventHandler.notifyCallRelease();
        }

        if (localCallState != CALL_STATE.HANGUPING) {
            startPlayRingTone(ToneType.HANGUP_HINT, false);
        }
    }

    /**
     * Decides how to answer an incoming call, in order: an unparsable request is Fail, an active
     * cellular call or any call of ours is Busy, a failed login check is Offline, and an empty
     * local SDP after starting media is Fail. The reply carries our SDP. Only on Normal does the
     * call become current: the ringback loops, the listener is told, the state becomes RINGING and
     * alert is sent.
     */
    private void notifyCallIn(AMD_Cmd_sendCmd cmd, String response) {
        CallInfoPri callInfo = decodeCallInfo(response);
        TelephonyManager tM = (TelephonyManager)mContext.getSystemService(
                Context.TELEPHONY_SERVICE);
        CALL_STATE state = getCallState();

        CallResult result = CallResult.Normal;
        if (callInfo == null) {
            result = CallResult.Fail;
        } else if (tM.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            result = CallResult.Busy;
        } else if (state != CALL_STATE.IDLE) {
            result = CallResult.Busy;
        } else if (!Login.getInstance().checkLoginStateAndTryRelogin()) {
            result = CallResult.Offline;
        } else {
            CRLog.i(TAG, "notifyCallIn sdp:" + callInfo.peerSdp);
            mediaStartCall("");
            callInfo.ownSdp = HbMedia.GetCallSDP();
            if (TextUtils.isEmpty(callInfo.ownSdp)) {
                result = CallResult.Fail;
                mediaStopCall();
            }
        }

        try {
            JSONObject json = new JSONObject();
            json.put("sessionID", Login.getInstance().getSessionId());
            json.put("sdp", callInfo == null ? null : callInfo.ownSdp);
            json.put("result", result == CallResult.Normal ? 0 : -1);
            json.put("reason", result.toString());
            CmdImpl.getInstanse().responseCmd(cmd, JSONObjectInstrumentation.toString(json));
        } catch (Exception e) {
            CRLog.e(TAG, e);
        }

        if (result == CallResult.Normal) {
            // Set before setCallState, which ignores changes while there is no call.
            mCallInfo = callInfo;
            startPlayRingTone(ToneType.CALL_RINGBACK, true);
            mEventHandler.notifyCallin(callInfo);
            setCallState(CALL_STATE.RINGING);
            // CALLIN_MISSED stays unless acceptCallRsp raises it to CALLIN_TALKING or a hangup
            // while ringing marks it CALLIN_REJECTED.
            setLocalCallState(LOCAL_CALL_STATE.CALLIN_MISSED);
            callAlert(callInfo);
        } else {
            CRLog.w(TAG, "notifyCallIn respense fail, reason:" + result);
        }
    }

    /**
     * Runs every second while a call that is not dialBack exists, re-posting itself before
     * checking. A supported network clears the timer, and the first unsupported check stamps the
     * time. Once the type has been unsupported for NET_UNSUPPORT_TIMOUT, the call is hung up with
     * BadVoice; e.g. unsupported from 0 s, the check near 45 s ends the call. A missing call or
     * callId stops the loop.
     */
    private void checkNetworkType() {
        if (mCallInfo == null
                || TextUtils.isEmpty(mCallInfo.callId)
                || mCallInfo.dialBack) {
            mLastCheckNetTypeTime = 0;
            return;
        }

        mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK_TYPE, 1*1000);

        if (networkTypeSupport()) {
            mLastCheckNetTypeTime = 0;
            return;
        }

        if (mLastCheckNetTypeTime <= 0) {
            mLastCheckNetTypeTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - mLastCheckNetTypeTime >= NET_UNSUPPORT_TIMOUT) {
            mLastCheckNetTypeTime = System.currentTimeMillis();

            CRLog.i(TAG, "checkNetworkType(" + AndroidTools.getNetworkInfo(mContext) + ") unsupport, hangupCall");
            if (mCallInfo == null || mCallInfo.dialBack)
                return;
            hangupCall(getCallID(), CallResult.BadVoice);
        }
    }

    //返回终端的网络是否支持(部分移动网络类型不支持)
    boolean networkTypeSupport() {
        // Checks the active network first, and returns false when there is none. Otherwise any
        // available, connected network of a supported type is enough. An exception while querying
        // counts as supported.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (networkTypeSupport(activeNetInfo)) {
                return true;
            }

            CRLog.w(TAG, "active network not Support, NetworkInfo:" + AndroidTools.getNetworkInfo(mContext));
            if (activeNetInfo == null) {
                return false;
            }

            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            StringBuilder logBuffer = new StringBuilder();
            for (NetworkInfo AllNetworkInfo : allNetworkInfo) {
                if (networkTypeSupport(AllNetworkInfo)) {
                    return true;
                }
                logBuffer.append(AndroidTools.getNetworkInfo(AllNetworkInfo)).append(", ");
            }

            CRLog.w(TAG, "all network not Support, AllNetworkInfo:" + logBuffer.toString());
            return false;
        } catch (Exception e) {
            CRLog.w(TAG, "networkTypeSupport ex:" + e.getMessage());
        }
        return true;
    }

    /**
     * Wi-Fi, and every type other than mobile, passes. A mobile network passes unless its subtype
     * is one of those listed below. A null, unavailable or disconnected network fails, and an
     * exception counts as supported.
     */
    boolean networkTypeSupport(NetworkInfo netWorkinfo) {
        try {
            if (netWorkinfo == null) {
                CRLog.w(TAG, "networkTypeSupport getActiveNetworkInfo null");
                return false;
            }

            if (!netWorkinfo.isAvailable() || !netWorkinfo.isConnected()) {
                return false;
            }

            int type = netWorkinfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    return true;

                case ConnectivityManager.TYPE_MOBILE:

                    switch (netWorkinfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            return false;
                        default:
                            return true;
                    }

                default:
                    return true;
            }
        } catch (Exception e) {
            CRLog.w(TAG, "networkTypeSupport ex:" + e.getMessage());
        }
        return true;
    }

    /**
     * Forwards engine log lines under the HBMedia tag.
     */
    @Override
    public void OnLogOut(String sLog) {
        CRLog.d("HBMedia", sLog);
    }

    @Override
    public void OnNetVocBad() {
        CRLog.i(TAG, "OnNetVocBad");
    }

    /**
     * The engine reports lost voice, so a call that is not dialBack is hung up with BadVoice.
     */
    @Override
    public void OnNetVocLost() {
        if (mCallInfo == null || mCallInfo.dialBack)
            return;
        CRLog.i(TAG, "OnNetVocLost hangupCall");
        hangupCall(getCallID(), CallResult.BadVoice);
    }

    /**
     * The first voice packet from the peer stops the call hint tone for a call that is not
     * dialBack.
     */
    @Override
    public void OnRecvFirstVocPkt() {
        CRLog.d(TAG, "OnRecvFirstVocPkt");
        if (mCallInfo == null || mCallInfo.dialBack) {
            return;
        }

        CRLog.d(TAG, "OnRecvFirstVocPkt stopCallRing");
        stopPlayRingTone(ToneType.CALL_HINT);
    }

    /**
     * Fires NET_DISCONNECT_TOOLONG_TIME after the network went away during a call. hangupCall does
     * nothing if the call ended in the meantime, because its id is then empty.
     */
    private void netUnavailableTooLongTime() {
        CRLog.d(TAG, "hangupCall for net unavailable too long time");
        hangupCall(getCallID(), CallResult.BadVoice);
    }

    /**
     * When the network comes back, the pending hangup is cancelled. When it is lost, a hangup is
     * scheduled if a call exists, and a NetUnavailable warning is always raised.
     */
    void onNetworkTypeChanged() {
        boolean networkAvailable = AndroidTools.isNetworkAvailable(mContext);
        if (networkAvailable) {
            mMainHandler.removeMessages(MSG_NET_DISCONNECT_TOOLONGTIME);
            return;
        }

        if (mCallInfo != null) {
            mMainHandler.sendEmptyMessageDelayed(MSG_NET_DISCONNECT_TOOLONGTIME, NET_DISCONNECT_TOOLONG_TIME);
        }
        mEventHandler.warning("NetUnavailable");
    }

    /**
     * Binds DortaNexService, creating it if needed. It is called on every state change that is
     * not IDLE but binds only once.
     */
    private void bindService() {
        if (mBound || mService != null)
            return;

        try {
            Intent intent = new Intent(mContext, DortaNexService.class);
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }
    /**
     * Unbinds and stops the service when bound, then clears both fields in any case.
     */
    private void unbindService() {
        if (mBound) {
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
            }

            try {
                mService.stopSelf();
            } catch (Exception e) {
            }
        }
        mService = null;
        mBound = false;
    }

    void configNotification(Notification.Builder notification) {
        mEventHandler.configCallNotification(notification);
    }

    /**
     * Follows the SCO link state while the route is Bluetooth. Connected cancels retries, routes
     * audio to SCO and plays a hint that was waiting for it. Connecting replaces the short timeout
     * with CONNECT_BTSCO_TIMEOUT. Any other state retries openBTSCO after 100 ms.
     */
    private class BTSCOReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();

            try {
                if (mSpeakType != SPEAKER_HEADSET_BT) {
                    return;
                }

                if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                    int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
                    CRLog.d(TAG, "AudioManager soc state:" + state);
                    if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        mMainHandler.removeMessages(MSG_OPEN_BT_SCO);
                        mMainHandler.removeMessages(MSG_OPEN_BT_SCO_TIMEOUT);
                        try {
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            mAudioManager.setSpeakerphoneOn(false);
                            mAudioManager.setBluetoothScoOn(true);
                        } catch (Exception e) {
                            CRLog.w(TAG, "setBluetoothScoOn ex: " + e.getMessage());
                        }

                        if (mMainHandler.hasMessages(MSG_PLAY_CALL_HINT)) {
                            mMainHandler.removeMessages(MSG_PLAY_CALL_HINT);
                            // A queued hint means the call was waiting for SCO, so the hint plays
                            // now instead of after the 3 s delay.
                            mMainHandler.sendEmptyMessage(MSG_PLAY_CALL_HINT);
                        }
                    } else if (state == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                        mMainHandler.removeMessages(MSG_OPEN_BT_SCO);
                        mMainHandler.removeMessages(MSG_OPEN_BT_SCO_TIMEOUT);
                        mMainHandler.sendEmptyMessageDelayed(MSG_OPEN_BT_SCO_TIMEOUT, CONNECT_BTSCO_TIMEOUT);
                    } else {
                        mMainHandler.removeMessages(MSG_OPEN_BT_SCO);
                        mMainHandler.sendEmptyMessageDelayed(MSG_OPEN_BT_SCO, 100);
                    }
                }
            } catch (Exception e) {
                CRLog.w(TAG, "BTSCOReceiver ex:" + e.getMessage());
            }
        }
    }

    /**
     * Result codes exchanged with the server in replies and release reasons. Names travel as
     * strings, and the numbers are looked up in SVSDK_ERR_DEF.
     */
    private enum CallResult {
        Normal(0),

        CarrierError(119),  //运营商错误
        Busy(200),          //忙碌
        NotFound(201),      //资源找不到
        NoAnswer(202),
        Offline(203),       //用户掉线
        BadVoice(204),      //通话强制中断
        SessionExist(205),  //Session存在
        AuthFail(206),      //验证不通过
        Forbidden(207),     //承载被禁
        NoMoney(208),       //终端余额不足
        NoPhoneNum(209),    //终端无号码


        Fail(100);
        private int value;
        CallResult (int val)  {
            this.value=val;
        }

        public int value(){
            return value;
        }

        /**
         * Finds the result with a given numeric code and falls back to Fail (100) when none
         * matches, e.g. 999 gives Fail. It overloads the compiler-made valueOf(String) by
         * parameter type.
         */
        public static CallResult valueOf(int value) {
            CallResult result = Fail;
            CallResult[] values = values();

            for (CallResult res: values) {
                if (res.value() == value) {
                    result = res;
                    break;
                }
            }

            return result;
        }
    }
}
