/*
 * Maps requests received by the local H5 server to files under an offline-package base directory,
 * and builds the CORS and 404 responses around them. An index request carries name and version
 * parameters that become <base>/<name>/<version>/index.html. The overload that takes a Context
 * also records that pair in the "h5_module_info" SharedPreferences. Relative resource requests
 * take name and version from the Referer's query string, or, in one overload, from the values read
 * back from those preferences, so an index request must be served before resources whose Referer
 * lacks them. Each offline-package path built here passes through resolveInside, which yields null
 * for anything outside the base directory, and WebServer.fileStream turns null into a 404.
 */
package com.prisalin.h5zcache.webserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.prisalin.filemanager.file.UrlUtil;
import com.prisalin.h5zcache.util.Base64Tools;
import com.prisalin.h5zcache.util.ConfigFileUtils;
import com.prisalin.h5zcache.util.DownloadUtils;
import com.prisalin.h5zcache.util.StringUtils;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;

/**
 * @属性: 响应行为管理类
 * @功能: 响应行为管理类
 */
public class ResponseManager {
    /**
     * Used as is in preflight replies when noCors is set; the CORS variant below appends OPTIONS,
     * giving "POST,GET,PUT,DELETE,OPTIONS".
     */
    private static final String ALLOW_METHODS = "POST,GET,PUT,DELETE";
    private static final String ALLOW_METHODS_CORS = ALLOW_METHODS + "," + Method.OPTIONS;
    /**
     * Sent as Access-Control-Allow-Headers when the preflight names no headers.
     */
    private static final String DEFAULT_ALLOW_HEADERS = "Content-Type";
    /**
     * Query keys that identify a package module and its version, either in the index URL or in the
     * Referer's query string.
     */
    public static final String NAME ="name";
    public static final String VERSION ="version";
    /**
     * Query key whose value is a Base64-encoded resource URL, read by dealCommonResource.
     */
    public static final String RESOURCE ="resource";
    /**
     * Lowercase header key, the same form used here for "origin" and the other request headers.
     */
    public static final String REFERER ="referer";

    // 处理离线包index页面
    public static String dealOfflinePacakgeIndexPage(Map<String, String> params, String h5FileBaseDir) {
        String path = null;
        // Both keys must be present, or null is returned and the caller serves a 404. For example,
        // name=shop and version=1.0 give <base>/shop/1.0/index.html, as long as that path stays
        // inside the base directory.
        if (!params.isEmpty() && params.containsKey(NAME) && params.containsKey(VERSION)){
            String moduleName =params.get(NAME);
            String version =params.get(VERSION);
            path = resolveInside(h5FileBaseDir, h5FileBaseDir+ File.separator+moduleName+File.separator+version+File.separator+"index.html");
        }
        return path;
    }

