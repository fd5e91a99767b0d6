// Stand-in for LiteSuits common FileUtils: writes, reads and deletes files as UTF-8 text.
package com.litesuits.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /** Replaces the file's content, creating its parent directories. */
    public static void write(File file, CharSequence data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Directory '" + parent + "' could not be created");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(String.valueOf(data).getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static String readFileToString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return IOUtils.toString(in);
        } finally {
            in.close();
        }
    }

    /** Deletes a file or a directory tree; fails when the file is missing or stays. */
    public static void forceDelete(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("File does not exist: " + file);
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                forceDelete(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("Unable to delete file: " + file);
        }
    }
}
