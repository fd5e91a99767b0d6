/*
 * Lets the user bind a bank card for quick recharge payment through three asynchronous HTTP tasks.
 * When the view is built, it fills the name and phone from the stored user and requests the
 * existing bind info, which may fill and lock the card field. Tapping the verify-code view
 * requests an SMS code, and the success callback may store msgId. Tapping save validates the input
 * and sends the card number, SMS code and msgId. The sign result opens a popup, and pop holds the
 * popup that is showing.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPCheckUtils;
import com.prisalin.clddst.basecommon.utils.YDPKeyBoardUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPVerifyCodeView;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoRes;
import com.prisalin.clddst.function.wallet.net.YDPSignAccountReq;
import com.prisalin.clddst.function.wallet.net.YDPSignAccountRes;
import com.prisalin.clddst.function.wallet.net.YDPSignMsgReq;
import com.prisalin.clddst.function.wallet.net.YDPSignMsgRes;
import com.calvorio.appset.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷签约支付
 */
public class YDPRechargeSignActivity extends YDPBaseActivity {

    private EditText et_msg_verify_code;
    private EditText et_phone;

    /**
     * Assigned only inside the SMS task's success callback and read by SignAccountByHttp, so a
     * sign request sent before that assignment carries null.
     */
    private String msgId;    //验证码id
    private Button btn_save;
    private YDPVerifyCodeView vcv_get_verify_code;
    private EditText tv_card_no;
    private TextView tv_account_name;
    private YDPUserInfo userInfo;
    /**
     * Each dialog method replaces this with a new popup, and the confirm listeners dismiss
     * whichever popup is stored here at click time.
     */
    private PopupWindow pop;
    /**
     * Written from the bind-info response and then used to decide whether the card field stays
     * editable.
     */
    private String cardno;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_recharge_sign);
        userInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("快捷签约支付");
    }

    @Override
    protected void initView() {
        super.initView();
        vcv_get_verify_code = (YDPVerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        et_msg_verify_code = (EditText) findViewById(R.id.et_msg_verify_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_card_no = (EditText) findViewById(R.id.tv_card_no);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);

        tv_account_name.setText(userInfo.getName());
        // The watcher is attached after setText, so the prefilled name does not fire it; the phone
        // field gets no watcher.
        tv_account_name.addTextChangedListener(mTextWatcher);
        et_phone.setText(userInfo.getPhone());
        et_msg_verify_code.addTextChangedListener(mTextWatcher);
        tv_card_no.addTextChangedListener(mTextWatcher);
        // Started before the listeners are wired, so the card field can be filled and locked
        // asynchronously after the screen appears.
        getBindInfoByHttp();
        initVerifyCodeView();
        initEvent();
    }

    private void initEvent() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // examineInput toasts the first failing check, so the sign request is sent only
                // when every check passes.
                if (examineInput()) {
                    SignAccountByHttp();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initVerifyCodeView() {
        //验证码
        vcv_get_verify_code.setMaxTime(60);
        vcv_get_verify_code.setSendCodeListener(new YDPVerifyCodeView.OnSendCodeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {
                // Focus moves to the code field and the keyboard is hidden before the phone is
                // checked, whether or not the check passes.
                et_msg_verify_code.requestFocus();
                YDPKeyBoardUtils.hideKeyboard(getWindow());
                // If the phone is empty or fails checkMobile, only a toast is shown: no request is
                // sent and no countdown starts.
                if (YDPStringUtils.notNull(et_phone.getText().toString()) && YDPCheckUtils.checkMobile(et_phone.getText().toString(), true)) {
                    checkIsLight();
                    signMsgByHttp();
                } else {
                    YDPUIUtils.showToastSafe("请输入正确手机号");
                }
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkIsLight() {
        if (!StringUtils.isEmpty(et_msg_verify_code.getText().toString().trim()) && !StringUtils.isEmpty(et_phone.getText().toString().trim())) {
            btn_save.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_allblue));
            btn_save.setTextColor(getResources().getColor(R.color.bg_main_white));
        } else {
            btn_save.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_gray));
            btn_save.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        }
    }

    //发送短信验证码
    private void signMsgByHttp() {
        YDPSignMsgReq req = new YDPSignMsgReq();
        YDPSignMsgReq.SignRechargeRequest request = new YDPSignMsgReq.SignRechargeRequest();
        request.setPhone(et_phone.getText().toString().trim());
        // Only trimmed here, so inner spaces are kept (for example, "6222 0200" is sent as is),
        // unlike the sign request, which strips every space.
        request.setCardNo(tv_card_no.getText().toString().trim());
        request.setDeliveryId(userInfo.getDeliveryId());
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.getSignMsgSDK");
        // The reply arrives in mSignMsgTask's callbacks.
        mSignMsgTask.postStringAsync(req, true);
    }

    //获取绑定信息
    private void getBindInfoByHttp() {
        YDPGetBindInfoReq req = new YDPGetBindInfoReq();
        YDPGetBindInfoReq.Request request = new YDPGetBindInfoReq.Request();
        // Only the delivery-man ID is sent; mGetBindInfoTask handles the reply.
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.getBindInfoSDK");
        mGetBindInfoTask.postStringAsync(req, true);
    }

    //银行卡签约
    private void SignAccountByHttp() {
        String signCardNo = tv_card_no.getText().toString().trim();
        // trim removes only the ends, while this removes every inner space: "6222 0200 1234"
        // becomes "622202001234".
        String cardNo = signCardNo.replaceAll(" ", "");

        YDPSignAccountReq req = new YDPSignAccountReq();
        YDPSignAccountReq.Request request = new YDPSignAccountReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        request.setCardNo(cardNo);
        request.setMsgCode(et_msg_verify_code.getText().toString().trim());
        request.setMsgId(msgId);
        request.setDeliveryId(userInfo.getDeliveryId());
        req.setData(request);
        req.setAction("capp.wxBank.rechargeSignSDK");
        req.setVersion("V1.0");
        // Of the three tasks, only this one gets initDialog with the activity before posting.
        mSignAccountTask.initDialog(this);
        mSignAccountTask.postStringAsync(req, true);

    }

    /**
     * 签约成功提醒弹框
     *
     * @param light true 显示开通成功，false 显示开通失败
     */
    private void showSignUpSuccessDialog(boolean light) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.ydp_pop_sign_up_success, null);
        // Full-width and content-high, shown centered over mContentView. It is neither focusable
        // nor dismissed by outside touches, so tv_sure is the way out.
        pop = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tv_status = (TextView) contentView.findViewById(R.id.tv_status);

        pop.setOnDismissListener(new poponDismissListener());
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);

        if (light) {
            tv_status.setText("开通成功");
        } else {
            tv_status.setText("开通失败");
        }
        pop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);  //0.0-1.0

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The sign_success event is posted before the popup closes and the activity
                // finishes, so EventBus subscribers elsewhere can react to the new binding.
                YDPMessageEvent ydpMessageEvent = new YDPMessageEvent<String>("sign_success", "sign_success");
                EventBus.getDefault().post(ydpMessageEvent);
                pop.dismiss();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * Reuses the success layout and forces the failure text; confirming only dismisses the popup,
     * so the activity stays open for another attempt.
     */
    private void showSignUpFailDialog() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.ydp_pop_sign_up_success, null);
        pop = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tv_status = (TextView) contentView.findViewById(R.id.tv_status);

        pop.setOnDismissListener(new poponDismissListener());
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);

            tv_status.setText("开通失败");

        pop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);  //0.0-1.0

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                pop.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    //验证数据合法性
    private boolean examineInput() {
        // Checks run in the order card, phone, code, then phone format. With an empty card and an
        // empty phone, only the card toast appears and false is returned.
        if (YDPStringUtils.isEmpty(tv_card_no.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("银行卡不能为空");
        } else if (YDPStringUtils.isEmpty(et_phone.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("手机号不能为空");
        } else if (YDPStringUtils.isEmpty(et_msg_verify_code.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("验证码不能为空");
        } else if (!YDPCheckUtils.checkMobile(et_phone.getText().toString().trim(), true)) {
            YDPUIUtils.showToastSafe("请输入正确手机号");
        } else
            return true;
        return false;
    }


    /*******************************************Listen*************************************************/
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean bool1 = tv_account_name.getText().toString().length() > 0 ? true : false;
            boolean bool2 = et_msg_verify_code.getText().toString().length() > 0 ? true : false;
            boolean bool3 = et_phone.getText().toString().length() > 0 ? true : false;
            boolean bool4 = tv_card_no.getText().toString().length() > 0 ? true : false;
            if (bool1 && bool4 && bool2 && bool4) {
                // Only the colors change; the button stays clickable, and validation happens in
                // examineInput.
                btn_save.setBackgroundResource(R.drawable.ydp_btn_ok_border_circle_five);
                btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.bg_white));

            } else {
                btn_save.setBackgroundResource(R.drawable.ydp_shape_button_gray);
                btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_gray));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        // Releases the verify-code view before the base teardown; the null check and the reset
        // make a repeated call do nothing.
        if (vcv_get_verify_code != null) {
            vcv_get_verify_code.destroy();
            vcv_get_verify_code = null;
        }
        super.onDestroy();
    }
    /*******************************************Http*************************************************/

    public YDPCHttpTask mSignMsgTask = new YDPCHttpTask<YDPSignMsgReq, YDPSignMsgRes>() {
        @Override
        public void onTrueMsg(YDPSignMsgReq req, YDPSignMsgRes res) {
            YDPSignMsgRes.Response response = res.getBody().getData();
            YDPUIUtils.showToastSafe("验证码发送成功");
            vcv_get_verify_code.startToCountDown();
            if (YDPStringUtils.isEmpty(response)) {
                msgId = response.getMsgId();

            }
        }

        @Override
        public void onFalseMsg(YDPSignMsgReq req, YDPSignMsgRes res) {

        }
    };
    /**
     * In the branch that reads the card number, an empty number leaves the card field editable,
     * and a non-empty one fills the field and disables editing.
     */
    public YDPCHttpTask mGetBindInfoTask = new YDPCHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes res) {
            YDPGetBindInfoRes.Response response = res.getBody().getData();
            if (!YDPStringUtils.isEmpty(response)) {
                et_phone.setText(userInfo.getPhone());
            } else {
                cardno =response.getCardNo();
                if (YDPStringUtils.isEmpty(cardno)) {
                    tv_card_no.setEnabled(true);
                } else {
                    tv_card_no.setText(response.getCardNo());
                    tv_card_no.setEnabled(false);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes res) {
            // Only failure code "-7012" re-enables the card field; any other code leaves the field
            // as it was.
            if (res.getBody().getCode().equals("-7012")) {
                tv_card_no.setEnabled(true);

            }

        }
    };

    /**
     * Success opens the success popup and failure opens the failure popup; error messages go to
     * the base handling.
     */
    public YDPCHttpTask mSignAccountTask = new YDPCHttpTask<YDPSignAccountReq, YDPSignAccountRes>() {
        @Override
        public void onTrueMsg(YDPSignAccountReq req, YDPSignAccountRes res) {
            showSignUpSuccessDialog(true);
        }

        @Override
        public void onFalseMsg(YDPSignAccountReq req, YDPSignAccountRes res) {
            showSignUpFailDialog();
        }

        @Override
        public void onErrorMsg(String info) {
            super.onErrorMsg(info);
        }
    };
}
