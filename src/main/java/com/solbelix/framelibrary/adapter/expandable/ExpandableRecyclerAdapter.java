/*
 * Adapter that flattens groups and their children into RecyclerView rows: each group gives a
 * header row, its children and, when hasGroupFooter allows, a footer row, with an optional root
 * header first and a root footer last. refreshPositions rebuilds four parallel arrays, indexed by
 * flattened row, that hold each row's group index, child index and header and footer flags.
 * getItemViewType, bindRowViewHolder and the span lookup read these arrays, subtracting one from
 * the adapter position when a root header exists. A DataChangeObserver registered in the
 * constructor rebuilds them whenever a notify call arrives.
 */
package com.solbelix.framelibrary.adapter.expandable;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.framelibrary.adapter.base.BaseRecyclerAdapter;
import com.solbelix.framelibrary.adapter.expandable.holder.StateViewHolder;

public abstract class ExpandableRecyclerAdapter<RH extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder, FO extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter
{
    /**
     * Group rows use negative types and the root rows use 0 and 1. onCreateViewHolder tests state,
     * group header, group footer, root footer and root header in that order and sends every other
     * value to createChildViewHolder, so child types from getChildViewType should avoid these five
     * values.
     */
    public final static int TYPE_STATE = -4;
    protected final static int TYPE_HEADER = -1;
    protected final static int TYPE_FOOTER = -2;
    protected final static int TYPE_CHILD = -3;
    protected final static int TYPE_ROOT_HEADER = 0;
    protected final static int TYPE_ROOT_FOOTER = 1;

    public OnItemLongClickListener itemLongClickListener;
    public OnChildClickListener childClickListener;//item的点击监听
    public OnChildLongClickListener childLongClickListener;//item的长按监听
    public OnGroupClickListener groupClickListener;//组头
    public OnFooterClickListener footerClickListener;//组底

    public int defaultViewType = TYPE_HEADER;
    private View stateView;// 代表状态的view,如错误提示，和无数据占位图。
    /**
     * Only updateStateView recomputes this, and only when stateView is non-null; without a state
     * view it stays false.
     */
    private boolean stateVisible;
    /**
     * Null until the first refreshPositions call; getItemViewType, isGroupHeader and isGroupFooter
     * build the arrays lazily if so.
     */
    private int[] groupIndexes = null;//平铺后的各项对应的组的位置
    private int[] childIndexes = null;//平铺后的各项在其组中的位置
    private boolean[] headerFlags = null;//平铺后的：某项是否是组头
    private boolean[] footerFlags = null;//平铺后的：某项是否是组尾
    private int flattenedCount = 0;//平铺后的item数

    /**
     * Registering here ties the array rebuild to this adapter's own notify calls, so a subclass
     * must call a notify method after changing its data for the rows to follow.
     */
    public ExpandableRecyclerAdapter()
    {
        registerAdapterDataObserver(new DataChangeObserver());
    }

    public View getStateView()
    {
        return stateView;
    }

    /**
     * stateVisible and the new view's visibility change only at the next data-change notice, since
     * only the observer calls updateStateView.
     */
    public void setStateView(View stateView)
    {
        this.stateView = stateView;
    }

