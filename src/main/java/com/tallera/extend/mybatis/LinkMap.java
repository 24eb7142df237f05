/*
 * LinkedHashMap variant of the lower-casing map. Non-null keys are stored as lower-case
 * English-locale Strings, and insertion order is kept.
 */
package com.tallera.extend.mybatis;

import java.util.LinkedHashMap;
import java.util.Locale;

public class LinkMap extends LinkedHashMap {
    private static final long serialVersionUID = 6252595883420604158L;

    public Object put(Object key, Object value) {
        if (null != key) {
            key = key.toString().toLowerCase(Locale.ENGLISH);
        }
        return super.put(key, value);
    }

    public String toString() {
        return super.toString();
    }
}
