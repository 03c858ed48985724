package com.dorrobex.a.h.a.listview;

import android.widget.FrameLayout;

import com.dorrobex.core.RenderContext;

/**
 * Shown before the items; the host fills it.
 */
public class HeaderView extends FrameLayout {

    /**
     * Adds nothing to FrameLayout; its class alone tells it apart.
     */
    public HeaderView(RenderContext context) {
        super(context);
    }
}
