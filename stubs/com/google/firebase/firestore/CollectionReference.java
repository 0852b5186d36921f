/* Part of the Cloud Firestore replacement in stubs/ (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String name) {
        super(firestore, name, Collections.emptyList());
    }

    /** Stores the data under a new 20-character id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        document.set(data);
        return Tasks.forResult(document);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, collection, id);
    }
}
