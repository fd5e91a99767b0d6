/*
 * Collects a sender's identity document details for real-name registration of an express order,
 * submits them, then records the result and moves the order on to printing or scanning. Sender
 * name, phone and address come from one of three sources: plain extras when goodTrack is
 * "goodTrack", else the waiting-print model when flag is not "1" and that model exists, else the
 * receive model. Every later step repeats this same choice. Identity fields arrive through
 * EventBus events from the recognition screens. OK validates the form, runs a two-field check and
 * posts C233; on success updateData rewrites local records, dispatches by type and finishes.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aiqy.util.InitialEnv;

import com.ralvodex.print.manager.BluetoothManager;
import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SelectAddressPop;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.HaoShunPrinter;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.myClient.net.request.UploadAddressInfoReq;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.myClient.net.response.UploadAddressInfoRes;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.realname.manager.CheckTwoImportantManager;
import com.prisalin.ralvodex.function.realname.net.response.RealNameAuthRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.RealNameModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PrintExpressListManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SaveBeforePrintManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.model.RealNameInfo;
import com.prisalin.ralvodex.receiveModule.order.request.UploadRealNameStatuesReq;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.SPController;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1.识别身份证，客户姓名、证件号码、证件类型、地址、证件姓名
 * 2.客户地址，这里如果可以找到他单子上的地址，我就默认上去，如果没有，让客户自己手填
 * 3.保存常用客户到通信录
 */
public class RealNameSendInfoActivity extends BaseActivity implements View.OnClickListener, SelectAddressPop.SelectAddressResultsCallback {


