/*
 * Lets the user enter a free-text address by typing, by speech or by photo OCR, then parses it and
 * returns an AddressBean to the caller. Voice input goes through SpeechTool, and onResults appends
 * the recognized text to the text box. Photo input goes through CameraActivity or the album, then
 * the cropper, then OCRRequest, whose detail address is written into the text box. commitData
 * validates the text and posts it to the server parser. Every failure path falls back to local
 * parsing with IntelligenceUtils, and both paths end with result code 109 and finish. mCall holds
 * the current OCR call so it can be cancelled.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.orc.hawei.OCRRequest;
import com.prisalin.ralvodex.common.orc.hawei.OCRResolveRes;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.IntelligenceUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.bean.AddressBean;
import com.prisalin.ralvodex.function.myClient.net.request.AnalysisAddressReq;
import com.prisalin.ralvodex.function.myClient.net.response.AnalysisAddressRes;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;
import com.prisalin.ralvodex.function.mytools.dialog.LoadingDialog;
import com.prisalin.ralvodex.receiveModule.order.baidu.SpeechTool;
import com.prisalin.ralvodex.receiveModule.utils.LogUtils;
import com.prisalin.ralvodex.receiveModule.view.EmojiEditText;

import java.io.File;

import okhttp3.Call;

public class SmartInputActivity extends BaseActivity implements View.OnClickListener, SpeechTool.ResultsCallback, TextWatcher {

    private EmojiEditText etContent;
    private Button btnVoice, btnDiscern, btnCommit;
    private TextView tvCount,tvClear;
    private Uri mUri;
    private File tempFile;
    private IntelligenceUtils mIntelligenceUtils;
    /**
     * This is the trimmed text captured by commitData, and localAnalysis reads it later.
     */
    private String content;
    private FragmentActivity mActivity;
    private CenterDialog centerDialog;
    private AnimationDrawable rocketAnimation;
    private SpeechTool speechTool;
    private LoadingDialog mDialog;
    /**
     * Holds the latest OCR call, either the token request or the text request. It is cancelled
     * when the loading dialog is dismissed, before a new crop result is processed, and in
     * onDestroy.
     */
    private Call mCall;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_smart_input);
        mActivity = this;
        speechTool = new SpeechTool();


    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("智能录入");
    }

    @Override
    protected void initView() {
        super.initView();
        etContent = (EmojiEditText) findViewById(R.id.et_content);
        btnVoice = (Button) findViewById(R.id.btn_voice);
        btnDiscern = (Button) findViewById(R.id.btn_discern);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvClear = (TextView) findViewById(R.id.tv_clear);
        etContent.setNeedRedText(true);
        initData();
        initClickLister();
    }

    protected void initClickLister() {
        btnVoice.setOnClickListener(this);
        btnDiscern.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        etContent.addTextChangedListener(this);
    }

    private void initData() {
        mIntelligenceUtils = new IntelligenceUtils(mActivity);
        mDialog = new LoadingDialog(mActivity);
        // Any dismissal of the loading dialog cancels the OCR call still running. That includes a
        // dismissal by the user and one made by the success or failure handlers.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mCall != null) {
                    mCall.cancel();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // Routes the four clickable views. The clear link empties the text, and through
        // afterTextChanged this also resets finalAddress and the counter.
        switch (v.getId()) {
            case R.id.btn_discern:
                pictureDiscern();
                break;
            case R.id.btn_voice:
                voiceInput();
                break;
            case R.id.btn_commit:
                commitData();
                break;
            case R.id.tv_clear:
                etContent.setText("");
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void voiceInput() {
        // A fresh CenterDialog is created for each voice session, with R.id.iv_close passed as its
        // clickable item id.
        centerDialog = new CenterDialog(mActivity, R.layout.pop_mobile_address, new int[]{R.id.iv_close});
        centerDialog.show();
        ImageView iv_voice = (ImageView) centerDialog.findViewById(R.id.iv_voice);
        iv_voice.setBackgroundResource(R.drawable.scan_voice);
        // The background drawable is an animation. Stopping it before start makes it begin again
        // from its first frame if it was already running.
        rocketAnimation = (AnimationDrawable) iv_voice.getBackground();
        if (rocketAnimation.isRunning()) {
            rocketAnimation.stop();
        }
        rocketAnimation.start();

        // SpeechTool is set up each session with this activity as its callback, so recognized text
        // arrives in onResults.
        speechTool.init(mActivity, this);
        speechTool.start();
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog centerDialog, View v) {
                // Closing the dialog by hand tears down the speech session and stops the animation
                // before dismissing.
                speechTool.onDestroy();
                if (rocketAnimation.isRunning()) {
                    rocketAnimation.stop();
                }
                centerDialog.dismiss();
            }
        });

    }

    /**
     * afterTextChanged rewrites this on every edit so it always equals the text box, which means
     * speech results are appended to whatever is already typed.
     */
    private String finalAddress = "";

    @Override
    public void onResults(String results) {
        LogUtils.d("result", "result-->" + results);
        // The dialog, the speech session and the animation are torn down before the empty check.
        // An empty result therefore still closes the voice UI and leaves the text unchanged.
        centerDialog.dismiss();
        speechTool.onDestroy();
        if (rocketAnimation.isRunning()) {
            rocketAnimation.stop();
        }
        if (StringUtils.isEmpty(results)) {
            return;
        }
        // Example: the box holds "A Road" and speech returns " No. 5", so the box becomes "A Road
        // No. 5". setText then fires afterTextChanged, which stores the same string back.
        finalAddress = finalAddress + results;
        etContent.setText(finalAddress);
    }

    private void pictureDiscern() {
        // Bottom sheet with three choices: photo leads to callCamera, album leads to callAlbum,
        // and cancel just closes. Each handler dismisses the sheet first.
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_photo, null);
        TextView tv_photo = (TextView) dialogView.findViewById(R.id.tv_photo);
        TextView tv_album = (TextView) dialogView.findViewById(R.id.tv_album);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SmartInputActivity.class);
                dialog.dismiss();
                callCamera();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SmartInputActivity.class);
                dialog.dismiss();
                callAlbum();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SmartInputActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void callCamera() {
        // The file is named by the current time in milliseconds under the external storage root,
        // so each capture gets a new name.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Intent openCameraIntent = new Intent(mContext, CameraActivity.class);
        openCameraIntent.putExtra("isCompress", false);
        // From Android N a file URI may not be passed to another activity in an intent, so a
        // FileProvider content URI with write permission is used instead. Earlier versions use a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mUri = FileProvider.getUriForFile(mActivity,
                    "com.prisalin.bmappl",
                    tempFile);
        } else {
            mUri = Uri.fromFile(tempFile);
        }
        // onActivityResult handles the result under request code 106 and reads the photo path from
        // the returned extras, not from mUri.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        //启动相机程序
        startActivityForResult(openCameraIntent, 106);
    }

    private void callAlbum() {
        // With no source URI, the cropper lets the user pick an image first, and its result comes
        // back under CROP_IMAGE_ACTIVITY_REQUEST_CODE. Rotation, flipping and guidelines are
        // turned off.
        CropImage.activity()
                .setAllowRotation(false)
                .setAllowFlipping(false)
                .setAllowCounterRotation(false)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .start(mActivity);
    }

    private void commitData() {
        // Validation runs on a copy with commas removed, so text made only of commas counts as
        // empty. The 100-character limit, however, is checked on the trimmed text with its commas
        // kept.
        content = etContent.getText().toString().trim();
        String replaceContent = content.replaceAll("[,]", "");
        replaceContent = replaceContent.replaceAll("[,]", "");
        if (StringUtils.isEmpty(replaceContent)) {
            UIUtils.showToastSafe("解析内容不能为空");
            return;
        }
        // Any occurrence of "null" in any letter case, such as "Null Street", is rejected before
        // sending.
        if (replaceContent.toLowerCase().contains("null")) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("解析内容包含特殊字符");
            return;
        }
        if (content.length() > 100) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("解析内容不能超过100个字符");
            return;
        }
        AnalysisAddressReq requst = new AnalysisAddressReq();
        AnalysisAddressReq.AnalysisAddressRequest data = new AnalysisAddressReq.AnalysisAddressRequest();
        data.setAddress(content);
        requst.setData(data);
        // The server's reply is handled in analysisAddressTask, and every outcome ends by
        // returning an address and finishing.
        analysisAddressTask.sendPostJsonAsyncRequest("C265", requst, true);
    }

    /**
     * Only a non-null body whose result flag is true uses the server's data. A null response, a
     * null body, a false result, a false message or an error all fall back to localAnalysis on the
     * same content.
     */
    private HttpTask analysisAddressTask = new HttpTask<AnalysisAddressReq, AnalysisAddressRes>(mContext) {

        @Override
        public void onTrueMsg(AnalysisAddressReq request, AnalysisAddressRes response) {
            if (!CommonUtil.notNull(response)) {
                localAnalysis();
                return;
            }

            if (!CommonUtil.notNull(response.getBody())) {
                localAnalysis();
                return;
            }

            AnalysisAddressRes.AnalysisAddressResponse body = response.getBody();

            if (body.isResult()) {
                AddressBean addressBean = CommonUtil.getAddressBean(body.getData(), mIntelligenceUtils);

                Intent intent = new Intent();
                intent.putExtra("intelligence", addressBean);
                // 109 is the result code the caller receives with the "intelligence" extra.
                // localAnalysis uses the same code and key, so the caller handles both parsers
                // alike.
                setResult(109, intent);
                finish();
            } else {
                localAnalysis();
            }
        }

        @Override
        public void onFalseMsg(AnalysisAddressReq request, AnalysisAddressRes response) {
            localAnalysis();
        }

        @Override
        public void onErrorMsg(AnalysisAddressReq request) {
            localAnalysis();
        }
    };


    private void localAnalysis() {
        // Parses the text on the device using the content saved by commitData. It runs on every
        // server failure path, so content must already be set before the request is sent.
        AddressBean addressBean = mIntelligenceUtils.analysis(content);
        Intent intent = new Intent();
        intent.putExtra("intelligence", addressBean);
        setResult(109, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling the camera or the cropper
        // leaves the text unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 106://相机拍照获取照片
                // The camera screen signals success with the isPhotoed flag and returns its file
                // path. A missing or nonexistent file shows a load-failure toast instead of
                // opening the cropper.
                if (CommonUtil.notNull(data) && data.getBooleanExtra("isPhotoed", false)) {
                    String photoPath = data.getStringExtra("photoPathss");

                    if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {
                        UIUtils.showToastSafe("图片加载失败");
                        return;
                    }
                    // The photo goes through the same cropper as album images, so both paths end
                    // up in the crop case below.
                    CropImage.activity(Uri.fromFile(new File(photoPath)))
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .setAllowCounterRotation(false)
                            .setGuidelines(CropImageView.Guidelines.OFF)
                            .start(mContext);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE://图片裁剪
                //识别裁剪后图片中的地址
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // The cropped file is decoded to a bitmap and converted to Base64 for the OCR
                // request.
                Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(result.getUri().getPath());
                String base64Str = Utils.bitmapToBase64(bitmap);

                // Any earlier OCR call is cancelled before the loading dialog is shown and a new
                // call starts, so only the latest image fills the text box.
                if (mCall != null) {
                    mCall.cancel();
                }
                mDialog.show();

                // With no cached token, a token is fetched first and the image request is chained
                // in its success callback. Otherwise the cached token is used directly.
                if (TextUtils.isEmpty(OCRRequest.OCRTOKEN)) {
                    resolveImageWithToken(base64Str);
                } else {
                    resolveImage(base64Str, OCRRequest.OCRTOKEN);
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE://图片裁剪出错
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("图片裁剪出错");
                break;
            default:
                break;
        }
    }

    private void resolveImageWithToken(final String base64Str) {
        mCall = OCRRequest.getOCRToken(new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(OCRResolveRes.ResolveContactInfo contactInfo, String token) {
                resolveImage(base64Str, token);
            }

            @Override
            public void onFailure(String message) {
                // A token failure closes the loading dialog, which also fires the dismiss listener
                // that cancels mCall.
                mDialog.dismiss();
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("解析失败");
            }
        });
    }

    private void resolveImage(String base64Str, String token) {
        mCall = OCRRequest.getOCRImageText(base64Str, token, new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(final OCRResolveRes.ResolveContactInfo contactInfo, String token) {
                if (!CommonUtil.notNull(contactInfo)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                    UIUtils.showToastSafe("解析失败");
                    return;
                }
                // The update is posted to the main thread because the callback may arrive off it.
                // Only the detail address from the OCR result goes into the box.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        // Setting the text fires afterTextChanged, so finalAddress and the counter
                        // follow the recognized address.
                        etContent.setText(contactInfo.getDetail_address());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(message);
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps finalAddress equal to the whole current text, so the next speech result is
        // appended to it.
        finalAddress = s.toString();
        // The counter shows the raw length against 100 and turns red past the limit. For example,
        // 101 characters shows "101/100" in red. commitData separately rejects more than 100
        // characters after trimming.
        int length = etContent.getText().toString().length();
        String count = length + "/100";
        if (length > 100) {
            tvCount.setTextColor(Color.RED);
        } else {
            tvCount.setTextColor(Color.BLACK);
        }
        tvCount.setText(count);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running OCR call before teardown, so the network work does not outlive the
        // screen.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        super.onDestroy();
    }
}
