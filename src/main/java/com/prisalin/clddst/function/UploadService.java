package com.prisalin.clddst.function;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.base.YDPServiceBase;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.bean.YDPGetLocationInfo;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.net.YDPSetLocationsReq;
import com.prisalin.clddst.function.my.net.YDPSetLocationsRes;

import java.util.Timer;
import java.util.TimerTask;

public class UploadService extends YDPServiceBase {

    private Timer mLocationTimer;//定时上传位置信息

    /**
     * Created together with the service, so messages are handled on that thread rather than on the
     * Timer's thread. what == 1 is the only message sent.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    YDPUserInfo userInfo = YDPOrderListActivity.getUserInfo();
                    YDPGetLocationInfo locationInfo = YDPSPManager.getInstance().getLocationInfo();
                    if (userInfo != null) {
                        UploadGpsInfo(userInfo, locationInfo); //上传位置信息
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected IBinder OnBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationTimer = new Timer();
        setTimerTask();
    }

    /**
     * <p>方法描述:设置定时器 30s </p>
     */
    private void setTimerTask() {
        // The first tick comes after 2 s, then every 30 s measured from the previous run, until
        // onDestroy cancels the timer.
        mLocationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                Handler current = handler;
                if (current != null) {
                    current.sendMessage(message);
                }
            }
        }, 2000, 30 * 1000);
    }

    public YDPCHttpTask mSetLocationsTask = new YDPCHttpTask<YDPSetLocationsReq, YDPSetLocationsRes>() {
        @Override
        public void onTrueMsg(YDPSetLocationsReq mRequest, YDPSetLocationsRes mResponse) {
            YDPLogUtils.i("UploadService", "上传经纬度成功");
        }

        // Failed uploads are not retried. The next tick sends whatever location is stored at that
        // time.
        @Override
        public void onFalseMsg(YDPSetLocationsReq mRequest, YDPSetLocationsRes mResponse) {
        }
    };

    /**
     * <p>方法描述:上传当前地址位置信息 </p>
     */
    private void UploadGpsInfo(YDPUserInfo userInfo, YDPGetLocationInfo locationInfo) {
        // Nothing is sent unless the user is logged in and latitude, longitude and time are all
        // non-empty. locationInfo itself must not be null.
        if (YDPSPManager.getInstance().isLogin() && !YDPStringUtils.isEmpty(locationInfo.latitude, locationInfo.longitude, locationInfo.time)) {
            YDPSetLocationsReq req = new YDPSetLocationsReq();
            YDPSetLocationsReq.Request request = new YDPSetLocationsReq.Request();
            request.setPhone(userInfo.phone);
            // The delivery id comes from the stored user, while phone and deliveryManId come from
            // the order list's user info.
            request.setDelivery_id(YDPSPManager.getInstance().getUser().getDeliveryId());
            request.setDelivery_man_id(userInfo.deliveryManId);
            request.setLatitude(locationInfo.latitude);
            request.setLongitude(locationInfo.longitude);
            request.setLocation_create_time(locationInfo.time);
            req.setData(request);
            req.setAction("capp.order.setSDKLocations");
            req.setVersion("V1.0");
            mSetLocationsTask.postStringAsync(req, true);
        }

    }

    /**
     * Called when all clients have disconnected from a particular interface
     * published by the service. The default implementation does nothing and
     * returns false.
     *
     * @param intent The Intent that was used to bind to this service,
     *               as given to {@link Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point will <em>not</em> be seen here.
     * @return Return true if you would like to have the service's
     * {@link #onRebind} method later called when new clients bind to it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        handler = null;
        // Returning true asks for onRebind when new clients bind later.
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops further ticks. Without this, the Timer's thread would outlive the service.
        mLocationTimer.cancel();
        super.onDestroy();
    }
}