    private SelectAddressPop mSelectAddressPop;
    /**
     * res holds the result of the OCR plugin initialisation. An empty string sets dataOK; any
     * other text stays here and is shown as the failure reason when the camera OCR option is
     * chosen.
     */
    private boolean dataOK;
    private String res;
    private boolean mIsUpdateOrderInfo;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_idcard_num;
    private ImageView iv_idcard;
    private TextView tv_idcard_type;
    private TextView et_idcard_name;
    private TextView tv_address;
    private TextView et_details_address;
    private ImageView iv_choose;
    private Button btn_ok;
    private ReceiveModel mReceiveModel;
    /**
     * Orders picked on the previous screen. updateData copies the identity result onto each of
     * them and collects them in realNameChooseList before printing.
     */
    private ArrayList<ReceiveModel> mChooseDataList;
    private ArrayList<ReceiveModel> realNameChooseList = new ArrayList<>();
    private ArrayList<PhotographModelNew> mPhotographModelNews;
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;
    private WaitPrintListModel mPlayOrderModel;
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private PrintExpressListManager mPrintExpressListManager;
    private SaveBeforePrintManager mSaveBeforePrintManager;
    /**
     * Selects the follow-up in updateData: 0 saves before printing, 1 prints electronic sheets, 3
     * may open ReinsurancePolicyPrintActivity, and any other value (the default is -1) handles
     * merchant and inter-part orders.
     */
    private int type;
    private String name;
    private String phone;
    private String city;
    private String address;
    /**
     * When equal to "goodTrack", sender data comes from the name, phone, city and address extras,
     * and a successful registration only closes the screen without touching order records.
     */
    private String goodTrack;
    /**
     * When equal to "realNameMark", updateData still updates the stored records but skips the
     * whole print dispatch.
     */
    private String mRealNameMark;
    /**
     * Unmasked number from the last identity event. The form only shows the masked form, so
     * submission must read this field rather than the view.
     */
    private String mIdcard;
    /**
     * Toggled by the save-contact icon; when true, pressing OK also uploads the form as a customer
     * contact.
     */
    private boolean isChoose = false;
    private RealNameModelDaoUtils mRealNameModelDaoUtils;
    /**
     * Reused buffer for the batch insert in updateData; it is cleared before each fill so records
     * from an earlier call are not inserted twice.
     */
    private List<ReceiveModel> mList = new ArrayList<>();
    private HaoShunPrinter mPrinter;
    private ArrayList<ReceiveModel> notAccountList = new ArrayList<>();
    /**
     * "1" forces the receive model as the data source even when a waiting-print model was passed,
     * and makes updateData also post haveToPlayDetail.
     */
    private String flag;
    private CheckTwoImportantManager checkTwoImportantManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_real_name_send_info);
        // Missing list extras stay null, and a missing type defaults to -1, which falls into the
        // last branch of updateData.
        mChooseDataList = getIntent().getParcelableArrayListExtra("chooseReceiveModel");
        mPhotographModelNews = getIntent().getParcelableArrayListExtra("mPhotographModelNews");
        mPlayOrderModel = getIntent().getParcelableExtra("mPlayOrderModel");
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mIsUpdateOrderInfo = getIntent().getBooleanExtra("mIsUpdateOrderInfo", false);
        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        city = getIntent().getStringExtra("city");
        address = getIntent().getStringExtra("address");
        goodTrack = getIntent().getStringExtra("goodTrack");
        mRealNameMark = getIntent().getStringExtra("realNameMark");
        flag = getIntent().getStringExtra("flag");
        mSelectAddressPop = new SelectAddressPop();
        mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(this);
        mReceiveDaoUtils = new ReceiveModelDaoUtils(this);
        mRealNameModelDaoUtils = new RealNameModelDaoUtils(this);
        mPrintExpressListManager = new PrintExpressListManager(this);
        mSaveBeforePrintManager = new SaveBeforePrintManager(this);
        checkTwoImportantManager = new CheckTwoImportantManager();
        // Registered here and unregistered in onDestroy; registering also delivers any sticky
        // RealNameMessage that was posted before this screen opened.
        EventBus.getDefault().register(this);
        // An empty result marks the OCR plugin ready; any other result leaves dataOK false and is
        // kept for the error toast.
        res = InitialEnv.initialEnv(RealNameSendInfoActivity.this);
        if (res.equals("")) {
            dataOK = true;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("实名寄件人信息");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_idcard_num = findViewById(R.id.tv_idcard_num);
        iv_idcard = findViewById(R.id.iv_idcard);
        tv_idcard_type = findViewById(R.id.tv_idcard_type);
        et_idcard_name = findViewById(R.id.et_idcard_name);
        tv_address = findViewById(R.id.tv_address);
        et_details_address = findViewById(R.id.et_details_address);
        iv_choose = findViewById(R.id.iv_save_common_person_to_contact);
        btn_ok = findViewById(R.id.btn_ok);
        // initClickLister also fills the form through initData, so it must run after all the
        // findViewById calls above.
        initClickLister();
    }


    protected void initClickLister() {
        iv_idcard.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Fills the contact fields from the same source the request will use later. For example,
        // flag "1" with a waiting-print model still reads the receive model's sender fields.
        if (StringUtils.equals("goodTrack", goodTrack)) {
            tv_name.setText(name);
            tv_phone.setText(phone);
            tv_address.setText(city);
            et_details_address.setText(address);
        } else {
            // The waiting-print model supplies its receive fields, not sender fields.
            if (!"1".equals(flag) && CommonUtil.notNull(mPlayOrderModel)) {
                tv_name.setText(mPlayOrderModel.getReceiveName());
                tv_phone.setText(mPlayOrderModel.getReceiveMobile());
                tv_address.setText(mPlayOrderModel.getReceiveCity());
                et_details_address.setText(mPlayOrderModel.getReceiveAddress());
            } else {
                // This branch dereferences mReceiveModel, so that extra must be present whenever
                // neither of the first two sources applies.
                tv_name.setText(mReceiveModel.getSenderName());
                // Falls back to the landline number when the mobile is empty.
                tv_phone.setText(StringUtils.isEmpty(mReceiveModel.getSenderMobile()) ? mReceiveModel.getSenderPhone() : mReceiveModel.getSenderMobile());
                tv_address.setText(mReceiveModel.getSenderCity());
                et_details_address.setText(mReceiveModel.getSenderAddress());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_idcard:
            case R.id.tv_idcard_num:
                initDialog();
                break;
            case R.id.btn_ok:
                // Connectivity is checked before any validation, so an offline user sees only this
                // toast.
                if (!NetWorkUtil.isNetworkConnected(RealNameSendInfoActivity.this)) {
                    UIUtils.showToastSafe("网络不可用，请稍后重试");
                    return;
                }
                // All values are trimmed; only number, type and name are required here, and the
                // phone is not validated.
                String cardNum = tv_idcard_num.getText().toString().trim();
                String cardName = et_idcard_name.getText().toString().trim();
                String cardType = tv_idcard_type.getText().toString().trim();
                String addressresult = tv_address.getText().toString().trim();
                String detailaddress = et_details_address.getText().toString().trim();
                if (StringUtils.isEmpty(cardNum)) {
                    UIUtils.showToastSafe("证件号码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(cardType)) {
                    UIUtils.showToastSafe("证件类型不能为空");
                    return;
                }
                if (StringUtils.isEmpty(cardName)) {
                    UIUtils.showToastSafe("证件姓名不能为空");
                    return;
                }
                // Commas are stripped before the empty check, so an address of only commas counts
                // as empty. A value containing "null" in any letter case, such as "NULL", is
                // rejected; the detail address below follows the same two rules with its own
                // messages.
                final String addressConsignor = addressresult.replaceAll("[,]", "").replaceAll("[,]", "");
                if (TextUtils.isEmpty(addressConsignor)) {
                    UIUtils.showToastSafe(ToastTip.TIP_ADDRESS_NO_NULL);
                    return;
                }
                if (addressConsignor.toLowerCase().contains("null")) {
                    UIUtils.showToastSafe(ToastTip.TIP_ADDRESS_CONTAINS_NULL);
                    return;
                }
                String consignorAddressDetail = detailaddress.replaceAll("[,]", "").replaceAll("[,]", "");
                if (TextUtils.isEmpty(consignorAddressDetail)) {
                    UIUtils.showToastSafe(ToastTip.TIP_DETAIL_NO_NULL);
                    return;
                }
                if (consignorAddressDetail.toLowerCase().contains("null")) {
                    UIUtils.showToastSafe(ToastTip.TIP_DETAIL_CONTAINS_NULL);
                    return;
                }
                // The view holds a masked number, so the unmasked mIdcard is passed.
                // saveClientInfo runs right after in the same click and does not wait for or
                // depend on the real-name outcome.
                uplaodRealNameStatues(mIdcard, cardType, cardName);
                if (isChoose) {
                    saveClientInfo(cardName);
                }
                break;
            case R.id.iv_save_common_person_to_contact:
                saveCommonCustomer();
                break;
            case R.id.tv_address:
                mSelectAddressPop.init(this, this);
                mSelectAddressPop.show(tv_title);
                break;
        }
    }

    /**
     * Uploads the form as a customer contact through C229 with fixed values: address type 2, sex
     * 1, an empty tag list and a fixed head colour. The courier fields come from the current user,
     * and the phone is taken untrimmed.
     */
    private void saveClientInfo(String name) {
        UploadAddressInfoReq req = new UploadAddressInfoReq();
        UploadAddressInfoReq.UploadAddressInfoRequest request = new UploadAddressInfoReq.UploadAddressInfoRequest();
        UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean customerInfo = new UploadAddressInfoReq.UploadAddressInfoRequest.CustomerInfoBean();
        customerInfo.setAddress(et_details_address.getText().toString().trim());//详细地址
        customerInfo.setAddressType(2);//地址类型
        customerInfo.setCId("2019");//客户标识
        customerInfo.setCity(tv_address.getText().toString().trim());//省市区
        customerInfo.setCompanyName("");//公司
        customerInfo.setHeadColor("cbba75");
        customerInfo.setName(name);//姓名
        customerInfo.setPhone(tv_phone.getText().toString());//手机
        customerInfo.setSex(1);//性别
        customerInfo.setTagIds(new ArrayList<>());
        request.setCustomerInfo(customerInfo);
        YwyInfo ywyInfo = new YwyInfo();
        ywyInfo.setCompany(CommonUtil.getCurrentUser().getCompany());
        ywyInfo.setMobile(CommonUtil.getCurrentUser().getMobile());
        ywyInfo.setUser(CommonUtil.getCurrentUser().getEmpid());
        ywyInfo.setSourceType(0);
        request.setYwyInfo(ywyInfo);
        req.setData(request);
        new HttpTask<UploadAddressInfoReq, UploadAddressInfoRes>(this) {

            @Override
            public void onTrueMsg(UploadAddressInfoReq req, UploadAddressInfoRes res) {
                // A null response or body ends silently; otherwise the server remark is preferred
                // over the default success or failure text.
                if (!CommonUtil.notNull(res)) {
                    return;
                }
                if (!CommonUtil.notNull(res.getBody())) {
                    return;
                }
                UploadAddressInfoRes.UploadAddressInfoResponse body = res.getBody();
                if (body.isResult()) {
                    UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "客户信息上传成功" : body.getRemark());
                } else {
                    UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark()) ? "客户信息上传失败" : body.getRemark());
                }

            }
        }.sendPostJsonAsyncRequest("C229", req, true);

    }

    /**
     * Builds the C233 request from the current user and the chosen source, then runs the two-field
     * check first. Only jumpCheck and checkSuccess continue to registerTask; reToCheck only clears
     * the loading state, so the user can recognise the card again.
     */
    private void uplaodRealNameStatues(String mIdcard, String cardType, String cardName) {
        try {
            UploadRealNameStatuesReq req = new UploadRealNameStatuesReq();
            UploadRealNameStatuesReq.UploadRealNameStatuesRequest request = new UploadRealNameStatuesReq.UploadRealNameStatuesRequest();
            request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
            request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
            request.setMobile(CommonUtil.getCurrentUser().getMobile());
            // The raw number is encoded once, and the same encoded value goes to both the request
            // and the two-field check.
            String idCard = StringUtils.encodeIdCard(mIdcard);
            request.setIdCard(idCard);
            request.setIdCardName(cardName);
            // Only the exact label "大陆居民身份证" maps to "01"; every other label maps to "10".
            if (StringUtils.equals("大陆居民身份证", cardType)) {
                request.setIdCardType("01");
            } else {
                request.setIdCardType("10");
            }
            if (StringUtils.equals("goodTrack", goodTrack)) {
                request.setUserAddress(city);//被实名人的地址
                request.setUserAddressDetail(address);//被实名人的带楼层门牌号的地址
                if (!StringUtils.isEmpty(phone)) {
                    // A non-empty phone has every character listed in the pattern, plus tabs and
                    // line breaks, removed and is then trimmed. An empty or null phone is sent
                    // unchanged.
                    request.setUserMobile(phone.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]" + "|\n|\r|\t", "").trim());

                } else {
                    request.setUserMobile(phone);
                }
                request.setUserName(name);//寄件人姓名
            } else {
                // Same three-way source choice as initData; the two must stay in sync or the
                // request would describe a different person than the form shows.
                if (!"1".equals(flag) && CommonUtil.notNull(mPlayOrderModel)) {
                    request.setUserAddress(mPlayOrderModel.getReceiveCity());//被实名人的地址
                    request.setUserAddressDetail(mPlayOrderModel.getReceiveAddress());//被实名人的带楼层门牌号的地址
                    if (!StringUtils.isEmpty(mPlayOrderModel.getReceiveMobile())) {
                        request.setUserMobile(mPlayOrderModel.getReceiveMobile().replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]" + "|\n|\r|\t", "").trim());

                    } else {
                        request.setUserMobile(mPlayOrderModel.getReceiveMobile());
                    }
                    request.setUserName(mPlayOrderModel.getReceiveName());//寄件人姓名
                } else {
                    request.setUserAddress(mReceiveModel.getSenderCity());//被实名人的地址
                    request.setUserAddressDetail(mReceiveModel.getSenderAddress());//被实名人的带楼层门牌号的地址
                    if (!StringUtils.isEmpty(mReceiveModel.getSenderMobile())) {
                        request.setUserMobile(mReceiveModel.getSenderMobile().replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]" + "|\n|\r|\t", "").trim());

                    } else {
                        request.setUserMobile(mReceiveModel.getSenderMobile());
                    }
                    request.setUserName(mReceiveModel.getSenderName());//寄件人姓名
                }
            }
            req.setData(request);
            showLoading();
            // Loading is shown before the check, and each callback hides it again.
            checkTwoImportantManager.checkTwoImportantValue(this, CommonUtil.getCurrentUser(), idCard,
                    cardName, request.getIdCardType(), new CheckTwoImportantManager.CheckTwoImpotantListener() {
                        @Override
                        public void reToCheck() {//需要重新识别
                            hideLoading();
                        }

                        @Override
                        public void jumpCheck() {//可以跳过校验
                            hideLoading();
                            registerTask(request.getIdCardType(), req);

                        }

                        @Override
                        public void checkSuccess() {//校验通过
                            hideLoading();
                            registerTask(request.getIdCardType(), req);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }

    }

    /**
     * cardType is the "01" or "10" code, not the label, and that code is what gets stored on the
     * orders. Success needs a non-null response with isSuccess, a body with isResult and non-null
     * data. Every other outcome, including onFalseMsg and onErrorMsg, shows the failure toast and
     * clears loading.
     */
    private void registerTask(final String cardType, UploadRealNameStatuesReq req) {
        showLoading();
        new HttpTask<UploadRealNameStatuesReq, RealNameAuthRes>(this) {

            @Override
            public void onTrueMsg(UploadRealNameStatuesReq req, RealNameAuthRes res) {
                if (CommonUtil.notNull(res) && res.isSuccess()) {
                    if (CommonUtil.notNull(res.getBody()) && res.getBody().isResult()) {
                        if (CommonUtil.notNull(res.getBody().getData())) {
                            // Broadcasts that real-name registration succeeded before the local
                            // record is written.
                            EventBus.getDefault().post(new EventCenter<String>("is_real_name", "is_real_name"));
                            // The local record takes the user phone from the same three-way
                            // source, the courier's own mobile and the name currently in the form.
                            RealNamemodel mRealNamemodel = new RealNamemodel();
                            mRealNamemodel.setIsRealName("1");
                            if (StringUtils.equals("goodTrack", goodTrack)) {
                                mRealNamemodel.setUserPhone(phone);
                            } else {
                                if (!"1".equals(flag) && CommonUtil.notNull(mPlayOrderModel)) {
                                    mRealNamemodel.setUserPhone(mPlayOrderModel.getReceiveMobile());
                                } else {
                                    mRealNamemodel.setUserPhone(mReceiveModel.getSenderMobile());
                                }

                            }
                            mRealNamemodel.setMobile(CommonUtil.getCurrentUser().getMobile());
                            mRealNamemodel.setName(et_idcard_name.getText().toString().trim());
                            mRealNameModelDaoUtils.insertOrReReplace(mRealNamemodel);
                            // goodTrack mode only closes the screen. Otherwise updateData gets the
                            // identity number returned in the response data rather than mIdcard.
                            if (!StringUtils.equals("goodTrack", goodTrack)) {
                                updateData(res.getBody().getData().getIdCard(), cardType);
                            } else {
                                finish();
                            }
                            hideLoading();
                            return;
                        }
                    }
                }
                UIUtils.showToastSafe("实名失败!");

                hideLoading();
            }

            @Override
            public void onFalseMsg(UploadRealNameStatuesReq req, RealNameAuthRes res) {
                hideLoading();
                UIUtils.showToastSafe("实名失败!");
            }

            @Override
            public void onErrorMsg(UploadRealNameStatuesReq req) {
                hideLoading();
                UIUtils.showToastSafe("实名失败!");
            }
        }.sendPostJsonAsyncRequest("C233", req, true);
    }

    /**
     * Writes the real-name result to local storage and, unless mRealNameMark is "realNameMark",
     * dispatches printing by type. It then posts the refresh events and finishes, except on the
     * early returns below.
     */
    private void updateData(String idCard, String cardType) {
        // With a waiting-print model, that model is flagged, and every receive record sharing its
        // remark id is updated and batch-inserted. Otherwise only the single receive model is
        // updated.
        if (!"1".equals(flag) && CommonUtil.notNull(mPlayOrderModel)) {
            mPlayOrderModel.setIsRealName("1");
            mPlayOrderModel.setRealName(et_idcard_name.getText().toString().trim());
            mWaitPrintDaoUtils.update(mPlayOrderModel);
            mList.clear();
            List<ReceiveModel> mReceiveModel = mReceiveDaoUtils.selectWhere(mPlayOrderModel.getRemarkId());
            if (!ListUtils.isEmpty(mReceiveModel)) {
                for (ReceiveModel model : mReceiveModel) {
                    model.setRealnameStatues("1");
                    model.setRealName(et_idcard_name.getText().toString().trim());
                    model.setIdCard(idCard);
                    model.setIdCardType(cardType);
                    mList.add(model);
                }
                mReceiveDaoUtils.batchInsert(mList);
            }
        } else {
            mReceiveModel.setRealnameStatues("1");
            mReceiveModel.setRealName(et_idcard_name.getText().toString().trim());
            mReceiveModel.setIdCard(idCard);
            mReceiveModel.setIdCardType(cardType);
            mReceiveDaoUtils.update(mReceiveModel);
        }

        if (!StringUtils.equals("realNameMark", mRealNameMark)) {
            // Cleared first so a repeated call does not append duplicates. The list holds the same
            // objects as mChooseDataList, which now carry the identity fields.
            realNameChooseList.clear();
            for (ReceiveModel model : mChooseDataList != null ? mChooseDataList : new ArrayList<ReceiveModel>()) {
                model.setRealName(et_idcard_name.getText().toString().trim());
                model.setRealnameStatues("1");
                model.setIdCard(idCard);
                model.setIdCardType(cardType);
                realNameChooseList.add(model);
            }
            // 根据type判断后续的打印方式
            if (type == 0) {
                // An empty choice list returns here, which skips the refresh events and finish at
                // the end, so the screen stays open.
                if (ListUtils.isEmpty(mChooseDataList)) {
                    return;
                }
                mSaveBeforePrintManager.saveBeforePrint(realNameChooseList, mWaitPrintDaoUtils, mReceiveDaoUtils, 0, mPhotographModelNews);

            } else if (1 == type) {
                // The two literals differ, so isDevelopment is always false and the printer checks
                // below always run.
                boolean isDevelopment = StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT");//是否是开发环境
                if (!isDevelopment) {//正式环境对设备进行校验
                    // With no connected printer, or with a ring scanner connected instead, this
                    // opens the printer list and returns without printing or closing this screen.
                    if (!BluetoothManager.getInstance().isConnectedDevice()) {//判断打印机连接
                        UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                        Intent intent = new Intent(mContext, PrinterListActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                    if(BluetoothManager.getInstance() ==null){
                        return;
                    }
                    if(BluetoothManager.getInstance().getConnectedDevice() ==null){
                        return;
                    }
                    if(BluetoothManager.getInstance().getConnectedDevice()
                            .getName() ==null){
                        return;
                    }
                    if (BluetoothManager.getInstance().checkRingScanner()) {//判断连接的设备是否是蓝牙打印机
                        UIUtils.showToastSafe("请连接蓝牙打印设备");
                        Intent intent = new Intent(mContext, PrinterListActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                }
                // The print mode value is stored before printing, and printing only runs when at
                // least one chosen order exists.
                SPController.getInstance().setValue("singleComplement", "electronicprinting");
                if (!ListUtils.isEmpty(realNameChooseList)) {
                    mPrintExpressListManager.printElectronicSheet(realNameChooseList, mWaitPrintDaoUtils, mReceiveDaoUtils, 0, mPhotographModelNews);

                }
            } else if (3 == type) {
                // Orders whose type contains 保价, 冷链, 签单返回, 代收货款 or o2o, that carry a TK product
                // type, or that are recovery orders get no action here and go straight to the
                // refresh events and finish.
                if (!(CommonUtil.getOrderType(mReceiveModel).contains("保价")
                        || CommonUtil.getOrderType(mReceiveModel).contains("冷链")
                        || CommonUtil.isContainsTK(mReceiveModel.getProductType())
                        || CommonUtil.getOrderType(mReceiveModel).contains("签单返回")
                        || CommonUtil.getOrderType(mReceiveModel).contains("代收货款")
                        || CommonUtil.getOrderType(mReceiveModel).contains("o2o"))
                        && !CommonUtil.isRecovery(mReceiveModel)) {
                    // Partner pdd_nx is refused with a toast, and the method returns before
                    // finishing.
                    if (StringUtils.equals("pdd_nx", mReceiveModel.getPartnerId())) {
                        UIUtils.showToastSafe("拼多多逆向单不支持分单打印");
                        return;
                    }
                    // The identity fields are copied again because the waiting-print branch above
                    // changed only the database records, not this model, which is handed to the
                    // next screen.
                    mReceiveModel.setRealnameStatues("1");
                    mReceiveModel.setRealName(et_idcard_name.getText().toString().trim());
                    mReceiveModel.setIdCard(idCard);
                    mReceiveModel.setIdCardType(cardType);

                    Intent intent = new Intent(mContext, ReinsurancePolicyPrintActivity.class);
                    intent.putExtra("mIsUpdateOrderInfo", mIsUpdateOrderInfo);
                    intent.putExtra("receiveModel", mReceiveModel);
                    intent.putExtra("mIsOpenSendOrder", false);
                    startActivity(intent);

                }
            } else {//商家件和中间件类型的订单
                // Only merchant or inter-part orders open the scan screen. An absent waiting-print
                // model is replaced with an empty one, so that extra is never null.
                if (CommonUtil.isMerchantMail(mReceiveModel)
                        || CommonUtil.isInterParts(mReceiveModel, -1)) {
                    mReceiveModel.setRealnameStatues("1");
                    mReceiveModel.setRealName(et_idcard_name.getText().toString().trim());
                    mReceiveModel.setIdCard(idCard);
                    mReceiveModel.setIdCardType(cardType);
                    Intent intent = new Intent();
                    intent.setClass(this, CommonReceiveScanActivity.class);
                    intent.putExtra("mPlayOrderModel", CommonUtil.notNull(mPlayOrderModel) ? mPlayOrderModel : new WaitPrintListModel());
                    intent.putExtra("receiveModel", mReceiveModel);
                    startActivity(intent);
                }
            }

        }
        // A fresh model carries only the identity fields into the refresh event. This local
        // shadows the field, which is why the mail number below is read through
        // this.mReceiveModel.
        ReceiveModel mReceiveModel = new ReceiveModel();
        mReceiveModel.setRealName(et_idcard_name.getText().toString().trim());
        mReceiveModel.setIdCard(idCard);
        mReceiveModel.setIdCardType(cardType);
        EventBus.getDefault().post(new EventCenter<ReceiveModel>("needRefreshRealName", mReceiveModel));
        // With flag "1", haveToPlayDetail is also posted, carrying the receive model's mail
        // number.
        if ("1".equals(flag)) {
            EventBus.getDefault().post(new EventCenter<String>("haveToPlayDetail", this.mReceiveModel.getMailNo()));

        }
        finish();
    }


    /**
     * Flips the save-contact choice and swaps its icon to match; the choice is only read when OK
     * is pressed.
     */
    private void saveCommonCustomer() {
        isChoose = !isChoose;
        if (isChoose) {
            iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.choose));
        } else {
            iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.unchoose));
        }
    }

    /**
     * Offers six ways to get identity data. Camera OCR, scanning and NFC start for a result with
     * request codes 110, 111 and 112; the other three start as plain activities.
     */
    private void initDialog() {
        final BottomSheetDialog mDialog = new BottomSheetDialog(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_idcard, null);
        View tv_post_ocr = inflate.findViewById(R.id.tv_post_ocr);
        View tv_prisalin_ocr = inflate.findViewById(R.id.tv_prisalin_ocr);
        View tv_hk_input = inflate.findViewById(R.id.tv_hk_input);
        View tv_scan_real_name = inflate.findViewById(R.id.tv_scan_real_name);
        View tv_nfc = inflate.findViewById(R.id.tv_nfc);
        View tv_china_input = inflate.findViewById(R.id.tv_china_input);
        // NFC is offered only on M7 and I6200S devices.
        if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
            tv_nfc.setVisibility(View.GONE);
        }
        tv_post_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera OCR needs both a ready plugin and a usable camera. The dialog closes in
                // every case.
                if (dataOK) {
                    if (CommonUtil.isCameraCanUse()) {
                        startActivityForResult(new Intent(RealNameSendInfoActivity.this, PostCameraActivity.class), 110);
                    } else {
                        UIUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
                    }
                } else {
                    UIUtils.showToastSafe("插件初始化失败:" + res);
                }
                mDialog.dismiss();
            }
        });
        tv_prisalin_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameSendInfoActivity.this.startActivity(new Intent(RealNameSendInfoActivity.this, IdCardRecogniActivity.class));
                mDialog.dismiss();
            }
        });
        tv_hk_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RealNameSendInfoActivity.this, IdCardRecogniConfirmActivity.class);
                // The comeFrom extra distinguishes the two manual-entry modes that share
                // IdCardRecogniConfirmActivity.
                intent.putExtra("comeFrom", "港澳台身份证输入");
                RealNameSendInfoActivity.this.startActivity(intent);
                mDialog.dismiss();
            }
        });
        tv_scan_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScanForHomeActivity.class);
                intent.putExtra("isShow", "0");
                startActivityForResult(intent, 111);
                mDialog.dismiss();
            }
        });
        tv_nfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, NFCActivity.class), 112);
                mDialog.dismiss();
            }
        });
        tv_china_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RealNameSendInfoActivity.this, IdCardRecogniConfirmActivity.class);
                intent.putExtra("comeFrom", "大陆身份证输入");
                RealNameSendInfoActivity.this.startActivity(intent);
                mDialog.dismiss();
            }
        });
        //点击外部不消失
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(inflate);
        mDialog.show();
    }

    @Override
    public void addressOnResults(String address) {
        tv_address.setText(address);
        System.out.println(address);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        // Only events with code "realNameInfo" are used. The masked number is displayed, and the
        // raw one is kept in mIdcard for submission.
        if (CommonUtil.notNull(event) && StringUtils.equals("realNameInfo", event.getEventCode())) {
            RealNameInfo realNameInfo = (RealNameInfo) event.getData();
            if (CommonUtil.notNull(realNameInfo)) {
                mIdcard = realNameInfo.getIdcard();
                tv_idcard_num.setText(StringUtils.maskIDCard(realNameInfo.getIdcard()));
                et_idcard_name.setText(realNameInfo.getName());
                tv_idcard_type.setText(realNameInfo.getType());
            }
        }
    }

    /**
     * Sticky, so a message posted before this screen registered is still delivered at
     * registration. It fills the same fields as the handler above.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameMessage realNameMessage) {
        if (CommonUtil.notNull(realNameMessage)) {
            mIdcard = realNameMessage.getIdCard();
            tv_idcard_num.setText(StringUtils.maskIDCard(realNameMessage.getIdCard()));
            et_idcard_name.setText(realNameMessage.getUserName());
            tv_idcard_type.setText(realNameMessage.getCardType());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled, reporting whether Bluetooth was enabled. The identity
        // fields are filled by the onEvent handlers, not by this method.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                UIUtils.showToastSafe("蓝牙已经开启!");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                UIUtils.showToastSafe("没有蓝牙权限!");

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in init, and the helpers created there are
        // released after it.
        EventBus.getDefault().unregister(this);
        CommonUtil.release(mSelectAddressPop);
        CommonUtil.release(mWaitPrintDaoUtils);
        CommonUtil.release(mReceiveDaoUtils);
        CommonUtil.release(mPrintExpressListManager);
        CommonUtil.release(mSaveBeforePrintManager);
        CommonUtil.release(mRealNameModelDaoUtils);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
