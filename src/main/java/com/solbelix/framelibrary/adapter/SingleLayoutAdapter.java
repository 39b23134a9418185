/*
 * Adapter in which every row inflates the same layoutId into a CommonViewHolder, and a subclass's
 * convert fills it from items. On each bind, after convert runs, it attaches handlers for the
 * registered child view ids, for the whole row and for long press, each passing the adapter
 * position captured at bind time. The child and row click handlers are DebouncedClickListener
 * subclasses that forward from onDebouncedClick.
 */
package com.solbelix.framelibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.framelibrary.util.DebouncedClickListener;

import java.util.List;

public abstract class SingleLayoutAdapter<T> extends RecyclerView.Adapter
{
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Maps child view id to listener; only the first listener registered for an id is kept, as
     * addChildClickListener shows.
     */
    private SparseArray<OnChildClickListener> childClickListeners;
    protected boolean enabled = false;
    protected Context context;
    /**
     * Kept by reference, so replaceItems and appendItems change the caller's list in place.
     */
    protected List<T> items;
    protected int layoutId;

    public SingleLayoutAdapter(Context context, List<T> items, int layoutId)
    {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        childClickListeners = new SparseArray<>();
    }

    public void replaceItems(List<T> items)
    {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sends a full data-change notice rather than a range insert, so every visible row is bound
     * again.
     */
    public void appendItems(List<T> items)
    {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    protected abstract void convert(Context context, CommonViewHolder holder, T item, int position);

    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType)
    {
        View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(root);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCommonViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((CommonViewHolder) holder, position);
    }

    public void bindViewHolder(final CommonViewHolder viewHolder, final int position)
    {
        // convert runs first, so the handlers set below replace any click listener that convert
        // put on the same child views or on the row.
        convert(context, viewHolder, items.get(position), position);

        for (int i = 0; i < childClickListeners.size(); i++)
        {
            final int childViewId = childClickListeners.keyAt(i);
            final OnChildClickListener childListener = childClickListeners.get(childViewId);

            // An id that is not in this layout gives null and is skipped.
            View childView = viewHolder.findView(childViewId);
            if (childView != null)
            {
                childView.setOnClickListener(new DebouncedClickListener()
                {
                    @Override
                    protected void onDebouncedClick(View v)
                    {
                        if (childListener != null)
                            childListener.onItemClicked(v, position);
                    }
                });
            }
        }
        // The handler is set only if the listener exists at bind time; rows already bound keep
        // their old handlers until they are bound again. rootView is the same view as itemView.
        if (itemClickListener != null)
        {
            viewHolder.rootView.setOnClickListener(new DebouncedClickListener()
            {
                @Override
                protected void onDebouncedClick(View v)
                {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        if (itemLongClickListener != null)
        {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    itemLongClickListener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so the row's click handler does not
                    // fire as well.
                    return true;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener)
    {
        this.itemLongClickListener = onItemLongClickListener;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * A second registration for the same id is ignored: registering A and then B for one id leaves
     * A in place.
     */
    public void addChildClickListener(int childViewId, OnChildClickListener listener)
    {
        OnChildClickListener existing = childClickListeners.get(childViewId);
        if (existing == null)
        {
            childClickListeners.put(childViewId, listener);
        }
    }

    public interface OnChildClickListener
    {
        void onItemClicked(View v, int position);
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClick(View v, int position);
    }

    public interface OnItemClickListener
    {
        void onItemClick(View v, int position);
    }
}
