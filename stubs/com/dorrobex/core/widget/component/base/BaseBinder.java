// Stand-in for the engine's class BaseBinder: applies script options onto a view.
package com.dorrobex.core.widget.component.base;

import android.view.View;

import com.dorrobex.core.Options;
import com.dorrobex.core.RenderContext;

public abstract class BaseBinder<T extends View> {

    private final RenderContext context;

    public BaseBinder(RenderContext context) {
        this.context = context;
    }

    public RenderContext getContext() {
        return context;
    }

    public abstract void applyOption(String name, Options options, T view);

    public abstract void applyOptions(T view, Options options);

    public abstract Object getValue(T view, String key);
}
