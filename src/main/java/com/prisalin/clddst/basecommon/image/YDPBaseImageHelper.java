package com.prisalin.clddst.basecommon.image;

import android.content.Context;
import android.widget.ImageView;

import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

import java.io.File;

/**
 * Library-independent image loading API. YDPImageManager hands out one subclass per
 * YDPImageHelperType, and each subclass maps these overloads onto a single library. The overloads
 * differ only by source (a String address or a File) and by which of target size in px,
 * placeholder resource and error resource are given. In the parameter lists the placeholder id
 * always comes before the error id.
 */
public abstract class YDPBaseImageHelper {
    /**
     * In both subclasses, the String overrides of the abstract loadImage methods pass the address
     * through here before loading, while File sources skip it. What happens to null or empty input
     * is decided by YDPStringUtils.checkString.
     */
    public String checkPath(String path) {
        return YDPStringUtils.checkString(path);
    }

    //-----------------------------------------
    //---------------默认加载图片----------------
    //-----------------------------------------

    /**
     * 使用默认方式加载网络图片
     * @param context 上下文
     * @param url     图片的网络地址
     * @param imgView 需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, String url, ImageView imgView);

    /**
     * 使用默认方式加载本地文件图片
     * @param context 上下文
     * @param file    图片的本地地址
     * @param imgView 需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, File file, ImageView imgView);

    //-----------------------------------------
    //---------------加载指定大小图片----------------
    //-----------------------------------------

    /**
     * 使用默认方式加载网络指定大小图片
     * @param context 上下文
     * @param url     图片的网络地址
     * @param width   显示的宽度(px)
     * @param height  显示的高度(px)
     * @param imgView 需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, String url, int width, int height, ImageView imgView);

    /**
     * 使用默认方式加载本地指定大小图片
     * @param context 上下文
     * @param file    图片的本地地址
     * @param width   显示的宽度(px)
     * @param height  显示的高度(px)
     * @param imgView 需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, File file, int width, int height, ImageView imgView);

    //-----------------------------------------
    //---------------加载错误图片----------------
    //-----------------------------------------

    /**
     * 使用默认方式加载错误占位网络图片
     * @param context  上下文
     * @param url      图片的网络地址
     * @param errorId  错误占位资源id
     * @param imgView  需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, String url, ImageView imgView, int errorId);

    /**
     * 使用默认方式加载错误占位本地文件图片
     * @param context  上下文
     * @param file     图片的本地地址
     * @param errorId  错误占位资源id
     * @param imgView  需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, File file, ImageView imgView, int errorId);

    //-----------------------------------------
    //------加载默认图片占位和错误图片----------
    //-----------------------------------------

    /**
     * 使用默认方式加载网络图片
     * @param context        上下文
     * @param url            图片的网络地址
     * @param placeHolderId  默认占位资源id
     * @param errorId        错误占位资源id
     * @param imgView        需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, String url, ImageView imgView, int placeHolderId, int errorId);

    /**
     * 使用默认方式加载本地文件图片
     * @param context        上下文
     * @param file           图片的本地地址
     * @param placeHolderId  默认占位资源id
     * @param errorId        错误占位资源id
     * @param imgView        需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, File file, ImageView imgView, int placeHolderId, int errorId);

    //-----------------------------------------
    //------------加载图片指定大小和占位图------------
    //-----------------------------------------

    /**
     * 使用默认方式加载网络指定大小图片
     * @param context        上下文
     * @param url            图片的网络地址
     * @param width          显示的宽度(px)
     * @param height         显示的高度(px)
     * @param placeHolderId  默认占位资源id
     * @param errorId        错误占位资源id
     * @param imgView        需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, String url, int width, int height, ImageView imgView, int placeHolderId, int errorId);

    /**
     * 使用默认方式加载本地指定大小图片
     * @param context        上下文
     * @param file           图片的本地地址
     * @param width          显示的宽度(px)
     * @param height         显示的高度(px)
     * @param placeHolderId  默认占位资源id
     * @param errorId        错误占位资源id
     * @param imgView        需要显示的ImageView控件
     */
    public abstract void loadImage(Context context, File file, int width, int height, ImageView imgView, int placeHolderId, int errorId);

}
