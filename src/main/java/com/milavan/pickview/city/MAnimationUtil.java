package com.milavan.pickview.city;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 选择器从底部滑入、滑出
 */
public class MAnimationUtil {

    private final long duration;

    public MAnimationUtil(Context context) {
        this.duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public void animateBack(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slide(1f, 0f));
    }

    public void animateHide(final View view) {
        Animation animation = slide(0f, 1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
