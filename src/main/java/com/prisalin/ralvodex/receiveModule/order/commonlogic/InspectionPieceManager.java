/*
 * Runs the inspection-photo workflow for pickups. It asks the server whether the current employee
 * must inspect parcels, and fetches the required photo count and a sample-page URL. It caches
 * these under the user's mobile number in shared preferences, where the dialog, count and
 * sample-page methods read them back. It also turns bitmaps into compressed Base64 photo records.
 * Stored records are uploaded one mail number at a time: mInspecPieceMailnos is a queue that
 * uploadInspecPieces and toNext drain across async callbacks.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Base64;
import android.view.View;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.sign.net.CheckAbnormalSignInfoRes;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.InspecPieceConfigReq;
import com.prisalin.ralvodex.receiveModule.order.request.UploadInspecPieceReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetInspectPieceConfigRes;
import com.prisalin.ralvodex.receiveModule.order.response.UploadInspecPieceRes;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context, a snapshot of the current user taken at construction and the photo DAO. Every
 * request field and preference key below comes from that snapshot.
 */
public class InspectionPieceManager {
    private final Context mContext;
    private final UserInfo mCurrentUser;
    private final PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    /**
     * Queue of mail numbers still to upload. The head is the one currently being sent, and toNext
     * removes it once that attempt's success callback finishes.
     */
    private List<String> mInspecPieceMailnos = new ArrayList<String>();
    /**
     * Built once on first need and then reused, so its message keeps the photo count that was read
     * when it was first built.
     */
    private MaterialDialog dialog;

    public InspectionPieceManager(Context context) {
        mContext = context;
        mCurrentUser = CommonUtil.getCurrentUser();
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
    }

    /**
     * Sends request C403 with the employee's company and id. A true answer stores "true" and
     * chains to queryInnerConfig; a false answer stores "false". A missing response or body writes
     * nothing, so any earlier cached flag stays.
     */
    public void isNeedInspecPiece() {
        InspecPieceConfigReq req = new InspecPieceConfigReq();
        InspecPieceConfigReq.InspecPieceConfigRequest request = new InspecPieceConfigReq.InspecPieceConfigRequest();
        request.setEmpCompanyCode(mCurrentUser.getCompany());
        request.setEmpCode(mCurrentUser.getEmpid());
        req.setData(request);
        new HttpTask<InspecPieceConfigReq, CheckAbnormalSignInfoRes>(mContext) {
            @Override
            public void onTrueMsg(InspecPieceConfigReq request, CheckAbnormalSignInfoRes response) {
                try {
                    if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                        if (CommonUtil.notNull(response.getBody().isData()) && response.getBody().isData()) {
                            queryInnerConfig();
                            ShaPreHelper.writeShaPre(mCurrentUser.getMobile(), SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "true");
                        } else {
                            ShaPreHelper.writeShaPre(mCurrentUser.getMobile(), SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false");
                            UIUtils.showToastDebug(response.getBody().getRemark());
                        }
                    } else {
                        UIUtils.showToastDebug("获取配置信息失败");
                    }
                } catch (Exception e) {
                    UIUtils.showToastDebug(e.toString());
                }
            }

            @Override
            public void onErrorMsg(InspecPieceConfigReq request) {
                UIUtils.showToastDebug("接口调用失败");
            }

            @Override
            public void onFalseMsg(InspecPieceConfigReq request, CheckAbnormalSignInfoRes response) {
                UIUtils.showToastDebug(response.getMsg());
            }
        }.sendPostJsonAsyncRequest("C403", req, true);
    }

