// Stand-in for the engine's class RefreshHeader: the pull-to-refresh indicator above the content.
package com.dorrobex.core.widget.component.scroll;

import android.content.Context;

public class RefreshHeader extends RefreshIndicator {

    public RefreshHeader(Context context) {
        super(context, 0);
    }
}
