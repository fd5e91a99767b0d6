/*
 * Shows a full-screen dialog that cannot be cancelled, where the user enters, edits or deletes a
 * phone number for the item given by mailno. The number can be typed, spoken, or scanned by
 * OcrForPhoneActy, whose result comes back through EventBus. setArguments supplies the starting
 * number and the context values, and setLisener must be called before the fragment is created,
 * because onCreate may already call the listener. A non-empty starting number puts the dialog in
 * edit mode, and the cancel button's label marks that mode for the later handlers. Valid input is
 * handed to the listener, and the fragment never dismisses itself on success.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.speech.SpeechUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.activity.OcrForPhoneActy;
import com.prisalin.ralvodex.function.sign.interfacedir.InputPhoneListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入手机号弹窗
 */
public class InputPhoneFragment extends DialogFragment implements View.OnClickListener {

    /**
     * mailno, className, pos and groupPos are only passed through to the listener; mobile only
     * seeds the text field and chooses edit mode.
     */
    private String mailno, mobile;
    private EditText et_phone;
    private TextView tv_cancel, tv_true;
    private InputPhoneListener mListener;
    private ImageView iv_scan;
    private ImageView iv_voice;
    private ImageView close;
    private int pos, groupPos;
    private String className;
    private FrameLayout rootView;
    /**
     * Passed straight to CheckHelper.checkMobile; it is false when the argument is absent.
     */
    private boolean supportTel;
    private View mRoot;
    private ImageView iv_clear;
    /**
     * Assigned in onStart and read by the delayed keyboard request that findView posts.
     */
    private InputMethodManager imm;
    /**
     * Holds the result of the latest isHasStoragePermission call, which onClick reads immediately
     * afterwards.
     */
    private boolean mIsOpenStoragePermission;

