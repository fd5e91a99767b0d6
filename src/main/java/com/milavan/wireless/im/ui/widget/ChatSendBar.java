/*
 * Chat input bar that switches between a text field, a RecordButton for audio, and one extra panel
 * shared by the feature and emoticon toggles. Each toggle's current mode lives only in its
 * ImageView's image level (0 or 1), and the click handlers branch on that level, so every
 * transition method must set each level it affects. setup must run before hideKeyBoard or
 * changeActionBarVisibility, which use the Activity it stores, and before sending, which uses its
 * presenter. Panel listeners are kept per toggle id and get the shared panel when it opens.
 */
package com.milavan.wireless.im.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.ui.MessagePresenter;
import com.milavan.wireless.im.ui.R;
import com.milavan.wireless.im.util.KeyBoardUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 聊天输入框,包含切换到语音输入模式,切换到文本输入模式,打开表情板等等.
 */

public class ChatSendBar extends LinearLayout {

    /**
     * Called with the shared panel view each time the feature or emoticon board opens.
     */
    public interface onExtraBoardShowListener {
        void onShow(View extraBoard);
    }

    /**
     * 弹出键盘监听事件
     */
    public interface OnKeyBoardShowListener {
        void onShow();
    }

    // 文本输入状态
    private static final int TEXT_INPUT_STATE = 0;
    // 语音输入状态
    private static final int AUDIO_INPUT_STATE = 1;
    // 功能板：关闭状态
    private static final int FEATURE_CLOSE_STATE = 0;
    // 功能板：开启状态
    private static final int FEATURE_OPEN_STATE = 1;
    // 表情板：关闭状态
    private static final int EMOTICON_CLOSE = 0;
    // 表情板：开启状态
    private static final int EMOTICON_OPEN = 1;

    private ImageView inputSwitchImage;
    private EditText textInputEdit;
    private RecordButton audioInputButton;
    private ImageView featureSwitchImage;
    /**
     * Single panel shown by both openFeatureBroad and openEmotionBoard and handed to the matching
     * listener; closing either board hides it.
     */
    private View featureBoard;
    private ImageView emoticonSwitchImage;
    private View actionBarLayout;
    private View sendButtonContainer;

