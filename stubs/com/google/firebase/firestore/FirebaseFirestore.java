/*
 * Replacement for Cloud Firestore (no registry serves it here; see README): one in-memory store
 * for the process, started from the JSON file named by the system property
 * firebase.firestore.file ({collection: {id: {field: value}}}), empty without it. Naming another
 * file starts another store.
 */
package com.google.firebase.firestore;

import com.google.firebase.StubData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseFirestore {

    private static final String FILE_PROPERTY = "firebase.firestore.file";

    private static FirebaseFirestore instance;

    private final String file;
    /** Collection name to document id to fields, documents in the order they were written. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    /** Snapshot listeners by the collection whose writes they follow. */
    private final Map<Runnable, String> listeners = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private FirebaseFirestore(String file) {
        this.file = file;
        for (Map.Entry<String, Object> collection : StubData.load(FILE_PROPERTY).entrySet()) {
            Map<String, Object> documents = (Map<String, Object>) collection.getValue();
            for (Map.Entry<String, Object> document : documents.entrySet()) {
                documents(collection.getKey()).put(document.getKey(), (Map<String, Object>) document.getValue());
            }
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        String file = System.getProperty(FILE_PROPERTY);
        if (instance == null || !Objects.equals(instance.file, file)) {
            instance = new FirebaseFirestore(file);
        }
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    synchronized Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
    }

    /** Stores the fields under the id, or removes the document when they are null. */
    synchronized void write(String collection, String id, Map<String, Object> fields) {
        if (fields == null) {
            documents(collection).remove(id);
        } else {
            documents(collection).put(id, fields);
        }
        for (Map.Entry<Runnable, String> listener : new ArrayList<>(listeners.entrySet())) {
            if (listener.getValue().equals(collection)) {
                listener.getKey().run();
            }
        }
    }

    synchronized void listen(String collection, Runnable listener) {
        listeners.put(listener, collection);
    }

    synchronized void unlisten(Runnable listener) {
        listeners.remove(listener);
    }
}
