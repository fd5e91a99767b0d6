package com.milavan.wireless.adapter.img;

import android.widget.ImageView;

/**
 * 图片加载适配器，由应用实现并注册到 AdapterManager
 */
public interface IImageAdapter {
    void loadImage(ImageView imageView, String url);
}
