/*
 * Runs an abnormal sign-off screen where the user fills a waybill number by camera scan,
 * hardware-scanner broadcast or typing, picks a problem type loaded from AbSignDao, may type a
 * reason, and submits a scan record of type 10. Camera decoding is switched on and off by focus
 * changes. Focusing the scanLayout overlay opens the camera and starts preview decoding with a
 * repeating autofocus loop. Focusing the input fields, or decoding a code, stops it and shows the
 * overlay again. doSubmit validates the input, then either offers to overwrite an entry already in
 * scanList or in the database, or inserts a new ScanInfo, marks its distribution status 2 and
 * shows an intercept notice when InterceptDao has records for that waybill. The resume and pause
 * hooks pair the setup of the camera, receiver, hardware scanner and sounds with their release.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.device.ScanManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dtr.zbar.build.ZBarDecoder;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.AbSignInfo;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.dao.AbSignDao;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.scan.CameraManager;
import com.prisalin.ralvodex.scan.CameraPreview;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.view.ListViewForScrollView;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 异常签收
 */
public class AbSignActivity extends ActivityBase {
	/**
	 * Static, so it is shared by every instance; isFastDoubleClick compares the current time
	 * against it and moves it forward only on an accepted click.
	 */
	private static long lastClickTime;
    /**
     * Used both as the request code when opening AbSignListActivity and as the result code
     * onActivityResult expects back; any other result code leaves scanList unchanged.
     */
    private static int scanListRequestCode = 18;

