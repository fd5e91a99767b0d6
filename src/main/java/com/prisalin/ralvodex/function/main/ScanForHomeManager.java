/*
 * Holds two scan-related helpers that share no state. The first is a static check that a scanned
 * string has enough pipe-separated segments. The second is an instance method that builds and
 * shows a confirmation dialog chosen by a numeric type code. parsingOrder reports empty input
 * through UIUtils.showToastDebug before it returns false. The dialog method needs a Context to
 * build its MaterialDialog.
 */
package com.prisalin.ralvodex.function.main;

import android.content.Context;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.util.regex.Pattern;

/**工具类
 */

public class ScanForHomeManager {
    /** 解析二维码的订单号是否合法*/
    public static boolean parsingOrder(String orderNum) {
        // Null or empty input is rejected here, before any splitting, so split is never called on
        // null.
        if (StringUtils.isEmpty(orderNum)) {
            UIUtils.showToastDebug("信息为空");
            return false;
        }
        //分割符
        String split = "|";
        //如果订单号包含分隔符并且分割后的段数不少于12，则为合法的二维码
        if (orderNum.contains(split) && 12 <= orderNum.split(Pattern.quote(split)).length) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 确定,取消提示框
     * @param type 1. 订单绑定成功 2. 订单已分配给其他业务员 3. 物料二维码绑定成功
     * */
    private void setMsgDilogFromType(String type, Context mContent) {
        final MaterialDialog dialog = new MaterialDialog(mContent);
        switch (type) {
            case "1":
                dialog.setMessage("订单绑定成功，请到“待揽件”列表查看");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every click handler brackets its body with the MethodInfo enter and end
                        // calls, then reports the click to
                        // SensorsDataAutoTrackHelper.trackViewOnClick.
                        MethodInfo.onClickEventEnter(v, ScanForHomeManager.class);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setNegativeButton(mContent.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ScanForHomeManager.class);
                        dialog.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
            case "2":
                dialog.setMessage("该订单已经分配给其他业务员");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ScanForHomeManager.class);
                        dialog.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
            case "3":
                dialog.setMessage("物料二维码绑定成功");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ScanForHomeManager.class);
                        dialog.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
        }
    }
}
