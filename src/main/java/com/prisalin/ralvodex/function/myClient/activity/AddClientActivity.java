/*
 * Lets the signed-in user add a new customer address or edit an existing one. The mode comes from
 * the "extra_operation_flag" intent extra ("flag_add" or "flag_modify"), and in edit mode the form
 * is prefilled from the "extra_customer_info" parcel. The form can be filled by hand, from a
 * picked phone contact, from a region or map picker, from a label chooser, or by parsing free text
 * (typed or dictated) or a photo through remote services; text parsing falls back to local
 * parsing. Every picker reports back through onActivityResult, which tells them apart mostly by
 * result code and writes into the fields and into shared state such as mTagID and the province,
 * city and county names. Saving validates the form, sends an add or update request, and on success
 * mirrors the record and its tag links into the local database, posts an "addClient" event and
 * closes the screen.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.Manifest;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.baiduasr.BaseBaiduAsrRecogActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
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
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.address.bean.AddressBean;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.myClient.db.dao.UserAndTagRelationDao;
import com.prisalin.ralvodex.function.myClient.db.model.UserAndTagRelationModel;
import com.prisalin.ralvodex.function.myClient.eventbus.AnyEventType;
import com.prisalin.ralvodex.function.myClient.net.request.AnalysisAddressReq;
import com.prisalin.ralvodex.function.myClient.net.request.UploadAddressInfoReq;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.myClient.net.response.AnalysisAddressRes;
import com.prisalin.ralvodex.function.myClient.net.response.UploadAddressInfoRes;
import com.prisalin.ralvodex.function.mytools.dialog.LoadingDialog;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * <ul>
 * <li>Description: 添加或修改页面</li>
 * </ul>
 */
public class AddClientActivity extends BaseBaiduAsrRecogActivity implements OnClickListener {
    private String mUserName;//!< 名字
    private ImageView img_address_list;//!< 手机通讯录按钮
    private EditText et_name;//!< 姓名输入框
    private EditText et_phone;//!< 电话输入框
    private EditText et_address;//!< 地址输入框
    private EditText et_detail_address;//!< 详细地址输入框
    private EditText et_company_name;//!< 公司名称输入框
    private ContainsEmojiEditText et_content;//!< 智能解析输入框
    private TextView tv_clear;//!< 清除智能解析输入框
    private RadioButton rb_male;//!< 男性性别选择
    private RadioButton rb_female;//!< 女性性别选择
    /**
     * Sex code sent to the server through Integer.parseInt: "1" male, "0" female, "2" when neither
     * radio is checked, so it must always hold a numeric string.
     */
    private String mSex = "1";//!< 默认为男性
    private Button btn_intelligence_analysis;//!< 智能解析按钮
    private Button btn_image_analysis;//!< 图片解析按钮
    private LinearLayout ll_show;//!< 隐藏内容布局

    private LinearLayout ll_label;//!< 选择标签栏目
    private ImageView iv_sel_location;//!< 选择地图按钮
    private TextView tv_label;//!< 标签显示控件
    private Button btn_save;//!< 保存按钮
    private Button baidu_specch_button;//!< 语音识别按钮
    /**
     * Region names set by the area picker or by a parse result and joined with single spaces into
     * et_address, e.g. "A B C".
     */
    private String mCityName, mCountyName, mProvinceName;
    private GetBDLocationManager mLocationManager;
    private UserInfo mUserInfo;
    private String[] arrColor = {"cbba75", "add568", "dec663", "7cd3dd"};
    private DBOperate mDbOperat;
    private CustomerAddressInfo mClientInfo;//!< 客户信息
    private String mFlag;//!< 接收传过来的标志
    private ImageView iv_show;//!< 显示解析按钮
    private TextView tv_num;//!< 字数
    private IntelligenceUtils intelligenceUtils;// 本地解析

