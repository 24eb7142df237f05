/* Stand-in for the iFlytek API-gateway SDK, called members only (see http/BaseApp). */
package com.iflytek.fsp.shield.java.sdk.enums;

/** HTTP method of an API request */
public enum Method {
    POST
}
