/*
 * Signs for one parcel, either with a verification code checked against the parcel's stored sign
 * code or without one by attaching a call/SMS screenshot or an on-site photo. Both routes pass the
 * parcel to WarehousingManager.processNotDistributed, which reports back through success or fail.
 * The shared fields type and filePath record which image, if any, is attached (0 none, 1 picked in
 * the info slot, 2 photo in the camera slot). They decide the upload flags, the seal ID and
 * whether addImg stores an image row. When opened from "scan", success saves the record and
 * returns. Otherwise it keeps the ScanModel and starts a user-id search, which ends in
 * showBatchSignDialog or finishCallBack.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.Glide4Engine;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.mine.vm.RecommendSiteViewModel;
import com.prisalin.ralvodex.function.newsign.BatchSignByUserIdManager;
import com.prisalin.ralvodex.function.newsign.SignCode;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.net.SignSendMessageReq;
import com.prisalin.ralvodex.function.sign.rebuild.WarehousingManager;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.utils.PopWindowUtils;
import com.prisalin.ralvodex.function.user.bean.SubmitImage;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the code-entry events from SignCode and click events from its own views, and acts as
 * the WarehousingBack that WarehousingManager calls with success or fail once processing ends.
 */
public class SignCodeActivity extends SearchByUserIdBaseActivity implements SignCode.OnInputListener, View.OnClickListener, WarehousingManager.WarehousingBack {
    private SignCode signCode;

    private TextView tv_code_again;
    private TextView tv_choose_no_code;

    private RelativeLayout rl_code;
    private RelativeLayout rl_no_code;
    private RelativeLayout rl_btn;

    private RelativeLayout rl_info;
    private RelativeLayout rl_show_info;

    private RelativeLayout rl_camera;
    private RelativeLayout rl_show_camera;

    private ImageView iv_info_photo;
    private ImageView iv_code_photo;


    private ScanModelDao scanModelDao;
    private DistributeInfoDao distributeInfoDao;
    private ImgStreamModelDao imgStreamModelDao;

    private WarehousingManager warehousingManager;
    private RebuildSignScanBean rebuildSignScanBean;

    private PopWindowUtils popWindowUtils;
    private SignListServer mSignListServer;
    private SignService mSignService;
    private CountDownTimer countDownTimer;
    /**
     * 0 means no image is attached, 1 means an image chosen through Matisse sits in the info slot,
     * 2 means a photo from PhotographForSignActivity sits in the camera slot; commit, the
     * pic-upload flags and addImg all branch on it.
     */
    int type = 0;

    /**
     * Request code for Matisse picker results; onActivityResult also handles 1002 for the photo
     * activity and 326 for an extra sign image.
     */
    private final int REQUEST_CODE = 1001;
    /**
     * Path of the single attached image; both slots share it, so attaching in one slot replaces
     * the other, which is why showCodeDialog asks before switching.
     */
    private String filePath = "";
    /**
     * When this equals "scan", success persists the record and returns a result directly instead
     * of starting the user-id search.
     */
    private String from = "";
    private boolean isYD;

    private CallMsgAndVoiceManager callMsgVoiceManager;
    private LongClickManager manager;

    private RecommendSiteViewModel recommendSiteViewModel;


    /**
     * Left empty: the code is only checked once input is complete, in onSuccess.
     */
    @Override
    public void onInput() {


    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sign_code);
        // Both objects come from the launching intent; initView finishes the activity when
        // distributeModel is missing.
        rebuildSignScanBean = (RebuildSignScanBean) getIntent().getSerializableExtra("signCodeBean");
        distributeModel = (DistributeModel) getIntent().getParcelableExtra("distributeModel");
        from = getIntent().getStringExtra("from");
        isYD = getIntent().getBooleanExtra("isYD", false);

        // The manager calls back into this activity's success, fail and resetScan; the two flags
        // put it in details and sign-code mode before any processing starts.
        warehousingManager = new WarehousingManager(this);

