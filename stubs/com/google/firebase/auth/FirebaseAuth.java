/*
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt here; see README): one local user is
 * always signed in, since this code has no sign-in screen.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final FirebaseUser currentUser = new FirebaseUser("local-user");

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
