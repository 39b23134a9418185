/*
 * Plain holder for the footer row, giving it a class of its own that adapters can tell apart from
 * item holders.
 */
package com.solbelix.framelibrary.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the footer row (layout_footer by default).
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
