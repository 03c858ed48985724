package com.dorrobex.a.h.a.listview;

import android.view.View;

/**
 * The host's listener for clicks on cells. Positions are adapter positions, headers included.
 */
public interface ListItemListener {

    /**
     * Only a click passes a second view; a long click gets none.
     */
    void onItemClick(View view, View child, int position);

    void onItemLongClick(View view, int position);
}
