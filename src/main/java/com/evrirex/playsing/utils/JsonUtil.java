/*
 * Converts between JSON text and Java objects using Gson and org.json, and adds reflection-based
 * object-to-map and file-reading helpers. Each call builds a new Gson. parseMapToJson,
 * parseJsonToBean and both map parsers swallow exceptions and return null. parseJsonToList,
 * parseBeanToJson and listToJson have no catch, so Gson exceptions reach the caller.
 */
package com.evrirex.playsing.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    // 转换为JSON字符串
    public static String parseMapToJson(Map<?, ?> map) {
        String string = null;
        try {
            Gson gson = new Gson();
            string = gson.toJson(map);
        } catch (Exception e) {
        }
        return string;
    }

    public static <T> T parseJsonToBean(String jsonString, Class<T> cls) {
        T t = null;
        Gson gson = new Gson();
        try {
            t = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
        }
        return t;
    }

    public static HashMap<String, Object> parseJsonToMap(String jsonString) {
        HashMap<String, Object> map = null;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type for Gson; numbers map to Double,
        // so {"a":1} gives a=1.0.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        try {
            map = gson.fromJson(jsonString, type);
        } catch (Exception e) {
        }
        return map;
    }

    public static LinkedHashMap<String, Object> parseJsonToLinkedHashMap(
            String jsonString) {
        LinkedHashMap<String, Object> map = null;
        Gson gson = new Gson();
        // LinkedHashMap keeps keys in the order they appear in the JSON.
        Type type = new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType();
        try {
            map = gson.fromJson(jsonString, type);
        } catch (Exception e) {
        }
        return map;
    }

    public static List<?> parseJsonToList(String jsonString, Type type) {
        Gson gson = new Gson();
        List<?> list = null;
        list = gson.fromJson(jsonString, type);
        return list;
    }

    // 返回json串中的某个字段
    public static String getFieldValue(String jsonString, String tag) {
        // Returns null for empty input and "" when the tag text appears nowhere in the string;
        // otherwise it returns the top-level value as a string, for example "200" for
        // {"code":200}. If the text appears only in a nested object, such as {"a":{"code":1}},
        // getString throws and the method returns null.
        if (TextUtils.isEmpty(jsonString))
            return null;
        if (!jsonString.contains(tag))
            return "";
        String statue = null;
        try {
            JSONObject jobject = new JSONObject(jsonString);
            statue = jobject.getString(tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statue;
    }

    public static <T> String parseBeanToJson(T t) {
        String string = null;
        Gson gson = new Gson();
        string = gson.toJson(t);
        return string;
    }



    public static <T> String listToJson(List<T> list) {
        String string = null;
        Gson gson = new Gson();
        string = gson.toJson(list);
        return string;
    }

    //	将Object转换成Map
    public static Map<String, Object> objectToMap(Object obj)
            throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        Class<?> clazz = obj.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            String fieldName = field.getName();
            Object value = field.get(obj);
            map.put(fieldName, value);
        }
        return map;
    }


    /**
     * 读取josn的文件 -字符串
     */
    public static String json2String(String fileName) throws IOException {

        // Each line is prefixed with the line separator, so a file with lines "{" and "}" returns
        // "\n{\n}" on Unix, with a leading separator and no trailing one.
        StringBuilder builder = new StringBuilder();
        //用流包装字节流，字节流读取文件
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),
                StandardCharsets.UTF_8));

        String str = null;
        while ((str = reader.readLine()) != null) {
            builder.append(System.lineSeparator() + str);
        }
        reader.close();
        return builder.toString();
    }

}
