/*
 * Shows a preview of the card over a blurred, darkened background and can save a copy of it as an
 * image in the gallery. Texts come from the card passed in the intent extra "data", the service
 * range from preferences keyed by the card's mobile, and both bitmaps from static fields of
 * MyBusiCardSharpActivity. Saving builds a separate view from the on-screen values, lays it out at
 * screen size, turns it into a bitmap and reports success or failure by toast.
 */
package com.prisalin.ralvodex.function.namecard.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.sdk.common.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.blur.BlurDrawableBuilder;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.namecard.net.GetNameCardRes;

@NBSInstrumented
public class MyBusiCardPreActivity extends BaseActivity implements View.OnClickListener {
    private TextView userNameView;
    private TextView phoneView;
    private CircleImageView userIconView;
    private TextView companyView;
    private TextView serviceRangeView;
    private ImageView qrCodeView;
    private View saveView;
    private ImageView closeView;
    private Button saveButton;
    private GetNameCardRes.Response.Data cardData;

    @Override
    protected void init() {
        super.init();
        // The layout must be set before findViewById below, or the blur container is not found.
        this.setContentView(R.layout.activity_my_busi_card_pre);
        cardData = getIntent().getParcelableExtra("data");
        // Builds a blurred drawable with alpha 80 and a black filter colour and uses it as the
        // background of the ll_blur container.
        BitmapDrawable blurDrawable = BlurDrawableBuilder.getInstance().withAlpha(80)
                .withFilterColor(Color.parseColor("#000000")).getBlurDrawable(this.context);
        this.findViewById(R.id.ll_blur).setBackgroundDrawable(blurDrawable);
    }

    @Override
    protected void initViews() {
        super.initViews();
        saveButton = (Button) this.findViewById(R.id.btn_save);
        closeView = (ImageView) this.findViewById(R.id.iv_close);
        phoneView = (TextView) this.findViewById(R.id.tv_phone);
        companyView = (TextView) this.findViewById(R.id.tv_company);
        userNameView = (TextView) this.findViewById(R.id.tv_user_name);
        userIconView = (CircleImageView) this.findViewById(R.id.iv_user_icon);
        serviceRangeView = (TextView) this.findViewById(R.id.tv_service_range);
        qrCodeView = (ImageView) this.findViewById(R.id.iv_qr_code);
        closeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        phoneView.setText(cardData.getMobile());
        userNameView.setText(cardData.getName());
        companyView.setText(cardData.getCompany_name());
        // Reads the value InputServiceRangeActivity writes on submit; an empty or missing value
        // falls back to the placeholder text rather than to cardData's service_area.
        String service_range = PreferenceUtils.readShaPre(cardData.getMobile(), "service_range", "");
        serviceRangeView.setText(TextUtils.isEmpty(service_range) ? "快递员还未填写" : service_range);
        // The bitmaps are taken from the static fields as they are; if they are null the images
        // stay empty.
        userIconView.setImageBitmap(MyBusiCardSharpActivity.headBitmap);
        qrCodeView.setImageBitmap(MyBusiCardSharpActivity.qrCodeBitmap);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.btn_save:
                fillSaveView();
                // saveView is never attached to the window, so it is laid out at the screen's
                // pixel width and height before being drawn to a bitmap.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                CommonUtils2.layoutView(saveView, dm.widthPixels, dm.heightPixels);
                // The file name is the current time in milliseconds plus .jpg, e.g. 1234567.jpg,
                // so two saves in the same millisecond get the same name.
                boolean result = CommonUtils2.saveImageToGallery(this, CommonUtils2.convertViewToBitmap(saveView),
                        System.currentTimeMillis() + ".jpg");
                if (result) {
                    ToastUtils.showToastSafe("保存成功");
                } else {
                    ToastUtils.showToastSafe("保存失败");
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Inflates a fresh save layout on each call and copies text from the on-screen views, not from
     * cardData, so the saved image also carries the placeholder service text when none was stored.
     * The locals shadow the fields of the same names, which is why the sources are read through
     * this.
     */
    private void fillSaveView() {

        saveView = ToastUtils.inflate(R.layout.view_save_card);
        TextView phoneView = (TextView) saveView.findViewById(R.id.tv_phone);
        TextView companyView = (TextView) saveView.findViewById(R.id.tv_company);
        TextView userNameView = (TextView) saveView.findViewById(R.id.tv_user_name);
        TextView serviceRangeView = (TextView) saveView.findViewById(R.id.tv_service_range);
        CircleImageView userIconView = (CircleImageView) saveView.findViewById(R.id.iv_user_icon);
        ImageView qrCodeView = (ImageView) saveView.findViewById(R.id.iv_qr_code);
        phoneView.setText(this.phoneView.getText());
        userNameView.setText(this.userNameView.getText());
        userIconView.setImageBitmap(MyBusiCardSharpActivity.headBitmap);
        companyView.setText(this.companyView.getText());
        serviceRangeView.setText(this.serviceRangeView.getText());
        qrCodeView.setImageBitmap(MyBusiCardSharpActivity.qrCodeBitmap);
    }
}
