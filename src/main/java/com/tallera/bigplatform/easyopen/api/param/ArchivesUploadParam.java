/*
 * Carries the request fields of an attachment upload: the files, the business number that names
 * the target folder, a personal flag, and the name and index used for parts whose file name is
 * blob.
 */
package com.tallera.bigplatform.easyopen.api.param;

import com.gitee.easyopen.doc.annotation.ApiDocField;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 上传附件材料（档案查询、咨询建议图片）：文件存于附件库的 UUID 目录下；文件名为blob的分片上传时，
 * 文件名与序号取 fileName、index
 */
public class ArchivesUploadParam {

    /**
     * One request may carry several files; unlike UploadParam, this class declares no count or
     * size limit.
     */
    @ApiDocField(description = "上传文件", elementClass = MultipartFile.class)
    private List<MultipartFile> files;

    @ApiDocField(description = "业务编号（附件目录）", required = true)
    private String UUID;

    @ApiDocField(description = "是否个人文件")
    private Boolean personal;

    @ApiDocField(description = "文件名（文件名为blob时）")
    private String fileName;

    @ApiDocField(description = "序号（文件名为blob时）")
    private Integer index;

    public List<MultipartFile> getFiles() {
        return files;
    }

    public void setFiles(List<MultipartFile> files) {
        this.files = files;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Returns the wrapper, so null means the flag was not sent, and unboxing it directly would
     * throw NullPointerException.
     */
    public Boolean isPersonal() {
        return personal;
    }

    public void setPersonal(Boolean personal) {
        this.personal = personal;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
