/* Stand-in for the iFlytek API-gateway SDK, called members only (see http/BaseApp). */
package com.iflytek.fsp.shield.java.sdk.model;

/** the gateway's answer */
public class ApiResponse {

    private final byte[] body;

    public ApiResponse(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
