/*
 * Implements every loading overload of YDPBaseImageHelper on top of Glide, plus extra
 * single-option loaders and cache clearing. Each call gets a RequestManager from getGlide and
 * passes a URL string through checkPath, while File arguments go to load unchanged. It then chains
 * any size, placeholder or error options and ends with into(imgView), which starts the load into
 * that view. No state is kept between calls, since the caches live in Glide itself.
 */
package com.prisalin.clddst.basecommon.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class YDPGlideHelper extends YDPBaseImageHelper {
    /**
     * Called afresh for every request. Glide.with ties the request to the lifecycle of the given
     * context where it can, so an Activity context lets loads stop when that Activity is
     * destroyed.
     */
    public RequestManager getGlide(Context context) {
        return Glide.with(context);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imgView) {
        // URL overloads run the string through checkPath, which delegates to
        // YDPStringUtils.checkString, before handing it to Glide.
        getGlide(context).load(checkPath(url)).into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, ImageView imgView) {
        getGlide(context).load(file).into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imgView) {
        // override decodes to the given pixel size, for example 200 by 100, rather than to the
        // view's own size.
        getGlide(context).load(checkPath(url)).override(width, height).into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imgView) {
        getGlide(context).load(file).override(width, height).into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imgView, int errorId) {
        getGlide(context).load(checkPath(url)).error(errorId).into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, ImageView imgView, int errorId) {
        getGlide(context).load(file).error(errorId).into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imgView, int placeHolderId, int errorId) {
        // placeholder shows while the request runs, and error replaces it if the load fails.
        getGlide(context).load(checkPath(url)).placeholder(placeHolderId).error(errorId).into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, ImageView imgView, int placeHolderId, int errorId) {
        getGlide(context).load(file).placeholder(placeHolderId).error(errorId).into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imgView, int placeHolderId, int errorId) {
        getGlide(context).load(checkPath(url)).override(width, height).placeholder(placeHolderId).error(errorId).into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imgView, int placeHolderId, int errorId) {
        getGlide(context).load(file).override(width, height).placeholder(placeHolderId).error(errorId).into(imgView);
    }

    /**
     * 不缓存
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageNoCache(Context context, String url, ImageView imgView) {
        // skipMemoryCache only bypasses the memory cache; the disk cache still follows the default
        // strategy.
        getGlide(context)
                .load(checkPath(url))
                .skipMemoryCache(true)
                .into(imgView);
    }

    /**
     * 缓存
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageCache(Context context, String url, ImageView imgView) {
        // DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
        getGlide(context)
                .load(checkPath(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView);
    }

    /**
     * 加载动画
     * @param context
     * @param url
     * @param animId
     * @param imgView
     */
    public void loadImageAnim(Context context, String url, int animId, ImageView imgView) {
        // animId is an animation resource that Glide plays on the view when the image is shown.
        getGlide(context)
                .load(checkPath(url))
                .transition(com.bumptech.glide.GenericTransitionOptions.with(animId))
                .into(imgView);
    }

    /**
     * 加载缩略图
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageViewThumbnail(Context context, String url, ImageView imgView) {
        // thumbnail(0.1f) first loads the same image at a tenth of the target size, for example 40
        // by 30 for a 400 by 300 view, and shows it until the full image arrives.
        getGlide(context)
                .load(checkPath(url))
                .thumbnail(0.1f)
                .into(imgView);
    }

    /**
     * 加载中央裁剪的图片
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageCenterCrop(Context context, String url, ImageView imgView) {
        getGlide(context)
                .load(checkPath(url))
                .centerCrop()
                .into(imgView);
    }

    /**
     * 加载中央缩放
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageFitCenter(Context context, String url, ImageView imgView) {
        getGlide(context)
                .load(checkPath(url))
                .fitCenter()
                .into(imgView);
    }

    /**
     * 加载Gif动图
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageDynamicGif(Context context, String url, ImageView imgView) {
        // asGif must come before load because it fixes the resource type of the request, so a
        // source that is not a GIF then fails to load.
        getGlide(context)
                .asGif()
                .load(checkPath(url))
                .into(imgView);
    }

    /**
     * 加载Gif静态图
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageStaticGif(Context context, String url, ImageView imgView) {
        getGlide(context)
                .asBitmap()     // 只显示第一张，做一张静态图
                .load(checkPath(url))
                .into(imgView);
    }

    /**
     * 加载回调
     * @param context
     * @param url
     * @param imgView
     * @param listener
     */
    public void loadImageListener(Context context, String url, ImageView imgView, RequestListener<Drawable> listener) {
        // The listener is told of success or failure, and returning true from its callbacks stops
        // Glide from setting the result on imgView itself.
        getGlide(context)
                .load(checkPath(url))
                .listener(listener)
                .into(imgView);
    }


    /**
     * 清除磁盘缓存
     * @param context
     */
    public void clearDiskCache(Context context) {
        // Glide requires this call to run off the main thread, the opposite of clearMemoryCache
        // below.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 清除内存缓存
     * @param context
     */
    public void clearMemoryCache(Context context) {
        //只能在主线程中调用
        Glide.get(context).clearMemory();
    }
}
