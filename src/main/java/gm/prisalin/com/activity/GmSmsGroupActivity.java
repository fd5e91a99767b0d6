/*
 * Collects recipient phone numbers for a bulk SMS and gives each one an item number. It then
 * either saves the batch as a draft over HTTP or hands it to the mass-notification screen. Numbers
 * come from the typed field, a batch-import screen, or speech recognition. All three paths go
 * through addPhoneList, which inserts at index 0, so the newest number is always first in
 * phoneList. numberType and mState hold the current numbering mode; changing mode through Order,
 * Unified or RbNo wipes every item number via changeData. Item numbers are six-digit strings: the
 * date part in mDateNumberHead plus a four-digit sequence, zero-padded when the date part is below
 * 10.
 */
package gm.prisalin.com.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sinovoice.hcicloudsdk.common.asr.AsrRecogItem;
import com.sinovoice.hcicloudsdk.common.asr.AsrRecogResult;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;
import com.sinovoice.hcicloudsdk.recorder.RecorderEvent;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.bean.PhoneNum;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.AddPrestoreSmsReq;
import gm.prisalin.com.http.AddPrestoreSmsRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.speechrecognition.AsrRecorderManager;
import gm.prisalin.com.utils.CheckHelper;
import gm.prisalin.com.utils.DateFormatUtils;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.ListUtils;
import gm.prisalin.com.utils.LogUtils;
import gm.prisalin.com.utils.StringUtils;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.MaterialDialog;
import gm.prisalin.com.view.MyBaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短信群发
 *
 */
public class GmSmsGroupActivity extends BaseActivity {
    private EditText et_phone;

    private TextView btn_goods_negative, btn_goods_positive;
    private Button btn_sms_negative, btn_sms_positive;
    private Button clear_phone;
    private Button batch_import;
    private Button btn_drafts;
    private Button btn_confirm_mass;
    /**
     * dialog, dialog_clear and dialog_goods are rebuilt on each use. saveDialog is built once in
     * initDialog and reused for every draft save.
     */
    private MaterialDialog dialog, dialog_clear, dialog_goods, saveDialog;
    TextView tv_title;
    private TextView tv_message, tv_goods_title, et_goods_message, tv_open_scan;
    private EditText et_message;

    private Context mContext;
    private SoundPool mSoundPool;
    private Vibrator mVibrator;
    private InputMethodManager mImm;
    private LinearLayout ll_sms_group;  //最外层布局

    private TextView rb_order, rb_unified, rb_no;

    private PhoneListAdapter mPhoneListAdapter;
    private ListView lv_goods;
    /**
     * Newest entries sit at index 0. getListPhone and getListNum join this list in order, so the
     * phone and item-number strings stay aligned by position.
     */
    private ArrayList<PhoneNum> phoneList = new ArrayList<>();
    TextView tv_phone_amount;
    /**
     * Raised while rows are filled with text in code, so the row TextWatcher ignores those changes
     * and reacts only to user edits.
     */
    private boolean ischange;

    /**
     * 货号类型：=-1 自定义货号 =-2统一货号 =-3无货号
     */
    private int numberType = -1;

    /**
     * Mode values stored in numberType: custom incrementing numbers, one number shared by every
     * row, and no numbers.
     */
    private static final int modelOrder = -1;
    private static final int modelUnified = -2;
    private static final int modelNotNo = -3;

    private boolean isAdd;

    //**************************************语音识别***************************/
    private AsrRecorderManager mVoiceDiscern;
    /**
     * Receives recognized speech text from the recorder listener and feeds it into et_phone on the
     * handler's own thread.
     */
    private Handler mUIHandle = null;
    private ImageView iv_voice_begin, iv_voice, iv_recognition01, iv_recognition02, iv_recognition03, iv_recognition04;
    private Dialog mMdialog;
    /*******************************popupWindow*********************/
    private RelativeLayout rl_bottom;
    private View parentView;
    private int screenHeight, keyHeight;
    private PopupWindow popupWindowType;
    /**
     * Reset to -1 whenever the list is rebuilt, imported or submitted.
     */
    private int mClickPosition = -1;   //当前点击的item 位置
    /**
     * String form of the current mode ("rb_order", "rb_unified" or "rb_no"). goodsChange compares
     * against it, and checkPhoneAndNumberList uses it to skip the item-number check in "rb_no"
     * mode.
     */
    private String mState = "rb_order";
    private TextView num_list;   //列表数量

