/*
 * Adds a ZBar camera scanner to the scanner base. onCreate creates the scanner after the base has
 * set up feedback, and each later lifecycle step is forwarded to it after the base class step. A
 * tappable frame toggles the camera through switchCameraStatus, with cameraOn tracking the state
 * and an optional text view shown while the camera is off. setScanViewConfig and setScanType only
 * take effect once onCreate has created the scanner.
 */
package com.prisalin.ralvodex.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.scanner.zbar.ZBarScanType;
import com.prisalin.ralvodex.scanner.zbar.ZBarScanner;

/**
 * 内部实现了ZbarScanner
 * 
 */
public class BaseZBarScannerActivity extends BaseScannerActivity {

	public FrameLayout clickScanView; //点击开始扫描frame
	public TextView clickScanTextView; //点击开始扫描textview
	/**
	 * Flipped by switchCameraStatus before it acts, and also set directly by switchOnCamera and
	 * switchOffCamera.
	 */
	private boolean cameraOn = false; //摄像头是否位打开状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zbarScanner = new ZBarScanner(this, this);
		zbarScanner.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		zbarScanner.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		zbarScanner.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		zbarScanner.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		zbarScanner.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		zbarScanner.onDestroy();
	}

	/**
	 * 扫码界面初始化控件ID
	 * 
	 * @param surfacedId
	 *            预览图像的id
	 * @param layoutId
	 *            扫描界面的id
	 */
	public void setScanViewConfig(int surfacedId, int layoutId) {
		if (null != this.zbarScanner) {
			this.zbarScanner.setScanViewId(layoutId);
			this.zbarScanner.setSurfaceViewId(surfacedId);
		}
	}
	
	public void setScanType(ZBarScanType zbarScanType) {
		if (null != this.zbarScanner) {
			this.zbarScanner.setScanType(zbarScanType);
		}
	}

	/**
	 * 设置textview
	 * @param clickScanTextView
	 */
	public void setClickScanTextView(View clickScanTextView) {
		this.clickScanTextView = (TextView) clickScanTextView;
	}
	
	/**
	 * 设置扫码界面点击事件
	 * @param clickScanView
	 */
	public void setClickScanView(View clickScanView) {
		this.clickScanView = (FrameLayout) clickScanView;
		// The cast requires a FrameLayout; clicking it toggles the camera.
		this.clickScanView.setOnClickListener(clickListener);
	}


	/**
	 * 点击开始扫描
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switchCameraStatus();
		}
	};
	
	/**
	 * 切换摄像头状态
	 */
	public void switchCameraStatus() {
		// The flag flips first, so the branch taken matches the new state.
		cameraOn = !cameraOn;
		if(cameraOn) {
			switchOnCamera();
		}else {
			switchOffCamera();
		}
	}
	
	/**
	 * 关闭摄像头
	 */
	public void switchOffCamera() {
		// When CommonUtils reports a fast repeat click, the camera stays open and the prompt text
		// stays hidden.
		if (!CommonUtils.isFastDoubleClick()) { // 防止快速重复点击
			if(null != zbarScanner) {
			    zbarScanner.closeCamera();
			}
			if(null != clickScanTextView) {
				clickScanTextView.setVisibility(View.VISIBLE);
			}
			this.cameraOn = false;
		}
	}
	
	/**
	 * 打开摄像头
	 */
	public void switchOnCamera() {
		if(null != zbarScanner) {
		    zbarScanner.startCamera();
		}
		if(null != clickScanTextView) {
			// INVISIBLE keeps the prompt's space in the layout while the preview is running.
			clickScanTextView.setVisibility(View.INVISIBLE);
		}
		this.cameraOn = true;
	}
}
