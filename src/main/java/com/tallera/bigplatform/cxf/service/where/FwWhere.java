/*
 * Collects query conditions in a map seeded with yhmc and zjhm, which put calls extend or
 * overwrite by key. build copies that map into a Where, so later put calls leave a Where that was
 * already built unchanged.
 */
package com.tallera.bigplatform.cxf.service.where;

import java.util.HashMap;
import java.util.Map;

/**
 * 房屋核验查询条件：用户名称yhmc、证件号码zjhm及追加的条件，用于 wwmhservice.getCheckHouseListByFLow
 */
public class FwWhere {

    private final Map<String, Object> where = new HashMap<>();

    public FwWhere(String yhmc, String zjhm) {
        where.put("yhmc", yhmc);
        where.put("zjhm", zjhm);
    }

    public FwWhere put(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public Where build() {
        return new Where(new HashMap<>(where));
    }

    /**
     * 组装好的查询条件
     */
    public static class Where {

        private final Map<String, Object> where;

        Where(Map<String, Object> where) {
            this.where = where;
        }

        /**
         * 以给定类型取出条件，条件以 Map 保存
         */
        public <T> T createObject(Class<T> clazz) {
            // Only a type that a HashMap can be cast to, such as Map or Object, passes here; any
            // other class throws ClassCastException.
            return clazz.cast(where);
        }
    }
}
