/*
 * Shows the logged-in courier's name and phone, loads the bank card the server has bound, and lets
 * the user submit a different card number for binding. card_no holds the last card number the
 * server reported. It is sent as the old card on submit, it decides whether the save button looks
 * active, and it blocks saving when the input equals it. init must run before initView, because
 * initView reads userInfo. A successful bind shows a popup. Its confirm button posts a
 * bind_success event, greys the save button and reloads the bound card so card_no catches up.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.wallet.net.YDPBindAccountReq;
import com.prisalin.clddst.function.wallet.net.YDPBindAccountRes;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoRes;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：绑定银行卡页面
 */

public class YDPBankActivity extends YDPBaseActivity{
    private EditText tv_card_no;
    private TextView tv_save,tv_account_name;
    private EditText et_phone;
    private YDPUserInfo userInfo;
    /**
     * Bank card number last returned by the bind-info query. It starts empty and is reset to empty
     * when that query fails, so then any non-empty input counts as a change.
     */
    private String card_no = "";
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_bank);
        // The stored user supplies the name, phone and id values for both requests. initView
        // dereferences it without a null check, so a user must already be stored.
        userInfo = YDPSPManager.getInstance().getUser();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.ydp_bank));
    }
    @Override
    protected void initView() {
        super.initView();
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_card_no = (EditText) findViewById(R.id.tv_card_no);
        tv_account_name.setText(userInfo.getName());
        et_phone.setText(userInfo.getPhone());
        // Making the phone non-focusable keeps it read-only. The empty-phone check in examineInput
        // can then only fail when the stored user has no phone.
        et_phone.setFocusable(false);
        //获取绑卡信息
        getBindInfoByHttp();
        tv_card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and also on the bind-info response's setText. Because
                // card_no is assigned before that setText, the programmatic update sees equal text
                // and leaves the button grey.
                checkIsLight();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (examineInput()) {
                    BindAccountByHttp();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 功能：校验用户输入
     */
    private boolean examineInput(){
       // Checks run in order and stop at the first failure: empty card, then empty phone, then a
       // trimmed card equal to the bound one. It returns true only when all of them pass. For
       // example, with card_no "6222" and input " 6222 ", trimming makes them equal and the
       // unchanged-card toast is shown.
       if (YDPStringUtils.isEmpty(tv_card_no.getText().toString().trim())){
           YDPUIUtils.showToastSafe("银行卡不能为空");
       }else if (YDPStringUtils.isEmpty(et_phone.getText().toString().trim())){
           YDPUIUtils.showToastSafe("手机号不能为空");
       }else if (tv_card_no.getText().toString().trim().equals(card_no)){
           YDPUIUtils.showToastSafe("银行卡号没有更改，请更改后点击保存 ");
       }else{
           return true;
       }
        return false;
    }
    public YDPCHttpTask mBindAccountTask = new YDPCHttpTask<YDPBindAccountReq, YDPBindAccountRes>() {

        @Override
        public void onTrueMsg(YDPBindAccountReq req, YDPBindAccountRes result) {
                showDialogBindSuccess();

        }
        @Override
        public void onFalseMsg(YDPBindAccountReq req, YDPBindAccountRes result) {
            YDPUIUtils.showToastSafe("绑卡失败");
        }
    };
    /**
     * A success with null data leaves card_no and the field untouched. A failure only clears
     * card_no and keeps whatever text the field holds.
     */
    public YDPCHttpTask mGetBindInfoTask = new YDPCHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {

        @Override
        public void onTrueMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes result) {

            YDPGetBindInfoRes.Response response = result.getBody().getData();

            if (response != null){
                card_no = response.getCardNo();
                tv_card_no.setText(card_no);

            }
        }

        @Override
        public void onFalseMsg(YDPGetBindInfoReq req, YDPGetBindInfoRes result) {
            card_no = "";
        }
    };
    /**
     * 功能：绑卡接口
     */
    private void BindAccountByHttp(){
        YDPBindAccountReq req = new YDPBindAccountReq();
        YDPBindAccountReq.Request request = new YDPBindAccountReq.Request();
        // Sends the previously bound number as the old card next to the new trimmed input. card_no
        // is empty when nothing was bound or the info query failed.
        request.setOldCardNo(card_no);
        request.setCardNo(tv_card_no.getText().toString().trim());
        request.setDeliveryManId(userInfo.getDeliveryManId());
        request.setDeliveryId(userInfo.getDeliveryId());
        request.setPhone(et_phone.getText().toString().trim());
        request.setName(tv_account_name.getText().toString().trim());
        req.setData(request);
        req.setAction("capp.wxBank.bindCardSDK");
        req.setVersion("V1.0");
        mBindAccountTask.initDialog(this);
        mBindAccountTask.postStringAsync(req,true);

    }

    /**
     * 功能：查询绑卡信息
     */
    private void getBindInfoByHttp(){
        YDPGetBindInfoReq req = new YDPGetBindInfoReq();
        YDPGetBindInfoReq.Request request = new YDPGetBindInfoReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.getBindInfoSDK");
        mGetBindInfoTask.postStringAsync(req,true);

    }

    /**
     * 功能：绑卡成功提示框
     */
    private void showDialogBindSuccess(){
        View locationView = LayoutInflater.from(this).inflate(R.layout.ydp_pop_sign_up_success, null);
        final PopupWindow pop = new PopupWindow(locationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_sure = (TextView) locationView.findViewById(R.id.tv_sure);
        TextView tv_status = (TextView) locationView.findViewById(R.id.tv_status);
        pop.setOnDismissListener(new poponDismissListener());
        // With outside touches and focus both disabled, the only dismiss call in this code is the
        // one in the confirm button's handler below.
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);
        tv_status.setText("银行卡绑定成功");
        pop.showAtLocation(mContentView, Gravity.CENTER,0,0);
        backgroundAlpha(0.5f);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //发送绑卡成功事件
                EventBus.getDefault().post(new YDPMessageEvent<String>("bind_success","bind_success"));
                // Greys the save button directly because card_no still holds the old number until
                // the reload just below completes. After that, the field and card_no match again.
                tv_save.setBackgroundResource(R.drawable.shape_button_gray);
                tv_save.setTextColor(ContextCompat.getColor(mContext,R.color.prisalin_text_gray_dark));
                getBindInfoByHttp();
                pop.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 功能：判断按钮的亮和灭
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkIsLight(){
        // Uses the active style when the trimmed input is non-empty and differs from card_no, and
        // grey otherwise. This mirrors the two card checks in examineInput.
        if (!YDPStringUtils.isEmpty(tv_card_no.getText().toString().trim()) && !tv_card_no.getText().toString().trim().equals(card_no)){
            tv_save.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_allblue));
            tv_save.setTextColor(getResources().getColor(R.color.bg_main_white));
        }else{
            tv_save.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_gray));
            tv_save.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        }
    }
}
