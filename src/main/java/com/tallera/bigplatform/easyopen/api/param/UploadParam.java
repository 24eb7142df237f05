/*
 * Carries one material upload: up to five files, the acceptance number and the directory the files
 * belong to. Bean validation rejects a missing file list or more than five files.
 */
package com.tallera.bigplatform.easyopen.api.param;

import com.gitee.easyopen.doc.annotation.ApiDocField;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.web.multipart.MultipartFile;

/**
 * 上传附件材料（material.upload.post）：受理号SLID下目录AX_OWNER的文件。easyopen按本类自己声明的字段绑定上传文件，
 * 故不继承同形的ParameterAndResult.UploadParam2
 */
public class UploadParam {

    @Size(max = 5, message = "最多只能上传5个文件")
    @NotNull(message = "至少上传一个文件")
    @ApiDocField(description = "上传文件", elementClass = MultipartFile.class)
    private List<MultipartFile> files;

    @ApiDocField(description = "受理号", required = true)
    private String SLID;

    @ApiDocField(description = "目录ID")
    private String AX_OWNER;

    public List<MultipartFile> getFiles() {
        return files;
    }

    public void setFiles(List<MultipartFile> files) {
        this.files = files;
    }

    public String getSLID() {
        return SLID;
    }

    public void setSLID(String SLID) {
        this.SLID = SLID;
    }

    public String getAX_OWNER() {
        return AX_OWNER;
    }

    public void setAX_OWNER(String AX_OWNER) {
        this.AX_OWNER = AX_OWNER;
    }
}