        warehousingManager.setWarehousingBack(this);

        warehousingManager.setFromDetails(true);
        warehousingManager.setSignCode(true);

        scanModelDao = new ScanModelDao();
        distributeInfoDao = new DistributeInfoDao();
        imgStreamModelDao = new ImgStreamModelDao();
        mSignService = new SignService();
        mSignListServer = new SignListServer();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        // Built here because initView hands it the waybill view for its long-click behaviour.
        manager = new LongClickManager(this);


        // Built with the application-wide factory, then handed to the manager together with
        // smsAutoSendStatusViewModel so the manager can use both during processing.
        recommendSiteViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(RecommendSiteViewModel.class);
        warehousingManager.smsAutoSendStatusViewModel = smsAutoSendStatusViewModel;
        warehousingManager.recommendSiteViewModel = recommendSiteViewModel;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("验证码签收");
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a distribute model nothing can be shown or signed, so the activity closes before
        // any view is wired up; the other handlers can then read distributeModel freely.
        if (!CommonUtil.notNull(distributeModel)) {
            finish();
            return;
        }

        LinearLayout parentView  = findViewById(R.id.parentView);
        popWindowUtils = new PopWindowUtils(this, parentView);



        signCode = (SignCode) findViewById(R.id.p_code);
        TextView tv_waybill = (TextView) findViewById(R.id.tv_waybill);
        tv_waybill.setText(distributeModel.getMailNo());
        // Registers the waybill view and number with the long-click manager, then turns its
        // long-click handling on.
        manager.setData(tv_waybill, distributeModel.getMailNo());

        manager.setOnLongClick();

        tv_code_again = (TextView) findViewById(R.id.tv_code_again);
        tv_choose_no_code = (TextView) findViewById(R.id.tv_choose_no_code);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        rl_no_code = (RelativeLayout) findViewById(R.id.rl_no_code);
        rl_info = findViewById(R.id.rl_info);
        rl_show_info = findViewById(R.id.rl_show_info);
        rl_camera = findViewById(R.id.rl_camera);
        rl_show_camera = findViewById(R.id.rl_show_camera);
        rl_btn = findViewById(R.id.rl_btn);
        Button btn_commit = findViewById(R.id.btn_commit);
        iv_info_photo = findViewById(R.id.iv_info_photo);
        ImageView iv_info_photo_close = findViewById(R.id.iv_info_photo_close);
        iv_code_photo = findViewById(R.id.iv_code_photo);
        ImageView iv_code_photo_close = findViewById(R.id.iv_code_photo_close);

        signCode.setOnInputListener(this);
        tv_code_again.setOnClickListener(this);
        tv_choose_no_code.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        rl_camera.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        iv_info_photo.setOnClickListener(this);
        iv_info_photo_close.setOnClickListener(this);
        iv_code_photo.setOnClickListener(this);
        iv_code_photo_close.setOnClickListener(this);

