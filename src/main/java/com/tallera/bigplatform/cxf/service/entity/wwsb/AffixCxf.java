/*
 * Pairs an attachment's path with its full content for pushing to the registration system.
 */
package com.tallera.bigplatform.cxf.service.entity.wwsb;

/**
 * 推送到不动产登记系统的附件：附件路径及其内容
 */
public class AffixCxf {

    /**
     * The getter and setter hand over the array itself, not a copy.
     */
    private byte[] imgByte;

    private String filePath;

    public byte[] getImgByte() {
        return imgByte;
    }

    public void setImgByte(byte[] imgByte) {
        this.imgByte = imgByte;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
