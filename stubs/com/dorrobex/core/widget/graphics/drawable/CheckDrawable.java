// Stand-in for the engine's class CheckDrawable: a check mark over a solid fill.
package com.dorrobex.core.widget.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CheckDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int markColor = Color.BLACK;
    private int solidColor = Color.TRANSPARENT;

    public void setMarkColor(int color) {
        markColor = color;
        invalidateSelf();
    }

    public void setSolidColor(int color) {
        solidColor = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);
        canvas.drawRect(bounds, paint);
        Path mark = new Path();
        mark.moveTo(bounds.left + bounds.width() * 0.2f, bounds.top + bounds.height() * 0.5f);
        mark.lineTo(bounds.left + bounds.width() * 0.4f, bounds.top + bounds.height() * 0.7f);
        mark.lineTo(bounds.left + bounds.width() * 0.8f, bounds.top + bounds.height() * 0.3f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bounds.height() / 8f);
        paint.setColor(markColor);
        canvas.drawPath(mark, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
