/*
 * A recycling view subclass that is built from a context alone and adds no behaviour of its own.
 */
package com.dorrobex.a.h.a.listview;

import android.content.Context;

import com.dorrobex.support.widget.recycler.RecyclingView;

class ListRecyclerView extends RecyclingView {

    ListRecyclerView(Context context) {
        super(context);
    }
}
