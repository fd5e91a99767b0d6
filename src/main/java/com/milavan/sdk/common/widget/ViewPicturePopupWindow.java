package com.milavan.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.volley.toolbox.NetworkImageView;
import com.milavan.sdk.common.base.ImageCacheManager;

/**
 * A popup that shows one picture (by URL) on a black background; a tap closes it. The caller
 * sets the size and shows it.
 */
public class ViewPicturePopupWindow extends PopupWindow {

    private final NetworkImageView imageView;

    public ViewPicturePopupWindow(Context context, String url) {
        super(context);
        imageView = new NetworkImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setFocusable(true);
        updateData(url);
    }

    public void updateData(String url) {
        imageView.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
    }
}
