package com.dorrobex.a.h.a.listview;

/**
 * Reserved view types for headers and footers. Cell types are Strings.hash values, which are never
 * negative, so the reserved types start at Integer.MIN_VALUE and encode the adapter position.
 */
final class FixedViewTypes {

    final static int first = Integer.MIN_VALUE;

    static boolean isFixed(int viewType) {
        return viewType < 0;
    }

    static int fromPosition(int position) {
        // Position 2 gives Integer.MIN_VALUE + 2, which stays negative for any non-negative
        // position.
        return first + position;
    }

    static int toPosition(int viewType) {
        return viewType - first;
    }
}
