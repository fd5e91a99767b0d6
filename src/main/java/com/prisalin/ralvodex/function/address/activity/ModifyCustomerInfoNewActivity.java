/*
 * Lets the user create or edit a sender or receiver address, chosen by intent extras read in init:
 * an operation flag picks add or modify, a customer type picks sender or receiver, and an optional
 * name fixes the name field. The confirm button validates the four fields; receivers first go
 * through an area range check request, senders go straight to handleConfirm. handleConfirm
 * normally writes the address to the local database, fires an add or update request and finishes
 * with result code 14 carrying the address, while the request callbacks later mark the row as
 * uploaded. Province, city and county come from a prefilled address, from the area picker started
 * with request code 13, or from the last location event received over EventBus.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.messages.AppMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.AreaDbHelper;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.common.net.io.address.StandAloneReq;
import com.prisalin.ralvodex.common.net.io.address.StandAloneRes;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.utils.AppUtils;
import com.prisalin.ralvodex.common.utils.DateUtils;
import com.prisalin.ralvodex.common.utils.LocationUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.ToastUtils;
import com.prisalin.ralvodex.common.validate.ValidateUtils;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.AddCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.AddCustomerAddressRes;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.upload.db.model.GetLocationInfo;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 修改常用地址
 */
public class ModifyCustomerInfoNewActivity extends BaseActivity{

    /*用户名*/
    private EditText nameEdit;
    /*手机号码*/
    private EditText phoneEdit;
    /*所在地区*/
    private EditText addressEdit;
    /*详细地址*/
    private EditText detailAddressEdit;
    /**
     * Name passed in as "Xname"; when non-empty, initView writes it into the name field and locks
     * that field.
     */
    private String customerName;
    /*该页面存在的意义(添加(发/收件人),修改常用地址)*/
    private String operationFlag;
    /*该页面存在的意义(发件人,收件人)*/
    private String customerType;
    /*实名校验标识*/
    private String realNameFlag;
    /*常用地址实体*/
    private CustomerAddressInfo customerInfo;
    /*地址数据库*/
    private CustomerAddressService addressService;
    /*定位信息*/
    private GetLocationInfo locationInfo = null;
    /*当前登录用户信息*/
    private UserInfo currentUser;
    /*手动选择填写的省市区*/
    private String provinceName;
    /**
     * Set only by the area picker result or by the location button, together with provinceName and
     * countyName; while a part is empty, fillAddressInfo, buildAddressInfo and
     * sendAreaCheckRequest fall back to the matching part stored in customerInfo.
     */
    private String cityName;
    /**
     * The county name is also the only part used to look up the area code sent in the range check.
     */
    private String countyName;

