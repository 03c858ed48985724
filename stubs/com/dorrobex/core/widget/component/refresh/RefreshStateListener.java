// Stand-in for the engine's interface RefreshStateListener.
package com.dorrobex.core.widget.component.refresh;

public interface RefreshStateListener {

    void onRefreshStarted();

    void onRefreshFinished();

    void onLoadMoreStarted();

    void onLoadMoreFinished();
}
