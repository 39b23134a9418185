/*
 * Adds a bottom gap of space pixels under each RecyclerView item, with the option to leave the
 * last adapter item without it.
 */
package com.beltetra.daodao.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean includeLast;

    /**
     * 每个item的间距
     *
     * @param space 间距
     * @param includeLast 是否需要给最后一个item添加间距
     */
    public SpaceItemDecoration(int space, boolean includeLast) {
        this.space = space;
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is used instead of the child index, so the last-item check follows
        // the data even while views are recycled.
        int position = parent.getChildAdapterPosition(view);
        // 不是最后一个需要添加间距
        if (!includeLast && position != parent.getAdapter().getItemCount() - 1) {
            // With includeLast false and 5 items, positions 0 to 3 get the gap and position 4 gets
            // none.
            outRect.bottom = space;
        }else if (includeLast) {
            // With includeLast true, every item, the last one included, gets the same bottom gap.
            outRect.bottom = space;
        }
    }

}
