// Stand-in for the engine's class StyleException.
package com.dorrobex.core.style;

public class StyleException extends Exception {

    public StyleException(String message) {
        super(message);
    }
}
