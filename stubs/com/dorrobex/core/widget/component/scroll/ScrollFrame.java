// Stand-in for the engine's class ScrollFrame: the frame that scroll containers build on.
package com.dorrobex.core.widget.component.scroll;

import android.content.Context;
import android.widget.FrameLayout;

public class ScrollFrame extends FrameLayout {

    public ScrollFrame(Context context) {
        super(context);
    }
}
