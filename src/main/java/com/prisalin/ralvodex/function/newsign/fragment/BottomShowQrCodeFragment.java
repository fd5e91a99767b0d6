/*
 * Shows the QR code for the "qrurl" argument in a transparent dialog that covers the whole screen.
 * onCreateView inflates the layout, starts a slide-up animation on the root and wires the views in
 * findView. findView builds the bitmap and makes a click on the root container dismiss the dialog.
 * onStart then sizes the window, and onDestroy recycles the bitmap. The caller must put a bundle
 * with "qrurl" in the arguments before the dialog is shown, because getArguments() is read
 * directly.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.graphics.Bitmap;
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
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 展示二维码
 */
public class BottomShowQrCodeFragment extends DialogFragment {
    /**
     * Root view inflated in onCreateView and handed back to the fragment framework.
     */
    private View mRoot;
    private ImageView iv_qr_code;
    /**
     * Bitmap created in findView and owned by this fragment. onDestroy recycles it, so it must not
     * be given to anything that outlives the dialog.
     */
    private Bitmap qrImage;
    /**
     * Container whose click listener dismisses the dialog.
     */
    private LinearLayout ll_root;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists once the dialog is created, so its attributes are changed here. The
        // transparent background lets only the inflated layout show.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Centred and MATCH_PARENT in both directions, so the dialog window fills the screen and
        // the layout positions the code.
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is attached, so it
        // comes before the root is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = View.inflate(getContext(), R.layout.pop_show_qrcode, null);
        slideToUp(mRoot);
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
     * 打开动画
     *
     * @param view
     */
    public void slideToUp(View view) {
        // Y goes from 1.0 to 0.0 of the view's own height, so the root starts one full height
        // below its place and slides up over 400 ms. X does not move.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    private void findView(View view) {
        iv_qr_code = view.findViewById(R.id.iv_qr_code);
        ll_root = view.findViewById(R.id.ll_root);
        // A missing or empty "qrurl" asks the dialog to close.
        String qrUrl = getArguments().getString("qrurl");
        if(TextUtils.isEmpty(qrUrl)){
            dismiss();
        }
        // The bitmap is kept in a field so that onDestroy can recycle it.
        qrImage = CommonUtil
                .createQRImage(qrUrl);
        // In the UAT environment the encoded text is also shown as a toast.
        if (ConfigReader.environment
                == "UAT_ENVIRONMENT") {
            UIUtils.showToastSafe(qrUrl);
        }
        iv_qr_code.setImageBitmap(qrImage);
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MethodInfo enter and end calls bracket the handler body, so the tracking
                // covers the dismiss.
                MethodInfo.onClickEventEnter(v, BottomShowQrCodeFragment.class);
                dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when findView never assigned a bitmap.
        if(qrImage != null){
            qrImage.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The lifecycle overrides from here on only forward state to the analytics helper after
        // calling super.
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
