/*
 * A text view that counts down once per second, showing "我知道了(n)" while clicks are disabled and
 * switching to a clickable "我知道了" when the count reaches zero. setTime must come before beginRun.
 * The view posts itself as a Runnable, and the run flag lets stopRun or detaching end the loop on
 * the next tick.
 */
package com.prisalin.ralvodex.function.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TimeDownTextView extends AppCompatTextView implements Runnable{

    private int time;
    private boolean run = false;

    public TimeDownTextView(Context context) {
        super(context);
    }

    public TimeDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int time){
        this.time = time;
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun(){
        run = true;
        run();
    }

    public void stopRun(){
        run = false;
    }

    @Override
    public void run() {
        if(run){

            // With setTime(3), the calls at 0, 1 and 2 s show (3), (2) and (1), and the call at 3
            // s sees 0 and unlocks the text. A time that was never set is 0, so the text unlocks
            // at once.
            if(time <= 0){
                this.setText("我知道了");
                this.setClickable(true);
                this.stopRun();
                this.removeCallbacks(this);
            }else {
                this.setText("我知道了("+time+")");
                this.setClickable(false);

                time--;
                this.postDelayed(this,1000);
            }

        }else {
            // Reached on the first tick after stopRun. The view is made clickable again without
            // changing its text.
            this.setClickable(true);
            this.removeCallbacks(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRun();
    }
}
