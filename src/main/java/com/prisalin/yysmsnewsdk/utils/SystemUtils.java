/*
 * Reads device and platform facts for the SDK: OS version and model from Build, the IMEI, CPU
 * details from /proc/cpuinfo, ABI flags and ROM version from system properties, and internal
 * storage sizes. Every method is static and independent. Most catch failures and fall back to a
 * fixed value (empty string, null or -1) instead of throwing. System properties are read by
 * reflection on android.os.SystemProperties, and ABI results are combined as bit flags from the
 * private Value class.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 功能:系统数据获取工具类
    */
public class SystemUtils {

	/**
	 * 获取当前的操作系统版本名称,如android2.1
	 *
	 * @return
	 */
	public static String getOSVersion() {
		return "android" + Build.VERSION.RELEASE;
	}

	/**
	 * 获取当前操作系统的版本号,如8,9等
	 *
	 * @return
	 */
	public static String getOSVersionSDK() {
		return Build.VERSION.SDK;
	}

	/**
	 * 获取当前操作系统的版本号,如8,9等,整型形式
	 *
	 * @return
	 */
	public static int getOSVersionSDKINT() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取设备硬件型号（例如：Lenovo A60）
	 *
	 * @param
	 * @return
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 获取IMEI
	 * 需授权 android.permission.READ_PHONE_STATE
	 *
	 * @return
	 */
	public static String getIMEI() {
		// The context comes from the SDK's shared data object, so this returns null until that
		// object holds one.
		Context context = YYSmsSdk.getInstance().getYySmsData().getContext();
		if (context == null) {
			return null;
		}
		// Any failure inside the try, such as a missing permission or service, leaves this empty
		// string as the result.
		String str = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int phoneType = telephonyManager.getPhoneType();
			// Only GSM device ids go through formatImei. Other phone types return the raw id
			// unchanged.
			if (TelephonyManager.PHONE_TYPE_GSM == phoneType) {
				str = formatImei(telephonyManager.getDeviceId());
			} else {
				str = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * 格式化IMEI号
	 * @param imei
	 * @return
	 */
	public static String formatImei(String imei) {
		if (StringUtils.isEmpty(imei)) {
			return "";
		}
		// The length is taken once, so after the 14-digit branch appends a digit, the 16-digit
		// branch cannot also run. Lengths other than 14 and 16 are returned as they are.
		int imeiLength = imei.length();
		// 14位IMEI，生成 15位
		if (14 == imeiLength) {
			imei += getimei15(imei);
		}
		// 16位IMEI，生成 15位
		if (16 == imeiLength) {
			// A 16-digit id loses its last two digits and gets a recomputed 15th, so the result
			// has 15 digits.
			String imei14 = imei.substring(0, 14);
			imei = imei14 + getimei15(imei14);
		}
		return imei;
	}

	/**
	 * 生成 15位IMEI
	 * @param imeiStr
	 * @return
	 */
	private static String getimei15(String imeiStr) {
		// Computes the Luhn check digit over 14 digits. Digits at odd indices are doubled, with 9
		// subtracted from results of 10 or more; all digits are summed, and the check digit is (10
		// - sum % 10) % 10. For 12345678901234 the doubled digits give 34 and the others 29, a
		// total of 63, so the check digit is 7. Any other length returns an empty string.
		String a1 = "";
		char[] imeiValueCharArray;
		int[] imeiValueIntArray = new int[7];
		int oe = 0;
		int sau = 0;
		if (14 == imeiStr.length()) {
			imeiValueCharArray = imeiStr.toCharArray();
			for (int k = 0; k < imeiValueCharArray.length; k++) {
				// 奇数下标的数字乘2，大于等于10时减9
				if (k % 2 == 1) {
					oe = Integer.parseInt(String.valueOf(imeiValueCharArray[k])) * 2;
					if (oe >= 10) {
						oe = oe - 9;
					}
				} else {
					oe = Integer.parseInt(String.valueOf(imeiValueCharArray[k]));
				}
				sau += oe;
			}
			imeiValueIntArray[0] = sau % 10;
			if (imeiValueIntArray[0] != 0) {
				imeiValueIntArray[0] = 10 - imeiValueIntArray[0];
			}
			a1 = a1 + imeiValueIntArray[0];
			return a1;
		} else {
			return "";
		}
	}

	/**
	 * 功能：获取设备CPU硬件信息 PC端 MEMORY,CPU PC端 处理器名,速度,型号,版本 Android端 内核型号,CPU型号
	 *
	 * @return
	 */
	public static String[] getDivceInfo() {
		String path = "/proc/cpuinfo";
		String line = "";
		// Both slots start empty, so a read failure still returns a two-element array.
		String[] cpuInfo = { "", "" };
		String[] tokens;
		try {
			FileReader fr = new FileReader(path);
			BufferedReader reader = new BufferedReader(fr, 8192);
			// Only the first two lines are read. In the first line, tokens from index 2 onward are
			// joined with trailing spaces, which skips the label and the colon, so 'Processor :
			// ARMv7 rev 0' yields 'ARMv7 rev 0 '. In the second line, only token 2 is kept.
			line = reader.readLine();
			tokens = line.split("\\s+");
			for (int i = 2; i < tokens.length; i++) {
				cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
			}
			line = reader.readLine();
			tokens = line.split("\\s+");
			cpuInfo[1] += tokens[2];
			reader.close();
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return cpuInfo;
	}

	/**
	 * 功能：判断CPU是否支持neon;
	 *
	 * @return
	 */
	public static boolean isNEON() {
		boolean isNeon = false;
		// Lines are joined without separators, so the check is a case-insensitive substring search
		// over the whole file.
		String value = getCPUInfos();
		if (value != null) {
			value = value.toLowerCase();
			if (value != null && value.contains("neon")) {
				isNeon = true;
			}
		}
		return isNeon;
	}

	/**
	 * 功能：获取CPU信息
	 *
	 * @return
	 */
	private static String getCPUInfos() {
		String path = "/proc/cpuinfo";
		String line = "";
		StringBuilder sb = new StringBuilder();
		try {
			FileReader fr = new FileReader(path);
			BufferedReader reader = new BufferedReader(fr, 8192);
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		} catch (IOException e) {
			LogUtils.e(e);
		}
		// null means the file could not be opened or read, and isNEON then reports false.
		return null;
	}

	/**
	 * 功能：获取CPU型号
	 *
	 * @return
	 */
	public static int getCPUModel() {
		// The primary and secondary ABI properties are both matched and ORed together. armeabi-v7a
		// (2) with armeabi (1) gives 3, and an empty or unknown ABI adds 0.
		String cpuModel = getSystemProperty("ro.product.cpu.abi");
		int nCpuModel = matchABI(cpuModel);
		cpuModel = getSystemProperty("ro.product.cpu.abi2");
		return nCpuModel  | matchABI(cpuModel);
	}
	/**
	 * 功能：获取M7设备编号
	 *
	 * @return
	 */
	public static String getM7_SN() {
		String cpuModel = getSystemProperty("persist.sys.product.serialno","");
		return cpuModel;
	}

	/**
	 * 功能：CPU型号匹配
	 *
	 * @return
	 */
	private static int matchABI(String abi) {
		// Only exact, case-sensitive names match. Anything else maps to CPU_MODEL_UNDEFINED.
		int nCpuModel = Value.CPU_MODEL_UNDEFINED;
		if (TextUtils.isEmpty(abi)) {
			nCpuModel = Value.CPU_MODEL_UNDEFINED;
		} else if ("armeabi".equals(abi)) {
			nCpuModel = Value.CPU_MODEL_ARMEABI;
		} else if ("armeabi-v7a".equals(abi)) {
			nCpuModel = Value.CPU_MODEL_ARMEABI_V7A;
		} else if ("x86".equals(abi)) {
			nCpuModel = Value.CPU_MODEL_X86;
		} else if ("mips".equals(abi)) {
			nCpuModel = Value.CPU_MODEL_MIPS;
		} else {
			nCpuModel = Value.CPU_MODEL_UNDEFINED;
		}
		return nCpuModel;
	}

	public static int getCpuCount() {
		return Runtime.getRuntime().availableProcessors();
	}
	/**获取rom版本
	 * @return
	 */
	public static String getRomversion(){
		String modVersion = "";
		String romVersion = "";
		try {
			// The display id is preferred, and ro.modversion is used only when the display id is
			// empty. An empty result means neither is set.
			modVersion = getSystemProperty("ro.modversion");
			if (modVersion == null || modVersion.equals("")) {
				modVersion = "";
			}

			romVersion = getSystemProperty("ro.build.display.id");
			if(romVersion != null && !romVersion.equals("")){
				return romVersion;
			}else{
				return modVersion;
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return romVersion;
	}

	private static String getSystemProperty(String key) {
		String value = "";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// Calls the two-argument get with an empty default, so a missing property yields an
			// empty string. Reflection failures are logged and also yield an empty string.
			value = get.invoke(null, key, "").toString();
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return value;
	}

	/**
	 * Unlike the one-argument form, failures here are not logged, and the caller's default is
	 * returned.
	 */
	private static String getSystemProperty(String key, String defultValue) {
		try {
			Method get = Class.forName("android.os.SystemProperties")
					.getDeclaredMethod("get", String.class,String.class);
			// 参数调用
			return (String) (get.invoke(null, key, defultValue));
		} catch (Exception e) {
			return defultValue;
		}
	}

	/**
	 * 功能：获取机器内部存储总空间
	 *
	 * @return 返回总空间大小，单位 Byte
	 */
	public static long getTotalInternalSpace() {
		long res = -1;
		try {
			File dataPath = Environment.getDataDirectory();
			StatFs f = new StatFs(dataPath.getPath());
			// Block size and count are widened to long before multiplying so large volumes do not
			// overflow: 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, which is
			// beyond int range. Returns -1 if StatFs fails.
			long blockSize = f.getBlockSize();
			long totalBlockCount = f.getBlockCount();
			res = blockSize * totalBlockCount;
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return res;
	}

	/**
	 * 功能：获取机器内部存储可用空间
	 *
	 * @return 返回总空间大小，单位 Byte
	 */
	public static long getAvailableInternalMemorySize() {
		long res = -1;
		try {
			File path = Environment.getDataDirectory();
			StatFs f = new StatFs(path.getPath());
			// Same computation as getTotalInternalSpace, but with the blocks available to apps, so
			// the result is free space rather than total space.
			long blockSize = f.getBlockSize();
			long availableBlocks = f.getAvailableBlocks();
			res = blockSize * availableBlocks;
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return res;
	}

	/**
	 * 功能常量值定义
	 */
	private static class Value {
		/**
		 * 未定义的Cpu模型
		 */
		public static final int CPU_MODEL_UNDEFINED = 0;
		/**
		 * ARM armeabi 模型
		 */
		public static final int CPU_MODEL_ARMEABI = 1 << 0;
		/**
		 * ARM armeabi-v7a 模型
		 */
		public static final int CPU_MODEL_ARMEABI_V7A = 1 << 1;
		/**
		 * X86模型
		 */
		public static final int CPU_MODEL_X86 = 1 << 2;
		/**
		 * Mips模型
		 */
		public static final int CPU_MODEL_MIPS = 1 << 3;
	}
}
