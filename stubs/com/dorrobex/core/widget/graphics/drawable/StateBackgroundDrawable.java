// Stand-in for the engine's class StateBackgroundDrawable: one layer per view state.
package com.dorrobex.core.widget.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws the first layer whose state matches the view's; a negative state means "not".
 */
public class StateBackgroundDrawable extends Drawable {

    private final Map<Integer, Drawable> layers = new LinkedHashMap<Integer, Drawable>();

    /**
     * Returns a new drawable with the layer for that state replaced.
     */
    public StateBackgroundDrawable withState(int state, Drawable drawable) {
        StateBackgroundDrawable copy = new StateBackgroundDrawable();
        copy.layers.putAll(layers);
        copy.layers.put(state, drawable);
        return copy;
    }

    public Drawable getStateDrawable(int state) {
        return layers.get(state);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Map.Entry<Integer, Drawable> layer : layers.entrySet()) {
            if (StateSet.stateSetMatches(new int[]{layer.getKey()}, getState())) {
                layer.getValue().setBounds(getBounds());
                layer.getValue().draw(canvas);
                return;
            }
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
