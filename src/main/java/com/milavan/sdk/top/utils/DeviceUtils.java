/*
 * Returns an identifier for the device and keeps it in static fields. It uses the telephony device
 * ID when one is available. Otherwise it uses a random UUID that id() writes once to a file at the
 * root of external storage and reads back on later calls.
 */
package com.milavan.sdk.top.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceUtils {
    
    private static final String INSTALLATION = "INSTALLATION";  
    /**
     * Cached result of deviceID; once it is non-empty, the telephony service is not queried again.
     */
    private static String sDeviceId;  
    private static String id = null;  
    
    public static String deviceID(Context ctx) {  
		if(TextUtils.isEmpty(sDeviceId)) {
			final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			// The file fallback is reached only when a TelephonyManager is obtained; otherwise the
			// cached value is returned unchanged.
			if(null != tm) {
				sDeviceId = tm.getDeviceId();
				if(TextUtils.isEmpty(sDeviceId)){
					sDeviceId = id();
				}
			}
		}
        return sDeviceId;
    }
    
	/**
	 * Synchronized so that two threads cannot both create the file. Any I/O failure is rethrown
	 * unchecked and id stays null, so the next call tries again.
	 */
	public synchronized static String id() {  
        if (id == null) {  
            File installation = new File(Environment.getExternalStorageDirectory(), INSTALLATION);  
            try {  
                if (!installation.exists()) {
					writeInstallationFile(installation);
				}
                id = readInstallationFile(installation);
            } catch (Exception e) {  
                throw new RuntimeException(e);  
            }  
        }  
        return id;  
    }  
  
    /** 
     * 读取文件
     */
    private static String readInstallationFile(File installation)  
            throws IOException {  
        RandomAccessFile f = new RandomAccessFile(installation, "r");  
        byte[] bytes = new byte[(int) f.length()];  
        f.readFully(bytes);  
        f.close();  
        // Decodes with the platform default charset, the same one getBytes uses when the UUID text
        // is written below.
        return new String(bytes);  
    }  
    
    /**
     * 保存GUID文件
     */
    private static void writeInstallationFile(File installation)  
            throws IOException {  
        FileOutputStream out = new FileOutputStream(installation);  
        String id = UUID.randomUUID().toString();  
        try {
            out.write(id.getBytes());  
        } finally {
            out.close();  
        }
    }  

}
