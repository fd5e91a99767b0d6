package com.prisalin.ralvodex.common.speech;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 语音听写：开始后（可选显示“请说话”对话框）识别一句话，识别完成时把文字交给回调
 */
public class SpeechUtil {

    /**
     * 识别结果回调
     */
    public interface RecognizerBackListener {
        void recognizerBackClick(String text);
    }

    private static SpeechUtil instance;
    private SpeechRecognizer recognizer;
    private Context context;
    private boolean showDialog;
    private Dialog dialog;
    private TextView dialogText;
    private RecognizerBackListener listener;
    private final StringBuilder result = new StringBuilder();

    public static synchronized SpeechUtil getInstance() {
        if (instance == null) {
            instance = new SpeechUtil();
        }
        return instance;
    }

    /**
     * @param showDialog 识别时是否显示对话框
     */
    public void init(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
        dialog = null;
        dialogText = null;
        recognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    UIUtils.showToastSafe("语音初始化失败，错误码：" + code);
                }
            }
        });
        if (recognizer != null) {
            recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
            recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        }
    }

    public void setRecognizerBackClick(RecognizerBackListener listener) {
        this.listener = listener;
    }

    public void startSpeech() {
        startSpeech(null);
    }

    /**
     * 开始识别
     *
     * @param anchor 界面中触发识别的控件（对话框显示在当前页面上）
     */
    public void startSpeech(View anchor) {
        if (recognizer == null) {
            UIUtils.showToastSafe("语音识别未初始化");
            return;
        }
        result.setLength(0);
        if (showDialog && context != null) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialogText = new TextView(context);
                int padding = UIUtils.dip2px(context, 24);
                dialogText.setPadding(padding, padding, padding, padding);
                dialog.setContentView(dialogText);
                dialog.setOnCancelListener(d -> recognizer.cancel());
            }
            dialogText.setText("请说话…");
            dialog.show();
        }
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
                if (dialogText != null) {
                    dialogText.setText("识别中…");
                }
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                result.append(JsonParser.parseIatResult(recognizerResult.getResultString()));
                if (isLast && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isLast && listener != null) {
                    listener.recognizerBackClick(result.toString());
                }
            }

            @Override
            public void onError(SpeechError error) {
                closeDialog();
                UIUtils.showToastSafe(error.getPlainDescription(true));
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    /**
     * 关闭对话框并停止识别
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (recognizer != null) {
            recognizer.cancel();
        }
    }
}
