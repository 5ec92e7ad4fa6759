package com.fennorix.android.service.http;

import android.util.Log;

import com.fennorix.android.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器的应答：{"resCode":"000000","resMsg":"...","data":{...}}<br/>
 * getString/getListData等按key读取data中的数据（没有data对象时读取根对象）
 */
public class Response {

    private final static String TAG = "Response";
    private final static Type MAP_TYPE = new TypeToken<Map<String, Object>>(){}.getType();
    private final static Gson gson = new Gson();

    private String json;
    private String resCode;
    private String resMsg;
    private JsonObject data = new JsonObject();

    public Response(String json) {
        this.json = json;
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            resCode = text(root.get("resCode"));
            resMsg = text(root.get("resMsg"));
            JsonElement d = root.get("data");
            data = d != null && d.isJsonObject() ? d.getAsJsonObject() : root;
        } catch (RuntimeException e) {
            Log.e(TAG, "无法解析的应答:" + json, e);
        }
    }

    /** 值转为文本：null为null，字符串、数字、布尔取原文，对象和数组取JSON */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public boolean isSucceed() {
        return "000000".equals(resCode) || "000".equals(resCode);
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    /** 原始应答文本 */
    public String getJson() {
        return json;
    }

    /** 全部数据，数字为Double */
    public Map<String, Object> getData() {
        return gson.fromJson(data, MAP_TYPE);
    }

    public String getString(String key) {
        return text(data.get(key));
    }

    public int getInteger(String key) {
        return Util.toInteger(getString(key));
    }

    public Map<String, Object> getMap(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? gson.<Map<String, Object>>fromJson(e, MAP_TYPE) : null;
    }

    /** 保留原类型（数字为Double） */
    public Object getObject(String key) {
        JsonElement e = data.get(key);
        return e == null ? null : gson.fromJson(e, Object.class);
    }

    /** 列表中每个map的值都是字符串；没有时返回空列表 */
    public List<Map<String, String>> getListData(String key) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (JsonElement item : array(key)) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (Map.Entry<String, JsonElement> entry : item.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), text(entry.getValue()));
            }
            list.add(map);
        }
        return list;
    }

    /** 列表中每个map保留原类型（数字为Double）；没有时返回空列表 */
    public List<Map<String, Object>> getListObject(String key) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JsonElement item : array(key)) {
            list.add(gson.<Map<String, Object>>fromJson(item, MAP_TYPE));
        }
        return list;
    }

    private JsonArray array(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

}
