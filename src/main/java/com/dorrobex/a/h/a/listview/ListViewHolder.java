package com.dorrobex.a.h.a.listview;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.widget.component.view.PositionAware;
import com.dorrobex.support.widget.recycler.RecyclingView;

public class ListViewHolder extends RecyclingView.ViewHolder {

    /**
     * The view manager id of a template instance, or null for cells, headers and footers.
     */
    final String templateId;
    /**
     * The height the view had when the holder was made, which an item without its own size goes
     * back to.
     */
    final int templateHeight;

    public ListViewHolder(View itemView, String templateId) {
        super(itemView);
        this.templateId = templateId;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // With no params it keeps WRAP_CONTENT (-2), which a rebound item without its own size
        // returns to.
        this.templateHeight = null != params ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    boolean needsRecycle() {
        // Only position-aware views carry a data index that recycle() must clear.
        return itemView instanceof PositionAware;
    }

    /**
     * The data cell no longer shows any data index.
     */
    void recycle() {
        ((PositionAware) itemView).setPosition(-1);
    }
}
