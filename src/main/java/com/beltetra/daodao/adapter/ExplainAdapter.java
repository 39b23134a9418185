/*
 * Binds each string of the list to R.id.tv_explain of a row built from the layout the caller
 * passes in, so that layout must contain a tv_explain text view.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;

import java.util.List;

/**
 * The lines of an update's explanation, one per row of the given layout.
 */
public class ExplainAdapter extends SingleLayoutAdapter<String> {
    public ExplainAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, String text, int position) {
        holder.setText(R.id.tv_explain, text);
    }
}
