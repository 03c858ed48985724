// Stand-in for the engine's support library class LinearListManager: hands on to the framework's
// LinearLayoutManager.
package com.dorrobex.support.widget.recycler;

import android.content.Context;

import com.android.internal.widget.LinearLayoutManager;

public class LinearListManager extends RecyclingView.LayoutManager {

    public LinearListManager(Context context) {
        super(new LinearLayoutManager(context));
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        ((LinearLayoutManager) framework).scrollToPositionWithOffset(position, offset);
    }

    /**
     * Scroll offset along the orientation.
     */
    public int getOffset() {
        return framework.canScrollHorizontally() ? recycler.computeHorizontalScrollOffset() : recycler.computeVerticalScrollOffset();
    }

    /**
     * Scroll range along the orientation.
     */
    public int getRange() {
        return framework.canScrollHorizontally() ? recycler.computeHorizontalScrollRange() : recycler.computeVerticalScrollRange();
    }
}
