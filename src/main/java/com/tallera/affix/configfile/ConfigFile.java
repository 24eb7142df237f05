/*
 * Plain bean holding the attachment base path and its path type, set through its setters and read
 * by the storage code through its getters.
 */
package com.tallera.affix.configfile;

/**
 * 附件存储配置：affixPathType为classpath时affixBasePath相对于web应用根目录，否则为文件系统路径
 */
public class ConfigFile {

    private String affixBasePath;

    private String affixPathType;

    public String getAffixBasePath() {
        return affixBasePath;
    }

    public void setAffixBasePath(String affixBasePath) {
        this.affixBasePath = affixBasePath;
    }

    public String getAffixPathType() {
        return affixPathType;
    }

    public void setAffixPathType(String affixPathType) {
        this.affixPathType = affixPathType;
    }
}
