// Stand-in for Android-Image-Cropper CropImageView: an ImageView with a crop frame that the user
// drags by a corner or moves as a whole, and that cuts that part out of the bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF
    }

    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        frame.setEmpty();
        super.setImageBitmap(bm);
    }

    /** The bitmap's bounds on screen. */
    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (frame.isEmpty()) {
            RectF bounds = imageBounds();
            frame.set(bounds);
            frame.inset(bounds.width() / 10, bounds.height() / 10);
        }
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float touch = 24 * getResources().getDisplayMetrics().density;
                float[] corners = {frame.left, frame.top, frame.right, frame.top, frame.left, frame.bottom, frame.right, frame.bottom};
                dragCorner = frame.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(corners[2 * i] - x) < touch && Math.abs(corners[2 * i + 1] - y) < touch) {
                        dragCorner = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                RectF bounds = imageBounds();
                float min = 32 * getResources().getDisplayMetrics().density;
                if (dragCorner == 4) {
                    float dx = Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, x - lastX));
                    float dy = Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    if (dragCorner % 2 == 0) {
                        frame.left = Math.max(bounds.left, Math.min(x, frame.right - min));
                    } else {
                        frame.right = Math.min(bounds.right, Math.max(x, frame.left + min));
                    }
                    if (dragCorner < 2) {
                        frame.top = Math.max(bounds.top, Math.min(y, frame.bottom - min));
                    } else {
                        frame.bottom = Math.min(bounds.bottom, Math.max(y, frame.top + min));
                    }
                }
                invalidate();
                break;
            default:
                dragCorner = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The part of the bitmap inside the crop frame. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        if (frame.isEmpty()) {
            return bitmap;
        }
        RectF rect = new RectF(frame);
        rect.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(rect.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(rect.height()));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }
}
