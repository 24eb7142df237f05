/*
 * Wraps the JDK's standard Base64 encoder behind an instance factory; instances hold no state.
 */
package com.tallera.bigplatform.cxf.util;

/**
 * Base64编码（标准字母表，不换行）
 */
public final class Base64 {

    private Base64() {
    }

    public static Base64 createBase64() {
        return new Base64();
    }

    public String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
