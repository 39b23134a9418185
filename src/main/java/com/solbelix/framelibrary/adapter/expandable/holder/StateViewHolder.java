/*
 * Plain holder that only keeps the given view, giving the state row a holder type of its own.
 */
package com.solbelix.framelibrary.adapter.expandable.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the state view (empty list, error) that stands in for the whole list.
 */
public class StateViewHolder extends RecyclerView.ViewHolder {

    public StateViewHolder(View itemView) {
        super(itemView);
    }
}
