/*
 * Captures a handwritten signature on a SignView and returns it as an image file. On submit, the
 * container layout is copied from its drawing cache, scaled to 415×510, written as WEBP to the
 * app's image folder, announced to the media scanner, and its path returned through setResult.
 * Closing returns an empty path instead. The extras "result" and "isYD" are read at start and
 * echoed back unchanged in both cases.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.view.SignView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签字
 */
public class SignatureActivity extends BaseActivity implements SignView.StartSign {

    private SignView sign_view;
    private FrameLayout rv_save;
    private TextView tv_text_signature;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Text from the "result" extra, shown above the pad when present and returned in every result
     * intent.
     */
    private String result = "";
    /**
     * Flag from the "isYD" extra; it is never changed here and is only passed back.
     */
    private boolean isYD = false;

    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.activity_signature);
        result = getIntent().getStringExtra("result");
        isYD = getIntent().getBooleanExtra("isYD", false);
    }

    @Override
    protected void initView() {
        super.initView();
        sign_view = findViewById(R.id.sign_view);
        tv_text_signature = findViewById(R.id.tv_text_signature);
        TextView tvWaybill = findViewById(R.id.tv_signature_waybill);
        TextView tvWaybillInfo = findViewById(R.id.tv_signature_waybill_info);
        // Both labels are hidden when no result text was passed in.
        tvWaybill.setText(CommonUtil.notNull(result) ? result : "");
        tvWaybill.setVisibility(CommonUtil.notNull(result) ? View.VISIBLE : View.GONE);
        tvWaybillInfo.setVisibility(CommonUtil.notNull(result) ? View.VISIBLE : View.GONE);
        rv_save = findViewById(R.id.rv_save);
        // The view calls startCallBack as drawing starts or is cleared, to toggle the hint text.
        sign_view.setStartSign(this);
    }

    /**
     * Also returns RESULT_OK, so a cancel shows up as an empty filePath rather than as a different
     * result code.
     */
    public void signatureClose(View view) {
        Intent intent = new Intent();
        intent.putExtra("filePath", "");
        intent.putExtra("isYD", isYD);
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void signatureSubmit(View view) {
        // isStart stays false until something has been drawn, so an empty pad is never saved.
        if (!sign_view.isStart()) {
            UIUtils.showToastSafe("请绘制签名！");
            return;
        }
        saveImageView(rv_save);
    }

    private void saveImageView(FrameLayout layout) {
        // Capturing runs on the main thread and writing on an io thread. When the bitmap is null,
        // onError fires, and the onComplete from the finally block is ignored because an emitter
        // takes only one terminal event.
        Bitmap bitmap = getViewBitmap(layout);
        // Turns off the cache that getViewBitmap enabled.
        layout.setDrawingCacheEnabled(false);
        Observable<String> observable = Observable.create(emitter -> {
            try {
                if (bitmap != null) {
                    try {
                        // mkdir creates only the last folder, so the parent path must already
                        // exist.
                        File file = new File("data/data/com.prisalin.ralvodex/app_img/");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        //定义图片的名称
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File imagefile = new File(file, fileName);

                        // 创建输出流
                        FileOutputStream fileOutputStream = new FileOutputStream(imagefile);

                        // 参1:图片的格式
                        // 参2:保存到文件中的图片的质量
                        // 参3：输出流
                        // 写入到文件里面去,生成图片
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);

                        //发送广播，通知系统更新文件
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The media scanner broadcast is sent before the stream is flushed and
                        // closed.
                        Uri uri = Uri.fromFile(imagefile);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        //关闭输出流
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        emitter.onNext(imagefile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    emitter.onError(new NullPointerException("没有图片信息"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                emitter.onComplete();
            }
        });
        DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // Returns the saved path and closes; the observer's onComplete does nothing.
                Intent intent = new Intent();
                intent.putExtra("filePath", s);
                intent.putExtra("isYD", isYD);
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastSafe("请绘制签名！");
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        compositeDisposable.add(disposableObserver);
    }

    //截图
    private Bitmap getViewBitmap(View view) {
        // 1.开启view cache
        view.setDrawingCacheEnabled(true);

        // 2.创建cache
        view.buildDrawingCache();
        // getDrawingCache is null unless the cache was enabled first, as the steps above do.
        Bitmap originBitmap = view.getDrawingCache(); //启用缓存后获取缓存的图片，需先将setDrawingCacheEnabled设置为true，否则获取的是null
        if (originBitmap == null) {
            return null;
        }
        // Scales the capture to fixed target sizes, not by factors, despite the parameter names.
        return scale(originBitmap, 415.0, 510.0);

    }

    /**
     * 缩放图片
     */
    public static Bitmap scale(Bitmap bitmap, double multipleW, double multipleH) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        Matrix matrix = new Matrix();

        // The factors are target over actual size, so the result is always 415×510; for example,
        // 830×1020 scales by 0.5 and 0.5, while 1000×510 scales by 0.415 and 1.0, which changes
        // the aspect ratio.
        matrix.postScale((float) multipleW / width, (float) multipleH / height);
        // 产生缩放后的Bitmap对象
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return newBitmap;
    }

    public void signatureClear(View view) {
        sign_view.clearStep();
    }

    @Override
    public void startCallBack(boolean hasSign) {
        // The hint shows only while the pad is empty.
        tv_text_signature.setVisibility(hasSign ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
