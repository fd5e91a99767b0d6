/*
 * Builds a slide-to-confirm control: a horizontal gradient frame holding a centred hint text and a
 * left-aligned arrow image that the user drags to the right. onTouchEvent moves the arrow by each
 * move's horizontal delta, fades the text, and marks the pan finished once the arrow's right edge
 * is within 20% of the frame width from the frame's right edge. On release after movement, the
 * arrow animates either back to its recorded start or to the right end, and only the end animation
 * notifies IPanGestureListener. The flags isPanFinish, isAnimating and hasMoved are shared by
 * touch handling, animation callbacks and reset.
 */
package com.milavan.one.hybrid.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.weex.sdk.R;

public class PanGestureView extends FrameLayout {

    private TextView hintTxtView;

    private ImageView arrowImageView;

    private IPanGestureListener gestureListener;

    /**
     * State codes passed to the animation helpers: 1 selects the return-to-start branch and 2 the
     * slide-to-end branch.
     */
    private final int ANIMATE_STATE_ORIGIN = 1;

    private final int ANIMATE_STATE_END = 2;

    private float startX = 0;

    private float startY = 0;

    /**
     * Last pointer position seen; each ACTION_MOVE takes its delta against this value and then
     * overwrites it.
     */
    private float previousX = 0;

    private float previousY = 0;

    /**
     * Set while the arrow sits in the completion zone; while it is true, every new ACTION_DOWN is
     * refused until reset clears it.
     */
    private boolean isPanFinish = false;

    // 滑块原始位置
    private float xPos = -1;

    /**
     * Together with xPos this holds the arrow's home position; -1 means it has not been captured
     * yet, and the first accepted ACTION_DOWN fills both after layout has placed the arrow.
     */
    private float yPos = -1;

    // 滑块是否移动过，用于判断滑块是否可以回弹
    private boolean hasMoved = false;

    // 滑块是否在动画过程中，可用于过滤掉部分无效滑动
    private boolean isAnimating = false;

    public PanGestureView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void setGestureListener(IPanGestureListener listener) {
        this.gestureListener = listener;
    }

    /**
     * Returning false from ACTION_DOWN stops the rest of that gesture from reaching this view.
     * That is how presses outside the arrow, presses during an animation and presses after
     * completion are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 手势开始滑动
            if (!isPanFinish && !isAnimating) {
                // The home position is captured only once, so later gestures keep the first value
                // and the arrow always returns to the same spot.
                if (xPos == -1) {
                    xPos = arrowImageView.getX();
                    yPos = arrowImageView.getY();
                }
                startX = event.getX();
                startY = event.getY();
                previousX = startX;
                previousY = startY;
                // 此时触发位置在滑块左边，可以响应滑动事件
                if (startX >= 0 && startX <= (arrowImageView.getX()
                    + arrowImageView.getWidth())) {
                    // Only touches between the view's left edge and the arrow's right edge are
                    // accepted; with the arrow at x=75 and width 60, x from 0 to 135 is accepted.
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float newX = event.getX();
            float newY = event.getY();
            float dx = newX - previousX;
            float dy = newY - previousY;
            previousX = newX;
            previousY = newY;
            // A drag step is applied only while the arrow's right edge is still inside the frame
            // width.
            if (arrowImageView.getX() + arrowImageView.getWidth() <= getWidth()) {
                updateImagePosAndTextAlpha(dx, dy);
            }
            // 达到80%则滑动成功
            if (Math.abs((arrowImageView.getX() + arrowImageView.getWidth())
                - getWidth()) < 0.2 * getWidth()) {
                // Example: with a frame width of 1000 and the arrow's right edge at 850, the gap
                // is 150, which is under 200, so the pan counts as finished; at 750 the gap is 250
                // and the flag is cleared.
                isPanFinish = true;
            } else {
                isPanFinish = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            previousX = event.getX();
            previousY = event.getY();
            // A press that never moved the arrow returns without animating and leaves the arrow
            // where it is.
            if (!hasMoved) {
                return result;
            }
            if (!isPanFinish) {
                animateToOrigin();
            } else {
                animateToEnd();
            }
            // After the animation starts, the release is still passed to the default View
            // handling.
            result = super.onTouchEvent(event);
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void init(Context context) {
        initTxtView(context);
        initArrowImg(context);
        int[] colors = new int[] {
            Color.parseColor("#1fca23"),
            Color.parseColor("#27B865")
        };
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }

    /**
     * 滑块/文字跟随手指移动
     *
     * @param dx
     * @param dy
     */
    private void updateImagePosAndTextAlpha(float dx, float dy) {
        // A step that would put the arrow left of its home position is dropped. With home at 75,
        // the arrow at 80 and dx of -10, the target 70 is rejected and the arrow stays at 80.
        if (arrowImageView.getX() + dx < xPos) {
            return;
        }
        arrowImageView.setX(arrowImageView.getX() + dx);
        // The fade follows total finger travel since touch-down, not the arrow's position: with a
        // width of 1000 and 300px of travel, alpha becomes 0.7.
        hintTxtView.setAlpha(1.0f - (previousX - startX) * 1.0f / getWidth());
        // Tells ACTION_UP that a release animation is needed; the end of the translate animation
        // clears it.
        hasMoved = true;
    }

