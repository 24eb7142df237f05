/*
 * Stand-in for the iFlytek API-gateway ("shield") Java SDK, which no public registry serves: only the members
 * ShieldAsyncApp_ObtainNumber_Zww calls. BaseApp.syncInvoke sends the request over plain HTTP(S) to
 * host:port+path with its parameters; the gateway's own signing and token exchange are not reproduced.
 */
package com.iflytek.fsp.shield.java.sdk.http;

import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/** base of an app of the gateway: its settings and the synchronous call */
public class BaseApp {

    protected ApiClient apiClient;
    protected String appId;
    protected String appSecret;
    protected String host;
    protected int httpPort;
    protected int httpsPort;
    protected String stage;
    protected String publicKey;
    protected String equipmentNo;
    protected String signStrategyUrl;
    protected String tokenUrl;
    protected boolean icloudlockEnabled;

    public ApiResponse syncInvoke(ApiRequest request) {
        boolean https = "HTTPS".equalsIgnoreCase(request.getScheme());
        URI uri = URI.create((https ? "https://" : "http://") + host + ":" + (https ? httpsPort : httpPort)
                + request.getPath());
        String form = request.getForm().entrySet().stream().map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)
                + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
        HttpRequest httpRequest = HttpRequest.newBuilder(uri)
                .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .method(request.getMethod().name(), HttpRequest.BodyPublishers.ofString(form)).build();
        try {
            return new ApiResponse(apiClient.httpClient().send(httpRequest, HttpResponse.BodyHandlers.ofByteArray()).body());
        } catch (Exception e) {
            throw new IllegalStateException("call to " + uri + " failed", e);
        }
    }
}
