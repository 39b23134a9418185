/*
 * Robolectric tests of HeaderFooterAdapter: rows are laid out in a real RecyclerView and read back
 * as TextViews, clicks are checked for the data index they report, and view types and grid span
 * sizes are checked per position. layout and texts are public static helpers that the other
 * adapter tests in this document reuse.
 */
package com.solbelix.framelibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.framelibrary.adapter.base.FooterViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    /**
     * One TextView per row; the header shows "header", and each item shows items.get(position),
     * which the asserts show is the data index, not the adapter position.
     */
    static class Names extends HeaderFooterAdapter<String, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {
        Names(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(context)) {
            };
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(context)) {
            };
        }

        @Override
        protected void bindHeader(RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText("header");
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    @Test
    public void headerFirstItemsByDataIndexFooterAlwaysLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Names adapter = new Names(activity, new ArrayList<>(Arrays.asList("北京", "上海", "广州")));
        list.setAdapter(adapter);
        List<Integer> clicked = new ArrayList<>();
        adapter.setItemClickListener(clicked::add);
        layout(list);

        // Header, three items and the footer: 1 + 3 + 1 = 5 children. The footer's holder comes
        // from the adapter itself, since Names creates none.
        assertEquals(5, list.getChildCount());
        // Only the first four children are read, because the footer's view is not one Names
        // creates.
        assertEquals(Arrays.asList("header", "北京", "上海", "广州"), texts(list, 4));
        assertTrue(list.getChildViewHolder(list.getChildAt(4)) instanceof FooterViewHolder);
        // Child 2 is 上海, the second item, so the listener gets 1, its data index, with the header
        // offset taken out.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), clicked);

        // Appending 深圳 puts it at child 4, and the footer moves to child 5.
        adapter.appendItems(Arrays.asList("深圳"));
        layout(list);
        assertEquals(6, list.getChildCount());
        assertEquals("深圳", ((TextView) list.getChildAt(4)).getText().toString());
        assertTrue(list.getChildViewHolder(list.getChildAt(5)) instanceof FooterViewHolder);

        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        // With 3 spans, the header (position 0) and footer (5) fill a whole row, while items (1
        // and 4) take one span each.
        HeaderFooterSpanSizeLookup spans = new HeaderFooterSpanSizeLookup(adapter, grid);
        assertEquals(Arrays.asList(3, 1, 1, 3), Arrays.asList(spans.getSpanSize(0), spans.getSpanSize(1),
                spans.getSpanSize(4), spans.getSpanSize(5)));
    }

    /** Names with ads among them: an "ad:" item is a custom row whose type its kind picks. */
    static class WithAds extends Names {
        WithAds(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public boolean isCustomPosition(int position) {
            // position indexes items directly, with the header not counted: index 1 is ad:banner.
            return items.get(position).startsWith("ad:");
        }

        @Override
        public int getCustomViewType(int position) {
            // ad:banner maps to 3 and any other ad to 4, both apart from the 0, 1 and 2 that
            // header, item and footer get.
            return items.get(position).equals("ad:banner") ? 3 : 4;
        }
    }

    @Test
    public void customRowTypesArePickedFromTheirOwnItems() {
        // The application context is enough, since view types are read without a RecyclerView.
        WithAds adapter = new WithAds(RuntimeEnvironment.getApplication(), Arrays.asList("北京", "ad:banner", "ad:video"));
        List<Integer> types = new ArrayList<>();
        // Adapter positions 0 to 4: header type 0, 北京 as a plain item 1, the two ads 3 and 4 from
        // getCustomViewType, footer 2.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        assertEquals(Arrays.asList(0, 1, 3, 4, 2), types);
    }

    public static void layout(RecyclerView list) {
        // Measures and lays out at an exact 480 by 2000 so RecyclerView creates and binds its
        // children without a window; the child counts asserted in these tests rely on every row
        // fitting in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    public static List<String> texts(RecyclerView list, int count) {
        // Casts each child to TextView, so count must stop before any row whose view is not one.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
