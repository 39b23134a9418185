/*
 * Gives each cell offsets based on its column index, so the columns keep equal widths while the
 * gaps stay even. Offsets are worked out per item on every layout from its adapter position.
 */
package com.beltetra.daodao.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: horizontalSpacing between columns, verticalSpacing
 * between rows; with includeEdge also around the outside.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) marks a view being removed; it gets no offsets.
        if (position < 0) {
            return;
        }
        // Positions map to columns as if every item took exactly one span.
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and spacing 30, left/right are 30/10, 20/20 and 10/30: every
            // gap and both outer edges are 30, and each column gives up 40 px.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets top space while every row gets bottom space, so rows end up
            // verticalSpacing apart with the same margin above and below.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges, with the same numbers, left/right are 0/20, 10/10 and 20/0: inner
            // gaps are 30 and the outer edges 0. When spacing is not a multiple of spanCount,
            // integer division can shift a pixel.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Every row but the first gets top space, which puts verticalSpacing between rows and
            // none at the outer edges.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
