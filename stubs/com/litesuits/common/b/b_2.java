// Stand-in for an obfuscated LiteSuits file utility: deletes a file or a whole directory tree.
package com.litesuits.common.b;

import java.io.File;

public final class b_2 {

    private b_2() {
    }

    /** True when nothing is left at that path. */
    public static boolean deleteFile(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
