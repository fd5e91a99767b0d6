/*
 * Form screen that updates a customer's real-name record: phone, name, ID number and certificate
 * type. Submit runs toSubmitIdCardInfo for the phone checks, then check for the name, number and
 * type checks; it then builds a RealNameAuthReq from the current user's details and the form, with
 * the ID number encoded, and registerRealName posts it. When the type label is the mainland ID
 * card name, CheckTwoImportantManager must first pass or skip before the post. The certificate
 * type is chosen in a dialog fragment and comes back as an EventBus event that updates cardType
 * and its label. The activity registers for events in initView and unregisters in onDestroy.
 */
package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.realname.manager.CheckTwoImportantManager;
import com.prisalin.ralvodex.function.realname.net.request.RealNameAuthReq;
import com.prisalin.ralvodex.function.realname.net.response.RealNameAuthRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.CardType;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.CertificateTypeDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.regex.Matcher;

public class RebuildUpdateNameActivity extends BaseActivity implements View.OnClickListener {
    //客户电话验证规则
    private String mobileType = "^1\\d{10}$|^(0\\d{2,3}-?|\\(0\\d{2,3}\\))?[1-9]\\d{4,7}(-\\d{1,8})?$";
    //身份证
    private final String ID_CARD_NAME = "大陆居民身份证";
    /**
     * Defaults to ID_CARD. It drives the label, the number-versus-type check and the type sent in
     * the request.
     */
    private CardType cardType = CardType.ID_CARD;
    private UserInfo mUserInfo;
    private EditText et_update_mobile, et_update_name, et_update_card_id;
    private TextView btn_submit, tv_card_type;
    /**
     * Filled in during submit. mobile is set in toSubmitIdCardInfo and read later in check.
     */
    private String mobile, idCardName, idCard, idCardType;
    private CheckTwoImportantManager checkTwoImportantManager;
    private ImageView iv_update_tips;
    private CertificateTypeDialogFragment certificateTypeDialogFragment;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_real_name_update_rebuild);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("更新客户实名信息");
    }

    @Override
    protected void initView() {
        super.initView();

        btn_submit = (TextView) findViewById(R.id.btn_submit);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        et_update_mobile = (EditText) findViewById(R.id.et_update_mobile);
        et_update_name = (EditText) findViewById(R.id.et_update_name);
        et_update_card_id = (EditText) findViewById(R.id.et_update_card_id);
        iv_update_tips = (ImageView) findViewById(R.id.iv_update_name_card_type_tip);

        checkTwoImportantManager = new CheckTwoImportantManager();
        mUserInfo = CommonUtil.getCurrentUser();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildUpdateNameActivity.class);
                toSubmitIdCardInfo();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_card_type.setText(cardType.getTypeName());
        tv_card_type.setOnClickListener(this);
        iv_update_tips.setOnClickListener(this);

        // One instance is reused every time the type picker opens.
        certificateTypeDialogFragment = new CertificateTypeDialogFragment();
        // Must be registered before the picker posts its event, and is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void toSubmitIdCardInfo() {
        mobile = et_update_mobile.getText().toString().trim();
        // An empty phone and a phone under 5 characters (for example "1234") both stop the submit
        // with a toast.
        if (StringUtils.isEmpty(mobile)) {
            UIUtils.showToastSafe("客户电话不可为空！");
        } else if (!StringUtils.isEmpty(mobile) && mobile.length() < 5) {
            UIUtils.showToastSafe("电话号码位数不符合要求！");
        } else {
            // A failed pattern match does not block the submit, because the dialog button still
            // calls check. For example, "123456789012" fails the pattern and shows the dialog.
            if (mobile.matches(mobileType)) {
                //验证成功
                check();
            } else {
                //验证失败
                MaterialDialogUtils utils = RebuildDialogUtils.creatDialogOneBtn(this, "提 示",
                        "您所输入的电话号可能有误，\n请检查！", "知道了", view -> {
                            check();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                if (utils != null) {
                    utils.show();
                }
            }
        }
    }

    private void check() {
        idCardName = et_update_name.getText().toString().trim();
        if (StringUtils.isEmpty(idCardName)) {
            UIUtils.showToastSafe("姓名不可为空！");
            return;
        }
        // Any match of StringUtils.regularNumAndLetter anywhere in the name rejects it.
        Matcher m = StringUtils.regularNumAndLetter.matcher(idCardName);
        if (m.find()) {
            UIUtils.showToastSafe("姓名不支持表情符号和特殊字符");
            return;
        }
        idCard = et_update_card_id.getText().toString().trim();
        if (StringUtils.isEmpty(idCard)) {
            UIUtils.showToastSafe("证件号码不可为空");
            return;
        }
        idCardType = tv_card_type.getText().toString().trim();
        // "-" is the label written after a successful submit, so it counts as no type chosen.
        if (StringUtils.isEmpty(idCardType) || StringUtils.equals("-", idCardType)) {
            UIUtils.showToastSafe("证件类型不能为空");
            return;
        }
        // The number is checked against the cardType enum, not against the label text.
        if (!checkTwoImportantManager.toCheckCardType(et_update_card_id.getText().toString().trim(), cardType)) {
            UIUtils.showToastSafe("证件号码与证件类型不符！");
            return;
        }

        final RealNameAuthReq req = new RealNameAuthReq();
        RealNameAuthReq.RealNameAuthReqRequest request = new RealNameAuthReq.RealNameAuthReqRequest();
        // Company, employee, mobile and device come from the logged-in user; the customer's phone
        // goes into userMobile.
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());
        // mobile is never empty here, because check runs only after toSubmitIdCardInfo has
        // rejected an empty phone. Punctuation, full-width symbols, spaces, tabs and line breaks
        // are removed before the phone is sent.
        if (!StringUtils.isEmpty(mobile)) {
            //去掉特殊字符和换行符
            String mobileCard = mobile.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|\n|\r|\t", "").trim();
            request.setUserMobile(mobileCard);
        } else {
            request.setUserMobile(mobile);
        }
        request.setIdCardName(idCardName);
        String encryptedIdCard = "";
        // If encoding throws, an empty ID string is sent.
        try {
            encryptedIdCard = StringUtils.encodeIdCard(idCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setIdCard(encryptedIdCard);
        request.setIdCardType(cardType.getType());
        request.setReWriteStatus("1");

        req.setData(request);
        // The type is chosen by comparing the label text with the ID_CARD name. Any other type is
        // posted at once.
        if (!idCardType.equals(CardType.ID_CARD.getTypeName())) {
            registerRealName(req);
        } else {
            // Only jumpCheck and checkSuccess post the request; reToCheck does nothing, so that
            // outcome sends nothing.
            checkTwoImportantManager.checkTwoImportantValue(this, mUserInfo, encryptedIdCard, idCardName, request.getIdCardType(), new
                    CheckTwoImportantManager.CheckTwoImpotantListener() {

                        @Override
                        public void reToCheck() {

                        }

                        @Override
                        public void jumpCheck() {
                            registerRealName(req);
                        }

                        @Override
                        public void checkSuccess() {
                            registerRealName(req);
                        }
                    });
        }
    }

    private void registerRealName(final RealNameAuthReq req) {

        // Every callback below hides the loading view again.
        showLoading();
        HttpTask<RealNameAuthReq, RealNameAuthRes> task = new HttpTask<RealNameAuthReq, RealNameAuthRes>(mContext) {
            @Override
            public void onTrueMsg(RealNameAuthReq request, RealNameAuthRes response) {
                hideLoading();
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    // On success the fields are cleared and the label becomes "-", but cardType
                    // keeps its value. The next submit therefore fails the type check until a type
                    // is picked again.
                    if (response.getBody().isResult()) {
                        UIUtils.showToastSafe("实名成功!");
                        et_update_mobile.setText("");
                        et_update_name.setText("");
                        et_update_card_id.setText("");
                        tv_card_type.setText("-");
                    } else {
                        // When the server reports no success, its remark is shown as the message.
                        UIUtils.showToastSafe(response.getBody().getRemark());
                    }

                } else {
                    UIUtils.showToastSafe("实名失败!");
                }
            }

            @Override
            public void onErrorMsg(RealNameAuthReq request) {
                super.onErrorMsg(request);
                hideLoading();
                UIUtils.showToastSafe("实名失败!");
            }

            @Override
            public void onFalseMsg(RealNameAuthReq request, RealNameAuthRes response) {
                super.onFalseMsg(request, response);
                hideLoading();
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("实名失败!");
                }
            }
        };
        // Sent as a JSON POST to "C438".
        task.sendPostJsonAsyncRequest("C438", req, true);
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_update_name_card_type_tip) {
            CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "idCardGuide");
        } else if (id == R.id.tv_card_type) {
            // Removing the fragment first means the reused instance is no longer added when show
            // is called again.
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(certificateTypeDialogFragment)
                    .commit();
            Bundle bundle = new Bundle();
            // Passes the current cardType value to the picker under the key "cardValue".
            bundle.putInt("cardValue", cardType.getValue());
            certificateTypeDialogFragment.setArguments(bundle);
            certificateTypeDialogFragment.show(getSupportFragmentManager(), "updateRealName");
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter center) {
        // Only events with this code are handled, and their data must be a CardType or the cast
        // throws.
        if (CommonUtil.notNull(center) && "real_name_certificate".equals(center.getEventCode())) {
            cardType = (CardType) center.getData();
            tv_card_type.setText(cardType.getTypeName());
        }
    }
}
