/*
 * Matisse image engine backed by Glide. Every method ignores the Context argument and loads
 * through PrisaLinRALVODEX.getContext(), so requests follow the application lifecycle rather than the
 * calling screen. Thumbnails are square-cropped to resize pixels behind the placeholder. Full
 * images fit inside resizeX by resizeY at high priority.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Description : 基于 Glide 4 的 Matisse 图片加载引擎
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                              Uri uri) {
        // Both the width and height overrides use resize, and centerCrop fills that square.
        Glide.with(PrisaLinRALVODEX.getContext())
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                                 Uri uri) {
        // asBitmap shows a GIF thumbnail as a single still frame rather than an animation.
        Glide.with(PrisaLinRALVODEX.getContext())
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // No asBitmap or asGif, so Glide picks the decoded type; fitCenter keeps the whole image
        // inside the bounds.
        Glide.with(PrisaLinRALVODEX.getContext())
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);

    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif decodes an animated drawable, which fits supportAnimatedGif returning true.
        Glide.with(PrisaLinRALVODEX.getContext())
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true tells Matisse that GIFs can be shown animated, so it uses loadGifImage
        // for them.
        return true;
    }
}
