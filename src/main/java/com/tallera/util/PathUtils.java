/*
 * Builds absolute attachment file paths from the attachment settings held by the given operator.
 */
package com.tallera.util;

import cn.hutool.core.io.FilenameUtil;

import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;

import org.springframework.web.context.ContextLoader;

/**
 * 路径工具
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * 附件根目录下subPath的完整路径；classpath类型的根目录在web应用根目录下
     */
    public static String getFullAffixPathByConfig(String subPath, NativeAffixOperater affixManager) {
        ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
        String basePath = config.getAffixBasePath();
        // Only the literal type "classpath" is resolved against the web root; any other type uses
        // the configured base path as given. This branch needs a running web application, because
        // it reads the current Spring web context.
        if ("classpath".equals(config.getAffixPathType())) {
            basePath = FilenameUtil.concat(
                    ContextLoader.getCurrentWebApplicationContext().getServletContext().getRealPath("/"), basePath);
        }
        return FilenameUtil.concat(basePath, subPath);
    }
}
