/*
 * Acts as the hub for downloading reference data. Six of its seven bound entries simply start
 * another download screen, while the city entry sends a place request (C010) itself. The request
 * id is kept so that OnTrigger handles only the matching response. A successful body is parsed on
 * a background thread into province, city and county lists, which are written to the AreaManager
 * singleton. A Handler message then returns control to hide the progress dialog and show the
 * success dialog. Every click first passes a shared 1.5-second guard.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisalin.ralvodex.area.AreaManager;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.NetworkUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.address.GetPlaceInfoBean;
import com.prisalin.ralvodex.io.address.GetPlaceReq;
import com.prisalin.ralvodex.io.address.GetPlaceRes;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_download)
public class DownloadActivity extends ActivityBase implements View.OnClickListener {

    private TopBar topBar;
    @ViewInject(R.id.relloadsigntype)
    private TextView loadSignTypeText;
    @ViewInject(R.id.reldowntype)
    private TextView downTypeText;
    @ViewInject(R.id.reldowncity)
    private TextView downCityText;
    @ViewInject(R.id.reldowncom)
    private TextView downCompanyText;
    @ViewInject(R.id.reldownper)
    private TextView downEmployeeText;
    @ViewInject(R.id.task_list)
    private TextView taskListText;
    @ViewInject(R.id.transad_list)
    private TextView transAdvertListText;
    /**
     * Id returned by RequestCaller for the latest place request. OnTrigger compares incoming
     * responses against it, and it stays 0 until the first request is sent.
     */
    private int requestId;
    private Context context;
    /**
     * Assigned in the city branch before the request is sent, and read later by the parsing thread
     * that OnTrigger starts.
     */
    private AreaManager placeStore;
    /**
     * Static, so the double-click window is shared by every instance of this screen and by any
     * other caller of isFastDoubleClick.
     */
    private static long lastClickTime;
    /**
     * Kept as a field so that the button listener inside showRefreshSucceededDialog can dismiss
     * the dialog it belongs to.
     */
    com.prisalin.ralvodex.widget.MessageDialog dialog4 = null;
    /**
     * Created with the activity, so handleMessage runs on the main thread's looper. The parsing
     * thread posts an empty message here because dialogs may only be touched from the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideDialog();
            showRefreshSucceededDialog();
        }
    };
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // xUtils injection sets the @ContentView layout and fills the @ViewInject fields. It must
        // run before bindClickListeners, which would otherwise dereference null views.
        x.view().inject(this);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("下载资料");
        context = this;
        bindClickListeners();
    }

    private void bindClickListeners() {
        loadSignTypeText.setOnClickListener(this);
        downTypeText.setOnClickListener(this);
        downCityText.setOnClickListener(this);
        downCompanyText.setOnClickListener(this);
        downEmployeeText.setOnClickListener(this);
        taskListText.setOnClickListener(this);
        transAdvertListText.setOnClickListener(this);
    }

    private void showRefreshSucceededDialog() {
        dialog4 = new com.prisalin.ralvodex.widget.MessageDialog(context);
        dialog4.setTitle(context.getString(R.string.update_title));
        String msgText = context.getString(R.string.refresh_succeed);
        dialog4.setMessage(msgText);
        dialog4.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
                // Re-enables the city entry that the click handler disabled while the request ran,
                // so another place download can start only after this dialog is closed.
                downCityText.setClickable(true);
            }
        });
        dialog4.show();
    }

    /** Returns true when called again within 1.5 seconds of the last accepted click. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: an accepted click at 10000 ms stores 10000. A click at 11000 gives 1000 and is
        // rejected without moving the stored time, so a further click at 11600 gives 1600 and is
        // accepted. A difference of 0 or less, such as the same millisecond or a clock set back,
        // is also accepted.
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public void onClick(View v) {
        // The guard runs before the switch, so a quick second tap on any entry, not only the same
        // one, is refused with a toast.
        if (isFastDoubleClick()){
            Toast.makeText(this,"正在初始化,请稍候重试",Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.relloadsigntype:
                startActivity(new Intent(this, DownloadSignTypeActivity.class));
                break;
            case R.id.reldowntype:
                startActivity(new Intent(this, DownloadAbsignTypeActivity.class));
                break;
            case R.id.reldowncity:
                // Disabled until the success dialog's button turns it back on, which keeps a
                // second place request from being sent while one is in flight.
                downCityText.setClickable(false);
                placeStore = AreaManager.getInstance();
                GetPlaceReq getPlace = new GetPlaceReq();
                GetPlaceReq.GetPlaceBean getPlaceBean = new GetPlaceReq.GetPlaceBean();
                // The request body carries an empty JSON object as its data.
                getPlaceBean.setData("{}");
                getPlace.setData(getPlaceBean);
                // Without a connection no request is sent and no progress dialog is shown.
                if (NetworkUtils.isNetworkConnected(this)) {
                    requestId = RequestCaller.getCaller().call("C010", getPlace, false);
                    showDialog(Constants.PLACE_LOADING_TIP);
                }
                break;
            case R.id.reldowncom:
                startActivity(new Intent(this, DownloadCompanyActivity.class));
                break;
            case R.id.reldownper:
                startActivity(new Intent(this, DownloadEmployeeActivity.class));
                break;
            case R.id.task_list:
                Intent intent = new Intent(this, TaskDownLoadActivity.class);
                startActivity(intent);
                break;
            case R.id.transad_list:
                Intent intents = new Intent(this, TransferAdvertActivity.class);
                startActivity(intents);
                break;
            default:
                break;
        }
    }
    @Override
    public void OnTrigger(int ActionID, TriggerEvent event) {
        super.OnTrigger(ActionID, event);
        ResponseWrapper objResponse = (ResponseWrapper) event.getObjParam();
        // Responses whose id differs from the stored place request pass through without any effect
        // here.
        if (requestId == objResponse.getReqID()) {
            if (objResponse.getParam() != null && objResponse.getParam().isSuccess()) {
                GetPlaceRes res = (GetPlaceRes) objResponse.getParam();
                GetPlaceInfoBean bean = res.getBody();
                if (bean.isResult()) {
                    final Object obj = bean.getData();
                    // Parsing and the AreaManager writes run off the main thread; only the final
                    // Handler message returns to it.
                    new Thread(){
                        @Override
                    public void run() {
                        super.run();
                        try {
                            Gson gson = new Gson();
                            // Gson turns the untyped data back into JSON text, so org.json can
                            // walk its keys whatever runtime type the response field holds.
                            JSONObject arg0 = new JSONObject(gson.toJson(obj));
                            List<String> provinceList = new ArrayList<>();
                            List<String> cityList = new ArrayList<>();
                            List<String> countyList = new ArrayList<>();
                            Iterator it = arg0.keys();
                            // key "0" lists the provinces; every other key is a city whose array lists its counties
                            while(it.hasNext()){
                                String key = it.next().toString();
                                JSONArray array = arg0.getJSONArray(key);
                                if (key.equals("0")){
                                    for (int i = 0;i<array.length();i++){
                                        // Only the text before the first colon is kept: for
                                        // example, "A:B" gives "A", and an entry with no colon is
                                        // kept whole.
                                        String province = array.getString(i).split(":")[0];
                                        provinceList.add(province);
                                    }
                                }else{
                                    // Cities come from the keys alone, and counties from all the
                                    // arrays pooled together, so the three lists are flat and keep
                                    // no link from a county to its city.
                                    cityList.add(key);
                                    for (int i = 0;i<array.length();i++){
                                        String county = array.getString(i).split(":")[0];
                                        countyList.add(county);
                                    }
                                }
                            }
                            // Written only after every key has been read, so a JSONException
                            // partway through leaves the stored areas unchanged and no success
                            // message is sent.
                            placeStore.updateProvince(provinceList);
                            placeStore.updateCity(cityList);
                            placeStore.updateCounty(countyList);
                            handler.sendEmptyMessage(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    }.start();
                } else {
                    // The server replied but flagged a failure, so its remark is shown and the
                    // progress dialog is closed.
                    showToast(bean.getRemark(), 0);
                    hideDialog();
                    return;
                }
            } else {
                // Covers a failed call and a missing or unsuccessful payload.
                showToast(Constants.PLACE_DOWNLOAD_FAILED_TIP, 1);
                hideDialog();
                return;
            }
        }
    }
}
