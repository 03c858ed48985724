// Stand-in for the engine's class NodeLookup.
package com.dorrobex.core.style.node;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.support.layout.LayoutNode;

public final class NodeLookup {

    /**
     * The view's declared layout, read from its layout params; null without them.
     */
    public static LayoutNode findNode(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return null != params ? new LayoutNode(params.height) : null;
    }
}
