// Stand-in for the Yunmai ID card OCR SDK (com.yunmai.cc.idcard): the recognition engine. It runs
// only with the vendor's authorisation, which cannot be had here: every recognition answers the
// host handler with AUTH_FAILED (204), and there is never a result.
package com.yunmai.cc.idcard.controler;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.yunmai.cc.idcard.vo.IdCardInfo;

public class OcrManager {
    public static final int AUTH_FAILED = 204;

    private final Handler handler;

    public OcrManager(Handler handler, Context context) {
        this.handler = handler;
    }

    public void recognBC(byte[] frame, int width, int height, Rect area) {
        handler.sendEmptyMessage(AUTH_FAILED);
    }

    /** The last result, with the card image and head photo saved to the given paths; null: none. */
    public IdCardInfo getResult(String imagePath, String headPath) {
        return null;
    }
}
