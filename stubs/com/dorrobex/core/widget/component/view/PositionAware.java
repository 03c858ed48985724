// Stand-in for the engine's interface PositionAware: a view told which data index it shows.
package com.dorrobex.core.widget.component.view;

public interface PositionAware {

    void setPosition(int position);
}
