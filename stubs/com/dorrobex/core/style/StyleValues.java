// Stand-in for the engine's class StyleValues.
package com.dorrobex.core.style;

import android.graphics.Color;

public final class StyleValues {

    /**
     * Android's colour syntax (#RRGGBB, #AARRGGBB or a colour name); anything else, null included,
     * throws.
     */
    public static int parseColor(String value) throws StyleException {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            throw new StyleException("not a colour: " + value);
        }
    }
}
