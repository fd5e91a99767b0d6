/*
 * A full-screen, non-cancelable dialog for typing a mail number by hand. findView wires the text
 * field, a clear icon and three buttons, and each button dismisses the dialog before calling back
 * through InputMailNoListener. The confirm button stays open and shows a toast when
 * CheckHelper.checkIsExpOrder returns true for the trimmed text. onResume empties the field each
 * time the dialog resumes, so a reused instance never shows the previous entry. The lifecycle
 * overrides forward to FragmentTrackHelper so that analytics tracking sees this fragment's views,
 * resumes, pauses and visibility changes.
 */
package com.prisalin.ralvodex.common.base.scan;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.UIUtils;

public class InputEdittextFragment extends DialogFragment {

    /**
     * Root view inflated in onCreateView, with no parent so that the dialog window decides its
     * size.
     */
    private View mRoot;
    private EditText mEt_input_distribute;
    private ImageView mIv_distribute_input_delete;
    /**
     * Receiver of the button callbacks; it may stay null, and every call site checks for that
     * before use.
     */
    private InputMailNoListener mListener;


    /**
     * The window is styled in onStart because getDialog().getWindow() only exists once the dialog
     * is built. Setting MATCH_PARENT for both sides with a transparent background lets the layout
     * draw its own panel over the whole screen. Turning off cancel and outside-touch dismissal
     * means the buttons are the only way out.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window popWindow = getDialog().getWindow();
        popWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = popWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        popWindow.setAttributes(params);
    }

    /**
     * The title feature must be requested before the dialog's content is set, which is why it
     * happens here before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = View.inflate(getContext(), R.layout.pop_distribute_input, null);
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
     * Looks up the views and attaches all listeners. It runs once per view creation, so the
     * listeners capture the current views.
     */
    private void findView(View view) {
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tv_true = (TextView) view.findViewById(R.id.tv_true);
        final TextView tv_batch_copy = view.findViewById(R.id.tv_batch_copy);

        mIv_distribute_input_delete = view.findViewById(R.id.iv_distribute_input_delete);

        mEt_input_distribute = view.findViewById(R.id.et_input_distribute);
        mEt_input_distribute.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the clear icon only while the field holds at least one character; for example,
            // deleting the last character hides it again.
            @Override
            public void afterTextChanged(Editable s) {
                mIv_distribute_input_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        mIv_distribute_input_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler brackets its work between onClickEventEnter and
                // onClickEventEnd and then reports the click, so these calls must stay paired on
                // every exit path.
                MethodInfo.onClickEventEnter(v, InputEdittextFragment.class);
                mEt_input_distribute.setText("");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, InputEdittextFragment.class);
                // The dialog is dismissed before the listener runs, so a callback that opens
                // another dialog is not stacked under this one.
                dismiss();
                if (mListener != null) {
                    mListener.clickCancel();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, InputEdittextFragment.class);
                // The text is trimmed before it is checked and again before it is handed on, so
                // leading or trailing spaces never reach the listener.
                if (CheckHelper.checkIsExpOrder(mEt_input_distribute.getText().toString().trim())) {
                    UIUtils.showToastSafe("单号不正确");
                    // The early-return path closes the tracking bracket itself, because the lines
                    // at the end of the method are skipped.
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dismiss();
                if (mListener != null) {
                    mListener.clickSure(mEt_input_distribute.getText().toString().trim());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The batch-copy button is shown only when the stored "is_open_batch_copy" flag is true,
        // and it defaults to hidden when the flag was never saved.
        boolean isOpenBatchCopy = SPController.getInstance().getBooleanValue("is_open_batch_copy", false);

        if (getActivity() != null && isOpenBatchCopy) {
            tv_batch_copy.setVisibility(View.VISIBLE);
        } else {
            tv_batch_copy.setVisibility(View.GONE);
        }


        tv_batch_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, InputEdittextFragment.class);
                dismiss();
                if (mListener != null) {
                    mListener.clickCopy();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clearing the text also fires afterTextChanged, which hides the icon. The explicit hide keeps
     * the icon correct even when the field was already empty, because setText("") on an empty
     * field may not change it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mEt_input_distribute != null) {
            mEt_input_distribute.setText("");
        }
        if (mIv_distribute_input_delete != null) {
            mIv_distribute_input_delete.setVisibility(View.GONE);
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * May be called before or after the dialog is shown, because the handlers read mListener only
     * when a click happens.
     */
    public void setListener(InputMailNoListener listener) {
        mListener = listener;
    }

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Callbacks are delivered after the dialog is dismissed; clickSure receives the trimmed text
     * that passed the check.
     */
    public interface InputMailNoListener {
        void clickSure(String mailNo);

        void clickCancel();

        void clickCopy();
    }
}
