/*
 * Opens the dialogs and screens reached from a pickup order: abnormal feedback, appointment-time
 * change, group-parcel input, payment type, weight input, freight check and order transfer. Each
 * entry point first calls CommonUtil.isFastDoubleClick with 1000 and a string key; when that
 * reports a repeat tap, it shows the shared toast and stops. Dialog fragments get their inputs
 * through a Bundle and are shown with their simple class name as tag. The two activities get a DTO
 * built by CheckFreightUtils as an Intent extra.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.CheckFreightActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AppointTimeBean;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AppointTimeChild;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.CheckFreightDto;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.TransferDto;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildAbnormalFeedbackFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildChangeAppointTimeFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildChangePaytypeFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildInputTjFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.RebuildInputWeightFragment;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.AppointTimeMananger;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.activity.TransferOfOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class RecvJumpUtils {

    //异常反馈处理
    public static void showAbnormalBackFragment(FragmentManager manager, String receiveOrderId) {
        if (CommonUtil.isFastDoubleClick(1000, "showAbnormalBackFragment")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        RebuildAbnormalFeedbackFragment fragment = new RebuildAbnormalFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("receiveOrderId", receiveOrderId);
        fragment.setArguments(bundle);
        fragment.show(manager, fragment.getClass().getSimpleName());
    }

    //修改预约弹窗显示
    public static void showChangeAppointTimeFragment(FragmentManager manager, String sendEndTime, String receiveOrderId) {
        if (CommonUtil.isFastDoubleClick(1000, "rebuildChangeAppointTimeFragment")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        // When notNull rejects sendEndTime, the slot check below is skipped and the dialog opens
        // without it.
        if (CommonUtil.notNull(sendEndTime)) {
            AppointTimeMananger appointTimeMananger = new AppointTimeMananger();
            List<String> timeList = appointTimeMananger.getDayTime(sendEndTime);
            List<AppointTimeBean> appointTimeBeanList = new ArrayList<>();
            boolean hasChild = false;
            // Builds one collapsed, unselected entry per day from getDayTime and attaches that
            // day's slots; hasChild turns true once any day has at least one slot.
            for (String day : timeList) {
                AppointTimeBean appointTimeBean = new AppointTimeBean();
                appointTimeBean.setTime(day);
                appointTimeBean.setSelected(false);
                appointTimeBean.setExpand(false);
                List<AppointTimeChild> appointTimeChildList = appointTimeMananger.getChildTime(day);
                appointTimeBean.setChildren(appointTimeChildList);
                if (!ListUtils.isEmpty(appointTimeChildList)) {
                    hasChild = true;
                }
                appointTimeBeanList.add(appointTimeBean);
            }
            // Blocks the dialog when there are no days, or when every day has an empty slot list:
            // two days with zero slots each fail, but one day with a single slot passes.
            if (ListUtils.isEmpty(appointTimeBeanList) || !hasChild) {
                UIUtils.showToastSafe("已超过最终预约时间，无法预约");
                return;
            }

        }
        // The list built above serves only the check; the fragment receives just sendEndTime and
        // receiveOrderId.
        RebuildChangeAppointTimeFragment fragment = new RebuildChangeAppointTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sendEndTime", sendEndTime);
        bundle.putString("receiveOrderId", receiveOrderId);
        fragment.setArguments(bundle);
        fragment.show(manager, fragment.getClass().getSimpleName());
    }

    //填写团件
    public static void inputTjFragment(FragmentManager manager) {
        if (CommonUtil.isFastDoubleClick(1000, "inputTjFragment")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        RebuildInputTjFragment inputTjFragment = new RebuildInputTjFragment();
        inputTjFragment.show(manager, inputTjFragment.getClass().getSimpleName());
    }

    //付款方式
    public static void jumpChangePaytypeFragment(FragmentManager manager, OrderDataBean orderDataBean) {
        // Passes the key "inputTjFragment", the same key used by inputTjFragment and
        // jumpInoutWeightFragment.
        if (CommonUtil.isFastDoubleClick(1000, "inputTjFragment")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        // A pay type of "companypay" returns here with no toast, so the tap has no visible effect.
        if ("companypay".equals(orderDataBean.getPayType())) {
            return;
        }
        RebuildChangePaytypeFragment fragment = new RebuildChangePaytypeFragment();
        // The fragment gets the pay type converted by CheckFreightUtils rather than the raw
        // getPayType value, together with the raw marking types.
        String paytype = CheckFreightUtils.changePaytypeEn(orderDataBean);

        Bundle bundle = new Bundle();
        bundle.putString("paytype", paytype);
        bundle.putString("markingTypes", orderDataBean.getMarkingTypes());
        fragment.setArguments(bundle);
        fragment.show(manager, fragment.getClass().getSimpleName());
    }

    //跳转核对运费
    public static void jumpCheckFreightAvty(Activity activity, OrderDataBean mOrderDataObj, int REQUEST_CHECK_FREIGHT) {
        if (CommonUtil.isFastDoubleClick(1000, "jumpCheckFreightAvty")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        CheckFreightDto checkFreightDto = CheckFreightUtils.changeCheckFreightDto(mOrderDataObj);
        Intent mIntent = new Intent(activity, CheckFreightActivity.class);
        mIntent.putExtra("CheckFreightDto", checkFreightDto);
        // Started for a result under the caller's request code, so the caller's onActivityResult
        // must handle REQUEST_CHECK_FREIGHT to see what the freight screen returns.
        activity.startActivityForResult(mIntent, REQUEST_CHECK_FREIGHT);
    }

    //跳转转单
    public static void jumpTransferAvty(Context context, OrderDataBean mOrderDataObj) {
        // Uses the same key as jumpCheckFreightAvty.
        if (CommonUtil.isFastDoubleClick(1000, "jumpCheckFreightAvty")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }

        // 交接码订单不支持转单
        String mPartnerId = mOrderDataObj.getPartnerId();
        // Exact, case-sensitive match on the two handover-code partner ids; an empty partner id
        // skips this check.
        if (!StringUtils.isEmpty(mPartnerId)
                && (StringUtils.equals("member_hdcode_ywy", mPartnerId)
                || StringUtils.equals("member_hdcode", mPartnerId))) {
            UIUtils.showToastSafe("交接码订单暂时不支持转单！");
            return;
        }

        // 揽件剩余时间不足30分钟时不能转单
        String currentDateTime =
                DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        long diffSEndTime = DateFormatUtils.getDistanceTimes(mOrderDataObj.getSendEndTime(), currentDateTime);
        // The gap is compared with 1800, that is 30 minutes counted in seconds as the toast
        // states; a send end time 20 minutes away gives 1200 and blocks the transfer.
        if (diffSEndTime < 1800L) {
            UIUtils.showToastSafe("揽件剩余时间不足30分钟，不能进行转单！");
            return;
        }

        // Only orders that passed both checks reach here; the activity receives a TransferDto
        // built from the order rather than the OrderDataBean itself.
        TransferDto transferDto = CheckFreightUtils.changeTransferDto(mOrderDataObj);
        Intent intent = new Intent(context, TransferOfOrderActivity.class);
        intent.putExtra("transferDto", transferDto);
        context.startActivity(intent);
    }

    //重量控件
    public static void jumpInoutWeightFragment(FragmentManager manager, int position, String weight, String receiveOrderId) {
        // Passes the key "inputTjFragment", the same key used by inputTjFragment and
        // jumpChangePaytypeFragment.
        if (CommonUtil.isFastDoubleClick(1000, "inputTjFragment")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        RebuildInputWeightFragment inputWeightFragment = new RebuildInputWeightFragment();
        Bundle bundle = new Bundle();
        bundle.putString("weight", weight);
        // The weight travels as a String and the position as an int, next to the order id.
        bundle.putInt("position", position);
        bundle.putString("receiveOrderId", receiveOrderId);
        inputWeightFragment.setArguments(bundle);
        inputWeightFragment.show(manager, inputWeightFragment.getClass().getSimpleName());
    }

}
