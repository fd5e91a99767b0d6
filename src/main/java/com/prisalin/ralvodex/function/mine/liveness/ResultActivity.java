/*
 * Shows every .jpg file found in MotionLivenessActivity.RESULT_PATH as a swipeable page with a dot
 * indicator below. onResume rescans the directory on every resume, builds a fresh ImagesAdapter,
 * replaces the page-change listener so only one is attached, and resets both the pager and the
 * dots to the first page. The other lifecycle overrides wrap their super calls with tracing calls
 * from an instrumentation library.
 */
package com.prisalin.ralvodex.function.mine.liveness;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.mine.liveness.view.PointSelectorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity {
    /**
     * 成功提示
     */
    protected TextView txtSuccess;
    /**
     * 图片
     */
    protected ViewPager mImagesView;
    /**
     * 点提示
     */
    protected PointSelectorView mPointSelectorView;

    /**
     * Kept so the next onResume can detach this listener before adding a new one; without that
     * each resume would stack another listener.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("", "");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_result);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        txtSuccess = findViewById(R.id.txt_success);
        mImagesView = findViewById(R.id.pager_images);
        mPointSelectorView = findViewById(R.id.ps_images);
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // If the directory is missing or cannot be listed, the pager keeps whatever it showed
        // before and the resume trace is closed before returning.
        File path = new File(MotionLivenessActivity.RESULT_PATH);
        if (!path.exists() || path.list() == null) {
            ActivityInfo.endResumeTrace(getClass().getName());
            return;
        }
        List<String> imgList = new ArrayList<>();
        String[] files = path.list();
        // Keeps names with a dot after the first character and the exact lowercase extension
        // "jpg": "0.jpg" is kept, while ".jpg" (dot at index 0) and "0.JPG" are skipped.
        for (String filename : files) {
            int lastDot = filename.lastIndexOf('.');
            if (lastDot > 0) {
                if (filename.substring(lastDot + 1).equals("jpg")) {
                    imgList.add(filename);
                }
            }
        }
        // The indicator gets one dot per page, matching the adapter's count.
        mPointSelectorView.init(imgList.size());
        mImagesView.setAdapter(new ImagesAdapter(imgList));
        if (mPageChangeListener != null) {
            mImagesView.removeOnPageChangeListener(mPageChangeListener);
        }
        // Only page selection matters here; it moves the highlighted dot to the selected page
        // index.
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPointSelectorView.select(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        };
        mImagesView.addOnPageChangeListener(mPageChangeListener);
        // Both views are reset to page 0 on each resume because the adapter is rebuilt from the
        // new file list.
        mImagesView.setCurrentItem(0);
        mPointSelectorView.select(0);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    private class ImagesAdapter extends PagerAdapter {

        /**
         * Stays null when the list is empty or null, and getCount then reports 0, so
         * instantiateItem is never asked for a page.
         */
        private List<String> mImages = null;

        private ImagesAdapter(List<String> files) {
            if (files == null || files.isEmpty()) {
                return;
            }
            mImages = new ArrayList<>(files);
        }

        @Override
        public int getCount() {
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The ImageView returned by instantiateItem is itself the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = (ImageView) LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.item_result_image, container, false);
            // Each page decodes its file at full size when created; destroyItem removes the view
            // when the pager drops the page.
            Bitmap bitmap = BitmapFactoryInstrumentation
                    .decodeFile(MotionLivenessActivity.RESULT_PATH + mImages.get(position));
            image.setImageBitmap(bitmap);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }

}
