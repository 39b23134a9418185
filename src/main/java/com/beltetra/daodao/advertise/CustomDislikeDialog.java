/*
 * Shows the ad SDK's dislike reasons in a dialog and reports the one tapped. The constructor
 * flattens the nested reasons into filterWords. onCreate finds the list view in the layout that
 * getLayoutId names and fills it through FilterWordAdapter. On a tap it dismisses the dialog and
 * passes the chosen FilterWord to the listener set by setOnDislikeItemClickListener.
 */
package com.beltetra.daodao.advertise;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.beltetra.daodao.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDislikeDialog extends TTDislikeDialogAbstract {

    private OnDislikeItemClickListener itemClickListener;

    public CustomDislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        // Assigns the final field declared further down; the adapter reads only this flattened
        // list.
        this.filterWords = flattenFilterWords(filterWords);
    }

    public void setOnDislikeItemClickListener(OnDislikeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Depth-first: a word with second options is replaced by its own flattened options, so [A,
     * B{B1, B2}] becomes [A, B1, B2]. A null list gives an empty one.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> flattened = new ArrayList<>();
        if (filterWords == null) {
            return flattened;
        }
        for (FilterWord fw : filterWords) {
            if (fw.hasSecondOptions()) {
                List<FilterWord> subWords = flattenFilterWords(fw.getOptions());
                flattened.addAll(subWords);
            } else {
                flattened.add(fw);
            }
        }
        return flattened;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        FilterWordAdapter adapter = new FilterWordAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing comes first, so the dialog closes even when no listener is set.
                dismiss();

                if (itemClickListener != null) {
                    FilterWord filterWord = null;
                    // If the lookup or the cast throws, the listener still fires, with null.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    itemClickListener.onItemClick(filterWord);
                }
            }
        });
    }

    final List<FilterWord> filterWords;

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // filterWords is set from flattenFilterWords, which never returns null, so the count
            // is its size.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord item = (FilterWord) getItem(position);
            // Builds a fresh TextView on every call and ignores convertView, so no row is
            // recycled.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(item.getName());
            return textView;
        }
    }


    public interface OnDislikeItemClickListener {
        void onItemClick(FilterWord filterWord);
    }

    /**
     * The list view id handed to the SDK base class; it matches the id onCreate looks up.
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

}
