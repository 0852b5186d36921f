/* Part of the Cloud Firestore replacement in stubs/ (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /** Replaces the whole document. */
    public Task<Void> set(Object data) {
        // Unlike Firestore, whose task completes only once the backend accepts the write, this
        // stub writes synchronously and returns an already finished task.
        firestore.write(collection, id, fieldsOf(data));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(collection, id, null);
        return Tasks.forResult(null);
    }

    /** A Map as it is; any other object by its public fields and bean properties. */
    private static Map<String, Object> fieldsOf(Object data) {
        // Values are stored as given, unlike Firestore, which converts nested objects into maps
        // and rejects unsupported types.
        Map<String, Object> fields = new LinkedHashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                fields.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return fields;
        }
        try {
            for (Field field : data.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.put(field.getName(), field.get(data));
                }
            }
            for (Method method : data.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                        && method.getReturnType() != void.class && method.getDeclaringClass() != Object.class
                        && !Modifier.isStatic(method.getModifiers())) {
                    String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                    fields.put(property, method.invoke(data));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + data.getClass().getName(), e);
        }
        return fields;
    }
}
