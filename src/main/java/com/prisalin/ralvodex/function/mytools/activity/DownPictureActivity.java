/*
 * Shows a waybill's scan images in a horizontal, zoomable list with a user watermark, together
 * with scan details fetched from the server, and lets qualifying images be sent to a connected
 * printer. initView reads the image list from BigDataIntent and the scan fields from the Intent.
 * It posts the images through the handler into PictureAdapter and fires the scan-info request,
 * whose callback fills the three detail views. onResume enforces a viewing limit through
 * PicLookCountDao and refreshes the printer label, which is also refreshed when
 * PrinterListActivity returns under request code 0X61.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.info.PrintDeviceInfo;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.github.chrisbanes.photoview.PhotoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.function.main.net.DownloadImgRes;
import com.prisalin.ralvodex.function.mytools.BigDataIntent;
import com.prisalin.ralvodex.function.mytools.WaterMarkBg;
import com.prisalin.ralvodex.function.mytools.db.PicLookCountDao;
import com.prisalin.ralvodex.function.mytools.db.PicLookModel;
import com.prisalin.ralvodex.function.mytools.net.InfoDataRes;
import com.prisalin.ralvodex.function.mytools.net.PictureDataReq;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 查看图片
 */
public class DownPictureActivity extends BaseActivity {

    private RecyclerView rv_picture;
    private TextView tv_cj_name;
    private TextView tv_dev_name;
    private TextView tv_time_content;
    private PictureAdapter pictureAdapter;
    private DownloadImgRes downloadImgRes;
    /**
     * Watermark text lines, read by every bound item; initView fills it with a single entry built
     * from the current user's company, employee id and mobile.
     */
    private List<String> labels;
    private TextView tv_bluetooth;
    private UserInfo userInfo;
    private PicLookCountDao picLookCountDao;
    /**
     * Scan fields copied from the launching Intent in initView and read by the getPicture
     * callback; scanSite defaults to 0 when the extra is absent.
     */
    private String scanTime;
    private String scanType;
    private String gunId;
    private String scanEmpId;
    private int scanSite;
    private String waybill;


    /**
     * Handles only message 999, whose obj is the image list. The adapter is attached even when the
     * list is empty; getItemCount then reports 0 because bitmapLists stays null.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 999) {
                List images = (List) msg.obj;
                if (!ListUtils.isEmpty(images)) {
                    pictureAdapter.setData(images);
                }
                rv_picture.setAdapter(pictureAdapter);
            }
            return false;
        }
    });

    @Override
    protected void init() {
        super.init();
        userInfo = CommonUtil.getCurrentUser();
        setContentView(R.layout.rebuild_picture_activity);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("图片");
    }

    @Override
    protected void initView() {
        super.initView();
        picLookCountDao = new PicLookCountDao();
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The image response is handed over by key through BigDataIntent rather than as an Intent
        // extra; when it is null, no message is posted and the list stays without an adapter.
        downloadImgRes = (DownloadImgRes) BigDataIntent.getInstance().getData("DownPicture");
        gunId = getIntent().getStringExtra("gunId");
        scanSite = getIntent().getIntExtra("scanSite", 0);
        scanEmpId = getIntent().getStringExtra("scanEmpId");
        scanTime = getIntent().getStringExtra("scanTime");
        scanType = getIntent().getStringExtra("scanType");
        waybill = getIntent().getStringExtra("waybill");
        rv_picture = findViewById(R.id.rv_picture);
        tv_cj_name = findViewById(R.id.tv_cj_name);
        tv_dev_name = findViewById(R.id.tv_dev_name);
        tv_time_content = findViewById(R.id.tv_time_content);
        if (downloadImgRes != null) {
            List<DownloadImgRes.ImageCodeBean> imageCode = downloadImgRes.getImageCode();
            if (!ListUtils.isEmpty(imageCode)) {
                // The list is delivered to the handler as message 999 instead of being set here;
                // the handler puts it into the adapter and attaches the adapter to the
                // RecyclerView.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = handler.obtainMessage();
                        message.obj = imageCode;
                        message.what = 999;
                        handler.sendMessage(message);
                    }
                }).start();
            }
        }
        pictureAdapter = new PictureAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_picture.setLayoutManager(layoutManager);
        // scanSite is sent as its decimal string; for example, a missing extra gives 0, which
        // becomes "0".
        initInfo(String.valueOf(scanSite), scanEmpId);
        labels = new ArrayList<>();
        // Produces one watermark line, the three user values joined by single spaces.
        labels.add(userInfo.getCompany() + " " + userInfo.getEmpid() + " " + userInfo.getMobile());

        tv_bluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        tv_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DownPictureActivity.class);
                Intent intent = new Intent(mContext, PrinterListActivity.class);
                // Request code 0X61 is matched in onActivityResult to refresh the printer label
                // after a device is picked.
                startActivityForResult(intent, 0X61);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 查询扫描信息
     *
     * @param type
     * @param scanEmpId
     */
    private void initInfo(String type, String scanEmpId) {
        // The type parameter carries the scan site string, not the scan type. The request body
        // combines the logged-in user's company, employee id, mobile and device with the scan site
        // and employee, and is posted asynchronously under code C068; the reply arrives in
        // getPicture.
        PictureDataReq pictureDataReq = new PictureDataReq();
        PictureDataReq.PictureDataResponse pictureDataResponse = new PictureDataReq.PictureDataResponse();
        pictureDataResponse.setCompanyNo(userInfo.getCompany());
        pictureDataResponse.setUserNo(userInfo.getEmpid());
        pictureDataResponse.setMobile(userInfo.getMobile());
        pictureDataResponse.setDeviceNo(userInfo.getDev1());
        pictureDataResponse.setScanSite(type + "");
        pictureDataResponse.setScanEmpId(scanEmpId);
        pictureDataReq.setData(pictureDataResponse);
        getPicture.sendPostJsonAsyncRequest("C068", pictureDataReq, true);
    }

