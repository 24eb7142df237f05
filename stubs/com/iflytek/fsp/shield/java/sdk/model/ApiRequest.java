/* Stand-in for the iFlytek API-gateway SDK, called members only (see http/BaseApp). */
package com.iflytek.fsp.shield.java.sdk.model;

import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.enums.ParamPosition;

import java.util.LinkedHashMap;
import java.util.Map;

/** one API call: scheme (HTTP or HTTPS), method, path and parameters */
public class ApiRequest {

    private final String scheme;
    private final Method method;
    private final String path;
    private final Map<String, String> form = new LinkedHashMap<>();

    public ApiRequest(String scheme, Method method, String path, int authType, String apiId) {
        this.scheme = scheme;
        this.method = method;
        this.path = path;
    }

    /** adds a parameter; FORM is the only position the program uses */
    public void addParam(String name, String value, ParamPosition position, boolean required) {
        form.put(name, value);
    }

    public String getScheme() {
        return scheme;
    }

    public Method getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getForm() {
        return form;
    }
}
