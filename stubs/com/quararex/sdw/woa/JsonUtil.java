// Stand-in for the sign-in SDK's JsonUtil class.
package com.quararex.sdw.woa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {
    public static String toJson(Map map) {
        return new JSONObject(map).toString();
    }

    public static String pairToJson(String key, String value) {
        Map map = new HashMap();
        map.put(key, value);
        return toJson(map);
    }
}
