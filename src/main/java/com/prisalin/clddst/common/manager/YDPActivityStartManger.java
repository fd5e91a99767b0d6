/*
 * Collects static helpers that each open one screen of the app. Every method builds an explicit
 * Intent for one fixed activity class, attaches any extras under string keys, and calls
 * startActivity on the given Context. No state is kept between calls, so the methods can be called
 * in any order. The key names and value types set here are what a target screen must read back:
 * the same key string with the matching getter, such as getStringExtra for Strings and
 * getDoubleExtra for doubles.
 */
package com.prisalin.clddst.common.manager;

import android.content.Context;
import android.content.Intent;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.function.complaint.activity.YDPArbitrationDetailActivity;
import com.prisalin.clddst.function.complaint.activity.YDPComplaintCenterActivity;
import com.prisalin.clddst.function.complaint.activity.YDPComplaintFailDetailActivity;
import com.prisalin.clddst.function.complaint.activity.YDPComplaintSuccessDetailActivity;
import com.prisalin.clddst.function.complaint.activity.YDPNoComplaintDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPAbnormalOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPAboutActivity;
import com.prisalin.clddst.function.home.activity.YDPArriveredOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPCancleOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPHelpCenterActivity;
import com.prisalin.clddst.function.home.activity.YDPMapDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.activity.YDPSettingActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitArriveOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitReceiverOrderDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPWaitRobOrderDetailActivity;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.my.activity.YDPAbnormalOrderActivity;
import com.prisalin.clddst.function.my.activity.YDPCancelOrderActivity;
import com.prisalin.clddst.function.my.activity.YDPCodeShareActivity;
import com.prisalin.clddst.function.my.activity.YDPCreateTeamctivity;
import com.prisalin.clddst.function.my.activity.YDPFailToApplyActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.my.activity.YDPIdentitySuccessActivity;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.clddst.function.my.activity.YDPJoinKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPKnightCollegeActivity;
import com.prisalin.clddst.function.my.activity.YDPMyActivity;
import com.prisalin.clddst.function.my.activity.YDPNearKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPNotToJoinKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPServiceAgreementActivity;
import com.prisalin.clddst.function.my.activity.YDPSuccessToApplyActivity;
import com.prisalin.clddst.function.my.activity.YDPUserInfoActivity;
import com.prisalin.clddst.function.my.activity.YDPWaitKnightageActivity;
import com.prisalin.clddst.function.my.activity.YDPWaitingIdentityActivity;
import com.prisalin.clddst.function.wallet.activity.YDPBankActivity;
import com.prisalin.clddst.function.wallet.activity.YDPCompensationActivity;
import com.prisalin.clddst.function.wallet.activity.YDPMyWalletActivity;
import com.prisalin.clddst.function.wallet.activity.YDPRechargeActivity;
import com.prisalin.clddst.function.wallet.activity.YDPWithdrawActivity;

/**
 * Has no fields. Every method is static and builds its Intent from scratch, so one call never
 * affects another.
 */
public class YDPActivityStartManger {