    /**
     * 改变actionBarLayout的可视化状态
     **/
    public void changeActionBarVisibility(boolean visible) {
        if (actionBarLayout == null) {
            return;
        }
        actionBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        // 50 dp converted to pixels for the current density and truncated by the cast, e.g.
        // density 2.0 gives 100 px and 1.5 gives 75; this needs context, so setup must have run.
        int settingsBtnHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, context
                        .getResources().getDisplayMetrics());
        actionBarLayout.setMinimumHeight(visible ? settingsBtnHeight : 0);
    }

    /**
     * Host Activity, assigned only in setup and null until then.
     */
    private Activity context;

    public EditText getTextInputEdit() {
        return textInputEdit;
    }

    public RecordButton getAudioInputButton() {
        return audioInputButton;
    }

    public ImageView getFeatureSwitchImage() {
        return featureSwitchImage;
    }

    public ImageView getEmoticonSwitchImage() {
        return emoticonSwitchImage;
    }

    // 切换成文本输入的模式
    private void switchToTextInput() {
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(View.VISIBLE);
        audioInputButton.setVisibility(View.GONE);
        featureBoard.setVisibility(View.GONE);
        textInputEdit.requestFocus();
        textInputEdit.setCursorVisible(true);
        showKeyBoard();
    }

    // 切换成语音输入的模式
    private void switchToAudioInput() {
        // Both toggles are reset to closed and the panel hidden, so a later switch to text starts
        // with no board open; the keyboard is hidden before the field drops focus.
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        inputSwitchImage.setImageLevel(AUDIO_INPUT_STATE);
        textInputEdit.setVisibility(View.GONE);
        audioInputButton.setVisibility(View.VISIBLE);
        featureBoard.setVisibility(View.GONE);
        hideKeyBoard();
        textInputEdit.clearFocus();
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    public ChatSendBar(Context context) {
        super(context);
        initView(context);
    }

    public ChatSendBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatSendBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private MessagePresenter messageSender;

    View.OnClickListener onInputSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each click handler brackets its work with enter and exit calls to the tracing
            // engine, and the exit call has to stay reachable after the switch.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Level 0 means text is showing, so the click moves to audio; 1 moves back to text;
            // any other level does nothing.
            switch (inputSwitchImage.getDrawable().getLevel()) {
                case TEXT_INPUT_STATE:
                    switchToAudioInput();
                    break;
                case AUDIO_INPUT_STATE:
                    switchToTextInput();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    // 文本输入框内容的监听器
    TextWatcher inputTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is not trimmed here, so a single typed space already shows the send button;
            // only the send handler trims.
            boolean hasInput = (editable != null && !TextUtils.isEmpty(editable.toString()));
            // The send button and the feature toggle share one slot, and after each change exactly
            // one of them is visible.
            sendButtonContainer.setVisibility(hasInput ? View.VISIBLE : View.GONE);
            featureSwitchImage.setVisibility(hasInput ? View.GONE : View.VISIBLE);
        }
    };

    private void showKeyBoard() {
        KeyBoardUtil.showKeyBoard(textInputEdit);
        if (onKeyBoardShowListener != null) {
            onKeyBoardShowListener.onShow();
        }
    }

    // 隐藏软键盘
    private void hideKeyBoard() {
        // The soft-input adjust flag is turned on, a reset is posted for 200 ms later on the
        // field's queue, and only then is the keyboard hidden, so the flag is on while the
        // keyboard closes.
        KeyBoardUtil.setSoftInputAdjust(context, true);
        textInputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.setSoftInputAdjust(context, false);
            }
        }, 200);
        KeyBoardUtil.hideKeyBoard(textInputEdit);
    }

    private OnKeyBoardShowListener onKeyBoardShowListener;

    public void setOnKeyBoardShowListener(OnKeyBoardShowListener onKeyBoardShowListener) {
        this.onKeyBoardShowListener = onKeyBoardShowListener;
    }

    private void initView(Context context) {
        // Inflated with this bar as the attached root, which is why findViewById on this reaches
        // the send button below.
        View content = LayoutInflater.from(context).inflate(R.layout.chat_send_bar, this, true);
        inputSwitchImage = (ImageView) content.findViewById(R.id.input_switch);
        textInputEdit = (EditText) content.findViewById(R.id.text_input);
        audioInputButton = (RecordButton) content.findViewById(R.id.audio_input);
        featureSwitchImage = (ImageView) content.findViewById(R.id.feature_switch);
        sendButtonContainer = content.findViewById(R.id.send_button_container);
        featureBoard = content.findViewById(R.id.feature_board);
        emoticonSwitchImage = (ImageView) content.findViewById(R.id.emoticon_switch);
        actionBarLayout = content.findViewById(R.id.action_bar_layout);

        // These listeners are field initializers declared further down; instance initializers run
        // before any constructor body, so they are set by the time initView attaches them.
        inputSwitchImage.setOnClickListener(onInputSwitchClick);
        textInputEdit.addTextChangedListener(inputTextWatch);
        featureSwitchImage.setOnClickListener(onFeatureSwitchClick);
        emoticonSwitchImage.setOnClickListener(onEmoticonSwitchClick);

        // 输入框获得焦点时关闭功能板,并通知键盘监听
        textInputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                textInputEdit.setCursorVisible(b);
                if (b) {
                    featureBoard.setVisibility(View.GONE);
                    featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
                    emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
                    if (onKeyBoardShowListener != null) {
                        onKeyBoardShowListener.onShow();
                    }
                    IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-input");
                }
            }
        });

        // 输入框点击事件.
        textInputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tapping a field that already has focus fires no focus change, so the panel is
                // closed here as well.
                featureBoard.setVisibility(View.GONE);
                featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
                emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 发送消息
        findViewById(R.id.send_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Trimming only decides whether to send: whitespace-only input such as three
                // spaces is cleared, while other text is sent untrimmed, outer spaces included.
                // The field is not cleared after sending; cleanTextInput does that.
                String text = textInputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    textInputEdit.setText("");
                } else {
                    messageSender.sendTextMessage(textInputEdit.getText().toString());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Supplies the Activity used for keyboard and sizing work and the presenter the send button
     * calls.
     */
    public void setup(Activity activity, MessagePresenter messageSender) {
        this.context = activity;
        this.messageSender = messageSender;
    }

    public void registerOnFeatureBoardShowListener(onExtraBoardShowListener extraBoardShowListener) {
        map.put(featureSwitchImage.getId(), extraBoardShowListener);
    }

    public void registerOnEmoticonShowListener(onExtraBoardShowListener extraBoardShowListener) {
        map.put(emoticonSwitchImage.getId(), extraBoardShowListener);
    }

    /**
     * Panel listeners keyed by toggle view id; registering again for a toggle replaces its
     * listener, and get returns null when none is set, which both open methods check.
     */
    SparseArrayCompat<onExtraBoardShowListener> map = new SparseArrayCompat<>();

    // 切换表情版的open、close
    View.OnClickListener onEmoticonSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Level 0 opens the emoticon board, 1 closes it back to text input with the keyboard;
            // other levels are ignored.
            switch (emoticonSwitchImage.getDrawable().getLevel()) {
                case EMOTICON_CLOSE:
                    openEmotionBoard();
                    break;
                case EMOTICON_OPEN:
                    closeEmoticonBoard();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Hides the panel and marks both toggles closed without touching input mode, focus or the
     * keyboard.
     */
    public void closeBoard() {
        featureBoard.setVisibility(View.GONE);
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    public void closeEmoticonBoard() {
        // Unlike closeFeatureBroad, closing this board returns to text mode and raises the
        // keyboard.
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(View.VISIBLE);
        audioInputButton.setVisibility(View.GONE);
        featureBoard.setVisibility(View.GONE);
        textInputEdit.requestFocus();
        textInputEdit.setCursorVisible(true);
        showKeyBoard();
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    /**
     * 开启表情板
     */
    public void openEmotionBoard() {
        // Forces text mode with the field visible but unfocused and the keyboard hidden, then
        // shows the shared panel; the feature toggle is set closed so only the emoticon toggle
        // reads open. The emoticon listener gets the panel last, once it is visible.
        emoticonSwitchImage.setImageLevel(EMOTICON_OPEN);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(View.VISIBLE);
        audioInputButton.setVisibility(View.GONE);
        textInputEdit.setCursorVisible(false);
        featureBoard.setVisibility(View.VISIBLE);
        textInputEdit.clearFocus();
        hideKeyBoard();
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
        onExtraBoardShowListener emoticonShowListener = map.get(emoticonSwitchImage.getId());
        if (emoticonShowListener != null) {
            emoticonShowListener.onShow(featureBoard);
        }
    }

    // featurebord的切换按钮,文本输入框同时改变状态;文本输入状态,功能板打开,关闭.
    View.OnClickListener onFeatureSwitchClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (featureSwitchImage.getDrawable().getLevel()) {
                case FEATURE_CLOSE_STATE:
                    openFeatureBroad();
                    break;
                case FEATURE_OPEN_STATE:
                    closeFeatureBroad();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public void closeFeatureBroad() {
        // Input mode, the emoticon level and the keyboard are left unchanged; a keyboard-button
        // click is logged.
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
        featureBoard.setVisibility(View.GONE);
        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-keyboardButton");
    }

    public void openFeatureBroad() {
        // The keyboard goes first; marking the feature toggle open and the emoticon toggle closed
        // makes the shared panel count as the feature board, and audio mode gives way to the text
        // field. The listener runs after the panel is visible, then a statistics click is logged.
        hideKeyBoard();
        featureSwitchImage.setImageLevel(FEATURE_OPEN_STATE);
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        featureBoard.setVisibility(View.VISIBLE);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        audioInputButton.setVisibility(View.GONE);
        textInputEdit.setVisibility(View.VISIBLE);
        textInputEdit.setCursorVisible(false);
        textInputEdit.clearFocus();

        onExtraBoardShowListener featureShowListener = map.get(featureSwitchImage.getId());
        if (featureShowListener != null) {
            featureShowListener.onShow(featureBoard);
        }
        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-more");
    }

    public void closeInput() {
        // Hides the keyboard without the temporary soft-input adjust that hideKeyBoard applies;
        // dropping focus hides the cursor through the focus listener.
        KeyBoardUtil.hideKeyBoard(textInputEdit);
        textInputEdit.clearFocus();
    }

    public void cleanTextInput() {
        // Empty text runs the watcher, which hides the send button and brings the feature toggle
        // back.
        textInputEdit.setText("");
    }

}
