/*
 * Holds paired request and result codes; each pair shares one value, 20 for template selection and
 * 21 for detail.
 */
package gm.prisalin.com.constant;

public class IntentConstant {
    /**
     * 返回短信模版列表
     * status码 对应点击对象
     */
    public static final int RESULT_SEL_TEMPLATE = 20;
    public static final int REQUEST_SEL_TEMPLATE = 20;
    public static final int RESULT_TO_DETAIL = 21;
    public static final int REQUEST_TO_DETAIL = 21;
}
