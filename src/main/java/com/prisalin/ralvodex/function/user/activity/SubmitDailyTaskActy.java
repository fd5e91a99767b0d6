/*
 * Lets a user attach up to three photos and a waybill number to a daily task and submit both.
 * Picked images go into mImagList, are recompressed to JPEG on a worker thread, base64-encoded and
 * posted as JSON to an upload endpoint chosen by the configured environment. The reply marks each
 * image uploaded (1) or failed (2) by matching its number to the image's position key. The
 * top-right button validates the number and requires every image to be in state 1, otherwise it
 * offers a re-upload; it then sends the task with the returned URLs and order numbers. The number
 * can also be filled by scanning, and all background work is held in one CompositeDisposable
 * cleared on destroy.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.Glide4Engine;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.user.adapter.FullyGridLayoutManager;
import com.prisalin.ralvodex.function.user.adapter.GridImageAdapter;
import com.prisalin.ralvodex.function.user.bean.SubmitImage;
import com.prisalin.ralvodex.function.user.bean.UploadTaskImage;
import com.prisalin.ralvodex.function.user.bean.UploadTaskImageRes;
import com.prisalin.ralvodex.function.user.net.SubDailyTaskReq;
import com.prisalin.ralvodex.function.user.net.SubDailyTaskRes;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description:上传任务
 */

public class SubmitDailyTaskActy extends BaseScannerActivity implements GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener, View.OnClickListener {


    private RecyclerView mRv_img_list;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Shared between the adapter, the upload chain and the submit step; each entry carries an
     * upload state of 0 (pending), 1 (uploaded) or 2 (failed).
     */
    private List<SubmitImage> mImagList;
    private EditText mEdt_mailno;
    /**
     * Passed to Matisse in onAddPicClick and checked in onActivityResult to recognise picker
     * results.
     */
    private int REQUEST_CODE = 1001;
    public int REQUEST_SCAN = 1002;
    private ImageView iv_scan_num;
    /**
     * Every upload observer is added here so that onDestroy can dispose them all at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    private UserInfo userInfo;
    private int mId;//上个页面传入过来的值
    /**
     * Like mId, this falls back to -1 when the extra is absent; both values are sent unchanged in
     * doRealSubmit.
     */
    private int mMissionId;
    private String mWdBm;
    private String mYwyBm;
    /**
     * Upload endpoint used when the environment is UAT; PRO_URL is used for every environment
     * other than UAT and DEV.
     */
    private String UAT_URL = "http://uat.upload.company.example/problem/public/index.php/index/upload_mission_img/upload.html";
    private String PRO_URL = "http://pcsupload.company.example:31175/problem/public/index.php/index/upload_mission_img/upload.html";


    @Override
    protected void init() {
        // The list and user are prepared here because later steps iterate mImagList directly, and
        // doRealSubmit reads userInfo without re-fetching it.
        super.init();
        setContentView(R.layout.acty_submit_dailytask);
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", -1);
        mMissionId = intent.getIntExtra("missionId", -1);
        mWdBm = intent.getStringExtra("wdBm");
        mYwyBm = intent.getStringExtra("ywyBm");
        mImagList = new ArrayList<>();
        userInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("任务上传");
        setTopRightText("确定");
        // The confirm button is the only entry to submission; its body is wrapped in the
        // click-tracking enter/end calls used throughout this class.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SubmitDailyTaskActy.class);
                doSubmitTask();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mRv_img_list = (RecyclerView) findViewById(R.id.rv_img_list);
        mEdt_mailno = (EditText) findViewById(R.id.edt_mailno);
        iv_scan_num = (ImageView) findViewById(R.id.iv_scan_num);
        iv_scan_num.setOnClickListener(this);
        // Selection limit 3 matches maxSelectSize in onAddPicClick, and the grid shows four cells
        // per row.
        mGridImageAdapter = new GridImageAdapter(mContext, this);
        mGridImageAdapter.setOnItemClickListener(this);
        mGridImageAdapter.setSelectMax(3);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        mRv_img_list.setLayoutManager(manager);
        mRv_img_list.setAdapter(mGridImageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // clear() disposes every pending upload observer, so no onNext or onError reaches
            // destroyed views.
            mCompositeDisposable.clear();
        }
    }

    /**
     * 添加图片点击
     */

