package com.dorrobex.a.h.a.listview;

import android.widget.FrameLayout;

import com.dorrobex.core.RenderContext;

/**
 * Shown after the items; the host fills it.
 */
public class FooterView extends FrameLayout {

    /**
     * Adds nothing to FrameLayout; its class alone tells it apart.
     */
    public FooterView(RenderContext context) {
        super(context);
    }
}