    /**
     * 滑块/文字回到原始位置
     */
    private void animateToOrigin() {
        translateImageToState(ANIMATE_STATE_ORIGIN);
        alphaTxtToState(ANIMATE_STATE_ORIGIN);
    }

    /**
     * 滑块/文字移动到结束位置
     */
    private void animateToEnd() {
        translateImageToState(ANIMATE_STATE_END);
        alphaTxtToState(ANIMATE_STATE_END);
    }

    /**
     * 让滑块移动到指定状态
     *
     * @param state 原始位置/结束位置
     */
    private void translateImageToState(final int state) {
        float x = 0;
        int duration = 0;
        if (state == ANIMATE_STATE_ORIGIN) {
            // TranslateAnimation offsets are relative to the arrow's current x, so the distance is
            // home minus current. The arrow's real x changes only in onAnimationEnd.
            x = xPos - arrowImageView.getX();
            duration = 1000;
        }
        if (state == ANIMATE_STATE_END) {
            // This distance brings the arrow's right edge flush with the frame's right edge.
            x = getWidth() - (arrowImageView.getX() + arrowImageView.getWidth());
            duration = 300;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0, x, 0, 0);
        translateAnimation.setDuration(duration);
        arrowImageView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation moves only the drawing, so the final x and y are written here. The
                // end state pins the arrow to the right edge before the listener is notified.
                hasMoved = false;
                isAnimating = false;
                if (state == ANIMATE_STATE_ORIGIN) {
                    arrowImageView.setX(xPos);
                    arrowImageView.setY(yPos);
                }
                if (state == ANIMATE_STATE_END) {
                    arrowImageView.setX(getWidth() - arrowImageView.getWidth());
                    arrowImageView.setY(yPos);
                    if (gestureListener != null) {
                        gestureListener.onPanFinish();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 让文字移动到指定状态以产生渐变效果
     *
     * @param state
     */
    private void alphaTxtToState(final int state) {
        float alpha = 1;
        int duration = 0;
        if (state == ANIMATE_STATE_ORIGIN) {
            duration = 1000;
            alpha = 1;
        }
        if (state == ANIMATE_STATE_END) {
            duration = 300;
            alpha = 0;
        }
        // Starting from the alpha left by dragging makes the fade continue without a jump. The
        // final alpha is set in onAnimationEnd because AlphaAnimation does not change the view's
        // alpha property.
        AlphaAnimation alphaAnimation = new AlphaAnimation(hintTxtView.getAlpha(), alpha);
        alphaAnimation.setDuration(duration);
        hintTxtView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (state == ANIMATE_STATE_ORIGIN) {
                    hintTxtView.setAlpha(1);
                }
                if (state == ANIMATE_STATE_END) {
                    hintTxtView.setAlpha(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 初始化中间文字
     *
     * @param context
     */
    private void initTxtView(Context context) {
        hintTxtView = new TextView(context);
        hintTxtView.setText("向右滑我已到达");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        hintTxtView.setTextColor(Color.WHITE);
        hintTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(hintTxtView, lp);
    }

    /**
     * 初始化左侧滑块
     *
     * @param context
     */
    private void initArrowImg(Context context) {
        arrowImageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // A left margin of 25dp, converted to pixels, sets where the arrow rests and therefore the
        // home position captured later.
        lp.setMargins((int) dp2pixel(25, context), 0, 0, 0);
        arrowImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cn_arrow));
        addView(arrowImageView, lp);
    }

    /**
     * dp转pixel
     *
     * @param dp
     * @param context
     * @return
     */
    private float dp2pixel(float dp, Context context) {
        float pixel = dp;
        Resources resources = context.getResources();
        if (resources != null) {
            // Scales by densityDpi/160; for example, 25dp at 480 dpi gives 25 * 3 = 75px. Without
            // resources, the dp value is returned unchanged.
            pixel = dp * (resources.getDisplayMetrics().densityDpi / 160.0f);
        }
        return pixel;
    }

    /**
     * pixel转dp
     *
     * @param pixel
     * @param context
     * @return
     */
    private float pixel2dp(float pixel, Context context) {
        float dp = pixel;
        Resources resources = context.getResources();
        if (resources != null) {
            // Inverse of dp2pixel: 75px at 480 dpi gives 25dp.
            dp = pixel / (resources.getDisplayMetrics().densityDpi / 160.0f);
        }
        return dp;
    }

    /**
     * 手势滑动结束的回调
     */
    public interface IPanGestureListener {

        /**
         * Called after the end animation has finished and the arrow has been pinned at the right
         * edge.
         */
        void onPanFinish();

    }

    /**
     * 重置控件状态，用于异常情况后重新滑动的情况
     */
    public void reset() {
        // The flags are cleared at once so new touches are accepted, while the arrow's x and the
        // text alpha are restored 500ms later on the text view's message queue.
        isPanFinish = false;
        hasMoved = false;
        isAnimating = false;
        hintTxtView.postDelayed(new Runnable() {
            @Override
            public void run() {
                arrowImageView.setX(xPos);
                hintTxtView.setAlpha(1f);
            }
        }, 500);
    }
}
