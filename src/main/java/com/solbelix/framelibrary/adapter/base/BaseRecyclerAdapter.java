package com.solbelix.framelibrary.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the adapters whose list ends with a footer row.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Binds the footer row that closes the list. The default footer has nothing to fill; a
     * subclass with a footer of its own binds it here.
     */
    protected void bindFooterView(RecyclerView.ViewHolder holder) {
    }
}
