/*
 * Decodes Base64 text to bytes and writes them to a file path, for example an image sent as
 * Base64.
 */
package com.tallera.util;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;

/**
 * Base64与文件的转换
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /**
     * 把Base64编码的图片写到path
     */
    public static void Base64ToImage(String base64, String path) {
        FileUtil.writeBytes(Base64.decode(base64), path);
    }
}
