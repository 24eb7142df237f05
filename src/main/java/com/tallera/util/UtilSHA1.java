/*
 * Signs and verifies text with SHA1withRSA using keys read from files: a PKCS#12 store for signing
 * and an X.509 certificate for verifying. Text is signed as UTF-8 bytes, and signatures travel as
 * standard Base64.
 */
package com.tallera.util;

import cn.hutool.crypto.KeyUtil;
import cn.hutool.crypto.asymmetric.Sign;
import cn.hutool.crypto.asymmetric.SignAlgorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Base64;

/**
 * SHA1withRSA签名与验签（签名为Base64）
 */
public final class UtilSHA1 {

    private UtilSHA1() {
    }

    /**
     * 以PFX证书文件pfxPath（口令password）的私钥对data签名
     */
    public static String fileSignMessage(String data, String pfxPath, String password) throws Exception {
        KeyStore keyStore = KeyUtil.readPKCS12KeyStore(new File(pfxPath), password.toCharArray());
        // Takes the first alias in the store and uses the store password as the key password too.
        PrivateKey key = (PrivateKey) keyStore.getKey(keyStore.aliases().nextElement(), password.toCharArray());
        return Base64.getEncoder().encodeToString(
                new Sign(SignAlgorithm.SHA1withRSA, key, null).sign(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 以X.509证书文件crtPath的公钥验证data的签名sign
     */
    public static boolean verifySign(String data, String sign, String crtPath) throws Exception {
        try (InputStream in = new FileInputStream(crtPath)) {
            // sign must be standard Base64, otherwise the decoder throws IllegalArgumentException
            // before any check; the certificate stream is closed either way.
            return new Sign(SignAlgorithm.SHA1withRSA, null, KeyUtil.readX509Certificate(in).getPublicKey())
                    .verify(data.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(sign));
        }
    }
}
