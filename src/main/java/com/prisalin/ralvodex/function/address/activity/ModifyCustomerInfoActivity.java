/*
 * Edits one side of an order's contact (name, phone, a space-separated province/city/county field
 * and a detail address) and hands it back to the calling screen as a CustomerAddressInfo in the
 * result Intent. The form is prefilled from the order in the launch Intent. It can also be filled
 * from free text through AddressParser, from speech recognition, device location, a map pick, the
 * area chooser, a picked phone contact, or OCR on a cropped photo announced by a local broadcast.
 * On confirm, input is validated and the three area names are looked up for codes. Sender data
 * then finishes at once with result 4003, while receiver data first waits for an asynchronous
 * service-area reply and finishes with 4002. Fields such as pendingProvince, provinceName,
 * contactName, cropping and ocrCall carry state between these callbacks.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.baiduasr.BaseBaiduAsrRecogActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.LocationHelper;
import com.prisalin.ralvodex.common.util.AddressParser;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.io.address.StandAloneReq;
import com.prisalin.ralvodex.common.net.io.address.StandAloneRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.orc.OCRRequest;
import com.prisalin.ralvodex.common.orc.OCRResolveRes;
import com.prisalin.ralvodex.common.ui.helper.StatusBarCompat;
import com.prisalin.ralvodex.common.ui.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.model.AddressForm;
import com.prisalin.ralvodex.function.myClient.activity.BaiduMapActivity;
import com.prisalin.ralvodex.function.mytools.dialog.LoadingDialog;

import java.io.File;

import okhttp3.Call;

/**
 * 用于创建订单和改单下手动输入地址时，输入信息的录入界面，包括智能解析，语音录入，发寄件省市编码等系列功能
 */
