// Stand-in for the engine's class Dimensions.
package com.dorrobex.core.unit;

import android.content.res.Resources;
import android.util.TypedValue;

public final class Dimensions {

    public static int toPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }
}
