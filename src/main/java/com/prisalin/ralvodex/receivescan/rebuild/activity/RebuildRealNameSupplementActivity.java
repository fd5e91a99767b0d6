/*
 * Lets the user look up and re-submit the real-name identity details tied to a waybill number. A
 * waybill number is typed or scanned, then validated and sent as request C384; a good reply fills
 * the name, a masked ID number and the card type. The same fields can also be filled by EventBus
 * events. The full ID behind the masked field is kept in mIdCard, and the ID the server returned
 * is kept in mPreIdCard, so submission can tell whether the number was changed. Submit validates
 * the form, builds a C385 request, runs it through CheckTwoImportantManager, and sends it only on
 * checkSuccess or jumpCheck.
 */
package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aiqy.util.InitialEnv;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.common.ui.view.NameFilter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.RC4Util;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.function.realname.manager.CheckTwoImportantManager;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.IdCardRecogniConfirmActivity;
import com.prisalin.ralvodex.receiveModule.order.model.RealNameInfo;
import com.prisalin.ralvodex.receiveModule.utils.SoftKeyBoardListener;
import com.prisalin.ralvodex.receivescan.net.request.IdCardInfoReq;
import com.prisalin.ralvodex.receivescan.net.request.ModifyIdCardInfoReq;
import com.prisalin.ralvodex.receivescan.net.response.IdCardInfoRes;
import com.prisalin.ralvodex.receivescan.net.response.ModifyIdCardInfoRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebuildRealNameSupplementActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_mail_no;
    private ImageView img_del;
    private ImageView img_scan;
    private EditText et_card_name;
    private EditText et_card_id;
    private TextView tv_card_type;
    private TextView tv_scan_card;
    private TextView tv_scan_mailno;
    private TextView btn_submit;
    private Context mContext;

    private UserInfo mUserInfo;

    /**
     * Full ID number from the last successful C384 lookup, compared with mIdCard at submit to set
     * the registered flag; showFailData and successShow leave it unchanged.
     */
    private String mPreIdCard = "";
    /**
     * Unmasked ID number behind et_card_id, which shows a masked form; set by showData and the
     * realNameInfo event, cleared by showFailData, and replaced at submit when the field holds no
     * '*'.
     */
    private String mIdCard = "";
    /**
     * Result string of InitialEnv.initialEnv, shown in the toast when the camera OCR entry is
     * refused.
     */
    private String res;
    /**
     * True only when res came back empty; gates the PostCameraActivity launch.
     */
    private boolean dataOK;
    private CheckTwoImportantManager checkTwoImportantManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_real_name_supplement_rebuild);
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // Paired with the unregister in onDestroy so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        mContext = this;

        // Supplies the company, employee, device and mobile fields copied into both the C384 and
        // C385 requests.
        mUserInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("实名补录");
    }

    @Override
    protected void initView() {
        super.initView();
        et_mail_no = (EditText) findViewById(R.id.et_mail_no);
        img_del = (ImageView) findViewById(R.id.img_del);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        et_card_name = (EditText) findViewById(R.id.et_card_name);
        et_card_id = (EditText) findViewById(R.id.et_card_id);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_scan_card = (TextView) findViewById(R.id.tv_scan_card);
        tv_scan_mailno = (TextView) findViewById(R.id.tv_scan_mailno);
        btn_submit = (TextView) findViewById(R.id.btn_submit);

        // Name input goes through NameFilter while typing; submit still rejects any name that
        // matches regularNumAndLetter.
        et_card_name.setFilters(new InputFilter[]{new NameFilter()});
        initOnClickListener();
        initData();
    }

    private void initData() {
        checkTwoImportantManager = new CheckTwoImportantManager();
        // An empty return value is treated as success and sets dataOK; any other text is kept for
        // the failure toast.
        res = InitialEnv.initialEnv(this);
        if (res.equals("")) {
            dataOK = true;
        }

        et_mail_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the waybill field has text, so clearing the
                // field from code also hides it.
                showKeyBoard(et_mail_no);
                if (s.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
            }
        });

        // Losing focus on the ID field re-derives the card type label; keyBoardHide clears this
        // focus so closing the keyboard also triggers it.
        et_card_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    toCheckCardType();
                }
            }
        });
    }

    //校验证件类型
    private void toCheckCardType() {
        String idCard = et_card_id.getText().toString().trim();
        // An empty or masked number (one containing '*') is skipped, so a label set by a lookup or
        // event is kept as it is.
        if (!CommonUtil.notNull(idCard) || idCard.contains("*") ) {
            return;
        }

        String errMsg;
        boolean isGATCardId = false;
        // A number starting with 81, 82 or 83 goes to the GAT validator, e.g. "8100…" uses
        // isGATIDCardValidate while "1101…" uses isIDCardValidate.
        if (CommonUtil.notNull(idCard) && (idCard.startsWith("81") || idCard.startsWith("82") || idCard.startsWith("83"))) {
            errMsg = CheckHelper.isGATIDCardValidate(idCard);
            isGATCardId = true;
        } else {
            errMsg = CheckHelper.isIDCardValidate(idCard);
        }
        // An empty error string means the number passed; any other message sets "未知证件", which
        // toSubmitIdCardInfo refuses to send.
        if ("".equals(errMsg)) {
            tv_card_type.setText(isGATCardId ? "港澳台居住证" : "大陆居民身份证");
        } else {
            tv_card_type.setText("未知证件");
        }
    }

    /**
     * Acts only when the keyboard hides, based on which field had focus: the ID field loses focus
     * so its type gets checked, and the waybill field starts the lookup.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            View focusView = mRootView.findFocus();
            // With no focused view there is nothing to check or look up.
            if (focusView == null) {
                return;
            }
            if (R.id.et_card_id == (focusView.getId())) {
                et_card_id.clearFocus();
            } else if (R.id.et_mail_no == (focusView.getId())) {
                if (et_mail_no == null) {
                    return;
                }
                String mail_no = et_mail_no.getText().toString().trim();
                // 获取历史补录信息
                getRealNameInfoByMailNo(mail_no);
            }
        }
    };

    private void initOnClickListener() {
        img_del.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_scan_card.setOnClickListener(this);
        tv_scan_mailno.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and end tracking calls wrap the whole switch, and the click is then reported
        // to view-click tracking.
        MethodInfo.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.img_del:
                //清空运单号
                et_mail_no.setText("");
                break;
            case R.id.img_scan:
                //通过包裹号扫描，获取运单号
                startActivityForResult(new Intent(mContext, CaptureNewActivity.class), 1);
                break;
            case R.id.tv_scan_card:
                //拍照，ocr识别
                if (dataOK) {
                    if (CommonUtil.isCameraCanUse()) {
                        MobclickAgent.onEvent(mContext,"postocr_click");// 友盟统计-快递照相

                        startActivityForResult(new Intent(mContext, PostCameraActivity.class), 110);
                    } else {
                        UIUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
                    }
                } else {
                    UIUtils.showToastSafe("插件初始化失败:" + res);
                }
                break;
            case R.id.tv_scan_mailno:
                //拍照，获取运单号
                Intent intent = new Intent(mContext, ScanForHomeActivity.class);
                intent.putExtra("isShow", "0");
                intent.putExtra("HomeFragment", "RealNameAuthenOrEditActivity");
                startActivityForResult(intent, 111);
                break;
            case R.id.btn_submit:
                MobclickAgent.onEvent(mContext,"addrerealname_click");// 友盟统计-实名提交
                // All field checks and encoding happen in toSubmitIdCardInfo before any request is
                // sent.
                toSubmitIdCardInfo();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 11) {
                // The extra "scan_result" holds the scanned number; an empty value ends the
                // handling with no lookup.
                String package_no = data.getStringExtra("scan_result");
                if (StringUtils.isEmpty(package_no)) {
                    return;
                }
                /**运单号带YD的处理逻辑*/
                if (package_no.startsWith("YD")) {
                    // replace removes every "YD", not only the leading one, e.g. "YD12YD3" becomes
                    // "123".
                    package_no = package_no.replace("YD", "");
                }
                et_mail_no.setText(package_no);
                // The lookup is started directly here because setText does not trigger the
                // keyboard-hide path.
                getRealNameInfoByMailNo(package_no);
            }
        }
    }

    //根据运单号.获取实名信息
    private void getRealNameInfoByMailNo(String package_no) {
        // Empty input only shows a toast and leaves the form as it is.
        if (StringUtils.isEmpty(package_no)) {
            UIUtils.showToastSafe("请输入运单号");
            return;
        }

        // A number that fails checkBarCode clears the waybill field, which also hides the clear
        // icon through the text watcher.
        if (!CheckHelper.checkBarCode(package_no)) {
            et_mail_no.setText("");
            UIUtils.showToastSafe("单号有误，请重新输入！");
            return;
        }
        //接口，获取实名信息
        getRealNameInfo(package_no);
    }

    private void initDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_idcard, null);
        //获取控件
        View tv_post_ocr = view.findViewById(R.id.tv_post_ocr);
        View tv_idcard_ocr = view.findViewById(R.id.tv_prisalin_ocr);
        View tv_hk_input = view.findViewById(R.id.tv_hk_input);
        View tv_scan_real_name = view.findViewById(R.id.tv_scan_real_name);
        View tv_nfc = view.findViewById(R.id.tv_nfc);
        View tv_china_input = view.findViewById(R.id.tv_china_input);
        // NFC 仅在支持的设备上显示
        if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
            tv_nfc.setVisibility(View.GONE);
        }

        tv_post_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RebuildRealNameSupplementActivity.class);
                if (dataOK) {
                    if (CommonUtil.isCameraCanUse()) {
                        MobclickAgent.onEvent(mContext,"postocr_click");// 友盟统计-快递
                        startActivityForResult(new Intent(mContext, PostCameraActivity.class), 110);
                    } else {
                        UIUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
                    }
                } else {
                    UIUtils.showToastSafe("插件初始化失败:" + res);
                }
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_idcard_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RebuildRealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext,"yundaocr_click");// 友盟统计-证件识别
                startActivity(new Intent(mContext, IdCardRecogniActivity.class));
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_hk_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RebuildRealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext,"hkmotw_click");// 友盟统计-港类

                Intent intent = new Intent(mContext, IdCardRecogniConfirmActivity.class);
                intent.putExtra("comeFrom", "港澳台身份证输入");
                startActivity(intent);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_scan_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RebuildRealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext,"rerealnameqrcode_click");// 友盟统计-重新实名扫单号

                Intent intent = new Intent(mContext, ScanForHomeActivity.class);
                intent.putExtra("isShow", "0");
                startActivityForResult(intent, 111);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_nfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RebuildRealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext,"nfc_click");// 友盟统计-NFC
                startActivityForResult(new Intent(mContext, NFCActivity.class), 112);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_china_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RebuildRealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext,"identitycard_click");// 友盟统计-内地身份证

                Intent intent = new Intent(mContext, IdCardRecogniConfirmActivity.class);
                intent.putExtra("comeFrom", "大陆身份证输入");
                startActivity(intent);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    //类似于notify 事件。返回数据
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameMessage message) {
        if (CommonUtil.notNull(message)) {
            showData(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        // Only events with code "realNameInfo" are handled; the data is cast to RealNameInfo.
        if (CommonUtil.notNull(eventCenter) && StringUtils.equals("realNameInfo", eventCenter.getEventCode())) {
            RealNameInfo rs = (RealNameInfo) eventCenter.getData();
            if (CommonUtil.notNull(rs)) {
                String idCard = rs.getIdcard();
                // The full ID goes into mIdCard and the field shows the subIntercept form;
                // mPreIdCard is untouched, so submit compares against the last lookup.
                mIdCard = idCard;
                et_card_id.setText(StringUtils.subIntercept(idCard));
                et_card_name.setText(rs.getName());
                tv_card_type.setText(rs.getType());
            }
        }

    }

    //获取实名信息
    private void getRealNameInfo(String package_no) {
        IdCardInfoReq idCardReq = new IdCardInfoReq();
        IdCardInfoReq.IdCardInfoRequest request = new IdCardInfoReq.IdCardInfoRequest();
        // The lookup sends the waybill number plus the current user's company, employee number,
        // device and mobile.
        request.setMailno(package_no);
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        idCardReq.setData(request);

        new HttpTask<IdCardInfoReq, IdCardInfoRes>(mContext) {

            @Override
            public void onTrueMsg(IdCardInfoReq reqObj, IdCardInfoRes res) {
                // A missing response or body is treated as a failure with an empty remark, so the
                // generic failure text is shown.
                if (!CommonUtil.notNull(res)) {
                    showFailData("");
                    return;
                }
                IdCardInfoRes.IdCardInfoResponse response = res.getBody();
                if (!CommonUtil.notNull(response)) {
                    showFailData("");
                    return;
                }
                String result = response.getResult();
                IdCardInfoRes.DataBean dataBean = response.getData();
                // Data is used only when result is the string "true" and a data object is present;
                // otherwise the server remark is shown.
                if ("true".equals(result) && CommonUtil.notNull(dataBean)) {
                    String encrypted = dataBean.getIdCard();
                    RealNameMessage rs = new RealNameMessage();
                    // The ID arrives Base64-encoded; the decoded bytes go through
                    // RC4Util.decry_RC4 with the same constant key used at submit.
                    byte[] bs_cardno = android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT);
                    String card_no = RC4Util.decry_RC4(bs_cardno, "RC4_KEY_PLACEHOLDER");
                    rs.setIdCard(card_no); // 补全身份证
                    // Type code "01" gives the mainland label; every other code gives the GAT
                    // label.
                    boolean isOldCard = "01".equals(dataBean.getIdCardType());
                    rs.setCardType(isOldCard ? "大陆居民身份证" : "港澳台居住证"); // 补全证件类型
                    rs.setUserName(dataBean.getName());
                    // Kept so toSubmitIdCardInfo can tell whether the user sent the same number
                    // the server returned.
                    mPreIdCard = rs.getIdCard();
                    showData(rs);
                } else {
                    showFailData(response.getRemark());
                }
            }

            @Override
            public void onFalseMsg(IdCardInfoReq reqObj, IdCardInfoRes res) {
                UIUtils.showToastDebug(res.getMsg());
                showFailData(CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) ? res.getBody().getRemark() : "");
            }

            @Override
            public void onErrorMsg(IdCardInfoReq reqObj) {
                showFailData("");
            }

        }.sendPostJsonAsyncRequest("C384", idCardReq, true);
    }

    private void showFailData(String response) {
        // An empty or null remark is replaced with the generic failure text.
        UIUtils.showToastSafe(!CommonUtil.notNull(response) ? "获取实名信息失败" : response);
        // The ID, type and name are cleared, but the waybill number stays so the user can retry.
        mIdCard = "";
        et_card_id.setText("");
        tv_card_type.setText("");
        et_card_name.setText("");
    }

    //实名数据获取成功，展示数据
    private void showData(RealNameMessage rs) {
        if (CommonUtil.notNull(rs)) {
            mIdCard = rs.getIdCard();
            // The field shows the maskIDCard form while mIdCard keeps the full number; the '*' in
            // the field later tells submit to use mIdCard.
            et_card_id.setText(StringUtils.maskIDCard(rs.getIdCard()));
            tv_card_type.setText(rs.getCardType());
            et_card_name.setText(rs.getUserName());
        }
    }


    //提交实名认证信息
    private void toSubmitIdCardInfo() {
        String package_no = et_mail_no.getText().toString();
        if (StringUtils.isEmpty(package_no)) {
            UIUtils.showToastSafe("请输入运单号");
            return;
        }
        String card_name = et_card_name.getText().toString().trim();
        if (StringUtils.isEmpty(card_name)) {
            UIUtils.showToastSafe("姓名不可为空！");
            return;
        }

        // A name with any match for regularNumAndLetter is refused before the ID is checked.
        if (StringUtils.regularNumAndLetter.matcher(card_name).find()) {//表情符号
            UIUtils.showToastSafe("姓名不支持表情符号和特殊字符");
            return;
        }

        String card_num = et_card_id.getText().toString().trim();
        if (StringUtils.isEmpty(card_num)) {
            UIUtils.showToastSafe("证件号码不可为空");
            return;
        }

        // The type is empty after a failed lookup or before any check has run, and submission
        // stops there.
        String card_type = tv_card_type.getText().toString().trim();
        if (StringUtils.isEmpty(card_type)) {
            UIUtils.showToastSafe("证件类型不能为空");
            return;
        }

        if ("未知证件".equals(card_type)) {
            UIUtils.showToastSafe("递交失败，请重试！");
            return;
        }


        ModifyIdCardInfoReq idCardReq = new ModifyIdCardInfoReq();
        final ModifyIdCardInfoReq.ModifyIdCardInfoRequest request = new ModifyIdCardInfoReq.ModifyIdCardInfoRequest();
        request.setMailno(package_no);
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        // The "大陆居民身份证" label maps to "01" and any other label to "10", e.g. "港澳台居住证" is sent as
        // "10".
        request.setIdCardType("大陆居民身份证".equals(tv_card_type.getText().toString()) ? "01" : "10");
        request.setRealname(et_card_name.getText().toString());
        String encrypted = "";
        try {
            //标识是否是脱敏代码，若是，则使用预存身份证号，若不是，则将当前输入框内容当做身份证号
            mIdCard = card_num.contains("*") ? mIdCard : card_num;
            // Registered is true when the sent ID matches the looked-up one, ignoring case, so a
            // trailing "x" matches "X".
            request.setRegistered(mIdCard.equalsIgnoreCase(mPreIdCard));

            // This encoded form is only passed to the two-item check; the request itself carries
            // the RC4 form below.
            encrypted = StringUtils.encodeIdCard(mIdCard);
            byte[] bytes = RC4Util.encry_RC4_byte(mIdCard, "RC4_KEY_PLACEHOLDER");
            // Base64.DEFAULT breaks long output into lines, so newlines are removed to keep the
            // JSON value on one line.
            request.setIdCard(Base64.encodeToString(bytes, Base64.DEFAULT).replaceAll("\\n", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        idCardReq.setData(request);

        // 两检校验
        showLoading();
        checkTwoImportantManager.checkTwoImportantValue(RebuildRealNameSupplementActivity.this, mUserInfo, encrypted,card_name,request.getIdCardType(), new CheckTwoImportantManager.CheckTwoImpotantListener() {
            @Override
            public void reToCheck() {
                hideLoading();
            }

            @Override
            public void jumpCheck() {
                //两检提交跳过，正常提交
                hideLoading();
                toSubmitInfo(idCardReq);
            }

            @Override
            public void checkSuccess() {
                hideLoading();
                toSubmitInfo(idCardReq);
            }
        });
    }

    /**
     * Sends request C385; only a body whose result is "true" counts as success.
     */
    private void toSubmitInfo(ModifyIdCardInfoReq idCardReq) {
        new HttpTask<ModifyIdCardInfoReq, ModifyIdCardInfoRes>(mContext) {

            @Override
            public void onTrueMsg(ModifyIdCardInfoReq reqObj, ModifyIdCardInfoRes res) {
                // A missing response or body ends the handling silently, with no toast.
                if (!CommonUtil.notNull(res)) {
                    return;
                }
                ModifyIdCardInfoRes.ModifyIdCardInfoResponse response = res.getBody();
                if (!CommonUtil.notNull(response)) {
                    return;
                }
                String result = response.getResult();
                if ("true".equals(result)) {
                    UIUtils.showToastSafe("实名补录成功");
                    successShow();
                } else {
                    // Any result other than "true" shows the server remark and keeps the form as
                    // it was.
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onFalseMsg(ModifyIdCardInfoReq reqObj, ModifyIdCardInfoRes res) {
                UIUtils.showToastDebug(res.getMsg());
            }

            @Override
            public void onErrorMsg(ModifyIdCardInfoReq reqObj) {
                // Network-level failures get a fixed failure toast.
                UIUtils.showToastSafe("实名补录失败");
            }

        }.sendPostJsonAsyncRequest("C385", idCardReq, true);
    }


    /**
     * Clears the four visible fields; mIdCard and mPreIdCard keep their values until the next
     * lookup or event.
     */
    private void successShow() {
        et_mail_no.setText("");
        et_card_id.setText("");
        tv_card_type.setText("");
        et_card_name.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init.
        EventBus.getDefault().unregister(this);
    }
}
