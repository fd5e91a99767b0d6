/*
 * Lets the user photograph their work clothes for a pending check and queue the result for upload.
 * init loads a CheckWearWorkClothes record from shared preferences under a key built from the
 * current user's mobile number, and closes the screen when that record has no check id. The photo
 * button starts LogoManager recognition (request 257) or PhotographForSignActivity (request 273),
 * depending on status. onActivityResult records the image path and status, shows the image and
 * rebuilds the controls through setUpView. Submitting writes the completed record back under the
 * same key, starts SubmitCheckClothService and finishes with RESULT_OK.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yd.logo.lib.LogoManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WaterMarkUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.user.bean.CheckWearWorkClothes;
import com.prisalin.ralvodex.function.user.service.SubmitCheckClothService;

import id.zelory.compressor.Compressor;

import java.io.File;

import me.jessyan.autosize.internal.CustomAdapt;

public class CheckClothesActy extends BaseActivity implements View.OnClickListener, CustomAdapt {

    private ImageView               mIv_showPic;         // 展示照片
    private TextView                mTv_check_clothes_des1;
    private LinearLayout            mLl_des2;
    private Button                  btn_pic, btn_submit_pic;      // 上传图片
    private CheckWearWorkClothes    mClothesBean;
    private String                  mPath;              //照片路径
    private UserInfo                mUserInfo;
    /**
     * -2 until a result arrives; 0 means recognition passed, 1 is shown as a retry, -1 switches
     * the next click to the manual camera, and 2 marks a manual photo.
     */
    private int                     status    = -2;
    private TextView tv_smartresult;
    private WaterMarkUtils waterMarkUtils;
    private String                  mCheck_id;          //   审核编号

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_check_workclothes);
        if (DeviceType.getType() == DeviceType.Mobile) {
            // Only DeviceType.Mobile devices unregister FastScanManager here.
            FastScanManager.getInstance().unRegister();
        }

        waterMarkUtils = new WaterMarkUtils();


        mUserInfo = CommonUtil.getCurrentUser();
        // doSubmitTask saves to this same key, so submitting overwrites the record read here.
        mClothesBean = (CheckWearWorkClothes) ShaPreHelper.readObject(this, "check_wear_workclothes_new_682" + mUserInfo.getMobile());


        if (mClothesBean == null) {
            // An empty bean has no check id, so a user with no saved record always reaches the
            // finish below.
            mClothesBean = new CheckWearWorkClothes();
        }

        mCheck_id = mClothesBean.getCheck_id();

        // The check id is needed later to build the OSS picture name, so without one the screen
        // ends with RESULT_CANCELED.
        if (TextUtils.isEmpty(mCheck_id)) {
            UIUtils.showToastSafe("数据异常,请稍后重试");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("工服标准化检测");
    }

    @Override
    protected void initView() {
        super.initView();
        mIv_showPic = (ImageView) findViewById(R.id.iv_showPic);
        mTv_check_clothes_des1 = (TextView) findViewById(R.id.tv_check_clothes_des1);
        mLl_des2 = (LinearLayout) findViewById(R.id.ll_des2);
        btn_pic = (Button) findViewById(R.id.btn_pic);
        btn_submit_pic = (Button) findViewById(R.id.btn_submit_pic);
        tv_smartresult = (TextView) findViewById(R.id.tv_smartresult);

        btn_pic.setOnClickListener(this);
        btn_submit_pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_pic) {

            // The early return repeats the end-of-click tracking calls that the normal path makes
            // at the bottom of the method.
            if (CommonUtil.isFastDoubleClick(1000, "click_later")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请1秒后再试！");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Example: on the first click status is -2, so recognition runs; if recognition
            // returns -1, the next click opens the manual camera.
            if (status == -1 || status == 2) {
                callCamera();
            } else {
                callSmart();
            }

        } else if (v.getId() == R.id.btn_submit_pic) {
            doSubmitTask();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257 && resultCode == RESULT_OK && data != null) {
            // The path is cleared first, so a load failure leaves setUpView without a file. The
            // empty-extra return below skips setUpView, which leaves the old controls in place.
            mPath = "";
            // A missing status extra becomes -1, which routes the next click to the manual camera.
            status = data.getIntExtra("result_key_status", -1);  // 0: 识别成功
            String stringExtra = data.getStringExtra("result_key_file_path");
            if (TextUtils.isEmpty(stringExtra)) {
                UIUtils.showToastSafe("图片加载失败");
                return;
            }
            File file = new File(stringExtra);
            if (!TextUtils.isEmpty(stringExtra) && file.exists()) {
                long length = file.length();
                LogUtils.d("booleanExtra:" + status + ",stringExtra: " + stringExtra + ",length:" + length);

                mPath = stringExtra;
                showPic(stringExtra);

            } else {
                UIUtils.showToastSafe("图片加载失败");
            }
            // Any non-zero status, including 1 and -1, is announced as a failure.
            if (status != 0) {  //识别失败
                VoiceUtilsNew.getInstance().speak(this, "识别失败");
            } else {
                VoiceUtilsNew.getInstance().speak(this, "识别成功");
            }
            setUpView();
        } else if (requestCode == 273 && resultCode == RESULT_OK && data != null) {
            mPath = "";
            // A manual photo always sets status 2, whether or not the file then loads.
            status = 2;

            String stringExtra = data.getStringExtra("photoPathss");
            if (TextUtils.isEmpty(stringExtra)) {
                UIUtils.showToastSafe("图片加载失败");
                return;
            }
            File file = new File(stringExtra);
            if (!TextUtils.isEmpty(stringExtra) && file.exists()) {
                long length = file.length();
                LogUtils.d("booleanExtra:" + status + ",stringExtra: " + stringExtra + ",length:" + length);
                mPath = compress(stringExtra);
                mPath = stringExtra;
                showPic(stringExtra);

            } else {
                UIUtils.showToastSafe("图片加载失败");
            }
            setUpView();
        }
    }


    private void showPic(String falg) {

        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(falg);
        // The default has four fields ("0.0|0.0|0.0| " splits into four), so without a stored
        // five-field location the image is shown without a watermark.
        String gps_location2 = SPController.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");

        if (!StringUtils.isEmpty(gps_location2) && 5 == gps_location2.split("\\|").length) {

            String[] split = gps_location2.split("\\|");
            String timer = DateFormatUtils.getCurrentTime();

            // In the watermark branch a failed decode leaves the previous image showing. In the
            // else branch a null bitmap is set directly.
            if (bitmap != null) {
                // 增加水印
                Bitmap bitmapAddWater = waterMarkUtils.addWaterMark(bitmap, timer + "\n" +
                        split[3] +
                        split[4]);
                mIv_showPic.setImageBitmap(bitmapAddWater);
            }


        }else{
            mIv_showPic.setImageBitmap(bitmap);
        }

    }


    private void setUpView() {

        // Swaps the initial description for the result area before the status-specific labels are
        // applied.
        mLl_des2.setVisibility(View.VISIBLE);
        mTv_check_clothes_des1.setVisibility(View.GONE);
        tv_smartresult.setVisibility(View.VISIBLE);


        // Status 1 keeps the button available for another attempt. Statuses 0 and 2 hide it, so no
        // further photo can be taken on this screen.
        if (status == 1) {
            btn_pic.setText("重新识别");
            tv_smartresult.setText("请确保正确着装");
        } else if (status == 0) {
            btn_pic.setVisibility(View.GONE);
            tv_smartresult.setText("检验通过");
        } else if (status == -1) {
            btn_pic.setText("手工拍照");
            tv_smartresult.setVisibility(View.GONE);
        } else if (status == 2) {
            btn_pic.setText("手工拍照");
            btn_pic.setVisibility(View.GONE);
            tv_smartresult.setText("拍照完成");
        }

        // 按钮
        if (StringUtils.strNotNull(mPath) && new File(mPath).exists()) {
            // Submit appears only when mPath names an existing file. This check runs after the
            // status labels, so its "请重新操作" text replaces them.
            btn_submit_pic.setVisibility(View.VISIBLE);
        } else {
            tv_smartresult.setText("请重新操作");
            btn_submit_pic.setVisibility(View.GONE);

            // Blanks the picture fields in the in-memory bean only; shared preferences are not
            // written here.
            mClothesBean.setPicTime("");
            mClothesBean.setPhoto_url("");
            mClothesBean.setOssPicName("");
        }
    }

    private void callCamera() {
        // 273 matches the onActivityResult branch, which reads the "photoPathss" extra.
        Intent intent = new Intent(this, PhotographForSignActivity.class);
        startActivityForResult(intent, 273);

    }

    private void callSmart() {
        // 257 matches the recognition branch of onActivityResult; the last argument is 10 * 1000L,
        // i.e. 10000.
        LogoManager.startRecognize(this, 257, 10 * 1000L);
    }

    /**
     * Returns "" for a missing or zero-length file. Otherwise it writes a JPEG copy at quality 80,
     * bounded to 960 by 720, into the public Pictures directory and returns that copy's absolute
     * path.
     */
    public String compress(String strImagePath) {
        // 文件不存在或为空时返回空字符串
        File file = new File(strImagePath);
        String strData = "";
        /**大于0才需要压缩*/
        if (file.exists() && file.length() != 0) {
            File compressedImageFile = new Compressor.Builder(this).
                    setMaxWidth(960).
                    setMaxHeight(720).
                    setQuality(80).
                    setCompressFormat(Bitmap.CompressFormat.JPEG).
                    setDestinationDirectoryPath(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath()).
                    build().
                    compressToFile(file);
            LogUtils.d("工服抽检," + compressedImageFile.exists() + "," + compressedImageFile.length() + "," + compressedImageFile.getAbsolutePath());
            strData= compressedImageFile.getAbsolutePath();
        }
        return strData;
    }


    private void doSubmitTask() {

        // Smart status is "2" only when recognition passed (status 0); every other status,
        // including a manual photo (2), is sent as "1".
        String status1="1";
        if (status==0){
            status1="2";
        }

        String currentTime = DateUtil.getCurrentTime();
        mClothesBean.setPicTime(currentTime);
        mClothesBean.setPhoto_url(mPath);
        mClothesBean.setSmartStatus(status1);
        // The name joins company, employee id and check id, e.g. "A1" + "007" + "C9" gives
        // "A1007C9.jpg".
        mClothesBean.setOssPicName(mUserInfo.getCompany()
                .concat(mUserInfo.getEmpid())
                .concat(mCheck_id)
                .concat(".jpg"));
        mClothesBean.setStatus(0);
        mClothesBean.setSubmit_num(0);
        // The record must be saved before the service starts, because the intent below carries no
        // extras.
        ShaPreHelper.saveObject(this, "check_wear_workclothes_new_682" + mUserInfo.getMobile(), mClothesBean);

        Intent intent = new Intent(mContext, SubmitCheckClothService.class);
        startService(intent);

        // RESULT_OK tells the caller a submission was queued, unlike the RESULT_CANCELED set in init.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * With isBaseOnWidth returning false, AndroidAutoSize treats 720 dp as the design height for
     * this screen.
     */
    @Override
    public float getSizeInDp() {
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
