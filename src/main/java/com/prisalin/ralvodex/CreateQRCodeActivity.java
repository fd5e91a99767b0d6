/*
 * Shows a QR code for the "qrCodesan" intent extra, drawn by ReceiveMoneyActivity.createImage,
 * under the title 确认收款.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.prisalin.ralvodex.activity.ReceiveMoneyActivity;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.view.TopBar;

/**
*二维码确认收款Activity
*/
public class CreateQRCodeActivity extends ActivityBase
{
	private TopBar topBar;
	private ImageView qrCodeImage;
	private String qrCodeContent;
	
	@Override
	protected void initData2(Bundle savedInstanceState)
	{
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_createqrcode);
		// findViews must run first, since showQrCode uses both views.
		findViews();
		showQrCode();
	}
	
	private void findViews()
	{
		topBar = (TopBar) findViewById(R.id.topbar);
		qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
	}
	
	private void showQrCode()
	{
		topBar.setTitle("确认收款");
		Intent intent = getIntent();
		if(intent != null)
		{
			// Null if the extra is absent; it is passed to createImage unchanged.
			qrCodeContent = intent.getStringExtra("qrCodesan");
			// A plain instance is created only to call createImage; it is never started as an
			// activity.
			ReceiveMoneyActivity receiveMoneyActivity = new ReceiveMoneyActivity();
			qrCodeImage.setImageBitmap(receiveMoneyActivity.createImage(qrCodeContent));
		}
	}
}
