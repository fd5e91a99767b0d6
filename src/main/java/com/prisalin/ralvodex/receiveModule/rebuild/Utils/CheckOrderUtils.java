/*
 * Classifies a received order from its OrderDataBean fields and decides whether the electronic
 * waybill popup may be hidden. The four order tests use CommonUtilRebuild.notNull, so a missing
 * bean always gives false. checkLookOrder reads two per-user settings through ShaPreHelper, the
 * on/off switch and the piece threshold from getInspectPieceCount, and weighs them against the
 * reweigh and sign-and-picking flags passed in.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

public class CheckOrderUtils {

    // 是否是国际件
    public static boolean International(OrderDataBean orderDataBean) {
        boolean flag = CommonUtilRebuild.notNull(orderDataBean) && StringUtils.equals("international", orderDataBean.getOrderType());
        return flag;
    }
    //是否是唯品会
    public static boolean Vipshop(OrderDataBean orderDataBean) {
        // True only when the product type is not MF and the partner id equals one of two fixed
        // ids; CommonUtilRebuild.checkNonsupportAddServe repeats this same test.
        boolean flag = CommonUtilRebuild.notNull(orderDataBean)
            && !StringUtils.equals("MF", orderDataBean.getProductType())
            && (StringUtils.equals(orderDataBean.getPartnerId(), "201199900064")
            || StringUtils.equals(orderDataBean.getPartnerId(), "201199900071"));
        return flag;
    }
    //是否是冷链
    public static boolean ColdChain(OrderDataBean orderDataBean) {
        // This is a substring match on the marking types string, so a value such as
        // "COD,COLD-CHAIN" qualifies.
        boolean flag = CommonUtilRebuild.notNull(orderDataBean) && CommonUtilRebuild.notNull(orderDataBean.getMarkingTypes()) && orderDataBean.getMarkingTypes().contains("COLD-CHAIN");
        return flag;
    }
    //是否是商家寄件
    public static boolean MerchantsSend(OrderDataBean orderDataBean) {
        // The comparison ignores case, and a null merchants-express value gives false.
        boolean flag = CommonUtilRebuild.notNull(orderDataBean) && "1".equalsIgnoreCase(orderDataBean.getMerchantsExpress());
        return flag;
    }


    /**
     * 获取是否需要件码校验的count件数
     *
     * @param currentUser 当前用户信息
     * @return 配置的件数，读取失败时为2
     */
    public static int getInspectPieceCount(UserInfo currentUser) {
        try {
            // The setting is a string stored under the user's mobile, and a missing entry yields
            // the default "2". A non-numeric value or a null user lands in the catch, which shows
            // a debug toast and also returns 2.
            return Integer.valueOf(ShaPreHelper.readShaPre(currentUser.getMobile(), SPController.PreferenceKeys.INSPEC_PIECE_CONFIG_COUNT, "2"));
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
            return 2;
        }
    }

    /**
     * @param isweight  是否复重   0：非复重 1：复重
     * @param  isNeedSignAndPicking 为1时不隐藏电子面单弹窗界面
     * @param userInfo   用户
     * @param currentPiece 当前件数
     * @return 是否隐藏电子面单弹窗界面
     */
    public static boolean checkLookOrder(String isweight,UserInfo userInfo,String  isNeedSignAndPicking,int currentPiece) {

        // Both settings are read before the early returns. This one is keyed by CommonUtil's
        // current user rather than by the userInfo argument.
        String isNeedInspectPiece = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(),
            SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false");
        int inspectPieceCount = getInspectPieceCount(userInfo);

        // 如果是复重件不隐藏电子面单弹窗界面
        if(StringUtils.equals("1",isweight)){
            return false;
        }

        if(StringUtils.equals("1",isNeedSignAndPicking)){
            return false;
        }
        // 前提是设置里面打开了开关，并且当前件数小于设置的值时 隐藏电子面单弹窗界面
        return StringUtils.equals("true",isNeedInspectPiece)&&currentPiece<inspectPieceCount;
    }

}
