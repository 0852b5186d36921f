/* Part of the Cloud Firestore replacement in stubs/ (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class QueryDocumentSnapshot {

    private final String id;
    private final Map<String, Object> fields;

    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public String getString(String field) {
        Object value = fields.get(field);
        // A value that is not a String gives null in this stub, unlike Firestore, which throws a
        // RuntimeException.
        return value instanceof String ? (String) value : null;
    }

    /** A new T (no-arg constructor) with its public fields and setters filled from the document. */
    public <T> T toObject(Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                String name = entry.getKey();
                Field field = publicField(type, name);
                if (field != null) {
                    field.set(object, convert(entry.getValue(), field.getType()));
                    continue;
                }
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        method.invoke(object, convert(entry.getValue(), method.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not deserialize document " + id + " to " + type.getName(), e);
        }
    }

    private static Field publicField(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            return Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** Numbers are stored as Long or Double; they are narrowed to the field's type. */
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                // A long outside the int range is silently truncated here, unlike Firestore, which
                // throws when a number is out of the 32-bit range.
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return value;
    }
}
