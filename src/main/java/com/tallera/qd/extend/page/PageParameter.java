/*
 * Holds the numbers for one page of a query result, plus static helpers that build them from
 * request parameters and run a paged query. The derived values are recomputed by their getters
 * from currentPage, pageSize and totalCount and written back into their fields, so a value given
 * to one of their setters lasts only until that getter runs. These are the start and end rows, the
 * previous, next and total pages, and the clamped current page. paginate runs a count statement,
 * builds a PageParameter from the "page" and "rows" entries, and then runs the list statement with
 * it unless the count is zero.
 */
package com.tallera.qd.extend.page;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.map.MapBuilder;
import cn.hutool.core.map.MapUtil;

import com.tallera.qd.XMLServiceFactory;
import com.tallera.qd.service.IBaseService;
import com.tallera.util.SpringBeanFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 自定义分页参数
 */
public class PageParameter {
    /**
     * 页面容量
     */
    private int pageSize;
    /**
     * 当前页编号
     */
    private int currentPage;
    /**
     * 上一页编号
     */
    private int prePage;
    /**
     * 下一页编号
     */
    private int nextPage;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 总记录数
     */
    private int totalCount;
    /**
     * 起始行数
     */
    private int startIndex;
    /**
     * 结束行数
     */
    private int endIndex;

    /**
     * Reads the "pageCount" property of the "serviceFactory" bean, or returns 15 when no such bean
     * is found; a property that is not a whole number makes parseInt throw NumberFormatException.
     */
    public final static int DEFAULT_PAGE_SIZE() {
        XMLServiceFactory sf = SpringBeanFactory.getBean("serviceFactory", XMLServiceFactory.class);
        if (null == sf) {
            return 15;
        }
        return Integer.parseInt(sf.getDefaultProperty("pageCount"));
    }

    /**
     * Zero-based offset of the page's first row, taken from the raw currentPage without clamping:
     * page 3 with pageSize 15 gives (3 - 1) * 15 = 30.
     */
    public int getStartIndex() {
        startIndex = (currentPage - 1) * pageSize;
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Offset just past the page's last row: page 3 with pageSize 15 gives 45, so rows 30 to 44
     * belong to the page.
     */
    public int getEndIndex() {
        endIndex = currentPage * pageSize;
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public PageParameter() {
    }

    public PageParameter(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        getStartIndex();
        getNextPage();
    }

    /**
     * Clamps and stores currentPage into 1..totalPage, calling getTotalPage first so the upper
     * bound is fresh; with totalCount 0 that bound is 0, so the result is 0 even after the first
     * check raised it to 1.
     */
    public int getCurrentPage() {
        if (currentPage < 1)
            currentPage = 1;
        if (currentPage > getTotalPage())
            currentPage = totalPage;
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Uses the stored currentPage, not the clamped getter, and stays on the current page at the
     * start: currentPage 1 gives 1, currentPage 4 gives 3.
     */
    public int getPrePage() {
        prePage = currentPage - 1;
        if (prePage < 1)
            prePage = currentPage;
        return prePage;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    /**
     * Compares against the stored totalPage field without recomputing it, so getTotalPage must
     * have run since totalCount or pageSize last changed; with totalPage 3, currentPage 3 gives 3.
     */
    public int getNextPage() {
        nextPage = currentPage + 1;
        if (nextPage > totalPage)
            nextPage = totalPage;
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Ceiling division of totalCount by pageSize: 31 rows at 15 per page gives 31 / 15 + 1 = 3,
     * and 30 rows gives 2; a pageSize of 0 throws ArithmeticException.
     */
    public int getTotalPage() {
        if (totalCount % pageSize == 0)
            totalPage = totalCount / pageSize;
        else
            totalPage = totalCount / pageSize + 1;
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Uses the size of an already loaded full result list as the total; "rows" and "page" must
     * both be present and numeric, or toString or valueOf throws.
     */
    public static PageParameter getPageParamter(Map<String, Object> param, List<Map<String, Object>> totalCount) {
        PageParameter pageParameter = new PageParameter();
        Integer pageSize = Integer.valueOf(param.get("rows").toString());
        Integer currentPage = Integer.valueOf(param.get("page").toString());
        Integer total = totalCount.size();
        pageParameter.setTotalCount(total);
        pageParameter.setPageSize(pageSize);
        pageParameter.setTotalCount(totalCount.size());
        Integer totalPage = pageParameter.getTotalPage();
        pageParameter.setCurrentPage(currentPage);
        pageParameter.setTotalPage(totalPage);
        return pageParameter;
    }

    /**
     * Returns a map with "total" and "rows"; the count statement id is the list id plus "Count",
     * so "listUser" pairs with "listUserCount", and its result must be an Integer or the cast
     * throws.
     */
    public static Map<String, Object> paginate(String sqlId, Map<String, Object> param, IBaseService baseService) {
        MapBuilder<String, Object> mb = MapUtil.<String, Object>builder();
        String countSqlId = sqlId + "Count";
        Integer count;
        try {
            count = (Integer) baseService.selectOneDirect(countSqlId, param);
            mb.put("total", count);
        } catch (Exception e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
        PageParameter pageParameter = null;
        if (param instanceof Map) {
            pageParameter = constructPageParameter(param, count);
        } else {
            pageParameter = constructPageParameter(BeanUtil.beanToMap(param), count);
        }
        // A zero count skips the list query entirely and returns an empty list under "rows".
        if (pageParameter.getTotalCount() == 0) {
            mb.put("rows", Collections.emptyList());
        } else {
            List listResult;
            try {
                listResult = baseService.selectListByPage(sqlId, param, pageParameter);
                mb.put("rows", listResult);
            } catch (Exception e) {
                throw ExceptionUtil.wrapRuntime(e);
            }
        }
        return mb.build();
    }

    /**
     * Copies each entry into a new map whose values are typed as Object, the shape that paginate
     * and constructPageParameter take.
     */
    public static Map<String, Object> cast(final Map<String, String> param) {
        MapBuilder<String, Object> mb = MapUtil.<String, Object>builder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            mb.put(entry.getKey(), entry.getValue());
        }
        return mb.build();
    }

    /**
     * Missing or unconvertible values fall back to page 1 and 10 rows, since Convert.toInt returns
     * the given default in those cases.
     */
    public static PageParameter constructPageParameter(Map<String, Object> param, Integer count) {
        Integer page = Convert.toInt(param.get("page"), 1);
        Integer pageSize = Convert.toInt(param.get("rows"), 10);
        return constructPageParameter(page, pageSize, count);
    }

    public static PageParameter constructPageParameter(Integer page, Integer rows, Integer count) {
        PageParameter pageParameter = new PageParameter();
        pageParameter.setPageSize(rows);
        pageParameter.setTotalCount(count);
        pageParameter.setCurrentPage(page);
        return pageParameter;
    }
}
