// Stand-in for Firebase Firestore's WriteBatch (firebase-firestore is not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** The data is a map of fields (the only kind the callers write). */
    @SuppressWarnings("unchecked")
    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.put(documentRef.path, (Map<String, Object>) data);
        return this;
    }

    /** All writes land together. */
    public Task<Void> commit() {
        // Firestore rejects a batch once it has been committed, but here it can be set and
        // committed again.
        firestore.write(writes);
        return Tasks.forResult(null);
    }
}
