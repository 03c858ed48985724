package com.dorrobex.a.h.a.listview;

import com.dorrobex.support.widget.recycler.RecyclingView;

/**
 * Adds nothing to RecyclingView.LayoutListener; only getInstance creates it.
 */
class DefaultLayoutListener extends RecyclingView.LayoutListener {

    /**
     * A new one each time, because an animator belongs to one recycler.
     */
    static DefaultLayoutListener getInstance() {
        return new DefaultLayoutListener();
    }
}
