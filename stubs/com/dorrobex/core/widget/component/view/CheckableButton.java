// Stand-in for the engine's class CheckableButton: a checkbox drawn by its background.
package com.dorrobex.core.widget.component.view;

import android.content.Context;
import android.widget.CompoundButton;

import com.dorrobex.core.widget.graphics.drawable.CheckDrawable;
import com.dorrobex.core.widget.graphics.drawable.StateBackgroundDrawable;

public class CheckableButton extends CompoundButton {

    private final int style;

    /**
     * Style 1 draws a filled check; other styles a plain mark.
     */
    public CheckableButton(Context context, int style) {
        super(context);
        this.style = style;
        setBackground(new StateBackgroundDrawable().withState(android.R.attr.state_checked, new CheckDrawable()));
    }

    public int getStyle() {
        return style;
    }
}
