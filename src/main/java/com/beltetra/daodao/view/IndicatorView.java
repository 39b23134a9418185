/*
 * Draws one dot for each page of a ViewPager, centred horizontally, with the current page's dot in
 * the selected colour. setViewPager hooks page-selection and adapter-change listeners. A data-set
 * observer is moved from the old adapter to the new one, so changes in page count also redraw.
 * With one page or none, nothing is drawn.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltetra.daodao.R;

/**
 * The page dots under a pager: one dot a page, centred in a row, the current page's dot bright.
 * Hidden while the pager has no more than one page.
 */
public class IndicatorView extends View {
    private static final int DOT_RADIUS_DP = 3;
    private static final int DOT_GAP_DP = 6;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * Registered on at most one adapter at a time; onAdapterChanged moves it.
     */
    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Follows the pager's pages (also when its adapter is changed or replaced) and current page.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener(this::onAdapterChanged);
        // Runs the adapter-change path by hand so the current adapter is observed at once. The old
        // adapter is passed as null, but the stored field decides what is unregistered.
        onAdapterChanged(viewPager, null, viewPager.getAdapter());
    }

    private void onAdapterChanged(@NonNull ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(pagesObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(pagesObserver);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot's diameter plus vertical padding, e.g. 12 px at density 2 with no
        // padding; the width takes what the parent offers.
        int height = (int) (DOT_RADIUS_DP * 2 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // adapter is only set through setViewPager, so past this check viewPager is never null.
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        float radius = DOT_RADIUS_DP * density;
        float step = radius * 2 + DOT_GAP_DP * density;
        // The first centre is placed so the row is symmetric about the middle. At density 2 a step
        // is 2 × 6 px radius + 12 px gap = 24 px, so three dots on a 200 px view sit at 76, 100
        // and 124. Padding does not shift the row.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(ContextCompat.getColor(getContext(), i == viewPager.getCurrentItem()
                    ? R.color.view_indicator_selected : R.color.view_indicator_normal));
            canvas.drawCircle(x + step * i, y, radius, dotPaint);
        }
    }
}
