/*
 * Resolves the attachment root once, when the class first loads, by asking Spring for
 * NativeAffixOperater. If that lookup throws, the class fails to initialize.
 */
package com.tallera.bigplatform.qysb.utils;

import com.tallera.affix.NativeAffixOperater;
import com.tallera.util.PathUtils;
import com.tallera.util.SpringBeanFactory;

/**
 * 项目附件路径
 */
public final class PathUtil {

    /**
     * 附件根目录
     */
    public static final String xmAffixPath =
            PathUtils.getFullAffixPathByConfig("", SpringBeanFactory.getBean(NativeAffixOperater.class));

    private PathUtil() {
    }

    public static String getXmAffixPath() {
        return xmAffixPath;
    }
}
