/*
 * Bottom-anchored dialog that collects a reason text in one of two modes chosen by isAdd: free
 * custom text, or filling the bracketed blank of a preset reason that is split into indexStar and
 * indexEnd around it. Callers must call isAdd, setReturnData and setListener before the view state
 * is restored, because onViewStateRestored and onClick read those fields. The panel slides up when
 * created and shows a live character count. On confirm it hands the tag, the final text and the
 * model to the SelectedSureListener, then dismisses.
 */
package com.prisalin.ralvodex.function.problemOrder.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * <p>
 * 细则选择入口<br>
 */
public class EditFragment extends DialogFragment implements View.OnClickListener {

    private View mRoot;

    private TextView mTv_cancel;
    private TextView mTv_sure;
    private TextView mTv_count;
    private TextView tv_titile;
    private TextView tv_detail;


    private EditText mEd_txt;

    /**
     * These hold the text before and after the blank, the hint for the blank and the detail model.
     * setReturnData sets them together, and only fill-in mode uses them.
     */
    String indexStar;
    String indexEnd;
    String hint;
    QesTypeDesModel model;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Window features must be requested before the dialog shows its content, so this happens
        // while the view is built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = View.inflate(getContext(), R.layout.fragment_edite, null);
        findView(mRoot);
        startUpAnimation(mRoot);
        return mRoot;
    }

    private void findView(View root) {
        mTv_cancel = root.findViewById(R.id.tv_cancel);
        mTv_sure = root.findViewById(R.id.tv_sure);
        mTv_count = root.findViewById(R.id.tv_count);
        tv_titile = root.findViewById(R.id.tv_titile);
        mEd_txt = root.findViewById(R.id.ed_txt);
        // onDestroyView removes this watcher again, so it does not outlive the view.
        mEd_txt.addTextChangedListener(textLision);
        tv_detail = root.findViewById(R.id.tv_detail);

        mTv_cancel.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
    }

    private TextWatcher textLision = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // 输入框字数统计
            int length = mEd_txt.getText().toString().length();
            // Counts every character now in the field; for example, 12 typed characters show "12
            // /100". Nothing in this class stops input at 100.
            mTv_count.setText(length + " /100");
        }
    };

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs on every view creation, so each opening starts with an empty field. Custom mode
        // hides the detail line; fill-in mode shows the preset hint and, when a model is set, its
        // description.
        if (isAdded) {
            tv_titile.setText("自定义原因");
            mEd_txt.setText("");
            mEd_txt.setHint("请输入原因描述");
            tv_detail.setVisibility(View.GONE);
        } else {
            tv_titile.setText("");
            mEd_txt.setText("");
            mEd_txt.setHint(hint+"");
            tv_detail.setVisibility(View.VISIBLE);
            if (model != null) {//详情
                tv_detail.setText(model.getQesDecContent());
            }
        }
    }

    /**
     * Set through isAdd: true means free custom text, false means filling a preset reason.
     */
    private boolean isAdded;

    public void isAdd(boolean isAdded) {
        this.isAdded = isAdded;
    }

    private void startUpAnimation(View root) {
        // Moves the root from one full own height below its final place up to that place. The fill
        // flags keep the end position after the 300 ms run.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        root.startAnimation(translateAnimation);

    }

    /**
     * 底部视图onClick
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        // Everything in the switch runs between the two monitoring calls. The break on empty input
        // leaves only the switch, so the closing calls still fire.
        MethodInfo.onClickEventEnter(v, EditFragment.class);
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                if (mListener != null) {
                    String txt = mEd_txt.getText().toString();
                    if (isAdded) {
                        // Custom mode passes the raw text, even when empty, with no model.
                        mListener.onSureListener(getTag(), txt,null);
                    } else {
                        // In fill-in mode, empty input breaks out before dismiss(), so the dialog
                        // stays open for another try.
                        if (TextUtils.isEmpty(txt)) {
                            UIUtils.showToastSafe("请填写（）里面的内容!");
                            break;
                        }
                        // Wraps the input in parentheses between the preset parts; for example,
                        // indexStar "A", input "B" and indexEnd "C" give "A(B)C".
                        mListener.onSureListener(getTag(),indexStar + "(" + txt + ")" + indexEnd,model);
                    }
                }
                // Reached whether or not a listener is set, so confirming with no listener just
                // closes the dialog.
                dismiss();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The argument order is start, hint, end, which differs from the field order. The values live
     * only in plain fields, not in the fragment arguments.
     */
    public void setReturnData(String indexStar, String hint, String indexEnd, QesTypeDesModel model){
        this.indexStar = indexStar;
        this.indexEnd = indexEnd;
        this.hint = hint;
        this.model = model;
    }

    public String getIndexStar() {
        return indexStar;
    }

    public String getIndexEnd() {
        return indexEnd;
    }

    public QesTypeDesModel getModel() {
        return model;
    }

    /**
     * Receives the tag the fragment was shown with, the final reason text, and the model, which is
     * null in custom mode.
     */
    public interface SelectedSureListener {
        void onSureListener(String tag,String reason, QesTypeDesModel model);
    }

    private SelectedSureListener mListener;

    public void setListener(SelectedSureListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroyView() {
        // Removes the watcher while mEd_txt still exists, before the parent tears down the view.
        mEd_txt.removeTextChangedListener(textLision);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This override and the lifecycle overrides below only forward each event to the analytics
        // helper after the normal super call.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
