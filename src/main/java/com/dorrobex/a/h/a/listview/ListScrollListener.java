/*
 * Passes the recycler's onScrolled callback on to the abstract onScroll and drops the recycler
 * argument, so subclasses see only the deltas.
 */
package com.dorrobex.a.h.a.listview;

import com.android.internal.widget.RecyclerView;
import com.dorrobex.support.widget.recycler.RecyclingView;

/**
 * Hears both the recycler's scrolls and the container's.
 */
public abstract class ListScrollListener extends RecyclingView.OnScrollListener {

    public abstract void onScroll(int dx, int dy);

    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        onScroll(dx, dy);
    }
}
