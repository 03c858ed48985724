// Stand-in for the engine's class RenderContext: what the engine hands each component.
package com.dorrobex.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.deepe.common.resource.ResourceUri;
import com.dorrobex.core.callback.DrawableCallback;
import com.dorrobex.core.runtime.LogMessage;
import com.dorrobex.core.runtime.TemplateBinder;

import java.util.HashMap;
import java.util.Map;

public class RenderContext extends ContextWrapper {

    private final ImageLoader imageLoader = new ImageLoader();
    private final Console console = new Console();
    private final ViewManager viewManager = new ViewManager();
    private final Style style = new Style();

    public RenderContext(Context base) {
        super(base);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Console getConsole() {
        return console;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    /**
     * The style the engine gives the next component; the host sets its fields.
     */
    public Style getStyle() {
        return style;
    }

    public class ImageLoader {

        /**
         * Decodes the file and delivers the drawable on the main thread; nothing when it cannot be
         * read.
         */
        public void load(ResourceUri uri, final DrawableCallback callback) {
            final Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            if (null != bitmap) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDrawable(new BitmapDrawable(getResources(), bitmap));
                    }
                });
            }
        }
    }

    public static class Console {

        public void report(LogMessage message) {
            Log.e("console", message.text);
        }
    }

    public class ViewManager {

        private final Map<String, View> views = new HashMap<String, View>();
        private final Map<View, TemplateBinder> binders = new HashMap<View, TemplateBinder>();

        public <T> T findView(String name, Class<T> type) {
            View view = views.get(name);
            return type.isInstance(view) ? type.cast(view) : null;
        }

        public void register(String name, View view) {
            views.put(name, view);
        }

        /**
         * The templates that the host defines for one component.
         */
        public TemplateBinder getTemplateBinder(View host) {
            TemplateBinder binder = binders.get(host);
            if (null == binder) {
                binder = new TemplateBinder(RenderContext.this);
                binders.put(host, binder);
            }
            return binder;
        }
    }

    public static class Style {

        public int overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS;
        public int itemSpacing;
        public boolean horizontal;

        public int getOverScrollMode() {
            return overScrollMode;
        }

        public int getItemSpacing() {
            return itemSpacing;
        }

        public boolean isHorizontal() {
            return horizontal;
        }
    }
}
