/*
 * Each factory makes a new wrapper around the named preferences file of the held Application. The
 * platform hands out one shared object per name, so wrappers keep no state of their own. Writes go
 * through apply, which updates memory at once and saves in the background, so a read right after a
 * write sees the new value. Objects are stored as fastjson text.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/** One SharedPreferences file by name, with objects kept as JSON. */
public final class PrefsHelper {
    private final SharedPreferences prefs;

    private PrefsHelper(String name) {
        prefs = AppContextHolder.getInstance().getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(String name) {
        return new PrefsHelper(name);
    }

    public static PrefsHelper getPrefs(String name) {
        return new PrefsHelper(name);
    }

    public static PrefsHelper get(String name) {
        return new PrefsHelper(name);
    }

    public static SharedPreferences getSharedPrefs(String name) {
        return new PrefsHelper(name).prefs;
    }

    /** "" when absent. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The stored type follows the value's runtime class; e.g. put(n, 5) stores an int, and getLong
     * on it throws ClassCastException.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, such as a Double, is stored as its toString text, and null removes
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void putObject(String key, Object value) {
        // A String value is stored with JSON quotes, so getString returns it quoted; read it back
        // with getObject.
        prefs.edit().putString(key, JSON.toJSONString(value)).apply();
    }

    /** null when absent or unreadable. */
    public <T> T getObject(String key, Class<T> type) {
        // A key holding a non-string value throws ClassCastException here, outside the catch
        // below.
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
