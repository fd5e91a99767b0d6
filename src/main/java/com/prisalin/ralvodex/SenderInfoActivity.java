/*
 * Collects the sender's phone number, region and detailed address, checks them on submit, and
 * saves them as one "&&"-joined string in SettingsStore. The same string is split again in
 * initViews to prefill the form the next time the screen opens. The region comes either from the
 * county picker, whose result arrives as a local broadcast, or from a Baidu location fix. That fix
 * runs on a worker thread with its own Looper and posts its text back to the views. The receiver
 * is registered in initViews and unregistered in OnDestroy. The GPS listener fields store
 * coordinates in longitude and latitude and log status events.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.utils.NetworkUtils;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.model.IntentCountyModel;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SenderInfoActivity extends ActivityBase implements View.OnClickListener {
	private String longitude;
	private String latitude;
	LocationClient mLocClient;
	private ImageView mBackImg;
	private ImageView mSetLocationImg;
	private TextView mLocationinfos;
	private EditText mPhonenum;
	private ContainsEmojiEditText mAdressinfos;
	private Button submit;
	private TextView mSeadername;
	private String savedInfo;
	private LinearLayout ll_location;
	private BroadcastReceiver mCountyBroadcast;
	/**
	 * Starts at 1 and is set to 1 again by tapping ll_location. The submit handler builds
	 * savedInfo only when this equals 1.
	 */
	private int useLocation = 1;
	public LocationManager locationManager;
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
	private TextView address;
	private static InputFilter emojiFilter
			= new InputFilter() {
		Pattern emoji =
				Pattern.compile(
						"[\uD83C\uDC00-\uD83C\uDFFF]" + "|[\uD83D\uDC00-\uD83D\uDFFF]" + "|[\u2600-\u27FF]", Pattern.UNICODE_CASE
								| Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emoji.matcher(source);
			// Returning "" throws away the whole inserted chunk, not just the emoji, so pasting
			// "ab" plus one emoji inserts nothing. Returning null keeps the input as typed.
			if (emojiMatcher.find()) return "";
			return null;
		}
	};
	public static InputFilter[] emojiFilters = new
			InputFilter[] {
			emojiFilter };

	@Override
	protected void initData2(Bundle localBundle) {
		super.initData2(localBundle);

		setContentView(R.layout.activity_sender_info);

		// This client is replaced by the one startLocating builds on its worker thread.
		mLocClient = new LocationClient(this);
		initViews();
	}

	private void initViews() {

		mBackImg = (ImageView) findViewById(R.id.iv_doBack);
		mBackImg.setOnClickListener(this);
		mSetLocationImg = (ImageView) findViewById(R.id.iv_setlocation);
		mSetLocationImg.setOnClickListener(this);
		mLocationinfos = (TextView) findViewById(R.id.tv_locationinfos);
		mLocationinfos.setOnClickListener(this);
		address = (TextView) findViewById(R.id.et_detailed_address);
		mPhonenum = (EditText) findViewById(R.id.et_user_num);
		mAdressinfos = (ContainsEmojiEditText) findViewById(R.id.et_detailed_address);
		mAdressinfos.setFilters(emojiFilters);
		// This call replaces the array set on the previous line. The address field ends up with
		// the emoji filter plus a 50-character cap.
		mAdressinfos.setFilters(new
				InputFilter[] {
				emojiFilter, new InputFilter.LengthFilter(50) });
		submit = (Button) findViewById(R.id.bt_submit);
		submit.setOnClickListener(this);
		ll_location = (LinearLayout) findViewById(R.id.ll_location);

		mSeadername = (TextView) findViewById(R.id.tv_seadername);
		// The launching Intent must carry extras. getExtras returns null when it has none.
		Bundle bundle = getIntent().getExtras();
		mSeadername.setText(bundle.getString("userNameInfo"));

		ll_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useLocation = 1;
				ll_location.setBackgroundResource(R.color.prisalin_yellow);
			}
		});
		// 读取缓存的电话+地址信息
		String contactname = SettingsStore.getInstance().getValue(SettingsStore.PrefKey.SENDER_INFO, "");
		if (!"".equals(contactname)) {
			// The stored format is phone&&region&&address, matching what onClick saves. For
			// example "p&&A,B,C&&d" gives three parts. A value with fewer than three parts leaves
			// every field empty. Extra parts, as when the address itself holds "&&", are ignored
			// past index 2.
			String[] split = contactname.split("&&");
			if (2 < split.length) {
				mPhonenum.setText(split[0]);
				mLocationinfos.setText(split[1]);
				mAdressinfos.setText(split[2]);
			}
		}
		//县城广播
		mCountyBroadcast = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (intent.getAction().equals("com.prisalin.COUNTY_IS_OK")) {
					IntentCountyModel srcPlaceModel = (IntentCountyModel) intent.getSerializableExtra("model");
					// Uses the same comma-joined province,city,county form that the location
					// callback writes. Submit stores this text as-is.
					mLocationinfos.setText(srcPlaceModel.provinceName + ","
							+ srcPlaceModel.cityName + ","
							+ srcPlaceModel.countyName);
				}
			}

		};
		// LocalBroadcastManager delivers only broadcasts sent inside this app. The matching
		// unregister is in OnDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(mCountyBroadcast, new IntentFilter("com.prisalin.COUNTY_IS_OK"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_doBack:
				finish();
				break;
			case R.id.bt_submit:
				// The empty check runs first, so substring(0, 1) below always has at least one
				// character.
				if ("".equals(mPhonenum.getText().toString())) {
					Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String s = mPhonenum.getText().toString();
				String substring = s.substring(0, 1);
				// A leading "1" routes the number to the mobile check. Any other first digit is
				// treated as a landline and goes to checkNumber.
				if ("1".equals(substring)) {
					if (!BarCodeUtils.checkMobile(s)) {
						Toast.makeText(this, Constants.INVALID_MOBILE_TIP, Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					if (!BarCodeUtils.checkNumber(mPhonenum.getText().toString())) {
						Toast.makeText(this, "请输入正确的固话", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				if ("".equals(mLocationinfos.getText().toString()) || null == mLocationinfos.getText().toString()) {
					Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				if ("".equals(mAdressinfos.getText().toString())) {
					Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (1 == useLocation) {
					if ("".equals(mLocationinfos.getText().toString())
							|| null == mLocationinfos.getText().toString()) {
						Toast.makeText(this, "你已选中定位，定位地址不能为空！", Toast.LENGTH_SHORT).show();
						return;
					} else {
						// Joins the three fields with "&&" in the order initViews splits them:
						// phone, region, address.
						savedInfo = mPhonenum.getText().toString() + "&&"
								+ mLocationinfos.getText() + "&&"
								+ mAdressinfos.getText().toString();
					}
				}

				SettingsStore.getInstance().setValue(SettingsStore.PrefKey.SENDER_INFO, savedInfo);
				finish();
				break;

			case R.id.iv_setlocation:
				// Location is only attempted when NetworkUtils reports a connection. Otherwise a
				// toast asks the user to connect.
				if (NetworkUtils.isNetworkConnected(SenderInfoActivity.this)) {
					startLocating();
				} else {
					Toast.makeText(SenderInfoActivity.this, "请连接网络！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case R.id.tv_locationinfos:
				// 启动省市县城选择
				IntentCountyModel place = new IntentCountyModel();
				place.type = "r";
				// The picker's choice does not come back as an activity result. It arrives through
				// the COUNTY_IS_OK broadcast handled in initViews.
				Intent intent1 = new Intent(SenderInfoActivity.this,
						ProvinceActivity.class);
				intent1.putExtra("model", place);
				intent1.putExtra("from", "send");
				startActivity(intent1);
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@Override
	protected void OnDestroy() {
		super.OnDestroy();
		// Removes the receiver registered in initViews, so the picker can no longer write to this
		// activity's views.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountyBroadcast);
	}

	// 百度地图定位
	private void startLocating() {
		// The dialog is hidden in onReceiveLocation, which runs once per startLocating call.
		showDialog("定位中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives the worker thread a message queue so LocationClient can deliver callbacks
				// to it. Looper.loop below blocks the thread until looper.quit runs in the
				// callback.
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				final LocationClient client = new LocationClient(SenderInfoActivity.this);
				mLocClient = client;
				client.registerLocationListener(new BDLocationListener() {

					@Override
					public void onReceivePoi(BDLocation arg0) {
					}

					@Override
					public void onReceiveLocation(BDLocation location) {
						int locType = location.getLocType();
						double latitude = location.getLatitude();
						double longitude = location.getLongitude();

						hideDialog();
						// Only GPS, cached and network fixes count as success. Every other type
						// ends in the failure toast.
						if (locType == BDLocation.TypeGpsLocation
								|| locType == BDLocation.TypeCacheLocation
								|| locType == BDLocation.TypeNetWorkLocation) {
							province = location.getProvince();
							city = location.getCity();
							district = location.getDistrict();
							street = location.getStreet();
							streetNumber = location.getStreetNumber();
							// The callback runs on the worker thread, so the view updates are
							// posted to the UI thread through mLocationinfos.
							mLocationinfos.post(new Runnable() {
								@Override
								public void run() {
									mLocationinfos.setText(province + "," + city + "," + district);
									address.setText(street + streetNumber);
								}
							});
						} else {
							showToast("定位失败", Toast.LENGTH_LONG);
						}
						// Stopping the client and quitting the looper after the first callback
						// lets Looper.loop return and the thread end. Only one fix is used per
						// tap, even with the 1000 ms scan span.
						client.stop();
						looper.quit();
					}
				});

				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				// Address type "all" requests the province, city, district and street fields that
				// the callback reads.
				option.setAddrType("all");
				option.setCoorType("bd09ll");
				option.setScanSpan(1000);
				client.setLocOption(option);
				client.start();

				Looper.loop();
			}
		}).start();
	}

	private void saveCoordinates(Location location) {
		// A null location leaves the previous longitude and latitude unchanged. So
		// onProviderDisabled keeps the old coordinates.
		if (location == null) return;
		longitude = String.valueOf(location.getLongitude());
		latitude = String.valueOf(location.getLatitude());
	}

	// GPS定位监听器
	private LocationListener gpsListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			saveCoordinates(location); // 保存位置信息

			Log.i("GPS Services", "时间：" + location.getTime());
			Log.i("GPS Services", "经度：" + location.getLongitude());
			Log.i("GPS Services", "纬度：" + location.getLatitude());
			Log.i("GPS Services", "海拔：" + location.getAltitude());
		}

		/**
		 * GPS状态监听
		 */
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			switch (status) {
				// GPS状态为可见时
				case LocationProvider.AVAILABLE:
					Log.i("GPS Services", "当前GPS状态为可见状态");
					break;
				// GPS状态为服务区外时
				case LocationProvider.OUT_OF_SERVICE:
					Log.i("GPS Services", "当前GPS状态为服务区外状态");
					break;
				// GPS状态为暂停服务时
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					Log.i("GPS Services", "当前GPS状态为暂停服务状态");
					break;
			}
		}

		// GPS开启时触发
		@Override
		public void onProviderEnabled(String provider) {
			// locationManager is a public field that must be set before provider events arrive. A
			// null last-known location is passed through and ignored by saveCoordinates.
			Location location = locationManager.getLastKnownLocation(provider);
			saveCoordinates(location);
		}

		// GPS禁用时触发
		@Override
		public void onProviderDisabled(String provider) {
			saveCoordinates(null);
		}
	};

	// GPS状态监听器
	GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
		// GPS状态发生变化时触发

		@Override
		public void onGpsStatusChanged(int event) {
			switch (event) {
				// 第一次定位
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					Log.i("GPS Services", "第一次定位");
					break;
				// 卫星状态改变
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					Log.i("GPS Services", "卫星状态改变");
					// 获取当前状态
					GpsStatus gpsStatus = locationManager.getGpsStatus(null);
					// 获取卫星颗数的默认最大值
					int maxSatellites = gpsStatus.getMaxSatellites();
					// 创建一个迭代器遍历所有卫星
					Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
					int count = 0;
					// Counts satellites until the iterator ends or count passes maxSatellites.
					// With maxSatellites 2 and five satellites, count stops at 3.
					while (iters.hasNext() && count <= maxSatellites) {
						iters.next();
						count++;
					}
					System.out.println("搜索到：" + count + "颗卫星");
					break;
				// 定位启动
				case GpsStatus.GPS_EVENT_STARTED:
					Log.i("GPS Services", "定位启动");
					break;
				// 定位结束
				case GpsStatus.GPS_EVENT_STOPPED:
					Log.i("GPS Services", "定位结束");
					break;
			}
		}
	};

}
