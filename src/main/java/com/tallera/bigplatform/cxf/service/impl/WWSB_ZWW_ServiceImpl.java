package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.FilenameUtil;

import com.tallera.affix.NativeAffixOperater;
import com.tallera.util.PathUtils;
import com.tallera.util.SpringBeanFactory;

/**
 * 外网申报（政务网）服务
 */
public class WWSB_ZWW_ServiceImpl {

    /**
     * 附件根目录
     */
    public static String getAffixPath() {
        return PathUtils.getFullAffixPathByConfig("", SpringBeanFactory.getBean(NativeAffixOperater.class));
    }

    /**
     * 附件根目录下path（附件表的AX_PATH）文件的内容
     */
    public static byte[] getImageByte(String path) {
        return FileUtil.readBytes(FilenameUtil.concat(getAffixPath(), path));
    }
}
