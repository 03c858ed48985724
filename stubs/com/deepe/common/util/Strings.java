// Stand-in for the engine's support library class Strings.
package com.deepe.common.util;

public final class Strings {

    public static boolean isEmpty(CharSequence text) {
        return null == text || 0 == text.length();
    }

    /**
     * The string's hash with the sign bit cleared, so hashes never collide with negative values.
     */
    public static int hash(Object value) {
        return null == value ? 0 : value.toString().hashCode() & Integer.MAX_VALUE;
    }
}
