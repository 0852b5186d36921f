/* Part of the Realtime Database replacement in stubs/ (see FirebaseDatabase). */
package com.google.firebase.database;

import com.google.firebase.StubData;

public class Query {

    final FirebaseDatabase database;
    final String path;
    /** How many children, in key order, the answer keeps; 0 keeps all. */
    private final int limit;

    Query(FirebaseDatabase database, String path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, limit);
    }

    /** Answers once, on the main thread, with the value at this path. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(null, database.root).child(path);
        DataSnapshot answer = limit > 0 ? snapshot.limitToFirst(limit) : snapshot;
        StubData.onMainThread(() -> listener.onDataChange(answer));
    }
}