    private class PictureAdapter extends RecyclerView.Adapter {
        /**
         * Null until setData runs; the adapter keeps the caller's list reference and reads type,
         * image and size from it on every bind.
         */
        private List<DownloadImgRes.ImageCodeBean> bitmapLists;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_picture_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            MyHolder myHolder = (MyHolder) holder;
            // Only items whose type equals jjdtp show the print label; the others use INVISIBLE,
            // so the label keeps its space and the item layout does not shift.
            myHolder.tv_print_sign.setVisibility(StringUtils.equals("jjdtp", bitmapLists.get(position).getType()) ?
                    View.VISIBLE : View.INVISIBLE);
            // Each bind decodes the Base64 image again; no decoded bitmap is kept between binds.
            CommonUtil.setBitmapToImg(myHolder.zoo_iv_short, Utils.Base64ToBitmap(bitmapLists.get(position).getImage()));
            // The position label is 1-based; for example, the third of five images shows 3/5.
            myHolder.tv_picture_position.setText((position + 1) + "/" + bitmapLists.size());
            // A new WaterMarkBg is created on every bind from the shared labels list.
            myHolder.tv_water_mark.setBackgroundDrawable(new WaterMarkBg(mContext, labels, 45, 13));
            myHolder.tv_print_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, DownPictureActivity.class);
                    // Without a connected printer, the user is sent to pick one; the result comes
                    // back through onActivityResult under 0X61, and nothing is printed for this
                    // tap.
                    if (!PrinterConnectManager.getInstance().isPrinterConnected()) {
                        UIUtils.showToastSafeCenter("打印机未连接，请先连接打印机");
                        Intent intent = new Intent(mContext, PrinterListActivity.class);
                        startActivityForResult(intent, 0X61);
                    } else {
                        OrderPrintInfo printInfo = new OrderPrintInfo();
                        // The Base64 image string itself is passed as the print sign content, with
                        // type trajectory, through the common print path.
                        printInfo.setPrintSignNum(bitmapLists.get(position).getImage());
                        printInfo.setPrintSignType("trajectory");
                        PrinterManager.getInstance().getPrinter().printOrder(printInfo, "common");
                        showDialog("打印中......");
                        // The progress dialog is closed after a fixed 3000 ms; the outcome of
                        // printOrder is not waited for.
                        UIUtils.postDelayed(() -> {
                            hideDialog();
                        }, 3000);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        @Override
        public int getItemCount() {
            return bitmapLists != null ? bitmapLists.size() : 0;
        }

        public void setData(List<DownloadImgRes.ImageCodeBean> bitmaps) {
            this.bitmapLists = bitmaps;
        }

        private class MyHolder extends RecyclerView.ViewHolder {
            private PhotoView zoo_iv_short;
            private TextView tv_picture_position;
            private TextView tv_print_sign;
            private TextView tv_water_mark;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                zoo_iv_short = itemView.findViewById(R.id.zoo_iv_short);
                tv_picture_position = itemView.findViewById(R.id.tv_picture_position);
                tv_print_sign = itemView.findViewById(R.id.tv_print_sign);
                tv_water_mark = itemView.findViewById(R.id.tv_water_mark);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a pending image message so it is not handled after the activity is
            // destroyed.
            handler.removeMessages(999);
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // The list is cleared first so that each resume hands the DAO only the current waybill.
        picLookModelList.clear();
        int size = picLookCountDao.findByMailNoSize();
        // The limit comes from the pic_look_count preference, default 9999, and the dialog appears
        // once the DAO count reaches the limit minus one. With a limit of 10, a count of 9 shows
        // the dialog and records nothing, while a count of 8 records this waybill.
        if (size >= (SPController.getInstance().getValueint("pic_look_count", 9999) - 1)) {
            DialogUtils.createPicLookCountDialog(mContext).show();
        } else {
            PicLookModel picLookModel = new PicLookModel();
            picLookModel.setMailNo(waybill);
            picLookModelList.add(picLookModel);
            // Stores the waybill together with the current time, formatted with the
            // dateFormatYMDHMS pattern.
            picLookCountDao.addOrUpdateList(picLookModelList, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        }
        // Runs on every resume so the label reflects printer connections made on other screens.
        showBluetooth();
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    List<PicLookModel> picLookModelList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0X61:
                // A return without data leaves the label unchanged here; onResume, which runs
                // after the result is delivered, refreshes it again anyway.
                if (data != null) {
                    showBluetooth();
                }
                break;
        }
    }

    /**
     * 显示蓝牙连接情况
     */
    private void showBluetooth() {
        // Shows the device name when a connected device reports a non-empty one, and the connect
        // prompt in every other case; the tv_bluetooth checks cover calls made before initView
        // assigns it.
        PrintDeviceInfo connectedDeviceInfo = PrinterConnectManager.getInstance().getConnectedDevice();
        if (connectedDeviceInfo != null && tv_bluetooth != null) {
            if (!StringUtils.isEmpty(connectedDeviceInfo.getName())) {
                tv_bluetooth.setText("蓝牙设备: " + connectedDeviceInfo.getName());
            } else {
                tv_bluetooth.setText("点击连接打印机");
            }
        } else {
            if (tv_bluetooth != null) {
                tv_bluetooth.setText("点击连接打印机");
            }
        }
    }
    /**
     * Fills the scan details only when the body exists, reports success and carries data; any
     * other reply leaves the three views untouched.
     */
    private HttpTask<PictureDataReq, InfoDataRes> getPicture = new HttpTask<PictureDataReq, InfoDataRes>(mContext) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTrueMsg(PictureDataReq requestInfo, InfoDataRes responseInfo) {
            if (CommonUtil.notNull(responseInfo.getBody()) && responseInfo.getBody().isResult() &&
                    CommonUtil.notNull(responseInfo.getBody().getData())) {
                InfoDataRes.Response.DataBean data = responseInfo.getBody().getData();
                // An empty site name sets empty text explicitly, so the view never keeps earlier
                // content.
                if (StringUtils.isEmpty(data.getScanSiteName())) {
                    tv_cj_name.setText("");
                } else {
                    tv_cj_name.setText(data.getScanSiteName() );
                }

                // For scanType 14 or 10, the device line shows the site name followed directly by
                // scanEmpId with no separator; for every other type, it shows gunId.
                if (StringUtils.equals("14", scanType) || StringUtils.equals("10", scanType)) {
                    tv_dev_name.setText(String.format("%s%s", StringUtils.isEmpty(data.getScanSiteName()) ? "" : data.getScanSiteName(), scanEmpId));
                } else {
                    tv_dev_name.setText(gunId);
                }
                if (StringUtils.isEmpty(scanTime)) {
                    tv_time_content.setText("");
                } else {
                    tv_time_content.setText(scanTime);
                }
            }
        }
    };
}
