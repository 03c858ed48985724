/*
 * Supplies the list's linear layout manager, built from a context and keeping the base class's
 * settings.
 */
package com.dorrobex.a.h.a.listview;

import android.content.Context;

import com.dorrobex.support.widget.recycler.LinearListManager;

/**
 * Lays the rows out vertically.
 */
class ListLayoutManager extends LinearListManager {

    ListLayoutManager(Context context) {
        super(context);
    }
}
