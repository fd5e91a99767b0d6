/*
 * Signs parcels into express cabinets. Waybill numbers come from the waybill field, from ZBar
 * decoding of camera preview frames, or from a PDA scanner broadcast, and both decoding paths call
 * doAdd, which hands the first 13 characters to addSignInfo. addSignInfo checks for duplicates
 * first in the in-memory scanInfos list and then in ScanInfoDao. It then writes or resets a
 * ScanInfo record with scan type 10 and the "KDG" marker, and sets the distribute status to 1. The
 * camera moves between input mode and scan mode through switchToScan01 and switchToScan02, and
 * listeners and the focus loop read the visibility of scanLayout and the scanning flag to tell
 * which mode is active. onResumeHook sets up sounds, the PDA scanner and sometimes the camera, and
 * onPauseHook releases them, so each resume builds them again.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dtr.zbar.build.ZBarDecoder;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.scan.CameraManager;
import com.prisalin.ralvodex.scan.CameraPreview;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.view.HintDialog;
import com.prisalin.ralvodex.view.ListViewForScrollView;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation supplies the layout, but it and the ViewInject field on topBar
 * take effect only when initData2 calls x.view().inject(this).
 */
@ContentView(R.layout.activity_expcabinet_receipt_new)
public class ExpressCabinetSignActivity extends ActivityBase
{
    /**
     * Time of the last click that isFastDoubleClick accepted. It is static, so every instance of
     * this activity shares it.
     */
    private static long lastClickTime;
    /**
     * 过滤表情字符
     */
    private static InputFilter emojiFilter = new InputFilter()
    {
        // A match anywhere in the inserted text is enough to reject it; the pattern is compiled
        // once and reused for every edit.
        Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // Returning an empty string drops the whole inserted chunk, not just the matching
            // characters, while null keeps the input as typed. A paste that mixes ordinary text
            // with one matching symbol is therefore discarded entirely.
            return emojiPattern.matcher(source).find() ? "" : null;
        }
    };
    /**
     * Shared filter array. initViews applies it to otherEdit and then replaces it with a list that
     * also caps the length.
     */
    public static InputFilter[] emojiFilters = { emojiFilter };
    /**
     * 获取当前登录的用户信息
     */
    private UserInfo currentUser;
    /**
     * 输入运单号的输入框
     */
    private EditText barcodeEdit;
    /**
     * 上一次输入的批次号
     */
    private String lastBatchId = "";
    /**
     * list显示集合
     */
    private List<ScanInfo> scanInfos;
    /**
     * list适配器
     */
    private CommonAdapter<ScanInfo> scanAdapter;
    /**
     * 列表
     */
    private ListView signListView;
    /**
     * 批次号
     */
    private String batchId = "";
    /**
     * 本地签收数
     */
    private TextView signNumText;
    /**
     * 快递柜类型
     */
    private TextView cupboardTypeText;
    /**
     * 快递柜类型列表
     */
    private String[] cupboardTypes;
    /**
     * 其他的快递柜
     */
    private ViewGroup otherLayout;
    /**
     * 其他编辑框
     */
    private ContainsEmojiEditText otherEdit;
    /**
     * 本地数据库操作
     */
    private ScanInfoDao scanInfoDao;
    /**
     * 本地数据库操作
     */
    private DistributeDao distributeDao;
    /**
     * 屏幕顶部标题
     */
    @ViewInject(R.id.topbar)
    private TopBar topBar;
    /**
     * 扫描成功提示音
     */
    private MediaPlayer successPlayer;
    /**
     * 扫描失败提示音
     */
    private MediaPlayer failurePlayer;
    /**
     * 是否打开声音标志位
     */
    private boolean soundEnabled;
    /**
     * 是否震动
     */
    private boolean vibrateEnabled;
    /**
     * 是否可以删除
     */
    private boolean deletable = true;
    /**
     * 第一次进入程序
     */
    private boolean firstResume = true;
    /**
     * 签收图片
     */
    private String signPicPath;
    /**
     * 当前扫描的条码
     */
    private String barcode;
    /**
     * 扫描的区域
     */
    private Rect scanRect = null;
    /**
     * 是否扫描标志位
     */
    private boolean scanning = false;
    /**
     * 扫号布局
     */
    private EditText scanLayout;
    /**
     * 相机控制
     */
    private CameraManager cameraManager;
    /**
     * 相机控制
     */
    private Camera camera;
    /**
     * 相机预览视图
     */
    private CameraPreview cameraPreview;
    /**
     * 用于延时聚焦
     */
    private Handler handler;
    /**
     * 相机预览容器
     */
    private FrameLayout previewLayout;
    /**
     * 扫描区域外层容器
     */
    private RelativeLayout cropContainer;
    /**
     * 扫描框
     */
    private RelativeLayout cropView;
    /**
     * 扫描时接收焦点的输入框
     */
    private EditText focusEdit;
    /**
     * 是否为第一次初始化摄像头
     */
    private boolean previewInited = false;
    /**
     * 点击扫描标志位
     */
    private boolean scanPending = false;
    /**
     * 音效池
     */
    private SoundPool soundPool = null;
    /**
     * 对话框
     */
    private MessageDialog dialog5;
    /**
     * 手机型号
     */
    private String deviceModel;

    /**
     * Timestamp of the latest sign action. addSignInfo writes it, and showInterceptDialog reads it
     * later when the user confirms an intercept.
     */
    private String currentTime;
    /**
     * PDA的扫描键
     */
    private ScanManager scanManager;
    /**
     * PDA的振动设置
     */
    private Vibrator vibrator;

    /**
     * Injection has to run before initViews, because topBar is filled only by ViewInject.
     * initViews builds the views and listeners that initAdapter then uses.
     */
    @Override protected void initData2(Bundle bundle)
    {
        super.initData2(bundle);
        x.view().inject(this);

        // onResumeHook checks this model string to decide whether the camera opens eagerly or only
        // when scanLayout gains focus.
        deviceModel = Build.MODEL;

        currentUser = CommonUtils.getCurrentUser();
        initViews();
        initAdapter();
    }

    private void initViews()
    {
        // Used only in addSignInfo, to clear sign-stream rows when a stored waybill is signed
        // again.
        signStreamDao = new SignStreamDao(this);

        topBar.setTitle(getString(R.string.express_cabinet_sign));

        cupboardTypeText = (TextView) findViewById(R.id.tv_cupboardtype);
        scanLayout = (EditText) findViewById(R.id.ll_scan);
        barcodeEdit = (EditText) findViewById(R.id.et_barcode);
        signListView = (ListView) findViewById(R.id.lv_sign);
        signNumText = (TextView) findViewById(R.id.tv_sign_num);
        otherLayout = (ViewGroup) findViewById(R.id.id_other_layout);
        otherEdit = (ContainsEmojiEditText) findViewById(R.id.et_other);
        otherEdit.setFilters(emojiFilters);

        // Replaces the filters set on the line above, so otherEdit ends up with the emoji filter
        // plus a 20-character limit.
        otherEdit.setFilters(new InputFilter[] { emojiFilter, new InputFilter.LengthFilter(20) });

        previewLayout = (FrameLayout) findViewById(R.id.capture_preview);
        cropContainer = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        focusEdit = (EditText) findViewById(R.id.et_focus);

        barcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override public void onFocusChange(View v, boolean hasFocus)
            {
                // scanLayout being GONE means the camera is in scan mode. Giving focus to the
                // waybill field stops the preview and returns to input mode.
                if (hasFocus && scanLayout.getVisibility() == View.GONE)
                {
                    switchToScan01(null);
                }
            }
        });
        otherEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override public void onFocusChange(View v, boolean hasFocus)
            {
                // The cabinet-name field follows the same rule: typing into it leaves scan mode.
                if (hasFocus && scanLayout.getVisibility() == View.GONE)
                {
                    switchToScan01(null);
                }
            }
        });
        scanLayout.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override public void onFocusChange(View v, boolean hasFocus)
            {
                // scanLayout is a focusable EditText, so tapping it is the trigger that starts
                // scanning.
                if (hasFocus)
                {
                    // The camera opens lazily on first use, or again after releaseCamera has
                    // cleared cameraStarted.
                    if (!cameraStarted)
                    {
                        initCamera();
                    }
                    // Focus moves on to focusEdit so that scanLayout can gain focus, and fire this
                    // listener, again the next time it is tapped.
                    focusEdit.requestFocus();
                    switchToScan02(null);

                    hideKeyBoard();
                }
            }
        });

    }

    /**
     * 初始化Adapter
     */
    private void initAdapter()
    {
        // Focusing the waybill field here gives the scanner output a target, and the keyboard is
        // hidden at once so it does not cover the list.
        barcodeEdit.requestFocus();
        hideKeyBoard();
        scanInfoDao = new ScanInfoDao(this);
        cupboardTypes = getResources().getStringArray(R.array.cupboard_type);
        // The default cabinet type is the first array entry. The tag holds its 1-based index as a
        // string, "1", which addSignInfo compares against the array length.
        cupboardTypeText.setText(cupboardTypes[0]);
        cupboardTypeText.setTag("1");
        currentUser = CommonUtils.getCurrentUser();
        scanInfoDao = new ScanInfoDao(this);
        distributeDao = new DistributeDao(this);
        scanInfos = new ArrayList<ScanInfo>();
        scanAdapter = new CommonAdapter<ScanInfo>(this, scanInfos, R.layout.mlistview)
        {
            @Override public void convert(final ViewHolder holder, final ScanInfo item, final int position)
            {
                // Rows are numbered from 1, so position 0 shows "1". The number is a display
                // index, not a stored value.
                holder.setText(R.id.tv_id, position + 1 + "");
                holder.setText(R.id.tv_exp_no, item.getShipID());

                // An upload flag of 0 reads as not uploaded; any other value reads as uploaded.
                if (item.getIsUploaded() == 0)
                {
                    holder.setText(R.id.tv_upload_state, "未上传");
                }
                else
                {
                    holder.setText(R.id.tv_upload_state, "已上传");
                }
                final Button deleteButton = holder.getView(R.id.btn_delete);
                deleteButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        // The button is disabled for the whole delete flow. The dialog's OK and
                        // Cancel buttons enable it again; a row already uploaded enables it at once.
                        deleteButton.setClickable(false);
                        // deletable stays false while a confirmation dialog is open, so a click on
                        // any other row does nothing until OK or Cancel resets it.
                        if (deletable)
                        {
                            // Reads the stored record with scan type 10, because its upload flag
                            // may differ from the list entry's flag. When it is uploaded, the row
                            // label is updated to match.
                            ScanInfo scanInfo = scanInfoDao.queryScanInfo(scanInfos.get(position).getShipID(), 10);
                            if (scanInfo != null && scanInfo.getIsUploaded() != 0)
                            {
                                new HintDialog(ExpressCabinetSignActivity.this, "提示", scanInfos.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                holder.setText(R.id.tv_upload_state, "已上传");
                                deleteButton.setClickable(true);
                            }
                            else
                            {
                                dialog5 = new MessageDialog(ExpressCabinetSignActivity.this);
                                dialog5.setTitle("提示");
                                String msg = "确定要删除运单(" + scanInfos.get(position).getShipID() + ")的扫描信息吗？" + "\n";
                                dialog5.setMessage(msg);
                                dialog5.setCanceledOnTouchOutside(false);
                                dialog5.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener()
                                {
                                    @Override public void onClick(View v)
                                    {
                                        // Deletes the database row and sets the distribute status
                                        // back to 0, the reverse of the 1 that addSignInfo sets.
                                        // Then it removes the list entry at the captured position
                                        // and refreshes the count.
                                        scanInfoDao.deleteScanInfo(scanInfos.get(position).getShipID());
                                        distributeDao.updateDistributeStatus(scanInfos.get(position).getShipID(), 0);
                                        scanInfos.remove(position);
                                        scanAdapter.notifyDataSetChanged();
                                        dialog5.dismiss();
                                        signNumText.setText("" + scanInfos.size());
                                        deleteButton.setClickable(true);
                                        deletable = true;
                                    }
                                });
                                dialog5.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
                                {
                                    @Override public void onClick(View v)
                                    {
                                        dialog5.dismiss();
                                        deleteButton.setClickable(true);
                                        deletable = true;
                                    }
                                });

                                dialog5.show();
                                // Set after show(), so the guard above blocks further delete
                                // clicks only once the dialog is visible.
                                deletable = false;
                            }
                        }
                    }
                });
            }
        };
        signListView.setAdapter(scanAdapter);
    }

    /**
     * 处理扫码操作
     */
    private void processBarcode(String barcode)
    {
        // Returns focus to the waybill field and stops the preview through switchToScan01, so
        // that, unless the double-click guard skips the stop, later frames are not decoded while
        // this code is processed.
        barcodeEdit.requestFocus();
        switchToScan01(null);
        // A failed check plays the failure sound and leaves the field untouched. A passing check
        // fills the field and lets doAdd validate and store it.
        if (BarCodeUtils.checkBarCode(barcode))
        {
            playSound(true, successPlayer);
            batchId = CommonUtils.getBatchID(barcode);
            barcodeEdit.setText(barcode.trim());
            doAdd(null);
        }
        else
        {
            playSound(false, failurePlayer);
            showToast("运单号不正确", Toast.LENGTH_LONG);
        }
    }

    /**
     * 更新扫描区域
     */
    private void updateScanRect()
    {
        // The preview is rotated 90 degrees, so the camera's resolution is read with x and y
        // swapped to match the portrait layout.
        int cameraWidth = cameraManager.getCameraResolution().y;/*此处应该上下对换,因为Camera预览旋转了90度*/
        int cameraHeight = cameraManager.getCameraResolution().x;
        /*对应的预览的显示控件的大小*/
        int[] location = new int[2];
        cropView.getLocationInWindow(location);
        int cropLeft = location[0];
        int cropTop = location[1] - getStatusBarHeight();/*由于起始位置是从显示内容界面开始,所以要刨除状态栏高度*/
        int cropWidth1 = cropView.getWidth();
        int cropHeight1 = cropView.getHeight();
        /*整个画布的大小*/
        int containerWidth = cropContainer.getWidth();
        int containerHeight = cropContainer.getHeight();
        /*开始计算截取的长度*/
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;
        int cropWidth = cropWidth1 * cameraWidth / containerWidth;
        int cropHeight = cropHeight1 * cameraHeight / containerHeight;
        scanRect = new Rect(x, y, cropWidth + x, cropHeight + y);/*设置扫描的位置*/
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight()
    {
        try
        {
            // Reads the framework's internal status-bar dimension by reflection. The field value
            // is a resource id, which getDimensionPixelSize turns into pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // Any reflection failure gives 0, so updateScanRect then subtracts nothing from the crop's
        // top.
        return 0;
    }

    /**
     * 从扫描模式切换到输入模式
     *
     * @param view 当前点击的View
     */
    public void switchToScan01(View view)
    {
        // Uses CommonUtils' own double-click check, not the static one in this class. A call
        // within that window leaves the preview running.
        if (!CommonUtils.isFastDoubleClick())
        {
            // With no camera open there is nothing to stop, and scanLayout keeps its current
            // visibility.
            if (camera != null)
            {
                camera.autoFocus(null);
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // Showing scanLayout covers the preview again. Clearing scanning stops the focus
                // loop, because focusRunnable checks the flag before it refocuses.
                scanLayout.setVisibility(View.VISIBLE);
                scanning = false;
            }
        }
    }

    /**
     * 从输入模式切换到扫描模式
     *
     * @param v 点击的View
     */
    public void switchToScan02(View v)
    {
        if (camera != null)
        {
            // The holder callback is added again because releaseCamera removes it. The preview
            // callback is set again because switchToScan01 cleared it.
            cameraPreview.getHolder().addCallback(cameraPreview);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Starting autofocus here begins the loop in which autoFocusCallback and focusRunnable
            // refocus every 500 ms while scanning is true.
            camera.autoFocus(autoFocusCallback);
            scanLayout.setVisibility(View.GONE);
            scanning = true;
        }
    }

    /**
     * 选择快递柜类型
     *
     * @param view 点击View
     */
    public void selectCupboardType(View view)
    {
        // Uses this class's 800 ms guard, so a second tap right after the first does not open a
        // second dialog.
        if (!isFastDoubleClick())
        {
            this.hideKeyBoard();

            ListViewForScrollView listView = new ListViewForScrollView(this);
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ArrayList<String> cupboardList = new ArrayList<String>();
            // The list is rebuilt from the same string array that initAdapter reads, so a position
            // here lines up with the array index.
            cupboardList.addAll(Arrays.asList(getResources().getStringArray(R.array.cupboard_type)));

            ArrayAdapter<String> mCupboardAdapter;
            mCupboardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cupboardList)
            {
                @Override public View getView(int position, View convertView, ViewGroup parent)
                {
                    TextView textView = (TextView) super.getView(position, convertView, parent);
                    textView.setTextSize(17);
                    return textView;
                }
            };

            listView.setAdapter(mCupboardAdapter);
            mCupboardAdapter.notifyDataSetChanged();
            dialog5 = new MessageDialog(this);
            dialog5.setTitle(getString(R.string.select_cupboard_type));
            dialog5.setContentView(listView);
            dialog5.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    dialog5.dismiss();
                }
            });
            dialog5.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The last entry means a custom cabinet, and only that entry shows the name
                    // field that addSignInfo then requires.
                    if (position == cupboardList.size() - 1)
                    {
                        otherLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        otherLayout.setVisibility(View.GONE);
                    }
                    cupboardTypeText.setText(cupboardList.get(position));
                    // The tag is stored 1-based. For example, picking index 2 stores "3", and with
                    // four types the last entry stores "4", which equals the array length.
                    cupboardTypeText.setTag(position + 1 + "");
                    dialog5.dismiss();
                }
            });
        }
    }

    /**
     * 快速双击
     *
     * @return true 符合快速双击要求
     */
    public static boolean isFastDoubleClick()
    {
        // A click counts as a double click when it comes 1 to 799 ms after the last accepted one.
        // Rejected clicks do not move lastClickTime. So clicks at 1000, 1500 and 1900 ms give
        // false, true (gap 500 from 1000) and false (gap 900), and the last one becomes the new
        // reference.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 检查条码添加签收信息
     *
     * @param v 当前点击的View
     */
    public void doAdd(View v)
    {
        hideKeyBoard();
        // Validates the field text again even when a scanner just filled it, because the buttons
        // can also call this method on typed input.
        String barcode = barcodeEdit.getText().toString().trim();
        if (!BarCodeUtils.checkBarCode(barcode))
        {
            showToast("运单号不正确", Toast.LENGTH_LONG);
        }
        else if (barcode.substring(0, 1).equalsIgnoreCase("9"))
        {
            showToast(Constants.NINE_PREFIX_MESSAGE, Toast.LENGTH_LONG);
        }
        else
        {
            // Only the first 13 characters are passed on as the waybill number, so this step
            // assumes that a checked barcode is at least that long.
            addSignInfo(barcode.substring(0, 13));
        }
    }

    /**
     * 添加签收信息
     *
     * @param shipId 运单号
     */
    public void addSignInfo(final String shipId)
    {
        // True only when the last cabinet type is selected, since its tag equals the array length,
        // and no custom name has been entered.
        if (cupboardTypeText.getTag().equals(getResources().getStringArray(R.array.cupboard_type).length + "") && "".equals(otherEdit.getText().toString().trim()))
        {
            showToast("请输入快递柜名称", Toast.LENGTH_LONG);
        }
        else
        {
            if (BarCodeUtils.checkBarCode(shipId))
            {
                boolean isExist = false;
                // The first match in the in-memory list wins, and the break leaves the loop after
                // its dialog is shown. isExist then skips the database lookup and the new-record
                // branch.
                for (final ScanInfo scanInfo : scanInfos)
                {
                    if (scanInfo.getShipID().equals(shipId))
                    {
                        isExist = true;
                        dialog5 = new MessageDialog(this);
                        dialog5.setTitle("提示");
                        String msg = "扫描信息已存在，是否继续？" + "\n" + scanInfo.getShipID();
                        dialog5.setMessage(msg);
                        dialog5.setCanceledOnTouchOutside(false);
                        dialog5.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                // Confirming resets the existing record's upload state and time
                                // and rewrites its cabinet name. The entry is already in the list,
                                // so it is not added again.
                                scanInfo.setIsUploaded(0);
                                currentTime = getCurrentTime();
                                scanInfoDao.resetScanInfo(scanInfo.getShipID(), 10, currentTime);
                                if (otherLayout.getVisibility() == View.VISIBLE)
                                {
                                    // The custom name is used while otherLayout is visible;
                                    // otherwise the selected type's text is stored.
                                    scanInfoDao.setScanInfo(scanInfo.getShipID(), "1", "", otherEdit.getText().toString(), "KDG");
                                }
                                else
                                {
                                    scanInfoDao.setScanInfo(scanInfo.getShipID(), "1", "", cupboardTypeText.getText().toString(), "KDG");
                                }
                                distributeDao.updateDistributeStatus(scanInfo.getShipID(), 1);
                                dialog5.dismiss();
                                showInterceptDialog(shipId);
                            }
                        });
                        dialog5.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                barcodeEdit.setText("");
                                dialog5.dismiss();
                            }
                        });
                        dialog5.show();
                        break;
                    }
                }
                if (!isExist)
                {
                    // A record stored with scan type 10 but not in the current list is treated as
                    // a re-sign that needs confirmation.
                    final ScanInfo scanInfo = scanInfoDao.queryScanInfo(shipId, 10);
                    if (scanInfo != null)
                    {
                        dialog5 = new MessageDialog(this);
                        dialog5.setTitle("提示");
                        String msg = "扫描信息已存在，是否继续？" + "\n" + scanInfo.getShipID();
                        dialog5.setMessage(msg);
                        dialog5.setCanceledOnTouchOutside(false);
                        dialog5.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                scanInfo.setIsUploaded(0);
                                // Re-signing also updates the stored sign picture path and deletes
                                // the waybill's sign-stream rows before the record is reset.
                                scanInfoDao.updateSignScanPic(signPicPath);
                                signStreamDao.deleteSignStreamInfo(scanInfo.getShipID());

                                currentTime = getCurrentTime();
                                scanInfoDao.resetScanInfo(scanInfo.getShipID(), 10, currentTime);
                                if (otherLayout.getVisibility() == View.VISIBLE)
                                {
                                    scanInfoDao.setScanInfo(scanInfo.getShipID(), "1", "", otherEdit.getText().toString(), "KDG");
                                }
                                else
                                {
                                    scanInfoDao.setScanInfo(scanInfo.getShipID(), "1", "", cupboardTypeText.getText().toString(), "KDG");
                                }
                                distributeDao.updateDistributeStatus(scanInfo.getShipID(), 1);

                                // Records location data for this sign action, with the same
                                // timestamp and scan type "10" as the record.
                                CommonUtils.getLocation(ExpressCabinetSignActivity.this, currentTime, shipId, "10");

                                // Inserted at index 0 so the newest sign appears at the top, and
                                // the count label follows the list size.
                                scanInfos.add(0, scanInfo);
                                scanAdapter.notifyDataSetChanged();
                                barcodeEdit.setText("");

                                signNumText.setText("" + scanInfos.size());
                                showInterceptDialog(shipId);

                                dialog5.dismiss();
                            }
                        });
                        dialog5.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                dialog5.dismiss();

                                barcodeEdit.setText("");
                            }
                        });
                        dialog5.show();
                    }
                    else
                    {
                        // Repeated here because messageHandler calls addSignInfo directly without
                        // going through doAdd's check.
                        if (shipId.substring(0, 1).equalsIgnoreCase("9"))
                        {
                            showToast(Constants.NINE_PREFIX_MESSAGE, Toast.LENGTH_LONG);
                        }
                        else
                        {
                            // A new record takes the login account, site and employee from the
                            // current user, and the batch id derived from the last scan.
                            ScanInfo newScanInfo = new ScanInfo();
                            newScanInfo.setShipID(shipId);
                            newScanInfo.setLoginAccount(currentUser.getMobile());
                            newScanInfo.setIsUploaded(0);
                            newScanInfo.setBtchID(batchId);
                            newScanInfo.setRmkID("1");

                            newScanInfo.setScanSite(currentUser.getCompany());
                            if (otherLayout.getVisibility() == View.VISIBLE)
                            {
                                newScanInfo.setCustName(otherEdit.getText().toString());
                            }
                            else
                            {
                                newScanInfo.setCustName(cupboardTypeText.getText().toString());
                            }

                            newScanInfo.setScanEmp(currentUser.getEmpid());
                            newScanInfo.setScanType(10);

                            currentTime = getCurrentTime();
                            // Creation, upload, update and scan times all get the same single
                            // timestamp, so they match exactly on a new record.
                            newScanInfo.setUpdateTime(currentTime);
                            newScanInfo.setUploadTime(newScanInfo.getUpdateTime());
                            newScanInfo.setCreateTime(newScanInfo.getUpdateTime());
                            newScanInfo.setScanTime(newScanInfo.getUpdateTime());
                            newScanInfo.setUDF1("KDG");

                            // The distribute status is set before the record is inserted. The list
                            // and adapter are also updated before addScanInfo runs.
                            distributeDao.updateDistributeStatus(shipId, 1);

                            scanInfos.add(0, newScanInfo);

                            CommonUtils.getLocation(ExpressCabinetSignActivity.this, currentTime, shipId, "10");
                            scanAdapter.notifyDataSetChanged();
                            scanInfoDao.addScanInfo(newScanInfo);

                            showInterceptDialog(shipId);

                            barcodeEdit.setText("");
                            signNumText.setText("" + scanInfos.size());
                            // The batch id is cleared only in this branch, so the next new waybill
                            // does not inherit it unless a scan sets it again.
                            batchId = "";
                            MobclickAgent.onEvent(this, "016");

                        }
                    }
                }
            }
            else
            {
                showToast("运单号不正确", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 显示是否需要拦截
     *
     * @param shipId 运单号
     * @return 有拦截信息时返回true
     */
    private boolean showInterceptDialog(final String shipId)
    {
        // Looks up intercept records for the waybill. A dialog appears only when at least one
        // exists, and the method returns true in that case.
        InterceptDao interceptDao = new InterceptDao(this);
        List<InterceptInfo> interceptInfos = interceptDao.findInterceptInfo(shipId);
        if (interceptInfos != null && interceptInfos.size() > 0)
        {
            final MessageDialog dialog = new MessageDialog(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_interecpt_dialog, null);
            TextView interceptText = (TextView)dialogView.findViewById(R.id.tv_intercept);
            TextView interceptNoText = (TextView)dialogView.findViewById(R.id.tv_intercept_no);
            LinearLayout signHintLayout = (LinearLayout)dialogView.findViewById(R.id.lin_sign_hint);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            interceptNoText.setText(shipId);
            // The sign hint section is hidden, so the dialog shows only the intercept notice and
            // the waybill number.
            signHintLayout.setVisibility(View.GONE);
            interceptText.setVisibility(View.VISIBLE);
            interceptText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ScanInfoDao scanInfoDao = new ScanInfoDao(ExpressCabinetSignActivity.this);
                    // Marks the record as intercepted, using the timestamp of the most recent sign
                    // action stored in currentTime.
                    scanInfoDao.updateInterceptInfo(shipId, currentTime);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * 显示扫描图像界面
     *
     * @param view 点击View
     */
    public void doScan(View view)
    {
        this.hideKeyBoard();

        // Auto-upload is switched off before the separate scan screen opens. The screen is started
        // with request code 19 and CLEAR_TOP.
        CommonUtils.setEnableAutoUpload(false);
        Intent intent = new Intent(this, ScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 19);
    }

    @Override protected void onResumeHook()
    {
        // 开启PDA扫描时注册扫描广播并初始化扫描头
        if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false))
        {
            // Registers for the scanner's broadcast only when the PDA option is enabled.
            // initScanner then creates the soundPool that scanReceiver plays.
            IntentFilter filter = new IntentFilter();
            filter.addAction("urovo.rcv.message");
            registerReceiver(scanReceiver, filter);

            initScanner();

            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        super.onResumeHook();
        // Sound plays only while the ringer is in normal mode. Vibration is always turned back on
        // at resume.
        soundEnabled = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
            soundEnabled = false;
        initSounds();
        vibrateEnabled = true;
        // Models containing "SM" open the camera at resume. Other models open it only when
        // scanLayout gains focus.
        if (deviceModel.contains("SM"))
        {
            initCamera();
        }
        // On later resumes the preview is stopped and the overlay shown, so the screen comes back
        // in input mode.
        if (!firstResume)
            switchToScan01(null);
        firstResume = false;
    }

    @Override protected void onPauseHook()
    {
        // Releasing the camera also clears cameraStarted, which makes the next scan tap reopen it.
        releaseCamera();
        // The PDA scanner, its receiver and the sound players are released here; onResumeHook sets
        // them up again.
        if (scanManager != null)
        {
            // soundPool is released inside this check because initScanner creates it together with
            // scanManager.
            unregisterReceiver(scanReceiver);
            scanManager.closeScanner();
            scanManager = null;
            soundPool.release();
            soundPool = null;
        }
        if (successPlayer != null)
        {
            successPlayer.release();
            successPlayer = null;
        }
        if (failurePlayer != null)
        {
            failurePlayer.release();
            failurePlayer = null;
        }
        super.onPauseHook();
    }

    /**
     * 释放Camera
     */
    private void releaseCamera()
    {
        if (camera != null)
        {
            scanning = false;
            // The holder callback and preview callback are removed before release, so no frame is
            // delivered to a released camera.
            cameraPreview.getHolder().removeCallback(cameraPreview);
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            cameraStarted = false;
            scanLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化相机摄像
     */
    private void initCamera()
    {
        // A new handler and CameraManager are created on each open, and the focus loop posts to
        // the newest handler.
        handler = new Handler();
        cameraManager = new CameraManager(ExpressCabinetSignActivity.this);
        try
        {
            cameraManager.openDriver();
            camera = cameraManager.getCamera();
            // The preview view is created and added to the layout only once per activity. Later
            // opens hand the new camera to the same view.
            if (!previewInited)
            {
                cameraPreview = new CameraPreview(ExpressCabinetSignActivity.this, camera, previewCallback, autoFocusCallback);
                previewLayout.addView(cameraPreview);
                previewInited = true;
            }
            else
            {
                cameraPreview.setmCamera(camera);
                cameraPreview.startCamera();
            }
            cameraPreview.getHolder().addCallback(cameraPreview);
            scanLayout.setVisibility(View.VISIBLE);
            scanning = true;
            // cameraStarted is set only once the camera opened, so the lazy start in the scanLayout
            // focus listener does not open it twice but retries after a failure.
            cameraStarted = true;
        }
        catch (Exception e)
        {
            // Any failure while opening is reported as missing camera permission. cameraStarted
            // stays false, so the next tap tries again.
            dialog5 = new MessageDialog(this);
            dialog5.setTitle(Constants.DIALOG_TITLE);
            dialog5.setMessage("相机权限未开启,请手动设置,否则无法扫描");
            dialog5.setNegativeButton("确定", new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    dialog5.dismiss();
                }
            });
            dialog5.show();
            e.printStackTrace();
        }
    }

    /**
     * 相机摄像回调预览
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
    {
        @Override public void onPreviewFrame(byte[] data, Camera camera)
        {

            // Runs for each preview frame while the preview callback is set, and builds a new
            // buffer and decoder every time.
            Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
            byte[] rotatedData = new byte[data.length];
            // Rotates the luminance plane 90 degrees clockwise: source pixel (x,y) lands at row x,
            // column height-1-y. For example, in a 4x2 frame, pixel (0,0) goes to index 1 and
            // pixel (3,1) goes to index 6. Bytes after width*height stay zero.
            for (int y = 0; y < size.height; y++)
            {
                for (int x = 0; x < size.width; x++)
                    rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
            }
            // Swaps the dimensions so that width and height describe the rotated frame that
            // decodeCrop receives.
            int tmp = size.width;
            size.width = size.height;
            size.height = tmp;

            // The crop rectangle is recomputed for every frame from the current view layout.
            updateScanRect();
            //开始扫描
            ZBarDecoder zBarDecoder = new ZBarDecoder();
            String result = zBarDecoder.decodeCrop(rotatedData, size.width, size.height, scanRect.left, scanRect.top, scanRect.width(), scanRect.height());
            if (!TextUtils.isEmpty(result))
            {
                // A non-empty result hands the code on to processBarcode, which stops the preview
                // and so ends further decoding.
                processBarcode(result);
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback()
    {
        @Override public void onAutoFocus(boolean success, Camera camera)
        {
            // Each focus result, success or not, schedules another attempt 500 ms later.
            handler.postDelayed(focusRunnable, 500);
        }
    };

    /**
     * 循环聚焦
     */
    private Runnable focusRunnable = new Runnable()
    {
        @Override public void run()
        {
            // The loop ends once scanning is false or the camera has been released.
            if (camera != null && scanning)
                camera.autoFocus(autoFocusCallback);
        }
    };

    /***
     * 注销PDA扫描广播
     */
    @Override protected void OnDestroy()
    {
        super.OnDestroy();
        if (scanManager != null)
        {
            // The receiver is normally unregistered in onPauseHook; this only runs while it is
            // still registered.
            unregisterReceiver(scanReceiver);
        }
    }

    /**
     * 初始化扫描提示音
     */
    private void initSounds()
    {
        // Players are created only when sound is on and no player exists yet. onPauseHook clears
        // them, so each resume creates fresh ones.
        if (soundEnabled && successPlayer == null)
        {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            successPlayer = new MediaPlayer();
            successPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            successPlayer.setOnCompletionListener(completionListener);
        }
        if (soundEnabled && failurePlayer == null)
        {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            failurePlayer = new MediaPlayer();
            failurePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            failurePlayer.setOnCompletionListener(completionListener);
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override public void onCompletion(MediaPlayer mediaPlayer)
        {
            // Rewinds after playback so the next start plays the sound from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 播放音效
     *
     * @param isSuccess 是否成功
     * @param player    播放器
     */
    private void playSound(boolean isSuccess, MediaPlayer player)
    {
        AssetFileDescriptor file;
        if (isSuccess)
        {
            // The raw resource descriptor is opened even when no sound will play, and it is closed
            // further down in every case.
            file = getResources().openRawResourceFd(R.raw.scanright);
        }
        else
        {
            file = getResources().openRawResourceFd(R.raw.scanwrong);
        }
        if (soundEnabled && player != null)
        {
            try
            {
                // Setting a data source on a player that has already been prepared throws
                // IllegalStateException. That exception is ignored and start is still called, so a
                // reused player replays what it already holds.
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                player.setVolume(0.5f, 0.5f);
                player.prepare();
            }
            catch (IllegalStateException ise)
            {
                // 忽略
            }
            catch (IOException ioe)
            {
                // On an I/O failure only the local reference is cleared, which skips start for
                // this call. The field keeps its player.
                player = null;
            }
            if (player != null)
                player.start();
        }
        try
        {
            file.close();
        }
        catch (IOException ioe)
        {
            // 忽略
        }
        // Vibration does not depend on the sound setting, and lasts 200 ms.
        if (vibrateEnabled)
        {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    private Handler messageHandler = new Handler()
    {
        @Override public void handleMessage(Message msg)
        {
            // Text of 13 characters or more that does not start with the timeout marker counts as
            // a scan. The full text, not a 13-character prefix, goes to addSignInfo.
            String scan_text = msg.obj.toString();
            if (scan_text.length() >= 13 && !scan_text.startsWith("Decode is interruptted"))
            {
                // Stores the batch id in lastBatchId, not batchId, so records created from here
                // use whatever batchId already holds.
                lastBatchId = CommonUtils.getBatchID(scan_text);
                barcodeEdit.setText(scan_text);

                if (!scan_text.equals(""))
                    addSignInfo(scan_text);

                playSound(true, successPlayer);
            }
            else if (scan_text.startsWith("Decode is interruptted"))
            {
                playSound(false, failurePlayer);
                showToast("连接超时，请重新扫描", Toast.LENGTH_LONG);
            }
            else if (scan_text.length() < 13)
            {
                playSound(false, failurePlayer);
                showToast("运单号不正确", Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * 相机是否已初始化
     */
    private boolean cameraStarted = false;

    /**
     * 签收相关信息数据库操作对象
     */
    private SignStreamDao signStreamDao;

    /*****************************************************************新PDA扫描部分代码*****************************************************************/

    /**
     * Broadcast RECEIVER (扫描成功以广播方式发给本应用,本应用动态注册广播接收者)
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver()
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            // Each broadcast plays the scanner sound, clears the field and vibrates for 100 ms
            // before the barcode is even checked.
            scanPending = false;
            soundPool.play(soundId, 1, 1, 0, 0, 1);//播放提示音
            barcodeEdit.setText("");//单号框为空
            vibrator.vibrate(100);//震动100毫秒

            byte[] barocode = intent.getByteArrayExtra("barocode");//barcode中存储的是扫描后的条码数据
            int barocodelen = intent.getIntExtra("length", 0);
            byte barcodeType = intent.getByteExtra("barcodeType", (byte) 0);
            Log.i("debug", "----codetype--" + barcodeType);
            // Only the first length bytes form the barcode. If the length extra is missing it
            // defaults to 0 and gives an empty string, which then fails the check.
            barcode = new String(barocode, 0, barocodelen);

            if (BarCodeUtils.checkBarCode(barcode))
            {
                //正确
                batchId = CommonUtils.getBatchID(barcode);
                // The barcode is put into the field because doAdd reads its input from there, not
                // from this variable.
                barcodeEdit.setText(barcode);//barcodeEdit就是输入单号的输入框

                if (!barcode.equals(""))
                    doAdd(null);
            }
            else
            {//错误
                playSound(false, failurePlayer);
                showToast("运单号不正确", Toast.LENGTH_LONG);
            }
        }
    };
    /**
     * 声音控制对象
     */
    private int soundId;

    /**
     * 扫描笔 - 初始化BarCode(扫描笔)
     **/
    private void initScanner()
    {
        scanManager = new ScanManager();
        scanManager.openScanner();                         // open scanner
        // Sets the scanner's output mode with the value 0; in this mode results arrive through the
        // broadcast that scanReceiver handles.
        scanManager.switchOutputMode(0);
        // At most one sound stream plays at a time. load returns an id that scanReceiver passes to
        // play.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundId = soundPool.load("/etc/Scan_new.ogg", 1);  // scan sound
    }

    /**
     * 获取当前的时间
     *
     * @return 获取当前的时间
     */
    private String getCurrentTime()
    {
        // Uses the device's default time zone and returns a 19-character string, for example one
        // shaped like yyyy-MM-dd HH:mm:ss, that every record time in addSignInfo shares.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(System.currentTimeMillis());
    }
}
