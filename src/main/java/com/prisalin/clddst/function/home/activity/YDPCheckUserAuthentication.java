/*
 * Maps two status strings, a delivery application flag and a qualification status (0 none, 1
 * pending, 2 passed, 3 rejected per the comments), to a two-step progress dialog, a prompt text
 * and a destination screen. showCheckIDDialog and setTextByStatus render the state, and both lead
 * to goToByStatus: the dialog directly on a button click, the prompt after a server refresh. The
 * refresh loads the stored user into mUserInfo, posts an async status request, and on success
 * saves the new statuses before navigating, so mUserInfo is state shared between the request and
 * its callback.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusReq;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;

public class YDPCheckUserAuthentication {
    /**
     * Stays null when the constructor receives an activity that is not a YDPBaseActivity; every
     * dialog, resource and navigation call below goes through this field.
     */
    private YDPBaseActivity mActivity;
    /**
     * Set by getCertificationStatusCheckByHttp and read back by the response callback; the public
     * methods take the user as a parameter instead.
     */
    private YDPUserInfo mUserInfo;

    public YDPCheckUserAuthentication(Activity activity) {
        if (activity instanceof YDPBaseActivity) {
            mActivity = (YDPBaseActivity) activity;
        }
    }

    /**
     * The outer switch on deliveryStatus sets step one and the button, and only the approved case
     * 2 runs the inner switch for step two; statuses outside 0 to 3 leave the views as inflated
     * and still show the dialog.
     */
    public void showCheckIDDialog(String deliveryStatus, String qualificationStatus, YDPUserInfo info) {
        if (info == null) return;
        // A switch on a null String throws NullPointerException, so this guard has to keep
        // rejecting missing statuses before the switch runs.
        if (YDPStringUtils.isEmpty(deliveryStatus, qualificationStatus)) {
            return;
        }
        YDPMaterialDialog materialDialog = new YDPMaterialDialog(mActivity);
        View dialogView = YDPUIUtils.inflate(mActivity, R.layout.ydp_pop_rob_order);
        final YDPMaterialDialog contentDialog = materialDialog.setContentView(dialogView);
        ImageView iv_team = (ImageView) dialogView.findViewById(R.id.iv_pop_team);
        ImageView iv_card = (ImageView) dialogView.findViewById(R.id.iv_pop_card);
        TextView tv_team = (TextView) dialogView.findViewById(R.id.tv_pop_team);
        TextView tv_card = (TextView) dialogView.findViewById(R.id.tv_pop_card);
        TextView tv_line = (TextView) dialogView.findViewById(R.id.tv_pop_line);
        TextView tv_test = (TextView) dialogView.findViewById(R.id.tv_test);
        //deliveryFlag(0 未申请 、 1待审核、2已通过 、3拒绝)
        //qualificationStatus(0: 未认证 , 1:认证中, 2:认证结束 , 3 :认证拒绝)

        switch (deliveryStatus) {
            // Not applied or rejected: step one is drawn in its normal state with grey text and a
            // grey connector line, and the button shows the step-one label.
            case "0":
            case "3":
                iv_team.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ydp_homepage_step1_normal));
                tv_team.setText(mActivity.getResources().getString(R.string.job_to_knight));
                tv_team.setTextColor(ContextCompat.getColor(mActivity, R.color.text_main_gray));
                tv_line.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.bg_gray));
                tv_test.setText(mActivity.getResources().getString(R.string.job_to_knight));
                tv_test.setEnabled(true);
                break;
            // Pending review: the step-one icon and text switch to the highlighted blue state,
            // while the connector line stays grey.
            case "1":
                iv_team.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ydp_homepage_step1_click));
                tv_team.setText(mActivity.getResources().getString(R.string.knight_check));
                tv_team.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_blue));
                tv_line.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.bg_gray));
                tv_test.setText(mActivity.getResources().getString(R.string.knight_check));
                tv_test.setEnabled(true);
                break;
            // Approved: step one and the line turn blue, and the button first gets the real-name
            // label, which the inner switch then overrides. For example, "2" with "1" ends with
            // the identity_check label on both step two and the button; with an unknown
            // qualification, the label set here remains.
            case "2":
                iv_team.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ydp_homepage_step1_icon));
                tv_team.setText(mActivity.getResources().getString(R.string.job_knight));
                tv_team.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_blue));
                tv_line.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.bg_blue));
                tv_test.setText(mActivity.getResources().getString(R.string.real_name_check));
                tv_test.setEnabled(true);
                switch (qualificationStatus) {
                    case "0":
                    case "3":
                        iv_card.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ydp_homepage_step2_normal));
                        tv_card.setText(mActivity.getResources().getString(R.string.real_name_check));
                        tv_card.setTextColor(ContextCompat.getColor(mActivity, R.color.text_main_gray));
                        tv_test.setText(mActivity.getResources().getString(R.string.real_name_check));
                        tv_test.setEnabled(true);
                        break;
                    case "1":
                        iv_card.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ydp_homepage_step2_click));
                        tv_card.setText(mActivity.getResources().getString(R.string.identity_check));
                        tv_card.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_blue));
                        tv_test.setText(mActivity.getResources().getString(R.string.identity_check));
                        tv_test.setEnabled(true);
                        break;
                    // Both steps passed: step two shows its completed icon and the button switches
                    // to the start_rob label.
                    case "2":
                        iv_card.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ydp_homepage_step2_icon));
                        tv_card.setText(mActivity.getResources().getString(R.string.certification_identity));
                        tv_card.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_blue));
                        tv_test.setText(mActivity.getResources().getString(R.string.start_rob));
                        tv_test.setEnabled(true);
                }
                break;

        }

        // The listener captures the parameters, so a click navigates by the statuses the dialog
        // was built from, not by any later refresh, and then dismisses the dialog.
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                goToByStatus(deliveryStatus, qualificationStatus, info);
                contentDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        contentDialog.show();
    }


    /**
     * Chooses at most one screen, and branch order matters because deliveryStatus 2 is split by
     * qualification before the single-status checks. Traces: 2/0 or 2/3 go to identity
     * authentication, 1 with any qualification goes to the waiting screen with knightageName, 2/1
     * goes to waiting identity, 0 or 3 go to the join screen, and 2/2 or any unknown value goes
     * nowhere.
     */
    public void goToByStatus(String deliveryStatus, String qualificationStatus, YDPUserInfo mUserInfo) {

        if (mUserInfo == null) return;
        if (YDPStringUtils.isEmpty(deliveryStatus, qualificationStatus)) {
            return;
        }
        if (YDPStringUtils.equals(deliveryStatus, "2") && (YDPStringUtils.equals(qualificationStatus, "0") || YDPStringUtils.equals(qualificationStatus, "3"))) {
            //前往身份认证
            YDPActivityStartManger.goToIdentityAuthenticationActivity(mActivity);
        } else if (YDPStringUtils.equals(deliveryStatus, "1")) {
            //前往等待骑士团
            YDPActivityStartManger.goToWaitKnightageActivity(mActivity, mUserInfo.knightageName);
        } else if (YDPStringUtils.equals(deliveryStatus, "2") && YDPStringUtils.equals(qualificationStatus, "1")) {
            //前往等待身份
            YDPActivityStartManger.goToWaitingIdentityActivity(mActivity);
        } else if (YDPStringUtils.equals(deliveryStatus, "3") || YDPStringUtils.equals(deliveryStatus, "0")) {
            //前往没有骑士团，请申请加入
            YDPActivityStartManger.goToNotToJoinKnightageActivity(mActivity);
        }
    }

    /**
     * deliveryFlag(0 未申请 、 1待审核、2已通过 、3拒绝)
     *
     * @param deliveryStatus
     * @param qualificationStatus
     */
    public void setTextByStatus(String deliveryStatus, String qualificationStatus, YDPUserInfo mUserInfo, TextView tv) {

        // Uses the same branch order as goToByStatus, but writes a prompt into tv instead of
        // navigating; for 2/2 or unknown statuses, tv keeps its existing text.
        if (mUserInfo == null || tv == null) return;
        if (YDPStringUtils.isEmpty(deliveryStatus, qualificationStatus)) {
            return;
        }
        if (YDPStringUtils.equals(deliveryStatus, "2") && (YDPStringUtils.equals(qualificationStatus, "0") || YDPStringUtils.equals(qualificationStatus, "3"))) {
            //前往身份认证
            tv.setText("\u60a8\u76ee\u524d\u672a\u5b9e\u540d\u8ba4\u8bc1\uff0c\u65e0\u6cd5\u63a5\u5355\uff0c\u8bf7\u524d\u5f80\u8ba4\u8bc1");
        } else if (YDPStringUtils.equals(deliveryStatus, "1")) {
            //前往等待骑士团
            tv.setText("\u60a8\u76ee\u524d\u5904\u4e8e\u56e2\u961f\u5ba1\u6838\u4e2d\uff0c\u65e0\u6cd5\u63a5\u5355");
        } else if (YDPStringUtils.equals(deliveryStatus, "2") && YDPStringUtils.equals(qualificationStatus, "1")) {
            //前往等待身份
            tv.setText("\u60a8\u76ee\u524d\u5904\u4e8e\u8eab\u4efd\u5ba1\u6838\u4e2d\uff0c\u65e0\u6cd5\u63a5\u5355");
        } else if (YDPStringUtils.equals(deliveryStatus, "3") || YDPStringUtils.equals(deliveryStatus, "0")) {
            //前往没有骑士团，请申请加入
            tv.setText("\u60a8\u76ee\u524d\u672a\u52a0\u5165\u9a91\u58eb\u56e2\uff0c\u65e0\u6cd5\u63a5\u5355\uff0c\u8bf7\u52a0\u5165\u9a91\u58eb\u56e2");
        }else if (YDPStringUtils.equals(deliveryStatus, "2") && YDPStringUtils.equals(qualificationStatus, "2")) {
            //已经通过
        }
        // Attached in every case that passes the guards, including 2/2, so tapping the prompt
        // always starts a fresh status request instead of using the statuses passed in.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                getCertificationStatusCheckByHttp();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Reads the stored user again on each call, so the request carries its current phone and
     * deliveryManId; the callback later updates the same object.
     */
    private void getCertificationStatusCheckByHttp() {
        mUserInfo = YDPSPManager.getInstance().getUser();

        YDPCertificationStatusReq req = new YDPCertificationStatusReq();
        YDPCertificationStatusReq.Request request = new YDPCertificationStatusReq.Request();
        request.setPhone(mUserInfo.phone);
        request.setDeliveryManId(mUserInfo.deliveryManId);
        req.setData(request);
        req.setAction("capp.personal.certificationStatusCheck");
        req.setVersion("V1.0");//必须

        mCertificationStatusTask.postStringAsync(req, true);
    }


    /**
     * One task instance serves every request; onFalseMsg is empty, so a failed check saves nothing
     * and navigates nowhere.
     */
    public YDPCHttpTask mCertificationStatusTask = new YDPCHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes>() {

        @Override
        public void onFalseMsg(YDPCertificationStatusReq req, YDPCertificationStatusRes res) {
        }

        @Override
        public void onTrueMsg(YDPCertificationStatusReq req, YDPCertificationStatusRes res) {
            // A missing data body ends the callback before the stored user is touched.
            YDPCertificationStatusRes.Response body = res.getBody().getData();
            if (body == null) {
                return;
            }
            String deliveryStatus = body.getDeliveryStatus();
            String qualificationStatus = body.getQualificationStatus();
            // The saved flags pass through checkString, while goToByStatus gets the raw strings
            // and applies its own empty check.
            mUserInfo.setDeliveryFlag(YDPStringUtils.checkString(deliveryStatus));
            mUserInfo.setQualificationStatus(YDPStringUtils.checkString(qualificationStatus));
            // Saving before navigating means the stored user already holds the new statuses when
            // the next screen opens.
            YDPSPManager.getInstance().saveUser(mUserInfo);
            goToByStatus(deliveryStatus, qualificationStatus, mUserInfo);
        }
    };


}
