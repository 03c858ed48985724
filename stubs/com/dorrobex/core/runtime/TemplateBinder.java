// Stand-in for the engine's class TemplateBinder: the templates that the host defines by name.
package com.dorrobex.core.runtime;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RenderContext;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class TemplateBinder {

    private final RenderContext context;
    private final Map<String, Supplier<? extends View>> makers = new HashMap<String, Supplier<? extends View>>();
    private final Map<String, BiConsumer<View, Object>> fillers = new HashMap<String, BiConsumer<View, Object>>();
    private int instances;

    public TemplateBinder(RenderContext context) {
        this.context = context;
    }

    /**
     * For the host: a template makes a PositionAware view and fills it with an item.
     */
    public void define(String name, Supplier<? extends View> maker, BiConsumer<View, Object> filler) {
        makers.put(name, maker);
        fillers.put(name, filler);
    }

    /**
     * Makes an instance of the template, registers it under a new id and returns the id; null when
     * there is no such template.
     */
    public String resolveTemplate(String name, Object item, int position) {
        Supplier<? extends View> maker = makers.get(name);
        if (null == maker) {
            return null;
        }
        View view = maker.get();
        if (null == view.getLayoutParams()) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String id = name + "#" + (++instances);
        context.getViewManager().register(id, view);
        return id;
    }

    public void bind(String id, String name, Object item, int position) {
        View view = context.getViewManager().findView(id, View.class);
        if (null != view) {
            fillers.get(name).accept(view, item);
        }
    }
}
