// Stand-in for the engine's support library class LayoutNode: a view's declared layout.
package com.dorrobex.support.layout;

public class LayoutNode {

    private final int layoutHeight;

    public LayoutNode(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }
}
