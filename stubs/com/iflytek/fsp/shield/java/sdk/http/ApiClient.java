/* Stand-in for the iFlytek API-gateway SDK, called members only (see http/BaseApp). */
package com.iflytek.fsp.shield.java.sdk.http;

import java.net.http.HttpClient;
import java.time.Duration;

/** holds the HTTP client the app sends its requests with */
public class ApiClient {

    private HttpClient httpClient;

    public void init() {
        httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    }

    HttpClient httpClient() {
        return httpClient;
    }
}
