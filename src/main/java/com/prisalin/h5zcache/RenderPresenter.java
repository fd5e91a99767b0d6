/*
 * Resolves an H5 module name and version to a page under the app's files/yd_h5_download/apps
 * directory, returning its absolute path only when that file exists. getRenderMixUrl parses the
 * app name and version out of a URL and resolves them to the module's index.html through the
 * three-argument overload.
 */
package com.prisalin.h5zcache;

import android.app.Application;
import android.text.TextUtils;

import com.prisalin.h5zcache.util.ConditionChecks;
import com.prisalin.h5zcache.util.StringUtils;

import java.io.File;
import java.util.Map;

@Deprecated
public class RenderPresenter implements H5PageContract.IRenderPresenter {
    @Override
    public String getRenderLocalUrl(Application application, String moduleName, String version, String mainPage) {
        try {
            application = ConditionChecks.checkNotNull(application, "application不能为空");
            moduleName = ConditionChecks.checkStrNotNull(moduleName, "amoduleName不能为空");
            version = ConditionChecks.checkStrNotNull(version, "version不能为空");
            // The root is the app's files dir; module "abc" and version "1.0" give
            // ".../yd_h5_download/apps/abc/1.0".
            String path = application.getFilesDir().getPath()
                    + File.separator + "yd_h5_download" + File.separator + "apps" + File.separator + moduleName + File.separator + version;
            File rootFile = new File(path);
            if (!rootFile.exists()) {
                return null;
            }
            File mipFile = new File(rootFile.getAbsolutePath(), mainPage);
            if (mipFile.exists()) {
                String url = mipFile.getAbsolutePath();
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when mainPage is missing under an existing version directory or anything in the
        // block throws.
        return null;
    }

    @Override
    public String getRenderMixUrl(Application application, String url) {
        try {
            application = ConditionChecks.checkNotNull(application, "application不能为空");
            url = ConditionChecks.checkStrNotNull(url, "url不能为空");

            Map<String, String> artifact = StringUtils.getNameAndVersion(url);
            // Both the "appname" and "version" entries must be non-empty before any lookup is
            // done.
            if (artifact != null && !artifact.isEmpty() && !TextUtils.isEmpty(artifact.get("appname"))
                    && !TextUtils.isEmpty(artifact.get("version"))) {
                // Once both entries are present, the local lookup's result is returned even when
                // it is null.
                String mixurl = getRenderLocalUrl(application, artifact.get("appname"), artifact.get("version"));
                return mixurl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The incoming url comes back only when parsing gives no usable entries or the block
        // throws.
        return url;
    }

    public String getRenderLocalUrl(Application application, String moduleName, String version) {
        return getRenderLocalUrl(application, moduleName, version, "index.html");
    }
}
