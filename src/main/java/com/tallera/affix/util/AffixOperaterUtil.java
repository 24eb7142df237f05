/*
 * Gives other code the storage configuration of a NativeAffixOperater, which keeps it only in a
 * private field.
 */
package com.tallera.affix.util;

import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;

import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * 附件管理的工具
 */
public final class AffixOperaterUtil {

    private AffixOperaterUtil() {
    }

    /**
     * 附件管理所用的配置
     */
    public static ConfigFile getConfig(NativeAffixOperater affixManager) {
        // MyBatis MetaObject walks the private fields under and then configFile by name, so this
        // depends on both names staying as they are.
        return (ConfigFile) SystemMetaObject.forObject(affixManager).getValue("under.configFile");
    }
}
