package com.tallera.util;

import com.alibaba.fastjson.JSON;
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

    public static Map<String, Object> parseMap(String text) {
        return JSON.parseObject(text);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String text) {
        return (List<T>) JSON.parseArray(text);
    }

    public static Object parse(String text) {
        return JSON.parse(text);
    }

    /**
     * 属性读取出错（如上传的文件）时略过该属性
     */
    public static String stringify(Object object) {
        return JSON.toJSONString(object, SerializerFeature.IgnoreErrorGetter);
    }

    /**
     * 对象的属性转成字符串值的Map
     */
    public static Map<String, String> objectToMap(Object object) {
        return JSON.parseObject(JSON.toJSONString(object), new TypeReference<Map<String, String>>() {
        });
    }
}
