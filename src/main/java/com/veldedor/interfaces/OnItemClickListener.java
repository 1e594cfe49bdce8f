package com.veldedor.interfaces;

import android.view.View;

/**
 * Taps on the rows of a RecyclerView (see RecyclerClickListener).
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