@NBSInstrumented
public class ModifyCustomerInfoActivity extends BaseBaiduAsrRecogActivity implements com.prisalin.ralvodex.common.util.LocationHelper.LocationCallback
{
    /**
     * Read from the "orderDetailInfo" extra in init and dereferenced by fillFromOrder, so it must
     * be present whenever addressType is "receive" or "sender".
     */
    private OrderInfo orderInfo;
    /**
     * Either "receive" or "sender". It picks both the prefill source and the confirm path. Any
     * other value leaves the form blank, and a validated confirm then neither returns a result nor
     * finishes.
     */
    private String addressType;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText addressEditText;
    private EditText detailAddressEditText;
    private ContainsEmojiEditText contentEditText;
    private TextView countText;
    /**
     * Shown as the denominator of the counter. The intelligence-analysis button also rejects free
     * text longer than this.
     */
    private final int maxLength = 100;
    private LocationHelper locationHelper;
    private ImageView showIcon;
    private LinearLayout showLayout;
    private AddressDatabase areaCodeDao;
    /**
     * The first three are set by the area chooser, location, map pick and parser, while confirm
     * reads the area field's text instead. contactName is written by queryContact and read back in
     * onActivityResult.
     */
    private String provinceName, cityName, countyName, contactName;
    /**
     * Recomputed after every edit of the free-text box. No length filter is set on that box here,
     * so the value can go below zero.
     */
    private int remainingCount;
    private AddressParser addressParser;
    
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_modify_new_customerinfo);
        locationHelper = new LocationHelper(context);
        areaCodeDao = AddressDatabase.getInstance(context);
        addressParser = new AddressParser(this);
        // Registered on the application's local broadcast manager and unregistered in onDestroy;
        // the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(photoReceiver, intentFilter);
        orderInfo = getIntent().getParcelableExtra("orderDetailInfo");
        addressType = getIntent().getStringExtra("receive");
        
        loadingDialog = new LoadingDialog(this);
        // Any dismissal cancels the current OCR request: success, failure, or the user backing out
        // of the dialog. Cancelling an okhttp Call that has already finished has no effect.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ocrCall != null) ocrCall.cancel();
            }
        });

    }
    
    @Override
    protected void initTopBar()
    {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("编辑");
        setTopRightText(getResources().getString(R.string.bt_confirm));
        // The confirm text is routed into clickListener, where the R.id.tv_right case handles it,
        // so mTopRight must carry that id.
        mTopRight.setOnClickListener(clickListener);
    }
    
    @Override
    protected void initViews()
    {
        super.initViews();
        showIcon = (ImageView)findViewById(R.id.iv_show);
        countText = (TextView)findViewById(R.id.tv_num);
        TextView clearText = (TextView)findViewById(R.id.tv_clear);
        showLayout = (LinearLayout)findViewById(R.id.ll_show);
        nameEditText = (EditText)findViewById(R.id.et_name);
        phoneEditText = (EditText)findViewById(R.id.et_phone);
        addressEditText = (EditText)findViewById(R.id.et_address);
        detailAddressEditText = (EditText)findViewById(R.id.et_detail_address);
        
        // Android applies input filters to setText as well, so names and detail addresses written
        // by prefill or the parsers are also cut to 10 and 40 characters.
        nameEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        detailAddressEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
        ImageView imageView = (ImageView)findViewById(R.id.iv_sel_location);
        addressEditText.setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
        Button baiduAsrBtn = (Button)findViewById(R.id.baidu_specch_button);
        Button btnIntelligenceAnalysis = (Button)findViewById(R.id.btn_intelligence_analysis);
        Button btnImageAnalysis = (Button)findViewById(R.id.btn_image_analysis);
        // Speech results started from the speech button land in this box through handRecogResult,
        // replacing its text.
        contentEditText = (ContainsEmojiEditText)findViewById(R.id.et_content);
        contentEditText.setNeedRedText(true);
        // 初始化百度语音事件
        baiduAsrBtn.setOnClickListener(v -> startAsrRecognition());
        btnIntelligenceAnalysis.setOnClickListener(clickListener);
        btnImageAnalysis.setOnClickListener(clickListener);
        clearText.setOnClickListener(clickListener);
        showIcon.setOnClickListener(clickListener);
        contentEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Example: 23 characters give remainingCount 77 and the counter shows "77/100";
                // 105 characters show "-5/100".
                remainingCount = maxLength - contentEditText.getText().toString().length();
                countText.setText(new StringBuilder().append(remainingCount).append("/").append(maxLength));
            }
        });

        // Runs last because it writes into the EditTexts looked up above.
        fillFromOrder(); // 订单数据填充
    }
    
    /**
     * Copies name, phone, area text and detail from the order's receiver or sender entry into the
     * form. It also stores that entry's country, because the form has no country field and
     * buildAddressInfo needs one.
     */
    private void fillFromOrder()
    {
        // 如果属于收件人信息则进行收件人数据填充
        if (StringUtils2.equals("receive", addressType))
        {
            CustomerAddressInfo receiverAddressInfo = orderInfo.receiverAddressInfo;
            nameEditText.setText(receiverAddressInfo.getName());
            phoneEditText.setText(receiverAddressInfo.getPhone());
            addressEditText.setText(receiverAddressInfo.getAddress());
            detailAddressEditText.setText(receiverAddressInfo.getDetailAddress());
            country = orderInfo.receiverAddressInfo.country;
        }
        // 如果属于寄件人信息则进行发件信息填充
        else if (StringUtils2.equals("sender", addressType))
        {
            // The sender's name is shown but locked. It is still validated and returned unchanged.
            nameEditText.setEnabled(false);
            nameEditText.setFocusable(false);
            CustomerAddressInfo senderAddressInfo = orderInfo.senderAddressInfo;
            nameEditText.setText(senderAddressInfo.getName());
            phoneEditText.setText(senderAddressInfo.getPhone());
            addressEditText.setText(senderAddressInfo.getAddress());
            detailAddressEditText.setText(senderAddressInfo.getDetailAddress());

            country = orderInfo.senderAddressInfo.country;
        }
    }
    
    /**
     * Never edited on this screen. It is taken from the order by fillFromOrder and written into
     * every built CustomerAddressInfo; it stays null when addressType matches neither side.
     */
    private String country;
    
    /**
     * Reads the four text fields at the moment of the call, not at confirm time. In the receiver
     * path it runs after the async reply, so edits made while the request is pending end up in the
     * result. Province, city and county come from the arguments rather than the area field.
     */
    private CustomerAddressInfo buildAddressInfo(String province, String city, String county)
    {
        CustomerAddressInfo addressInfo = new CustomerAddressInfo();
        addressInfo.setName(nameEditText.getText().toString().trim());
        addressInfo.setPhone(phoneEditText.getText().toString().trim());
        addressInfo.setAddress(addressEditText.getText().toString().trim());
        addressInfo.setDetailAddress(detailAddressEditText.getText().toString().trim());
        addressInfo.setProvince(province);
        addressInfo.setCity(city);
        addressInfo.setCounty(county);
        addressInfo.setCountry(country);
        return addressInfo;
    }
    
    @Override
    protected void handRecogResult(String result)
    {
        contentEditText.setText(result);
        // setText puts the cursor at the start, so it is moved past the last character to let the
        // user keep typing after the recognized text.
        contentEditText.setSelection(result.length()); //将光标移至文字末尾
    }
    
    /**
     * Hold the area names sent in the latest service-area request, so the reply handler and the
     * out-of-service dialog can rebuild the address. A second confirm before the first reply
     * overwrites them.
     */
    private String pendingProvince;
    private String pendingCity;
    private String pendingCounty;
    
    private void checkServiceArea(String province, String city, String county)
    {
        
        this.pendingProvince = province;
        this.pendingCity = city;
        this.pendingCounty = county;
        
        StandAloneReq standAloneReq = new StandAloneReq();
        // The request is built from the three arguments, which are also stored for the async
        // reply.
        StandAloneReq.StandAloneRequest standAloneRequest = new StandAloneReq.StandAloneRequest(StatusBarCompat.generateRid(), StatusBarCompat.getAreaCode(county), province + city + county);
        standAloneReq.setData(standAloneRequest);
        // Posted asynchronously; this method returns at once and the outcome arrives in
        // standAloneCallback.
        standAloneCallback.sendPostStringAsyncRequest("C094", standAloneReq, true);
    }
    
    /**
     * Handles the service-area reply in three ways. An in-area reply returns the address with
     * result 4002. An out-of-area reply lets the user keep it anyway. A missing or failed body
     * asks the user in a dialog.
     */
    private final HttpTask2<StandAloneReq, StandAloneRes> standAloneCallback = new HttpTask2<StandAloneReq, StandAloneRes>(this)
    {
        @Override
        public void onTrueMsg(StandAloneReq standAloneReq, StandAloneRes standAloneRes)
        {
            StandAloneRes.StandAloneResponse body = standAloneRes.getBody();
            if (CommonUtils2.notNull(body) && body.isResult())
            {
                StandAloneRes.StandAloneResponse.DataBean standAloneData = body.getData();
                if (CommonUtils2.notNull(standAloneData))
                {
                    // isSend true means the area is served, so the address is returned right away.
                    // Otherwise the user decides in showOutOfServiceDialog.
                    if (standAloneData.isSend())
                    {
                        CustomerAddressInfo addressInfo = buildAddressInfo(pendingProvince, pendingCity, pendingCounty);
                        Intent intent = new Intent();
                        intent.putExtra("info", addressInfo);
                        setResult(4002, intent);
                        finish();
                    }
                    else
                    {
                        showOutOfServiceDialog(pendingProvince, pendingCity, pendingCounty);
                    }
                }
                else
                {
                    // The call succeeded but carried no data, so only a toast is shown and the
                    // form stays open for another try.
                    ToastUtils.showToastSafe("超区检测失败");
                }
            }
            else
            {
                // Reached when the body is null or its result flag is false. Both buttons of this
                // dialog only dismiss it, so the screen stays open and nothing is returned from
                // here.
                dialog = new CustomDialog2(context);
                dialog.setTitle(getResources().getString(R.string.dialog_hint));
                dialog.setMessage("超区检测失败，是否添加？");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        
                        if (dialog != null)
                        {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        
                        if (dialog != null)
                        {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }
        
        @Override
        public void onFalseMsg(StandAloneReq standAloneReq, StandAloneRes standAloneRes)
        {
            ToastUtils.showToastSafe(standAloneRes.getMsg(), "超区检测失败");
        }
        
        @Override
        public void onErrorMsg(StandAloneReq o)
        {
            // Network errors fall back to HttpTask2's own handling, so no result is set and the
            // form stays open.
            super.onErrorMsg(o);
        }
    };
    
    /**
     * Confirming keeps an out-of-service receiver address and returns the same 4002 result as an
     * in-area one. Cancel leaves the user on the form to change it.
     */
    private void showOutOfServiceDialog(final String pendingProvince, final String pendingCity, final String pendingCounty)
    {
        // Shares the inherited dialog field with the failure dialog in standAloneCallback, so
        // onDestroy dismisses whichever was assigned last.
        dialog = new CustomDialog2(context);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.dialog_address_is_out));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CustomerAddressInfo addressInfo = buildAddressInfo(pendingProvince, pendingCity, pendingCounty);
                Intent intent = new Intent();
                intent.putExtra("info", addressInfo);
                setResult(4002, intent);
                finish();
                // finish only schedules teardown, so the dismissal below still runs.
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    
    /**
     * 信息验证
     * @param nameEditText 姓名
     * @param phoneEditText 手机号
     * @param addressEditText 省市区
     * @param detailAddressEditText 详细地址
     * @return true: 通过信息验证 false: 未通过信息验证
     */
    private boolean validateInput(EditText nameEditText, EditText phoneEditText, EditText addressEditText, EditText detailAddressEditText)
    {
        // Checks run in a fixed order: name, phone, area, detail. The first failure shows its
        // message, focuses that field where a focus call follows, and returns false. A null
        // EditText argument skips its check.
        boolean result = false;
        // 姓名验证
        if (CommonUtils2.notNull(nameEditText))
        {
            String name = nameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(name))
            {
                ToastUtils.showToastSafe(UiMessages.nameEmpty);
                nameEditText.requestFocus();
                return result;
            }
            else
            {
                if (InputTextHelper.hasEmoji("姓名", name))
                {
                    return result;
                }
            }
        }
        // 手机号验证
        if (CommonUtils2.notNull(phoneEditText))
        {
            String phone = phoneEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phone))
            {
                ToastUtils.showToastSafe(UiMessages.phoneEmpty);
                phoneEditText.requestFocus();
                return result;
            }
            else
            {
                // Non-empty phone text must also pass BarCodeChecker.checkMobile.
                if (!BarCodeChecker.checkMobile(phone, true))
                {
                    ToastUtils.showToastSafe(UiMessages.phoneUnavailable);
                    phoneEditText.requestFocus();
                    return result;
                }
            }
        }
        // 省市区验证
        if (CommonUtils2.notNull(addressEditText))
        {
            String address = addressEditText.getText().toString().trim();
            if (TextUtils.isEmpty(address))
            {
                ToastUtils.showToastSafe(UiMessages.addressEmpty);
                addressEditText.requestFocus();
                return result;
            }
        }
        // 详细地址验证
        if (CommonUtils2.notNull(detailAddressEditText))
        {
            String detailAddress = detailAddressEditText.getText().toString().trim();
            if (TextUtils.isEmpty(detailAddress))
            {
                ToastUtils.showToastSafe(UiMessages.detailAddressEmpty);
                detailAddressEditText.requestFocus();
                return result;
            }
            else
            {
                if (InputTextHelper.hasEmoji("详细地址", detailAddress))
                {
                    return result;
                }
            }
        }
        
        result = true;
        return result;
    }
    
    private final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // -----------------------------------改单或建单页面---------------------------------------
                case R.id.tv_right: // 确认修改
                    // Nothing is looked up or returned until every field passes validation.
                    if (!validateInput(nameEditText, phoneEditText, addressEditText, detailAddressEditText))
                    {
                        return;
                    }
                    String addressString = addressEditText.getText().toString().trim();
                    // Splits on a space or on one or two dots. Example: "浙江省 杭州市 西湖区" gives three
                    // parts. Every area text this screen writes itself uses single spaces.
                    String[] addressGroup = StringUtils2.splitBySpaceOrOneDotOrDoubleDot(addressString);
                    String areaCodeAllInfo = "";
                    
                    // With fewer than three parts the code string stays empty and the toast below
                    // fires. With more parts, only the first three are used.
                    if(3 <= addressGroup.length)
                    {
                        areaCodeAllInfo = areaCodeDao.getCodes(addressGroup[0], addressGroup[1], addressGroup[2]);
                    }
                    
                    if (StringUtils2.isEmpty(areaCodeAllInfo))
                    {
                        ToastUtils.showToastSafe("省市区编码异常，请手动选择省市区");
                        return;
                    }
                    
                    // The lookup returns one colon-separated string, and exactly three codes are
                    // expected. Any other count ends in the same toast asking for a manual area
                    // choice.
                    String[] areaCodeGroup = areaCodeAllInfo.split("\\:");
                    
                    if (3 == areaCodeGroup.length)
                    {
                        if(!StringUtils2.equals("31", areaCodeGroup[0]) &&
                                !StringUtils2.equals("01", areaCodeGroup[1]) &&
                                !StringUtils2.equals("18", areaCodeGroup[2]))
                        {
                            // Built before the branch but used only by the sender path. The
                            // receiver path rebuilds the address after the async reply with the
                            // same three names.
                            CustomerAddressInfo addressInfo = buildAddressInfo(addressGroup[0], addressGroup[1], addressGroup[2]);
                            Intent intent = new Intent();
                            // 收件人信息需要先进行超区检测
                            if (StringUtils2.equals("receive", addressType))
                            {
                                // The receiver path does not finish here. The result is set later
                                // by standAloneCallback or by the out-of-service dialog.
                                checkServiceArea(addressGroup[0], addressGroup[1], addressGroup[2]);
                            }
                            else if (StringUtils2.equals("sender", addressType))
                            {
                                intent.putExtra("info", addressInfo);
                                // Sender results use 4003, distinct from the 4002 used for
                                // receiver results.
                                setResult(4003, intent);
                                finish();
                            }
                        }
                        else
                        {
                            ToastUtils.showToastSafe("省市区编码异常，请手动选择省市区");
                            return;
                        }
                    }
                    else
                    {
                        ToastUtils.showToastSafe("省市区编码异常，请手动选择省市区");
                        return;
                    }
                    break;
                case R.id.et_address: // 省市区选择
                    // Request code 13. onActivityResult reads the chosen names in its case 13,
                    // which is selected by the result code.
                    startActivityForResult(new Intent(context, ChooseAreaAddressActivity.class), 13);
                    break;
                case R.id.iv_sel_location: // 地址定位
                    // Starts a location fix on every tap; the fix arrives in onLocationSuccess. If
                    // the area field is non-empty, the map screen also opens with that text under
                    // request code 1001.
                    locationHelper.startLocation(ModifyCustomerInfoActivity.this);
                    String address = addressEditText.getText().toString().trim();
                    if (StringUtils2.equals(address, ""))
                    {
                        return;
                    }
                    Intent intent = new Intent(ModifyCustomerInfoActivity.this, BaiduMapActivity.class);
                    intent.putExtra("address", address);
                    startActivityForResult(intent, 1001);
                    break;
                case R.id.iv_show:
                    // The "analysis" preference defaults to true. The first tap therefore shows
                    // the free-text panel and stores false; the next tap hides it and stores true
                    // again.
                    if (SharedPrefs.getInstance().getBooleanValue("analysis", true))
                    {
                        showIcon.setImageResource(R.drawable.express_open_icon);
                        showLayout.setVisibility(View.VISIBLE);
                        SharedPrefs.getInstance().setBooleanValue("analysis", false);
                    }
                    else
                    {
                        showLayout.setVisibility(View.GONE);
                        showIcon.setImageResource(R.drawable.express_closed_icon);
                        SharedPrefs.getInstance().setBooleanValue("analysis", true);
                    }
                    break;
                case R.id.tv_clear:
                    contentEditText.setText("");
                    break;
                case R.id.btn_image_analysis:
                    ToastUtils.showToastSafe("该功能还在开发中...");
                    break;
                case R.id.btn_intelligence_analysis: // 智能解析
                    final String keyword = contentEditText.getText().toString().trim();
                    // Same limit as maxLength. Example: 101 characters are rejected before any
                    // parsing starts.
                    if(keyword.length() > 100) {
                        ToastUtils.showToastSafe("解析内容不能超过100个字符");
                        return;
                    }
                    // Parsing runs on the short thread pool. Views may only be changed on the main
                    // thread, so the results are applied through runOnUiThread.
                    ThreadPoolManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                final AddressForm form = addressParser.analysis(keyword);
                                if (CommonUtils2.notNull(form))
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // 填入表单
                                            nameEditText.setText(form.getName());
                                            phoneEditText.setText(form.getPhone());
                                            
                                            // Joined with single spaces, so the confirm path's
                                            // split yields the same three parts again.
                                            String address = form.getProvince() + " " + form.getCity() + " " + form.getArea();
                                            // These fields hold the parsed area parts.
                                            provinceName = form.getProvince();
                                            cityName = form.getCity();
                                            countyName = form.getArea();
                                            addressEditText.setText(address);
                                            detailAddressEditText.setText(form.getDetail());
                                        }
                                    });
                                }
                                else
                                {
                                    ToastUtils.showToastSafe("解析失败,请确认信息输入是否正确!");
                                }
                            }
                            catch (Exception e)
                            {
                                ToastUtils.showToastSafe("解析失败,请确认信息输入是否正确!");
                                e.printStackTrace();
                            }
                        }
                    });

                    
                    
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Reacts to the finished-photo broadcast. When the flag extra is "TRUE" and the file at
     * "photoPathss" exists, it opens the cropper with rotation and flipping turned off. The
     * cropping flag keeps a second broadcast from opening another crop while one is already
     * showing.
     */
    BroadcastReceiver photoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED"))
            {
                String isPhotographFinish = intent.getStringExtra("is_photograph_finish");
                if("TRUE".equals(isPhotographFinish))
                {
                    String compressPhotoPath = intent.getStringExtra("photoPathss");
                    if(!TextUtils.isEmpty(compressPhotoPath) && new File(compressPhotoPath).exists())
                    {
                        if(!cropping) {
                            cropping = true;
                            CropImage.activity(Uri.fromFile(new File(compressPhotoPath)))
                                    .setAllowRotation(false)
                                    .setAllowFlipping(false)
                                    .setAllowCounterRotation(false)
                                    .setGuidelines(CropImageView.Guidelines.OFF)
                                    .start(ModifyCustomerInfoActivity.this.context);
                        }
                    }
                    else
                    {
                        ToastUtils.showToastSafe("图片加载失败");
                    }
                    
                }
                else
                {
                    ToastUtils.showToastSafe("请重新拍照!");
                }
            }
        }
    };
    
    /**
     * Set when a crop opens and cleared when any crop result comes back.
     */
    private boolean cropping = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // Cleared before the result-code switch, so a cancelled crop also lets the next photo
            // be cropped.
            cropping = false;
        }
        switch (resultCode)
        {
            case RESULT_OK:
                // The cropped file is decoded and base64-encoded, then any earlier OCR request is
                // cancelled before the loading dialog opens.
                if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(result.getUri().getPath());

                        String base64 = BitmapUtils2.bitmapToBase64(bitmap);

                        if (ocrCall != null) { ocrCall.cancel(); }
                        loadingDialog.show();
                        // With no cached token, parseVolume fetches one before recognizing the
                        // image. The loading dialog stays open across both requests.
                        if (TextUtils.isEmpty(OCRRequest.OCRTOKEN)) {
                            parseVolume(base64);
                        } else {
                            recognizeOcrImage(base64 , OCRRequest.OCRTOKEN);
                        }
                        
                }
                else
                {
                    // Any other OK result is handled as a contact pick. Each phone row of the
                    // contact rewrites name and phone, so the last row's number is the one left in
                    // the field.
                    Cursor cursor = queryContact(intent);
                    if (!CommonUtils2.notNull(cursor))
                    {
                        ToastUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
                        return;
                    }
                    while (cursor.moveToNext())
                    {
                        // Column "data1" holds the phone number in the contacts data table.
                        // Example: "138 1234-5678" becomes "13812345678" after spaces and dashes
                        // are removed.
                        String phone = cursor.getString(cursor.getColumnIndex("data1"));
                        phone = phone.trim();
                        nameEditText.setText(contactName);
                        if (phone.contains(" ") || phone.contains("-"))
                        {
                            phone = phone.replace(" ", "");
                            phone = phone.replace("-", "");
                            phoneEditText.setText(phone);
                        }
                        else
                        {
                            phoneEditText.setText(phone);
                        }
                    }
                    cursor.close();
                }
                break;
            // Replaces the stored names with the chooser's picks and rebuilds the area text with
            // single spaces, matching what the confirm split expects.
            case 13:
                provinceName = intent.getStringExtra("province_name");
                cityName = intent.getStringExtra("city_name");
                countyName = intent.getStringExtra("county_name");
                addressEditText.setText(provinceName + " " + cityName + " " + countyName);
                break;
            case 1001: // 百度地图
                String street_name = intent.getStringExtra("street_name");
                String street_number = intent.getStringExtra("architecture_name");
                String city = intent.getStringExtra("city_name");
                //提交文本信息智能解析
                final AddressForm form = addressParser.analysis(city + street_name);
                if (CommonUtils2.notNull(form)) {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            provinceName = form.province;
                            cityName = form.city;
                            countyName = form.area;
                            addressEditText.setText(provinceName + " " + cityName + " " + countyName);
                            if(StringUtils2.isEmpty(form.getDetail()))
                                detailAddressEditText.setText(street_number + form.getDetail());
                            else
                                detailAddressEditText.setText(form.getDetail());
                        }
                    });
                }
                
                
                break;
            default:
                break;
        }
    }
    
    /**
     * Fetches an OCR token and then runs recognition with the returned token. On failure,
     * dismissing the loading dialog also triggers its cancel of ocrCall.
     */
    private void parseVolume(final String base64) {
        ocrCall = OCRRequest.getOCRToken(new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(OCRResolveRes.ResolveContactInfo info, String OCRTOKEN) {
                recognizeOcrImage(base64 , OCRTOKEN);
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showToastSafe("解析失败");
            }
        });
    }

    private LoadingDialog loadingDialog;
    /**
     * Holds whichever OCR request is current, either the token fetch or the recognition. It is
     * cancelled when a new crop arrives, when the loading dialog closes, and in onDestroy.
     */
    private Call ocrCall;
    /**
     * Joins the recognized province, city and district with no separator and parses them again
     * with AddressParser, giving normalized names joined by single spaces. If the contact info or
     * the parse is null, the area field is set to an empty string. The recognized full text
     * replaces the free-text box.
     */
    private void recognizeOcrImage(String base64 ,String ocrTolen) {
        ocrCall = OCRRequest.getOCRImageText(base64, ocrTolen, new OCRRequest.ResolveCallBack() {
            @Override
            public void onSuccess(final OCRResolveRes.ResolveContactInfo contactInfo, final String fullAddress) {
                String address = "";
                if (CommonUtils2.notNull(contactInfo)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(contactInfo.getProvince()).append(contactInfo.getCity()).append(contactInfo.getDistrict());
                    AddressForm form = addressParser.analysis(sb.toString());
                    if (CommonUtils2.notNull(form)) {
                        address = String.format("%s %s %s" , form.getProvince() , form.getCity() , form.getArea());
                    }
                }
                final String finalAddress = address;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 填入表单
                        if (CommonUtils2.notNull(contactInfo)) {
                            nameEditText.setText(contactInfo.getName());
                            phoneEditText.setText(contactInfo.getPhone());
                            detailAddressEditText.setText(contactInfo.getDetail_address());
                        }
                        addressEditText.setText(finalAddress);
                        contentEditText.setText(fullAddress);
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToastSafe(error);
                loadingDialog.dismiss();
            }
        });
    }
    
    /**
     * Reads the picked contact's display name into contactName and its _ID, then returns a query
     * for phone rows whose contact_id equals that ID. The loop body returns on its first pass. A
     * null first cursor shows a toast, and a null or empty one returns null.
     */
    private Cursor queryContact(Intent intent)
    {
        ContentResolver resolver = getContentResolver();
        // 联系人的Uri
        Uri uri = intent.getData();
        Cursor cursor = managedQuery(uri, null, null, null, null);
        if (CommonUtils2.notNull(cursor))
        {
            while (cursor.moveToFirst())
            {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                if (android.os.Build.VERSION.SDK_INT < 14)
                {
                    cursor.close();
                }
                return resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[] {id}, null);
            }
        }
        else
        {
            ToastUtils.showToastSafe("您的手机联系人权限没有开启,请手动打开");
        }
        if (android.os.Build.VERSION.SDK_INT < 14)
        {
            cursor.close();
        }
        return null;
    }
    
    @Override
    protected void onDestroy()
    {
        // Dismisses whichever dialog was last assigned so its window is not left attached to the
        // finishing activity.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
        locationHelper.destroy();
        locationHelper.destroy();
        // Pairs with the registration in init.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(photoReceiver);
        // Cancels any OCR request still in flight, matching the cancel done when the loading
        // dialog is dismissed.
        if (ocrCall != null) { ocrCall.cancel();}
        ocrCall = null;
        super.onDestroy();
    }
    
    /**
     * 定位到的地址回调信息
     */
    @Override
    public void onLocationSuccess(BDLocation location)
    {
        // A fix without a province name changes nothing and shows no message.
        if(!TextUtils.isEmpty(location.getProvince()))
        {
          provinceName = location.getProvince();
          cityName = location.getCity();
          countyName =  location.getDistrict();

            // A fix in Tianjin's Jizhou district is rewritten to the names "(津)县" and "蓟县". The
            // area field, and the code lookup on confirm, then use those names.
            if(StringUtils2.equals(cityName, "天津市") && StringUtils2.equals(countyName, "蓟州区")) {
                cityName = "(津)县";
                countyName = "蓟县";
            }

          final String street = location.getStreet();
          final String streetNumber = location.getStreetNumber();
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    addressEditText.setText(provinceName + " " + cityName + " " + countyName);
                    // Street and number are joined with no separator. Example: "文三路" and "90号"
                    // give "文三路90号".
                    detailAddressEditText.setText(street + streetNumber);
                }
            });

        }
    }
    
    @Override
    public void onLocationFailed()
    {
        // The form is left untouched, so the user can tap the location icon again.
        ToastUtils.showToastSafe("定位失败请重试！");
    }
    
}
