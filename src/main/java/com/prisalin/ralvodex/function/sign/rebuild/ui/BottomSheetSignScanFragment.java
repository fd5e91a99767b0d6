/*
 * Shows a bottom-sheet dialog where a sign-scan record, passed in as the "rebuildSignScanBean"
 * argument, is edited through one of two child fragments: a normal tab and an abnormal tab,
 * swapped in one container by hide and show. Both children report back through callBack, which
 * stores the returned bean and dismisses. onDismiss then forwards the current bean, plus a
 * showKeyBoard request, to the outer BottomSheetSignScanCallBack. An image list beside a photo
 * button collects pictures from PhotographForSignActivity under request code 322, and each new
 * photo is written into the bean with picType 1.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.TipsDialogment;
import com.prisalin.ralvodex.function.mine.activity.SmsAutoSendSettingActivity;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.ImageAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;
import com.prisalin.ralvodex.function.user.bean.SubmitImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetSignScanFragment extends BottomSheetDialogFragment implements View.OnClickListener, SignScanAndDetailListener {

    /**
     * Child manager, so the scan tabs and the tips dialog live inside this sheet and are removed
     * with it.
     */
    private FragmentManager fragmentManager;
    private NormalAndCollectSignScanRebuildFragment normalAndCollectSignScanRebuildFragment;
    private AbnormalSignScanRebuildFragment abnormalSignScanRebuildFragment;
    /**
     * Record being edited. It is loaded from the arguments in onCreateView, replaced whenever a
     * child calls callBack, and handed out on dismiss.
     */
    private RebuildSignScanBean rebuildSignScanBean;
    private int source = 0;
    private int selectPos = 0; // 0 代表普通扫码  1代表异常扫码
    /**
     * Despite the names, these hold text sizes of 18 and 14, which changeSelect applies as sp to
     * the selected and unselected tab titles.
     */
    private float sp16;
    private float sp14;

    private TextView tv_normal_sign, tv_abnormal_sign;
    private ImageView view_normal_sign_line, view_abnormal_sign_line, ivShowPicPhoto;
    private BottomSheetSignScanCallBack bottomSheetSignScanCallBack;
    private Context context;
    private ImageAdapter adapter;
    private RecyclerView rv_img_list;
    /**
     * Images shown by the adapter. Photos are inserted at index 0, so the entry created in
     * initView stays last.
     */
    private List<SubmitImage> images;

    public void setSource(int source) {
        this.source = source;
    }

    public void setBottomSheetSignScanCallBack(BottomSheetSignScanCallBack bottomSheetSignScanCallBack) {
        this.bottomSheetSignScanCallBack = bottomSheetSignScanCallBack;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != bottomSheetSignScanCallBack) {
            bottomSheetSignScanCallBack.callBack(rebuildSignScanBean);
            bottomSheetSignScanCallBack.showKeyBoard();
        }
    }

    @Override
    public void callBack(RebuildSignScanBean rebuildSignScanBean) {
        this.rebuildSignScanBean = rebuildSignScanBean;
        dismiss();
    }

    /**
     * Implemented by the screen that opens the sheet. clear is reached only from the image
     * adapter's clear action, which calls it without a null check, so the callback must be set
     * before that action can run.
     */
    public interface BottomSheetSignScanCallBack {
        void callBack(RebuildSignScanBean rebuildSignScanBean);

        void showKeyBoard();

        void clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        images = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // ADJUST_NOTHING stops the window from resizing when the keyboard opens, so the sheet
        // keeps its height.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            // Opening fully expanded and skipping the collapsed state means a downward drag
            // dismisses the sheet instead of leaving it half open.
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With no context yet, the default dialog is returned without the custom style or
        // outside-touch cancel.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.bottom_sheet_fragment);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof NormalAndCollectSignScanRebuildFragment) {
                normalAndCollectSignScanRebuildFragment = (NormalAndCollectSignScanRebuildFragment) fragment;
            } else if (fragment instanceof AbnormalSignScanRebuildFragment) {
                abnormalSignScanRebuildFragment = (AbnormalSignScanRebuildFragment) fragment;
            }
        }
        float sp = 18;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converting with COMPLEX_UNIT_PX returns the number unchanged, so sp16 becomes 18 and
        // sp14 becomes 14. The display metrics have no effect on the result.
        sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sp, metrics);
        sp = 14;
        DisplayMetrics metrics2 = getResources().getDisplayMetrics();
        sp14 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sp, metrics2);
        View rootView = inflater.inflate(R.layout.fragment_bottom_sheet_sign_scan, container, false);
        slideToUp(rootView);
        // Requires arguments holding a serializable RebuildSignScanBean under this key. initView
        // reads its type at once, so a missing bean fails there.
        rebuildSignScanBean = (RebuildSignScanBean) getArguments().getSerializable("rebuildSignScanBean");
        initView(rootView);
        return rootView;
    }

    /**
     * 从底部滑入的动画效果
     */
    public void slideToUp(View view) {
        // Moves the view from one full own height below its place up to its place, over 400 ms.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View rootView) {
        ImageView ivTipSignScan = rootView.findViewById(R.id.iv_tip_sign_scan);
        TextView tvTipSignScan = rootView.findViewById(R.id.tv_tip_sign_scan);
        TextView tv_sms = rootView.findViewById(R.id.tv_sms);
        tv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BottomSheetSignScanFragment.class);
                startActivity(new Intent(context, SmsAutoSendSettingActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTipSignScan.setOnClickListener(this);
        ivTipSignScan.setOnClickListener(this);
        tv_normal_sign = rootView.findViewById(R.id.tv_normal_sign);
        tv_abnormal_sign = rootView.findViewById(R.id.tv_abnormal_sign);
        view_normal_sign_line = rootView.findViewById(R.id.view_normal_sign_line);
        view_abnormal_sign_line = rootView.findViewById(R.id.view_abnormal_sign_line);
        rv_img_list = rootView.findViewById(R.id.rv_img_list);
        View photoView = rootView.findViewById(R.id.include_photo);
        ivShowPicPhoto = photoView.findViewById(R.id.iv_show_pic_photo);
        ivShowPicPhoto.setOnClickListener(this);
        rootView.findViewById(R.id.view_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 普通扫码
        tv_normal_sign.setOnClickListener(v -> {
            selectPos = 0;
            changeSelect(selectPos);
            NormalSignIn();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 异常
        tv_abnormal_sign.setOnClickListener(v -> {
            selectPos = 1;
            changeSelect(selectPos);
            AbNormalSignIn();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A bean of type 3 opens on the abnormal tab; every other type opens on the normal tab.
        if (3 != rebuildSignScanBean.getType()) {
            changeSelect(0);
            NormalSignIn();
        } else {
            changeSelect(1);
            AbNormalSignIn();
        }
        // Both the add tile and the photo button start the same camera screen with request code
        // 322, so onActivityResult handles the two alike.
        adapter = new ImageAdapter(getActivity(), new ImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                Intent intentInfo = new Intent(context, PhotographForSignActivity.class);
                startActivityForResult(intentInfo, 322);
            }

            @Override
            public void clear() {
                // After clearing, the list is hidden and the single photo button is shown again.
                bottomSheetSignScanCallBack.clear();
                rv_img_list.setVisibility(View.INVISIBLE);
                ivShowPicPhoto.setVisibility(View.VISIBLE);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_img_list.setLayoutManager(layoutManager);
        rv_img_list.setLayoutManager(layoutManager);
        rv_img_list.setAdapter(adapter);
        // Placeholder entry with a fixed text path. When the bean has no images, it adopts this
        // same list object, so later inserts into images also reach the bean.
        SubmitImage submitImages = new SubmitImage();
        submitImages.setPath("添加");
        images.add(submitImages);
        if (ListUtils.isEmpty(rebuildSignScanBean.getImages())) {
            rebuildSignScanBean.setImages(images);
        }
        adapter.setList(images);
        adapter.notifyDataSetChanged();
        // picType 1 marks a bean that already carries photos: its list replaces images, and the
        // list view replaces the photo button. Values 0, 3 and any other keep the placeholder-only
        // list and the button.
        if (CommonUtil.notNull(rebuildSignScanBean.getPicType())) {
            switch (rebuildSignScanBean.getPicType()) {
                case 0:
                case 3:
                    break;
                case 1:
                    if (!ListUtils.isEmpty(rebuildSignScanBean.getImages())) {
                        images = rebuildSignScanBean.getImages();
                        ivShowPicPhoto.setVisibility(View.GONE);
                        rv_img_list.setVisibility(View.VISIBLE);
                        adapter.setList(images);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    private void changeSelect(int position) {
        // Position 0 highlights the normal tab and 1 the abnormal tab. Any other value leaves both
        // unmarked at size 14.
        view_normal_sign_line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        view_abnormal_sign_line.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tv_normal_sign.setTypeface(position == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_normal_sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? sp16 : sp14);
        tv_normal_sign.setTextColor(position == 0 ? Color.parseColor("#FD8904") : Color.parseColor("#999999"));
        tv_abnormal_sign.setTypeface(position == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_abnormal_sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 1 ? sp16 : sp14);
        tv_abnormal_sign.setTextColor(position == 1 ? Color.parseColor("#FD8904") : Color.parseColor("#999999"));

    }

    private void NormalSignIn() {
        // Hiding both existing children first leaves only the chosen tab visible. Each child is
        // created once and afterwards only shown again, so its views and input survive tab
        // switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (normalAndCollectSignScanRebuildFragment == null) {
            // 如果为null，则创建一个并添加到界面上
            normalAndCollectSignScanRebuildFragment = new NormalAndCollectSignScanRebuildFragment();
            transaction.add(R.id.fl_container_sign_scan, normalAndCollectSignScanRebuildFragment);
        } else {
            // 如果不为null，则直接将它显示出来
            transaction.show(normalAndCollectSignScanRebuildFragment);
        }
        // The listener, fromDetails flag and current bean are set on every switch. A reused child
        // therefore always sees the latest bean, including photo changes made after it was
        // created.
        normalAndCollectSignScanRebuildFragment.setNormalAndCollectSignScan(this);
        normalAndCollectSignScanRebuildFragment.setFromDetails(false);
        normalAndCollectSignScanRebuildFragment.setRebuildSignScanBean(rebuildSignScanBean);
        // commitAllowingStateLoss avoids an exception when the tab changes after state was saved,
        // at the cost of the change being dropped on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mirror of NormalSignIn for the abnormal child, using the same container and the same
     * hide-then-add-or-show steps.
     */
    private void AbNormalSignIn() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (abnormalSignScanRebuildFragment == null) {
            // 如果为null，则创建一个并添加到界面上
            abnormalSignScanRebuildFragment = new AbnormalSignScanRebuildFragment();
            transaction.add(R.id.fl_container_sign_scan, abnormalSignScanRebuildFragment);
        } else {
            // 如果不为null，则直接将它显示出来
            transaction.show(abnormalSignScanRebuildFragment);
        }
        abnormalSignScanRebuildFragment.setAbnormalSignScan(this);
        abnormalSignScanRebuildFragment.setFromDetails(false);
        abnormalSignScanRebuildFragment.setRebuildSignScanBean(rebuildSignScanBean);
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (normalAndCollectSignScanRebuildFragment != null) {
            transaction.hide(normalAndCollectSignScanRebuildFragment);
        }
        if (abnormalSignScanRebuildFragment != null) {
            transaction.hide(abnormalSignScanRebuildFragment);
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, BottomSheetSignScanFragment.class);
        switch (v.getId()) {
            case R.id.iv_tip_sign_scan:
            case R.id.tv_tip_sign_scan:
                // Tip dialog with tip_type 2, shown in the child manager under the tag "qssm".
                TipsDialogment tipsDialogment = new TipsDialogment();
                Bundle bundle = new Bundle();
                bundle.putInt("tip_type", 2);
                tipsDialogment.setArguments(bundle);
                tipsDialogment.show(fragmentManager, "qssm");
                break;
            case R.id.iv_show_pic_photo:
                Intent intentInfo = new Intent(context, PhotographForSignActivity.class);
                startActivityForResult(intentInfo, 322);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A result counts only if it carries a "photoPathss" extra
        // naming a file that exists.
        if (322 == requestCode) {
            if (CommonUtil.notNull(data)) {
                String photoPathss = data.getStringExtra("photoPathss");
                if (!TextUtils.isEmpty(photoPathss) && new File(photoPathss).exists()) {
                    SubmitImage subimage = new SubmitImage();
                    subimage.setPath(photoPathss);
                    // Example: images [placeholder] becomes [photo, placeholder], and a second
                    // photo gives [photo2, photo, placeholder]. Setting picType 1 lets a later
                    // sheet opened with this bean show the list again.
                    images.add(0, subimage);
                    adapter.setList(images);
                    adapter.notifyDataSetChanged();
                    rebuildSignScanBean.setPicType(1);
                    rebuildSignScanBean.setImages(images);
                    ivShowPicPhoto.setVisibility(View.GONE);
                    rv_img_list.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtil.release(rebuildSignScanBean);
    }
}
