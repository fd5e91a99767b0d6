/*
 * Shows one image in a bottom-anchored dialog that slides up when opened and closes from its
 * button. The image comes in as a string argument under the key "ShowPicFragment", which
 * PictureUtils.stringToBitmap turns into a bitmap once the view exists. The "type" argument
 * decides whether the image is rotated. Lifecycle and visibility changes are forwarded to the
 * Sensors analytics helper.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.PictureUtils;

public class ShowPicFragment extends DialogFragment {
    private View mRoot;
    private ImageView showimage;
    private String path;
    private String type;

    public ShowPicFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the layout visible. The window is pinned to
        // the bottom, spans the full width, and is as tall as its content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content view is returned, because a window feature
        // has to be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = View.inflate(getContext(), R.layout.activity_sign_popwimage, null);
        findView(mRoot);
        startUpAnimation(mRoot);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no usable path the dialog closes itself instead of showing an empty image.
        if (CommonUtil.notNull(path)) {
            Bitmap bt = null;
            // Only the type "photo" is shown as decoded. Any other value, including a missing one,
            // is rotated by 90 through Utils.rotate.
            if ("photo".equals(type)) {
                bt = PictureUtils.stringToBitmap(path);
            } else {
                bt = PictureUtils.stringToBitmap(path);
                bt = Utils.rotate(bt, 90);
            }
            showimage.setImageBitmap(bt);
        } else {
            dismiss();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // The fields are filled as soon as arguments are set, so they are ready before
        // onViewCreated. args must not be null, because getArguments() is read straight away.
        path = getArguments().getString("ShowPicFragment");
        type = getArguments().getString("type");
    }

    /**
     * 开启动画
     */
    private void startUpAnimation(View view) {
        // Slides the view up from one full height below its place to its resting position.
        // Fill-after keeps it at the end position once the animation is over.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(300);// 动画持续的时间
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        view.startAnimation(anim);
    }

    private void findView(View view) {
        //初始化控件
        showimage = (ImageView) view.findViewById(R.id.showimage);
        // The close button dismisses the dialog; there is no other way to close it from inside.
        Button bt = (Button) view.findViewById(R.id.class_bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShowPicFragment.class);
                dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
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
}
