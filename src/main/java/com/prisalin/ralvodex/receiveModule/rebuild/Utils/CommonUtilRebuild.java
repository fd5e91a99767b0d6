/*
 * Static helpers shared by the rebuilt receive screens. They test null-like values, write capped
 * counts into tab badges, and turn marking-type codes into readable labels. They also classify
 * orders by channel, partner, pay type and status, format numbers, and locate commas in a string.
 * Most order tests pass the bean through notNull first, so a missing bean gives false. The
 * inspect-piece check reads a per-user preference through ShaPreHelper, keyed by the current
 * user's mobile.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ProductType;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;

import java.text.DecimalFormat;

/**
 * 类描述：公用工具类方法<br/>
 */
public class CommonUtilRebuild {
    /**
     * The delimiter that getPosition counts; only its first character is used.
     */
    private static final String LINE = ",";

    /**
     * 判断对象不为空字符串
     */
    public static boolean notNull(Object object) {
        // Rejects null, the empty string and the textual placeholders "null", "(null)", " null",
        // "null " and "<null>". Any non-String object other than null passes, because equals
        // against these strings is false for it.
        return !"null".equals(object) && !"".equals(object)
            && null != object && "" != object && !"(null)".equals(object) && !" null".equals(object)
            && !"null ".equals(object) && !"<null>".equals(object);
    }

    public static void setOrderCount(TabLayout.Tab tabAt, int count) {
        if (null != tabAt) {
            // The tab must carry a custom view that contains R.id.tv_count; a null tab is skipped
            // silently.
            TextView tvCount = (TextView) tabAt.getCustomView().findViewById(R.id.tv_count);
            if (count > 999) {
                tvCount.setText("999+");
            } else {
                tvCount.setText(count + "");
            }
        }
    }

    public static void setUploadCount(TabLayout.Tab tabAt, int count) {
        if (null != tabAt) {
            TextView tvCount = (TextView) tabAt.getCustomView().findViewById(R.id.tv_count);
            if (count > 999) {
                // Same cap as setOrderCount, but the count is wrapped in parentheses, for example
                // 42 shows as "(42)".
                tvCount.setText("(999+)");
            } else {
                tvCount.setText(String.format("(%d)", count));
            }
        }
    }

    public static void setMessageCount(TabLayout.Tab tabAt, int count) {
        if (null != tabAt) {
            TextView tvCount = (TextView) tabAt.getCustomView().findViewById(R.id.tv_count);
            // Message badges cap lower, so 100 and above show "99+".
            if (count > 99) {
                tvCount.setText("99+");
            } else {
                tvCount.setText(count + "");
            }
        }
    }

    /**
     * 获取所有保价类型及增值服务（用,分割）
     */
    public static String getMarkingTypes(String markingTypes) {
        String content = "";
        if (CommonUtilRebuild.notNull(markingTypes)) {
            // Each check is a substring test, and labels are always appended in this fixed order
            // whatever order the codes arrive in.
            if (markingTypes.contains("PRI")) {
                content = content + "隐私面单,";
            }
            if (markingTypes.contains("COD")) {
                content = content + "代收货款,";
            }
            if (markingTypes.contains("RETURN")) {
                content = content + "签单返回,";
            }
            if (markingTypes.contains("INSURED")) {
                content = content + "\u97f5\u4fdd\u4ef7,";
            }
            if (markingTypes.contains("COLD-CHAIN")) {
                content = content + "冷链,";
            }
            if(CommonUtilRebuild.notNull(content)){
                // Drops the trailing comma, so an input containing COD and RETURN yields the two
                // labels joined by a single comma. An input with none of the codes returns "".
                content = content.substring(0, content.length() - 1);
            }
        }
        return content;
    }
    /**
     * 获取保价类型及增值服务（用/分割）
     */
    public static String getMarkingType(String markingTypes) {
        String markingTypeCode = "";
        if (CommonUtilRebuild.notNull(markingTypes)) {
            // Only the insured, COD and RETURN codes are considered here, joined by "/" with the
            // insured label first; the trailing slash is removed below.
            if (markingTypes.contains("INSURED")) {
                markingTypeCode = markingTypeCode + "\u97f5\u4fdd\u4ef7/";
            }
            if (markingTypes.contains("COD")) {
                markingTypeCode = markingTypeCode + "代收货款/";
            }
            if (markingTypes.contains("RETURN")) {
                markingTypeCode = markingTypeCode + "签单返回/";
            }
            if(CommonUtilRebuild.notNull(markingTypeCode)){
                markingTypeCode = markingTypeCode.substring(0, markingTypeCode.length() - 1);
            }
        }
        return markingTypeCode;
    }

