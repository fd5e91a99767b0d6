/*
 * Lets a courier edit a parcel's receiver name, phone, area and street address, prefilled from the
 * "mReceiveModel" parcelable extra and returned to the caller with result code 200. The fields can
 * also be filled from pasted text (server parse, then local fallback), a camera or album photo
 * that is cropped and sent to OCR, a picked phone contact, the area chooser or the map picker.
 * Saving runs a chain of asynchronous checks: an optional cold-chain/COD support check, then the
 * address check through CheckAddressManager, then, where needed, a safe-phone update, and only
 * then closeActivity. The Flag field, the province/city/county fields and the current OCR Call are
 * shared state between these callbacks.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.baiduasr.BaseBaiduAsrRecogActivity;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.SelectAddressPop;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.manager.ThreadManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.orc.hawei.OCRRequest;
import com.prisalin.ralvodex.common.orc.hawei.OCRResolveRes;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.ui.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.IntelligenceUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.CheckAddressManager;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.address.bean.AddressBean;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.myClient.activity.BaiduMapActivity;
import com.prisalin.ralvodex.function.myClient.net.request.AnalysisAddressReq;
import com.prisalin.ralvodex.function.myClient.net.response.AnalysisAddressRes;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;
import com.prisalin.ralvodex.function.mytools.dialog.LoadingDialog;
import com.prisalin.ralvodex.function.order.net.request.SafeMobileReq;
import com.prisalin.ralvodex.function.order.net.response.SafeMobileRes;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.receiveModule.order.baidu.SpeechTool;
import com.prisalin.ralvodex.receiveModule.order.request.CheckCodReq;
import com.prisalin.ralvodex.receiveModule.order.response.CheckCodRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildReceiveModel;

import java.io.File;

import okhttp3.Call;

/**
 * @desc 修改收件人信息
 */
public class RebuildCustomerModifyActivity extends BaseBaiduAsrRecogActivity implements View.OnClickListener, SelectAddressPop.SelectAddressResultsCallback, SpeechTool.ResultsCallback {


    /**
     * Request code for both camera activities; their result is matched against it in
     * onActivityResult before the photo is sent to cropping.
     */
    private final int REQUEST_CODE = 124;
    /**
     * Request code for the system contact picker; its branch in onActivityResult only runs when
     * the picker returns RESULT_OK (-1).
     */
    private final static int REQUEST_ADDRESS_BOOK_CODE = 1000;
    private static final String VOICE_MOBILE = "voiceMobile";
    private static final String VOICE_ADDRESS = "voiceAddress";
    /**
     * receiveMobile is captured in savaData and read again by the address-check callback, so it
     * always holds the phone as it was when save was last pressed.
     */
    private String receiveMobile, finalAddress = "";
    private BaseActivity mActivity;
    private CheckAddressManager mCheckAddressManager;


    private EditText et_name, et_phone, et_detail_address, et_address;

    private TextView tvTitle;

    /**
     * Province, city and county as last set by a parse, the area chooser or OCR. They are not
     * written back on save; closeActivity reads the text shown in et_address instead.
     */
    private String mProvinceName;
    private String mCityName;
    private String mCountyName;
    private SelectAddressPop mSelectAddressPop;
    private ImageView img_address_list, iv_sel_location;
    private Button btnSave;
    /**
     * Parcelable passed in by the caller; initData and savaData dereference it without a null
     * check, so the launching Intent must carry it.
     */
    private RebuildReceiveModel mReceiveModel;
    private UserInfo mUserInfo;
    private Button baidu_specch_button, btn_intelligence_analysis, btn_image_analysis;
    private SpeechTool speechTool;
    private ImageView iv_show;
    private LinearLayout ll_show;
    private TextView tv_num;
    private ContainsEmojiEditText et_content;
    private final int MAX_LENGTH = 100;
    private IntelligenceUtils mIntelligenceUtils;
    private String voiceType;
    private boolean mIsOpenStoragePermission;
    private AnimationDrawable rocketAnimation;
    private CenterDialog centerDialog;
    /**
     * The OCR request currently running, whether the token fetch or the image parse. It is
     * cancelled when the loading dialog is dismissed and before a new crop result is sent.
     */
    private Call mCall;
    private LoadingDialog mLoadingDialog;
    private String mUserName;
    /**
     * Selects how a parse result is applied: 1 is set just before a text parse and fills every
     * field, while 2 is set by the map result and makes the parsers fill only area and street.
     */
    private int Flag;
    /**
     * Building name, map city and street name from the map picker; localAnalysis parses city +
     * mStreetName when Flag is not 1.
     */
    private String mArchName;
    private String city;
    private String mStreetName;
    private int mRestLength;

