/*
 * Lists the transfer print records stored in the local database and narrows the list to one
 * waybill number on request. A number can be typed, read through CaptureActivity (request code
 * 17), or, when the setting key_phone_model is true, received from a built-in scanner in the
 * urovo.rcv.message broadcast. Each path checks it with BarCodeUtils.checkBarCode before calling
 * doSearch. The receiver is registered in onResumeHook and unregistered in onPauseHook under the
 * same setting, and OnDestroy closes the scanner and releases the sound pool.
 */
package com.prisalin.ralvodex;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.TransferPrint;
import com.prisalin.ralvodex.base.db.dao.TransferPrintDao;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.scan.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 中转记录
 */
public class TransferListActivity extends ActivityBase {
    //扫描
    private boolean scanPending = false;//是否启动了扫描
    private static int scanRequestCode = 18;//启动扫描的请求码
    /**
     * Written by scanReceiver for each broadcast and cut to the waybill number before searching.
     */
    private String scannedCode;// 扫描条形码结果
    private ScanManager scanManager;

    private SoundPool soundPool = null; // 媒体对象
    private Vibrator vibrator;  // 震动
    /**
     * Id returned by SoundPool.load in initScanner and played by scanReceiver after each scan.
     */
    private int soundId; // 定义并初始化声音Id

    private ImageView backButton;
    private TextView titleView;// 标题栏
    private ListView listView;
    private TextView countView;// 中转打印的数量
    private List<TransferPrint> transferPrints;
    private TransferPrintDao transferPrintDao;
    private CommonAdapter<TransferPrint> adapter;

    private EditText waybillInput;
    private Button searchButton;