    /**
     * Sends request C401 and caches the returned picture count and sample URL. If the data bean is
     * null, or the result is false, the earlier cached values stay in place.
     */
    public void queryInnerConfig() {
        InspecPieceConfigReq req = new InspecPieceConfigReq();
        InspecPieceConfigReq.InspecPieceConfigRequest request = new InspecPieceConfigReq.InspecPieceConfigRequest();
        request.setEmpCompanyCode(mCurrentUser.getCompany());
        request.setEmpCode(mCurrentUser.getEmpid());
        req.setData(request);
        new HttpTask<InspecPieceConfigReq, GetInspectPieceConfigRes>(mContext) {
            @Override
            public void onTrueMsg(InspecPieceConfigReq request, GetInspectPieceConfigRes response) {
                try {
                    if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                        if (response.getBody().isResult()) {
                            GetInspectPieceConfigRes.GetInspectPieceConfigResonse.DataBean data = response.getBody().getData();
                            if (CommonUtil.notNull(data)) {
                                int picCount = data.getPicCount();
                                String samplePicUrl = data.getSamplePicUrl();
                                // The count is stored as decimal text, and getInspectPieceCount
                                // parses it back with Integer.valueOf.
                                ShaPreHelper.writeShaPre(mCurrentUser.getMobile(), SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_COUNT, picCount + "");
                                ShaPreHelper.writeShaPre(mCurrentUser.getMobile(), SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_URL, samplePicUrl);
                            }
                        } else {
                            UIUtils.showToastDebug(response.getBody().getRemark());
                        }
                    } else {
                        UIUtils.showToastDebug("获取配置信息失败");
                    }
                } catch (Exception e) {
                    UIUtils.showToastDebug(e.toString());
                }
            }

            @Override
            public void onErrorMsg(InspecPieceConfigReq request) {
                UIUtils.showToastDebug("接口调用失败");
            }

            @Override
            public void onFalseMsg(InspecPieceConfigReq request, GetInspectPieceConfigRes response) {
                UIUtils.showToastDebug(response.getMsg());
            }
        }.sendPostJsonAsyncRequest("C401", req, true);
    }

    /**
     * Returns true only when it has shown the reminder, so the caller can tell that the reminder
     * interrupted its flow.
     */
    public boolean isShowInspectDialog(ReceiveModel receiveModel, List<PhotographModelNew> photographModelNews, int orderType) {
        if (isShowInspectPieceDialog(receiveModel, photographModelNews, orderType)) {
            // showInspectionPieceDialog assigns the field, so dialog is non-null by the time
            // show() runs.
            if (dialog == null) showInspectionPieceDialog();
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * The reminder is needed when CommonUtil.isInspectPiece says so and the list is empty or no
     * larger than the configured count. With a count of 2, sizes 0 to 2 give true and size 3 gives
     * false. If the list is the one from initImgs, its first entry is the camera tile, so size 3
     * means the tile plus two photos.
     */
    public boolean isShowInspectPieceDialog(ReceiveModel receiveModel, List<PhotographModelNew> photographModelNews, int orderType) {
        return CommonUtil.isInspectPiece(receiveModel, orderType) && (ListUtils.isEmpty(photographModelNews) || photographModelNews.size() <= getInspectPieceCount());
    }

    private void showInspectionPieceDialog() {
        // Uses the same "2" default as getInspectPieceCount, so the message and the check agree
        // when nothing is cached.
        String countStr = ShaPreHelper.readShaPre(mCurrentUser.getMobile(), SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_COUNT, "2");
        // The count is inserted into the HTML as raw text, without being parsed.
        dialog = DialogUtils.updateDialog(mContext, "请验视内件", Html.fromHtml("<font color='#111111'>根据邮政局政策要求，揽件需要先验视内件，并至少拍摄</font><font color='#FD8904'>" + countStr + "张</font><font color='#111111'>照片上传</font>"), "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, InspectionPieceManager.class);
                // The only button just dismisses the dialog. The surrounding calls are
                // click-tracking hooks.
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setGravityLeft();
    }

    /**
     * Falls back to 2 when nothing is cached, because the read default is "2". It also falls back
     * to 2 when the text does not parse: for example, "abc" throws in valueOf, the catch shows a
     * debug toast, and count stays 2.
     */
    public int getInspectPieceCount() {
        int count = 2;
        try {
            String readShaPre = ShaPreHelper.readShaPre(mCurrentUser.getMobile(), SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_COUNT, "2");
            count = Integer.valueOf(readShaPre);
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
        return count;
    }

    /**
     * Opens the cached sample URL in RebuildPublicHtmlActivity through the "htmlUrl" extra.
     * Otherwise it shows a toast.
     */
    public void toExampleDiagram() {
        String url = ShaPreHelper.readShaPre(mCurrentUser.getMobile(), SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_URL, "");
        if (CommonUtil.notNull(url)) {
            Intent intent = new Intent(mContext, RebuildPublicHtmlActivity.class);
            intent.putExtra("htmlUrl", url);
            mContext.startActivity(intent);
        } else {
            UIUtils.showToastSafe("暂无示例图");
        }
    }

    /**
     * Returns a one-element list holding only the camera placeholder tile.
     */
    public ArrayList<PhotographModelNew> initImgs() {
        ArrayList<PhotographModelNew> list = new ArrayList<PhotographModelNew>();
        PhotographModelNew photographModelNew = initImg();
        list.add(photographModelNew);
        return list;
    }

    /**
     * Decodes the rebuild_camera drawable and wraps it as a record with an empty mail number and
     * empty order id.
     */
    private PhotographModelNew initImg() {
        Bitmap orinigalBitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.rebuild_camera);
        return transPhotoModel(orinigalBitmap, "", "");
    }

    /**
     * Encodes the bitmap as JPEG and Base64, then builds a new record marked not uploaded. The
     * bitmap is recycled at the end, so callers must not use it after this call.
     */
    public PhotographModelNew transPhotoModel(Bitmap orinigalBitmap, String mailNo, String receiveOrderId) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int byteCount = orinigalBitmap.getByteCount();
        LogUtils.d("图片尺寸getByteCount" + byteCount);
        int quality = 80;
        orinigalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int length = baos.toByteArray().length;
        // Lower the JPEG quality step by step until the image is at most 240 KB
        while (length / 1024 > 240) {

            // Quality goes 80, 70, 60, 50, 40, 30, 20, 10, then 5. The loop stops as soon as
            // length/1024 is 240 or less; integer division means 246783 bytes (240.99 KB) already
            // passes.
            if (quality > 10) {
                quality -= 10;
            } else if (quality <= 10 && quality > 5) {
                quality -= 5;
            } else {
                // At quality 5 it stops trying and keeps the quality-5 output, even if that is
                // still over the limit.
                break;
            }
            // Without reset, compress would append to the earlier output and the measured length
            // would keep growing.
            baos.reset();
            orinigalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            length = baos.toByteArray().length;
            LogUtils.d("图片上传", "图片循环处理: " + length);
        }
        byte[] bytes = baos.toByteArray();
        String base64 = "";
        if (bytes != null) {
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        // Frees the pixel memory here, which is why the bitmap belongs to this method once passed
        // in.
        orinigalBitmap.recycle();
        LogUtils.d("图片尺寸", bytes.length + "," + base64.length());
        PhotographModelNew newImage = new PhotographModelNew();
        newImage.setInspectInterior(base64);
        newImage.setMailNo(mailNo);
        // Both upload markers start as "0". uploadInspecPieceInfo() later queries
        // getPhotoModelList with that same "0" value.
        newImage.setIsUpload("0");
        newImage.setReceiveOrderId(receiveOrderId);
        newImage.setCurrentTime(System.currentTimeMillis() + "");
        newImage.setIsUploadInner("0");
        return newImage;
    }

    /**
     * Adds each distinct mail number from the "0" records to the queue, skipping ones already
     * queued, then starts the chain at the queue head.
     */
    public void uploadInspecPieceInfo() {
        List<PhotographModelNew> allPhotographModelNews = mPhotographModelNewDaoUtils.getPhotoModelList("0");
        for (PhotographModelNew photographModelNew : allPhotographModelNews) {
            if (!mInspecPieceMailnos.contains(photographModelNew.getMailNo())) {
                mInspecPieceMailnos.add(photographModelNew.getMailNo());
            }
        }
        uploadInspecPieces(mInspecPieceMailnos);
    }

    /**
     * Handles only the head of the list. The rest follow one by one through toNext, so only one
     * upload request is in flight at a time.
     */
    private void uploadInspecPieces(List<String> mailNos) {
        if (!ListUtils.isEmpty(mailNos)) {
            List<PhotographModelNew> inspecPieceList = mPhotographModelNewDaoUtils.getInspecPieces(mailNos.get(0));
            uploadInspecPieceInfo(inspecPieceList, mailNos.get(0));
        }
    }

    /**
     * Skips straight to the next mail number when there are no records or the mail number is
     * empty. Otherwise it sends every record for this mail number in a single C402 request.
     */
    private void uploadInspecPieceInfo(List<PhotographModelNew> inspecPieceList, String mailNo) {
        if (ListUtils.isEmpty(inspecPieceList) || StringUtils.isEmpty(mailNo)) {
            toNext();
            return;
        }
        UploadInspecPieceReq req = new UploadInspecPieceReq();
        UploadInspecPieceReq.UploadInspecPieceRequest request = new UploadInspecPieceReq.UploadInspecPieceRequest();
        request.setCompanyNo(mCurrentUser.getCompany());
        request.setUserNo(mCurrentUser.getEmpid());
        request.setPass(mCurrentUser.getPass());
        request.setDeviceNo(mCurrentUser.getDev1());
        request.setMobile(mCurrentUser.getMobile());
        request.setMailNo(mailNo);
        List<UploadInspecPieceReq.UploadInspecPieceRequest.ImagesBean> images = new ArrayList<UploadInspecPieceReq.UploadInspecPieceRequest.ImagesBean>();
        String receiveOrderId = "";
        for (PhotographModelNew inspecPiece : inspecPieceList) {
            UploadInspecPieceReq.UploadInspecPieceRequest.ImagesBean image = new UploadInspecPieceReq.UploadInspecPieceRequest.ImagesBean();
            // The record's database id is sent as imgId. The response's DataBean.getImgId is
            // matched against it for deleByImgId.
            image.setImgId(String.valueOf(inspecPiece.getId()));
            image.setCurrentTime(inspecPiece.getCurrentTime());
            image.setEncodedBytes(inspecPiece.getInspectInterior());
            images.add(image);
            // Each pass overwrites this value, so the last record's order id is the one sent in
            // both orderId and receiveOrderId.
            receiveOrderId = inspecPiece.getReceiveOrderId();
        }
        request.setOrderId(receiveOrderId);
        request.setReceiveOrderId(receiveOrderId);
        request.setImages(images);
        req.setData(request);
        new HttpTask<UploadInspecPieceReq, UploadInspecPieceRes>(mContext) {
            @Override
            public void onTrueMsg(UploadInspecPieceReq request, UploadInspecPieceRes response) {
                try {
                    if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                        if (response.getBody().isResult()) {
                            List<UploadInspecPieceRes.UploadInspecPieceResponse.DataBean> dataBeanList = response.getBody().getData();
                            if (CommonUtil.notNull(dataBeanList)) {
                                for (UploadInspecPieceRes.UploadInspecPieceResponse.DataBean dataBean : dataBeanList) {
                                    // Records whose returned error code is one of the listed six
                                    // are deleted locally by imgId. All other records stay stored
                                    // and are picked up by a later upload.
                                    if (CommonUtil.notNull(dataBean) && ("101".equals(dataBean.getErrorCode())
                                            || "104".equals(dataBean.getErrorCode())
                                            || "105".equals(dataBean.getErrorCode())
                                            || "106".equals(dataBean.getErrorCode())
                                            || "107".equals(dataBean.getErrorCode())
                                            || "102".equals(dataBean.getErrorCode())
                                    ) && CommonUtil.notNull(dataBean.getImgId())) {
                                        mPhotographModelNewDaoUtils.deleByImgId(dataBean.getImgId());
                                    }
                                }
                            }
                        } else {
                            UIUtils.showToastDebug(response.getBody().getRemark());
                        }
                    } else {
                        UIUtils.showToastDebug("上传验视内件失败");
                    }
                } catch (Exception e) {
                    UIUtils.showToastDebug(e.toString());
                }
                // Sits outside the try block, so a response that throws while being handled still
                // moves the queue on to the next mail number.
                toNext();
            }

            @Override
            public void onErrorMsg(UploadInspecPieceReq request) {
                UIUtils.showToastDebug("接口调用失败");
            }

            @Override
            public void onFalseMsg(UploadInspecPieceReq request, UploadInspecPieceRes response) {
                UIUtils.showToastDebug(response.getMsg());
            }
        }.sendPostJsonAsyncRequest("C402", req, true);
    }

    /**
     * Drops the mail number just processed and starts the next one. Because each step begins from
     * an async callback, the queue is processed in order, and it stops when the queue is empty.
     */
    private void toNext() {
        if (!ListUtils.isEmpty(mInspecPieceMailnos)) {
            mInspecPieceMailnos.remove(0);
            uploadInspecPieces(mInspecPieceMailnos);
        }
    }

    /**
     * Rebuilds an order's photo list with the camera tile first, followed by each stored photo.
     * Every stored photo is decoded from Base64 and passed through transPhotoModel again, so it is
     * re-compressed, gets a new timestamp, and loses its mail number and order id, which become
     * empty strings.
     */
    public ArrayList<PhotographModelNew> initImgs(String receiveOrderId) {
        ArrayList<PhotographModelNew> list = new ArrayList<PhotographModelNew>();
        List<PhotographModelNew> inspectImages = mPhotographModelNewDaoUtils.getPhotographModelNew(receiveOrderId);
        list.add(initImg());
        for (PhotographModelNew photographModelNew : inspectImages) {
            Bitmap bitmap = Utils.Base64ToBitmap(photographModelNew.getInspectInterior());
            list.add(transPhotoModel(bitmap, "", ""));
        }
        return list;
    }
}
