/*
 * Runs a periodic location check that, when the user has barely moved since the last check, pops
 * up a dialog about forecast parcels near the current position. setTimerTask parses the server
 * settings and schedules a Timer whose task posts message 10 to mHandler. The handler starts a
 * background geocoding pass that fills in missing parcel coordinates. It then measures how far the
 * position from getLatLng moved since the previous tick and passes that distance to
 * reminderPopWindow. That method filters nearby parcels, shows the dialog with a notification
 * sound, and can open the sign list and map screens. stopTimer cancels the schedule.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.CoordinateUtil;
import com.prisalin.ralvodex.common.util.DistanceUtil2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.main.net.GetLatAnLogInfo;
import com.prisalin.ralvodex.function.mytools.dialog.CenterPopupDialog;
import com.prisalin.ralvodex.function.sign.activity.ShowSignListOnMapMinActivity;
import com.prisalin.ralvodex.function.sign.activity.SignListActivity;
import com.prisalin.ralvodex.function.sign.db.SignListServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述: 自动签收
 */
public class AutoSignManager {
    /**
     * Polling period in milliseconds, derived in setTimerTask from a value in minutes.
     */
    private int autoSignTime;
    /**
     * Largest movement in metres between two ticks that still allows a reminder; while it is 0 the
     * handler ignores ticks.
     */
    private int moveDistance;
    /**
     * Radius in metres around the current position; only parcels strictly closer are counted.
     * While it is 0 the handler ignores ticks.
     */
    private int centreDistance;


    /**
     * Null when nothing is scheduled; reused across setTimerTask calls and nulled by stopTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Position as "lat|lng" from getLatLng, taken in the constructor and replaced on every tick,
     * so movement is measured tick to tick, not from the start.
     */
    private String firstLatLng;

    //预报包裹的列表信息
    private ArrayList<DistributeModel> mList = new ArrayList<>();

    private Context context;
    private GetLatAnLogInfo latAnLogInfo;

    /**
     * Views cached from the current dialog; a null tv_show_info means they still have to be looked
     * up.
     */
    private TextView tv_show_info;//提示信息
    private TextView btn_cancel;//智跑地图
    private TextView btn_ok;//取消
    private TextView tv_title;

    /**
     * Dialog currently shown, or null; an older one is dismissed before a new one is created.
     */
    private CenterPopupDialog mDialog;


    /**
     * Leaves the context, database access and user unset, which the timer path below relies on;
     * only the Context constructor prepares them.
     */
    public AutoSignManager() {

    }

    /**
     * Reads the current user and starting position once; later ticks reuse this user.
     */
    public AutoSignManager(Context context) {
        this.context = context;
        mSignListServer = new SignListServer(context);
        mUserInfo = CommonUtils2.getCurrentUser();
        firstLatLng = getLatLng();
        latAnLogInfo = new GetLatAnLogInfo(context);
    }