    /**
     * Counted once in initData, so the title keeps the full total even after doSearch narrows the
     * list to one row.
     */
    int printCount;//初始中转记录个数
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_transfer_list);
        initViews();
        initData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);// 标题栏
        backButton = (ImageView) findViewById(R.id.iv_back);// 返回键
        listView = (ListView) findViewById(R.id.lv_absignlist);// 打印列表
        countView = (TextView) findViewById(R.id.tv_absign_num);// 打印的数量
        waybillInput = (EditText) findViewById(R.id.id_et_mailNo);
        searchButton = (Button) findViewById(R.id.id_btn_search);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        transferPrints = new ArrayList<>();
        transferPrintDao = new TransferPrintDao(this);
        // The DAO list is queried twice, once for the null check and once to copy the rows.
        if (transferPrintDao.listTransferPrint() != null) {
            transferPrints.addAll(transferPrintDao.listTransferPrint());
        }
        printCount = transferPrints.size();
        titleView.setText("共中转打印 " + printCount + " 条");// 标题栏文字动态显示
        // The adapter is bound to transferPrints, which doSearch changes in place before calling
        // notifyDataSetChanged.
        adapter = new CommonAdapter<TransferPrint>(this, transferPrints, R.layout.item_transfer_list) {
            @Override
            public void convert(ViewHolder holder, TransferPrint transferPrint, int position) {
                holder.setText(R.id.tv_id, "次数:" + transferPrint.getPrintcount());// 打印次数
                holder.setText(R.id.tv_exp_no, "运单号:" + transferPrint.getShipID());// 运单号
                holder.setText(R.id.printtime, "时间:" + transferPrint.getUpdateTime());// 打印时间
            }
        };
        listView.setAdapter(adapter);

        // Like the title, the count is set once here and not updated by searches.
        countView.setText(transferPrints.size() + "");// 打印份数显示

        /**
         * 查询
         */
         searchButton.setOnClickListener(new View.OnClickListener(){
             @Override
             public void onClick(View v) {
                 // The typed number is trimmed and searched as entered, while both scan paths keep
                 // only the first 13 characters.
                 String waybillNo = waybillInput.getText().toString().trim();
                 if (! BarCodeUtils.checkBarCode(waybillNo)) {// 校验运单号
                     showToast("运单号不正确", Toast.LENGTH_LONG);
                 } else {
                     doSearch(waybillNo);
                 }
             }
         });

        /**
         * 返回键
         */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 扫条形码
     *
     * @param view
     */
    public void toBarCodeScan(View view) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 17 must match the case handled in onActivityResult.
            startActivityForResult(intent, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 17:// 调用扫描返回
                // Result code RESULT_OK or 22 counts as a scan, read from the "result" extra; a
                // null code is ignored silently, and any other result code shows a message.
                if ((resultCode == RESULT_OK) || (resultCode == 22)) {
                    String barCode = data.getExtras().getString("result");
                    if (barCode != null) {
                        if (BarCodeUtils.checkBarCode(barCode)){// 校验条形码格式
                            // The first 13 characters are taken as the waybill number.
                            String shipId = barCode.substring(0, 13);
                            waybillInput.setText(shipId  );// 显示扫描条形码的运单号
                            doSearch(shipId);
                        }else {
                            showToast("运单号不正确", Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    showToast(Constants.F, Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 查询
     *
     */
    public void doSearch(String shipId) {
        // 隐藏软件盘
        hideKeyBoard();
        // A hit replaces the whole list with that one record; a miss leaves the list as it was,
        // either full or the earlier single hit. For example, 20 rows shrink to 1 on a hit, and a
        // later miss keeps that 1 row.
        if (transferPrintDao.queryTransferPrintByShipId(shipId) != null) {
            transferPrints.clear();
            transferPrints.add(transferPrintDao.queryTransferPrintByShipId(shipId));
        } else {
            showToast("查询不到该运单号信息", Toast.LENGTH_LONG);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        titleView.setText("共中转打印 " + printCount + " 条");// 标题栏文字动态显示
        SettingsStore settings = SettingsStore.getInstance();
        // The built-in scanner is used only when this setting is true; otherwise only typing and
        // the camera scan are available.
        if (settings.getBooleanValue("key_phone_model", false)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("urovo.rcv.message");
            // Registered on each resume and paired with the unregister in onPauseHook, so the
            // receiver is active only while the screen is in the foreground.
            registerReceiver(scanReceiver, filter);//注册监听条形码
            initScanner();
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * 通过广播获取内置扫描
     */
    private void initScanner() {
        // initScanner runs on every resume, so any earlier scanner is closed and any earlier sound
        // pool released before new ones are created.
        if (scanManager != null) scanManager.closeScanner();
        if (soundPool != null) soundPool.release();
        scanManager = new ScanManager();

        scanManager.openScanner();

        scanManager.switchOutputMode(0);
        // This pool plays at most one stream at a time, on the notification stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundId = soundPool.load("/etc/Scan_new.ogg", 1);
    }

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 扫描完成时设置标志
            scanPending = false;
            // 成功扫描，播放声音
            soundPool.play(soundId, // 声音资源
                    1, // 左声道音量
                    1, // 右声道音量
                    0, // 优先级，0为最低
                    0, // 循环次数，0是不循环，-1是永远循环
                    1 // 回放速度，0.5-2.0之间。1为正常速度
            );
            // 震动100毫秒
            vibrator.vibrate(100);

            // The scanner sends the code as bytes plus a length. The string is built from the
            // first length bytes with the platform default charset, and a missing length of 0
            // gives an empty string.
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
            Log.i("debug", "----codetype--" + temp);
            scannedCode = new String(barocode, 0, barocodelen);

            if (BarCodeUtils.checkBarCode(scannedCode)) {// 校验条形码格式

                waybillInput.requestFocus();
                // Only the first 13 characters are kept as the waybill number, as in the camera
                // path.
                scannedCode = scannedCode.substring(0, 13);// 截取前13位作为运单号
                waybillInput.setText(scannedCode);  // 显示扫描的运单号
                doSearch(scannedCode);// 查询
            } else {
                showToast("运单号不正确", Toast.LENGTH_LONG);
            }
        }

    };

    @Override
    protected void onPauseHook() {
        SettingsStore settings = SettingsStore.getInstance();
        // The condition must give the same result as in onResumeHook, because unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (settings.getBooleanValue("key_phone_model", false))
        unregisterReceiver(scanReceiver);
        super.onPauseHook();
    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        // Both objects are released here as well as in initScanner, so the scanner hardware and
        // the sound pool are freed when the screen is destroyed.
        if (scanManager != null) scanManager.closeScanner();
        if (soundPool != null) soundPool.release();
    }
}
