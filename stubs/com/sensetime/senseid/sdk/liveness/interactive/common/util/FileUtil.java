// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime.senseid): file helpers
// for its model, licence and result files.
package com.sensetime.senseid.sdk.liveness.interactive.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /** Copies an asset to the path (creating its folder); false when the asset is missing. */
    public static boolean copyAssetsToFile(Context context, String assetName, String path) {
        File target = new File(path);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the data to the path (creating its folder). */
    public static boolean saveDataToFile(byte[] data, String path) {
        File target = new File(path);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the folder and everything in it. */
    public static void deleteResultDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