    @Override
    public void onAddPicClick() {
        // Remaining slots are 3 minus the images already held; for example, with one image held
        // the picker allows two more, and with three held a toast is shown and nothing opens.
        int maxSelectSize = 3;
        int selectedSize = 0;
        if (!ListUtils.isEmpty(mImagList)) {
            selectedSize = mImagList.size();
        }
        int canSelectSize = maxSelectSize - selectedSize;
        if (canSelectSize <= 0) {
            UIUtils.showToastSafe("最多只能选择" + maxSelectSize + "张图片");
            return;
        }
        // Opens the picker with in-place camera capture through the app's file provider; the
        // chosen URIs come back through onActivityResult with REQUEST_CODE.
        Matisse.from(mContext)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(canSelectSize)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .capture(true)
                .theme(R.style.Matisse_Dracula)
                .captureStrategy(new CaptureStrategy(true, "com.prisalin.ralvodex.fileprovider"))
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker returns are handled; a cancelled pick leaves the list and adapter
        // untouched.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<Uri> result = Matisse.obtainResult(data);
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    Uri uri = result.get(i);
                    // Each URI is turned into a filesystem path because compression later decodes
                    // from the path, not from the URI.
                    String realFilePath = getRealFilePath(mContext, uri);
                    final File img_file = new File(realFilePath);

                    // Only paths that resolve to an existing file are kept; the path doubles as
                    // the position key that the server echoes back as the image number.
                    if (!TextUtils.isEmpty(realFilePath) && img_file.exists()) {
                        SubmitImage imagePath = new SubmitImage();
                        imagePath.setPath(realFilePath);
                        imagePath.setPosition(realFilePath);
                        imagePath.setUri(result.get(i));
                        imagePath.setUploadState(0);
                        // Duplicate detection depends on SubmitImage's equality; a repeated pick
                        // is logged and skipped.
                        if (mImagList.contains(imagePath)) {
                            LogUtils.d("SubmitDailyTaskActy", "已选择了该图片");
                        } else {
                            mImagList.add(imagePath);
                        }
                    }
                }
                mGridImageAdapter.setList(mImagList);
                mGridImageAdapter.notifyDataSetChanged();

