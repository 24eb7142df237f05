/*
 * Thin fastjson helpers that parse text into maps, lists or any value and write objects back to
 * JSON.
 */
package com.tallera.util;

import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;
import java.util.Map;

/**
 * fastjson的JSON转换
 */
public final class JSONUtil {

    private JSONUtil() {
    }

    /**
     * 空白文本转成空Map
     */
    public static Map<String, Object> parseMap(String text) {
        return StrUtil.isBlank(text) ? new JSONObject() : JSON.parseObject(text);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String text) {
        // The cast checks nothing about T, and the elements are fastjson's own values, such as
        // JSONObject for JSON objects.
        return (List<T>) JSON.parseArray(text);
    }

    public static Object parse(String text) {
        return JSON.parse(text);
    }

    /**
     * 取值出错的getter（如上传文件的getResource）略过，InnerInvoker记录带上传文件的参数时不致失败；
     * 重复出现的对象每次都完整写出（不写$ref引用）
     */
    public static String stringify(Object object) {
        return JSON.toJSONString(object, SerializerFeature.IgnoreErrorGetter,
                SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * 对象的属性转成字符串值的Map
     */
    public static Map<String, String> objectToMap(Object object) {
        // Round-trips through JSON text so each value becomes a string, for example age 5 becomes
        // "5". Properties that are null are not written by default, so they are absent from the
        // map.
        return JSON.parseObject(JSON.toJSONString(object), new TypeReference<Map<String, String>>() {
        });
    }
}
