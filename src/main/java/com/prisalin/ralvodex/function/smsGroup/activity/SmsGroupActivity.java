/*
 * Builds a list of mobile numbers, each paired with an item number, and hands the list to
 * MassNotificationActivity as two '|'-joined strings. Numbers arrive in three ways. The phone box
 * watcher calls addPhoneNum once 11 characters are typed, and scan and voice results are written
 * into that box so they take the same path. Batch-import results call addPhoneNum directly.
 * phoneNums is the one list behind PhoneNumAdapter2 and is kept newest-first. goodNumMode decides
 * how a new entry is numbered: counting up from the head, copying the head, or none (-1).
 * Switching modes resets every item number through refreshGoodNums, and the ignoreInput,
 * showError, selectedIndex and editPosition flags keep list rebinds from clashing with the per-row
 * edit watchers.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.minovel.scandemoV.MobileRecogniNewActivity;
import com.sinovoice.hcicloudsdk.common.asr.AsrRecogResult;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;
import com.sinovoice.hcicloudsdk.recorder.RecorderEvent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.voice.VoiceRecognizer;
import com.prisalin.ralvodex.function.smsGroup.bean.PhoneNum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * [短信群发主页]
 */
public class SmsGroupActivity extends MobileRecogniNewActivity
{
    /** 根布局 */
    private View rootView;
    /**
     * Set to this activity in initView. Used to start the drafts and mass-notification screens and
     * to build the recognition dialog, so it is null before initView runs.
     */
    private Context context;
    /** 标题:单号模式 */
    private TextView orderRadio;
    /** 标题:统一货号 */
    private TextView unifiedRadio;
    /** 标题:无货号 */
    private TextView noRadio;
    /** 电话 */
    private EditText phoneEdit;
    /** 批量导入按钮 */
    private Button batchImportButton;
    /** 清空电话 */
    private Button clearPhoneButton;
    /** 草稿箱 */
    private Button draftsButton;
    /** 确定群发 */
    private Button confirmMassButton;
    /** 语音输入图片icon */
    private ImageView voiceImage;
    /** 语音输入图片 */
    private ImageView voiceBeginImage;
    /** 货号dialog视图 */
    View goodsView;
    /** 电话号码总数 */
    private TextView numListText;
    /** 号码货号包装类集合 */
    private ArrayList<PhoneNum> phoneNums = new ArrayList<PhoneNum>();
    /** 号码bean类适配器 */
    private PhoneNumAdapter2 adapter;
    /** 号码列表 */
    private ListView goodsListView;
    /** 退出界面dialog */
    private CustomDialog2 backDialog;
    /** dialog标题 */
    TextView titleText;
    /** dialog内容 */
    private TextView messageText;
    /** dialog取消按钮 */
    private Button negativeButton;
    /** dialog确定按钮 */
    private Button positiveButton;
    /** 清空列表dialog */
    private CustomDialog2 clearDialog;
    /** 货号dialog编辑框 */
    private CustomDialog2 goodsDialog;
    /** 货号dialog标题 */
    private TextView goodsTitleText;
    /** dialog编辑框 */
    private TextView goodsMessageText;
    /** 货号dialog取消按钮 */
    private TextView goodsNegativeButton;
    /** 货号dialog确定按钮 */
    private TextView goodsPositiveButton;
    /** 设置号码过程中忽略键盘输入框 */
    private boolean ignoreInput;
    /** 单号模式 */
    private static final int WAYBILL_NUM_MODE = -1;
    /** 统一货号 */
    private static final int STUDY_NUM_MODE = -2;
    /** 货号模式 默认为单号模式 */
    private int goodNumMode = WAYBILL_NUM_MODE;
    /** 切换前的货号模式 */
    public int previousMode;
    /** 无货号模式 */
    private static final int NO_NUM_MODE = -3;
    /** 语音识别 */
    private Handler handler = null;
    /**
     * Created in initVoice, and released in onDestroy only when it is non-null.
     */
    private VoiceRecognizer voiceRecognizer;
    /**
     * Index of the row whose phone field was last touched. A row watcher acts only while this
     * equals its own position, so navigation actions reset it to -1 and no row matches until one
     * is touched again.
     */
    private int selectedIndex = -1;
    /** 语音识别dialog */
    private Dialog recognitionDialog;
    /** 音量等级图片 */
    private ImageView level1Image;
    /**
     * These are assigned each time showRecognitionDialog inflates a new dialog. The recorder
     * callback toggles them so that exactly one volume level is visible.
     */
    private ImageView level2Image;
    private ImageView level3Image;
    private ImageView level4Image;
    /**
     * String twin of goodNumMode, holding the name of the selected mode's view id. showGoodsDialog
     * compares against it to skip reselecting the current mode, and the confirm button uses it to
     * decide whether item numbers are required.
     */
    private String numberMode = "rb_order";
    /**
     * Used by the row watchers to hide the keyboard after an edited number is accepted or
     * rejected.
     */
    private InputMethodManager inputMethodManager;
    /** 编辑货号pop */
    private PopupWindow editPopup;
    /**
     * -1 means the touched row's watcher may handle its next 11-character text. The watcher raises
     * it to 0 once it has handled that text, and touching a row or dropping to 11 or fewer
     * characters outside the handled case sets it back to -1.
     */
    public int editPosition = -1;
    /** 点击事件监听器 */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // With an empty list there are no item numbers to lose, so the mode switches at
                // once. Otherwise the user must confirm in the goods dialog, because switching
                // sets every item number to -1.
                case R.id.rb_order:
                    offScanPhone();
                    if (0 == phoneNums.size())
                    {
                        selectOrderMode("rb_order");
                    }
                    else
                    {
                        showGoodsDialog("rb_order");
                    }
                    break;
                case R.id.rb_unified:
                    offScanPhone();
                    if (0 == phoneNums.size())
                    {
                        selectUnifiedMode("rb_unified");
                    }
                    else
                    {
                        showGoodsDialog("rb_unified");
                    }
                    break;
                case R.id.rb_no:
                    offScanPhone();
                    if (0 == phoneNums.size())
                    {
                        selectNoGoodMode("rb_no");
                    }
                    else
                    {
                        showGoodsDialog("rb_no");
                    }
                    break;
                case R.id.batch_import:
                    offScanPhone();
                    // Cleared so that list rebinds while away do not let a row watcher act on
                    // stale edits.
                    selectedIndex = -1;
                    Intent intent = new Intent(SmsGroupActivity.this, BatchImportActivity.class);
                    // The numbers come back through onActivityResult, which checks for the result
                    // code 100 rather than for this request code.
                    startActivityForResult(intent, 100);
                    break;
                case R.id.clear_phone:
                    offScanPhone();
                    // Set before rebinding, so the confirmation rebind does not raise row error
                    // toasts. It is set back to false when the dialog closes.
                    ignoreInput = true;
                    adapter.setData(phoneNums);
                    numListText.setText("("+phoneNums.size()+")");
                    // An empty list needs no confirmation, so the flag is restored here. The
                    // dismiss listener that would normally reset it is never installed.
                    if (0 == phoneNums.size())
                    {
                        ignoreInput = false;
                        return;
                    }
                    // A new dialog is built on each press, and initDialogclearView gives its
                    // buttons their own listeners.
                    clearDialog = new CustomDialog2(SmsGroupActivity.this);
                    View viewClear = LayoutInflater.from(SmsGroupActivity.this).inflate(R.layout.dialog_empty, null);
                    clearDialog.setContentView(viewClear);
                    initDialogclearView(viewClear);
                    clearDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            ignoreInput = false;
                        }
                    });
                    clearDialog.show();
                    break;
                case R.id.btn_drafts:
                    offScanPhone();
                    selectedIndex = -1;
                    Intent draftIntent = new Intent(SmsGroupActivity.this, DraftsActivity.class);
                    context.startActivity(draftIntent);
                    break;
                case R.id.iv_voice:
                    offScanPhone();
                    // If the recognizer cannot start, neither the dialog nor the recording icon is
                    // shown.
                    if (! voiceRecognizer.continueRecog())
                    {
                        ToastUtils.showToastSafe("录音机初始化失败！");
                        return;
                    }
                    // The icons swap back when the dialog is dismissed; see showRecognitionDialog.
                    showRecognitionDialog();
                    voiceImage.setVisibility(View.GONE);
                    voiceBeginImage.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_confirm_mass:
                    offScanPhone();
                    selectedIndex = -1;
                    // The rebind after clearing selectedIndex leaves every row watcher inactive
                    // before the user leaves the screen.
                    adapter.notifyDataSetChanged();
                    if (0 == phoneNums.size())// 没有加入列表
                    {
                        ToastUtils.showToastSafe("请输入电话号码");
                        return;
                    }
                    // In either numbering mode every entry needs an item number. A value of -1
                    // marks one still unset, for example after a mode switch, and a single -1
                    // blocks sending.
                    if ( ! StringUtils2.equals(numberMode , "rb_no"))
                    {
                        for (int i = 0; i < phoneNums.size(); i++)
                        {
                            if (-1 == phoneNums.get(i).getGoodNum())
                            {
                                ToastUtils.showToastSafe("请确认号码都添加货号");
                                return;
                            }
                        }
                    }
                    // 加入集合到下个页面
                    Intent massIntent = new Intent(SmsGroupActivity.this, MassNotificationActivity.class);
                    // Example: list [B:2, A:1] is sent as phones "B|A" and nums "2|1". In
                    // no-number mode the nums string would be " | ".
                    massIntent.putExtra("phones", joinPhoneNums());
                    massIntent.putExtra("nums", joinGoodNums());
                    context.startActivity(massIntent);
                    break;
                // 取消
                case R.id.btn_sms_negative:
                    // The back dialog's cancel button only closes the dialog; the phone box and
                    // the list are kept.
                    backDialog.dismiss();
                    break;
                // 确定
                case R.id.btn_sms_positive:
                    backDialog.dismiss();
                    // Finishing discards phoneNums, which is what the dialog's message warns
                    // about.
                    SmsGroupActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 语音识别监听器
     */
    private ASRRecorderListener recorderListener = new ASRRecorderListener() {

        @Override
        public void onRecorderRecording(byte[] data, int volume)
        {
            // The recorder may report from another thread, so the view changes are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    // Example: a volume of 0 or less shows level 1, 1 to 3 shows level 2, 4 or 5
                    // shows level 3, and 6 or more shows level 4.
                    if (volume <= 0)
                    {
                        level1Image.setVisibility(View.VISIBLE);
                        level2Image.setVisibility(View.GONE);
                        level3Image.setVisibility(View.GONE);
                        level4Image.setVisibility(View.GONE);
                    }
                    else if (volume > 0 && 3 >= volume)
                    {
                        level1Image.setVisibility(View.GONE);
                        level2Image.setVisibility(View.VISIBLE);
                        level3Image.setVisibility(View.GONE);
                        level4Image.setVisibility(View.GONE);
                    }
                    else if (3 < volume && 5 >= volume)
                    {
                        level1Image.setVisibility(View.GONE);
                        level2Image.setVisibility(View.GONE);
                        level3Image.setVisibility(View.VISIBLE);
                        level4Image.setVisibility(View.GONE);
                    }
                    else if (5 < volume)
                    {
                        level1Image.setVisibility(View.GONE);
                        level2Image.setVisibility(View.GONE);
                        level3Image.setVisibility(View.GONE);
                        level4Image.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onRecorderEventStateChange(RecorderEvent event)
        {

        }

        @Override
        public void onRecorderEventRecogFinsh(RecorderEvent event, AsrRecogResult recogResult)
        {
            // A null result is dropped, so the dialog simply stays open.
            if (null == recogResult)
            {
                return;
            }
            // Takes the first recognition candidate. With no candidates it sends a fallback
            // message, which the handler then checks like any other text.
            String result = recogResult.getRecogItemList().size() > 0                                             ? recogResult
                    .getRecogItemList().get(0).getRecogResult() : "未能正确识别,请重新输入";
            // The arguments set what=1, arg1=2 and arg2=1. SmsHandler switches on arg1, so
            // finished results land in its case 2.
            Message msg = handler.obtainMessage(1, 2, 1, result);// 语音录制结束回调
            handler.sendMessage(msg);
        }

        @Override
        public void onRecorderEventRecogProcess(RecorderEvent event, AsrRecogResult recogResult)
        {
        }

        @Override
        public void onRecorderEventError(RecorderEvent event, int errorCode)
        {
        }
    };
    /** 是否有待提示的号码错误 */
    private boolean showError = false;
    private boolean invalidPhone = false;
    /** 货号编辑方式,1为从当前位置开始设置,2为只修改当前号码 */
    private int popupEditMode = 1;

    @Override
    protected void initTopBar()
    {
        super.initTopBar();
        // The top bar layout must be set before the title and right text are applied to its views.
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("短信群发");
        setTopRightText("群发记录");
        // The right-hand text opens the mass-sending history and clears selectedIndex so that rows
        // stay inactive.
        topRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                offScanPhone();
                Intent intent = new Intent(SmsGroupActivity.this, MassRecordActivity.class);
                selectedIndex = -1;
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init()
    {
        super.init();
        // The content layout is added before the voice setup, and initVoice creates the handler
        // before the recorder listener is registered.
        addResultView(R.layout.activity_sms_group);
        initVoice();// 语音初始化
    }

    /**
     * 退出界面dialog
     */
    private void initDialogView(View view)
    {
        // Writes the same dialog fields that initDialogclearView uses, so they always point at
        // whichever dialog was inflated last.
        titleText = (TextView) view.findViewById(R.id.tv_title);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        negativeButton = (Button) view.findViewById(R.id.btn_sms_negative);
        positiveButton = (Button) view.findViewById(R.id.btn_sms_positive);
        // Its buttons go to the shared clickListener, whose btn_sms cases close this dialog and,
        // on confirm, finish the activity.
        titleText.setText("提示");
        messageText.setText("退出界面内容将清空");
        negativeButton.setText("取消");
        positiveButton.setText("确定");
        negativeButton.setOnClickListener(clickListener);
        positiveButton.setOnClickListener(clickListener);
    }

    /**
     * 初始化货号dialog控件
     */
    private void initGoods(View view)
    {
        // Only the cancel button is wired here. showGoodsDialog adds the confirm listener because
        // it depends on the chosen mode.
        goodsTitleText = (TextView) view.findViewById(R.id.tv_goods_title);
        goodsMessageText = (TextView) view.findViewById(R.id.et_goods_message);
        goodsNegativeButton = (TextView) view.findViewById(R.id.btn_goods_negative);
        goodsPositiveButton = (TextView) view.findViewById(R.id.btn_goods_positive);
        goodsNegativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                goodsDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Must run before any click can use context to start an activity.
        context = this;
        rootView = findViewById(R.id.ll_sms_group);
        orderRadio = (TextView) findViewById(R.id.rb_order);
        unifiedRadio = (TextView) findViewById(R.id.rb_unified);
        noRadio = (TextView) findViewById(R.id.rb_no);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        batchImportButton = (Button) findViewById(R.id.batch_import);
        clearPhoneButton = (Button) findViewById(R.id.clear_phone);
        goodsListView = (ListView) findViewById(R.id.lv_goods);
        draftsButton = (Button) findViewById(R.id.btn_drafts);
        confirmMassButton = (Button) findViewById(R.id.btn_confirm_mass);
        voiceImage = (ImageView) findViewById(R.id.iv_voice);
        voiceBeginImage = (ImageView) findViewById(R.id.iv_voice_begin);
        numListText = (TextView) findViewById(R.id.num_list);
        // The listeners need the views found above, so this call comes after the lookups.
        initViewListeners();
        // Hides the soft keyboard for the phone box's window so the screen opens without it.
        hideSoftInput(this, phoneEdit);
    }

    /**
     * 初始化相关控件点击监听
     */
    private void initViewListeners()
    {
        // Cached for the row watchers, which hide the keyboard after an edit.
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list starts in waybill mode, matching the defaults of goodNumMode and numberMode.
        orderRadio.setSelected(true);
        adapter = new PhoneNumAdapter2(this);
        goodsListView.setAdapter(adapter);
        // This registration is replaced by the listener set near the end of this method, so a
        // click on the phone box only turns off the phone scan.
        phoneEdit.setOnClickListener(clickListener);
        batchImportButton.setOnClickListener(clickListener);
        clearPhoneButton.setOnClickListener(clickListener);
        draftsButton.setOnClickListener(clickListener);
        confirmMassButton.setOnClickListener(clickListener);
        voiceImage.setOnClickListener(clickListener);
        orderRadio.setOnClickListener(clickListener);
        unifiedRadio.setOnClickListener(clickListener);
        noRadio.setOnClickListener(clickListener);
        // 输入满11位时自动添加号码
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The length test uses the raw text while the trimmed text is what gets added. So
                // 11 characters that include spaces still trigger an add, and the format check
                // then rejects the shorter number.
                String trim = phoneEdit.getText().toString().trim();
                if (11 == s.length())
                {
                    // addPhoneNum clears the box, which runs this watcher again with empty text.
                    // That second pass does nothing.
                    addPhoneNum(trim, false);
                }
            }
        });
        phoneEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                offScanPhone();
            }
        });
    }

    /**
     * 清空号码列表dialog
     */
    private void initDialogclearView(View view)
    {
        // Reuses the fields set by initDialogView. Whichever dialog was inflated last owns
        // titleText and the buttons.
        titleText = (TextView) view.findViewById(R.id.tv_title);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        negativeButton = (Button) view.findViewById(R.id.btn_sms_negative);
        positiveButton = (Button) view.findViewById(R.id.btn_sms_positive);
        titleText.setText("提示");
        messageText.setText("是否清空列表");
        // Disabling the message view only changes its appearance; the text stays the same.
        messageText.setEnabled(false);
        negativeButton.setText("否");
        positiveButton.setText("是");
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Resets the flag here as well as in the dismiss listener, so it is false no
                // matter how the dialog closes.
                clearDialog.dismiss();
                ignoreInput = false;
            }
        });
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The list is emptied in place and the adapter is notified. The ignoreInput flag
                // set before the dialog opened is cleared by the dismiss listener.
                phoneNums.clear();
                numListText.setText("("+phoneNums.size()+")");
                adapter.notifyDataSetChanged();
                clearDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResult(String text)
    {
        // A scan result is played as a confirmation sound and then written into the phone box. The
        // box's watcher adds it only when it is exactly 11 characters long.
        super.onResult(text);
        SoundPlayer.initInstance();
        SoundPlayer.setPlayCompletedListener();
        SoundPlayer.initMediaPlayer(R.raw.scanright);
        SoundPlayer.startPlay();
        phoneEdit.setText(text);
    }

    /**
     * 语音识别dialog
     */
    private void showRecognitionDialog()
    {
        // A new dialog and new level images are created on every voice start, replacing the
        // previous references.
        recognitionDialog = new Dialog(context, R.style.loading_progress_dialog);
        recognitionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_recognition_, null);
        level1Image = (ImageView)view.findViewById(R.id.iv_recognition01);
        level2Image = (ImageView)view.findViewById(R.id.iv_recognition02);
        level3Image = (ImageView)view.findViewById(R.id.iv_recognition03);
        level4Image = (ImageView)view.findViewById(R.id.iv_recognition04);
        recognitionDialog.setContentView(view);
        Window dialogWindow = recognitionDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参值
        // A dim amount of 0 leaves the screen behind the recognition dialog undimmed.
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
        recognitionDialog.show();
        // Any dismissal cancels recognition and restores the microphone icon.
        recognitionDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                voiceRecognizer.cancel();
                voiceImage.setVisibility(View.VISIBLE);
                voiceBeginImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 货号弹框
     * @param mode 选中模式
     */
    private void showGoodsDialog(final String mode)
    {
        // Choosing the mode that is already active does nothing, because no item numbers need
        // resetting.
        if (StringUtils2.equals(numberMode,  mode))
        {
            return;
        }
        goodsDialog = new CustomDialog2(this);
        goodsView = LayoutInflater.from(this).inflate(R.layout.dialog_goods, null);
        goodsDialog.setContentView(goodsView);
        initGoods(goodsView);
        goodsPositiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Raised while the mode switch rebinds the list, so rows do not show pending error
                // toasts during the rebind.
                ignoreInput = true;
                switch (mode)
                {
                    case "rb_order":
                        selectOrderMode("rb_order");
                        break;
                    case "rb_unified":
                        selectUnifiedMode("rb_unified");
                        break;
                    case "rb_no":
                        selectNoGoodMode("rb_no");
                        break;
                    default:
                        break;
                }
                // The select methods already store the mode; this repeats it for the confirmed
                // mode.
                numberMode = mode;
                goodsDialog.dismiss();
                ignoreInput = false;
            }
        });
        goodsDialog.show();
    }

    /**
     * 选中无货号模式
     * @param mode 模式
     */
    private void selectNoGoodMode(String mode)
    {
        // Order matters: the old mode is saved before the new one is set, so refreshGoodNums can
        // tell whether the mode really changed.
        previousMode = goodNumMode;
        goodNumMode = NO_NUM_MODE;
        refreshGoodNums(previousMode);
        orderRadio.setSelected(false);
        orderRadio.setTextColor(getResources().getColor(R.color.bg_gray_text));
        unifiedRadio.setSelected(false);
        unifiedRadio.setTextColor(getResources().getColor(R.color.bg_gray_text));
        noRadio.setSelected(true);
        noRadio.setTextColor(getResources().getColor(R.color.orange_side));
        numberMode = mode;
    }

    /**
     * 选中统一货号模式
     * @param mode 模式
     */
    private void selectUnifiedMode(String mode)
    {
        // Same steps as selectNoGoodMode. Only the highlighted title and the stored mode differ.
        previousMode = goodNumMode;
        goodNumMode = STUDY_NUM_MODE;
        refreshGoodNums(previousMode);
        orderRadio.setSelected(false);
        orderRadio.setTextColor(getResources().getColor(R.color.bg_gray_text));
        unifiedRadio.setSelected(true);
        unifiedRadio.setTextColor(getResources().getColor(R.color.orange_side));
        noRadio.setSelected(false);
        noRadio.setTextColor(getResources().getColor(R.color.bg_gray_text));
        numberMode = mode;
    }

    /**
     * 选中单号模式
     * @param mode 模式
     */
    private void selectOrderMode(String mode)
    {
        // Same steps as the other select methods, and the default mode when the screen opens.
        previousMode = goodNumMode;
        goodNumMode = WAYBILL_NUM_MODE;
        refreshGoodNums(previousMode);
        orderRadio.setSelected(true);
        orderRadio.setTextColor(getResources().getColor(R.color.orange_side));
        unifiedRadio.setSelected(false);
        unifiedRadio.setTextColor(getResources().getColor(R.color.bg_gray_text));
        noRadio.setSelected(false);
        noRadio.setTextColor(getResources().getColor(R.color.bg_gray_text));
        numberMode = mode;
    }

    /**
     * 切换模式,刷新所有号码的货号
     * @param previousMode 之前模式
     */
    private void refreshGoodNums(int previousMode)
    {
        // A copy is taken first because phoneNums is cleared and refilled below.
        List<PhoneNum> tmps = new ArrayList<PhoneNum>();
        tmps.addAll(phoneNums);
        // Example: switching from waybill to unified turns [B:2, A:1] into [B:-1, A:-1]. The order
        // is kept and every item number is cleared. If the mode is unchanged, only the count and
        // the adapter are refreshed.
        if (previousMode != goodNumMode) // 模式改变时清空所有货号
        {
            phoneNums.clear();
            for (PhoneNum phoneNum : tmps)
            {
                PhoneNum num = new PhoneNum();
                // Each entry is replaced with a new PhoneNum rather than changed in place.
                num.setPhoneNum(phoneNum.getPhoneNum());
                num.setGoodNum(-1);
                phoneNums.add(num);
            }
        }
        numListText.setText("("+phoneNums.size()+")");
        adapter.setData(phoneNums);
    }

    /**
     * @return 拼接字符串号码
     */
    private String joinPhoneNums()
    {
        // Joins without a trailing separator: three numbers give "p1|p2|p3". An empty list gives
        // "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < phoneNums.size(); i++)
        {
            sb.append(phoneNums.get(i).getPhoneNum());
            if (i != phoneNums.size() - 1)
            {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * @return 拼接字符串货号
     */
    private String joinGoodNums()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < phoneNums.size(); i++)
        {
            // An unset item number (-1) is written as a single space so that positions still line
            // up with the phone string, for example "5| |3".
            sb.append((-1 == phoneNums.get(i).getGoodNum()) ? " " : phoneNums.get(i).getGoodNum());
            if (i != phoneNums.size() - 1)
            {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * 添加电话号码到列表
     * @param phone 电话
     * @param showError true 不提示号码已添加
     * @return 是否添加成功
     */
    private boolean addPhoneNum(String phone, boolean showError)
    {
        // The parameter named showError shadows the field of the same name. Here it only silences
        // the duplicate toast, while an invalid number always raises the format toast.
        boolean addSuccess = true;
        boolean checkMobileResult = BarCodeChecker.checkMobile(phone, false);
        if (checkMobileResult)// 检测手机号
        {
            // Held true while the list is rebuilt, so the adapter rebind does not show row error
            // toasts.
            ignoreInput = true;
            // With no usable head entry there is no previous item number to follow, so the new
            // entry gets a fixed starting value.
            if (ListUtils2.isEmpty(phoneNums) || (! CommonUtils2.notNull(phoneNums.get(0))))// 如果是手机号则添加到集合中,第一次为空,直接不需要判断
            {
                PhoneNum num = new PhoneNum();
                num.setPhoneNum(phone);
                switch (goodNumMode)
                {
                    case WAYBILL_NUM_MODE:// 单号模式
                        // The first entry starts at 1 in both numbering modes. In no-number mode
                        // it gets -1.
                        num.setGoodNum(1);
                        break;
                    case STUDY_NUM_MODE:// 统一货号
                        num.setGoodNum(1);
                        break;
                    case NO_NUM_MODE:
                        num.setGoodNum(-1);
                        break;
                }
                phoneNums.add(0, num);
            }
            else
            {
                // The head is always the newest entry, so numbering continues from the number
                // added last.
                int goodNum = phoneNums.get(0).getGoodNum();
                int checkPhoneHadAdd = checkPhoneHadAdd(phone);
                // A duplicate leaves the list and the phone box unchanged and reports failure.
                if (checkPhoneHadAdd >= 0)
                {
                    if (! showError)
                    {
                        ToastUtils.showToastSafe("该号码已经添加");
                    }
                    ignoreInput = false;
                    return false;
                }
                PhoneNum num = new PhoneNum();
                num.setPhoneNum(phone);
                switch (goodNumMode)
                {
                    case WAYBILL_NUM_MODE:// 单号模式
                        // The cap is checked against the head. At 9999 the new entry repeats 9999
                        // instead of becoming 10000, and the box is cleared early.
                        if (9999 <= phoneNums.get(0).getGoodNum())
                        {
                            phoneEdit.setText("");
                            num.setGoodNum(goodNum);
                            ToastUtils.showToastSafe("最大货号为9999号！");
                            break;
                        }
                        // Example: with [B:2, A:1], adding C gives [C:3, B:2, A:1]. If the head
                        // holds -1 after a mode switch, C also gets -1 and needs a number from the
                        // popup.
                        num.setGoodNum(-1 == goodNum ? -1 : goodNum + 1);
                        break;
                    case STUDY_NUM_MODE:// 统一货号
                        // In unified mode every new entry copies the head's number, including -1
                        // when none has been set yet.
                        num.setGoodNum(goodNum);
                        break;
                    case NO_NUM_MODE:
                        num.setGoodNum(-1);
                        break;
                }
                // Inserting at index 0 keeps the list newest-first, which the numbering above
                // depends on.
                phoneNums.add(0, num);
            }
            numListText.setText("("+phoneNums.size()+")");// 更新条数
            adapter.setData(phoneNums);
            phoneEdit.setText("");
            ignoreInput = false;
            // Clearing the selection stops a row watcher from treating the rebind as a user edit.
            selectedIndex = -1;
        }
        else
        {
            // A failed format check changes no state apart from this toast.
            ToastUtils.showToastSafe(UiMessages.phoneFormatInvalid);
            addSuccess = false;
        }
        return addSuccess;
    }

    /**
     * 检测电话是否已经添加并返回位置
     * @param phone 电话
     * @return 位置,未添加时为-1
     */
    private int checkPhoneHadAdd(String phone)
    {
        // The loop does not stop at a match, so the last matching index is returned. -1 means the
        // number is not in the list.
        int reslut = -1;
        for (int i = 0; i < phoneNums.size(); i++)
        {
            if (phone.equals(phoneNums.get(i).getPhoneNum()))
            {
                LogUtils2.i("checkPhoneHadAdd:", i + "");
                reslut = i;
            }
        }
        return reslut;
    }

    @Override
    protected void onDestroy()
    {
        // Releases the recognizer before the superclass tears down the activity. The null check
        // covers init never having run.
        if (voiceRecognizer != null)
        {
            voiceRecognizer.voiceDestroy();
        }
        super.onDestroy();
    }

    /**
     * 语音监听初始化
     */
    private void initVoice()
    {
        // The handler must exist before the listener is registered, because recognition results
        // are posted to it.
        voiceRecognizer = new VoiceRecognizer(this);
        handler = new SmsHandler(this);
        voiceRecognizer.initVoice(recorderListener);
    }

    private void hideSoftInput(Context context, View view)
    {
        // Uses its own lookup of the input service rather than the cached field, so it works
        // before initViewListeners has run.
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each imported number goes through the same validation and numbering as a typed one.
        if (resultCode == 100)
        {
            String[] stringArrayExtra = data.getStringArrayExtra("numStr");// 电话数据
            if (CommonUtils2.notNull(stringArrayExtra))
            {
                for (int i = 0; i < stringArrayExtra.length; i++)
                {
                    // Passing true keeps re-imported duplicates silent, while invalid numbers
                    // still raise one toast each.
                    addPhoneNum(stringArrayExtra[i], true);
                }
            }
        }
    }

    /**
     * 编辑货号pop
     * @param position 位置
     */
    private void showGoodNoPopup(final int position)
    {
        View view = getLayoutInflater().inflate(R.layout.popupwin_edit_good_no, null);
        // A full-screen focusable popup: outside touches and the back key can close it.
        editPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        editPopup.setFocusable(true);
        editPopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        editPopup.setBackgroundDrawable(dw);
        final TextView popupTitle = (TextView)view.findViewById(R.id.tv_pop_title);
        final EditText goodNoEdit = (EditText)view.findViewById(R.id.et_good_no);
        RadioGroup modeGroup = (RadioGroup )view.findViewById(R.id.rg_number_model);
        final RadioButton beginRadio = (RadioButton)view.findViewById(R.id.rb_set_begin);
        final RadioButton editNowRadio = (RadioButton)view.findViewById(R.id.rb_edit_now_no);
        Button clearButton = (Button)view.findViewById(R.id.btn_clear);
        final Button sureButton = (Button)view.findViewById(R.id.btn_sure);
        // Only the two numbering modes are handled, because the row click never opens the popup in
        // no-number mode. The unified popup hides the edit-mode choice since it always applies to
        // all rows.
        switch (goodNumMode)
        {
            case STUDY_NUM_MODE:
                popupTitle.setText("统一货号");
                goodNoEdit.setHint("输入统一货号");
                modeGroup.setVisibility(View.GONE);
                break;
            case WAYBILL_NUM_MODE:
                popupTitle.setText("自定义货号");
                goodNoEdit.setHint("最大货号为9999");
                modeGroup.setVisibility(View.VISIBLE);
                break;
        }
        goodNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The confirm button is enabled only while the trimmed input is non-empty.
                String trim = goodNoEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(trim))
                {
                    sureButton.setTextColor(getResources().getColor(R.color.gray));
                    sureButton.setEnabled(false);
                }
                else
                {
                    sureButton.setTextColor(getResources().getColor(R.color.bg_yellow_dark_pressed));
                    sureButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // 1 numbers from this row toward the head, and 2 changes only this row.
                if (beginRadio.getId() == checkedId)
                {
                    popupEditMode = 1;
                }
                if (editNowRadio.getId() == checkedId)
                {
                    popupEditMode = 2;
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                editPopup.dismiss();
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String trim = goodNoEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(trim))
                {
                    return;
                }
                // Parses the untrimmed text, which the empty check above does not guard beyond
                // making sure it is not blank.
                int num = Integer.parseInt(goodNoEdit.getText().toString());
                if (goodNumMode == WAYBILL_NUM_MODE)
                {
                    PhoneNum phoneNum = null;
                    switch (popupEditMode)
                    {
                        case 1: // 从当前位置向前递增设置到0号
                            // Walks from the tapped row toward index 0, which holds the newer
                            // entries. Example: list [C, B, A], tapping A (index 2) and entering 5
                            // gives A:5, B:6, C:7.
                            for (int i = position; i >= 0; i--)
                            {
                                phoneNum = new PhoneNum();
                                phoneNum.setPhoneNum(phoneNums.get(i).getPhoneNum());
                                // Once the count reaches 9999 it stops rising. Starting at 9998
                                // over three rows gives 9998, 9999, 9999.
                                if (9999 <= num)
                                {
                                    phoneNum.setGoodNum(num);
                                }
                                else
                                {
                                    phoneNum.setGoodNum(num);
                                    num++;
                                }
                                phoneNums.remove(i);
                                phoneNums.add(i, phoneNum);
                            }
                            break;
                        case 2:
                            // Replaces only the tapped entry and keeps its phone number.
                            String phone = phoneNums.get(position).getPhoneNum();
                            phoneNums.remove(position);
                            PhoneNum numPhone = new PhoneNum();
                            numPhone.setPhoneNum(phone);
                            numPhone.setGoodNum(num);
                            phoneNums.add(position, numPhone);
                            break;
                    }
                    // Goes back to 1 after each waybill save, so the next popup numbers forward
                    // unless the user picks otherwise.
                    popupEditMode = 1;
                    adapter.setData(phoneNums);
                    numListText.setText("("+phoneNums.size()+")");
                    editPopup.dismiss();
                }
                if (goodNumMode == STUDY_NUM_MODE)// 所有号码都是相同的货号
                {
                    // Unified mode gives every entry the entered number, whichever row was tapped.
                    // For example, entering 7 turns [B:-1, A:3] into [B:7, A:7].
                    ArrayList<PhoneNum> phoneNumTemps = new ArrayList<PhoneNum>();
                    phoneNumTemps.addAll(phoneNums);
                    phoneNums.clear();
                    for (PhoneNum phoneNum : phoneNumTemps)
                    {
                        PhoneNum num2 = new PhoneNum();
                        num2.setPhoneNum(phoneNum.getPhoneNum());
                        num2.setGoodNum(num);
                        phoneNums.add(num2);
                    }
                    numListText.setText("("+phoneNums.size()+")");
                    adapter.setData(phoneNums);
                    editPopup.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is routed through onBackPressed so it gets the same confirmation as the
        // title bar.
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Leaving asks for confirmation when anything would be lost, either text typed in the box
        // or entries in the list. Otherwise the activity finishes at once.
        if (! (StringUtils2.isEmpty(phoneEdit.getText().toString().trim())) || ! ListUtils2.isEmpty(phoneNums))
        {
            backDialog = new CustomDialog2(this);
            View viewEmpty = LayoutInflater.from(this).inflate(R.layout.dialog_empty, null);
            backDialog.setContentView(viewEmpty);
            initDialogView(viewEmpty);
            backDialog.show();
        }
        else
        {
            SmsGroupActivity.this.finish();
        }
    }

    /**
     * 号码列表适配器
     */
    public class PhoneNumAdapter2 extends BaseListAdapter<PhoneNum>
    {
        @Override
        protected int getLayoutId()
        {
            return R.layout.item_sms_group_phone;
        }

        public PhoneNumAdapter2(Context context)
        {
            super(context);
        }
        /**
         * True while bindView fills the row, so the row watcher ignores text it did not come from
         * the user.
         */
        private boolean settingText;

        @Override
        protected View bindView(final int position, View converView, ViewGroup parent, ViewHolder2 holder)
        {
            final EditText phoneNumView = (EditText)holder.findView(converView, R.id.tv_phone_num);
            TextView goodNoView = (TextView)holder.findView(converView, R.id.tv_good_no);
            final PhoneNum item = getItem(position);
            // The guard is raised only around the two setText calls, before this bind's watcher is
            // attached.
            settingText = true;
            phoneNumView.setText(item.getPhoneNum());
            goodNoView.setText((-1 != item.getGoodNum()) ? String.valueOf(item.getGoodNum()) : "");
            settingText = false;
            // Touching a phone field makes its row the one allowed to edit and re-arms the
            // 11-character check.
            phoneNumView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    selectedIndex = position;
                    editPosition = -1;
                    return false;
                }
            });
            // A watcher that found an error sets showError and triggers a rebind. The first row
            // bound afterwards shows a single toast and clears both flags. The toast is held back
            // while ignoreInput is set.
            if (showError && ! ignoreInput)
            {
                if (invalidPhone)
                {
                    ToastUtils.showToastSafe(UiMessages.phoneFormatInvalid);
                }
                else
                {
                    ToastUtils.showToastSafe("该号码已添加且不能保存成功");
                }
                invalidPhone = false;
                showError = false;
            }
            // Rows are recycled, so the previous watcher kept in the view tag is removed first.
            // Without this, several old watchers could edit other positions.
            Object oldWatcher = phoneNumView.getTag(R.id.tv_phone_num);
            if (oldWatcher instanceof TextWatcher)
            {
                phoneNumView.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher rowWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    if (settingText)
                    {
                        return;
                    }
                    String trim = s.toString().trim();
                    // Acts only on the touched row, at exactly 11 characters, and outside
                    // programmatic list changes.
                    if ((11 == s.length()) && selectedIndex == position && ! ignoreInput)
                    {
                        // Raising editPosition to 0 means further text changes while the length
                        // stays at 11 are not handled again.
                        if (editPosition < 0)// 每次输入满11位只处理一次
                        {
                            editPosition++;
                            boolean checkMobileResult = BarCodeChecker.checkMobile(trim, false);
                            if (! checkMobileResult)
                            {
                                // An invalid number is not saved. The list keeps the old value and
                                // the rebind shows the format toast.
                                showError = true;
                                invalidPhone = true;
                                adapter.notifyDataSetChanged();
                                inputMethodManager.hideSoftInputFromWindow(SmsGroupActivity.this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            else
                            {
                                int checkPhoneHadAdd = checkPhoneHadAdd(trim);
                                // The same number at another position is rejected. Finding it at
                                // the edited row itself counts as no change and is allowed.
                                if (checkPhoneHadAdd >= 0 && selectedIndex != checkPhoneHadAdd)// 已存在且位置不相同
                                {
                                    showError = true;
                                    adapter.notifyDataSetChanged();
                                    inputMethodManager.hideSoftInputFromWindow(SmsGroupActivity.this.getCurrentFocus().getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                else
                                {
                                    // The edited entry is replaced at the same index and keeps its
                                    // item number. No rebind happens here, so the row keeps
                                    // showing what was typed.
                                    PhoneNum phoneNum = new PhoneNum();
                                    phoneNum.setPhoneNum(trim);
                                    phoneNum.setGoodNum(phoneNums.get(position).getGoodNum());
                                    phoneNums.remove(position);
                                    phoneNums.add(position, phoneNum);
                                    phoneNumView.clearFocus();
                                    inputMethodManager.hideSoftInputFromWindow(phoneNumView.getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                    }
                    else
                    {
                        // Dropping to 11 characters or fewer re-arms the check, so deleting a
                        // digit and retyping it is validated again.
                        if (11 >= s.length())
                        {
                            editPosition = -1;
                        }
                    }
                }
            };
            phoneNumView.addTextChangedListener(rowWatcher);
            phoneNumView.setTag(R.id.tv_phone_num, rowWatcher);
            goodNoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Item numbers cannot be edited in no-number mode, because every entry there
                    // stays at -1.
                    if (goodNumMode == NO_NUM_MODE)
                    {
                        ToastUtils.showToastSafe("在无货号的模式下不可点击修改货号");
                        return;
                    }
                    // The popup is rebuilt for each tap and bound to this row's position, then
                    // shown at the bottom of the root view.
                    showGoodNoPopup(position);
                    editPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            return converView;
        }
    }

    /**
     * 短信群发语音识别Handler
     */
    private class SmsHandler extends Handler
    {
        /** 当前activity */
        private WeakReference<SmsGroupActivity> activityRef = null;

        public SmsHandler(SmsGroupActivity activity)
        {
            // Only a weak reference to the activity is kept, and handleMessage checks it before
            // acting.
            activityRef = new WeakReference<SmsGroupActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Once the activity has been collected, pending messages are ignored.
            if (null == activityRef.get())
            {
                return;
            }
            // Switches on arg1, not what. Recognition results carry arg1=2, and cases 1 and 3 take
            // no action.
            switch (msg.arg1)
            {
                case 1:
                    if (! msg.obj.toString().equalsIgnoreCase(""))
                    {

                    }
                    break;
                case 2:// 识别结束
                    if (! msg.obj.toString().equalsIgnoreCase(""))
                    {
                        String phone = msg.obj.toString();
                        if (BarCodeChecker.checkMobile(phone, false))// 检测手机号
                        {
                            // Writing the number into the box fires its watcher, which adds it at
                            // 11 characters and clears the box. The second setText clears the box
                            // in any case.
                            phoneEdit.setText(phone);
                            phoneEdit.setText("");
                        }
                        else
                        {
                            // Text that fails the mobile check raises a toast only when
                            // BarCodeChecker.isNumber accepts it; otherwise it is dropped without
                            // notice.
                            if (BarCodeChecker.isNumber(phone))
                            {
                                ToastUtils.showToastSafe("非手机号或者手机号码错误,请重录!");
                            }
                        }
                    }
                    break;
                case 3:
                    if (! msg.obj.toString().equalsIgnoreCase(""))
                    {
                    }
                    break;
            }
        }
    }
}