    /**
     * Server-side address parse of the pasted text. Every failure path (null response, null body,
     * result false, false or error callback) falls back to the on-device parser in localAnalysis,
     * so the user always gets some attempt at a result.
     */
    private HttpTask analysisAddressTask = new HttpTask<AnalysisAddressReq, AnalysisAddressRes>(mContext) {

        @Override
        public void onTrueMsg(AnalysisAddressReq mgs, AnalysisAddressRes response) {
            if (!CommonUtil.notNull(response)) {
                localAnalysis();
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                localAnalysis();
                return;
            }
            AnalysisAddressRes.AnalysisAddressResponse body = response.getBody();
            // CommonUtil.getAddressBean turns the server data into the same AddressBean shape the
            // local parser returns, so both paths share setAddressData.
            if (body.isResult()) {
                AddressBean addressBean = CommonUtil.getAddressBean(body.getData(),mIntelligenceUtils);
                if (1 == Flag) {
                    setAddressData(addressBean);
                } else {
                    mProvinceName = addressBean.province;
                    mCityName = addressBean.city;
                    mCountyName = addressBean.area;
                    // Area is written comma-separated here; savaData strips commas before its
                    // empty and "null" checks, so a missing part such as a null county yields
                    // "nullnullnull"-like text and blocks saving.
                    et_address.setText(mProvinceName + "," + mCityName + "," + mCountyName);
                    if (StringUtils.isEmpty(addressBean.getDetail())) {
                        et_detail_address.setText(mArchName + addressBean.getDetail());
                    } else {
                        et_detail_address.setText(addressBean.getDetail());
                    }
                }
            } else {
                localAnalysis();
            }
        }

        @Override
        public void onFalseMsg(AnalysisAddressReq mgs, AnalysisAddressRes response) {
            localAnalysis();
        }

        @Override
        public void onErrorMsg(AnalysisAddressReq msg) {
            localAnalysis();
        }
    };

