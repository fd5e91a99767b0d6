/*
 * A TextSwitcher that changes text by sliding between its two TextViews. The switcher acts as its
 * own factory and creates those views through makeView. Each text change plays an incoming and an
 * outgoing FlipAnimation, each moved vertically by one view height.
 */
package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 自动竖向滚动文字的TextView，调用 {@link AutoVerticalScrollTextView#next()} 重置滚动动画
 */

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private FlipAnimation inAnimation;
    private FlipAnimation outAnimation;

    private Context context;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initAnimations, because setFactory builds the
        // switcher's two children at once through makeView, which uses it.
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        this.setFactory(this);
        // The in animation has reverseDirection and forwardDirection both true, so its offset runs
        // from minus one height to 0. The out animation has reverseDirection false, so its offset
        // runs from 0 to plus one height. The outgoing text carries on in the direction the
        // incoming text came from.
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);
    }

    /**
     * Each slide lasts 1000 ms and speeds up as it goes. With fillAfter false the view drops the
     * transform when the slide ends.
     */
    private FlipAnimation createAnimation(boolean turnUp, boolean in) {
        FlipAnimation rll = new FlipAnimation(turnUp, in);
        rll.setDuration(1000);
        rll.setFillAfter(false);
        rll.setInterpolator(new AccelerateInterpolator());
        return rll;
    }

    @Override
    public View makeView() {
        // Text size 13 is in scaled pixels. The view can wrap to several lines and ends with an
        // ellipsis when text is cut off.
        TextView mTextView = new TextView(context);
        mTextView.setGravity(Gravity.START);
        mTextView.setTextSize(13);
        mTextView.setSingleLine(false);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextColor(Color.BLACK);
        return mTextView;
    }

    /**
     * Puts the two stored FlipAnimations back only if something else has replaced them. It does
     * not change the text itself; the next setText plays them.
     */
    public void next() {
        if (this.getInAnimation() != inAnimation) {
            this.setInAnimation(inAnimation);
        }
        if (this.getOutAnimation() != outAnimation) {
            this.setOutAnimation(outAnimation);
        }
    }

    // 自定义动画效果
    class FlipAnimation extends Animation {


        /**
         * Creates a new flip animation
         */
        public FlipAnimation(boolean turnUp, boolean in) {
            reverseDirection = turnUp;
            forwardDirection = in;
        }

        private Camera camera;

        private final boolean forwardDirection;
        private final boolean reverseDirection;

        private float pivotX;
        private float pivotY;


        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // The pivot is taken from the outer switcher's size, not from the animated child's
            // size, and is read again each time the animation starts.
            pivotY = AutoVerticalScrollTextView.this.getHeight();
            pivotX = AutoVerticalScrollTextView.this.getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float pivotX = this.pivotX;
            final float pivotY = this.pivotY;

            final Camera camera = this.camera;
            final int forwardDirection = this.forwardDirection ? 1 : -1;
            final Matrix matrix = t.getMatrix();

            camera.save();
            if (reverseDirection) {
                // For example, with a height of 40 at interpolated time 0.25, the in animation is
                // at -30 and the out animation is at 10.
                camera.translate(0, forwardDirection * this.pivotY * (interpolatedTime - 1), 0);
            } else {
                camera.translate(0, forwardDirection * this.pivotY * interpolatedTime, 0);
            }
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

    }
}