    private CustomerAddressService mAddressService;//!< 编辑地址操作类
    /**
     * Street and building names and the city from the last map pick; setAddressData can reuse
     * the building name.
     */
    private String mStreetName, mArchName, city;
    /**
     * The OCR call in flight, kept so it can be cancelled when another image is parsed or when the
     * loading dialog is dismissed.
     */
    private Call mCall;
    private LoadingDialog mLoadingDialog;
    /**
     * "|"-separated tag ids returned by the label chooser; stays null until a label result
     * arrives, and while null the edited client's own tag id is used in its place.
     */
    private String mTagID;//!< 标签字符串
    private UserAndTagRelationDao mUserAndTagRelationDao;
    private String mAddrId;//!< 客户地址ID
    /**
     * Set by isHasStoragePermission or by the permission listener, and read straight after the
     * check when the voice button is tapped.
     */
    private boolean mIsOpenStoragePermission;//!< 是否有麦克风权限
    /**
     * Set to 1 before a text parse is sent and to 2 after a map pick.
     */
    private int Flag = 0;//!< 解析来源标记
    /**
     * Shared by both camera screens; the photo branch of onActivityResult only runs for this
     * request code.
     */
    private final int REQUEST_CODE = 124;//!< 拍照请求码


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_add);
        //获取userInfo对象
        mUserInfo = CommonUtil.getCurrentUser();
        mLocationManager = new GetBDLocationManager(mContext);
        mDbOperat = DBOperate.getInstance(mContext);
        // May be null; setClientData, the label click and the tag id lookups all check it before
        // use, but requestUpdataAddress reads it directly, so edit mode needs the extra.
        mClientInfo = getIntent().getParcelableExtra("extra_customer_info");
        mFlag = getIntent().getStringExtra("extra_operation_flag");
        mAddressService = new CustomerAddressService(getApplicationContext());
        mUserAndTagRelationDao = UserAndTagRelationDao.getInstance();
        intelligenceUtils = new IntelligenceUtils(this);
        mLoadingDialog = new LoadingDialog(this);
        // Dismissing the loading dialog by any route cancels the pending OCR call, so leaving the
        // dialog stops a running parse; the success path also dismisses it, which then cancels a
        // call that has already finished.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCall != null) {
                    mCall.cancel();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        img_address_list = (ImageView) findViewById(R.id.img_address_list);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        iv_sel_location = (ImageView) findViewById(R.id.iv_sel_location);
        tv_label = (TextView) findViewById(R.id.tv_label);
        btn_save = (Button) findViewById(R.id.btn_save);

        baidu_specch_button = (Button) findViewById(R.id.baidu_specch_button);
        btn_intelligence_analysis = (Button) findViewById(R.id.btn_intelligence_analysis);
        btn_image_analysis = (Button) findViewById(R.id.btn_image_analysis);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        ll_show = (LinearLayout) findViewById(R.id.ll_show);
        tv_num = (TextView) findViewById(R.id.tv_num);
        et_content = (ContainsEmojiEditText) findViewById(R.id.et_content);
        et_content.setNeedRedText(true);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live count against the 100-character limit used by the parse button,
                // e.g. 105 characters gives "105/100" in red, while 100 or fewer show in black.
                int len = et_content.getText().toString().length();
                final String count = len + "/" + 100;
                if (len > 100) {
                    tv_num.setTextColor(Color.RED);
                } else {
                    tv_num.setTextColor(Color.BLACK);//设置字体颜色为黑色
                }
                tv_num.setText(count);
            }
        });
        // While the parse box can scroll, the parent is told not to intercept touches so the box
        // scrolls instead of the page; on ACTION_UP interception is allowed again. Returning false
        // lets the EditText still handle the touch as usual.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.et_content) {
                    if (canVerticalScroll(et_content)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {                        //去掉的是scrollview里面的滚动事件
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }

            /**
             * 判断edittext是否可以滚动
             */
            private boolean canVerticalScroll(EditText editText) {
                //滚动的距离
                int scrollY = editText.getScrollY();
                //剩余的可滚动距离，文本高度减去容器高度
                int scrollRange = editText.getLayout().getHeight()- (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
                if (scrollRange == 0) {
                    return false;
                }
                // True when the text can move in either direction, e.g. with range 240 a scrollY
                // of 0 gives 0 < 239, so the box keeps the touch.
                return scrollY > 0 || scrollY < scrollRange - 1;
            }

        });
        setClick();
        // Runs after every view is bound, because it writes into the fields and radio buttons.
        setClientData();//设置客户需要编辑的内容
    }

    /**
     * <p>Discription:设置按钮的监听事件 </p>
     */
    private void setClick() {
        img_address_list.setOnClickListener(this);
        ll_label.setOnClickListener(this);
        et_address.setOnClickListener(this);
        iv_sel_location.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_intelligence_analysis.setOnClickListener(this);
        btn_image_analysis.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        baidu_specch_button.setOnClickListener(this);
        iv_show.setOnClickListener(this);
    }

    /**
     * <p>Discription:设置上个界面传过来的数据 </p>
     */
    private void setClientData() {
        //非空判断
        if (!CommonUtil.notNull(mClientInfo)) {
            return;
        }

        et_name.setText(mClientInfo.getName());
        et_phone.setText(mClientInfo.getPhone());
        if (!StringUtils.isEmpty(mClientInfo.getAddress())) {
            // The server keeps province, city and county separated by commas while the form shows
            // them separated by spaces, e.g. "A,B,C" is shown as "A B C".
            et_address.setText(mClientInfo.getAddress().replace(",", " ").replace(",", " "));
        }
        et_detail_address.setText(mClientInfo.getDetailAddress());
        et_company_name.setText(mClientInfo.getCompanyName());

        // Any value other than "1", including "2" or null, checks the female button;
        // checkRadioButton recomputes mSex from the radios before saving.
        mSex = mClientInfo.getSex();//获取客户性别
        if ("1".equals(mSex)) {
            rb_male.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }
        //显示标签控件
        tv_label.setText(mClientInfo.getTag());
    }

    /**
     * <p>Discription:判断radio控件选中状态 </p>
     */
    private void checkRadioButton() {
        // Must run before requestAddAddress or requestUpdataAddress, which parse mSex as an int;
        // the save handler calls it just before choosing the request.
        if (rb_male.isChecked()) {
            mSex = "1";
        } else if (rb_female.isChecked()) {
            mSex = "0";
        } else {
            mSex = "2";
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        //根据页面有两个功能，第一种是添加地址，另一种是编辑地址
        if (!StringUtils.isEmpty(mFlag)) {
            switch (mFlag) {
                case "flag_add":
                    setTopTitleAndLeftAndRight("添加我的客户地址");
                    break;
                case "flag_modify":
                    setTopTitleAndLeftAndRight("编辑我的客户地址");
                    break;
            }
        }
        setTopLeftImage();
        // The top-left button repeats the back-key rule: close at once when every field, including
        // the parse box, is empty after trimming, otherwise ask before leaving.
        mTopLeftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();//客户姓名
                String phone = et_phone.getText().toString().trim();//客户联系方式
                String address = et_address.getText().toString().trim();//客户地址
                String detailAdress = et_detail_address.getText().toString().trim();//客户详细地址
                String content = et_content.getText().toString().trim();//要解析内容
                String companyName = et_company_name.getText().toString().trim();//客户公司名称
                // 判断输入框内容是否为空
                if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phone) && StringUtils.isEmpty(address)
                        && StringUtils.isEmpty(detailAdress) && StringUtils.isEmpty(content) && StringUtils
                        .isEmpty(companyName)) {
                    finish();
                } else {
                    //弹出dialog
                    DialogUtils.createDialog(mContext, "温馨提示", "即将离开页面，数据将会遗失，是否离开？", "不离开", "离开", null, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 控件的点击事件
     *
     * @param v 单击的view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_address_list: //点击通讯录按钮
                getPermission();//获取手机通讯录权限
                break;
            case R.id.ll_label: //点击标签
                // Tag id precedence: a label picked on this screen (mTagID) wins, then the edited
                // client's tag id, else an empty string; the same lookup is repeated in both
                // request builders.
                String flagId = "";// 标签选中Id
                if (mTagID == null) {
                    if (CommonUtil.notNull(mClientInfo) && !StringUtils.isEmpty(mClientInfo.getTagId())) {
                        flagId = mClientInfo.getTagId();
                    }
                } else {
                    flagId = mTagID;
                }
                Intent intent = new Intent(mContext, ChooseLabelAcyivity.class);
                if (!StringUtils.isEmpty(mFlag)) {
                    switch (mFlag) {
                        case "flag_add":

                            break;
                        case "flag_modify":
                            // In edit mode the current label text, with spaces removed, and the
                            // tag ids are passed so the chooser can preselect them; add mode opens
                            // it with no extras.
                            intent.putExtra("tag", tv_label.getText().toString().trim().replace
                                    (" ", ""));
                            intent.putExtra("tagid", flagId);
                            break;
                    }
                }
                // Shares request code 13 with the area picker; onActivityResult tells the two
                // apart by result code, 2000 for labels and 13 for areas.
                startActivityForResult(intent, 13);
                break;
            case R.id.et_address: //选择地址
                startActivityForResult(new Intent(mContext, ChooseAreaAddressActivity.class), 13);
                break;
            case R.id.iv_sel_location: //地址选择
                Intent intent1 = new Intent(this, BaiduMapActivity.class);
                // The map picker answers with result code 1001, which fills the region field and
                // the building and street detail.
                startActivityForResult(intent1, 1001);
                break;
            case R.id.btn_save: //点击保存按钮
                //校验输入数据
                boolean validData = checkInputDataValid(et_name, et_phone, et_address, et_detail_address);
                if (!validData) {
                    return;
                }
                if (!CheckSensitiveManager.getInstance().checkSensitive(et_name.getText().toString().trim()) ||
                        !CheckSensitiveManager.getInstance().checkSensitive(et_detail_address.getText().toString().trim())) {
                    UIUtils.showToastSafe("您的输入内容包含敏感词，请检查。");
                    return;
                }
                // 识别性别
                checkRadioButton();
                //根据标志添加或修改客户
                if (!StringUtils.isEmpty(mFlag)) {
                    switch (mFlag) {
                        case "flag_add": //点击添加
                            requestAddAddress();

                            break;
                        case "flag_modify": //点击修改客户
                            requestUpdataAddress();

                            break;
                    }
                }
                break;
            case R.id.baidu_specch_button: //语音识别
                // Only checks the microphone permission and never asks for it; when denied, a
                // dialog tells the user how to enable it in system settings.
                isHasStoragePermission(Manifest.permission.RECORD_AUDIO);//判断麦克风权限
                if (mIsOpenStoragePermission) {
                    startAsrRecognition();
                } else {
                    PermissionUtils.showAlertDialog(this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
                }
                break;
            case R.id.btn_intelligence_analysis://智能解析
                String content = et_content.getText().toString().trim();
                // Commas are stripped only for the empty and "null" checks; the length check and
                // the request use the trimmed text with its commas, e.g. ",," is rejected as empty
                // and "Null Rd" as containing "null".
                String s = content.replaceAll("[,]", "").replaceAll("[,]", "");
                if (StringUtils.isEmpty(s)) {
                    UIUtils.showToastSafe("请输入要解析内容");
                    break;
                }
                // 包含特殊字符
                if (s.toLowerCase().contains("null")) {
                    UIUtils.showToastSafe("解析内容包含特殊字符");
                    break;
                }
                // 超长输入超过100字符
                if (content.length() > 100) {
                    UIUtils.showToastSafe("解析内容不能超过100个字符");
                    break;
                }
                Flag = 1;
                getNetWorkData(content);
                break;
            case R.id.btn_image_analysis://图片解析
                showPopWin();
                break;
            case R.id.iv_show: //显示或者隐藏文本框
                // The stored "analysis" flag, default true, means the parse panel is currently
                // hidden; each tap flips both the panel and the flag, so the choice persists
                // across visits.
                boolean flags = SPController.getInstance().getBooleanValue("analysis", true);
                if (flags) {
                    iv_show.setImageResource(R.drawable.express_open_icon);
                    ll_show.setVisibility(View.VISIBLE);
                    SPController.getInstance().setBooleanValue("analysis", false);
                } else {
                    ll_show.setVisibility(View.GONE);
                    iv_show.setImageResource(R.drawable.express_closed_icon);
                    SPController.getInstance().setBooleanValue("analysis", true);
                }
                break;
            case R.id.tv_clear://清除文本
                et_content.setText("");
                break;
        }
    }

    /**
     * 查询是否有麦克风的权限
     *
     * @param strings 权限
     */
    public void isHasStoragePermission(String strings) {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, strings) == PackageManager.PERMISSION_GRANTED;
        mIsOpenStoragePermission = hasPermission;
    }

    /**
     * 申请联系人和麦克风权限
     */
    private void getRecordAudioAndContactsPermission() {
        // Asks for contacts and microphone together; both outcomes only record the result in
        // mIsOpenStoragePermission.
        new XPermission(this).permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO)
                .request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        mIsOpenStoragePermission = true;
                        LogUtils.i("isOpenStoragePermission1", "" + mIsOpenStoragePermission);
                    }

                    @Override
                    public void onFailed() {
                        mIsOpenStoragePermission = false;
                        LogUtils.i("isOpenStoragePermission2", "" + mIsOpenStoragePermission);
                    }
                });

    }

    /**
     * 修改客户地址请求
     */
    private void requestUpdataAddress() {
        // Checks connectivity before building anything, so an offline save shows a toast and sends
        // no request.
        boolean isNetOK = NetWorkUtil.isNetworkConnected(this);
        if (!isNetOK) {
            UIUtils.showToastSafe("网络连接失败");
            return;
        }

        //请求数据
        mAddrId = mClientInfo.getAddressId();
        UpdateCustomerAddressReq req = new UpdateCustomerAddressReq();
        String id = "";// 标签选中Id
        if (mTagID == null) {
            if (CommonUtil.notNull(mClientInfo) && !StringUtils.isEmpty(mClientInfo.getTagId())) {
                id = mClientInfo.getTagId();
            }
        } else {
            id = mTagID;
        }
        List<String> tagIds = new ArrayList<String>();
        // Splits the id string on "|", e.g. "3|7" becomes ["3", "7"]; an empty id yields an empty
        // list.
        if (CommonUtil.notNull(id)) {
            String[] split = id.split("\\|");
            for (int i = 0; i < split.length; i++) {
                tagIds.add(split[i]);
            }
        }
        String address = et_address.getText().toString();
        // The region text is converted from spaces back to the server's commas, e.g. "A B C"
        // becomes "A,B,C"; a new head colour is drawn at random on each update.
        UpdateCustomerAddressReq.CustomerInfo customerInfo = new UpdateCustomerAddressReq.CustomerInfo(et_detail_address.getText().toString().trim(), mClientInfo.getType(), mAddrId, address.replace(" ", ",")
                .replace(" ", ","), et_company_name.getText().toString().trim(), getColor(arrColor), et_name.getText().toString(), et_phone.getText().toString(), Integer
                .parseInt(mSex), tagIds);// 客户基础信息赋值
        YwyInfo ywyInfo = new YwyInfo();// 员工信息
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setMobile(mUserInfo.getMobile());
        // 客户来源
        ywyInfo.setSourceType(0);
        req.setData(new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo, mAddrId, ywyInfo));

        // Posts the request as JSON under service code "C033"; the reply is handled by
        // mUploadUpdateAddressModelTask.
        mUploadUpdateAddressModelTask.sendPostJsonAsyncRequest("C033", req, true);
    }

    /**
     * 修改我的客户数据逻辑处理
     */
    private final HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes> mUploadUpdateAddressModelTask = new HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(this) {

        @Override
        public void onTrueMsg(UpdateCustomerAddressReq updateCustomerAddressReq, UpdateCustomerAddressRes updateCustomerAddressRes) {
            //判空
            if (!CommonUtil.notNull(updateCustomerAddressRes)) {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
                return;
            } else if (!CommonUtil.notNull(updateCustomerAddressRes.getBody())) {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
                return;
            }
            // On success the local record is rewritten with the recorded flag "1"; tag links are
            // rebuilt only when a label was picked here, since addressAndTagRelationDB returns
            // null for a null or empty mTagID and ListUtils.isEmpty then skips the update.
            if (updateCustomerAddressRes.getBody().isResult()) {
                CustomerAddressInfo c = getCustomerAddressInfo(updateCustomerAddressReq);
                String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
                mAddressService.updateAddressModel(c, currentDate, "1");
                List<UserAndTagRelationModel> userAndTagRelationModels = addressAndTagRelationDB(mClientInfo.getAddressId(), mTagID, "1");
                if (!ListUtils.isEmpty(userAndTagRelationModels)) {
                    if (mUserAndTagRelationDao.updateAndAddUserTagRelation(userAndTagRelationModels, mClientInfo.getAddressId(), mUserInfo.getMobile(), "1")) {
                        UIUtils.showToastSafe("更新标签成功");
                    } else {
                        UIUtils.showToastSafe("更新标签失败");
                    }
                }
                // Notifies other screens that subscribe to "addClient" events so they can refresh
                // their lists before this screen closes.
                EventBus.getDefault().post(new AnyEventType("addClient"));
                AddClientActivity.this.finish();
            } else {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
            }
        }

        @Override
        public void onFalseMsg(UpdateCustomerAddressReq updateCustomerAddressReq, UpdateCustomerAddressRes updateCustomerAddressRes) {
            super.onFalseMsg(updateCustomerAddressReq, updateCustomerAddressRes);
        }

        @Override
        public void onErrorMsg(UpdateCustomerAddressReq updateCustomerAddressReq) {
            super.onErrorMsg(updateCustomerAddressReq);
        }

        @Override
        public boolean isShowLoading() {
            // Returning false means this task shows no loading indicator of its own.
            return false;
        }
    };

    /**
     * Builds the local copy from the request that was sent, so it matches what the server
     * accepted; commas in the region become spaces and only the first tag id is kept, e.g. ["3",
     * "7"] stores "3".
     */
    private CustomerAddressInfo getCustomerAddressInfo(UpdateCustomerAddressReq req) {
        CustomerAddressInfo c = new CustomerAddressInfo();
        if (CommonUtil.notNull(req) && CommonUtil.notNull(req.getData())) {
            UpdateCustomerAddressReq.CustomerInfo customerInfo = req.getData().getCustomerInfo();
            c.setName(customerInfo.getName());//设置客户姓名
            c.setPhone(customerInfo.getPhone());//设置客户电话
            c.setAddress(customerInfo.getCity().replace(",", " ").replace(",", " "));
            c.setDetailAddress(customerInfo.getAddress());//设置详细地址
            c.setCompanyName(customerInfo.getCompanyName());//设置客户公司
            c.setAddressId(mAddrId);//设置客户地址ID
            c.setSex(String.valueOf(customerInfo.getSex()));//设置客户性别
            List<String> tagIds = customerInfo.getTagIds();
            if (!ListUtils.isEmpty(tagIds)) {
                c.setTagId(tagIds.get(0));//设置标签ID
            }
        }
        return c;
    }

    /**
     * @description: 添加地址信息请求
     */
    private void requestAddAddress() {
        //请求数据
        UploadAddressInfoReq req = new UploadAddressInfoReq();
        UploadAddressInfoReq.UploadAddressInfoRequest request = new UploadAddressInfoReq.UploadAddressInfoRequest();
        UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean customerInfo = new UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean();
        // For the add request the detail field goes in "address" and the spaced region goes in
        // "city" with commas, e.g. "A B C" becomes "A,B,C".
        customerInfo.setAddress(et_detail_address.getText().toString().trim());// 设置客户地址
        customerInfo.setAddressType(2);
        // The CId sent here is overwritten with the server's custId in the success handler before
        // the record is stored locally.
        customerInfo.setCId("2019");
        customerInfo.setCity(et_address.getText().toString().trim().replace(" ", ",").replace(" ", ",")); //省市区

        customerInfo.setCompanyName(et_company_name.getText().toString().trim()); //公司名字
        customerInfo.setHeadColor(getColor(arrColor)); // 获取16进制颜色
        customerInfo.setName(et_name.getText().toString()); //客户姓名
        customerInfo.setPhone(et_phone.getText().toString()); //客户电话
        customerInfo.setSex(Integer.parseInt(mSex)); //客户性别
        String id = "";// 标签选中Id
        if (mTagID == null) {
            if (CommonUtil.notNull(mClientInfo) && !StringUtils.isEmpty(mClientInfo.getTagId())) {
                id = mClientInfo.getTagId();
            }
        } else {
            id = mTagID;
        }
        ArrayList<String> tagIds = new ArrayList<>();
        if (CommonUtil.notNull(id)) {
            String[] split = id.split("\\|");
            for (int i = 0; i < split.length; i++) {
                tagIds.add(split[i]);
            }
        }
        customerInfo.setTagIds(tagIds);//设置标签信息
        request.setCustomerInfo(customerInfo);
        YwyInfo ywyInfo = new YwyInfo();// 员工信息
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setSourceType(0);
        request.setYwyInfo(ywyInfo);
        req.setData(request);
        // Posts the request as JSON under service code "C229"; the reply is handled by
        // mUploadAddressInfoTask.
        mUploadAddressInfoTask.sendPostJsonAsyncRequest("C229", req, true);
    }

    /**
     * 添加我的客户数据逻辑处理
     */
    private final HttpTask<UploadAddressInfoReq, UploadAddressInfoRes> mUploadAddressInfoTask = new HttpTask<UploadAddressInfoReq, UploadAddressInfoRes>(mContext) {

        @Override
        public void onTrueMsg(UploadAddressInfoReq uploadAddressInfoReq, UploadAddressInfoRes uploadAddressInfoRes) {
            //判空
            if (!CommonUtil.notNull(uploadAddressInfoRes)) {
                return;
            } else if (!CommonUtil.notNull(uploadAddressInfoRes.getBody())) {
                return;
            }
            UploadAddressInfoRes.UploadAddressInfoResponse uploadAddressInfoResponse = uploadAddressInfoRes.getBody();
            if (uploadAddressInfoResponse.isResult()) {
                UploadAddressInfoReq.UploadAddressInfoRequest requestData = uploadAddressInfoReq.getData();
                // The custId from the server becomes the local address id and the address id of
                // every tag link, so later edits and tag updates refer to the server's record.
                requestData.getCustomerInfo().setCId(uploadAddressInfoResponse.getData().getCustId());
                addUserInfoToDB(requestData);
                List<UserAndTagRelationModel> userAndTagRelationModels = addressAndTagRelationDB(uploadAddressInfoResponse.getData().getCustId(), mTagID, "1");
                mUserAndTagRelationDao.insertUserAndTagRelation(userAndTagRelationModels);
                EventBus.getDefault().post(new AnyEventType("addClient"));
                AddClientActivity.this.finish();
            } else {
                //服务器返回信息不为空则显示服务器的信息，否则显示提示信息
                String msg = "客户信息上传失败";
                if (!StringUtils.isEmpty(uploadAddressInfoResponse.getRemark())) {
                    msg = uploadAddressInfoResponse.getRemark();
                }
                UIUtils.showToastSafe(msg);

            }
        }

        @Override
        public void onErrorMsg(UploadAddressInfoReq uploadAddressInfoReq) {
            UIUtils.showToastSafe("网络异常");
        }

        @Override
        public void onFalseMsg(UploadAddressInfoReq uploadAddressInfoReq, UploadAddressInfoRes uploadAddressInfoRes) {
            UIUtils.showToastSafe("客户信息上传失败");
        }

    };

    /**
     * 地址和标签的关系
     *
     * @param address  地址ID
     * @param tagId    标签ID
     * @param isRecord 是否已备案
     */
    private List<UserAndTagRelationModel> addressAndTagRelationDB(String address, String tagId, String isRecord) {
        // Returns null rather than an empty list when tagId is null or empty; otherwise one link
        // per "|"-separated id, e.g. "3|7" gives two links to the same address, each stamped with
        // the recorded flag and the user's mobile as login account.
        List<UserAndTagRelationModel> tagList = new ArrayList<>();
        if (StringUtils.isEmpty(tagId)) {
            return null;
        }
        String[] split = tagId.split("\\|");
        int length = split.length;
        for (int i = 0; i < length; i++) {
            UserAndTagRelationModel m = new UserAndTagRelationModel();
            m.setAddrId(address);
            m.setTagId(split[i]);
            m.setIsRecorded(isRecord);
            m.setLoginAccount(mUserInfo.getMobile());
            tagList.add(m);
        }
        return tagList;
    }

    /**
     * 添加我的客户
     *
     * @param requestData 请求数据
     */
    private void addUserInfoToDB(UploadAddressInfoReq.UploadAddressInfoRequest requestData) {
        // 判空
        if (!CommonUtil.notNull(requestData)) {
            return;
        }
        // 获取客户
        UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean customerInfo = requestData.getCustomerInfo();
        // 判空
        if (!CommonUtil.notNull(customerInfo)) {
            return;
        }
        // The local record takes its address id from the CId set from the server reply, keeps the
        // region with spaces in both address and city, and is stored as type "2" with the recorded
        // flag "1".
        CustomerAddressInfo c = new CustomerAddressInfo();
        c.setAddressId(customerInfo.getCId());//设置客户地址ID
        c.setName(customerInfo.getName());//设置客户姓名
        c.setPhone(customerInfo.getPhone());//设置电话
        c.setAddress(customerInfo.getCity().replace(",", " ").replace(",", " "));//设置客户地址
        c.setCity(customerInfo.getCity().replace(",", " ").replace(",", " "));
        c.setDetailAddress(customerInfo.getAddress());//设置客户详细地址
        c.setCompanyName(customerInfo.getCompanyName());//设置客户公司
        c.setSex(String.valueOf(customerInfo.getSex()));//客户性别
        c.setTagId(customerInfo.getTagIds() == null ? "" : TextUtils.join("|", customerInfo.getTagIds()));//标签
        c.setHeadColor(getColor(arrColor));
        c.setType("2");
        c.setIsRecorded("1");//设置成已备案的为1
        mAddressService.addRecordedAddressModel(c, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: only when the camera reports a photo is the saved file sent to the crop
        // screen; an empty path or a missing file stops here with a toast.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && CommonUtil.notNull(data)) {
            boolean photoed = data.getBooleanExtra("isPhotoed", false);
            if (photoed) {
                String path = data.getStringExtra("photoPathss");
                if (TextUtils.isEmpty(path)) {
                    UIUtils.showToastSafe("图片加载失败");
                    return;
                } else {
                    File file = new File(path);
                    if (!file.exists()) {
                        UIUtils.showToastSafe("图片加载失败");
                        return;
                    }
                    // The file path is handed to the cropper as a file Uri; the cropped image
                    // comes back through the crop branch below.
                    CropImage.activity(Uri.fromFile(file))
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .setAllowCounterRotation(false)
                            .setGuidelines(CropImageView.Guidelines.OFF)
                            .start(mContext);
                }
            }
        }
        // A RESULT_OK result for request code 0 is a contact pick: getData resolves the picked contact
        // and its phone rows, and a null cursor is reported as contacts permission being off.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Cursor cursor = this.getData(data);
            // 判空
            if (!CommonUtil.notNull(cursor)) {
                UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
                return;
            }
            // 显示所有联系人的电话号码
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                et_name.setText(mUserName);// 联系人姓名
                if (number.contains(" ") || number.contains("-")) {
                    String replace = number.replace(" ", "").replace("-", "");
                    et_phone.setText(replace);// 客户电话号码
                } else {
                    et_phone.setText(number);// 客户电话号码
                }
            }
            cursor.close();
        } else if (resultCode == 13) {
            mProvinceName = data.getStringExtra("province_name");
            mCityName = data.getStringExtra("city_name");
            mCountyName = data.getStringExtra("county_name");
            et_address.setText(mProvinceName + " " + mCityName + " " + mCountyName);// 获取省市区
        } else if (resultCode == 2000) {
            String tag = data.getStringExtra("choose_label");
            mTagID = data.getStringExtra("choose_label_id");
            LogUtils.v(tag);
            tv_label.setText(tag);
        } else {
            // Result code 1001 is the map picker: the region goes into et_address and the building
            // name followed by the street goes into the detail field.
            if (resultCode == 1001) {
                mStreetName = data.getStringExtra("street_name");
                mArchName = data.getStringExtra("architecture_name");
                city = data.getStringExtra("city_name");
                String cityAddress = data.getStringExtra("provinces");
                Flag = 2;
                et_address.setText(cityAddress);// 获取省市区
                et_detail_address.setText(mArchName + mStreetName);// 设置小区名称和楼号
            }
        }
        // A RESULT_OK result for the cropper's request code is a finished crop: the image is decoded
        // and Base64-encoded, any earlier OCR call is cancelled and the loading dialog shown; a
        // token is fetched first when none is cached.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
            Uri resultUri = activityResult.getUri();
            String base64 = Utils.bitmapToBase64(BitmapFactoryInstrumentation.decodeFile(resultUri.getPath()));
            if (mCall != null) {
                mCall.cancel();
            }
            mLoadingDialog.show();
            if (TextUtils.isEmpty(OCRRequest.OCRTOKEN)) {
                resolveImageWithToken(base64);
            } else {
                resolveImage(base64, OCRRequest.OCRTOKEN);
            }
        }
    }

    private void localAnalysis() {
        //获取到街道和小区
        final AddressBean addressBean = intelligenceUtils.analysis(et_content.getText().toString().trim());
        //非空判断
        if (CommonUtil.notNull(addressBean)) {
            // This can run from an HTTP callback, so the fields are written on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAddressData(addressBean);
                }
            });
        }
    }

    /**
     * 查询所选联系人的电话号码
     *
     * @param data 数据
     * @return 联系人电话号码的查询结果
     */
    private Cursor getData(Intent data) {
        // Two-step lookup: the picked contact URI gives the display name, kept in mUserName for
        // the caller, and the contact id, which then selects that contact's rows in the phone
        // table.
        ContentResolver reContentResolverol = getContentResolver();
        Uri contactData = data.getData();
        if (contactData == null) {
            return null;
        }
        @SuppressWarnings("deprecation") Cursor cursor = managedQuery(contactData, null, null, null, null);
        if (!CommonUtil.notNull(cursor)) {
            UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
            return null;
        }
        // An empty first cursor returns null, which the caller reports as contacts permission
        // being off.
        if (cursor.moveToFirst()) {
            mUserName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
            // 使用ContentResolver查找联系人的电话号码
            return reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
        }
        if (Build.VERSION.SDK_INT < 14) {
            cursor.close();
        }
        return null;
    }

    /**
     * 校验输入数据合法性
     */
    private boolean checkInputDataValid(EditText nameText, EditText phoneText, EditText addressText, EditText detailText) {
        // Checks name, phone, region and detail in that order; the first failure shows its toast,
        // moves focus to that field and returns false.
        String name = nameText.getText().toString().trim();
        String phone = phoneText.getText().toString().trim();
        String address = addressText.getText().toString().trim();
        String detailAddress = detailText.getText().toString().trim();

        if (CommonUtil.notNull(nameText) && TextUtils.isEmpty(name)) {
            UIUtils.showToastSafe(ToastTip.TIP_NAME_NO_NULL);
            nameText.requestFocus();
            return false;
        }
        if (CommonUtil.notNull(phoneText)) {
            if (TextUtils.isEmpty(phone)) {
                UIUtils.showToastSafe(ToastTip.TIP_MOBILE_NO_NULL);
                phoneText.requestFocus();
                return false;
            } else {
                // Phone format is decided by CheckHelper.checkMobile with its second argument set
                // to true.
                if (!CheckHelper.checkMobile(phone, true)) {
                    UIUtils.showToastSafe(ToastTip.TIP_MOBILE_NO_VALID);
                    phoneText.requestFocus();
                    return false;
                }
            }
        }
        if (CommonUtil.notNull(addressText)) {
            // Commas are removed only for the checks, so a field made only of commas counts as
            // empty and "null" is caught in any letter case.
            String addressCheck = address.replaceAll("[,]", "").replaceAll("[,]", "");
            if (TextUtils.isEmpty(addressCheck)) {
                UIUtils.showToastSafe(ToastTip.TIP_ADDRESS_NO_NULL);
                addressText.requestFocus();
                return false;
                // 包含特殊字符
            } else if (addressCheck.toLowerCase().contains("null")) {
                UIUtils.showToastSafe(ToastTip.TIP_ADDRESS_CONTAINS_NULL);
                addressText.requestFocus();
                return false;
            }
        }
        if (CommonUtil.notNull(detailText)) {
            String detailCheck = detailAddress.replaceAll("[,]", "").replaceAll("[,]", "");
            if (TextUtils.isEmpty(detailCheck)) {
                UIUtils.showToastSafe(ToastTip.TIP_DETAIL_NO_NULL);
                detailText.requestFocus();
                return false;
                // 包含特殊字符
            } else if (detailCheck.toLowerCase().contains("null")) {
                UIUtils.showToastSafe(ToastTip.TIP_DETAIL_CONTAINS_NULL);
                detailText.requestFocus();
                return false;
            }
            // With a detail field passed in, name, phone, detail and company name are checked for
            // emoji here, as in the else branch, which runs only when detailText is null.
            if (EditTextUtils.hasEmoji("姓名", name) || EditTextUtils.hasEmoji("号码", phone)
                    || EditTextUtils.hasEmoji("详细地址", detailAddress)) {
                return false;
            }
            return !EditTextUtils.hasEmoji("公司名称", et_company_name.getText().toString().trim());
        } else {
            if (EditTextUtils.hasEmoji("姓名", name)) {
                return false;
            }
            if (EditTextUtils.hasEmoji("号码", phone)) {
                return false;
            }
            if (EditTextUtils.hasEmoji("详情地址", detailAddress)) {
                return false;
            }
            if (EditTextUtils.hasEmoji("公司名称", et_company_name.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取读取联系人权限
     */
    public void getPermission() {
        // Without the contacts permission this asks for it with request code 1 and
        // onRequestPermissionsResult opens the picker once granted; with it the picker opens
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);// 打开手机联系人
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array, as when the request is interrupted, is treated as refusal.
        if (1 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);// 打开手机联系人
            } else {
                UIUtils.showToastSafe(ToastTip.GET_PERSSION_FAIL);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //生成随机的字符颜色
    private String getColor(String[] strings) {
        // Scales a random value to [0, 10) and takes it modulo the array length, e.g. 0.73 gives
        // 7.3 % 4 = 3.3, cast to index 3.
        int index = (int) (Math.random() * 10 % strings.length);
        return strings[index];
    }


    @Override
    protected void handRecogResult(String result) {
        // Dictated text replaces the parse box and the cursor moves to its end; the text watcher
        // updates the counter.
        et_content.setText(result);
        et_content.setSelection(result.length());
    }

    @Override
    protected void onDestroy() {
        // Releases the location manager before the base class tears down the activity.
        mLocationManager.destroy();
        super.onDestroy();
    }

    // 智能解析
    private void getNetWorkData(String content) {
        //请求数据
        AnalysisAddressReq req = new AnalysisAddressReq();

        AnalysisAddressReq.AnalysisAddressRequest analysisAddressRequest = new AnalysisAddressReq.AnalysisAddressRequest();
        analysisAddressRequest.setAddress(content);
        req.setData(analysisAddressRequest);
        // Posts the text under service code "C265"; every failure path of analysisAddressTask
        // falls back to localAnalysis.
        analysisAddressTask.sendPostJsonAsyncRequest("C265", req, true);
    }

    private final HttpTask<AnalysisAddressReq, AnalysisAddressRes> analysisAddressTask = new HttpTask<AnalysisAddressReq, AnalysisAddressRes>(mContext) {
        @Override
        public void onTrueMsg(AnalysisAddressReq analysisAddressReq, AnalysisAddressRes analysisAddressRes) {
            // A missing response, missing body, negative result, false message or network error
            // all fall back to local parsing.
            if (!CommonUtil.notNull(analysisAddressRes)) {
                localAnalysis();
                return;
            } else if (!CommonUtil.notNull(analysisAddressRes.getBody())) {
                localAnalysis();
                return;
            }
            AnalysisAddressRes.AnalysisAddressResponse analysisAddressResponse = analysisAddressRes.getBody();
            if (analysisAddressResponse.isResult()) {
                // The server's parse is turned into an AddressBean by CommonUtil.getAddressBean
                // together with the local parser.
                final AddressBean addressBean = CommonUtil.getAddressBean(analysisAddressResponse.getData(), intelligenceUtils);
                setAddressData(addressBean);
            } else {
                localAnalysis();
            }

        }


        @Override
        public void onFalseMsg(AnalysisAddressReq analysisAddressReq, AnalysisAddressRes analysisAddressRes) {
            localAnalysis();
        }

        @Override
        public void onErrorMsg(AnalysisAddressReq analysisAddressReq) {
            localAnalysis();
        }
    };

    private void setAddressData(final AddressBean addressBean) {
        // Overwrites the region names and writes them space-separated into et_address, the same
        // format the area picker uses.
        mProvinceName = addressBean.province;
        mCityName = addressBean.city;
        mCountyName = addressBean.area;
        et_address.setText(mProvinceName + " " + mCityName + " " + mCountyName);// 获取省市区
        // When the parsed detail is empty, the building name from the last map pick, if any, is
        // written; otherwise the parsed detail replaces the field.
        if (StringUtils.isEmpty(addressBean.getDetail())) {
            et_detail_address.setText(mArchName == null ? "" : mArchName);// 设置小区名称和楼号
        } else {
            et_detail_address.setText(addressBean.getDetail());
        }
    }

    /**
     * <p>Discription:选择图片来源 </p>
     */
    private void showPopWin() {
        // Full-screen bottom sheet offering camera or album; its save entry is hidden because only
        // image selection is needed here.
        View view = mContext.getLayoutInflater().inflate(R.layout.pop_window_choose_headportrait, null);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 0.8 while the sheet is shown; the dismiss listener restores full
        // opacity whichever way it closes.
        backgroundAlpha(0.8f);//设置屏幕透明度
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置在底部显示
        popupWindow.showAtLocation(iv_show, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismess中恢复透明度
                backgroundAlpha(1f);
            }
        });

        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photograph);//拍照
        TextView tv_album = (TextView) view.findViewById(R.id.tv_select_from_album);//图库
        final TextView cancel = (Button) view.findViewById(R.id.cancel);
        View tv_save = view.findViewById(R.id.tv_save_photo);
        tv_save.setVisibility(View.GONE);
        tv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                callCamera();
                popupWindow.dismiss();
            }
        });

        tv_album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_album.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                callAlbum();
                popupWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.notNull(popupWindow)) {
                    if (popupWindow.isShowing()) {
                        cancel.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                        popupWindow.dismiss();
                    }
                }
            }
        });

        // The root view fills the screen, so a tap anywhere outside the options closes the sheet.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    //MX机型使用单独的拍照页面
    private void callCamera() {
        Intent intent;
        // Device models whose name contains "MX" use a separate photo screen; all others use
        // CameraActivity with compression turned off. Both answer to REQUEST_CODE.
        if (Build.MODEL.contains("MX")) {
            intent = new Intent(mContext, PhotographForSignActivity.class);
        } else {
            intent = new Intent(mContext, CameraActivity.class);
            intent.putExtra("isCompress", false);
        }

        startActivityForResult(intent, REQUEST_CODE);
    }


    private void callAlbum() {
        // Opens the cropper with no source image, so it lets the user pick one; the crop returns
        // through the result code 203 branch.
        CropImage.activity()
                .setAllowRotation(false)
                .setAllowFlipping(false)
                .setAllowCounterRotation(false)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .start(mContext);
    }

    private void resolveImageWithToken(final String base64) {
        // Fetches a token first, then parses with it; on failure the loading dialog is closed and
        // a failure toast is shown. The call is kept in mCall so it can be cancelled.
        mCall = OCRRequest.getOCRToken(new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(OCRResolveRes.ResolveContactInfo info, String token) {
                resolveImage(base64, token);
            }

            @Override
            public void onFailure(String msg) {
                mLoadingDialog.dismiss();
                UIUtils.showToastSafe("解析失败");
            }
        });
    }

    private void resolveImage(String base64, String token) {
        mCall = OCRRequest.getOCRImageText(base64, token, new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(final OCRResolveRes.ResolveContactInfo info, String token) {
                if (CommonUtil.notNull(info)) {
                    // The three region parts are joined with spaces to match the form's region
                    // format before the fields are written on the UI thread.
                    final String address = String.format("%s %s %s", info.getProvince(), info.getCity(), info.getDistrict());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_name.setText(info.getName());
                            et_phone.setText(info.getPhone());
                            et_address.setText(address);
                            et_detail_address.setText(info.getDetail_address());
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
            public void onFailure(String msg) {
                UIUtils.showToastSafe(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    //返回键离开页面提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with every field empty, including the parse box, closes the screen at once;
        // otherwise a dialog asks before leaving, and "离开" closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String name = et_name.getText().toString().trim();//客户姓名
            String phone = et_phone.getText().toString().trim();//客户联系方式
            String address = et_address.getText().toString().trim();//客户地址
            String detailAdress = et_detail_address.getText().toString().trim();//客户详细地址
            String content = et_content.getText().toString().trim();//要解析内容
            String companyName = et_company_name.getText().toString().trim();//客户公司名称
            // 判断输入框内容是否为空
            if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phone) && StringUtils.isEmpty(address)
                    && StringUtils.isEmpty(detailAdress) && StringUtils.isEmpty(content) && StringUtils
                    .isEmpty(companyName)) {
                finish();
                return true;
            } else {
                //弹出dialog
                DialogUtils.createDialog(mContext, "温馨提示", "即将离开页面，数据将会遗失，是否离开？", "不离开", "离开", null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();

            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
