// Stand-in for the Bukkit API (no registry here serves it): values on dotted paths into nested
// sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores values in nested maps reached by dotted paths and makes missing sections on set. Unlike
 * Bukkit, an empty path gives null rather than the root section, and getStringList keeps the
 * toString of any non-null entry, not only strings and primitive wrappers.
 */
public abstract class FileConfiguration {

    protected Map<Object, Object> root = new LinkedHashMap<>();

    public abstract void load(File file) throws IOException;

    public abstract void save(File file) throws IOException;

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /**
     * Missing sections on the way are made.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<>();
                section.put(keys[i], child);
            }
            section = (Map<Object, Object>) child;
        }
        section.put(keys[keys.length - 1], value);
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map || value instanceof List ? null : value.toString();
    }

    /**
     * A new list each call; empty when the path holds no list.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                if (entry != null) {
                    list.add(entry.toString());
                }
            }
        }
        return list;
    }
}
