/*
 * Fetches IP lists for a domain from an HTTP DNS endpoint, pings each address once, orders them by
 * reply time and saves the ordering through SPController. A caller takes the JSON text from
 * getIpList or getNewIpList and passes it to a ping method. The two ping methods differ only in
 * the preference keys they write. All requests share the one OkHttpClient built in the private
 * constructor. Fetching and pinging both block the calling thread.
 */
package com.prisalin.ralvodex.function.iplist;

import android.util.Log;

import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:
 * 远程获取访问域名的IP列表，遍历ping IP，按响应时间排序后保存。
 */

public class IpListManager {

    private static IpListManager instance;

    /**
     * Shared client with 5-second read, write and connect timeouts, built through the
     * instrumentation builder; requests go through the same wrapper's newCall.
     */
    private final OkHttpClient client;

    private IpListManager() {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS);
        client = OkHttp3Instrumentation.builderInit(mBuilder);
    }

    /**
     * 单例模式
     *
     * @return IpListManager
     */
    public static IpListManager getInstance() {
        // The first call builds the instance and its client, and later calls return that same
        // instance.
        if (instance == null) {
            instance = new IpListManager();
        }
        return instance;
    }

    /**
     * 获取原IP列表
     *
     * @return String
     */
    public String getIpList() {
        String ipLs = null;
        try {
            LogUtils.d("线程:" + Thread.currentThread().getName());
            Request request = new Request.Builder()
                    .url("http://httpdns.example:13785/d?host=app.example")
                    .build();
            // execute() runs synchronously, so this must not run on the Android main thread; any
            // IOException, including a 5-second timeout, is printed and null is returned.
            Response response = OkHttp3Instrumentation.newCall(client, request).execute();
            ipLs = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ipLs;
    }

    /**
     * Description 获取新IP列表
     * @return String
     */
    public String getNewIpList() {
        String ipLs = null;
        try {
            Request request = new Request.Builder()
                    .url("http://httpdns.example:13785/d?host=api.example")
                    .build();
            Response response = OkHttp3Instrumentation.newCall(client, request).execute();
            ipLs = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ipLs;
    }

    /**
     * 遍历ping 原IP列表
     *
     * @param ipLs String
     */
    public void getPingListIp(String ipLs) {
        TreeMap<Double,String> tMap = new TreeMap<>();
        ArrayList<String> ipList=new ArrayList<>();
        if(StringUtils.isEmpty(ipLs)){
            return;
        }
        // The text must be a JSON array of IP strings; each element is pinged in turn, and the
        // loop carries on past any IP whose ping or parse fails.
        ArrayList<String> list = new Gson().fromJson(ipLs, ArrayList.class);
        for(String port : list){
            Runtime r=Runtime.getRuntime();
            String ip=port;
            Process p=null;
            BufferedReader br=null;
            try{
                // Sends one echo request; output lines are joined without separators until the
                // text contains "time", so reading stops at the reply line.
                p=r.exec("ping -c 1 "+ip);
                InputStream is=p.getInputStream();
                InputStreamReader isr=new InputStreamReader(is);
                br=new BufferedReader(isr);
                String line=null;
                StringBuffer buffer = new StringBuffer();
                while((line=br.readLine())!=null){
                    buffer.append(line);
                    if(buffer.toString().contains("time")){
                        break;
                    }
                }
                // Takes the reply time, e.g. a reply line ending "ttl=64 time=12.3 ms" gives 12.3;
                // with no reply line the empty string makes parseDouble throw, and this IP is left
                // out.
                double t=Double.parseDouble(getPingResponseTime(buffer.toString()));
                // TreeMap keys must be unique, so an equal time is bumped to the next larger
                // double; two IPs at 12.3 are both kept, the later one sorting just after the
                // earlier.
                while(tMap.containsKey(t)){
                    t=Math.nextUp(t);
                }
                tMap.put(t,ip);
                is.close();
                isr.close();
                br.close();
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                IOUtils.close(br);
                if(p!=null){
                    p.destroy();
                }
            }
        }
        ipList.clear();
        Set<Map.Entry<Double, String>> entrySet = tMap.entrySet();
        // TreeMap iterates keys in ascending order, so ipList runs from fastest to slowest reply.
        for (Map.Entry<Double, String> entry : entrySet) {
            ipList.add(entry.getValue());
        }
        // The fastest IP is stored only when at least one ping succeeded; the full list is saved
        // even when empty, as "[]".
        if(!ListUtils.isEmpty(ipList)){
            SPController.getInstance().setValue("saveIpSigle",ipList.get(0));
        }
        SPController.getInstance().setValue("saveIpToLocalData",new Gson().toJson(ipList));
    }

    /**
     解析ping命令回显获取时间
     * @param pingResponse
     */
    private String getPingResponseTime(String pingResponse) {
        String time = "";
        if(pingResponse==null||"".equals(pingResponse)){
            return time;
        }
        // Takes the second-to-last space-separated token, then the text after its last "="; for
        // "... time=12.3 ms" that token is "time=12.3" and the result is "12.3".
        String[]pingResponseStr=pingResponse.split(" ");
        if(CommonUtil.notNull(pingResponseStr)){
            String[]timeStr=pingResponseStr[pingResponseStr.length-2].split("=");
            if(CommonUtil.notNull(timeStr)){
                time=timeStr[timeStr.length-1];
            }
        }
        return time;
    }


    /**
     * 遍历ping新的IP列表
     *
     * @param ipLs String
     */
    public void getNewPingListIp(String ipLs) {
        TreeMap<Double,String> tMap = new TreeMap<>();
        ArrayList<String> ipList=new ArrayList<>();
        if(StringUtils.isEmpty(ipLs)){
            return;
        }
        // Same ping-and-sort steps as getPingListIp, but results go under the newSingle,
        // newSingleTest and newData keys.
        ArrayList<String> list = new Gson().fromJson(ipLs, ArrayList.class);
        for(String port : list){
            Runtime r=Runtime.getRuntime();
            String ip=port;
            Process p=null;
            BufferedReader br=null;
            try{
                p=r.exec("ping -c 1 "+ip);
                InputStream is=p.getInputStream();
                InputStreamReader isr=new InputStreamReader(is);
                br=new BufferedReader(isr);
                String line=null;
                StringBuffer buffer = new StringBuffer();
                while((line=br.readLine())!=null){
                    buffer.append(line);
                    if(buffer.toString().contains("time")){
                        break;
                    }
                }
                double t=Double.parseDouble(getPingResponseTime(buffer.toString()));
                while(tMap.containsKey(t)){
                    t=Math.nextUp(t);
                }
                tMap.put(t,ip);
                is.close();
                isr.close();
                br.close();
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                IOUtils.close(br);
                if(p!=null){
                    p.destroy();
                }
            }
        }
        ipList.clear();
        Set<Map.Entry<Double, String>> entrySet = tMap.entrySet();
        for (Map.Entry<Double, String> entry : entrySet) {
            ipList.add(entry.getValue());
        }
        // The fastest IP is written to both single keys and logged.
        if(!ListUtils.isEmpty(ipList)){
            SPController.getInstance().setValue("newSingle",ipList.get(0));
            SPController.getInstance().setValue("newSingleTest",ipList.get(0));
            Log.d("getNewPingListIp", "存储的最优IP:" + ipList.get(0));
        }
        SPController.getInstance().setValue("newData",new Gson().toJson(ipList));
    }

}