    /**
     * 初始化
     */
    @Override
    protected void init(){
        super.init();
        setContentView(R.layout.activity_modify_customer_info_new);
        // The operation flag, customer type, real-name flag and customerInfo read here are what
        // the title, the prefill and the whole confirm flow branch on; any missing extra simply
        // stays null, and customerInfo is commonly absent when adding.
        customerName = getIntent().getStringExtra("Xname");
        operationFlag = getIntent().getStringExtra("extra_operation_flag");
        customerType = getIntent().getStringExtra("extra_customer_type");
        realNameFlag = getIntent().getStringExtra("flag_real_name");
        customerInfo = getIntent().getParcelableExtra("extra_customer_info");
        /*地址数据库*/
        addressService = new CustomerAddressService(getApplicationContext());
        /*获取当前登录用户信息*/
        currentUser = AppUtils.getCurrentUser();
        // Registration lets onEvent receive location events; onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置窗口
     */
    @Override
    protected void initWindow(){
        super.initWindow();
        /*添加上actionbar*/
        setActionBar(R.layout.common_top_bar);

        // The title follows the operation flag; an empty or unknown flag leaves the title
        // untouched by this method.
        if(!StringUtils.isEmpty(operationFlag)){
            switch(operationFlag){
                case "flag_add":
                    setTopTitleAndLeftAndRight(getResources().getString(R.string.title_add_address));
                    break;
                case "flag_modify":
                    setTopTitleAndLeftAndRight(getResources().getString(R.string.title_modify_address));
                    break;
                default:
                    break;
            }
        }

        setTopRightText(getResources().getString(R.string.bt_confirm));
        // The confirm text shares clickListener with the area field and the location icon, and the
        // listener tells the views apart by id.
        mTopRightText.setOnClickListener(clickListener);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initView(){
        super.initView();
        /*用户名*/
        nameEdit = findViewById(R.id.et_name);
        /*手机号码*/
        phoneEdit = findViewById(R.id.et_phone);
        /*地址*/
        addressEdit = findViewById(R.id.et_address);
        /*门牌号*/
        detailAddressEdit = findViewById(R.id.et_detail_address);
        /*定位*/
        ImageView locationImg = findViewById(R.id.iv_sel_location);
        /*事件监听*/
        addressEdit.setOnClickListener(clickListener);
        locationImg.setOnClickListener(clickListener);
        /*客户不为空*/
        if(AppUtils.notNull(customerInfo)){
            /*用户名*/
            nameEdit.setText(customerInfo.name);
            /*手机号*/
            phoneEdit.setText(customerInfo.phone);
            /*所在地区*/
            addressEdit.setText(customerInfo.area.replace(",", "  "));
            /*门牌号*/
            detailAddressEdit.setText(customerInfo.detailAddress);
        }
        /*使用收发件人作为用户名*/
        if(!StringUtils.isEmpty(customerName)){
            // Set after the prefill, so the passed name wins over the stored one;
            // submitUpdateAddress re-enables the field before finishing.
            nameEdit.setText(customerName);
            nameEdit.setEnabled(false);
        }
    }

    /**
     * @desc 提交修改数据
     */
    private void submitUpdateAddress(CustomerAddressInfo customerInfo){
        // The server request is only queued; the activity sets result 14 and finishes at once
        // without waiting, so the list screen receives the locally saved address whether or not
        // the upload succeeds, and updateAddressCallback records success later.
        if(AppUtils.notNull(customerInfo)){
            UpdateCustomerAddressReq updateCustomerAddressReqReq = new UpdateCustomerAddressReq();
            // Carries the logged-in user's getMobile, getCompany and getEmpid values with the
            // address fields; area is the comma-joined form built by fillAddressInfo.
            updateCustomerAddressReqReq.setData(new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo.id,
                currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), customerInfo.type, customerInfo.name,
                customerInfo.phone, customerInfo.area, customerInfo.detailAddress));
            updateAddressCallback.sendPostStringAsyncRequest("C096", updateCustomerAddressReqReq, true);
            /*执行完跳转到地址列表*/
            Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
            intent.putExtra("extra_customer_info", this.customerInfo);
            // The flag "flag_modify" lets the receiving screen tell an edit from an add, since
            // both return result code 14.
            intent.putExtra("extra_operation_flag", "flag_modify");
            nameEdit.setEnabled(true);
            setResult(14, intent);
            finish();
        }
    }

    /**
     * 修改数据
     */
    private void fillAddressInfo(CustomerAddressInfo customerInfo){
        /*用户名*/
        customerInfo.name = nameEdit.getText().toString().trim();
        /*手机号码*/
        customerInfo.phone = phoneEdit.getText().toString().trim();
        /*所在省份*/
        customerInfo.province = TextUtils.isEmpty(provinceName) ? customerInfo.province : provinceName;
        /*所在城市*/
        customerInfo.city = TextUtils.isEmpty(cityName) ? customerInfo.city : cityName;
        /*所在地区*/
        customerInfo.county = TextUtils.isEmpty(countyName) ? customerInfo.county : countyName;
        // The area is always rebuilt from the three parts joined by commas, so "A", "B", "C" give
        // "A,B,C". initView shows it with each comma turned into two spaces, so the edit field and
        // the stored area differ in separator.
        customerInfo.area = customerInfo.province + "," + customerInfo.city + "," + customerInfo.county;
        /*门牌号*/
        customerInfo.detailAddress = detailAddressEdit.getText().toString().trim();
    }

