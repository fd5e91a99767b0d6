/*
 * Draws its image as an anti-aliased circle with an optional ring border, by painting a circle
 * whose paint holds a BitmapShader of the current bitmap rather than drawing the drawable itself.
 * Each image setter, a size change and a border-width change lead to initializeShader, which
 * rebuilds the shader, the border paint and both radii from the view size. It then calls
 * updateShaderMatrix, which scales the bitmap to cover the inner area and centres it. onDraw only
 * paints two circles from the stored radii, so those fields must be current before drawing.
 * setupDone and pendingSetup hold back a rebuild requested while the superclass constructor is
 * still running, before this class's own fields exist.
 */
package com.prisalin.ralvodex.function.grabSingles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;

/**
 * @desc:自定义圆形imageview
 */
public class CircleImageView extends ImageView {

	/**
	 * onDraw never calls super.onDraw and the shader matrix does its own scaling, so the ImageView
	 * scale type has no effect on the picture drawn.
	 */
	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER; // 目前只能直接设定,无法再修改这个值
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888; // 默认的位图配置
	private final RectF imageRect = new RectF();// 用来设置处理图片的显示区域
	private final RectF borderRect = new RectF();// 边框的显示区域

	private final Matrix shaderMatrix = new Matrix(); // 决定用来渲染图片的着色器的矩阵
	private final Paint imagePaint = new Paint(); // 图像位图绘制
	private final Paint borderPaint = new Paint(); // 边框绘制
	private int borderColor = Color.BLACK; // 默认边框颜色的黑色
	private int borderWidth = 0; // 默认的边界宽度
	private Bitmap bitmap; // 将要显示在这个ImageView中的图片
	private BitmapShader imageShader; // 用于渲染图片的着色器
	private int bitmapHeight; // 图片(bitmap)的高度
	private int bitmapWidth; // 图片(bitmap)的宽度

	private float imageRadius;// 半径(width or height (用较小的的那一个值)/2 -
								// 边框宽度) 记录图片区域的半径，这里的图片区域指的是要显示实际图片的地方
	private float borderRadius;// 半径(width or height (用较小的的那一个值)/2) 记录边框区域的半径

	private boolean setupDone; // true的时候所有的初始化成功
	/**
	 * Neither flag has an initializer, so a true value set while the superclass constructor runs
	 * is kept and is not reset afterwards.
	 */
	private boolean pendingSetup; // true的时候调用方法initializeShader()初始化

	/**
	 * 中构造函数(context)
	 */
	public CircleImageView(Context context) {
		super(context);
		// This constructor neither reads attributes nor sets the scale type, so the border stays
		// black with width 0 until the setters change it.
		setupDone = true;
	}

	/**
	 * 中构造函数(context, attrs, defStyle)
	 */
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		// Used for inflation from XML. Only this path reads the border attributes.
		super(context, attrs, defStyle);
		// Calls the superclass setter directly, because the override below only validates the
		// value and never stores it.
		super.setScaleType(DEFAULT_SCALE_TYPE);

		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

		// 5: 边框宽度属性, 6: 边框颜色属性
		borderWidth = arr.getDimensionPixelSize(5, 0);
		borderColor = arr.getColor(6, Color.BLACK);
		arr.recycle();

