package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.SafeHandler;

public class VerticalMarqueeTextView extends ScrollView {

    private static final String TAG = VerticalMarqueeTextView.class.getName();
    private TextView textView;
    private SafeHandler handler;
    private int speed;
    private volatile boolean running;
    private volatile boolean detached;
    private int scrollStep;
    private boolean threadStarted;

    public VerticalMarqueeTextView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attributes) {
        super(context, attributes);

        initAttributes(context, attributes);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attributes, int style) {
        super(context, attributes, style);

        initAttributes(context, attributes);
    }

    /**
     * Returns the text shown in this marquee text view.
     *
     * @return the text shown in this marquee text view.
     */
    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * Sets the text that will appear in this marquee text view.
     *
     * @param text The text that will appear in this marquee text view.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Returns the speed of the marquee in scroll steps per second.
     *
     * @return the speed of the marquee in scroll steps per second.
     */
    public int getMarqueeSpeed() {
        return speed;
    }

    /**
     * Sets the speed of the marquee in scroll steps per second, clamped to 1..1000.
     *
     * @param speed The speed of the marquee in scroll steps per second.
     */
    private void setMarqueeSpeed(int speed) {
        // Clamping keeps the tick period 1000.0/speed between 1 and 1000 ms and never divides by
        // zero.
        this.speed = Math.min(1000, Math.max(1, speed));
    }

    private synchronized void startMarquee() {
        running = true;
        detached = false;
        // The guard keeps a reattach from starting a second loop while the old one still runs.
        // Clearing detached lets a still-running loop carry on.
        if (threadStarted == false) {
            threadStarted = true;
            new Thread(new Runnable() {
                public void run() {
                    runScrollLoop();
                }
            }).start();
        }
    }

    /**
     * Stops the marquee view.
     */
    public void stopMarquee() {
        // The loop sees this on its next check, at most one tick later, and its thread then ends.
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // running is set only from the XML attribute, which defaults to true, or by startMarquee.
        // A view built without attributes therefore never starts.
        if (running) {
            startMarquee();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This ends the loop but leaves running set, so reattaching restarts it.
        detached = true;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }
        final int length = getVerticalFadingEdgeLength();
        // The fade follows the inner text view's scroll, because the marquee moves that view's
        // content rather than this ScrollView. With length 30 and scrollY 15 the strength is 0.5.
        final int scrollY = textView.getScrollY();
        if (scrollY < length) {
            return scrollY / (float) length;
        }

        return 1.0f;
    }

    /**
     * Creates the inner text view and applies the XML attributes.
     */
    private void initAttributes(Context context, AttributeSet attributes) {
        // Steps are posted to the main looper because the loop runs on its own thread. The scroll
        // step is rounded density: 1.5 gives 2 px.
        handler = new SafeHandler(Looper.getMainLooper());

        // Scroll step in pixels, scaled by the screen density
        scrollStep = Math.round(getResources().getDisplayMetrics().density);

        // Initialize the inner text view we'll use
        textView = new TextView(context);

        // Center the contained text view
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Add the text view to this scroll view
        addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        textView.scrollTo(0, -getHeight());

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // Only the top and bottom edges fade
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(true);
        // The fading edge length is in pixels.
        setFadingEdgeLength(30);

        // Indices are positions in R.styleable.VerticalMarqueeTextView as used here: 0 running, 1
        // speed, 2 text, 3 size, 4 color, 5 appearance, 6 style, 7 typeface. Reordering the
        // styleable changes their meaning.
        if (null != attributes) {
            TypedArray array = context.obtainStyledAttributes(attributes,
                    R.styleable.VerticalMarqueeTextView, 0, 0);

            //Set the text to be displayed.
            textView.setText(array.getText(2));
            int textId = array.getResourceId(2, 0);
            if (textId > 0) {
                textView.setText(context.getText(textId));
            }

            // Set the text color defined in this XML.
            textView.setTextColor(array.getColor(4,
                    context.getResources().getColor(android.R.color.primary_text_light)));
            int textColorId = array.getResourceId(4, 0);
            if (textColorId > 0) {
                textView.setTextColor(context.getResources().getColor(textColorId));
            }

            // Set the text size.
            float textSize = array.getDimension(3, 0);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            int textSizeId = array.getResourceId(3, 0);
            if (textSizeId > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(textSizeId));
            }

            // Selects the typeface and the style to use.
            int typefaceIndex = array.getInt(7, 0);
            int typefaceStyle = array.getInt(6, 0);
            Typeface typeface;
            // 1, 2 and 3 select sans serif, serif and monospace; any other value falls back to the
            // default typeface.
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
            }
            textView.setTypeface(typeface, typefaceStyle);

            // Set the text appearance from the specified style resource.
            int textAppearanceId = array.getResourceId(5, 0);
            // The appearance is applied after color and size, so values in that style override
            // them.
            if (textAppearanceId > 0) {
                textView.setTextAppearance(context, textAppearanceId);
            }

            // Set the marquee speed.
            int speedValue = array.getInt(1, 0);
            // An absent speed reads as 0 and clamps to 1 step per second.
            setMarqueeSpeed(speedValue);
            int speedId = array.getResourceId(1, 0);
            if (speedId > 0) {
                setMarqueeSpeed(context.getResources().getInteger(speedId));
            }

            // Specifies if the marquee is running at startup.
            boolean running = array.getBoolean(0, true);
            // This defaults to true, so the marquee starts on attach unless the attribute is
            // false.
            if (running == true) {
                this.running = true;
            }

            // Recycle only after the last read.
            array.recycle();
        }
    }

    /**
     * Runs on a background thread and never touches views itself; each tick posts one step to the
     * main thread. With speed 20 the period is 50 ms, so at scrollStep 2 the text moves about 40
     * px per second.
     */
    private void runScrollLoop() {
        MarqueeRunnable marqueeRunnable = new MarqueeRunnable(textView);
        long lastTime = 0;
        while (keepRunning()) {

            long time = System.currentTimeMillis();
            // Posts at most once per period, even if a sleep returns early.
            if (time >= lastTime) {
                handler.post(marqueeRunnable);
                lastTime = (long) ((1000.0 / speed) + time);
            }
            try {
                // An interrupt is only logged, and the loop keeps running.
                Thread.sleep((long) (1000.0 / speed));
            } catch (InterruptedException e) {
                Log.v(TAG, e.getMessage(), e);
            }
        }

    }

    /**
     * Checks under the same lock as startMarquee whether the loop goes on. On exit it clears the
     * started flag so that the next startMarquee can start a new thread.
     */
    private synchronized boolean keepRunning() {
        if (running && detached == false) {
            return true;
        }
        threadStarted = false;
        return false;
    }

    private final class MarqueeRunnable implements Runnable {

        private final TextView textView;
        private final ViewGroup parent;

        /**
         * Creates the runnable that scrolls the given text view by one step.
         *
         * @param widget The inner text view of the marquee.
         */
        public MarqueeRunnable(TextView widget) {
            // The parent is this scroll view, since the text view was added to it during
            // construction.
            parent = (ViewGroup) widget.getParent();
            textView = widget;
        }

        @Override
        public void run() {
            int textHeight = getTextHeight(textView);
            int parentHeight = parent.getHeight();
            // Only text taller than the view scrolls. Zero heights before layout skip the step.
            if (textHeight > 0 && parentHeight > 0 && textHeight > parentHeight) {
                // Once scrolled past the text height, it jumps back to -parentHeight so the text
                // re-enters from the bottom. With parent 200 and text 600, the scroll runs from
                // -200 up to 600.
                if (textView.getScrollY() >= textHeight) {
                    textView.scrollTo(0, -parentHeight);
                } else {
                    textView.scrollBy(0, scrollStep);
                }
                textView.invalidate();
            }
        }

        private int getTextHeight(TextView widget) {
            int textHeight = 0;
            if (widget.getLineCount() > 0) {
                // Line height times line count, ignoring padding; text with no lines gives 0.
                textHeight = widget.getLineHeight() * widget.getLineCount();
            }

            return textHeight;
        }

    }
}
