/*
 * Hashes bytes with SHA-256 and renders the 32-byte digest as 64 lowercase hex characters.
 */
package com.tallera.bigplatform.cxf.util;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;

/**
 * 摘要
 */
public final class Encrypt {

    private Encrypt() {
    }

    /**
     * SHA-256摘要，小写十六进制
     */
    public static String encodeSHA256(byte[] data) throws Exception {
        return Hex.encodeHexString(MessageDigest.getInstance("SHA-256").digest(data));
    }
}
