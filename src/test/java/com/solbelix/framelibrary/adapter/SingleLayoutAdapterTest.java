/*
 * A Robolectric test of SingleLayoutAdapter: one platform list layout per row, filled by convert,
 * then checks that a click reports its position and that replaceItems leaves only the new rows.
 */
package com.solbelix.framelibrary.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLayoutAdapterTest {

    /**
     * Binds each item's text into the layout's text1 view.
     */
    static class Rows extends SingleLayoutAdapter<String> {
        Rows(Context context, List<String> items) {
            super(context, items, android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(Context context, CommonViewHolder holder, String item, int position) {
            holder.setText(android.R.id.text1, item);
        }
    }

    @Test
    public void rowsBoundByConvertAndClicksReportThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows adapter = new Rows(activity, new ArrayList<>(Arrays.asList("晴", "多云")));
        list.setAdapter(adapter);
        List<Integer> clicked = new ArrayList<>();
        // The listener gets the view and the position; only the position is kept.
        adapter.setOnItemClickListener((v, position) -> clicked.add(position));
        HeaderFooterAdapterTest.layout(list);

        assertEquals(Arrays.asList("晴", "多云"), HeaderFooterAdapterTest.texts(list, 2));
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick(); // a double tap counts once
        assertEquals(Arrays.asList(1), clicked);

        // After replaceItems only 雨 remains; reading every child rather than a fixed count checks
        // that no old row lingers.
        adapter.replaceItems(Arrays.asList("雨"));
        HeaderFooterAdapterTest.layout(list);
        assertEquals(Arrays.asList("雨"), HeaderFooterAdapterTest.texts(list, list.getChildCount()));
    }
}
