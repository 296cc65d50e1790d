/*
 * Stores and reads string values encrypted with CryptoUtils under the key from
 * CryptoUtils.getKey(), using two channels. readEncrypted and writeEncrypted keep one encrypted
 * value per key in PreferenceStore under the named store. readJsonField and writeJsonField keep
 * all keys of a store as one JSON object of encrypted strings. That object is read through
 * SystemPropertyReader and written both to a JVM system property and to a file on external
 * storage. Both JSON methods hold the class lock, so their read-modify-write steps never
 * interleave. Every method swallows failures, returning null or doing nothing.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.os.Environment;

import store.PreferenceStore;
import store.StorageChecker;
import store.SystemPropertyReader;

import util.StringUtils;
import crypto.CryptoUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecureStore {

    /**
     * Returns null for a null context, an empty store name or key, or a stored value that is
     * missing or empty. If decryption throws, the exception is dropped and null is returned.
     */
    public static String readEncrypted(Context context, String storeName, String key) {
        String result = null;
        if (context == null || StringUtils.isEmpty(storeName) ||
                StringUtils.isEmpty(key)) {
            return null;
        }

        try {
            // The empty default makes a missing key fall into the same empty check as a stored
            // empty value.
            String value = PreferenceStore.getString(context, storeName, key, "");
            if (StringUtils.isEmpty(value)) {
                return null;
            }

            result = CryptoUtils.decrypt(CryptoUtils.getKey(), value);
        } catch (Throwable e) {
        }

        return result;
    }

    public static void writeEncrypted(Context context, String storeName, String key, String value) {
        if (StringUtils.isEmpty(storeName) || StringUtils.isEmpty(key) ||
                context == null) {
            return;
        }

        try {
            // The value is encrypted as given, and any failure in encryption or storage is
            // ignored.
            String encryptedValue = CryptoUtils.encrypt(CryptoUtils.getKey(), value);

            Map<String, String> map = new HashMap<>();
            map.put(key, encryptedValue);

            PreferenceStore.putStrings(context, storeName, map);
        } catch (Throwable e) {
        }
    }

    /**
     * JSONObject.getString throws when the key is absent, and the catch turns that into null, as
     * it does for malformed JSON or a failed decrypt.
     */
    public static String readJsonField(String storeName, String key) {
        synchronized (SecureStore.class) {
            if (StringUtils.isEmpty(storeName) || StringUtils.isEmpty(key)) {
                return null;
            }
            try {
                String content = SystemPropertyReader.read(storeName);
                if (StringUtils.isEmpty(content)) {
                    return null;
                }

                JSONObject jsonObject = new JSONObject(content);
                String value = jsonObject.getString(key);
                if (StringUtils.isEmpty(value)) {
                    return null;
                }

                return CryptoUtils.decrypt(CryptoUtils.getKey(), value);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public static void writeJsonField(String storeName, String key, String value) {
        synchronized (SecureStore.class) {
            if (StringUtils.isEmpty(storeName) || StringUtils.isEmpty(key)) {
                return;
            }
            try {
                String content = SystemPropertyReader.read(storeName);

                // Starts from an empty object when nothing is stored or the stored text is not
                // valid JSON, so corrupt content is replaced instead of blocking the write. Other
                // keys survive only when the old content parses.
                JSONObject jsonObject = new JSONObject();
                if (StringUtils.isNotEmpty(content)) {
                    try {
                        jsonObject = new JSONObject(content);
                    } catch (Exception e) {
                        jsonObject = new JSONObject();
                    }
                }

                // Only this key changes, and both targets receive the same encrypted JSON text.
                jsonObject.put(key, CryptoUtils.encrypt(CryptoUtils.getKey(), value));
                String json = jsonObject.toString();

                try {
                    // 将更新后的 JSON 存入 JVM 进程的 System Properties 中指定 key
                    System.setProperty(storeName, json);
                } catch (Throwable ignored) {
                }
                // Without external storage the property update still stands and the method
                // returns.
                if (!StorageChecker.isExternalStorageAvailable()) {
                    return;
                }
                String path = ".SystemConfig" + File.separator + storeName;
                try {
                    if (!StorageChecker.isExternalStorageAvailable()) {
                        return;
                    }

                    // The JSON is written to .SystemConfig/<storeName> under external storage. A
                    // directory with that name is left in place.
                    File file = new File(Environment.getExternalStorageDirectory(), path);
                    if (!file.isDirectory()) {
                        // Creates the .SystemConfig parent when needed; if the file still cannot
                        // be written, the exception is caught below and ignored.
                        file.getParentFile().mkdirs();
                        // FileWriter truncates an existing file, so it holds only the latest JSON;
                        // try-with-resources closes it even when the write fails.
                        try (FileWriter writer = new FileWriter(file)) {
                            writer.write(json);
                        }
                    }
                } catch (Exception ignored) {
                }

            } catch (Throwable e) {
            }
        }
    }
}
