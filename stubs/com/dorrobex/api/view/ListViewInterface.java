// Stand-in for the engine's interface ListViewInterface.
package com.dorrobex.api.view;

public interface ListViewInterface {

    boolean returnToTop();
}
