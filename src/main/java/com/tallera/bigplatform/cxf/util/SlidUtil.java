/*
 * Builds acceptance numbers from a prefix, a date string and the next database sequence value cut
 * to four digits. All three public methods share newSlid and differ only in the prefix they pass.
 */
package com.tallera.bigplatform.cxf.util;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import com.tallera.qd.extend.dao.ICoreDao;
import com.tallera.util.DateUtil;
import com.tallera.util.SpringBeanFactory;

import java.util.Map;

/**
 * 受理号：前缀 + 年月日(yyyyMMdd) + 4位序号，如 YS202401010001；序号取自数据库序列 SEQ_SLID
 */
public final class SlidUtil {

    private SlidUtil() {
    }

    /**
     * 企业申报受理号，前缀YS
     */
    public static String getQysbSlid() throws Exception {
        return newSlid("YS");
    }

    /**
     * 指定前缀的受理号
     */
    public static String getQysbSlid(String prefix) throws Exception {
        return newSlid(prefix);
    }

    /**
     * 个人申报登记号，前缀DJ
     */
    public static String getGrsbDjh() throws Exception {
        return newSlid("DJ");
    }

    private static String newSlid(String prefix) throws Exception {
        // The DAO is fetched from Spring on every call, so the application context must already be
        // running.
        ICoreDao coreDao = SpringBeanFactory.getBean("coreDao");
        Map<String, Object> row = coreDao.selectOneDirect("com.tallera.qd.slid.getNextSeq", null);
        // Only the last four digits survive: sequence 123457 gives 3457, and a sequence value of 5
        // is padded to 0005 on the next line.
        long seq = Convert.toLong(row.get("SEQ")) % 10000;
        return prefix + DateUtil.getYearMDByTime() + StrUtil.padPre(String.valueOf(seq), 4, '0');
    }
}
