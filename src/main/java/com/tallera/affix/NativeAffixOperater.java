/*
 * Stores attachments as plain files on the local disk. Every operation first turns the caller's
 * path into a File through the inner Under, which keeps the storage configuration. Absolute paths
 * are used as given, and relative ones are resolved through PathUtils.
 */
package com.tallera.affix;

import com.tallera.affix.configfile.ConfigFile;
import com.tallera.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 附件管理（bean名affixManager）：附件存于本机文件系统，path为相对附件根目录的路径或完整路径
 */
public class NativeAffixOperater {

    /**
     * 实际存放附件的本机目录及其配置
     */
    private final Under under;

    public NativeAffixOperater(ConfigFile configFile) {
        this.under = new Under(configFile);
    }

    public void upload(InputStream inputStream, String path) throws IOException {
        File file = under.file(path);
        // Missing parent directories are created so nested paths work on the first upload, and an
        // existing file at the path is overwritten.
        file.getParentFile().mkdirs();
        Files.copy(inputStream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public InputStream download(String path) throws IOException {
        // The caller owns the returned stream and must close it; a missing file makes
        // newInputStream throw NoSuchFileException.
        return Files.newInputStream(under.file(path).toPath());
    }

    public boolean isExist(String path) {
        return under.file(path).isFile();
    }

    public boolean delete(String path) {
        // Returns false when nothing exists at the path or it could not be removed.
        return under.file(path).delete();
    }

    private final class Under {

        /**
         * AffixOperaterUtil reads the fields under and configFile by name through reflection, so
         * renaming either breaks that lookup.
         */
        private final ConfigFile configFile;

        private Under(ConfigFile configFile) {
            this.configFile = configFile;
        }

        /** a path under the root, or a full path as some callers give it */
        private File file(String path) {
            File file = new File(path);
            // Relative paths go to PathUtils together with the outer operator instance, which
            // supplies the full path.
            return file.isAbsolute() ? file : new File(PathUtils.getFullAffixPathByConfig(path, NativeAffixOperater.this));
        }
    }
}
