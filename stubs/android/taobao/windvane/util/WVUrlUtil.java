// Stand-in for the WindVane URL helper: an image URL is one whose path ends in an image extension.
package android.taobao.windvane.util;

import android.net.Uri;

import java.util.Locale;

public class WVUrlUtil {

    public static boolean isImg(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp") || path.endsWith(".bmp");
    }
}
