/*
 * Null-tolerant emptiness checks: null counts as empty for collections and strings, and a string
 * of only spaces is not empty.
 */
package com.drarifen.customlibrary.util;

import java.util.Collection;

public class VertifyUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
