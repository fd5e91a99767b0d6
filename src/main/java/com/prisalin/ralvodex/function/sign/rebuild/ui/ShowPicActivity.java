/*
 * Shows a swipeable set of images and lets the user save or share one of them. init reads the
 * intent extras, and initView picks the image source by "type": file paths for "path", or encoded
 * image strings loaded through ImgStreamModelDao for a "waybill" ScanModel or a "collect"
 * ReceiveScanModel. The inner adapter decodes each page into a view. The shared bitmap field holds
 * the page currently shown, and share and download write it to disk. picPath caches the saved
 * file until the page changes, so later share or download calls on that page skip saving. onDestroy releases
 * the list and recycles the bitmap.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowPicActivity extends BaseActivity {

    private String type;
    private List<String> strings;
    private TextView tv_num;
    private ViewPager viewpager;
    private ImageView iv_icon;
    private ScanModel model;
    private ReceiveScanModel receiveScanModel;
    /**
     * Set to true only for a waybill whose UDF6 is non-null. It makes the adapter use the
     * item_pop_window_img_jjd layout and the tiled redraw in setBitmapToImg.
     */
    private boolean imageType = false;
    /**
     * Holds the bitmap of the page currently shown; setPrimaryItem assigns it from the page's tag.
     */
    private Bitmap bitmap;
    /**
     * Stays empty until saveImage succeeds and is cleared when the page changes. A non-empty value
     * makes share and download reuse the saved file instead of writing a new one.
     */
    private String picPath = "";

    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.activity_sign_image);
        // This is null when the intent carries no "ShowPic" extra. The path branch below guards
        // against that with ListUtils.isEmpty.
        strings = getIntent().getStringArrayListExtra("ShowPic");
        type = getIntent().getStringExtra("type");
        model = (ScanModel) getIntent().getSerializableExtra("ScanModel");
        receiveScanModel = (ReceiveScanModel) getIntent().getParcelableExtra("ReceiveScanModel");

    }

    @Override
    protected void initView() {
        super.initView();
        tv_num = findViewById(R.id.tv_num);
        viewpager = findViewById(R.id.viewpager);
        if ("path".equals(type) && !ListUtils.isEmpty(strings)) {
            // List.remove(Object) drops only the first entry equal to this literal, so a duplicate
            // entry would still be shown as a page.
            strings.remove("添加");
        } else if ("waybill".equals(type) && CommonUtil.notNull(model)) {
            strings = new ArrayList<>();
            // With UDF6 present, images are looked up by UDF6 plus scan time; otherwise they are
            // looked up by ship ID plus scan time.
            if (CommonUtil.notNull(model.getUDF6())) {
                for (ImgStreamModel imgStreamModel : new ImgStreamModelDao().getImg(model.getUDF6(), model.getScanTime())) {
                    strings.add(imgStreamModel.getImageCode());
                }
                imageType = true;
            } else {
                for (ImgStreamModel imgStreamModel : new ImgStreamModelDao().getImg(model.getShipID(), model.getScanTime())) {
                    strings.add(imgStreamModel.getImageCode());
                }
            }
        } else if ("collect".equals(type) && CommonUtil.notNull(receiveScanModel)) {
            strings = new ArrayList<>();
            for (ImgStreamModel imgStreamModel : new ImgStreamModelDao().getImg(receiveScanModel.getShipID(), receiveScanModel.getScanTime())) {
                strings.add(imgStreamModel.getImageCode());
            }
        }
        // Both the adapter and the page counter read the same list, so the count and the pages
        // stay in step.
        setViewPager(strings);
    }

    private void setViewPager(List<String> list) {
        ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(list, this);
        viewpager.setAdapter(imageViewPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based. For example, selecting page 0 of 3 images shows "1/3".
                tv_num.setText(String.format("%d/%d", position + 1, strings.size()));
                picPath = "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the page shown first, so the counter is set here to
        // "1/n".
        tv_num.setText(String.format("%d/%d", 1, strings.size()));
    }


    /**
     * The images list only drives getCount. Decoding reads the outer type, imageType and strings
     * fields, which refer to the same list.
     */
    public class ImageViewPagerAdapter extends PagerAdapter {
        private List<String> images;
        private Context context;

        public ImageViewPagerAdapter(List<String> images, Context context) {
            this.images = images;
            this.context = context;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view;
            if ("path".equals(type)) {
                // Path pages are decoded straight from the file.
                view = getView(container, BitmapFactoryInstrumentation.decodeFile(strings.get(position)));
            } else {
                if (imageType) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_pop_window_img_jjd, container, false);
                    // iv_icon is overwritten for every page built, so it points at the most
                    // recently inflated page, not necessarily the visible one.
                    iv_icon = view.findViewById(R.id.iv_icon);
                    bitmap = PictureUtils.stringToBitmap(strings.get(position));
                    setBitmapToImg(iv_icon, bitmap);
                    view.setTag(bitmap);
                } else {
                    bitmap = PictureUtils.stringToBitmap(strings.get(position));
                    view = getView(container, bitmap);
                }
            }
            // The view must be added and returned as the key, because isViewFromObject matches
            // pages by reference identity.
            container.addView(view);
            return view;
        }


        private View getView(ViewGroup container, Bitmap bitmap) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pop_window_img, container, false);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_icon.setImageBitmap(bitmap);
            view.setTag(bitmap);
            return view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            bitmap = (Bitmap) ((View) object).getTag();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 分享
     *
     * @param view
     */
    public void share(View view) {
        // A file saved earlier is reused. Otherwise the current bitmap is saved under a
        // millisecond-timestamp name before sharing.
        if (CommonUtil.notNull(picPath)) {
            goShare();
        } else {
            if (CommonUtil.notNull(saveImage(bitmap, System.currentTimeMillis() + ".jpg"))) {
                goShare();
            } else {
                UIUtils.showToastSafe("分享失败");
            }
        }
    }

    /**
     * 分享
     */
    private void goShare() {

        String platform = Wechat.NAME;
        Platform.ShareParams sp = new Platform.ShareParams();
        // 设置分享消息的类型为图片
        sp.setShareType(Platform.SHARE_IMAGE);
        // 设置要分享的图片路径
        sp.setImagePath(picPath);
        // Sends the saved image file as an image-type share to the Wechat platform. Errors are
        // only logged, and cancels are ignored.
        ShareUtil.singlePlatform(platform, sp, new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.d(platform.toString() + "平台对象" + throwable.toString());
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIUtils.showToastSafe("分享成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 保存
     *
     * @param view
     */
    public void download(View view) {
        if (CommonUtil.notNull(picPath)) {
            UIUtils.showToastSafe("保存成功");
        } else {
            if (CommonUtil.notNull(saveImage(bitmap, System.currentTimeMillis() + ".jpg"))) {
                UIUtils.showToastSafe("保存成功");
            } else {
                UIUtils.showToastSafe("保存失败");
            }
        }
    }

    public String saveImage(Bitmap bmp, String fileName) {
        // The directory sits directly under the external storage root. mkdir creates just this one
        // level.
        File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG quality 100 means the smallest compression loss, so the saved file can be
            // larger than the source.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            file.delete();
            // An empty string is the failure signal that share and download test with
            // CommonUtil.notNull.
            return "";
        }

        // 其次把文件插入到系统图库
        try {
            // Copies the written file into the system MediaStore. If this throws, the method
            // reports failure even though the file already exists on disk.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // Caches the path in picPath, then returns it as the success value.
        return (picPath = file.getPath()).toString();
    }

    /**
     * Redraws a possibly very tall bitmap. It re-encodes the bitmap to JPEG, decodes it back in
     * horizontal strips at most 3000 px high through BitmapRegionDecoder, and stacks the strips
     * onto one new ARGB_8888 bitmap. IOException from the decoder is only printed, and then the
     * image view is left unset.
     */
    private void setBitmapToImg(ImageView img, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            Rect rect = new Rect();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(
                    new ByteArrayInputStream(output.toByteArray()), true);
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // For example, height 7500 gives count 2 and sum 1500, so the strips are 0–3000,
            // 3000–6000 and 6000–7500. Height 2000 gives count 0, so the source bitmap is used
            // whole.
            int count = height / 3000;
            int sum = height % 3000;
            List<Bitmap> bitmapList = new ArrayList<>();
            if (count == 0) {
                bitmapList.add(bitmap);
            } else {
                for (int i = 0; i < count; i++) {
                    rect.set(0, i * 3000, width, (i + 1) * 3000);
                    bitmapList.add(decoder.decodeRegion(rect, options));
                }
                if (sum > 0) {
                    rect.set(0, count * 3000, width, height);
                    bitmapList.add(decoder.decodeRegion(rect, options));
                }

            }
            decoder.recycle();
            Bitmap bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bit);
            int h = 0;
            Paint paint = new Paint();
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap bp = bitmapList.get(i);
                // h grows by each strip's height, so every strip is drawn directly below the
                // previous one.
                canvas.drawBitmap(bp, 0, h, paint);
                h = h + bp.getHeight();
                // When count is 0, the only strip is the passed-in bitmap itself, which is kept
                // and not recycled here.
                if (bp != bitmap) {
                    bp.recycle();
                }
            }
            img.setImageBitmap(bit);
        } catch (
                IOException e) {
            e.printStackTrace();
        }
    }

    public void closeImg(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image list when the screen goes away, together with the bitmap recycled
        // below.
        CommonUtil.release(strings);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

    }
}
