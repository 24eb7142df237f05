package com.tallera.bigplatform.cxf.entity;

/**
 * 查询实体的基类
 */
public class ZsjEntity {
}
