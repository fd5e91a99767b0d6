/*
 * Shows a swipeable set of photos chosen by the "type" extra: "path" uses file paths passed in
 * "ShowPic", "waybill" loads image records for a ScanModel through ImgStreamModelDao, and
 * "collect" loads them for a ReceiveScanModel. initView builds the PhotoBean list and setViewPager
 * binds it to ImageViewPagerAdapter. The adapter decodes each page and keeps the image of the
 * page currently shown in the shared bitmap field. share and download save that bitmap to external storage once,
 * keep its path in picPath and reuse the path on later calls until the page changes. onDestroy releases the lists and
 * recycles the bitmap.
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
import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.upload.net.PhotoBean;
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

/**
 * 显示图片
 */
public class ShowPhotoActivity extends BaseActivity {
    /**
     * Overwritten by every page the adapter creates, so it refers to the most recently created
     * page's image view.
     */
    private ImageView iv_icon;
    private String type;
    /**
     * When CommonUtil.notNull accepts this value, the waybill lookups switch to the getImgNe and
     * getImgByWaybillNe queries.
     */
    private String from;
    private List<String> strings;
    private ViewPager viewpager;
    private TextView tv_num;
    private List<PhotoBean> photoBeans = new ArrayList<>();
    /**
     * Empty until saveImage succeeds and again when the page changes. While set, share and
     * download use this path and no longer write a new file.
     */
    private String picPath = "";
    private ScanModel model;
    private ReceiveScanModel receiveScanModel;
    private ImgStreamModelDao imgStreamModelDao;
    /**
     * The bitmap of the page currently shown. share and download save this
     * bitmap, and onDestroy recycles it.
     */
    private Bitmap bitmap;

    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.activity_sign_image);
        // May be null. initView checks it with ListUtils.isEmpty before use.
        strings = getIntent().getStringArrayListExtra("ShowPic");
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        model = (ScanModel) getIntent().getSerializableExtra("ScanModel");
        receiveScanModel = getIntent().getParcelableExtra("ReceiveScanModel");
        imgStreamModelDao = new ImgStreamModelDao();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_num = (TextView) findViewById(R.id.tv_num);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        if ("path".equals(type) && !ListUtils.isEmpty(strings)) {
            // List.remove(Object) drops only the first entry equal to 添加, so that entry does not
            // become a page.
            strings.remove("添加");
            for (String s : strings) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPath(s);
                // Each path becomes a PhotoBean of type "tp", and the adapter decodes it directly
                // as a file.
                photoBean.setType("tp");
                photoBeans.add(photoBean);
            }
        } else if ("waybill".equals(type) && CommonUtil.notNull(model)) {
            List<ImgStreamModel> list ;
            List<ImgStreamModel> list1;
            // from picks between two pairs of DAO queries. Both pairs take the same ship ID, scan
            // time and UDF6 arguments.
            if (CommonUtil.notNull(from)){
                list = imgStreamModelDao.getImgNe(model.getShipID(), model.getScanTime());
                list1 = imgStreamModelDao.getImgByWaybillNe(model.getUDF6());
            }else {

                list = imgStreamModelDao.getImg(model.getShipID(), model.getScanTime());
                list1 = imgStreamModelDao.getImgByWaybill(model.getUDF6());
            }
            // Pages from the ship-ID and scan-time query come first, followed by those from the
            // UDF6 waybill query.
            for (ImgStreamModel imgStreamModel : list) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setType(imgStreamModel.getType());
                // The record's image code is stored as the page path, and the adapter passes it
                // straight to decodeFile.
                photoBean.setPath(imgStreamModel.getImageCode());
                photoBeans.add(photoBean);
            }
            if (!ListUtils.isEmpty(list1)) {
                for (ImgStreamModel model : list1) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setType(model.getType());
                    photoBean.setPath(model.getImageCode());
                    photoBeans.add(photoBean);
                }
            }
        } else if ("collect".equals(type) && CommonUtil.notNull(receiveScanModel)) {
            // The collect case uses only the ship-ID and scan-time query, with no waybill lookup.
            List<ImgStreamModel> list = imgStreamModelDao.getImg(receiveScanModel.getShipID(), receiveScanModel.getScanTime());
            for (ImgStreamModel imgStreamModel : list) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setType(imgStreamModel.getType());
                photoBean.setPath(imgStreamModel.getImageCode());
                photoBeans.add(photoBean);
            }
        }
        // Runs even when no case matched. The adapter then has zero pages and the counter reads
        // "1/0".
        setViewPager(photoBeans);
    }

    private void setViewPager(List<PhotoBean> list) {
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(list, this);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position starts at zero, so the third of five pages shows "3/5".
                tv_num.setText(String.format("%d/%d", position + 1, list.size()));
                picPath = "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the starting counter here, because onPageSelected is not called for the page shown
        // first.
        tv_num.setText(String.format("%d/%d", 1, list.size()));
    }

    /**
     * Takes a View so it can act as a click handler. If nothing has been saved yet, it saves the
     * current bitmap first and shares only when that save returns a path. Otherwise it shows a
     * failure toast.
     */
    public void share(View view) {
        if (CommonUtil.notNull(picPath)) {
            goShare();
        } else {
            String s = saveImage(bitmap, System.currentTimeMillis() + ".jpg");
            if (CommonUtil.notNull(s)) {
                goShare();
            } else {
                UIUtils.showToastSafe("分享失败");
            }
        }
    }

    private void goShare() {
        String platformName = Wechat.NAME;
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        // Shares the file at picPath, which saveImage sets before the first share.
        shareParams.setImagePath(picPath);
        ShareUtil.singlePlatform(platformName, shareParams, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UIUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.d((platform.toString() + "平台对象" + throwable.toString()));
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

    }

    /**
     * Once picPath is set for the page shown, this only reports success and writes nothing new. The first call saves
     * the current bitmap and reports the result.
     */
    public void download(View view) {
        if (CommonUtil.notNull(picPath)) {
            UIUtils.showToastSafe("保存成功");
        } else {
            String s = saveImage(bitmap, System.currentTimeMillis() + ".jpg");
            if (CommonUtil.notNull(s)) {
                UIUtils.showToastSafe("保存成功");
            } else {
                UIUtils.showToastSafe("保存失败");
            }
        }
    }

    /**
     * Writes bmp as a quality-100 JPEG into a PrisaLin folder under external storage and inserts it
     * into the MediaStore images. It then broadcasts a media-scan request and returns the saved
     * path, which is also stored in picPath. If the write or the insert fails, it returns an empty
     * string and leaves picPath unchanged.
     */
    public String saveImage(Bitmap bmp, String filename) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/");
        if (!appDir.exists()) {
            // mkdir creates only the last folder level and its result is ignored. A failure here
            // shows up as an exception when the stream opens, and the method returns "".
            appDir.mkdir();
        }
        File file = new File(appDir, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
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
            return "";
        }

        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(file);
        // Asks the media scanner to index the new file so gallery apps can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Assigns and returns in one step, so later share and download calls skip saving.
        return picPath = file.getPath();
    }

    /**
     * Inflates one page per position and removes it in destroyItem. instantiateItem returns the
     * page view itself, which is why isViewFromObject compares by identity.
     */
    public class ImageViewPagerAdapter extends PagerAdapter {

        private List<PhotoBean> photoBeans;

        private Context context;

        public ImageViewPagerAdapter(List<PhotoBean> photoBeans, Context context) {
            this.photoBeans = photoBeans;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return photoBeans == null ? 0 : photoBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            View view;
            // "path" pages are decoded and shown directly. For other types, a type equal to
            // "jjdtp" uses the jjd layout and the strip redraw, and any other type uses the plain
            // layout. Both non-"path" branches overwrite the shared bitmap field.
            if ("path".equals(type)) {
                view = getView(viewGroup, BitmapFactoryInstrumentation.decodeFile(photoBeans.get(position).getPath()));
            } else {
                if(StringUtils.equals("jjdtp",photoBeans.get(position).getType())){
                    view = LayoutInflater.from(context).inflate(R.layout.item_pop_window_img_jjd, viewGroup, false);
                    iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                    bitmap = BitmapFactoryInstrumentation.decodeFile(photoBeans.get(position).getPath());
                    setBitmapToImg(iv_icon,bitmap);
                    view.setTag(bitmap);
                }else{
                    bitmap = BitmapFactoryInstrumentation.decodeFile(photoBeans.get(position).getPath());
                    view = getView(viewGroup, bitmap);
                }
            }

            // The page must be added to the container before it is returned, because ViewPager
            // finds it there by the object this method returns.
            viewGroup.addView(view);
            return view;
        }

        private View getView(ViewGroup viewGroup, Bitmap bitmap) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pop_window_img, viewGroup, false);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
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
    }

    /**
     * Takes a View so it can act as a click handler. It just finishes the screen.
     */
    public void closeImg(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both lists through CommonUtil.release after the superclass teardown.
        CommonUtil.release(strings);
        CommonUtil.release(photoBeans);
        // Recycles the last decoded bitmap and clears the field so it is not reused.
        if(bitmap!=null){
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Re-encodes the bitmap to an in-memory JPEG, decodes it back in 3000-pixel strips and stacks
     * them onto a new full-size ARGB_8888 bitmap shown in view. For example, a height of 6000
     * gives two full strips and remainder 0, so no extra strip is decoded. A height of 2400 gives
     * number 0, and the input bitmap is drawn as it is. An IOException is printed and leaves the
     * view unchanged.
     */
    private void setBitmapToImg(ImageView view, Bitmap bigBitmap) {
        if (bigBitmap == null) {
            return;
        }

        try {

            Rect rect = new Rect();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bigBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            ByteArrayInputStream isBm = new ByteArrayInputStream(buffer);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(isBm, true);

            int bitmapWidth = decoder.getWidth();
            int bitmapHeight = decoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            int step_height = 3000;
            //图片行数
            int number = bitmapHeight / step_height;
            //取余数 最后一张
            int remainder = bitmapHeight % step_height;
            //构造数组
            List<Bitmap> bitmaps = new ArrayList<>();
            // Below one strip in height, the decoder is not used, and the input bitmap becomes the
            // only piece.
            if (number == 0) {
                //不足一块只要添加一张就可以了
                bitmaps.add(bigBitmap);
            } else {
                for (int i = 0; i < number; i++) {
                    Bitmap block = null;
                    // Each rectangle spans the full width and rows i*3000 to (i+1)*3000. The
                    // bottom edge is exclusive, so strips neither overlap nor leave gaps.
                    rect.set(0, i * step_height, bitmapWidth, (i + 1) * step_height);//分割的区块大小
                    block = decoder.decodeRegion(rect, options);
                    bitmaps.add(block);
                }

                if (remainder > 0) {
                    rect.set(0, number * step_height, bitmapWidth, bitmapHeight);//最后剩余的部分
                    Bitmap block = decoder.decodeRegion(rect, options);
                    bitmaps.add(block);
                }
            }

            decoder.recycle();
            Bitmap bitSmall = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);//创建新的Bitmap
            Canvas canvas = new Canvas(bitSmall);
            Paint paint = new Paint();
            int top = 0;
            //开始拼图
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                // Each strip is drawn at the running top, which then grows by that strip's height.
                // Each decoded strip is recycled right after drawing, since bitSmall now holds a
                // copy of its pixels. The input bitmap itself is kept.
                canvas.drawBitmap(bitmap, 0, top, paint);
                top += bitmap.getHeight();
                if (bitmap != bigBitmap) {
                    bitmap.recycle();
                }
            }
            view.setImageBitmap(bitSmall);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
