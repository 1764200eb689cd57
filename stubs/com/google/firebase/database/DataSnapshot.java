// Stand-in for the Firebase Realtime Database client: a node read from the JSON file.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

public class DataSnapshot {
    final String key;
    final Object value;
    final List<DataSnapshot> children;

    DataSnapshot(String key, Object value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value;
        this.children = children;
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }

    /** Sets each public field of a new T from the child of the same name. */
    public <T> T getValue(Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            JSONObject json = (JSONObject) value;
            for (Field field : type.getFields()) {
                String name = field.getName();
                if (!json.has(name)) continue;
                Class<?> kind = field.getType();
                // Only int, boolean and String fields are filled here; the real client also maps
                // long, double and nested types.
                field.set(object, kind == int.class ? json.getInt(name)
                        : kind == boolean.class ? json.getBoolean(name) : json.getString(name));
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Can't convert " + key + " to " + type.getSimpleName(), e);
        }
    }
}
