/*
 * Adapter for a list made of an optional header row, then one row per element of items, then a
 * footer row that is always there. getItemCount, getItemViewType and onBindViewHolder share the
 * same position arithmetic: with a header, adapter position p maps to item index p - 1, and the
 * last position is always the footer. onCreateViewHolder turns each view type into a holder
 * through the subclass factories. Binding calls bindHeader, bindItem, bindCustomItem or
 * bindFooterView, and item rows get the click and long-click listeners when those are set,
 * reporting the item index.
 */
package com.solbelix.framelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.framelibrary.R;
import com.solbelix.framelibrary.adapter.base.BaseRecyclerAdapter;
import com.solbelix.framelibrary.adapter.base.FooterViewHolder;

import java.util.List;

/**
 * 带有头部和footer的RecyclerAdapter
 *
 */
public abstract class HeaderFooterAdapter<T, H extends RecyclerView.ViewHolder, I extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter
{
    /**
     * A subclass's getCustomViewType values should differ from 0, 1 and 2, because
     * onCreateViewHolder routes those to the header, footer and item factories instead of the
     * custom one.
     */
    private static final int TYPE_HEADER = 0;// 头部
    private static final int TYPE_ITEM = 1;//普通item
    private static final int TYPE_FOOTER = 2;//底部
    private static final int TYPE_CUSTOM = 3;//特殊item

    /**
     * Kept by reference, so replaceItems and appendItems change the caller's list in place.
     */
    public List<T> items;
    protected Context context;
    private OnItemClickListener itemClickListener;//带有position
    private OnItemLongClickListener itemLongClickListener;//同上

    public HeaderFooterAdapter(Context context, List<T> list)
    {
        this.context = context;
        items = list;
    }

    protected View inflate(@LayoutRes int layoutId, ViewGroup parent)
    {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public abstract boolean hasHeader();

    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract I createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Reached for every view type other than the three fixed ones. A subclass that returns true
     * from isCustomPosition must override this, since the default returns null.
     */
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType)
    {
        return null;
    }

    protected FooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType)
    {
        return new FooterViewHolder(inflate(R.layout.layout_footer, parent));
    }

    protected abstract void bindHeader(H holder);

    protected abstract void bindItem(I holder, int position);

    protected void bindCustomItem(RecyclerView.ViewHolder holder, int position)
    {

    }

    /**
     * Empties and refills the shared list, then asks for every row to be redrawn, header and
     * footer included.
     */
    public void replaceItems(List<T> list)
    {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void appendItems(List<T> list)
    {
        // adapter position of the first appended item
        int start = hasHeader() ? items.size() + 1 : items.size();
        items.addAll(list);
        // Example: with a header and 3 items, start is 4, the slot the footer held; 2 new rows
        // take positions 4 and 5 and the footer moves to 6. Without a header, start would be 3.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_HEADER)
        {
            return createHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER)
        {
            return createFooterViewHolder(parent, viewType);
        } else if (viewType == TYPE_ITEM)
        {
            return createItemViewHolder(parent, viewType);
        } else
        {
            return createCustomViewHolder(parent, viewType);
        }
    }

    /**
     * 位置对应的类型
     */
    @Override
    public int getItemViewType(int position)
    {
        // This starting value is always overwritten by one of the branches below.
        int viewType = 0;
        if (hasHeader())
        {
            if (position == 0)
            {
                viewType = TYPE_HEADER;
            } else if (position + 1 < getItemCount())
            {
                // isCustomPosition and getCustomViewType receive the item index, not the adapter
                // position.
                if (isCustomPosition(position - 1))
                {
                    viewType = getCustomViewType(position - 1);
                } else
                {
                    viewType = TYPE_ITEM;
                }
            } else
            {
                // The last position is always the footer: a header with 3 items gives a count of
                // 5, so position 4 fails 4 + 1 < 5 and lands here.
                viewType = TYPE_FOOTER;
            }
        } else
        {
            if (position + 1 < getItemCount())
            {
                if (isCustomPosition(position))
                {
                    viewType = getCustomViewType(position);
                } else
                {
                    viewType = TYPE_ITEM;
                }
            } else
            {
                viewType = TYPE_FOOTER;
            }
        }
        return viewType;
    }

    /**
     * Hook that lets a subclass mark item indexes as custom rows; by default no index is custom.
     */
    public boolean isCustomPosition(int position)
    {
        return  false;
    }

    public int getCustomViewType(int position)
    {
        return TYPE_CUSTOM;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (hasHeader())
        {
            if (position == 0)
            {
                // Header and footer rows get no click listeners from this method.
                bindHeader((H) holder);
            } else if (position + 1 < getItemCount())
            {
                if (isCustomPosition(position - 1))
                {
                    bindCustomItem(holder, position - 1);
                } else
                {
                    bindItem((I) holder, position - 1);
                }


                // Listeners are attached only if they are already set at bind time; rows bound
                // earlier get a listener set later only once they are rebound. The captured index
                // is the item index as it was at bind time.
                if (itemClickListener != null)
                {
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            itemClickListener.onItemClick(position - 1);
                        }
                    });
                }
                if (itemLongClickListener != null)
                {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View v)
                        {
                            itemLongClickListener.onItemLongClick(position - 1);
                            // Returning true consumes the long press, so no ordinary click follows
                            // it.
                            return true;
                        }
                    });
                }
            } else
            {
                //footer
                bindFooterView(holder);
            }
        } else
        {
            if (position + 1 < getItemCount())
            {
                if (isCustomPosition(position))
                {
                    bindCustomItem(holder, position);
                } else
                {
                    bindItem((I) holder, position);
                }
                if (itemClickListener != null)
                {
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            itemClickListener.onItemClick(position);
                        }
                    });
                }
                if (itemLongClickListener != null)
                {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View v)
                        {
                            itemLongClickListener.onItemLongClick(position);
                            return true;
                        }
                    });
                }
            } else
            {
                //footer
                bindFooterView(holder);
            }
        }

    }

    @Override
    public int getItemCount()
    {
        // Adds one slot for the footer, or two when there is a header, so an empty list still
        // yields the footer row and, if present, the header row.
        return hasHeader() ? items.size() + 2 : items.size() + 1;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener)
    {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemLongClickListener
    {

        void onItemLongClick(int position);
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }


}
