/*
 * Runs a NanoHTTPD server inside the app that answers H5 page requests from downloaded offline
 * packages under files/yd_h5_download/apps. Preflight OPTIONS requests get a CORS reply straight
 * away. Every other request is mapped to a file path by ResponseManager, streamed back or answered
 * with a 404, and then given CORS headers. The index request at /ydH5 stores the module name and
 * version in shared preferences, and later resource requests read them back when their Referer
 * lacks them.
 */
package com.prisalin.h5zcache.webserver;

import android.content.Context;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * @属性: 本地服务类
 * @功能: 本地服务类
 */
public class WebServer extends NanoHTTPD {
    public static final int DEFAULT_SERVER_PORT = 9988;
    public static final String URL_PATH = "/ydH5";
    public static final String COMMON_RESOURCE_PATH = "/resource";
    public static final String TAG = "HttpServer...";
    /**
     * When true, preflight replies leave OPTIONS out of Access-Control-Allow-Methods.
     */
    private boolean noCors = false;
    private Context mContext;
    public String h5FileBaseDir;


    public WebServer(Context mContext, int port) {
        super(port);
        // Keeping the application context means the server does not hold on to an Activity.
        this.mContext = mContext.getApplicationContext();
        h5FileBaseDir = mContext.getFilesDir().getPath() + File.separator +"yd_h5_download"+File.separator+"apps";
    }

    /**
     * Sets neither the context nor the base directory, both of which supportLocalH5Resource reads.
     */
    public WebServer(String hostname, int port) {
        super(hostname, port);
    }

    public void setNoCors(boolean noCors) {
        this.noCors = noCors;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Log.d(TAG, "OnRequest: uri" + session.getUri());
        if (ResponseManager.isPreflightRequest(session)) {
            return ResponseManager.responseCors(session, noCors);
        } else {
            Response response;
            response = supportLocalH5Resource(session);
            // Even 404 responses get CORS headers.
            response = ResponseManager.wrapResponse(session, response);
            return response;
        }
    }

    /**
     * 支持离线包资源的获取
     *
     * @param session
     * @return
     */
    private Response supportLocalH5Resource(IHTTPSession session) {
        String path = null;
        Map<String, String> params = session.getParms();
        String uri = session.getUri();
        // Exact match only: /ydH5 itself, with name and version in its query, is the index
        // request.
        if (URL_PATH.equals(uri)){
            // 离线包首页资源处理,同时将moduleName、version存入SP
            path = ResponseManager.dealOfflinePacakgeIndexPage(mContext,params,h5FileBaseDir);
        }else{
            // 离线包相对资源地址处理,moduleName、version优先从referer取,否则从SP中取
            String moduleName = ResponseManager.getModuleNameFromSp(mContext);
            String version = ResponseManager.getVersionFromSp(mContext);
            path = ResponseManager.dealOfflinePacakgeRelativeFile(session,h5FileBaseDir,moduleName,version);
        }
        return fileStream(session,path);
    }

    /**
     * 获得指定路径的文件响应流
     * @param session 会话
     * @param filePath 文件路径
     * @return 文件响应流
     */
    public Response fileStream(IHTTPSession session,String filePath) {
        if (filePath == null) {
            return ResponseManager.response404(session, filePath);
        }
        Response response = null;
        FileInputStream fileInputStream = null;
        try {
            // A missing file or a directory path throws FileNotFoundException and becomes a 404.
            fileInputStream = new FileInputStream(filePath);
            Log.d(TAG, filePath);
            response = newChunkedResponse(Response.Status.OK, "", fileInputStream);
            // The MIME type is left empty instead of being derived from the file extension.
            response.setMimeType("");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            response = ResponseManager.response404(session, filePath);
        }
        return response;
    }
}
