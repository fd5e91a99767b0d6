/*
 * Reads a device serial stored as Base64 text in devsn_new.txt under external storage and returns
 * it after three rounds of decoding. When the file is missing, it is created empty and then read.
 * If creating or reading it fails, or it is empty, the value comes from the "devsn" preference,
 * decoded the same way.
 */
package com.prisalin.ralvodex.function.user.devsn;

import android.os.Environment;

import com.prisalin.ralvodex.common.app.config.GlobalConfig;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GetDevsn {

	/**
	 * 从sd读取devsn
	 * @return device
	 */
	public static String getDevsnFromLocal() {
		String path = GlobalConfig.getInstance().sdRootPath;
		String devsn = "";
		String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yundabmapp/devsn_new.txt";
		// path is only written to the log; the file location comes from
		// getExternalStorageDirectory.
		LogUtils.i("GetDevsn  path", path);
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				String deviceStr = SPController.getInstance().getValue("devsn", "");

				String device = CommonUtil.doBase64Decrypt(deviceStr);
				String device2 = CommonUtil.doBase64Decrypt(device);
				String device3 = CommonUtil.doBase64Decrypt(device2);
				return device3;
			}
		}
		StringBuilder devSB = new StringBuilder("");
		try (FileInputStream fis = new FileInputStream(file)) {
			int ch;
			while ((ch = fis.read()) != -1) {
				// Each byte becomes one char, so the content is taken as single-byte characters,
				// which covers Base64 text.
				devSB.append((char) ch);
			}
		} catch (IOException e) {
			e.printStackTrace();
			devSB = new StringBuilder(SPController.getInstance().getValue("devsn", ""));
		}
		devsn = devSB.length() > 0 ? devSB.toString() : SPController.getInstance().getValue("devsn", "");

		// 存储的值经过三层Base64编码
		String device = CommonUtil.doBase64Decrypt(devsn);
		String device2 = CommonUtil.doBase64Decrypt(device);
		String device3 = CommonUtil.doBase64Decrypt(device2);
		
		return device3;
	}
}
