/*
 * Wraps one RecyclerView row and offers chainable setters that find a child view by id and set its
 * text, image, background, color, alpha, visibility, tag, checked state or listeners. Every setter
 * goes through findView, which stores each found view in views keyed by id, so later binds of a
 * recycled row skip findViewById after the first lookup. Each setter returns this, so several
 * calls can be chained in one statement.
 */
package com.solbelix.framelibrary.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The same object as itemView, kept in its own field so adapters in this package can reach it
     * directly.
     */
    View rootView;
    /**
     * Maps view id to child view; findView fills it lazily, and it lives as long as this holder.
     */
    SparseArray<View> views;

    public CommonViewHolder(View itemView)
    {
        super(itemView);
        rootView = itemView;
        views = new SparseArray<>();
    }

    /**
     * The cast is unchecked: if the caller asks for the wrong view type, the ClassCastException is
     * thrown where the result is assigned, not here. A null stored in a SparseArray reads back as
     * null, so an id that is missing from the layout is searched for again on every call.
     */
    public <T extends View> T findView(int viewId)
    {
        View v = views.get(viewId);
        if (v == null)
        {
            v = rootView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    /**
     * This overload passes text to TextView.setText(int), which treats it as a string resource id,
     * so a plain number passed here is looked up as a resource rather than shown as digits.
     */
    public CommonViewHolder setText(int viewId, int text)
    {
        TextView v = findView(viewId);
        v.setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, String text)
    {
        TextView v = findView(viewId);
        v.setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, SpannableStringBuilder builder)
    {
        TextView v = findView(viewId);
        v.setText(builder);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId)
    {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap)
    {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable)
    {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color)
    {
        View v = findView(viewId);
        v.setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackground(int viewId, Drawable background)
    {
        View v = findView(viewId);
        v.setBackground(background);
        return this;
    }

    public CommonViewHolder setBackgroundResource(int viewId, int resId)
    {
        View v = findView(viewId);
        v.setBackgroundResource(resId);
        return this;
    }


    public CommonViewHolder setTextColor(int viewId, int color)
    {
        TextView v = findView(viewId);
        v.setTextColor(color);
        return this;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float value)
    {
        // View.setAlpha does not exist before Honeycomb, so older devices get a zero-length
        // AlphaAnimation whose fillAfter holds the view at value; newer ones have the property set
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            findView(viewId).setAlpha(value);
        } else
        {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, boolean visible)
    {
        // false maps to GONE, not INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setTag(int viewId, Object tag)
    {
        findView(viewId).setTag(tag);
        return this;
    }

    public CommonViewHolder setTag(int viewId, int key, Object tag)
    {
        findView(viewId).setTag(key, tag);
        return this;
    }

    public CommonViewHolder setChecked(int viewId, boolean checked)
    {
        // The cast is unchecked, so the view found must implement Checkable, as a CheckBox or
        // Switch does.
        Checkable v = findView(viewId);
        v.setChecked(checked);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener)
    {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener)
    {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener)
    {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
