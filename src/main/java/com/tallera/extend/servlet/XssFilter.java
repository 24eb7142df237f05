/*
 * Servlet filter that passes a request straight down the chain when its URI exactly equals one of
 * the excluded pages. Every other request is wrapped in an XssHttpServletRequestWrapper
 * initialised with the allow and deny keyword lists. All three lists come from the init parameters
 * excludedPages, allow and deny, split on commas or semicolons. When a parameter is absent or
 * empty, its list is an empty array. init must therefore run before doFilter.
 */
package com.tallera.extend.servlet;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StringUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class XssFilter implements Filter {
    private static final String PARAM_NAME_EXCLUDED_PAGES = "excludedPages";
    private static final String PARAM_NAME_ALLOW = "allow";
    private static final String PARAM_NAME_DENY = "deny";
    private String[] excludedPages;

    private String[] keyWordsDeny;

    private String[] keyWordsAllow;

    public void init(FilterConfig filterConfig) throws ServletException {
        init_excludedPages(filterConfig);
        init_allow(filterConfig);
        init_deny(filterConfig);
    }

    private void init_excludedPages(FilterConfig filterConfig) {
        String param_excludePages = filterConfig.getInitParameter(PARAM_NAME_EXCLUDED_PAGES);

        if (StringUtil.isEmpty(param_excludePages)) {
            // An empty array rather than null lets indexOf simply find no match.
            this.excludedPages = new String[0];
        } else {
            this.excludedPages = StringUtil.tokenizeToStringArray(param_excludePages, ",;");
        }
    }

    private void init_allow(FilterConfig filterConfig) {
        String param_allow = filterConfig.getInitParameter(PARAM_NAME_ALLOW);
        if (StringUtil.isEmpty(param_allow)) {
            this.keyWordsAllow = new String[0];
            return;
        }
        this.keyWordsAllow = StringUtil.tokenizeToStringArray(param_allow, ",;");
    }

    private void init_deny(FilterConfig filterConfig) {
        String param_deny = filterConfig.getInitParameter(PARAM_NAME_DENY);
        if (StringUtil.isEmpty(param_deny)) {
            this.keyWordsDeny = new String[0];
            return;
        }
        this.keyWordsDeny = StringUtil.tokenizeToStringArray(param_deny, ",;");
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest hreq = (HttpServletRequest) request;

        String uri = hreq.getRequestURI();
        // getRequestURI includes the context path and excludes the query string, so a page must be
        // listed as, for example, "/app/login", not "login" or "/app/login?x=1".
        if (ArrayUtil.indexOf(this.excludedPages, uri) > -1) {
            chain.doFilter(request, response);
        } else {
            // A new wrapper is built for every request that is not excluded.
            chain.doFilter(constructXssHttpServletRequest(hreq), response);
        }
    }

    private ServletRequest constructXssHttpServletRequest(HttpServletRequest hreq) {
        XssHttpServletRequestWrapper xssHttpServletRequestWrapper =
                new XssHttpServletRequestWrapper(hreq);
        // Both arrays are shared across requests; the wrapper receives the allow list first and
        // the deny list second.
        xssHttpServletRequestWrapper.init(this.keyWordsAllow, this.keyWordsDeny);
        return xssHttpServletRequestWrapper;
    }
}
