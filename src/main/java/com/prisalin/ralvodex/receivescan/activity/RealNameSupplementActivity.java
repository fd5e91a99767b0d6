/*
 * Lets a user attach identity-document details to a waybill number. The number is typed or
 * scanned, checked, and used to ask the server for any real-name record already stored; that
 * record is decrypted and shown with the ID number masked. Identity details can also arrive as a
 * sticky RealNameMessage event. Both routes go through showData, which fills the card rows and
 * keeps the full number in mIdCard. Submitting reads the waybill field and card rows, re-encrypts
 * mIdCard, posts the record and clears the form on success; the event bus registration made in
 * init is undone in onDestroy.
 */
package com.prisalin.ralvodex.receivescan.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.RC4Util;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.IdCardRecogniConfirmActivity;
import com.prisalin.ralvodex.receiveModule.utils.SoftKeyBoardListener;
import com.prisalin.ralvodex.receivescan.net.request.IdCardInfoReq;
import com.prisalin.ralvodex.receivescan.net.request.ModifyIdCardInfoReq;
import com.prisalin.ralvodex.receivescan.net.response.IdCardInfoRes;
import com.prisalin.ralvodex.receivescan.net.response.ModifyIdCardInfoRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameSupplementActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_mail_no;
    private ImageView img_del;
    private ImageView img_scan;
    private Button btn_submit;
    private Context mContext;
    private UserInfo mUserInfo;
    /** InitialEnv初始化结果 **/
    private String res;
    /** 初始化是否成功 **/
    private boolean dataOK;
    private View vi_card_type;
    private RelativeLayout rl_card_type;
    private View vi_card_name;
    private RelativeLayout rl_card_name;
    private TextView et_card_id;
    private ImageView img_real_name;
    private TextView tv_card_type;
    private TextView tv_card_name;
    /**
     * ID number returned by the most recent successful lookup. At submit it is compared
     * case-insensitively with mIdCard to set the registered flag. It starts empty, so with no
     * lookup the flag is true only when mIdCard is also empty.
     */
    private String mPreIdCard = "";
    /**
     * Full, unmasked ID number from the latest showData call. et_card_id shows only the masked
     * form, so submission encrypts this value rather than the text on screen.
     */
    private String mIdCard = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_real_name_supplement);
        // Whenever the soft keyboard hides, the listener defined at the bottom of this class runs
        // a lookup with the current waybill text.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // The subscriber is sticky, so registering delivers the last RealNameMessage already
        // posted as well as later ones; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        mContext = this;
        // Supplies company, employee, device and mobile fields to both the lookup request and the
        // submit request.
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
        et_card_id = (TextView) findViewById(R.id.et_card_id);
        img_real_name = (ImageView) findViewById(R.id.img_real_name);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        vi_card_type = findViewById(R.id.vi_card_type);
        rl_card_type = (RelativeLayout) findViewById(R.id.rl_card_type);
        vi_card_name = findViewById(R.id.vi_card_name);
        rl_card_name = (RelativeLayout) findViewById(R.id.rl_card_name);

        // Listeners and the text watcher are attached only after every view above is bound,
        // because they dereference those fields.
        initOnClickListener();
        initData();
    }

    private void initData() {
        // An empty result marks success. Any other string stays in res and is quoted in the toast
        // shown when the post OCR option is picked.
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
                // Runs on every change, including programmatic setText calls from the scan result,
                // the delete icon and successShow.
                showKeyBoard(et_mail_no);
                // The delete icon is shown only while the field holds text, so clearing the field
                // by any route hides it again.
                if (s.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initOnClickListener(){
        img_del.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        et_card_id.setOnClickListener(this);
        img_real_name.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.img_del:
                et_mail_no.setText("");
                break;
            case R.id.img_scan:
                // Request code 1 is the one onActivityResult matches to read the scanned waybill
                // number.
                startActivityForResult(new Intent(mContext, CaptureNewActivity.class), 1);
                break;
            case R.id.et_card_id:
            // Tapping either the card-number text or its icon opens the same bottom sheet of
            // identity-entry options.
            case R.id.img_real_name:
                initDialog();
                break;
            case R.id.btn_submit:
                // The analytics event is logged before validation, so it counts every tap,
                // including ones rejected for empty fields.
                MobclickAgent.onEvent(mContext, "addrerealname_click");
                toSubmitIdCardInfo();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                switch (resultCode) {
                    // 扫描结果
                    case 11:
                        String mailNo = data.getStringExtra("scan_result");
                        if(StringUtils.isEmpty(mailNo)){
                            return;
                        }
                        // replace removes every occurrence of YD, not just the leading one. For
                        // example, YD12YD3 becomes 123.
                        if(mailNo.startsWith("YD")){
                            mailNo = mailNo.replace("YD", "");
                        }
                        // Setting the text fires the watcher first; the lookup then runs with the
                        // same cleaned number.
                        et_mail_no.setText(mailNo);
                        getRealNameInfoByMailNo(mailNo);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据运单号获取实名信息
     * @param mailNo
     */
    private void getRealNameInfoByMailNo(String mailNo) {
        //校验单号
        if (StringUtils.isEmpty(mailNo)) {
            UIUtils.showToastSafe("请输入运单号");
            return;
        }
        // A number that fails the barcode check is wiped from the field, which also hides the
        // delete icon through the watcher.
        if (!CheckHelper.checkBarCode(mailNo)) {
            et_mail_no.setText("");
            UIUtils.showToastSafe("单号有误，请重新输入");
            return;
        }
        //获取实名信息
        getRealNameInfo(mailNo);
    }

    private void initDialog() {
        // A fresh dialog is built on each call, and every option dismisses it after acting.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_idcard, null);
        View postOcr = view.findViewById(R.id.tv_post_ocr);
        View prisalinOcr = view.findViewById(R.id.tv_prisalin_ocr);
        View hkInput = view.findViewById(R.id.tv_hk_input);
        View scanRealName = view.findViewById(R.id.tv_scan_real_name);
        View nfc = view.findViewById(R.id.tv_nfc);
        View chinaInput = view.findViewById(R.id.tv_china_input);
        // The NFC option stays visible only on the two device types named here and is hidden on
        // all others.
        if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
            nfc.setVisibility(View.GONE);
        }
        // 邮政ocr
        postOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameSupplementActivity.class);
                // The post OCR camera opens only when the plugin initialised and the camera is
                // usable. The dialog is dismissed in every branch.
                if (dataOK) {
                    if (CommonUtil.isCameraCanUse()) {
                        MobclickAgent.onEvent(mContext, "postocr_click");
                        // Launched with request code 110. The result handler above acts only on
                        // code 1.
                        startActivityForResult(new Intent(mContext,
                                PostCameraActivity.class), 110);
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
        // 身份证ocr识别
        prisalinOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext, "yundaocr_click");
                startActivity(new Intent(mContext, IdCardRecogniActivity.class));
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 港澳台输入
        hkInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext, "hkmotw_click");
                Intent intent = new Intent(mContext, IdCardRecogniConfirmActivity.class);
                // The same confirm screen serves both manual-entry options; the comeFrom extra
                // tells it which kind of document is being typed.
                intent.putExtra("comeFrom", "港澳台身份证输入");
                startActivity(intent);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 扫码获取实名信息
        scanRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext, "rerealnameqrcode_click");
                Intent intent = new Intent(mContext, ScanForHomeActivity.class);
                // The string 0, not an int, is passed as isShow to the scan screen, which is
                // launched with request code 111.
                intent.putExtra("isShow", "0");
                startActivityForResult(intent, 111);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // NFC识别
        nfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext, "nfc_click");
                startActivityForResult(new Intent(mContext,
                        NFCActivity.class), 112);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 身份证输入
        chinaInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,RealNameSupplementActivity.class);
                MobclickAgent.onEvent(mContext, "identitycard_click");
                Intent intent = new Intent(mContext, IdCardRecogniConfirmActivity.class);
                intent.putExtra("comeFrom", "大陆身份证输入");
                startActivity(intent);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping outside the sheet closes it without choosing an option.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 实名录入成功后的回调事件
     *
     * @param realNameMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameMessage realNameMessage) {
        // Delivered on the main thread because showData touches views. A null message is dropped
        // before reaching showData.
        if (CommonUtil.notNull(realNameMessage)) {
            showData(realNameMessage);
        }
    }

    /**
     * 根据运单号获取实名信息
     *
     * @param mailNo
     */
    private void getRealNameInfo(String mailNo) {
        // Wraps the waybill number and the current user's identifiers in the request envelope
        // expected by HttpTask.
        final IdCardInfoReq req = new IdCardInfoReq();
        IdCardInfoReq.IdCardInfoRequest request = new IdCardInfoReq.IdCardInfoRequest();
        request.setMailno(mailNo);
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        req.setData(request);

        HttpTask<IdCardInfoReq, IdCardInfoRes> queryTask = new HttpTask<IdCardInfoReq, IdCardInfoRes>(
                mContext) {

            @Override
            public void onTrueMsg(IdCardInfoReq idCardInfoReq, IdCardInfoRes idCardInfoRes) {
                //缺少数据判空 防止空指针
                if (!CommonUtil.notNull(idCardInfoRes)) {
                    return;
                }
                IdCardInfoRes.IdCardInfoResponse body = idCardInfoRes.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }
                String result = body.getResult();
                IdCardInfoRes.DataBean data = body.getData();
                // The rows are filled only when the result string is exactly true and a data block
                // is present. Otherwise the reply is silently ignored.
                if ("true".equals(result) && CommonUtil.notNull(data)) {
                    RealNameMessage realNameMessage = new RealNameMessage();
                    // The ID number arrives as Base64 text. It is decoded to bytes first and then
                    // decrypted with RC4Util.
                    realNameMessage.setIdCard(RC4Util.decry_RC4(Base64.decode(data.getIdCard(),Base64.DEFAULT),"RC4_KEY_PLACEHOLDER"));
                    // Only type code 01 maps to the mainland ID label; any other code, including
                    // null, is shown as the Hong Kong, Macau and Taiwan residence permit.
                    realNameMessage.setCardType("01".equals(data.getIdCardType()) ? "大陆居民身份证" : "港澳台居民居住证");
                    realNameMessage.setUserName(data.getName());
                    // Set before showData copies the same number into mIdCard. If the user submits
                    // without changing it, registered is sent as true.
                    mPreIdCard = realNameMessage.getIdCard();
                    showData(realNameMessage);
                }
            }

            @Override
            public void onFalseMsg(IdCardInfoReq idCardInfoReq, IdCardInfoRes idCardInfoRes) {
                // A server-side failure reply is surfaced only through the debug toast helper.
                UIUtils.showToastDebug(idCardInfoRes.getMsg());
            }

            @Override
            public void onErrorMsg(IdCardInfoReq idCardInfoReq) {
            }
        };
        // The request is asynchronous; the callbacks above fire later, after this method has
        // returned.
        queryTask.sendPostJsonAsyncRequest("C384", req, true);
    }

    /**
     * 展示获取到的实名信息
     * @param realNameMessage
     */
    private void showData(RealNameMessage realNameMessage) {
        if (CommonUtil.notNull(realNameMessage)) {
            vi_card_type.setVisibility(View.VISIBLE);
            rl_card_type.setVisibility(View.VISIBLE);
            vi_card_name.setVisibility(View.VISIBLE);
            rl_card_name.setVisibility(View.VISIBLE);
            mIdCard = realNameMessage.getIdCard();
            // Only the masked form reaches the screen; the full number is kept in mIdCard for
            // submission.
            et_card_id.setText(StringUtils.maskIDCard(realNameMessage.getIdCard()));
            tv_card_type.setText(realNameMessage.getCardType());
            tv_card_name.setText(realNameMessage.getUserName());
        } else {
            vi_card_type.setVisibility(View.GONE);
            rl_card_type.setVisibility(View.GONE);
            vi_card_name.setVisibility(View.GONE);
            rl_card_name.setVisibility(View.GONE);
        }
    }

    /**
     * 实名补录接口
     */
    private void toSubmitIdCardInfo() {
        String mailNo = et_mail_no.getText().toString();
        if (StringUtils.isEmpty(mailNo)) {
            UIUtils.showToastSafe("请输入运单号");
            return;
        }
        // Validation checks the masked text on screen, not mIdCard. After successShow clears it, a
        // second submit is stopped here until new card data is shown.
        String idCard = et_card_id.getText().toString();
        if (StringUtils.isEmpty(idCard)) {
            UIUtils.showToastSafe("请输入证件信息");
            return;
        }
        final ModifyIdCardInfoReq req = new ModifyIdCardInfoReq();
        ModifyIdCardInfoReq.ModifyIdCardInfoRequest request = new ModifyIdCardInfoReq.ModifyIdCardInfoRequest();
        request.setMailno(mailNo);
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        String cardType = tv_card_type.getText().toString();
        // This reverses the label mapping from the lookup. The mainland label gives 01; any other
        // text, including an empty label, gives 10.
        request.setIdCardType("大陆居民身份证".equals(cardType)?"01":"10");
        request.setRealname(tv_card_name.getText().toString());
        // True when the number is unchanged from the last lookup. For example, both empty also
        // gives true.
        request.setRegistered(mIdCard.equalsIgnoreCase(mPreIdCard));
        try {
            // The number is encrypted, then Base64-encoded; DEFAULT inserts line breaks, which are
            // stripped. If encryption throws, the stack trace is printed and the request is sent
            // without an ID card value.
            request.setIdCard(Base64.encodeToString(RC4Util.encry_RC4_byte(mIdCard,"RC4_KEY_PLACEHOLDER"),Base64.DEFAULT).replaceAll("\\n",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        req.setData(request);
        HttpTask<ModifyIdCardInfoReq, ModifyIdCardInfoRes> queryTask = new HttpTask<ModifyIdCardInfoReq, ModifyIdCardInfoRes>(
                mContext) {

            @Override
            public void onTrueMsg(ModifyIdCardInfoReq idCardInfoReq, ModifyIdCardInfoRes idCardInfoRes) {
                //缺少数据判空 防止空指针
                if (!CommonUtil.notNull(idCardInfoRes)) {
                    return;
                }
                ModifyIdCardInfoRes.ModifyIdCardInfoResponse body = idCardInfoRes.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }
                // A result other than true shows the server's remark text instead of the success
                // message.
                if ("true".equals(body.getResult())) {
                    UIUtils.showToastSafe("实名补录成功");
                    successShow();
                } else {
                    UIUtils.showToastSafe(body.getRemark());
                }
            }

            @Override
            public void onFalseMsg(ModifyIdCardInfoReq idCardInfoReq, ModifyIdCardInfoRes idCardInfoRes) {
                UIUtils.showToastDebug(idCardInfoRes.getMsg());
            }

            @Override
            public void onErrorMsg(ModifyIdCardInfoReq idCardInfoReq) {
                // Transport-level failure gets a fixed failure toast, unlike the lookup, which
                // ignores it.
                UIUtils.showToastSafe("实名补录失败");
            }
        };
        queryTask.sendPostJsonAsyncRequest("C385", req, true);
    }

    private void successShow() {
        // Hides the card rows and clears every visible field. mIdCard and mPreIdCard keep their
        // old values until the next showData or lookup.
        vi_card_type.setVisibility(View.GONE);
        rl_card_type.setVisibility(View.GONE);
        vi_card_name.setVisibility(View.GONE);
        rl_card_name.setVisibility(View.GONE);
        et_mail_no.setText("");
        et_card_id.setText("");
        tv_card_type.setText("");
        tv_card_name.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so events stop reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created as a field initialiser, so it already exists when init passes it to
     * SoftKeyBoardListener.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Returns early if the keyboard event arrives before initView has bound the waybill
            // field.
            if(et_mail_no == null){
                return;
            }
            // Trimmed text is checked. An empty field shows the enter-waybill toast each time the
            // keyboard hides.
            String mailNo = et_mail_no.getText().toString().trim();
            getRealNameInfoByMailNo(mailNo);
        }
    };
}
