/*
 * Bottom dialog that lets the user take a photo, pick an image from the gallery, optionally save
 * the current picture, or cancel, and reports the result through PicChooseCallBack. Callers open
 * it with showFragment, which puts the isShowSave flag into the arguments. onCreate reads that
 * flag, onSaveInstanceState and onViewStateRestored carry it across recreation, and bindView uses
 * it to show or hide the save row. The photo and gallery options start other activities for a
 * result; onActivityResult checks the returned file, passes its path to the callback and then
 * closes the dialog. The host activity is kept between onAttach and onDetach for building intents
 * and reaching the content resolver.
 */
package com.prisalin.ralvodex.function.problemOrder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.FileUtil;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.activity.PublicHtmlActivity;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;

import java.io.File;

public class PictureDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 下面弹窗回调接口
     */
    private PicChooseCallBack mPicChooseCallBack;

    public void setInterface(PicChooseCallBack mPicChooseCallBack) {
        this.mPicChooseCallBack = mPicChooseCallBack;
    }

    /**
     * Static entry point that builds a new instance. The instance overloads below do the same work
     * on the instance passed in and never touch the one they are called on.
     */
    public static void showFragment(FragmentActivity activity, PicChooseCallBack mPicChooseCallBack , boolean isShowSave) {
        PictureDialogFragment pictureDialogFragment = new PictureDialogFragment();
        pictureDialogFragment.setInterface(mPicChooseCallBack);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowSave",isShowSave);
        pictureDialogFragment.setArguments(bundle);
        pictureDialogFragment.show(activity.getSupportFragmentManager());
    }

    public void showFragment(AppCompatActivity activity, PictureDialogFragment pictureDialogFragment, PicChooseCallBack mPicChooseCallBack , boolean isShowSave) {
        pictureDialogFragment.setInterface(mPicChooseCallBack);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowSave",isShowSave);
        pictureDialogFragment.setArguments(bundle);
        pictureDialogFragment.show(activity.getSupportFragmentManager());
    }
    public void showFragment(PublicHtmlActivity activity, PictureDialogFragment pictureDialogFragment, PicChooseCallBack mPicChooseCallBack, boolean isShowSave) {
        pictureDialogFragment.setInterface(mPicChooseCallBack);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowSave",isShowSave);
        pictureDialogFragment.setArguments(bundle);
        pictureDialogFragment.show(activity.getSupportFragmentManager());
    }
    public void showFragment(RebuildPublicHtmlActivity activity, PictureDialogFragment pictureDialogFragment, PicChooseCallBack mPicChooseCallBack, boolean isShowSave) {
        pictureDialogFragment.setInterface(mPicChooseCallBack);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowSave",isShowSave);
        pictureDialogFragment.setArguments(bundle);
        pictureDialogFragment.show(activity.getSupportFragmentManager());
    }
    /**
     * 取消
     */
    public void cancelFragment() {
        getDialog();
        dismissDialog();
    }

    /**
     * Assigned in onAttach by casting the context, so the host must be a FragmentActivity. It is
     * null after onDetach; the camera intent and the gallery cleanup both read it.
     */
    private FragmentActivity mActivity;
    /**
     * 是否展示保存图片
     */
    private boolean isShowSave;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setLocal(BaseDialogFragment.Local.BOTTOM);
        super.onCreate(savedInstanceState);
        Bundle bundle  = getArguments();
        if(bundle!=null){
            // If there are no arguments, isShowSave stays false and the save row is hidden.
            isShowSave = bundle.getBoolean("isShowSave");
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
        // On recreation, this replaces the argument value with the one written in
        // onSaveInstanceState.
        if(savedInstanceState!=null){
            isShowSave = savedInstanceState.getBoolean("isShowSave");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState!=null){
            outState.putBoolean("isShowSave",isShowSave);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void bindView(View view) {
        // The back-key handler is attached only if the dialog already exists at this point.
        onKeyListener();
        view.findViewById(R.id.tv_photograph).setOnClickListener(this);
        view.findViewById(R.id.tv_select_from_album).setOnClickListener(this);
        View tv_save_photo = view.findViewById(R.id.tv_save_photo);
        if(isShowSave){
            tv_save_photo.setVisibility(View.VISIBLE);
        }else{
            tv_save_photo.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden; a hidden row cannot be tapped.
        tv_save_photo.setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_take_picture;
    }

    @Override
    protected boolean isCancel() {
        return true;
    }

    private void onKeyListener() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Consumes the back key so it never closes the dialog; the user has to tap
                        // cancel or choose an option.
                        return true;
                    } else return false; // 默认返回 false
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PictureDialogFragment.class);
        switch (v.getId()) {
            case R.id.tv_photograph://通过拍照获取图片
                callCamera();
                break;
            case R.id.tv_save_photo://保存照片
                callSaveImage();
                break;
            case R.id.tv_select_from_album://通过相册选择
                callAlbum();
                break;
            case R.id.cancel:
                dismissDialog();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 跳转相册
     */
    private void callAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        // Swaps the action to GET_CONTENT while keeping the gallery URI and image type set above.
        // Request code 2019 is what onActivityResult matches for this flow.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2019);
    }

    /**
     * 拍照界面
     */
    private void callCamera() {
        Intent intent=null;
        // Devices whose model name contains "SM" use CameraActivity and all others use
        // PhotographForSignActivity. Both start under request code 2018 and must return the path
        // in the "photoPathss" extra.
        if(Build.MODEL.contains("SM")){
            intent = new Intent(mActivity, CameraActivity.class);
        }else{
            intent = new Intent(mActivity, PhotographForSignActivity.class);
        }
        startActivityForResult(intent, 2018);
    }

    /**
     * 点击保存图片
     */
    private void callSaveImage(){
        // Saving is left to the callback; the dialog closes whether or not a callback is set.
        if(mPicChooseCallBack!=null){
            mPicChooseCallBack.savePicToLocal();
        }
        dismissDialog();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent returns here without dismissing, so the dialog stays open.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (2019 == requestCode && Activity.RESULT_OK == resultCode && CommonUtil.notNull(uri)) {
            // If the path resolves to null, every check is skipped and the flow falls through to
            // dismissDialog with no message.
            String picPath = PictureUtils.getPath_above19(mActivity, uri);
            /**
             * 检查图片是否存在
             */
            if (picPath != null) {
                byte[] buffer = FileUtil.readFileBytes(picPath);
                // Accepts only files that read into more than 20 * 1024 = 20480 bytes. A
                // 15000-byte file, or one that cannot be read, takes the else branch.
                if (buffer != null && 20 * 1024 < buffer.length) {
                    if (TextUtils.isEmpty(picPath) || (!new File(picPath).exists()) ) {
                        UIUtils.showToastSafe("图片加载失败!");
                        // This return skips dismissDialog, keeping the dialog up for another try.
                        return;
                    }else{
                        if(mPicChooseCallBack!=null){
                            mPicChooseCallBack.getPictureVaildCompressedPath(picPath);
                        }
                    }
                } else {
                    try {
                        // The rejected file is the user's own picture, so it and its media-store
                        // row are left as they are; a scan broadcast on the picked URI follows.
                        // Any exception still ends in the same message.
                        Intent intentFile = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From Android N on, the broadcast carries read permission for the
                            // content URI.
                            intentFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intentFile.setData(uri);
                        mActivity.sendBroadcast(intentFile);
                        UIUtils.showToastSafe("图片不可用,请重新选择!");
                    } catch (Exception e) {
                        UIUtils.showToastSafe("图片不可用,请重新选择!");
                    }
                }
            }
        } else if (requestCode == 2018 && resultCode == -1) {
            // Any exception in this block drops the photo without a message and still reaches
            // dismissDialog.
            try {
                String photoPath = data.getStringExtra("photoPathss");
                // An empty path, or a path with no file on disk, shows a message and returns,
                // leaving the dialog open.
                if (TextUtils.isEmpty(photoPath) || (!new File(photoPath).exists())) {
                    UIUtils.showToastSafe("图片加载失败!");
                    return;
                } else {
                    if (photoPath != null) {
                        if(mPicChooseCallBack!=null){
                            mPicChooseCallBack.getPictureVaildCompressedPath(photoPath);
                        }
                    } else {
                        UIUtils.showToastSafe("图片加载失败!");
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reached after a hand-off, a rejected small file, a null album path, a non-matching
        // result or a caught exception. Only the early returns above keep the dialog open.
        dismissDialog();
    }

    /**
     * 底部dialogFragment回调
     *
     */
    public interface PicChooseCallBack {
        /**
         * 获取到一个合法图片压缩的路径
         * @param picPath 图片路径
         */
        void getPictureVaildCompressedPath(String picPath);

        /**
         * 保存到本地
         */
        void savePicToLocal();
    }
}
