/*
 * Lets the user create a new customer address or edit an existing one. The name, phone, region and
 * detail fields can be filled by hand, by free text parsed on the server (with a local parser as
 * fallback), by speech recognition, by OCR of a photo, or by the contacts, region and map pickers.
 * Saving validates the input and hands the address to CheckAddressManager. Its callback then runs
 * addOrUpdateData, which either sends an update or upload request or skips the network, depending
 * on mFlag and the sync switch. Every save path ends with result code 14 carrying mInfo. The
 * region fields, mInfo, Flag and mCall are shared by all of these paths.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.baiduasr.BaseBaiduAsrRecogActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.manager.ThreadManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.orc.hawei.OCRRequest;
import com.prisalin.ralvodex.common.orc.hawei.OCRResolveRes;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.ui.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.GetBDLocationManager;
import com.prisalin.ralvodex.common.utils.IntelligenceUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.ThreadUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.CheckAddressManager;
import com.prisalin.ralvodex.function.address.bean.AddressBean;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;
import com.prisalin.ralvodex.function.address.bean.SensitiveBean;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.myClient.activity.BaiduMapActivity;
import com.prisalin.ralvodex.function.myClient.net.request.AnalysisAddressReq;
import com.prisalin.ralvodex.function.myClient.net.request.UploadAddressInfoReq;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.myClient.net.response.AnalysisAddressRes;
import com.prisalin.ralvodex.function.myClient.net.response.UploadAddressInfoRes;
import com.prisalin.ralvodex.function.mytools.dialog.LoadingDialog;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:修改或新建客户信息界面
 */
@SuppressWarnings({"deprecation", "unused"})
public class ModifyOrNewCustomerInfoActivity extends BaseBaiduAsrRecogActivity {
    // Upper limit for the free text in et_content. No input filter enforces it, so the counter
    // turns red beyond it and the parse button refuses the text.
    private final int MAX_LENGTH = 100;
    private boolean mIsReceiver = false;
    //拍照
    private final int REQUEST_CODE = 124;
    private final int REQUEST_ADDRESS_BOOK_CODE = 1000;//获取通讯录
    //姓名输入框
    private EditText et_name;
    //手机号码
    private EditText et_phone;
    //地址
    private EditText et_address;
    private EditText et_detail_address;
    private ImageView iv_async;//同步地址开关
    private RelativeLayout rl_async;//同步地址开关所在布局
    private Button btn_save;
    // Holds "type_receiver" or "type_sender"; getAddressInfo maps these to type "1" and "0".
    // Saving is refused while it is empty.
    private String mType;                              // 当前地址的类型:寄件地址或收件地址
    /**
     * 当前页面的数据的操作标志。包括：flag_add(新增地址), flag_modify(修改地址)
     */
    private String mFlag;
    private String mFlagRealName;                      // 当前页面的网点限制实名制的标志
    // In modify mode this is the record passed in, mutated in place and returned. In add mode
    // addOrUpdateData replaces it with getAddressInfo(). It is null when the intent carries no
    // "extra_customer_info".
    private CustomerAddressInfo mInfo;                 // 客户信息，用于参数传递
    private CustomerAddressService mAddressService;    // 操作数据库的对象
    private UserInfo mUserInfo;                        // 用户信息
    private GetBDLocationManager mLocationManager;     // 定位辅助类
    private DBOperate mDbOperat;                       // 有关数据库的操作类
    private List<SensitiveBean> sensitiveList;

    //通讯录联系人姓名
    private String mUserName;
    //通讯录或麦克风权限是否已开启
    private boolean mIsOpenStoragePermission;

    /**
     * COD 标识，传入地址校验
     */
    private boolean isCod;

    /**
     * 场景标识，传入地址校验
     */
    private boolean isScene;

    /**
     * 通过 Xname 传入的姓名，非空时姓名不可编辑
     */
    private String name;

    //是否显示同步地址开关
    private boolean is_show_async_address;

    //省市区地址
    private String mProvinceName;
    // Region parts filled by the region chooser, the parsers or mInfo. When the record is built,
    // these values win over the ones already stored in mInfo, as long as they are non-empty.
    private String mCityName;
    private String mCountyName;

    private IntelligenceUtils mIntelligenceUtils;
    // Set from the map picker result (resultCode 1001). When Flag is not 1, localAnalysis parses
    // city + street_name.
    private String street_name;      //街道名称
    private String architecture_name;      //建筑物名称

    private String city;

    private ImageView iv_show;//是否显示
    private TextView tv_num;
    private ContainsEmojiEditText et_content;
    private LinearLayout ll_show;

    //地址校验管理类
    private CheckAddressManager mCheckAddressManager;

    private int mRestLength;

    // Chooses how parse results are applied. 1 is set by the parse button and fills name, phone
    // and address. 2 is set by the map picker, and with it only the region and detail fields are
    // filled. Starts at 0.
    private int Flag = 0;

    // Passed through unchanged from the "update_batch_receive" extra (default -1) into the result
    // intent.
    private int update_batch_receiver;

    // Shown while an image is being recognised. Dismissing it, including by back press, cancels
    // mCall.
    private LoadingDialog mLoadingDialog;

    // The current OCR request, either the token fetch or the text fetch. It is cancelled before a
    // new image starts, when the loading dialog is dismissed, and in onDestroy.
    private Call mCall;

    //是否同步下单
    private boolean mIsOpenSendOrder = false;


    //智能解析地址接口
    private HttpTask analysisAddressTask = new HttpTask<AnalysisAddressReq, AnalysisAddressRes>(mContext) {
        @Override
        public void onTrueMsg(AnalysisAddressReq request, AnalysisAddressRes response) {
            if (!CommonUtil.notNull(response)) {
                localAnalysis();
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                localAnalysis();
                return;
            }
            AnalysisAddressRes.AnalysisAddressResponse addressResponse = response.getBody();
            if (addressResponse.isResult()) {
                AddressBean addressBean = CommonUtil.getAddressBean(addressResponse.getData(), mIntelligenceUtils);
                // Flag 1 (parse button) overwrites every field. Otherwise only the region and
                // detail are replaced, which keeps the name and phone as they are.
                if (1 == Flag) {
                    setAddressData(addressBean);
                } else {
                    mProvinceName = addressBean.province;
                    mCityName = addressBean.city;
                    mCountyName = addressBean.area;
                    et_address.setText(mProvinceName + " " + mCityName + " " + mCountyName);
                    // When the parsed detail is empty, the building name from the map picker
                    // becomes the detail text.
                    if (StringUtils.isEmpty(addressBean.getDetail())) {
                        et_detail_address.setText(architecture_name + addressBean.getDetail());
                    } else {
                        et_detail_address.setText(addressBean.getDetail());
                    }
                }
            } else {
                localAnalysis();
            }
        }

        @Override
        public void onFalseMsg(AnalysisAddressReq request, AnalysisAddressRes response) {
            localAnalysis();
        }

        @Override
        public void onErrorMsg(AnalysisAddressReq request) {
            localAnalysis();
        }
    };

