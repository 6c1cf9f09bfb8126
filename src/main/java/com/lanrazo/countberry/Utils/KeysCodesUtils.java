package com.lanrazo.countberry.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PIN challenge for unlocking. The table of keys and codes ships in assets/keys_code.json and the
 * supervisor holds it printed. A few keys are picked at random and shown; the PIN is their codes
 * joined in the same order.
 */
public class KeysCodesUtils {

    private static final String KEYS_CODE_FILE = "keys_code.json";
    private static final int KEYS_CODE_SIZE = 4;

    /**
     * Picks KEYS_CODE_SIZE entries of the table at random, each key at most once. Returns null
     * when the file can't be read or parsed.
     */
    public static List<Map.Entry<String, String>> getKeysCodeJson(Context context) {
        try (InputStream inputStream = context.getAssets().open(KEYS_CODE_FILE)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            JSONObject table = new JSONObject(new String(outputStream.toByteArray(), StandardCharsets.UTF_8));

            List<Map.Entry<String, String>> entries = new ArrayList<>();
            Iterator<String> keys = table.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                entries.add(new AbstractMap.SimpleEntry<>(key, table.getString(key)));
            }
            Collections.shuffle(entries, new SecureRandom());
            return entries.subList(0, Math.min(KEYS_CODE_SIZE, entries.size()));

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The keys to show, joined with " - " in list order: for example "B3 - F1 - A4 - D2".
     */
    public static String getString(List<Map.Entry<String, String>> keysCode) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : keysCode) {
            if (stringBuilder.length() > 0) stringBuilder.append(" - ");
            stringBuilder.append(entry.getKey());
        }
        return stringBuilder.toString();
    }
}
