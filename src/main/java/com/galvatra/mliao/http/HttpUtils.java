package com.galvatra.mliao.http;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON bodies of the account requests (RetrofitConfig.httpReq()).
 */
public class HttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpUtils() {
    }

    /**
     * Asks for an SMS code; type tells what it is for ("register", "login", "find", "bind"), phone
     * is area code and number as TextTransferUtil.transAreaCode joins them.
     */
    public static RequestBody createSendCode(String type, String phone) {
        return create(new String[]{"type", type, "phone", phone});
    }

    /**
     * Checks an SMS code for the given purpose.
     */
    public static RequestBody createVerifyCode(String type, String phone, String code) {
        return create(new String[]{"type", type, "phone", phone, "code", code});
    }

    /**
     * Registers the phone with its SMS code.
     */
    public static RequestBody createRegisterPhone(String phone, String code) {
        return create(new String[]{"type", "register", "phone", phone, "code", code});
    }

    /**
     * Registers a user name with its password.
     */
    public static RequestBody createRegisterUser(String account, String password) {
        return create(new String[]{"account", account, "password", password});
    }

    /**
     * keyValues holds name, value, name, value ...
     */
    private static RequestBody create(String[] keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // put only fails for a null name, and every name above is a constant
            throw new IllegalArgumentException(e);
        }
        return RequestBody.create(JSON, json.toString());
    }
}