    // Fallback parser. For Flag 1 it parses et_content on a short-pool worker and posts the result
    // to the UI thread; a null result or an exception only shows a toast. For any other Flag it
    // parses city + street_name from the map picker on the calling thread, then posts the field
    // updates through runOnUiThread. With a null result it does nothing.
    private void localAnalysis() {
        if (1 == Flag) {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The text is read on the worker thread, so it is whatever et_content
                        // holds when the task runs.
                        final AddressBean addressBean = mIntelligenceUtils.analysis(et_content.getText().toString().trim());
                        if (CommonUtil.notNull(addressBean)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAddressData(addressBean);
                                }
                            });
                        } else {
                            UIUtils.showToastSafe("解析失败,请确认信息输入是否正确!");
                        }
                    } catch (Exception e) {
                        UIUtils.showToastSafe("解析失败,请确认信息输入是否正确!");
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Plain string concatenation: city "X" and street "Y" give "XY".
            final AddressBean addressBean = mIntelligenceUtils.analysis(city + street_name);
            if (CommonUtil.notNull(addressBean)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProvinceName = addressBean.province;
                        mCityName = addressBean.city;
                        mCountyName = addressBean.area;
                        et_address.setText(mProvinceName + " " + mCityName + " " + mCountyName);
                        if (StringUtils.isEmpty(addressBean.getDetail())) {
                            et_detail_address.setText(architecture_name + addressBean.getDetail());
                        } else {
                            et_detail_address.setText(addressBean.getDetail());
                        }
                    }
                });
            }
        }
    }

    // Overwrites all four fields. Empty parsed values clear a field rather than keeping earlier
    // input. The region fields are always replaced, but et_address only shows them when an area is
    // present.
    private void setAddressData(AddressBean addressBean) {
        if (CommonUtil.notNull(addressBean.getName())) {
            et_name.setText(addressBean.getName());
        } else {
            et_name.setText("");
        }
        if (CommonUtil.notNull(addressBean.getPhone())) {
            et_phone.setText(addressBean.getPhone());
        } else {
            et_phone.setText("");
        }
        StringBuilder addressStr = new StringBuilder();
        addressStr.append(addressBean.getProvince());
        mProvinceName = addressBean.getProvince();
        addressStr.append(" ").append(addressBean.getCity());
        mCityName = addressBean.getCity();
        addressStr.append(" ").append(addressBean.getArea());
        mCountyName = addressBean.getArea();
        if (CommonUtil.notNull(addressBean.getArea())) {
            // For example, province "A", city "B" and area "C" display as "A B C". This
            // space-separated form is what getAddressInfo later splits when there is no mInfo.
            et_address.setText(addressStr);
        } else {
            et_address.setText("");
        }
        if (CommonUtil.notNull(addressBean.getDetail())) {
            et_detail_address.setText(addressBean.getDetail());
        } else {
            et_detail_address.setText("");
        }
    }

    // Reads every intent extra and builds the helpers before the views use them. The check manager
    // is created before initCheckAddress so that its listener is registered before any save.
    @Override
    protected void init() {

        super.init();
        setContentView(R.layout.activity_modify_new_customerinfo);
        // A non-empty "Xname" overrides the name from mInfo and locks et_name in initView.
        name = getIntent().getStringExtra("Xname");
        mFlag = getIntent().getStringExtra("extra_operation_flag");
        mType = getIntent().getStringExtra("extra_customer_type");
        mFlagRealName = getIntent().getStringExtra("flag_real_name");
        mInfo = getIntent().getParcelableExtra("extra_customer_info");
        is_show_async_address = getIntent().getBooleanExtra("is_show_async_address", false);
        update_batch_receiver = getIntent().getIntExtra("update_batch_receive", -1);
        isCod = getIntent().getBooleanExtra("isCod", false);
        isScene = getIntent().getBooleanExtra("isScene", false);
        mAddressService = new CustomerAddressService(getApplicationContext());
        mLocationManager = new GetBDLocationManager(mContext);
        mDbOperat = DBOperate.getInstance(mContext);
        mUserInfo = CommonUtil.getCurrentUser();
        mIntelligenceUtils = new IntelligenceUtils(this);
        mLoadingDialog = new LoadingDialog(this);
        // Cancelling here stops a pending OCR request once the user closes the loading dialog.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCall != null) {
                    mCall.cancel();
                }
            }
        });
        // Requests contacts and microphone together at startup. The outcome is only stored in
        // mIsOpenStoragePermission.
        getRecordAudioAndContactsPermission();
        mCheckAddressManager = new CheckAddressManager(mContext);
        initCheckAddress();

    }

    /**
     * 初始化标题栏
     *
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        // 设置标题内容
        setActionBar(R.layout.common_top_bar);
        // The title depends on mFlag. An empty or unknown flag leaves the title unset, but the
        // back button is still wired.
        if (!StringUtils.isEmpty(mFlag)) {
            switch (mFlag) {
                // 修改地址
                case "flag_modify":
                    setTopTitleAndLeftAndRight(getResources().getString(R.string.title_modify_address));
                    break;
                // 新增地址
                case "flag_add":
                    setTopTitleAndLeftAndRight(getResources().getString(R.string.title_add_address));
                    break;

                // 默认
                default:
                    break;
            }
        }
        // 返回按钮
        setTopLeftImage();
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String name = et_name.getText().toString().trim();
                final String phone = et_phone.getText().toString().trim();
                final String address = et_address.getText().toString().trim();
                final String detailAddress = et_detail_address.getText().toString().trim();
                final String content = et_content.getText().toString().trim();
                // Leaves at once only when all five fields, including the free text, are empty
                // after trimming. Otherwise a confirm dialog asks first, and only its "离开" button
                // finishes.
                if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phone) &&
                        StringUtils.isEmpty(address) && StringUtils.isEmpty(detailAddress) && StringUtils.isEmpty(content)) {
                    finish();
                } else {
                    DialogUtils.createDialog(mContext, "温馨提示", "即将离开页面，数据将会遗失，是否离开？", "不离开", "离开", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        super.initView();
        //智能解析展开开关
        iv_show = (ImageView) findViewById(R.id.iv_show);
        //字数显示
        tv_num = (TextView) findViewById(R.id.tv_num);
        //清空按钮
        TextView tv_clear = (TextView) findViewById(R.id.tv_clear);
        //输入框显示
        ll_show = (LinearLayout) findViewById(R.id.ll_show);


        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);

        // The name is limited to 10 characters and the detail address to 40. et_content has no
        // filter and relies on the MAX_LENGTH checks instead.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//限制输入长度
        et_detail_address.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});//限制输入长度


        // 选择位置
        ImageView iv_location = (ImageView) findViewById(R.id.iv_sel_location);
        //获取通讯录
        ImageView img_address_list = (ImageView) findViewById(R.id.img_address_list);
        rl_async = (RelativeLayout) findViewById(R.id.rl_async);
        iv_async = (ImageView) findViewById(R.id.iv_async);//同步地址开关
        btn_save = (Button) findViewById(R.id.btn_save);
        // 保存按钮
        btn_save.setOnClickListener(mClickListener);
        img_address_list.setOnClickListener(mClickListener);
        et_address.setOnClickListener(mClickListener);
        iv_location.setOnClickListener(mClickListener);

        // Prefills from mInfo. Half- and full-width commas in the stored address become spaces to
        // match the format the region picker shows.
        if (CommonUtil.notNull(mInfo)) {
            et_name.setText(mInfo.getName());
            et_phone.setText(mInfo.getPhone());
            et_address.setText(mInfo.getAddress().replace("，", " ").replace(",", " "));
            et_detail_address.setText(mInfo.getDetailAddress());
        }
        if (!StringUtils.isEmpty(name)) {
            et_name.setText(name);
            et_name.setEnabled(false);
        }
        // When mInfo has no region parts, they are derived from its address. Runs of commas or
        // whitespace collapse into one comma before splitting, so "A，B C" becomes "A,B,C" and then
        // [A, B, C]. With fewer than three parts the region stays unset.
        if (mInfo != null) {
            if (mInfo.getProvince() == null
                    && mInfo.getCity() == null
                    && mInfo.getCounty() == null) {
                if (mInfo.getAddress() == null) {
                    return;
                }
                String[] temp = mInfo.getAddress().replaceAll("[,，\\s]+", ",").split(",");
                if (temp.length > 2) {
                    mProvinceName = temp[0];
                    mCityName = temp[1];
                    mCountyName = temp[2];
                }
            } else {
                mProvinceName = mInfo.getProvince();
                mCityName = mInfo.getCity();
                mCountyName = mInfo.getCounty();
            }
        }


        Button btn_baidu = (Button) findViewById(R.id.baidu_specch_button);
        Button btn_intelligence_analysis = (Button) findViewById(R.id.btn_intelligence_analysis);
        Button btn_image_analysis = (Button) findViewById(R.id.btn_image_analysis);
        et_content = (ContainsEmojiEditText) findViewById(R.id.et_content);
        et_content.setNeedRedText(true);

        btn_intelligence_analysis.setOnClickListener(mClickListener);
        btn_image_analysis.setOnClickListener(mClickListener);
        tv_clear.setOnClickListener(mClickListener);
        btn_baidu.setOnClickListener(mClickListener);
        iv_show.setOnClickListener(mClickListener);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, for example 105 characters shows "105/100" in red, while
                // 100 or fewer shows black.
                int length = et_content.getText().toString().length();
                StringBuilder sb = new StringBuilder().append(length).append("/").append(MAX_LENGTH);
                if (length > MAX_LENGTH) {
                    tv_num.setTextColor(Color.RED);
                } else {
                    tv_num.setTextColor(Color.BLACK);
                }
                tv_num.setText(sb);
            }
        });
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text box can scroll, the parent is told not to intercept the touch, so
                // the gesture scrolls the box instead of the page. ACTION_UP hands control back.
                // Returning false lets the EditText still handle the event.
                if (v.getId() == R.id.et_content) {
                    if (canVerticalScroll(et_content)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }

            /**
             *EditText竖直方向是否可以滚动
             * @param editText  需要判断的EditText
             * @return  true：可以滚动   false：不可以滚动
             */
            private boolean canVerticalScroll(EditText editText) {
                //滚动的距离
                int scrollY = editText.getScrollY();
                //控件内容的总高度
                int scrollRange = editText.getLayout().getHeight();
                //控件实际显示的高度
                int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
                //控件内容总高度与实际显示高度的差值
                int scrollDifference = scrollRange - scrollExtent;

                // The difference is the content height minus the visible height. Zero means the
                // text fits exactly, so there is nothing to scroll.
                if (scrollDifference == 0) {
                    return false;
                }

                // For example, content 300 and visible 200 give a difference of 100, and scrollY 0
                // returns true because 0 < 99. When the content is shorter, the difference is
                // negative and scrollY 0 returns false.
                return (scrollY > 0) || (scrollY < scrollDifference - 1);
            }
        });
        // Resets the panel preference on every open. Because false is stored, the first iv_show
        // tap takes the hide branch and stores true.
        SPController.getInstance().setBooleanValue("analysis", false);
        if (is_show_async_address) {
            rl_async.setVisibility(View.VISIBLE);
        }
        iv_async.setOnClickListener(mClickListener);
        // The switch always starts off, matching mIsOpenSendOrder = false.
        iv_async.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);

    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_intelligence_analysis://智能解析
                    // Rejects the text in three cases: it is empty once commas are removed; it
                    // contains "null" in any case; or its trimmed length, commas included, exceeds
                    // MAX_LENGTH.
                    String content = et_content.getText().toString().trim();
                    String content1 = content.replaceAll("[,]", "").replaceAll("[,]", "");
                    if (StringUtils.isEmpty(content1)) {
                        UIUtils.showToastSafe("请输入要解析内容");
                        return;
                    }
                    if (content1.toLowerCase().contains("null")) {
                        UIUtils.showToastSafe("解析内容包含特殊字符");
                        return;
                    }
                    if (content.length() > MAX_LENGTH) {
                        UIUtils.showToastSafe("解析内容不能超过" + MAX_LENGTH + "个字符");
                        return;
                    }
                    // Set before the request so that the callbacks fill all fields.
                    Flag = 1;
                    getNetWorkData(content);
                    break;
                case R.id.btn_image_analysis://识别地址
                    showPopWin();
                    break;
                case R.id.tv_clear://清空
                    et_content.setText("");
                    break;
                case R.id.btn_save:
                    // The four field checks run first and stop at the first failure. mType is then
                    // re-read from the intent once, in case it was lost.
                    if (!checkInputDataValid(et_name, et_phone, et_address, et_detail_address)) return;

                    if (StringUtils.isEmpty(mType)) mType = getIntent().getStringExtra("extra_customer_type");

                    if (StringUtils.isEmpty(mType)) {
                        UIUtils.showToastSafe("传入参数有错误,请退出当前界面重新进入");
                        return;
                    }
                    // The sensitive-word check runs on a background thread and only shows a toast.
                    // The address check below starts at once, so the save does not wait for it.
                    ThreadUtils.runOnSubThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!CheckSensitiveManager.getInstance().checkSensitive(et_name.getText().toString().trim())
                                    || !CheckSensitiveManager.getInstance().checkSensitive(et_detail_address.getText().toString().trim())) {
                                UIUtils.showToastSafe("您的输入内容包含敏感词，请检查。");
                            }
                        }
                    });
                    // The check gets the region and detail text with all spaces removed, joined by
                    // one space: "A B C" plus "D 1" gives "ABC D1". The outcome arrives through
                    // the listener set in initCheckAddress.
                    mCheckAddressManager.checkAddressIsOut(mIsOpenSendOrder, mType, isCod, isScene, et_address.getText().toString().replaceAll(" ", "") + " " + et_detail_address.getText().toString().replaceAll(" ", ""), et_phone.getText().toString().trim(), mInfo, null);
                    break;
                case R.id.baidu_specch_button:
                    // Refreshes the shared permission flag right before reading it, because the
                    // contacts button writes the same flag.
                    isHasStoragePermission(Manifest.permission.RECORD_AUDIO);//判断是否有打开获取麦克风权限
                    if (mIsOpenStoragePermission) {
                        startAsrRecognition();
                    } else {
                        PermissionUtils.showAlertDialog(ModifyOrNewCustomerInfoActivity.this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
                    }
                    break;
                case R.id.iv_show:
                    // The stored value true means the panel is currently hidden. A tap then shows
                    // it and stores false, while the other branch hides it and stores true.
                    if (SPController.getInstance().getBooleanValue("analysis", true)) {
                        iv_show.setImageResource(R.drawable.express_open_icon);
                        ll_show.setVisibility(View.VISIBLE);
                        SPController.getInstance().setBooleanValue("analysis", false);
                    } else {
                        ll_show.setVisibility(View.GONE);
                        iv_show.setImageResource(R.drawable.express_closed_icon);
                        SPController.getInstance().setBooleanValue("analysis", true);
                    }
                    break;
                case R.id.iv_sel_location:
                    // 跳转到地图选点界面
                    Intent intent = new Intent(ModifyOrNewCustomerInfoActivity.this, BaiduMapActivity.class);
                    intent.putExtra("address", et_address.getText().toString().trim());
                    startActivityForResult(intent, 1001);
                    break;
                case R.id.et_address://地址
                    // The region chooser's data is handled in onActivityResult under resultCode
                    // 13, not by request code.
                    startActivityForResult(new Intent(mContext, ChooseAreaAddressActivity.class), 13);
                    break;
                case R.id.img_address_list://进入通讯录
                    isHasStoragePermission(Manifest.permission.READ_CONTACTS);//判断有没有打开通讯录权限
                    if (mIsOpenStoragePermission) {
                        // Launches the system contact picker. onActivityResult reads the chosen
                        // contact through getData.
                        Intent intent1 = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent1, REQUEST_ADDRESS_BOOK_CODE);
                    } else {
                        PermissionUtils.showAlertDialog(ModifyOrNewCustomerInfoActivity.this, "通讯录权限被拒绝", "权限管理-->打开通讯录的权限");
                    }
                    break;
                case R.id.iv_async:
                    if (mIsOpenSendOrder) {
                        mIsOpenSendOrder = false;
                        iv_async.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                    } else {
                        mIsOpenSendOrder = true;
                        iv_async.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Reacts to the address check result. "0" saves at once. "1" shows the message with only a
    // modify button, so nothing is saved. "2" warns, and saves only if "确认使用" is pressed. Any
    // other flag is ignored. isFinishing guards against showing a dialog on a closing activity.
    private void initCheckAddress() {
        mCheckAddressManager.setOnCheckAddressLister(new CheckAddressManager.OnResultBack() {
            @Override
            public void resultBack(CustomerAddressInfo info, String flag, String errorMsg, ImageView iv_check_push) {
                if (StringUtils.equals("0", flag)) {
                    addOrUpdateData();
                } else if (StringUtils.equals("1", flag)) {
                    if (!isFinishing()) {
                        DialogUtils.createDialog(ModifyOrNewCustomerInfoActivity.this, "温馨提示", errorMsg, "立即修改", "", null, null).show();
                    }
                } else if (StringUtils.equals("2", flag)) {
                    if (!isFinishing()) {
                        DialogUtils.createDialog(ModifyOrNewCustomerInfoActivity.this, "温馨提示", errorMsg, "立即修改", "确认使用", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addOrUpdateData();
                            }
                        }).show();
                    }
                }
            }
        });
    }

    // Shows a full-screen bottom popup offering camera, album or cancel, with the save-photo row
    // hidden. The page dims to 0.8 and is restored on dismiss. Camera and album both lead to the
    // cropper, whose result starts OCR.
    private void showPopWin() {
        View view = mContext.getLayoutInflater().inflate(R.layout.pop_window_choose_headportrait, null);

        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.8f);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(iv_show, Gravity.BOTTOM, 0, 0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView tv_photograph = (TextView) view.findViewById(R.id.tv_photograph);
        final TextView tvAlbum = (TextView) view.findViewById(R.id.tv_select_from_album);
        final TextView cancel = (Button) view.findViewById(R.id.cancel);
        view.findViewById(R.id.tv_save_photo).setVisibility(View.GONE);
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCamera();
                window.dismiss();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAlbum.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                callAlbum();
                window.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.notNull(window) && window.isShowing()) {

                    cancel.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                    window.dismiss();
                }
            }
        });
        //允许点击屏幕来dismiss窗口
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    // Device models whose name contains "MX" use a different capture screen. The other screen is
    // told not to compress. Both return under REQUEST_CODE with the extras "isPhotoed" and
    // "photoPathss".
    private void callCamera() {
        Intent intent;
        if (android.os.Build.MODEL.contains("MX")) {
            intent = new Intent(mContext, PhotographForSignActivity.class);
        } else {
            intent = new Intent(mContext, CameraActivity.class);
            intent.putExtra("isCompress", false);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    // The cropper opens its own image picker. Its result returns under
    // CROP_IMAGE_ACTIVITY_REQUEST_CODE, with rotation, flipping and guidelines disabled.
    private void callAlbum() {
        CropImage.activity().setAllowRotation(false).setAllowFlipping(false).setAllowCounterRotation(false).setGuidelines(CropImageView.Guidelines.OFF).start(mContext);
    }

    // Recognised speech replaces the free text and puts the cursor at its end. Parsing still waits
    // for the parse button.
    @Override
    protected void handRecogResult(String result) {
        et_content.setText(result);
        et_content.setSelection(result.length());
    }

    /**
     * 更新客户地址至网络
     *
     */
    private void updateCustomerAddressToNet(CustomerAddressInfo customerAddressinfo) {
        // A network update needs a record with an address id. Without one, the record is closed
        // locally through updateAddress.
        if (CommonUtil.notNull(customerAddressinfo) && CommonUtil.notNull(customerAddressinfo.getAddressId())) {
            UpdateCustomerAddressReq request = new UpdateCustomerAddressReq();
            List<String> list = new ArrayList<String>();
            if (CommonUtil.notNull(customerAddressinfo.getTagId())) {
                // Tags are stored joined by "|", so "3|7" becomes ["3", "7"]. The pipe is escaped
                // because split takes a regex.
                String[] arr = customerAddressinfo.getTagId().split("\\|");
                for (int i = 0; i < arr.length; i++) {
                    list.add(arr[i]);
                }
            }
            // 客户信息
            UpdateCustomerAddressReq.CustomerInfo customerInfo = new UpdateCustomerAddressReq.CustomerInfo(et_detail_address.getText().toString().replace(" ", "，"), customerAddressinfo.getType(), customerAddressinfo.getAddressId(), et_address.getText().toString().replace(" ", "，"), customerAddressinfo.getCompanyName(), customerAddressinfo.getHeadColor(), et_name.getText().toString().trim(), et_phone.getText().toString().trim(), 2, list);
            // 业务员信息
            YwyInfo ywyInfo = new YwyInfo();
            ywyInfo.setCompany(mUserInfo.getCompany());
            ywyInfo.setUser(mUserInfo.getEmpid());
            ywyInfo.setMobile(mUserInfo.getMobile());
            ywyInfo.setSourceType(0);
            UpdateCustomerAddressReq.UpdateCustomerAddressRequest updateCustomerRequest = new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo, customerAddressinfo.getAddressId(), ywyInfo);
            request.setData(updateCustomerRequest);
            // Update request code. Its callbacks are in mUpdateCustomerAddressTask.
            mUpdateCustomerAddressTask.sendPostJsonAsyncRequest("C033", request, true);
        } else {
            updateAddress();
        }

    }

    // Every outcome ends in updateAddress, so the page always closes. Only a true result also
    // writes the edit to the local database, with recorded flag "1", before closing.
    private HttpTask mUpdateCustomerAddressTask = new HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(this) {

        @Override
        public void onTrueMsg(UpdateCustomerAddressReq request, UpdateCustomerAddressRes response) {
            if (response.getBody().isResult()) {
                // The fields are copied into mInfo before the database write, because
                // setAddressInfo then normalises this same object.
                mInfo.setName(et_name.getText().toString().trim());
                mInfo.setPhone(et_phone.getText().toString().trim());
                mInfo.setAddress(et_address.getText().toString().trim());
                mInfo.setDetailAddress(et_detail_address.getText().toString().trim());
                updateCustomerAddressToDb("1");
                et_name.setEnabled(true);
                updateAddress();
            } else {
                updateAddress();
                UIUtils.showToastSafe(response.getBody().getRemark());
            }
        }

        @Override
        public void onErrorMsg(UpdateCustomerAddressReq request) {
            super.onErrorMsg(request);
            updateAddress();
        }

        @Override
        public void onFalseMsg(UpdateCustomerAddressReq request, UpdateCustomerAddressRes response) {
            updateAddress();
        }
    };

    /**
     * 修改地址
     *
     */
    private void updateAddress() {
        mInfo.setName(et_name.getText().toString().trim());
        mInfo.setPhone(et_phone.getText().toString().trim());
        mInfo.setAddress(et_address.getText().toString().trim());
        mInfo.setDetailAddress(et_detail_address.getText().toString().trim());
        Intent intent;
        if (mIsOpenSendOrder) {
            intent = new Intent(mContext, RebuildSceneOrderActivity.class);
        } else {
            intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        }
        intent.putExtra("extra_customer_info", mInfo);
        intent.putExtra("extra_operation_flag", "flag_modify");
        intent.putExtra("extra_customer_type", mType);
        intent.putExtra("update_batch_receive", update_batch_receiver);
        // 14 is the single success result code, shared with addNewAddress. The extras tell the
        // caller which operation happened.
        setResult(14, intent);
        finish();
    }

    /**
     * 设置地址信息
     *
     */
    private void setAddressInfo(CustomerAddressInfo customerAddressinfo) {
        if (customerAddressinfo != null) {
            customerAddressinfo.setName(et_name.getText().toString().trim());
            customerAddressinfo.setPhone(et_phone.getText().toString().trim());
            if (customerAddressinfo.getProvince() != null || !TextUtils.isEmpty(mProvinceName)) {
                customerAddressinfo.setProvince(TextUtils.isEmpty(mProvinceName) ? customerAddressinfo.getProvince() : mProvinceName);
            }
            if (customerAddressinfo.getCity() != null || !TextUtils.isEmpty(mCityName)) {
                customerAddressinfo.setCity(TextUtils.isEmpty(mCityName) ? customerAddressinfo.getCity() : mCityName);
            }
            if (customerAddressinfo.getCounty() != null || !TextUtils.isEmpty(mCountyName)) {
                customerAddressinfo.setCounty(TextUtils.isEmpty(mCountyName) ? customerAddressinfo.getCounty() : mCountyName);
            }
            customerAddressinfo.setAddress(et_address.getText().toString().replace(",", " ").replace(",", " "));
            customerAddressinfo.setDetailAddress(StringUtils.removerRepeatAddress(customerAddressinfo.getAddress(), et_detail_address.getText().toString().trim()));
        }
    }

    /**
     * FUNCTION:修改并更新客户地址信息至数据库
     *
     * @return boolean
     */
    private boolean updateCustomerAddressToDb(String isRecordSuccess) {

        setAddressInfo(mInfo);
        String modifyDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);

        // 更新客户地址信息至数据库
        return mAddressService.updateAddressModel(mInfo, modifyDate, isRecordSuccess);
    }

    /**
     * 添加新地址到网络
     *
     */
    private void addCustomerAddressToNet(CustomerAddressInfo customerAddressinfo) {
        if (CommonUtil.notNull(customerAddressinfo)) {
            UploadAddressInfoReq infoReq = new UploadAddressInfoReq();
            UploadAddressInfoReq.UploadAddressInfoRequest infoRequest = new UploadAddressInfoReq.UploadAddressInfoRequest();
            UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean customerInfoBean = new UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean();
            customerInfoBean.setAddress(customerAddressinfo.getDetailAddress());
            customerInfoBean.setAddressType(Integer.parseInt(customerAddressinfo.getType()));
            customerInfoBean.setCId("2019");
            customerInfoBean.setCity(customerAddressinfo.getAddress());
            customerInfoBean.setCompanyName(customerAddressinfo.getCompanyName());
            customerInfoBean.setHeadColor(customerAddressinfo.getHeadColor());
            customerInfoBean.setName(et_name.getText().toString());
            customerInfoBean.setPhone(et_phone.getText().toString());
            customerInfoBean.setSex(2);
            String tagId = customerAddressinfo.getTagId();
            ArrayList<String> tagList = new ArrayList<>();
            if (CommonUtil.notNull(tagId)) {
                String[] arr = tagId.split("\\|");
                for (int i = 0; i < arr.length; i++) {
                    tagList.add(arr[i]);
                }
            }

            customerInfoBean.setTagIds(tagList);
            infoRequest.setCustomerInfo(customerInfoBean);

            YwyInfo ywyInfoBean = new YwyInfo();
            ywyInfoBean.setCompany(mUserInfo.getCompany());
            ywyInfoBean.setMobile(mUserInfo.getMobile());
            ywyInfoBean.setUser(mUserInfo.getEmpid());
            ywyInfoBean.setSourceType(0);
            infoRequest.setYwyInfo(ywyInfoBean);
            infoReq.setData(infoRequest);

            // Upload request code. Its callbacks are in mUploadAddressInfoTask.
            mUploadAddressInfoTask.sendPostJsonAsyncRequest("C229", infoReq, true);
        }
    }

    // Closes the page with result 14 and "flag_add", carrying the freshly built mInfo. The target
    // class follows the sync switch, as in updateAddress.
    private void addNewAddress() {
        Intent intent;
        if (mIsOpenSendOrder) {
            intent = new Intent(mContext, RebuildSceneOrderActivity.class);
        } else {
            intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        }
        intent.putExtra("extra_customer_info", mInfo);
        intent.putExtra("extra_operation_flag", "flag_add");
        intent.putExtra("extra_customer_type", mType);
        intent.putExtra("update_batch_receive", update_batch_receiver);
        setResult(14, intent);
        finish();
    }

    /**
     * 添加客户地址信息至数据库
     *
     */
    private boolean addCustomerAddressToDb(String customerId) {

        String createDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        mInfo.setAddressId(customerId);

        // 添加客户地址信息至数据库
        return mAddressService.addAddressModel(mInfo, createDate);
    }

    // Every outcome calls addNewAddress, so the page closes even when the upload fails. The local
    // database is written only when the result is true and data is present. Failures show a toast
    // after the finish is requested.
    private HttpTask mUploadAddressInfoTask = new HttpTask<UploadAddressInfoReq, UploadAddressInfoRes>(mContext) {

        @Override
        public void onTrueMsg(UploadAddressInfoReq request, UploadAddressInfoRes response) {
            if (!CommonUtil.notNull(response)) {
                addNewAddress();
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                addNewAddress();
                return;
            }
            UploadAddressInfoRes.UploadAddressInfoResponse body = response.getBody();
            if (body.isResult()) {
                if (CommonUtil.notNull(body.getData())) {
                    String custId = body.getData().getCustId();
                    addCustomerAddressToDb(custId);
                    addNewAddress();
                } else {
                    addNewAddress();
                }
            } else {
                addNewAddress();
                UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "客户信息上传失败" : body.getRemark());
            }
        }

        @Override
        public void onErrorMsg(UploadAddressInfoReq request) {
            addNewAddress();
            UIUtils.showToastSafe("网络异常");
        }

        @Override
        public void onFalseMsg(UploadAddressInfoReq request, UploadAddressInfoRes response) {
            addNewAddress();
            UIUtils.showToastSafe("客户信息上传失败");
        }
    };

    /**
     * 获取该客户地址信息
     *
     * @return CustomerAddressInfo
     */
    private CustomerAddressInfo getAddressInfo() {


        CustomerAddressInfo customerAddressinfo = new CustomerAddressInfo();
        customerAddressinfo.setAddressId("2019");
        customerAddressinfo.setName(et_name.getText().toString().trim());
        customerAddressinfo.setPhone(et_phone.getText().toString().trim());
        if (CommonUtil.notNull(mInfo)) {
            customerAddressinfo.setProvince(StringUtils.isEmpty(mProvinceName) ? mInfo.getProvince() : mProvinceName);
            customerAddressinfo.setCity(StringUtils.isEmpty(mCityName) ? mInfo.getCity() : mCityName);
            customerAddressinfo.setCounty(StringUtils.isEmpty(mCountyName) ? mInfo.getCounty() : mCountyName);
            // For example, province "A", city "B" and county "C" give "A,B,C". An empty province
            // keeps mInfo's original address.
            customerAddressinfo.setAddress(StringUtils.isEmpty(customerAddressinfo.getProvince()) ? mInfo.getAddress() : customerAddressinfo.getProvince() + "," + customerAddressinfo.getCity() + "," + customerAddressinfo.getCounty());
        } else {
            customerAddressinfo.setProvince(mProvinceName);
            customerAddressinfo.setCity(mCityName);
            customerAddressinfo.setCounty(mCountyName);
            String[] addressInfo = StringUtils.splitBySpaceOrOneDotOrDoubleDot(et_address.getText().toString().trim());
            customerAddressinfo.setAddress(addressInfo[0] + "," + addressInfo[1] + "," + addressInfo[2]);
        }
        customerAddressinfo.setDetailAddress(StringUtils.removerRepeatAddress(customerAddressinfo.getAddress(), et_detail_address.getText().toString().trim()));
        /*
         * 设置地址类型：type_sender(寄件类型-0), type_receiver(收件类型-1)
         */
        if (!StringUtils.isEmpty(mType)) {

            switch (mType) {
                // 收件类型
                case "type_receiver":
                    customerAddressinfo.setType("1");
                    break;
                // 寄件类型
                case "type_sender":
                    customerAddressinfo.setType("0");
                    break;
                // 默认
                default:
                    break;
            }
        }
        customerAddressinfo.setIsRecorded("1");
        return customerAddressinfo;
    }

    // Chooses what saving does. In modify mode the record is sent to the server, except when the
    // sync switch is shown but off; then it is only returned. Add mode follows the same rule after
    // logging an analytics event and rebuilding mInfo. An empty or unknown mFlag does nothing.
    private void addOrUpdateData() {
        if (!StringUtils.isEmpty(mFlag)) {
            switch (mFlag) {

                // 修改地址
                case "flag_modify":
                    if (is_show_async_address) {
                        if (mIsOpenSendOrder) {
                            updateCustomerAddressToNet(mInfo);
                        } else {
                            updateAddress();
                        }
                    } else {
                        updateCustomerAddressToNet(mInfo);
                    }
                    break;

                // 新增地址
                case "flag_add":
                    MobclickAgent.onEvent(mContext, "addressnewsconfirm_click");
                    mInfo = getAddressInfo();
                    if (is_show_async_address) {
                        if (mIsOpenSendOrder) {
                            addCustomerAddressToNet(mInfo);
                        } else {
                            addNewAddress();
                        }
                    } else {
                        addCustomerAddressToNet(mInfo);
                    }
                    break;

                // 默认
                default:
                    break;
            }
        }
    }

    /**
     * FUNCTION:判断界面输入的数据是否都有效
     *
     * @return boolean:都有效，则为true;否则为false
     */
    private boolean checkInputDataValid(EditText et_name, EditText et_phone, EditText et_address, EditText et_detail_address) {
        boolean result = true;

        if (CommonUtil.notNull(et_name)) {
            String name = et_name.getText().toString().trim();

            //检验姓名是否为空
            if (TextUtils.isEmpty(name)) {
                UIUtils.showToastSafe(ToastTip.TIP_NAME_NO_NULL);
                et_name.requestFocus();

                result = false;
                return result;
            }
            if (EditTextUtils.hasEmoji("姓名", name)) {
                return false;
            }
        }
        if (CommonUtil.notNull(et_phone)) {
            String mobile = et_phone.getText().toString().trim();

            //检验手机号码是否为空
            if (TextUtils.isEmpty(mobile)) {
                UIUtils.showToastSafe(ToastTip.TIP_MOBILE_NO_NULL);
                et_phone.requestFocus();

                result = false;
                return result;
            }
            //检验手机号码是否有效
            if (!CheckHelper.checkMobile(mobile, true)) {
                UIUtils.showToastSafe(ToastTip.TIP_MOBILE_NO_VALID);
                et_phone.requestFocus();

                result = false;
                return result;
            }
        }
        if (CommonUtil.notNull(et_address)) {
            String address = et_address.getText().toString().trim();
            // The "null" text test is case-insensitive, so an address containing "Null" is
            // rejected.
            String temp = address.replaceAll("[,]", "").replaceAll("[,]", "");
            //检验地址是否为空
            if (TextUtils.isEmpty(temp)) {
                UIUtils.showToastSafe(ToastTip.TIP_ADDRESS_NO_NULL);
                et_address.requestFocus();

                result = false;
                return result;
            }
            if (temp.toLowerCase().contains("null")) {
                UIUtils.showToastSafe(ToastTip.TIP_ADDRESS_CONTAINS_NULL);
                et_address.requestFocus();

                result = false;
                return result;
            }
        }

        if (CommonUtil.notNull(et_detail_address)) {
            String detailAddress = et_detail_address.getText().toString().trim();
            String temp = detailAddress.replaceAll("[,]", "").replaceAll("[,]", "");
            //检验详细地址是否为空
            if (TextUtils.isEmpty(temp)) {
                UIUtils.showToastSafe(ToastTip.TIP_DETAIL_NO_NULL);
                et_detail_address.requestFocus();
                result = false;
                return result;
            }
            if (temp.toLowerCase().contains("null")) {
                UIUtils.showToastSafe(ToastTip.TIP_DETAIL_CONTAINS_NULL);
                et_detail_address.requestFocus();

                result = false;
                return result;
            }

            if (EditTextUtils.hasEmoji("详细地址", detailAddress)) {
                return false;
            }
        }
        return result;
    }

    // Works in two stages. A camera result with RESULT_OK starts the cropper on the saved photo.
    // Then the switch on resultCode handles the crop, contacts, region and map results. The region
    // chooser and map picker are matched by result codes 13 and 1001, so those screens must return
    // those values as their result code.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (CommonUtil.notNull(intent)) {
                boolean isPhotoed = intent.getBooleanExtra("isPhotoed", false);
                if (isPhotoed) {
                    final String photoPath = intent.getStringExtra("photoPathss");
                    if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                        CropImage.activity(Uri.fromFile(new File(photoPath))).setAllowRotation(false).setAllowFlipping(false).setAllowCounterRotation(false).setGuidelines(CropImageView.Guidelines.OFF).start(mContext);
                    } else {
                        UIUtils.showToastSafe("图片加载失败");
                    }
                }
            }
        }
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    // The cropped file is decoded and base64-encoded, and any earlier OCR call is
                    // cancelled first. With no cached token, one is fetched before recognition.
                    String base64 = Utils.bitmapToBase64(BitmapFactoryInstrumentation.decodeFile(result.getUri().getPath()));
                    if (mCall != null) {
                        mCall.cancel();
                    }
                    mLoadingDialog.show();
                    if (TextUtils.isEmpty(OCRRequest.OCRTOKEN)) {
                        resolveImageWithToken(base64);
                    } else {
                        resolveImage(base64, OCRRequest.OCRTOKEN);
                    }
                } else if (requestCode == REQUEST_ADDRESS_BOOK_CODE) {
                    Cursor cursor = getData(intent);//获取电话号码等信息
                    if (!CommonUtil.notNull(cursor)) {
                        UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
                        return;
                    }
                    // Every phone row of the contact overwrites the fields, so when a contact has
                    // several numbers the last row wins. Spaces and dashes are removed: "123
                    // 456-7890" becomes "1234567890".
                    while (cursor.moveToNext()) {
                        String tel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                        et_name.setText(mUserName);
                        if (tel.contains(" ") || tel.contains("-")) {
                            tel = tel.replace(" ", "").replace("-", "");
                            et_phone.setText(tel);

                        } else {
                            et_phone.setText(tel);
                        }
                    }
                    cursor.close();
                }
                break;
            // Treated as the cropper's error result.
            case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                UIUtils.showToastSafe("图片裁剪出错");
                break;
            case 13:
                mProvinceName = intent.getStringExtra("province_name");
                mCityName = intent.getStringExtra("city_name");
                mCountyName = intent.getStringExtra("county_name");
                et_address.setText(mProvinceName + " " + mCityName + " " + mCountyName);
                break;
            // Sets Flag to 2, shows the picker's "provinces" text as the region, and sets the
            // detail to building name plus street name.
            case 1001:
                street_name = intent.getStringExtra("street_name");
                architecture_name = intent.getStringExtra("architecture_name");
                city = intent.getStringExtra("city_name");
                String provinces = intent.getStringExtra("provinces");
                Flag = 2;
                et_address.setText(provinces);
                et_detail_address.setText(architecture_name + street_name);
                break;
        }
    }

    // Wraps the free text in the parse request. Its callbacks in analysisAddressTask fill the
    // fields or fall back to localAnalysis.
    private void getNetWorkData(String content) {
        AnalysisAddressReq request = new AnalysisAddressReq();
        AnalysisAddressReq.AnalysisAddressRequest rd = new AnalysisAddressReq.AnalysisAddressRequest();
        rd.setAddress(content);
        request.setData(rd);
        analysisAddressTask.sendPostJsonAsyncRequest("C265", request, true);
    }

    // Fetches an OCR token, then recognises the image with it. mCall first holds the token call
    // and is replaced by the image call, so a cancel always hits the current stage. A token
    // failure closes the loading dialog.
    private void resolveImageWithToken(final String base64) {
        mCall = OCRRequest.getOCRToken(new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(OCRResolveRes.ResolveContactInfo info, String token) {
                resolveImage(base64, token);
            }

            @Override
            public void onFailure(String message) {
                mLoadingDialog.dismiss();
                UIUtils.showToastSafe("解析失败");
            }
        });
    }

    // On success, the recognised province, city and district are joined as "%s %s %s", the same
    // space-separated form the region field uses. All four fields and the dialog are updated on
    // the UI thread, because the callback may arrive on another thread.
    private void resolveImage(String base64, String token) {
        mCall = OCRRequest.getOCRImageText(base64, token, new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(final OCRResolveRes.ResolveContactInfo info, String token) {
                if (CommonUtil.notNull(info)) {
                    final String address = String.format("%s %s %s", info.getProvince(), info.getCity(), info.getDistrict());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_name.setText(info.getName());
                            et_phone.setText(info.getPhone());
                            et_address.setText(address);
                            et_detail_address.setText(info.getDetail_address());
                            mProvinceName = info.getProvince();
                            mCityName = info.getCity();
                            mCountyName = info.getDistrict();
                            mLoadingDialog.dismiss();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                        }
                    });
                    UIUtils.showToastSafe("解析失败");
                }

            }

            @Override
            public void onFailure(String message) {
                UIUtils.showToastSafe(message);
                mLoadingDialog.dismiss();
            }
        });
    }

    // 获取通讯录
    private Cursor getData(Intent data) {

        // 联系人ID
        String phoneId = null;

        // Reads the picked contact's display name into mUserName and its id. It then queries the
        // phone table for that contact id and returns that cursor, which the caller closes. It
        // returns null when there is no picked URI or no matching row.
        ContentResolver cr = getContentResolver();

        // 获得所选联系人的Uri
        Uri contactData = data.getData();
        if (!CommonUtil.notNull(contactData))
            return null;
        // 获得游标，查询
        Cursor cursor = managedQuery(contactData, null, null, null, null);
        if (CommonUtil.notNull(cursor)) {
            // 如果有查询到联系人，移动到第一条记录
            if (cursor.moveToFirst()) {

                // 获得该联系人的姓名
                mUserName = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // 获得该联系人的ID
                phoneId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
                // 将联系人的ID作为关键字，查询该联系人的电话
                return cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        // 要查询的列
                        null,
                        // 查询条件：该联系人的ID
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + phoneId,
                        null, null
                );

            }
        } else {
            UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
        }
        if (Build.VERSION.SDK_INT < 14) {
            cursor.close();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // The pending OCR call is cancelled and cleared so it cannot outlive the page.
        mLocationManager.destroy();
        if (mCall != null) {
            mCall.cancel();

            mCall = null;
        }
        super.onDestroy();
    }

    /**
     * 是否有获取通讯录或麦克风权限
     *
     * @param permission 要检查的权限
     */
    public void isHasStoragePermission(String permission) {
        // Only writes the shared flag, which callers read right after this call.
        int i = ContextCompat.checkSelfPermission(this, permission);
        if (i == PackageManager.PERMISSION_GRANTED) {// grant
            mIsOpenStoragePermission = true;//权限已被允许
        } else {// not grant
            mIsOpenStoragePermission = false;//权限被拒绝
        }
        LogUtils.i("isOpenStoragePermission3", mIsOpenStoragePermission + "");
    }

    /**
     * 动态申请通讯录和麦克风权限
     */
    private void getRecordAudioAndContactsPermission() {
        // A single request covers both permissions, so one success or failure sets the shared flag
        // for both.
        new XPermission(this)
                .permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO)
                .request(new PermissionListener() {
                    @Override
                    public void onSucceed() {

                        mIsOpenStoragePermission = true;
                        LogUtils.i("isOpenStoragePermission1", mIsOpenStoragePermission + "");
                    }

                    @Override
                    public void onFailed() {
                        mIsOpenStoragePermission = false;
                        LogUtils.i("isOpenStoragePermission2", mIsOpenStoragePermission + "");
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with all fields empty finishes and consumes the key. With any text it shows the
        // same leave-confirmation as the title bar and returns false. Every other key returns
        // true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                final String name = et_name.getText().toString().trim();
                final String phone = et_phone.getText().toString().trim();
                final String address = et_address.getText().toString().trim();
                final String detailAddress = et_detail_address.getText().toString().trim();
                final String content = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phone) && StringUtils.isEmpty(address) && StringUtils.isEmpty(detailAddress) && StringUtils.isEmpty(content)) {
                    finish();
                    return true;
                } else {
                    DialogUtils.createDialog(mContext, "温馨提示", "即将离开页面，数据将会遗失，是否离开？", "不离开", "离开", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
                }
                return false;
            default:
                return true;
        }
    }

}
