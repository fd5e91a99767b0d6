/*
 * Checks at startup that the manifest holds a valid API key for the current build type, matched
 * against the app's signing fingerprint and package name, and records success in a static flag
 * read by getInitRes.
 */
package cn.nornero.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class OpenApiInitializer {

	private static String TAG = "插件初始化";
	private static String packageName;
	private static Boolean initResult = false;
	private static String apiKey;
	private static String keyType;
	private static ApplicationInfo appInfo;

	public static String initialEnv(final Context context) {
		packageName = context.getPackageName();

		String sign = CertificateHelper.getCertificateSHA1Fingerprint(context);
		try {
			appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);

			if(isDebuggable(context)){
				keyType = "DEVELOP_KEY";
			}else{
				keyType = "RELEASE_KEY";
			}
			// The key is read from meta-data named by build type, e.g. debuggable builds use the
			// DEVELOP_KEY entry.
			apiKey = appInfo.metaData == null ? null : appInfo.metaData.getString("cn.aiqy.openapi."+keyType);
			if(apiKey == null ){
				Log.d(TAG,"manifest中"+keyType+"未正确设置");
				return "manifest中"+keyType+"未正确设置";
			}else if(apiKey.length() != 48){
				Log.d(TAG,"manifest中"+keyType+"长度错误，应为48位字符串");
				return "manifest中"+keyType+"长度错误，应为48位字符串";
			}else{
				// 用签名指纹、包名和固定后缀校验 key
				if(SignatureVerifier.verify(sign+";"+packageName+"example-salt",apiKey)){

				}else{
					Log.d(TAG,keyType+"校验失败！");
					return "包名或SHA1签名校验失败！";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initResult = true;
		return "";
	}
	private static boolean isDebuggable(Context ctx)
	{
		boolean debuggable = false;

		try
		{
			ApplicationInfo appinfo = ctx.getApplicationInfo();
			// Any failure reading the flags treats the app as a release build.
			debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		}
		catch(Exception e)
		{

		}

		return debuggable;
	}

	public static boolean getInitRes(){
		return initResult;
	}
}
