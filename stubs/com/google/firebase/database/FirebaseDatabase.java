/*
 * Replacement for the Firebase Realtime Database (no registry serves it here; see README), read
 * only, as this code uses it: the tree is the JSON file named by the system property
 * firebase.database.file, shaped like a Realtime Database export, and empty without it. Naming
 * another file loads another tree. The URL is taken and not dialled: nothing goes to the network.
 */
package com.google.firebase.database;

import com.google.firebase.StubData;

import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    private final String file;
    final Map<String, Object> root;

    private FirebaseDatabase(String file) {
        this.file = file;
        this.root = StubData.load(FILE_PROPERTY);
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        String file = System.getProperty(FILE_PROPERTY);
        if (instance == null || !Objects.equals(instance.file, file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
