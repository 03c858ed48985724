// Stand-in for the engine's class ScrollContainer: a frame with a refresh header above its content
// and a load-more footer below it.
package com.dorrobex.core.widget.component.scroll;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RenderContext;

public abstract class ScrollContainer extends ScrollFrame {

    private final RenderContext.Style style;
    private RefreshHeader refreshHeader;
    private RefreshIndicator refreshFooter;
    private boolean autoScroll;
    private boolean smoothScrolling;
    private boolean refreshing;
    private boolean loadingMore;

    public ScrollContainer(RenderContext context) {
        super(context);
        style = context.getStyle();
    }

    public RenderContext.Style getStyle() {
        return style;
    }

    public boolean isHorizontal() {
        return style.isHorizontal();
    }

    public void setRefreshHeader(RefreshHeader header) {
        refreshHeader = header;
        addView(header, 0);
    }

    public void setRefreshFooter(RefreshIndicator footer) {
        refreshFooter = footer;
        addView(footer, getChildCount());
    }

    /**
     * With auto scroll, the container scrolls to show an indicator while it runs.
     */
    public void setAutoScrollEnabled(boolean enabled) {
        autoScroll = enabled;
    }

    public void setSmoothScrolling(boolean enabled) {
        smoothScrolling = enabled;
    }

    /**
     * Moves the content away from the start edge.
     */
    public void setOffset(int offset) {
        if (isHorizontal()) {
            setPadding(offset, 0, 0, 0);
        } else {
            setPadding(0, offset, 0, 0);
        }
    }

    public void setChildrenEnabled(boolean enabled) {
        setEnabled(this, enabled);
    }

    private static void setEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabled((ViewGroup) child, enabled);
            }
        }
    }

    public boolean canReturnToTop() {
        return !isAtTop();
    }

    public void startRefresh() {
        if (null != refreshHeader && !refreshing && isAtTop()) {
            refreshing = true;
            reveal(-refreshHeader.getHeight());
            onRefreshStarted();
        }
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            reveal(0);
            onRefreshFinished();
        }
    }

    public void startLoadMore() {
        if (null != refreshFooter && !loadingMore && isAtBottom()) {
            loadingMore = true;
            reveal(refreshFooter.getHeight());
            onLoadMoreStarted();
        }
    }

    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            reveal(0);
            onLoadMoreFinished();
        }
    }

    private void reveal(int offset) {
        onRefreshOffset(offset);
        if (autoScroll) {
            ObjectAnimator.ofInt(this, isHorizontal() ? "scrollX" : "scrollY", offset).setDuration(smoothScrolling ? 250 : 0).start();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // the delta along the container's axis goes second
        int along = isHorizontal() ? l - oldl : t - oldt;
        int across = isHorizontal() ? t - oldt : l - oldl;
        if ((isHorizontal() ? l : t) < 0) {
            onContentOverScrolled(across, along);
        } else {
            onContentScrolled(across, along);
        }
    }

    public abstract void onRefreshOffset(int offset);

    protected abstract void onContentScrolled(int dx, int dy);

    protected abstract void onContentOverScrolled(int dx, int dy);

    protected abstract void onRefreshStarted();

    protected abstract void onRefreshFinished();

    protected abstract void onLoadMoreStarted();

    protected abstract void onLoadMoreFinished();

    protected abstract boolean isAtTop();

    protected abstract boolean isAtBottom();
}