        // 30-second countdown ticking every second that blocks repeat sends; with 12,400 ms left
        // the integer division shows 12 seconds, and onFinish re-enables the resend label.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_code_again.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_code_again.setEnabled(true);
                tv_code_again.setText("重新发送验证码");
            }
        };
    }


    @Override
    public void resetScan() {

    }

    /**
     * Called with the entered code: a match with the parcel's sign code runs the same
     * processNotDistributed path as the no-code commit, while a mismatch clears the input so the
     * user can type it again.
     */
    @Override
    public void onSuccess(String value) {

        if (StringUtils.equals(distributeModel.getSignCode(), value)) {
            warehousingManager.setRebuildSignScanBean(rebuildSignScanBean);
            warehousingManager.processNotDistributed(distributeModel.getMailNo(), distributeModel, isYD);
        } else {
            signCode.clear();
            UIUtils.showToastSafe("验证码错误，请重试");
        }
    }



    /**
     * Asks before swapping one image kind for the other. The btn_cancel branch clears filePath and
     * the slot for codeType and opens the other source: the photo activity for 1, Matisse for 2.
     * type is set again only when that source returns a result. btn_ok just closes the dialog.
     */
    public void showCodeDialog(int codeType, String message){
        DialogUtils.createDialogHtml(this, "", message, "取消", "继续", false, (window, view) -> {
            int id = view.getId();
            if (id == R.id.btn_cancel) {
                if (1 == codeType) {
                    filePath = "";
                    type = 0;
                    rl_show_info.setVisibility(View.GONE);
                    rl_info.setVisibility(View.VISIBLE);
                    iv_info_photo.setBackgroundResource(0);
                    Intent intent = new Intent(this, PhotographForSignActivity.class);
                    startActivityForResult(intent, 1002);
                }else {
                    filePath = "";
                    type = 0;
                    rl_show_camera.setVisibility(View.GONE);
                    rl_camera.setVisibility(View.VISIBLE);
                    iv_code_photo.setBackgroundResource(0);

                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .capture(true)
                            .theme(R.style.Matisse_Dracula)
                            .captureStrategy(new CaptureStrategy(true, "com.prisalin.ralvodex.fileprovider"))
                            .imageEngine(new Glide4Engine())
                            .forResult(REQUEST_CODE);
                }

                window.dismiss();
            } else if (id == R.id.btn_ok) {
                window.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the 30-second lockout and disables the label before sending, so the code SMS
            // built by toSmsListBean cannot be requested twice in that window.
            case R.id.tv_code_again://重新发送验证码
                countDownTimer.start();
                tv_code_again.setEnabled(false);
                callMsgVoiceManager.doSmsSignCode(this, toSmsListBean(distributeModel));

                break;

            case R.id.tv_choose_no_code:
                // The label's own text holds the current mode: showing the no-code prompt means
                // code mode is active, so pressing it reveals the image slots and commit button
                // and flips the text.
                if (StringUtils.equals("使用无验证码签收", tv_choose_no_code.getText().toString())) {
                    rl_code.setVisibility(View.GONE);
                    rl_no_code.setVisibility(View.VISIBLE);
                    rl_btn.setVisibility(View.VISIBLE);
                    tv_choose_no_code.setText("使用验证码签收");
                } else {
                    rl_code.setVisibility(View.VISIBLE);
                    rl_no_code.setVisibility(View.GONE);
                    rl_btn.setVisibility(View.GONE);
                    tv_choose_no_code.setText("使用无验证码签收");
                }
                break;

            case R.id.rl_info:
                // A camera photo (type 2) is already attached, so confirm before a picked
                // screenshot replaces it; otherwise open the Matisse picker, limited to one image
                // with capture allowed.
                if (2 == type) {
                    showCodeDialog(type,"选择通话、短信截图会自动替换现场签收图，是否继续");

                } else {
                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .capture(true)
                            .theme(R.style.Matisse_Dracula)
                            .captureStrategy(new CaptureStrategy(true, "com.prisalin.ralvodex.fileprovider"))
                            .imageEngine(new Glide4Engine())
                            .forResult(REQUEST_CODE);
                }
                break;

            case R.id.rl_camera:
                // A screenshot (type 1) is already attached, so confirm before a photo replaces
                // it; otherwise open the photo activity directly.
                if (1 == type) {
                    showCodeDialog(type,"选择现场签收图会自动替换通话、短信截图，是否继续");

                } else {
                    Intent intent = new Intent(this, PhotographForSignActivity.class);
                    startActivityForResult(intent, 1002);
                }
                break;

            case R.id.btn_commit:
                // Commit is only reachable in no-code mode, and type 0 there means no image has
                // been attached yet.
                if (0 == type) {
                    UIUtils.showToastSafe("请先上传截图或拍照");
                } else {
                    warehousingManager.setRebuildSignScanBean(rebuildSignScanBean);
                    warehousingManager.processNotDistributed(distributeModel.getMailNo(), distributeModel, isYD);
                }
                break;

            case R.id.iv_info_photo:
            case R.id.iv_code_photo:
                // Both thumbnails preview the same filePath, because only one image is kept at a
                // time.
                if (CommonUtil.notNull(filePath)) {
                    popWindowUtils.showPicPre(BitmapFactory.decodeFile(filePath));
                }
                break;
            case R.id.iv_info_photo_close:
                filePath = "";
                rl_show_info.setVisibility(View.GONE);
                rl_info.setVisibility(View.VISIBLE);
                // Clearing the image also resets type to 0, so commit is blocked again until a new
                // image is attached.
                type = 0;
                break;

            case R.id.iv_code_photo_close:
                filePath = "";
                rl_show_camera.setVisibility(View.GONE);
                rl_camera.setVisibility(View.VISIBLE);
                type = 0;
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matisse result: only the first Uri is used, matching maxSelectable(1); it is turned into
        // a file path, shown in the info slot, and marks type 1.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<Uri> result = Matisse.obtainResult(data);
            if (!ListUtils.isEmpty(result)) {
                filePath = getRealFilePath(this, result.get(0));
                rl_info.setVisibility(View.INVISIBLE);
                Glide.with(PrisaLinRALVODEX.getContext()).load(filePath).into(iv_info_photo);
                rl_show_info.setVisibility(View.VISIBLE);
                type = 1;
            }
        }

        // The photo activity returns its path under "photoPathss"; when that path is empty or the
        // file is absent the method returns before the slot or type change.
        if (1002 == requestCode && CommonUtil.notNull(data)) {
            filePath = data.getStringExtra("photoPathss");
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                return;
            }
            rl_camera.setVisibility(View.INVISIBLE);
            Glide.with(PrisaLinRALVODEX.getContext()).load(filePath).into(iv_code_photo);
            rl_show_camera.setVisibility(View.VISIBLE);
            type = 2;

        }

        // This branch reads into a local filePath that shadows the field, so the attached-image
        // state is left alone. The image goes to the front of the bean's image list, picType
        // becomes 1, and the parcel is processed again.
        if (326 == requestCode && CommonUtil.notNull(data)) {
            String filePath = data.getStringExtra("photoPathss");
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                return;
            }
            SubmitImage image = new SubmitImage();
            image.setPath(filePath);
            rebuildSignScanBean.getImages().add(0, image);
            rebuildSignScanBean.setPicType(1);
            warehousingManager.processNotDistributed(distributeModel.getMailNo(), distributeModel, isYD);
        }
    }

    /**
     * 根据Uri获取图片的本地路径
     */
    private String getRealFilePath(final Context context, final Uri pathUri) {
        // Resolves in order: a Uri with no scheme or a file scheme gives its path, a content Uri
        // is looked up through its MediaStore DATA column, and if both give nothing a file name is
        // guessed from the Uri.
        if (null == pathUri) {
            return null;
        }

        String filePath = null;
        final String scheme = pathUri.getScheme();
        if (scheme == null)
            filePath = pathUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = pathUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(pathUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row or the DATA column was found.
                cursor.close();
            }
        }
        // The fallback keeps the last segment with its slash, e.g. ".../media/abc.jpg" gives
        // "/abc.jpg", which new File(dir, "/abc.jpg") resolves to dir/abc.jpg. The public Pictures
        // folder is tried first; otherwise the app's own Pictures path is returned even if no file
        // exists there.
        if (TextUtils.isEmpty(filePath)) {
            if (pathUri != null) {
                String path = pathUri.toString();
                int lastIndex = path.lastIndexOf("/");
                String imgName = path.substring(lastIndex);
                File sdCardFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(sdCardFile, imgName);
                if (file.exists()) {
                    filePath = file.getAbsolutePath();
                } else {
                    File pictureRoot = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    filePath = new File(pictureRoot, imgName).getAbsolutePath();
                }
            }
        }
        return filePath;
    }

    /**
     * Drops the image path, releases the preview popup and tells the warehousing manager to clear
     * its temporary data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        filePath = "";
        if (null != popWindowUtils) {
            popWindowUtils.remove();
            popWindowUtils = null;
        }
        if (null != warehousingManager) {
            warehousingManager.clearTemp();
        }
    }

    @Override
    public void fail() {
        UIUtils.showToastSafe("操作失败！");
    }

    /**
     * 签收成功时的处理
     *
     * @param scanModel
     * @param isCanCallPhone
     */
    @Override
    public void success(ScanModel scanModel, boolean isCanCallPhone) {
        // Scan-entry route: the record is finished here, with the image row, flags, save, delivery
        // status update and a result telling the caller whether a photo was attached and which
        // waybill was signed.
        if ("scan".equals(from)) {
            if (1 == type || 2 == type) {
                addImg(scanModel);
            }
            // Same rule as initModel and finishCallBack: with no image the record gets pic flag 3
            // and the sign code in UDF5 (empty when there is none); with an image it gets flag 0
            // and seal ID "TP".
            if (0 == type) {
                scanModel.setIsPicUploaded(3);
                scanModel.setUDF5(CommonUtil.notNull(distributeModel.getSignCode()) ? distributeModel.getSignCode() : "");
            } else {
                scanModel.setIsPicUploaded(0);
                scanModel.setSealID("TP");
            }
            scanModelDao.createOrUpdate(scanModel);
            // Marks the parcel's delivery entry with status 1 at the scan time of the saved
            // record.
            distributeInfoDao.updateDistributeModel(scanModel.getShipID(), 1, scanModel.getScanTime());
            Intent data = new Intent();
            data.putExtra("hasPhoto", 1 == type || 2 == type);
            data.putExtra("waybill", scanModel.getShipID());
            setResult(RESULT_OK, data);
            UIUtils.showToastSafe("签收成功！");
            finish();
        } else {
            // Any other route keeps the model and starts the user-id search; this class supplies
            // showBatchSignDialog and finishCallBack to handle what that search finds.
            this.scanModel = scanModel;
            startSearchByUserId();
        }
    }


    /**
     * Starts as an empty model, so finishCallBack's null check passes even before success has set
     * a real one; success or showBatchSignByUserIdDialog replace it.
     */
    ScanModel scanModel = new ScanModel();

    /**
     * 初始化签收model
     *
     * @param mailNo
     * @return
     */
    private ScanModel initModel(String mailNo) {
        ScanModel mScanModel = new ScanModel();
        mScanModel.setShipID(mailNo);//运单号
        mScanModel.setTransShipID("");//子运单号
        mScanModel.setExpProdType("");//产品 （电商件、快递件等）
        mScanModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());//登录名
        mScanModel.setIsUploaded(0);
        mScanModel.setScanType(10);
        if (0 == type) {
            mScanModel.setIsPicUploaded(3);
            mScanModel.setUDF5(CommonUtil.notNull(distributeModel.getSignCode()) ? distributeModel.getSignCode() : "");
        } else {
            mScanModel.setIsPicUploaded(0);
            mScanModel.setSealID("TP");
        }


        final int PIC_EXCEPTION_TYPE = rebuildSignScanBean.getType();
        mScanModel.setScanSite(CommonUtil.getCurrentUser().getCompany());//所属网点
        mScanModel.setScanEmp(CommonUtil.getCurrentUser().getEmpid());//所属快递员
        String currentTime = DateFormatUtils.getCurrentTime();
        mScanModel.setUpdateTime(currentTime);
        mScanModel.setScanTime(currentTime);
        mScanModel.setCreateTime(currentTime);

        mScanModel.setDelvEmp(CommonUtil.getCurrentUser().getEmpid());
        mScanModel.setScanPic(3 == rebuildSignScanBean.getPicType() ? "" : mailNo);
        mScanModel.setTransTyp("12");
        String exceptionReason = "";
        if (PIC_EXCEPTION_TYPE == 2) {
            exceptionReason = rebuildSignScanBean.getTypeValue();
            mScanModel.setCustName(exceptionReason);
            mScanModel.setRmkID("1");
            mScanModel.setRmkInf("");
            mScanModel.setUDF1("");
        } else if (PIC_EXCEPTION_TYPE == 1 || PIC_EXCEPTION_TYPE == 4 || PIC_EXCEPTION_TYPE == 5) {
            // For type 4 this keeps the empty string, and the next block replaces it with the
            // collect type.
            exceptionReason = PIC_EXCEPTION_TYPE == 1 || PIC_EXCEPTION_TYPE == 5 ? rebuildSignScanBean.getTypeValue() : exceptionReason;
            mScanModel.setUDF1("");
            if (PIC_EXCEPTION_TYPE == 4) {
                exceptionReason = rebuildSignScanBean.getSignedBean().getCollectType();
                // The collect code goes to UDF4 when it starts with "MD" and to RmkInf otherwise,
                // e.g. "MD123" gives UDF4 "MD123" and RmkInf "", while "AB9" gives UDF4 "" and
                // RmkInf "AB9"; UDF1 is then set to "DSQS".
                if (rebuildSignScanBean.getSignedBean().getCollectCode().startsWith("MD")) {
                    mScanModel.setUDF4(rebuildSignScanBean.getSignedBean().getCollectCode());
                    mScanModel.setRmkInf("");
                } else {
                    mScanModel.setUDF4("");
                    mScanModel.setRmkInf(rebuildSignScanBean.getSignedBean().getCollectCode());
                }
                mScanModel.setUDF1("DSQS");
            }
            mScanModel.setCustName(exceptionReason);
            mScanModel.setRmkID("1");
        }
        return mScanModel;
    }


    /**
     * 展示批量签收弹窗
     *
     * @param allValidNums 查询到的快件
     */
    @Override
    protected void showBatchSignDialog(List<DistributeModel> allValidNums) {
        // With fewer than two parcels found there is nothing to batch, so the current parcel is
        // finished as a single sign.
        if (ListUtils.isEmpty(allValidNums) || allValidNums.size() <= 1) {
            finishCallBack();
            return;
        }

        // The found parcels are checked first; a passing check shows the choice dialog with the
        // returned list and message, a failing one falls back to the single sign.
        BatchSignByUserIdManager batchSignByUserIdManager = new BatchSignByUserIdManager();
        batchSignByUserIdManager.setCheckResultListener(new BatchSignByUserIdManager.BatchSignCheckMailByUserIdListener() {
            @Override
            public void successResult(List<DistributeModel> list, String message) {
                showBatchSignByUserIdDialog(list, message);

            }

            @Override
            public void failResult() {
                finishCallBack();
            }
        }).doCheckMarkTask(allValidNums);
    }

    private void showBatchSignByUserIdDialog(List<DistributeModel> list, String message) {
        // Rebuilds the model from the current type and bean, replacing the one stored by success,
        // so both dialog choices use the same fresh record.
        scanModel = initModel(distributeModel.getMailNo());
        // The first action signs only this parcel through finishCallBack; the second runs the
        // batch sign over the whole list.
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(this, "温馨提示", message, "单票签收", "批量签收", v -> {
            finishCallBack();
        }, v -> {
            showLoading();
            BatchSignByUserIdManager bsbum = new BatchSignByUserIdManager();
            // The batch task receives the list, the freshly built model, both sign services and
            // the current type, and reports back with a success count or a failure.
            bsbum.setSignResultListener(new BatchSignByUserIdManager.BatchSignByUserIdResultListener() {
                @Override
                public void successResult(int successCount) {
                    // addImg stores the image under this model's waybill only, so the batch-signed
                    // parcels get no image row from here.
                    if (1 == type || 2 == type){
                        addImg(scanModel);
                    }


                    sendMsgOrVoice(list);
                    hideLoading();
                    UIUtils.showToastSafe("签收成功！");
                    // The extra tells the caller that a batch sign happened rather than a single
                    // one.
                    setResult(RESULT_OK, new Intent().putExtra("BatchSignByUserId", "BatchSignByUserId"));
                    finish();
                }

                @Override
                public void failResult() {
                    hideLoading();
                    UIUtils.showToastSafe("批量签收失败,请重试");
                }
            }).doRealBatchSignTask(list, scanModel, mSignService, mSignListServer, type);

        });

        // The dialog helper may return null, in which case nothing is shown and the activity stays
        // open.
        if (null != dialog) {
            dialog.show();
        }
    }


    @Override
    protected void finishCallBack() {
        // Applies the same image and flag rules as success, saves the record, marks the parcel
        // delivered and has the manager send its message; the result is always OK and the activity
        // always finishes, even when scanModel is null.
        if (scanModel != null) {

            if (1 == type || 2 == type){
                addImg(scanModel);
            }
            if (0 == type) {
                scanModel.setIsPicUploaded(3);
                scanModel.setUDF5(CommonUtil.notNull(distributeModel.getSignCode()) ? distributeModel.getSignCode() : "");
            } else {
                scanModel.setIsPicUploaded(0);
                scanModel.setSealID("TP");
            }
            scanModelDao.createOrUpdate(scanModel);
            distributeInfoDao.updateDistributeModel(scanModel.getShipID(), 1, scanModel.getScanTime());



            warehousingManager.sendMsg();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }


    /**
     * Adds an extra "qstp" image row, not yet uploaded, for the attached file, keyed by waybill
     * and scan time with image number "1" and the local path as image code; it does nothing when
     * no image is attached.
     */
    final void addImg(ScanModel scanModel){
        if (CommonUtil.notNull(filePath)) {//选择了签收图，在原来的基础上添加多一条签收图
            ImgStreamModel streamModel = new ImgStreamModel();
            streamModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
            streamModel.setWaybill(scanModel.getShipID());
            streamModel.setScanTime(scanModel.getScanTime());
            streamModel.setImageNumber("1");
            streamModel.setUser(CommonUtil.getCurrentUser().getEmpid());
            streamModel.setCompany(CommonUtil.getCurrentUser().getCompany());
            streamModel.setType("qstp");
            streamModel.setIsUpload(0);
            streamModel.setUpdateTime(scanModel.getScanTime());
            streamModel.setImageCode(filePath);
            streamModel.setUDF1("0");
            imgStreamModelDao.createOrUpdate(streamModel);
        }
    }

    /**
     * 封装模板信息
     *
     * @return smsListBean
     */
    public List<SignSendMessageReq.Request.SmsListBean> toSmsListBean(DistributeModel model) {
        // Builds a one-item SMS list for the resend button: the text carries the parcel's sign
        // code, its full mail number as returned by getMailNo, and the current courier's name and
        // mobile. The receiver mobile is empty when the parcel has no phone, and the expType is
        // always blank.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("【示例快递】")
                .append("验证码").append(model.getSignCode())
                .append("，您的快件尾号").append(model.getMailNo())
                .append("正享受示例网服务，快递员").append(CommonUtil.getCurrentUser().getName()).append(":").append(CommonUtil.getCurrentUser().getMobile())
                .append("，请在送达时提供此验证码给快递小哥。");

        List<SignSendMessageReq.Request.SmsListBean> smsList = new ArrayList<>();
        SignSendMessageReq.Request.SmsListBean sms = new SignSendMessageReq.Request.SmsListBean();
        sms.setContent(String.valueOf(stringBuilder));
        sms.setExpNo(model.getMailNo());
        sms.setExpType("");
        sms.setReceiverMobile(CommonUtil.notNull(model.getRecTel()) ? model.getRecTel() : "");
        sms.setTitle("示例快递");
        smsList.add(sms);

        return smsList;
    }
}