    @Override
    public void onStart() {
        super.onStart();
        // 失去焦点不消失
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The transparent background and the MATCH_PARENT size let the inflated layout alone
        // decide what shows across the whole screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view is returned, while the dialog window has not yet been shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = View.inflate(getContext(), R.layout.fragment_input_phone, null);
        findView(mRoot);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return, so the unregister in onDestroy always has a matching
        // registration.
        EventBus.getDefault().register(this);
        // 为空直接退出
        if (getArguments() == null) {
            // mListener is only non-null here if setLisener was called before creation; without it
            // the fragment dismisses itself.
            if (mListener != null) {
                mListener.clickCancel();
            } else {
                dismissAllowingStateLoss();
            }
            return;
        }
        // Skipped on the early-return path, so the speech helper is initialised only when
        // arguments exist.
        SpeechUtil.getInstance().init(getActivity(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args is read directly, so callers must pass a non-null Bundle; a missing pos or groupPos
        // becomes -1 and a missing supportTel becomes false.
        mailno = args.getString("mailno");
        mobile = args.getString("mobile");
        pos = args.getInt("pos", -1);
        className = args.getString("className");
        supportTel = args.getBoolean("supportTel", false);
        groupPos = args.getInt("groupPos", -1);
        // et_phone is null until onCreateView has run; after that only the text is refreshed, and
        // the button labels for the mode are not recomputed.
        if (et_phone != null) {
            et_phone.setText(StringUtils.isEmpty(mobile) ? "" : mobile);
            et_phone.postInvalidate();
        }
    }


    private void findView(View parent) {
        et_phone = parent.findViewById(R.id.et_phone);
        tv_cancel = parent.findViewById(R.id.tv_cancel);
        tv_true = parent.findViewById(R.id.tv_true);
        iv_scan = parent.findViewById(R.id.iv_scan);
        iv_voice = parent.findViewById(R.id.iv_voice);
        close = parent.findViewById(R.id.close);
        rootView = parent.findViewById(R.id.root);
        iv_clear = parent.findViewById(R.id.iv_clear);
        et_phone.setText(StringUtils.isEmpty(mobile) ? "" : mobile);
        // Puts the cursor after the last character, so an 11-digit number gives selection 11; an
        // empty number gives 0.
        et_phone.setSelection(StringUtils.isEmpty(mobile) ? 0 : mobile.length());
        // The 500 ms delay lets the dialog show and onStart assign imm before the keyboard is
        // requested.
        et_phone.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(et_phone, 0);
            }
        }, 500);
        // In edit mode the cancel button's label doubles as the mode flag that onTextChanged and
        // onClick compare against, so changing this text breaks both checks.
        if (!StringUtils.isEmpty(mobile)) {
            tv_cancel.setText("删除");
            tv_true.setText("保存");
            iv_clear.setVisibility(View.VISIBLE);
        }
        tv_cancel.setOnClickListener(this);
        tv_true.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        close.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = et_phone.getText().toString();
                // The clear icon follows whether the field is empty only in edit mode; otherwise
                // it keeps its layout visibility.
                if (StringUtils.equals("删除", tv_cancel.getText().toString())) {
                    if (StringUtils.isEmpty(value)) {
                        iv_clear.setVisibility(View.GONE);
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The tracking enter and end calls bracket every branch; all branches fall through to the
        // end calls, so none may return early.
        MethodInfo.onClickEventEnter(view, InputPhoneFragment.class);
        if (view.getId() == R.id.tv_cancel) {
            // In edit mode, delete asks for confirmation, and on confirm only the listener is
            // told, leaving the closing to it; in new-entry mode the button just dismisses.
            if ("删除".equals(tv_cancel.getText().toString())) {
                com.prisalin.ralvodex.common.utils.DialogUtils.createDialog(getContext(), "提示", "确定删除电话吗?", "确定", getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, InputPhoneFragment.class);
                        if (mListener != null) {
                            mListener.clickCancel();
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null).show();
                SpeechUtil.getInstance().closeDialog();
            } else
                dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_true) {
            SpeechUtil.getInstance().closeDialog();
            doSureTask();
        } else if (view.getId() == R.id.iv_scan) {
            SpeechUtil.getInstance().closeDialog();
            // The scanned number returns asynchronously through onEvent, not as an activity
            // result.
            startActivity(new Intent(getActivity(), OcrForPhoneActy.class));
        } else if (view.getId() == R.id.iv_voice) {
            // Sets mIsOpenStoragePermission as a side effect, and the next line depends on this
            // call having run first.
            isHasStoragePermission(Manifest.permission.RECORD_AUDIO); // 检查录音权限
            if (!mIsOpenStoragePermission) {
                // Only tells the user to enable the permission in settings; no runtime request is
                // made here.
                PermissionUtils.showAlertDialog(getActivity(), "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");//录音的权限
            } else {
                SpeechUtil.getInstance().startSpeech(rootView);
                SpeechUtil.getInstance().setRecognizerBackClick(new SpeechUtil.RecognizerBackListener() {
                    @Override
                    public void recognizerBackClick(String str) {
                        // Recognised text replaces the field as is; validation happens only on
                        // confirm.
                        et_phone.setText(str);
                        SpeechUtil.getInstance().closeDialog();
                    }
                });
            }
        } else if (view.getId() == R.id.iv_clear) {
            // Triggers onTextChanged, which hides the clear icon in edit mode.
            et_phone.setText("");

        } else if (view.getId() == R.id.close) {
            dismissAllowingStateLoss();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setLisener(InputPhoneListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 校验号码，合法时回调给监听者。
     */
    private void doSureTask() {
        String phone = et_phone.getText().toString();
        // Invalid input only shows a toast and leaves the dialog open for correction.
        if (!CheckHelper.checkMobile(phone, supportTel)) {
            UIUtils.showToastSafe("请输入正确的号码");
        } else {
            if (mListener != null) {
                // Returns the original context values unchanged so the caller can match the result
                // to its item; pos and groupPos may be -1.
                mListener.inputPhoneSure(className, mailno, phone, pos, groupPos);
            }
        }
    }

    /**
     * Delivered on the main thread, so the text field can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            // Ignores events with other titles or null content; the content must be a String, or
            // the cast below fails.
            if ("ocr_phone_result".equals(event.getTitle()) && CommonUtil.notNull(event.getContent())) {
                //获取到了手机号
                if (null != et_phone) {
                    String phoneNumber = (String) event.getContent();
                    et_phone.setText(phoneNumber);
                }
            }
        }
    }

    /**
     * 检查是否已授予指定权限
     */
    public void isHasStoragePermission(String permission) {
        // Checks whichever permission is passed, not only storage; onClick passes RECORD_AUDIO.
        mIsOpenStoragePermission = ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", mIsOpenStoragePermission + "");
    }


    /**
     * 埋点数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 页面暂停埋点
     */
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * 页面恢复埋点
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * 显示隐藏切换埋点，hidden = false为可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
