/*
 * Grid span lookup for ExpandableRecyclerAdapter: the root header, the root footer, group headers
 * and group footers fill the whole row, and only child rows take a single column. Each group's
 * children therefore tile in a grid under a full-width header. It repeats the adapter's position
 * arithmetic and reads the group flags at the adapter position minus one when a root header
 * exists.
 */
package com.solbelix.framelibrary.adapter.expandable;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可展开容器的grid
 *
 */

public class ExpandableSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

    protected ExpandableRecyclerAdapter<?, ?, ?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    public ExpandableSpanSizeLookup(ExpandableRecyclerAdapter<?, ?, ?, ?, ?> adapter, GridLayoutManager layoutManager)
    {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }


    @Override
    public int getSpanSize(int position)
    {
        if (adapter.hasRootHeader())
        {
            if (position == 0)
            {
                return layoutManager.getSpanCount();
            } else if (position + 1 < adapter.getItemCount())
            {
                // Example with a span count of 3: a group of 4 children lays out as a full-width
                // header, a row of 3 children, a row holding the fourth child, and then its footer
                // if it has one.
                return adapter.isGroupHeader(position - 1) || adapter.isGroupFooter(position - 1) ?
                        layoutManager.getSpanCount() : 1;
            } else
            {
                return layoutManager.getSpanCount();
            }

        } else
        {
            // While the state view shows, getItemCount is 1, so position 0 falls into a full-width
            // branch whether or not there is a root header.
            if (position + 1 < adapter.getItemCount())
            {
                return adapter.isGroupHeader(position) || adapter.isGroupFooter(position) ?
                        layoutManager.getSpanCount() : 1;
            } else
            {
                return layoutManager.getSpanCount();
            }
        }
    }
}
