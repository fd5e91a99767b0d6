/*
 * Hosts a bottom-sheet Dialog for one mail item and ends the activity whenever that dialog is
 * dismissed. init reads the stored phone number and the MailInfo extra, builds and styles the
 * dialog, then wires its buttons. These send an SMS through the group-send screen, turn off the
 * popup through the SDK, place a call through RhAiCallManager, or cancel. Every action goes
 * through dismiss(), and the dismiss listener calls finish(), so the dialog and the activity close
 * together.
 */
package com.prisalin.sms_sdk.msg.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MailInfo;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupReq;
import com.prisalin.yysmsnewsdk.bean.SetUserPopupRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

/**
 * 使用activity承载的底部弹框，弹框关闭时结束activity
 */
public class RhGlobalDialogActivity extends BaseActivity{
    /**
     * Created in init and used by dismiss(), so dismiss must not run before init.
     */
    private Dialog dialog;
    private View view;
    private String mobile;
    private MailInfo mailInfo;

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        // A stored phone number, empty when none was saved, used for both the SMS bean and the
        // call.
        mobile = SPController.getInstance().getValue("InternetPhoneActivity", "");
        // Required; the code that follows calls MailInfo methods without a null check.
        mailInfo = intent.getParcelableExtra("mailInfo");
        dialog = new Dialog(RhGlobalDialogActivity.this, R.style.DialogTheme);
        view = View.inflate(RhGlobalDialogActivity.this, R.layout.rh_dialog_bottom, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored at the bottom, full width, content height, with the screen behind dimmed to
        // half and blurred.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.dimAmount = 0.5f; //设置窗口的阴影效果
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置背景变暗
        window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND); //设置背景模糊
        window.setAttributes(wl);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_response_msg = dialog.findViewById(R.id.tv_response_msg);
        RelativeLayout rl_call = dialog.findViewById(R.id.rl_call);
        LinearLayout llSendSms = dialog.findViewById(R.id.ll_send_sms);
        TextView tvTodayTip = dialog.findViewById(R.id.tv_today_tip);
        // With no popup text, the message row is hidden instead of left empty.
        if(!TextUtils.isEmpty(mailInfo.getPopupContent())) {
            tv_response_msg.setText(mailInfo.getPopupContent());
        } else {
            tv_response_msg.setVisibility(View.GONE);
        }
        // Only flag 1 wires and shows the SMS entry.
        if(mailInfo.getShowSmsFlag() == 1){
            llSendSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<MsgInfoListBean> infos = new ArrayList<>();
                    MsgInfoListBean bean = new MsgInfoListBean();
                    bean.setMailNo(mailInfo.getMailNo());
                    // The number is attached only when checkMobile accepts it, so the bean
                    // otherwise carries just the mail number.
                    if(CommonUtil.checkMobile(mobile, false)) {
                        bean.setNumber(mobile);
                    }
                    infos.add(bean);
                    //直接进入群发界面
                    MsgUtils.JumpMsgChoose(mContext, infos);
                    dismiss();
                }
            });
        }else{
            llSendSms.setVisibility(View.GONE);
        }
        // The listener below is set even when the tip is hidden, but it can only be tapped when
        // the flag is 1.
        tvTodayTip.setVisibility(mailInfo.getShowTodayTipsFlag() == 1 ? View.VISIBLE : View.GONE);
        tvTodayTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetUserPopupReq.Request request = new SetUserPopupReq.Request();
                // Popup flag 0 is sent when the user taps the tip.
                request.setPopupFlag(0);
                // All three outcomes dismiss, so the activity closes whether the request succeeds,
                // is refused, or fails.
                YYSmsSdk.getInstance().setUserPopupFlag(mContext, request, new YYSmsResultListener<SetUserPopupRes.Response>() {
                    @Override
                    public void onSuccess(SetUserPopupRes.Response data) {
                        dismiss();
                    }

                    @Override
                    public void onFalse(SetUserPopupRes.Response data) {
                        LogUtils.d("SetUserPopupFlag--", data.getRemark());
                        dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.d("SetUserPopupFlag--", message);
                        dismiss();
                    }
                });
            }
        });
        /**
         * 设置点击拨打电话
         */
        rl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int callType;
                //是否是从列表呼叫-来点不为空
                boolean isCallFromList = StringUtils.strNotNull(mailInfo.getIsFromList());
                if(isCallFromList){
                    callType =  TextUtils.equals(mailInfo.getType(), "2") ? 2 : 3;
                 }else{
                    callType = 4;
                }
                // The call uses the stored number, not one from mailInfo, and the dialog is
                // dismissed right after the call is handed off.
                RhAiCallManager.getInstance().callPhone(mContext, "",
                        mobile, mailInfo.getOrderType(), mailInfo.getOrderId(), mailInfo.getMailNo(),
                        mailInfo.getBusinessType(), mailInfo.getType(), callType, mailInfo.getIsFromList(), mailInfo.getCallContactInfo(), (ArrayList) mailInfo.getBizType(), "", "0");
                dismiss();
            }
        });
        //设置底部取消
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This is the single place that ends the activity. Back-press, outside taps and every
        // button reach it through the dialog's dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * All buttons route here, so closing always goes through the dismiss listener.
     */
    private void dismiss(){
        dialog.dismiss();
    }
}
