/*
 * Request wrapper that strips deny-listed keywords from each parameter value read through
 * getParameter, getParameterValues or getParameterMap. init must be called before parameters are
 * read; until then the deny list is empty and values pass through. Matching is literal text and
 * ignores case, and allow entries remove matching deny entries, also ignoring case.
 */
package com.tallera.extend.servlet;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 过滤请求参数：删去deny中的关键字（不区分大小写），allow中列出的关键字不删
 */
public class XssHttpServletRequestWrapper extends HttpServletRequestWrapper {

    private String[] keyWordsDeny = new String[0];

    public XssHttpServletRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    public void init(String[] allow, String[] deny) {
        // With deny {script, alert} and allow {ALERT}, only script is left to strip.
        this.keyWordsDeny = ArrayUtil.filter(deny, keyWord -> !ArrayUtil.containsIgnoreCase(allow, keyWord));
    }

    private String clean(String value) {
        if (value == null) {
            return null;
        }
        String previous;
        // Passes repeat until one changes nothing, so keywords rebuilt by a removal are removed
        // too. With deny script, "scrscriptipt" becomes "script" after the first pass and "" after
        // the second, and the third pass ends the loop.
        do {
            previous = value;
            for (String keyWord : keyWordsDeny) {
                // Pattern.quote makes characters such as . or * in a keyword match literally.
                value = ReUtil.replaceAll(value, Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE), "");
            }
        } while (!value.equals(previous));
        return value;
    }

    private String[] clean(String[] values) {
        if (values == null) {
            return null;
        }
        String[] cleaned = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            cleaned[i] = clean(values[i]);
        }
        return cleaned;
    }

    @Override
    public String getParameter(String name) {
        return clean(super.getParameter(name));
    }

    @Override
    public String[] getParameterValues(String name) {
        return clean(super.getParameterValues(name));
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        // A new LinkedHashMap is built on each call, keeping the underlying order, so changes to
        // the returned map do not reach the request.
        Map<String, String[]> cleaned = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> entry : super.getParameterMap().entrySet()) {
            cleaned.put(entry.getKey(), clean(entry.getValue()));
        }
        return cleaned;
    }
}