    /**
     * 用界面数据更新当前地址并保存到数据库
     */
    private boolean setStatusBarColor(){
        // Despite its name, copies the form into customerInfo via fillAddressInfo and updates that
        // row with the current timestamp and status "0"; customerInfo must be non-null here, as it
        // is when an address to modify was passed in.
        fillAddressInfo(customerInfo);
        String ctm = DateUtils.getCurrentDate(DateUtils.TIMESTAMP_FORMAT);
        // The returned flag gates submitUpdateAddress, so a failed local update sends nothing to
        // the server and shows no message.
        return addressService.updateAddressModel(customerInfo, ctm, "0");
    }

    /**
     * 提交添加地址
     */
    private void submitAddAddress(CustomerAddressInfo customerInfo){
        // Same pattern as submitUpdateAddress with code C097 and flag "flag_add"; the parameter is
        // the object saveNewAddress just stored in this.customerInfo, so the id sent matches the
        // local row that addAddressCallback later marks as uploaded.
        if(AppUtils.notNull(customerInfo)){
            AddCustomerAddressReq addCustomerAddressReqReq = new AddCustomerAddressReq();
            addCustomerAddressReqReq.setData(new AddCustomerAddressReq.AddCustomerAddressRequest(customerInfo.id,
                currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), customerInfo.type, customerInfo.name,
                customerInfo.phone, customerInfo.area, customerInfo.detailAddress));
            addAddressCallback.sendPostStringAsyncRequest("C097", addCustomerAddressReqReq, true);
            /*执行完跳转到地址列表*/
            Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
            intent.putExtra("extra_customer_info", this.customerInfo);
            intent.putExtra("extra_operation_flag", "flag_add");
            setResult(14, intent);
            finish();
        }
    }

    /**
     * @desc 保存新建的地址数据
     */
    private boolean saveNewAddress(){
        // Replaces the field with a freshly built address, so after this call customerInfo no
        // longer refers to any address passed in through the intent.
        customerInfo = buildAddressInfo();
        String utm = DateUtils.getCurrentDate(DateUtils.TIMESTAMP_FORMAT);
        // The insert result decides in handleConfirm whether the server add is sent and which
        // toast appears.
        return addressService.addAddressModel(customerInfo, utm);
    }

    /**
     * 构建地址数据信息
     */
    private CustomerAddressInfo buildAddressInfo(){
        // A new object is built, but unchosen province, city or county parts are copied from
        // this.customerInfo, the address passed in; when nothing was picked, those reads rely on
        // it being non-null.
        CustomerAddressInfo customerInfo = new CustomerAddressInfo();
        customerInfo.id = generateAddressId();
        customerInfo.name = nameEdit.getText().toString().trim();
        customerInfo.phone = phoneEdit.getText().toString().trim();
        customerInfo.province = StringUtils.isEmpty(provinceName) ? this.customerInfo.province : provinceName;
        customerInfo.city = StringUtils.isEmpty(cityName) ? this.customerInfo.city : cityName;
        customerInfo.county = StringUtils.isEmpty(countyName) ? this.customerInfo.county : countyName;
        customerInfo.area = customerInfo.province + "," + customerInfo.city + "," + customerInfo.county;
        customerInfo.detailAddress = detailAddressEdit.getText().toString().trim();

        // Type "0" marks a sender and "1" a receiver; an empty or other customer type leaves type
        // as the new object has it.
        if(!StringUtils.isEmpty(customerType)){
            switch(customerType){
                case "type_sender":
                    customerInfo.type = "0";
                    break;
                case "type_receiver":
                    customerInfo.type = "1";
                    break;
                default:
                    break;
            }
        }
        return customerInfo;
    }

    /**
     * @desc 生成确认地址ID
     */
    private String generateAddressId(){
        // The id is the user's mobile followed by a 17-character yyyyMMddHHmmssSSS stamp, so two
        // ids from the same user differ only when built in different milliseconds.
        String str = DateUtils.getCurrentDate("yyyyMMddHHmmssSSS");
        return currentUser.getMobile() + str;
    }

    /**
     * 区域校验
     */
    private void sendAreaCheckRequest(){
        StandAloneReq standAloneReq = new StandAloneReq();
        // Each part prefers the manual choice; the stored part is used only when that choice is
        // empty and an address was passed in. Example: only county "D" picked, stored parts "A",
        // "B", "C": the request gets province "A", city "B", county "D", the area code of "D", and
        // the text "ABD", joined with no separator.
        String province = TextUtils.isEmpty(provinceName) && AppUtils.notNull(customerInfo) ? customerInfo.province : provinceName;
        String city = TextUtils.isEmpty(cityName) && AppUtils.notNull(customerInfo) ? customerInfo.city : cityName;
        String county = TextUtils.isEmpty(countyName) && AppUtils.notNull(customerInfo) ? customerInfo.county : countyName;
        standAloneReq.setData(new StandAloneReq.StandAloneRequest(generateRandomCode(), queryAreaCode(county),
            province + city + county));
        // The answer arrives in checkAreaCallback, which is what eventually calls handleConfirm;
        // nothing is saved at this point.
        checkAreaCallback.sendPostStringAsyncRequest("C094", standAloneReq, true);
    }

    /**
     * 处理用户确认事件
     */
    private void handleConfirm(){
        // Reached directly from the sender branch of the confirm click, or from checkAreaCallback
        // and its dialogs for receivers; an empty or unknown operation flag does nothing.
        if(!StringUtils.isEmpty(operationFlag)){
            switch(operationFlag){
                case "flag_add":
                    // On the real-name path the address is only built and handed back with result
                    // 14; it is neither stored locally nor sent to the server.
                    if(StringUtils.equals(realNameFlag, "flag_realname")){
                        /*实名认证时获取到该值*/
                        customerInfo = buildAddressInfo();
                        Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
                        intent.putExtra("extra_customer_info", customerInfo);
                        intent.putExtra("extra_operation_flag", "flag_add");
                        setResult(14, intent);
                        finish();
                    } else{
                        // The server add is sent only after a successful local insert; on failure
                        // the screen stays open.
                        if(saveNewAddress()){
                            submitAddAddress(customerInfo);
                            ToastUtils.showToastDebug("添加地址成功");
                        } else{
                            ToastUtils.showToastDebug("添加地址失败");
                        }
                    }
                    break;
                case "flag_modify":
                    if(setStatusBarColor()) submitUpdateAddress(customerInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 构建交互回调
     */
    private final RequestCallback updateAddressCallback = new RequestCallback<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(this){
        @Override
        public void onTrueMsg(UpdateCustomerAddressReq request, UpdateCustomerAddressRes response){
            // A true body result marks the row with the sent id as upload status "1" under tag
            // "m"; the add callback does the same with tag "a".
            if(response.getBody().isResult()){
                /*服务器保存成功，更新上传状态*/
                addressService.updateAddressUploadStatusByAddressId(request.getData().getId(), "m", "1");
            }
        }

        // A failure response is ignored here, so the row keeps the status updateAddressModel
        // wrote.
        @Override
        public void onFalseMsg(UpdateCustomerAddressReq request, UpdateCustomerAddressRes response){

        }
    };

    private final RequestCallback addAddressCallback = new RequestCallback<AddCustomerAddressReq, AddCustomerAddressRes>(this){
        @Override
        public void onTrueMsg(AddCustomerAddressReq request, AddCustomerAddressRes response){

            if(response.getBody().isResult()){
                /*服务器保存成功，更新上传状态*/
                addressService.updateAddressUploadStatusByAddressId(request.getData().getId(), "a", "1");
            }
        }

        @Override
        public void onFalseMsg(AddCustomerAddressReq request, AddCustomerAddressRes response){
            // Unlike the update callback, a failed add shows the server's message.
            ToastUtils.showToastSafe(response.getMsg());
        }
    };

    private final RequestCallback checkAreaCallback = new RequestCallback<StandAloneReq, StandAloneRes>(this){
        @Override
        public void onTrueMsg(StandAloneReq request, StandAloneRes response){
            // Three outcomes: a true result with isSend true proceeds to handleConfirm; a true
            // result with isSend false shows the out-of-range dialog; a null body or false result
            // asks whether to add anyway. A true result with null data does nothing, and the user
            // must press confirm again.
            StandAloneRes.StandAloneResponse body = response.getBody();
            /*是否在收派件范围内*/
            if(AppUtils.notNull(body) && body.isResult()){
                StandAloneRes.StandAloneResponse.DataBean data = body.getData();
                if(AppUtils.notNull(data)){
                    if(data.isSend()){
                        handleConfirm();
                    } else{
                        showOutOfRangeDialog();
                    }
                }
            } else{
                /*超区检测失败，询问是否仍然添加*/
                dialog = new CustomDialog2(mContext);
                dialog.setTitle(getResources().getString(R.string.dialog_hint));
                dialog.setMessage("超区检测失败，是否添加？");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (dialog != null)
                                    dialog.dismiss();
                                handleConfirm();
                            }
                        });
                dialog.setNegativeButton(getResources().getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (dialog != null)
                                    dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        }

        @Override
        public void onFalseMsg(StandAloneReq request, StandAloneRes response){
            // A false response only shows its message and offers no dialog, unlike a false body
            // result in onTrueMsg.
            ToastUtils.showToastSafe(response.getMsg());
        }
    };

    /**
     * 超区提示
     */
    private void showOutOfRangeDialog(){
        // Out of range is a warning, not a block: confirming still runs handleConfirm and saves
        // the address.
        dialog = new CustomDialog2(mContext);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        dialog.setMessage(getResources().getString(R.string.dialog_address_is_out));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm), new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                if(dialog != null)
                    dialog.dismiss();
                handleConfirm();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 生成时间戳加7位随机数字的编号
     */
    private String generateRandomCode(){
        // Each of the 7 loop passes appends one digit from 0 to 9 as text, so leading zeros
        // survive: digits 0 and 3 first give "03…", and the suffix is always 7 characters long
        // before the timestamp is put in front.
        String code = "";
        Random random = new Random();
        for(int i = 0; i < 7; i++){
            code += random.nextInt(10);
        }
        String timestamp = DateUtils.getCurrentDate(DateUtils.TIMESTAMP_FORMAT);
        return timestamp + code;
    }

    /**
     * 查询区域编号
     *
     * @param areaName 区县名称
     *
     * @return 区域编号，名称为空时返回空串
     */
    private String queryAreaCode(String areaName){
        String areaCode = "";
        // An empty or null county name skips the database and returns the empty code.
        if(!TextUtils.isEmpty(areaName)){
            areaCode = AreaDbHelper.getInstance(getApplicationContext()).getAreaCode(areaName);
        }
        return areaCode;
    }

    /**
     * 验证用户录入的信息是否合法
     *
     * @return 全部合法时返回true
     */
    private boolean validateInputs(EditText name, EditText phone, EditText address, EditText doorNumber){
        // Checks run in a fixed order and stop at the first failure, which shows its message and
        // moves focus to that field; a null EditText argument skips its own checks. Emptiness of
        // the phone is tested before its format, so an empty phone shows PHONE_EMPTY, not
        // PHONE_INVALID.
        boolean flag = false;
        if(AppUtils.notNull(name) && TextUtils.isEmpty(name.getText().toString().trim())){
            /*收发件人不能为空*/
            ToastUtils.showToastSafe(AppMessages.NAME_EMPTY);
            name.requestFocus();
        } else if(AppUtils.notNull(phone) && TextUtils.isEmpty(phone.getText().toString().trim())){
            /*手机号码不能为空*/
            ToastUtils.showToastSafe(AppMessages.PHONE_EMPTY);
            phone.requestFocus();
        } else if(AppUtils.notNull(phone) && !ValidateUtils.checkMobile(phone.getText().toString().trim(), true)){
            /*手机号码格式不正确*/
            ToastUtils.showToastSafe(AppMessages.PHONE_INVALID);
            phone.requestFocus();
        } else if(AppUtils.notNull(address) && TextUtils.isEmpty(address.getText().toString().trim())){
            /*所在地区不能为空*/
            ToastUtils.showToastSafe(AppMessages.AREA_EMPTY);
            address.requestFocus();
        } else if(AppUtils.notNull(doorNumber) && TextUtils.isEmpty(doorNumber.getText().toString().trim())){
            /*详细地址不能为空*/
            ToastUtils.showToastSafe(AppMessages.DETAIL_ADDRESS_EMPTY);
            doorNumber.requestFocus();
        } else{
            flag = true;
        }
        return flag;
    }

    /**
     * 事件监听
     */
    private final View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            switch(v.getId()){
                case R.id.et_address:
                    // Request code 13 pairs with the case 13 in onActivityResult, which also
                    // expects result code 13 from the picker.
                    startActivityForResult(new Intent(mContext, ChooseAreaAddressActivity.class), 13);
                    break;
                case R.id.iv_sel_location:
                    /*定位*/
                    LocationUtils.getLocation(getApplicationContext());
                    if(AppUtils.notNull(locationInfo)){
                        /*地址格式: 省,市,区|详细地址*/
                        String address = locationInfo.getAddress();
                        // Expected form "P,C,D|detail": for "P,C,D|Room 5", split[0] is "P,C,D",
                        // giving province P, city C and county D, and split[1] is "Room 5"; the -1
                        // limit keeps an empty detail part after a trailing "|".
                        String[] split = address.split("\\|", -1);
                        String province = split[0].split(",")[0];
                        String city = split[0].split(",")[1];
                        String county = split[0].split(",")[2];
                        provinceName = province;
                        cityName = city;
                        countyName = county;
                        // Shown in comma form here, while the picker result is shown with two
                        // spaces; saving uses only the three name fields, so the displayed
                        // separator does not affect stored data.
                        addressEdit.setText(split[0]);
                        detailAddressEdit.setText(split[1]);
                    }
                    break;
                case R.id.tv_right:
                    // Invalid input stops here. Receivers go through the area check first, senders
                    // confirm directly, and any other customer type leaves the button without
                    // effect.
                    if(!validateInputs(nameEdit, phoneEdit, addressEdit, detailAddressEdit)) return;
                    if(StringUtils.equals(customerType, "type_receiver")){
                        sendAreaCheckRequest();
                    } else if(StringUtils.equals(customerType, "type_sender")){
                        handleConfirm();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 13 answered with result 13 is handled; any other result leaves the chosen
        // names unchanged.
        switch(requestCode){
            case 13:
                switch(resultCode){
                    case 13:
                        provinceName = data.getStringExtra("province_name");
                        cityName = data.getStringExtra("city_name");
                        countyName = data.getStringExtra("county_name");
                        // Shown with two spaces between parts, e.g. "A  B  C"; the three names
                        // themselves are what later override the stored parts.
                        addressEdit.setText(provinceName + "  " + cityName + "  " + countyName);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @desc 获取定位信息
     *
     * @param eventMessage 定位事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent eventMessage){
        // Only events titled "locationInfo" with non-null content are taken; the content is cast
        // to GetLocationInfo and each newer event replaces the older one. ThreadMode.MAIN delivers
        // on the main thread, the same thread that runs the click handler reading it.
        if(AppUtils.notNull(eventMessage) && "locationInfo".equals(eventMessage.getTitle())){
            if(eventMessage.getContent() != null){
                /*获取地址信息*/
                locationInfo = (GetLocationInfo)eventMessage.getContent();
            }
        }
    }

}
