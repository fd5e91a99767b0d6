/*
 * Lets the courier attach identity data to a sender received in the "senderInfo" extra, then
 * returns the updated sender to the caller. Identity data arrives through EventBus events, which
 * fill idCardNum and the three identity labels; the capture screens are started from a bottom
 * sheet. Confirming checks these fields, builds a real-name request, runs the
 * CheckTwoImportantManager pre-check and then posts the request. On success, the sender is
 * rewritten from the response. If the identity name differs from the name on entry, the matching
 * address-book entry is also renamed. The sender and realNameMessage go back with RESULT_OK.
 */
package com.prisalin.ralvodex.function.realname.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aiqy.util.InitialEnv;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.function.realname.manager.CheckTwoImportantManager;
import com.prisalin.ralvodex.function.realname.net.request.RealNameAuthReq;
import com.prisalin.ralvodex.function.realname.net.response.RealNameAuthRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.IdCardRecogniConfirmActivity;
import com.prisalin.ralvodex.receiveModule.order.model.RealNameInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 寄件人实名验证界面
 */

public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    private RealNameActivity mActivity;
    /**
     * Stays null when the caller passes no extra; initData then leaves every field of the form
     * empty.
     */
    private CustomerAddressInfo mSender;
    private TextView tvName;
    private TextView tvPhone;
    private LinearLayout llIdcardNum;
    private TextView tvIdcardNum;
    private TextView tvIdcardType;
    private TextView tvIdcardName;
    private TextView tvAddress;
    private TextView tvDetailsDddress;
    private Button btnOk;
    /**
     * Values of the address-book isRecorded flag. With "0", modifyCustomer updates only the local
     * row; "1" is written after the server accepts an update.
     */
    private final String ZERO = "0";
    private final String ONE = "1";
    private final String ID_CARD_NAME = "大陆居民身份证";
    /**
     * Set only by the EventCenter handler. It stays null when identity data arrives only through
     * the sticky RealNameMessage event, and it is returned as it is in the result intent.
     */
    private RealNameInfo realNameMessage; // 实名信息结构体
    /**
     * Unmasked ID number that is encoded and sent. Only the two event handlers fill it, never the
     * incoming sender, so confirming needs a fresh capture even when the sender already shows an
     * ID card.
     */
    private String idCardNum = "";
    private String idCardName = "";
    private UserInfo mUserInfo;// 登陆用户的信息
    private CustomerAddressService customerService;// 联系人业务层
    private CustomerAddressModel model;// 联系人数据模型
    /**
     * Message from the plugin initialisation in init. Any text other than the empty string is
     * quoted in the toast shown when camera OCR is chosen.
     */
    private String res; // 初始化返回的错误码
    /**
     * True only when that initialisation returned an empty string; it gates the camera OCR option.
     */
    private boolean dataOK;
    /**
     * Name captured in initData. A successful check whose identity name differs from it triggers
     * the address-book rename.
     */
    private String oldName = ""; //旧名字  进入该界面时所携带的名字
    private CheckTwoImportantManager checkTwoImportantManager;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_real_name);
        mActivity = this;
        mUserInfo = CommonUtil.getCurrentUser();
        customerService = new CustomerAddressService(mContext);
        // Registered here and unregistered in onDestroy. Registering also delivers any pending
        // sticky RealNameMessage, possibly before initView has bound the views.
        EventBus.getDefault().register(this);
        res = InitialEnv.initialEnv(this);
        if (res.equals("")) {
            dataOK = true;
        }

        checkTwoImportantManager = new CheckTwoImportantManager();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.real_name_sender));
    }

    @Override
    protected void initView() {
        super.initView();
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llIdcardNum = (LinearLayout) findViewById(R.id.ll_idcard_num);
        tvIdcardNum = (TextView) findViewById(R.id.tv_idcard_num);
        tvIdcardType = (TextView) findViewById(R.id.tv_idcard_type);
        tvIdcardName = (TextView) findViewById(R.id.tv_idcard_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDetailsDddress = (TextView) findViewById(R.id.et_details_address);
        btnOk = (Button) findViewById(R.id.btn_ok);
        llIdcardNum.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // Runs after the views are bound because it writes straight into them.
        initData();
    }

    /**
     * 读取传入的寄件人信息
     */
    private void initData() {
        Intent intent = getIntent();
        mSender = intent.getParcelableExtra("senderInfo");
        if (CommonUtil.notNull(mSender)) {
            oldName = mSender.getName();
            tvName.setText(mSender.getName());
            tvPhone.setText(mSender.getPhone());
            tvAddress.setText(mSender.getAddress());
            tvDetailsDddress.setText(mSender.getDetailAddress());
            // Type "01" shows the mainland ID card label, and any other non-null type shows the
            // residence permit label. These labels are what realNameAuth maps back to type codes.
            tvIdcardType.setText(CommonUtil.notNull(mSender.getIdCardType()) ? ("01".equals(mSender.getIdCardType()) ? "大陆居民身份证" : "港澳台居民居住证") : "");
            // Only the masked form reaches the view; the unmasked number is not kept from the
            // sender.
            tvIdcardNum.setText(CommonUtil.notNull(mSender.getIdCard()) ? StringUtils.maskIDCard(mSender.getIdCard()) : "");
            tvIdcardName.setText(CommonUtil.notNull(mSender.getSenderRealname()) ? mSender.getSenderRealname() : "");
        }
    }

    @Override
    public void onClick(View v) {
        // The enter/end calls and the final tracking call wrap the handler for click
        // instrumentation, so new branches belong between them.
        MethodInfo.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.ll_idcard_num: // 弹框选择实名中的内容(NFC/扫描身份证)
                initDialog();
                break;
            case R.id.btn_ok:  // 实名验证
                // Recorded before validation, so it counts every tap, including taps rejected for
                // empty fields.
                MobclickAgent.onEvent(mContext, "rerealnamecheckconfirm_click");
                realNameAuth();
                break;

            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 实名验证接口
     */
    private void realNameAuth() {
        final String name = tvName.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        String idCardType = tvIdcardType.getText().toString().trim();
        // Stored in the field because the success callback later compares it with oldName.
        idCardName = tvIdcardName.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();
        String detailAddress = tvDetailsDddress.getText().toString().trim();
        // The number is read from idCardNum, not from the view, because the view holds a masked
        // number. Checks stop at the first empty value, in the order number, type, name.
        if (StringUtils.isEmpty(idCardNum)) {
            UIUtils.showToastSafe("身份证号码不能为空");
            return;
        } else if (StringUtils.isEmpty(idCardType)) {
            UIUtils.showToastSafe("证件类型不能为空");
            return;
        } else if (StringUtils.isEmpty(idCardName)) {
            UIUtils.showToastSafe("证件姓名不能为空");
            return;
        }
        RealNameAuthReq req = new RealNameAuthReq();
        RealNameAuthReq.RealNameAuthReqRequest request = new RealNameAuthReq.RealNameAuthReqRequest();
        // Courier fields come from the logged-in user read in init.
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setUserName(name);
        if (!StringUtils.isEmpty(phone)) {
            // Strips the listed ASCII and full-width punctuation, the symbols, spaces, and
            // newline, carriage-return and tab characters. For example, "(138) 0000 1111" becomes
            // "13800001111".
            request.setUserMobile(phone.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|\n|\r|\t", "").trim());
        } else {
            request.setUserMobile(phone);
        }
        request.setIdCardName(idCardName);
        String mIdCard = "";
        try {
            // Only the encoded number is sent and used for the pre-check. If encoding throws, the
            // empty default goes into both.
            mIdCard = StringUtils.encodeIdCard(idCardNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setIdCard(mIdCard);
        // Maps the shown label back to a type code. Only the exact mainland label gives "01"; any
        // other text, including a type text set by an event, gives "10".
        if (idCardType.equals("大陆居民身份证")) { // 居民身份证
            request.setIdCardType("01");
        } else { // 港澳台居民居住证
            request.setIdCardType("10");
        }
        request.setUserAddress(address);
        request.setUserAddressDetail(detailAddress);
        req.setData(request);

        // Loading stays up while the pre-check runs. Each callback hides it, and registerRealName
        // shows it again for the request itself.
        showLoading();

        // The pre-check gets the encoded number, the identity name and the type code chosen above.
        // The callbacks capture req and send it unchanged.
        checkTwoImportantManager.checkTwoImportantValue(this, mUserInfo, mIdCard, idCardName, request.getIdCardType(),
                new CheckTwoImportantManager.CheckTwoImpotantListener() {
                    @Override
                    public void reToCheck() {
                        hideLoading();
                    }

                    @Override
                    public void jumpCheck() {
                        hideLoading();
                        registerRealName(req);
                    }

                    @Override
                    public void checkSuccess() {
                        hideLoading();
                        registerRealName(req);
                    }
                });

    }

    /**
     * 进行实名认证的请求接口
     *
     * @param req
     */
    private void registerRealName(final RealNameAuthReq req) {
        showLoading();
        // The request code and the trailing flag are passed as given to sendPostJsonAsyncRequest.
        new HttpTask<RealNameAuthReq, RealNameAuthRes>(mContext) {

            @Override
            public void onTrueMsg(RealNameAuthReq req, RealNameAuthRes res) {
                RealNameActivity.this.hideLoading();
                // Success needs every layer to be present and positive: a non-null response marked
                // successful, a body whose result is true, and non-null data. Any gap falls to the
                // failure toasts.
                if (CommonUtil.notNull(res) && res.isSuccess()
                        && CommonUtil.notNull(res.getBody())
                        && res.getBody().isResult()
                        && CommonUtil.notNull(res.getBody().getData())) {
                    UIUtils.showToastSafe("实名成功!");
                    //若证件姓名与原名字不同，则修改并同步客户通讯录
                    if (CommonUtil.notNull(mSender) && !idCardName.equals(oldName)) {
                        mSender.setName(idCardName);
                        modifyCustomer();
                    }

                    RealNameAuthRes.RealNameAuthResponse.DataBean data = res.getBody().getData();
                    // Replaces the identity name set above with the name the server returned. A
                    // local-row update that completes later, after a server update, reads this
                    // value.
                    if (CommonUtil.notNull(mSender)) {
                    mSender.setName(data.getName()); // 被赋值为身份证上的姓名
                    mSender.setPhone(data.getPhone());
                    mSender.setIdCard(data.getIdCard());
                    mSender.setIdCardType(data.getIdCardType());
                    }

                    // The caller receives the updated sender and realNameMessage, which is null
                    // unless the EventCenter event supplied the data.
                    Intent intent = new Intent();
                    intent.putExtra("senderInfo", mSender);
                    intent.putExtra("realNameMessage", realNameMessage);
                    RealNameActivity.this.setResult(RESULT_OK, intent);
                    RealNameActivity.this.finish();
                } else {
                    // A server remark, when present, is shown in place of the generic failure
                    // text.
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())
                            && CommonUtil.notNull(res.getBody().getRemark())) {
                        UIUtils.showToastSafe(res.getBody().getRemark());
                    } else {
                        UIUtils.showToastSafe("实名失败!");
                    }
                }
            }

            @Override
            public void onErrorMsg(RealNameAuthReq req) {
                // Keeps the base handling and adds only hiding the loading and a generic toast;
                // the false-message path below does the same.
                super.onErrorMsg(req);
                RealNameActivity.this.hideLoading();
                UIUtils.showToastSafe("实名失败!");
            }

            @Override
            public void onFalseMsg(RealNameAuthReq req, RealNameAuthRes res) {
                super.onFalseMsg(req, res);
                RealNameActivity.this.hideLoading();
                UIUtils.showToastSafe("实名失败!");
            }
        }.sendPostJsonAsyncRequest("C438", req, true);
    }

    /**
     * 同步修改客户地址簿中联系人名字
     */
    private void modifyCustomer() {
        // Finds the local row by the sender's address id and phone. When none matches, nothing is
        // renamed locally or remotely.
        model = customerService.findCustomerAddressInfoByID(mSender.getAddressId(), mSender.getPhone());
        if (CommonUtil.notNull(model)) {
            // With flag "0", only the local row is renamed and it stays "0". Any other flag sends
            // the change to the server first and marks the row "1" once it is accepted.
            if (ZERO.equals(model.getIsRecorded())) {
                hideDialog();
                updateCustomerAddressModel(ZERO);
            } else {
                updateCustomerAddressToNet();
            }
        }
    }

    /**
     * A single task, created with the activity, is reused for every address-book update. Its
     * success path writes the model that modifyCustomer set before sending; failures only show a
     * toast and leave the local row unchanged.
     */
    private final HttpTask mUpdateCustomerAddressTask = new HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(this) {
        @Override
        public void onTrueMsg(UpdateCustomerAddressReq req, UpdateCustomerAddressRes res) {
            if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult()) {
                updateCustomerAddressModel(ONE);
            } else {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
            }
        }

        @Override
        public void onFalseMsg(UpdateCustomerAddressReq req, UpdateCustomerAddressRes res) {
            UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
        }

    };

    /**
     * 发送联系人
     */
    private void updateCustomerAddressToNet() {
        // Does nothing when the sender has no address id, so such contacts are never updated
        // remotely.
        if (CommonUtil.notNull(mSender) && CommonUtil.notNull(mSender.getAddressId())) {
            UpdateCustomerAddressReq req = new UpdateCustomerAddressReq();
            List<String> tagList = new ArrayList<String>();
            if (CommonUtil.notNull(mSender.getTagId())) {
                // Tag ids are kept as one "|"-separated string, so "3|7" becomes the list
                // ["3","7"]. The pipe is escaped because split takes a regex.
                String[] tagIds = mSender.getTagId().split("\\|");
                for (int i = 0; i < tagIds.length; i++) {
                    tagList.add(tagIds[i]);
                }
            }

            UpdateCustomerAddressReq.CustomerInfo customerInfo = new UpdateCustomerAddressReq.CustomerInfo();
            customerInfo.setcId(mSender.getAddressId());
            customerInfo.setName(mSender.getName());
            customerInfo.setPhone(mSender.getPhone());
            customerInfo.setCity(mSender.getAddress());
            customerInfo.setAddress(mSender.getDetailAddress());
            customerInfo.setAddressType(mSender.getType());
            customerInfo.setSex(2);
            customerInfo.setHeadColor(mSender.getHeadColor());
            customerInfo.setCompanyName(mSender.getCompanyName());
            customerInfo.setTagIds(tagList);

            YwyInfo ywyInfo = new YwyInfo();
            ywyInfo.setCompany(mUserInfo.getCompany());
            ywyInfo.setUser(mUserInfo.getEmpid());
            ywyInfo.setMobile(mUserInfo.getMobile());
            ywyInfo.setSourceType(0);

            // The address id goes both into the customer info and in as a separate constructor
            // argument; the courier block repeats the logged-in user's details.
            UpdateCustomerAddressReq.UpdateCustomerAddressRequest request = new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo, mSender.getAddressId(), ywyInfo);
            req.setData(request);
            // Sent through the shared task, whose response updates the local row asynchronously.
            mUpdateCustomerAddressTask.sendPostJsonAsyncRequest("C033", req, true);
        }
    }


    /**
     * 更新客户信息
     *
     * @param isRecorded
     */
    private void updateCustomerAddressModel(final String isRecorded) {
        // Takes the name from mSender at call time, stamps the current time in the YMDHMS format
        // and sets operation state "m" and the given flag, then saves through the service.
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        model.setName(mSender.getName());
        model.setUpdateTime(currentDate);
        model.setIsRecorded(isRecorded);
        model.setOperationState("m");
        customerService.updateAddressModel(model);
    }

    /**
     * 点击身份证号填充框时弹出的底部框
     */
    private void initDialog() {
        // A fresh bottom sheet is built on every tap, and every option dismisses it.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_idcard, null);
        View tvPostOcr = view.findViewById(R.id.tv_post_ocr);
        View tvPrisalinOcr = view.findViewById(R.id.tv_prisalin_ocr);
        View tvHkInput = view.findViewById(R.id.tv_hk_input);
        View tvScanRealName = view.findViewById(R.id.tv_scan_real_name);
        // NFC读取
        View tvNFC = view.findViewById(R.id.tv_nfc);
        // 大陆身份证的信息录入
        View tvChinaInput = view.findViewById(R.id.tv_china_input);
        // The NFC option stays visible only on M7 and I6200S devices and is hidden on any other
        // type.
        if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
            tvNFC.setVisibility(View.GONE);
        }
        tvPostOcr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameActivity.class);
                dialog.dismiss();
                // Camera OCR needs both a successful plugin initialisation and camera access.
                // Otherwise a toast says which one failed, quoting the init message in the first
                // case.
                if (dataOK) {
                    boolean cameraUse = CommonUtil.isCameraCanUse();
                    if (cameraUse) {
                        // Started for a result with request code 110; the scan and NFC options use
                        // 111 and 112.
                        startActivityForResult(new Intent(mContext, PostCameraActivity.class), 110);
                    } else {
                        UIUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
                    }
                } else {
                    UIUtils.showToastSafe("插件初始化失败:" + res);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvPrisalinOcr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameActivity.class);
                dialog.dismiss();
                Intent intent = new Intent(mContext, IdCardRecogniActivity.class);
                // Started without asking for a result, unlike the camera, scan and NFC options.
                startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvHkInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameActivity.class);
                dialog.dismiss();
                Intent intent = new Intent(mContext, IdCardRecogniConfirmActivity.class);
                // The mainland option opens the same confirm screen, and only the comeFrom value
                // differs.
                intent.putExtra("comeFrom", "港澳台身份证输入");
                startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvScanRealName.setOnClickListener(new View.OnClickListener() { // 扫描实名

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameActivity.class);
                dialog.dismiss();
                Intent intent = new Intent(mContext, ScanForHomeActivity.class);
                // The scan screen gets isShow "0" and is started for request code 111.
                intent.putExtra("isShow", "0");
                startActivityForResult(intent, 111);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvNFC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameActivity.class);
                startActivityForResult(new Intent(mContext, NFCActivity.class), 112);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvChinaInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view,RealNameActivity.class);
                Intent intent = new Intent(mContext, IdCardRecogniConfirmActivity.class);
                intent.putExtra("comeFrom", "大陆身份证输入");
                startActivity(intent);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Tapping outside does not close the sheet; choosing an option does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        // Only the "realNameInfo" code is handled, on the main thread. The unmasked number goes to
        // idCardNum and the view shows the shortened form from subIntercept. The type text set
        // here is what realNameAuth later maps to a code.
        if (CommonUtil.notNull(event) && StringUtils.equals("realNameInfo", event.getEventCode())) {
            RealNameInfo data = (RealNameInfo) event.getData();
            if (CommonUtil.notNull(data)) {
                realNameMessage = data;
                idCardNum = data.getIdcard();
                tvIdcardNum.setText(StringUtils.subIntercept(idCardNum));
                tvIdcardName.setText(data.getName());
                tvIdcardType.setText(data.getType());
            }
        }
    }

    /**
     * 身份证信息粘性事件处理
     *
     * @param event 实名信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RealNameMessage event) {
        // The view check skips a sticky event delivered during registration before the views
        // exist. This handler fills idCardNum but never realNameMessage, and it shows the number
        // through maskIDCard.
        if (CommonUtil.notNull(event) && tvIdcardName != null) {
            idCardNum = event.getIdCard();
            tvIdcardNum.setText(StringUtils.maskIDCard(event.getIdCard()));
            tvIdcardName.setText(event.getUserName());
            tvIdcardType.setText(event.getCardType());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

}
