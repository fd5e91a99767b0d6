/*
 * Lets a courier edit the receiver's name, phone and address on an existing pickup order, then
 * sends the change to the server and writes it to the local order table. The order arrives as a
 * parcelable extra and fills the form. The fields can also be filled by parsing pasted text
 * (server parse with an on-device fallback), by text recognition on a photo or cropped album
 * image, by picking a contact, by a map pick or by an area picker. Saving runs a fixed chain of
 * callbacks: stop-area check, local validation, an optional cold-chain/COD support check, address
 * check, an optional safe-phone lookup, the modify request, then the local update and finish. Each
 * step starts only from the previous step's success callback, so the save button cannot skip any
 * of them.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.baidu.SpeechTool;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.StopAreaManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.CheckCodReq;
import com.prisalin.ralvodex.receiveModule.order.request.CustomerModifyReq;
import com.prisalin.ralvodex.receiveModule.order.response.CheckCodRes;
import com.prisalin.ralvodex.receiveModule.order.response.CustomerModifyRes;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click, address pop-up, speech and stop-area callbacks itself, so every one of
 * those results arrives as a method of this activity.
 */
public class CustomerModifyActivity extends BaseBaiduAsrRecogActivity
        implements View.OnClickListener,
        SelectAddressPop.SelectAddressResultsCallback,
        SpeechTool.ResultsCallback,
        StopAreaManager.StopAreaOnClickLister {

    /**
     * Request code for starting the contact picker and for matching its reply in
     * onActivityResult.
     */
    private static final int REQUEST_ADDRESS_BOOK_CODE = 1000;
    private static final String VOICE_ADDRESS = "voiceAddress";
    private static final String VOICE_MOBILE = "voiceMobile";
    // 1: parse the pasted text, 2: address picked on the map
    private int Flag;
    private Button baidu_specch_button;
    private Button btnSave;
    private Button btn_image_analysis;
    private Button btn_intelligence_analysis;
    private CenterDialog centerDialog;
    private String city;
    private EditText et_address;
    private ContainsEmojiEditText et_content;
    private EditText et_detail_address;
    private EditText et_name;
    private EditText et_phone;
    private ImageView img_address_list;
    private ImageView iv_sel_location;
    private ImageView iv_show;
    private LinearLayout ll_show;
    private BaseActivity mActivity;
    private String mArchName;
    /**
     * The OCR call in flight, either the token fetch or the text request. It is cancelled before a
     * new image is sent and whenever the loading dialog is dismissed.
     */
    private Call mCall;
    private CheckAddressManager mCheckAddressManager;
    private String mCityName;
    private String mCountyName;
    private IntelligenceUtils mIntelligenceUtils;
    /**
     * Holds the result of the most recent isHasStoragePermission call for whatever permission it
     * was given (contacts or microphone). Callers read it right after the check.
     */
    private boolean mIsOpenStoragePermission;
    /**
     * Shown while an image is being read; its dismiss listener cancels mCall.
     */
    private LoadingDialog mLoadingDialog;
    private String mProvinceName;
    /**
     * The order being edited, read from the intent in init. initData, the save chain and
     * updateAddRess all dereference it, so the activity must be started with this extra.
     */
    private ReceiveModel mReceiveModel;
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    private int mRestLength;
    /**
     * Created in init and released in onDestroy.
     */
    private SelectAddressPop mSelectAddressPop;
    private String mStreetName;
    private UserInfo mUserInfo;
    /**
     * Display name of the last picked contact, set by getData and getAddressBook and copied into
     * the name field for each phone row.
     */
    private String mUserName;
    /**
     * Phone captured when saving. checkAddress sends it, and the address-check callback compares
     * it with the order's stored mobile to decide whether a safe phone must be fetched.
     */
    private String receiveMobile;
    private AnimationDrawable rocketAnimation;
    private SpeechTool speechTool;
    /**
     * First step of the save chain; it reports back through StopAreaSuccess.
     */
    private StopAreaManager stopAreaManager;
    private TextView tvTitle;
    private TextView tv_num;
    private String voiceType;
    /**
     * Equals the literal 124 used by callCamera and checked by onActivityResult for a finished
     * photo.
     */
    private final int REQUEST_CODE = 124;
    private String finalAddress = "";
    /**
     * Limit shared by the live counter under the parse box and the length check made before a
     * parse request.
     */
    private final int MAX_LENGTH = 100;
    /**
     * Handles the parse request sent by getNetWorkData. Every failure path (null response, null
     * body, result false, false message, network error) falls back to localAnalysis, so a parse
     * attempt ends either with filled fields or with the local parser's toast.
     */
    private HttpTask analysisAddressTask = new HttpTask<AnalysisAddressReq, AnalysisAddressRes>(mContext){
        @Override
        public void onTrueMsg(AnalysisAddressReq req, AnalysisAddressRes res) {
            if (!CommonUtil.notNull(res)) {
                CustomerModifyActivity.this.localAnalysis();
            } else if (!CommonUtil.notNull(res.getBody())) {
                CustomerModifyActivity.this.localAnalysis();
            } else {
                AnalysisAddressRes.AnalysisAddressResponse analysisAddressResponse = res.getBody();
                if (analysisAddressResponse.isResult()) {
                    AddressBean addressBean = CommonUtil.getAddressBean(analysisAddressResponse.getData(), CustomerModifyActivity.this.mIntelligenceUtils);
                    // Flag 1 means the text came from the parse box, so name, phone and address
                    // are all replaced. Any other value fills only the area and detail fields
                    // below.
                    if (1 == CustomerModifyActivity.this.Flag) {
                        CustomerModifyActivity.this.setAddressData(addressBean);
                        return;
                    }
                    CustomerModifyActivity.this.mProvinceName = addressBean.province;
                    CustomerModifyActivity.this.mCityName = addressBean.city;
                    CustomerModifyActivity.this.mCountyName = addressBean.area;
                    // The area is joined with commas here: province A, city B and county C give
                    // "A,B,C". setAddressData joins with spaces instead.
                    CustomerModifyActivity.this.et_address.setText(CustomerModifyActivity.this.mProvinceName + "," + CustomerModifyActivity.this.mCityName + "," + CustomerModifyActivity.this.mCountyName);
                    // When the parsed detail is empty, the building name from the last map pick is
                    // put in front of it; otherwise the parsed detail replaces the field.
                    if (StringUtils.isEmpty(addressBean.getDetail())) {
                        CustomerModifyActivity.this.et_detail_address.setText(CustomerModifyActivity.this.mArchName + addressBean.getDetail());
                        return;
                    }
                    CustomerModifyActivity.this.et_detail_address.setText(addressBean.getDetail());
                    return;
                }
                // A body whose result is false also falls back to the local parser.
                CustomerModifyActivity.this.localAnalysis();
            }
        }

        @Override
        public void onFalseMsg(AnalysisAddressReq analysisAddressReq, AnalysisAddressRes analysisAddressRes) {
            CustomerModifyActivity.this.localAnalysis();
        }

        @Override
        public void onErrorMsg(AnalysisAddressReq analysisAddressReq) {
            CustomerModifyActivity.this.localAnalysis();
        }
    };
    /**
     * Looks up a safe phone for the receiver. Whatever the outcome, every callback goes on to
     * toModifyOrderInfo, so a failed lookup never stops the save. Only a full success with data
     * overwrites safeReceiverPhone.
     */
    private final HttpTask mSafeMobileTask = new HttpTask<SafeMobileReq, SafeMobileRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override 
        public void onTrueMsg(SafeMobileReq req, SafeMobileRes res) {
            // Success needs all four conditions: the success flag, a body, result true and
            // non-null data.
            if (res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                SafeMobileRes.SafeMobileResponse.DataBean dataBean = res.getBody().getData();
                LogUtils.d("MyOrderDetailActivity", "加载安全手机号成功");
                CustomerModifyActivity.this.safeReceiverPhone = dataBean.getSafeReceiverPhone();
                CustomerModifyActivity.this.toModifyOrderInfo();
                return;
            }
            LogUtils.d("MyOrderDetailActivity", "加载安全手机号失败");
            CustomerModifyActivity.this.toModifyOrderInfo();
        }

        @Override 
        public void onFalseMsg(SafeMobileReq req, SafeMobileRes res) {
            LogUtils.d("MyOrderDetailActivity", "加载安全手机号失败false");
            CustomerModifyActivity.this.toModifyOrderInfo();
        }

        @Override 
        public void onErrorMsg(SafeMobileReq req) {
            LogUtils.d("MyOrderDetailActivity", "加载安全手机号失败error");
            CustomerModifyActivity.this.toModifyOrderInfo();
        }
    };
    /**
     * Set by savaData to the order's own safe phone while the mobile is unchanged, and to empty
     * for a changed mobile until a successful safe-phone lookup fills it. toModifyOrderInfo sends
     * it and updateAddRess stores it on the order.
     */
    private String safeReceiverPhone = "";

    @Override
    protected void handRecogResult(String content) {
    }

    /**
     * Opens a full-screen sheet (both sizes -1, match parent) anchored at the bottom (gravity 80)
     * with camera, album and cancel options. The window behind is dimmed to 0.8 alpha while it
     * shows, and the dismiss listener restores 1.0 however the sheet closes.
     */
    private void showPopWin() {
        View contentView = mContext.getLayoutInflater().inflate(R.layout.pop_window_choose_headportrait, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.8f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(this.iv_show, 80, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public void onDismiss() {
                CustomerModifyActivity.this.backgroundAlpha(1.0f);
            }
        });
        TextView tv_photograph = (TextView) contentView.findViewById(R.id.tv_photograph);
        final TextView tv_select_from_album = (TextView) contentView.findViewById(R.id.tv_select_from_album);
        final Button cancel = (Button) contentView.findViewById(R.id.cancel);
        // This hides the save-photo entry of the shared layout on this screen.
        contentView.findViewById(R.id.tv_save_photo).setVisibility(View.GONE);
        // Each listener does its real work in onClick0 and wraps it in the click-timing and
        // analytics calls. The same pattern repeats for every listener in this file.
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            private void onClick0(View view) {
                CustomerModifyActivity.this.callCamera();
                popupWindow.dismiss();
            }

            @Override 
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CustomerModifyActivity.class);
                onClick0(v);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_select_from_album.setOnClickListener(new View.OnClickListener() {
            private void onClick0(View view) {
                tv_select_from_album.setTextColor(CustomerModifyActivity.this.getResources().getColor(R.color.prisalin_text_new));
                CustomerModifyActivity.this.callAlbum();
                popupWindow.dismiss();
            }

            @Override 
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CustomerModifyActivity.class);
                onClick0(v);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            private void onClick0(View view) {
                if (CommonUtil.notNull(popupWindow) && popupWindow.isShowing()) {
                    cancel.setTextColor(CustomerModifyActivity.this.getResources().getColor(R.color.prisalin_text_new));
                    popupWindow.dismiss();
                }
            }

            @Override 
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CustomerModifyActivity.class);
                onClick0(v);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the sheet's root view outside the option views closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            private void onClick0(View view) {
                popupWindow.dismiss();
            }

            @Override 
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CustomerModifyActivity.class);
                onClick0(v);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Devices whose model string contains "MX" use the signing camera screen; all others use the
     * custom camera with compression turned off. Both are started with request code 124, the value
     * onActivityResult checks for a finished photo.
     */
    private void callCamera() {
        Intent intent;
        if (Build.MODEL.contains("MX")) {
            intent = new Intent(this.mContext, PhotographForSignActivity.class);
        } else {
            intent = new Intent(this.mContext, CameraActivity.class);
            intent.putExtra("isCompress", false);
        }
        startActivityForResult(intent, 124);
    }

    /**
     * Starts the crop screen with its own image picker, with rotation and flipping turned off and
     * guidelines hidden. The crop result comes back to onActivityResult.
     */
    private void callAlbum() {
        CropImage.activity().setAllowRotation(false).setAllowFlipping(false).setAllowCounterRotation(false).setGuidelines(CropImageView.Guidelines.OFF).start(this.mContext);
    }

    /**
     * Compares checkSelfPermission with PackageManager.PERMISSION_GRANTED and stores the
     * answer in mIsOpenStoragePermission instead of returning it. It only checks the permission
     * and never requests it.
     */
    public void isHasStoragePermission(String permission) {
        this.mIsOpenStoragePermission = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", this.mIsOpenStoragePermission + "");
    }

    /**
     * Setup order: the layout is set, the order model is read from the intent, the helpers are
     * built, and the address-check listener is registered before any save can start.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_customer_modify);
        this.mActivity = this;
        this.mSelectAddressPop = new SelectAddressPop();
        this.mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this);
        this.mUserInfo = CommonUtil.getCurrentUser();
        this.speechTool = new SpeechTool();
        this.mReceiveModel = (ReceiveModel) getIntent().getParcelableExtra("mReceiveModel");
        this.mCheckAddressManager = new CheckAddressManager(this.mContext);
        this.mIntelligenceUtils = new IntelligenceUtils(this);
        this.mLoadingDialog = new LoadingDialog(this);
        // Closing the loading dialog, whether the user closes it or the OCR callbacks do, cancels
        // the OCR call still in flight, so a late result cannot write into the form.
        this.mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialog) {
                if (CustomerModifyActivity.this.mCall != null) {
                    CustomerModifyActivity.this.mCall.cancel();
                }
            }
        });
        // Must run before any save, because the address check reports back only through the
        // listener registered here.
        initCheckAddress();
        this.stopAreaManager = new StopAreaManager(this.mContext);
        this.stopAreaManager.StopAreaOnClickLister(this);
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
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.et_name = (EditText) findViewById(R.id.et_name);
        this.et_phone = (EditText) findViewById(R.id.et_phone);
        this.et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        this.iv_sel_location = (ImageView) findViewById(R.id.iv_sel_location);
        this.et_address = (EditText) findViewById(R.id.et_address);
        this.btnSave = (Button) findViewById(R.id.btn_save);
        this.img_address_list = (ImageView) findViewById(R.id.img_address_list);
        this.baidu_specch_button = (Button) findViewById(R.id.baidu_specch_button);
        this.btn_intelligence_analysis = (Button) findViewById(R.id.btn_intelligence_analysis);
        this.btn_image_analysis = (Button) findViewById(R.id.btn_image_analysis);
        this.iv_show = (ImageView) findViewById(R.id.iv_show);
        this.ll_show = (LinearLayout) findViewById(R.id.ll_show);
        this.tv_num = (TextView) findViewById(R.id.tv_num);
        this.et_content = (ContainsEmojiEditText) findViewById(R.id.et_content);
        this.et_content.setNeedRedText(true);
        this.et_content.addTextChangedListener(new TextWatcher() {
            @Override 
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override 
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Counts the parse-box text including surrounding spaces. For example, 37 characters
            // shows "37/100" in black and 101 shows "101/100" in red (-65536 is opaque red,
            // -16777216 opaque black).
            @Override 
            public void afterTextChanged(Editable s) {
                int length = CustomerModifyActivity.this.et_content.getText().toString().length();
                String strNum = length + "/" + CustomerModifyActivity.this.MAX_LENGTH;
                if (length > CustomerModifyActivity.this.MAX_LENGTH) {
                    CustomerModifyActivity.this.tv_num.setTextColor(-65536);
                } else {
                    CustomerModifyActivity.this.tv_num.setTextColor(-16777216);
                }
                CustomerModifyActivity.this.tv_num.setText(strNum);
            }
        });
        // Lets the multi-line box scroll inside a scrolling parent. While the box can scroll, the
        // parent is asked not to intercept, and on ACTION_UP (1) that request is released.
        // Returning false always leaves the event to the EditText itself.
        this.et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_content && canVerticalScroll(CustomerModifyActivity.this.et_content)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == 1) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    return false;
                }
                return false;
            }

            // The scroll range is the layout height minus the visible text height. Example: layout
            // 600 px, view 300 px and paddings of 20 and 20 leave 260 visible and a range of 340;
            // at scrollY 0 the test 0 < 339 is true. A range of 0 returns false, and a shorter
            // text gives a negative range that also fails the test.
            private boolean canVerticalScroll(EditText editText) {
                int scrollY = editText.getScrollY();
                int scrollRange = editText.getLayout().getHeight() - ((editText.getHeight() - editText.getCompoundPaddingTop()) - editText.getCompoundPaddingBottom());
                if (scrollRange == 0) {
                    return false;
                }
                return scrollY > 0 || scrollY < scrollRange - 1;
            }
        });
        initData();
        initClickLister();
    }

    protected void initClickLister() {
        this.iv_sel_location.setOnClickListener(this);
        this.et_address.setOnClickListener(this);
        this.btnSave.setOnClickListener(this);
        this.baidu_specch_button.setOnClickListener(this);
        this.btn_intelligence_analysis.setOnClickListener(this);
        this.btn_image_analysis.setOnClickListener(this);
        this.img_address_list.setOnClickListener(this);
    }

    /**
     * Fills the form from the order. The stored receiver city string goes into the area field and
     * the stored receiver address into the detail field.
     */
    private void initData() {
        this.et_name.setText(this.mReceiveModel.getReceiverName());
        this.et_phone.setText(this.mReceiveModel.getReceiverMobile());
        this.et_address.setText(this.mReceiveModel.getReceiverCity());
        this.et_detail_address.setText(this.mReceiveModel.getReceiverAddress());
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The timing call opened here is closed at the bottom of the method; branches that return
        // early close it themselves.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_clear:
                this.et_content.setText("");
                break;
            case R.id.iv_show:
                // The "analysis" preference defaults to true and flips on every tap, so the
                // panel's open or closed state is kept across screens.
                if (SPController.getInstance().getBooleanValue("analysis", true)) {
                    this.iv_show.setImageResource(R.drawable.express_open_icon);
                    this.ll_show.setVisibility(View.VISIBLE);
                    SPController.getInstance().setBooleanValue("analysis", false);
                    break;
                } else {
                    this.ll_show.setVisibility(View.GONE);
                    this.iv_show.setImageResource(R.drawable.express_closed_icon);
                    SPController.getInstance().setBooleanValue("analysis", true);
                    break;
                }
            case R.id.iv_sel_location:
                Intent intent = new Intent(this, BaiduMapActivity.class);
                intent.putExtra("address", this.et_address.getText().toString().trim());
                // The current area text is passed to the map screen; the pick comes back through
                // onActivityResult.
                startActivityForResult(intent, 1001);
                break;
            case R.id.img_address_list:
                // Reuses the storage-named helper for the contacts permission. When it is not
                // granted, a dialog points to the settings and no picker is started.
                isHasStoragePermission("android.permission.READ_CONTACTS");
                if (!this.mIsOpenStoragePermission) {
                    PermissionUtils.showAlertDialog(this, "通讯录权限被拒绝", "权限管理-->打开通讯录的权限");
                    break;
                } else {
                    Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent2, REQUEST_ADDRESS_BOOK_CODE);
                    break;
                }
            case R.id.btn_save:
                String address = this.et_address.getText().toString().trim();
                String detail = this.et_detail_address.getText().toString().trim();
                // The save button does not save directly. It asks the stop-area manager to compare
                // the order's old city plus address with the new area plus detail, and the save
                // continues in StopAreaSuccess.
                this.stopAreaManager.getStopArea(0, this.mReceiveModel.getReceiverCity() + this.mReceiveModel.getReceiverAddress(), address + detail);
                break;
            case R.id.btn_image_analysis:
                showPopWin();
                break;
            case R.id.btn_intelligence_analysis:
                String content = this.et_content.getText().toString().trim();
                // Commas are stripped only for the checks, so input made only of commas, such as
                // ",,,", becomes empty and is rejected. The lowercase copy rejects text containing
                // "null" in any case, such as "NULL road". The length limit is tested on the
                // trimmed original with commas included.
                String deleteString = content.replaceAll("[,]", "").replaceAll("[,]", "");
                String defautContent = deleteString.toLowerCase();
                if (StringUtils.isEmpty(deleteString)) {
                    UIUtils.showToastSafe("请输入要解析内容");
                    // These end calls repeat here because the return skips the ones at the bottom
                    // of the method.
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (defautContent.contains("null")) {
                    UIUtils.showToastSafe("解析内容包含特殊字符");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (content.length() > this.MAX_LENGTH) {
                    UIUtils.showToastSafe("解析内容不能超过" + this.MAX_LENGTH + "个字符");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    // Flag 1 tells the parse callbacks to replace the whole form with the result.
                    this.Flag = 1;
                    getNetWorkData(content);
                    break;
                }
            case R.id.et_address:
                // The area picker's reply is matched in onActivityResult by result code 13, not by
                // this request code.
                startActivityForResult(new Intent(this.mContext, ChooseAreaAddressActivity.class), 13);
                break;
            case R.id.baidu_specch_button:
                // Same check as the contacts case, here for the microphone, before speech
                // recognition starts.
                isHasStoragePermission("android.permission.RECORD_AUDIO");
                if (!this.mIsOpenStoragePermission) {
                    PermissionUtils.showAlertDialog(this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
                    break;
                } else {
                    startAsrRecognition();
                    break;
                }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wraps the parse-box text, commas kept, in a request and posts it asynchronously; the reply
     * goes to analysisAddressTask.
     */
    private void getNetWorkData(String content) {
        AnalysisAddressReq req = new AnalysisAddressReq();
        AnalysisAddressReq.AnalysisAddressRequest requestBean = new AnalysisAddressReq.AnalysisAddressRequest();
        requestBean.setAddress(content);
        req.setData(requestBean);
        this.analysisAddressTask.sendPostJsonAsyncRequest("C265", req, true);
    }

    /**
     * Replaces every form field with the parse result and clears any field whose value is null.
     * The area field is built as "province city area" with spaces and is filled only when the area
     * part is present. For example, a null area clears the field even if the province and city
     * were found.
     */
    private void setAddressData(AddressBean addressBean) {
        if (CommonUtil.notNull(addressBean.getName())) {
            this.et_name.setText(addressBean.getName());
        } else {
            this.et_name.setText("");
        }
        if (CommonUtil.notNull(addressBean.getPhone())) {
            this.et_phone.setText(addressBean.getPhone());
        } else {
            this.et_phone.setText("");
        }
        String province = addressBean.getProvince();
        this.mProvinceName = addressBean.getProvince();
        StringBuilder addr = new StringBuilder().append(province).append(" ");
        String city2 = addressBean.getCity();
        this.mCityName = addressBean.getCity();
        StringBuilder addr2 = addr.append(city2).append(" ");
        String countyName = addressBean.getArea();
        this.mCountyName = addressBean.getArea();
        StringBuilder addr3 = addr2.append(countyName);
        if (CommonUtil.notNull(addressBean.getArea())) {
            this.et_address.setText(addr3);
        } else {
            this.et_address.setText("");
        }
        if (CommonUtil.notNull(addressBean.getDetail())) {
            this.et_detail_address.setText(addressBean.getDetail());
        } else {
            this.et_detail_address.setText("");
        }
    }

    /**
     * Fallback parser used when the server parse fails. With Flag 1 the parse-box text is parsed
     * on a worker thread from the short pool and the result is posted back to the UI thread; a
     * null result or an exception only shows a toast. With any other Flag, the last map pick's
     * city and street are parsed on the calling thread and only the area and detail fields are
     * updated.
     */
    private void localAnalysis() {
        if (1 == this.Flag) {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final AddressBean addressBean = CustomerModifyActivity.this.mIntelligenceUtils.analysis(CustomerModifyActivity.this.et_content.getText().toString().trim());
                        if (CommonUtil.notNull(addressBean)) {
                            CustomerModifyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CustomerModifyActivity.this.setAddressData(addressBean);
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
            return;
        }
        // Parses the map pick's city followed directly by its street name.
        final AddressBean addressBean = this.mIntelligenceUtils.analysis(this.city + this.mStreetName);
        if (CommonUtil.notNull(addressBean)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomerModifyActivity.this.mProvinceName = addressBean.province;
                    CustomerModifyActivity.this.mCityName = addressBean.city;
                    CustomerModifyActivity.this.mCountyName = addressBean.area;
                    CustomerModifyActivity.this.et_address.setText(CustomerModifyActivity.this.mProvinceName + "," + CustomerModifyActivity.this.mCityName + "," + CustomerModifyActivity.this.mCountyName);
                    if (StringUtils.isEmpty(addressBean.getDetail())) {
                        CustomerModifyActivity.this.et_detail_address.setText(CustomerModifyActivity.this.mArchName + addressBean.getDetail());
                    } else {
                        CustomerModifyActivity.this.et_detail_address.setText(addressBean.getDetail());
                    }
                }
            });
        }
    }

    /**
     * Runs after the stop-area step. A second tap within 2000 ms under the "call_record" key is
     * refused. The sensitive-word check ends it with a toast. The checks below then end the save on
     * an empty area (commas ignored) or an area containing "null", and an empty phone ends it with
     * no message.
     */
    private void savaData() {
        if (CommonUtil.isFastDoubleClick(2000, "call_record")) {
            UIUtils.showToastSafe("小哥，您点击过快了，请2秒后再试！");
            return;
        }
        this.receiveMobile = this.et_phone.getText().toString().trim();
        this.safeReceiverPhone = StringUtils.equals(this.receiveMobile, this.mReceiveModel.getReceiverMobile()) ? this.mReceiveModel.getSafeReceiverPhone() : "";
        String name = this.et_name.getText().toString().trim();
        String address = this.et_address.getText().toString().trim();
        String detail = this.et_detail_address.getText().toString().trim();
        if (!CheckSensitiveManager.getInstance().checkSensitive(name) || !CheckSensitiveManager.getInstance().checkSensitive(detail)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("您的输入内容包含敏感词，请检查。");
            return;
        }
        String address2 = address.replaceAll("[,]", "").replaceAll("[,]", "");
        if (StringUtils.isEmpty(address2)) {
            UIUtils.showToastSafe("所在区域不能为空");
        } else if (address2.toLowerCase().contains("null")) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("所在区域包含特殊字符");
        } else if (StringUtils.isEmpty(this.receiveMobile)) {
        } else {
            // The cold-chain and COD flags choose the support check: cold chain plus COD sends
            // ("1","1"), cold chain alone ("1","0"), COD alone ("0","1"), and neither goes
            // straight to checkAddress. COD counts when the marking types contain "COD" or the
            // order type is cod, cod1, cod2 or order.
            if (CommonUtil.notNull(this.mReceiveModel.getMarkingTypes()) && this.mReceiveModel.getMarkingTypes().contains("COLD-CHAIN")) {
                if ((CommonUtil.notNull(this.mReceiveModel.getMarkingTypes()) && this.mReceiveModel.getMarkingTypes().contains("COD")) || "cod".equals(this.mReceiveModel.getOrderType()) || "cod1".equals(this.mReceiveModel.getOrderType()) || "cod2".equals(this.mReceiveModel.getOrderType()) || "order".equals(this.mReceiveModel.getOrderType())) {
                    checkColdChain(address, detail, "1", "1");
                    return;
                } else {
                    checkColdChain(address, detail, "1", "0");
                    return;
                }
            } else if ((CommonUtil.notNull(this.mReceiveModel.getMarkingTypes()) && this.mReceiveModel.getMarkingTypes().contains("COD")) || "cod".equals(this.mReceiveModel.getOrderType()) || "cod1".equals(this.mReceiveModel.getOrderType()) || "cod2".equals(this.mReceiveModel.getOrderType()) || "order".equals(this.mReceiveModel.getOrderType())) {
                checkColdChain(address, detail, "0", "1");
            } else {
                checkAddress(address, detail);
            }
        }
    }

    /**
     * Asks the server whether the receiver address supports cold chain and/or COD, as set by the
     * two "0"/"1" flags. A supportStatus of "0" continues to checkAddress with the same area and
     * detail. Any other status shows the server message and stops, and a reply without data does
     * nothing.
     */
    private void checkColdChain(final String area, final String detailAddress, final String coldChain, final String cod) {
        CheckCodReq req = new CheckCodReq();
        final CheckCodReq.CheckCodRequest checkCodRequest = new CheckCodReq.CheckCodRequest();
        checkCodRequest.setCheckColdChain(coldChain);
        checkCodRequest.setCheckCod(cod);
        checkCodRequest.setReceiverAddress(area + " " + detailAddress);
        // The employee, company, device and mobile come from the current user on each call, not
        // from the cached mUserInfo.
        checkCodRequest.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        checkCodRequest.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        checkCodRequest.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        checkCodRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        req.setData(checkCodRequest);
        new HttpTask<CheckCodReq, CheckCodRes>(this.mContext) {
            @Override 
            public void onTrueMsg(CheckCodReq req2, CheckCodRes res) {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getData())) {
                    if (StringUtils.equals("0", res.getBody().getData().getSupportStatus())) {
                        CustomerModifyActivity.this.checkAddress(area, detailAddress);
                    } else {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(res.getBody().getData().getMsg());
                    }
                }
            }

            @Override 
            public void onFalseMsg(CheckCodReq req2, CheckCodRes res) {
                super.onFalseMsg(req2, res);
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(res.getBody().getRemark());
            }

            @Override 
            public void onErrorMsg(CheckCodReq req2) {
                super.onErrorMsg(req2);
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("校验失败");
            }
        }.sendPostJsonAsyncRequest("C430", req, true);
    }

    /**
     * Joins area and detail with a space and passes them, together with the phone captured in
     * savaData, to the address manager. Its verdict arrives in the listener set by
     * initCheckAddress.
     */
    private void checkAddress(String address, String detailAddress) {
        this.mCheckAddressManager.checkAddress("type_receiver", address + " " + detailAddress, this.receiveMobile, null, "1", "0", null);
    }

    /**
     * Requests a safe phone using the order's stored sender mobile and the newly typed receiver
     * mobile. The reply is handled by mSafeMobileTask, which always goes on to
     * toModifyOrderInfo.
     */
    private void modifySafePhone() {
        SafeMobileReq req = new SafeMobileReq();
        SafeMobileReq.SafeMobileRequest requestBean = new SafeMobileReq.SafeMobileRequest();
        requestBean.setUserNo(this.mUserInfo.getEmpid());
        requestBean.setCompanyNo(this.mUserInfo.getCompany());
        requestBean.setDeviceNo(this.mUserInfo.getDev1());
        requestBean.setMobile(this.mUserInfo.getMobile());
        requestBean.setSenderMobile(this.mReceiveModel.getSenderMobile());
        requestBean.setReceiverMobile(this.receiveMobile);
        req.setData(requestBean);
        this.mSafeMobileTask.sendPostJsonAsyncRequest("C226", req, true);
    }

    private void initCheckAddress() {
        this.mCheckAddressManager.setOnCheckAddressLister(new CheckAddressManager.OnResultBack() {
            @Override
            public void resultBack(CustomerAddressInfo addressInfo, String type, String message, ImageView iv_show) {
                // Type "0" passes the check. Type "1" shows a dialog with only the modify button,
                // so the save stops there. Type "2" shows a warning whose confirm button continues
                // the save. Before continuing, a new safe phone is fetched only when the order
                // already has one and the typed mobile differs from the stored one; with a stored
                // safe phone and an unchanged mobile, the flow goes straight to the modify
                // request.
                if (StringUtils.equals("0", type)) {
                    if (!StringUtils.isEmpty(CustomerModifyActivity.this.mReceiveModel.getSafeReceiverPhone()) && !StringUtils.equals(CustomerModifyActivity.this.receiveMobile, CustomerModifyActivity.this.mReceiveModel.getReceiverMobile())) {
                        CustomerModifyActivity.this.modifySafePhone();
                        return;
                    } else {
                        CustomerModifyActivity.this.toModifyOrderInfo();
                        return;
                    }
                } else if (StringUtils.equals("1", type)) {
                    DialogUtils.createDialog(CustomerModifyActivity.this.mContext, "温馨提示", message, "立即修改", "", null, null).show();
                } else if (StringUtils.equals("2", type)) {
                    DialogUtils.createDialog(CustomerModifyActivity.this.mContext, "温馨提示", message, "立即修改", "确认使用", null, new View.OnClickListener() {
                        private void onClick0(View v) {
                            if (!StringUtils.isEmpty(CustomerModifyActivity.this.mReceiveModel.getSafeReceiverPhone()) && !StringUtils.equals(CustomerModifyActivity.this.receiveMobile, CustomerModifyActivity.this.mReceiveModel.getReceiverMobile())) {
                                CustomerModifyActivity.this.modifySafePhone();
                            } else {
                                CustomerModifyActivity.this.toModifyOrderInfo();
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, CustomerModifyActivity.class);
                            onClick0(v);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Builds the modify request from the edited form fields, order fields copied unchanged from
     * mReceiveModel, and the current safeReceiverPhone. Only a body reporting result true moves on
     * to updateAddRess. A false result shows the server remark, and every other outcome shows a
     * generic failure toast while the form stays open for another try.
     */
    private void toModifyOrderInfo() {
        CustomerModifyReq req = new CustomerModifyReq();
        CustomerModifyReq.CustomerModifyRequest requestBean = new CustomerModifyReq.CustomerModifyRequest();
        requestBean.setCompanyCode(this.mUserInfo.getCompany());
        requestBean.setEmpCode(this.mUserInfo.getEmpid());
        requestBean.setMobile(this.mUserInfo.getMobile());
        requestBean.setSendName(this.mReceiveModel.getSenderName());
        requestBean.setReceiveOrderId(this.mReceiveModel.getReceiveOrderId());
        requestBean.setReceiverName(this.et_name.getText().toString().trim());
        requestBean.setReceiverMobile(this.et_phone.getText().toString().trim());
        requestBean.setReceiverCity(this.et_address.getText().toString().trim());
        requestBean.setReceiverAddress(this.et_detail_address.getText().toString().trim());
        requestBean.setGoodsName(this.mReceiveModel.getGoodsName());
        requestBean.setWeight(this.mReceiveModel.getWeight());
        requestBean.setFreight(this.mReceiveModel.getFreight());
        requestBean.setSafeReceiverPhone(this.safeReceiverPhone);
        requestBean.setOrderId(this.mReceiveModel.getOrderId());
        requestBean.setOtherCharges(this.mReceiveModel.getOtherCharges());
        requestBean.setPremium(this.mReceiveModel.getPremium());
        requestBean.setOrderType(this.mReceiveModel.getOrderType());
        requestBean.setMarkingTypes(this.mReceiveModel.getMarkingTypes());
        requestBean.setMarkingInfos(this.mReceiveModel.getMarkingInfos());
        req.setData(requestBean);
        new HttpTask<CustomerModifyReq, CustomerModifyRes>(this) {
            @Override 
            public void onTrueMsg(CustomerModifyReq req2, CustomerModifyRes res) {
                if (!CommonUtil.notNull(res)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("修改失败");
                    return;
                }
                CustomerModifyRes.CustomerModifyResponse response = res.getBody();
                if (!CommonUtil.notNull(response)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("修改失败");
                } else if (response.isResult()) {
                    CustomerModifyActivity.this.updateAddRess();
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override 
            public void onFalseMsg(CustomerModifyReq req2, CustomerModifyRes res) {
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("修改失败");
            }

            @Override 
            public void onErrorMsg(CustomerModifyReq req2) {
                super.onErrorMsg(req2);
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("修改失败");
            }
        }.sendPostJsonAsyncRequest("C253", req, true);
    }

    /**
     * Copies the accepted edit into the in-memory order, clears its feed freight time and writes
     * it to the local table. It then posts one event carrying the updated order and one plain
     * refresh event before closing. The local row is written before either event is posted.
     */
    private void updateAddRess() {
        this.mReceiveModel.setReceiverName(this.et_name.getText().toString().trim());
        this.mReceiveModel.setReceiverMobile(this.et_phone.getText().toString().trim());
        this.mReceiveModel.setReceiverCity(this.et_address.getText().toString().trim());
        this.mReceiveModel.setReceiverAddress(this.et_detail_address.getText().toString().trim());
        this.mReceiveModel.setSafeReceiverPhone(this.safeReceiverPhone);
        this.mReceiveModel.setFeedFreightTime("");
        this.mReceiveModelDaoUtils.update(this.mReceiveModel);
        EventBus.getDefault().post(new EventCenter<>("refreshReceiveInfo", this.mReceiveModel));
        EventBus.getDefault().post(new EventCenter<>("customerNeedRefresh", "customerNeedRefresh"));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A finished photo (request 124, RESULT_OK, isPhotoed true) is sent to the crop screen; a
        // missing path or file ends here with a toast. Otherwise control falls through to the
        // result-code switch, where request 124 matches no branch.
        if (requestCode == 124 && resultCode == RESULT_OK && CommonUtil.notNull(intent) && intent.getBooleanExtra("isPhotoed", false)) {
            String photoPaths = intent.getStringExtra("photoPathss");
            if (!TextUtils.isEmpty(photoPaths) && new File(photoPaths).exists()) {
                CropImage.activity(Uri.fromFile(new File(photoPaths))).setAllowRotation(false).setAllowFlipping(false).setAllowCounterRotation(false).setGuidelines(CropImageView.Guidelines.OFF).start(this.mContext);
            } else {
                UIUtils.showToastSafe("图片加载失败");
                return;
            }
        }
        // The switch is on the result code. Under RESULT_OK (-1) the request code then selects
        // crop (203) or contact (1000). The other cases run only when a started screen returns 13,
        // 204 or 1001 as its result code.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // The cropped file is decoded and Base64-encoded. Any earlier OCR call is
                    // cancelled first, so only the newest image can fill the form.
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    Uri resultUri = result.getUri();
                    String imageBase64 = Utils.bitmapToBase64(BitmapFactoryInstrumentation.decodeFile(resultUri.getPath()));
                    if (this.mCall != null) {
                        this.mCall.cancel();
                    }
                    this.mLoadingDialog.show();
                    // With no cached OCR token, one is fetched first and then used; with a token,
                    // the image is sent at once.
                    if (TextUtils.isEmpty(OCRRequest.OCRTOKEN)) {
                        resolveImageWithToken(imageBase64);
                        break;
                    } else {
                        resolveImage(imageBase64, OCRRequest.OCRTOKEN);
                        break;
                    }
                } else if (requestCode == REQUEST_ADDRESS_BOOK_CODE) {
                    // getData returns the phone rows of the picked contact, or null when the pick
                    // had no data or no match.
                    Cursor cursor = getData(intent);
                    if (!CommonUtil.notNull(cursor)) {
                        UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
                        return;
                    }
                    // Every phone row overwrites the phone field, so when a contact has several
                    // numbers the last row wins. Spaces and dashes are removed, so "123 456-789"
                    // becomes "123456789". Column "data1" is the number column of the phone table.
                    while (cursor.moveToNext()) {
                        String phone = cursor.getString(cursor.getColumnIndex("data1")).trim();
                        this.et_name.setText(this.mUserName);
                        if (phone.contains(" ") || phone.contains("-")) {
                            String phone1 = phone.replace(" ", "").replace("-", "");
                            this.et_phone.setText(phone1);
                        } else {
                            this.et_phone.setText(phone);
                        }
                    }
                    cursor.close();
                    break;
                }
                break;
            case 13:
                // The picker returns province, city and county names, which are stored and shown
                // joined by commas.
                this.mProvinceName = intent.getStringExtra("province_name");
                this.mCityName = intent.getStringExtra("city_name");
                this.mCountyName = intent.getStringExtra("county_name");
                this.et_address.setText(this.mProvinceName + "," + this.mCityName + "," + this.mCountyName);
                return;
            case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                UIUtils.showToastSafe("图片裁剪出错");
                return;
            case 1001:
                // A map pick stores the street, building and city for localAnalysis and sets Flag
                // 2. It shows the returned province text as the area and the building name
                // followed by the street as the detail.
                this.mStreetName = intent.getStringExtra("street_name");
                this.mArchName = intent.getStringExtra("architecture_name");
                this.city = intent.getStringExtra("city_name");
                String provinces = intent.getStringExtra("provinces");
                this.Flag = 2;
                this.et_address.setText(provinces);
                this.et_detail_address.setText(this.mArchName + this.mStreetName);
                break;
        }
    }

    /**
     * Fetches an OCR token, then passes the new token straight to resolveImage. On failure the
     * loading dialog is closed and a toast is shown.
     */
    private void resolveImageWithToken(final String imagBase64) {
        this.mCall = OCRRequest.getOCRToken(new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(OCRResolveRes.ResolveContactInfo resolveInfo, String ocrToken) {
                CustomerModifyActivity.this.resolveImage(imagBase64, ocrToken);
            }

            @Override
            public void onFailure(String message) {
                CustomerModifyActivity.this.mLoadingDialog.dismiss();
                UIUtils.showToastSafe("解析失败");
            }
        });
    }

    /**
     * Sends the Base64 image with the token. On success the name, phone, province/city/district
     * (joined with spaces) and detail fill the form on the UI thread, where the loading dialog is
     * also closed. On failure the message is shown and the dialog is closed.
     */
    private void resolveImage(String imgBase64, String ocrToken) {
        this.mCall = OCRRequest.getOCRImageText(imgBase64, ocrToken, new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(final OCRResolveRes.ResolveContactInfo resolveInfo, String s) {
                if (CommonUtil.notNull(resolveInfo)) {
                    final String address = String.format("%s %s %s", resolveInfo.getProvince(), resolveInfo.getCity(), resolveInfo.getDistrict());
                    CustomerModifyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomerModifyActivity.this.et_name.setText(resolveInfo.getName());
                            CustomerModifyActivity.this.et_phone.setText(resolveInfo.getPhone());
                            CustomerModifyActivity.this.et_address.setText(address);
                            CustomerModifyActivity.this.et_detail_address.setText(resolveInfo.getDetail_address());
                            CustomerModifyActivity.this.mLoadingDialog.dismiss();
                        }
                    });
                } else {
                    CustomerModifyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomerModifyActivity.this.mLoadingDialog.dismiss();
                        }
                    });
                    UIUtils.showToastSafe("解析失败");
                }
            }

            @Override
            public void onFailure(String message) {
                UIUtils.showToastSafe(message);
                CustomerModifyActivity.this.mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Turns the picked contact URI into a cursor over that contact's phone rows. The display name
     * and _id are read from the first contact row; the name goes to mUserName and the id filters a
     * query on the phone table by contact_id. A null URI, a null cursor (with a toast) or an empty
     * cursor all return null.
     */
    private Cursor getData(Intent intent) {
        ContentResolver reContentResolverol = getContentResolver();
        Uri contactData = intent.getData();
        if (!CommonUtil.notNull(contactData)) {
            return null;
        }
        Cursor cursor = managedQuery(contactData, null, null, null, null);
        if (CommonUtil.notNull(cursor)) {
            if (cursor.moveToFirst()) {
                this.mUserName = cursor.getString(cursor.getColumnIndex("display_name"));
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                // The managed contact cursor is closed by hand only below API level 14.
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
                return reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
            }
        } else {
            UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
        }
        if (Build.VERSION.SDK_INT < 14) {
            cursor.close();
            return null;
        }
        return null;
    }

    /**
     * Fills only the fields whose values are non-empty. The comma-joined area string always
     * contains its two commas, so it never counts as empty and always replaces the area field.
     */
    private void showCustomerInfo(String name, String mobile, String provinceName, String cityName, String countyName, String address) {
        if (!StringUtils.isEmpty(name)) {
            this.et_name.setText(name);
        }
        if (!StringUtils.isEmpty(mobile)) {
            this.et_phone.setText(mobile);
        }
        String addressStr = provinceName + "," + cityName + "," + countyName;
        if (!StringUtils.isEmpty(addressStr)) {
            this.et_address.setText(addressStr);
        }
        if (!StringUtils.isEmpty(address)) {
            this.et_detail_address.setText(address);
        }
    }

    @Override
    public void onResults(String message) {
    }

    /**
     * Result from the address picker pop-up, written straight into the area field.
     */
    @Override
    public void addressOnResults(String address) {
        LogUtils.d(address);
        this.et_address.setText(address);
    }

    /**
     * Same contact-to-phone lookup as getData, but for a URI passed in directly. A null cursor
     * shows a toast, and an empty one returns null without a message.
     */
    private Cursor getAddressBook(Uri addressBook) {
        ContentResolver reContentResolverol = getContentResolver();
        Cursor cursor = managedQuery(addressBook, null, null, null, null);
        if (!CommonUtil.notNull(cursor)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
            return null;
        } else if (!cursor.moveToFirst()) {
            return null;
        } else {
            this.mUserName = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
            return phone;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtil.release(this.mSelectAddressPop);
    }

    /**
     * Position 0 goes straight to savaData. Any other position shows the returned tip in a
     * stop-delivery warning with confirm and cancel buttons, and only confirm continues the save.
     */
    @Override // com.prisalin.ralvodex.receiveModule.order.commonlogic.StopAreaManager.StopAreaOnClickLister
    public void StopAreaSuccess(int position, String tip, int type) {
        if (position != 0) {
            DialogUtils.createDialog(this.mContext, "停发提醒", tip, "确定", "取消", new View.OnClickListener() {
                private void onClick0(View v) {
                    CustomerModifyActivity.this.savaData();
                }

                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CustomerModifyActivity.class);
                    onClick0(v);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null).show();
        } else {
            savaData();
        }
    }
}
