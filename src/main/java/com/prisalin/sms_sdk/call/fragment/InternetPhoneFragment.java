package com.prisalin.sms_sdk.call.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bonree.agent.android.engine.external.HttpInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.cincc.siphone.core.SipCoreCenter;
import com.cincc.siphone.core.SipCoreUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.AccountBalanceActivity;
import com.prisalin.sms_sdk.call.activity.CallSettingActivity;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.call.activity.RhInternetHomeActivity;
import com.prisalin.sms_sdk.call.activity.RhMiniCusServiceActivity;
import com.prisalin.sms_sdk.call.adapter.InternetCallRecordAdapter;
import com.prisalin.sms_sdk.msg.UBXScanManager;
import com.prisalin.sms_sdk.msg.activity.MsgScanRebuildActicity;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.scan.ThreadManager;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.sms_sdk.msg.db.MyContacts;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.fragment.MsgLazyFragment;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.ContactUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.sms_sdk.msg.util.permission.PermissionUtils;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Implements ScanResultListener so that the UBXScanManager created for M7 devices can deliver
 * hardware scan codes to scanResult.
 */
public class InternetPhoneFragment extends MsgLazyFragment implements ScanResultListener {

    /**
     * Host activity, cast from getActivity() in initData, so the fragment must be attached to an
     * RhInternetHomeActivity or the cast throws.
     */
    private RhInternetHomeActivity activity;
    private ImageView btn_x;
    private ImageView btn_y;
    private ImageView btn_1;
    private ImageView btn_2;
    private ImageView btn_3;
    private ImageView btn_4;
    private ImageView btn_5;
    private ImageView btn_6;
    private ImageView btn_7;
    private ImageView btn_8;
    private ImageView btn_9;
    private ImageView btn_0;
    private TextView tv_today_call_count;
    private TextView tv_success_count;
    private TextView tv_fail_count;
    private RelativeLayout rl_expose;
    private RelativeLayout rl_close;
    private LinearLayout ll_today_record;
    private RelativeLayout rl_top_function;
    private TextView tv_tip_top;
    private ImageView tv_scan;
    private TextView tv_balance_minutes;
    private TextView tv_go_to_recharge;
    private ImageView tv_delete;
    /**
     * Central input field: callPhone reads its trimmed text, and the scan, lookup and dialog paths
     * fill it before calling callPhone.
     */
    private EditText txt_pay_amount;
    private LinearLayout tv_call;
    private ListView lv_call_record;
    private InternetCallRecordAdapter adapter;
    /**
     * Decides which key code btn_x sends next; it starts true, so the first press sends 159, the
     * second 17, and so on alternately.
     */
    private boolean starCommatag = true;
    /**
     * Reused list handed to the adapter; refreshCallRecord clears and refills it on each text
     * change instead of creating a new list.
     */
    private List<MyContacts> mData = new ArrayList<>();
    /**
     * Message what == 1 hides the low-balance tip; checkBalance schedules it five seconds after
     * showing the tip, and returning false leaves the message unconsumed.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_tip_top.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });
    //通讯录联系人
    private List<MyContacts> contactsList = new ArrayList<>();
    /**
     * Created lazily from addBuilder on the first showAddDialog call and reused afterwards.
     */
    private AlertDialog addDialog;
    private AlertDialog.Builder addBuilder;
    private EditText et_add_phone;
    private String input;
    private UserInfo userInfo;
    /**
     * Only created for M7 devices, so it is null on all others, which is why onResume and onPause
     * check it.
     */
    protected UBXScanManager mUbxScanManager;
    /**
     * Device type is read once when the fragment is constructed; initData, onResume and onPause
     * all switch on it.
     */
    protected DeviceType mDevType = DeviceType.getType();
    /**
     * Only created for M7 devices; the play and release methods check for null so other devices
     * stay silent.
     */
    private SoundPool mSoundPool;
    private HashMap<String, Integer> mSoundIdMap = new HashMap<>();
    private TextView tv_call_price;
    /**
     * Order number held while the manual-entry dialog is open; the confirm button passes it to
     * callPhone.
     */
    private String tempMailNo = "";

    /**
     * Factory used by the host; the fragment takes no arguments, since all its state comes from
     * lifecycle hooks and server calls.
     */
    public static Fragment getInstance() {
        return new InternetPhoneFragment();
    }