		// By this point the final rectangles, matrix and paints exist, so an image set during the
		// super constructor can now be turned into a shader.
		setupDone = true;
		if (pendingSetup) {
			initializeShader();
			pendingSetup = false;
		}
	}

	/**
	 * 中构造函数(context, attrs)
	 */
	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 获取控制用户在选定的ImageView如何显示图片的方法
	 */
	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	/**
	 * 只支持默认的缩放类型
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != DEFAULT_SCALE_TYPE) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	/**
	 * 绘制图片圆和边框圆
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Without a drawable nothing is painted at all, not even the border.
		if (getDrawable() == null) {
			return;
		}

		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);// 图片的半径
		// The border is drawn second, so its stroke paints over the edge of the image circle.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);// 边框的半径
	}

	/**
	 * 这个方法中主要是进行对图片的居中显示,并根据屏幕的实际大小进行图片原始img的缩放
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Both radii depend on getWidth and getHeight, which report the new size here, so the
		// shader is rebuilt.
		initializeShader();
	}

	/**
	 * 获取边框颜色
	 */
	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * 设置边框颜色
	 */
	public void setBorderColor(int borderColor) {

		// Returning on an unchanged colour avoids a needless redraw.
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		// Only the paint colour changes, so the shader is not rebuilt; initializeShader also
		// reapplies borderColor on each rebuild.
		borderPaint.setColor(this.borderColor);
		invalidate(); // 重绘制
	}

	/**
	 * 获取圆画笔的边框的宽度
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * 设置边框的宽度，显示一个圆的边界边，这个方法可以动态设置，不必须在布局中设置
	 */
	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}
		this.borderWidth = borderWidth;
		// The width moves both radii and the shader offset, so a full rebuild is needed.
		initializeShader();
	}

	/**
	 * 重载此方法设置imageview显示的图片
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A null bitmap makes initializeShader return before touching the paints or radii.
		bitmap = bm;
		initializeShader();

	}

	/**
	 * 重载此方法设置imageview显示的图片
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {

		super.setImageDrawable(drawable);
		bitmap = getBitmapFromDrawable(drawable);
		initializeShader();

	}

	/**
	 * 重载此方法设置imageview显示的图片
	 */
	@Override
	public void setImageResource(int resId) {

		super.setImageResource(resId);
		// The drawable is read back from the superclass, which resolved it from the resource id.
		bitmap = getBitmapFromDrawable(getDrawable());
		initializeShader();

	}

	/**
	 * 接受一个drawable对象作为参数,返回的类型为:bitmap(将要显示在这个ImageView中的图片)
	 * BitmapDrawable直接取其bitmap，其他drawable按其固有宽高(ColorDrawable为1x1)绘制到一个新的bitmap，
	 * 内存不足时返回null
	 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is returned, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;
			if (drawable instanceof ColorDrawable) {
				// A ColorDrawable is rendered into a single pixel, which the shader scale then
				// stretches over the whole circle.
				bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
			} else {
				// A drawable without an intrinsic size reports -1, and createBitmap then throws
				// IllegalArgumentException, which is caught below and turned into null.
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * 初始化bitmapshader方法中首先进行对bitmap是否存在进行检查,如果bitmap不存在的话则不进行绘制;
	 * 如果bitmap存在就使用setLocalMatrix()进行图片的居中
	 */
	private void initializeShader() {
		// Requests made before construction finishes are only recorded; the three-argument
		// constructor replays them.
		if (!setupDone) {
			pendingSetup = true;
			return;
		}

		if (null == bitmap) {
			return;
		}

		imageShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
		imagePaint.setShader(imageShader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		borderRect.set(0, 0, getWidth(), getHeight());
		// A Paint stroke is centred on its path, so the width is halved on each side; for 100x100
		// with borderWidth 4, the radius is 48 and the stroke spans 46 to 50.
		borderRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);

		imageRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth, borderRect.height() - borderWidth);
		// Continuing that example, imageRect is (4,4,96,96), so imageRadius is 46 and the image
		// edge meets the inner edge of the stroke.
		imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

		updateShaderMatrix();
		invalidate();
	}

	/**
	 * 计算着色器矩阵，使图片按比例缩放后在图片区域内居中
	 */
	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		// Resets to identity, so the scale and translate below are not stacked on the previous
		// matrix.
		shaderMatrix.set(null);

		// Cross-multiplying compares aspect ratios without division; the test is true when the
		// bitmap is relatively wider than the image area, so height decides the scale and the
		// overflowing width is cropped.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / (float) bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / (float) bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// For a 200x100 bitmap in a 92x92 area, scale is 0.92 and dx is -46, so x becomes
		// (int)(-45.5)+4 = -41; adding borderWidth shifts the picture into imageRect.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		imageShader.setLocalMatrix(shaderMatrix);
	}
}
