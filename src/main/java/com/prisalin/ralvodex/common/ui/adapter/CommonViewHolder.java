/*
 * Holds one inflated row together with a cache of its child views, and offers chainable setters so
 * an adapter's getView can fill a row in one expression. get() either inflates a new row, tagging
 * its root with a new holder, or takes the holder back from a recycled view's tag and updates its
 * position. Every setter goes through getView(id), which searches the view tree only the first
 * time an id is requested. Callers return getConvertView() as the row view.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder
{

    /**
     * Child views keyed by view id, filled lazily by getView.
     */
    private final SparseArray<View> views;
    /**
     * The root's tag points back to this holder, which is how get() recovers the holder from a
     * recycled view.
     */
    private View rootView;
    /**
     * Set when the row is first inflated and again each time get() hands back a recycled
     * holder, so it holds the row's current position.
     */
    private int position;

    /**
     * Only get() creates holders. Inflating with parent and false applies the parent's layout
     * params without attaching the view.
     */
    private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
                             int position)
    {
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        rootView.setTag(this);
        this.position = position;

    }

    /**
     * true shows the view, while false uses GONE, so the view also gives up its space.
     * setViewVisiable uses INVISIBLE, which keeps the space.
     */
    public CommonViewHolder setViewGone(int viewId, boolean isVisaible){

        View view = getView(viewId);
        if (isVisaible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;

    }

    public CommonViewHolder setText(int viewId , String value,String color){

        TextView view = getView(viewId);
        view.setText(value);
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // strings it cannot parse, so a bad color fails after the text has already been set.
        view.setTextColor(Color.parseColor(color));
        return this;

    }

    /**
     * A recycled convertView must come from this class so that its tag is a CommonViewHolder. For
     * such views layoutId is ignored and no new inflation happens.
     */
    public static CommonViewHolder get(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int position)
    {
        if (convertView == null)
        {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    /**
     * The cast is unchecked, so a type mismatch surfaces as ClassCastException where the caller
     * assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView()
    {
        return rootView;
    }

    public CommonViewHolder setText(int viewId, String text)
    {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, Spanned charSequence)
    {
        ((TextView) getView(viewId)).setText(charSequence);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId)
    {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap)
    {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable)
    {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setImageByDrawableId(int viewId, int drawableId)
    {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    /**
     * false uses INVISIBLE, so the image keeps its space in the layout.
     */
    public CommonViewHolder setImageVisiable(int viewId, boolean flag)
    {
        ImageView imageView = (ImageView) getView(viewId);
        if (flag)
        {
            imageView.setVisibility(View.VISIBLE);
        } else
        {
            imageView.setVisibility(View.INVISIBLE);
        }

        return this;

    }

    public CommonViewHolder setImageViewGone(int viewId)
    {
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setVisibility(View.GONE);

        return this;
    }

    public CommonViewHolder setViewVisiable(int viewId, boolean flag)
    {
        View view = getView(viewId);

        if (flag)
        {
            view.setVisibility(View.VISIBLE);
        } else
        {
            view.setVisibility(View.INVISIBLE);
        }

        return this;
    }

    public CommonViewHolder setImageByUrl(int viewId, String url)
    {
        return this;
    }

    public int getPosition()
    {
        return position;
    }
}
