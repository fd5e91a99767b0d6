package com.prisalin.ralvodex.common.bean.info;

/**
 * 
 * <p>
 * Description: (忘记密码实名认证信息)
 * </p>
 */
public class IdentityTestForgetBean {
	
	/**
	 * These are static, so one copy is shared by the whole process and keeps its value across
	 * screens until overwritten or the process ends.
	 */
	public static String phNum; //登录手机号
	public static String bankCardNum; //银行卡号
	public static String idNum;//身份证号
	public static String testCode;//接口参数
	
}
