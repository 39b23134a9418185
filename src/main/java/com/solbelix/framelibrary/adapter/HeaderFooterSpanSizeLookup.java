/*
 * Grid span lookup for HeaderFooterAdapter: the header and footer rows take the full span count,
 * so they stretch across the grid, while every other row, custom rows included, takes one column.
 * It repeats the adapter's position arithmetic, so the two must change together.
 */
package com.solbelix.framelibrary.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

    protected HeaderFooterAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    public HeaderFooterSpanSizeLookup(HeaderFooterAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager)
    {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }


    @Override
    public int getSpanSize(int position)
    {
        if (adapter.hasHeader()) {
            if (position == 0) {
                return layoutManager.getSpanCount();
            } else if (position + 1 < adapter.getItemCount()) {
                return 1;
            } else
                return layoutManager.getSpanCount();
        } else
        {
            if (position + 1 < adapter.getItemCount()){
                return 1;
            }else
                return layoutManager.getSpanCount();
        }
    }
}
