/*
 * An annotation kept at runtime and placed on types. It names an area by value and has optional
 * description and belongModule strings, both empty by default.
 */
package com.tallera.bigplatform.area;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *
 * 自定义area注解
 *
 * 基础功能（特殊）业务区域配置
 * </pre>
 *
 * @see IArea
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Areaed {

    /** name **/
    String value();

    /** 描述 **/
    String description() default "";

    /**
     * Defaults to the empty string when it is not given.
     */
    String belongModule() default "";

}
