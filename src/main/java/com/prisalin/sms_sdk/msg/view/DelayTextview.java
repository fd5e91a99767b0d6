/*
 * Shows a live ping delay for one host, re-pinged every five seconds, in this text view, and can
 * also write a matching status line into another TextView. A Timer thread runs the system ping,
 * reads the exit status and the average round-trip time from its output, and posts both in a
 * Message to mHandler. The handler calls refreshText, which picks the text and colour.
 * startTestNet begins the cycle and stopTestNet ends it.
 */
package com.prisalin.sms_sdk.msg.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class DelayTextview extends AppCompatTextView {

    private String mIp;

    /**
     * The Handler has no explicit Looper, so it binds to the thread that builds the view.
     * refreshText therefore runs there and never on the Timer thread. arg1 carries the ping exit
     * status and obj the delay string, which may be null.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String delay = (String) message.obj;
            int statu = message.arg1;
            refreshText(statu, delay);
            return false;
        }
    });

    private TextView statuTextView = null;

    private Timer timer = null;

    public DelayTextview(Context context) {
        super(context);
    }

    public DelayTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mIp is read by every later ping, so it is set before the first run. Period 0 means the first
     * ping starts at once.
     */
    public void startTestNet(String ip) {
        stopTestNet();
        mIp = ip;
        timer = new Timer();
        timer.schedule(new NetRunnable(), 0, 5 * 1000); // 立即执行，之后每5000ms执行一次
    }

    /**
     * Cancelling stops further runs, and nulling the field makes repeated calls do nothing.
     */
    public void stopTestNet(){
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Optional; when null, refreshText only updates this view.
     */
    public void setStatuView(TextView statuTextView){
        this.statuTextView = statuTextView;
    }

    /**
     * Status 0 with a parsable delay gives the delay in ms, with one colour under 100 and another
     * at 100 or more. For example, "37" shows "37ms" and normal, while "150" shows "150ms" and
     * slow. Any other status, or a null or non-numeric delay, shows the failure text and abnormal
     * status.
     */
    private void refreshText(int statu, String delay){
        if (statu == 0)
        { //ping命令执行成功
            try {
                int delayTime = Integer.parseInt(delay);
                if(delayTime < 100){
                    setText(delayTime+"ms");
                    setTextColor(Color.parseColor("#4876FF"));
                    if(statuTextView != null){
                        statuTextView.setText("网络状态:正常");
                    }
                }else{
                    setText(delayTime+"ms");
                    setTextColor(Color.parseColor("#FC9026"));
                    if(statuTextView != null){
                        statuTextView.setText("网络状态:较慢");
                    }
                }
            } catch (Exception ex) {
                setText("网络连接失败...");
                setTextColor(Color.parseColor("#EC310C"));
                if(statuTextView != null){
                    statuTextView.setText("网络状态:异常");
                }
            }

        }else{
            setText("网络连接失败...");
            setTextColor(Color.parseColor("#EC310C"));
            if(statuTextView != null){
                statuTextView.setText("网络状态:异常");
            }
        }
    }

    private class NetRunnable extends TimerTask{
        @Override
        public void run() {
            String delay = null;
            // Stays 2 if exec or waitFor throws, so the UI still gets a non-zero failure status.
            int statu = 2;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -W 10 " + mIp);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String str;
                // With -c 1 and -W 10, ping sends one packet and waits at most ten seconds before
                // the output is read.
                statu = process.waitFor();
                while ((str = reader.readLine()) != null)
                {
                    // On a summary line like "rtt min/avg/max/mdev = 12.345/15.678/20.1/1.2 ms",
                    // the first '/' at or after index 20 is at 29. The next '.' is at 32, so delay
                    // becomes "15", the whole-ms part of the average.
                    if (str.contains("avg")) {
                        int i = str.indexOf("/", 20);
                        int j = str.indexOf(".", i);
                        delay = str.substring(i + 1, j);
                    }
                }
                Log.d("delay", mIp+"==="+delay);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after an exception, so each tick always posts one result.
                if (process != null) {
                    process.destroy();
                }
                Message message = Message.obtain();
                message.arg1 = statu;
                message.obj = delay;
                mHandler.sendMessage(message);
            }
        }
    }

}
