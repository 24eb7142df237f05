/*
 * Stand-in for the UnionPay online-payment SDK (com.unionpay.acp.sdk, a vendor download that no public registry serves),
 * called members only: the SDK settings, read from acp_sdk.properties on the classpath.
 */
package com.unionpay.acp.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class SDKConfig {

    private static final SDKConfig CONFIG = new SDKConfig();

    private final Properties properties = new Properties();

    private SDKConfig() {
    }

    public static SDKConfig getConfig() {
        return CONFIG;
    }

    /** reads acp_sdk.properties from the classpath */
    public void loadPropertiesFromSrc() {
        try (InputStream in = SDKConfig.class.getClassLoader().getResourceAsStream("acp_sdk.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getVersion() {
        return properties.getProperty("acpsdk.version");
    }

    public String getSignMethod() {
        return properties.getProperty("acpsdk.signMethod");
    }

    public String getMerchantNumber() {
        return properties.getProperty("acpsdk.merchantNumber");
    }

    public String getFrontUrl() {
        return properties.getProperty("acpsdk.frontUrl");
    }

    public String getBackUrl() {
        return properties.getProperty("acpsdk.backUrl");
    }

    public String getFrontRequestUrl() {
        return properties.getProperty("acpsdk.frontRequestUrl");
    }

    /**
     * Only this stub reads a shared signing key; the public SDK signs with a certificate named in
     * its settings instead.
     */
    String getSignKey() {
        return properties.getProperty("acpsdk.signKey");
    }
}
