/*
 * Shows a payment QR code for the string passed in the "qrCodesan" intent extra, drawing it into
 * the single ImageView through ReceiveMoneyActivity.createImage. Nothing is drawn when
 * CommonUtils2.notNull rejects the extra.
 */
package com.prisalin.ralvodex.function.payment.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.CommonUtils2;

public class CreateQRCodeActivity extends BaseActivity {

	private ImageView qrCodeView;
	
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_createqrcode);
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("确认收款");
	}
	@Override
	protected void initView() {
		super.initView();
		qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Relies on initView having assigned qrCodeView before super.onCreate returns, since the
	    // bitmap is set right after.
	    String qrCodesan = getIntent().getStringExtra("qrCodesan");
		if (CommonUtils2.notNull(qrCodesan)) {
		    ReceiveMoneyActivity receiveMoneyActivity = new ReceiveMoneyActivity();
			// createImage reads no instance fields apart from TAG for logging, so a new, unstarted
			// instance is enough to build the 600x600 bitmap.
			Bitmap mBitmap = receiveMoneyActivity.createImage(qrCodesan);
			qrCodeView.setImageBitmap(mBitmap);
		}
	}

}
