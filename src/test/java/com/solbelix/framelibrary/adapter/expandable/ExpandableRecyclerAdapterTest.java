/*
 * Robolectric tests of ExpandableRecyclerAdapter through Provinces, which flattens groups into
 * rows: optional root header, then each group's header, its children while expanded and its footer
 * if it has one, then the root footer. Clicks, long clicks and item-range notifications change
 * what is expanded, and each test lays the list out again and reads the row texts in order to
 * check the result. An empty adapter with a state view shows that view as its only row.
 */
package com.solbelix.framelibrary.adapter.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelix.framelibrary.adapter.HeaderFooterAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandableRecyclerAdapterTest {

    /** Provinces as groups, their cities as children; a group shows its children when expanded. */
    static class Provinces extends ExpandableRecyclerAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder,
            RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {
        /**
         * Used only to build the TextView rows.
         */
        final Context context;
        /**
         * Each inner array is one group: element 0 is the group's name, the rest are its children
         * in order.
         */
        final String[][] groups;
        /**
         * One flag per group, all false at first, sized once from groups.
         */
        final boolean[] expanded;
        /**
         * Tests set this before setAdapter to drop the root header row.
         */
        boolean rootHeader = true;

        Provinces(Context context, String[][] groups) {
            this.context = context;
            this.groups = groups;
            this.expanded = new boolean[groups.length];
        }

        void toggle(int group) {
            expanded[group] = !expanded[group];
            // A full refresh, since toggling adds or removes a whole run of child rows.
            notifyDataSetChanged();
        }

        @Override
        protected int getGroupCount() {
            return groups.length;
        }

        @Override
        protected int getChildCount(int groupIndex) {
            // A collapsed group reports no children; an expanded one reports all but its name,
            // e.g. {"广东","广州","深圳"} gives 2.
            return expanded[groupIndex] ? groups[groupIndex].length - 1 : 0;
        }

        @Override
        protected boolean hasGroupFooter(int groupIndex) {
            // Only the first group has a footer, so the rows show where one is left out.
            return groupIndex == 0;
        }

        @Override
        public boolean hasRootHeader() {
            return rootHeader;
        }

        private RecyclerView.ViewHolder row() {
            return new RecyclerView.ViewHolder(new TextView(context)) {
            };
        }

        @Override
        protected RecyclerView.ViewHolder createRootHeaderViewHolder(ViewGroup parent, int viewType) {
            return row();
        }

        @Override
        protected RecyclerView.ViewHolder createRootFooterViewHolder(ViewGroup parent, int viewType) {
            return row();
        }

        @Override
        protected RecyclerView.ViewHolder createGroupHeaderViewHolder(ViewGroup parent, int viewType) {
            return row();
        }

        @Override
        protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
            return row();
        }

        @Override
        protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            return row();
        }

        @Override
        protected void bindRootHeader(RecyclerView.ViewHolder viewHolder) {
            ((TextView) viewHolder.itemView).setText("root");
        }

        @Override
        protected void bindRootFooter(RecyclerView.ViewHolder viewHolder) {
            ((TextView) viewHolder.itemView).setText("共" + groups.length + "省");
        }

        @Override
        protected void bindGroupHeader(RecyclerView.ViewHolder viewHolder, int groupIndex) {
            ((TextView) viewHolder.itemView).setText(groups[groupIndex][0]);
        }

        @Override
        protected void bindFooter(RecyclerView.ViewHolder viewHolder, int groupIndex) {
            ((TextView) viewHolder.itemView).setText("end" + groupIndex);
        }

        @Override
        protected void bindChild(RecyclerView.ViewHolder viewHolder, int groupIndex, int childIndex) {
            ((TextView) viewHolder.itemView).setText(groups[groupIndex][childIndex + 1]);
        }
    }

    @Test
    public void groupsExpandAndCollapseAroundRootHeaderAndFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Provinces adapter = new Provinces(activity, new String[][]{{"广东", "广州", "深圳"}, {"浙江", "杭州"}});
        // The group click listener gets the group index, which toggle flips.
        adapter.setGroupClickListener(adapter::toggle);
        List<String> longPressed = new ArrayList<>();
        adapter.setChildLongClickListener((group, child) -> longPressed.add(group + "/" + child));
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        HeaderFooterAdapterTest.layout(list);
        // All collapsed: root, group 0's header and footer, group 1's header, root footer.
        assertEquals(Arrays.asList("root", "广东", "end0", "浙江", "共2省"), HeaderFooterAdapterTest.texts(list, 5));

        // Child 3 is 浙江's header, so group 1 expands and 杭州 appears just before the root footer.
        list.getChildAt(3).performClick();
        HeaderFooterAdapterTest.layout(list);
        assertEquals(Arrays.asList("root", "广东", "end0", "浙江", "杭州", "共2省"), HeaderFooterAdapterTest.texts(list, 6));

        list.getChildAt(1).performClick();
        HeaderFooterAdapterTest.layout(list);
        assertEquals(Arrays.asList("root", "广东", "广州", "深圳", "end0", "浙江", "杭州", "共2省"),
                HeaderFooterAdapterTest.texts(list, 8));
        // Child 6 is 杭州; the long click reports group 1, child 0 as "1/0".
        list.getChildAt(6).performLongClick();
        assertEquals(Arrays.asList("1/0"), longPressed);

        // Collapsing 广东 again removes its two children: 8 - 2 = 6 rows.
        list.getChildAt(1).performClick();
        HeaderFooterAdapterTest.layout(list);
        assertEquals(6, list.getChildCount());
    }

    @Test
    public void withoutARootHeaderRangeNotificationsRecountAndTheRootFooterIsBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // No item animator, so removed rows leave at once instead of staying as children while
        // animating out, which the count of 4 below depends on.
        list.setItemAnimator(null);
        Provinces adapter = new Provinces(activity, new String[][]{{"广东", "广州", "深圳"}, {"浙江", "杭州"}});
        adapter.rootHeader = false;
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        HeaderFooterAdapterTest.layout(list);
        assertEquals(Arrays.asList("广东", "end0", "浙江", "共2省"), HeaderFooterAdapterTest.texts(list, 4));

        adapter.expanded[0] = true;
        // expanded is set directly, and only this range notification tells the adapter: with no
        // root header, 广东 is row 0, so its two children take rows 1 and 2.
        adapter.notifyItemRangeInserted(1, 2);
        HeaderFooterAdapterTest.layout(list);
        assertEquals(Arrays.asList("广东", "广州", "深圳", "end0", "浙江", "共2省"), HeaderFooterAdapterTest.texts(list, 6));

        adapter.expanded[0] = false;
        // The same two rows go away again, and the adapter must recount to drop them.
        adapter.notifyItemRangeRemoved(1, 2);
        HeaderFooterAdapterTest.layout(list);
        assertEquals(4, list.getChildCount());
        assertEquals(Arrays.asList("广东", "end0", "浙江", "共2省"), HeaderFooterAdapterTest.texts(list, 4));
    }

    @Test
    public void stateViewIsTheOnlyRowOfAnEmptyList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // No groups at all, yet rootHeader stays true, so the assert below also shows that neither
        // root row is drawn when the list is empty.
        Provinces adapter = new Provinces(activity, new String[0][]);
        View empty = new TextView(activity);
        adapter.setStateView(empty);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        HeaderFooterAdapterTest.layout(list);

        assertEquals(1, list.getChildCount());
        // The state view itself is the row, not a copy wrapped in another view.
        assertSame(empty, list.getChildAt(0));
    }
}
