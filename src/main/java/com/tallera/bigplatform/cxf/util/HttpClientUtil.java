/*
 * Sends one JSON POST and reads the whole reply as text. Each call opens a new default client and
 * closes both the response and the client before returning.
 */
package com.tallera.bigplatform.cxf.util;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * http请求
 */
public final class HttpClientUtil {

    private HttpClientUtil() {
    }

    /**
     * 以json请求体POST，超时均为毫秒，返回响应文本（utf-8）
     */
    public static String doPostJson(String url, String json, int connectTimeout, int connectionRequestTimeout,
                                    int socketTimeout) throws Exception {
        // In HttpClient 4, a timeout of 0 means no limit and a negative value means the system
        // default.
        RequestConfig config = RequestConfig.custom().setConnectTimeout(connectTimeout)
                .setConnectionRequestTimeout(connectionRequestTimeout).setSocketTimeout(socketTimeout).build();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setConfig(config);
        // APPLICATION_JSON declares UTF-8, so the body is sent as UTF-8.
        httpPost.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse response = httpClient.execute(httpPost)) {
            // utf-8 applies only when the response's content type names no charset of its own.
            return EntityUtils.toString(response.getEntity(), "utf-8");
        }
    }
}
