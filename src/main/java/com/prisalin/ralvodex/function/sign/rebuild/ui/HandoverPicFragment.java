/*
 * A dialog renders a customer sign-off list from its arguments and saves it as one image file. The
 * arguments supply the item list, the signature (raw bytes or a Base64 string) and a type label.
 * One second after creation, an RxJava Observable on the io scheduler screenshots the header
 * layout and the list, then stacks them into one bitmap. It writes the result under the external
 * storage directory and asks the media scanner to index it. On the main thread the file path goes
 * to the HandoverPic callback and the dialog dismisses itself. The list screenshot binds every
 * adapter item off-screen and lays the items out as two columns. The subscription lives in
 * compositeDisposable until onDestroy, and the last overrides only forward lifecycle events to the
 * analytics helper.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.HandoverPicAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HandoverPicFragment extends DialogFragment {
    /**
     * Created in onCreateView; getRecyclerViewScreenshot returns null while it is unset.
     */
    private HandoverPicAdapter adapter;
    private RecyclerView rv_all;
    private LinearLayout ll_top;
    /**
     * Holds the save subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Optional receiver of the saved file path; when null, the image is still written and the
     * dialog still closes.
     */
    private HandoverPic handoverPic;

    public void setHandoverPic(HandoverPic handoverPic) {
        this.handoverPic = handoverPic;
    }

    /**
     * Receives the path from File.getPath of the written image, called on the main thread.
     */
    public interface HandoverPic {
        void callBack(String path);
    }

    public HandoverPicFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent window background, full screen height, width sized to content and centred.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   // 高度占满屏
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_handover_pic, container, false);
        rv_all = view.findViewById(R.id.rv_all);
        ll_top = view.findViewById(R.id.ll_top);

        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_user = view.findViewById(R.id.tv_user);
        tv_time.setText(DateFormatUtils.getCurrentTime());


        TextView tv_num = view.findViewById(R.id.tv_num);
        // getArguments must be non-null and carry these keys; the list must be non-null because
        // its size is shown below and the adapter wraps it.
        List list = getArguments().getParcelableArrayList("HandoverPicModel");
        byte[] bytes = getArguments().getByteArray("HandoverPicSign");
        String type = getArguments().getString("type");
        String bitmap = getArguments().getString("HandoverPicSignDetail");

        ImageView iv_sign = view.findViewById(R.id.iv_sign);
        // Raw signature bytes take priority; the Base64 string is decoded only when no bytes were
        // passed.
        if(CommonUtil.notNull(bytes)){
            iv_sign.setImageBitmap(BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length));
        }else{
            iv_sign.setImageBitmap(Utils.Base64ToBitmap(bitmap));
        }

        adapter = new HandoverPicAdapter(list);
        rv_all.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_all.setAdapter(adapter);

        tv_num.setText(String.format("%d", list.size()));
        tv_user.setText(String.format("%s客户签收清单", type));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * The capture reads recyclerView.getWidth() and measured sizes, which are 0 before the first
     * layout pass, so it is delayed one second instead of running directly here.
     */
    private void initData() {
        // 延时 1 秒后再生成图片
        compositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> saveImageView(rv_all, ll_top)));

    }


    private void saveImageView(RecyclerView viewRecycler, LinearLayout viewTop) {
        // The emitter signals onNext(path) on success, or onError when no combined bitmap was
        // produced. The finally block always calls onComplete, which the emitter ignores after
        // onError. An IOException or any other exception is printed and signalled through
        // onError, so the dialog then closes with an error toast without calling the callback.
        Observable<String> observable = Observable.create(emitter -> {
            try {
                Bitmap bitmapRecycler = getRecyclerViewScreenshot(viewRecycler);
                Bitmap bitmapTop = getViewBitmap(viewTop);
                Bitmap bitmap = combineBitmapsIntoOnlyOne(bitmapTop, bitmapRecycler, (getActivity()));
                if (bitmap != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        // mkdir creates only the last directory level. The file name is the
                        // current millisecond count followed by ".jpg", so two saves in the same
                        // millisecond would share a name.
                        String sdPath = Environment.getExternalStorageDirectory().getPath();
                        String dir = sdPath + "/PrisaLin/";
                        File dirFile = new File(dir);
                        if (!dirFile.exists()) {
                            dirFile.mkdir();
                        }
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File imageFile = new File(dirFile, fileName);

                        fileOutputStream = new FileOutputStream(imageFile);
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);

                        //通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(imageFile);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);

                        // The stream is flushed and closed after the scan broadcast; the path is
                        // emitted only once the close succeeds.
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        emitter.onNext(imageFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    emitter.onError(new NullPointerException(""));
                }
                // Releases the header's drawing cache after its bitmap has been drawn into the
                // combined image.
                viewTop.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }
        });
        // Runs on the main thread; both onError and onComplete dismiss the dialog, so it closes
        // once per save attempt whatever the outcome.
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String path) {
                if (handoverPic != null) {
                    handoverPic.callBack(path);
                }
                UIUtils.showToastDebug(path);
            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastSafe("图片生成失败，请重试");
                dismiss();
            }

            @Override
            public void onComplete() {

                dismiss();
            }
        };
        // Bitmap work and file IO run on an io thread; callbacks, toasts and dismiss run on the
        // main thread.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * 获取 view 的 Bitmap
     *
     * @param view view
     * @return Bitmap
     */
    private Bitmap getViewBitmap(View view) {
        // Returns the view's own drawing cache bitmap, which stays valid only until the cache is
        // disabled or rebuilt.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 获取 RecyclerView 的 bitmap
     *
     * @param recyclerView recyclerView
     * @return bitmap
     */
    public Bitmap getRecyclerViewScreenshot(RecyclerView recyclerView) {
        Bitmap bitmap = null;
        // 取 RecyclerView 中 Adapter 的总条目数
        if (adapter == null) {
            return null;
        }
        // Uses the adapter's data size rather than the list's attached children, so items never
        // scrolled into view are captured too.
        int itemCount = adapter.getData().size();
        Paint paint = new Paint();
        int t = 0;
        // maxMemory is in KB, and the cache limit is one eighth of it, e.g. a 262144 KB heap gives
        // 32768. sizeOf is not overridden, so each entry counts as 1 and the limit is a number of
        // entries.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // M7 设备的条目宽度额外加 12px
        boolean isM7 = DeviceType.getType() == DeviceType.M7;
        int cacheSize = maxMemory / 8;
        LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
        for (int i = 0; i < itemCount; i++) {
            // Each item gets a freshly created and bound holder, separate from the holders the
            // visible list uses.
            BaseViewHolder viewHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(viewHolder, i);
            // 调用 measure，绘制 viewHolder.itemView
            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth() / 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Each item is measured at exactly half the list width with free height; on M7 the
            // layout's right edge is 12 px wider than measured.
            viewHolder.itemView.layout(0, 0, isM7 ? viewHolder.itemView.getMeasuredWidth() + 12 : viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
            viewHolder.itemView.setDrawingCacheEnabled(true);
            viewHolder.itemView.buildDrawingCache();
            Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
            if (drawingCache != null) {
                bitmaCache.put(String.valueOf(i), drawingCache);
            }
            // 由于是两列的展示，每两个判断一次，否则一列的时候同一排的两个只增高了一个的高度
            int mod = (i + 1) % 2;
            // Height grows once per pair using the second item's height. For 5 items of height h,
            // it adds at i=1, i=3 and again at the last odd item i=4, giving 3h.
            if (mod == 0) {
                t += viewHolder.itemView.getMeasuredHeight();
            }
            // 如果是单数的话，需要多一次的增高
            if (mod != 0 && i + 1 == itemCount) {
                t += viewHolder.itemView.getMeasuredHeight();
            }
        }
        // Width comes from the list and height is the row sum. With an empty list t is 0,
        // createBitmap throws, and the error is caught in the Observable, so no path is emitted.
        bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), t, Bitmap.Config.ARGB_4444);
        Canvas bigCanvas = new Canvas(bitmap);
        // Draw background
        Drawable lBackground = recyclerView.getBackground();
        // Only a plain colour background is painted; any other drawable leaves the canvas
        // transparent behind the items.
        if (lBackground instanceof ColorDrawable) {
            ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
            int lColor = lColorDrawable.getColor();
            bigCanvas.drawColor(lColor);
        }
        int left = 0;
        int top = 0;
        // Items are placed in pairs: i=0 at (0,0); i=1 at (w0,0), after which top grows by h1 and
        // left resets; i=2 at (0,h1). Each bitmap is recycled right after it is drawn.
        for (int i = 0; i < itemCount; i++) {
            Bitmap bitmap1 = bitmaCache.get(String.valueOf(i));
            bigCanvas.drawBitmap(bitmap1, left, top, paint);
            // 两列，所以每两个需要换行
            if ((i + 1) % 2 == 0) {
                top += bitmap1.getHeight();
                left = 0;
            } else {
                left += bitmaCache.get(String.valueOf(i)).getWidth();
            }
            bitmap1.recycle();
        }
        return bitmap;
    }

    /**
     * 拼接图片
     *
     * @param bmp1 top
     * @param bmp2 recyclerView
     * @param mContext 上下文
     * @return bitmap
     */
    public Bitmap combineBitmapsIntoOnlyOne(Bitmap bmp1, Bitmap bmp2, Activity mContext) {
        int width;
        int height;
        Bitmap bmp3;
        // On M7 the result is 24 px wider and 25 px taller than the parts, with the list 20 px
        // below the header. Otherwise the list sits directly under the header: a 1080x300 header
        // and a 1080x2000 list give 1080x2300. Width always follows the header, so a wider list is
        // cut off.
        if (DeviceType.getType() == DeviceType.M7) {// M7 设备额外留出边距
            width = bmp1.getWidth() + 24;
            height = bmp1.getHeight() + bmp2.getHeight() + 25;
            int h = bmp1.getHeight();
            bmp3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas cv = new Canvas(bmp3);
            cv.drawColor(ContextCompat.getColor(mContext, R.color.white));
            cv.drawBitmap(bmp1, 0, 0, null);
            cv.drawBitmap(bmp2, 0, h + 20, null);
        } else {
            width = bmp1.getWidth();
            height = bmp1.getHeight() + bmp2.getHeight();
            int w = bmp1.getHeight();
            bmp3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas cv = new Canvas(bmp3);
            cv.drawColor(ContextCompat.getColor(mContext, R.color.white));
            cv.drawBitmap(bmp1, 0, 0, null);
            cv.drawBitmap(bmp2, 0, w, null);
        }
        return bmp3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the observer stops path, toast and dismiss callbacks from running after the
        // fragment is destroyed.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }


    /**
     * This and the following overrides only report lifecycle and visibility changes to the
     * analytics helper after calling super.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