    /**
     * Set to 1 by the row watcher when an edited row holds fewer than eleven characters.
     */
    public int hasEnter = -1;
    private HashMap<String, Integer> mSoundIdMap = new HashMap<>();
    /**
     * The date part parsed as an integer and multiplied by 10000, so a date part of 7 gives 70000
     * and the first number of a batch becomes "070001".
     */
    private int mDateNumberHead;    // 货号的 日期部分

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_sms_group);
        //初始化语音识别
        initVoiceDiscern();
        //扫描声音与震动
        initSoundPool();
    }

    /**
     * 初始化声音与震动
     */
    private void initSoundPool() {
        if (mSoundPool == null) {
            // Pool of at most three simultaneous streams on the music stream. The two scan sounds
            // are loaded immediately, keyed "right" and "wrong".
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            putSound("right", R.raw.scanright);
            putSound("wrong", R.raw.scanwrong);
        }
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
    }

    public void putSound(String key, int soundId) {
        // SoundPool.load is asynchronous and returns a sound id at once. The id is stored under
        // the key so that playSoundOrVibrate can look it up by name.
        mSoundIdMap.put(key, mSoundPool.load(this, soundId, 1));
    }

    /**
     * The key must be one registered through putSound, because the map's Integer is unboxed for
     * play(). Plays at 60% volume on both channels with no loop and normal rate; vibration lasts
     * 500 ms.
     */
    protected void playSoundOrVibrate(String key, boolean playSound, boolean playVibrate) {
        if (playSound && mSoundPool != null) {
            mSoundPool.play(mSoundIdMap.get(key), 0.6f, 0.6f, 0, 0, 1.0f);
        }

        if (playVibrate && mVibrator != null) {
            mVibrator.vibrate(500);
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeft("短信群发");
        setTopRightText("群发记录");
    }

    /**
     * Fills the shared exit-confirmation layout. Its buttons go to mOnClickListener, where the
     * negative button dismisses dialog and the positive button finishes the activity.
     */
    private void initDialogView(View contentView) {
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        btn_sms_negative = (Button) contentView.findViewById(R.id.btn_sms_negative);
        btn_sms_positive = (Button) contentView.findViewById(R.id.btn_sms_positive);
        tv_title.setText("提示");
        tv_message.setText("退出界面内容将清空");
        btn_sms_negative.setText("取消");
        btn_sms_positive.setText("确定");
        btn_sms_negative.setOnClickListener(mOnClickListener);
        btn_sms_positive.setOnClickListener(mOnClickListener);
    }

    /**
     * Binds the mode-change confirmation views into fields. The cancel button only dismisses;
     * goodsChange attaches the confirm action afterwards.
     */
    private void initGoods(View contentView) {
        tv_goods_title = (TextView) contentView.findViewById(R.id.tv_goods_title);
        et_goods_message = (TextView) contentView.findViewById(R.id.et_goods_message);
        btn_goods_negative = (TextView) contentView.findViewById(R.id.btn_goods_negative);
        btn_goods_positive = (TextView) contentView.findViewById(R.id.btn_goods_positive);
        btn_goods_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog_goods.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        ll_sms_group = (LinearLayout) findViewById(R.id.ll_sms_group);
        rb_order = (TextView) findViewById(R.id.rb_order);
        rb_unified = (TextView) findViewById(R.id.rb_unified);
        rb_no = (TextView) findViewById(R.id.rb_no);
        et_phone = (EditText) findViewById(R.id.et_phone);
        batch_import = (Button) findViewById(R.id.batch_import);
        clear_phone = (Button) findViewById(R.id.clear_phone);
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        btn_drafts = (Button) findViewById(R.id.btn_drafts);
        btn_confirm_mass = (Button) findViewById(R.id.btn_confirm_mass);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_voice_begin = (ImageView) findViewById(R.id.iv_voice_begin);
        num_list = (TextView) findViewById(R.id.num_list);
        tv_open_scan = (TextView) findViewById(R.id.tv_open_scan);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        // Computed once when the view is built, so numbers created later in the same session keep
        // that date part.
        mDateNumberHead = Integer.parseInt(DateFormatUtils.getStringByFormat(System.currentTimeMillis(), DateFormatUtils.dateFormatdd)) * 10000;
        initData();
        hideInput(this, et_phone);
    }

    /**
     * 初始化控件显示
     */
    private void initData() {
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The custom-number mode starts selected, matching the initial numberType of modelOrder
        // and mState "rb_order".
        rb_order.setSelected(true);
        mPhoneListAdapter = new PhoneListAdapter(this);
        lv_goods.setAdapter(mPhoneListAdapter);
        // 输入事件处理
        et_phone.setOnClickListener(mOnClickListener);
        batch_import.setOnClickListener(mOnClickListener);
        clear_phone.setOnClickListener(mOnClickListener);
        btn_drafts.setOnClickListener(mOnClickListener);
        btn_confirm_mass.setOnClickListener(mOnClickListener);
        iv_voice.setOnClickListener(mOnClickListener);

        // 状态点击事件处理
        rb_order.setOnClickListener(mOnClickListener);
        rb_unified.setOnClickListener(mOnClickListener);
        rb_no.setOnClickListener(mOnClickListener);

        // Adds a number as soon as the raw text reaches eleven characters. addPhoneList clears the
        // field afterwards, which fires this watcher again with length zero and does nothing.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = et_phone.getText().toString().trim();
                if (11 == s.length()) {
                    addPhoneList(phoneStr, false);
                }
            }
        });
        initDialog();
    }

    /***********
     * 监听
     ****************/
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Every exit from this handler calls onClickEventExit, including the early returns, so
            // that each onClickEventEnter is paired.
            int id = v.getId();
            //清空列表
            if (id == R.id.clear_phone) {
                // Before asking for confirmation, the adapter is rebound and the count label
                // refreshed. With an empty list no dialog is shown.
                isAdd = true;
                mPhoneListAdapter.setData(phoneList);
                num_list.setText("(" + phoneList.size() + ")");
                if (phoneList.size() == 0) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                dialog_clear = new MaterialDialog(GmSmsGroupActivity.this);
                final View contentView = LayoutInflater.from(GmSmsGroupActivity.this).inflate(R.layout.gm_dialog_empty, null);
                dialog_clear.setContentView(contentView);
                initDialogclearView(contentView);
                dialog_clear.show();
            }
            //导入货单
            else if (id == R.id.batch_import) {
                // Request code 100 goes to the import screen; onActivityResult checks for result
                // code 100 when the numbers come back.
                mClickPosition = -1;   //重置当前点击位置
                Intent intent = new Intent(GmSmsGroupActivity.this, GmBatchImportActivity.class);
                GmSmsGroupActivity.this.startActivityForResult(intent, 100);
                //草稿箱
            } else if (id == R.id.btn_drafts) {
                // The save dialog only opens for a non-empty list; the full validation runs again
                // on its positive button.
                if (ListUtils.isEmpty(phoneList)) {
                    UIUtils.showToastSafe("未添加号码");
                } else {
                    //草稿箱保存
                    saveDialog.show();
                }
                //提交群发
            } else if (id == R.id.btn_confirm_mass) {
                mClickPosition = -1;   //重置当前点击位置
                mPhoneListAdapter.notifyDataSetChanged();
                // On success, phones and item numbers go as two "|"-joined strings with matching
                // positions, plus flags that mark the origin as this screen.
                if (checkPhoneAndNumberList()) {
                    Intent intent = new Intent(GmSmsGroupActivity.this, GmMassNotificationActivity.class);
                    intent.putExtra("homeIn", "0");
                    intent.putExtra("phones", getListPhone());
                    intent.putExtra("nums", getListNum());
                    intent.putExtra("fromSmsGroups", true);
                    mContext.startActivity(intent);
                }
                //语音识别
            } else if (id == R.id.iv_voice) {
                // If the recorder cannot continue recognition, the listening dialog is not shown
                // and the voice icon stays as it is.
                if (!mVoiceDiscern.continueRecog()) {
                    UIUtils.showToastSafe("录音机初始化失败！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                showDialog();
                iv_voice.setVisibility(View.GONE);
                iv_voice_begin.setVisibility(View.VISIBLE);
                //自定义货号
            } else if (id == R.id.rb_order) {
                // With no numbers yet, the mode switches at once. Otherwise goodsChange asks for
                // confirmation first, because switching clears every item number.
                if (phoneList.size() == 0) {
                    Order("rb_order");
                } else {
                    goodsChange("rb_order");
                }
                //统一货号
            } else if (id == R.id.rb_unified) {
                if (phoneList.size() == 0) {
                    Unified("rb_unified");
                } else {
                    goodsChange("rb_unified");
                }
                //无货号
            } else if (id == R.id.rb_no) {
                if (phoneList.size() == 0) {
                    RbNo("rb_no");
                } else {
                    goodsChange("rb_no");
                }
            }
            // 对话框点击区域
            else if (id == R.id.btn_sms_negative) {
                dialog.dismiss();

            } else if (id == R.id.btn_sms_positive) {
                dialog.dismiss();
                finish();

            }
            //草稿箱保存
            else if (id == R.id.btn_save_sms_positive) {
                //手机号码校验
                if (!checkPhoneAndNumberList()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Reached only when the list passes checkPhoneAndNumberList. The draft name must
                // be non-empty and emoji-free before the request is sent.
                if (TextUtils.isEmpty(et_message.getText().toString())) {
                    UIUtils.showToastSafe("名称不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //验证表情
                if (StringUtils.isContainEmoji(et_message.getText().toString())) {
                    UIUtils.showToastSafe(ToastTip.TIP_EMOJI);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // The dialog stays open while the request runs; each callback of
                // addPrestoreSmsTask dismisses it.
                saveSmsInfo();

            } else if (id == R.id.btn_save_sms_negative) {
                saveDialog.dismiss();

            }
            NBSEventTraceEngine.onClickEventExit();
        }

    };

    /**
     * Handles the draft-save response. Every outcome, whether success, server rejection, false
     * message or transport error, ends by dismissing saveDialog.
     */
    private HttpTask addPrestoreSmsTask = new HttpTask<AddPrestoreSmsReq, AddPrestoreSmsRes>(mContext) {

        @Override
        public void onTrueMsg(AddPrestoreSmsReq req, AddPrestoreSmsRes res) {
            // A successful envelope still needs a body whose result is true. Otherwise the server
            // remark is shown if present, or a generic failure text.
            if (res.isSuccess()) {
                if (res.getBody() != null && res.getBody().isResult()) {
                    UIUtils.showToastSafe("预存短信成功");
                } else {
                    String remark = res.getBody() != null ? res.getBody().getRemark() : null;
                    if (TextUtils.isEmpty(remark)) {
                        UIUtils.showToastSafe("预存短信失败");
                    } else {
                        UIUtils.showToastSafe(remark);
                    }
                }
            } else {
                UIUtils.showToastSafe("预存短信失败");
            }
            saveDialog.dismiss();
        }

        @Override
        public void onFalseMsg(AddPrestoreSmsReq req, AddPrestoreSmsRes res) {
            super.onFalseMsg(req, res);
            UIUtils.showToastSafe("预存短信失败");
            saveDialog.dismiss();
        }

        @Override
        public void onErrorMsg(AddPrestoreSmsReq req) {
            super.onErrorMsg(req);
            UIUtils.showToastSafe("预存短信失败");
            saveDialog.dismiss();
        }
    };

    private void initDialog() {
        // Built once and reused; et_message keeps the last entered name between saves.
        saveDialog = new MaterialDialog(GmSmsGroupActivity.this);
        final View contentView = LayoutInflater.from(GmSmsGroupActivity.this).inflate(R.layout.gm_dialog_editable, null);
        saveDialog.setContentView(contentView);
        et_message = (EditText) contentView.findViewById(R.id.et_message);

        Button btn_save_sms_negative = (Button) contentView.findViewById(R.id.btn_save_sms_negative);
        Button btn_save_sms_positive = (Button) contentView.findViewById(R.id.btn_save_sms_positive);
        btn_save_sms_positive.setOnClickListener(mOnClickListener);
        btn_save_sms_negative.setOnClickListener(mOnClickListener);

        // Focuses the name field so it is ready when the dialog appears.
        et_message.requestFocus();
    }

    private void saveSmsInfo() {
        // 调取保存草稿接口
        AddPrestoreSmsReq req = new AddPrestoreSmsReq();
        // Assumes a current user is available; its app id and mobile identify the sender.
        UserInfo userInfo = GmCommonUtil.getCurrentUser();
        String operateTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        AddPrestoreSmsReq.AddPrestoreSmsReqBean addPrestoreSmsBean = new AddPrestoreSmsReq.AddPrestoreSmsReqBean();
        addPrestoreSmsBean.setAppId(userInfo.getAppid());
        addPrestoreSmsBean.setMobile(userInfo.getMobile());
        addPrestoreSmsBean.setPrestoreName(et_message.getText().toString());
        addPrestoreSmsBean.setOperateTime(operateTime);
        addPrestoreSmsBean.setReceiverMobile(getListPhone());
        // The draft id is the user's mobile followed by the current epoch milliseconds, so two
        // saves in the same millisecond would share an id.
        addPrestoreSmsBean.setPrestoreId(userInfo.getMobile() + System.currentTimeMillis());
        addPrestoreSmsBean.setArtno(getListNum());
        req.setData(addPrestoreSmsBean);
        // Posts the request asynchronously under the named service method; the result arrives in
        // addPrestoreSmsTask's callbacks.
        addPrestoreSmsTask.sendPostStringAsyncRequest("yundabm.smssdk.addprestoresms", req, true, GmCommonUtil.httpVersion);
    }

    /**
     * Returns false with a toast for an empty list. Outside "rb_no" mode it also returns false at
     * the first entry whose item number is null; only an empty string would pass that check.
     */
    private boolean checkPhoneAndNumberList() {
        boolean b = false;
        if (phoneList.size() == 0) {
            UIUtils.showToastSafe("请输入电话号码");
        } else {
            // In "rb_no" mode every item number is null by design, so the per-row check is
            // skipped.
            if (!StringUtils.equals(mState, "rb_no")) {
                for (int i = 0; i < phoneList.size(); i++) {
                    if (phoneList.get(i).getGoodNum() == null) {
                        UIUtils.showToastSafe("请确认号码都添加货号");
                        return b;
                    }
                }
            }
            b = true;
        }
        return b;
    }

    /**
     * Reuses the exit dialog's layout and the same view fields, so these fields always point at
     * whichever of the two dialogs was inflated last.
     */
    private void initDialogclearView(View contentView) {
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        btn_sms_negative = (Button) contentView.findViewById(R.id.btn_sms_negative);
        btn_sms_positive = (Button) contentView.findViewById(R.id.btn_sms_positive);
        tv_title.setText("提示");
        tv_message.setText("是否清空列表");
        tv_message.setEnabled(false);
        btn_sms_negative.setText("否");
        btn_sms_positive.setText("是");
        btn_sms_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog_clear.dismiss();
                isAdd = false;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Clearing empties phoneList in place, then refreshes the count and adapter before closing
        // the dialog.
        btn_sms_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                phoneList.clear();
                num_list.setText("(" + phoneList.size() + ")");
                mPhoneListAdapter.notifyDataSetChanged();
                dialog_clear.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 语音识别监听
     */
    private ASRRecorderListener mASRRecorderListener = new ASRRecorderListener() {

        @Override
        public void onRecorderEventStateChange(RecorderEvent event) {

        }

        @Override
        public void onRecorderEventRecogFinsh(RecorderEvent event, AsrRecogResult recogResult) {
            // Only the first recognition candidate is used. An empty candidate list sends the
            // fallback sentence instead, which the handler then shows as neither a valid mobile
            // nor, presumably, a number.
            if (recogResult != null) {
                String recogResultStr = "未能正确识别,请重新输入";
                List<AsrRecogItem> recogResultList = recogResult.getRecogItemList();
                if (recogResultList.size() > 0) {
                    AsrRecogItem retItem0 = recogResultList.get(0);
                    recogResultStr = retItem0.getRecogResult();
                }
                // The handler switches on arg1, not on what, so the text is handled under
                // DISCERN_PROCESS. Posting through mUIHandle runs the field update on the thread
                // that created the handler in initVoiceDiscern.
                Message msg = mUIHandle.obtainMessage(WeakRefHandler.DISCERN_RESULT, WeakRefHandler.DISCERN_PROCESS, 1, recogResultStr);
                mUIHandle.sendMessage(msg);
            }
        }

        @Override
        public void onRecorderEventRecogProcess(RecorderEvent event,
                                                AsrRecogResult recogResult) {
        }

        @Override
        public void onRecorderEventError(RecorderEvent event, int errorCode) {
        }

        @Override
        public void onRecorderRecording(final byte[] datas, final int volume) {
            // Recording callbacks can arrive off the main thread, so the level icons are switched
            // inside runOnUiThread. The images are the ones bound by showDialog.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Exactly one of the four level images is visible: volume at or below 0 shows
                    // the first, 1 to 3 the second, 4 to 5 the third, and above 5 the fourth.
                    if (volume <= 0) {
                        iv_recognition01.setVisibility(View.VISIBLE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.GONE);
                    } else if (volume > 0 && 3 >= volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.VISIBLE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.GONE);
                    } else if (3 < volume && 5 >= volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.VISIBLE);
                        iv_recognition04.setVisibility(View.GONE);
                    } else if (5 < volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    };
    /**
     * 是否需要提示
     */
    private boolean isToast = false;
    /**
     * 是否需要检测手机号码
     */
    private boolean isToastCheckPhone = false;

    /**
     * 语音结果提示框，按音量显示不同的图标
     */
    private void showDialog() {
        // A new dialog is created on each voice press, and the four level images are rebound to
        // its layout.
        mMdialog = new Dialog(mContext, R.style.loading_progress_dialog);
        mMdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dView = LayoutInflater.from(this).inflate(R.layout.gm_dialog_recognition_, null);
        iv_recognition01 = (ImageView) dView.findViewById(R.id.iv_recognition01);
        iv_recognition02 = (ImageView) dView.findViewById(R.id.iv_recognition02);
        iv_recognition03 = (ImageView) dView.findViewById(R.id.iv_recognition03);
        iv_recognition04 = (ImageView) dView.findViewById(R.id.iv_recognition04);
        mMdialog.setContentView(dView);
        Window window = mMdialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        lp.dimAmount = 0f;// 去背景遮盖
        window.setAttributes(lp);
        mMdialog.show();
        // However the dialog closes, recognition is cancelled and the idle voice icon is restored.
        mMdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mVoiceDiscern.cancel();
                iv_voice.setVisibility(View.VISIBLE);
                iv_voice_begin.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 货号模式切换
     **/
    private void goodsChange(final String goodsChangeType) {
        // Choosing the mode already active does nothing. Otherwise a confirmation dialog is built
        // each time, and only its positive button performs the switch.
        if (!StringUtils.equals(mState, goodsChangeType)) {
            dialog_goods = new MaterialDialog(GmSmsGroupActivity.this);
            view_goods = LayoutInflater.from(GmSmsGroupActivity.this).inflate(R.layout.gm_dialog_goods, null);
            dialog_goods.setContentView(view_goods);
            initGoods(view_goods);
            btn_goods_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    isAdd = true;
                    switch (goodsChangeType) {
                        case "rb_order":
                            Order("rb_order");
                            break;
                        case "rb_unified":
                            Unified("rb_unified");
                            break;
                        case "rb_no":
                            RbNo("rb_no");
                            break;
                        default:
                            break;
                    }
                    // mState is also set inside Order, Unified and RbNo; setting it again here
                    // keeps it in step after the switch.
                    mState = goodsChangeType;
                    dialog_goods.dismiss();
                    isAdd = false;
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dialog_goods.show();
        }
    }

    /**
     * 模式切换 无货号
     */
    private void RbNo(String modelType) {
        // Same pattern as Unified and Order: remember the old mode in fastNumberType, set the new
        // one, and let changeData compare the two before the buttons are restyled.
        fastNumberType = numberType;
        numberType = modelNotNo;
        changeData(fastNumberType);   //切换数据更新
        rb_order.setSelected(false);
        rb_order.setTextColor(mContext.getResources().getColor(R.color.bg_gray_text));
        rb_unified.setSelected(false);
        rb_unified.setTextColor(mContext.getResources().getColor(R.color.bg_gray_text));
        rb_no.setSelected(true);
        rb_no.setTextColor(mContext.getResources().getColor(R.color.orange_side));
        mState = modelType;
    }

    /**
     * 模式切换 统一货号
     */
    private void Unified(String modelType) {
        // Switching to unified mode leaves every row without a number until one is entered through
        // the popup or a new first number is generated.
        fastNumberType = numberType;
        numberType = modelUnified;
        changeData(fastNumberType);   //切换数据更新
        rb_order.setSelected(false);
        rb_order.setTextColor(mContext.getResources().getColor(R.color.bg_gray_text));
        rb_unified.setSelected(true);
        rb_unified.setTextColor(mContext.getResources().getColor(R.color.orange_side));
        rb_no.setSelected(false);
        rb_no.setTextColor(mContext.getResources().getColor(R.color.bg_gray_text));
        mState = modelType;
    }

    /**
     * 模式切换 自定义货号
     */
    private void Order(String modelType) {
        // Same steps as the other two mode methods, with the custom-number button highlighted.
        fastNumberType = numberType;
        numberType = modelOrder;
        changeData(fastNumberType);   //切换数据更新
        rb_order.setSelected(true);
        rb_order.setTextColor(getResources().getColor(R.color.orange_side));
        rb_unified.setSelected(false);
        rb_unified.setTextColor(mContext.getResources().getColor(R.color.bg_gray_text));
        rb_no.setSelected(false);
        rb_no.setTextColor(mContext.getResources().getColor(R.color.bg_gray_text));
        mState = modelType;
    }

    /**
     * 模式切换数据转变
     **/
    private void changeData(int fastNumberType) {
        // The list is rebuilt only when the mode really changed. The adapter and count are
        // refreshed either way.
        List<PhoneNum> temporaryList = new ArrayList<>();
        temporaryList.addAll(phoneList);
        if (fastNumberType != numberType) {
            phoneList.clear();
            for (PhoneNum phoneNum : temporaryList) {
                PhoneNum mPhoneNum = new PhoneNum();
                mPhoneNum.setPhoneNum(phoneNum.getPhoneNum());
                // Every item number is dropped in the new copies, while phone, duplicate
                // visibility and count carry over. For example, ["070003", "070002"] become [null,
                // null].
                mPhoneNum.setGoodNum(null);
                mPhoneNum.setVisible(phoneNum.isVisible);
                mPhoneNum.setAmount(phoneNum.getAmount());
                phoneList.add(mPhoneNum);
            }
        }
        num_list.setText("(" + phoneList.size() + ")");
        mPhoneListAdapter.setData(phoneList);
    }

    /***
     * 通过 | 分割列表
     **/
    private String getListPhone() {
        // Joins phones in list order, newest first. For example, [A, B, C] gives "A|B|C" and an
        // empty list gives "".
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < phoneList.size(); i++) {
            mStringBuffer.append(phoneList.get(i).getPhoneNum());
            if (i != (phoneList.size() - 1)) {
                mStringBuffer.append("|");
            }
        }
        return mStringBuffer.toString();
    }

    /**
     * 通过 | 分割列表
     **/
    private String getListNum() {
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < phoneList.size(); i++) {

            // A null item number becomes a single space so that the positions still line up with
            // getListPhone. For example, [null, null] gives " | ".
            mStringBuffer.append(phoneList.get(i).getGoodNum() == null ? " " : phoneList.get(i).getGoodNum());
            if (i != (phoneList.size() - 1)) {
                mStringBuffer.append("|");
            }
        }
        return mStringBuffer.toString();
    }


    /*******
     * 添加号码到列表
     ****
     */
    private boolean addPhoneList(String phone, boolean isScanOrBatchImport) {
        // Returns true only when the number passed CheckHelper.checkMobile and was inserted at
        // index 0. The isScanOrBatchImport flag is not read here.
        boolean isAddPhone = false;
        if (CheckHelper.checkMobile(phone, false)) {
            playSoundOrVibrate("right", true, false);
            isAdd = true;
            // When a first entry exists, the new item number is derived from that most recent
            // entry rather than from the whole list.
            if (!ListUtils.isEmpty(phoneList) && GmCommonUtil.notNull(phoneList.get(0))) {
                String lastGoodNum = phoneList.get(0).getGoodNum();
                PhoneNum mPhoneNum = new PhoneNum();
                mPhoneNum.setPhoneNum(phone);
                switch (numberType) {
                    case modelOrder: //自定义货号：在最新一条的货号上递加
                        // If the newest entry has no item number in custom mode, nothing is added
                        // and the input field is not cleared, so the method returns false with no
                        // toast.
                        if (StringUtils.isEmpty(phoneList.get(0).getGoodNum())) {
                            return isAddPhone;
                        }
                        // At the ceiling of 319999, the new row repeats the newest number and a
                        // toast warns. The rest of the add still goes ahead.
                        if (319999 <= Integer.parseInt(phoneList.get(0).getGoodNum())) {
                            et_phone.setText("");
                            mPhoneNum.setGoodNum(lastGoodNum);
                            UIUtils.showToastSafe("最大货号为319999号！");
                            break;
                        }
                        // For example, "070005" parses to 70005, becomes 70006 and is padded to
                        // "070006". The value "079999" steps to "080000", moving into the next
                        // date value.
                        int nextGoodNum = Integer.parseInt(lastGoodNum) + 1;
                        mPhoneNum.setGoodNum((nextGoodNum / 10000 >= 10 ? "" : "0") + nextGoodNum);
                        break;
                    case modelUnified: //统一货号
                        // In unified mode the new row copies the newest row's number, which may be
                        // null after a mode switch.
                        mPhoneNum.setGoodNum(lastGoodNum);
                        break;
                    case modelNotNo: //无货号
                        mPhoneNum.setGoodNum(null);
                        break;
                    default:
                        break;
                }
                /**  号码查重 */
                int phoneAmount = checkPhoneHadAdd(phone);
                mPhoneNum.setAmount(phoneAmount);
                mPhoneNum.setVisible(phoneAmount > 1);  //号码重复时显示数量
                phoneList.add(0, mPhoneNum);
            } else {
                PhoneNum mPhoneNum = new PhoneNum();
                mPhoneNum.setPhoneNum(phone);
                //首个货号：日期部分 + 1
                switch (numberType) {
                    case modelOrder: //自定义货号
                    case modelUnified: //统一货号
                        // The first number of a batch is the date part plus one in both custom and
                        // unified modes. For example, 70000 + 1 gives "070001".
                        int firstGoodNum = mDateNumberHead + 1;
                        mPhoneNum.setGoodNum((firstGoodNum / 10000 >= 10 ? "" : "0") + firstGoodNum);
                        break;
                    case modelNotNo: //无货号
                        mPhoneNum.setGoodNum(null);
                        break;
                    default:
                        break;
                }
                mPhoneNum.setAmount(1);
                phoneList.add(0, mPhoneNum);
            }
            num_list.setText("(" + phoneList.size() + ")");
            mPhoneListAdapter.setData(phoneList);
            // Clearing the field makes the et_phone watcher run again with an empty string, which
            // adds nothing.
            et_phone.setText("");
            isAdd = false;
            mClickPosition = -1;   //重置当前点击位置
            isAddPhone = true;

        } else {
            UIUtils.showToastSafe(ToastTip.PHONE_FORMAT_ERROR);
            playSoundOrVibrate("wrong", true, false);
        }

        return isAddPhone;
    }

    /**
     * 统计号码已存在的次数
     **/
    private int checkPhoneHadAdd(String phone) {
        // Starts at 1 for the phone about to be added and adds one per existing match, marking
        // each match so its count badge shows.
        int length = 1;
        for (int i = 0; i < phoneList.size(); i++) {
            if (phone.equals(phoneList.get(i).getPhoneNum())) {
                phoneList.get(i).setVisible(true);
                length += 1;
                LogUtils.i("checkPhoneHadAdd:", "" + length);
            }
        }
        return length;
    }

    /***
     * 日期转变
     **/
    private String transformDate(int number) {

        // Pads six-digit numbers below the threshold with a leading zero. For example, 70001
        // becomes "070001" and 150001 stays "150001".
        if (number > 100000) {
            return number + "";
        } else {
            return "0" + number;
        }
    }


    /**
     * 列表适配器
     */
    public class PhoneListAdapter extends MyBaseAdapter<PhoneNum> {
        /**
         * Row whose phone field the user last touched. The row watcher edits the list only when
         * its own position equals this.
         */
        private int selectedEditTextPosition = -1;

        public PhoneListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int setLayoutRes() {
            return R.layout.gm_item_sms_group_phone;
        }

        @Override
        protected View getView(final int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
            final EditText tv_phone_num = (EditText) holder.findView(convertView, R.id.tv_phone_num);
            final TextView tv_good_no = (TextView) holder.findView(convertView, R.id.tv_good_no);
            tv_phone_amount = (TextView) holder.findView(convertView, R.id.tv_phone_amount);
            final ImageView iv_delete = (ImageView) holder.findView(convertView, R.id.iv_delete);

            //**************************************************************************************
            final PhoneNum itemPhoneNum = getItem(position);
            // Suppresses the row watcher while the stored phone and item number are written into
            // the recycled views.
            ischange = true;
            tv_phone_num.setText(itemPhoneNum.getPhoneNum());
            tv_good_no.setText(itemPhoneNum.getGoodNum() != null ? itemPhoneNum.getGoodNum() : "");
            ischange = false;
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the
            // duplicate count is shown.
            if (itemPhoneNum.isVisible) {
                tv_phone_amount.setVisibility(View.VISIBLE);
            } else {
                tv_phone_amount.setVisibility(View.INVISIBLE);
            }
            tv_phone_amount.setText(itemPhoneNum.getAmount() + "");
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Removes the row from the adapter's list, refreshes the label from phoneList,
                    // and recounts duplicates through sortData.
                    mList.remove(position);
                    num_list.setText("(" + phoneList.size() + ")");
                    sortData();
                    notifyDataSetChanged();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tv_phone_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.dispatchWindowFocusChanged(hasFocus);
                }
            });
            tv_phone_num.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Records the row on finger-up. Returning false lets the EditText still
                        // handle the touch and take focus.
                        selectedEditTextPosition = position;
                    }
                    return false;
                }
            });
            // Recycled views keep the previous row's watcher; removing the one saved in the tag
            // stops edits from firing for several positions at once.
            Object oldWatcher = tv_phone_num.getTag(R.id.tv_phone_num);
            if (oldWatcher instanceof TextWatcher) {
                tv_phone_num.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher rowWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only user edits are handled. When the text is not a valid mobile at eleven
                    // characters, notifyDataSetChanged rebinds the rows, which puts the stored
                    // phone back into the field.
                    if (!ischange) {
                        String phoneStr = s.toString().trim();
                        if (11 == s.length()) {
                            if (!CheckHelper.checkMobile(phoneStr, false)) {
                                isToast = true;
                                isToastCheckPhone = true;
                                mPhoneListAdapter.notifyDataSetChanged();
                                mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                //非本列表的时候，无动作
                                if (selectedEditTextPosition == position) {
                                    // The edited row is replaced by a new entry that keeps its
                                    // item number. sortData then recounts duplicates for the whole
                                    // list.
                                    PhoneNum phoneNum = new PhoneNum();
                                    phoneNum.setPhoneNum(phoneStr);
                                    int amt = checkPhoneHadAdd(phoneStr);
                                    phoneNum.setAmount(amt);
                                    phoneNum.setVisible(amt > 1);
                                    phoneNum.setGoodNum(phoneList.get(position).getGoodNum());

                                    phoneList.remove(position);
                                    phoneList.add(position, phoneNum);
                                    sortData();
                                }
                                tv_phone_num.clearFocus();
                                mImm.hideSoftInputFromWindow(tv_phone_num.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        } else if (11 >= s.length()) {
                            // Because the eleven-character case is checked first, this branch only
                            // runs for shorter text.
                            hasEnter = 1;
                        }
                    }
                }
            };
            tv_phone_num.addTextChangedListener(rowWatcher);
            tv_phone_num.setTag(R.id.tv_phone_num, rowWatcher);
            tv_good_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Item numbers cannot be edited in no-number mode; in the other modes a new
                    // popup is built for the tapped row.
                    if (numberType == modelNotNo) {
                        UIUtils.showToastSafe("在无货号的模式下不可点击修改货号");
                    } else {
                        initPopupWinType(position);
                        popupWindowType.showAtLocation(ll_sms_group, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

        private void sortData() {
            ischange = true;

            // Rebuilds the list from the oldest entry to the newest, inserting each at index 0 so
            // the order is kept. Each entry's count is one plus the number of older entries with
            // the same phone.
            List<PhoneNum> tmp = new ArrayList<>();
            tmp.addAll(mList);
            mList.clear();
            for (int i = tmp.size() - 1; i >= 0; i--) {
                int amount = 1;
                PhoneNum mPhoneNum = tmp.get(i);
                for (PhoneNum item : mList) {
                    if (TextUtils.equals(item.getPhoneNum(), mPhoneNum.getPhoneNum())) {
                        amount += 1;
                        if (item.getAmount() == 1) {
                            item.setVisible(true);
                        }
                    }
                }
                // For [A, B, A], the oldest A gets count 1 and is then flagged visible, B gets 1,
                // and the newest A gets 2 and is visible.
                mPhoneNum.setVisible(amount != 1);
                mPhoneNum.setAmount(amount);
                mList.add(0, mPhoneNum);
            }
            notifyDataSetChanged();
            ischange = false;
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    private void hideInput(Context context, View v) {
        // Hides the soft keyboard tied to the window of the given view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 批量导入返回的号码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled; the request code is not checked.
        if (resultCode == 100) {
            String[] phoneStrArray = data.getStringArrayExtra("numStr");
            if (GmCommonUtil.notNull(phoneStrArray)) {
                for (String phoneStr : phoneStrArray) {
                    // Each imported number is validated and inserted at index 0, so the last array
                    // element ends up at the top. Invalid entries each raise a toast and the error
                    // sound.
                    addPhoneList(phoneStr, true);
                }
            }
        }
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed; this returns true for every key code, so the
        // method reports all key presses as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }

    /***********************************/
    View view_goods;
    /**
     * 上一次选择的
     */
    public int fastNumberType;
    /**
     * 手动模式：1.设置起始号码（从此开始递加，后面累加） 2.修改当前位置
     */
    private int selNumberModel = 1;

    /***
     * @param position 点击的列中
     *                 统一货号 自定义货号 输入值
     ***/
    private void initPopupWinType(final int position) {
        // A fresh full-screen popup is inflated on each tap, with its own views and listeners.
        View contentView = getLayoutInflater().inflate(R.layout.gm_popupwin_edit_good_no, null);
        popupWindowType = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowType.setFocusable(true);
        popupWindowType.setOutsideTouchable(true);
        // Translucent black backdrop. A background drawable lets the popup close when the user
        // touches outside it.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);  //半透明
        popupWindowType.setBackgroundDrawable(colorDrawable);
        final TextView tv_pop_title = (TextView) contentView.findViewById(R.id.tv_pop_title);
        final TextView tv_current_date = (TextView) contentView.findViewById(R.id.tv_current_date);
        final EditText et_good_no = (EditText) contentView.findViewById(R.id.et_good_no);
        RadioGroup rg_number_model = (RadioGroup) contentView.findViewById(R.id.rg_number_model);
        final RadioButton rb_set_begin = (RadioButton) contentView.findViewById(R.id.rb_set_begin);
        final RadioButton rb_edit_now_no = (RadioButton) contentView.findViewById(R.id.rb_edit_now_no);
        final Button btn_clear = (Button) contentView.findViewById(R.id.btn_clear);
        final Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
        //***初始化布局
        switch (numberType) {
            // Unified mode hides the start-or-edit choice, because one value is applied to every
            // row.
            case modelUnified:   //统一货号
                tv_pop_title.setText("统一货号");
                et_good_no.setHint("输入统一货号");   //统一货号
                rg_number_model.setVisibility(View.GONE);
                break;
            case modelOrder:  //自定义
                tv_pop_title.setText("自定义货号");
                et_good_no.setHint("最大货号为9999");  //自定义货号
                rg_number_model.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Shows only the date part. For example, 70000 / 10000 = 7 is shown as "07".
        tv_current_date.setText((mDateNumberHead / 10000 >= 10 ? "" : "0") + (mDateNumberHead / 10000));

        /**********************监听*********************/
        et_good_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is enabled only while the trimmed input is non-empty.
                if (StringUtils.isEmpty(et_good_no.getText().toString().trim())) {
                    btn_sure.setTextColor(getResources().getColor(R.color.gray));
                    btn_sure.setEnabled(false);
                } else {
                    btn_sure.setTextColor(getResources().getColor(R.color.bg_yellow_dark_pressed));
                    btn_sure.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rg_number_model.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 1 renumbers from the tapped row upward, and 2 changes only the tapped row.
                if (rb_set_begin.getId() == checkedId) {
                    selNumberModel = 1;
                }
                if (rb_edit_now_no.getId() == checkedId) {
                    selNumberModel = 2;
                }
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popupWindowType.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (StringUtils.isEmpty(et_good_no.getText().toString().trim())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The typed sequence is added to the date part. For example, 70000 + "25" gives
                // 70025, written as "070025".
                int content = mDateNumberHead + Integer.parseInt(et_good_no.getText().toString());

                if (numberType == modelOrder) {
                    switch (selNumberModel) {
                        case 1:
                            int lastValue = content;
                            // Walks from the tapped row toward index 0, the newer rows. The tapped
                            // row gets the entered value and each row above gets one more. For
                            // example, position 2 with 70025 gives rows 2, 1 and 0 the values
                            // "070025", "070026" and "070027".
                            for (int i = position; i >= 0; i--) {
                                PhoneNum newpNum = new PhoneNum();
                                final PhoneNum oldPhoneNum = phoneList.get(i);
                                newpNum.setPhoneNum(oldPhoneNum.getPhoneNum());
                                // Increments stop at 319999, so rows beyond that value all repeat
                                // 319999.
                                if (lastValue < 319999 && i != position) {
                                    ++lastValue;
                                }
                                newpNum.setGoodNum((lastValue / 10000 >= 10 ? "" : "0") + lastValue);
                                newpNum.setVisible(oldPhoneNum.isVisible());
                                newpNum.setAmount(oldPhoneNum.getAmount());
                                phoneList.remove(i);
                                phoneList.add(i, newpNum);
                            }

                            break;
                        case 2:

                            // Only the tapped row is replaced; its phone, duplicate count and
                            // visibility are kept.
                            final PhoneNum oldPhoneNum = phoneList.get(position);
                            String phoneStr = oldPhoneNum.getPhoneNum();  //获取旧的号码

                            phoneList.remove(position);

                            PhoneNum newpNum = new PhoneNum();
                            newpNum.setPhoneNum(phoneStr);
                            newpNum.setGoodNum((content / 10000 >= 10 ? "" : "0") + content);
                            newpNum.setAmount(oldPhoneNum.getAmount());
                            newpNum.setVisible(oldPhoneNum.isVisible());
                            phoneList.add(position, newpNum);
                            break;
                        default:

                            break;
                    }
                    // The popup choice falls back to renumbering from the tapped row after each
                    // confirm.
                    selNumberModel = 1;
                    mPhoneListAdapter.setData(phoneList);
                    num_list.setText("(" + phoneList.size() + ")");
                    popupWindowType.dismiss();
                }
                if (numberType == modelUnified) {
                    // Every row receives the same entered value, whichever row was tapped.
                    List<PhoneNum> temporaryList = new ArrayList<>();
                    temporaryList.addAll(phoneList);
                    phoneList.clear();
                    for (PhoneNum phoneNum : temporaryList) {
                        PhoneNum mPhoneNum = new PhoneNum();
                        mPhoneNum.setPhoneNum(phoneNum.getPhoneNum());
                        mPhoneNum.setGoodNum((content / 10000 >= 10 ? "" : "0") + content);
                        mPhoneNum.setVisible(phoneNum.isVisible());
                        mPhoneNum.setAmount(phoneNum.getAmount());
                        phoneList.add(mPhoneNum);
                    }

                    num_list.setText("(" + phoneList.size() + ")");
                    mPhoneListAdapter.setData(phoneList);
                    popupWindowType.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 语音识别初始化
     */
    private void initVoiceDiscern() {
        mVoiceDiscern = new AsrRecorderManager(this);
        // The handler is created before the recorder listener is registered, so results always
        // have a handler to post to.
        mUIHandle = new WeakRefHandler(this);
        mVoiceDiscern.initVoice(mASRRecorderListener);
    }

    @Override
    protected void onDestroy() {
        // Stops the recognizer and frees the sound pool before the layout listener is detached.
        mVoiceDiscern.voiceDestroy();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        // Uses the older removal method on API levels up to JELLY_BEAN and the newer one above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            ll_sms_group.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            ll_sms_group.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }

    /**************************
     * onBack事件
     ****************************************/
    private int rootBottom = Integer.MIN_VALUE;   //界面根布局底部高度
    /**
     * mBackEnable is false while the root layout's bottom is above its first recorded value, and
     * true once it returns. mIsBtnBack lets the listener finish the activity at that point.
     */
    private boolean mBackEnable = false;    // 是否允许退出
    private boolean mIsBtnBack = false;   // 点击了返回

    @Override
    public void onBackPressed() {
        // With no typed text and an empty list, the screen closes directly. Otherwise the exit
        // dialog warns that the content will be cleared.
        if (StringUtils.isEmpty(et_phone.getText().toString().trim()) && ListUtils.isEmpty(phoneList)) {
            finish();
        } else {
            dialog = new MaterialDialog(GmSmsGroupActivity.this);
            final View contentView = LayoutInflater.from(GmSmsGroupActivity.this).inflate(R.layout.gm_dialog_empty, null);
            dialog.setContentView(contentView);
            initDialogView(contentView);
            dialog.show();
        }
    }

    // 监听底部布局栏高度变化
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            ll_sms_group.getGlobalVisibleRect(rect);

            // The first layout pass records the baseline bottom edge; later passes compare against
            // it.
            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = rect.bottom;
            } else if (rect.bottom < rootBottom) {
                mBackEnable = false;
            } else {
                mBackEnable = true;
                if (mIsBtnBack) {
                    finish();
                }
            }
        }
    };


    /***************************
     * 语音识别处理
     *******************************/

    /**
     * 处理语音识别结果的Handler
     */
    private class WeakRefHandler extends Handler {
        /**
         * Holds the activity weakly so that a queued message does not keep a destroyed activity
         * alive.
         */
        private WeakReference<GmSmsGroupActivity> ref = null;
        /**
         * Values compared against msg.arg1. Only DISCERN_PROCESS carries text to handle.
         */
        public static final int DISCERN_RESULT = 1;
        public static final int DISCERN_PROCESS = 2;
        public static final int DISCERN_VOLUME = 3;

        public WeakRefHandler(GmSmsGroupActivity parent) {
            ref = new WeakReference<GmSmsGroupActivity>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns quietly if the activity has already been collected.
            GmSmsGroupActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            // 识别文本通过 arg1 = DISCERN_PROCESS 传递，其余消息不处理
            switch (msg.arg1) {
                case DISCERN_VOLUME:
                case DISCERN_RESULT:
                    break;
                case DISCERN_PROCESS:
                    // Empty recognition text is ignored.
                    if (!msg.obj.toString().equalsIgnoreCase("")) {
                        String phoneStr = msg.obj.toString();
                        if (CheckHelper.checkMobile(phoneStr, false)) {
                            // Setting the text fires the et_phone watcher, which adds the number
                            // when it is eleven characters long. The second call then clears the
                            // field. A purely numeric result that fails the mobile check is
                            // reported instead.
                            et_phone.setText(phoneStr);
                            et_phone.setText("");
                        } else if (CheckHelper.isNumber(phoneStr)) {
                            UIUtils.showToastSafe("无效手机号：" + phoneStr);
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    }
}
