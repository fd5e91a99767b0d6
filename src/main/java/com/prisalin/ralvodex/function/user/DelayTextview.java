/*
 * A TextView that shows the ping latency to a host. startTestNet stores the address and runs a
 * single ping on a new thread. That worker takes the average from ping's summary line and posts
 * the exit status and the delay to mHandler. The handler calls refreshText, which sets the text
 * and color on the thread that created the view.
 */
package com.prisalin.ralvodex.function.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * @classDescription 网络延迟测试控件
 */

public class DelayTextview extends AppCompatTextView {
    private String mIp;
    /**
     * The Handler binds to the looper of the thread that creates the view, so refreshText runs
     * there and not on the ping thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String delay = (String) msg.obj;
            int result = msg.arg1;
            refreshText(result,delay);
            return false;
        }
    });
    public DelayTextview(Context context) {
        super(context);
    }

    public DelayTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call starts a new thread. The worker reads mIp when it runs, so a second call made
     * before that can change the address used.
     */
    public void startTestNet(String ip) {
        mIp = ip;
        Thread thread = new Thread(new NetRunnable());
        thread.start();
    }

    private void refreshText(int result,String delay) {
        // A result of 0 is ping's success exit code. Under 100 ms the text is blue, and 100 ms or
        // more is orange. A null or non-numeric delay falls into the catch block and shows the
        // failure text.
        if (result == 0) {
            try {
                int delayInt = Integer.parseInt(delay);
                if(delayInt<100){
                    setText(delayInt + "ms");
                    setTextColor(Color.parseColor("#4876FF"));
                }else {
                    setText(delayInt + "ms");
                    setTextColor(Color.parseColor("#FC9026"));
                }
            } catch (Exception e) {
                setText("网络连接失败...");
                setTextColor(Color.parseColor("#EC310C"));
            }
        }else {
            setText("网络连接失败...");
            setTextColor(Color.parseColor("#EC310C"));
        }
    }

    private class NetRunnable implements Runnable {
        @Override
        public void run() {
            Process p = null;
            // Starts at 2, so an exception before waitFor still reports failure.
            int status = 2;
            String delay = null;
            try {
                // Sends one packet and waits at most 10 seconds for a reply.
                p = Runtime.getRuntime().exec("/system/bin/ping -c 1 -W 10 "  + mIp);
                BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                status = p.waitFor();
                String str = new String();
                // 从统计行中取出平均延迟
                while ((str=buf.readLine())!=null) {
                    if (str.contains("avg")) {
                        // For a summary line "rtt min/avg/max/mdev = 12.345/23.456/30.1/2.0 ms",
                        // the first '/' at or after index 20 is at 29. The next '.' is at 32, so
                        // substring(30, 32) gives "23", the whole-millisecond average.
                        int i = str.indexOf("/",20);
                        int j = str.indexOf(".", i);
                        delay = str.substring(i+1, j);
                    }
                }
                Log.d("delay", mIp + "===" + delay);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The message is always sent, so the view updates even when exec or parsing fails.
                Message message = Message.obtain();
                message.arg1 = status;
                message.obj = delay;
                mHandler.sendMessage(message);
                if (p != null) {
                    p.destroy();
                }
            }
        }
    }
}
