/*
 * Looks up a waybill number and shows the sorting details returned for it. A number arrives by one
 * of three paths: typed and submitted with the search button, returned by the camera capture
 * screen in onActivityResult, or delivered by the hardware scanner broadcast that onResumeHook
 * registers when the key_phone_model setting is on. Each path checks the code with
 * BarCodeUtils.checkBarCode, and the two scan paths also cut it to 13 characters. search then
 * sends request C052 and records its id. OnTrigger accepts only the successful response carrying
 * that id and either fills the four result labels or toasts the server's remark.
 */
package com.prisalin.ralvodex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.bigpen.BigpenReq;
import com.prisalin.ralvodex.io.bigpen.BigpenRes;
import com.prisalin.ralvodex.scan.CaptureActivity;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

/**
 * @Description: 大笔查询
 */
public class BigPenQuery extends ActivityBase {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.id_btn_search)
    Button idBtnSearch;

    @Bind(R.id.id_img_search)
    ImageView idImgSearch;
    @Bind(R.id.id_img_scan)
    ImageView idImgScan;
    @Bind(R.id.id_et_mailNo)
    EditText idEtMailNo;
    @Bind(R.id.tv_main_no)
    TextView tvMainNo;
    @Bind(R.id.tv_bigpen)
    TextView tvBigpen;
    @Bind(R.id.tv_grid)
    TextView tvGrid;
    @Bind(R.id.tv_fenbu)
    TextView tvFenbu;
    @Bind(R.id.tv_paiNo)
    TextView tvPaiNo;

    /**
     * Id of the last request sent by search. OnTrigger compares it with each response, so
     * responses to earlier or unrelated requests are ignored.
     */
    private int requestId;
    UserInfo user;
    private ScanManager scanManager;
    /**
     * Recreated by initScanner on each resume and released on pause, so soundId is only meaningful
     * for the current pool.
     */
    private SoundPool soundPool = null;
    private int soundId;
    private Vibrator vibrator;//震动
    private boolean scanPending = false;
    private String barCode;

    /**
     * Beeps and vibrates, rebuilds the code from the first length bytes of the barocode extra,
     * and, if the code is valid, trims it and searches at once.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanPending = false;
            soundPool.play(soundId, 1, 1, 0, 0, 1);
            idEtMailNo.setText("");
            vibrator.vibrate(100);
            byte[] barOcode = intent.getByteArrayExtra("barocode");
            // A missing length extra defaults to 0, which gives an empty string that still goes on
            // to checkBarCode.
            int barcodeLen = intent.getIntExtra("length", 0);
            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
            android.util.Log.i("debug", "----codetype--" + temp);
            barCode = new String(barOcode, 0, barcodeLen);

            if (BarCodeUtils.checkBarCode(barCode)) {//条码规则校验
                idEtMailNo.requestFocus();
                // Keeps the first 13 characters, so a 15-character scan is shown and searched as
                // its first 13.
                barCode = barCode.substring(0, 13);
                idEtMailNo.setText(barCode);// 显示截取后的运单号
                // search reads back the field just set and validates the 13-character value again.
                search(null);
            } else {
                showToast(Constants.INVALID_BARCODE_TIP, Toast.LENGTH_LONG);
            }

        }

    };

    @Override
    protected void initData2(Bundle savedInstanceState)
    {
        super.initData2(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the binder's required-view lookups find
        // this layout's views.
        setContentView(R.layout.activity_bigpen_query);
        ButterKnife.bind(this);
        user = CommonUtils.getCurrentUser();
        initTitle();

    }

    private void initTitle()
    {
        topbar.setTitle("大笔查询");
    }

    @OnClick({R.id.topbar, R.id.id_btn_search, R.id.id_img_search, R.id.id_img_scan, R.id.id_et_mailNo, R.id.tv_main_no, R.id.tv_bigpen, R.id.tv_grid, R.id.tv_fenbu, R.id.tv_paiNo})
    public void onClick(View v)
    {
        // Only the search button and the scan icon act. The other eight bound views share this
        // handler but match no case.
        switch (v.getId())
        {
            case R.id.id_btn_search:
                search(null);
                break;
            case R.id.id_img_scan:
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 17 routes the capture result to the matching case in
                // onActivityResult.
                startActivityForResult(intent, 17);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 17:
                // Any result code other than RESULT_OK or 22 counts as a failed scan, and data is
                // read only after this check.
                if (!(resultCode == Activity.RESULT_OK || resultCode == 22))
                {
                    showToast(Constants.SCAN_FAILED_TIP, Toast.LENGTH_LONG);
                    break;
                }
                Bundle extras = data.getExtras();
                String result = extras.getString("result");
                // A result without a "result" string is dropped with no toast.
                if (result != null)
                {
                    if (BarCodeUtils.checkBarCode(result))  //条码规则校验
                    {
                        result = result.substring(0, 13);
                        idEtMailNo.setText(result);
                        search(null);
                    } else
                    {
                        showToast(Constants.INVALID_BARCODE_TIP, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResumeHook()
    {
        super.onResumeHook();
        // The same setting gates unregistering in onPauseHook, so registration and unregistration
        // stay paired.
        if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false))
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("urovo.rcv.message");
            registerReceiver(scanReceiver, filter);
            // initScanner closes any scanner and releases any pool still held before creating new
            // ones, so repeated resumes don't stack instances.
            initScanner();
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    //扫描键的初始化配置
    private void initScanner()
    {
        if (scanManager != null) scanManager.closeScanner();
        if (soundPool != null) soundPool.release();
        scanManager = new ScanManager();
        scanManager.openScanner();
        scanManager.switchOutputMode(0);
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundId = soundPool.load("/etc/Scan_new.ogg", 1);
    }

    @Override
    protected void onPauseHook()
    {
        super.onPauseHook();
        if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false))
        {
            unregisterReceiver(scanReceiver);
            if (scanManager != null) scanManager.closeScanner();
            if (soundPool != null) soundPool.release();
        }
    }

    /**
     * Takes a View so its signature fits a click handler, though callers here pass null. Invalid
     * input stops here after a toast.
     */
    public void search(View view)
    {
        if (!isMailNoValid())
        {
            return;
        }
        BigpenReq bigpen = new BigpenReq();
        // Builds the request from the current user's account and device fields plus the trimmed
        // input. The returned id replaces any earlier one.
        bigpen.setData(new BigpenReq.BigpenReqBean(user.getCompany(), user.getEmpid(), user.getPass(), user.getDev1(), user.getMobile(), idEtMailNo.getText().toString().trim()));
        requestId = RequestCaller.getCaller().call("C052", bigpen, true);
    }

    private boolean isMailNoValid() {
        boolean isMailNoIsValid = true; 
        // Checks the trimmed text, the same value search sends. On failure it shows the
        // invalid-barcode toast (duration 1 is Toast.LENGTH_LONG) and returns false.
        if (!BarCodeUtils.checkBarCode(idEtMailNo.getText().toString().trim())) {
            showToast(Constants.INVALID_BARCODE_TIP, 1);
            isMailNoIsValid = isMailNoIsValid && false; 
        }
        return isMailNoIsValid;

    }


    @Override
    public void OnTrigger(int eventType,
                          TriggerEvent triggerEvent)
    {
        super.OnTrigger(eventType, triggerEvent);
        ResponseWrapper resp = (ResponseWrapper) triggerEvent.getObjParam();
        // Skips responses with another id, with no param, or not marked successful. Only then is
        // the body cast to the bigpen result type.
        if (requestId == resp.getReqID() && resp.getParam() != null && resp.getParam().isSuccess())
        {
            Log.i("--", "---queryDetailId == resp.getReqID()");
            BigpenRes.BigpenResBean bigpenResBean = (BigpenRes.BigpenResBean) resp.getParam().getBody();
            // A successful response can still carry result false. In that case the server's remark
            // is shown instead of data.
            if (bigpenResBean.isResult()) {
                BigpenRes.DataBean bigpenData = bigpenResBean.getData();
                showBigpenData(bigpenData);
            }else{
                Toast.makeText(BigPenQuery.this,bigpenResBean.getRemark(),Toast.LENGTH_LONG).show();
            }
        }


    }
    private void showBigpenData(BigpenRes.DataBean data){
        // Labels the result with the number currently in the input field.
        tvMainNo.setText("运单号:"+idEtMailNo.getText().toString());
        String bigpen = data.getBigpen().toString();

        // Each field is blanked when its text is "null" or empty, so a missing value shows only
        // the label, for example "大笔:" with nothing after it.
        if(bigpen==null||bigpen.equals("null")||bigpen.equals("")){
            bigpen = "";
        }

        String posCode = data.getPos_code().toString();
        if(posCode==null||posCode.equals("null")||posCode.equals("")){
            posCode = "";
        }

        String subPosCode = data.getSub_pos_code().toString();
        if(subPosCode==null||subPosCode.equals("null")||subPosCode.equals("")){
            subPosCode = "";
        }
        String ywyPostCode = data.getYwy_post_code().toString();

        if(ywyPostCode==null||ywyPostCode.equals("null")||ywyPostCode.equals("")){
            ywyPostCode = "";
        }

        tvBigpen.setText("大笔:"+bigpen);
        tvGrid.setText("网点格口:"+posCode);
        tvFenbu.setText("分部格口:"+subPosCode);
        tvPaiNo.setText("业务员派送码:"+ywyPostCode);
    }

}
