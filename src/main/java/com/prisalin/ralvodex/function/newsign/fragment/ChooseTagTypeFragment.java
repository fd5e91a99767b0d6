/*
 * Bottom-sheet dialog where the user picks one customer tag type from a fixed list of seven
 * QuestionType entries and returns it through SelectedSureListener. onCreateView reads the
 * preselected type from "selectdType", inflates the layout, adds one clickable label per type to a
 * BGAFlowLayout and slides the sheet up. Clicking a label moves the orange highlight and records
 * selectedType. Commit hands selectedType to the listener and closes the dialog, or shows a toast
 * when either is missing. For that reason setListener must be called before the user commits.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.QuestionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述:标记件选择弹框
 */
public class ChooseTagTypeFragment extends DialogFragment implements View.OnClickListener {
    private View mRoot;
    /**
     * Set in onCreate, which runs before onCreateView, so getLabel always has a context when it
     * builds the labels.
     */
    private Context context;
    private ImageView iv_close;
    private TextView tv_commit;
    /**
     * The label that currently carries the orange highlight, or null. Each click puts this label
     * back to the plain style before it highlights the new one.
     */
    private TextView view;
    private SelectedSureListener mListener;
    /**
     * Set from the preselected type in onCreateView. getLabel compares it with each type's code to
     * decide which label starts highlighted.
     */
    private String mSelType = "";//当前默认的已选类型
    private List<QuestionType> mData;//类型数据列表
    /**
     * Starts as the passed-in type when that type has a non-empty code, so pressing commit without
     * a click returns the preselection.
     */
    private QuestionType selectedType;//最终选中的类型

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity, full width and wrapped height make this a bottom sheet. A dimAmount of
        // 0.50 half-darkens the screen behind it.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.50f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The caller must pass a non-null QuestionType, because getCode() is called on it
        // directly. A type with an empty code counts as having no preselection.
        QuestionType returnType = (QuestionType) getArguments()
                .getSerializable("selectdType");
        if (!TextUtils.isEmpty(returnType.getCode())) {
            selectedType = returnType;
            mSelType = returnType.getCode();
        }
        mRoot = View.inflate(getContext(), R.layout.fragment_choose_ques_type_new, null);
        findView(mRoot);
        startUpAnimation(mRoot);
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
        context = getContext();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A new list is built on every findView call, so recreating the view never duplicates
        // entries. The codes run from 141 to 147.
        mData = new ArrayList<>();
        mData.add(new QuestionType("141", "派前电联"));
        mData.add(new QuestionType("142", "送货上门"));
        mData.add(new QuestionType("143", "快递柜"));
        mData.add(new QuestionType("144", "代收点"));
        mData.add(new QuestionType("145", "派前电联·送货上门"));
        mData.add(new QuestionType("146", "派前电联·快递柜"));
        mData.add(new QuestionType("147", "派前电联·代收点"));
    }

    private void findView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        tv_commit = view.findViewById(R.id.tv_commit);
        BGAFlowLayout fl_sign_scan_stream = view.findViewById(R.id.fl_sign_scan_stream);
        // The close and commit buttons are wired here. Each label gets its own listener in
        // getLabel.
        initClick();
        initData();
        initStreamFlowLayout(fl_sign_scan_stream, mData);
    }

    private void initClick() {
        iv_close.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * 开启动画
     *
     * @param view
     */
    private void startUpAnimation(View view) {
        // The sheet slides from one full height below into place over 300 ms. Fill-after keeps it
        // at the end position once the animation finishes.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);
    }

    //初始化流式布局
    private void initStreamFlowLayout(BGAFlowLayout flow, List<QuestionType> mCategories) {
        // Adding at index i keeps the labels in list order. An empty list adds nothing.
        if (!ListUtils.isEmpty(mCategories)) {
            for (int i = 0, size = mCategories.size(); i < size; i++) {
                TextView label = getLabel(mCategories.get(i));
                flow.addView(label, i, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
            }
        }
    }

    private TextView getLabel(final QuestionType questionType) {
        final TextView label = new TextView(context);
        label.setBackgroundResource(R.drawable.white_corner_15);
        label.setTextColor(Color.parseColor("#222222"));
        label.setGravity(Gravity.CENTER);
        label.setTextSize(13);
        label.setSingleLine(true);
        // 32 dp high, with 12 dp horizontal and 8 dp vertical padding, all converted to pixels.
        // Long text stays on one line and ends in an ellipsis.
        label.setHeight(BGAFlowLayout.dp2px(context, 32));
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setPadding(BGAFlowLayout.dp2px(context, 12), BGAFlowLayout.dp2px(context, 8), BGAFlowLayout.dp2px(context, 12), BGAFlowLayout.dp2px(context, 8));
        label.setText(questionType.getDes());
        // Only the label whose type code equals mSelType starts highlighted and becomes the
        // tracked view.
        if (CommonUtil.notNull(mSelType) && mSelType.equals(questionType.getCode())) {
            label.setTextColor(Color.parseColor("#222222"));
            label.setBackgroundResource(R.drawable.circle_orange);
            view = label;
        }
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null on the first click when no label started highlighted.
                if (view != null) {
                    view.setBackgroundResource(R.drawable.white_corner_15);
                    view.setTextColor(Color.parseColor("#222222"));
                }
                label.setTextColor(Color.parseColor("#222222"));
                label.setBackgroundResource(R.drawable.circle_orange);
                view = label;
                // A click only records the choice. The listener hears about it only on commit.
                selectedType = questionType;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return label;
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ChooseTagTypeFragment.class);
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_commit) {
            // Commit needs both a listener and a selection. Without either the dialog stays open
            // and a toast asks for a choice.
            if (null != mListener && CommonUtil.notNull(selectedType)) {
                mListener.onSureListener(selectedType);
                dismiss();
            } else {
                UIUtils.showToastSafe("请选择客户标注");
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置SelectedSureListener监听器
     *
     * @param listener 监听器
     */
    public void setListener(SelectedSureListener listener) {
        // The field is not saved with the fragment state, so a recreated fragment has no listener
        // until the host sets it again.
        this.mListener = listener;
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
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 类的功能描述:选中成功监听器
     */
    public interface SelectedSureListener {
        /**
         * Called with the chosen type on commit, just before the dialog is dismissed.
         */
        void onSureListener(QuestionType type);
    }
}
