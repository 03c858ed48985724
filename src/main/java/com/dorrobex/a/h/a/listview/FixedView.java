package com.dorrobex.a.h.a.listview;

import android.view.View;

/**
 * One header or footer view, shown at a fixed adapter position.
 */
class FixedView {

    final View view;

    /**
     * Holds the given view itself; nothing is copied.
     */
    FixedView(View view) {
        this.view = view;
    }
}
