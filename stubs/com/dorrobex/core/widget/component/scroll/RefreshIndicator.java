// Stand-in for the engine's class RefreshIndicator: the view shown while refreshing or loading more.
package com.dorrobex.core.widget.component.scroll;

import android.content.Context;
import android.widget.FrameLayout;

public class RefreshIndicator extends FrameLayout {

    private final int placement;

    /**
     * Placement 0 is above the content; any other value below it.
     */
    public RefreshIndicator(Context context, int placement) {
        super(context);
        this.placement = placement;
    }

    public int getPlacement() {
        return placement;
    }
}
