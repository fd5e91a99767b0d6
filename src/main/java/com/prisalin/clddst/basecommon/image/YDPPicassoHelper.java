/*
 * Implements every loading overload of YDPBaseImageHelper with Picasso, plus no-cache, crop, fit
 * and zoom loaders. Each call gets the Picasso instance from getPicasso and builds a request from
 * a URL string or a File. It then chains resize, placeholder, error or transform options and ends
 * with into(imgView), which starts the load. The URL overloads of the base methods pass the string
 * through checkPath first. The zoom loaders scale each decoded bitmap by a factor through
 * YDPDrawableUtils.zoomDrawable.
 */
package com.prisalin.clddst.basecommon.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.prisalin.clddst.basecommon.utils.YDPDrawableUtils;

import java.io.File;

public class YDPPicassoHelper  extends YDPBaseImageHelper {
    /**
     * Picasso.with returns one shared Picasso instance for the application, so its memory cache is
     * common to all calls.
     */
    public Picasso getPicasso(Context context) {
        return Picasso.with(context);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imgView) {
        getPicasso(context)
                .load(checkPath(url))
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, ImageView imgView) {
        getPicasso(context)
                .load(file)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imgView) {
        // resize scales the decoded bitmap to exactly width by height pixels, for example 200 by
        // 100.
        getPicasso(context)
                .load(checkPath(url))
                .resize(width, height)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imgView) {
        getPicasso(context)
                .load(file)
                .resize(width, height)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imgView, int errorId) {
        getPicasso(context)
                .load(checkPath(url))
                .error(errorId)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, ImageView imgView, int errorId) {
        getPicasso(context)
                .load(file)
                .error(errorId)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imgView, int placeHolderId, int errorId) {
        // placeholder shows while the request runs, and error replaces it if the load fails.
        getPicasso(context)
                .load(checkPath(url))
                .placeholder(placeHolderId)
                .error(errorId)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, ImageView imgView, int placeHolderId, int errorId) {
        getPicasso(context)
                .load(file)
                .placeholder(placeHolderId)
                .error(errorId)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imgView, int placeHolderId, int errorId) {
        getPicasso(context)
                .load(checkPath(url))
                .resize(width, height)
                .placeholder(placeHolderId)
                .error(errorId)
                .into(imgView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imgView, int placeHolderId, int errorId) {
        getPicasso(context)
                .load(file)
                .resize(width, height)
                .placeholder(placeHolderId)
                .error(errorId)
                .into(imgView);
    }

    /**
     * 不缓存
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageNoCache(Context context, String url, ImageView imgView) {
        // NO_CACHE skips looking in the memory cache and NO_STORE keeps the result out of it; disk
        // and network caching are left alone.
        getPicasso(context)
                .load(checkPath(url))
                .memoryPolicy(MemoryPolicy.NO_CACHE , MemoryPolicy.NO_STORE )
                .into(imgView);
    }

    /**
     * 加载中央裁剪的图片
     * @param context
     * @param url
     * @param imgView
     */
    public void loadImageCenterCrop(Context context, String url, ImageView imgView) {
        // Picasso's centerCrop needs a target size or it throws. fit therefore comes first and
        // sizes the request to the ImageView's laid-out bounds, which delays the request until the
        // view has been measured.
        getPicasso(context)
                .load(url)
                .fit()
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
        // centerInside scales the image to fit wholly inside the bounds that fit supplies, keeping
        // its aspect ratio.
        getPicasso(context)
                .load(url)
                .fit()
                .centerInside()
                .into(imgView);
    }

    /**
     * 图片缩放
     * @param context
     * @param url
     * @param scale
     * @param imgView
     */
    public void loadImageZoom(Context context, String url, final float scale, ImageView imgView) {
        getPicasso(context)
                .load(url)
                .transform(new Transformation() {
                    // Picasso requires the input bitmap to be recycled exactly when a different
                    // bitmap is returned. It is therefore recycled only if zoomDrawable made a new
                    // one, since recycling a returned input would make Picasso throw.
                    @Override public Bitmap transform(Bitmap bitmap) {
                        Bitmap newBitmap = YDPDrawableUtils.zoomDrawable(bitmap, scale);
                        if (newBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        return newBitmap;
                    }

                    @Override public String key() {
                        // The key separates cached results by scale: scales 0.5 and 2.0 give keys
                        // ending in 0.5 and 2.0, so each result is cached apart.
                        return this.getClass().getName() + scale;
                    }
                })
                .into(imgView);
    }

    /**
     * 图片缩放
     * @param context
     * @param file
     * @param scale
     * @param imgView
     */
    public void loadImageZoom(Context context, File file, final float scale, ImageView imgView) {
        getPicasso(context)
                .load(file)
                .transform(new Transformation() {
                    @Override public Bitmap transform(Bitmap bitmap) {
                        Bitmap newBitmap = YDPDrawableUtils.zoomDrawable(bitmap, scale);
                        if (newBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        return newBitmap;
                    }

                    @Override public String key() {
                        // This anonymous class differs from the one in the URL version, so the two
                        // methods never share a cache key even for the same scale.
                        return this.getClass().getName() + scale;
                    }
                })
                .into(imgView);
    }
}
