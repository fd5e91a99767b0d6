/*
 * Checks at start-up whether Build.MODEL is in a fixed list of infrared scanner models, and only
 * for those devices drives the DecoderManager singleton. On each resume it connects and registers
 * this listener, and it tears the connection down in OnDestroy. The decoder callbacks are empty
 * here.
 */
package com.prisalin.ralvodex;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.scanner.decoder.DecoderManager;
import com.prisalin.ralvodex.base.ActivityBase;

import java.util.ArrayList;

public class ScanActivityBase extends ActivityBase implements DecoderManager.DecoderStatusListener {
    /**
     * Holds the one model name compared against Build.MODEL; contains needs an exact,
     * case-sensitive match.
     */
    ArrayList<String> infraredModels;
    protected boolean isInfraredPhone = false;
    protected boolean decoderConnected = false;
    protected String model;
    protected DecoderManager decoder;

    @Override
    protected void initData2(Bundle savedInstance) {
        super.initData2(savedInstance);
        infraredModels =  new ArrayList<>();
        initInfraredModels();
        model= Build.MODEL;
        if(infraredModels.contains(model)){
            isInfraredPhone = true;
        }
        Log.i("--","---isInfraredPhone : "+isInfraredPhone);
        // decoderConnected only records that decoder holds an instance; the actual connection is
        // made in onResumeHook.
        if(isInfraredPhone){
            decoder = DecoderManager.getInstance();
            decoderConnected = true;
        }
    }

    private void initInfraredModels() {
        infraredModels.add("thimfone");
    }

    /**
     * Both branches connect and register the listener; the second also fetches the singleton when
     * none is held.
     */
    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        if(isInfraredPhone && decoderConnected){
            decoder.connectToDecoder();
            decoder.addDecoderStatusListener(this);
        }else if(isInfraredPhone && (!decoderConnected)){
            decoder = DecoderManager.getInstance();
            decoder.connectToDecoder();
            decoder.addDecoderStatusListener(this);
            decoderConnected = true;
        }
    }

    @Override
    public void onDecoderStatusChanage(int status) {

    }

    @Override
    public void onDecoderResultChanage(String decoderName, String message) {

    }

    @Override
    protected void onPauseHook() {
        super.onPauseHook();
    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        if(isInfraredPhone){
            decoder.removeDecoderStatusListener(this);
            decoder.cancelDecode();
            decoder.disconnectFromDecoder();
            decoder = null;
        }
    }

}
