package com.tallera.bigplatform.cxf.entity;

/**
 * 不动产登记系统 wwmhservice 以列表返回的文件（宗地图、分层分户图、附图等）
 */
public class CxfFile {
}
