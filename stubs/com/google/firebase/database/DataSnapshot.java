/* Part of the Realtime Database replacement in stubs/ (see FirebaseDatabase): a node's value. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class DataSnapshot {

    /** The database's key order: integer keys first, by value, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInteger(a);
        Integer y = asInteger(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** The value when it is of that type, else null. */
    public <T> T getValue(Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The node at a path below this one ("a" or "a/b"); one that does not exist when absent. */
    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                snapshot = new DataSnapshot(name, snapshot.children().get(name));
            }
        }
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : children().entrySet()) {
            children.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return children;
    }

    DataSnapshot limitToFirst(int limit) {
        Map<String, Object> first = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children().entrySet()) {
            if (first.size() == limit) {
                break;
            }
            first.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(key, first.isEmpty() ? null : first);
    }

    /** An object's entries, or a list's items under "0", "1", …, in key order. */
    private Map<String, Object> children() {
        Map<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.put(String.valueOf(child.getKey()), child.getValue());
            }
        } else if (value instanceof List) {
            List<?> items = (List<?>) value;
            for (int i = 0; i < items.size(); i++) {
                children.put(String.valueOf(i), items.get(i));
            }
        }
        children.values().removeIf(Objects::isNull);
        return children;
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
