// Stand-in for the AnyImageView rounded drawable: draws a bitmap placed by the ImageView scale
// type, clipped to a rectangle with its own radius at each corner, with an optional border.
package com.alibaba.android.anyimageview;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    private final Path path = new Path();
    /** Top-left, top-right, bottom-right, bottom-left. */
    private final float[] radii = new float[4];
    private float borderWidth;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor.getDefaultColor());
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /** Bitmap-backed drawables are wrapped; layer lists and drawables without a size stay as they are. */
    public static Drawable fromDrawable(Drawable drawable) {
        if (drawable == null || drawable instanceof RoundedDrawable || drawable instanceof LayerDrawable) {
            return drawable;
        }
        Bitmap bitmap = Utils.drawable2Bitmap(drawable);
        return bitmap == null ? drawable : new RoundedDrawable(bitmap);
    }

    Bitmap getSourceBitmap() {
        return bitmap;
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType type) {
        if (type != null && type != scaleType) {
            scaleType = type;
            updateShaderMatrix();
        }
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = Math.max(0f, width);
        borderPaint.setStrokeWidth(borderWidth);
        updateShaderMatrix();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        borderColor = colors != null ? colors : ColorStateList.valueOf(Color.BLACK);
        borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        invalidateSelf();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
    }

    private void updateShaderMatrix() {
        Rect bounds = getBounds();
        RectF content = new RectF(bounds);
        content.inset(borderWidth / 2, borderWidth / 2);
        RectF source = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        shaderMatrix.reset();
        float sx = content.width() / source.width();
        float sy = content.height() / source.height();
        switch (scaleType) {
            case CENTER:
            case CENTER_CROP:
            case CENTER_INSIDE: {
                float scale = scaleType == ImageView.ScaleType.CENTER ? 1f
                        : scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(1f, Math.min(sx, sy));
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(content.centerX() - source.width() * scale / 2,
                        content.centerY() - source.height() * scale / 2);
                break;
            }
            case FIT_XY:
                shaderMatrix.setRectToRect(source, content, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                shaderMatrix.setRectToRect(source, content, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                shaderMatrix.setRectToRect(source, content, Matrix.ScaleToFit.END);
                break;
            default:
                shaderMatrix.setRectToRect(source, content, Matrix.ScaleToFit.CENTER);
                break;
        }
        shaderMatrix.mapRect(drawRect, source);
        if (!drawRect.intersect(content)) {
            drawRect.setEmpty();
        }
        shader.setLocalMatrix(shaderMatrix);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        path.reset();
        path.addRoundRect(drawRect, new float[]{radii[0], radii[0], radii[1], radii[1],
                radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        canvas.drawPath(path, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public boolean isStateful() {
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = borderColor.getColorForState(state, borderColor.getDefaultColor());
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            return true;
        }
        return super.onStateChange(state);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
