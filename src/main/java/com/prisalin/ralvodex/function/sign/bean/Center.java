package com.prisalin.ralvodex.function.sign.bean;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 倒计时中心：按固定间隔通知已登记的列表项刷新倒计时，通知内容为需要刷新的列表位置范围
 */
public class Center extends Observable implements ICountDownCenter {

    /**
     * 需要刷新的列表位置范围（含首尾）
     */
    public static class PostionFL {
        public int frist;
        public int last;

        public PostionFL(int frist, int last) {
            this.frist = frist;
            this.last = last;
        }
    }

    private final long interval;
    /**
     * true：只通知列表中可见的位置
     */
    private final boolean onlyVisible;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Observer> holders = Collections.newSetFromMap(new WeakHashMap<Observer, Boolean>());
    private RecyclerView recyclerView;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            setChanged();
            notifyObservers(currentRange());
            handler.postDelayed(this, interval);
        }
    };

    public Center(long interval, boolean onlyVisible) {
        this.interval = interval;
        this.onlyVisible = onlyVisible;
    }

    private PostionFL currentRange() {
        if (onlyVisible && recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            return new PostionFL(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition());
        }
        return new PostionFL(0, Integer.MAX_VALUE);
    }

    @Override
    public synchronized boolean containHolder(Observer observer) {
        return holders.contains(observer);
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        holders.add(observer);
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        holders.clear();
    }

    @Override
    public void startCountdown() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, interval);
        }
    }

    @Override
    public void stopCountdown() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void notifyAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
