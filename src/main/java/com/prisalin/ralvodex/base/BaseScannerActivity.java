/*
 * Base activity that turns barcode scans into callbacks. On the I6200S device type it creates a
 * DeviceScanner and forwards lifecycle and key events to it; on the Mobile type the zbarScanner
 * field is set by a subclass. scanResult accepts the first successful non-empty result and plays a
 * beep and a vibration. It then either passes the result to onScanResult or, in full-screen ZBar
 * mode, returns it to the caller with result code 11 and finishes. startScanActivity and
 * onActivityResult complete that round trip.
 */
package com.prisalin.ralvodex.base;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.base.util.LogUtil;
import com.prisalin.ralvodex.scanner.DeviceType;
import com.prisalin.ralvodex.scanner.ScanListener;
import com.prisalin.ralvodex.scanner.device.DeviceScanner;
import com.prisalin.ralvodex.scanner.zbar.ZBarScanner;

/**
 * 如果扫描返回的结果需要在页面显示，则继承该类
 * 
 */
public class BaseScannerActivity extends BaseActivity implements ScanListener {

	/**
	 * The full-screen scanner sets this result code and onActivityResult checks for it, paired
	 * with request code 1.
	 */
	public final int scanResultCode = 11;
	private SoundPool soundPool; // 声音类
	private int soundId; // 声音Id
	private Vibrator vibrator; // 震动类
	private long vibrateTime = 500; // 默认震动时长500毫秒

	/**
	 * Read once per activity; it decides whether a DeviceScanner is created and whether lifecycle
	 * and key events are forwarded to it.
	 */
	private DeviceType deviceType = DeviceType.getType();

	public DeviceScanner scanner;
	public ZBarScanner zbarScanner;
	/**
	 * Latched to true by the first accepted scan; later scans are ignored until a subclass calls
	 * setScanHandled(false).
	 */
	private boolean scanHandled = false; // 扫描逻辑是否执行

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(className,"devType:" + deviceType);
		LogUtil.i(className, "onCreate");
		switch (deviceType) {
		case Mobile:
			break;
		case I6200S:
			scanner = new DeviceScanner(this, this);
			scanner.onCreate(savedInstanceState);
			break;
		default:
			break;
		}

		// ********************初始化声音
		if(null == soundPool) {
		    // Up to three sounds can play at once; the beep is loaded immediately so that soundId
		    // is set before playFeedback uses it.
		    soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		    this.setSoundId(R.raw.beep);
		} 
		// ********************初始化震动
		if (null == vibrator) {
			vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(className, "onDestroy");
		switch (deviceType) {
		case Mobile:
			break;
		case I6200S:
			scanner.onDestroy();
			break;
		default:
			break;
		}
		// 释放资源
		if (null != soundPool) {
			soundPool.release();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i(className, "onStart");
		switch (deviceType) {
		case Mobile:
			break;
		case I6200S:
			scanner.onStart();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(className, "onResume");
		switch (deviceType) {
		case Mobile:
			break;
		case I6200S:
			scanner.onResume();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(className, "onPause");
		switch (deviceType) {
		case Mobile:
			break;
		case I6200S:
			scanner.onPause();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i(className, "onStop");
		switch (deviceType) {
		case Mobile:
			break;
		case I6200S:
			scanner.onStop();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (deviceType) {
		case Mobile:
			return super.onKeyDown(keyCode, event);
		case I6200S:
			// If the device scanner does not consume the key, execution falls through to default
			// and the base handling runs.
			if (scanner.onKeyDown(keyCode, event)) {
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (deviceType) {
		case Mobile:
			return super.onKeyUp(keyCode, event);
		case I6200S:
			// Same fall-through as onKeyDown when the scanner leaves the key unconsumed.
			if (scanner.onKeyUp(keyCode, event)) {
				return true;
			}
		default:
			return super.onKeyUp(keyCode, event);
		}

	}

	@Override
	public void scanResult(boolean isSuccess, String result) {
		LogUtil.i(className, "scanResult---" + "isSuccess:" + isSuccess + "//result:  " + result);
		// Failed scans and empty results are only logged.
		if (isSuccess && !TextUtils.isEmpty(result)) {
			if (!scanHandled) { // 多次扫描时，避免扫描逻辑重复执行
				scanHandled = true;
				// 播放声音和震动
				playFeedback(true, true);
				switch (deviceType) {
				case Mobile:
					// Mobile relies on zbarScanner from BaseZBarScannerActivity; half-screen mode
					// handles the result in place, while full-screen mode returns it to the
					// caller.
					switch (zbarScanner.getScanType()) {
					case Scan_InCurrent_HALF:
						onScanResult(result);
						break;
					case Scan_InCurrent_FULL:
						Intent intent = new Intent();
						intent.putExtra("scan_result", result);
						// The extra key "scan_result" must match the one onActivityResult reads.
						this.setResult(scanResultCode, intent);
						finish();
						break;
					default:
						break;
					}
					break;
				case I6200S:
					onScanResult(result);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 处理扫描结果，扫描类型是Scan_InCurrent_Half时
	 * 
	 * @param scanResult
	 */
	protected void onScanResult(String scanResult) {
	}

	/**
	 * 设置scanHandled 默认为false
	 * 
	 * @param scanHandled
	 */
	protected void setScanHandled(boolean scanHandled) {
		this.scanHandled = scanHandled;
	}

	/**
	 * 设置声音Id
	 * @param resId
	 */
	public void setSoundId(int resId) {
		// SoundPool loads asynchronously, so a play issued before loading finishes may produce no
		// sound.
		this.soundId = soundPool.load(this, resId, 1);
	}

	/**
	 * 设置震动时间
	 * 
	 * @param vibrateTime
	 */
	public void setVibrateTime(long vibrateTime) {
		this.vibrateTime = vibrateTime;
	}

	/**
	 * 是否播放声音提示或震动
	 * 
	 * @param isSound
	 *            是否播放声音
	 * @param isVibrate
	 *            是否震动
	 */
	protected void playFeedback(boolean isSound, boolean isVibrate) {
		if (isSound) {
			// Volume 0.6 on both channels, priority 0, no loop, and normal playback rate 1.
			soundPool.play(soundId, 0.6f, 0.6f, 0, 0, 1);
		}
		if (isVibrate) {
			vibrator.vibrate(vibrateTime);
		}
	}

	/**
	 * 开启扫描Activity
	 * 
	 * @param clz
	 */
	protected void startScanActivity(Class<?> clz) {
		Intent intent = new Intent(activity, clz);
		// Request code 1 is the only one that onActivityResult handles.
		startActivityForResult(intent, 1);
	}

	/**
	 * 只处理resultCode==scanResultCode
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == scanResultCode) {
				// Reached only when the child activity set scanResultCode, so data carries the
				// scan_result extra.
				onScanResult(data.getStringExtra("scan_result"));
			}
			break;
		default:

			break;
		}
	}
}
