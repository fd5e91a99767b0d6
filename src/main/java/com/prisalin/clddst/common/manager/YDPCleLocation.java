/*
 * Requests periodic locations from the Baidu location SDK and stores the latest converted fix for
 * later use. startLocate configures and starts a LocationClient that reports to the inner
 * MyLocationListener about every 10 seconds. The listener logs each result and filters out error
 * types. showCurrentPosition converts the coordinates and stamps the current time. It then adds
 * the delivery IDs and phone from YDPOrderListActivity.mUserInfo and saves the record through
 * YDPSPManager. One getLocationInfo object is reused for every fix.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.bean.YDPGetLocationInfo;

import java.util.List;

/**
 * 定位工具
 */

public class YDPCleLocation {

	private static String TAG = YDPCleLocation.class.getSimpleName();
	/**
	 * Set by startLocate and null until then.
	 */
	private LocationClient mLocationClient = null;
	/**
	 * The same listener instance is registered on every client this object creates.
	 */
	private BDLocationListener myListener = new MyLocationListener();
	/**
	 * Last converted coordinates. Only showCurrentPosition writes them.
	 */
	private double latitudeLocation;
	private double longitudeLocation;
    /**
     * Reused for every fix, so each save overwrites the fields of the same object rather than
     * building a new record.
     */
    final YDPGetLocationInfo getLocationInfo = new YDPGetLocationInfo();
    /**
     * 开启定位
     * @param mContext
     */
	public void startLocate(Context mContext) {
		// Each call builds a fresh client bound to mContext and registers the shared listener on
		// it before starting.
		mLocationClient = new LocationClient(mContext); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();

		/**
		 * 可选，设置定位模式，默认高精度
		 * LocationMode.Hight_Accuracy：高精度；
		 * LocationMode. Battery_Saving：低功耗；
		 * LocationMode. Device_Sensors：仅使用设备；
		 */
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

		// Results arrive in bd09ll coordinates, which showCurrentPosition converts through
		// MapUIUtils.bdToGaoDe before saving.
		option.setCoorType("bd09ll");
		/**
		 * 可选，设置发起定位请求的间隔，int类型，单位ms
		 * 如果设置为0，则代表单次定位，即仅定位一次，默认为0
		 * 如果设置非0，需设置1000ms以上才有效
		 */
		option.setScanSpan(10000);
		/**
		 * 是否需要地址信息，默认为无地址
		 */
		option.setIsNeedAddress(true);
		/**
		 * 可选，默认false,设置是否使用gps
		 */
		option.setOpenGps(true);
		/**
		 * 可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
		 */
		option.setLocationNotify(true);
		// Requests a location description and the nearby POI list. The listener logs the POI list
		// for successful fixes.
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		/**
		 * 可选，定位SDK内部是一个service，并放到了独立进程。
		 * 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
		 */
		option.setIgnoreKillProcess(false);
		/**
		 * 可选，不忽略异常信息
		 */
		option.SetIgnoreCacheException(false);
		/**
		 * 可选，是否需要过滤GPS仿真结果，默认需要（只在Android 6.0及以上生效）
		 */
		option.setEnableSimulateGps(false);

		// The options are applied before start, so the first request already uses them.
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			Log.e("sb", sb + "");
			// A null callback is dropped without logging or saving anything.
			if (location == null) {
				return;
			}
			sb.append("time : ");
			/**
			 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
			 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
			 */
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");// 纬度
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");// 经度
			sb.append(location.getLongitude());
			sb.append("\nradius : ");// 半径
			sb.append(location.getRadius());
			// Only results that are not a server, network or criteria error log the POI list and
			// reach showCurrentPosition.
			if (location != null
					&& location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				YDPLogUtils.i(TAG, "定位成功");
				List<Poi> list = location.getPoiList();// POI数据
				if (list != null) {
					sb.append("\npoilist size = : ");
					sb.append(list.size());
					for (Poi p : list) {
						sb.append("\npoi= : ");
						sb.append(p.getId() + " " + p.getName() + " "
								+ p.getRank());
					}
					// Only the first POI's name is logged separately, and only when the list is
					// non-empty, so get(0) cannot go out of range.
					if (!list.isEmpty()) {
						Log.e("myaddress", list.get(0).getName());
					}

				}

            }


			Log.e("描述：", sb.toString());
			// Because of this repeated check, an error result is logged above but leaves the saved
			// GPS info as it was.
			if (location != null
					&& location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				showCurrentPosition(location);
			}
			
		}

	}

	public void showCurrentPosition(BDLocation bdLocation) {
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(bdLocation.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(0).latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude()).build();
		MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.ydp_address);
		MyLocationConfiguration config = new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker);
		// The converted array holds longitude at index 0 and latitude at index 1, which is why
		// index 1 goes to latitudeLocation.
		double[] latAndLng=MapUIUtils.bdToGaoDe(bdLocation.getLatitude(),bdLocation.getLongitude());
			latitudeLocation = latAndLng[1];
			longitudeLocation = latAndLng[0];
			Log.e("latitudeLocation",""+latitudeLocation);
			Log.e("longitudeLocation",""+longitudeLocation);
			// The saved time is the device clock in milliseconds when the fix is handled, not
			// location.getTime() from the server.
			long time = System.currentTimeMillis();
			/*保存经纬度等定位信息*/
			getLocationInfo.setLatitude(YDPStringUtils.checkString(String.valueOf(latitudeLocation)));
			getLocationInfo.setLongitude(YDPStringUtils.checkString(String.valueOf(longitudeLocation)));
			getLocationInfo.setTime(time+"");
			// mUserInfo is read directly from YDPOrderListActivity. It must be set before the
			// first accepted fix arrives, or this line throws NullPointerException inside the
			// callback.
			getLocationInfo.setDeliveryId(YDPStringUtils.checkString(YDPOrderListActivity.mUserInfo.deliveryId));
			getLocationInfo.setDeliveryManId(YDPStringUtils.checkString(YDPOrderListActivity.mUserInfo.deliveryManId));
			getLocationInfo.setPhone(YDPStringUtils.checkString(YDPOrderListActivity.mUserInfo.phone));
            // Hands the refreshed record to YDPSPManager after every accepted fix.
            YDPSPManager.getInstance().saveGpsInfo(getLocationInfo);
	}

}
