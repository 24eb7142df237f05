/*
 * Stand-in: the code calls a cn.hutool.core.io.FilenameUtil that no published hutool has.
 * Only the members the code calls, handed on to hutool's FileUtil and commons-io's FilenameUtils.
 */
package cn.hutool.core.io;

import org.apache.commons.io.FilenameUtils;

public final class FilenameUtil {

    private FilenameUtil() {
    }

    /** joins the parts with one separator between them */
    public static String concat(String first, String... more) {
        return FileUtil.normalize(first + "/" + String.join("/", more));
    }

    public static String separatorsToSystem(String path) {
        return FilenameUtils.separatorsToSystem(path);
    }

    public static String getExtension(String filename) {
        return FilenameUtils.getExtension(filename);
    }
}
