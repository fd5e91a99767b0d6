package com.prisalin.ralvodex.function.sign.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;
import com.prisalin.ralvodex.function.sign.net.GetZhiPaoAssitantRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 待签收件量统计
 */

public class SignStatsPopup {
    public Context context;
    private View.OnClickListener clickListener;
    private DistributeInfoDao distributeDao;
    private InterceptInfoDao interceptInfoDao;
    public List<StatItem> statItems = new ArrayList<>();
    private Window window;
    public PopupWindow popupWindow;

    /**
     * context must be an Activity, or the window cast throws ClassCastException.
     */
    public SignStatsPopup(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        distributeDao = new DistributeInfoDao(this.context);
        interceptInfoDao = new InterceptInfoDao();
        WeakReference<Context> reference = new WeakReference<>(context);
        if (reference.get() != null) {
            window = ((Activity) reference.get()).getWindow();
        }
    }

    /**
     * Not focusable and not closed by outside touches, so the screen below stays usable while the
     * stats bar is shown.
     */
    public PopupWindow initPopupWindow(View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(dw);
        return popupWindow;
    }

    private void setBackDismiss(View contentView) {
        // 不做处理
    }

    public void showAsDropDown(View view) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(view);
        }
    }

    public void showAtLocation(View view) {
        if (null != popupWindow) {
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        }
    }

    public void disMiss() {
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }

    public void setAnimation(int styleAnimation) {
        if (null != popupWindow) {
            popupWindow.setAnimationStyle(styleAnimation);
        }
    }

    /**
     * 添加预警数据
     */
    public boolean addSportageData(List<GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean.DataEntity.ResultEntity> yjDatas,
            List<BigDistributeModel> failDistributInfo) {
        statItems.clear();

        String yuYueMailnos = "", daoFuMailnos, daiShouMailnos, lanJieMailnos;
        List<InterceptNewInfo> appointmentInfos;//预约信息
        List<InterceptNewInfo> yuYueInfos = new ArrayList<>();
        appointmentInfos = interceptInfoDao.findAllAppointmentInfo();
        List<DistributeModel> waitSignList = distributeDao.queryRealDistributListByStatus(0);
        // Appointments are matched case-insensitively against the status-0 list. An appointment is
        // added once per match, so a mail number listed twice repeats it.
        for (InterceptNewInfo appointmentInfo : appointmentInfos) {
            for (DistributeModel waitSignInfo : waitSignList) {
                if (appointmentInfo.getMailno().equalsIgnoreCase(waitSignInfo.getMailNo())) {
                    yuYueInfos.add(appointmentInfo);
                }
            }
        }
        if (!ListUtils2.isEmpty(yuYueInfos)) {
            for (InterceptNewInfo yuYueInfo : yuYueInfos) {
                // Builds a comma-joined list, for example "A1" and then "A1,B2". The other
                // categories use the same format.
                yuYueMailnos = "".equals(yuYueMailnos) ? yuYueInfo.getMailno() : yuYueMailnos + "," + yuYueInfo.getMailno();
            }
        }

        lanJieMailnos = "";
        for (DistributeModel mWaitSignDistributInfo : waitSignList) {
            // One database query runs per waiting shipment, and only the first intercept record of
            // each is used.
            List<InterceptNewInfo> interceptNewInfos = interceptInfoDao.findInterceptInfo(mWaitSignDistributInfo.getMailNo());
            if (!ListUtils2.isEmpty(interceptNewInfos)) {// 不为空，说明拦截过
                InterceptNewInfo info = interceptNewInfos.get(0);
                lanJieMailnos = "".equals(lanJieMailnos) ? info.getMailno() : lanJieMailnos + "," + info.getMailno();
            }
        }

        //代收货款
        List<DistributeModel> collectDistributes = distributeDao.queryDistributeInfoBySearch("cod", 0);
        daiShouMailnos = "";
        if (!ListUtils2.isEmpty(collectDistributes)) {
            for (DistributeModel mCollectDistribute : collectDistributes) {
                daiShouMailnos = "".equals(daiShouMailnos) ? mCollectDistribute.getMailNo() : daiShouMailnos + "," + mCollectDistribute.getMailNo();
            }
        }
        //到付
        List<DistributeModel> toPays = distributeDao.queryDistributeInfoBySearch("topay", 0);
        daoFuMailnos = "";
        if (!ListUtils2.isEmpty(toPays)) {
            for (DistributeModel eachPay : toPays) {
                daoFuMailnos = "".equals(daoFuMailnos) ? eachPay.getMailNo() : daoFuMailnos + "," + eachPay.getMailNo();
            }
        }

        int yuYueNum = 0;
        int daoFuNum = 0;
        int daiShouNum = 0;
        int lanJieNum = 0;
        // Each failed shipment counts toward one category at most, tried in this order:
        // appointment, intercept, COD, to-pay. A number in both the appointment and COD lists
        // counts only as 预约派件.
        for (BigDistributeModel failMailno : failDistributInfo) {
            if (StringUtils2.isContains(yuYueMailnos, failMailno.getmDistributeInfo().getMailNo())) {
                yuYueNum++;
            } else if (StringUtils2.isContains(lanJieMailnos, failMailno.getmDistributeInfo().getMailNo())) {
                lanJieNum++;
            } else if (StringUtils2.isContains(daiShouMailnos, failMailno.getmDistributeInfo().getMailNo())) {
                daiShouNum++;
            } else if (StringUtils2.isContains(daoFuMailnos, failMailno.getmDistributeInfo().getMailNo())) {
                daoFuNum++;
            }
        }
        // getListenerType returns the first type that matches, so the order of these items
        // matters.
        statItems.add(new StatItem("预约派件", String.valueOf(yuYueNum), yuYueMailnos));
        statItems.add(new StatItem("到付", String.valueOf(daoFuNum), daoFuMailnos));
        statItems.add(new StatItem("代收货款", String.valueOf(daiShouNum), daiShouMailnos));
        statItems.add(new StatItem("拦截件", String.valueOf(lanJieNum), lanJieMailnos));
        if (!ListUtils2.isEmpty(yjDatas)) {
            for (GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean.DataEntity.ResultEntity yjData : yjDatas) {
                // Intercepts are already counted above, so the server's intercept type is skipped
                // to avoid a second button.
                if (StringUtils2.isContains(yjData.getType(), "拦截件")) {
                    continue;
                }
                int num1 = 0;
                // Unlike the categories above, one shipment can count toward several warning
                // types.
                for (BigDistributeModel distribute : failDistributInfo) {
                    if (StringUtils2.isContains(yjData.getMailnos(), distribute.getmDistributeInfo().getMailNo())) {
                        num1++;
                    }
                }
                statItems.add(new StatItem(yjData.getType(), "" + num1, yjData.getMailnos()));
            }
            return true;
        } else {
            // Zero-count placeholders keep the warning buttons visible (and disabled) when the
            // server sent nothing.
            statItems.add(new StatItem("未签收预警票件", "0", ""));
            statItems.add(new StatItem("大客户超时", "0", ""));
            statItems.add(new StatItem("催单", "0", ""));
            return false;
        }
    }

    public void initStreamFlowLayout(BGAFlowLayout streamFlowLayout, List<StatItem> statItems) {
        /**防止类型list对象为空 */
        if (!ListUtils2.isEmpty(statItems)) {
            for (int i = 0; i < statItems.size(); i++) {
                TextView tv = createStatButton(statItems.get(i));
                // Inserts before the layout's last child, which stays at the end. With no children
                // the index is -1, and addView appends.
                streamFlowLayout.addView(tv, streamFlowLayout.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            ToastUtils.showToastSafe("请下载类型信息!");
        }
    }

    /**
     * listenerText must look like the button text "type（num）" with a full-width parenthesis.
     * Without one, indexOf gives -1 and substring throws. Returns null when no type matches.
     */
    public StatItem getListenerType(String listenerText) {
        StatItem statItem = null;
        String substring = listenerText.substring(0, listenerText.indexOf("（"));
        for (StatItem type : statItems) {
            if (type.getType().contains(substring)) {
                statItem = type;
                break;
            }
        }
        return statItem;
    }

    /**
     * 创建子TextView
     */
    private TextView createStatButton(StatItem statItem) {

        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        tv.setTextColor(Color.parseColor("#744c22"));//744c22
        tv.setGravity(Gravity.CENTER);

        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding is 10dp, and vertical padding is 10 raw pixels.
        int padding = BGAFlowLayout.dp2px(context, 10);
        tv.setPadding(padding, 10, padding, 10);
        // Categories with a count of "0" or empty are disabled so they can't be tapped.
        if ("0".equals(statItem.getNum()) || StringUtils2.isEmpty(statItem.getNum())) {
            tv.setEnabled(false);
        } else {
            tv.setEnabled(true);
        }
        // getListenerType depends on this format, for example "到付（3）".
        tv.setText(statItem.getType() + "（" + statItem.getNum() + "）");
        tv.setOnClickListener(clickListener);
        // popupWindow must already exist, because update is called for every button created.
        popupWindow.update();
        return tv;
    }
}
