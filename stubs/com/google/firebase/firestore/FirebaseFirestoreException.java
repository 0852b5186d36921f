/* Part of the Cloud Firestore replacement in stubs/ (see FirebaseFirestore); the in-memory store never fails. */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
