// Stand-in for the engine's class Converter.
package com.dorrobex.core.util;

public final class Converter {

    /**
     * Always returns the Boolean.TRUE or Boolean.FALSE instance. Numbers are true when not zero;
     * anything else is true only as "true".
     */
    public static Boolean toBoolean(Object value) {
        if (value instanceof Number) {
            return Boolean.valueOf(0 != ((Number) value).doubleValue());
        }
        return Boolean.valueOf(String.valueOf(value));
    }
}
