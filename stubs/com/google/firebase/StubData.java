/*
 * Part of the Firebase replacements in stubs/ (no registry serves Firebase here): reads the JSON
 * file that a system property names into plain Java values, and runs callbacks on the main thread.
 */
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubData {

    private StubData() {
    }

    /**
     * The object held in the file named by the system property, as Maps (in file order), Lists,
     * Strings, Longs, Doubles and Booleans; an empty map when the property is unset.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> load(String property) {
        String file = System.getProperty(property);
        if (file == null) {
            return new LinkedHashMap<>();
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return (Map<String, Object>) toJava(new JSONObject(text));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + property + "=" + file, e);
        }
    }

    private static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json;
    }

    /** Callbacks of the real SDK come on the main thread; so do these. */
    public static void onMainThread(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