    private CameraPreview cameraPreview;
    /**
     * An EditText used as a tappable overlay. It is VISIBLE while camera decoding is stopped and
     * GONE while it runs, and the field focus listeners read that visibility to decide whether to
     * stop scanning.
     */
    private EditText scanLayout;
    private MediaPlayer failPlayer;
    private MediaPlayer successPlayer;
    private ScanInfoDao scanInfoDao;
    private CameraManager barcodeScanner;
    private Vibrator vibrator;
    private Camera camera;
    private FrameLayout previewFrame;
    private Handler handler;
    private EditText focusEdit;
    private AbSignDao absignInfoDao;
    private TextView absignTypeView;
    private ContainsEmojiEditText reasonEdit;
    private EditText barcodeEdit;
    /**
     * True only while preview frames go to previewCallback; autoFocusRunnable checks it, so the
     * refocus loop ends once scanning stops.
     */
    private boolean scanning = false;
    /**
     * Set once the CameraPreview view exists, so later openCamera calls hand the new Camera to
     * that view instead of building another.
     */
    private boolean cameraInited = false;
    private SignStreamDao signDao;
    private String shipId;
    private String updateTime;
    private ScanManager scanManager;
    private SoundPool soundPool = null;
    private int scanSoundId;
    private String barcode;
    /**
     * Derived from a scanned code through CommonUtils.getBatchID and stored on new ScanInfo
     * records; it is reset to empty after an insert, so a number typed by hand afterwards is saved
     * with an empty batch.
     */
    private String batchId = "";
    /**
     * Cleared on every pause, which makes the next focus on scanLayout reopen the camera.
     */
    private boolean scanStarted = false;
    /**
     * Lets onResumeHook skip stopping the preview on the very first resume.
     */
    private boolean firstResume = true;
    private DistributeDao distributeDao;
    /**
     * Rejects an inserted chunk as a whole when any of its characters falls in the pattern's
     * ranges. For example, pasting two letters together with one matching symbol inserts nothing,
     * not just the letters.
     */
    private static InputFilter emojiFilter = new InputFilter() {
        Pattern pattern = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // Returning an empty string replaces the entire inserted source; returning null keeps
            // the input as typed.
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };
    public static InputFilter[] emojiFilters = {emojiFilter};
    /**
     * Cleared while the database-duplicate dialog is open, so a second tap on submit does not
     * stack another dialog; both buttons of that dialog set it back to true.
     */
    private boolean canSubmit = true;
    /**
     * Filled in parallel with problemDescs, so position i picked in the type list maps to
     * problemCodes at i.
     */
    private List<String> problemCodes = new ArrayList<String>();
    private List<String> problemDescs = new ArrayList<String>();
    private MessageDialog dialog = new MessageDialog(this);
    private TopBar topBar;
    private List<ScanInfo> scanList;
    private RelativeLayout captureCropView;
    private RelativeLayout captureContainer;
    private UserInfo currentUser;
    /**
     * Recomputed on every preview frame by updateScanRect, in rotated camera-pixel coordinates.
     */
    private Rect scanRect = null;
    private String deviceModel;
    private boolean receiverBusy = false;
    /**
     * Tracks registration so that pause and destroy unregister the receiver at most once;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;


    /**
     * The layout must be set before initViews looks up its views, and initData then moves focus on
     * those views.
     */
    @Override
    protected void initData2(Bundle savedInstanceState)
    {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_abnormal_receipt_new);
        // Checked in onResumeHook: models whose name contains "SM" open the camera on every
        // resume.
        deviceModel = android.os.Build.MODEL;
        currentUser = CommonUtils.getCurrentUser();
        initViews();
        initData();
        // openCamera creates both of these again, replacing them each time the camera opens.
        handler = new Handler();
        barcodeScanner = new CameraManager(this);
    }

    private void initViews()
    {
        signDao = new SignStreamDao(this);
        barcodeEdit = (EditText) findViewById(R.id.et_barcode);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("异常签收");
        scanLayout = (EditText) this.findViewById(R.id.ll_scan);
        absignTypeView = (TextView) findViewById(R.id.id_txt_absign_type);
        reasonEdit = (ContainsEmojiEditText) findViewById(R.id.et_reason);
        reasonEdit.setFilters(emojiFilters);
        // setFilters replaces the whole array set on the line above, so the reason field ends up
        // with the emoji filter plus a 20-character cap.
        reasonEdit.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(20)}); //限制EditText只能输入20个字符
        focusEdit = (EditText) findViewById(R.id.et_focus);
        previewFrame = (FrameLayout) findViewById(R.id.capture_preview);

        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        captureCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);

        // Focusing the waybill field while the preview runs (overlay GONE) stops camera decoding
        // so the user can type.
        barcodeEdit
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus && scanLayout.getVisibility() == View.GONE) {
                            switchToScan01(null);
                        }
                    }
                });
        reasonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus && scanLayout.getVisibility() == View.GONE)
                {
                    switchToScan01(null);
                }
            }
        });
        // Focusing the overlay starts scanning. The camera opens only if it has not been opened
        // since the last pause. Focus then moves to focusEdit, so a later tap on the overlay gains
        // focus again and fires this listener. Preview decoding then starts and the keyboard is
        // hidden.
        scanLayout.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    if (!scanStarted)
                    {
                        openCamera();
                    }
                    focusEdit.requestFocus();
                    switchToScan02(null);
                    hideKeyBoard();
                }
            }
        });
    }


    /**
     * 初始化用户数据
     */
    private void initData()
    {
        // Focus starts on the waybill field rather than the overlay, so the camera stays closed
        // until the user taps the overlay.
        barcodeEdit.requestFocus();
        hideKeyBoard();
        scanList = new ArrayList<ScanInfo>();
        scanInfoDao = new ScanInfoDao(this);
        absignInfoDao = new AbSignDao(this);
        distributeDao = new DistributeDao(this);
        // Each AbSignInfo adds one code and one description at matching positions; a null list
        // leaves the type picker empty.
        if (absignInfoDao.listAbsignInfo() != null)
        {
            for (AbSignInfo absignInfo : absignInfoDao.listAbsignInfo())
            {
                problemCodes.add(absignInfo.getProblemCode());
                problemDescs.add(absignInfo.getProblemDesc());
            }
        }
    }

    /**
     * Called from previewCallback for each decoded frame. It stops camera decoding first, so one
     * preview session yields one result. A code that passes BarCodeUtils.checkBarCode plays the
     * success clip, sets batchId and fills the field; any other code plays the fail clip and shows
     * an invalid-waybill toast.
     */
    private void handleBarcode(final String resultString)
    {
        barcodeEdit.requestFocus();
        switchToScan01(null);
        if (BarCodeUtils.checkBarCode(resultString))
        {
            playSound(true, successPlayer);
            batchId = CommonUtils.getBatchID(resultString);
            barcodeEdit.setText(resultString);
            // A valid code starting with "9" still fills the field and only warns here;
            // validateInput rejects it again at submit.
            if (resultString.substring(0, 1).equalsIgnoreCase("9"))
            {
                showToast(Constants.MSG_WAYBILL_INVALID, Toast.LENGTH_LONG);
            }
            String waybillNo = resultString.substring(0, 13);
        }
        else
        {
            playSound(false, failPlayer);
            showToast(Constants.MSG_WAYBILL_INVALID, Toast.LENGTH_LONG);
        }
    }

    private String currentTime()
    {
        // Formats in the device's default time zone; doSubmit writes this one string into all four
        // time fields of a record.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Works with autoFocusCallback as a loop: each completed focus schedules this runnable 500 ms
     * later, and it refocuses only while a camera exists and scanning is true.
     */
    private Runnable autoFocusRunnable = new Runnable()
    {
        public void run()
        {
            if (camera != null && scanning)
            {
                camera.autoFocus(autoFocusCallback);
            }
        }
    };


    /**
     * Runs for each preview frame while decoding is on: it rotates the frame to portrait,
     * refreshes the crop rectangle and runs ZBar on that region only.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
    {
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // 这里需要将获取的data翻转一下，因为相机默认拿的的横屏的数据
            byte[] rotatedData = new byte[data.length];
            // Rotates 90 degrees clockwise: pixel (x, y) of a W x H frame lands at x*H + H - y -
            // 1. For W=4, H=2, (0,0) goes to 1, (0,1) goes to 0 and (3,0) goes to 7. Only the
            // first width*height bytes are moved; the rest of rotatedData stays zero.
            for (int y = 0; y < size.height; y++)
            {
                for (int x = 0; x < size.width; x++)
                    rotatedData[x * size.height + size.height - y - 1] = data[x + y
                            * size.width];
            }
            // 宽高也要调整
            int tmp = size.width;
            size.width = size.height;
            size.height = tmp;
            updateScanRect();
            // An empty or null result means nothing was found in the crop, and the frame is
            // dropped without feedback.
            String result = new ZBarDecoder().decodeCrop(rotatedData, size.width, size.height,
                    scanRect.left, scanRect.top, scanRect.width(), scanRect.height());
            if (!TextUtils.isEmpty(result))
            {
                handleBarcode(result);
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback()
    {
        public void onAutoFocus(boolean success, Camera camera)
        {
            // Runs whether or not focusing succeeded, so the loop keeps retrying every 500 ms.
            handler.postDelayed(autoFocusRunnable, 500L);
        }
    };

    /**
     * Set by releaseCamera after it removes the preview view; switchToScan02 uses it to put the
     * view and its surface callback back before starting the preview.
     */
    private boolean previewPaused = false;

    /**
     * Maps the on-screen crop frame into camera pixels. The resolution's y is used as width and x
     * as height because frames are rotated to portrait. Example: a 1920x1080 resolution gives 1080
     * wide and 1920 high; with a 540x960 container and a 360x360 crop at (90, 200), the rectangle
     * becomes (180, 400) to (900, 1120).
     */
    private void updateScanRect()
    {
        int cameraWidth = barcodeScanner.getCameraResolution().y;
        int cameraHeight = barcodeScanner.getCameraResolution().x;
        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        captureCropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // Location in the window counts from the top of the window, so the status bar height is
        // subtracted to measure the top from the area below it; when the lookup fails this
        // subtracts 0.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = captureCropView.getWidth();
        int cropHeight = captureCropView.getHeight();
        /** 获取布局容器的宽高 */
        int containerWidth = captureContainer.getWidth();
        int containerHeight = captureContainer.getHeight();
        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;
        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;
        /** 生成最终的截取的矩形 */
        scanRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Looks up the platform's status_bar_height dimension id through reflection on the internal
     * resource class and converts it to pixels. Any failure along the way is printed and yields 0.
     */
    private int getStatusBarHeight()
    {
        try
        {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows the loaded problem descriptions as a single-choice list in a dialog. Picking one sets
     * absignTypeView's text and tag and closes the dialog; Cancel closes it with no change. A fast
     * repeat tap opens nothing.
     */
    public void selectAbsignType(View view)
    {
        if (isFastDoubleClick())
        {
            return;
        }
        ListViewForScrollView lv = new ListViewForScrollView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lv.setLayoutParams(params);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_single_choice,
                problemDescs)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view;
                // Forces a 17sp text size on every row the stock single-choice layout produces.
                text.setTextSize(17);
                return view;
            }
        };
        lv.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();

        dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.select_express_type));
        dialog.setContentView(lv);
        dialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                absignTypeView
                        .setText(problemDescs.get(position));
                // A "自定义" (custom) type is tagged "0" instead of its code, and validateInput then
                // requires a typed reason.
                if (problemDescs.get(position).contains("自定义"))
                {
                    absignTypeView.setTag("0");
                }
                else
                {
                    absignTypeView.setTag(problemCodes.get(position));
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Accepts a click only when more than 800 ms have passed since the last accepted one. Rejected
     * clicks do not move the mark: with clicks at 0, 500 and 900 ms, the one at 500 is rejected
     * and the one at 900 is accepted. A zero or negative gap counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * 停止相机预览扫描
     *
     * @param view
     */
    public void switchToScan01(View view)
    {
        // When CommonUtils reports a fast repeat, the call returns and the preview keeps running.
        if (CommonUtils.isFastDoubleClick())
        {
            return;
        }
        if (camera != null)
        {
            // Starting autofocus with a null callback means autoFocusCallback is not called again,
            // so the refocus loop is not rescheduled. The pending runnable also sees
            // scanning=false and stops. Nothing happens when no camera is open.
            camera.autoFocus(null);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            scanLayout.setVisibility(View.VISIBLE);
            scanning = false;
        }
    }

    /**
     * 开启相机预览扫描
     *
     * @param view
     */
    public void switchToScan02(View view)
    {
        // After releaseCamera the preview view has been removed from previewFrame, so it is added
        // back here before the camera starts.
        if (cameraPreview != null && previewPaused)
        {
            cameraPreview.getHolder().addCallback(cameraPreview);
            previewFrame.addView(cameraPreview);
            previewPaused = false;
        }
        // When the camera failed to open this does nothing, and the overlay stays visible.
        if (camera != null)
        {
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
            scanLayout.setVisibility(View.GONE);
            scanning = true;
        }
    }

    /**
     * Runs validateInput, which also sets shipId. Then it checks three cases in order: a match in
     * this session's scanList, a type-10 record already in the database, or a new record. Only the
     * last case inserts a row directly; the first two ask before overwriting.
     */
    public void doSubmit(View view)
    {
        hideKeyBoard();
        if (!this.validateInput())
        {
            return;
        }
        // Stops at the first session entry with the same waybill; the entry stays in scanList and
        // its fields are updated in place if the user confirms.
        for (int i = 0; i < scanList.size(); i++)
        {
            final ScanInfo scanInfo = scanList.get(i);
            if (scanInfo.getShipID().equals(shipId))
            {
                dialog = new MessageDialog(this);
                dialog.setTitle("提示");
                dialog.setMessage("扫描信息已存在，是否继续？\n" + scanInfo.getShipID());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton(getString(R.string.update_ok),
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // 更新本地的扫描中的签收照片为未上传状态
                                scanInfoDao.updateSignScanPic(shipId);
                                // 删除之前的签收流水信息
                                signDao.deleteSignStreamInfo(shipId);
                                updateTime = currentTime();
                                scanInfo.setUpdateTime(updateTime);
                                scanInfo.setUploadTime(scanInfo.getUpdateTime());
                                scanInfo.setCreateTime(scanInfo.getUpdateTime());
                                scanInfo.setScanTime(scanInfo.getUpdateTime());
                                scanInfo.setIsUploaded(0);
                                scanInfo.setRmkID(absignTypeView.getTag().toString());
                                scanInfo.setRmkInf(reasonEdit.getText().toString().trim());
                                // Uses the same scan type 10 that new records of this screen
                                // store, then writes the chosen type code and the reason onto the
                                // row.
                                scanInfoDao.resetScanInfo(shipId, 10, updateTime);
                                scanInfoDao.setScanInfo(shipId,
                                        absignTypeView.getTag().toString(), reasonEdit.getText().toString().trim(), "",  "");
                                barcodeEdit.setText("");
                                dialog.dismiss();
                                showInterceptDialog(shipId);
                                canSubmit = true;
                            }
                        });
                dialog.setNegativeButton(getString(R.string.cancel),
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                barcodeEdit.setText("");
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                return;
            }
        }
        // Reached only when the waybill is not in scanList, for example a record saved before this
        // screen was opened.
        final ScanInfo scanInfoDB = scanInfoDao.queryScanInfo(shipId, 10);
        if (scanInfoDB != null)
        {
            // When a dialog from an earlier tap is still open, the tap returns without doing
            // anything.
            if (canSubmit)
            {
                dialog = new MessageDialog(this);
                dialog.setTitle("提示");
                dialog.setMessage("扫描信息已存在，是否继续？\n" + scanInfoDB.getShipID());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton(getString(R.string.update_ok),
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                scanInfoDB.setIsUploaded(0);
                                // 更新本地的扫描中的签收照片为未上传状态
                                scanInfoDao.updateSignScanPic(shipId);
                                // 删除之前的签收流水信息
                                signDao.deleteSignStreamInfo(scanInfoDB.getShipID());
                                updateTime = currentTime();
                                scanInfoDao.resetScanInfo(scanInfoDB.getShipID(),
                                        10, updateTime);
                                scanInfoDao.setScanInfo(scanInfoDB.getShipID(),
                                        absignTypeView.getTag().toString(), reasonEdit.getText().toString().trim(), "",  "");
                                distributeDao.updateDistributeStatus(scanInfoDB.getShipID(), 2);
                                // Adding it here means a later submit of the same waybill takes
                                // the in-session branch above.
                                scanList.add(scanInfoDB); //加入到成功签收列表
                                barcodeEdit.setText("");
                                dialog.dismiss();
                                showInterceptDialog(shipId);
                                canSubmit = true;
                            }
                        });
                dialog.setNegativeButton(getString(R.string.cancel),
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                barcodeEdit.setText("");
                                dialog.dismiss();
                                canSubmit = true;
                            }
                        });
                dialog.show();
                // Set after the dialog is shown; either button sets it back to true when the
                // dialog closes.
                canSubmit = false;
            }
            return;
        }
        // New records take scan type 10, the current user's mobile, company and employee id, one
        // timestamp for all four time fields, the type tag as RmkID and the trimmed reason as
        // RmkInf.
        ScanInfo scanInfo = new ScanInfo();
        scanInfo.setShipID(shipId);
        scanInfo.setBtchID(batchId);
        scanInfo.setLoginAccount(currentUser.getMobile());
        scanInfo.setScanType(10);//异常场景区分扫描类型
        scanInfo.setIsUploaded(0);
        scanInfo.setScanSite(currentUser.getCompany());
        scanInfo.setScanEmp(currentUser.getEmpid());
        updateTime = currentTime();
        scanInfo.setUpdateTime(updateTime);
        scanInfo.setUploadTime(scanInfo.getUpdateTime());
        scanInfo.setCreateTime(scanInfo.getUpdateTime());
        scanInfo.setScanTime(scanInfo.getUpdateTime());
        scanInfo.setRmkID(absignTypeView.getTag().toString());
        scanInfo.setRmkInf(reasonEdit.getText().toString().trim());
        scanInfoDao.addScanInfo(scanInfo);
        // updateTime must already be set here, because the intercept dialog's confirm button
        // writes it through updateInterceptInfo.
        showInterceptDialog(shipId);
        distributeDao.updateDistributeStatus(scanInfo.getShipID(), 2);
        scanList.add(scanInfo);
        showToast("运单[" + shipId + "]添加异常签收成功", Toast.LENGTH_LONG);
        CommonUtils.getLocation(this, updateTime, shipId, "10");//"10"表示异常签收
        barcodeEdit.setText("");
        // Clearing batchId keeps a batch from an earlier scan off the next record.
        batchId = "";
        MobclickAgent.onEvent(this, "017");
    }

    /**
     * Checks run in order and only the first failure shows its toast. The order is: empty waybill
     * or no type picked, then a custom type with an empty reason, then a failed barcode check,
     * then a leading "9". Assigning shipId here is a side effect that doSubmit depends on.
     */
    private boolean validateInput() {
        boolean isOK = true;
        shipId = barcodeEdit.getText().toString().trim();
        if ("".equals(shipId) || (absignTypeView.getTag()) == null){
            this.showToast(Constants.MSG_INPUT_INCOMPLETE, Toast.LENGTH_LONG);
            isOK = false;
        }else if (absignTypeView.getText().toString().trim().contains("自定义") && ("").equals(reasonEdit.getText().toString().trim()))
        {
            showToast("请输入异常原因",Toast.LENGTH_LONG);
            isOK = false;
        } else if (!BarCodeUtils.checkBarCode(shipId)) {
            this.showToast(Constants.MSG_WAYBILL_INVALID, Toast.LENGTH_LONG);
            isOK = false;
        } else if (shipId.substring(0, 1).equalsIgnoreCase("9"))
        {
            showToast(Constants.MSG_WAYBILL_INVALID, Toast.LENGTH_LONG);
            isOK = false;
        }
        return isOK;
    }

    /**
     * 描述：根据运单号显示是否已屏蔽该运单
     *
     * @param scanEmp 运单号
     * @return boolean
     */
    private boolean showInterceptDialog(final String scanEmp)
    {
        InterceptDao interceptDao = new InterceptDao(this);
        List<InterceptInfo> interceptInfoList = interceptDao.findInterceptInfo(scanEmp);
        if (interceptInfoList != null && interceptInfoList.size() > 0)
        {
            final MessageDialog dialog = new MessageDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_interecpt_dialog, null);
            TextView id_tv_sure = (TextView) contentView.findViewById(R.id.tv_intercept);
            TextView tv_content = (TextView) contentView.findViewById(R.id.tv_intercept_no);
            LinearLayout id_lin_hint = (LinearLayout) contentView.findViewById(R.id.lin_sign_hint);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);

            tv_content.setText(scanEmp);
            // Hides the sign-off hint section of the shared layout and shows only the confirm
            // action.
            id_lin_hint.setVisibility(View.GONE);
            id_tv_sure.setVisibility(View.VISIBLE);
            id_tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanInfoDao scanInfoDao = new ScanInfoDao(AbSignActivity.this);
                    //更新拦截item的状态
                    scanInfoDao.updateInterceptInfo(scanEmp, updateTime);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }
    public void jumpToAbsignList(View view)
    {
        Intent intent = new Intent(this, AbSignListActivity.class);
        // Relies on scanList being an ArrayList, which is Serializable, for the cast to succeed.
        intent.putExtra("currentScanList", (Serializable) scanList);
        startActivityForResult(intent, scanListRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Replaces the whole session list with the one the list screen returns, so removals made
        // there carry back into later duplicate checks.
        if (requestCode == scanListRequestCode && resultCode == scanListRequestCode) {
            Bundle b = null;
            b = intent.getExtras();
            if (b != null) {
                scanList.clear();
                scanList.addAll((List<ScanInfo>) b
                        .getSerializable("returnScanList"));
            }
        }
    }

    @Override
    protected void onResumeHook()
    {
        // The hardware scanner and its broadcast receiver are only set up when key_phone_model is
        // on. onPauseHook unregisters the receiver and releases the scanner again.
        if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false))
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("urovo.rcv.message");
            registerReceiver(scanReceiver, filter);
            receiverRegistered = true;
            initScanner();
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        super.onResumeHook();
        // Sound is on only in normal ringer mode, checked again on each resume. Players created
        // earlier persist, but playSound plays nothing while soundEnabled is false.
        soundEnabled = true;
        AudioManager settingsController = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (settingsController.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
        {
            soundEnabled = false;
        }
        initSounds();
        vibrateEnabled = true;
        // On these models the camera opens on resume; on other models it opens when the overlay is
        // first focused.
        if (deviceModel.contains("SM"))
        {
            openCamera();
        }
        // On later resumes the preview is stopped at once, so the overlay shows until the user
        // taps it.
        if (!firstResume)
        {
            switchToScan01(null);
        }
        firstResume = false;
    }

    @Override
    protected void onPauseHook()
    {
        // Releases the camera first, then the receiver, the hardware scanner and the sound pool;
        // each step is skipped when its resource is absent.
        releaseCamera();
        if (receiverRegistered)
        {
            unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
        if (scanManager != null)
        {
            scanManager.closeScanner();
            scanManager = null;
        }
        if (soundPool != null)
        {
            soundPool.release();
            soundPool = null;
        }
        super.onPauseHook();
        // Makes the next overlay focus reopen the camera.
        scanStarted = false;
    }

    /**
     * Releases the camera and removes the preview view, setting previewPaused so that
     * switchToScan02 restores the view. Does nothing when no camera is open.
     */
    private void releaseCamera()
    {
        if (camera != null)
        {
            scanning = false;
            cameraPreview.getHolder().removeCallback(cameraPreview);
            camera.setPreviewCallback(null);
            camera.release();
            previewFrame.removeView(cameraPreview);
            previewPaused = true;
            camera = null;
            scanLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a camera through a new CameraManager. The first call builds the CameraPreview and adds
     * it to the frame; later calls reuse that view with the new Camera. Sets scanning and
     * scanStarted on success.
     */
    private void openCamera()
    {
        handler = new Handler();
        barcodeScanner = new CameraManager(this);
        try
        {
            barcodeScanner.openDriver();
            camera = barcodeScanner.getCamera();
            if (!cameraInited)
            {
                cameraPreview = new CameraPreview(this, camera, previewCallback,
                        autoFocusCallback);
                previewFrame.addView(cameraPreview);
                cameraInited = true;
            }
            else
            {
                cameraPreview.setmCamera(camera);
                cameraPreview.startCamera();
            }
            cameraPreview.getHolder().addCallback(cameraPreview);
            scanLayout.setVisibility(View.VISIBLE);
            scanning = true;
            scanStarted = true;
        }
        catch (Exception e)
        {
            dialog = new MessageDialog(this);
            dialog.setTitle(Constants.TITLE_PROMPT);
            dialog.setMessage("相机权限未开启,请手动设置,否则无法扫描");
            dialog.setNegativeButton("确定", new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });
            dialog.show();
            e.printStackTrace();
        }

    }

    @Override
    protected void OnDestroy()
    {
        super.OnDestroy();
        // Covers the case where the receiver is still registered when the screen is destroyed; the
        // flag keeps it from being unregistered twice.
        if (receiverRegistered)
        {
            unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Creates each player at most once, and only while sound is enabled; their data source is set
     * later by playSound.
     */
    private void initSounds()
    {
        if (soundEnabled && successPlayer == null)
        {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            successPlayer = new MediaPlayer();
            successPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            successPlayer.setOnCompletionListener(completionListener);
        }

        if (soundEnabled && failPlayer == null)
        {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            failPlayer = new MediaPlayer();
            failPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            failPlayer.setOnCompletionListener(completionListener);
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            // Rewinds on completion so the next start plays the clip from the beginning.
            mediaPlayer.seekTo(0);
        }
    };
    private boolean vibrateEnabled;
    private boolean soundEnabled;

    /**
     * Opens the right or wrong clip from raw resources on every call. The first call on a player
     * sets the source and prepares it. On later calls setDataSource throws IllegalStateException
     * because the player already has a source; that is swallowed, and start replays the clip
     * prepared earlier. Vibration runs even when sound is off.
     */
    private void playSound(boolean onOff, MediaPlayer mediaPlayer)
    {
        AssetFileDescriptor file = null;
        if (onOff)
        {
            file = getResources().openRawResourceFd(R.raw.scanright);
        }
        else
        {
            file = getResources().openRawResourceFd(R.raw.scanwrong);
        }
        if (soundEnabled && mediaPlayer != null)
        {
            try
            {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.prepare();
            }
            catch (IllegalStateException e)
            {
            }
            catch (IOException e)
            {
                // An I/O failure drops the local reference, so nothing is started for this call.
                mediaPlayer = null;
            }
            if (mediaPlayer != null)
            {
                mediaPlayer.start();
            }
        }
        try
        {
            file.close();
        }
        catch (IOException e)
        {
        }
        if (vibrateEnabled)
        {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms whenever vibrateEnabled is true, which onResumeHook sets on each
            // resume.
            vibrator.vibrate(200);
        }
    }

    /**
     * Opens the hardware scanner and loads its beep from a fixed system path. The sound pool
     * allows one stream at a time on the notification stream.
     */
    private void initScanner()
    {
        scanManager = new ScanManager();
        scanManager.openScanner();
        scanManager.switchOutputMode(0);
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);

        scanSoundId = soundPool.load("/etc/Scan_new.ogg", 1);
    }

    /**
     * Handles each hardware scan broadcast: it beeps, vibrates, clears the field, then decodes the
     * code. A valid code fills the field and batchId, with a warning for a leading "9"; any other
     * code plays the fail clip and shows a toast. soundPool and vibrator are set in onResumeHook
     * in the same branch that registers this receiver.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            receiverBusy = false;
            soundPool.play(scanSoundId, 1, 1, 0, 0, 1);
            barcodeEdit.setText("");
            vibrator.vibrate(100);
            // The extra keys must match what the scanner sends, including the "barocode" spelling.
            byte[] barcode = intent.getByteArrayExtra("barocode");
            int barcodelen = intent.getIntExtra("length", 0);
            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
            android.util.Log.i("debug", "----codetype--" + temp);
            // Only the first length bytes are turned into text, using the platform default
            // charset.
            AbSignActivity.this.barcode = new String(barcode, 0, barcodelen);
            if (BarCodeUtils.checkBarCode(AbSignActivity.this.barcode))
            {
                batchId = CommonUtils.getBatchID(AbSignActivity.this.barcode);
                barcodeEdit.setText(AbSignActivity.this.barcode);
                if (AbSignActivity.this.barcode.substring(0, 1).equalsIgnoreCase("9"))
                {
                    showToast(Constants.MSG_WAYBILL_INVALID, Toast.LENGTH_LONG);
                }
            }
            else
            {
                playSound(false, failPlayer);
                showToast(Constants.MSG_WAYBILL_INVALID, Toast.LENGTH_LONG);
            }

        }
    };
    /**
     * Handles decode results passed as message text. A result of at least 13 characters that
     * passes the barcode check fills the field with the success clip; one of that length that
     * fails the check gets no sound or toast. An interrupted-decode message plays the fail clip
     * and asks for a rescan.
     */
    private Handler scanHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            String resultString = msg.obj.toString();
            if (resultString.length() >= 13
                    && !resultString.startsWith("Decode is interruptted"))
            {
                if (BarCodeUtils.checkBarCode(msg.obj.toString()))
                {
                    playSound(true, successPlayer);
                    batchId = CommonUtils.getBatchID(resultString);
                    barcodeEdit.setText(resultString);
                }
            }
            else if (resultString.startsWith("Decode is interruptted"))
            {
                playSound(false, failPlayer);
                showToast("连接超时，请重新扫描", Toast.LENGTH_LONG);
            }
            else if (resultString.length() < 13)
            {
                playSound(false, failPlayer);
                showToast("运单号不正确", Toast.LENGTH_LONG);
            }
        }
    };
}
