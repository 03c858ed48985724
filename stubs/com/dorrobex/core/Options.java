// Stand-in for the engine's class Options: the ordered key/value map that scripts hand over.
package com.dorrobex.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Options {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public static Options copy(Options options) {
        Options copy = new Options();
        copy.values.putAll(options.values);
        return copy;
    }

    public Options put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object opt(String key) {
        return values.get(key);
    }

    public String optString(String key) {
        Object value = opt(key);
        return null != value ? value.toString() : null;
    }

    public Float optFloat(String key) {
        Object value = opt(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Set<String> keys() {
        return values.keySet();
    }
}
