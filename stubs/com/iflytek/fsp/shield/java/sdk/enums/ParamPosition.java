/* Stand-in for the iFlytek API-gateway SDK, called members only (see http/BaseApp). */
package com.iflytek.fsp.shield.java.sdk.enums;

/** where a parameter travels: in the form body */
public enum ParamPosition {
    FORM
}
