/*
 * Carries a terminal's attachment save request: the uploaded parts, the declaration id, and three
 * JSON strings listing directories to add, files to add and attachment ids to delete. The JSON
 * stays unparsed here, and each field is left null when the request omits it.
 */
package com.tallera.bigplatform.easyopen.api.param;

import com.gitee.easyopen.doc.annotation.ApiDocField;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 自助终端附件保存（wst.saveAffixByID.get）：新增目录、新增文件（各文件的表单名即其附件id）与要删除的附件id，均为JSON
 */
public class UploadFile {
    /**
     * A part's form name, not its file name, carries the attachment id.
     */
    @ApiDocField(description = "上传文件，表单名为附件id", elementClass = MultipartFile.class)
    private List<MultipartFile> files;
    @ApiDocField(description = "rec_id", required = true)
    private String ID;
    /**
     * A JSON array text, for example [{"id":"d1","mlmc":"Deeds"}].
     */
    @ApiDocField(description = "新增目录[{id,mlmc}]")
    private String addDirObj;
    @ApiDocField(description = "新增文件[{id,ax_owner}]")
    private String addFileObj;
    /**
     * A JSON array of attachment ids, for example ["a1","a2"].
     */
    @ApiDocField(description = "删除文件[id]")
    private String delFileObj;

    public List<MultipartFile> getFiles() {
        return files;
    }

    public void setFiles(List<MultipartFile> files) {
        this.files = files;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAddDirObj() {
        return addDirObj;
    }

    public void setAddDirObj(String addDirObj) {
        this.addDirObj = addDirObj;
    }

    public String getAddFileObj() {
        return addFileObj;
    }

    public void setAddFileObj(String addFileObj) {
        this.addFileObj = addFileObj;
    }

    public String getDelFileObj() {
        return delFileObj;
    }

    public void setDelFileObj(String delFileObj) {
        this.delFileObj = delFileObj;
    }
}
