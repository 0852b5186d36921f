/* Part of the Cloud Firestore replacement in stubs/ (see FirebaseFirestore). */
package com.google.firebase.firestore;

public interface ListenerRegistration {

    /** No event reaches the listener after this. */
    void remove();
}