                // Upload starts right after every pick and also resends any earlier pending or
                // failed images still in the list.
                doUpPicTask();
            }
        }
    }


    /**
     * Builds the upload payload off the main thread, then hands it to doPicupload; the loading
     * indicator is hidden by whichever path ends the chain.
     */
    private void doUpPicTask() {
        showLoading();
        Observable mObservable = Observable.create(new ObservableOnSubscribe<List<UploadTaskImage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UploadTaskImage>> emitter) throws Exception {
                try {
                    List<UploadTaskImage> list = new ArrayList<UploadTaskImage>();
                    for (SubmitImage image : mImagList) {
                        //不需要上传已经成功的图片
                        if (image.getUploadState() == 1) {
                            continue;
                        }
                        UploadTaskImage uploadTaskImage = new UploadTaskImage();
                        // The path is sent as the number so that the reply can be matched back to
                        // the image in doPicupload.
                        uploadTaskImage.setNumber(image.getPosition());
                        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(image.getPath());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int quality = 80;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        byte[] bytes;

                        // 压缩到 120KB 以内
                        while (baos.toByteArray().length / 1024 > 120) {

                            // Quality steps down by 10 from 80 until 10, then by 5 to 5, and stops
                            // there; the loop also ends once the size, in whole KB, reaches 120 or
                            // less. For example, 80 → 70 → … → 10 → 5, then break even if still
                            // too large.
                            if (quality > 10) {
                                quality = quality - 10;
                            } else if (quality <= 10 && quality > 05) {
                                quality = quality - 05;
                            } else {
                                break;
                            }
                            //复用 baos 防止内存溢出
                            baos.reset();
                            // The bitmap is re-encoded at the new quality into the emptied stream,
                            // so each pass measures only the latest attempt.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            LogUtils.d("SubmitDailyTaskActy", "图片循环处理: " + baos.toByteArray().length);

                        }
                        bytes = baos.toByteArray();
                        if (null != bytes) {
                            LogUtils.d("SubmitDailyTaskActy", "图片处理完毕: " + bytes.length);
                            // Stored as a data URI with a JPEG media-type prefix, as the upload
                            // endpoint receives it in the JSON body.
                            uploadTaskImage.setOrder_pic("data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT));
                            list.add(uploadTaskImage);
                        }

                        // The bitmap is freed once its bytes are captured, before the next image
                        // is decoded.
                        bitmap.recycle();

                    }
                    // One list is emitted for the whole batch; nothing calls onComplete, and the
                    // chain ends through onNext or onError.
                    emitter.onNext(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while decoding or compressing an image aborts the whole batch
                    // and goes to onError.
                    emitter.onError(e);
                }
            }
        });

        DisposableObserver mDisposableObserver = new DisposableObserver<List<UploadTaskImage>>() {
            @Override
            public void onNext(List<UploadTaskImage> value) {

                LogUtils.d("SubmitDailyTaskActy", "图片处理全部完成,准备上传");
                // An empty list means every image was already uploaded, so there is nothing to
                // post and only the loading state is cleared.
                if (ListUtils.isEmpty(value)) {
                    hideLoading();
                    mGridImageAdapter.notifyDataSetChanged();
                } else {
                    doPicupload(value);
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("SubmitDailyTaskActy", "图片处理失败了");
                // Marks every image not yet uploaded as failed and tells the user to pick again.
                failUploadAllImage("图片处理失败了,请重新选择");
            }

            @Override
            public void onComplete() {

            }
        };
        // Processing runs on a fresh thread per call, and results are delivered on the main thread
        // because the observers update views.
        mObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);
        mCompositeDisposable.add(mDisposableObserver);
    }


    /**
     * Posts the encoded batch and folds the per-image reply back into mImagList; the blocking post
     * call is why this also runs off the main thread.
     */
    private void doPicupload(final List<UploadTaskImage> list) {
        Observable mObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String json = JsonUtils.objectToJson(list);
                    LogUtils.d("SubmitDailyTaskActy", "上传的数据: " + json);
                    // UAT uses UAT_URL, DEV reads the MissionImgUploadUrl config entry, and any
                    // other environment uses PRO_URL.
                    String post = post((ConfigReader.environment.equals("UAT_ENVIRONMENT") ? UAT_URL : ConfigReader.environment.equals("DEV_ENVIRONMENT") ? ConfigReader.getConfig("MissionImgUploadUrl") : PRO_URL), json);
                    emitter.onNext(post);
                } catch (IOException e) {
                    // Only IOException is caught here; other exceptions thrown from subscribe are
                    // still passed to onError by Observable.create.
                    emitter.onError(e);
                }
            }
        });

        DisposableObserver mDisposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String value) {
                LogUtils.d("SubmitDailyTaskActy", value);
                try {
                    UploadTaskImageRes uploadTaskImageRes = JsonUtils.parseJson(value, UploadTaskImageRes.class);
                    // The reply counts as usable only with code 200 and a data object; anything
                    // else marks all unsent images failed.
                    if (uploadTaskImageRes != null && uploadTaskImageRes.getCode() == 200 && uploadTaskImageRes.getData() != null) {
                        List<UploadTaskImageRes.Data.DataBean> data = uploadTaskImageRes.getData().getData();
                        // For each returned entry, the first image whose position equals the
                        // entry's number takes its result. Images that no entry matches keep their
                        // previous state, so a pending image stays 0 and will block submission.
                        for (int i = 0; i < data.size(); i++) {
                            UploadTaskImageRes.Data.DataBean bean = data.get(i);
                            for (SubmitImage image : mImagList) {
                                String position = image.getPosition();
                                if (TextUtils.isEmpty(position)) {
                                    continue;
                                }
                                if (position.equals(bean.getNumber())) {
                                    int is_success = bean.getIs_success();
                                    int state = 2;
                                    // is_success of 1 becomes state 1; any other value becomes
                                    // state 2.
                                    if (is_success == 1) {
                                        state = 1;
                                    } else {
                                        state = 2;
                                    }
                                    image.setUploadState(state);
                                    // The order number and URL stored here are what doRealSubmit
                                    // later sends as attachments.
                                    image.setOrderno(bean.getOrder_no());
                                    image.setNetUrl(bean.getUrl());
                                    break;
                                }
                            }

                        }
                        mGridImageAdapter.notifyDataSetChanged();
                        UIUtils.showToastSafe("图片上传成功");
                        hideLoading();
                    } else {
                        failUploadAllImage("图片上传失败");
                    }
                } catch (Exception e) {
                    // A parse failure or a missing inner list also lands here and fails every
                    // image not yet uploaded.
                    failUploadAllImage("图片上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                failUploadAllImage("图片上传失败");

            }

            @Override
            public void onComplete() {

            }
        };

        mObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);
        mCompositeDisposable.add(mDisposableObserver);
    }

    /**
     * 图片上传失败
     *
     * @param msg
     */
    private void failUploadAllImage(String msg) {
        // Common end of a failed upload: toast, mark failures, hide loading, then refresh so the
        // grid shows the failed state.
        UIUtils.showToastSafe(msg);
        setAllImageUpFail();
        hideLoading();
        mGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * 未成功的图片设置为失败状态
     */
    private void setAllImageUpFail() {
        for (SubmitImage image : mImagList) {
            // Uploaded images stay in state 1, so a later retry never resends them.
            if (image.getUploadState() == 1) {
                continue;
            }
            image.setUploadState(2);
        }
    }

    /**
     * 提交任务
     */
    private void doSubmitTask() {

        // Repeat presses within 2000 ms under the "doSubmitTask" key are rejected with a toast.
        if (CommonUtil.isFastDoubleClick(2000, "doSubmitTask")) {
            UIUtils.showToastSafe("请勿快速点击");
            return;
        }
        String orderNo = mEdt_mailno.getText().toString().trim();
        //检查单号格式
        if (!ShipIdRuleUtil.validate(orderNo).isValidate()) {
            UIUtils.showToastSafe("请输入正确的运单号");
            return;
        }
        if (ListUtils.isEmpty(mImagList)) {
            UIUtils.showToastSafe("至少上传一张图片");
            return;
        }

        //重新上传图片
        boolean need_UP = false;
        // A single image not in state 1 (pending or failed) blocks submission.
        for (SubmitImage image : mImagList) {
            if (image.getUploadState() != 1) {
                need_UP = true;
                break;
            }
        }

        if (need_UP) {
            // The retry button reruns the upload of unsent images; the cancel button has no
            // listener, so it only closes the dialog.
            DialogUtils.createDialog(mContext, "提示", "图片上传失败,请重新上传", "重新上传", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, SubmitDailyTaskActy.class);
                    doUpPicTask();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null).show();
            return;
        }
        // This point is reached only with a valid number and every image uploaded.
        doRealSubmit(orderNo);
    }


    /**
     * Builds one request holding the task ids from the intent, the current user's fields, and a
     * single daily entry for the entered waybill number.
     */
    private void doRealSubmit(String orderNo) {
        SubDailyTaskReq mTaskReq = new SubDailyTaskReq();
        SubDailyTaskReq.Request mRequest = new SubDailyTaskReq.Request();

        mRequest.setId(mId);
        mRequest.setMissionId(mMissionId);
        mRequest.setCompanyNo(userInfo.getCompany());
        mRequest.setUserNo(userInfo.getEmpid());
        mRequest.setDeviceNo(userInfo.getDev1());
        mRequest.setMobile(userInfo.getMobile());

        List<SubDailyTaskReq.Request.DailyBean> dailyBeans = new ArrayList<>();

        List<String> stringList = new ArrayList<>();
        List<String> orderNolist = new ArrayList<>();

        // Two parallel lists are filled in mImagList order, so index i in each list belongs to the
        // same image.
        for (SubmitImage image : mImagList) {
            stringList.add(image.getNetUrl());
            orderNolist.add(image.getOrderno());
        }

        SubDailyTaskReq.Request.DailyBean bean1 = new SubDailyTaskReq.Request.DailyBean();
        bean1.setOrderNo(orderNo);
        bean1.setAttachment(stringList);
        bean1.setAttachmentOrderNo(orderNolist);
        dailyBeans.add(bean1);
        mRequest.setDaily(dailyBeans);
        mTaskReq.setData(mRequest);


        // Posted as JSON under the "C334" request code with the loading indicator enabled. Full
        // success needs isSuccess, a body whose result is true, and code "200". onFalseMsg and
        // onErrorMsg both offer a resubmit dialog instead of a toast.
        new HttpTask<SubDailyTaskReq, SubDailyTaskRes>(mContext) {
            @Override
            public void onTrueMsg(SubDailyTaskReq req, SubDailyTaskRes rspone) {
                if (rspone != null && rspone.isSuccess() && rspone.getBody() != null && rspone.getBody().isResult()) {
                    if ("200".equals(rspone.getBody().getCode())) {
                        // The stored daily_task_count, default 0, is lowered by one for each
                        // accepted submission before the screen closes.
                        int count = SPController.getInstance().getValueint("daily_task_count", 0);
                        count = count - 1;
                        SPController.getInstance().setValueint("daily_task_count", count);
                        // RESULT_OK tells the launching screen that the task was submitted.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A body that reports a result but not code "200" shows the server's
                        // remark.
                        UIUtils.showToastSafe("提交失败:" + rspone.getBody().getRemark());
                    }
                } else {
                    if (rspone != null && rspone.getBody() != null) {
                        UIUtils.showToastSafe("提交失败:" + rspone.getBody().getRemark());
                    } else {
                        // With no response or no body, the toast carries only the prefix and no
                        // remark.
                        UIUtils.showToastSafe("提交失败:");
                    }
                }
            }

            @Override
            public void onFalseMsg(SubDailyTaskReq req, SubDailyTaskRes rspone) {
                LogUtils.d("SubmitDailyTaskActy", "提交失败了");
                showFailSubmitDialog();
            }

            @Override
            public void onErrorMsg(SubDailyTaskReq req) {
                LogUtils.d("SubmitDailyTaskActy", "提交失败了");
                showFailSubmitDialog();
            }

            @Override
            public boolean isShowLoading() {
                return true;
            }
        }.sendPostJsonAsyncRequest("C334", mTaskReq, true);
    }

    private void showFailSubmitDialog() {
        // Resubmitting reruns doSubmitTask in full, so the double-click guard, number check and
        // upload-state check all apply again.
        DialogUtils.createDialog(mContext, "提示", "任务提交失败,请重新提交", "重新提交", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SubmitDailyTaskActy.class);
                doSubmitTask();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, null).show();
    }

    @Override
    public void onItemClick(int position, List<SubmitImage> selectList) {


    }

    /**
     * Adapter callback for a tapped failed image; it reruns the upload of every image not yet
     * uploaded, not just the tapped one.
     */
    @Override
    public void onClickFail() {
        doUpPicTask();
    }

    /**
     * 匹配URI对应的文件路径
     *
     * @param context 执行上下文
     * @param uri     资源URI
     * @return 文件路径
     */
    private String getRealFilePath(final Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is closed whether or not a row or column was found; data stays null if
            // neither was.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // If nothing resolved, the name after the last slash is looked up in the public Pictures
        // directory. For example, …/IMG_1.jpg becomes Pictures/IMG_1.jpg.
        if (TextUtils.isEmpty(data) && uri != null) {
            String uriString = uri.toString();
            String fileName = uriString.substring(uriString.lastIndexOf("/"));
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, fileName);
            if (file.exists()) {
                data = file.getAbsolutePath();
            } else {
                // If that file does not exist, the path in the app's own Pictures directory is
                // returned without checking that it exists; the caller performs that check.
                data = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName).getAbsolutePath();

            }

        }
        return data;
    }


    /**
     * Performs a blocking JSON POST with 15-second connect, read and write timeouts, so it must
     * run on a background thread.
     */
    private String post(String url, String json) throws Exception {

        OkHttpClient.Builder _bmBuilder = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(15, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(15, TimeUnit.SECONDS);//设置连接超时时间

        OkHttpClient client = null;
        if (!(_bmBuilder instanceof OkHttpClient.Builder)) {
            client = _bmBuilder.build();
        } else {
            // The client is created through the monitoring library's helper, and the call below
            // goes through the same library's helper.
            client = OkHttp3Instrumentation.builderInit(_bmBuilder);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call;
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        } else {
            call = OkHttp3Instrumentation.newCall(client, request);
        }
        Response response = call.execute();
        if (response.isSuccessful()) {
            // The body is returned as a string for doPicupload to parse.
            return response.body().string();
        } else {
            response.close();
            // A non-2xx status closes the response and throws IOException, which doPicupload
            // routes to onError.
            throw new IOException("Unexpected code " + response);
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_scan_num) {
            // Scanning is handled by the base class; its result comes back through
            // processScanResult.
            goToScanActivity(CaptureNewActivity.class);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processScanResult(String text, boolean scanStatus) {
        super.processScanResult(text, scanStatus);
        // Processing is unlocked first so another scan can be taken even if this one is rejected.
        setProcessing(false);// 处理扫码结果后解锁，可以继续扫码
        if (text != null) {
            // Codes flagged by checkIsExpOrder are rejected with a toast plus sound and vibration,
            // and the field is left unchanged.
            if (CheckHelper.checkIsExpOrder(text)) {// 单号不正确
                UIUtils.showToastSafe("单号不正确");
                playSoundOrVibrate("wrong", true, true);
                return;
            }
            if (CheckHelper.checkBarCode(text)) {
                // A valid 15-character code is used whole; any other valid code is cut to its
                // first 13 characters, so an 18-character scan keeps characters 0–12.
                if (text.length() == 15) {
                    mEdt_mailno.setText(text);
                } else {
                    mEdt_mailno.setText(text.substring(0, 13));
                }
            } else {
                // Codes that fail the barcode check leave the field unchanged and show the
                // standard mail-number error toast.
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            }
        }
    }

}