    /**
     * The state view shows only when there are no flattened items, and then it is the list's only
     * row (one view can sit in one row only).
     */
    private void updateStateView()
    {
        if (stateView != null)
        {
            stateVisible = flattenedCount == 0;
            stateView.setVisibility(stateVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupIndex);

    protected abstract boolean hasGroupFooter(int groupIndex);

    /**
     * Takes a flattened index, which is the adapter position minus one when a root header exists.
     * Header and footer rows store 0 here, so the value only has meaning for child rows.
     */
    public int getChildIndex(int position)
    {
        return childIndexes[position];
    }

    public abstract boolean hasRootHeader();

    @Override
    public int getItemCount()
    {
        // While the state view shows, it is the only row; the root header and root footer are left
        // out as well.
        if (stateVisible)
        {
            return 1;
        }
        // Example: 6 flattened rows give 8 adapter rows with a root header and 7 without; the last
        // row is the root footer, which is always present.
        return hasRootHeader() ? flattenedCount + 2 : flattenedCount + 1;
    }


    private void refreshPositions()
    {
        // Counting first sizes the arrays exactly, so fillPositions writes each index from 0 to
        // flattenedCount - 1 exactly once; the arrays must be allocated with the new count before
        // they are filled.
        flattenedCount = countFlattenedItems();
        allocateArrays(flattenedCount);
        fillPositions();
    }

    private int countFlattenedItems()
    {
        int count = 0;
        int numGroups = getGroupCount();
        for (int group = 0; group < numGroups; group++)
        {
            // Example: group 0 with 2 children and a footer counts 4, and group 1 with 1 child and
            // no footer counts 2, so the total is 6.
            count += 1 + getChildCount(group) + (hasGroupFooter(group) ? 1 : 0);
        }
        return count;
    }

    private void allocateArrays(int flattenedCount)
    {
        groupIndexes = new int[flattenedCount];
        childIndexes = new int[flattenedCount];
        headerFlags = new boolean[flattenedCount];
        footerFlags = new boolean[flattenedCount];
    }

    private void fillPositions()
    {
        int position = 0;
        int groupCount = getGroupCount();
        for (int group = 0; group < groupCount; group++)
        {
            // Continuing the example, rows 0 to 5 become header of group 0, child (0,0), child
            // (0,1), footer of group 0, header of group 1 and child (1,0). Header and footer rows
            // store child index 0.
            setPosition(position++, true, false, group, 0);
            for (int child = 0; child < getChildCount(group); child++)
            {
                setPosition(position++, false, false, group, child);
            }
            if (hasGroupFooter(group))
            {
                setPosition(position++, false, true, group, 0);
            }
        }
    }

    private void setPosition(int position, boolean header, boolean footer, int groupIndex, int childIndex)
    {
        headerFlags[position] = header;
        footerFlags[position] = footer;
        groupIndexes[position] = groupIndex;
        childIndexes[position] = childIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_STATE)
        {
            // The holder wraps stateView itself, so the one state view instance fills the single
            // state row.
            return new StateViewHolder(stateView);
        } else if (isHeaderViewType(viewType))
        {
            return createGroupHeaderViewHolder(parent, viewType);
        } else if (isFooterViewType(viewType))
        {
            return createFooterViewHolder(parent, viewType);
        } else if (isRootFooterViewType(viewType))
        {
            return createRootFooterViewHolder(parent, viewType);
        } else if (isRootHeaderViewType(viewType))
        {
            return createRootHeaderViewHolder(parent, viewType);
        } else
        {
            return createChildViewHolder(parent, viewType);
        }
    }

    /**
     * These tests are protected so a subclass that returns several header or footer types can
     * widen them to match its getHeaderViewType or getFooterViewType.
     */
    protected boolean isHeaderViewType(int viewType)
    {
        return viewType == TYPE_HEADER;
    }

    protected boolean isFooterViewType(int viewType)
    {
        return viewType == TYPE_FOOTER;
    }

    protected boolean isRootHeaderViewType(int viewType)
    {
        return viewType == TYPE_ROOT_HEADER;
    }

    protected boolean isRootFooterViewType(int viewType)
    {
        return viewType == TYPE_ROOT_FOOTER;
    }


    /**
     * 列表头
     */
    protected abstract RH createRootHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * 列表尾
     */
    protected abstract FO createRootFooterViewHolder(ViewGroup parent, int viewType);

    /**
     * 组头
     */
    protected abstract H createGroupHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * 组底
     */
    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    /**
     * 子项
     */
    protected abstract VH createChildViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定列表头
     */
    protected abstract void bindRootHeader(RH viewHolder);

    /**
     * 绑定列表尾
     */
    protected abstract void bindRootFooter(FO viewHolder);

    /**
     * 绑定组头
     */
    protected abstract void bindGroupHeader(H viewHolder, int groupIndex);

    /**
     * 绑定组尾
     */
    protected abstract void bindFooter(F viewHolder, int groupIndex);

    /**
     * 绑定子项
     */
    protected abstract void bindChild(VH viewHolder, int groupIndex, int childIndex);

    /**
     * 获取每个item的类型
     */
    @Override
    public int getItemViewType(int position)
    {
        // The arrays are built lazily on first use if no change notification has arrived yet.
        if (groupIndexes == null)
        {
            refreshPositions();
        }
        if (stateVisible)
        {
            return TYPE_STATE;
        }
        int viewType = defaultViewType;
        if (hasRootHeader())
        {
            if (position == 0)
            {
                viewType = getRootHeaderViewType();
            } else if (position + 1 < getItemCount())
            {
                // With a root header, adapter position p reads flattened row p - 1: in the six-row
                // example, position 4 gives the footer of group 0 and position 7 is the root
                // footer.
                int groupIndex = groupIndexes[position - 1];
                int childIndex = childIndexes[position - 1];
                if (isGroupHeader(position - 1))
                {
                    viewType = getHeaderViewType(groupIndex);
                } else if (isGroupFooter(position - 1))
                {
                    viewType = getFooterViewType(groupIndex);
                } else
                {
                    viewType = getChildViewType(groupIndex, childIndex);
                }
            } else
            {
                viewType = getRootFooterViewType();
            }
        } else
        {
            if (position + 1 < getItemCount())
            {
                int groupIndex = groupIndexes[position];
                int childIndex = childIndexes[position];
                if (isGroupHeader(position))
                {
                    viewType = getHeaderViewType(groupIndex);
                } else if (isGroupFooter(position))
                {
                    viewType = getFooterViewType(groupIndex);
                } else
                {
                    viewType = getChildViewType(groupIndex, childIndex);
                }
            } else
            {
                viewType = getRootFooterViewType();
            }
        }
        return viewType;
    }

    protected int getRootHeaderViewType()
    {
        return TYPE_ROOT_HEADER;
    }

    protected int getRootFooterViewType()
    {
        return TYPE_ROOT_FOOTER;
    }

    protected int getHeaderViewType(int groupIndex)
    {
        return TYPE_HEADER;
    }

    protected int getFooterViewType(int groupIndex)
    {
        return TYPE_FOOTER;
    }

    protected int getChildViewType(int groupIndex, int childIndex)
    {
        return TYPE_CHILD;
    }

    /**
     * Takes a flattened index, and builds the arrays on first use, as getItemViewType does.
     */
    public boolean isGroupHeader(int position)
    {
        if (headerFlags == null)
        {
            refreshPositions();
        }
        return headerFlags[position];
    }

    public boolean isGroupFooter(int position)
    {
        if (footerFlags == null)
        {
            refreshPositions();
        }
        return footerFlags[position];
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // While the state view shows, its holder is not bound; the view appears as it was set.
        if (!stateVisible)
            bindRowViewHolder(holder, position);
    }

    /**
     * 绑定各种viewHolder
     */
    private void bindRowViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (hasRootHeader())
        {
            if (position == 0)
            {
                bindRootHeader((RH) holder);
            } else if (position + 1 < getItemCount())
            {
                final int groupIndex = groupIndexes[position - 1];
                final int childIndex = childIndexes[position - 1];
                if (isGroupHeader(position - 1))
                {
                    bindGroupHeader((H) holder, groupIndex);
                    // The click handler is installed on every bind and checks the listener only at
                    // click time, so a listener set after binding works without a rebind. The
                    // group index is captured from the arrays at bind time.
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (groupClickListener != null)
                            {
                                groupClickListener.onGroupClick(groupIndex);
                            }
                        }
                    });
                } else if (isGroupFooter(position - 1))
                {
                    bindFooter((F) holder, groupIndex);
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (footerClickListener != null)
                            {
                                footerClickListener.onFooterClick(groupIndex);
                            }
                        }
                    });
                } else
                {
                    bindChild((VH) holder, groupIndex, childIndex);
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (childClickListener != null)
                            {
                                childClickListener.onChildClick(groupIndex,childIndex);
                            }
                        }
                    });
                    // Only child rows get long-press handling; group header and footer rows do
                    // not.
                    setChildLongClick(holder, groupIndex, childIndex);
                }
            } else
            {
                bindRootFooter((FO) holder);
            }
        } else
        {
            if (position + 1 < getItemCount())
            {
                final int groupIndex = groupIndexes[position];
                final int childIndex = childIndexes[position];
                if (isGroupHeader(position))
                {
                    bindGroupHeader((H) holder, groupIndex);
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (groupClickListener != null)
                            {
                                groupClickListener.onGroupClick(groupIndex);
                            }
                        }
                    });
                } else if (isGroupFooter(position))
                {
                    bindFooter((F) holder, groupIndex);
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (footerClickListener != null)
                            {
                                footerClickListener.onFooterClick(groupIndex);
                            }
                        }
                    });
                } else
                {
                    bindChild((VH) holder, groupIndex, childIndex);
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (childClickListener != null)
                            {
                                childClickListener.onChildClick(groupIndex, childIndex);
                            }
                        }
                    });
                    setChildLongClick(holder, groupIndex, childIndex);
                }
            } else
            {
                bindRootFooter((FO) holder);
            }
        }
    }

    /**
     * A long press on a child row goes to the child and the item long-click listeners, when set.
     */
    private void setChildLongClick(RecyclerView.ViewHolder holder, final int groupIndex, final int childIndex)
    {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if (childLongClickListener != null)
                {
                    childLongClickListener.onChildLongClick(groupIndex, childIndex);
                }
                if (itemLongClickListener != null)
                {
                    itemLongClickListener.onItemLongClick(groupIndex, childIndex);
                }
                // The long press is consumed only when at least one listener received it;
                // otherwise it is left unconsumed.
                return childLongClickListener != null || itemLongClickListener != null;
            }
        });
    }

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener)
    {
        this.itemLongClickListener = onItemLongClickListener;
    }


    public void setChildClickListener(OnChildClickListener listener)
    {
        this.childClickListener = listener;
    }

    public void setChildLongClickListener(OnChildLongClickListener childLongClickListener)
    {
        this.childLongClickListener = childLongClickListener;
    }

    public void setGroupClickListener(OnGroupClickListener listener)
    {
        this.groupClickListener = listener;
    }

    public void setFooterClickListener(OnFooterClickListener listener)
    {
        this.footerClickListener = listener;
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClick(int groupPosition, int childPosition);
    }

    public interface OnChildClickListener
    {
        void onChildClick(int groupPosition, int childPosition);
    }

    public interface OnChildLongClickListener
    {
        void onChildLongClick(int groupPosition, int childPosition);
    }

    public interface OnGroupClickListener
    {
        void onGroupClick(int groupPosition);
    }

    public interface OnFooterClickListener
    {
        void onFooterClick(int groupPosition);
    }

    /**
     * An inner class, so it can call the adapter's private refreshPositions and updateStateView.
     * onItemRangeChanged and onItemRangeMoved are not overridden here, so those notices leave the
     * arrays unchanged.
     */
    class DataChangeObserver extends RecyclerView.AdapterDataObserver
    {
        @Override
        public void onChanged()
        {
            // Every notification that can change the count (a full change, a range insert or
            // remove) rebuilds the arrays and re-evaluates the state view.
            refreshPositions();
            // updateStateView reads flattenedCount, so it has to run after refreshPositions.
            updateStateView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            refreshPositions();
            updateStateView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            refreshPositions();
            updateStateView();
        }
    }

}
