package com.galvatra.mliao.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON helpers on Gson. Parsing never throws: empty or malformed input gives null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses one object, e.g. a message's data field into MessageData.
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a JSON array; type is the full list type, e.g. from a TypeToken of List of CollectBean.
     */
    public static <T> List<T> toList(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes any object; null fields are left out.
     */
    public static String object2JsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Reads one top-level member of a JSON object as text: {"token":"abc"} with "token" gives
     * "abc". A nested object or array comes back as its JSON text; a missing member, a JSON null or
     * input that is not an object gives null.
     */
    public static String getNoteJsonString(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) {
            return null;
        }
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (JsonParseException | IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }
}
