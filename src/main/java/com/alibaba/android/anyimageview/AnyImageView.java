/*
 * An ImageView that loads images with Picasso and passes every image it shows through
 * RoundedDrawable, so the view's corner radii, border width and colour, and scale type are applied
 * to it. Layout attributes are read by getAttrs and then cleaned up and applied by handleAttrs.
 * render stores an AnyImageViewParam and a listener; when URL adaptation is on, loading waits
 * until onSizeChanged has given a nonzero size. renderView merges the active fields of the param
 * into the view's state and builds the Picasso request. intoProcess sets the loaded result again
 * as a bitmap, blurred when the processor asks for it, and reports to the listener. The public
 * setters re-apply attributes to the image and background drawables and invalidate.
 */
package com.alibaba.android.anyimageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.core.AnyImageViewAction;
import com.alibaba.android.anyimageview.core.IRenderListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 使用Picasso加载图片的ImageView，支持圆角、圆形、边框、占位图等UI配置。
 */
public class
        AnyImageView extends ImageView implements AnyImageViewAction{

    public static final float DEFAULT_RADIUS = 0f;
    public static final float DEFAULT_BORDER_WIDTH = 0f;
    private Drawable mDrawable;
    private Drawable mBackgroundDrawable;

    // User attributes
    private int actualImageScaleType;
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;
    private float cornerRadius;
    private boolean roundAsCircle;
    private ColorStateList roundBorderColor = ColorStateList.valueOf(Color.BLACK);
    private float roundBorderWidth = DEFAULT_BORDER_WIDTH;
    private Drawable placeholderImage;
    private int placeholderImageResourceId;
    private Drawable overlayImage;
    private int placeholderImageScaleType;

    /**
     * Index order is top-left, top-right, bottom-right, bottom-left, which every reader and writer
     * in this class follows.
     */
    private final float[] mCornerRadii = new float[] { DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS };
    /**
     * Only setColorFilter sets these two flags; applyColorMod changes mDrawable only once both are
     * true.
     */
    private boolean mColorMod = false;
    private boolean mHasColorFilter = false;
    private boolean mMutateBackground = false;
    private int mImageResource;
    private ImageView.ScaleType mScaleType = ScaleType.CENTER_CROP;

    private ColorFilter mColorFilter = null;

    private AnyImageViewParam mParam;
    /**
     * The size is recorded only when URL adaptation is on; mDelayed marks a render that is waiting
     * for it.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private boolean mDelayed = false;

    private IRenderListener mRenderListener;


    public AnyImageView(Context context) {
        super(context);
    }

    public AnyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs,0);
        handleAttrs();
    }

    public AnyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs,defStyleAttr);
        handleAttrs();
    }

    /**
     * Only the width is preset here, and mHeight stays 0, so an adapted render still waits for
     * onSizeChanged.
     */
    public AnyImageView(Context context, AttributeSet attrs, int defStyleAttr,int width) {
        super(context, attrs, defStyleAttr);
        mWidth = width;
        getAttrs(context, attrs, defStyleAttr);
        handleAttrs();
    }

    private void getAttrs(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyViewImageView);
        roundBottomLeft = a.getBoolean(R.styleable.AnyViewImageView_anyRoundBottomLeft,false);
        roundBottomRight = a.getBoolean(R.styleable.AnyViewImageView_anyRoundBottomRight,false);
        roundTopLeft = a.getBoolean(R.styleable.AnyViewImageView_anyRoundTopLeft,false);
        roundTopRight = a.getBoolean(R.styleable.AnyViewImageView_anyRoundTopRight,false);
        cornerRadius = a.getDimension(R.styleable.AnyViewImageView_anyRoundedCornerRadius,0);
        roundAsCircle = a.getBoolean(R.styleable.AnyViewImageView_anyRoundAsCircle,false);
        placeholderImage = a.getDrawable(R.styleable.AnyViewImageView_anyPlaceholderImage);
        overlayImage = a.getDrawable(R.styleable.AnyViewImageView_anyOverlayImage);
        // The attribute is read here with default 0 to get a usable type, and read again below
        // with default -1 to learn whether it was set at all; super is called so that the override
        // does not yet touch drawables.
        mScaleType = Utils.convert2ImageviewScaleType(a.getInt(R.styleable.AnyViewImageView_anyActualImageScaleType,0));
        super.setScaleType(mScaleType);
        mMutateBackground = a.getBoolean(R.styleable.AnyViewImageView_anyMutateBackground, false);

        roundBorderWidth = a.getDimension(R.styleable.AnyViewImageView_anyRoundingBorderWidth,0);
        // When the attribute is absent this is null, and handleAttrs replaces it with black.
        roundBorderColor = a.getColorStateList(R.styleable.AnyViewImageView_anyRoundingBorderColor);

        actualImageScaleType = a.getInt(R.styleable.AnyViewImageView_anyActualImageScaleType,-1);
        placeholderImageResourceId = a.getResourceId(R.styleable.AnyViewImageView_anyPlaceholderImage,-1);
        a.recycle();
    }

    private void handleAttrs(){
        RequestCreator requestCreator = null;
        // A placeholder attribute that names a resource is loaded through Picasso as both the
        // image and its own placeholder.
        if(placeholderImage!=null && placeholderImageResourceId>0) {
            requestCreator = Picasso.with(getContext()).load(placeholderImageResourceId).placeholder(placeholderImageResourceId);
        }

        if(actualImageScaleType>=0) {
            setScaleType(Utils.convert2ImageviewScaleType(actualImageScaleType));
        }

        // The circle transform goes only on that placeholder request; with no placeholder, nothing
        // is made circular here.
        if(roundAsCircle) {
            setRoundAsCircle(requestCreator);
        }else{
            // Flagged corners get cornerRadius and all others get 0; for example, no flags with a
            // radius of 8 gives {0,0,0,0}.
            mCornerRadii[0] = roundTopLeft?cornerRadius:0;
            mCornerRadii[1] = roundTopRight?cornerRadius:0;
            mCornerRadii[2] = roundBottomRight?cornerRadius:0;
            mCornerRadii[3] = roundBottomLeft?cornerRadius:0;

            // Since unflagged entries are 0, validRadius stays false only when all four flags are
            // set and the radius is negative; the fallback then sets every corner to 0.
            boolean validRadius = false;
            for (int i = 0, len = mCornerRadii.length; i < len; i++) {
                if (mCornerRadii[i] < 0) {
                    mCornerRadii[i] = 0;
                } else {
                    validRadius = true;
                }
            }
            if (!validRadius) {
                if (cornerRadius < 0) {
                    cornerRadius = 0;
                }

                for (int i = 0, len = mCornerRadii.length; i < len; i++) {
                    mCornerRadii[i] = cornerRadius;
                }
            }
        }

        if (roundBorderWidth < 0) {
            roundBorderWidth = 0;
        }

        if (roundBorderColor == null) {
            roundBorderColor = ColorStateList.valueOf(Color.BLACK);
        }

        // The attributes must be on the drawables before the placeholder request runs, and the
        // background is wrapped (convert=true) only if mutation is enabled.
        updateDrawableAttrs();
        updateBackgroundDrawableAttrs(true);
        // Calls super so that the override does not wrap and update the background a second time.
        super.setBackgroundDrawable(mBackgroundDrawable);
        if(requestCreator!=null){
            requestCreator.into(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mRenderListener!=null){
            mRenderListener = null;
        }
        // Cancelling the pending Picasso request keeps its callback from reaching a view that has
        // been detached.
        Picasso.with(getContext()).cancelRequest(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(AnyImageViewManager.adaptURL()){
            mWidth = w;
            mHeight = h;
            // The flag is cleared before renderView, so a later size change does not load the
            // image again.
            if(mDelayed){
                mDelayed = false;
                renderView();
            }
        }
    }

    @Override
    public void render(Object param) {
        render(param,null);
    }

    @Override
    public void render(Object params,IRenderListener listener) {
        // Any other param type is ignored, and the listener is replaced on every accepted call, so
        // passing null removes it.
        if (params instanceof AnyImageViewParam) {
            mParam = (AnyImageViewParam) params;
            mRenderListener = listener;
            if(AnyImageViewManager.adaptURL()){
                // Wait for the view size before requesting a size-adapted URL
                if(mWidth!=0 && mHeight!=0){
                    renderView();
                }else{
                    mDelayed = true;
                }
            }else {
                renderView();
            }
        }
    }

    private void renderView(){
        // Returns with no request and no listener callback when there is no param or no URI.
        if(mParam==null || mParam.imageURI==null){
            return;
        }

        Picasso picasso = Picasso.with(getContext());

        RequestCreator requestCreator = null;
        if(mParam.imageURI.isActive){
            Uri uri = (Uri) mParam.imageURI.value;
            // Only URIs whose text starts with http are rewritten, and they use the live
            // getWidth/getHeight rather than mWidth/mHeight; all other URIs load unchanged.
            requestCreator = picasso.load(AnyImageViewManager.adaptURL() && (uri.toString().startsWith("http") || uri.toString().startsWith("https"))?
                    Uri.parse(ImageUtils.getAdaptUrl(uri.toString(),getWidth(),getHeight())):uri);
        }

        if(requestCreator==null){
            return;
        }

        // The border colour value is a colour resource id, resolved through the view's resources.
        if (mParam.borderColor.isActive) {
            roundBorderColor = getResources().getColorStateList((int) mParam.borderColor.value);
        }

        if (mParam.borderWidth.isActive) {
            roundBorderWidth = (float) mParam.borderWidth.value;
        }

        // When the circle option is active, all per-corner and radius params are skipped.
        if(mParam.roundAsCircle.isActive){
            this.roundAsCircle = (boolean) mParam.roundAsCircle.value;
        }else {
            if (mParam.topLeft.isActive) {
                mCornerRadii[0] = (float) mParam.topLeft.value;
            }

            if (mParam.topRight.isActive) {
                mCornerRadii[1] = (float) mParam.topRight.value;
            }

            // Bottom-left maps to index 3 and bottom-right to index 2, matching mCornerRadii's
            // order.
            if (mParam.bottomLeft.isActive) {
                mCornerRadii[3] = (float) mParam.bottomLeft.value;
            }

            if (mParam.bottomRight.isActive) {
                mCornerRadii[2] = (float) mParam.bottomRight.value;
            }

            // Runs after the per-corner values, so an active radius overrides them all.
            if (mParam.radius.isActive) {
                for (int i = 0, len = mCornerRadii.length; i < len; i++) {
                    mCornerRadii[i] = (float) mParam.radius.value;
                }
            }
        }

        // Reads the field rather than the param, so a circle set in XML still adds the transform.
        if(roundAsCircle){
            setRoundAsCircle(requestCreator);
        }

        if (mParam.scaleType.isActive) {
            this.actualImageScaleType = (int) mParam.scaleType.value;
        }
        // Re-applies the merged attributes to the drawable already shown, such as an earlier
        // image, before the new load.
        updateDrawableAttrs();
        setScaleType(Utils.convert2ImageviewScaleType(actualImageScaleType));

        // A resource placeholder wins; a drawable placeholder is stored, but it goes on the
        // request only when no placeholder scale type is active.
        if (mParam.placeHolderImageByResourceId.isActive){
            requestCreator.placeholder((int) mParam.placeHolderImageByResourceId.value);
        }else if (mParam.placeholderImage.isActive) {
            this.placeholderImage = (Drawable) mParam.placeholderImage.value;
            if (!mParam.placeholderImageScaleType.isActive) {
                requestCreator.placeholder(placeholderImage);
            }
        }

        if(mParam.fit.isActive){
            requestCreator.fit();
        }

        // As with the placeholder, a resource error image takes precedence over a drawable.
        if(mParam.failureImageByResourceId.isActive){
            requestCreator.error((int)mParam.failureImageByResourceId.value);
        }else if (mParam.failureImage.isActive) {
            requestCreator.error((Drawable) mParam.failureImage.value);
        }

        if(mParam.processor instanceof BlurPostprocessor){
            intoProcess(requestCreator,mParam,true);
        }else{
            intoProcess(requestCreator,mParam,false);
        }
    }

    /**
     * Picasso fills the view first, and then the callback turns the result into a bitmap and sets
     * it again through setImageBitmap.
     */
    private void intoProcess(RequestCreator requestCreator,final AnyImageViewParam param,final boolean useBlur){
        if(requestCreator==null || param==null){
            return;
        }
        final Uri uri = (Uri) mParam.imageURI.value;
        requestCreator.into(this, new Callback() {
            @Override
            public void onSuccess() {
                Drawable d = AnyImageView.this.getDrawable();
                // With no drawable, the listener is not notified at all.
                if(d!=null){
                    Bitmap bitmap = Utils.drawable2Bitmap(d);
                    if(useBlur){
                        Bitmap processedBitmap = ((BlurPostprocessor)param.processor).execute(bitmap);
                        setImageBitmap(processedBitmap);
                    }else{
                        setImageBitmap(bitmap);
                    }

                    if (mRenderListener != null) {
                        // The listener receives the bitmap from before the blur, even when the
                        // blurred one is what is shown.
                        mRenderListener.onCompleted(uri.toString(),AnyImageView.this,bitmap);
                    }
                }
            }

            @Override
            public void onError() {
                if (mRenderListener != null) {
                    mRenderListener.onFailed(uri.toString(),AnyImageView.this,new Throwable("Failed to load bitmap."));
                }
            }
        });
    }

    private void updateAttrs(Drawable drawable){
        if (drawable==null){
            return;
        }

        // Scale type, border and radii are pushed into the RoundedDrawable; a LayerDrawable is
        // walked layer by layer, and any other type is left as it is.
        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable).setScaleType(mScaleType).setBorderWidth
                    (roundBorderWidth).setBorderColor(roundBorderColor);
            if(mCornerRadii!=null   ){
                ((RoundedDrawable) drawable).setCornerRadius(mCornerRadii[0], mCornerRadii[1],
                        mCornerRadii[2], mCornerRadii[3]);
            }
            // applyColorMod acts on mDrawable, not on the drawable passed in.
            applyColorMod();
        }else if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable)drawable;
            for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
                updateAttrs(ld.getDrawable(i));
            }
        }
    }

    @TargetApi(3)
    private void applyColorMod() {
        if (mDrawable != null && mColorMod) {
            // mutate() keeps the filter from reaching other drawables that share the same constant
            // state.
            mDrawable = mDrawable.mutate();
            if (mHasColorFilter) {
                mDrawable.setColorFilter(mColorFilter);
            }
        }
    }

    /**
     * convert=true wraps the background again through RoundedDrawable; false only re-applies
     * attributes. Nothing is done while mutation is off.
     */
    private void updateBackgroundDrawableAttrs(boolean convert) {
        if (mMutateBackground) {
            if (convert) {
                mBackgroundDrawable = RoundedDrawable.fromDrawable(mBackgroundDrawable);
            }
            updateAttrs(mBackgroundDrawable);
        }
    }

    private void setRoundAsCircle(RequestCreator requestCreator){
        if (requestCreator != null) {
            requestCreator.transform(new CircleTransform());
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mColorFilter != cf) {
            mColorFilter = cf;
            mHasColorFilter = true;
            mColorMod = true;
            applyColorMod();
            invalidate();
        }
    }

    private void updateDrawableAttrs() {
        updateAttrs(mDrawable);
    }

    public boolean mutatesBackground() {
        return mMutateBackground;
    }

    public void mutateBackground(boolean mutate) {
        if (mMutateBackground == mutate) {
            return;
        }

        mMutateBackground = mutate;
        // Turning mutation off leaves the background that was already wrapped in place.
        updateBackgroundDrawableAttrs(true);
        super.setBackgroundDrawable(mBackgroundDrawable);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        assert scaleType != null;
        // Setting the same type again changes nothing; a new type is pushed into both drawables.
        if (mScaleType != scaleType) {
            mScaleType = scaleType;
            super.setScaleType(scaleType);
            updateDrawableAttrs();
            updateBackgroundDrawableAttrs(false);
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing the id lets a later setImageResource with the same id load again.
        mImageResource = 0;
        mDrawable = RoundedDrawable.fromDrawable(drawable);
        updateDrawableAttrs();
        super.setImageDrawable(mDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mImageResource = 0;
        mDrawable = RoundedDrawable.fromBitmap(bm);
        updateDrawableAttrs();
        super.setImageDrawable(mDrawable);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        if (mImageResource != resId) {
            mImageResource = resId;
            mDrawable = resolveResource();
            updateDrawableAttrs();
            super.setImageDrawable(mDrawable);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // The base class decodes the URI, and the result is then wrapped again through
        // setImageDrawable.
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }

    private Drawable resolveResource() {
        Resources rsrc = getResources();
        if (rsrc == null) {
            return null;
        }

        Drawable d = null;

        // An id that fails to resolve is reset to 0, and fromDrawable then receives null.
        if (mImageResource != 0) {
            try {
                d = rsrc.getDrawable(mImageResource);
            } catch (Exception e) {
                // Don't try again.
                mImageResource = 0;
            }
        }

        return RoundedDrawable.fromDrawable(d);
    }

    @Override
    public void setBackground(Drawable background) {
        // Sends the call through setBackgroundDrawable so that the background is wrapped when
        // mutation is on.
        setBackgroundDrawable(background);
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        mBackgroundDrawable = background;
        updateBackgroundDrawableAttrs(true);
        super.setBackgroundDrawable(mBackgroundDrawable);
    }

    public float getCornerRadius() {
        return getMaxCornerRadius();
    }

    /**
     * For example, radii {4,8,0,2} return 8.
     */
    public float getMaxCornerRadius() {
        float maxRadius = 0;
        for (float r : mCornerRadii) {
            maxRadius = Math.max(r, maxRadius);
        }
        return maxRadius;
    }

    public float getCornerRadius(int corner) {
        // corner must be 0 to 3 in mCornerRadii order; any other value throws
        // ArrayIndexOutOfBoundsException.
        return mCornerRadii[corner];
    }

    public void setCornerRadiusDimen(@DimenRes int resId) {
        float radius = getResources().getDimension(resId);
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadiusDimen(int corner, @DimenRes int resId) {
        // Uses getDimensionPixelSize, which rounds to whole pixels, while the all-corner version
        // uses getDimension.
        setCornerRadius(corner, getResources().getDimensionPixelSize(resId));
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(int corner, float radius) {
        if (mCornerRadii[corner] == radius) {
            return;
        }
        mCornerRadii[corner] = radius;
        updateDrawableAttrs();
        updateBackgroundDrawableAttrs(false);
        invalidate();
    }

    /**
     * The parameters are in top-left, top-right, bottom-left, bottom-right order, but the array
     * holds bottom-right at 2 and bottom-left at 3.
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        if (mCornerRadii[0] == topLeft &&
                mCornerRadii[1] == topRight &&
                mCornerRadii[2] == bottomRight &&
                mCornerRadii[3] == bottomLeft) {
            return;
        }
        mCornerRadii[0] = topLeft;
        mCornerRadii[1] = topRight;
        mCornerRadii[3] = bottomLeft;
        mCornerRadii[2] = bottomRight;
        updateDrawableAttrs();
        updateBackgroundDrawableAttrs(false);
        invalidate();
    }

    public float getBorderWidth() {
        return roundBorderWidth;
    }

    /**
     * An int argument such as setBorderWidth(5) resolves to this resource overload; pass 5f for a
     * width in pixels.
     */
    public void setBorderWidth(@DimenRes int resId) {
        float width = getResources().getDimension(resId);
        setBorderWidth(width);
    }

    public void setBorderWidth(float width) {
        if (roundBorderWidth == width) {
            return;
        }

        roundBorderWidth = width;
        updateDrawableAttrs();
        updateBackgroundDrawableAttrs(false);
        invalidate();
    }

    @ColorInt
    public int getBorderColor() {
        // Returns only the default colour of the state list.
        return roundBorderColor.getDefaultColor();
    }

    public void setBorderColor(@ColorInt int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    public ColorStateList getBorderColors() {
        return roundBorderColor;
    }

    public void setBorderColor(ColorStateList colors) {
        if (roundBorderColor.equals(colors)) {
            return;
        }

        // null becomes black; redrawing is skipped when no border is drawn.
        roundBorderColor = (colors != null) ? colors :
                ColorStateList.valueOf(Color.BLACK);
        updateDrawableAttrs();
        updateBackgroundDrawableAttrs(false);
        if (roundBorderWidth > 0) {
            invalidate();
        }
    }
}
