// Stand-in for the engine's interface DrawableCallback.
package com.dorrobex.core.callback;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    void onDrawable(Drawable drawable);
}
