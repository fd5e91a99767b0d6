// Stand-in for the WindVane cached resource: the file kept for a URL in the URL cache folder
// (named by the MD5 of the URL), with its MIME type from the URL's extension.
package android.taobao.windvane.cache;

import android.taobao.windvane.WindVaneSDK;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WVWrapFileInfo {

    public long size;
    public String mimeType;
    public String encoding;
    public InputStream inputStream;

    /** The cached file for the URL, or null when the cache holds none. */
    public static WVWrapFileInfo wrapperResponse(WebView view, String url, String referer) {
        File dir = WindVaneSDK.getURLCacheDir();
        if (dir == null || url == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            File file = new File(dir, String.format("%032x", new BigInteger(1, digest)));
            if (!file.isFile()) {
                return null;
            }
            WVWrapFileInfo info = new WVWrapFileInfo();
            info.size = file.length();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            info.mimeType = type == null ? "application/octet-stream" : type;
            info.encoding = "utf-8";
            info.inputStream = new FileInputStream(file);
            return info;
        } catch (NoSuchAlgorithmException | FileNotFoundException e) {
            return null;
        }
    }
}
