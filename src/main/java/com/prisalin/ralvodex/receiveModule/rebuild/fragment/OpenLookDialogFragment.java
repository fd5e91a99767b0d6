/*
 * Bottom sheet for the inner-item inspection step of a receive order: it loads the order's
 * existing photos into a three-column grid, lets the user add photos from a camera screen or
 * delete them, and on confirm either warns that too few photos exist or saves them to the database
 * and hides itself. All state comes from the arguments read in onCreateDialog, and
 * mPhotographModelNews is the one list shared by the adapter, the add and delete paths and the
 * save path. Newly taken photos are compressed to a file, decoded, converted to a model and
 * appended before the grid is refreshed.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CheckOrderUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.RebuildImageAdapter;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;

public class OpenLookDialogFragment extends BottomSheetDialogFragment {
    private ImageView iv_close;
    private ImageView iv_clear;
    private Button btn_sure;
    private RebuildImageAdapter imageAdapter;
    private RecyclerView rv_select_image;
    private Activity mContext;
    /**
     * Taken from the content view's parent, the sheet container, and used to expand the sheet on
     * start and hide it on close or save.
     */
    private BottomSheetBehavior<View> mBehavior;
    private UserInfo mUserInfo;
    private String receiveOrderId;
    private String isInnerChecked;
    private String isProtocolCustomer;
    private PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    private String mailNo;
    private InspectionPieceManager mInspectionPieceManager;
    /**
     * Entry 0 is treated as a blank add-photo slot: btnSure counts size()-1 photos and removes
     * index 0 before saving.
     */
    private ArrayList<PhotographModelNew> mPhotographModelNews;
    private OnGetPhotoLister photoLister;

    public OpenLookDialogFragment() {
        // Required empty public constructor
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View view = View.inflate(getContext(), R.layout.fragment_open_look, null);
        dialog.setContentView(view);
        // view.getParent() is only the sheet container after setContentView, so this must follow
        // it.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());

        // Requires non-null arguments; receiveOrderId must be read before initView, because
        // initData loads the photos by it.
        receiveOrderId = getArguments().getString("receiveOrderId");
        isInnerChecked = getArguments().getString("isInnerChecked");
        isProtocolCustomer = getArguments().getString("isProtocolCustomer");
        mailNo = getArguments().getString("mailNo");
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
        slideToUp(view);
        // initView must run before initClick, which sets listeners on the views it finds.
        initView(view);
        initClick();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BottomSheetDialog) getDialog()).getWindow().
                findViewById(R.id.design_bottom_sheet).
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Opens fully expanded instead of at the peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * 从底部向上滑动动画
     */
    public void slideToUp(View view) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    private void initView(View view) {
        iv_close=view.findViewById(R.id.iv_close);
        iv_clear=view.findViewById(R.id.iv_clear);
        btn_sure=view.findViewById(R.id.btn_sure);
        rv_select_image=view.findViewById(R.id.rv_select_image);
        initData();
    }

    private void initClick() {
        iv_close.setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_sure.setOnClickListener(v -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    private void initData() {
        mContext = getActivity();
        mUserInfo = CommonUtil.getCurrentUser();
        mInspectionPieceManager = new InspectionPieceManager(mContext);
        showInspectPiece();

    }
    private void closeDialog() {
        // A BottomSheetDialog cancels itself once its sheet reaches STATE_HIDDEN, so hiding also
        // closes the dialog.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
    private void showInspectPiece() {
        imageAdapter = new RebuildImageAdapter(mContext);
        rv_select_image.setAdapter(imageAdapter);
        rv_select_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter and this fragment share the same list object, so later add, delete and save
        // changes act on what the grid shows.
        mPhotographModelNews = mInspectionPieceManager.initImgs(receiveOrderId);
        imageAdapter.setDatas(mPhotographModelNews);
        imageAdapter.setOnPicClickListener(new RebuildImageAdapter.OnPicClickListener() {
            @Override
            public void onPicClick() {
                photograph();
            }

            @Override
            public void onDelPicClick(PhotographModelNew pmn, int position) {
                // Removes by the adapter's position, which matches the list index because the
                // adapter was given this same list.
                mPhotographModelNews.remove(position);
                imageAdapter.setDatas(mPhotographModelNews);
            }
        });
    }


    /**
     * 查看内件拍照
     */
    private void photograph() {
        // Devices whose model name contains "MX" use PhotographForSignActivity and all others use
        // CameraActivity; both must return the "isPhotoed" and "photoPathss" extras read in
        // showPhoto.
        Intent intentTakePhoto = Build.MODEL.contains("MX") ? new Intent(mContext, PhotographForSignActivity.class) : new Intent(mContext, CameraActivity.class);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under request code 106.
        startActivityForResult(intentTakePhoto, 106);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 106:
                // A cancelled camera screen adds nothing.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                showPhoto(data);
                break;
            default:
                break;
        }
    }

    private void showPhoto(Intent data) {
        if (data.getBooleanExtra("isPhotoed", false)) {
            String imgUri = data.getStringExtra("photoPathss");
            // An empty path or a file that no longer exists shows a toast and leaves the list
            // unchanged.
            if (TextUtils.isEmpty(imgUri) || !new File(imgUri).exists()) {
                UIUtils.showToastSafe("图片加载失败");
                return;
            }
            File imgFile = new File(imgUri);
            //图片压缩
            File compressedImage = new Compressor.Builder(mContext)
                    .setMaxWidth(320)
                    .setMaxHeight(240)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .build()
                    .compressToFile(imgFile);
            Bitmap bitmap = PictureUtils.decodeBitmap(compressedImage);
            // Appended after the existing entries, so the blank slot stays at index 0.
            mPhotographModelNews.add(mInspectionPieceManager.transPhotoModel(bitmap,"",receiveOrderId));
            imageAdapter.setDatas(mPhotographModelNews);
            // The bitmap is recycled right after conversion, so anything still holding this Bitmap
            // object would hold a recycled bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap.isRecycled();
            }
        }

    }


    private void btnSure() {
        // The count leaves out the blank slot: a placeholder plus two photos gives 2, and a null
        // list gives 0.
        boolean s = CheckOrderUtils.checkLookOrder(isProtocolCustomer, mUserInfo, isInnerChecked, mPhotographModelNews == null ? 0 : (mPhotographModelNews.size()-1));
        // True means the inspection rule is not met; the prompt is shown and the sheet stays open
        // with nothing saved.
        if(s){
               //没有照片提示弹框;
            showInspectionPieceDialog();
        }else {
            // 去掉list中添加空白图片
            if (!ListUtils.isEmpty(mPhotographModelNews)) {
                // Removes the blank slot from the shared list itself, so only real photos are
                // inserted under this mailNo and receiveOrderId.
                mPhotographModelNews.remove(0);
            }
            mPhotographModelNewDaoUtils.batchInsert(mPhotographModelNews, mailNo, receiveOrderId);
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }
    /**
     * Built on the first prompt and reused afterwards.
     */
    private MaterialDialog dialog;
   public void setPhotoLister(OnGetPhotoLister photoLister){
        this.photoLister=photoLister;
   }
   public interface OnGetPhotoLister{
        void  getPhoto();
   }
    /**
     * 验视内件提示弹窗
     */
    public void showInspectionPieceDialog() {
        // The %s is filled with the required photo count before the HTML is parsed.
        String content = "<font color='#111111'>根据邮政局政策要求，揽件需要先验视内件，并至少拍摄</font><font color='#FD8904'>%s张</font><font color='#111111'>照片上传</font>";
        // Read from shared preferences under the current user's mobile number, falling back to
        // "2".
        String count = ShaPreHelper.readShaPre(mUserInfo.getMobile(), SPController.id.INSPEC_PIECE_CONFIG_COUNT, "2");
        // The text is fixed when the dialog is first built, so a count changed later is not shown
        // until a new fragment is created.
        if (dialog == null) {
            dialog = DialogUtils.updateDialog(mContext
                    , "请验视内件"
                    , Html.fromHtml(String.format(content, count))
                    , "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, OpenLookDialogFragment.class);
                            dialog.dismiss();
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            // The button only dismisses the prompt, leaving the bottom sheet open so more photos
            // can be taken.
            dialog.setGravityLeft();
        }
        dialog.show();
    }
}
