/* Part of the Cloud Firestore replacement in stubs/ (see FirebaseFirestore): equality filters. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubData;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class Query {

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Map.Entry<String, Object>> filters;

    Query(FirebaseFirestore firestore, String collection, List<Map.Entry<String, Object>> filters) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Map.Entry<String, Object>> more = new ArrayList<>(filters);
        more.add(new AbstractMap.SimpleEntry<>(field, value));
        return new Query(firestore, collection, Collections.unmodifiableList(more));
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Fires with the current result, then after every write to the collection until removed. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        AtomicBoolean active = new AtomicBoolean(true);
        Runnable notify = () -> {
            QuerySnapshot result = snapshot();
            StubData.onMainThread(() -> {
                if (active.get()) {
                    listener.onEvent(result, null);
                }
            });
        };
        firestore.listen(collection, notify);
        notify.run();
        return () -> {
            active.set(false);
            firestore.unlisten(notify);
        };
    }

    /**
     * Documents come in write order, unlike Firestore, which orders by document id.
     */
    private QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents(collection).entrySet()) {
            if (matches(document.getValue())) {
                matches.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        return new QuerySnapshot(matches);
    }

    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> filter : filters) {
            if (!fields.containsKey(filter.getKey()) || !Objects.equals(fields.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        return true;
    }
}
