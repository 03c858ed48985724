package com.dorrobex.a.h.a.listview;

import android.view.View;

import com.dorrobex.core.widget.component.view.PositionAware;
import com.dorrobex.support.widget.recycler.RecyclingView;

public class ListViewHolder extends RecyclingView.ViewHolder {

    /**
     * The view manager id of a template instance, or null for cells, headers and footers.
     */
    final String templateId;

    public ListViewHolder(View itemView, String templateId) {
        super(itemView);
        this.templateId = templateId;
    }

    boolean needsRecycle() {
        return itemView instanceof PositionAware;
    }

    /**
     * The data cell no longer shows any data index.
     */
    void recycle() {
        ((PositionAware) itemView).setPosition(-1);
    }
}
