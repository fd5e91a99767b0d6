/*
 * Shows a full-screen, centred dialog that cannot be cancelled by the back key or outside taps,
 * holding the et_mailno_dialog and et_phone inputs and the tv_cancel and tv_true buttons.
 * onCreateView inflates the layout and findView stores the four views. onStart then fixes the
 * window's cancel behaviour, background and size. A host supplies an InputPhoneListener through
 * setListener, whose clickCancel and clickSure callbacks carry the result.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;

public class ImputPhoneFragment extends DialogFragment {
    /**
     * 回调
     */
    private InputPhoneListener mListener;
    /**
     * view
     */
    private View mRoot;
    /**
     * 编辑框
     */
    private EditText et_mailno_dialog, et_phone;
    /**
     * 取消
     */
    private TextView tv_cancel;
    /**
     * 确定
     */
    private TextView tv_true;

    @Override
    public void onStart() {
        super.onStart();
        // With both flags off, neither the back key nor a tap outside the content closes the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // 去掉原生背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions are MATCH_PARENT, so the window fills the screen. Centre gravity only
        // matters if the layout is smaller.
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        // The layout is inflated without a parent, so the window size set in onStart, not a
        // container, decides how large it appears.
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
    }

    /**
     * Caches the four views from the inflated root. They are null until onCreateView has run.
     */
    private void findView(View root) {
        et_mailno_dialog = root.findViewById(R.id.et_mailno_dialog);
        et_phone = root.findViewById(R.id.et_phone);
        tv_cancel = root.findViewById(R.id.tv_cancel);
        tv_true = root.findViewById(R.id.tv_true);
    }

    public interface InputPhoneListener {
        void clickCancel();

        /**
         * clickSure carries the mail number and phone text plus an int type chosen by the caller
         * of the callback.
         */
        void clickSure(String mailNo, String phone, int type);
    }

    /**
     * 设置回调
     */
    public void setListener(InputPhoneListener listener) {
        // Replaces any earlier listener. Setting it again keeps only the last one.
        this.mListener = listener;
    }

    /**
     * Like the overrides below, this calls super first and then reports the lifecycle change to
     * the fragment tracking helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
