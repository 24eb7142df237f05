/*
 * HashMap whose put upper-cases every non-null key's toString using the English locale, so
 * "user_id" is stored as "USER_ID".
 */
package com.tallera.extend.mybatis;

import java.util.HashMap;
import java.util.Locale;

public class UMap extends HashMap {
    private static final long serialVersionUID = 6252595883420604158L;

    public Object put(Object key, Object value) {
        if (null != key) {
            key = key.toString().toUpperCase(Locale.ENGLISH);
        }
        return super.put(key, value);
    }

    public String toString() {
        return super.toString();
    }
}
