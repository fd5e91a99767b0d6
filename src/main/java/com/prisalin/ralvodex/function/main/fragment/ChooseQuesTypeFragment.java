/*
 * A dialog anchored to the bottom of the screen that lets the user pick one problem-parcel type
 * from a fixed list shown in a four-column grid. onCreate reads the preselected type from the
 * arguments and builds the list. It must run before onCreateView, where findView wires the adapter
 * to that list and selection. Taps in the grid come back through select, which keeps selectedType
 * and the adapter's highlight in step. The confirm button hands selectedType to the registered
 * listener and closes the dialog, while cancel only closes it.
 */
package com.prisalin.ralvodex.function.main.fragment;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.adapter.QuesTypeAdapter;
import com.prisalin.ralvodex.function.main.info.QuestionType;

import java.util.ArrayList;
import java.util.List;

/**
 *描述：问题件类型选择器
 */
public class ChooseQuesTypeFragment extends DialogFragment implements QuesTypeAdapter.OnClickItemListener,View.OnClickListener {
    private View mRoot;
    private RecyclerView mRv_type;
    private QuesTypeAdapter mQuesTypeAdapter;
    private List<QuestionType> mData;
    private TextView mTv_cancel;
    private TextView mTv_sure;
    /**
     * The current choice is never null after onCreate, and only select replaces it, with a
     * different non-empty code.
     */
    private QuestionType selectedType;
    /**
     * This listener is optional: when it is null, confirming still closes the dialog but reports
     * no choice.
     */
    private SelectedSureListener mListener;

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so its window can be restyled here: it is pinned to the
        // bottom edge, full width and as tall as its content.
        Window window=getDialog().getWindow();
        //去背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity=Gravity.BOTTOM;
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before the content view is returned and attached, which
        // requestWindowFeature requires.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot= View.inflate(getContext(), R.layout.fragment_choose_ques_type,null);
        // findView needs mData and selectedType, and both are set in onCreate, which runs before
        // this method.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a QuestionType under this exact key, otherwise a missing bundle
        // or value fails here or at getCode.
        QuestionType mType = (QuestionType) getArguments().getSerializable("selectdType");
        // An empty code means there is no prior choice, so the first list entry, code 146, is
        // preselected and highlighted when the dialog opens.
        if(TextUtils.isEmpty(mType.getCode())){
            selectedType = new QuestionType("146","地址错误") ;
        }else {
            selectedType=mType;
        }
        initData();
    }

    private void initData() {
        // The nine types are fixed and appear in display order, so with four columns the grid has
        // rows of 4, 4 and 1.
        mData=new ArrayList<>();
        mData.add(new QuestionType("146","地址错误"));
        mData.add(new QuestionType("152","客户拒收"));
        mData.add(new QuestionType("155","改送地址"));
        mData.add(new QuestionType("165","地址不详"));
        mData.add(new QuestionType("166","送去无人，客户手机联系不上"));
        mData.add(new QuestionType("205","违禁品"));
        mData.add(new QuestionType("203","退回件"));
        mData.add(new QuestionType("184","面单脱落"));
        mData.add(new QuestionType("180","破损件"));
    }

    private void findView(View root) {
        mTv_cancel = root.findViewById(R.id.tv_cancel);
        mTv_sure = root.findViewById(R.id.tv_sure);
        mRv_type = root.findViewById(R.id.rv_type);

        initClick();

        mQuesTypeAdapter=new QuesTypeAdapter(getContext(),mData);
        GridLayoutManager manager=new GridLayoutManager(getActivity(),4);
        mRv_type.setLayoutManager(manager);
        mRv_type.setAdapter(mQuesTypeAdapter);
        mQuesTypeAdapter.setListener(this);
        // This seeds the adapter's highlight with the choice made in onCreate.
        mQuesTypeAdapter.setSelectedCode(selectedType);
    }

    private void initClick() {
        mTv_cancel.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
    }
    private void startUpAnimation(View root){
        // The content slides up from one full own-height below its place to its place, with Y
        // going from 1 to 0 relative to itself, while X stays at 0.
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        // Fill-after keeps the view at its end position once the 300 ms animation stops.
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        root.startAnimation(translateAnimation);
    }

    @Override
    public void select(QuestionType typeCode) {
        // Taps on entries with an empty code are ignored.
        if(!TextUtils.isEmpty(typeCode.getCode())){
            // Re-tapping the current choice does nothing, so the grid is redrawn only when the
            // selection changes. Any other entry becomes the new choice, and the whole list is
            // refreshed to move the highlight.
            if(!typeCode.getCode().equals(selectedType.getCode())){
                selectedType=typeCode;
                mQuesTypeAdapter.setSelectedCode(typeCode);
                mQuesTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The MethodInfo enter and end calls wrap the whole handler, and the click is then passed
        // to the Sensors tracker.
        MethodInfo.onClickEventEnter(v, ChooseQuesTypeFragment.class);
        if (v.getId() == R.id.tv_cancel) {//取消
            dismiss();
        }else if(v.getId()==R.id.tv_sure){//确定
            if(mListener!=null){
                // The listener gets the current choice, which is still the preselected type if the
                // user never tapped an entry.
                mListener.onSureListener(selectedType);
            }
            dismiss();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * The host registers this callback through setListener to receive the confirmed type.
     */
    public interface SelectedSureListener{
        void onSureListener(QuestionType code);
        void onDissmissListener(QuestionType code);
    }

    public void setListener(SelectedSureListener listener) {
        mListener = listener;
    }

    /**
     * Each lifecycle override from here on calls super first and then reports the event to the
     * Sensors fragment tracker.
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
