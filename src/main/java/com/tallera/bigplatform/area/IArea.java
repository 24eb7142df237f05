package com.tallera.bigplatform.area;

/**
 * <pre>
 * 标记接口！
 *
 * 所有功能（特殊）业务区域配置
 *
 * </pre>
 *
 * @see Areaed
 */
public interface IArea {

}
