/* Part of the Cloud Firestore replacement in stubs/ (see FirebaseFirestore). */
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