    /**
     * distance is metres moved since the previous tick; newLatLng is {lat, lng} of the current
     * position. With moveDistance 50, a distance of 30 continues to the parcel check, while 80
     * returns with no dialog.
     */
    private void reminderPopWindow(double distance, String[] newLatLng) {
        if (distance > moveDistance) {
            return;
        } else {
            // Reloads the current user's parcels from the local database; coordinates that this
            // tick's initSignData thread is still fetching may not be written yet.
            List<DistributeModel> applyList = mSignListServer.findSignNotIntercept(mUserInfo.getMobile());
            if (ListUtils2.isEmpty(applyList)) {
                return;
            }
            /**找出移动范围内的预报包裹列表*/
            mList.clear();
            // Parcels without coordinates are skipped. With centreDistance 200, a parcel 150 m
            // away is kept and one at exactly 200 m is not.
            for (DistributeModel model : applyList) {
                if (!StringUtils2.isEmpty(model.getLatitude()) && !StringUtils2.isEmpty(model.getLongitude())) {
                    double distances = DistanceUtil2.getDistance(Double.parseDouble(newLatLng[0]), Double.parseDouble(newLatLng[1]), Double.parseDouble(model.getLatitude()), Double.parseDouble(model.getLongitude()));
                    if (distances < centreDistance) {
                        mList.add(model);
                    }
                }
            }
            if (ListUtils2.isEmpty(mList)) {
                return;
            }
            // Dismisses any earlier dialog and clears the cached views, so the lookup below runs
            // against the new dialog.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
                tv_show_info = null;
            }
            // The dialog needs a foreground activity; without one, mList is still filled but
            // nothing is shown or played.
            if (CommonUtils2.notNull(BaseActivity.getForegroundActivity())) {
                /**提示弹出框*/
                mDialog = new CenterPopupDialog(BaseActivity.getForegroundActivity(), R.layout.dialog_cod_status, new int[]{
                    R.id.btn_cancel, R.id.btn_ok
                });
                mDialog.show();
                startAlarm(BaseActivity.getForegroundActivity());
                // Always true after the clearing above, so the views are looked up from each new
                // dialog.
                if (!CommonUtils2.notNull(tv_show_info)) {
                    tv_show_info = (TextView) mDialog.findViewById(R.id.tv_show_info);
                    btn_cancel = (TextView) mDialog.findViewById(R.id.btn_cancel);
                    btn_ok = (TextView) mDialog.findViewById(R.id.btn_ok);
                    tv_title = (TextView) mDialog.findViewById(R.id.tv_title);
                }
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("签收预报");
                btn_cancel.setText("智跑地图");
                btn_ok.setText("取消");
                // HTML font tags colour the radius and parcel count red, e.g. "200米" and "3个包裹".
                tv_show_info.setText(Html.fromHtml("系统跟您地理位置及停留时间判断您的周围<font color='#ff0000'>" + centreDistance + "米</font>" + "内预计有<font color='#ff0000'>" + mList.size() + "个包裹</font>需要派送，点击智跑地图查看包裹发布情况"));
                mDialog.setOnCenterItemClickListener(new CenterPopupDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterPopupDialog dialog, View view) {
                        // btn_cancel, labelled as the map, opens the sign list and map screens
                        // with mList before closing; btn_ok, labelled cancel, only closes. Both
                        // clear the dialog and cached views.
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                openAssistant(context);
                                mDialog.dismiss();
                                mDialog = null;
                                tv_show_info = null;
                                break;
                            case R.id.btn_ok:
                                mDialog.dismiss();
                                mDialog = null;
                                tv_show_info = null;
                                break;
                            default:
                                break;
                        }

                    }
                });
            }
        }
    }

    private SafeHandler mHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 10 comes from the timer task. A tick is ignored before setTimerTask has set
            // both distances to non-zero values, or while GPS is off.
            if (10 == msg.what && 0 != moveDistance && 0 != centreDistance && isLocationEnabled()) {
                /**初始化数据*/
                initSignData();
                double distance;
                String newlatLng = getLatLng();
                // Both positions are "lat|lng" strings; splitting on the escaped pipe gives {lat,
                // lng}.
                String[] latlng1 = firstLatLng.split("\\|");
                String[] newLatLng = newlatLng.split("\\|");
                distance = DistanceUtil2.getDistance(Double.parseDouble(latlng1[0]), Double.parseDouble(latlng1[1]), Double.parseDouble(newLatLng[0]), Double.parseDouble(newLatLng[1]));
                // Replaced before the reminder, so the next tick measures from here whether or not
                // a dialog appears.
                firstLatLng = newlatLng;
                reminderPopWindow(distance, newLatLng);
            }
            return false;
        }
    });
    private SignListServer mSignListServer;
    private UserInfo mUserInfo;

    /**
     * 得到当前的经纬度
     *
     * @return
     */
    public String getLatLng() {
        String baiduLatAndLot = SharedPrefs.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");
        String latLng = "";
        if (!"".equals(baiduLatAndLot)) {
            String[] locInfo = baiduLatAndLot.split("\\|");
            if (1 < locInfo.length) {
                String lat = "";
                String lng = "";
                lat = locInfo[0];
                lng = locInfo[1];
                double[] gaoDeLatLng = CoordinateUtil.bdToGaoDe(Double.parseDouble(lat), Double.parseDouble(lng));
                latLng = gaoDeLatLng[1] + "|" + gaoDeLatLng[0];
            }
        }
        return latLng;
    }

    /**
     * 开启定时轮询任务
     */
    public void setTimerTask(String timeScope, String moveDistance, String centreDistance) {
        // For example, timeScope "5" gives 5 × 60 × 1000 = 300000 ms, so the first tick comes
        // after five minutes and then every five minutes. Non-numeric input makes parseInt throw.
        autoSignTime = Integer.parseInt(timeScope) * 60 * 1000;//时间间隔
        this.moveDistance = Integer.parseInt(moveDistance);//移动范围
        this.centreDistance = Integer.parseInt(centreDistance);//中心范围
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts the message; all work runs in mHandler.
                Message message = new Message();
                message.what = 10;
                mHandler.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, autoSignTime, autoSignTime);
    }

    /**
     * 停止定时轮询任务
     */

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 跳转到签收列表
     */
    public void openAssistant(Context context) {
        Intent signList = new Intent(context, SignListActivity.class);
        signList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        signList.putExtra("Come_from_home_gva", "HomeGVAdapter");
        Intent showMap = new Intent(context, ShowSignListOnMapMinActivity.class);
        showMap.putExtra("Come_from_home_gva", "HomeGVAdapter");
        showMap.putParcelableArrayListExtra("transfer_code_info", mList);
        Intent[] intents = {signList, showMap};
        context.startActivities(intents);
    }

    /**
     * 开启闹铃提醒
     */
    private static void startAlarm(Context mContext) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = null;
        if (notification != null) {
            r = RingtoneManager.getRingtone(mContext, notification);
            r.play();
        }
    }

    /**
     * 查询需要经纬度信息的包裹列表
     */
    private void initSignData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] recAddress;
                List<DistributeModel> applyList = mSignListServer.findSignNotIntercept(mUserInfo.getMobile());
                if (!ListUtils2.isEmpty(applyList)) {
                    for (DistributeModel model : applyList) {
                        if (!StringUtils2.isEmpty(model.getLatitude()) && !StringUtils2.isEmpty(model.getLongitude())) {//已经有了经纬度不要重复请求
                            continue;
                        }
                        if (!StringUtils2.isEmpty(model.getRecStreet())) {//存在收件地址
                            /**根据收件地址获取收件人的经纬度*/
                            String logAndLatWithAdress = latAnLogInfo.getLogAndLatWithAdress(model.getRecCity(), model.getRecStreet());
                            try {
                                JSONObject jsonData = NBSJSONObjectInstrumentation.init(logAndLatWithAdress);
                                JSONArray array = jsonData.getJSONArray("geocodes");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) array.get(i);
                                    String locationStr = jsonObject.getString("location");
                                    recAddress = locationStr.split(",");
                                    mSignListServer.updateSignModelByGps(model.getMailNo(), "" + recAddress[1], "" + recAddress[0]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 获取gps开关的状态
     *
     * @return
     */
    public boolean isLocationEnabled() {
        String locationProviders;
        boolean enabled = false;
        Context applicationContext = ToastUtils.getContext();
        if (CommonUtils2.notNull(applicationContext)) {
            LocationManager locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    enabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                locationProviders = Settings.Secure.getString(BaseActivity.getForegroundActivity().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                enabled = !TextUtils.isEmpty(locationProviders);
            }
        }
        return enabled;
    }
}