    /**
     * 跳转到订单页面
     * @param context
     */
    public static void goToOrderListActivity(Context context) {
        // No extras are attached, so the order list receives nothing from its caller through this
        // path.
        Intent intent = new Intent(context, YDPOrderListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到我页面
     * @param context
     */
    public static void goToMyActivity(Context context){
        // The finished count is always the String "0", not a number. A reader must use
        // getStringExtra for extra_finished_count, because getIntExtra on a String value returns
        // its default instead.
        Intent intent = new Intent(context, YDPMyActivity.class);
        intent.putExtra("extra_finished_count", "0");
        context.startActivity(intent);
    }



    /**
     * 跳转到个人资料页面
     * @param context
     */
    public static void goToUserInfoActivity(Context context) {
        Intent intent = new Intent(context, YDPUserInfoActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到任务汇总页面
     * @param context
     */
    public static void goToJobSummaryListActivity(Context context,String orderFrom) {
        Intent intent = new Intent(context, YDPJobSummaryListActivity.class);
        // orderFrom is passed through unchanged under extra_order_from. A null argument is
        // accepted by putExtra and arrives as a null String.
        intent.putExtra("extra_order_from",orderFrom);
        context.startActivity(intent);
    }


    /**
     * 跳转到待抢单订单详情页面
     *
     * @param context
     */
    public static void goToWaitRobOrderDetailActivity(Context context,
                                                      String deliveryId,
                                                      double distance,
                                                      String isTimely,
                                                      String isTender,
                                                      YDPBaseResponse response,
                                                      String deliveryTotal,
                                                      String orderType,
                                                      String money){
        // Gathers the listing's values into one Intent. distance travels as a double extra, while
        // isTimely, isTender, deliveryTotal, orderType and money stay Strings.
        Intent intent = new Intent(context, YDPWaitRobOrderDetailActivity.class);
        intent.putExtra("extra_order_no", deliveryId);
        intent.putExtra("extra_distance", distance);
        intent.putExtra("is_timely", isTimely);
        // isTender is stored under the key flag_times, so a reader must look up flag_times to get
        // it back.
        intent.putExtra("flag_times", isTender);

        // response is dereferenced here, so a null response throws NullPointerException before any
        // screen opens. Its code goes under the key code and its remark under remarks.
        intent.putExtra("code", response.getCode());
        intent.putExtra("remarks", response.getRemark());
        intent.putExtra("deliverytotal", deliveryTotal);
        intent.putExtra("order_type", orderType);
        intent.putExtra("money", money);

        context.startActivity(intent);

    }
	
	 /**
     * 跳转到待接单订单详情界面
     *
     * @param context
     * @param orderNo
     */
    public static void goToWaitReceiverOrderDetailActivity(Context context, String orderNo,
    		String isTimely, String isTender, String money) {
        // Uses the same keys as the wait-rob detail for the order number, timely flag, flag_times
        // and money, but leaves out distance, code, remarks, deliverytotal and order_type.
        Intent intent = new Intent(context, YDPWaitReceiverOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("is_timely", isTimely);
        intent.putExtra("flag_times", isTender);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }
	
	/**
     * 跳转到待送达订单详情界面
     *
     * @param context
     * @param orderNo
     */
	public static void goToWaitArriverOrderDetailActivity(Context context, String orderNo,
			String isTimely, String isTender, String money) {
        // Sends exactly the same four extras as goToWaitReceiverOrderDetailActivity, only to
        // YDPWaitArriveOrderDetailActivity.
        Intent intent = new Intent(context, YDPWaitArriveOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("is_timely", isTimely);
        intent.putExtra("flag_times", isTender);
        intent.putExtra("money", money);
        context.startActivity(intent);
	}
	
	/**
     * 跳转到已经送达订单详情界面
     *
     * @param context
     * @param orderNo
     */
	public static void goToArriveredOrderDetailActivity(Context context, String orderNo, String money) {
        // The delivered, cancelled and abnormal detail screens each receive only extra_order_no
        // and money, both as Strings.
        Intent intent = new Intent(context, YDPArriveredOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        context.startActivity(intent);
	}
	
	/**
     * 跳转到取消订单详情页面
     *
     * @param context
     */
	public static void goToCancelOrderDetailActivity(Context context, String orderNo, String money) {
        // The key set is identical to the delivered-order case. Only the target class differs.
        Intent intent = new Intent(context, YDPCancleOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        context.startActivity(intent);
	}
	
	/**
     * 跳转到异常订单详情页面
     *
     * @param context
     */
	public static void goToAbnormaldOrderDetailActivity(Context context, String orderNo, String money) {
        // Same two extras again. Keep the key strings in step with the other detail launchers if
        // any of them change.
        Intent intent = new Intent(context, YDPAbnormalOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("money", money);
        context.startActivity(intent);
	}
    
    /**
     * 跳转到code分享界面
     * @param context
     */
    public static void goToCodeShareActivity(Context context){
        // Opens the code share screen with no extras.
        Intent intent = new Intent(context, YDPCodeShareActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到附近骑士页面
     * @param context
     */
    public static void goToNearKnightageActivity(Context context){
        Intent intent = new Intent(context, YDPNearKnightageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到不加入骑士团页面
     * @param context
     */
    public static void goToNotToJoinKnightageActivity(Context context){
        // Starts the same activity, with the same empty Intent, as goNotToJoinKnightageActivity.
        // Either method can be called.
        Intent intent = new Intent(context, YDPNotToJoinKnightageActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到等待加入骑士团页面
     * @param context
     */
    public static void goToWaitKnightageActivity(Context context, String knightName){
        Intent intent = new Intent(context, YDPWaitKnightageActivity.class);
        // knightName is the only data this screen gets from here, and it is stored under
        // extra_knight_name.
        intent.putExtra("extra_knight_name", knightName);
        context.startActivity(intent);
    }


    /**
     * 跳转到申请加入骑士界面
     * @param context
     */
    public static void goToJoinKnightageActivity(Context context){
        Intent intent = new Intent(context, YDPJoinKnightageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到身份认证界面
     * @param context
     */
    public static void goToIdentityAuthenticationActivity(Context context){
        // The identity authentication, waiting and success screens are each opened without extras.
        Intent intent = new Intent(context, YDPIdentityAuthenticationActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到等待身份认证界面
     * @param context
     */
    public static void goToWaitingIdentityActivity(Context context){
        Intent intent = new Intent(context, YDPWaitingIdentityActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到身份认证成功界面
     * @param context
     */
    public static void goToIdentitySuccessActivity(Context context){
        Intent intent = new Intent(context, YDPIdentitySuccessActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到地图界面
     *
     * @param context
     */
    public static void gotoMapDetailActivity(Context context, YDPOrderDetailRes.Response orderDetailInfo, String from) {
        Intent intent = new Intent(context, YDPMapDetailActivity.class);
        // orderDetailInfo goes in through the putExtra overload that matches its type, so a reader
        // must fetch it under extra_detail_data with the matching getter. from is a caller-chosen
        // String under extra_order_details_from_flag.
        intent.putExtra("extra_detail_data", orderDetailInfo);
        intent.putExtra("extra_order_details_from_flag", from);
        context.startActivity(intent);
    }


    /**
     * 跳转到骑士学院页面
     *
     * @param context
     */
    public static void goToKnightCollegeActivity(Context context) {
        Intent intent = new Intent(context, YDPKnightCollegeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 不再加入骑士团
     *
     * @param context
     */
    public static void goNotToJoinKnightageActivity(Context context) {
        // Builds the same Intent as goToNotToJoinKnightageActivity.
        Intent intent = new Intent(context, YDPNotToJoinKnightageActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到帮助中心页面
     * @param context
     */
    public static void goToHelpCenterActivity(Context context){
        // The help center, create-team, agreement, settings and about screens below all open with
        // an empty Intent.
        Intent intent = new Intent(context, YDPHelpCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到创建团队页面
     * @param context
     */
    public static void goToCreateTeamctivity(Context context){
        Intent intent = new Intent(context, YDPCreateTeamctivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转到服务协议页面
     * @param context
     */
    public static void goToServiceAgreementActivity(Context context){
        Intent intent = new Intent(context, YDPServiceAgreementActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转到设置页面
     * @param context
     */
    public static void goToSettingActivity(Context context){
        Intent intent = new Intent(context, YDPSettingActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转到关于页面
     * @param context
     */
    public static void goToAboutActivity(Context context){
        Intent intent = new Intent(context, YDPAboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到投诉中心页面
     * @param context
     */
    public static void goToComplaintCenterActivity(Context context){
        // The complaint center and the cancel and abnormal order appeal lists open without extras.
        Intent intent = new Intent(context, YDPComplaintCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到取消订单申诉页面
     *@param context
     */
    public static void goToCancelOrderActivity(Context context){
        Intent intent = new Intent(context, YDPCancelOrderActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到异常订单申诉页面
     *@param context
     */
    public static void goToAbnormalOrderActivity(Context context){
        Intent intent = new Intent(context, YDPAbnormalOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     *进入 未申诉的页面
     * @param context
     */
    public static void goToNoComplaintDetailActivity(Context context,String orderNo){
        // The four complaint detail launchers (no complaint, arbitration, success, fail) each send
        // only extra_order_no. The order number is the only input each of these screens receives
        // from here.
        Intent intent = new Intent(context, YDPNoComplaintDetailActivity.class);
        intent.putExtra("extra_order_no",orderNo);
        context.startActivity(intent);
    }
    /**
     *进入 申诉中的页面
     * @param context
     */
    public static void goToArbitrationActivity(Context context,String orderNo){
        Intent intent = new Intent(context, YDPArbitrationDetailActivity.class);
        intent.putExtra("extra_order_no",orderNo);
        context.startActivity(intent);
    }
    /**
     *进入 申诉成功的页面
     * @param context
     */
    public static void goToComplaintSuccessDetailActivity(Context context,String orderNo){
        Intent intent = new Intent(context, YDPComplaintSuccessDetailActivity.class);
        intent.putExtra("extra_order_no",orderNo);
        context.startActivity(intent);
    }
    /**
     *进入 申诉失败的页面
     * @param context
     */
    public static void goToComplaintFailDetailActivity(Context context,String orderNo){
        Intent intent = new Intent(context, YDPComplaintFailDetailActivity.class);
        intent.putExtra("extra_order_no",orderNo);
        context.startActivity(intent);
    }

    /**
     * 申请成为代理商失败的页面
     * @param context
     */
    public static void goToFailToApplyActivity(Context context){
        // The fail and success screens for applying are opened without extras.
        Intent intent = new Intent(context, YDPFailToApplyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 申请成为代理商成功的页面
     * @param context
     */
    public static void goToSuccessToApplyActivity(Context context){
        Intent intent = new Intent(context, YDPSuccessToApplyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入钱包页面
     * @param context
     */
    public static void goToMyWalletActivity(Context context){
        // The wallet, compensation and bank screens below need no extras from their caller.
        Intent intent = new Intent(context, YDPMyWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入提现页面
     * @param context
     */
    public static void goToWithDrawActivity(Context context,String free){
        Intent intent = new Intent(context, YDPWithdrawActivity.class);
        // free is sent as a String under the key free, so a reader must use getStringExtra.
        intent.putExtra("free",free);
        context.startActivity(intent);
    }

    /**
     * 进入充值页面
     * @param context
     */
    public static void goToRechargeActivity(Context context,double needDeposit,double deposit,
                                            double availableAmount,String signFlag){
        Intent intent = new Intent(context, YDPRechargeActivity.class);
            // needDeposit, deposit and availableAmount are double extras, so a reader must use
            // getDoubleExtra for them. signFlag is a String.
            intent.putExtra("need_deposit",needDeposit);
            intent.putExtra("deposit",deposit);
            intent.putExtra("available_amount",availableAmount);
            intent.putExtra("sign_flag",signFlag);
        context.startActivity(intent);
    }

    /**
     * 进入赔付页面
     * @param context
     */
    public static void goToCompensationActivity(Context context){
        Intent intent = new Intent(context, YDPCompensationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入银行卡页面
     * @param context
     */
    public static void goToBankActivity(Context context){
        Intent intent = new Intent(context, YDPBankActivity.class);
        context.startActivity(intent);
    }


}