    @Override
    protected void initData() {
        // Scanner and sound setup happen only for M7; other device types skip both, leaving
        // mUbxScanManager and mSoundPool null.
        activity = (RhInternetHomeActivity) getActivity();
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    mUbxScanManager = new UBXScanManager(activity, this);
                    // Pool allows up to three streams at once on the music stream; the sounds are
                    // loaded immediately so that scan feedback is ready later.
                    mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
                    putSound("right", R.raw.scanright);
                    putSound("wrong", R.raw.scanwrong);
                    break;
                default:
                    break;
            }
        }
    }

    public void putSound(String path, int soundId) {
        // Needs a non-null mSoundPool, so it is only called from the M7 branch of initData;
        // SoundPool.load is asynchronous, so a sound played before loading completes may not be
        // heard.
        mSoundIdMap.put(path, mSoundPool.load(mContext, soundId, 1));
    }

    @Override
    protected void initPrepare(View mView) {
        // Binds the views, routes every tap to mClickListener, starts loading contacts, suppresses
        // the soft keyboard, wires the contact filter and prepares the manual-entry dialog, which
        // must exist before showAddDialog runs.
        btn_1 = (ImageView) mView.findViewById(R.id.btn_1);
        btn_2 = (ImageView) mView.findViewById(R.id.btn_2);
        btn_3 = (ImageView) mView.findViewById(R.id.btn_3);
        btn_4 = (ImageView) mView.findViewById(R.id.btn_4);
        btn_5 = (ImageView) mView.findViewById(R.id.btn_5);
        btn_6 = (ImageView) mView.findViewById(R.id.btn_6);
        btn_7 = (ImageView) mView.findViewById(R.id.btn_7);
        btn_8 = (ImageView) mView.findViewById(R.id.btn_8);
        btn_9 = (ImageView) mView.findViewById(R.id.btn_9);
        btn_0 = (ImageView) mView.findViewById(R.id.btn_0);
        btn_x = (ImageView) mView.findViewById(R.id.btn_x);
        btn_y = (ImageView) mView.findViewById(R.id.btn_y);
        tv_today_call_count = (TextView) mView.findViewById(R.id.tv_today_call_count);
        tv_success_count = (TextView) mView.findViewById(R.id.tv_success_count);
        tv_fail_count = (TextView) mView.findViewById(R.id.tv_fail_count);
        rl_expose = (RelativeLayout) mView.findViewById(R.id.rl_expose);
        rl_top_function = (RelativeLayout) mView.findViewById(R.id.rl_top_function);
        rl_close = (RelativeLayout) mView.findViewById(R.id.rl_close);
        ll_today_record = (LinearLayout) mView.findViewById(R.id.ll_today_record);
        tv_tip_top = (TextView) mView.findViewById(R.id.tv_tip_top);
        tv_scan = (ImageView) mView.findViewById(R.id.tv_scan);
        tv_balance_minutes = (TextView) mView.findViewById(R.id.tv_balance_minutes);
        tv_go_to_recharge = (TextView) mView.findViewById(R.id.tv_go_to_recharge);
        tv_delete = (ImageView) mView.findViewById(R.id.tv_delete);
        txt_pay_amount = (EditText) mView.findViewById(R.id.txt_pay_amount);
        tv_call = (LinearLayout) mView.findViewById(R.id.tv_call);
        lv_call_record = (ListView) mView.findViewById(R.id.lv_call_record);
        tv_call_price = (TextView) mView.findViewById(R.id.tv_call_price);
        tv_call.setOnClickListener(mClickListener);
        btn_1.setOnClickListener(mClickListener);
        btn_2.setOnClickListener(mClickListener);
        btn_3.setOnClickListener(mClickListener);
        btn_4.setOnClickListener(mClickListener);
        btn_5.setOnClickListener(mClickListener);
        btn_6.setOnClickListener(mClickListener);
        btn_7.setOnClickListener(mClickListener);
        btn_8.setOnClickListener(mClickListener);
        btn_9.setOnClickListener(mClickListener);
        btn_0.setOnClickListener(mClickListener);
        btn_x.setOnClickListener(mClickListener);
        btn_y.setOnClickListener(mClickListener);
        rl_expose.setOnClickListener(mClickListener);
        rl_close.setOnClickListener(mClickListener);
        tv_go_to_recharge.setOnClickListener(mClickListener);
        tv_delete.setOnClickListener(mClickListener);
        tv_scan.setOnClickListener(mClickListener);
        // Long-pressing delete clears the whole input with a 50 ms vibration; returning false
        // leaves the long press unconsumed, so the tap listener may still send one delete key on
        // release, which does nothing on empty text.
        tv_delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Vibrator mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                mVibrator.vibrate(50);
                txt_pay_amount.setText("");
                return false;
            }
        });
        // Contacts are read on a single-thread pool to keep the main thread free; until this
        // finishes, refreshCallRecord finds an empty list and leaves the suggestions unchanged.
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_CONTACTS)) {
                    contactsList = ContactUtils.getAllContacts(mContext);
                }
            }
        });
        // On API 10 and below the field gets no input type at all; on newer versions the window
        // hides the keyboard and setShowSoftInputOnFocus(false) is invoked by reflection so the
        // field keeps its cursor without opening the keyboard, with any reflection error only
        // printed.
        if (Build.VERSION.SDK_INT <= 10) {
            txt_pay_amount.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(txt_pay_amount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txt_pay_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank text hides the top function area and shows the suggestion list;
                // clearing the text restores the area and makes the list invisible while it keeps
                // its space.
                String trim = s.toString().trim();
                rl_top_function.setVisibility(trim.length() > 0 ? View.GONE : View.VISIBLE);
                lv_call_record.setVisibility(trim.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                refreshCallRecord(trim);
            }
        });
        adapter = new InternetCallRecordAdapter(mContext);
        lv_call_record.setAdapter(adapter);
        // Tapping a suggestion dials that contact's phone with no order number, limited to once
        // per three seconds under the key "lv_call_record", separate from the call button's key.
        lv_call_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, InternetPhoneFragment.class);
                if (!CommonUtil.isFastDoubleClick(3 * 1000, "lv_call_record")) {
                    MyContacts phoneBook = adapter.getData().get(position);
                    getChannel(phoneBook.phone, "");
                } else {
                    UIUtils.showToastSafe("小哥，您点击过快了，请3秒后再试！");
                }
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Price label comes from the stored "rh_callprice" value with default "0.035";
        // stripTrailingZeros turns "0.0350" into "0.035", and a value BigDecimal cannot parse is
        // ignored, leaving the layout's text.
        if (!TextUtils.isEmpty(SPController.getInstance().getValue("rh_callprice", "0.035"))) {
            try {
                tv_call_price.setText("每分钟" + new BigDecimal(SPController.getInstance().getValue("rh_callprice", "0.035")).stripTrailingZeros().toString() + "元");
            } catch (Exception e) {
            }
        }
        //初始化dialog
        initDialog();
    }

    @Override
    public void lazyData() {
        // Balance and counts are refetched each time the base class triggers lazy loading, not in
        // initPrepare.
        checkBalance();
        getCallCount();
    }

    @Override
    public void onResume() {
        // On M7 the scanner is initialised and then resumed on every resume, so scanning stays
        // active only while the fragment is in the foreground.
        super.onResume();
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    if (mUbxScanManager != null) {
                        mUbxScanManager.initScan();
                    }
                    if (mUbxScanManager != null) {
                        mUbxScanManager.onResume();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the hardware scanner so it does not deliver codes while the fragment is hidden.
        super.onPause();
        if (mDevType != null) switch (mDevType) {
            case M7:
                if (mUbxScanManager != null) {
                    mUbxScanManager.onPause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads "sip-sdk-log.txt" from the app's private files, POSTs it to fileUrl with filePath=log
     * and a name such as cinsip_<sip number>_<yyyyMMddHHmmss>.txt, and always finishes by sending
     * "length|message" to SipCoreCenter; the network calls block, so it cannot run on the main
     * thread.
     */
    public void uploadCallLog(final String fileUrl) {
        String result = "";
        String fileName = String.format("cinsip_%s_%s.txt", SipCoreCenter.instance().GetSipConfig().getNumber(), SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss"));
        String url = fileUrl + "?filePath=log&fileName=" + fileName;
        String err = "upload failure";
        // Stays -1 on any I/O failure; after a response has been read it becomes the length of the
        // response body.
        int length = -1;
        // A fresh random boundary is generated for each upload.
        String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";   //内容类型
        FileInputStream fis = null;
        HttpURLConnection httpURLConnection = null;
        OutputStream os = null;
        try {
            // If the log file is missing, openFileInput throws FileNotFoundException, which the
            // IOException catch turns into "-1|upload failure".
            fis = mContext.openFileInput("sip-sdk-log.txt");
            int len = fis.available();
            URL uploadUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) HttpInstrumentation
                    .openConnection(uploadUrl.openConnection());
            // Both timeouts are set in milliseconds, about 27 hours each, so a stalled server
            // holds this thread for a long time.
            httpURLConnection.setReadTimeout(100000000);
            httpURLConnection.setConnectTimeout(100000000);
            httpURLConnection.setDoInput(true);  //允许输入流
            httpURLConnection.setDoOutput(true);  //允许输出流
            httpURLConnection.setUseCaches(false);  //不允许使用缓存
            httpURLConnection.setRequestMethod("POST");  //请求方式
            httpURLConnection.setRequestProperty("Charset", "utf-8");  //设置编码
            String prefix = String.format("--%s%sContent-Disposition: form-data; name=\"MAX_FILE_SIZE\"%s%s%d%s", BOUNDARY, LINE_END, LINE_END, LINE_END, 50000000, LINE_END);
            String header = String.format("--%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s", BOUNDARY, LINE_END, fileName, LINE_END, LINE_END, LINE_END);
            String tail = String.format("%s--%s--%s", LINE_END, BOUNDARY, LINE_END);
            int total_len = prefix.length() + header.length() + len + tail.length();
            httpURLConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            httpURLConnection.setRequestProperty("Content-Length", String.format("%d", len));
            if (null != fis) {
                os = httpURLConnection.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);
                byte[] buffer = new byte[1024 * 10];
                int count = 0;
                while ((count = fis.read(buffer, 0, buffer.length)) != -1) {
                    if (count < buffer.length) {
                        dos.write(buffer, 0, count);
                    } else {
                        dos.write(buffer, 0, count);
                    }
                }
                fis.close();
                dos.flush();
                // getResponseCode blocks until the server answers and is what actually completes
                // the request.
                int code = httpURLConnection.getResponseCode();
                Log.e("UploadFile", "response code:" + code);
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
                StringBuffer ret = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null)
                    ret.append(line);
                reader.close();
                result = ret.toString();
                length = result.length();
                // A 200 reply is reported as "upload[<fileName>]success"; any other status reports
                // the server's body text instead.
                String message = code == 200 ? String.format("upload[%s]success", fileName) : result;
                // The log file is deleted whenever a response was read, whatever its status code,
                // so a rejected upload still discards the log.
                SipCoreUtils.getInstance().deleteFile("sip-sdk-log.txt");
                err = message;
            } else {
                err = "";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            length = -1;
        } catch (IOException e) {
            e.printStackTrace();
            length = -1;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Sent on every path, for example "-1|upload failure\n" after an I/O error or
        // "42|upload[...]success\n" after a 200 reply with a 42-character body.
        SipCoreCenter.instance().SendUploadFileResult(String.format("%d|%s\n", length, err));
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        // Dispatches on view id; the digit buttons send Android key codes KEYCODE_0 (7) through
        // KEYCODE_9 (16), so btn_0 sends 7 and btn_5 sends 12.
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, InternetPhoneFragment.class);
            int id = v.getId();
            if (id == R.id.tv_right) {
                Intent intent = new Intent(activity, CallSettingActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_right_one) {
                Intent intent = new Intent(mContext, RechargeActivity.class);
                startActivity(intent);
            } else if (id == R.id.btn_0) {
                keyPressed(7);
            } else if (id == R.id.btn_1) {
                keyPressed(8);
            } else if (id == R.id.btn_2) {
                keyPressed(9);
            } else if (id == R.id.btn_3) {
                keyPressed(10);
            } else if (id == R.id.btn_4) {
                keyPressed(11);
            } else if (id == R.id.btn_5) {
                keyPressed(12);
            } else if (id == R.id.btn_6) {
                keyPressed(13);
            } else if (id == R.id.btn_7) {
                keyPressed(14);
            } else if (id == R.id.btn_8) {
                keyPressed(15);
            } else if (id == R.id.btn_9) {
                keyPressed(16);
            } else if (id == R.id.btn_x) {
                // Sends KEYCODE_NUMPAD_COMMA (159) or KEYCODE_STAR (17) in turn; the flag flips on
                // every press, whether or not the field accepted the key.
                keyPressed(starCommatag ? 159 : 17);
                starCommatag = !starCommatag;
            } else if (id == R.id.btn_y) {
                // KEYCODE_POUND.
                keyPressed(18);
            } else if (id == R.id.tv_delete) {
                // KEYCODE_DEL removes one character before the cursor, the same as a hardware
                // backspace.
                keyPressed(67);
            } else if (id == R.id.tv_call) {
                // The call button never has an order number of its own, so only a typed order
                // number reaches the server as a mail number.
                callPhone("");
            } else if (id == R.id.tv_go_to_recharge) {
                Intent intent = new Intent(activity, AccountBalanceActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_scan) {
                Intent intent = new Intent(activity, MsgScanRebuildActicity.class);
                // The scan activity's reply arrives in onActivityResult, which ignores the request
                // code and only checks RESULT_OK.
                intent.putExtra("scan_from", 2);
                startActivityForResult(intent, 0);
            } else if (id == R.id.rl_expose) {
                //暴露
                ll_today_record.setVisibility(View.VISIBLE);
                // Showing the today-record panel swaps the expose control for the close control;
                // the rl_close branch below reverses all three.
                rl_close.setVisibility(View.VISIBLE);
                rl_expose.setVisibility(View.GONE);
            } else if (id == R.id.rl_close) {
                //隐藏
                rl_close.setVisibility(View.GONE);
                ll_today_record.setVisibility(View.GONE);
                rl_expose.setVisibility(View.VISIBLE);
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void callPhone(String orderNo) {
        // Saves the trimmed text in input; the five-second throttle key "ll_call" is shared by
        // every caller (call button, scan result, lookup, dialog), so a second call from any of
        // them within five seconds is refused.
        input = txt_pay_amount.getText().toString().trim();
        if (!CommonUtil.isFastDoubleClick(5 * 1000, "ll_call")) {
            // The mobile check runs first, so text that is both a valid mobile and a valid order
            // number is dialed as a mobile, passing along the order number supplied by the caller.
            if (CommonUtil.checkMobile(input, true)) {
                getChannel(input, orderNo);
                // Clearing the field after dispatch also fires the watcher, which hides the
                // suggestions and shows the top area again.
                txt_pay_amount.setText("");
            } else if (((input.length() == 13) || (input.length() == 15)) && CommonUtil.checkIsOrder(input)) {
                //单号
                getChannel("", input);
                txt_pay_amount.setText("");
            } else if (TextUtils.equals("7102", input)) {
                // This exact input skips the channel lookup, stores the input under the same
                // preference key derectTask uses, and opens the large customer-service screen
                // without clearing the field.
                SPController.getInstance().setValue("InternetPhoneActivity", input);
                Intent intent = new Intent(activity, RhCustomerServiceActivity.class);
                startActivity(intent);
            } else {
                UIUtils.showToastSafe("你输入的单号或手机号有误！");
            }
        } else {
            UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
        }
    }

    private void getChannel(String phone, String orderNo) {
        // Requests a dialing channel for a phone, an order number, or both; for order-only calls
        // phone is "" and the server's reply supplies the receiver mobile.
        GetChannelNewReq.Request req = new GetChannelNewReq.Request();
        req.setReceiverMobile(phone);
        if (!TextUtils.isEmpty(orderNo)) req.setMailNo(orderNo);
        YYSmsSdk.getInstance().getChannelNew(mContext, req, new YYSmsResultListener<GetChannelNewRes.Response>() {
            @Override
            public void onSuccess(GetChannelNewRes.Response response) {
                // On success the server's receiverMobile is used rather than the phone argument,
                // which is how order-number calls get a number to dial.
                if (response.isResult()) {
                    GetChannelNewRes.Response.DataBean data = response.getData();
                    final String channel = data.getChannel();
                    final String mobile = data.getReceiverMobile();
                    final String channelValue = data.getMinimizeFlag();
                    // Channels 1, 2, 3, 6 and 7 all open a screen through derectTask with the
                    // server's channel and flag, 4 starts doubleCallTask, 9001 shows a toast, and
                    // any other value silently does nothing.
                    if (TextUtils.equals(channel, "1")) {
                        //直拨任务
                        derectTask(mobile, orderNo, channel, channelValue);
                    } else if (TextUtils.equals(channel, "4")) {
                        //双推
                        doubleCallTask(mobile, orderNo, channel);
                    } else if (TextUtils.equals(channel, "2")) {
                        derectTask(mobile, orderNo, channel, channelValue);
                    } else if (TextUtils.equals(channel, "3")) {
                        derectTask(mobile, orderNo, channel, channelValue);
                    } else if (TextUtils.equals(channel, "6")) {
                        derectTask(mobile, orderNo, channel, channelValue);
                    } else if (TextUtils.equals(channel, "7")) {
                        derectTask(mobile, orderNo, channel, channelValue);
                    } else if (TextUtils.equals(channel, "9001")) {
                        UIUtils.showToastSafe("无法获取电话，拨打失败");
                    }
                } else {
                    // A reply with result false shows the server remark and places no call.
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onError(String msg) {
                //渠道接口失败，则默认是直拨
                derectTask(phone, orderNo, "1", "0");
            }

            @Override
            public void onFalse(GetChannelNewRes.Response response) {
                //渠道接口失败，则默认是直拨
                derectTask(phone, orderNo, "1", "0");
            }
        });
    }

    private void derectTask(String mobile, String orderNo, String channel, String channelValue) {
        // Stores the mobile, or the order number when no mobile is known, under the
        // "InternetPhoneActivity" preference; the intent itself carries only mailId and channel.
        if (TextUtils.isEmpty(mobile)) {
            SPController.getInstance().setValue("InternetPhoneActivity", orderNo);
        } else {
            SPController.getInstance().setValue("InternetPhoneActivity", mobile);
        }
        Intent intent = new Intent();
        // TextUtils.equals is null-tolerant, so only a flag of exactly "0" picks
        // RhCustomerServiceActivity; null or any other value picks RhMiniCusServiceActivity.
        if (TextUtils.equals("0", channelValue)) {
            //大程序
            intent.setClass(activity, RhCustomerServiceActivity.class);
        } else {
            //小程序
            intent.setClass(activity, RhMiniCusServiceActivity.class);
        }
        intent.putExtra("mailId", orderNo);
        intent.putExtra("channel", channel);
        startActivity(intent);
    }

    private void doubleCallTask(String mobile, String mailNo, String channel) {
        // Builds a server-side call request with fixed fields: empty receiver name and order id,
        // order type "0", channel "4", call type "0" and source 4; only the mobile and mail number
        // vary.
        SendDoubleCallReq.Request req = new SendDoubleCallReq.Request();
        req.setReceiveName("");//收件人姓名
        req.setReceiveMobile(mobile);//手机号
        req.setOrderType("0");//单号类型
        req.setOrderId("");//订单id
        req.setMailNo(mailNo);//邮件单号
        req.setChannel("4");//拨打渠道
        req.setCallType("0");
        req.setSource(4);
        YYPhoneSdk.getInstance().doDoubleCallTask(mContext, req, new YYSmsResultListener<SendDoubleCallRes.Response>() {
            @Override
            public void onSuccess(SendDoubleCallRes.Response response) {
                // Only a successful reply gives the user feedback; onFalse and onError below leave
                // the screen unchanged.
                if (CommonUtil.notNull(response)) {
                    if (response.isResult()) {
                        UIUtils.showToastSafe("拨打电话成功");
                    } else {
                        UIUtils.showToastSafe(response.getRemark());
                    }
                } else {
                    UIUtils.showToastSafe("");
                }
            }

            @Override
            public void onFalse(SendDoubleCallRes.Response response) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取今日的呼叫数、成功数、失败数
     */
    private void getCallCount() {
        // Fills the three daily counters from the server; only a non-null reply with result true
        // updates them, a reply with result false shows its remark, and the old values stay.
        YYPhoneSdk.getInstance().getDayCallCount(mContext, new YYSmsResultListener<DayCallCountRes.Response>() {

            @Override
            public void onSuccess(DayCallCountRes.Response response) {
                if (response != null) {
                    if (!response.isResult()) {
                        UIUtils.showToastSafe(response.getRemark());
                        return;
                    }
                    DayCallCountRes.Response.DataBean dataBean = response.getData();
                    if (dataBean != null) {

                        // Concatenating with "" makes the value a CharSequence, so a numeric count
                        // is shown as text and not taken as a resource id by setText(int).
                        tv_today_call_count.setText("" + dataBean.getTotalCall());

                        tv_success_count.setText("" + dataBean.getSuccessCall());

                        tv_fail_count.setText("" + dataBean.getFaillCall());
                    }
                }
            }

            @Override
            public void onError(String s) {
                // A transport error shows its message as a toast.
                UIUtils.showToastSafe(s);
            }

            @Override
            public void onFalse(DayCallCountRes.Response response) {

            }
        });
    }

    private void refreshCallRecord(String input) {
        // With no contacts loaded it returns at once, so the adapter keeps whatever it showed
        // last.
        if (contactsList == null || contactsList.size() == 0)
            return;
        // The match is a plain substring test, so typing "138" keeps every contact whose phone
        // contains "138" anywhere; empty input matches every contact with a phone, though the list
        // is invisible then.
        mData.clear();
        //筛选号码包含输入内容的联系人
        for (MyContacts contact : contactsList) {
            String phone = contact.phone;
            if (!TextUtils.isEmpty(phone) && phone.contains(input))
                mData.add(contact);
        }
        adapter.setFuzzy(input);
        // The typed text goes to the adapter along with the matches; the same mData instance is
        // passed every time.
        adapter.setData(mData);
    }

    //检查账户余额
    private void checkBalance() {
        // The balance request is sent with an empty request object, and only the returned
        // walletToCall value is used for display.
        userInfo = CommonUtil.getCurrentUser();
        GetBalanceReq.Request req = new GetBalanceReq.Request();
        YYSmsSdk.getInstance().getBalance(mContext, req, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    String remark = response.getRemark();
                    if (data != null) {
                        //显示余额
                        String smsBalance = data.getSmsBalance();
                        String walletToCall = data.getWalletToCall();
                        if (walletToCall != null) {
                            // walletToCall is parsed as an int and compared with 0.09, which holds
                            // only for 0 or less, so "0" or "-3" shows the tip while "1" does not.
                            tv_balance_minutes.setText(walletToCall + "分钟");
                            //余额不足时显示提示语
                            if (Integer.parseInt(walletToCall) < 0.09) {
                                // The tip is shown now, and a delayed runnable posts message 1
                                // after five seconds, which makes the handler hide it again.
                                tv_tip_top.setVisibility(View.VISIBLE);
                                //定时消失
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }
                                }, 1000 * 5);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {

            }

            @Override
            public void onError(String s) {

            }

        });
    }

    /**
     * 对数字键盘的输入做些处理
     *
     * @param keyCode
     */
    private void keyPressed(int keyCode) {
        // Sends only ACTION_DOWN straight to the EditText's onKeyDown, so the key is inserted or
        // deleted at the cursor as a hardware key would be, with no focus or keyboard needed.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        txt_pay_amount.onKeyDown(keyCode, event);
    }

    @Override
    protected View setContentView() {
        // Inflates the dial layout that initPrepare looks up by id.
        return UIUtils.inflate(getContext(), R.layout.rh_activity_internet_phone);
    }

    /**
     * onActivityResult回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles every request code the same way; only a RESULT_OK reply is examined.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Both extras come from the scan activity; scan_mail may be absent, which makes the
            // order number null.
            String scanPhone = data.getStringExtra("scan_phone");
            String scanMail = data.getStringExtra("scan_mail");
            // A scanned phone is put into the input and dialed through callPhone, so it passes the
            // same validation and throttle as a typed number.
            if (scanPhone != null) {
                txt_pay_amount.setText(scanPhone);
                callPhone(scanMail);
            } else {
                UIUtils.showToastSafe("未识别的号码");
            }
        }
    }

    @Override
    public void onDestroy() {
        // autoPause stops any streams still playing before release frees the pool; on non-M7
        // devices there is nothing to free.
        if (mSoundPool != null) {
            mSoundPool.autoPause();
            mSoundPool.release();
        }
        super.onDestroy();
    }

    protected void playSuccessSound() {
        // Plays the "right" sound after a valid hardware scan.
        if (mSoundPool != null) {
            playSound("right");
        }
    }

    protected void playSound(String path) {
        // Plays at 0.6 volume on both channels, priority 0, no loop and normal rate; keys that
        // were never loaded are ignored.
        if (mSoundPool != null && mSoundIdMap.containsKey(path)) {
            mSoundPool.play(mSoundIdMap.get(path), 0.6f, 0.6f, 0, 0, 1.0f);
        }
    }

    protected void playWrongSound() {
        // Plays the "wrong" sound after an invalid hardware scan.
        if (mSoundPool != null) {
            playSound("wrong");
        }
    }

    private void showAddDialog(String orderNum) {
        // The first call builds and shows the dialog from addBuilder; later calls reshow the same
        // instance, so the entry field keeps any text not cleared by a button.
        if (addDialog == null)
            addDialog = addBuilder.show();
        else addDialog.show();
        // Set after showing, which is fine because tempMailNo is only read when the confirm button
        // is tapped.
        tempMailNo = orderNum;
    }

    private void initDialog() {
        // The builder and its custom view are created once; the buttons close over et_add_phone
        // and addDialog, which showAddDialog assigns later.
        addBuilder = new AlertDialog.Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.rh_pop_call_phone_add, null);
        et_add_phone = (EditText) inflate.findViewById(R.id.et_add_phone);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_add_cancel);
        TextView tvTrue = (TextView) inflate.findViewById(R.id.tv_add_true);
        // Cancel hides the dialog and empties the entry field so the next order starts blank.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, InternetPhoneFragment.class);
                if (addDialog != null) {
                    addDialog.dismiss();
                    et_add_phone.setText("");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Confirm copies the typed phone into the main input and calls callPhone with the held
        // order number, so a bad number gets the same error toast and the same five-second
        // throttle.
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, InternetPhoneFragment.class);
                //用输入的号码拨打
                String phone = et_add_phone.getText().toString().trim();
                // The phone is placed into txt_pay_amount because callPhone reads only that field.
                txt_pay_amount.setText(phone);
                callPhone(tempMailNo);
                if (addDialog != null) {
                    addDialog.dismiss();
                    et_add_phone.setText("");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addBuilder.setView(inflate);
    }

    private void queryMobileTask(String orderNum) {
        // Asks the server for the receiver mobile of a scanned order number, with source 4 and
        // mobile "0".
        QueryScanMobileReq.Request req = new QueryScanMobileReq.Request();
        req.setSource(4);
        req.setMobile("0");
        req.setMailNo(orderNum);
        YYSmsSdk.getInstance().queryMobileByScanMailNo(mContext, req, new YYSmsResultListener<QueryScanMobileRes.Response>() {
            @Override
            public void onSuccess(QueryScanMobileRes.Response response) {
                // Only a non-empty mobile leads straight to a call; every other outcome, including
                // onFalse and onError, opens the manual-entry dialog with the order number held.
                if (response.isResult()) {
                    QueryScanMobileRes.Response.DataBean data = response.getData();
                    if (data != null) {
                        String mobile = data.getMobile();
                        if (!TextUtils.isEmpty(mobile)) {
                            //拨打电话
                            txt_pay_amount.setText(mobile);
                            callPhone(orderNum);
                        } else {
                            showAddDialog(orderNum);
                        }
                    } else {
                        showAddDialog(orderNum);
                    }
                } else {
                    showAddDialog(orderNum);
                }
            }

            @Override
            public void onFalse(QueryScanMobileRes.Response response) {
                // A refused query falls back to manual entry instead of just failing.
                showAddDialog(orderNum);
            }

            @Override
            public void onError(String msg) {
                showAddDialog(orderNum);
            }
        });
    }

    @Override
    public void scanResult(boolean success, String code) {
        // The success flag is not checked; a code is accepted only if it is non-empty and passes
        // checkIsOrder.
        if (!TextUtils.isEmpty(code) && CommonUtil.checkIsOrder(code)) {
            queryMobileTask(code);
            // The success sound plays as soon as the lookup starts, without waiting for the server
            // reply.
            playSuccessSound();
        } else {
            playWrongSound();
            UIUtils.showToastSafe("单号不正确");
        }
    }
}
