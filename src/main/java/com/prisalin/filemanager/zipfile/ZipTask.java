package com.prisalin.filemanager.zipfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压任务：把 zip 包解压到输出目录，进度按已解压条目数计算，拒绝解压到输出目录之外的条目
 */
public class ZipTask implements Runnable {
    private final String srcPath;
    private final String outputPath;
    private final UnzipCallBack callBack;

    public ZipTask(String srcPath, String outputPath, UnzipCallBack callBack) {
        this.srcPath = srcPath;
        this.outputPath = outputPath;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try (ZipFile zipFile = new ZipFile(srcPath)) {
            File outDir = new File(outputPath);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            String base = outDir.getCanonicalPath() + File.separator;
            int total = zipFile.size();
            int done = 0;
            byte[] buf = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("非法的压缩包条目：" + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream out = new FileOutputStream(target)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                }
                done++;
                if (callBack != null) {
                    callBack.onUnzipProgress(total == 0 ? 100 : done * 100 / total);
                }
            }
            if (callBack != null) {
                callBack.onUnzipSucess(outputPath);
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onUnzipFilure(e.toString());
            }
        }
    }
}
