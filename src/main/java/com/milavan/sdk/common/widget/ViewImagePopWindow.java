package com.milavan.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.milavan.sdk.common.base.ImageCacheManager;

/**
 * A popup that pages through pictures (by URL) on a black background, with "n/total" at the
 * bottom; a tap closes it. The caller sets the size and shows it.
 */
public class ViewImagePopWindow extends PopupWindow {

    private final ViewPager pager;
    private final TextView indicator;
    private String[] urls = new String[0];

    public ViewImagePopWindow(Context context, String[] urls, int position) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        int margin = (int) (24 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        root.addView(indicator, params);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ViewImagePopWindow.this.urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                NetworkImageView image = new NetworkImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageUrl(ViewImagePopWindow.this.urls[index], ImageCacheManager.getInstance().getImageLoader());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndicator(index);
            }
        });
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setFocusable(true);
        updateData(urls, position);
    }

    /**
     * Shows these pictures, starting at the one at position.
     */
    public void updateData(String[] urls, int position) {
        this.urls = urls == null ? new String[0] : urls;
        pager.getAdapter().notifyDataSetChanged();
        int start = Math.max(0, Math.min(position, this.urls.length - 1));
        pager.setCurrentItem(start, false);
        showIndicator(start);
    }

    private void showIndicator(int index) {
        indicator.setText(urls.length > 1 ? (index + 1) + "/" + urls.length : null);
    }
}
