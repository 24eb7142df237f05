/*
 * Stand-in for the UnionPay online-payment SDK (com.unionpay.acp.sdk, not served by a public registry): loads the signing
 * key. The stand-in signs with a key of its own (acpsdk.signKey in acp_sdk.properties), not UnionPay's certificates.
 */
package com.unionpay.acp.sdk;

import java.nio.charset.StandardCharsets;

public class CertUtil {

    private static volatile byte[] signKey;

    /** loads the signing key from the SDK settings (SDKConfig.loadPropertiesFromSrc first) */
    public CertUtil() {
        signKey = SDKConfig.getConfig().getSignKey().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] signKey() {
        return signKey;
    }
}
