/*
 * Stand-in for the UnionPay online-payment SDK (com.unionpay.acp.sdk, not served by a public registry), called members
 * only: signs and checks messages (field "signature": HMAC-SHA256, Base64, over the other non-null fields sorted by
 * name as k=v&, under the key CertUtil loaded) and writes the page that posts a signed request to the gateway.
 */
package com.unionpay.acp.sdk;

import cn.hutool.crypto.digest.HMac;
import cn.hutool.crypto.digest.HmacAlgorithm;
import cn.hutool.http.HtmlUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class AcpService {

    private static final String SIGNATURE = "signature";

    private AcpService() {
    }

    /** a copy of data with its signature */
    public static Map<String, String> sign(Map<String, String> data, String encoding) {
        Map<String, String> signed = new HashMap<>(data);
        signed.put(SIGNATURE, signature(data, encoding));
        return signed;
    }

    /** whether data carries the signature of its other fields */
    public static boolean validate(Map<String, String> data, String encoding) {
        return data.get(SIGNATURE) != null && data.get(SIGNATURE).equals(signature(data, encoding));
    }

    /** an HTML page whose form posts data to url as soon as it is loaded */
    public static String createAutoFormHtml(String url, Map<String, String> data, String encoding) {
        StringBuilder html = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=")
                .append(encoding).append("\"/></head><body onload=\"document.forms[0].submit()\"><form action=\"")
                .append(url).append("\" method=\"post\">");
        data.forEach((name, value) -> html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                .append(HtmlUtil.escape(value)).append("\"/>"));
        return html.append("</form></body></html>").toString();
    }

    private static String signature(Map<String, String> data, String encoding) {
        StringBuilder content = new StringBuilder();
        new TreeMap<>(data).forEach((name, value) -> {
            if (!SIGNATURE.equals(name) && value != null) {
                content.append(name).append('=').append(value).append('&');
            }
        });
        return new HMac(HmacAlgorithm.HmacSHA256, CertUtil.signKey()).digestBase64(content.toString(),
                Charset.forName(encoding), false);
    }
}