    /**
     * 修改收件人安全手机号
     */
    private final HttpTask mSafeMobileTask = new HttpTask<SafeMobileReq, SafeMobileRes>(RebuildCustomerModifyActivity.this) {

        // Every outcome of the safe-phone request ends in closeActivity; only a successful
        // response carrying data replaces safeReceiverPhone, otherwise the empty default is
        // returned to the caller.
        @Override
        public void onTrueMsg(SafeMobileReq mgs, SafeMobileRes response) {
            if (response.isSuccess() && CommonUtil.notNull(response.getBody()) && response.getBody().isResult()) {
                if (CommonUtil.notNull(response.getBody().getData())) {
                    SafeMobileRes.SafeMobileResponse.DataBean data = response.getBody().getData();
                    safeReceiverPhone = data.getSafeReceiverPhone();
                    closeActivity();
                } else {

                    closeActivity();
                }
            } else {
                closeActivity();
            }
        }

        @Override
        public void onFalseMsg(SafeMobileReq mgs, SafeMobileRes response) {
            LogUtils.d("MyOrderDetailActivity", "加载安全手机号失败false");
            closeActivity();
        }

        @Override
        public void onErrorMsg(SafeMobileReq msg) {
            LogUtils.d("MyOrderDetailActivity", "加载安全手机号失败error");
            closeActivity();
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
    /**
     * Default is empty so the result extra is a string even when no safe-phone request ran or it
     * failed.
     */
    private String safeReceiverPhone = "";

    /**
     * Builds the helpers, reads the receiver model and registers the address-check listener;
     * initCheckAddress must run here, before any save, because checkAddress reports only through
     * that listener.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_customer_modify);
        mActivity = this;
        mSelectAddressPop = new SelectAddressPop();
        mUserInfo = CommonUtil.getCurrentUser();
        speechTool = new SpeechTool();
        mReceiveModel = getIntent().getParcelableExtra("mReceiveModel");
        mCheckAddressManager = new CheckAddressManager(mContext);
        mIntelligenceUtils = new IntelligenceUtils(this);
        mLoadingDialog = new LoadingDialog(this);
        // Dismissing the loading dialog, by the user or after OCR finishes, cancels the pending
        // OCR call so a late response cannot overwrite the fields.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mCall)
                    mCall.cancel();
            }
        });
        initCheckAddress();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("修改收件人信息");
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_title);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_detail_address = findViewById(R.id.et_detail_address);
        iv_sel_location = findViewById(R.id.iv_sel_location);
        et_address = findViewById(R.id.et_address);
        btnSave = findViewById(R.id.btn_save);
        img_address_list = findViewById(R.id.img_address_list);
        baidu_specch_button = findViewById(R.id.baidu_specch_button);
        btn_intelligence_analysis = findViewById(R.id.btn_intelligence_analysis);
        btn_image_analysis = findViewById(R.id.btn_image_analysis);
        iv_show = findViewById(R.id.iv_show);
        ll_show = findViewById(R.id.ll_show);
        tv_num = findViewById(R.id.tv_num);
        et_content = findViewById(R.id.et_content);
        et_content.setNeedRedText(true);
        // Live counter under the paste box, e.g. 120 characters shows "120/100" in red and 80
        // shows "80/100" in black. The limit itself is enforced only when the parse button is
        // pressed.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = et_content.getText().toString().length();
                StringBuilder sb = new StringBuilder().append(length)
                        .append("/").append(MAX_LENGTH);
                if (length > MAX_LENGTH) {
                    tv_num.setTextColor(Color.RED);
                } else {
                    tv_num.setTextColor(Color.BLACK);
                }
                tv_num.setText(sb);
            }
        });
        // Lets the multi-line paste box scroll inside a scrolling parent: while the text can still
        // scroll the parent is told not to steal the gesture, and the lock is released on finger
        // up. Returning false keeps the EditText's own touch handling.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
             * EditText竖直方向是否可以滚动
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

                // Example: layout height 500 and visible height 300 give a difference of 200; at
                // scrollY 0 the test 0 < 199 is true, so the box can still scroll down. Short text
                // gives zero or a negative difference and reports false.
                if (scrollDifference == 0) {
                    return false;
                }

                return (scrollY > 0) || (scrollY < scrollDifference - 1);
            }
        });
        // initData needs the views found above, and listeners are attached last so no click
        // arrives before the fields are filled.
        initData();
        initClickLister();
    }

    /**
     * 初始化监听
     */
    protected void initClickLister() {
        // Only these views are wired to onClick here; the iv_show and tv_clear cases in the switch
        // need a listener from elsewhere to fire.
        iv_sel_location.setOnClickListener(this);
        et_address.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        baidu_specch_button.setOnClickListener(this);
        btn_intelligence_analysis.setOnClickListener(this);
        btn_image_analysis.setOnClickListener(this);
        img_address_list.setOnClickListener(this);
    }


    /**
     * 初始化收件人信息
     */
    private void initData() {
        // Prefills the form from the passed model; the model's city string goes straight into the
        // area field as stored.
        et_name.setText(mReceiveModel.getReceiveName());
        et_phone.setText(mReceiveModel.getReceiveMobile());
        et_address.setText(mReceiveModel.getReceiveCity());
        et_detail_address.setText(mReceiveModel.getReceiveAddress());
    }


    @Override
    public void onClick(View v) {
        // The enter/end hooks and the trackViewOnClick call wrap every branch for click tracking,
        // so any new case must end in break rather than return to keep them paired.
        MethodInfo.onClickEventEnter(v, RebuildCustomerModifyActivity.this);
        switch (v.getId()) {
            case R.id.btn_save: // 保存
                savaData();
                break;
            case R.id.baidu_specch_button:
                // isHasStoragePermission only checks the permission and stores the answer in
                // mIsOpenStoragePermission, so it must run immediately before that field is read;
                // it never requests the permission and only shows guidance when it is missing.
                isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
                if (!mIsOpenStoragePermission) {
                    PermissionUtils.showAlertDialog(RebuildCustomerModifyActivity.this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
                } else {
                    startAsrRecognition();
                }
                break;
            case R.id.btn_intelligence_analysis:
                // Commas are stripped only for the emptiness and "null" tests; the original
                // trimmed text s is what is sent and measured, so "a,b" is sent as "a,b".
                String s = et_content.getText().toString().trim();
                String content = s.replaceAll("[,]", "").replaceAll("[,]", "");
                if (StringUtils.isEmpty(content)) {
                    UIUtils.showToastSafe("请输入要解析内容");
                    break;
                }
                // Rejects any text containing "null" in any case, e.g. "NULL road", because the
                // parsers would not be able to tell it apart from a missing value.
                if (content.toLowerCase().contains("null")) {
                    UIUtils.showToastSafe("解析内容包含特殊字符");
                    break;
                }
                // Same limit as MAX_LENGTH; at 101 characters nothing is sent.
                if (s.length() > 100) {
                    UIUtils.showToastSafe("解析内容不能超过100个字符");
                    break;
                }
                // Flag must be set before the request so that both the server callback and the
                // local fallback fill every field.
                Flag = 1;
                getNetWorkData(s);
                break;
            case R.id.btn_image_analysis:
                showPopWin();
                break;
            case R.id.iv_show:
                // The "analysis" preference defaults to true; each tap shows or hides the parse
                // panel and flips the stored value, so true means the panel will open on the next
                // tap.
                if (SPController.getInstance().getBooleanValue("analysis", true)) {
                    iv_show.setImageResource(R.drawable.express_open_icon);
                    ll_show.setVisibility(View.VISIBLE);
                    // 将信息存储到sp中
                    SPController.getInstance().setBooleanValue("analysis", false);
                } else {
                    ll_show.setVisibility(View.GONE);
                    iv_show.setImageResource(R.drawable.express_closed_icon);
                    // 将信息存储到sp中
                    SPController.getInstance().setBooleanValue("analysis", true);
                }
                break;
            case R.id.tv_clear:
                et_content.setText("");
                break;
            case R.id.img_address_list:
                isHasStoragePermission(Manifest.permission.READ_CONTACTS);
                if (!mIsOpenStoragePermission) {
                    PermissionUtils.showAlertDialog(RebuildCustomerModifyActivity.this, "通讯录权限被拒绝", "权限管理-->打开通讯录的权限");
                } else {
                    // Opens the system contact picker; the chosen contact comes back as a data URI
                    // that getData resolves into phone rows.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_ADDRESS_BOOK_CODE);
                }
                break;
            case R.id.et_address: // 所在区域
                // The area chooser's result is handled in the switch on resultCode, so it only
                // applies when that activity finishes with result code 13.
                startActivityForResult(new Intent(mContext, ChooseAreaAddressActivity.class), 13);
                break;
            case R.id.iv_sel_location: // 定位
                // Passes the current area text to the map picker, which must finish with result
                // code 1001 for its street and building names to be used.
                Intent intent = new Intent(this, BaiduMapActivity.class);
                intent.putExtra("address", et_address.getText().toString().trim());
                startActivityForResult(intent, 1001);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getNetWorkData(String s) {
        AnalysisAddressReq req = new AnalysisAddressReq();
        AnalysisAddressReq.AnalysisAddressRequest request = new AnalysisAddressReq.AnalysisAddressRequest();
        request.setAddress(s);
        req.setData(request);
        // Posts the raw text to interface C265; the reply lands in analysisAddressTask.
        analysisAddressTask.sendPostJsonAsyncRequest("C265", req, true);
    }

    /**
     * Overwrites every field: a missing name, phone or detail clears the field, and the area text
     * is shown only when the county part is present, though the three name fields are stored
     * either way.
     */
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
        // Area is written space-separated here, e.g. "P C A", unlike the comma-separated form used
        // by the other setters.
        StringBuilder address = new StringBuilder().append(addressBean.getProvince());
        mProvinceName = addressBean.getProvince();
        address.append(" ").append(addressBean.getCity());
        mCityName = addressBean.getCity();
        address.append(" ").append(addressBean.getArea());
        mCountyName = addressBean.getArea();
        if (CommonUtil.notNull(addressBean.getArea())) {
            et_address.setText(address);
        } else {
            et_address.setText("");
        }
        if (CommonUtil.notNull(addressBean.getDetail())) {
            et_detail_address.setText(addressBean.getDetail());
        } else {
            et_detail_address.setText("");
        }
    }

    private void localAnalysis() {
        // Fallback when the server parse fails. For a text parse the on-device parser runs on the
        // short thread pool and the result is posted to the UI thread; otherwise it parses the map
        // city plus street synchronously on the calling thread.
        if (1 == Flag) {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final AddressBean bean = mIntelligenceUtils.analysis(et_content.getText().toString().trim());
                        if (CommonUtil.notNull(bean)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAddressData(bean);
                                }
                            });
                        } else {
                            // Both a null result and any exception from the parser give the same
                            // toast; showToastSafe is used because this runs off the UI thread.
                            UIUtils.showToastSafe("解析失败,请确认信息输入是否正确!");
                        }
                    } catch (Exception e) {
                        UIUtils.showToastSafe("解析失败,请确认信息输入是否正确!");
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // This path only updates area and detail, so the name and phone typed by the user are
            // kept.
            final AddressBean addressBean = mIntelligenceUtils.analysis(city + mStreetName);
            if (CommonUtil.notNull(addressBean)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProvinceName = addressBean.province;
                        mCityName = addressBean.city;
                        mCountyName = addressBean.area;
                        et_address.setText(mProvinceName + "," + mCityName + "," + mCountyName);
                        if (StringUtils.isEmpty(addressBean.getDetail())) {
                            et_detail_address.setText(mArchName + addressBean.getDetail());
                        } else {
                            et_detail_address.setText(addressBean.getDetail());
                        }
                    }
                });
            }
        }
    }

    private void showPopWin() {

        // Full-screen popup offering camera or album; the "save photo" option is hidden because
        // this screen only reads images.
        final View contentView = mContext.getLayoutInflater().inflate(R.layout.pop_window_choose_headportrait, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //使PopWindow里面的任意点击事件正常响应
        window.setFocusable(true);
        // A non-null background drawable is set below so outside touches and the back key dismiss
        // the window.
        window.setOutsideTouchable(true);

        //同样是为了响应PopWindow内部的点击事件，但与背景颜色无关，必须设置
        window.setBackgroundDrawable(new BitmapDrawable());

        //改变透明度
        backgroundAlpha(0.8f);
        //添加动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // The window is dimmed to 0.8 alpha while the popup shows and restored to 1.0 by the
        // dismiss listener, which covers every way the popup closes.
        window.showAtLocation(iv_show, Gravity.BOTTOM, 0, 0);

        //添加消失监听
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        final TextView tvPhotograph = (TextView) contentView.findViewById(R.id.tv_photograph);
        final TextView tvAlbum = (TextView) contentView.findViewById(R.id.tv_select_from_album);
        final Button cancel = (Button) contentView.findViewById(R.id.cancel);
        contentView.findViewById(R.id.tv_save_photo).setVisibility(View.GONE);
        tvPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildCustomerModifyActivity.class);
                // Starts the camera before dismissing the popup; the photo returns through
                // onActivityResult with REQUEST_CODE.
                callCamera();
                window.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildCustomerModifyActivity.class);
                tvAlbum.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                callAlbum();
                window.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel only acts while the popup is still showing, so a repeated tap does nothing.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildCustomerModifyActivity.class);
                if (CommonUtil.notNull(window) && window.isShowing()) {
                    cancel.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                    window.dismiss();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the dimmed area outside the option rows also closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildCustomerModifyActivity.class);
                window.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void callCamera() {
        // Devices whose model string contains "MX" use PhotographForSignActivity, the others
        // CameraActivity without compression; both must return "isPhotoed" and "photoPathss"
        // extras for the crop step to start.
        if (Build.MODEL.contains("MX")) {
            Intent intent = new Intent(mContext, PhotographForSignActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Intent intent = new Intent(mContext, CameraActivity.class);
            intent.putExtra("isCompress", false);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private void callAlbum() {
        // Album images go straight to the crop screen with rotation, flipping and guidelines off;
        // the cropped result comes back with the cropper's request code 203.
        CropImage.activity().setAllowRotation(false).setAllowFlipping(false).setAllowCounterRotation(false).setGuidelines(CropImageView.Guidelines.OFF).start(mContext);
    }

    //检测是否已获得指定权限
    public void isHasStoragePermission(String permission) {
        //判断权限有没有被允许
        mIsOpenStoragePermission = ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;
        //false:没有打开该权限
        LogUtils.i("isOpenStoragePermission3", mIsOpenStoragePermission + "");
    }

    /**
     * method desc：保存提交数据
     */
    private void savaData() {
        // Clicks within 2000 ms under the "call_record" key are refused with a toast.
        if (CommonUtil.isFastDoubleClick(2000, "call_record")) {
            UIUtils.showToastSafe("小哥，您点击过快了，请2秒后再试！");
            return;
        }
        receiveMobile = et_phone.getText().toString().trim();
        String receiveName = et_name.getText().toString().trim();
        // detailAddress holds the area text from et_address, while addressDetail holds the street
        // text; both are joined with a space for the server checks.
        String detailAddress = et_address.getText().toString().trim();
        String addressDetail = et_detail_address.getText().toString().trim();
        if (!CheckSensitiveManager.getInstance().checkSensitive(receiveName) || !CheckSensitiveManager.getInstance().checkSensitive(addressDetail)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("您的输入内容包含敏感词，请检查。");
            return;
        }
        // Example: an area of "null,null,null" becomes "nullnullnull" after stripping commas,
        // passes the emptiness test and is then refused by the "null" test.
        String area = detailAddress.replaceAll("[,]", "").replaceAll("[,]", "");
        if (StringUtils.isEmpty(area)) {
            UIUtils.showToastSafe("所在区域不能为空");
            return;
        }
        if (area.toLowerCase().contains("null")) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("所在区域包含特殊字符");
            return;
        }
        // An empty phone stops the save without any message.
        if (StringUtils.isEmpty(receiveMobile)) {
            return;
        }
        // Marking types decide the pre-check: cold chain and COD send ("1","1"), cold chain only
        // ("1","0"), COD only ("0","1"); with neither, the C430 check is skipped and the address
        // check runs at once.
        if (CommonUtil.notNull(mReceiveModel.getMarkingTypes()) && mReceiveModel.getMarkingTypes().contains("COLD-CHAIN")) {
            if (CommonUtil.notNull(mReceiveModel.getMarkingTypes()) && mReceiveModel.getMarkingTypes().contains("COD")) {
                checkColdChain(detailAddress, addressDetail, "1", "1");
            } else {
                checkColdChain(detailAddress, addressDetail, "1", "0");
            }
        } else {
            if (CommonUtil.notNull(mReceiveModel.getMarkingTypes()) && mReceiveModel.getMarkingTypes().contains("COD")) {
                checkColdChain(detailAddress, addressDetail, "0", "1");
            } else {
                checkAddress(detailAddress, addressDetail);
            }
        }
    }

    /**
     * Asks interface C430 whether the address supports the cold-chain and/or COD service; only a
     * supportStatus of "0" moves on to the address check, any other status shows the server's
     * message and the form stays open.
     */
    private void checkColdChain(final String detailAddress, final String addressDetail, String coldChain, String cod) {
        CheckCodReq req = new CheckCodReq();
        CheckCodReq.CheckCodRequest data = new CheckCodReq.CheckCodRequest();
        data.setCheckColdChain(coldChain);
        data.setCheckCod(cod);
        data.setReceiverAddress(detailAddress + " " + addressDetail);
        data.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        data.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        data.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        data.setMobile(CommonUtil.getCurrentUser().getMobile());
        req.setData(data);
        new HttpTask<CheckCodReq, CheckCodRes>(mContext) {


            @Override
            public void onTrueMsg(CheckCodReq checkCodReq, CheckCodRes res) {
                // A true response with a null body or data does nothing, leaving the user on the
                // form with no message.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getData())) {
                    if (StringUtils.equals("0", res.getBody().getData().getSupportStatus())) {
                        checkAddress(detailAddress, addressDetail);
                    } else {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(res.getBody().getData().getMsg());
                    }
                }
            }

            @Override
            public void onFalseMsg(CheckCodReq req, CheckCodRes res) {
                // The base handlers run first, then the server remark or a generic failure toast
                // is shown; the form stays open in both cases.
                super.onFalseMsg(req, res);
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(res.getBody().getRemark());
            }

            @Override
            public void onErrorMsg(CheckCodReq req) {
                super.onErrorMsg(req);
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("校验失败");
            }

        }.sendPostJsonAsyncRequest("C430", req, true);
    }

    /**
     * 校验地址
     *
     * @param detailAddress
     * @param addressDetail
     */
    private void checkAddress(String detailAddress, String addressDetail) {
        // Sends the joined address and the saved phone as a receiver check; the outcome arrives in
        // the listener set by initCheckAddress, never as a return value.
        mCheckAddressManager.checkAddress("type_receiver", detailAddress + " " + addressDetail, receiveMobile, null, "1", "0", null);
    }

    /**
     * 修改安全手机号
     */
    private void modifySafePhone() {

        // Builds a C226 request from the logged-in courier's identity plus the model's sender and
        // receiver mobiles; the reply in mSafeMobileTask always closes the screen.
        SafeMobileReq.SafeMobileRequest request = new SafeMobileReq.SafeMobileRequest();
        SafeMobileReq req = new SafeMobileReq();
        request.setUserNo(mUserInfo.getEmpid());
        request.setCompanyNo(mUserInfo.getCompany());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        request.setSenderMobile(mReceiveModel.getSendMobile());
        request.setReceiverMobile(receiveMobile);
        req.setData(request);
        mSafeMobileTask.sendPostJsonAsyncRequest("C226", req, true);
    }

    /**
     * 校验地址回调
     */
    private void initCheckAddress() {
        // Result codes from the address check: "0" passes, "1" shows a dialog with only a modify
        // button so the user must edit, and "2" offers both modify and "confirm use", where
        // confirm proceeds like "0".
        mCheckAddressManager.setOnCheckAddressLister(new CheckAddressManager.OnResultBack() {
            @Override
            public void resultBack(CustomerAddressInfo info, String code, String msg, ImageView iv) {
                if (StringUtils.equals("0", code)) {
                    // A safe-phone update is needed only when the order already has a safe
                    // receiver phone and the phone was changed; otherwise the screen closes
                    // directly with the empty safeReceiverPhone.
                    if (!StringUtils.isEmpty(mReceiveModel.getSafeReceiverPhone()) && !StringUtils.equals(receiveMobile, mReceiveModel.getReceiveMobile())) {
                        modifySafePhone();
                    } else {
                        closeActivity();
                    }
                } else if (StringUtils.equals("1", code)) {
                    DialogUtils.createDialog(mContext, "温馨提示", msg, "立即修改", "", null, null).show();
                } else if (StringUtils.equals("2", code)) {
                    DialogUtils.createDialog(mContext, "温馨提示", msg, "立即修改", "确认使用", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, RebuildCustomerModifyActivity.class);
                            if (!StringUtils.isEmpty(mReceiveModel.getSafeReceiverPhone()) && !StringUtils.equals(receiveMobile, mReceiveModel.getReceiveMobile())) {
                                modifySafePhone();
                            } else {
                                closeActivity();
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * method desc：关闭页面，数据向activty传递值
     */
    private void closeActivity() {
        // Returns whatever the fields show now, so values filled by OCR, contacts or parsing are
        // sent even if unchanged by hand; the area goes out under "receiveActivity" and the street
        // under "detailAddress".
        String userPhone = et_phone.getText().toString().trim();
        String userName = et_name.getText().toString().trim();
        String detailAddress = et_address.getText().toString().trim();
        String addressDetail = et_detail_address.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("receiveMobile", userPhone);
        intent.putExtra("receiveName", userName);
        intent.putExtra("receiveActivity", detailAddress);
        intent.putExtra("detailAddress", addressDetail);
        intent.putExtra("safeReceiverPhone", safeReceiverPhone);
        // The caller must check for result code 200, not RESULT_OK, to pick up these extras.
        setResult(200, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Camera step: a path that is empty or missing on disk shows a toast; otherwise the photo
        // is sent to the same crop screen as album images, so both sources continue at the 203
        // branch below.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (CommonUtil.notNull(intent)) {
                boolean isPhotoed = intent.getBooleanExtra("isPhotoed", false);
                if (isPhotoed) {
                    String imgPath = intent.getStringExtra("photoPathss");
                    if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
                        UIUtils.showToastSafe("图片加载失败");
                    } else {
                        CropImage.activity(Uri.fromFile(new File(imgPath))).setAllowRotation(false).setAllowFlipping(false).setAllowCounterRotation(false).setGuidelines(CropImageView.Guidelines.OFF).start(mContext);
                    }
                }
            }
        }
        // This switch tests resultCode, not requestCode, so the area chooser and map picker are
        // told apart by the result codes they finish with (13 and 1001). A camera result also
        // reaches case RESULT_OK but matches neither inner branch and does nothing more.
        switch (resultCode) {
            case RESULT_OK:
                //裁剪完成回调
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // The cropped file is decoded, Base64-encoded and sent for OCR with the
                    // loading dialog shown; a cached token is reused, otherwise a token is fetched
                    // first.
                    final Uri uri = CropImage.getActivityResult(intent).getUri();
                    final Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(uri.getPath());
                    final String content = Utils.bitmapToBase64(bitmap);
                    // Any earlier OCR call is cancelled so only the newest image can fill the
                    // form.
                    if (null != mCall) {
                        mCall.cancel();
                    }
                    mLoadingDialog.show();
                    if (TextUtils.isEmpty(OCRRequest.OCRTOKEN))
                        resolveImageWithToken(content);
                    else
                        resolveImage(content, OCRRequest.OCRTOKEN);
                } else if (requestCode == REQUEST_ADDRESS_BOOK_CODE) {
                    // getData stores the contact's name in mUserName and returns its phone rows;
                    // every row overwrites the phone field, so a contact with several numbers ends
                    // with the last one.
                    Cursor cursor = getData(intent);
                    if (CommonUtil.notNull(cursor)) {
                        while (cursor.moveToNext()) {
                            final String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                            et_name.setText(mUserName);
                            // Spaces and hyphens are removed, e.g. "123-4567 890" becomes
                            // "1234567890".
                            if (!phoneNumber.contains(" ") && !phoneNumber.contains("-")) {
                                et_phone.setText(phoneNumber);
                            } else {
                                String num = phoneNumber.replace(" ", "");
                                String str_num = num.replace("-", "");
                                et_phone.setText(str_num);
                            }
                        }
                        cursor.close();
                    } else {
                        // Picking a contact returns null here when the URI is missing, the query
                        // is null or the contact has no row; all are reported as the permission
                        // being off.
                        UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                UIUtils.showToastSafe("图片裁剪出错");
                break;
            case 13://所在区域定位
                // Area chooser result; the three names are stored and joined with commas for
                // display.
                mProvinceName = intent.getStringExtra("province_name");
                mCityName = intent.getStringExtra("city_name");
                mCountyName = intent.getStringExtra("county_name");
                et_address.setText(mProvinceName + "," + mCityName + "," + mCountyName);
                break;
            case 1001://地图定位
                // Map result: the street and building go into the street field, the provinces text
                // into the area field, and Flag becomes 2 so later parses keep name and phone.
                mStreetName = intent.getStringExtra("street_name");
                mArchName = intent.getStringExtra("architecture_name");
                city = intent.getStringExtra("city_name");
                String provinces = intent.getStringExtra("provinces");
                Flag = 2;
                et_address.setText(provinces);
                et_detail_address.setText(mArchName + mStreetName);
                break;
            default:
                break;

        }
    }

    private void resolveImageWithToken(final String content) {
        // Token stage of OCR: on success the returned data string is used as the token for
        // resolveImage, and mCall is replaced so dismissing the dialog cancels the running stage.
        mCall = OCRRequest.getOCRToken(new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(OCRResolveRes.ResolveContactInfo info, String data) {
                resolveImage(content, data);
            }

            @Override
            public void onFailure(String msg) {
                mLoadingDialog.dismiss();
                UIUtils.showToastSafe("解析失败");
            }
        });
    }

    private void resolveImage(String content, String token) {
        // The success callback posts to the UI thread before touching views; fields are filled
        // only when info is non-null.
        mCall = OCRRequest.getOCRImageText(content, token, new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(final OCRResolveRes.ResolveContactInfo info, String data) {
                if (CommonUtil.notNull(info)) {
                    // String.format prints missing parts as "null", e.g. a missing district gives
                    // "P C null", which savaData later refuses.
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
                // Shows the OCR service's message and dismisses the dialog, which also cancels
                // mCall through the dismiss listener.
                UIUtils.showToastSafe(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    private Cursor getData(Intent intent) {
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // No data URI, for example when the picker is left without a choice, yields null without
        // querying.
        Uri contactData = intent.getData();
        if (!CommonUtil.notNull(contactData)) {
            return null;
        }
        // managedQuery ties the contact cursor to this activity's lifecycle; only the first row is
        // read for the display name and contact id.
        Cursor cursor = managedQuery(contactData, null, null, null, null);
        if (CommonUtil.notNull(cursor)) {
            if (cursor.moveToFirst()) {
                //获取联系人的姓名
                mUserName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                //获取联系人的ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // 系统版本低于 14 时关闭游标
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
                // The phone-row cursor is a plain query that the caller owns; onActivityResult
                // closes it after reading all rows.
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        + " = " + contactId, null, null);
                return phone;
            }
        } else {
            UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
        }
        // 系统版本低于 14 时关闭游标
        if (Build.VERSION.SDK_INT < 14) {
            cursor.close();
        }
        return null;
    }

    /**
     * 展示客户信息
     *
     */
    private void showCustomerInfo(String cellname, String celphone, String cellprovince, String cellcity, String cellcountry, String customeraddress) {
        // Only non-empty name, phone and street values overwrite the fields; the area is always
        // the province, city and county joined with commas.
        if (!StringUtils.isEmpty(cellname))
            et_name.setText(cellname);
        if (!StringUtils.isEmpty(celphone))
            et_phone.setText(celphone);
        String customerAddress = cellprovince + "," + cellcity + "," + cellcountry;
        if (!StringUtils.isEmpty(customerAddress))
            et_address.setText(customerAddress);
        if (!StringUtils.isEmpty(customeraddress))
            et_detail_address.setText(customeraddress);
    }

    /**
     * Callback from SelectAddressPop; the chosen area string replaces the area field as given and
     * is not split into province, city and county.
     */
    @Override
    public void addressOnResults(String addressStr) {
        LogUtils.d(addressStr);
        et_address.setText(addressStr);
    }

    /**
     * 获取通讯录
     *
     * @param uri
     * @return
     */
    private Cursor getAddressBook(Uri uri) {
        // Same lookup as getData: the first contact row gives mUserName and the id used to query
        // phone rows, and the caller must close the returned cursor.
        ContentResolver resolver = getContentResolver();
        Cursor cursor = managedQuery(uri, null, null, null, null);
        if (CommonUtil.notNull(cursor)) {
            boolean flag = cursor.moveToFirst();
            if (flag) {
                //获取联系人的姓名
                mUserName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor cursor1 = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                return cursor1;
            }
        } else {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the area selector popup when the screen is destroyed.
        CommonUtil.release(mSelectAddressPop);
    }


    @Override
    public void onResults(String result) {

    }

    @Override
    protected void handRecogResult(String result) {

    }
}