    /**
     * Same lookup as the overload above, but it also saves the module name and version, so later
     * resource requests without a usable Referer can still be mapped.
     */
    public static String dealOfflinePacakgeIndexPage(Context context,Map<String, String> params, String h5FileBaseDir) {
        String path = null;
        if (!params.isEmpty() && params.containsKey(NAME) && params.containsKey(VERSION)){
            String moduleName =params.get(NAME);
            String version =params.get(VERSION);
            // A failure while saving is only printed; the index path is still resolved and
            // returned.
            try {
                // 将moduleName、version存入SP
                saveModuleNameAndVersion(context,moduleName,version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            path = resolveInside(h5FileBaseDir, h5FileBaseDir+ File.separator+moduleName+File.separator+version+File.separator+"index.html");
        }
        return path;
    }

    /**
     * Resolves a page's relative resource from the Referer of the page that requested it. For
     * example, a Referer ending in ?name=shop&version=1.0 with request URI /js/app.js gives
     * <base>/shop/1.0/js/app.js. With no Referer, an empty one, or one missing either key, the
     * result is null.
     */
    public static String dealOfflinePacakgeRelativeFile(IHTTPSession session, String h5FileBaseDir) {
        String path = null;
        Map<String, String> headers = session.getHeaders();
        if (!headers.isEmpty() && headers.containsKey(REFERER)){
            String refererUrl = headers.get(REFERER);
            if (!TextUtils.isEmpty(refererUrl)){
                Map<String, String> refererParams = UrlUtil.getParamMap(refererUrl);
                if (!refererParams.isEmpty() && refererParams.containsKey(NAME) && refererParams.containsKey(VERSION)){
                    String moduleName =refererParams.get(NAME);
                    String version =refererParams.get(VERSION);
                    path = resolveInside(h5FileBaseDir, h5FileBaseDir+ File.separator+moduleName+File.separator+version+session.getUri());
                }
            }
        }
        return path;
    }

    // 通过SP获取moduleName、version的方式获得离线包相对资源path
    public static String dealOfflinePacakgeRelativeFile(IHTTPSession session, String h5FileBaseDir,String moduleName,String version) {
        // moduleName and version arrive as the stored preference values; empty strings mean
        // nothing was saved.
        String path = null;
        Map<String, String> headers = session.getHeaders();
        if (!headers.isEmpty() && headers.containsKey(REFERER)){
            String refererUrl = headers.get(REFERER);
            if (!TextUtils.isEmpty(refererUrl)){
                Map<String, String> refererParams = UrlUtil.getParamMap(refererUrl);
                // For this request, a Referer that has both keys overrides the stored pair.
                if (!refererParams.isEmpty() && refererParams.containsKey(NAME) && refererParams.containsKey(VERSION)){
                    moduleName =refererParams.get(NAME);
                    version =refererParams.get(VERSION);
                    path = h5FileBaseDir+ File.separator+moduleName+File.separator+version+session.getUri();
                }
            }
        }
        // Runs after the Referer step, so it rebuilds the path from whichever pair is now held:
        // the Referer's pair if it had both keys, otherwise the stored one. When both values are
        // empty, the path stays null, or keeps the Referer-built value if the Referer supplied an
        // empty key.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(version)){
            path = h5FileBaseDir+ File.separator+moduleName+File.separator+version+session.getUri();
        }
        // This final check is what confines the result to the base directory.
        return resolveInside(h5FileBaseDir, path);
    }

    // 确认文件路径位于基础目录之内,否则返回null
    private static String resolveInside(String baseDir, String path) {
        // Null input passes through, so callers can hand in an unresolved path.
        if (path == null) {
            return null;
        }
        try {
            // Canonical forms resolve ".", ".." and symbolic links. A path such as
            // <base>/shop/1.0/../../../x is therefore compared by where it really points.
            String base = new File(String.valueOf(baseDir)).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended before startsWith so that a sibling such as <base>2/x is
            // not taken as a child of <base>; the base itself also passes.
            if (target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                // Returns the original string as given, not its canonical form.
                return path;
            }
        } catch (IOException e) {
            // An I/O failure while resolving is treated as outside the base, so null is returned.
            e.printStackTrace();
        }
        return null;
    }

    // H5通用资源,离线包中没有时从本地目录查找,找不到再下载
    @Deprecated
    public static String dealCommonResource(Map<String, String> params,Context context) {
        // Returns "" when the resource parameter is missing or empty.
        String path ="";
        String uriBase64 = params.get(RESOURCE);
        if (!TextUtils.isEmpty(uriBase64)){
            // The decoded value is the resource URL, while the encoded form plus the URL's suffix
            // names the cached file; for example, encoded value E with suffix .js gives E.js.
            String uri = Base64Tools.decode(uriBase64);
            String suffix = StringUtils.getFileSuffix(uri);
            String commonResPath = ConfigFileUtils.getCommonResPath(context);
            File commonResDir = new File(commonResPath);
            // Lookup order: the configured common-resource directory, only if it exists; then
            // files/yd_h5_download/other-res under the app's data path; then a download into that
            // same folder.
            if (commonResDir.exists()){
                path = commonResPath+File.separator+uriBase64+suffix;
                File h5ZcacheResFile = new File(path);
                if (!h5ZcacheResFile.exists()){
                    path = "data/data"+File.separator+context.getPackageName()+File.separator+"files"+File.separator
                            +"yd_h5_download"+File.separator+"other-res"+File.separator+uriBase64+suffix;//从内部存储获取
                    File h5ContantFile = new File(path);
                    if (!h5ContantFile.exists()){
                        // If the decoded URL is empty, downloadCommonResource throws
                        // IllegalArgumentException, which is not caught here. A failed download
                        // yields null.
                        path =  downloadCommonResource(uri,context);//远程获取
                    }
                }
            }else{
                path = "data/data"+File.separator+context.getPackageName()+File.separator+"files"
                        +File.separator+"yd_h5_download"+File.separator+"other-res"+File.separator+uriBase64+suffix;//从内部存储获取
                File h5ContantFile = new File(path);
                if (!h5ContantFile.exists()){
                    path =  downloadCommonResource(uri,context);//远程获取
                }
            }
        }

        return path;
    }

    // 下载H5通用资源
    private static String downloadCommonResource(String url, Context context) {
        // Throws before any I/O when the context or the URL is missing.
        if (context==null || TextUtils.isEmpty(url)){
            throw new IllegalArgumentException("context或者url为空");
        }
        String filePath = null;
        try{
            String dir = "data/data"+File.separator+context.getPackageName()+File.separator+"files"+File.separator +"yd_h5_download"+File.separator+ "other-res";
            // Returns whatever path DownloadUtils reports; any exception is printed and null is
            // returned.
            filePath = DownloadUtils.getInstance().downloadFile(url,dir);
        }catch (Exception e){
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 判断是否为OPTIONS请求
     *
     * @param session
     * @return
     */
    public static boolean isPreflightRequest(IHTTPSession session) {
        // OPTIONS alone is not enough: all three CORS headers must be present, looked up by
        // lowercase name. A bare OPTIONS request goes through normal file handling.
        Map<String, String> headers = session.getHeaders();
        return Method.OPTIONS.equals(session.getMethod())
                && headers.containsKey("origin")
                && headers.containsKey("access-control-request-method")
                && headers.containsKey("access-control-request-headers");
    }

    /**
     * 设置跨域的Option请求响应头域
     * @param session
     * @param noCors
     * @return
     */
    public static Response responseCors(IHTTPSession session, boolean noCors) {
        // Starts from an empty body and lets wrapResponse add the origin headers first.
        Response response = newFixedLengthResponse("");
        response = wrapResponse(session, response);

        Map<String, String> headers = session.getHeaders();
        // When noCors is set, OPTIONS is left out of the advertised methods.
        response.addHeader("Access-Control-Allow-Methods", noCors ? ALLOW_METHODS : ALLOW_METHODS_CORS);
        String allowHeaders = headers.get("Access-Control-Request-Headers".toLowerCase());
        // Echoes the headers the browser asked for, or falls back to Content-Type.
        response.addHeader("Access-Control-Allow-Headers", TextUtils.isEmpty(allowHeaders) ? DEFAULT_ALLOW_HEADERS : allowHeaders);
        // A max age of zero tells the browser not to cache this preflight result.
        response.addHeader("Access-Control-Max-Age", "0");
        return response;
    }


    /**
     * 包装响应流默认跨域设置
     * @param session
     * @param response
     * @return
     */
    public static Response wrapResponse(IHTTPSession session, Response response) {
        // A null response is returned unchanged.
        if (null != response) {
            Map<String, String> headers = session.getHeaders();

            String origin = headers.get("Origin".toLowerCase());
            if (TextUtils.isEmpty(origin) || isLocalOrigin(origin)) {
                response.addHeader("Access-Control-Allow-Credentials", "true");
                response.addHeader("Access-Control-Allow-Origin", TextUtils.isEmpty(origin)?"*":origin);
            }
            String allowHeaders = headers.get("Access-Control-Request-Headers".toLowerCase());
            // Added for any request that carries Access-Control-Request-Headers, not only for
            // preflights.
            if (null != allowHeaders) {
                response.addHeader("Access-Control-Allow-Headers", allowHeaders);
            }
        }
        return response;
    }

    // 判断请求来源是否为本机
    private static boolean isLocalOrigin(String origin) {
        // getHost drops the scheme and the port. An origin of "null" has no host, so it is not
        // local. The IPv6 loopback is accepted with or without brackets.
        String host = Uri.parse(origin).getHost();
        return "localhost".equalsIgnoreCase(host) || "127.0.0.1".equals(host)
                || "[::1]".equals(host) || "::1".equals(host);
    }


    /**
     * 404 NOT FOUND
     * @param session
     * @param uri
     * @return
     */
    public static Response response404(IHTTPSession session, String uri) {
        Response response = null;
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html>")
                .append("<html>")
                .append("<body>")
                .append("Sorry,Can't Found" + uri + " !")
                .append("</body>")
                .append("</html>\n");
        // The requested path is placed in the HTML body as is, so a null path prints as "null".
        // The MIME type passed is empty.
        response = newFixedLengthResponse(Response.Status.NOT_FOUND, "", builder.toString());
        return response;
    }

    /**
     * 将moduleName、version存入SP
     */
    public static void saveModuleNameAndVersion(Context context, String moduleName, String version) {
         /*Editor*/
        String loginInfo = "h5_module_info";
        // The save method and both getters share the private "h5_module_info" file under the keys
        // "moduleName" and "version".
        SharedPreferences preferences = context.getSharedPreferences(loginInfo, Context.MODE_PRIVATE);
        // commit writes synchronously, so the pair is stored before dealOfflinePacakgeIndexPage
        // returns the index path.
        SharedPreferences.Editor editor = preferences.edit();
         /*加入数据*/
        editor.putString("moduleName", moduleName);  // h5模块名称
        editor.putString("version", version);        // h5模块的版本号
         /*commit*/
        editor.commit();
    }

    /**
     * 得到 h5模块的模块名-moduleName
     */
    public static String getModuleNameFromSp(Context context) {
        String info = "h5_module_info";
        SharedPreferences preferences = context.getSharedPreferences(info, Context.MODE_PRIVATE);
        // Returns "" when nothing was saved, which dealOfflinePacakgeRelativeFile treats as
        // absent; the version getter uses the same default.
        return preferences.getString("moduleName", "");
    }

    /**
     * 得到 h5模块的版本号-version
     */
    public static String getVersionFromSp(Context context) {
        String info = "h5_module_info";
        SharedPreferences preferences = context.getSharedPreferences(info, Context.MODE_PRIVATE);
        return preferences.getString("version", "");
    }


}
