/*
 * Callback that receives a clicked item's position together with its view.
 */
package com.beltetra.daodao.utils;

import android.view.View;

public interface OnItemClickListener {
    void itemClick(int position, View view);
}