        /**
         * 判断是否包含DF字符串 快递类型为DF
         *
         * @param orderNo 面单号
         * @param tagCode 标记类型，topay或df时也视为DF
         * @return true 包含DF字符串
         */
        public static boolean isContainsDF(String orderNo, String tagCode) {
            // True when the waybill number contains "DF", or when the tag code equals "topay" or
            // "df" ignoring case. A null tag code matches neither.
            return (CommonUtilRebuild.notNull(orderNo)&&orderNo.contains("DF"))
                || ("topay").equalsIgnoreCase(tagCode)|| ("df").equalsIgnoreCase(tagCode);
    }

    /**
     * 判断是否是特快 productType
     *
     * @param productType 产品类型
     * @return true 特快
     */
    public static boolean isContainsTK(String productType) {
        boolean flag = true;
        // The outcome rests entirely on the description that ProductType.getDes returns for the
        // code.
        if ("特快".equals(ProductType.getDes(productType))) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 是否是微信渠道
     */
    public static boolean isWeChatBoolean(String orderChannel) {

        // Exact, case-sensitive match against the seven channel codes listed.
        return StringUtils.equals(orderChannel,"weixinpublicno")
            ||StringUtils.equals(orderChannel,"wxapp")||StringUtils.equals(orderChannel,"wxqyjj")
            ||StringUtils.equals(orderChannel,"wxqyjjpl")||StringUtils.equals(orderChannel,"ydwechatbatch")
            ||StringUtils.equals(orderChannel,"ydwechatsingle")||StringUtils.equals(orderChannel,"ydwechatsmzj") ;
    }

    /**
     * 判断是否需要件码校验
     * @param dataBean
     * @param queryTab    页签，3时只看设置开关
     */
    public static boolean isInspectPiece(OrderDataBean dataBean, int queryTab) {
        boolean isInspectPiece = false;
        // The preference is read on every call, although only tab 3 uses it.
        String isNeedInspectPiece = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(),
            SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false");
        // On tab 3 the order itself is ignored and only the settings switch decides.
        if( 3 == (queryTab)){
            if("true".equals(isNeedInspectPiece)){
                isInspectPiece = true;
            }else{
                isInspectPiece = false;
            }
        }else{
            if(CommonUtil.notNull(dataBean)){
                String orderStatus = dataBean.getOrderStatus();
                String isInnerChecked = dataBean.getIsInnerChecked();
                // On other tabs the order qualifies when its status is "accept", or when the
                // status is empty and the inner-checked flag is "0". A null bean gives false.
                if(StringUtils.equals("accept",orderStatus) || (StringUtils.isEmpty(orderStatus) && StringUtils.equals("0",isInnerChecked))){
                    isInspectPiece = true;
                }
            }
        }

        return isInspectPiece;
    }
    /**
     * 获取面单页面按钮类型 根据orderInfo对象判断返回：
     * 0 数据不存在或者该订单已经被揽收
     * 1-->显示 弹出电子面单 并打印
     * 2-->弹出电子面单并未打印
     * 3-->弹出电子面单已打印 （详情界面下发起揽件请求）
     */
    public static int getShowStatus(ReceiveModel receiveModel) {
        // The three cases all require a status other than "got" and an empty exception status, and
        // differ only in the bind and print flags. 0/0 gives 1, 1/0 gives 2 and 1/1 gives 3. They
        // are mutually exclusive, so their order does not change the result.
        if (CommonUtil.notNull(receiveModel)) {
            // 0：未绑定 且未打印 异常揽件状态为 空
            if (!"got".equals(receiveModel.getStatus()) &&
                    "0".equals(receiveModel.getIsBind()) &&
                    "0".equals(receiveModel.getIsPrinted()) && !notNull(receiveModel.getExceptionStatus())) {
                return 1;
            }

            // 1.已绑单 且未打印  异常揽件状态为 空
            if (!"got".equals(receiveModel.getStatus()) &&
                    "1".equals(receiveModel.getIsBind()) &&
                    "0".equals(receiveModel.getIsPrinted()) && !notNull(receiveModel.getExceptionStatus())) {
                return 2;
            }

            // 2.已打印 异常揽件状态为 空
            if (!"got".equals(receiveModel.getStatus()) &&
                    "1".equals(receiveModel.getIsBind()) &&
                    "1".equals(receiveModel.getIsPrinted()) && !notNull(receiveModel.getExceptionStatus())) {
                return 3;
            }
        }

        // Also reached for combinations outside those three, for example unbound but printed, a
        // "got" status, or any exception status.
        return 0;
    }

    /**
     * 是否是旧衣回收
     */
    public static boolean isRecovery(OrderDataBean dataBean) {
        return (notNull(dataBean))
            && ("jiuyihuishou").equalsIgnoreCase(dataBean.getPartnerId());
    }

    /**
     * 判断是否是隐私面单商家
     */
    public static boolean isYzdVipTag(OrderDataBean dataBean) {
        // The tag is compared as an int against 2.
        return (notNull(dataBean))
            && (2 == dataBean.getYzdVipTag());
    }

    /**
     * 是否是商家邮差
     */
    public static boolean isMerchantMail(OrderDataBean dataBean) {
        return (notNull(dataBean))
            && (StringUtils.equals("1", dataBean.getMerchantsExpress()));
    }

    /**
     * 是否是芝麻信用
     */
    public static boolean isAlipayScore(OrderDataBean dataBean) {
        return (notNull(dataBean))
            && ("alipayScore").equalsIgnoreCase(dataBean.getPayType());
    }

    /**
     * 是否是微信支付分
     */
    public static boolean isWechatScore(OrderDataBean dataBean) {
        return (notNull(dataBean))
            && ("wechatScore").equalsIgnoreCase(dataBean.getPayType());
    }

    /**
     * 是否有取件码
     */
    public static boolean isTackCode(OrderDataBean dataBean) {

        // No null check on the bean here, so callers must pass a non-null one.
        return CommonUtil.notNull(dataBean.getHdcode());
    }

    public static boolean checkNonsupportAddServe(OrderDataBean orderDataBean){
        boolean  flag = false;
        if(CommonUtilRebuild.notNull(orderDataBean)) {
            // True when any of three conditions holds: an international order type, the same
            // partner test as CheckOrderUtils.Vipshop, or a COLD-CHAIN marking. Otherwise, and for
            // a missing bean, the result is false.
            if (StringUtils.equals("international", orderDataBean.getOrderType())) { // 国际件不支持
                flag = true;
            } else if (!StringUtils.equals("MF", orderDataBean.getProductType())
                && (StringUtils.equals(orderDataBean.getPartnerId(), "201199900064")
                || StringUtils.equals(orderDataBean.getPartnerId(), "201199900071"))) { // 不支持唯品会寄件
                flag = true;
            } else if (CommonUtilRebuild.notNull(orderDataBean.getMarkingTypes()) && orderDataBean.getMarkingTypes().contains("COLD-CHAIN")) { //不支持冷链寄件
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 是否是国际件
     */
    public static boolean checkInternational(OrderDataBean dataBean) {
        boolean flag = CommonUtilRebuild.notNull(dataBean) && StringUtils.equals("international", dataBean.getOrderType());
        return flag;
    }

    /**
     * 格式化数字
     * @param doubleNum 数字字符串
     * @param unit 单位
     * @return 保留两位小数并加上单位，空时为"-"
     */
    public static String transDouble(String doubleNum,String unit) {
        String result = null;
        if(StringUtils.isEmpty(doubleNum)){
            result = "-";
        }else{
            //初始化格式化的格式
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // A non-numeric string throws NumberFormatException to the caller. Otherwise "0.00"
            // pads to two decimals, so "3.1" with unit "kg" becomes "3.10kg".
            double amount = Double.parseDouble(doubleNum);
            doubleNum = decimalFormat.format(amount)+unit;
            result = doubleNum;
        }
        return result;
    }



    /**
     * 根据传入的字符串  找出第几个匹配的 位置
     * @param origin String
     * @param count  int 第几个
     * @return 对应的位置  失败返回: 1
     */
    public static int getPosition(String origin, int count) {
        char[] chars = origin.toCharArray();
        int position = 0;
        int result = 1;
        for (int index=0 ;index<chars.length;index++){
            // Counts commas while scanning. For "a,b,c" and count 2 the second comma sits at index
            // 3, so the result is 4, the index just after it.
            if(chars[index] == LINE.toCharArray()[0]){
                position++;
            }
            if(position==count){
                // With count 0 the test matches at index 0 unless the string starts with a comma,
                // giving 1. When fewer commas exist than requested, the initial 1 is returned as
                // well.
                result = index+1;
                break;
            }
        }
        return result;
    }
    /**
     * 是否是体验券 是否是非SCM类型的体验券
     */
    public static boolean checkExperienceMoney(OrderDataBean receiveModel) {
        // False only when the bean is present and carries a non-empty yzdDiscount; a missing bean
        // counts as true.
        if(notNull(receiveModel)){
            if( StringUtils.isEmpty(receiveModel.getYzdDiscount())){
                return true;
            }
        }else {
            return true;
        }
        return false;
    }
}
