/*
 * Shows the logged-in courier's business card and lets them edit the service range, share the card
 * to WeChat, or open a preview after a background blur. On init, card data is copied from the
 * current user plus a service range stored in preferences under the user's mobile number. Two
 * async requests are then sent: one fetches a mini-program QR code image, the other uploads the
 * card fields. The QR and avatar images are kept in static bitmaps that the share image reuses and
 * that onDestroy recycles. showCard reads cardData, so init must fill it before initViews runs.
 */
package com.prisalin.ralvodex.function.namecard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.milavan.sdk.common.widget.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.blur.BlurCallback;
import com.prisalin.ralvodex.common.blur.BlurDrawableBuilder;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ShareUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.namecard.net.GeWXProgramQrCodeReq;
import com.prisalin.ralvodex.function.namecard.net.GetNameCardRes.Response.Data;
import com.prisalin.ralvodex.function.namecard.net.GetWXProgramQrCodeRes;
import com.prisalin.ralvodex.function.namecard.net.UpdateNameCardReq;
import com.prisalin.ralvodex.function.namecard.net.UpdateNameCardRes;

import java.util.HashMap;

/**
 * Class desc: 快递员名片
 */
public class MyBusiCardSharpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until Picasso delivers the QR image. buildSaveCardView copies it into the Moments share
     * image, and onDestroy recycles it and resets it to null.
     */
    public static Bitmap qrCodeBitmap;
    /**
     * Starts as the decoded default avatar in showCard and is replaced by a copy of the Glide
     * result. The Moments share image uses it, and onDestroy recycles it.
     */
    public static Bitmap headBitmap;
    private TextView tvPhone;
    private ImageView ivQrCode;
    private Target qrCodeTarget; // Picasso holds its targets weakly
    private TextView tvCompany;
    private CircleImageView ivUserIcon;
    private TextView tvUserName;
    private TextView tvServiceRange;
    /**
     * Built in init from the current user. It is the source of the upload request, the extra
     * passed to the editor and preview screens, and the user and company values in the
     * mini-program path.
     */
    private Data cardData;
    /**
     * Reassigned on every Moments share, so each share image is rendered from a freshly inflated
     * layout.
     */
    private View saveCardView;

    /**
     * 请求回调
     */
    private final HttpTask2<UpdateNameCardReq, UpdateNameCardRes> updateCardCallback =
            new HttpTask2<UpdateNameCardReq, UpdateNameCardRes>(this) {
                // Returning false overrides the task's loading flag for the card upload, which
                // runs silently in the background.
                @Override
                public boolean isShowLoading() {
                    return false;
                }

                // The upload reply is not read; the screen shows only local data whatever the
                // server returns.
                @Override
                public void onTrueMsg(UpdateNameCardReq req, UpdateNameCardRes res) {

                }
            };
    private final HttpTask2<GeWXProgramQrCodeReq, GetWXProgramQrCodeRes> qrCodeCallback =
            new HttpTask2<GeWXProgramQrCodeReq, GetWXProgramQrCodeRes>(this) {
                @Override
                public void onTrueMsg(GeWXProgramQrCodeReq req, GetWXProgramQrCodeRes res) {
                    // If the body carries no data, the server's remark is shown as a toast instead
                    // of loading an image.
                    if (CommonUtils2.notNull(res.getBody().getData())) {
                        // With NO_CACHE, Picasso neither reads nor writes its memory cache, so
                        // each opening of the screen downloads the QR image again.
                        Picasso.with(MyBusiCardSharpActivity.this.context)
                                .load(res.getBody().getData().getWxaUrl())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(qrCodeTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        // Kept in the static field so the offscreen Moments layout
                                        // can show the same QR image later.
                                        qrCodeBitmap = bitmap;
                                        ivQrCode.setImageBitmap(bitmap);
                                    }

                                    // On failure the QR view stays empty and qrCodeBitmap keeps
                                    // its previous value, which may be null.
                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });
                    } else {
                        ToastUtils.showToastSafe(res.getBody().getRemark());
                    }

                }

                @Override
                public void onFalseMsg(GeWXProgramQrCodeReq req, GetWXProgramQrCodeRes res) {
                    // A false reply is routed to the same error toast as a transport error.
                    onErrorMsg(req);
                }

                @Override
                public void onErrorMsg(GeWXProgramQrCodeReq req) {
                    ToastUtils.showToastSafe("获取小程序二维码失败");
                }
            };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_busi_card_sharp);

        //初始化当前登陆用户数据
        UserInfo userInfo = CommonUtils2.getCurrentUser();
        // A new Data object is filled field by field from the user, so later edits to cardData do
        // not touch the user object.
        cardData = new Data();
        cardData.setName(userInfo.getName());
        cardData.setUser(userInfo.getEmpid());
        cardData.setMobile(userInfo.getMobile());
        cardData.setCompany(userInfo.getCompany());
        cardData.setHead_url(userInfo.getHeadUrl());

        // company_name is set only when the user has an area; otherwise it keeps the default value
        // Data gives it.
        if (CommonUtils2.notNull(userInfo.getArea())) {
            cardData.setCompany_name(userInfo.getArea().getCompany_name());
        }

        // The same mobile-keyed "service_range" preference is reread in showCard and
        // onActivityResult, so all three places stay in step. If nothing is saved, the value is an
        // empty string.
        String serviceRange = PreferenceUtils.readShaPre(userInfo.getMobile(), "service_range", "");
        cardData.setService_area(serviceRange);

        GeWXProgramQrCodeReq geWXProgramQrCodeReq = new GeWXProgramQrCodeReq();
        geWXProgramQrCodeReq.setData(new GeWXProgramQrCodeReq.Request(userInfo.getCompany(), userInfo.getEmpid()));
        // The request is async, so the QR image usually arrives after showCard has already drawn
        // the card.
        qrCodeCallback.sendPostStringAsyncRequest("C291", geWXProgramQrCodeReq, true);

        // Every card field is copied into the request, so each opening of the screen pushes the
        // current local card to the server.
        UpdateNameCardReq updateNameCardReq = new UpdateNameCardReq();
        UpdateNameCardReq.Request request = new UpdateNameCardReq.Request();
        request.setUser(cardData.getUser());
        request.setName(cardData.getName());
        request.setMobile(cardData.getMobile());
        request.setHead_url(cardData.getHead_url());
        request.setCompany(cardData.getCompany());
        request.setCompany_name(cardData.getCompany_name());
        request.setService_area(cardData.getService_area());

        updateNameCardReq.setData(request);

        updateCardCallback.sendPostStringAsyncRequest("C292", updateNameCardReq, true);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("快递员名片");
    }

    /**
     * Binds the card views, registers the four click targets, then draws the card from the
     * cardData built in init.
     */
    @Override
    protected void initViews() {
        super.initViews();
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        ivUserIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        tvServiceRange = (TextView) findViewById(R.id.tv_service_range);

        tvServiceRange.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.share2Zone).setOnClickListener(this);
        findViewById(R.id.share2WeChat).setOnClickListener(this);
        showCard(cardData);
    }

    private void showCard(Data data) {
        tvPhone.setText(data.getMobile());
        tvUserName.setText(data.getName());
        tvCompany.setText(data.getCompany_name());

        // The range is read again from preferences rather than from cardData; both use the same
        // key, so they give the same value here.
        String serviceRange = PreferenceUtils.readShaPre(data.getMobile(), "service_range", "");
        tvServiceRange.setText(serviceRange);

        // The default avatar is decoded first, so headBitmap is never null while Glide loads. The
        // onLoadFailed branch falls back to this default.
        headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.personalcenter_default);
        //获取头像
        Glide.with(PrisaLinRALVODEX.getContext()).asBitmap().load(data.getHead_url())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // An immutable copy is stored so the static field keeps a bitmap of its
                        // own even if Glide reuses its resource.
                        headBitmap = resource.copy(resource.getConfig(), false);
                        ivUserIcon.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        ivUserIcon.setImageBitmap(headBitmap);
                    }
                });
    }

    /**
     * Builds an offscreen copy of the card. Text comes from the on-screen views and images from
     * the static bitmaps. It is sized to the screen's width and height so it can be drawn to a
     * bitmap without being attached to a window.
     */
    private void buildSaveCardView() {
        saveCardView = ToastUtils.inflate(R.layout.view_save_card);
        TextView tvPhone = (TextView) saveCardView.findViewById(R.id.tv_phone);
        TextView tvCompany = (TextView) saveCardView.findViewById(R.id.tv_company);
        TextView tvUserName = (TextView) saveCardView.findViewById(R.id.tv_user_name);
        TextView tvServiceRange = (TextView) saveCardView.findViewById(R.id.tv_service_range);
        ImageView ivQrCode = (ImageView) saveCardView.findViewById(R.id.iv_qr_code);
        CircleImageView ivUserIcon = (CircleImageView) saveCardView.findViewById(R.id.iv_user_icon);

        tvPhone.setText(this.tvPhone.getText());
        tvUserName.setText(this.tvUserName.getText());
        tvCompany.setText(this.tvCompany.getText());
        tvServiceRange.setText(this.tvServiceRange.getText());
        ivUserIcon.setImageBitmap(headBitmap);
        ivQrCode.setImageBitmap(qrCodeBitmap);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        CommonUtils2.layoutView(saveCardView, dm.widthPixels, dm.heightPixels);
    }


    @Override
    public void onClick(View v) {
        // Until cardData exists, no click has any effect.
        if (cardData == null) return;

        final View view = v;
        // The intent is final so the blur callback can reuse it after onClick has returned.
        final Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_service_range://服务范围
                intent.setClass(context, InputServiceRangeActivity.class);
                intent.putExtra("data", cardData);
                // Request code 200 is matched in onActivityResult to reload the edited range.
                startActivityForResult(intent, 200);
                break;
            case R.id.share2WeChat://分享给微信好友
                String serviceRange = tvServiceRange.getText().toString();
                View v1 = findViewById(R.id.fl_name_card);
                // An empty range is swapped for placeholder text only while the card frame is
                // captured to a bitmap. The next setText restores the saved value, so the
                // on-screen card looks unchanged.
                tvServiceRange.setText(TextUtils.isEmpty(serviceRange) ? "快递员还未填写" : serviceRange);
                View v2 = ToastUtils.inflate(R.layout.view_wxmini_program_name_card);
                ((ImageView) v2.findViewById(R.id.imageView)).setImageBitmap(CommonUtils2.convertViewToBitmap(v1));
                tvServiceRange.setText(TextUtils.isEmpty(serviceRange) ? "" : serviceRange);
                // The mini-program layout, holding the card snapshot, is laid out at a fixed 640
                // by 800 pixels and rendered a second time as the share image.
                CommonUtils2.layoutView(v2, 640, 800);
                shareToWeChat(CommonUtils2.convertViewToBitmap(v2));
                break;
            case R.id.share2Zone://分享到朋友圈
                shareToMoments();

                break;
            case R.id.btn_save://保存到名片夹
                //模糊化背景
                BlurDrawableBuilder.getInstance().execute(context, new BlurCallback() {
                    @Override
                    public void onBlurComplete() {
                        intent.setClass(MyBusiCardSharpActivity.this.context, MyBusiCardPreActivity.class);
                        intent.putExtra("data", cardData);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    private void shareToWeChat(Bitmap bitmap) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setTitle("这是我的名片，点击给我下单");
        sp.setText("示例快递员");
        sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
        sp.setUrl("http://www.baidu.com");
        sp.setImageData(bitmap);
        sp.setWxMiniProgramType(0);
        // Example: user E1 and company C2 give the path pages/home/home?user=E1&company=C2; the
        // values are inserted as they are.
        sp.setWxPath(String.format("pages/home/home?user=%s&company=%s", cardData.getUser(), cardData.getCompany()));
        ShareUtils.singlePlatform(Wechat.NAME, sp, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToastSafe("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    private void shareToMoments() {
        // The offscreen card is rebuilt here so the image reflects the current texts and whatever
        // QR and avatar bitmaps are loaded at this moment.
        buildSaveCardView();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(CommonUtils2.convertViewToBitmap(saveCardView));
        ShareUtils.singlePlatform(WechatMoments.NAME, sp, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToastSafe("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 系统回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The new range is reread from preferences rather than from the result intent, so it
        // appears only if the editor saved it under the same mobile key.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            cardData.setService_area(PreferenceUtils.readShaPre(cardData.getMobile(), "service_range", ""));
            tvServiceRange.setText(cardData.getService_area());
        }
    }

    @Override
    protected void onDestroy() {
        // Both statics are recycled and reset to null, so a later instance of this screen does not
        // pick up a recycled bitmap.
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        if (headBitmap != null) {
            headBitmap.recycle();
            headBitmap = null;
        }
        super.onDestroy();
    }
}
