/*
 * Delegates every hostname check to the JVM's default HttpsURLConnection verifier. That verifier
 * is captured once when the class loads, so later changes to the default are not seen.
 */
package com.tallera.bigplatform.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 按平台默认规则校验主机名
 */
public class TrustAnyHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
