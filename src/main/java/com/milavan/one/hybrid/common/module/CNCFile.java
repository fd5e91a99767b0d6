/*
 * Gives Weex and H5 pages text read, write and delete access to files under a "test" folder in the
 * app's private files directory. Every operation resolves its relative path through
 * getFileFromPath. That method prefixes "/test/", rejects any path whose canonical form leaves the
 * folder, and prepares the path through FileUtil before returning the File. The Weex methods and
 * the H5 switch run the same three operations and answer success, or 1006 with the exception
 * message. The H5 side also rejects an empty relativePath with 1004.
 */
package com.milavan.one.hybrid.common.module;

import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.utils.FileUtil;
import com.litesuits.common.io.FileUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@CNCHybridModule
public class CNCFile extends BaseCNCHybridModule {

    /**
     * Method names the H5 handler switches on; geH5PluginActions reports the same three.
     */
    private final String ACTION_WRITEFILE = "writeFile";
    private final String ACTION_READFILE = "readFile";
    private final String ACTION_DELETEFILE = "deleteFile";

    private File getFileFromPath(String relativePath) throws IOException {
        // A Weex caller gets null back here for an empty path; the H5 handler rejects empty paths
        // before it ever calls this.
        if(TextUtils.isEmpty(relativePath)){
            return null;
        }
        // "notes/a.txt" becomes "/test/notes/a.txt", which resolves to
        // <filesDir>/test/notes/a.txt.
        relativePath = "/test/" + relativePath;
        File baseDir = new File(getActivity().getFilesDir(), "test");
        String absolutePath = getActivity().getFilesDir().getAbsolutePath() + relativePath;
        File file = new File(absolutePath);
        // The canonical comparison resolves ".." segments. For example, "../x" resolves to
        // <filesDir>/x, which lacks the "<filesDir>/test/" prefix and so raises an IOException.
        if (!isInsideDir(baseDir, file)) {
            throw new IOException("path is outside of the file folder");
        }
        // This runs only after the containment check has passed, so FileUtil is never asked to
        // prepare a path outside the folder.
        FileUtil.checkAndCreatePath(getActivity(), relativePath, true);
        return file;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The appended separator stops a sibling such as "test2" from matching the "test" prefix.
        // It also means the base folder itself does not count as inside.
        String basePath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    @JSMethod
    public void writeFile(String relativePath, String content, JSCallback callback) {
        try {
            File file = getFileFromPath(relativePath);
            // Replaces whatever the file held with the given content.
            FileUtils.write(file, content);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "writeFile fail:" + e.getMessage()));
        }
    }

    @JSMethod
    public void readFile(String relativePath, JSCallback callback) {
        try {
            File file = getFileFromPath(relativePath);
            // Reading a file that does not exist throws, and the catch answers 1006 with the
            // exception message.
            String content = FileUtils.readFileToString(file);
            sendResultToWeex(callback, HybridResponse.newSuccessResponse(content));
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "readFile fail:" + e.getMessage()));
        }
    }

    @JSMethod
    public void deleteFile(String relativePath, JSCallback callback) {
        try {
            File file = getFileFromPath(relativePath);
            // A missing file is skipped, so deleting one is still reported as success.
            if(file.exists()){
                FileUtils.forceDelete(file);
            }
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "deleteFile fail:" + e.getMessage()));
        }
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions = new ArrayList<>();
        actions.add(ACTION_WRITEFILE);
        actions.add(ACTION_READFILE);
        actions.add(ACTION_DELETEFILE);
        return actions;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        String relativePath = getStringFromH5Data(event, "relativePath");
        // Checked before the switch, so all three actions share the same 1004 answer for an empty
        // path.
        if (TextUtils.isEmpty(relativePath)) {
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "relativePath is empty!"));
            return true;
        }
        try {
            // A method name outside the three cases sends no reply, and the handler still returns
            // true.
            switch (getH5Method(event)) {
                case ACTION_WRITEFILE:
                    String content = getStringFromH5Data(event, "content");
                    File file = getFileFromPath(relativePath);
                    FileUtils.write(file, content);
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                    break;
                case ACTION_READFILE:
                    file = getFileFromPath(relativePath);
                    content = FileUtils.readFileToString(file);
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse(content));
                    break;
                case ACTION_DELETEFILE:
                    file = getFileFromPath(relativePath);
                    if(file.exists()){
                        FileUtils.forceDelete(file);
                    }
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                    break;
            }
        }catch (IOException e){
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1006, getH5Method(event) + " fail:" + e.getMessage()));
        }
        return true;
    }
}
