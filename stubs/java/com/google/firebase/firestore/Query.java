// Stand-in for Firebase Firestore's Query (firebase-firestore is not served here): computed from
// the documents of the in-process store (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    /** The field of whereGreaterThan and its bound, or null for every document. */
    private final String field;
    private final Object bound;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, String field, Object bound, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.field = field;
        this.bound = bound;
        this.limit = limit;
    }

    /** Only numbers are compared: a document whose field is not a number does not match. */
    public Query whereGreaterThan(String field, Object value) {
        // This replaces any earlier filter rather than adding to it, unlike Firestore, which
        // applies every where clause together.
        return new Query(firestore, collectionPath, field, value, limit);
    }

    public Query limit(long limit) {
        // There is no check here: Firestore rejects a limit below one at once, while in this stub
        // zero gives an empty result and a negative limit throws only when the query runs.
        return new Query(firestore, collectionPath, field, bound, limit);
    }

    public Task<QuerySnapshot> get() {
        // The task is already complete when it is returned, and nothing is sent to a server.
        return Tasks.forResult(run(new ArrayList<>()));
    }

    /**
     * The first event holds every matching document as ADDED; later ones come after writes that
     * change the result. Events run on the main thread.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Runnable update = new Runnable() {
            private List<QueryDocumentSnapshot> last;

            @Override
            public void run() {
                if (!firestore.isListening(this)) return;
                QuerySnapshot snapshot = Query.this.run(last == null ? new ArrayList<>() : last);
                boolean first = last == null;
                last = snapshot.documents;
                if (first || !snapshot.getDocumentChanges().isEmpty()) listener.onEvent(snapshot, null);
            }
        };
        firestore.addListener(update);
        return () -> firestore.removeListener(update);
    }

    /**
     * Matching documents, ordered by the compared field (else by id), at most limit of them, with
     * their changes since the previous result.
     */
    private QuerySnapshot run(List<QueryDocumentSnapshot> previous) {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documentsIn(collectionPath).entrySet()) {
            Object value = field == null ? null : document.getValue().get(field);
            if (field == null || (value instanceof Number && bound instanceof Number
                    && ((Number) value).doubleValue() > ((Number) bound).doubleValue())) {
                documents.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        if (field != null) {
            documents.sort(Comparator.comparingDouble(document -> ((Number) document.get(field)).doubleValue()));
        }
        if (documents.size() > limit) documents = new ArrayList<>(documents.subList(0, (int) limit));

        Map<String, QueryDocumentSnapshot> before = new HashMap<>();
        for (QueryDocumentSnapshot document : previous) before.put(document.getId(), document);
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            QueryDocumentSnapshot old = before.remove(document.getId());
            if (old == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
            else if (!old.data.equals(document.data)) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
        }
        for (QueryDocumentSnapshot old : before.values()) {
            changes.add(new DocumentChange(DocumentChange.Type.REMOVED, old));
        }
        return new QuerySnapshot(documents, changes);
    }
}
