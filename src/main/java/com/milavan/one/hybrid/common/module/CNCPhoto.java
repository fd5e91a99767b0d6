/*
 * Lets Weex and H5 pages take a photo with the camera, pick an image through a chooser, and delete
 * files in the camera's output directory. Camera and chooser are started for result with request
 * codes 30003 and 30002. Weex calls first hand their JSCallback to the hosting BaseWeexActivity.
 * H5 calls register a one-shot OnH5ActivityResult listener that turns the returned intent into a
 * photoURL response. Deletion is limited by inPhotoDir, which derives the allowed directory from
 * BitmapUtils.getUri.
 */
package com.milavan.one.hybrid.common.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.utils.BitmapUtils;
import com.milavan.one.hybrid.weex.base.BaseWeexActivity;
import com.litesuits.common.b.b_2;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照
 */
@CNCHybridModule
public class CNCPhoto extends BaseCNCHybridModule {

    private static final String ACTION_TAKEPHOTO = "takePhoto";
    private static final String ACTION_SELECTIMAGE = "selectPhotoFromAlbum";
    // 提供的删除图片的接口
    private static final String ACTION_REMOVEPHOTO = "removePhoto";

    @JSMethod
    public void takePhoto(final JSCallback callback) {
        // A context that is not a BaseWeexActivity, or a null activity inside takePhoto, throws
        // and is reported as a 1006 failure. On success the callback is left with the activity and
        // is not invoked here.
        try{
            ((BaseWeexActivity)mWXSDKInstance.getContext()).setNavigatorJSCallback(callback);
            takePhoto();
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }


    /**
     * The camera writes to the URI from BitmapUtils.getUri(activity, true). The H5 listener
     * rebuilds the URI with getUri(activity, false) when no result intent comes back.
     */
    private void takePhoto() {
        Activity activity=getActivity();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 启动相机程序
        intent.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtils.getUri(activity,true));
        activity.startActivityForResult(intent,30003);
    }

    @JSMethod
    public void selectPhotoFromAlbum(final JSCallback callback) {
        try{
            ((BaseWeexActivity)mWXSDKInstance.getContext()).setNavigatorJSCallback(callback);
            selectPhoto();
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    private void selectPhoto() {
        Activity activity=getActivity();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 30002);
    }


    /**
     * Checks run in order: empty path, then inPhotoDir, then the delete. The && means nothing
     * outside the photo directory is deleted. A false from either check gives a 1004 failure, and
     * an exception, such as an IOException from canonicalizing, gives 1006.
     */
    @JSMethod
    public void removePhoto(String path,final JSCallback callback) {
        HybridResponse response;
        try{
            if(TextUtils.isEmpty(path)){
                sendResultToWeex(callback,HybridResponse.newFailResponse(1004,"path is empty!"));
                return;
            }

            boolean r= inPhotoDir(new File(path)) && b_2.deleteFile(new File(path));
            if(r){
                response=HybridResponse.newSuccessResponse();
            }else{
                response=HybridResponse.newFailResponse(1004,"delete file error!please check uri!");
            }
        }catch (Exception e){
            response=HybridResponse.newFailResponse(1006,"delete file fail!");
            CNLog.e("BaseCNCHybridModule", e);
        }
        sendResultToWeex(callback,response);
    }

    // 只删拍照存放目录下的文件
    private boolean inPhotoDir(File file) throws IOException {
        // Compares canonical paths so ".." segments are resolved first, and appends File.separator
        // so that a sibling such as /a/photos2/x.jpg is rejected when the directory is /a/photos.
        // The directory is the parent of the getUri(activity, false) path.
        File dir = new File(BitmapUtils.getUri(getActivity(), false).getPath()).getParentFile();
        return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions=new ArrayList<>();
        actions.add(ACTION_TAKEPHOTO);
        actions.add(ACTION_SELECTIMAGE);
        actions.add(ACTION_REMOVEPHOTO);
        return actions;
    }

    /**
     * The listener handles the next result that reaches H5ActivityResultManager, without looking
     * at requestCode, and removes itself after answering. It therefore has to be registered before
     * each launch.
     */
    private void registerH5Callback(final H5BridgeContext bridgeContext){
        H5ActivityResultManager.getInstance().put(new OnH5ActivityResult() {
            @Override
            public void onGetResult(int requestCode, int resultCode, Intent data) {
                Uri uri=null;
                // A null intent falls back to the getUri(activity, false) location. An intent with
                // neither data nor extras leaves uri null, and one with only extras yields
                // getData(), which may be null.
                if(data==null){
                    uri=BitmapUtils.getUri(getActivity(),false);
                }else{
                    if(data.getData()!=null||data.getExtras()!=null){
                        uri = data.getData();
                    }
                }

                HybridResponse response;
                // Any other result code, for example RESULT_CANCELED, is sent back as the failure
                // code.
                if(resultCode== Activity.RESULT_OK){
                    response=HybridResponse.newSuccessResponseWithKV("photoURL",uri!=null?uri.toString():null);
                }else{
                    response=HybridResponse.newFailResponse(resultCode,"take photo fail!");
                }
                sendResultToH5(bridgeContext,response);

                H5ActivityResultManager.getInstance().remove(this);
            }
        });
    }

    /**
     * Camera and album register the listener before launching. removePhoto repeats the Weex checks
     * but returns false after an empty path; every other path, including an unknown method,
     * returns true.
     */
    @Override
    public boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        String method =getH5Method(event);

        method =getH5Method(event);
        switch (method){
            case ACTION_TAKEPHOTO:
                registerH5Callback(bridgeContext);
                takePhoto();
                break;
            case ACTION_SELECTIMAGE:
                registerH5Callback(bridgeContext);
                selectPhoto();
                break;
            case ACTION_REMOVEPHOTO:
                String path=getStringFromH5Data(event,"path");
                if(TextUtils.isEmpty(path)){
                    sendResultToH5(bridgeContext,HybridResponse.newFailResponse(1004,"path is empty!"));
                    return false;
                }

                HybridResponse response;
                try {
                    boolean r= inPhotoDir(new File(path)) && b_2.deleteFile(new File(path));
                    if(r){
                        response=HybridResponse.newSuccessResponse();
                    }else{
                        response=HybridResponse.newFailResponse(1004,"delete file error!please check uri!");
                    }
                }catch (Exception e){
                    response=HybridResponse.newFailResponse(1006,"delete file fail!");
                    CNLog.e("BaseCNCHybridModule", e);
                }
                sendResultToH5(bridgeContext,response);
                break;
        }

        return true;
    }
}
