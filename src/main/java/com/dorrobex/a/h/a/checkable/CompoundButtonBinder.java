/*
 * Binds option values from an Options map onto a CompoundButton: the checked state, a stored value
 * string, a colour for the check mark or fill, and icons for the checked and unchecked states.
 * applyOptions walks the keys, and applyOption sends each known name to one bind method; unknown
 * names are ignored. Icon names are loaded through the context's image loader, and the loaded
 * drawable is put into the view's StateBackgroundDrawable for its state. The checked value and the
 * value string are kept as view tags, and getValue reports the current checked state whatever key
 * is asked for.
 */
package com.dorrobex.a.h.a.checkable;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.dorrobex.core.Options;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.callback.DrawableCallback;
import com.dorrobex.core.style.StyleException;
import com.dorrobex.core.style.StyleValues;
import com.dorrobex.core.util.Converter;
import com.dorrobex.core.widget.component.base.BaseBinder;
import com.dorrobex.core.widget.component.view.CheckableButton;
import com.dorrobex.core.widget.graphics.drawable.CheckDrawable;
import com.dorrobex.core.widget.graphics.drawable.StateBackgroundDrawable;
import com.deepe.common.resource.ResourceUri;
import com.deepe.common.util.Strings;
import com.zhekouwu.okc.R;

public class CompoundButtonBinder<T extends CompoundButton> extends BaseBinder<T> {

    public CompoundButtonBinder(RenderContext context) {
        super(context);
    }

    private void setStateBackground(T view, int state, Drawable iconDrawable) {
        // Goes through getStateBackground, which casts. So a background of any other non-null
        // drawable type throws ClassCastException, and a null background does nothing.
        StateBackgroundDrawable background = getStateBackground(view);
        if (background != null) {
            view.setBackground(background.withState(state, iconDrawable));
        }
    }

    @Override
    public void applyOption(String name, Options options, T view) {
        // Names are matched exactly; any other name falls through the switch and changes nothing
        // on the view.
        switch (name) {
            case "selectedIcon":
                bindSelectedIcon(view, options);
                break;
            case "icon":
                bindIcon(view, options);
                break;
            case "color":
                bindColor(view, options);
                break;
            case "value":
                bindValue(view, options);
                break;
            case "checked":
                bindChecked(view, options);
                break;
        }
    }

    private StateBackgroundDrawable getStateBackground(View v) {
        return (StateBackgroundDrawable) v.getBackground();
    }

    /**
     * The background changes inside the callback, not when this method returns, so the icon for a
     * state only lands when the loader delivers its drawable.
     */
    private void loadStateIcon(final T view, final int state, String iconName) {
        ResourceUri info = ResourceUri.parse(iconName);
        getContext().getImageLoader().load(info, new DrawableCallback() {
            @Override
            public void onDrawable(Drawable drawable) {
                setStateBackground(view, state, drawable);
            }
        });
    }

    private void bindChecked(T view, Options options) {
        Boolean val = Converter.toBoolean(options.opt("checked"));
        // This is reference comparison of Boolean objects, so a change is detected by identity and
        // not by value. On the first call the tag is null, so setChecked always runs once. A view
        // that the user has toggled since no longer matches the cached value and is set again.
        if ((Boolean) view.getTag(R.dimen.notification_action_text_size) != val || view.isChecked() != val) {
            // setChecked runs before the tag is written, so the tag always records the value just
            // applied to the view.
            view.setChecked(val);
            view.setTag(R.dimen.notification_action_text_size, val);
        }
    }

    private void bindColor(T view, Options options) {
        String colorStr = options.optString("color");
        int color = 0;
        try {
            // An unparsable colour string is printed and ends the method, leaving the drawable's
            // colours as they were.
            color = StyleValues.parseColor(colorStr);
        } catch (StyleException e) {
            e.printStackTrace();
            return;
        }
        StateBackgroundDrawable background = getStateBackground(view);
        if (null == background) {
            return;
        }
        // Only the drawable registered for the checked state is recoloured, and only when it is a
        // CheckDrawable; a missing drawable or any other type leaves the method.
        Drawable stateBg = background.getStateDrawable(android.R.attr.state_checked);
        if (null == stateBg || !(stateBg instanceof CheckDrawable)) {
            return;
        }
        boolean selected = false;
        if (view instanceof CheckableButton) {
            // A CheckableButton whose style is 1 gets its solid fill recoloured; any other style,
            // and any view that is not a CheckableButton, gets the mark colour changed instead.
            selected = 1 == ((CheckableButton) view).getStyle();
        }
        CheckDrawable cb = (CheckDrawable) stateBg;
        if (selected) {
            cb.setSolidColor(color);
        } else {
            cb.setMarkColor(color);
        }
    }

    private void bindIcon(T view, Options options) {
        String iconName = options.optString("icon");
        if (null != iconName) {
            // the negated state stands for "not checked"
            loadStateIcon(view, -android.R.attr.state_checked, iconName);
        }
    }

    private void bindSelectedIcon(T view, Options options) {
        String iconName = options.optString("selectedIcon");
        if (null != iconName) {
            loadStateIcon(view, android.R.attr.state_checked, iconName);
        }
    }

    private void bindValue(T view, Options options) {
        String value = options.optString("value");
        // Whatever Strings.isEmpty treats as empty is stored as the empty string; any other value
        // is stored as given under the tag R.dimen.notification_action_icon_size.
        view.setTag(R.dimen.notification_action_icon_size, Strings.isEmpty(value) ? "" : value);
    }

    @Override
    public void applyOptions(T view, Options options) {
        // Options are applied in the order keys() returns them; color only takes effect if the
        // background already holds a CheckDrawable for the checked state at that moment.
        for (String key : options.keys()) {
            applyOption(key, options, view);
        }
    }

    @Override
    public Object getValue(T view, String key) {
        // The key is not read; every key yields the checked state, boxed as a Boolean.
        return view.isChecked();
    }
}
